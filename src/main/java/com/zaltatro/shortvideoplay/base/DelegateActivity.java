/*
 * Activity base that can own a LifecycleHelper. initLifecycleHelper creates the helper and
 * subscribes scrollToTop to its scroll-to-top events. onResume and onDestroy forward to the helper
 * only once it exists.
 */
package com.zaltatro.shortvideoplay.base;

import android.os.Bundle;
import android.widget.AbsListView;

import com.zaltatro.fanxing.base.BaseActivity;

public abstract class DelegateActivity extends BaseActivity{

	private AbsListView listView;
	private LifecycleHelper lifecycleHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void initLifecycleHelper(){
		lifecycleHelper = new LifecycleHelper(this);
		addScrollTopListener(new LifecycleHelper.ScrollTopListener() {
			@Override
			public void onScrollTop() {
				scrollToTop();
			}
		});
	}

	public LifecycleHelper getLifecycleHelper() {
		return lifecycleHelper;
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

	public void scrollToTop(){
		// setSelection(0) runs only when the list has children, so an empty list is left
		// untouched.
		if (listView != null && listView.getChildCount() > 0) {
			listView.setSelection(0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (lifecycleHelper != null) {
			lifecycleHelper.onResume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (lifecycleHelper != null) {
			lifecycleHelper.onDestroy();
		}
	}
}
