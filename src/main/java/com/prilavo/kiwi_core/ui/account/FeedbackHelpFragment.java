/*
 * Lists the user's feedback entries through AccountListFragment and offers AddFeedbackFragment for
 * new ones. Each row shows the content on top, and below it the type label, the status text from
 * WorkUtil.feedbackStatus and the creation time, joined by " · ".
 */
package com.prilavo.kiwi_core.ui.account;

import com.google.gson.JsonObject;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.WorkUtil;
import com.prilavo.kiwi_core.R;

/**
 * 反馈与帮助: the user's feedback with its status; "New" opens AddFeedbackFragment.
 */
public class FeedbackHelpFragment extends AccountListFragment {

    @Override
    protected String title() {
        return getString(R.string.account_feedback_help);
    }

    @Override
    protected String url() {
        return "https://www.service.example/feedback/list";
    }

    @Override
    protected String[] row(JsonObject item) {
        // Any type other than "suggestion", a missing one included, is labelled as an issue.
        String type = "suggestion".equals(text(item, "type")) ? getString(R.string.label_add_feedback_suggestion) : getString(R.string.label_add_feedback_issue);
        return new String[]{text(item, "content"), type + " · " + WorkUtil.feedbackStatus(getBaseActivity(), text(item, "status")) + " · " + text(item, "createTime")};
    }

    @Override
    protected BaseFragment addFragment() {
        return new AddFeedbackFragment();
    }
}
