/*
 * Shows the detail screen for one class and student. On creation it reads the class and student
 * ids from the arguments and asks ClassDetailPresenter2 for the purchase. Its answer arrives in
 * showPurchaseDetail, which fills the summary view, the teacher strip, the course list and the
 * share button. Taps on a course row log analytics events and ask the room-check presenter to
 * record a room entry or a note; that presenter answers through the skipTo and
 * showLiveConfirmDialog callbacks, which open the matching live or video screen. courseType and
 * playType are written by the row taps and read later by skipToVideo.
 */
package com.garsalix.better.view;

import android.graphics.Bitmap;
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
import com.garsalix.bean.better.CourseStatus;
import com.garsalix.bean.better.PurchaseClassDetail;
import com.garsalix.bean.my.CourseType;
import com.garsalix.bean.studycenter.bean.TapedVideoParam;
import com.garsalix.bean.threescreen.NormalLive;
import com.garsalix.bean.threescreen.SplitInteractive;
import com.garsalix.bean.threescreen.Teacher;
import com.garsalix.better.adapter.PurchaseClassCourseAdapter;
import com.garsalix.better.contract.PurchaseClassContract;
import com.garsalix.better.contract.RoomCheckContract;
import com.garsalix.better.presenter.ClassDetailPresenter2;
import com.garsalix.better.presenter.ClassPermissionPresenter;
import com.garsalix.better.report.ClassDetailSensorReport;
import com.garsalix.better.weiget.ClassDetailSummaryView;
import com.garsalix.common.base.BaseFragment;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.recyclerview.RecyclerViewForScrollView;
import com.garsalix.common.view.share.CustomSharedView;
import com.garsalix.common.view.share.ShareDialog;
import com.garsalix.common.view.title.NewCourseTeacherView;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.analytics.AnalyticsManager;
import com.garsalix.analytics.EventTracker;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 面授课详情页
 */
public class FaceClassDetailFragment extends BaseFragment implements RoomCheckContract.RoomCheckView, PurchaseClassContract.PurchaseClassView {

    @BindView(R.id.view_class_summary)
    ClassDetailSummaryView mSummaryView;
    @BindView(R.id.recyclerView)
    RecyclerViewForScrollView mRecyclerView;
    @BindView(R.id.headBar)
    CommonHeadBar mHeadBar;
    @BindView(R.id.teacher_data)
    NewCourseTeacherView newCourseTeacherView;

    /**
     * Returned by ButterKnife.bind and unbound in onDestroyView, which nulls the four bound view
     * fields.
     */
    Unbinder binding;

    private ViewGroup rootView;
    private ClassDetailPresenter2 classPresenter;

    private long classId;
    private long studentId;

    private RoomCheckContract.RoomCheckLoader coursePresenter;

    private PurchaseClassCourseAdapter courseAdapter;

    /**
     * Kept after the first successful image callback in share, so later shares reuse it without
     * building the request again.
     */
    private Bitmap shareBitmap;

    /**
     * Set by a row tap before the presenter is called; skipToVideo reads it to choose the face or
     * online video screen.
     */
    private CourseType courseType;

    /**
     * Copied from the last tapped online row and passed on to the online recording screen by
     * skipToVideo.
     */
    private int playType;

    /**
     * Rebuilt on every showPurchaseDetail call, which clears the list first so repeated loads do
     * not add duplicate icons.
     */
    List<TeacherIconBean> teacherIcons = new ArrayList<>();

