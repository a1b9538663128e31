/*
 * Connects CommandView to its own CommandModelImpl. It forwards a share password to the model and
 * turns the model's two callbacks into showCommand or showError on the view.
 */
package com.garsalix.command.presenter;

import com.garsalix.bean.command.CommandData;
import com.garsalix.command.contract.CommandContract;
import com.garsalix.command.model.CommandModelImpl;
import com.garsalix.common.base.DataCallback;

public class CommandPresenterImpl implements CommandContract.CommandPresenter {

    private CommandContract.CommandView view;
    private CommandContract.CommandModel model;

    public CommandPresenterImpl(CommandContract.CommandView view) {
        this.view = view;
        // Each presenter builds its own model, so no model is shared between presenters.
        this.model = new CommandModelImpl();
    }

    @Override
    public void sharePassword(String sharePwd) {
        model.sharePassword(sharePwd, new DataCallback<CommandData>() {

            @Override
            public void onDataChanged(CommandData data) {
                // The model calls onDataChanged only with a successful, non-null reply, so
                // normally the showCommand branch runs.
                if (data != null && data.isSuccess() == true) {
                    view.showCommand(data);
                } else {
                    view.showError( data.message );
                }
            }

            @Override
            public void onDataLoaded(CommandData data) {
                // The message is forwarded when present; otherwise showError gets null, leaving
                // the view to supply its own fallback text.
                if (data != null && data.message != null ) {
                    view.showError(data.message);
                } else {
                    view.showError(null);
                }
            }
        });
    }

    @Override
    public void detachView() {
    }
}
