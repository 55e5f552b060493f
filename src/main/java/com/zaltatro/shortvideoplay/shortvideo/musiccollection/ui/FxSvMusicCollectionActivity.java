/*
 * Hosts the music-collection screen. On devices that cannot play short video it shows a toast and
 * finishes; otherwise it registers with EventBus, attaches the main fragment once, and refreshes
 * the record entry after FanxingBootstrap finishes initialising. Resume and pause show and hide
 * the record entry and register and unregister with DownloadManager, and the back key and activity
 * results are passed to the main fragment. buildArguments and start build the Bundle and Intent
 * that the fragments later read as their arguments.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zaltatro.android.app.swipeback.KGSwipeBackActivity;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.base.page.PageId;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.device.DeviceCompat;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.fanxing.FanxingBootstrap;
import com.zaltatro.fanxing.event.SystemConfigUpdateEvent;
import com.zaltatro.fanxing.shortvideo.RecordEntryHelper;
import com.zaltatro.fanxing.shortvideo.ShortVideoHelper;
import com.zaltatro.fanxing.shortvideo.download.DownloadManager;
import com.zaltatro.fanxing.shortvideo.event.RecordEntryConfigEvent;
import com.zaltatro.shortvideoplay.R;

import de.greenrobot.event.EventBus;

@PageId(id = 311410662)
public class FxSvMusicCollectionActivity extends KGSwipeBackActivity {
    private FxSvMusicCollectionMainFragment mainFragment;

    /**
     * Writes the keys "songName", "singer" and "hash" that RelatedVideoPresenter.loadArguments
     * also reads. "trackName" is always empty, and showPlayIcon is stored under "sourceType".
     */
    public static Bundle buildArguments(String dtSongId, String dtShareContent, String author, String audioName, String hash, String icon, int showPlayIcon) {
        Bundle arguments = new Bundle();
        arguments.putString("audio_id", dtSongId);
        arguments.putString("user_audio_id", dtShareContent);
        arguments.putString("songName", audioName);
        arguments.putString("trackName", "");
        arguments.putString("singer", author);
        arguments.putString("hash", hash);
        arguments.putString("albumUrl", icon);
        arguments.putInt("sourceType", showPlayIcon);
        return arguments;
    }

    public static void start(Context context, Bundle arguments) {
        Intent intent = new Intent(context, FxSvMusicCollectionActivity.class);
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        // Android needs NEW_TASK when an activity is started from a context that is not an
        // Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In this branch the activity finishes without registering on EventBus or inflating its
        // layout.
        if (DeviceCompat.isShortVideoUnsupported()) {
            ToastUtil.show(KGCommonApplication.getContext(), "您的机器不支持短视频播放功能");
            finish();
        } else {
            EventBus.getDefault().register(this);
            setContentView(R.layout.d);
            enableRxLifeDelegate();
            // After the activity is recreated, the fragment manager has already restored the
            // fragment, so it is looked up first to avoid adding a second copy; only a new one
            // gets the launching intent's extras.
            mainFragment = (FxSvMusicCollectionMainFragment) getSupportFragmentManager().findFragmentById(R.id.ahc);
            if (mainFragment == null) {
                mainFragment = FxSvMusicCollectionMainFragment.newInstance();
                mainFragment.setArguments(getIntent().getExtras());
                replaceFragment(getSupportFragmentManager(), mainFragment, R.id.ahc);
            }
            // The callback may run after the user has left, so it checks isFinishing before it
            // refreshes.
            FanxingBootstrap.ensureInit(getApplicationContext(), new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        RecordEntryHelper.refresh(FxSvMusicCollectionActivity.this);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers only when downloads are enabled, while onPause always unregisters.
        if (ShortVideoHelper.getInstance().isDownloadEnabled()) {
            DownloadManager.getInstance().register(this, 2);
        }
        RecordEntryHelper.show(this, 4);
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordEntryHelper.hide(4);
        DownloadManager.getInstance().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // The main fragment gets the first chance to consume the back press
        if (mainFragment != null && mainFragment.isBackHandledByFocusTab()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Returns without action for a null manager or fragment or a frame id of -1, and uses the
     * fragment's class name as its tag. commitAllowingStateLoss lets the transaction run after
     * state has been saved, but the transaction is not restored if the activity is recreated, and
     * any exception is only logged.
     */
    public void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        if (fragmentManager == null || fragment == null || frameId == -1) {
            return;
        }
        try {
            String tag = fragment.getClass().getName();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(frameId, fragment, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            DebugLog.e(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mainFragment != null) {
            mainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        com.zaltatro.common.CallbackRegistry.getInstance(activityContext).setCallback((com.zaltatro.common.CallbackRegistry.Callback) null);
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A system config update shows the record entry again and refreshes its contents.
     */
    public void onEventMainThread(SystemConfigUpdateEvent event) {
        RecordEntryHelper.show(this, 4);
        RecordEntryHelper.refresh(this);
    }

    public void onEventMainThread(RecordEntryConfigEvent event) {
    }
}
