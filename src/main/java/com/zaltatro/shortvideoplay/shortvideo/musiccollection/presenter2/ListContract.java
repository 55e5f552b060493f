/*
 * Pairs a presenter that has a single start() with the view it drives through loading, error and
 * bound-music states. FocusPresenter is the shown implementation.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

import com.zaltatro.shortvideoplay.shortvideo.musiccollection.protocol.audio.AudioChangeEvent;

/** The music videos tab: it loads the song and its first page, then shows one of two lists. */
public interface ListContract {

    interface Presenter {
        void start();
    }

    interface View {
        void setPresenter(Presenter presenter);

        void showLoading();

        /**
         * The code is the server's failure code, or -1 when there is none.
         */
        void onLoadError(int code, String msg);

        boolean isViewInvalid();

        void bindMusicInfo(AudioChangeEvent event);
    }
}
