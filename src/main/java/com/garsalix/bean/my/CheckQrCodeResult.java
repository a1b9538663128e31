/*
 * Holds the response to a QR code check: value wraps the lesson id, the scan time as a long, and a
 * course series.
 */
package com.garsalix.bean.my;

import com.garsalix.common.base.BaseData;

public class CheckQrCodeResult extends BaseData {


    /**
     * value : {"lessonId":64,"scanTime":1486353136000}
     */

    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    public static class ValueBean {
        /**
         * lessonId : 64
         * scanTime : 1486353136000
         */

        private long lessonId;
        /**
         * Kept as a long because the sample value above exceeds the int range.
         */
        private long scanTime;

        /**
         * Not in the sample value above, so it stays 0 when the response omits it.
         */
        private int courseSeries;

        public long getLessonId() {
            return lessonId;
        }

        public void setLessonId(long lessonId) {
            this.lessonId = lessonId;
        }

        public long getScanTime() {
            return scanTime;
        }

        public void setScanTime(long scanTime) {
            this.scanTime = scanTime;
        }

        public int getCourseSeries() {
            return courseSeries;
        }

        public void setCourseSeries(int courseSeries) {
            this.courseSeries = courseSeries;
        }
    }
}
