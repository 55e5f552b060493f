/*
 * Contract for the mutable state of a short-video player page. It covers the loaded opus list and
 * current index, neighbouring ids, playback progress and totals, per-page pendant results and
 * comment managers, and UI flags such as mask, comment and share visibility. reset returns it to a
 * starting state between loads. The default methods expose existing values under other names:
 * getFrom and getSource return the play state, getFo the current opus id, and getIndex the rank.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.state;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.entity.FxSvTingPlayerAudioEntity;
import com.zaltatro.fanxing.shortvideo.player.mvp.event.PresenterEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.comment2.CommentListManager;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVPendantResult;

import java.util.ArrayList;
import java.util.List;

public interface PlayerState extends PresenterEvent {

    /**
     * The audio entity attached to the current item, held as given.
     */
    FxSvTingPlayerAudioEntity getAudioEntity();

    void setAudioEntity(FxSvTingPlayerAudioEntity audioEntity);

    //重置状态
    void reset();

    //获取音量
    int getVolume();

    //设置音量
    void setVolume(int volume);

    //设置当前的播放位置
    void setCurrentIndex(int currentIndex);

    //获取当前播放的视频id
    String getCurrentOpusId();

    //获取当前播放的视频项所在位置
    int getCurrentIndex();

    //设置播放状态
    void setPlayState(int playState);

    //获取播放状态
    int getPlayState();

    //向list中添加数据
    void addOpusList(List<OpusInfo> opusList);

    /**
     * The loaded list in order; getCurrentIndex indexes into it.
     */
    ArrayList<OpusInfo> getOpusList();

    //获取当前播放的视频
    OpusInfo getCurrentOpus();

    //移除id对应的视频
    void removeOpusById(String id);

    //更新视频信息
    void updateOpusInfo(int index, OpusInfo opusInfo);

    //设置已加载的视频总数
    void setLoadedCount(int loadedCount);

    //获取已加载的视频总数
    int getLoadedCount();

    //设置前一个视频id
    void setPreviousId(String previousId);

    //获取前一个视频id
    String getPreviousId();

    //设置下一个视频id
    void setNextId(String nextId);

    //获取下一个视频id
    String getNextId();

    //设置当前视频id
    void setCurrentId(String currentId);

    //获取当前视频id
    String getCurrentId();

    //设置是否需要自动播放视频
    void setAutoPlay(boolean autoPlay);

    //获取是否要自动播放视频
    boolean isAutoPlay();

    //获取视频列表中视频数量
    int getOpusCount();

    //设置是否正在加载
    void setLoading(boolean loading);

    //获取是否正在加载
    boolean isLoading();

    //设置每页的视频数
    void setPageSize(int pageSize);

    //获取每页视频数
    int getPageSize();

    //设置错误信息
    void setErrorMessage(String errorMessage);

    //获取错误信息
    String getErrorMessage();

    //设置当前视频的播放进度百分比
    void setProgressRatio(float progressRatio);

    //获取当前视频的播放进度百分比
    float getProgressRatio();

    //设置当前视频的缓冲进度百分比
    void setBufferRatio(float bufferRatio);

    //获取当前视频的缓冲进度百分比
    float getBufferRatio();

    /**
     * Records that the end of the current video has been reported. Only a setter is declared.
     */
    void setHasNotifiedEnd(boolean hasNotifiedEnd);

    //设置开始播放的时间
    void setStartTime(long startTime);

    //获取开始播放的时间
    long getStartTime();

    //设置排名
    void setRank(int rank);

    //获取排名
    int getRank();

    //设置顶部标题
    void setTopTitle(String topTitle);

    //获取顶部标题
    String getTopTitle();

    //设置底部标题
    void setBottomTitle(String bottomTitle);

    //获取底部标题
    String getBottomTitle();

    //设置页脚信息
    void setFooter(String footer);

    //获取页脚信息
    String getFooter();

    void setReadyToPlay(boolean readyToPlay);

    void setPrepared(boolean prepared);

    boolean isPrepared();

    /**
     * Add to running totals that getPlayDuration and getPlayCount read back.
     */
    void addPlayDuration(long duration);

    void addPlayCount(int count);

    long getPlayDuration();

    //获取播放次数
    int getPlayCount();

    //是否是特殊分类
    boolean isSpecialCategory();

    /**
     * Independent of isSpecialCategory, which is derived from the play state instead.
     */
    void setSpecialFlag(boolean specialFlag);

    boolean isSpecialFlag();

    /**
     * How often the page-switch animation has been shown; increaseSwitchAnimCount adds one.
     */
    int getSwitchAnimCount();

    void increaseSwitchAnimCount();

    void setAnimShown(boolean animShown);

    boolean isAnimShown();

    void setPendingAnim(boolean pendingAnim);

    boolean isPendingAnim();

    void setShareText(String shareText);

    String getShareText();

    void setExtraInfo(String info);

    String getExtraInfo();

    /**
     * Pendant results and comment managers are kept per page number, so each page holds its own.
     */
    void putPendantResult(int page, SVPendantResult result);

    void putPlayerController(int page, CommentListManager playerController);

    void removePlayerController(int page);

    CommentListManager getPlayerController(int page);

    SVPendantResult getPendantResult(int page);

    void setPlayMode(int playMode);

    int getPlayMode();

    void setCoverUrlValue(String coverUrlValue);

    String getCoverUrl();

    String getAvatarUrl();

    void setAvatarUrl(String avatarUrl);

    void setNickNameValue(String nickNameValue);

    String getNickName();

    void setSubtitle(String subtitle);

    String getSubtitle();

    void setPageIndex(int pageIndex);

    int getPageIndex();

    boolean isMuted();

    void setMuted(boolean muted);

    boolean isFullScreen();

    void setFullScreen(boolean fullScreen);

    String getVideoHash();

    void setVideoHash(String videoHash);

    void setPendingCount(int pendingCount);

    int getPendingCount();

    void setLastPlayTime(long lastPlayTime);

    long getLastPlayTime();

    /** The entry source (key.from), under the names the delegates read it by. */
    default int getFrom() {
        // Both names read the play state, so a value set through setPlayState appears in getFrom
        // and getSource alike.
        return getPlayState();
    }

    default int getSource() {
        return getPlayState();
    }

    /** The current video id and the statistics rank, as the delegates' reports name them. */
    default String getFo() {
        // Derived from the current opus rather than from getCurrentId, so the two can differ.
        return getCurrentOpusId();
    }

    default int getIndex() {
        // Same value that setRank stored.
        return getRank();
    }

    void setWindowUnfocused(boolean windowUnfocused);

    boolean isWindowUnfocused();

    /**
     * Retry count and failed opus id are stored as given.
     */
    int getRetryCount();

    void setRetryCount(int retryCount);

    void setFailedOpusId(String failedOpusId);

    String getFailedOpusId();

    /** Whether the host's opening mask still covers the player; it is dropped on the first frame. */
    boolean isMaskShowing();

    void setMaskShowing(boolean maskShowing);

    void setRenderReady(boolean renderReady);

    boolean isRenderReady();

    /**
     * Only a setter is declared for the replay count.
     */
    void setReplayCount(int replayCount);

    /** Whether the page's comment list or share panel is open; the page sets it as it shows and dismisses them. */
    boolean isCommentShowing();

    void setCommentShowing(boolean commentShowing);

    boolean isShareShowing();

    void setShareShowing(boolean shareShowing);

    /**
     * No setters exist; the implementation supplies these values.
     */
    boolean isSeeking();

    int getFloatLayerCount();
}
