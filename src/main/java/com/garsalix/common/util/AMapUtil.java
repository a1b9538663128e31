package com.garsalix.common.util;

import java.util.Locale;

/**
 * Distances for the map screens.
 */
public class AMapUtil {

    private AMapUtil() {
    }

    /** A distance in metres as "850m" below one kilometre, else as "1.2km". */
    public static String getFriendlyLengthKM(double metres) {
        if (metres < 1000) {
            return (int) Math.round(metres) + "m";
        }
        return String.format(Locale.CHINA, "%.1fkm", metres / 1000d);
    }
}
