/*
 * Shows a list of OpusInfo items as a vertical pager of player fragments and passes the pager's
 * events on to the presenter. The presenter is set through setPresenter, and initView finds the
 * views and creates the adapter. setData, resetData and appendData then fill the shared opusList,
 * which the nested adapter reads to build each page through the presenter. When the intent's
 * "key.from" extra equals 41, a TingMusicCardView is created, attached to the layout and
 * registered with the lifecycle delegate, which gets this view's resume, pause and destroy calls.
 * Back presses and card style also go through the card view in that case.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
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
import com.zaltatro.common.utils.SharedPrefs;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.BasePresenter;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.MainContract;
import com.zaltatro.fanxing.shortvideo.player.mvp.model.PlayerModel;
import com.zaltatro.fanxing.shortvideo.player.mvp.view.BasePlayerView;
import com.zaltatro.framework.util.check.Preconditions;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.adapter.FragmentStatePagerAdapter;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.LifecycleDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.comment2.PreDownloadManager;
import com.zaltatro.shortvideoplay.shortvideo.player.ui.SVPlayerFragment;
import com.zaltatro.shortvideoplay.shortvideo.player.widget.InterceptLayout;
import com.zaltatro.shortvideoplay.shortvideo.player.widget.LoopVerticalViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainView extends BasePlayerView implements ViewPager.OnPageChangeListener, MainContract.IView {
	private OpusPagerAdapter adapter;
	private MainContract.IPresenter presenter;
	private LoopVerticalViewPager viewPager;
	/**
	 * Set to true when showExitGuide inflates the guide layer, and set back to false on the first
	 * touch-down that dismisses it; isInterceptShown reports it.
	 */
	private boolean interceptShown = false;
	private ViewStub stub;
	private LifecycleDelegate playerDelegate = new LifecycleDelegate();
	/**
	 * The one list the adapter reads; setData and resetData replace its contents in place and
	 * appendData adds to it, so the adapter never needs a new reference.
	 */
	private ArrayList<OpusInfo> opusList = new ArrayList<OpusInfo>();
	private TingMusicCardView cardView;
	private boolean fromPlayList = false;

	@Override
	public void setPresenter(BasePresenter mainPresenter) {
		Preconditions.checkNotNull(mainPresenter, "MainView setPresenter mainPresenter can not be null");
		presenter = (MainContract.IPresenter) mainPresenter;
	}

	/**
	 * Handed to every SVPlayerFragment the adapter creates; it stays null unless the constructor
	 * built the card view.
	 */
	private CardStyleController cardDelegate;

	public MainView(PlayerModel model) {
		super(model);
		Intent intent = model.getIntent();
		// Card mode is used only when the "key.from" extra equals 41; a missing extra gives -1,
		// which means the plain layout.
		fromPlayList = intent.getIntExtra("key.from", -1) == 41;
		if (fromPlayList) {
			cardView = new TingMusicCardView(model.getActivity());
			cardDelegate = cardView;
		}
	}

	@Override
	public void initView() {
		// initView must run before setData, because setData installs this adapter and uses
		// viewPager.
		adapter = new OpusPagerAdapter(host.getFragmentManager());
		viewPager = (LoopVerticalViewPager) findView(R.id.bv);
		viewPager.setOnPageChangeListener(this);
		stub = (ViewStub) findView(R.id.bw);
		// The pager listener is set first because the card view reads it back from the pager in
		// attachView and wraps it, so page events still reach this class through the wrapper.
		if (cardView != null) {
			cardView.attachView(findView(R.id.bu));
			playerDelegate.register(cardView);// 注册到生命周期分发
		}
	}

	@Override
	public void setData(ArrayList<OpusInfo> opusList, int currentVideoIndex) {
		if (this.opusList != null) {
			this.opusList.clear();
		}
		// The caller's elements are added to the existing field list, so later changes to the
		// argument list do not affect the adapter.
		this.opusList.addAll(opusList);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentVideoIndex);
		// Only setData passes the list and start index to PreDownloadManager; resetData and
		// appendData do not.
		PreDownloadManager.getInstance().updateList(opusList, currentVideoIndex);
	}

	@Override
	public void resetData(ArrayList<OpusInfo> opusList, int currentVideoIndex) {
		if (this.opusList != null) {
			this.opusList.clear();
		}
		this.opusList.addAll(opusList);
		// A new adapter instance replaces the previous one before it is installed, so the pager
		// starts again from fresh adapter state.
		adapter = new OpusPagerAdapter(host.getFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentVideoIndex);
	}

	@Override
	public void appendData(List<OpusInfo> opusList) {
		// Null or empty batches do nothing; otherwise, because getItemPosition returns
		// POSITION_NONE, notifyDataSetChanged makes the pager rebuild every page it holds.
		if (opusList != null && opusList.size() > 0) {
			this.opusList.addAll(opusList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean isInterceptShown() {
		return interceptShown;
	}

	@Override
	public int getCurrentScrollY() {
		return viewPager != null ? viewPager.getCurrentScrollY() : 0;
	}

	@Override
	public boolean isFinishing() {
		// A missing activity is treated as finishing.
		return host.getActivity() == null ? true : host.getActivity().isFinishing();
	}

	/**
	 * Builds each page on demand from opusList through the presenter, and drops saved fragment
	 * states when the pager state is saved.
	 */
	class OpusPagerAdapter extends FragmentStatePagerAdapter {

		public OpusPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Parcelable saveState() {
			Parcelable state;
			try {
				// The "states" entry is cleared so fragment states are not saved; a non-Bundle or
				// null result makes the cast or put throw, and the plain super state is returned
				// instead.
				Bundle bundle = (Bundle) super.saveState();
				state = bundle;
				bundle.putParcelableArray("states", null);
			} catch (Exception e) {
				state = super.saveState();
			}

			return state;
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// Positions outside 0..size-1 give a null fragment instead of throwing.
			if (opusList != null && position < opusList.size() && position >= 0) {
				fragment = presenter.createFragment(opusList.get(position), position);
				if (fragment instanceof SVPlayerFragment) {
					((SVPlayerFragment) fragment).setCardStyle(cardDelegate);
				}
			}
			return fragment;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
		}

		@Override
		public int getItemPosition(Object object) {
			// Every fragment is reported as gone, so any data change recreates all pages.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return opusList != null ? opusList.size() : 0;
		}
	}

	@Override
	public void notifyNextFragment(int page) {
		int pager = viewPager.getCurrentItem();
		// The page after the current one may not exist yet; findFragment then gives null and no
		// hint is shown.
		SVPlayerFragment f = (SVPlayerFragment) adapter.findFragment(pager + 1);
		if (f != null) {
			f.showHint(page);
		}
	}

	@Override
	public void refreshVisibleFragments() {
		// Refreshes only the current page and the one after it, each with 0.
		int pager = viewPager.getCurrentItem();
		SVPlayerFragment f = (SVPlayerFragment) adapter.findFragment(pager);
		if (f != null) {
			f.onPageRefresh(0);
		}
		f = (SVPlayerFragment) adapter.findFragment(pager + 1);
		if (f != null) {
			f.onPageRefresh(0);
		}
	}

	@Override
	public void showExitGuide() {
		// A ViewStub loses its parent once inflated, so the guide can show only once per view, and
		// never while the activity is finishing.
		if (stub != null && stub.getParent() != null && !host.getActivity().isFinishing()) {
			interceptShown = true;
			InterceptLayout mInterceptLayout = (InterceptLayout) stub.inflate();
			final Animator animator = createExitAnimator(mInterceptLayout);
			mInterceptLayout.setVisibility(View.VISIBLE);
			mInterceptLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						DataCollector.getInstance().trackTouch(v, event);
					} catch (Throwable e) {
					}

					return handleTouch(v, event);
				}

				public boolean handleTouch(View v, MotionEvent event) {
					// Only touch-down dismisses the guide; returning true for every event keeps
					// all touches from reaching the pager underneath while the layer is visible.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (animator != null) {
							animator.cancel();
						}
						v.setVisibility(View.GONE);
						interceptShown = false;
					}
					return true;
				}
			});
			// The hint animation starts 300 ms after the layer is shown, unless a touch-down has
			// already cancelled it.
			mInterceptLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (animator != null) {
						animator.start();
					}
				}
			}, 300);
			// Stores false under "is_first_exit_short_video" once the guide has been shown.
			SharedPrefs.putBoolean(KGCommonApplication.getContext(), "is_first_exit_short_video", false);
		}
	}

	@Override
	public void onBackPressed() {
		// With a card view, the back press goes to it; it may leave card mode instead of closing
		// the activity.
		if (cardView != null) {
			cardView.onBackPressed();
		} else {
			host.getActivity().finish();
		}
	}

	@Override
	public void setLoopMode(boolean isLoop) {
		if (viewPager != null) {
			viewPager.setLoopMode(isLoop);
		}
	}

	@Override
	public void scrollPagerTo(int position, int selectedPosition) {
		if (viewPager != null) {
			viewPager.smoothScrollTo(0, position, selectedPosition);
		}
	}

	@Override
	public int getPagerHeight() {
		return viewPager != null ? viewPager.getHeight() : 0;
	}

	private Animator createExitAnimator(View mParent) {
		Animator animator = null;
		View hintView = mParent.findViewById(R.id.aq);
		if (hintView != null) {
			// The hint drops by dip2px(80) over 600 ms, then moves to minus dip2px(44) over 1000
			// ms; if dip2px gives 160 and 88, it goes 0 → 160 → -88. A layout without the hint
			// view gives a null animator, which the callers check for.
			float offset1 = DisplayUtil.dip2px(host.getActivity(), 80.f);
			float offset2 = -DisplayUtil.dip2px(host.getActivity(), 44.f);

			ObjectAnimator downAnimator = ObjectAnimator.ofFloat(hintView, "translationY", 0.f, offset1);
			downAnimator.setInterpolator(new DecelerateInterpolator());
			downAnimator.setDuration(600);

			ObjectAnimator upAnimator = ObjectAnimator.ofFloat(hintView, "translationY", offset1, offset2);
			upAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
			upAnimator.setDuration(1000);
			animator = new AnimatorSet();
			((AnimatorSet) animator).playSequentially(downAnimator, upAnimator);
		}
		return animator;
	}

	@Override
	public View getPagerView() {
		return viewPager;
	}

	@Override
	public void onPositionChanged(int position) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
		if (playerDelegate != null) {
			playerDelegate.dispatchResume();
		}
	}

	@Override
	public void onPause() {
		if (playerDelegate != null) {
			playerDelegate.dispatchPause();
		}
	}

	@Override
	public void onDestroy() {
		if (playerDelegate != null) {
			playerDelegate.dispatchDestroy();
		}
	}

	@Override
	public void scrollToNext() {
		// Moves only when a next page exists: with 5 pages and current item 4, nothing happens.
		if (viewPager.getCurrentItem() < adapter.getCount() - 1) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Object data) {
		int currentIndex = viewPager.getCurrentItem();
		// The result is forwarded only to the current page's fragment, and data is cast to Intent.
		SVPlayerFragment fragment = (SVPlayerFragment) adapter.findFragment(currentIndex);
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, (Intent) data);
		}
	}

	@Override
	public void performCurrentAction() {
		int currentIndex = viewPager.getCurrentItem();
		SVPlayerFragment fragment = (SVPlayerFragment) adapter.findFragment(currentIndex);
		if (fragment != null) {
			fragment.showHeartAtCenter();
		}
	}

	@Override
	public void notifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		presenter.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	public void handlePageSelected(int position) {
		// The presenter hears of the selection first, then the fragment at the pager's current
		// item gets the selected position.
		presenter.onPageSelected(position);
		SVPlayerFragment fragment = (SVPlayerFragment) adapter.findFragment(viewPager.getCurrentItem());
		if (fragment != null) {
			fragment.onPageChanged(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		presenter.onPageScrollStateChanged(state);
	}

	@Override
	public void onPageSelected(int position) {
		try {
			// Tracking failures are caught and ignored, so page selection handling always runs.
			DataCollector.getInstance().trackPageSelected(this);
		} catch (Throwable e) {
		}

		handlePageSelected(position);
	}
}
