/*
 * Process-wide holder for the short-video player managers, reached through getInstance. Callers
 * pair retain and release to keep a reference count. pauseAndStop and releaseAll act only once
 * that count is zero or below. releaseAll then clears the sv player field at once and releases any
 * held players on an io thread; while references remain, it only clears the sv player's
 * first-frame listener.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.impl;

import android.os.Looper;

import com.zaltatro.common.player.kugouplayer.PlayController;
import com.zaltatro.fanxing.SvDecodeConfigHelper;
import com.zaltatro.fanxing.delegate.EmptyErrorAction1;
import com.zaltatro.fanxing.svcoreplayer.svplayer.SvMvPlayerManager;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.shortvideo.widget.SVPlayerManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 播放器池管理类
 */
public class PlayerPoolManager
{
    private static PlayerPoolManager instance;
    private SvMvPlayerManager mvPlayer;
    private SVPlayerManager svPlayer;
    /**
     * Raised by retain and lowered by release; any value at or below zero counts as no users.
     */
    private int refCount;
    private boolean released = false;
    private List<Object> cacheList;
    private boolean useSoftDecode = true;

    public PlayerPoolManager()
    {
        useSoftDecode = !SvDecodeConfigHelper.isSoftDecode();
        cacheList = new ArrayList<>();
    }

    public static PlayerPoolManager getInstance()
    {
        // The outer check skips the lock once the instance exists. The inner check, under the
        // lock, stops two threads that both saw null from each creating one.
        if(instance == null)
        {
            synchronized (PlayerPoolManager.class)
            {
                if(instance == null)
                {
                    instance = new PlayerPoolManager();
                }
            }
        }
        return instance;
    }

    public SVPlayerManager getSvPlayer()
    {
        // Created on first use and shared until releaseAll clears the field.
        if(svPlayer == null)
        {
            svPlayer = new SVPlayerManager();
        }
        return svPlayer;
    }

    public void retain()
    {
        refCount ++;
    }

    public void release()
    {
        refCount --;
    }

    public void pauseAndStop()
    {
        if(refCount <= 0)
        {
            if(mvPlayer != null)
            {
                // The mv player is set to mode 2, then paused before it is stopped.
                mvPlayer.setMode(2);
                mvPlayer.pausePlay();
                mvPlayer.stopPlay();
            }

            if(svPlayer != null)
            {
                svPlayer.stopPlay();
            }
        }
    }

    public void releaseAll()
    {
        if(refCount <= 0)
        {
            // The field is cleared on the calling thread before the async work, so a getSvPlayer
            // call right after builds a fresh manager while the old one is released in the
            // background.
            final SVPlayerManager oldSvPlayer = svPlayer;
            svPlayer = null;
            //耗时操作异步进行
            Observable.just(mvPlayer).subscribeOn(Schedulers.io()).subscribe(new Action1<SvMvPlayerManager>() {
                @Override
                public void call(SvMvPlayerManager svMvPlayerManager) {
                    FanxingLog.d("MediaCacheService", "call: " + Looper.myLooper());
                    if(svMvPlayerManager != null)
                    {
                        // Unlike svPlayer, mvPlayer is nulled on the io thread, after its release.
                        released = true;
                        svMvPlayerManager.release();
                        mvPlayer = null;
                    }

                    if(oldSvPlayer != null)
                    {
                        oldSvPlayer.release();
                    }
                }
            },new EmptyErrorAction1());
        }
        else
        {
            // The shared player is kept for the remaining users, but its first-frame listener is
            // cleared.
            if(svPlayer != null) {
                svPlayer.setFirstFrameListener((PlayController.OnFirstFrameRenderListener) null);
            }
        }
    }

    public boolean isHardwareDecodeEnabled(){
        // Asks the helper on every call rather than using the value computed in the constructor.
        return !SvDecodeConfigHelper.isSoftDecode();
    }

}
