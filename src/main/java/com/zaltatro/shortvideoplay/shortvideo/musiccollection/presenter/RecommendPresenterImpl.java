/*
 * Pages through recommended entries and feeds each page to a view. loadRecommend blocks
 * overlapping loads, sets the loading state and calls requestPage. requestPage fetches one page of
 * 30 on an IO thread, merges later pages against the view's current list on the main thread, and
 * then updates page, hasMore and the view. The page counter advances only after a successful
 * response, so a failed load-more retries the same page. onDestroy cancels the pending request and
 * drops the view.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import android.os.Bundle;

import com.zaltatro.common.useraccount.utils.SubscriptionUtils;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusRecommEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.request.FocusRecommendRequest;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.request.FocusRecommendRequest.FocusRecommendResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RecommendPresenterImpl implements FocusContract.RecommendPresenter
{
    private FocusContract.RecommendView view;
    private Subscription subscription;
    private boolean loading = false;
    /**
     * Last page shown successfully; a first-page request resets it to 1.
     */
    private int page = 1;
    /**
     * Copied from the last successful result's hasNext; it stays false until then.
     */
    private boolean hasMore = false;

    private int sourceType;


    public RecommendPresenterImpl(FocusContract.RecommendView view, Bundle arguments)
    {
        this.view = view;
        readArguments(arguments);
    }


    /**
     * With no key present, sourceType becomes 2; with a null Bundle it keeps its int default of 0.
     */
    public void readArguments(Bundle arguments)
    {
        if ( arguments != null )
        {
            sourceType = arguments.getInt("sourceType", 2);
        }
    }


    @Override
    public void loadRecommend(boolean isFirstPage)
    {
        if ( loading ) return;
        if ( view == null || view.isDestroyed() ) return;

        loading = true;

        if ( isFirstPage )
        {
            view.showLoading();
        }
        else
        {
            view.hideLoading();
        }

        requestPage(isFirstPage);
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


    @Override
    public boolean getHasMore()
    {
        return hasMore;
    }


    @Override
    public int getPageSize()
    {
        return 30;
    }



    /**
     * Returns null once onDestroy has cleared the view.
     */
    public List<FxMusicSvFocusRecommEntity> getRecommendList()
    {
        return view == null ? null : view.getRecommendList();
    }




    private void requestPage(final boolean isFirstPage)
    {
        // A first-page request always asks for page 1. Later requests ask for one past the last
        // successful page, e.g. after page 3 is shown the request is for page 4.
        int nextPage = 1;
        SubscriptionUtils.unsubscribe(new Subscription[]{subscription});
        if ( isFirstPage )
        {
            page = 1;
        }
        else
        {
            nextPage = page + 1;
        }
        // The fetch runs on the IO scheduler; observeOn moves the merge and the subscriber to the
        // main thread, where the view's list is read.
        subscription = Observable.just(Integer.valueOf(nextPage))
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, FocusRecommendResult>()
                {
                    @Override
                    public FocusRecommendResult call(Integer curpage)
                    {
                        FocusRecommendResult result = new FocusRecommendRequest().fetchPage(curpage, getPageSize());
                        if ( result != null )
                        {
                            // Stamps the requested page on the result so that onNext can store it
                            // as the new page counter.
                            result.setPage(curpage);
                        }
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<FocusRecommendResult, FocusRecommendResult>()
                {
                    // later pages replace entries already shown and keep only the new ones
                    @Override
                    public FocusRecommendResult call(FocusRecommendResult result)
                    {
                        if ( result != null && result.getCode() == 0 )
                        {
                            if ( !isFirstPage )
                            {
                                List<FxMusicSvFocusRecommEntity> list = mergeRecommend(getRecommendList(), result.getList());
                                // The cast holds because mergeRecommend always returns the
                                // ArrayList it was given.
                                result.setList((ArrayList<FxMusicSvFocusRecommEntity>) list);
                            }
                        }
                        return result;
                    }
                })
                .subscribe(new Subscriber<FocusRecommendResult>()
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

                        view.showError(-1, "加载数据失败，点击重试");
                    }

                    @Override
                    public void onNext(FocusRecommendResult result)
                    {
                        // loading is reset in onCompleted, which follows this single item from
                        // Observable.just.
                        if ( view == null || view.isDestroyed() ) return;

                        if ( result != null && result.getCode() == 0 )
                        {
                            page = result.getPage();
                            hasMore = result.hasNext();

                            // Passes true only for page 1, marking the list as a first page.
                            view.showRecommendList(result.getPage() == 1, result.getList());
                        }
                        else
                        {
                            // A null result reports -1; otherwise the result's own error code is
                            // passed on.
                            int errcode = result != null ? result.getCode() : -1;
                            view.showError(errcode, "加载数据失败，点击重试");
                        }
                    }
                });
    }


    /**
     * Finds entries already in oldList through indexOf, that is by equals. Each match overwrites
     * the old entry at its position and is removed from newList, so oldList changes in place and
     * the returned list keeps only unseen entries. Example: old [A, B] and new [B2, C], with B2
     * equal to B, gives old [A, B2] and returns [C]. Null entries are skipped and stay in the
     * result. A null or empty newList, or an empty oldList, returns newList untouched.
     */
    private List<FxMusicSvFocusRecommEntity> mergeRecommend(List<FxMusicSvFocusRecommEntity> oldList, ArrayList<FxMusicSvFocusRecommEntity> newList)
    {
        if ( newList == null || newList.isEmpty() ) return newList;
        if ( oldList.isEmpty() ) return newList;

        Iterator<FxMusicSvFocusRecommEntity> iterator = newList.iterator();
        while ( iterator.hasNext() )
        {
            FxMusicSvFocusRecommEntity item = iterator.next();
            if ( item == null ) continue;

            int position = oldList.indexOf(item);
            if ( position >= 0 )
            {
                oldList.set(position, item);
                iterator.remove();
            }
        }

        return newList;
    }


}
