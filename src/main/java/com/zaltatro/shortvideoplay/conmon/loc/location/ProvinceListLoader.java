/*
 * Requests the provinces the picker's wheel offers and hands the raw JSON text to the callback,
 * leaving the parsing to it.
 */
package com.zaltatro.shortvideoplay.conmon.loc.location;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.net.ResponseCallback;

/** Loads the provinces the picker's wheel offers (those with videos), each with its cities, as JSON text. */
public class ProvinceListLoader extends BaseProtocol {

    public ProvinceListLoader(Context context) {
        super(context);
    }

    public void request(ResponseCallback<String> callback) {
        // The GET method has to be chosen before request is called; no parameters are sent.
        setGetMethod(true);
        super.request(null, "http://api.example/mfx-shortvideo/city/province_list", callback);
    }
}
