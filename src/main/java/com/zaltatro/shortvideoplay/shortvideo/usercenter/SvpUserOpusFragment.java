/*
 * Shows a user's short video works as a two-tab pager (short videos and vertical MVs) under a
 * title bar, and acts as the UserOpusContract.View2 callback each child tab reports to. onCreate
 * reads the arguments to decide ownership, title, starting tab, report source and whether edit
 * mode should start automatically. onViewCreated then builds or restores the child fragments,
 * wires the tab strip and pager, and selects the starting tab. Edit mode is one shared flag,
 * toggled from the title bar's right text, forwarded to the visible tab through setRefreshing, and
 * it locks pager swipes while on. Children report item counts through onPositionChanged, which
 * shows the count in the title.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.SwipeDelegate;
import com.zaltatro.android.common.delegate.TitleDelegate;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.ViewPager;
import com.zaltatro.common.base.page.PageInfo;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.share.event.FinishEvent;
import com.zaltatro.common.swipeTab.SwipeViewPage;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.NumberParser;
import com.zaltatro.fanxing.FanxingBootstrap;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.shortvideo.ShortVideoHelper;
import com.zaltatro.fanxing.shortvideo.ShortVideoLauncher;
import com.zaltatro.fanxing.shortvideo.download.DownloadManager;
import com.zaltatro.fanxing.shortvideo.event.SvLvOpusEditEvent;
import com.zaltatro.fanxing.shortvideo.event.SvOpusEditEvent;
import com.zaltatro.fanxing.shortvideo.helper.PageScrollNotifier;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.FanxingAppLauncher;
import com.zaltatro.fanxing.util.GuideDialogHelper;
import com.zaltatro.fanxing.widget.SwipeTingTabView;
import com.zaltatro.shortvideo.SvFragmentContainerActivity;
import com.zaltatro.shortvideo.SvModule;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist.UserOpusContract;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

@PageInfo(id = 136928817)
public class SvpUserOpusFragment extends DelegateFragment implements ViewPager.OnPageChangeListener,
                                                                   UserOpusContract.View2 {

    private SwipeViewPage viewPager;

    private TitleDelegate titleDelegate;

    private SwipeTingTabView tabIndicator;

    private FragmentManager childFragmentManager;

    private SwipeDelegate.FragmentAdapter pagerAdapter;

    /**
     * Value of the "key_edit" argument. It is applied only once, by the first onPositionChanged
     * call for tab 1 with a positive size.
     */
    private boolean editEnabled;

    /**
     * Starting tab from "tab_index", clamped to a valid index in onCreate. After that it tracks
     * the page the pager settles on.
     */
    private int tabIndex = 0;

    /**
     * Titles and tags are parallel lists: index i gives tab i's label and the tag used both to
     * find a restored child fragment and to choose what createTabFragment builds.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();

    public ArrayList<String> tabFragmentTags = new ArrayList<>();

    private ArrayList<AbsFrameworkFragment> fragments = new ArrayList<>();

    private boolean isOwner = false;

    private boolean editing = false;

    private String title = "短视频";

    /**
     * Last reported item count per tab index, written by onPositionChanged and read by
     * onLoginStateChanged; a missing key reads as 0.
     */
    private SparseIntArray tabCounts = new SparseIntArray();

    private int fromSource = 0;

    /**
     * Makes the automatic edit-mode entry in onPositionChanged happen at most once per fragment
     * instance.
     */
    private boolean autoEditTriggered = false;

    public SvpUserOpusFragment() {
        tabTitles.add("短视频");
        tabTitles.add("竖屏MV");

        tabFragmentTags.add("svp_tab_fragment");
        tabFragmentTags.add("svp_lv_fragment");
    }

    /**
     * The caller's bundle is applied after the defaults, so it can override title or
     * SV_EXTRA_FROM_ACTIVITY.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SvFragmentContainerActivity.class);
        Bundle argument = new Bundle();
        argument.putString("SV_EXTRA_CLASS", SvpUserOpusFragment.class.getName());
        argument.putString("title", "短视频");
        argument.putBoolean("SV_EXTRA_FROM_ACTIVITY", true);
        if (bundle != null) {
            argument.putAll(bundle);
        }
        intent.putExtras(argument);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the onEvent and onEventMainThread methods
        // below receive the posted events.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isSelfKugourId = false;

            // Ids are read as untyped values and parsed from their string form, so a long, an int
            // or a numeric string all work, and anything unparsable becomes 0. For example,
            // kugouId "123" matches when GlobalUser.getKugouId() is 123.
            Object kugouIdObj = bundle.get("kugouId");
            if (kugouIdObj != null) {
                long kugouId = NumberParser.parseLong(kugouIdObj.toString(), 0L);
                isSelfKugourId = kugouId == GlobalUser.getKugouId();
            }

            Object userIdObj = bundle.get("userId");
            if (userIdObj != null) {
                isSelfKugourId = (isSelfKugourId || NumberParser.parseLong(userIdObj.toString(), 0L) == GlobalUser.getFanxingId());
            }

            // The user is the owner only if either id matched and the user is logged in. This
            // decides whether the edit button is shown.
            isOwner = isSelfKugourId && GlobalUser.isLogin();

            title = bundle.getString("title", title);

            tabIndex = bundle.getInt("tab_index", 0);
            // An out-of-range index falls back to the first tab: with two tabs, tab_index 5 or -1
            // becomes 0.
            if (tabIndex < 0 || tabIndex >= tabFragmentTags.size()) {
                tabIndex = 0;
            }
            fromSource = bundle.getInt("from", 0);
            editEnabled = bundle.getBoolean("key_edit", false);
        }
    }

    private void reportMainShow() {
        UmsReporter.onEventWithParams(getContext(), "dk_sv_opus_main_show", "", String.valueOf(fromSource), "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130974031, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A saved state means the child fragment manager may already hold the tab fragments, so
        // initViews looks them up by tag instead of creating duplicates.
        initViews(view, savedInstanceState != null);
        reportMainShow();
    }

    private void initViews(View root, boolean restore) {
        initTitleBar();

        childFragmentManager = getChildFragmentManager();

        tabIndicator = (SwipeTingTabView) root.findViewById(2131892264);
        viewPager = (SwipeViewPage) root.findViewById(2131892244);

        tabIndicator.setTabIndicatorVisible(true);
        for (int i = 0; i < tabFragmentTags.size(); i++) {
            DelegateFragment fragment = null;
            try {
                // On restore the existing child is reused. Otherwise, or if nothing is found under
                // the tag, a new child is built and wired to this host.
                if (restore) {
                    fragment = (DelegateFragment) childFragmentManager.findFragmentByTag(tabFragmentTags.get(i));
                }
                if (fragment == null) {
                    fragment = createTabFragment(i);
                }
                fragments.add(fragment);
            } catch (Exception e) {
                // A failure while building a tab is logged, and that tab is left out of the
                // fragment list.
                DebugLog.printException("svp", e);
            }
        }
        tabIndicator.setTabArray(tabTitles);
        tabIndicator.setAutoSetBg(true);
        tabIndicator.setOnTabSelectedListener(new SwipeTingTabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                selectTab(index, true);
            }
        });

        pagerAdapter = new SwipeDelegate.FragmentAdapter(getActivity(), childFragmentManager);
        pagerAdapter.setRetainFragments(true);
        pagerAdapter.setFragments(fragments, tabFragmentTags, tabIndex);

        // Setting the offscreen limit to the fragment count keeps every page alive, so neither
        // tab's fragment is torn down while the other is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        // Swiping toward the previous page is allowed only when not on the first page, and toward
        // the next page only when not on the last.
        viewPager.setSwipeCallback(new SwipeViewPage.SwipeCallback() {
            @Override
            public boolean canSwipeLeft() {
                return getCurrentPosition() > 0;
            }

            @Override
            public boolean canSwipeRight() {
                return getCurrentPosition() != fragments.size() - 1;
            }
        });
        // The initial selection jumps without animation; later tab taps call selectTab with smooth
        // scrolling.
        selectTab(tabIndex, false);
        showGuide();
    }

    private int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    private void selectTab(int idx, boolean smooth) {
        int position = getCurrentPosition();
        // Moving to a different tab drops edit mode and resets the button label, so editing never
        // carries over to the other list. Reselecting the current tab leaves the edit state alone.
        if (position != idx) {
            setEditMode(false);
            updateEditButton(false);
        }
        tabIndicator.setCurrentItem(idx);
        viewPager.setCurrentPage(idx, smooth);
        pagerAdapter.setCurrentPosition(idx);
    }

    private DelegateFragment createTabFragment(int idx) {
        DelegateFragment fragment = null;
        Bundle bundle = getArguments();
        // A tag not matched by either case leaves fragment null.
        switch (tabFragmentTags.get(idx)) {
            case "svp_tab_fragment":
                fragment = SvpUserSvOpusFragment.newInstance(bundle);
                break;
            case "svp_lv_fragment":
                fragment = SvpUserLvOpusFragment.newInstance(bundle);
                break;
        }
        // Gives the child this fragment as its View2 callback. The child stores it until its own
        // onCreate passes it on.
        if (fragment instanceof UserOpusContract.Presenter) {
            ((UserOpusContract.Presenter) fragment).setPresenter(this);
        }
        return fragment;
    }

    private void initTitleBar() {
        enableTitleDelegate();
        initDelegates();
        titleDelegate = getTitleDelegate();
        if (titleDelegate != null) {
            titleDelegate.setOnBackClickListener(new TitleDelegate.OnBackClickListener() {
                @Override
                public void onBackClick(View v) {
                    Activity activity = getActivity();
                    // When the page is hosted by that activity class, only this fragment is
                    // finished; in any other host the whole activity is closed.
                    if (TextUtils.equals(activity.getClass().getName(), "com.zaltatro.android.app.MediaActivity")) {
                        finish();
                    } else {
                        activity.finish();
                    }
                }
            });
            titleDelegate.setSearchVisible(false);
            titleDelegate.setMenuVisible(false);
            titleDelegate.setShareVisible(false);
            titleDelegate.setTitle(title);
            // The edit toggle exists only for the owner, so non-owners never enter edit mode from
            // the title bar.
            titleDelegate.setRightTextVisible(isOwner);
            if (isOwner) {
                titleDelegate.setRightText("编辑");
                titleDelegate.setOnRightTextClickListener(new TitleDelegate.OnRightTextClickListener() {
                    @Override
                    public void onRightTextClick(View retView) {
                        // ignore repeated taps within 500 ms
                        if (com.zaltatro.fanxing.util.ClickUtil.isFastClick(500)) {
                            return;
                        }
                        // Flips the shared editing flag, then brings the button label and the
                        // visible tab in line with it.
                        editing = !editing;
                        updateEditButton(editing);
                        setEditMode(editing);
                    }
                });
            }
        }
    }

    private void updateEditButton(boolean isEditing) {
        TitleDelegate titleDelegate = getTitleDelegate();
        if (titleDelegate != null) {
            // The label shows cancel while editing and edit otherwise, and each state sends its
            // own report event.
            if (isEditing) {
                titleDelegate.setRightText("取消");
                UmsReporter.onEvent(getActivity(), "fx_click_mymvlist_edit");
            } else {
                titleDelegate.setRightText("编辑");
                UmsReporter.onEvent(getActivity(), "fx_short_video_opus_list_main_click_edit");
            }
        }
    }

    public void setEditMode(boolean editMode) {
        this.editing = editMode;
        // Only the page currently shown receives the new state, through its setRefreshing method.
        Fragment fragment = pagerAdapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof UserOpusContract.Presenter) {
            ((UserOpusContract.Presenter) fragment).setRefreshing(editMode);
        }

        // Swipes are blocked while editing, so the page cannot change during an edit.
        if (this.editing) {
            viewPager.disableSwipe();
        } else {
            viewPager.enableSwipe();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabIndicator.updateIndicator(position, positionOffset, positionOffsetPixels);
    }

    public void handlePageSettled(int position, boolean smoothScroll) {
        tabIndicator.setCurrentItem(position);
        tabIndicator.setTabItemSize(position);
        // Remembers the settled page as the current tab index.
        tabIndex = position;
    }

    @Override
    public void onPageSelected(int position) {
        pagerAdapter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // Tells the current page whether scrolling has stopped (idle) or is still in progress.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            PageScrollNotifier.dispatchScrollState(pagerAdapter.getItem(viewPager.getCurrentItem()), true, false);
        } else {
            PageScrollNotifier.dispatchScrollState(pagerAdapter.getItem(viewPager.getCurrentItem()), false, false);
        }
    }

    @Override
    public boolean hasMenu() {
        return false;
    }

    @Override
    public void onPositionChanged(int idx, int size) {
        TitleDelegate titleDelegate = getTitleDelegate();
        // The first report for tab 1 with at least one item applies the key_edit argument once,
        // entering edit mode if it was true.
        if (!autoEditTriggered && idx == 1 && size > 0) {
            autoEditTriggered = true;
            editing = editEnabled;
            updateEditButton(editing);
            setEditMode(editing);
        }

        if (titleDelegate != null) {

            // A negative size is treated as 0. The count appears in the title only when positive,
            // so a size of 3 appends "(3)" to the title.
            if (size < 0) {
                size = 0;
            }

            // The count is stored only when the title bar exists.
            tabCounts.put(idx, size);

            if (size > 0) {
                titleDelegate.setTitle(title + "(" + size + ")");
            } else {
                titleDelegate.setTitle(title);
            }
        }
    }

    @Override
    public void onLoginStateChanged(boolean login, int autoDeleteSize) {
        editing = false;
        int currentItem = viewPager.getCurrentItem();
        int curTabSize = tabCounts.get(currentItem);
        // Lowers the current tab's stored count by the deleted amount: 10 items with
        // autoDeleteSize 3 reports 7. An amount of 0, or one larger than the stored count, leaves
        // the count unchanged.
        if (autoDeleteSize > 0 && autoDeleteSize <= curTabSize) {
            onPositionChanged(currentItem, curTabSize - autoDeleteSize);
        }
        // Edit mode is left in every case, whether or not the count was adjusted.
        updateEditButton(editing);
        setEditMode(editing);
    }

    private void showGuide() {
        FanxingBootstrap.runAfterLoaded(getContext(), new Runnable() {
            @Override
            public void run() {
                Activity activity = getActivity();
                // The callback can run after the page is gone, so the guide is shown only to a
                // live activity that is not finishing.
                if (activity != null && !activity.isFinishing()) {
                    ShortVideoLauncher.showGuide(activity);
                }
            }
        });
    }

    /**
     * An edit event from either list turns edit mode off and re-enables swiping.
     */
    public void onEvent(SvOpusEditEvent event) {
        if (event != null) {
            setEditMode(false);
        }
    }

    public void onEvent(SvLvOpusEditEvent event) {
        if (event != null) {
            setEditMode(false);
        }
    }

    private void reportEmptyClick(String tag, String type) {
        // Only the vertical MV tab reports empty-state clicks; any other tag sends nothing.
        if (TextUtils.equals(tag, "svp_lv_fragment")) {
            UmsReporter.onEventWithParams(getContext(), "dk_sv_lv_empty_click", "", type, "");
        }
    }

    @Override
    public void onTimeUpdated(String tag, int bizType) {

        // Does nothing unless ShortVideoHelper reports enabled. When it is also available,
        // recording starts directly if no download is running and both record switches are on
        // (type 0). Otherwise the app is launched, with the home page action for the MV tab, and
        // type 2 is reported when the launch returns null, else type 1.
        if (ShortVideoHelper.getInstance().isEnabled()) {

            if (ShortVideoHelper.getInstance().isAvailable()) {

                boolean recordEnable = FanxingBootstrap.isSwitchOn("shortvideo_record_enable")
                        && FanxingBootstrap.isSwitchOn("shortvideo_record_plugin_enable");

                if (DownloadManager.isDownloading() || !recordEnable) {
                    Object result = TextUtils.equals(tag, "svp_lv_fragment")
                            ? FanxingAppLauncher.launchWithAction(getActivity(), "openShortVideoHomePage", "", "", "", "", "", "", bizType, null)
                            : FanxingAppLauncher.launch(getActivity(), "", "", "", "", "", "", bizType, null);
                    if (result == null) {
                        reportEmptyClick(tag, "2");
                    } else {
                        reportEmptyClick(tag, "1");
                    }
                } else {
                    reportEmptyClick(tag, "0");
                    SvModule.Record.getInstance().setRecordComeFrom(3);
                    ShortVideoLauncher.startRecord(getActivity(), null, 5);
                }

            } else {
                // When the helper is not available, a guide dialog is shown and type 1 is
                // reported. The dialog-show event is sent only when a dialog was actually
                // returned.
                GuideDialogHelper guide = new GuideDialogHelper();
                guide.prepare();
                Dialog dialog = guide.show(getActivity(), "", "");
                reportEmptyClick(tag, "1");
                if (dialog != null) {
                    UmsReporter.onEvent(getActivity(), "fx3_short_video_home_guide_dialog_show");
                }
                UmsReporter.onEvent(getActivity(), "fx_sv_myopus_open_fx_app_click");
            }
        }
    }

    @Override
    public void showLoading(boolean show) {
        if (titleDelegate != null) {
            // The edit button is visible only while show is true and the user is the owner, and
            // any active edit is ended.
            titleDelegate.setRightTextVisible(show && isOwner);
        }
        if (editing) {
            setEditMode(false);
            updateEditButton(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ShortVideoLauncher.onPageResume(getActivity(), 6);
        // Registering the download listener is paired with the unregister in onPause, under the
        // same enabled check.
        if (ShortVideoHelper.getInstance().isDownloadEnabled()) {
            DownloadManager.getInstance().register(getActivity(), 5);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ShortVideoLauncher.onPagePause(6);
        if (ShortVideoHelper.getInstance().isDownloadEnabled()) {
            DownloadManager.getInstance().unregister(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ShortVideoHelper.getInstance().isDownloadEnabled()) {
            // Unregisters the download listener here as well as in onPause, and ends the event bus
            // registration made in onCreate.
            DownloadManager.getInstance().unregister(getActivity());
        }
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(FinishEvent event) {
        if (getActivity() != null) {
            // The finish is posted to the activity's UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void onPageSettled(int position, boolean smoothScroll) {
        // Errors from data collection are swallowed, so the tab indicator and tabIndex still
        // update.
        try {
            DataCollector.getInstance().collect(this);
        } catch (Throwable e) {
        }
        handlePageSettled(position, smoothScroll);
    }
}
