/* Stand-in for the host app's provider registry: the main-app functions open web pages with a plain
   view intent. */
package com.zaltatro.shortvideo.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SvDataProvider {
    private static final SvDataProvider INSTANCE = new SvDataProvider();

    public static SvDataProvider getInstance() {
        return INSTANCE;
    }

    public Object getProvider(String name) {
        if (!"ISvInvokMainFuncProvider".equals(name)) {
            return null;
        }
        return new ISvInvokMainFuncProvider() {
            @Override
            public void openWebActivity(Context context, String url, String title) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("title", title));
            }
        };
    }
}
