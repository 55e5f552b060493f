/* Stand-in for the host player's event: the list it plays moved to another item. */
package com.zaltatro.fanxing.shortvideo.player.mvp.cache;

public class SvPlayChangeEvent {
    public int mFrom;
    public int mcTab;
    public int index;
    public int mLastIndex;
    public boolean changeStyle;
    public boolean mIsMusicTop;
}
