/*
 * Holds start and end times, display texts, an appointment flag and id, and three integer settings
 * as public mutable fields with defaults, read through plain getters; the appointment flag is the
 * only field with a setter.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.entity;

import com.zaltatro.fanxing.svcoreplayer.utils.BaseEntity;

public class RecentLiveForecastEntity implements BaseEntity {
    public long startTime = 0;
    public long endTime = 0;
    public String timeText = "";
    public String content = "";
    public int isAppoint = 0;//是否已经预约,1.是；0.否
    public String appointId = "";
    /**
     * Unless assigned, dataType stays 2, noticeTime 0 and tipNum 3.
     */
    public int dataType = 2;
    public int noticeTime = 0;
    public int tipNum = 3;

    /**
     * Only exactly 1 counts as appointed; 0, 2 or -1 all return false.
     */
    public boolean isAppointed() {
        return isAppoint == 1;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getAppointId() {
        return appointId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getContent() {
        return content;
    }

    public int getDataType() {
        return dataType;
    }

    public int getNoticeTime() {
        return noticeTime;
    }

    public int getTipNum() {
        return tipNum;
    }

    /**
     * Stores the raw value unchecked, so setAppoint(1) makes isAppointed() true.
     */
    public void setAppoint(int isAppoint) {
        this.isAppoint = isAppoint;
    }
}
