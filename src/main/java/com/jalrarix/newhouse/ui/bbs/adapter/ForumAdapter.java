/*
 * Binds Forum items to list rows and picks one of three row layouts from the type string given to
 * SetType. getView inflates a layout only when no recycled view is passed in, and keeps that
 * layout's child views in a ViewHolder stored as the view's tag. Every bind then fills in the
 * name, thread and post counts and the favourite icon from the item. The type should be set before
 * the first rows are built, because recycled rows keep the layout they were first inflated with.
 */
package com.jalrarix.newhouse.ui.bbs.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Forum;

public class ForumAdapter extends BaseListAdapter<Forum> {
    private NewHouseApplication bbsApp;
    private LayoutInflater inflater;
    private Context mcontext;
    /**
     * An empty default matches neither special value, so rows use the generic item_forum layout
     * until SetType is called.
     */
    private String ThreadType = "";

    public ForumAdapter(Context context) {
        super(context);
        this.mcontext = context;
        this.bbsApp = (NewHouseApplication) context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * This affects only rows inflated after the call, since getView reuses any recycled row as it
     * is.
     */
    public void SetType(String typestr) {
        this.ThreadType = typestr;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // All three branches fill the same holder fields; only the layout and the view ids differ,
        // so the binding code below works with any of them.
        if (convertView == null) {
            if ("12".equals(ThreadType)) {
                convertView = inflater.inflate(R.layout.item_forum_new, null);
                holder = new ViewHolder();
                holder.forum_name = (TextView) convertView.findViewById(R.id.new_forum_name);
                holder.forum_threads = (TextView) convertView.findViewById(R.id.new_forum_threads);
                holder.forum_posts = (TextView) convertView.findViewById(R.id.new_forum_posts);
                holder.btn_fav = (TextView) convertView.findViewById(R.id.new_btn_fav);
                holder.item_forum_inner_layout = convertView.findViewById(R.id.new_item_forum_inner_layout);
                convertView.setTag(holder);
            }else if ("14".equals(ThreadType)){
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
            // A recycled row already carries the holder that was attached when it was inflated, so
            // no findViewById lookups happen on reuse.
            holder = (ViewHolder) convertView.getTag();
        }
        Forum f = getItem(position);

        // A null or empty name clears the text so a recycled row does not keep the previous
        // forum's name; the text color is left unchanged in this case.
        if (TextUtils.isEmpty(f.getName())) {
            holder.forum_name.setText("");
        } else {
            // Html.fromHtml parses markup and entities, and toString drops the resulting styling,
            // so a name like "A &amp; <b>B</b>" shows as plain "A & B".
            Spanned s = Html.fromHtml(f.getName());
            holder.forum_name.setText(s.toString());
            holder.forum_name.setTextColor(mcontext.getResources().getColor(R.color.text_black_color));
        }
        holder.forum_threads.setText("主题：" + f.getThreads());
        holder.forum_threads.setTextColor(mcontext.getResources().getColor(R.color.text_gray_color));
        holder.forum_posts.setText("  帖子：" + f.getPosts());
        holder.forum_posts.setTextColor(mcontext.getResources().getColor(R.color.text_gray_color));
        // Only the value 1 shows the favourited icon; 0 or any other value shows the plain one.
        if(f.getIsfav()==1){
            holder.btn_fav.setBackgroundResource(R.drawable.ic_forum_faved);
        } else {
            holder.btn_fav.setBackgroundResource(R.drawable.ic_forum_fav);
        }
        // The background is reset on every bind, so rows look the same whatever state a recycled
        // view was in.
        holder.item_forum_inner_layout.setBackgroundResource(R.drawable.bg_item_forum_white);

        return convertView;
    }

    private static class ViewHolder {
        TextView btn_fav;
        TextView forum_name;
        TextView forum_posts;
        TextView forum_threads;
        View item_forum_inner_layout;
    }

}
