/*
 * Lets the user create or edit one student profile. The profile arrives as the "student"
 * parcelable extra, and a student id of -1 selects create mode. Each field row opens a sub-screen
 * with the current profile, and an OK result replaces the local copy, after which refreshViews
 * repaints every row from it. The presenter loads a missing city, saves on submit and uploads the
 * avatar, and it reports back through the view-interface methods. An avatar from the camera or the
 * gallery goes through permission checks first and reaches onFileProcessed, which uploads it. The
 * screen is subscribed to EventBus from onCreate until onDestroy, so a logout event closes it.
 */
package com.garsalix.my.view.studentprofile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.analytics.EventTracker;
import com.garsalix.bean.UserInfoDetail;
import com.garsalix.bean.my.GenderBean;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.bean.my.StudentProfileListBean;
import com.garsalix.bean.user.LoginSuccessEvent;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.util.ClickUtils;
import com.garsalix.common.util.FileUtil;
import com.garsalix.common.util.MyLogger;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.StringUtils;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.eventbus.base.my.LogoutEvent;
import com.garsalix.eventbus.my.AddStudentSuccessEvent;
import com.garsalix.my.contract.StudentProfileContract;
import com.garsalix.my.model.StudentProfileEditModel;
import com.garsalix.my.presenter.ProfileEditPresenter;
import com.garsalix.my.view.CropImageBaseActivity;
import com.garsalix.preference.AppEnvConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class AddOrEditStudentProfileActivity extends CropImageBaseActivity implements StudentProfileContract.StudentProfileView {
    /**
     * Compared with the "from_type" extra; when it matches, a successful save also updates the
     * session and posts the add-student and login events.
     */
    public static final int FROM_ADD_STUDENT = 111;
    private StudentProfileContract.StudentProfilePresenter presenter;
    private Dialog progressDialog;
    private StudentProfileBean studentProfile;
    private StudentProfileEditModel profileModel;
    @BindView(R.id.city_tv)
    TextView cityTv;
    @BindView(R.id.fl_id_card)
    FrameLayout flIdCard;
    @BindView(R.id.gradle_tv)
    TextView gradeTv;
    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.school_tv)
    TextView schoolTv;
    @BindView(R.id.student_icon)
    SimpleDraweeView studentIcon;
    @BindView(R.id.submit_btn)
    TextView submitBtn;
    @BindView(R.id.tv_id_card)
    TextView tvIdCard;
    @BindView(R.id.user_gender_tv)
    TextView userGenderTv;
    @BindView(R.id.user_name_fl)
    View userNameFl;
    @BindView(R.id.user_name_icon)
    View userNameIcon;
    @BindView(R.id.user_name_et)
    TextView userNameTv;

    /**
     * Each sub-screen gets its own request code, so onActivityResult can tell which screen
     * returned; gender is handled separately from the other four.
     */
    private final int requestEditName = 11;

    private final int requestSelectGrade = 22;

    private final int requestSelectGender = 33;

    private final int requestEditSchool = 44;

    private final int requestEditIdCard = 55;

    protected int cropWidth = 300;
    protected int cropHeight = 300;
    /**
     * File extension passed to FileUtil.getTempImageFile for the camera's output file.
     */
    private String imageFormat = "jpg";
    /**
     * Kept distinct from REQUEST_STORAGE_PERMISSION, so onRequestPermissionsResult can route
     * camera and storage results separately.
     */
    private int cameraPermissionRequestCode = 10000;
    /**
     * Read and write storage are always checked, requested and tested for permanent denial
     * together.
     */
    private String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final String EXTRA_FROM_TYPE = "from_type";
    /**
     * The camera and gallery result codes are not matched by this class's switch, so they reach
     * only the superclass call in onActivityResult.
     */
    public static final int REQUEST_CAPTURE2 = 100;
    public static final int REQUEST_PICK_IMAGE = 101;
    public static final String EXTRA_STUDENT = "student";
    public static final String EXTRA_WHETHER_CITY = "whether_city";
    public static final int REQUEST_STORAGE_PERMISSION = 1000;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_or_edit_student_profile);
        // Views are bound before initView because refreshViews writes to them right away.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The presenter must exist before initView, because refreshViews may call loadProfile on
        // it.
        this.presenter = new ProfileEditPresenter(this);
        this.profileModel = new StudentProfileEditModel();
        initView();
    }

    private void initView() {
        this.headBar.setLeftButtonType(1);
        // The extra must be present; the next line dereferences it.
        this.studentProfile = (StudentProfileBean) getIntent().getParcelableExtra(EXTRA_STUDENT);
        MyLogger.e("mStudentProfile", this.studentProfile.toString());
        refreshViews();
    }

    @Subscribe
    public void onEvent(LogoutEvent logoutEvent) {
        if (logoutEvent != null) {
            finish();
        }
    }

    private void refreshViews() {
        // When the city is missing, the presenter is asked for it. Its answer reaches
        // showCityName, which fills the city and calls this method again; the city is then
        // non-empty, so no second load starts.
        if (TextUtils.isEmpty(this.studentProfile.getCityName()) && this.presenter != null) {
            this.presenter.loadProfile();
        }
        // In edit mode the name cannot be changed and there is no submit button, because changes
        // come back from the sub-screens. The id card row appears only here.
        if (isEditMode()) {
            this.submitBtn.setVisibility(View.GONE);
            this.userNameIcon.setVisibility(View.GONE);
            this.headBar.setTitle("编辑学生档案");
            this.flIdCard.setVisibility(View.VISIBLE);
        } else {
            this.headBar.setTitle("创建学生档案");
            this.userNameIcon.setVisibility(View.VISIBLE);
            this.submitBtn.setVisibility(View.VISIBLE);
            this.flIdCard.setVisibility(View.GONE);
        }
        // The gender label comes from GenderBean's mapping of the stored sex value, and an empty
        // label counts as not yet chosen.
        String genderName = GenderBean.valueOf(this.studentProfile.getSex()).genderName;
        String gradeName = this.studentProfile.getGradeName();
        loadHeadPic(this.studentProfile.getHeadPic());
        // Every row follows the same rule: an empty value shows placeholder text in the light grey
        // color, and a set value shows the value in the dark color.
        if (TextUtils.isEmpty(genderName)) {
            this.userGenderTv.setTextColor(getResources().getColor(R.color.cL_ffc5c8cc));
            this.userGenderTv.setText("请选择");
        } else {
            this.userGenderTv.setTextColor(getResources().getColor(R.color.cl_ff333333));
            this.userGenderTv.setText(genderName);
        }
        if (TextUtils.isEmpty(gradeName)) {
            this.gradeTv.setTextColor(getResources().getColor(R.color.cL_ffc5c8cc));
            this.gradeTv.setText("请选择");
        } else {
            this.gradeTv.setTextColor(getResources().getColor(R.color.cl_ff333333));
            this.gradeTv.setText(gradeName);
        }
        if (TextUtils.isEmpty(this.studentProfile.getCurrentSchool())) {
            this.schoolTv.setTextColor(getResources().getColor(R.color.cL_ffc5c8cc));
            this.schoolTv.setText("请输入在读学校");
        } else {
            this.schoolTv.setTextColor(getResources().getColor(R.color.cl_ff333333));
            this.schoolTv.setText(this.studentProfile.getCurrentSchool());
        }
        if (TextUtils.isEmpty(this.studentProfile.getStudentName())) {
            this.userNameTv.setTextColor(getResources().getColor(R.color.cL_ffc5c8cc));
            this.userNameTv.setText("请输入姓名");
        } else {
            this.userNameTv.setTextColor(getResources().getColor(R.color.cl_ff333333));
            this.userNameTv.setText(this.studentProfile.getStudentName());
        }
        if (TextUtils.isEmpty(this.studentProfile.getCityName())) {
            this.cityTv.setTextColor(getResources().getColor(R.color.cL_ffc5c8cc));
            this.cityTv.setText("请选择");
        } else {
            this.cityTv.setTextColor(getResources().getColor(R.color.cl_ff333333));
            this.cityTv.setText(this.studentProfile.getCityName());
        }
        if (TextUtils.isEmpty(this.studentProfile.getIdCard())) {
            this.tvIdCard.setText((CharSequence) null);
        } else {
            this.tvIdCard.setText(StringUtils.getCurrentStudentIdCard(this.studentProfile.getIdCard()));
        }
        // The submit button's state follows the profile's isEmpty check on every repaint, so
        // returning from a sub-screen can enable it again.
        if (this.studentProfile.isEmpty()) {
            this.submitBtn.setEnabled(false);
        } else {
            this.submitBtn.setEnabled(true);
        }
        // The listener is set again on each repaint. The head bar's back arrow takes the same path
        // as the hardware back key.
        this.headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(CommonHeadBar.ClickType clickType) {
                if (clickType == CommonHeadBar.ClickType.Back) {
                    AddOrEditStudentProfileActivity.this.handleBack();
                }
            }
        });
    }

    private boolean isFromAddStudent() {
        // A missing extra reads as -1, which never equals FROM_ADD_STUDENT, so the screen then
        // behaves as if it was not opened from adding a student.
        return getIntent().getIntExtra("from_type", -1) == FROM_ADD_STUDENT;
    }

    @OnClick({2131298337, 2131298331, 2131296486, 2131296781, 2131297455, 2131297951, 2131297939, 2131296735})
    public void onViewClicked(View view) {
        // A tap is handled only when its view id is both bound by the annotation above and matched
        // by a case here.
        switch (view.getId()) {
            case R.id.fl_id_card:
                // Each sub-screen gets the current profile and its own request code, and it is
                // expected to return the whole edited profile.
                ViewUtility.skipToEditStudentIdCardActivity(this, this.requestEditIdCard, this.studentProfile);
                break;
            case R.id.gradle_fl:
                ViewUtility.skipToSelectGradeActivity(this, this.requestSelectGrade, this.studentProfile);
                break;
            case R.id.school_fl:
                ViewUtility.skipToEditSchoolActivity(this, this.requestEditSchool, this.studentProfile);
                break;
            case R.id.student_icon:
                // The temporary image path is prepared before the choice dialog, because
                // openCamera hands it to the camera as the output target.
                this.tempFile = FileUtil.getTempImageFile(this, this.imageFormat);
                if (!this.tempFile.exists()) {
                    this.tempFile.mkdirs();
                }
                showImageSourceDialog();
                break;
            case R.id.submit_btn:
                // preventRepeatedClick, keyed on the submit id, filters rapid double taps. The
                // button then stays disabled until showMessage enables it again or onSaveSuccess
                // closes the screen.
                if (ClickUtils.preventRepeatedClick(R.id.submit_btn)) {
                    submitProfile();
                    this.submitBtn.setEnabled(false);
                }
                break;
            case R.id.user_gender_fl:
                ViewUtility.skipToSelectGenderActivity(this, this.requestSelectGender, this.studentProfile);
                break;
            case R.id.user_name_fl:
                if (isEditMode()) {
                    return;
                }
                ViewUtility.skipToEditName(this, this.requestEditName, this.studentProfile);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events are delivered to a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        if (this.profileModel != null) {
            this.profileModel = null;
        }
    }

    private void submitProfile() {
        // Nothing is saved or tracked for a profile that reports isEmpty.
        if (!this.studentProfile.isEmpty()) {
            this.presenter.saveProfile(this.studentProfile);
            JSONObject properties = new JSONObject();
            // A failure while filling the JSON is ignored, so the tracking event is still sent
            // with whatever properties were put before it.
            try {
                properties.put("stu_name", this.studentProfile.getStudentName());
                properties.put("stu_sex", this.studentProfile.getGenderName());
                properties.put("city", this.studentProfile.getCityName());
                properties.put("stu_grade", this.studentProfile.getGradeName());
                properties.put("school", this.studentProfile.getCurrentSchool());
                properties.put("currentSchoolId", this.studentProfile.getCurrentSchoolId());
            } catch (Exception e) {
            }
            EventTracker.track("setProfileInfo", properties);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every sub-screen returns the whole updated profile under "student",
        // which replaces the local copy.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestEditName:
                case requestSelectGrade:
                case requestEditSchool:
                case requestEditIdCard:
                    this.studentProfile = (StudentProfileBean) intent.getParcelableExtra(EXTRA_STUDENT);
                    refreshViews();
                    return;
                case requestSelectGender:
                    // After a gender change, the student list is also reloaded for the logged-in
                    // mobile number, to pick up this student's head picture from the server.
                    syncHeadPic(Session.initInstance().getUserInfo().loginMobile);
                    this.studentProfile = (StudentProfileBean) intent.getParcelableExtra(EXTRA_STUDENT);
                    refreshViews();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void showToast(ToastManager.TOAST_TYPE toastType, String message) {
        ToastManager.getInstance().showToastCenter(this, message, toastType);
    }

    @Override
    public void onSaveSuccess() {
        // The session and the events are touched only when the screen came from the add-student
        // flow; the screen is closed in every case.
        if (isFromAddStudent()) {
            UserInfoDetail userInfo = Session.initInstance().getUserInfo();
            if (userInfo != null) {
                userInfo.setLogin(true);
                // The grade is copied and the city saved only for a non-empty profile, but the
                // login flag is saved either way.
                if (!this.studentProfile.isEmpty()) {
                    userInfo.setGradeName(this.studentProfile.getGradeName());
                    Session.initInstance().saveCity(userInfo);
                }
                Session.initInstance().saveUserInfo(userInfo);
            }
            EventBus.getDefault().post(AddStudentSuccessEvent.build("addStudent"));
            EventBus.getDefault().post(LoginSuccessEvent.build());
        }
        finish();
    }

    @Override
    public void showMessage(ToastManager.TOAST_TYPE toastType, String message) {
        ToastManager.getInstance().showToastCenter(this, message, toastType);
        // Enables submit again, which was disabled on tap, so the user can retry after an error
        // message.
        this.submitBtn.setEnabled(true);
    }

    @Override
    public void showLoading() {
        this.progressDialog = DialogUtils.dialogProgress(this, "", false, true);
    }

    @Override
    public void hideLoading() {
        // Expects showLoading to have created the dialog first.
        this.progressDialog.dismiss();
    }

    @Override
    public void showAvatar(File file, String url) {
        // The uploaded URL is stored in the profile, so a later save sends it along.
        this.studentProfile.setHeadPic(url);
        loadHeadPic(url);
    }

    @Override
    public void showCityName(String cityName) {
        // A city the profile already has is never overwritten. The session's city is filled only
        // when the session has a user whose city is still empty.
        if (TextUtils.isEmpty(this.studentProfile.getCityName())) {
            this.studentProfile.setCityName(cityName);
            if (Session.initInstance().getUserInfo() != null && TextUtils.isEmpty(Session.initInstance().getUserInfo().cityName)) {
                Session.initInstance().getUserInfo().cityName = cityName;
            }
            refreshViews();
        }
    }

    private void loadHeadPic(String url) {
        b_2.a(this).a(R.drawable.picture_defaultface, false).d(R.drawable.picture_defaultface).c(R.drawable.picture_defaultface).g(0).a(url).a(this.studentIcon);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // In create mode, back asks for confirmation and only the dialog's left button discards
        // the screen; edit mode returns normally, because its changes were already applied by the
        // sub-screens.
        if (!isEditMode()) {
            DialogUtils.dialogMessage(this, "学生信息尚未创建完成，确认是否放弃?", Gravity.CENTER, "放弃", R.color.cl_666666, "继续", R.color.cl_0099ff, new CustomDialog.OnCustomDialogClickListener() {
                @Override
                public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                    if (clickType == CustomDialog.CustomDialogClickType.LEFT) {
                        AddOrEditStudentProfileActivity.this.finish();
                    }
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    // A student id of -1 means the profile has not been created yet.
    private boolean isEditMode() {
        return -1 != this.studentProfile.getStudentId();
    }

    private void showImageSourceDialog() {
        DialogUtils.dialogPublishCustomSelectView(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.view_custom_selector_first:
                        // From API 23 on, the camera permission is granted at runtime, so it is
                        // checked first; older versions open the camera directly.
                        if (Build.VERSION.SDK_INT >= 23) {
                            AddOrEditStudentProfileActivity.this.checkCameraPermission();
                            return;
                        } else {
                            AddOrEditStudentProfileActivity.this.openCamera();
                            return;
                        }
                    case R.id.view_custom_selector_second:
                        AddOrEditStudentProfileActivity.this.openAlbumWithPermission();
                        return;
                    default:
                        return;
                }
            }
        });
    }

    @Override
    public void onFileProcessed(File file) {
        super.onFileProcessed(file);
        // The upload uses the current student id, which is -1 while creating.
        this.presenter.uploadAvatar(this.studentProfile.getStudentId(), file);
    }

    private void openCamera() {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // From API 24 on, a plain file URI may not be shared with another app, so the file is
            // offered through a FileProvider whose authority is the package name plus
            // ".fileprovider".
            if (Build.VERSION.SDK_INT >= 24) {
                intent.putExtra("output", FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", this.tempFile));
            } else {
                intent.putExtra("output", Uri.fromFile(this.tempFile));
            }
            intent.putExtra("android.intent.extra.screenOrientation", 1);
            startActivityForResult(intent, REQUEST_CAPTURE2);
        } catch (Exception e) {
            // Any failure to build or launch the camera intent becomes an error toast instead of a
            // crash; the stack trace is printed only when AppEnvConfig.featureEnabled is set.
            if (AppEnvConfig.featureEnabled) {
                e.printStackTrace();
            }
            ToastManager.getInstance().showToastCenter(this, "相机权限已关闭", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.cameraPermissionRequestCode) {
            // An empty result array means the request was interrupted.
            // Only the first result is checked.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showSettingStoragePermission(false, this, getResources().getString(R.string.first_open_read_camera));
            } else {
                openCamera();
            }
        } else if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Both storage permissions are tested. If either one was permanently denied, the
                // user is sent toward settings; otherwise the request is shown again.
                List<String> deniedPermissions = new ArrayList<>();
                for (int index = 0; index < this.storagePermissions.length; index++) {
                    deniedPermissions.add(this.storagePermissions[index]);
                }
                if (EasyPermissions.somePermissionPermanentlyDenied(this, deniedPermissions)) {
                    showSettingStoragePermission(false, this, getResources().getString(R.string.first_open_storage_permission));
                } else {
                    EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access), REQUEST_STORAGE_PERMISSION, this.storagePermissions);
                }
            } else {
                openAlbum();
            }
        }
    }

    private void openAlbumWithPermission() {
        if (EasyPermissions.hasPermissions(this, this.storagePermissions)) {
            openAlbum();
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access), REQUEST_STORAGE_PERMISSION, this.storagePermissions);
        }
    }

    private void openAlbum() {
        try {
            // Picks one image from external media through the system picker, and the result comes
            // back under REQUEST_PICK_IMAGE.
            Intent intent = new Intent("android.intent.action.PICK", (Uri) null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        } catch (Exception e) {
            if (AppEnvConfig.featureEnabled) {
                e.printStackTrace();
            }
            ToastManager.getInstance().showToastCenter(this, "打开相册失败", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    private void checkCameraPermission() {
        // An already granted camera permission opens the camera at once; otherwise the result
        // comes back in onRequestPermissionsResult under cameraPermissionRequestCode.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, this.cameraPermissionRequestCode);
        }
    }

    // Reloads the student list and takes over the head picture of the current student.
    private void syncHeadPic(String mobile) {
        // The callback's untyped methods cast the result and pass it to the typed overloads below;
        // a failure changes nothing.
        this.profileModel.loadProfiles(mobile, new ApiResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                onSuccess((StudentProfileListBean) result);
            }

            @Override
            public void onFailure(Object result) {
                onFailure((StudentProfileListBean) result);
            }

            public void onSuccess(StudentProfileListBean studentProfileListBean) {
                if (studentProfileListBean != null && studentProfileListBean.getStudentProfileList().size() > 0) {
                    for (int index = 0; index < studentProfileListBean.getStudentProfileList().size(); index++) {
                        // Only an entry with this student's id and a non-null head picture updates
                        // the local profile and the avatar view.
                        if (studentProfileListBean.getStudentProfileList().get(index).studentId == AddOrEditStudentProfileActivity.this.studentProfile.studentId && studentProfileListBean.getStudentProfileList().get(index).headPic != null) {
                            AddOrEditStudentProfileActivity.this.studentProfile.headPic = studentProfileListBean.getStudentProfileList().get(index).headPic;
                            AddOrEditStudentProfileActivity.this.loadHeadPic(studentProfileListBean.getStudentProfileList().get(index).headPic);
                        }
                    }
                }
            }

            public void onFailure(StudentProfileListBean studentProfileListBean) {
            }
        });
    }

    @Override
    public void showProfile(StudentProfileBean studentProfileBean) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showPermissionDenied() {
    }
}
