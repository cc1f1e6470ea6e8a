// Stand-in for Matisse (com.zhihu.matisse.engine.ImageEngine), not served by Maven Central.
// The stand-in picker is the system's own, which draws its thumbnails itself, so the engine only names a choice.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
