/*
 * Shows the detail of a purchased lecture class. It reads the class and student ids from its
 * arguments, asks ClassDetailPresenter2 for the detail on every resume, and fills the summary,
 * teacher strip, course list and share button when showPurchaseDetail is called back. Tapping a
 * course's start button goes through LiveStatusPresenter to either the live page or the replay
 * page. A progress dialog is opened before each presenter call and dismissed in the matching
 * callback. The current detail, the tapped position, the dialog and a cached share bitmap are
 * fields shared by these callbacks, so the detail must arrive before a course is tapped.
 */
package com.garsalix.better.view;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hss01248.image.a.f;
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.TeacherIconBean;
import com.garsalix.bean.better.CourseListBean;
import com.garsalix.bean.better.LectureStatus;
import com.garsalix.bean.better.LiveResource;
import com.garsalix.bean.better.PurchaseClassDetail;
import com.garsalix.bean.my.CourseType;
import com.garsalix.better.adapter.PurchaseClassCourseAdapter;
import com.garsalix.better.contract.LectureContract;
import com.garsalix.better.contract.PurchaseClassContract;
import com.garsalix.better.presenter.ClassDetailPresenter2;
import com.garsalix.better.presenter.LiveStatusPresenter;
import com.garsalix.better.report.ClassDetailSensorReport;
import com.garsalix.better.weiget.ClassDetailSummaryView;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.recyclerview.RecyclerViewForScrollView;
import com.garsalix.common.view.share.CustomSharedView;
import com.garsalix.common.view.share.ShareDialog;
import com.garsalix.common.view.title.NewCourseTeacherView;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public class LectureDetailFragment extends BaseFragment implements LectureContract.LectureView, PurchaseClassContract.PurchaseClassView {
    @BindView(R.id.view_class_summary)
    ClassDetailSummaryView mSummaryView;
    @BindView(R.id.teacher_data)
    NewCourseTeacherView newCourseTeacherView;
    @BindView(R.id.recyclerView)
    RecyclerViewForScrollView mRecyclerView;
    @BindView(R.id.headBar)
    CommonHeadBar mHeadBar;


    private ClassDetailPresenter2 classDetailPresenter;
    private PurchaseClassCourseAdapter courseAdapter;
    private LiveStatusPresenter lectureStatusPresenter;
    private ViewGroup contentView;
    /**
     * A single dialog reference is reused by each step of entering a class; every status and
     * resource callback dismisses whatever dialog it holds, so one must be open before each
     * presenter call.
     */
    private Dialog progressDialog2;

    Unbinder unbinder;
    List<TeacherIconBean> teacherList = new ArrayList<>();
    List<TeacherIconBean> assistantTeacherList = new ArrayList<>();
    /**
     * Index into the course list of the last tapped course; showLectureStatusFor uses it to write
     * back the returned course status.
     */
    private int selectedPosition;
    /**
     * Null until the first showPurchaseDetail; enterCourse and the status callbacks read schoolId,
     * the URLs, playType and courseList from it.
     */
    private PurchaseClassDetail.ValueBean detail;
    /**
     * Holds the first loaded share image, which is reused by every later share tap for the life of
     * the fragment.
     */
    private Bitmap shareBitmap;
    private long classId;
    private long studentId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the same root is handed to ButterKnife and to addErrorView.
        contentView = (ViewGroup) inflater.inflate(R.layout.fragment_purchase_class_detail, null);
        unbinder = ButterKnife.bind(this, contentView);
        // Both presenters take this fragment as their view and are created before initView, so
        // their callbacks can reach the bound widgets.
        classDetailPresenter = new ClassDetailPresenter2(this);
        lectureStatusPresenter = new LiveStatusPresenter(this);
        initView();
        return contentView;
    }

    private void initView() {
        addErrorView(contentView);
        // Starts in the Loading state; showPurchaseDetail hides the error view once data arrives.
        setErrorState(BaseErrorView.ErrorType.Loading);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        courseAdapter = new PurchaseClassCourseAdapter();
        mRecyclerView.setAdapter(courseAdapter);

        courseAdapter.setStartStudyListener(new PurchaseClassCourseAdapter.StartStudyListener() {
            @Override
            public void onStartStudyClick(View view, int position, CourseListBean course) {
                // The position is recorded before the request so that the status reply can update
                // the right row.
                selectedPosition = position;
                enterCourse(course);
            }
        });
    }


    /**
     * 进入课程
     */
    private void enterCourse(CourseListBean course) {
        // A user who is not logged in is sent to login, and no dialog is opened.
        if (!Session.initInstance().isLogin()) {
            ViewUtility.skipToUserLoginActivity(getActivity());
        } else {
            // The dialog is opened before enterLive so that showLectureStatusFor or
            // showLectureStatus can dismiss it.
            progressDialog2 = DialogUtils.dialogProgress(getActivity(), "", false, true);
            //1:开课之前 2:老师开课中，学生可以进入教室 3：课程已结束
            lectureStatusPresenter.enterLive(course.classCourseId, detail.schoolId, detail.lectureDetailResponse.lectureLiveUrl, detail.lectureDetailResponse.lectureReplayUrl);
        }
    }

    private void loadData() {
        Bundle arguments = getArguments();
        // The ids come from the arguments that MyPurchaseClassDetailActivity puts in; a missing
        // key reads as 0.
        this.classId = arguments.getLong(MyPurchaseClassDetailActivity.EXTRA_CLASS_ID);
        this.studentId = arguments.getLong(MyPurchaseClassDetailActivity.EXTRA_STUDENT_ID);

        // Runs on every onResume and on error retry, so returning to the screen reloads the
        // detail.
        classDetailPresenter.submitPurchase(this.classId, this.studentId);
    }

    /**
     * 显示课程详情
     */
    @Override
    public void showPurchaseDetail(PurchaseClassDetail.ValueBean valueBean) {
        hideErrorView();
        // The share button is set from the new value before detail is replaced, and the cached
        // share bitmap is kept.
        setupShareButton(valueBean);
        this.detail = valueBean;
        mSummaryView
                .setCourse(CourseType.CHAIR_COURSE, valueBean.className);

        // A playType of 1 shows the class date range and the next course's time string; any other
        // value shows the anytime text.
        if (valueBean.playType != 1) {
            mSummaryView.setAnyTime("可随时观看");
        } else {
            mSummaryView
                    .setDuration(valueBean.classDateStartTime, valueBean.classDateEndTime).setDate(valueBean.nextCourse.courseTimeStr, "", "");
        }
        // Both lists are cleared first because this method runs on every reload; without that, the
        // teachers would repeat.
        teacherList.clear();
        assistantTeacherList.clear();
        for(PurchaseClassDetail.ValueBean.TeacherIntroListBean bean:valueBean.teacherIntroList){
            TeacherIconBean teacherBean = new TeacherIconBean();
            teacherBean.teacherHeadPic = bean.headPic;
            teacherBean.teacherName = bean.teacherName;
            teacherBean.master = bean.master;
            teacherList.add(teacherBean);
        }

        // teacherIntroList is iterated without a check, but the assistant list may be null and is
        // then left empty.
        List<PurchaseClassDetail.ValueBean.TeacherIntroListBean> assistantTeacherIntroList = valueBean.assistantTeacherIntroList;
        if(assistantTeacherIntroList!=null){
            for(PurchaseClassDetail.ValueBean.TeacherIntroListBean bean:valueBean.assistantTeacherIntroList){
                TeacherIconBean teacherBean = new TeacherIconBean();
                teacherBean.teacherHeadPic = bean.headPic;
                teacherBean.teacherName = bean.teacherName;
                teacherBean.master = bean.master;
                assistantTeacherList.add(teacherBean);
            }
        }
        newCourseTeacherView.setMultipleTeacher(teacherList,assistantTeacherList);

        courseAdapter.setItems(valueBean.courseList);
    }

    @Override
    public void showLoading() {
        // Puts the shared error view into its Error state and hides the share button; a retry then
        // comes through onErrorRetry.
        setErrorState(BaseErrorView.ErrorType.Error);
        setupShareButton(null);
    }

    /**
     * 进入教室
     */
    @Override
    public void showLectureStatusFor(LectureStatus status, long csId, long schoolId, String liveUrl, String replayUrl) {
        // Closes the dialog opened by enterCourse before deciding what to do with the status.
        progressDialog2.dismiss();
        LectureStatus.ValueBean value = status.value;
        // For playType 1, the returned courseStatus is written into the tapped course and the
        // whole list is redrawn. playType 3 goes straight to exitLive. Any other playType only
        // closes the dialog.
        if (detail.playType == 1) {
            detail.courseList.get(selectedPosition).courseStatus = value.courseStatus;
            courseAdapter.notifyDataSetChanged();
            if (value.courseStatus == 1) {
                ToastManager.getInstance().showToastCenter(getActivity(), "讲座尚未开始，请到达上课时间点击进入教室", ToastManager.TOAST_TYPE.ATTENTION);
            } else if (value.courseStatus == 2) {
                if (!TextUtils.isEmpty(liveUrl)) {
                    Uri uri = Uri.parse(liveUrl);
                    String csid = uri.getQueryParameter("csid");
                    if (TextUtils.isEmpty(csid)) {
                        // Missing parameters are appended with ? or & depending on whether the URL
                        // already has a query. Example: base with csId 5 and schoolId 9 becomes
                        // base?csid=5&schoolId=9. The schoolId check reads the first parsed uri,
                        // while its separator check sees the ? added by the csid step.
                        liveUrl += liveUrl.contains("?") ? "&csid=" + csId : "?csid=" + csId;
                    }

                    String schoolidN = uri.getQueryParameter("schoolId");
                    if (TextUtils.isEmpty(schoolidN)) {
                        liveUrl += liveUrl.contains("?") ? "&schoolId=" + schoolId : "?schoolId=" + schoolId;
                    }
                    // An empty live URL is skipped without any message.
                    ViewUtility.skipToVideoWebViewActivity(getActivity(), liveUrl);
                }
            } else if (value.courseStatus == 3) {
                // A new dialog is opened for exitLive, so that showLiveResourceFor or
                // showLiveResource has one to dismiss.
                progressDialog2 = DialogUtils.dialogProgress(getActivity(), "", false, true);
                this.lectureStatusPresenter.exitLive(csId, schoolId, liveUrl, replayUrl);
            }
        } else if (detail.playType == 3) {
            progressDialog2 = DialogUtils.dialogProgress(getActivity(), "", false, true);
            this.lectureStatusPresenter.exitLive(csId, schoolId, liveUrl, replayUrl);
        }
    }

    @Override
    public void showLectureStatus(LectureStatus status) {
        // Generic status reply: closes the dialog and shows the server message when a status is
        // present.
        progressDialog2.dismiss();
        if (status != null) {
            ToastManager.getInstance().showToast(getActivity(), status.message);
        }
    }

    /**
     * 打开回放地址，缺少的 csid 和 schoolId 参数会被补上
     */
    @Override
    public void showLiveResourceFor(LiveResource liveResource, long csId, long schoolId, String liveUrl, String replayUrl) {
        progressDialog2.dismiss();
        // An empty path means the video is not available yet, so the uploading string is shown
        // instead of opening a page.
        if (!TextUtils.isEmpty(liveResource.value.path)) {  //视频已上传
            if (!TextUtils.isEmpty(replayUrl)) {
                Uri uri = Uri.parse(replayUrl);
                String csid = uri.getQueryParameter("csid");
                String schoolidN = uri.getQueryParameter("schoolId");
                // Same parameter fill as for the live URL: for example, base?id=2 with csId 5 and
                // schoolId 9 becomes base?id=2&csid=5&schoolId=9.
                if (TextUtils.isEmpty(csid)) {
                    replayUrl += replayUrl.contains("?") ? "&csid=" + csId : "?csid=" + csId;
                }
                if (TextUtils.isEmpty(schoolidN)) {
                    replayUrl += replayUrl.contains("?") ? "&schoolId=" + schoolId : "?schoolId=" + schoolId;
                }
                ViewUtility.skipToVideoWebViewActivity(getActivity(), replayUrl);
            }
        } else {     //视频未上传
            ToastManager.getInstance().showToast(getActivity(), getResources().getString(R.string.video_uploading));
        }
    }

    @Override
    public void showLiveResource(LiveResource liveResource) {
        progressDialog2.dismiss();
        // A null resource and an empty message both end silently once the dialog is closed.
        if (liveResource != null && !TextUtils.isEmpty(liveResource.message)) {
            ToastManager.getInstance().showToast(getActivity(), liveResource.message);
        }
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        // Retry reloads through the same path as onResume.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenters are detached before unbinding so that late callbacks no longer reach this
        // fragment's views.
        classDetailPresenter.detachView();
        lectureStatusPresenter.detachView();
        unbinder.unbind();
    }

    private void shareWithImage(String imgPath, final String className, final String content, final String classDetailUrl, final String shareRuleDesc) {
        // Without a detail URL there is nothing to share, so the tap does nothing.
        if (!TextUtils.isEmpty(classDetailUrl)) {
            // Only the first tap loads the image. Its callback stores the bitmap, and on failure
            // the share still opens, with no bitmap.
            if (this.shareBitmap == null) {
                b_2.a(getAttachedActivity())
                        .a(imgPath)
                        .a(400, 400)
                        .a(new f.a_2() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                shareBitmap = bitmap;
                                share(shareBitmap, className, content, classDetailUrl, shareRuleDesc);
                            }

                            @Override
                            public void onFail() {
                                share(null, className, content, classDetailUrl, shareRuleDesc);
                            }
                        });
            } else {
                share(shareBitmap, className, content, classDetailUrl, shareRuleDesc);
            }
        }
    }

    protected void share(Bitmap bitmap, String className, String content, String classDetailUrl, String shareRuleDesc) {
        UMImage image;
        // A null or recycled bitmap falls back to the launcher icon, so the dialog always gets an
        // image.
        if (bitmap != null && !bitmap.isRecycled()) {
            image = new UMImage(getAttachedActivity(), bitmap);
        } else {
            image = new UMImage(getAttachedActivity(), R.mipmap.ic_launcher);
        }

        ShareDialog dialog = new ShareDialog(getAttachedActivity());
        dialog.isImageShare(false);
        // The detail URL is shared as a web page together with the class name, the description
        // text and the share rule remark.
        dialog.setShareData(className, content, classDetailUrl, image, shareRuleDesc, CustomSharedView.CustomSharedType.wap);
        dialog.setResultCallback(new ShareDialog.DefaultShareCallback() {
            @Override
            public void onResult(String message) {
                super.onResult(message);
                // Result and cancel both run the base behaviour first, then report true or false
                // to ClassDetailSensorReport.
                ClassDetailSensorReport.getInstance().reportShareSuccess(true);
            }

            @Override
            public void onCancel(String message) {
                super.onCancel(message);
                ClassDetailSensorReport.getInstance().reportShareSuccess(false);
            }
        });
        dialog.show();
    }

    public void setupShareButton(final PurchaseClassDetail.ValueBean valueBean) {
        if (valueBean != null) {
            // When shareStatus is true, the right button is set to type 3 and its tap is bound to
            // this valueBean; when it is false, the type is 0.
            if (valueBean.shareStatus) {
                mHeadBar.setRightButtonType(3);
                mHeadBar.getRightBtnContainer().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareWithImage(valueBean.shareImgUrl, valueBean.className, ResourceHelper.getString(R.string.class_detail_share_des),
                                valueBean.shareUrl, valueBean.passwordSharingRemark);
                    }
                });
            } else {
                mHeadBar.setRightButtonType(0);
            }
        }

        // A null value, as passed by showLoading, also sets type 0.
        if (valueBean == null) {
            mHeadBar.setRightButtonType(0);
        }

    }
}
