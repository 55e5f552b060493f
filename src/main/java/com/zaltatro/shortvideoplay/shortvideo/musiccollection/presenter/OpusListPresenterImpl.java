/*
 * Loads pages of OpusInfo entries for one AudioEntity into an OpusListView, choosing a backend by
 * listType. Types 1 and 2 go through loadPageFallback, which builds a text from the audio's author
 * and title and calls MusicListRequest. Any other type calls MusicVideosRequest with the audio's
 * ids and hash. Both paths fetch on an IO thread, merge a load-more reply into the view's current
 * list on the main thread, then show the page or an error. firstPage sets which page a refresh
 * asks for, and a reply for that page is shown with the refresh flag set.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.common.useraccount.utils.SubscriptionHelper;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.request.MusicListRequest;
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

public class OpusListPresenterImpl implements OpusListContract.OpusListPresenter {
    private OpusListContract.OpusListView view;
    /**
     * Single handle shared by both load paths; each new load and onDestroy cancel it.
     */
    private Subscription subscription;

    /**
     * The page a refresh requests; setFirstPage changes it and also resets page.
     */
    private int firstPage = 1;
    /**
     * Set by loadData and cleared by the subscriber callbacks; while it is set, loadData does
     * nothing.
     */
    private boolean loading = false;
    /**
     * 1 or 2 selects loadPageFallback, and any other value selects MusicVideosRequest. It is read
     * from music_list_type with a default of 0.
     */
    private int listType = 0;
    private int page = firstPage;
    private boolean hasMore = false;
    private int sourceType;
    /**
     * Both fetches read its fields on the IO thread, so it must be non-null when a load runs;
     * setAudio replaces it for later loads.
     */
    private AudioEntity audio;

    public OpusListPresenterImpl(OpusListContract.OpusListView view, Bundle arguments, AudioEntity audio) {
        this.view = view;
        this.audio = audio;
        readArguments(arguments);
    }

    public void setAudio(AudioEntity audio) {
        this.audio = audio;
    }

    /**
     * A null bundle keeps listType and sourceType at 0; keys that are missing give 0 and 2.
     */
    public void readArguments(Bundle bundle) {
        if (bundle != null) {
            listType = bundle.getInt("music_list_type", 0);
            sourceType = bundle.getInt("sourceType", 2);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void loadData(boolean refresh) {
        // Refused while a load is running, after onDestroy, or while the view reports loading.
        if (loading || view == null || view.isLoading()) {
            return;
        }
        loading = true;
        if (refresh) {
            view.showLoading();
        } else {
            view.detach();
        }
        loadPage(refresh);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops pending callbacks, and the view is then dropped so any late path sees
        // null.
        if(subscription!=null
                && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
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
    public int getPageSize() {
        return 30;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void setFirstPage(int firstPage) {
        // Resetting page as well means the next load-more asks for firstPage + 1; for example,
        // setFirstPage(0) followed by a load-more requests page 1.
        this.firstPage = firstPage;
        this.page = firstPage;
    }

    @Override
    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public int getListType() {
        return listType;
    }

    public List<OpusInfo> getDataList(){
        return view==null?null:view.getOpusList();
    }

    private void loadPage(boolean refresh) {
        // listType 1 and 2 take the MusicListRequest path in loadPageFallback instead.
        if(listType==1||listType==2){
            loadPageFallback(refresh);
            return;
        }

        SubscriptionHelper.unsubscribe(new Subscription[]{subscription});
        final int requestPage;
        // A refresh starts at firstPage and resets page now, while a load-more asks for page + 1.
        // page moves only when onNext shows a successful reply, so with page 4 a failed load-more
        // keeps 4 and the retry asks for 5 again.
        if (refresh) {
            requestPage = firstPage;
            page = requestPage;
        } else {
            requestPage = page + 1;
        }

        subscription = Observable.just(requestPage).subscribeOn(Schedulers.io()).map(new Func1<Integer, MusicVideosRequest.MusicVideosResult>() {
            @Override
            public MusicVideosRequest.MusicVideosResult call(Integer pageNo) {
                // Runs on the IO thread, sending audio_id as a string and asking for 30 items per
                // page.
                MusicVideosRequest.MusicVideosResult result = new MusicVideosRequest().fetchVideos(audio.audio_id+"", audio.user_audio_id,
                        listType==1 ? 1 : 0, pageNo, 30, audio.album_audio_id, audio.hash);
                if(result!=null){
                    // The page number is kept through setPageSize and read back in onNext with
                    // getPageSize.
                    result.setPageSize(pageNo);
                }
                return result;
            }
        }).observeOn(AndroidSchedulers.mainThread()).map(new Func1<MusicVideosRequest.MusicVideosResult, MusicVideosRequest.MusicVideosResult>() {
            @Override
            public MusicVideosRequest.MusicVideosResult call(MusicVideosRequest.MusicVideosResult result) {
                // Load-more replies are merged here, on the main thread, so the view's list is
                // edited on that thread.
                if(result!=null
                        && result.getCode()==0
                        && !refresh){
                    List<OpusInfo> merge = mergeList(getDataList(), result.getVideos());
                    result.setVideos((ArrayList<OpusInfo>) merge);
                }
                return result;
            }
        }).subscribe(new Subscriber<MusicVideosRequest.MusicVideosResult>() {
            @Override
            public void onCompleted() {
                loading = false;
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                // No error is shown once the view is gone or while it reports loading.
                if(view==null
                        || view.isLoading()){
                    return;
                }
                view.showError(-1, "加载数据失败，点击重试");
            }

            @Override
            public void onNext(MusicVideosRequest.MusicVideosResult musicVideosResult) {
                loading = false;
                if(view==null
                        || view.isLoading()){
                    return;
                }
                
                // A null reply or a nonzero code is treated as an error; a null reply reports code
                // -1.
                if(musicVideosResult==null
                        || musicVideosResult.getCode()!=0){
                    int code = musicVideosResult != null ? musicVideosResult.getCode() : -1;
                    view.showError(code, "加载数据失败，点击重试");
                }else{
                    page = musicVideosResult.getPageSize();
                    hasMore = musicVideosResult.hasNext();
                    // The first argument is true when the loaded page equals firstPage; the
                    // reply's total is passed as well.
                    view.showList(musicVideosResult.getPageSize()==firstPage, musicVideosResult.getTotal(), musicVideosResult.getVideos());
                    // Audio details are shown only with page 1.
                    if(page==1){
                        view.showAudio(musicVideosResult.getAudio());
                    }
                }
            }
        });
    }

    private void loadPageFallback(boolean refresh) {
        // Also cancels a request from loadPage, since both paths share the same subscription.
        SubscriptionHelper.unsubscribe(new Subscription[]{subscription});
        final int requestPage;
        if (refresh) {
            requestPage = firstPage;
            page = requestPage;
        } else {
            requestPage = page + 1;
        }

        // Here page advances before the request is sent; a failed load-more sets it back to the
        // page before requestPage.
        page = requestPage;
        subscription = Observable.just(requestPage).subscribeOn(Schedulers.io()).map(new Func1<Integer, MusicListRequest.MusicListResponse>() {
            @Override
            public MusicListRequest.MusicListResponse call(Integer pageNo) {
                MusicListRequest _request = new MusicListRequest();
                // The text is author_name, followed by "-" and audio_name when the title is
                // non-empty; author X with title Y gives X-Y, and an empty title gives just X.
                StringBuilder sb = new StringBuilder(audio.author_name);
                if(!TextUtils.isEmpty(audio.audio_name)){
                    sb.append("-");
                    sb.append(audio.audio_name);
                }
                // Passes listType and sourceType along, with 30 items per page.
                MusicListRequest.MusicListResponse result = _request.fetchList(sb.toString(), audio.album_audio_id+"", listType, pageNo, 30, audio.audio_id+"", sourceType);
                if(result!=null){
                    result.setPageSize(pageNo);
                }
                return result;
            }
        }).observeOn(AndroidSchedulers.mainThread()).map(new Func1<MusicListRequest.MusicListResponse, MusicListRequest.MusicListResponse>() {
            @Override
            public MusicListRequest.MusicListResponse call(MusicListRequest.MusicListResponse result) {
                if(result!=null
                        && result.getCode()==0
                        && !refresh){
                    List<OpusInfo> merge = mergeList(getDataList(), result.getList());
                    result.setList((ArrayList<OpusInfo>) merge);
                }
                return result;
            }
        }).subscribe(new Subscriber<MusicListRequest.MusicListResponse>() {
            @Override
            public void onCompleted() {
                loading = false;
            }

            @Override
            public void onError(Throwable e) {
                loading = false;
                if (!refresh) {
                    // Example: with page 2, a load-more sets page to 3 before sending; on error
                    // page returns to 2, so the retry asks for 3 again.
                    page = requestPage - 1;
                }
                if(view==null
                        || view.isLoading()){
                    return;
                }
                view.showError(-1, "加载数据失败，点击重试");
            }

            @Override
            public void onNext(MusicListRequest.MusicListResponse musicListResponse) {
                // On this path loading is cleared only by onCompleted, not here.
                if(view==null
                        || view.isLoading()){
                    return;
                }

                if(musicListResponse == null || musicListResponse.getCode()!=0){
                    if (!refresh) {
                        // A nonzero code on a load-more rolls page back the same way.
                        page = requestPage - 1;
                    }
                    int code = musicListResponse !=null ? musicListResponse.getCode() : -1;
                    view.showError(code, "加载数据失败，点击重试");
                }else{
                    page = musicListResponse.getPageSize();
                    hasMore = musicListResponse.hasNext();
                    // The total is passed as 0 on this path.
                    view.showList(musicListResponse.getPageSize()==firstPage, 0, musicListResponse.getList());
                }
            }
        });
    }

    /**数据融合
     * @param o1 原始数据
     * @param o2 新增数据
     * @return 融合后的新数据*/
    private List<OpusInfo> mergeList(List<OpusInfo> o1, ArrayList<OpusInfo> o2) {
        // Entries already shown (compared by equals) are replaced in place in the view's list and
        // removed from the reply, so only unseen items are returned. Example: shown [A,B] and
        // reply [B,C] return [C].
        if (o2 != null && !o2.isEmpty() && !o1.isEmpty()) {
            Iterator<OpusInfo> iterator = o2.iterator();
            while (iterator.hasNext()) {
                OpusInfo item = iterator.next();
                if (item != null) {
                    int index = o1.indexOf(item);
                    if(index>=0){
                        o1.set(index, item);
                        iterator.remove();
                    }
                }
            }
        }
        return o2;
    }
}
