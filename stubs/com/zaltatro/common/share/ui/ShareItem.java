/* Stand-in for the host share module's share target: icon, title and share type. */
package com.zaltatro.common.share.ui;

public class ShareItem {
    private final int iconResId;
    private final String title;
    private final int shareType;

    public ShareItem(int iconResId, String title, int shareType) {
        this.iconResId = iconResId;
        this.title = title;
        this.shareType = shareType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }

    public int getShareType() {
        return shareType;
    }
}
