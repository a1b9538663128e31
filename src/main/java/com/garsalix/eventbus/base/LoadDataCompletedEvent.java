/*
 * Event announcing that a load finished. It carries its key, a LoadDataType and, optionally, the
 * loaded data, and instances come from the static build factories, which write the inherited and
 * private fields directly.
 */
package com.garsalix.eventbus.base;

/**
 * @类描述 数据已经加载完成
 */
public class LoadDataCompletedEvent extends BaseEvent {

    /**
     * 加载完成后的数据
     */
    private Object data;

    public static LoadDataCompletedEvent build(String eventKey, LoadDataType type) {
        LoadDataCompletedEvent event = new LoadDataCompletedEvent();
        event.eventKey = eventKey;
        event.type = type;
        return event;
    }

    /**
     * Same as the two-argument build but also stores the payload; the other overload leaves data
     * null, and neither sets eventState, so it stays false.
     */
    public static LoadDataCompletedEvent build(String eventKey, LoadDataType type, Object data) {
        LoadDataCompletedEvent event = new LoadDataCompletedEvent();
        event.eventKey = eventKey;
        event.type = type;
        event.data = data;
        return event;
    }

    /**
     * 数据加载的类型
     */
    private LoadDataType type;

    public Object getData() {
        return data;
    }

    public LoadDataType getType() {
        return type;
    }

    public void setType(LoadDataType type) {
        this.type = type;
    }
}
