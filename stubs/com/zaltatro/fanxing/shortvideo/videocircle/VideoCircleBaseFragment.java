/* Stand-in for the host app's base of the video circle page: a framework fragment with skin changes. */
package com.zaltatro.fanxing.shortvideo.videocircle;

import com.zaltatro.common.base.AbsFrameworkFragment;

public class VideoCircleBaseFragment extends AbsFrameworkFragment {

    /** Called by the host when the skin changes; this stand-in has one skin. */
    protected void onSkinAllChanged() {
    }
}
