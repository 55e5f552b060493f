/* Stand-in for the host app's decoder settings: hardware decoding unless switched to software. */
package com.zaltatro.fanxing;

public class SvDecodeConfigHelper {
    private static boolean softDecode;

    /** Posted when the host has read its decoder settings. */
    public static class SvDecodeInitEvent {
    }

    public static boolean isSoftDecode() {
        return softDecode;
    }

    public static boolean isHardwareDecodeDisabled() {
        return softDecode;
    }

    public static void applyDecodeConfig() {
    }
}
