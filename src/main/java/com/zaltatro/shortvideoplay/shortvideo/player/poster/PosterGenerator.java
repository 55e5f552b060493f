/*
 * Builds a 750x1180 share poster for a short video on a background thread and reports it through
 * the EventBus. startCapture picks a cover, falling back to a bundled default, and starts
 * PosterRenderThread. That thread fills the canvas with a centre-cropped cover, draws the
 * background image from bgPath over it, and adds a framed rounded copy of the cover. composePoster
 * then adds the QR code, text lines, topic tag and slogan, shrinks the result if needed, saves it
 * as a JPEG and posts SVCaptureFinishEvent. Each stage recycles the bitmaps it is handed once it
 * has drawn them, so callers must not reuse them afterwards.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.poster;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.utils.BitmapUtils;
import com.zaltatro.common.utils.StreamUtils;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.fanxing.util.FanxingPaths;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.CaptureResult;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVCaptureEntity;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVCaptureFinishEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PosterGenerator
{
  /**
   * Nine slogan suffixes that composePoster appends after the song title or nickname, picked by
   * the capture entity's share text index.
   */
  public static String[] slogans = new String[] { "音乐短视频，费流量也要看！", "音乐短视频，不看就落后了！", "音乐短视频，耳目一新！", "音乐短视频，一般人不给看！", "音乐短视频，看一眼，记一年！", "音乐短视频，来收割赞啦！", "音乐短视频，快来围观吧！", "音乐短视频，过目不忘！", "音乐短视频，看看吧！" };
  
  /**
   * A null info ends the call at once. When the cover is missing or has zero width, a default
   * cover is decoded at roughly 440x586 and marked for recycling, because this code created it.
   */
  public static void startCapture(SVCaptureEntity entity, OpusInfo info)
  {
    if (info == null) {
      return;
    }
    Bitmap coverBitmap = entity.coverBitmap;
    if ((coverBitmap == null) || (coverBitmap.getWidth() == 0))
    {
      // fall back to the bundled default cover
      coverBitmap = decodeSampledBitmap(KGCommonApplication.getContext().getResources(), R.drawable.sv_capture_default_cover, 440, 586);
      entity.shouldRecycleCover = true;
    }
    FanxingLog.log("svcapture", "coverBitmap null: " + (coverBitmap == null));
    // When bgPath is empty or no cover could be decoded, no thread is started and no finish event
    // is posted.
    if ((coverBitmap != null) && (!TextUtils.isEmpty(entity.bgPath)))
    {
      FanxingLog.log("svcapture", "SVCaptureThreadStart");
      new PosterRenderThread(coverBitmap, entity.shareTxtIndex, entity.bgPath, entity.shareUrl, info, entity.shouldRecycleCover).start();
    }
  }
  
  /**
   * Uses two decode passes: the first reads only the image bounds, which calculateInSampleSize
   * needs to pick a power-of-two sample size; the second decodes the downsampled pixels.
   */
  public static Bitmap decodeSampledBitmap(Resources resources, int resId, int reqWidth, int reqHeight)
  {
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeResource(resources, resId, options);
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeResource(resources, resId, options);
  }
  
  /**
   * Returns a copy of the bitmap with rounded corners, the bitmap itself if the copy fails,
   * or null if the bitmap is null or recycled.
   */
  public static Bitmap roundCorners(Bitmap bitmap, float radius)
  {
    if ((bitmap == null) || (bitmap.isRecycled())) {
      return null;
    }
    try
    {
      Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(rounded);
      Paint paint = new Paint();
      Rect destRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
      RectF roundRect = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
      paint.setAntiAlias(true);
      canvas.drawARGB(0, 0, 0, 0);
      paint.setColor(Color.BLACK);
      canvas.drawRoundRect(roundRect, radius, radius, paint);
      // With SRC_IN, source pixels survive only where the black rounded rectangle was drawn, so
      // the corners stay transparent on the ARGB_8888 copy.
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), destRect, paint);
      return rounded;
    }
    catch (Exception e) {}
    return bitmap;
  }
  
  /**
   * Takes ownership of bitmap and recycles it after copying. sloganIndex must lie within 0..8, the
   * range of slogans. An empty or null bitmap posts a finish event with a null result, whereas an
   * exception or OutOfMemoryError below posts no event at all.
   */
  public static void composePoster(Bitmap bitmap, int sloganIndex, OpusInfo info, String shareUrl)
  {
    Resources resources = KGCommonApplication.getContext().getResources();
    try
    {
      if ((bitmap == null) || (bitmap.getWidth() == 0) || (bitmap.getHeight() == 0))
      {
        EventBus.getDefault().post(new SVCaptureFinishEvent(info.id, null));
        return;
      }
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      // Copies the input into an RGB_565 bitmap so that the input can be recycled straight away.
      Bitmap poster = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
      Canvas canvas = new Canvas(poster);
      canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
      bitmap.recycle();
      Paint paint = new Paint();
      // QR code box in the bottom-right corner
      int qrLeft = width - 130 - 34;
      // Places a 130px box 34px from the right edge and 69px from the bottom; on the 750x1180
      // poster it spans x 586..716 and y 981..1111.
      int qrTop = height - 69 - 130;
      if (!TextUtils.isEmpty(shareUrl))
      {
        paint.setColor(resources.getColor(2131755478));
        canvas.drawRect(qrLeft, qrTop, 130 + qrLeft, qrTop + 130, paint);
        // The 126px code is drawn 2px inside the 130px filled box, leaving a 2px border of the
        // fill colour around it.
        Bitmap qrCode = BitmapUtils.createQRCodeBitmap(shareUrl, 126, 126, Color.BLACK, Color.WHITE);
        if (qrCode != null) {
          canvas.drawBitmap(qrCode, qrLeft + 2, qrTop + 2, null);
        }
      }
      TextPaint textPaint = new TextPaint();
      String slogan;
      int bottomOffset;
      int topicTop;
      // The song layout needs a song title and an audio id. It sits lower above the bottom edge,
      // and its topic tag is placed higher at y 943, because a nickname line is stacked above the
      // title.
      if ((!TextUtils.isEmpty(info.audio_id)) && (!TextUtils.isEmpty(info.song)))
      {
        slogan = ("《" + info.song.trim() + "》").trim() + slogans[sloganIndex];
        if (!TextUtils.isEmpty(info.topic_title)) {
          bottomOffset = 35;
        } else {
          bottomOffset = 48;
        }
        topicTop = 943;
      }
      else
      {
        slogan = "@" + info.nick_name.trim() + " 拍的" + slogans[sloganIndex];
        if (!TextUtils.isEmpty(info.topic_title)) {
          bottomOffset = 42;
        } else {
          bottomOffset = 74;
        }
        topicTop = 988;
      }
      String idText = "短酷ID： " + info.kugou_id;
      textPaint.setTextSize(24);
      textPaint.setColor(Color.parseColor("#77FFFFFF"));
      textPaint.setAntiAlias(true);
      Rect idBounds = new Rect();
      textPaint.getTextBounds(idText, 0, idText.length(), idBounds);
      // Lines are positioned by their vertical centre: the ID text is centred bottomOffset plus
      // half its height above the bottom, and getBaselineOffset turns that centre into a baseline.
      canvas.drawText(idText, 30, height - bottomOffset - idBounds.height() / 2.0F + getBaselineOffset(textPaint), textPaint);
      // Leaves room for the QR box, its 34px margin, the 30px left margin and a 46px gap; for a
      // 750px poster this is 520px.
      int maxTitleWidth = width - 130 - 34 - 30 - 46;
      String title = info.title;
      textPaint.setTextSize(28);
      textPaint.setColor(resources.getColor(2131755478));
      textPaint.setAntiAlias(true);
      Rect titleBounds = new Rect();
      textPaint.getTextBounds(title, 0, title.length(), titleBounds);
      StringBuilder titleBuilder = new StringBuilder(title);
      // shorten the title with an ellipsis until it fits
      if (titleBounds.width() > maxTitleWidth)
      {
        titleBuilder.append("...");
        // Appends "..." and then deletes the character just before it, remeasuring each time,
        // until the text fits or only "..." plus one character is left.
        while (titleBounds.width() > maxTitleWidth)
        {
          int index = titleBuilder.length() - 4;
          if (index <= 0) {
            break;
          }
          titleBuilder.deleteCharAt(index);
          textPaint.getTextBounds(titleBuilder.toString(), 0, titleBuilder.toString().length(), titleBounds);
        }
      }
      // The title is centred 20px above the ID line's top.
      float titleY = height - bottomOffset - idBounds.height() - 20 - titleBounds.height() / 2.0F + getBaselineOffset(textPaint);
      canvas.drawText(titleBuilder.toString(), 30, titleY, textPaint);
      // The nickname line is drawn whenever audio_id is set, centred another 20px above the title.
      if (!TextUtils.isEmpty(info.audio_id))
      {
        String nickText = "@" + info.nick_name;
        textPaint.setTextSize(32);
        textPaint.setColor(resources.getColor(2131755478));
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        Rect nickBounds = new Rect();
        textPaint.getTextBounds(nickText, 0, nickText.length(), nickBounds);
        canvas.drawText(nickText, 30, height - bottomOffset - idBounds.height() - 20 - titleBounds.height() - 20 - nickBounds.height() / 2.0F + getBaselineOffset(textPaint), textPaint);
      }
      if (!TextUtils.isEmpty(info.topic_title)) {
        drawTopicTag(canvas, info.topic_title, topicTop);
      }
      // The slogan wraps within the poster width less 50px margins on both sides, 650px for a
      // 750px poster.
      int sloganWidth = width - 50 - 50;
      textPaint.setTextSize(40);
      textPaint.setColor(Color.parseColor("#ff220000"));
      textPaint.setAntiAlias(true);
      textPaint.setFakeBoldText(true);
      StringBuilder sloganBuilder = new StringBuilder(slogan);
      // The 1.3 spacing multiplier applies to every layout rebuilt below, so the line count is
      // measured with the same spacing that is drawn.
      StaticLayout layout = new StaticLayout(slogan, textPaint, sloganWidth, Layout.Alignment.ALIGN_NORMAL, 1.3F, 0.0F, false);
      // limit the slogan to two lines, ending with an ellipsis
      if (layout.getLineCount() > 2)
      {
        sloganBuilder.append("...");
        // Same trimming as for the title, but the fit test is the StaticLayout line count, and the
        // layout is rebuilt after each deletion.
        while (layout.getLineCount() > 2)
        {
          int index = sloganBuilder.length() - 4;
          if (index <= 0) {
            break;
          }
          sloganBuilder.deleteCharAt(index);
          layout = new StaticLayout(sloganBuilder.toString(), textPaint, sloganWidth, Layout.Alignment.ALIGN_NORMAL, 1.3F, 0.0F, false);
        }
      }
      // A single-line slogan starts 28px lower than a two-line one.
      canvas.translate(50, layout.getLineCount() == 1 ? 788 : 760);
      layout.draw(canvas);
      canvas.save();
      canvas.restore();
      // The 10 MiB limit is not reached by a 750x1180 RGB_565 poster (1,770,000 bytes), so
      // normally the same bitmap comes back and nothing is recycled.
      Bitmap scaledPoster = scaleDownToSize(poster, 10485760L, 0.8F);
      if (poster != scaledPoster) {
        poster.recycle();
      }
      String path = saveToFile(scaledPoster);
      CaptureResult result = new CaptureResult(scaledPoster, path);
      EventBus.getDefault().post(new SVCaptureFinishEvent(info.id, result));
    }
    catch (OutOfMemoryError e)
    {
      // Errors are only printed, so listeners receive no finish event for this capture.
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  /** Offset from the vertical centre of a line to its baseline. */
  private static float getBaselineOffset(Paint paint)
  {
    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
    // Because ascent is negative, descent minus ascent is the line height. For example, with
    // ascent -22 and descent 6 this gives 14 - 6 = 8, the distance from the centre down to the
    // baseline.
    return (fontMetrics.descent - fontMetrics.ascent) / 2.0F - fontMetrics.descent;
  }
  
  /**
   * Draws a pill 46px tall starting at x 30, containing the topic icon and the topic text
   * truncated to 430px.
   */
  private static void drawTopicTag(Canvas canvas, String topic, int top)
  {
    Resources resources = KGCommonApplication.getContext().getResources();
    TextPaint textPaint = new TextPaint();
    textPaint.setTextSize(24.0F);
    textPaint.setColor(resources.getColor(2131755478));
    textPaint.setAntiAlias(true);
    Rect textBounds = new Rect();
    textPaint.getTextBounds(topic, 0, topic.length(), textBounds);
    StringBuilder builder = new StringBuilder(topic);
    if (textBounds.width() > 430)
    {
      builder.append("...");
      while (textBounds.width() > 430)
      {
        int index = builder.length() - 4;
        if (index <= 0) {
          break;
        }
        builder.deleteCharAt(index);
        textPaint.getTextBounds(builder.toString(), 0, builder.toString().length(), textBounds);
      }
    }
    // The width is made up of a 20px left pad, a 36px icon, a 20px gap, the text and a 20px right
    // pad; the text starts at x 106 and ends 20px before the pill's right edge.
    int tagWidth = 20 + (textBounds.width() + 36 + 40);
    Paint backgroundPaint = new Paint();
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setColor(Color.parseColor("#1AFFFFFF"));
    RectF tagRect = new RectF(new Rect(30, top, tagWidth + 30, top + 46));
    canvas.drawRoundRect(tagRect, 29.0F, 29.0F, backgroundPaint);
    // A 5px inset above and below the 36px icon centres it in the 46px pill.
    int iconTop = top + 5;
    Bitmap icon = decodeSampledBitmap(resources, R.drawable.sv_capture_topic_icon, 36, 36);
    if (icon != null)
    {
      // The sampled decode may not be exactly 36px, so it is scaled. The decoded copy is recycled
      // only when scaling produced a new bitmap.
      Bitmap scaledIcon = Bitmap.createScaledBitmap(icon, 36, 36, false);
      if (icon != scaledIcon) {
        icon.recycle();
      }
      canvas.drawBitmap(scaledIcon, 50, iconTop, null);
      scaledIcon.recycle();
    }
    canvas.drawText(builder.toString(), 50 + 36 + 20, 46 / 2.0F + top + getBaselineOffset(textPaint), textPaint);
  }
  
  /**
   * Doubles the sample size while both halved dimensions still exceed the request, so the decoded
   * image stays at least the requested size. For example, 1000x2000 with a request of 440x586:
   * halves 500 and 1000 pass at 1 giving 2, then 1000/2=500 is not above 586, so the result is 2.
   */
  public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
  {
    int outHeight = options.outHeight;
    int outWidth = options.outWidth;
    int sampleSize = 1;
    if ((outHeight > reqHeight) || (outWidth > reqWidth))
    {
      int halfHeight = outHeight / 2;
      int halfWidth = outWidth / 2;
      while ((halfHeight / sampleSize > reqHeight) && (halfWidth / sampleSize > reqWidth)) {
        sampleSize *= 2;
      }
    }
    return sampleSize;
  }
  
  /**
   * Writes a full-quality JPEG named after the current time in milliseconds into the capture
   * directory, creating the directory when needed.
   */
  public static String saveToFile(Bitmap bitmap)
  {
    File dir = new File(FanxingPaths.CAPTURE_DIR);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    File file = new File(dir, System.currentTimeMillis() + ".jpg");
    FileOutputStream stream = null;
    try
    {
      if (!file.exists()) {
        file.createNewFile();
      }
      stream = new FileOutputStream(file);
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
      stream.flush();
      // Asks the media scanner to index the new file so that gallery apps can see it.
      KGCommonApplication.getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
      return file.getAbsolutePath();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      // The path is returned even after an IOException, so a returned path does not show whether
      // the write succeeded.
      return file.getAbsolutePath();
    }
    finally
    {
      StreamUtils.closeQuietly(stream);
    }
  }
  
  /** Repeatedly scales the bitmap by the given factor until it takes no more than maxBytes. */
  public static Bitmap scaleDownToSize(Bitmap bitmap, long maxBytes, float factor)
  {
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    Bitmap current = bitmap;
    Bitmap scaled = bitmap;
    // Shrinks both sides by the factor each pass, truncating. For example, a 4000x3000 ARGB_8888
    // image (48,000,000 bytes) becomes 3200x2400, 2560x1920, 2048x1536 and then 1638x1228
    // (8,045,856 bytes), where the loop stops.
    while (current.getByteCount() > maxBytes)
    {
      width = (int)(width * factor);
      height = (int)(height * factor);
      scaled = Bitmap.createScaledBitmap(current, width, height, true);
      // Intermediate copies are recycled, but the input never is; the caller decides whether to
      // recycle it.
      if (current != bitmap) {
        current.recycle();
      }
      current = scaled;
    }
    return scaled;
  }
  
  /**
   * Runs the drawing off the calling thread; run finishes by passing the poster to composePoster,
   * which takes ownership of it.
   */
  private static class PosterRenderThread
    extends Thread
  {
    private Bitmap coverBitmap;
    private String shareUrl;
    private OpusInfo info;
    private String bgPath;
    /**
     * When true, the thread recycles the cover after the framed copy is drawn; startCapture sets
     * it for the default cover it decodes itself.
     */
    private Boolean shouldRecycleCover;
    private int shareTxtIndex;
    
    public PosterRenderThread(Bitmap coverBitmap, int shareTxtIndex, String bgPath, String shareUrl, OpusInfo info, boolean shouldRecycleCover)
    {
      this.coverBitmap = coverBitmap;
      this.shareUrl = shareUrl;
      this.info = info;
      this.bgPath = bgPath;
      this.shouldRecycleCover = shouldRecycleCover;
      this.shareTxtIndex = shareTxtIndex;
    }
    
    @Override
    public void run()
    {
      if (coverBitmap == null) {
        return;
      }
      KGCommonApplication.getContext().getResources();
      try
      {
        Bitmap poster = Bitmap.createBitmap(750, 1180, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(poster);
        // scale the cover so that it fills the whole 750x1180 poster
        int scaledWidth = coverBitmap.getWidth();
        int scaledHeight = coverBitmap.getHeight();
        // Scales the cover to fill 750x1180 while keeping its aspect ratio. For example, 440x586
        // gives a width of 1180/586*440 = 886 at height 1180, which is then cropped by 68px on
        // each side.
        if (coverBitmap.getHeight() < 1180)
        {
          scaledWidth = (int)((float)1180 / coverBitmap.getHeight() * coverBitmap.getWidth());
          if (scaledWidth < 750)
          {
            scaledHeight = (int)((float)750 / scaledWidth * 1180);
            scaledWidth = 750;
          }
          else
          {
            scaledHeight = 1180;
          }
        }
        else if (coverBitmap.getWidth() < 750)
        {
          // Covers that are tall enough but too narrow are scaled up to a width of 750, then
          // enlarged again if their height falls short.
          scaledHeight = (int)((float)750 / coverBitmap.getWidth() * coverBitmap.getHeight());
          if (scaledHeight < 1180)
          {
            scaledWidth = (int)(1180 * 1.0F / scaledHeight * 750);
            scaledHeight = 1180;
          }
          else
          {
            scaledWidth = 750;
          }
        }
        if ((scaledHeight >= 1180) && (scaledWidth >= 750))
        {
          // Scaling to the current size can return the cover itself, which is why the recycle
          // checks below compare against coverBitmap.
          Bitmap scaledCover = Bitmap.createScaledBitmap(coverBitmap, scaledWidth, scaledHeight, false);
          if (scaledCover != null)
          {
            // crop the centre of the scaled cover
            int left = (scaledWidth - 750) / 2;
            int cropLeft = left <= 0 ? 0 : left;
            int top = (scaledHeight - 1180) / 2;
            // Takes a 750x1180 window from the centre of the scaled cover, clamping the offsets at
            // 0.
            Bitmap croppedCover = Bitmap.createBitmap(scaledCover, cropLeft, top <= 0 ? 0 : top, 750, 1180);
            if (croppedCover != null)
            {
              canvas.drawBitmap(croppedCover, 0.0F, 0.0F, null);
              if (croppedCover != coverBitmap) {
                croppedCover.recycle();
              }
            }
            if (scaledCover != coverBitmap) {
              scaledCover.recycle();
            }
          }
        }
        // The background is drawn over the full-bleed cover. A failed decode leads to an exception
        // in the scaling call, which is caught below, so no poster is produced.
        Bitmap background = BitmapFactory.decodeFile(bgPath);
        Bitmap scaledBackground = Bitmap.createScaledBitmap(background, 750, 1180, false);
        canvas.drawBitmap(scaledBackground, 0.0F, 0.0F, null);
        scaledBackground.recycle();
        background.recycle();
        Paint framePaint = new Paint();
        framePaint.setAntiAlias(true);
        framePaint.setColor(Color.parseColor("#ffffdd22"));
        // The frame spans 456x602, 8px wider on each side than the 440x586 cover card, which is
        // drawn at x 155 and y 104.
        canvas.drawRoundRect(new RectF(new Rect(147, 96, 603, 698)), 14.5F, 14.5F, framePaint);
        // Fits the cover to a width of 440, keeping its aspect ratio with integer division.
        int coverHeight = coverBitmap.getHeight() * 440 / coverBitmap.getWidth();
        Bitmap frameCover = Bitmap.createScaledBitmap(coverBitmap, 440, coverHeight, false);
        if (frameCover != null)
        {
          Bitmap fittedCover;
          // Covers taller than 586 are cropped at the centre.
          if (frameCover.getHeight() > 586)
          {
            int top = (frameCover.getHeight() - 586) / 2;
            fittedCover = Bitmap.createBitmap(frameCover, 0, top <= 0 ? 0 : top, 440, 586);
          }
          else
          {
            // centre a short cover vertically in the frame
            fittedCover = Bitmap.createBitmap(440, 586, Bitmap.Config.RGB_565);
            // Shorter covers are centred vertically; the bands above and below keep the new
            // bitmap's initial colour.
            new Canvas(fittedCover).drawBitmap(frameCover, 0.0F, (586 - frameCover.getHeight()) / 2.0F, null);
          }
          if (fittedCover != null)
          {
            Bitmap roundedCover = PosterGenerator.roundCorners(fittedCover, 14.5F);
            if (roundedCover != null)
            {
              canvas.drawBitmap(roundedCover, (750 - roundedCover.getWidth()) / 2.0F, 104.0F, null);
              roundedCover.recycle();
            }
            if (fittedCover != coverBitmap) {
              fittedCover.recycle();
            }
          }
          if (frameCover != coverBitmap) {
            frameCover.recycle();
          }
          // The cover is recycled only inside this branch, after every copy made from it has been
          // drawn.
          if (shouldRecycleCover) {
            coverBitmap.recycle();
          }
        }
        PosterGenerator.composePoster(poster, shareTxtIndex, info, shareUrl);
      }
      catch (OutOfMemoryError e)
      {
        e.printStackTrace();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
