/*
 * Clicks the entries on a player page opened on the seeded videos and checks what each one starts:
 * the topic label (topic 2401), the music entry and record-with-song (audio 2301, "Rain"), and the
 * exit button, whose first click only sets a SharedPrefs flag. The second test follows picture
 * sharing from the share panel through the poster dialog to the outgoing intent. It then reads the
 * shared file to check its JPEG header and its 750x1180 size.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.common.utils.SharedPrefs;
import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;
import com.zaltatro.fanxing.util.RecordHelper;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui.FxSvMusicCollectionActivity;
import com.zaltatro.shortvideoplay.shortvideo.topic.ui.VideoTopicDetailActivity;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;

/** Picture share, the topic label, the music entry, record with the song and the exit button of the player page. */
@RunWith(RobolectricTestRunner.class)
public class PlayerPageEntriesTest {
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
    public void topicLabelAndMusicEntryOpenTheirScreensAndExitFinishesAfterTheGuide() throws Exception {
        ShortVideoPlayerActivity activity = SideMenuFollowTest.openPlayer(backend, "2001", "2002", "2003");
        View page = SideMenuFollowTest.currentPage(activity);
        TextView topic = (TextView) page.findViewById(R.id.db);
        // Waits until the page's details have loaded, so the entries below carry the video's topic
        // and song.
        await(() -> "Summer".contentEquals(topic.getText()));

        page.findViewById(R.id.da).performClick();
        // getNextStartedActivity consumes each intent in turn, so every click below is checked on
        // its own.
        Intent topicIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoTopicDetailActivity.class.getName(), topicIntent.getComponent().getClassName());
        assertEquals("2401", topicIntent.getStringExtra("videoTopicId"));

        page.findViewById(R.id.cj).performClick();
        Intent music = shadowOf(activity).getNextStartedActivity();
        assertEquals(FxSvMusicCollectionActivity.class.getName(), music.getComponent().getClassName());
        assertEquals("2301", music.getStringExtra("audio_id"));
        assertEquals("Rain", music.getStringExtra("songName"));

        page.findViewById(R.id.d3).performClick();
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordHelper.ACTION_RECORD, record.getAction());
        assertEquals("2301", record.getStringExtra("songId"));
        assertEquals("Rain", record.getStringExtra("songName"));

        // The first exit shows the exit guide only; the next one leaves the player.
        View exit = page.findViewById(R.id.exit_button);
        exit.performClick();
        // The flag defaults to true when absent, so a missing preference counts as a first exit;
        // the first click sets it to false while the activity keeps running.
        await(() -> !SharedPrefs.getBoolean(activity, "is_first_exit_short_video", true));
        assertFalse(activity.isFinishing());
        exit.performClick();
        // With the flag cleared, the second click finishes the activity.
        assertTrue(activity.isFinishing());
    }

    /** 图片分享 writes the poster as JPEG, shows it, and a poster target shares the picture. */
    @Test
    public void pictureShareWritesTheJpegPosterShowsItAndSharesThePicture() throws Exception {
        ShortVideoPlayerActivity activity = SideMenuFollowTest.openPlayer(backend, "2001", "2002");
        View page = SideMenuFollowTest.currentPage(activity);
        page.findViewById(R.id.d2).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        RecyclerView targets = (RecyclerView) panel.findViewById(R.id.f1);
        // The RecyclerView binds target rows only once laid out, so the test waits for position 6
        // to have a holder before clicking it.
        await(() -> targets.findViewHolderForAdapterPosition(6) != null);
        targets.findViewHolderForAdapterPosition(6).itemView.performClick();

        // Waits for a showing dialog that is not the share panel, which is the poster.
        await(() -> ShadowDialog.getLatestDialog() != panel && ShadowDialog.getLatestDialog().isShowing());
        Dialog poster = ShadowDialog.getLatestDialog();
        // The share targets are the first child of the ad container; child 3 is the one clicked.
        ViewGroup posterTargets = (ViewGroup) ((ViewGroup) poster.findViewById(R.id.ad)).getChildAt(0);
        posterTargets.getChildAt(3).performClick();

        // The started intent carries the send intent under EXTRA_INTENT, and that inner intent
        // holds the share type and the picture's Uri.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(3, send.getIntExtra("share_type", -1));
        File picture = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(picture)) {
            assertEquals(2, in.read(head));
        }
        // The bytes are masked to compare them unsigned; FF D8 is the JPEG start-of-image marker.
        assertTrue((head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight without decoding pixels, which is
        // all the size check needs.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture.getAbsolutePath(), size);
        assertEquals(750, size.outWidth);
        assertEquals(1180, size.outHeight);
    }
}
