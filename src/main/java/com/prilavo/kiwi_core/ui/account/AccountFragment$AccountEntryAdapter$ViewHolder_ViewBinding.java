/*
 * Binds AccountEntryAdapter.ViewHolder's itemAccountEntry field to the row's item_account_entry
 * view, and findRequiredViewAsType fails when that view is missing or of another type. unbind
 * clears both the field and the held target, so a second call throws IllegalStateException.
 */
package com.prilavo.kiwi_core.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public class AccountFragment$AccountEntryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountFragment.AccountEntryAdapter.ViewHolder target;

  @UiThread
  public AccountFragment$AccountEntryAdapter$ViewHolder_ViewBinding(AccountFragment.AccountEntryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemAccountEntry = Utils.findRequiredViewAsType(source, R.id.item_account_entry, "field 'itemAccountEntry'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment.AccountEntryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemAccountEntry = null;
  }
}
