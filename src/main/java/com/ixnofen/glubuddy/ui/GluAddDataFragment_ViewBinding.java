/*
 * Connects the glucose entry fragment's layout to its fields and routes three click targets to one
 * handler. The constructor finds twelve required views. For the back, time and save views it also
 * installs debounced click listeners that each call target.onViewClicked with the clicked view, so
 * the handler must tell the three apart by that view. unbind nulls the fields, then detaches those
 * three listeners and drops the kept references.
 */
package com.ixnofen.glubuddy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import yanzhikai.ruler.BooheeRuler;

public class GluAddDataFragment_ViewBinding implements Unbinder {
    private GluAddDataFragment target;

    /**
     * Kept apart from the target's fields so unbind can still reach these views and remove their
     * listeners after the fields are nulled.
     */
    private View addDataBackGluView;
    private View addDataTimeGluView;
    private View addDataSaveGluView;

    /**
     * target is final because the anonymous listeners capture it; until unbind detaches them, they
     * keep calling this fragment.
     */
    @UiThread
    public GluAddDataFragment_ViewBinding(final GluAddDataFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field cast and the listener; the description names both, so a
        // missing id reports which binding failed.
        view = Utils.findRequiredView(source, R.id.add_data_back_glu, "field 'addDataBackGlu' and method 'onViewClicked'");
        target.addDataBackGlu = Utils.castView(view, R.id.add_data_back_glu, "field 'addDataBackGlu'", AppCompatImageView.class);
        addDataBackGluView = view;
        // ButterKnife's debouncing listener drops further clicks until the main thread runs a
        // posted re-enable, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.add_data_time_glu, "field 'addDataTimeGlu' and method 'onViewClicked'");
        target.addDataTimeGlu = Utils.castView(view, R.id.add_data_time_glu, "field 'addDataTimeGlu'", QMUIAlphaTextView.class);
        addDataTimeGluView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.add_data_save_glu, "field 'addDataSaveGlu' and method 'onViewClicked'");
        target.addDataSaveGlu = Utils.castView(view, R.id.add_data_save_glu, "field 'addDataSaveGlu'", QMUIAlphaTextView.class);
        addDataSaveGluView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The other nine views are bound as fields only, with no listeners.
        target.addDataTopbarGlu = Utils.findRequiredViewAsType(source, R.id.add_data_topbar_glu, "field 'addDataTopbarGlu'", ConstraintLayout.class);
        target.addDataTabsTimeGlu = Utils.findRequiredViewAsType(source, R.id.add_data_tabs_time_glu, "field 'addDataTabsTimeGlu'", QMUITabSegment.class);
        target.addDataRulerGluSpace = Utils.findRequiredViewAsType(source, R.id.add_data_ruler_glu_space, "field 'addDataRulerGluSpace'", QMUIAlphaTextView.class);
        target.addDataRulerGlu = Utils.findRequiredViewAsType(source, R.id.add_data_ruler_glu, "field 'addDataRulerGlu'", BooheeRuler.class);
        target.addDataValueGlu = Utils.findRequiredViewAsType(source, R.id.add_data_value_glu, "field 'addDataValueGlu'", AppCompatEditText.class);
        target.addDataUnitGlu = Utils.findRequiredViewAsType(source, R.id.add_data_unit_glu, "field 'addDataUnitGlu'", QMUIAlphaTextView.class);
        target.addDataRemarkTitleGlu = Utils.findRequiredViewAsType(source, R.id.add_data_remark_title_glu, "field 'addDataRemarkTitleGlu'", QMUIAlphaTextView.class);
        target.addDataRemarkGlu = Utils.findRequiredViewAsType(source, R.id.add_data_remark_glu, "field 'addDataRemarkGlu'", AppCompatEditText.class);
        target.addDataRemarksGlu = Utils.findRequiredViewAsType(source, R.id.add_data_remarks_glu, "field 'addDataRemarksGlu'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GluAddDataFragment target = this.target;
        // Clearing this.target before any other step makes a repeated unbind throw here instead of
        // calling methods on the nulled view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addDataBackGlu = null;
        target.addDataTimeGlu = null;
        target.addDataSaveGlu = null;
        target.addDataTopbarGlu = null;
        target.addDataTabsTimeGlu = null;
        target.addDataRulerGluSpace = null;
        target.addDataRulerGlu = null;
        target.addDataValueGlu = null;
        target.addDataUnitGlu = null;
        target.addDataRemarkTitleGlu = null;
        target.addDataRemarkGlu = null;
        target.addDataRemarksGlu = null;

        // Detaching the listeners stops later clicks from reaching the fragment through the
        // captured target. It also lets these views and the fragment be released together.
        addDataBackGluView.setOnClickListener(null);
        addDataBackGluView = null;
        addDataTimeGluView.setOnClickListener(null);
        addDataTimeGluView = null;
        addDataSaveGluView.setOnClickListener(null);
        addDataSaveGluView = null;
    }
}
