/*
 * Wraps one private SharedPreferences file named courser_common behind a process-wide singleton
 * obtained through getInstance. It stores app flags, the selected city and grade, text width
 * measurements and per-key danmaku JSON. Each getter returns a fixed default when its key was
 * never written. Some setters finish with commit, which writes to disk on the calling thread;
 * others use apply, which updates memory at once and writes in the background. Keys come from
 * class constants, inline literals and PrefKeys. The hanziWidth and numberWidth literals equal
 * HANZI_WIDTH_KEY and NUMBER_WIDTH_KEY, so both spellings address the same entries.
 */
package com.garsalix.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class CommonPrefs {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static CommonPrefs instance;
    /**
     * Holds the application Context rather than the caller's, so an Activity passed to getInstance
     * is not retained by the static instance.
     */
    private Context context;
    private SharedPreferences prefs;
    private static final String PREFS_NAME = "courser_common";
    private static final String HANZI_WIDTH_KEY = "hanziWidth";
    private static final String NUMBER_WIDTH_KEY = "numberWidth";
    /**
     * 选中的城市id
     */
    private static final String CITY_ID_KEY = "cityId";
    /**
     * 选中的城市名称
     */
    private static final String CITY_NAME_KEY = "cityName";
    /**
     * 选择的年级名称
     */
    private static final String GRADE_NAME_KEY = "gradeName";
    /**
     * 选择的没有登录的年级名称
     */
    private static final String GRADE_NAME_OUT_LOGIN_KEY = "select_grade_name_out_login";
    /**
     * 融云标记
     */
    private static final String RONGYUN_ONLY_KEY = "rongyun_only";

    private CommonPrefs(Context context) {
        this.context = context.getApplicationContext();
        // MODE_PRIVATE limits the file to this app; every read and write in this class goes
        // through this one SharedPreferences object.
        prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling first at once still create only one instance. Only the
     * first caller's application Context is kept; contexts passed later are ignored.
     */
    public static synchronized CommonPrefs getInstance(Context context) {
        if (null == instance) {
            instance = new CommonPrefs(context);
        }
        return instance;
    }

    /**
     * 是否首次
     */
    public boolean isFirst() {
        if (null != prefs) {
            // Defaults to true, so a fresh install reports a first run until setFirst(false) has
            // been stored.
            return prefs.getBoolean("isFirst", true);
        }
        return true;
    }

    public void setFirst(boolean isFirst) {
        if (null != prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isFirst", isFirst);
            // commit blocks until the write finishes; its boolean success result is discarded.
            editor.commit();
        }
    }

    /**
     * 设置城市id
     *
     * @param cityId 城市id
     */
    public void setCityId(long cityId) {
        if (null != prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(CommonPrefs.CITY_ID_KEY, cityId);
            // apply updates the in-memory map immediately, so getCityId returns the new value even
            // before the disk write completes.
            editor.apply();
        }
    }

    /**
     * 获取城市id
     */
    public long getCityId() {
        if (null != prefs) {
            // 0 stands for no stored city.
            return prefs.getLong(CommonPrefs.CITY_ID_KEY, 0);
        }
        return 0;
    }

    /**
     * 设置城市名称
     *
     * @param cityName 城市名称
     */
    public void setCityName(String cityName) {
        if (null != prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(CommonPrefs.CITY_NAME_KEY, cityName);
            editor.apply();
        }
    }

    /**
     * 获取城市名称
     */
    public String getCityName() {
        if (null != prefs) {
            // An empty string is returned when no city name has been saved.
            return prefs.getString(CommonPrefs.CITY_NAME_KEY, "");
        }
        return "";
    }

    /**
     * 设置未登录的年级名称
     *
     * @param gradeName 年级名称
     */
    public void setGradeNameOutLogin(String gradeName) {
        if (null != prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(CommonPrefs.GRADE_NAME_OUT_LOGIN_KEY, gradeName);
            editor.apply();
        }
    }

    /**
     * 获取未登录的年级名称
     */
    public String getGradeNameOutLogin() {
        if (null != prefs) {
            return prefs.getString(CommonPrefs.GRADE_NAME_OUT_LOGIN_KEY, "");
        }
        return "";
    }

    public void setHanziWidth(int length) {
        if (null != prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("hanziWidth", length);
            editor.commit();
        }
    }

    public void setNumberWidth(int length) {
        if (null != prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("numberWidth", length);
            editor.commit();
        }
    }

    /**
     * 获取融云标记
     */
    public boolean isRongyunOnly() {
        if (null != prefs) {
            // false when the flag was never stored.
            return prefs.getBoolean(CommonPrefs.RONGYUN_ONLY_KEY, false);
        }
        return false;
    }

    /**
     * A missing key yields false, while the branch taken when prefs is null yields true.
     */
    public boolean isExtSdcard() {
        if (null != prefs) {
            return prefs.getBoolean("isextsdcard", false);
        }
        return true;
    }

    public void setExtSdcard(boolean isExtSdcard) {
        if (null != prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isextsdcard", isExtSdcard);
            editor.commit();
        }
    }

    public void setDanmaku(String danmaku, String json) {
        if (null != prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            // The key is danmaku followed by the argument: setDanmaku("42", json) stores under
            // danmaku42, which getDanmaku("42") reads back. A null argument becomes danmakunull
            // through string concatenation.
            editor.putString("danmaku" + danmaku, json);
            editor.commit();
        }
    }

    public String getDanmaku(String danmaku) {
        if (null != prefs) {
            return prefs.getString("danmaku" + danmaku, "");
        }
        return "";
    }

    /**
     * Reads any int entry with a default of 0, such as the value setHanziWidth stores under
     * hanziWidth. SharedPreferences throws ClassCastException if the key holds a non-int value,
     * for example the boolean under isFirst.
     */
    public int getPrefInt(String key) {
        if (null != prefs) {
            return prefs.getInt(key, 0);
        }
        return 0;
    }

    public boolean isFirstDownload() {
        if (null != prefs) {
            // Defaults to true until setFirstDownload(false) is stored.
            return prefs.getBoolean("isfirstdownload", true);
        }
        return true;
    }

    public void setFirstDownload(boolean isFitst) {
        if (null != prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("isfirstdownload", isFitst);
            editor.commit();
        }
    }


    public boolean hasHanziWidth() {
        // -1 marks an absent value, so a stored 0 counts as present while a stored -1 makes this
        // return false.
        return (prefs != null && prefs.getInt("hanziWidth", -1) != -1) ? true : false;
    }

    public boolean hasNumberWidth() {
        return (prefs != null && prefs.getInt("numberWidth", -1) != -1) ? true : false;
    }

    /**
     * 设置是否需要显示首页的弹窗广告
     */
    public void setNeedShowAdvertisePop(boolean isNeed) {
        if (null != prefs) {
            SharedPreferences.Editor editor = prefs.edit();
            // Uses the shared key from PrefKeys rather than a local constant, so other code using
            // that key sees the same entry.
            editor.putBoolean(PrefKeys.isNeedShowAdvertisePopKey, isNeed);
            editor.apply();
        }
    }

    /**
     * 获取是否需要显示首页广告弹窗
     */
    public boolean isNeedShowAdvertisePop() {
        if (null != prefs) {
            // Defaults to true, so the popup counts as needed until false has been stored.
            return prefs.getBoolean(PrefKeys.isNeedShowAdvertisePopKey, true);
        }
        return true;
    }

}
