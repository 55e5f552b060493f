/* Stand-in for the host app's config key table under its other name: the keys of FxConfigKey. */
package com.zaltatro.fanxing.config;

public class FxConfigKeys extends FxConfigKey {
}
