/* Stand-in for the host app's fragment launcher: shows the fragment in the host's container activity (SvFragmentContainerActivity), the bundle as its arguments. */
package com.zaltatro.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.shortvideo.SvFragmentContainerActivity;

public class FragmentLauncher {

    public static void startFragment(Class<?> cls, Bundle args) {
        Context context = KGCommonApplication.getContext();
        Intent intent = new Intent(context, SvFragmentContainerActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        intent.putExtra(SvFragmentContainerActivity.SV_EXTRA_CLASS, cls.getName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
