/* Stand-in for the host app's location client types: the located place and the listener of a request. */
package com.zaltatro.fanxing.util;

public class LocationClient {

    public static class Result {
        public String cityName;
        public String cityCode;
        public String provinceName;
        public float longitude;
        public float latitude;
    }

    public interface Callback {
        void onLocated(Result result, int code);

        void onFailed(int code);
    }
}
