/*
 * A party to a countdown: it receives its signaler through attach and is told when onReady fires.
 */
package com.zaltatro.shortvideoplay.shortvideo.sync;

public interface Listener {

    void attach(Signaler signaler);

    void onReady();

}
