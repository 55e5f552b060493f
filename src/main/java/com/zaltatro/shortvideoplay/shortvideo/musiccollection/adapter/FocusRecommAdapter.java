/*
 * Feeds a RecyclerView grid of recommended users to follow, always led by a header row at position
 * 0, followed by either the user rows or a single status row (empty, error or loading), with an
 * optional end row after the users. The flags showEmpty, showError, showLoadMore and showEnd are
 * the shared state that getItemCount, getItemViewType and the grid span lookup all read. Each
 * setter that raises one of the first three clears the other two, so at most one status row
 * exists. User-row clicks and retries go out to an ItemActionListener. Follow changes come back in
 * through updateFollowing, which then reports whether any user is still followed.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.skinpro.color.SkinColorKeys2;
import com.zaltatro.common.skinpro.manager.SkinManager;
import com.zaltatro.common.userCenter.wid.SkinSelectorTextView;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.widget.HTCLinearLayout;
import com.zaltatro.fanxing.FanxingBootstrap;
import com.zaltatro.fanxing.shortvideo.ShortVideoHelper;
import com.zaltatro.fanxing.skin.SkinBackgroundFactory;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.fanxing.util.ImageUrlBuilder;
import com.zaltatro.glide.BlurTransformation;
import com.zaltatro.ktv.framework.common.utils.CollectionUtils;
import com.zaltatro.shortvideo.util.DrawableBuilder;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusRecommEntity;

import java.util.ArrayList;
import java.util.List;

public class FocusRecommAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private DelegateFragment fragment;
	private LayoutInflater inflater;
	private ArrayList<FxMusicSvFocusRecommEntity> entities;
	private boolean showEmpty = false;
	private boolean showError = false;
	private boolean showLoadMore = false;
	private boolean showEnd = false;
	/**
	 * Rows before the first user: adapter position p maps to entity index p - headerCount, so
	 * position 1 is entity 0.
	 */
	private int headerCount = 1;
	private ItemActionListener listener;
	/**
	 * Code stored with an error; onBindViewHolder treats -1 as a retryable failure and other
	 * values at or below zero as a maintenance state, but only when the network is up.
	 */
	private int loadState;
	private String errorMessage;
	/**
	 * Shown in the header as a bracketed count; the header hides it when the value is zero or
	 * below.
	 */
	private int recommendCount;
	/**
	 * Shared by every FocusUserHolder and built lazily by the first one, so all avatar containers
	 * reuse one rounded, stroked drawable.
	 */
	private Drawable avatarBackground;

	public FocusRecommAdapter(DelegateFragment fragment) {
		super();
		this.context = fragment.getActivity();
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(context);
		this.entities = new ArrayList<FxMusicSvFocusRecommEntity>();
	}

	public boolean isEmptyShown() {
		return showEmpty;
	}

	/**
	 * Clears the loading and error flags so only the empty row can show; no notify happens here,
	 * so the view changes on the next refresh.
	 */
	public void setEmptyShown(boolean showEmpty) {
		this.showEmpty = showEmpty;
		this.showLoadMore = false;
		this.showError = false;
	}

	/**
	 * loadState is kept next to the flag because onBindViewHolder reads it to choose the error
	 * row's text, icon and clickability.
	 */
	public void setErrorState(boolean showError, int loadState, String msg) {
		this.showError = showError;
		this.showLoadMore = false;
		this.showEmpty = false;
		this.loadState = loadState;
		this.errorMessage = msg;
	}

	/**
	 * Like the other status setters this makes no notify call; the row count changes only after
	 * the next refresh.
	 */
	public void setLoadingMore(boolean showLoadMore) {
		this.showLoadMore = showLoadMore;
		this.showError = false;
		this.showEmpty = false;
	}

	public void setEndShown(boolean isEnd) {
		// Notifies only on a real change, so repeated calls with the same value cause no rebind.
		if (this.showEnd != isEnd) {
			this.showEnd = isEnd;
			notifyDataSetChanged();
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		// Only a grid gets the lookup: header, status and end rows span the full width while user
		// rows take one cell each.
		if (layoutManager instanceof GridLayoutManager) {
			final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
			final int spanCount = gridLayoutManager.getSpanCount();
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// Example: with a span count of 3, position 0 (header) returns 3 and each user
					// row returns 1, so three users share a line.
					switch (getItemViewType(position)) {
					case 3: // EMPTY
					case 4: // LOADING
					case 2: // ERROR
					case 5:
					case 6:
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
		// The header holds position 0 even when a status row is shown.
		if (position == 0) {
			return 6;
		} else if (showEnd && position == getEntityCount() + headerCount) {
			return 5;
		} else if (showEmpty) {
			return 3;
		} else if (showError) {
			return 2;
		} else if (showLoadMore) {
			return 4;
		} else {
			return 1;
		}
	}

	/**
	 * A null list leaves data and flags untouched and returns false; otherwise the list replaces
	 * the users and every status flag resets. True comes back only when showEmptyView is set and
	 * the new list is empty, which also switches on the empty row.
	 */
	public boolean setEntities(List<FxMusicSvFocusRecommEntity> list, boolean showEmptyView) {
		boolean isEmpty = false;
		if (list != null) {
			entities.clear();
			entities.addAll(list);
			this.showEmpty = false;
			this.showError = false;
			this.showLoadMore = false;
			if (showEmptyView && CollectionUtils.isEmpty(entities)) {
				setEmptyShown(true);
				isEmpty = true;
			}
			notifyDataSetChanged();
		}
		return isEmpty;
	}
	/**
	 * Marks only the first user with the matching id, refreshes, then scans every user so the
	 * listener learns whether at least one is still followed; with no users nothing changes and
	 * the listener is not called.
	 */
	public void updateFollowing(boolean isFollowed, long userId) {
		if(entities != null && !entities.isEmpty()) {
			for(int i=0;i<entities.size();i++){
				FxMusicSvFocusRecommEntity entity=entities.get(i);
				if(entity.getUser_id() == userId){
					entity.setFollowing(isFollowed);
					break;
				}
			}
			notifyDataSetChanged();
			boolean focusState = false;
			for(int i=0;i<entities.size();i++){
				if(entities.get(i).isFollowing()){
					focusState = true;
					break;
				}
			}
			if(listener != null){
				listener.onFollowChanged(focusState);
			}
		}
		
	}

	public void appendEntities(List<FxMusicSvFocusRecommEntity> list) {
		// Null or empty lists are ignored, avoiding a needless full refresh.
		if (list != null && !list.isEmpty()) {
			this.entities.addAll(list);
			notifyDataSetChanged();
		}
	}

	public ArrayList<FxMusicSvFocusRecommEntity> getEntities() {
		return entities;
	}

	public int getEntityCount() {
		return entities.size();
	}

	/**
	 * Turns an adapter position into an entity index and clamps it into range, so position 0 (the
	 * header) yields the first user and positions past the end yield the last; null only when
	 * there are no users.
	 */
	public FxMusicSvFocusRecommEntity getEntity(int position) {
		position = position - headerCount;
		if (position < 0) {
			position = 0;
		} else if (position >= getEntityCount()) {
			position = getEntityCount() - 1;
		}
		return position >= 0 && position < getEntityCount() ? entities.get(position) : null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Each type from getItemViewType has its own holder; every other type, which is 1 in
		// practice, becomes a user cell.
		if (viewType == 6) {
			return new RecommendHeaderHolder(inflater.inflate(2130969447, parent, false));
		} else if (viewType == 3) {
			return new EmptyHolder(inflater.inflate(2130969445, parent, false));
		} else if (viewType == 2) {
			return new ErrorHolder(inflater.inflate(2130969452, parent, false));
		} else if (viewType == 4) {
			return new LoadingHolder(inflater.inflate(2130969451, parent, false));
		} else if (viewType == 5) {
			return new EndHolder(inflater.inflate(2130969448, parent, false));
		} else {
			return new FocusUserHolder(inflater.inflate(R.layout.z, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) == 3) {
			EmptyHolder emptyHolder = (EmptyHolder) holder;
			emptyHolder.bindEmpty();
		} else if (getItemViewType(position) == 2) {
			ErrorHolder errorHolder = (ErrorHolder) holder;
			// The listener is attached before the state check so the maintenance branch below can
			// remove it again.
			errorHolder.icon.setOnClickListener(new View.OnClickListener() {
				public void handleClick(View v) {
					if (listener != null) {
						listener.onRetry();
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
			// With the network up and loadState at or below zero, -1 keeps the icon clickable for
			// retry while other values show a maintenance text and drop the icon's listener;
			// otherwise a general failure text with a different icon is shown and the icon stays
			// clickable.
			if (DisplayUtil.isNetworkAvailable(errorHolder.itemView.getContext()) && loadState <= 0) {

				if (loadState == -1) {
					errorHolder.messageView.setText("加载失败，点击图标重试");
					errorHolder.icon.setImageResource(2130838937);
				} else {
					errorHolder.messageView.setText("模块维护中，请稍后再访问");
					errorHolder.icon.setImageResource(2130838937);
					errorHolder.icon.setOnClickListener(null);
				}
			} else {
				errorHolder.messageView.setText("加载失败，轻触屏幕重试");
				errorHolder.icon.setImageResource(2130840714);
			}
			// The retry button is visible only when recording is enabled, but its listener is
			// attached either way.
			errorHolder.retryButton.setVisibility(ShortVideoHelper.getInstance().isRecordEnabled() ? View.VISIBLE : View.GONE);
			errorHolder.retryButton.setOnClickListener(new View.OnClickListener() {
				public void handleClick(View v) {
					if (listener != null) {
						listener.onRetry();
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
		} else if (holder != null && holder instanceof FocusUserHolder) {
			// User rows bind with the zero-based entity index, which picks the column margins in
			// bind.
			FxMusicSvFocusRecommEntity entity = getEntity(position);
			FocusUserHolder itemHolder = (FocusUserHolder) holder;
			itemHolder.bind(entity, position - headerCount);
		} else if (holder != null && holder instanceof RecommendHeaderHolder) {
			RecommendHeaderHolder itemHolder = (RecommendHeaderHolder) holder;
			itemHolder.bindCount();
		}
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id names a slot in the list rather than a particular user.
		return position;
	}

	@Override
	public int getItemCount() {
		// Any status flag collapses the list to the header plus one row, hiding users and the end
		// row; e.g. 6 users with showEnd give 8 rows, while loading gives 2.
		if (!showEmpty && !showError && !showLoadMore) {
			if (showEnd) {
				return getEntityCount() + headerCount + 1;
			} else {
				return getEntityCount() + headerCount;
			}
		}
		return headerCount + 1;
	}

	public void setListener(ItemActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Callbacks raised from row clicks and from updateFollowing; each call site skips them when no
	 * listener is set.
	 */
	public interface ItemActionListener {
		void onAvatarClick(FxMusicSvFocusRecommEntity entity);

		void onFollowClick(FxMusicSvFocusRecommEntity entity);

		void onFollowChanged(boolean hasFollow);

		void onRetry();
	}

	private class FocusUserHolder extends RecyclerView.ViewHolder {
		ImageView avatar;
		TextView nameView;
		TextView levelView;
		ImageView starIcon;
		SkinSelectorTextView followButton;
		private int padding;
		HTCLinearLayout followBackground;

		public FocusUserHolder(View itemView) {
			super(itemView);
			View container = itemView.findViewById(R.id.aw);
			// View.setBackground needs API 16, so older devices keep the layout's own background;
			// a failure while building the drawable is only logged.
			if (Build.VERSION.SDK_INT >= 16) {
				try {
					if (avatarBackground == null) {
						avatarBackground = new DrawableBuilder()
								.setRadius(DisplayUtil.dip2px(KGCommonApplication.getContext(), 3.0f))
								.setStroke(DisplayUtil.dip2px(KGCommonApplication.getContext(), 0.5f),
										SkinManager.getInstance().getColor(SkinColorKeys2.STROKE))
								.build();
					}

					container.setBackground(avatarBackground);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			avatar = (ImageView) itemView.findViewById(R.id.ax);
			nameView = (TextView) itemView.findViewById(R.id.az);
			levelView = (TextView) itemView.findViewById(R.id.b0);
			starIcon = (ImageView) itemView.findViewById(R.id.ay);
			followButton = (SkinSelectorTextView) itemView.findViewById(R.id.b2);
			followBackground = (HTCLinearLayout) itemView.findViewById(R.id.b1);
			// Base margin unit of 5dp for the column spacing set in bind.
			this.padding = DisplayUtils.dip2px(context, 5.0f);
		}

		public void bind(final FxMusicSvFocusRecommEntity entity, int pos) {
			RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) this.itemView.getLayoutParams();

			// Three columns: the first gets a double left margin, the middle equal side margins,
			// the last a double right margin; e.g. entity 4 gives 4 % 3 == 1 and takes the middle
			// margins.
			if (pos % 3 == 0) {
				layoutParams.setMargins(this.padding * 2, this.padding, 0, 0);
			} else if (pos % 3 == 1) {
				layoutParams.setMargins(this.padding, this.padding, this.padding, 0);
			} else if (pos % 3 == 2) {
				layoutParams.setMargins(0, this.padding, this.padding * 2, 0);
			}

			// Reassigning the params makes a recycled view lay out again with the margins of its
			// new column.
			this.itemView.setLayoutParams(layoutParams);

			String url = ImageUrlBuilder.withSize(ImageUrlUtils.getFullUrl(entity.getImg()), "85x85");

			// Loads an 85x85 version of the image as a blurred bitmap, showing a placeholder until
			// it arrives.
			com.bumptech.glide.Glide.with(fragment).load(url).asBitmap()
					.transform(new BlurTransformation(avatar.getContext()))
					.placeholder(2130840755).into(avatar);
			nameView.setText(entity.getNick_name());
			// Star status wins over is_star, and only the former shows the star icon; with neither
			// set the level text is cleared so a recycled row keeps no old label.
			if (entity.getStar_status() == 1) {
				levelView.setText("认证歌手");
				starIcon.setVisibility(View.VISIBLE);
			} else if (entity.getIs_star() == 1) {
				levelView.setText("主播");
				starIcon.setVisibility(View.GONE);
			} else {
				levelView.setText(null);
				starIcon.setVisibility(View.GONE);
			}
			// Both branches set a selector type and a background, so a rebound row never keeps the
			// previous user's follow look.
			if (entity.isFollowing()) {
				followButton.setCurrType(7);
				followBackground.setBackgroundDrawable(SkinBackgroundFactory.createBackground(context,
						SkinColorKeys2.BUTTON_BACKGROUND, false));
			} else {
				followButton.setCurrType(2);
				followBackground.setBackgroundDrawable(SkinBackgroundFactory.createDefaultBackground(context,
						SkinColorKeys2.BUTTON_BACKGROUND));

			}
			// The entity is captured on each bind, so a recycled row reports the user it shows
			// now.
			followButton.setOnClickListener(new View.OnClickListener() {
				public void handleClick(View v) {
					if (listener != null) {
						listener.onFollowClick(entity);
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
			avatar.setOnClickListener(new View.OnClickListener() {
				public void handleClick(View v) {
					if (listener != null) {
						listener.onAvatarClick(entity);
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

	class EmptyHolder extends RecyclerView.ViewHolder {
		private ImageView icon;
		private TextView textView;

		public EmptyHolder(View itemView) {
			super(itemView);
			icon = (ImageView) itemView.findViewById(2131895283);
			textView = (TextView) itemView.findViewById(2131895284);
		}

		void bindEmpty() {
			// With recording enabled the icon shows with a configured text, falling back to a
			// built-in string when that text is empty; otherwise the icon is hidden and a fixed
			// message shown.
			if (ShortVideoHelper.getInstance().isRecordEnabled()) {
				icon.setVisibility(View.VISIBLE);
				String emptyString = FanxingBootstrap.getString("dk_sv_musiccollection_empty_record_txt");
				textView.setText(TextUtils.isEmpty(emptyString) ? "拍第一个音乐短视频\n下一个火的就是你！" : emptyString);
				icon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			} else {
				icon.setVisibility(View.GONE);
				textView.setText("暂时没有人用这首歌拍摄短视频");
			}
		}

	}

	class LoadingHolder extends RecyclerView.ViewHolder {

		public LoadingHolder(View itemView) {
			super(itemView);
		}
	}

	class ErrorHolder extends RecyclerView.ViewHolder {
		private ImageView icon;
		private TextView messageView;
		private TextView retryButton;

		public ErrorHolder(View itemView) {
			super(itemView);
			icon = (ImageView) itemView.findViewById(2131891362);
			messageView = (TextView) itemView.findViewById(2131891363);
			retryButton = (TextView) itemView.findViewById(2131887835);
		}
	}

	class EndHolder extends RecyclerView.ViewHolder {

		public EndHolder(View itemView) {
			super(itemView);
		}
	}

	class RecommendHeaderHolder extends RecyclerView.ViewHolder {
		private TextView title;
		private TextView countView;

		public RecommendHeaderHolder(View itemView) {
			super(itemView);
			title = (TextView) itemView.findViewById(2131895286);
			// The title never changes, so it is set once when the holder is created rather than on
			// each bind.
			title.setText("推荐关注");
			countView = (TextView) itemView.findViewById(2131895287);
		}

		public void bindCount() {
			// A positive count shows in brackets, e.g. 12 becomes "(12)"; zero or less hides the
			// view.
			if (recommendCount > 0) {
				countView.setText("(" + recommendCount + ")");
				countView.setVisibility(View.VISIBLE);
			} else {
				countView.setVisibility(View.GONE);
			}
		}
	}
}
