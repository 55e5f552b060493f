/*
 * Pages fragments for a ViewPager, keeping one live fragment per position and, for pages that
 * scrolled away, their saved instance state so they return as they were. Adds and removals from
 * instantiateItem and destroyItem are gathered in a single FragmentTransaction and committed in
 * finishUpdate, which also runs it immediately. Two lists indexed by position, fragments and
 * savedStates, are padded with nulls as needed and shared between item creation, removal,
 * saveState and restoreState. Subclasses only supply getItem.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.util.FanxingLog;

import java.util.ArrayList;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Opened lazily by the first instantiateItem or destroyItem of an update pass and cleared
     * again in finishUpdate.
     */
    private FragmentTransaction currentTransaction = null;

    /**
     * Slot i holds the state saved when page i was destroyed, or null.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Fragment currentPrimaryItem = null;

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
    }

    /**
     * Relies on instantiateItem tagging each fragment "fragment" + position; gives null until the
     * transaction adding it has run.
     */
    public Fragment findFragment(int position) {
        return fragmentManager != null ? this.fragmentManager.findFragmentByTag("fragment" + position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment;
        // Returns a fragment already live at this position instead of creating a second one.
        if (this.fragments.size() > position && position >= 0) {
            fragment = (Fragment) this.fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }

        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }

        fragment = this.getItem(position);
        FanxingLog.debug("FragmentStatePagerAdapter", "Adding item #" + position + ": f=" + fragment);
        // A page that was destroyed earlier gets its saved state back before it is added.
        if (this.savedStates.size() > position && position >= 0) {
            Fragment.SavedState fss = (Fragment.SavedState) this.savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }

        // Pads with nulls so set(position) is valid: size 2 and position 4 adds three nulls.
        while (this.fragments.size() <= position) {
            this.fragments.add(null);
        }

        // New pages start hidden; setPrimaryItem later marks the current page visible.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        this.fragments.set(position, fragment);
        this.currentTransaction.add(container.getId(), fragment, "fragment" + position);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }

        FanxingLog.debug("FragmentStatePagerAdapter", "Removing item #" + position + ": f=" + object + " v=" + ((Fragment) object).getView());

        while (this.savedStates.size() <= position) {
            this.savedStates.add(null);
        }

        // Only an added fragment has state to save; otherwise null is stored so stale state is not
        // reapplied later.
        this.savedStates.set(position, fragment.isAdded() ? this.fragmentManager.saveFragmentInstanceState(fragment) : null);
        this.fragments.set(position, null);
        this.currentTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only when the primary page changes, so repeated calls while scrolling do nothing.
        if (fragment != this.currentPrimaryItem) {
            if (this.currentPrimaryItem != null) {
                this.currentPrimaryItem.setMenuVisibility(false);
                this.currentPrimaryItem.setUserVisibleHint(false);
            }

            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }

            this.currentPrimaryItem = fragment;
        }

    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.currentTransaction != null) {
            // Allowing state loss keeps a commit after onSaveInstanceState from throwing;
            // executePendingTransactions attaches fragments at once so findFragment and
            // isViewFromObject see them.
            this.currentTransaction.commitAllowingStateLoss();
            this.currentTransaction = null;
            this.fragmentManager.executePendingTransactions();
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Stays null, meaning nothing to restore, when there are no saved states and no added
        // fragments.
        Bundle state = null;
        if (this.savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[this.savedStates.size()];
            this.savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }

        for (int i = 0; i < this.fragments.size(); ++i) {
            Fragment f = (Fragment) this.fragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }

                // The "f" prefix is what restoreState uses to pick fragment entries back out of
                // the bundle.
                String key = "f" + i;
                this.fragmentManager.putFragment(state, key, f);
            }
        }

        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            this.savedStates.clear();
            this.fragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; ++i) {
                    this.savedStates.add((Fragment.SavedState) fss[i]);
                }
            }

            for (String key : bundle.keySet()) {
                // Only fragment entries start with "f"; "states" does not. Key "f3" yields index
                // 3.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = this.fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (this.fragments.size() <= index) {
                            this.fragments.add(null);
                        }

                        // Restored fragments stay hidden until setPrimaryItem shows the current
                        // one.
                        f.setMenuVisibility(false);
                        this.fragments.set(index, f);
                    } else {
                        FanxingLog.warn("FragmentStatePagerAdapter", "Bad fragment at key " + key);
                    }
                }
            }

        }
    }
}
