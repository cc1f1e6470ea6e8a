// Stand-in for PictureSelector v3 (com.luck.picture.lib); the served build is androidx-based with newer listener
// signatures, so this small replacement stands in for it. The stand-in has no screen of its own that would
// call this listener; the callers pass null.
package com.luck.picture.lib.interfaces;

public interface OnPermissionDeniedListener {
}
