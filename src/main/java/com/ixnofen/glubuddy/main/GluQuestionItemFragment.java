/*
 * Shows one question of a questionnaire as a page with a title, a checkable option list and
 * previous/next buttons, and saves the chosen options into the answer list held by GluApplication.
 * newInstance packs the inspection id, zero-based position, question count and question into the
 * arguments. init reads them back in onActivityCreated, after onCreateView has bound the views,
 * and wires listeners according to the question kind. Each save merges this question's values into
 * the shared list, and page changes are requested through local broadcasts whose actions are the
 * package name plus ".next" or ".previous". On the last page the next button submits the whole
 * shared list as JSON and, on a 200 code, opens the result page for the same inspection id.
 */
package com.ixnofen.glubuddy.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ixnofen.glubuddy.GluApplication;
import com.ixnofen.glubuddy.R;
import com.ixnofen.glubuddy.ui.GluHealthInspectResultFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.QuestionAnswer;
import com.prilavo.kiwi_common.entity.QuestionItem;
import com.prilavo.kiwi_common.entity.QuestionOption;
import com.prilavo.kiwi_common.entity.request.AddQuestionAnswerRequest;
import com.prilavo.kiwi_common.widget.NoScrollListview;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GluQuestionItemFragment extends BaseFragment {
    @BindView(R.id.tv_paper_name)
    TextView tvPaperName;
    @BindView(R.id.tv_sequence)
    TextView tvSequence;
    @BindView(R.id.tv_total_count)
    TextView tvTotalCount;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.lv_options)
    NoScrollListview lvOptions;
    @BindView(R.id.question_previous)
    QMUIRoundButton questionPrevious;
    @BindView(R.id.question_next)
    QMUIRoundButton questionNext;
    @BindView(R.id.pager_item)
    LinearLayout pagerItem;
    Unbinder unbinder;
    LocalBroadcastManager mLocalBroadcastManager;
    private String healthInspectId;
    private int index;
    private int total;
    private QuestionItem questionBean;
    private OptionsListAdapter adapter;

    /**
     * Callers pass index as the zero-based page position and total as the page count; init
     * compares index + 1 with total to find the last page, so with total 5 the page built with
     * index 4 shows the submit label instead of the next label.
     */
    public static GluQuestionItemFragment newInstance(String healthInspectId, int index, int total, QuestionItem bean) {
        Bundle args = new Bundle();
        args.putString("healthInspectId", healthInspectId);
        args.putInt("index", index);
        args.putInt("total", total);
        args.putParcelable("healthQuestion", bean);
        GluQuestionItemFragment fragment = new GluQuestionItemFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_pager_question, container, false);
        // The binder is kept so onDestroyView can release the view references once the view is
        // gone.
        unbinder = ButterKnife.bind(this, view);
        return view;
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
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init needs the bound views and getActivity(), so it runs here rather than in
        // onCreateView.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            healthInspectId = bundle.getString("healthInspectId", "");
            index = bundle.getInt("index", 0);
            total = bundle.getInt("total", 0);
            questionBean = bundle.getParcelable("healthQuestion");
        }
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // The adapter uses list positions as item ids, and keepAnswerData relies on that to map
        // checked ids back to entries of the same option list.
        adapter = new OptionsListAdapter(getBaseActivity(), questionBean.getOptionList(), lvOptions, index);
        lvOptions.setAdapter(adapter);
        tvPaperName.setText(questionBean.getQuesType());
        // The shown number is the question's own orderNum, not index + 1, while the total after
        // the slash comes from the arguments.
        tvSequence.setText(questionBean.getOrderNum() + "");
        tvTotalCount.setText("/" + total);
        questionPrevious.setText(getString(R.string.previous_question));
        questionNext.setText(getString(R.string.next_question));
        tvDescription.setText(questionBean.getTitle());
        tvDescription.setTypeface(Typeface.DEFAULT_BOLD);
        // Only the first page (index 0) hides the previous button.
        questionPrevious.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        if (index + 1 == total) {
            // 为最后一页的时候
            questionNext.setText(getString(R.string.common_submit));
        }
        // Even quesNo means single choice and odd means multiple: quesNo 4 gives 0, quesNo 7 gives
        // 1. The two cases differ only in choice mode, heading text and what the listeners do.
        switch (questionBean.getQuesNo() % 2) {
            case 0:
                // 单选
                SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.single_choice_question));
                tvDescription.setText(getString(R.string.single_choice_question) + " " + questionBean.getOrderNum() + "." + questionBean.getTitle());
                lvOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // In single-choice mode a tap both saves the answer and asks to move on, so
                // picking an option advances the page.
                lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        adapter.notifyDataSetChanged();
                        keepAnswerData();
                        Intent i = new Intent(getBaseActivity().getPackageName() + ".next");
                        mLocalBroadcastManager.sendBroadcast(i);
                    }
                });
                questionPrevious.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.notifyDataSetChanged();
                        keepAnswerData();
                        Intent i = new Intent(getBaseActivity().getPackageName() + ".previous");
                        mLocalBroadcastManager.sendBroadcast(i);
                    }
                });
                questionNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On the last page this submits without saving again; in this mode the
                        // answer was already saved when the option was tapped.
                        if (index + 1 == total) {
                            submitQuestionAnswer();
                        } else {
                            adapter.notifyDataSetChanged();
                            keepAnswerData();
                            Intent i = new Intent(getBaseActivity().getPackageName() + ".next");
                            mLocalBroadcastManager.sendBroadcast(i);
                        }
                    }
                });
                break;
            case 1:
                SpannableStringBuilder builder2 = new SpannableStringBuilder(getString(R.string.multiple_choice_question));
                tvDescription.setText(getString(R.string.multiple_choice_question) + " " + questionBean.getOrderNum() + "." + questionBean.getTitle());
                lvOptions.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                // Multiple-choice taps only save, since several options may be toggled before
                // leaving the page.
                lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        adapter.notifyDataSetChanged();
                        keepAnswerData();
                    }
                });
                questionPrevious.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.notifyDataSetChanged();
                        keepAnswerData();
                        Intent i = new Intent(getBaseActivity().getPackageName() + ".previous");
                        mLocalBroadcastManager.sendBroadcast(i);
                    }
                });
                questionNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The answer is saved before either submitting or moving on, so the last
                        // toggled state is what gets sent.
                        adapter.notifyDataSetChanged();
                        keepAnswerData();
                        if (index + 1 == total) {
                            submitQuestionAnswer();
                        } else {
                            Intent i = new Intent(getBaseActivity().getPackageName() + ".next");
                            mLocalBroadcastManager.sendBroadcast(i);
                        }
                    }
                });
                break;
        }

    }

    // 保存用户对于该问题的答案
    private void keepAnswerData() {
        // Rebuilds this question's answer from the ListView's current checks rather than from the
        // tap that triggered the call, so it gives the same result whenever it is called.
        GluApplication application = (GluApplication) getBaseApplication();
        final List<QuestionAnswer> resultList = application.getQuestionAnswers();
        List<String> checkedValues = new ArrayList<>();
        QuestionAnswer currentQuestion = null;
        StringBuffer sb = new StringBuffer();
        // getCheckedItemIds returns ids only when the adapter reports stable ids, and here ids
        // equal positions, so ids 0 and 2 pick the first and third options.
        long[] checkedItemIds = lvOptions.getCheckedItemIds();
        for (int i = 0; i < checkedItemIds.length; i++) {
            long checkedItemId = checkedItemIds[i];
            sb.append(questionBean.getOptionList().get((int) checkedItemId).getName());
            sb.append(" ");
            checkedValues.add(questionBean.getOptionList().get((int) checkedItemId).getValue());
        }
        // The toast lists the picked option names separated by spaces; with nothing checked it is
        // empty.
        RxToast.normal(sb.toString());
        // The loop does not stop at a match, so if the list ever held two answers for this
        // question id the later one is the one updated.
        for (QuestionAnswer resultItem : resultList) {
            if (questionBean.getId().equals(resultItem.getQuesId())) {
                currentQuestion = resultItem;
            }
        }
        // An existing entry is overwritten and otherwise one is appended, keeping one entry per
        // question; values "A" and "C" join to "A,C", and no checks store an empty string.
        if (currentQuestion != null) {
            currentQuestion.setValues(StringUtils.join(checkedValues, ","));
        } else {
            resultList.add(new QuestionAnswer(questionBean.getId(), StringUtils.join(checkedValues, ",")));
        }
        Logger.json(new Gson().toJson(resultList));
    }

    private void submitQuestionAnswer() {
        // Without a connection nothing is sent; the answers stay in the shared list, so a later
        // press can send them.
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }
        AddQuestionAnswerRequest answerRequest = new AddQuestionAnswerRequest();
        // The user id comes from local storage and defaults to an empty string.
        answerRequest.setUserId(LocalStorage.get("userId", ""));
        GluApplication application = (GluApplication) getBaseApplication();
        List<QuestionAnswer> resultList = application.getQuestionAnswers();
        answerRequest.setAnswers(resultList);
        Logger.json(new Gson().toJson(answerRequest));
        String url = "https://www.health-service.example/srh/answer/add";
        Logger.d(url);
        // tag(this) ties the request to this fragment so it can be cancelled by tag; the body is
        // the request serialized by Gson.
        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(answerRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Responses that are not successful, or that arrive after the fragment
                        // stopped being visible, are dropped without any feedback.
                        if (!response.isSuccessful())
                            return;
                        if (!isVisible()) {
                            return;
                        }
                        BaseResponse baseResponse = new Gson().fromJson(response.body(), BaseResponse.class);
                        if (baseResponse != null) {
                            RxToast.normal(baseResponse.getMsg());
                            // Only code 200 leaves the questionnaire, passing on the inspection id
                            // this page was created with; any other code just shows the server
                            // message.
                            if (200 == baseResponse.getCode()) {
                                GluHealthInspectResultFragment fragment = new GluHealthInspectResultFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("healthInspectId", healthInspectId);
                                fragment.setArguments(bundle);
                                GluQuestionItemFragment.this.startFragment(fragment, false);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The exception message is shown when present, otherwise the generic
                        // network-lost text, and only while the fragment is visible.
                        response.getException().printStackTrace();
                        if (isVisible()) {
                            String msg = response.getException().getMessage();
                            RxToast.normal(msg != null ? msg : getString(R.string.tip_network_lost));
                        }
                    }
                });
    }

    /**
     * Feeds the option list; items and item ids are plain positions, which keepAnswerData casts
     * back to indexes into the option list.
     */
    public static class OptionsListAdapter extends BaseAdapter {
        public List<QuestionOption> options;
        private Context mContext;
        private ListView lv;
        private int index;

        public OptionsListAdapter(Context mContext, List<QuestionOption> options, ListView lv, int index) {
            this.mContext = mContext;
            this.options = options;
            this.lv = lv;
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each redraw
            // after notifyDataSetChanged builds fresh rows.
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_option, null);
            CheckedTextView ctv = (CheckedTextView) view.findViewById(R.id.ctv_name);
            TextView tvOption = (TextView) view.findViewById(R.id.tv_option);
            tvOption.setText(options.get(position).getName());
            updateBackground(position, ctv);
            return view;
        }

        /**
         * Copies the ListView's check state for this row onto its CheckedTextView; the ListView,
         * not the adapter, owns the selection.
         */
        public void updateBackground(int position, CheckedTextView ctv) {
            if (lv.isItemChecked(position)) {
                ctv.setChecked(true);
            } else {
                ctv.setChecked(false);
            }
        }

        /**
         * This must stay true: without stable ids getCheckedItemIds returns an empty array and
         * every saved answer would be empty.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

    }
}
