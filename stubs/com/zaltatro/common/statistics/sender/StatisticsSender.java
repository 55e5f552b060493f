/* Stand-in for the host app's statistics sender: records nothing. */
package com.zaltatro.common.statistics.sender;

public class StatisticsSender {
    public static void send(Object task) {
    }
}
