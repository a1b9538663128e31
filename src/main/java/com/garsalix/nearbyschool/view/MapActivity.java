/*
 * Shows a campus name and its coordinates, taken as strings from the starting intent, and hands
 * navigation to an external map app. Tapping navigation checks which of the two known map packages
 * are installed and refuses with a toast when neither is. Otherwise it opens a selection sheet
 * limited to the installed apps, and the chosen button builds a scheme URI for that app and
 * launches it with ACTION_VIEW.
 */
package com.garsalix.nearbyschool.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.customedialog.DialogUtils;

/**
 * 校区位置: the campus name and coordinates, and navigation to it in an installed map app
 * (Baidu or Gaode), chosen in the map sheet. Started with "schoolname", "latitude" and
 * "longitude".
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {

    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    private static final String GAODE_PACKAGE = "com.autonavi.minimap";

    private String schoolName;
    /**
     * Kept as the raw extra strings and put into the URIs unchanged, without parsing.
     */
    private String latitude;
    private String longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        Intent intent = getIntent();
        schoolName = intent.getStringExtra("schoolname");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");

        ((TextView) findViewById(R.id.titleTV)).setText(schoolName == null ? "" : schoolName);
        ((TextView) findViewById(R.id.locationTV)).setText(latitude + ", " + longitude);
        findViewById(R.id.backIV).setOnClickListener(this);
        findViewById(R.id.navigationTV).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backIV:
                finish();
                break;
            case R.id.navigationTV:
                // Both checks run on each tap, so an app installed or removed while this page is
                // open is picked up.
                boolean baidu = isInstalled(BAIDU_PACKAGE);
                boolean gaode = isInstalled(GAODE_PACKAGE);
                if (!baidu && !gaode) {
                    showToast("请先安装百度地图或高德地图", ToastManager.TOAST_TYPE.ERROR);
                    return;
                }
                DialogUtils.showMapSelectView(this, baidu, gaode, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getId() == R.id.baiduBT) {
                            // Baidu takes the point as latitude,longitude and is told the
                            // coordinates are in the GCJ-02 system. The name is URI-encoded
                            // because it may hold spaces or non-ASCII characters.
                            openMap("baidumap://map/marker?location=" + latitude + "," + longitude
                                    + "&title=" + Uri.encode(schoolName) + "&coord_type=gcj02");
                        } else if (view.getId() == R.id.gaodeBT) {
                            // Gaode takes latitude and longitude as separate parameters and also
                            // receives this app's package name as the source.
                            openMap("androidamap://viewMap?sourceApplication=" + Uri.encode(getPackageName())
                                    + "&poiname=" + Uri.encode(schoolName) + "&lat=" + latitude + "&lon=" + longitude + "&dev=0");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is turned into false.
     */
    private boolean isInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void openMap(String uri) {
        try {
            // Any failure to start the map app, such as no activity handling the scheme, ends in
            // an error toast instead of a crash.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {
            showToast("无法打开地图", ToastManager.TOAST_TYPE.ERROR);
        }
    }
}
