/*
 * Two calls: push new data of any type to the header, and ask whether the header is gone.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

/** The page header as its presenter sees it. */
public interface IHeaderView {
    void onUpdate(Object data);

    boolean isDestroyed();
}
