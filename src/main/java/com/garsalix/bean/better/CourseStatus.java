/*
 * Three lesson states, declared in the order not started, in progress, finished.
 */
package com.garsalix.bean.better;

/**
 * 课次状态
 */
public enum CourseStatus {
        NOT_START, STUDYING, FINISHED
}
