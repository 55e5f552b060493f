/*
 * Hosts the short-video player screen and hands its work to a PlayerPresenter built in onCreate
 * from a PlayerContext. The play arguments come from saved state when present, otherwise from the
 * fragment arguments, and reach the presenter in onViewCreated. On save they are refreshed with
 * the loaded count and the current index, so a recreated fragment resumes at the same place.
 * Lifecycle calls go straight to the presenter, and EventBus main-thread handlers turn focus,
 * share, gesture and guide events into presenter events or stat reports. Once the window has
 * focus, a SystemViewStateManager starts tracking the navigation bar height and publishes it to
 * other views.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zaltatro.common.base.page.PageInfo;
import com.zaltatro.fanxing.SvDecodeConfigHelper;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.event.ShareItemClickEvent;
import com.zaltatro.fanxing.shortvideo.player.event.WXShareCompleteEvent;
import com.zaltatro.fanxing.shortvideo.player.event.WindowFocusChangeEvent;
import com.zaltatro.fanxing.shortvideo.player.mvp.core.PlayerContext;
import com.zaltatro.fanxing.shortvideo.player.mvp.event.PlayerEvent;
import com.zaltatro.fanxing.shortvideo.player.mvp.presenter.IPlayerPresenter;
import com.zaltatro.fanxing.shortvideo.player.ui.PlayerPresenterProvider;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.fanxing.util.NavigationBarUtil;
import com.zaltatro.gdx.shortvideo.download.SVLikeAnimDownloadManager;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.conmon.util.viewstate.NavigationBarStateChangedEvent;
import com.zaltatro.shortvideoplay.conmon.util.viewstate.SystemViewStateListener;
import com.zaltatro.shortvideoplay.conmon.util.viewstate.SystemViewStateManager;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVUserOperationEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.ShowSVFirstExitGuideEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerState;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PlayStatParams;

import de.greenrobot.event.EventBus;

@PageInfo(id = 641269331)
public class ShortVideoPlayerFragment extends BaseFragment implements PlayerPresenterProvider {
    /**
     * Created in onCreate, before any view callback or event handler below reads it.
     */
    private PlayerPresenter presenter;
    /**
     * Unless restored from saved state, this is the same Bundle object as getArguments(), so the
     * index values written in saveSessionInfo also land in the fragment arguments.
     */
    private Bundle playArguments;
    /**
     * Runs tasks on the looper from getWorkLooper(); onDestroy clears its queue and nulls it.
     */
    private Handler workHandler;
    private SystemViewStateManager viewStateManager;
    /**
     * Last focus value from WindowFocusChangeEvent; it starts false, so onResume builds the view
     * state manager only after a focused event has arrived at least once.
     */
    private boolean hasWindowFocus;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlayerContext arg = new PlayerContext(getActivity(), savedInstanceState);
        presenter = new PlayerPresenter(arg);
        // A bundle saved under SAVE_ARG_KEY wins over getArguments(), so a recreated fragment
        // restores the position written by saveSessionInfo instead of the initial one.
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVE_ARG_KEY)) {
            playArguments = savedInstanceState.getBundle(SAVE_ARG_KEY);
        } else {
            playArguments = getArguments();
        }

        initLikeAnimCheck();

        // SOFT_INPUT_ADJUST_NOTHING stops the keyboard from resizing or panning the window, so the
        // player layout stays fixed while an input is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_short_video_player, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(presenter != null) {
            // The presenter gets the play arguments only once the view exists, after onCreate has
            // chosen between saved and initial arguments.
            presenter.onPlayerCreate(playArguments);
        }
    }


    private static final String SAVE_ARG_KEY = "key.save.player.frag.info";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveSessionInfo(outState);
    }

    /**
     * When playArguments is null nothing is saved, and on recreation onCreate falls back to
     * getArguments().
     */
    private void saveSessionInfo(Bundle outState) {
        if (playArguments != null) {
            // If the presenter has no PlayerState, the bundle is still saved but keeps its old
            // index values.
            PlayerState state = (PlayerState) presenter.getComponent(PlayerState.class);
            if (state != null) {
                int loadedCount = state.getLoadedCount();
                int curPosition = state.getCurrentIndex();

                // The loaded count goes under the page-index key and the current index under the
                // position key; for example, with 20 items loaded and item 7 showing, the bundle
                // holds 20 and 7.
                playArguments.putInt("key.page.index", loadedCount);
                playArguments.putInt("key.position", curPosition);
                FanxingLog.log("dbg ShortVideoPlayerFragment onSaveInstanceState " + playArguments + " pageIndex=" + loadedCount + " curPosition =" + curPosition);
            }
            outState.putBundle(SAVE_ARG_KEY, playArguments);
        }
    }
    @Override
    public void finish() {
        if(presenter != null){
            // Event 303 reaches the presenter before the base finish runs.
            presenter.sendEvent(303);
        }
        super.finish();
    }

    private void initLikeAnimCheck() {
        //检查点赞动画素材更新
        SVLikeAnimDownloadManager.getInstance();
        workHandler = new Handler(getWorkLooper());
        workHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SVLikeAnimDownloadManager.getInstance().compareAnimResVersion();
            }
        }, 3000);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        // The manager is built lazily and at most once per fragment: here if focus has already
        // arrived, otherwise in the WindowFocusChangeEvent handler.
        if (hasWindowFocus) {
            if(viewStateManager == null) {
                initViewStateManager();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        // The manager exists only if the window gained focus at some point, so it may still be
        // null here.
        if(viewStateManager != null) {
            viewStateManager.release();
        }

        if(workHandler != null) {
            // Removing all callbacks cancels the like-animation check if its 3000 ms delay has not
            // yet passed.
            workHandler.removeCallbacksAndMessages(null);
            workHandler = null;
        }
    }

    public void onEventMainThread(ShowSVFirstExitGuideEvent event) {
        if (presenter != null) {
            presenter.sendEvent(105);
        }
    }

    public void onEventMainThread(WindowFocusChangeEvent event) {
        if (presenter != null) {
            PlayerState state = (PlayerState) presenter.getComponent(PlayerState.class);
            if (state != null) {
                // The player state stores the inverse of focus, so losing focus marks the player
                // as window-unfocused.
                state.setWindowUnfocused(!event.mFocus);
            }
        }
        this.hasWindowFocus = event.mFocus;
        if (event.mFocus) {
            if(viewStateManager == null) {
                initViewStateManager();
            }
        }
    }


    private void initViewStateManager() {
        // Called only after the window has gained focus; the listener writes the bar height into
        // the static NavigationBarUtil.navigationBarHeight and then posts
        // NavigationBarStateChangedEvent, so subscribers read an up-to-date value.
        viewStateManager = new SystemViewStateManager();
        viewStateManager.init();
        viewStateManager.register(getActivity(), new SystemViewStateListener() {
            @Override
            public void onInitFinished() {
                FanxingLog.logWithTag("ShortVideoPlayerFragment", " SystemViewStateManager onInitFinished");
                // The first result gets the same handling as a later bar change: update the shared
                // height, then announce it.
                NavigationBarUtil.navigationBarHeight = viewStateManager.getNavigationBarHeight();
                FanxingLog.logWithTag("ShortVideoPlayerFragment", " SystemViewStateManager  navigationBarHeight=" + NavigationBarUtil.navigationBarHeight);
                EventBus.getDefault().post(new NavigationBarStateChangedEvent());
            }

            @Override
            public void onKeyboardStateChanged(int state, int keyboardHeight) {
                FanxingLog.logWithTag("ShortVideoPlayerFragment", " SystemViewStateManager state=" + state + "  keyboardHeight=" + keyboardHeight);
            }

            @Override
            public void onNavigationBarStateChanged(int state, int navigationBarHeight) {
                FanxingLog.logWithTag("ShortVideoPlayerFragment", " SystemViewStateManager state=" + state + "  navigationBarHeight=" + navigationBarHeight);
                NavigationBarUtil.navigationBarHeight = navigationBarHeight;
                EventBus.getDefault().post(new NavigationBarStateChangedEvent());
            }
        });
    }

    public void onEventMainThread(SVUserOperationEvent event) {
        if (event != null) {
            if (presenter != null) {
                PlayerEvent playerEvent = new PlayerEvent();
                // The raw motion event from SVUserOperationEvent travels as the payload of a
                // type-108 player event.
                playerEvent.type = 108;
                playerEvent.payload = event.motionEvent;
                presenter.postEvent(playerEvent);
            }
        }
    }

    public void onEventMainThread(SvDecodeConfigHelper.SvDecodeInitEvent event) {
        if (event != null) {
            SvDecodeConfigHelper.applyDecodeConfig();
        }
    }

    public void onEventMainThread(com.zaltatro.fanxing.shortvideo.player.event.ShareItemClickEvent event) {
        if (event != null) {
            if (presenter != null) {
                PlayerState state = (PlayerState) presenter.getComponent(PlayerState.class);
                String opusId = state.getCurrentOpusId();

                // The rank is sent to the report as its decimal string.
                String isIng = "" + state.getRank();
                OpusInfo currentOpus = state.getCurrentOpus();
                // Share type 6 only sends a UMS copy-link report, and types 0 and 1 only post
                // event 307 to the presenter. Whatever the type, the share statistics below still
                // run whenever an opus is loaded.
                if (event.shareType == 6) {
                    UmsReporter.reportEvent(getActivity().getApplicationContext(), "fx3_short_video_play_share_copylink", null, opusId, isIng, PlayStatParams.build(currentOpus));
                } else if (event.shareType == 1 || event.shareType == 0) {
                    PlayerEvent playerEvent = new PlayerEvent();
                    playerEvent.type = 307;
                    presenter.postEvent(playerEvent);
                }
                if (currentOpus != null) {
                    // The source passed to the share statistics is mapped from the same rank used
                    // in the UMS report.
                    com.zaltatro.android.stat.share.ShareStatistics.report(2, currentOpus.id, com.zaltatro.android.stat.share.ShareStatistics.mapSource(state.getRank()));

                }
            }
        }
    }

    public void onEventMainThread(WXShareCompleteEvent event) {
        if (event != null) {
            PlayerEvent playerEvent = new PlayerEvent();
            // Each WXShareCompleteEvent becomes player event 308.
            playerEvent.type = 308;
            presenter.postEvent(playerEvent);
        }
    }

    @Override
    public IPlayerPresenter getPresenter() {
        return presenter;
    }

}
