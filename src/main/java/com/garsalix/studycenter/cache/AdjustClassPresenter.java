/*
 * Loads the classes a user may or may not change for a given adjust type and hands them to a
 * MyClassView as one list. AdjustClassRemote sends the request and reports success through
 * onDataChanged and failure through onDataLoaded. The anonymous callback here routes those two
 * calls to handleSuccess and handleFailure. Both handlers first call showEmpty, so the view stays
 * in the empty state unless a non-empty list or an error follows. loadClassList needs the remote
 * reference, so it belongs before detachView.
 */
package com.garsalix.studycenter.cache;

import com.garsalix.bean.classschedule.MyAdjustOrTurnCLassResult;
import com.garsalix.bean.my.MyClassListBean;
import com.garsalix.common.base.DataCallback;
import com.garsalix.studycenter.contract.MyClassContract;
import com.garsalix.studycenter.remote.AdjustClassRemote;

import java.util.ArrayList;
import java.util.List;

public class AdjustClassPresenter implements MyClassContract.MyClassPresenter {
    MyClassContract.MyClassView view;
    MyClassContract.MyClassModel remote;

    public AdjustClassPresenter(MyClassContract.MyClassView view) {
        this.view = view;
        // Each presenter builds its own AdjustClassRemote; there is no way to pass in another
        // model.
        this.remote = new AdjustClassRemote();
    }

    @Override
    public void loadClassList(int adjustType) {
        view.hideLoading();
        // The callback names are swapped against their meaning: the remote calls onDataChanged for
        // a successful response and onDataLoaded for a failed one.
        this.remote.requestAdjustOrTurnClass(adjustType, new DataCallback<MyAdjustOrTurnCLassResult>() {
            @Override
            public void onDataLoaded(MyAdjustOrTurnCLassResult data) {
                handleFailure(data);
            }

            @Override
            public void onDataChanged(MyAdjustOrTurnCLassResult data) {
                handleSuccess(data);
            }

            public void handleSuccess(MyAdjustOrTurnCLassResult data) {
                view.showEmpty();
                // Success needs a non-null body, code 0 and a non-null value; anything else goes
                // to the error branch. For example, code 1 with message "x" shows "x".
                if (data != null && data.code == 0 && data.value != null) {
                    List<MyClassListBean> list = new ArrayList<>();
                    // Changeable classes come first in the merged list, each flagged
                    // classIsInValid false, and the unchangeable ones follow with the flag true,
                    // so the view can tell them apart. For example, 2 changeable and 3
                    // unchangeable classes give a 5-item list whose first 2 items are valid.
                    if (data.value.canChangeClassList != null && data.value.canChangeClassList.size() > 0) {
                        for (int i = 0; i < data.value.canChangeClassList.size(); i++) {
                            // The flag is written onto the response objects themselves, which are
                            // then added to the list.
                            data.value.canChangeClassList.get(i).classIsInValid = false;
                        }
                        list.addAll(data.value.canChangeClassList);
                    }
                    if (data.value.canNotChangeClassList != null && data.value.canNotChangeClassList.size() > 0) {
                        for (int i = 0; i < data.value.canNotChangeClassList.size(); i++) {
                            data.value.canNotChangeClassList.get(i).classIsInValid = true;
                        }
                        list.addAll(data.value.canNotChangeClassList);
                    }
                    // When neither list has entries, the empty state stays.
                    if (list.size() > 0) {
                        view.showClassList(list);
                    }
                } else {
                    if (data != null && data.message != null) {
                        view.showLoadError(data.message);
                    } else {
                        // A null body or a null message still reports an error, with an empty
                        // string as its text.
                        view.showLoadError("");
                    }
                }
            }

            public void handleFailure(MyAdjustOrTurnCLassResult data) {
                // A failure shows the empty state and an error together, using the server message
                // when there is one.
                view.showEmpty();
                if (data != null && data.message != null) {
                    view.showLoadError(data.message);
                } else {
                    view.showLoadError("");
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Only the model reference is cleared; the view is kept and no request is cancelled here.
        if (remote != null) {
            remote = null;
        }
    }
}
