/*
 * Lists the health inspections for the stored user. The route is "/main/health_inspect". init sets
 * up the top bar and a vertical RecyclerView with a HealthInspectAdapter, whose row clicks come
 * back to this fragment as its OnItemClickListener. queryData then posts the user id and app type
 * to the list endpoint. A successful, visible response replaces the adapter's data and shows or
 * hides the empty group. Tapping a row while online opens GluHealthInspectResultFragment when the
 * item has a record, and GluQuestionnaireFragment otherwise; both get the item's id and name as
 * arguments.
 */
package com.ixnofen.glubuddy.main;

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
import com.lzy.okgo.request.PostRequest;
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
    /**
     * Set in onCreateView and used in onDestroyView to null out the four bound view fields.
     */
    Unbinder unbinder;

    /**
     * Created once in init; both the response handler and the click handler read the list through
     * it.
     */
    private HealthInspectAdapter healthInspectAdapter;

    public GluHealthInspectFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_inspect_list, container, false);
        // Binding has to happen before init, which runs later from onActivityCreated and uses all
        // four bound fields.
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
        // init runs after the view is bound and the activity exists; the adapter and layout
        // manager both take getBaseActivity() as their context.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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

        // The RecyclerView's id is passed as adapterViewId, so each click reports which list it
        // came from.
        healthInspectAdapter = new HealthInspectAdapter(healthInspectList.getId(), getBaseActivity(), this);
        healthInspectList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
        healthInspectList.setAdapter(healthInspectAdapter);

        // The list is loaded only once, from init; onResume does not reload it.
        queryData();
    }

    private void queryData() {
        HealthInspectListRequest healthInspectListRequest = new HealthInspectListRequest();
        // If no "userId" is stored, the empty default is sent as the user id.
        healthInspectListRequest.setUserId(LocalStorage.get("userId", ""));
        healthInspectListRequest.setAppType(getBaseApplication().getAppType());
        Logger.d("https://www.server.example/srh/list");
        Logger.json(new Gson().toJson(healthInspectListRequest));

        PostRequest<String> logRequest = OkGo.<String>post("https://www.server.example/srh/list")
                .tag(this);
        logRequest.upJson(new Gson().toJson(healthInspectListRequest)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.isSuccessful()) {
                    // UI updates happen only while the fragment is visible; a response that
                    // arrives after it stops being visible is dropped.
                    if (isVisible()) {
                        Logger.json(response.body());
                        HealthInspectListResponse questionListResponse = new Gson().fromJson(response.body(), HealthInspectListResponse.class);
                        if (questionListResponse.getData() != null) {
                            List<HealthInspect> list = questionListResponse.getData().getList();

                            // refresh is true, so the old rows are cleared first; a null or empty
                            // list leaves the adapter with no rows.
                            healthInspectAdapter.notifyData(list, true);
                            // The empty group is hidden only when at least one inspection came
                            // back; otherwise it is shown with the no-favorite tip.
                            if (list != null && !list.isEmpty()) {
                                groupEmpty.setVisibility(View.GONE);
                            } else {
                                groupEmpty.setVisibility(View.VISIBLE);
                                groupEmptyTip.setVisibility(View.VISIBLE);
                                groupEmptyTip.setText(getString(R.string.tip_no_favorite));
                            }
                        } else {
                            // A response without data is handled the same way as an empty list.
                            groupEmpty.setVisibility(View.VISIBLE);
                            groupEmptyTip.setVisibility(View.VISIBLE);
                            groupEmptyTip.setText(getString(R.string.tip_no_favorite));
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                response.getException().printStackTrace();
                // The stack trace is printed even when the fragment is not visible; only the view
                // changes are skipped.
                if (!isVisible()) return;
                groupEmpty.setVisibility(View.VISIBLE);
                // On a network error the empty group is shown but its tip text is hidden, unlike
                // the empty-list case.
                groupEmptyTip.setVisibility(View.GONE);
                groupEmptyTip.setText(getString(R.string.tip_no_favorite));
            }
        });
    }

    @Override
    public void onItemViewClick(int adapterViewId, View view, int position) {
        // Without a connection, a toast is shown and no screen is opened.
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
            return;
        }
        // position is the adapter position read when the click happened; getItem looks it up in
        // the adapter's current data.
        HealthInspect item = healthInspectAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("healthInspectId", item.getId());
        bundle.putString("healthInspectTitle", item.getName());
        // A non-zero hasRecord opens the result screen; only 0 opens the questionnaire.
        if (item.getHasRecord() != 0) {
            GluHealthInspectResultFragment f = new GluHealthInspectResultFragment();
            f.setArguments(bundle);
            startFragment(f, true);
        } else {
            GluQuestionnaireFragment f = new GluQuestionnaireFragment();
            f.setArguments(bundle);
            startFragment(f, true);
        }
    }

    @Override
    public void onItemViewLongClick(int adapterViewId, View view, int position) {

    }

    /**
     * Holds the rows to display and reports row clicks to the listener with the adapterViewId it
     * was given at construction.
     */
    public static class HealthInspectAdapter extends RecyclerView.Adapter<HealthInspectAdapter.ViewHolder> {
        /**
         * Starts empty and is only cleared or added to, never replaced, in the code shown.
         */
        private List<HealthInspect> dataSet = new ArrayList<HealthInspect>();

        private Context context;
        private int adapterViewId;
        private OnItemClickListener onItemClickListener;

        public HealthInspectAdapter(int adapterViewId, Context context, OnItemClickListener onItemClickListener) {
            this.adapterViewId = adapterViewId;
            this.context = context;
            this.onItemClickListener = onItemClickListener;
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

            ViewHolder(View view) {
                super(view);
                // Fills the four annotated fields from the row view when the holder is created.
                ButterKnife.bind(this, view);
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated with the context given to the constructor; attachToRoot is false because
            // RecyclerView attaches the row itself.
            View viewOfItem = LayoutInflater.from(context).inflate(R.layout.item_health_inspect, viewGroup, false);
            return new ViewHolder(viewOfItem);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            HealthInspect healthInspect = dataSet.get(i);
            // The icon is loaded only when iconPath is non-empty, and the path is appended to the
            // server base address.
            if (!TextUtils.isEmpty(healthInspect.getIconPath())) {
                Glide.with(context)
                        .load("https://www.server.example/" + healthInspect.getIconPath())
                        .into(viewHolder.itemHealthInspectImage);
            }
            viewHolder.itemHealthInspectName.setText(healthInspect.getName());
            viewHolder.itemHealthInspectTitle.setText(healthInspect.getName());
            viewHolder.itemHealthInspectSummary.setText(healthInspect.getDescription());
            // The listener is set on every bind, and the position is read with getAdapterPosition
            // when the click happens, so it reflects the row's current position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemViewClick(adapterViewId, viewHolder.itemView, viewHolder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataSet == null ? 0 : dataSet.size();
        }

        /**
         * With refresh set to true the list is replaced, and with false it is appended to. A null
         * or empty list adds nothing, but observers are still notified; for example, refresh with
         * null leaves 0 rows.
         */
        public void notifyData(List<HealthInspect> healthInspectList, boolean refresh) {
            if (refresh)
                dataSet.clear();
            if (healthInspectList != null && !healthInspectList.isEmpty())
                dataSet.addAll(healthInspectList);
            notifyDataSetChanged();
        }

        public HealthInspect getItem(int position) {
            // A position outside 0 to size-1 makes List.get throw IndexOutOfBoundsException.
            return dataSet.get(position);
        }
    }
}
