/* Stand-in for the host app's base page fragment (a support Fragment): opens other pages in its activity, finishes. */
package com.zaltatro.common.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class AbsFrameworkFragment extends Fragment {

    /** Shows the named fragment in place of the activity's content, on the back stack. */
    public void startFragment(Class<? extends Fragment> cls, Bundle args) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Fragment fragment = Fragment.instantiate(activity, cls.getName(), args);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).addToBackStack(null).commitAllowingStateLoss();
    }

    /** Leaves the page: pops it when it is on the back stack, else finishes its activity. */
    public void finish(boolean anim) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (getFragmentManager() != null && getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            activity.finish();
        }
    }

    public void finish() {
        finish(false);
    }

    private static android.os.HandlerThread workThread;

    /** A shared background looper for the page's slow work. */
    public static synchronized android.os.Looper getWorkLooper() {
        if (workThread == null) {
            workThread = new android.os.HandlerThread("page-work");
            workThread.start();
        }
        return workThread.getLooper();
    }

    /** Whether the page is still attached to a running activity. */
    public boolean isAlive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    /** The host pager's calls when this page's tab is left or shown again. */
    public void onFragmentPause() {
    }

    public void onFragmentResume() {
    }

    /** Key events the activity hands to its page; unhandled here. */
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        return false;
    }

    /** The host's side menu; this stand-in has none. */
    public boolean hasMenu() {
        return false;
    }

    public void showMenu(boolean anim) {
    }

    /** The host's main page holding this page; this stand-in has none. */
    public MainFragmentContainer getMainFragmentContainer() {
        return null;
    }
}
