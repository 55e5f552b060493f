/*
 * Requests the complete province list once and hands the raw JSON text to the callback, leaving
 * the parsing to it.
 */
package com.zaltatro.shortvideoplay.conmon.loc.location;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.net.ResponseCallback;

/** Loads every province with all its cities, as JSON text. */
public class AllProvinceLoader extends BaseProtocol {

    public AllProvinceLoader(Context context) {
        super(context);
    }

    public void request(ResponseCallback<String> callback) {
        // The GET method has to be chosen before request is called; no parameters are sent.
        setGetMethod(true);
        super.request(null, "http://api.example/mfx-shortvideo/city/all_province_list", callback);
    }
}
