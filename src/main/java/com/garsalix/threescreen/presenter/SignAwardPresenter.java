/*
 * Asks the sign-award model for a learner's award and passes the result to the error-note view.
 * The constructor builds its own repository, and release cancels that model's work.
 */
package com.garsalix.threescreen.presenter;

import com.garsalix.bean.threescreen.SignAward;
import com.garsalix.common.base.DataCallback;
import com.garsalix.threescreen.contract.ErrorNoteContract;
import com.garsalix.threescreen.data.SignAwardRepository;

public class SignAwardPresenter implements ErrorNoteContract.SignAwardPresenterContract {

  private ErrorNoteContract.SignAwardModel model;

  private ErrorNoteContract.ErrorNoteView view;

  public SignAwardPresenter(ErrorNoteContract.ErrorNoteView view) {

    this.view = view;
    model = new SignAwardRepository();
  }

  @Override
  public void requestSignAward(final String lorrorexId, final long studentId) {
    model.fetchSignAward(lorrorexId, studentId, new DataCallback<SignAward>() {
      @Override
      public void onError(SignAward data) {

      }

      @Override
      public void onSuccess(SignAward data) {
        // Only a non-null, successful reply whose data count is above zero reaches showSignAward,
        // so a success with 0 shows nothing. A null or unsuccessful reply goes to showSignFailure,
        // which may then get null.
        if (data != null && data.isSuccess()) {
          if (data.getData() > 0) {
            view.showSignAward(data);
          }
        } else {
          view.showSignFailure(data);
        }
      }
    });
  }

  @Override
  public void release() {
    model.cancel();
  }
}
