/*
 * Stand-in for the host app's config manager: reads the settings file config.properties that ships
 * beside it (a class path resource) and answers the value of a key. The URLs in it point at the
 * plug-in's servers by name; the JVM proxy setting sends that traffic to the stand-in backend.
 */
package com.zaltatro.common.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private final Properties settings = new Properties();

    private ConfigManager() {
        try (InputStream in = ConfigManager.class.getResourceAsStream("config.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("config.properties unreadable", e);
        }
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    /** The setting's value, or "" when the file has none. */
    public String getConfig(ConfigKey key) {
        return key == null ? "" : settings.getProperty(key.key, "");
    }

    public String getString(ConfigKey key) {
        return getConfig(key);
    }

    public boolean getBoolean(ConfigKey key) {
        return Boolean.parseBoolean(getConfig(key).trim());
    }
}
