/*
 * Feeds a RecyclerView chat column from two lists of NewDanmakuBean. Every incoming bean goes into
 * messages, which is capped at the newest maxMessages, and beans whose isTeacher() is true are
 * also appended to teacherMessages. The teacherMode flag picks which list getItemCount and
 * onBindViewHolder read, so both must keep using the same list. Binding a row first resets every
 * sub-view to a hidden, default-styled state, then dispatches on the bean's type and on userRole
 * to a private bind method that builds colored spans for the sender label and lets
 * EmotionalManager add icons. The text-size, wide-layout and teacher-mode setters refresh the
 * list; setUserRole and setUserId only change the field.
 */
package com.garsalix.threescreen.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Px;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garsalix.R;
import com.garsalix.common.resource.ResourceHelper;
import com.garsalix.bean.danmaku.verison1.NewDanmakuBean;
import com.garsalix.threescreen.support.EmotionalManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RightDanmakuAdapter extends RecyclerView.Adapter<RightDanmakuAdapter.ViewHolder> {

    // 保存最大消息数量
    public static final int maxMessages = 200;
    /**
     * Used to inflate rows, as the Glide request scope, and as the argument to
     * EmotionalManager.applyIconSpans.
     */
    private Context context;
    /**
     * Compared with each bean's getLeId() to choose the own-message styling, and passed to
     * isPraiseMine. TextUtils.equals treats two nulls as equal, so a null id matches beans whose
     * getLeId() is also null.
     */
    private String userId;
    // 弹幕消息
    private List<NewDanmakuBean> messages = new ArrayList<>();
    // 是否是老师展示模式
    private boolean teacherMode = false;
    // 老师消息
    private List<NewDanmakuBean> teacherMessages = new ArrayList<>();
    // 是否宽布局
    private boolean wideLayout;
    // 设置字体大小
    private int textSize = (int) ResourceHelper.getDimension(R.dimen.x22);
    // 用户角色
    private int userRole = -1;
    /**
     * Scratch list reused by addMessage and addMessages while trimming; it holds a full copy of
     * messages only during that step.
     */
    private List<NewDanmakuBean> tempMessages = new ArrayList<>();

    /**
     * userRole starts at -1, so until setUserRole is called with 1, 2 or 3, rows of types 1, 7 and
     * 8 show none of their content views.
     */
    public RightDanmakuAdapter(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row; the parent is
        // still passed so the root's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_right_danmaku, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Fills the recycled row at position i from the list chosen by teacherMode, so i must be valid
     * for that same list.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Holders are recycled, so every branch below starts from all four content views hidden
        // and shows only what it fills. Without this, a row that last showed a praise would keep
        // its praise layout visible under a chat message.
        viewHolder.praiseOtherLayout.setVisibility(View.GONE);
        viewHolder.praiseMineLayout.setVisibility(View.GONE);
        viewHolder.normalLayout.setVisibility(View.GONE);
        viewHolder.iv_emotion_gif.setVisibility(View.GONE);
        NewDanmakuBean newDanmakuBean;
        if (teacherMode) {
            newDanmakuBean = teacherMessages.get(i);
        } else {
            newDanmakuBean = messages.get(i);
        }
        // Resets the styling that the per-type branches change (backgrounds, gravity, text color,
        // layout params, padding) so none of it carries over from the row's previous content.
        viewHolder.normalLayout.setBackgroundResource(R.color.transparent);
        viewHolder.normalTextView.setBackgroundResource(R.color.transparent);
        viewHolder.normalTextView.setGravity(Gravity.CENTER_VERTICAL | GravityCompat.START);
        viewHolder.normalTextView.setTextColor(ResourceHelper.getColor(R.color.cl_131313));
        viewHolder.normalTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewHolder.normalTextView.setPadding(0, 0, 0, 0);
        // Sizes are in pixels because setTextSize takes a @Px value; the same size goes to the
        // normal, own-praise and other-praise text views.
        viewHolder.normalTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        viewHolder.praiseMineTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // The praise icon is always x34 square; only its margins and the own-praise row's height
        // depend on wideLayout.
        LinearLayout.LayoutParams praiseImageParams = new LinearLayout.LayoutParams((int) ResourceHelper.getDimension(R.dimen.x34), (int) ResourceHelper.getDimension(R.dimen.x34));
        // Wide rows make the own-praise row x58 tall and give the icon x24 left and x16 right
        // margins.
        if (wideLayout) {
            LinearLayout.LayoutParams praiseMineLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ResourceHelper.getDimension(R.dimen.x58));
            praiseMineLayoutParams.leftMargin = (int) ResourceHelper.getDimension(R.dimen.x20);
            praiseMineLayoutParams.rightMargin = (int) ResourceHelper.getDimension(R.dimen.x20);
            viewHolder.praiseMineLayout.setLayoutParams(praiseMineLayoutParams);
            praiseImageParams.leftMargin = (int) ResourceHelper.getDimension(R.dimen.x24);
            praiseImageParams.rightMargin = (int) ResourceHelper.getDimension(R.dimen.x16);

        } else {
            // Narrow rows keep the own-praise row at the icon's x34 height, with no left margin on
            // the icon and x10 on its right.
            LinearLayout.LayoutParams praiseMineLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ResourceHelper.getDimension(R.dimen.x34));
            praiseMineLayoutParams.leftMargin = (int) ResourceHelper.getDimension(R.dimen.x20);
            praiseMineLayoutParams.rightMargin = (int) ResourceHelper.getDimension(R.dimen.x20);
            viewHolder.praiseMineLayout.setLayoutParams(praiseMineLayoutParams);
            praiseImageParams.leftMargin = 0;
            praiseImageParams.rightMargin = (int) ResourceHelper.getDimension(R.dimen.x10);

        }

        // The icon params must be set on every bind because the margins differ between the two
        // layouts and holders are shared between them.
        viewHolder.praiseImage.setLayoutParams(praiseImageParams);
        viewHolder.praiseOtherTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // A null entry returns here, after the reset, leaving an empty row. It also skips the
        // view_top update at the end, so that view keeps whatever visibility the holder last had.
        if (newDanmakuBean == null) {
            return;
        }
        // Types 1, 7 and 8 are styled by userRole: role 1 uses the One methods, role 2 the Two
        // methods, and role 3 the Three methods, or bindNormalMessage for type 8. Any other role,
        // and any type not listed, leaves all content views hidden.
        switch (newDanmakuBean.getType()) {
            // 普通消息
            case 1:
                if (userRole == 1) {
                    bindPlainMessageOne(viewHolder, newDanmakuBean);
                } else if (userRole == 2) {
                    bindPlainMessageTwo(viewHolder, newDanmakuBean);
                } else if (userRole == 3) {
                    bindPlainMessageThree(viewHolder, newDanmakuBean);
                }
                break;
            // gif表情
            case 8:
                // The GIF binders render only a sender label plus the image; getMsg() is not shown
                // for this type.
                if (userRole == 1) {
                    bindMessageStyleOne(viewHolder, newDanmakuBean);
                } else if (userRole == 2) {
                    bindMessageStyleTwo(viewHolder, newDanmakuBean);
                } else if (userRole == 3) {
                    bindNormalMessage(viewHolder, newDanmakuBean);
                }
                break;
            case 6100:
                // 加入聊天室
                viewHolder.normalLayout.setVisibility(View.VISIBLE);
                viewHolder.normalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                // White, centered text with x20 horizontal and x10 vertical padding on the
                // banned_bg drawable; the mute and unmute notices below reuse this pill style.
                viewHolder.normalTextView.setText(newDanmakuBean.getName() + "加入聊天室");
                viewHolder.normalTextView.setGravity(Gravity.CENTER);
                viewHolder.normalTextView.setTextColor(ResourceHelper.getColor(R.color.white));
                viewHolder.normalTextView.setPadding((int) ResourceHelper.getDimension(R.dimen.x20), (int) ResourceHelper.getDimension(R.dimen.x10), (int) ResourceHelper.getDimension(R.dimen.x20), (int) ResourceHelper.getDimension(R.dimen.x10));
                viewHolder.normalTextView.setBackgroundResource(R.drawable.banned_bg);
                break;
            // Shows a visible but empty row with a transparent background for this type.
            case 6101:
                viewHolder.normalLayout.setVisibility(View.VISIBLE);
                viewHolder.normalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                viewHolder.normalTextView.setText("");
                viewHolder.normalTextView.setBackgroundResource(R.color.transparent);
                break;
            // 打赏
            case 6102:
                // Left-aligned, and it keeps the dark default text color from the reset. The
                // sender's getRole() value is shown in parentheses after the name.
                viewHolder.normalLayout.setVisibility(View.VISIBLE);
                viewHolder.normalLayout.setGravity(GravityCompat.START);
                viewHolder.normalTextView.setText(newDanmakuBean.getName() + "(" + newDanmakuBean.getRole() + "):送出礼物");
                break;
            // 点赞
            case 7:
                if (userRole == 1) {
                    bindPraiseStyleOne(viewHolder, newDanmakuBean);
                } else if (userRole == 2) {
                    bindPraiseStyleTwo(viewHolder, newDanmakuBean);
                } else if (userRole == 3) {
                    bindPraiseStyleThree(viewHolder, newDanmakuBean);
                }
                break;
            // 禁言
            case 6103:
            // Both codes share one label and style; likewise 6104 and 6106 share the next branch,
            // which differs only in its text.
            case 6105:
                viewHolder.normalLayout.setVisibility(View.VISIBLE);
                viewHolder.normalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                viewHolder.normalTextView.setText("当前禁止发言");
                viewHolder.normalTextView.setGravity(Gravity.CENTER);
                viewHolder.normalTextView.setTextColor(ResourceHelper.getColor(R.color.white));
                viewHolder.normalTextView.setPadding((int) ResourceHelper.getDimension(R.dimen.x20), (int) ResourceHelper.getDimension(R.dimen.x10), (int) ResourceHelper.getDimension(R.dimen.x20), (int) ResourceHelper.getDimension(R.dimen.x10));
                viewHolder.normalTextView.setBackgroundResource(R.drawable.banned_bg);
                break;
            // 解禁
            case 6104:
            case 6106:
                // Same centered, padded pill style as the mute notice; the banned_bg background
                // set last is the one that remains.
                viewHolder.normalLayout.setVisibility(View.VISIBLE);
                viewHolder.normalLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                viewHolder.normalTextView.setText("禁言已解除");
                viewHolder.normalTextView.setGravity(Gravity.CENTER);
                viewHolder.normalTextView.setTextColor(ResourceHelper.getColor(R.color.white));
                viewHolder.normalTextView.setBackgroundResource(R.color.transparent);
                viewHolder.normalTextView.setPadding((int) ResourceHelper.getDimension(R.dimen.x20), (int) ResourceHelper.getDimension(R.dimen.x10), (int) ResourceHelper.getDimension(R.dimen.x20), (int) ResourceHelper.getDimension(R.dimen.x10));
                viewHolder.normalTextView.setBackgroundResource(R.drawable.banned_bg);
                break;
            default:
                break;
        }
        // view_top is shown only on the first row and is hidden again on any recycled holder that
        // was once first.
        if (i == 0) {
            viewHolder.view_top.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_top.setVisibility(View.GONE);
        }
    }


    /**
     * 绑定小学风格表情消息
     */
    private void bindMessageStyleOne(ViewHolder viewHolder, NewDanmakuBean newDanmakuBean) {
        // Role-1 binder for type 8. It builds a label of badge code plus sender name in
        // normalTextView and shows the GIF separately in iv_emotion_gif.
        viewHolder.normalLayout.setVisibility(View.VISIBLE);
        viewHolder.normalLayout.setGravity(GravityCompat.START);
        viewHolder.iv_emotion_gif.setVisibility(View.VISIBLE);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Own message: badge code first, then 我：, with only 我： colored, plus padding and a
        // right-side bubble background. Other senders get no padding and a transparent background.
        if (TextUtils.equals(newDanmakuBean.getLeId(), userId)) {
            // 自己发送的信息 蓝色 头像在前
            String code = EmotionalManager.getCodeByPath(newDanmakuBean.getBadge());
            stringBuilder.append(code).append("我：");
            ForegroundColorSpan selfForegroundColorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FF0082F5));
            // The span starts after the code. With a 3-character code, 我： occupies 3 to 5, so the
            // span covers exactly those two characters; EXCLUSIVE_EXCLUSIVE keeps it from
            // spreading to text appended later.
            stringBuilder.setSpan(selfForegroundColorSpan, code.length(), code.length() + ("我：").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.normalTextView.setPadding((int) ResourceHelper.getDimension(R.dimen.x10), (int) ResourceHelper.getDimension(R.dimen.x10), (int) ResourceHelper.getDimension(R.dimen.x20), (int) ResourceHelper.getDimension(R.dimen.x10));
            viewHolder.normalLayout.setBackgroundResource(R.drawable.bg_live_room_msg_right_text_shape);
        } else {
            // Teacher senders get a 【老师】 prefix and no badge code, and the color covers the whole
            // label from index 0.
            if (newDanmakuBean.isTeacher()) {
                String name = "【老师】" + newDanmakuBean.getName() + "：";
                stringBuilder.append(name);
                ForegroundColorSpan teacherForegroundColorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FF0082F5));
                stringBuilder.setSpan(teacherForegroundColorSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                String code = EmotionalManager.getCodeByPath(newDanmakuBean.getBadge());
                String name = newDanmakuBean.getName() + "：";
                stringBuilder.append(code).append(name);
                ForegroundColorSpan systemForegroundColor = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FF37B854));
                // Colors only the name after the code. A 2-character code and the name Ann： (4
                // characters) give a span from 2 to 6.
                stringBuilder.setSpan(systemForegroundColor, code.length(), code.length() + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.normalTextView.setPadding(0, 0, 0, 0);
            viewHolder.normalLayout.setBackgroundResource(R.color.transparent);
        }
        // The base text color set below applies to every character outside the spans, including
        // the badge code.
        viewHolder.normalTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewHolder.normalTextView.setGravity(Gravity.CENTER_VERTICAL | GravityCompat.START);
        viewHolder.normalTextView.setTextColor(ResourceHelper.getColor(R.color.cl_ff131313));
        viewHolder.normalTextView.setText(stringBuilder);
        // Takes the TextView rather than the builder, so it must run after setText to act on this
        // row's text.
        EmotionalManager.applyIconSpans(context, viewHolder.normalTextView);
        // An empty or null GIF path hides the image view. Otherwise Glide loads resolvePath's
        // result, falling back to the raw path when that result is empty, and shows default_image
        // while loading and on failure.
        String emotion = newDanmakuBean.getGifData().getPath();
        if (!TextUtils.isEmpty(emotion)) {
            viewHolder.iv_emotion_gif.setVisibility(View.VISIBLE);
            String loadGif = EmotionalManager.resolvePath(emotion);
            Glide.with(context)
                    .asGif()
                    .load(TextUtils.isEmpty(loadGif) ? emotion : loadGif)
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .into(viewHolder.iv_emotion_gif);
        } else {
            viewHolder.iv_emotion_gif.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定高中风格表情消息
     */
    private void bindMessageStyleTwo(ViewHolder viewHolder, NewDanmakuBean newDanmakuBean) {
        // Role-2 counterpart of bindMessageStyleOne. It differs in its color resources, the
        // _high_shape bubble for own messages and a white base text color, and it shows
        // iv_emotion_gif only after the path check.
        viewHolder.normalLayout.setVisibility(View.VISIBLE);
        viewHolder.normalLayout.setGravity(GravityCompat.START);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Own-message span offsets follow the same code-length rule as in bindMessageStyleOne.
        if (TextUtils.equals(newDanmakuBean.getLeId(), userId)) {
            // 自己发送的信息 头像在前
            String code = EmotionalManager.getCodeByPath(newDanmakuBean.getBadge());
            stringBuilder.append(code).append("我：");
            ForegroundColorSpan selfForegroundColorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FFFD930F));
            stringBuilder.setSpan(selfForegroundColorSpan, code.length(), code.length() + ("我：").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.normalTextView.setPadding((int) ResourceHelper.getDimension(R.dimen.x10), (int) ResourceHelper.getDimension(R.dimen.x10), (int) ResourceHelper.getDimension(R.dimen.x20), (int) ResourceHelper.getDimension(R.dimen.x10));
            viewHolder.normalLayout.setBackgroundResource(R.drawable.bg_live_room_msg_right_text_high_shape);
        } else {
            if (newDanmakuBean.isTeacher()) {
                String name = "【老师】" + newDanmakuBean.getName() + "：";
                stringBuilder.append(name);
                ForegroundColorSpan teacherForegroundColorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FFFD930F));
                stringBuilder.setSpan(teacherForegroundColorSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                String code = EmotionalManager.getCodeByPath(newDanmakuBean.getBadge());
                String name = newDanmakuBean.getName() + "：";
                stringBuilder.append(code).append(name);
                ForegroundColorSpan systemForegroundColor = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FF7675F9));
                stringBuilder.setSpan(systemForegroundColor, code.length(), code.length() + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.normalTextView.setPadding(0, 0, 0, 0);
            viewHolder.normalLayout.setBackgroundResource(R.color.transparent);
        }
        // Layout params and gravity are set again after the reset because the own-message branch
        // changed the padding around this text.
        viewHolder.normalTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewHolder.normalTextView.setGravity(Gravity.CENTER_VERTICAL | GravityCompat.START);
        viewHolder.normalTextView.setTextColor(ResourceHelper.getColor(R.color.white));
        viewHolder.normalTextView.setText(stringBuilder);
        EmotionalManager.applyIconSpans(context, viewHolder.normalTextView);
        // Same GIF rule as the role-1 binder: the path decides visibility, and the resolved path
        // wins when it is non-empty.
        String emotion = newDanmakuBean.getGifData().getPath();
        if (!TextUtils.isEmpty(emotion)) {
            viewHolder.iv_emotion_gif.setVisibility(View.VISIBLE);
            String loadGif = EmotionalManager.resolvePath(emotion);
            Glide.with(context)
                    .asGif()
                    .load(TextUtils.isEmpty(loadGif) ? emotion : loadGif)
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .into(viewHolder.iv_emotion_gif);
        } else {
            viewHolder.iv_emotion_gif.setVisibility(View.GONE);
        }
    }


    /**
     * 其他风格
     */
    private void bindNormalMessage(ViewHolder viewHolder, NewDanmakuBean newDanmakuBean) {
        // Role-3 binder for type 8. It has the same structure as the other GIF binders, uses the
        // _full_shape bubble for own messages, and gives self and non-teacher senders the same
        // color resource.
        viewHolder.normalLayout.setVisibility(View.VISIBLE);
        viewHolder.normalLayout.setGravity(GravityCompat.START);
        // 聊天信息
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (TextUtils.equals(newDanmakuBean.getLeId(), userId)) {
            // 自己发送的信息 蓝色 头像在前
            String code = EmotionalManager.getCodeByPath(newDanmakuBean.getBadge());
            stringBuilder.append(code).append("我：");
            ForegroundColorSpan selfForegroundColorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FF44C7E8));
            stringBuilder.setSpan(selfForegroundColorSpan, code.length(), code.length() + ("我：").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.normalTextView.setPadding((int) ResourceHelper.getDimension(R.dimen.x10), (int) ResourceHelper.getDimension(R.dimen.x10), (int) ResourceHelper.getDimension(R.dimen.x20), (int) ResourceHelper.getDimension(R.dimen.x10));
            viewHolder.normalLayout.setBackgroundResource(R.drawable.bg_live_room_msg_right_text_full_shape);
        } else {
            if (newDanmakuBean.isTeacher()) {
                String name = "【老师】" + newDanmakuBean.getName() + "：";
                stringBuilder.append(name);
                ForegroundColorSpan teacherForegroundColorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FFFFAE00));
                stringBuilder.setSpan(teacherForegroundColorSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                String code = EmotionalManager.getCodeByPath(newDanmakuBean.getBadge());
                String name = newDanmakuBean.getName() + "：";
                stringBuilder.append(code).append(name);
                ForegroundColorSpan systemForegroundColor = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FF44C7E8));
                stringBuilder.setSpan(systemForegroundColor, code.length(), code.length() + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            viewHolder.normalTextView.setPadding(0, 0, 0, 0);
            viewHolder.normalLayout.setBackgroundResource(R.color.transparent);
        }
        viewHolder.normalTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewHolder.normalTextView.setGravity(Gravity.CENTER_VERTICAL | GravityCompat.START);
        viewHolder.normalTextView.setTextColor(ResourceHelper.getColor(R.color.white));
        viewHolder.normalTextView.setText(stringBuilder);
        EmotionalManager.applyIconSpans(context, viewHolder.normalTextView);
        String emotion = newDanmakuBean.getGifData().getPath();
        if (!TextUtils.isEmpty(emotion)) {
            viewHolder.iv_emotion_gif.setVisibility(View.VISIBLE);
            String loadGif = EmotionalManager.resolvePath(emotion);
            Glide.with(context)
                    .asGif()
                    .load(TextUtils.isEmpty(loadGif) ? emotion : loadGif)
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .into(viewHolder.iv_emotion_gif);
        } else {
            viewHolder.iv_emotion_gif.setVisibility(View.GONE);
        }
    }


    /**
     * Must read the same list as onBindViewHolder; otherwise the RecyclerView would request
     * positions sized for one list but bound from the other.
     */
    @Override
    public int getItemCount() {
        if (teacherMode) {
            return teacherMessages.size();
        }
        return messages.size();
    }

    /**
     * Appends one bean and triggers a full refresh on every call. The bean must be non-null, since
     * isTeacher() is called on it before it is stored.
     */
    public void addMessage(NewDanmakuBean newDanmakuBean) {
        if (messages == null) {
            messages = new ArrayList<>();
        }

        // A teacher bean is appended to both lists, so the same object then appears in messages
        // and teacherMessages.
        if (newDanmakuBean.isTeacher()) {
            teacherMessages.add(newDanmakuBean);
        }
        messages.add(newDanmakuBean);

        // Keeps only the newest maxMessages. At 201 entries the copy is sliced from 201 - 200 = 1
        // to 201, which drops the oldest bean.
        if (messages.size() > maxMessages) {
            // The full copy is needed because messages is cleared next, and that would invalidate
            // a subList taken from messages itself.
            tempMessages.clear();
            tempMessages.addAll(messages);

            messages.clear();
            messages.addAll(tempMessages.subList(tempMessages.size() - maxMessages, tempMessages.size()));
        }
        // 刷新消息
        notifyDataSetChanged();
    }

    /**
     * Batch form of addMessage: it copies the teacher beans first, then appends the whole batch,
     * trims once and refreshes once.
     */
    public void addMessages(List<NewDanmakuBean> newDanmakuBeanList) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        // Every element must be non-null, since isTeacher() is called on each.
        for (NewDanmakuBean newDanmakuBean : newDanmakuBeanList) {
            if (newDanmakuBean.isTeacher()) {
                teacherMessages.add(newDanmakuBean);
            }
        }

        // The batch keeps its order and goes after the existing messages.
        messages.addAll(newDanmakuBeanList);

        // For example, 150 existing plus 100 new beans gives 250, and only positions 50 to 249 of
        // the copy remain. A batch larger than maxMessages on its own keeps only its last 200
        // beans.
        if (messages.size() > maxMessages) {
            tempMessages.clear();
            tempMessages.addAll(messages);

            messages.clear();
            messages.addAll(tempMessages.subList(tempMessages.size() - maxMessages, tempMessages.size()));
        }
        notifyDataSetChanged();
    }

    /**
     * The fields are package-visible so the generated ViewBinding class can assign them directly.
     * ButterKnife.bind in the constructor runs that binding, so every field is filled before
     * onBindViewHolder uses it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_top)
        View view_top;
        @BindView(R.id.normal_text_view)
        TextView normalTextView;
        @BindView(R.id.iv_emotion_gif)
        ImageView iv_emotion_gif;
        @BindView(R.id.normal_layout)
        LinearLayout normalLayout;
        @BindView(R.id.praise_image)
        ImageView praiseImage;
        @BindView(R.id.praise_mine_text_view)
        TextView praiseMineTextView;
        @BindView(R.id.praise_mine_layout)
        LinearLayout praiseMineLayout;
        @BindView(R.id.praise_other_text_view)
        TextView praiseOtherTextView;
        @BindView(R.id.praise_other_layout)
        ConstraintLayout praiseOtherLayout;

        /**
         * Called only from onCreateViewHolder with a freshly inflated item_right_danmaku row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 绑定小学风格赞赏消息
     */
    private void bindPraiseStyleOne(@NonNull ViewHolder viewHolder, NewDanmakuBean newDanmakuBean) {
        // 只表扬了自己时显示自己的提示
        if (newDanmakuBean.isPraiseMine(this.userId)
                && newDanmakuBean.getPraiseUsers().size() == 1) {
            // Reached only when exactly one user was praised and isPraiseMine matches userId. Only
            // the icon is set; this adapter never assigns text to praiseMineTextView.
            viewHolder.praiseMineLayout.setVisibility(View.VISIBLE);
            viewHolder.praiseImage.setImageResource(R.drawable.praise);
        } else {
            // Any other praise, including one that lists the current user among several, shows the
            // list of names.
            viewHolder.praiseOtherLayout.setVisibility(View.VISIBLE);
            // 把赞赏的人名拼接
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append("老师表扬了 ");
            // A null user list leaves just the prefix as the text.
            if (newDanmakuBean.getPraiseUsers() != null) {
                Iterator<NewDanmakuBean.UserInfo> iterator = newDanmakuBean.getPraiseUsers().iterator();
                while (iterator.hasNext()) {
                    NewDanmakuBean.UserInfo userInfo = iterator.next();
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                        // A separator is added only after a name is already present. For users [A,
                        // null, B] the text becomes 老师表扬了 A、B, because null users and empty names
                        // are skipped.
                        if (stringBuilder.length() > "老师表扬了 ".length()) {
                            stringBuilder.append("、");
                        }
                        stringBuilder.append(userInfo.getName());
                    }
                }
            }
            // The span overrides the TextView color for the prefix only, so the names take the
            // cl_FF999999 text color set below.
            ForegroundColorSpan spESpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_ff131313));
            stringBuilder.setSpan(spESpan, 0, "老师表扬了 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 表扬其他同学提示

            viewHolder.praiseOtherTextView.setTextColor(ResourceHelper.getColor(R.color.cl_FF999999));
            // x16 padding on every side keeps the names inside the style's background drawable.
            viewHolder.praiseOtherTextView.setPadding((int) ResourceHelper.getDimension(R.dimen.x16), (int) ResourceHelper.getDimension(R.dimen.x16), (int) ResourceHelper.getDimension(R.dimen.x16), (int) ResourceHelper.getDimension(R.dimen.x16));
            viewHolder.praiseOtherTextView.setBackgroundResource(R.drawable.item_primary_school_praise_bg);
            viewHolder.praiseOtherTextView.setText(stringBuilder);
        }
    }

    /**
     * 绑定高中风格赞赏消息
     */
    private void bindPraiseStyleTwo(ViewHolder viewHolder, NewDanmakuBean newDanmakuBean) {
        // 只表扬了自己时显示自己的提示
        if (newDanmakuBean.isPraiseMine(this.userId)
                && newDanmakuBean.getPraiseUsers().size() == 1) {
            // Unlike the role-1 binder, this one also sets the own-praise row background and the
            // text color of praiseMineTextView.
            viewHolder.praiseMineLayout.setVisibility(View.VISIBLE);
            viewHolder.praiseMineLayout.setBackgroundResource(R.drawable.item_high_school_praise_bg);
            viewHolder.praiseImage.setImageResource(R.drawable.high_praise);
            viewHolder.praiseMineTextView.setTextColor(ResourceHelper.getColor(R.color.cl_FFFD930F));
        } else {
            viewHolder.praiseOtherLayout.setVisibility(View.VISIBLE);
            // 把赞赏的人名拼接
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append("老师表扬了 ");
            // Same null handling and 、 joining as bindPraiseStyleOne.
            if (newDanmakuBean.getPraiseUsers() != null) {
                Iterator<NewDanmakuBean.UserInfo> iterator = newDanmakuBean.getPraiseUsers().iterator();
                while (iterator.hasNext()) {
                    NewDanmakuBean.UserInfo userInfo = iterator.next();
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                        if (stringBuilder.length() > "老师表扬了 ".length()) {
                            stringBuilder.append("、");
                        }
                        stringBuilder.append(userInfo.getName());
                    }
                }
            }
            // Only the prefix color resource and the background drawable differ from the role-1
            // version.
            ForegroundColorSpan spESpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.white));
            stringBuilder.setSpan(spESpan, 0, "老师表扬了 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 表扬其他同学提示

            viewHolder.praiseOtherTextView.setTextColor(ResourceHelper.getColor(R.color.cl_FF999999));
            viewHolder.praiseOtherTextView.setPadding((int) ResourceHelper.getDimension(R.dimen.x16), (int) ResourceHelper.getDimension(R.dimen.x16), (int) ResourceHelper.getDimension(R.dimen.x16), (int) ResourceHelper.getDimension(R.dimen.x16));
            viewHolder.praiseOtherTextView.setBackgroundResource(R.drawable.item_high_school_praise_other_bg);
            viewHolder.praiseOtherTextView.setText(stringBuilder);
        }
    }

    /**
     * 绑定其他风格赞赏消息
     */
    private void bindPraiseStyleThree(ViewHolder viewHolder, NewDanmakuBean newDanmakuBean) {
        // 只表扬了自己时显示自己的提示
        if (newDanmakuBean.isPraiseMine(this.userId)
                && newDanmakuBean.getPraiseUsers().size() == 1) {
            // Same as the role-2 own-praise branch, apart from the item_full_praise_me_bg
            // background.
            viewHolder.praiseMineLayout.setVisibility(View.VISIBLE);
            viewHolder.praiseMineLayout.setBackgroundResource(R.drawable.item_full_praise_me_bg);
            viewHolder.praiseImage.setImageResource(R.drawable.high_praise);
            viewHolder.praiseMineTextView.setTextColor(ResourceHelper.getColor(R.color.cl_FFFD930F));
        } else {
            viewHolder.praiseOtherLayout.setVisibility(View.VISIBLE);
            // 把赞赏的人名拼接
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append("老师表扬了 ");
            // Same name joining: it skips null users and empty names and puts 、 only between
            // names.
            if (newDanmakuBean.getPraiseUsers() != null) {
                Iterator<NewDanmakuBean.UserInfo> iterator = newDanmakuBean.getPraiseUsers().iterator();
                while (iterator.hasNext()) {
                    NewDanmakuBean.UserInfo userInfo = iterator.next();
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                        if (stringBuilder.length() > "老师表扬了 ".length()) {
                            stringBuilder.append("、");
                        }
                        stringBuilder.append(userInfo.getName());
                    }
                }
            }
            // The prefix color resource matches role 2; the names again take the cl_FF999999 text
            // color.
            ForegroundColorSpan spESpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.white));
            stringBuilder.setSpan(spESpan, 0, "老师表扬了 ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 表扬其他同学提示

            viewHolder.praiseOtherTextView.setTextColor(ResourceHelper.getColor(R.color.cl_FF999999));
            viewHolder.praiseOtherTextView.setPadding((int) ResourceHelper.getDimension(R.dimen.x16), (int) ResourceHelper.getDimension(R.dimen.x16), (int) ResourceHelper.getDimension(R.dimen.x16), (int) ResourceHelper.getDimension(R.dimen.x16));
            // Role 3 uses the item_no_teacher_video_praise_bg drawable behind the list of names.
            viewHolder.praiseOtherTextView.setBackgroundResource(R.drawable.item_no_teacher_video_praise_bg);
            viewHolder.praiseOtherTextView.setText(stringBuilder);
        }
    }

    /**
     * 绑定小学风格普通消息
     */
    private void bindPlainMessageOne(@NonNull ViewHolder viewHolder, NewDanmakuBean newDanmakuBean) {
        // Role-1 binder for type 1. Unlike the GIF binders, it hides the image and appends the
        // message body after the sender label in the same TextView.
        viewHolder.iv_emotion_gif.setVisibility(View.GONE);
        viewHolder.normalLayout.setVisibility(View.VISIBLE);
        viewHolder.normalLayout.setGravity(GravityCompat.START);
        // 聊天信息
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Own messages get the badge code, 我： and then getMsg(), with only 我： colored.
        if (TextUtils.equals(newDanmakuBean.getLeId(), this.userId)) {
            // 自己发送的信息 蓝色 头像在前
            String code = EmotionalManager.getCodeByPath(newDanmakuBean.getBadge());
            // With a 2-character code and the message hi, the text is the code, then 我：hi, and the
            // span runs from 2 to 4, so hi keeps the base color.
            stringBuilder.append(code).append("我：").append(newDanmakuBean.getMsg());
            ForegroundColorSpan selfForegroundColorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FF0082F5));
            // The offsets are computed from code alone, so they stay correct whatever the message
            // length.
            stringBuilder.setSpan(selfForegroundColorSpan, code.length(), code.length() + ("我：").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.normalTextView.setPadding((int) ResourceHelper.getDimension(R.dimen.x10), (int) ResourceHelper.getDimension(R.dimen.x10), (int) ResourceHelper.getDimension(R.dimen.x20), (int) ResourceHelper.getDimension(R.dimen.x10));
            viewHolder.normalLayout.setBackgroundResource(R.drawable.bg_live_room_msg_right_text_shape);
        } else {
            if (newDanmakuBean.isTeacher()) {
                String name = "【老师】" + newDanmakuBean.getName() + "：";
                stringBuilder.append(name);
                ForegroundColorSpan teacherForegroundColorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FF0082F5));
                stringBuilder.setSpan(teacherForegroundColorSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                String code = EmotionalManager.getCodeByPath(newDanmakuBean.getBadge());
                String name = newDanmakuBean.getName() + "：";
                stringBuilder.append(code).append(name);
                ForegroundColorSpan systemForegroundColor = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FF37B854));
                stringBuilder.setSpan(systemForegroundColor, code.length(), code.length() + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The body is appended after the span is set, and EXCLUSIVE_EXCLUSIVE keeps the span
            // from growing over it, so the body keeps the base text color.
            stringBuilder.append(newDanmakuBean.getMsg());
            viewHolder.normalTextView.setPadding(0, 0, 0, 0);
            viewHolder.normalLayout.setBackgroundResource(R.color.transparent);
        }
        viewHolder.normalTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewHolder.normalTextView.setGravity(Gravity.CENTER_VERTICAL | GravityCompat.START);
        // The dark base color applies to the message body and the badge code; the spans color only
        // the label.
        viewHolder.normalTextView.setTextColor(ResourceHelper.getColor(R.color.cl_ff131313));
        viewHolder.normalTextView.setText(stringBuilder);
        // 设置带图片的信息
        EmotionalManager.applyIconSpans(context, viewHolder.normalTextView);

    }

    /**
     * 绑定高中风格普通消息
     */
    private void bindPlainMessageTwo(@NonNull ViewHolder viewHolder, NewDanmakuBean newDanmakuBean) {
        // Role-2 counterpart of bindPlainMessageOne. It uses the _high_shape bubble, its own color
        // resources and a white base text color.
        viewHolder.iv_emotion_gif.setVisibility(View.GONE);
        viewHolder.normalLayout.setVisibility(View.VISIBLE);
        viewHolder.normalLayout.setGravity(GravityCompat.START);
        // 聊天信息
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (TextUtils.equals(newDanmakuBean.getLeId(), this.userId)) {
            // 自己发送的信息 头像在前
            String code = EmotionalManager.getCodeByPath(newDanmakuBean.getBadge());
            // The same span offset rule as the role-1 binder applies, here with its own self color
            // resource.
            stringBuilder.append(code).append("我：").append(newDanmakuBean.getMsg());
            ForegroundColorSpan selfForegroundColorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FFFD930F));
            stringBuilder.setSpan(selfForegroundColorSpan, code.length(), code.length() + ("我：").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.normalTextView.setPadding((int) ResourceHelper.getDimension(R.dimen.x10), (int) ResourceHelper.getDimension(R.dimen.x10), (int) ResourceHelper.getDimension(R.dimen.x20), (int) ResourceHelper.getDimension(R.dimen.x10));
            viewHolder.normalLayout.setBackgroundResource(R.drawable.bg_live_room_msg_right_text_high_shape);
        } else {
            if (newDanmakuBean.isTeacher()) {
                String name = "【老师】" + newDanmakuBean.getName() + "：";
                stringBuilder.append(name);
                ForegroundColorSpan teacherForegroundColorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FFFD930F));
                stringBuilder.setSpan(teacherForegroundColorSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                String code = EmotionalManager.getCodeByPath(newDanmakuBean.getBadge());
                String name = newDanmakuBean.getName() + "：";
                stringBuilder.append(code).append(name);
                ForegroundColorSpan systemForegroundColor = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FF7675F9));
                stringBuilder.setSpan(systemForegroundColor, code.length(), code.length() + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            stringBuilder.append(newDanmakuBean.getMsg());
            viewHolder.normalTextView.setPadding(0, 0, 0, 0);
            viewHolder.normalLayout.setBackgroundResource(R.color.transparent);
        }
        viewHolder.normalTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewHolder.normalTextView.setGravity(Gravity.CENTER_VERTICAL | GravityCompat.START);
        viewHolder.normalTextView.setTextColor(ResourceHelper.getColor(R.color.white));
        viewHolder.normalTextView.setText(stringBuilder);

        // 设置带图片的信息
        EmotionalManager.applyIconSpans(context, viewHolder.normalTextView);


    }

    /**
     * 绑定其他风格普通消息
     */
    private void bindPlainMessageThree(@NonNull ViewHolder viewHolder, NewDanmakuBean newDanmakuBean) {
        // Role-3 counterpart. It uses the _full_shape bubble and one color resource for both self
        // and non-teacher senders, with a separate one for teachers.
        viewHolder.iv_emotion_gif.setVisibility(View.GONE);
        viewHolder.normalLayout.setVisibility(View.VISIBLE);
        viewHolder.normalLayout.setGravity(GravityCompat.START);
        // 聊天信息
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        if (TextUtils.equals(newDanmakuBean.getLeId(), this.userId)) {
            // 自己发送的信息 蓝色 头像在前
            String code = EmotionalManager.getCodeByPath(newDanmakuBean.getBadge());
            // The body follows 我： directly, so the colored range still ends at code length plus 2.
            stringBuilder.append(code).append("我：").append(newDanmakuBean.getMsg());
            ForegroundColorSpan selfForegroundColorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FF44C7E8));
            stringBuilder.setSpan(selfForegroundColorSpan, code.length(), code.length() + ("我：").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.normalTextView.setPadding((int) ResourceHelper.getDimension(R.dimen.x10), (int) ResourceHelper.getDimension(R.dimen.x10), (int) ResourceHelper.getDimension(R.dimen.x20), (int) ResourceHelper.getDimension(R.dimen.x10));
            viewHolder.normalLayout.setBackgroundResource(R.drawable.bg_live_room_msg_right_text_full_shape);
        } else {
            if (newDanmakuBean.isTeacher()) {
                String name = "【老师】" + newDanmakuBean.getName() + "：";
                stringBuilder.append(name);
                ForegroundColorSpan teacherForegroundColorSpan = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FFFFAE00));
                stringBuilder.setSpan(teacherForegroundColorSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                String code = EmotionalManager.getCodeByPath(newDanmakuBean.getBadge());
                String name = newDanmakuBean.getName() + "：";
                stringBuilder.append(code).append(name);
                ForegroundColorSpan systemForegroundColor = new ForegroundColorSpan(ResourceHelper.getColor(R.color.cl_FF44C7E8));
                stringBuilder.setSpan(systemForegroundColor, code.length(), code.length() + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            stringBuilder.append(newDanmakuBean.getMsg());
            viewHolder.normalTextView.setPadding(0, 0, 0, 0);
            viewHolder.normalLayout.setBackgroundResource(R.color.transparent);
        }
        viewHolder.normalTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewHolder.normalTextView.setGravity(Gravity.CENTER_VERTICAL | GravityCompat.START);
        viewHolder.normalTextView.setTextColor(ResourceHelper.getColor(R.color.white));
        viewHolder.normalTextView.setText(stringBuilder);

        // 设置带图片的信息
        EmotionalManager.applyIconSpans(context, viewHolder.normalTextView);

    }

    /**
     * Switches which list backs the adapter. When both lists have the same size and it is above 18,
     * only the last 18 positions are rebound; otherwise the list gets a full refresh.
     */
    public void setTeacherMode(boolean teacherMode) {
        // The field must change before notifying, because the rebinding and getItemCount read
        // teacherMode to pick the list.
        this.teacherMode = teacherMode;
        // For example, 30 messages in each list rebind positions 12..29.
        if (messages != null && messages.size() > 18 && teacherMessages != null && teacherMessages.size() == messages.size()) {
            notifyItemRangeChanged(messages.size() - 18, 18);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Stored in pixels and applied with COMPLEX_UNIT_PX on the next bind; the full refresh updates
     * the rows already on screen.
     */
    public void setTextSize(@Px int textSize) {
        this.textSize = textSize;
        notifyDataSetChanged();
    }

    /**
     * Affects only the own-praise row height and the praise icon margins set in onBindViewHolder.
     */
    public void setWideLayout(boolean wideLayout) {
        this.wideLayout = wideLayout;
        notifyDataSetChanged();
    }

    /**
     * Clears messages only; teacherMessages, which teacherMode displays, keeps its entries.
     */
    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * No refresh: rows already on screen keep the previous role's styling until they are rebound.
     * Values other than 1, 2 or 3 leave rows of types 1, 7 and 8 blank.
     */
    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    /**
     * Also no refresh; it changes which beans count as own messages and own praise from the next
     * bind onward.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
