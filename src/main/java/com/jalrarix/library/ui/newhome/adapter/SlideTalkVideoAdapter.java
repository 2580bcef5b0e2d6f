/*
 * Lists talk videos in a RecyclerView, followed by one extra footer row. getItemCount reports one
 * more than the data size, and getItemViewType marks that last position as FOOT.
 * onCreateViewHolder picks the item or footer layout by type, and onBindData applies the same
 * position test to bind either a video or the footer. Video taps go to OnVideoClickListener with
 * the item and its position, and footer taps go to OnFootClickListener; dataList and inflater come
 * from NormalRecyclerAdapter.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.newhouse.model.TalkVideo;

/**
 * 楼盘 视频说小区推荐
 */
public class SlideTalkVideoAdapter extends NormalRecyclerAdapter<TalkVideo, SlideTalkVideoAdapter.SlideTalkVideoViewHolder> {
    /**
     * View type codes; only their difference matters, so FOOT just has to differ from COMMON.
     */
    private static final int COMMON = 0;
    private static final int FOOT = 101;

    private OnVideoClickListener videoClickListener;
    private OnFootClickListener footClickListener;

    public SlideTalkVideoAdapter(Context context, OnVideoClickListener videoClickListener, OnFootClickListener footClickListener) {
        super(context);
        this.videoClickListener = videoClickListener;
        this.footClickListener = footClickListener;
    }

    @Override
    public void onBindData(SlideTalkVideoViewHolder holder, int position) {
        // Positions below the data size are videos, and the position equal to the size is the
        // footer; for example, 3 videos give positions 0 to 2 as items and 3 as the footer.
        if(dataList.size() > position) {
            TalkVideo talkVideo = getItem(position);
            if (talkVideo != null) {
                holder.video_pic.setImageURI(talkVideo.getPic_address());
                holder.video_title.setText(talkVideo.getPic_video_title());
                // The lambda captures this bind's item and position and calls the listener
                // supplied at construction.
                holder.itemView.setOnClickListener(v -> videoClickListener.onClick(talkVideo, position));
            }
        } else {
            holder.video_foot.setOnClickListener(v -> footClickListener.onClick());
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows at all, not even the footer, while an empty list gives just
        // the footer.
        if(dataList == null) {
            return 0;
        }
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == dataList.size()) {
            return FOOT;
        }
        return COMMON;
    }

    @NonNull
    @Override
    public SlideTalkVideoAdapter.SlideTalkVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if(viewType == COMMON) {
            view = inflater.inflate(R.layout.pop_talk_video_item, parent, false);
        } else {
            view = inflater.inflate(R.layout.pop_talk_video_foot, parent, false);
        }
        return new SlideTalkVideoViewHolder(view);
    }

    public class SlideTalkVideoViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        HouseDraweeView video_pic;
        TextView video_title;
        TextView video_foot;
        SlideTalkVideoViewHolder(View itemView) {
            super(itemView);
            video_pic = itemView.findViewById(R.id.video_pic);
            video_title = itemView.findViewById(R.id.video_title);
            // Each holder looks up all three ids, and any id absent from the inflated layout is
            // null; onBindData touches only the views that match the row's type.
            video_foot = itemView.findViewById(R.id.show_more_view);
        }

    }

    public interface OnVideoClickListener {
        void onClick(TalkVideo talkVideo, int position);
    }
    public interface OnFootClickListener {
        void onClick();
    }
}
