/*
 * Shows a lecture card with a cover image, title, date and time rows, price and enrolment count.
 * All constructors chain into the three-argument one, which inflates the layout and caches the
 * child views. bind then fills those views from a LectureDetail.ValueBean. Every branch in bind
 * sets visibility both ways, so the same view can be bound again with different data.
 */
package com.garsalix.better.weiget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.a.f;
import com.garsalix.R;
import com.garsalix.bean.better.LectureDetail;
import com.garsalix.selectclass.view.ClassTagLayout;

import java.math.BigDecimal;

public class LectureInfoView extends LinearLayout{
    private SimpleDraweeView coverImage;
    private TextView titleView;
    private TextView labelView;
    private ClassSummaryLineView dateLine;
    private ClassSummaryLineView timeLine;
    private ClassTagLayout tagLayout ;
    private TextView priceView;
    private TextView moneyLabel;
    private TextView countView;

    public LectureInfoView(Context context) {
        this(context,null);
    }

    public LectureInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LectureInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot set to true, the layout's children are added to this view and rootView
        // is this view.
        View rootView = inflater.inflate(R.layout.view_lecture_info,this,true);
        coverImage = rootView.findViewById(R.id.lecture_image);
        titleView = rootView.findViewById(R.id.lecture_title);
        labelView = rootView.findViewById(R.id.lecture_label);
        dateLine = rootView.findViewById(R.id.lecture_date);
        timeLine = rootView.findViewById(R.id.lecture_time);
        tagLayout = rootView.findViewById(R.id.tag_layout);
        priceView = rootView.findViewById(R.id.lecture_price);
        moneyLabel = rootView.findViewById(R.id.money_label);
        countView = rootView.findViewById(R.id.enter_count);
    }

    public void bind(Context context, final LectureDetail.ValueBean data){
        f.b_2 imageRequest = com.hss01248.image.b_2.a(context).a(R.color.cl_f8f8f8, false).h(2).a(data.coverUrl);
        // getDimension returns pixels as a float, and the cast truncates toward zero.
        int size = (int)context.getResources().getDimension(R.dimen.x30);
        imageRequest.a(0,0,size,size, context.getResources().getColor(R.color.transparent));
        imageRequest.a(coverImage);
        titleView.setText(data.courseName);
        if (data.playType != 3){// 判断是否是点播课程
            // Any playType other than 3 shows the date and a time row built as weekName, a space,
            // then begin and end joined by a dash; for example "Mon", "09:00" and "10:00" give
            // "Mon 09:00-10:00".
            dateLine.setIcon(getResources().getDrawable(R.drawable.tag_card_date_big));
            dateLine.setText(data.courseDate);
            timeLine.setVisibility(VISIBLE);
            timeLine.setText(data.weekName + " " + data.courseBeginTime + "-" + data.courseEndTime);
        }else {
            // playType 3 swaps the icon, shows fixed any-time text and hides the time row with
            // GONE, so it takes no space.
            dateLine.setIcon(getResources().getDrawable(R.drawable.ic_look));
            dateLine.setText("可随时观看");
            timeLine.setVisibility(GONE);
        }

        // compareTo is used instead of equals, so a zero price with any scale (0.00) still counts
        // as free. A positive price shows whole units rounded down, so 99.90 displays "99". A null
        // or non-positive price shows the free text and hides the currency label with INVISIBLE,
        // which keeps its space.
        if (data.coursePrice != null && data.coursePrice.compareTo(new BigDecimal(0)) > 0) {
            moneyLabel.setVisibility(VISIBLE);
            priceView.setText(data.coursePrice.setScale(0, BigDecimal.ROUND_DOWN)+"");
        } else {
            moneyLabel.setVisibility(INVISIBLE);
            priceView.setText("免费");
        }


        // The count is shown only from 100 upward; 99 hides it entirely.
        if (data.registrationNumber >= 100) {
            countView.setVisibility(View.VISIBLE);
            countView.setText("已报" + data.registrationNumber + "人");
        } else {
            countView.setVisibility(View.GONE);
        }
    }
}
