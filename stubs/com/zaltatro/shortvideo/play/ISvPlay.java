/*
 * Stand-in for the host app's plug-in interface: what the host calls on the short-video plug-in
 * (implemented by the plug-in's app/SvPlayImpl).
 */
package com.zaltatro.shortvideo.play;

import android.content.Context;
import android.os.Bundle;

import com.zaltatro.common.base.AbsFrameworkFragment;

import rx.Observable;

public interface ISvPlay {

    void start(int id, Context context, Bundle data);

    void start(int id, Context context, Bundle data, boolean isNewTask);

    void startForResult(int id, Context context, Bundle data, int requestCode);

    void startForResult(int id, Context context, Bundle data, boolean isNewTask, int requestCode);

    void releasePlugin();

    void start(int id, AbsFrameworkFragment fragment, Bundle data);

    <T> Observable<T> loadResource(int id, Context context, Bundle data);
}
