/*
 * Stand-in for the host app's follow service: sends the follow or unfollow of a user to the
 * server and, once it is done, posts FxFollowEvent with the new state.
 */
package com.zaltatro.fanxing.livelist;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.config.ConfigManager;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.fanxing.follow.FxFollowEvent;
import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.ResponseCallback;

import de.greenrobot.event.EventBus;

public class FollowManager {

    public static final ConfigKey FOLLOW_URL = new ConfigKey("show.mv.follow.update");

    public static void updateFollow(final long userId, final boolean follow, final boolean showToast) {
        BaseProtocol protocol = new BaseProtocol(KGCommonApplication.getContext());
        protocol.put("pid", protocol.getUid());
        protocol.put("user_id", userId);
        protocol.put("follow", follow ? 1 : 0);
        protocol.setGetMethod(false);
        protocol.request(FOLLOW_URL, ConfigManager.getInstance().getConfig(FOLLOW_URL), new ResponseCallback<String>(String.class) {
            @Override
            public void success(Object data, long requestTime) {
                EventBus.getDefault().post(new FxFollowEvent(userId, follow ? 1 : 0));
            }

            @Override
            public void fail(int errorCode, String msg, ErrorInfo errorInfo) {
                if (showToast) {
                    ToastUtil.show(KGCommonApplication.getContext(), follow ? "关注失败" : "取消关注失败");
                }
            }
        });
    }
}
