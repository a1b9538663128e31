/*
 * A field-less event built through build; its type alone carries the timeout.
 */
package com.garsalix.eventbus.question;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * 答题超时的事件
 */
public class QuestionTimeOutEvent extends BaseEvent {

    public static QuestionTimeOutEvent build() {
        return new QuestionTimeOutEvent();
    }
}
