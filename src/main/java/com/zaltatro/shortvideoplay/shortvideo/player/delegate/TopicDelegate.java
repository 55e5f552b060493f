/*
 * Fills the caption area of a player page: topic title, video title, author nickname, and either a
 * follow entry or a star mark, depending on the opus. Tapping the topic tells the presenter,
 * cancels the follow animation and opens the topic detail screen. Tapping the follow entry hands
 * the opus and a list of strings from SingerSongRequest to the presenter as a PlayerEvent. That
 * list is fetched on the first tap and kept in cachedFollowList, so later taps send the event
 * without a new request.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.datacollect.ClickTracker;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.network.ListResponseCallback;
import com.zaltatro.fanxing.shortvideo.player.mvp.event.PlayerEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerPresenter;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.api.SingerSongRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.CancleFollowAnimEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerState;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.view.FxSvForwardFullStyleClickEvent;
import com.zaltatro.shortvideoplay.shortvideo.topic.ui.VideoTopicDetailActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TopicDelegate extends BaseDelegate implements View.OnClickListener {
    private View topicLayout;
    private TextView topicText;
    private TextView nickText;
    private TextView titleText;
    private View followView;
    private View starIcon;
    private PlayerState playerModel;
    private PlayerPresenter presenter;
    /**
     * Null until the first successful SingerSongRequest; a failed request leaves it null, so the
     * next tap asks again.
     */
    private List<String> cachedFollowList;

    public TopicDelegate(Activity activity, PlayerPresenter playerPresenter) {
        super(activity);
        presenter = playerPresenter;
        // playerModel is the presenter's PlayerState component, read for the opus id and rank in
        // the topic statistics.
        playerModel = (PlayerState) playerPresenter.getComponent(PlayerState.class);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        topicLayout = view.findViewById(R.id.da);
        topicText = (TextView) view.findViewById(R.id.db);
        titleText = (TextView) view.findViewById(R.id.df);
        nickText = (TextView) view.findViewById(R.id.dc);
        followView = view.findViewById(R.id.dd);
        // The follow entry and the topic row both route clicks through onClick to handleClick.
        followView.setOnClickListener(this);
        starIcon = view.findViewById(R.id.de);
        topicLayout.setOnClickListener(this);
    }

    @Override
    public void updateView(OpusInfo info, boolean entranceRecoodInvalid) {
        super.updateView(info, entranceRecoodInvalid);
        if (checkInvalid()) return;
        // An empty topic title hides the whole topic row, and an empty video title hides its text
        // view.
        if (TextUtils.isEmpty(mOpusInfo.getTopic_title())) {
            topicLayout.setVisibility(View.GONE);
        } else {
            topicLayout.setVisibility(View.VISIBLE);
            topicText.setText(mOpusInfo.getTopic_title());
        }
        if (TextUtils.isEmpty(mOpusInfo.getTitle())) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(mOpusInfo.getTitle());
        }

        // The nickname is trimmed and prefixed with @, e.g. " abc " becomes "@abc"; an empty one
        // leaves the text view as it was.
        if (!TextUtils.isEmpty(mOpusInfo.getNick_name().trim())) {
            nickText.setText("@" + mOpusInfo.getNick_name().trim());
        }

        // star_status 1 shows the follow entry and hides the star icon; any other value hides the
        // follow entry and shows the star icon only when is_star is 1.
        if (mOpusInfo.star_status == 1) {
            followView.setVisibility(View.VISIBLE);
            starIcon.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.GONE);
            if (mOpusInfo.is_star == 1) {
                starIcon.setVisibility(View.VISIBLE);
            } else {
                starIcon.setVisibility(View.GONE);
            }
        }
    }

    public void handleClick(View v) {
        int vId = v.getId();
        // Posted for every click before the view id is checked.
        EventBus.getDefault().post(new FxSvForwardFullStyleClickEvent());
        if (vId == R.id.da) {
            // checkPressInvalid guards each branch before any navigation or request.
            if (checkPressInvalid()) return;
            if (presenter != null) {
                presenter.sendCommand(306);
            }
            EventBus.getDefault().post(new CancleFollowAnimEvent());
            Intent intent = VideoTopicDetailActivity.createIntent(getActivity(), mOpusInfo.getTopic_id());
            // The detail screen receives the topic id plus the entrance value 3 under
            // KEY_ENTRANCE_FROM.
            intent.putExtra("KEY_ENTRANCE_FROM", 3);
            getActivity().startActivity(intent);
            // The statistic uses the presenter state's current opus id and rank, not fields of
            // mOpusInfo.
            String oid = playerModel.getCurrentOpusId();
            String rank = playerModel.getRank() + "";
            UmsReporter.onEvent(getActivity(), "fx3_short_video_play_topic_click", "", oid, rank);
        } else if (vId == R.id.dd) {
            if (checkPressInvalid()) return;
            loadForwardList();
        }
    }

    public void loadForwardList() {
        if (checkInvalid()) return;
        // Both paths build the same event: type 400, the opus as data and the cached list as
        // extra.
        if (cachedFollowList != null) {
            PlayerEvent event = new PlayerEvent();
            event.type = 400;
            event.data = mOpusInfo;
            event.extra = cachedFollowList;
            presenter.sendEvent(event);
        } else {
            SingerSongRequest request = new SingerSongRequest(getActivity());
            // The request is keyed by the opus author's kugou_id.
            request.requestSingerSongs(mOpusInfo.kugou_id, new ListResponseCallback(String.class) {
                @Override
                public void onSuccess(List list) {
                    cachedFollowList = list;
                    PlayerEvent event = new PlayerEvent();
                    event.type = 400;
                    event.data = mOpusInfo;
                    event.extra = cachedFollowList;
                    presenter.sendEvent(event);
                }

                @Override
                public void fail(int errorCode, String errorMessage, ErrorInfo fxEntity) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Tracking errors are swallowed so the click is always handled.
        try {
            ClickTracker.getInstance().trackClick(v);
        } catch (Throwable ignored) {
        }
        handleClick(v);
    }
}