    List<TeacherIconBean> assistantIcons = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container supplies layout params for the root.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_purchase_class_detail, null);

        binding = ButterKnife.bind(this, rootView);

        // Both presenters must exist before initViews and loadArguments run: the row listeners
        // call coursePresenter, and loadArguments calls classPresenter.submitPurchase.
        classPresenter = new ClassDetailPresenter2(this);
        coursePresenter = new ClassPermissionPresenter(this);
        initViews();
        loadArguments();
        return rootView;
    }

    private void initViews() {
        addErrorView(rootView);
        // The error view stays in its loading state until a presenter callback changes it.
        setErrorState(BaseErrorView.ErrorType.Loading);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        courseAdapter = new PurchaseClassCourseAdapter();
        mRecyclerView.setAdapter(courseAdapter);

        // First logs one analytics event chosen by course status, courseSeries and playType, then
        // starts the room call for the course type. For example, an online row with playType 1
        // sends submitRoomRecord, one with playType 3 sends submitRoomNote, and any other playType
        // only shows an error toast.
        courseAdapter.setStartStudyListener(new PurchaseClassCourseAdapter.StartStudyListener() {
            @Override
            public void onStartStudyClick(View view, int position, CourseListBean courseListBean) {
                courseType = courseListBean.getCourseType();
                if (courseListBean.getCourseStatus() == CourseStatus.NOT_START) {
                    if (courseListBean.courseSeries == 3) {
                        EventTracker.trackEvent("online_no_class_button_click");
                        AnalyticsManager.getInstance().onEvent("online_no_class_button_click");
                    } else {
                        EventTracker.trackEvent("offline_no_class_button_click");
                        AnalyticsManager.getInstance().onEvent("offline_no_class_button_click");
                    }
                } else {
                    if (courseListBean.courseSeries == 3) {
                        if (courseListBean.playType == 1) {
                            EventTracker.trackEvent("online_go_class_button_click");
                            AnalyticsManager.getInstance().onEvent("online_go_class_button_click");
                        } else if (courseListBean.playType == 3) {
                            EventTracker.trackEvent("online_view_video_button_click");
                            AnalyticsManager.getInstance().onEvent("online_view_video_button_click");
                        }

                    } else {
                        EventTracker.trackEvent("offline_audit_button_click");
                        AnalyticsManager.getInstance().onEvent("offline_audit_button_click");
                    }
                }

                // Online rows pass the fragment's studentId from the arguments, while face rows
                // below pass the row's own studentId.
                if (courseListBean.getCourseType() == CourseType.ONLINE_COURSE) {
                    playType = courseListBean.playType;
                    if (courseListBean.playType == 1) {
                        coursePresenter.submitRoomRecord(courseListBean.classId, courseListBean.classCourseId, studentId, classPresenter.getPurchaseToken(),courseListBean.courseSeries);
                    } else if (courseListBean.playType == 3) {
                        coursePresenter.submitRoomNote(courseListBean.classCourseId, studentId, classPresenter.getPurchaseToken());
                    } else {
                        showToast("课程类型错误", ToastManager.TOAST_TYPE.ERROR);
                    }
                }
                if (courseListBean.getCourseType() == CourseType.FACE_COURSE) {
                    if (coursePresenter != null && classPresenter != null) {
                        coursePresenter.submitRoomRecord(courseListBean.classId, courseListBean.classCourseId, courseListBean.studentId, classPresenter.getPurchaseToken(),courseListBean.courseSeries);
                    }
                }
            }
        });
        // The video button forces courseType to FACE_COURSE, so the skipToVideo callback that
        // follows opens the face video screen.
        courseAdapter.setActionListener(new PurchaseClassCourseAdapter.CourseActionListener() {
            @Override
            public void onReportClick(View view, int position, CourseListBean courseListBean) {
                EventTracker.trackEvent("offline_classroom_report_button_click");
                AnalyticsManager.getInstance().onEvent("offline_classroom_report_button_click");
                ViewUtility.skipToWebViewActivity(getActivity(), "", courseListBean.feedBackUrl);
            }

            @Override
            public void onLookVideoClick(View view, int position, CourseListBean courseListBean) {
                EventTracker.trackEvent("offline_view_video_button_click");
                AnalyticsManager.getInstance().onEvent("offline_view_video_button_click");
                courseType = CourseType.FACE_COURSE;
                if (coursePresenter != null && classPresenter != null) {
                    coursePresenter.submitRoomNote(courseListBean.classCourseId, courseListBean.studentId, classPresenter.getPurchaseToken());
                }
            }
        });
    }

    /**
     * Missing ids default to 0. onErrorRetry also calls this to request the purchase again.
     */
    private void loadArguments() {
        Bundle arguments = getArguments();
        classId = arguments.getLong("class_id", 0L);
        studentId = arguments.getLong("student_id", 0L);
        classPresenter.submitPurchase(classId, studentId);
    }

    @Override
    public void showPurchaseDetail(final PurchaseClassDetail.ValueBean detail) {
        hideErrorView();
        updateShareButton(detail);
        mSummaryView.setCourse(detail.getCourseType(), detail.className);
        // The address stays empty for online courses. For a face course with campusName "North",
        // address "Road 1", classroomName "R3" and showClass 1, the text is "North-Road 1-R3"; any
        // other showClass value drops the classroom part.
        String address ="";
        if (detail.getCourseType() == CourseType.FACE_COURSE) {
            address = detail.campusName +"-"+detail.address;
            address = detail.showClass == 1 ?address+"-"+detail.classroomName : address;
            mSummaryView.setDuration(detail.classDateStartTime, detail.classDateEndTime).setDate(detail.nextCourse.courseTimeStr,
                    "",
                    "");
        } else {
            // With playType 1, the duration and next course time are shown as for a face course;
            // any other value shows a fixed label instead.
            if(detail.playType==1){
                mSummaryView.setDuration(detail.classDateStartTime, detail.classDateEndTime).setDate(detail.nextCourse.courseTimeStr,
                    "",
                    "");
            }else {
                mSummaryView.setAnyTime("可随时观看");
            }
            // The validity warning appears only when quoteStatus is 1 and validWarn has text.
            if (detail.quoteStatus == 1 && !TextUtils.isEmpty(detail.validWarn)) {
                mSummaryView.setValidity(detail.validWarn);
            }
        }

        // Tapping the address opens the map with the campus name and the coordinates that the
        // summary view passes back. The route view is reported only when skipToMapActivity returns
        // true.
        mSummaryView.setAddress(address, detail.latitude, detail.longitude)
                    .setAddressClickListener(new ClassDetailSummaryView.ValueCallback2<Double[]>() {
                        @Override
                        public void accept(Double[] coordinates) {
                            if (ViewUtility.skipToMapActivity(getActivity(), detail.campusName, String.valueOf(coordinates[0]), String.valueOf(coordinates[1]))) {
                                ClassDetailSensorReport.getInstance().reportViewRoute();
                            }
                        }
                    }).setTeacherClickListener(new ClassDetailSummaryView.ValueCallback2<Long>() {
            @Override
            public void accept(Long teacherId) {
                //跳转教师信息详情页
                ViewUtility.skipToTeacherDetailActivity(getActivity(),teacherId);
            }
        });

        teacherIcons.clear();
        assistantIcons.clear();
        if(detail.teacherIntroList!=null){
            // The summary's teacher line opens the first teacher's page.
            if (!detail.teacherIntroList.isEmpty()) {
                PurchaseClassDetail.ValueBean.TeacherIntroListBean first = detail.teacherIntroList.get(0);
                mSummaryView.setTeacher(first.teacherId, first.teacherName, first.headPic);
            }
            for (PurchaseClassDetail.ValueBean.TeacherIntroListBean teacherIntroListBean : detail.teacherIntroList) {
                TeacherIconBean teacherIconBean=new TeacherIconBean();
                teacherIconBean.teacherHeadPic = teacherIntroListBean.headPic;
                teacherIconBean.teacherName = teacherIntroListBean.teacherName;
                teacherIconBean.master = teacherIntroListBean.master;
                teacherIcons.add(teacherIconBean);
            }
        }
        if(detail.assistantTeacherIntroList!=null){
            for (PurchaseClassDetail.ValueBean.TeacherIntroListBean teacherIntroListBean : detail.assistantTeacherIntroList) {
                TeacherIconBean teacherIconBean=new TeacherIconBean();
                teacherIconBean.teacherHeadPic = teacherIntroListBean.headPic;
                teacherIconBean.teacherName = teacherIntroListBean.teacherName;
                teacherIconBean.master = teacherIntroListBean.master;
                assistantIcons.add(teacherIconBean);
            }
        }

        // Main teachers and assistants go in as separate lists; either one is empty when its
        // source list is null.
        newCourseTeacherView.setMultipleTeacher(teacherIcons,assistantIcons);

        courseAdapter.setItems(detail.courseList);

        // Only main teachers, not assistants, are given to coursePresenter. A null
        // teacherIntroList gives an empty list.
        List<Teacher> teacherList = new ArrayList<>();

        if (detail.teacherIntroList != null) {
            for (PurchaseClassDetail.ValueBean.TeacherIntroListBean teacherIntroListBean : detail.teacherIntroList) {
                teacherList.add(new Teacher(teacherIntroListBean.teacherId, teacherIntroListBean.teacherName));
            }
        }
        coursePresenter.saveRoomTeachers(detail.subjectName, teacherList);
    }

    @Override
    public void showLoading() {
        setErrorState(BaseErrorView.ErrorType.Error);
        // Passing null sets the head bar's right button type to 0.
        updateShareButton(null);
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        // Requests the purchase again with the same ids from the arguments.
        loadArguments();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (classPresenter != null) {
            classPresenter.detachView();
        }
        if (binding != null) {
            binding.unbind();
        }
        if (coursePresenter != null) {
            coursePresenter.detachView();
        }
    }

    /**
     * Does nothing without a target URL. The first call builds the image request from url with 400
     * and 400. It then shares from the callback, passing the bitmap on success or null on failure.
     * Once a bitmap is cached, later calls share at once.
     */
    private void share(final String url, final String title, final String content, final String targetUrl, final String remark) {
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }
        if (shareBitmap == null) {
            b_2.a(getAttachedActivity()).a(url).a(400, 400).a(
                    new f.a_2() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // Cached so the next share skips the request.
                            shareBitmap = bitmap;
                            doShare(shareBitmap, title, content, targetUrl,remark);
                        }

                        @Override
                        public void onFail() {
                            doShare((Bitmap) null, title, content, targetUrl,remark);
                        }
                    }
            );
        } else {
            doShare(shareBitmap, title, content, targetUrl,remark);
        }
    }

    /**
     * A null or recycled bitmap falls back to the launcher icon, so the dialog always gets an
     * image. The callback reports TRUE when a share finishes and FALSE when it is cancelled.
     */
    protected void doShare(Bitmap bitmap, final String title, final String content, final String targetUrl,String remark) {
        UMImage shareImage = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            shareImage = new UMImage(getAttachedActivity(), bitmap);
        } else {
            shareImage = new UMImage(getAttachedActivity(), R.mipmap.ic_launcher);
        }
        ShareDialog shareDialog = new ShareDialog(getAttachedActivity());
        shareDialog.isImageShare(false);
        shareDialog.setShareData(title, content, targetUrl, shareImage,remark, CustomSharedView.CustomSharedType.wap);
        shareDialog.setResultCallback(new ShareDialog.DefaultShareCallback() {
            @Override
            public void onResult(String type) {
                super.onResult(type);
                ClassDetailSensorReport.getInstance().reportShareSuccess(Boolean.TRUE);
            }

            @Override
            public void onCancel(String type) {
                super.onCancel(type);
                ClassDetailSensorReport.getInstance().reportShareSuccess(Boolean.FALSE);
            }
        });
        shareDialog.show();
    }

    /**
     * When shareStatus is true, a new click listener is set that captures this detail, so each
     * call shares the latest data. A null detail or a false shareStatus sets the right button type
     * to 0.
     */
    public void updateShareButton(final PurchaseClassDetail.ValueBean detail) {
        if (detail != null) {
            if (detail.shareStatus) {
                // 3: share button on the right of the head bar
                mHeadBar.setRightButtonType(3);
                mHeadBar.getRightBtnContainer().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share(detail.shareImgUrl, detail.className, ResourceHelper.getString(R.string.class_detail_share_des), detail.shareUrl,detail.passwordSharingRemark);
                    }
                });
            } else {
                mHeadBar.setRightButtonType(0);
            }
        }

        if (detail == null) {
            mHeadBar.setRightButtonType(0);
        }
    }

    @Override
    public void skipToNormalLive(NormalLive data) {

    }

    @Override
    public void skipToNormalLiveFromContext(NormalLive data) {

    }

    /**
     * The two interactive variants differ only in the context they pass: getContext here, the
     * attached activity in the FromContext variant.
     */
    @Override
    public void skipToInteractiveLive(SplitInteractive data, int liveStatus) {
        ViewUtility.skipToThreeInteractionLive(getContext(), data, liveStatus);
    }

    @Override
    public void skipToInteractiveLiveFromContext(SplitInteractive data, int liveStatus) {
        ViewUtility.skipToThreeInteractionLive(getAttachedActivity(), data, liveStatus);
    }

    /**
     * Asks for consent before entering the live room. The left button saves the room field through
     * coursePresenter when data is not null; the right button opens the small online live screen
     * with the same data and status.
     */
    @Override
    public void showLiveConfirmDialog(final SplitInteractive data, final int liveStatus) {
        DialogUtils.dialogMessage(getAttachedActivity(), "进入直播间会默认打开您的摄像头，\n请注意环境隐私。", "暂不观看", "同意进入", new CustomDialog.OnCustomDialogClickListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
                switch (clickType) {
                    case LEFT:
                        if (coursePresenter != null && data != null) {
                            coursePresenter.saveRoomField(data.getUserJoinLiveRoomId(), data.getStudentId());
                        }
                        break;
                    case RIGHT:
                        ViewUtility.skipToSmallOnlineLiveActivity(getAttachedActivity(), data, liveStatus);
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    @Override
    public void skipToFaceLive(NormalLive data) {
        ViewUtility.skipToFaceLiveActivity(getAttachedActivity(), data);
    }

    /**
     * Chooses the screen from the courseType set by the last row tap; if no tap has set it,
     * nothing opens. playType holds the value stored by the last online tap.
     */
    @Override
    public void skipToVideo(TapedVideoParam param) {
        if (courseType == CourseType.FACE_COURSE) {
            ViewUtility.skipToFaceVideoActivity(getContext(), param);
        } else if (courseType == CourseType.ONLINE_COURSE) {
            ViewUtility.skipToThreeScreenRecode(getContext(), param, playType);
        }
    }
}
