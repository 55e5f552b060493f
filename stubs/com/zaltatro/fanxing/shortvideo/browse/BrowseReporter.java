/* Stand-in for the host app's browse-depth reporter (statistics): records nothing. */
package com.zaltatro.fanxing.shortvideo.browse;

import android.support.v7.widget.StaggeredGridLayoutManager;

import com.zaltatro.fanxing.shortvideo.entity.BrowesDepthEntity;

import java.util.List;

public class BrowseReporter {

    public interface BrowseDataProvider<T> {
        int[] getBrowseRange();

        boolean isPageInvalid();

        BrowesDepthEntity createEntity(T data, int refreshType);

        List<BrowesDepthEntity> createEntities(T data, int refreshType, int index, int size);
    }

    public BrowseReporter(String event, BrowseDataProvider<?> provider) {
    }

    public void report(List<?> data) {
    }

    public void release() {
    }

    public static int findFirstVisiblePosition(StaggeredGridLayoutManager manager) {
        int[] p = manager.findFirstVisibleItemPositions(null);
        return p.length == 0 ? -1 : p[0];
    }

    public static int findLastVisiblePosition(StaggeredGridLayoutManager manager) {
        int[] p = manager.findLastVisibleItemPositions(null);
        int last = -1;
        for (int i : p) {
            last = Math.max(last, i);
        }
        return last;
    }

    public void reset() {
    }

    public void startTracking(List<?> data, long delayMs) {
    }

    public void reportDelayed(List<?> data, long delayMs) {
        startTracking(data, delayMs);
    }
}
