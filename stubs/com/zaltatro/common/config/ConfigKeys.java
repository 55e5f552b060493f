/* Stand-in for the host app's table of config keys (the ones the plug-in reads). */
package com.zaltatro.common.config;

public class ConfigKeys {

    public static final ConfigKey SV_AUTHOR_INFO = new ConfigKey("show.mv.shortvideo.author_info");
    public static final ConfigKey SV_COLLECTION_COUNT = new ConfigKey("show.mv.shortvideo.collection_count");
    public static final ConfigKey SV_FOCUS_HEAD = new ConfigKey("show.mv.shortvideo.focus_head");
    public static final ConfigKey SV_FOCUS_PAGE = new ConfigKey("show.mv.shortvideo.focus_page");
    public static final ConfigKey SV_FOCUS_RECOMMEND = new ConfigKey("show.mv.shortvideo.focus_recommend");
    public static final ConfigKey CHOOSE_STAR_REPORT_URL = new ConfigKey("show.mv.choosestar.report");
    public static final ConfigKey FROM_TYPE_SWITCH = new ConfigKey("show.mv.from_type_switch");
    public static final ConfigKey IS_KUGOU_APP = new ConfigKey("host.is_kugou_app");
    public static final ConfigKey IS_KUGOU_HOST = new ConfigKey("host.is_kugou_host");
}
