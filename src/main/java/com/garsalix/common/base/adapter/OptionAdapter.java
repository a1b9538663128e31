package com.garsalix.common.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsalix.R;

/**
 * A list of options, one row each: the option's name, selected when it is chosen, and the row's
 * check icon (where the row has one) shown only then. The rows are view_filter_text unless the
 * list names another layout with its text and icon ids.
 */
public abstract class OptionAdapter<T> extends BaseRecyclerAdapter<T> {

    private final int layout;
    private final int textId;
    private final int iconId;

    protected OptionAdapter() {
        this(R.layout.view_filter_text, R.id.filter_text, R.id.selection_icon);
    }

    /** iconId 0: the rows have no icon. */
    protected OptionAdapter(int layout, int textId, int iconId) {
        this.layout = layout;
        this.textId = textId;
        this.iconId = iconId;
    }

    protected abstract String nameOf(T item);

    protected abstract boolean isSelected(T item);

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false), textId, iconId);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, T item) {
        if (holder instanceof OptionHolder) {
            OptionHolder optionHolder = (OptionHolder) holder;
            optionHolder.text.setText(nameOf(item));
            optionHolder.text.setSelected(isSelected(item));
            if (optionHolder.icon != null) {
                optionHolder.icon.setVisibility(isSelected(item) ? View.VISIBLE : View.GONE);
            }
        }
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final View icon;

        OptionHolder(View itemView, int textId, int iconId) {
            super(itemView);
            text = (TextView) itemView.findViewById(textId);
            icon = iconId == 0 ? null : itemView.findViewById(iconId);
        }
    }
}
