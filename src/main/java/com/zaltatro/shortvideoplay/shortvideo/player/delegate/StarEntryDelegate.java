/*
 * Finds one TextView in attachView, then sets its text and visibility from updateView and from two
 * pager callbacks. Every method checks the view for null, so calls made before attachView do
 * nothing.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.shortvideoplay.R;

/**
 * The choose-star page's entry to the star's room: the star's name, shown while the video has a
 * star and the pager rests.
 */
public class StarEntryDelegate extends BaseDelegate {
    private TextView entryView;

    public StarEntryDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        entryView = (TextView) view.findViewById(R.id.sv_cs_star_entry);
    }

    @Override
    public void updateView(OpusInfo opusInfo, boolean fromCache) {
        super.updateView(opusInfo, fromCache);
        if (entryView != null) {
            entryView.setText(opusInfo.nick_name);
            // A video without starInfo hides the entry, although its nick text is still set.
            entryView.setVisibility(opusInfo.starInfo != null ? View.VISIBLE : View.GONE);
        }
    }

    /** The entry hides while the pager moves to another page. */
    public void onPageSelected(int position) {
        if (entryView != null) {
            entryView.setVisibility(View.GONE);
        }
    }

    public void onPageIdle() {
        // Reads the base class's mOpusInfo, so the entry comes back only for a video with starInfo
        // once the pager settles.
        if (entryView != null && mOpusInfo != null && mOpusInfo.starInfo != null) {
            entryView.setVisibility(View.VISIBLE);
        }
    }
}
