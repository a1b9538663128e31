/*
 * Shows a lecture's detail page: a list of three sections (lecture, speaker, introduction) under a
 * header bar that fades in as the list scrolls, tabs that follow and jump to those sections, and a
 * bottom button that drives enrollment and viewing. Each onResume asks the presenter for the
 * lecture, and showLectureDetail fills the adapter, then records each section's position once
 * layout finishes. The scroll listener and tab listener share scrollOffset and locations to keep
 * tab and list in step. Pressing the button checks the lecture status, and the status callback
 * opens the live or replay page or starts ordering. Ordering goes through student selection and
 * the order presenter, whose callbacks open the confirm or detail page.
 */
package com.garsalix.better.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garsalix.R;
import com.garsalix.bean.better.LectureDetail;
import com.garsalix.bean.better.LectureStatus;
import com.garsalix.bean.better.LiveResource;
import com.garsalix.bean.better.LocationBean;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.bean.my.StudentProfileListBean;
import com.garsalix.better.adapter.LectureAdapter;
import com.garsalix.better.contract.LectureDetailContract;
import com.garsalix.better.presenter.LectureDetailPresenter;
import com.garsalix.better.weiget.LectureInfoView;
import com.garsalix.better.weiget.dialog.ChooseStudentDialog;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.ClickUtils;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.share.CustomSharedView;
import com.garsalix.common.view.share.ShareDialog;
import com.garsalix.common.view.tab.tablayout.CommonTabLayout;
import com.garsalix.common.view.tab.tablayout.listener.CustomTabEntity;
import com.garsalix.common.view.tab.tablayout.listener.OnTabSelectListener;
import com.garsalix.common.view.tab.tablayout.listener.TabEntity;
import com.garsalix.order.contract.OrderContract;
import com.garsalix.order.presenter.OrderCheckPresenter;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for both presenters, which answer through the LectureDetailView2 and OrderView
 * callbacks below.
 */
