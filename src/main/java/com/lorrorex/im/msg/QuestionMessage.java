/*
 * Carries a Question under type name "question"; the one-argument constructor sets it as content,
 * the other leaves content null.
 */
package com.lorrorex.im.msg;

import com.lorrorex.im.model.Question;

/**
 * A question asked in the room.
 */
public class QuestionMessage extends BaseMessage<Question> {
    public static final String TYPE = "question";

    public QuestionMessage() {
        super(TYPE);
    }

    public QuestionMessage(Question content) {
        super(TYPE);
        this.content = content;
    }
}
