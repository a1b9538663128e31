/*
 * Presents a list of students to pick from, with cancel and confirm actions, and passes the
 * outcome to an OnChooseListener. SelectStudentAdapter holds the items and their selected flags.
 * Its selection callback drives the confirm view's clickable flag and colour. A confirm click
 * walks the adapter's items and calls onChoose once for each selected one. Data arrives through
 * setDatas, which hands the list to the adapter.
 */
package com.garsalix.my.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garsalix.R;
import com.garsalix.bean.selectclass.Students;
import com.garsalix.my.adapter.SelectStudentAdapter;

import java.util.List;

public class SelectStudentView extends FrameLayout {
    private RecyclerView recyclerView;
    private TextView cancelView;
    private TextView enterView;
    private SelectStudentAdapter adapter;

    /**
     * This field is public and is also set through setOnChooseListener; both click handlers read
     * it at click time and do nothing while it is null.
     */
    public OnChooseListener chooseListener;

    public SelectStudentView(Context context) {
        this(context, null);
    }

    public SelectStudentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectStudentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_select_student, this, true);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        cancelView = (TextView) rootView.findViewById(R.id.cancel);
        enterView = (TextView) rootView.findViewById(R.id.enter);
        enterView.setClickable(false);

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseListener != null) {
                    chooseListener.onCancel();
                }
            }
        });

        enterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chooseListener != null) {
                    // Each selected item gets its own onChoose call, in adapter order; with none
                    // selected there is no call, and onCancel is not called either.
                    List<Students.ValueBean> items = adapter.getItems();
                    for (Students.ValueBean item : items) {
                        if (item.isSelected()) {
                            chooseListener.onChoose(item);
                        }
                    }
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SelectStudentAdapter();
        adapter.setItemClickEnabled(false);
        recyclerView.setAdapter(adapter);
        // Enable the confirm button only while a student is selected
        adapter.setStudentCheckListener(new SelectStudentAdapter.StudentCheckListener() {
            @Override
            public void onSelectionChanged(boolean hasSelected) {
                // The clickable flag and the text colour change together, cl_007aff while the
                // adapter reports a selection and cl_cccccc otherwise.
                enterView.setClickable(hasSelected);
                enterView.setTextColor(getContext().getResources().getColor(hasSelected ? R.color.cl_007aff : R.color.cl_cccccc));
            }
        });
    }

    public void setDatas(List<Students.ValueBean> datas) {
        // The list goes to the adapter as given, and the confirm handler later reads it back
        // through adapter.getItems.
        adapter.setItems(datas);
    }

    public void setOnChooseListener(OnChooseListener listener) {
        this.chooseListener = listener;
    }

    public interface OnChooseListener {
        void onChoose(Students.ValueBean student);
        void onCancel();
    }
}
