/*
 * Contract for the share-password flow. The presenter's sharePassword passes the text to the
 * model, the model reports through a DataCallback, and the presenter answers the view with
 * showCommand or showError.
 */
package com.garsalix.command.contract;

import com.garsalix.bean.command.CommandData;
import com.garsalix.common.base.BaseModel;
import com.garsalix.common.base.BasePresenter;
import com.garsalix.common.base.BaseView;
import com.garsalix.common.base.DataCallback;

public interface CommandContract {

    interface CommandView extends BaseView {

        void showCommand(CommandData data);

        void showError(String error);
    }

    interface CommandPresenter extends BasePresenter {
        void sharePassword(String password);

    }

    interface CommandModel extends BaseModel {
        void sharePassword(String sharePwd,DataCallback<CommandData> callback);
    }

}
