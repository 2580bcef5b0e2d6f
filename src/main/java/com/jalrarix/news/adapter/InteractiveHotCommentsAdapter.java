/*
 * Binds hot-comment items into recycled RecyclerView rows: author name, HTML text with inline
 * images, up to six pictures, an optional house card, post time, support and against counts, and a
 * reply list. Tapping a count builds a CommentPraiseTask, which sends the vote in the background
 * and then updates both the row's views and the backing item, so a later bind draws the same
 * state. maxWidth is set in onCreateViewHolder on the first holder and read by onBindData to size
 * inline images. A single toast field is shared so each new message replaces the last one.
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
import com.jalrarix.taofang.net.model.HotCommentListBean;
import com.jalrarix.taofang.net.model.InteractiveLoupanBean;
import com.jalrarix.taofang.net.model.NewestCommentListBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the hot-comment list; items come from NormalRecyclerAdapter via getItem(position),
 * and every helper below writes through the adapter's context.
 */
public class InteractiveHotCommentsAdapter extends NormalRecyclerAdapter<HotCommentListBean, InteractiveHotCommentsAdapter.InteractiveHotCommentViewHolder> {
    /**
     * Used for resources, starting activities, toasts and the progress dialog of each
     * CommentPraiseTask.
     */
    private Context context;
    /**
     * The most recently shown toast, kept so showToast can cancel it before showing the next one.
     */
    private Toast toast;
    private LayoutInflater inflater;
    /**
     * Width limit in pixels for inline HTML images; 0 means not yet measured, and
     * onCreateViewHolder fills it once.
     */
    private int maxWidth;

