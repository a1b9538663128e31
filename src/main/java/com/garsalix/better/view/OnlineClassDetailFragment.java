/*
 * Shows the detail page of a purchased online class: its summary, its teachers, a share button,
 * and a list of courses whose rows start live or recorded study. onCreateView inflates and binds
 * the layout, creates ClassDetailPresenter2 and a ClassPermissionPresenter, and shows a loading
 * overlay. Every onResume and every error retry then calls loadData, which asks
 * ClassDetailPresenter2 for the class; the answer reaches showPurchaseDetail, which fills the
 * views. Tapping a course row goes to the room presenter, which answers through the LiveRoom
 * callbacks that open live or recorded screens. onDestroyView detaches both presenters and unbinds
 * the views.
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
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.bean.TeacherIconBean;
import com.garsalix.bean.better.CourseListBean;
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
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.custom.CommonHeadBar;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.recyclerview.RecyclerViewForScrollView;
import com.garsalix.common.view.share.CustomSharedView;
import com.garsalix.common.view.share.ShareDialog;
import com.garsalix.common.view.title.NewCourseTeacherView;
import com.garsalix.threescreen.contract.LiveRoomContract;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播、点播课程详情
 */
public class OnlineClassDetailFragment extends BaseFragment implements RoomCheckContract.RoomCheckView,
				PurchaseClassContract.PurchaseClassView, LiveRoomContract.LiveRoomViewContract {

	@BindView(R.id.headBar) CommonHeadBar mHeadBar;
	@BindView(R.id.view_class_summary) ClassDetailSummaryView mSummaryView;
	@BindView(R.id.teacher_data) NewCourseTeacherView newCourseTeacherView;
	@BindView(R.id.recyclerView) RecyclerViewForScrollView mRecyclerView;

	Unbinder unbinder;
	private ViewGroup rootView;
	private PurchaseClassCourseAdapter courseAdapter;

	/**
	 * classId and studentId are read from the fragment arguments in loadData and default to 0 when
	 * a key is absent; the course click handler reuses studentId.
	 */
	private long classId;
	private long studentId;
	/**
	 * Holds the share image after the first successful callback, so later share taps reuse it
	 * without another request.
	 */
	private Bitmap shareBitmap;
	/**
	 * Holds the playType of the last course row tapped. showRecordedVideo passes it on, so it must
	 * be set before that callback arrives.
	 */
	private int playType;
	private ClassDetailPresenter2 classDetailPresenter;
	private RoomCheckContract.RoomCheckLoader liveRoomPresenter;
	/**
	 * These lists are reused across loads, and showPurchaseDetail clears both before refilling
	 * them.
	 */
	List<TeacherIconBean> teacherList = new ArrayList<>();
	List<TeacherIconBean> assistantTeacherList = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_purchase_class_detail, null);
		unbinder = ButterKnife.bind(this, rootView);

		// Both presenters take this fragment as their view, so their results come back through the
		// contract methods below.
		classDetailPresenter = new ClassDetailPresenter2(this);
		liveRoomPresenter = new ClassPermissionPresenter(this);

		setupViews();

		return rootView;
	}

	private void setupViews() {
		// The overlay covers the content until showPurchaseDetail hides it.
		addErrorView(rootView);
		setErrorState(BaseErrorView.ErrorType.Loading);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		courseAdapter = new PurchaseClassCourseAdapter();
		mRecyclerView.setAdapter(courseAdapter);
		courseAdapter.setStartStudyListener(new PurchaseClassCourseAdapter.StartStudyListener() {
			@Override public void onStartStudyClick(View view, int position, CourseListBean courseBean) {
				// Rows that are not ONLINE_COURSE are ignored. playType 1 registers entry to a
				// live room, sending the class, course, student, purchase token and course series.
				// playType 3 sends only the course, student and token for the recorded room. Any
				// other value, for example 2, shows the error toast and sends nothing.
				if (courseBean.getCourseType() == CourseType.ONLINE_COURSE) {
					playType = courseBean.playType;
					if (courseBean.playType == 1) {
						liveRoomPresenter.submitRoomRecord(courseBean.classId, courseBean.classCourseId,
								studentId, classDetailPresenter.getPurchaseToken(), courseBean.courseSeries);
					} else if (courseBean.playType == 3) {
						//录播间
						liveRoomPresenter.submitRoomNote(courseBean.classCourseId, studentId, classDetailPresenter.getPurchaseToken());
					} else {
						showToast("课程类型错误", ToastManager.TOAST_TYPE.ERROR);
					}
				}
			}
		});
	}

	private void loadData() {
		// Loading needs a logged-in session; without one, the host activity is closed instead.
		// This runs on every onResume, so returning to the page always fetches the data again.
		if (Session.initInstance().isLogin()) {
			Bundle bundle = getArguments();
			classId = bundle.getLong("class_id", 0L);
			studentId = bundle.getLong("student_id", 0L);
			classDetailPresenter.submitPurchase(classId, studentId);
		} else {
			getAttachedActivity().finish();
		}
	}

	@Override public void showPurchaseDetail(final PurchaseClassDetail.ValueBean purchaseDetail) {
		// ClassDetailPresenter2 calls this after submitPurchase, and each load replaces the
		// previous contents.
		hideErrorView();

		// 分享
		updateShareButton(purchaseDetail);
		//课程描述
        mSummaryView.setCourse(CourseType.ONLINE_COURSE, purchaseDetail.className);
		// playType 1 shows the start and end times plus the next course time taken from
		// nextCourse. Any other type shows the "可随时观看" (watch any time) text instead of dates.
		if (purchaseDetail.playType == 1) {
			mSummaryView.setDuration(purchaseDetail.classDateStartTime, purchaseDetail.classDateEndTime)
					.setDate(purchaseDetail.nextCourse.courseTimeStr, "", "");
		} else {
			mSummaryView.setAnyTime("可随时观看");
		}
		// Validity text appears only when quoteStatus is 1 and validWarn has text.
		if (purchaseDetail.quoteStatus == 1 && !TextUtils.isEmpty(purchaseDetail.validWarn)) {
			mSummaryView.setValidity(purchaseDetail.validWarn);
		}
		mSummaryView.setTeacherClickListener(new ClassDetailSummaryView.ValueCallback2<Long>() {
			@Override public void accept(Long teacherId) {
				ViewUtility.skipToTeacherDetailActivity(getActivity(), teacherId);
			}
		});
		// The lists are cleared first because this method runs after each resume; without that,
		// the teachers would be appended again every time the page returns. A null list in the
		// bean is skipped, leaving the matching list empty.
		teacherList.clear();
		assistantTeacherList.clear();
		if(purchaseDetail.teacherIntroList != null) {
			for (PurchaseClassDetail.ValueBean.TeacherIntroListBean t : purchaseDetail.teacherIntroList) {
				TeacherIconBean b = new TeacherIconBean();
				b.teacherHeadPic = t.headPic;
				b.teacherName = t.teacherName;
				b.master = t.master;
				teacherList.add(b);
			}
		}

		if(purchaseDetail.assistantTeacherIntroList != null) {
			for (PurchaseClassDetail.ValueBean.TeacherIntroListBean t : purchaseDetail.assistantTeacherIntroList) {
				TeacherIconBean b = new TeacherIconBean();
				b.teacherHeadPic = t.headPic;
				b.teacherName = t.teacherName;
				b.master = t.master;
				assistantTeacherList.add(b);
			}
		}
		newCourseTeacherView.setMultipleTeacher(teacherList, assistantTeacherList);

		//课表
		courseAdapter.setItems(purchaseDetail.courseList);
		//保存老师
		List<Teacher> teachers = new ArrayList<>();
		// Only the main teachers, each with id and name, are saved to the room presenter together
		// with subjectName; assistant teachers are left out of this list.
		if(purchaseDetail.teacherIntroList != null) {
			for (PurchaseClassDetail.ValueBean.TeacherIntroListBean t : purchaseDetail.teacherIntroList) {
				teachers.add(new Teacher(t.teacherId, t.teacherName));
			}
		}
		liveRoomPresenter.saveRoomTeachers(purchaseDetail.subjectName, teachers);
	}

	/**
	 * Switches the overlay to its Error type and hides the share button through
	 * updateShareButton(null). onErrorRetry then reloads through loadData.
	 */
	@Override public void showLoading() {
		setErrorState(BaseErrorView.ErrorType.Error);
		updateShareButton(null);
	}

	/**
	 * Sets right button type 3 with a click listener when shareStatus is true, and type 0 when it
	 * is false or when no detail is given. The listener captures the detail passed here, so a
	 * later load with new share data replaces it.
	 */
	public void updateShareButton(final PurchaseClassDetail.ValueBean purchaseDetail) {
		if (purchaseDetail != null) {
			if (purchaseDetail.shareStatus) {
				mHeadBar.setRightButtonType(3);
				mHeadBar.getRightBtnContainer().setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						shareWithImage(purchaseDetail.shareImgUrl, purchaseDetail.className,
								ResourceHelper.getString(R.string.class_detail_share_des),
								purchaseDetail.shareUrl, purchaseDetail.passwordSharingRemark);
					}
				});
			} else {
				mHeadBar.setRightButtonType(0);
			}
		}

		if (purchaseDetail == null) {
			mHeadBar.setRightButtonType(0);
		}
	}

	@Override
	protected void onErrorRetry() {
		super.onErrorRetry();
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
		// Detaches both presenters from this fragment, then clears the bound view fields. A later
		// onCreateView creates fresh presenters and a fresh binding for the new view.
		classDetailPresenter.detachView();
		liveRoomPresenter.detachView();
		unbinder.unbind();
	}

	/**
	 * These live-status callbacks of the contract take no action on this page.
	 */
	@Override public void onLiveStart(NormalLive normalLive) {
	}

	@Override public void onLiveEnd(NormalLive normalLive) {
	}

	@Override public void onLiveReplay(NormalLive normalLive) {
	}

	/**
	 * Both entry callbacks open the same interactive live screen. They differ only in the starting
	 * context: getContext here, the attached activity in the next method.
	 */
	@Override public void enterInteractiveLive(SplitInteractive splitInteractive, int playType) {
		ViewUtility.skipToThreeInteractionLive(getContext(), splitInteractive, playType);
	}

	@Override public void enterInteractiveLiveFromActivity(final SplitInteractive splitInteractive, final int playType) {
		ViewUtility.skipToThreeInteractionLive(getAttachedActivity(), splitInteractive, playType);
	}

	@Override public void confirmEnterLive(final SplitInteractive splitInteractive, final int playType) {
		// The left button "暂不观看" (not now) declines, and if both the presenter and the room data
		// exist it saves the room id and student id through saveRoomField. The right button "同意进入"
		// (agree and enter) opens the small online live activity with the same room and play type.
		// Any other click type does nothing.
		DialogUtils.dialogMessage(getAttachedActivity(), "进入直播间会默认打开您的摄像头，\n请注意环境隐私。", "暂不观看", "同意进入",
				new CustomDialog.OnCustomDialogClickListener() {
					@Override public void onCustomDialogClick(CustomDialog.CustomDialogClickType type) {
						switch (type) {
							case LEFT:
								if (liveRoomPresenter != null && splitInteractive != null) {
									liveRoomPresenter.saveRoomField(splitInteractive.getUserJoinLiveRoomId(), splitInteractive.getStudentId());
								}
								break;
							case RIGHT:
								//上课
								ViewUtility.skipToSmallOnlineLiveActivity(getAttachedActivity(), splitInteractive, playType);
								break;
							default:
								break;
						}
					}
				}).show();
	}

	@Override public void showRecordedVideo(TapedVideoParam tapedVideoParam) {
		// Uses the playType stored by the last course tap, not a value from this callback.
		ViewUtility.skipToThreeScreenRecode(getContext(), tapedVideoParam, playType);
	}
	//----------------------------------分享开始----------------------------------//

	/**
	 * 带图片的分享
	 *
	 * @param imageUrl      图片地址
	 * @param title         标题
	 * @param desctription  描述
	 * @param requestUrl    点击分享跳转的地址
	 */
	private void shareWithImage(String imageUrl, final String title, final String desctription,
								final String requestUrl, String password) {
		// With no target URL, nothing is shared and no dialog opens.
		if (TextUtils.isEmpty(requestUrl)) {
			return;
		}
		// On the first share, the call chain starting at b_2 is given the image URL, the size 400
		// by 400 and a callback. Success caches the bitmap and opens the dialog. Failure opens the
		// dialog without a bitmap, so shareBitmap stays null and the next tap tries again.
		if (shareBitmap == null) {
			b_2.a(getAttachedActivity()).a(imageUrl).a(400, 400).a(new f.a_2() {
				@Override public void onSuccess(Bitmap bitmap) {
					shareBitmap = bitmap;
					showShareDialog(shareBitmap, title, desctription, requestUrl, password);
				}

				@Override public void onFail() {
					showShareDialog((Bitmap) null, title, desctription, requestUrl, password);
				}
			});
		} else {
			showShareDialog(shareBitmap, title, desctription, requestUrl, password);
		}
	}


	/**
	 *  分享底部对话框
	 *
	 * @param Bitmap        图片
	 * @param title         标题
	 * @param desctription  描述
	 * @param requestUrl    点击分享跳转的地址
	 */
	protected void showShareDialog(Bitmap Bitmap, String title, String desctription, String requestUrl, String password) {
		// A missing or recycled bitmap falls back to the launcher icon, so the dialog always has
		// an image.
		UMImage image = Bitmap == null || Bitmap.isRecycled() ? new UMImage(getAttachedActivity(), R.mipmap.ic_launcher) : new UMImage(getAttachedActivity(), Bitmap);

		ShareDialog shareDialog = new ShareDialog(getAttachedActivity());
		// The share is set up as a wap-type link carrying the title, description, URL, image and
		// password remark, not as an image share.
		shareDialog.isImageShare(false);
		shareDialog.setShareData(title, desctription, requestUrl, image, password, CustomSharedView.CustomSharedType.wap);
		shareDialog.setResultCallback(new ShareDialog.DefaultShareCallback() {
			// Reports true whatever platform string arrives.
			@Override public void onResult(String platform) {
				super.onResult(platform);
				//神策上报免密分享成功
				ClassDetailSensorReport.getInstance().reportShareSuccess(true);
			}

			@Override public void onCancel(String platform) {
				super.onCancel(platform);
				//取消时同样按分享成功上报
				ClassDetailSensorReport.getInstance().reportShareSuccess(true);
			}
		});
		shareDialog.show();
	}
	//----------------------------------分享结束----------------------------------//

}
