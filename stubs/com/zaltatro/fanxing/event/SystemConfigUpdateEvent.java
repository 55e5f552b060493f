/* Stand-in for the host app's event: its remote settings were updated. */
package com.zaltatro.fanxing.event;

public class SystemConfigUpdateEvent {
}
