/* Stand-in for the host app's dialog button listener. */
package com.zaltatro.common.dialog8;

public interface OnDialogClickListener {
    void onPositiveClick();

    void onOptionClick(DialogOption option);

    void onNegativeClick();
}
