/*
 * Shows one notification message whose id comes from the fragment arguments, and turns a tap on
 * its body into opening the linked report. init reads "messageId" and calls queryData, which posts
 * the same request body twice: once to fetch the message into the title and content views, once to
 * mark it read. The fetched message is kept in notificationMessage, which onViewClicked reads; a
 * "reportGenerated" message leads to queryReportStatus, which opens ReportDetailFragment directly
 * or, for a locked report, shows dialogUnlockReport, whose confirm calls unlock. A rejected or
 * failed unlock shows dialogPointTaskTip, which can open PointsFragment.
 */
package com.prilavo.kiwi_core.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.BPReport;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.NotificationMessage;
import com.prilavo.kiwi_common.entity.ReportStatusResponse;
import com.prilavo.kiwi_common.entity.request.BPReportItemRequest;
import com.prilavo.kiwi_common.entity.request.MessageItemRequest;
import com.prilavo.kiwi_common.entity.response.MessageDetailReponsne;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.prilavo.kiwi_core.main.ReportDetailFragment;
import com.prilavo.kiwi_core.ui.account.PointsFragment;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.vondear.rxtool.view.RxToast;

public class MessageDetailFragment extends BaseFragment {
    @BindView(R2.id.topbar)
    QMUITopBar topbar;
    @BindView(R2.id.message_detail_title)
    QMUIAlphaTextView messageDetailTitle;
    @BindView(R2.id.message_detail_content)
    QMUIAlphaTextView messageDetailContent;
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view fields
     * are usable only between those two calls, since unbind sets them back to null.
     */
    Unbinder unbinder;
    /**
     * Stays null until the message request returns a body with data; while null, taps on the
     * content do nothing, and both report paths build their URLs and arguments from its foreign
     * key.
     */
    private NotificationMessage notificationMessage;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_message_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs here, after onCreateView has bound the views, because it writes to topbar at
        // once and to the two text views later.
        init();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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

