/* Stand-in for the host app's skin background keys. */
package com.zaltatro.common.skinpro.keys;

public enum SkinColorKeys {
    BAR_BACKGROUND, BOTTOM_BAR_BACKGROUND
}
