/*
 * Gathers the app's screen navigation into static helpers. Each method does one of two things. It
 * may build an explicit Intent for one target Activity, copy its arguments into extras and call
 * startActivity or startActivityForResult on the given context. Or it forwards the arguments to
 * the target's own static start or launch method. The class has no fields, so calls share no state
 * and may come in any order. The extra keys written here, whether literal strings or constants on
 * the target class, are the contract with the receiving screens, so a key or value type changed on
 * one side must change on the other.
 */
package com.garsalix.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garsalix.MainActivity;
import com.garsalix.attention.view.AttentionActivity;
import com.garsalix.bean.my.CourseTimeSimpleBean;
import com.garsalix.bean.my.CourseType;
import com.garsalix.bean.my.GoldGoodsBean;
import com.garsalix.bean.my.StudentProfileBean;
import com.garsalix.bean.my.UseCouponsEventBean;
import com.garsalix.bean.studycenter.bean.TapedVideoParam;
import com.garsalix.bean.threescreen.NormalLive;
import com.garsalix.bean.threescreen.SplitInteractive;
import com.garsalix.bean.user.ImageBean;
import com.garsalix.better.view.AdjustClassDetailActivity;
import com.garsalix.better.view.ClassDetailActivity;
import com.garsalix.better.view.ContinueClassDetailActivity;
import com.garsalix.better.view.LectureDetailActivity;
import com.garsalix.better.view.MyPurchaseClassDetailActivity;
import com.garsalix.better.view.OnlineClassDetailActivity;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.view.web.CustomWebViewActivity;
import com.garsalix.common.view.web.VideoWebViewActivity;
import com.garsalix.facerecord.view.FaceRecordActivity;
import com.garsalix.main.view.SelectCityActivity;
import com.garsalix.my.view.AddOrEditAddressActivity;
import com.garsalix.my.view.AddressManageActivity;
import com.garsalix.my.view.CancelUserActivity;
import com.garsalix.my.view.ChangeRecordActivity;
import com.garsalix.my.view.EmojiPackageDetailActivity;
import com.garsalix.my.view.GoldExchangeRecordActivity;
import com.garsalix.my.view.GoldGoodsBuyFinishActivity;
import com.garsalix.my.view.GoldShopActivity;
import com.garsalix.my.view.MyClassActivity;
import com.garsalix.my.view.MyCouponsActivity;
import com.garsalix.my.view.MyGoldCoinActivity;
import com.garsalix.my.view.NotificationMessageActivity;
import com.garsalix.my.view.OnLineHelpActivity;
import com.garsalix.my.view.SettingActivity;
import com.garsalix.my.view.ShopCardActivity;
import com.garsalix.my.view.UsedMyCouponsActivity;
import com.garsalix.my.view.UserInformationActivity;
import com.garsalix.my.view.studentprofile.AddOrEditStudentProfileActivity;
import com.garsalix.my.view.studentprofile.EditNameActivity;
import com.garsalix.my.view.studentprofile.EditSchoolActivity;
import com.garsalix.my.view.studentprofile.EditSchoolCityAreaActivity;
import com.garsalix.my.view.studentprofile.EditSchoolSelectSchoolActivity;
import com.garsalix.my.view.studentprofile.EditStudentIdCardActivity;
import com.garsalix.my.view.studentprofile.EditUserIntroductionActivity;
import com.garsalix.my.view.studentprofile.SelectGenderActivity;
import com.garsalix.my.view.studentprofile.SelectGradeActivity;
import com.garsalix.my.view.studentprofile.StudentProfileListActivity;
import com.garsalix.my.view.userinfo.UpdateDescriptionActivity;
import com.garsalix.my.view.userinfo.UpdateEducationActivity;
import com.garsalix.my.view.userinfo.UpdateNickNameActivity;
import com.garsalix.my.view.userinfo.UpdateOccupationActivity;
import com.garsalix.nearbyschool.view.MapActivity;
import com.garsalix.nearbyschool.view.NearbySchoolActivity;
import com.garsalix.nearbyschool.view.NearbySchoolDetailActivity;
import com.garsalix.order.view.LectureOrderConfirmActivity;
import com.garsalix.order.view.OrderConfirmActivity;
import com.garsalix.order.view.OrderDetailActivity;
import com.garsalix.order.view.OrderListActivity;
import com.garsalix.order.view.PayFinishActivity;
import com.garsalix.order.view.RefundDetailActivity;
import com.garsalix.order.view.ThirdPayActivity;
import com.garsalix.search.view.SearchResultActivity;
import com.garsalix.selectclass.view.SelectClassActivity;
import com.garsalix.studycenter.view.AdjustClassListActivity;
import com.garsalix.studycenter.view.AdjustCourseActivity;
import com.garsalix.studycenter.view.ContinueBuyActivity;
import com.garsalix.studycenter.view.MyAdjustOrTurnClassHistoryActivity;
import com.garsalix.studycenter.view.NewClassScheduleActivity;
import com.garsalix.studycenter.view.SelectCourseTimeActivity;
import com.garsalix.teacher.view.TeacherDetailActivity;
import com.garsalix.threescreen.view.FaceLiveActivity;
import com.garsalix.threescreen.view.FaceVideoActivity;
import com.garsalix.threescreen.view.MultiLiveActivity;
import com.garsalix.threescreen.view.NewRecordedActivity;
import com.garsalix.threescreen.view.SmallOnlineLiveActivity;
import com.garsalix.user.view.FeedbackActivity;
import com.garsalix.user.view.PreviewActivity;
import com.garsalix.user.view.UserLoginActivity;
import com.garsalix.user.view.UserRetrievePasswordActivity;
import com.garsalix.user.view.UserSetPasswordActivity;
import com.garsalix.user.view.UserUpdatePasswordActivity;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Activity 跳转的Utility
 */
