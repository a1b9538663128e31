/*
 * Plain mutable holder for one navigation entry: an integer type, a display name, a default icon,
 * a highlighted icon and a forward link. Each field is read and written through a matching getter
 * and setter, with no checks or conversion.
 */
package com.garsalix.bean.scheme;

public class EntryItem {
    /**
     *   "type" : 1111,  //Integer
     "entryName":"科一通关秘籍",  //跳转入口名称
     "entryIcon":"hlxah2939n0anbdjdmdnbxhjvvmnsd.png",//入口icon-默认
     "highlightIcon":"zxcbdjas2902nmbbabo.png",//入口icon-高亮
     "forward":"https://www.baidu.com/",//跳转链接
     */
    private int type;
    /**
     * Until a setter or a deserializer fills them, the string fields stay null and type stays 0,
     * so readers must handle missing values.
     */
    private String entryName;
    private String entryIcon;
    private String highlightIcon;
    private String forward;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEntryName() {
        return entryName;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public String getEntryIcon() {
        return entryIcon;
    }

    public void setEntryIcon(String entryIcon) {
        this.entryIcon = entryIcon;
    }

    public String getHighlightIcon() {
        return highlightIcon;
    }

    public void setHighlightIcon(String highlightIcon) {
        this.highlightIcon = highlightIcon;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

}
