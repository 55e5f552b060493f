/*
 * Stand-in for the host app's short-video player activity: it holds the plug-in's
 * ShortVideoPlayerFragment with the intent's extras as arguments, plus the two layers the like
 * animations draw in, and hands out the fragment's player presenter.
 */
package com.zaltatro.fanxing.shortvideo.player.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.ui.ShortVideoPlayerFragment;

/**
 * Builds its layout in code: a full-size fragment container with two full-size layers stacked
 * above it. Unless the fragment manager already holds a fragment there, it blocks until the
 * plug-in delivers the player fragment, gives it a copy of the intent extras and adds it with
 * commitNow. getPresenter gives null until then.
 */
public class ShortVideoPlayerActivity extends FragmentActivity {
    public static boolean firstPlayGuideShown;
    public DialogInterface youngModeDialog;
    private ShortVideoPlayerFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.sv_player_fragment_container);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        for (int id : new int[]{R.id.gtx, R.id.fx_short_video_like_anim_container}) {
            FrameLayout layer = new FrameLayout(this);
            layer.setId(id);
            root.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setContentView(root);
        fragment = (ShortVideoPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.sv_player_fragment_container);
        if (fragment == null) {
            fragment = com.zaltatro.shortvideoplay.app.SvPlayApplication.getInstance().getPluginApp().<ShortVideoPlayerFragment>loadResource(0, this, getIntent().getExtras()).toBlocking().single();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras()));
            getSupportFragmentManager().beginTransaction().add(R.id.sv_player_fragment_container, fragment).commitNow();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        de.greenrobot.event.EventBus.getDefault().post(new com.zaltatro.fanxing.shortvideo.player.event.WindowFocusChangeEvent(hasFocus));
    }

    public PlayerPresenter getPresenter() {
        return fragment == null ? null : (PlayerPresenter) fragment.getPresenter();
    }
}
