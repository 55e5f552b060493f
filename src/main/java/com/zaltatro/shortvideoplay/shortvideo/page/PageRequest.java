/*
 * Contract for loading one page of a list and delivering the reply to a callback.
 */
package com.zaltatro.shortvideoplay.shortvideo.page;

import com.zaltatro.fanxing.pro.net.ResponseHandler;

public interface PageRequest {
    void loadPage(boolean init,int page, int pageSize,ResponseHandler callback);
}
