/*
 * Robolectric tests for the music collection page, opened the way the plugin app opens it with
 * start code 2. Before each test, setUp starts a stub backend from musicpage.json as the app's
 * proxy, signs a user in, clears playback and playlist state and caches the page's song. It then
 * builds the activity from the intent that the start call records. The tests drive the header, the
 * tabs, paging, the empty and error rows and the works entry, polling with await until the
 * asynchronous work lands. tearDown signs out and stops the backend, so each test begins from the
 * same file data.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.shortvideo.RecordLauncher;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.fanxing.shortvideo.musiccollection.MusicCollectionCache;
import com.zaltatro.fanxing.widget.PullToRefreshRecyclerView;
import com.zaltatro.framework.database.PlaylistSongDao;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.shortvideoplay.app.SvPlayApplication;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter.OpusAdapter;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The music page started as SvPlayImpl starts it (start 2). */
@RunWith(RobolectricTestRunner.class)
public class FxSvMusicCollectionActivityTest {
    /**
     * Seed data for the stub; every restart of the backend from this file undoes the edits and
     * routes a test made.
     */
    private static final File DATA = new File("src/test/resources/backend/musicpage.json");
    private StubBackend backend;
    private FxSvMusicCollectionActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(DATA).useAsProxy();
        // User 5100 is the one whose own liked songs the focus tab badge counts.
        GlobalUser.signIn(new GlobalUser.UserInfo(5100, 5100, "Mia", "", "t"));
        // Playback and playlist state is reset here so that a song played in one test does not
        // carry into the next.
        PlaybackServiceUtil.reset();
        PlaylistSongDao.clear();
        Bundle args = FxSvMusicCollectionActivity.buildArguments("5001", "", "Ada", "River Song", "a5001", "", 1);
        args.putString("mixid", "5001");
        // the host hands the page's song over before it opens the page
        AudioEntity song = new AudioEntity();
        song.audio_id = 5001;
        song.audio_name = "River Song";
        song.author_name = "Ada";
        MusicCollectionCache.instance().setAudio(song);
        // The start call does not open the page itself; it only records an intent, which is read
        // back on the next line.
        SvPlayApplication.getInstance().getPluginApp().start(2, RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building the activity from the recorded intent hands the page the arguments built above.
        activity = Robolectric.buildActivity(FxSvMusicCollectionActivity.class, intent).setup().get();
        // Runs the main-looper work that creating the activity posted, so the first loads have
        // started before a test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        GlobalUser.signOut();
        backend.stop();
    }

