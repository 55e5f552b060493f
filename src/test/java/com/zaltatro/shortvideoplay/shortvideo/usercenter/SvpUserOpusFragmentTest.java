/*
 * Robolectric tests of a user's works page, run against a StubBackend that is loaded from a JSON
 * fixture and used as the app's proxy. Each test starts with a fresh backend and with user 7100
 * signed in, and ends by stopping the backend and signing out. open() starts the page through the
 * plug-in and rebuilds the started container activity from the recorded intent. The helpers reach
 * into the page to read the title, find each tab's RecyclerView, fire a pull-up and lay out rows
 * so that they can be clicked. Loads are asynchronous, so the tests wait with await() and then
 * check both the UI and the backend's stored lists.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.R;
import com.zaltatro.common.widget.listview.extra.PullToRefreshBase;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.shortvideo.ShortVideoLauncher;
import com.zaltatro.fanxing.livelist.ShortVideoNavigator;
import com.zaltatro.shortvideo.SvFragmentContainerActivity;
import com.zaltatro.shortvideoplay.app.SvPlayApplication;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.adapter.OpusAdapter;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.adapter.ShortVideoOpusAdapter;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SvpUserOpusFragmentTest {

    /**
     * Reassigned in the third test after a deliberate stop, so tearDown always stops the most
     * recent instance.
     */
    private StubBackend backend;
    private Activity page;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(new File("src/test/resources/backend/usercenter.json")).useAsProxy();
        // User 7100 is the owner whose page the first test opens; opening any other id makes 7100
        // a visitor.
        GlobalUser.signIn(new GlobalUser.UserInfo(7100, 7101, "Ann", "", "t"));
    }

    @After
    public void tearDown() {
        backend.stop();
        // Clears the signed-in user so that the next test starts only from its own setUp sign-in.
        GlobalUser.signOut();
    }

    /** Starts the works page of a user through start id 8, in the host's container. */
    private void open(long kugouId) throws Exception {
        // start() does not show the page itself but starts an activity from the host, which the
        // shadow records; the page is then built from that intent so its fragment receives the
        // kugouId argument.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putLong("kugouId", kugouId);
        SvPlayApplication.getInstance().getPluginApp().start(8, host, args);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SvFragmentContainerActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(SvFragmentContainerActivity.class, intent).setup().get();
    }

    private String title() {
        return ((TextView) page.findViewById(R.id.title_bar_title)).getText().toString();
    }

    private RecyclerView list(int id) {
        // The id names the pull-to-refresh wrapper; the RecyclerView that holds the adapter is the
        // view inside it.
        return ((PullToRefreshBase<RecyclerView>) page.findViewById(id)).getRefreshableView();
    }

    private void pullUp(int id) throws Exception {
        // The private listener2 field is read by reflection so the test can call onPullUpToRefresh
        // directly, as a drag to the bottom would, without sending touch events; renaming the
        // field breaks every pull-up test.
        Field f = PullToRefreshBase.class.getDeclaredField("listener2");
        f.setAccessible(true);
        PullToRefreshBase<?> view = (PullToRefreshBase<?>) page.findViewById(id);
        ((PullToRefreshBase.OnRefreshListener2) f.get(view)).onPullUpToRefresh(view);
    }

    private View row(RecyclerView list, int position) {
        // The list is measured and laid out at 480 by 4000 before each lookup so that freshly
        // loaded data gets bound; without this, findViewHolderForAdapterPosition can return null
        // and the next line would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the list's empty or error row, or null while it shows none. */
    private String emptyRowText(RecyclerView list) {
        // An adapter with no items has no row at all and gives null; otherwise row 0 is either the
        // empty/error row, which has a k2 text view, or an ordinary work row, where the lookup
        // finds nothing and the method also gives null.
        TextView text = list.getAdapter().getItemCount() == 0 ? null : (TextView) row(list, 0).findViewById(com.zaltatro.shortvideoplay.R.id.k2);
        return text == null ? null : text.getText().toString();
    }

    /** The view with the id nearest above the given view: the bottom bar of that view's tab. */
    private static View near(View view, int id) {
        View found = null;
        // Climbs from the view through its parents and stops at the first ancestor whose subtree
        // holds the id, so the nearer tab's bar wins over the other tab's bar, which also holds
        // android.R.id.button1; the id must exist somewhere above the view.
        for (View v = view; found == null; v = (View) v.getParent()) {
            found = v.findViewById(id);
        }
        return found;
    }

    /** Presses a dialog button that a user can see: shown and labelled. */
    private static void press(View button) {
        // The assertion makes the click fail when the button exists in the layout but is hidden or
        // blank, which performClick alone would not notice.
        assertTrue(button.isShown() && ((TextView) button).getText().length() > 0);
        button.performClick();
    }

    @Test
    public void ownerListsPlaysSelectsAndDeletesWorksInBothTabs() throws Exception {
        open(7100);
        RecyclerView sv = list(R.id.main_fragment_container);
        ShortVideoOpusAdapter svAdapter = (ShortVideoOpusAdapter) sv.getAdapter();
        // The title shows the total of 23 while only the first page of 20 has loaded; one pull-up
        // fetches the remaining 3.
        await(() -> title().equals("短视频(23)"));
        assertEquals(20, svAdapter.getData().size());
        pullUp(R.id.main_fragment_container);
        await(() -> svAdapter.getData().size() == 23);

        row(sv, 1).performClick();
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(ShortVideoNavigator.PLAYER, play.getComponent().getClassName());
        // The player receives the whole loaded list of 23 and the tapped position, 1.
        assertEquals(23, play.getParcelableArrayListExtra("key.videos.list").size());
        assertEquals(1, play.getIntExtra("key.position", -1));

        TextView edit = (TextView) page.findViewById(R.id.title_bar_right_text);
        assertEquals("编辑", edit.getText().toString());
        // Edit mode shows the bottom bar; button3 toggles between selecting all 23 works and
        // clearing the selection, changing its label as it goes.
        edit.performClick();
        TextView selectAll = (TextView) page.findViewById(android.R.id.button3);
        selectAll.performClick();
        assertEquals(23, svAdapter.getSelectedSet().size());
        assertEquals("取消选择", selectAll.getText().toString());
        selectAll.performClick();
        assertEquals(0, svAdapter.getSelectedSet().size());
        // Rows 0 and 1 are selected through their f_ areas; button1 asks to delete them and the
        // dialog's positive button confirms.
        row(sv, 0).findViewById(com.zaltatro.shortvideoplay.R.id.f_).performClick();
        row(sv, 1).findViewById(com.zaltatro.shortvideoplay.R.id.f_).performClick();
        page.findViewById(android.R.id.button1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The total drops from 23 to 21 after the two deletions.
        await(() -> title().equals("短视频(21)"));
        // the list reloads its first page after the delete
        await(() -> svAdapter.getData().size() == 20);
        // Checks that the deletion reached the server and not only the adapter.
        assertEquals(22, backend.list("sv_works").size());

        ViewGroup tabs = (ViewGroup) page.findViewById(com.zaltatro.shortvideoplay.R.id.swipe_tab);
        // Child 1 of the tab strip is the second tab, whose list is vD; the title then shows that
        // tab's count of 3.
        tabs.getChildAt(1).performClick();
        RecyclerView lv = list(com.zaltatro.shortvideoplay.R.id.vD);
        OpusAdapter lvAdapter = (OpusAdapter) lv.getAdapter();
        await(() -> title().equals("短视频(3)"));
        row(lv, 0).performClick();
        // Row 0 of this tab is restricted, so a tap shows a toast instead of playing.
        await(() -> "因版权所限，非AcmeVIP用户无法观看".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // lv_play opens a menu dialog; bTs in that menu shares through the system chooser.
        row(lv, 2).findViewById(com.zaltatro.shortvideoplay.R.id.lv_play).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(com.zaltatro.shortvideoplay.R.id.bTs).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(page).getNextStartedActivity().getAction());
        // bU0 asks to delete row 2, and the confirmation is pressed twice: first with button2,
        // which cancels and leaves the work in place, then with button1, which deletes it, leaving
        // 2 works.
        for (int button : new int[]{android.R.id.button2, android.R.id.button1}) {
            row(lv, 2).findViewById(com.zaltatro.shortvideoplay.R.id.lv_play).performClick();
            ShadowDialog.getLatestDialog().findViewById(com.zaltatro.shortvideoplay.R.id.bU0).performClick();
            press(ShadowDialog.getLatestDialog().findViewById(button));
        }
        await(() -> lvAdapter.getItems().size() == 2);
        assertEquals(3, backend.list("lv_works").size());

        edit.performClick();
        row(lv, 0).findViewById(com.zaltatro.shortvideoplay.R.id.lv_select_area).performClick();
        row(lv, 1).findViewById(com.zaltatro.shortvideoplay.R.id.lv_select_area).performClick();
        // The same delete flow is run on the two remaining works: the negative button first, after
        // which both are still listed, then the positive button, which deletes both.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertEquals(2, lvAdapter.getItems().size());
            // near() picks the delete button of this tab's own bar rather than the short video
            // tab's bar.
            near(lv, android.R.id.button1).performClick();
            press(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
        }
        await(() -> lvAdapter.getItems().isEmpty());
        assertEquals(1, backend.list("lv_works").size());
    }

    @Test
    public void anotherUsersPageListsTheirWorksWithoutEdit() throws Exception {
        // User 7100 is still signed in, so the page of 7200 opens as a visitor's page: it shows
        // the other user's work and hides the edit text.
        open(7200);
        await(() -> title().equals("短视频(1)"));
        assertEquals(View.GONE, page.findViewById(R.id.title_bar_right_text).getVisibility());
        ShortVideoOpusAdapter svAdapter = (ShortVideoOpusAdapter) list(R.id.main_fragment_container).getAdapter();
        assertEquals("Other work", svAdapter.getData().get(0).title);
    }

    @Test
    public void ownersEmptyRowRecordsAndErrorRowReloads() throws Exception {
        // Replaces the setUp user with 7300, whose page is empty, so the owner's empty row is
        // shown.
        GlobalUser.signIn(new GlobalUser.UserInfo(7300, 7301, "Cy", "", "t"));
        open(7300);
        RecyclerView sv = list(R.id.main_fragment_container);
        await(() -> "暂无短视频作品".equals(emptyRowText(sv)));
        // The owner's empty row acts as a shortcut to recording.
        row(sv, 0).performClick();
        assertEquals(ShortVideoLauncher.ACTION_RECORD, shadowOf(page).getNextStartedActivity().getAction());

        // Stopping the backend makes the forced refresh fail, which turns the row into the error
        // row.
        backend.stop();
        ((PullToRefreshBase<?>) page.findViewById(R.id.main_fragment_container)).setRefreshing();
        await(() -> "加载失败，点击重试".equals(emptyRowText(sv)));
        // The new backend records only its own requests, so request 0 proves that tapping the
        // error row fetched the works list again.
        backend = StubBackend.start(new File("src/test/resources/backend/usercenter.json")).useAsProxy();
        row(sv, 0).performClick();
        await(() -> "暂无短视频作品".equals(emptyRowText(sv)));
        assertTrue(backend.requests().get(0).startsWith("/mfx-shortvideo/user/opus_list"));
    }
}
