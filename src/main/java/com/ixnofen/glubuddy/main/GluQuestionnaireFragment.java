/*
 * Runs a server-driven health questionnaire one question at a time. init requests the first
 * question, and each Next press sends the current question's id and its comma-joined answer values
 * to get the next one. Each question being left is pushed onto questionItems, so Previous can pop
 * it and redisplay it. updateQuestion rebuilds the screen from the current item, including the
 * option checked flags. Choice answers go into the application-wide answer list on every tap, and
 * typed answers go in when Next or Submit is pressed. On the last question, Submit posts that list
 * with the stored user id and, when the body code is 200, opens the result fragment.
 */
package com.ixnofen.glubuddy.main;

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
import android.widget.AbsListView;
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
import com.ixnofen.glubuddy.GluApplication;
import com.ixnofen.glubuddy.R;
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
    @BindView(R.id.tv_paper_name)
    TextView  tvPaperName;
    @BindView(R.id.tv_sequence)
    TextView  tvSequence;
    @BindView(R.id.tv_total_count)
    TextView  tvTotalCount;
    @BindView(R.id.tv_description)
    TextView  tvDescription;
    @BindView(R.id.lv_options)
    NoScrollListview lvOptions;
    @BindView(R.id.question_previous)
    QMUIRoundButton  questionPrevious;
    @BindView(R.id.question_next)
    QMUIRoundButton  questionNext;
    @BindView(R.id.pager_item)
    LinearLayout     pagerItem;
    @BindView(R.id.topbar)
    QMUITopBar       topbar;
    @BindView(R.id.value_fillup)
    AppCompatEditText valueFillup;
    Unbinder unbinder;

    /**
     * Stack of the questions behind the current one; each accepted next-question response pushes
     * the item being left, which is still null for the very first response.
     */
    private List<QuestionItem> questionItems = new ArrayList<>();
    /**
     * Null until the first accepted response; onViewClicked and nextQuestionItem use null to skip
     * answer validation.
     */
    private QuestionItem       questionItem;
    private QuestionItem       previousQuestionItem;
    private OptionsListAdapter adapter;
    /**
     * Read from the fragment arguments; when it is empty, both previousQuestionItem and
     * nextQuestionItem return without doing anything.
     */
    private String             healthInspectId;
    private String             healthInspectTitle;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_questionnaire_glu, container, false);
        // Kept so onDestroyView can clear the bound view fields and click listeners.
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only after onCreateView has bound the views, because init uses topbar and, through
        // nextQuestionItem, lvOptions.
        init();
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
        // After this, every bound view field is null, which is why the request callbacks check
        // getView() or isVisible() before updating the screen.
        unbinder.unbind();
    }


    @OnClick({R.id.question_previous, R.id.question_next})
    public void onViewClicked(View view) {
        // Redraws the rows so each CheckedTextView matches the list's current checked positions
        // before moving on.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        switch (view.getId()) {
            case R.id.question_previous:
                previousQuestionItem();
                break;
            case R.id.question_next:
                // No question loaded yet (the first fetch failed or has not returned), so the
                // first question is fetched again with an empty id and empty values.
                if (questionItem == null) {
                    nextQuestionItem("", "");
                } else if (questionItem.getOrderNum() == questionItem.getTotalQues()) {
                    if ("input".equals(questionItem.getInputType())) {
                        if (TextUtils.isEmpty(valueFillup.getText())) {
                            RxToast.normal(getString(R.string.tip_please_input_answer));
                            break;
                        }
                        keepInputAnswer(valueFillup.getText().toString().trim());
                    } else if (lvOptions.getCheckedItemIds().length <= 0) {
                        RxToast.normal(getString(R.string.tip_please_select_answer));
                        break;
                    }
                    submitQuestionAnswer();
                } else {
                    // Intermediate question: the answer values are collected so the server can
                    // choose the next question from them.
                    List<String> values = new ArrayList<>();
                    if (!TextUtils.isEmpty(questionItem.getId())) {
                        if ("input".equals(questionItem.getInputType())) {
                            values.add(valueFillup.getText().toString().trim());
                            keepInputAnswer(valueFillup.getText().toString().trim());
                        } else {
                            //获取已选答案的数值
                            for (QuestionOption item : questionItem.getOptionList()) {
                                // Only options flagged checked are taken, without duplicates; for
                                // example, checked options with values "2" and "5" are sent as
                                // "2,5".
                                if (1 == item.getChecked() && !values.contains(item.getValue())) {
                                    values.add(item.getValue());
                                }
                            }
                        }

                        nextQuestionItem(questionItem.getId(), StringUtils.join(values, ","));
                    } else {
                        // A current question without an id cannot be answered, so nothing is
                        // requested.
                        RxToast.normal(getString(R.string.tip_question_id_null));

                    }
                }
                break;
            default:
                break;
        }
    }

    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            healthInspectId = bundle.getString("healthInspectId", "");
            // If the argument is missing, the default health-inspect title is used.
            healthInspectTitle = bundle.getString("healthInspectTitle", getString(R.string.health_inspect));
            topbar.setTitle(healthInspectTitle);
        } else {
            healthInspectTitle = getString(R.string.health_inspect);
        }
        topbar.setTitle(healthInspectTitle);
        // questionItem is still null at this point, so nextQuestionItem skips its answer checks
        // and sends an empty id and empty values.
        nextQuestionItem("","");
    }

    private void updateQuestion() {
        if (questionItem != null && questionItem.getOptionList() != null) {
            // A new adapter is built for each question over that question's own option list, so
            // the checked flags that keepAnswerData writes stay in the item that is later pushed
            // onto the stack.
            adapter = new OptionsListAdapter(getBaseActivity(), questionItem.getOptionList(), lvOptions);
            lvOptions.setAdapter(adapter);

            tvPaperName.setText(questionItem.getQuesType());
            tvSequence.setText(String.valueOf(questionItem.getOrderNum()));
            tvTotalCount.setText("/" + String.valueOf(questionItem.getTotalQues()));
            questionPrevious.setText(getString(R.string.previous_question));
            questionNext.setText(getString(R.string.next_question));

            tvDescription.setText(questionItem.getTitle());
            tvDescription.setTypeface(Typeface.DEFAULT_BOLD);


            // Previous is hidden on question 1, so the stack is only popped from later questions.
            questionPrevious.setVisibility(1 == questionItem.getOrderNum() ? View.GONE : View.VISIBLE);
            if (questionItem.getOrderNum() == questionItem.getTotalQues()) {
                questionNext.setText(getString(R.string.common_submit));
            }

            String inputType = questionItem.getInputType();

            valueFillup.setVisibility("input".equals(inputType) ? View.VISIBLE : View.GONE);

            if ("radio".equals(inputType)) {
                tvDescription.setText(getString(R.string.single_choice_question) + " " + questionItem.getOrderNum() + "." + questionItem.getTitle());
                lvOptions.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
                // Each tap redraws the rows and stores the answer immediately, so the shared
                // answer list always matches the current selection.
                lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        adapter.notifyDataSetChanged();
                        keepAnswerData();
                    }
                });
            } else if ("checkbox".equals(inputType)) {
                tvDescription.setText(getString(R.string.multiple_choice_question) + " " + questionItem.getQuesNo() + "." + questionItem.getTitle());
                lvOptions.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
                lvOptions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        adapter.notifyDataSetChanged();
                        keepAnswerData();
                    }
                });

            } else if ("input".equals(inputType)) {
                tvDescription.setText(getString(R.string.fillup_question) + " " + questionItem.getQuesNo() + "." + questionItem.getTitle());
                // The field is cleared for every input question, so a typed answer is not shown
                // again after going back.
                valueFillup.setText("");
            }
            // Restores the list's checked state from the options' flags, so a question reached
            // through Previous shows the choices made earlier.
            for (int i = 0; i < questionItem.getOptionList().size(); i++) {
                lvOptions.setItemChecked(i, 1 == questionItem.getOptionList().get(i).getChecked());
            }
        }

    }

    /**
     * Pops the most recently pushed question and makes it current; the question being left is not
     * pushed again, so Next fetches it anew from the server.
     */
    private void previousQuestionItem() {
        if (TextUtils.isEmpty(healthInspectId)) {
            return;
        }
        questionItem = questionItems.get(questionItems.size()-1);
        questionItems.remove(questionItems.size()-1);
        updateQuestion();
    }

    private void nextQuestionItem(String quesId, String values) {
        if (TextUtils.isEmpty(healthInspectId)) {
            return;
        }
        // These ids equal row positions, because the adapter reports stable ids that are its
        // positions.
        long[] positions = lvOptions.getCheckedItemIds();
        // A choice question with no selection, or an input question with an empty field, is
        // rejected before any request is sent.
        if (questionItem != null && !"input".equals(questionItem.getInputType()) && positions.length <= 0) {
            RxToast.normal(getString(R.string.tip_please_select_answer));
            return;
        }
        if (questionItem != null &&"input".equals(questionItem.getInputType()) && TextUtils.isEmpty(valueFillup.getText())) {
            RxToast.normal(getString(R.string.tip_please_input_answer));
            return;
        }

        QuestionItemRequest request = new QuestionItemRequest();
        request.setSrhId(healthInspectId);
        request.setQuesId(quesId);
        request.setValues(values);

        Logger.json(new Gson().toJson(request));
        Logger.d("https://www.service.example/srh/ques/next");
        OkGo.<String>post("https://www.service.example/srh/ques/next")
                .tag(this)
                .upJson(new Gson().toJson(request))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            // The view was destroyed while the request was in flight; the bound
                            // fields are null after unbind, so nothing is updated.
                            if (getView() == null) {
                                return;
                            }
                            Logger.json(response.body());
                            QuestionItemResponse itemResponse = new Gson().fromJson(response.body(), QuestionItemResponse.class);
                            if (itemResponse != null) {
                                RxToast.normal(itemResponse.getMsg());
                                // The question advances only when the data has a non-empty id and
                                // a non-null option list, input questions included; otherwise a
                                // dialog is shown and the current question stays.
                                if (itemResponse.getData() != null && !TextUtils.isEmpty(itemResponse.getData().getId()) && itemResponse.getData().getOptionList() != null) {
                                    Logger.i("_____________________________________________________________");
                                    // The item being left is pushed before it is replaced, which
                                    // is the order previousQuestionItem relies on.
                                    questionItems.add(questionItem);
                                    questionItem = itemResponse.getData();
                                    updateQuestion();
                                }  else {
                                    new AlertDialog.Builder(getBaseActivity())
                                            .setMessage(getString(R.string.tip_question_id_null))
                                            .create()
                                            .show();
                                    Logger.i("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Shows the HTTP status code and message; the current question does not
                        // change.
                        RxToast.normal(response.code() + " " + response.message());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                    }
                });
    }


    //data structure:
    //quesId -- id
    //values -- join(values, ",")
    private void keepAnswerData() {

        // This list lives in the application object, so answers persist while the user moves
        // between questions and are what submitQuestionAnswer sends.
        List<QuestionAnswer> questionAnswers = ((GluApplication) getBaseApplication()).getQuestionAnswers();

        List<String> values = new ArrayList<>();
        StringBuffer names = new StringBuffer();
        // The ids are row positions and are used directly as option indexes; for example, with
        // three options and ids [0, 2], options 0 and 2 get checked = 1 and option 1 is reset to 0
        // below.
        long[] positions = lvOptions.getCheckedItemIds();
        for (int i = 0; i < positions.length; i++) {
            long item = positions[i];
            questionItem.getOptionList().get((int) item).setChecked(1);
            names.append(questionItem.getOptionList().get((int) item).getName()).append(" ");
            values.add(questionItem.getOptionList().get((int) item).getValue());
        }
        //此题共包含n个选项, 将答过的选项的check字段置为1, 没有被答过的选项的check字段置为0
        for (int i = 0; i < questionItem.getOptionList().size(); i++) {
            if (!values.contains(questionItem.getOptionList().get(i).getValue())) {
                questionItem.getOptionList().get(i).setChecked(0);
            }
        }
        Logger.d(questionItem.getTitle() + "\n" + names.toString() + "\n" + StringUtils.join(values, ","));

        QuestionAnswer existedItem = null;
        // The loop does not stop at a match, so if several entries share the id, the last one is
        // updated.
        for (QuestionAnswer item: questionAnswers) {
            if (questionItem.getId().equals(item.getQuesId())) {
                existedItem = item;
            }
        }
        // Upsert by question id: the existing entry gets the new values, and otherwise one new
        // entry is appended.
        if (existedItem != null) {
            existedItem.setValues(StringUtils.join(values, ","));
        } else {
            existedItem = new QuestionAnswer(questionItem.getId(), StringUtils.join(values, ","));
            questionAnswers.add(existedItem);
        }
        Logger.json(new Gson().toJson(questionAnswers));
    }

    /**
     * Upserts a typed answer by question id, updating the first matching entry and returning;
     * TextUtils.equals also tolerates null ids.
     */
    private void keepInputAnswer(String value) {
        List<QuestionAnswer> questionAnswers = ((GluApplication) getBaseApplication()).getQuestionAnswers();
        for (QuestionAnswer item : questionAnswers) {
            if (TextUtils.equals(questionItem.getId(), item.getQuesId())) {
                item.setValues(value);
                return;
            }
        }
        questionAnswers.add(new QuestionAnswer(questionItem.getId(), value));
    }

    private void submitQuestionAnswer() {

        // Without a connection, only a toast is shown and nothing is sent.
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }
        AddQuestionAnswerRequest request = new AddQuestionAnswerRequest();
        // The user id comes from local storage and is an empty string when none is stored.
        request.setUserId(LocalStorage.get("userId", ""));

        request.setAnswers(((GluApplication) getBaseApplication()).getQuestionAnswers());
        Logger.json(new Gson().toJson(request));
        Logger.d("https://www.service.example/srh/answer/add");
        OkGo.<String>post("https://www.service.example/srh/answer/add")
                .tag(this)
                .upJson(new Gson().toJson(request))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            //若当前fragment未处于显示状态，则直接返回
                            if (!isVisible()) {
                                return;
                            }
                            // The navigation decision uses the code inside the body rather than
                            // the HTTP status; other body codes only show the message.
                            BaseResponse baseResponse = new Gson().fromJson(response.body(), BaseResponse.class);
                            if (baseResponse != null) {
                                RxToast.normal(baseResponse.getMsg());
                                if (200 == baseResponse.getCode()) {
                                    GluHealthInspectResultFragment resultFragment = new GluHealthInspectResultFragment();
                                    Bundle bundle = new Bundle();
                                    // The result fragment receives the same inspect id and title
                                    // this questionnaire was opened with.
                                    bundle.putString("healthInspectId", healthInspectId);
                                    bundle.putString("healthInspectTitle", healthInspectTitle);
                                    resultFragment.setArguments(bundle);
                                    startFragment(resultFragment, false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Shows the HTTP status code and message, then prints the failure's stack
                        // trace.
                        RxToast.normal(response.code() + " " + response.message());
                        response.getException().printStackTrace();
                    }
                });
    }

    /**
     * Draws one row per option, taking each row's checked mark from the ListView's checked
     * positions rather than from the option flags.
     */
    public static class OptionsListAdapter extends BaseAdapter {

        private Context mContext;
        private ListView lv;
        public List<QuestionOption> options = new ArrayList<>();

        public OptionsListAdapter(Context context, List<QuestionOption> list, ListView listView) {
            mContext = context;
            options = list;
            lv = listView;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        @Override
        public int getCount() {
            return options == null ? 0 : options.size();
        }

        @Override
        public Object getItem(int position) {
            // Items and ids are plain positions; together with hasStableIds, this makes
            // getCheckedItemIds return positions, which keepAnswerData and nextQuestionItem use as
            // indexes.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so every
            // notifyDataSetChanged rebuilds all rows.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_option, null);
            CheckedTextView offeredAnswerText = (CheckedTextView) itemView.findViewById(R.id.ctv_name);

            TextView tvOption = (TextView) itemView.findViewById(R.id.tv_option);
            tvOption.setText(options.get(position).getName());
            updateBackground(position, offeredAnswerText);

            return itemView;
        }

        /**
         * Copies the list's checked state for this position onto the row's CheckedTextView.
         */
        public void updateBackground(int position, CheckedTextView v) {
            boolean selected = lv.isItemChecked(position);
            if (selected) {
                v.setChecked(true);
            } else {
                v.setChecked(false);
            }
        }
    }
}
