/*
 * Event object pairing a VideoCommentCheck.Rpbd comment with an int type tag. The private
 * constructor forces creation through the two static factories, while the setters still let the
 * tag and the comment change afterwards.
 */
package com.garsalix.studycenter.enentbus;

import android.support.annotation.IntDef;

import com.garsalix.bean.studycenter.VideoCommentCheck;
import com.garsalix.eventbus.base.BaseEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShowCommentEvent extends BaseEvent {

  private @Type
  int type;

  private VideoCommentCheck.Rpbd comment;

  private ShowCommentEvent(int type, VideoCommentCheck.Rpbd comment) {
    this.type = type;
    this.comment = comment;
  }

  public static ShowCommentEvent create(VideoCommentCheck.Rpbd comment) {
    return new ShowCommentEvent(TYPE_SHOW, comment);
  }

  /**
   * Tags the event TYPE_HIDE, unlike create, which tags it TYPE_SHOW.
   */
  public static ShowCommentEvent createReply(VideoCommentCheck.Rpbd comment) {
    return new ShowCommentEvent(TYPE_HIDE, comment);
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public VideoCommentCheck.Rpbd getComment() {
    return comment;
  }

  public void setComment(VideoCommentCheck.Rpbd comment) {
    this.comment = comment;
  }

  /**
   * The source-retained IntDef lets lint flag ints other than TYPE_SHOW and TYPE_HIDE on the
   * annotated field; nothing checks the value at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef(value = {TYPE_SHOW, TYPE_HIDE})
  @interface Type {
  }

  public static final int TYPE_SHOW = 0;
  public static final int TYPE_HIDE = 1;
}
