/* Stand-in for the host app's config key: the name of one setting that ConfigManager looks up. */
package com.zaltatro.common.config;

public class ConfigKey {

    public final String key;

    public ConfigKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
