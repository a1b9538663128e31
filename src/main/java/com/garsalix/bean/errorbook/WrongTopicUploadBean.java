package com.garsalix.bean.errorbook;

/**
 * 上传错题图片的结果: the uploaded pictures' addresses, as an uploaded error-note file.
 */
public class WrongTopicUploadBean extends ErrorNoteUploadedFile {
}
