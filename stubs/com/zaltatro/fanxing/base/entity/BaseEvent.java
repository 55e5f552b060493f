/* Stand-in for the host app's marker type of event-bus events. */
package com.zaltatro.fanxing.base.entity;

public interface BaseEvent {
}
