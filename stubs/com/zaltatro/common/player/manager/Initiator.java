/* Stand-in for the host app's record of who started a playback or share. */
package com.zaltatro.common.player.manager;

public class Initiator {
    public final long id;
    public final String name;

    private Initiator(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Initiator create(long id, String name) {
        return new Initiator(id, name);
    }

    private String sourcePath = "";

    public static Initiator create(long id) {
        return new Initiator(id, "");
    }

    public Initiator setSourcePath(String path) {
        sourcePath = path;
        return this;
    }

    public Initiator withSource(String source) {
        Initiator copy = new Initiator(id, source);
        copy.sourcePath = sourcePath;
        return copy;
    }
}
