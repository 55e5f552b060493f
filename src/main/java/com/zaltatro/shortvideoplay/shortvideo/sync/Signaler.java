/*
 * Receiver of signal calls; CountdownNotifier implements it and hands itself to each listener.
 */
package com.zaltatro.shortvideoplay.shortvideo.sync;

public interface Signaler {

    void signal();

}
