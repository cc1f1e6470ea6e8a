/*
 * Turns a layout resource id plus the root view's tag into a generated binding for one of two
 * layouts, qr_activity_puretext_webview and qr_title_layout. The resource id is first mapped
 * through INTERNAL_LAYOUT_ID_LOOKUP to a local constant. The tag must then match the expected
 * string before the binding is built. getLayoutId maps a tag back to a resource id, and
 * convertBrIdToString maps a variable id to its name. Layouts not known here are left to the
 * mapper that collectDependencies returns.
 */
package com.lanvazo;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.lanvazo.databinding.QrActivityPuretextWebviewBindingImpl;
import com.lanvazo.databinding.QrTitleLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
  private static final int LAYOUT_QRACTIVITYPURETEXTWEBVIEW = 1;

  private static final int LAYOUT_QRTITLELAYOUT = 2;

  /**
   * Keys are R.layout ids and values are the local constants. SparseIntArray.get returns 0 for a
   * missing key, so the constants start at 1 and 0 means "not this module".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_activity_puretext_webview, LAYOUT_QRACTIVITYPURETEXTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qr_title_layout, LAYOUT_QRTITLELAYOUT);
  }

  /**
   * Returns null for a layout this mapper does not know. It throws if the view has no tag, or if
   * the tag does not match the layout that was found.
   */
  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, a layout id from another module looks up 0, skips the tag checks and reaches
    // the final return null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_QRACTIVITYPURETEXTWEBVIEW: {
          // The tag must be exactly the layout path followed by _0. Any other tag for this layout
          // throws instead of returning null.
          if ("layout/qr_activity_puretext_webview_0".equals(tag)) {
            return new QrActivityPuretextWebviewBindingImpl(component, view);
          }
          throw new java.lang.IllegalArgumentException("The tag for qr_activity_puretext_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_QRTITLELAYOUT: {
          if ("layout/qr_title_layout_0".equals(tag)) {
            return new QrTitleLayoutBindingImpl(component, view);
          }
          throw new java.lang.IllegalArgumentException("The tag for qr_title_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Variant for several root views. Only views[0] is checked for a tag, and every path that does
   * not throw returns null, because neither layout here has a multi-view binding.
   */
  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * A null tag and an unknown tag both give 0, matching the "not found" value used by
   * getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get gives null on a miss, so any id other than 0 returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public java.util.List<android.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<android.databinding.DataBinderMapper> result = new ArrayList<android.databinding.DataBinderMapper>(1);
    // The base adapters mapper is the only dependency consulted for layouts outside this module.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static nested holders are initialized only on first use, so each lookup table is filled the
   * first time it is read.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/qr_activity_puretext_webview_0", com.lanvazo.R.layout.qr_activity_puretext_webview);
      sKeys.put("layout/qr_title_layout_0", com.lanvazo.R.layout.qr_title_layout);
    }
  }
}
