/* Stand-in for the host app's skin colour roles. */
package com.zaltatro.common.skinpro.entity;

public enum SkinColorType {
    PRIMARY_TEXT, SECONDARY_TEXT, HIGHLIGHT, LINK_TEXT
}
