package com.garsalix.bean.errorbook;

import com.garsalix.common.base.BaseData;

/**
 * 上传错题图片的结果
 */
public class WrongTopicUploadBean extends BaseData {
}
