/*
 * A full-size overlay that lets the user pick a playback speed from a list drawn along its right
 * edge. The list is a RecyclerView backed by SpeedAdapter; picks made there are passed on to the
 * single SpeedChangedListener set on this view, and the current speed is read from or written to
 * the adapter. A tap that reaches the overlay itself, outside the list, hides it.
 */
package com.garsalix.threescreen.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.garsalix.R;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.threescreen.adapter.SpeedAdapter;

/**
 * Function:倍速选择view
 */
public class SpeedView extends FrameLayout {

    /**
     * Holds one listener; setSpeedChangedListener replaces it, and null stops forwarding.
     */
    public SpeedChangedListener speedChangedListener;

    /**
     * Public, so outside code can replace it; the speed getter and setter fall back when it is
     * null.
     */
    public SpeedAdapter adapter;

    public SpeedView(@NonNull Context context) {
        super(context);
        initView();
    }

    public SpeedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpeedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        RecyclerView recyclerView = new RecyclerView(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // The list is as wide as the x360 dimension and as tall as this view, pinned to the right
        // by the gravity below; the rest of the overlay shows no list.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ResourceHelper.getDimensionPixelSize(R.dimen.x360), FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        recyclerView.setLayoutParams(params);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SpeedAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // Registered once here, the adapter callback reads the field at each change, so a listener
        // set later still receives events.
        adapter.setSpeedChangedListener(new SpeedAdapter.SpeedChangedListener() {
            @Override
            public void onSpeedChanged(float speed, boolean needRefreshView) {
                if (speedChangedListener != null) {
                    speedChangedListener.onSpeedChanged(speed, needRefreshView);
                }
            }
        });
        recyclerView.setBackgroundColor(ResourceHelper.getColor(R.color.cl_b3000000));
        addView(recyclerView);
        // Clicks on the overlay area outside the list arrive here; hiding only when visible keeps
        // repeated taps harmless.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getVisibility() == View.VISIBLE) {
                    setVisibility(View.GONE);
                }
            }
        });
    }

    public float getCurrentSpeed() {
        if (adapter != null) {
            return adapter.getCurrentSpeed();
        } else {
            // Normal speed, 1, is returned when there is no adapter.
            return 1;
        }
    }

    public void setCurrentSpeed(float speed) {
        // With no adapter the call is dropped.
        if (adapter != null) {
            adapter.setCurrentSpeed(speed);
        }
    }

    public void setSpeedChangedListener(SpeedChangedListener listener) {
        this.speedChangedListener = listener;
    }

    public interface SpeedChangedListener {
        void onSpeedChanged(float speed, boolean needRefreshView);
    }
}
