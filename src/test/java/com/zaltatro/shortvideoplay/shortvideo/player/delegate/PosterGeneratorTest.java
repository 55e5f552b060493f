package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;

/** J12: 图片分享 on the player page writes the poster as JPEG, shows it, and a poster target shares the picture. */
@RunWith(RobolectricTestRunner.class)
public class PosterGeneratorTest {
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(new File("src/test/resources/backend/player.json")).useAsProxy();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void pictureShareWritesTheJpegPosterShowsItAndSharesThePicture() throws Exception {
        ShortVideoPlayerActivity activity = SideMenuFollowTest.openPlayer(backend, "2001", "2002");
        View page = SideMenuFollowTest.currentPage(activity);
        page.findViewById(R.id.d2).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        RecyclerView targets = (RecyclerView) panel.findViewById(R.id.f1);
        await(() -> targets.findViewHolderForAdapterPosition(6) != null);
        targets.findViewHolderForAdapterPosition(6).itemView.performClick();

        await(() -> ShadowDialog.getLatestDialog() != panel && ShadowDialog.getLatestDialog().isShowing());
        Dialog poster = ShadowDialog.getLatestDialog();
        ViewGroup posterTargets = (ViewGroup) ((ViewGroup) poster.findViewById(R.id.ad)).getChildAt(0);
        posterTargets.getChildAt(3).performClick();

        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(3, send.getIntExtra("share_type", -1));
        File picture = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(picture)) {
            assertEquals(2, in.read(head));
        }
        assertTrue((head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture.getAbsolutePath(), size);
        assertEquals(750, size.outWidth);
        assertEquals(1180, size.outHeight);
    }
}
