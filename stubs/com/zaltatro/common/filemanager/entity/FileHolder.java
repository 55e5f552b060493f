/* Stand-in for the host app's download owner record. */
package com.zaltatro.common.filemanager.entity;

public class FileHolder {
    private final int type;
    private final String key;

    public FileHolder(int type, String key) {
        this.type = type;
        this.key = key;
    }

    public int getType() {
        return type;
    }
}
