/* Stand-in for the host app's entry sources of a page (flash screen, banner, ...). */
package com.zaltatro.fanxing.enterproxy;

public enum Source {
    URI_FLASH(1), URI_BANNER(2), KAN_SV_PLAYER(3), FX_CHOOSE_STAR_PLAYER(4);

    private final int value;

    Source(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    private String p1;

    /** The source's first statistics parameter. */
    public void setP1(String p1) {
        this.p1 = p1;
    }

    public String getP1() {
        return p1;
    }
}
