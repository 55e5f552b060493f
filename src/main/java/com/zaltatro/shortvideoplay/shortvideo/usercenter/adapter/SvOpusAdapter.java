/*
 * Shows short-video works as fixed-height grid cards, or a single full-span placeholder or
 * empty-state card in place of the data, with an edit mode that selects cards by position.
 * getItemViewType picks one of three types, and createHolder builds the matching holder, taking
 * the inflater and context from the first parent. onBindHolder then sizes and fills item cards and
 * wires either card clicks or checkboxes. Selections live in selectedPositions and
 * getSelectedItems turns them back into items. Counts go through formatCount, and taps reach the
 * caller through SvOpusListener when the registered listener implements it.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.g;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.environment.UserEnvironment;
import com.zaltatro.common.utils.DensityUtils;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.fanxing.util.UrlUtils;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpSvOpus;
import com.zaltatro.shortvideorecord.base.adapter.BaseRecyclerAdapter;
import com.zaltatro.shortvideorecord.base.adapter.BaseViewHolder;

import java.util.HashSet;
import java.util.Set;

public class SvOpusAdapter extends BaseRecyclerAdapter<SvpSvOpus, SvOpusAdapter.BaseSvViewHolder> {

    /**
     * Both are set by the first createHolder call; onBindHolder reads context for dp conversion
     * and image loading, which works because RecyclerView creates a holder before binding it.
     */
    private LayoutInflater inflater;
    private Context context;
    /**
     * When true the adapter shows exactly one placeholder row of type 21.
     */
    private boolean emptyMode;
    /**
     * Read by EmptyStateViewHolder.bind to pick its second branch.
     */
    private boolean restricted;
    private boolean editMode;
    /**
     * A present key means that position is selected; deselection deletes the key.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();
    private Set<SvpSvOpus> selectedItems = new HashSet<>();


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Delegates so view-type dispatch lives only in createHolder.
        return createHolder(viewGroup, viewType);
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        onBindHolder((BaseSvViewHolder) viewHolder, position);
    }

    public void setEmptyMode(boolean emptyMode) {
        // Refreshes only on an actual change; item count and view type both depend on this flag.
        if (this.emptyMode != emptyMode) {
            this.emptyMode = emptyMode;
            notifyDataSetChanged();
        }
    }

    public void setRestricted(boolean restricted) {
        // Refreshes only on change so the empty-state card rebinds with the new value.
        if (this.restricted != restricted) {
            this.restricted = restricted;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 21 for emptyMode, 20 for the base class's empty state, 1 otherwise. These are the only
        // types createHolder builds; any other type gets null from it.
        return this.emptyMode ? 21 : this.isEmptyState() ? 20 : 1;
    }

    public BaseSvViewHolder createHolder(ViewGroup parent, int viewType) {
        // The context and inflater come from the first parent and are reused for every later
        // holder.
        if (this.context == null || inflater == null) {
            this.context = parent.getContext();
            inflater = LayoutInflater.from(context);
        }

        BaseSvViewHolder holder = null;
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.b_, parent, false);
            holder = new SvOpusItemViewHolder(view);
        } else if (viewType == 20) {
            View view = inflater.inflate(R.layout.b4, parent, false);
            holder = new EmptyStateViewHolder(view, this);
        } else if (viewType == 21) {
            View view = inflater.inflate(R.layout.b5, parent, false);
            holder = new PlaceholderViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindHolder(BaseSvViewHolder holder, final int position) {
        // The base class binds first; the item is fetched once and used by whichever branch
        // matches the holder. Empty and placeholder holders receive it, but their bind does not
        // read it.
        super.onBindHolder(holder, position);
        SvpSvOpus opus = getItem(position);
        if (holder instanceof SvOpusItemViewHolder) {
            final SvOpusItemViewHolder itemHolder = (SvOpusItemViewHolder) holder;
            final SvOpusListener listener = (this.getOnItemClickListener() instanceof SvOpusListener)
                    ? (SvOpusListener) this.getOnItemClickListener() : null;
            // A null item leaves the card unfilled and without fresh click wiring.
            if (opus != null) {
                //初始化View尺寸
                ViewGroup.LayoutParams cLayoutParams = itemHolder.container.getLayoutParams();
                ViewGroup.LayoutParams iLayoutParams = itemHolder.cover.getLayoutParams();
                itemHolder.typeLabel.setVisibility(View.GONE);
                // Heights are reset on every bind because holders are recycled: 279dp for the card
                // and 234dp for the cover, which is 837px and 702px at density 3.
                cLayoutParams.height = DensityUtils.dip2px(this.context, 279.0F);
                iLayoutParams.height = DensityUtils.dip2px(this.context, 234.0F);
                itemHolder.typeLabel.setBackgroundResource(R.drawable.ae);
                itemHolder.typeLabel.setText("短视频");
                itemHolder.container.setLayoutParams(cLayoutParams);
                itemHolder.cover.setLayoutParams(iLayoutParams);

                // Builds the cover address from the gif field after fixUrl and requests it at the
                // 373x497 size.
                String cover = ImageUrlUtils.getResizedUrl(UrlUtils.fixUrl(opus.gif), "373x497");
                //隐藏播放按钮
                itemHolder.playIcon.setVisibility(View.GONE);
                g.b(this.context).a(cover).b(2131689764).a(itemHolder.cover);

                itemHolder.likesText.setVisibility(View.VISIBLE);
                // A null format uses formatCount's default style, so 8000 shows as 8000 and 25000
                // as 2.5万.
                itemHolder.likesText.setText(formatCount(opus.likes, null));
                itemHolder.title.setText(opus.title);
                itemHolder.viewsText.setText(formatCount(opus.views, null));

                if (this.editMode) {
                    // In edit mode the card root stops answering clicks; only the tagged check
                    // area responds.
                    itemHolder.container.setOnClickListener(null);
                    itemHolder.checkContainer.setVisibility(View.VISIBLE);
                    itemHolder.checkContainer.setTag(position);
                    itemHolder.checkContainer.setOnClickListener(new View.OnClickListener() {
                        public void handleClick(View view) {
                            int i = ((Integer) view.getTag()).intValue();
                            // Toggles the stored state and sets the checkbox. The changed state
                            // fires the checked listener, which stores the same value and notifies
                            // onSelectionChanged.
                            if (!selectedPositions.get(i)) {
                                selectedPositions.put(i, true);
                            } else {
                                selectedPositions.delete(i);
                            }
                            itemHolder.checkBox.setChecked(selectedPositions.get(i, false));
                        }

                        @Override
                        public void onClick(View v) {
                            // Data collection errors are swallowed so the click still reaches the
                            // handler.
                            try {
                                DataCollector.getClickCollector().onClick(v);
                            } catch (Throwable ignored) {
                            }
                            handleClick(v);
                        }
                    });
                    itemHolder.checkBox.setTag(position);
                    final SvOpusListener capturedListener = listener;
                    // Attached before the final setChecked, so restoring a recycled checkbox whose
                    // state differs also runs it for this position.
                    itemHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        public void handleCheckedChange(CompoundButton button, boolean checked) {
                            int i = ((Integer) button.getTag()).intValue();
                            if (checked) {
                                SvOpusAdapter.this.selectedPositions.put(i, true);
                            } else {
                                SvOpusAdapter.this.selectedPositions.delete(i);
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
                    // Positions with no key show unchecked.
                    itemHolder.checkBox.setChecked(selectedPositions.get(position, false));
                } else {
                    // Invisible but still taking space outside edit mode, so the card does not
                    // reflow.
                    itemHolder.checkContainer.setVisibility(View.INVISIBLE);
                    final SvOpusListener capturedListener = listener;
                    itemHolder.container.setOnClickListener(new View.OnClickListener() {
                        public void handleClick(View view) {
                            if (capturedListener != null) {
                                // Reports the position captured when this card was bound.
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
        } else if (holder instanceof EmptyStateViewHolder) {
            ((EmptyStateViewHolder) holder).bind(opus);
        } else if (holder instanceof PlaceholderViewHolder) {
            ((PlaceholderViewHolder) holder).bind(opus);
        }
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero cards; either special mode forces exactly one row.
        return (!this.emptyMode && !isEmptyState()) ? (dataList == null ? 0 : dataList.size()) : 1;
    }

    /**
     * Card holder; container is the whole item view, so card clicks are set on the root.
     */
    protected class SvOpusItemViewHolder extends BaseSvViewHolder {
        TextView typeLabel;
        ImageView cover;
        TextView title;
        TextView likesText;
        TextView viewsText;

        FrameLayout checkContainer;
        CheckBox checkBox;

        ImageView playIcon;

        View container;

        public SvOpusItemViewHolder(View itemView) {
            super(itemView);

            container = itemView;
            this.typeLabel = (TextView) itemView.findViewById(R.id.fo);
            this.cover = (ImageView) itemView.findViewById(R.id.fm);
            this.title = (TextView) itemView.findViewById(R.id.fp);
            this.likesText = (TextView) itemView.findViewById(R.id.fq);
            this.viewsText = (TextView) itemView.findViewById(R.id.fr);
            this.checkContainer = (FrameLayout) itemView.findViewById(R.id.fd);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.fe);
            this.playIcon = (ImageView) itemView.findViewById(R.id.fn);
        }
    }

    /**
     * The only row in emptyMode. Inflating against the parent gives layout params from the layout
     * manager, so under a StaggeredGridLayoutManager the row is made full-span across every
     * column.
     */
    static class PlaceholderViewHolder extends BaseSvViewHolder {

        public PlaceholderViewHolder(View view) {
            super(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams =
                        (StaggeredGridLayoutManager.LayoutParams) params;
                layoutParams.setFullSpan(true);
            }
        }
    }

    /**
     * Shared base that keeps the item view's context; its empty bind serves holders that take no
     * data.
     */
    static class BaseSvViewHolder extends BaseViewHolder.Holder<SvpSvOpus> {
        protected Context context;

        public BaseSvViewHolder(View view) {
            super(view);
            this.context = view.getContext();
        }

        @Override
        public void bind(SvpSvOpus data) {
        }
    }

    /**
     * The single card shown in the empty state; isEmpty records which branch bind took so a tap
     * can report it.
     */
    public static class EmptyStateViewHolder extends BaseSvViewHolder {
        public TextView hint;
        public View container;
        public ProgressBar progressBar;
        public SvOpusAdapter adapter;
        private ImageView icon;
        private TextView message;
        private boolean isEmpty;

        public EmptyStateViewHolder(View view, SvOpusAdapter adapter) {
            super(view);
            this.adapter = adapter;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Full span lets this lone card stretch across every column of a staggered grid.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }

            this.icon = (ImageView) view.findViewById(R.id.f5);
            this.message = (TextView) view.findViewById(R.id.b2r);
            this.container = view.findViewById(R.id.f6);
            this.progressBar = (ProgressBar) view.findViewById(R.id.f7);
            this.hint = (TextView) view.findViewById(R.id.f8);
            view.setOnClickListener(new View.OnClickListener() {
                public void handleClick(View clickedView) {
                    // Sends isEmpty from the last bind through the boolean onItemClick overload;
                    // listeners of any other type are ignored.
                    BaseViewHolder.OnItemClickListener listener = getOnItemClickListener();
                    if ((listener instanceof SvOpusListener)) {
                        ((SvOpusListener) listener).onItemClick(clickedView, isEmpty);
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
        public void bind(SvpSvOpus opus) {
            // The first case needs network, a logged-in user and an unrestricted adapter;
            // otherwise the second icon and the string resource are shown with isEmpty false. The
            // container view is hidden in both cases.
            if (DisplayUtils.isNetworkAvailable(itemView.getContext()) && UserEnvironment.isLoggedIn()
                    && !this.adapter.restricted) {
                this.icon.setImageResource(2130838709);
                this.message.setText("暂无短视频作品");
                this.container.setVisibility(View.GONE);
                this.isEmpty = true;
            } else {
                this.icon.setImageResource(2130840199);
                this.message.setText(R.string.a);
                this.isEmpty = false;
                this.container.setVisibility(View.GONE);
            }
        }
    }

    public void setEditMode(boolean editMode) {
        // Ignored while the placeholder or empty-state card is shown. Turning edit mode off clears
        // every selection, which refreshes; turning it on only refreshes so checkboxes appear.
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
     * Marks positions 0 to size-1 and adds every item, then rebinds so all checkboxes show
     * checked; dataList must be non-null.
     */
    public void selectAll() {
        for (int i = 0; i < dataList.size(); i++) {
            selectedPositions.put(i, true);
        }
        selectedItems.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Empties both selection stores and rebinds with every checkbox unchecked.
     */
    public void clearSelection() {
        selectedPositions.clear();
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the set from the stored positions, taking the item at each index now; the returned
     * set is this field itself.
     */
    public Set<SvpSvOpus> getSelectedItems() {
        selectedItems.clear();
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (dataList != null) {
                selectedItems.add(dataList.get(selectedPositions.keyAt(i)));
            }
        }
        return selectedItems;
    }

    /**
     * Negative counts show as 0. With a null format, a count below 10000 is printed as is. From
     * 10000 up it is divided by 10000, printed with one decimal, stripped of ".0" and suffixed
     * with 万: 12345 becomes "1.2万" and 20000 becomes "2.0" then "2万".
     */
    private String formatCount(long count, String format) {
        if (count < 0) {
            count = 0;
        }

        if (count < 10000L) {
            // A non-null format is applied to the count as a float and ".0" is removed, so "%.1f"
            // turns 500 into "500".
            return format == null ? String.valueOf(count) :
                    String.format(format, count * 1.0F).replace(".0", "");
        } else {
            return String.format(format == null ? "%.1f" : format, count / 10000.0).replace(".0", "") + "万";
        }
    }

    /**
     * When the adapter's item click listener also implements this, it receives checkbox selection
     * changes and empty-state taps along with the case flag.
     */
    public interface SvOpusListener extends BaseViewHolder.OnItemClickListener {
        void onSelectionChanged();

        void onItemClick(View v, boolean isEmpty);
    }
}