public class LectureDetailActivity extends BaseActivity implements LectureDetailContract.LectureDetailView2, OrderContract.OrderView {
	public static final String CLASS_ID_EXTRA = "class_id";
	public static final String SCHOOL_ID_EXTRA = "school_id";
	/**
	 * Detached in onDestroy.
	 */
	private LectureDetailPresenter presenter;
	private OrderCheckPresenter orderPresenter;
	private Unbinder unbinder;
	/**
	 * Set by showLectureDetail. The share, enter and status paths read lectureDetail.value, so
	 * they depend on the detail having loaded first.
	 */
	private LectureDetail lectureDetail;
	/**
	 * Replaced before each presenter request whose callbacks call dismiss on it.
	 */
	private Dialog progressDialog;
	/**
	 * Both ids fall back to -1 when the starting intent lacks the extra.
	 */
	private long classId;
	private long schoolId;
	private ChooseStudentDialog studentPickerDialog;
	private LectureAdapter adapter;
	/**
	 * Its length sets how many list entries showLectureDetail builds, and its order matches both
	 * the tab index and the index into locations.
	 */
	private String[] tabTitles = {"讲座", "主讲人", "简介"};
	/**
	 * Sum of every dy reported to the scroll listener, which is how far the list has scrolled from
	 * its top in pixels. It drives the header fade and converts screen positions into list
	 * positions.
	 */
	private float scrollOffset;
	@BindView(R.id.back)
	ImageView mBack;
	@BindView(R.id.online_service)
	ImageView onlineService;
	@BindView(R.id.share)
	ImageView mShare;
	@BindView(R.id.headBar)
	RelativeLayout mHeadBar;
	@BindView(R.id.headBar_bg)
	View mHeadBarBg;
	@BindView(R.id.tabLayout)
	CommonTabLayout mTabLayout;
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.enter)
	TextView mEnter;
	@BindView(R.id.rootView)
	RelativeLayout mRootView;
	@BindView(R.id.lecture_title)
	TextView mLectureTitle;
	private List<LectureDetail.ValueBean> valueBeans = new ArrayList<>();
	private List<LocationBean> locations = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the window flags are in place when the layout is first
		// drawn.
		setupStatusBar();
		setContentView(R.layout.activity_lecture);
		unbinder = ButterKnife.bind(this);
		presenter = new LectureDetailPresenter(this);
		orderPresenter = new OrderCheckPresenter(this);

		// extract extras
		final Intent intent = getIntent();
		classId = intent.getLongExtra(CLASS_ID_EXTRA, -1);
		schoolId = intent.getLongExtra(SCHOOL_ID_EXTRA, -1);

		initViews();

	}

	/**
	 * On 4.4 the status bar is made translucent. On 5.0 and later that flag is swapped for
	 * full-screen layout with a transparent status bar colour, so content draws under the status
	 * bar either way.
	 */
	private void setupStatusBar() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView;
			int option;
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			decorView = window.getDecorView();
			option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			decorView.setSystemUiVisibility(option);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}

	private void initViews() {
		setupErrorView(mRootView);
		setupErrorView(BaseErrorView.ErrorType.Loading);
		// From API 19 the content sits under the status bar, so the header grows by the status bar
		// height to keep its own content below it.
		if (Build.VERSION.SDK_INT >= 19) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHeadBar.getLayoutParams();
			params.height = DisplayUtils.getStatusBarHeight(this) + (int) getResources().getDimension(R.dimen.y86);
			mHeadBar.setLayoutParams(params);
		}

		initTabLayout();

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new LectureAdapter();
		mRecyclerView.setAdapter(adapter);
		adapter.setSpeakerClickListener(new LectureAdapter.OnSpeakerClickListener() {
			@Override
			public void onSpeakerClick(View view, LectureDetail.ValueBean bean) {
				ViewUtility.skipToTeacherDetailActivity(view.getContext(), bean.teacherId);
			}
		});
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// The offset is tracked by summing dy, not read back from the list, so it stays
				// valid only while every scroll passes through this listener.
				scrollOffset += dy;

				// Fraction of the header height scrolled so far, clamped to 0..1. Example: with a
				// 200 px header and 100 px scrolled, alpha is 0.5; at 300 px it is capped at 1.
				float alpha = scrollOffset / mHeadBar.getMeasuredHeight();
				if (alpha < 0) {
					alpha = 0;
				}
				if (alpha > 1) {
					alpha = 1;
				}
				mHeadBarBg.setAlpha(alpha);
				mTabLayout.setAlpha(alpha);
				mLectureTitle.setAlpha(alpha);
				// The dark icons appear only once the header is fully opaque; at any lower alpha
				// the light icons stay.
				if (alpha == 1) {
					mBack.setImageResource(R.drawable.icon_nav_return);
					mShare.setImageResource(R.drawable.icon_share_s);
				} else {
					mBack.setImageResource(R.drawable.icon_teacherhome_return_white);
					mShare.setImageResource(R.drawable.icon_share_n);
				}

				// setup current tab
				for (int i = locations.size() - 1; i >= 0; i--) {
					LocationBean bean = locations.get(i);
					int offset = bean.y - getStatusBarOffset(LectureDetailActivity.this) - mHeadBar.getHeight() - mTabLayout.getHeight();
					if (scrollOffset >= offset) {
						mTabLayout.setCurrentTab(i);
						break;
					}
				}
			}
		});
	}

	/**
	 * Registered after setData so the holders exist at the next layout pass. The listener removes
	 * itself, so it records positions only once per call.
	 */
	private void collectItemLocations() {
		mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Starts from an empty list so repeated loads do not add duplicate entries.
				locations.clear();
				mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// findViewHolderForAdapterPosition returns null for items that are not laid out,
				// so sections off screen are skipped. In that case locations holds fewer than
				// three entries.
				for (int i = 0; i < adapter.getItemCount(); i++) {
					RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
					if (holder != null && holder instanceof LectureAdapter.LectureInfoViewHolder) {
						LectureAdapter.LectureInfoViewHolder viewHolder = (LectureAdapter.LectureInfoViewHolder) holder;
						int[] location = new int[2];
						if (viewHolder.itemView instanceof LectureInfoView) {
							((LectureInfoView) viewHolder.itemView).getLocationOnScreen(location);
							LocationBean bean = new LocationBean();
							bean.x = location[0];
							// Adding scrollOffset turns the on-screen y into a position measured
							// from the top of the unscrolled list, which is the form the scroll
							// and tab listeners expect.
							bean.y = location[1] + (int) scrollOffset;
							locations.add(bean);
						}
					} else if (holder != null && holder instanceof LectureAdapter.LectureSpeakerHolder) {
						LectureAdapter.LectureSpeakerHolder viewHolder = (LectureAdapter.LectureSpeakerHolder) holder;
						int[] location = new int[2];
						// For the speaker section, the position is taken from its content view,
						// not from the item view.
						viewHolder.mSpeakerContent.getLocationOnScreen(location);
						LocationBean bean = new LocationBean();
						bean.x = location[0];
						bean.y = location[1] + (int) scrollOffset;
						locations.add(bean);
					} else if (holder != null && holder instanceof LectureAdapter.LectureDetailViewHolder) {
						LectureAdapter.LectureDetailViewHolder viewHolder = (LectureAdapter.LectureDetailViewHolder) holder;
						int[] location = new int[2];
						if (viewHolder.itemView instanceof LectureDetailView) {
							((LectureDetailView) viewHolder.itemView).imagesContainer.getLocationOnScreen(location);
							LocationBean bean = new LocationBean();
							bean.x = location[0];
							bean.y = location[1] + (int) scrollOffset;
							locations.add(bean);
						}
					}
				}
			}
		});
	}

	private void requestLectureDetail() {
		// Requests the status for this class and school; the presenter's answer arrives through
		// the view callbacks.
		presenter.checkLive(classId, schoolId);
	}

	private void initTabLayout() {
		ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
		tabEntities.add(new TabEntity(tabTitles[0], R.drawable.class_detail_scroll_indicator_icon, R.color.transparent));
		tabEntities.add(new TabEntity(tabTitles[1], R.drawable.class_detail_scroll_indicator_icon, R.color.transparent));
		tabEntities.add(new TabEntity(tabTitles[2], R.drawable.class_detail_scroll_indicator_icon, R.color.transparent));
		mTabLayout.setTabData(tabEntities);
		mTabLayout.setCurrentTab(0);
		mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				// Ignores tabs whose section position was not recorded.
				if (locations.size() >= position + 1) {
					LocationBean bean = locations.get(position);
					// The first tab scrolls back by the whole offset, which returns the list to
					// its top.
					if (position == 0) {
						int offset = (int) scrollOffset;
						mRecyclerView.scrollBy(bean.x, -offset);
					} else {
						int statusBarOffset = getStatusBarOffset(LectureDetailActivity.this);
						int headerBarOffset = mHeadBar.getHeight();
						int tabBarOffset = mTabLayout.getHeight();
						int offset = statusBarOffset + headerBarOffset + tabBarOffset;
						// Locations are stored relative to the unscrolled list, so the section
						// sits at bean.y - scrollOffset on screen, and scrolling by that minus the
						// bar heights brings it just under the tab bar. Example: y 900, scrolled
						// 300, bars 250 gives scrollBy 350.
						offset = bean.y - (int) scrollOffset - offset;
						mRecyclerView.scrollBy(bean.x, offset);
					}
				}
			}

			@Override
			public void onTabReselect(int position) {

			}
		});
	}

	/**
	 * Gives 0 from API 19, where the header height already includes the status bar; on older
	 * versions the status bar height is subtracted separately.
	 */
	private int getStatusBarOffset(Context context) {
		return Build.VERSION.SDK_INT >= 19 ? 0 : DisplayUtils.getStatusBarHeight(context);
	}

	@Override
	public void showLectureDetail(LectureDetail lectureDetail) {
		this.lectureDetail = lectureDetail;

		valueBeans.clear();
		LectureDetail.ValueBean bean = lectureDetail.value;
		// Adds the lecture value once per tab title, setting partType to 1, 2 and 3 in turn so the
		// adapter knows which section to draw.
		for (int index = 0; index < tabTitles.length; ++index) {
			if (index == 0) {
				bean.partType = 1;
			} else if (index == 1) {
				bean.partType = 2;
			} else if (index == 2) {
				bean.partType = 3;
			}
			valueBeans.add(bean);
		}
		adapter.setData(valueBeans);
		// Position capture waits until the adapter's new items have been laid out.
		collectItemLocations();

		// Sets the button from the loaded state. Registered live lectures show waiting, watch or
		// replay by courseStatus 1, 2 or 3. Registered recorded lectures (playType 3) show watch,
		// and unregistered ones show the sign-up label. Any other combination leaves the button
		// unchanged.
		if (bean.registrationStatus) {
			if (bean.playType == 1) {//直播
				if (bean.courseStatus == 1) {//课程未开始
					mEnter.setText("等待开讲");
					mEnter.setBackgroundResource(R.drawable.bg_gray_20_corner);
				} else if (bean.courseStatus == 2) {//课程进行中
					mEnter.setText("立即观看");
					mEnter.setBackgroundResource(R.drawable.bg_red_20_corner);
				} else if (bean.courseStatus == 3) {//课程已结束
					mEnter.setText("查看回放");
					mEnter.setBackgroundResource(R.drawable.bg_red_20_corner);
				}
			} else if (bean.playType == 3) {//录播
				mEnter.setText("立即观看");
				mEnter.setBackgroundResource(R.drawable.bg_red_20_corner);
			}
		} else {//未报名
			mEnter.setText("立即报名");
			mEnter.setBackgroundResource(R.drawable.bg_red_20_corner);
		}

		hideErrorView();
	}

	@Override
	public void clearView() {
		// Switches the page to the error state.
		setupErrorView(BaseErrorView.ErrorType.Error);
	}

	@Override
	public void showLectureStatus(LectureStatus lectureStatus) {
		progressDialog.dismiss();
		LectureStatus.ValueBean bean = lectureStatus.value;
		if (bean.registrationStatus) {
			/**
			 * 已报名
			 * 		1、直播：courseStatus 1:未开始，2进行中，3已结束
			 * 		2、录播：获取回放资源
			 */
			if (lectureDetail.value.playType == 1) {
				if (bean.courseStatus == 1) {
					mEnter.setText("等待开讲");
					mEnter.setBackgroundResource(R.drawable.bg_gray_20_corner);
					ToastManager.getInstance().showToastCenter(this, "讲座尚未开始，请到达上课时间点击进入教室", ToastManager.TOAST_TYPE.ATTENTION);
				} else if (bean.courseStatus == 2) {//课程进行中
					mEnter.setText("立即观看");
					mEnter.setBackgroundResource(R.drawable.bg_red_20_corner);
					// 获取视频地址
					if (lectureDetail != null && lectureDetail.value != null) {
						if (!TextUtils.isEmpty(lectureDetail.value.lectureLiveUrl)) {
							String url = lectureDetail.value.lectureLiveUrl;
							Uri uri = Uri.parse(url);
							// Each parameter is appended only when the original url lacks it, and
							// the separator depends on whether a '?' is already present. Example:
							// a url without a query and with classCourseId 12 and schoolId 5 gains
							// "?csid=12" and then "&schoolId=5". Both checks look at the parsed
							// original url, not at the appended text.
							if (TextUtils.isEmpty(uri.getQueryParameter("csid"))) {
								url = url + (url.contains("?") ? "&csid=" : "?csid=") + lectureDetail.value.classCourseId;
							}
							if (TextUtils.isEmpty(uri.getQueryParameter("schoolId"))) {
								url = url + (url.contains("?") ? "&schoolId=" : "?schoolId=") + schoolId;
							}
							ViewUtility.skipToVideoWebViewActivity(this, url);
						}
					}
				} else if (bean.courseStatus == 3) {//课程已结束
					mEnter.setText("查看回放");
					mEnter.setBackgroundResource(R.drawable.bg_red_20_corner);
					// A new progress dialog is created because the live resource callbacks dismiss
					// it.
					progressDialog = DialogUtils.dialogProgress(this, "", false, true);
					presenter.dismissLive(lectureDetail.value.classCourseId, schoolId);
				}
			} else if (lectureDetail.value.playType == 3) {//录播
				mEnter.setText("立即观看");
				mEnter.setBackgroundResource(R.drawable.bg_red_20_corner);
				progressDialog = DialogUtils.dialogProgress(this, "", false, true);
				presenter.dismissLive(lectureDetail.value.classCourseId, schoolId);
			}
		} else {
			/**
			 * 未报名：
			 * 直播已结束时弹出提示，否则继续报名
			 */
			if (lectureDetail.value.playType == 1 && bean.courseStatus == 3) {
				showPromoteDialog();
			} else {
				presenter.dismissLecture(lectureDetail.value.classId);
			}
		}
	}

	@Override
	public void updateLectureStatus(LectureStatus lectureStatus) {
		progressDialog.dismiss();
		if (lectureStatus != null) {
			// Shows the message carried by the returned status.
			ToastManager.getInstance().showToast(this, lectureStatus.message);
		}
	}

	@Override
	public void showLiveResource(LiveResource liveResource) {
		progressDialog.dismiss();
		// A non-empty path counts as a ready replay, which opens the replay url with the same csid
		// and schoolId appending as the live url. An empty path shows the video-uploading notice.
		if (!TextUtils.isEmpty(liveResource.value.path)) {
			if (lectureDetail != null && lectureDetail.value != null) {
				if (!TextUtils.isEmpty(lectureDetail.value.lectureReplayUrl)) {
					String url = lectureDetail.value.lectureReplayUrl;
					Uri uri = Uri.parse(url);
					if (TextUtils.isEmpty(uri.getQueryParameter("csid"))) {
						url = url + (url.contains("?") ? "&csid=" : "?csid=") + lectureDetail.value.classCourseId;
					}
					if (TextUtils.isEmpty(uri.getQueryParameter("schoolId"))) {
						url = url + (url.contains("?") ? "&schoolId=" : "?schoolId=") + schoolId;
					}
					ViewUtility.skipToVideoWebViewActivity(this, url);
				}
			}
		} else {
			ToastManager.getInstance().showToast(this, getResources().getString(R.string.video_uploading));
		}
	}

	@Override
	public void updateLiveResource(LiveResource liveResource) {
		progressDialog.dismiss();
		if (liveResource != null && !TextUtils.isEmpty(liveResource.message)) {
			ToastManager.getInstance().showToast(this, liveResource.message);
		}
	}

	@Override
	public void showStudents(StudentProfileListBean bean) {
		progressDialog.dismiss();
		List<StudentProfileBean> studentProfileBeenList = bean.getStudentProfileList();
		if (studentProfileBeenList != null && studentProfileBeenList.size() < 1) {
			ViewUtility.skipToStudentProfile(this);
		} else if (studentProfileBeenList != null && studentProfileBeenList.size() == 1) {
			createOrder(studentProfileBeenList.get(0).getStudentId());
		} else {
			showStudentPicker(bean);
		}
	}

	private void showPromoteDialog() {
		// Only the right-hand button, the second label, goes on to dismissLecture; cancelling does
		// nothing.
		DialogUtils.dialogMessage(this, this.getString(R.string.bug_lecture_promote), "取消", "确定", new CustomDialog.OnCustomDialogClickListener() {
			@Override
			public void onCustomDialogClick(CustomDialog.CustomDialogClickType type) {
				if (type == CustomDialog.CustomDialogClickType.RIGHT) {
					presenter.dismissLecture(lectureDetail.value.classId);
				}
			}
		});
	}

	private void showStudentPicker(StudentProfileListBean bean) {
		// The picker and its submit listener are created once and reused for later calls.
		if (studentPickerDialog == null) {
			studentPickerDialog = new ChooseStudentDialog(LectureDetailActivity.this);
			studentPickerDialog.setSubmitListener(new ChooseStudentDialog.OnSubmitListener() {

				@Override
				public void onSubmit(long studentId) {
					// A picker submission without a positive id shows a toast and keeps the dialog
					// open.
					if (studentId > 0) {
						createOrder(studentId);
					} else {
						showToast("请选择学生", ToastManager.TOAST_TYPE.ATTENTION);
					}
				}
			});
		}
		List<StudentProfileBean> studentProfileBeenList = bean.getStudentProfileList();
		// Every profile's status is set to 1 before the list is handed to the picker.
		for (StudentProfileBean studentProfileBean : studentProfileBeenList) {
			studentProfileBean.setStatus(1);
		}
		studentPickerDialog.setStudents(bean.getStudentProfileList());
		studentPickerDialog.show();
	}

	@Override
	public void updateStudents(StudentProfileListBean bean) {
		progressDialog.dismiss();
		if (bean != null)
			showToast(bean.message, ToastManager.TOAST_TYPE.ERROR);
	}

	/**
	 * Ids of zero or less are refused with a toast. Otherwise a single order item is built for one
	 * seat at the course price, and the order presenter checks it.
	 */
	private void createOrder(long studentId) {
		if (studentId <= 0) {
			showToast("请选择学生", ToastManager.TOAST_TYPE.ERROR);
			return;
		}
		List<OrderContract.OrderItem> orderItems = new ArrayList<>();
		OrderContract.OrderItem item = new OrderContract.OrderItem();
		item.price = lectureDetail.value.coursePrice;
		item.count = 1;
		item.classId = lectureDetail.value.classId;
		item.studentId = studentId;
		item.schoolId = schoolId;
		orderItems.add(item);
		orderPresenter.checkOrders(orderItems);
	}

	@Override
	public void skipToLogin() {
		ViewUtility.skipToUserLoginActivity(this);
	}

	@Override
	public void onOrderConfirm(String orderId, String orderName) {
		// The picker may never have been created when one student skipped it, hence the null
		// check.
		if (studentPickerDialog != null) {
			studentPickerDialog.dismiss();
		}

		// jump to lecture order confirmation
		ViewUtility.skipToLectureOrderConfirmActivity(this, orderId);
	}

	@Override
	public void onOrderDetail(String orderId, String orderName) {
		if (studentPickerDialog != null) {
			studentPickerDialog.dismiss();
		}

		// jump to order detail page
		ViewUtility.skipToOrderDetailActivity(this, orderId);
	}

	@Override
	public void onOrderDismiss() {
		if (studentPickerDialog != null) {
			studentPickerDialog.dismiss();
		}
	}

	@OnClick({R.id.back, R.id.share, R.id.enter, R.id.online_service})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back://返回
				this.finish();
				break;
			case R.id.online_service://客服
				ViewUtility.skipOnLineHelpActivity(this);
				break;
			case R.id.share://分享
				// Share and enter are gated by preventRepeatedClick on the view id, so quick
				// repeated taps are dropped.
				if (ClickUtils.preventRepeatedClick(view.getId())) {
					shareLecture(lectureDetail.value);
				}
				break;
			case R.id.enter://立即报名
				if (ClickUtils.preventRepeatedClick(view.getId())) {
					onEnterClicked();
				}
				break;
		}
	}

	private void shareLecture(LectureDetail.ValueBean bean) {
		// Sharing is skipped when the lecture has no detail url. Otherwise it shares a link with
		// the app icon as thumbnail.
		if (TextUtils.isEmpty(bean.lectureDetailurl)) return;
		UMImage thumb = new UMImage(LectureDetailActivity.this, R.mipmap.ic_launcher);
		ShareDialog dialog = new ShareDialog(LectureDetailActivity.this);
		dialog.isImageShare(false);
		dialog.setShareData(lectureDetail.value.courseName, getResources().getString(R.string.lecture_share_content), bean.lectureDetailurl, thumb, bean.passwordSharingRemark, CustomSharedView.CustomSharedType.wap);
		dialog.show();
	}

	private void onEnterClicked() {
		// Users who are not logged in go to the login screen, and no status request is sent.
		if (Session.initInstance().isLogin()) {
			progressDialog = DialogUtils.dialogProgress(this, "", false, true);
			presenter.checkLecture(lectureDetail.value.classCourseId);
		} else {
			ViewUtility.skipToUserLoginActivity(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so returning from login, ordering or watching refreshes the
		// button state.
		requestLectureDetail();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The order presenter is not detached here; only the lecture presenter and the view
		// bindings are released.
		presenter.detachView();
		unbinder.unbind();
	}
}
