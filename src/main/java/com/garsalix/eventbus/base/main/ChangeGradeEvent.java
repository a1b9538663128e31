/*
 * An event carrying the name of a newly chosen grade; the name is set only through build and read
 * back through getGradeName.
 */
package com.garsalix.eventbus.base.main;

import com.garsalix.eventbus.base.BaseEvent;

/**
 * @类描述 切换年级Event
 */
public class ChangeGradeEvent extends BaseEvent {
    private String gradeName;

    public static ChangeGradeEvent build(String gradeName) {
        ChangeGradeEvent event = new ChangeGradeEvent();
        event.gradeName = gradeName;
        return event;
    }

    public String getGradeName() {
        return gradeName;
    }
}
