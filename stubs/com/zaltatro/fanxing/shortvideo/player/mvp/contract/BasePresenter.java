/* Stand-in for the host app's marker of a presenter that a player view is bound to. */
package com.zaltatro.fanxing.shortvideo.player.mvp.contract;

public interface BasePresenter {
}
