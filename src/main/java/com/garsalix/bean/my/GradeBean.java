/*
 * Pairs a numeric grade id with a key name; the no-argument constructor leaves id at 0 and keyName
 * null.
 */
package com.garsalix.bean.my;

/**
 * 年级
 */
public class GradeBean {
    public int id;
    public String keyName;

    public GradeBean() {
    }

    public GradeBean(int id, String keyName) {
        this.id = id;
        this.keyName = keyName;
    }
}
