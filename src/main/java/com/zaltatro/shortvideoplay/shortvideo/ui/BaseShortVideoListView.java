/*
 * Drives one tab of a short-video feed: it inflates a layout with four panes (list, loading,
 * permission/error, empty), fetches pages through the LocationBase that a subclass supplies, and
 * publishes them into a ShortVideoAdapter. Requests flow from requestData, loadPage, pull-down or
 * scroll preload into fetchPage, whose callbacks call onPageLoaded, which replaces or merges
 * adapter items and picks the visible pane. The loading and refreshing flags are shared by every
 * entry point: loading drops overlapping requests and refreshing decides replace versus merge.
 * When an opus id is set, page 1 also fetches that opus and pins it at the top once both responses
 * are in. Call setLocationClickListener before createView, and call createView before results
 * arrive, because the pane methods use the views without null checks.
 */
package com.zaltatro.shortvideoplay.shortvideo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.permission.KGPermission;
import com.zaltatro.common.widget.listview.PullToRefreshListView;
import com.zaltatro.common.widget.listview.extra.PullToRefreshBase;
import com.zaltatro.fanxing.apm.ReportTimer;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.utils.NetworkUtils;
import com.zaltatro.fanxing.core.common.utils.FanxingToast;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.entity.ShortVideoItemEntity;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.zaltatro.fanxing.router.PageRouter;
import com.zaltatro.fanxing.shortvideo.player.mvp.data.PlayListHolder;
import com.zaltatro.fanxing.shortvideo.utils.ActivityStackHelper;
import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.ums.util.ClickUtils;
import com.zaltatro.fanxing.util.TipUtils;
import com.zaltatro.fanxing.util.LocationUtils;
import com.zaltatro.shortvideo.protocol.PageProtocolResponse;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.adapter.ShortVideoAdapter;
import com.zaltatro.shortvideoplay.shortvideo.location.CityLocation;
import com.zaltatro.shortvideoplay.shortvideo.location.LocationBase;
import com.zaltatro.shortvideoplay.shortvideo.player.api.VideoInfoRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses supply getLocationInfo, which is the data source for every fetch, and getCityName,
 * which is used for the same-city empty title.
 */
public abstract class BaseShortVideoListView {
    private Activity activity;
    private View listContainer;
    private View locationEntry;
    private TextView locationText;
    private View loadingView;
    private View locationPermissionView;
    private TextView permissionTitle;
    private ImageView permissionIcon;
    private TextView permissionHint;
    private View emptyView;
    private ImageView emptyIcon;
    private TextView emptyTitle;
    private TextView emptySubtitle;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private ShortVideoAdapter adapter;
    private View.OnClickListener locationClickListener;
    /**
     * currentPage and lastPageHasMore are written only by refreshing publishes. Tab type 4 uses
     * them to step forward one page per refresh.
     */
    private int currentPage = 1;
    private boolean lastPageHasMore = false;
    /**
     * pageIndex and hasMorePages record the last non-empty publish of any kind. They drive the
     * scroll preload and the page index passed to the player.
     */
    private int pageIndex = 1;
    private boolean hasMorePages = false;
    /**
     * Set when a request is dispatched and cleared in the list callback. While it is true,
     * fetchPage does nothing, so a second request is dropped rather than queued.
     */
    private boolean loading = false;
    /**
     * Read when a page is published: true replaces the adapter items, false merges into them. It
     * is cleared on every publish and on every failure.
     */
    private boolean refreshing = false;
    /**
     * Set by showLocationDenied. While it is true, tapping the permission pane opens the
     * permission settings instead of reloading.
     */
    private boolean locationUnavailable = false;//是否无法获取location
    private AbsListView.OnScrollListener scrollListener;
    private boolean locationNeedsSetup = false;
    private String opusId;
    /**
     * These four flags coordinate the parallel list request and opus request for page 1. fetchPage
     * resets them on every dispatch.
     */
    private boolean responseReceived = false;
    private boolean opusInfoReceived = false;
    private boolean opusInfoValid = false;
    private boolean pendingHasMore = false;
    private boolean pagePending = false;
    /**
     * A single entity that is reused and refreshed from each OpusInfo. Duplicate removal depends
     * on ShortVideoItemEntity equality through contains and remove.
     */
    private ShortVideoItemEntity selfEntry = new ShortVideoItemEntity();
    /**
     * Holds page 1 when the list answers before the opus request, so the opus request can publish
     * it later.
     */
    private List<ShortVideoItemEntity> pendingList = new ArrayList();
    private int categoryId;
    private int tabType;//1：同城 3:关注 4：相关
    /**
     * Makes the follow-tab list-data event fire only once for each instance.
     */
    boolean browseReported = true;
    private int sourceFrom;
    private LoadCallback loadCallback;

