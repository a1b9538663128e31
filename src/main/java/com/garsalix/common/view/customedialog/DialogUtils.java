/*
 * Builds Android dialogs for many screens and returns them, in two families. The CustomDialog
 * message helpers first return null when the context is a finishing Activity. Otherwise they set
 * title, message, button texts, colours and the click listener, then show the dialog. The plain
 * Dialog helpers inflate a layout and wrap it in a styled Dialog, adjusting window gravity and
 * size; most then show it. Sheet-style pickers route every wired button through one wrapper that
 * calls the caller's listener and then dismisses. Custom content views get their parent dialog
 * through setParentDialog so they can close it. dialogEyeCareNoteView and dialogSignView return
 * unshown dialogs, and the caller must call show().
 */
package com.garsalix.common.view.customedialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.bean.errorbook.WrongTopicTagsBean;
import com.garsalix.bean.home.HomeAdvertiseBean;
import com.garsalix.bean.scheme.EntryItem;
import com.garsalix.common.util.DeviceUtils;
import com.garsalix.common.util.DisplayUtils;
import com.garsalix.common.util.SchemeFactory;
import com.garsalix.common.util.Session;
import com.garsalix.common.util.ViewUtility;
import com.garsalix.common.view.share.CopyPasswordView;
import com.garsalix.common.view.share.ShowPasswordView;
import com.garsalix.main.dialog.CenterContentDialog;
import com.garsalix.my.view.userinfo.AreaSelectWheelView;
import com.garsalix.my.widget.SelectStudentView;
import com.garsalix.order.listener.CancelListener;
import com.garsalix.preference.SharedPrefUtil;
import com.garsalix.threescreen.widget.ClassroomAssessmentView;
import com.garsalix.threescreen.widget.EyeCareNoteView;
import com.garsalix.threescreen.widget.SignView;

/**
 * 自定义Dialog工具类
 */
public class DialogUtils {

    /**
     * 24 * 60 * 60 * 1000 is evaluated in int arithmetic and then widened to long; the result,
     * 86,400,000 milliseconds, fits well below Integer.MAX_VALUE, so nothing overflows.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;

    /**
     * Builds the eye-care note dialog without showing it, so the caller decides when to call
     * show(). The listener is attached to the inflated EyeCareNoteView before the Dialog exists.
     * The view gets its parent dialog only at the end, after the content is set.
     */
    public static Dialog dialogEyeCareNoteView(Context context, final EyeCareNoteView.EyeCareListener listener) {
        Dialog dlg;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflating with a null root means the XML root's own layout_ attributes are not applied,
        // so the width has to be forced in code on the next lines.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_eyecare_note_view, null);
        EyeCareNoteView container = (EyeCareNoteView) layout.findViewById(R.id.dialog_eyecare_note_view);
        container.setListener(listener);

        // A minimum width of 10000 px is far beyond any screen, so the layout is measured as wide
        // as the dialog window allows.
        layout.setMinimumWidth(10000);
        dlg = new Dialog(context, R.style.DataSheet);

        // The window attributes object is edited in place and then pushed back through
        // onWindowAttributesChanged. Setting fields alone does not reach the window until that
        // call.
        android.view.WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.CENTER;
        lp.width = Gravity.CENTER; // 宽度

        dlg.onWindowAttributesChanged(lp);
        // With outside-touch cancel off, the dialog can still be closed by the back key or by
        // EyeCareNoteView through the parent dialog it receives below.
        dlg.setCanceledOnTouchOutside(false);
        dlg.setContentView(layout);
        // setParentDialog runs after setContentView, so the view is already inside the dialog when
        // it learns which dialog to close.
        container.setParentDialog(dlg);
        return dlg;
    }

    /**
     * 动态显一个简单的dialog
     *
     * @param context                  context
     * @param message                  message
     * @param leftName                 leftName
     * @param clickListener            clickListener
     * @param isTouchOutSideAndCancleAble 是否可用点击对话框外取消掉对话框
     * @return 对话框对象
     */
    public static CustomDialog dialogMessage(final Context context, String message, String leftName,
                                             final boolean isTouchOutSideAndCancleAble, CustomDialog.OnCustomDialogClickListener clickListener) {
        // A dialog shown on an Activity that is finishing can fail when its window is added, so
        // the helper returns null instead; callers must handle null. A null context passes this
        // check and reaches the CustomDialog constructor.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        // One flag drives both settings: false blocks the back key and outside taps, which leaves
        // the button as the only way out; true allows both.
        dialog.setCancelable(isTouchOutSideAndCancleAble);
        dialog.setCanceledOnTouchOutside(isTouchOutSideAndCancleAble);
        dialog.setMessage(message);
        dialog.setLeftButtonText(leftName);
        // Hiding the right button turns CustomDialog into a single-button notice; the listener
        // still receives the left-button click.
        dialog.setRightButtonGone(true);
        dialog.setClickListener(clickListener);
        // The dialog is shown before it is returned, so callers get a visible dialog and only need
        // to keep the reference to dismiss it.
        dialog.show();
        return dialog;
    }

