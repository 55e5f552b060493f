/* Stand-in for the host app's file record: a song file by hash. */
package com.zaltatro.common.filemanager.entity;

public class KGFile {
    private String fileHash;
    private String fileName;
    private String songName;
    private String extension;

    public void setFileHash(String fileHash) {
        this.fileHash = fileHash;
    }

    public String getHashValue() {
        return fileHash;
    }

    public String getFileKey() {
        return fileHash;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }
}
