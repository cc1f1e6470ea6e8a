/*
 * Attaches MineFragment's name, signature, balance, avatar and phone views to its fields, and
 * sends taps on nine action views to one onClickView. Only the constructor that takes a source
 * root exists, so the caller must pass the fragment's inflated view. The action views are kept
 * here rather than on the fragment, so unbind can detach their listeners after clearing the
 * fragment's fields. unbind may run only once.
 */
package com.lanvazo.mvpview.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.R;

/**
 * Binds MineFragment's profile and balance views; the profile edit link, the two money buttons and the menu rows route clicks to onClickView.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * These nine references exist only for unbind; the fragment never receives them as fields.
   */
  private View viewTvQrEditPersonInfo;

  private View viewBtnQrWithdrawals;

  private View viewBllQrMyBankCard;

  private View viewBllQrRealnameAuth;

  private View viewBtnQrRecharge;

  private View viewBllQrSecuritySet;

  private View viewBllQrMyCtizenCard;

  private View viewBllQrQa;

  private View viewBllQrContactUs;

  /**
   * source is the fragment's view tree; a missing id or a wrong type throws during binding, before
   * any field is used.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // These are display-only views: they get fields but no click handling.
    target.tv_qr_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_qr_nick_name, "field 'tv_qr_nick_name'", TextView.class);
    target.tv_qr_signature = Utils.findRequiredViewAsType(source, R.id.tv_qr_signature, "field 'tv_qr_signature'", TextView.class);
    target.tv_qr_mine_balance = Utils.findRequiredViewAsType(source, R.id.tv_qr_mine_balance, "field 'tv_qr_mine_balance'", TextView.class);
    target.iv_qr_person_pic = Utils.findRequiredViewAsType(source, R.id.iv_qr_person_pic, "field 'iv_qr_person_pic'", ImageView.class);
    target.tv_qr_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_qr_phone_number, "field 'tv_qr_phone_number'", TextView.class);
    // The action views get no field on the fragment, only a debounced listener that passes the
    // tapped view to onClickView.
    view = Utils.findRequiredView(source, R.id.tv_qr_edit_person_info, "method 'onClickView'");
    viewTvQrEditPersonInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Every listener calls the same onClickView, so that method can tell withdrawals, recharge and
    // the menu rows apart only by the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_qr_withdrawals, "method 'onClickView'");
    viewBtnQrWithdrawals = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bll_qr_my_bank_card, "method 'onClickView'");
    viewBllQrMyBankCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bll_qr_realname_auth, "method 'onClickView'");
    viewBllQrRealnameAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qr_recharge, "method 'onClickView'");
    viewBtnQrRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bll_qr_security_set, "method 'onClickView'");
    viewBllQrSecuritySet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bll_qr_my_ctizen_card, "method 'onClickView'");
    viewBllQrMyCtizenCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bll_qr_qa, "method 'onClickView'");
    viewBllQrQa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bll_qr_contact_us, "method 'onClickView'");
    viewBllQrContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Guards against a second unbind, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment keeps no references to the views; any later access to them throws
    // NullPointerException.
    target.tv_qr_nick_name = null;
    target.tv_qr_signature = null;
    target.tv_qr_mine_balance = null;
    target.iv_qr_person_pic = null;
    target.tv_qr_phone_number = null;

    // Each listener is removed before its reference is dropped, because each anonymous listener
    // holds the fragment as target.
    viewTvQrEditPersonInfo.setOnClickListener(null);
    viewTvQrEditPersonInfo = null;
    viewBtnQrWithdrawals.setOnClickListener(null);
    viewBtnQrWithdrawals = null;
    viewBllQrMyBankCard.setOnClickListener(null);
    viewBllQrMyBankCard = null;
    viewBllQrRealnameAuth.setOnClickListener(null);
    viewBllQrRealnameAuth = null;
    viewBtnQrRecharge.setOnClickListener(null);
    viewBtnQrRecharge = null;
    viewBllQrSecuritySet.setOnClickListener(null);
    viewBllQrSecuritySet = null;
    viewBllQrMyCtizenCard.setOnClickListener(null);
    viewBllQrMyCtizenCard = null;
    viewBllQrQa.setOnClickListener(null);
    viewBllQrQa = null;
    viewBllQrContactUs.setOnClickListener(null);
    viewBllQrContactUs = null;
  }
}
