/*
 * Shows the account details passed in the arguments (avatar, nickName, mobile, weChatId) and lets
 * the user change them. A nickname edit, an uploaded image or a WeChat sign-in each ends in
 * updateUser. updateUser posts one field with the stored user id and, if the server answers 200
 * while the screen is still shown, puts the new value into its row. The mobile row opens the
 * phone-binding screen. Logout clears storage, keeping the mobile number, then opens the login
 * screen and finishes the activity.
 */
package com.prilavo.kiwi_core.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.PhotoRecord;
import com.prilavo.kiwi_common.util.ApkUtil;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.account.BindPhoneActivity;
import com.prilavo.kiwi_core.account.LoginActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtool.view.RxToast;

import java.util.Map;

/**
 * 账号管理: the avatar, nickname, mobile number and WeChat binding AccountFragment hands over
 * (avatar, nickName, mobile, weChatId), a new avatar, a nickname change, binding WeChat, and logging out.
 */
public class AccountManageFragment extends BaseFragment {
    /**
     * Request code for the image picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_AVATAR = 0x52;

    /**
     * Set in onCreateView and released in onDestroyView, so the bound fields are valid only
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.account_manage_avatar_title)
    QMUIAlphaTextView accountManageAvatarTitle;
    @BindView(R.id.account_manage_avatar)
    QMUIRadiusImageView accountManageAvatar;
    @BindView(R.id.account_manage_nickname_title)
    QMUIAlphaTextView accountManageNicknameTitle;
    @BindView(R.id.account_manage_nickname)
    QMUIAlphaTextView accountManageNickname;
    @BindView(R.id.account_manage_mobile_title)
    QMUIAlphaTextView accountManageMobileTitle;
    @BindView(R.id.account_manage_mobile)
    QMUIAlphaTextView accountManageMobile;
    @BindView(R.id.account_manage_wechat_title)
    QMUIAlphaTextView accountManageWechatTitle;
    @BindView(R.id.account_manage_wechat)
    QMUIAlphaTextView accountManageWechat;
    @BindView(R.id.account_manage_placeholder)
    QMUIAlphaTextView accountManagePlaceholder;
    @BindView(R.id.setting_logout)
    QMUIAlphaTextView settingLogout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_manage, container, false);
        // Must run before the fields below are used, since ButterKnife fills them from this view.
        unbinder = ButterKnife.bind(this, view);
        topbar.setTitle(getString(R.string.account_manage));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // Arguments are optional. An empty bundle makes every getString below return null, which
        // leaves those rows blank.
        Bundle arguments = getArguments() == null ? new Bundle() : getArguments();
        String avatar = arguments.getString("avatar");
        // Only a well-formed URL is loaded. A null, empty or malformed value shows the default
        // avatar instead.
        if (!TextUtils.isEmpty(avatar) && URLUtil.isValidUrl(avatar)) {
            Glide.with(this).load(avatar).into(accountManageAvatar);
        } else {
            accountManageAvatar.setImageResource(com.prilavo.kiwi_common.R.mipmap.icon_avatar_default);
        }
        accountManageNickname.setText(arguments.getString("nickName"));
        accountManageMobile.setText(arguments.getString("mobile"));
        // Only whether a weChatId was passed matters here; the id itself is never shown.
        accountManageWechat.setText(TextUtils.isEmpty(arguments.getString("weChatId")) ? getString(R.string.account_wechat_unbound) : getString(R.string.account_wechat_bound));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler serves all five clickable rows and picks the action by view id.
     */
    @OnClick({R.id.account_manage_avatar, R.id.account_manage_nickname, R.id.account_manage_mobile, R.id.account_manage_wechat, R.id.setting_logout})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.account_manage_nickname) {
            // The row's title becomes the dialog title, and the current nickname becomes its
            // starting text.
            AccountDialogs.editText(getBaseActivity(), accountManageNicknameTitle.getText().toString(), accountManageNickname.getText(),
                    InputType.TYPE_CLASS_TEXT, new AccountDialogs.OnValue() {
                        @Override
                        public void onValue(String value) {
                            saveNickname(value);
                        }
                    });
        } else if (id == R.id.account_manage_mobile) {
            // The number currently shown is passed to the binding screen as the mobilePhone extra.
            startActivity(new Intent(getBaseActivity(), BindPhoneActivity.class).putExtra("mobilePhone", accountManageMobile.getText().toString()));
        } else if (id == R.id.setting_logout) {
            logout();
        } else if (id == R.id.account_manage_avatar) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Started from the activity, which hands the result to the fragment in its container.
            getBaseActivity().startActivityForResult(intent, REQUEST_AVATAR);
        } else if (id == R.id.account_manage_wechat) {
            // Binding needs the WeChat app installed; without it, only a toast appears.
            if (!ApkUtil.isWxAppInstalledAndSupported(getBaseActivity(), "YOUR_WECHAT_APP_ID")) {
                RxToast.normal(getString(R.string.tip_wechat_not_install));
                return;
            }
            bindWeChat();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and empty results stop here, so nothing is
        // uploaded.
        if (requestCode != REQUEST_AVATAR || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // sent as the assay sheets send their photos; the path the server answers becomes the avatar
        uploadPhoto(data.getData(), new OnPhotoUploaded() {
            @Override
            public void onUploaded(PhotoRecord photo) {
                updateUser("avatar", photo.getFileMainPath());
            }
        });
    }

    /** Signs in with WeChat as the login screen does and keeps the account key on the user. */
    private void bindWeChat() {
        // Runs the share SDK's WeChat authorization; the result arrives later in one of the four
        // callbacks.
        UMShareAPI.get(getBaseActivity()).getPlatformInfo(getBaseActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The uid entry of the returned map is sent as unionId. The start, error and
                // cancel callbacks do nothing, so a failed sign-in leaves the row unchanged.
                updateUser("unionId", map.get("uid"));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
            }
        });
    }

    private void saveNickname(final String nickname) {
        // An empty nickname is refused before any request; since the dialog trims its text, all
        // spaces counts as empty.
        if (TextUtils.isEmpty(nickname)) {
            RxToast.normal(getString(R.string.tip_profile_name));
            return;
        }
        updateUser("userName", nickname);
    }

    /** Stores one field of the user (userName, avatar or unionId); once stored, its row shows it. */
    private void updateUser(final String field, final String value) {
        JsonObject request = new JsonObject();
        // The user is identified by the locally stored userId, or an empty string when none is
        // stored.
        request.addProperty("id", LocalStorage.get("userId", ""));
        // Only the named field is sent besides id, so the server receives one change per request.
        request.addProperty(field, value);
        OkGo.<String>post("https://www.app-backend.example/user/update").tag(this).upJson(request.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse baseResponse = new Gson().fromJson(response.body(), BaseResponse.class);
                // The server's msg is shown on success and failure alike.
                RxToast.normal(baseResponse.getMsg());
                // A late reply must not reach the views: after onDestroyView the bound fields are
                // no longer valid. The row changes only when the code is 200 and the fragment is
                // still visible.
                if (200 != baseResponse.getCode() || !isVisible()) {
                    return;
                }
                if ("userName".equals(field)) {
                    accountManageNickname.setText(value);
                } else if ("avatar".equals(field)) {
                    Glide.with(AccountManageFragment.this).load(value).into(accountManageAvatar);
                } else {
                    accountManageWechat.setText(getString(R.string.account_wechat_bound));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network or server failure only shows a toast, and the row keeps its old value.
                RxToast.normal(getString(R.string.error_server));
            }
        });
    }

    /**
     * Clears the stored login (the mobile number stays for the next login) and returns to the login screen.
     */
    private void logout() {
        // Read before clear() and written back afterwards, so the number is the only value this
        // method restores.
        String mobileNumber = LocalStorage.get("mobileNumber", "");
        LocalStorage.clear();
        LocalStorage.put("mobileNumber", mobileNumber);
        // Signs the user's profile out of the analytics session.
        MobclickAgent.onProfileSignOff();
        startActivity(new Intent(getBaseActivity(), LoginActivity.class));
        // Finishing the hosting activity stops back navigation from returning to this screen after
        // logout.
        getBaseActivity().finish();
    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Override
    public int index() {
        return -1;
    }

    @Override
    public void onFragmentVisible() {
    }

    @Override
    public void onFragmentInVisible() {
    }
}
