/*
 * Connects one row holder of the health-inspect list to the four views in its item layout: an
 * image and three text views. The constructor is reached through ButterKnife.bind in the holder's
 * constructor; it finds each view by id and type and stores it in the holder. unbind clears the
 * holder reference first, so a second call throws, and then nulls every field so the holder no
 * longer points at the row's views.
 */
package com.ixnofen.glubuddy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class GluHealthInspectFragment$HealthInspectAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GluHealthInspectFragment.HealthInspectAdapter.ViewHolder target;

    @UiThread
    public GluHealthInspectFragment$HealthInspectAdapter$ViewHolder_ViewBinding(GluHealthInspectFragment.HealthInspectAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type makes this lookup throw, so the item layout must
        // keep all four ids.
        target.itemHealthInspectImage = Utils.findRequiredViewAsType(source, R.id.item_health_inspect_image, "field 'itemHealthInspectImage'", QMUIRadiusImageView.class);
        target.itemHealthInspectName = Utils.findRequiredViewAsType(source, R.id.item_health_inspect_name, "field 'itemHealthInspectName'", QMUIAlphaTextView.class);
        target.itemHealthInspectTitle = Utils.findRequiredViewAsType(source, R.id.item_health_inspect_title, "field 'itemHealthInspectTitle'", QMUIAlphaTextView.class);
        target.itemHealthInspectSummary = Utils.findRequiredViewAsType(source, R.id.item_health_inspect_summary, "field 'itemHealthInspectSummary'", QMUIAlphaTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GluHealthInspectFragment.HealthInspectAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields is what makes a repeated unbind fail at
        // the check above.
        this.target = null;

        target.itemHealthInspectImage = null;
        target.itemHealthInspectName = null;
        target.itemHealthInspectTitle = null;
        target.itemHealthInspectSummary = null;
    }
}
