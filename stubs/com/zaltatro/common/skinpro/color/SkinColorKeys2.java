/* Stand-in for the host app's skin colour keys. */
package com.zaltatro.common.skinpro.color;

public enum SkinColorKeys2 {
    TITLE, TITLE_BAR, DIALOG_BUTTON, PRIMARY_TEXT, SECONDARY_TEXT, STROKE
}
