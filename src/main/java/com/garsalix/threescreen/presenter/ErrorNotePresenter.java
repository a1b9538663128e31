package com.garsalix.threescreen.presenter;

import com.garsalix.threescreen.contract.ErrorNoteContract;

/**
 * The presenter of the error-note contract: the sign-in award of the lesson.
 */
public class ErrorNotePresenter extends SignAwardPresenter {

    public ErrorNotePresenter(ErrorNoteContract.ErrorNoteView view) {
        super(view);
    }
}
