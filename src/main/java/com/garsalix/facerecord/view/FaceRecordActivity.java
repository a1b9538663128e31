/*
 * Lists students' face records and lets the user take or pick a photo for one student, then
 * uploads that photo. onCreate builds the presenter and starts loading, and the presenter calls
 * back into the view methods to switch between the loading, error, no-data and list states.
 * Tapping a student's header stores the student id and a temp image file, and a dialog then offers
 * camera or gallery, each behind a runtime permission check. The chosen image comes back through
 * the inherited onFileProcessed, which uploads it for the stored student id. A successful upload
 * reloads the list.
 */
package com.garsalix.facerecord.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.bean.facerecord.FaceRecordListBean;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.FileUtil;
import com.garsalix.common.util.NetworkUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.preference.AppEnvConfig;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.facerecord.presenter.FaceRecordPresenter;
import com.garsalix.facerecord.contract.FaceRecordContract;
import com.garsalix.facerecord.adapter.FaceRecordStudentListAdapter;
import com.garsalix.my.view.CropImageBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class FaceRecordActivity extends CropImageBaseActivity implements FaceRecordContract.FaceRecordView {
    /**
     * Typed as the contract interface. It is created in onCreate and released in onDestroy.
     */
    FaceRecordContract.UploadPicModel presenter;
    private Unbinder unbinder;
    @BindView(R.id.headBar)
    CommonHeadBar headBar;

    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private FaceRecordStudentListAdapter adapter;
    private Dialog progressDialog;

    /**
     * Set on each header tap and read when the processed file is uploaded, so a tap must come
     * before a photo flow starts.
     */
    public long selectedStudentId;
    /**
     * Must stay equal to the literal 10000 used in onRequestPermissionsResult, or camera
     * permission results will not be matched.
     */
    private int REQUEST_CAMERA_PERMISSION=10000;
    public static final int REQUEST_STORAGE_PERMISSION = 1000;
    /**
     * Both permissions are requested together for the gallery, but only the first grant result is
     * checked when the answer comes back.
     */
    private String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Extension passed to FileUtil.getTempImageFile whenever a temp file is created for a new
     * photo.
     */
    private String imageSuffix="jpg";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_record);
        // Binding must happen before initViews, which uses headBar, defaultErrorView and
        // recyclerView.
        unbinder = ButterKnife.bind(this);
        presenter =new FaceRecordPresenter(this);
        initViews();
        // Loading starts before the crop settings below are set. Those settings are only used once
        // a photo is processed.
        loadData();
        // Inherited crop settings: output of 600 by 600 at quality 100.
        outputWidth=600;
        outputHeight=600;
        compressQuality=100;
    }

    private void initViews() {
        setupErrorView(defaultErrorView);
        headBar.setLeftButtonType(1);
        adapter=new FaceRecordStudentListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        adapter.setOnHeaderClickListener(new FaceRecordStudentListAdapter.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(long studentId) {
                selectedStudentId=studentId;
                // A fresh temp file is taken on each tap. If the file does not exist yet, its
                // parent directory is created so the camera can write into it.
                tempFile = FileUtil.getTempImageFile(FaceRecordActivity.this,imageSuffix);
                if (!tempFile.exists()) {
                    tempFile.getParentFile().mkdirs();
                }
                showSelectDialog();
            }
        });

        // The key defaults to true, so the guide dialog shows until false is stored under it, and
        // this class never writes that value.
        boolean isFirst= (boolean) SharedPrefUtil.getValue(this, "FaceRecordedDialog",true);
        if(isFirst){
            showGuideDialog();
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound before the presenter is released.
        unbinder.unbind();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void showFaceRecords(List<FaceRecordListBean> list) {
        // A null or empty list, or a missing adapter, falls back to showNoData.
        if(list !=null&& list.size()>0&&adapter!=null){
            adapter.setItems(list);
        }else{
            showNoData();
        }
    }

    @Override
    public void showNoData() {
        // Called for empty results. It clears the items and shows the NoData view.
        if(adapter!=null){
            adapter.clearItems();
        }
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void showMessage(String msg) {
        // An empty message skips the toast, but the Error state is still shown.
        if(!TextUtils.isEmpty(msg)){
            showToast(msg, ToastManager.TOAST_TYPE.DEFAULT);
        }
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showUploadSuccess(String filePath) {
        // The returned path is not used. The whole list is reloaded from the server instead.
        loadData();
    }

    @Override
    public void showUploadFailure(String errorMsg) {
        if(!TextUtils.isEmpty(errorMsg)){
            ToastManager.getInstance().showToastCenter(this, errorMsg);
        }else{
            // Used when the presenter passes "" because the response had no message.
            ToastManager.getInstance().showToastCenter(this, getResources().getString(R.string.face_shoot_photo_update_pic_fail));
        }

    }

    @Override
    public void showLoading() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void hideErrorPage() {
        hideErrorView();
    }

    @Override
    public void showUploadProgress() {
        // Each call replaces the stored dialog reference, and dismissUploadProgress closes only
        // the latest one.
        progressDialog = DialogUtils.dialogProgress(this, getResources().getString(R.string.face_shoot_photo_upload_msg), false, true);
    }

    @Override
    public void dismissUploadProgress() {
        // The null check covers a dismiss call that comes before any dialog was shown.
        if(progressDialog!=null){
            progressDialog.dismiss();
        }

    }

    private void loadData(){
        if(presenter!=null){
            presenter.requestFaceRecords();
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadData();
    }

    private void showSelectDialog(){
        DialogUtils.dialogFaceRecordSelectView(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.view_custom_selector_first:
                        // Runtime camera permission exists only from Android M onward, so older
                        // versions open the camera directly.
                        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                            checkCameraPermission();
                        }else{
                            openCamera();
                        }
                        break;
                    case R.id.view_custom_selector_second:
                        // The gallery path always goes through EasyPermissions, on every Android
                        // version.
                        checkStoragePermission();
                        break;
                }
            }
        });
    }
    /**
     * 检查拍照权限
     */
    private void checkCameraPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {//已有权限
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    private void openCamera(){
        try {
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                Uri imageUri= FileProvider.getUriForFile(this, getPackageName()+".fileprovider",tempFile);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
            }else{
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            }
            // Asks the camera app for portrait orientation. The photo is written to tempFile, and
            // the result comes back with request code 100.
            captureIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            startActivityForResult(captureIntent,100);

        } catch (Exception e) {
            if(AppEnvConfig.DEBUG){
                e.printStackTrace();
            }
            ToastManager.getInstance().showToastCenter(this, "相机权限已关闭", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * 检查相册权限
     */
    private void checkStoragePermission() {
        if (EasyPermissions.hasPermissions(this, STORAGE_PERMISSIONS)) {
            openGallery();
        } else {
            EasyPermissions.requestPermissions(
                    this,
                    getResources().getString(R.string.permission_access),
                    REQUEST_STORAGE_PERMISSION, STORAGE_PERMISSIONS);
        }
    }

    private void openGallery(){
        try{
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 101);
        }catch(Exception e){
            if(AppEnvConfig.DEBUG){
                e.printStackTrace();
            }
            ToastManager.getInstance().showToastCenter(this, "打开相册失败", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onFileProcessed(File file) {
        super.onFileProcessed(file);
        boolean isConnected= NetworkUtils.isConnected(this);
        if(isConnected){
            if(presenter!=null){
                presenter.requestUploadPic(selectedStudentId,file);
            }
        }else{
            showUploadFailure(getResources().getString(R.string.no_internet_available));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            // If the camera permission is denied, the settings dialog is shown instead of asking
            // again.
            case 10000://照相
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    showSettingStoragePermission(false, this, getResources().getString(R.string.first_open_read_camera));
                }
                break;
            case REQUEST_STORAGE_PERMISSION://相册
                // Only grantResults[0], which is READ_EXTERNAL_STORAGE, decides whether the
                // gallery opens.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    // The array is copied into a list because somePermissionPermanentlyDenied
                    // takes a List. A permanent denial leads to the settings dialog, and any other
                    // denial repeats the request.
                    List<String> perms = new ArrayList();
                    for (int i = 0; i < STORAGE_PERMISSIONS.length; i++) {
                        perms.add(STORAGE_PERMISSIONS[i]);
                    }
                    //already requested but not granted, show setting detailPermission dialog
                    if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                        showSettingStoragePermission(false, this, getResources().getString(R.string.first_open_storage_permission));
                    } else {//request again
                        EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access), REQUEST_STORAGE_PERMISSION, STORAGE_PERMISSIONS);
                    }
                }
                break;
        }

    }

    private void showGuideDialog(){
        DialogUtils.dialogFaceRecordGuide(this, null);
    }

}
