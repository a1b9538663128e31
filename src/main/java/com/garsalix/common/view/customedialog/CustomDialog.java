/*
 * A dialog with a title, a message, an attached note and up to two bottom buttons, all set up
 * through setters. The setters only store values in fields. onCreate, which Dialog runs on first
 * show or create, inflates the layout, finds the views and applies the stored values once, hiding
 * any text part that is empty. Setters called after that point do not change what is shown;
 * getDialogMessage gives direct access to the live message view. Either button dismisses the
 * dialog first and then reports LEFT or RIGHT to the click listener.
 */
package com.garsalix.common.view.customedialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garsalix.R;

public class CustomDialog extends Dialog {

    /**
     * Tells the click listener which bottom button was tapped.
     */
    public enum CustomDialogClickType{
        LEFT,
        RIGHT;
    }
    //标题
    private CharSequence title;
    //内容
    private CharSequence message;
    //右边按钮
    private CharSequence rightText;
    //左边按钮
    private CharSequence leftText;
    //补充内容
    private CharSequence attachedMsg;

    //弹框title字体大小
    private int dialogTitleSize;
    //弹框title是否加粗
    private boolean dialogTitleHasShowBold;
    //弹框内容文字颜色
    private int dialogMessageTextColor;

    //设置 message 文字的对齐方式
    private int gravity;
    //标题
    private TextView dialogTitle;
    //内容
    private TextView dialogMessage;
    //补充内容
    private TextView dialogMessageAttached;
    /**
     * Divider and button-bar views that onCreate hides according to rightTextGone and
     * allButtonGone.
     */
    private View dialogCenterLine;
    private View dialogBottom;
    private View dialogBottomLine;
    private TextView dialogBottomLeft;
    private TextView dialogBottomRight;
    /**
     * When true, onCreate hides the right button and the bottom divider even if right text was
     * set.
     */
    private boolean rightTextGone;
    /**
     * When true, onCreate hides the center divider and the whole bottom bar, so neither button can
     * be tapped.
     */
    private boolean allButtonGone;

    /**
     * When null, the buttons only dismiss the dialog.
     */
    private OnCustomDialogClickListener clickListener;

    public interface OnCustomDialogClickListener {
        void onCustomDialogClick(CustomDialogClickType clickType);
    }

    /**
     * 左边按钮颜色
     */
    private int dialogBottomLeftColorId;

    /**
     * 右边按钮颜色
     */
    private int dialogBottomRightColorId;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById lookups below, or they find
        // nothing.
        setContentView(R.layout.view_coustom_dialog_view);

        dialogTitle = (TextView) findViewById(R.id.custom_dialog_title);
        dialogMessage = (TextView) findViewById(R.id.custom_dialog_message);
        dialogMessageAttached = (TextView) findViewById(R.id.custom_dialog_message_attached);
        dialogCenterLine = findViewById(R.id.customer_dialog_center_line);
        dialogBottom = findViewById(R.id.customer_dialog_bottom);
        dialogBottomLine = findViewById(R.id.customer_dialog_bottom_line);
        dialogBottomLeft = (TextView) findViewById(R.id.customer_dialog_bottom_left);
        dialogBottomRight = (TextView) findViewById(R.id.customer_dialog_bottom_right);

        dialogBottomLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is told, so the callback runs after
                // dismissal has started.
                if (isShowing()) {
                    dismiss();
                }
                if (clickListener != null) {
                    clickListener.onCustomDialogClick(CustomDialogClickType.LEFT);
                }
            }
        });

        dialogBottomRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
                if (clickListener != null) {
                    clickListener.onCustomDialogClick(CustomDialogClickType.RIGHT);
                }
            }
        });

        // Fake bold is set in both branches, so the flag fully decides the title paint state.
        if (dialogTitleHasShowBold) {
            dialogTitle.getPaint().setFakeBoldText(true);
        }else{
            dialogTitle.getPaint().setFakeBoldText(false);
        }

        // Zero or less keeps the layout's size. Otherwise the value goes through
        // TextView.setTextSize(float), which treats it as scaled pixels.
        if(dialogTitleSize > 0){
            dialogTitle.setTextSize(dialogTitleSize);
        }

        // A null or empty title hides the view. This branch sets the text but does not force it
        // visible.
        if (TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setText(title);
        }

        // Any value above zero is looked up as a color resource id, not used as a color value.
        // Zero leaves the layout's color.
        if (dialogMessageTextColor > 0) { // 自定义text color值
            dialogMessage.setTextColor(getContext().getResources().getColor(dialogMessageTextColor));
        }

        if (TextUtils.isEmpty(message)) {
            dialogMessage.setVisibility(View.GONE);
        } else {
            dialogMessage.setText(message);
        }

        // Expects Gravity constants. Zero keeps the gravity from the layout.
        if (gravity > 0) {
            dialogMessage.setGravity(gravity);
        }

        if (TextUtils.isEmpty(attachedMsg)) {
            dialogMessageAttached.setVisibility(View.GONE);
        }else{
            dialogMessageAttached.setText(attachedMsg);
            // Unlike the title and message, the attached note is set VISIBLE explicitly when it
            // has text.
            dialogMessageAttached.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(leftText)) {
            dialogBottomLeft.setVisibility(View.GONE);
        }else{
            dialogBottomLeft.setText(leftText);
        }
        // Same rule as the message color: above zero is a color resource id, zero keeps the layout
        // color.
        if(dialogBottomLeftColorId > 0){
            dialogBottomLeft.setTextColor(getContext().getResources().getColor(dialogBottomLeftColorId));
        }

        if (TextUtils.isEmpty(rightText)) {
            dialogBottomRight.setVisibility(View.GONE);
        }else{
            dialogBottomRight.setText(rightText);
        }
        if(dialogBottomRightColorId > 0){
            dialogBottomRight.setTextColor(getContext().getResources().getColor(dialogBottomRightColorId));
        }

        // Checked after the right text is applied, so this flag wins over a non-empty right text.
        if(rightTextGone){
            dialogBottomLine.setVisibility(View.GONE);
            dialogBottomRight.setVisibility(View.GONE);
        }
        // Hides the entire bottom area, including both buttons, whatever text they were given.
        if(allButtonGone){
            dialogCenterLine.setVisibility(View.GONE);
            dialogBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    @SuppressLint("ResourceType")
    public void setTitle(int contentId) {

        // Ids of zero or less are ignored. A valid id is resolved to a string and stored through
        // the CharSequence overload.
        if (contentId > 0)
            setTitle(getContext().getResources().getString(contentId));

    }

    @Override
    public void setTitle(CharSequence title) {
        // Only stores the value and does not call Dialog.setTitle, so the window title is never
        // set. It takes effect only if called before onCreate.
        this.title = title;
    }

    public void setMessage(int contentId) {

        // Ids of zero or less are ignored; the same applies to the other int-id setters below.
        if (contentId > 0)
            setMessage(getContext().getResources().getString(contentId));

    }

    public void setMessageGravity(int gravity){
        this.gravity = gravity;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    /**
     * Writes the same field as setMessage. Because TextView.setText takes a CharSequence, spans on
     * a Spanned value are kept when shown.
     */
    public void setSpannableStringMessage(CharSequence spannable){
        this.message = spannable;
    }


    public void setAttachedMsg(int contentId){

        if (contentId > 0)
            setAttachedMsg(getContext().getResources().getString(contentId));

    }

    public void setAttachedMsg(CharSequence attachedMsg){
        this.attachedMsg = attachedMsg;
    }

    public void setLeftButtonText(int contentId) {

        if (contentId > 0) {
            setLeftButtonText(getContext().getResources().getString(contentId));
        }

    }

    public void setLeftButtonText(CharSequence leftText) {

        this.leftText = leftText;
    }

    /**
     * Stores a color resource id, which onCreate resolves; zero means keep the layout color.
     */
    public void setLeftButtonTextColor(int colorId){
        this.dialogBottomLeftColorId = colorId;
    }

    public void setRightButtonText(int contentId) {

        if (contentId > 0)
            setRightButtonText(getContext().getResources().getString(contentId));
    }

    public void setRightButtonTextColorId(int colorId){

        this.dialogBottomRightColorId = colorId;
    }

    public void setRightButtonText(CharSequence rightText) {

        this.rightText = rightText;
    }

    public void setClickListener(OnCustomDialogClickListener listener) {

        this.clickListener = listener;
    }

    public void setRightButtonGone(boolean isGone){

        this.rightTextGone = isGone;
    }

    public void setAllButtonGone(boolean isGone){

        this.allButtonGone = isGone;
    }

    /**
     * Returns null until onCreate has run. After that it returns the live view, so callers can
     * change the message after showing.
     */
    public TextView getDialogMessage() {

        return dialogMessage;
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 设置弹框title是否加粗
     * @param dialogTitleHasShowBold
     */
    public void setDialogTitleHasBold(boolean dialogTitleHasShowBold) {
        this.dialogTitleHasShowBold = dialogTitleHasShowBold;
    }

    public void setDialogTitleSize(int dialogTitleSize) {
        this.dialogTitleSize = dialogTitleSize;
    }

    public void setDialogMessageTextColor(int dialogMessageTextColor) {
        this.dialogMessageTextColor = dialogMessageTextColor;
    }
}
