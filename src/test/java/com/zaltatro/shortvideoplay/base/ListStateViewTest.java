/*
 * Exercises ListStateView, a list overlay that switches between a loading panel, a message panel
 * and fully hidden, under a Robolectric application context. Each test builds a fresh view through
 * newStateView, which also captures the content and loading panels from the view's root and counts
 * onRetry calls in retries. The tests then fire the error callbacks and read back visibilities and
 * texts.
 */
package com.zaltatro.shortvideoplay.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.zaltatro.common.widget.listview.PullToRefreshListView;
import com.zaltatro.shortvideoplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ListStateViewTest {
    /**
     * Counts calls to the anonymous subclass's onRetry; it starts at zero in each test because
     * JUnit builds a new test instance for every test method.
     */
    private int retries;
    private View content;
    private View loading;

    private ListStateView<String> newStateView() {
        Context context = RuntimeEnvironment.getApplication();
        ListStateView<String> stateView = new ListStateView<String>(context, new PullToRefreshListView(context)) {
            @Override
            public void onRetry() {
                retries++;
            }
        };
        // The panels are looked up from the retry button's root view, so the overlay's views must
        // already exist when the constructor returns; content and loading are overwritten on every
        // call.
        View root = (View) stateView.getRetryButton().getRootView();
        content = root.findViewById(R.id.list_state_content);
        loading = root.findViewById(R.id.list_state_loading);
        return stateView;
    }

    @Test
    public void emptyListShowsFailureAndIconTapRetries() {
        ListStateView<String> stateView = newStateView();
        // A newly built state view starts out in the loading state.
        assertEquals(View.VISIBLE, loading.getVisibility());

        stateView.onLoadError();
        assertEquals("加载失败，轻触屏幕重试", stateView.getMessageText().getText().toString());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, stateView.getRetryButton().getVisibility());

        // The retry comes from tapping the icon inside the content panel, because the retry button
        // itself is gone; the tap also switches the overlay back to loading.
        content.findViewById(R.id.list_state_icon).performClick();
        assertEquals(1, retries);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, content.getVisibility());

        // A second error after the retry replaces the failure text with the no-network string
        // resource.
        stateView.onNoDataError();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.state_no_network),
                stateView.getMessageText().getText().toString());
    }

    @Test
    public void withItemsErrorsOnlyToastAndOverlayHides() {
        ListStateView<String> stateView = newStateView();
        // Once the list holds an item, an error is reported only as a toast and the overlay stays
        // hidden.
        stateView.setItems(Collections.singletonList("video"));

        stateView.onNoMoreData();
        assertEquals("暂时没有新内容了", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, content.getVisibility());

        // With items present, refreshState keeps both the content and the loading panels gone.
        stateView.refreshState();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
    }
}
