/*
 * Connects a GluHealthInspectFragment to the views of its inflated layout: the top bar, the list,
 * the empty-tip text and the empty-state group. The constructor finds each view by id and type and
 * stores it on the fragment. unbind, called from onDestroyView, clears the target first so that a
 * second call throws, then nulls each field.
 */
package com.ixnofen.glubuddy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class GluHealthInspectFragment_ViewBinding implements Unbinder {
    private GluHealthInspectFragment target;

    @UiThread
    public GluHealthInspectFragment_ViewBinding(GluHealthInspectFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or holds a view of another type, so the
        // fragment's layout must provide all four.
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
        target.healthInspectList = Utils.findRequiredViewAsType(source, R.id.health_inspect_list, "field 'healthInspectList'", RecyclerView.class);
        target.groupEmptyTip = Utils.findRequiredViewAsType(source, R.id.group_empty_tip, "field 'groupEmptyTip'", QMUIAlphaTextView.class);
        target.groupEmpty = Utils.findRequiredViewAsType(source, R.id.group_empty, "field 'groupEmpty'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GluHealthInspectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this line a repeated unbind fails at the null check instead of touching the
        // fragment again.
        this.target = null;

        target.topbar = null;
        target.healthInspectList = null;
        target.groupEmptyTip = null;
        target.groupEmpty = null;
    }
}
