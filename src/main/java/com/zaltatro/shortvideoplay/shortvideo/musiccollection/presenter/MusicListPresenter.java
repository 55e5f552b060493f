/*
 * Loads pages of videos made with one audio track, fetching on the IO scheduler, merging on the
 * main thread, then passing the result to a view through RxJava. loadData stops overlapping loads,
 * and requestPage chooses the page number. The page number carried back on the response sets
 * currentPage and hasMore, but only when the response succeeds. A response for page 1 also
 * supplies the audio details shown next to the list. onDestroy cancels the pending request and
 * clears the view, so later callbacks do nothing.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import android.os.Bundle;

import com.zaltatro.common.useraccount.utils.SubscriptionUtils;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.request.MusicVideosRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MusicListPresenter implements MusicListContract.AudioOpusPresenter {
    /**
     * Sent as the page size of every request; nothing in this class changes it.
     */
    private int pageSize = 30;
    /**
     * Last page shown successfully; a paging load asks for currentPage + 1.
     */
    private int currentPage = 1;
    private boolean loading = false;
    private boolean hasMore = false;
    /**
     * Read from the arguments under "music_list_type" and sent to the request as its list type.
     */
    private int listType = 0;
    private MusicListContract.AudioOpusView view;
    private Subscription loadSubscription;
    private AudioEntity audio;

    public MusicListPresenter(MusicListContract.AudioOpusView view, Bundle arguments, AudioEntity audio) {
        this.view = view;
        this.audio = audio;
        readArguments(arguments);
    }

    public void readArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Falls back to 0 when the key is missing.
        listType = bundle.getInt("music_list_type", 0);

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void loadData(final boolean refresh) {
        // A call is ignored while a load runs, after onDestroy (view is null), or while the view
        // reports it is loading.
        if (!loading) {
            if (view == null || view.isLoading()) {
                return;
            }
            loading = true;
            if (refresh) {
                view.detach();
            } else {
                view.showLoading();
            }
            requestPage(refresh);
        }
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onDestroy() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        view = null;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void setPage(int page) {
        this.currentPage = page;
    }

    @Override
    public int getPageSize() {
        return currentPage;
    }

    @Override
    public int getListType() {
        return listType;
    }

    public List<OpusInfo> getOpusList() {
        return view == null ? null : view.getOpusList();
    }

    private void requestPage(final boolean refresh) {
        // Drops any earlier pending request so a stale page cannot arrive after this one.
        SubscriptionUtils.unsubscribe(new Subscription[]{loadSubscription});
        final int page;
        if (refresh) {
            // A refresh always restarts at page 1. Paging requests currentPage + 1 and leaves
            // currentPage alone until the response succeeds.
            page = 1;
            currentPage = page;
        } else {
            page = currentPage + 1;
        }
        loadSubscription = Observable.just(Integer.valueOf(page)).subscribeOn(Schedulers.io()).map(new Func1<Integer, MusicVideosRequest.MusicVideosResult>() {
            public MusicVideosRequest.MusicVideosResult fetch(Integer currentPage) {
                MusicVideosRequest.MusicVideosResult result = new MusicVideosRequest().fetchVideos("" + audio.audio_id, audio.user_audio_id, listType, currentPage.intValue(), pageSize, audio.album_audio_id, audio.hash);
                if (result != null) {
                    // The requested page number is stored on the result through setPageSize, and
                    // handleResult reads it back through getPageSize as the page this result
                    // answers.
                    result.setPageSize(currentPage.intValue());
                }
                return result;
            }

            @Override
            public MusicVideosRequest.MusicVideosResult call(Integer pageNumber) {
                return fetch(pageNumber);
            }
        }).observeOn(AndroidSchedulers.mainThread()).map(new Func1<MusicVideosRequest.MusicVideosResult, MusicVideosRequest.MusicVideosResult>() {
            public MusicVideosRequest.MusicVideosResult merge(MusicVideosRequest.MusicVideosResult response) {
                // Only successful paging results are merged; a refresh replaces the list, so
                // duplicates are not checked.
                if (!(response == null || response.getCode() != 0 || refresh)) {
                    response.setVideos((ArrayList) mergeOpusList(getOpusList(), response.getVideos()));
                }
                return response;
            }

            @Override
            public MusicVideosRequest.MusicVideosResult call(MusicVideosRequest.MusicVideosResult response) {
                return merge(response);
            }
        }).subscribe(new Subscriber<MusicVideosRequest.MusicVideosResult>() {
            @Override
            public void onCompleted() {
                loading = false;
            }

            @Override
            public void onError(Throwable throwable) {
                loading = false;
                if (view != null && !view.isLoading()) {
                    view.showError(-1, "加载数据失败，点击重试");
                }
            }

            public void handleResult(MusicVideosRequest.MusicVideosResult response) {
                if (view != null && !view.isLoading()) {
                    int code = -1;
                    if (response != null && response.getCode() == 0) {
                        // On success for page 2, currentPage becomes 2 and showList is told this
                        // is not the first page; the audio details are shown only for page 1.
                        currentPage = response.getPageSize();
                        hasMore = response.hasNext();
                        view.showList(response.getPageSize() == 1, response.getPageSize(), response.getVideos());
                        if (currentPage == 1) {
                            view.showAudio(response.getAudio());
                        }
                        return;
                    }
                    // A null response keeps -1 as the code passed to showError.
                    if (response != null) {
                        code = response.getCode();
                    }
                    view.showError(code, "加载数据失败，点击重试");
                }
            }

            @Override
            public void onNext(MusicVideosRequest.MusicVideosResult response) {
                handleResult(response);
            }
        });
    }

    // Items already shown are replaced in place by their fresh copies and dropped from the new page.
    private List<OpusInfo> mergeOpusList(List<OpusInfo> opusList, ArrayList<OpusInfo> newList) {
        // A null or empty page, or an empty shown list, comes back unchanged.
        if (newList == null || newList.isEmpty() || opusList.isEmpty()) {
            return newList;
        }
        Iterator<OpusInfo> it = newList.iterator();
        while (it.hasNext()) {
            OpusInfo opus = it.next();
            if (opus != null) {
                // Matching relies on OpusInfo.equals. A matched item overwrites the shown entry in
                // the list the view returned, and it is removed from the page about to be
                // appended.
                int idx = opusList.indexOf(opus);
                if (idx >= 0) {
                    opusList.set(idx, opus);
                    it.remove();
                }
            }
        }
        return newList;
    }
}
