/*
 * Loads the video list for one audio and pushes it to a detail view. loadData runs the request on
 * an IO thread and delivers the result on the Android main thread. There the result becomes either
 * showDetail or showError. The loading flag blocks overlapping calls until a result or error
 * arrives. onDestroy cancels the pending subscription and drops the view, and every callback
 * checks the view first, so results that arrive after destroy are ignored.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import com.zaltatro.common.useraccount.utils.SubscriptionUtils;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.request.MusicVideosRequest;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.request.MusicVideosRequest.MusicVideosResult;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MusicDetailPresenterImpl implements MusicDetailContract.MusicDetailPresenter
{
    private MusicDetailContract.MusicDetailView view;
    private Subscription subscription;
    private boolean loading = false;
    /**
     * Passed as the page argument of every fetch; nothing in this class changes it from 0.
     */
    private int page = 0;

    private AudioEntity audio;


    public MusicDetailPresenterImpl(MusicDetailContract.MusicDetailView view, AudioEntity audio)
    {
        this.view = view;
        this.audio = audio;
    }


    @Override
    public void loadData()
    {
        // A second call while a request is in flight is ignored, not queued.
        if ( loading ) return;
        if ( view == null || view.isDestroyed() ) return;

        loading = true;

        view.showLoading();

        // Drops any earlier subscription so a stale response cannot reach the view.
        SubscriptionUtils.unsubscribe(new Subscription[]{subscription});
        subscription = Observable.create(new Observable.OnSubscribe<MusicVideosResult>()
        {
            @Override
            public void call(Subscriber<? super MusicVideosResult> subscriber)
            {
                // audio must be non-null here; audio_id is turned into a string by concatenation.
                MusicVideosResult result = new MusicVideosRequest()
                        .fetchVideos(audio.audio_id + "",
                                audio.user_audio_id, page, 1, 30, audio.album_audio_id, audio.hash);

                // Only onNext is emitted, never onCompleted, so loading is cleared in onNext and
                // onError rather than in onCompleted.
                subscriber.onNext(result);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MusicVideosResult>()
                {
                    @Override
                    public void onCompleted()
                    {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        loading = false;
                        if ( view == null || view.isDestroyed() ) return;

                        view.showError(-1, "数据获取失败，点击重试");
                    }

                    @Override
                    public void onNext(MusicVideosResult result)
                    {
                        // Cleared before the view check, so a destroyed view cannot leave the
                        // presenter stuck in the loading state.
                        loading = false;
                        if ( view == null || view.isDestroyed() ) return;

                        if ( result != null && result.getCode() == 0 )
                        {
                            // A success code that carries neither audio nor videos is still shown
                            // as a failure.
                            if ( result.getAudio() == null && result.getVideos() == null )
                            {
                                view.showError(-1, "数据获取失败，点击重试");
                            }
                            else
                            {
                                view.showDetail(result);
                            }
                        }
                        else
                        {
                            // A null result reports code -1; otherwise the result's own non-zero
                            // code is passed through, e.g. code 5 becomes showError(5, ...).
                            int errcode = result != null ? result.getCode() : -1;
                            view.showError(errcode, "数据获取失败，点击重试");
                        }
                    }
                });
    }


    @Override
    public void onCreate()
    {

    }

    @Override
    public void onResume()
    {

    }

    @Override
    public void onPause()
    {

    }

    @Override
    public void onDestroy()
    {
        if ( subscription != null && !subscription.isUnsubscribed() )
        {
            subscription.unsubscribe();
        }

        view = null;
    }
}
