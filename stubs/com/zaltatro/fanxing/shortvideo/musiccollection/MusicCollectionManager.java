/* Stand-in for the host app's hand-over of the parameters the music page was opened with. */
package com.zaltatro.fanxing.shortvideo.musiccollection;

public class MusicCollectionManager {
    private static final MusicCollectionManager INSTANCE = new MusicCollectionManager();
    private Object currentParam;

    public static MusicCollectionManager getInstance() {
        return INSTANCE;
    }

    public Object getCurrentParam() {
        return currentParam;
    }

    public void setCurrentParam(Object param) {
        currentParam = param;
    }

    public void clearCurrentParam() {
        currentParam = null;
    }
}
