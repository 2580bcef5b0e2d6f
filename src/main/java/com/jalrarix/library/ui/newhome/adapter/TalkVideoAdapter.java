/*
 * Shows at most five talk videos for a house in a RecyclerView, plus a footer row when the list is
 * longer. getItemCount caps the count, getItemViewType finds the footer position from that capped
 * count, and onCreateViewHolder inflates the matching layout. onBindData binds whichever views the
 * holder found. The cover image logs an analytics click tagged with contextId, then opens the
 * video through Utils with the House from the constructor. The more button forwards to the
 * listener passed in.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.ProjectPhoto;

public class TalkVideoAdapter extends NormalRecyclerAdapter<ProjectPhoto, TalkVideoAdapter.TalkVideoViewHolder> {
    private static final int COMMON = 0;
    private static final int FOOT = 101;
    private View.OnClickListener more;
    /**
     * Number of videos shown before the footer takes the place of the rest.
     */
    private static final int MAX_COUNT = 5;

    private House curHouse;
    private String contextId;

    public TalkVideoAdapter(Context context, House house, String contextId, View.OnClickListener more) {
        super(context);
        this.curHouse = house;
        this.contextId = contextId;
        this.more = more;
    }

    @Override
    public int getItemViewType(int position) {
        // A count of MAX_COUNT+1 only happens when the list has more than five items, so only then
        // is position 5 the footer; with exactly 5 items every row is COMMON.
        if (getItemCount() == MAX_COUNT + 1) {
            if (position == MAX_COUNT) {
                return FOOT;
            }
        }
        return COMMON;
    }

    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        }

        // For example, 8 videos give 6 rows, with positions 0 to 4 as videos and 5 as the footer;
        // 3 videos give 3 rows and no footer.
        if (dataList.size() > MAX_COUNT) {
            return MAX_COUNT + 1;
        } else {
            return dataList.size();
        }

    }

    @Override
    public void onBindData(TalkVideoViewHolder holder, int position) {
        // The footer row at position 5 still calls getItem(5), the sixth video, so wiring its more
        // button also depends on that item being non-null.
        final ProjectPhoto talkVideo = getItem(position);
        if (null != talkVideo) {
            // These null checks let one bind method serve both layouts, because findViewById
            // returns null for ids a layout does not contain.
            if (null != holder.album_pic) {
                holder.album_pic.setImageURI(talkVideo.getPic_address());
                holder.album_pic.setOnClickListener(v -> {
                    // Logs a custom click with the host context's class name and the contextId
                    // from the constructor before opening the video.
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "xfxqy-spsfmkrk", null, contextId);
                    Utils.openTalkVideoActivity(talkVideo.getPic_id(), curHouse);
                });
            }

            if (null != holder.album_title) {
                holder.album_title.setText(talkVideo.getPic_video_title());
            }

            if (null != holder.more_videos) {
                holder.more_videos.setOnClickListener(v -> {
                    more.onClick(v);
                });
            }
        }
    }

    @NonNull
    @Override
    public TalkVideoAdapter.TalkVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == COMMON) {
            view = inflater.inflate(R.layout.item_video_talk, parent, false);
            return new TalkVideoViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_video_talk_foot_view, parent, false);
            return new TalkVideoViewHolder(view);
        }
    }


    public class TalkVideoViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        HouseDraweeView album_pic;
        TextView album_title;
        TextView more_videos;

        TalkVideoViewHolder(View itemView) {
            super(itemView);
            album_pic = itemView.findViewById(R.id.album_pic);
            album_title = itemView.findViewById(R.id.video_title);
            more_videos = itemView.findViewById(R.id.more_videos);
        }
    }
}
