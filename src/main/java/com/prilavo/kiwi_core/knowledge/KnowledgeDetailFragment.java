/*
 * Shows one knowledge article in an embedded web view and offers sharing, copying a link and
 * adding a favorite from a bottom sheet. Once the activity exists, init wires the top bar, loads
 * the article page built from the app type and the "knowledgeId" argument, and starts two
 * background posts: one for the article details and one for a short URL. The detail reply is kept
 * in a field that the sheet's share items depend on, while copy link and favorite only need the
 * id. A completed share then reports a daily task as finished. Article endpoints put the app type
 * in the first path segment, except the two heart-rate types, which share "hr".
 */
package com.prilavo.kiwi_core.knowledge;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseWebFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.KnowledgeDetailData;
import com.prilavo.kiwi_common.entity.request.FinishDailyTaskRequest;
import com.prilavo.kiwi_common.entity.request.KnowledgeAddFavoriteRequest;
import com.prilavo.kiwi_common.entity.request.KnowledgeDetailRequest;
import com.prilavo.kiwi_common.entity.request.ShortUrlRequest;
import com.prilavo.kiwi_common.entity.response.KnowledgeDetailResponse;
import com.prilavo.kiwi_common.entity.response.ShortUrlResponse;
import com.prilavo.kiwi_core.R;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vondear.rxtool.view.RxToast;

/**
 * Relies on inherited members for init(WebView), getBaseApplication, getBaseActivity and
 * popBackStack.
 */
