/* Stand-in for the host app's common config keys: the same table as ConfigKeys, plus these. */
package com.zaltatro.common.config;

public class CommonConfigKeys extends ConfigKeys {

    public static final ConfigKey PROFILE_POST_URL = new ConfigKey("show.mv.shortvideo.profile_post");
    public static final ConfigKey RECOMMEND_POST_URL = new ConfigKey("show.mv.shortvideo.recommend_post");
}
