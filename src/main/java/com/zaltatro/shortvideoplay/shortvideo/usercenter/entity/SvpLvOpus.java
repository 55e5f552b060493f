/*
 * Holds one page of a user's vertical MV works parsed from the server's answer: hasNext and count
 * describe the page, and list holds the items. Items compare only by lvidstr, so lists and sets
 * can find an item again after its other fields change.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * One page of a user's vertical MV works as the server returns it.
 */
public class SvpLvOpus {
    public boolean hasNext;
    public long count;
    public List<SvpLvItem> list;

    /**
     * One vertical MV work. type 1 is a vertical MV, type 2 a short video shown in this list; both
     * are told apart by lvidstr, which equals and hashCode compare.
     */
    public static class SvpLvItem {
        public String lvidstr;
        public int type;
        public String singer;
        public String songName;
        public String hash;
        public long mixid;
        public String cover;
        public List<String> covers;
        public String mvTagText;
        public String videoId;
        public String nick_name;
        public long views;
        public boolean vertical;
        public boolean unDeletable;
        public int rewardStatus;
        public int lvItemType;

        public String getLvId() {
            return lvidstr;
        }

        @Override
        public boolean equals(Object o) {
            // TextUtils.equals treats two null ids as equal, so all items without lvidstr count as
            // one, and hashCode returns 0 for them to match.
            return o instanceof SvpLvItem && TextUtils.equals(lvidstr, ((SvpLvItem) o).lvidstr);
        }

        @Override
        public int hashCode() {
            return lvidstr == null ? 0 : lvidstr.hashCode();
        }
    }
}
