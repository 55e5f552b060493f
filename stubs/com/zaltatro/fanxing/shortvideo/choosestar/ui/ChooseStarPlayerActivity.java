/*
 * Stand-in for the host app's choose-star player activity: it holds the plug-in's
 * ChooseStarPlayerFragment with the intent's extras as arguments and hands its pages the
 * fragment's controller manager.
 */
package com.zaltatro.fanxing.shortvideo.choosestar.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zaltatro.fanxing.shortvideo.player.mvp.controller.IControllerManager;
import com.zaltatro.shortvideoplay.shortvideo.player.choosestar.ui.ChooseStarPlayerFragment;

public class ChooseStarPlayerActivity extends FragmentActivity {
    private ChooseStarPlayerFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = (ChooseStarPlayerFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new ChooseStarPlayerFragment();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras()));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }

    public IControllerManager getControllerManager() {
        return fragment == null ? null : (IControllerManager) fragment.getPresenter();
    }
}
