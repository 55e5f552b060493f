/* Stand-in for the host app's confirm dialog helper: DialogUtils under the name some callers use. */
package com.zaltatro.fanxing.util;

public class DialogUtil extends DialogUtils {

    public interface OnDialogClickListener extends OnConfirmListener {
    }
}
