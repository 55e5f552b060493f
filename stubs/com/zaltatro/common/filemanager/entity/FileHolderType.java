/* Stand-in for the host app's download owners. */
package com.zaltatro.common.filemanager.entity;

public enum FileHolderType {
    SHORT_VIDEO(7, "short_video");

    private final int id;
    private final String name;

    FileHolderType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
