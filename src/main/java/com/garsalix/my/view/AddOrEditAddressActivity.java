/*
 * Screen for adding a delivery address or editing an existing one, chosen by whether the intent
 * carries a non-zero address id. onCreate copies the intent extras into a UserAddressInfo, sets up
 * the head bar and fills the form from it. Picking an area in the three-wheel city picker starts a
 * presenter chain: loadProvinces, then loadCities, then loadDistricts. Each reply is matched by
 * name against the picked values, so the stored ids and names follow the server's area list.
 * submitAddress validates the form and sends either an update or an add, and the screen closes
 * when a ModifyAddressEvent arrives on the EventBus.
 */
package com.garsalix.my.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.my.UserAddressInfo;
import com.garsalix.bean.my.UserAddressModify;
import com.garsalix.bean.my.address.AreaItem;
import com.garsalix.bean.my.address.AreaListResult;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.ClickUtils;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.StringUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.eventbus.my.ModifyAddressEvent;
import com.garsalix.my.contract.UserAddressContract;
import com.garsalix.my.contract.UserAddressContract.UserAddressPresenter;
import com.garsalix.my.presenter.AddressEditPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加或编辑地址页面
 */

public class AddOrEditAddressActivity extends BaseActivity implements View.OnClickListener,
        UserAddressContract.UserAddressView {

    @BindView(R.id.headbarAddAddress)
    CommonHeadBar headbarAddAddress;
    @BindView(R.id.order_address_confirm)
    Button       orderAddressConfirm; // 确认按钮

    @BindView(R.id.order_address_btn_container)
    LinearLayout orderAddressBtnContainer; // 确认按钮父布局

    @BindView(R.id.order_address_name)
    EditText addressName; // 姓名

    @BindView(R.id.order_address_mobile)
    EditText addressMobile; // 手机号

    @BindView(R.id.order_address_city_right_arrow)
    ImageView orderAddressCityRightArrow; // 箭头指示符

    @BindView(R.id.order_address_selected_city_tip)
    TextView orderAddressSelectedCityTip; // 添加地址提示 、区域

    @BindView(R.id.order_address_province_name)
    TextView orderAddressProvinceName; // 服务地址提示 、区域名

    @BindView(R.id.address_detail_city_item_parent)
    RelativeLayout addressDetailCityItemParent; // 选择区域点击布局

    @BindView(R.id.order_address_detail)
    EditText addressDetail; // 填写详细地址

    @BindView(R.id.order_address_is_default)
    ImageView addressIsDefault; // 是否设置为默认地址

    @BindView(R.id.rl_order_address_is_default)
    RelativeLayout rlOrderAddressIsDefault; // 是否设置为默认地址

    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView; // 错误页面

    // Intent 参数名
    public static final String EXTRA_ADDRESS_ID      = "addressId";
    /**
     * Callers must put their values under these keys; when an extra is missing, onCreate reads 0,
     * null or false instead.
     */
    public static final String EXTRA_RECEIVER_NAME = "receiverName";
    public static final String EXTRA_MOBILE = "mobile";
    public static final String EXTRA_DEFAULT_FLAG = "defaultFlag";
    public static final String EXTRA_DETAIL_AREA = "detailArea";
    public static final String EXTRA_RECEIVER_ADDRESS = "receiverAddress";
    public static final String EXTRA_NO_ADDRESS = "nothasAddress";

    /**
     * Copied from the intent once in onCreate; addressId is also the id sent with update and
     * delete requests.
     */
    private long    addressId;
    private String  receiverName;
    private String mobile;
    private int defaultFlag;
    private String detailArea;
    private String receiverAddress;

    private UserAddressPresenter presenter;

    // 地址信息
    public  long   provinceId;                // 省份ID
    /**
     * These six fields are first written by the picker and then overwritten by the matching server
     * entries in showProvinces, showCities and showDistricts. submitAddress sends these values,
     * not the label text.
     */
    public  long   cityId;                    // 城市ID
    public  long   districtId;                // 区域ID
    public  String provinceName;              // 省份名称
    public  String cityName;                  // 城市名称
    public  String districtName;              // 区域名称
    public boolean noAddress;  //是否有地址

    /**
     * Reset to false on every picker selection and set to true by the first name match in the
     * reconciliation chain.
     */
    public boolean areaMatched = false; // 地址库中是否存在此区域

    /**
     * Source of the values shown by fillAddressForm. In add mode it is replaced by an empty
     * instance, so none of the intent values reach the form.
     */
    private UserAddressInfo addressInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_address);
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy; while registered, onEvent can finish this
        // screen.
        EventBus.getDefault().register(this);

        // Zero means add mode; any other value switches on edit mode below.
        addressId = getIntent().getLongExtra(EXTRA_ADDRESS_ID, 0l);
        receiverName = getIntent().getStringExtra(EXTRA_RECEIVER_NAME);
        mobile = getIntent().getStringExtra(EXTRA_MOBILE);
        defaultFlag = getIntent().getIntExtra(EXTRA_DEFAULT_FLAG, 0);
        detailArea = getIntent().getStringExtra(EXTRA_DETAIL_AREA);
        receiverAddress = getIntent().getStringExtra(EXTRA_RECEIVER_ADDRESS);
        noAddress = getIntent().getBooleanExtra(EXTRA_NO_ADDRESS, false);

        addressInfo = new UserAddressInfo();
        addressInfo.addressId = this.addressId;
        addressInfo.receiverName = this.receiverName;
        addressInfo.mobile = this.mobile;
        addressInfo.defaultFlag = this.defaultFlag;
        addressInfo.detailArea = this.detailArea;
        addressInfo.receiverAddress = this.receiverAddress;
        presenter = new AddressEditPresenter(this);

        setupErrorView(defaultErrorView);
        hideErrorView();

        // In edit mode the title changes, a delete text button appears on the right of the head
        // bar, and the form is filled from the intent values. The area ids and names are not read
        // from the intent, so they keep their defaults until the picker is used.
        if (addressId != 0l) {
            // 设置标题为【编辑地址】
            headbarAddAddress.setTitle(getResources().getString(R.string.address_edit_default_title));
            headbarAddAddress.setRightButtonType(4);
            headbarAddAddress.getRightTextView().setText("删除");
            headbarAddAddress.getRightTextView().setTextColor(getResources().getColor(R.color.cl_0082fe));
            headbarAddAddress.getRightTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 删除当前地址
                    DialogUtils.dialogMessage(AddOrEditAddressActivity.this, "确定删除此地址？", "取消", "确定", new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                            // Only the confirm (RIGHT) button deletes; cancel and any other click
                            // type do nothing.
                            switch (clickType) {
                                case RIGHT:
                                    // 确定删除操作
                                    deleteCurrentAddress();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            });

            // 编辑地址信息刷新
            refreshForm();
        } else {
            // Replaces the instance built from the extras, so the form starts blank; noAddress
            // still decides the default toggle.
            this.addressInfo = new UserAddressInfo();

            // 设置标题为【添加新地址】
            headbarAddAddress.setTitle(getResources().getString(R.string.address_add_default_title));
            headbarAddAddress.getRightTextView().setVisibility(View.INVISIBLE);

            // 添加新地址信息刷新
            refreshForm();
        }

        bindClickListeners();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        orderAddressProvinceName.setOnClickListener(this);
        orderAddressSelectedCityTip.setOnClickListener(this);
        rlOrderAddressIsDefault.setOnClickListener(this);
        orderAddressConfirm.setOnClickListener(this);
    }

    /**
     * 显示区域选择弹框
     */
    public void showCityPicker() {
        // A new picker is created on every call, so no wheel position carries over between
        // openings.
        CityPickerView mPicker = new CityPickerView();
        mPicker.init(this);

        // Three non-cyclic wheels (province, city, district) that open on 北京市/北京市/海淀区.
        CityConfig cityConfig = new CityConfig.Builder()
                .title(" ")
                .titleTextSize(16)
                .titleTextColor("#131313")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#0099FF")
                .confirmText("完成")
                .confirmTextSize(16)
                .cancelTextColor("#0099FF")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(7)
                .province("北京市")
                .city("北京市")
                .district("海淀区")
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .setCustomItemLayout(R.layout.item_area_name)
                .setCustomItemTextViewId(R.id.item_city_name_tv)
                .drawShadows(true)
                .setLineColor("#cccccc")
                .setLineHeigh(1)
                .setShowGAT(true) // 显示港澳台
                .build();

        mPicker.setConfig(cityConfig);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                super.onSelected(province, city, district);

                provinceName = province.getName();
                // Long.parseLong throws NumberFormatException if a picker id is not numeric. These
                // ids hold only until the matching server entries overwrite them.
                provinceId = Long.parseLong(province.getId());
                // For a city entry whose name contains 省直辖县, the province name is used as the city
                // name. For example, such an entry under 海南省 gives cityName 海南省.
                if (city.getName().contains("省直辖县")) {
                    cityName = provinceName;
                } else {
                    cityName = city.getName();
                }
                cityId = Long.parseLong(city.getId());
                districtName = district.getName();
                districtId = Long.parseLong(district.getId());

                Log.e("打印","-----------" + provinceId + cityId + districtId);

                // Shows the raw picker names at once; the reconciliation chain later rewrites this
                // label with the matched names or replaces it with 请选择.
                orderAddressProvinceName.setText(provinceName + cityName + districtName);

                // Clearing the flag before loadProvinces makes the chain start unmatched for this
                // selection.
                areaMatched = false;
                presenter.loadProvinces();
            }

            @Override
            public void onCancel() {
            }
        });
        mPicker.showCityPicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_address_confirm: // 确认提交
                // The submit runs only when ClickUtils.preventRepeatedClick returns true for this
                // button id.
                if (ClickUtils.preventRepeatedClick(R.id.order_address_confirm)) {
                    submitAddress();
                }
                break;
            case R.id.order_address_province_name:
            case R.id.order_address_selected_city_tip:
                // 隐藏输入键盘
                hideMethodPanel();

                // 展示地址选择面板
                showCityPicker();
                break;
            case R.id.rl_order_address_is_default:
                // Flips the selected state, which submitAddress reads as defaultFlag 1 or 0.
                addressIsDefault.setSelected(!addressIsDefault.isSelected());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register in onCreate; the presenter is then detached and dropped.
        EventBus.getDefault().unregister(this);
        if (null != presenter) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void showAddressUpdated() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showProvinces(AreaListResult areaListResult) {
        // The first server province whose name contains the picked name, or is contained in it,
        // wins. For example, picked 北京市 matches an entry named 北京. The server's id and name
        // replace the picked ones, and loadCities continues the chain.
        if (areaListResult != null && areaListResult.value != null) {
            for (AreaItem item : areaListResult.value) {
                if (provinceName.contains(item.areaName) || item.areaName.contains(provinceName)) {
                    provinceId = item.areaId;
                    provinceName = item.areaName;
                    presenter.loadCities(provinceId);
                    areaMatched = true;
                    break;
                }
            }

            // With no matching entry, or no list at all, the label goes back to the 请选择 hint.
            if (!areaMatched) {
                showError3(null);
            }
        } else {
            showError3(null);
        }
    }

    @Override
    public void showError3(String message) {
        // 提示【请选择】
        orderAddressProvinceName.setTextColor(0xFF999999);
        orderAddressProvinceName.setText("请选择");
    }

    @Override
    public void showCities(AreaListResult areaListResult) {
        if (areaListResult != null && areaListResult.value != null) {
            // Uses the same two-way substring match as showProvinces, applied to cityName. The
            // first match sets the city id and name and requests that city's districts.
            for (AreaItem item : areaListResult.value) {
                if (cityName.contains(item.areaName) || item.areaName.contains(cityName)) {
                    cityId = item.areaId;
                    cityName = item.areaName;
                    presenter.loadDistricts(cityId);
                    areaMatched = true;
                    break;
                }
            }

            if (!areaMatched) {
                showCitiesError(null);
            }
        } else {
            showCitiesError(null);
        }
    }

    @Override
    public void showCitiesError(String message) {
        // 提示【请选择】
        orderAddressProvinceName.setTextColor(0xFF999999);
        orderAddressProvinceName.setText("请选择");
    }

    @Override
    public void showDistricts(AreaListResult areaListResult) {
        if (areaListResult != null && areaListResult.value != null) {
            // An empty district list counts as a match with districtId 0, and the label shows the
            // province, the city and the picked district name.
            if (areaListResult.value.size() == 0) {
                districtId = 0;
                areaMatched = true;
                orderAddressProvinceName.setTextColor(0xFF1A1A1A);
                // The format joins the three names with no separator, so 广东省, 深圳市 and 南山区 give
                // 广东省深圳市南山区.
                orderAddressProvinceName.setText(String.format("%1$s%2$s%3$s", provinceName, cityName, districtName));
            } else {
                for (AreaItem item : areaListResult.value) {
                    // The first district whose name contains, or is contained in, the picked
                    // districtName wins. Its id and name replace the picked ones, and the label
                    // turns dark with the joined names.
                    if (districtName.contains(item.areaName) || item.areaName.contains(districtName)) {
                        districtId = item.areaId;
                        districtName = item.areaName;
                        areaMatched = true;
                        orderAddressProvinceName.setTextColor(0xFF1A1A1A);
                        orderAddressProvinceName.setText(String.format("%1$s%2$s%3$s", provinceName, cityName, districtName));
                        break;
                    }
                }

                if (!areaMatched) {
                    showDistrictsError(null);
                }
            }

        } else {
            showDistrictsError(null);
        }
    }

    @Override
    public void showDistrictsError(String message) {
        // 提示【请选择】
        orderAddressProvinceName.setTextColor(0xFF999999);
        orderAddressProvinceName.setText("请选择");
    }

    /**
     * Shows a toast only; closing the screen is left to onEvent.
     */
    @Override
    public void showAddressSaved() {
        // Toast【保存成功】提示
        ToastManager.getInstance().showToastCenter(AddOrEditAddressActivity.this, "保存成功", ToastManager.TOAST_TYPE.ATTENTION);
    }

    @Override
    public void showAddressDeleted() {

    }

    /**
     * An empty or null message falls back to the no_internet_available string; showAddError and
     * showDeleteError behave the same way.
     */
    @Override
    public void showUpdateError(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(AddOrEditAddressActivity.this, message, ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(AddOrEditAddressActivity.this, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void showAddError(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(AddOrEditAddressActivity.this, message, ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(AddOrEditAddressActivity.this, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void showDeleteError(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(AddOrEditAddressActivity.this, message, ToastManager.TOAST_TYPE.ERROR);
        } else {
            ToastManager.getInstance().showToastCenter(AddOrEditAddressActivity.this, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * 填充地址信息
     */
    private void fillAddressForm() {
        // Each field is set either to its value or to an empty string, so a refresh clears any
        // text left from earlier input.
        if (addressInfo == null) {
            return;
        }

        // 收货人姓名
        if (!TextUtils.isEmpty(addressInfo.receiverName)) {
            addressName.setText(addressInfo.receiverName);
        } else {
            addressName.setText("");
        }

        // 收货人手机号
        if (!TextUtils.isEmpty(addressInfo.mobile)) {
            addressMobile.setText(addressInfo.mobile);
        } else {
            addressMobile.setText("");
        }

        // 服务地址
        if (!TextUtils.isEmpty(addressInfo.detailArea)) {
            // Both branches use the dark text colour, which undoes a grey 请选择 hint.
            orderAddressProvinceName.setTextColor(0xFF1A1A1A);
            orderAddressProvinceName.setText(addressInfo.detailArea);
        } else {
            orderAddressProvinceName.setTextColor(0xFF1A1A1A);
            orderAddressProvinceName.setText("");
        }

        // 详细地址
        if (!TextUtils.isEmpty(addressInfo.receiverAddress)) {
            addressDetail.setText(addressInfo.receiverAddress);
        } else {
            addressDetail.setText("");
        }

        // 是否设为默认地址
        if (this.noAddress) {
            addressIsDefault.setSelected(true);
        } else {
            addressIsDefault.setSelected(addressInfo.defaultFlag == 1);
        }
    }

    /**
     * 刷新地址信息
     */
    private void refreshForm() {
        // Also runs from onRefreshData, so a refresh resets every field to addressInfo and
        // overwrites unsaved typing.
        fillAddressForm();
    }

    /**
     * 删除当前地址
     */
    public void deleteCurrentAddress() {
        // 根据地址ID删除当前地址
        presenter.deleteAddress(addressId);
    }

    /**
     * 提交收货地址
     */
    public void submitAddress() {

        // The network check comes first; without a connection nothing is validated or sent.
        if (!NetworkUtils.isConnected(TrainApplication.getAppContext())) {
            ToastManager.getInstance().showToastCenter(AddOrEditAddressActivity.this, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
        } else {
            // 详细地址
            String receiverAddress = addressDetail.getText().toString();

            // 收货人姓名
            String receiverName = addressName.getText().toString();
            // 收货人手机号码
            String receiverMobile = addressMobile.getText().toString();

            // 服务地址名称
            String detailArea = orderAddressProvinceName.getText().toString();

            // 是否默认
            int isDefaultFlag = (addressIsDefault.isSelected() ? 1 : 0);

            // Checks run in the order name, mobile, area label, detailed address, and the first
            // failure shows a toast and returns.
            if (!StringUtils.isNikenameCorrect(receiverName, 10)) {
                ToastManager.getInstance().showToastCenter(AddOrEditAddressActivity.this, "收货人请填写10位以内有效字符", ToastManager.TOAST_TYPE.ERROR);
                return;
            }

            // The mobile must be exactly 11 characters and pass StringUtils.isMobileNum; a
            // 10-digit entry fails the length test before the pattern check.
            if (TextUtils.isEmpty(receiverMobile) || receiverMobile.length() != 11 || !StringUtils.isMobileNum(receiverMobile)) {
                ToastManager.getInstance().showToastCenter(AddOrEditAddressActivity.this, "请输入11位手机号", ToastManager.TOAST_TYPE.ERROR);
                return;
            }

            // 检查服务地址
            if (TextUtils.isEmpty(detailArea)) {
                ToastManager.getInstance().showToastCenter(AddOrEditAddressActivity.this, R.string.address_select_city_area, ToastManager.TOAST_TYPE.ERROR);
                return;
            }

            // The length bounds are inclusive: 5 and 100 characters pass, while 4 and 101 fail.
            if (TextUtils.isEmpty(receiverAddress) || receiverAddress.length() > 100 || receiverAddress.length() < 5) {
                ToastManager.getInstance().showToastCenter(AddOrEditAddressActivity.this, "请输入5-100位有效字符", ToastManager.TOAST_TYPE.ERROR);
                return;
            }

            UserAddressModify userAddressModify = new UserAddressModify();

            // The area fields come from provinceId through districtName, not from the label text
            // checked above.
            userAddressModify.addressId = this.addressId;
            userAddressModify.address = receiverAddress;
            userAddressModify.areaId = districtId;
            userAddressModify.areaName = districtName;
            userAddressModify.cityId = cityId;
            userAddressModify.cityName = cityName;
            userAddressModify.provinceId = provinceId;
            userAddressModify.provinceName = provinceName;
            userAddressModify.defaultFlag = isDefaultFlag;
            userAddressModify.receiverName = receiverName;
            userAddressModify.mobile = receiverMobile;

            // A positive id updates the stored address; zero or less adds a new one.
            if (addressId > 0) {
                presenter.updateAddress(userAddressModify);
            } else {
                presenter.addAddress(userAddressModify);
            }
        }
    }

    /**
     * Any ModifyAddressEvent posted on the default bus closes this screen.
     */
    @Subscribe
    public void onEvent (ModifyAddressEvent modifyAddressEvent) {
        finish();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();

        refreshForm();
    }
}
