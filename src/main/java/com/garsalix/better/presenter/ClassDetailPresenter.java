/*
 * Loads one class's detail for the detail screens and drives enrollment from it, by cart or by
 * order. Each of the three refresh methods calls a different loader. On success each caches
 * response.value in classDetail, shows it, sends the view report once, and hands cover and video
 * URLs to the activity types it recognises. addToCart and buyCourse lead into submitEnroll, which
 * either uses a given student or fetches the student profiles. A chosen student then joins the
 * cart, loads binding classes, or becomes order items for CourseOrderCheckPresenter. A refresh
 * must have succeeded first, because enrollment, the reports and the cart and attention accessors
 * all return early or return 0 while classDetail is null.
 */
package com.garsalix.better.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.better.BindingClasses;
import com.garsalix.bean.better.ClassDetailResponse;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.bean.my.StudentProfileListBean;
import com.garsalix.better.contract.ClassContract;
import com.garsalix.better.repository.ClassPresenterImpl;
import com.garsalix.better.report.ClassDetailSensorReport;
import com.garsalix.better.view.AdjustClassDetailActivity;
import com.garsalix.better.view.ClassDetailActivity;
import com.garsalix.better.view.ContinueClassDetailActivity;
import com.garsalix.better.view.OnlineClassDetailActivity;
import com.garsalix.callback.ApiResponseCallback;
import com.garsalix.common.base.DataCallback;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ToastManager;
import com.garsalix.analytics.AnalyticsManager;
import com.garsalix.joinclass.contract.ClassJoinContract;
import com.garsalix.joinclass.presenter.JoinPresenterImpl;
import com.garsalix.my.contract.ClassJoinContract.ClassJoinModel;
import com.garsalix.my.model.StudentProfileModel;
import com.garsalix.order.contract.OrderContract;
import com.garsalix.order.presenter.CourseOrderCheckPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情Presenter
 *
 */
public class ClassDetailPresenter implements ClassContract.ClassPageView {
    /**
     * Loads the class detail and binding classes; detachView cancels its requests.
     */
    private ClassContract.ClassPresenter detailModel;
    /**
     * Performs the cart join; its result goes to the JoinView given to the constructor, not
     * through this presenter.
     */
    private ClassJoinContract.JoinPresenter cartModel;
    /**
     * Fetches the student profiles used when no student id is passed to submitEnroll.
     */
    private ClassJoinModel profileModel;
    /**
     * Receives the finished order items in submitOrder; its result goes to the OrderView given to
     * the constructor.
     */
    private CourseOrderCheckPresenter orderModel;
    private ClassContract.ClassView view;
    /**
     * Last successfully loaded detail, replaced by every successful refresh; null until the first
     * one.
     */
    private ClassDetailResponse.ClassDetail classDetail;
    /**
     * Sent to every loader, the profile fetch, the cart join and a non-binding order item; set by
     * setClassId before any refresh.
     */
    private long classId;
    /**
     * Stored by buyCourse and copied into the single order item built when not in binding mode.
     */
    private long activityId;
    /**
     * Read by the profile callback and by enrollStudent and retryEnroll after the call that set it,
     * so it carries the last enrollment route from one call to the next.
     */
    private boolean fromCart;
    /**
     * Passed as the first argument of every sensor report; null until setSource is called.
     */
    private String source;
    /**
     * Set after the first view report, so later successful refreshes of this presenter send no
     * further view report.
     */
    private boolean priceReported;
    /**
     * Stored by buyCourse. When true, a chosen student leads to loading binding classes
     * instead of placing an order directly.
     */
    private boolean isBindingMode;

    public ClassDetailPresenter(ClassContract.ClassView view, ClassJoinContract.JoinView onCartView, OrderContract.OrderView orderView) {
        this.view = view;
        this.detailModel = new ClassPresenterImpl();
        this.cartModel = new JoinPresenterImpl(onCartView);
        this.profileModel = new StudentProfileModel();
        this.orderModel = new CourseOrderCheckPresenter(orderView);
    }

