/*
 * Keeps the BasePresenter lifecycle and constructor under this name for pages that extend it.
 */
package com.zaltatro.shortvideoplay.base;

import android.app.Activity;

/**
 * The page delegate base of the works lists: the same lifecycle as BasePresenter, under the name
 * those lists extend.
 */
public abstract class BaseDelegate extends BasePresenter {

    public BaseDelegate(Activity activity) {
        super(activity);
    }
}
