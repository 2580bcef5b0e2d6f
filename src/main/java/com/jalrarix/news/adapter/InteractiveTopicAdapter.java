/*
 * Binds a paged list of topic comments to recycler rows. Each row shows the commenter name, an
 * HTML body with inline images, up to six photos, an optional linked property card, the time,
 * support and against counts, and nested replies. onCreateViewHolder inflates a row and, on its
 * first call, fixes the inline-image width limit; bindItemData then fills a TopicViewHolder from
 * the NewestCommentListBean at that position, resetting visibilities first because holders are
 * reused. Tapping a photo opens the full-screen album, tapping the property card opens the
 * property page, and tapping a count starts a CommentPraiseTask. That task sends the vote in the
 * background and, on success, edits both the row's views and the stored bean, so the next bind and
 * the next tap see the new count and vote state.
 */
package com.jalrarix.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.InteractiveTopicActivity;
import com.jalrarix.news.view.NewsHuatiReplyView;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.InteractiveLoupanBean;
import com.jalrarix.taofang.net.model.NewestCommentListBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each list element is a NewestCommentListBean. The adapter keeps the Context for resources,
 * navigation and tasks, plus one Toast and one width limit shared by all rows.
 */
public class InteractiveTopicAdapter
        extends CommonRecyclerAdapter<NewestCommentListBean, InteractiveTopicAdapter.TopicViewHolder> {
    private Context context;
    /**
     * Last toast shown by showToast, kept so that a new message can cancel the previous one
     * instead of queueing behind it.
     */
    private Toast toast;
    /**
     * Widest an inline image in comment HTML may be drawn, in pixels; it stays zero until the
     * first view holder is created. Example: a 1080 px parent and a 36 px dimension give 1080 - 3
     * × 36 = 972.
     */
    private int maxWidth;


    public InteractiveTopicAdapter(Context context) {
        super(context);
        this.context = context;
        // Passes 10 to the base adapter as its page size.
        setPageSize(10);

    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.layout_item_newest_comment, viewGroup, false);
        // Computed only once, from the first parent passed in, and then reused for every row. It
        // must be set before bindItemData builds the image getter for the content.
        if (0 == maxWidth) {
            maxWidth = viewGroup.getWidth() - viewGroup.getResources().getDimensionPixelSize(
                    R.dimen.dimens_13dp) * 3;
        }
        return new TopicViewHolder(view);
    }


    /**
     * Holds the row's views, looked up once per inflated row. If the content view is absent, the
     * constructor returns early and every later field stays null; bindItemData uses those fields
     * without null checks, so the row layout must contain them.
     */
    static class TopicViewHolder extends CommonRecyclerAdapter.CommonViewHolder {

        TextView newest_comment_title;
        TextView newest_comment_content;
        HouseDraweeView newest_comments_sigle_image;
        NoScrollGridView newest_comment_two_or_four_gridview, newest_comment_normal_gridview;

        HouseDraweeView h_pic;
        TextView h_name;
        TextView h_property_type;
        TextView h_dist;
        TextView h_sale_state;
        TextView h_price;
        TextView h_discount_info;

        TextView newest_comments_time;
        TextView newest_comments_support_count;
        TextView newest_comments_against_count;
        LinearLayout has_data_layout_lin;
        RelativeLayout bottom_layout;
        NewsHuatiReplyView reply_view;

        TopicViewHolder(View view) {
            super(view);
            newest_comment_title = (TextView) view.findViewById(R.id.newest_comment_title);
            newest_comment_content = (TextView) view.findViewById(R.id.newest_comment_content);
            if (null == newest_comment_content) {
                return;
            }
            // Lets links inside the HTML comment body respond to taps.
            newest_comment_content.setMovementMethod(LinkMovementMethod.getInstance());
            newest_comments_sigle_image = (HouseDraweeView) view.findViewById(
                    R.id.newest_comments_sigle_image);
            newest_comment_two_or_four_gridview = (NoScrollGridView) view.findViewById(
                    R.id.newest_comment_two_or_four_gridview);
            newest_comment_normal_gridview = (NoScrollGridView) view.findViewById(
                    R.id.newest_comment_normal_gridview);

            h_pic = (HouseDraweeView) view.findViewById(R.id.h_pic);
            h_name = (TextView) view.findViewById(R.id.h_name);
            h_property_type = (TextView) view.findViewById(R.id.h_property_type);
            h_dist = (TextView) view.findViewById(R.id.h_dist);
            h_sale_state = (TextView) view.findViewById(R.id.h_sale_state);
            h_price = (TextView) view.findViewById(R.id.h_price);
            h_discount_info = (TextView) view.findViewById(R.id.h_discount_info);

            newest_comments_time = (TextView) view.findViewById(R.id.newest_comments_time);
            newest_comments_support_count = (TextView) view.findViewById(
                    R.id.newest_comments_support_count);
            newest_comments_against_count = (TextView) view.findViewById(
                    R.id.newest_comments_against_count);
            has_data_layout_lin = (LinearLayout) view.findViewById(R.id.has_data_layout_lin);
            bottom_layout = (RelativeLayout) view.findViewById(R.id.bottom_layout);
            reply_view = (NewsHuatiReplyView) view.findViewById(R.id.reply_view);
        }
    }




    @Override
    public void bindItemData(TopicViewHolder holder, int position) {
        // The bean is read here and read again through getItem(position) inside the click
        // handlers, so the handlers see any state the praise task has written back.
        final NewestCommentListBean item = getItem(position);

        // There are three title cases. A fixed official name gets a trailing badge icon and dark
        // text; any other name gets grey text with no icon; an empty name gets a fixed placeholder
        // in grey. Every branch sets the compound drawables, so a reused row drops an old badge.
        if (!TextUtils.isEmpty(item.getUname())) {
            if ("365淘房".equals(item.getUname().trim())) {
                Drawable drawable2 = context.getResources().getDrawable(R.drawable.icon_v);
                // setCompoundDrawables needs explicit bounds, set here to the drawable's minimum
                // size. The other branches use the intrinsic-bounds variant with nulls to clear
                // the icon.
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                holder.newest_comment_title.setCompoundDrawables(null, null, drawable2, null);
                holder.newest_comment_title.setText(item.getUname());
                holder.newest_comment_title.setTextColor(
                        context.getResources().getColor(R.color.BlackPrimary));
            } else {
                holder.newest_comment_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        null);
                holder.newest_comment_title.setText(item.getUname());
                holder.newest_comment_title.setTextColor(
                        context.getResources().getColor(R.color.color_949494));
            }
        } else {
            holder.newest_comment_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    null);
            holder.newest_comment_title.setText("365网友");
            holder.newest_comment_title.setTextColor(
                    context.getResources().getColor(R.color.color_949494));
        }


        // Renders the content as HTML, with img tags loaded by House365ImageGetter, which gets a
        // placeholder drawable and maxWidth. Any exception during parsing or setup hides the
        // content view instead of breaking the whole bind.
        try {
            if (!TextUtils.isEmpty(item.getContents())) {
                holder.newest_comment_content.setVisibility(View.VISIBLE);
                Drawable drawable = holder.newest_comment_content.getResources().getDrawable(
                        R.drawable.bg_default_img_photo);
                House365ImageGetter imgGetter = new House365ImageGetter(
                        holder.newest_comment_content, drawable, maxWidth);
                Spanned sp = Html.fromHtml(item.getContents(), imgGetter, null);
                holder.newest_comment_content.setText(sp, TextView.BufferType.EDITABLE);
            } else {
                holder.newest_comment_content.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.newest_comment_content.setVisibility(View.GONE);
        }

        //因为有复用 所以第一次需要初始化
        holder.newest_comments_sigle_image.setVisibility(View.GONE);
        // All media views and the property card start hidden and the bottom bar starts shown, so a
        // reused holder keeps nothing from its previous item. The branches below turn on only what
        // this item needs.
        holder.newest_comment_two_or_four_gridview.setVisibility(View.GONE);
        holder.newest_comment_normal_gridview.setVisibility(View.GONE);
        holder.has_data_layout_lin.setVisibility(View.GONE);
        holder.bottom_layout.setVisibility(View.VISIBLE);
        // The layout depends on the photo count: 1 uses the single image view, 2 or 4 use the
        // two-or-four grid, and 3, 5 or more use the normal grid. Example: 4 photos go to the
        // two-or-four grid, while 5 go to the normal grid.
        if (item.getPiclist() != null && item.getPiclist().length > 0) {
            String[] piclist = item.getPiclist();
            if (1 == piclist.length) {
                holder.newest_comments_sigle_image.setVisibility(View.VISIBLE);
                holder.newest_comments_sigle_image.setScaleType(ImageView.ScaleType.FIT_XY);

                holder.newest_comments_sigle_image.setDefaultImageResId(R.drawable.bg_default_ad);
                holder.newest_comments_sigle_image.setErrorImageResId(R.drawable.bg_default_ad);

                holder.newest_comments_sigle_image.setBackgroundColor(
                        context.getResources().getColor(R.color.gray2_common));
                // An empty first URL leaves the view on its default image, and no new click
                // listener is set in that case.
                if (!TextUtils.isEmpty(piclist[0])) {
                    holder.newest_comments_sigle_image.setImageUrl(piclist[0]);
                    // Copied into a final local so the listener can capture it; the album then
                    // opens with this single URL at index 0.
                    final String imageUrl = piclist[0];
                    holder.newest_comments_sigle_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<String> list = new ArrayList<String>();
                            list.add(imageUrl);
                            seeFullPic(context, 0, list, true);
                        }
                    });
                }
            } else if (2 == piclist.length || 4 == piclist.length) {
                holder.newest_comment_two_or_four_gridview.setVisibility(View.VISIBLE);
                // Built as an ArrayList because seeFullPic casts the list to ArrayList for the
                // intent extra.
                final List<String> list = new ArrayList<String>();
                int len = piclist.length;
                for (int i = 0; i < len; i++) {
                    list.add(piclist[i]);
                }
                setGridAdapter(holder.newest_comment_two_or_four_gridview, list);
                holder.newest_comment_two_or_four_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                            long id) {
                        // The tapped grid position becomes the album's start index into the same
                        // list.
                        seeFullPic(context, position, list, true);
                    }
                });
            } else {
                // More than six photos are cut to the first six. Example: 9 URLs become a
                // 6-element array holding indexes 0 to 5, so neither the grid nor the album sees
                // the rest.
                if (piclist.length > 6) {
                    String[] picTemp = new String[6];
                    System.arraycopy(piclist, 0, picTemp, 0, 6);
                    piclist = picTemp;
                }
                holder.newest_comment_normal_gridview.setVisibility(View.VISIBLE);
                final List<String> list = new ArrayList<String>();
                int len = piclist.length;
                for (int i = 0; i < len; i++) {
                    list.add(piclist[i]);
                }
                setGridAdapter(holder.newest_comment_normal_gridview, list);
                holder.newest_comment_normal_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                            long id) {
                        seeFullPic(context, position, list, true);
                    }
                });
            }
        }


        // The property card appears only when the item has a loupan bean with a non-empty list id,
        // because that id is what the card's click passes as h_id. Otherwise the card stays hidden
        // from the reset above.
        if (item.getLoupan() != null && !TextUtils.isEmpty(item.getLoupan().getListid())) {
            final InteractiveLoupanBean loupanBean = item.getLoupan();

            // Empty fields are set to empty text rather than skipped, so a reused row does not
            // show the previous item's values.
            if (!TextUtils.isEmpty(loupanBean.getItemname())) {
                holder.h_name.setText(loupanBean.getItemname());
            } else {
                holder.h_name.setText("");
            }
            holder.has_data_layout_lin.setVisibility(View.VISIBLE);
            // Tapping the card logs an analytics click, then opens the property page with the list
            // id and the channel as extras.
            holder.has_data_layout_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setAnalyticsAgent("NewsDetail-InteractionTopic-HouseCard", null);
                    Intent intent1 = NewHouseRefectorActivity.getActivityIntent(context, null);
                    intent1.putExtra("h_id", loupanBean.getListid());
                    intent1.putExtra("channel", loupanBean.getChannel());
                    context.startActivity(intent1);
                }
            });
            // The default and error images are set on every bind before the logo URL, so a missing
            // or failed logo falls back to the detail placeholder.
            holder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
            holder.h_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
            holder.h_pic.setScaleType(ImageView.ScaleType.FIT_XY);
            if (!TextUtils.isEmpty(loupanBean.getLogo())) {
                holder.h_pic.setImageUrl(loupanBean.getLogo(), false);
            }
            if (!TextUtils.isEmpty(loupanBean.getLoc())) {
                holder.h_dist.setText(loupanBean.getLoc());
            } else {
                holder.h_dist.setText("");
            }


            if (!TextUtils.isEmpty(loupanBean.getChannel_name())) {
                holder.h_property_type.setText(loupanBean.getChannel_name());
            } else {
                holder.h_property_type.setText("");
            }
            /** 价格一项显示规则 -------------------- start --------------------*/
            //价格为空或为暂无报价时显示暂无报价，否则将价格数字部分加粗显示
            if (loupanBean.getPrice_show() != null && !TextUtils.isEmpty(
                    loupanBean.getPrice_show()) && loupanBean.getPrice_show().indexOf(
                    context.getString(com.jalrarix.library.R.string.text_pub_no_price)) == -1) {
                // A price is shown only when it is non-empty and does not contain the no-price
                // text; otherwise the no-price string is shown. The square-metre sign becomes 平,
                // and the text before the first 万, or failing that the first 元, is made bold.
                // Example: 12000元/㎡ becomes 12000元/平, 元 sits at index 5, and 12000 is bold.
                String str = loupanBean.getPrice_show().replace("㎡", "平");
                int dex = str.indexOf("万");
                if (dex < 0) {
                    dex = str.indexOf("元");
                }
                SpannableString spannable = new SpannableString(str);
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                // dex must be above 0. A value of -1 means no unit was found, and 0 means the unit
                // comes first; both leave nothing to bold.
                if (dex > 0) {
                    spannable.setSpan(span, 0, dex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // A price made only of digits, such as 15000, has no unit to split on, so the
                // whole text is made bold.
                if (TextUtils.isDigitsOnly(spannable)) {
                    spannable.setSpan(span, 0, spannable.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.h_price.setText(spannable);
            } else {
                holder.h_price.setText(R.string.text_new_house_no_price);
            }
            /** 价格一项显示规则 -------------------- end --------------------*/

            /** 优惠信息 -------------------- start --------------------*/
            if (!TextUtils.isEmpty(loupanBean.getYhxx())) {
                // Discount text is shown only when present and hidden otherwise, which clears any
                // value a reused row held.
                holder.h_discount_info.setVisibility(View.VISIBLE);
                holder.h_discount_info.setText(loupanBean.getYhxx());
            } else {
                holder.h_discount_info.setVisibility(View.GONE);
            }
            /** 优惠信息 -------------------- end --------------------*/

            /** 销售状态 -------------------- start --------------------*/
            if (!TextUtils.isEmpty(loupanBean.getSalestat_name())) {
                // The status text is compared with each known status string in turn. A match sets
                // that status's badge background and matching string; an unknown or empty status
                // hides the badge.
                String saleStat = loupanBean.getSalestat_name();
                //初始默认View为Visible 避免复用
                holder.h_sale_state.setVisibility(View.VISIBLE);
                if (saleStat.equals(
                        context.getResources().getString(R.string.text_newhouse_determined))) {
                    // The determined status shares the item_land background with the land status.
                    setSaleStatus(holder.h_sale_state, R.drawable.item_land,
                            R.string.text_newhouse_determined);
                } else if (saleStat.equals(
                        context.getResources().getString(R.string.text_newhouse_sall_out))) {
                    setSaleStatus(holder.h_sale_state, R.drawable.item_selledout,
                            R.string.text_newhouse_sall_out);
                } else if (saleStat.equals(
                        context.getResources().getString(R.string.text_newhouse_new))) {
                    setSaleStatus(holder.h_sale_state, R.drawable.item_newhouse,
                            R.string.text_newhouse_new);
                } else if (saleStat.equals(
                        context.getResources().getString(R.string.text_newhouse_new_directly))) {
                    // Both new-house statuses share the item_newhouse background.
                    setSaleStatus(holder.h_sale_state, R.drawable.item_newhouse,
                            R.string.text_newhouse_new_directly);
                } else if (saleStat.equals(
                        context.getResources().getString(R.string.text_newhouse_selling))) {
                    setSaleStatus(holder.h_sale_state, R.drawable.item_selling,
                            R.string.text_newhouse_selling);
                } else if (saleStat.equals(
                        context.getResources().getString(R.string.text_newhouse_land))) {
                    setSaleStatus(holder.h_sale_state, R.drawable.item_land,
                            R.string.text_newhouse_land);
                } else if (saleStat.equals(
                        context.getResources().getString(R.string.text_newhouse_last))) {
                    setSaleStatus(holder.h_sale_state, R.drawable.item_endhouse,
                            R.string.text_newhouse_last);

                } else if (saleStat.equals(
                        context.getResources().getString(R.string.text_newhouse_daishou))) {
                    setSaleStatus(holder.h_sale_state, R.drawable.item_daishou,
                            R.string.text_newhouse_daishou);
                } else {
                    holder.h_sale_state.setVisibility(View.GONE);
                }
            } else {
                holder.h_sale_state.setVisibility(View.GONE);
            }
            /** 销售状态 -------------------- end --------------------*/

        }

        // addtime is parsed with Long.valueOf and passed to the date builder. A missing value
        // hides the time with INVISIBLE, which keeps its space in the layout.
        if (!TextUtils.isEmpty(item.getAddtime())) {
            holder.newest_comments_time.setVisibility(View.VISIBLE);
            holder.newest_comments_time.setText(
                    Utils.buildNewsDateNewTwo(Long.valueOf(item.getAddtime())));
        } else {
            holder.newest_comments_time.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getZannum())) {
            holder.newest_comments_support_count.setVisibility(View.VISIBLE);
            // Shown as the zan label followed by the raw count string, for example the label plus
            // 12. The praise task later rewrites this text from its own counter.
            holder.newest_comments_support_count.setText(
                    context.getResources().getString(R.string.zan) + item.getZannum());
        } else {
            holder.newest_comments_support_count.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getFanduinum())) {
            holder.newest_comments_against_count.setVisibility(View.VISIBLE);
            holder.newest_comments_against_count.setText(
                    context.getResources().getString(R.string.fandui) + item.getFanduinum());
        } else {
            holder.newest_comments_against_count.setVisibility(View.INVISIBLE);
        }

        if (holder.newest_comments_time.getVisibility() == View.GONE
                && holder.newest_comments_support_count.getVisibility() == View.GONE
                && holder.newest_comments_against_count.getVisibility() == View.GONE) {
            holder.bottom_layout.setVisibility(View.GONE);
        }

        // issupport encodes this user's vote: 1 means supported, 2 means opposed, and anything
        // else means no vote. A supported row shows a red support chip and disables against; an
        // opposed row shows a blue against chip and disables support; with no vote both chips are
        // grey and enabled. So at most one vote is active.
        if (!TextUtils.isEmpty(item.getIssupport()) && "1".equals(item.getIssupport())) {
            setCommentStatus(holder.newest_comments_support_count,
                    R.drawable.shape_bg_red_corner_12,
                    context.getResources().getColor(R.color.White),
                    holder.newest_comments_against_count,
                    R.drawable.shape_bg_white_line_gray_corner_12,
                    context.getResources().getColor(R.color.color_949494));
            setClickable(holder.newest_comments_support_count, true,
                    holder.newest_comments_against_count, false);
        } else if (!TextUtils.isEmpty(item.getIssupport()) && "2".equals(item.getIssupport())) {
            setCommentStatus(holder.newest_comments_support_count,
                    R.drawable.shape_bg_white_line_gray_corner_12,
                    context.getResources().getColor(R.color.color_949494),
                    holder.newest_comments_against_count, R.drawable.shape_bg_blue_corner_12,
                    context.getResources().getColor(R.color.White));
            setClickable(holder.newest_comments_support_count, false,
                    holder.newest_comments_against_count, true);
        } else {
            setCommentStatus(holder.newest_comments_support_count,
                    R.drawable.shape_bg_white_line_gray_corner_12,
                    context.getResources().getColor(R.color.color_949494),
                    holder.newest_comments_against_count,
                    R.drawable.shape_bg_white_line_gray_corner_12,
                    context.getResources().getColor(R.color.color_949494));
            setClickable(holder.newest_comments_support_count, true,
                    holder.newest_comments_against_count, true);
        }

        // Tapping support when issupport is 1 sends a cancel (support 0, type 1); otherwise it
        // logs analytics and sends a support (support 1, type 2). The current zannum, or 0 when
        // empty, is passed as the counter the task adjusts.
        holder.newest_comments_support_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(getItem(position).getIssupport()) && "1".equals(
                        getItem(position).getIssupport())) {
                    CommentPraiseTask task = new CommentPraiseTask(context,
                            holder.newest_comments_support_count,
                            holder.newest_comments_against_count,
                            TextUtils.isEmpty(getItem(position).getZannum()) ? 0
                                    : Integer.parseInt(getItem(position).getZannum()), 0, position,
                            1);
                    task.execute();
                } else {
                    setAnalyticsAgent("NewsDetail-InteractionTopic-Thumbsup", "1");
                    CommentPraiseTask task = new CommentPraiseTask(context,
                            holder.newest_comments_support_count,
                            holder.newest_comments_against_count,
                            TextUtils.isEmpty(getItem(position).getZannum()) ? 0
                                    : Integer.parseInt(getItem(position).getZannum()), 1, position,
                            2);
                    task.execute();
                }
            }
        });
        // Mirrors the support handler. When issupport is 2, a tap cancels the objection (support
        // 0, type 3); otherwise it logs and sends an objection (support 2, type 4), starting from
        // fanduinum.
        holder.newest_comments_against_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(getItem(position).getIssupport()) && "2".equals(
                        getItem(position).getIssupport())) {
                    CommentPraiseTask task = new CommentPraiseTask(context,
                            holder.newest_comments_support_count,
                            holder.newest_comments_against_count,
                            TextUtils.isEmpty(getItem(position).getFanduinum()) ? 0
                                    : Integer.parseInt(getItem(position).getFanduinum()), 0,
                            position, 3);
                    task.execute();
                } else {
                    setAnalyticsAgent("NewsDetail-InteractionTopic-Thumbsup", "2");
                    CommentPraiseTask task = new CommentPraiseTask(context,
                            holder.newest_comments_support_count,
                            holder.newest_comments_against_count,
                            TextUtils.isEmpty(getItem(position).getFanduinum()) ? 0
                                    : Integer.parseInt(getItem(position).getFanduinum()), 2,
                            position, 4);
                    task.execute();
                }

            }
        });
        /*跟帖回复*/
        List<NewestCommentListBean> replyBeans = getItem(
                position).getLists();
        // Replies come from the item's lists, and an empty list is passed as null. The first
        // argument is always an empty string.
        if (null != replyBeans && !replyBeans.isEmpty()) {
            holder.reply_view.setData("", replyBeans);
        } else {
            holder.reply_view.setData("", null);
        }

    }


    /**
     * 设置销售状态
     */
    private void setSaleStatus(TextView tv, int BgId, int saleStat) {
        // Sets the badge background and text from resource ids, plus a horizontal padding of 3 dp
        // converted to pixels, with vertical padding 0.
        tv.setBackgroundResource(BgId);
        tv.setText(saleStat);
        tv.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);
    }


    /**
     * Applies a background and a text colour to the support and against views together. Each bind
     * sets both, so a reused row shows no stale colours.
     */
    private void setCommentStatus(TextView supportView, int supportBgRes, int supportColor,
                                  TextView againstView, int againstBgRes, int againstColor) {
        supportView.setBackgroundResource(supportBgRes);
        supportView.setTextColor(supportColor);

        againstView.setBackgroundResource(againstBgRes);
        againstView.setTextColor(againstColor);

    }


    /**
     * Opens the full-screen album at index with the URL list. picList must be an ArrayList because
     * of the cast; every caller in this adapter passes one.
     */
    private void seeFullPic(Context context, int index, List<String> picList, boolean hascomments) {
        Intent intent = new Intent(context, AlbumFullScreenActivity.class);
        intent.putExtra("pos", index);
        intent.putStringArrayListExtra("piclist", (ArrayList<String>) picList);
        context.startActivity(intent);
    }

    /**
     * A new grid adapter is created on each bind, so a reused grid never shows the previous item's
     * photos. The list is added and notifyDataSetChanged refreshes the grid.
     */
    private void setGridAdapter(GridView gridview, List<String> picList) {
        InteractiveTopicNewestGridAdapter gridAdapter = new InteractiveTopicNewestGridAdapter(context);
        gridview.setAdapter(gridAdapter);
        gridAdapter.addAll(picList);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Sets clickable and enabled together, so a chip that is turned off ignores taps.
     */
    private void setClickable(TextView supportView, boolean isSupportClickable, TextView againstView,
                      boolean isAgainstClickable) {
        supportView.setClickable(isSupportClickable);
        supportView.setEnabled(isSupportClickable);
        againstView.setClickable(isAgainstClickable);
        againstView.setEnabled(isAgainstClickable);
    }

    /**
     * Cancels any toast still showing before showing the new one, so rapid vote results replace
     * each other.
     */
    private void showToast(String msg) {
        if (null != toast) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Sends one support or against vote for the comment at position, then updates the two chips
     * and the stored bean from the result. The type field selects the action, and support is the
     * value sent: type 1 sends 0 to cancel support, type 2 sends 1, type 3 sends 0 to cancel an
     * objection, and type 4 sends 2.
     */
    class CommentPraiseTask extends CommonAsyncTask<BaseRoot> {
        /**
         * Progress dialog shown while the request runs; its message is set in initLoadDialog.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
        private String deviceid;
        private TextView supportView, againstView;
        /**
         * The count being changed: zannum for types 1 and 2, fanduinum for types 3 and 4. One is
         * added or taken away on success.
         */
        private int currGoodNum;
        private int uid;
        private int support;
        private int nocache;

        private int discussid;

        private int position;
        private int type;//1：取消点赞  2：点赞  3：取消反对  4：反对


        /**
         * Reads the device id, the user id (0 when not logged in) and the comment id (0 when
         * empty) at construction, parsing the ids with Integer.parseInt. The loading message is
         * chosen from type.
         */
        public CommentPraiseTask(final Context context, TextView mSupportView, TextView mAgainstView,
                                 int currCount, int support, int position, int type) {
            super(context);
            this.type = type;
            supportView = mSupportView;
            againstView = mAgainstView;
            deviceid = AppProfile.instance().getDeviceID();
            uid = TextUtils.isEmpty(UserProfile.instance().getUserId()) ? 0
                    : Integer.parseInt(UserProfile.instance().getUserId());
            discussid = (!TextUtils.isEmpty(getItem(position).getId())) ? Integer.parseInt(
                    getItem(position).getId()) : 0;
            this.support = support;
            nocache = 1;
            currGoodNum = currCount;
            this.position = position;
            // Each type picks its own loading message; any other type leaves loadingresid as
            // inherited.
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


        private void initLoadDialog(int msgid) {
            // When the context is an Activity that is finishing, loadingresid is cleared; the
            // dialog is attached whenever msgid is nonzero.
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    loadingresid = 0;
                }
            }
            if (msgid != 0) {
                dialog.setResId(msgid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot result) {
            // A null result means the request failed or threw, so only a generic error toast is
            // shown and no state changes. Otherwise, on result 1 each type adjusts its counter and
            // writes it back. Example: zannum 5 with type 2 shows the label plus 6, stores 6 with
            // issupport 1, and disables against.
            if (null != result) {
                if (1 == result.getResult() && 1 == type) {
                    supportView.setText(
                            context.getResources().getString(R.string.zan) + (--currGoodNum));
                    // Writing the new count and vote back to the bean keeps the next bind and the
                    // next tap in step with what the chips show.
                    getItem(position).setZannum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("0");
                    supportView.setTextColor(
                            context.getResources().getColor(R.color.color_949494));
                    supportView.setBackgroundResource(
                            R.drawable.shape_bg_white_line_gray_corner_12);
                    // After support is cancelled, both chips are enabled again so the user can
                    // vote either way.
                    setClickable(supportView, true, againstView, true);
                } else if (1 == result.getResult() && 2 == type) {
                    supportView.setText(
                            context.getResources().getString(R.string.zan) + (++currGoodNum));
                    getItem(position).setZannum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("1");
                    supportView.setTextColor(context.getResources().getColor(R.color.White));
                    supportView.setBackgroundResource(R.drawable.shape_bg_red_corner_12);
                    setClickable(supportView, true, againstView, false);
                } else if (1 == result.getResult() && 3 == type) {
                    againstView.setText(
                            context.getResources().getString(R.string.fandui) + (--currGoodNum));
                    getItem(position).setFanduinum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("0");
                    againstView.setTextColor(context.getResources().getColor(R.color.color_949494));
                    againstView.setBackgroundResource(
                            R.drawable.shape_bg_white_line_gray_corner_12);
                    setClickable(supportView, true, againstView, true);
                } else if (1 == result.getResult() && 4 == type) {
                    againstView.setText(
                            context.getResources().getString(R.string.fandui) + (++currGoodNum));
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
                ActivityUtil.showToast(context, R.string.text_http_request_error);
            }
        }

        /**
         * Runs off the UI thread. An IOException is printed and turned into null, which
         * onAfterDoInBackgroup reports as a request error.
         */
        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            BaseRoot result = null;
            try {
                result = HouseTinkerApplicationLike.getInstance().getOkHttpApi().listComment(
                        deviceid, uid, discussid, support, nocache);
                if (null != result) {
                    return result;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Logs the click under a fixed page name only when the context is an InteractiveTopicActivity;
     * other hosts and a null context send nothing.
     */
    private void setAnalyticsAgent(String actionCode, String actionValue) {
        if (null != context) {
            if (context instanceof InteractiveTopicActivity) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.InteractiveTopicActivity",
                        actionCode, null, actionValue);
            }
        }
    }
}
