/*
 * Builds the top summary of a class detail page: title, prices, status label, tag labels, schedule
 * lines, phone, address and teacher. Callers fill it through chained setters that each return
 * this. The setters for optional rows hide their row when given empty input. setTeacher and
 * setAddress store the teacher id and the coordinates, which are read only when a click arrives
 * and passed to the callbacks registered with setTeacherClickListener and setAddressClickListener.
 * A missing callback makes the click do nothing.
 */
package com.garsalix.better.weiget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsalix.AppResourceIds;
import com.garsalix.R;
import com.garsalix.bean.my.CourseType;
import com.garsalix.common.view.custom.CommonCourseLabel;
import com.garsalix.common.view.customedialog.CustomDialog;
import com.garsalix.common.view.customedialog.DialogUtils;
import com.garsalix.common.view.title.NewCourseItemTitle;

import java.math.BigDecimal;
import java.util.List;

/**
 * 课程详情顶部信息布局
 */
public class ClassDetailSummaryView extends FrameLayout implements View.OnClickListener {
  private LinearLayout summaryContainer;
  private TextView realPriceTv;
  private TextView originPriceTv;

  private TextView insertTv;

  private NewCourseItemTitle titleView;

  private ClassSummaryLineView durationLine;
  private ClassSummaryLineView dateLine;
  private ClassSummaryLineView anyTimeLine;
  private ClassSummaryLineView validityLine;
  private ClassSummaryLineView phoneLine;
  private ClassSummaryLineView addressLine;
  private ImageView teacherAvatar;
  private TextView teacherName;

  private CommonCourseLabel courseLabel;
  /**
   * Called with teacherId when the avatar or name is tapped; while it is null, taps are ignored.
   */
  private ValueCallback2<Long> teacherClickListener;
  private ValueCallback2<Double[]> addressClickListener;
  /**
   * Read from XML attributes only; left at 0 when the view is built in code.
   */
  private float labelWidth;
  private float labelHeight;
  private float labelSpacing;
  private float labelPadding;

  /**
   * Stored by setTeacher and setAddress for later use in onClick.
   */
  private long teacherId;
  private double addressLat;
  private double addressLng;

  public ClassDetailSummaryView(@NonNull Context context) {
    super(context);
    initView();
  }

