/*
 * Hosts SvLvListInMusicCollectionFragment, built from song arguments, in a plain FragmentActivity
 * against the musicpage stub backend; setUp waits until the list shows two MV rows with a bound
 * first holder. The tests tap a row with the fee check unpaid and paid, switching it through the
 * static MusicFeesChecker.setPaid that tearDown puts back to false. A last test destroys a host
 * before the fragment has a view.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.widget.PullToRefreshRecyclerView;
import com.zaltatro.framework.musicfees.MusicFeesChecker;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The vertical MV tab of the music page: related MVs of the song, a tap goes through the fee check. */
@RunWith(RobolectricTestRunner.class)
public class SvLvListInMusicCollectionFragmentTest {
    private StubBackend backend;
    private FragmentActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(new File("src/test/resources/backend/musicpage.json")).useAsProxy();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("hash", "a5001");
        args.putString("songName", "River Song");
        args.putString("singer", "Ada");
        args.putString("mixid", "5001");
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SvLvListInMusicCollectionFragment.newInstance(args)).commitNow();
        list = ((PullToRefreshRecyclerView) activity.findViewById(com.zaltatro.android.R.id.ad_)).getRefreshableView();
        // Waits for both the row count and a bound holder, because a row can only be clicked once
        // it is laid out.
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
    }

    @After
    public void tearDown() {
        // The paid flag is static, so it is reset here to keep one test's setting from reaching
        // the next.
        MusicFeesChecker.setPaid(false);
        backend.stop();
    }

    @Test
    public void listsTheSongsMvsAndAnUnpaidTapIsRefused() throws Exception {
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("因版权所限，非Melodia VIP用户无法观看", ShadowToast.getTextOfLatestToast());
        // A refused tap must start no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPaidTapOpensTheHostMediaPage() throws Exception {
        MusicFeesChecker.setPaid(true);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent[] started = {null};
        // The array lets the lambda keep the intent it found; getNextStartedActivity removes each
        // intent it returns, so the first non-null result must be kept.
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals("com.zaltatro.android.show_playpage", started[0].getAction());
        // The tapped row's MV id, 5102, is passed on as vstr_id.
        assertEquals("5102", started[0].getStringExtra("vstr_id"));
    }

    @Test
    public void aHostClosedBeforeTheTabHasAViewClosesCleanly() {
        // Only create runs, not start or resume, and the fragment gets null arguments; the test
        // passes as long as destroy throws nothing.
        ActivityController<FragmentActivity> early = Robolectric.buildActivity(FragmentActivity.class).create();
        early.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SvLvListInMusicCollectionFragment.newInstance(null)).commitNow();
        early.destroy();
    }
}
