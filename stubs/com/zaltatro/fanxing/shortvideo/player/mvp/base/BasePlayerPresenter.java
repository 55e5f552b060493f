/*
 * Stand-in for the host app's player page presenter base: keeps the page's models and parts,
 * hands each player event to the registered handlers and parts, and passes the page lifecycle on.
 */
package com.zaltatro.fanxing.shortvideo.player.mvp.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.zaltatro.fanxing.shortvideo.player.mvp.contract.PlayerHost;
import com.zaltatro.fanxing.shortvideo.player.mvp.event.PlayerEvent;
import com.zaltatro.fanxing.shortvideo.player.mvp.model.PlayerModel;
import com.zaltatro.fanxing.shortvideo.player.mvp.presenter.IPlayerPresenter;
import com.zaltatro.fanxing.shortvideo.player.mvp.presenter.base.BasePresenter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BasePlayerPresenter implements IPlayerPresenter {
    protected final SparseArray<BasePresenter> handlers = new SparseArray<>();
    protected final List<BasePresenter> presenters = new ArrayList<>();
    protected final PlayerModel view;
    private final PlayerHost host;
    private final List<Object> components = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BasePlayerPresenter(PlayerHost host) {
        this.host = host;
        this.view = new PlayerModel(host);
        try {
            EventBus.getDefault().register(this);
        } catch (RuntimeException noHandlers) {
            // a presenter without onEvent methods receives no events
        }
    }

    private long enterTime;

    /** Marks when the page's state was set up (the page's enter time). */
    protected void initState() {
        enterTime = System.currentTimeMillis();
    }

    public long getEnterTime() {
        return enterTime;
    }

    public PlayerHost getHost() {
        return host;
    }

    public Activity getActivity() {
        return host.getActivity();
    }

    public PlayerModel getModel() {
        return view;
    }

    public void addModel(Object model) {
        components.add(model);
    }

    public void addPresenter(Object presenter) {
        components.add(presenter);
    }

    public void removeModel(Class<?> cls) {
        components.remove(getModel(cls));
    }

    /** The first model or part registered that is of the given type, or null. */
    public <T> T getModel(Class<T> cls) {
        for (Object o : components) {
            if (cls.isInstance(o)) {
                return cls.cast(o);
            }
        }
        return null;
    }

    public <T> T getComponent(Class<T> cls) {
        return getModel(cls);
    }

    public <T> T getModule(Class<T> cls) {
        return getModel(cls);
    }

    public <T> T getPresenter(Class<T> cls) {
        return getModel(cls);
    }

    /** Hands the event to the handlers (by slot order), then to the parts, on this thread. */
    public void dispatchEvent(PlayerEvent event) {
        for (int i = 0; i < handlers.size(); i++) {
            handlers.valueAt(i).onPlayerEvent(event);
        }
        for (BasePresenter p : new ArrayList<>(presenters)) {
            p.onPlayerEvent(event);
        }
    }

    public void dispatch(PlayerEvent event) {
        dispatchEvent(event);
    }

    public void dispatch(int type) {
        dispatchEvent(new PlayerEvent(type));
    }

    public void sendEvent(int type) {
        dispatch(type);
    }

    public void sendEvent(PlayerEvent event) {
        dispatchEvent(event);
    }

    public void sendAction(int type) {
        dispatch(type);
    }

    public void sendCommand(int type) {
        dispatch(type);
    }

    /** Hands the event on from the main thread's queue. */
    public void postEvent(final PlayerEvent event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchEvent(event);
            }
        });
    }

    @Override
    public void onResume() {
        for (BasePresenter p : new ArrayList<>(presenters)) {
            p.onResume();
        }
    }

    @Override
    public void onPause() {
        for (BasePresenter p : new ArrayList<>(presenters)) {
            p.onPause();
        }
    }

    @Override
    public void onDestroy() {
        mainHandler.removeCallbacksAndMessages(null);
        for (BasePresenter p : new ArrayList<>(presenters)) {
            p.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
