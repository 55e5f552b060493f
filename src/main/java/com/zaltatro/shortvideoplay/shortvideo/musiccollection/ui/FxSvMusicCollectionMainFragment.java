/*
 * Hosts a tabbed music-collection page: onCreate builds a playback presenter and a header
 * delegate, and onViewCreated builds a swipeable pager of child tab fragments and then starts
 * playback. Tabs are held as two parallel lists, titles and tags, and the tag string alone decides
 * which child fragment createTabFragment builds and which tab needs a login. Pager callbacks (a,
 * b_, aj_) keep the tab strip, the adapter and page visibility in step. handleMessage routes
 * numbered messages to the presenter, recording or title updates. Several PlayView2 callbacks from
 * the presenter forward to the header delegate when it exists.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.app.swipeback.KGSwipeBackActivity;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.delegate.SwipeDelegate;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.ViewPager;
import com.zaltatro.common.base.annotation.PageId;
import com.zaltatro.common.base.face.FaceKeyProvider;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.skinpro.color.SkinColorKeys2;
import com.zaltatro.common.skinpro.manager.SkinManager;
import com.zaltatro.common.skinpro.util.SkinChecker;
import com.zaltatro.common.swipeTab.SwipeViewPage;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.fanxing.FanxingBootstrap;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.livelist.LiveListNavigator;
import com.zaltatro.fanxing.shortvideo.RecordLauncher;
import com.zaltatro.fanxing.shortvideo.ShortVideoHelper;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.fanxing.shortvideo.event.RecordEntryConfigEvent;
import com.zaltatro.fanxing.shortvideo.helper.PageVisibilityNotifier;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.ShortVideoEntryUtil;
import com.zaltatro.fanxing.widget.SwipeTingTabView;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.shortvideo.SvModule;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter.MusicCollectionHeaderDelegate;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.CollectionPlayPresenter;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.PlayContracts;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.SvpUserOpusFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@PageId(id = 814113386)
public class FxSvMusicCollectionMainFragment extends DelegateFragment implements ViewPager.e, PlayContracts.PlayView2, PlayContracts.AudioCenterOutCallback {
    /**
     * Parallel to tabTitles, so index i names the same tab in both lists. getTabTag, indexOfTag
     * and createTabFragment all look tabs up by these tag strings rather than by position.
     */
    public ArrayList<String> tabTags;
    SwipeViewPage viewPager;
    private FragmentManager childFragmentManager;
    private TextView titleView;
    private MusicCollectionHeaderDelegate headerDelegate;
    private SwipeTingTabView tabView;
    private SwipeDelegate.ViewPagerAdapter pagerAdapter;
    /**
     * Must stay in the same order as tabTags. Only index 0 can be replaced later, by a remote
     * string in setupViews.
     */
    private List<String> tabTitles = new ArrayList();
    private PlayContracts.PlayPresenter presenter;
    private ArrayList<AbsFrameworkFragment> tabFragments = new ArrayList();
    /**
     * Holds the last tab that selectTab accepted, starting from the "targetTab" argument. The
     * pager falls back to it when a move to the focus tab is refused for lack of login.
     */
    private int targetTab = 0;
    private boolean swipeLocked = false;

    public static FxSvMusicCollectionMainFragment newInstance() {
        return new FxSvMusicCollectionMainFragment();
    }

    /**
     * Three default tabs in a fixed order: music at 0, recommend at 1, focus at 2. In mixed mode
     * addLvTabIfEnabled inserts a fourth tab at index 1, which moves recommend to 2 and focus to
     * 3.
     */
    public FxSvMusicCollectionMainFragment() {
        this.tabTitles.add("音乐短视频");
        this.tabTitles.add("推荐");
        this.tabTitles.add("关注");
        this.tabTags = new ArrayList<>();
        this.tabTags.add("music_sv_tab_fragment");
        this.tabTags.add("recomm_tab_fragment");
        this.tabTags.add("focus_tab_fragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive RecordEntryConfigEvent; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // The presenter must exist before addLvTabIfEnabled runs, because that method asks it
        // isMixed().
        presenter = new CollectionPlayPresenter(createInitiator(), getActivity(), this, getArguments());
        headerDelegate = new MusicCollectionHeaderDelegate(this);
        GlobalUser.tryLogin(getActivity().getApplicationContext());
        Bundle bundle = getArguments();
        if (bundle != null) {
            targetTab = bundle.getInt("targetTab", 0);
            // The range is checked against the tab list as it stands before addLvTabIfEnabled
            // inserts its tab. For example, a targetTab of 5 with three tabs becomes 0.
            if (targetTab < 0 || targetTab >= tabTags.size()) {
                targetTab = 0;
            }
        }
        addLvTabIfEnabled();
    }

    /**
     * Inserts the extra tab at index 1 of both lists together so they stay parallel. The contains
     * checks stop a repeated call from adding the same tag or title twice.
     */
    private void addLvTabIfEnabled() {
        if (presenter.isMixed()) {
            if (!tabTitles.contains("竖屏MV")) {
                tabTitles.add(1, "竖屏MV");
            }
            if (!tabTags.contains("sv_lv_tab_fragment")) {
                tabTags.add(1, "sv_lv_tab_fragment");
            }
        }
    }

    /**
     * The instanceof test can only pass in a subclass that implements FaceKeyProvider, since this
     * class does not declare it. Otherwise the initiator is built from the fixed constant without
     * a source path.
     */
    private Initiator createInitiator() {
        if (this instanceof FaceKeyProvider) {
            return Initiator.create(((FaceKeyProvider) this).getFaceKey()).setSourcePath("34");
        }
        return Initiator.create(16777216L);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130969453, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-null saved state means the child fragment manager may already hold restored tab
        // fragments. setupViews then looks those up by tag instead of creating duplicates.
        setupViews(savedInstanceState != null);
        // Playback starts only after setupViews, so the header views from initView are in place.
        presenter.startPlayback();
        // The exposure report carries the presenter's source type and the current hash, which is
        // "" when there is no audio entity.
        UmsReporter.reportWithParams(KGCommonApplication.getContext(), "fx_sv_music_exposed", "", "" + presenter.getSourceType(), getCurrentHash());
    }


    @Override // android.support.v4.app.Fragment
    public void onResume() {
        super.onResume();
        if (this.presenter != null) {
            this.presenter.onPause();
            // Refreshes the header's collected state from checkCloudMusic each time the page
            // resumes.
            onLoadStateChanged(this.presenter.checkCloudMusic(), false);
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onPause() {
        super.onPause();
        if (this.presenter != null) {
            this.presenter.onStop();
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onDetach() {
        super.onDetach();
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        // removeAllStickyEvents clears every sticky event on the default bus, not only those
        // posted for this page.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        if (this.presenter != null) {
            this.presenter.destroy();
        }
        if (this.headerDelegate != null) {
            this.headerDelegate.stopListening();
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
        }
    }

    /**
     * Builds tabFragments in the same order as tabTags so that pager position i matches tag i. If
     * creating one tab throws, the error is logged and that tab is left out of tabFragments.
     */
    private void setupViews(boolean isNeedFind) {
        setupTitleBar();
        childFragmentManager = getChildFragmentManager();
        headerDelegate.initView();
        for (int i = 0; i < this.tabTags.size(); i++) {
            try {
                String tag = this.tabTags.get(i);
                DelegateFragment fragment = null;
                if (isNeedFind) {
                    fragment = (DelegateFragment) childFragmentManager.findFragmentByTag(tag);
                }
                if (fragment == null) {
                    fragment = createTabFragment(i);
                }
                tabFragments.add(fragment);
            } catch (Exception e) {
                DebugLog.logException("jdoe", e);
            }
        }
        tabView = (SwipeTingTabView) findViewById(2131892264);
        tabView.setTabIndicatorVisible(true);
        // The remote string replaces only the first tab's title, and only when it is non-empty.
        String tabTitle = FanxingBootstrap.getString("dk_sv_musiccollection_first_column_title");
        if (!TextUtils.isEmpty(tabTitle)) {
            this.tabTitles.set(0, tabTitle);
        }
        this.tabView.setTabArray(this.tabTitles);
        this.tabView.setAutoSetBg(true);
        // Tapping the focus tab goes through ensureLogin. When it returns false the pager is held
        // on targetTab, and the runnable handed to ensureLogin moves to the tapped tab when it
        // runs. Other tabs switch at once.
        this.tabView.setOnTabSelectedListener(new SwipeTingTabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final int position) {
                reportTabClick(position);
                if (TextUtils.equals(getTabTag(position), "focus_tab_fragment") && !GlobalUser.ensureLogin(true, new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        viewPager.setCurrentItem(position);
                    }
                })) {
                    viewPager.setCurrentItem(targetTab);
                } else {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        this.viewPager = (SwipeViewPage) findViewById(2131892244);
        this.pagerAdapter = new SwipeDelegate.ViewPagerAdapter(getActivity(), this.childFragmentManager);
        // Keep-alive, together with an offscreen limit equal to the tab count, keeps every tab
        // page created. setData receives targetTab as the starting position.
        this.pagerAdapter.setKeepAlive(true);
        this.pagerAdapter.setData(this.tabFragments, this.tabTags, this.targetTab);
        this.viewPager.setOffscreenPageLimit(this.tabFragments.size());
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(this);
        // Swiping left is blocked on the first page and swiping right on the last. With four tabs,
        // position 3 cannot swipe right.
        this.viewPager.setSwipeCallback(new SwipeViewPage.SwipeCallback() {
            public boolean canSwipeLeft() {
                return FxSvMusicCollectionMainFragment.this.getCurrentPosition() > 0;
            }

            public boolean canSwipeRight() {
                return FxSvMusicCollectionMainFragment.this.getCurrentPosition() != FxSvMusicCollectionMainFragment.this.tabFragments.size() - 1;
            }
        });
        // The initial tab is shown without animation, and the tab strip, pager and adapter are all
        // set to it.
        scrollToTab(this.targetTab, false);
    }

    /**
     * Page tracking is wrapped in a catch-all so that a tracking failure never stops selectTab
     * from running.
     */
    public void a(int position, boolean smooth) {
        try {
            DataCollector.getInstance().trackPage(this);
        } catch (Throwable th) {
        }
        selectTab(position, smooth);
    }

    /**
     * Passes the drag offsets to the tab strip so its indicator follows the finger between tabs.
     */
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        this.tabView.scrollIndicator(position, positionOffset, positionOffsetPixels);
    }

    /**
     * Negative positions are ignored. If the focus tab is refused for lack of login, the pager
     * snaps back to targetTab and no other state changes. Otherwise the tab strip and targetTab
     * move to the new position. On the focus tab the badge is cleared to 0 and the host's
     * swipe-back gesture is turned off; any other tab turns it back on.
     */
    public void selectTab(final int position, boolean smooth) {
        if (position >= 0) {
            if (TextUtils.equals(getTabTag(position), "focus_tab_fragment") && !GlobalUser.ensureLogin(true, new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    viewPager.setCurrentItem(position);
                }
            })) {
                viewPager.setCurrentItem(this.targetTab);
                return;
            }
            tabView.setCurrentItem(position);
            tabView.setTabItemSize(position);
            this.targetTab = position;
            if (TextUtils.equals(getTabTag(position), "focus_tab_fragment")) {
                updateFocusBadge(0);
                if (getActivity() instanceof KGSwipeBackActivity) {
                    ((KGSwipeBackActivity) getActivity()).getSwipeBackLayout().setEnableGesture(false);
                    return;
                }
                return;
            } else if (getActivity() instanceof KGSwipeBackActivity) {
                ((KGSwipeBackActivity) getActivity()).getSwipeBackLayout().setEnableGesture(true);
                return;
            }
        }
    }

    /**
     * Lets the adapter know which page is now selected.
     */
    public void b_(int position) {
        this.pagerAdapter.notifyPageSelected(position);
    }

    /**
     * Only the idle state reports the current page as visible; every other state reports it hidden.
     */
    public void aj_(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            PageVisibilityNotifier.notifyVisibility(this.pagerAdapter.getItem(this.viewPager.getCurrentItem()), true, false);
        } else {
            PageVisibilityNotifier.notifyVisibility(this.pagerAdapter.getItem(this.viewPager.getCurrentItem()), false, false);
        }
    }

    /**
     * Each tab starts from presenter.getMusicBundle(). "music_list_type" 0 or 1 tells the first
     * two list tabs apart, and the focus tab gets an entrance code of 42. A tag with no matching
     * case returns null.
     */
    private DelegateFragment createTabFragment(int position) {
        DelegateFragment fragment = null;
        Bundle bundle = this.presenter.getMusicBundle();
        String tag = this.tabTags.get(position);
        switch (tag) {
            case "music_sv_tab_fragment":
                fragment = new FxSvMusicCollectionFirstFragment();
                bundle.putInt("music_list_type", 0);
                fragment.setArguments(bundle);
                break;
            case "recomm_tab_fragment":
                fragment = new FxSvMusicCollectionNewsFragment();
                bundle.putInt("music_list_type", 1);
                fragment.setArguments(bundle);
                break;
            case "sv_lv_tab_fragment":
                // putAll runs after the music bundle is filled, so an activity extra with the same
                // key overwrites the music bundle's value.
                Bundle extras = getActivity().getIntent().getExtras();
                if (extras != null) {
                    bundle.putAll(extras);
                }
                fragment = SvLvListInMusicCollectionFragment.newInstance(bundle);
                break;
            case "focus_tab_fragment":
                fragment = new FxSvMusicCollectionFocusFragment();
                bundle.putInt("KEY_ENTRANCE_FROM", 42);
                fragment.setArguments(bundle);
                break;
        }
        return fragment;
    }

    /**
     * Colours the title bar from the skin, using the drawable when the skin supplies one and the
     * colour key otherwise, and pads it for the status bar. It also wires the back and "my works"
     * buttons; click-tracking errors are swallowed so the click handlers still run.
     */
    private void setupTitleBar() {
        View view = findViewById(2131895291);
        if (view != null) {
            if (SkinChecker.useTitleBarDrawable()) {
                view.setBackgroundDrawable(SkinManager.getInstance().getTitleBarDrawable());
            } else {
                view.setBackgroundColor(SkinManager.getInstance().getColor(SkinColorKeys2.TITLE_BAR));
            }
            DisplayUtils.fitStatusBar(view, getActivity());
        }
        findViewById(2131887002).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                try {
                    DataCollector.getInstance().trackClick(view);
                } catch (Throwable th) {
                }
                handleClick(view);
            }

            public void handleClick(View v) {
                getActivity().finish();
            }
        });
        TextView myOpusView = (TextView) findViewById(2131895295);
        myOpusView.setText("我的");
        myOpusView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                try {
                    DataCollector.getInstance().trackClick(view);
                } catch (Throwable th) {
                }
                handleClick(view);
            }

            public void handleClick(View v) {
                onMyOpusClick();
                UmsReporter.report(getActivity(), "fx_short_video_music_opus_click");
            }
        });
        this.titleView = (TextView) findViewById(2131895009);
        this.titleView.setText("音乐短视频");
    }

    /**
     * When ensureLogin returns true the opus list opens at once. Otherwise only the runnable
     * handed to ensureLogin opens it.
     */
    private void onMyOpusClick() {
        if (GlobalUser.ensureLogin(true, new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                openOpusList();
            }
        })) {
            openOpusList();
        }
    }

    private void openOpusList() {
        // A config value of exactly 1 picks the newer opus page, which receives both user ids as
        // longs. Any other value, including the default 0, opens the older fragment by class name
        // through LiveListNavigator.
        if (FanxingBootstrap.getInt("sv_enable_new_opus_list", 0) == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("from", 2);
            bundle.putLong("userId", GlobalUser.getFanxingId());
            bundle.putLong("kugouId", GlobalUser.getKugouId());
            SvpUserOpusFragment.start(getContext(), bundle);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CLASS", "com.zaltatro.fanxing.mv.OpusListFragment");
        bundle.putInt("userId", GlobalUser.getFanxingId());
        bundle.putString("title", "短视频");
        bundle.putInt("filter", 1);
        bundle.putInt("from", 1);
        bundle.putBoolean("EXTRA_FROM_ACTIVITY", true);
        LiveListNavigator.startFragment(getActivity(), bundle);
    }

    @Override // android.support.v4.app.Fragment
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Pauses playback first, then builds the song fields from the audio entity. songId and
     * audio_name are used only when audio_id > 0, and a set user_audio_id other than "0" makes
     * song_name override the name. Example: audio_id 12, audio_name "A", user_audio_id "7",
     * song_name "B" gives songId "12", songName "B", userAudioId "7".
     */
    private void openRecord(boolean fromEmpty, int requestCode) {
        this.presenter.pausePlayback();
        boolean isShowVideoEnable = ShortVideoHelper.getInstance().isEnabled() && ShortVideoEntryUtil.isAvailable();
        boolean isRecordShow = Boolean.valueOf(FanxingBootstrap.getBoolean("shortvideo_record_enable")).booleanValue() && Boolean.valueOf(FanxingBootstrap.getBoolean("shortvideo_record_plugin_enable")).booleanValue();
        String songId = "";
        String songName = "";
        String hash = "";
        String userAudioId = "";
        AudioEntity entity = this.presenter.getAudioEntity();
        int audioType = 0;
        if (entity != null) {
            if (entity.audio_id > 0) {
                songId = entity.audio_id + "";
                songName = !TextUtils.isEmpty(entity.audio_name) ? entity.audio_name : songName;
            }
            hash = !TextUtils.isEmpty(entity.hash) ? entity.hash : hash;
            if (!TextUtils.isEmpty(entity.user_audio_id) && !"0".equals(entity.user_audio_id)) {
                userAudioId = entity.user_audio_id;
                if (!TextUtils.isEmpty(entity.song_name)) {
                    songName = entity.song_name;
                }
            }
            if (entity.audio_type >= 1 && entity.audio_type <= 3) {
                audioType = entity.audio_type;
            }
        }
        // The launcher route runs only when the short-video entry is unavailable and both record
        // flags are true. Every other combination goes through openRecordPage, the only path that
        // passes requestCode on.
        if (isShowVideoEnable || !isRecordShow) {
            ShortVideoEntryUtil.openRecordPage(getActivity(), songId, songName, hash, userAudioId, null, null, requestCode, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("songId", songId);
            bundle.putString("songHash", hash);
            bundle.putString("songName", songName);
            bundle.putString("userAudioId", userAudioId);
            SvModule.Record.getInstance().setRecordComeFrom(2);
            RecordLauncher.launch(getActivity(), bundle, 5);
        }
        UmsReporter.report(getActivity(), "fx_sv_collection_rec_same");
        // Sends one of four click events, chosen by whether audio is empty (or there is no
        // presenter) and by fromEmpty.
        if (this.presenter == null || this.presenter.isAudioEmpty()) {
            UmsReporter.report(getActivity(), fromEmpty ? "fx3_short_video_rec_no_music_empty_click" : "fx3_short_video_rec_no_music_click");
        } else {
            UmsReporter.report(getActivity(), fromEmpty ? "fx3_short_video_rec_music_empty_click" : "fx3_short_video_rec_music_click");
        }
    }

    @Override
    public void setPresenter(PlayContracts.PlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isHostFinishing() {
        // A missing activity also counts as finishing, so a detached fragment reports its host as
        // gone.
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void onPlayStarted() {
    }

    @Override
    public void onPlayPaused() {
    }

    public void setTitle(String newTitle) {
        this.titleView.setText(newTitle);
    }

    @Override
    public void onPlayCompleted() {
    }

    @Override
    public void onPlayError() {
    }

    @Override
    public void updateFocusBadge(int sum) {
        int focusTabIndex = indexOfTag("focus_tab_fragment");
        View view = tabView.getTabView(focusTabIndex);
        if (view != null) {
            TextView tabFocusTips = (TextView) view.findViewById(2131894273);
            if (sum > 0) {
                if (sum > 99) {
                    tabFocusTips.setText("99+");
                } else {
                    tabFocusTips.setText(sum + "");
                }
                tabFocusTips.setVisibility(View.VISIBLE);
                return;
            }
            tabFocusTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMusicListVisible(final boolean playing) {
        if (headerDelegate != null) {
            // The header update is posted through runOnUiThread, so it reaches the views on the UI
            // thread whatever thread calls in.
            getActivity().runOnUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    headerDelegate.updatePlayState(playing);
                }
            });
        }
    }

    @Override
    public void refreshList(boolean loading, int progress) {
        if (headerDelegate != null) {
            headerDelegate.setLoading(loading, progress);
        }
    }

    @Override
    public void onLoadStateChanged(boolean collected, boolean fromUser) {
        if (headerDelegate != null) {
            headerDelegate.setCollected(collected);
        }
    }

    @Override
    public void showToast(int textRes) {
        if (headerDelegate != null) {
            headerDelegate.showToast(textRes);
        }
    }

    @Override
    public void showToastText(final String text) {
        ToastUtil.show(getActivity(), text);
    }

    @Override
    public void notifyMusicChanged(KGMusic music, String path) {
        if (headerDelegate != null) {
            headerDelegate.downloadMusic(music, path);
        }
    }

    @Override
    public boolean shouldHideRecord() {
        // The record entry is hidden when there is no presenter or the presenter reports empty
        // audio.
        return presenter == null || presenter.isAudioEmpty();
    }

    @Override
    public String getCurrentHash() {
        return getCurrentAudio() == null ? "" : getCurrentAudio().hash;
    }

    @Override
    public String getCurrentAudioName() {
        return presenter != null ? presenter.getTrackName() : "";
    }

    @Override
    public int getCurrentAudioType() {
        if (presenter != null) {
            return presenter.getSourceType();
        }
        // With no presenter the audio type falls back to 2.
        return 2;
    }

    /**
     * Dispatches on msg.what. Code 4 opens recording with fromEmpty true and uses msg.arg1 as the
     * request code. Code 7 refreshes the header and rechecks the collected state only when
     * updateAudioInfo accepts msg.obj. Code 9 expects an Integer count in msg.obj.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                presenter.requestFees();
                return;
            case 2:
                presenter.loadMusic();
                return;
            case 3:
                presenter.onPlayClicked();
                return;
            case 4:
                openRecord(true, msg.arg1);
                return;
            case 5:
                ((Boolean) msg.obj).booleanValue();
                return;
            case 6:
                if (headerDelegate != null) {
                    headerDelegate.onEmpty();
                }
                return;
            case 7:
                if ((presenter != null ? presenter.updateAudioInfo((AudioEntity) msg.obj) : false) && headerDelegate != null) {
                    headerDelegate.refresh();
                    if (presenter != null) {
                        onLoadStateChanged(presenter.checkCloudMusic(), false);
                    }
                }
                return;
            case 8:
                presenter.pausePlayback();
                return;
            case 9:
                // The count goes up by one when the playing song has a short video. For example, 4
                // plus a playing song with a short video gives the base title followed by "(5)",
                // while 0 with no such song leaves the base title without brackets.
                int count = ((Integer) msg.obj).intValue();
                KGSong curSong = PlaybackServiceUtil.getCurKGSong();
                if (curSong != null && curSong.hasShortVideo()) {
                    count++;
                }
                StringBuilder sb = new StringBuilder();
                sb.append("音乐短视频");
                if (count > 0) {
                    sb.append("(").append(count).append(")");
                }
                setTitle(sb.toString());
                return;
            default:
                return;
        }
    }

    @Override
    public AudioEntity getCurrentAudio() {
        return this.presenter != null ? this.presenter.getAudioEntity() : null;
    }

    @Override
    public boolean isEditing() {
        return false;
    }

    @Override
    public boolean isSwipeLocked() {
        return this.swipeLocked;
    }

    @Override
    public void setSwipeLocked(boolean locked) {
        this.swipeLocked = locked;
    }

    /**
     * Moves the tab strip, the pager and the adapter position together so all three agree on the
     * current tab.
     */
    private void scrollToTab(int tabPosition, boolean isAnimate) {
        this.tabView.setCurrentItem(tabPosition);
        this.viewPager.switchToItem(tabPosition, isAnimate);
        this.pagerAdapter.setCurrentPosition(tabPosition);
    }

    /**
     * Returns null before setupViews has run, or when the pager position falls outside
     * tabFragments.
     */
    private AbsFrameworkFragment getCurrentFragment() {
        if (this.viewPager == null) {
            return null;
        }
        int position = this.viewPager.getCurrentItem();
        if (position < 0 || position >= this.tabFragments.size()) {
            return null;
        }
        return this.tabFragments.get(position);
    }

    /**
     * Assumes setupViews has already assigned viewPager.
     */
    private int getCurrentPosition() {
        return this.viewPager.getCurrentItem();
    }

    /**
     * Returns true only when targetTab is the focus tab and the fragment at the pager's current
     * position implements BackPressHandler and consumes the press. Otherwise it returns false and
     * the back press is left to the caller.
     */
    public boolean isBackHandledByFocusTab() {
        if (TextUtils.equals(getTabTag(this.targetTab), "focus_tab_fragment")) {
            AbsFrameworkFragment fragment = getCurrentFragment();
            if (fragment != null && (fragment instanceof com.zaltatro.fanxing.shortvideo.musiccollection.BackPressHandler)) {
                return ((com.zaltatro.fanxing.shortvideo.musiccollection.BackPressHandler) fragment).handleBackPressed();
            }
        }
        return false;
    }

    /**
     * Passes the same requestCode, resultCode and data to every non-null child fragment, so each
     * child decides for itself whether the result is its own.
     */
    @Override // android.support.v4.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.childFragmentManager != null) {
            List<Fragment> frags = this.childFragmentManager.getFragments();
            if (frags != null && !frags.isEmpty()) {
                for (Fragment f : frags) {
                    if (f != null) {
                        f.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    /**
     * The first tab has no click event; only the other three tags are reported.
     */
    private void reportTabClick(int position) {
        String currentTag = getTabTag(position);
        if (TextUtils.equals(currentTag, "recomm_tab_fragment")) {
            UmsReporter.report(getActivity(), "fx3_short_video_music_kan_rec_click");
        } else if (TextUtils.equals(currentTag, "sv_lv_tab_fragment")) {
            UmsReporter.report(getActivity(), "dk_sv_lv_collection_click");
        } else if (TextUtils.equals(currentTag, "focus_tab_fragment")) {
            UmsReporter.report(getActivity(), "fx3_short_video_music_kan_focus_click");
        }
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread. This one refreshes the
     * header's record button and the launcher's record config.
     */
    public void onEventMainThread(RecordEntryConfigEvent event) {
        if (this.headerDelegate != null) {
            this.headerDelegate.updateRecordVisibility();
        }
        RecordLauncher.refreshRecordConfig();
    }

    /**
     * An out-of-range index returns "", so tag comparisons such as the focus checks simply fail
     * instead of throwing.
     */
    public String getTabTag(int index) {
        if (index < 0 || index >= this.tabTags.size()) {
            return "";
        }
        return this.tabTags.get(index);
    }

    /**
     * Linear scan over tabTags that returns -1 when the tag is absent, for example the focus tag
     * if it were ever removed.
     */
    public int indexOfTag(String tabTag) {
        for (int i = 0; i < this.tabTags.size(); i++) {
            if (TextUtils.equals(getTabTag(i), tabTag)) {
                return i;
            }
        }
        return -1;
    }
}
