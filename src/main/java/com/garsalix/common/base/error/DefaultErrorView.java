/*
 * Shows one of several page states (loading, empty or error messages, or a custom centered block)
 * by toggling containers inside one inflated layout according to the ErrorType held in inherited
 * fields. Each constructor inflates the layout and caches its views; setErrorType then records the
 * type and updateViewByType reshapes those views. Retry taps on the button, the image, the custom
 * no-network button and, for NoOrder, the whole content area go through one shared listener, which
 * forwards to the inherited refresh listener only for types that allow retrying. Positive custom
 * text and image resource ids replace the defaults for some empty states.
 */
package com.garsalix.common.base.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsalix.R;

/**
 * 我们的默认的错误layout.
 */

public class DefaultErrorView extends BaseErrorView {

  /**
   * All view fields are filled once in initViews and reused by every later state change.
   */
  private ImageView imageView;
  private TextView textView;
  private TextView textPartView;
  private Button button;
  private View loadingContainer;
  private View errorContainer;
  private View contentContainer;
  private View customCenterContainer;
  private View customCenterTextView;
  private View customCenterNoNetworkView;
  private View customCenterRetryButton;

  public DefaultErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    //初始化我们的视图
    initViews(context);
  }

  public DefaultErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);

    //初始化我们的视图
    initViews(context);
  }

  public DefaultErrorView(Context context) {
    super(context);

    //初始化我们的视图
    initViews(context);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }

  /**
   * 初始化我们的视图
   */
  private void initViews(Context context) {
    //inflate我们自己的视图
    LayoutInflater.from(context).inflate(R.layout.view_shared_error_defaulterrorview, this, true);
    contentContainer = findViewById(R.id.errorview_content_container);
    errorContainer = findViewById(R.id.errorview_error_container);
    imageView = (ImageView) findViewById(R.id.errorview_image);
    textView = (TextView) findViewById(R.id.errorview_text);
    textPartView = (TextView) findViewById(R.id.errorview_text_part);
    loadingContainer = findViewById(R.id.errorview_loading_container);
    button = (Button) findViewById(R.id.errorview_button);
    // Both the button and the image trigger a retry, so tapping the picture works as well as
    // tapping the button.
    button.setOnClickListener(retryClickListener);
    imageView.setOnClickListener(retryClickListener);

    //自定义中间容器
    customCenterContainer = findViewById(R.id.errorview_custom_center_container);
    customCenterTextView = findViewById(R.id.errorview_custom_center_text);
    customCenterNoNetworkView = findViewById(R.id.errorview_custom_center_nonetwork);
    customCenterRetryButton = findViewById(R.id.errorview_custom_center_nonetwork_button);
    customCenterRetryButton.setOnClickListener(retryClickListener);
  }

  /**
   * Built in a field initializer, which runs after the superclass constructor returns and before
   * each constructor's call to initViews, so the views receive a non-null listener.
   */
  OnClickListener retryClickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      if (errorRefreshListener != null) {
        // Only these five types forward the tap; other types, such as Loading, NoData, NoClass,
        // Delete, NotFound and CustomCenterNoData, make the tap do nothing.
        if (errorType == ErrorType.Error //加载失败
            || errorType == ErrorType.NetworkNotAvailable //网络错误
            || errorType == ErrorType.NoOrder //无订单
            || errorType == ErrorType.CustomCenterNetworkNotAvailable //无网络
            || errorType == ErrorType.OffShelves) {
          errorRefreshListener.OnErrorRefresh();
        }
      }
    }
  };

  @Override
  public void setErrorType(ErrorType errorType) {
    // The type is stored before the views change, so the retry listener, which reads it at tap
    // time, sees the same state the screen shows; a null type throws NullPointerException at the
    // switch.
    this.errorType = errorType;
    updateViewByType();
  }

  /**
   * 根据设置的类型，设置对应的图标提示和文字
   */
  private void updateViewByType() {
    // Each case sets only the views it names, and every other view keeps what the previous type
    // left. For example, NoClass, OffShelves and Error leave the content click listener as it was,
    // and textPartView is never hidden once shown.
    switch (errorType) {
      // Loading leaves texts and images untouched, so they still hold the previous state's values,
      // and it detaches the content click so taps while loading do nothing.
      case Loading: //加载中
        errorContainer.setVisibility(GONE);
        loadingContainer.setVisibility(VISIBLE);
        contentContainer.setOnClickListener(null);
        customCenterContainer.setVisibility(GONE);
        break;
      case NoData: //没有数据
        loadingContainer.setVisibility(GONE);
        errorContainer.setVisibility(VISIBLE);
        // A resource id of zero or less means no custom value; for example, customTextResId 0
        // shows main_tip_empty.
        textView.setText(customTextResId > 0 ? customTextResId : R.string.main_tip_empty);
        // Without a positive custom secondary id, textPartView keeps its previous text and
        // visibility.
        if (customTextPartResId > 0) {
          textPartView.setText(customTextPartResId);
          textPartView.setVisibility(VISIBLE);
        }
        imageView.setImageResource(customImageResId > 0 ? customImageResId : R.drawable.emptypage_no_homework);
        // INVISIBLE keeps the button's space in the layout, unlike the GONE used for Delete.
        button.setVisibility(INVISIBLE);
        contentContainer.setOnClickListener(null);
        customCenterContainer.setVisibility(GONE);
        break;
      case NoClass: //没有班级
        loadingContainer.setVisibility(GONE);
        errorContainer.setVisibility(VISIBLE);
        textView.setText(R.string.view_shared_errorview_message_nodata);
        imageView.setImageResource(R.drawable.emptypage_no_class);
        button.setVisibility(VISIBLE);
        customCenterContainer.setVisibility(GONE);
        break;
      // The custom center states hide both the loading and the standard error blocks and choose
      // between the text and the no-network view inside the custom container; they leave the
      // content click listener as it was.
      case CustomCenterNoData:
        errorContainer.setVisibility(GONE);
        loadingContainer.setVisibility(GONE);
        customCenterContainer.setVisibility(VISIBLE);
        customCenterNoNetworkView.setVisibility(GONE);
        customCenterTextView.setVisibility(VISIBLE);
        break;
      case CustomCenterNetworkNotAvailable:
        errorContainer.setVisibility(GONE);
        loadingContainer.setVisibility(GONE);
        customCenterContainer.setVisibility(VISIBLE);
        customCenterTextView.setVisibility(GONE);
        customCenterNoNetworkView.setVisibility(VISIBLE);
        break;
      // NoOrder reuses the NoData texts, secondary line and image, but shows a purchase button and
      // makes the whole content container forward taps to the retry listener, which lets NoOrder
      // through.
      case NoOrder: //无订单
        loadingContainer.setVisibility(GONE);
        errorContainer.setVisibility(VISIBLE);
        textView.setText(customTextResId > 0 ? customTextResId : R.string.main_tip_empty);
        if (customTextPartResId > 0) {
          textPartView.setText(customTextPartResId);
          textPartView.setVisibility(VISIBLE);
        }
        imageView.setImageResource(customImageResId > 0 ? customImageResId : R.drawable.emptypage_no_homework);
        // No other case sets the button text, so later states that show the button keep this
        // label.
        button.setText("购买课程");
        button.setVisibility(VISIBLE);
        contentContainer.setOnClickListener(retryClickListener);
        customCenterContainer.setVisibility(GONE);
        break;
      case Delete: //已删除
        errorContainer.setVisibility(VISIBLE);
        loadingContainer.setVisibility(GONE);
        // Delete removes the button's space with GONE and clears the content click, so nothing in
        // this state can retry.
        imageView.setImageResource(R.drawable.coffee_post_deleted);
        textView.setText(R.string.task_deleted_data_tip);
        button.setVisibility(GONE);
        contentContainer.setOnClickListener(null);
        customCenterContainer.setVisibility(GONE);
        break;
      case OffShelves: //已下架
        loadingContainer.setVisibility(GONE);
        errorContainer.setVisibility(VISIBLE);
        textView.setText(R.string.view_shared_errorview_off_shelves);
        imageView.setImageResource(R.drawable.emptypage_no_homework);
        button.setVisibility(VISIBLE);
        customCenterContainer.setVisibility(GONE);
        break;
      case Error: //加载失败
        loadingContainer.setVisibility(GONE);
        errorContainer.setVisibility(VISIBLE);
        textView.setText(R.string.view_shared_errorview_message_error);
        imageView.setImageResource(R.drawable.emptypage_network_anomaly);
        button.setVisibility(VISIBLE);
        customCenterContainer.setVisibility(GONE);
        break;
      case NetworkNotAvailable: //网络错误
        loadingContainer.setVisibility(GONE);
        errorContainer.setVisibility(VISIBLE);
        textView.setText(R.string.view_shared_errorview_message_networknotavailable);
        imageView.setImageResource(R.drawable.emptypage_network_anomaly);
        button.setVisibility(VISIBLE);
        customCenterContainer.setVisibility(GONE);
        break;
      case NotFound: //数据为空
        loadingContainer.setVisibility(GONE);
        errorContainer.setVisibility(VISIBLE);
        // NotFound uses a custom text id when one is set but always shows the default image,
        // unlike NoData.
        textView.setText(customTextResId > 0 ? customTextResId : R.string.view_shared_errorview_message_nodata);
        imageView.setImageResource(R.drawable.emptypage_no_homework);
        button.setVisibility(INVISIBLE);
        contentContainer.setOnClickListener(null);
        customCenterContainer.setVisibility(GONE);
        break;
      // Any other type leaves every view unchanged, although setErrorType has already stored it.
      default:
        break;
    }
  }


}
