/*
 * Drives CollectionPlayPresenter against a stub backend that serves musicpage.json as a proxy,
 * with a signed-in user and cleared playback and playlist state. The view field is a
 * PlayContracts.PlayView2 stub that ignores most callbacks but records toast texts in shown and
 * the last setMusicListVisible argument in playing, and the tests poll these with await. Each test
 * builds a presenter from a Bundle through the presenter helper, may update its audio info, calls
 * onPlayClicked and then checks the playback service, the downloaded file or the toast.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.framework.database.PlaylistSongDao;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The song rules of the music page: the fee check of a part song, local play after download. */
@RunWith(RobolectricTestRunner.class)
public class CollectionPlayPresenterTest {
    private StubBackend backend;
    private AbsBaseActivity activity;
    private final List<String> shown = new ArrayList<>();
    /**
     * A one-element array so the anonymous view can write to it; null means setMusicListVisible
     * has not been called yet, which is why the await compares with Boolean.TRUE instead of
     * unboxing.
     */
    private final Boolean[] playing = {null};

    private final PlayContracts.PlayView2 view = new PlayContracts.PlayView2() {
        public void setPresenter(PlayContracts.PlayPresenter presenter) {
        }

        public boolean isHostFinishing() {
            return false;
        }

        public void onPlayStarted() {
        }

        public void onPlayPaused() {
        }

        public void onPlayCompleted() {
        }

        public void onPlayError() {
        }

        public void updateFocusBadge(int sum) {
        }

        // This callback is the only signal these tests have that a local play has begun.
        public void setMusicListVisible(boolean show) {
            playing[0] = show;
        }

        public void refreshList(boolean isCloudMusic, int textRes) {
        }

        public void onLoadStateChanged(boolean isCloudMusic, boolean isFooter) {
        }

        public void showToast(int textRes) {
        }

        public void showToastText(String text) {
            shown.add(text);
        }

        public void notifyMusicChanged(KGMusic music, String from) {
        }
    };

    @Before
    public void setUp() throws Exception {
        // The stub backend is started for each test and stopped in tearDown, so recorded requests
        // do not carry over between tests.
        backend = StubBackend.start(new File("src/test/resources/backend/musicpage.json")).useAsProxy();
        GlobalUser.signIn(new GlobalUser.UserInfo(5100, 5100, "Mia", "", "t"));
        // The playback service and the playlist table are static; resetting them keeps a song left
        // playing by an earlier test from satisfying isPlaying.
        PlaybackServiceUtil.reset();
        PlaylistSongDao.clear();
        activity = Robolectric.buildActivity(AbsBaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        GlobalUser.signOut();
        backend.stop();
    }

    /**
     * Builds the presenter's arguments; mixid is put only when one is given, so passing null
     * leaves the key absent, as the user-audio tests need.
     */
    private CollectionPlayPresenter presenter(String audioId, String hash, String mixId) {
        Bundle args = new Bundle();
        args.putString("audio_id", audioId);
        args.putString("hash", hash);
        args.putString("songName", "River Song");
        args.putString("singer", "Ada");
        if (mixId != null) {
            args.putString("mixid", mixId);
        }
        return new CollectionPlayPresenter(Initiator.create(1L), activity, view, args);
    }

    @Test
    public void partSongPlaysOnlyAPartWhileItsFeeIsUnpaid() throws Exception {
        // With a mix id the presenter takes the part-song path, and playback must start before the
        // limit can be checked.
        presenter("5002", "a5002", "5002").onPlayClicked();
        await(PlaybackServiceUtil::isPlaying);
        // Advancing the main looper by partDurationMs lets the part-play limit run out, after
        // which playback is expected to have stopped with no user action.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlaybackServiceUtil.partDurationMs));
        assertFalse(PlaybackServiceUtil.isPlaying());
    }

    @Test
    public void userAudioIsDownloadedThenPlayedLocally() throws Exception {
        CollectionPlayPresenter p = presenter("5002", "a5002", null);
        AudioEntity info = new AudioEntity();
        // Audio type 2 with a duration makes updateAudioInfo return true; the filename is then set
        // on the presenter's own entity, the same one whose path is read after the play.
        info.audio_type = 2;
        info.duration = "30";
        assertTrue(p.updateAudioInfo(info));
        p.getAudioEntity().filename = "a5002.m4a";
        p.onPlayClicked();
        await(() -> Boolean.TRUE.equals(playing[0]));
        File file = new File(p.getAudioEntity().path);
        // The bytes compared are the stub backend's body for this song, which shows the file at
        // path was downloaded by the time the list was made visible.
        assertEquals("RIFF-5002-hill-song", new String(java.nio.file.Files.readAllBytes(file.toPath())));
    }

    @Test
    public void unknownSongFailsToPlayWithAToast() throws Exception {
        CollectionPlayPresenter p = presenter("5009", "a5009", null);
        AudioEntity info = new AudioEntity();
        // Audio type 3 with an id the backend fixture does not serve; the return value of
        // updateAudioInfo is not checked here.
        info.audio_type = 3;
        info.duration = "30";
        p.updateAudioInfo(info);
        p.getAudioEntity().filename = "a5009.m4a";
        p.onPlayClicked();
        await(() -> !shown.isEmpty());
        assertEquals("播放音频文件失败", shown.get(0));
        // The failure path must also leave the entity's downloading flag cleared.
        assertFalse(p.getAudioEntity().isDownloading);
    }
}
