/*
 * Event carrying a newly chosen city's name and numeric id, filled by build and read through
 * getters only.
 */
package com.garsalix.eventbus.base.main;

import com.garsalix.eventbus.base.BaseEvent;

public class ChangeCityEvent extends BaseEvent {
    private String cityName;
    private long cityId;


    public ChangeCityEvent() {
    }

    /**
     * Leaves the inherited key null and eventState false.
     */
    public static ChangeCityEvent build(String cityName,long cityId) {
        ChangeCityEvent event = new ChangeCityEvent();
        event.cityName = cityName;
        event.cityId = cityId;
        return event;
    }

    public String getCityName(){
        return cityName;
    }
    public long getCityId() {
        return cityId;
    }
}
