/*
 * Maps integer ids to the plugin's screens and opens them for other modules through ISvPlay. The
 * constructor fills one id-to-class table. Each start variant looks the id up and, when it is
 * missing, only logs in debug builds. Otherwise it opens Fragment classes through FragmentLauncher
 * or the calling fragment, and Activity classes with an Intent from getIntent. loadResource uses a
 * separate switch that builds fragment instances, so its ids do not name the same screens as the
 * start table.
 */
package com.zaltatro.shortvideoplay.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;

import com.zaltatro.common.activity.ActivityTracker;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.FragmentLauncher;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;
import com.zaltatro.shortvideo.SvFragmentContainerActivity;
import com.zaltatro.shortvideo.play.ISvPlay;
import com.zaltatro.shortvideoplay.shortvideo.entrance.DKEntranceActivity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui.FxSvMusicCollectionActivity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui.FxSvMusicCollectionFocusFragment;
import com.zaltatro.shortvideoplay.shortvideo.player.ui.ShortVideoPlayerFragment;
import com.zaltatro.shortvideoplay.shortvideo.topic.ui.VideoTopicDetailActivity;
import com.zaltatro.shortvideoplay.shortvideo.topic.ui.VideoTopicListActivity;
import com.zaltatro.shortvideoplay.shortvideo.topic.ui.VideoTopicListFragment;
import com.zaltatro.shortvideoplay.shortvideo.ui.ShortVideoSubCategoryFragment;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.SvpUserOpusFragment;
import com.zaltatro.shortvideoplay.shortvideo.videocircle.ui.VideoCircleFragment;

import rx.Observable;
import rx.Subscriber;

public class SvPlayImpl implements ISvPlay {

	// 静态的实例
	private static SvPlayImpl sSvPlay;

	/**
	 * Keys are 0, 1, 2, 5, 6, 7, 8 and 9; SparseArrayCompat.get returns null for any other id,
	 * such as 3 or 4, which sends the call to the "component not found" log branch.
	 */
	private SparseArrayCompat<Class<?>> mComponentArray = new SparseArrayCompat<Class<?>>();

	/** 其他module获取插件入口调用方法 */
	public static SvPlayImpl getInstance() {
		if (sSvPlay == null) {
			synchronized (SvPlayImpl.class) {
				if (sSvPlay == null) {
					sSvPlay = new SvPlayImpl();
				}
			}
		}
		return sSvPlay;
	}

