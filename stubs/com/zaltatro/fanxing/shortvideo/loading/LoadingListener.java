/* Stand-in for the host app's loading screen callback: the loader is ready, then the page may show. */
package com.zaltatro.fanxing.shortvideo.loading;

public interface LoadingListener {
    void onLoaderReady(LoadingController loader);

    void onReadyToShow();
}
