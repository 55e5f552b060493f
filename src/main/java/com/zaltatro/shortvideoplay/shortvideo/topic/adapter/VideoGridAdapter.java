/*
 * Renders a grid of video cover cells from dataList. Each cell gets a rank badge on the first
 * three positions, a margin that depends on its column, a cover image loaded at 373x497 through
 * Glide, a view count and an optional label icon. Cells are recycled through a ViewHolder stored
 * as the view's tag, so each getView call must reset every view it changes.
 */
package com.zaltatro.shortvideoplay.shortvideo.topic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.fanxing.livelist.adapter.BaseListAdapter;
import com.zaltatro.fanxing.util.ImageUrlBuilder;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.topic.entity.VideoEntity;

public class VideoGridAdapter extends BaseListAdapter<VideoEntity> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Margin unit in pixels: 5dp is converted once at construction, and cover margins are
     * multiples of it.
     */
    private int spacing;

    public VideoGridAdapter(Activity activity) {
        this.context = activity;
        this.inflater = activity.getLayoutInflater();
        spacing = DisplayUtils.dipToPx(activity, 5);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell looks up its child views once and keeps them in its tag. A recycled cell
        // reads them back, so both branches end with a filled holder.
        if(convertView==null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.b3, parent, false);
            holder.rankIcon = (ImageView) convertView.findViewById(R.id.cvn);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.cvo);
            holder.viewsText = (TextView) convertView.findViewById(R.id.cvp);
            holder.labelIcon = (ImageView) convertView.findViewById(R.id.cvm);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every branch sets visibility explicitly. A recycled view may come from a top-three
        // position and would otherwise keep its badge.
        if (position == 0) {
            holder.rankIcon.setImageResource(R.drawable.d0);
            holder.rankIcon.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            holder.rankIcon.setImageResource(R.drawable.d1);
            holder.rankIcon.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            holder.rankIcon.setImageResource(R.drawable.d2);
            holder.rankIcon.setVisibility(View.VISIBLE);
        } else {
            holder.rankIcon.setVisibility(View.GONE);
        }

        // The cast needs the cover to sit in a RelativeLayout. position % 3 picks the column. With
        // spacing 5dp, position 4 gives 4 % 3 = 1, the middle column, with 5dp on both sides.
        // Columns 0 and 2 get 10dp on the outer edge and none on the inner one.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.coverImage.getLayoutParams();
        if (position % 3 == 0) {
            params.setMargins(spacing * 2, spacing, 0, 0);
        } else if (position % 3 == 1) {
            params.setMargins(spacing, spacing, spacing, 0);
        } else if (position % 3 == 2) {
            params.setMargins(0, spacing, spacing * 2, 0);
        }
        holder.coverImage.setLayoutParams(params);

        // A null entry leaves the cover, count and label as the recycled view last had them; only
        // the badge and margins were updated above.
        final VideoEntity entity = dataList.get(position);
        if (entity != null) {
            String image = ImageUrlBuilder.withSize(ImageUrlUtils.normalize(entity.gif), "373x497");
            Glide.with(context)
                    .load(image)
                    .placeholder(2131755473)
                    .into(holder.coverImage);

            holder.viewsText.setText(formatCount(entity.views, null));

            // Only label types 4, 2 and 5 show an icon. Any other value hides it, so a recycled
            // cell drops an old label.
            if (entity.getLableType() == 4) {
                holder.labelIcon.setImageResource(R.drawable.cvk);
                holder.labelIcon.setVisibility(View.VISIBLE);
            } else if (entity.getLableType() == 2) {
                holder.labelIcon.setImageResource(R.drawable.cvj);
                holder.labelIcon.setVisibility(View.VISIBLE);
            } else if (entity.getLableType() == 5) {
                holder.labelIcon.setImageResource(R.drawable.cvi);
                holder.labelIcon.setVisibility(View.VISIBLE);
            } else {
                holder.labelIcon.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Negative counts clamp to 0, and counts below 10000 come back as plain digits. From 10000 up,
     * the count is divided by 10000, formatted with one decimal, stripped of ".0" and suffixed
     * with 万. So 12345 gives "1.2万", and 20000 gives "2.0", then "2万".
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

    private class ViewHolder {
        ImageView rankIcon;
        ImageView coverImage;
        TextView viewsText;
        ImageView labelIcon;
    }

}
