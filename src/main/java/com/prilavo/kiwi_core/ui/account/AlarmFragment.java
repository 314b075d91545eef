/*
 * Shows the user's alarm notices in a swipeable list fetched from a remote notice service, and
 * keeps device calendar reminders in step with them. init sets up the top bar, adapter and list,
 * then calls queryData, which posts the user id and app type and replaces the adapter's contents
 * with the returned list, showing an empty-state group when nothing comes back. Tapping a row
 * opens AddAlarmFragment with that alarm's id, and the top bar's new button opens it with no
 * arguments. Swiping reveals a delete item that goes through a confirmation dialog to deleteAlarm,
 * which on success removes the calendar reminder and reloads the list. The nested AlarmAdapter
 * draws each alarm and its on/off switch, and each toggle posts a state change, then adds or
 * removes the matching calendar reminder based on the server's reply.
 */
package com.prilavo.kiwi_core.ui.account;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.prilavo.kiwi_core.R;
import com.prilavo.kiwi_core.R2;
import com.prilavo.kiwi_core.account.AddAlarmFragment;
import com.prilavo.kiwi_common.base.BaseApplication;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.common.OnItemClickListener;
import com.prilavo.kiwi_common.common.WorkUtil;
import com.prilavo.kiwi_common.entity.AlarmNotification;
import com.prilavo.kiwi_common.entity.BaseResponse;
import com.prilavo.kiwi_common.entity.request.AlarmItemRequest;
import com.prilavo.kiwi_common.entity.request.AlarmListRequest;
import com.prilavo.kiwi_common.entity.request.AlarmStatusChangeRequest;
import com.prilavo.kiwi_common.entity.response.AlarmDetailResponse;
import com.prilavo.kiwi_common.entity.response.AlarmListResponse;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vondear.rxtool.view.RxToast;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * The fragment is its own row-click listener, swipe-menu factory, swipe-menu click listener and
 * refresh listener, and init registers it in each of these roles.
 */
public class AlarmFragment extends BaseFragment implements OnItemClickListener, SwipeMenuCreator, SwipeMenuItemClickListener, OnRefreshLoadMoreListener {


