/*
 * Opens the short-video sub-category page through plugin entry 5, which starts
 * SvFragmentContainerActivity, with the category type each test names: 1 city, 2 latest, 3 follow,
 * 4 related. The tests check the lists, refresh and paging, the player and user-page intents, a
 * city picker fed by a set location, the empty and error hints, and the location-permission hint.
 * open starts the stub only if none is running, so a test may open twice or start the stub itself.
 * tearDown clears the stub, the location and the sign-in.
 */
package com.zaltatro.shortvideoplay.shortvideo.ui;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.common.widget.wheel.WheelView;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.widget.listview.PullToRefreshListView;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.router.PageRouter;
import com.zaltatro.fanxing.util.LocationClient;
import com.zaltatro.fanxing.util.LocationHelper;
import com.zaltatro.shortvideo.SvFragmentContainerActivity;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.app.SvPlayApplication;
import com.zaltatro.shortvideoplay.conmon.loc.location.Province;
import com.zaltatro.shortvideoplay.shortvideo.adapter.ShortVideoAdapter;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoSubCategoryFragmentTest {

    /**
     * Used by the category 2, 3 and 4 tests, while NETWORK serves the category 1 tests.
     */
    private static final File SUBCATEGORY = new File("src/test/resources/backend/subcategory.json");
    private static final File NETWORK = new File("src/test/resources/backend/network.json");
    /**
     * Set by open or by a test before open; open reuses it when it is already set.
     */
    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
        // LocationHelper holds the location globally, so the one set by the city tests is cleared
        // here.
        LocationHelper.setLocation(null);
        GlobalUser.signOut();
    }

    /** Start id 5 with the category, as the host opens it in its container activity. */
    private View open(int categoryType, File... data) throws Exception {
        KGCommonApplication.setContext(RuntimeEnvironment.getApplication());
        if (backend == null) {
            backend = StubBackend.start(data).useAsProxy();
        }
        Bundle args = new Bundle();
        args.putInt("KEY_CATEGORY_TYPE", categoryType);
        args.putBoolean("EXTRA_FROM_ACTIVITY", true);
        SvPlayApplication.getInstance().getPluginApp().start(5, RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SvFragmentContainerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SvFragmentContainerActivity.class, intent).setup().get()
                .findViewById(android.R.id.content);
    }

    private static ShortVideoAdapter adapterOf(View root) {
        return (ShortVideoAdapter) list(root).getAdapter();
    }

    private static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.fx_short_video_refresh_list)).getRefreshableView();
    }

    @Test
    public void latestListRefreshesLoadsMoreAndOpensThePlayerAndTheUserPage() throws Exception {
        View root = open(2, SUBCATEGORY);
        ShortVideoAdapter adapter = adapterOf(root);
        await(() -> adapter.getItems().size() == 20);
        // the recommend list, most liked first
        assertEquals("6011", adapter.getItems().get(0).id);

        // As in the topic list test, the first request after the pull must ask recommend_post for
        // page 1.
        int sent = backend.requests().size();
        ((PullToRefreshListView) root.findViewById(R.id.fx_short_video_refresh_list)).setRefreshing();
        await(() -> backend.requests().size() > sent);
        assertTrue(backend.requests().get(sent).startsWith("/mfx-shortvideo/video/recommend_post {page=1"));

        // Selecting row 9 and running the looper's queue loads the next page, taking the list from
        // 20 items to 25.
        list(root).setSelection(9);
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> adapter.getItems().size() == 25);

        // A row built by the adapter outside the list. Tapping the first view in its second child
        // opens the player at position 3, on video 6018, with from 3.
        ViewGroup row = (ViewGroup) adapter.getView(1, null, list(root));
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(3, play.getIntExtra("key.position", -1));
        assertEquals(3, play.getIntExtra("key.from", 0));
        List<OpusInfo> videos = play.getParcelableArrayListExtra("key.videos.list");
        assertEquals("6018", videos.get(3).id);

        // Two seconds of looper time pass before the next tap on the same row, which opens user
        // 6900's page through PageRouter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((ViewGroup) row.getChildAt(1)).getChildAt(2).performClick();
        Intent userPage = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PageRouter.ACTION_OPEN_PAGE, userPage.getAction());
        assertEquals(6900, userPage.getLongExtra("target_user_id", 0));
    }

    @Test
    public void cityListShowsTheLocatedCityAndReloadsWithThePickedCity() throws Exception {
        // Signs in as 1001 and sets a located city before open, so the first request already
        // carries the city code, the coordinates and both user ids.
        GlobalUser.signIn(new GlobalUser.UserInfo(1001, 1001, "Lin", "", "t"));
        LocationClient.Result here = new LocationClient.Result();
        here.cityCode = "1221";
        here.cityName = "Bridgeport";
        here.provinceName = "Eastlake";
        here.longitude = 120.2f;
        here.latitude = 30.3f;
        LocationHelper.setLocation(here);
        View root = open(1, NETWORK);
        ShortVideoAdapter adapter = adapterOf(root);
        // The list waits for video 1103, the one the stub has for the located city, and the title
        // bar shows the city's name.
        await(() -> adapter.getItems().size() == 1 && "1103".equals(adapter.getItems().get(0).id));
        assertEquals("Bridgeport", ((TextView) root.findViewById(R.id.title_bar_title)).getText().toString());
        assertTrue(backend.requests().get(0).startsWith("/mfx-shortvideo/video/lbs {fromHome=0, page=1, area_code=, city_code=1221, lon=120.2, lat=30.3, kugouId=1001, pid=1001}"));

        android.app.Dialog picker = openCityPicker(root);
        WheelView provinces = (WheelView) picker.findViewById(R.id.wheel_province);
        WheelView cities = (WheelView) picker.findViewById(R.id.wheel_city);
        // Highland has no videos; the located province comes first.
        assertEquals(2, provinces.getViewAdapter().getCount());
        assertEquals("Eastlake", ((Province) provinces.getViewAdapter().getItem(0)).getAreaName());
        // Selects the second province; its city wheel then has three entries.
        provinces.setCurrentItem(1);
        // "全部" first, then the province's cities; Riverside's code is its gaode code.
        assertEquals(3, cities.getViewAdapter().getCount());
        // Index 2 is the province's second city. Confirming reloads the list for that city, which
        // gives video 1104 and the title Riverside.
        cities.setCurrentItem(2);
        picker.findViewById(R.id.btn_confirm).performClick();

        await(() -> adapter.getItems().size() == 1 && "1104".equals(adapter.getItems().get(0).id));
        assertEquals("Riverside", ((TextView) root.findViewById(R.id.title_bar_title)).getText().toString());
    }

    /** Taps the city entry and gives the picker once its provinces are loaded. */
    private static android.app.Dialog openCityPicker(View root) throws Exception {
        root.findViewById(R.id.fx_short_video_location_entry).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        WheelView provinces = (WheelView) picker.findViewById(R.id.wheel_province);
        await(() -> provinces.getViewAdapter() != null);
        return picker;
    }

    @Test
    public void pickerAddsALocatedCityMissingFromItsProvinceOnce() throws Exception {
        LocationClient.Result here = new LocationClient.Result();
        here.cityCode = "1222";
        here.cityName = "Lakeview";
        here.provinceName = "Eastlake";
        LocationHelper.setLocation(here);
        View root = open(1, NETWORK);
        android.app.Dialog picker = openCityPicker(root);
        WheelView provinces = (WheelView) picker.findViewById(R.id.wheel_province);
        WheelView cities = (WheelView) picker.findViewById(R.id.wheel_city);
        // Eastlake once, with the located city after "全部" and before Bridgeport
        assertEquals(2, provinces.getViewAdapter().getCount());
        assertEquals("Eastlake", ((Province) provinces.getViewAdapter().getItem(0)).getAreaName());
        assertEquals(3, cities.getViewAdapter().getCount());
        // The city wheel starts on the added located city, at index 1.
        assertEquals(1, cities.getCurrentItem());
    }

    @Test
    public void followListShowsTheFollowedUsersVideosOrItsEmptyHint() throws Exception {
        // Signs in with two different ids; the follow list then gives nine videos, the last of
        // them by user 6901.
        GlobalUser.signIn(new GlobalUser.UserInfo(6950, 6960, "F", "", "t"));
        ShortVideoAdapter adapter = adapterOf(open(3, SUBCATEGORY));
        await(() -> adapter.getItems().size() == 9);
        assertEquals("6025", adapter.getItems().get(0).id);
        assertEquals(6901, adapter.getItems().get(8).user_id);

        // Another user, whose followed users have no videos. The call open(3) passes no files and
        // reuses the running stub.
        GlobalUser.signIn(new GlobalUser.UserInfo(6951, 6961, "G", "", "t"));
        View root = open(3);
        TextView title = (TextView) root.findViewById(R.id.fx_short_video_empty_lay)
                .findViewById(R.id.fx_short_video_location_permission_title);
        await(title::isShown);
        assertEquals("你关注的人还没有发作品哦", title.getText().toString());
    }

    @Test
    public void relatedListShowsTheErrorWhenNoServerAnswersAndRetriesOnATap() throws Exception {
        // The stub starts before open so that open doesn't start one. The proxy port is then moved
        // to 1, so no request reaches the stub until useAsProxy runs again.
        backend = StubBackend.start(SUBCATEGORY).useAsProxy();
        System.setProperty("http.proxyPort", "1");
        View root = open(4);
        View error = root.findViewById(R.id.fx_short_video_no_location_permission_lay);
        await(error::isShown);
        assertEquals("加载失败，轻触屏幕重试", ((TextView) error.findViewById(R.id.fx_short_video_location_permission_title)).getText().toString());

        backend.useAsProxy();
        // Tapping the error view retries, and the list fills once the proxy points back at the
        // stub.
        error.performClick();
        await(() -> !adapterOf(root).getItems().isEmpty());
    }

    @Test
    public void cityListWithoutALocationAsksForThePermission() throws Exception {
        // No location is set, because tearDown clears it, so the city list shows the permission
        // hint. Tapping the hint opens the app's details page in the system settings.
        View root = open(1, NETWORK);
        TextView title = (TextView) root.findViewById(R.id.fx_short_video_no_location_permission_lay)
                .findViewById(R.id.fx_short_video_location_permission_title);
        await(title::isShown);
        assertEquals("无法查看同城视频", title.getText().toString());

        root.findViewById(R.id.fx_short_video_no_location_permission_lay).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }
}
