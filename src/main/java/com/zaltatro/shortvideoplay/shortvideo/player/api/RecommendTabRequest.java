/*
 * Reuses OpusListRequest's parameters and callback with the recommend path, so paging, area
 * filtering and parsing behave the same for the recommend tab.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;

/** The next page of the recommend tab's list, asked as OpusListRequest asks its list. */
public class RecommendTabRequest extends OpusListRequest {

    public RecommendTabRequest(Context context) {
        super(context);
    }

    public void requestRecommendTab(int page, String provinceCode, String cityCode, OpusListCallback callback, boolean newInterface) {
        requestList("/recommend", page, provinceCode, cityCode, callback, newInterface);
    }
}
