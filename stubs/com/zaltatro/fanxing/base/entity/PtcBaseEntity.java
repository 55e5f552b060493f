/* Stand-in for the host app's marker type of protocol (JSON) entities. */
package com.zaltatro.fanxing.base.entity;

public interface PtcBaseEntity {
}
