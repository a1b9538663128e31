/*
 * A single-wheel chooser: one WheelVerticalView plus Ok and Cancel buttons, hidden from
 * construction until show is called. The wheel content comes either from a list of strings,
 * wrapped in StringWheelAdapter, or from any AbstractWheelAdapter, each time with a starting
 * position. Subclasses can add layout through initViewStub. Its WheelAction enum is also the
 * action type the two three-wheel pickers pass to their listeners.
 */
package com.garsalix.my.view.userinfo;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import com.garsalix.R;
import com.garsalix.my.adapter.AbstractWheelAdapter;
import com.garsalix.my.view.feedback.WheelVerticalView;

import java.util.List;

public class CustomeWheelView extends RelativeLayout {

    public enum WheelAction {
        Cancel,
        Ok;
    }

    protected WheelVerticalView wheelView;

    private OnWheelSelectListener wheelListener;
    private Dialog parentDialog;

    public CustomeWheelView(Context context) {
        super(context);
        initView(context);
    }

    public CustomeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public CustomeWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_custome_wheel_view, this);

        wheelView = findViewById(R.id.customer_wheel);
        wheelView.setCurrentItem(0);
        // Runs during construction, before a subclass's field initializers and constructor body,
        // so an override cannot rely on the subclass's own fields.
        initViewStub((ViewStub) findViewById(R.id.customer_wheel_viewstub));
        // No dialog can be attached yet, so this only sets GONE.
        hide();
        findViewById(R.id.customer_wheel_ok_tv).setOnClickListener(okListener);
        findViewById(R.id.customer_wheel_cancel_tv).setOnClickListener(cancelListener);
    }

    // 子类可在此填充额外的布局
    protected void initViewStub(ViewStub viewstub) {

    }

    public int getCurrentItem() {
        return wheelView.getCurrentItem();
    }

    /**
     * Shortcut for setItems with the first entry selected.
     */
    public void setStringListAdapter(List<String> list) {
        setItems(list, 0);
    }

    /**
     * A new adapter is made on every call, and the position is applied after it is installed.
     */
    public void setItems(List<String> items, int currentIndex) {
        wheelView.setViewAdapter(new StringWheelAdapter(getContext(), items));
        wheelView.setCurrentItem(currentIndex);
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        setAdapter(adapter, 0);
    }

    public void setAdapter(AbstractWheelAdapter adapter, int currentIndex) {
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(currentIndex);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * Also dismisses the parent dialog when one is set and showing.
     */
    public void hide() {
        setVisibility(GONE);
        if (parentDialog != null && parentDialog.isShowing()) {
            parentDialog.dismiss();
        }
    }

    public void setWheelListener(OnWheelSelectListener wheelListener) {
        this.wheelListener = wheelListener;
    }

    public void setParentDialog(Dialog dialog) {
        this.parentDialog = dialog;
    }

    /**
     * A null list counts as zero rows; each row shows its string as is.
     */
    protected class StringWheelAdapter extends AbstractWheelAdapter {

        private List<String> items;


        protected StringWheelAdapter(Context context, List<String> items) {
            super(context, R.layout.view_wheel_adapter_holo, 0);
            setItemTextResource(R.id.wheel_name);
            this.items = items;
        }

        public void setItems(List<String> items) {
            this.items = items;
            notifyDataChangedEvent();
        }


        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            return super.getItem(index, convertView, parent);
        }

        @Override
        public int getItemsCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        protected CharSequence  getItemText(int index) {
            return items.get(index);
        }
    }

    public interface OnWheelSelectListener {
        void onSelect(CustomeWheelView wheelView, WheelAction action);
    }

    /**
     * The listener runs before hide, so it can read getCurrentItem while any dialog is still
     * showing.
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (wheelListener != null) {
                wheelListener.onSelect(CustomeWheelView.this, WheelAction.Cancel);
            }
            hide();
        }
    };

    private View.OnClickListener okListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (wheelListener != null) {
                wheelListener.onSelect(CustomeWheelView.this, WheelAction.Ok);
            }
            hide();
        }
    };
}
