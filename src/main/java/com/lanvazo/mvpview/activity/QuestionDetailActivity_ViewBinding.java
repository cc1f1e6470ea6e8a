/*
 * Binds the title and content TextViews of QuestionDetailActivity by id, and unbind clears both
 * fields. The constructor that takes only the activity searches its window's decor view.
 */
package com.lanvazo.mvpview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvazo.R;

public class QuestionDetailActivity_ViewBinding implements Unbinder {
  private QuestionDetailActivity target;

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionDetailActivity_ViewBinding(QuestionDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view found is not a TextView.
    target.tv_qr_title = Utils.findRequiredViewAsType(source, R.id.tv_qr_title, "field 'tv_qr_title'", TextView.class);
    target.tv_qr_content = Utils.findRequiredViewAsType(source, R.id.tv_qr_content, "field 'tv_qr_content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionDetailActivity target = this.target;
    // unbind is single use: target is set to null here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_qr_title = null;
    target.tv_qr_content = null;
  }
}
