/*
 * Binds the photo and delete-badge views of one photo thumbnail holder to their ids in the item
 * layout and clears them on unbind. Each lookup checks the view's type, so changing either widget
 * class in the layout fails when the holder is built; unbind nulls the reference before the
 * fields, so a second call throws.
 */
package com.ixnofen.glubuddy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class AssaySheetDataListFragment$AssaySheetPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AssaySheetDataListFragment.AssaySheetPhotoAdapter.ViewHolder target;

    @UiThread
    public AssaySheetDataListFragment$AssaySheetPhotoAdapter$ViewHolder_ViewBinding(AssaySheetDataListFragment.AssaySheetPhotoAdapter.ViewHolder target, View source) {
        this.target = target;

        target.itemPhoto = Utils.findRequiredViewAsType(source, R.id.item_photo, "field 'itemPhoto'", AppCompatImageView.class);
        // The delete badge is bound here even though the photo adapter hides it on every bind.
        target.itemDelete = Utils.findRequiredViewAsType(source, R.id.item_delete, "field 'itemDelete'", QMUIRadiusImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssaySheetDataListFragment.AssaySheetPhotoAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemPhoto = null;
        target.itemDelete = null;
    }
}
