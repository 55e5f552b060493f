/*
 * Declares no members of its own; it extends BaseView as a raw type.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import com.zaltatro.fanxing.media.shortvideo.musiccollection.base.BaseView;

public interface MusicCollectionPresenter extends BaseView {
}
