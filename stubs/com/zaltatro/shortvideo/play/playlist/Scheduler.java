/* Stand-in for the host's in-list play scheduler: the page that names what may play. */
package com.zaltatro.shortvideo.play.playlist;

import java.util.List;

public interface Scheduler {
    /** The items that may play now, the first one first; scrollUp tells the scroll direction. */
    List<SelectedPlayItem> getCandidateItems(boolean scrollUp);

    /** Whether the player may move on to another item when a video ends; else it plays it again. */
    default boolean canSchedule() {
        return false;
    }
}
