/* Stand-in for the host app's marker of a model that a player presenter holds. */
package com.zaltatro.fanxing.shortvideo.player.mvp.event;

public interface PresenterEvent {
}
