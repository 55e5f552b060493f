/* Stand-in for the host app's permission helper: opens the system's settings page of this app. */
package com.zaltatro.common.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class KGPermission {

    private final Activity activity;

    private KGPermission(Activity activity) {
        this.activity = activity;
    }

    public static KGPermission with(Activity activity) {
        return new KGPermission(activity);
    }

    public KGPermission runtime() {
        return this;
    }

    public KGPermission setting() {
        return this;
    }

    public void start() {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
