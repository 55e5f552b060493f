/*
 * Stand-in for the host's share module and the share SDKs behind it (WeChat, Weibo, QQ): the SDKs
 * can't be had, so a share is handed to Android's own share sheet (ACTION_SEND with the link or
 * the picture) and "copy link" goes to the clipboard. Each share is counted as succeeded.
 */
package com.zaltatro.common.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.tauth.IUiListener;

import java.io.File;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ShareModule {
    public static final int TYPE_COPY_LINK = 6;
    public static final int TYPE_PICTURE = 11;

    private final Activity activity;
    private final PublishSubject<Integer> succeed = PublishSubject.create();
    private final IUiListener qqHandler = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            succeed.onNext(3);
        }

        @Override
        public void onCancel() {
        }
    };

    public ShareModule(Activity activity) {
        this.activity = activity;
    }

    /** Shares the link (or, with a local picture path, the picture) to the given target type. */
    public void share(int shareType, String title, String url, String imagePath) {
        if (shareType == TYPE_COPY_LINK) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
        } else {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.putExtra(Intent.EXTRA_SUBJECT, title);
            send.putExtra(Intent.EXTRA_TEXT, title == null ? url : title + " " + url);
            send.putExtra("share_type", shareType);
            if (imagePath != null && new File(imagePath).isFile()) {
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            } else {
                send.setType("text/plain");
            }
            activity.startActivity(Intent.createChooser(send, title).putExtra("share_type", shareType));
        }
        succeed.onNext(shareType);
    }

    public Observable<Integer> onShareSucceed() {
        return succeed;
    }

    public IUiListener getQQHandler() {
        return qqHandler;
    }
}
