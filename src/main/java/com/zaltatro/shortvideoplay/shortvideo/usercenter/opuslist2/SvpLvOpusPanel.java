/*
 * Shows a user's opus items in a two-column staggered grid with pull-to-refresh paging. It adds a
 * multi-select bottom bar for bulk deletion and a per-item more dialog for sharing, jumping or
 * single deletion. The presenter, stored by showOpusList, loads pages and reports back through
 * showLvList and showDeleteResult. The View2 listener from setPresenter receives loading state,
 * positions and counts. The first load starts once both attachView and onUserVisible(true) have
 * run, in either order. setRefreshing toggles select mode, and updateBottomBar keeps the select
 * button's label and the bar's visibility in step with the adapter.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zaltatro.android.app.config.ConfigKeys;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.config.ConfigManager;
import com.zaltatro.common.datacollect.view.KgDataRecylerView;
import com.zaltatro.common.dialog8.DialogOption;
import com.zaltatro.common.dialog8.ListMoreDialog;
import com.zaltatro.common.dialog8.OnDialogClickListener;
import com.zaltatro.common.dialog8.popdialogs.PopConfirmDialog;
import com.zaltatro.common.environment.AppEnvironment;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.share.callback.ShareCallback;
import com.zaltatro.common.share.model.ShareCustomContent;
import com.zaltatro.common.skinpro.drawable.SkinDrawable;
import com.zaltatro.common.skinpro.keys.SkinColorKeys;
import com.zaltatro.common.skinpro.color.SkinColorKeys2;
import com.zaltatro.common.skinpro.manager.SkinManager;
import com.zaltatro.common.statistics.sender.StatisticsSender;
import com.zaltatro.common.utils.ContainerUtils;
import com.zaltatro.common.utils.NetworkStatus;
import com.zaltatro.common.utils.NumberParser;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.listview.extra.PullToRefreshBase;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.zaltatro.fanxing.shortvideo.download.DownloadManager;
import com.zaltatro.fanxing.shortvideo.event.SvLvOpusEditEvent;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.PageJumpUtils;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.fanxing.widget.PullToRefreshRecyclerView;
import com.zaltatro.framework.statistics.easytrace.TraceEvents;
import com.zaltatro.framework.statistics.easytrace.task.TraceTask;
import com.zaltatro.shortvideo.util.SvDialogUtil;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.base.BaseFragment2;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.adapter.OpusAdapter;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist.LvOpusContract;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist.UserOpusContract;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpLvOpus;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.protocol.DeleteOpusProtocol;
import com.zaltatro.shortvideorecord.config.RecordConfig;

import de.greenrobot.event.EventBus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SvpLvOpusPanel extends BaseFragment2 implements OpusAdapter.OnOpusActionListener, LvOpusContract.LvOpusView<LvOpusContract.LvOpusPresenter>{

    /**
     * Package-visible so OpusClickListener and OpusDeleteListener can read the selection and
     * items; it is created in the constructor.
     */
    OpusAdapter adapter;
    /**
     * Stored only by showOpusList and null until then, so callers in this class check it before
     * use.
     */
    LvOpusContract.LvOpusPresenter presenter;
    private boolean userVisible;
    private PullToRefreshRecyclerView pullRefreshView;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Holds the resultCode of the latest refresh and is passed as the second argument of
     * listener.onPositionChanged.
     */
    private int pageIndex;
    /**
     * One-shot guard, so loadDataIfReady triggers the initial load at most once.
     */
    private boolean loaded = false;
    private LinearLayout bottomBar;
    private UserOpusContract.View2 listener;
    private Menu menu;
    /**
     * Adapter of the currently open more dialog; dropped when that dialog is dismissed.
     */
    private ListMoreDialog.MenuAdapter moreDialogBuilder;
    private int shareFormatWithNickRes = R.string.a;
    private int shareFormatRes = R.string.b;
    protected final String pageUrl = "http://share.example/staticPub/rmobile/shortVideo/views/index.html";
    /**
     * Read from the "from" argument, defaulting to 0; the values 1 and 2 enable the quiet download
     * in onEmptyViewClick.
     */
    private final int sourceType;
    private Dialog loadingDialog;
    /**
     * Last channel type picked in the share sheet; it is reported through mapSourceType.
     */
    int shareChannel = 0;
    /**
     * Mode the refresh view returns to when select mode ends. attachView and showLvList set it,
     * while setRefreshing only overrides the view's mode temporarily.
     */
    private PullToRefreshBase.Mode refreshMode = PullToRefreshBase.Mode.BOTH;
    private View.OnClickListener clickListener;

    public SvpLvOpusPanel(Activity activity, Bundle args) {
        super(activity);
        // Created before any view exists so that initViews can attach it to both bottom-bar
        // buttons.
        clickListener = new OpusClickListener(this);
        adapter = new OpusAdapter();
        adapter.setListener(this);
        // args must not be null; a missing "from" key gives 0.
        sourceType = args.getInt("from", 0);
        menu = DisplayUtils.createMenu(getContext());
    }

    public void onUserVisible(boolean visible) {
        userVisible = visible;
        // Retried here because attachView may not have created the refresh view yet.
        loadDataIfReady();

        if (visible){
            if (listener != null) {
                // The flag passed is whether the adapter already holds items.
                listener.showLoading(!adapter.isEmpty());
                listener.onPositionChanged(1, pageIndex);
            }


            // Bucket from the item count: "1" when empty, "2" when getItemCount is at most 5, and
            // "3" above that. For example, 4 items give "2".
            String cardType = adapter != null ? (adapter.isEmpty() ? "1" : adapter.getItemCount() <= 5 ? "2" : "3") : "1";
            // "1" for the owner, and "2" otherwise, including when no presenter is set yet.
            String loginState = presenter != null ? (presenter.isOwner() ? "1" : "2") : "2";
            UmsReporter.onEventWithParams(getContext(), "", "", loginState, cardType);
        }
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);

        // Must run first, because it fills bottomBar and selectButton, which setRefreshing and
        // updateBottomBar read.
        initViews(view);

        pullRefreshView = (PullToRefreshRecyclerView) view.findViewById(R.id.vD);
        pullRefreshView.setFriction(1.8f);
        // Pulling stays disabled until the first page arrives; showLvList then picks the mode from
        // the result.
        refreshMode = PullToRefreshBase.Mode.DISABLED;
        pullRefreshView.setMode(refreshMode);
        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<KgDataRecylerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<KgDataRecylerView> refreshView) {
                if (presenter != null) {
                    // Pulling down always reloads from the first page.
                    presenter.loadData(true);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<KgDataRecylerView> refreshView) {
                // Pulling up loads the next page only when the presenter reports more; otherwise
                // the spinner is stopped at once so it does not stay visible.
                if (presenter != null && presenter.hasMore()) {
                    presenter.loadData(false);
                } else {
                    pullRefreshView.onRefreshComplete();
                }
            }
        });


        RecyclerView recyclerView = (RecyclerView) pullRefreshView.getRefreshableView();
        // 1 dp of spacing, converted to pixels for this screen.
        recyclerView.addItemDecoration(new OpusListFragment.SpacingDecoration(DisplayUtils.dip2px(getActivity(), 1.0f)));
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL
        );
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts in its loading state until data arrives.
        adapter.setLoading(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        // Retried because onUserVisible(true) may have arrived before this view existed.
        loadDataIfReady();
    }

    public void onEvent(SvLvOpusEditEvent event) {
        if (event != null) {
            // Only the owner's list reloads, and only while the host is valid. showDeleteResult
            // posts this same event type, so a successful bulk delete also reaches this handler
            // whenever this panel is registered.
            if (!isHostInvalid() && presenter != null && presenter.isOwner()) {
                presenter.loadData(true);
            }
        }
    }

    @Override
    public void showOpusList(LvOpusContract.LvOpusPresenter presenter) {
        // Only stores the presenter; nothing is drawn here.
        this.presenter = presenter;
    }

    @Override
    public void showDeleteResult(boolean success, String msg, Set<String> lvIds, Set<String> svIds) {
        if (isHostInvalid()) return;
        if (adapter == null) return;
        // Two empty id sets end the call before any toast is shown.
        if (ContainerUtils.isEmpty(lvIds) && ContainerUtils.isEmpty(svIds)) return;
        if (!success) {
            ToastUtil.show(mActivity, "作品删除失败！");
       } else {
            ToastUtil.show(mActivity, "作品删除成功");
            // An iterator lets items be dropped while walking the list. An item is removed if its
            // id is in either set, whatever its type.
            Iterator<SvpLvOpus.SvpLvItem> iterator = adapter.getItems().iterator();
            // Counts come from the requested sets, not from how many items were removed. For
            // example, 2 lv ids and 1 sv id report 3 to the listener.
            int typeOneCount = ContainerUtils.size(lvIds);
            int typeTwoCount = ContainerUtils.size(svIds);
            while (iterator.hasNext()) {
                SvpLvOpus.SvpLvItem next = iterator.next();
                String lvId = next.getLvId();
                if ((lvIds != null && lvIds.contains(lvId)) || (svIds != null && svIds.contains(lvId))) {
                    iterator.remove();
                }
            }

            // Cleared after removal so that deleted ids do not stay selected.
            adapter.clearSelection();

            UmsReporter.onEvent(getActivity(), "fx_short_video_opus_list_main_del_success");

            if (listener != null) {
                listener.onLoginStateChanged(success, typeOneCount + typeTwoCount);
            }

            // Leaves select mode, which hides the bottom bar and restores refreshMode.
            setRefreshing(false);

            EventBus.getDefault().post(new SvLvOpusEditEvent());
        }
    }

    @Override
    public void showLvList(boolean isRefresh, boolean hasMore, boolean isNetworkFail, int resultCode, List<SvpLvOpus.SvpLvItem> items) {
        // A null page is treated as empty so that the adapter calls below always get a list.
        if (items == null) items = new ArrayList<>();
        pullRefreshView.onRefreshComplete();
        adapter.setNoNetwork(isNetworkFail);
        // A refresh replaces all items and stores resultCode in pageIndex; a later page is
        // appended and ends the loading state.
        if (isRefresh) {
            adapter.setItems(items);
            pageIndex = resultCode;
        } else {
            adapter.setLoading(false);
            adapter.appendItems(items);
        }
        // Pull-up is offered only when items exist and the presenter reports more; an empty list
        // or the last page allows pull-down only.
        if (adapter.isEmpty()) {
            refreshMode = PullToRefreshBase.Mode.PULL_FROM_START;
            pullRefreshView.setMode(refreshMode);
        } else if (!hasMore) {
            refreshMode = PullToRefreshBase.Mode.PULL_FROM_START;
            pullRefreshView.setMode(refreshMode);
        } else {
            refreshMode = PullToRefreshBase.Mode.BOTH;
            pullRefreshView.setMode(refreshMode);
        }

        // Only refreshes update the listener, with resultCode as the position.
        if (isRefresh) {
            if (listener != null) {
                listener.showLoading(!adapter.isEmpty());
                listener.onPositionChanged(1, resultCode);
            }
        }

        updateBottomBar();
    }

    public void loadDataIfReady() {
        // Proceeds only once the panel is user-visible and attachView has set pullRefreshView;
        // after the first pass, every later call returns here.
        if (loaded || !userVisible) {
            return;
        }

        if (pullRefreshView == null) {
            return;
        }
        loaded = true;
        adapter.setLoading(true);
        if (presenter != null) {
            adapter.setWebEnabled(presenter.isOwner());
            presenter.loadData(true);
        }
    }

    @Override
    public void onEmptyViewClick(View hasFocus, boolean isForeground) {
        // When isForeground is false, the empty view acts as a retry and reloads from the first
        // page. When it is true and the viewer owns the list, the call is handed to the listener
        // with a video type.
        if (!isForeground) {
            if (presenter != null) {
                adapter.setLoading(true);
                presenter.loadData(true);
            }
        } else {
            if (presenter != null && presenter.isOwner() && listener != null) {
                // videoType stays -1 unless sourceType is 1 or 2. In that case it becomes 7 and a
                // quiet download is tried, and a started download is reported with its duration.
                int videoType = -1;
                if(sourceType == 1 || sourceType == 1 ||sourceType == 2){
                    videoType = 7;
                    if (DownloadManager.getInstance().startQuietDownload(videoType)){
                        String duration = DownloadManager.getInstance().getDuration() + "";
                        UmsReporter.onEventWithParams(getContext(), "dk_quietdownload_start", "", videoType + "", duration + "");
                    }
                }

                listener.onTimeUpdated("svp_lv_fragment", videoType);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (presenter != null) {
            // The cast expects the item at a clicked position to be an SvpLvItem.
            SvpLvOpus.SvpLvItem item = (SvpLvOpus.SvpLvItem) adapter.getItem(position);
            presenter.onOpusClick(item);
        }
    }

    @Override
    public void showLoading(boolean value) {
        // Created lazily once and then reused. Back and outside touches cannot close it, so in
        // this class only showLoading(false) and onDestroy dismiss it.
        if (loadingDialog == null) {
            loadingDialog = SvDialogUtil.createLoadingDialog(getContext());
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }

        if (value) {
            // The isShowing check avoids calling show on a dialog that is already visible.
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismisses the loading dialog so that it does not outlive the panel.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setRefreshing(final boolean refreshing) {
        if (adapter != null) {
            adapter.setSelectMode(refreshing);

            if (!adapter.isEmpty()) {
                if (pullRefreshView != null) {
                    pullRefreshView.setMode(refreshing ? PullToRefreshBase.Mode.DISABLED : refreshMode);
                }

                if (bottomBar != null) {
                    bottomBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);

                    // Posted so that it runs after the current pass, when the just-shown bar's
                    // height can be read. The isAlive check skips it if the panel is gone by then.
                    pullRefreshView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAlive || pullRefreshView == null) return;
                            KgDataRecylerView recyclerView = pullRefreshView.getRefreshableView();
                            if (recyclerView != null) {
                                // Bottom padding equal to the bar's height keeps the last grid row
                                // from being covered; it returns to 0 when select mode ends.
                                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), refreshing ? bottomBar.getHeight() : 0);
                            }
                        }
                    });
                }
            } else {
                if (pullRefreshView != null) {
                    pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

                if (bottomBar != null) {
                    bottomBar.setVisibility(View.GONE);
                }
            }


            // Refreshes the button label; it returns early if the bar has just been hidden.
            updateBottomBar();
        }
    }

    @Override
    public void setPresenter(UserOpusContract.View2 listener) {
        this.listener = listener;
    }

    @Override
    public void onSelectionChanged() {
        updateBottomBar();
    }

    /**
     * Assigned in initViews; OpusClickListener reads its label to choose between select-all and
     * clear.
     */
    Button selectButton;

    final void updateBottomBar() {
        // isShown is false if the bar or any ancestor is not visible, so the label is only updated
        // while the bar is on screen.
        if (adapter == null || bottomBar == null || !bottomBar.isShown()) {
            return;
        }

        if (adapter.getSelectedIds() != null) {
            // The label flips once everything selectable is selected, or once 100 are selected.
            // For example, with 150 selectable items, selecting 100 already flips it.
            if (adapter.getSelectedIds().size() >= adapter.getSelectableCount() || adapter.getSelectedIds().size() >= 100) {
                selectButton.setText("取消选择");
            } else {
                selectButton.setText("全选");
            }
        }

        // INVISIBLE rather than GONE keeps the bar's space when the list becomes empty.
        bottomBar.setVisibility(adapter.isEmpty() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onPlayClick(int position) {
        // Opens the more dialog for the item at this position.
        SvpLvOpus.SvpLvItem opusItem = (SvpLvOpus.SvpLvItem) adapter.getItem(position);
        showMoreDialog(opusItem);
    }

    private void showMoreDialog(final SvpLvOpus.SvpLvItem opusItem) {

        // The menu object is shared between dialogs, so it is rebuilt for this item first.
        updateMenu(opusItem);

        // Clicks are routed to onMenuItemClick together with the same item captured here.
        moreDialogBuilder = new ListMoreDialog.MenuAdapter(new ListMoreDialog.OnItemClickListener() {

            @Override
            public void onItemClick(MenuItem menuItem, View actionView) {
                onMenuItemClick(menuItem, actionView, opusItem);
            }

        });

        moreDialogBuilder.setMenu(menu);
        moreDialogBuilder.notifyDataSetChanged();
        ListMoreDialog dialog = new ListMoreDialog(getContext(), moreDialogBuilder);

        // With a null item, the dialog is built but never shown.
        if (opusItem == null) {
            return;
        }

        // The title is the song name, plus " - singer" when both are present; without a song name,
        // the title is empty even if a singer is known.
        String name = "";
        if (!TextUtils.isEmpty(opusItem.songName)) {
            name = opusItem.songName;
            if (!TextUtils.isEmpty(opusItem.singer)) {
                name += " - " + opusItem.singer;
            }
        }
        dialog.setTitleText(name);
        dialog.setSubtitleText("");
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal drops the adapter reference held by the panel.
                moreDialogBuilder = null;
            }
        });
    }

    private void updateMenu(SvpLvOpus.SvpLvItem opusItem) {
        menu.clear();

        if (opusItem == null) {
            return;
        }

        boolean isRecord = RecordConfig.getBoolean("", false);
        // Share appears for type 1 items, or for any item when the record flag is on. The jump
        // entry is always added. Delete appears only for the owner and only for items not marked
        // unDeletable.
        if (opusItem.type == 1 || isRecord) {
            menu.add(0, R.id.bTs, 0, R.string.vs).setIcon(R.drawable.a);
        }
        menu.add(0, R.id.bTl, 0, R.string.vb).setIcon(R.drawable.f);
        if (presenter != null && presenter.isOwner() && !opusItem.unDeletable) {
            menu.add(0, R.id.bU0, 0, R.string.j).setIcon(R.drawable.m);
        }
    }

    private void onMenuItemClick(MenuItem menuItem, View actionView, SvpLvOpus.SvpLvItem opusItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.bTs) {
            shareOpus(opusItem);
        } else if (itemId == R.id.bTl) {
            PageJumpUtils.jump(getActivity(), "openShortVideoLv", "" + opusItem.mixid, opusItem.songName, opusItem.hash, 28);
        } else if (itemId == R.id.bU0) {
            confirmDelete(opusItem);
        }
    }

    private void confirmDelete(final SvpLvOpus.SvpLvItem opusItem) {
        // Only the positive button acts, by calling deleteOpus; the negative button and option
        // clicks do nothing, and a cancel only logs.
        if (opusItem == null) return;
        String songName = TextUtils.isEmpty(opusItem.songName) ? "" : opusItem.songName;
        String shortName = NumberParser.truncate(songName, 10);
        // The name is cut by NumberParser.truncate to 10, and "..." is appended only when the
        // original is longer than 10 characters.
        String promptMessage = String.format("确定要删除“%s”的竖屏MV？", songName.length() > 10 ? shortName + "..." : shortName);
        final PopConfirmDialog dialog = new PopConfirmDialog(getActivity());
        dialog.setMessage(promptMessage);
        dialog.setNegativeHint("");
        dialog.setPositiveHint("");
        dialog.setButtonColor(SkinManager.getInstance().getColor(SkinColorKeys2.DIALOG_BUTTON));
        dialog.setTitleVisible(true);
        dialog.setTitle("");

        dialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                deleteOpus(opusItem);
            }

            @Override
            public void onOptionClick(DialogOption option) {

            }

            @Override
            public void onNegativeClick() {

            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                FanxingLog.debug("");
            }
        });
        dialog.show();
    }

    /**
     * Deletes one item through DeleteOpusProtocol and, on success, removes just that item from the
     * adapter.
     */
    private void deleteOpus(final SvpLvOpus.SvpLvItem opusItem) {
        // Requires a non-empty lvidstr, although the id sent comes from getLvId().
        if (opusItem == null || TextUtils.isEmpty(opusItem.lvidstr)) {
            return;
        }
        Activity context = getActivity();
        if (NetworkStatus.isAvailable(context)) {
            DeleteOpusProtocol deleter = new DeleteOpusProtocol(context);
            String lvId = "";
            String svId = "";

            // Type 2 sends the id as svId and type 1 as lvId, leaving the other empty.
            if (opusItem.type == 2) {
                svId = opusItem.getLvId();
            } else if (opusItem.type == 1){
                lvId = opusItem.getLvId();
            }

            // Any other type leaves both ids empty and fails locally, without a request.
            if (TextUtils.isEmpty(lvId) && TextUtils.isEmpty(svId)){
                ToastUtil.show(getContext(), "作品删除失败！");
            } else {
                deleter.request(lvId, svId, new ResponseCallback<String>(String.class) {

                    public void onDeleteSuccess(String result, long serverTimestamp) {
                        // The response can arrive after the panel is gone, so isAlive is checked
                        // before the adapter or a toast is touched.
                        if (adapter == null || !isAlive) {
                            return;
                        }
                        ToastUtil.show(getContext(), "作品删除成功");
                        adapter.removeItem(opusItem);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void success(Object result, long serverTimestamp) {
                        // Forwards to onDeleteSuccess after casting the result to String.
                        onDeleteSuccess((String) result, serverTimestamp);
                    }

                    @Override
                    public void fail(int type, String msg, ErrorInfo result) {
                        if (isAlive) {
                            ToastUtil.show(getContext(), "作品删除失败！");
                        }
                    }
                });
            }
        } else {
            ToastUtil.show(context, "");
        }
    }

    /**
     * Builds the share page URL and a title, then fills the extra data for the share sheet. It
     * reports exposure and then opens ShareUtils.shareCCContent by reflection.
     */
    private void shareOpus(final SvpLvOpus.SvpLvItem opusItem) {

        StringBuilder builder = new StringBuilder();

        builder.append(pageUrl).append("?");
        builder.append("pageType=").append(0);
        builder.append("&videoId=").append(opusItem.getLvId());
        builder.append("&videoType=").append(1);
        // A config flag picks between the two fromType values.
        if (ConfigManager.getInstance().getBoolean(ConfigKeys.FROM_TYPE_SWITCH)) {
            builder.append("&fromType=kugou");
        } else {
            builder.append("&fromType=duanku");
        }
        // Each user id is appended only when it is greater than 0.
        if (builder.length() > 0 && GlobalUser.getFanxingId() > 0){
            builder.append("&fxid=").append(GlobalUser.getFanxingId());
        }
        if (builder.length() > 0 && GlobalUser.getKugouId() > 0){
            builder.append("").append(GlobalUser.getKugouId());
        }

        // With a nick name, the format receives the nick name and the song name; otherwise it
        // receives only the song name.
        String tag = TextUtils.isEmpty(opusItem.nick_name) ? getActivity().getString(shareFormatRes,
                opusItem.songName) : getActivity().getResources().getString(shareFormatWithNickRes, opusItem.nick_name, opusItem.songName);

        // The first cover becomes the share image, so covers must have at least one entry.
        String songName = opusItem.covers.get(0);
        String shareUrl = builder.toString();
        ShareCustomContent shareCustomContent = new ShareCustomContent();
        shareCustomContent.setTitle(tag);
        shareCustomContent.setContent("");
        shareCustomContent.setImageUrl(songName);
        shareCustomContent.setTargetUrl(shareUrl);
        shareCustomContent.setSummary("");

        Initiator initiator = Initiator.create(1213L, "");
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("lvid", opusItem.lvidstr);
        extra.put("mixid", opusItem.mixid);
        extra.put("hash", opusItem.hash);
        extra.put("singer", opusItem.singer);
        extra.put("songName", opusItem.songName);
        extra.put("covers", opusItem.covers);
        extra.put("showKgFrient", false);
        extra.put("sourceFrom", "5");
        extra.put("chunType", opusItem.type);
        // presenter must be set here. The owner shares under their own nick name, and anyone else
        // under the item's nick name.
        if (presenter.isOwner()) {
            extra.put("author", AppEnvironment.getNickName());
        } else {
            extra.put("author", opusItem.nick_name);
        }
        // Set on the item itself before reporting; the share-click report later reads it back.
        opusItem.lvItemType = 5;
        reportShareExposure(opusItem);
        ShareCallback svShareCallback = new ShareCallback() {
            @Override
            public void onShareSuccess() {

            }

            @Override
            public void onShareFail() {

            }

            @Override
            public void onShareCancel() {
            }

            @Override
            public void onShareItemClick(final int type) {
                // Keeps the chosen channel and reports it mapped through mapSourceType, along with
                // lvItemType and type.
                shareChannel = type;
                UmsReporter.onEventWithParams(KGCommonApplication.getContext(), "fx_sv_mine_cc_tab_cc_item_share_click", "", opusItem.getLvId() + "", opusItem.lvItemType + "," + opusItem.type + "," + mapSourceType(shareChannel));
            }
        };

        // ShareUtils is looked up by reflection
        try {
            Class cls = Class.forName("com.zaltatro.framework.share.common.ShareUtils");
            // The parameter types must match exactly, including the primitive boolean and int; any
            // mismatch ends in NoSuchMethodException and no share sheet.
            Method method      = cls.getMethod("shareCCContent", Context.class, Initiator.class,
                    ShareCustomContent.class, HashMap.class, boolean.class, ShareCallback.class, int.class, String.class);
            // Invoked with a null receiver, so the method must be static. Each failure below is
            // only printed, and the user sees nothing.
            method.invoke(null, getActivity(), initiator, shareCustomContent, extra,
                    false, svShareCallback, 3, "");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps share channel types to report codes: 0 becomes 2, 1, 3, 4 and 5 stay as they are, 8
     * becomes 6 and 12 becomes 7. Any other value, including 2, gives 0.
     */
    public static int mapSourceType(int shareChannelSourceType) {
        switch (shareChannelSourceType) {
            case 0:
                return 2;
            case 1:
                return 1;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 8:
                return 6;
            case 12:
                return 7;
            default:
                return 0;
        }
    }

    public void reportShareExposure(SvpLvOpus.SvpLvItem opusItem){
        // The same exposure is sent twice: as a UMS event whose last parameter is "5," plus the
        // type, and as a TraceTask on SHARE_EXPO carrying the id and the type.
        UmsReporter.onEventWithParams(KGCommonApplication.getContext(), "fx_sv_mine_cc_tab_cc_item_share_expo", "", opusItem.getLvId() + "", "5," + opusItem.type);
        TraceTask eventYX = new TraceTask(TraceEvents.SHARE_EXPO);
        eventYX.setSvar1("").setSvar2(opusItem.getLvId() + "").setIvarr2(opusItem.type + "");
        StatisticsSender.send(eventYX);
    }

    private void initViews(View view) {
        bottomBar = (LinearLayout) view.findViewById(R.id.vB);
        SkinDrawable skinDrawable = SkinManager.getInstance().getDrawable(SkinColorKeys.BAR_BACKGROUND);
        // The skin background is applied only when the skin manager returns one; otherwise the
        // layout's own background stays.
        if (skinDrawable != null) {
            bottomBar.setBackground(skinDrawable);
        }

        View cancel = view.findViewById(android.R.id.button1);
        // Both buttons share one OpusClickListener, which dispatches on the view id.
        cancel.setOnClickListener(clickListener);

        selectButton = (Button)view.findViewById(android.R.id.button3);
        selectButton.setOnClickListener(clickListener);
    }

}
