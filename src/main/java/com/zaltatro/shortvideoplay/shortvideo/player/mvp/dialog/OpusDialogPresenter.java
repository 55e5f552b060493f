/*
 * Shows a full-screen dialog about one opus when the player broadcasts event type 400. The event's
 * data is the OpusInfo, and its extra is a list of work titles. onPlayerEvent unpacks the event,
 * and showCurrentOpus drops it when there is no info or no activity. showOpusDialog builds the
 * dialog once, then refills its image, name and title list on every call. The dialog and its
 * inflated view stay in fields, so later calls reuse the views built for the first activity passed
 * in.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.common.datacollect.ClickTracker;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.mvp.event.PlayerEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerPresenter;
import com.zaltatro.fanxing.shortvideo.player.mvp.presenter.base.BasePresenter;
import com.zaltatro.glide.BlurTransformation;
import com.zaltatro.shortvideoplay.R;

import java.util.List;

public class OpusDialogPresenter extends BasePresenter{
    /**
     * Created lazily on the first showOpusDialog call and kept afterwards, so every later show
     * reuses this one dialog.
     */
    private Dialog dialog;
    private View contentView;
    public OpusDialogPresenter(PlayerPresenter presenter) {
        super(presenter);
    }

    @Override
    public void onPlayerEvent(PlayerEvent event) {
        // Only type 400 is handled; every other event type is ignored.
        switch (event.type){
            case 400:
                OpusInfo info = null;
                List<String> stringList = null;
                // A missing data or extra leaves the local null. A null info then stops in
                // showCurrentOpus, while a null list only hides the works section.
                if(event.data != null){
                    info = ((OpusInfo)event.data);
                }
                if(event.extra != null){
                    stringList = (List<String>) event.extra;
                }
                showCurrentOpus(info, stringList);
                break;
        }
    }

    private void showCurrentOpus(OpusInfo info, List<String> stringList) {
        // Without an info or a host activity there is nothing to show or to attach the dialog to,
        // so the call is dropped silently.
        if(info == null || presenter.getActivity() == null){
            return;
        }
        showOpusDialog(presenter.getActivity(),info,stringList);
    }

    /**
     * Precondition: info must not be null, because img and nick_name are read below without a
     * check. showCurrentOpus guarantees this for event-driven calls.
     */
    public void showOpusDialog(final Activity activity, OpusInfo info, List<String> stringList){
        // One-time setup: inflate, fill the window, load the two fixed images and wire the close
        // button. Guarding it on a null dialog keeps these steps from repeating on each show.
        if(dialog == null){
            dialog =  new Dialog(activity, R.style.dialog_style_fx);
            contentView = activity.getLayoutInflater().inflate(R.layout.a_, null);
            dialog.setContentView(contentView);
            dialog.setCanceledOnTouchOutside(true);
            Window dialogWindow = dialog.getWindow();
            // The window attributes are read, changed and written back, so the dialog fills the
            // screen instead of wrapping its content.
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.FILL_PARENT;
            dialog.getWindow().setAttributes(lp);
            ImageView iv_top = (ImageView) contentView.findViewById(R.id.dn);
            Glide.with(activity).load("http://fxvideoimg.bssdl.zaltatro.com/41f133a215ea20fa6dfa4099665af42d.png").into(iv_top);
            ImageView iv_bottom = (ImageView) contentView.findViewById(R.id.dq);
            Glide.with(activity).load("http://fxvideoimg.bssdl.zaltatro.com/f9c59c39c56cc61b790cd1ffaa7797f8.png").into(iv_bottom);
            View btn = contentView.findViewById(R.id.dv);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any throwable from tracking is swallowed, so a tracking failure never blocks
                    // the dismiss that follows.
                    try {
                        ClickTracker.getInstance().track(v);
                    } catch (Throwable e) {

                    }
                    dismissDialog(v);
                }

                // Dismiss only hides the dialog; the field keeps it for the next show.
                public void dismissDialog(View view){
                    dialog.dismiss();
                }
            });
        }

        // These views are looked up on every call because they are refilled with each new opus.
        ImageView iv_img = (ImageView) contentView.findViewById(R.id.dp);
        TextView tv_name = (TextView) contentView.findViewById(R.id.dr);
        View tv_works_title = contentView.findViewById(R.id.dt);
        LinearLayout layout_works_item = (LinearLayout) contentView.findViewById(R.id.du);

        // When the url is empty, the view keeps whatever it showed last. Otherwise the image is
        // loaded blurred, behind a placeholder.
        if (!TextUtils.isEmpty(info.img)) {
            Glide.with(activity).load(info.img).transform(new BlurTransformation(activity)).placeholder(R.drawable.a9o).into(iv_img);
        }
        // Likewise, an empty nickname leaves the previous text in place.
        if (!TextUtils.isEmpty(info.nick_name)) {
            tv_name.setText(info.nick_name);
        }
        // A null or empty list hides both the heading and the container.
        if(stringList == null || stringList.size() == 0){
            tv_works_title.setVisibility(View.GONE);
            layout_works_item.setVisibility(View.GONE);
        }else{
            tv_works_title.setVisibility(View.VISIBLE);
            layout_works_item.setVisibility(View.VISIBLE);
            // Old rows are cleared first; otherwise the new titles would be appended after the
            // previous opus's rows.
            layout_works_item.removeAllViews();
            // Each title becomes one centred 15dp row in 《 》 with a 10dp top margin converted to
            // pixels. For example, "A" and "B" give two rows, 《A》 and 《B》.
            for(int i=0;i<stringList.size();i++){
                TextView tv = new TextView(activity);
                tv.setText("《"+stringList.get(i)+"》");
                tv.setTextColor(activity.getResources().getColor(R.color.rl));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DisplayUtil.dip2px(activity,10);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                layout_works_item.addView(tv,layoutParams);
            }
        }

        dialog.show();

    }
}
