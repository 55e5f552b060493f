/* Stand-in for the host app's list scroll listener. */
package com.zaltatro.android.common.utils;

import android.support.v7.widget.RecyclerView;

public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
}
