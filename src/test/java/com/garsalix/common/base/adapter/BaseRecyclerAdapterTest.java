/*
 * Checks that BaseRecyclerAdapter places its data rows between a header and a footer, and that a
 * click on a row reports the data index rather than the adapter position. A small String subclass
 * supplies plain TextView rows. The test lays out a real RecyclerView at a fixed size so that view
 * holders exist, then clicks one of them.
 */
package com.garsalix.common.base.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list adapter that most screens' lists rest on: header first, footer last, clicks report data rows. */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    /**
     * Minimal subclass in which each row is a bare TextView showing its string, so a row's text
     * tells which item was bound to it.
     */
    static class Names extends BaseRecyclerAdapter<String> {
        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, String bean) {
            ((TextView) holder.itemView).setText(bean);
        }
    }

    @Test
    public void headerAndFooterFrameTheRowsAndAClickReportsTheDataRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Names adapter = new Names();
        adapter.setHeaderView(new TextView(activity));
        adapter.setFooterView(new TextView(activity));
        adapter.setItems(Arrays.asList("语文", "数学", "英语"));
        // Three items plus the header and the footer give 3 + 2 = 5 adapter positions.
        assertEquals(5, adapter.getItemCount());

        final List<Object> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View v, int position, String bean) {
                clicked.add(position);
                clicked.add(bean);
            }
        });
        // The list is attached, measured and laid out by hand at 480x800 so that rows are bound;
        // without a layout pass, findViewHolderForAdapterPosition would find no holder.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        root.addView(list, new FrameLayout.LayoutParams(480, 800));
        activity.setContentView(root);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Adapter position 2 is the second data row because the header takes position 0: 2 - 1 =
        // 1, the index of "数学".
        View second = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("数学", ((TextView) second).getText().toString());
        second.performClick();
        // The listener gets data index 1, not adapter position 2, together with the bound string.
        assertEquals(Arrays.<Object>asList(1, "数学"), clicked);
    }
}
