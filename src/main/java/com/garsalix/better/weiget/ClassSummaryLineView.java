/*
 * Builds a horizontal row of an icon, a text and an optional trailing arrow from an inflated
 * layout. The attribute constructor reads XML attributes into fields first, and initView then
 * inflates the children and applies those fields. The one-argument constructor skips that reading,
 * so the defaults apply: no text, no icon, one line and no arrow. The public setters later write
 * straight to the child views. setTextMaxLine also switches the whole row between centred and top
 * alignment.
 */
package com.garsalix.better.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsalix.AppResourceIds;
import com.garsalix.R;

public class ClassSummaryLineView extends LinearLayout{
    private ImageView iconView;
    private TextView textView;
    private ImageView arrowView;

    private Drawable icon;
    private String text ;
    /**
     * One line is the default whenever the attribute is absent or the code-only constructor is
     * used.
     */
    private int maxLine = 1;
    private boolean showArrow = false;

    public ClassSummaryLineView(Context context) {
        super(context);
        initView();
    }

    public ClassSummaryLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // This must run before initView, because initView reads text, icon, maxLine and showArrow
        // to configure the freshly inflated children.
        readAttributes(context,attrs);
        initView();
    }

    private void readAttributes(Context context,AttributeSet attrs){
        if (attrs == null) {
            return;
        }
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, AppResourceIds.Styleables.ClassSummaryLineView);
        // styleable indices: 0 icon, 1 show arrow, 2 text, 3 max line
        text = ta.getString(2);
        icon = ta.getDrawable(0);
        maxLine = ta.getInt(3,1);
        showArrow = ta.getBoolean(1,false);
        // Every value is read before recycle, since the typed array must not be used once it is
        // returned.
        ta.recycle();
    }

    private void initView(){
        setOrientation(LinearLayout.HORIZONTAL);
        // Passing this as the root attaches the layout's children to this view, so the returned
        // view is this and the lookups below search its children.
        View inflateView = View.inflate(getContext(), R.layout.view_class_summary_line,this);
        iconView = inflateView.findViewById(R.id.iv_summary_icon);
        textView = inflateView.findViewById(R.id.iv_summary_text);
        arrowView = inflateView.findViewById(R.id.iv_summary_arrow);
        // Null or empty text leaves whatever text the layout itself defines.
        if (!TextUtils.isEmpty(text)){
            setText(text);
        }

        if (icon != null){
            setIcon(icon);
        }

        if (showArrow){
            arrowView.setVisibility(VISIBLE);
        }else{
            arrowView.setVisibility(GONE);
        }

        setTextMaxLine(maxLine);
    }

    public void setIconAndText(Drawable icon,CharSequence text){
        iconView.setImageDrawable(icon);
        textView.setText(text);
    }

    public void setIconResAndText(@DrawableRes int iconId,CharSequence text){
        iconView.setImageResource(iconId);
        textView.setText(text);
    }

    public void setText(CharSequence text){
        textView.setText(text);
    }

    public void setTextAndColor(CharSequence text,int color){
        textView.setTextColor(color);
        textView.setText(text);
    }

    public void setIcon(Drawable drawable){
        iconView.setImageDrawable(drawable);
    }

    /**
     * Text longer than maxLine lines is cut with an ellipsis at the end. At one line or less, the
     * children are centred vertically. Above one line, the row aligns to the top and the icon and
     * arrow get a top margin of dimension x4, so they sit beside the first line and not at the top
     * edge.
     */
    public void setTextMaxLine(int maxLine){
        textView.setMinLines(1);
        textView.setMaxLines(maxLine);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (maxLine<=1){
            setGravity(Gravity.CENTER_VERTICAL);
        }else{
            setGravity(Gravity.TOP);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            // The margin is changed only when the child carries LinearLayout params; any other
            // params type is left untouched.
            if (layoutParams instanceof LayoutParams){
                LayoutParams lp = (LayoutParams) layoutParams;
                float topm = getContext().getResources().getDimension(R.dimen.x4);
                lp.setMargins(lp.leftMargin, (int)topm, lp.rightMargin, lp.bottomMargin);
                iconView.setLayoutParams(layoutParams);
            }


            ViewGroup.LayoutParams arrowLayoutParams = arrowView.getLayoutParams();
            if (arrowLayoutParams instanceof LayoutParams){
                LayoutParams lp = (LayoutParams) arrowLayoutParams;
                float topm = getContext().getResources().getDimension(R.dimen.x4);
                lp.setMargins(lp.leftMargin, (int)topm, lp.rightMargin, lp.bottomMargin);
                arrowView.setLayoutParams(arrowLayoutParams);
            }
        }
    }
}
