/*
 * Provides a title bar with a title and configurable left and right buttons, set up once in init
 * from XML attributes and the view_shared_headbar layout. The two type setters switch the
 * containers, icons and side texts between visible and gone for each button mode. Clicks on the
 * left container, the right container and the title go to three listeners. These read the current
 * button type at click time and report a ClickType to a single OnHeadBarClickListener. With no
 * listener set, only a Back button does anything: it finishes the host Activity.
 */
package com.garsalix.common.view.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.AppResourceIds;
import com.garsalix.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonHeadBar extends RelativeLayout {

  /**
   * Left modes, read from attribute index 3 with BACK as the default.
   */
  public static final int LEFT_BUTTON_NONE = 0;
  public static final int LEFT_BUTTON_BACK = 1;
  public static final int LEFT_BUTTON_MENU = 2;
  public static final int LEFT_BUTTON_TEXT = 3;
  public static final int LEFT_BUTTON_CLOSE = 4;

  /**
   * Right modes, read from attribute index 5 with NONE as the default. CUSTOMER_PHONE and
   * CUSTOMER_ADJUST get icons but have no branch in onRightBtnClickListener, so tapping them sends
   * no callback.
   */
  public static final int RIGHT_BUTTON_NONE = 0;
  public static final int RIGHT_BUTTON_SEARCH = 1;
  public static final int RIGHT_BUTTON_SETTING = 2;
  public static final int RIGHT_BUTTON_SHARE = 3;
  public static final int RIGHT_BUTTON_TEXT = 4;
  public static final int RIGHT_BUTTON_CANCEL = 5;
  public static final int RIGHT_BUTTON_CUSTOMER_SERVICE = 6;
  public static final int RIGHT_BUTTON_CUSTOMER_PHONE = 7;
  public static final int RIGHT_BUTTON_CUSTOMER_ADJUST = 8;

  private TextView titleTextView;
  private View rightBtnContainer;
  private View leftBtnContainer;
  private ImageView rightBtn;
  private ImageView leftBtn;
  private ImageView headbaRightBtn2;
  private TextView leftTextView;
  private TextView rightTextView;
  private RelativeLayout headerContainer;
  /**
   * The header background color, from attribute index 0, defaulting to white.
   */
  private int defaultColor;

  /**
   * The click listeners read these at click time, so calling a type setter after init changes the
   * ClickType that later taps report.
   */
  @RightBtnType
  private int leftButtonType, rightButtonType;

  private String title;
  private String leftButtonText;
  private String rightButtonText;
  /**
   * Applied to rightTextView only once, in init.
   */
  private int rightButtonColor;

  /**
   * Once a listener is set, Back no longer finishes the Activity; the listener has to do that
   * itself. A NONE type reports nothing.
   */
  private View.OnClickListener onLeftBtnClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (listener == null) {
        if (leftButtonType == LEFT_BUTTON_BACK && getContext() instanceof Activity) {
          Activity activity = (Activity) getContext();
          activity.finish();
        }
        return;
      }
      if (leftButtonType == LEFT_BUTTON_BACK) {
        listener.onHeadBarClick(ClickType.Back);
      } else if (leftButtonType == LEFT_BUTTON_MENU) {
        listener.onHeadBarClick(ClickType.Menu);
      } else if (leftButtonType == LEFT_BUTTON_TEXT) {
        listener.onHeadBarClick(ClickType.Left);
      } else if (leftButtonType == LEFT_BUTTON_CLOSE) {
        listener.onHeadBarClick(ClickType.Close);
      }
    }
  };

  private View.OnClickListener onRightBtnClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (listener == null) {
        return;
      }
      if (rightButtonType == RIGHT_BUTTON_SEARCH) {
        listener.onHeadBarClick(ClickType.Search);
      } else if (rightButtonType == RIGHT_BUTTON_SETTING) {
        listener.onHeadBarClick(ClickType.Setting);
      } else if (rightButtonType == RIGHT_BUTTON_SHARE) {
        listener.onHeadBarClick(ClickType.Share);
      } else if (rightButtonType == RIGHT_BUTTON_TEXT) {
        listener.onHeadBarClick(ClickType.Right);
      } else if (rightButtonType == RIGHT_BUTTON_CANCEL) {
        listener.onHeadBarClick(ClickType.Cancel);
      } else if (rightButtonType == RIGHT_BUTTON_CUSTOMER_SERVICE) {
        listener.onHeadBarClick(ClickType.CustomerService);
      }
    }
  };

  private View.OnClickListener onTitleViewClickListener = new OnClickListener() {
    // Tapping the title does nothing unless a listener is set.
    @Override
    public void onClick(View v) {
      if (listener == null) {
        return;
      }
      listener.onHeadBarClick(ClickType.TITLE);
    }
  };
  /**
   * Holds only one listener; each set call replaces it, and setting null brings back the default
   * Back handling.
   */
  private OnHeadBarClickListener listener;

  public CommonHeadBar(Context context) {
    super(context);
    // Creating this view without attributes is unsupported: this constructor throws after super.
    // Use the (Context, AttributeSet) constructor, as layout inflation does.
    throw new RuntimeException("Not support yet.");
  }

  public CommonHeadBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public void setTitle(String title) {
    this.title = title;
    titleTextView.setText(this.title);
  }

  /**
   * Each branch touches only the views it names, so earlier state carries over. For example, TEXT
   * followed by MENU keeps the text shown.
   */
  public void setLeftButtonType(@RightBtnType int leftButtonType) {
    this.leftButtonType = leftButtonType;
    // NONE hides only the container; the child views keep their visibility for when a later type
    // shows the container again.
    if (this.leftButtonType == LEFT_BUTTON_NONE) {
      leftBtnContainer.setVisibility(GONE);
    } else if (this.leftButtonType == LEFT_BUTTON_TEXT) {
      leftBtnContainer.setVisibility(VISIBLE);
      leftBtn.setVisibility(GONE);
      leftTextView.setVisibility(VISIBLE);
    } else if (this.leftButtonType == LEFT_BUTTON_CLOSE) {
      // 展示"X"并且设置图标更改
      leftBtnContainer.setVisibility(VISIBLE);
      leftTextView.setVisibility(GONE);
      leftBtn.setVisibility(VISIBLE);
      leftBtn.setImageResource(R.drawable.nav_closed_white_selector);
    } else {
      // This branch covers MENU, BACK and any unlisted value. For MENU the icon is shown with
      // whatever image and text visibility were left before.
      leftBtnContainer.setVisibility(VISIBLE);
      leftBtn.setVisibility(VISIBLE);
      if (this.leftButtonType == LEFT_BUTTON_BACK) {
        // The back text is set but hidden, so only the back icon is shown.
        leftTextView.setText(R.string.back_text);
        leftTextView.setVisibility(GONE);
        leftBtn.setImageResource(R.drawable.nav_back_blue_selector);
      }
    }
  }

  /**
   * As on the left, each branch touches only the views it names. NONE leaves rightBtn and
   * headbaRightBtn2 as they were, but they are hidden with their container.
   */
  public void setRightButtonType(@RightBtnType int rightButtonType) {
    this.rightButtonType = rightButtonType;
    if (this.rightButtonType == RIGHT_BUTTON_NONE) {
      rightBtnContainer.setVisibility(GONE);
      rightTextView.setVisibility(GONE);
    } else if (this.rightButtonType == RIGHT_BUTTON_TEXT) {
      // TEXT leaves rightBtn's visibility unchanged, so after an icon type both the text and the
      // icon show.
      rightBtnContainer.setVisibility(VISIBLE);
      rightTextView.setVisibility(VISIBLE);
    } else if (this.rightButtonType == RIGHT_BUTTON_SHARE) {
      rightBtnContainer.setVisibility(VISIBLE);
      rightTextView.setVisibility(GONE);
      rightBtn.setVisibility(VISIBLE);
      rightBtn.setImageResource(R.drawable.header_share_btn_selector);
    } else if (this.rightButtonType == RIGHT_BUTTON_CUSTOMER_SERVICE) {
      rightBtnContainer.setVisibility(VISIBLE);
      rightTextView.setVisibility(GONE);
      rightBtn.setVisibility(VISIBLE);
      rightBtn.setImageResource(R.drawable.header_customer_service_btn_selector);
    } else if (this.rightButtonType == RIGHT_BUTTON_CUSTOMER_PHONE) {
      rightBtnContainer.setVisibility(VISIBLE);
      rightTextView.setVisibility(GONE);
      rightBtn.setVisibility(VISIBLE);
      rightBtn.setImageResource(R.drawable.icon_help_phone);
    } else if (this.rightButtonType == RIGHT_BUTTON_CUSTOMER_ADJUST) {
      rightBtnContainer.setVisibility(VISIBLE);
      rightTextView.setVisibility(GONE);
      rightBtn.setVisibility(VISIBLE);
      rightBtn.setImageResource(R.drawable.icon_adjus_or_change_course);
    } else {
      // This branch covers SEARCH, SETTING, CANCEL and any unlisted value. SETTING sets no image,
      // so it keeps whatever icon rightBtn last had.
      rightBtnContainer.setVisibility(VISIBLE);
      // 此处应该隐藏rightTextView
      rightTextView.setVisibility(GONE);
      rightBtn.setVisibility(VISIBLE);
      if (this.rightButtonType == RIGHT_BUTTON_SEARCH) {
        rightBtn.setImageResource(R.drawable.nav_search_btn_selector);
      } else if (this.rightButtonType == RIGHT_BUTTON_CANCEL) {
        // Cancel hides the icon. Later icon types make it visible again.
        rightBtn.setVisibility(GONE);
        rightTextView.setVisibility(VISIBLE);
        rightTextView.setText(R.string.cancel_text);
      }
    }
  }

  public void setRightButtonEnable(boolean enable) {
    // A disabled container does not fire onRightBtnClickListener. headbaRightBtn2 is left
    // unchanged.
    rightBtnContainer.setEnabled(enable);
    rightTextView.setEnabled(enable);
    rightBtn.setEnabled(enable);
  }

  public void setOnHeadBarClickListener(OnHeadBarClickListener listener) {
    this.listener = listener;
  }

  private void init(Context context, AttributeSet attrs) {
    // Attributes are read by raw index: 0 background, 1 title, 3 left type, 4 left text, 5 right
    // type, 6 right text color (default #0099ff), 7 right text. Index 2 is not read.
    TypedArray a =
        context.obtainStyledAttributes(attrs, AppResourceIds.Styleables.CommonHeadBar);
    leftButtonType = a.getInt(3, LEFT_BUTTON_BACK);
    rightButtonType = a.getInt(5, RIGHT_BUTTON_NONE);
    title = a.getString(1);
    leftButtonText = a.getString(4);
    rightButtonText = a.getString(7);
    rightButtonColor = a.getColor(6, Color.parseColor("#0099ff"));
    defaultColor = a.getColor(0, Color.parseColor("#ffffff"));
    a.recycle();

    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflating with attachToRoot set to true puts the layout under this view, so the findViewById
    // calls below can find its children.
    inflater.inflate(R.layout.view_shared_headbar, this, true);
    titleTextView = (TextView) findViewById(R.id.headbar_title);
    rightBtnContainer = findViewById(R.id.headbar_right_btn_container);
    leftBtnContainer = findViewById(R.id.headbar_left_btn_container);
    rightBtn = (ImageView) findViewById(R.id.headbar_right_btn);
    leftBtn = (ImageView) findViewById(R.id.headbar_left_btn);
    leftTextView = (TextView) findViewById(R.id.headbar_left_text);
    rightTextView = (TextView) findViewById(R.id.headbar_right_text);
    headerContainer = (RelativeLayout) findViewById(R.id.header_container);
    headbaRightBtn2 = (ImageView) findViewById(R.id.headbar_right_btn2);
    titleTextView.setText(title);
    // The texts are set before the type setters run, so a BACK type replaces any leftButtonText
    // attribute with back_text, while TEXT keeps it.
    leftTextView.setText(leftButtonText);
    rightTextView.setText(rightButtonText);
    rightTextView.setTextColor(rightButtonColor);
    // update display status
    setLeftButtonType(leftButtonType);
    setRightButtonType(rightButtonType);

    // The title and left text always get the fixed color, while the right text keeps
    // rightButtonColor.
    titleTextView.setTextColor(getResources().getColor(R.color.cl_131313));
    leftTextView.setTextColor(getResources().getColor(R.color.cl_131313));
    headerContainer.setBackgroundColor(defaultColor);

    // Listeners go on the containers rather than on the icons, so the whole container area is the
    // touch target.
    leftBtnContainer.setOnClickListener(onLeftBtnClickListener);
    rightBtnContainer.setOnClickListener(onRightBtnClickListener);
    titleTextView.setOnClickListener(onTitleViewClickListener);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    // This clears only the buttons' and side texts' listeners. The title, set up in init, and
    // both containers keep theirs.
    leftBtn.setOnClickListener(null);
    rightBtn.setOnClickListener(null);
    leftTextView.setOnClickListener(null);
    rightTextView.setOnClickListener(null);

    super.onDetachedFromWindow();
  }

  public void setContainerBackground(Drawable drawable) {
    // ICE_CREAM_SANDWICH_MR1 is API 15. setBackground exists from API 16, and older devices use
    // setBackgroundDrawable.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
      headerContainer.setBackground(drawable);
    } else {
      headerContainer.setBackgroundDrawable(drawable);
    }
  }

  public void setContainerBackgroundColor(int color) {
    // Replaces the attribute color applied in init.
    headerContainer.setBackgroundColor(color);
  }

  public TextView getRightTextView() {
    // Text set through this view can be overwritten later; for example, switching to CANCEL
    // replaces it with cancel_text.
    return rightTextView;
  }

  public ImageView getRightButton() {
    return rightBtn;
  }

  public TextView getTitleTextView() {
    return titleTextView;
  }

  public View getRightBtnContainer() {
    return rightBtnContainer;
  }

  public ImageView getHeadBarRightBtn2() {
    // This class attaches no listener to the second icon, so callers add their own through this
    // getter.
    return headbaRightBtn2;
  }

  public void setRightButton2(int res) {
    // Showing the container here also makes the right container area clickable. Those taps still
    // report according to rightButtonType, and a later NONE type hides this icon together with the
    // container.
    rightBtnContainer.setVisibility(VISIBLE);
    headbaRightBtn2.setVisibility(VISIBLE);
    headbaRightBtn2.setImageResource(res);
  }

  /**
   * Receives every bar tap as one ClickType, so a single handler can switch on it.
   */
  public interface OnHeadBarClickListener {

    void onHeadBarClick(ClickType type);
  }

  /**
   * Left and Right come from the TEXT button types, TITLE from the title tap, and the rest from
   * the button type of the same name.
   */
  public enum ClickType {
    Menu,
    Back,
    Search,
    Setting,
    Share,
    Left,
    Right,
    Cancel,
    Close,
    TITLE,
    CustomerService,
  }

  /**
   * Kept in source only and declares no values, so it marks parameters and fields without
   * restricting them.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface RightBtnType {

  }

}