    public InteractiveHotCommentsAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Fills one row from the item at position; the vote listeners set here re-read
     * getItem(position) at click time, so they see any issupport or count a finished task has
     * written back.
     */
    @Override
    public void onBindData(InteractiveHotCommentViewHolder holder, final int position) {

        // Rows are recycled, so every optional block is hidden first and re-shown below only when
        // this item has data for it, and the text, time and counts are shown first and hidden below
        // when empty. Without this, an old row's pictures, house card or hidden counts would stay.
        HotCommentListBean bean = getItem(position);
        holder.newest_comments_sigle_image.setVisibility(View.GONE);
        holder.newest_comment_two_or_four_gridview.setVisibility(View.GONE);
        holder.newest_comment_normal_gridview.setVisibility(View.GONE);
        holder.has_data_layout_lin.setVisibility(View.GONE);
        holder.bottom_layout.setVisibility(View.VISIBLE);
        holder.hot_comments_content3.setVisibility(View.VISIBLE);
        holder.hot_comments_time.setVisibility(View.VISIBLE);
        holder.top_comments_support_count.setVisibility(View.VISIBLE);
        holder.top_comments_against_count.setVisibility(View.VISIBLE);
        if (bean != null) {
            // Three name styles: an empty name shows a fixed default label in grey, one exact
            // trimmed name gets a badge drawable on the right and primary text colour, and any
            // other name is grey with no drawable; the drawable is cleared in the other branches
            // because a recycled row may still carry the badge.
            if (TextUtils.isEmpty(bean.getUname())) {
                holder.hot_comments_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.hot_comments_title.setText("365网友");
                holder.hot_comments_title.setTextColor(context.getResources().getColor(R.color.color_949494));
            } else if ("365淘房".equals(bean.getUname().trim())) {
                Drawable drawablev = context.getResources().getDrawable(R.drawable.icon_v);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its minimum size first.
                drawablev.setBounds(0, 0, drawablev.getMinimumWidth(), drawablev.getMinimumHeight());
                holder.hot_comments_title.setCompoundDrawables(null, null, drawablev, null);
                holder.hot_comments_title.setText(bean.getUname());
                holder.hot_comments_title.setTextColor(context.getResources().getColor(R.color.BlackPrimary));
            } else {
                holder.hot_comments_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.hot_comments_title.setText(bean.getUname());
                holder.hot_comments_title.setTextColor(context.getResources().getColor(R.color.color_949494));
            }
            // Any exception from HTML parsing or the image getter hides the text instead of
            // failing the bind; INVISIBLE keeps the text's space in the layout.
            try {
                if (!TextUtils.isEmpty(bean.getContents())) {
                    Drawable defaultFace = holder.hot_comments_content3.getResources().getDrawable(R.drawable.bg_default_img_photo);
                    // Html.fromHtml asks this getter for each img tag; defaultFace is the
                    // placeholder and maxWidth the width limit it is given.
                    House365ImageGetter im = new House365ImageGetter(holder.hot_comments_content3, defaultFace, maxWidth);
                    Spanned s = Html.fromHtml(bean.getContents(), im, null);
                    holder.hot_comments_content3.setText(s, TextView.BufferType.EDITABLE);
                } else {
                    holder.hot_comments_content3.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                holder.hot_comments_content3.setVisibility(View.INVISIBLE);
            }

            // The picture count picks the layout: 1 picture uses the single image view, 2 or 4 use
            // the two-or-four grid, and 3, 5 or more use the normal grid. For example, 4 pictures
            // fill a 2x2-style grid, while 5 go to the normal grid.
            if (bean.getPiclist() != null && bean.getPiclist().length > 0) {
                String[] piclist = bean.getPiclist();
                int picLength = piclist.length;
                if (1 == picLength) {
                    holder.newest_comments_sigle_image.setVisibility(View.VISIBLE);
                    holder.newest_comments_sigle_image.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.newest_comments_sigle_image.setDefaultImageResId(R.drawable.bg_default_ad);
                    holder.newest_comments_sigle_image.setErrorImageResId(R.drawable.bg_default_ad);
                    holder.newest_comments_sigle_image.setBackgroundColor(context.getResources().getColor(R.color.gray2_common));
                    // An empty first URL leaves the single image at its default resource and
                    // registers no click listener.
                    if (!TextUtils.isEmpty(piclist[0])) {
                        holder.newest_comments_sigle_image.setImageUrl(piclist[0]);
                        // Copied into a final local so the click listener can capture it.
                        final String imageUrl = piclist[0];
                        holder.newest_comments_sigle_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<String> imageList = new ArrayList<>();
                                imageList.add(imageUrl);
                                seeFullPic(context, 0, imageList, true);
                            }
                        });
                    }
                } else if (2 == picLength || 4 == picLength) {
                    holder.newest_comment_two_or_four_gridview.setVisibility(View.VISIBLE);

                    // The listener captures this same list, so tapping grid item pos opens the
                    // full-screen viewer at index pos of exactly the pictures shown.
                    final List<String> list = new ArrayList<String>();
                    for (int i = 0, len = picLength; i < len; i++) {
                        list.add(piclist[i]);
                    }

                    setGridAdapter(holder.newest_comment_two_or_four_gridview, list);
                    holder.newest_comment_two_or_four_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                int pos, long id) {
                            seeFullPic(context, pos, list, true);
                        }
                    });

                } else {
                    // gridview, at most 6 pictures
                    if (picLength > 6) {
                        String[] s = new String[6];
                        System.arraycopy(piclist, 0, s, 0, 6);
                        piclist = s;
                    }
                    holder.newest_comment_normal_gridview.setVisibility(View.VISIBLE);
                    final List<String> list = new ArrayList<String>();
                    for (int i = 0, len = piclist.length; i < len; i++) {
                        list.add(piclist[i]);
                    }
                    setGridAdapter(holder.newest_comment_normal_gridview, list);
                    holder.newest_comment_normal_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                int pos, long id) {
                            seeFullPic(context, pos, list, true);
                        }
                    });
                }
            }

            // The house card is shown only when the nested item has a non-empty listid; otherwise
            // has_data_layout_lin stays GONE from the reset at the top of the method.
            if (null != bean.getLoupan()) {
                if (null != bean.getLoupan() && !TextUtils.isEmpty(bean.getLoupan().getListid())) {
                    final InteractiveLoupanBean loupanBean = bean.getLoupan();
                    if (!TextUtils.isEmpty(loupanBean.getItemname())) {
                        // Every card text is set, to "" when empty, so values from a recycled row
                        // never remain.
                        holder.h_name.setText(loupanBean.getItemname());
                    } else {
                        holder.h_name.setText("");
                    }
                    holder.has_data_layout_lin.setVisibility(View.VISIBLE);
                    holder.has_data_layout_lin.setOnClickListener(new View.OnClickListener() {//NewsDetail-InteractionTopic-HouseCard
                        @Override
                        public void onClick(View v) {
                            setAnalyticsAgent("NewsDetail-InteractionTopic-HouseCard", null);
                            // The house page is opened with the house id and channel as extras;
                            // the analytics event is sent first.
                            Intent intent = NewHouseRefectorActivity.getActivityIntent(context, null);
                            intent.putExtra("h_id", loupanBean.getListid());
                            intent.putExtra("channel", loupanBean.getChannel());
                            context.startActivity(intent);
                        }
                    });
                    holder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
                    holder.h_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
                    holder.h_pic.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The logo URL is only set when non-empty; the default and error images above
                    // are set on every bind.
                    if (!TextUtils.isEmpty(loupanBean.getLogo()))
                        holder.h_pic.setImageUrl(loupanBean.getLogo(), false);

                    if (!TextUtils.isEmpty(loupanBean.getLoc())) {
                        holder.h_dist.setText(loupanBean.getLoc());
                    } else {
                        holder.h_dist.setText("");
                    }

                    if (!TextUtils.isEmpty(loupanBean.getChannel_name())) {//物业类型
                        holder.h_property_type.setText(loupanBean.getChannel_name());
                    } else {
                        holder.h_property_type.setText("");
                    }

                    // Price text is shown only when non-empty and not containing the no-price
                    // string. "㎡" becomes "平", and the part before the first "万" (or, failing
                    // that, the first "元") is bolded. Example: "1.2万元/㎡" gives k = 3, so "1.2" is
                    // bold; "12000元/㎡" has no "万", so k = 5 and "12000" is bold.
                    if (loupanBean.getPrice_show() != null && !TextUtils.isEmpty(loupanBean.getPrice_show())
                            && loupanBean.getPrice_show().indexOf(context.getResources().getString(R.string.text_pub_no_price)) == -1) {
                        String priceStr = loupanBean.getPrice_show().replace("㎡", "平");
                        int k = priceStr.indexOf("万");
                        if (k < 0) {
                            k = priceStr.indexOf("元");
                        }
                        SpannableString sp_price = new SpannableString(priceStr);
                        StyleSpan span = new StyleSpan(Typeface.BOLD);
                        // k must be above 0: a unit at index 0 or no unit at all leaves the text
                        // unbolded here.
                        if (k > 0) {
                            sp_price.setSpan(span, 0, k, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        // An all-digit price has no unit, so k is -1 above and the whole number is
                        // bolded instead.
                        if (TextUtils.isDigitsOnly(sp_price)) {
                            sp_price.setSpan(span, 0, sp_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        holder.h_price.setText(sp_price);
                    } else {
                        holder.h_price.setText(R.string.text_new_house_no_price);
                    }

                    // The discount line collapses entirely when there is no discount text.
                    if (!TextUtils.isEmpty(loupanBean.getYhxx())) {
                        holder.h_discount_info.setVisibility(View.VISIBLE);
                        holder.h_discount_info.setText(loupanBean.getYhxx());
                    } else {
                        holder.h_discount_info.setVisibility(View.GONE);
                    }
                    // The status text is matched against resource strings, and each known status
                    // gets its own background; two statuses share item_land and two share
                    // item_newhouse. Any unknown status hides the label.
                    if (!TextUtils.isEmpty(loupanBean.getSalestat_name())) {//销售状态
                        String saleStatusStr = loupanBean.getSalestat_name();
                        holder.h_sale_state.setVisibility(View.VISIBLE);
                        if (saleStatusStr.equals(context.getResources().getString(R.string.text_newhouse_determined))) {
                            setSaleStatus(holder.h_sale_state, R.drawable.item_land, R.string.text_newhouse_determined);
                        } else if (saleStatusStr.equals(context.getResources().getString(R.string.text_newhouse_sall_out))) {
                            setSaleStatus(holder.h_sale_state, R.drawable.item_selledout, R.string.text_newhouse_sall_out);
                        } else if (saleStatusStr.equals(context.getResources().getString(R.string.text_newhouse_new))) {
                            setSaleStatus(holder.h_sale_state, R.drawable.item_newhouse, R.string.text_newhouse_new);
                        } else if (saleStatusStr.equals(context.getResources().getString(R.string.text_newhouse_new_directly))) {
                            setSaleStatus(holder.h_sale_state, R.drawable.item_newhouse, R.string.text_newhouse_new_directly);
                        } else if (saleStatusStr.equals(context.getResources().getString(R.string.text_newhouse_selling))) {
                            setSaleStatus(holder.h_sale_state, R.drawable.item_selling, R.string.text_newhouse_selling);
                        } else if (saleStatusStr.equals(context.getResources().getString(R.string.text_newhouse_land))) {
                            setSaleStatus(holder.h_sale_state, R.drawable.item_land, R.string.text_newhouse_land);
                        } else if (saleStatusStr.equals(context.getResources().getString(R.string.text_newhouse_last))) {
                            setSaleStatus(holder.h_sale_state, R.drawable.item_endhouse, R.string.text_newhouse_last);
                        } else if (saleStatusStr.equals(context.getResources().getString(R.string.text_newhouse_daishou))) {
                            setSaleStatus(holder.h_sale_state, R.drawable.item_daishou, R.string.text_newhouse_daishou);
                        } else {
                            holder.h_sale_state.setVisibility(View.GONE);
                        }


                    } else {
                        holder.h_sale_state.setVisibility(View.GONE);
                    }

                }

            }
            // addtime must be numeric text, because Long.valueOf throws on anything else; an empty
            // value hides the time but keeps its space.
            if (!TextUtils.isEmpty(bean.getAddtime())) {
                holder.hot_comments_time.setText(Utils.buildNewsDateNewTwo(Long.valueOf(bean.getAddtime())));
            } else {
                holder.hot_comments_time.setVisibility(View.INVISIBLE);
            }
            // Each label is the resource prefix followed by the raw count string, with no parsing
            // here; an empty count turns the label INVISIBLE.
            if (!TextUtils.isEmpty(bean.getZannum())) {
                holder.top_comments_support_count.setText(context.getResources().getString(R.string.zan) + bean.getZannum());
            } else {
                holder.top_comments_support_count.setVisibility(View.INVISIBLE);
            }
            if (!TextUtils.isEmpty(bean.getFanduinum())) {
                holder.top_comments_against_count.setText(context.getResources().getString(R.string.fandui) + bean.getFanduinum());
            } else {
                holder.top_comments_against_count.setVisibility(View.INVISIBLE);
            }
            if (View.GONE == holder.hot_comments_time.getVisibility()
                    && View.GONE == holder.top_comments_support_count.getVisibility()
                    && View.GONE == holder.top_comments_against_count.getVisibility()) {
                holder.bottom_layout.setVisibility(View.GONE);
            }


            // issupport "1" means supported, so support is red and against is disabled; "2" means
            // against, so against is blue and support is disabled; any other value leaves both
            // grey and enabled. The chosen side stays enabled so a second tap cancels it.
            if (!TextUtils.isEmpty(bean.getIssupport()) && "1".equals(bean.getIssupport())) {
                setCommentStatus(holder.top_comments_support_count, R.drawable.shape_bg_red_corner_12, context.getResources().getColor(R.color.White),
                        holder.top_comments_against_count, R.drawable.shape_bg_white_line_gray_corner_12, context.getResources().getColor(R.color.color_949494));
                setClickable(holder.top_comments_support_count, true, holder.top_comments_against_count, false);
            } else if (!TextUtils.isEmpty(bean.getIssupport()) && "2".equals(bean.getIssupport())) {
                setCommentStatus(holder.top_comments_support_count, R.drawable.shape_bg_white_line_gray_corner_12, context.getResources().getColor(R.color.color_949494),
                        holder.top_comments_against_count, R.drawable.shape_bg_blue_corner_12, context.getResources().getColor(R.color.White));
                setClickable(holder.top_comments_support_count, false, holder.top_comments_against_count, true);
            } else {
                setCommentStatus(holder.top_comments_support_count, R.drawable.shape_bg_white_line_gray_corner_12, context.getResources().getColor(R.color.color_949494),
                        holder.top_comments_against_count, R.drawable.shape_bg_white_line_gray_corner_12, context.getResources().getColor(R.color.color_949494));
                setClickable(holder.top_comments_support_count, true, holder.top_comments_against_count, true);
            }


            // Tapping support when the item is already "1" sends a cancel (type 1, support value
            // 0); otherwise it records an analytics event and sends a support vote (type 2,
            // support value 1). The starting count is zannum parsed as an int, or 0 when empty;
            // non-numeric text makes Integer.parseInt throw.
            holder.top_comments_support_count.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(getItem(position).getIssupport())
                            && "1".equals(getItem(position).getIssupport())) {
                        CommentPraiseTask task = new CommentPraiseTask(context,
                                holder.top_comments_support_count,
                                holder.top_comments_against_count,
                                TextUtils.isEmpty(getItem(position).getZannum()) ? 0
                                        : Integer.parseInt(getItem(position).getZannum()),
                                0, position, 1);
                        task.execute();
                    } else {
                        setAnalyticsAgent("NewsDetail-InteractionTopic-Thumbsup", "1");
                        CommentPraiseTask task = new CommentPraiseTask(context,
                                holder.top_comments_support_count,
                                holder.top_comments_against_count,
                                TextUtils.isEmpty(getItem(position).getZannum()) ? 0
                                        : Integer.parseInt(getItem(position).getZannum()),
                                1, position, 2);
                        task.execute();
                    }
                }
            });

            // This mirrors the support handler on the against side: "2" sends a cancel (type 3,
            // value 0), and anything else sends an against vote (type 4, value 2). The count comes
            // from fanduinum.
            holder.top_comments_against_count.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(getItem(position).getIssupport())
                            && "2".equals(getItem(position).getIssupport())) {
                        CommentPraiseTask task = new CommentPraiseTask(
                                context,
                                holder.top_comments_support_count,
                                holder.top_comments_against_count,
                                TextUtils.isEmpty(getItem(position).getFanduinum()) ? 0
                                        : Integer.parseInt(getItem(position).getFanduinum()),
                                0, position, 3);
                        task.execute();
                    } else {
                        setAnalyticsAgent("NewsDetail-InteractionTopic-Thumbsup", "2");
                        CommentPraiseTask task = new CommentPraiseTask(
                                context,
                                holder.top_comments_support_count,
                                holder.top_comments_against_count,
                                TextUtils.isEmpty(getItem(position).getFanduinum()) ? 0
                                        : Integer.parseInt(getItem(position).getFanduinum()),
                                2, position, 4);
                        task.execute();
                    }
                }
            });

            // An empty reply list is passed as null, so the reply view only ever gets either a
            // non-empty list or null.
            List<NewestCommentListBean> replyList = getItem(position).getLists();
            if (null != replyList && !replyList.isEmpty()) {
                holder.reply_view.setData("", replyList);
            } else {
                holder.reply_view.setData("", null);
            }
        }

    }

    /**
     * Inflates a row. The first call fixes maxWidth as the parent width minus the dimens_13dp
     * margin; later calls skip this because maxWidth is no longer 0.
     */
    @Override
    public InteractiveHotCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewup = inflater.inflate(R.layout.layout_item_hot_comment, parent, false);
        if (0 == maxWidth) {
            maxWidth = parent.getWidth() - parent.getResources().getDimensionPixelSize(R.dimen.dimens_13dp);
        }
        return new InteractiveHotCommentViewHolder(viewup);
    }

    /**
     * Looks up every row view once per inflated layout, so binds reuse the references instead of
     * searching the tree.
     */
    class InteractiveHotCommentViewHolder extends RecyclerView.ViewHolder {

        TextView hot_comments_title;
        HouseDraweeView h_pic;
        TextView hot_comments_content3;
        TextView hot_comments_time;
        TextView top_comments_support_count;
        TextView top_comments_against_count;
        TextView h_name;
        TextView h_property_type;
        TextView h_dist, h_sale_state;
        TextView h_price;
        TextView h_discount_info;
        RelativeLayout bottom_layout;
        private LinearLayout has_data_layout_lin;
        HouseDraweeView newest_comments_sigle_image;
        NoScrollGridView newest_comment_two_or_four_gridview, newest_comment_normal_gridview;
        NewsHuatiReplyView reply_view;

        InteractiveHotCommentViewHolder(View view) {
            super(view);

            hot_comments_title = (TextView) view.findViewById(R.id.hot_comments_title);
            h_pic = (HouseDraweeView) view.findViewById(R.id.h_pic);
            hot_comments_content3 = (TextView) view.findViewById(R.id.hot_comments_content3);
            // LinkMovementMethod lets links inside the HTML comment text respond to taps.
            hot_comments_content3.setMovementMethod(LinkMovementMethod.getInstance());
            hot_comments_time = (TextView) view.findViewById(R.id.hot_comments_time);
            top_comments_support_count = (TextView) view.findViewById(R.id.top_comments_support_count);
            top_comments_against_count = (TextView) view.findViewById(R.id.top_comments_against_count);
            h_name = (TextView) view.findViewById(R.id.h_name);
            h_property_type = (TextView) view.findViewById(R.id.h_property_type);
            h_dist = (TextView) view.findViewById(R.id.h_dist);
            h_sale_state = (TextView) view.findViewById(R.id.h_sale_state);
            h_price = (TextView) view.findViewById(R.id.h_price);
            h_discount_info = (TextView) view.findViewById(R.id.h_discount_info);
            has_data_layout_lin = (LinearLayout) view.findViewById(R.id.has_data_layout_lin);
            bottom_layout = (RelativeLayout) view.findViewById(R.id.bottom_layout);
            newest_comments_sigle_image = (HouseDraweeView) view.findViewById(R.id.newest_comments_sigle_image);
            newest_comment_two_or_four_gridview = (NoScrollGridView) view.findViewById(R.id.newest_comment_two_or_four_gridview);
            newest_comment_normal_gridview = (NoScrollGridView) view.findViewById(R.id.newest_comment_normal_gridview);
            reply_view = (NewsHuatiReplyView) view.findViewById(R.id.reply_view);
        }
    }


    /**
     * Sends one vote for one item. type 1 cancels support, 2 supports, 3 cancels against and 4
     * opposes, and the support value sent is 0 for a cancel, 1 for support and 2 for against.
     * currGoodNum is the count on the side being changed, and it moves by one on success.
     */
    class CommentPraiseTask extends CommonAsyncTask<BaseRoot> {

        private String deviceid;
        private int uid;
        private int discussid;
        private int support;
        private int nocache;
        private int type;
        private int position;
        private int currGoodNum;
        private TextView supportView;
        private TextView againstView;

        /**
         * Each task creates its own progress dialog on the adapter's context.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

        /**
         * Attaches the dialog with the given message whenever the message id is non-zero; if the
         * hosting activity is finishing, it also clears the inherited loadingresid.
         */
        private void initLoadDialog(int textreson) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    loadingresid = 0;
                }
            }
            if (textreson != 0) {
                dialog.setResId(textreson);
                setLoadingDialog(dialog);
            }
        }

        /**
         * uid is 0 when no user id is stored, and discussid is 0 when the item has no id; both are
         * otherwise parsed with Integer.parseInt. nocache is always 1. The loading message follows
         * type, and a type outside 1 to 4 leaves loadingresid as inherited.
         */
        public CommentPraiseTask(Context context, TextView supportView, TextView againstView, int currGoodNum, int support, int position, int type) {
            super(context);
            this.type = type;
            this.supportView = supportView;
            this.againstView = againstView;
            this.deviceid = AppProfile.instance().getDeviceID();
            this.uid = TextUtils.isEmpty(UserProfile.instance().getUserId()) ? 0 : Integer.parseInt(UserProfile.instance().getUserId());
            this.discussid = !TextUtils.isEmpty(getItem(position).getId()) ? Integer.parseInt(getItem(position).getId()) : 0;
            this.support = support;
            this.nocache = 1;
            this.currGoodNum = currGoodNum;
            this.position = position;
            if (1 == type) {
                loadingresid = R.string.msg_cancel_comment_Praise_loading;
            } else if (2 == type) {
                loadingresid = R.string.msg_comment_Praise_loading;
            } else if (3 == type) {
                loadingresid = R.string.msg_cancel_comment_against_loading;
            } else if (4 == type) {
                loadingresid = R.string.msg_comment_against_loading;
            }
            initLoadDialog(loadingresid);
        }

        /**
         * Only result 1 changes the row: it updates the label, the item's count and issupport, the
         * colours, and which sides are enabled, matching the rules in onBindData so a rebind looks
         * the same. Example: zannum "5" with type 2 succeeds, giving label prefix+6, zannum "6"
         * and issupport "1". A failed vote (type 2 or 4) resets issupport to "0" and enables both
         * sides. A failed cancel changes nothing.
         */
        @Override
        public void onAfterDoInBackgroup(BaseRoot baseRoot) {
            if (baseRoot != null) {
                if ((1 == baseRoot.getResult()) && (1 == type)) {//取消赞
                    supportView.setText(context.getResources().getString(R.string.zan) + --currGoodNum);
                    getItem(position).setZannum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("0");
                    supportView.setTextColor(context.getResources().getColor(R.color.color_949494));
                    supportView.setBackgroundResource(R.drawable.shape_bg_white_line_gray_corner_12);
                    setClickable(supportView, true, againstView, true);
                } else if ((1 == baseRoot.getResult()) && (2 == type)) {//赞
                    supportView.setText(context.getResources().getString(R.string.zan) + ++currGoodNum);
                    getItem(position).setZannum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("1");
                    supportView.setTextColor(context.getResources().getColor(R.color.White));
                    supportView.setBackgroundResource(R.drawable.shape_bg_red_corner_12);
                    setClickable(supportView, true, againstView, false);
                } else if ((1 == baseRoot.getResult()) && (3 == type)) {//取消反对
                    againstView.setText(context.getResources().getString(R.string.fandui) + --currGoodNum);
                    getItem(position).setFanduinum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("0");
                    againstView.setTextColor(context.getResources().getColor(R.color.color_949494));
                    againstView.setBackgroundResource(R.drawable.shape_bg_white_line_gray_corner_12);
                    setClickable(supportView, true, againstView, true);
                } else if ((1 == baseRoot.getResult()) && (4 == type)) {//反对
                    againstView.setText(context.getResources().getString(R.string.fandui) + ++currGoodNum);
                    getItem(position).setFanduinum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("2");
                    againstView.setTextColor(context.getResources().getColor(R.color.White));
                    againstView.setBackgroundResource(R.drawable.shape_bg_blue_corner_12);
                    setClickable(supportView, false, againstView, true);
                } else if (1 != type && 3 != type) {
                    getItem(position).setIssupport("0");
                    setClickable(supportView, true, againstView, true);
                }

                // The server's message is shown for success and failure alike; a null response,
                // from a network error, shows a generic error toast instead.
                showToast(baseRoot.getMsg());
            } else {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
            }
        }

        /**
         * Runs off the UI thread. An IOException is caught and turned into a null return, which
         * onAfterDoInBackgroup reports as a request error.
         */
        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            try {
                BaseRoot baseRoot = HouseTinkerApplicationLike.getInstance().getOkHttpApi().listComment(this.deviceid, this.uid, discussid, support, nocache);
                if (baseRoot != null)
                    return baseRoot;
            } catch (IOException e2) {
                e2.printStackTrace();
            }

            return null;
        }

    }

    /**
     * Sets both clickable and enabled on each side, so the disabled side neither takes taps nor
     * shows as active.
     */
    private void setClickable(TextView upTextView, boolean upIsClickable, TextView downTextView, boolean downIsClickable) {
        upTextView.setClickable(upIsClickable);
        upTextView.setEnabled(upIsClickable);
        downTextView.setClickable(downIsClickable);
        downTextView.setEnabled(downIsClickable);
    }

    /**
     * Cancelling the previous toast first means several quick votes show only the latest message
     * instead of queuing.
     */
    private void showToast(String text) {
        if (null != toast) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Padding is set after the background because setting a background can replace the view's
     * padding with the drawable's own; this keeps 3dp on both sides.
     */
    private void setSaleStatus(TextView view, int backgroupImage, int descTextresid) {
        view.setBackgroundResource(backgroupImage);
        view.setText(descTextresid);
        view.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);
    }

    /**
     * The colour arguments are resolved colour values, since callers pass getColor results, and
     * are applied directly with setTextColor.
     */
    private void setCommentStatus(TextView upTextView, int upBackgroundRes, int upTextColorRes,
                                  TextView downTextView, int downBackgroundRes, int downTextColorRes) {
        upTextView.setBackgroundResource(upBackgroundRes);
        upTextView.setTextColor(upTextColorRes);
        downTextView.setBackgroundResource(downBackgroundRes);
        downTextView.setTextColor(downTextColorRes);
    }

    /**
     * Opens the full-screen album at index pos. piclist must be an ArrayList, because it is cast
     * to one for the intent extra, and every caller here passes one.
     */
    private void seeFullPic(Context context, int pos, List<String> piclist, boolean recycleBitmap) {
        Intent intent = new Intent(context, AlbumFullScreenActivity.class);
        intent.putExtra("pos", pos);
        intent.putStringArrayListExtra("piclist", (ArrayList) piclist);
        context.startActivity(intent);
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating; for
     * example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A fresh grid adapter is made on every bind, so a recycled grid never keeps the previous
     * row's pictures; notifyDataSetChanged redraws it after addAll.
     */
    private void setGridAdapter(GridView gridView, List<String> list) {
        InteractiveTopicNewestGridAdapter adapter = new InteractiveTopicNewestGridAdapter(context);
        gridView.setAdapter(adapter);
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
    }


    /**
     * Reports only when the adapter runs inside InteractiveTopicActivity, under a fixed screen
     * name; type is "1" or "2" for the vote side, or null for the house card.
     */
    private void setAnalyticsAgent(String action, String type) {
        if (null != context && context instanceof InteractiveTopicActivity)
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.InteractiveTopicActivity", action, null, type);
    }

}
