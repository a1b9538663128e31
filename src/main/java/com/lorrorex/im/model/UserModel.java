package com.lorrorex.im.model;

/**
 * A user named in a control message (banned, released, praising).
 */
public class UserModel {
    private String leId;
    private String name;

    public UserModel() {
    }

    public UserModel(String leId, String name) {
        this.leId = leId;
        this.name = name;
    }

    public String getLeId() {
        return leId;
    }

    public String getName() {
        return name;
    }
}
