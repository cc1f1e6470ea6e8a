// Stand-in for PictureSelector v3 (com.luck.picture.lib); the served build is androidx-based with newer listener
// signatures, so this small replacement stands in for it.
package com.luck.picture.lib.config;

/** The settings of the last selection started, read back when its result is parsed. */
public final class PictureSelectionConfig {

    public int chooseMode = SelectMimeType.TYPE_IMAGE;
    public int selectionMode = SelectModeConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public boolean isGif;
}
