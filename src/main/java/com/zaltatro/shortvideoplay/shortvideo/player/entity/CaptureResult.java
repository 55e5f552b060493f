/*
 * Pairs a captured Bitmap with a path string; the constructor stores both as given and checks
 * neither for null.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.entity;

import android.graphics.Bitmap;

import com.zaltatro.fanxing.svcoreplayer.utils.BaseEntity;

public class CaptureResult implements BaseEntity {

    public Bitmap bitmap;
    public String path;

    public CaptureResult(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }
}
