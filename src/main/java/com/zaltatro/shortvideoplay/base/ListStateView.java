/*
 * Drives the empty view of a pull-to-refresh list through a loading state and several message
 * states, and picks between an in-view message and a toast by whether the held item list is empty.
 * The constructor inflates the empty layout, attaches it to the list, looks up its child views and
 * starts in the loading state; only after that are the click listeners bound, because they need
 * the icon and retry button already found. Every message state stores a text and a drawable in
 * fields and then calls updateViews, which hides loading and pushes them into the views.
 * Subclasses supply onRetry, which runs after the view has switched back to loading.
 */
package com.zaltatro.shortvideoplay.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.ImageViewCompat;
import com.zaltatro.common.widget.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public abstract class ListStateView<T> {
    private View loadingView;
    private ImageViewCompat icon;
    private TextView messageText;
    private Context context;
    private View contentView;
    private View emptyView;
    private String message;
    /**
     * Gates updateViews: while true, each message state makes the content area visible and fills
     * it.
     */
    private boolean showContent = true;
    private Drawable iconDrawable;
    private TextView retryButton;
    /**
     * Starts as an empty list, so the view counts as empty until setItems is called; a null list
     * set later also counts as empty.
     */
    private List<T> items = new ArrayList<>();

    /**
     * With a null list view nothing is inflated and the view fields stay null, so the show and
     * state methods need a non-null list view here.
     */
    public ListStateView(Context context, PullToRefreshListView listView) {
        this.context = context;
        if (listView != null) {
            setupEmptyView(true, listView, null);
            bindClickListeners();
        }
    }

    private void bindClickListeners() {
        // Each click is first reported to DataCollector, with any Throwable swallowed, so a
        // tracking failure cannot stop the retry.
        icon.setOnClickListener(new View.OnClickListener() {
            public void handleClick(View view) {
                // Tapping the icon retries only while the retry button is hidden.
                if (retryButton.getVisibility() != View.VISIBLE) {
                    showLoading();
                    onRetry();
                }
            }

            @Override
            public void onClick(View view) {
                try {
                    DataCollector.getInstance().trackClick(view);
                } catch (Throwable ex) {
                }
                handleClick(view);
            }
        });
        // Unlike the icon, the retry button retries on every tap, whatever its own visibility.
        retryButton.setOnClickListener(new View.OnClickListener() {
            public void handleClick(View view) {
                showLoading();
                onRetry();
            }

            @Override
            public void onClick(View view) {
                try {
                    DataCollector.getInstance().trackClick(view);
                } catch (Throwable ex) {
                }
                handleClick(view);
            }
        });
    }

    /**
     * With first true a new layout is inflated and registered as the list's empty view; with false
     * emptyView2 is adopted. The lookups run only while emptyView is null, so a second call just
     * returns the view to loading.
     */
    private void setupEmptyView(boolean first, PullToRefreshListView listView,
                                View emptyView2) {
        if (emptyView == null) {
            if (first) {
                emptyView = LayoutInflater.from(context).inflate(
                        2130969396, null);
                listView.setEmptyView(emptyView);
            } else {
                emptyView = emptyView2;
            }
            contentView = emptyView.findViewById(2131887881);
            messageText = (TextView) contentView
                    .findViewById(2131887842);
            icon = (ImageViewCompat) contentView
                    .findViewById(2131887841);
            loadingView = emptyView.findViewById(2131887880);
            retryButton = (TextView) emptyView
                    .findViewById(2131887835);
        }
        showLoading();
    }

    public abstract void onRetry();

    public void setItems(List<T> items) {
        this.items = items;
    }

    private boolean isEmpty() {
        // Both a null list and a list of size zero count as empty.
        return (items == null || items.size() <= 0);
    }

    public void showLoading() {
        // The loading view replaces the message area.
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    public void onLoadError() {
        // Empty list: the message and icon replace the list. Non-empty list: the rows stay visible
        // and only a toast with the same text appears.
        if (isEmpty()) {
            showLoadFailed();
        } else {
            ToastUtil.show(context, "加载失败，轻触屏幕重试");
        }
    }

    public void showEmptyHint() {
        if (isEmpty()) {
            showNoContent();
        }
    }

    public void showMessageIfEmpty(String text, Drawable drawable) {
        if (isEmpty()) {
            showMessage(text, drawable);
        }
    }

    public void onNoMoreData() {
        if (isEmpty()) {
            showNoNewContent();
        } else {
            ToastUtil.show(context, "暂时没有新内容了");
        }
    }

    public void onRefreshError() {
        if (isEmpty()) {
            showLoadError();
        } else {
            ToastUtil.show(context, "加载失败，轻触屏幕重试");
        }
    }

    public void onNoDataError() {
        // One string resource serves both the in-view message and the toast.
        if (isEmpty()) {
            showNoNetwork();
        } else {
            ToastUtil.show(context, context
                    .getString(2131428635));
        }
    }

    private void showLoadFailed() {
        message = "加载失败，轻触屏幕重试";
        iconDrawable = getResources().getDrawable(2130840714);
        retryButton.setVisibility(View.GONE);
        updateViews();
    }

    private void showNoContent() {
        showMessage("暂时没有新内容了", getResources().getDrawable(
                2130838937));
    }

    /**
     * Every message state hides the retry button, so afterwards taps on the icon pass the check in
     * bindClickListeners and trigger a retry.
     */
    private void showMessage(String text, Drawable drawable) {
        message = text;
        iconDrawable = drawable;
        retryButton.setVisibility(View.GONE);
        updateViews();
    }

    private void showNoNewContent() {
        message = "暂时没有新内容了";
        iconDrawable = getResources().getDrawable(
                2130838937);
        retryButton.setVisibility(View.GONE);
        updateViews();
    }

    private void showLoadError() {
        message = "加载失败，轻触屏幕重试";
        retryButton.setVisibility(View.GONE);
        iconDrawable = getResources().getDrawable(
                2130840714);
        updateViews();
    }

    private void showNoNetwork() {
        message = getString(2131428635);
        retryButton.setVisibility(View.GONE);
        iconDrawable = getResources().getDrawable(
                2130839811);
        updateViews();
    }

    private void updateViews() {
        // A null drawable hides the icon instead of showing an empty image; the text is set even
        // when null.
        loadingView.setVisibility(View.GONE);
        if (showContent) {
            contentView.setVisibility(View.VISIBLE);
            if (iconDrawable == null) {
                icon.setVisibility(View.GONE);
            } else {
                icon.setImageDrawable(iconDrawable);
                icon.setVisibility(View.VISIBLE);
            }
            messageText.setText(message);
        }
    }

    public void setMessageColor(int color) {
        // messageText stays null when the object was built without a list view, hence the check.
        if (messageText != null) {
            messageText.setTextColor(color);
        }
    }

    public void refreshState() {
        // With items present both the loading and message areas are hidden, so only the list rows
        // show; the visibility checks skip redundant setVisibility calls.
        if (isEmpty()) {
            showEmptyHint();
        } else {
            if (contentView.getVisibility() != View.GONE) {
                contentView.setVisibility(View.GONE);
            }
            if (loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    public TextView getMessageText() {
        return messageText;
    }

    public View getRetryButton() {
        return retryButton;
    }

    private String getString(int resId) {
        return context.getString(resId);
    }

    private Resources getResources() {
        return context.getResources();
    }
}
