/*
 * Lists three play modes for a lecture: video playback, real-time play and virtual play.
 */
package com.garsalix.bean.my;

/**
 * 讲座播放类型
 */
public enum ChairCoursePlayType {
        VIDEO_PLAY, REAL_TIME_PLAY, VIRTUAL_PLAY
}
