/* Stand-in for the host app's page id annotation (its statistics name a page by this id). */
package com.zaltatro.common.base.page;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PageId {
    int id();
}
