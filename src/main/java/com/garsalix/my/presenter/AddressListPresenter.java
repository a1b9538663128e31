/*
 * Loads the user's address list through AddressListRemote and shows it when code is 0, otherwise
 * shows the server message; onDataLoaded is the failure path and shows an empty message.
 */
package com.garsalix.my.presenter;

import com.garsalix.bean.my.UserAddressList;
import com.garsalix.common.base.DataCallback;
import com.garsalix.my.contract.UserAddressListContract.UserAddressListModel;
import com.garsalix.my.contract.UserAddressListContract.UserAddressListPresenter;
import com.garsalix.my.contract.UserAddressListContract.UserAddressListView;
import com.garsalix.my.model.AddressListRemote;

public class AddressListPresenter implements UserAddressListPresenter {
	UserAddressListView view;
	UserAddressListModel model;

	public AddressListPresenter(UserAddressListView view) {
		this.view = view;
		model = new AddressListRemote();
	}

	@Override
	public void detachView() {
		// Drops the model only; the view reference is kept.
		if (model != null) {
			model = null;
		}
	}

	@Override
	public void loadAddressList() {
		model.fetchAddressList(new DataCallback<UserAddressList>() {
			@Override
			public void onDataLoaded(UserAddressList e) {
				view.showError("");
			}

			@Override
			public void onDataChanged(UserAddressList response) {
				// Reads response.code directly, so this path expects a non-null response.
				if (response.code == 0) {
					view.showAddressList(response);
				} else {
					view.showError(response.message + "");
				}

			}
		});
	}
}
