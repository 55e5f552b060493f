/*
 * Builds RxJava 1 Observables that fetch the next page of short-video items (OpusInfo) for a
 * player, picking the back-end source from the integer play state of a PlayerState. loadOpusList
 * is the one public entry: it reads the page cursor, ids and flags from the view and hands them to
 * a private loader. Source loaders defer their request until subscription, then on a response
 * write paging state back into the view, usually the loaded page count and auto-play flag, before
 * emitting one list and completing. Because the view holds this state, each loadOpusList call
 * depends on what the previous response wrote.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.model;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.environment.AppEnvironment;
import com.zaltatro.common.utils.CollectionUtils;
import com.zaltatro.fanxing.apm.ReportTimer;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.dynamics.protocol.DynamicsListRequest;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.ErrorType;
import com.zaltatro.fanxing.pro.protocol.ProtocolCallback;
import com.zaltatro.fanxing.shortvideo.entity.FxSvTingPlayerAudioEntity;
import com.zaltatro.fanxing.shortvideo.protocol.OpusPageRequest;
import com.zaltatro.fanxing.shortvideo.search.protocol.ShortVideoListRequest;
import com.zaltatro.fanxing.shortvideo.search.protocol.ShortVideoSearchRequest;
import com.zaltatro.fanxing.shortvideo.videocircle.entity.VideoInfo;
import com.zaltatro.fanxing.tingtab.TingTabVideoLoader;
import com.zaltatro.shortvideo.protocol.PageProtocolResponse;
import com.zaltatro.shortvideoplay.shortvideo.location.CityLocation;
import com.zaltatro.shortvideoplay.shortvideo.location.HotVideoSource;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusVideoEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.request.FocusPageRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.api.CursorOpusListRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.api.MusicSearch;
import com.zaltatro.shortvideoplay.shortvideo.player.api.OpusListRequest;
import com.zaltatro.shortvideoplay.shortvideo.location.FocusVideoSource;
import com.zaltatro.shortvideoplay.shortvideo.player.api.RecommendTabRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.api.UserOpusRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerState;
import com.zaltatro.shortvideoplay.shortvideo.search.OpusSearchRequest;
import com.zaltatro.shortvideoplay.shortvideo.topic.protocol.TopicOpusRequest;
import com.zaltatro.shortvideoplay.shortvideo.videocircle.protocol.VideoCircleRequest;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OpusListLoader {
    /**
     * Shared paging state: loadOpusList reads it to build each request, and the success paths of
     * the loaders write the page count, auto-play flag and, for some sources, the loading flag
     * back into it.
     */
    private PlayerState view;

    /**
     * The view is stored as given, with no null check; a null view makes loadOpusList return null
     * instead of an Observable.
     */
    public OpusListLoader(PlayerState view) {
        this.view = view;
    }

    /**
     * Returns null, not an empty Observable, when the view is null or the play state is 16 or 52,
     * so callers must check before subscribing. Otherwise the play state picks a loader, and any
     * state not matched below falls through to loadOpusByKeyword. Nothing is requested here; the
     * request runs when the returned Observable is subscribed.
     */
    public Observable<List<OpusInfo>> loadOpusList(Context context) {
        if (this.view == null) {
            return null;
        }
        int playState = this.view.getPlayState();
        // The page to request is one past what the view reports as loaded: with 2 pages loaded,
        // page 3 is asked for. Loaders that reset the count to 0 on the last page therefore make
        // the next call ask for page 1.
        int loadedCount = this.view.getLoadedCount() + 1;
        // currentId comes from getPreviousId and previousId from getNextId; the loaders receive
        // these two, in this order, as their userId and flag arguments.
        String currentId = this.view.getPreviousId();
        String previousId = this.view.getNextId();
        // This flag is what the wrapper loaders branch on: when it is true they load through
        // loadOpusByKeyword with the two ids instead of their own source.
        boolean isLoading = this.view.isLoading();
        if (playState == 16) {
            return null;
        }
        if (playState == 52) {
            return null;
        }
        // State 1, like states 9 and 20 below, goes straight to the generic list request without
        // the isLoading switch.
        if (playState == 1) {
            return loadOpusByKeyword(context, currentId, previousId, loadedCount);
        }
        // State 6 goes to FocusVideoSource unless loading is flagged.
        if (playState == 6) {
            return loadOpusByFlagCache(context, isLoading, currentId, previousId, loadedCount);
        }
        // State 21 passes the view's last play time on as the timestamp for the user-opus request.
        if (playState == 21) {
            return loadOpusByTime(context, isLoading, currentId, previousId, this.view.getLastPlayTime(), loadedCount);
        }
        // States 7, 8, 37 and 42 share the dynamics source: the last play time is narrowed to an
        // int and sent as the request type, state 7 sends subType 1 and the others 0, and only 37
        // sets newInterface.
        if (playState == 7) {
            this.view.getPageSize();
            String topTitle = this.view.getTopTitle();
            String bottomTitle = this.view.getBottomTitle();
            String footer = this.view.getFooter();
            return loadOpusWithParams(context, isLoading, currentId, previousId, (int) this.view.getLastPlayTime(), 1, topTitle, bottomTitle, footer, loadedCount, false);
        } else if (playState == 8 || playState == 37 || playState == 42) {
            String topTitle = this.view.getTopTitle();
            String bottomTitle = this.view.getBottomTitle();
            String footer = this.view.getFooter();
            return loadOpusWithParams(context, isLoading, currentId, previousId, (int) this.view.getLastPlayTime(), 0, topTitle, bottomTitle, footer, loadedCount, playState == 37);
        } else if (playState == 9) {
            return loadOpusByKeyword(context, currentId, previousId, loadedCount);
        } else {
            // These six topic states pass the view's error message on as the topic id.
            if (playState == 5 || playState == 48 || playState == 45 || playState == 4 || playState == 28 || playState == 27) {
                return loadTopicOpus(context, isLoading, currentId, previousId, this.view.getErrorMessage(), loadedCount);
            }
            // States 2 and 26 pass the progress and buffer ratios as latitude and longitude; only
            // 26 sets newInterface.
            if (playState == 2 || playState == 26) {
                return loadOpusByLocation(context, isLoading, currentId, previousId, this.view.getProgressRatio(), this.view.getBufferRatio(), loadedCount, playState == 26);
            }
            // State 3 goes to the hot-video source on the io scheduler.
            if (playState == 3) {
                return loadOpusByFlag(context, isLoading, currentId, previousId, loadedCount);
            }
            if (playState == 25) {
                // State 25 uses getCurrentId rather than getPreviousId as the user id, and takes
                // the list position from AppEnvironment.
                return loadOpusWithFlag(context, isLoading, this.view.getCurrentId(), previousId, AppEnvironment.getPosition(), loadedCount);
            }
            if (playState == 20) {
                return loadOpusByKeyword(context, currentId, previousId, loadedCount);
            }
            // For these four states the choice depends on page index, full screen and mute: page
            // index 0 in full screen and unmuted goes to the song search with visit state 1; page
            // index 0 otherwise goes to loadOpusByCategory with visit state 0; any other page
            // index goes to the song search with that index as the visit state.
            if (playState == 19 || playState == 23 || playState == 32 || playState == 31) {
                if (this.view.getPageIndex() == 0) {
                    if (this.view.isFullScreen()) {
                        if (this.view.isMuted()) {
                            return loadOpusByCategory(context, isLoading, currentId, previousId, this.view.getCoverUrl(), this.view.getVideoHash(), 0, loadedCount);
                        }
                        return loadShortVideoOpusWithFlag(context, isLoading, currentId, previousId, this.view.getNickName(), this.view.getAvatarUrl(), 1, loadedCount, this.view.getCoverUrl(), this.view.getPlayMode());
                    }
                    return loadOpusByCategory(context, isLoading, currentId, previousId, this.view.getCoverUrl(), this.view.getVideoHash(), 0, loadedCount);
                }
                return loadShortVideoOpusWithFlag(context, isLoading, currentId, previousId, this.view.getNickName(), this.view.getAvatarUrl(), this.view.getPageIndex(), loadedCount, this.view.getCoverUrl(), this.view.getPlayMode());
            } else if (playState != 35 && playState != 34 && playState != 39 && playState != 40) {
                if (playState == 29 || playState == 30) {
                    // The cursor source gets the last play time as its offset and the view's
                    // pending count as its second argument.
                    return loadOpusByCursor(context, this.view.getLastPlayTime(), this.view.getPendingCount(), loadedCount);
                }
                if (playState == 41) {
                    // State 41 searches by the audio entity the view holds.
                    return loadAudioOpus(context, loadedCount, this.view.getAudioEntity());
                }
                if (playState == 46) {
                    return loadVideoCircleVideos(context, loadedCount);
                }
                if (playState == 47) {
                    return loadFocusMusicVideos(context, loadedCount);
                }
                if (playState == 49) {
                    // State 49 searches by the view's share text.
                    return loadSearchTermOpus(context, this.view.getShareText(), isLoading, currentId, previousId, loadedCount);
                }
                if (playState == 50) {
                    return loadOpusPaged(context, isLoading, currentId, previousId, loadedCount);
                }
                if (playState == 55) {
                    return loadOpusByUser(context, currentId, previousId, loadedCount);
                }
                if (playState == 56) {
                    // State 56 hands the view's extra info to the page request.
                    return loadOpusByUserPage(context, this.view.getExtraInfo(), loadedCount);
                }
                // Fallback for every play state not matched above.
                return loadOpusByKeyword(context, currentId, previousId, loadedCount);
            } else {
                // Same rule as the four states above, but folded into one visit state so the song
                // search is always used: page index 0 gives 0 unless in full screen and unmuted,
                // which gives 1; any other page index is used as is, e.g. page index 2 gives visit
                // state 2.
                int visitState;
                if (this.view.getPageIndex() == 0) {
                    if (!this.view.isFullScreen()) {
                        visitState = 0;
                    } else if (this.view.isMuted()) {
                        visitState = 0;
                    } else {
                        visitState = 1;
                    }
                } else {
                    visitState = this.view.getPageIndex();
                }
                return loadShortVideoOpusWithFlag(context, isLoading, currentId, previousId, this.view.getNickName(), this.view.getAvatarUrl(), visitState, loadedCount, this.view.getCoverUrl(), this.view.getPlayMode());
            }
        }
    }

    /**
     * Used only for state 25. Unlike the other wrappers, the passed Boolean does not pick a
     * branch; the flatMap only defers the loadTingTabOpus call until subscription.
     */
    private Observable<List<OpusInfo>> loadOpusWithFlag(final Context context, boolean isLoading, final String userId, final String flag, final int position, final int count) {
        return Observable.just(Boolean.valueOf(isLoading)).flatMap(new Func1<Boolean, Observable<List<OpusInfo>>>() {
            @Override
            public Observable<List<OpusInfo>> call(Boolean isMyTingTab) {
                return OpusListLoader.this.loadTingTabOpus(context, position, userId, flag, count);
            }
        });
    }

    /**
     * Runs the ting-tab loader synchronously on whatever thread subscribes, so the subscriber's
     * scheduler decides where the work runs.
     */
    private Observable<List<OpusInfo>> loadTingTabOpus(final Context context, final int position, final String userId, final String flag, final int count) {
        return Observable.create(new Observable.OnSubscribe<List<OpusInfo>>() {
            @Override
            public void call(Subscriber<? super List<OpusInfo>> subscriber) {
                boolean enabled = ((TingTabVideoLoader) null).isEnabled();
                TingTabVideoLoader.VideoListResult videoListResult = new TingTabVideoLoader().loadVideoList(position, count, userId, flag, false, enabled);
                // The count is stored before the result is looked at, so it advances even for an
                // empty page; auto-play follows whether the loader reports a next page.
                OpusListLoader.this.view.setLoadedCount(count);
                OpusListLoader.this.view.setAutoPlay(videoListResult.hasNext());
                // Copying into a fresh list means the emitted value is never null: a null or empty
                // result list yields an empty list.
                List<OpusInfo> opusInfoList = new ArrayList<>();
                List<OpusInfo> opusInfo = videoListResult.getOpusList();
                if (!CollectionUtils.isEmpty(opusInfo)) {
                    opusInfoList.addAll(opusInfo);
                }
                subscriber.onNext(opusInfoList);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Only this wrapper and loadAudioOpus set schedulers: both subscription and downstream
     * delivery move to the io scheduler, so the branch choice and the source request run off the
     * calling thread.
     */
    private Observable<List<OpusInfo>> loadOpusByFlag(final Context context, boolean isLoading, final String userId, final String flag, final int count) {
        return Observable.just(Boolean.valueOf(isLoading)).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).flatMap(new Func1<Boolean, Observable<List<OpusInfo>>>() {
            @Override
            public Observable<List<OpusInfo>> call(Boolean isSearch) {
                // When loading is flagged the generic list request replaces the hot source;
                // otherwise the count is used as the hot page number.
                if (isSearch.booleanValue()) {
                    return OpusListLoader.this.loadOpusByKeyword(context, userId, flag, count);
                }
                return OpusListLoader.this.loadProtocolOpus(context, count);
            }
        });
    }

    /**
     * Requests hot items at 40 per page. The Gson type token lets the response parse the list;
     * only onPageLoaded emits, and onListLoaded stays empty.
     */
    private Observable<List<OpusInfo>> loadProtocolOpus(final Context context, final int page) {
        return Observable.create(new Observable.OnSubscribe<List<OpusInfo>>() {
            @Override
            public void call(final Subscriber<? super List<OpusInfo>> subscriber) {
                new HotVideoSource(context).requestHotOpus(false, page, 40, new PageProtocolResponse<OpusInfo>(OpusInfo.class, new TypeToken<List<OpusInfo>>() {
                }.getType()) {
                    @Override
                    public void fail(int errorCode, String errorMessage, ErrorInfo error) {
                        // The bare Throwable carries none of errorCode, errorMessage or error, so
                        // subscribers see every failure alike; the other loaders fail the same
                        // way.
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onListLoaded(List<OpusInfo> opusInfos) {
                    }

                    @Override
                    public void onPageLoaded(boolean hasPartListNext, List<OpusInfo> content) {
                        // On the last page the view is marked loading and its count reset to 0,
                        // so, if the view reports back what was set, the next loadOpusList asks
                        // for page 1 and the isLoading branch switches to loadOpusByKeyword.
                        // Example: page 5 returns with no next part, the count goes to 0, and the
                        // next call requests page 1 of the generic list.
                        if (!hasPartListNext) {
                            OpusListLoader.this.view.setLoading(true);
                            OpusListLoader.this.view.setLoadedCount(0);
                        } else {
                            OpusListLoader.this.view.setLoadedCount(page);
                        }
                        subscriber.onNext(content);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * The generic list request, used as the fallback state and as the isLoading branch of most
     * wrappers. Unlike the paged sources it always stores the requested count and sets auto-play
     * from hasNext, so the count advances even on the last page.
     */
    private Observable<List<OpusInfo>> loadOpusByKeyword(final Context context, final String userId, final String flag, final int count) {
        return Observable.create(new Observable.OnSubscribe<List<OpusInfo>>() {
            @Override
            public void call(final Subscriber<? super List<OpusInfo>> subscriber) {
                new OpusListRequest(context).requestOpusList(count, userId, flag, new OpusListRequest.OpusListCallback(OpusInfo.class) {
                    @Override
                    public void onOpusList(boolean hasNext, List<OpusInfo> list) {
                        OpusListLoader.this.view.setAutoPlay(hasNext);
                        OpusListLoader.this.view.setLoadedCount(count);
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void fail(int errorCode, String errorMessage, ErrorInfo error) {
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                    }
                }, false);
            }
        });
    }

    /**
     * Same flow as loadOpusByKeyword but through the recommend-tab request; used for state 55.
     */
    private Observable<List<OpusInfo>> loadOpusByUser(final Context context, final String userId, final String flag, final int count) {
        return Observable.create(new Observable.OnSubscribe<List<OpusInfo>>() {
            @Override
            public void call(final Subscriber<? super List<OpusInfo>> subscriber) {
                new RecommendTabRequest(context).requestRecommendTab(count, userId, flag, new OpusListRequest.OpusListCallback(OpusInfo.class) {
                    @Override
                    public void onOpusList(boolean hasNext, List<OpusInfo> list) {
                        OpusListLoader.this.view.setAutoPlay(hasNext);
                        OpusListLoader.this.view.setLoadedCount(count);
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void fail(int errorCode, String errorMessage, ErrorInfo error) {
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                    }
                }, false);
            }
        });
    }

    /**
     * Wraps loadGeoOpus behind the isLoading switch; the two floats are forwarded unchanged as
     * latitude and longitude.
     */
    private Observable<List<OpusInfo>> loadOpusByLocation(final Context context, boolean isLoading, final String userId, final String flag, final float latitude, final float longitude, final int count, final boolean newInterface) {
        return Observable.just(Boolean.valueOf(isLoading)).flatMap(new Func1<Boolean, Observable<List<OpusInfo>>>() {
            @Override
            public Observable<List<OpusInfo>> call(Boolean isSearch) {
                if (isSearch.booleanValue()) {
                    return OpusListLoader.this.loadOpusByKeyword(context, userId, flag, count);
                }
                return OpusListLoader.this.loadGeoOpus(context, userId, flag, latitude, longitude, count, newInterface);
            }
        });
    }

    /**
     * Asks CityLocation for nearby items on this page, with the same parse setup as the hot
     * source.
     */
    private Observable<List<OpusInfo>> loadGeoOpus(final Context context, final String userId, final String flag, final float latitude, final float longitude, final int page, final boolean newInterface) {
        return Observable.create(new Observable.OnSubscribe<List<OpusInfo>>() {
            @Override
            public void call(final Subscriber<? super List<OpusInfo>> subscriber) {
                CityLocation locationSource = new CityLocation(context);
                locationSource.requestNearbyOpus(userId, flag, latitude, longitude, page, newInterface, new PageProtocolResponse<OpusInfo>(OpusInfo.class, new TypeToken<List<OpusInfo>>() {
                }.getType()) {
                    @Override
                    public void fail(int errorCode, String errorMessage, ErrorInfo error) {
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onListLoaded(List<OpusInfo> opusInfos) {
                    }

                    @Override
                    public void onPageLoaded(boolean hasPartListNext, List<OpusInfo> content) {
                        // Same reset as the hot source: on the last page loading is set and the
                        // count goes to 0; otherwise the page is recorded.
                        if (!hasPartListNext) {
                            OpusListLoader.this.view.setLoading(true);
                            OpusListLoader.this.view.setLoadedCount(0);
                        } else {
                            OpusListLoader.this.view.setLoadedCount(page);
                        }
                        subscriber.onNext(content);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Wraps loadTopicOpusPage behind the isLoading switch; topicId is the value loadOpusList takes
     * from the view's error message.
     */
    private Observable<List<OpusInfo>> loadTopicOpus(final Context context, boolean isLoading, final String userId, final String flag, final String topicId, final int count) {
        return Observable.just(Boolean.valueOf(isLoading)).flatMap(new Func1<Boolean, Observable<List<OpusInfo>>>() {
            @Override
            public Observable<List<OpusInfo>> call(Boolean isSearch) {
                if (isSearch.booleanValue()) {
                    return OpusListLoader.this.loadOpusByKeyword(context, userId, flag, count);
                }
                return OpusListLoader.this.loadTopicOpusPage(context, topicId, count);
            }
        });
    }

    /**
     * Pages through one topic's items, with the same last-page reset as the hot and nearby
     * sources.
     */
    private Observable<List<OpusInfo>> loadTopicOpusPage(final Context context, final String topicId, final int page) {
        return Observable.create(new Observable.OnSubscribe<List<OpusInfo>>() {
            @Override
            public void call(final Subscriber<? super List<OpusInfo>> subscriber) {
                new TopicOpusRequest(context).requestTopicOpus(topicId, page, new PageProtocolResponse<OpusInfo>(OpusInfo.class, new TypeToken<List<OpusInfo>>() {
                }.getType()) {
                    @Override
                    public void fail(int errorCode, String errorMessage, ErrorInfo error) {
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onListLoaded(List<OpusInfo> opusInfos) {
                    }

                    @Override
                    public void onPageLoaded(boolean hasPartListNext, List<OpusInfo> content) {
                        if (!hasPartListNext) {
                            OpusListLoader.this.view.setLoading(true);
                            OpusListLoader.this.view.setLoadedCount(0);
                        } else {
                            OpusListLoader.this.view.setLoadedCount(page);
                        }
                        subscriber.onNext(content);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Used for state 21; the page size is fixed at 20 and newInterface is always false on this
     * path.
     */
    private Observable<List<OpusInfo>> loadOpusByTime(final Context context, boolean isLoading, final String userId, final String flag, final long time, final int page) {
        return Observable.just(Boolean.valueOf(isLoading)).flatMap(new Func1<Boolean, Observable<List<OpusInfo>>>() {
            @Override
            public Observable<List<OpusInfo>> call(Boolean isSearch) {
                if (isSearch.booleanValue()) {
                    return OpusListLoader.this.loadOpusByKeyword(context, userId, flag, page);
                }
                return OpusListLoader.this.loadOpusByTimestamp(context, time, false, page, 20);
            }
        });
    }

    /**
     * Times the request with a ReportTimer started before it is sent; the timer is reported once,
     * on success or failure, after the subscriber has been notified, with the same extra parameter
     * either way.
     */
    private Observable<List<OpusInfo>> loadOpusByTimestamp(final Context context, final long time, final boolean newInterface, final int page, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<List<OpusInfo>>() {
            @Override
            public void call(final Subscriber<? super List<OpusInfo>> subscriber) {
                final ReportTimer timer = new ReportTimer(ApmDataEnum.OPUS_LIST_LOAD).start();
                new UserOpusRequest(context).requestUserOpus(time, newInterface, page, pageSize, new PageProtocolResponse<OpusInfo>(OpusInfo.class, new TypeToken<List<OpusInfo>>() {
                }.getType()) {
                    @Override
                    public void fail(int errorCode, String errorMessage, ErrorInfo error) {
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                        // The failure report keeps the error code and info that the emitted
                        // Throwable drops.
                        timer.setSuccess(false).setErrorCode(errorCode).setErrorInfo(error).addParam("sf", "1").report();
                    }

                    @Override
                    public void onListLoaded(List<OpusInfo> opusInfos) {
                    }

                    @Override
                    public void onPageLoaded(boolean hasPartListNext, List<OpusInfo> content) {
                        // Unlike the hot, nearby and topic sources this one never resets the
                        // count: it records the page and lets hasPartListNext drive auto-play.
                        OpusListLoader.this.view.setAutoPlay(hasPartListNext);
                        OpusListLoader.this.view.setLoadedCount(page);
                        subscriber.onNext(content);
                        subscriber.onCompleted();
                        timer.setSuccess(true).addParam("sf", "1").report();
                    }
                });
            }
        });
    }

    /**
     * Used for state 6: the isLoading switch in front of loadRecentOpus.
     */
    private Observable<List<OpusInfo>> loadOpusByFlagCache(final Context context, boolean isLoading, final String userId, final String flag, final int count) {
        return Observable.just(Boolean.valueOf(isLoading)).flatMap(new Func1<Boolean, Observable<List<OpusInfo>>>() {
            @Override
            public Observable<List<OpusInfo>> call(Boolean isSearch) {
                if (isSearch.booleanValue()) {
                    return OpusListLoader.this.loadOpusByKeyword(context, userId, flag, count);
                }
                return OpusListLoader.this.loadRecentOpus(context, count);
            }
        });
    }

    /**
     * Loads 20 items per page from FocusVideoSource and times the request the same way as
     * loadOpusByTimestamp.
     */
    private Observable<List<OpusInfo>> loadRecentOpus(final Context context, final int page) {
        return Observable.create(new Observable.OnSubscribe<List<OpusInfo>>() {
            @Override
            public void call(final Subscriber<? super List<OpusInfo>> subscriber) {
                final ReportTimer timer = new ReportTimer(ApmDataEnum.OPUS_LIST_LOAD).start();
                new FocusVideoSource(context).loadPage(false, page, 20, new PageProtocolResponse<OpusInfo>(OpusInfo.class, new TypeToken<List<OpusInfo>>() {
                }.getType()) {
                    @Override
                    public void fail(int errorCode, String errorMessage, ErrorInfo error) {
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                        timer.setSuccess(false).setErrorCode(errorCode).setErrorInfo(error).addParam("sf", "1").report();
                    }

                    @Override
                    public void onListLoaded(List<OpusInfo> opusInfos) {
                    }

                    @Override
                    public void onPageLoaded(boolean hasPartListNext, List<OpusInfo> content) {
                        OpusListLoader.this.view.setAutoPlay(hasPartListNext);
                        OpusListLoader.this.view.setLoadedCount(page);
                        subscriber.onNext(content);
                        subscriber.onCompleted();
                        timer.setSuccess(true).addParam("sf", "1").report();
                    }
                });
            }
        });
    }

    /**
     * Wraps loadDynamicsOpus behind the isLoading switch; the three title strings are passed along
     * unchanged.
     */
    private Observable<List<OpusInfo>> loadOpusWithParams(final Context context, boolean isLoading, final String userId, final String flag, final int type, final int subType, final String topTitle, final String bottomTitle, final String footer, final int page, final boolean newInterface) {
        return Observable.just(Boolean.valueOf(isLoading)).flatMap(new Func1<Boolean, Observable<List<OpusInfo>>>() {
            @Override
            public Observable<List<OpusInfo>> call(Boolean isSearch) {
                if (isSearch.booleanValue()) {
                    return OpusListLoader.this.loadOpusByKeyword(context, userId, flag, page);
                }
                return OpusListLoader.this.loadDynamicsOpus(context, type, subType, topTitle, bottomTitle, footer, page, newInterface);
            }
        });
    }

    /**
     * Loads a dynamics feed and turns each entry that holds a short video into an OpusInfo by
     * copying fields one by one.
     */
    private Observable<List<OpusInfo>> loadDynamicsOpus(final Context context, final int type, final int subType, final String topTitle, final String bottomTitle, final String footer, final int page, final boolean newInterface) {
        return Observable.create(new Observable.OnSubscribe<List<OpusInfo>>() {
            @Override
            public void call(final Subscriber<? super List<OpusInfo>> subscriber) {
                // Page 1 is flagged to the request as the first page: a loaded count of 0 gives
                // page 1 and true, a count of 1 gives page 2 and false.
                final boolean firstPage = page == 1;
                new DynamicsListRequest(context).requestDynamics(firstPage, type, page, new ProtocolCallback<DynamicsDetailEntity>() {
                    @Override
                    public void success(DynamicsDetailEntity dynamicsDetailEntity) {
                        // Auto-play is only switched off here, on a null or empty list; a
                        // non-empty page leaves the earlier value in place, and the count is
                        // stored either way.
                        if (dynamicsDetailEntity == null || dynamicsDetailEntity.list == null || dynamicsDetailEntity.list.isEmpty()) {
                            OpusListLoader.this.view.setAutoPlay(false);
                        }
                        OpusListLoader.this.view.setLoadedCount(page);
                        // Emission happens only for page 1 and up, which loadOpusList produces
                        // whenever the view's count is not negative.
                        if (page >= 1) {
                            if (dynamicsDetailEntity != null && dynamicsDetailEntity.list != null && !dynamicsDetailEntity.list.isEmpty()) {
                                List<OpusInfo> opusInfoList = new ArrayList<>();
                                for (int i = 0; i < dynamicsDetailEntity.list.size(); i++) {
                                    DynamicsDetailEntity.DynamicsItem item = dynamicsDetailEntity.list.get(i);
                                    // Entries without a short video are dropped, so the emitted
                                    // list can be shorter than the feed page, or empty.
                                    if (item != null && item.shortVideoEntity != null) {
                                        DynamicsDetailEntity.DynamicsShortVideo shortVideo = item.shortVideoEntity;
                                        OpusInfo opusInfo = new OpusInfo();
                                        opusInfo.id = shortVideo.id;
                                        opusInfo.song = shortVideo.song;
                                        opusInfo.likes = shortVideo.likes;
                                        // This cast and the one a few lines down narrow a value to
                                        // int, so values outside the int range are not carried
                                        // over intact.
                                        opusInfo.views = (int) shortVideo.playCnt;
                                        opusInfo.img = shortVideo.img;
                                        opusInfo.user_id = shortVideo.user_id;
                                        opusInfo.nick_name = shortVideo.nick_name;
                                        opusInfo.gif = shortVideo.gif;
                                        // The list cover goes through a setter, while every other
                                        // field is assigned directly.
                                        opusInfo.setListCover(shortVideo.list_cover);
                                        opusInfo.gif_cover = shortVideo.gifCover;
                                        opusInfo.title = shortVideo.title;
                                        opusInfo.filename = shortVideo.filename;
                                        opusInfo.topic_id = shortVideo.topic_id;
                                        opusInfo.topic_title = shortVideo.topic_title;
                                        opusInfo.topic_mark = shortVideo.topic_mark;
                                        opusInfo.kugou_id = (int) shortVideo.kugou_id;
                                        opusInfo.fans = shortVideo.fans;
                                        opusInfo.song_cover = shortVideo.song_cover;
                                        opusInfo.status = shortVideo.status;
                                        opusInfo.audio_id = shortVideo.audio_id;
                                        opusInfo.hash = shortVideo.hash;
                                        opusInfo.star_status = shortVideo.star_status;
                                        opusInfo.user_audio_id = shortVideo.user_audio_id;
                                        opusInfoList.add(opusInfo);
                                    }
                                }
                                subscriber.onNext(opusInfoList);
                                subscriber.onCompleted();
                            } else {
                                // An absent or empty list still emits an empty list, so on success
                                // subscribers always get one onNext before completion.
                                subscriber.onNext(new ArrayList<OpusInfo>());
                                subscriber.onCompleted();
                            }
                            // The titles are cleared after each successful response in this
                            // branch, whether or not the response carried a list.
                            OpusListLoader.this.view.setTopTitle("");
                            OpusListLoader.this.view.setBottomTitle("");
                            OpusListLoader.this.view.setFooter("");
                        }
                    }

                    @Override
                    public void fail(int errorCode, String errorMessage, ErrorInfo error) {
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Wraps the song search behind the isLoading switch; nickName and singer receive the view's
     * nick name and avatar URL from loadOpusList.
     */
    private Observable<List<OpusInfo>> loadShortVideoOpusWithFlag(final Context context, boolean isLoading, final String userId, final String flag, final String nickName, final String singer, final int visitState, final int count, final String coverUrl, final int playMode) {
        return Observable.just(Boolean.valueOf(isLoading)).flatMap(new Func1<Boolean, Observable<List<OpusInfo>>>() {
            @Override
            public Observable<List<OpusInfo>> call(Boolean isSearch) {
                if (isSearch.booleanValue()) {
                    return OpusListLoader.this.loadOpusByKeyword(context, userId, flag, count);
                }
                return OpusListLoader.this.loadShortVideoOpus(context, nickName, singer, visitState, count, coverUrl, playMode);
            }
        });
    }

    /**
     * Wraps loadShortVideoOpusByName behind the isLoading switch; torrentHash and mixSongId
     * receive the view's cover URL and video hash, and loadOpusList always passes visit state 0
     * here.
     */
    private Observable<List<OpusInfo>> loadOpusByCategory(final Context context, boolean isLoading, final String userId, final String flag, final String torrentHash, final String mixSongId, final int visitState, final int count) {
        return Observable.just(Boolean.valueOf(isLoading)).flatMap(new Func1<Boolean, Observable<List<OpusInfo>>>() {
            @Override
            public Observable<List<OpusInfo>> call(Boolean isSearch) {
                if (isSearch.booleanValue()) {
                    return OpusListLoader.this.loadOpusByKeyword(context, userId, flag, count);
                }
                return OpusListLoader.this.loadShortVideoOpusByName(context, torrentHash, mixSongId, visitState, count);
            }
        });
    }

    /**
     * Searches songs at 30 per page, timed under its own APM key; on success it records the page
     * and sets auto-play from hasPartListNext.
     */
    private Observable<List<OpusInfo>> loadShortVideoOpus(final Context context, final String nickName, final String singer, final int visitState, final int page, final String coverUrl, final int playMode) {
        return Observable.create(new Observable.OnSubscribe<List<OpusInfo>>() {
            @Override
            public void call(final Subscriber<? super List<OpusInfo>> subscriber) {
                final ReportTimer timer = new ReportTimer(ApmDataEnum.SONG_OPUS_LIST_LOAD).start();
                new OpusSearchRequest(context).searchSongs(nickName, singer, visitState, page, 30, coverUrl, playMode, new PageProtocolResponse<OpusInfo>(OpusInfo.class, new TypeToken<List<OpusInfo>>() {
                }.getType()) {
                    @Override
                    public void fail(int errorCode, String errorMessage, ErrorInfo error) {
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                        timer.setErrorCode(errorCode).setErrorInfo(error).setSuccess(false).addParam("sf", "1").report();
                    }

                    @Override
                    public void onListLoaded(List<OpusInfo> opusInfos) {
                    }

                    @Override
                    public void onPageLoaded(boolean hasPartListNext, List<OpusInfo> content) {
                        OpusListLoader.this.view.setAutoPlay(hasPartListNext);
                        OpusListLoader.this.view.setLoadedCount(page);
                        subscriber.onNext(content);
                        subscriber.onCompleted();
                        timer.setSuccess(true).addParam("sf", "1").report();
                    }
                });
            }
        });
    }

    /**
     * Same 30-per-page service through a plain callback; its failure reports an ErrorType, which
     * is dropped in favour of a bare Throwable like the rest.
     */
    private Observable<List<OpusInfo>> loadShortVideoOpusByName(final Context context, final String torrentHash, final String mixSongId, final int visitState, final int page) {
        return Observable.create(new Observable.OnSubscribe<List<OpusInfo>>() {
            @Override
            public void call(final Subscriber<? super List<OpusInfo>> subscriber) {
                new OpusSearchRequest(context).loadOpusList(torrentHash, mixSongId, visitState, page, 30, new OpusSearchRequest.Callback() {
                    @Override
                    public void onFail(int errorCode, String errorMessage, ErrorType error) {
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onSuccess(boolean hasNext, List<OpusInfo> list) {
                        // The page is recorded whether or not another page exists, matching the
                        // song search rather than the cursor sources.
                        OpusListLoader.this.view.setAutoPlay(hasNext);
                        OpusListLoader.this.view.setLoadedCount(page);
                        subscriber.onNext(list);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Paging that also sends an offset and a count; the extra strings name the response fields
     * read for next page, list and total.
     */
    private Observable<List<OpusInfo>> loadOpusByCursor(final Context context, long offset, int loadedCount, final int page) {
        return Observable.create(new Observable.OnSubscribe<List<OpusInfo>>() {
            @Override
            public void call(final Subscriber<? super List<OpusInfo>> subscriber) {
                new CursorOpusListRequest(context).requestOpusList(offset, loadedCount, page, 30, new PageProtocolResponse<OpusInfo>(OpusInfo.class, new TypeToken<List<OpusInfo>>() {
                }.getType(), "hasNext", "list", "count") {
                    @Override
                    public void fail(int errorCode, String errorMessage, ErrorInfo error) {
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onPageLoadedWithCount(boolean hasNext, List<OpusInfo> opusInfos, int total) {
                        // The count advances only while more pages exist, so after the last page
                        // it stays put: with 3 loaded, page 4 is asked for, and if it reports no
                        // next page the following call asks for page 4 again while auto-play turns
                        // off.
                        if (hasNext) {
                            OpusListLoader.this.view.setLoadedCount(page);
                        }
                        OpusListLoader.this.view.setAutoPlay(hasNext);
                        subscriber.onNext(opusInfos);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Runs the music search synchronously inside map on the io scheduler; the song name, page,
     * audio id and the mix id turned into a string form the query.
     */
    private Observable<List<OpusInfo>> loadAudioOpus(final Context context, final int page, FxSvTingPlayerAudioEntity audioEntity) {
        return Observable.just(audioEntity).subscribeOn(Schedulers.io()).map(new Func1<FxSvTingPlayerAudioEntity, List<OpusInfo>>() {
            @Override
            public List<OpusInfo> call(FxSvTingPlayerAudioEntity entity) {
                // Stays null when the search returns null or a non-zero error code, so the
                // Observable then emits null rather than an error.
                List<OpusInfo> opusInfoList = null;
                MusicSearch.SearchResult result = new MusicSearch().search(entity.songName, page, entity.audio_id, "" + entity.mixId);
                if (result != null && result.getErrorCode() == 0) {
                    boolean hasNext = result.hasNext();
                    // Same rule as the cursor source: the count only advances when another page
                    // exists.
                    if (hasNext) {
                        OpusListLoader.this.view.setLoadedCount(page);
                    }
                    OpusListLoader.this.view.setAutoPlay(hasNext);
                    opusInfoList = result.getOpusList();
                }
                return opusInfoList;
            }
        });
    }

    /**
     * Used for state 49: the isLoading switch in front of the keyword search.
     */
    private Observable<List<OpusInfo>> loadSearchTermOpus(final Context context, final String searchTerm, boolean isLoading, final String currentId, final String nextId, final int page) {
        return Observable.just(Boolean.valueOf(isLoading)).flatMap(new Func1<Boolean, Observable<List<OpusInfo>>>() {
            @Override
            public Observable<List<OpusInfo>> call(Boolean isSearch) {
                if (isSearch.booleanValue()) {
                    return OpusListLoader.this.loadOpusByKeyword(context, currentId, nextId, page);
                }
                return OpusListLoader.this.loadSearchOpus(context, searchTerm, page);
            }
        });
    }

    /**
     * Used for state 50: the isLoading switch in front of the general list.
     */
    private Observable<List<OpusInfo>> loadOpusPaged(final Context context, boolean isLoading, final String currentId, final String nextId, final int page) {
        return Observable.just(Boolean.valueOf(isLoading)).flatMap(new Func1<Boolean, Observable<List<OpusInfo>>>() {
            @Override
            public Observable<List<OpusInfo>> call(Boolean isSearch) {
                if (isSearch.booleanValue()) {
                    return OpusListLoader.this.loadOpusByKeyword(context, currentId, nextId, page);
                }
                return OpusListLoader.this.loadSearchPage(context, page);
            }
        });
    }

    /**
     * Keyword search at 30 per page, using the cursor paging rule; the total count in the response
     * is not used.
     */
    private Observable<List<OpusInfo>> loadSearchOpus(final Context context, final String searchTerm, final int page) {
        return Observable.create(new Observable.OnSubscribe<List<OpusInfo>>() {
            @Override
            public void call(final Subscriber<? super List<OpusInfo>> subscriber) {
                new ShortVideoSearchRequest(context).search(searchTerm, page, 30, new PageProtocolResponse<OpusInfo>(OpusInfo.class, new TypeToken<List<OpusInfo>>() {
                }.getType(), "hasNext", "list", "count") {
                    @Override
                    public void fail(int errorCode, String errorMessage, ErrorInfo error) {
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onPageLoadedWithCount(boolean hasNext, List<OpusInfo> opusInfos, int total) {
                        if (hasNext) {
                            OpusListLoader.this.view.setLoadedCount(page);
                        }
                        OpusListLoader.this.view.setAutoPlay(hasNext);
                        subscriber.onNext(opusInfos);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * General list at 30 per page with the cursor paging rule; only the next-page and list field
     * names are given to the parser.
     */
    private Observable<List<OpusInfo>> loadSearchPage(final Context context, final int page) {
        return Observable.create(new Observable.OnSubscribe<List<OpusInfo>>() {
            @Override
            public void call(final Subscriber<? super List<OpusInfo>> subscriber) {
                new ShortVideoListRequest(context).requestList(page, 30, new PageProtocolResponse<OpusInfo>(OpusInfo.class, new TypeToken<List<OpusInfo>>() {
                }.getType(), "hasNext", "list") {
                    @Override
                    public void fail(int errorCode, String errorMessage, ErrorInfo error) {
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onPageLoadedWithCount(boolean hasNext, List<OpusInfo> opusInfos, int total) {
                        if (hasNext) {
                            OpusListLoader.this.view.setLoadedCount(page);
                        }
                        OpusListLoader.this.view.setAutoPlay(hasNext);
                        subscriber.onNext(opusInfos);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Loads video-circle entries for the user id held by GlobalUser and unwraps each into its
     * OpusInfo.
     */
    private Observable<List<OpusInfo>> loadVideoCircleVideos(final Context context, final int page) {
        return Observable.create(new Observable.OnSubscribe<List<OpusInfo>>() {
            @Override
            public void call(final Subscriber<? super List<OpusInfo>> subscriber) {
                new VideoCircleRequest(context).requestVideos(GlobalUser.getKugouId(), page, new PageProtocolResponse<VideoInfo>(VideoInfo.class, new TypeToken<List<VideoInfo>>() {
                }.getType(), "hasNext", "list", "count") {
                    @Override
                    public void fail(int errorCode, String errorMessage, ErrorInfo error) {
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onPageLoadedWithCount(boolean hasNext, List<VideoInfo> content, int transInt) {
                        if (hasNext) {
                            OpusListLoader.this.view.setLoadedCount(page);
                        }
                        OpusListLoader.this.view.setAutoPlay(hasNext);
                        List<OpusInfo> models = new ArrayList<>();
                        // Each entry is replaced by the OpusInfo from getVideo, in order and one
                        // per entry, so the emitted list has the page's length.
                        for (int i = 0; i < content.size(); i++) {
                            models.add(content.get(i).getVideo());
                        }
                        subscriber.onNext(models);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Loads focus-music entries at 30 per page and unwraps each into its OpusInfo; paging follows
     * the cursor rule.
     */
    private Observable<List<OpusInfo>> loadFocusMusicVideos(final Context context, final int page) {
        return Observable.create(new Observable.OnSubscribe<List<OpusInfo>>() {
            @Override
            public void call(final Subscriber<? super List<OpusInfo>> subscriber) {
                new FocusPageRequest(context).fetchPage(page, 30, new PageProtocolResponse<FxMusicSvFocusVideoEntity>(FxMusicSvFocusVideoEntity.class, new TypeToken<List<FxMusicSvFocusVideoEntity>>() {
                }.getType(), "hasNext", "list", "count") {
                    @Override
                    public void fail(int errorCode, String errorMessage, ErrorInfo error) {
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onPageLoadedWithCount(boolean hasMorePage, List<FxMusicSvFocusVideoEntity> entities, int originDataCount) {
                        if (hasMorePage) {
                            OpusListLoader.this.view.setLoadedCount(page);
                        }
                        OpusListLoader.this.view.setAutoPlay(hasMorePage);
                        List<OpusInfo> models = new ArrayList<>();
                        for (int i = 0; i < entities.size(); i++) {
                            models.add(entities.get(i).getVideo());
                        }
                        subscriber.onNext(models);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    /**
     * Used for state 56; extraInfo goes to the page request's constructor, and paging follows the
     * cursor rule.
     */
    private Observable<List<OpusInfo>> loadOpusByUserPage(final Context context, final String extraInfo, final int page) {
        return Observable.create(new Observable.OnSubscribe<List<OpusInfo>>() {
            @Override
            public void call(final Subscriber<? super List<OpusInfo>> subscriber) {
                new OpusPageRequest(context, extraInfo).requestPage(page, new PageProtocolResponse<OpusInfo>(OpusInfo.class, new TypeToken<List<OpusInfo>>() {
                }.getType(), "hasNext", "list", "count") {
                    @Override
                    public void fail(int errorCode, String errorMessage, ErrorInfo error) {
                        subscriber.onError(new Throwable());
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onPageLoadedWithCount(boolean hasNext, List<OpusInfo> opusInfos, int total) {
                        if (hasNext) {
                            OpusListLoader.this.view.setLoadedCount(page);
                        }
                        OpusListLoader.this.view.setAutoPlay(hasNext);
                        subscriber.onNext(opusInfos);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }
}
