package com.garsalix.classschedule.listener;

import java.util.List;

/**
 * 评价框的结果. The review view reports through onCommentSubmit and onCommentCancel, which go on by
 * default to onSubmit and onCancel; a screen overrides either pair.
 */
public abstract class CommentDialogListener {

    /**
     * @param score   the stars given
     * @param content the written review
     * @param tags    the chosen labels
     */
    public void onCommentSubmit(int score, String content, List<String> tags) {
        onSubmit(score, content, tags);
    }

    public void onCommentCancel() {
        onCancel();
    }

    public void onSubmit(int score, String content, List<String> tags) {
    }

    public void onCancel() {
    }
}
