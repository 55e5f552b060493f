/*
 * Finds the title-bar views in a host activity or fragment, applies the skin background and
 * status-bar adjustment, and routes every click on them through one handler that branches on view
 * id. The two constructors differ only in which host they set; both run bindViews and then
 * bindClicks, so the host's views must already exist, and for a fragment getView must be non-null.
 * The back id finishes the host unless a custom listener is set, the menu id opens a menu, the
 * left and right ids go to ActionClickListener callbacks, and the title bar or title text can
 * detect double taps. The setters show or hide single views and do nothing when a view is missing.
 */
package com.zaltatro.shortvideoplay.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.ViewPagerFrameworkDelegate;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.msgcenter.helper.MsgCenterHelper;
import com.zaltatro.common.skinpro.color.SkinColorKeys2;
import com.zaltatro.common.skinpro.manager.SkinManager;
import com.zaltatro.common.skinpro.util.SkinUtils;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.widget.AlphaImageView;

public class TitleBarDelegate {
    public MsgCenterHelper actionHelper;
    protected View titleBar;
    protected AlphaImageView backButton = null;
    protected AlphaImageView menuButton = null;
    protected AlphaImageView rightButton = null;
    protected View titleContainer = null;
    protected LinearLayout leftContainer = null;
    protected TextView titleText = null;
    protected TextView rightText = null;
    /**
     * Time of the previous tap on the title bar or title text, compared with the next tap to
     * detect a double tap.
     */
    private long lastClickTime = 0L;
    private ActionClickListener leftListener, rightListener;
    private DoubleTapListener doubleTapListener;
    private int stateFlag;
    private RelativeLayout rootLayout;
    private View extraView;
    /**
     * clickListener is an optional override for the back button; when it is null, back finishes
     * the host.
     */
    private View.OnClickListener clickListener, clickHandler = new View.OnClickListener() {
        public void handleClick(View view) {
            int viewId = view.getId();
            // The chain is ordered, so each id reaches only the first branch whose condition
            // holds.
            if (viewId == 2131895007) {
                if (clickListener != null) {
                    clickListener.onClick(view);
                } else {
                    finishHost();
                }
            } else if (viewId == 2131895013) {
                onMenuClick();
            } else if (viewId == 2131895008) {
                if (leftListener != null) {
                    leftListener.onAction(view);
                }
            } else if (viewId == 2131895015) {
                if (rightListener != null) {
                    rightListener.onAction(view);
                }
            } else if (viewId == 2131894706 && doubleTapListener != null) {
                // A tap at 1200 ms after one at 900 ms differs by 300, under 500, so onDoubleTap
                // fires; the current time is then stored, so a third tap by 1700 ms fires again.
                if (System.currentTimeMillis() - lastClickTime < 500L) {
                    doubleTapListener.onDoubleTap();
                    lastClickTime = 0L;
                }
                lastClickTime = System.currentTimeMillis();
            } else if (viewId == 2131895009) {
                // On the title text the left action takes priority; double-tap detection applies
                // only when no left listener is set.
                if (leftListener != null) {
                    leftListener.onAction(view);
                } else if (doubleTapListener != null) {
                    if (System.currentTimeMillis() - lastClickTime < 500L) {
                        doubleTapListener.onDoubleTap();
                        lastClickTime = 0L;
                    }
                    lastClickTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Tracking failures are swallowed so the click is still handled.
            try {
                DataCollector.getInstance().trackClick(view);
            } catch (Throwable ex) {}
            handleClick(view);
        }
    };
    private int[] iconResIds = {R.drawable.d4, R.drawable.cv, R.drawable.cw,
            R.drawable.cx};
    private Context context;
    private AbsFrameworkFragment fragment;
    private AbsFrameworkActivity activity;
    /**
     * When true and the fragment has an activity, back finishes that whole activity instead of
     * only the fragment.
     */
    private boolean finishWholeActivity = false;
    protected TextView bottomText = null;
    private String title = "";
    private int mode = -1;
    private ImageView bottomIcon = null;
    private AbsFrameworkActivity viewPagerActivity;
    /**
     * Selects whether menu clicks open the fragment's own menu or go to the pager delegate of
     * viewPagerActivity.
     */
    private boolean usesPagerDelegate = false;

    public TitleBarDelegate(AbsFrameworkActivity activity) {
        this.activity = activity;
        this.fragment = null;
        this.context = activity;
        init();
    }

    public TitleBarDelegate(AbsFrameworkFragment fragment) {
        this.activity = null;
        this.fragment = fragment;
        // context is the fragment's activity, which is null while the fragment is not attached.
        this.context = fragment.getActivity();
        init();
    }

    public void setDoubleTapListener(DoubleTapListener listener) {
        doubleTapListener = listener;
    }

    private void init() {
        bindViews();
        bindClicks();
    }

    private void bindViews() {
        this.titleText = (TextView) findView(2131895009);
        this.titleBar = findView(2131894706);

        if (titleBar != null) {
            // The skin decides between a drawable background and a flat title colour.
            if (SkinUtils.useBackgroundDrawable()) {
                titleBar.setBackgroundDrawable(SkinManager.getInstance()
                        .getTitleDrawable());
            } else {
                titleBar.setBackgroundColor(SkinManager.getInstance().getColor(
                        SkinColorKeys2.TITLE));
            }
            // The status-bar adjustment needs an activity, taken from the fragment when that is
            // the host.
            if (activity != null) {
                DisplayUtils.adjustForStatusBar(titleBar, activity);
            } else if (fragment != null) {
                DisplayUtils.adjustForStatusBar(titleBar, fragment.getActivity());
            }
        }

        this.backButton = (AlphaImageView) findView(2131895007);
        this.menuButton = (AlphaImageView) findView(2131895013);
        this.rightButton = (AlphaImageView) findView(2131895015);

        this.titleContainer = findView(2131895010);
        this.rightText = (TextView) findView(2131895011);
        this.leftContainer = (LinearLayout) findView(2131895008);

        this.bottomText = (TextView) findView(2131895018);

        this.bottomIcon = (ImageView) findView(2131895017);
        this.rootLayout = (RelativeLayout) findView(2131895016);
        this.extraView = findView(2131895019);

    }

    private void bindClicks() {
        // All listeners are bound only when the back button exists, and the menu and right buttons
        // and both containers are then required too; title text and bar are checked on their own.
        if (backButton != null) {
            backButton.setOnClickListener(clickHandler);
            menuButton.setOnClickListener(clickHandler);
            titleContainer.setOnClickListener(clickHandler);
            leftContainer.setOnClickListener(clickHandler);
            rightButton.setOnClickListener(clickHandler);

            if (titleText != null) {
                titleText.setOnClickListener(clickHandler);
            }
            if (titleBar != null) {
                titleBar.setOnClickListener(clickHandler);
            }

        }
    }

    private View findView(int viewId) {
        // The activity takes precedence; a fragment looks inside its own root view; with neither
        // host the result is null.
        if (activity != null) {
            return activity.findViewById(viewId);
        }
        if (fragment != null) {
            return fragment.getView().findViewById(viewId);
        }
        return null;
    }

    private void finishHost() {
        // Both checks run, but each constructor sets only one host.
        if (activity != null) {
            activity.finish();
        }
        if (fragment != null) {
            if (fragment.getActivity() != null && finishWholeActivity) {
                fragment.getActivity().finish();
            } else {
                fragment.finish(true);
            }
        }
    }

    private void onMenuClick() {
        // Without the pager delegate only a fragment host gets a menu; with it, the menu opens
        // only if viewPagerActivity and its delegate are both non-null.
        if (!usesPagerDelegate) {
            if (fragment != null) {
                fragment.showMenu(true);
            }
        } else if (viewPagerActivity != null) {
            ViewPagerFrameworkDelegate pagerDelegate = viewPagerActivity.getDelegate();
            if (pagerDelegate != null) {
                pagerDelegate.openMenu(true);
            }
        }
    }

    public void setTitle(String title) {
        // Setting a title also makes the title text visible again if it was hidden.
        if (titleText != null) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
    }

    public void setBackVisible(boolean visible) {
        if (backButton != null) {
            backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setMenuButtonVisible(boolean visible) {
        if (menuButton != null) {
            menuButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void onDataChanged() {
    }

    public void refresh() {
        // actionHelper is public and not assigned in this class, so refresh does nothing until it
        // is set from outside.
        if (actionHelper != null) {
            actionHelper.update();
        }
    }

    public interface ActionClickListener {
        void onAction(View view);
    }

    public interface DoubleTapListener {
        void onDoubleTap();
    }

}