    /**
     * Same single-button flow as the String overload, except the left button text is a Spannable,
     * so styled button text reaches setLeftButtonText unchanged.
     */
    public static CustomDialog dialogMessage(final Context context, String message, Spannable leftName,
                                             final boolean isTouchOutSideAndCancleAble, CustomDialog.OnCustomDialogClickListener clickListener) {
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        dialog.setCancelable(isTouchOutSideAndCancleAble);
        dialog.setCanceledOnTouchOutside(isTouchOutSideAndCancleAble);
        dialog.setMessage(message);
        dialog.setLeftButtonText(leftName);
        dialog.setRightButtonGone(true);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Single-button variant that also applies leftColorId to the left button through
     * setLeftButtonTextColor after the text is set.
     */
    public static CustomDialog dialogMessage(final Context context, String message,
                                             String leftName, int leftColorId, final boolean isTouchOutSideAndCancleAble,
                                             CustomDialog.OnCustomDialogClickListener clickListener) {
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        dialog.setCancelable(isTouchOutSideAndCancleAble);
        dialog.setCanceledOnTouchOutside(isTouchOutSideAndCancleAble);
        dialog.setMessage(message);
        dialog.setLeftButtonText(leftName);
        dialog.setLeftButtonTextColor(leftColorId);
        dialog.setRightButtonGone(true);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * 动态显一个简单的dialog
     *
     * @param context                  context
     * @param title                    标题
     * @param message                  message
     * @param leftName                 leftName
     * @param clickListener            clickListener
     * @return 对话框对象
     */
    public static CustomDialog dialogTitleMessage(final Context context, String title, String message, String leftName, CustomDialog.OnCustomDialogClickListener clickListener) {
        // Single-button dialog with a title. Cancel behaviour is not touched here, so it stays as
        // CustomDialog and its style set it.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setLeftButtonText(leftName);
        dialog.setRightButtonGone(true);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Titled single-button variant whose left text is a Spannable; the rest of the flow matches
     * the String version.
     */
    public static CustomDialog dialogTitleMessage(final Context context, String title, String message, Spannable leftName, CustomDialog.OnCustomDialogClickListener clickListener) {
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setLeftButtonText(leftName);
        dialog.setRightButtonGone(true);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * 动态显一个带两个按钮的dialog
     *
     * @param context                  context
     * @param message                  message
     * @param leftName                 leftName
     * @param rightName                rightName
     * @param clickListener            clickListener
     * @return 对话框对象
     */
    public static CustomDialog dialogMessage(final Context context, String message, String leftName, String rightName, CustomDialog.OnCustomDialogClickListener clickListener) {
        // Two-button dialog: both button texts are set and the right button stays visible. The
        // listener gets both clicks and tells them apart through the click type CustomDialog
        // passes.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        dialog.setMessage(message);
        dialog.setLeftButtonText(leftName);
        dialog.setRightButtonText(rightName);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Two-button variant whose message is a Spannable, so spans in the message reach setMessage
     * unchanged.
     */
    public static CustomDialog dialogMessage(final Context context, Spannable message, String leftName, String rightName, CustomDialog.OnCustomDialogClickListener clickListener) {
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        dialog.setMessage(message);
        dialog.setLeftButtonText(leftName);
        dialog.setRightButtonText(rightName);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Two-button dialog with fixed colours: the left button uses R.color.cl_0082fe and the right
     * button R.color.cl_999999, both passed as colour resource ids.
     */
    public static CustomDialog dialogAddressMessage(final Context context, String message, String leftName, String rightName, CustomDialog.OnCustomDialogClickListener clickListener) {
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        dialog.setMessage(message);
        dialog.setLeftButtonText(leftName);
        dialog.setLeftButtonTextColor(R.color.cl_0082fe);
        dialog.setRightButtonText(rightName);
        dialog.setRightButtonTextColorId(R.color.cl_999999);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * 动态显一个带两个按钮的dialog
     *
     * @param context                  context
     * @param message                  message
     * @param leftName                 leftName
     * @param rightName                rightName
     * @param clickListener            clickListener
     * @return 对话框对象
     */
    public static CustomDialog dialogSpannableMessage(final Context context, SpannableString message, String leftName, String rightName, CustomDialog.OnCustomDialogClickListener clickListener) {
        // Two-button dialog whose message goes through setSpannableStringMessage instead of
        // setMessage; the message is set last, after the buttons and listener.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        dialog.setLeftButtonText(leftName);
        dialog.setRightButtonText(rightName);
        dialog.setClickListener(clickListener);
        dialog.setSpannableStringMessage(message);
        dialog.show();
        return dialog;
    }

    /**
     * 动态显一个带两个按钮的dialog
     *
     * @param context         context
     * @param message         message
     * @param leftName        leftName
     * @param rightName       rightName
     * @param clickListener   clickListener
     * @param gravity 居左：Gravity.LEFT or CENTER居中：Gravity.CENTER
     * @return 对话框对象
     */
    public static CustomDialog dialogMessage(final Context context, String message,
                                             int gravity, String leftName, @ColorRes int leftColorId, String rightName,
                                             @ColorRes int rightColorId,
                                             CustomDialog.OnCustomDialogClickListener clickListener) {
        // Two-button dialog with per-button colour resources and a message alignment. The gravity
        // parameter takes Gravity.LEFT or Gravity.CENTER per the javadoc above.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        dialog.setLeftButtonText(leftName);
        dialog.setLeftButtonTextColor(leftColorId);
        dialog.setRightButtonText(rightName);
        dialog.setRightButtonTextColorId(rightColorId);
        dialog.setClickListener(clickListener);
        // The text passed as message is set through setMessage, and setMessageGravity is
        // applied with gravity.
        dialog.setMessage(message);
        // Gravity is applied after the text, so the alignment acts on the message that was just
        // set.
        dialog.setMessageGravity(gravity);
        dialog.show();
        return dialog;
    }

    /**
     * 动态显一个简单的dialog
     *
     * @param context                  context
     * @param title                    标题
     * @param message                  message
     * @param leftName                 leftName
     * @param rightName                rightName
     * @param clickListener            clickListener
     * @return 对话框对象
     */
    public static CustomDialog dialogTitleMessage(final Context context, String title, String message, String leftName, String rightName, CustomDialog.OnCustomDialogClickListener clickListener) {
        // Titled two-button dialog; like the untitled version it does not change cancel behaviour.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setLeftButtonText(leftName);
        dialog.setRightButtonText(rightName);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * 动态显一个简单的dialog
     *
     * @param context                  context
     * @param title                    标题
     * @param message                  message
     * @param leftName                 leftName
     * @param rightName                rightName
     * @param clickListener            clickListener
     * @return 对话框对象
     */
    public static CustomDialog dialogTitleMessage(final Context context, String title, String message, String attactedMsg, String leftName, String rightName, CustomDialog.OnCustomDialogClickListener clickListener) {
        // Titled two-button dialog with an extra line, attactedMsg, passed to setAttachedMsg
        // between the message and the buttons.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setAttachedMsg(attactedMsg);
        dialog.setLeftButtonText(leftName);
        dialog.setRightButtonText(rightName);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * 显示一个动态的通知对话框
     *
     * @param title                    标题
     * @param message                  信息提示
     * @param isTouchOutSideAndCancleAble 是否可以点击外部取消该对话框
     * @return 对话框对象
     */
    public static ProgressDialog dialogProgress(final Context context, String title, String message, boolean isTouchOutSideAndCancleAble, boolean show) {
        // Builds a platform ProgressDialog with a spinner. When show is false the dialog is
        // returned unshown, so the caller can adjust it before showing it.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        ProgressDialog pd = new ProgressDialog(context);// 创建对象
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条
        pd.setTitle(title);// 或者设置对话框标题
        pd.setMessage(message);// 或者直接设置消息提示
        // The indeterminate flag is set to false here. With STYLE_SPINNER the spinner is drawn by
        // the style, not by a progress value.
        pd.setIndeterminate(false);//设置进度是否明确
        pd.setCancelable(isTouchOutSideAndCancleAble);
        // Only the back key is governed by the flag here; outside-touch cancel is left at the
        // dialog's default.
        if (show) {
	        pd.show();
        }

        return pd;
    }

    /**
     * Custom progress dialog: inflates the progress layout, sets the optional message and wraps
     * the layout in an R.style.Dialog Dialog. With show false the caller must call show().
     */
    public static Dialog dialogProgress(final Context context, String message, boolean isTouchOutSideAndCancleAble, boolean show) {
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }

        // 创建对象
        final LinearLayout pd = (LinearLayout) ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.dialog_progress_view, null);
        TextView tv = (TextView) pd.findViewById(R.id.dialog_progress_textview);
        // For a null or empty message the layout's own TextView text is kept, because setText is
        // skipped.
        if (!TextUtils.isEmpty(message)) {
            tv.setText(message);
        }

        // One flag controls both back-key and outside-touch cancel, unlike the ProgressDialog
        // overload, which sets only setCancelable.
        Dialog dlg = new Dialog(context, R.style.Dialog);
        dlg.setCancelable(isTouchOutSideAndCancleAble);
        dlg.setCanceledOnTouchOutside(isTouchOutSideAndCancleAble);
        // MATCH_PARENT layout params make the inflated layout fill the dialog's content area,
        // because the null-root inflate dropped the XML root's own params.
        dlg.setContentView(pd, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if(show)
        {
            dlg.show();
        }

        return dlg;
    }

    /**
     * Callback that reports the picked row as an ItemType value.
     */
    public interface OnItemClickListener {
        public void onItemClick(ItemType type);
    }

    /**
     * Row identifiers for list-style pickers. CANCEL_ITEM also serves as the fallback for unknown
     * positions.
     */
    public enum ItemType {
        FIRST_ITEM, SECOND_ITEM, THIRD_ITEM, FOURTH_ITEM, CANCEL_ITEM;
        /**
         * Overloads the enum's built-in valueOf(String) with a position lookup: 0 to 3 map to
         * FIRST_ITEM through FOURTH_ITEM in order.
         */
        public static ItemType valueOf(int id) {
            if (id == 0) {
                return FIRST_ITEM;
            } else if (id == 1) {
                return SECOND_ITEM;
            } else if (id == 2) {
                return THIRD_ITEM;
            } else if (id == 3) {
                return FOURTH_ITEM;
            }
            // Any other number, negative or 4 and above, falls through to CANCEL_ITEM. For example
            // valueOf(7) returns CANCEL_ITEM.
            return CANCEL_ITEM;
        }
    }

    /**
     * Bottom sheet with two labelled options: firstString goes on the share button and
     * secondString on the first selector button. Cancel and the first selector button use one
     * wrapper listener; the caller tells them apart by the clicked view's id.
     */
    public static Dialog dialogPublishCustomSelectView(final Context context, String firstString, String secondString, final View.OnClickListener clickListener) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_custom_logout_dialog_selectview, null);
        View customView = layout.findViewById(R.id.view_custom_selector_container);

        layout.setMinimumWidth(10000);

        final Dialog dlg = new Dialog(context, R.style.DataSheet);


        // The caller's listener runs before the dismiss, so it can still read dialog state;
        // clickListener must not be null, and it is dereferenced only when a wired button is
        // tapped.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
                if (dlg.isShowing()) {
                    dlg.dismiss();
                }
            }
        };

        // The share button and its divider are forced visible here; the Activity overload below
        // hides them for the photo picker.
        Button view = (Button) customView.findViewById(R.id.view_custom_selector_share);
        view.setText(firstString);
        view.setVisibility(View.VISIBLE);
        customView.findViewById(R.id.view_custom_selector_share_line).setVisibility(View.VISIBLE);

        customView.findViewById(R.id.view_custom_selector_cancle).setOnClickListener(listener);
        customView.findViewById(R.id.view_custom_selector_first).setOnClickListener(listener);
        Button btn = (Button) customView.findViewById(R.id.view_custom_selector_first);
        btn.setText(secondString);
        btn.setOnClickListener(listener);

        // Bottom gravity anchors the sheet to the lower edge of the screen; the x/y offsets are
        // written with it before the attributes are pushed back.
        android.view.WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        lp.width = Gravity.BOTTOM; // 宽度

        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        return dlg;
    }

    /**
     * 地区选择弹窗
     */
    public static Dialog dialogAreaWheelView(final Context context, AreaSelectWheelView.OnAreaSelectListener listener, long birthday) {
        // Area picker sheet: the wheel view gets the initial value from birthday and the selection
        // listener before the dialog is built. The dialog is shown before setParentDialog, so the
        // view learns its dialog only once it is visible.
        final Dialog dlg = new Dialog(context, R.style.DataSheet);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_dialog_area_wheel_view, null);
        AreaSelectWheelView wheelView = (AreaSelectWheelView) layout.findViewById(R.id.dialog_costomer_data_wheel_view);
        // setDate runs before setWheelListener, so an update fired while setting the initial value
        // reaches no listener.
        wheelView.setDate(birthday);
        wheelView.setWheelListener(listener);

        layout.setMinimumWidth(10000);
        android.view.WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        lp.width = Gravity.BOTTOM; // 宽度

        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();
        // Passing the dialog lets the wheel view close the sheet itself after a selection.
        wheelView.setParentDialog(dlg);
        return dlg;
    }

    /**
     * Photo source picker: the share row is hidden, the first button becomes the capture option
     * with a top-rounded background, and the second becomes the album option. Cancel, capture and
     * album use the forwarding-and-dismissing wrapper.
     */
    public static Dialog dialogPublishCustomSelectView(final Activity activity, final View.OnClickListener clickListener) {
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_custom_selectview, null);
        View customView = layout.findViewById(R.id.view_custom_selector_container);

        layout.setMinimumWidth(10000);

        final Dialog dlg = new Dialog(activity, R.style.DataSheet);


        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
                if (dlg.isShowing()) {
                    dlg.dismiss();
                }
            }
        };

        // Hiding both the share button and its divider line keeps the sheet from showing an empty
        // row and a stray separator.
        Button view = (Button) customView.findViewById(R.id.view_custom_selector_share);
        view.setVisibility(View.GONE);
        customView.findViewById(R.id.view_custom_selector_share_line).setVisibility(View.GONE);

        customView.findViewById(R.id.view_custom_selector_cancle).setOnClickListener(listener);
        // The first selector is now the top visible row, so it takes the top_white_selector
        // background that the hidden share button would otherwise supply.
        Button btnCameraCapture = (Button) customView.findViewById(R.id.view_custom_selector_first);
        btnCameraCapture.setOnClickListener(listener);
        btnCameraCapture.setText(R.string.text_capture);
        btnCameraCapture.setBackgroundResource(R.drawable.top_white_selector);
        Button btnAlbum = (Button) customView.findViewById(R.id.view_custom_selector_second);
        btnAlbum.setText(R.string.text_picture);
        btnAlbum.setOnClickListener(listener);

        android.view.WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        lp.width = Gravity.BOTTOM; // 宽度

        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();

        return dlg;
    }

