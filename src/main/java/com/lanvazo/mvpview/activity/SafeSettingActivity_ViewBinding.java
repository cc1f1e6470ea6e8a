/*
 * Finds SafeSettingActivity's single action text view, stores it in tv_qr_click and sends its
 * debounced taps to onClickView. unbind reverses both steps and may run only once.
 */
package com.lanvazo.mvpview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.R;

/**
 * Binds the set/modify pay-password entry of SafeSettingActivity and routes its click to onClickView.
 */
public class SafeSettingActivity_ViewBinding implements Unbinder {
  private SafeSettingActivity target;

  private View viewTvQrClick;

  @UiThread
  public SafeSettingActivity_ViewBinding(SafeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeSettingActivity_ViewBinding(final SafeSettingActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click listener, so the view must exist and be a
    // TextView, or binding throws.
    view = Utils.findRequiredView(source, R.id.tv_qr_click, "field 'tv_qr_click' and method 'onClickView'");
    target.tv_qr_click = Utils.castView(view, R.id.tv_qr_click, "field 'tv_qr_click'", TextView.class);
    viewTvQrClick = view;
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
    SafeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_qr_click = null;

    // Removing the listener drops the anonymous listener's reference to the activity it captured
    // as target.
    viewTvQrClick.setOnClickListener(null);
    viewTvQrClick = null;
  }
}
