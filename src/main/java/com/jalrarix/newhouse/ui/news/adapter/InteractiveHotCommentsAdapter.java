/*
 * Binds each hot comment in the list to a recycled row and sends support and against votes for it.
 * getView fills a TopCommentViewHolder: author title, an optional reply header, the HTML body, and
 * one of three picture layouts picked by picture count. It also fills an optional property card,
 * the time and the two vote counters. Taps on the pictures, the card and the reply button start
 * other activities. A vote tap starts a CommentPraiseTask. When the server answers, the task
 * updates both the row's views and the HotCommentListBean, so a later rebind or a second tap reads
 * the new vote state. The context and a single reused toast are shared by the adapter, its helpers
 * and the inner task.
 */
package com.jalrarix.newhouse.ui.news.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.DeviceUUID;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.NoScrollGridView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.news.InteractiveTopicSeeReplyActivity;
import com.jalrarix.newhouse.ui.views.NetworkRoundImageView;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HotCommentListBean;
import com.jalrarix.taofang.net.model.InteractiveLoupanBean;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Item data is read through the base adapter's getItem(position), both while binding and later
 * from click listeners and tasks.
 */
public class InteractiveHotCommentsAdapter extends BaseListAdapter<HotCommentListBean> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the last toast shown by showToast so it can be cancelled before the next one appears.
     */
    private Toast toast;

    public InteractiveHotCommentsAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TopCommentViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_item_hot_comment, null);
            holder = new TopCommentViewHolder();
            holder.hot_comments_title = (TextView) convertView.findViewById(R.id.hot_comments_title);
            holder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
            holder.hot_comments_content3 = (TextView) convertView.findViewById(R.id.hot_comments_content3);
            holder.hot_comments_time = (TextView) convertView.findViewById(R.id.hot_comments_time);
            holder.top_comments_support_count = (TextView) convertView.findViewById(R.id.top_comments_support_count);
            holder.top_comments_against_count = (TextView) convertView.findViewById(R.id.top_comments_against_count);
            holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
            holder.h_property_type = (TextView) convertView.findViewById(R.id.h_property_type);
            holder.h_dist = (TextView) convertView.findViewById(R.id.h_dist);
            holder.h_sale_state = (TextView) convertView.findViewById(R.id.h_sale_state);
            holder.h_price = (TextView) convertView.findViewById(R.id.h_price);
            holder.h_discount_info = (TextView) convertView.findViewById(R.id.h_discount_info);
            holder.has_data_layout_lin = (LinearLayout) convertView.findViewById(R.id.has_data_layout_lin);
            holder.bottom_layout = (RelativeLayout) convertView.findViewById(R.id.bottom_layout);
            holder.newest_comments_sigle_image = (HouseDraweeView) convertView.findViewById(R.id.newest_comments_sigle_image);
            holder.newest_comment_two_or_four_gridview = (NoScrollGridView) convertView.findViewById(R.id.newest_comment_two_or_four_gridview);
            holder.newest_comment_normal_gridview = (NoScrollGridView) convertView.findViewById(R.id.newest_comment_normal_gridview);
            //回复
            holder.lin_365_user = (LinearLayout) convertView.findViewById(R.id.lin_365_user);
            holder.img_365_user = (NetworkRoundImageView) convertView.findViewById(R.id.img_365_user);
            holder.tv_365_user = (TextView) convertView.findViewById(R.id.tv_365_user);
            holder.lin_reply_body = (LinearLayout) convertView.findViewById(R.id.lin_reply_body);
            holder.btn_see_reply = (Button) convertView.findViewById(R.id.btn_see_reply);
            holder.tv_reply_body = (TextView) convertView.findViewById(R.id.tv_reply_body);
            // The holder is stored as the view's tag so the else branch can get it back without
            // repeating the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (TopCommentViewHolder) convertView.getTag();
        }

        final HotCommentListBean hotCommentListBean = getItem(position);
        // Recycled rows may still show the picture areas or property card of an earlier item.
        // These are hidden first and reopened only when this item has the matching data.
        holder.newest_comments_sigle_image.setVisibility(View.GONE);
        holder.newest_comment_two_or_four_gridview.setVisibility(View.GONE);
        holder.newest_comment_normal_gridview.setVisibility(View.GONE);
        holder.has_data_layout_lin.setVisibility(View.GONE);
        holder.bottom_layout.setVisibility(View.VISIBLE);
        if (null != hotCommentListBean) {
            if (!TextUtils.isEmpty(hotCommentListBean.getUname())) {
                // The name is trimmed before the compare, so a value with surrounding spaces still
                // gets the badge and the dark text colour.
                if ("365淘房".equals(hotCommentListBean.getUname().trim())) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.icon_v);
                    // / 这一步必须要做,否则不会显示.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.hot_comments_title.setCompoundDrawables(null, null, drawable, null);
                    holder.hot_comments_title.setText(hotCommentListBean.getUname());
                    holder.hot_comments_title.setTextColor(context.getResources().getColor(R.color.BlackPrimary));
                } else {
                    // The end drawable is cleared in every non-matching branch, because a recycled
                    // title may still carry the badge set for another row.
                    holder.hot_comments_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.hot_comments_title.setText(hotCommentListBean.getUname());
                    holder.hot_comments_title.setTextColor(context.getResources().getColor(R.color.color_949494));
                }
            } else {
                // An empty user name falls back to the fixed placeholder name in the grey colour.
                holder.hot_comments_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.hot_comments_title.setText("365网友");
                holder.hot_comments_title.setTextColor(context.getResources().getColor(R.color.color_949494));
            }
            //回复
            holder.lin_365_user.setVisibility(View.GONE);
            holder.lin_reply_body.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(hotCommentListBean.getP_id())) {
                holder.lin_reply_body.setVisibility(View.VISIBLE);
                // p_addtime holds seconds, so it is multiplied by 1000 to get the milliseconds
                // Date expects. For example, a value of 60 becomes 60000 ms. The pattern puts two
                // spaces between date and time.
                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss");
                holder.tv_reply_body.setText(hotCommentListBean.getP_uname() + "("
                        + dateformat.format(new Date(Long.valueOf(hotCommentListBean.getP_addtime()) * 1000L))
                        + ")");
                //查看回复
                holder.btn_see_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "hdht-ckhf", null);
                        Intent intent = new Intent(context, InteractiveTopicSeeReplyActivity.class);
                        intent.putExtra("id", hotCommentListBean.getP_id());
                        context.startActivity(intent);
                    }
                });
            }
            // The body text is parsed as HTML before display. Empty text uses INVISIBLE, not GONE,
            // so the row keeps its height.
            if (!TextUtils.isEmpty(hotCommentListBean.getContents())) {
                holder.hot_comments_content3.setVisibility(View.VISIBLE);
                holder.hot_comments_content3.setText(Html.fromHtml(hotCommentListBean.getContents()));
            } else {
                holder.hot_comments_content3.setVisibility(View.INVISIBLE);
            }
            // Picture count decides the layout. One picture uses the single image view. Exactly 2
            // or 4 use the two-or-four grid. Any other count (3, 5, 6 or more) uses the normal
            // grid.
            if (null != hotCommentListBean.getPiclist() && hotCommentListBean.getPiclist().length > 0) {
                String[] picsList = hotCommentListBean.getPiclist();
                if (1 == picsList.length) {//1张图片需求
                    holder.newest_comments_sigle_image.setVisibility(View.VISIBLE);
                    holder.newest_comments_sigle_image.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.newest_comments_sigle_image.setDefaultImageResId(R.drawable.bg_default_ad);
                    holder.newest_comments_sigle_image.setErrorImageResId(R.drawable.bg_default_ad);
                    holder.newest_comments_sigle_image.setBackgroundColor(context.getResources().getColor(R.color.gray2_common));
                    // The image URL and the full-screen click are set only when the single entry
                    // is non-empty. An empty entry leaves just the default background.
                    if (!TextUtils.isEmpty(picsList[0])) {
                        holder.newest_comments_sigle_image.setImageUrl(picsList[0]);
                        // The URL is copied to a final local so the anonymous listener can capture
                        // it.
                        final String imageUrl = picsList[0];
                        holder.newest_comments_sigle_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final List<String> list = new ArrayList<String>();
                                list.add(imageUrl);
                                // Opens the viewer on index 0 of a list that holds only this
                                // image.
                                seeFullPic(context, 0, list, true);

                            }
                        });
                    }
                } else if (2 == picsList.length || 4 == picsList.length) {
                    holder.newest_comment_two_or_four_gridview.setVisibility(View.VISIBLE);
                    // The array is copied into an ArrayList because seeFullPic casts its list
                    // argument to ArrayList for the intent extra.
                    List<String> list = new ArrayList<String>();
                    for (String s : picsList) {
                        list.add(s);
                    }
                    if (null != list) {
                        setGridAdapter(holder.newest_comment_two_or_four_gridview, list);
                        holder.newest_comment_two_or_four_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The grid's click position indexes the same list given to the
                                // grid adapter, so the viewer opens on the tapped picture.
                                seeFullPic(context, position, list, true);
                            }
                        });
                    }
                } else {
                    // Only the first six pictures are kept. For example, 9 URLs are copied down to
                    // indices 0 to 5, and the rest are not shown or passed to the viewer.
                    if (picsList.length > 6) {
                        String[] temp = new String[6];
                        System.arraycopy(picsList, 0, temp, 0, 6);
                        picsList = temp;
                    }
                    holder.newest_comment_normal_gridview.setVisibility(View.VISIBLE);
                    List<String> list = new ArrayList<String>();
                    for (String s : picsList) {
                        list.add(s);
                    }
                    if (null != list) {
                        setGridAdapter(holder.newest_comment_normal_gridview, list);
                        holder.newest_comment_normal_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                seeFullPic(context, position, list, true);
                            }
                        });
                    }
                }
            }
            // The property card is made visible only when the item carries a property bean.
            // Otherwise it stays hidden from the reset above.
            if (null != hotCommentListBean.getLoupan()) {
                final InteractiveLoupanBean loupanBean = hotCommentListBean.getLoupan();
                // Text fields are set to "" when empty, so a recycled row never shows another
                // property's text.
                if (!TextUtils.isEmpty(loupanBean.getItemname())) {
                    holder.h_name.setText(loupanBean.getItemname());
                } else {
                    holder.h_name.setText("");
                }
                holder.has_data_layout_lin.setVisibility(View.VISIBLE);
                // The detail screen gets the property's list id as "h_id" and its channel as
                // "channel".
                holder.has_data_layout_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, NewHouseDetailActivity.class);
                        intent.putExtra("h_id", loupanBean.getListid());
                        intent.putExtra("channel", loupanBean.getChannel());
                        context.startActivity(intent);
                    }
                });
                holder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
                holder.h_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
                holder.h_pic.setScaleType(ImageView.ScaleType.FIT_XY);
                // The logo URL is applied only when present. The default and error images are set
                // first for the loading and failure cases.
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
                // If the price text contains the no-price marker, the fixed no-price string is
                // shown. Otherwise "㎡" is replaced with "平" and the text is bolded from the start
                // up to the first "万", or the first "元" if there is no "万". For example,
                // "12000元/平" gives end = 5, so "12000" is bold. When the unit is the first
                // character (end 0), no bold span is added.
                if (null != loupanBean.getPrice_show() && !TextUtils.isEmpty(loupanBean.getPrice_show())) {
                    if (loupanBean.getPrice_show().indexOf(context.getString(R.string.text_pub_no_price)) != -1) {
                        holder.h_price.setText(R.string.text_new_house_no_price);
                    } else {
                        String strPrice = loupanBean.getPrice_show().replace("㎡", "平");
                        int end = strPrice.indexOf("万");
                        if (end < 0) {
                            end = strPrice.indexOf("元");
                        }
                        SpannableString spanString = new SpannableString(strPrice);
                        StyleSpan boldSpanTitle = new StyleSpan(Typeface.BOLD);
                        if (end > 0)
                            spanString.setSpan(boldSpanTitle, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // A text made only of digits, such as "8000", has no unit, so end is -1.
                        // The whole string is bolded instead. The same span object is reused, so
                        // if it was already attached, setSpan only moves its range.
                        if (TextUtils.isDigitsOnly(spanString)) {
                            spanString.setSpan(boldSpanTitle, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        holder.h_price.setText(spanString);
                    }
                } else {
                    holder.h_price.setText(R.string.text_new_house_no_price);
                }
                if (!TextUtils.isEmpty(loupanBean.getYhxx())) {
                    holder.h_discount_info.setVisibility(View.VISIBLE);
                    holder.h_discount_info.setText(loupanBean.getYhxx());
                } else {
                    holder.h_discount_info.setVisibility(View.GONE);
                }
                // A known sale state is shown with its own background, and two states share the
                // item_land drawable. An unknown or empty state hides the label.
                if (!TextUtils.isEmpty(loupanBean.getSalestat_name())) {
                    String salestae = loupanBean.getSalestat_name();
                    holder.h_sale_state.setVisibility(View.VISIBLE);
                    if (salestae.equals(context.getResources().getString(R.string.text_newhouse_determined))) {
                        setSaleStatus(holder.h_sale_state, R.drawable.item_land, R.string.text_newhouse_determined);
                    } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_sall_out))) {
                        setSaleStatus(holder.h_sale_state, R.drawable.item_selledout, R.string.text_newhouse_sall_out);
                    } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_new))) {
                        setSaleStatus(holder.h_sale_state, R.drawable.bg_new_shape, R.string.text_newhouse_new);
                    } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_new_directly))) {
                        setSaleStatus(holder.h_sale_state, R.drawable.item_newhouse, R.string.text_newhouse_new_directly);
                    } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_selling))) {
                        setSaleStatus(holder.h_sale_state, R.drawable.bg_onsale_shape, R.string.text_newhouse_selling);
                    } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_land))) {
                        setSaleStatus(holder.h_sale_state, R.drawable.item_land, R.string.text_newhouse_land);
                    } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_last))) {
                        setSaleStatus(holder.h_sale_state, R.drawable.item_endhouse, R.string.text_newhouse_last);
                    } else {
                        holder.h_sale_state.setVisibility(View.GONE);
                    }
                } else {
                    holder.h_sale_state.setVisibility(View.GONE);
                }
            }

            // addtime is parsed as a long and formatted by Utils.buildNewsDateNewTwo. An empty
            // value hides the time but keeps its space.
            if (!TextUtils.isEmpty(hotCommentListBean.getAddtime())) {
                holder.hot_comments_time.setVisibility(View.VISIBLE);
                holder.hot_comments_time.setText(Utils.buildNewsDateNewTwo(Long.valueOf(hotCommentListBean.getAddtime())));
            } else {
                holder.hot_comments_time.setVisibility(View.INVISIBLE);
            }

            // Each counter shows its localized label followed by the raw count string from the
            // item.
            if (!TextUtils.isEmpty(hotCommentListBean.getZannum())) {
                holder.top_comments_support_count.setVisibility(View.VISIBLE);
                holder.top_comments_support_count.setText(context.getResources().getString(R.string.zan) + hotCommentListBean.getZannum());
            } else {
                holder.top_comments_support_count.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(hotCommentListBean.getFanduinum())) {
                holder.top_comments_against_count.setVisibility(View.VISIBLE);
                holder.top_comments_against_count.setText(context.getResources().getString(R.string.fandui) + hotCommentListBean.getFanduinum());
            } else {
                holder.top_comments_against_count.setVisibility(View.INVISIBLE);
            }
            if (holder.hot_comments_time.getVisibility() == View.GONE && holder.top_comments_support_count.getVisibility() == View.GONE && holder.top_comments_against_count.getVisibility() == View.GONE) {
                holder.bottom_layout.setVisibility(View.GONE);
            }

            // issupport "1" means the user supported: support is red and enabled, against is grey
            // and disabled. "2" means the user opposed: against is blue and support is disabled.
            // Any other value leaves both grey and enabled, so the user can only undo the vote
            // already cast.
            if (!TextUtils.isEmpty(hotCommentListBean.getIssupport()) && "1".equals(hotCommentListBean.getIssupport())) {
                setCommentStatus(holder.top_comments_support_count, R.drawable.shape_bg_red_corner_12, context.getResources().getColor(R.color.White), holder.top_comments_against_count, R.drawable.shape_bg_white_line_gray_corner_12, context.getResources().getColor(R.color.color_949494));
                setClickable(holder.top_comments_support_count, true, holder.top_comments_against_count, false);
            } else if (!TextUtils.isEmpty(hotCommentListBean.getIssupport()) && "2".equals(hotCommentListBean.getIssupport())) {
                setCommentStatus(holder.top_comments_support_count, R.drawable.shape_bg_white_line_gray_corner_12, context.getResources().getColor(R.color.color_949494), holder.top_comments_against_count, R.drawable.shape_bg_blue_corner_12, context.getResources().getColor(R.color.White));
                setClickable(holder.top_comments_support_count, false, holder.top_comments_against_count, true);
            } else {
                setCommentStatus(holder.top_comments_support_count, R.drawable.shape_bg_white_line_gray_corner_12, context.getResources().getColor(R.color.color_949494), holder.top_comments_against_count, R.drawable.shape_bg_white_line_gray_corner_12, context.getResources().getColor(R.color.color_949494));
                setClickable(holder.top_comments_support_count, true, holder.top_comments_against_count, true);
            }
            // A final copy of the holder lets the listeners below reach the two counters.
            final TopCommentViewHolder holder1 = holder;
            holder.top_comments_support_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read again at tap time, so state changed by an earlier task is
                    // seen. An existing support sends support=0 with type 1 (cancel). Otherwise it
                    // sends support=1 with type 2 (add), and only that new vote is logged to
                    // analytics. An empty count is treated as 0.
                    if (!TextUtils.isEmpty(getItem(position).getIssupport()) && "1".equals(getItem(position).getIssupport())) {
                        new CommentPraiseTask(context, holder1.top_comments_support_count, holder1.top_comments_against_count, TextUtils.isEmpty(getItem(position).getZannum()) ? 0 : Integer.parseInt(getItem(position).getZannum()), 0, position, 1).execute();
                    } else {
                        AnalyticsAgent.onCustomClick(context.getClass().getName(), "news-huati-hot-zan", null);
                        new CommentPraiseTask(context, holder1.top_comments_support_count, holder1.top_comments_against_count, TextUtils.isEmpty(getItem(position).getZannum()) ? 0 : Integer.parseInt(getItem(position).getZannum()), 1, position, 2).execute();
                    }
                }
            });

            holder.top_comments_against_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the support tap for the against counter. An existing "2" sends
                    // support=0 with type 3 (cancel); otherwise it sends support=2 with type 4
                    // (add). The against count is passed as the current number.
                    if (!TextUtils.isEmpty(getItem(position).getIssupport()) && "2".equals(getItem(position).getIssupport())) {
                        new CommentPraiseTask(context, holder1.top_comments_support_count, holder1.top_comments_against_count, TextUtils.isEmpty(getItem(position).getFanduinum()) ? 0 : Integer.parseInt(getItem(position).getFanduinum()), 0, position, 3).execute();
                    } else {
                        AnalyticsAgent.onCustomClick(context.getClass().getName(), "news-huati-hot-cancel", null);
                        new CommentPraiseTask(context, holder1.top_comments_support_count, holder1.top_comments_against_count, TextUtils.isEmpty(getItem(position).getFanduinum()) ? 0 : Integer.parseInt(getItem(position).getFanduinum()), 2, position, 4).execute();
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * Caches the row's child views. Fields are filled once on inflate and reused on every rebind
     * of that row.
     */
    public class TopCommentViewHolder {
        TextView hot_comments_title;
        HouseDraweeView h_pic;
        TextView hot_comments_content3;
        TextView hot_comments_time;
        TextView top_comments_against_count;
        TextView top_comments_support_count;
        TextView h_name;
        TextView h_dist;
        TextView h_property_type;
        TextView h_sale_state;
        TextView h_price;
        TextView h_discount_info;
        private LinearLayout has_data_layout_lin;
        HouseDraweeView newest_comments_sigle_image;
        NoScrollGridView newest_comment_two_or_four_gridview;
        NoScrollGridView newest_comment_normal_gridview;
        RelativeLayout bottom_layout;
        LinearLayout lin_365_user;
        NetworkRoundImageView img_365_user;
        TextView tv_365_user;

        LinearLayout lin_reply_body;
        Button btn_see_reply;
        TextView tv_reply_body;

    }

    /**
     * Sets both clickable and enabled, so a disabled counter ignores taps and shows its disabled
     * state.
     */
    private void setClickable(TextView tv1, boolean flagOne, TextView tv2, boolean flagTwo) {
        tv1.setClickable(flagOne);
        tv1.setEnabled(flagOne);
        tv2.setClickable(flagTwo);
        tv2.setEnabled(flagTwo);
    }

    /**
     * Cancels any toast still showing, so quick repeated results replace each other instead of
     * queueing.
     */
    private void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Applies the state background and text, with 3dp of horizontal padding converted to pixels
     * for this screen.
     */
    private void setSaleStatus(TextView textView, int dprice_bg, int text) {
        textView.setBackgroundResource(dprice_bg);
        textView.setText(text);
        textView.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);
    }

    /**
     * Sets background and text colour for the support and against counters in one call, so both
     * are always updated together.
     */
    private void setCommentStatus(TextView tv1, int dprice_bg1, int color1, TextView tv2, int dprice_bg2, int color2) {
        tv1.setBackgroundResource(dprice_bg1);
        tv1.setTextColor(color1);
        tv2.setBackgroundResource(dprice_bg2);
        tv2.setTextColor(color2);
    }

    /**
     * The list is cast to ArrayList for the intent extra; every caller in this adapter builds an
     * ArrayList. isWeb is sent under the viewer's fully qualified extra key, and the start index
     * as "pos".
     */
    private void seeFullPic(Context context, int position, List<String> list, boolean isWeb) {
        Intent intent = new Intent(context, AlbumFullScreenActivity.class);
        intent.putExtra("com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_Webp", isWeb);
        intent.putExtra("pos", position);
        intent.putStringArrayListExtra("piclist", (ArrayList<String>) list);
        context.startActivity(intent);
    }

    /**
     * Multiplies by screen density and adds 0.5 so the int cast rounds to the nearest pixel. For
     * example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Sends one vote change for the comment at position, then updates the row and the bean. type 1
     * cancels a support, 2 adds a support, 3 cancels an against and 4 adds an against.
     */
    class CommentPraiseTask extends CommonAsyncTask<BaseRoot> {

        private TextView supportView;
        private TextView againstView;
        private String deviceid;
        private int uid;
        private int discussid;
        private int support;
        private int nocache;
        private int currGoodNum;
        private int type;
        private int position;
        /**
         * The progress dialog is built from the adapter's context when the task is created, before
         * the constructor body runs.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

        /**
         * Collects the request fields up front: the device id, the logged-in user id (0 when
         * empty) and the comment id (0 when empty). Then it picks the loading message for the type
         * and hands it to initLoadDialog. mApplication and loadingresid come from CommonAsyncTask.
         */
        public CommentPraiseTask(Context context, TextView supportView, TextView againstView, int currGoodNum, int support, int position, int type) {
            super(context);
            this.type = type;
            this.supportView = supportView;
            this.againstView = againstView;
            deviceid = DeviceUUID.getDeviceUUID(mApplication.getApplicationContext());
            uid = TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId()) ? 0 : Integer.parseInt(((NewHouseApplication) mApplication).userProfile.getUserId());
            discussid = !TextUtils.isEmpty(getItem(position).getId()) ? Integer.parseInt(getItem(position).getId()) : 0;
            this.support = support;
            // nocache is always sent as 1.
            nocache = 1;
            this.currGoodNum = currGoodNum;
            this.position = position;
            if (1 == type) {
                loadingresid = R.string.msg_cancel_comment_Praise_loading;
            } else if (2 == type) {
                loadingresid=R.string.msg_comment_Praise_loading;
            } else if (3 == type) {
                loadingresid=R.string.msg_cancel_comment_against_loading;
            } else if (4 == type) {
                loadingresid=R.string.msg_comment_against_loading;
            }
            initLoadDialog(loadingresid);
        }

        /**
         * Clears the inherited loadingresid when the hosting activity is finishing. Whenever the
         * passed resid is non-zero, it sets the dialog's message and attaches the dialog to the
         * task.
         */
        private void initLoadDialog(int resid) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                loadingresid = 0;
            }
            if (0 != resid) {
                dialog.setResId(resid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot r) {
            if (null != r) {
                if (1 == r.getResult() && 1 == type) {
                    supportView.setText(context.getResources().getString(R.string.zan) + (--currGoodNum));
                    getItem(position).setZannum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("0");
                    supportView.setTextColor(context.getResources().getColor(R.color.color_949494));
                    supportView.setBackgroundResource(R.drawable.shape_bg_white_line_gray_corner_12);
                    setClickable(supportView, true, againstView, true);
                } else if (1 == r.getResult() && 2 == type) {
                    supportView.setText(context.getResources().getString(R.string.zan) + (++currGoodNum));
                    getItem(position).setZannum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("1");
                    supportView.setTextColor(context.getResources().getColor(R.color.White));
                    supportView.setBackgroundResource(R.drawable.shape_bg_red_corner_12);
                    setClickable(supportView, true, againstView, false);
                } else if (1 == r.getResult() && 3 == type) {
                    againstView.setText(context.getResources().getString(R.string.fandui) + (--currGoodNum));
                    getItem(position).setFanduinum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("0");
                    againstView.setTextColor(context.getResources().getColor(R.color.color_949494));
                    againstView.setBackgroundResource(R.drawable.shape_bg_white_line_gray_corner_12);
                    setClickable(supportView, true, againstView, true);
                } else if (1 == r.getResult() && 4 == type) {
                    againstView.setText(context.getResources().getString(R.string.fandui) + (++currGoodNum));
                    getItem(position).setFanduinum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("2");
                    againstView.setTextColor(context.getResources().getColor(R.color.White));
                    againstView.setBackgroundResource(R.drawable.shape_bg_blue_corner_12);
                    setClickable(supportView, false, againstView, true);
                } else {
                    getItem(position).setIssupport("0");
                    setClickable(supportView, true, againstView, true);
                }
                showToast(r.getMsg());
            } else {
                ActivityUtil.showToast(context, R.string.text_http_request_error);
            }
        }

        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            try {
                BaseRoot baseRoot = ((NewHouseApplication) mApplication).getOkHttpApi().listComment(deviceid, uid, discussid, support, nocache);
                if (null != baseRoot) {
                    return baseRoot;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Each bind creates a new grid adapter, fills it with the URLs and notifies it, so a recycled
     * grid never keeps the previous item's pictures.
     */
    private void setGridAdapter(GridView gridview, List<String> list) {
        InteractiveTopicNewestGridAdapter adapter = new InteractiveTopicNewestGridAdapter(context);
        gridview.setAdapter(adapter);
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
