/* Stand-in for the host share module's share content: link, title, picture and where it came from. */
package com.zaltatro.shortvideo.share.entity;

public class ShareEntity {
    public int type;
    public String url;
    public String title;
    public String imageUrl;
    /** 0: a video link; 1: a picture made by the plug-in (imageUrl is then a local file). */
    public int shareFrom;
    public String description;
    public String videoId;
    public int imgTxtIndex;
    public String imgExtra;

    public ShareEntity(int type, String url, String title, String imageUrl) {
        this(type, url, title, imageUrl, 0);
    }

    public ShareEntity(int type, String url, String title, String imageUrl, int shareFrom) {
        this.type = type;
        this.url = url;
        this.title = title;
        this.imageUrl = imageUrl;
        this.shareFrom = shareFrom;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setImgTxtIndex(int imgTxtIndex) {
        this.imgTxtIndex = imgTxtIndex;
    }
}
