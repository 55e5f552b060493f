/*
 * Hosts the star-choosing player. onCreate builds a ChooseStarPlayerPresenter from a
 * PlayerViewFactory, and the presenter receives the page arguments once the view exists. Resume,
 * pause, destroy and finish are passed on to the presenter. The arguments survive recreation:
 * saving writes the current page index and position into that bundle, and onCreate prefers the
 * saved copy. When the window gains focus, a SystemViewStateManager is set up once; it writes the
 * navigation bar height into SystemBarConfig and posts NavigationBarStateChangedEvent, which the
 * player pages handle by resizing their video.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.choosestar.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zaltatro.common.base.annotation.PageInfo;
import com.zaltatro.fanxing.base.BaseFragment;
import com.zaltatro.fanxing.shortvideo.player.event.WindowFocusChangeEvent;
import com.zaltatro.fanxing.shortvideo.player.mvp.base.PlayerViewFactory;
import com.zaltatro.fanxing.shortvideo.player.mvp.controller.IControllerProvider;
import com.zaltatro.fanxing.shortvideo.player.ui.IPlayerFragment;
import com.zaltatro.fanxing.util.FxLog;
import com.zaltatro.fanxing.util.SystemBarConfig;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.conmon.util.viewstate.NavigationBarStateChangedEvent;
import com.zaltatro.shortvideoplay.conmon.util.viewstate.SystemViewStateListener;
import com.zaltatro.shortvideoplay.conmon.util.viewstate.SystemViewStateManager;
import com.zaltatro.shortvideoplay.shortvideo.player.choosestar.mvp.presenter.ChooseStarPlayerPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVUserOperationEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.ShowSVFirstExitGuideEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.IPlayerPresenter;

import de.greenrobot.event.EventBus;

@PageInfo(id = 146036384)
public class ChooseStarPlayerFragment extends BaseFragment implements IPlayerFragment {
    /**
     * Used as the log tag.
     */
    private static final String TAG = ChooseStarPlayerFragment.class.getName();
    /**
     * Created in onCreate, null-checked everywhere else; it owns the controllers this fragment
     * looks up.
     */
    private ChooseStarPlayerPresenter presenter;
    // 页面参数, 页面重建时从保存的状态中恢复
    private Bundle savedArguments;
    /**
     * Created at most once, on the first focus event or on a resume after focus; it is released in
     * onDestroy.
     */
    private SystemViewStateManager viewStateManager;

    private boolean hasWindowFocus; //接收到windows是否有焦点事件

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The factory also receives savedInstanceState, so it can restore its own state.
        PlayerViewFactory viewFactory = new PlayerViewFactory(getActivity(), savedInstanceState);
        presenter = new ChooseStarPlayerPresenter(viewFactory);
        // The saved bundle wins, so a recreated page resumes from the recorded index and position
        // instead of the original arguments.
        if (savedInstanceState != null && savedInstanceState.containsKey("key.save.player.frag.info")) {
            savedArguments = savedInstanceState.getBundle("key.save.player.frag.info");
        } else {
            savedArguments = getArguments();
        }

        // The window is not resized or panned when the soft keyboard appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sv_choose_star_player_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            // Initialising after the view exists gives the presenter an inflated layout to work
            // with.
            presenter.init(savedArguments);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveInstanceState(outState);
    }

    private void saveInstanceState(Bundle outState) {
        // Nothing is saved when there are no arguments. The index and position are written into
        // savedArguments itself, which changes the original arguments bundle when that is what it
        // holds.
        if (savedArguments != null) {
            IPlayerPresenter controller = (IPlayerPresenter) presenter.getController(IPlayerPresenter.class);
            if (controller != null) {
                int pageIndex = controller.getPageIndex();
                int position = controller.getCurrentPosition();
                // 记录当前页面的index和位置
                savedArguments.putInt("key.page.index", pageIndex);
                savedArguments.putInt("key.position", position);
                FxLog.i("dev ChooseStarPlayerFragment onSaveInstanceState " + savedArguments + " pageIndex="+pageIndex + " curPosition ="+position);
            }
            outState.putBundle("key.save.player.frag.info", savedArguments);
        }
    }

    @Override
    public void finish() {
        if (presenter != null) {
            // Message 303 goes to the presenter before the fragment finishes.
            presenter.sendEmptyMessage(303);
        }
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        // 窗口已获得焦点但尚未初始化时补充初始化
        if(hasWindowFocus && viewStateManager == null) {
            initViewStateManager();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view state manager is released only when it was created.
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (viewStateManager != null) {
            viewStateManager.release();
        }
    }

    public void onEventMainThread(ShowSVFirstExitGuideEvent event) {
        if (presenter != null) {
            // The exit-guide event becomes message 105.
            presenter.sendEmptyMessage(105);
        }
    }

    public void onEventMainThread(WindowFocusChangeEvent event) {
        if (presenter != null) {
            IPlayerPresenter controller = (IPlayerPresenter) presenter.getController(IPlayerPresenter.class);
            if (controller != null) {
                // The bottom view is masked while the window lacks focus.
                controller.setBottomViewMasked(!event.mFocus);
            }
        }
        hasWindowFocus = event.mFocus;
        // Initialisation runs only on the first focus gain; onResume covers a focus that arrived
        // earlier.
        if(event.mFocus && viewStateManager == null) {
            initViewStateManager();
        }
    }

    private void initViewStateManager() {
        viewStateManager = new SystemViewStateManager();
        // init runs before register, and the listener reads viewStateManager, so this field must
        // already be assigned.
        viewStateManager.init();
        viewStateManager.register(getActivity(), new SystemViewStateListener() {
            @Override
            public void onInitFinished() {
                FxLog.d(TAG," SystemViewStateManager onInitFinished");
                // The height is stored globally before posting, so handlers of the event read the
                // new value.
                SystemBarConfig.navigationBarHeight = viewStateManager.getNavigationBarHeight();
                FxLog.d(TAG," SystemViewStateManager  navigationBarHeight=" + SystemBarConfig.navigationBarHeight);
                EventBus.getDefault().post(new NavigationBarStateChangedEvent());

            }

            @Override
            public void onKeyboardStateChanged(int statusBarHeight, int keyboardHeight) {
                FxLog.d(TAG," SystemViewStateManager state=" + statusBarHeight + "  keyboardHeight=" + keyboardHeight);
            }

            @Override
            public void onNavigationBarStateChanged(int statusBarHeight, int navigationBarHeight) {
                FxLog.d(TAG," SystemViewStateManager state=" + statusBarHeight + "  navigationBarHeight=" + navigationBarHeight);
                SystemBarConfig.navigationBarHeight = navigationBarHeight;
                EventBus.getDefault().post(new NavigationBarStateChangedEvent());
            }
        });
    }

    public void onEventMainThread(SVUserOperationEvent event) {
        if(event == null || presenter == null) {
            return;
        }
        com.zaltatro.fanxing.shortvideo.player.mvp.message.PlayerMessage msgEvent = new com.zaltatro.fanxing.shortvideo.player.mvp.message.PlayerMessage();
        // Each user operation is forwarded as message 108 with its MotionEvent attached.
        msgEvent.what = 108;
        msgEvent.obj = event.motionEvent;
        presenter.sendMessage(msgEvent);
    }

    @Override
    public IControllerProvider getPresenter() {
        // Exposes the presenter as the controller provider.
        return presenter;
    }
}
