/* Stand-in for the host app's dialog option (one extra choice in a dialog). */
package com.zaltatro.common.dialog8;

public class DialogOption {
}