    @Test
    public void headerShowsTheSongAndPlaysLikesAndDownloadsIt() throws Exception {
        assertEquals("River Song", ((TextView) activity.findViewById(com.zaltatro.android.R.id.by0)).getText().toString());
        assertEquals("Ada", ((TextView) activity.findViewById(com.zaltatro.android.R.id.by2)).getText().toString());

        activity.findViewById(com.zaltatro.android.R.id.c2c).performClick();
        // The same header view toggles playback, so the second click is expected to stop it.
        await(PlaybackServiceUtil::isPlaying);
        assertEquals("a5001", PlaybackServiceUtil.getCurrentHashvalue());
        activity.findViewById(com.zaltatro.android.R.id.c2c).performClick();
        await(() -> !PlaybackServiceUtil.isPlaying());
        assertFalse(PlaybackServiceUtil.isPlaying());

        // The like reaches the server and shows; a second tap takes it back.
        View like = activity.findViewById(com.zaltatro.android.R.id.c2a);
        like.performClick();
        // The seed data holds 3 likes; a like appends a 4th, so the new one sits at index 3.
        await(() -> backend.list("song_likes").size() == 4 && like.isSelected());
        assertEquals("a5001", backend.list("song_likes").get(3).getAsJsonObject().get("hash").getAsString());
        like.performClick();
        // Unliking removes that entry, bringing the count back to the seeded 3.
        await(() -> backend.list("song_likes").size() == 3 && !like.isSelected());

        activity.findViewById(com.zaltatro.android.R.id.c2b).performClick();
        // The download is saved under the app's files directory, named by the song's hash a5001
        // that was set in setUp.
        File song = new File(activity.getFilesDir(), "kugou/down_c/default/a5001.mp3");
        await(song::exists);
        assertEquals("RIFF-5001-river-song", new String(Files.readAllBytes(song.toPath())));

        // The record entry opens the record page with the song.
        View recordButton = activity.findViewById(com.zaltatro.android.R.id.bxz);
        assertEquals(View.VISIBLE, recordButton.getVisibility());
        recordButton.performClick();
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordLauncher.ACTION_RECORD, record.getAction());
        assertEquals("5001", record.getStringExtra("songId"));
    }

    @Test
    public void focusTabBadgeCountsTheUsersOwnLikedSongs() throws Exception {
        // tabs: music videos, vertical MV, recommend, focus
        ViewGroup tabs = (ViewGroup) activity.findViewById(com.zaltatro.android.R.id.swipe_tab);
        TextView badge = (TextView) tabs.getChildAt(3).findViewById(com.zaltatro.android.R.id.music_tab_focus_tips);
        await(() -> badge.getVisibility() == View.VISIBLE);
        // The badge shows "1", the count of the signed-in user's liked songs in the seed data.
        assertEquals("1", badge.getText().toString());
    }

    @Test
    public void musicVideosTabListsTheSongsVideosAndATapStartsThePlayer() throws Exception {
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(com.zaltatro.android.R.id.fx_sv_music_collection_rv_list)).getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 30);
        // nested top row + title row + the first page of 30
        assertEquals(32, list.getAdapter().getItemCount());
        list.scrollToPosition(5);
        await(() -> list.findViewHolderForAdapterPosition(5) != null);
        // Advances the main-looper clock 5 s so that delayed tasks posted for the scrolled rows
        // run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity", play.getComponent().getClassName());
        // The player gets the 30 loaded videos and not the two header rows.
        assertEquals(30, play.getParcelableArrayListExtra("key.videos.list").size());

        // scrolling to the end loads the next page (3 more)
        list.smoothScrollToPosition(31);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Three more videos after the first 30: 32 + 3 = 35 rows.
        await(() -> list.getAdapter().getItemCount() == 35);
        assertEquals(35, list.getAdapter().getItemCount());
    }

    @Test
    public void musicVideosTabShowsTheEmptyRowAndAFailedLoadOffersARetry() throws Exception {
        PullToRefreshRecyclerView pull = (PullToRefreshRecyclerView) activity.findViewById(com.zaltatro.android.R.id.fx_sv_music_collection_rv_list);
        RecyclerView list = pull.getRefreshableView();
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 32);
        // The song's videos are gone: a pull keeps the nested row and the title, and shows the empty row.
        backend.list("videos").forEach(v -> v.getAsJsonObject().addProperty("audio_id", 0));
        // Any refresh in progress is ended first so that the following setRefreshing starts a new
        // load.
        pull.onRefreshComplete();
        pull.setRefreshing();
        // Two kept rows plus one empty row: 3.
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(8, list.getAdapter().getItemViewType(1));
        assertEquals(3, list.getAdapter().getItemViewType(2));

        // When the server fails the list, a pull shows the error row, and its icon loads the list again.
        backend.route("/music/videos", req -> "{\"status\":0,\"errorcode\":500,\"error\":\"down\"}");
        pull.onRefreshComplete();
        pull.setRefreshing();
        await(() -> list.getAdapter().getItemViewType(2) == 2);
        list.scrollToPosition(2);
        // The row is also checked by its view type, since a recycled holder at position 2 could
        // still be the old row.
        await(() -> list.findViewHolderForAdapterPosition(2) != null
                && list.findViewHolderForAdapterPosition(2).getItemViewType() == 2);
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("加载失败，点击图标重试", ((TextView) row.findViewById(2131891363)).getText().toString());
        backend.stop();
        // A fresh backend from the file serves the original videos and no longer has the failing
        // route, so the retry restores all 32 rows.
        backend = StubBackend.start(DATA).useAsProxy();
        row.findViewById(2131891362).performClick();
        await(() -> list.getAdapter().getItemCount() == 32);
    }

    @Test
    public void recommendTabListsTheSongsVideosMostLikedFirst() throws Exception {
        FxSvMusicCollectionNewsFragment news = null;
        // The recommend list lives in a child fragment of the fragment in container ahc, so the
        // child fragment manager is searched for it.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().findFragmentById(com.zaltatro.shortvideoplay.R.id.ahc).getChildFragmentManager().getFragments()) {
            if (f instanceof FxSvMusicCollectionNewsFragment) {
                news = (FxSvMusicCollectionNewsFragment) f;
            }
        }
        RecyclerView list = ((PullToRefreshRecyclerView) news.getView().findViewById(com.zaltatro.android.R.id.gridview)).getRefreshableView();
        OpusAdapter adapter = (OpusAdapter) list.getAdapter();
        // 30 is the first page of the recommend list.
        await(() -> adapter.getOpusList().size() == 30);
        // The first item's 6 likes are expected to be the highest count, since the list is ordered
        // by likes.
        assertEquals(6, adapter.getOpusList().get(0).likes);
    }

    @Test
    public void myWorksOpensTheWorksPage() throws Exception {
        activity.findViewById(2131895295).performClick();
        Intent works = shadowOf(activity).getNextStartedActivity();
        // Only the end of the class name is checked, because the works page is opened inside a
        // generic fragment container activity.
        assertTrue(works.getComponent().getClassName().endsWith("SvFragmentContainerActivity"));
    }
}
