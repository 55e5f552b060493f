/*
 * In-memory PlayerState: plain fields behind getters and setters, plus a few methods with logic.
 * getCurrentOpus bounds-checks the index against the opus list, getCurrentOpusId falls back to an
 * empty string, and isSpecialCategory tests the play state against a fixed set of codes. Pendant
 * results and comment managers live in two maps keyed by page number. The switch-animation count
 * alone is persisted: it is loaded from shared preferences at construction and written back on
 * each increase. reset clears the list, the maps and the per-video fields, but leaves totals,
 * titles, volume and several flags untouched.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.impl;

import android.text.TextUtils;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.utils.SharedPrefs;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.entity.FxSvTingPlayerAudioEntity;
import com.zaltatro.shortvideoplay.shortvideo.player.comment2.CommentListManager;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVPendantResult;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlayerStateImpl implements PlayerState {
    public static boolean enabled = true;
    /**
     * -1 means no play state has been set; reset restores it.
     */
    private int playState = -1;
    private int currentIndex;
    private int pageSize;
    /**
     * The one backing list for all loaded cards; getOpusList returns this same object, and
     * addOpusList appends to it.
     */
    private ArrayList<OpusInfo> opusList = new ArrayList<>();//卡片数据
    /**
     * Keyed by page number; putPendantResult merges into an existing entry.
     */
    private Map<Integer, SVPendantResult> pendantMap = new HashMap<>();
    private Map<Integer, CommentListManager> playerMap = new HashMap<>();
    private int loadedCount;
    /**
     * The neighbour ids start as empty strings, but reset sets them to null, so readers may see
     * either.
     */
    private String previousId = "";
    private String currentId = "";
    private String nextId = "";
    /**
     * Autoplay starts on, and reset turns it back on.
     */
    private boolean autoPlay = true;
    private boolean loading;
    private String errorMessage;
    private float progressRatio;
    private float bufferRatio;
    private long startTime;
    private int rank;
    private String topTitle;
    private String bottomTitle;
    private String footer;
    private int volume;
    private boolean readyToPlay;
    private boolean prepared;
    private boolean notifiedEnd = false;
    private long playDuration;
    private int playCount;
    /**
     * Starts at 2; reset does not restore it.
     */
    private int playMode = 2;
    private String coverUrl;
    private String avatarUrl;
    private String nickName;
    private String subtitle;
    private int pageIndex;
    private boolean muted;
    private boolean fullScreen;
    private String videoHash;
    private boolean specialFlag = false;
    private boolean animShown;
    private boolean pendingAnim = false;
    /**
     * Replaced in the constructor by the persisted value.
     */
    private int switchAnimCount = 0;
    private String shareText;
    private String extraInfo;
    private FxSvTingPlayerAudioEntity audioEntity;
    private int pendingCount;
    private long lastPlayTime;

    public PlayerStateImpl() {
        // Reads the same key that increaseSwitchAnimCount writes, defaulting to 0 the first time,
        // so the count carries over between instances and app restarts.
        switchAnimCount = SharedPrefs.getInt(KGCommonApplication.getContext(), "key_sv_show_switch_page_anim_count", 0);
    }

    @Override
    public FxSvTingPlayerAudioEntity getAudioEntity() {
        return audioEntity;
    }

    @Override
    public void setAudioEntity(FxSvTingPlayerAudioEntity audioEntity) {
        this.audioEntity = audioEntity;
    }

    @Override
    public void reset() {
        if (opusList != null)
            opusList.clear();
        if (pendantMap != null)
            pendantMap.clear();
        if (playerMap != null)
            playerMap.clear();
        // Left untouched by reset: volume, rank, titles, footer, start time, the play totals, play
        // mode, page index, special and animation flags, the switch count, extra info, pending
        // count, last play time and every field declared after the accessors.
        playState = -1;
        currentIndex = 0;
        loadedCount = 0;
        // The ids become null here, not the empty strings they start as.
        previousId = null;
        currentId = null;
        nextId = null;
        loading = false;
        autoPlay = true;
        pageSize = 0;
        errorMessage = null;
        progressRatio = 0;
        bufferRatio = 0;
        notifiedEnd = false;
        coverUrl = null;
        videoHash = null;
        muted = false;
        nickName = null;
        fullScreen = false;
        subtitle = null;
        avatarUrl = null;
        audioEntity=null;
        shareText = null;
    }

    @Override
    public int getVolume() {
        return volume;
    }

    @Override
    public void setVolume(int volume) {
        this.volume = volume;
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public String getCurrentOpusId() {
        OpusInfo opusInfo = getCurrentOpus();
        // Returns an empty string rather than null when no opus sits at the current index.
        return opusInfo != null ? opusInfo.getId() : "";
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void setPlayState(int playState) {
        this.playState = playState;
    }

    @Override
    public int getPlayState() {
        return playState;
    }

    @Override
    public void addOpusList(List<OpusInfo> opusList) {
        // A null argument is ignored. Items are appended without a duplicate check, so adding the
        // same page twice lists its items twice.
        if (opusList != null){
            this.opusList.addAll(opusList);
        }
    }

    @Override
    public ArrayList<OpusInfo> getOpusList() {
        return opusList;
    }

    @Override
    public OpusInfo getCurrentOpus() {
        // Returns null for an empty list or an out-of-range index. With 3 items, index 3 or -1
        // gives null, and index 2 gives the third item.
        return opusList != null && opusList.size() > 0 && currentIndex < opusList.size() && currentIndex >= 0 ? opusList.get(currentIndex) : null;
    }

    @Override
    public void removeOpusById(String id) {
        // Only the first item with a non-empty id equal to the argument is removed, and the loop
        // stops there. Null items and empty ids are skipped. currentIndex is not adjusted, so
        // removing an item before it shifts which opus is current. Iterator.remove keeps the list
        // valid while looping.
        for (Iterator<OpusInfo> iterator = opusList.iterator(); iterator.hasNext(); ) {
            OpusInfo o = iterator.next();
            if (o != null && !TextUtils.isEmpty(o.getId()) && o.getId().equals(id)) {
                iterator.remove();
                break;
            }
        }
    }

    @Override
    public void updateOpusInfo(int index, OpusInfo opusInfo) {
        // Out-of-range indexes are ignored.
        if (opusList != null && index >= 0 && index < opusList.size()) {
            OpusInfo tempInfo = opusList.get(index);
            // The merge happens only when the stored item and the new one share an id, so an index
            // now pointing at a different item changes nothing. On a match, the stored object is
            // updated in place and marked as cached.
            if (tempInfo != null && opusInfo != null && tempInfo.getId().equals(opusInfo.getId())) {
                tempInfo.updateInfo(opusInfo);
                tempInfo.setHasCache(true);
            }
        }
    }

    @Override
    public void setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
    }

    @Override
    public int getLoadedCount() {
        return loadedCount;
    }

    @Override
    public void setPreviousId(String previousId) {
        this.previousId = previousId;
    }

    @Override
    public String getPreviousId() {
        return previousId;
    }

    @Override
    public void setNextId(String nextId) {
        this.nextId = nextId;
    }

    @Override
    public String getNextId() {
        return nextId;
    }

    @Override
    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    @Override
    public String getCurrentId() {
        return currentId;
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public int getOpusCount() {
        return opusList.size();
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public void setProgressRatio(float progressRatio) {
        this.progressRatio = progressRatio;
    }

    @Override
    public float getProgressRatio() {
        return progressRatio;
    }

    @Override
    public void setBufferRatio(float bufferRatio) {
        this.bufferRatio = bufferRatio;
    }

    @Override
    public float getBufferRatio() {
        return bufferRatio;
    }

    @Override
    public void setHasNotifiedEnd(boolean hasNotifiedEnd) {
        this.notifiedEnd = hasNotifiedEnd;
    }

    @Override
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void setRank(int rank) {
        this.rank = rank;
    }

    @Override
    public int getRank() {
        return this.rank;
    }

    @Override
    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    @Override
    public String getTopTitle() {
        return this.topTitle;
    }

    @Override
    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
    }

    @Override
    public String getBottomTitle() {
        return this.bottomTitle;
    }

    @Override
    public void setFooter(String footer) {
        this.footer = footer;
    }

    @Override
    public String getFooter() {
        return this.footer;
    }

    @Override
    public void setReadyToPlay(boolean readyToPlay) {
        this.readyToPlay = readyToPlay;
    }

    @Override
    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    @Override
    public boolean isPrepared() {
        return this.prepared;
    }

    @Override
    public void addPlayDuration(long duration) {
        // Non-positive amounts are ignored, so the totals only grow. reset does not clear them.
        if (duration > 0)
            this.playDuration += duration;
    }

    @Override
    public void addPlayCount(int count) {
        if (count > 0)
            playCount += count;
    }

    @Override
    public long getPlayDuration() {
        return playDuration;
    }

    @Override
    public int getPlayCount() {
        return playCount;
    }

    @Override
    public boolean isSpecialCategory() {
        // True for twelve play-state codes: 19, 23, 25, 31 to 36, 39, 40 and 52. The default -1 is
        // never special.
        return playState == 25 || playState == 19 || playState == 23
                || playState == 35
                || playState == 39 || playState == 32
                || playState == 31 || playState == 34 || playState == 36
                || playState == 33 || playState == 40 || playState == 52;
    }

    @Override
    public void setSpecialFlag(boolean specialFlag) {
        this.specialFlag = specialFlag;
    }

    @Override
    public boolean isSpecialFlag() {
        return specialFlag;
    }

    @Override
    public int getSwitchAnimCount() {
        return switchAnimCount;
    }

    @Override
    public void increaseSwitchAnimCount() {
        // Persisted right after each increment, so the stored value matches the in-memory count.
        switchAnimCount += 1;
        SharedPrefs.putInt(KGCommonApplication.getContext(), "key_sv_show_switch_page_anim_count", switchAnimCount);
    }

    @Override
    public void setAnimShown(boolean animShown) {
        this.animShown = animShown;
    }

    @Override
    public boolean isAnimShown() {
        return animShown;
    }

    @Override
    public void setPendingAnim(boolean pendingAnim) {
        this.pendingAnim = pendingAnim;
    }

    @Override
    public boolean isPendingAnim() {
        return pendingAnim;
    }

    @Override
    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    @Override
    public String getShareText() {
        return shareText;
    }

    @Override
    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String getExtraInfo() {
        return extraInfo;
    }

    @Override
    public void putPendantResult(int page, SVPendantResult result) {
        // The map holds its own SVPendantResult, filled through update, rather than the caller's
        // object. Later results for the same page are merged into it with update.
        if (pendantMap.get(page) == null) {
            SVPendantResult pendantResult = new SVPendantResult();
            pendantResult.update(result);
            pendantMap.put(page, pendantResult);
        } else {
            pendantMap.get(page).update(result);
        }
    }

    @Override
    public void putPlayerController(int page, CommentListManager playerController) {
        // Replaces any manager already stored for that page.
        playerMap.put(page, playerController);
    }

    @Override
    public void removePlayerController(int page) {
        playerMap.remove(page);
    }

    @Override
    public CommentListManager getPlayerController(int page) {
        // Returns null when no manager is stored for the page.
        return playerMap.get(page);
    }

    @Override
    public SVPendantResult getPendantResult(int page) {
        return pendantMap.get(page);
    }

    @Override
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    @Override
    public int getPlayMode() {
        return playMode;
    }

    @Override
    public void setCoverUrlValue(String coverUrlValue) {
        this.coverUrl = coverUrlValue;
    }

    @Override
    public String getCoverUrl() {
        return coverUrl;
    }

    @Override
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    @Override
    public void setNickNameValue(String nickNameValue) {
        this.nickName = nickNameValue;
    }

    @Override
    public String getNickName() {
        return this.nickName;
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public boolean isFullScreen() {
        return this.fullScreen;
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public String getVideoHash() {
        return this.videoHash;
    }

    @Override
    public void setVideoHash(String videoHash) {
        this.videoHash = videoHash;
    }

    @Override
    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }

    @Override
    public int getPendingCount() {
        return pendingCount;
    }

    @Override
    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    @Override
    public long getLastPlayTime() {
        return lastPlayTime;
    }

    /**
     * None of these fields is touched by reset.
     */
    private boolean windowUnfocused;
    private int retryCount;
    private String failedOpusId;
    /**
     * Starts true, so the mask counts as showing until something clears it.
     */
    private boolean maskShowing = true;
    private boolean renderReady;
    private int replayCount;
    private boolean commentShowing;
    private boolean shareShowing;

    @Override
    public void setWindowUnfocused(boolean windowUnfocused) {
        this.windowUnfocused = windowUnfocused;
    }

    @Override
    public boolean isWindowUnfocused() {
        return windowUnfocused;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    @Override
    public void setFailedOpusId(String failedOpusId) {
        this.failedOpusId = failedOpusId;
    }

    @Override
    public String getFailedOpusId() {
        return failedOpusId;
    }

    @Override
    public boolean isMaskShowing() {
        return maskShowing;
    }

    @Override
    public void setMaskShowing(boolean maskShowing) {
        this.maskShowing = maskShowing;
    }

    @Override
    public void setRenderReady(boolean renderReady) {
        this.renderReady = renderReady;
    }

    @Override
    public boolean isRenderReady() {
        return renderReady;
    }

    @Override
    public void setReplayCount(int replayCount) {
        this.replayCount = replayCount;
    }

    @Override
    public boolean isCommentShowing() {
        return commentShowing;
    }

    @Override
    public void setCommentShowing(boolean commentShowing) {
        this.commentShowing = commentShowing;
    }

    @Override
    public boolean isShareShowing() {
        return shareShowing;
    }

    @Override
    public void setShareShowing(boolean shareShowing) {
        this.shareShowing = shareShowing;
    }

    /** The page has no seek bar and no floating layer that reports itself here. */
    @Override
    public boolean isSeeking() {
        return false;
    }

    @Override
    public int getFloatLayerCount() {
        // Always 0, so callers see no floating layers.
        return 0;
    }
}