    /**
     * 动态显一个简单的dialog
     *
     * @param context                  context
     * @param message                  message
     * @param isTouchOutSideAndCancleAble 是否可用点击对话框外取消掉对话框
     * @return 对话框对象
     */
    public static Dialog appUpdateDialog(final Context context, String message,
                                         final boolean isTouchOutSideAndCancleAble, final CustomDialog.OnCustomDialogClickListener onClickListener) {

        // Update prompt centred on screen. isTouchOutSideAndCancleAble false gives a forced
        // update: no back key, no outside tap, and the close icon is hidden. The update button
        // reports LEFT without dismissing, so the caller must dismiss or the dialog stays.
        View view = LayoutInflater.from(context).inflate(R.layout.view_app_update_layout, null, false);
        final Dialog dialog = new Dialog(context, R.style.DataSheet);

        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(lp);

        // The outside-touch setting here is overwritten a few lines below by the flag, so the flag
        // decides the final behaviour.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);

        //是否强制更新
        dialog.setCancelable(isTouchOutSideAndCancleAble);
        dialog.setCanceledOnTouchOutside(isTouchOutSideAndCancleAble);

        TextView content = (TextView) view.findViewById(R.id.tvUpdateContent);

        TextView update = (TextView) view.findViewById(R.id.tvBtnUpdate);
        // Tapping update reports CustomDialogClickType.LEFT and leaves the dialog open; a null
        // listener makes the tap do nothing.
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onClickListener) {
                    onClickListener.onCustomDialogClick(CustomDialog.CustomDialogClickType.LEFT);
                }
            }
        });

        // A null or empty message becomes an empty string, so the content view never keeps the
        // layout's own text.
        if (!TextUtils.isEmpty(message)) {
            content.setText(message);
        } else {
            content.setText("");
        }


        ImageView cancel = (ImageView) view.findViewById(R.id.imageClose);
        // The close icon appears only when cancelling is allowed, which keeps a forced update from
        // offering a way out.
        if (isTouchOutSideAndCancleAble) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }
        // Close dismisses first and then reports CustomDialogClickType.RIGHT, so the listener runs
        // with the dialog already gone.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (null != onClickListener) {
                    onClickListener.onCustomDialogClick(CustomDialog.CustomDialogClickType.RIGHT);
                }
            }
        });

        dialog.show();
        return dialog;


    }

    /**
     * 显示地图选择窗口
     */
    public static Dialog showMapSelectView(final Context context, boolean isBaiduMap, boolean isGaoDeMap, final View.OnClickListener clickListener) {
        // Map app chooser sheet. Each map button is visible only when its flag is true; with both
        // false only the cancel row is left. Map and cancel clicks go through the wrapper that
        // forwards and then dismisses.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_dialog_map_select, null);
        View customView = layout.findViewById(R.id.mapLL);

        layout.setMinimumWidth(10000);

        final Dialog dlg = new Dialog(context, R.style.DataSheet);


        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
                if (dlg.isShowing()) {
                    dlg.dismiss();
                }
            }
        };

        Button baiduBT = (Button) customView.findViewById(R.id.baiduBT);
        Button gaodeBT = (Button) customView.findViewById(R.id.gaodeBT);
        baiduBT.setOnClickListener(listener);
        gaodeBT.setOnClickListener(listener);
        baiduBT.setBackgroundResource(R.drawable.top_white_selector);
        gaodeBT.setBackgroundResource(R.drawable.top_white_selector);
        customView.findViewById(R.id.cancleBT).setOnClickListener(listener);
        if (isBaiduMap) {
            baiduBT.setVisibility(View.VISIBLE);
        } else {
            baiduBT.setVisibility(View.GONE);
        }
        if (isGaoDeMap) {
            gaodeBT.setVisibility(View.VISIBLE);
        } else {
            gaodeBT.setVisibility(View.GONE);
        }

        android.view.WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        lp.width = Gravity.BOTTOM; // 宽度

        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();

        return dlg;
    }

    /**
     * Face photo source picker: same rows as the photo picker, but the capture, album and cancel
     * text is coloured cl_007aff and the second button shows the album text for face shooting.
     * Cancel clicks are caught on view_custom_selector_cancle; tvCancel only gets its colour.
     */
    public static Dialog dialogFaceRecordSelectView(final Activity activity, final View.OnClickListener clickListener) {
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_custom_selectview, null);
        View customView = layout.findViewById(R.id.view_custom_selector_container);

        layout.setMinimumWidth(10000);

        final Dialog dlg = new Dialog(activity, R.style.DataSheet);


        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
                if (dlg.isShowing()) {
                    dlg.dismiss();
                }
            }
        };

        Button view = (Button) customView.findViewById(R.id.view_custom_selector_share);
        view.setVisibility(View.GONE);
        customView.findViewById(R.id.view_custom_selector_share_line).setVisibility(View.GONE);

        customView.findViewById(R.id.view_custom_selector_cancle).setOnClickListener(listener);
        Button btnCameraCapture = (Button) customView.findViewById(R.id.view_custom_selector_first);
        btnCameraCapture.setTextColor(activity.getResources().getColor(R.color.cl_007aff));
        btnCameraCapture.setOnClickListener(listener);
        btnCameraCapture.setText(R.string.text_capture);
        btnCameraCapture.setBackgroundResource(R.drawable.top_white_selector);
        Button btnAlbum = (Button) customView.findViewById(R.id.view_custom_selector_second);
        btnAlbum.setTextColor(activity.getResources().getColor(R.color.cl_007aff));
        btnAlbum.setText(R.string.face_shoot_photo_open_photo_album);
        btnAlbum.setOnClickListener(listener);

        TextView tvCancel = (TextView) customView.findViewById(R.id.tvCancel);
        tvCancel.setTextColor(activity.getResources().getColor(R.color.cl_007aff));

        android.view.WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        lp.width = Gravity.BOTTOM; // 宽度

        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        dlg.show();

        return dlg;
    }

    /**
     * Centred face recording guide that the close icon dismisses. An OnDismissListener writes
     * false under "FaceRecordedDialog" on every dismissal, whether it comes from the close icon,
     * the back key or dismiss().
     */
    public static Dialog dialogFaceRecordGuide(final Activity activity, final View.OnClickListener clickListener) {
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout relLayout = (RelativeLayout) inflater.inflate(R.layout.dialog_face_record_guide, null);
        View relView = relLayout.findViewById(R.id.rel_face_record_dialog_root);

        final Dialog dialog = new Dialog(activity, R.style.DataSheet);

        View tipsView = relView.findViewById(R.id.ivClose);
        tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Recording the preference in the dismiss listener, not in the close handler, covers
        // back-key dismissal as well, since the dialog keeps Dialog's default cancelable state.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedPrefUtil.putValue(activity, "FaceRecordedDialog", false);
            }
        });

        // Outside taps are ignored, so the close icon and the back key are the paths that close
        // the dialog.
        dialog.setCanceledOnTouchOutside(false);
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = Gravity.CENTER; // 宽度

        dialog.onWindowAttributesChanged(lp);
        dialog.setContentView(relLayout);
        dialog.show();

        return dialog;
    }

    /**
     * 动态显一个带两个按钮的dialog
     *
     * @param context           context
     * @param title             标题
     * @param message           message
     * @param leftName          leftName
     * @param rightName         rightName
     * @param clickListener     clickListener
     * @param dialogTitleHasBlod 弹框标题是否加粗
     * @param dialogTitleSize    弹框标题大小
     * @param textColor         弹框内容文本颜色
     * @return 对话框对象
     */
    public static CustomDialog dialogTitleMessage(final Context context, String title,
                                                  boolean dialogTitleHasBlod, int dialogTitleSize,
                                                  String message, int textColor, String leftName,
                                                  @ColorRes int leftColorId, String rightName,
                                                  @ColorRes int rightColorId,
                                                  CustomDialog.OnCustomDialogClickListener clickListener) {
        // Fully styled two-button dialog. Title weight and size and the message text colour are
        // applied before the message text; both buttons get colour resources. The null-return
        // guard and show-before-return match the other CustomDialog helpers.
        if (context != null && context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        CustomDialog dialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        dialog.setTitle(title);
        dialog.setDialogTitleHasBold(dialogTitleHasBlod);
        dialog.setDialogTitleSize(dialogTitleSize);
        dialog.setDialogMessageTextColor(textColor);
        dialog.setMessage(message);
        dialog.setLeftButtonText(leftName);
        dialog.setLeftButtonTextColor(leftColorId);
        dialog.setRightButtonText(rightName);
        dialog.setRightButtonTextColorId(rightColorId);
        dialog.setClickListener(clickListener);
        dialog.show();
        return dialog;
    }

    /**
     * Shows a web page in a bottom sheet that covers 61.8 percent of the real screen height. The
     * WebView starts loading before the Dialog is created, so loading overlaps dialog setup. The
     * close text dismisses it, and outside taps cancel it.
     */
    public static Dialog showDetailRule(final Context context, final String url) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.detail_rule, null);
        TextView closeView = (TextView) layout.findViewById(R.id.close);
        WebView webView = (WebView) layout.findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the page, while file access from the WebView
        // and from file URLs is turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(url);

        final Dialog dlg = new Dialog(context, R.style.DataSheet);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        Point point = DeviceUtils.getRealScreenSize(context);
        // Height is 0.618 of the real screen height, truncated: a 1920 px tall screen gives (int)
        // 1186.56 = 1186 px, with the width filling the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (0.618 * point.y));
        dlg.show();

        return dlg;
    }

    /**
     * 显示复制口令dialog
     *
     * @param context
     * @param password
     * @return
     */
    public static Dialog copyPasswordDialog(final Context context, String password) {
        // Centred dialog that hosts CopyPasswordView with the given password. The view receives
        // its parent dialog before show() so it can close the dialog itself. The window is full
        // width and 0.618 of the real screen height, and outside taps cancel it.
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_copy_password_view, null);
        CopyPasswordView passwordView = (CopyPasswordView) layout.findViewById(R.id.dialog_custom_copy_password_view);
        passwordView.setData(password);

        final Dialog dlg = new Dialog(context, R.style.DataSheet);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        passwordView.setParentDialog(dlg);
        Point point = DeviceUtils.getRealScreenSize(context);
        // setLayout runs after setContentView; the same 0.618 ratio as showDetailRule gives 1186
        // px on a 1920 px screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (0.618 * point.y));
        dlg.show();

        return dlg;
    }

    /**
     * Centred password display built on ShowPasswordView, sized like the copy dialog. The view's
     * clicks are translated into CancelListener calls, and closing the dialog is left to the view,
     * which holds the parent dialog.
     */
    public static Dialog showPasswordDialog(final Context context, String title, String content, final CancelListener cancelListener) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_show_password_view, null);
        ShowPasswordView showPasswordView = (ShowPasswordView) layout.findViewById(R.id.dialog_custom_show_password_view);
        showPasswordView.setOnViewClickListener(new ShowPasswordView.OnViewClickListener() {
            @Override
            public void onViewClick(ShowPasswordView.ClickType type) {
                // CANCEL maps to onDismiss and SURE to onCancelSubmit(-1); other click types and a
                // null listener are ignored.
                if (type == ShowPasswordView.ClickType.CANCEL) {
                    if (cancelListener != null) {
                        cancelListener.onDismiss();
                    }
                } else if (type == ShowPasswordView.ClickType.SURE) {
                    if (cancelListener != null) {
                        cancelListener.onCancelSubmit(-1);
                    }
                }
            }
        });
        showPasswordView.setData(title, content);

        final Dialog dlg = new Dialog(context, R.style.DataSheet);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        Window window = dlg.getWindow();
        window.setGravity(Gravity.CENTER);
        showPasswordView.setParentDialog(dlg);
        Point point = DeviceUtils.getRealScreenSize(context);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (0.618 * point.y));
        dlg.show();

        return dlg;
    }


    /**
     * Centred home advertisement. The image comes from homeAdvertiseBean.value.pic and a tap on
     * the ad container opens value.url. homeAdvertiseBean.value must not be null. A dismissal by
     * outside tap calls neither CancelListener method.
     */
    public static Dialog showHomeAd(final Context context, final HomeAdvertiseBean homeAdvertiseBean, final CancelListener cancelListener) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_home_ad, null);
        LinearLayout adContain = (LinearLayout) layout.findViewById(R.id.ad_contain);
        ImageView ad = (ImageView) layout.findViewById(R.id.ad);
        ImageView close = (ImageView) layout.findViewById(R.id.close);

        // getDimension returns pixels as a float; the cast truncates, so 30.5 px would become 30.
        int padding = (int) context.getResources().getDimension(R.dimen.x20);

        b_2.a(context).a(padding, padding, padding, padding, context.getResources().getColor(R.color.transparent)).a(homeAdvertiseBean.value.pic).a(ad);

        final Dialog dlg = new Dialog(context, R.style.DataSheet);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        Window window = dlg.getWindow();
        // getWindow can return null, so the window is checked here, unlike the other helpers,
        // which use it directly.
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        // Tapping the ad wraps its url in an EntryItem, hands it to SchemeFactory.startByForward,
        // dismisses, then reports onCancelSubmit(-1).
        adContain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EntryItem entryItem = new EntryItem();
                entryItem.setForward(homeAdvertiseBean.value.url);
                SchemeFactory.startByForward(context, entryItem);
                dlg.dismiss();
                if (cancelListener != null) {
                    cancelListener.onCancelSubmit(-1);
                }
            }
        });

        // Close dismisses and then reports onDismiss, which lets the caller tell a closed ad apart
        // from a followed one.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
                if (cancelListener != null) {
                    cancelListener.onDismiss();
                }
            }
        });

        dlg.show();
        return dlg;
    }

    /**
     * Bottom sheet for SignView using the DataSheetLand style. The view gets the tags bean and
     * listener before the dialog exists, and the dialog is returned unshown for the caller to
     * show.
     */
    public static Dialog dialogSignView(WrongTopicTagsBean wrongTopicTagsBean, final Context context, final SignView.SignListener signListener) {
        Dialog dlg = null;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_sign_view, null);
        SignView container = (SignView) layout.findViewById(R.id.dialog_sign_view);

        container.setData(wrongTopicTagsBean, signListener);

        layout.setMinimumWidth(10000);
        // This sheet uses DataSheetLand; the other sheet helpers here use DataSheet.
        dlg = new Dialog(context, R.style.DataSheetLand);

        android.view.WindowManager.LayoutParams lp = dlg.getWindow().getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = -1000; // 新位置Y坐标
        lp.gravity = Gravity.BOTTOM;
        lp.width = Gravity.BOTTOM; // 宽度

        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(layout);
        container.setParentDialog(dlg);
        return dlg;
    }

    /**
     * Agreement consent dialog on CenterContentDialog. The text gets two tappable, coloured titles
     * that open the user agreement and the privacy agreement in a web view screen. Agree calls
     * onConfirm and dismisses; disagree calls only onCancel and leaves the dialog open, so the
     * caller decides what follows. callBack must not be null.
     */
    public static Dialog dialogGetUserMessage(final Context context, final CenterContentDialog.DialogCallback callBack) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_get_user_message, null, false);
        CenterContentDialog centerContentDialog = new CenterContentDialog(context, view);
        centerContentDialog.setCanceledOnTouchOutside(false);
        TextView textView = (TextView) view.findViewById(R.id.text_content);
        // A transparent highlight colour stops the TextView from painting a coloured block over a
        // link while it is pressed.
        textView.setHighlightColor(ResourceHelper.getColor(android.R.color.transparent));
        // The span ranges below are computed from the lengths of copies of this text's leading
        // part. Any edit here must be made to those copies as well, or the spans move onto the
        // wrong characters.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(
                "您在使用示例应用运营方服务之前请认真阅读并充分理解“用户协议”和“隐私协议”各条款" +
                        "（未成年人应在法定监护人陪同下阅读），使用我们的服务时，可能会收集、存储、使用您的相关信息，包括但不限" +
                        "于姓名、电话、地区、出生日期、性别等，您可以阅读" +
                        "《用户协议》" +
                        "和" +
                        "《隐私协议》" +
                        "了解详细信息。如您同意，请点击“同意”开始接受我们的服务。");
        // First link: it starts where the prefix ending before 《用户协议》 stops and ends six
        // characters later, since 《用户协议》 is six characters, so the brackets are part of the link.
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ViewUtility.skipToWebViewActivity(context, "用户协议", "http://agreement.example/agreement/registration");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Only underline is turned off, and super.updateDrawState is not called, so the
                // default link colour is not applied; the ForegroundColorSpan supplies the colour
                // instead.
                ds.setUnderlineText(false);
            }
        }, ("您在使用示例应用运营方服务之前请认真阅读并充分理解“用户协议”和“隐私协议”各条款" +
                "（未成年人应在法定监护人陪同下阅读），使用我们的服务时，可能会收集、存储、使用您的相关信息，包括但不限" +
                "于姓名、电话、地区、出生日期、性别等，您可以阅读").length(), ("您在使用示例应用运营方服务之前请认真阅读并充分理解“用户协议”和“隐私协议”各条款" +
                "（未成年人应在法定监护人陪同下阅读），使用我们的服务时，可能会收集、存储、使用您的相关信息，包括但不限" +
                "于姓名、电话、地区、出生日期、性别等，您可以阅读《用户协议》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The colour span repeats the first link's start and end, so the colour covers exactly the
        // tappable characters. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of
        // the span.
        stringBuilder.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_ff0099ff)), ("您在使用示例应用运营方服务之前请认真阅读并充分理解“用户协议”和“隐私协议”各条款" +
                "（未成年人应在法定监护人陪同下阅读），使用我们的服务时，可能会收集、存储、使用您的相关信息，包括但不限" +
                "于姓名、电话、地区、出生日期、性别等，您可以阅读").length(), ("您在使用示例应用运营方服务之前请认真阅读并充分理解“用户协议”和“隐私协议”各条款" +
                "（未成年人应在法定监护人陪同下阅读），使用我们的服务时，可能会收集、存储、使用您的相关信息，包括但不限" +
                "于姓名、电话、地区、出生日期、性别等，您可以阅读《用户协议》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Second link: it starts one character, the "和", after the first link ends, so seven after
        // the first link's start, and spans the six characters of 《隐私协议》.
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ViewUtility.skipToWebViewActivity(context, "隐私协议", "http://agreement.example/agreement/privacy");

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, ("您在使用示例应用运营方服务之前请认真阅读并充分理解“用户协议”和“隐私协议”各条款" +
                "（未成年人应在法定监护人陪同下阅读），使用我们的服务时，可能会收集、存储、使用您的相关信息，包括但不限" +
                "于姓名、电话、地区、出生日期、性别等，您可以阅读《用户协议》和").length(), ("您在使用示例应用运营方服务之前请认真阅读并充分理解“用户协议”和“隐私协议”各条款" +
                "（未成年人应在法定监护人陪同下阅读），使用我们的服务时，可能会收集、存储、使用您的相关信息，包括但不限" +
                "于姓名、电话、地区、出生日期、性别等，您可以阅读《用户协议》和《隐私协议》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_ff0099ff)), ("您在使用示例应用运营方服务之前请认真阅读并充分理解“用户协议”和“隐私协议”各条款" +
                "（未成年人应在法定监护人陪同下阅读），使用我们的服务时，可能会收集、存储、使用您的相关信息，包括但不限" +
                "于姓名、电话、地区、出生日期、性别等，您可以阅读《用户协议》和").length(), ("您在使用示例应用运营方服务之前请认真阅读并充分理解“用户协议”和“隐私协议”各条款" +
                "（未成年人应在法定监护人陪同下阅读），使用我们的服务时，可能会收集、存储、使用您的相关信息，包括但不限" +
                "于姓名、电话、地区、出生日期、性别等，您可以阅读《用户协议》和《隐私协议》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to ClickableSpan.onClick; without it the links
        // would be drawn but not respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(stringBuilder);
        view.findViewById(R.id.agreed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onConfirm runs before dismiss, so the callback sees the dialog still showing.
                callBack.onConfirm();
                centerContentDialog.dismiss();
            }
        });
        view.findViewById(R.id.disagreed).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagree does not dismiss, and outside taps are off, so the dialog stays until
                // the caller closes it.
                callBack.onCancel();
            }
        });
        centerContentDialog.show();
        return centerContentDialog;
    }

    /**
     * Hosts a caller-supplied ClassroomAssessmentView with no back-key or outside-touch cancel.
     * The submit listener is attached first, and closing is left to the view or the caller.
     */
    public static Dialog showCommentDialog(final Context context, final ClassroomAssessmentView commentView, final ClassroomAssessmentView.CommentSubmitListener commentSubmitListener) {
        commentView.setOnCommentSubmitListener(commentSubmitListener);
        final Dialog commentDialog = new Dialog(context, R.style.DataSheet);
        commentDialog.setCanceledOnTouchOutside(false);
        commentDialog.setCancelable(false);
        // The passed-in view becomes the content, so it must not already have a parent, for
        // example a dialog that was not torn down.
        commentDialog.setContentView(commentView);
        Window innerWindow = commentDialog.getWindow();
        innerWindow.setGravity(Gravity.CENTER);
        Point point = DisplayUtils.getDisplayRealPixelSize(context);
        // Width is half the real display width, truncated: 1920 px wide gives 960 px, with the
        // height filling the screen.
        innerWindow.setLayout((int) (0.5 * point.x), WindowManager.LayoutParams.MATCH_PARENT);

        commentDialog.show();
        return commentDialog;
    }

    /**
     * Hosts a caller-supplied SelectStudentView. The dialog is centred and can't be cancelled, so
     * the choose listener or the view has to close it.
     */
    public static Dialog showSelectedStudentsDialog(final Context context, final SelectStudentView selectedView, final SelectStudentView.OnChooseListener onChooseListener) {
        selectedView.setOnChooseListener(onChooseListener);
        final Dialog selectedStudentsDialog = new Dialog(context, R.style.DataSheet);
        selectedStudentsDialog.setCanceledOnTouchOutside(false);
        selectedStudentsDialog.setCancelable(false);
        selectedStudentsDialog.setContentView(selectedView);
        Window innerWindow = selectedStudentsDialog.getWindow();
        innerWindow.setGravity(Gravity.CENTER);
        Point point = DeviceUtils.getRealScreenSize(context);
        // Full width and 0.53 of the real screen height: a 2000 px tall screen gives (int) 1060.0
        // = 1060 px.
        innerWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (0.53 * point.y));

        selectedStudentsDialog.show();
        return selectedStudentsDialog;
    }

    /**
     * 显示下课提到弹窗
     */
    public static Dialog showClassFinished(final Context context, String message) {
        // Centred class-finished notice showing the given message. It closes by its cancel text,
        // the back key or an outside tap.
        View dialogView = View.inflate(context, R.layout.view_class_finished_promote, null);
        TextView messageTv = (TextView) dialogView.findViewById(R.id.message);
        messageTv.setText(message);
        final TextView cancelBtn = (TextView) dialogView.findViewById(R.id.cancel);
        final Dialog classFinishedDialog = new Dialog(context, R.style.DataSheet);
        classFinishedDialog.setCanceledOnTouchOutside(true);
        classFinishedDialog.setCancelable(true);
        classFinishedDialog.setContentView(dialogView);
        Window dialogWindow = classFinishedDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        // The cancel text only dismisses; no callback is reported to the caller.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                classFinishedDialog.dismiss();
            }
        });

        classFinishedDialog.show();
        return classFinishedDialog;
    }

    /**
     * 显示关注课堂弹窗，勾选后按用户记录不再提示
     */
    public static Dialog showAttentionClassDialog(final Context context) {
        // Centred notice with a checkbox-like image that can't be cancelled, so the confirm text
        // is the only way to close it. Confirm dismisses and, if the image is selected, stores a
        // per-user preference that marks the notice as not to be shown again.
        View dialogView = View.inflate(context, R.layout.view_attention_class_dialog, null);
        final TextView confirmTv = (TextView) dialogView.findViewById(R.id.tvConfirmBtn);
        final Dialog attentionClassDialog = new Dialog(context, R.style.DataSheet);
        attentionClassDialog.setCanceledOnTouchOutside(false);
        attentionClassDialog.setCancelable(false);
        attentionClassDialog.setContentView(dialogView);
        Window dialogWindow = attentionClassDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        final ImageView selectedImg = (ImageView) dialogView.findViewById(R.id.ivSelectImg);
        // The image works as a checkbox: each tap flips its selected state, and confirm reads that
        // state.
        selectedImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedImg.setSelected(!selectedImg.isSelected());
            }
        });

        // Dismiss comes before the preference write, so the dialog closes even if the write step
        // fails.
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionClassDialog.dismiss();
                if (selectedImg.isSelected()) {
                    // Key and value both derive from the current user id: user 42 gives key
                    // "42key_attention_class" and value "42". Session user info must be present
                    // when a selected box is confirmed.
                    SharedPrefUtil.putValue(context, Session.initInstance().getUserInfo().userId + "key_attention_class", Session.initInstance().getUserInfo().userId + "");
                }
            }
        });

        attentionClassDialog.show();
        return attentionClassDialog;
    }
}
