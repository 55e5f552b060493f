/* Stand-in for the host's in-list play candidate: the video, its item view and list position. */
package com.zaltatro.shortvideo.play.playlist;

import com.zaltatro.fanxing.entity.OpusInfo;

public class SelectedPlayItem {
    public OpusInfo mOpusInfo;
    public IItemView itemView;
    public int position;
}
