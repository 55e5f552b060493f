/* Stand-in for the host app's fragment container activity: holds the fragment named by the extra SV_EXTRA_CLASS, with the extras as its arguments, and shows the extra "title". */
package com.zaltatro.shortvideo;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.common.base.AbsFrameworkActivity;

public class SvFragmentContainerActivity extends AbsFrameworkActivity {

    public static final String SV_EXTRA_CLASS = "SV_EXTRA_CLASS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        String title = extras.getString("title");
        if (title != null) {
            setTitle(title);
        }
        String cls = extras.getString(SV_EXTRA_CLASS);
        if (savedInstanceState == null && cls != null) {
            Fragment fragment = Fragment.instantiate(this, cls, extras);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, cls).commitNow();
        }
    }
}
