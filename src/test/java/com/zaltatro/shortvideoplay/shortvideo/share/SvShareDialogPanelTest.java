package com.zaltatro.shortvideoplay.shortvideo.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.zaltatro.shortvideo.share.controller.ShareModuleController;
import com.zaltatro.shortvideo.share.entity.ShareEntity;
import com.zaltatro.shortvideoplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SvShareDialogPanelTest {

    @Test
    public void listsTheTargetsAndHandsThePickToTheShareModule() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareEntity entity = new ShareEntity(0, "http://share.example/v?videoId=3100", "lake", "");
        SvShareDialogPanel panel = new SvShareDialogPanel(activity, 4, entity);
        panel.setSvPageType(0);
        panel.show();
        new ShareModuleController(activity, entity, panel).bind();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView targets = (RecyclerView) panel.findViewById(R.id.f1);
        assertEquals(7, targets.getAdapter().getItemCount());
        targets.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(3, send.getIntExtra("share_type", -1));
        assertEquals("lake http://share.example/v?videoId=3100", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(false, panel.isShowing());
    }
}
