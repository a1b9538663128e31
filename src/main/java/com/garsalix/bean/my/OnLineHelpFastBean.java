/*
 * Holds one help shortcut as a name, an icon address and a link address.
 */
package com.garsalix.bean.my;

import java.io.Serializable;

/**
 * 在线帮助的快捷入口
 */
public class OnLineHelpFastBean implements Serializable {
    public String name;
    public String icon;
    public String url;
}
