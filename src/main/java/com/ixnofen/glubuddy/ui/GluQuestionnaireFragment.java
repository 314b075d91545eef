/*
 * Walks the user through a server-driven questionnaire one question at a time. Each Next posts the
 * current question id and its comma-joined answer values, and the server replies with the
 * following question. That reply replaces questionItem, and the old question is pushed on
 * questionItems so Previous can pop back without a request. Choice clicks and typed answers are
 * copied into the application-wide answer list as they are made. On the last question, the stored
 * answers whose ids lie on the visited path are posted together, and on success a result fragment
 * is started.
 */
package com.ixnofen.glubuddy.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixnofen.glubuddy.GluApplication;
import com.ixnofen.glubuddy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.QuestionAnswer;
import com.prilavo.kiwi_common.entity.QuestionItem;
import com.prilavo.kiwi_common.entity.QuestionOption;
import com.prilavo.kiwi_common.entity.request.AddQuestionAnswerRequest;
import com.prilavo.kiwi_common.entity.request.QuestionItemRequest;
import com.prilavo.kiwi_common.entity.response.QuestionItemResponse;
import com.prilavo.kiwi_common.widget.NoScrollListview;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GluQuestionnaireFragment extends BaseFragment {


    @BindView(R.id.topbar)
    QMUITopBar topbar;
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

    @BindView(R.id.value_fillup)
    AppCompatEditText valueFillup;
    Unbinder unbinder;
    private String healthInspectId;
    private String healthInspectTitle;
    /**
     * Stack of questions passed on the way to the current one, oldest first. The first push
     * happens when questionItem is still null, so the bottom entry is null.
     */
    private List<QuestionItem> questionItems = new ArrayList<>();
    private QuestionItem previousQuestionItem;
    /**
     * The question on screen; it stays null until the first server reply is accepted.
     */
    private QuestionItem questionItem;


    @Override
    public int index() {
        return -1;
    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_questionnaire_glu, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, since init reads the top bar and the first
        // reply fills the rest.
        init();
    }

    private OptionsListAdapter adapter;

    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        Bundle bundle = getArguments();
        // With no arguments, healthInspectId stays null, so nextQuestionItem and
        // previousQuestionItem return at once and no question is ever loaded.
        if (bundle != null) {
            healthInspectId = bundle.getString("healthInspectId", "");
            healthInspectTitle = bundle.getString("healthInspectTitle", getString(R.string.health_inspect));
            topbar.setTitle(healthInspectTitle);
        } else {
            healthInspectTitle = getString(R.string.health_inspect);
        }

        topbar.setTitle(healthInspectTitle);
        // An empty id and empty values ask the server for the first question. The answer checks in
        // nextQuestionItem are skipped here because questionItem is still null.
        nextQuestionItem("", "");
    }

    /**
     * Redraws every view for questionItem. It does nothing when there is no question, or when a
     * radio or checkbox question has no option list, because the click handlers index into that
     * list. Example: orderNum 1 of totalQues 5 hides Previous, while orderNum 5 of 5 relabels Next
     * as the submit text.
     */
    private void updateQuestion() {
        if (questionItem == null) {
            return;
        }
        if (("radio".equals(questionItem.getInputType()) || "checkbox".equals(questionItem.getInputType()))
                && questionItem.getOptionList() == null) {
            return;
        }
        // A fresh adapter is built for each question, so rows always come from the current option
        // list.
        adapter = new OptionsListAdapter(getBaseActivity(), questionItem.getOptionList(), lvOptions);
        lvOptions.setAdapter(adapter);

        tvPaperName.setText(questionItem.getQuesType());
        tvSequence.setText("" + questionItem.getOrderNum());
        tvTotalCount.setText("/" + questionItem.getTotalQues());
        questionPrevious.setText(getString(R.string.previous_question));
        questionNext.setText(getString(R.string.next_question));

        tvDescription.setText(questionItem.getTitle());
        tvDescription.setTypeface(Typeface.DEFAULT_BOLD);
        questionPrevious.setVisibility(1 == questionItem.getOrderNum() ? View.GONE : View.VISIBLE);
        if (questionItem.getOrderNum() == questionItem.getTotalQues()) {
            questionNext.setText(getString(R.string.common_submit));
        }
        String type = questionItem.getInputType();
        // The edit box is shown only for input questions; choice questions use the option list
        // alone.
        valueFillup.setVisibility("input".equals(type) ? View.VISIBLE : View.GONE);
        if ("radio".equals(type)) {
            //RadioButton
            tvDescription.setText(getString(R.string.single_choice_question) + " " + questionItem.getOrderNum() + "." + questionItem.getTitle());
            lvOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Redraws the rows so each check mark follows the ListView's single checked
                    // position, then records the choice.
                    GluQuestionnaireFragment.this.adapter.notifyDataSetChanged();
                    keepAnswerData();
                }
            });
        } else if ("checkbox".equals(type)) {
            tvDescription.setText(getString(R.string.multiple_choice_question) + " " + questionItem.getQuesNo() + "." + questionItem.getTitle());
            lvOptions.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            //CheckBox; the "-1" option excludes all other options
            lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The option whose value is "-1" excludes all others. Example: options A(1),
                    // B(2) and None(-1) with A and B checked; clicking None unchecks A and B and
                    // leaves None checked, and clicking A afterwards unchecks None.
                    boolean checked = lvOptions.isItemChecked(position);
                    if ("-1".equals((questionItem.getOptionList().get(position)).getValue())) {
                        if (checked) {
                            // getCheckedItemIds returns adapter ids, and getItemId returns the
                            // position, so each id is cast back to an index into the option list.
                            long[] ids = lvOptions.getCheckedItemIds();
                            for (int i = 0; i < ids.length; i++) {
                                long optionId = ids[i];
                                if (!"-1".equals((questionItem.getOptionList().get((int) optionId)).getValue())) {
                                    lvOptions.setItemChecked((int) optionId, false);
                                }
                            }
                            // Keeps the clicked "-1" option checked once the others are cleared.
                            lvOptions.setItemChecked(position, true);
                        }
                    } else {
                        if (checked) {
                            long[] ids = lvOptions.getCheckedItemIds();
                            for (int i = 0; i < ids.length; i++) {
                                long optionId = ids[i];
                                if ("-1".equals((questionItem.getOptionList().get((int) optionId)).getValue())) {
                                    lvOptions.setItemChecked((int) optionId, false);
                                }
                            }
                        }
                    }
                    GluQuestionnaireFragment.this.adapter.notifyDataSetChanged();
                    keepAnswerData();
                }
            });
        } else if ("input".equals(type)) {
            //input
            tvDescription.setText(getString(R.string.fillup_question) + " " + questionItem.getQuesNo() + "." + questionItem.getTitle());
            // Clears the box, so a returned-to input question shows empty text even though its
            // stored answer stays in the answer list.
            valueFillup.setText("");
        }
        // A new adapter clears the ListView's checks, so a question returned to shows its answer
        // again from the option flags.
        if (questionItem.getOptionList() != null) {
            for (int i = 0; i < questionItem.getOptionList().size(); i++) {
                lvOptions.setItemChecked(i, 1 == questionItem.getOptionList().get(i).getChecked());
            }
        }


    }


    /**
     * Next first requires an answer on the last question, then submits. On any other question, it
     * needs a question id, collects the values and asks for the next question. The values are the
     * typed text, or each checked option's value once in option order. Example: options with
     * values 1 and 3 checked send "1,3".
     */
    @OnClick({R.id.question_next, R.id.question_previous})
    public void onViewClicked(View view) {

        // Redraws the rows so the check marks match the ListView before the click is handled.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        switch (view.getId()) {
            case R.id.question_previous:

                previousQuestionItem();


                break;
            case R.id.question_next:
                // No question is loaded yet, for example after the first request failed, so Next
                // retries the first question.
                if (questionItem == null) {
                    nextQuestionItem("", "");
                    return;
                }

                if (questionItem.getOrderNum() == questionItem.getTotalQues()) {
                    if ("input".equals(questionItem.getInputType())) {
                        if (TextUtils.isEmpty(valueFillup.getText())) {
                            RxToast.normal(getString(R.string.tip_please_input_answer));
                            return;
                        }
                        storeAnswer(valueFillup.getText().toString().trim());
                    } else if (lvOptions.getCheckedItemIds().length <= 0) {
                        RxToast.normal(getString(R.string.tip_please_select_answer));
                        return;
                    }
                    submitQuestionAnswer();
                    return;
                }

                List<String> values = new ArrayList<>();
                if (TextUtils.isEmpty(questionItem.getId())) {
                    RxToast.normal(getString(R.string.tip_question_id_null));
                    return;
                }
                if ("input".equals(questionItem.getInputType())) {
                    String value = valueFillup.getText().toString().trim();
                    values.add(value);
                    // Typed text is not tracked while typing, so an input answer is stored only
                    // when Next is pressed.
                    storeAnswer(value);

                } else {
                    for (QuestionOption option : questionItem.getOptionList()) {
                        if (1 == option.getChecked() && !values.contains(option.getValue())) {
                            values.add(option.getValue());
                        }
                    }
                }

                nextQuestionItem(questionItem.getId(), StringUtils.join(values, ","));
                break;
        }
    }

    /**
     * Pops the last pushed question back into questionItem and redraws it with no request. Its
     * earlier checks come back from the option flags kept on that object. The popped question is
     * dropped from the path, so submitQuestionAnswer no longer sends its stored answer.
     */
    private void previousQuestionItem() {
        if (TextUtils.isEmpty(healthInspectId)) {
            return;
        }

        questionItem = questionItems.get(questionItems.size() - 1);
        questionItems.remove(questionItems.size() - 1);

        updateQuestion();
    }

    /**
     * Guards come first: there must be an inspect id, and a loaded question must already have a
     * checked option or non-empty text. It then posts srhId, quesId and values as JSON, and the
     * reply decides the next question.
     */
    private void nextQuestionItem(String nextQuesId, String nextValue) {
        if (TextUtils.isEmpty(healthInspectId)) {
            return;
        }
        // Reads the checks shown for the current question; the request below must not replace it
        // while it is unanswered.
        long[] ids = lvOptions.getCheckedItemIds();

        if (questionItem != null && !"input".equals(questionItem.getInputType()) && ids.length <= 0) {
            RxToast.normal(getString(R.string.tip_please_select_answer));
            return;
        }

        if (questionItem != null && "input".equals(questionItem.getInputType()) && TextUtils.isEmpty(valueFillup.getText())) {
            RxToast.normal(getString(R.string.tip_please_input_answer));
            return;
        }

        QuestionItemRequest beanRequest = new QuestionItemRequest();
        beanRequest.setSrhId(healthInspectId);
        beanRequest.setQuesId(nextQuesId);
        beanRequest.setValues(nextValue);

        Logger.json(new Gson().toJson(beanRequest));
        String url = "https://www.survey-host.example/srh/ques/next";
        Logger.d(url);
        // The request is tagged with this fragment, so OkGo can cancel it by that tag.
        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(beanRequest))
                .execute(new StringCallback() {
                             @Override
                             public void onSuccess(Response<String> response) {
                                 // Replies that arrive while the fragment is not visible are
                                 // dropped, so no view is touched then.
                                 if (response.isSuccessful() && isVisible()) {
                                     Logger.json(response.body());
                                     QuestionItemResponse baseResponse = new Gson().fromJson(response.body(), QuestionItemResponse.class);
                                     if (baseResponse != null) {
                                         // A reply counts as a question only when it has an id and
                                         // is either an input question or carries options. Only
                                         // then is the current question pushed and replaced.
                                         // Otherwise a dialog is shown and the stack is left
                                         // unchanged.
                                         if (baseResponse.getData() != null && !TextUtils.isEmpty(baseResponse.getData().getId()) && ("input".equals(baseResponse.getData().getInputType()) ||
                                                 baseResponse.getData().getOptionList() != null )) {
                                             Logger.i("_____________________________________________________________");
                                             questionItems.add(questionItem);
                                             questionItem = baseResponse.getData();
                                             updateQuestion();
                                         } else {
                                             new AlertDialog.Builder(getBaseActivity()).setMessage(getString(R.string.tip_question_id_null)).create().show();
                                             Logger.i("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                                         }
                                     }
                                 }
                             }

                             @Override
                             public void onError(Response<String> response) {
                                 super.onError(response);
                                 // Shows the HTTP status code and message of the failed request.
                                 RxToast.normal(response.code() + " " + response.message());
                             }

                             @Override
                             public void onFinish() {
                                 super.onFinish();

                             }

                         }
                );
    }

    /**
     * Copies the ListView selection into the option flags and stores the joined values in the
     * app-wide answer list. submitQuestionAnswer later sends the entries for the questions on the
     * current path.
     */
    private void keepAnswerData() {
        List<QuestionAnswer> questionAnswers = ((GluApplication) getBaseApplication()).getQuestionAnswers();
        List<String> values = new ArrayList<>();
        StringBuffer answer = new StringBuffer();
        long[] ids = lvOptions.getCheckedItemIds();
        for (int i = 0; i < ids.length; i++) {
            long checkedId = ids[i];
            // Sets the checked flag on every option the ListView reports as checked, using the id
            // as the option index.
            questionItem.getOptionList().get((int) checkedId).setChecked(1);
            answer.append(questionItem.getOptionList().get((int) checkedId).getName());
            answer.append(" ");

            values.add(questionItem.getOptionList().get((int) checkedId).getValue());
        }

        // Clears the flag on options whose value is not among the checked values, so the flags
        // match the selection. Options that share a value keep the same flag.
        for (int j = 0; j < questionItem.getOptionList().size(); j++) {
            if (!values.contains(questionItem.getOptionList().get(j).getValue())) {
                questionItem.getOptionList().get(j).setChecked(0);
            }
        }

        Logger.d(questionItem.getTitle() + "\n" + answer.toString() + "\n" + StringUtils.join(values, ","));


        // Example: checked options with values 2 and 4 store "2,4", and no checks store an empty
        // string.
        storeAnswer(StringUtils.join(values, ","));
        Logger.json(new Gson().toJson(questionAnswers));
    }

    /**
     * Stores the current question's answer (a typed value, or a choice's joined values) in the
     * app-wide answer list.
     */
    private void storeAnswer(String value) {
        List<QuestionAnswer> questionAnswers = ((GluApplication) getBaseApplication()).getQuestionAnswers();
        QuestionAnswer find = null;
        // Matches on question id, and the last match wins. A re-answered question then keeps a
        // single entry, updated in place; an unseen id is appended. questionItem must have a
        // non-null id here.
        for (QuestionAnswer answer1 : questionAnswers) {
            if (questionItem.getId().equals(answer1.getQuesId())) {
                find = answer1;
            }
        }
        if (find != null) {
            find.setValues(value);
        } else {
            questionAnswers.add(new QuestionAnswer(questionItem.getId(), value));
        }
    }

    /**
     * Sends only the stored answers for questions on the current path, meaning the question on
     * screen plus those on the stack. Example: the path Q1→Q2→Q5, with stored answers for Q1, Q2,
     * Q3 and Q5, sends Q1, Q2 and Q5, because Q3 was popped by going back. It stops with a toast
     * when there is no network.
     */
    private void submitQuestionAnswer() {

        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }

        AddQuestionAnswerRequest beanRequest = new AddQuestionAnswerRequest();
        beanRequest.setUserId(LocalStorage.get("userId", ""));
        List<QuestionAnswer> pathAnswers = new ArrayList<>();
        for (QuestionAnswer stored : ((GluApplication) getBaseApplication()).getQuestionAnswers()) {
            boolean onPath = TextUtils.equals(questionItem.getId(), stored.getQuesId());
            for (QuestionItem item : questionItems) {
                // Skips the null entry at the bottom of the stack.
                if (item != null && TextUtils.equals(item.getId(), stored.getQuesId())) {
                    onPath = true;
                }
            }
            if (onPath) {
                pathAnswers.add(stored);
            }
        }
        beanRequest.setAnswers(pathAnswers);
        Logger.json(new Gson().toJson(beanRequest));

        String url = "https://www.survey-host.example/srh/answer/add";
        Logger.d(url);

        OkGo.<String>post(url)
                .tag(this)
                .upJson(new Gson().toJson(beanRequest))
                .execute(new StringCallback() {
                             @Override
                             public void onStart(Request<String, ? extends Request> request) {
                                 super.onStart(request);
                                 Logger.d(new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create().toJson(request));
                             }

                             @Override
                             public void onSuccess(Response<String> response) {
                                 if (response.isSuccessful() && isVisible()) {
                                     BaseResponse baseResponse = new Gson().fromJson(response.body(), BaseResponse.class);
                                     if (baseResponse != null) {
                                         // The server's message is shown for any reply code; only
                                         // code 200 opens the result screen.
                                         RxToast.normal(baseResponse.getMsg());
                                         if (200 == baseResponse.getCode()) {
                                             GluHealthInspectResultFragment assessmentReportFragment = new GluHealthInspectResultFragment();
                                             // The result page address is built from the inspect
                                             // id and the stored user id. It is passed to
                                             // preloadSonic and, with the id, title and click
                                             // time, to the result fragment.
                                             String url = "https://www.survey-host.example/srh/view/" + healthInspectId + "/" + LocalStorage.get("userId", "");
                                             Bundle bundle = new Bundle();
                                             bundle.putString("healthInspectId", healthInspectId);
                                             bundle.putString("healthInspectTitle", healthInspectTitle);
                                             bundle.putString("param_url", url);
                                             bundle.putLong("clickTime", System.currentTimeMillis());
                                             assessmentReportFragment.setArguments(bundle);
                                             preloadSonic(url);
                                             startFragment(assessmentReportFragment, false);
                                         }
                                     }

                                 }
                             }

                             @Override
                             public void onError(Response<String> response) {
                                 super.onError(response);
                                 RxToast.normal(response.code() + " " + response.message());
                                 response.getException().printStackTrace();
                                 Logger.d(response.getRawResponse());
                             }
                         }
                );
    }

    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView; afterwards the bound fields are null.
        unbinder.unbind();
    }

    /**
     * Draws one row per option and leaves the checked state to the ListView. Each row's check mark
     * is copied from lv.isItemChecked at draw time, so the list must be redrawn after checks
     * change. getItem and getItemId both return the position, and hasStableIds is true, so
     * ListView.getCheckedItemIds yields positions that the fragment casts back to indices.
     */
    public static class OptionsListAdapter extends BaseAdapter {
        private Context mContext;

        public List<QuestionOption> options = new ArrayList<>();
        private ListView lv;

        public OptionsListAdapter(Context context, List<QuestionOption> options, ListView lv) {
            this.mContext = context;
            this.options = options;
            this.lv = lv;
        }

        @Override
        public int getCount() {
            // Input questions may have no option list, which gives an empty list.
            return options == null ? 0 : options.size();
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
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // A new row is inflated on every call without reusing the view passed in, so no row
            // keeps stale state.
            View mView = inflater.inflate(R.layout.list_item_option, null);
            CheckedTextView label = (CheckedTextView) mView.findViewById(R.id.ctv_name);
            TextView option = (TextView) mView.findViewById(R.id.tv_option);

            option.setText(options.get(position).getName());
            updateBackground(position, label);

            return mView;
        }



        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        public void updateBackground(int position, CheckedTextView label) {
            if (lv.isItemChecked(position)) {
                label.setChecked(true);
            } else {
                label.setChecked(false);
            }
        }
    }

}
