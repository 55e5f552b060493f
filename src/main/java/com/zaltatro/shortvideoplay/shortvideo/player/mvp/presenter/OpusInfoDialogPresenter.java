/*
 * Shows a full-screen dialog with a work's author photo, nickname and tag list when message type
 * 400 arrives. dispatchCommand unpacks the message, and showOpusInfo checks that there is data and
 * a host activity. showDialog builds the dialog once and caches it and its content view in two
 * fields; on every call it rebinds the author fields and tags before showing the dialog. A close
 * control records a click for data collection and then dismisses the dialog.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.mvp.core.SearchResultCallback;
import com.zaltatro.fanxing.shortvideo.player.mvp.core.presenter.AbsPlayerPresenter;
import com.zaltatro.fanxing.shortvideo.player.mvp.event.PlayerMessage;
import com.zaltatro.glide.PhotoTransformation;
import com.zaltatro.shortvideoplay.R;

import java.util.List;

public class OpusInfoDialogPresenter extends AbsPlayerPresenter {

    /**
     * The inflated layout is created with the dialog on the first showDialog call and searched for
     * child views on every later call.
     */
    private View contentView;
    /**
     * Null until the first showDialog call; after that the same dialog, tied to that call's
     * activity, is reused.
     */
    private Dialog dialog;

    public OpusInfoDialogPresenter(SearchResultCallback callback) {
        super(callback);
    }

    @Override
    public void dispatchCommand(PlayerMessage playerMessage) {
        switch (playerMessage.type) {
            case 400:
                // Null data or a null list is passed on as null; only values that are present get
                // cast.
                showOpusInfo(
                        playerMessage.data != null ? (OpusInfo) playerMessage.data : null,
                        playerMessage.list != null ? (List) playerMessage.list : null);
                break;

        }
    }

    private void showOpusInfo(OpusInfo opusInfo, List<String> tags) {
        // Without data or a host activity, the message is dropped silently.
        if (opusInfo != null && mvpHost.getActivity() != null) {
            showDialog(mvpHost.getActivity(), opusInfo, tags);
        }

    }

    /**
     * opusInfo must not be null, since its fields are read directly; a null or empty list hides
     * the tag section.
     */
    public void showDialog(final Activity activity, final OpusInfo opusInfo, List<String> list) {
        // Setup runs once: the window is stretched to fill the screen, and two fixed images are
        // loaded into the layout.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.OpusInfoDialogTheme);
            contentView = activity.getLayoutInflater().inflate(R.layout.a_, null);
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(true);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(attributes);
            ImageView ivMask = (ImageView) contentView.findViewById(R.id.dr);
            Glide.with(activity).load("http://images.example/41f133a215ea20fa6dfa4099665af42d.png").into(ivMask);
            ImageView imageView = (ImageView) contentView.findViewById(R.id.dp);
            Glide.with(activity).load("http://images.example/f9c59c39c56cc61b790cd1ffaa7797f8.png").into(imageView);
            contentView.findViewById(R.id.dw).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracking is wrapped so that a failure there still lets the dialog close.
                    try {
                        DataCollector.getInstance().collectClick(v);
                    } catch (Throwable throwable) {
                        // tracking errors are ignored
                    }
                    dismissDialog(v);
                }

                public void dismissDialog(View v) {
                    dialog.dismiss();
                }
            });
        }

        ImageView ivUserPhoto = (ImageView) contentView.findViewById(R.id.dq);
        TextView tvNickname = (TextView) contentView.findViewById(R.id.ds);

        View divider = contentView.findViewById(R.id.du);
        LinearLayout tagContainer = (LinearLayout) contentView.findViewById(R.id.dv);
        // An empty photo or nickname leaves that view as the previous call left it, because the
        // views are reused.
        if (!TextUtils.isEmpty(opusInfo.img)) {
            Glide.with(activity).load(opusInfo.img)
                    .transform(new PhotoTransformation(activity))
                    .placeholder(R.drawable.b81)
                    .into(ivUserPhoto);
        }
        if (!TextUtils.isEmpty(opusInfo.nick_name)) {
            tvNickname.setText(opusInfo.nick_name);
        }

        if (list == null || list.size() == 0) {
            divider.setVisibility(View.GONE);
            tagContainer.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            tagContainer.setVisibility(View.VISIBLE);
            // Clearing first stops tags from earlier showings from piling up. For tags ["A", "B"],
            // the container ends with two centred rows, 《A》 and 《B》, each with a 10dp top margin.
            tagContainer.removeAllViews();
            for (int i = 0; i < list.size(); i++) {

                TextView tvTag = new TextView(activity);
                tvTag.setText("《" + list.get(i) + "》");
                tvTag.setTextColor(activity.getResources().getColor(R.color.qi));
                tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tvTag.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = DisplayUtils.dip2px(activity, 10f);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                tagContainer.addView(tvTag, params);
            }
        }
        dialog.show();
    }
}
