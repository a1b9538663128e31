/*
 * Shows the user's saved addresses in a pull-to-refresh list and, when opened for picking, hands
 * the chosen address back as a SelectedAddrEvent on EventBus. onCreate binds views, registers with
 * EventBus and builds the presenter, then initViews wires the listeners and starts the first load.
 * The presenter answers through showAddressList, showError or showNoData. The last loaded list is
 * kept in addressList, which the item listener, the add button and both back paths all read.
 * onDestroy unregisters from EventBus, detaches the presenter and clears the adapter.
 */
package com.garsalix.my.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.l;
import com.scwang.smartrefresh.layout.d.d_2;
import com.garsalix.R;
import com.garsalix.bean.my.UserAddressList;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.eventbus.my.ModifyAddressEvent;
import com.garsalix.eventbus.my.SelectedAddrEvent;
import com.garsalix.my.adapter.AddressManageAdapter;
import com.garsalix.my.contract.UserAddressListContract;
import com.garsalix.my.presenter.AddressListPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddressManageActivity extends BaseActivity implements View.OnClickListener, UserAddressListContract.UserAddressListView {
  @BindView(R.id.headbar)
  CommonHeadBar headbar;
  @BindView(R.id.addressManageRecyclerView)
  RecyclerView addressManageRecyclerView;
  @BindView(R.id.subFragmentRefreshLayout)
  SmartRefreshLayout subFragmentRefreshLayout;
  @BindView(R.id.btAddAdress)
  Button btAddAddress;
  @BindView(R.id.defaultErrorView)
  RelativeLayout defaultErrorView;

  private AddressManageAdapter addressAdapter;
  private UserAddressListContract.UserAddressListPresenter presenter;
  /**
   * True when the caller wants an address picked, read from the "fromSelect" extra with false as
   * default; only then does an item tap post the address and close the screen, and it is also
   * handed to the adapter with the list.
   */
  public boolean fromSelect = false;
  /**
   * Id of the address the caller already holds, from the "receivedAddressId" extra with 0 as
   * default; showAddressList marks the entry with this id as selected.
   */
  public long receivedAddressId = 0;

  /**
   * Last list delivered by the presenter, null until the first load returns; item positions index
   * into its value list, which is the same list given to the adapter.
   */
  private UserAddressList addressList = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_address_manage);
    ButterKnife.bind(this);
    // Needed for onEvent to receive ModifyAddressEvent; undone in onDestroy.
    EventBus.getDefault().register(this);
    presenter = new AddressListPresenter(this);
    addressAdapter = new AddressManageAdapter(this);
    initViews();
    // These extras are read after initViews has issued the first request; the listeners and
    // showAddressList read the fields at the moment they run.
    fromSelect = getIntent().getBooleanExtra("fromSelect", false);
    receivedAddressId = getIntent().getLongExtra("receivedAddressId", 0);
  }

  private void initViews() {
    setupErrorView(defaultErrorView);
    subFragmentRefreshLayout.a(false);
    // The listener's callback goes through onRefreshData, which reloads via requestAddressList.
    subFragmentRefreshLayout.a(new d_2() {
      @Override
      public void b(l refreshlayout) {
        onRefreshData();
      }
    });
    btAddAddress.setOnClickListener(this);
    addressManageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    addressManageRecyclerView.setAdapter(addressAdapter);
    addressAdapter.setOnItemClickListener(new AddressManageAdapter.AddressClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Taps do nothing unless the screen was opened for selection; then the tapped address is
        // posted with an empty string and the screen closes.
        if (fromSelect) {
          EventBus.getDefault().post(SelectedAddrEvent.build("", addressList.value.get(position)));
          finish();
        }
      }
    });
    headbar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
      @Override
      public void onHeadBarClick(CommonHeadBar.ClickType clickType) {
        if (clickType == CommonHeadBar.ClickType.Back) {
          // On the head bar back button every entry flagged selected is posted, one event each,
          // before finishing; with no list or an empty list nothing is posted.
          if (addressList != null && addressList.value != null && addressList.value.size() > 0) {
            for (int i = 0; i < addressList.value.size(); i++) {
              if (addressList.value.get(i).selected) {
                EventBus.getDefault().post(SelectedAddrEvent.build("", addressList.value.get(i)));
              }
            }
          }
          finish();
        }
      }
    });
    requestAddressList();
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.btAddAdress) {
      // The last argument is false when at least one address is loaded and true when the list is
      // empty or not loaded yet.
      if (addressList != null && addressList.value != null && addressList.value.size() > 0) {
        ViewUtility.navigateIntoAddOrEditAddress(this, 0, null, null, 0, null, null, false);
      } else {
        ViewUtility.navigateIntoAddOrEditAddress(this, 0, null, null, 0, null, null, true);
      }
    }
  }

  @Override
  public void showAddressList(Object mode) {
    subFragmentRefreshLayout.g();
    hideErrorView();
    // The result object is cast to UserAddressList; a null list or null or empty value list shows
    // the no-data view and leaves the adapter untouched.
    addressList = (UserAddressList) mode;
    if (addressList == null || addressList.value == null || addressList.value.size() == 0) {
      showNoData();
    } else {
      // Marks each entry whose addressId equals receivedAddressId: with receivedAddressId 42 and
      // entries 17 and 42, only the second gets selected = true, so the back paths post it.
      for (int i = 0; i < addressList.value.size(); i++) {
        if (addressList.value.get(i).addressId == receivedAddressId){
          addressList.value.get(i).selected = true;
        }
      }
      addressAdapter.setAddresses(addressList.value, fromSelect);
      hideErrorView();
    }
  }

  @Override
  public void showError(String error) {
    // The previous addressList is kept, so the back paths can still post its selected entries
    // after an error.
    subFragmentRefreshLayout.g();
    setupErrorView(BaseErrorView.ErrorType.Error);
  }

  @Override
  public void showNoData() {
    setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.emptypage_no_order, R.string.view_shared_errorview_no_address);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    if (presenter != null) {
      presenter.detachView();
      presenter = null;
    }
    if (addressAdapter != null) {
      addressAdapter.clearAddresses();
      addressAdapter = null;
    }
  }


  private void requestAddressList() {
    setupErrorView(BaseErrorView.ErrorType.Loading);
    presenter.loadAddressList();
  }

  @Override
  protected void onRefreshData() {
    super.onRefreshData();
    requestAddressList();
  }

  @Subscribe
  public void onEvent(ModifyAddressEvent event) {
    // Any posted ModifyAddressEvent reloads the whole list.
    requestAddressList();
  }

  @Override
  public void onBackPressed() {
    // Unlike the head bar path, this posts only the first selected entry and returns;
    // super.onBackPressed runs first, so the post happens while the activity is finishing.
    super.onBackPressed();
    if (addressList != null && addressList.value != null && addressList.value.size() > 0) {
      for (int i = 0; i < addressList.value.size(); i++) {
        if (addressList.value.get(i).selected) {
          EventBus.getDefault().post(SelectedAddrEvent.build("", addressList.value.get(i)));
          return;
        }
      }
    }
  }
}
