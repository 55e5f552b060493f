/* Stand-in for the host app's swipe page delegate: its pager adapter over a fixed list of fragments. */
package com.zaltatro.android.common.delegate;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SwipeDelegate {

    public static class FragmentAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private int currentPosition;

        public FragmentAdapter(Activity activity, FragmentManager fm) {
            super(fm);
        }

        public void setRetainFragments(boolean retain) {
        }

        public void setFragments(List<? extends Fragment> list, List<String> tags, int current) {
            fragments.clear();
            fragments.addAll(list);
            currentPosition = current;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void setCurrentPosition(int position) {
            currentPosition = position;
        }

        public void onPageSelected(int position) {
            currentPosition = position;
        }
    }

    /** The pager adapter under the name the music page uses. */
    public static class ViewPagerAdapter extends FragmentAdapter {
        public ViewPagerAdapter(Activity activity, FragmentManager fm) {
            super(activity, fm);
        }

        public void setKeepAlive(boolean keep) {
            setRetainFragments(keep);
        }

        public void setData(List<? extends Fragment> list, List<String> tags, int current) {
            setFragments(list, tags, current);
        }

        public void notifyPageSelected(int position) {
            onPageSelected(position);
        }
    }
}
