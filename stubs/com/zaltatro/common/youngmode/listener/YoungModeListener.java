/* Stand-in for the host app's young-mode (play time limit) dialog listener. */
package com.zaltatro.common.youngmode.listener;

public interface YoungModeListener {
    void unlock();

    void dismiss();

    void show(int style);
}
