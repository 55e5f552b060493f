/*
 * A data holder for a recommended user that is read-only except for the following flag. Equality
 * and hash use user_id alone, so the other fields can differ between two equal entries.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.model;

/**
 * 关注为空时推荐的用户
 */
public class FxMusicSvFocusRecommEntity {
    private long user_id;
    private String img;
    private String nick_name;
    private int star_status;
    private int is_star;
    private boolean following;

    public long getUser_id() {
        return user_id;
    }

    public String getImg() {
        return img;
    }

    public String getNick_name() {
        return nick_name;
    }

    public int getStar_status() {
        return star_status;
    }

    public int getIs_star() {
        return is_star;
    }

    public boolean isFollowing() {
        return following;
    }

    /**
     * The only setter, so an entry already in a list can be marked as followed in place without
     * changing its equality or hash.
     */
    public void setFollowing(boolean following) {
        this.following = following;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FxMusicSvFocusRecommEntity && ((FxMusicSvFocusRecommEntity) o).user_id == user_id;
    }

    @Override
    public int hashCode() {
        // This is the same truncating cast as the head entity uses: the hash keeps only the low 32
        // bits of user_id.
        return (int) user_id;
    }
}
