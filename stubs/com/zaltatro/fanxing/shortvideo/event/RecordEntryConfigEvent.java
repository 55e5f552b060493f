/* Stand-in for the host app's event (EventBus) that the record entry's settings changed. */
package com.zaltatro.fanxing.shortvideo.event;

public class RecordEntryConfigEvent {
}
