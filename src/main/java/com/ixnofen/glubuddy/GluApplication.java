/*
 * Application class that, on creation, sets the app type to "bg" and then configures analytics,
 * social sharing and push registration. It also keeps a list of question-answer entries in memory,
 * which other code reads and replaces through the getter and setter.
 */
package com.ixnofen.glubuddy;

import android.text.TextUtils;

import com.leon.channel.helper.ChannelReaderUtil;
import com.prilavo.kiwi_common.base.BaseApplication;
import com.prilavo.kiwi_common.entity.QuestionAnswer;
import com.prilavo.kiwi_core.util.ChannelPushUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.util.ArrayList;
import java.util.List;

public class GluApplication extends BaseApplication {
    private List<QuestionAnswer> questionAnswers = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The type must be set before initConfiguration runs, because pushRegister reads it back
        // through getAppType.
        this.setAppType("bg");
        initConfiguration();
    }

    public List<QuestionAnswer> getQuestionAnswers() {
        return questionAnswers;
    }

    public void setQuestionAnswers(List<QuestionAnswer> questionAnswers) {
        // Stores the caller's list reference, so later changes to that list show through the
        // getter.
        this.questionAnswers = questionAnswers;
    }

    private void initConfiguration() {
        String channel = ChannelReaderUtil.getChannel(getApplicationContext());
        // If the channel is null or empty, "official" is reported as the channel instead.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", TextUtils.isEmpty(channel) ? "official" : channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(false); // 日志开关
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        //设置微信、QQ、新浪的appid
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET", "http://sns.whalecloud.com");//新浪微博appid,secret
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        UMShareConfig config = new UMShareConfig();
        // Requires authorization before user info is fetched from a sharing platform.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

        ChannelPushUtil.pushRegister(this, getAppType());
    }
}
