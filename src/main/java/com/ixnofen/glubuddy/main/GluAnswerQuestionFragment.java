/*
 * Shows the questions of one health inspection as pages in a ViewPager. init runs from
 * onActivityCreated, once the views are bound. It sets up the top bar and registers a local
 * broadcast receiver for three package-prefixed actions. If the arguments carry a non-empty
 * healthInspectId, it posts that id to the question-list endpoint. A response with code 200 and a
 * non-null list becomes a QuestionItemAdapter, which builds one GluQuestionItemFragment per
 * question. Broadcasts sent from elsewhere move the pager forward, back or to a given index.
 * onDestroyView unregisters the receiver and cancels this fragment's tagged requests before the
 * views are unbound.
 */
package com.ixnofen.glubuddy.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.ixnofen.glubuddy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.entity.QuestionItem;
import com.prilavo.kiwi_common.entity.request.QuestionItemRequest;
import com.prilavo.kiwi_common.entity.request.QuestionListRequest;
import com.prilavo.kiwi_common.entity.response.QuestionListResponse;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class GluAnswerQuestionFragment extends BaseFragment {
    /**
     * Read from the "healthInspectId" argument in init and sent as the srhId of both requests;
     * when it is null or empty, no request is sent.
     */
    private String healthInspectId;
    /**
     * Stays null until the list request succeeds, so until then the pager has no adapter and shows
     * no pages.
     */
    private QuestionItemAdapter pagerAdapter;

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.answer_question_pager)
    ViewPager answerQuestionPager;
    /**
     * Set in onCreateView; calling unbind in onDestroyView sets topbar and answerQuestionPager
     * back to null.
     */
    Unbinder unbinder;

    /**
     * Cleared in init; the pager adapter is built from the list in the response, not from this
     * field.
     */
    public List<QuestionItem> healthQuestionList = new ArrayList<QuestionItem>();

    /**
     * Follows the selected page through the page-change listener and starts at 0, so init's
     * setCurrentItem(currentIndex) selects the first page.
     */
    public int currentIndex = 0;

    public GluAnswerQuestionFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_answer_question, container, false);
        // Binding has to happen here, because init later reads topbar and answerQuestionPager
        // through these fields.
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
        // init needs both the bound views and getBaseActivity(), for the broadcast manager and the
        // package name, so it runs at this point rather than in onCreateView.
        init();
    }


    @Override
    public void onDestroyView() {
        // Unregistering comes before unbinding so that a late broadcast cannot call nextQuestion
        // or previousQuestion on a pager field that has been set to null.
        LocalBroadcastManager.getInstance(getBaseActivity()).unregisterReceiver(questionBroadcastReceiver);
        // Cancels every request tagged with this fragment, so a late response cannot call
        // setAdapter on a pager that has been unbound.
        OkGo.getInstance().cancelTag(this);
        super.onDestroyView();
        // After this call topbar and answerQuestionPager are null, so nothing may use them.
        unbinder.unbind();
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

    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.health_inspect));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
        // Empties the shared list each time init runs, for example when the view is created again
        // after a back navigation.
        healthQuestionList.clear();

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getBaseActivity());
        IntentFilter filter = new IntentFilter();
        // Each action is the package name followed by a suffix; senders must build the same
        // string, because onReceive compares the full action.
        filter.addAction(getBaseActivity().getPackageName() + ".next");
        filter.addAction(getBaseActivity().getPackageName() + ".item");
        filter.addAction(getBaseActivity().getPackageName() + ".previous");
        localBroadcastManager.registerReceiver(questionBroadcastReceiver, filter);

        Bundle arguments = getArguments();
        if (arguments != null) {
            healthInspectId = arguments.getString("healthInspectId");
            // With a null or empty id nothing is loaded, but the page listener below is still
            // installed.
            if (!TextUtils.isEmpty(healthInspectId)) {
                queryAllQuestion();
            }

            // The page listener is installed only when arguments exist, so without them
            // currentIndex never changes.
            answerQuestionPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps currentIndex in step with swipes and with every setCurrentItem call
                    // made by the broadcast handlers.
                    currentIndex = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Runs right after the request is queued, before the list can have arrived.
            answerQuestionPager.setCurrentItem(currentIndex);
        } else {
            // With no arguments there is no id, so the request and the page listener are both
            // skipped.
            Logger.d("failed to query question list !");
        }

    }

    public void nextQuestion() {
        // ViewPager clamps the requested index to the range 0 to count-1, so on the last page this
        // call keeps the last page.
        int position = answerQuestionPager.getCurrentItem();
        answerQuestionPager.setCurrentItem(position + 1);
    }

    public void previousQuestion() {
        int position = answerQuestionPager.getCurrentItem();
        Logger.d("position=" + position);
        // Stops the index from going below 0; on the first page the call does nothing.
        if (position > 0) {
            answerQuestionPager.setCurrentItem(position - 1);
        }

    }

    public void goQuestionItem(int index) {
        // The index is passed on unchecked; ViewPager clamps it, so for example 9 with 5 pages
        // selects page 4.
        answerQuestionPager.setCurrentItem(index);
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so these handlers can change the pager
     * directly.
     */
    private BroadcastReceiver questionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(getBaseActivity().getPackageName() + ".next")) {
                nextQuestion();
            } else if (intent.getAction().equals(getBaseActivity().getPackageName() + ".previous")) {
                previousQuestion();
            } else if (intent.getAction().equals(getBaseActivity().getPackageName() + ".item")) {
                // When the "index" extra is missing, it defaults to 0 and the first question is
                // selected.
                int index = intent.getIntExtra("index", 0);
                goQuestionItem(index);
            }
        }
    };

    private void queryAllQuestion() {
        if (TextUtils.isEmpty(healthInspectId))
            return;
        // The body holds only the inspection id, sent as srhId.
        QuestionListRequest questionListRequest = new QuestionListRequest();
        questionListRequest.setSrhId(healthInspectId);
        Logger.json(new Gson().toJson(questionListRequest));
        Logger.d("https://www.server.example/srh/ques/list");

        PostRequest<String> logRequest = OkGo.<String>post("https://www.server.example/srh/ques/list")
                .tag(this);
        // tag(this) is the tag that onDestroyView cancels by.
        logRequest.upJson(new Gson().toJson(questionListRequest)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The pager gets an adapter only if the HTTP call succeeds, the code is 200, and
                // both data and list are non-null; in any other case the pager stays empty and no
                // message is shown.
                if (response.isSuccessful()) {
                    Logger.json(response.body());
                    QuestionListResponse questionListResponse = new Gson().fromJson(response.body(), QuestionListResponse.class);
                    if (questionListResponse != null && 200 == questionListResponse.getCode()) {
                        if (questionListResponse.getData() != null) {
                            List<QuestionItem> list = questionListResponse.getData().getList();
                            if (list != null) {
                                // The child fragment manager is used because each page fragment is
                                // nested inside this fragment.
                                pagerAdapter = new QuestionItemAdapter(getChildFragmentManager(), getBaseActivity(), healthInspectId, list);
                                answerQuestionPager.setAdapter(pagerAdapter);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Errors only reach the default callback handling; the user sees nothing.
                super.onError(response);
            }
        });
    }

    /**
     * Posts the inspection id, the question id and the answer values to the next-question
     * endpoint. It returns null at once when the id is empty, and otherwise returns null without
     * waiting for the reply. The success callback does not read the body.
     */
    private QuestionItem nextQuestionItem(String questionId, String values) {
        if (TextUtils.isEmpty(healthInspectId))
            return null;
        QuestionItemRequest questionItemRequest = new QuestionItemRequest();
        questionItemRequest.setSrhId(healthInspectId);
        questionItemRequest.setQuesId(questionId);
        questionItemRequest.setValues(values);
        Logger.json(new Gson().toJson(questionItemRequest));
        Logger.d("https://www.server.example/srh/ques/next");

        PostRequest<String> logRequest = OkGo.<String>post("https://www.server.example/srh/ques/next")
                .tag(this);
        logRequest.upJson(new Gson().toJson(questionItemRequest)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                response.isSuccessful();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

        return null;
    }

    /**
     * FragmentStatePagerAdapter creates page fragments on demand through getItem and can destroy
     * pages that are off screen while keeping their saved state.
     */
    public class QuestionItemAdapter extends FragmentStatePagerAdapter {
        /**
         * The one-argument constructor keeps this empty list, so getCount returns 0.
         */
        private List<QuestionItem> healthQuestions = new ArrayList<>();
        private Context context;
        private String healthInspectId;

        public QuestionItemAdapter(FragmentManager fm) {
            super(fm);
        }

        public QuestionItemAdapter(FragmentManager fm, Context context, String healthInspectId, List<QuestionItem> healthQuestions) {
            super(fm);
            this.context = context;
            this.healthInspectId = healthInspectId;
            // Keeps a reference to the list from the response; it does not copy it.
            this.healthQuestions = healthQuestions;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives its own position and the total, for example 2 and 5 for the third
            // of five questions.
            return GluQuestionItemFragment.newInstance(healthInspectId, position, getCount(), healthQuestions.get(position));
        }

        @Override
        public int getCount() {
            return healthQuestions.size();
        }
    }

}
