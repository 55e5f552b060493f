/*
 * Shows a review-status label for the current opus and handles taps on the exit button. Until the
 * shared preference "is_first_exit_short_video" reads false (it defaults to true and is never
 * written here), a tap posts a guide event instead of exiting. Otherwise the tap reports an exit
 * click with fo, index and the current opus from PlayerState, then sends event 300 to the
 * presenter or finishes the activity. attachView must run before updateView or any click, because
 * it finds both views and wires the listener.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.utils.SharedPrefs;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerPresenter;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.event.ShowSVFirstExitGuideEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerState;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.view.FxSvForwardFullStyleClickEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PlayStatParams;

import de.greenrobot.event.EventBus;

public class ExitButtonDelegate extends BaseDelegate implements View.OnClickListener {
    
    private PlayerPresenter presenter;
    private PlayerState dataProvider;

    private View exitButton;
    private TextView statusText;
    private View rootView;

    public ExitButtonDelegate(Activity activity, PlayerPresenter presenter) {
        super(activity);
        this.presenter = presenter;
        // The presenter must be non-null here because its PlayerState module is fetched at once;
        // handleClick later reads fo, index and the current opus from that module.
        dataProvider = (PlayerState) presenter.getModule(PlayerState.class);
    }

    @Override
    public void attachView(View rootView) {
        super.attachView(rootView);
        this.rootView = rootView;
        exitButton = rootView.findViewById(R.id.exit_button);
        statusText = (TextView) rootView.findViewById(R.id.status_text);
        exitButton.setOnClickListener(this);
    }

    @Override
    public void updateView(OpusInfo opusInfo, boolean isFromCacheData) {
        super.updateView(opusInfo, isFromCacheData);

        if (checkInvalid()) {
            return;
        }

        // Status 0 and status 2 each show their own label, and status 1 hides it; any other value
        // leaves the label as the previous update set it.
        if (mOpusInfo.getStatus() == 0) {
            statusText.setText("审核不通过");
            statusText.setVisibility(View.VISIBLE);
        } else if (mOpusInfo.getStatus() == 2) {
            statusText.setText("审核中");
            statusText.setVisibility(View.VISIBLE);
        } else if (mOpusInfo.getStatus() == 1) {
            statusText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Tracking failures are swallowed so that click handling always runs.
        try {
            DataCollector.getInstance().trackClick(v);
        } catch (Throwable throwable) {
        }
        handleClick(v);
    }

    public void handleClick(View v) {
        int vid = v.getId();
        // This event is posted for every click, before the id check.
        EventBus.getDefault().post(new FxSvForwardFullStyleClickEvent());
        if (vid == R.id.exit_button) {
            // The default of true means the guide keeps showing until some other code stores false
            // under this key.
            if (SharedPrefs.getBoolean(KGCommonApplication.getContext(), "is_first_exit_short_video", true)) {
                EventBus.getDefault().post(new ShowSVFirstExitGuideEvent());
            } else {
                OpusInfo opusInfo = dataProvider.getCurrentOpus();
                String fo = dataProvider.getFo();
                String index = "" + dataProvider.getIndex();
                UmsReporter.report(mActivity.getApplicationContext(), "fx3_short_video_click_exit", "",
                        fo, index, PlayStatParams.build(opusInfo));
                if (presenter != null) {
                    presenter.sendEvent(300);
                } else {
                    getActivity().finish();
                }
            }
        }
    }
}
