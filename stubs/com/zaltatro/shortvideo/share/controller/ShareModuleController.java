/*
 * Stand-in for the host share module's controller: joins a share panel to the share module.
 * Each target picked in the panel is shared with the entity's content.
 */
package com.zaltatro.shortvideo.share.controller;

import android.app.Activity;

import com.zaltatro.common.share.ShareModule;
import com.zaltatro.common.share.ui.ShareItem;
import com.zaltatro.shortvideo.event.SVCaptureStartEvent;
import com.zaltatro.shortvideo.share.entity.ShareEntity;
import com.zaltatro.shortvideo.share.view.ISvShareUI;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class ShareModuleController {
    private final ShareEntity entity;
    private final ISvShareUI ui;
    private final ShareModule shareModule;
    private final PublishSubject<Void> started = PublishSubject.create();
    private Subscription subscription;

    public ShareModuleController(Activity activity, ShareEntity entity, ISvShareUI ui) {
        this.entity = entity;
        this.ui = ui;
        this.shareModule = new ShareModule(activity);
    }

    public void bind() {
        unbind();
        subscription = ui.getItemClickEvents().subscribe(new Action1<ShareItem>() {
            @Override
            public void call(ShareItem item) {
                started.onNext(null);
                ui.hideView();
                if (item.getShareType() == ShareModule.TYPE_PICTURE) {
                    // the picture is drawn by the player page, which then offers its own targets
                    EventBus.getDefault().post(new SVCaptureStartEvent(entity.videoId, entity.url, entity.imgTxtIndex));
                    return;
                }
                String image = entity.shareFrom == 1 ? entity.imageUrl : null;
                shareModule.share(item.getShareType(), entity.title, entity.url, image);
                ui.OnSharedSucceed(item.getShareType());
            }
        });
    }

    public void unbind() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    public Observable<Void> OnShareStarted() {
        return started;
    }

    public ShareModule getShareModule() {
        return shareModule;
    }
}
