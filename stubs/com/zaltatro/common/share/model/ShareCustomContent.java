/* Stand-in for the host app's share content: title, text, image and link of one share. */
package com.zaltatro.common.share.model;

public class ShareCustomContent {
    private String title;
    private String content;
    private String imageUrl;
    private String targetUrl;
    private String summary;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
