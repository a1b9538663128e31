/*
 * A framed panel that lists class options through SelectClassAdapter and reports the checked ones
 * when the enter button is pressed. setDatas fills the adapter and row taps change each bean's
 * checked flag. The button click reads those flags back from the same beans.
 */
package com.garsalix.better.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.garsalix.R;
import com.garsalix.bean.better.BindingClasses.ValueBean;
import com.garsalix.better.adapter.SelectClassAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择班级的view
 */
public class SelectClassView extends FrameLayout {
    private RecyclerView recyclerView;
    /**
     * Public, and also set by setOnChooseListener; when null, the enter button does nothing.
     */
    public ChooseListener chooseListener;
    private SelectClassAdapter adapter;
    private Button enterButton;

    public SelectClassView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initView runs exactly once
        // whichever constructor is used.
        this(context, null);
    }

    public SelectClassView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectClassView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout is added to this FrameLayout and the returned view
        // is this view itself; the findViewById calls below search within it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_select_class, this, true);
        recyclerView = view.findViewById(R.id.recyclerView);
        enterButton = view.findViewById(R.id.enter);
        enterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the checked beans in adapter order at click time. onNothingChosen is
                // called when the list is empty.
                if (chooseListener != null) {
                    List<ValueBean> checkItems = new ArrayList<>();
                    for (ValueBean bean : adapter.getItems()) {
                        if (bean.checked) {
                            checkItems.add(bean);
                        }
                    }
                    if (checkItems.isEmpty()) {
                        chooseListener.onNothingChosen();
                    } else {
                        chooseListener.onChosen(checkItems);
                    }
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created after the button listener is set, but the listener only reads it
        // on click, and by then it exists.
        adapter = new SelectClassAdapter();
        adapter.setFooterState(0);
        recyclerView.setAdapter(adapter);
        adapter.setCheckedChangeListener(new SelectClassAdapter.CheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
            }
        });
    }

    public void setDatas(List<ValueBean> datas) {
        // Hands the list to the adapter; the beans' existing checked flags are shown as they are
        // and are what the enter button later reads.
        adapter.setItems(datas);
    }

    public void setOnChooseListener(ChooseListener listener) {
        this.chooseListener = listener;
    }

    public interface ChooseListener {
        void onChosen(List<ValueBean> classes);

        void onNothingChosen();
    }
}
