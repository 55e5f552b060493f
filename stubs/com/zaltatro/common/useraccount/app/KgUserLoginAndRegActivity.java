/* Stand-in for the host app's sign-in screen (sign-in is not rebuilt): an empty activity. */
package com.zaltatro.common.useraccount.app;

import android.app.Activity;

public class KgUserLoginAndRegActivity extends Activity {
}
