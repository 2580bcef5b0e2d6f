/*
 * Binds the pinned comments of an interactive topic into RecyclerView rows. Each row shows the
 * author name, HTML content with inline images, up to six attached pictures, an optional linked
 * property card, the time, support and against counts, and a nested reply list. onCreateViewHolder
 * captures the parent width once into maxWidth, and onBindData hands that width to the HTML image
 * getter. Tapping support or against starts a CommentPraiseTask, which calls the comment API off
 * the main thread. On success it rewrites the tapped count, the bean's issupport flag and the
 * buttons' look and enabled state, so a later rebind of the same position shows the updated
 * values.
 */
package com.jalrarix.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.NoScrollGridView;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.House365ImageGetter;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.InteractiveTopicActivity;
import com.jalrarix.news.view.NewsHuatiReplyView;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.InteractiveLoupanBean;
import com.jalrarix.taofang.net.model.NewestCommentListBean;
import com.jalrarix.taofang.net.model.TopCommentListBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * ****************************************
 * 置顶的评论adapter数据
 * *****************************************
 **/
public class InteractiveTopCommentsAdapter extends NormalRecyclerAdapter<TopCommentListBean, InteractiveTopCommentsAdapter.InteractiveTopCommentViewHolder> {

    /**
     * Used for resources, inflating, toasts and starting activities; the task dialog and every
     * click handler here reach it too.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Last toast shown, kept so showToast can cancel it before showing the next one.
     */
    private Toast toast;
    /**
     * Width in pixels passed to the HTML image getter; it stays 0 until onCreateViewHolder reads a
     * parent with a non-zero width.
     */
    private int maxWidth;
    /**
     * Localized no-price text, loaded once; any price_show containing it is treated as having no
     * price.
     */
    private String text_pub_no_price;

