/*
 * A card header that inflates its layout into itself and shows a title line and a describe line
 * set by the caller. Every constructor runs initView right after the superclass constructor, so
 * both text views are found before any setter can run. setTitleAndDescribe is the only way to
 * change them.
 */
package com.garsalix.my.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.R;

public class ShopCardContentView extends RelativeLayout {


    private TextView title;

    private TextView describe;

    public ShopCardContentView(Context context) {
        super(context);
        initView();
    }

    public ShopCardContentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShopCardContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ShopCardContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView(){
        // Inflated into this view, so the layout is added as its content; title and describe
        // point at views inside root.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_shop_card_title_view, this);
        title = (TextView) root.findViewById(R.id.tv_activity_title);
        describe = (TextView) root.findViewById(R.id.tv_activity_describe);
    }



    /**
     * Null and empty input both clear the line to "", so a view reused for another card never
     * keeps the earlier text. For example, a null describe_ after "Sale" leaves the second line
     * blank.
     */
    public void setTitleAndDescribe(String title_, String describe_){

        if (!TextUtils.isEmpty(title_)){
            title.setText(title_);
        }else {
            title.setText("");
        }

        if (!TextUtils.isEmpty(describe_)){
            describe.setText(describe_);
        }else {
            describe.setText("");
        }
    }
}
