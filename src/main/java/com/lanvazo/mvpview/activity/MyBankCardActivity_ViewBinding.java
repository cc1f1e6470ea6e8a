/*
 * Binds MyBankCardActivity's views. It looks up the RecyclerView and the change button, stores
 * them in the activity's fields, and routes button clicks to onClickView through a debouncing
 * listener. unbind reverses all of this once.
 */
package com.lanvazo.mvpview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.R;

public class MyBankCardActivity_ViewBinding implements Unbinder {
  private MyBankCardActivity target;

  /**
   * Keeps the button that got the click listener so unbind can remove that listener.
   */
  private View view2131428168;

  @UiThread
  public MyBankCardActivity_ViewBinding(MyBankCardActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBankCardActivity_ViewBinding(final MyBankCardActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is missing or the view has a different type.
    target.cv_qr_my_bank_card = Utils.findRequiredViewAsType(source, R.id.cv_qr_my_bank_card, "field 'cv_qr_my_bank_card'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_qr_change_bank_card, "field 'tv_qr_change_bank_card' and method 'onClickView'");
    target.tv_qr_change_bank_card = Utils.castView(view, R.id.tv_qr_change_bank_card, "field 'tv_qr_change_bank_card'", Button.class);
    view2131428168 = view;
    // Debounced clicks reach onClickView, which opens the password popup.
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
    MyBankCardActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cv_qr_my_bank_card = null;
    target.tv_qr_change_bank_card = null;

    // Removing the listener drops the click path into the activity after unbinding.
    view2131428168.setOnClickListener(null);
    view2131428168 = null;
  }
}