	protected SvPlayImpl() {
		mComponentArray.put(0, VideoTopicDetailActivity.class);
		mComponentArray.put(1, VideoTopicListActivity.class);
		mComponentArray.put(2, FxSvMusicCollectionActivity.class);
		mComponentArray.put(5, ShortVideoSubCategoryFragment.class);
		mComponentArray.put(7, DKEntranceActivity.class);
		mComponentArray.put(6, ShortVideoPlayerActivity.class);
		mComponentArray.put(8, SvpUserOpusFragment.class);
		mComponentArray.put(9, SvFragmentContainerActivity.class);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK is added whenever context is not an Activity, because Android needs
	 * it to start an activity from such a context. Component and extras are set only when cls is
	 * an Activity class; otherwise the Intent has neither.
	 */
	private Intent getIntent(Context context, Bundle data, boolean isNewTask, Class<?> cls) {
		Intent i = new Intent();
		if (!Activity.class.isInstance(context)) {
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (Activity.class.isAssignableFrom(cls)) {
			i.setClass(context, cls);
			if (data != null) {
				i.putExtras(data);
			}
		}
		return i;
	}

	/**
	 * Used by both start(id, context, ...) overloads. Id 8 is tested before the class type because
	 * that screen opens through its own static start. Other Fragment classes go through
	 * FragmentLauncher without using context, and everything else is started as an activity from
	 * context.
	 */
	private void doStart(int id, Context context, Bundle data, boolean isNewTask) {
		Class<?> cls = mComponentArray.get(id);
		if (cls == null) {
			if (DebugLog.isDebug) {
				DebugLog.log("ISvPlugin:", "sv play plugin error: 跳转的组件不存在");
			}
		} else {
			if (id == 8) {
				SvpUserOpusFragment.start(context, data);
			} else if (Fragment.class.isAssignableFrom(cls)) {
				FragmentLauncher.startFragment(cls, data);
			} else {
				context.startActivity(getIntent(context, data, isNewTask, cls));
			}
		}
	}

	@Override
	public void start(int id, Context context, Bundle data) {
		this.start(id, context, data, false);
	}

	@Override
	public void start(int id, Context context, Bundle data, boolean isNewTask) {
		doStart(id, context, data, isNewTask);
	}

	@Override
	public void startForResult(int id, Context context, Bundle data, int requestCode) {
		this.startForResult(id, context, data, false, requestCode);
	}

	@Override
	public void startForResult(int id, Context context, Bundle data, boolean isNewTask,
			int requestCode) {
		// Unlike doStart, id 8 has no special case here, and for Fragment classes requestCode is
		// not used.
		Class<?> cls = mComponentArray.get(id);
		if (cls == null) {
			if (DebugLog.isDebug) {
				DebugLog.log("ISvPlugin:", "sv play plugin error: 跳转的组件不存在");
			}
		} else {
			if (Fragment.class.isAssignableFrom(cls)) {
				FragmentLauncher.startFragment(cls, data);
			} else {
				Activity activity;
				// startActivityForResult needs an Activity, so a non-Activity context is replaced
				// by the activity ActivityTracker reports as current. If that is null, nothing
				// starts and nothing is logged.
				if (context instanceof Activity) {
					activity = (Activity) context;
				} else {
					activity = ActivityTracker.getInstance().getCurrentActivity();
				}
				if (activity != null) {
					Intent intent = getIntent(activity, data, isNewTask, cls);
					activity.startActivityForResult(intent, requestCode);
				}
			}
		}

	}

	@Override
	public void releasePlugin() {
		// Releasing the plugin only forwards to SvPlayApplication.onLowMemory.
		SvPlayApplication.getInstance().onLowMemory();
	}

	@Override
	public void start(int id, AbsFrameworkFragment fragment, Bundle data) {
		Class<?> cls = mComponentArray.get(id);
		if (cls == null) {
			if (DebugLog.isDebug) {
				DebugLog.log("ISvPlugin:", "sv play plugin error: 跳转的组件不存在");
			}
		} else {
			// Uses the application context when fragment is null. fragment.getActivity() can
			// itself be null while the fragment is not attached.
			Context context = KGCommonApplication.getContext();
			if (fragment != null) {
				context = fragment.getActivity();
			}
			// Id 8 is checked first, as in doStart, so it never reaches the fragment branches.
			if (id == 8) {
				SvpUserOpusFragment.start(context, data);
			} else if (Fragment.class.isAssignableFrom(cls)) {
				// With no caller fragment this matches doStart. Otherwise the caller's own
				// startFragment opens it, and asSubclass cannot throw because the isAssignableFrom
				// check above passed.
				if (fragment == null) {
					FragmentLauncher.startFragment(cls, data);
				} else {
					fragment.startFragment(cls.asSubclass(Fragment.class), data);
				}
			} else {
				// Activity ids re-enter start(id, context, data). That looks the id up again in
				// doStart and opens it with isNewTask false.
				Context mContext = KGCommonApplication.getContext();
				this.start(id, fragment != null ? fragment.getActivity() : mContext, data);
			}
		}
	}

	@Override
    public <T> Observable<T> loadResource(int id, Context context, Bundle data) {
        // Each subscription calls parseResource anew on the subscribing thread, emits one item and
        // completes. The item is null for unmatched ids. Because the cast to T is unchecked, a
        // wrong T fails only where the subscriber uses the value.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> sub) {
                sub.onNext((T) parseResource(id, context, data));
                sub.onCompleted();
            }
        });
    }

    /**
     * 按id创建对应的Fragment，id无对应时返回null
     */
    private Object parseResource(int id, Context context, Bundle data) {
        Object object = null;
        // These ids are independent of mComponentArray. For example, id 0 yields
        // ShortVideoPlayerFragment here, while start(0, ...) opens VideoTopicDetailActivity.
        switch (id){
            case 0:
                object = new ShortVideoPlayerFragment();
                break;
            case 1:
                object = new VideoTopicListFragment();
                break;
            case 2:
                object = new FxSvMusicCollectionFocusFragment();
                break;
            case 3:
                object = new VideoCircleFragment();
                break;
            default:
        }

        return object;
    }

}
