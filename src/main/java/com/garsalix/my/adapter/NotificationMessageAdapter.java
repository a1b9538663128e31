/*
 * Feeds a RecyclerView list of notification messages. The adapter keeps its own ArrayList, which
 * setMessages replaces and appendMessages extends, each followed by a full refresh.
 * onCreateViewHolder inflates a row and binds its views through ButterKnife. onBindViewHolder
 * fills that row from the message at the position: it shows the top divider on the first row, the
 * tail text on the last row and the 'more' strip when a link exists. It also installs a click that
 * logs an analytics event and then opens the message's link.
 */
package com.garsalix.my.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garsalix.R;
import com.garsalix.analytics.EventTracker;
import com.garsalix.bean.my.NotificationMessageBean;
import com.garsalix.bean.scheme.EntryItem;
import com.garsalix.common.util.DateTimeUtils;
import com.garsalix.common.util.SchemeFactory;
import com.garsalix.my.widget.FoldingTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationMessageAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * This is the adapter's own list: callers' lists are copied into it, never kept, so later
     * changes to a passed list do not show up here.
     */
    private List<NotificationMessageBean> messages;

    /**
     * Row holder whose view fields are filled by ButterKnife.bind in its constructor and keep
     * pointing at the same row views while the holder is recycled.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        @BindView(R.id.split_top)
        View mSplitTop;

        @BindView(R.id.split_bottom)
        View mSplitBottom;

        @BindView(R.id.notification_icon)
        SimpleDraweeView notificationIcon;

        @BindView(R.id.notification_title)
        TextView notificationTitle;

        @BindView(R.id.notification_time)
        TextView notificationTime;

        @BindView(R.id.split_click_more)
        View splitClickMore;

        @BindView(R.id.split_click_layout)
        LinearLayout splitClickLayout;

        @BindView(R.id.tvTail)
        TextView tvTail;

        @BindView(R.id.folding_text_view)
        FoldingTextView foldingTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public NotificationMessageAdapter(Context context) {
        this.context = context;
        this.messages = new ArrayList<>();
    }

    public void setMessages(List<NotificationMessageBean> messages) {
        // Clear-then-addAll replaces the contents, and the whole set is redrawn because every
        // position and the first/last decorations may change.
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    public void appendMessages(List<NotificationMessageBean> messages) {
        this.messages.addAll(messages);
        // A full refresh makes the old last row rebind too, so it hides its tail text now that it
        // is no longer last.
        notifyDataSetChanged();
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are built for it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_notification_message,
                parent, false);
        final ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    public void bindItemView(ViewHolder holder, int position) {
        // Both branches are needed because holders are recycled: a holder first used at position 0
        // would otherwise keep its top divider when reused further down.
        if (position == 0) {
            holder.mSplitTop.setVisibility(View.VISIBLE);
        } else {
            holder.mSplitTop.setVisibility(View.GONE);
        }
        final NotificationMessageBean message = this.messages.get(position);
        holder.notificationTitle.setText(message.messageType);
        // The second argument to setContent is false only when pushId is 0, and true for every
        // other id.
        if (message.pushId == 0) {
            holder.foldingTextView.setContent(message.messageInfo, false);
        } else {
            holder.foldingTextView.setContent(message.messageInfo, true);
        }
        // createTime is in seconds
        holder.notificationTime.setText(DateTimeUtils.getNotificationMessageTitleTimeStr(message.createTime *
                1000L));
        com.hss01248.image.b_2.a(context).a(R.drawable
                .icon_home_chinese_n, false)
                .d(R.drawable.icon_home_chinese_n)
                .c(R.drawable.bg_post_image).a(message.messageIcon).a
                (holder.notificationIcon);
        // The clickable 'more' strip and its divider appear only when a link is present; an empty
        // or null link hides both.
        if (!TextUtils.isEmpty(message.messageLinkUrl)) {
            holder.splitClickLayout.setVisibility(View.VISIBLE);
            holder.splitClickMore.setVisibility(View.VISIBLE);
        } else {
            holder.splitClickLayout.setVisibility(View.GONE);
            holder.splitClickMore.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so the captured message always matches the row's
        // current position.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A JSONException here only skips the tracking event; navigation below still runs.
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("message_type", message.messageType + "");
                    EventTracker.trackEvent("MessageType", jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Navigation follows tracking on every row tap, using whatever messageLinkUrl the
                // message holds.
                EntryItem entryItem = new EntryItem();
                entryItem.setForward(message.messageLinkUrl);
                SchemeFactory.startByForward(context, entryItem);
            }
        });
        // Tail text shows only under the last row; with a single message, row 0 shows both the top
        // divider and the tail.
        if (position == this.messages.size() - 1) {
            holder.tvTail.setVisibility(View.VISIBLE);
        } else {
            holder.tvTail.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
