/*
 * Presenter for an Sv opus list: it reads owner ids and entry flags from the launch Bundle, pages
 * through the list with SvOpusListRequest, deletes selected items with OpusDeleteRequest and opens
 * the player through ShortVideoPlayLauncher. loadPage and its callbacks share the page number and
 * hasNext. openOpus reads page to tell the player which page was last loaded. The constructor
 * gives itself to the view through showData before parsing the Bundle, so the ids are still 0
 * during that call.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ParseUtils;
import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.livelist.ShortVideoPlayLauncher;
import com.zaltatro.fanxing.pro.net.ErrorData;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.zaltatro.fanxing.ums.UmsStatistics;
import com.zaltatro.shortvideo.protocol.PageProtocolResponse;
import com.zaltatro.shortvideoplay.shortvideo.player.protocol.SvOpusListRequest;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpSvOpus;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.remove.OpusDeleteRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SvOpusPresenterImpl implements SvOpusContract.SvOpusPresenter {

    private SvOpusContract.SvOpusView<SvOpusContract.SvOpusPresenter> view;
    /**
     * Last requested page, starting at 1.
     */
    private int page = 1;
    private long kugouId;
    private long userId;
    /**
     * Entry source read from "from", -1 when absent; a value of 1 adds an extra statistics event
     * in openOpus.
     */
    private int from;
    private boolean fromActivity;
    /**
     * 7 when the logged-in Fanxing id differs from userId, 37 when it matches; set only when a
     * Bundle is given.
     */
    private int sourceFlag;

    private boolean hasNext = true;

    public SvOpusPresenterImpl(SvOpusContract.SvOpusView<SvOpusContract.SvOpusPresenter> view, Bundle bundle) {
        this.view = view;
        view.showData(this);
        parseArguments(bundle);
    }

    /**
     * kugouId and userId accept any stored type through toString, parsed with 0L as the fallback.
     * A missing key leaves its id at 0.
     */
    public void parseArguments(Bundle extra) {
        if (extra != null) {
            from = extra.getInt("from", -1);
            Object kugouIdObj = extra.get("kugouId");
            if (kugouIdObj != null) {
                kugouId = ParseUtils.parseLong(kugouIdObj.toString(), 0L);
            }
            Object userObj = extra.get("userId");
            if (userObj != null) {
                userId = ParseUtils.parseLong(userObj.toString(), 0L);
            }
            fromActivity = extra.getBoolean("SV_EXTRA_FROM_ACTIVITY", false);
            // Runs after userId is parsed, so it compares against the id from this Bundle.
            if (GlobalUser.getFanxingId() != userId) {
                sourceFlag = 7;
            } else {
                sourceFlag = 37;
            }
        }
    }

    @Override
    public boolean hasMore() {
        return hasNext;
    }

    @Override
    public boolean isOwner() {
        // Same rule as the Lv presenter: logged in, and either id matching.
        return GlobalUser.isLogin() && (GlobalUser.getFanxingId() == userId || GlobalUser.getKugouId() == kugouId);
    }

    @Override
    public void openOpus(int index, List<SvpSvOpus> values) {
        if (view != null) {
            // The tapped item comes from the view's own list by index, while values is the whole
            // list handed to the player. If either is null the call ends.
            SvpSvOpus opus = view.getOpusAt(index);
            if (opus == null || values == null) {
                return;
            }

            String mvId = "";
            String climaxId = "";
            String lastTime = "";

            // Walk back from the end to find the time of the last short video
            if (!values.isEmpty()) {
                for (int i = values.size() - 1; i >= 0; i--) {
                    // The loop keeps going while any of the three strings is empty. lastTime takes
                    // the time of the entry nearest the end with type 1 and a time above 0, and
                    // stays empty if no entry has one.
                    if (TextUtils.isEmpty(lastTime) || TextUtils.isEmpty(mvId) || TextUtils.isEmpty(climaxId)) {
                        SvpSvOpus svpSvOpus = values.get(i);
                        if (svpSvOpus == null) {
                            continue;
                        }
                        if (svpSvOpus.type == 1 && TextUtils.isEmpty(lastTime)) {
                            if (svpSvOpus.time > 0) {
                                lastTime = String.valueOf(svpSvOpus.time);
                            }
                        }
                    } else {
                        break;
                    }
                }
            }

            Bundle bundle = new Bundle();
            // key.from is 37 for the owner and 7 otherwise, the same values parseArguments uses
            // for sourceFlag.
            if (!isOwner()) {
                bundle.putInt("key.from", 7);
            } else {
                bundle.putInt("key.from", 37);
            }
            // values must be an ArrayList at run time for this cast to succeed.
            bundle.putParcelableArrayList("key.videos.list", (ArrayList<? extends Parcelable>) values);
            bundle.putInt("key.position", index);
            // page counts from 1, so this passes a zero-based index: after page 3 has loaded it is
            // 2.
            bundle.putInt("key.page.index", page - 1);
            bundle.putString("key.useropus.sv.last.time", lastTime);
            bundle.putString("key.useropus.mvid", mvId);
            bundle.putString("key.useropus.climaxid", climaxId);
            // userId is a long, and the cast keeps only its low 32 bits.
            bundle.putInt("key.userid.code", (int)userId);
            // The view's context must be an Activity, since it is cast here.
            ShortVideoPlayLauncher.start((Activity) view.getContext(), bundle);
            UmsStatistics.onEventWithParams(view.getContext(), "fx_short_video_opus_list_main_click_entry", "", opus.id, "");

            if (from == 1) {
                UmsStatistics.onEvent(view.getContext(), "fx_sv_opus_click_from_music_collection");
            }
        }
    }

    @Override
    public void shareItems(final Set<SvpSvOpus> removeItems) {
        // toJson2 returns null for a null or empty set, so the guard stops the call with no
        // callback to the view.
        String removeJson = toJson2(removeItems);
        if (removeItems == null || removeItems.isEmpty() || removeJson == null) {
            return;
        }

        final Context context = view.getContext();

        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showMessage(context, "网络未连接，请检查网络连接情况！");
            return;
        }

        OpusDeleteRequest request = new OpusDeleteRequest(context);
        // Both outcomes return the original set; on success the response string stands in for the
        // message.
        request.deleteOpus(removeJson, new ResponseCallback<String>(String.class) {
            public void success(Object o, long requestTimestamp) {
                onResult((String) o, requestTimestamp);
            }

            public void onResult(String data, long requestTimestamp) {
                if (view != null) {
                    view.onSubmitResult(true, data, removeItems);
                }
            }

            @Override
            public void fail(int errCode, String msg, ErrorData data) {
                if (view != null) {
                    view.onSubmitResult(false, msg, removeItems);
                }
            }
        });
    }

    /**
     * Builds fresh SvpSvOpus objects carrying only type and id, so the rest of each original's
     * data stays out of the JSON array. Returns null for a null or empty set.
     */
    public String toJson2(Set<SvpSvOpus> items) {
        String result = null;

        if (items != null && !items.isEmpty()) {
            List<SvpSvOpus> values = new ArrayList<>();
            for (SvpSvOpus v : items) {
                SvpSvOpus opus = new SvpSvOpus();
                opus.type = v.type;
                opus.id = v.id;
                values.add(opus);
            }
            result = new Gson().toJson(values);
        }
        return result;
    }

    @Override
    public void loadPage(boolean refresh) {

        // A refresh must clear an earlier end-of-list or failure before the check below.
        if (refresh) {
            hasNext = true;
        }

        if (!hasNext) {
            view.showList(refresh, false, false, 0, null);
            return;
        }

        if (refresh) {
            page = 1;
        } else {
            page++;
        }

        SvOpusListRequest request = new SvOpusListRequest(view.getContext());
        // Fixed for each request; requestPage == 1 tells showList whether the result replaces the
        // list.
        final int requestPage = page;
        request.requestList(kugouId, page, new PageProtocolResponse<SvpSvOpus>(SvpSvOpus.class, new TypeToken<List<SvpSvOpus>>() {
        }.getType(), "count") {
            @Override
            public void fail(int errCode, String msg, ErrorData data) {
                // A failure ends paging until the next refresh. The four codes below are reported
                // as network errors and any other code as a plain failure.
                hasNext = false;
                if (view != null) {
                    boolean isNetError = errCode == 404 || errCode ==  502 || errCode == 1111016 || errCode == 1100008 ;
                    view.showList(requestPage == 1, false, isNetError, 0, null);
                }
            }

            @Override
            public void onPageLoaded(boolean hasNext, List<SvpSvOpus> data, int count) {
                // Qualified because the parameter hasNext hides the field.
                SvOpusPresenterImpl.this.hasNext = hasNext;

                if (view != null) {
                    view.showList(requestPage == 1, SvOpusPresenterImpl.this.hasNext, false, count,  data);
                }
            }
        });
    }

    public void onDestroy() {
    }
}
