/*
 * Shows one gold-list entry as a card with an avatar, a student name and a coin total, built from
 * the view_scale_card layout inflated into this view and filled by setCardData.
 */
package com.garsalix.my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.my.GoldListBean;

public class ScaleCardView extends LinearLayout {
    private TextView nameView;
    private TextView goldView;
    private ImageView avatar;

    public ScaleCardView(Context context) {
        this(context, null);
    }

    public ScaleCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing true attaches the layout to this view, so rootView is this view and the lookups
        // search the inflated children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_scale_card, this, true);
        avatar = (ImageView) rootView.findViewById(R.id.avatar);
        nameView = (TextView) rootView.findViewById(R.id.student_name);
        goldView = (TextView) rootView.findViewById(R.id.gold_count);
    }

    public void setCardData(GoldListBean data) {
        Context context = getContext();
        // The transparent colour, the default face drawable, data.getHeadPic() and the avatar view
        // are all passed through the b_2 call chain.
        b_2.a(context).g(getResources().getColor(R.color.transparent)).a(R.drawable.picture_defaultface, true).d(R.drawable.picture_defaultface).a(data.getHeadPic()).a(avatar);
        nameView.setText(data.getStudentName());
        // String.valueOf turns the total into text; an int passed straight to setText would be
        // read as a string resource id.
        goldView.setText(String.valueOf(data.getCoinTotal()));
    }
}
