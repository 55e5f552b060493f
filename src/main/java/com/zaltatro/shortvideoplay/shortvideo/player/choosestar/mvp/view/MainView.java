/*
 * Runs a vertical, swipeable short-video player for choosing a singer. A shared list of works
 * feeds an inner fragment-state adapter, and the presenter builds each page. The pager's scroll
 * callbacks go back to the presenter and to the fragment of the page in view. initView must run
 * before any list or paging method, because those use the pager and adapter it creates. The
 * presenter pushes data through showOpusList, resetOpusList and appendOpusList, and steers paging
 * through scrollToY, playNext and setLoopEnabled. A guide overlay, gated by a stored preference
 * flag, is inflated from a view stub and animated until it is touched.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.choosestar.mvp.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.utils.PreferenceUtil;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.MainContract;
import com.zaltatro.framework.common.utils.CheckUtils;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.adapter.FragmentStatePagerAdapter;
import com.zaltatro.shortvideoplay.shortvideo.player.choosestar.ui.CSPlayerFragment;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.LifecycleDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.comment2.PreDownloadManager;
import com.zaltatro.shortvideoplay.shortvideo.player.widget.InterceptLayout;
import com.zaltatro.shortvideoplay.shortvideo.player.widget.LoopVerticalViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 挑歌手短视频播放界面
 */
