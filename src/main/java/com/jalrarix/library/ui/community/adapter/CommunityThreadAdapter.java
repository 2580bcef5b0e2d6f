/*
 * Binds community threads into a paged list row: a title that may start with a colored topic name,
 * a badge for threads with enough replies and views, the poster's avatar, name, time and counters,
 * and zero, one or three image thumbnails. The constructor sets the page size and computes one
 * thumbnail decode size from the screen width, and every bind reuses that size. onCreateViewHolder
 * inflates each row into a ThreadViewHolder, and bindItemData rewrites its views on every bind.
 * Each branch sets every visibility and compound drawable it touches, so a recycled row does not
 * keep the previous thread's state.
 */
package com.jalrarix.library.ui.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.taofang.net.model.CommunityThread;

public class CommunityThreadAdapter extends CommonRecyclerAdapter<CommunityThread, CommunityThreadAdapter.ThreadViewHolder> {
    public CommunityThreadAdapter(Context context) {
        super(context);
        setPageSize(20);
        // Thumbnail width is a quarter of the screen width in pixels, and the height keeps a fixed
        // 105:77 width-to-height ratio. Multiplying before dividing keeps integer precision: a
        // 1080px screen gives 270 wide and 270*77/105 = 198 high.
        imgResizeWidth = context.getResources().getDisplayMetrics().widthPixels/ 4;
        imgResizeHeight = imgResizeWidth*77/105;
    }

    private int imgResizeWidth;
    private int imgResizeHeight;

    @Override
    public void bindItemData(ThreadViewHolder holder, int position) {
        CommunityThread communityThread = dataList.get(position);
        // With a topic name, the text is the topic name followed directly by the title, and only
        // the topic-name characters get the color span. A 4-character topic colors offsets 0 to 4
        // and leaves the title in the default color.
        if (!TextUtils.isEmpty(communityThread.getTopicname())) {
            SpannableString titleText = new SpannableString(communityThread.getTopicname() + communityThread.getTitle());
            titleText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4e83b9")), 0, communityThread.getTopicname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.title.setText(titleText);
        } else {
            holder.title.setText(communityThread.getTitle());
        }

        // Both old counters must pass, at least 20 replies and at least 1000 views. A thread with
        // 25 replies and 999 views gets no badge.
        if (communityThread.getReplycount_old() >= 20 && communityThread.getViews_old() >= 1000) {
            Drawable drawable = context
                    .getResources()
                    .getDrawable(R.drawable.re_meng);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first.
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.title.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.title.setCompoundDrawables(null, null, null, null);
        }
        // Default and error images are the same resource, so a missing avatar and a failed avatar
        // URL show the same placeholder.
        holder.avatar.setErrorImageResId(R.drawable.icon_admin);
        holder.avatar.setDefaultImageResId(R.drawable.icon_admin);
        holder.avatar.setImageUrl(communityThread.getAvatar());

        holder.post_user.setText(communityThread.getUsername());
        holder.post_time.setText(communityThread.getLastpost_edit());
        holder.post_page_view_count.setText(communityThread.getViews());
        holder.post_reply_count.setText(communityThread.getReplycount());

        // When the images field is empty, count stays 0 and imageLinks stays null, so the last
        // branch runs and no array index is read. String.split drops trailing empty strings, so
        // "a,b," counts 2.
        String[] imageLinks = null;
        int count = 0;
        if (!TextUtils.isEmpty(communityThread.getImages())) {
            imageLinks = communityThread.getImages().split(",");
            count = imageLinks.length;
        }
        // Three or more links fill the three-thumbnail row with the first three and ignore the
        // rest. One or two links show only the first link, in the single image view.
        if (count >= 3) {
            holder.image1.setResizeOptions(imgResizeWidth,imgResizeHeight);
            holder.image2.setResizeOptions(imgResizeWidth,imgResizeHeight);
            holder.image3.setResizeOptions(imgResizeWidth,imgResizeHeight);
            holder.image.setVisibility(View.GONE);
            holder.layout_image.setVisibility(View.VISIBLE);
            holder.image1.setImageUrl(imageLinks[0]);
            holder.image2.setImageUrl(imageLinks[1]);
            holder.image3.setImageUrl(imageLinks[2]);
        } else if (count >= 1) {
            holder.image.setResizeOptions(imgResizeWidth,imgResizeHeight);
            holder.image.setVisibility(View.VISIBLE);
            holder.layout_image.setVisibility(View.GONE);
            holder.image.setImageUrl(imageLinks[0]);
        } else {
            holder.image.setVisibility(View.GONE);
            holder.layout_image.setVisibility(View.GONE);
        }
    }


    @Override
    public CommonRecyclerAdapter.CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_community_post,parent,false);
        return new ThreadViewHolder(view);
    }

    /**
     * Looks up every row view once, when the holder is created, so bindItemData writes to public
     * fields without repeated findViewById calls.
     */
    static class ThreadViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        public TextView title;
        public HouseDraweeView image;
        public HouseDraweeView image1;
        public HouseDraweeView image2;
        public HouseDraweeView image3;
        public HouseDraweeView avatar;
        public TextView post_user;
        public TextView post_time;
        public TextView post_page_view_count;
        public TextView post_reply_count;
        public View layout_image;

        public ThreadViewHolder(View itemView) {
            super(itemView);
            layout_image = itemView.findViewById(R.id.layout_image);
            title = (TextView) itemView.findViewById(R.id.title);
            image = (HouseDraweeView) itemView.findViewById(R.id.image);
            image1 = (HouseDraweeView) itemView.findViewById(R.id.image1);
            image2 = (HouseDraweeView) itemView.findViewById(R.id.image2);
            image3 = (HouseDraweeView) itemView.findViewById(R.id.image3);
            avatar = (HouseDraweeView) itemView.findViewById(R.id.avatar);
            post_user = (TextView) itemView.findViewById(R.id.post_user);
            post_time = (TextView) itemView.findViewById(R.id.post_time);
            post_page_view_count = (TextView) itemView.findViewById(R.id.post_page_view_count);
            post_reply_count = (TextView) itemView.findViewById(R.id.post_reply_count);
        }
    }
}
