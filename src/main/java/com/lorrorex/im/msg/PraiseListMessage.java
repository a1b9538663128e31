/*
 * Carries the users who praised so far under type name "praiseList"; the list constructor stores
 * it, the empty one leaves content null.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.UserModel;

import java.util.List;

/**
 * The users who have praised so far.
 */
public class PraiseListMessage extends BaseMessage<List<UserModel>> {
    public static final String TYPE = "praiseList";

    public PraiseListMessage() {
        super(TYPE);
    }

    public PraiseListMessage(List<UserModel> content) {
        super(TYPE);
        this.content = content;
    }
}
