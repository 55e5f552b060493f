/*
 * Feeds a RecyclerView with short-video comments, each row showing the commenter's avatar and
 * text. Callers hand in the list with setComments and an optional CommentClickListener, and
 * onCreateViewHolder and onBindViewHolder simply delegate to createHolder and bindHolder. When
 * there are more than four comments, the reported item count becomes Integer.MAX_VALUE and
 * bindHolder wraps the position with a modulo, so the list scrolls as an endless loop. A tap on an
 * avatar opens a profile page and logs an event built from the opus id and rank held by the
 * PlayerState.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zaltatro.common.datacollect.ClickTracker;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.router.PageRouter;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.ImageUrlBuilder;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.glide.BorderTransformation;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.conmon.util.AppStateChecker;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVComment;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerState;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.view.FxSvForwardFullStyleClickEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentViewHolder> {
    /**
     * Kept as the caller passed it; replacing it with setComments needs the usual adapter
     * notification before rows change.
     */
    private List<SVComment> comments;
    /**
     * Read only on avatar taps, for the current opus id and rank sent with the analytics event.
     */
    private PlayerState presenter;
    private Context context;

    private CommentClickListener clickListener;
    public CommentListAdapter(Context context, PlayerState presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    public void setComments(List<SVComment> comments) {
        this.comments = comments;
    }

    public void setClickListener(CommentClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public CommentViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad, null);
        return new CommentViewHolder(view);
    }

    public void bindHolder(final CommentViewHolder holder, final int position) {
        // Guards an unset or empty list so the modulo below never divides by zero.
        if (comments == null || comments.isEmpty()) {
            return;
        }

        // Maps the adapter position onto the real list: with 6 comments in looping mode, position
        // 13 binds comments.get(13 % 6) = comments.get(1).
        final SVComment comment = comments.get(position % comments.size());
        // Asks for the avatar at 85x85 through the size suffix on the full image URL.
        String imageUrl = ImageUrlBuilder.appendSize(ImageUrlUtils.getFullUrl(comment.user_pic), "85x85");
        int defaultColor = context.getResources().getColor(R.color.user_def_bg_color);
        Glide.with(context).load(imageUrl)
                .placeholder(com.zaltatro.shortvideoplay.R.drawable.fanxing_sv_default_avatar)
                .bitmapTransform(new BorderTransformation(context, defaultColor, 0))
                .into(holder.avatarImage);


        // Listeners are set again on every bind so a recycled holder never keeps the closure of
        // the comment it showed before.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            public void handleClick(View v) {
                if (clickListener != null) {
                    // Hands over the raw adapter position, which in looping mode can be far larger
                    // than the list size.
                    clickListener.onCommentClick(comment, position);
                }
            }

            @Override
            public void onClick(View v) {
                // Tracking errors are swallowed so they can never stop the click from being
                // handled.
                try {
                    ClickTracker.getInstance().trackClick(v);
                } catch (Throwable e) {
                }
                handleClick(v);
            }
        });
        holder.avatarImage.setOnClickListener(new View.OnClickListener() {
            public void handleClick(View v) {
                int id = v.getId();
                // Posted on every avatar tap, before the id check and the readiness guard below.
                EventBus.getDefault().post(new FxSvForwardFullStyleClickEvent());

                if (id == R.id.e3) { // 头像点击
                    // Stops when the app is not ready or the comment carries no user id (0).
                    if (!AppStateChecker.isReady() || comment == null || comment.user_id == 0) {
                        return;
                    }

                    Bundle bundle = new Bundle();
                    // If the viewer wrote this comment and has a valid fanxing id (not -1), their
                    // own profile opens without a menu; otherwise a guest profile opens from the
                    // comment's user id, name and picture. Both branches select tab index 1.
                    if (GlobalUser.getKugouId() == comment.user_id && GlobalUser.getFanxingId() != -1) {
                        bundle.putBoolean("flag_has_menu", false);
                        bundle.putLong("cur_user_id", GlobalUser.getFanxingId());
                        bundle.putLong("target_user_id", GlobalUser.getFanxingId());
                        bundle.putInt("KEY_TAB_SELECTED_INDEX", 1);
                    } else {
                        bundle.putBoolean("isFromKgGuest", true);
                        bundle.putLong("target_kugou_id", comment.user_id);
                        bundle.putString("guest_nick_name", comment.user_name);
                        bundle.putString("guest_pic", comment.user_pic);
                        bundle.putInt("KEY_TAB_SELECTED_INDEX", 1);
                    }
                    PageRouter.getInstance().startPage(context, 364476874, bundle);

                    String id_dca = presenter.getCurrentOpusId();
                    String position_dca = presenter.getRank() + "";
                    UmsReporter.onEvent(context, "fx3_short_video_play_click_comment_userinfo", null, id_dca, position_dca);
                }
            }

            @Override
            public void onClick(View v) {
                try {
                    ClickTracker.getInstance().trackClick(v);
                } catch (Throwable e) {
                }
                handleClick(v);
            }
        });
        // Content is cleared explicitly when empty so a recycled row does not keep the previous
        // comment's text.
        if (!TextUtils.isEmpty(comment.content)) {
            holder.contentText.setText(comment.content);
        } else {
            holder.contentText.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Example: 3 comments give 3 rows; 5 comments give Integer.MAX_VALUE rows that loop over
        // the five.
        int commentCount = getCommentCount();
        return commentCount > 4 ? Integer.MAX_VALUE : commentCount;
    }

    public int getCommentCount() {
        return comments == null || comments.size() == 0 ? 0 : comments.size();
    }

    public interface CommentClickListener {
        void onCommentClick(SVComment comment, int position);
    }

    /**
     * Holds the row and its text and avatar views; the avatar id is the one the avatar click
     * handler checks.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView contentText;
        private ImageView avatarImage;

        public CommentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            contentText = (TextView) itemView.findViewById(R.id.e4);
            avatarImage = (ImageView) itemView.findViewById(R.id.e3);
        }
    }
}
