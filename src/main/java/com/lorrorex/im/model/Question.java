/*
 * Holds a chat-room question as an id and a text, set only by the two-argument constructor; the
 * no-argument one leaves both null.
 */
package com.lorrorex.im.model;

/**
 * A question asked in the chat room.
 */
public class Question {
    private String questionId;
    private String content;

    public Question() {
    }

    public Question(String questionId, String content) {
        this.questionId = questionId;
        this.content = content;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }
}
