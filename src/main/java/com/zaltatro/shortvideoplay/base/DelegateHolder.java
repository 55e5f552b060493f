/*
 * Abstract base giving subclasses a protected DelegateFragment reference.
 */
package com.zaltatro.shortvideoplay.base;

/**
 * 代理持有类
 */
public abstract class DelegateHolder {
	protected DelegateFragment delegate;
}
