/*
 * A teacher's id and name: id is public and can change, while name is fixed by the constructor.
 */
package com.garsalix.bean.threescreen;

import java.io.Serializable;

/**
 * 老师
 */
public class Teacher implements Serializable {
    public long id;
    private String name;

    public Teacher(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
