// Stand-in for PictureSelector v3 (com.luck.picture.lib); the served build is androidx-based with newer listener
// signatures, so this small replacement stands in for it. The stand-in picks with the system's own picker and copies the
// picked files into the app's cache itself, so this engine only names the host's choice and is not called.
package com.luck.picture.lib.engine;

public interface CompressFileEngine {
}
