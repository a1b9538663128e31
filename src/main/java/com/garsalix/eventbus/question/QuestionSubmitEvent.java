/*
 * A field-less event; build returns a new instance whose type is the message.
 */
package com.garsalix.eventbus.question;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * 答题提交的事件
 */
public class QuestionSubmitEvent extends BaseEvent {

    public static QuestionSubmitEvent build() {
        return new QuestionSubmitEvent();
    }
}
