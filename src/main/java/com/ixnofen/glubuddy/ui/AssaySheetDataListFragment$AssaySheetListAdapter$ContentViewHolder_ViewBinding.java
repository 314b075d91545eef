/*
 * Wires each field of one assay sheet row holder to its view in the inflated row layout, and
 * clears those fields again on unbind. The constructor looks up twelve views by resource id under
 * the given root and checks each one's type, so a row layout that lacks an id or uses another
 * widget class fails when the holder is built, not later. unbind drops the holder reference before
 * nulling every field it set, so a second call fails.
 */
package com.ixnofen.glubuddy.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnofen.glubuddy.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class AssaySheetDataListFragment$AssaySheetListAdapter$ContentViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled; it is null after unbind, and that is how a repeated unbind
     * is detected.
     */
    private AssaySheetDataListFragment.AssaySheetListAdapter.ContentViewHolder target;

    @UiThread
    public AssaySheetDataListFragment$AssaySheetListAdapter$ContentViewHolder_ViewBinding(AssaySheetDataListFragment.AssaySheetListAdapter.ContentViewHolder target, View source) {
        this.target = target;

        // Each lookup passes a field description that goes into the exception message when the id
        // is absent or the view has the wrong type; for example, a plain TextView at
        // item_assay_sheet_date fails the QMUIAlphaTextView check.
        target.itemAssaySheetDate = Utils.findRequiredViewAsType(source, R.id.item_assay_sheet_date, "field 'itemAssaySheetDate'", QMUIAlphaTextView.class);
        target.itemAssaySheetHgbTitle = Utils.findRequiredViewAsType(source, R.id.item_assay_sheet_hgb_title, "field 'itemAssaySheetHgbTitle'", QMUIAlphaTextView.class);
        target.itemAssaySheetHgb = Utils.findRequiredViewAsType(source, R.id.item_assay_sheet_hgb, "field 'itemAssaySheetHgb'", QMUIAlphaTextView.class);
        target.itemAssaySheetUrineSugarTitle = Utils.findRequiredViewAsType(source, R.id.item_assay_sheet_urine_sugar_title, "field 'itemAssaySheetUrineSugarTitle'", QMUIAlphaTextView.class);
        target.itemAssaySheetUrineSugar = Utils.findRequiredViewAsType(source, R.id.item_assay_sheet_urine_sugar, "field 'itemAssaySheetUrineSugar'", QMUIAlphaTextView.class);
        target.itemAssaySheetUrineProteinTitle = Utils.findRequiredViewAsType(source, R.id.item_assay_sheet_urine_protein_title, "field 'itemAssaySheetUrineProteinTitle'", QMUIAlphaTextView.class);
        target.itemAssaySheetUrineProtein = Utils.findRequiredViewAsType(source, R.id.item_assay_sheet_urine_protein, "field 'itemAssaySheetUrineProtein'", QMUIAlphaTextView.class);
        target.itemAssaySheetUrineKetoneTitle = Utils.findRequiredViewAsType(source, R.id.item_assay_sheet_urine_ketone_title, "field 'itemAssaySheetUrineKetoneTitle'", QMUIAlphaTextView.class);
        target.itemAssaySheetUrineKetone = Utils.findRequiredViewAsType(source, R.id.item_assay_sheet_urine_ketone, "field 'itemAssaySheetUrineKetone'", QMUIAlphaTextView.class);
        // The photo strip is the only field bound as a RecyclerView; the list adapter later gives
        // it a layout manager and a nested photo adapter on every bind.
        target.itemAssaySheetPhotos = Utils.findRequiredViewAsType(source, R.id.item_assay_sheet_photos, "field 'itemAssaySheetPhotos'", RecyclerView.class);
        target.itemAssaySheetModify = Utils.findRequiredViewAsType(source, R.id.item_assay_sheet_modify, "field 'itemAssaySheetModify'", QMUIAlphaTextView.class);
        target.itemAssaySheetDelete = Utils.findRequiredViewAsType(source, R.id.item_assay_sheet_delete, "field 'itemAssaySheetDelete'", QMUIAlphaTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssaySheetDataListFragment.AssaySheetListAdapter.ContentViewHolder target = this.target;
        // A second call throws instead of passing silently, so each binding is unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the row's views be released even while the holder object itself
        // lives on.
        target.itemAssaySheetDate = null;
        target.itemAssaySheetHgbTitle = null;
        target.itemAssaySheetHgb = null;
        target.itemAssaySheetUrineSugarTitle = null;
        target.itemAssaySheetUrineSugar = null;
        target.itemAssaySheetUrineProteinTitle = null;
        target.itemAssaySheetUrineProtein = null;
        target.itemAssaySheetUrineKetoneTitle = null;
        target.itemAssaySheetUrineKetone = null;
        target.itemAssaySheetPhotos = null;
        target.itemAssaySheetModify = null;
        target.itemAssaySheetDelete = null;
    }
}
