/*
 * Loads pages of works tied to one audio track for a list view, running the network request on the
 * IO scheduler and delivering the result on the Android main thread through RxJava. loadData is
 * the entry point: it checks the loading flag and the view's own loading state, then requestPage
 * picks a page number, fetches that page, merges it against what the view already shows, and hands
 * it to the view. currentPage and hasMore change only on a successful response, so a failed
 * request leaves paging where it was. onDestroy cancels the pending request and drops the view,
 * and after that results and errors are ignored.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.common.useraccount.utils.SubscriptionUtils;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.request.MusicListRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AudioOpusPresenter implements MusicListContract.MusicListPresenter {
    private MusicListContract.MusicListView view;
    private Subscription loadSubscription;
    private AudioEntity audio;
    private int firstPage = 1;
    /**
     * Set when a load starts and cleared in onCompleted or onError, so a second loadData call does
     * nothing until the running request finishes.
     */
    private boolean loading = false;
    /**
     * Last page shown successfully; a paging load asks for currentPage + 1.
     */
    private int currentPage = firstPage;
    private boolean hasMore = false;
    /**
     * Sort order sent with every request and returned by getListType; nothing in this class
     * changes it from 1.
     */
    private int sortType = 1;
    private int sourceType;

    public AudioOpusPresenter(MusicListContract.MusicListView view, Bundle arguments, AudioEntity audio) {
        this.view = view;
        this.audio = audio;
        readArguments(arguments);
    }

    public void readArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Falls back to 2 when the key is missing; sourceType stays 0 when no Bundle was given at
        // all.
        sourceType = bundle.getInt("sourceType", 2);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void loadData(final boolean refresh) {
        // A call is dropped without effect while a load runs, after onDestroy (view is null), or
        // while the view reports it is loading.
        if (!loading) {
            if (view == null || view.isLoading()) {
                return;
            }
            loading = true;
            if (refresh) {
                view.showLoading();
            } else {
                view.detach();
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
        this.firstPage = page;
    }

    @Override
    public void setFirstPage(int firstPage) {
        if (firstPage > this.firstPage) {
            this.currentPage = firstPage;
        }
    }

    @Override
    public int getPageSize() {
        return 30;
    }

    @Override
    public int getPage() {
        return currentPage;
    }

    @Override
    public int getListType() {
        return sortType;
    }

    public List<OpusInfo> getOpusList() {
        return view == null ? null : view.getList();
    }

    private void requestPage(final boolean refresh) {
        // Cancels an earlier request that is still pending, so its result cannot arrive after this
        // one.
        SubscriptionUtils.unsubscribe(new Subscription[]{loadSubscription});
        final int page;
        // A refresh restarts at firstPage and resets currentPage at once. Paging asks for the next
        // page without moving currentPage: with currentPage 3 it requests page 4, and currentPage
        // stays 3 until the response succeeds.
        if (refresh) {
            page = firstPage;
            currentPage = page;
        } else {
            page = currentPage + 1;
        }
        loadSubscription = Observable.just(Integer.valueOf(page)).subscribeOn(Schedulers.io()).map(new Func1<Integer, MusicListRequest.MusicListResponse>() {
            public MusicListRequest.MusicListResponse fetch(Integer currentPage) {
                MusicListRequest request = new MusicListRequest();
                // The query text is the author name, with "-" and the audio name appended when
                // there is one, so author "A" and name "B" give "A-B"; a null author_name makes
                // the StringBuilder constructor throw, and that ends in onError.
                StringBuilder param = new StringBuilder(audio.author_name);
                if (!TextUtils.isEmpty(audio.audio_name)) {
                    param.append("-");
                    param.append(audio.audio_name);
                }

                // Uses the same page size of 30 that getPageSize reports; the requested page is
                // stamped onto the response so handleResult knows which page it answers.
                MusicListRequest.MusicListResponse response = request.fetchList(param.toString(), "" + audio.album_audio_id, sortType, currentPage, 30, "" + audio.audio_id, sourceType);
                if (response != null) {
                    response.setPage(currentPage.intValue());
                }
                return response;
            }

            @Override
            public MusicListRequest.MusicListResponse call(Integer pageNumber) {
                return fetch(pageNumber);
            }
        }).observeOn(AndroidSchedulers.mainThread()).map(new Func1<MusicListRequest.MusicListResponse, MusicListRequest.MusicListResponse>() {
            public MusicListRequest.MusicListResponse merge(MusicListRequest.MusicListResponse response) {
                // Only a successful paging response is merged, because a refresh replaces the
                // whole list and has nothing to be compared against.
                if (!(response == null || response.getCode() != 0 || refresh)) {
                    response.setList((ArrayList) mergeOpusList(getOpusList(), response.getList()));
                }
                return response;
            }

            @Override
            public MusicListRequest.MusicListResponse call(MusicListRequest.MusicListResponse response) {
                return merge(response);
            }
        }).subscribe(new Subscriber<MusicListRequest.MusicListResponse>() {
            @Override
            public void onCompleted() {
                loading = false;
            }

            @Override
            public void onError(Throwable throwable) {
                loading = false;
                // Failures reach the view as code -1, unless the view is gone or is busy loading.
                if (view != null && !view.isLoading()) {
                    view.showError(-1, "加载数据失败，点击重试");
                }
            }

            public void handleResult(MusicListRequest.MusicListResponse response) {
                if (view != null && !view.isLoading()) {
                    int code = -1;
                    // On success the response's page becomes currentPage, and showList replaces
                    // the list when that page equals firstPage.
                    if (response != null && response.getCode() == 0) {
                        currentPage = response.getPage();
                        hasMore = response.hasNext();
                        view.showList(response.getPage() == firstPage, response.getList());
                        return;
                    }
                    // A null response keeps code -1, while a failed response passes its own code
                    // to showError.
                    if (response != null) {
                        code = response.getCode();
                    }
                    view.showError(code, "加载数据失败，点击重试");
                }
            }

            @Override
            public void onNext(MusicListRequest.MusicListResponse response) {
                handleResult(response);
            }
        });
    }

    // Items already shown are replaced in place by their fresh copies and dropped from the new page.
    private List<OpusInfo> mergeOpusList(List<OpusInfo> opusList, ArrayList<OpusInfo> newList) {
        // A null or empty new page, or an empty shown list, is returned unchanged.
        if (newList == null || newList.isEmpty() || opusList.isEmpty()) {
            return newList;
        }
        Iterator<OpusInfo> it = newList.iterator();
        while (it.hasNext()) {
            OpusInfo opus = it.next();
            if (opus != null) {
                // indexOf uses OpusInfo.equals to find a match. opusList is the object returned by
                // view.getList(), so set() changes it directly. Example: shown [A, B] and new [B',
                // C] give shown [A, B'] and a returned page of [C].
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
