/* Stand-in for the host's Glide transformation: a round picture with a coloured ring of the given width. */
package com.zaltatro.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BorderTransformation extends BitmapTransformation {
    private final int borderColor;
    private final int borderWidth;

    public BorderTransformation(Context context, int borderColor, int borderWidth) {
        super(context);
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r - borderWidth, paint);
        if (borderWidth > 0) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(borderWidth);
            ring.setColor(borderColor);
            canvas.drawCircle(r, r, r - borderWidth / 2f, ring);
        }
        return out;
    }

    @Override
    public String getId() {
        return getClass().getName() + borderColor + "/" + borderWidth;
    }
}
