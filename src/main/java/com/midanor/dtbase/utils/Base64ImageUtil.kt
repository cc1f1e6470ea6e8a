/*
 * Turns Base64 image text into a Bitmap, first stripping a data-URL prefix, and returns null for
 * empty, malformed or non-image input.
 */
package com.midanor.dtbase.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/**
 * Decodes images the server sends as Base64 text.
 */
object Base64ImageUtil {

    /**
     * Accepts plain Base64 or a data URL ("data:image/png;base64,...");
     * null when the text is empty or not an image.
     */
    fun base64ToBitmap(base64: String?): Bitmap? {
        if (base64.isNullOrEmpty()) {
            return null
        }
        val comma = base64.indexOf(',')
        // For example, "data:image/png;base64,XYZ" gives "XYZ". Text with a comma but no data:
        // prefix is decoded whole, fails to decode and gives null.
        val body = if (base64.startsWith("data:") && comma >= 0) base64.substring(comma + 1) else base64
        return try {
            val bytes = Base64.decode(body, Base64.DEFAULT)
            // decodeByteArray returns null, without throwing, when the bytes are not an image.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
