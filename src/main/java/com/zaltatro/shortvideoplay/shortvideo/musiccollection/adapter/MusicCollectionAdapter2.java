/*
 * Adapter that shows a list of OpusInfo entries as a grid of cover cards, two or three columns
 * wide, and replaces them with one full-width row when an empty, error or maintenance state is
 * set. Callers fill the list through setData and appendData, switch states with the setters, and
 * may add a trailing more row or footer; getItemCount and getItemViewType turn those flags into
 * row counts and view types, and onCreateViewHolder and onBindViewHolder inflate and fill the
 * matching holder. The column count is picked in the constructor and read back from the layout
 * manager on attach when that manager is a GridLayoutManager; it then decides both the card layout
 * and the span of full-width rows. SpanLayoutManager works out the whole list height from the same
 * flags and counts instead of adding up every laid-out child. Each click is reported to
 * DataCollector and then passed to the OnItemActionListener when one is set.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.fanxing.FanxingBootstrap;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.ShortVideoHelper;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.ImageUrlBuilder;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.fanxing.widget.BaseGridLayoutManager;
import com.zaltatro.glide.AvatarTransformation;
import com.zaltatro.ktv.framework.common.utils.CollectionUtils;
import com.zaltatro.shortvideoplay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * getItemCount reserves headerCount leading positions, then one position per item, then an
 * optional more or footer row; when a status flag is set, all the items give way to a single
 * status row.
 */
