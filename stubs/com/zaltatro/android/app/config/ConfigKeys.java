/* Stand-in for the host app's config key table under its other name: the keys of the common one. */
package com.zaltatro.android.app.config;

public class ConfigKeys extends com.zaltatro.common.config.ConfigKeys {
}
