/*
 * A nearby feed narrowed to a province and city. The province id is stored as the area code, every
 * page load adds the fromHome flag, and requestNearbyOpus hands a city, page and coordinates
 * straight to the nearby request.
 */
package com.zaltatro.shortvideoplay.shortvideo.location;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.ResponseHandler;
import com.zaltatro.shortvideoplay.shortvideo.page.NearbyPageRequest;

/**
 * The same-city feed: a city, or a whole province when the city code is empty, with the device's
 * coordinates when known. The province id goes as the area code.
 */
public class CityLocation extends NearbyPageRequest {

    private boolean fromHome;

    public CityLocation(Context context) {
        super(context);
    }

    public void setProvinceId(String provinceId) {
        // The province id is kept only as the area code, so getProvinceCode reads back the same
        // value.
        setAreaCode(provinceId);
    }

    public String getProvinceCode() {
        return getAreaCode();
    }

    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }

    @Override
    public void loadPage(boolean init, int page, int pageSize, ResponseHandler callback) {
        // The flag is sent on every page as 1 or 0.
        put("fromHome", fromHome ? 1 : 0);
        super.loadPage(init, page, pageSize, callback);
    }

    public void requestNearbyOpus(String areaCode, String cityCode, float latitude, float longitude, int page,
                                  boolean sort, ResponseHandler callback) {
        // The coordinates are handed on as longitude and then latitude, the reverse of this
        // method's own parameter order.
        loadNearby(areaCode, cityCode, longitude, latitude, page, sort, callback);
    }
}
