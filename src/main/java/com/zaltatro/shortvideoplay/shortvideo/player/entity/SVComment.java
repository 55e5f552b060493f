/*
 * Data shape of one short-video comment, with nested objects for the like state and the raw @-user
 * info. Shortvideo and Like are inner (non-static) classes, so creating one directly in Java needs
 * an enclosing SVComment instance.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.entity;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

import java.util.List;

public class SVComment implements PtcBaseEntity {

    public int pid;
    public int user_id;
    public String addtime;
    public String id;
    public String user_name;
    public String updatetime;
    public String content;
    public String user_pic;
    public int status;
    public String user_sex;
    public String puser_id;
    public String special_child_id;
    public String action;
    public int star_v_status;//0:否;1:是
    public Like like;//是否点赞、点赞数
    public int content_type;//0：文字 1：语音 2：表情
    public String pcontent;
    public String puser;
    public int reply_num;
    public int delPid;//用于控制view中的删除按钮可见性
    /**
     * Holds parsed @-mentioned users, separate from the single string kept in shortvideo.at.
     */
    public List<AtUserEntity> mAtUserList;
    public Shortvideo shortvideo;

    public class Shortvideo implements PtcBaseEntity {
        public String at;//@用户的信息
    }

    public class Like implements PtcBaseEntity {
        public boolean haslike;//是否点赞
        public int count;//点赞次数
    }

}
