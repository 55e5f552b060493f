/* Stand-in for the host player library's marker type of entities. */
package com.zaltatro.fanxing.svcoreplayer.utils;

public interface BaseEntity {
}
