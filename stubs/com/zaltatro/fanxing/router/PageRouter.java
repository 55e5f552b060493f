/* Stand-in for the host app's page router: opens a host page (such as the user page, id 364476874) with a plain intent. */
package com.zaltatro.fanxing.router;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PageRouter {

    public static final String ACTION_OPEN_PAGE = "com.zaltatro.fanxing.action.OPEN_PAGE";
    public static final String EXTRA_PAGE_ID = "page_id";

    private static final PageRouter INSTANCE = new PageRouter();

    public static PageRouter getInstance() {
        return INSTANCE;
    }

    public void openPage(Context context, int pageId, Bundle args) {
        Intent intent = new Intent(ACTION_OPEN_PAGE);
        intent.putExtra(EXTRA_PAGE_ID, pageId);
        if (args != null) {
            intent.putExtras(args);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The same as openPage, under the name most callers use. */
    public void startPage(Context context, int pageId, Bundle args) {
        openPage(context, pageId, args);
    }
}
