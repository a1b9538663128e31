/*
 * Moves a lesson's sign-in award from the model to the screen. The model asks by student and
 * session and answers through a DataCallback. The view turns a success or a failure into two hook
 * calls each, and every hook does nothing unless a screen overrides it.
 */
package com.garsalix.threescreen.contract;

import com.garsalix.bean.threescreen.SignAward;
import com.garsalix.common.base.DataCallback;

/**
 * The sign-in award of a lesson, reported to the lesson screens.
 */
public interface ErrorNoteContract {

    interface SignAwardModel {
        void requestSignAward(String studentId, long sessionId, DataCallback<SignAward> callback);

        void cancel();

        /**
         * Only forwards to requestSignAward with the same arguments, so an implementation need
         * supply just that method.
         */
        default void fetchSignAward(String studentId, long sessionId, DataCallback<SignAward> callback) {
            requestSignAward(studentId, sessionId, callback);
        }
    }

    interface SignAwardPresenterContract {
        void requestSignAward(String lorrorexId, long studentId);

        void release();
    }

    interface ErrorNoteView {
        default void showSignAward(SignAward signAward) {
            showSignSuccess(signAward);
            onSignSuccess(signAward);
        }

        default void showSignFailure(SignAward signAward) {
            showSignError(signAward);
            onSignFail(signAward);
        }

        default void showSignSuccess(SignAward signAward) {
        }

        default void onSignSuccess(SignAward signAward) {
        }

        default void showSignError(SignAward signAward) {
        }

        default void onSignFail(SignAward signAward) {
        }
    }
}
