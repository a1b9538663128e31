/*
 * An in-class question: its id, a type code, the option texts, and the correct options as strings.
 */
package com.garsalix.bean.rtm;

import java.util.List;

/**
 * 课堂答题
 */
public class RtmMessageData {
    public String problemId;
    /**
     * 1：单选，2：多选，其他：判断
     */
    public int problemType;
    public List<String> options;
    public List<String> correct;
}
