package com.garsalix.studycenter.adapter;

import android.content.Context;

import com.garsalix.bean.my.ChangeRecordBean;

import java.util.List;

/**
 * 调课/转班记录 list of the history screens: the records adapter of my/, under the names these
 * screens call.
 */
public class ChangeRecordAdapter extends com.garsalix.my.adapter.ChangeRecordAdapter {

    public ChangeRecordAdapter(Context context) {
        super(context);
    }

    /**
     * @param append false for the first page (replaces the rows), true for a later page
     */
    public void setData(List<ChangeRecordBean> records, boolean append) {
        updateData(records, append);
    }

    public void setRecords(List<ChangeRecordBean> records, boolean append) {
        updateData(records, append);
    }
}
