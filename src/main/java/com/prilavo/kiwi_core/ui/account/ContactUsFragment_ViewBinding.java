/*
 * Looks up the contact screen's views in an inflated layout, stores them in the fields of a
 * ContactUsFragment, and wires six of them to the fragment's one onViewClicked handler. The
 * constructor does every lookup and listener setup at once, and keeps each clickable view in its
 * own field so unbind can detach its listener later. unbind reverses this: it drops the fragment
 * reference, nulls every view field on the fragment and clears the click listeners, and it may run
 * only once per instance.
 */
package com.prilavo.kiwi_core.ui.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Holds the only link between the bound views and the fragment; once unbind has run the instance
 * is spent, and a new view needs a new binding.
 */
public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  /**
   * Each of these six fields keeps one clickable view so unbind can remove its listener; the title
   * and QR code views get no listener and so are not kept here.
   */
  private View view2131493252;

  private View view2131493253;

  private View view2131493258;

  private View view2131493256;

  private View view2131493261;

  private View view2131493249;

  @UiThread
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an IllegalStateException naming the field if the id is missing from
    // the layout or the view has another type, so a layout change fails at bind time rather than
    // as a later null.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.contactUsQqTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_qq_title, "field 'contactUsQqTitle'", QMUIAlphaTextView.class);
    // The view is looked up once, then cast into the fragment field and kept for the listener, so
    // the field and the click target are the same object.
    view = Utils.findRequiredView(source, R.id.contact_us_qq, "field 'contactUsQq' and method 'onViewClicked'");
    target.contactUsQq = Utils.castView(view, R.id.contact_us_qq, "field 'contactUsQq'", QMUIAlphaTextView.class);
    view2131493252 = view;
    // The debounced listener captures target, so while it stays attached the view keeps the
    // fragment reachable; every clickable row routes to the same onViewClicked, which must tell
    // them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactUsQqGroupTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_qq_group_title, "field 'contactUsQqGroupTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.contact_us_qq_group, "field 'contactUsQqGroup' and method 'onViewClicked'");
    target.contactUsQqGroup = Utils.castView(view, R.id.contact_us_qq_group, "field 'contactUsQqGroup'", QMUIAlphaTextView.class);
    view2131493253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactUsWechatTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_wechat_title, "field 'contactUsWechatTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.contact_us_wechat, "field 'contactUsWechat' and method 'onViewClicked'");
    target.contactUsWechat = Utils.castView(view, R.id.contact_us_wechat, "field 'contactUsWechat'", QMUIAlphaTextView.class);
    view2131493258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactUsTelTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_tel_title, "field 'contactUsTelTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.contact_us_tel, "field 'contactUsTel' and method 'onViewClicked'");
    target.contactUsTel = Utils.castView(view, R.id.contact_us_tel, "field 'contactUsTel'", QMUIAlphaTextView.class);
    view2131493256 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactUsWeiboTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_weibo_title, "field 'contactUsWeiboTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.contact_us_weibo, "field 'contactUsWeibo' and method 'onViewClicked'");
    target.contactUsWeibo = Utils.castView(view, R.id.contact_us_weibo, "field 'contactUsWeibo'", QMUIAlphaTextView.class);
    view2131493261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactUsOfficialAccountTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_official_account_title, "field 'contactUsOfficialAccountTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.contact_us_official_account, "field 'contactUsOfficialAccount' and method 'onViewClicked'");
    target.contactUsOfficialAccount = Utils.castView(view, R.id.contact_us_official_account, "field 'contactUsOfficialAccount'", QMUIAlphaTextView.class);
    view2131493249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two QR code views are bound last and, like the titles, are only stored, not made
    // clickable.
    target.contactUsWechatQrcode = Utils.findRequiredViewAsType(source, R.id.contact_us_wechat_qrcode, "field 'contactUsWechatQrcode'", QMUIAlphaTextView.class);
    target.contactUsOfficialAccountQrcode = Utils.findRequiredViewAsType(source, R.id.contact_us_official_account_qrcode, "field 'contactUsOfficialAccountQrcode'", QMUIAlphaTextView.class);
  }

  /**
   * Meant to run when the fragment's view is torn down; a subclass that overrides it has to call
   * this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactUsFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is read into a local and cleared first, so the rest of the method works on the local
    // while the instance already counts as unbound.
    this.target = null;

    target.topbar = null;
    target.contactUsQqTitle = null;
    target.contactUsQq = null;
    target.contactUsQqGroupTitle = null;
    target.contactUsQqGroup = null;
    target.contactUsWechatTitle = null;
    target.contactUsWechat = null;
    target.contactUsTelTitle = null;
    target.contactUsTel = null;
    target.contactUsWeiboTitle = null;
    target.contactUsWeibo = null;
    target.contactUsOfficialAccountTitle = null;
    target.contactUsOfficialAccount = null;
    target.contactUsWechatQrcode = null;
    target.contactUsOfficialAccountQrcode = null;

    // Removing each listener drops the anonymous classes that captured the fragment, so these
    // views no longer reach it even if they outlive the binding.
    view2131493252.setOnClickListener(null);
    view2131493252 = null;
    view2131493253.setOnClickListener(null);
    view2131493253 = null;
    view2131493258.setOnClickListener(null);
    view2131493258 = null;
    view2131493256.setOnClickListener(null);
    view2131493256 = null;
    view2131493261.setOnClickListener(null);
    view2131493261 = null;
    view2131493249.setOnClickListener(null);
    view2131493249 = null;
  }
}
