/*
 * Shows a user's short-video works as cards in a RecyclerView grid, with a selection mode for
 * batch actions capped at 100 items. The list can also be a single full-span loading placeholder
 * or a single empty-state cell, and the flags placeholder and footerVisible choose between these.
 * Selection is kept as ids in selectedIds, which the adapter and every ShortVideoViewHolder share.
 * setData drops ids that are no longer in the new list, and getSelectedSet maps the remaining ids
 * back to the current items. Card clicks and empty-cell clicks reach the outer code through the
 * base listener when it implements OnOpusItemActionListener.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.environment.AppEnvironment;
import com.zaltatro.common.skinpro.color.SkinColorKeys2;
import com.zaltatro.common.skinpro.manager.SkinManager;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.fanxing.util.ImageUrlBuilder;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.shortvideo.util.DrawableBuilder;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpSvOpus;
import com.zaltatro.shortvideorecord.base.adapter.BaseListAdapter;
import com.zaltatro.shortvideorecord.base.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ShortVideoOpusAdapter
        extends BaseListAdapter<SvpSvOpus, ShortVideoOpusAdapter.BaseOpusViewHolder> {
    /**
     * Ids of checked items. canSelectMore is tested before every add, so it never grows past 100.
     * setData keeps only the ids still present in the new list.
     */
    private Set<String> selectedIds = new HashSet<>();
    private Context context;
    /**
     * Edit mode: bind shows the check box only while this is true.
     */
    private boolean selectable;
    private LayoutInflater inflater;
    /**
     * When true, the list is a single full-span loading cell whatever the data is. setShowLoading
     * sets it and setData clears it.
     */
    private boolean placeholder;
    /**
     * Read by EmptyViewHolder.bind: when true, the empty cell always shows its second state, even
     * when online and logged in.
     */
    private boolean footerVisible;


    /**
     * The cast holds because createOpusViewHolder only creates BaseOpusViewHolder subclasses.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.onBindItem((ShortVideoOpusAdapter.BaseOpusViewHolder) holder, position);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createOpusViewHolder(parent, viewType);
    }


    /**
     * Notifies only on a real change, so repeated calls with the same value cause no rebind.
     */
    public void setShowLoading(boolean placeholder) {
        if (this.placeholder != placeholder) {
            this.placeholder = placeholder;
            notifyDataSetChanged();
        }
    }

    /**
     * Refreshes on change so the empty cell rebinds with the new footerVisible.
     */
    public void setResume(boolean visible) {
        if (this.footerVisible != visible) {
            this.footerVisible = visible;
            notifyDataSetChanged();
        }
    }


    // 21: full-span placeholder, 20: empty state, 1: short video item
    public int getItemViewType(int position) {
        // Placeholder wins over data: with placeholder true the result is 21 even if items exist.
        // With it false and the list empty, the result is 20. Otherwise every position is type 1.
        return this.placeholder ? 21 : isEmpty() ? 20 : 1;
    }

    public ShortVideoOpusAdapter.BaseOpusViewHolder createOpusViewHolder(ViewGroup parent, int viewType) {
        BaseOpusViewHolder viewHolder = null;
        // The context and inflater come from the first parent seen and are reused for later view
        // types.
        if (this.context == null || this.inflater == null) {
            this.context = parent.getContext();
            this.inflater = LayoutInflater.from(this.context);
        }

        if (viewType == 1) {
            viewHolder = new ShortVideoViewHolder(this.inflater.
                    inflate(R.layout.b_, parent, false));
        } else if (viewType == 20) {
            viewHolder = new ShortVideoOpusAdapter.EmptyViewHolder(this.inflater.
                    inflate(R.layout.b4, parent, false), this);
        } else if (viewType == 21) {
            viewHolder = new FullSpanViewHolder(this.inflater.
                    inflate(R.layout.b5, parent, false));
        }

        // A viewType other than 1, 20 or 21 gives null.
        return viewHolder;
    }

    @Override
    public void onBindItem(ShortVideoOpusAdapter.BaseOpusViewHolder holder, int position) {
        super.onBindItem(holder, position);
        final SvpSvOpus opus = this.getItem(position);
        // Only the empty and placeholder cells are bound explicitly here; a ShortVideoViewHolder
        // gets nothing more from this method.
        if (!(holder instanceof ShortVideoViewHolder)) {
            if (holder instanceof EmptyViewHolder) {
                ((EmptyViewHolder) holder).bind(opus);
            } else if (holder instanceof FullSpanViewHolder) {
                ((FullSpanViewHolder) holder).bind(opus);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Placeholder or empty gives exactly one cell, the loading or empty view. Otherwise the
        // count is the list size, or 0 for a null list.
        return this.placeholder || this.isEmpty() ? 1 : this.dataList == null ? 0 : this.dataList.size();
    }


    public void setEditMode(boolean selectable) {
        // Ignored while loading or empty, so edit mode cannot start with nothing to select.
        if (!this.placeholder && !this.isEmpty()) {
            this.selectable = selectable;
            // Leaving edit mode drops every selection, and clearSelection also refreshes. Entering
            // it only refreshes so the cards show their check boxes.
            if (!selectable) {
                this.clearSelection();
            } else {
                super.notifyDataSetChanged();
            }
        }
    }

    public void selectAll() {
        // Assumes dataList is an ArrayList and walks it in list order.
        Iterator iterator = ((ArrayList) this.dataList).iterator();
        while (iterator.hasNext()) {
            SvpSvOpus o = (SvpSvOpus) iterator.next();
            // The limit is checked before each add, and ids that are already selected count toward
            // it. Example: with 150 items and nothing selected, the first 100 ids are added, then
            // the toast shows and the loop stops.
            if (this.canSelectMore()) {
                this.selectedIds.add(o.getId());
            } else {
                ToastUtil.show(KGCommonApplication.getContext(), "已达到本次勾选的最大值");
                break;
            }
        }

        super.notifyDataSetChanged();
    }

    public void clearSelection() {
        this.selectedIds.clear();
        super.notifyDataSetChanged();
    }

    /**
     * Built from the current list, so only items still shown are returned, in whatever order the
     * HashSet gives.
     */
    public Set<SvpSvOpus> getSelectedSet() {
        Set<SvpSvOpus> selected = new HashSet<>();
        Iterator iterator = ((ArrayList) this.dataList).iterator();

        while (iterator.hasNext()) {
            SvpSvOpus listItem = (SvpSvOpus) iterator.next();
            if (this.selectedIds.contains(listItem.getId())) {
                selected.add(listItem);
            }
        }
        return selected;
    }

    public boolean canSelectMore() {
        return this.selectedIds.size() < 100;
    }

    @Override
    public void setData(List<SvpSvOpus> list) {

        // Arriving data ends the loading state; this method itself does not notify.
        this.placeholder = false;

        // Keep only the selections that are still present in the new list
        Iterator<SvpSvOpus> iterator;
        // Example: selected {a, b} and a new list [b, c] leave {b}.
        if (this.selectedIds.size() > 0) {
            Set<String> selected = new HashSet<>();
            iterator = list.iterator();

            while (iterator.hasNext()) {
                SvpSvOpus opus = iterator.next();
                String id = opus.getId();
                if (this.selectedIds.contains(id)) {
                    selected.add(id);
                }
            }

            this.selectedIds.clear();
            this.selectedIds.addAll(selected);
        }

        super.setData(list);
    }

    /**
     * Negative counts show as 0. Example with a null format: 5000 gives "5000"; 12345 gives
     * String.format("%.1f", 1.2345) = "1.2", so "1.2万"; 20000 gives "2.0", the ".0" is stripped,
     * so "2万".
     */
    private String formatCount(long count, String format) {
        if (count < 0L) {
            count = 0L;
        }

        if (count < 10000L) {
            // With a format given, the count is formatted as a float and any ".0" is removed from
            // the text.
            return format == null ? String.valueOf(count) :
                    String.format(format, count * 1.0f).replace(".0", "");
        } else {
            return String.format(format == null ? "%.1f" : format, count / 10000.0)
                    .replace(".0", "") + "万";
        }
    }


    protected class ShortVideoViewHolder
            extends ShortVideoOpusAdapter.BaseOpusViewHolder {
        /**
         * A 17dp circle outline with a 0.5dp skin stroke, built once per holder and reused for
         * every unchecked state.
         */
        Drawable circleDrawable = new DrawableBuilder()
                .setStroke(DisplayUtil.dip2px(KGCommonApplication.getContext(), 0.5F),
                        SkinManager.getInstance().getColor(SkinColorKeys2.STROKE)).setShape(1)
                .setSize(DisplayUtil.dip2px(KGCommonApplication.getContext(), 17.0F),
                        DisplayUtil.dip2px(KGCommonApplication.getContext(), 17.0F))
                .build();
        View rootView;
        TextView tagText;
        ImageView cover;
        TextView titleText;
        TextView likesText;
        TextView viewsText;
        FrameLayout checkContainer;
        ImageView checkBox;

        public ShortVideoViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            tagText = (TextView) itemView
                    .findViewById(R.id.ff);
            cover = itemView.findViewById(R.id.fe);
            titleText = itemView
                    .findViewById(R.id.fg);
            likesText = itemView
                    .findViewById(R.id.fh);
            viewsText = itemView
                    .findViewById(R.id.fi);
            checkContainer = itemView
                    .findViewById(R.id.f9);
            checkBox = itemView
                    .findViewById(R.id.f_);
        }


        @Override
        public void bind(final SvpSvOpus opus) {
            super.bind(opus);
            // The tag text and background are set but the tag stays hidden.
            tagText.setVisibility(View.GONE);
            tagText.setBackgroundResource(R.drawable.af);
            tagText.setText("短视频");


            // The cover comes from the full URL of opus.gif, sized 373x497.
            final String coverUrl = ImageUrlBuilder.withSize(ImageUrlUtils.getFullUrl(opus.gif),"373x497");

            Glide.with(ShortVideoOpusAdapter.this.context).load(coverUrl)
                    .placeholder(2130839660)
                    .into(cover);

            likesText.setVisibility(View.VISIBLE);
            likesText.setText(formatCount(opus.likes, null));
            titleText.setText(opus.title);
            viewsText.setText(formatCount(opus.views, null));
            // INVISIBLE rather than GONE keeps the card layout the same in and out of edit mode.
            checkBox.setVisibility(selectable ? View.VISIBLE : View.INVISIBLE);
            checkBox.setOnClickListener(new View.OnClickListener() {
                // Toggles this item's id and redraws only this cell's box, with no adapter notify.
                // At the limit a new id is refused with a toast. The listener's onSelectionChanged
                // runs after every click, even when nothing changed.
                public void handleClick(View v) {
                    String kgsvid = opus.getId();
                    if (selectedIds.contains(kgsvid)) {
                        selectedIds.remove(kgsvid);
                        updateCheckState(checkBox, false);
                    } else {
                        if (canSelectMore()) {
                            selectedIds.add(kgsvid);
                            updateCheckState(checkBox, true);
                        } else {
                            ToastUtil.show(KGCommonApplication.getContext(),
                                    "已达到本次勾选的最大值");
                        }
                    }
                    BaseRecyclerAdapter.OnItemEventListener listener = getListener();
                    if (listener instanceof OnOpusItemActionListener) {
                        ((OnOpusItemActionListener) listener).onSelectionChanged();
                    }
                }

                @Override
                public void onClick(View view) {
                    try {
                        // Click tracking errors are swallowed so handleClick always runs.
                        DataCollector.getInstance().trackClick(view);
                    } catch (Throwable ignored) {
                        // click statistics must never break the click itself
                    }
                    handleClick(view);
                }
            });
            // Holders are recycled, so the checked look is rebuilt from selectedIds on every bind.
            boolean checked = selectedIds.contains(opus.getId());
            updateCheckState(checkBox, checked);
        }
        /**
         * Checked shows the container and the checked image; unchecked hides the container and
         * shows the circle outline.
         */
        void updateCheckState(final ImageView checkBox, boolean checked) {
            checkContainer.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
            if (checked) {
                checkBox.setImageResource(2130843013);
            } else {
                checkBox.setImageDrawable(this.circleDrawable);
            }
        }
    }


    /**
     * Loading cell that spans the whole row when the RecyclerView uses a
     * StaggeredGridLayoutManager; inflating with the parent gives it that manager's layout params.
     */
    static class FullSpanViewHolder
            extends ShortVideoOpusAdapter.BaseOpusViewHolder {

        public FullSpanViewHolder(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                lp.setFullSpan(true);
            }
        }
    }

    /**
     * Optional callbacks: onSelectionChanged after check-box clicks, and onItemChecked when the
     * empty cell is clicked, carrying whether the no-works state was shown.
     */
    public interface OnOpusItemActionListener
            extends BaseRecyclerAdapter.OnItemEventListener {


        void onSelectionChanged();

        void onItemChecked(View view, boolean emptyShown);


    }

    /**
     * Common holder type; its bind does nothing, so subclasses that need content override it.
     */
    static class BaseOpusViewHolder
            extends BaseRecyclerAdapter.BaseViewHolder<SvpSvOpus> {
        protected Context context;

        public BaseOpusViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
        }


        @Override
        public void bind(SvpSvOpus opus) {
        }


    }

    /**
     * Single full-span empty cell that chooses its message from network, login and the adapter's
     * footerVisible.
     */
    public static class EmptyViewHolder
            extends ShortVideoOpusAdapter.BaseOpusViewHolder {

        public View contentView;

        private ImageView icon;
        private TextView messageText;
        public ProgressBar progressBar;
        public TextView actionText;
        public ShortVideoOpusAdapter adapter;
        /**
         * Remembers which state the last bind showed, so a click can report it.
         */
        private boolean emptyShown;

        public EmptyViewHolder(View itemView, ShortVideoOpusAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                lp.setFullSpan(true);
            }

            this.icon = itemView
                    .findViewById(R.id.k1);
            this.messageText = (TextView) itemView
                    .findViewById(R.id.k2);
            this.contentView = itemView
                    .findViewById(R.id.kpv);
            this.progressBar = itemView
                    .findViewById(R.id.kpw);
            this.actionText = (TextView) itemView
                    .findViewById(R.id.kpx);
            itemView.setOnClickListener(new View.OnClickListener() {
                public void handleClick(View view) {
                    BaseRecyclerAdapter.OnItemEventListener listener = getListener();
                    if (listener instanceof OnOpusItemActionListener) {
                        ((OnOpusItemActionListener) listener).onItemChecked(view, emptyShown);
                    }

                }

                @Override
                public void onClick(View view) {
                    try {
                        DataCollector.getInstance().trackClick(view);
                    } catch (Throwable ignored) {
                        // click statistics must never break the click itself
                    }
                    handleClick(view);
                }
            });
        }


        @Override
        public void bind(SvpSvOpus opus) {
            // The first branch needs all three conditions: network available, logged in and
            // footerVisible false. Any one failing gives the second icon and message.
            if (DisplayUtil.isNetworkAvailable(this.itemView.getContext())
                    && AppEnvironment.isLoggedIn() && !adapter.footerVisible) {
                this.icon.setImageResource(2130838937);
                this.messageText.setText("暂无短视频作品");
                this.contentView.setVisibility(View.GONE);
                this.emptyShown = true;
            } else {
                this.icon.setImageResource(2130840714);
                this.messageText.setText(R.string.c);
                this.emptyShown = false;
                this.contentView.setVisibility(View.GONE);
            }
        }


    }
}
