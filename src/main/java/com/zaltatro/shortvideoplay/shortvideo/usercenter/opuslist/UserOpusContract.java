/*
 * Declares the presenter and view callbacks for a user's opus list. The presenter is handed a
 * View2 through setPresenter, and the view then receives loading, login, position and time
 * updates, each with a delay value.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist;

public interface UserOpusContract {
    interface Presenter {
        void setPresenter(View2 view);

        void setRefreshing(boolean refreshing);

    }

    interface View2 {
        void showLoading(boolean show);

        void onLoginStateChanged(boolean login, int delayed);

        void onPositionChanged(int position, int delayed);

        void onTimeUpdated(String time, int delayed);
    }
}
