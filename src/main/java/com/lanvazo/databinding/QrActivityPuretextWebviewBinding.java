/*
 * Typed view handles for the plain-text web view page. The constructor stores the notice text, the
 * nested title-bar binding and the WebView, all supplied by the subclass.
 */
package com.lanvazo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Binding of layout qr_activity_puretext_webview: the included title bar, a notice line and the
 * web view. The layout declares no variables.
 */
public abstract class QrActivityPuretextWebviewBinding extends ViewDataBinding {
  public final TextView bjTv;

  /**
   * A nested binding, not a view. Reach the back arrow and the title through
   * titleLayout.qrTitleBack and titleLayout.qrTitleText.
   */
  public final QrTitleLayoutBinding titleLayout;

  public final WebView webView;

  protected QrActivityPuretextWebviewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView bjTv, QrTitleLayoutBinding titleLayout, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bjTv = bjTv;
    this.titleLayout = titleLayout;
    this.webView = webView;
  }
}
