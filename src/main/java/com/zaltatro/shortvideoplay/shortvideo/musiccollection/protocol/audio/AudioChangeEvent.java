/*
 * An immutable snapshot that FocusPresenter builds once and the view reads in bindMusicInfo. type
 * carries the song's audio type, and the page fields describe the first batch of videos.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.protocol.audio;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;

import java.util.List;

/** The song of the music page was loaded: its info and the first page of its videos. */
public class AudioChangeEvent {
    private final int type;
    private final AudioEntity audio;
    private final int pageIndex;
    private final List<OpusInfo> opusList;
    private final boolean hasNext;
    private final int totalCount;

    public AudioChangeEvent(int type, AudioEntity audio, int pageIndex, List<OpusInfo> opusList, boolean hasNext, int totalCount) {
        this.type = type;
        this.audio = audio;
        this.pageIndex = pageIndex;
        // The list is kept as passed. It can be null when the server sent a song but no videos.
        this.opusList = opusList;
        this.hasNext = hasNext;
        this.totalCount = totalCount;
    }

    public int getType() {
        return type;
    }

    public AudioEntity getAudio() {
        return audio;
    }

    /**
     * getAudio and getAudioEntity return the same object under two names.
     */
    public AudioEntity getAudioEntity() {
        return audio;
    }

    /**
     * When no song is held this returns a null name rather than throwing.
     */
    public String getAudioName() {
        return audio == null ? null : audio.audio_name;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<OpusInfo> getOpusList() {
        return opusList;
    }

    public boolean hasNext() {
        return hasNext;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
