/*
 * Binds forum entries into list rows, using one of three row layouts picked by a type string set
 * through SetType. The first time a row is built, getView inflates it and caches its views in a
 * holder. On every call it writes the name with HTML markup stripped, the thread and post counts
 * with labels, and a favourite icon chosen by the isfav flag. The type is read only when a row is
 * inflated, so it has to be set before the list first draws rows; changing it later leaves
 * recycled rows in the layout they were built with.
 */
package com.jalrarix.library.ui.bbs.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.Forum;

public class ForumAdapter extends BaseListAdapter<Forum> {

    private Context mcontext;
    private LayoutInflater inflater;
    /**
     * Empty by default, which selects the item_forum layout; only "12" and "14" pick other
     * layouts.
     */
    private String ThreadType = "";

    public ForumAdapter(Context context) {
        super(context);
        this.mcontext = context;
        inflater = LayoutInflater.from(context);
    }


    public void SetType(String ThreadType) {
        this.ThreadType = ThreadType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Each branch binds the same holder fields to ids specific to its layout, so the
            // binding code below works for all three layouts.
            if ("12".equals(ThreadType)) {
                convertView = inflater.inflate(R.layout.item_forum_new, null);
                holder = new ViewHolder();
                holder.forum_name = (TextView) convertView.findViewById(R.id.new_forum_name);
                holder.forum_threads = (TextView) convertView.findViewById(R.id.new_forum_threads);
                holder.forum_posts = (TextView) convertView.findViewById(R.id.new_forum_posts);
                holder.btn_fav = (TextView) convertView.findViewById(R.id.new_btn_fav);
                holder.item_forum_inner_layout = convertView.findViewById(R.id.new_item_forum_inner_layout);
                convertView.setTag(holder);
            } else if ("14".equals(ThreadType)) {
                convertView = inflater.inflate(R.layout.item_forum_main, null);
                holder = new ViewHolder();
                holder.forum_name = (TextView) convertView.findViewById(R.id.main_forum_name);
                holder.forum_threads = (TextView) convertView.findViewById(R.id.main_forum_threads);
                holder.forum_posts = (TextView) convertView.findViewById(R.id.main_forum_posts);
                holder.btn_fav = (TextView) convertView.findViewById(R.id.main_btn_fav);
                holder.item_forum_inner_layout = convertView.findViewById(R.id.main_item_forum_inner_layout);
                convertView.setTag(holder);
            } else {
                convertView = inflater.inflate(R.layout.item_forum, null);
                holder = new ViewHolder();
                holder.forum_name = (TextView) convertView.findViewById(R.id.forum_name);
                holder.forum_threads = (TextView) convertView.findViewById(R.id.forum_threads);
                holder.forum_posts = (TextView) convertView.findViewById(R.id.forum_posts);
                holder.btn_fav = (TextView) convertView.findViewById(R.id.btn_fav);
                holder.item_forum_inner_layout = convertView.findViewById(R.id.item_forum_inner_layout);
                convertView.setTag(holder);
            }

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Forum comFor = getItem(position);

        // Html.fromHtml followed by toString drops tags and decodes entities, so a name like
        // "A&amp;B" shows as "A&B".
        if (TextUtils.isEmpty(comFor.getName())) {
            holder.forum_name.setText("");
        } else {
            String comName = comFor.getName();
            Spanned sp = Html.fromHtml(comName);
            holder.forum_name.setText(sp.toString());
            holder.forum_name.setTextColor(mcontext.getResources().getColor(R.color.text_black_color));
        }
        // The counts get fixed labels: with 12 threads and 340 posts the row reads "主题：12" and "
        // 帖子：340", where the leading spaces separate the two fields.
        holder.forum_threads.setText("主题："+comFor.getThreads());
        holder.forum_threads.setTextColor(mcontext.getResources().getColor(R.color.text_gray_color));
        holder.forum_posts.setText("  帖子："+comFor.getPosts());
        holder.forum_posts.setTextColor(mcontext.getResources().getColor(R.color.text_gray_color));
        // Only a value of exactly 1 counts as favourited; any other value shows the unfavourited
        // icon, which also resets a recycled row.
        if (comFor.getIsfav() == 1) {
            holder.btn_fav.setBackgroundResource(R.drawable.ic_forum_faved);
        } else {
            holder.btn_fav.setBackgroundResource(R.drawable.ic_forum_fav);
        }

        // Set on every bind, so each row gets the white background whichever view it was recycled
        // from.
        holder.item_forum_inner_layout.setBackgroundResource(R.drawable.bg_item_forum_white);
        return convertView;
    }

    private static class ViewHolder {

        TextView forum_name;

        TextView forum_threads;

        TextView forum_posts;

        TextView btn_fav;

        View item_forum_inner_layout;
    }


}
