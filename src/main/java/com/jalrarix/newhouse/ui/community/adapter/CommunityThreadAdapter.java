/*
 * Binds community thread rows for a paged recycler list. Each row shows the title, optionally
 * prefixed by a colored topic name, along with the author, last edit time, view and reply counts,
 * and up to three thumbnails. Image URLs arrive as one comma-separated string, and the URL count
 * decides between a three-image strip, a single image or none. The thumbnail decode size is
 * computed once in the constructor from the screen width and shared by every row.
 */
package com.jalrarix.newhouse.ui.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.CommunityThread;

public class CommunityThreadAdapter extends CommonRecyclerAdapter<CommunityThread, CommunityThreadAdapter.ThreadViewHolder> {

    /**
     * Decode size for thumbnails, in pixels; both values are fixed for the adapter's lifetime.
     */
    private int imgResizeWidth;
    private int imgResizeHeight;


    public CommunityThreadAdapter(Context context) {
        super(context);
        setPageSize(20);
        // A quarter of the screen width, with the height keeping a 105:77 width-to-height ratio
        // under integer division. For example, a 1080-pixel screen gives 270 wide and 270 * 77 /
        // 105 = 198 high.
        imgResizeWidth = context.getResources().getDisplayMetrics().widthPixels / 4;
        imgResizeHeight = imgResizeWidth * 77 / 105;
    }

    @Override
    public void bindItemData(final ThreadViewHolder holder, int position) {
        final CommunityThread communityThread = dataList.get(position);
        if (!TextUtils.isEmpty(communityThread.getTopicname())) {
            // Topic name and title are joined with no separator, and the span runs from 0 up to
            // the topic's length exclusive, so only the prefix is colored. For example, topic "AB"
            // and title "xyz" color indices 0 and 1 of "ABxyz".
            SpannableString spannableString = new SpannableString(communityThread.getTopicname() + communityThread.getTitle());
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4e83b9")), 0, communityThread.getTopicname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(spannableString);
        } else {
            // Rows without a topic name show the plain title, which also replaces any colored text
            // left by a recycled row.
            holder.title.setText(communityThread.getTitle());
        }
        holder.post_user.setText(communityThread.getUsername());
        holder.post_time.setText(communityThread.getLastpost_edit());
        holder.post_page_view_count.setText(communityThread.getViews());
        holder.post_reply_count.setText(communityThread.getReplycount());
        // images stays null when the string is empty; imgCount of 0 then routes to the hide
        // branch, so the array is never read.
        String[] images = null;
        int imgCount = 0;
        if (!TextUtils.isEmpty(communityThread.getImages())) {
            images = communityThread.getImages().split(",");
            imgCount = images.length;
        }
        // With three or more URLs only the first three are shown, e.g. "a,b,c,d" fills the three
        // slots with a, b and c and ignores d.
        if (imgCount >= 3) {
            holder.image1.setResizeOptions(imgResizeWidth, imgResizeHeight);
            holder.image2.setResizeOptions(imgResizeWidth, imgResizeHeight);
            holder.image3.setResizeOptions(imgResizeWidth, imgResizeHeight);

            holder.image.setVisibility(View.GONE);
            holder.layout_image.setVisibility(View.VISIBLE);
            holder.image1.setImageUrl(images[0]);
            holder.image2.setImageUrl(images[1]);
            holder.image3.setImageUrl(images[2]);
        } else if (imgCount >= 1) {
            holder.image.setResizeOptions(imgResizeWidth, imgResizeHeight);
            holder.image.setVisibility(View.VISIBLE);
            holder.layout_image.setVisibility(View.GONE);
            holder.image.setImageUrl(images[0]);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.layout_image.setVisibility(View.GONE);
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_community_post, parent, false);
        ThreadViewHolder holder = new ThreadViewHolder(view);
        return holder;
    }

    /**
     * Looks up every row view once at creation, so bindItemData only has to set content.
     */
    static class ThreadViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        public View layout_title;
        public View layout_image;
        public TextView title; //话题名字 + 帖子标题
        public HouseDraweeView image;//帖子主头图
        //帖子多图，用3个图片组成多图的样式展现
        public HouseDraweeView image1;
        public HouseDraweeView image2;
        public HouseDraweeView image3;

        public TextView post_user;
        public TextView post_time;
        public TextView post_page_view_count;
        public TextView post_reply_count;

        public ThreadViewHolder(View itemView) {
            super(itemView);
            layout_title = itemView.findViewById(R.id.layout_title);
            layout_image = itemView.findViewById(R.id.layout_image);
            title = (TextView) itemView.findViewById(R.id.title);
            image = (HouseDraweeView) itemView.findViewById(R.id.image);
            image1 = (HouseDraweeView) itemView.findViewById(R.id.image1);
            image2 = (HouseDraweeView) itemView.findViewById(R.id.image2);
            image3 = (HouseDraweeView) itemView.findViewById(R.id.image3);
            post_user = (TextView) itemView.findViewById(R.id.post_user);
            post_time = (TextView) itemView.findViewById(R.id.post_time);
            post_page_view_count = (TextView) itemView.findViewById(R.id.post_page_view_count);
            post_reply_count = (TextView) itemView.findViewById(R.id.post_reply_count);
        }
    }
}