    @Override
    public void setClassId(long classId) {
        this.classId = classId;
    }

    @Override
    public long getClassId() {
        return classId;
    }

    /**
     * Returns the same stored id as getClassId.
     */
    @Override
    public long getClassId2() {
        return classId;
    }

    @Override
    public void refreshPage() {
        view.clearDiscounts();
        view.showPageLoading();
        // A logged-out user is sent as user id 0, so the detail still loads without a session.
        long userId = Session.initInstance().isLogin() ? Session.initInstance().getUserInfo().userId : 0;
        detailModel.loadClassDetail(classId, userId, new ApiResponseCallback<ClassDetailResponse>() {
            @Override
            public void onSuccess(ClassDetailResponse value) {
                handleSuccess(value);
            }

            @Override
            public void onFailure(ClassDetailResponse value) {
                handleFailure(value);
            }

            public void handleSuccess(ClassDetailResponse response) {
                // The detail is cached before reportViewCourse runs, because the view report reads
                // classDetail and returns early while it is null.
                classDetail = response.value;
                // response.value may be null; the view is shown in either case, but the cover step
                // below is then skipped.
                view.showClassDetail(response.value);
                view.hidePageStateView();
                reportViewCourse();
                // Only ClassDetailActivity and AdjustClassDetailActivity get the cover from this
                // refresh, each through its own method; any other view gets none.
                if (classDetail != null) {
                    String coverUrl = classDetail.getTeacherVideoCover();
                    String videoUrl = classDetail.getTeacherVideoOssUrl();
                    if (view instanceof ClassDetailActivity) {
                        ((ClassDetailActivity) view).showCover(coverUrl, videoUrl);
                    }
                    if (view instanceof AdjustClassDetailActivity) {
                        ((AdjustClassDetailActivity) view).showCoverImage(coverUrl, videoUrl);
                    }
                }
            }

            // Response code 20 gives the OffShelves error with no toast. Any other code, or a null
            // response, gives the network error page plus an error toast with the server message,
            // or with no text when there is none.
            public void handleFailure(ClassDetailResponse response) {
                String text = "";
                if (response != null && !TextUtils.isEmpty(response.message)) {
                    text = response.message;
                }
                if (response != null && response.code == 20) {
                    view.showPageError(BaseErrorView.ErrorType.OffShelves);
                } else {
                    view.showPageError(BaseErrorView.ErrorType.NetworkNotAvailable);
                    view.showToast(text, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }

    @Override
    public void refreshPageExtra() {
        view.clearDiscounts();
        view.showPageLoading();
        long userId = Session.initInstance().isLogin() ? Session.initInstance().getUserInfo().userId : 0;
        // Same flow as refreshPage but with the extra loader, and with a different cover handling
        // below.
        detailModel.loadClassDetailExtra(classId, userId, new ApiResponseCallback<ClassDetailResponse>() {
            @Override
            public void onSuccess(ClassDetailResponse value) {
                handleSuccess(value);
            }

            @Override
            public void onFailure(ClassDetailResponse value) {
                handleFailure(value);
            }

            public void handleSuccess(ClassDetailResponse response) {
                classDetail = response.value;
                view.showClassDetail(response.value);
                view.hidePageStateView();
                reportViewCourse();
                // Only ContinueClassDetailActivity gets a cover here, and showCoverAndPlay is used
                // rather than a plain cover call.
                if (view instanceof ContinueClassDetailActivity) {
                    if (classDetail != null) {
                        String coverUrl = classDetail.getTeacherVideoCover();
                        String videoUrl = classDetail.getTeacherVideoOssUrl();
                        ((ContinueClassDetailActivity) view).showCoverAndPlay(coverUrl, videoUrl);
                    }
                }
            }

            // Same error mapping as refreshPage: code 20 means OffShelves, anything else means a
            // network error plus a toast.
            public void handleFailure(ClassDetailResponse response) {
                String text = "";
                if (response != null && !TextUtils.isEmpty(response.message)) {
                    text = response.message;
                }
                if (response != null && response.code == 20) {
                    view.showPageError(BaseErrorView.ErrorType.OffShelves);
                } else {
                    view.showPageError(BaseErrorView.ErrorType.NetworkNotAvailable);
                    view.showToast(text, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }

    @Override
    public long getAttentionId() {
        // Before any detail is loaded this reports 0, and setAttentionId is then ignored.
        if (classDetail == null) {
            return 0;
        }
        return classDetail.getAttentionId();
    }

    @Override
    public void setAttentionId(long attentionId) {
        if (classDetail != null) {
            classDetail.setAttentionId(attentionId);
        }
    }

    @Override
    public int incrementCartSum() {
        // Changes only the cached count and returns the new value, e.g. a cart sum of 3 becomes 4
        // and 4 is returned. The server is not told, and a later refresh replaces the count.
        if (classDetail != null) {
            classDetail.setCartSum(classDetail.getCartSum() + 1);
            return classDetail.getCartSum();
        }
        return 0;
    }

    @Override
    public int getCartSum() {
        if (classDetail != null) {
            return classDetail.getCartSum();
        }
        return 0;
    }

    @Override
    public void addToCart(int type) {
        // The analytics event is sent before the login check, so it fires even for logged-out
        // users.
        AnalyticsManager.getInstance().onEvent("addToCart");
        if (!Session.initInstance().isLogin()) {
            view.onNotLogin();
            return;
        }
        // Setting fromCart here makes a later enrollStudent or retryEnroll also go to the cart.
        fromCart = true;
        // With joint enrollments present and none started yet, only the not-started message is
        // shown. Otherwise this goes straight to submitEnroll, without the status filter and
        // limit-time checks of checkStatusAndEnroll.
        if (hasJointEnroll() && !isJointEnrollStarted()) {
            view.showMessage(TrainApplication.getAppContext().getString(R.string.activity_not_start_promote));
        } else {
            submitEnroll(0, fromCart, type);
            reportAddToCart();
        }
    }

    @Override
    public void buyCourse(long activityId, boolean isBindingMode, int type) {
        AnalyticsManager.getInstance().onEvent("buyCourse");
        // activityId and isBindingMode are stored before the login check, so they stay set even
        // when the user is sent to log in.
        this.activityId = activityId;
        this.isBindingMode = isBindingMode;
        if (!Session.initInstance().isLogin()) {
            view.onNotLogin();
            return;
        }
        // fromCart is passed as false, which switches later student choices to the order route.
        // The buy report below is sent whatever the enrollment step decided.
        checkStatusAndEnroll(false, type);
        reportBuyCourse();
    }

    @Override
    public void enrollStudent(long studentId, int type) {
        // Uses the route left in fromCart by the last addToCart, buyCourse or submitEnroll; a
        // studentId of 0 or less fetches the profiles again.
        submitEnroll(studentId, fromCart, type);
    }

    @Override
    public void retryEnroll(int type) {
        // Passing 0 always leads to a fresh profile fetch.
        submitEnroll(0, fromCart, type);
    }

    @Override
    public ClassContract.ClassInfo getClassInfo() {
        if (classDetail == null) {
            return null;
        }
        // Share info is built only when sharing is enabled for the class. The second field is a
        // fixed recommendation text, and null is returned when sharing is off or nothing is
        // loaded.
        if (classDetail.isShareStatus()) {
            ClassContract.ClassInfo info = new ClassContract.ClassInfo();
            info.first = classDetail.getClassName();
            info.second = "这个课程超级棒，推荐给你！";
            info.third = classDetail.getShareImgUrl();
            info.fourth = classDetail.getShareUrl();
            return info;
        }
        return null;
    }

    @Override
    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void reportViewCourse() {
        if (classDetail == null) {
            return;
        }
        // Each price becomes a float and a null price is sent as 0, e.g. a class price of 199.00
        // with no part price sends 199.0 and 0.0.
        if (!priceReported) {
            BigDecimal p = classDetail.getClassPrice();
            float classPrice = p == null ? 0.0f : p.floatValue();
            BigDecimal temp = classDetail.getClassPartPrice();
            float actualPrice = temp == null ? 0.0f : temp.floatValue();
            ClassDetailSensorReport.getInstance().reportViewCourseDetail(source, String.valueOf(classDetail.getId()), classDetail.getGradeName(), classDetail.getSubjectName(), classDetail.getClassName(), classPrice, actualPrice, String.valueOf(classDetail.getTeacherId()), classDetail.getTeacherName());
            priceReported = true;
        }
    }

    @Override
    public void reportBuyCourse() {
        if (classDetail == null) {
            return;
        }
        // Unlike the view report, this one and the three after it are sent on every call, with the
        // same price conversion.
        BigDecimal p = classDetail.getClassPrice();
        float classPrice = p == null ? 0.0f : p.floatValue();
        BigDecimal temp = classDetail.getClassPartPrice();
        float actualPrice = temp == null ? 0.0f : temp.floatValue();
        ClassDetailSensorReport.getInstance().reportBuyCourse(source, String.valueOf(classDetail.getId()), classDetail.getGradeName(), classDetail.getSubjectName(), classDetail.getClassName(), classPrice, actualPrice, String.valueOf(classDetail.getTeacherId()), classDetail.getTeacherName());
    }

    @Override
    public void reportAddToCart() {
        if (classDetail == null) {
            return;
        }
        BigDecimal p = classDetail.getClassPrice();
        float classPrice = p == null ? 0.0f : p.floatValue();
        BigDecimal temp = classDetail.getClassPartPrice();
        float actualPrice = temp == null ? 0.0f : temp.floatValue();
        ClassDetailSensorReport.getInstance().reportAddToCart(source, String.valueOf(classDetail.getId()), classDetail.getGradeName(), classDetail.getSubjectName(), classDetail.getClassName(), classPrice, actualPrice, String.valueOf(classDetail.getTeacherId()), classDetail.getTeacherName());
    }

    @Override
    public void reportFollowCourse() {
        if (classDetail == null) {
            return;
        }
        BigDecimal p = classDetail.getClassPrice();
        float classPrice = p == null ? 0.0f : p.floatValue();
        BigDecimal temp = classDetail.getClassPartPrice();
        float actualPrice = temp == null ? 0.0f : temp.floatValue();
        ClassDetailSensorReport.getInstance().reportFollowCourse(source, String.valueOf(classDetail.getId()), classDetail.getGradeName(), classDetail.getSubjectName(), classDetail.getClassName(), classPrice, actualPrice, String.valueOf(classDetail.getTeacherId()), classDetail.getTeacherName());
    }

    @Override
    public void reportCancelFollowCourse() {
        if (classDetail == null) {
            return;
        }
        BigDecimal p = classDetail.getClassPrice();
        float classPrice = p == null ? 0.0f : p.floatValue();
        BigDecimal temp = classDetail.getClassPartPrice();
        float actualPrice = temp == null ? 0.0f : temp.floatValue();
        ClassDetailSensorReport.getInstance().reportCancelFollowCourse(source, String.valueOf(classDetail.getId()), classDetail.getGradeName(), classDetail.getSubjectName(), classDetail.getClassName(), classPrice, actualPrice, String.valueOf(classDetail.getTeacherId()), classDetail.getTeacherName());
    }

    @Override
    public void refreshPageWithType() {
        view.clearDiscounts();
        view.showPageLoading();
        long userId = Session.initInstance().isLogin() ? Session.initInstance().getUserInfo().userId : 0;
        // The third argument is a fixed 0; the cover step below goes only to
        // OnlineClassDetailActivity, through setupCover.
        detailModel.loadClassDetailWithType(classId, userId, 0, new ApiResponseCallback<ClassDetailResponse>() {
            @Override
            public void onSuccess(ClassDetailResponse value) {
                handleSuccess(value);
            }

            @Override
            public void onFailure(ClassDetailResponse value) {
                handleFailure(value);
            }

            public void handleSuccess(ClassDetailResponse response) {
                classDetail = response.value;
                view.showClassDetail(response.value);
                view.hidePageStateView();
                reportViewCourse();
                if (classDetail != null) {
                    String coverUrl = classDetail.getTeacherVideoCover();
                    String videoUrl = classDetail.getTeacherVideoOssUrl();
                    if (view instanceof OnlineClassDetailActivity) {
                        ((OnlineClassDetailActivity) view).setupCover(coverUrl, videoUrl);
                    }
                }
            }

            // Same error mapping as the other refresh methods.
            public void handleFailure(ClassDetailResponse response) {
                String text = "";
                if (response != null && !TextUtils.isEmpty(response.message)) {
                    text = response.message;
                }
                if (response != null && response.code == 20) {
                    view.showPageError(BaseErrorView.ErrorType.OffShelves);
                } else {
                    view.showPageError(BaseErrorView.ErrorType.NetworkNotAvailable);
                    view.showToast(text, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }

    /**
     * Only class statuses 2, 3, 4 and 5 go on; any other status, or no loaded detail, ends here
     * with no message.
     */
    private void checkStatusAndEnroll(boolean fromCart, int type) {
        if (classDetail == null) {
            return;
        }
        if (classDetail.getClassStatus() == 2 || classDetail.getClassStatus() == 3 || classDetail.getClassStatus() == 4 || classDetail.getClassStatus() == 5) {
            // Saves the route for enrollStudent and retryEnroll, even when this call ends with
            // only a message.
            this.fromCart = fromCart;
            // A limit-time activity counts only when it exists and its limit-time id is not 0.
            if (classDetail.getLimitTimeClass() != null && classDetail.getLimitTimeClass().getLimitTimeId() != 0) {
                // Before the limit-time start, the message appears only when there is no joint
                // enrollment; with one, nothing happens at all. From the start onward, within or
                // after the end, the enrollment goes ahead.
                if (classDetail.getNowTimestamp() < classDetail.getLimitTimeClass().getStartTime()) {
                    if (!hasJointEnroll()) {
                        view.showMessage(TrainApplication.getAppContext().getString(R.string.limit_activity_not_start_promote));
                    }
                } else if (classDetail.getNowTimestamp() >= classDetail.getLimitTimeClass().getStartTime() && classDetail.getNowTimestamp() < classDetail.getLimitTimeClass().getEndTime()) {
                    submitEnroll(0, fromCart, type);
                } else {
                    submitEnroll(0, fromCart, type);
                }
            } else {
                // Without a limit-time activity, a joint enrollment must have started before
                // enrollment goes ahead.
                if (hasJointEnroll()) {
                    if (!isJointEnrollStarted()) {
                        view.showMessage(TrainApplication.getAppContext().getString(R.string.activity_not_start_promote));
                    } else {
                        submitEnroll(0, fromCart, type);
                    }
                } else {
                    submitEnroll(0, fromCart, type);
                }
            }
        }
    }

    /**
     * False before a detail is loaded. True only for a non-empty joint enrollment list.
     */
    private boolean hasJointEnroll() {
        return classDetail != null && classDetail.getJointEnrollList() != null && classDetail.getJointEnrollList().size() > 0;
    }

    /**
     * Needs a non-empty joint enrollment list, which both callers check first through
     * hasJointEnroll.
     */
    private boolean isJointEnrollStarted() {
        List<ClassDetailResponse.JointEnrollBean> result = classDetail.getJointEnrollList();
        for (ClassDetailResponse.JointEnrollBean bean : result) {
            // Returns true once any entry has started. Each start time is scaled by 1000 before
            // the comparison, e.g. a start of 1000 becomes 1000000, so a now of 1000001 counts as
            // started.
            if (classDetail.getNowTimestamp() > (bean.getStartTimeLong() * 1000L)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts class statuses 1, 2, 3, 4, 5 and 9, a wider set than checkStatusAndEnroll, so
     * addToCart also goes ahead for statuses 1 and 9.
     */
    private void submitEnroll(long studentId, boolean fromCart, int type) {
        if (classDetail == null) {
            return;
        }
        if (classDetail.getClassStatus() == 2 || classDetail.getClassStatus() == 3 || classDetail.getClassStatus() == 4 || classDetail.getClassStatus() == 5 || classDetail.getClassStatus() == 9 || classDetail.getClassStatus() == 1) {
            this.fromCart = fromCart;
            // A positive student id skips the profile fetch and goes straight to the cart, the
            // binding lookup or the order, in that order of priority.
            if (studentId > 0) {
                if (fromCart) {
                    cartModel.join(classId, studentId, type);
                    view.showDialogLoading();
                } else if (isBindingMode) {
                    loadBindingClasses(getClassId(), studentId);
                } else {
                    submitOrder(studentId, null, type);
                }
            } else {
                // The loading dialog is hidden by both callbacks below, and shown again if the
                // single profile goes to the cart.
                view.showDialogLoading();
                // onDataLoaded is routed to the failure branch here; only onDataChanged counts as
                // success.
                profileModel.fetchStudentProfiles(classId, new DataCallback<StudentProfileListBean>() {
                    @Override
                    public void onDataLoaded(StudentProfileListBean value) {
                        handleFailure(value);
                    }

                    @Override
                    public void onDataChanged(StudentProfileListBean value) {
                        handleSuccess(value);
                    }

                    public void handleSuccess(StudentProfileListBean response) {
                        List<StudentProfileBean> studentProfiles = response.getStudentProfileList();
                        // Names the outer class because the anonymous callback has its own
                        // handleSuccess and handleFailure.
                        ClassDetailPresenter.this.handleStudentProfiles(studentProfiles, type);
                        view.hideDialogLoading();
                    }

                    public void handleFailure(StudentProfileListBean response) {
                        String text = "";
                        if (response != null && !TextUtils.isEmpty(response.message)) {
                            text = response.message;
                        }
                        view.hideDialogLoading();
                        view.showToast(text, ToastManager.TOAST_TYPE.ERROR);
                    }
                });
            }
        }
    }

    /**
     * Returns the limit-time class id only while now is in the half-open window from start to end,
     * e.g. start 100, end 200 and now 200 gives 0. Outside the window, or with no limit-time
     * class, it is 0.
     */
    private int getLimitTimeClassId() {
        if (classDetail != null && classDetail.getLimitTimeClass() != null && classDetail.getNowTimestamp() >= classDetail.getLimitTimeClass().getStartTime() && classDetail.getNowTimestamp() < classDetail.getLimitTimeClass().getEndTime()) {
            return classDetail.getLimitTimeClass().getClassId();
        } else {
            return 0;
        }
    }

    /**
     * More than one profile lets the user pick. A single profile is used directly only when its
     * status is 1. Statuses 2, 3 and 4 show a fixed error toast, and other statuses do nothing. An
     * empty list, or a null single entry, only opens the student profile screen.
     */
    private void handleStudentProfiles(@NonNull List<StudentProfileBean> profileList, int type) {
        if (profileList.size() > 1) {
            view.showStudents(profileList);
        } else {
            if (profileList.size() == 1 && profileList.get(0) != null) {
                StudentProfileBean profile = profileList.get(0);
                switch (profile.getStatus()) {
                    case 1:
                        // The route follows the same priority as submitEnroll: the cart first,
                        // then binding mode, then a direct order.
                        if (fromCart) {
                            view.showDialogLoading();
                            cartModel.join(classId, (int) profile.getStudentId(), type);
                        } else if (isBindingMode) {
                            loadBindingClasses(getClassId(), profile.getStudentId());
                        } else {
                            submitOrder(profile.getStudentId(), null, type);
                        }
                        break;
                    case 2:
                        view.showToast("学科等级不匹配", ToastManager.TOAST_TYPE.ERROR);
                        break;
                    case 3:
                        view.showToast("未进行入学评测", ToastManager.TOAST_TYPE.ERROR);
                        break;
                    case 4:
                        view.showToast("不符合续报规则", ToastManager.TOAST_TYPE.ERROR);
                        break;
                    default:
                        break;
                }
            } else {
                view.openStudentProfile();
            }
        }
    }

    /**
     * A student id of 0 or less stops with a toast before any order item is built.
     */
    public void submitOrder(long studentId, BindingClasses bindingClasses, int type) {
        if (studentId <= 0) {
            view.showToast("请选择学生", ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        List<OrderContract.OrderItem> orderItems = new ArrayList<>();
        // In binding mode every field of each item comes from its binding entry, and the studentId
        // argument serves only for the check above; bindingClasses must then be non-null.
        if (isBindingMode) {
            for (BindingClasses.ValueBean value : bindingClasses.value) {
                OrderContract.OrderItem item = new OrderContract.OrderItem();
                item.classFee = value.classFee;
                item.courseNum = value.courseNum;
                item.classId = value.classId;
                item.studentId = value.studentId;
                item.activityId = value.activityId;
                item.gradeId = value.gradeId;
                item.type = type;
                orderItems.add(item);
            }
        } else {
            OrderContract.OrderItem item = new OrderContract.OrderItem();
            BigDecimal price = classDetail.getClassPrice();
            // The item starts from the full price and full course count. Status 5 switches to the
            // part price and leaves out courses whose course status is 1, e.g. 10 courses with 3
            // at status 1 give a course number of 7.
            int numberOfCourse = classDetail.getCourseList().size();
            if (classDetail.getClassStatus() == 5) {
                price = classDetail.getClassPartPrice();
                for (ClassDetailResponse.CourseListBean bean : classDetail.getCourseList()) {
                    if (bean.getClassCourseStatus() == 1) {
                        numberOfCourse--;
                    }
                }
            }
            item.classFee = price;
            item.courseNum = numberOfCourse;
            item.classId = classId;
            item.studentId = studentId;
            item.activityId = activityId;
            item.gradeId = classDetail.getGradeId();
            item.type = type;
            orderItems.add(item);
        }
        getLimitTimeClassId();
        // The order check gets one item in normal mode, or one per binding entry.
        orderModel.checkOrders(orderItems);
    }

    @Override
    public void loadBindingClasses(long classId, long studentId) {
        long userId = Session.initInstance().isLogin() ? Session.initInstance().getUserInfo().userId : 0;
        detailModel.loadBindingClasses(classId, studentId, userId, new ApiResponseCallback<BindingClasses>() {
            @Override
            public void onSuccess(BindingClasses value) {
                handleSuccess(value);
            }

            @Override
            public void onFailure(BindingClasses value) {
                handleFailure(value);
            }

            public void handleSuccess(BindingClasses response) {
                // studentId is passed on to showBinding along with the result. A failed or empty
                // result toasts the server message, and a null response gives no feedback.
                if (response != null && response.isSuccess() && response.value != null) {
                    view.showBinding(response, studentId);
                } else if (response != null) {
                    view.showToast(response.message, ToastManager.TOAST_TYPE.ERROR);
                }
            }

            public void handleFailure(BindingClasses response) {
                if (response != null) {
                    view.showToast(response.message, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }

    @Override
    public void detachView() {
        // Cancels the pending detail and profile requests and detaches the cart view.
        detailModel.cancelRequest();
        profileModel.cancelRequests();
        cartModel.detachView();
    }
}
