/*
 * Carries the users barred from chatting under type name "FORBIDDEN_USER"; the list is stored as
 * passed, and the no-argument constructor leaves it null.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.UserModel;

import java.util.List;

/**
 * The teacher banned chatting for the listed users.
 */
public class ForbiddenUserMessage extends BaseMessage<List<UserModel>> {
    public static final String TYPE = "FORBIDDEN_USER";

    public ForbiddenUserMessage() {
        super(TYPE);
    }

    public ForbiddenUserMessage(List<UserModel> content) {
        super(TYPE);
        this.content = content;
    }
}
