/* Stand-in for the host app's APM event names (the APM service records nothing here). */
package com.zaltatro.common.apm;

public enum ApmDataEnum {
    OPUS_LIST, OPUS_LIST_LOAD, SONG_OPUS_LIST_LOAD, SV_MUSIC_VIDEOS, VIDEO_BUFFER_COUNT, VIDEO_FIRST_FRAME,
    VIDEO_LOADING_BLOCK, VIDEO_PLAY_SUCCESS, fv
}
