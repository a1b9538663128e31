/*
 * Shows one gold-list entry as a card that switches between a big and a small look. The
 * constructor inflates view_scale_card2 and keeps its views, and setCardData fills the avatar,
 * name and coin total. setScale, which ScrollScaleCardView calls when a card is picked or
 * unpicked, swaps the background, avatar size, text sizes and coin icon together.
 */
package com.garsalix.my.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.my.GoldListBean;

public class ScaleCardView2 extends LinearLayout {
    private TextView nameView;
    private TextView goldView;
    private ImageView avatar;
    private RelativeLayout root;
    private ImageView goldIcon;

    public ScaleCardView2(Context context) {
        this(context, null);
    }

    public ScaleCardView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleCardView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_scale_card2, this, true);
        root = (RelativeLayout) rootView.findViewById(R.id.rootView);
        avatar = (ImageView) rootView.findViewById(R.id.avatar);
        nameView = (TextView) rootView.findViewById(R.id.student_name);
        goldIcon = (ImageView) rootView.findViewById(R.id.goldCoinImage);
        goldView = (TextView) rootView.findViewById(R.id.gold_count);
    }

    public void setCardData(GoldListBean data) {
        Context context = getContext();
        b_2.a(context).g(getResources().getColor(R.color.transparent)).a(R.drawable.picture_defaultface, true).d(R.drawable.picture_defaultface).a(data.getHeadPic()).a(avatar);
        nameView.setText(data.getStudentName());
        goldView.setText(String.valueOf(data.getCoinTotal()));
    }

    public void setScale(Context context, boolean big) {
        root.setBackgroundResource(big ? R.drawable.bg_shadow_student_big : R.drawable.bg_shadow_student_small);
        // The cast needs the avatar's parent in view_scale_card2 to be a RelativeLayout; setting
        // the edited params back triggers a new layout at the new size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
        // getDimension returns pixels, cut to int here; the big look uses x100 and the small look
        // uses x80, for both width and height.
        int avatarSize = (int) context.getResources().getDimension(big ? R.dimen.x100 : R.dimen.x80);
        params.width = avatarSize;
        params.height = avatarSize;
        avatar.setLayoutParams(params);
        // COMPLEX_UNIT_PX is needed because the dimension is already in pixels; the default sp
        // unit would scale it a second time.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)context.getResources().getDimension(big ? R.dimen.x28 : R.dimen.x24));
        goldView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) context.getResources().getDimension(big ? R.dimen.x32 : R.dimen.x24));
        goldIcon.setImageResource(big ? R.drawable.ic_lorrorex_gold_big : R.drawable.ic_lorrorex_gold_small);
    }
}
