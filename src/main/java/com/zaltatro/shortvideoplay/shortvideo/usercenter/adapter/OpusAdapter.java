/*
 * Adapts a list of short-video works into a RecyclerView that shows either one loading row, one
 * empty-state row, or one card per work. The item view type comes from the loading flag and data
 * emptiness, createHolder maps that type to a holder class, and bindHolder hands each item to that
 * holder's bindData. Cards read and write the adapter's shared selectedIds set, which is capped at
 * 100 ids, trimmed to surviving ids on setData, and cleared when select mode is turned off. User
 * actions are passed out through OnOpusActionListener when the registered listener implements it.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.android.app.player.helper.PlayerUrlHelper;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.environment.AppEnvironment;
import com.zaltatro.common.skinpro.color.SkinColorKeys2;
import com.zaltatro.common.skinpro.manager.SkinManager;
import com.zaltatro.common.utils.CollectionUtil;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.utils.NumberParser;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.fanxing.core.common.utils.NumberFormatUtil;
import com.zaltatro.shortvideo.provider.ISvInvokMainFuncProvider;
import com.zaltatro.shortvideo.provider.SvDataProvider;
import com.zaltatro.shortvideo.widget.SVRoundRelativeLayout;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpLvOpus;
import com.zaltatro.shortvideorecord.base.adapter.BaseRecyclerAdapter;
import com.zaltatro.shortvideorecord.base.adapter.DataRecyclerAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Rows use three view types: 1 for a work card, 2 for the empty placeholder, 3 for the loading
 * row. While loading or empty, the adapter reports exactly one row regardless of the data list.
 */
public class OpusAdapter extends DataRecyclerAdapter<SvpLvOpus.SvpLvItem, OpusAdapter.OpusBaseViewHolder> {
    /**
     * True between setLoading(true) and the next setData; while set, the list shows only the
     * loading row.
     */
    public boolean loading;
    private boolean noNetwork = false;
    private boolean selectMode = false;
    /**
     * Ids from SvpLvItem.getLvId() of the works the user has checked; card clicks, selectAll,
     * clearSelection and setData all read or change it.
     */
    private Set<String> selectedIds = new HashSet();
    /**
     * Gates the reward badge click; without it the badge shows but opening the reward page is
     * skipped.
     */
    private boolean webEnabled;

    /**
     * Extra callbacks a listener may implement; holders check with instanceof, so a plain
     * OnItemListener just misses these events.
     */
    public interface OnOpusActionListener extends BaseRecyclerAdapter.OnItemListener {
        void onPlayClick(int position);

        /**
         * hasMvHint tells the receiver which of the two placeholder states was on screen when
         * clicked.
         */
        void onEmptyViewClick(View view, boolean hasMvHint);

        void onSelectionChanged();
    }

