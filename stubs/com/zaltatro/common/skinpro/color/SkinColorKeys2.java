/* Stand-in for the host app's skin colour keys. */
package com.zaltatro.common.skinpro.color;

public enum SkinColorKeys2 {
    TITLE, TITLE_BAR, ITEM_BACKGROUND, DIALOG_BUTTON, PRIMARY_TEXT, SECONDARY_TEXT, STROKE,
    HIGHLIGHT, NORMAL, LINK_TEXT, CARD_BACKGROUND, BUTTON_BACKGROUND
}
