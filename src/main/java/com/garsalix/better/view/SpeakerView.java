/*
 * Shows one speaker's avatar, name and introduction. The constructors inflate the layout and cache
 * the three child views, and bindSpeaker fills them from a LectureDetail.ValueBean.
 */
package com.garsalix.better.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.a.f;
import com.hss01248.image.b_2;
import com.garsalix.R;
import com.garsalix.bean.better.LectureDetail;

public class SpeakerView extends LinearLayout {

    private SimpleDraweeView avatar;
    private TextView name;
    private TextView info;

    public SpeakerView(Context context) {
        this(context, null);
    }

    public SpeakerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeakerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_speakeer, this, true);
        avatar = view.findViewById(R.id.speaker_avatar);
        name = view.findViewById(R.id.speaker_name);
        info = view.findViewById(R.id.speaker_info);
    }

    /**
     * value must be non-null, because its fields are read directly. The avatar request is built
     * from a color resource, the header URL, the radius value and a transparent color, then
     * applied to the avatar view.
     */
    public void bindSpeaker(final Context context, final LectureDetail.ValueBean value) {

        f.b_2 builder = b_2.a(context).a(R.color.cl_f8f8f8, false).h(2).a(value.headerUrl);
        // getDimension returns pixels for the current density as a float, and the cast drops the
        // fraction.
        int radius = (int) context.getResources().getDimension(R.dimen.x30);
        builder.a(radius, 0, 0, radius, context.getResources().getColor(R.color.transparent));
        builder.a(avatar);

        // Texts come straight from the bean fields; a null field leaves the TextView empty.
        name.setText(value.teacherName);
        info.setText(value.teacherIntroduction);

    }
}
