/*
 * Lists help-center questions as tappable title rows. setProblems swaps in the caller's list and
 * redraws all rows. Tapping a title reports the title view and the row's current layout position
 * to ProblemClickListener.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.R;
import com.garsalix.bean.my.OnLineHelpProblemBean;

import java.util.ArrayList;
import java.util.List;

public class OnLineHelpProblemAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * setProblems replaces this with the caller's list by reference; getItemCount dereferences it,
     * so the list passed in must not be null.
     */
    private List<OnLineHelpProblemBean> problems = new ArrayList<>();

    private ProblemClickListener listener;


    public OnLineHelpProblemAdapter(Context context) {
        this.context = context;
    }

    public ProblemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_online_problem_list_view, parent, false);
        ProblemViewHolder viewHolder = new ProblemViewHolder(rootView);
        return viewHolder;
    }

    public void bindProblem(final ProblemViewHolder holder, int position) {
        // The title is reset on every bind because holders are recycled between questions.
        holder.titleText.setText(problems.get(position).question);

        // The listener is checked at bind time, so it must be set before rows are bound for their
        // titles to respond to taps.
        if (this.listener != null) {
            holder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The layout position is read at tap time, so it matches the row's current
                    // place rather than the position it had when bound.
                    int position = holder.getLayoutPosition();
                    listener.onItemClick(holder.titleText, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return problems.size();
    }

    @Override
    public ProblemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindProblem((ProblemViewHolder) holder, position);
    }

    public void setProblems(List<OnLineHelpProblemBean> problems) {
        // The new empty list is overwritten immediately, so only the caller's list is kept.
        this.problems = new ArrayList<>();
        this.problems = problems;
        this.notifyDataSetChanged();
    }

    class ProblemViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        View dividerView;
        ProblemViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_problem_title);
            dividerView = itemView.findViewById(R.id.view_line);
        }
    }


    public void setOnItemClickListener(ProblemClickListener listener) {
        this.listener = listener;
    }


    public interface ProblemClickListener {
        public void onItemClick(View view, int position);
    }
}