    /**
     * Holder for the loading row (type 3), with no binding of its own.
     */
    static class FullSpanViewHolder extends OpusBaseViewHolder {
        public FullSpanViewHolder(View itemView) {
            super(itemView);
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            // Layout params inflated against a staggered-grid RecyclerView are of this type;
            // marking them full span makes the single row cross all columns. Other layout managers
            // skip this.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    static class OpusBaseViewHolder extends BaseRecyclerAdapter.BaseViewHolder<SvpLvOpus.SvpLvItem> {
        @Override
        public void bindData(SvpLvOpus.SvpLvItem itemData) {
        }

        public OpusBaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Empty-state row (type 2) with two looks, chosen on each bind.
     */
    static class PlaceholderViewHolder extends OpusBaseViewHolder {
        /**
         * Records which look the last bindData chose, so the click callback reports the state that
         * was actually shown.
         */
        private boolean hasMvHint;
        private ImageView placeholderImage;
        private TextView placeholderText;
        /**
         * Read in bindData for the adapter's noNetwork flag.
         */
        public OpusAdapter owner;

        class EmptyViewClickListener implements OnClickListener {
            EmptyViewClickListener() {
            }

            @Override
            public void onClick(View v) {
                // click tracking; a failure here must not block the click
                try {
                    DataCollector.getInstance().trackClick(v);
                } catch (Throwable ignored) {
                }
                BaseRecyclerAdapter.OnItemListener listener = PlaceholderViewHolder.this.getListener();
                // Only listeners implementing OnOpusActionListener receive the empty-view click;
                // others get nothing.
                if (listener instanceof OnOpusActionListener) {
                    ((OnOpusActionListener) listener).onEmptyViewClick(v, PlaceholderViewHolder.this.hasMvHint);
                }
            }
        }

        public PlaceholderViewHolder(View itemView, OpusAdapter owner) {
            super(itemView);
            this.owner = owner;
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            this.placeholderImage = (ImageView) itemView.findViewById(2131891362);
            this.placeholderText = (TextView) itemView.findViewById(2131891363);
            itemView.setOnClickListener(new EmptyViewClickListener());
        }

        @Override
        public void bindData(SvpLvOpus.SvpLvItem itemData) {
            // The first look is used when the device is offline, vertical MV is disabled in
            // AppEnvironment, or the adapter was told there is no network; only when all three
            // allow it does the second look with hasMvHint true appear.
            if (!DisplayUtil.isNetworkAvailable(itemView.getContext()) || !AppEnvironment.isVerticalMvEnabled() || this.owner.noNetwork) {
                this.placeholderImage.setImageResource(2130840714);
                this.placeholderText.setText(R.string.c);
                this.hasMvHint = false;
                return;
            }
            this.placeholderImage.setImageResource(2130838937);
            this.placeholderText.setText("\u6682\u65e0\u7ad6\u5c4fMV\u4f5c\u54c1");
            this.hasMvHint = true;
        }
    }

    /**
     * Card holder for one work (type 1); an inner class so its click handlers can reach the
     * adapter's selection set, selectMode and webEnabled.
     */
    class OpusItemViewHolder extends OpusBaseViewHolder {
        int coverSizePx = DisplayUtil.dip2px(KGCommonApplication.getContext(), 45.0f);
        public LinearLayout coverRow;
        public ImageView coverThumb1;
        public ImageView coverThumb2;
        public ImageView coverThumb3;
        public ImageView coverThumb4;
        public ImageView coverImage;
        public View rewardBadge;
        private FrameLayout selectArea;
        private ImageView checkIcon;
        private final View divider;
        private TextView hintText;
        int gapPx = DisplayUtil.dip2px(KGCommonApplication.getContext(), 12.0f);
        public SVRoundRelativeLayout roundLayout;
        public ImageView badgeIcon;
        public ImageView playButton;
        int paddingPx = DisplayUtil.dip2px(KGCommonApplication.getContext(), 10.0f);
        public TextView titleText;
        int smallGapPx = DisplayUtil.dip2px(KGCommonApplication.getContext(), 7.0f);
        /**
         * Passed to NumberParser.buildColoredText as its width argument when building the title.
         */
        private int titleWidthPx = DisplayUtil.dip2px(KGCommonApplication.getContext(), 11.0f);
        private TextView viewCountText;

        class HintClickListener implements OnClickListener {
            HintClickListener() {
            }

            @Override
            public void onClick(View v) {
            }
        }

        public OpusItemViewHolder(View itemView) {
            super(itemView);
            itemView.getContext();
            this.roundLayout = (SVRoundRelativeLayout) itemView.findViewById(2131908133);
            this.divider = itemView.findViewById(2131908159);
            this.divider.setBackgroundColor(SkinManager.getInstance().getColor(SkinColorKeys2.PRIMARY_TEXT, 0.04f));
            this.coverRow = (LinearLayout) itemView.findViewById(2131908134);
            this.rewardBadge = itemView.findViewById(2131908161);
            this.playButton = (ImageView) itemView.findViewById(2131908147);
            this.coverImage = (ImageView) itemView.findViewById(2131908160);
            this.coverThumb1 = (ImageView) itemView.findViewById(2131908135);
            this.coverThumb2 = (ImageView) itemView.findViewById(2131908136);
            this.coverThumb3 = (ImageView) itemView.findViewById(2131908137);
            this.coverThumb4 = (ImageView) itemView.findViewById(2131908138);
            this.badgeIcon = (ImageView) itemView.findViewById(2131908143);
            this.titleText = (TextView) itemView.findViewById(2131892622);
            this.viewCountText = (TextView) itemView.findViewById(2131908142);
            this.selectArea = (FrameLayout) itemView.findViewById(2131908162);
            this.checkIcon = (ImageView) itemView.findViewById(2131886588);
            this.hintText = (TextView) itemView.findViewById(2131908146);
            this.hintText.setOnClickListener(new HintClickListener());
        }

        private void loadImage(ImageView imageView, String url, int placeholder) {
            String curUrl = url;
            if (url == null) {
                curUrl = "";
            }
            // The tag (keyed, as Glide keeps the plain tag) holds the last url requested for this
            // view, so a rebind with the same url skips the reload. A null url is stored and loaded
            // as "".
            if (!curUrl.equals(imageView.getTag(R.id.lv_cover))) {
                imageView.setTag(R.id.lv_cover, curUrl);
                Glide.with(imageView.getContext()).load(curUrl).placeholder(placeholder).error(placeholder).into(imageView);
            }
        }

        @Override
        public void bindData(final SvpLvOpus.SvpLvItem itemData) {
            if (itemData != null) {
                this.roundLayout.setVisibility(View.VISIBLE);
                List<String> covers = itemData.covers;
                String cover = itemData.cover;
                // With no cover list, every image falls back to the same placeholder resource.
                if (CollectionUtil.isEmpty(covers)) {
                    this.coverImage.setImageResource(2130839660);
                    // Clearing the tag makes loadImage treat the next real url as new, so a
                    // recycled view that showed a placeholder will load again.
                    this.coverImage.setTag(R.id.lv_cover, null);
                    // Vertical works hide the thumbnail row but keep its space (INVISIBLE, not
                    // GONE).
                    if (itemData.vertical) {
                        this.coverRow.setVisibility(View.INVISIBLE);
                    } else {
                        this.coverRow.setVisibility(View.VISIBLE);
                        this.coverThumb1.setImageResource(2130839660);
                        this.coverThumb1.setTag(R.id.lv_cover, null);
                        this.coverThumb2.setImageResource(2130839660);
                        this.coverThumb2.setTag(R.id.lv_cover, null);
                        this.coverThumb3.setImageResource(2130839660);
                        this.coverThumb3.setTag(R.id.lv_cover, null);
                        this.coverThumb4.setImageResource(2130839660);
                        this.coverThumb4.setTag(R.id.lv_cover, null);
                    }
                } else {
                    // The main cover falls back to the first entry of covers when the item has no
                    // cover of its own.
                    if (TextUtils.isEmpty(cover)) {
                        cover = getCoverAt(covers, 0);
                    }
                    if (itemData.vertical) {
                        this.coverRow.setVisibility(View.INVISIBLE);
                    } else {
                        this.coverRow.setVisibility(View.VISIBLE);
                        // Missing thumbnails load "": with two covers, thumbnails three and four
                        // get "" and show the placeholder through Glide's error fallback.
                        loadImage(this.coverThumb1, getCoverAt(covers, 0), 2130839660);
                        loadImage(this.coverThumb2, getCoverAt(covers, 1), 2130839660);
                        loadImage(this.coverThumb3, getCoverAt(covers, 2), 2130839660);
                        loadImage(this.coverThumb4, getCoverAt(covers, 3), 2130839660);
                    }
                }
                loadImage(this.coverImage, cover, 2130839660);
                // Any nonzero rewardStatus counts as a reward work and shows the badge.
                boolean isCash = itemData.rewardStatus != 0;
                boolean isMV = !TextUtils.isEmpty(itemData.mvTagText);
                this.rewardBadge.setVisibility(isCash ? View.VISIBLE : View.INVISIBLE);
                this.rewardBadge.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // click tracking; a failure here must not block the click
                        try {
                            DataCollector.getInstance().trackClick(v);
                        } catch (Throwable ignored) {
                        }
                        if (OpusAdapter.this.webEnabled) {
                            ISvInvokMainFuncProvider provider = (ISvInvokMainFuncProvider) SvDataProvider.getInstance().getProvider("ISvInvokMainFuncProvider");
                            if (provider != null && !TextUtils.isEmpty(itemData.videoId)) {
                                // The page url is the reward page url plus "?videoId=" and the
                                // item's id, e.g. an id of 42 gives "<reward url>?videoId=42".
                                provider.openWebActivity(v.getContext(), PlayerUrlHelper.getRewardPageUrl() + "?videoId=" + itemData.videoId, "\u77ed\u89c6\u9891");
                            }
                        }
                    }
                });
                this.viewCountText.setText(NumberFormatUtil.formatCount(itemData.views));
                // The title needs both a song name and a hash; otherwise it is hidden while its
                // space is kept.
                if (TextUtils.isEmpty(itemData.songName) || TextUtils.isEmpty(itemData.hash)) {
                    this.titleText.setVisibility(View.INVISIBLE);
                } else {
                    String songName = itemData.songName;
                    String songInfo = " - " + itemData.singer;
                    songName = songName + songInfo;
                    // The " - singer" part is drawn in the skin's secondary text color, while the
                    // song name keeps the view's own color.
                    CharSequence spannable = NumberParser.buildColoredText(songName, songInfo, SkinManager.getInstance().getColor(SkinColorKeys2.SECONDARY_TEXT), this.titleWidthPx);
                    if (spannable != null) {
                        this.titleText.setVisibility(View.VISIBLE);
                        this.titleText.setText(spannable);
                    }
                }
                this.selectArea.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // click tracking; a failure here must not block the click
                        try {
                            DataCollector.getInstance().trackClick(v);
                        } catch (Throwable ignored) {
                        }
                        String lvId = itemData.getLvId();
                        // Tapping toggles: a checked id is removed; an unchecked one is added only
                        // while fewer than 100 ids are held, otherwise a toast is shown and the
                        // selection stays as it was.
                        if (OpusAdapter.this.selectedIds.contains(lvId)) {
                            OpusAdapter.this.selectedIds.remove(lvId);
                            OpusItemViewHolder.this.updateCheckState(OpusItemViewHolder.this.checkIcon, false, true);
                        } else if (OpusAdapter.this.canSelectMore()) {
                            OpusAdapter.this.selectedIds.add(lvId);
                            OpusItemViewHolder.this.updateCheckState(OpusItemViewHolder.this.checkIcon, true, true);
                        } else {
                            ToastUtil.show(KGCommonApplication.getContext(), "\u5df2\u8fbe\u5230\u672c\u6b21\u52fe\u9009\u7684\u6700\u5927\u503c");
                        }
                        // The listener is told after every tap, including the capped case where
                        // nothing changed.
                        BaseRecyclerAdapter.OnItemListener listener = OpusItemViewHolder.this.getListener();
                        if (listener instanceof OnOpusActionListener) {
                            ((OnOpusActionListener) listener).onSelectionChanged();
                        }
                    }
                });
                // Rebinding restores the check icon from selectedIds, so checked state survives
                // recycling; the canDelete argument is false for undeletable works.
                updateCheckState(this.checkIcon, OpusAdapter.this.selectedIds.contains(itemData.getLvId()), !itemData.unDeletable);
                // The check area shows only in select mode and only for deletable works.
                this.selectArea.setVisibility((!OpusAdapter.this.selectMode || itemData.unDeletable) ? View.INVISIBLE : View.VISIBLE);
                this.playButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // click tracking; a failure here must not block the click
                        try {
                            DataCollector.getInstance().trackClick(v);
                        } catch (Throwable ignored) {
                        }
                        // The adapter position is read at click time, so it reflects moves since
                        // the bind.
                        BaseRecyclerAdapter.OnItemListener listener = OpusItemViewHolder.this.getListener();
                        if (listener instanceof OnOpusActionListener) {
                            ((OnOpusActionListener) listener).onPlayClick(OpusItemViewHolder.this.getAdapterPosition());
                        }
                    }
                });
            }
        }

        /**
         * Sets the hint and the check icon together. isChecked picks the icon; canDelete picks the
         * hint background and text, with an empty text for deletable works.
         */
        void updateCheckState(ImageView imageView, boolean isChecked, boolean canDelete) {
            TextView textView = this.hintText;
            // The hint is shown when checked, or when the work cannot be deleted while select mode
            // is on. E.g. unchecked, canDelete false, selectMode true gives VISIBLE; unchecked and
            // canDelete true gives INVISIBLE.
            int visibility = (!isChecked && (canDelete || !OpusAdapter.this.selectMode)) ? View.INVISIBLE : View.VISIBLE;
            textView.setVisibility(visibility);
            textView = this.hintText;
            int backgroundRes;
            if (canDelete) {
                backgroundRes = 2131755070;
            } else {
                backgroundRes = 2131755075;
            }
            textView.setBackgroundResource(backgroundRes);
            this.hintText.setText(canDelete ? "" : "\u73b0\u91d1\u5956\u52b1\u4f5c\u54c1\u4e0d\u80fd\u5220\u9664\u54e6");
            if (isChecked) {
                imageView.setImageResource(2130843013);
            } else {
                imageView.setImageResource(2130847683);
            }
        }

        /**
         * Returns "" past the end instead of throwing, e.g. index 3 of a two-entry list gives "".
         */
        private String getCoverAt(List<String> covers, int index) {
            return covers.size() > index ? covers.get(index) : "";
        }
    }

    /**
     * Every holder made by createHolder is an OpusBaseViewHolder, so the cast holds for this
     * adapter's own view types.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OpusBaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The flag is always stored, but the list refreshes only when real cards are showing; turning
     * the mode off also drops every selected id.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (!this.loading && !isDataEmpty()) {
            if (selectMode) {
                super.notifyDataSetChanged();
            } else {
                // clearSelection already calls notifyDataSetChanged, so no separate refresh is
                // needed here.
                clearSelection();
            }
        }
    }

    /**
     * Adds deletable works in list order until the 100-id cap is reached. The cap is checked
     * before each item, so with 99 ids already held one more is added and the next pass shows the
     * toast and stops. Ids already held are not counted twice, because selectedIds is a set.
     */
    public void selectAll() {
        Iterator it = ((ArrayList) this.dataList).iterator();
        while (it.hasNext()) {
            SvpLvOpus.SvpLvItem item = (SvpLvOpus.SvpLvItem) it.next();
            if (!canSelectMore()) {
                ToastUtil.show(KGCommonApplication.getContext(), "\u5df2\u8fbe\u5230\u672c\u6b21\u52fe\u9009\u7684\u6700\u5927\u503c");
                break;
            }
            // Undeletable works are skipped but still pass the cap check.
            if (!item.unDeletable) {
                this.selectedIds.add(item.getLvId());
            }
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        this.selectedIds.clear();
        notifyDataSetChanged();
    }

    public void setWebEnabled(boolean enabled) {
        this.webEnabled = enabled;
    }

    /**
     * Returns the adapter's own set rather than a copy, so changes made by the caller alter the
     * selection directly.
     */
    public Set<String> getSelectedIds() {
        return this.selectedIds;
    }

    /**
     * Selection is capped at 100 ids; card taps and selectAll both check this before adding.
     */
    public boolean canSelectMore() {
        return this.selectedIds.size() < 100;
    }

    /**
     * Ends the loading state and keeps only the selected ids that are still in the new list. E.g.
     * selected {a, b} with a new list of [b, c] leaves {b}.
     */
    @Override
    public void setData(List<SvpLvOpus.SvpLvItem> list) {
        this.loading = false;
        if (this.selectedIds.size() > 0) {
            Set<String> availableIds = new HashSet();
            for (SvpLvOpus.SvpLvItem item : list) {
                String id = item.getLvId();
                if (this.selectedIds.contains(id)) {
                    availableIds.add(id);
                }
            }
            this.selectedIds.clear();
            this.selectedIds.addAll(availableIds);
        }
        // The base class stores the list after pruning, so the refresh it triggers sees the
        // trimmed selection.
        super.setData(list);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only linear layout managers, including GridLayoutManager which extends them, get these
        // settings; a staggered grid is left as it is.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // Children are recycled when the RecyclerView is detached from its window, so their
            // holders return to the pool.
            linearLayoutManager.setRecycleChildrenOnDetach(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
        }
    }

    public void setLoading(boolean loading) {
        if (this.loading != loading) {
            this.loading = loading;
            notifyDataSetChanged();
        }
    }

    public void setNoNetwork(boolean noNetwork) {
        if (this.noNetwork != noNetwork) {
            this.noNetwork = noNetwork;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Loading takes priority over empty: with loading set, even an empty list shows the
        // loading row.
        return this.loading ? 3 : isDataEmpty() ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        // One row while loading or empty, so the placeholder or loading holder has a position to
        // bind.
        return (this.loading || isDataEmpty()) ? 1 : super.getItemCount();
    }

    /**
     * Counts the works that can be selected, skipping undeletable ones. While loading or empty it
     * returns 1 instead.
     */
    public int getSelectableCount() {
        if (this.loading || isDataEmpty()) {
            return 1;
        }
        int count = 0;
        if (this.dataList != null) {
            Iterator it = ((ArrayList) this.dataList).iterator();
            while (it.hasNext()) {
                if (!((SvpLvOpus.SvpLvItem) it.next()).unDeletable) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Inflates the layout for the given view type and wraps it in the matching holder. Only the
     * placeholder holder is given the adapter, which it uses to read noNetwork.
     */
    public OpusBaseViewHolder createHolder(ViewGroup parent, int viewType) {
        OpusBaseViewHolder holder = null;
        if (viewType == 1) {
            holder = new OpusItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130974029, parent, false));
        } else if (viewType == 2) {
            holder = new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.b4, parent, false), this);
        } else if (viewType == 3) {
            holder = new FullSpanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.b5, parent, false));
        }
        // Any type other than 1, 2 or 3 is left to the base adapter to create.
        if (holder == null) {
            holder = (OpusBaseViewHolder) super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void bindHolder(OpusBaseViewHolder holder, int position) {
        // Base binding runs first, and the base class calls the holder's bindData with the item at
        // this position.
        super.bindHolder(holder, position);
        if (holder instanceof OpusItemViewHolder) {
            OpusItemViewHolder itemViewHolder = (OpusItemViewHolder) holder;
            if (getListener() instanceof OnOpusActionListener) {
                OnOpusActionListener listener = (OnOpusActionListener) getListener();
            }
        }
    }
}