public class MainView
        extends com.zaltatro.fanxing.shortvideo.player.mvp.view.BaseView
        implements ViewPager.OnPageChangeListener, MainContract.PlayerView {
    /**
     * Backing list that OpusPagerAdapter reads directly; after any change, the adapter must be set
     * again or notified before the pager sees it.
     */
    private ArrayList<OpusInfo> opusList;
    private LoopVerticalViewPager viewPager;
    private MainContract.Presenter presenter;
    private OpusPagerAdapter pagerAdapter;
    private ViewStub guideStub;

    /**
     * True from inflating the guide until the first touch-down hides it; callers read it through
     * isGuideShowing.
     */
    private boolean guideShowing = false;

    private LifecycleDelegate delegate = new LifecycleDelegate();

    public MainView(com.zaltatro.fanxing.shortvideo.player.mvp.model.VideoModel mVideoModel) {
        super(mVideoModel);
        this.opusList = new ArrayList<>();
    }

    @Override
    public void setPresenter(com.zaltatro.fanxing.shortvideo.player.mvp.contract.BasePresenter vMainPresenter) {
        // Rejects null and casts to the player presenter, so a presenter of another type fails
        // here with ClassCastException rather than in a later callback.
        CheckUtils.checkNotNull(vMainPresenter, "MainView setPresenter mainPresenter can not be null");
        this.presenter = (MainContract.Presenter) vMainPresenter;
    }

    @Override
    public void initView() {
        // The adapter is created here but is attached to the pager only when a list arrives in
        // showOpusList.
        pagerAdapter = new OpusPagerAdapter(host.getFragmentManager());
        viewPager = (LoopVerticalViewPager) findView(R.id.f);
        viewPager.setOnPageChangeListener(this);

        guideStub = (ViewStub) findView(R.id.g);
    }

    @Override
    public void showOpusList(ArrayList<OpusInfo> opusList, int position) {
        if (this.opusList != null) {
            this.opusList.clear();
        }
        this.opusList.addAll(opusList);

        // Attaching the adapter after the list is filled makes the pager ask for pages from the
        // new contents; position then picks the starting page.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);

        PreDownloadManager.getInstance().updateList(opusList, position);
    }

    /*
     * 换一批时重建适配器，不复用已有的 Fragment
     */
    @Override
    public void resetOpusList(ArrayList<OpusInfo> opusList, int position) {
        if (this.opusList != null) {
            this.opusList.clear();
        }
        this.opusList.addAll(opusList);

        // A fresh adapter keeps the pager from reusing fragments held by the old one; unlike
        // showOpusList, this does not pass the new list to the pre-download manager.
        pagerAdapter = new OpusPagerAdapter(host.getFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void appendOpusList(List<OpusInfo> list) {
        // Null or empty input is ignored; otherwise works are appended at the end, so indices of
        // existing pages stay the same.
        if (list != null && list.size() > 0) {
            this.opusList.addAll(list);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isGuideShowing() {
        return guideShowing;
    }

    @Override
    public int getCurrentScrollY() {
        // Returns 0 until initView has created the pager; getViewHeight does the same.
        int scrollY = 0;
        if (viewPager != null) {
            scrollY = viewPager.getCurrentScrollY();
        }
        return scrollY;
    }

    @Override
    public boolean isActivityFinishing() {
        // With no attached activity the view counts as finishing, so a detached host is treated
        // like a closing one.
        if (host.getActivity() == null) {
            return true;
        }
        return host.getActivity().isFinishing();
    }

    @Override
    public void updateNextProgress(int progress) {
        // Only the page after the current one is updated, e.g. on page 3 the fragment of page 4;
        // if no fragment is found for that index, nothing happens.
        int next = viewPager.getCurrentItem() + 1;
        CSPlayerFragment fragment = (CSPlayerFragment) pagerAdapter.findFragment(next);
        if (fragment != null) {
            fragment.updateProgress(progress);
        }
    }

    @Override
    public void pauseAdjacentPlayers() {
        // Pauses only the current page and the next one; the previous page is left alone.
        int current = viewPager.getCurrentItem();

        CSPlayerFragment fragment = (CSPlayerFragment) pagerAdapter.findFragment(current);
        if (fragment != null) {
            fragment.pause();
        }

        fragment = (CSPlayerFragment) pagerAdapter.findFragment(current + 1);
        if (fragment != null) {
            fragment.pause();
        }
    }

    @Override
    public void showGuideIfFirstExit() {
        // The flag defaults to true, the stub must still have a parent (a ViewStub leaves its
        // parent once inflated), and the activity must not be finishing.
        if (PreferenceUtil.getBoolean(KGCommonApplication.getContext(), "is_first_exit_choose_star", true) && guideStub != null &&
                guideStub.getParent() != null && !host.getActivity().isFinishing()) {
            // The flag is cleared before inflating, so the guide is not offered again even if the
            // user leaves without touching it.
            PreferenceUtil.putBoolean(KGCommonApplication.getContext(), "is_first_exit_choose_star", false);

            guideShowing = true;
            final InterceptLayout guideLayout = (InterceptLayout) guideStub.inflate();
            final Animator guideAnimator = createGuideAnimator(guideLayout);

            guideLayout.setVisibility(View.VISIBLE);
            // Every touch is consumed while the overlay is visible, so the pager beneath does not
            // scroll; the first touch-down stops the animation and hides the overlay.
            guideLayout.setOnTouchListener(new View.OnTouchListener() {
                private boolean handleTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            if (guideAnimator != null) {
                                guideAnimator.cancel();
                            }
                            guideLayout.setVisibility(View.GONE);
                            guideShowing = false;
                            break;
                        }
                    }
                    return true;
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Tracking errors are swallowed so that a failure there never blocks the guide
                    // from being dismissed.
                    try {
                        DataCollector.getInstance().trackTouch(v, event);
                    } catch (Throwable e) {

                    }
                    return handleTouch(v, event);
                }
            });
            // The bounce starts 300 ms after inflation, once the overlay has been laid out.
            guideLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (guideAnimator != null) {
                        guideAnimator.start();
                    }
                }
            }, 300);
        }
    }

    @Override
    public void finishActivity() {
        host.getActivity().finish();
    }

    @Override
    public void setLoopEnabled(boolean isEnabled) {
        // Before initView there is no pager, so this and scrollToY do nothing.
        if (viewPager == null) {
            return;
        }
        viewPager.setLoopMode(isEnabled);
    }

    @Override
    public void scrollToY(int y, int duration) {
        if (viewPager == null) {
            return;
        }
        viewPager.smoothScrollTo(0, y, duration);
    }

    @Override
    public int getViewHeight() {
        int height = 0;
        if (viewPager != null) {
            height = viewPager.getHeight();
        }
        return height;
    }

    /**
     * Bounces the child view found in the guide and returns null if that view is missing, which
     * every caller checks. The first animator moves it from 0 to 80 dp and back in 600 ms runs.
     * With 1000 repeats that is 1001 runs, about 600.6 s, and the odd count leaves the view at 80
     * dp. The second animator starts from that same 80 dp and moves to -44 dp. It runs only after
     * the first has finished, because the set plays them in sequence.
     */
    private Animator createGuideAnimator(View root) {
        Animator animator = null;
        View view = root.findViewById(R.id.i);
        if (view != null) {
            float y1 = DisplayUtil.dip2px(host.getActivity(), 80);
            float y2 = -DisplayUtil.dip2px(host.getActivity(), 44);

            ObjectAnimator upAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{0, y1});
            upAnimator.setInterpolator(new DecelerateInterpolator());
            upAnimator.setDuration(600);
            upAnimator.setRepeatCount(1000);
            upAnimator.setRepeatMode(ValueAnimator.REVERSE);
            ObjectAnimator downAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{y1, y2});
            downAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            downAnimator.setDuration(1000);
            downAnimator.setRepeatCount(1000);

            animator = new AnimatorSet();
            ((AnimatorSet) animator).playSequentially(upAnimator, downAnimator);
        }
        return animator;
    }

    @Override
    public View getView() {
        return this.viewPager;
    }

    /**
     * Resume, pause and release all go through the single LifecycleDelegate created with this
     * view.
     */
    @Override
    public void resumePlayback() {
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void pausePlayback() {
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    public void releasePlayback() {
        if (delegate != null) {
            delegate.onDestroy();
        }
    }

    @Override
    public void playNext() {
        // Advances only when a later page exists: with 5 pages, being on index 4 does nothing.
        if (viewPager.getCurrentItem() < pagerAdapter.getCount() - 1) {
            viewPager.switchToItem(viewPager.getCurrentItem() + 1, true);
        }
    }

    @Override
    public void forwardActivityResult(int requestCode, int resultCode, Object data) {
        // Only the fragment of the current page receives the result; data arrives typed as Object
        // and is cast back to Intent.
        CSPlayerFragment fragment = (CSPlayerFragment) pagerAdapter.findFragment(viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, (Intent) data);
        }
    }

    @Override
    public void refreshAdapter() {
        // Because getItemPosition returns POSITION_NONE, notifying makes the pager build every
        // shown page again.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        presenter.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    /**
     * The presenter hears of the selection first; the fragment is then looked up by the pager's
     * current item, not by position.
     */
    public void selectPage(int position) {
        presenter.onPageSelected(position);

        CSPlayerFragment fragment = (CSPlayerFragment) pagerAdapter.findFragment(viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.forwardPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Every state change goes to the presenter, but only the idle state, after a swipe
        // settles, also reaches the current fragment.
        presenter.onPageScrollStateChanged(state);

        CSPlayerFragment fragment = (CSPlayerFragment) pagerAdapter.findFragment(viewPager.getCurrentItem());
        if (state == ViewPager.SCROLL_STATE_IDLE && fragment != null) {
            fragment.onPageIdle();
        }
    }

    /**
     * Pages come from presenter.createFragment for the work at the same index in the outer
     * opusList.
     */
    class OpusPagerAdapter extends FragmentStatePagerAdapter {

        public OpusPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Parcelable saveState() {
            // Overwrites the "states" entry of the base bundle with null, so the stored pager
            // state carries no value under that key; if the cast or the write throws, the
            // unchanged base state is returned instead.
            try {
                Bundle bundle = (Bundle) super.saveState();
                bundle.putParcelableArray("states", null);
                return bundle;
            } catch (Exception ignored) {
            }
            return super.saveState();
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // An out-of-range position yields null instead of throwing.
            if (opusList != null && position < opusList.size() && position >= 0) {
                return presenter.createFragment(opusList.get(position), position);
            }
            return null;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public int getCount() {
            return opusList != null ? opusList.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes each notifyDataSetChanged rebuild all
            // shown pages, so appended or replaced works always get fresh fragments.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A tracking failure is swallowed so that selectPage still runs.
        try {
            DataCollector.getInstance().trackPageSelected(this);
        } catch (Throwable e) {

        }
        selectPage(position);
    }

    /**
     * This callback and onStart and onStop below do nothing in this view.
     */
    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
