package com.garsalix.common.base.error;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Overlay that shows the state of a page instead of its content: loading, empty, failed, no
 * network... A subclass draws each {@link ErrorType}; a tap on "retry" goes to the
 * {@link ErrorRefreshListener}.
 */
public abstract class BaseErrorView extends FrameLayout {

    /** State of the page. */
    public enum ErrorType {
        /** 加载中 */
        Loading,
        /** 没有数据 */
        NoData,
        /** 没有班级 */
        NoClass,
        /** 没有订单 */
        NoOrder,
        /** 已删除 */
        Delete,
        /** 已下架 */
        OffShelves,
        /** 加载失败 */
        Error,
        /** 网络错误 */
        NetworkNotAvailable,
        /** 数据为空 */
        NotFound,
        /** 自定义中间区域：没有数据 */
        CustomCenterNoData,
        /** 自定义中间区域：没有网络 */
        CustomCenterNetworkNotAvailable
    }

    /** Told when the user asks to load the page again. */
    public interface ErrorRefreshListener {
        void OnErrorRefresh();
    }

    /** The same listener under the name some screens use. */
    public interface ErrorListener extends ErrorRefreshListener {
    }

    protected ErrorRefreshListener errorRefreshListener;
    protected ErrorType errorType;
    /** Text and picture of the empty state set by the screen; 0 keeps the view's own. */
    @StringRes
    protected int customTextResId;
    @StringRes
    protected int customTextPartResId;
    @DrawableRes
    protected int customImageResId;

    public BaseErrorView(Context context) {
        super(context);
    }

    public BaseErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setErrorListener(ErrorRefreshListener listener) {
        this.errorRefreshListener = listener;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    /** Shows the state. */
    public abstract void setErrorType(ErrorType errorType);

    public void setEmptyDataResId(@StringRes int textResId) {
        this.customTextResId = textResId;
    }

    public void setEmptyDataPartResId(@StringRes int textResId) {
        this.customTextPartResId = textResId;
    }

    public void setEmptyDataImageResId(@DrawableRes int imageResId) {
        this.customImageResId = imageResId;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
