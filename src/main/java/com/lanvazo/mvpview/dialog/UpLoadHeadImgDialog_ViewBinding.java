/*
 * Assigns the four annotated view fields of UpLoadHeadImgDialog by looking up their ids, and
 * clears them on unbind. The one-argument constructor searches the dialog window's decor view.
 */
package com.lanvazo.mvpview.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvazo.R;

public class UpLoadHeadImgDialog_ViewBinding implements Unbinder {
  private UpLoadHeadImgDialog target;

  @UiThread
  public UpLoadHeadImgDialog_ViewBinding(UpLoadHeadImgDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpLoadHeadImgDialog_ViewBinding(UpLoadHeadImgDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted string names the field in that error.
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", Button.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.btn_choiceImg = Utils.findRequiredViewAsType(source, R.id.btn_choiceImg, "field 'btn_choiceImg'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpLoadHeadImgDialog target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.btn_ok = null;
    target.iv_head = null;
    target.btn_choiceImg = null;
  }
}
