/*
 * Connects ChooseCardDialog's annotated fields and OK click handler to views from its layout, and
 * releases them again on unbind. The one-argument constructor searches the dialog window's decor
 * view, so it only finds the views after the content view is set.
 */
package com.lanvazo.mvpview.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.R;

public class ChooseCardDialog_ViewBinding implements Unbinder {
  private ChooseCardDialog target;

  private View view2131427841;

  @UiThread
  public ChooseCardDialog_ViewBinding(ChooseCardDialog dialog) {
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public ChooseCardDialog_ViewBinding(final ChooseCardDialog target, View source) {
    this.target = target;

    View view;
    target.rb_old_card = Utils.findRequiredViewAsType(source, R.id.rb_old_card, "field 'rb_old_card'", RadioButton.class);
    target.rb_new_card = Utils.findRequiredViewAsType(source, R.id.rb_new_card, "field 'rb_new_card'", RadioButton.class);
    target.rg_select = Utils.findRequiredViewAsType(source, R.id.rg_select, "field 'rg_select'", RadioGroup.class);
    // The ok view is kept in view2131427841 so that unbind can detach the listener it receives
    // here.
    view = Utils.findRequiredView(source, R.id.ok, "method 'onClickView'");
    view2131427841 = view;
    // DebouncingOnClickListener forwards clicks to onClickView while filtering out rapid repeated
    // taps.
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
    ChooseCardDialog target = this.target;
    // A second unbind fails fast instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_old_card = null;
    target.rb_new_card = null;
    target.rg_select = null;

    view2131427841.setOnClickListener(null);
    view2131427841 = null;
  }
}
