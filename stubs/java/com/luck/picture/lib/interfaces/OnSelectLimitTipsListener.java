// Stand-in for PictureSelector v3 (com.luck.picture.lib); the served build is androidx-based with newer listener
// signatures, so this small replacement stands in for it.
package com.luck.picture.lib.interfaces;

import android.content.Context;

import com.luck.picture.lib.config.PictureSelectionConfig;

/** Told when a selection limit is hit; true when the listener showed its own tip. */
public interface OnSelectLimitTipsListener {

    boolean onSelectLimitTips(Context context, PictureSelectionConfig config, int limitType);
}
