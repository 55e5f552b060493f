package com.zaltatro.shortvideoplay.shortvideo.player.poster;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVCaptureEntity;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVCaptureFinishEvent;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PosterGeneratorTest {
    private SVCaptureFinishEvent finished;

    public void onEvent(SVCaptureFinishEvent event) {
        finished = event;
    }

    @Test
    public void writesTheSharePosterAsJpegAndPostsTheFinishEvent() throws Exception {
        KGCommonApplication.setContext(RuntimeEnvironment.getApplication());
        File bg = File.createTempFile("poster-bg", ".png");
        try (FileOutputStream out = new FileOutputStream(bg)) {
            Bitmap.createBitmap(75, 118, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SVCaptureEntity entity = new SVCaptureEntity();
        entity.bgPath = bg.getAbsolutePath();
        entity.shareUrl = "http://share.example/v?videoId=3100";
        entity.coverBitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        OpusInfo info = new OpusInfo();
        info.id = "3100";
        info.nick_name = "Jia";
        info.title = "lake";
        EventBus.getDefault().register(this);
        try {
            PosterGenerator.startCapture(entity, info);
            await(() -> finished != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("3100", finished.mVideoId);
        File poster = new File(finished.result.path);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(poster)) {
            assertEquals(2, in.read(head));
        }
        assertTrue((head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(poster.getAbsolutePath(), size);
        assertEquals(750, size.outWidth);
        assertEquals(1180, size.outHeight);
    }
}
