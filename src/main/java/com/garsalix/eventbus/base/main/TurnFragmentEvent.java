/*
 * Event naming which MenuType the main screen's bottom menu should switch to, set through build
 * and read through getType.
 */
package com.garsalix.eventbus.base.main;

import com.garsalix.bean.MenuType;
import com.garsalix.eventbus.base.BaseEvent;

/**
 * @类描述 切换主页面底部菜单Event
 */

public class TurnFragmentEvent extends BaseEvent {
    private MenuType mType = null;

    public TurnFragmentEvent() {
    }

    public static TurnFragmentEvent build(MenuType type) {
        TurnFragmentEvent event = new TurnFragmentEvent();
        event.mType = type;
        return event;
    }

    /**
     * Returns null when the event was built with null or made with the no-argument constructor.
     */
    public MenuType getType() {
        if(mType != null){
            return mType;
        }else {
            return null;
        }
    }
}
