/*
 * Enumerates the two mic-link dialog types, request and single.
 */
package com.garsalix.bean.rtm;

/**
 * 连麦弹窗类型
 */
public enum RtmDialogType {
        CONNECTION_MICRO_REQUEST, CONNECTION_MICRO_SINGLE
}
