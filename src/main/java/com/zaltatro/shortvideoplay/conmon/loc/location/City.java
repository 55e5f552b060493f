/*
 * Carries one city of the server's list, or the choice made in the picker together with its
 * province.
 */
package com.zaltatro.shortvideoplay.conmon.loc.location;

/**
 * A city of the province list (cityName, cityCode, gaodeCode from the server), or the city picked
 * in CityPickerDialog, which also carries its province; isProvince marks a whole-province pick.
 */
public class City {

    public String cityName;
    public String cityCode;
    public String gaodeCode;
    public String provinceName;
    public String provinceId;
    public boolean isProvince;

    public void setName(String cityName, String cityCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    /**
     * The arguments come in the order name, province id, city code, which is not the order of the
     * fields; isProvince is left untouched.
     */
    public void setNameAndValue(String cityName, String provinceId, String cityCode) {
        setName(cityName, cityCode);
        this.provinceId = provinceId;
    }
}
