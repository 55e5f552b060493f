/*
 * Stand-in for the host's bitmap helper. createQRCodeBitmap draws a square code of the text's bits
 * (finder squares in three corners, a module per bit); it is not a standards QR code, which needs
 * an encoder library the build doesn't have.
 */
package com.zaltatro.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.nio.charset.StandardCharsets;

public class BitmapUtils {
    public static Bitmap createQRCodeBitmap(String text, int width, int height, int foreground, int background) {
        if (text == null || width <= 0 || height <= 0) {
            return null;
        }
        int modules = 25;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        Paint paint = new Paint();
        paint.setColor(foreground);
        float cw = width / (float) modules;
        float ch = height / (float) modules;
        byte[] bits = text.getBytes(StandardCharsets.UTF_8);
        for (int y = 0; y < modules; y++) {
            for (int x = 0; x < modules; x++) {
                int fx = x < 7 ? x : modules - 1 - x;
                int fy = y < 7 ? y : modules - 1 - y;
                boolean on;
                if (fx < 7 && fy < 7 && !(x >= 7 && y >= 7)) {
                    // finder square: ring 1 of the 7x7 box is light, the rest dark
                    on = Math.min(Math.min(fx, fy), Math.min(6 - fx, 6 - fy)) != 1;
                } else {
                    int i = y * modules + x;
                    on = (bits[(i / 8) % bits.length] >> (i % 8) & 1) == 1;
                }
                if (on) {
                    canvas.drawRect(x * cw, y * ch, (x + 1) * cw, (y + 1) * ch, paint);
                }
            }
        }
        return bitmap;
    }
}
