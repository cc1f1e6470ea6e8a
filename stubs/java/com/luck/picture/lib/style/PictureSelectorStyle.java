// Stand-in for PictureSelector v3 (com.luck.picture.lib); the served build is androidx-based with newer listener
// signatures, so this small replacement stands in for it. The system picker draws itself, so the style holds nothing.
package com.luck.picture.lib.style;

public class PictureSelectorStyle {
}
