/*
 * Drives the header of a music collection page: it binds the host fragment's audio entity into
 * cover, title and author views, and turns taps on the like, download, play and record buttons
 * into Message objects sent to the host fragment through dispatchMessage; the follow button opens
 * a subcategory page instead. Play state comes back through a broadcast receiver that reacts to
 * the player's play-state action only when the current track's hash matches the host's hash. The
 * IHeaderView methods updatePlayState, setLoading and setCollected change the same views. initView
 * must run first, because it looks up the views and registers the receiver, and stopListening
 * unregisters it. Actions that wait on login keep pending flags, and the login-success events
 * replay those actions.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.R;
import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.android.common.delegate.BaseDelegate;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.download.stat.DownloadTraceModel;
import com.zaltatro.common.broadcast.BroadcastRegistry;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.LoadingImageView;
import com.zaltatro.fanxing.base.entity.KGLoginSuccessEvent;
import com.zaltatro.fanxing.base.entity.LoginSuccessEvent;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.livelist.PageLauncher;
import com.zaltatro.fanxing.shortvideo.ShortVideoHelper;
import com.zaltatro.fanxing.shortvideo.download.QuietDownloadManager;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.framework.service.util.PlaybackServiceUtil;
import com.zaltatro.framework.statistics.easytrace.task.TraceTask;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.IHeaderView;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.host.FocusParentFragment;

public class MusicCollectionHeaderDelegate extends BaseDelegate implements View.OnClickListener, IHeaderView {

    private FocusParentFragment host;
    private View headerView;
    private ImageView coverView;
    private TextView songNameView;
    private TextView authorView;
    private TextView audioNameView;
    private ImageView recordButton;
    private ImageView playButton;
    private LoadingImageView playLoadingView;
    /**
     * Starts false, so updatePlayState(false) before any playback leaves the buttons alone; only a
     * change of value touches the views.
     */
    private boolean isPlaying;
    /**
     * Becomes true the first time a matching broadcast reports playback and is not cleared in this
     * class.
     */
    private boolean hasPlayed = false;
    /**
     * True while opening the subcategory page waits on login; both login-success handlers check it
     * to retry the launch.
     */
    private boolean pendingOpenCategory = false;
    /**
     * Read by both login-success handlers, which resend the like request when it is true.
     */
    private boolean pendingLike = false;
    private BroadcastReceiver playStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the play-state action and only when the host has a hash equal, ignoring
            // case, to the playback service's current hash; a broadcast about another track, or a
            // host with no hash, leaves the header unchanged.
            if (intent != null && TextUtils.equals(intent.getAction(), "com.zaltatro.android.music.playstatechanged") && MusicCollectionHeaderDelegate.this.host != null && !TextUtils.isEmpty(MusicCollectionHeaderDelegate.this.host.getHash()) && MusicCollectionHeaderDelegate.this.host.getHash().equalsIgnoreCase(PlaybackServiceUtil.getCurrentHashvalue())) {
                // The state is read from the playback service, not from the intent's extras.
                boolean isPlaying = PlaybackServiceUtil.isPlaying();
                if (isPlaying) {
                    MusicCollectionHeaderDelegate.this.hasPlayed = true;
                }
                FanxingLog.log("FxSvNewMusicSvHeaderDelegate", "onReceive: PLAYSTATE_CHANGED = " + isPlaying);
                MusicCollectionHeaderDelegate.this.updatePlayState(isPlaying);
            }
        }
    };

    public MusicCollectionHeaderDelegate(DelegateFragment delegateFragment) {
        super(delegateFragment);
        // The cast requires a FocusParentFragment; any other DelegateFragment throws
        // ClassCastException here.
        this.host = (FocusParentFragment) delegateFragment;
    }

    public void initView() {
        // Every later lookup goes through this header root, so the layout must contain it or the
        // next lines throw NullPointerException.
        this.headerView = this.fragment.findViewById(R.id.c0c);
        this.coverView = (ImageView) this.headerView.findViewById(R.id.brv);
        this.songNameView = (TextView) this.headerView.findViewById(R.id.by3);
        this.audioNameView = (TextView) this.headerView.findViewById(R.id.by0);
        this.authorView = (TextView) this.headerView.findViewById(R.id.by2);
        this.recordButton = (ImageView) this.headerView.findViewById(R.id.bxz);
        this.recordButton.setOnClickListener(this);
        // Like, download and follow buttons are null-checked because a layout may lack them;
        // recordButton has no such check and must exist.
        for (int id : new int[]{R.id.c2a, R.id.c2b, R.id.c28}) {
            View button = this.headerView.findViewById(id);
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
        // Record stays hidden until bindAudio finds an audio type of 1, 2 or 3 and recording is
        // enabled.
        this.recordButton.setVisibility(View.GONE);
        bindAudio(this.host.getAudioEntity(), this.host.getTitle());
        registerReceiver();
    }

    /**
     * Types outside 1 to 3 leave the play and record buttons as they are. Any error while
     * inflating is printed and swallowed, so the header still shows, only without a play button.
     */
    private void setupForAudioType(int type) {
        if (type == 1 || type == 2 || type == 3) {
            try {
                inflatePlayButton(type);
                if (ShortVideoHelper.getInstance().isRecordEnabled()) {
                    this.recordButton.setVisibility(View.VISIBLE);
                } else {
                    this.recordButton.setVisibility(View.GONE);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * A ViewStub can be inflated only once, so the playButton null check turns every call after
     * the first into a no-op.
     */
    private void inflatePlayButton(int type) {
        if (this.playButton == null) {
            View playLayout = ((ViewStub) this.headerView.findViewById(R.id.bxy)).inflate();
            this.playButton = (ImageView) playLayout.findViewById(R.id.c2c);
            this.playLoadingView = (LoadingImageView) playLayout.findViewById(R.id.c2d);
            this.playButton.setOnClickListener(this);
        }
    }

    /**
     * Rebinds from the host's current audio entity and title, for use when they have changed since
     * initView.
     */
    public void refresh() {
        if (this.host != null) {
            AudioEntity audioEntity = this.host.getAudioEntity();
            bindAudio(audioEntity, this.host.getTitle());
            if (audioEntity != null && audioEntity.audio_id <= 0 && TextUtils.isEmpty(audioEntity.hash) && TextUtils.isEmpty(audioEntity.user_audio_id)) {
            }
        }
    }

    /**
     * A null entity changes nothing. Only type 3 is title-only: with an empty title and song_name
     * "X", songNameView alone shows "X" and the cover comes from img. Types 1, 2 and any other
     * value put the title or audio_name in audioNameView, the author beside it, and take the cover
     * from cover.
     */
    private void bindAudio(AudioEntity audioEntity, String title) {
        // 1: only the song name is shown, 0: audio name with author
        int titleOnly = 1;
        if (audioEntity != null) {
            String author = "";
            String imageUrl;
            if (audioEntity.audio_type != 1 && audioEntity.audio_type != 2) {
                if (audioEntity.audio_type == 3) {
                    // A non-empty title from the host wins over the entity's own name.
                    if (TextUtils.isEmpty(title)) {
                        title = audioEntity.song_name;
                    }
                    imageUrl = audioEntity.img;
                } else {
                    author = audioEntity.author_name;
                    if (TextUtils.isEmpty(title)) {
                        title = audioEntity.audio_name;
                    }
                    imageUrl = audioEntity.cover;
                    titleOnly = 0;
                }
            } else {
                author = audioEntity.author_name;
                if (TextUtils.isEmpty(title)) {
                    title = audioEntity.audio_name;
                }
                imageUrl = audioEntity.cover;
                titleOnly = 0;
            }
            if (titleOnly == 0) {
                this.songNameView.setVisibility(View.GONE);
                this.authorView.setText(author);
                // The raw 4 and 0 are INVISIBLE and VISIBLE, so an empty author keeps its space in
                // the layout instead of collapsing as GONE would.
                this.authorView.setVisibility(TextUtils.isEmpty(this.authorView.getText()) ? 4 : 0);
                this.audioNameView.setText(title);
                this.audioNameView.setVisibility(View.VISIBLE);
            } else {
                this.audioNameView.setVisibility(View.GONE);
                this.authorView.setVisibility(View.GONE);
                this.songNameView.setVisibility(View.VISIBLE);
                this.songNameView.setText(title);
            }
            String url = ImageUrlUtils.toImageUrl(imageUrl);
            // Glide shows the placeholder while the cover loads, centre-cropped into coverView.
            com.bumptech.glide.Glide.with(this.fragment).load(url).centerCrop().placeholder(R.drawable.aux).into(this.coverView);
            // An audio_type of 0 or below skips setting up the play and record buttons.
            if (audioEntity.audio_type > 0) {
                setupForAudioType(audioEntity.audio_type);
            }
        }
    }

    /**
     * Releases the receiver that initView registered; call it when the page goes away.
     */
    public void stopListening() {
        unregisterReceiver();
    }

    /**
     * Chooses the action by view id, and each branch reports its own event, most of them tagged
     * with the collection id turned into text. Record also tries to start the quiet download with
     * code 3, reports that only when tryStart returns true, and sends an extra event when the
     * collection is empty.
     */
    public void handleClick(View view) {
        int id = view.getId();
        if (id == R.id.c2a) {
            requestLike();
            UmsReporter.reportEvent(getActivity(), "fx_short_video_music_like_click", "", this.host.getCollectionId() + "", "");
        } else if (id == R.id.c2c) {
            requestPlay();
            UmsReporter.reportEvent(getActivity(), "fx_short_video_music_play_click", "", this.host.getCollectionId() + "", "");
        } else if (id == R.id.c28) {
            openShortVideoSubCategory();
            UmsReporter.reportEvent(getActivity(), "fx_short_video_music_follow_click", "", this.host.getCollectionId() + "", "");
        } else if (id == R.id.bxz) {
            openRecord();
            if (QuietDownloadManager.getInstance().tryStart(3)) {
                String state = QuietDownloadManager.getInstance().getState() + "";
                UmsReporter.reportEvent(this.context, "dk_quietdownload_start", "", "3", state + "");
            }
            UmsReporter.reportSimpleEvent(getActivity(), "fx3_short_video_music_kan_record_btn_click");
            if (this.host.isEmpty()) {
                UmsReporter.reportSimpleEvent(getActivity(), "fx_sv_collection_empty_rec_same");
            }
        } else if (id == R.id.c2b) {
            requestDownload();
            UmsReporter.reportEvent(getActivity(), "fx_short_video_music_download_click", "", this.host.getCollectionId() + "", "");
        }
    }

    /**
     * The launch code appears both in the Runnable given to checkLogin and in the branch taken
     * when checkLogin returns true. pendingOpenCategory stays true only when checkLogin returns
     * false and the Runnable has not run, and that lets a later login event call this method
     * again.
     */
    private void openShortVideoSubCategory() {
        this.pendingOpenCategory = true;
        if (GlobalUser.checkLogin(true, new Runnable() {
            @Override
            public void run() {
                MusicCollectionHeaderDelegate.this.pendingOpenCategory = false;
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_CLASS", "ShortVideoSubCategoryFragment");
                // Category type 3 and from type 19 are passed unchanged to the launched page.
                bundle.putInt("KEY_CATEGORY_TYPE", 3);
                bundle.putInt("KEY_FROM_TYPE", 19);
                bundle.putBoolean("EXTRA_FROM_ACTIVITY", true);
                PageLauncher.open((Context) MusicCollectionHeaderDelegate.this.getActivity(), bundle);
            }
        })) {
            this.pendingOpenCategory = false;
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_CLASS", "ShortVideoSubCategoryFragment");
            bundle.putInt("KEY_CATEGORY_TYPE", 3);
            bundle.putInt("KEY_FROM_TYPE", 19);
            bundle.putBoolean("EXTRA_FROM_ACTIVITY", true);
            PageLauncher.open(getActivity(), bundle);
        }
    }

    private void openRecord() {
        // The codes sent to the host are what 1 for like, 2 for download, 3 for play and 4 with
        // arg1 3 for record; they must match the host's message handling.
        Message message = Message.obtain();
        message.what = 4;
        message.arg1 = 3;
        this.host.dispatchMessage(message);
    }

    /**
     * Resumes the deferred follow and like actions after login; the LoginSuccessEvent overload
     * below does the same for the other login event type.
     */
    public void onEventMainThread(KGLoginSuccessEvent kGLoginSuccessEvent) {
        if (this.pendingOpenCategory) {
            openShortVideoSubCategory();
        }
        if (this.pendingLike) {
            requestLike();
        }
    }

    public void onEventMainThread(LoginSuccessEvent loginSuccessEvent) {
        if (this.pendingOpenCategory) {
            openShortVideoSubCategory();
        }
        if (this.pendingLike) {
            requestLike();
        }
    }

    public void requestDownload() {
        if (this.host != null) {
            Message message = Message.obtain();
            message.what = 2;
            this.host.dispatchMessage(message);
        }
    }

    public void requestLike() {
        if (this.host != null) {
            Message message = Message.obtain();
            message.what = 1;
            this.host.dispatchMessage(message);
        }
    }

    public boolean isPageFinishing() {
        // True when the fragment is gone or detached, or its activity is missing or finishing;
        // isDestroyed returns this value.
        return this.fragment == null || this.fragment.isDetached() || getActivity() == null || getActivity().isFinishing();
    }

    private void requestPlay() {
        if (this.host != null) {
            Message message = Message.obtain();
            message.what = 3;
            this.host.dispatchMessage(message);
        }
    }

    /**
     * A repeated value is ignored, so the icon changes only on a real transition, for example
     * false to true shows the playing icon. Any change also hides the loading spinner and makes
     * the play button visible.
     */
    public void updatePlayState(boolean playing) {
        if (this.isPlaying != playing) {
            this.isPlaying = playing;
            if (this.playButton != null) {
                this.playButton.setVisibility(View.VISIBLE);
                this.playButton.setImageResource(playing ? R.drawable.anu : R.drawable.anf);
            }
            if (this.playLoadingView != null) {
                this.playLoadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * While loading, the spinner replaces the play button and progress is not shown. Ending a load
     * shows the not-playing icon without changing isPlaying, so if isPlaying was true, a later
     * updatePlayState(true) does not redraw.
     */
    public void setLoading(boolean loading, int progress) {
        if (loading) {
            if (this.playButton != null) {
                this.playButton.setVisibility(View.GONE);
            }
            if (this.playLoadingView != null) {
                this.playLoadingView.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        if (this.playButton != null) {
            this.playButton.setVisibility(View.VISIBLE);
            this.playButton.setImageResource(R.drawable.anf);
        }
        if (this.playLoadingView != null) {
            this.playLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The like button shows whether the song is in the user's liked list.
     */
    public void setCollected(boolean collected) {
        if (this.headerView != null) {
            this.headerView.findViewById(R.id.c2a).setSelected(collected);
        }
    }

    public void showToast(int textRes) {
        ToastUtil.show(getActivity(), textRes);
    }

    /**
     * Does nothing unless the activity is an AbsBaseActivity. The trace model records one item
     * with fixed category, position and page path labels, and the Initiator is keyed by the
     * fragment's page key.
     */
    public void downloadMusic(KGMusic music, String path) {
        Activity activity = getActivity();
        Initiator initiator = Initiator.create(this.fragment.getPageKey());
        if (activity instanceof AbsBaseActivity) {
            DownloadTraceModel downloadTraceModel = new DownloadTraceModel();
            downloadTraceModel.setTraceType(TraceTask.Type.DOWNLOAD);
            downloadTraceModel.setCategory("单曲");
            downloadTraceModel.setPosition("下载弹窗");
            downloadTraceModel.setCount(1);
            downloadTraceModel.setPagePath("/短视频/音乐合集");
            ((AbsBaseActivity) activity).downloadMusicWithSelector(initiator, music, path, downloadTraceModel);
        }
    }

    public void onEmpty() {
    }

    private void unregisterReceiver() {
        BroadcastRegistry.unregister(this.playStateReceiver);
    }

    private void registerReceiver() {
        // The filter holds only the action that playStateReceiver checks.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatro.android.music.playstatechanged");
        BroadcastRegistry.register(this.playStateReceiver, intentFilter);
    }

    @Override
    public void onUpdate(Object data) {
    }

    @Override
    public boolean isDestroyed() {
        return isPageFinishing();
    }

    public void updateRecordVisibility() {
        // Does nothing before initView, since recordButton is still null until then.
        if (this.recordButton != null) {
            if (ShortVideoHelper.getInstance().isRecordEnabled()) {
                this.recordButton.setVisibility(View.VISIBLE);
            } else {
                this.recordButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Click-tracking failures are swallowed so that handleClick runs in every case.
        try {
            DataCollector.getInstance().trackClick(view);
        } catch (Throwable th) {
        }
        handleClick(view);
    }
}
