/* Stand-in for the host app's activity base class. */
package com.zaltatro.fanxing.base;

import com.zaltatro.common.base.AbsFrameworkActivity;

public class BaseActivity extends AbsFrameworkActivity {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