    @BindView(R2.id.topbar)
    QMUITopBar topbar;
    @BindView(R2.id.alarm_list)
    SwipeMenuRecyclerView alarmList;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * Empty-state container that queryData shows when the list is empty, when the reply has no
     * data, or when the request fails.
     */
    @BindView(R2.id.group_empty)
    ConstraintLayout groupEmpty;
    /**
     * Tip inside the empty state, shown for an empty or missing list and hidden on a request
     * error.
     */
    @BindView(R2.id.group_empty_tip)
    QMUIAlphaTextView groupEmptyTip;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Created in init; queryData refills it, and the click handlers read items from it by
     * position.
     */
    private AlarmAdapter alarmAdapter;
    /**
     * Page counter: onRefresh, deleteAlarm and the row click reset it to 1, and onLoadMore adds
     * one.
     */
    private int pageNum = 1;
    /**
     * Compared with the adapter's item count when a load-more finishes, to choose between a normal
     * finish and no-more-data.
     */
    private int total = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_alarm, container, false);
        // Fills the @BindView fields from the inflated layout; they stay null until this runs.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here, after onCreateView has bound every view it touches.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView once the view is torn down.
        unbinder.unbind();
    }

    @Override
    public void onItemViewClick(int adapterViewId, View view, int position) {
        pageNum = 1;
        // position is read from the holder at click time, so it indexes the adapter's current
        // list.
        AlarmNotification alarmNotification = alarmAdapter.getItem(position);
        AddAlarmFragment addAlarmFragment = new AddAlarmFragment();
        Bundle bundle = new Bundle();
        // The editor gets the alarm's id under the key alarmId; the new button in init opens the
        // same fragment with no arguments.
        bundle.putString("alarmId", alarmNotification.getId());
        addAlarmFragment.setArguments(bundle);
        Logger.d("alarmNotification:" + alarmNotification);
        startFragment(addAlarmFragment, true);
    }

    @Override
    public void onItemViewLongClick(int adapterViewId, View view, int position) {

    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Override
    public int index() {
        return 0;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
        // Each row's delete button takes its width from a dimension resource and fills the row's
        // full height.
        int width = getResources().getDimensionPixelSize(R.dimen.swipe_delete_width);

        SwipeMenuItem deleteItem = new SwipeMenuItem(getBaseActivity()).setBackgroundColor(Color.RED).setText(getString(R.string.common_delete)).setTextColor(Color.WHITE).setWidth(width).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧
    }

    @Override
    public void onItemClick(SwipeMenuBridge bridge) {
        // The swipe menu closes before the dialog appears, so the row slides back whether the user
        // confirms or cancels.
        bridge.closeMenu();
        int direction = bridge.getDirection();
        int position = bridge.getAdapterPosition();
        int menuPosition = bridge.getPosition();
        // onCreateMenu adds only one item, so direction and menu position are not needed to pick
        // an action; each click here asks to delete the row's alarm.
        alertBeforeDelete(getBaseActivity(), alarmAdapter.getItem(position));

    }

    /**
     * @param refreshLayout 上拉加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum = pageNum + 1;
        queryData();
        // The 2000 ms timer does not wait for queryData's reply and checks whatever count is
        // loaded by then. Example: with total 20, 20 loaded items end with no-more-data, while 15
        // give a normal finish.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (alarmAdapter.getItemCount() >= total) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }

            }
        }, 2000);
    }

    /**
     * @param refreshLayout 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        queryData();
        // After 2000 ms this ends both the refresh and any pending load-more, whether or not
        // queryData has answered yet.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore(false);
            }
        }, 2000);
    }


    @Override
    public void onFragmentVisible() {

    }

    @Override
    public void onFragmentInVisible() {

    }


    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.account_alarm));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button leaves this fragment by popping the back stack.
                popBackStack();
            }
        });
        Button right = topbar.addRightTextButton(getString(R.string.common_new), R.id.account_add_alarm);
        right.setGravity(Gravity.CENTER);
        right.setTextColor(getResources().getColor(R.color.topbar_right_text_color));
        right.setTextSize(18.0F);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check happens before the editor opens, and offline the user only
                // gets a toast.
                if (QMUIDisplayHelper.hasInternet(getBaseActivity())) {
                    AddAlarmFragment addAlarmFragment = new AddAlarmFragment();
                    startFragment(addAlarmFragment, true);
                } else {
                    RxToast.normal(getString(R.string.tip_network_lost));
                }
            }
        });

        // The list's own view id is passed to the adapter and returned in onItemViewClick as
        // adapterViewId.
        alarmAdapter = new AlarmAdapter(alarmList.getId(), getBaseActivity(), this);
        alarmList.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
        alarmList.setSwipeMenuCreator(this);
        alarmList.setSwipeMenuItemClickListener(this);
        alarmList.setAdapter(alarmAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Pull-to-refresh and load-more are both turned off, so the list loads once here and again
        // after each successful delete.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        queryData();
    }

    /**
     * 查询列表
     */
    private void queryData() {
        AlarmListRequest request = new AlarmListRequest();
        request.setUserId(LocalStorage.get("userId", ""));
        request.setType(getBaseApplication().getAppType());
        // The request body is the JSON of the user id, read from local storage with an empty
        // default, and the app type. It is tagged with this fragment.
        OkGo.<String>post("https://www.alarm-service.example/notice/list").tag(this).upJson(new Gson().toJson(request)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.isSuccessful()) {
                    // When the fragment is hidden or its view is gone, the reply is dropped and no
                    // view is updated.
                    if (isVisible()) {
                        Logger.json(response.body());
                        AlarmListResponse alarmListResponse = new Gson().fromJson(response.body(), AlarmListResponse.class);
                        if (alarmListResponse != null && alarmListResponse.getData() != null) {
                            // Passing true clears the adapter's list first, so each reply replaces
                            // what is shown instead of appending to it.
                            alarmAdapter.notifyData(alarmListResponse.getData(), true);
                            // Calendar reminders are brought in line with the whole returned list.
                            WorkUtil.updateCalendarReminder(getBaseActivity(), alarmListResponse.getData(), getBaseApplication().getAppType());
                            if (!alarmListResponse.getData().isEmpty()) {
                                groupEmpty.setVisibility(View.GONE);
                            } else {
                                groupEmpty.setVisibility(View.VISIBLE);
                                groupEmptyTip.setVisibility(View.VISIBLE);
                                groupEmptyTip.setText(getString(R.string.tip_no_alarm));
                            }
                        } else {
                            groupEmpty.setVisibility(View.VISIBLE);
                            groupEmptyTip.setVisibility(View.VISIBLE);
                            groupEmptyTip.setText(getString(R.string.tip_no_alarm));
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On failure the empty group shows with its tip hidden, unlike the no-data case,
                // which shows the tip.
                groupEmpty.setVisibility(View.VISIBLE);
                groupEmptyTip.setVisibility(View.GONE);
                groupEmptyTip.setText(getString(R.string.tip_no_alarm));
            }
        });
    }

    /**
     * @param alarmNotification 删除提醒项
     */
    private void deleteAlarm(AlarmNotification alarmNotification) {
        // Without an id there is nothing to name on the server, so no request is sent.
        if (TextUtils.isEmpty(alarmNotification.getId())) {
            return;
        }
        AlarmItemRequest request = new AlarmItemRequest();
        request.setUserId(LocalStorage.get("userId", ""));
        request.setId(alarmNotification.getId());
        OkGo.<String>post("https://www.alarm-service.example/notice/delete").tag(this).upJson(new Gson().toJson(request)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.isSuccessful()) {
                    Logger.json(response.body());
                    BaseResponse deleteAlarmResponse = new Gson().fromJson(response.body(), BaseResponse.class);
                    // Only a body code of 200 counts as deleted, and any other code leaves the
                    // list and the calendar as they were.
                    if (200 == deleteAlarmResponse.getCode()) {
                        ArrayList<AlarmNotification> arrayList = new ArrayList<>();
                        arrayList.add(alarmNotification);
                        // Only this alarm's calendar reminder is removed, and the list is then
                        // fetched again instead of the row being removed locally.
                        WorkUtil.deleteCalendarReminder(getBaseActivity(), arrayList, getBaseApplication().getAppType());
                        pageNum = 1;
                        queryData();
                    }
                }
            }
        });
    }

    /**
     * @param context
     * @param alarmNotification 删除前提示
     */
    public void alertBeforeDelete(Context context, AlarmNotification alarmNotification) {
        AppCompatDialog dialog = new AppCompatDialog(context, R.style.QMUI_Dialog);
        View inflate = View.inflate(context, R.layout.dialog_version_update, null);
        QMUIAlphaTextView dialogTitle = inflate.findViewById(R.id.dialog_title);
        QMUIAlphaTextView dialogContent = inflate.findViewById(R.id.dialog_content);
        QMUIAlphaTextView dialogCancel = inflate.findViewById(R.id.dialog_cancel);
        QMUIAlphaTextView dialogDivider = inflate.findViewById(R.id.dialog_divider_vertical);
        QMUIAlphaTextView dialogConfirm = inflate.findViewById(R.id.dialog_confirm);
        dialogConfirm.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        dialogCancel.setTextColor(context.getResources().getColor(R.color.text_color_gray_more));
        dialogConfirm.setText(context.getResources().getString(R.string.sure));
        dialogCancel.setText(context.getResources().getString(R.string.cancel));
        dialogTitle.setText(context.getString(R.string.tip_title));
        dialogContent.setText(context.getString(R.string.tip_delete_alarm_item));
        dialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Clearing the decor padding lets the content span the full width set below.
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        int screenWidth = QMUIDisplayHelper.getScreenWidth(context);
        int screenHeight = QMUIDisplayHelper.getScreenHeight(context);

        // The shorter screen side is used, so the dialog keeps the same width in portrait and
        // landscape.
        int width = screenWidth < screenHeight ? screenWidth : screenHeight;
        // Example: on a 1080 by 1920 screen at density 3, 90 dp is 270 px, so the dialog is 1080
        // minus 270, which is 810 px wide.
        layoutParams.width = width - QMUIDisplayHelper.dp2px(context, 90);

        dialog.getWindow().setAttributes(layoutParams);
        // A touch outside dismisses the dialog the same way cancel does, and nothing is deleted.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete request goes out before dismissing, and the reply later reloads the
                // list on its own.
                deleteAlarm(alarmNotification);
                dialog.dismiss();
            }
        });
    }


    /**
     * Static, so it holds no reference to the fragment; clicks reach the fragment only through the
     * listener passed in.
     */
    public static class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.ViewHolder> {
        private Context context;
        private OnItemClickListener onItemClickListener;
        /**
         * The adapter owns this list, and notifyData clears and refills it in place instead of
         * keeping the caller's list.
         */
        private List<AlarmNotification> alarmNotifications = new ArrayList<>();
        /**
         * Returned with each onItemViewClick so the listener can tell which list the click came
         * from.
         */
        private int adapterViewId;

        public AlarmAdapter(int adapterViewId, Context context, OnItemClickListener onItemClickListener) {
            this.adapterViewId = adapterViewId;
            this.context = context;
            this.onItemClickListener = onItemClickListener;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_alarm, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // The item is captured here, so the switch callback below updates this object even
            // after the holder is rebound.
            final AlarmNotification alarmNotification = alarmNotifications.get(position);
            holder.itemAlarmTime.setText(alarmNotification.getRemindTime());
            List<String> alarmRepeat = new ArrayList<>();
            if (alarmNotification.getRepeatRemind() != null) {
                List<String> alarmRepeatStr = new ArrayList<>();
                // StringUtils.split drops empty tokens, so "1,,3" yields two entries, "1" and "3",
                // before WorkUtil.alarmRepeat maps them to labels.
                String[] split = StringUtils.split(alarmNotification.getRepeatRemind(), ",");
                for (String s : split) {
                    alarmRepeatStr.add(s);
                }
                alarmRepeat = WorkUtil.alarmRepeat(context, alarmRepeatStr);
            }
            // Seven or more labels collapse into the every-day string, and fewer are joined with
            // spaces. A null repeatRemind leaves the list empty, so the text is blank.
            holder.itemAlarmRepeat.setText(alarmRepeat.size() >= 7 ? context.getResources().getString(R.string.week_everyday) : StringUtils.join(alarmRepeat, " "));
            // With a remind type the text becomes the type's label, a hyphen, then the title; with
            // an empty type the title is shown alone.
            String alarmTitle = TextUtils.isEmpty(alarmNotification.getRemindType()) ? alarmNotification.getTitle() : WorkUtil.alarmType(context, alarmNotification.getRemindType()) + '-' + alarmNotification.getTitle();
            holder.itemAlarmContent.setText(alarmTitle);
            // A recycled holder still carries the listener of its previous item
            holder.itemAlarmSwitch.setOnCheckedChangeListener(null);
            // Because no listener is attached while this runs, setting the checked state during
            // binding sends no state-change request.
            holder.itemAlarmSwitch.setChecked(alarmNotification.getEnable() > 0);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // getLayoutPosition is read at click time, so the fragment gets the row's
                        // current position rather than the one it had when bound.
                        onItemClickListener.onItemViewClick(adapterViewId, holder.itemView, holder.getLayoutPosition());
                    }
                }
            });

            holder.itemAlarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    Logger.d(alarmNotification.getTitle() + "_" + isChecked);
                    AlarmStatusChangeRequest alarmItemRequest = new AlarmStatusChangeRequest();
                    alarmItemRequest.setUserId(LocalStorage.get("userId", ""));
                    alarmItemRequest.setId(alarmNotification.getId());
                    // The switch's new state is sent as 1 for on and 0 for off.
                    alarmItemRequest.setEnable(isChecked ? 1 : 0);
                    // The tag here is the switch listener itself, not the fragment.
                    OkGo.<String>post("https://www.alarm-service.example/notice/stateChange").tag(this).upJson(new Gson().toJson(alarmItemRequest)).execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            Logger.d(new GsonBuilder().disableHtmlEscaping().setPrettyPrinting().create().toJson(request));
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            if (response.isSuccessful()) {
                                Logger.json(response.body());
                                AlarmDetailResponse alarmDetailResponse = new Gson().fromJson(response.body(), AlarmDetailResponse.class);
                                if (alarmDetailResponse != null) {
                                    RxToast.normal(alarmDetailResponse.getMsg());
                                    if (alarmDetailResponse.getData() != null) {
                                        AlarmNotification data = alarmDetailResponse.getData();
                                        // Only enable is copied from the reply into the row's
                                        // item, and the item's other fields stay as they were.
                                        alarmNotification.setEnable(data.getEnable());
                                        ArrayList<AlarmNotification> arrayList = new ArrayList<>();
                                        arrayList.add(data);
                                        // The server's returned enable value, not the switch's
                                        // state, decides whether the calendar reminder is removed
                                        // or added.
                                        if (data.getEnable() == 0) {
                                            WorkUtil.deleteCalendarReminder(context, arrayList, BaseApplication.getBaseApplication().getAppType());
                                        } else {
                                            WorkUtil.addCalendarReminder(context, arrayList, BaseApplication.getBaseApplication().getAppType());
                                        }
                                    }
                                    // The switch shows the state the server keeps, so a refused
                                    // toggle goes back.
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            // Guards against a null list, so an empty adapter reports zero rows.
            return alarmNotifications == null ? 0 : alarmNotifications.size();
        }

        public AlarmNotification getItem(int position) {
            // Reads straight from the list, so a position outside the loaded rows throws.
            return alarmNotifications.get(position);
        }

        public void deleteItem(int position) {
            // Removes only the local row and animates its removal, without sending any request.
            alarmNotifications.remove(position);
            notifyItemRemoved(position);
        }

        public void notifyData(List<AlarmNotification> data, boolean isFirstPage) {
            // For the first page the old rows are dropped, and for later pages the new rows are
            // appended.
            if (isFirstPage) {
                alarmNotifications.clear();
            }
            // Null or empty data adds nothing, but the view is still told to redraw.
            if (data != null && !data.isEmpty()) {
                alarmNotifications.addAll(data);
            }
            notifyDataSetChanged();
        }


        static class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R2.id.item_alarm_time)
            QMUIAlphaTextView itemAlarmTime;
            @BindView(R2.id.item_alarm_repeat)
            QMUIAlphaTextView itemAlarmRepeat;
            @BindView(R2.id.item_alarm_content)
            QMUIAlphaTextView itemAlarmContent;
            @BindView(R2.id.item_alarm_switch)
            SwitchCompat itemAlarmSwitch;

            ViewHolder(View inflate) {
                super(inflate);
                // Binds the row's four views from item_alarm so onBindViewHolder can fill them.
                ButterKnife.bind(this, inflate);
            }
        }
    }

}
