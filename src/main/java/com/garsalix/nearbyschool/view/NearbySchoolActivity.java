/*
 * Lists nearby campuses for the user's city and lets the user filter them by school from a
 * drop-down panel. On create and again on resume, a one-shot location fix is started; whatever the
 * outcome, loadNearbySchools asks the presenter for campuses (using the fix when there is one) and
 * for the school choices. The presenter answers through showNearbySchools and showChooseSchools.
 * The choice list then filters the stored full campus list in memory. On resume, missing runtime
 * permissions are also requested through reflection, and a settings dialog appears if any are
 * denied.
 */
package com.garsalix.nearbyschool.view;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.garsalix.R;
import com.garsalix.bean.nearbyschool.ChooseSchool;
import com.garsalix.bean.nearbyschool.NearbySchool;
import com.garsalix.bean.user.LoginSuccessEvent;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.expandablelayout.ExpandableWeightLayout;
import com.garsalix.nearbyschool.adapter.ChooseSchoolAdapter;
import com.garsalix.nearbyschool.adapter.NearbySchoolAdapter;
import com.garsalix.nearbyschool.contract.SchoolListContract;
import com.garsalix.nearbyschool.presenter.NearbySchoolPresenter;
import com.garsalix.preference.CommonPrefs;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 校区列表Activity
 */
public class NearbySchoolActivity extends BaseActivity implements View.OnClickListener, SchoolListContract.SchoolListView {

    @BindView(R.id.chooseNearbyEl)
    ExpandableWeightLayout chooseNearbyEl;
    @BindView(R.id.nearbyRV)
    RecyclerView nearbyRV;
    @BindView(R.id.backIV)
    ImageView backIV;
    @BindView(R.id.chooseRL)
    RelativeLayout chooseRL;
    @BindView(R.id.schoolTV)
    TextView schoolTV;
    @BindView(R.id.schoolIV)
    ImageView schoolIV;
    @BindView(R.id.topView)
    View topView;
    @BindView(R.id.bottomView)
    View bottomView;
    @BindView(R.id.chooseNearbyRV)
    RecyclerView chooseNearbyRV;
    @BindView(R.id.coverView)
    View coverView;

    /**
     * True while the drop-down is closed and a click on chooseRL will open it; each toggle of
     * chooseNearbyEl flips it.
     */
    private boolean chooseListOpen = true;
    AMapLocationClientOption locationOption;
    public AMapLocationClient locationClient;
    NearbySchoolAdapter nearbySchoolAdapter;
    protected LatLng currentLatLng;
    private NearbySchoolPresenter presenter;
    ChooseSchoolAdapter chooseSchoolAdapter;
    /**
     * Full campus list from the last load, kept so that choosing a school can filter it and
     * choosing the first entry can restore it; loadNearbySchools resets it to empty before each
     * online request.
     */
    private List<NearbySchool.ValueBean> schools;
    /**
     * Request code passed to the framework permission request; onRequestPermissionsResult checks
     * for the same value 0.
     */
    private static final int requestCode = 0;
    /**
     * While false, the background-location entry in permissions is dropped by
     * filterUngrantedPermissions and never requested.
     */
    private boolean allowBackgroundLocation = false;
    protected String[] permissions;
    /**
     * Set to false once a request comes back with a denial, so later onResume calls stop asking
     * again.
     */
    private boolean permissionRequestEnabled = true;

    private static String backgroundLocationPermission = "android.permission.ACCESS_BACKGROUND_LOCATION";

    @BindView(R.id.nearbyEmptyLL)
    RelativeLayout nearbyEmptyLL;


