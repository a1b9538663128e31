/*
 * Shows a lecture page as a fixed sequence of rows chosen by position: an info row, a speaker row
 * and a detail row. getItemViewType maps each position to a type, and onCreateViewHolder builds
 * the matching holder. onBindViewHolder reads the bean at the same position and passes it to the
 * matching bind method. The info and detail rows are custom views built in code. The speaker row
 * is inflated and gets a speaker or guest view added at bind time; taps on a main speaker view go
 * to the listener set through setSpeakerClickListener.
 */
package com.garsalix.better.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garsalix.R;
import com.garsalix.TrainApplication;
import com.garsalix.bean.better.LectureDetail;
import com.garsalix.better.view.GuestSpeakerView;
import com.garsalix.better.view.LectureDetailView;
import com.garsalix.better.view.SpeakerView;
import com.garsalix.better.weiget.LectureInfoView;

import java.util.ArrayList;
import java.util.List;

public class LectureAdapter extends RecyclerView.Adapter {
    public static final int TYPE_INFO = 1;
    public static final int TYPE_SPEAKER = 2;
    public static final int TYPE_DETAIL = 3;
    /**
     * Bean order matters: the bean at index 0 feeds the info row, index 1 the speaker row and
     * index 2 the detail row.
     */
    private List<LectureDetail.ValueBean> lectureList = new ArrayList<>();


    /**
     * Copies the items into the adapter's own list, so a null argument throws from addAll after
     * the old items are cleared.
     */
    public void setData(List<LectureDetail.ValueBean> lectureList) {
        if (this.lectureList != null) {
            this.lectureList.clear();
            this.lectureList.addAll(lectureList);
            notifyDataSetChanged();
        }
    }


    /**
     * pos must be a valid index. Because types follow position, removing index 0 makes the former
     * speaker bean bind as the info row.
     */
    public void removeItem(int pos) {
        if (this.lectureList != null && this.lectureList.size() > 0) {
            this.lectureList.remove(pos);
            notifyDataSetChanged();
        }
    }

    /**
     * Never returns null; onBindViewHolder reads beans through this getter.
     */
    public List<LectureDetail.ValueBean> getData() {
        if (lectureList == null) {
            lectureList = new ArrayList<>();
        }
        return lectureList;
    }


    @Override
    public int getItemCount() {
        return lectureList == null ? 0 : lectureList.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View itemView = null;
        switch (viewType) {
            case TYPE_INFO:
                LectureInfoView infoView = new LectureInfoView(parent.getContext());
                viewHolder = new LectureInfoViewHolder(infoView);

                break;
            case TYPE_SPEAKER:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_lecture_speaker, parent, false);
                viewHolder = new LectureSpeakerHolder(itemView);
                break;
            case TYPE_DETAIL:
                LectureDetailView detailView = new LectureDetailView(parent.getContext());
                viewHolder = new LectureDetailViewHolder(detailView);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Type and bean both come from the same position. The instanceof checks skip binding if a
        // holder of another class is passed in.
        int type = getItemViewType(position);
        final LectureDetail.ValueBean bean = getData().get(position);

        if (type == TYPE_INFO) {
            if (holder instanceof LectureInfoViewHolder) {

                bindInfoView((LectureInfoViewHolder) holder, bean);
            }
        } else if (type == TYPE_SPEAKER) {
            if (holder instanceof LectureSpeakerHolder) {

                bindSpeakerView((LectureSpeakerHolder) holder, bean);
            }
        } else if (type == TYPE_DETAIL) {
            if (holder instanceof LectureDetailViewHolder) {

                bindDetailView((LectureDetailViewHolder) holder, bean);
            }
        }

    }

    private void bindInfoView(LectureInfoViewHolder holder, LectureDetail.ValueBean bean) {

        if (holder.itemView instanceof LectureInfoView) {
            LectureInfoView view = (LectureInfoView) holder.itemView;
            view.bind(TrainApplication.getAppContext(), bean);
        }

    }

    private void bindSpeakerView(LectureSpeakerHolder holder, final LectureDetail.ValueBean bean) {
        // 清除则布局
        holder.mSpeakerContent.removeAllViews();
        // teacherType 1 builds a clickable SpeakerView; any other value builds a GuestSpeakerView
        // with no click handling.
        if (bean.teacherType == 1) {
            SpeakerView speakerView = new SpeakerView(TrainApplication.getAppContext());
            speakerView.bindSpeaker(TrainApplication.getAppContext(), bean);
            speakerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // taps; with none set, a tap does nothing.
                    if (speakerClickListener != null) {

                        speakerClickListener.onSpeakerClick(v, bean);
                    }
                }
            });
            holder.mSpeakerContent.addView(speakerView);

            // 嘉宾老师
        } else {
            GuestSpeakerView guestView = new GuestSpeakerView(TrainApplication.getAppContext());
            guestView.bindData(TrainApplication.getAppContext(), bean);
            holder.mSpeakerContent.addView(guestView);
        }
    }

    private void bindDetailView(LectureDetailViewHolder holder, LectureDetail.ValueBean bean) {

        if (holder.itemView instanceof LectureDetailView) {
            LectureDetailView view = (LectureDetailView) holder.itemView;
            // The detail view is made in code without RecyclerView layout params, so they are set
            // here: full width, with height taken from the content.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            view.bindData(TrainApplication.getAppContext(), bean);

        }
    }


    /**
     * Optional; when null, speaker taps are ignored.
     */
    private OnSpeakerClickListener speakerClickListener;

    public void setSpeakerClickListener(OnSpeakerClickListener speakerClickListener) {
        this.speakerClickListener = speakerClickListener;
    }



    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 map to info, speaker and detail. Any later position keeps 0, which
        // matches none of the three types.
        int viewType = 0;
        switch (position) {
            case 0:
                viewType = TYPE_INFO;
                break;
            case 1:
                viewType = TYPE_SPEAKER;
                break;
            case 2:
                viewType = TYPE_DETAIL;
                break;


        }

        return viewType;
    }


    /**
     * Holds a LectureInfoView built in onCreateViewHolder; binding goes through the view itself.
     */
    public class LectureInfoViewHolder extends RecyclerView.ViewHolder {

        private LectureInfoViewHolder(View itemView) {
            super(itemView);
        }

    }

    public class LectureSpeakerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.speakerContent)
        public LinearLayout mSpeakerContent;

        private LectureSpeakerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }


    public class LectureDetailViewHolder extends RecyclerView.ViewHolder {

        private LectureDetailViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Called with the tapped SpeakerView and the bean it was bound to.
     */
    public interface OnSpeakerClickListener {
        void onSpeakerClick(View v, LectureDetail.ValueBean bean);
    }

}
