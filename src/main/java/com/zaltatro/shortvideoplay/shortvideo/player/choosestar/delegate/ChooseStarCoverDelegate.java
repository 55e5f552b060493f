/*
 * Draws the choose-star overlay on the player page: attachView finds the title and rank views,
 * updateView and updateHourRanking fill them, and onRequestFinished makes the title visible.
 * release drops both views, after which the view updates do nothing because each method checks its
 * view for null.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.choosestar.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.choosestar.entity.HourRankingInfo;
import com.zaltatro.fanxing.shortvideo.player.mvp.controller.IControllerManager;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.BaseDelegate;

/**
 * The choose-star page's overlay: the video title and the star room's place in the hour ranking,
 * shown once the video's details have been loaded.
 */
public class ChooseStarCoverDelegate extends BaseDelegate {
    /**
     * Null before attachView and after release.
     */
    private TextView titleView;
    private TextView rankView;

    public ChooseStarCoverDelegate(Activity activity, IControllerManager controller, int pageIndex) {
        super(activity);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        titleView = (TextView) view.findViewById(R.id.sv_cs_title);
        rankView = (TextView) view.findViewById(R.id.sv_cs_rank);
    }

    @Override
    public void updateView(OpusInfo opusInfo, boolean fromCache) {
        // super stores the opus so that checkInvalid and allowDisplay see it.
        super.updateView(opusInfo, fromCache);
        if (titleView != null) {
            titleView.setText(opusInfo.title);
        }
    }

    public void updateHourRanking(HourRankingInfo info) {
        if (rankView != null) {
            // The rank is formatted into a string resource, and the view is made visible here once
            // a ranking arrives.
            rankView.setText(mActivity.getString(R.string.sv_cs_hour_rank, info.rank));
            rankView.setVisibility(View.VISIBLE);
        }
    }

    /** The details request ended: the title shows whether it succeeded or not. */
    public void onRequestFinished() {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void release() {
        titleView = null;
        rankView = null;
    }
}
