/* Stand-in for the host app's share SDK entry (found by reflection): hands the content's title and
   link to the system share sheet. */
package com.zaltatro.framework.share.common;

import android.content.Context;
import android.content.Intent;

import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.share.callback.ShareCallback;
import com.zaltatro.common.share.model.ShareCustomContent;

import java.util.HashMap;

public class ShareUtils {
    public static void shareCCContent(Context context, Initiator initiator, ShareCustomContent content,
                                      HashMap<String, Object> extra, boolean fromPlayer,
                                      ShareCallback callback, int type, String source) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, content.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, content.getTargetUrl());
        context.startActivity(Intent.createChooser(send, content.getTitle()));
    }
}
