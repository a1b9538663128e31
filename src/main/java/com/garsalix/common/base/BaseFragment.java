/*
 * Fragment base implementing BaseView. It keeps the attached Activity between onAttach and
 * onDetach, manages an optional in-page error/loading view and a lazily created progress dialog,
 * and forwards toasts to ToastManager. Every page-state method is a no-op until addErrorView or
 * attachErrorView has set mErrorView. Tapping refresh on that view switches it to Loading and then
 * calls onErrorRetry, which subclasses override to reload.
 */
package com.garsalix.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garsalix.R;
import com.garsalix.common.base.error.BaseErrorView;
import com.garsalix.common.base.error.DefaultErrorView;
import com.garsalix.common.util.ToastManager;
import com.garsalix.common.view.customedialog.DialogUtils;

public class BaseFragment<IBasePresenter> extends Fragment implements BaseView<IBasePresenter> {
    /**
     * Set in onAttach and cleared in onDetach, so getAttachedActivity returns null outside that
     * window.
     */
    protected Activity mAttachedActivity;

    protected BaseErrorView mErrorView;
    /**
     * Last state handed to the error view; written only by setErrorState and the three-argument
     * showErrorState.
     */
    protected BaseErrorView.ErrorType mEnumErrorState;

    /**
     * Created on the first showDialogLoading and reused afterwards; dismissed and dropped in
     * onDestroy.
     */
    private Dialog mProgressDialog;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAttachedActivity = activity;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so a dialog still showing at teardown is not left on
        // the Activity window.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mAttachedActivity = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected Activity getAttachedActivity() {
        return mAttachedActivity;
    }

    /**
     * Always false here and not read anywhere in this class; subclasses may override it.
     */
    public boolean isPageStateEnabled() {
        return false;
    }

    /**
     * Runs after a refresh tap has already switched the error view to Loading; empty by default.
     */
    protected void onErrorRetry() {

    }

    public void setErrorLayoutParams(ViewGroup.LayoutParams params) {
        if (mErrorView != null) {
            mErrorView.setLayoutParams(params);
        }
    }

    /**
     * Passing null params makes attachErrorView build layout params from the parent's type.
     */
    public void addErrorView(ViewGroup parent) {
        attachErrorView(parent, null);
    }

    /**
     * Factory used by attachErrorView; override it to supply another BaseErrorView subclass.
     */
    protected void createErrorView(Context context){
        mErrorView = new DefaultErrorView(context);
    }

    /**
     * Each call creates a new view and points mErrorView at it; an earlier view stays wherever it
     * was added.
     */
    protected void attachErrorView(ViewGroup parent, ViewGroup.LayoutParams params) {
        createErrorView(parent.getContext());
        mErrorView.setErrorListener(new BaseErrorView.ErrorRefreshListener() {
            @Override
            public void OnErrorRefresh() {
                setErrorState(BaseErrorView.ErrorType.Loading);
                onErrorRetry();
            }
        });
        // Match-parent params with the getErrorTopMargin top margin are built for LinearLayout,
        // RelativeLayout and FrameLayout parents; for any other parent type nothing is added,
        // though mErrorView is still set.
        if (params == null) {
            if (parent instanceof LinearLayout) {
                LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                par.gravity = Gravity.CENTER;
                par.topMargin = getErrorTopMargin();
                // Inserted at index 1, so the LinearLayout must already hold a child or addView
                // throws; with children [A, B] the order becomes [A, error, B].
                parent.addView(mErrorView, 1, par);
            } else if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                par.topMargin = getErrorTopMargin();
                parent.addView(mErrorView, par);
            } else if (parent instanceof FrameLayout) {
                FrameLayout.LayoutParams par = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                par.topMargin = getErrorTopMargin();
                parent.addView(mErrorView, par);
            }
        } else {
            parent.addView(mErrorView, params);
        }
    }

    /**
     * Reads R.dimen.x0; override to give the error view a different top offset.
     */
    protected int getErrorTopMargin() {
        return getResources().getDimensionPixelSize(R.dimen.x0);
    }

    /**
     * Records the state, makes the view visible and lets setErrorType render it; ignored when no
     * error view exists.
     */
    public void setErrorState(BaseErrorView.ErrorType status) {
        if (mErrorView != null) {
            mEnumErrorState = status;
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setErrorType(mEnumErrorState);
        }
    }

    public void showErrorState(BaseErrorView.ErrorType status) {
        setErrorState(status);
    }

    /**
     * The empty image and text resources are applied first so the view already has them when
     * setErrorType runs.
     */
    public void showErrorState(BaseErrorView.ErrorType status, int empty, int str) {
        setEmptyData(empty, str);
        if (mErrorView != null) {
            mEnumErrorState = status;
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setErrorType(mEnumErrorState);
        }
    }


    public void hideErrorView() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    protected void setEmptyData(int emptyImageResId, int emptyDataResId) {
        if (mErrorView != null) {
            mErrorView.setEmptyDataImageResId(emptyImageResId);
            mErrorView.setEmptyDataResId(emptyDataResId);
        }
    }

    protected void hideKeyboard() {
        // Must be called while attached, since getAttachedActivity is null otherwise; if the
        // window has no decor view yet, nothing is hidden.
        View v = getAttachedActivity().getWindow().peekDecorView();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getAttachedActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

    }


    @Override
    public void showPageLoading() {
        if (mErrorView != null) {
            setErrorState(BaseErrorView.ErrorType.Loading);
        }
    }

    @Override
    public void showPageError(BaseErrorView.ErrorType type) {
        if (mErrorView != null) {
            setErrorState(type);
        }
    }

    @Override
    public void hidePageStateView() {
        if (mErrorView != null) {
            hideErrorView();
        }
    }

    @Override
    public void showDialogLoading() {
        // Built once with a fixed loading text; later calls only show the same dialog again.
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtils.dialogProgress(getContext(), "加载中...", false, false);
        }
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideDialogLoading() {
        // Only dismisses; the dialog object is kept for reuse until onDestroy.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg, ToastManager.TOAST_TYPE toastType) {
        // getContext() is null when the fragment is not attached to an Activity.
        ToastManager.getInstance().showToastCenter(getContext(), msg, toastType);
    }

    @Override
    public void showToast(int msgId, ToastManager.TOAST_TYPE toastType) {
        ToastManager.getInstance().showToastCenter(getContext(), msgId, toastType);
    }
}
