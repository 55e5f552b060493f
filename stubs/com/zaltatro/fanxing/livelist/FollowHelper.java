/*
 * Stand-in for the host app's follow helper of the player: sends the signed-in user's follow or
 * unfollow of a user to the server and, once done, posts FxFollowEvent with the server's state.
 */
package com.zaltatro.fanxing.livelist;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.follow.FxFollowEvent;
import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.zaltatro.shortvideo.entity.SGetIsFollow;

import de.greenrobot.event.EventBus;

public class FollowHelper {

    public static final String URL = "http://sv.zaltatro.com/shortvideo/follow";

    public static void setFollow(final long targetId, final boolean follow, final boolean showToast) {
        BaseProtocol protocol = new BaseProtocol(KGCommonApplication.getContext());
        protocol.put("userId", GlobalUser.getFanxingId());
        protocol.put("targetId", targetId);
        protocol.put("follow", follow ? 1 : 0);
        protocol.setGetMethod(false);
        protocol.request(null, URL, new ResponseCallback<SGetIsFollow>(SGetIsFollow.class) {
            @Override
            public void success(Object data, long requestTime) {
                EventBus.getDefault().post(new FxFollowEvent(targetId, ((SGetIsFollow) data).isFollow));
            }

            @Override
            public void fail(int errorCode, String msg, ErrorInfo errorInfo) {
                if (showToast) {
                    ToastUtil.show(KGCommonApplication.getContext(), follow ? "关注失败" : "取消关注失败");
                }
            }
        });
    }

    public static void follow(long targetId, boolean follow, boolean showToast) {
        setFollow(targetId, follow, showToast);
    }
}
