/*
 * Adds a card-style frame around MainView's vertical pager for the "key.from" 41 case, using a
 * FxSvTingPlayerAudioEntity read from the intent. attachView binds the header views, wraps the
 * pager's existing page listener and applies the card layout (margins, zoom transformer, offscreen
 * limit 2). Page changes then update a 1-based index and a count hint. setFullScreen switches
 * between that card layout, entered with an animation that grows the margins, and a layout with no
 * margins where the header is hidden. Back presses, clicks and lifecycle calls from MainView drive
 * these changes, and a looping hint animation runs only while the count container is shown.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.utils.SharedPrefs;
import com.zaltatro.fanxing.livelist.TopListHelper;
import com.zaltatro.fanxing.shortvideo.anim.AnimationHelper;
import com.zaltatro.fanxing.shortvideo.entity.FxSvTingPlayerAudioEntity;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.fanxing.core.common.utils.NumberFormatUtil;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.BaseDelegate;
import com.zaltatro.shortvideoplay.shortvideo.player.widget.InterceptLayout;
import com.zaltatro.shortvideoplay.shortvideo.player.widget.LoopVerticalViewPager;
import com.zaltatro.shortvideoplay.shortvideo.widget.ShuffleNumTextView;

import de.greenrobot.event.EventBus;

public class TingMusicCardView extends BaseDelegate implements View.OnClickListener, CardStyleController {
	private View rootView;
	/**
	 * Starts true, matching the card layout that attachView applies; onBackPressed finishes the
	 * activity only while it is true.
	 */
	private boolean fullScreen = true;
	private LoopVerticalViewPager viewPager;
	private FxSvTingPlayerAudioEntity audioEntity;
	/**
	 * The listener that was on the pager before wrapping, normally MainView; every wrapped
	 * callback is forwarded to it.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener;
	private TextView titleView;
	private TextView indexView;
	private ShuffleNumTextView numberView;
	private View countContainer;
	private Animator hintAnimator;
	/**
	 * Becomes true the first time a non-zero index is shown and never goes back, which hides the
	 * count hint for good.
	 */
	private boolean hasNavigated = false;
	private InterceptLayout interceptLayer;
	private ViewPager.PageTransformer pageTransformer;
	/**
	 * Status bar height plus dip2px(45); used as the card top margin and as the fallback status
	 * bar height.
	 */
	private int topMarginPx;
	private View backButton;

	public TingMusicCardView(Activity activity) {
		super(activity);
		// bindTitle and the index updates dereference this entity.
		audioEntity = (FxSvTingPlayerAudioEntity) activity.getIntent().getParcelableExtra("key.ting.player.data");
	}

	@Override
	public void attachView(View container) {
		// bindView must run first because it sets viewPager and topMarginPx, which
		// setupPageListener and configurePager use.
		bindView(container);
		setupPageListener();
		bindTitle();
	}

	private void bindView(View container) {
		rootView = container;
		rootView.setBackgroundResource(R.drawable.b0);

		viewPager = (LoopVerticalViewPager) rootView.findViewById(R.id.bv);

		ViewStub stub = (ViewStub) rootView.findViewById(R.id.bx);
		View v;
		// On a later attach the stub has already been replaced, so the inflated view is found by
		// its own id.
		if (stub != null) {
			v = stub.inflate();
		} else {
			v = rootView.findViewById(R.id.by);
		}

		titleView = (TextView) v.findViewById(2131887930);
		indexView = (TextView) v.findViewById(R.id.c3);
		numberView = (ShuffleNumTextView) v.findViewById(R.id.c4);
		countContainer = v.findViewById(R.id.c5);
		backButton = v.findViewById(R.id.c1);
		backButton.setOnClickListener(this);
		v.findViewById(R.id.c2).setOnClickListener(this);
		topMarginPx = DisplayUtils.getStatusBarHeight(KGCommonApplication.getContext()) + DisplayUtil.dip2px(getActivity(), 45f);
		View statusBar = v.findViewById(2131894706);
		// On SDK 19 and above the status bar view is fitted by DisplayUtils; below that its height
		// is set to topMarginPx directly.
		if (DisplayUtils.getSdkInt() >= 19) {
			DisplayUtils.fitStatusBar(statusBar, getActivity());
		} else {
			statusBar.getLayoutParams().height = topMarginPx;
		}

		super.attachView(v);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the count hint, but only if it is still allowed to show.
		startHint();
	}

	@Override
	public void onPause() {
		super.onPause();
		stopHint();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops any card animation still running on the pager.
		viewPager.clearAnimation();
	}

	@Override
	public boolean isFullScreen() {
		return fullScreen;
	}

	@Override
	public void setFullScreen(boolean fs) {
		// Only a real change of the flag triggers a layout switch, with animation.
		if (fullScreen != fs) {
			fullScreen = fs;
			applyMode(fs, true);
		}
	}

	private void applyMode(final boolean show, final boolean animate) {
		// Card layout: the transformer and margins are set again, and the header becomes visible
		// when the margin animation ends.
		if (show) {
			viewPager.setPageTransformer(true, pageTransformer);
			viewPager.setOffscreenPageLimit(2);
			viewPager.setPageMargin(DisplayUtil.dip2px(getActivity(), 10.0f));
			viewPager.clearAnimation();
			cardAnimation.setAnimationListener(new AnimationHelper.SimpleAnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					updateVisibility(show, animate);
				}
			});
			viewPager.startAnimation(cardAnimation);

		} else {
			// Layout without a card: no transformer, no page margin, all margins zero, and the
			// header is hidden at once.
			viewPager.setBackgroundResource(2131755476);
			viewPager.setPageTransformer(true, null);
			viewPager.setOffscreenPageLimit(1);
			viewPager.setPageMargin(0);
			viewPager.clearAnimation();
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
			lp.rightMargin = 0;
			lp.leftMargin = 0;
			lp.topMargin = 0;
			lp.bottomMargin = 0;

			updateVisibility(false, animate);
		}

	}

	private void updateVisibility(boolean show, boolean resetPosition) {
		PagerAdapter ada = viewPager.getAdapter();
		// After a mode switch the adapter is notified so every page is rebuilt for the new layout.
		if (ada != null && resetPosition) {
			ada.notifyDataSetChanged();
		}

		boolean multi = ada != null && ada.getCount() > 1;
		mView.setVisibility(show ? View.VISIBLE : View.GONE);
		if (show) {
			startHint();
		} else {
			stopHint();
		}

		// The intercept layer appears when leaving card layout with more than one page, only while
		// "is_first_exit_short_video_card_style" is unset or true.
		if (!show && SharedPrefs.getBoolean(KGCommonApplication.getContext(), "is_first_exit_short_video_card_style", true) && multi) {
			showInterceptLayer();
		}

		if (show && resetPosition) {
			// Posted so the transformer runs on children after the rebuilt pages are laid out.
			viewPager.post(new Runnable() {
				@Override
				public void run() {
					transformPages();
				}
			});
		}
	}

	private void bindTitle() {
		titleView.setText(audioEntity.trackName);
		updateIndex(0);

		// Clears the same "is_first_exit_short_video" flag that MainView.showExitGuide clears.
		SharedPrefs.putBoolean(KGCommonApplication.getContext(), "is_first_exit_short_video", false);
	}

	private void transformPages() {
		if (pageTransformer != null) {
			int childCount = viewPager.getChildCount();
			for (int i = 0; i < childCount; i++) {
				final View view = viewPager.getChildAt(i);
				LoopVerticalViewPager.LayoutParams lp = (LoopVerticalViewPager.LayoutParams) view.getLayoutParams();
				if (!lp.isDecor) {
					// A child at the scroll offset maps to 0, and one a clientHeight below it maps
					// to 1. Decor children are skipped.
					float position = (float) (view.getTop() - viewPager.getScrollY()) / (float) viewPager.getClientHeight();
					pageTransformer.transformPage(view, position);
				}
			}
			// Requests a layout so the transformed children are drawn again.
			viewPager.requestLayout();
		}
	}

	private void setupPageListener() {
		// The existing listener has to be read before setOnPageChangeListener replaces it, or
		// MainView would stop receiving page events.
		pageChangeListener = viewPager.getOnPageChangeListener();
		pageTransformer = new ZoomOutPageTransformer();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				FanxingLog.debug("FxSvPlayerCardFromTingMusic", "onPageScrolled(): position = " + position + ", positionOffset = " + positionOffset + ", positionOffsetPixels = " + positionOffsetPixels);
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				try {
					DataCollector.getInstance().trackPageSelected(this);
				} catch (Throwable e) {
				}

				// Selection is tracked first, with failures ignored, then forwarded, shown in the
				// index and reported.
				trackPageSwipe(position);
			}

			public void trackPageSwipe(int position) {
				FanxingLog.debug("FxSvPlayerCardFromTingMusic", "onPageSelected: " + position);
				if (pageChangeListener != null) {
					pageChangeListener.onPageSelected(position);
				}
				updateIndex(position);
				// Each selection sends one "fx_sv_ting_music_page_swipe" event tagged with the
				// entity's hash.
				UmsReporter.onEvent(getActivity(), "fx_sv_ting_music_page_swipe", null, audioEntity.hash, "");

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				FanxingLog.debug("FxSvPlayerCardFromTingMusic", "onPageScrollStateChanged: " + state);
				if (pageChangeListener != null) {
					pageChangeListener.onPageScrollStateChanged(state);
				}
			}
		});
		configurePager();
	}

	private void configurePager() {
		viewPager.setPageTransformer(true, pageTransformer);
		viewPager.setOffscreenPageLimit(2);
		viewPager.setPageMargin(DisplayUtil.dip2px(getActivity(), 10.0f));
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
		// The same margins, 26.5 and 31 dip plus topMarginPx, are the end values of cardAnimation,
		// so the animated layout ends where this one starts.
		lp.rightMargin = DisplayUtil.dip2px(getActivity(), 26.5f);
		lp.leftMargin = lp.rightMargin;
		lp.topMargin = topMarginPx;
		lp.bottomMargin = DisplayUtil.dip2px(getActivity(), 31f);
	}

	private void updateIndex(int index) {
		// The count shown is the larger of the entity count and the adapter count: entity count 1
		// with 3 pages shows 3, and index 0 shows "1".
		indexView.setText(String.valueOf(index + 1));
		int count = audioEntity.count;
		PagerAdapter adapter = viewPager.getAdapter();
		if (adapter != null && count < adapter.getCount()) {
			count = adapter.getCount();
		}

		String number = NumberFormatUtil.formatCount(count);
		// The shuffle animation runs only when the formatted count text actually changes.
		if (!TextUtils.equals(numberView.getText(), number)) {
			numberView.setText(number);
			numberView.startShuffle();
		}

		if (!hasNavigated && index != 0) {
			hasNavigated = true;
		}
		// The hint stays only until the user moves off the first page, and only when there is more
		// than one item.
		countContainer.setVisibility(!hasNavigated && count > 1 ? View.VISIBLE : View.GONE);
	}

	public void handleClick(View v) {
		int id = v.getId();
		// The back view acts like a back press; the other view opens the top list for the audio
		// entity, if one exists, and reports the click.
		if (id == R.id.c1) {
			onBackPressed();
		} else if (id == R.id.c2) {
			if (audioEntity != null) {
				TopListHelper.startTopList(getActivity(), audioEntity.audio_id, audioEntity.mixId, audioEntity.songName, audioEntity.trackName, audioEntity.hash, audioEntity.singer, audioEntity.albumUrl, audioEntity.sourceType,
						audioEntity.fromType);
				UmsReporter.onEvent(getActivity(), "fx_sv_ting_music_top_list_click", null, audioEntity.hash, "");
			}
		}
	}

	public void onBackPressed() {
		// In card layout, back finishes the activity; otherwise it hides any intercept layer, goes
		// back to card layout and posts FxSvBackToCardStyleEvent on the default EventBus.
		if (fullScreen) {
			getActivity().finish();
		} else {
			if (interceptLayer != null && interceptLayer.getVisibility() == View.VISIBLE) {
				interceptLayer.setVisibility(View.GONE);
			}
			setFullScreen(true);
			EventBus.getDefault().post(new FxSvBackToCardStyleEvent());
		}

	}

	/**
	 * Grows the pager margins from 0 to the card values by writing layoutParams on each frame.
	 */
	private Animation cardAnimation = new Animation() {

		private int horizontalMargin;
		private int topMargin;
		private int bottomMargin;
		private ViewGroup.MarginLayoutParams layoutParams;
		private int initialHorizontal;


		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			FanxingLog.debug("FxSvPlayerCardFromTingMusic", "applyTransformation: " + interpolatedTime);
			// Each margin is its target times interpolatedTime, rounded: a 53 px target at 0.5
			// gives 27.
			layoutParams.leftMargin = layoutParams.rightMargin = Math.round(horizontalMargin * interpolatedTime);
			layoutParams.topMargin = Math.round(topMargin * interpolatedTime);
			layoutParams.bottomMargin = Math.round(bottomMargin * interpolatedTime);
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			// Each initialize sets a bounce interpolator and 200 ms, and reads the target margins
			// and the pager's current layout params again.
			setInterpolator(new BounceInterpolator());
			setDuration(200);

			initialHorizontal = DisplayUtil.dip2px(getActivity(), 26.5f);
			horizontalMargin = initialHorizontal;
			topMargin = topMarginPx;
			bottomMargin = DisplayUtil.dip2px(getActivity(), 31f);

			layoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
		}
	};


	private Animator createHintAnimator() {
		Animator animator = null;
		View hintView = countContainer;
		if (hintView != null) {
			float offset = DisplayUtil.dip2px(mActivity, 10);
			// Over 1200 ms, repeated forever, the count container fades 0 → 1 → 0 while rising by
			// two offsets, for example 0 → -20 → -40 when the offset is 20.
			ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(hintView, "alpha", 0.0f, 1.0f, 0.0f);
			alphaAnimator.setInterpolator(new LinearInterpolator());
			alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
			alphaAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			alphaAnimator.setDuration(1200);

			ObjectAnimator transAnimator = ObjectAnimator.ofFloat(hintView, "translationY", 0, -offset, -(offset + offset));
			transAnimator.setInterpolator(new DecelerateInterpolator());
			transAnimator.setDuration(1200);
			transAnimator.setRepeatMode(ObjectAnimator.RESTART);
			transAnimator.setRepeatCount(ObjectAnimator.INFINITE);
			animator = new AnimatorSet();
			((AnimatorSet) animator).play(transAnimator).with(alphaAnimator);
		}

		return animator;
	}

	private void startHint() {
		// The hint is never started after navigation or while the container is hidden; in those
		// cases it is stopped instead.
		if (hasNavigated || countContainer.getVisibility() != View.VISIBLE) {
			stopHint();
		} else {
			if (hintAnimator == null) {
				hintAnimator = createHintAnimator();
			}
			// Cancelling before starting makes every call restart the hint from the beginning.
			hintAnimator.cancel();
			hintAnimator.start();
		}
	}

	private void stopHint() {
		if (hintAnimator != null && hintAnimator.isStarted()) {
			hintAnimator.cancel();
		}
	}

	private void showInterceptLayer() {
		// The layer is created once, from the stub or from its inflated id, and reused after that.
		if (interceptLayer == null) {
			ViewStub stub = (ViewStub) rootView.findViewById(R.id.bz);
			if (stub != null) {
				interceptLayer = (InterceptLayout) stub.inflate();
			} else {
				interceptLayer = (InterceptLayout) rootView.findViewById(R.id.c0);
			}
		}

		interceptLayer.setVisibility(View.VISIBLE);
		interceptLayer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					DataCollector.getInstance().trackTouch(v, event);
				} catch (Throwable e) {
				}

				return handleTouch(v, event);
			}

			public boolean handleTouch(View v, MotionEvent event) {
				// Touch-down hides the layer, and every touch is consumed so none reaches the
				// pager while it shows.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					interceptLayer.setVisibility(View.GONE);
				}
				return true;
			}
		});

		// Both first-exit flags are cleared, so neither this layer nor the exit guide is offered
		// again.
		SharedPrefs.putBoolean(KGCommonApplication.getContext(), "is_first_exit_short_video_card_style", false);
		SharedPrefs.putBoolean(KGCommonApplication.getContext(), "is_first_exit_short_video", false);
	}

	@Override
	public void onClick(View v) {
		// Click tracking failures are caught and ignored, so handleClick always runs.
		try {
			DataCollector.getInstance().trackClick(v);
		} catch (Throwable e) {
		}

		handleClick(v);
	}
}
