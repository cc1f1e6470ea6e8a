/*
 * Holds one lazily made GlideEngine for PictureSelector; the private constructor forces every
 * caller through createGlideEngine.
 */
package com.midanor.dtbase.utils;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * Image engine handed to PictureSelector (setImageEngine). One shared instance.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine sInstance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (sInstance == null) {
            synchronized (GlideEngine.class) {
                // Checked again under the class lock so two threads that both passed the first
                // check still make only one instance.
                if (sInstance == null) {
                    sInstance = new GlideEngine();
                }
            }
        }
        return sInstance;
    }
}
