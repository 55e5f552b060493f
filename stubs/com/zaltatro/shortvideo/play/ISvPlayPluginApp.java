/*
 * Stand-in for the host app's plug-in application interface: how the host reaches the plug-in's
 * entry (implemented by the plug-in's app/SvPlayApplication).
 */
package com.zaltatro.shortvideo.play;

public interface ISvPlayPluginApp {

    ISvPlay getPluginApp();
}
