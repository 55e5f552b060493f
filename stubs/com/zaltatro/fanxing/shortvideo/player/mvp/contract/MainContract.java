/* Stand-in for the host app's contract between the player page's pager view and its presenter. */
package com.zaltatro.fanxing.shortvideo.player.mvp.contract;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zaltatro.fanxing.entity.OpusInfo;

import java.util.ArrayList;
import java.util.List;

public interface MainContract {

    interface IView {
        void setPresenter(BasePresenter presenter);

        void initView();

        void setData(ArrayList<OpusInfo> opusList, int currentVideoIndex);

        void resetData(ArrayList<OpusInfo> opusList, int currentVideoIndex);

        void appendData(List<OpusInfo> opusList);

        boolean isInterceptShown();

        int getCurrentScrollY();

        boolean isFinishing();

        void notifyNextFragment(int page);

        void refreshVisibleFragments();

        void showExitGuide();

        void onBackPressed();

        void setLoopMode(boolean isLoop);

        void scrollPagerTo(int position, int selectedPosition);

        int getPagerHeight();

        View getPagerView();

        void onPositionChanged(int position);

        void onStart();

        void onResume();

        void onPause();

        void onDestroy();

        void scrollToNext();

        void onActivityResult(int requestCode, int resultCode, Object data);

        void performCurrentAction();

        void notifyDataSetChanged();
    }

    interface IPresenter extends BasePresenter {
        Fragment createFragment(OpusInfo opusInfo, int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    /** The choose-star page's presenter, under the name its pager view uses. */
    interface Presenter extends IPresenter {
    }

    /** The choose-star page's pager view. */
    interface PlayerView {
        void setPresenter(BasePresenter presenter);

        void initView();

        void showOpusList(ArrayList<OpusInfo> opusList, int position);

        void resetOpusList(ArrayList<OpusInfo> opusList, int position);

        void appendOpusList(List<OpusInfo> list);

        boolean isGuideShowing();

        int getCurrentScrollY();

        boolean isActivityFinishing();

        void updateNextProgress(int progress);

        void pauseAdjacentPlayers();

        void showGuideIfFirstExit();

        void finishActivity();

        void setLoopEnabled(boolean isEnabled);

        void scrollToY(int y, int duration);

        int getViewHeight();

        View getView();

        void resumePlayback();

        void pausePlayback();

        void releasePlayback();

        void playNext();

        void forwardActivityResult(int requestCode, int resultCode, Object data);

        void refreshAdapter();

        void onPositionChanged(int position);

        void onStart();

        void onStop();
    }
}
