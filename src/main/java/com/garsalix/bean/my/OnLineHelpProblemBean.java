/*
 * Holds one common question with its numeric id, and implements Serializable.
 */
package com.garsalix.bean.my;

import java.io.Serializable;

/**
 * 在线帮助的常见问题
 */
public class OnLineHelpProblemBean implements Serializable {
    public long problemId;
    public String question;
}
