/*
 * Runs ChooseStarPlayerActivity over a list of videos against the choosestar stub backend with a
 * signed-in fan. start puts the videos and start position into an intent, round-trips it through a
 * Parcel and builds the activity; page finds a pager position's fragment by its "fragment" plus
 * position tag. The tests check playback, the rank text, the exposure report, a tap into the
 * star's room and a swipe to the next video, and that a video the backend treats as deleted is
 * dropped so the next one plays at position 0.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.choosestar.ui;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.router.LiveRoomEnterBuilder;
import com.zaltatro.fanxing.shortvideo.choosestar.entity.StarInfoEntity;
import com.zaltatro.fanxing.shortvideo.choosestar.ui.ChooseStarPlayerActivity;
import com.zaltatro.shortvideo.widget.ShortViewPlayerView;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.widget.LoopVerticalViewPager;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChooseStarPlayerTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(new File("src/test/resources/backend/choosestar.json")).useAsProxy();
        GlobalUser.signIn(new GlobalUser.UserInfo(9001, 9011, "fan", "", "token"));
    }

    @After
    public void tearDown() {
        backend.stop();
        GlobalUser.signOut();
    }

    /**
     * Builds an OpusInfo with an id, a link formed from that id and a star with a kugou id and
     * room id; all other fields keep their defaults.
     */
    private static OpusInfo video(String id, long starKugouId, long roomId) {
        OpusInfo info = new OpusInfo();
        info.id = id;
        info.link = "http://video.example/" + id + ".mp4";
        info.starInfo = new StarInfoEntity();
        info.starInfo.kugouId = starKugouId;
        info.starInfo.roomId = roomId;
        return info;
    }

    private static View page(ChooseStarPlayerActivity activity, int position) {
        android.support.v4.app.Fragment f = activity.getSupportFragmentManager().findFragmentByTag("fragment" + position);
        // Returns null while the pager has not yet created that page, which the awaits poll for.
        return f == null ? null : f.getView();
    }

    private static ChooseStarPlayerActivity start(OpusInfo... videos) {
        ArrayList<OpusInfo> list = new ArrayList<>(java.util.Arrays.asList(videos));
        Intent intent = new Intent().putParcelableArrayListExtra("key.videos.list", list).putExtra("key.position", 0);
        // The host's intent reaches the activity marshalled, as Android hands it between processes.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read position is moved back to the start; without this createFromParcel would read
        // from the end of the written data.
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        // The parcel is returned to its pool once the intent has been read back from it.
        parcel.recycle();
        return Robolectric.buildActivity(ChooseStarPlayerActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheFirstVideoSwipesToTheNextEntersTheRoomRanksAndReports() throws Exception {
        ChooseStarPlayerActivity activity = start(video("9401", 9201, 9301), video("9402", 9202, 9302));
        LoopVerticalViewPager pager = (LoopVerticalViewPager) activity.findViewById(R.id.f);
        await(() -> page(activity, 0) != null);
        View first = page(activity, 0);
        ShortViewPlayerView firstPlayer = (ShortViewPlayerView) first.findViewById(R.id.sv_cs_player);
        await(firstPlayer::isPlaying);

        // The star's room is 2nd in the hour ranking; the exposure report names the star and video.
        TextView rank = (TextView) first.findViewById(R.id.sv_cs_rank);
        await(() -> rank.getVisibility() == View.VISIBLE);
        // The expected text is the hour-rank string resource formatted with rank 2.
        assertEquals(activity.getString(R.string.sv_cs_hour_rank, 2), rank.getText().toString());
        await(() -> backend.list("chooseStarReports").size() > 0);
        assertEquals("9401", backend.list("chooseStarReports").get(0).getAsJsonObject().get("shortVideoId").getAsString());
        assertEquals("9201", backend.list("chooseStarReports").get(0).getAsJsonObject().get("starKugouId").getAsString());

        // A tap enters the star's room.
        View layout = first.findViewById(R.id.sv_resize_layout);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart form a tap rather than a drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveRoomEnterBuilder.ACTION, room.getAction());
        // The room id 9301 comes from the first video's star.
        assertEquals(9301L, room.getLongExtra("roomId", 0));

        // A swipe plays the next video and stops the first; once the pager rests, the star entry shows.
        pager.setCurrentItem(1);
        await(() -> page(activity, 1) != null
                && ((ShortViewPlayerView) page(activity, 1).findViewById(R.id.sv_cs_player)).isPlaying());
        // Playing the second page must have stopped the first page's player.
        assertFalse(firstPlayer.isPlaying());
        // Robolectric draws no frames, so the test runs the pager's scroll step that each frame runs.
        await(() -> {
            // Each poll advances the pager's scroller by one step until the scroll settles and the
            // entry becomes visible.
            pager.computeScroll();
            return page(activity, 1).findViewById(R.id.sv_cs_star_entry).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    public void aDeletedVideoLeavesThePagerAndTheNextOnePlays() throws Exception {
        // The first video's id, 9499, is the one the backend fixture treats as deleted, so
        // position 0 must end up showing the second video's star title.
        ChooseStarPlayerActivity activity = start(video("9499", 9201, 9301), video("9402", 9202, 9302));
        await(() -> page(activity, 0) != null && "star two".equals(
                ((TextView) page(activity, 0).findViewById(R.id.sv_cs_title)).getText().toString()));
        await(((ShortViewPlayerView) page(activity, 0).findViewById(R.id.sv_cs_player))::isPlaying);
    }
}
