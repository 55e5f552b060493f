/* Stand-in for the host app's KPI statistics event names. */
package com.zaltatro.shortvideo.statistics;

public class SvKPIStatisticsData {
    public static final String FX3_SHORT_VIDEO_LIKE_DK_WHOLEVERITY_SUCCESS = "fx3_short_video_like_dk_wholeverity_success";
    public static final String FX3_SHORT_VIDEO_LIKE_DK_WHOLEVERITY_FAILE = "fx3_short_video_like_dk_wholeverity_faile";
}
