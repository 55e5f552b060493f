/* Stand-in for the host app's song fee check: plain, it answers unpaid unless a test sets it. */
package com.zaltatro.common.musicfees;

public class MusicFeesDelegate {
    private static boolean paid;

    /** Only a test's own call sets this. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public boolean isPaid() {
        return paid;
    }
}
