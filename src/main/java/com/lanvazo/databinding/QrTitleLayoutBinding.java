/*
 * Holds the title bar's back ImageView and title TextView. The subclass constructor sets them
 * once, and they are final after that.
 */
package com.lanvazo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding of layout qr_title_layout (a title bar: back arrow and title text). The layout declares
 * no variables.
 */
public abstract class QrTitleLayoutBinding extends ViewDataBinding {
  /**
   * These are public final fields, so callers can set listeners and text directly on the views.
   */
  public final ImageView qrTitleBack;

  public final TextView qrTitleText;

  protected QrTitleLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView qrTitleBack, TextView qrTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qrTitleBack = qrTitleBack;
    this.qrTitleText = qrTitleText;
  }
}
