/*
 * Mutable holder for one video's capture data, including its cover bitmap and whether that bitmap
 * should be recycled, a background path, a share URL and a share text index.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.entity;

import android.graphics.Bitmap;

import com.zaltatro.fanxing.svcoreplayer.utils.BaseEntity;

public class SVCaptureEntity implements BaseEntity {

    public String videoId;
    public Bitmap coverBitmap;
    public boolean shouldRecycleCover;//是否是需要回收的封面
    public String bgPath;
    public String shareUrl;
    public int shareTxtIndex;

}
