/* Stand-in for the host app's live stream details (live rooms are not rebuilt): the layout (1 wide, 2 tall) and the stream sources, tried in turn. */
package com.zaltatro.fanxing.pro.getstream;

import java.util.List;

public class StreamInfo {
    private final int layout;
    private final List<String> sources;
    private int next;

    public StreamInfo(int layout, List<String> sources) {
        this.layout = layout;
        this.sources = sources;
    }

    public int getLayout() {
        return layout;
    }

    /** The next source to try, or null when all were tried. */
    public String nextStreamSrc() {
        return next < sources.size() ? sources.get(next++) : null;
    }

    public void rewind() {
        next = 0;
    }
}
