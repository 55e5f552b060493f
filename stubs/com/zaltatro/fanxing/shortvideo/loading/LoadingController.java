/* Stand-in for the host app's full-page loading screen: remembers whether it shows. */
package com.zaltatro.fanxing.shortvideo.loading;

public class LoadingController {
    private boolean showing;

    public void show() {
        showing = true;
    }

    public void hide() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
