/*
 * Int constants 1 to 5 for play modes. The IntDef lets lint flag any other int where the
 * annotation is used, and SOURCE retention keeps the annotation out of compiled classes.
 */
package com.garsalix.bean.player;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 课程类型：1点播，2老师角色直播中，3老师角色回放，4学员角色直播中，5学员角色回放
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({LiveMode.VOD, LiveMode.TEACHER_LIVE, LiveMode.TEACHER_PLAYBACK, LiveMode.STUDENT_LIVE, LiveMode.STUDENT_PLAYBACK})
public @interface LiveMode {
    int VOD = 1;
    int TEACHER_LIVE = 2;
    int TEACHER_PLAYBACK = 3;
    int STUDENT_LIVE = 4;
    int STUDENT_PLAYBACK = 5;
}
