/* Stand-in for the host app's event: the user signed in through the host account. */
package com.zaltatro.fanxing.base.entity;

public class KGLoginSuccessEvent {
}
