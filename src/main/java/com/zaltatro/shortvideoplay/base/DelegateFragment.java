/*
 * Fragment counterpart of DelegateActivity with the same lifecycle-helper wiring. setListView
 * chooses the list that scrollToTop resets, and destroy also releases the swipe delegate when one
 * is set.
 */
package com.zaltatro.shortvideoplay.base;

import android.widget.AbsListView;

import com.zaltatro.fanxing.base.BaseFragment;

public class DelegateFragment extends BaseFragment {

	private AbsListView listView;
	private SwipeDelegate swipeDelegate;
	private LifecycleHelper lifecycleHelper;

	public void initLifecycleHelper(){
		lifecycleHelper = new LifecycleHelper(this);
		addScrollTopListener(new LifecycleHelper.ScrollTopListener() {
			@Override
			public void onScrollTop() {
				scrollToTop();
			}
		});
	}

	/**
	 * 添加滚动到顶部事件
	 * @param listener
	 */
	public void addScrollTopListener(LifecycleHelper.ScrollTopListener listener){
		// Listeners added before initLifecycleHelper are dropped without notice because the helper
		// is still null.
		if (getLifecycleHelper() != null) {
			getLifecycleHelper().addScrollTopListener(listener);
		}
	}

	public LifecycleHelper getLifecycleHelper() {
		return lifecycleHelper;
	}

	public void scrollToTop(){
		if (listView != null && listView.getChildCount() > 0) {
			listView.setSelection(0);
		}
	}

	/**
	 * Passing null makes scrollToTop do nothing.
	 */
	public void setListView(AbsListView listView) {
		this.listView = listView;
	}

	public void releaseSwipe(){
		if (swipeDelegate != null) {
			swipeDelegate.release();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (lifecycleHelper != null) {
			lifecycleHelper.onResume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both releaseSwipe and the helper call are null-guarded, so destroy works when neither
		// was set.
		releaseSwipe();
		if (lifecycleHelper != null) {
			lifecycleHelper.onDestroy();
		}
	}
}
