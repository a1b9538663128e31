/*
 * Loads a comment summary for a lesson and product, loads the list of comment labels, and saves a
 * new comment. Each operation uses a signed request whose parsed reply goes to a DataCallback. The
 * two loads pass replies through untouched, using onDataChanged on the success path and
 * onDataLoaded on failure. Saving builds a string-valued parameter map from the caller's values
 * plus the logged-in user's id from Session. Each operation keeps its latest request in its own
 * field, so cancel() can stop all three.
 */
package com.garsalix.threescreen.data;

import com.lorrorex.netlibrary.http.NetRequest;
import com.garsalix.bean.classschedule.CommentLabelsResult;
import com.garsalix.bean.classschedule.SaveCommentResult;
import com.garsalix.bean.threescreen.LiveComment;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.callback.SignedClassRequest;
import com.garsalix.callback.SignedMapClassRequest;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.util.Session;
import com.garsalix.preference.ApiEndpoints;
import com.garsalix.threescreen.contract.LiveCommentContract;

import java.util.HashMap;

public class CommentRepository implements LiveCommentContract.Model {

  /**
   * One handle per operation; each call replaces only its own field.
   */
  private NetRequest commentRequest;
  private NetRequest labelsRequest;
  private NetRequest saveCommentRequest;

  @Override public void requestComment(String sessionLessonId, long productId,
      final DataCallback<LiveComment> callback) {
    // The lesson id and the product id fill the URL template in that order.
    String url = String.format(ApiEndpoints.countCommentByStudentIdUrl, sessionLessonId, productId);
    commentRequest = new SignedClassRequest(url, LiveComment.class).setTag(this)
        .execute(new ApiResponseCallback() {
          @Override
          public void onSuccess(Object object) {
            deliverSuccess((LiveComment) object);
          }

          @Override
          public void onFailure(Object object) {
            deliverFailure((LiveComment) object);
          }

          public void deliverSuccess(LiveComment data) {
            if (callback != null) {
              callback.onDataChanged(data);
            }
          }

          public void deliverFailure(LiveComment data) {
            if (callback != null) {
              callback.onDataLoaded(data);
            }
          }
        });
  }

  /**
   * Takes no ids; the label list comes from a fixed endpoint.
   */
  @Override public void requestLabels(final DataCallback<CommentLabelsResult> callback) {
    labelsRequest =
        new SignedClassRequest(ApiEndpoints.getCommentLabelsUrl, CommentLabelsResult.class)
            .setTag(this)
            .execute(new ApiResponseCallback() {
              @Override
              public void onSuccess(Object object) {
                deliverSuccess((CommentLabelsResult) object);
              }

              @Override
              public void onFailure(Object object) {
                deliverFailure((CommentLabelsResult) object);
              }

              public void deliverSuccess(CommentLabelsResult data) {
                if (callback != null) {
                  callback.onDataChanged(data);
                }
              }

              public void deliverFailure(CommentLabelsResult data) {
                if (callback != null) {
                  callback.onDataLoaded(data);
                }
              }
            });
  }

  @Override public void saveComment(String studentId, long productId, String productName,
      long classCourseId, String checkedLabel, int score, String content,
      final DataCallback<SaveCommentResult> callback) {
    // Every value is stored as a string; for example, productId 42 becomes "42" under the key
    // classId.
    HashMap<String, String> params = new HashMap<>();
    // The user id comes from the current Session rather than from the caller, so Session must
    // already hold user info when saving.
    params.put("userId", "" + Session.initInstance().getUserInfo().userId);
    params.put("classId", "" + productId);
    params.put("className", productName);
    params.put("labels", checkedLabel);
    params.put("score", "" + score);
    params.put("content", content);
    params.put("classCourseId", "" + classCourseId);
    // String concatenation turns a null studentId into the text "null" rather than omitting the
    // key.
    params.put("studentId", "" + studentId);
    saveCommentRequest =
        new SignedMapClassRequest(ApiEndpoints.saveCommentUrl, SaveCommentResult.class);
    // Parameters go as a map through setParams, not as a JSON body as in the other signed posts.
    saveCommentRequest.setTag(this).setParams(params).execute(new ApiResponseCallback() {
      @Override
      public void onSuccess(Object object) {
        deliverSuccess((SaveCommentResult) object);
      }

      @Override
      public void onFailure(Object object) {
        deliverFailure((SaveCommentResult) object);
      }

      public void deliverSuccess(SaveCommentResult data) {
        // The callback must be non-null here, because neither delivery path checks it.
        callback.onDataChanged(data);
      }

      public void deliverFailure(SaveCommentResult data) {
        callback.onDataLoaded(data);
      }
    });
  }

  @Override
  public void cancel() {
    if (commentRequest != null) {
      commentRequest.cancel();
    }
    if (labelsRequest != null) {
      labelsRequest.cancel();
    }
    if (saveCommentRequest != null) {
      saveCommentRequest.cancel();
    }
  }
}
