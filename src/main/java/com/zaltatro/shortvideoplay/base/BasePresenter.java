/*
 * Base for presenters that hold an Activity and a View and receive lifecycle callbacks from their
 * host. Construction registers the presenter with the default EventBus and onDestroy unregisters
 * it, so each instance must see onDestroy or the bus keeps it, and its Activity, reachable.
 * attachView/detachView and onPause/onResume only set fields that subclasses read. The static
 * obtainMessage helpers take pooled Messages. isAllLogin requires both account ids before it
 * reports a full login.
 */
package com.zaltatro.shortvideoplay.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity;
import com.zaltatro.common.utils.SystemUtils;
import com.zaltatro.fanxing.base.entity.EmptyEvent;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.statistics.FxStatisticsEvent;
import com.zaltatro.fanxing.ums.UmsStatistics;

import de.greenrobot.event.EventBus;

@Deprecated
public abstract class BasePresenter {
    /**Acitivity的对象*/
    protected Activity mActivity;
    /**
     * True from construction until onDestroy; nothing else in this class changes it.
     */
    protected boolean isAlive = false;
    protected boolean isPause = false;

    protected View mView;
    /**
     * Set by attachView and detachView and exposed by isDetached(); it starts false before any
     * attachView call.
     */
    private boolean isDetached;

    public BasePresenter(Activity activity) {
        mActivity = activity;
        isAlive = true;

        /**在整个生命周期内，都一直注册事件**/
        EventBus.getDefault().register(this);

    }

    public void attachView(View view) {
        this.mView = view;
        isDetached = false;
    }

    public void detachView() {
        this.mView = null;
        isDetached = true;
    }


    /**
     * 页面停止时回调的接口
     */
    public void onPause() {
        isPause = true;
    }


    /**
     * 页面展示（包含重新展示）时回调的接口
     */
    public void onResume() {
        isPause = false;
    }



    /**
     * 页面隐藏时回调的接口
     */
    public void onStop() {

    }

    /**
     * 监听socket
     *
     * @param socketIdentity
     */
    public void registerSocketListener(long socketIdentity) {}


    /**
     * 进入p时，第一个生命周期
     */
    public void onStart() {
    }



    /**
     * 销毁的时候该干的事情，请清理你一切内存
     */
    public void onDestroy() {
        // Clears sticky events on the whole default bus, not only those this presenter posted, so
        // other subscribers lose them as well.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        isPause = true;
        isAlive = false;
    }


    /**
     * EventBus 2 register fails for a subscriber with no onEvent methods. This empty handler gives
     * every subclass one, so the constructor's register call succeeds.
     */
    public void onEvent(EmptyEvent event) {

    }

    public static Message obtainMessage(int what) {
        // Message.obtain reuses pooled instances, so fields not set here keep their reset values
        // of 0 or null.
        Message message = Message.obtain();
        message.what = what;
        return message;
    }

    public static Message obtainMessage(int what, int arg1, int arg2) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        return message;
    }

    public static Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        return message;
    }

    public static Message obtainMessage(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }




    /**
     * 处理消息的回调：
     * @param msg
     */
    public void handleMessage(BasePresenter base, Message msg) {
    }

    public Context getContext() {
        // Returns null when the presenter was built with a null Activity. getResources instead
        // falls back to the application context.
        return (Context) mActivity;
    }

    public Activity getActivity() {
        return mActivity;
    }


    public Resources getResources() {
        if (mActivity != null) {
            return mActivity.getResources();
        }
        return KGCommonApplication.getContext().getResources();
    }

    /**
     * Calls mActivity.startActivity without a null check. isAllLogin reaches it only after
     * getActivity() is non-null.
     */
    protected void showLoginDialog() {
        UmsStatistics.onEvent(getActivity(), FxStatisticsEvent.SHOW_LOGIN_DIALOG);
        mActivity.startActivity(new Intent(mActivity, KgUserLoginAndRegActivity.class));
    }

    /**
     * 判断是否完全登录，如果没有就尝重新使用酷狗、繁星信息进行登录
     */
    protected boolean isAllLogin(final boolean showDialog) {
        boolean ret = false;
        // True only when both getKugouId and getFanxingId are above 0. With only the first id, it
        // starts GlobalUser.tryLogin when the network is up and still returns false for this call.
        // With neither id, it shows the login screen only if showDialog is set and an Activity
        // exists.
        if (GlobalUser.getKugouId() > 0) {
            if (GlobalUser.getFanxingId() <= 0) {// 如果没有登 录繁星，则重新登录
                if (SystemUtils.isNetworkAvailable(mActivity)) {// 网络可 用，去完全登录
                    GlobalUser.tryLogin(mActivity);
                }
            } else {
                ret = true;
            }
        } else if (getActivity() != null && showDialog) {
            showLoginDialog();
        }
        return ret;
    }

    public boolean isHostInvalid(){
        Activity activity = mActivity;
        // Reads mActivity once into a local so the null check and isFinishing use the same
        // reference.
        return activity == null || activity.isFinishing();
    }

    public boolean isDetached() {
        return isDetached;
    }

    public void onTrimMemory(int level) {

    }

    /**
     * 按键操作，如果点击后续有任务，可以放回true表示英勇不需要
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

}
