/*
 * Finds the page's views by id through sViewsWithIds and wraps the included title bar in its own
 * binding. Invalidation, the pending check and execution are all passed on to that child, so the
 * two update as one.
 */
package com.lanvazo.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanvazo.R;

/**
 * Binding of qr_activity_puretext_webview. The included qr_title_layout (id title_layout) gets its
 * own QrTitleLayoutBindingImpl; its bindings run with this one's.
 */
public class QrActivityPuretextWebviewBindingImpl extends QrActivityPuretextWebviewBinding {

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The values are slots in the array mapBindings returns. Slot 0 is the root, which is why the
    // array size passed below is 4.
    sViewsWithIds.put(R.id.title_layout, 1);
    sViewsWithIds.put(R.id.bj_tv, 2);
    sViewsWithIds.put(R.id.web_view, 3);
  }

  /**
   * All bits are set, so the binding counts as pending even before the constructor's invalidateAll
   * runs.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public QrActivityPuretextWebviewBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sViewsWithIds));
  }

  private QrActivityPuretextWebviewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1, (TextView) bindings[2],
        new QrTitleLayoutBindingImpl(bindingComponent, (View) bindings[1]),
        (WebView) bindings[3]);
    // The root carries the layout tag only while the views are being mapped.
    root.setTag(null);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // Invalidating the child as well keeps the title bar from missing the next rebind.
    titleLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reports pending work if either this layout or the title bar has any.
    return titleLayout.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout has no variables.
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are cleared before the child runs, so an invalidation that arrives during the
    // child's pass stays recorded for the next one.
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // batch finished
    titleLayout.executePendingBindings();
  }
}
