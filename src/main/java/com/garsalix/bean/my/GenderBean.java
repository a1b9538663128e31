/*
 * Maps stored gender ids to constants with display names. valueOf(int) overloads the built-in
 * valueOf(String) and sends 0 and every unknown id, such as 5, to UN_KNOW with an empty name.
 */
package com.garsalix.bean.my;

public enum GenderBean {

    /**
     * 男
     */
    MALE(1, "男"),
    /**
     * 女
     */
    FEMALE(2, "女"),
    /**
     * 不选择，不展示
     */
    UN_KNOW(0, "");

    public int genderId;
    public String genderName;

    GenderBean(int id, String genderName) {
        this.genderId = id;
        this.genderName = genderName;
    }

    public static GenderBean valueOf(int genderId) {

        switch (genderId) {
            case 1:
                return MALE;
            case 2:
                return FEMALE;
            case 0:
            default:
                return UN_KNOW;
        }
    }
}
