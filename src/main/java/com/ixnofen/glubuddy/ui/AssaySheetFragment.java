/*
 * Hosts a screen with a top bar and a two-tab strip that swaps a data-list fragment and a chart
 * fragment into one content container. onCreateView binds the views, onActivityCreated runs init
 * to set up the top bar and tabs, and onDestroyView releases the bindings. Selecting a tab records
 * its position and replaces the content. Selecting or reselecting a tab shows a toast when there
 * is no network. The add button opens another fragment only when a connection exists.
 */
package com.ixnofen.glubuddy.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ContentFrameLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixnofen.glubuddy.R;
import com.prilavo.kiwi_common.base.BaseFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.vondear.rxtool.view.RxToast;

/**
 * Registered with ARouter under this path, so navigation can reach this screen by path string.
 */
@Route(path = "/main/assay_sheet")
public class AssaySheetFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    /**
     * Assigned in onCreateView and used in onDestroyView, so unbind there depends on onCreateView
     * having bound this view.
     */
    Unbinder unbinder;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.assay_sheet_tab)
    TabLayout assaySheetTab;
    @BindView(R.id.assay_sheet_content)
    ContentFrameLayout assaySheetContent;


    /**
     * Position selected at the end of init; it is updated on each selection or reselection and is
     * a plain field, not saved in the Bundle.
     */
    private int currentTabPosition = 0;
    /**
     * These values must match the order init adds the tabs: data first (0), chart second (1).
     */
    private final int TAB_POSITION_ASSAY_SHEET_DATA_LIST = 0;
    private final int TAB_POSITION_ASSAY_SHEET_CHART = 1;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assay_sheet, container, false);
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
        // Runs after onCreateView has bound the views, which init uses directly.
        init();
    }

    @Override
    public boolean isMain() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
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


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        currentTabPosition = tab.getPosition();
        // The warning does not block the switch; the content is still replaced below.
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
        }
        // A position other than 0 or 1 changes nothing. Each selection builds a new fragment
        // instance, so returning to a tab rebuilds its content.
        switch (tab.getPosition()) {
            case TAB_POSITION_ASSAY_SHEET_DATA_LIST:
                newFragment(R.id.assay_sheet_content, new AssaySheetDataListFragment(), false);
                break;
            case TAB_POSITION_ASSAY_SHEET_CHART:
                newFragment(R.id.assay_sheet_content, new AssaySheetChartFragment(), false);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselection only records the position and warns; it does not reload the content.
        currentTabPosition = tab.getPosition();
        if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
            RxToast.normal(getString(R.string.tip_network_lost));
        }
    }


    private void init() {
        topbar.setBackgroundDividerEnabled(false);
        topbar.setTitle(getString(R.string.account_laboratory_sheet));

        // The back button pops this fragment off the back stack.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // The new button gets the id add_assay_sheet; text size 18 is set after the color.
        Button rightButton = topbar.addRightTextButton(getString(R.string.common_add), R.id.add_assay_sheet);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setTextColor(getResources().getColor(R.color.text_color_white));
        rightButton.setTextSize(18);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!QMUIDisplayHelper.hasInternet(getBaseActivity())) {
                    RxToast.normal(getString(R.string.tip_network_lost));
                } else {
                    startFragment(new AddAssaySheetFragment(), true);
                }
            }
        });

        // The listener is attached before the tabs are added, and both are added unselected, so no
        // event fires yet; the select call at the end produces the first onTabSelected and the
        // first content load.
        assaySheetTab.addOnTabSelectedListener(this);
        assaySheetTab.addTab(assaySheetTab.newTab().setText(getResources().getString(R.string.data)), false);
        assaySheetTab.addTab(assaySheetTab.newTab().setText(getResources().getString(R.string.chart_line)), false);

        // Index 0 here is the TabLayout's single child, the LinearLayout strip that holds the tab
        // views. SHOW_DIVIDER_MIDDLE therefore draws the gray divider between the two tabs.
        LinearLayout linearLayout = (LinearLayout) assaySheetTab.getChildAt(TAB_POSITION_ASSAY_SHEET_DATA_LIST);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getBaseActivity(),R.drawable.shape_divider_vertical_gray));

        // No tab is selected yet, so select triggers onTabSelected for the stored position. On a
        // new instance that is 0, which loads the data list.
        assaySheetTab.getTabAt(currentTabPosition).select();


    }
}
