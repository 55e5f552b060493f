/*
 * Stand-in for the host's bitmap helper: createQRCodeBitmap encodes the text as a QR code with
 * ZXing and paints its modules in the given colours.
 */
package com.zaltatro.common.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class BitmapUtils {
    public static Bitmap createQRCodeBitmap(String text, int width, int height, int foreground, int background) {
        if (text == null || width <= 0 || height <= 0) {
            return null;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? foreground : background;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
