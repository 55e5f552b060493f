/*
 * Ignores every event type except 104. It then needs both the activity and the PlayerState model
 * before it shows a toast and possibly closes the page.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.dialog;

import android.app.Activity;
import android.widget.Toast;

import com.zaltatro.fanxing.shortvideo.player.mvp.event.PlayerEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.like.SvBasePresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerState;

/**
 * Handles the events that change the player's state: a video that can't be played (event 104,
 * arg 1 when it was deleted) is told and, when it is the only one, closes the page.
 */
public class PlayerStateHandler extends SvBasePresenter {

    public PlayerStateHandler(PlayerPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onPlayerEvent(PlayerEvent event) {
        if (event.type != 104) {
            return;
        }
        Activity activity = presenter.getActivity();
        PlayerState state = presenter.getModel(PlayerState.class);
        // Without an activity or a state the event is dropped and no message is shown.
        if (activity == null || state == null) {
            return;
        }
        Toast.makeText(activity, event.arg == 1 ? "视频已被删除" : "找不到该视频", Toast.LENGTH_SHORT).show();
        // With one video or none in the list there is nothing else to show, so the activity
        // finishes; with two or more it stays open.
        if (state.getOpusList().size() <= 1) {
            activity.finish();
        }
    }
}
