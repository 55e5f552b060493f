/*
 * Connects a swipe tab strip to a swipeable page view: scroll and drag callbacks from the pager go
 * to an optional PageChangeListener and move the tab indicator, while a settled page updates
 * currentPage and the selected tab. Pages come from one of two adapters chosen by useStateAdapter:
 * a FragmentStatePagerAdapter subclass, or a custom FragmentPagerAdapter that attaches and
 * detaches tagged fragments. The custom adapter batches instantiate and destroy calls into one
 * transaction begun lazily and committed in finishUpdate. resetPages drops the listener and
 * empties the active adapter's fragment list and the page view.
 */
package com.zaltatro.shortvideoplay.base;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.ViewPager;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.swipeTab.SwipeTabView;
import com.zaltatro.common.swipeTab.SwipeViewPage;

import java.util.ArrayList;

public class SwipeDelegate extends SwipeBaseDelegate implements ViewPager.OnPageChangeListener,
        SwipeTabView.OnTabClick, SwipeViewPage.OnPageClick {
    private SwipeTabView tabView;
    private SwipeViewPage viewPage;
    private boolean useStateAdapter;
    private boolean smoothScroll;
    private int currentPage;
    private PageChangeListener pageListener;
    private ListFragmentAdapter listAdapter;
    private StateFragmentAdapter stateAdapter;

    private PagerAdapter currentAdapter() {
        // Page count and clearing go through the adapter matching the current mode.
        return useStateAdapter ? stateAdapter : listAdapter;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The listener hears the raw scroll first; the tab indicator then follows the same
        // position and offset, so it tracks the finger between tabs.
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        tabView.scrollIndicator(position, positionOffset, positionOffsetPixels);
    }

    public void setCurrentPage(int position, boolean smoothScroll) {
        // Selection is reported to the listener here, reached from onPageSettled, rather than from
        // the empty onPageSelected.
        currentPage = position;
        tabView.setCurrentItem(position);
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    public void onPageSelected(int position) {
    }

    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageDragState(state);
        }
    }

    public void dispatchTabClick(int position) {
        if (pageListener != null) {
            pageListener.onTabClick(position);
        }
    }

    public boolean hasPreviousPage() {
        // currentPage changes only through setCurrentPage, so this reflects the last settled page,
        // not one mid-scroll.
        return currentPage > 0;
    }

    public boolean hasNextPage() {
        // True whenever delegate.hasMenu() is false; otherwise true unless on the last page, e.g.
        // with 3 pages it is false only at currentPage 2.
        return !delegate.hasMenu() || currentPage != currentAdapter().getCount() - 1;
    }

    public void resetPages() {
        // The listener is cleared first so no callbacks reach it while pages are removed.
        pageListener = null;
        if (useStateAdapter) {
            stateAdapter.clearFragments();
        } else {
            listAdapter.clearFragments();
        }
        viewPage.clearPages();
    }

    public void scrollToPage(int page) {
        viewPage.switchToPage(page, smoothScroll);
    }

    public void onPageSettled(int page, boolean smoothScroll) {
        // Tracking failures are swallowed so the page state still updates.
        try {
            DataCollector.getInstance().trackPageChange(this);
        } catch (Throwable ignored) {
        }
        setCurrentPage(page, smoothScroll);
    }

    public interface PageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageDragState(int state);

        void onTabClick(int position);
    }

    /**
     * Keeps each page's fragment in the FragmentManager under a tag, so a page scrolled away is
     * detached rather than removed and is reattached on return; saveState returns null, so the
     * pager keeps no adapter state.
     */
    public abstract static class FragmentPagerAdapter extends PagerAdapter {
        private FragmentManager fragmentManager;
        private FragmentTransaction curTransaction;
        private Fragment curFragment;

        @Override
        public void startUpdate(ViewGroup container) {
        }

        public Object instantiateItem(ViewGroup container, int position) {
            // One transaction is shared by all instantiate and destroy calls of a pager update
            // until finishUpdate commits it.
            if (curTransaction == null) {
                curTransaction = fragmentManager.beginTransaction();
            }
            getItemId(position);
            // Do we already have this fragment?
            String tag = getFragmentTag(position);
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            // A fragment found by tag survived an earlier detach, so it is attached instead of
            // added again; a new fragment is added into the container under the same tag so later
            // lookups find it.
            if (fragment != null) {
                curTransaction.attach(fragment);
            } else {
                fragment = createFragment(position);
                curTransaction.add(container.getId(), fragment,
                        getFragmentTag(position));
            }
            // Only the primary fragment may show its menu and be user-visible; setPrimaryItem
            // turns these on when the page becomes current.
            if (fragment != curFragment) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }
            return fragment;
        }

        protected abstract String getFragmentTag(int position);

        public void destroyItem(ViewGroup container, int position, Object object) {
            if (curTransaction == null) {
                curTransaction = fragmentManager.beginTransaction();
            }
            curTransaction.detach((Fragment) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Moves menu visibility and the user-visible hint from the old primary to the new one
            // only when they differ, so repeated calls for the same page change nothing.
            Fragment fragment = (Fragment) object;
            if (fragment != curFragment) {
                if (curFragment != null) {
                    curFragment.setMenuVisibility(false);
                    curFragment.setUserVisibleHint(false);
                }
                if (fragment != null) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }
                curFragment = fragment;
            }
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // commitAllowingStateLoss lets the commit happen even after the host saved its state;
            // executePendingTransactions applies it at once, so fragment views exist before the
            // pager checks isViewFromObject.
            if (curTransaction != null) {
                curTransaction.commitAllowingStateLoss();
                curTransaction = null;
                fragmentManager.executePendingTransactions();
            }
        }

        public abstract Fragment createFragment(int position);

        public boolean isViewFromObject(View view, Object object) {
            // A page matches when the view is the fragment's root view.
            return ((Fragment) object).getView() == view;
        }

        public Parcelable saveState() {
            return null;
        }

        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        public long getItemId(int position) {
            return position;
        }
    }

    private static class StateFragmentAdapter extends FragmentStatePagerAdapter {
        private ArrayList<AbsFrameworkFragment> fragments;

        StateFragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void clearFragments() {
            fragments.clear();
        }
    }

    private static class ListFragmentAdapter extends FragmentPagerAdapter {
        /**
         * tags runs parallel to fragments: the tag at a position names the fragment at the same
         * position.
         */
        private ArrayList<AbsFrameworkFragment> fragments;
        private ArrayList<String> tags;

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }

        @Override
        protected String getFragmentTag(int position) {
            return tags.get(position);
        }

        public void clearFragments() {
            // Only fragments is cleared; tags keeps its entries.
            fragments.clear();
        }
    }
}
