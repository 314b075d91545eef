/*
 * Shows a feedback form with a problem-or-suggestion choice and a text box, and posts it as JSON
 * when the submit button in the top bar is pressed. onCreateView binds the views, wires the back
 * and submit buttons, and preselects the issue option. submit checks the text, builds the request
 * from the stored user id, the application's app type, the chosen type and the content, then sends
 * it asynchronously. The server's reply decides what happens next: code 200 pops the fragment, and
 * any other code keeps the form open with the server's message shown.
 */
package com.prilavo.kiwi_core.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.vondear.rxtool.view.RxToast;

/**
 * 意见反馈: a problem or a suggestion, sent with /feedback/add.
 */
public class AddFeedbackFragment extends BaseFragment {
    /**
     * Holds the binding made in onCreateView and released in onDestroyView, so the view fields
     * below can be used only between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.add_feedback_issue)
    AppCompatRadioButton addFeedbackIssue;
    @BindView(R.id.add_feedback_suggestion)
    AppCompatRadioButton addFeedbackSuggestion;
    @BindView(R.id.add_feedback_type)
    RadioGroup addFeedbackType;
    @BindView(R.id.add_feedback_content_title)
    QMUIAlphaTextView addFeedbackContentTitle;
    @BindView(R.id.add_feedback_content)
    AppCompatEditText addFeedbackContent;
    @BindView(R.id.add_feedback_content_container)
    ConstraintLayout addFeedbackContentContainer;
    @BindView(R.id.add_feedback_screenshots_title)
    QMUIAlphaTextView addFeedbackScreenshotsTitle;
    @BindView(R.id.add_feedback_screenshots)
    RecyclerView addFeedbackScreenshots;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_feedback, container, false);
        // Binding has to come before any view field is touched, because the top bar calls just
        // below read topbar.
        unbinder = ButterKnife.bind(this, view);
        topbar.setTitle(getString(R.string.account_feedback_help));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // Preselecting the issue button makes "issue" the default request type until the user
        // switches to suggestion.
        addFeedbackIssue.setChecked(true);
        // The right-hand button reuses the account_list_add id only as its view id; its click is
        // handled by the listener set below.
        Button submit = topbar.addRightTextButton(getString(R.string.common_submit), R.id.account_list_add);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, so the fields above must not be touched again until
        // onCreateView binds a new view.
        unbinder.unbind();
    }

    private void submit() {
        // The text is trimmed first, so input made only of spaces counts as empty and is stopped
        // by the tip toast before any request is built.
        String content = addFeedbackContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            RxToast.normal(getString(R.string.tip_feedback_content));
            return;
        }
        JsonObject request = new JsonObject();
        request.addProperty("userId", LocalStorage.get("userId", ""));
        request.addProperty("appType", getBaseApplication().getAppType());
        // Only a checked suggestion button sends "suggestion"; every other state, the preselected
        // default included, sends "issue".
        request.addProperty("type", addFeedbackSuggestion.isChecked() ? "suggestion" : "issue");
        request.addProperty("content", content);
        // The request is tagged with this fragment so OkGo can find or cancel it by that tag, and
        // upJson sends the JSON string as the body.
        OkGo.<String>post("https://www.service.example/feedback/add").tag(this).upJson(request.toString()).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                BaseResponse baseResponse = new Gson().fromJson(response.body(), BaseResponse.class);
                // The server's message is shown on every parsed reply, whether or not its code
                // means success.
                RxToast.normal(baseResponse.getMsg());
                // Only code 200 closes the form; any other code leaves the filled form in place so
                // the user can submit again.
                if (200 == baseResponse.getCode()) {
                    popBackStack();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request shows a generic server error and keeps the form open.
                RxToast.normal(getString(R.string.error_server));
            }
        });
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
