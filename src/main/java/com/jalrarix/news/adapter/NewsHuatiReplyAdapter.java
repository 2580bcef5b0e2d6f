/*
 * Shows reply rows for a topic, each with an author name, a time and HTML content that can hold
 * inline images. getView reuses a ColumnViewHolder stored as the view's tag, then sets the state
 * of every view from the current item so a recycled row carries nothing over. maxWidth is measured
 * once from the parent and handed to the image getter as the width limit for images. The separator
 * line is hidden on the final row.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.tool.House365ImageGetter;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.news.R;
import com.jalrarix.taofang.net.model.NewestCommentListBean;

public class NewsHuatiReplyAdapter extends BaseListAdapter<NewestCommentListBean> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Width limit in pixels for images in reply content; zero until the first row with content is
     * bound.
     */
    private int maxWidth;

    public NewsHuatiReplyAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColumnViewHolder columnViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_news_huati_reply, parent, false);
            columnViewHolder = new ColumnViewHolder();
            columnViewHolder.top_comment_title = (TextView) convertView.findViewById(R.id.top_comment_title);
            columnViewHolder.top_comments_time = (TextView) convertView
                    .findViewById(R.id.top_comments_time);
            columnViewHolder.top_comment_content = (TextView) convertView
                    .findViewById(R.id.top_comment_content);
            // Set once at creation so links in the rendered HTML respond to taps on every later
            // reuse of this view.
            columnViewHolder.top_comment_content.setMovementMethod(LinkMovementMethod.getInstance());
            columnViewHolder.line = convertView.findViewById(R.id.line);
            convertView.setTag(columnViewHolder);
        } else {
            columnViewHolder = (ColumnViewHolder) convertView.getTag();
        }
        NewestCommentListBean commentListBean = getItem(position);
        if (commentListBean != null) {
            if (!TextUtils.isEmpty(commentListBean.getUname())) {
                // A trimmed exact match on one fixed account name adds a badge at the right of the
                // name; setCompoundDrawables needs bounds, so they come from the drawable's
                // minimum size.
                if ("365淘房".equals(commentListBean.getUname().trim())) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_v);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
                    columnViewHolder.top_comment_title.setCompoundDrawables(null, null, drawable, null);
                    columnViewHolder.top_comment_title.setText(commentListBean.getUname());
                    columnViewHolder.top_comment_title.setTextColor(context.getResources().getColor(R.color.color_878787));
                } else {
                    // Other names clear any badge a recycled row may still show.
                    columnViewHolder.top_comment_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    columnViewHolder.top_comment_title.setText(commentListBean.getUname());
                    columnViewHolder.top_comment_title.setTextColor(context.getResources().getColor(R.color.color_878787));
                }
            } else {
                columnViewHolder.top_comment_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // An empty or null name shows a fixed visitor label instead, again with no badge.
                columnViewHolder.top_comment_title.setText("365网友");
                columnViewHolder.top_comment_title.setTextColor(context.getResources().getColor(R.color.color_878787));
            }

            if (!TextUtils.isEmpty(commentListBean.getAddtime())) {
                // addtime is parsed as a long and turned into display text by
                // Utils.buildNewsDateNewTwo.
                columnViewHolder.top_comments_time.setText(Utils.buildNewsDateNewTwo(Long.valueOf(commentListBean.getAddtime())));
                columnViewHolder.top_comments_time.setVisibility(View.VISIBLE);
            } else {
                // Hidden when there is no time; the branch above shows it again when the row is
                // reused.
                columnViewHolder.top_comments_time.setVisibility(View.INVISIBLE);
            }

            try {
                if (!TextUtils.isEmpty(commentListBean.getContents())) {
                    if (maxWidth == 0) {
                        // Measured on the first row with content and kept for the adapter's life:
                        // the parent's width less a 15dp dimension.
                        maxWidth = parent.getWidth() - parent.getResources().getDimensionPixelSize(R.dimen.dimens_15dp);
                    }
                    Drawable mDefault = columnViewHolder.top_comment_content.getResources().getDrawable(R.drawable.bg_default_img_photo);
                    House365ImageGetter imgGetter = new House365ImageGetter(
                            columnViewHolder.top_comment_content, mDefault, maxWidth);
                    // Html.fromHtml calls imgGetter for each image tag; the getter is given the
                    // target view, a placeholder drawable and the width limit.
                    Spanned spanned = Html.fromHtml(commentListBean.getContents(), imgGetter, null);
                    columnViewHolder.top_comment_content.setText(spanned, TextView.BufferType.EDITABLE);
                    columnViewHolder.top_comment_content.setVisibility(View.VISIBLE);
                } else {
                    columnViewHolder.top_comment_content.setVisibility(View.INVISIBLE);
                }
            } catch (Exception ex) {
                columnViewHolder.top_comment_content.setVisibility(View.INVISIBLE);
            }

            // The last row hides its separator line; every other row shows it again, which matters
            // for recycled views.
            if (position == getCount() - 1) {
                columnViewHolder.line.setVisibility(View.GONE);
            } else {
                columnViewHolder.line.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    private static class ColumnViewHolder {
        TextView top_comment_title;
        TextView top_comments_time;
        TextView top_comment_content;
        View line;
    }

}
