/*
 * Inflates the order-note layout into itself and shows one message in a text view. setData stores
 * the text and redraws it. Both the submit button and the close icon only dismiss the dialog set
 * through setParentDialog. When no dialog is set, or it is not showing, those taps do nothing.
 * Callers must therefore host the view in a dialog and pass that dialog in for either button to
 * close it.
 */
package com.garsalix.order.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.order.listener.CancelListener;

public class NoteView extends RelativeLayout implements View.OnClickListener {
  LayoutInflater inflater;
  ScrollView rootScroll;
  TextView messageText;
  Button submitButton;

  CancelListener cancelListener;
  String message;
  /**
   * Set by setParentDialog; it stays null until then, which makes both buttons inert.
   */
  private Dialog parentDialog;

  ImageView cancelButton;

  public CancelListener getCancelListener() {
    return cancelListener;
  }

  public void setCancelListener(CancelListener cancelListener) {
    this.cancelListener = cancelListener;
  }

  public NoteView(Context context) {
    super(context);
    initViews();
  }

  public NoteView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public NoteView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  private void initViews() {
    inflater = LayoutInflater.from(getContext());
    inflater.inflate(R.layout.view_note_order, this);
    rootScroll = findViewById(R.id.slRoot);
    messageText = findViewById(R.id.tvMessage);
    submitButton = findViewById(R.id.btSubmit);
    cancelButton = findViewById(R.id.imgCancel);
    submitButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
  }

  /**
   * The text is kept in message, so refreshMessage can redraw it later without the caller passing
   * it again.
   */
  public void setData(String text) {
    this.message = text;
    refreshMessage();
  }

  public void refreshMessage() {
    messageText.setText(message);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btSubmit:
      case R.id.imgCancel:
        // The isShowing check avoids dismissing a dialog that is already closed.
        if (parentDialog != null && parentDialog.isShowing()) {
          parentDialog.dismiss();
        }
        break;
    }
  }

  public void setParentDialog(Dialog parentDialog) {
    this.parentDialog = parentDialog;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
  }
}
