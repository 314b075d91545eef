/*
 * Connects ContactUsFragment's annotated fields and click handler to the views of an inflated
 * layout, and undoes that connection on unbind. The constructor looks up each view by id and
 * stores it into the fragment. For the six tappable rows it also keeps a private reference and
 * installs a listener that forwards taps to onViewClicked. unbind nulls the fragment's fields,
 * removes those six listeners and drops the references, and it may succeed only once per instance.
 */
package com.prilavo.kiwi_core.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilavo.kiwi_common.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ContactUsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; a null value marks the bindings as already gone.
   */
  private ContactUsFragment target;

  /**
   * These six fields hold only the clickable rows, so unbind can still reach them to detach
   * listeners after the fragment's own fields are nulled.
   */
  private View view2131493206;

  private View view2131493207;

  private View view2131493212;

  private View view2131493210;

  private View view2131493215;

  private View view2131493203;

  @UiThread
  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    // Reused temporary for each clickable row, which is both assigned to a fragment field and
    // given a listener.
    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.contactUsQqTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_qq_title, "field 'contactUsQqTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.contact_us_qq, "field 'contactUsQq' and method 'onViewClicked'");
    // castView checks the view found above against QMUIAlphaTextView before assigning it.
    target.contactUsQq = Utils.castView(view, R.id.contact_us_qq, "field 'contactUsQq'", QMUIAlphaTextView.class);
    view2131493206 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has processed
    // the previous one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactUsQqGroupTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_qq_group_title, "field 'contactUsQqGroupTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.contact_us_qq_group, "field 'contactUsQqGroup' and method 'onViewClicked'");
    target.contactUsQqGroup = Utils.castView(view, R.id.contact_us_qq_group, "field 'contactUsQqGroup'", QMUIAlphaTextView.class);
    view2131493207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactUsWechatTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_wechat_title, "field 'contactUsWechatTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.contact_us_wechat, "field 'contactUsWechat' and method 'onViewClicked'");
    target.contactUsWechat = Utils.castView(view, R.id.contact_us_wechat, "field 'contactUsWechat'", QMUIAlphaTextView.class);
    view2131493212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactUsTelTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_tel_title, "field 'contactUsTelTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.contact_us_tel, "field 'contactUsTel' and method 'onViewClicked'");
    target.contactUsTel = Utils.castView(view, R.id.contact_us_tel, "field 'contactUsTel'", QMUIAlphaTextView.class);
    view2131493210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactUsWeiboTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_weibo_title, "field 'contactUsWeiboTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.contact_us_weibo, "field 'contactUsWeibo' and method 'onViewClicked'");
    target.contactUsWeibo = Utils.castView(view, R.id.contact_us_weibo, "field 'contactUsWeibo'", QMUIAlphaTextView.class);
    view2131493215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contactUsOfficialAccountTitle = Utils.findRequiredViewAsType(source, R.id.contact_us_official_account_title, "field 'contactUsOfficialAccountTitle'", QMUIAlphaTextView.class);
    view = Utils.findRequiredView(source, R.id.contact_us_official_account, "field 'contactUsOfficialAccount' and method 'onViewClicked'");
    target.contactUsOfficialAccount = Utils.castView(view, R.id.contact_us_official_account, "field 'contactUsOfficialAccount'", QMUIAlphaTextView.class);
    view2131493203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The QR rows are bound without listeners, matching the click ids the fragment handles.
    target.contactUsWechatQrcode = Utils.findRequiredViewAsType(source, R.id.contact_us_wechat_qrcode, "field 'contactUsWechatQrcode'", QMUIAlphaTextView.class);
    target.contactUsOfficialAccountQrcode = Utils.findRequiredViewAsType(source, R.id.contact_us_official_account_qrcode, "field 'contactUsOfficialAccountQrcode'", QMUIAlphaTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactUsFragment target = this.target;
    // A second call throws instead of quietly succeeding, because target is nulled on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the destroyed view hierarchy be released while the
    // fragment object itself lives on.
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

    // Listeners are removed through the saved references because the matching fragment fields were
    // already cleared above. Each reference is then dropped so the binding holds no views.
    view2131493206.setOnClickListener(null);
    view2131493206 = null;
    view2131493207.setOnClickListener(null);
    view2131493207 = null;
    view2131493212.setOnClickListener(null);
    view2131493212 = null;
    view2131493210.setOnClickListener(null);
    view2131493210 = null;
    view2131493215.setOnClickListener(null);
    view2131493215 = null;
    view2131493203.setOnClickListener(null);
    view2131493203 = null;
  }
}
