/* Stand-in for the host app's switch settings: reads a switch by name from ConfigManager's settings file. */
package com.zaltatro.fanxing;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.config.ConfigManager;

public class FanxingConfig {

    public static boolean getBoolean(String key) {
        return ConfigManager.getInstance().getBoolean(new ConfigKey(key));
    }
}
