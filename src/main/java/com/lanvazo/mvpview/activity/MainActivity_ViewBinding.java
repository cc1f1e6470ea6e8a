/*
 * Connects MainActivity's tab bar and pager to its fields and to one shared click handler. The
 * constructor finds each required view under the source root, casts the views kept as fields to
 * their widget types, and gives every clickable view a debouncing listener that forwards the
 * tapped view to onClickView. The clickable views are also kept here, so unbind can remove their
 * listeners after nulling the activity's fields. unbind works only once per binding.
 */
package com.lanvazo.mvpview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.widget.NoScrollViewPager;

import com.lanvazo.R;

/**
 * Binds MainActivity's tab labels, their underline views, the right icon and the pager. Each tab row, its label and the right icon route clicks to onClickView.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * The tab rows are clickable but have no field on the activity, so these references are the only
   * way unbind can reach their listeners.
   */
  private View viewRlQrMain;

  private View viewRlQrBill;

  private View viewRlQrMine;

  private View viewCbQrMain;

  private View viewCbQrBill;

  private View viewCbQrMine;

  private View viewIvQrRight;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, so a layout without this tab fails while
    // binding rather than later.
    view = Utils.findRequiredView(source, R.id.cb_qr_main, "field 'cb_qr_main' and method 'onClickView'");
    target.cb_qr_main = Utils.castView(view, R.id.cb_qr_main, "field 'cb_qr_main'", TextView.class);
    viewCbQrMain = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap normally reaches
    // onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_qr_bill, "field 'cb_qr_bill' and method 'onClickView'");
    target.cb_qr_bill = Utils.castView(view, R.id.cb_qr_bill, "field 'cb_qr_bill'", TextView.class);
    viewCbQrBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_qr_mine, "field 'cb_qr_mine' and method 'onClickView'");
    target.cb_qr_mine = Utils.castView(view, R.id.cb_qr_mine, "field 'cb_qr_mine'", TextView.class);
    viewCbQrMine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The underline views are fields only, with no listener, so only the labels, rows and right
    // icon react to taps.
    target.v_qr_main_line = Utils.findRequiredViewAsType(source, R.id.v_qr_main_line, "field 'v_qr_main_line'", View.class);
    target.v_qr_bill_line = Utils.findRequiredViewAsType(source, R.id.v_qr_bill_line, "field 'v_qr_bill_line'", View.class);
    target.v_qr_mine_line = Utils.findRequiredViewAsType(source, R.id.v_qr_mine_line, "field 'v_qr_mine_line'", View.class);
    view = Utils.findRequiredView(source, R.id.iv_qr_right, "field 'iv_qr_right' and method 'onClickView'");
    target.iv_qr_right = Utils.castView(view, R.id.iv_qr_right, "field 'iv_qr_right'", ImageView.class);
    viewIvQrRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The view under this id must be a NoScrollViewPager; any other view class makes the cast fail
    // during binding.
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", NoScrollViewPager.class);
    // The row and its label have separate listeners, so onClickView receives whichever of the two
    // ids was actually tapped.
    view = Utils.findRequiredView(source, R.id.rl_qr_main, "method 'onClickView'");
    viewRlQrMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qr_bill, "method 'onClickView'");
    viewRlQrBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qr_mine, "method 'onClickView'");
    viewRlQrMine = view;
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
    MainActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first so the activity keeps no view references; any later access to
    // them throws NullPointerException.
    target.cb_qr_main = null;
    target.cb_qr_bill = null;
    target.cb_qr_mine = null;
    target.v_qr_main_line = null;
    target.v_qr_bill_line = null;
    target.v_qr_mine_line = null;
    target.iv_qr_right = null;
    target.vp_content = null;

    // Each listener is removed before its reference is dropped, because each anonymous listener
    // holds the activity as target.
    viewRlQrMain.setOnClickListener(null);
    viewRlQrMain = null;
    viewRlQrBill.setOnClickListener(null);
    viewRlQrBill = null;
    viewRlQrMine.setOnClickListener(null);
    viewRlQrMine = null;
    viewCbQrMain.setOnClickListener(null);
    viewCbQrMain = null;
    viewCbQrBill.setOnClickListener(null);
    viewCbQrBill = null;
    viewCbQrMine.setOnClickListener(null);
    viewCbQrMine = null;
    viewIvQrRight.setOnClickListener(null);
    viewIvQrRight = null;
  }
}
