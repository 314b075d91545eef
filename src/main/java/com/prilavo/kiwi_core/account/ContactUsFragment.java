/*
 * Shows a contact page whose rows each open an outside channel: a QQ chat, a QQ group join page, a
 * phone call, a Weibo profile, or a clipboard copy followed by a WeChat launch. Views are bound in
 * onCreateView, styled by init once the activity exists, and released in onDestroyView, so
 * handlers work only between those points. onViewClicked routes a tap by view id and passes that
 * row's trimmed text to a helper. Dialing may first ask for the call permission and then resume
 * from onPermissionsGranted under request code 5006. Each helper except joinQQGroup does nothing
 * when handed empty text.
 */
package com.prilavo.kiwi_core.account;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.tencent.mm.opensdk.modelbiz.JumpToBizProfile;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Relies on BaseFragment for popBackStack, getBaseActivity and the permission callback overridden
 * below.
 */
public class ContactUsFragment extends BaseFragment {
    @BindView(R2.id.topbar)
    QMUITopBar topbar;
    @BindView(R2.id.contact_us_qq_title)
    QMUIAlphaTextView contactUsQqTitle;
    @BindView(R2.id.contact_us_qq)
    QMUIAlphaTextView contactUsQq;
    @BindView(R2.id.contact_us_qq_group_title)
    QMUIAlphaTextView contactUsQqGroupTitle;
    @BindView(R2.id.contact_us_qq_group)
    QMUIAlphaTextView contactUsQqGroup;
    @BindView(R2.id.contact_us_wechat_title)
    QMUIAlphaTextView contactUsWechatTitle;
    @BindView(R2.id.contact_us_wechat)
    QMUIAlphaTextView contactUsWechat;
    @BindView(R2.id.contact_us_tel_title)
    QMUIAlphaTextView contactUsTelTitle;
    @BindView(R2.id.contact_us_tel)
    QMUIAlphaTextView contactUsTel;
    @BindView(R2.id.contact_us_weibo_title)
    QMUIAlphaTextView contactUsWeiboTitle;
    @BindView(R2.id.contact_us_weibo)
    QMUIAlphaTextView contactUsWeibo;
    @BindView(R2.id.contact_us_official_account_title)
    QMUIAlphaTextView contactUsOfficialAccountTitle;
    @BindView(R2.id.contact_us_official_account)
    QMUIAlphaTextView contactUsOfficialAccount;
    /**
     * The two QR rows get no click handler; init draws an icon above their text instead.
     */
    @BindView(R2.id.contact_us_wechat_qrcode)
    QMUIAlphaTextView contactUsWechatQrcode;
    @BindView(R2.id.contact_us_official_account_qrcode)
    QMUIAlphaTextView contactUsOfficialAccountQrcode;
    /**
     * Handle returned by ButterKnife.bind. Calling unbind on it nulls every bound field, and a
     * second unbind throws.
     */
    Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        // Binding must happen here, before onActivityCreated runs init, because init dereferences
        // topbar and the QR views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs only after the view is bound and the activity is attached, because it reads
        // resources and display metrics through getBaseActivity.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every bound view field is null, so no click or permission callback may
        // touch them until the view is created again.
        unbinder.unbind();
    }


    /**
     * These ids must match the rows given listeners in the binding class. Each branch reads the
     * tapped row's current text, so what the layout shows is what gets opened, dialed or copied.
     */
    @OnClick({R2.id.contact_us_qq, R2.id.contact_us_qq_group, R2.id.contact_us_wechat, R2.id.contact_us_tel, R2.id.contact_us_weibo, R2.id.contact_us_official_account})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.contact_us_qq) {
            // The QQ number shown on the row becomes the uin parameter of the chat URI.
            addQQContact(contactUsQq.getText().toString().toString().trim());
        } else if (id == R.id.contact_us_qq_group) {
            //此处传值为加群的key
            joinQQGroup("y19ELDvVvEbWEnt8K9UMGKeYo5cVK9kQ");
        } else if (id == R.id.contact_us_wechat) {
            copyContent(contactUsWechat.getText().toString().trim());
        } else if (id == R.id.contact_us_tel) {
            dial(contactUsTel.getText().toString().trim());
        } else if (id == R.id.contact_us_weibo) {
            openWeiboProfile(contactUsWeibo.getText().toString().trim());
        } else if (id == R.id.contact_us_official_account) {
            copyContent(contactUsOfficialAccount.getText().toString().trim());
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        Logger.d("onPermissionsGranted:\n" + perms);
        // 5006 is the code dial passes when it asks for CALL_PHONE, so a grant under that code
        // retries the call with the number currently shown. Other codes go only to the base
        // handler.
        if (requestCode == 5006) {
            dial(contactUsTel.getText().toString().trim());
        }
        super.onPermissionsGranted(requestCode, perms);
    }

    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.account_title_contact_us));
        // The back arrow pops this fragment off the stack.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });

        Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_contact_us_wechat);
        Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_contact_us_official);
        // dp2px turns 100 dp into pixels for this screen, for example about 300 px at density 3.
        // setBounds gives each icon that square size, and setCompoundDrawables draws a drawable at
        // its existing bounds.
        drawable1.setBounds(0, 0, QMUIDisplayHelper.dp2px(getBaseActivity(), 100), QMUIDisplayHelper.dp2px(getBaseActivity(), 100));
        drawable2.setBounds(0, 0, QMUIDisplayHelper.dp2px(getBaseActivity(), 100), QMUIDisplayHelper.dp2px(getBaseActivity(), 100));

        contactUsWechatQrcode.setCompoundDrawables(null, drawable1, null, null);
        contactUsOfficialAccountQrcode.setCompoundDrawables(null, drawable2, null, null);
    }


    /**
     * 通过QQ群的key拉起手Q加群页面
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended as the last parameter of an already percent-encoded web URL, which
        // is itself the url parameter of the app URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        // startActivity throws when no installed app handles the URI. The result is true after a
        // launch and false after any exception, and onViewClicked ignores it.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * 用于添加互动群之外，点击qq号
     */
    private void addQQContact(String targetQQ) {
        if (TextUtils.isEmpty(targetQQ)) {
            return;
        }
        try {
            // The number goes into the URI unchanged; trimming is done by the caller.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + targetQQ;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // A failure is only printed, so a tap with no handling app has no visible effect.
            e.printStackTrace();
        }
    }

    /**
     * 关于微信公众号，拉起微信公众号页面
     * 微信号： 微信公众号原始Id
     profileType：查看的公众号类型
     常量	值	说明
     MM_BIZ_PROFILE_TYPE_NORMAL	0	普通公众号
     */
    private void followWechatOfficial(String weixinNo) {
        if (TextUtils.isEmpty(weixinNo)) {
            return;
        }
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);

        // Without the WeChat app installed, the request is dropped silently.
        if (!api.isWXAppInstalled()) {
            return;
        }

        // The request names the account by the passed value and asks for the normal profile type,
        // and the empty extMsg adds no extra message.
        JumpToBizProfile.Req req = new JumpToBizProfile.Req();
        req.toUserName = weixinNo;
        req.extMsg = "";
        req.profileType = JumpToBizProfile.MM_BIZ_PROFILE_TYPE_NORMAL;
        api.sendReq(req);
    }

    /**
     * 拨打电话
     */
    private void dial(String telNo) {
        if (TextUtils.isEmpty(telNo)) {
            return;
        }
        // With the permission granted, ACTION_CALL places the call directly. Without it, the
        // request uses code 5006 and a rationale made of two joined strings, and
        // onPermissionsGranted calls dial again after a grant.
        if (EasyPermissions.hasPermissions(getBaseActivity(), Manifest.permission.CALL_PHONE)) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + telNo);//注意号码前的"tel:"
            intent.setData(data);
            startActivity(intent);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.tip_permission_request_setting_before) + getString(R.string.tip_permission_request_call_phone), 5006,
                    Manifest.permission.CALL_PHONE);
        }
    }


    /**
     * 如果手持设备安装了微博客户端，按昵称打开用户详情，否则忽略
     */
    private void openWeiboProfile(String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Every '@' is removed, so a row reading "@name" yields nick=name.
        intent.setData(Uri.parse("sinaweibo://userinfo?nick=" + nickName.replaceAll("@", "")));
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //复制到剪切板，并尝试启动微信
    private void copyContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ClipboardManager clipboard =
                (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy happens before the launch attempt, so the text stays on the clipboard even if
        // WeChat cannot be started.
        clipboard.setText(content);
        RxToast.normal(getString(R.string.tip_copy_clipboard));

        //尝试启动微信
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Targets a fixed package and launcher activity. FLAG_ACTIVITY_NEW_TASK starts it in
            // its own task, and if the app is absent, the exception lands in the catch below.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int index() {
        // These are fixed answers to BaseFragment's hooks: index is always -1 and isMain always
        // false for this page.
        return -1;
    }

    @Override
    public boolean isMain() {
        return false;
    }

    /**
     * The visibility callbacks do nothing, because the page keeps no state beyond its bound views.
     */
    @Override
    public void onFragmentVisible() {
    }

    @Override
    public void onFragmentInVisible() {
    }
}
