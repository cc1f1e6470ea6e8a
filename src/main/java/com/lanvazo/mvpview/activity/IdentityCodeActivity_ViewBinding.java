/*
 * Looks up the identity-code screen's views from a root view, assigns them to sixteen activity
 * fields, and sends clicks on twelve of them to the activity's single onViewClicked handler. The
 * constructor does all lookups and wiring in one pass. unbind undoes it by nulling every activity
 * field and removing each listener. Each clickable view is kept in its own private field so unbind
 * can detach its listener once the activity's fields are gone. unbind may run only once, after
 * construction has finished.
 */
package com.lanvazo.mvpview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.R;

public class IdentityCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private IdentityCodeActivity target;

  /**
   * The twelve private View fields match the clickable views one to one, and only unbind uses
   * them, to remove listeners.
   */
  private View qrCodeImgView;

  private View authXxnkView;

  private View authWhxfView;

  private View authTyhmView;

  private View lanvazoCodeView;

  private View selectCardView;

  private View cksjTvView;

  private View ckcgTvView;

  private View ckjdTvView;

  private View linRefreshView;

  private View recordIdView;

  private View addHeadImgView;

  @UiThread
  public IdentityCodeActivity_ViewBinding(IdentityCodeActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set first, or
    // the first required lookup, qr_code_img, fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityCodeActivity_ViewBinding(final IdentityCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error that quotes this description if the id is missing, and
    // castView fails if the view is not an ImageView. Either way construction stops and the later
    // views stay unbound.
    view = Utils.findRequiredView(source, R.id.qr_code_img, "field 'qrCode' and method 'onViewClicked'");
    target.qrCode = Utils.castView(view, R.id.qr_code_img, "field 'qrCode'", ImageView.class);
    qrCodeImgView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // double tap reaches onViewClicked once. All twelve listeners call the same method, which gets
    // the clicked view and must branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_xxnk, "field 'authXxnk' and method 'onViewClicked'");
    target.authXxnk = Utils.castView(view, R.id.auth_xxnk, "field 'authXxnk'", TextView.class);
    authXxnkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_whxf, "field 'authWhxf' and method 'onViewClicked'");
    target.authWhxf = Utils.castView(view, R.id.auth_whxf, "field 'authWhxf'", TextView.class);
    authWhxfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_tyhm, "field 'authTyhm' and method 'onViewClicked'");
    target.authTyhm = Utils.castView(view, R.id.auth_tyhm, "field 'authTyhm'", TextView.class);
    authTyhmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lanvazo_code, "field 'lanvazoCode' and method 'onViewClicked'");
    target.lanvazoCode = Utils.castView(view, R.id.lanvazo_code, "field 'lanvazoCode'", TextView.class);
    lanvazoCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two RelativeLayouts are bound as fields only, with no listener, so they have no private
    // View field and unbind only nulls them.
    target.whxfRl = Utils.findRequiredViewAsType(source, R.id.whxf_rl, "field 'whxfRl'", RelativeLayout.class);
    target.tyhmRl = Utils.findRequiredViewAsType(source, R.id.tyhm_rl, "field 'tyhmRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.select_card, "field 'selectCard' and method 'onViewClicked'");
    target.selectCard = Utils.castView(view, R.id.select_card, "field 'selectCard'", TextView.class);
    selectCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cksj_tv, "field 'cksjTv' and method 'onViewClicked'");
    target.cksjTv = Utils.castView(view, R.id.cksj_tv, "field 'cksjTv'", TextView.class);
    cksjTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ckcg_tv, "field 'ckcgTv' and method 'onViewClicked'");
    target.ckcgTv = Utils.castView(view, R.id.ckcg_tv, "field 'ckcgTv'", TextView.class);
    ckcgTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ckjd_tv, "field 'ckjdTv' and method 'onViewClicked'");
    target.ckjdTv = Utils.castView(view, R.id.ckjd_tv, "field 'ckjdTv'", TextView.class);
    ckjdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lin_refresh is the one clickable view cast to LinearLayout; if the layout declares another
    // type for this id, castView fails here.
    view = Utils.findRequiredView(source, R.id.lin_refresh, "field 'lin_refresh' and method 'onViewClicked'");
    target.lin_refresh = Utils.castView(view, R.id.lin_refresh, "field 'lin_refresh'", LinearLayout.class);
    linRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // refresh_state and refresh_icon are bound without listeners, so this binding does nothing
    // when they are tapped.
    target.refresh_state = Utils.findRequiredViewAsType(source, R.id.refresh_state, "field 'refresh_state'", TextView.class);
    target.refresh_icon = Utils.findRequiredViewAsType(source, R.id.refresh_icon, "field 'refresh_icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.record_id, "field 'recordId' and method 'onViewClicked'");
    target.recordId = Utils.castView(view, R.id.record_id, "field 'recordId'", TextView.class);
    recordIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cast to TextView, so the layout must declare a TextView for this id, whatever the field name
    // suggests.
    view = Utils.findRequiredView(source, R.id.addHeadImg, "field 'addHeadImg' and method 'onViewClicked'");
    target.addHeadImg = Utils.castView(view, R.id.addHeadImg, "field 'addHeadImg'", TextView.class);
    addHeadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityCodeActivity target = this.target;
    // Copying target to a local and nulling this.target before clearing makes a second unbind
    // throw immediately instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both the fields and the listeners must be cleared. The anonymous listeners capture target,
    // so while the views live they would keep the activity reachable.
    target.qrCode = null;
    target.authXxnk = null;
    target.authWhxf = null;
    target.authTyhm = null;
    target.lanvazoCode = null;
    target.whxfRl = null;
    target.tyhmRl = null;
    target.selectCard = null;
    target.cksjTv = null;
    target.ckcgTv = null;
    target.ckjdTv = null;
    target.lin_refresh = null;
    target.refresh_state = null;
    target.refresh_icon = null;
    target.recordId = null;
    target.addHeadImg = null;

    // Each listener is set to null before its reference is dropped, in the order the constructor
    // attached them.
    qrCodeImgView.setOnClickListener(null);
    qrCodeImgView = null;
    authXxnkView.setOnClickListener(null);
    authXxnkView = null;
    authWhxfView.setOnClickListener(null);
    authWhxfView = null;
    authTyhmView.setOnClickListener(null);
    authTyhmView = null;
    lanvazoCodeView.setOnClickListener(null);
    lanvazoCodeView = null;
    selectCardView.setOnClickListener(null);
    selectCardView = null;
    cksjTvView.setOnClickListener(null);
    cksjTvView = null;
    ckcgTvView.setOnClickListener(null);
    ckcgTvView = null;
    ckjdTvView.setOnClickListener(null);
    ckjdTvView = null;
    linRefreshView.setOnClickListener(null);
    linRefreshView = null;
    recordIdView.setOnClickListener(null);
    recordIdView = null;
    addHeadImgView.setOnClickListener(null);
    addHeadImgView = null;
  }
}
