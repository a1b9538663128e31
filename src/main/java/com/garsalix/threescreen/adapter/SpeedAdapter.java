/*
 * Lists the five play speeds of SPEEDS and highlights the one equal to currentSpeed. A tap makes
 * that speed current, rebinds all rows, and then gives the SpeedChangedListener the speed and
 * whether it differs from the previous one. setCurrentSpeed moves the highlight without calling
 * the listener.
 */
package com.garsalix.threescreen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.threescreen.widget.SpeedView;

/**
 * The play speeds of a recorded lesson; the current one is highlighted and a tap picks another.
 */
public class SpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The speed listener of {@link SpeedView}, as the adapter reports to it.
     */
    public interface SpeedChangedListener extends SpeedView.SpeedChangedListener {
    }

    /**
     * Row order is array order. The comparisons with == match these exact float values, so
     * setCurrentSpeed(1.0f) highlights the second row, while 1.1f highlights none.
     */
    private static final float[] SPEEDS = {0.75f, 1.0f, 1.25f, 1.5f, 2.0f};

    private final Context context;
    /**
     * Starts at 1.0f, the second row.
     */
    private float currentSpeed = 1.0f;
    private SpeedChangedListener speedChangedListener;

    public SpeedAdapter(Context context) {
        this.context = context;
    }

    public float getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(float speed) {
        this.currentSpeed = speed;
        notifyDataSetChanged();
    }

    public void setSpeedChangedListener(SpeedChangedListener listener) {
        this.speedChangedListener = listener;
    }

    @Override
    public int getItemCount() {
        return SPEEDS.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(20, 30, 20, 30);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final float speed = SPEEDS[position];
        TextView view = (TextView) holder.itemView;
        // Float concatenation gives labels such as "0.75X", "1.0X" and "2.0X".
        view.setText(speed + "X");
        view.setTextColor(speed == currentSpeed ? 0xFFFFC41F : Color.WHITE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changed is computed before currentSpeed is overwritten. Tapping the current
                // speed again still calls the listener, with changed false.
                boolean changed = speed != currentSpeed;
                currentSpeed = speed;
                // Every row is rebound because both the old and the new highlighted rows must
                // change.
                notifyDataSetChanged();
                if (speedChangedListener != null) {
                    speedChangedListener.onSpeedChanged(speed, changed);
                }
            }
        });
    }
}
