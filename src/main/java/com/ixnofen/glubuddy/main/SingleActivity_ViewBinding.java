/*
 * Connects SingleActivity's view fields to the views with matching ids, and routes clicks on the
 * home, analysis, placeholder, knowledge, account and add-data views to its onViewClicked. Binding
 * happens in the constructor on the UI thread. unbind undoes it by nulling the activity's fields
 * and removing the click listeners, and may be called only once. The six clickable views are also
 * held here so unbind can detach their listeners after the activity's fields are cleared.
 */
package com.ixnofen.glubuddy.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.ContentFrameLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class SingleActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private SingleActivity target;

    private View homeView;
    private View analysisView;
    private View placeholderView;
    private View knowledgeView;
    private View accountView;
    private View addDataView;

    @UiThread
    public SingleActivity_ViewBinding(SingleActivity target) {
        // Without an explicit source, views are looked up in the activity window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingleActivity_ViewBinding(SingleActivity target, View source) {
        this.target = target;

        // Each required lookup throws an exception naming the field when the id is missing, and
        // castView throws when the view has another type.
        target.singleContent = Utils.findRequiredViewAsType(source, R.id.single_content, "field 'singleContent'", ContentFrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.single_home, "field 'singleHome' and method 'onViewClicked'");
        target.singleHome = Utils.castView(view, R.id.single_home, "field 'singleHome'", QMUIAlphaTextView.class);
        homeView = view;
        // The debouncing listener ignores further clicks on any debounced view until the main
        // thread has run the re-enable it posts after a click. A fast double tap therefore leads
        // to one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.single_analysis, "field 'singleAnalysis' and method 'onViewClicked'");
        target.singleAnalysis = Utils.castView(view, R.id.single_analysis, "field 'singleAnalysis'", QMUIAlphaTextView.class);
        analysisView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.single_placeholder, "field 'singlePlaceholder' and method 'onViewClicked'");
        target.singlePlaceholder = Utils.castView(view, R.id.single_placeholder, "field 'singlePlaceholder'", ConstraintLayout.class);
        placeholderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.single_knowledge, "field 'singleKnowledge' and method 'onViewClicked'");
        target.singleKnowledge = Utils.castView(view, R.id.single_knowledge, "field 'singleKnowledge'", QMUIAlphaTextView.class);
        knowledgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.single_account, "field 'singleAccount' and method 'onViewClicked'");
        target.singleAccount = Utils.castView(view, R.id.single_account, "field 'singleAccount'", QMUIAlphaTextView.class);
        accountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The horizontal bar, the bottom tab and the progress bar get no listener; they are only
        // assigned.
        target.singleBottomHorizontal = Utils.findRequiredViewAsType(source, R.id.single_bottom_horizontal, "field 'singleBottomHorizontal'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.single_add_data, "field 'singleAddData' and method 'onViewClicked'");
        target.singleAddData = Utils.castView(view, R.id.single_add_data, "field 'singleAddData'", QMUIRadiusImageView.class);
        addDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.singleBottomTab = Utils.findRequiredViewAsType(source, R.id.single_bottom_tab, "field 'singleBottomTab'", ConstraintLayout.class);
        target.contentLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.contentLoadingProgressBar, "field 'contentLoadingProgressBar'", ContentLoadingProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of clearing twice; the target field is nulled first so
        // this check holds on the next call.
        SingleActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.singleContent = null;
        target.singleHome = null;
        target.singleAnalysis = null;
        target.singlePlaceholder = null;
        target.singleKnowledge = null;
        target.singleAccount = null;
        target.singleBottomHorizontal = null;
        target.singleAddData = null;
        target.singleBottomTab = null;
        target.contentLoadingProgressBar = null;

        // Removing the listeners means the views no longer call into the activity after unbind.
        homeView.setOnClickListener(null);
        homeView = null;
        analysisView.setOnClickListener(null);
        analysisView = null;
        placeholderView.setOnClickListener(null);
        placeholderView = null;
        knowledgeView.setOnClickListener(null);
        knowledgeView = null;
        accountView.setOnClickListener(null);
        accountView = null;
        addDataView.setOnClickListener(null);
        addDataView = null;
    }
}
