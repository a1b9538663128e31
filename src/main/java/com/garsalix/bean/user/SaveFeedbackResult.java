package com.garsalix.bean.user;

import com.garsalix.common.base.BaseData;

/**
 * 提交意见反馈
 */
public class SaveFeedbackResult extends BaseData {
}
