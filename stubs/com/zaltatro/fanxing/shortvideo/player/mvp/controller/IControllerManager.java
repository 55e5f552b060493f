/* Stand-in for the host app's player page controller hub: controller lookup and page messages. */
package com.zaltatro.fanxing.shortvideo.player.mvp.controller;

import com.zaltatro.fanxing.shortvideo.player.mvp.message.PlayerMessage;

public interface IControllerManager extends IControllerProvider {
    void sendMessage(PlayerMessage message);
}
