/*
 * Lazily created singleton that gives other modules the plugin's ISvPlay implementation and a
 * Handler on the main looper for posting work to the UI thread. The constructor runs onAppCreate
 * with the common application context. SvPlayImpl.releasePlugin reaches onLowMemory here.
 */
package com.zaltatro.shortvideoplay.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.shortvideo.play.ISvPlay;
import com.zaltatro.shortvideo.play.ISvPlayPluginApp;

/**
 * application: 提供给外部获取sv插件入口的地方
 */
public class SvPlayApplication implements ISvPlayPluginApp {

	// 静态的实例
	private static SvPlayApplication sSvPlayApplication;

	// 插件功能的实现
	private ISvPlay mSvPlay = SvPlayImpl.getInstance();

	/**
	 * Bound to the main looper at construction, so posted runnables run on the UI thread whichever
	 * thread first called getInstance.
	 */
	public Handler mUIHandler = new Handler (Looper.getMainLooper());
	
	protected SvPlayApplication() {
		onAppCreate(KGCommonApplication.getContext());
	}
	public void onAppCreate(Context context) {
	}
	public static SvPlayApplication getInstance() {
		if (sSvPlayApplication == null) {
			synchronized (SvPlayApplication.class) {
				// Checked again under the lock so a thread that waited for it does not build a
				// second instance.
				if (sSvPlayApplication == null) {
					sSvPlayApplication = new SvPlayApplication();
				}
			}
		}
		return sSvPlayApplication;
	}

	public void onLowMemory() {
		
	}
	/**
	 * 获取插件的入口类(其中包含插件的的 功能接口)
	 */
	@Override
	public ISvPlay getPluginApp() {
		return mSvPlay;
	}
	
	/**
	 * 获取主线的looper（用于分发任务到主线程执行）
	 */
	public Handler getUIHandler(){
		return mUIHandler;
	}

}
