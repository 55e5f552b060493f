/* Stand-in for the host app's display helper: dp conversion, screen and status bar sizes. */
package com.zaltatro.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class DisplayUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Under a translucent status bar, pads the view down by the bar's height. */
    public static void adjustForStatusBar(View view, Activity activity) {
        if (activity != null && (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(activity),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /** The device model the servers are told about. */
    public static String getDevice(Context context) {
        return android.os.Build.MODEL;
    }

    /** An empty options menu to fill with items. */
    public static android.view.Menu createMenu(Context context) {
        return new android.support.v7.view.menu.MenuBuilder(context);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static void fitStatusBar(View view, Activity activity) {
        adjustForStatusBar(view, activity);
    }

    public static boolean needTrafficProtection(Activity activity) {
        return false;
    }

    public static void showTrafficProtectionDialog(Activity activity, String text, View.OnClickListener onContinue) {
    }

    public static boolean needOfflineDialog(Activity activity) {
        return false;
    }

    public static void showOfflineDialog(Activity activity) {
    }

    public static void showSoftInput(Activity activity, android.widget.EditText editText) {
        editText.requestFocus();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    public static void hideSoftInput(Activity activity, android.widget.EditText editText) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static boolean hasNetwork(Context context) {
        return NetworkStatus.isNetworkAvailable(context);
    }

    /** Tells the user there is no network. */
    public static void showOfflineTip(Context context) {
        ToastUtil.show(context, "网络不可用");
    }
}
