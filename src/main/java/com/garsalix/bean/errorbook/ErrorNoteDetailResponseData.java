package com.garsalix.bean.errorbook;

import com.garsalix.common.base.BaseData;

/**
 * 新建错题笔记的结果
 */
public class ErrorNoteDetailResponseData extends BaseData {
    /**
     * The created note's cardId arrives in rpbd; getRpbd returns null when that part is absent.
     */
    private RpbdBean rpbd;

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public static class RpbdBean {
        public String cardId;
    }
}
