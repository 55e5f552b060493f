/* Stand-in for the host share module's target click listener. */
package com.zaltatro.common.share.ui.listener;

public interface OnShareItemClickListener {
    void onItemClick(int position);
}
