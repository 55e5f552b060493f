/*
 * Backs a RecyclerView of avatar cells, each showing an image and a capped update count, with an
 * optional trailing follow cell that shows headerCount and an image taken from headerName. The
 * items list, the showFooter flag and the header info are shared state read by getItemCount,
 * getItemViewType and both holders, and the setters refresh the whole list after changing them.
 * Item rows cast their items to FxMusicSvFocusHeadEntity, so the generic type must be that entity
 * for binding to work. Clicks on either kind of cell go to one OnItemClickListener together with
 * the adapter position.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.fanxing.util.ImageUrlBuilder;
import com.zaltatro.glide.BlurTransformation;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusHeadEntity;

import java.util.ArrayList;
import java.util.List;

public class HeadListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private List<T> items = new ArrayList<>();
	private boolean showFooter;
	private OnItemClickListener itemClickListener;
	private DelegateFragment fragment;
	/**
	 * Shown as plain text in the follow cell; positions map straight to items, so it is no row
	 * offset.
	 */
	private int headerCount;
	/**
	 * Passed through ImageUrlUtils.getFullUrl to load the follow cell's image.
	 */
	private String headerName;

	public HeadListAdapter(DelegateFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void setItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Null clears the list, leaving an empty adapter.
	 */
	public void setItems(List<T> list) {
		this.items.clear();
		if (list != null) {
			this.items.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void setHeaderInfo(int headerCount, String headerName) {
		this.headerCount = headerCount;
		this.headerName = headerName;
		notifyDataSetChanged();
	}

	public void addItems(List<T> list) {
		if (list != null && !list.isEmpty()) {
			items.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void setFooterShown(boolean show) {
		this.showFooter = show;
		notifyDataSetChanged();
	}

	public void removeItem(T model) {
		if(items != null || !items.isEmpty()){
			items.remove(model);
			notifyDataSetChanged();
		}
	}

	public List<T> getItems() {
		return items;
	}

	@Override
	public int getItemCount() {
		// With no items nothing shows, not even the footer; otherwise the footer adds one row,
		// e.g. 5 items give 6 rows.
		if (items != null && !items.isEmpty()) {
			if (showFooter) {
				return items.size() + 1;
			} else {
				return items.size();
			}
		}
		return 0;
	}

	public T getItem(int position) {
		// Out-of-range positions, including the footer's, give null.
		return position >= 0 && position < items.size() ? items.get(position) : null;
	}

	@Override
	public int getItemViewType(int position) {
		if (!showFooter) {
			return 1;
		}
		// The footer is the row at index items.size(), one past the last item; every other row is
		// an item.
		if (position == 0) {
			return 1;
		} else if (position == items.size()) {
			return 2;
		} else {
			return 1;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Both types inflate the same layout; FollowHolder rearranges its views in its constructor
		// to become the follow cell.
		return viewType == 1 ? new HeadHolder(View.inflate(parent.getContext(), R.layout.au, null)) : new FollowHolder(
				View.inflate(parent.getContext(), R.layout.au, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		int viewType = getItemViewType(position);
		if (viewType == 1) {
			// T must be FxMusicSvFocusHeadEntity here, or this cast fails when the row binds.
			FxMusicSvFocusHeadEntity entity = (FxMusicSvFocusHeadEntity)items.get(position);
			if(entity != null){
				HeadHolder headHolder = (HeadHolder) holder;
				headHolder.bindHead(entity);
			}
		} else if (viewType == 2) {
			FollowHolder followHolder = (FollowHolder) holder;
			followHolder.bindFollow();
		}
	}

	public class FollowHolder extends RecyclerView.ViewHolder {
		ImageView avatar;
		TextView countVisibleText;
		TextView countText;
		TextView statusText;
		ImageView actionIcon;

		public FollowHolder(View itemView) {
			super(itemView);
			avatar = (ImageView) itemView.findViewById(2131895364);
			// The follow cell's fixed look is set up once here: avatar cleared, update text
			// hidden, count, status text and action icon shown.
			avatar.setImageResource(0);
			countVisibleText = (TextView) itemView.findViewById(R.id.ey);
			countVisibleText.setVisibility(View.GONE);
			countText = (TextView) itemView.findViewById(R.id.ew);
			countText.setVisibility(View.VISIBLE);
			statusText = (TextView) itemView.findViewById(R.id.ex);
			statusText.setText("关注中");
			statusText.setVisibility(View.VISIBLE);
			actionIcon = (ImageView) itemView.findViewById(R.id.ev);
			actionIcon.setVisibility(View.VISIBLE);

		}

		public void bindFollow() {
			// Written on each bind, so the cell reflects the latest setHeaderInfo.
			countText.setText(headerCount + "");
			itemView.setOnClickListener(new View.OnClickListener() {
				public void handleClick(View v) {
					if (itemClickListener != null) {
						// The position is read at click time, so the footer reports items.size().
						itemClickListener.onItemClick(v, getAdapterPosition());
					}
				}

				@Override
				public void onClick(View v) {
					try {
						DataCollector.getInstance().trackClick(v);
					} catch (Throwable e) {
						// click statistics must not block the click itself
					}
					handleClick(v);
				}
			});
			// Without items the image load is skipped.
			if (items == null || items.isEmpty()) {
				return;
			}
			String url = ImageUrlBuilder.withSize(ImageUrlUtils.getFullUrl(headerName), "85x85");
			com.bumptech.glide.Glide.with(fragment).load(url).asBitmap()
					.transform(new BlurTransformation(avatar.getContext()))
					.placeholder(2130840755).into(avatar);
		}
	}

	public class HeadHolder extends RecyclerView.ViewHolder {
		ImageView avatar;
		TextView updateText;

		public HeadHolder(View itemView) {
			super(itemView);
			avatar = (ImageView) itemView.findViewById(2131895364);
			updateText = (TextView) itemView.findViewById(R.id.ey);
		}

		public void bindHead(FxMusicSvFocusHeadEntity entity) {
			String url = ImageUrlBuilder.withSize(ImageUrlUtils.getFullUrl(entity.img), "85x85");
			com.bumptech.glide.Glide.with(fragment).load(url).asBitmap()
					.transform(new BlurTransformation(avatar.getContext()))
					.placeholder(2130840755).into(avatar);
			int count = entity.count;
			// Counts above 99 are capped in the label: 150 shows as "99+" with the suffix, 7 as
			// "7" with it.
			String countText = count > 99 ? "99+" : count + "";
			updateText.setText(countText + "更新");
			itemView.setOnClickListener(new View.OnClickListener() {
				public void handleClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(v, getAdapterPosition());
					}
				}

				@Override
				public void onClick(View v) {
					try {
						DataCollector.getInstance().trackClick(v);
					} catch (Throwable e) {
						// click statistics must not block the click itself
					}
					handleClick(v);
				}
			});
		}
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

}
