/* Stand-in for the host app's page view: the support ViewPager, with the host's page listener
   (which also hears when a page has settled). */
package com.zaltatro.common.base;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends android.support.v4.view.ViewPager {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);

        void onPageSettled(int position, boolean smoothScroll);
    }

    private boolean smooth;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        smooth = smoothScroll;
        super.setCurrentItem(item, smoothScroll);
    }

    /** Forwards the pager's events; a selected page is reported settled with the last scroll mode. */
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        super.setOnPageChangeListener(listener == null ? null : new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                listener.onPageScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
                listener.onPageSettled(position, smooth);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    /** The host's page listener under its short names: scrolled, selected, state, settled. */
    public interface e {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void b_(int position);

        void aj_(int state);

        void a(int position, boolean smoothScroll);
    }

    public void setOnPageChangeListener(final e listener) {
        setOnPageChangeListener(new OnPageChangeListener() {
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                listener.a(position, offset, offsetPixels);
            }

            public void onPageSelected(int position) {
                listener.b_(position);
            }

            public void onPageScrollStateChanged(int state) {
                listener.aj_(state);
            }

            public void onPageSettled(int position, boolean smoothScroll) {
                listener.a(position, smoothScroll);
            }
        });
    }
}
