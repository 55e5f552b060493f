/* Stand-in for the host app's empty event-bus event (lets presenters register with an onEvent method). */
package com.zaltatro.fanxing.base.entity;

public class EmptyEvent implements BaseEvent {
}
