/*
 * A card header that inflates the same layout as the content view and also drives two divider
 * lines and a course-select button. Callers fill it with setData, choose which divider shows with
 * setSplitVisible, and register an OnAddProductListener to hear taps on the button. The listener
 * field is read at tap time, so it may be set before or after setData.
 */
package com.garsalix.my.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsalix.R;

public class ShopCardTitleView extends RelativeLayout {

    private TextView title;

    private TextView describe;

    private View splitTop;

    private View splitBottom;

    private TextView courseSelect;

    private OnAddProductListener listener;

    public ShopCardTitleView(Context context) {
        super(context);
        initView();
    }

    public ShopCardTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShopCardTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }



    private void initView(){
        View root = LayoutInflater.from(getContext()).inflate(R.layout.view_shop_card_title_view, this);
        title = (TextView) root.findViewById(R.id.tv_activity_title);
        describe = (TextView) root.findViewById(R.id.tv_activity_describe);
        splitTop = root.findViewById(R.id.shop_card_split_top);
        splitBottom = root.findViewById(R.id.shop_card_split_Bottom);

        courseSelect = (TextView) root.findViewById(R.id.tv_activity_course_select);
    }



    /**
     * Title and describe are cleared to "" on null or empty input. With isAddCode false, the
     * button is hidden and its click handler removed, so a hidden button on a reused view never
     * fires the listener. With it true, a fresh handler is set on every call.
     */
    public void setData(String title_, String describe_, boolean isAddCode){

        if (TextUtils.isEmpty(title_)){
            title.setText("");
        }else {
            title.setText(title_);
        }

        if (isAddCode){
            courseSelect.setVisibility(VISIBLE);
            courseSelect.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener registered, the tap is ignored.
                    if (listener != null){
                        listener.onAddProduct();
                    }
                }
            });
        }else {
            courseSelect.setVisibility(GONE);
            courseSelect.setOnClickListener(null);
         }



        if (!TextUtils.isEmpty(describe_)){
            describe.setText(describe_);
        }else {
            describe.setText("");
        }
    }

    /**
     * Exactly one divider is visible: true shows the top one, false the bottom one.
     */
    public void setSplitVisible(boolean isVisible){
        if (isVisible){
            splitTop.setVisibility(VISIBLE);
            splitBottom.setVisibility(GONE);
        }else {
            splitTop.setVisibility(GONE);
            splitBottom.setVisibility(VISIBLE);
        }
    }

    public interface OnAddProductListener{
        void onAddProduct();
    }

    public void setShopCardTitleAddProductListener(OnAddProductListener listener_){
        listener = listener_;
    }
}
