/* Stand-in for the host app's song info for recording: whether the song is a partial clip. */
package com.zaltatro.fanxing.shortvideo.entity;

public class RecordAudioEntity {
    public boolean is_part;
    public boolean is_replace;
}
