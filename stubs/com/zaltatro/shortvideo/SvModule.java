/* Stand-in for the host app's short-video module state. */
package com.zaltatro.shortvideo;

public class SvModule {
    public static class Record {
        private static final Record INSTANCE = new Record();
        private int recordComeFrom;

        public static Record getInstance() {
            return INSTANCE;
        }

        public void setRecordComeFrom(int from) {
            recordComeFrom = from;
        }

        public int getRecordComeFrom() {
            return recordComeFrom;
        }
    }
}
