/*
 * Renders one row per VideoTopicEntity: its title, its mark, a formatted participant count, and a
 * horizontal strip of thumbnails built from the topic's videos. A click on the row or on a
 * thumbnail is first reported to ClickTracker. It is then passed, with the topic or video and its
 * index, to the OnItemClickListener given at construction. The thumbnail strip keeps the topic it
 * was built for in its tag, so a recycled row rebuilds it only when the topic differs.
 */
package com.zaltatro.shortvideoplay.shortvideo.topic.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.common.datacollect.ClickTracker;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.fanxing.livelist.adapter.BaseListAdapter;
import com.zaltatro.fanxing.util.ImageUrlBuilder;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.fanxing.util.ViewFinder;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.topic.entity.VideoEntity;
import com.zaltatro.shortvideoplay.shortvideo.topic.entity.VideoTopicEntity;

import java.util.List;

public class VideoTopicAdapter extends BaseListAdapter<VideoTopicEntity> {

    private Activity activity;
    private LayoutInflater inflater;
    /**
     * May be null; both click handlers check it before calling.
     */
    private OnItemClickListener listener;

    public VideoTopicAdapter(final Activity activity, OnItemClickListener listener) {
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.listener = listener;
    }

    /**
     * In onTopicClick the index is the row position; in onVideoClick it is the thumbnail's index
     * within the topic's video list.
     */
    public interface OnItemClickListener {
        void onTopicClick(VideoTopicEntity topic, int posiiton);

        void onVideoClick(VideoEntity videoEntity, int position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only the row layout is recycled; its child views are looked up through ViewFinder on
        // every call.
        if(convertView==null) {
            convertView = inflater.inflate(R.layout.n, parent, false);
        }

        LinearLayout container = (LinearLayout) ViewFinder.find(convertView,R.id.a6);
        TextView title = (TextView) ViewFinder.find(convertView,R.id.a7);
        TextView mark = (TextView) ViewFinder.find(convertView,R.id.a8);
        TextView participants = (TextView) ViewFinder.find(convertView, R.id.a9);
        LinearLayout videos = (LinearLayout) ViewFinder.find(convertView, R.id.a5);

        final VideoTopicEntity topic = dataList.get(position);
        // A null topic leaves the recycled row showing its previous text, thumbnails and click
        // handler.
        if (topic != null) {
            title.setText(topic.title);
            mark.setText(topic.mark);
            participants.setText(formatCount(topic.participants, null));

            // A new listener is set on each bind and captures this row's topic and position, so a
            // recycled container never reports an earlier row.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ClickTracker.getInstance().trackClick(view);
                    } catch (Throwable e) {
                        // ignore tracking failures
                    }
                    if (listener != null) {
                        listener.onTopicClick(topic, position);
                    }
                }
            });

            // Rebuilding is skipped when the strip's tag equals this topic. This avoids
            // re-inflating and reloading thumbnails when the same row is bound again.
            if (videos.getTag() == null || !topic.equals(videos.getTag())) {
                addVideos(videos, topic.videos);
                videos.setTag(topic);
            }
        }
        return convertView;
    }

    private void addVideos(LinearLayout layout, List<VideoEntity> list) {
        // A null list leaves the old thumbnails in place; otherwise the strip is cleared before
        // refilling.
        if (list != null) {
            layout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                final VideoEntity entity = list.get(i);
                // A null entry ends the whole loop, so the strip keeps only the thumbnails added
                // before it.
                if (entity == null) {
                    return;
                }
                View videoLayout = LayoutInflater.from(activity).inflate(R.layout.p, null);
                ImageView coverImage = (ImageView) ViewFinder.find(videoLayout,R.id.a_);

                // Every thumbnail but the last gets a width of screen width / 3.3 and a 10px right
                // margin. On a 1080px screen that is 327px, so about three fit side by side. The
                // last one keeps its layout's own params.
                if (i != list.size() - 1) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(coverImage.getLayoutParams());
                    params.width = (int)(DisplayUtil.getScreenWidth(activity) / 3.3);
                    params.setMargins(0, 0, 10, 0);
                    coverImage.setLayoutParams(params);
                }

                // A final copy of i, so each listener reports its own thumbnail's index rather
                // than the loop counter.
                final int position = i;
                // The entity travels on the cover view's tag under R.id.a_ and is read back when
                // it is clicked.
                coverImage.setTag(R.id.a_, entity);
                coverImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ClickTracker.getInstance().trackClick(view);
                        } catch (Throwable e) {
                            // ignore tracking failures
                        }
                        VideoEntity video = (VideoEntity) view.getTag(R.id.a_);
                        if (listener != null) {
                            listener.onVideoClick(video, position);
                        }
                    }
                });

                String image = ImageUrlBuilder.withSize(ImageUrlUtils.normalize(entity.gif), "373x497");
                Glide.with(activity)
                        .load(image)
                        .placeholder(2131755473)
                        .into(coverImage);
                layout.addView(videoLayout);
            }
        }
    }

    /**
     * Same rule for participants: under 10000 as plain digits, otherwise in units of 10000 with
     * one decimal, ".0" stripped and 万 appended; for example, 56000 gives "5.6万".
     */
    private String formatCount(long count, String format) {
        if (count < 0) {
            count = 0;
        }
        if (count < 10000) {
            if (format == null) {
                return String.valueOf(count);
            }
            return String.format(format, (count * 1.0f)).replace(".0", "");
        }
        StringBuilder builder = new StringBuilder();
        if (format == null) {
            format = "%.1f";
        }
        builder.append(String.format(format, (count / 10000.0))
                .replace(".0", ""));
        builder.append("万");

        return builder.toString();
    }

}
