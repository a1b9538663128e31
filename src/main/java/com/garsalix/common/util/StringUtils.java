package com.garsalix.common.util;

import java.util.regex.Pattern;

/**
 * Small checks and conversions of text.
 */
public class StringUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern NICKNAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0 || s.toString().trim().length() == 0
                || "null".equalsIgnoreCase(s.toString().trim());
    }

    /** An id counts as empty when it is not set (0 or below). */
    public static boolean isEmpty(long id) {
        return id <= 0;
    }

    /** True when the whole-number part of the value has two or more digits. */
    public static boolean isBothDigits(Object value) {
        if (value == null) {
            return false;
        }
        String s = String.valueOf(value).trim();
        if (s.startsWith("-")) {
            s = s.substring(1);
        }
        int dot = s.indexOf('.');
        if (dot >= 0) {
            s = s.substring(0, dot);
        }
        return s.length() >= 2;
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNum(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /** Chinese characters, letters, digits and "_" only, at most maxLength characters. */
    public static boolean isNikenameCorrect(String name, int maxLength) {
        return name != null && name.length() > 0 && name.length() <= maxLength
                && NICKNAME.matcher(name).matches();
    }

    /** An id card number with all but the first 4 and last 4 characters hidden. */
    public static String getCurrentStudentIdCard(String idCard) {
        if (idCard == null || idCard.length() <= 8) {
            return idCard == null ? "" : idCard;
        }
        StringBuilder sb = new StringBuilder(idCard.substring(0, 4));
        for (int i = 4; i < idCard.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idCard.substring(idCard.length() - 4)).toString();
    }

    /**
     * The id as a grid of "0"/"1": one row per character, holding its value in binary (digits in 4
     * bits, any other character's code in 8 bits), so every row has the same length.
     */
    public static String[][] lorrorexId2BinaryArray(String id) {
        if (id == null || id.isEmpty()) {
            return new String[0][0];
        }
        boolean digits = true;
        for (int i = 0; i < id.length(); i++) {
            if (!Character.isDigit(id.charAt(i))) {
                digits = false;
                break;
            }
        }
        int width = digits ? 4 : 8;
        String[][] rows = new String[id.length()][width];
        for (int i = 0; i < id.length(); i++) {
            char c = id.charAt(i);
            int v = digits ? c - '0' : (c & 0xFF);
            for (int b = 0; b < width; b++) {
                rows[i][b] = ((v >> (width - 1 - b)) & 1) == 1 ? "1" : "0";
            }
        }
        return rows;
    }
}
