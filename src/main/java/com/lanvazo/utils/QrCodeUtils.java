/*
 * Builds QR code bitmaps with zxing. Both public methods go through encode, which asks
 * QRCodeWriter for a size-by-size BitMatrix with UTF-8, a one-module margin and the given
 * error-correction level. It then paints the matrix pixel by pixel into an ARGB_8888 bitmap. The
 * logo variant uses level H and draws the logo onto that same bitmap, so it returns the changed QR
 * bitmap rather than a copy.
 */
package com.lanvazo.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片（zxing），可在中间放一个 logo
 */
public class QrCodeUtils {

    /** 视图尚未布局（宽为 0）时用的边长 */
    private static final int DEFAULT_SIZE = 400;

    /**
     * @param content 二维码内容
     * @param size    边长（像素）
     */
    public static Bitmap createQRCode(String content, int size) throws WriterException {
        return encode(content, size, ErrorCorrectionLevel.M);
    }

    /**
     * 带 logo 的二维码：用 H 级纠错，logo 缩放到 logoWidth 见方放在中心
     *
     * @param logo      中心图片，为 null 或 logoWidth 不大于 0 时不放
     * @param content   二维码内容
     * @param size      边长（像素）
     * @param logoWidth logo 边长（像素）
     */
    public static Bitmap createQRCode(Bitmap logo, String content, int size, int logoWidth) throws WriterException {
        // Level H keeps the most redundancy, and the area covered by the logo uses some of it up.
        Bitmap qr = encode(content, size, ErrorCorrectionLevel.H);
        if (logo == null || logoWidth <= 0) {
            return qr;
        }
        // Caps the logo at a quarter of the QR width; for example, size 400 with logoWidth 150
        // gives side 100.
        int side = Math.min(logoWidth, qr.getWidth() / 4);
        if (side <= 0) {
            return qr;
        }
        Canvas canvas = new Canvas(qr);
        int left = (qr.getWidth() - side) / 2;
        int top = (qr.getHeight() - side) / 2;
        // A null source rect draws the whole logo, scaled into the centred square.
        canvas.drawBitmap(logo, null, new Rect(left, top, left + side, top + side), null);
        return qr;
    }

    private static Bitmap encode(String content, int size, ErrorCorrectionLevel level) throws WriterException {
        if (size <= 0) {
            // A zero or negative size, for example from a view that has not been laid out, falls
            // back to DEFAULT_SIZE.
            size = DEFAULT_SIZE;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        hints.put(EncodeHintType.MARGIN, 1);
        // The matrix can come out larger than size when the content needs more modules than fit,
        // so width and height are read back from it below.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Row-major fill: index y*width+x matches setPixels with stride width.
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
