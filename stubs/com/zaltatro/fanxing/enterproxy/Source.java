/* Stand-in for the host app's entry sources of a page (flash screen, banner, ...). */
package com.zaltatro.fanxing.enterproxy;

public enum Source {
    URI_FLASH(1), URI_BANNER(2);

    private final int value;

    Source(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
