/*
 * Draws an expanding ring: a filled circle grows with progress while a cleared circle, sized by a
 * parabola, erases its centre. setMaxRaidus sets the scale, and setProgress recomputes both radii
 * and requests a redraw. onDraw then paints both circles on an offscreen layer.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.zaltatro.shortvideoplay.R;

public class RinkleView extends View {
  private Paint paint;
  private int maxRadius;
  private float fillRadius;
  private float clearRadius;
  private float damping = 0.2f;

  public RinkleView(Context context) {
    this(context, null);
  }

  public RinkleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RinkleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    paint = new Paint();
    paint.setAntiAlias(true);
  }

  public void setProgress(float progress) {
    int currentRadius = (int) (maxRadius * progress);
    fillRadius = currentRadius > maxRadius ? maxRadius : currentRadius;

    // radius of the cleared circle eases along a parabola
    final float a = maxRadius / (1 - 2 * damping + damping * damping);
    final float b = -2 * a * damping;
    final float c = a * progress * progress + b * progress + b * b / (4 * a);
    clearRadius = c;
    postInvalidate();
  }

  public void setMaxRaidus(int maxRaidus) {
    this.maxRadius = maxRaidus;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The offscreen layer keeps the CLEAR mode from erasing whatever lies under this view, so it
    // only removes pixels of the fill circle drawn into the layer.
    int saved = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null,
        Canvas.ALL_SAVE_FLAG);
    // 填充圆
    paint.setColor(Color.parseColor("#ff1E88D4"));
    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, fillRadius, paint);

    // 剪切圆

    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    paint.setColor(getResources().getColor(R.color.le));
    canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, clearRadius, paint);
    paint.setXfermode(null);

    canvas.restoreToCount(saved);
  }
}
