/*
 * scoreN holds the labels for an N-star rating; any of the five lists may be null.
 */
package com.garsalix.bean.classschedule;

import java.util.List;

/**
 * 各星级对应的评价标签
 */
public class MinCommentBean {
    public List<String> score1;
    public List<String> score2;
    public List<String> score3;
    public List<String> score4;
    public List<String> score5;
}
