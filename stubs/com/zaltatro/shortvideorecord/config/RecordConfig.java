/* Stand-in for the recording plug-in's settings: none are set, so each answers its default. */
package com.zaltatro.shortvideorecord.config;

public class RecordConfig {
    public static boolean getBoolean(String key, boolean def) {
        return def;
    }
}
