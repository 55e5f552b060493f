/* Stand-in for the host app's player page model: gives the player's views access to its activity. */
package com.zaltatro.fanxing.shortvideo.player.mvp.model;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zaltatro.fanxing.shortvideo.player.mvp.contract.PlayerHost;

public class PlayerModel {
    private final PlayerHost host;

    public PlayerModel(PlayerHost host) {
        this.host = host;
    }

    public Activity getActivity() {
        return host.getActivity();
    }

    public Intent getIntent() {
        return getActivity().getIntent();
    }

    public View findViewById(int id) {
        return getActivity().findViewById(id);
    }

    public FragmentManager getFragmentManager() {
        return ((FragmentActivity) getActivity()).getSupportFragmentManager();
    }
}