    @Override
    public boolean isMain() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call topbar and both text views are null, and the content view no longer
        // forwards clicks to onViewClicked.
        unbinder.unbind();
    }

    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.message_detail));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // With no arguments at all nothing is requested and no message is shown; arguments without
        // a non-empty "messageId" give an "Error" toast instead.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String messageId =  bundle.getString("messageId","");
            if (!TextUtils.isEmpty(messageId)){
                queryData(messageId);
            }else {
                RxToast.info("Error");
            }
        }
    }

    private void queryData(String messageId){
        MessageItemRequest messageItemRequest = new MessageItemRequest();
        messageItemRequest.setUserId(LocalStorage.get("userId",""));
        messageItemRequest.setMessageId(messageId);
        // The request is tagged with this fragment, which lets OkGo cancel every request carrying
        // that tag as a group; the JSON body is the serialized MessageItemRequest.
        OkGo.<String>post("https://service.example/msg/get").tag(this)
                .upJson(new Gson().toJson(messageItemRequest)).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                // Logs the request as pretty JSON with HTML escaping off, so characters such as
                // '<' and '=' appear as-is rather than as unicode escapes.
                Logger.d(new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create().toJson(request));
            }

            @Override
            public void onSuccess(Response<String> response) {
                if (response.isSuccessful()) {
                    Logger.json(response.body());
                    MessageDetailReponsne messageDetailReponsne = new Gson().fromJson(response.body(), MessageDetailReponsne.class);
                    // A null parse result and a parsed body without data both leave
                    // notificationMessage null and the views unchanged.
                    notificationMessage = messageDetailReponsne != null ? messageDetailReponsne.getData() : null;
                    if (messageDetailReponsne != null && notificationMessage != null) {
                        messageDetailTitle.setText(notificationMessage.getTitle());
                        messageDetailContent.setText(notificationMessage.getContent());
                        // The text is read back from the view so the search below runs on exactly
                        // what was set, which is the empty string when the content was null.
                        String content = messageDetailContent.getText().toString();
                        String tip = getString(R.string.tip_click_to_see);
                        // Only the first occurrence of the tip is colored. Example: with a
                        // 30-character content and a 12-character tip without surrounding spaces
                        // starting at index 18, the span covers 18 to 30. The end uses the trimmed
                        // length, so each leading or trailing space in the tip makes the span end
                        // one character early.
                        if (!TextUtils.isEmpty(content) && content.contains(tip)) {
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getBaseActivity().getResources().getColor(R.color.text_color_blue));
                            SpannableString spannableString = new SpannableString(content);
                            spannableString.setSpan(foregroundColorSpan, content.indexOf(tip), content.indexOf(tip) + TextUtils.getTrimmedLength(tip), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            messageDetailContent.setText(spannableString);
                        }
                    }
                }
            }
        });

        //标为已读
        OkGo.<String>post("https://service.example/msg/read").tag(this)
                .upJson(new Gson().toJson(messageItemRequest)).execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                // This read request is sent right after the fetch without waiting for it, so the
                // two responses can arrive in either order and neither reads the other's result.
                if (response.isSuccessful()) {
                    Logger.json(response.body());
                    BaseResponse baseResponse = new Gson().fromJson(response.body(), BaseResponse.class);
                    if (baseResponse != null) {
                        int code = baseResponse.getCode();
                    }
                }
            }
        });
    }

    /**
     * Registered by the binding class on the content view, the only id listed here, so the id
     * check passes for every click that reaches this method.
     */
    @OnClick({ R2.id.message_detail_content})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.message_detail_content) {
            // Taps before the message has loaded, on messages with an empty foreign key, or on any
            // type other than "reportGenerated" are ignored.
            if (notificationMessage!=null && !TextUtils.isEmpty(notificationMessage.getForeignKey())){
                if ("reportGenerated".equals(notificationMessage.getType())) {
                    queryReportStatus(notificationMessage.getForeignKey());
                }
            }
        }
    }

    private void queryReportStatus(String id) {
        if (TextUtils.isEmpty(id)){
            return;
        }
        BPReportItemRequest request = new BPReportItemRequest();
        request.setUserId(LocalStorage.get("userId", ""));
        request.setId(id);
        Logger.json((new Gson().toJson(request)));
        // The app type becomes a path segment, so "bp" gives a URL ending in "/bp/report/status";
        // the report view and unlock URLs follow the same pattern.
        String url = "https://service.example/" + getBaseApplication().getAppType() + "/report/status";
        Logger.d(url);
        OkGo.<String>post(url).tag(this)
                .upJson(new Gson().toJson(request)).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                Logger.d(new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create().toJson(request));
            }

            @Override
            public void onSuccess(Response<String> response) {
                // The response is dropped unless the request succeeded and this fragment is still
                // visible, so no dialog or new screen appears once this screen is no longer shown.
                if (response.isSuccessful() && MessageDetailFragment.this.isVisible()) {
                    Logger.json(response.body());
                    ReportStatusResponse value = new Gson().fromJson(response.body(), ReportStatusResponse.class);
                    // Both the HTTP status and the body's code must succeed; a body code other
                    // than 200 or a missing report ends the flow without any message.
                    if (value != null && 200 == value.getCode()) {
                        final BPReport bpReport = value.getData();
                        if (bpReport==null) return;
                        // Only a hasLocked value of 1 asks to unlock; any other value, 0 included,
                        // opens the report at once.
                        if (1 == bpReport.getHasLocked()) {
                            //未解锁，弹出解锁弹框
                            dialogUnlockReport(bpReport);
                        } else {
                            Bundle bundle = new Bundle();
                            String url = "https://service.example/" + getBaseApplication().getAppType() + "/report/view";
                            // Example: for app type "bp" and foreign key 42 the URL becomes
                            // ".../bp/report/view?id=42&pressureUnit=" plus the stored "unitBp"
                            // value, or the unit_bp_mmhg string when none is stored, then
                            // "&weightUnit=" and the weight unit. Any other app type but "bg" gets
                            // the view URL with no query.
                            if ("bp".equals(getBaseApplication().getAppType()))
                                url += "?id=" + notificationMessage.getForeignKey() + "&pressureUnit=" + LocalStorage.get("unitBp", getString(R.string.unit_bp_mmhg)) + "&weightUnit=" + LocalStorage.get("unitWeight", getString(R.string.unit_weight_kg));
                            else if ("bg".equals(getBaseApplication().getAppType())) {
                                url += "?id=" + notificationMessage.getForeignKey() + "&bloodGlucoseUnit=" + LocalStorage.get("unitGlu", getString(R.string.unit_glu_mmol)) + "&weightUnit=" + LocalStorage.get("unitWeight", getString(R.string.unit_weight_kg));
                            }
                            //配置ReportDetailFragment的参数
                            ReportDetailFragment webFragment = new ReportDetailFragment();
                            bundle.putString("reportId", notificationMessage.getForeignKey());
                            bundle.putString("param_url", url);
                            bundle.putLong("clickTime", System.currentTimeMillis());
                            webFragment.setArguments(bundle);

                            startFragment(webFragment, true);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed status request only logs the raw response; the user sees no dialog or
                // toast.
                Logger.d(response.getRawResponse());
            }
        });
    }

    /**
     * Shown by unlock when the request fails or its body's code is not 200; confirm opens
     * PointsFragment, and cancel, a tap outside, or confirm itself closes the dialog.
     */
    private void dialogPointTaskTip() {
        final AppCompatDialog dialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_Dialog);
        View contentView = View.inflate(getBaseActivity(), R.layout.dialog_version_update, null);
        final QMUIAlphaTextView title = contentView.findViewById(R.id.dialog_title);
        final QMUIAlphaTextView content = contentView.findViewById(R.id.dialog_content);
        final QMUIAlphaTextView cancel = contentView.findViewById(R.id.dialog_cancel);
        final QMUIAlphaTextView divider = contentView.findViewById(R.id.dialog_divider_vertical);
        final QMUIAlphaTextView confirm = contentView.findViewById(R.id.dialog_confirm);
        confirm.setText(getString(R.string.common_confirm));
        cancel.setText(getString(R.string.common_cancel));
        confirm.setTextColor(getResources().getColor(R.color.text_color_blue));
        cancel.setTextColor(getResources().getColor(R.color.text_color_gray_more));
        title.setText(getString(R.string.tip_title));
        content.setText(getString(R.string.analysis_report_unlock_tip_no_point));
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Clearing the decor view's padding lets the content span the full window width set below.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getBaseActivity());
        int screenHeight = QMUIDisplayHelper.getScreenHeight(getBaseActivity());
        // The width is the screen's shorter side minus 90dp, so it stays the same in portrait and
        // landscape. Example: on a 1080 by 1920 pixel screen at density 3, 90dp is 270 pixels and
        // the dialog is 810 pixels wide.
        lp.width = (screenWidth >= screenHeight ? screenHeight : screenWidth) - QMUIDisplayHelper.dp2px(getBaseActivity(), 90);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startFragment(new PointsFragment(), true);
                dialog.dismiss();
            }
        });
    }

 /**
     * 解锁报告
     */
    private void unlock(final BPReport report) {
        // A null report or one with an empty id sends nothing and shows nothing.
        if (report!=null && !TextUtils.isEmpty(report.getId())){
            BPReportItemRequest request = new BPReportItemRequest();
            request.setUserId(LocalStorage.get("userId",""));
            request.setId(report.getId());
            Logger.json((new Gson().toJson(request)));
            String url = "https://service.example/" + getBaseApplication().getAppType() + "/report/unlock";
            Logger.d(url);
            OkGo.<String>post(url).tag(this)
                    .upJson(new Gson().toJson(request)).execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    // The regex "\\\\" matches one literal backslash, so every backslash is
                    // stripped from the logged JSON, which makes escaped URLs and quotes readable.
                    String logUrl = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping()
                            .create().toJson(request).replaceAll("\\\\","");
                    Logger.d(logUrl);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    if (response.isSuccessful()){
                        BaseResponse baseResponse = new Gson().fromJson(response.body(),BaseResponse.class);
                        // Only HTTP success plus a body code of 200 opens the report; an empty
                        // body, which Gson parses to null, or any other code shows the points
                        // dialog instead.
                        if (baseResponse!=null && 200 == baseResponse.getCode()){
                            //解锁成功后报告详情
                            ReportDetailFragment webFragment = new ReportDetailFragment();
                            Bundle bundle = new Bundle();
                            String url = "https://service.example/" + getBaseApplication().getAppType() + "/report/view";
                            // "target" holds the view URL without a query. "args" is added only
                            // for "bp" and "bg"; for "pulFace", "pulFinger" and any other type,
                            // args stays empty and the key is absent.
                            bundle.putString("target", url);
                            String args = "";
                            // getAppType must not be null here, because a switch on a null String
                            // throws NullPointerException.
                            switch (getBaseApplication().getAppType()){
                                case "bp":
                                    args = "?id="+report.getId()+"&pressureUnit="+ LocalStorage.get("unitBp",getString(R.string.unit_bp_mmhg))+"&weightUnit="+ LocalStorage.get("unitWeight",getString(R.string.unit_weight_kg));
                                    break;
                                case "bg":
                                    args = "?id="+report.getId()+"&bloodGlucoseUnit="+ LocalStorage.get("unitGlu",getString(R.string.unit_glu_mmol))+"&weightUnit="+ LocalStorage.get("unitWeight",getString(R.string.unit_weight_kg));
                                    break;
                                case "pulFace":
                                case "pulFinger":
                                default:
                                    break;
                            }
                            if (!TextUtils.isEmpty(args)){
                                bundle.putString("args", args);
                            }
                            // Example: for app type "bg" and report id 7, "target" is
                            // ".../bg/report/view" and "param_url" is that plus
                            // "?id=7&bloodGlucoseUnit=...&weightUnit=...". Unlike the status path,
                            // the id comes from the report, not the message, and the bundle adds
                            // "summary" but has no "reportId".
                            bundle.putString("param_url", url+args);
                            bundle.putLong("clickTime", System.currentTimeMillis());
                            bundle.putString("summary", report.getSummary());
                            webFragment.setArguments(bundle);
                            // The same full URL given as "param_url" is passed to preloadSonic
                            // before the fragment is started.
                            preloadSonic(url+args);

                            startFragment(webFragment, true);
                        }else {
                            dialogPointTaskTip();
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // A network failure shows both the points dialog and a failure toast, while a
                    // rejected body code shows the dialog alone.
                    dialogPointTaskTip();
                    RxToast.normal(getString(R.string.tip_unlock_failure));
                }
            });
        }

    }


    /**
     * Asks the user to confirm unlocking; a null report returns before any dialog is built, and
     * cancel or a tap outside leaves the report locked.
     */
    private void dialogUnlockReport(final BPReport report) {
        if (report == null) return;
        final AppCompatDialog dialog = new AppCompatDialog(getBaseActivity(), R.style.QMUI_Dialog);
        View contentView = View.inflate(getBaseActivity(), R.layout.dialog_version_update, null);
        final QMUIAlphaTextView title = contentView.findViewById(R.id.dialog_title);
        final QMUIAlphaTextView content = contentView.findViewById(R.id.dialog_content);
        final QMUIAlphaTextView cancel = contentView.findViewById(R.id.dialog_cancel);
        final QMUIAlphaTextView divider = contentView.findViewById(R.id.dialog_divider_vertical);
        final QMUIAlphaTextView confirm = contentView.findViewById(R.id.dialog_confirm);
        //设置文字
        confirm.setText(getString(R.string.common_confirm));
        cancel.setText(getString(R.string.common_cancel));
        confirm.setTextColor(getResources().getColor(R.color.text_color_blue));
        cancel.setTextColor(getResources().getColor(R.color.text_color_black));
        // Report type "w" selects the week string, "m" the month string, and any other value, null
        // included, the quarter string; the dates follow in parentheses, as in "(start——end)".
        title.setText(("w".equals(report.getReportType()) ? getString(R.string.analysis_report_week) : ("m".equals(report.getReportType())) ? getString(R.string.analysis_report_month) : getString(R.string.analysis_report_quarter)) + "(" + report.getStartDate() + "——" + report.getEndDate() + ")");
        // The trimmed title is reused inside the body text, with the report's coin cost placed
        // between the before and after tip strings.
        content.setText(getString(R.string.analysis_report_unlock) + title.getText().toString().trim() + getString(R.string.analysis_report_unlock_tip_before) + report.getCostCoin() + getString(R.string.analysis_report_unlock_tip_after));

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getBaseActivity());
        int screenHeight = QMUIDisplayHelper.getScreenHeight(getBaseActivity());
        lp.width = (screenWidth >= screenHeight ? screenHeight : screenWidth) - QMUIDisplayHelper.dp2px(getBaseActivity(), 90);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // unlock only starts the request, so the dialog closes at once and the outcome
                // arrives later in unlock's callbacks.
                unlock(report);
                dialog.dismiss();
            }
        });
    }

}
