/*
 * Response whose value holds the label lists for each star rating.
 */
package com.garsalix.bean.classschedule;

import com.garsalix.common.base.BaseData;

/**
 * 课程评价标签
 */
public class CommentLabelsResult extends BaseData {
    public MinCommentBean value;
}
