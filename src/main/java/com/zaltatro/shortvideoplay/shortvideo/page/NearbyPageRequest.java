/*
 * Turns location filters into query parameters for a paged request to the URL configured under
 * SHORTVIDEO_LBS_URL. Callers either set the fields through the setters and call loadPage, or pass
 * every value to loadNearby, which ignores the stored fields. Both paths add the user id as
 * kugouId and pid only when it is positive.
 */
package com.zaltatro.shortvideoplay.shortvideo.page;

import android.content.Context;

import com.zaltatro.common.config.ConfigManager;
import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.net.ResponseHandler;
import com.zaltatro.shortvideoplay.shortvideo.location.LocationBase;
import com.zaltatro.shortvideoplay.config.ShortVideoConfigKeys;

public class NearbyPageRequest extends LocationBase {

    /**
     * The codes start as empty strings rather than null, so loadPage always has a value to send
     * for both keys.
     */
    private String areaCode = "";
    private String cityCode = "";
    /**
     * The coordinates stay 0.0 until their setters are called.
     */
    private float longitude;
    private float latitude;
    private boolean sortFlag = false;

    public NearbyPageRequest(Context context) {
        super(context);
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public float getLongitude() {
        return longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setSortFlag(boolean sortFlag) {
        this.sortFlag = sortFlag;
    }

    @Override
    public void loadPage(boolean init, int page, int pageSize, ResponseHandler callback) {
        put("page", page);
        put("area_code", areaCode);
        put("city_code", cityCode);
        // The coordinates are sent as String.valueOf text, so 113.5f becomes "113.5".
        put("lon",String.valueOf(longitude));
        put("lat",String.valueOf(latitude));
        // The sort key is added only when the flag is set; otherwise it is left out rather than
        // sent as 0.
        if(sortFlag){
            put("sort",1);
        }
        if (getUid() > 0) {
            put("kugouId", getUid());
        }
        if (getUid() > 0) {
            put("pid", getUid());
        }
        setGetMethod(true);
        super.request(ShortVideoConfigKeys.SHORTVIDEO_LBS_URL, ConfigManager.getInstance().getConfig(ShortVideoConfigKeys.SHORTVIDEO_LBS_URL), callback);
    }

    /**
     * Builds the same request as loadPage from its arguments and leaves the stored fields
     * unchanged; here lon and lat go to put as floats, not strings.
     */
    public void loadNearby(String areaCode,String cityCode,float longitude,float latitude,int page, boolean sortFlag, ResponseHandler callback) {
        put("page", page);
        put("area_code", areaCode);
        put("city_code", cityCode);
        put("lon",longitude);
        put("lat",latitude);
        if(sortFlag){
            put("sort",1);
        }
        if (getUid() > 0) {
            put("pid", getUid());
        }
        if (getUid() > 0) {
            put("kugouId", getUid());
        }
        setGetMethod(true);
        super.request(ShortVideoConfigKeys.SHORTVIDEO_LBS_URL, ConfigManager.getInstance().getConfig(ShortVideoConfigKeys.SHORTVIDEO_LBS_URL), callback);
    }
}
