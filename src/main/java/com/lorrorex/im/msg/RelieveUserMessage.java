package com.lorrorex.im.msg;

import com.lorrorex.im.model.UserModel;

import java.util.List;

/**
 * The teacher allowed the listed users to chat again.
 */
public class RelieveUserMessage extends BaseMessage<List<UserModel>> {
    public static final String TYPE = "RELIEVE_USER";

    public RelieveUserMessage() {
        super(TYPE);
    }

    public RelieveUserMessage(List<UserModel> content) {
        super(TYPE);
        this.content = content;
    }
}
