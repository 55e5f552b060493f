/* Stand-in for the host app's media play page (vertical MVs): a plain activity that the plug-in
   opens by intent. */
package com.zaltatro.android.app;

import android.app.Activity;

public class MediaActivity extends Activity {
}
