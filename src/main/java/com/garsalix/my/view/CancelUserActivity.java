/*
 * Shows a static screen with a back icon and a text whose characters from index 2 up to, but not
 * including, 15 are coloured with cl_007aff. launch starts it from any context, and the only
 * interaction is the back icon, which finishes the activity.
 */
package com.garsalix.my.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.common.base.BaseActivity;
import com.garsalix.common.resource.ResourceHelper;

public class CancelUserActivity extends BaseActivity implements View.OnClickListener {

    ImageView backImageView;

    private boolean enabled = true;
    private TextView accountTextView;

    /**
     * Starts the activity with a plain intent that carries no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, CancelUserActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_user);
        backImageView = (ImageView) findViewById(R.id.backIV);
        // Clicks route to onClick, which handles only backIV.
        backImageView.setOnClickListener(this);
        accountTextView = (TextView) findViewById(R.id.tv_cancel_user_account);
        SpannableString spanString = new SpannableString(ResourceHelper.getString(R.string.cancel_user_account_telephone_number));
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this,R.color.cl_007aff));
        // The span covers indices 2 to 14, thirteen characters; setSpan throws if the string
        // resource is shorter than 15 characters.
        spanString.setSpan(span,2,15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        accountTextView.setText(spanString);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.backIV:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
