/* Stand-in for the host app's event asking open pages to close. */
package com.zaltatro.common.share.event;

public class FinishEvent {
}
