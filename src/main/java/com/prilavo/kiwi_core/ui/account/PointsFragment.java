/*
 * Shows the user's points balance and the records behind it. onViewCreated sets up the topbar,
 * looks up the balance and list views, and then calls queryPoints, which posts the stored user id
 * and app type. The success callback writes the balance and rebuilds the list with one inflated
 * row per record, in the order the server returns them. The two view fields are shared between
 * these steps, so the request must start only after both are assigned.
 */
package com.prilavo.kiwi_core.ui.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.prilavo.kiwi_common.common.LocalStorage;
import com.prilavo.kiwi_common.entity.PointRecord;
import com.prilavo.kiwi_common.entity.request.UserInfoRequest;
import com.prilavo.kiwi_common.entity.response.PointListResponse;
import com.prilavo.kiwi_core.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * The user's points (health coins): the balance, and each gain or spend that made it, newest
 * first. Opened from the account screen and when points run short for a report.
 */
public class PointsFragment extends BaseFragment {

    /**
     * Both are assigned in onViewCreated and written only by the network callback, after it checks
     * that the view still exists.
     */
    private TextView pointsBalance;
    private LinearLayout pointsList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_points, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QMUITopBar topbar = view.findViewById(R.id.topbar);
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.points_title));
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        pointsBalance = view.findViewById(R.id.points_balance);
        pointsList = view.findViewById(R.id.points_list);
        // Runs after both view fields are assigned, which the success callback relies on.
        queryPoints();
    }

    private void queryPoints() {
        UserInfoRequest request = new UserInfoRequest();
        request.setId(LocalStorage.get("userId", ""));
        request.setAppType(getBaseApplication().getAppType());
        // tag(this) marks the request with this fragment, so OkGo can cancel it by that tag.
        OkGo.<String>post("https://www.app-backend.example/point/list").tag(this)
                .upJson(new Gson().toJson(request)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Drops the reply once the view is gone, because the fields below would then point
                // at detached views.
                if (!response.isSuccessful() || getView() == null) {
                    return;
                }
                Logger.json(response.body());
                PointListResponse value = new Gson().fromJson(response.body(), PointListResponse.class);
                // A missing body, a code other than 200 or a missing data object leaves the screen
                // untouched, including any list already shown.
                if (value == null || 200 != value.getCode() || value.getData() == null) {
                    return;
                }
                pointsBalance.setText(String.valueOf(value.getData().getHealthCoin()));
                // Cleared before the null-list check, so a reply with a balance but no list shows
                // an empty history rather than old rows.
                pointsList.removeAllViews();
                if (value.getData().getList() == null) {
                    return;
                }
                for (PointRecord record : value.getData().getList()) {
                    // Each row is inflated against pointsList with attach set to false so it takes
                    // that parent's layout params, then added explicitly. Positive coins get a
                    // leading plus: 5 shows "+5", -3 keeps its own minus as "-3", and 0 shows "0".
                    View row = LayoutInflater.from(getBaseActivity()).inflate(R.layout.item_point, pointsList, false);
                    ((TextView) row.findViewById(R.id.item_point_title)).setText(record.getTitle());
                    ((TextView) row.findViewById(R.id.item_point_time)).setText(record.getCreateTime());
                    ((TextView) row.findViewById(R.id.item_point_coin)).setText((record.getCoin() > 0 ? "+" : "") + record.getCoin());
                    pointsList.addView(row);
                }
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
