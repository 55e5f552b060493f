/*
 * An immutable value: the flag is final and set once in the constructor.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.event;

/** Posted when the music page's own song player starts or stops. */
public class UserAudioPlayStatusChangeEvent {
    public final boolean isPlaying;

    public UserAudioPlayStatusChangeEvent(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }
}