    /**
     * The adapter is created here, before any view exists. Tab type 1 checks the stored location
     * at once and switches the adapter to same-city mode.
     */
    public BaseShortVideoListView(Activity activity, int tabType, int categoryId) {
        this.categoryId = categoryId;
        this.tabType = tabType;
        this.activity = activity;
        this.adapter = new ShortVideoAdapter(this.activity);
        if (tabType == 1) {
            refreshLocationState(activity);
            adapter.setSameCityMode(true);
        } else {
            adapter.setSameCityMode(false);
        }
        adapter.setItemActionListener(new ShortVideoAdapter.ItemActionListener() {
            @Override
            public void onItemClick(ArrayList<ShortVideoItemEntity> items, int position) {
                // Clicks that fall inside the 1000 debounce window of ClickUtils are ignored
                // entirely.
                if (!ClickUtils.isFastClick(1000)) {
                    Bundle bundle = new Bundle();
                    // key.from depends on the tab. Tab 1 sends 26 when categoryId is 1 and 2
                    // otherwise. Tab 3 passes 22 through only when sourceFrom is 22, and sends 6
                    // otherwise.
                    if (tabType == 1) {
                        // Assumes that a tab-1 subclass returns a CityLocation. The location is
                        // fetched again here and is not cached.
                        CityLocation location = (CityLocation) BaseShortVideoListView.this.getLocationInfo();
                        bundle.putString("key.province.code", location.getProvinceCode());
                        bundle.putString("key.city.code", location.getCityCode());
                        bundle.putFloat("key.lon", location.getLongitude());
                        bundle.putFloat("key.lat", location.getLatitude());
                        bundle.putInt("key.from", categoryId == 1?26:2);
                    } else if (tabType == 3) {
                        bundle.putInt("key.from", sourceFrom == 22?22:6);
                        UmsReporter.onEvent(activity, "fx_short_video_focus_list_to_play");
                    } else if (tabType == 4) {
                        bundle.putInt("key.from", 15);
                        UmsReporter.onEventWithParams(activity, "fx_short_video_related_list_click", String.valueOf(1), categoryId + "", "");
                    } else {
                        bundle.putInt("key.from", 3);
                    }
                    bundle.putInt("key.position", position);
                    bundle.putInt("key.page.index", pageIndex);
                    // The clicked list, the position and the current pageIndex all go to the
                    // player through PlayListHolder together with the bundle.
                    PlayListHolder.save(bundle, items);
                    Intent intent = new Intent(activity, ShortVideoPlayerActivity.class);
                    intent.putExtras(bundle);
                    ActivityStackHelper.getInstance();
                    // If a player is already in the stack, FLAG_ACTIVITY_CLEAR_TOP reuses that
                    // instance and finishes the activities above it, instead of stacking another
                    // player.
                    if (ActivityStackHelper.isInStack(ShortVideoPlayerActivity.class, 2)) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onUserClick(ShortVideoItemEntity item) {
                // A null item is ignored. Otherwise a routed user page opens for the item's
                // user_id, without a menu.
                if (!ClickUtils.isFastClick(1000) && item != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("flag_has_menu", false);
                    bundle.putLong("cur_user_id", GlobalUser.getFanxingId());
                    bundle.putLong("target_user_id", item.user_id);
                    bundle.putInt("KEY_TAB_SELECTED_INDEX", 1);
                    PageRouter.getInstance().openPage(activity, 364476874, bundle);
                }
            }
        });
    }

    /**
     * A negative longitude or latitude counts as having no stored fix. For example, longitude -1
     * with latitude 30 sets locationNeedsSetup.
     */
    private void refreshLocationState(Activity activity) {
        float longitude = LocationUtils.getLongitude();
        float latitude = LocationUtils.getLatitude();
        if (longitude < 0.0f || latitude < 0.0f) {
            locationUnavailable = false;
            locationNeedsSetup = true;
        } else {
            locationUnavailable = false;
            locationNeedsSetup = false;
        }
    }

    /**
     * Reads locationClickListener at this point, so a listener set afterwards is never attached.
     * The view is inflated without being attached to the parent.
     */
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fx_short_video_list_layout, parent, false);
        locationEntry = view.findViewById(R.id.fx_short_video_location_entry);
        locationText = (TextView) view.findViewById(R.id.fx_short_video_location_text);
        locationEntry.setOnClickListener(locationClickListener);
        if (tabType == 1) {
            locationEntry.setVisibility(View.VISIBLE);
        } else {
            locationEntry.setVisibility(View.GONE);
        }
        loadingView = view.findViewById(R.id.fx_short_video_loading_lay);
        locationPermissionView = view.findViewById(R.id.fx_short_video_no_location_permission_lay);
        permissionTitle = (TextView) locationPermissionView.findViewById(R.id.fx_short_video_location_permission_title);
        permissionIcon = (ImageView) locationPermissionView.findViewById(R.id.fx_short_video_location_permission_icon);
        permissionHint = (TextView) locationPermissionView.findViewById(R.id.fx_short_video_location_permission_hint);
        // The permission pane also serves as the load-error pane, and its tap action depends on
        // locationUnavailable.
        locationPermissionView.setOnClickListener(new View.OnClickListener() {
            public void handleClick(View v) {
                // After a location denial, the tap clears the denial, flags setup as needed
                // (readable through isLocationNeedsSetup) and opens the runtime permission
                // settings.
                if (tabType == 1 && locationUnavailable) {
                    locationUnavailable = false;
                    locationNeedsSetup = true;
                    KGPermission.with(activity).runtime().setting().start();
                } else {
                    // Without a network a toast appears, but the user-initiated page-1 request is
                    // still sent as a replacing refresh.
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        FanxingToast.show(activity, activity.getResources().getString(R.string.fx_net_work_error_tip));
                    }
                    refreshing = true;
                    requestPage(true, 1);
                }
            }

            @Override
            public void onClick(View v) {
                // Any failure in click tracking is swallowed, so the retry or settings action
                // still runs.
                try {
                    DataCollector.getInstance().onViewClick(v);
                } catch (Throwable e) {
                }
                handleClick(v);
            }
        });
        emptyView = view.findViewById(R.id.fx_short_video_empty_lay);
        // The empty pane reuses the same child ids as the permission pane, and its settings button
        // is hidden.
        emptyTitle = (TextView) emptyView.findViewById(R.id.fx_short_video_location_permission_title);
        emptyIcon = (ImageView) emptyView.findViewById(R.id.fx_short_video_location_permission_icon);
        emptySubtitle = (TextView) emptyView.findViewById(R.id.fx_short_video_location_permission_hint);
        emptyView.findViewById(R.id.fx_short_video_permission_setting_bt).setVisibility(View.GONE);
        listContainer = view.findViewById(R.id.fx_short_video_list_container);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.fx_short_video_refresh_list);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull while a load is in flight is ignored.
                if (loading) {
                    return;
                }
                refreshing = true;
                // Tab 4 steps through pages on each pull. It goes to the next page while the last
                // refresh had more and was below page 10, and wraps to 1 otherwise. For example,
                // page 9 with more leads to 10, and page 10 leads to 1.
                if (tabType == 4) {
                    if (lastPageHasMore && currentPage < 10) {
                        loadPage(currentPage + 1);
                    } else {
                        loadPage(1);
                    }
                } else {
                    loadPage(1);
                }
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        listView = (ListView) refreshListView.getRefreshableView();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The external scroll listener runs first, and then browse depth is reported
                // whenever scrolling settles.
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    reportBrowseDepth();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Worked example: with one header and one footer, totalItemCount 62 holds 60 data
                // rows, so the threshold is 40. First row 35 plus 6 visible rows gives 41, which
                // triggers the load. The first check skips lists that hold only headers or
                // footers.
                int headerFooterCount = listView.getFooterViewsCount() + listView.getHeaderViewsCount();
                // preload the next page once two thirds of the items have been scrolled past
                if (headerFooterCount != totalItemCount &&
                        (firstVisibleItem + visibleItemCount) >= (totalItemCount - headerFooterCount) * 2 / 3 &&
                        hasMorePages && !loading) {
                    // A non-user load with refreshing untouched, so the next page is merged into
                    // the list.
                    loadPage(pageIndex + 1);
                }
            }
        });
        listView.setAdapter(adapter);
        return view;
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public void onLoadCompleted() {
    }

    /**
     * A missing adapter also counts as empty.
     */
    public boolean isListEmpty() {
        return this.adapter == null || this.adapter.getItems().isEmpty();
    }

    /**
     * The null check lets this run before createView has built the list.
     */
    public void stopRefreshing() {
        if (refreshListView != null) {
            refreshListView.onRefreshComplete();
        }
    }

    public void setLocationClickListener(View.OnClickListener clickListener) {
        this.locationClickListener = clickListener;
    }

    public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public boolean isLocationNeedsSetup() {
        return locationNeedsSetup;
    }

    public void setLocationNeedsSetup(boolean needsSetup) {
        this.locationNeedsSetup = needsSetup;
    }


    /**
     * Always fetches page 1, except that a user refresh on tab 4 uses the same next-page stepping
     * as pull-down. With retry and fromUser both set, fetchPage clears the items before loading.
     */
    public void requestData(boolean retry, boolean fromUser, LoadCallback callback) {
        this.loadCallback = callback;
        int page = 1;
        // A refresh asked for while a load is in flight is dropped by fetchPage, so it is not marked.
        if (fromUser && !loading) {
            this.refreshing = true;
            if (tabType == 4 && lastPageHasMore && currentPage < 10) {
                page = currentPage + 1;
            }
        }
        this.fetchPage(retry, fromUser, page);
    }

    /**
     * Non-user and not a retry. The scroll preload and pull-down use this path.
     */
    public void loadPage(int page) {
        requestPage(false, page);
    }

    /**
     * Used by the pane retry, which sets refreshing itself before calling it.
     */
    private void requestPage(boolean fromUser, int page) {
        fetchPage(false, fromUser, page);
    }

    /**
     * When the location is missing, this runs even during a load. Tab 1 shows the permission pane,
     * and other tabs report failure code -1.
     */
    public void fetchPage(boolean retry, boolean fromUser, int page) {
        LocationBase pageInfo = getLocationInfo();
        if (pageInfo == null) {
            if (tabType == 1) {
                showLocationDenied();
                return;
            }
            onLoadFailed(-1, "加载数据失败", page);
            return;
        }
        // The whole request is skipped while another request is in flight.
        if (!loading) {
            if (fromUser) {
                // A user request shows the full loading pane only when the list is empty.
                // Otherwise it shows the pull indicator. In both cases the list jumps to the top.
                if (adapter == null || adapter.getItems().isEmpty()) {
                    showLoading();
                } else if (refreshListView != null && !refreshListView.isRefreshing()) {
                    refreshListView.onRefreshing();
                }
                if (listView != null) {
                    listView.setSelection(0);
                }
                if (retry && adapter != null) {
                    adapter.clearItems();
                    adapter.notifyDataSetChanged();
                }
            } else if (adapter == null || adapter.getItems().isEmpty()) {
                showLoading();
            }
            // The flags are reset before dispatch, so stale results from a previous request cannot
            // affect pinning.
            loading = true;
            responseReceived = false;
            opusInfoReceived = false;
            opusInfoValid = false;
            pagePending = false;
            // An APM timer is started only for tab 3, and it is reported on both success and
            // failure.
            ReportTimer reportTimer = tabType == 3 ? new ReportTimer(ApmDataEnum.fv).start() : null;
            // Asks for 60 items per page and passes fromUser through to the location source.
            pageInfo.fetchVideoList(fromUser, page, 60, new PageProtocolResponse<ShortVideoItemEntity>(
                    ShortVideoItemEntity.class, new TypeToken<List<ShortVideoItemEntity>>() {
            }.getType()) {
                // loading is cleared only after onLoadFailed has chosen between the toast and the
                // error pane.
                public void fail(int code, String msg, ErrorInfo errorInfo) {
                    responseReceived = true;
                    stopRefreshing();
                    onLoadFailed(code, msg, page);
                    loading = false;
                    if (reportTimer != null) {
                        reportTimer.setSuccess(false).setError(errorInfo).setErrorCode(code).addParam("sf", "1").report();
                    }
                }

                public void onListData(List<ShortVideoItemEntity> data) {
                    responseReceived = true;
                }

                // The refresh indicator stops before publishing, and loading is cleared
                // afterwards.
                public void onPageSuccess(boolean hasMore, List<ShortVideoItemEntity> datas) {
                    stopRefreshing();
                    // the requested opus is pinned to the top once both requests have returned
                    if (!TextUtils.isEmpty(opusId) && page == 1) {
                        // The opus answer has not arrived yet, so the page and hasMore are parked
                        // for onOpusInfo or the opus failure path to publish.
                        if (!opusInfoReceived) {
                            pendingList.clear();
                            pendingList.addAll(datas);
                            pendingHasMore = hasMore;
                            pagePending = true;
                        } else {
                            // Both answers are in, so any copy of the opus is removed and it is
                            // inserted first. For example, [A, S, B] becomes [S, A, B].
                            if (opusInfoValid && selfEntry != null) {
                                if (datas.contains(selfEntry)) {
                                    datas.remove(selfEntry);
                                }
                                datas.add(0, selfEntry);
                            }
                            BaseShortVideoListView.this.onPageLoaded(hasMore, datas, page);
                        }
                    } else {
                        BaseShortVideoListView.this.onPageLoaded(hasMore, datas, page);
                    }
                    loading = false;
                    responseReceived = true;
                    if (reportTimer != null) {
                        reportTimer.setSuccess(true).addParam("sf", "1").report();
                    }
                }
            });
            // The opus request goes out only for page 1 with an opus id set, and it runs in
            // parallel with the list request.
            if (!TextUtils.isEmpty(opusId) && page == 1) {
                new VideoInfoRequest(activity.getApplicationContext()).requestVideoInfo(opusId, new ResponseCallback<OpusInfo>(OpusInfo.class) {
                    public void success(Object data, long requestTime) {
                        onOpusInfo((OpusInfo) data, requestTime);
                    }

                    public void fail(int errorCode, String errorMsg, ErrorInfo errorInfo) {
                        // On failure the flag is still set, so a later list response publishes
                        // without waiting for the pinned item; a parked page is published as is.
                        if (pagePending) {
                            onPageLoaded(pendingHasMore, pendingList, page);
                        }
                        opusInfoReceived = true;
                    }

                    // Refreshes selfEntry in place. If the list has already answered, the opus is
                    // pinned into pendingList and that list is published.
                    public void onOpusInfo(OpusInfo opusInfo, long requestTime) {
                        selfEntry.updateInfo(opusInfo);
                        opusInfoValid = true;
                        if (responseReceived) {
                            if (pendingList.contains(selfEntry)) {
                                pendingList.remove(selfEntry);
                            }
                            pendingList.add(0, selfEntry);
                            onPageLoaded(pendingHasMore, pendingList, page);
                        }
                        opusInfoReceived = true;
                    }
                });
            }
        }
    }

    /**
     * A null page is treated as empty. Without an adapter only the empty pane is shown.
     */
    public void onPageLoaded(boolean hasMore, List<ShortVideoItemEntity> itemEntities, int page) {
        if (itemEntities == null) {
            itemEntities = new ArrayList<>();
        }
        if (adapter == null) {
            refreshing = false;
            showEmpty();
            return;
        }
        // The page is recorded for tab-4 stepping. An empty refresh clears the list and shows the
        // empty pane without updating pageIndex or hasMorePages.
        if (refreshing) {
            currentPage = page;
            lastPageHasMore = hasMore;
            adapter.clearItems();
            if (refreshing && itemEntities.isEmpty()) {
                refreshing = false;
                adapter.notifyDataSetChanged();
                showEmpty();
                return;
            }
            adapter.setItems(itemEntities);
        } else {
            // Non-refresh pages are merged into the existing items instead of replacing them.
            List<ShortVideoItemEntity> merged = mergeItems(adapter.getItems(), itemEntities);
            adapter.clearItems();
            adapter.addItems(merged);
        }
        this.pageIndex = page;
        this.hasMorePages = hasMore;
        refreshing = false;
        adapter.notifyDataSetChanged();
        showList();
        // Depth is reported after each publish so the new item count is used.
        reportBrowseDepth();
    }

    /**
     * Equal items update in place and new ones are appended. For example, [A, B, C] merged with
     * [B', D] gives [A, B', C, D]. Matched items are also removed from the incoming list that the
     * caller passed in. Null incoming items are not matched, but they are still appended.
     */
    private List<ShortVideoItemEntity> mergeItems(ArrayList<ShortVideoItemEntity> existing, List<ShortVideoItemEntity> incoming) {
        List<ShortVideoItemEntity> merged = new ArrayList<>(existing);
        if (!incoming.isEmpty()) {
            if (merged.isEmpty()) {
                merged.addAll(incoming);
            } else {
                Iterator<ShortVideoItemEntity> iterator = incoming.iterator();
                while (iterator.hasNext()) {
                    ShortVideoItemEntity item = iterator.next();
                    if (item != null) {
                        int index = merged.indexOf(item);
                        if (index >= 0) {
                            merged.set(index, item);
                            iterator.remove();
                        }
                    }
                }
                merged.addAll(incoming);
            }
        }
        return merged;
    }

    /**
     * A non-empty list keeps its rows and shows only a toast. An empty list turns the permission
     * pane into a tap-to-retry error.
     */
    private void onLoadFailed(int code, String msg, int page) {
        if (activity != null) {
            refreshing = false;
            if (adapter != null && !adapter.getItems().isEmpty()) {
                TipUtils.showToast(activity, "暂时没有新内容了");
            } else {
                showEmptyHint("加载失败，轻触屏幕重试", R.drawable.fanxing_img_clear);
                showError(true);
            }
        }
    }

    /**
     * Writes into the permission pane's title and icon. An empty hint leaves the current title
     * unchanged.
     */
    private void showEmptyHint(String hint, int resId) {
        if (permissionTitle != null && !TextUtils.isEmpty(hint)) {
            permissionTitle.setText(hint);
        }
        if (permissionIcon != null) {
            permissionIcon.setImageResource(resId);
        }
    }

    /**
     * Each pane method shows one pane and hides the other three.
     */
    public void showList() {
        listContainer.setVisibility(View.VISIBLE);
        locationPermissionView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Also clears locationNeedsSetup, because a load is now under way.
     */
    public void showLoading() {
        locationNeedsSetup = false;
        listContainer.setVisibility(View.GONE);
        locationPermissionView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Reuses the permission pane with its hint hidden, so only the retry title and icon show.
     */
    public void showError(boolean isError) {
        listContainer.setVisibility(View.GONE);
        locationPermissionView.setVisibility(View.VISIBLE);
        permissionHint.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The title depends on the tab. Tab 1 names the city and falls back to a generic same-city
     * title when the name is empty.
     */
    public void showEmpty() {
        listContainer.setVisibility(View.GONE);
        locationPermissionView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        emptyIcon.setImageResource(R.drawable.short_video_empty_icon);
        String title;
        String hint = "先去别的地方看看吧";
        if (tabType == 1) {
            title = TextUtils.isEmpty(getCityName()) ? "同城还没有视频" : getCityName() + "还没有视频";
        } else if (tabType == 3) {
            title = "你关注的人还没有发作品哦";
            hint = "快去热门多关注几个";
        } else {
            title = "还没有新的视频";
        }
        emptyTitle.setText(title);
        emptySubtitle.setText(hint);
    }

    /**
     * Sets locationUnavailable, so the next tap on this pane opens the permission settings instead
     * of retrying.
     */
    public void showLocationDenied() {
        locationUnavailable = true;
        listContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        permissionTitle.setText("无法查看同城视频");
        permissionIcon.setImageResource(R.drawable.fanxing_short_video_location_permission_icon);
        permissionHint.setText("您未开启地理位置授权");
        permissionHint.setVisibility(View.VISIBLE);
        locationPermissionView.setVisibility(View.VISIBLE);
    }

    /**
     * Takes effect only for page-1 fetches that start after it is set.
     */
    public void setOpusId(String opusId) {
        this.opusId = opusId;
    }

    /**
     * Worked example: last visible position 10 gives 20, which becomes 21 if 21 is less than the
     * item count. The depth events then add one more and send 22. Tab 3 sends no depth, only its
     * once-per-instance list event.
     */
    private void reportBrowseDepth() {
        if (listView != null && activity != null && adapter != null && adapter.getCount() != 0) {
            int lastVisiblePosition = listView.getLastVisiblePosition();
            int browseTo = lastVisiblePosition * 2;
            if (browseTo + 1 < adapter.getItems().size()) {
                browseTo++;
            }
            String eventId = null;
            if (tabType == 1) {
                eventId = "fx3_short_video_tab_city_browse_depth";
            } else if (tabType == 3) {
                if (browseReported) {
                    browseReported = false;
                    UmsReporter.onEventWithParams(activity, "fx_short_video_focus_list_data", String.valueOf(1), categoryId + "", "");
                }
            } else {
                eventId = "fx3_short_video_tab_new_browse_depth";
            }
            if (!TextUtils.isEmpty(eventId)) {
                browseTo++;
                UmsReporter.onEventWithParams(activity, eventId, String.valueOf(1), String.valueOf(browseTo), categoryId + "");
            }
        }
    }

    /**
     * Used only for the tab-1 empty-pane title.
     */
    public abstract String getCityName();

    /**
     * Returning null means there is no location: tab 1 shows the permission pane and other tabs
     * report a failure. Tab 1 must return a CityLocation.
     */
    public abstract LocationBase getLocationInfo();

    /**
     * Declares no methods, and requestData only stores the instance.
     */
    interface LoadCallback {
    }
}
