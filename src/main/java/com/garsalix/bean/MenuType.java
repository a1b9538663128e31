/*
 * Bottom menu entries in declared order, with None as a fifth value.
 */
package com.garsalix.bean;

/**
 * 主页面底部菜单
 */
public enum MenuType {
        Home, SelectClass, Study, Me, None
}
