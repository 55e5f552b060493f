/*
 * A province as parsed from the server's JSON: its name, id and cities.
 */
package com.zaltatro.shortvideoplay.conmon.loc.location;

import java.util.ArrayList;
import java.util.List;

/** A province of the server's list: its name, id and cities. */
public class Province {

    private String areaName;
    private int areaId;
    /**
     * Starts as an empty list, so getCityList is not null unless setCityList is given null.
     */
    private List<City> cityList = new ArrayList<City>();

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}
