/* Stand-in for the host app's related vertical MV page: the MVs of a song and the next page (0 at the end). */
package com.zaltatro.android.app.player.rightpage.entity;

import java.util.ArrayList;
import java.util.List;

public class RelatedChuanSvEntity {
    public int next_page;
    public ArrayList<DataBean> data = new ArrayList<>();

    public static class DataBean {
        public String vstr_id;
        public long views;
        public String user_name;
        public String user_pic;
        public List<String> video_img_list;

        public String getUserName() {
            return user_name;
        }

        public String getUserPic() {
            return user_pic;
        }
    }
}
