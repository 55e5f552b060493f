/* Stand-in for the host app's event: the user's new video finished uploading. */
package com.zaltatro.shortvideo.upload;

import com.zaltatro.fanxing.entity.OpusInfo;

public class UploadVideoSuccessEvent {
    public OpusInfo mOpusInfo;

    public UploadVideoSuccessEvent(OpusInfo opusInfo) {
        this.mOpusInfo = opusInfo;
    }
}
