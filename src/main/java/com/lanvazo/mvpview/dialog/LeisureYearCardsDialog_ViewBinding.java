/*
 * Assigns LeisureYearCardsDialog's five annotated view fields from the layout and sets them to
 * null on unbind. The one-argument constructor searches the dialog window's decor view, which is
 * why the dialog binds only after setContentView.
 */
package com.lanvazo.mvpview.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvazo.R;

public class LeisureYearCardsDialog_ViewBinding implements Unbinder {
  private LeisureYearCardsDialog target;

  @UiThread
  public LeisureYearCardsDialog_ViewBinding(LeisureYearCardsDialog dialog) {
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public LeisureYearCardsDialog_ViewBinding(LeisureYearCardsDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested type, and names
    // the field in the message.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LeisureYearCardsDialog target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what lets a second call be detected.
    this.target = null;

    target.iv_close = null;
    target.tv_tip = null;
    target.rv_list = null;
    target.btn_cancel = null;
    target.btn_ok = null;
  }
}