  public ClassDetailSummaryView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // Only this constructor reads attributes, so the code-only constructor keeps all label sizes
    // at 0.
    readAttributes(attrs);
    initView();
  }

  private void readAttributes(AttributeSet attrs) {
    // Reads indexes 1 to 4 of the ClassDetailSummaryView styleable; any attribute not set in XML
    // yields 0. The TypedArray is recycled once read.
    TypedArray ta = getContext().obtainStyledAttributes(attrs, AppResourceIds.Styleables.ClassDetailSummaryView);
    labelWidth = ta.getDimension(2, 0);
    labelHeight = ta.getDimension(4, 0);
    labelSpacing = ta.getDimension(3, 0);
    labelPadding = ta.getDimension(1, 0);
    ta.recycle();
  }

  private void initView() {
    View view = View.inflate(getContext(), R.layout.view_class_detail_summary, this);
    summaryContainer = view.findViewById(R.id.ll_class_summary_container);
    realPriceTv = view.findViewById(R.id.tv_class_price_real);
    originPriceTv = view.findViewById(R.id.tv_class_price_origin);
    insertTv = view.findViewById(R.id.tv_class_insert);
    titleView = view.findViewById(R.id.tv_class_title);
    durationLine = view.findViewById(R.id.ll_class_duration_container);
    dateLine = view.findViewById(R.id.ll_class_date_container);
    anyTimeLine = view.findViewById(R.id.any_time_look);
    validityLine = view.findViewById(R.id.validity_period);
    phoneLine = view.findViewById(R.id.ll_class_phone_container);
    addressLine = view.findViewById(R.id.ll_class_address_container);
    teacherAvatar = view.findViewById(R.id.iv_class_teacher_avatar);
    teacherName = view.findViewById(R.id.tv_class_teacher_name);
    courseLabel = view.findViewById(R.id.common_course_label);

    // The phone row gets its own listener in setPhone, so only these three views route to onClick.
    teacherAvatar.setOnClickListener(this);
    teacherName.setOnClickListener(this);
    addressLine.setOnClickListener(this);
    // Optional parts start hidden. setPhone(null) and setAddress(null, 0, 0) hide those rows and
    // zero the coordinates until real data arrives.
    originPriceTv.setVisibility(GONE);
    insertTv.setVisibility(GONE);
    setPhone(null);
    setAddress(null, 0.0, 0.0);
  }

  public ClassDetailSummaryView setCourse(CourseType courseType, String courseName) {
    titleView.setData(courseType, courseName);
    return this;
  }

  public ClassDetailSummaryView setDuration(String start, String end) {
    // Hidden only when both ends are empty. One empty end still shows; for example, "09:00" and ""
    // give "09:00-".
    if (TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
      durationLine.setVisibility(GONE);
    } else {
      durationLine.setVisibility(VISIBLE);
      String text = String.format("%s-%s", start, end);
      durationLine.setText(text);
    }
    return this;
  }

  public ClassDetailSummaryView setDate(String days, String start, String end) {
    if (TextUtils.isEmpty(days) && TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
      dateLine.setVisibility(GONE);
    } else {
      dateLine.setVisibility(VISIBLE);
      // Joined with spaces; for example, "Sat", "09:00" and "11:00" give "Sat 09:00 11:00".
      String text = String.format("%s %s %s", days, start, end);
      dateLine.setText(text);
    }
    return this;
  }

  public ClassDetailSummaryView setAnyTime(String time) {
    if (!TextUtils.isEmpty(time)) {
      anyTimeLine.setVisibility(VISIBLE);
      anyTimeLine.setText(time);
    } else {
      anyTimeLine.setVisibility(GONE);
    }
    return this;
  }

  public ClassDetailSummaryView setValidity(String time) {
    if (!TextUtils.isEmpty(time)) {
      validityLine.setVisibility(VISIBLE);
      validityLine.setText(time);
    } else {
      validityLine.setVisibility(GONE);
    }
    return this;
  }

  public ClassDetailSummaryView setPhone(final String phone) {
    if (!TextUtils.isEmpty(phone)) {
      // Shown in a fixed opaque ARGB color that replaces the line's own text color.
      phoneLine.setTextAndColor(phone, 0xFF0082F5);
      phoneLine.setVisibility(VISIBLE);
      // Each call replaces the listener. The final phone is captured, so the dialog and the dialer
      // use the number from this call.
      phoneLine.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          DialogUtils.dialogMessage(getContext(), phone, "取消", "呼叫", new CustomDialog.OnCustomDialogClickListener() {
            @Override public void onCustomDialogClick(CustomDialog.CustomDialogClickType clickType) {
              // Only the right button, labelled 呼叫, opens the dialer. ACTION_DIAL fills in the
              // number and leaves the user to place the call.
              if (clickType.equals(CustomDialog.CustomDialogClickType.RIGHT)) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                getContext().startActivity(intent);
              }
            }
          });
        }
      });
    } else {
      phoneLine.setVisibility(GONE);
    }

    return this;
  }

  public ClassDetailSummaryView setAddress(String address, double latitude, double longitude) {
    // Coordinates are stored even when the address is empty, though the row is then hidden and
    // cannot be tapped.
    this.addressLat = latitude;
    this.addressLng = longitude;
    if (!TextUtils.isEmpty(address)) {
      addressLine.setText(address);
      addressLine.setVisibility(VISIBLE);
    } else {
      addressLine.setVisibility(GONE);
    }
    return this;
  }

  public ClassDetailSummaryView setTeacher(long id, String name, String avatarUrl) {
    // Kept for onClick, which passes it to the teacher callback.
    this.teacherId = id;
    com.hss01248.image.b_2.a(getContext())
      .a(avatarUrl)
      .a(R.drawable.picture_defaultface, true)
      .g(0)
      .a(teacherAvatar);
    teacherName.setText(name);
    return this;
  }

  public ClassDetailSummaryView setTeacherClickListener(ValueCallback2<Long> listener) {
    this.teacherClickListener = listener;
    return this;
  }

  public ClassDetailSummaryView setAddressClickListener(ValueCallback2<Double[]> listener) {
    this.addressClickListener = listener;
    return this;
  }

  public ClassDetailSummaryView addLine(ClassSummaryLineView lineView) {
    // Appended after the lines already in the container.
    summaryContainer.addView(lineView);
    return this;
  }

  public ClassDetailSummaryView setRealPrice(BigDecimal price) {
    // The currency sign is the first character; for example, 199.00 gives "¥199.00". The span over
    // index 0 to 1 draws only that sign at the y24 size, given in pixels.
    String text = "¥" + price;
    SpannableString ss = new SpannableString(text);
    int textSize = (int) getResources().getDimension(R.dimen.y24);
    ss.setSpan(new AbsoluteSizeSpan(textSize, false), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    realPriceTv.setText(ss);
    return this;
  }

  public ClassDetailSummaryView setOriginPrice(BigDecimal price) {
    originPriceTv.setVisibility(VISIBLE);
    // Replaces all paint flags with anti-aliasing plus strike-through.
    originPriceTv.setText(String.format(" ¥%s ", price));
    originPriceTv.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
    return this;
  }

  /**
   * Shares originPriceTv with setOriginPrice, so whichever runs later sets the text.
   */
  public ClassDetailSummaryView setRemaining(int remaining) {
    originPriceTv.setVisibility(VISIBLE);
    String text = String.format("( 仅剩 %s )", remaining);
    // Finds where the number starts so that only its digits are colored. For example, 3 gives "(
    // 仅剩 3 )", start 5 and a span over 5 to 6.
    int start = text.indexOf(String.valueOf(remaining));
    SpannableString ss = new SpannableString(text);
    @ColorInt int color = getResources().getColor(R.color.cl_fffd6250);
    ss.setSpan(new ForegroundColorSpan(color), start, start + String.valueOf(remaining).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    originPriceTv.setText(ss);
    return this;
  }

  public ClassDetailSummaryView setSoldOut() {
    // Uses a different background color resource from the other status labels.
    setInsertLabel("已满班", R.color.cl_ffdadada);
    return this;
  }

  public ClassDetailSummaryView setInsert() {
    setInsertLabel("插班价", R.color.cl_fffd6250);
    return this;
  }

  public ClassDetailSummaryView setInsertText(String text) {
    setInsertLabel(text, R.color.cl_fffd6250);
    return this;
  }

  public ClassDetailSummaryView setContinuing() {
    setInsertLabel("续报中", R.color.cl_fffd6250);
    return this;
  }

  /**
   * Empty text hides the label; otherwise both the text and the background color from bgRes are
   * set.
   */
  private void setInsertLabel(String text, @ColorRes int bgRes) {
    if (!TextUtils.isEmpty(text)) {
      insertTv.setVisibility(VISIBLE);
      insertTv.setText(text);
      insertTv.setBackgroundColor(getResources().getColor(bgRes));
    } else {
      insertTv.setVisibility(GONE);
    }
  }

  public ClassDetailSummaryView setLabels(CourseType courseType, List<String> labels) {
    // Null or empty labels hide the label view.
    if (labels != null && labels.size() > 0) {
      courseLabel.setVisibility(VISIBLE);
      courseLabel.setData(courseType, labels);
    } else {
      courseLabel.setVisibility(GONE);
    }

    return this;
  }

  @Override
  public void onClick(View v) {
    // Avatar and name both report the teacher id. The address row reports latitude and then
    // longitude as a two-element array.
    switch (v.getId()) {
      case R.id.iv_class_teacher_avatar:
      case R.id.tv_class_teacher_name:
        // 任课老师
        if (teacherClickListener != null) {
          teacherClickListener.accept(teacherId);
        }
        break;
      case R.id.ll_class_address_container:
        // 课程地址
        if (addressClickListener != null) {
          addressClickListener.accept(new Double[] { addressLat, addressLng });
        }
    }
  }

  /**
   * Single-method callback used to hand a clicked value back to the page.
   */
  public interface ValueCallback2<T> {
    void accept(T data);
  }
}
