/*
 * Loads a user's opus list page by page, opens the player at a chosen item, and deletes selected
 * items. The arguments bundle is parsed once in the constructor and sets the ids that the load,
 * self-check and player calls rely on. The page and hasMore fields are shared between loads and
 * openOpus, which passes the zero-based page index on to the player. Every result, whether list
 * pages, loading state or delete outcome, goes back to the view through callbacks guarded by a
 * null check.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.utils.NetworkStatus;
import com.zaltatro.common.utils.NumberParser;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.livelist.ShortVideoNavigator;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.shortvideo.protocol.PageProtocolResponse;
import com.zaltatro.shortvideoplay.shortvideo.player.api.UserOpusRequest;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpSvOpus;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.remove.OpusDeleteRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class UserOpusPresenter implements SvOpusContract.SvOpusPresenter {

    private SvOpusContract.SvOpusView view;
    private int sourceFrom;
    private long kugouId;
    private int from;
    /**
     * Holds the last requested page, starting at 1. A refresh resets it to 1, and each load-more
     * call increments it before the request is sent.
     */
    private int page = 1;
    private long userId;
    /**
     * Cleared by a final page or a failed load. After that, load-more calls return at once until a
     * refresh sets it back to true.
     */
    private boolean hasMore = true;
    private boolean fromActivity;

    public UserOpusPresenter(SvOpusContract.SvOpusView<SvOpusContract.SvOpusPresenter> view, Bundle arguments) {
        this.view = view;
        // The presenter is registered with the view before parseArguments runs, so the id fields
        // are still zero at that moment.
        this.view.setPresenter(this);
        parseArguments(arguments);
    }

    public void parseArguments(Bundle bundle){
        if (bundle != null){
            from = bundle.getInt("from", -1);
            // The ids are read as plain objects and parsed from their string form, so both numeric
            // and string extras are accepted; 0 is passed as the fallback.
            Object object = bundle.get("kugouId");
            if (object != null){
                kugouId = NumberParser.parseLong(object.toString(), 0L);
            }
            object = bundle.get("userId");
            if (object != null){
                userId = NumberParser.parseLong(object.toString(), 0L);
            }
            fromActivity = bundle.getBoolean("SV_EXTRA_FROM_ACTIVITY", false);
            // Gives 7 when the list belongs to someone else and 37 when userId matches the current
            // fanxing id.
            if (GlobalUser.getFanxingId() != userId){
                sourceFrom = 7;
            } else {
                sourceFrom = 37;
            }
        }
    }

    public void release() {

    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public boolean isSelf() {
        // Either id matching is enough. For example, a matching kugouId with a different userId
        // still counts as self.
        return GlobalUser.isLogin() && (GlobalUser.getFanxingId() == userId || GlobalUser.getKugouId() == kugouId);
    }

    @Override
    public void openOpus(int position, List<SvpSvOpus> dataList) {
        if (view != null){
            SvpSvOpus data = view.getOpus(position);
            if (data == null || dataList == null){
                return;
            }
            String lastTime = "";
            String mvid = "";
            String climaxid = "";
            // Scans the list from the end backward. Only a type-1 item with a positive time sets
            // lastTime. For types [1 (time 5), 2, 1 (time 9)], index 2 is reached first, so
            // lastTime is "9".
            if (!dataList.isEmpty()){
                int i = dataList.size() - 1;
                while (i >= 0){
                    SvpSvOpus item = dataList.get(i);
                    if (TextUtils.isEmpty(lastTime) || TextUtils.isEmpty(mvid) || TextUtils.isEmpty(climaxid)){
                        if (item != null){
                            if (item.type == 1){
                                if (TextUtils.isEmpty(lastTime) && item.time > 0){
                                    lastTime = String.valueOf(item.time);
                                }
                            }
                        }
                    } else {
                        break;
                    }
                    i--;
                }
            }
            Bundle bundle = new Bundle();
            // Uses the same 7/37 values as sourceFrom, but decides them through isSelf at click
            // time.
            if (!isSelf()){
                bundle.putInt("key.from", 7);
            } else {
                bundle.putInt("key.from", 37);
            }
            // The cast requires dataList to be an ArrayList; any other List implementation throws
            // ClassCastException here.
            bundle.putParcelableArrayList("key.videos.list", (ArrayList<? extends Parcelable>) dataList);
            bundle.putInt("key.position", position);
            // After pages 1 and 2 have loaded, page is 2, so the player receives index 1.
            bundle.putInt("key.page.index", page - 1);
            bundle.putString("key.useropus.sv.last.time", lastTime);
            bundle.putString("key.useropus.mvid", mvid);
            bundle.putString("key.useropus.climaxid", climaxid);
            bundle.putInt("key.userid.code", (int) userId);
            // The view's context must be an Activity for this cast to succeed.
            ShortVideoNavigator.startPlayer((Activity) view.getContext(), bundle);

            UmsReporter.onEventWithParams(view.getContext(), "fx_short_video_opus_list_main_click_entry", "", data.id, "");

            if (from == 1){
                UmsReporter.onEvent(view.getContext(), "fx_sv_opus_click_from_music_collection");
            }
        }
    }

    @Override
    public void deleteOpus(final Set<SvpSvOpus> idList) {
        // buildOpusJson returns null for a null or empty set by itself, so calling it before the
        // checks does not throw.
        String json = buildOpusJson(idList);
        if (idList == null || idList.isEmpty() || json == null || view == null){
            return;
        }
        Context context = view.getContext();
        if (NetworkStatus.isNetworkAvailable(context)){
            // Loading is shown before the request and hidden in both callbacks. The original set
            // is passed back so the view knows which items the result refers to.
            view.showLoading(true);
            new OpusDeleteRequest(context).deleteOpus(json, new ResponseCallback<String>(String.class) {
                @Override
                public void success(Object result, long requestId) {
                    if (view != null){
                        view.showLoading(false);
                        view.onDeleteResult(true, (String) result, idList);
                    }
                }

                @Override
                public void fail(int errorCode, String message, ErrorInfo errorInfo) {
                    if (view != null){
                        view.showLoading(false);
                        view.onDeleteResult(false, message, idList);
                    }
                }
            });
        } else {
            // When offline, only a toast is shown: no request is sent and no loading state is
            // changed.
            ToastUtil.showToast(context, "网络未连接，请检查网络连接情况！");
        }
    }

    /**
     * Copies only type and id into new objects, so the serialized array is built from those two
     * fields of each selected item.
     */
    public String buildOpusJson(Set<SvpSvOpus> idList){
        if (idList == null || idList.isEmpty()){
            return null;
        }
        List<SvpSvOpus> jsonData = new ArrayList<>();
        for (SvpSvOpus list : idList){
            SvpSvOpus data = new SvpSvOpus();
            data.type = list.type;
            data.id = list.id;
            jsonData.add(data);
        }
        Gson gson = new Gson();
        return gson.toJson(jsonData);
    }

    @Override
    public void loadData(final boolean isRefresh) {
        // A refresh always resets hasMore, so it always reaches the network.
        if(isRefresh){
            hasMore = true;
        }
        if(!hasMore){
            // A load-more call with nothing left reports an empty, non-error page without sending
            // a request.
            view.onPageLoaded(isRefresh, false, false, 0, null);
            return;
        }
        if (isRefresh){
            page = 1;
        } else {
            page++;
        }
        // The page is captured here because a later loadData call may change the field before this
        // response arrives.
        final int requestPage = page;
        new UserOpusRequest(view.getContext()).requestUserOpus(kugouId, page, new PageProtocolResponse<SvpSvOpus>(SvpSvOpus.class, new TypeToken<List<SvpSvOpus>>(){}.getType(), "count") {

            @Override
            public void onPageResult(boolean hasMoreData, List<SvpSvOpus> dataList, int total) {
                // The page this request asked for is used, and page 1 tells the view this result is
                // a refresh.
                hasMore = hasMoreData;
                if (view != null){
                    view.onPageLoaded(requestPage == 1, hasMore, false, total, dataList);
                }
            }

            @Override
            public void fail(int errorCode, String message, ErrorInfo errorInfo) {
                // A failure stops paging, so further load-more calls short-circuit until the next
                // refresh.
                hasMore = false;
                if (view != null){
                    // Only these four codes set the error flag. Any other failure is reported with
                    // error false.
                    boolean error = errorCode == 404 || errorCode == 502 || errorCode == 1111016 || errorCode == 1100008;
                    view.onPageLoaded(requestPage == 1, false, error, 0, null);
                }
            }
        });
    }
}
