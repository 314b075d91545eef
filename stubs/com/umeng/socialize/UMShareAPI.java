// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize): a WeChat sign-in or share goes to WeChat through the WeChat SDK when WeChat is installed, and its answer comes back through WXCallbackActivity; any other sign-in answers with an error.
// A sign-in hands on WeChat's openid as the account key (uid): the union id would come from WeChat's own servers, which can't be had.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** The action code Umeng gives a profile request. */
    private static final int ACTION_GET_PROFILE = 2;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    /** The WeChat sign-in waiting for WeChat's answer. */
    private UMAuthListener weixinAuth;
    /** The WeChat share waiting for WeChat's answer, and its platform. */
    private UMShareListener weixinShare;
    private SHARE_MEDIA weixinSharePlatform;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Its settings (keep the sign-in, show the WeChat page) have nothing to act on here. */
    public void setShareConfig(UMShareConfig config) {
    }

    /** WeChat answers through WXCallbackActivity, not here, and no other platform opens, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        IWXAPI api = platform == SHARE_MEDIA.WEIXIN ? weixinApi(activity) : null;
        if (api != null && api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = String.valueOf(System.currentTimeMillis());
            weixinAuth = listener;
            listener.onStart(platform);
            api.sendReq(req);
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onError(platform, ACTION_GET_PROFILE, notInstalled(platform));
        });
    }

    /** Sends the page to a WeChat chat or to moments when WeChat is installed; false for another platform or without WeChat. */
    boolean shareToWeixin(Context context, SHARE_MEDIA platform, UMWeb web, UMShareListener listener) {
        IWXAPI api = platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE ? weixinApi(context) : null;
        if (api == null || web == null || !api.isWXAppInstalled()) return false;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = web.toWeixin();
        req.scene = platform == SHARE_MEDIA.WEIXIN ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        weixinShare = listener;
        weixinSharePlatform = platform;
        listener.onStart(platform);
        api.sendReq(req);
        return true;
    }

    static Throwable notInstalled(SHARE_MEDIA platform) {
        return new IllegalStateException(platform + " is not installed");
    }

    /** The WeChat SDK's API for the app id set in PlatformConfig. */
    public IWXAPI weixinApi(Context context) {
        return WXAPIFactory.createWXAPI(context, PlatformConfig.weixinAppId(), false);
    }

    /** WeChat's answer to the waiting share or sign-in: the data it carries, a cancel or an error. */
    public void onWeixinResp(BaseResp resp) {
        if (resp instanceof SendMessageToWX.Resp) {
            UMShareListener share = weixinShare;
            if (share == null) return;
            weixinShare = null;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                share.onResult(weixinSharePlatform);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                share.onCancel(weixinSharePlatform);
            } else {
                share.onError(weixinSharePlatform, new IllegalStateException(resp.errStr));
            }
            return;
        }
        UMAuthListener listener = weixinAuth;
        if (listener == null || !(resp instanceof SendAuth.Resp)) return;
        weixinAuth = null;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Map<String, String> data = new HashMap<>();
            data.put("code", ((SendAuth.Resp) resp).code);
            data.put("state", ((SendAuth.Resp) resp).state);
            data.put("openid", resp.openId);
            data.put("uid", resp.openId);
            listener.onComplete(SHARE_MEDIA.WEIXIN, ACTION_GET_PROFILE, data);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCancel(SHARE_MEDIA.WEIXIN, ACTION_GET_PROFILE);
        } else {
            listener.onError(SHARE_MEDIA.WEIXIN, ACTION_GET_PROFILE, new IllegalStateException(resp.errStr));
        }
    }
}
