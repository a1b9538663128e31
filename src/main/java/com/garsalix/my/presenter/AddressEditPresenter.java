/*
 * Forwards each picker lookup and each add, update or delete to an AddressRemote model through
 * DataCallback, then turns the reply into a view call. In every callback onDataChanged carries the
 * reply, which is checked with isSuccess for area lists and with code == 0 for edits. Successful
 * edits post a ModifyAddressEvent on the default EventBus before telling the view, so other
 * subscribers can refresh.
 */
package com.garsalix.my.presenter;

import com.garsalix.bean.my.UserAddressModify;
import com.garsalix.bean.my.address.AreaListResult;
import com.garsalix.bean.my.address.DefaultResult;
import com.garsalix.common.base.DataCallback;
import com.garsalix.eventbus.my.ModifyAddressEvent;
import com.garsalix.my.contract.UserAddressContract;
import com.garsalix.my.contract.UserAddressContract.UserAddressModel;
import com.garsalix.my.contract.UserAddressContract.UserAddressPresenter;
import com.garsalix.my.contract.UserAddressContract.UserAddressView;
import com.garsalix.my.model.AddressRemote;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter of the add-or-edit address page: the area lookups for the picker, and adding,
 * updating and deleting the address.
 */
public class AddressEditPresenter implements UserAddressPresenter {

    /**
     * The view is kept after detachView; only the model reference is cleared.
     */
    UserAddressContract.UserAddressView view;
    UserAddressModel model;

    public AddressEditPresenter(UserAddressView view) {
        this.view = view;
        model = new AddressRemote();
    }

    @Override
    public void detachView() {
        // Only drops the reference; requests already sent are not cancelled, so their callbacks
        // may still call the view.
        if(model!=null){
            model=null;
        }
    }

    @Override
    public void loadProvinces() {
        model.fetchProvinces(new DataCallback<AreaListResult>(){
            @Override
            public void onDataChanged(AreaListResult result) {
                if(result!=null &&result.isSuccess()){
                    view.showProvinces(result);
                }else {
                    // When result is null, the else branch passes a null message.
                    view.showError3(result != null ? result.message : null);
                }
            }

            @Override
            public void onDataLoaded(AreaListResult message) {
                // onDataLoaded carries the failure path here. Each handler passes a null message
                // to its matching error method.
                view.showError3(null);
            }
        });
    }

    @Override
    public void loadCities(long id) {
        // The id is passed to the model unchanged; errors go to showCitiesError rather than
        // showError3, so the view can tell which picker failed.
        model.fetchCities(id, new DataCallback<AreaListResult>() {
            @Override
            public void onDataLoaded(AreaListResult e) {
                view.showCitiesError(null);
            }

            @Override
            public void onDataChanged(AreaListResult response) {
                if(response!=null&&response.isSuccess()){
                 view.showCities(response);
                }else {
                    view.showCitiesError(response != null ? response.message : null);
                }
            }
        });
    }


    @Override
    public void updateAddress(UserAddressModify modifiedInput) {
        // The modified input goes to the model as given; no field is checked here.
        model.updateAddress(modifiedInput, new DataCallback<DefaultResult>() {
                    @Override
                    public void onDataLoaded(DefaultResult e) {
                        view.showUpdateError(null);
                    }

                    @Override
                    public void onDataChanged(DefaultResult response) {

                        // Edits use code == 0 rather than isSuccess; a non-zero code shows the
                        // server message.
                        if (response != null && response.code == 0) {
                            EventBus.getDefault().post(new ModifyAddressEvent());
                            view.showAddressUpdated();
                        } else {
                            // A null response reaches neither showAddressUpdated nor
                            // showUpdateError.
                            if(response!=null)
                            view.showUpdateError(response.message);
                        }
                    }
                });
    }

    @Override
    public void deleteAddress(long id) {
        model.deleteAddress(id, new DataCallback<DefaultResult>() {
            @Override
            public void onDataLoaded(DefaultResult e) {
                view.showDeleteError(null);
            }

            @Override
            public void onDataChanged(DefaultResult response) {
                if (response != null && response.code == 0) {
                    // Same event as after a save, so listeners reload after a delete too.
                    EventBus.getDefault().post(new ModifyAddressEvent());
                    view.showAddressDeleted();
                } else {
                    if(response!=null)
                    view.showDeleteError(response.message);
                }
            }
        });
    }

    @Override
    public void loadDistricts(long id) {
        // Same pattern as loadCities: the id goes to fetchDistricts unchanged, and failures, with
        // a message or null, go to showDistrictsError.
        model.fetchDistricts(id, new DataCallback<AreaListResult>() {
            @Override
            public void onDataLoaded(AreaListResult e) {
                view.showDistrictsError(null);
            }

            @Override
            public void onDataChanged(AreaListResult response) {
                if (response != null && response.isSuccess()) {
                    view.showDistricts(response);

                } else {
                    view.showDistrictsError(response != null ? response.message : null);
                }
            }
        });
    }

    @Override
    public void addAddress(UserAddressModify modifiedInput) {
        model.addAddress(modifiedInput, new DataCallback<DefaultResult>() {
            @Override
            public void onDataLoaded(DefaultResult e) {
                view.showAddError(null);
            }

            @Override
            public void onDataChanged(DefaultResult response) {
                // On success the event is posted before showAddressSaved, so subscribers hear of
                // the new address before the view reacts.
                if (response != null && response.code == 0) {
                    EventBus.getDefault().post(new ModifyAddressEvent());
                    view.showAddressSaved();
                } else {
                    if(response!=null)
                    view.showAddError(response.message);
                }
            }
        });
    }
}