public class MusicCollectionAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Counts below this are shown as plain digits; at or above it formatCount switches to units of
     * ten thousand.
     */
    private static final long TWO_TEN_THOUSAND = 10000;
    /**
     * loadStatus value that, with the network up, selects the tap-icon retry message in the error
     * row; no network or a positive value selects the other retry message, and any other value
     * selects the maintenance text.
     */
    private static final int STATUS_ERROR =  -1;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_MAINTENANCE = 4;
    private static final int VIEW_TYPE_ERROR = 2;
    private static final int VIEW_TYPE_EMPTY = 3;
    private static final int VIEW_TYPE_MORE = 5;
    private static final int VIEW_PLACEHOLDER = 6;
    private static final int VIEW_TYPE_TITLE = 7;

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<OpusInfo> items;
    private boolean isEmpty = false;
    private boolean isError = false;
    private boolean isMaintenance = false;
    private boolean showMore = false;
    private boolean showFooter = false;
    /**
     * Offset between adapter positions and indexes into items; getItem, the click handlers and the
     * bind calls all subtract it.
     */
    private int headerCount = 0;
    private boolean loadMoreEnabled = true;

    private OnItemActionListener listener;
    private DelegateFragment fragment;
    /**
     * Passed to each card holder's bind; the two-column card shows rank badges only when it is 0.
     */
    private int rankBase;
    /**
     * Set by setErrorState and read while the error row is bound, to choose its text, its icon and
     * whether the icon stays clickable.
     */
    private int loadStatus;
    private String statusText;

    /**
     * Filled in onAttachedToRecyclerView from the grid layout manager; onCreateViewHolder uses the
     * two-column card only when it is 2, and full-width rows span this many columns.
     */
    private int spanCount;
    /**
     * Total size supplied by the caller; the more row shows totalCount minus the loaded items, and
     * the title row shows it when positive.
     */
    private int totalCount;

    public MusicCollectionAdapter2(RecyclerView recyclerView, DelegateFragment fragment) {
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList<OpusInfo>();
        // This local value only sizes the layout manager; the spanCount field is filled later from
        // that manager when the adapter is attached.
        int spanCount = FanxingBootstrap.isThreeColumnGrid() ? 3 : 2;
        recyclerView.setLayoutManager(new SpanLayoutManager(context, spanCount));
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void disableLoadMore() {
        this.loadMoreEnabled = false;
    }

    public void enableLoadMore() {
        this.loadMoreEnabled = true;
    }

    /**
     * The three status setters each clear the other two flags, and setData clears all three, so at
     * most one status is active at a time; unlike setShowMore and setShowFooter they do not
     * notify, so the caller must refresh the list afterwards.
     */
    public void setEmpty(boolean empty) {
        this.isEmpty = empty;
        isMaintenance = false;
        isError = false;
    }

    /**
     * loadStatus and text are stored even when isShow is false; loadStatus only matters while the
     * error row is bound.
     */
    public void setErrorState(boolean isShow, int loadStatus, String text){
        isError = isShow;
        isMaintenance = false;
        isEmpty = false;
        this.loadStatus = loadStatus;
        this.statusText = text;
    }

    public void setMaintenance(boolean maintenance) {
        isMaintenance = maintenance;
        isError = false;
        isEmpty = false;
    }

    /**
     * Notifies only on an actual change, so repeated calls with the same value trigger no rebind.
     */
    public void setShowMore(boolean isShowMore) {
        if (showMore != isShowMore) {
            showMore = isShowMore;
            notifyDataSetChanged();
        }
    }

    public void setShowFooter(boolean isShowFooter) {
        if (showFooter != isShowFooter) {
            showFooter = isShowFooter;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager layout = (GridLayoutManager) layoutManager;
            spanCount = layout.getSpanCount();
            // Status, more, footer and title rows take the full row width, while item cards take
            // one column each.
            layout.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case VIEW_TYPE_EMPTY:
                        case VIEW_TYPE_MAINTENANCE:
                        case VIEW_TYPE_ERROR:
                        case VIEW_PLACEHOLDER:
                        case VIEW_TYPE_MORE:
                        case VIEW_TYPE_TITLE:
                            return spanCount;
                        default:
                            return 1;
                    }
                }
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // The slot right after the last item becomes the more row or, if that is off, the footer;
        // this check runs before the status flags, so at that position it takes precedence over a
        // status row.
        if (position == getDataCount() + headerCount) {
            if (showMore)
                return VIEW_TYPE_MORE;
            else if (showFooter)
                return VIEW_PLACEHOLDER;
        }
        // Every other position takes the active status type, if any; getItemCount limits such a
        // list to one row after the headers.
        if (isEmpty){
            return VIEW_TYPE_EMPTY;
        }else if (isError) {
            return VIEW_TYPE_ERROR;
        }else if (isMaintenance) {
            return VIEW_TYPE_MAINTENANCE;
        }
        return VIEW_TYPE_ITEM;
    }


    /**
     * Replaces the contents and resets the status flags and the more row; returns true only when
     * checkEmpty is set and no entries remain, and in that case the empty state is switched on.
     * With checkEmpty false and no data, only headers and the footer remain as rows.
     */
    public boolean setData(List<OpusInfo> data, boolean checkEmpty) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        isEmpty = false;
        isError = false;
        isMaintenance = false;
        showMore = false;
        boolean empty = false;
        if (checkEmpty && CollectionUtils.isEmpty(items)) {
            empty = true;
            setEmpty(true);
        }
        notifyDataSetChanged();
        return empty;
    }


    /**
     * Null or empty pages are ignored outright and leave showMore as it was; otherwise the more
     * row is hidden until the caller sets it again.
     */
    public void appendData(List<OpusInfo> data) {
        if (data == null || data.isEmpty())
            return;
        showMore = false;
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it reach the adapter without any
     * notify call.
     */
    public ArrayList<OpusInfo> getItems() {
        return items;
    }

    /**
     * Example: 8500 stays 8500; 12345 becomes 1.2345, formatted as 1.2 plus the ten-thousand
     * suffix; 20000 becomes 2.0, whose .0 is stripped to 2; 19999 rounds to 2.0 and also ends as
     * 2. Negative counts show as 0.
     */
    private String formatCount(long count) {
        if (count<0)
            count = 0;
        if (count < TWO_TEN_THOUSAND) {
            return String.valueOf(count);
        }
        double data = count / 10000d;
        return String.format(Locale.getDefault(),"%.1f",data).replace(".0","")+"万";
    }

    public int getDataCount() {
        return items.size();
    }

    /**
     * Clamps the index into the list instead of failing, so it returns null only when the list is
     * empty. Example: with 5 items and no headers, position 7 yields the last item at index 4, and
     * position -1 yields the first.
     */
    public OpusInfo getItem(int position) {
        int pos = position - headerCount;
        if (pos<0) {
            pos = 0;
        } else if (pos>=getDataCount()) {
            pos = getDataCount()-1;
        }
        if (pos>=0 && pos<getDataCount()) {
            return items.get(pos);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layouts are referenced by raw resource ids; the holder class made for each view type
        // must match the cast used for that type in onBindViewHolder.
        if (viewType == VIEW_TYPE_TITLE) {
            return new TitleHolder(inflater.inflate(2130969450, parent, false));
        }else if (viewType == VIEW_TYPE_EMPTY) {
            return new EmptyHolder(inflater.inflate(2130969445, parent, false));
        }else if (viewType == VIEW_TYPE_ERROR) {
            return new RetryHolder(inflater.inflate(2130969452, parent, false));
        }else if (viewType == VIEW_TYPE_MAINTENANCE) {
            return new MaintenanceHolder(inflater.inflate(2130969451, parent, false));
        }else if (viewType == VIEW_TYPE_MORE) {
            return new MoreHolder(inflater.inflate(2130969454, parent, false));
        } else if (viewType==VIEW_PLACEHOLDER) {
            return new PlaceholderHolder(inflater.inflate(2130969448, parent, false));
        }
        // The card depends on the spanCount read at attach time: 2 gives the two-column card, and
        // any other value, including 3 or an unset 0, gives the three-column card.
        if (spanCount == 2) {
            return new DoubleColumnHolder(inflater.inflate(2130969431, parent, false));
        }
        return new TripleColumnHolder(inflater.inflate(R.layout.as, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Status rows are dispatched on view type and all other rows on holder class, so each cast
        // happens only after its type is known.
        if (getItemViewType(position)==VIEW_TYPE_EMPTY) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            emptyHolder.bindEmpty();
        }else if (getItemViewType(position)==VIEW_TYPE_ERROR) {
            RetryHolder retryHolder = (RetryHolder) holder;
            // The retry listener is attached first and is removed again below if the maintenance
            // text is chosen.
            retryHolder.retryIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getInstance().onViewClick(v);
                    } catch (Throwable ignored) {}
                    if (listener != null) {
                        listener.onRetryClick();
                    }
                }
            });
            boolean isConnect = DisplayUtil.isNetworkAvailable(retryHolder.itemView.getContext());
            // Message choice: no network or a positive loadStatus gives the first retry text; with
            // the network up, STATUS_ERROR gives the tap-icon retry text; any other value, such as
            // 0, shows the maintenance text and leaves the icon with no click handler.
            if (!isConnect||loadStatus>0) {
                retryHolder.retryText.setText("加载失败，轻触屏幕重试");
                retryHolder.retryIcon.setImageResource(2130840714);
            }else{
                if (loadStatus == STATUS_ERROR) {
                    retryHolder.retryText.setText("加载失败，点击图标重试");
                    retryHolder.retryIcon.setImageResource(2130838937);
                } else {
                    retryHolder.retryText.setText("模块维护中，请稍后再访问");
                    retryHolder.retryIcon.setImageResource(2130838937);
                    retryHolder.retryIcon.setOnClickListener(null);
                }
            }
            // The add button is visible only when recording is enabled, and it forwards to
            // onAddClick.
            retryHolder.retryButton.setVisibility(ShortVideoHelper.getInstance().isRecordEnabled()?View.VISIBLE:View.GONE);
            retryHolder.retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getInstance().onViewClick(v);
                    } catch (Throwable ignored) {}
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        }else if(holder!=null && holder instanceof TripleColumnHolder) {
            // getItem clamps the position, so info is null only when the list is empty; in that
            // case the click listener is cleared so a recycled view keeps no stale handler.
            final OpusInfo info = getItem(position);
            if (info != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            DataCollector.getInstance().onViewClick(v);
                        } catch (Throwable ignored) {}
                        if (listener != null) {
                            // The position is read at click time rather than bind time, so rows
                            // that shift after binding still report the right index into items
                            // once headerCount is subtracted.
                            listener.onItemClick(v, holder.getAdapterPosition() - headerCount);
                        }
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
            // Data index, which the holder uses to pick column margins and the top-three rank
            // badge.
            int pos = position-headerCount;
            TripleColumnHolder threeHolder = (TripleColumnHolder) holder;
            threeHolder.bind(info,pos,rankBase);
        }else if(holder!=null && holder instanceof DoubleColumnHolder) {
            final OpusInfo info = getItem(position);
            if (info!=null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            DataCollector.getInstance().onViewClick(v);
                        } catch (Throwable ignored) {}
                        if (listener != null) {
                            listener.onItemClick(v,holder.getAdapterPosition()-headerCount);
                        }
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
            int pos = position-headerCount;
            DoubleColumnHolder twoHolder = (DoubleColumnHolder) holder;
            twoHolder.bind(info,pos,rankBase);
        }else if(holder!=null && holder instanceof MoreHolder) {
            MoreHolder moreHolder = (MoreHolder) holder;
            moreHolder.moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getInstance().onViewClick(v);
                    } catch (Throwable ignored) {}
                    if (listener != null) {
                        listener.onMoreClick(holder.getAdapterPosition());
                    }
                }
            });
            moreHolder.moreText.setText("查看更多");
            // Example: totalCount 50 with 20 loaded shows the remaining 30 in brackets; when
            // totalCount is not above 0, only the plain label stays.
            if (totalCount>0) {
                int remain = totalCount-getDataCount();
                moreHolder.moreText.setText("查看更多("+remain+")");
            }
        }else if(holder != null && holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.updateCount();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an entry's id changes whenever rows shift.
        return position;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    @Override
    public int getItemCount() {
        // Any status state shows exactly one row after the headers, whatever items are loaded;
        // otherwise the more or footer flag adds one row after the items. Example: 10 items with
        // showFooter set and no headers give 11.
        if (isEmpty||isError||isMaintenance){
            return headerCount + 1;
        }
        if (showFooter || showMore) {
            return getDataCount()+headerCount + 1;
        }
        return getDataCount() +headerCount;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    protected static class MoreHolder extends RecyclerView.ViewHolder{
        private TextView moreText;

        public MoreHolder(View itemView) {
            super(itemView);
            moreText = (TextView) itemView.findViewById(R.id.hsl);
        }
    }

    /**
     * Callbacks for user actions; each click path reports to DataCollector first and calls these
     * only when a listener is set.
     */
    public interface OnItemActionListener {
        void onRetryClick();

        void onMoreClick(int position);

        void onItemClick(View v, int position);

        void onAddClick();
    }

    /**
     * Grid layout manager that sets the list's size itself from the adapter's state; it reads the
     * adapter's flags and data count, so its height follows the same states as getItemCount.
     */
    class SpanLayoutManager extends BaseGridLayoutManager {

        private Context context;

        public SpanLayoutManager(Context context, int spanCount) {
            super(context,spanCount);
            this.context = context;
        }

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            // New children default to full width and content height.
            return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // Width is always the screen width, whatever widthSpec asks for.
            int screenWidth = DisplayUtils.getScreenWidth(context);

            // When headerCount is exactly 1, 54dp is reserved above the cards; any other header
            // count reserves nothing.
            int titleHeight = headerCount==1 ? DisplayUtils.dipToPx(context,54f) : 0;
            int aItemHeight = DisplayUtils.dipToPx(context,170f);
            // Card height is measured from the view at position 0 when data exists, with a fixed
            // 170dp otherwise; every row is assumed to share that height.
            if (getDataCount()>0) {
                int measuredSpec = View.MeasureSpec.makeMeasureSpec(1,View.MeasureSpec.UNSPECIFIED);
                int[] size = new int[2];
                measureItem(recycler,0,widthSpec,measuredSpec,size);
                aItemHeight = size[1];
            }

            int emptyHeight = DisplayUtils.dipToPx(context,173f);
            int retryHeight = DisplayUtils.dipToPx(context,300);
            int maintenanceHeight = DisplayUtils.dipToPx(context,300);
            int footerHeight = DisplayUtils.dipToPx(context,40f);
            int moreHeight = DisplayUtils.dipToPx(context,66f);

            int itemAreaHeight = titleHeight;
            // Rows round up: 7 items over 3 columns give 7 / 3 = 2, plus 1 for the remainder, so 3
            // rows of card height.
            if (getDataCount()>0 && !isEmpty && !isError && !isMaintenance) {
                int itemCount = getDataCount()/spanCount;
                itemCount += getDataCount() % spanCount == 0 ? 0 : 1;
                itemAreaHeight += itemCount*aItemHeight;
            }
            // Each status adds its own fixed height; since at most one status flag is set, at most
            // one of these applies, and the item rows are left out in that case.
            if (isError) {
                itemAreaHeight += retryHeight;
            }
            if (isEmpty){
                itemAreaHeight += emptyHeight;
            }
            if (isMaintenance) {
                itemAreaHeight += maintenanceHeight;
            }
            if (showFooter){
                itemAreaHeight += footerHeight;
            }
            // The more row adds 66dp on top of everything else and is counted separately from the
            // footer.
            int height = showMore?itemAreaHeight+moreHeight:itemAreaHeight;
            setMeasuredDimension(screenWidth,height);
            requestLayout();
        }

        /**
         * Writes the width and height, margins included, of the child at pos into
         * measuredDimension; if pos is out of range or fetching the view throws, the array is left
         * untouched and the caller keeps its default height.
         */
        private void measureItem(RecyclerView.Recycler recycler, int pos, int widthSpec,
                                 int heightSpec, int[] measuredDimension) {
            View view = null;
            try {
                if (pos < getItemCount()) {
                    view = recycler.getViewForPosition(pos);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                // Builds the child's height spec from the given spec, the padding and the child's
                // own height; with an UNSPECIFIED parent and WRAP_CONTENT the child takes its
                // natural height.
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);

                view.measure(widthSpec, childHeightSpec);
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // The measured view goes back to the recycler so it can be reused in real layout.
                recycler.recycleView(view);
            }
        }
    }

    class RetryHolder extends RecyclerView.ViewHolder {
        private ImageView retryIcon;
        private TextView retryText;
        private TextView retryButton;

        public RetryHolder(View itemView) {
            super(itemView);
            retryIcon = (ImageView) itemView.findViewById(R.id.fw);
            retryText = (TextView) itemView.findViewById(R.id.fx);
            retryButton = (TextView) itemView.findViewById(R.id.ffw);
        }
    }

    class EmptyHolder extends RecyclerView.ViewHolder {
        private ImageView emptyIcon;
        private TextView emptyText;

        public EmptyHolder(View itemView) {
            super(itemView);
            emptyIcon = (ImageView) itemView.findViewById(R.id.hsh);
            emptyText = (TextView) itemView.findViewById(R.id.hsi);
        }

        /**
         * With recording enabled, the icon is shown and wired to onAddClick plus an analytics
         * event, and the text comes from config with #n turned into line breaks, falling back to
         * built-in text when blank; otherwise the icon is hidden and a fixed message is shown.
         */
        public void bindEmpty(){
            if (ShortVideoHelper.getInstance().isRecordEnabled()) {
                emptyIcon.setVisibility(View.VISIBLE);
                String txt = FanxingBootstrap.getConfig("dk_sv_musiccollection_empty_record_txt");
                if (txt!=null && txt.contains("#n")){
                    txt = txt.replace("#n","\n");
                }
                txt = TextUtils.isEmpty(txt)?"拍第一个音乐短视频\n下一个火的就是你！":txt;
                emptyText.setText(txt);
                emptyIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            DataCollector.getInstance().onViewClick(v);
                        } catch (Throwable ignored) {}
                        if (listener != null) {
                            listener.onAddClick();
                            // The event is sent only when a listener exists, right after
                            // onAddClick.
                            UmsReporter.onEvent(context,"fx_sv_collection_empty_rec_add");
                        }
                    }
                });
            }else{
                emptyIcon.setVisibility(View.GONE);
                emptyText.setText("暂时没有人用这首歌拍摄短视频");
            }
        }
    }

    class MaintenanceHolder extends RecyclerView.ViewHolder {

        public MaintenanceHolder(View itemView) {
            super(itemView);
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private TextView countText;

        public TitleHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.hse);
            // The title is read from config once, when the holder is created, so later config
            // changes show only on newly created title rows.
            String title = FanxingBootstrap.getConfig("dk_sv_musiccollection_first_column_title");
            title = TextUtils.isEmpty(title)?"音乐短视频":title;
            titleText.setText(title);
            countText = (TextView) itemView.findViewById(R.id.hsf);
        }

        /**
         * Shows the total in brackets only when it is positive; zero or unset hides the count
         * view.
         */
        public void updateCount(){
            if (totalCount>0) {
                countText.setText("("+totalCount+")");
                countText.setVisibility(View.VISIBLE);
            }else{
                countText.setVisibility(View.GONE);
            }
        }
    }

    class PlaceholderHolder extends RecyclerView.ViewHolder {

        public PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }

    private class TripleColumnHolder extends RecyclerView.ViewHolder {

        ImageView rankIcon;
        ImageView coverImage;
        ImageView labelIcon;
        TextView viewCount;
        private int margin;

        public TripleColumnHolder(View itemView) {
            super(itemView);
            rankIcon = (ImageView) itemView.findViewById(R.id.hsp);
            coverImage = (ImageView) itemView.findViewById(R.id.hu7);
            viewCount = (TextView) itemView.findViewById(R.id.hu9);
            labelIcon = (ImageView) itemView.findViewById(R.id.hu_);

            // A 5dp gap in pixels; bind uses multiples of it for the column margins.
            margin = DisplayUtils.dipToPx(coverImage.getContext(),5f);
        }

        public void bind(OpusInfo info,int position,int rankBase) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            // The column comes from the data index: outer columns get a double margin on their
            // outer edge, and the middle one a single margin on each side. Example: index 4 gives
            // 4 % 3 = 1, the middle column.
            if (position%3==0) {//左侧
                layoutParams.setMargins(margin*2,0,0,0);
            } else if (position%3==1) {//中间
                layoutParams.setMargins(margin,0,margin,0);
            } else if (position%3==2) {//右侧
                layoutParams.setMargins(0,0,margin*2,0);
            }
            coverImage.setLayoutParams(layoutParams);

            // A recycled card is reset to a fixed drawable before the new cover load starts.
            coverImage.setImageDrawable(context.getResources().getDrawable(2130848457));
            String gif = info.gif;
            gif = ImageUrlUtils.normalizeUrl(gif);
            String cover = ImageUrlBuilder.resizeGif(gif, "373x497");
            Glide.with(fragment).load(cover).placeholder(2131755473).into(coverImage);
            viewCount.setText(formatCount(info.views));
            // Labels 4 and 5 apply only when the entry has both an audio id and a song; without
            // them only label 3 is shown; every other case hides the icon.
            if (!TextUtils.isEmpty(info.audio_id)&&!TextUtils.isEmpty(info.getSong())) {
                if (info.getLableType()==4) {
                    labelIcon.setImageResource(2130839871);
                    labelIcon.setVisibility(View.VISIBLE);
                }else if (info.getLableType()==5) {
                    labelIcon.setImageResource(2130839869);
                    labelIcon.setVisibility(View.VISIBLE);
                }else {
                    labelIcon.setVisibility(View.GONE);
                }
            }else{
                labelIcon.setVisibility(View.GONE);
                if (info.getLableType() == 3) {
                    labelIcon.setImageResource(2130838881);
                    labelIcon.setVisibility(View.VISIBLE);
                }
            }
            // The first three entries get rank badges; resource 0 clears the badge on all others.
            if (position == 0) {
                rankIcon.setImageResource(R.drawable.d0);
            }else if (position == 1) {
                rankIcon.setImageResource(R.drawable.d1);
            }else if (position == 2) {
                rankIcon.setImageResource(R.drawable.d2);
            } else {
                rankIcon.setImageResource(0);
            }
        }
    }


    private class DoubleColumnHolder extends RecyclerView.ViewHolder {

        ImageView rankIcon;
        public ImageView coverImage;
        public ImageView labelIcon;
        public TextView nickName;
        public TextView likeCount;
        public TextView viewCount;
        public TextView titleText;
        public ImageView thumbImage;
        private int margin;

        public DoubleColumnHolder(View itemView) {
            super(itemView);

            rankIcon = (ImageView) itemView.findViewById(R.id.hsp);
            coverImage = (ImageView) itemView.findViewById(R.id.hsm);
            thumbImage = (ImageView) itemView.findViewById(R.id.hsu);
            nickName = (TextView) itemView.findViewById(R.id.hsv);
            titleText = (TextView) itemView.findViewById(R.id.hsq);
            likeCount = (TextView) itemView.findViewById(R.id.hsy);
            viewCount = (TextView) itemView.findViewById(R.id.hsz);
            labelIcon = (ImageView) itemView.findViewById(R.id.hsn);

            margin = DisplayUtils.dipToPx(coverImage.getContext(),5f);
        }

        public void bind(OpusInfo info,int position,int rankBase) {
            // A fresh LayoutParams is built on each bind, replacing margins left from an earlier
            // position. Example with a 10px margin: an even index gets 20 left, 10 top, 5 right,
            // and an odd index gets 5 left, 10 top, 20 right; margin / 2 rounds down for odd
            // margins.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
            if (position%2==0) {//左侧
                layoutParams.setMargins(margin*2,margin,margin/2,0);
            } else if (position%2==1) {//右侧
                layoutParams.setMargins(margin/2,margin,margin*2,0);
            }
            itemView.setLayoutParams(layoutParams);

            String thumb = info.img;
            thumb = ImageUrlUtils.normalizeUrl(thumb);
            thumb = ImageUrlBuilder.resizeImage(thumb, "85x85");
            String gif = info.gif;
            gif = ImageUrlUtils.normalizeUrl(gif);
            String cover = ImageUrlBuilder.resizeGif(gif, "373x497");
            Glide.with(fragment).load(cover).placeholder(2131755473).into(coverImage);
            // The thumbnail is shaped by AvatarTransformation and its load is bound to the view's
            // context, while the cover load is bound to the fragment.
            Glide.with(itemView.getContext()).load(thumb).transform(new BitmapTransformation[]{new AvatarTransformation(itemView.getContext())}).placeholder(2130839624).into(thumbImage);
            likeCount.setText(formatCount(info.likes));
            viewCount.setText(formatCount(info.views));
            nickName.setText(info.nick_name);
            titleText.setText(info.title);
            if (!TextUtils.isEmpty(info.audio_id)&&!TextUtils.isEmpty(info.getSong())) {
                if (info.getLableType()==4) {
                    labelIcon.setImageResource(2130839871);
                    labelIcon.setVisibility(View.VISIBLE);
                }else if (info.getLableType()==5) {
                    labelIcon.setImageResource(2130839869);
                    labelIcon.setVisibility(View.VISIBLE);
                }else {
                    labelIcon.setVisibility(View.GONE);
                }
            }else{
                labelIcon.setVisibility(View.GONE);
                if (info.getLableType() == 3) {
                    labelIcon.setImageResource(2130838881);
                    labelIcon.setVisibility(View.VISIBLE);
                }
            }
            // Rank badges show only when rankBase is 0 and only for the first three entries; every
            // other card hides the badge view entirely.
            if (rankBase == 0) {
                rankIcon.setVisibility(View.VISIBLE);
                if (position == 0) {
                    rankIcon.setImageResource(R.drawable.d0);
                }else if (position == 1) {
                    rankIcon.setImageResource(R.drawable.d1);
                }else if (position == 2) {
                    rankIcon.setImageResource(R.drawable.d2);
                } else {
                    rankIcon.setImageResource(0);
                    rankIcon.setVisibility(View.GONE);
                }
            } else {
                rankIcon.setImageResource(0);
                rankIcon.setVisibility(View.GONE);
            }
        }
    }
}
