/* Stand-in for the host app's config key table (the plug-in's ShortVideoConfigKeys extends it). */
package com.zaltatro.fanxing.config;

import com.zaltatro.common.config.ConfigKey;

public class FxConfigKey {

    public static final ConfigKey OPUS_SEARCH_URL = new ConfigKey("show.mv.shortvideo.opus_search");
    public static final ConfigKey OPUS_LIST_URL = new ConfigKey("show.mv.shortvideo.opus_list");
    public static final ConfigKey SV_MUSIC_VIDEOS = new ConfigKey("show.mv.shortvideo.music_videos");
    public static final ConfigKey OPUS_DELETE = new ConfigKey("show.mv.shortvideo.opus_delete");
}
