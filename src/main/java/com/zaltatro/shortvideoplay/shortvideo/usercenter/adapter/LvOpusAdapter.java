/*
 * Shows a vertical list of works where each row has a title line, a view count and a horizontal
 * strip of cover images drawn by its own nested adapter. When needed, the whole list is replaced
 * by a single empty-state or placeholder row. getItemViewType picks the row type, createHolder
 * builds the matching holder, and onBindHolder wires clicks according to edit mode. In edit mode
 * each row shows a checkbox whose state is stored by position in selectedPositions, and
 * getSelectedItems maps those positions back to items. All nested cover lists share one
 * RecycledViewPool, and clicks, selection changes and empty-state taps reach the caller through
 * LvOpusListener when the registered listener implements it.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.Target;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.view.KgDataRecylerView;
import com.zaltatro.common.environment.UserEnvironment;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.common.skinpro.manager.SkinResourceManager;
import com.zaltatro.common.skinpro.widget.SkinDrawableTextView;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.fanxing.core.common.utils.CountFormatUtils;
import com.zaltatro.fanxing.widget.FixLinearLayoutManager;
import com.zaltatro.shortvideo.util.SvTintUtil;
import com.zaltatro.shortvideo.widget.SpannableStringBuilderComp;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpLvOpus;
import com.zaltatro.shortvideorecord.base.adapter.BaseRecyclerAdapter;
import com.zaltatro.shortvideorecord.base.adapter.BaseViewHolder;

import java.util.HashSet;
import java.util.Set;

public class LvOpusAdapter extends BaseRecyclerAdapter<SvpLvOpus.SvpLvItem, LvOpusAdapter.BaseLvViewHolder> {
    /**
     * When true the adapter reports exactly one row of type 3, the placeholder layout, whatever
     * the data holds.
     */
    private boolean emptyMode;
    /**
     * Decides whether bound item rows show checkboxes; only setEditMode changes it.
     */
    private boolean editMode = false;
    /**
     * Read by EmptyStateViewHolder.bind; when true the empty row takes its second branch even with
     * network and a logged-in user.
     */
    private boolean restricted = false;
    /**
     * Handed to every LvItemViewHolder's inner cover list, so cover holders recycled in one row
     * can be reused by another.
     */
    private RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    /**
     * Keys are adapter positions, and a key is present only while that row is selected:
     * deselection deletes rather than storing false, so size() equals the number of selected rows
     * that getSelectedItems walks.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();
    /**
     * Filled by selectAll and rebuilt by getSelectedItems; the field itself is returned to
     * callers, so a set they hold changes on the next clear or rebuild.
     */
    private Set<SvpLvOpus.SvpLvItem> selectedItems = new HashSet<>();

    /**
     * Ignored while the single placeholder or empty-state row is shown, as those rows have no
     * checkboxes. Leaving edit mode drops every selection through clearSelection, which also
     * refreshes; entering edit mode only refreshes, so rows rebind with their checkboxes visible.
     */
    public void setEditMode(boolean editMode) {
        if (this.emptyMode || isEmptyState()) {
            return;
        }

        this.editMode = editMode;
        if (!editMode) {
            clearSelection();
        } else {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Marks positions 0 to size-1 and adds every data item, then rebinds so each checkbox shows
     * checked; dataList must be non-null here.
     */
    public void selectAll() {
        for (int i = 0; i < dataList.size(); i++) {
            selectedPositions.put(i, true);
        }
        selectedItems.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Empties both selection stores and rebinds, so every checkbox shows unchecked.
     */
    public void clearSelection() {
        selectedPositions.clear();
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the set from the stored positions, taking whatever item sits at each index now;
     * selecting positions 0 and 3 of a five-item list yields those two items.
     */
    public Set<SvpLvOpus.SvpLvItem> getSelectedItems() {
        selectedItems.clear();
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (dataList != null) {
                selectedItems.add(dataList.get(selectedPositions.keyAt(i)));
            }
        }
        return selectedItems;
    }

    /**
     * For a LinearLayoutManager on the outer list, children go back to the recycler when the list
     * is detached and rows are measured from their content; other layout managers are left
     * untouched.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            linearLayoutManager.setRecycleChildrenOnDetach(true);
            linearLayoutManager.setAutoMeasureEnabled(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Delegates so view-type dispatch lives only in createHolder.
        return createHolder(viewGroup, viewType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Every holder built by createHolder is a BaseLvViewHolder, so the cast holds.
        onBindHolder((BaseLvViewHolder) viewHolder, position);
    }

    public void setEmptyMode(boolean emptyMode) {
        // Refreshes only on an actual change; getItemCount and getItemViewType both read this
        // flag.
        if (this.emptyMode != emptyMode) {
            this.emptyMode = emptyMode;
            notifyDataSetChanged();
        }
    }

    public void setRestricted(boolean restricted) {
        // Refreshes only on change, so the empty-state row re-runs bind with the new value.
        if (this.restricted != restricted) {
            this.restricted = restricted;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Priority: emptyMode gives 3, else the base class's isEmptyState() gives 2, else every
        // row is type 1. In the first two cases getItemCount is 1, so only position 0 is ever
        // asked for.
        return this.emptyMode ? 3 : this.isEmptyState() ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        // One row while the placeholder or the empty state is shown, otherwise the base class's
        // count.
        return (!this.emptyMode && !this.isEmptyState()) ? super.getItemCount() : 1;
    }

    /**
     * Type 1 gets the shared pool; type 2 gets this adapter so its bind can read restricted; type
     * 3 needs nothing. Any other type falls back to the base class and is cast to
     * BaseLvViewHolder.
     */
    public BaseLvViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseLvViewHolder holder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.b6, parent, false);
            holder = new LvItemViewHolder(view, this.recycledViewPool);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.b4, parent, false);
            holder = new EmptyStateViewHolder(view, this);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.b5, parent, false);
            holder = new PlaceholderViewHolder(view);
        } else {
            holder = (BaseLvViewHolder) super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindHolder(final BaseLvViewHolder holder, final int position) {
        // The base class binds first; only item rows then get click wiring. When the registered
        // listener is not an LvOpusListener it is null here, and selection is still recorded but
        // nothing is reported.
        super.onBindHolder(holder, position);
        if (holder instanceof LvItemViewHolder) {
            final LvItemViewHolder itemHolder = (LvItemViewHolder) holder;
            LvOpusListener listener = (this.getOnItemClickListener() instanceof LvOpusListener)
                    ? (LvOpusListener) this.getOnItemClickListener() : null;
            if (this.editMode) {
                // In edit mode the row itself stops answering clicks; only the check area does.
                itemHolder.itemView.setOnClickListener(null);
                itemHolder.checkContainer.setVisibility(View.VISIBLE);
                // The tag carries the position of the current bind into the shared handler below.
                itemHolder.checkContainer.setTag(position);
                itemHolder.checkContainer.setOnClickListener(new View.OnClickListener() {
                    public void handleClick(View view) {
                        int i = ((Integer) view.getTag()).intValue();
                        // Toggles the stored state, then pushes it to the checkbox. The new state
                        // differs from the shown one, so setChecked fires the checkbox listener,
                        // which stores the same value again and reports onSelectionChanged.
                        if (!selectedPositions.get(i)) {
                            selectedPositions.put(i, true);
                        } else {
                            selectedPositions.delete(i);
                        }
                        itemHolder.checkBox.setChecked(selectedPositions.get(i, false));
                    }

                    @Override
                    public void onClick(View v) {
                        // Click data collection runs first, and any error it throws is swallowed
                        // so the click is still handled.
                        try {
                            DataCollector.getClickCollector().onClick(v);
                        } catch (Throwable ignored) {
                        }
                        handleClick(v);
                    }
                });
                itemHolder.checkBox.setTag(position);
                final LvOpusListener capturedListener = listener;
                // Attached before the checked state is restored at the end of this branch, so that
                // restore can also fire it; it then writes back the same value for this position
                // and calls onSelectionChanged.
                itemHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void handleCheckedChange(CompoundButton button, boolean checked) {
                        int i = ((Integer) button.getTag()).intValue();
                        if (checked) {
                            LvOpusAdapter.this.selectedPositions.put(i, true);
                        } else {
                            LvOpusAdapter.this.selectedPositions.delete(i);
                        }

                        if (capturedListener != null) {
                            capturedListener.onSelectionChanged();
                        }
                    }

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            DataCollector.getCheckedChangeCollector().onCheckedChanged(buttonView, isChecked);
                        } catch (Throwable ignored) {
                        }
                        handleCheckedChange(buttonView, isChecked);
                    }
                });
                // Restores this position's state on a possibly recycled checkbox; positions with
                // no key show unchecked.
                itemHolder.checkBox.setChecked(selectedPositions.get(position, false));
            } else {
                // INVISIBLE keeps the check area's space, so the row layout does not shift between
                // modes.
                itemHolder.checkContainer.setVisibility(View.INVISIBLE);
                final LvOpusListener capturedListener = listener;
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void handleClick(View view) {
                        if (capturedListener != null) {
                            // position is the value captured at bind time, so the click reports
                            // the index this row was bound at.
                            capturedListener.onItemClick(view, position);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        try {
                            DataCollector.getClickCollector().onClick(v);
                        } catch (Throwable ignored) {
                        }
                        handleClick(v);
                    }
                });
            }
        }
    }

    /**
     * Bare row for emptyMode; its layout is shown as inflated.
     */
    static class PlaceholderViewHolder extends BaseLvViewHolder {
        public PlaceholderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The single row shown in the empty state; isEmpty remembers which branch bind took so a tap
     * can report it.
     */
    static class EmptyStateViewHolder extends BaseLvViewHolder {
        public LvOpusAdapter adapter;
        private ImageView icon;
        private TextView message;
        private boolean isEmpty;

        public EmptyStateViewHolder(View view, LvOpusAdapter adapter) {
            super(view);
            this.adapter = adapter;
            this.icon = (ImageView) view.findViewById(R.id.f5);
            this.message = (TextView) view.findViewById(R.id.b2r);
            view.setOnClickListener(new View.OnClickListener() {
                public void handleClick(View clickedView) {
                    // Passes isEmpty to the boolean onItemClick overload so the caller can tell
                    // the two bind cases apart; listeners that are not LvOpusListener receive
                    // nothing.
                    BaseViewHolder.OnItemClickListener listener = getOnItemClickListener();
                    if ((listener instanceof LvOpusListener)) {
                        ((LvOpusListener) listener).onItemClick(clickedView, isEmpty);
                    }
                }

                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getClickCollector().onClick(v);
                    } catch (Throwable ignored) {
                    }
                    handleClick(v);
                }
            });
        }

        @Override
        public void bind(SvpLvOpus.SvpLvItem item) {
            // The first case needs all three conditions: network available, a logged-in user and
            // an unrestricted adapter. Failing any one of them shows the other icon and the string
            // resource, with isEmpty false.
            if (DisplayUtils.isNetworkAvailable(itemView.getContext()) && UserEnvironment.isLoggedIn()
                    && !this.adapter.restricted) {
                this.icon.setImageResource(2130838709);
                this.message.setText("暂无串串作品");
                this.isEmpty = true;
            } else {
                this.icon.setImageResource(2130840199);
                this.message.setText(R.string.a);
                this.isEmpty = false;
            }
        }
    }

    /**
     * Inner adapter for one row's cover strip; each item is a string handed to Glide's load.
     */
    static class PhotoAdapter extends BaseRecyclerAdapter<String, PhotoViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return createHolder(viewGroup, viewType);
        }

        public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.b7, parent, false);
            return new PhotoViewHolder(view, this);
        }
    }

    static class PhotoViewHolder extends BaseViewHolder.Holder<String> {
        ImageView cover;
        RelativeLayout container;
        View badge;

        PhotoAdapter adapter;
        int itemWidth;
        int itemHeight;

        public PhotoViewHolder(View view, PhotoAdapter adapter) {
            super(view);
            this.adapter = adapter;
            Context context = view.getContext();
            this.container = (RelativeLayout) view.findViewById(R.id.fg);
            this.cover = (ImageView) view.findViewById(R.id.fh);
            this.badge = view.findViewById(R.id.fi);

            // Four covers share the screen width minus 30dp, and the height keeps an 85:70
            // width-to-height ratio. On a 1080px screen at density 3, 30dp is 90px, so width =
            // (1080 - 90) / 4 = 247 with integer division, and height = 247 * 70 / 85 = 203.
            int width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dip2px(context, 30.0f)) / 4;
            int height = width * 70 / 85;
            this.itemWidth = width;
            this.itemHeight = height;
        }

        @Override
        public void bind(String cover) {
            ViewGroup.LayoutParams lp = this.container.getLayoutParams();
            if (lp != null) {
                // The last cover uses MATCH_PARENT as its width so it fills the rest of the
                // strip. All others use the fixed width.
                lp.width = getAdapterPosition() == adapter.getItemCount() - 1 ? ViewGroup.LayoutParams.MATCH_PARENT : this.itemWidth;
                lp.height = this.itemHeight;
            }
            // Hidden on every bind so a recycled holder does not keep its previous badge while the
            // new image loads.
            this.badge.setVisibility(View.GONE);
            // Loads a bitmap at exactly itemWidth by itemHeight and shows the placeholder drawable
            // until it is ready.
            com.bumptech.glide.Glide.with(this.itemView.getContext()).load(cover)
                    .asBitmap()
                    .placeholder(2130839340)
                    .override(itemWidth, itemHeight)
                    .listener(new com.bumptech.glide.request.RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide; the badge stays
                            // hidden.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The badge appears once the image is ready, at every position except
                            // 0 and 2; returning false lets Glide still set the bitmap into the
                            // view.
                            PhotoViewHolder.this.badge.setVisibility((PhotoViewHolder.this.getAdapterPosition() != 0) && (PhotoViewHolder.this.getAdapterPosition() != 2) ? View.VISIBLE : View.GONE);
                            return false;
                        }
                    })
                    .into(this.cover);
        }
    }

    /**
     * Item row: title, view count, tinted play icon and a nested cover strip backed by its own
     * PhotoAdapter.
     */
    static class LvItemViewHolder extends BaseLvViewHolder {
        ImageView coverIcon;
        TextView songTitle;
        SkinDrawableTextView viewsText;
        ImageView playIcon;
        KgDataRecylerView recyclerView;

        FrameLayout checkContainer;
        CheckBox checkBox;

        PhotoAdapter innerAdapter;

        public LvItemViewHolder(View view, RecyclerView.RecycledViewPool recycledViewPool) {
            super(view);
            Context context = view.getContext();
            View separator = view.findViewById(R.id.fa);
            // The separator colour comes from the skin's primary text colour, with 0.04f as the
            // second argument.
            separator.setBackgroundColor(SkinResourceManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT, 0.04f));

            this.checkContainer = (FrameLayout) view.findViewById(R.id.fd);
            this.checkBox = (CheckBox) view.findViewById(R.id.fe);
            this.recyclerView = (KgDataRecylerView) view.findViewById(R.id.f_);
            this.coverIcon = (ImageView) view.findViewById(R.id.b44);
            this.playIcon = (ImageView) view.findViewById(R.id.fb);
            this.songTitle = (TextView) view.findViewById(R.id.fc);
            this.viewsText = (SkinDrawableTextView) view.findViewById(R.id.b4a);


            FixLinearLayoutManager fixLinearLayoutManager = new FixLinearLayoutManager(context, 0, false);
            this.recyclerView.setLayoutManager(fixLinearLayoutManager);
            // With a shared pool, recycling children on detach returns this strip's cover holders
            // to the pool, where other rows can pick them up.
            if (recycledViewPool != null) {
                fixLinearLayoutManager.setAutoMeasureEnabled(true);
                fixLinearLayoutManager.setRecycleChildrenOnDetach(true);
                this.recyclerView.setRecycledViewPool(recycledViewPool);
            }

            this.innerAdapter = new PhotoAdapter();
            this.recyclerView.setAdapter(this.innerAdapter);

            // A click on any cover counts as a click on this row
            this.innerAdapter.setOnItemClickListener(new BaseViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int innerPosition) {
                    // Uses the row's own listener from the base holder and reads
                    // getAdapterPosition at click time, so the row's current index is reported,
                    // not the cover's.
                    if (LvItemViewHolder.this.onItemClickListener != null) {
                        LvItemViewHolder.this.onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }

        @Override
        public void bind(SvpLvOpus.SvpLvItem item) {
            // A null item returns early and leaves whatever the recycled row showed before.
            if (item == null) {
                return;
            }
            Context context = itemView.getContext();
            this.viewsText.setText(CountFormatUtils.formatCount(item.views));

            int colorSecondary = SkinResourceManager.getInstance().getColor(SkinColorType.SECONDARY_TEXT);
            int colorPrimary = SkinResourceManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT);

            // The song name keeps the default style; only the appended " - singer" part gets the
            // secondary colour and the 11dp size.
            ForegroundColorSpan authorSpan = new ForegroundColorSpan(colorSecondary);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DisplayUtils.dip2px(context, 11.0F));
            ForegroundColorSpan titleSpan = new ForegroundColorSpan(colorPrimary);
            SpannableStringBuilderComp stringBuilder = new SpannableStringBuilderComp();
            stringBuilder.append(item.songName);
            stringBuilder.append(" - " + item.singer, Spanned.SPAN_INCLUSIVE_EXCLUSIVE, new Object[]{authorSpan, sizeSpan});
            this.songTitle.setText(stringBuilder);

            // SRC_IN keeps the icon's shape and replaces its colour with the secondary text
            // colour.
            Drawable tintIcon = SvTintUtil.with(context, 2130844748,
                    SkinResourceManager.getInstance().getColor(SkinColorType.SECONDARY_TEXT),
                    PorterDuff.Mode.SRC_IN);
            this.playIcon.setImageDrawable(tintIcon);
            this.playIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            // Replaces the strip's data with this item's covers.
            this.innerAdapter.setData(item.covers);
        }
    }

    /**
     * Common base so the outer adapter can handle item, empty and placeholder rows alike; its bind
     * does nothing, and subclasses that show data override it.
     */
    static class BaseLvViewHolder extends BaseViewHolder.Holder<SvpLvOpus.SvpLvItem> {
        public BaseLvViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(SvpLvOpus.SvpLvItem item) {
        }
    }

    /**
     * When the adapter's item click listener also implements this, it receives checkbox selection
     * changes and empty-state taps along with the case flag.
     */
    public interface LvOpusListener extends BaseViewHolder.OnItemClickListener {
        void onSelectionChanged();
        void onItemClick(View v, boolean isEmpty);
    }
}
