package com.garsalix.eventbus.base;

/**
 * @类描述 数据加载的类型
 */
public enum LoadDataType {
    /** 刷新 */
    REFRESH,
    /** 加载更多 */
    LOAD_MORE
}
