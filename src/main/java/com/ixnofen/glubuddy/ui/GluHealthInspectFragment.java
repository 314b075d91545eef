/*
 * Shows the user's health inspections loaded from the server; tapping a row opens either a saved
 * result or a questionnaire. init runs from onActivityCreated after binding: it sets up the top
 * bar, attaches a HealthInspectAdapter whose row taps come back to onItemViewClick, and calls
 * queryData. queryData posts the userId and app type as JSON and, on reply, fills the adapter and
 * toggles the empty-state group. The adapter's dataSet supplies both the rows drawn and the item
 * looked up on a tap.
 */
package com.ixnofen.glubuddy.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixnofen.glubuddy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.entity.HealthInspect;
import com.prilavo.kiwi_common.entity.HealthInspectListRequest;
import com.prilavo.kiwi_common.entity.response.HealthInspectListResponse;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/health_inspect")
public class GluHealthInspectFragment extends BaseFragment implements OnItemClickListener {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.health_inspect_list)
    RecyclerView healthInspectList;
    @BindView(R.id.group_empty_tip)
    QMUIAlphaTextView groupEmptyTip;
    @BindView(R.id.group_empty)
    ConstraintLayout groupEmpty;
    Unbinder unbinder;

    /**
     * Created in init and read by onItemViewClick, so taps depend on init having run.
     */
    private HealthInspectAdapter healthInspectAdapter;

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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_inspect_list, container, false);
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
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This is the only unbind call per view; a repeat would throw from the binding's unbind.
        unbinder.unbind();
    }

    @Override
    public void onItemViewClick(int viewId, View itemView, int position) {
        // Unlike the analysis tabs, a tap without a connection stops after the toast and opens
        // nothing.
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }
        Bundle bundle = new Bundle();
        // position comes from getAdapterPosition at click time, so it indexes the current dataSet.
        HealthInspect healthInspect = healthInspectAdapter.getItem(position);
        bundle.putString("healthInspectId", healthInspect.getId());
        // The row's name is passed as the title to whichever screen opens.
        bundle.putString("healthInspectTitle", healthInspect.getName());
        // Any nonzero hasRecord opens the result page built from the inspection id and the userId.
        // Zero opens the questionnaire, which receives only the id and the title.
        if (healthInspect.getHasRecord() != 0) {
            String url_result = "https://www.app-host.example/srh/view/" +
                    healthInspect.getId() + "/" + LocalStorage.get("userId", "");
            GluHealthInspectResultFragment gluHealthInspectResultFragment = new GluHealthInspectResultFragment();
            bundle.putString("param_url", url_result);
            bundle.putLong("clickTime", System.currentTimeMillis());
            gluHealthInspectResultFragment.setArguments(bundle);
            // The result URL is preloaded before the fragment is started with that same URL in its
            // arguments.
            preloadSonic(url_result);
            startFragment(gluHealthInspectResultFragment, true);
        } else {
            GluQuestionnaireFragment gluQuestionnaireFragment = new GluQuestionnaireFragment();
            gluQuestionnaireFragment.setArguments(bundle);
            startFragment(gluQuestionnaireFragment, true);
        }
    }

    @Override
    public void onItemViewLongClick(int viewId, View v, int position) {

    }

    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.health_inspect));
        // The back button pops this fragment off the back stack.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // The RecyclerView's own id is handed to the adapter and comes back as viewId in
        // onItemViewClick.
        healthInspectAdapter = new HealthInspectAdapter(healthInspectList.getId(), getBaseActivity(), this);
        healthInspectList.setLayoutManager(new LinearLayoutManager(getBaseActivity(),
                LinearLayoutManager.VERTICAL, false));
        healthInspectList.setAdapter(healthInspectAdapter);
        queryData();
    }

    private void queryData() {
        HealthInspectListRequest healthInspectListRequest = new HealthInspectListRequest();
        // The request carries the stored userId and the application's app type, so the returned
        // list depends on both.
        healthInspectListRequest.setUserId(LocalStorage.get("userId", ""));
        healthInspectListRequest.setAppType(getBaseApplication().getAppType());
        String healthRecordRequestUrl = "https://www.app-host.example/srh/list";
        Logger.d(healthRecordRequestUrl);
        Logger.json(new Gson().toJson(healthInspectListRequest));
        // tag(this) labels the request with this fragment, so OkGo can cancel it by that tag.
        OkGo.<String>post(healthRecordRequestUrl)
                .tag(this)
                .upJson(new Gson().toJson(healthInspectListRequest))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Replies are ignored unless the fragment is visible, so bound views are
                        // not touched after the screen has gone away.
                        if (response.isSuccessful() && GluHealthInspectFragment.this.isVisible()) {
                            Logger.json(response.body());
                            HealthInspectListResponse healthRecordResponse = new Gson().fromJson(response.body(), HealthInspectListResponse.class);
                            if (healthRecordResponse.getData() != null) {
                                List<HealthInspect> healthInspectList = healthRecordResponse.getData().getList();
                                // refresh true clears the old rows first, so a null or empty list
                                // leaves the adapter empty.
                                healthInspectAdapter.notifyData(healthInspectList, true);
                                // Example: a reply with data but an empty list shows the empty
                                // group with the no_favorite tip, while a reply with three items
                                // hides the group and shows three rows.
                                if (healthInspectList == null || healthInspectList.isEmpty()) {
                                    groupEmpty.setVisibility(View.VISIBLE);
                                    groupEmptyTip.setVisibility(View.VISIBLE);
                                    groupEmptyTip.setText(getString(R.string.tip_no_favorite));
                                } else {
                                    groupEmpty.setVisibility(View.GONE);
                                }
                            } else {
                                // A reply without data shows the same empty state but keeps any
                                // earlier rows in the adapter.
                                groupEmpty.setVisibility(View.VISIBLE);
                                groupEmptyTip.setVisibility(View.VISIBLE);
                                groupEmptyTip.setText(getString(R.string.tip_no_favorite));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        response.getException().printStackTrace();
                        // Same visibility guard as in onSuccess, checked only after the failure's
                        // stack trace is printed.
                        if (!isVisible()) {
                            return;
                        }
                        groupEmpty.setVisibility(View.VISIBLE);
                        // On failure the empty group appears with its tip view hidden.
                        groupEmptyTip.setVisibility(View.GONE);
                        groupEmptyTip.setText(getString(R.string.tip_no_favorite));
                    }
                });
    }

    /**
     * Holds the inspection rows in dataSet, binds each row to an item view, and reports taps to
     * the listener with the position that is current at click time.
     */
    public static class HealthInspectAdapter extends RecyclerView.Adapter<HealthInspectAdapter.ViewHolder> {

        private Context context;
        private int adapterViewId;
        private OnItemClickListener onItemClickListener;
        /**
         * Starts empty and changes only through notifyData, so getItemCount is 0 until the first
         * reply.
         */
        private List<HealthInspect> dataSet = new ArrayList<>();

        public HealthInspectAdapter(int adapterViewId, Context context, OnItemClickListener onItemClickListener) {
            this.adapterViewId = adapterViewId;
            this.context = context;
            this.onItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with the parent and false takes layout params from the RecyclerView
            // without attaching the view, which the RecyclerView does itself.
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_health_inspect, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            HealthInspect healthInspect = dataSet.get(position);
            if (!TextUtils.isEmpty(healthInspect.getIconPath())) {
                // A non-empty icon path is appended to the server host to form the image address.
                Glide.with(context).load("https://www.app-host.example/" + healthInspect.getIconPath()).into(holder.itemHealthInspectImage);
            } else {
                // Clearing any pending load and the drawable stops a recycled holder from showing
                // the previous row's icon.
                Glide.clear(holder.itemHealthInspectImage);
                holder.itemHealthInspectImage.setImageDrawable(null);
            }
            holder.itemHealthInspectName.setText(healthInspect.getName());
            // The name view and the title view both show the inspection's name.
            holder.itemHealthInspectTitle.setText(healthInspect.getName());
            holder.itemHealthInspectSummary.setText(healthInspect.getDescription());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, not when it is bound, so it
                    // follows moves. NO_POSITION, reported while a row is being removed or before
                    // layout settles, is ignored.
                    if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemViewClick(adapterViewId, holder.itemView, holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataSet == null ? 0 : dataSet.size();
        }

        public HealthInspect getItem(int position) {
            return dataSet.get(position);
        }

        /**
         * refresh true replaces the rows and false appends; null or empty data adds nothing.
         * Example: with two rows, notifyData(three items, false) gives five, and notifyData(null,
         * true) gives zero. notifyDataSetChanged then redraws every row.
         */
        public void notifyData(List<HealthInspect> data, boolean refresh) {
            if (refresh) {
                this.dataSet.clear();
            }
            if (data != null && !data.isEmpty()) {
                dataSet.addAll(data);
            }
            notifyDataSetChanged();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.item_health_inspect_image)
            QMUIRadiusImageView itemHealthInspectImage;
            @BindView(R.id.item_health_inspect_name)
            QMUIAlphaTextView itemHealthInspectName;
            @BindView(R.id.item_health_inspect_title)
            QMUIAlphaTextView itemHealthInspectTitle;
            @BindView(R.id.item_health_inspect_summary)
            QMUIAlphaTextView itemHealthInspectSummary;

            ViewHolder(View itemView) {
                super(itemView);
                // Fills the four annotated fields through the row's binding class; a missing id
                // throws here.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
