/*
 * Finds the title bar's two views by id and keeps one dirty flag. invalidateAll sets the flag and
 * schedules a rebind, executeBindings clears it, and hasPendingBindings reports it.
 */
package com.lanvazo.databinding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvazo.R;

/**
 * Binding of qr_title_layout. Its views are found by id (bindings 1 and 2, the root is 0). With no
 * variables there is nothing to write in executeBindings; only the dirty flag is kept.
 */
public class QrTitleLayoutBindingImpl extends QrTitleLayoutBinding {

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Values 1 and 2 are slots in the mapBindings array. The 3 passed below is that array's size,
    // counting the root at slot 0.
    sViewsWithIds.put(R.id.qr_title_back, 1);
    sViewsWithIds.put(R.id.qr_title_text, 2);
  }

  private long mDirtyFlags = 0xffffffffffffffffL;

  public QrTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sViewsWithIds));
  }

  private QrTitleLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2]);
    // The root carries the layout tag only while the views are being mapped.
    root.setTag(null);
    // Marks the binding dirty and requests a rebind, so executeBindings runs once after creation.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // There is no child binding, so only this binding's own flag counts.
    return false;
  }

  /**
   * Returning false tells the caller that no variable with this id exists here.
   */
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout has no variables.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // batch finished
  }
}