    /**
     * Fills the six permissions that onResume asks for; the last one, background location, is
     * filtered out while allowBackgroundLocation is false.
     */
    public NearbySchoolActivity() {
        this.permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE", NearbySchoolActivity.this.backgroundLocationPermission};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_nearbyschool);
        ButterKnife.bind(this);

        presenter = new NearbySchoolPresenter(this, this);
        nearbySchoolAdapter = new NearbySchoolAdapter(this);
        chooseSchoolAdapter = new ChooseSchoolAdapter(this);
        EventBus.getDefault().register(this);
        startLocation();

        bindClickListeners();

        setupErrorView(nearbyEmptyLL);
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    /**
     * Any previous client is destroyed first, so only one location request is live; onCreate and
     * onResume both call this, so the client made in onCreate is replaced on the first resume.
     */
    private void startLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        // One fix only, with no cached result, so each call reports a fresh position or an error
        // exactly once.
        locationOption.setOnceLocation(true);
        locationOption.setLocationCacheEnable(false);
        locationClient.setLocationOption(locationOption);

        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Every outcome, including a null result or a non-zero error code, still loads
                // campuses; only a fix with error code 0 updates currentLatLng, so a failed fix
                // reuses the last good position if there was one.
                if (null != aMapLocation) {
                    //解析定位结果
                    int errorCode = aMapLocation.getErrorCode();
                    if (aMapLocation.getErrorCode() == 0) {
                        currentLatLng = new LatLng(Double.valueOf(aMapLocation.getLatitude()), Double.valueOf(aMapLocation.getLongitude()));
                        loadNearbySchools();
                    } else {
                        loadNearbySchools();
                    }
                } else {
                    loadNearbySchools();
                }
            }
        };
        //设置定位监听
        locationClient.setLocationListener(locationListener);

        locationClient.startLocation();
    }


    /**
     * Offline, shows the network error view with a retry; online, shows loading and requests
     * campuses. The choice list is requested in both cases.
     */
    private void loadNearbySchools() {

        if (!NetworkUtils.isConnected(this)) {

            hideErrorView();
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);

            errorView.setErrorListener(new BaseErrorView.ErrorRefreshListener() {
                @Override
                public void OnErrorRefresh() {
                    // Retry shows the loading view and runs the whole load again after 1000 ms,
                    // which shows the network error again if still offline.
                    setupErrorView(BaseErrorView.ErrorType.Loading);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadNearbySchools();
                        }
                    }, 1000);
                }
            });

        } else {
            hideErrorView();
            setupErrorView(BaseErrorView.ErrorType.Loading);

            schools = new ArrayList<>();
            // With no fix yet, -66 is passed for both latitude and longitude.
            double lat = -66;
            double lng = -66;
            if (currentLatLng != null) {
                lat = currentLatLng.latitude;
                lng = currentLatLng.longitude;
            }
            presenter.getNearbySchools(CommonPrefs.getInstance(NearbySchoolActivity.this).getCityId(), -66, lat, lng);
        }

        presenter.getChooseSchools(CommonPrefs.getInstance(NearbySchoolActivity.this).getCityId());
    }

    private void bindClickListeners() {

        backIV.setOnClickListener(this);
        chooseRL.setOnClickListener(this);
        coverView.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Both closing paths restore the grey label color and hide the cover 600 ms (500 + 100)
        // after the toggle, not at once.
        switch (view.getId()) {
            case R.id.backIV:
                /* 返回 */
                finish();
                break;
            case R.id.chooseRL:
                if (chooseListOpen) {
                    // The cover is made visible and clickable so that a tap outside the open panel
                    // reaches the coverView case and closes it.
                    coverView.setVisibility(View.VISIBLE);
                    coverView.setClickable(true);

                    chooseNearbyEl.toggle();
                    chooseListOpen = false;
                    schoolTV.setTextColor(getResources().getColor(R.color.cl_ff0082f5));

                } else {
                    chooseNearbyEl.toggle();
                    chooseListOpen = true;
                    schoolTV.setTextColor(getResources().getColor(R.color.cl_ff333333));
                    coverView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            coverView.setVisibility(View.GONE);
                        }
                    }, 500 + 100);
                }
                break;
            case R.id.coverView:

                chooseNearbyEl.toggle();
                chooseListOpen = true;
                schoolTV.setTextColor(getResources().getColor(R.color.cl_ff333333));
                coverView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coverView.setVisibility(View.GONE);
                    }
                }, 500 + 100);

                break;
        }

    }


    @TargetApi(23)
    private void requestPermissions(String... arrayOfString) {

        List<String> localList;

        try {
            if (Build.VERSION.SDK_INT < 23) {
                return;
            }

            if (getApplicationInfo().targetSdkVersion < 23) {
                return;
            }

            localList = filterUngrantedPermissions(arrayOfString);
            // A null list means filtering threw, and an empty one means nothing to ask for; both
            // end without a request.
            if (null == localList || localList.size() <= 0) {
                return;
            }

            arrayOfString = localList.toArray(new String[localList.size()]);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {
            Method method = getClass().getMethod("requestPermissions", new Class[]{String[].class, Integer.TYPE});
            method.invoke(NearbySchoolActivity.this, new Object[]{arrayOfString, Integer.valueOf(requestCode)});
        } catch (Throwable localThrowable2) {
        }

    }

    @TargetApi(23)
    private List<String> filterUngrantedPermissions(String[] arrayOfString) {

        try {
            List<String> localArrayList = new ArrayList();
            if ((Build.VERSION.SDK_INT >= 23) && (getApplicationInfo().targetSdkVersion >= 23)) {
                int i = arrayOfString.length;
                int j = 0;
                while (j < i) {
                    String str = arrayOfString[j];
                    if ((checkPermissionStatus(str) != 0) ||
                            (shouldShowPermissionRationale(str))) {
                        if ((allowBackgroundLocation) || (!backgroundLocationPermission.equals(str))) {
                            localArrayList.add(str);
                        }
                    }
                    j++;
                }
            }
            return localArrayList;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Calls checkSelfPermission by reflection; 0 is PERMISSION_GRANTED. Any failure returns -1,
     * PERMISSION_DENIED, so the permission is treated as still needed.
     */
    private int checkPermissionStatus(String paramString) {

        try {
            Method localMethod = getClass().getMethod("checkSelfPermission", new Class[]{String.class});

            return ((Integer) localMethod.invoke(this, new Object[]{paramString})).intValue();

        } catch (Throwable localThrowable) {
            return -1;
        }
    }

    /**
     * Calls shouldShowRequestPermissionRationale by reflection; any failure counts as false.
     */
    private boolean shouldShowPermissionRationale(String paramString) {

        try {
            Method localMethod = getClass().getMethod("shouldShowRequestPermissionRationale", new Class[]{String.class});

            return ((Boolean) localMethod.invoke(this, new Object[]{paramString})).booleanValue();

        } catch (Throwable localThrowable) {
        }

        return false;
    }

    /**
     * False as soon as one result is non-zero, that is, not granted. An empty array gives true,
     * and so does a null one, since the exception is caught and the method falls through to true.
     */
    private boolean allPermissionsGranted(int[] paramArrayOfInt) {

        try {
            int i = paramArrayOfInt.length;
            for (int j = 0; j < i; j++) {
                if (paramArrayOfInt[j] != 0) {
                    return false;
                }
            }
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }

        return true;
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] paramArrayOfString, int[] grantResults) {

        try {

            // Only the request made with code 0 is handled; a single denial shows the dialog and
            // stops further requests from onResume.
            if ((Build.VERSION.SDK_INT >= 23) && (requestCode == 0) && !allPermissionsGranted(grantResults)) {
                showPermissionDialog();
                permissionRequestEnabled = false;
            }
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }

    }

    private void showPermissionDialog() {

        try {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
            localBuilder.setTitle("提示");
            localBuilder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限");

            localBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                }
            });
            localBuilder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        openAppSettings();
                    } catch (Throwable localThrowable) {
                        localThrowable.printStackTrace();
                    }
                }

            });
            // Not cancelable, so the dialog closes only through one of its two buttons; "取消" does
            // nothing beyond closing it.
            localBuilder.setCancelable(false);
            localBuilder.show();
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }

    }

    /**
     * Opens this app's system details page through a package: URI so the user can grant
     * permissions by hand; a failure to start it is only printed.
     */
    private void openAppSettings() {
        try {
            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.parse("package:" + getPackageName()));

            startActivity(localIntent);
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    /**
     * Opens the system location settings; a failure to start it is only printed.
     */
    private void openLocationSettings() {
        try {
            startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            super.onResume();
            // Runs on every resume until a denial clears permissionRequestEnabled.
            if ((Build.VERSION.SDK_INT >= 23) && (permissionRequestEnabled)) {
                requestPermissions(permissions);
            }
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }

        // Called after the permission request is sent, so the fix may start before the user
        // answers the dialog.
        startLocation();
    }

    @Override
    public void showNearbySchools(final List<NearbySchool.ValueBean> nearbySchools, boolean showTip) {
        hideErrorView();
        if (showTip) {
            schools = nearbySchools;
        }
        nearbySchoolAdapter.setSchools(nearbySchools);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        nearbyRV.setAdapter(nearbySchoolAdapter);
        nearbyRV.setLayoutManager(layoutManager);
        nearbySchoolAdapter.setOnItemClickListener(new NearbySchoolAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //跳转
                ViewUtility.skipToNearbySchoolDetailActivity(NearbySchoolActivity.this, nearbySchoolAdapter.getSchools().get(position).getCampusId());

            }
        });
    }

    @Override
    public void showChooseSchools(final List<ChooseSchool.ValueBean> chooseSchools) {
        hideErrorView();
        // With a single school there is nothing to choose, so the label and arrow are hidden.
        if (chooseSchools.size() == 1) {
            schoolTV.setVisibility(View.GONE);
            schoolIV.setVisibility(View.GONE);
        } else {
            schoolTV.setVisibility(View.VISIBLE);
            schoolIV.setVisibility(View.VISIBLE);
        }
        ChooseSchool.ValueBean valueBean1 = new ChooseSchool.ValueBean();
        valueBean1.setSchoolName("不限");
        chooseSchools.add(0, valueBean1);
        // The size includes the inserted entry, so three schools size the panel for four rows.
        adjustLayoutWeights(chooseSchools.size());
        for (ChooseSchool.ValueBean valueBean : chooseSchools) {
            valueBean.setSelected(false);
        }
        chooseSchools.get(0).setSelected(true);
        chooseSchoolAdapter.setSchools(chooseSchools);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        chooseNearbyRV.setAdapter(chooseSchoolAdapter);
        chooseNearbyRV.setLayoutManager(layoutManager);

        chooseSchoolAdapter.setOnItemClickListener(new NearbySchoolAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps while the panel is still animating are ignored, so a second toggle cannot
                // run in the middle of one.
                if (chooseNearbyEl.IsAnimating()) {
                    return;
                }
                for (ChooseSchool.ValueBean valueBean : chooseSchools) {
                    valueBean.setSelected(false);
                }
                chooseSchools.get(position).setSelected(true);
                chooseSchoolAdapter.setSchools(chooseSchools);
                schoolTV.setTextColor(getResources().getColor(R.color.cl_ff333333));
                coverView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        coverView.setVisibility(View.GONE);
                    }
                }, 500 + 100);
                // Any position other than 0 keeps only the campuses whose school id matches the
                // chosen entry; position 0 restores the full list and the label "学校".
                if (position != 0) {
                    List<NearbySchool.ValueBean> filteredSchools = new ArrayList<>();
                    for (NearbySchool.ValueBean valueBean : schools) {
                        if (valueBean.getSchoolId() == chooseSchools.get(position).getSchoolId()) {
                            filteredSchools.add(valueBean);
                        }
                    }
                    nearbySchoolAdapter.setSchools(filteredSchools);

                    // Names longer than five characters are cut to the first five plus "..."; a
                    // seven-character name shows five characters and the ellipsis.
                    String schoolName = chooseSchools.get(position).getSchoolName().length() > 5 ? chooseSchools.get(position).getSchoolName().substring(0, 5) + "..." : chooseSchools.get(position).getSchoolName();
                    schoolTV.setText(schoolName);
                } else {
                    nearbySchoolAdapter.setSchools(NearbySchoolActivity.this.schools);
                    String schoolName = "学校";
                    schoolTV.setText(schoolName);
                }
                chooseNearbyEl.toggle();
                chooseListOpen = true;
            }
        });

    }

    /**
     * Splits the screen height into weights for the three stacked views. For example, with a
     * display 2000 px high, y91 at 100 px, four rows and y89 at 90 px, the panel gets 0.2, the top
     * 0.045 and the bottom the remaining 0.755.
     */
    private void adjustLayoutWeights(int schoolSize) {

        float height = DeviceUtils.getDisplayHeight(this);
        float expandWeight = getResources().getDimension(R.dimen.y91) * schoolSize / height;
        float topWeight = getResources().getDimension(R.dimen.y89) / height;
        // Height 0 with a weight lets the weight alone decide each view's share.
        topView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, topWeight));
        bottomView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1 - expandWeight - topWeight));
        chooseNearbyEl.setExpandWeight(expandWeight);
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        if (null == event) {
            return;
        }
        loadNearbySchools();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscription made in onCreate and releases the location client.
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}
