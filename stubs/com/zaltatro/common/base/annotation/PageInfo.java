/* Stand-in for the host app's page id annotation (page statistics are not rebuilt). */
package com.zaltatro.common.base.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PageInfo {
    int id();
}
