/* Stand-in for the host app's event: the user signed in. */
package com.zaltatro.fanxing.base.entity;

public class LoginSuccessEvent {
}