public class KnowledgeDetailFragment extends BaseWebFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView,
     * so it is only usable between those two calls.
     */
    @BindView(R.id.topbar)
    QMUITopBar topbar;

    @BindView(R.id.web_browser)
    WebView webBrowser;
    /**
     * Assigned in onCreateView; onDestroyView calls unbind on it, which clears both bound views.
     */
    Unbinder unbinder;
    /**
     * Article id from the "knowledgeId" argument; it stays null without a bundle and is empty
     * without the key, and TextUtils.isEmpty covers both, so query, copy link and favorite do
     * nothing and share shows an error toast.
     */
    private String knowledgeId;
    private String[] permissionList = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_LOGS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.SET_DEBUG_APP,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.GET_ACCOUNTS,
            Manifest.permission.WRITE_APN_SETTINGS
    };
    /**
     * Written by the detail request's success callback; it stays null until then, and while it or
     * its data is null the sheet's share items close without acting.
     */
    private KnowledgeDetailResponse knowledgeDetailResponse;
    /**
     * Short-URL reply fetched alongside the details in queryKnowledgeDetail.
     */
    private ShortUrlResponse shortUrlResponse;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_knowledge_detail, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here because onCreateView has already returned, so the bound views, the
        // arguments and the base application are all available.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references when the view is destroyed; a second unbind on the same
        // binding would throw.
        unbinder.unbind();
    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    @Override
    public int index() {
        return -1;
    }

    /**
     * Sets up the top bar, loads the article page and starts the data requests; the page and
     * requests only start for a non-empty id.
     */
    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.single_knowledge));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
        topbar.addRightImageButton(R.mipmap.icon_more_white, R.id.knowledge_more)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareMore();
                    }
                });

        init(webBrowser);
        // Page scripts reach this fragment through the global name androidObj.
        webBrowser.addJavascriptInterface(this, "androidObj");

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The empty default means a bundle without the key skips loading with no toast; only a
            // missing bundle shows the wrong-id tip.
            knowledgeId = bundle.getString("knowledgeId", "");
            if (!TextUtils.isEmpty(knowledgeId)) {
                String baseUrl;
                // heart-rate apps use the shared "hr" article endpoints
                String appType = getBaseApplication().getAppType();
                // appType is dereferenced directly, so the base application must return a non-null
                // type here.
                if (appType.equals("heartRateFinger") ||
                        appType.equals("heartRateFace")) {
                    baseUrl = "https://www.healthapp.example";
                    baseUrl += "/hr/article/view/";
                } else {
                    baseUrl = "https://www.healthapp.example";
                    baseUrl += "/" + getBaseApplication().getAppType() + "/article/view/";
                }
                // For app type "bp" and id "42" the path is /bp/article/view/42; for either
                // heart-rate type it is /hr/article/view/42.
                String url = baseUrl + knowledgeId;
                webBrowser.loadUrl(url);
                Logger.d("UserAgent:" + webBrowser.getSettings().getUserAgentString());
                // The detail and short-URL posts start right after the page load is issued and do
                // not wait for it.
                queryKnowledgeDetail();
            }
        } else {
            RxToast.normal(getString(R.string.tip_wrong_knowledge_id));
        }
    }

    /**
     * Posts the id as JSON to two endpoints, one after the other without waiting; each reply lands
     * in its own field from its callback.
     */
    private void queryKnowledgeDetail() {
        if (!TextUtils.isEmpty(knowledgeId)) {
            String url;
            String url2;
            // heart-rate apps use the shared "hr" article endpoints
            String appType = getBaseApplication().getAppType();
            if (appType.equals("heartRateFinger") ||
                    appType.equals("heartRateFace")) {
                url = "https://www.healthapp.example";
                url += "/hr/article/get";
                url2 = "https://www.healthapp.example";
                url2 += "/hr/article/short_url";
            } else {
                url = "https://www.healthapp.example";
                url += "/" + getBaseApplication().getAppType() + "/article/get";
                url2 = "https://www.healthapp.example";
                url2 += "/" + getBaseApplication().getAppType() + "/article/short_url";
            }
            KnowledgeDetailRequest request = new KnowledgeDetailRequest();
            request.setId(knowledgeId);
            Logger.d(url);
            Logger.json(new Gson().toJson(request));
            // Tagged with this fragment, which lets OkGo cancel these calls by tag.
            OkGo.<String>post(url)
                    .tag(this)
                    .upJson(new Gson().toJson(request))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Only a successful HTTP status is parsed; a failed call leaves the
                            // field null, which keeps the share items inert.
                            if (response.isSuccessful()) {
                                Logger.json(response.body());
                                knowledgeDetailResponse = new Gson()
                                        .fromJson(response.body(), KnowledgeDetailResponse.class);
                                if (knowledgeDetailResponse != null) {
                                    knowledgeDetailResponse.getData();
                                }
                            }
                        }
                    });

            ShortUrlRequest shortUrlRequest = new ShortUrlRequest();
            shortUrlRequest.setId(knowledgeId);
            Logger.d(url2);
            Logger.json(new Gson().toJson(shortUrlRequest));
            OkGo.<String>post(url2)
                    .tag(this)
                    .upJson(new Gson().toJson(shortUrlRequest))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.isSuccessful()) {
                                Logger.json(response.body());
                                // Stored only on a successful HTTP status, so a failed call leaves
                                // the field null.
                                shortUrlResponse = new Gson()
                                        .fromJson(response.body(), ShortUrlResponse.class);
                            }
                        }
                    });
        }
    }

    /**
     * Builds the more-actions sheet; item tags, not positions, pick the action: 0 to 4 are share
     * targets, 5 is favorite and 6 is copy link.
     */
    private void shareMore() {
        QMUIBottomSheet.BottomGridSheetBuilder builder = new QMUIBottomSheet.BottomGridSheetBuilder(getActivity())
                .setIsShowButton(false);
        // Heart-rate app types get no tag 0 or 1 items and place copy link on the first row.
        String appType = getBaseApplication().getAppType();
        if (appType.equals("heartRateFinger") ||
                appType.equals("heartRateFace")) {
            builder.addItem(R.mipmap.icon_more_operation_share_qq,
                    getResources().getString(R.string.share_qq_contact),
                    2, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE);
            builder.addItem(R.mipmap.icon_more_operation_share_qzone,
                    getResources().getString(R.string.share_qq_qzone),
                    3, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE);
            builder.addItem(R.mipmap.icon_more_operation_share_weibo,
                    getResources().getString(R.string.share_weibo),
                    4, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE);

            builder.addItem(R.mipmap.icon_more_operation_share_link,
                    getResources().getString(R.string.share_copy_link),
                    6, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE);
            builder.addItem(R.mipmap.icon_more_operation_favorite,
                    getResources().getString(R.string.share_favorite),
                    5, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE);
        } else {
            builder.addItem(R.mipmap.icon_more_operation_share_wechat,
                    getResources().getString(R.string.share_wechat_friend),
                    0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE);
            builder.addItem(R.mipmap.icon_more_operation_share_moment,
                    getResources().getString(R.string.share_wechat_moment),
                    1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE);
            builder.addItem(R.mipmap.icon_more_operation_share_qq,
                    getResources().getString(R.string.share_qq_contact),
                    2, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE);
            builder.addItem(R.mipmap.icon_more_operation_share_qzone,
                    getResources().getString(R.string.share_qq_qzone),
                    3, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE);
            builder.addItem(R.mipmap.icon_more_operation_share_weibo,
                    getResources().getString(R.string.share_weibo),
                    4, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE);
            builder.addItem(R.mipmap.icon_more_operation_share_link,
                    getResources().getString(R.string.share_copy_link),
                    6, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE);
            builder.addItem(R.mipmap.icon_more_operation_favorite,
                    getResources().getString(R.string.share_favorite),
                    5, QMUIBottomSheet.BottomGridSheetBuilder.SECOND_LINE);
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView) {
                dialog.dismiss();
                // The tags were passed as int values to addItem, so the Object tag unboxes back to
                // int.
                int tag = (int) itemView.getTag();
                // Example: tapping tag 2 before the detail reply arrives just closes the sheet;
                // tags 5 and 6 never need the detail and always go through.
                if (tag != 5 && tag != 6 && (knowledgeDetailResponse == null || knowledgeDetailResponse.getData() == null)) {
                    return;
                }
                switch (tag) {
                    case 0:
                        share(SHARE_MEDIA.WEIXIN, knowledgeDetailResponse.getData());
                        break;
                    case 1:
                        share(SHARE_MEDIA.WEIXIN_CIRCLE, knowledgeDetailResponse.getData());
                        break;
                    case 2:
                        share(SHARE_MEDIA.QQ, knowledgeDetailResponse.getData());
                        break;
                    case 3:
                        share(SHARE_MEDIA.QZONE, knowledgeDetailResponse.getData());
                        break;
                    case 4:
                        share(SHARE_MEDIA.SINA, knowledgeDetailResponse.getData());
                        break;
                    case 6:
                        copyLink();
                        break;
                    case 5:
                        addFavorite();
                        break;
                    default:
                        break;
                }
            }
        }).build().show();
    }

    /**
     * Shares the short URL held in the detail data, not the separately fetched short-URL reply; a
     * missing id, data or short URL shows the share-error toast instead.
     */
    private void share(SHARE_MEDIA shareMedia, KnowledgeDetailData data) {
        if (TextUtils.isEmpty(knowledgeId) || null == data || TextUtils.isEmpty(data.getShortUrl())) {
            RxToast.normal(getString(R.string.tip_share_error));
            return;
        }
        UMWeb web = new UMWeb(data.getShortUrl());
        web.setTitle(data.getTitle());//标题
        // With no image path the bundled share logo becomes the thumbnail.
        if (TextUtils.isEmpty(data.getImgPath())) {
            web.setThumb(new UMImage(getBaseActivity(), R.mipmap.icon_share_logo));  //缩略图
        } else {
            web.setThumb(new UMImage(getBaseActivity(), data.getImgPath()));  //缩略图
        }
        // An empty summary falls back to the title.
        web.setDescription(TextUtils.isEmpty(data.getSummary()) ? data.getTitle() : data.getSummary());//描述
        new ShareAction(getBaseActivity())
                .setPlatform(shareMedia)
                .withSubject(data.getTitle())
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Only a completed share counts toward the daily task; start, error and
                        // cancel do nothing.
                        finishDailyTask();
                        RxToast.normal(getString(R.string.tip_share_success));
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .share();
    }

    /**
     * Requests a fresh short URL on each tap and copies it to the clipboard only when the reply
     * has data and code 200; any other outcome shows nothing.
     */
    private void copyLink(){
        if (TextUtils.isEmpty(knowledgeId)) return;
        ShortUrlRequest shortUrlRequest = new ShortUrlRequest();
        shortUrlRequest.setId(knowledgeId);
        String url;
        url = "https://www.healthapp.example";
        String appType = getBaseApplication().getAppType();
        // The same app-type mapping in one expression: either heart-rate type becomes "hr", and
        // any other type is used as is.
        url += "/" + (appType.equals("heartRateFinger") || appType.equals("heartRateFace") ? "hr" : appType) + "/article/short_url";
        Logger.d(url);
        Logger.json(new Gson().toJson(shortUrlRequest));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(shortUrlRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            ShortUrlResponse shortUrlResponse = new Gson()
                                    .fromJson(response.body(), ShortUrlResponse.class);

                            if (null != shortUrlResponse && shortUrlResponse.getData() != null && 200 == shortUrlResponse.getCode()) {
                                ClipboardManager manager = (ClipboardManager) getBaseActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                manager.setText(shortUrlResponse.getData().getShortUrl());

                                RxToast.normal(getString(R.string.tip_copy_clipboard));
                            }
                        }
                    }
                });
    }

    private void addFavorite() {
        if (TextUtils.isEmpty(knowledgeId)) return;
        String baseUrl;
        String appType = getBaseApplication().getAppType();
        if (appType.equals("heartRateFinger") ||
                appType.equals("heartRateFace")) {
            baseUrl =  "https://www.healthapp.example";
            baseUrl +="/hr/article/add_collection";
        } else {
            baseUrl =  "https://www.healthapp.example";
            baseUrl += "/" + getBaseApplication().getAppType() + "/article/add_collection";
        }
        KnowledgeAddFavoriteRequest request = new KnowledgeAddFavoriteRequest();
        // The user id comes from local storage with an empty default, so a missing entry sends an
        // empty id.
        request.setUserId(LocalStorage.get("userId", ""));
        request.setId(knowledgeId);
        Logger.d(baseUrl);
        Logger.json(new Gson().toJson(request));
        OkGo.<String>post(baseUrl)
                .tag(this)
                .upJson(new Gson().toJson(request))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            BaseResponse baseResponse = new Gson()
                                    .fromJson(response.body(), BaseResponse.class);
                            if (baseResponse != null) {
                                // Shows the server's message whatever its code, so success and
                                // failure both surface as a toast.
                                RxToast.normal(baseResponse.getMsg());
                            }

                        }
                    }
                });
    }

    /**
     * Reports the share task as done; the task code depends on app type: "bg" sends bgKngShare,
     * "bp" sends bpKngShare, and any other type leaves it unset.
     */
    private void finishDailyTask(){
        FinishDailyTaskRequest request = new FinishDailyTaskRequest();
        request.setUserId(LocalStorage.get("userId", ""));
        request.setAppType(getBaseApplication().getAppType());
        switch (getBaseApplication().getAppType()){
            case "bg":
                request.setTaskCode("bgKngShare");
                break;
            case "bp":
                request.setTaskCode("bpKngShare");
                break;
        }

        // Unlike the article endpoints, this path has no app-type segment; the app type travels in
        // the body instead.
        String url = "https://www.healthapp.example";
        url += "/daily_task/finish";
        Logger.d(url);
        Logger.json(new Gson().toJson(request));
        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(request))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            Logger.json(response.body());
                            BaseResponse commonResponse = new Gson()
                                    .fromJson(response.body(), BaseResponse.class);
                            commonResponse.getCode();
                        }
                    }
                });
    }
}