public class ViewUtility {

  /**
   * 个人信息界面
   *
   * @param context
   */
  public static void skipToUserInformation(Context context) {
    // No extras and no NEW_TASK flag are set, so the caller is expected to pass an Activity
    // context.
    Intent intent = new Intent(context, UserInformationActivity.class);
    context.startActivity(intent);
  }

  /**
   * 订单界面
   *
   * @param context
   */
  public static void skipToOrderListActivity(Context context) {
    Intent intent = new Intent(context, OrderListActivity.class);
    context.startActivity(intent);
  }

  /**
   * 跳转订单详情界面
   *
   * @param context
   */
  public static void skipToOrderDetailActivity(Context context, String orderId) {
    // The order id goes under the key constant defined on OrderDetailActivity, which keeps writer
    // and reader on one key; a null orderId is stored as a null extra rather than left out.
    Intent intent = new Intent(context, OrderDetailActivity.class);
    intent.putExtra(OrderDetailActivity.EXTRA_ORDER_ID, orderId);
    // A Context that is not an Activity has no task of its own, and Android needs
    // FLAG_ACTIVITY_NEW_TASK to start an Activity from it; setFlags replaces all flags, which is
    // harmless on a freshly built Intent.
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * 跳转订单确认界面
   *
   * @param context
   * @param json
   */
  public static void skipToOrderConfirmActivity(Context context, String json) {
    // The order payload travels as one string under the literal key "json"; this method passes it
    // through unparsed and unchecked.
    Intent intent = new Intent(context, OrderConfirmActivity.class);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("json", json);
    context.startActivity(intent);
  }

  /**
   * 跳转讲座订单确认界面
   *
   * @param context
   * @param json
   */
  public static void skipToLectureOrderConfirmActivity(Context context, String json) {
    // Same shape as skipToOrderConfirmActivity, including the "json" key and the NEW_TASK check,
    // but aimed at the lecture confirm screen.
    Intent intent = new Intent(context, LectureOrderConfirmActivity.class);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("json", json);
    context.startActivity(intent);
  }

  /**
   * 跳转第三方支付界面
   *
   * @param context
   * @param saveOrderData
   */
  public static void skipToThirdPayActivity(Context context, String saveOrderData) {
    // Unlike the confirm helpers above, this one does no NEW_TASK handling, so it needs an
    // Activity context; saveOrderData is forwarded unparsed.
    Intent intent = new Intent(context, ThirdPayActivity.class);
    intent.putExtra("saveOrderData", saveOrderData);
    context.startActivity(intent);
  }

  /**
   * 跳到支付完成界面
   *
   * @param context
   */
  public static void skipToPayFinishActivity(Context context, String mid, String tid, String payCode, String orderCode, String payMoney) {
    // Each of the five payment strings goes under one of PayFinishActivity's own key constants;
    // payMoney is stored under EXTRA_TOTAL_AMOUNT, so the amount is read from that key.
    Intent intent = new Intent(context, PayFinishActivity.class);
    intent.putExtra(PayFinishActivity.EXTRA_MID, mid);
    intent.putExtra(PayFinishActivity.EXTRA_TID, tid);
    intent.putExtra(PayFinishActivity.EXTRA_PAY_CODE, payCode);
    intent.putExtra(PayFinishActivity.EXTRA_ORDER_CODE, orderCode);
    intent.putExtra(PayFinishActivity.EXTRA_TOTAL_AMOUNT, payMoney);
    context.startActivity(intent);
  }

  /**
   * 跳到编辑姓名界面
   *
   * @param context
   */
  public static void skipToEditName(BaseActivity context, int requestCode, StudentProfileBean student) {
    // The whole profile bean is passed under "student"; putExtra accepts it only because
    // StudentProfileBean is Serializable or Parcelable.
    Intent intent = new Intent(context, EditNameActivity.class);
    intent.putExtra("student", student);
    // Taking BaseActivity rather than Context is what allows startActivityForResult, so the edit
    // result comes back to that activity's onActivityResult tagged with requestCode.
    context.startActivityForResult(intent, requestCode);
  }

  /**
   * 登录界面
   */
  public static void skipToUserLoginActivity(Context context) {
    // From an Activity the login is handed to OneKeyLogin, built around that Activity; only other
    // contexts open UserLoginActivity directly.
    if (context instanceof Activity) {
      OneKeyLogin.newInstance((Activity) context).skipToLogin();
    } else {
      Intent intent = new Intent(context, UserLoginActivity.class);
      // This branch is reached only for non-Activity contexts, so the check always passes and
      // NEW_TASK is always added here.
      if (!(context instanceof Activity)) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
    }

  }

  /**
   * 找回密码界面
   */
  public static void skipToUserRetrievePasswordActivity(int findType, Context context) {
    // The find_type integer is passed through as given; in this helper the context is the second
    // parameter, not the first.
    Intent intent = new Intent(context, UserRetrievePasswordActivity.class);
    intent.putExtra("find_type", findType);
    context.startActivity(intent);
  }

  /**
   * 设置新密码界面
   */
  public static void skipToUserSetPasswordActivity(Context context) {
    // Opens UserSetPasswordActivity, a different screen from the two
    // skipToUserSetNewPasswordActivity overloads below, with no extras.
    Intent intent = new Intent(context, UserSetPasswordActivity.class);
    context.startActivity(intent);
  }

  /**
   * Opens UserUpdatePasswordActivity with no extras at all, so neither setPasswordByMobile nor
   * mobile is present in the Intent; the three-argument overload supplies them.
   */
  public static void skipToUserSetNewPasswordActivity(Context context) {
    Intent intent = new Intent(context, UserUpdatePasswordActivity.class);
    context.startActivity(intent);
  }

  /**
   * 跳转设置密码界面
   */
  public static void skipToUserSetNewPasswordActivity(Context context, boolean setPasswordByMobile, String mobile) {
    // Both values are always written, including a null or empty mobile, so the keys are present
    // whenever this overload is used.
    Intent intent = new Intent(context, UserUpdatePasswordActivity.class);
    intent.putExtra("setPasswordByMobile", setPasswordByMobile);
    intent.putExtra("mobile", mobile);
    context.startActivity(intent);
  }

  /**
   * 个人简介界面
   */
  public static void skipToEditUserIntroduction(Context context) {
    Intent intent = new Intent(context, EditUserIntroductionActivity.class);
    context.startActivity(intent);
  }

  //人脸识别界面
  public static void skipToFaceRecordActivity(Context context) {
    // NEW_TASK is added only for non-Activity contexts; addFlags keeps any flags already set,
    // though a new Intent has none.
    Intent intent = new Intent(context, FaceRecordActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * 设置界面
   */
  public static void skipToSetting(Context context) {
    Intent intent = new Intent(context, SettingActivity.class);
    context.startActivity(intent);
  }

  /**
   * 我的学员界面
   */
  public static void skipToStudentProfile(Context context) {
    Intent intent = new Intent(context, StudentProfileListActivity.class);
    context.startActivity(intent);
  }

  /**
   * 我的学员新增界面
   */
  public static void skipToAddOrEditStudentProfile(Context context, boolean isAddFromType) {
    Intent intent = new Intent(context, AddOrEditStudentProfileActivity.class);
    // from_type is written only when isAddFromType is true; otherwise the key is absent from the
    // Intent.
    if (isAddFromType) {
      intent.putExtra("from_type", AddOrEditStudentProfileActivity.FROM_ADD_STUDENT);
    }

    // A fresh empty StudentProfileBean is always sent, so the form gets a blank profile under
    // "student" instead of none; the edit overload below sends the caller's existing bean instead.
    StudentProfileBean bean = new StudentProfileBean();
    intent.putExtra("student", bean);
    context.startActivity(intent);
  }

  /**
   * 我的学员编辑界面
   */
  public static void skipToAddOrEditStudentProfile(Context context, StudentProfileBean student) {
    // Edit path: the caller's profile goes under the same "student" key and no from_type is
    // written; passing null stores a null bean.
    Intent intent = new Intent(context, AddOrEditStudentProfileActivity.class);
    intent.putExtra("student", student);
    context.startActivity(intent);
  }

  /**
   * 购物车界面
   */
  public static void skipToShoppingCartActivity(Context context) {
    Intent intent = new Intent(context, ShopCardActivity.class);
    context.startActivity(intent);
  }

  /**
   * 继续购买
   */
  public static void skipToContinueBuyActivity(Context context) {
    // Built inline with no extras or flags, so an Activity context is expected.
    context.startActivity(new Intent(context, ContinueBuyActivity.class));
  }

  /**
   * 我的班级
   */
  public static void skipToMyClassActivity(Context context) {
    Intent intent = new Intent(context, MyClassActivity.class);
    context.startActivity(intent);
  }

  /**
   * 班级详情中心
   */
  public static void skipToClassDetailActivity(Context context, long classId, String previousPage) {
    // Delegates to ClassDetailActivity.start, which decides how classId and previousPage are
    // packed for that screen.
    ClassDetailActivity.start(context, classId, previousPage);
  }

  /**
   * 调转入口i类型的详情页面
   *
   * @param context
   * @param classId
   * @param previousPage
   */
  public static void skipToMyClassDetail(Context context, long classId, String previousPage) {
    // Calls AdjustClassDetailActivity.start with the same arguments as skipToAdjustClassDetail, so
    // the two helpers open the same screen the same way.
    AdjustClassDetailActivity.start(context, classId, previousPage);
  }

  /**
   * 继续购买的班级页
   *
   * @param context
   * @param classId
   */
  public static void skipToContinueClassDetail(Context context, long classId, String previousPage) {
    // Forwards classId and previousPage unchanged to ContinueClassDetailActivity.start.
    ContinueClassDetailActivity.start(context, classId, previousPage);
  }

  /**
   * 通知消息
   */
  public static void skipToNotificationMessageActivity(Context context) {
    // Usable from non-Activity contexts because NEW_TASK is set for them.
    Intent intent = new Intent(context, NotificationMessageActivity.class);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * 选择年级界面
   */
  public static void skipToSelectGradeActivity(BaseActivity context, int requestCode, StudentProfileBean student) {
    // Like skipToEditName, the result returns through onActivityResult with requestCode, and the
    // current profile rides along under "student".
    Intent intent = new Intent(context, SelectGradeActivity.class);
    intent.putExtra("student", student);
    context.startActivityForResult(intent, requestCode);
  }

  /**
   * 选择性别界面
   */
  public static void skipToSelectGenderActivity(BaseActivity context, int requestCode, StudentProfileBean student) {
    // Same pattern as the grade picker, aimed at SelectGenderActivity.
    Intent intent = new Intent(context, SelectGenderActivity.class);
    intent.putExtra("student", student);
    context.startActivityForResult(intent, requestCode);
  }

  /**
   * 编辑学校界面
   */
  public static void skipToEditSchoolActivity(BaseActivity context, int requestCode, StudentProfileBean student) {
    // Same pattern again, aimed at EditSchoolActivity, with the profile under "student".
    Intent intent = new Intent(context, EditSchoolActivity.class);
    intent.putExtra("student", student);
    context.startActivityForResult(intent, requestCode);
  }

  /**
   * 进入H5界面
   */
  public static void skipToWebViewActivity(Context context, String title, String url) {
    // Shorthand that always shows the right-hand button by passing true to the four-argument
    // overload.
    skipToWebViewActivity(context, title, url, true);
  }

  /**
   * Opens CustomWebViewActivity with a title, a URL and a right-button switch; the URL is not
   * checked here, so a null or empty URL is passed on unchanged.
   */
  public static void skipToWebViewActivity(Context context, String title, String url, boolean mShowRightBtn) {
    Intent intent = new Intent(context, CustomWebViewActivity.class);
    intent.putExtra("BUNDLE_CUSTOM_WEBKIT_TITLE", title);
    intent.putExtra("BUNDLE_CUSTOM_WEBKIT_URL", url);
    // SHOW_RIGHT_BTN is written even when true, so the key is present for every web view opened
    // through these two overloads.
    intent.putExtra("SHOW_RIGHT_BTN", mShowRightBtn);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * Reuses the BUNDLE_CUSTOM_WEBKIT_URL key of the plain web view but sends no title or
   * right-button flag, and targets VideoWebViewActivity.
   */
  public static void skipToVideoWebViewActivity(Context context, String videoUrl) {
    Intent intent = new Intent(context, VideoWebViewActivity.class);
    intent.putExtra("BUNDLE_CUSTOM_WEBKIT_URL", videoUrl);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * 进入关注界面
   */
  public static void skipToAttentionActivity(Context context) {
    // Forwards to AttentionActivity.start, which builds and starts the Intent itself.
    AttentionActivity.start(context);
  }

  /**
   * 选择城市界面
   */
  public static void skipToSelectCityActivity(Context context, int formType) {
    // The form type goes under SelectCityActivity.FORM_TYPE_KEY, so the key always matches the
    // constant the target defines.
    Intent intent = new Intent(context, SelectCityActivity.class);
    intent.putExtra(SelectCityActivity.FORM_TYPE_KEY, formType);
    context.startActivity(intent);
  }

  /**
   * 个人简介编辑
   */
  public static void skipToUpdateDescription(Context context, String description) {
    // Each of the four profile editors here gets the current value under its own literal key; a
    // null value is stored as null rather than left out.
    Intent intent = new Intent(context, UpdateDescriptionActivity.class);
    intent.putExtra("default_description", description);
    context.startActivity(intent);
  }

  /**
   * 学历编辑
   */
  public static void skipToUpdateEducation(Context context, String education) {
    Intent intent = new Intent(context, UpdateEducationActivity.class);
    intent.putExtra("default_education", education);
    context.startActivity(intent);
  }

  /**
   * 昵称编辑界面
   */
  public static void skipToUpdateNickName(Context context, String nickName) {
    // This key is nick_name, without the default_ prefix that the description, education and
    // occupation editors use.
    Intent intent = new Intent(context, UpdateNickNameActivity.class);
    intent.putExtra("nick_name", nickName);
    context.startActivity(intent);
  }

  /**
   * 职业编辑界面
   */
  public static void skipToUpdateOccupation(Context context, String occupation) {
    Intent intent = new Intent(context, UpdateOccupationActivity.class);
    intent.putExtra("default_occupation", occupation);
    context.startActivity(intent);
  }

  /**
   * 选择上课时间
   */
  public static void skipToSelectCourseTimeActivity(Context context, long classId, long studentId, int alreadyTime, int residueTime, long orderDetailId, long schoolId) {
    // The ids and counters go under SelectCourseTimeActivity's key constants. Their Java types
    // must match the reader: a Bundle returns the default when the stored type differs, so
    // putExtra(key, 5L) followed by getIntExtra(key, 0) yields 0.
    Intent intent = new Intent(context, SelectCourseTimeActivity.class);
    intent.putExtra(SelectCourseTimeActivity.CLASS_ID_KEY, classId);
    intent.putExtra(SelectCourseTimeActivity.STUDENT_ID_KEY, studentId);
    intent.putExtra(SelectCourseTimeActivity.ALREADY_TIME_KEY, alreadyTime);
    intent.putExtra(SelectCourseTimeActivity.RESIDUE_TIME_KEY, residueTime);
    intent.putExtra(SelectCourseTimeActivity.ORDER_ID_KEY, orderDetailId);
    intent.putExtra(SelectCourseTimeActivity.SCHOOL_ID_KEY, schoolId);
    context.startActivity(intent);
  }

  /**
   * Carries the same ids and counters as skipToSelectCourseTimeActivity, plus course type,
   * existing course times and oldChangeCourseType, but under literal camelCase keys rather than
   * constants.
   */
  public static void skipToAdjustCourseActivity(Context context, long classId, int courseType, long studentId, int alreadyTime, int residueTime,
                                                ArrayList<CourseTimeSimpleBean> courseTime, long orderDetailId, long schoolId, String oldChangeCourseType) {
    Intent intent = new Intent(context, AdjustCourseActivity.class);
    intent.putExtra("courseType", courseType);
    intent.putExtra("classId", classId);
    intent.putExtra("studentId", studentId);
    intent.putExtra("alreadyTime", alreadyTime);
    intent.putExtra("residueTime", residueTime);
    // The list is stored under "courseTime" as given; a null list is stored as null.
    intent.putExtra("courseTime", courseTime);
    intent.putExtra("orderDetailId", orderDetailId);
    intent.putExtra("schoolId", schoolId);
    intent.putExtra("oldChangeCourseType", oldChangeCourseType);
    context.startActivity(intent);
  }

  /**
   * 老师详情界面
   */
  public static void skipToTeacherDetailActivity(Context context, long teacherId) {
    // teacher_id is a long, so it has to be read with getLongExtra; NEW_TASK is set only for
    // non-Activity contexts.
    Intent intent = new Intent(context, TeacherDetailActivity.class);
    intent.putExtra("teacher_id", teacherId);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * 学校详情界面
   */
  public static void skipToNearbySchoolDetailActivity(Context context, long schoolId) {
    // school_id is likewise a long, with the same NEW_TASK check as the teacher detail helper.
    Intent intent = new Intent(context, NearbySchoolDetailActivity.class);
    intent.putExtra("school_id", schoolId);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * 换课记录界面
   *
   * @param context
   */
  public static void skipToChangeRecordActivity(Context context) {
    Intent intent = new Intent(context, ChangeRecordActivity.class);
    context.startActivity(intent);
  }

  /**
   * Returns to MainActivity. From a non-Activity context NEW_TASK is combined with CLEAR_TOP,
   * which finishes any activities above an existing MainActivity in that task; from an Activity no
   * flags are set.
   */
  public static void skipToMainActivity(Context context) {
    Intent intent = new Intent(context, MainActivity.class);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
    context.startActivity(intent);
  }

  //我的优惠券列表界面
  public static void skipToMyCouponsActivity(Context context) {
    Intent intent = new Intent(context, MyCouponsActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  //使用的优惠券列表界面
  public static void skipToUsedMyCouponsActivity(Context context, long classId, ArrayList<UseCouponsEventBean> usedCoupons, long studentId, int hasUnUseCoupons, long seriesActId, BigDecimal realTuitionFee) {
    // Ids are longs and hasUnUseCoupons is an int flag; the fee travels as a string rather than a
    // BigDecimal.
    Intent intent = new Intent(context, UsedMyCouponsActivity.class);
    intent.putExtra("class_id", classId); // 班课id
    intent.putExtra("used_select_coupons_id", usedCoupons); // 已使用的优惠券
    intent.putExtra("student_id", studentId); // 学生ID
    intent.putExtra("has_un_use_coupons", hasUnUseCoupons); // 表示是否存在不可用的优惠券
    intent.putExtra("seriesActId", seriesActId); // 系列课优惠Id
    // realTuitionFee must be non-null, since toString is called on it. BigDecimal.toString keeps
    // the scale, so new BigDecimal("199.50") arrives as "199.50", while new BigDecimal("1E+3")
    // arrives as "1E+3", not "1000".
    intent.putExtra("realTuitionFee", realTuitionFee.toString());
    context.startActivity(intent);
  }

  //附近的学校界面
  public static void skipToNearbySchoolActivity(Context context) {
    Intent intent = new Intent(context, NearbySchoolActivity.class);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  //附近学校地图界面
  public static boolean skipToMapActivity(Context context, String schoolname, String latitude, String longitude) {
    // Unlike the other helpers, failures are caught here: true means startActivity returned
    // normally, and any exception, such as ActivityNotFoundException, is printed and turned into
    // false.
    try {
      Intent intent = new Intent(context, MapActivity.class);
      intent.putExtra("schoolname", schoolname);
      intent.putExtra("latitude", latitude);
      intent.putExtra("longitude", longitude);
      context.startActivity(intent);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Reached only after an exception, which gives callers a way to react when the map screen
    // could not be opened.
    return false;
  }

  //新版课程表界面
  public static void skipToClassScheduleActivity(Context context) {
    Intent intent = new Intent(context, NewClassScheduleActivity.class);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  //我的换课，调课界面
  public static void skipToAdjustClassListActivity(Context context, int classType) {
    // The list and history screens below both get the class type as an int under the same
    // class_type key.
    Intent intent = new Intent(context, AdjustClassListActivity.class);
    intent.putExtra("class_type", classType);
    context.startActivity(intent);
  }

  //我的换课，调课历史
  public static void skipToMyAdjustOrTurnClassHistoryActivity(Context context, int classType) {
    Intent intent = new Intent(context, MyAdjustOrTurnClassHistoryActivity.class);
    intent.putExtra("class_type", classType);
    context.startActivity(intent);
  }

  //全部班级界面
  public static void skipToSelectClassActivity(Context context, int sourceType) {
    // Here the caller chooses source_type; the search overload below fixes it instead.
    Intent intent = new Intent(context, SelectClassActivity.class);
    intent.putExtra("source_type", sourceType);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  //全部班级搜索界面
  public static void skipToSelectClassActivity(Context context, String keyWords, String course_type_name) {
    Intent intent = new Intent(context, SelectClassActivity.class);
    // source_type is fixed at 2 in this overload, while the other two SelectClassActivity helpers
    // take it as a parameter.
    intent.putExtra("source_type", 2);
    intent.putExtra("key_words", keyWords);
    intent.putExtra("course_type_name", course_type_name);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  //讲座详情界面
  public static void skipToLectureDetailActivity(Context context, long classId, long schoolId) {
    // class_id and school_id are both longs; the same literal keys appear in other helpers, each
    // paired with its own target screen.
    Intent intent = new Intent(context, LectureDetailActivity.class);
    intent.putExtra("class_id", classId);
    intent.putExtra("school_id", schoolId);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  //在线课详情界面
  public static void skipToOnlineClassDetailActivity(Context context, long classId, boolean mobilePlayVideo, String previousPage) {
    // Forwards the video flag and previous page unchanged to OnlineClassDetailActivity.start.
    OnlineClassDetailActivity.start(context, classId, mobilePlayVideo, previousPage);
  }

  //帮助与反馈界面
  public static void skipToFeedbackActivity(Context context) {
    Intent intent = new Intent(context, FeedbackActivity.class);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  //相册预览图片界面
  public static void skipToPreviewActivity(Context context, ArrayList<ImageBean> previewImages) {
    Intent intent = new Intent(context, PreviewActivity.class);
    // putParcelableArrayListExtra compiles only because ImageBean is Parcelable, so the list has
    // to be read back as a parcelable list under preview_images.
    intent.putParcelableArrayListExtra("preview_images", previewImages);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * Opens the school picker for one area; area_id is an int here, so it must be read with
   * getIntExtra, and no NEW_TASK is added.
   */
  public static void skipToEditSchoolSelectSchoolActivity(Context context, int area_id) {
    Intent intent = new Intent(context, EditSchoolSelectSchoolActivity.class);
    intent.putExtra("area_id", area_id);
    context.startActivity(intent);
  }

  /**
   * 进入省市选择页
   *
   * @param context
   */
  public static void skipToEditSchoolCityAreaActivity(Context context) {
    Intent intent = new Intent(context, EditSchoolCityAreaActivity.class);
    context.startActivity(intent);
  }

  /**
   * 我的购买--班级详情
   */
  public static void skipToMyPurchaseActivity(Context context, long classId, long studentId, CourseType courseType) {
    // course_type carries a CourseType object, which putExtra accepts only because that type is
    // Serializable or Parcelable; setting the flag before the extras makes no difference.
    Intent intent = new Intent(context, MyPurchaseClassDetailActivity.class);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("class_id", classId);
    intent.putExtra("student_id", studentId);
    intent.putExtra("course_type", courseType);
    context.startActivity(intent);
  }

  /**
   * 添加/编辑收货地址
   *
   * @param context
   * @param addrId
   * @param name
   * @param phone
   * @param defaultFlag
   * @param detailAddr
   * @param addr
   * @param isEmpty
   */
  public static void navigateIntoAddOrEditAddress(Context context, long addrId, String name, String
      phone, int defaultFlag, String detailAddr, String addr, boolean isEmpty) {
    // addressId, defaultFlag and nothasAddress are always sent; the four text fields are sent only
    // when non-empty.
    Intent intent = new Intent(context, AddOrEditAddressActivity.class);
    intent.putExtra("addressId", addrId);
    // TextUtils.isEmpty is true for both null and "", so a blank name leaves receiverName out of
    // the Intent and getStringExtra returns null, the same as for a null name.
    if (!TextUtils.isEmpty(name)) {
      intent.putExtra("receiverName", name);
    }
    if (!TextUtils.isEmpty(phone)) {
      intent.putExtra("mobile", phone);
    }
    intent.putExtra("defaultFlag", defaultFlag);
    if (!TextUtils.isEmpty(detailAddr)) {
      intent.putExtra("detailArea", detailAddr);
    }
    if (!TextUtils.isEmpty(addr)) {
      intent.putExtra("receiverAddress", addr);
    }
    // The parameter isEmpty is stored under the key nothasAddress, whatever its value.
    intent.putExtra("nothasAddress", isEmpty);
    context.startActivity(intent);
  }

  /**
   * 收件人列表页
   *
   * @param context
   * @param isSelect
   * @param addrId
   */
  public static void navigateIntoAddressManage(Context context, boolean isSelect, long addrId) {
    // isSelect goes under fromSelect and addrId under receivedAddressId; both are always written,
    // and NEW_TASK is added for non-Activity contexts.
    Intent intent = new Intent(context, AddressManageActivity.class);
    intent.putExtra("fromSelect", isSelect);
    intent.putExtra("receivedAddressId", addrId);
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * Forwards the taped video parameters and requestCode to NewRecordedActivity.launch, which
   * decides how the screen is started.
   */
  public static void skipToThreeScreenRecode(Context context, TapedVideoParam tapedVideoParam, int requestCode) {
    NewRecordedActivity.launch(context, tapedVideoParam, requestCode);
  }

  /**
   * Calls MultiLiveActivity.start2, not start, passing the SplitInteractive model and requestCode
   * unchanged.
   */
  public static void skipToThreeInteractionLive(Context context, SplitInteractive liveModel, int requestCode) {
    MultiLiveActivity.start2(context, liveModel, requestCode);
  }

  /**
   * Same argument shape as the multi-live helper but aimed at SmallOnlineLiveActivity.start.
   */
  public static void skipToSmallOnlineLiveActivity(Context context, SplitInteractive biteSizedLives, int requestCode) {
    SmallOnlineLiveActivity.start(context, biteSizedLives, requestCode);
  }

  /**
   * Takes a BaseActivity like the other profile editors and leaves Intent building and the result
   * request to EditStudentIdCardActivity.start.
   */
  public static void skipToEditStudentIdCardActivity(BaseActivity activity, int requestCode, StudentProfileBean student) {
    EditStudentIdCardActivity.start(activity, requestCode, student);
  }

  /**
   * 金币中心
   *
   * @param context
   */
  public static void skipToMyGoldCoinActivity(Context context) {
    // Started inline with no extras or flags.
    context.startActivity(new Intent(context, MyGoldCoinActivity.class));
  }

  /**
   * 金币商城
   *
   * @param context
   */
  public static void skipToGoldShopActivity(Context context, String totalGolds, String residueGolds) {
    // The gold totals travel as strings, not numbers, and are forwarded unchanged to
    // GoldShopActivity.start.
    GoldShopActivity.start(context, totalGolds, residueGolds);
  }

  /**
   * Hands the chosen emoticon package bean to EmojiPackageDetailActivity.start.
   */
  public static void skipToEmojiPackageDetailActivity(Context context, GoldGoodsBean.ValueBean.EmoticonInfoBean emojiPackage) {
    EmojiPackageDetailActivity.start(context, emojiPackage);
  }

  /**
   * Only the context is forwarded; GoldExchangeRecordActivity.start needs nothing else.
   */
  public static void skipToGoldExchangeRecordActivity(Context context) {
    GoldExchangeRecordActivity.start(context);
  }

  /**
   * Forwards the NormalLive model unchanged to FaceLiveActivity.start, with no request code.
   */
  public static void skipToFaceLiveActivity(Context context, NormalLive normalLive) {
    FaceLiveActivity.start(context, normalLive);
  }

  /**
   * Forwards the taped video parameters to FaceVideoActivity.start; unlike
   * skipToThreeScreenRecode, no request code is passed.
   */
  public static void skipToFaceVideoActivity(Context context, TapedVideoParam video) {
    FaceVideoActivity.start(context, video);
  }

  /**
   * 注销账号
   * @param context
   */
  public static void skipToCancelUserActivity(Context context) {
    // Delegates to CancelUserActivity.launch with nothing beyond the context.
    CancelUserActivity.launch(context);
  }

  //全部班级界面
  public static void skipToSelectActivityClassActivity(Context context, int sourceType, long activityId, long studentId, String gradeName) {
    // Same target as skipToSelectClassActivity, with the source type chosen by the caller, plus
    // activity_id, student_id and grade_name.
    Intent intent = new Intent(context, SelectClassActivity.class);
    intent.putExtra("source_type", sourceType);
    intent.putExtra("activity_id", activityId); // 系列课活动Id
    intent.putExtra("student_id", studentId); // 学生ID
    intent.putExtra("grade_name", gradeName); // 学生年级
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  /**
   * 在线帮助
   *
   * @param context
   */
  public static void skipOnLineHelpActivity(Context context) {
    // No extras and no NEW_TASK flag, so an Activity context is expected.
    context.startActivity(new Intent(context, OnLineHelpActivity.class));
  }

  /**
   * 退款详情界面
   *
   * @param context
   */
  public static void skipToRefundDetailActivity(Context context, String refundCode) {
    // refundCode is a string, forwarded unchanged to RefundDetailActivity.start.
    RefundDetailActivity.start(context, refundCode);
  }

  /**
   * 调课/转班的目标班级详情
   */
  public static void skipToAdjustClassDetail(Context context, long classId, String previousPage) {
    // Same effect as skipToMyClassDetail: both call AdjustClassDetailActivity.start with the same
    // three arguments.
    AdjustClassDetailActivity.start(context, classId, previousPage);
  }

  /**
   * 金币商品兑换结果
   */
  public static void skipToGoldGoodsBuyFinishActivity(Context context, long goodsExchangeId, boolean isFinished) {
    // Forwards the exchange id and the finished flag to GoldGoodsBuyFinishActivity.start.
    GoldGoodsBuyFinishActivity.start(context, goodsExchangeId, isFinished);
  }

  /**
   * 搜索结果界面
   */
  public static void skipToSearchResultActivity(Context context, String keywords) {
    // Keywords go under SearchResultActivity.EXTRA_KEYWORDS; null or empty keywords are passed on
    // without a check.
    Intent intent = new Intent(context, SearchResultActivity.class);
    intent.putExtra(SearchResultActivity.EXTRA_KEYWORDS, keywords);
    if (!(context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }
}
