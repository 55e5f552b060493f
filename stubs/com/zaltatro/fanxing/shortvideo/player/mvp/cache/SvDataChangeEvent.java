/* Stand-in for the host player's event: it loaded more of the list it plays. */
package com.zaltatro.fanxing.shortvideo.player.mvp.cache;

import com.zaltatro.fanxing.entity.OpusInfo;

import java.util.List;

public class SvDataChangeEvent {
    public int mFrom;
    public int mcTab;
    public int mPage;
    public boolean mHasNext;
    public boolean changeStyle;
    public boolean mIsMusicTop;
    private List<OpusInfo> opusInfos;

    public List<OpusInfo> getOpusInfos() {
        return opusInfos;
    }

    public void setOpusInfos(List<OpusInfo> opusInfos) {
        this.opusInfos = opusInfos;
    }
}
