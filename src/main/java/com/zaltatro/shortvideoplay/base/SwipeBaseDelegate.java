/*
 * Lets the tab-swipe delegate release its owner by clearing the delegate field it inherits.
 */
package com.zaltatro.shortvideoplay.base;

/**
 * Base of the tab-swipe delegate: holds the owning fragment until released.
 */
public abstract class SwipeBaseDelegate extends DelegateHolder {

	public void release() {
		delegate = null;
	}
}
