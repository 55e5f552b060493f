/* Stand-in for the host app's lookup of a player page's controllers by type. */
package com.zaltatro.fanxing.shortvideo.player.mvp.controller;

public interface IControllerProvider {
    /** The controller of the given type, or null. */
    Object getController(Class<?> type);
}
