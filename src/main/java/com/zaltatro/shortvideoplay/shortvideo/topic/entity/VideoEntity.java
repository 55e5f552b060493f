/*
 * Video item type reusing OpusInfo's fields, declared Parcelable, plus one string constant.
 */
package com.zaltatro.shortvideoplay.shortvideo.topic.entity;

import android.os.Parcelable;

import com.zaltatro.fanxing.entity.OpusInfo;

public class VideoEntity extends OpusInfo implements Parcelable{

    public static final String  SV_MAIN_PAGE_JUMPER_ID = ":sv_main_page_jumper_id";

}