    public InteractiveTopCommentsAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        text_pub_no_price = context.getResources().getString(R.string.text_new_house_no_price);
    }

    /**
     * Fills one row from the item at position, resetting views first because holders are reused.
     * It then works through title, content, pictures, property card, bottom counters and reply
     * list in that order. The vote listeners re-read getItem(position) at click time, so they see
     * any flags a task has written since the bind.
     */
    @Override
    public void onBindData(final InteractiveTopCommentViewHolder holder, final int position) {

        final TopCommentListBean item = getItem(position);

        //初始化几个状态避免因为复用view而引起的 不可见
        holder.newest_comments_sigle_image.setVisibility(View.GONE);
        holder.newest_comment_two_or_four_gridview.setVisibility(View.GONE);
        holder. newest_comment_normal_gridview.setVisibility(View.GONE);
        holder.has_data_layout_lin.setVisibility(View.GONE);
        holder.bottom_layout.setVisibility(View.VISIBLE);
        holder.top_comment_content.setVisibility(View.VISIBLE);
        holder.top_comments_time.setVisibility(View.VISIBLE);
        holder.top_comments_support_count.setVisibility(View.VISIBLE);
        holder.top_comments_against_count.setVisibility(View.VISIBLE);
        // A null item leaves the row in the reset state above, with every optional section hidden.
        if (null != item)
        {
            if (!TextUtils.isEmpty(item.getUname())) {
                // Only this exact account name, after trimming, gets the trailing badge icon and
                // the primary text color. Every other name, and the fixed fallback used when the
                // name is empty, clears the compound drawables so a badge from a reused row
                // doesn't linger.
                if ("365淘房".equals(item.getUname().trim())) {
                    Drawable icon_v = context.getResources().getDrawable(
                            R.drawable.icon_v);
                    // setCompoundDrawables draws nothing for a drawable with empty bounds, so
                    // bounds are set to its minimum size first.
                    icon_v.setBounds(0, 0, icon_v.getMinimumWidth(),
                            icon_v.getMinimumHeight());
                    holder.top_comment_title.setCompoundDrawables(null, null, icon_v, null);
                    holder.top_comment_title.setText(item.getUname());
                    holder.top_comment_title.setTextColor(context.getResources().getColor(R.color.BlackPrimary));
                } else {
                    holder.top_comment_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.top_comment_title.setText(item.getUname());
                    holder.top_comment_title.setTextColor(context.getResources().getColor(R.color.color_949494));
                }
            } else {
                holder.top_comment_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.top_comment_title.setText("365网友");
                holder.top_comment_title.setTextColor(context.getResources().getColor(R.color.color_949494));
            }

            // Any exception while parsing or setting the HTML hides the content. INVISIBLE rather
            // than GONE keeps the space the text area takes in the layout.
            try {
                if (!TextUtils.isEmpty(item.getContents())) {
                    Drawable imgDft = holder.top_comment_content
                            .getResources()
                            .getDrawable(
                                    R.drawable.bg_default_img_photo);
                    // The getter loads the content's image tags into this TextView, starting from
                    // the default photo drawable, and is given maxWidth.
                    House365ImageGetter imageGetter = new House365ImageGetter(holder.top_comment_content, imgDft, maxWidth);
                    Spanned html = Html.fromHtml(item
                            .getContents(), imageGetter, null);
                    holder.top_comment_content.setText(html,
                            TextView.BufferType.EDITABLE);
                } else {
                    holder.top_comment_content.setVisibility(View.INVISIBLE);
                }
            } catch (Exception ex) {
                holder.top_comment_content.setVisibility(View.INVISIBLE);
            }

            if (null != item.getPiclist() && item.getPiclist().length > 0) {

                String piclist[] = item.getPiclist();

                // The layout follows the picture count: 1 uses the single image view, 2 or 4 the
                // two-or-four grid, and 3, 5, 6 or more the normal grid. For example, 9 pictures
                // are cut to the first 6 below.
                if (1 == piclist.length)//单张
                {
                    holder.newest_comments_sigle_image.setVisibility(View.VISIBLE);
                    holder.newest_comments_sigle_image.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.newest_comments_sigle_image.setDefaultImageResId(R.drawable.bg_default_ad);
                    holder.newest_comments_sigle_image.setErrorImageResId(R.drawable.bg_default_ad);
                    holder.newest_comments_sigle_image.setBackgroundColor(context.getResources().getColor(R.color.gray2_common));

                    // With an empty single URL, the view shows only the default image set above.
                    if (!TextUtils.isEmpty(piclist[0])) {
                        holder.newest_comments_sigle_image.setImageUrl(piclist[0]);
                        final String imageUrl = piclist[0];
                        holder.newest_comments_sigle_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                List<String> list = new ArrayList<String>();
                                list.add(imageUrl);
                                // The full-screen viewer opens at index 0 of a one-item list.
                                seeFullPic(context, 0, list, true);

                            }
                        });
                    }


                } else if (2 == piclist.length || 4 == piclist.length)//二张式四张
                {
                    holder.newest_comment_two_or_four_gridview.setVisibility(View.VISIBLE);

                    final List<String> list = new ArrayList<String>();

                    for (int a = 0, len = piclist.length; a < len; a++) {
                        String pics = piclist[a];
                        list.add(pics);
                    }

                    // Each bind builds a fresh grid adapter, so pictures from the item previously
                    // bound to this holder are replaced, not appended.
                    setGridAdapter(holder.newest_comment_two_or_four_gridview, list);

                    holder.newest_comment_two_or_four_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The grid position is the index of the tapped picture in list, which
                            // keeps piclist's order.
                            seeFullPic(context, position, list, true);
                        }
                    });

                } else  //大于六张的全取前面六张
                {

                    // arraycopy keeps indices 0 to 5 in a new array; counts of 3, 5 and 6 pass
                    // through unchanged.
                    if (piclist.length > 6) {
                        String[] picStringSix = new String[6];
                        System.arraycopy(piclist, 0, picStringSix, 0, 6);
                        piclist = picStringSix;
                    }

                    holder.newest_comment_normal_gridview.setVisibility(View.VISIBLE);

                    final List<String> list = new ArrayList<String>();

                    for (int b = 0, len = piclist.length; b < len; b++) {
                        String pics = piclist[b];
                        list.add(pics);
                    }

                    setGridAdapter(holder.newest_comment_normal_gridview, list);

                    holder. newest_comment_normal_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            seeFullPic(context, position, list, true);
                        }
                    });

                }
            }

            // The property card appears only when the item has a loupan with a non-empty listid;
            // otherwise has_data_layout_lin stays GONE from the reset. Empty text fields are set
            // to "" so text from a reused row is cleared.
            if (null!=item.getLoupan()&&!TextUtils.isEmpty(item.getLoupan().getListid())) {

                final InteractiveLoupanBean loupanBean =item.getLoupan();

                if (!TextUtils.isEmpty(loupanBean.getItemname()))
                    holder.h_name.setText(loupanBean.getItemname());
                else
                    holder.h_name.setText("");

                holder.has_data_layout_lin.setVisibility(View.VISIBLE);

                holder.has_data_layout_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Analytics is reported before navigation, and setAnalyticsAgent sends
                        // nothing unless the context is InteractiveTopicActivity.
                        setAnalyticsAgent("NewsDetail-InteractionTopic-HouseCard",null);

                        Intent intent = NewHouseRefectorActivity.getActivityIntent(context, null);
                        // The detail screen receives the listing id as h_id, plus the loupan's
                        // channel.
                        intent.putExtra("h_id", loupanBean.getListid());
                        intent.putExtra("channel", loupanBean.getChannel());
                        context.startActivity(intent);
                    }
                });

                holder.h_pic
                        .setDefaultImageResId(R.drawable.bg_default_img_detail);
                holder.h_pic
                        .setErrorImageResId(R.drawable.bg_default_img_detail);
                holder.h_pic.setScaleType(ImageView.ScaleType.FIT_XY);

                if (!TextUtils.isEmpty(loupanBean.getLogo())) {
                    holder.h_pic.setImageUrl(loupanBean.getLogo(),
                            false);
                }

                if (!TextUtils.isEmpty(loupanBean.getLoc()))
                    holder.h_dist.setText(loupanBean
                            .getLoc());
                else
                    holder.h_dist.setText("");

                if (!TextUtils.isEmpty(loupanBean.getChannel_name()))
                    holder.h_property_type.setText(loupanBean
                            .getChannel_name());
                else
                    holder.h_property_type.setText("");

                // A price is styled only when price_show is non-empty and doesn't contain the
                // no-price text; otherwise the no-price string resource is shown.
                if (loupanBean
                        .getPrice_show() != null
                        && !TextUtils.isEmpty(loupanBean
                        .getPrice_show())&&loupanBean.getPrice_show().indexOf(text_pub_no_price) == -1) {
                    // Bolds the leading number. After the square-meter sign is replaced, the first
                    // 万 (or, failing that, 元) ends the bold run, and a unit at index 0 gets no
                    // span. "1.2万/㎡" becomes "1.2万/平" with index 3, so "1.2" is bold. "12000"
                    // gives index -1, and the digits-only check below bolds the whole string.
                    String price = loupanBean.getPrice_show().replace("㎡", "平");
                    int index = price.indexOf("万");
                    if (index < 0) {
                        index = price.indexOf("元");
                    }
                    SpannableString sps = new SpannableString(price);
                    StyleSpan ss = new StyleSpan(Typeface.BOLD);
                    // The span is reused below, and calling
                    // setSpan again with the same object moves it rather than adding a second
                    // span.
                    if (index > 0)
                        sps.setSpan(ss, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //全数字 整体加粗
                    if (TextUtils.isDigitsOnly(sps)) {
                        //加粗
                        sps.setSpan(ss, 0, sps.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    holder.h_price.setText(sps);

                } else {
                    holder.h_price.setText(R.string.text_new_house_no_price);
                }
                // The discount line is hidden when yhxx is empty, so its space collapses.
                if (!TextUtils.isEmpty(loupanBean.getYhxx())) {
                    holder.h_discount_info.setVisibility(View.VISIBLE);
                    holder.h_discount_info.setText(loupanBean.getYhxx());
                } else {
                    holder.h_discount_info.setVisibility(View.GONE);
                }
                // The sale status name is compared against eight localized status strings, each
                // mapped to a badge background. The determined and land statuses share one
                // drawable, as do the two new-sale statuses, and an unmatched or empty name hides
                // the badge.
                if (!TextUtils.isEmpty(loupanBean.getSalestat_name())) {
                    String sale = loupanBean.getSalestat_name();
                    holder.h_sale_state.setVisibility(View.VISIBLE);
                    if (sale.equals(context.getResources().getString(R.string.text_newhouse_determined))) {
                        setSaleStatus(holder.h_sale_state,
                                R.drawable.item_land,
                                R.string.text_newhouse_determined);
                    } else if (sale.equals(context.getResources().getString(R.string.text_newhouse_sall_out))) {
                        setSaleStatus(holder.h_sale_state,
                                R.drawable.item_selledout,
                                R.string.text_newhouse_sall_out);
                    } else if (sale.equals(context.getResources().getString(R.string.text_newhouse_new))) {
                        setSaleStatus(holder.h_sale_state,
                                R.drawable.item_newhouse,
                                R.string.text_newhouse_new);
                    } else if (sale.equals(context.getResources().getString(R.string.text_newhouse_new_directly))) {
                        setSaleStatus(holder.h_sale_state,
                                R.drawable.item_newhouse,
                                R.string.text_newhouse_new_directly);
                    } else if (sale.equals(context.getResources().getString(R.string.text_newhouse_selling))) {
                        setSaleStatus(holder.h_sale_state,
                                R.drawable.item_selling,
                                R.string.text_newhouse_selling);
                    } else if (sale.equals(context.getResources().getString(R.string.text_newhouse_land))) {
                        setSaleStatus(holder.h_sale_state,
                                R.drawable.item_land,
                                R.string.text_newhouse_land);
                    } else if (sale.equals(context.getResources().getString(R.string.text_newhouse_last))) {
                        setSaleStatus(holder.h_sale_state,
                                R.drawable.item_endhouse,
                                R.string.text_newhouse_last);
                    } else if (sale.equals(context.getResources().getString(R.string.text_newhouse_daishou))) {
                        setSaleStatus(holder.h_sale_state,
                                R.drawable.item_daishou,
                                R.string.text_newhouse_daishou);
                    } else {
                        holder.h_sale_state.setVisibility(View.GONE);
                    }
                } else {
                    holder.h_sale_state.setVisibility(View.GONE);
                }
            }

                // addtime is expected to be a numeric string: Long.valueOf throws on anything
                // else, and nothing in this method catches it.
                if (!TextUtils.isEmpty(item.getAddtime()))
                {
                    holder.top_comments_time.setText(Utils.buildNewsDateNewTwo(Long.valueOf(item.getAddtime())));
                }
                else
                {
                    holder.top_comments_time.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(item.getZannum())){
                    // Each count shows as its label resource followed by the raw count string; a
                    // missing count hides the view but keeps its space.
                    holder.top_comments_support_count.setText(context.getResources().getString(R.string.zan)+item.getZannum());
                }else {
                    holder.top_comments_support_count.setVisibility(View.INVISIBLE);
                }

                if (!TextUtils.isEmpty(item.getFanduinum())){
                    holder.top_comments_against_count.setText(context.getResources().getString(R.string.fandui)+item.getFanduinum());
                }else {
                    holder.top_comments_against_count.setVisibility(View.INVISIBLE);
                }


                if (holder.top_comments_time.getVisibility() == View.GONE&&holder.top_comments_support_count.getVisibility() == View.GONE&&holder.top_comments_against_count.getVisibility()==View.GONE)
                {
                    holder.bottom_layout.setVisibility(View.GONE);
                }


                // issupport "1" means the user has supported, "2" against, and anything else
                // neither. The chosen side is filled and stays enabled so a second tap cancels it,
                // while the opposite side is disabled. With no vote, both stay enabled.
                if (!TextUtils.isEmpty(item.getIssupport())&&"1".equals(item.getIssupport()))//点赞
                {
                    setCommentStatus(holder.top_comments_support_count,
                            R.drawable.shape_bg_red_corner_12,
                            context.getResources().getColor(R.color.White),
                            holder.top_comments_against_count,
                            R.drawable.shape_bg_white_line_gray_corner_12,
                            context.getResources().getColor(R.color.color_949494));

                    setClickable(holder.top_comments_support_count,true,holder.top_comments_against_count,false);

                } else if (!TextUtils.isEmpty(item.getIssupport())&&"2".equals(item.getIssupport()))//反对
                {
                    setCommentStatus(holder.top_comments_support_count,
                            R.drawable.shape_bg_white_line_gray_corner_12,
                            context.getResources().getColor(R.color.color_949494),
                            holder.top_comments_against_count,
                            R.drawable.shape_bg_blue_corner_12,
                            context.getResources().getColor(R.color.White));

                    setClickable(holder.top_comments_support_count,false,holder.top_comments_against_count,true);


                } else { //无状态
                    setCommentStatus(holder.top_comments_support_count,
                        R.drawable.shape_bg_white_line_gray_corner_12,
                        context.getResources().getColor(R.color.color_949494),
                        holder.top_comments_against_count,
                        R.drawable.shape_bg_white_line_gray_corner_12,
                       context.getResources().getColor(R.color.color_949494));
                    setClickable(holder.top_comments_support_count, true, holder.top_comments_against_count, true);

                }



            // The task type follows the current flag. Type 1 cancels a support by sending 0, and
            // type 2 adds one by sending 1. The starting count is zannum, or 0 when empty, and a
            // non-empty value must be a plain integer for Integer.parseInt.
            holder.top_comments_support_count.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (!TextUtils.isEmpty(getItem(position).getIssupport())&& "1".equals(getItem(position).getIssupport()))//已经点赞 则 取消
                        { CommentPraiseTask   commentPraiseTask=new CommentPraiseTask(context, holder.top_comments_support_count, holder.top_comments_against_count,
                                TextUtils.isEmpty(getItem(position).getZannum())?0:Integer.parseInt(getItem(position).getZannum())
                                , 0, position, 1);
                            commentPraiseTask.execute();


                        } else //未点赞
                        {

                            // Only adding a support is reported to analytics, with value "1";
                            // cancelling isn't reported.
                            setAnalyticsAgent("NewsDetail-InteractionTopic-Thumbsup","1");

                            CommentPraiseTask   commentPraiseTask=new CommentPraiseTask(context, holder.top_comments_support_count, holder.top_comments_against_count,
                                    TextUtils.isEmpty(getItem(position).getZannum())?0:Integer.parseInt(getItem(position).getZannum())
                                    , 1, position, 2);
                            commentPraiseTask.execute();

                        }
                    }
                });



                // Mirrors the support listener for the against count: type 3 cancels by sending 0,
                // type 4 adds by sending 2, starting from fanduinum.
                holder.top_comments_against_count.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(getItem(position).getIssupport())&& "2".equals(getItem(position).getIssupport()))//已经反对 取消
                        { CommentPraiseTask   commentPraiseTask=new CommentPraiseTask(context, holder.top_comments_support_count, holder.top_comments_against_count,
                        TextUtils.isEmpty(getItem(position).getFanduinum())?0:Integer.parseInt(getItem(position).getFanduinum())
                        , 0, position, 3);
                            commentPraiseTask.execute();


                        } else //未反对
                        {

                            setAnalyticsAgent("NewsDetail-InteractionTopic-Thumbsup","2");

                            CommentPraiseTask   commentPraiseTask=new CommentPraiseTask(context, holder.top_comments_support_count, holder.top_comments_against_count,
                                    TextUtils.isEmpty(getItem(position).getFanduinum())?0:Integer.parseInt(getItem(position).getFanduinum())
                                    , 2, position, 4);
                            commentPraiseTask.execute();
                        }
                    }
                });


            // The nested reply view gets null, rather than an empty list, when there are no
            // replies.
            List<NewestCommentListBean> commentBeanList = getItem(position).getLists();
            if (null != commentBeanList && !commentBeanList.isEmpty()) {
                holder.reply_view.setData("", commentBeanList);
            } else {
                holder.reply_view.setData("", null);
            }
        }
    }

    /**
     * Inflates a row without attaching it to parent. maxWidth is taken from the first parent that
     * reports a non-zero width; while the width is 0, it is read again on the next creation.
     */
    @Override
    public InteractiveTopCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_item_top_comment, parent, false);
        if (0 == maxWidth) {
            maxWidth = parent.getWidth();
        }
        return new InteractiveTopCommentViewHolder(view);
    }

    /**
     * Holds a row's views, looked up once per inflated row so onBindData can set them without
     * repeated findViewById calls.
     */
    class InteractiveTopCommentViewHolder extends RecyclerView.ViewHolder {


        TextView top_comment_title;
        HouseDraweeView h_pic;
        TextView top_comment_content;
        TextView top_comments_time;
        TextView top_comments_support_count;
        TextView top_comments_against_count;
        TextView h_name;
        TextView h_property_type;
        TextView h_dist;
        TextView h_sale_state;
        TextView h_price;
        TextView h_discount_info;
        RelativeLayout bottom_layout;
        private LinearLayout has_data_layout_lin;
        HouseDraweeView newest_comments_sigle_image;

        NoScrollGridView newest_comment_two_or_four_gridview;
        NoScrollGridView   newest_comment_normal_gridview;
        NewsHuatiReplyView reply_view;

        InteractiveTopCommentViewHolder(View itemView) {
            super(itemView);
            top_comment_title = (TextView) itemView.findViewById(R.id.top_comment_title);
            h_pic = (HouseDraweeView) itemView.findViewById(R.id.h_pic);
            top_comment_content = (TextView) itemView.findViewById(R.id.top_comment_content);
            // LinkMovementMethod lets taps on links inside the HTML content reach their URL spans.
            top_comment_content.setMovementMethod(LinkMovementMethod.getInstance());
            top_comments_time = (TextView) itemView.findViewById(R.id.top_comments_time);
            top_comments_support_count = (TextView) itemView.findViewById(R.id.top_comments_support_count);
            top_comments_against_count = (TextView) itemView.findViewById(R.id.top_comments_against_count);
            h_name = (TextView) itemView.findViewById(R.id.h_name);
            h_property_type = (TextView) itemView.findViewById(R.id.h_property_type);
            h_dist = (TextView) itemView.findViewById(R.id.h_dist);
            h_sale_state = (TextView) itemView.findViewById(R.id.h_sale_state);
            h_price = (TextView) itemView.findViewById(R.id.h_price);
            h_discount_info = (TextView) itemView.findViewById(R.id.h_discount_info);
            has_data_layout_lin = (LinearLayout) itemView.findViewById(R.id.has_data_layout_lin);
            bottom_layout= (RelativeLayout) itemView.findViewById(R.id.bottom_layout);

            newest_comments_sigle_image=(HouseDraweeView)itemView.findViewById(R.id.newest_comments_sigle_image);
            newest_comment_two_or_four_gridview=(NoScrollGridView)itemView.findViewById(R.id.newest_comment_two_or_four_gridview);
            newest_comment_normal_gridview=(NoScrollGridView)itemView.findViewById(R.id.newest_comment_normal_gridview);
            reply_view=(NewsHuatiReplyView)itemView.findViewById(R.id.reply_view);

        }
    }


    /**
     * Sets the sale badge's background and text, with 3dp horizontal padding converted through
     * ScreenUtil and no vertical padding.
     */
    private void setSaleStatus(TextView sale, int background, int text) {
        sale.setBackgroundResource(background);
        sale.setText(text);
        sale.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);
    }

    /**
     * Applies background and text color to both vote buttons in one call, so callers always style
     * the pair together.
     */
    private void setCommentStatus(TextView supportView, int supportBackground,int support_textcolor,TextView againstView, int againstBackground,int against_textcolor) {
        supportView.setBackgroundResource(supportBackground);
        supportView.setTextColor(support_textcolor);
        againstView.setBackgroundResource(againstBackground);
        againstView.setTextColor(against_textcolor);

    }


    /**
     * Opens the full-screen album at the given index. piclists is cast to ArrayList for the intent
     * extra, and every caller here builds an ArrayList.
     */
    private void seeFullPic(Context context, int position, List<String> piclists, boolean isnews) {
        Intent intent = new Intent(context, AlbumFullScreenActivity.class);
        intent.putExtra("pos", position);
        intent.putStringArrayListExtra("piclist", (ArrayList<String>) piclists);
        context.startActivity(intent);
    }


    /**
     * Sends one vote change for the comment at position and updates the row from the result. type
     * sets both the loading message and the update made afterwards: 1 cancel support, 2 support, 3
     * cancel against, 4 against. support is the value sent to the API: 0 cancel, 1 support, 2
     * against.
     */
    class CommentPraiseTask extends CommonAsyncTask<BaseRoot> {
        TextView supportView;
        TextView againstView;
        private int position;
        private String deviceid;
        private int uid;
        private int discussid;
        private int support;//1点赞 2反对
        private int nocache;
        /**
         * Count for the button being changed: supports for types 1 and 2, against votes for 3 and
         * 4. It is stepped in place only when the result succeeds.
         */
        private int currGoodNum;
        private int type;
        /**
         * Built with the adapter's context when the task is constructed; initLoadDialog installs
         * it as the loading dialog.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);//声明一个进度条对话框

        public CommentPraiseTask(Context context, TextView supportView, TextView againstView, int currGoodNum
                , int support, int position ,int type) {
            super(context);
            this.type=type;
            this.supportView = supportView;
            this.againstView = againstView;

            // Device id, user id and comment id are read at construction. An empty user id or
            // comment id is sent as 0, and non-empty ones must parse as integers.
            deviceid = AppProfile.instance().getDeviceID();

            uid = TextUtils.isEmpty(UserProfile.instance().getUserId()) ? 0 : Integer.parseInt(UserProfile.instance().getUserId());

            discussid = !TextUtils.isEmpty(getItem(position).getId())?Integer.parseInt(getItem(position).getId()):0;

            this.support = support;
            this.nocache = 1;
            this.currGoodNum = currGoodNum;
            this.position =position;

            // A type outside 1 to 4 leaves loadingresid unchanged.
            if (1==type)
            {
                loadingresid=R.string.msg_cancel_comment_Praise_loading;
            }
            else  if (2==type)
            {
                loadingresid=R.string.msg_comment_Praise_loading;
            }
            else  if (3==type)
            {
                loadingresid=R.string.msg_cancel_comment_against_loading;
            }
            else if (4==type)
            {
                loadingresid=R.string.msg_comment_against_loading;
            }
            initLoadDialog(loadingresid);
        }

        /**
         * Attaches the progress dialog with message res when res is non-zero. For a finishing host
         * Activity, the inherited loadingresid is zeroed, while attaching still depends on res.
         */
        private void initLoadDialog(int res) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    this.loadingresid = 0;
                }
            }
            if (res != 0) {
                dialog.setResId(res);
                setLoadingDialog(dialog);
            }
        }


        /**
         * On result 1, steps the count, writes the new count and issupport back into the item so
         * rebinds match, restyles the tapped button and sets which buttons are enabled. For
         * example, zannum "5" with a successful type 2 shows the label plus 6, stores zannum "6"
         * and issupport "1", and disables the against button.
         */
        @Override
        public void onAfterDoInBackgroup(BaseRoot result) {

            if (null != result) {
                if (1 == result.getResult() && 1==type) {
                    supportView.setText(context.getResources().getString(R.string.zan)+(--currGoodNum));
                    getItem(position).setZannum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("0");

                    supportView.setTextColor(context.getResources().getColor(R.color.color_949494));
                    supportView.setBackgroundResource(R.drawable.shape_bg_white_line_gray_corner_12);
                    setClickable(supportView, true, againstView, true);

                } else if (1 == result.getResult()&&2==type) {
                    supportView.setText(context.getResources().getString(R.string.zan)+(++currGoodNum));
                    getItem(position).setZannum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("1");

                    supportView.setTextColor(context.getResources().getColor(R.color.White));
                    supportView.setBackgroundResource(R.drawable.shape_bg_red_corner_12);
                    setClickable(supportView, true, againstView, false);
                } else if (1 == result.getResult() && 3 == type) {
                    againstView.setText(context.getResources().getString(R.string.fandui) + (--currGoodNum));
                    getItem(position).setFanduinum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("0");

                    againstView.setTextColor(context.getResources().getColor(R.color.color_949494));
                    againstView.setBackgroundResource(R.drawable.shape_bg_white_line_gray_corner_12);
                    setClickable(supportView, true, againstView, true);

                } else if (1 == result.getResult() && 4 == type) {
                    againstView.setText(context.getResources().getString(R.string.fandui) + (++currGoodNum));
                    getItem(position).setFanduinum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("2");

                    againstView.setTextColor(context.getResources().getColor(R.color.White));
                    againstView.setBackgroundResource(R.drawable.shape_bg_blue_corner_12);
                    setClickable(supportView, false, againstView, true);

                } else if (1 != type && 3 != type) {
                    getItem(position).setIssupport("0");
                    setClickable(supportView, true, againstView, true);
                }

                showToast(result.getMsg());
            } else {
                // A null result, from a network error or an empty response, shows the generic
                // request-error toast.
                ActivityUtil.showToast(context, R.string.text_http_request_error);
            }
        }

        /**
         * Calls listComment with the fields captured at construction. An IOException is printed
         * and becomes a null result, as does a null response.
         */
        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            try {
                BaseRoot root = HouseTinkerApplicationLike.getInstance().getOkHttpApi().listComment(deviceid, uid,
                        discussid, support, nocache);
                if (null != root) {
                    return root;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Sets clickable and enabled together for each button, so a disabled TextView ignores taps and
     * shows its disabled drawable state.
     */
    private void setClickable(TextView supportView,boolean supportClick ,TextView
                              againstView,boolean againstClick) {
        supportView.setClickable(supportClick);
        supportView.setEnabled(supportClick);
        againstView.setClickable(againstClick);
        againstView.setEnabled(againstClick);

    }


    /**
     * Cancels the previous toast first, so rapid votes replace the message instead of queuing
     * several.
     */
    private void showToast(String msg) {
        if (null != toast) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }


    /**
     * Converts dp to pixels by screen density, rounding half up. 3dp at density 2.0 gives
     * 3*2+0.5=6.5, truncated to 6; at density 1.5 it gives 5.0, so 5.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Builds a new InteractiveTopicNewestGridAdapter, sets it on the grid, then adds the URLs and
     * notifies so the grid draws them.
     */
    private void setGridAdapter(final GridView grid_view, final List<String> piclists) {
        final InteractiveTopicNewestGridAdapter interactiveTopicNewestGridAdapter = new InteractiveTopicNewestGridAdapter(context);
        grid_view.setAdapter(interactiveTopicNewestGridAdapter);
        interactiveTopicNewestGridAdapter. addAll(piclists);
        interactiveTopicNewestGridAdapter.notifyDataSetChanged();
    }

    /**
     * Reports a custom click only when context is an InteractiveTopicActivity, tagging that
     * activity's fully qualified name with event and values; in any other host it does nothing.
     */
    private void setAnalyticsAgent(String event,String values) {
        if(null!=context&&  context instanceof InteractiveTopicActivity){
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.InteractiveTopicActivity", event, null, values);
        }
    }

}
