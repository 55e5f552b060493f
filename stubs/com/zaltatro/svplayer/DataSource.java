/* Stand-in for the host's video player library: what to play (path, decoder choice, size). */
package com.zaltatro.svplayer;

public class DataSource {
    private String path;
    private boolean useHardware;
    private int width = 720;
    private int height = 1280;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setUseHardware(boolean useHardware) {
        this.useHardware = useHardware;
    }

    public boolean isUseHardware() {
        return useHardware;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
