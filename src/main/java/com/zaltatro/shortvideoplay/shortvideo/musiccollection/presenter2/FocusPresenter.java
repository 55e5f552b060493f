/*
 * Runs one fetch at a time. start() is guarded by the loading flag, runs MusicVideosRequest on an
 * io thread and delivers the outcome on the main thread. Every outcome clears the flag, so calling
 * start() again retries. The view's validity is checked before the fetch starts and again before
 * each callback touches the view, because the view may be gone by the time the answer arrives.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.protocol.audio.AudioChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.request.MusicVideosRequest;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the song of the music videos tab and the first page of its videos off the main thread,
 * then hands both to the view as an AudioChangeEvent whose type is the song's audio type.
 */
public class FocusPresenter implements ListContract.Presenter {
    private final ListContract.View view;
    private final AudioEntity audio;
    private Subscription subscription;
    /**
     * This is true from start() until a result, error or completion arrives, and it keeps a second
     * start() from launching an overlapping fetch.
     */
    private boolean loading;

    public FocusPresenter(ListContract.View view, AudioEntity audio) {
        this.view = view;
        this.audio = audio;
        // The presenter registers with the view in its constructor, so the view holds its
        // presenter before start() is ever called.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        if (loading || audio == null || view.isViewInvalid()) {
            return;
        }
        loading = true;
        view.showLoading();
        subscription = Observable.create(new Observable.OnSubscribe<MusicVideosRequest.MusicVideosResult>() {
            @Override
            public void call(Subscriber<? super MusicVideosRequest.MusicVideosResult> subscriber) {
                // The request is synchronous and runs inside the subscription on the io scheduler;
                // audio_id is turned into a string by concatenating "".
                subscriber.onNext(new MusicVideosRequest().fetchVideos(audio.audio_id + "", audio.user_audio_id, 0, 1, 30, audio.album_audio_id, audio.hash));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<MusicVideosRequest.MusicVideosResult>() {
            @Override
            public void onCompleted() {
                loading = false;
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                if (!view.isViewInvalid()) {
                    view.onLoadError(-1, "数据获取失败，点击重试");
                }
            }

            @Override
            public void onNext(MusicVideosRequest.MusicVideosResult result) {
                loading = false;
                if (view.isViewInvalid()) {
                    return;
                }
                // The fetch fails when the result is missing, its code is non-zero, or it brings
                // neither a song nor videos. A result with only one of the two still counts as
                // success.
                if (result == null || result.getCode() != 0 || (result.getAudio() == null && result.getVideos() == null)) {
                    // The server code is reported when it is non-zero and -1 otherwise. For
                    // example, a null result or code 0 with no data gives -1, while code 5 gives
                    // 5.
                    view.onLoadError(result == null || result.getCode() == 0 ? -1 : result.getCode(), "数据获取失败，点击重试");
                    return;
                }
                // The song sent by the server is preferred, with the one passed in as fallback, so
                // the event's type comes from the newer entity when there is one.
                AudioEntity loaded = result.getAudio() != null ? result.getAudio() : audio;
                // Page index 1 marks this batch as the first page.
                view.bindMusicInfo(new AudioChangeEvent(loaded.audio_type, loaded, 1, result.getVideos(), result.hasNext(), result.getTotal()));
            }
        });
    }
}
