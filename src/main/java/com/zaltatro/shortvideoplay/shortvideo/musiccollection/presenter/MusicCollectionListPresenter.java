/*
 * Shows a grid of short videos for one music track and hands them to the adapter in fixed-size
 * batches, taken from a queue of videos already loaded but not yet shown. Data comes from a
 * MusicListContract presenter, or from a preloaded AudioChangeEvent, and goes through setListData.
 * setListData fills the queue and moves one batch of requestCount items into the adapter. The
 * "more" button either shows the next queued batch or asks the page presenter for another page.
 * Two EventBus events from the player page keep the grid in step: one scrolls toward the video
 * being played and the other appends pages the player loaded. bindRecyclerView creates the adapter
 * and starts loading, and onDestroy undoes the bus registration made in the constructor.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zaltatro.android.common.delegate.BaseDelegate;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.utils.RecyclerScrollListener;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.fanxing.core.common.network.NetworkHelper;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.FanxingBootstrap;
import com.zaltatro.fanxing.livelist.ShortVideoPlayerLauncher;
import com.zaltatro.fanxing.shortvideo.ShortVideoHelper;
import com.zaltatro.fanxing.shortvideo.browse.BrowseReporter;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.fanxing.shortvideo.entity.BrowesDepthEntity;
import com.zaltatro.fanxing.shortvideo.player.mvp.cache.SvDataChangeEvent;
import com.zaltatro.fanxing.shortvideo.player.mvp.cache.SvPlayChangeEvent;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.ums.util.ClickUtil;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.fanxing.widget.PullToRefreshRecyclerView;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter.MusicCollectionAdapter2;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.host.FocusParentFragment;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.MusicListContract;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.MusicListPagePresenter;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.protocol.audio.AudioChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui.FxSvMusicCollectionFirstFragment;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui.FxSvMusicCollectionMainFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class MusicCollectionListPresenter extends BaseDelegate implements MusicListContract.View2 {
   private PullToRefreshRecyclerView refreshLayout;
   private RecyclerView recyclerView;
   private MusicCollectionAdapter2 adapter;
   /**
    * Videos received from pages but not yet handed to the adapter; takeNextBatch removes from the
    * head, so the adapter gets them in arrival order.
    */
   private LinkedList<OpusInfo> cachedOpusList=new LinkedList<>();
   private boolean loading = false;
   private boolean isRefreshing = false;
   /**
    * Receives Message updates; stays null unless the delegate is a
    * FxSvMusicCollectionFirstFragment inside a FxSvMusicCollectionMainFragment, and then parent
    * messages and opening the player are skipped.
    */
   private FocusParentFragment mainFragment;
   private AudioChangeEvent musicSource;
   private Bundle arguments;
   private BrowseReporter browseReporter;
   /**
    * Batch size: how many queued videos one refresh or "more" press moves into the adapter.
    */
   private int requestCount;
   private MusicListContract.Presenter pagePresenter;
   /**
    * Adapter position last tapped; a play-change event pointing at this same position causes no
    * scroll or reveal.
    */
   private int clickedPosition;
   /**
    * Last measured row height, kept when the list has no child to measure.
    */
   private int itemHeight;
   /**
    * Stays 0 when there is no parent fragment.
    */
   private int fromKey;

   public MusicCollectionListPresenter(DelegateFragment delegateFragment, AudioChangeEvent musicSource) {
      super(delegateFragment);
      // Registered at construction, before any adapter exists; onDestroy is the only place that
      // unregisters.
      EventBus.getDefault().register(this);
      if(delegateFragment instanceof FxSvMusicCollectionFirstFragment && delegateFragment.getParentFragment() instanceof FxSvMusicCollectionMainFragment) {
         this.mainFragment = (FocusParentFragment)delegateFragment.getParentFragment();
      }
      this.musicSource = musicSource;
      this.arguments = delegateFragment.getArguments();
      this.requestCount = FanxingBootstrap.getIntConfig("dk_sv_musiccollection_request_num");
      // A missing or non-positive config value falls back to 9 videos per batch.
      if(this.requestCount <= 0) {
         this.requestCount = 9;
      }

      this.pagePresenter = this.createPagePresenter(this.arguments, this.mainFragment != null?this.mainFragment.getAudioEntity():null);
      // source key sent with the player page and browse reports
      if(this.mainFragment != null) {
         this.fromKey = this.mainFragment.isNoMusic()?19:23;
         int tab = this.mainFragment.getCurrentAudioType();
         // Traced: with music and tab 2 the key stays 23 (19 without music); tab 1 gives 32 and
         // any other tab 31, whatever isNoMusic returned.
         this.fromKey = tab==2?this.fromKey:(tab==1?32:31);
      }
   }

   /**
    * The view must be stored first, because startLoading calls initViews, which builds the adapter
    * and scroll listener around it.
    */
   public void bindRecyclerView(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
      this.startLoading();
   }

   public boolean isListEmpty() {
      return this.adapter != null && this.adapter.getItems() == null || this.adapter.getItems().isEmpty();
   }

   /**
    * Preloaded musicSource data is shown as page 1 with no request, and its track is passed to the
    * parent; otherwise the first page is fetched as a refresh.
    */
   public void startLoading() {
      this.initViews();
      this.initBrowseReporter();
      this.loading = true;
      if(this.musicSource != null) {
         this.pagePresenter.setPage(1);
         this.pagePresenter.setHasNext(this.musicSource.hasNext());
         this.onAudioChanged(musicSource.getAudioEntity());
         this.setListData(true, this.musicSource.getTotalCount(), this.musicSource.getOpusList());
      } else {
         this.pagePresenter.loadData(true);
      }

   }

   /**
    * Forwards the pause and stops the adapter's load-more; onResume reverses both.
    */
   public void onPause() {
      if(this.pagePresenter != null) {
         this.pagePresenter.onPause();
      }

      if(this.adapter != null) {
         this.adapter.disableLoadMore();
      }

   }

   public void onResume() {
      if(this.pagePresenter != null) {
         this.pagePresenter.onResume();
      }

      if(this.adapter != null) {
         this.adapter.enableLoadMore();
      }

   }

   public void onDestroy() {
      // removeAllStickyEvents clears sticky events on the default bus for every subscriber, not
      // only for this one.
      EventBus.getDefault().removeAllStickyEvents();
      EventBus.getDefault().unregister(this);
      if(this.pagePresenter != null) {
         this.pagePresenter.onDestroy();
      }

      if(this.browseReporter != null) {
         this.browseReporter.release();
      }

   }

   @Override
   public List<OpusInfo> getOpusList() {
      // Queued videos come first, then shown ones; e.g. shown [A,B] and queued [C] give [C,A,B].
      ArrayList arrayList = new ArrayList(cachedOpusList);
      arrayList.addAll(adapter.getItems());
      return arrayList;
   }

   @Override
   public void onAudioChanged(AudioEntity audioEntity) {
      if(this.mainFragment != null) {
         Message msg = Message.obtain();
         msg.what = 7;
         msg.obj = audioEntity;
         this.mainFragment.sendMessage(msg);
      }
   }

   /**
    * Overridable factory; the page presenter receives this object as its view.
    */
   public MusicListContract.Presenter createPagePresenter(Bundle arguments, AudioEntity bean) {
      return new MusicListPagePresenter(this, arguments, bean);
   }

   public MusicCollectionAdapter2 createAdapter() {
      return new MusicCollectionAdapter2(this.recyclerView, fragment);
   }

   public void reloadData() {
      this.pagePresenter.loadData(true);
   }

   private void initViews() {
      this.refreshLayout = (PullToRefreshRecyclerView)this.fragment.findViewById(kgxs.R.id.bie);
      this.adapter = this.createAdapter();
      this.recyclerView.setHasFixedSize(true);
      // Keeps at most 9 pooled views of view type 1, the same as the default batch size.
      this.recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 9);
      this.adapter.setOnItemActionListener(new MusicCollectionAdapter2.OnItemActionListener() {
         @Override
         public void onItemClick(View view, int position) {
            MusicCollectionListPresenter.this.openPlayerPage(position);
         }

         @Override
         public void onRetryClick() {
            MusicCollectionListPresenter.this.pagePresenter.loadData(true);
         }

         @Override
         public void onAddClick() {
            if(MusicCollectionListPresenter.this.mainFragment != null) {
               Message msg = Message.obtain();
               // Asks the parent with message code 4 and arg1 -1.
               msg.arg1 = -1;
               msg.what = 4;
               MusicCollectionListPresenter.this.mainFragment.sendMessage(msg);
            }

         }

         @Override
         public void onMoreClick(int position) {
            // Three cases: a full batch is queued and shown without a request; otherwise another
            // page exists and is requested, and the offline toast does not stop the request;
            // otherwise whatever remains queued is shown.
            if (cachedOpusList != null && cachedOpusList.size() >= requestCount) {
               Log.d("onMoreItemClick","showList");
               setListData(false,0,null);
            }else if(MusicCollectionListPresenter.this.pagePresenter.hasNext()) {
                Log.d("onMoreItemClick","loadmore");
               if(!NetworkHelper.isNetworkAvailable(MusicCollectionListPresenter.this.getActivity())) {
                  ToastUtil.showToast(MusicCollectionListPresenter.this.getActivity().getString(2131428632));
               }

               MusicCollectionListPresenter.this.pagePresenter.loadData(false);
            } else {
             Log.d("onMoreItemClick","showrestList");
               setListData(false,0,null);
            }
            // Browse reporting and the click event fire whichever branch ran.
            MusicCollectionListPresenter.this.reportBrowse();
            UmsReporter.onEvent(MusicCollectionListPresenter.this.getActivity(), "fx_sv_kan_collection_more_click");
         }
      });
      ViewUtils.initRecyclerView(this.recyclerView);
      recyclerView.setAdapter(adapter);
      recyclerView.addOnScrollListener(new RecyclerScrollListener() {
         @Override
         public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            // Reports browsing once scrolling settles to idle, rather than on every
            // scroll frame.
            if(newState == RecyclerView.SCROLL_STATE_IDLE) {
               reportBrowse();
            }
         }
      });
   }

   /**
    * Runs when scrolling goes idle and after each "more" press, with the adapter's current items.
    */
   public void reportBrowse() {
      if(this.browseReporter != null && this.adapter != null) {
         this.browseReporter.report(this.adapter.getItems());
      }

   }

   private void initBrowseReporter() {
      if(this.recyclerView != null) {
         // The layout manager is captured once, so the provider keeps using this instance even if
         // the list's manager is replaced; it is cast to GridLayoutManager.
         final RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
         this.browseReporter = new BrowseReporter("fx3_short_video_list_browse", new BrowseReporter.BrowseDataProvider<OpusInfo>() {
            public int[] getBrowseRange() {
               int[] range = null;
               int last;
               int first;
               if(layoutManager != null) {
                  // Starts from the first and last positions the layout manager reports and trims
                  // each end to the nearest view on screen; e.g. reported 3..11 with only 4..10
                  // passing isVisibleOnScreen gives [4,10].
                  range = new int[]{-1, -1};
                  first = ((GridLayoutManager)layoutManager).findFirstVisibleItemPosition();
                  last = ((GridLayoutManager)layoutManager).findLastVisibleItemPosition();

                  for(int position = first; position <= last; ++position) {
                     View view = layoutManager.findViewByPosition(position);
                     if(view != null && ViewUtils.isVisibleOnScreen(view)) {
                        range[0] = position;
                        break;
                     }
                  }

                  for(; last >= first; --last) {
                     View view = layoutManager.findViewByPosition(last);
                     if(view != null && ViewUtils.isVisibleOnScreen(view)) {
                        range[1] = last;
                        break;
                     }
                  }

                  // No on-screen view at either end, or crossed ends, returns null instead of a
                  // partial range; a null layout manager also returns null.
                  if(range[0] > range[1] || range[0] == -1 || range[1] == -1) {
                     return null;
                  }
               }

               FanxingLog.debug(MusicCollectionListPresenter.this.logTag, " getBrowesRange " + Arrays.toString(range));
               return range;

            }

            public boolean isPageInvalid() {
               // Lets the reporter stop once the fragment is detached or the activity is
               // finishing.
               return isDetachedOrFinishing();
            }

            @Override
            public BrowesDepthEntity createEntity(OpusInfo info, int position) {
               // A null video gives a null entity; every entity carries this list's fromKey.
               BrowesDepthEntity entity = null;
               if(info != null) {
                  entity = new BrowesDepthEntity();
                  entity.videoId = info.getId();
                  entity.videoFrom = info.videoFrom;
                  entity.keyFrom = fromKey;
                  entity.recommendId = info.recommendId;
               }

               return entity;
            }

            @Override
            public List<BrowesDepthEntity> createEntities(OpusInfo info, int position, int first, int last) {
               return null;
            }
         });
      }

   }

   public void onEventMainThread(SvPlayChangeEvent playChangeEvent) {
      // Only events with this list's fromKey and tab and with the music-top and style-change flags
      // pass, the same values openPlayerPage writes into its launch bundle.
      if(playChangeEvent != null && playChangeEvent.mFrom == this.fromKey && playChangeEvent.mIsMusicTop && playChangeEvent.mcTab == this.pagePresenter.getTab() && playChangeEvent.changeStyle && playChangeEvent.mIsMusicTop) {
         // The event's index is shifted by the adapter's header count to get an adapter position.
         int position = playChangeEvent.index + this.adapter.getHeaderCount();
         if(position != this.clickedPosition) {
            // Because && binds tighter than ||, a batch is shown when a full batch is queued and
            // the position has reached requestCount, or whenever no next page exists.
            if(this.cachedOpusList != null && this.cachedOpusList.size() >= this.requestCount && position >= this.requestCount || !this.pagePresenter.hasNext()) {
               Log.d("onMoreItemClick","showList");
               setListData(false,0,null);
            }

            if(position > -1 && position < this.adapter.getItemCount()) {
               RecyclerView refreshableView = (RecyclerView)this.refreshLayout.getRefreshableView();
               GridLayoutManager layoutManager = (GridLayoutManager)this.recyclerView.getLayoutManager();
               int lastIndex = playChangeEvent.mLastIndex;
               int spanCount = layoutManager.getSpanCount();
               // Scrolls by whole rows between the previous and new item; e.g. span 3, position 7,
               // mLastIndex 2 gives 7/3 − 2/3 = 2 − 0 = 2 rows, i.e. 2 × (itemHeight + 5dp).
               int rowOffset = position / spanCount - lastIndex / spanCount;
               if(this.recyclerView.getChildCount() > 0) {
                  try {
                     // Row height comes from the first child; until one is measured it is 0, so
                     // each row scrolls only 5dp.
                     this.itemHeight = this.recyclerView.getChildAt(0).getHeight();
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }

               // Scrolls the refresh layout's inner view, while the span count came from
               // this.recyclerView's layout manager.
               refreshableView.scrollBy(0, (this.itemHeight + DisplayUtil.dip2px(this.getContext(), 5.0F)) * rowOffset);
            }
         }
      }

   }

   public void onEventMainThread(SvDataChangeEvent svDataChangeEvent) {
      // Same filter as for play changes, plus null checks on the page presenter and the adapter.
      if(svDataChangeEvent != null && svDataChangeEvent.mFrom == this.fromKey && this.pagePresenter != null && this.adapter != null && svDataChangeEvent.mcTab == this.pagePresenter.getTab() && svDataChangeEvent.changeStyle && svDataChangeEvent.mIsMusicTop) {
         // Takes over the player page's paging state, so the next "more" request continues from
         // where the player stopped.
         this.pagePresenter.setPage(svDataChangeEvent.mPage);
         this.pagePresenter.setHasNext(svDataChangeEvent.mHasNext);
         List opusInfos = svDataChangeEvent.getOpusInfos();
         // Appends the player's videos to the queue and shows one batch; the count only matters on
         // refresh, so here it has no effect.
         this.setListData(false, opusInfos.size(), opusInfos);
      }

   }

   protected void openPlayerPage(int position) {
      // Recorded before the fast-click and bounds checks, so even an ignored tap changes the
      // position compared in play-change events.
      this.clickedPosition = position;
      // Taps within 1000 ms of the last one are dropped.
      if(!ClickUtil.isFastClick(1000) && this.adapter != null && this.mainFragment != null && this.pagePresenter != null) {
         List mItems = this.adapter.getItems();
         if(mItems != null && !mItems.isEmpty() && position < mItems.size() && position >= 0) {
            OpusInfo opusInfo = (OpusInfo)mItems.get(position);
            String videoId = opusInfo.getId();
            // Shown videos come before queued ones, so position picks the same video in the player
            // list as in the adapter.
            ArrayList videoList = new ArrayList();
            videoList.addAll(mItems);
            videoList.addAll(cachedOpusList);
            Bundle bundle = new Bundle();
            bundle.putInt("key.from", this.fromKey);
            bundle.putInt("key.position", position);
            bundle.putInt("key.page.index", this.pagePresenter.getPage());
            bundle.putParcelableArrayList("key.videos.list", videoList);
            String audioId = "";
            String audio_name = "";
            String audioHash = "";
            String userAudioId = "";
            String albumAudioId;
            if(this.mainFragment.getAudioEntity() != null) {
               audioId = "" + this.mainFragment.getAudioEntity().audio_id;
               // An audio id that turns into an empty string or "0" is sent as an empty string.
               if(TextUtils.isEmpty(audioId) || TextUtils.equals("0", audioId)) {
                  audioId = "";
               }

               audio_name = this.mainFragment.getAudioEntity().audio_name;
               audioHash = this.mainFragment.getAudioEntity().hash;
               userAudioId = this.mainFragment.getAudioEntity().user_audio_id;
               albumAudioId = "" + this.mainFragment.getAudioEntity().album_audio_id;
            } else {
               // Without an audio entity every audio field in the bundle is empty.
               albumAudioId = "";
            }

            bundle.putString("key.audio.id", audioId);
            bundle.putString("key.user.audio.id", userAudioId);
            bundle.putString("key.audio.name", audio_name);
            bundle.putString("key.audio.hash", audioHash);
            bundle.putString("key.album.audio.id", albumAudioId);
            bundle.putBoolean("key.music.collection.top", true);
            bundle.putBoolean("key.music.collection.style.change", true);
            bundle.putInt("key.music.collection.from", this.mainFragment.getCurrentAudioType());
            bundle.putInt("key.music.collection.tab", this.pagePresenter.getTab());
            ShortVideoPlayerLauncher.start(this.getActivity(), bundle);

            UmsReporter.onEventWithParams(MusicCollectionListPresenter.this.getActivity(), "fx_sv_music_enter_player_page_video", "", videoId, "" + this.pagePresenter.getTab());
            UmsReporter.onEventWithParams(MusicCollectionListPresenter.this.getActivity(), "fx_sv_music_enter_player_page", "", this.mainFragment.getCurrentAudioType()+"", "");

         }
      }

   }

   @Override
   public void setListData(boolean isRefresh, int count, List<OpusInfo> list) {
      if(this.adapter != null) {
         if(cachedOpusList != null) {
            // A refresh drops queued videos before the new page is added; a null list adds
            // nothing, which is how callers show the next queued batch without new data.
            if(isRefresh) {
               this.cachedOpusList.clear();
            }

            if(list != null) {
               this.cachedOpusList.addAll(list);
            }
         }

         // Null when less than a batch is queued and another page exists.
         List dataList = this.takeNextBatch();
         this.onDataUpdated();
         this.hideLoadMore();
         if(isRefresh) {
            // The total goes to the parent (message code 9) and to the adapter only on refresh;
            // the other callers pass 0.
            this.sendTotalCount(count);
            if(this.adapter != null) {
               this.adapter.setTotalCount(count);
            }
         }

         if(isRefresh) {
            boolean empty = adapter.setData(dataList, true);
            if(this.browseReporter != null) {
               this.browseReporter.reset();
               // After 500 ms, reports the whole received list, including videos still queued.
               this.browseReporter.reportDelayed(list, 500L);
            }

            // The empty-state event name depends on whether the parent has a music track.
            if(empty && ShortVideoHelper.getInstance().isEnabled()) {
               UmsReporter.onEvent(getActivity(), this.mainFragment != null && !this.mainFragment.isNoMusic() ? "fx3_short_video_rec_music_empty_show" : "fx3_short_video_rec_no_music_empty_show");
            }
         } else {
            this.adapter.appendData(dataList);
         }

         // The button is hidden when nothing is shown, or when the queue is empty and no page is
         // left; e.g. 20 videos, batch 9, no next page: refresh shows 9, presses show 9 and then
         // 2, after which it hides.
         if(this.adapter.getItems().isEmpty() || this.cachedOpusList.isEmpty() && !this.pagePresenter.hasNext()) {
            adapter.setShowMore(false);
         } else {
            if(isRefresh) {
               UmsReporter.onEvent(this.getActivity(), "fx3_short_video_music_kan_more_btn_exposed");
            }

            adapter.setShowMore(true);
         }

         this.hideRefreshing();
      }

   }

   /**
    * The count is boxed into the message object under code 9.
    */
   private void sendTotalCount(int count) {
      if(this.mainFragment != null) {
         Message msg = Message.obtain();
         msg.what = 9;
         msg.obj = count;
         this.mainFragment.sendMessage(msg);
      }

   }

   /**
    * E.g. batch 9 and queue 20 returns 9 and leaves 11; queue 5 with another page returns null and
    * leaves the queue; queue 5 with no page returns all 5.
    */
   private List<OpusInfo> takeNextBatch() {
      ArrayList list = new ArrayList();
      int i=0;
      if (this.cachedOpusList != null && this.cachedOpusList.size() >= this.requestCount) {
         for (i = 0; i < this.requestCount; i++) {
            list.add(cachedOpusList.remove());
         }
         return list;
      }else if(cachedOpusList != null && !pagePresenter.hasNext()){
         int size = cachedOpusList.size();
         for (i = 0; i < size; i++) {
            list.add(cachedOpusList.remove());
         }
         return list;
      }else {
         list = null;
         return list;
      }
   }

   @Override
   public void onLoadStart() {
      this.showRefreshing();
      if(this.adapter != null && this.adapter.getDataCount() <= 0 && !this.adapter.isEmpty()) {
         this.adapter.setEmpty(true);
         this.adapter.notifyDataSetChanged();
      }

   }

   @Override
   public void onLoadError(int code, String message) {
      if(this.adapter != null) {
         this.hideLoadMore();
         if(this.adapter != null && this.adapter.getDataCount() <= 0) {
            this.adapter.setErrorState(true, code, message);
            this.adapter.notifyDataSetChanged();
         } else {
            this.adapter.setShowMore(true);
         }

         if(!DisplayUtil.isNetworkAvailable(this.getContext())) {
            ToastUtil.showToast(this.getActivity().getString(2131428632));
         } else {
            ToastUtil.showToast("加载失败!");
         }

         this.hideRefreshing();
      }

   }

   private void showRefreshing() {
      if(this.refreshLayout != null) {
         this.refreshLayout.setRefreshing();
      }

   }

   private void hideRefreshing() {
      if(this.refreshLayout != null) {
         this.refreshLayout.onRefreshComplete();
      }

   }

   /**
    * Empty hook that subclasses can override.
    */
   public void onPageChanged(int page) {
   }

   /**
    * Empty hook; setListData calls it after taking a batch and before updating the adapter.
    */
   public void onDataUpdated() {
   }

   @Override
   public void onNoMoreData() {
      // Only applied when videos are shown; otherwise the state set by setListData or onLoadError
      // stays.
      if(this.adapter != null && this.adapter.getDataCount() > 0) {
         this.adapter.setShowMore(false);
         this.adapter.setShowFooter(true);
      }

   }

   /**
    * Hides the footer; setListData and onLoadError call this whenever data or an error arrives.
    */
   public void hideLoadMore() {
      if(this.adapter != null) {
         this.adapter.setShowFooter(false);
      }

   }

   @Override
   public void bindPagePresenter(MusicListContract.Presenter pagePresenter) {
   }

   @Override
   public boolean isDetachedOrFinishing() {
      return this.fragment == null || this.fragment.isDetached() || this.getActivity() == null || this.getActivity().isFinishing();
   }
}
