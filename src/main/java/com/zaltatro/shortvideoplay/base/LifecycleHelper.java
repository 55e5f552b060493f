/*
 * Holds a page's scroll-to-top listeners, each at most once, until the page is destroyed.
 */
package com.zaltatro.shortvideoplay.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the scroll-to-top listeners of one page for its lifetime.
 */
public class LifecycleHelper {

	public interface ScrollTopListener {
		void onScrollTop();
	}

	private final Object host;
	private final List<ScrollTopListener> scrollTopListeners = new ArrayList<>();

	public LifecycleHelper(Activity activity) {
		host = activity;
	}

	public LifecycleHelper(Fragment fragment) {
		host = fragment;
	}

	public void addScrollTopListener(ScrollTopListener listener) {
		// Null and an already-registered listener are ignored, so adding the same listener twice
		// keeps it once.
		if (listener != null && !scrollTopListeners.contains(listener)) {
			scrollTopListeners.add(listener);
		}
	}

	public void onResume() {
	}

	public void onDestroy() {
		// Drops every listener, so none outlive the page.
		scrollTopListeners.clear();
	}
}
