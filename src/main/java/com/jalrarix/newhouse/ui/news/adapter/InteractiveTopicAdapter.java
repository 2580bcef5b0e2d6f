/*
 * Binds comment records into list rows, and the row layout depends on where the adapter is shown.
 * When the context is an InteractiveTopicActivity, a row can show a reply summary with a button
 * that opens the reply screen; otherwise row 0 is shown as the comment and later rows as
 * reply-style rows. Pictures are shown as one image, a 2/4 grid, or a grid capped at six, and
 * tapping any of them opens a full-screen album. An attached property card opens the property
 * detail screen. The like and oppose buttons start a CommentPraiseTask, which calls the comment
 * API in the background and, on success, writes the new count and state back into the same bean
 * returned by getItem, so later binds of that row show the change.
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
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.NoScrollGridView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.news.InteractiveTopicActivity;
import com.jalrarix.newhouse.ui.news.InteractiveTopicSeeReplyActivity;
import com.jalrarix.newhouse.ui.views.NetworkRoundImageView;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.InteractiveLoupanBean;
import com.jalrarix.taofang.net.model.NewestCommentListBean;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 互动话题新的评论
 */

public class InteractiveTopicAdapter extends CommonRecyclerAdapter<NewestCommentListBean, InteractiveTopicAdapter.TopicViewHolder> {

    /**
     * Used by CommentPraiseTask for the device id, the user id and the HTTP API.
     */
    private NewHouseApplication mApplication;
    private Context context;
    /**
     * Kept so showToast can cancel the previous toast before showing the next one.
     */
    private Toast toast;

    public InteractiveTopicAdapter(Context context, NewHouseApplication application) {
        super(context);
        mApplication = application;
        this.context = context;
        setPageSize(10);
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View itemView = inflater.inflate(R.layout.layout_item_newest_comment, parent, false);
        return new TopicViewHolder(itemView);
    }

    @Override
    public void bindItemData(TopicViewHolder holder, int position) {
        final NewestCommentListBean newestCommentListBean = getItem(position);
        if (!TextUtils.isEmpty(newestCommentListBean.getUname())) {
            // Only the exact trimmed user name in this literal gets the badge icon and the primary
            // text colour; every other name is grey.
            if ("365淘房".equals(newestCommentListBean.getUname().trim())) {
                // The bounds must be set by hand because setCompoundDrawables draws with the
                // drawable's current bounds, unlike the WithIntrinsicBounds variant used in the
                // other branches.
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_v);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.newest_comment_title.setCompoundDrawables(null, null, drawable, null);
                holder.newest_comment_title.setText(newestCommentListBean.getUname());
                holder.newest_comment_title.setTextColor(context.getResources().getColor(R.color.BlackPrimary));
            } else {
                // Clears any badge left on a recycled row.
                holder.newest_comment_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.newest_comment_title.setText(newestCommentListBean.getUname());
                holder.newest_comment_title.setTextColor(context.getResources().getColor(R.color.color_949494));
            }
        } else {
            // An empty user name falls back to a fixed generic display name.
            holder.newest_comment_title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            holder.newest_comment_title.setText("365网友");
            holder.newest_comment_title.setTextColor(context.getResources().getColor(R.color.color_949494));
        }
        // Both optional areas start hidden, and the branches below turn them on only when needed.
        holder.lin_365_user.setVisibility(View.GONE);
        holder.lin_reply_body.setVisibility(View.GONE);
        // The host type picks the layout mode: a detail screen when inside
        // InteractiveTopicActivity, and the list layout otherwise.
        if (context instanceof InteractiveTopicActivity) {
            //互动话题详情
            holder.divider.setVisibility(View.VISIBLE);
            //如果评论有回复，即展示
            if (!TextUtils.isEmpty(newestCommentListBean.getP_id())) {
                // A reply summary is shown only when the comment has a non-empty P_id.
                holder.lin_reply_body.setVisibility(View.VISIBLE);
                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss");
                // P_addtime is read as whole seconds and multiplied by 1000 to get the
                // milliseconds Date expects, so "1000" becomes 1,000,000 ms. Long.valueOf throws
                // on an empty or non-numeric value. The pattern has two spaces between the date
                // and the time, and it uses the device's default time zone.
                holder.tv_reply_body.setText(newestCommentListBean.getP_uname() + "(" + dateformat.format(new Date(Long.valueOf(newestCommentListBean.getP_addtime()) * 1000)) + ")");
                holder.btn_see_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inside this anonymous listener, getClass() returns the listener's own
                        // class, so its name is the page name passed here. The like and oppose
                        // handlers pass context.getClass() instead.
                        AnalyticsAgent.onCustomClick(getClass().getName(), "hdht-ckhf", null);
                        Intent intent = new Intent(context, InteractiveTopicSeeReplyActivity.class);
                        // The reply screen receives the parent comment id under the "id" key.
                        intent.putExtra("id", newestCommentListBean.getP_id());
                        context.startActivity(intent);
                    }
                });
            }

        } else {
            //互动话题列表
            if (position == getAdapterItemCount() - 1) {
                holder.lin_divider.setVisibility(View.GONE);
            } else {
                holder.lin_divider.setVisibility(View.VISIBLE);
            }
            // In list mode, every row after the first is drawn as a reply: it gets a fixed header
            // with a default avatar, the normal title is hidden, and the reply summary is shown
            // without the see-reply button.
            if (position != 0) {
                holder.lin_365_user.setVisibility(View.VISIBLE);
                holder.tv_365_user.setText("【365淘房】");
                holder.img_365_user.setDefaultImageResId(R.drawable.ic_live_365);
                // 将新的评论title隐藏掉
                holder.newest_comment_title.setVisibility(View.GONE);
                holder.lin_reply_body.setVisibility(View.VISIBLE);
                holder.btn_see_reply.setVisibility(View.GONE);
                SimpleDateFormat dateformat = new SimpleDateFormat("yyyy.MM.dd  HH:mm:ss");
                // Same seconds-to-milliseconds conversion as the detail branch, with the same need
                // for a numeric P_addtime.
                holder.tv_reply_body.setText(newestCommentListBean.getP_uname() + "(" + dateformat.format(new Date(Long.valueOf(newestCommentListBean.getP_addtime()) * 1000)) + ")");
            } else {
                // title显示
                holder.newest_comment_title.setVisibility(View.VISIBLE);
            }
        }
        if (!TextUtils.isEmpty(newestCommentListBean.getContents())) {
            holder.newest_comment_content.setVisibility(View.VISIBLE);
            // Contents are treated as HTML, so tags in the text are rendered rather than shown
            // literally.
            holder.newest_comment_content.setText(Html.fromHtml(newestCommentListBean.getContents()));
        } else {
            holder.newest_comment_content.setVisibility(View.GONE);
        }
        // 最新评论的事物
        holder.newest_comments_sigle_image.setVisibility(View.GONE);
        holder.newest_comment_two_or_four_gridview.setVisibility(View.GONE);
        holder.newest_comment_normal_gridview.setVisibility(View.GONE);
        holder.has_data_layout_lin.setVisibility(View.GONE);
        holder.bottom_layout.setVisibility(View.VISIBLE);

        // The layout is chosen by picture count: 1 uses the single image, 2 or 4 use the
        // two-or-four grid, and 3, 5, 6 or more use the normal grid.
        if (newestCommentListBean.getPiclist() != null && newestCommentListBean.getPiclist().length > 0) {
            String[] picsList = newestCommentListBean.getPiclist();
            if (1 == picsList.length) {// 显示一张图片的情况
                holder.newest_comments_sigle_image.setVisibility(View.VISIBLE);
                // FIT_XY stretches the picture to fill the view, ignoring its aspect ratio. A grey
                // background shows around the placeholder while loading.
                holder.newest_comments_sigle_image.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.newest_comments_sigle_image.setDefaultImageResId(R.drawable.bg_default_ad);
                holder.newest_comments_sigle_image.setErrorImageResId(R.drawable.bg_default_ad);
                holder.newest_comments_sigle_image.setBackgroundColor(context.getResources().getColor(R.color.gray2_common));
                // The image URL and click handler are set only for a non-empty first entry.
                if (!TextUtils.isEmpty(picsList[0])) {
                    holder.newest_comments_sigle_image.setImageUrl(picsList[0]);
                    // A final copy is needed so the anonymous click listener can capture it.
                    final String imageUrl = picsList[0];
                    holder.newest_comments_sigle_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> list = new ArrayList<>();
                            list.add(imageUrl);
                            // The album opens a one-item list at index 0.
                            seeFullPic(context, 0, list, true);
                        }
                    });
                }
            } else if (2 == picsList.length || 4 == picsList.length) { // 显示2张或4张图片的情况
                holder.newest_comment_two_or_four_gridview.setVisibility(View.VISIBLE);
                final List<String> list = new ArrayList<String>();
                // The array is copied into a list because both the grid adapter and seeFullPic
                // take a List.
                int listSize = picsList.length;
                for (int i = 0; i < listSize; i++) {
                    list.add(picsList[i]);
                }
                if (list != null) {
                    setGridAdapter(holder.newest_comment_two_or_four_gridview, list);

                    holder.newest_comment_two_or_four_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The tapped grid index i also indexes list, because the grid adapter
                            // was filled from this same list in the same order.
                            seeFullPic(context, i, list, true);
                        }
                    });
                }
            } else {// 显示其他数量图片的情况
                // Only the first six pictures are kept. Nine pictures become entries 0 to 5, and
                // the album opened from this grid also gets only those six.
                if (picsList.length > 6) { // 最多显示6张图片
                    String[] picsListTemp = new String[6];
                    System.arraycopy(picsList, 0, picsListTemp, 0, 6);
                    picsList = picsListTemp;
                }
                holder.newest_comment_normal_gridview.setVisibility(View.VISIBLE);
                final List<String> list = new ArrayList<String>();
                int listSize = picsList.length;
                for (int i = 0; i < listSize; i++) {
                    list.add(picsList[i]);
                }
                if (list != null) {
                    setGridAdapter(holder.newest_comment_normal_gridview, list);
                    holder.newest_comment_normal_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // As above, the grid position maps directly into the capped list.
                            seeFullPic(context, i, list, true);
                        }
                    });
                }
            }
        }
        // The property card appears only when the comment carries a property bean. Each text field
        // is set to "" when its value is empty, so a recycled row does not show old text.
        if (newestCommentListBean.getLoupan() != null) {
            // 拿到楼盘的内容
            final InteractiveLoupanBean loupanBean = newestCommentListBean.getLoupan();
            if (!TextUtils.isEmpty(loupanBean.getItemname())) {
                holder.h_name.setText(loupanBean.getItemname());
            } else {
                holder.h_name.setText("");
            }
            holder.has_data_layout_lin.setVisibility(View.VISIBLE);

            // The whole card opens the property detail screen, passing the property's list id and
            // channel.
            holder.has_data_layout_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewHouseDetailActivity.class);
                    intent.putExtra("h_id", loupanBean.getListid());
                    intent.putExtra("channel", loupanBean.getChannel());
                    context.startActivity(intent);
                }
            });
            // 楼盘的实物图片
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
            // 价格
            if (loupanBean.getPrice_show() != null && !TextUtils.isEmpty(loupanBean.getPrice_show()) && loupanBean.getPrice_show().indexOf(context.getResources().getString(R.string.text_pub_no_price)) == -1) {
                // "㎡" is replaced with "平". The bold part then runs from the start up to the first
                // "万", or to the first "元" if there is no "万". For example, "12000元/平" has "元" at
                // index 5, so "12000" is bold.
                String price = loupanBean.getPrice_show().replace("㎡", "平");
                int priceUnitindex = price.indexOf("万");
                if (priceUnitindex < 0) priceUnitindex = price.indexOf("元");
                SpannableString ss = new SpannableString(price);
                StyleSpan style = new StyleSpan(Typeface.BOLD);
                // When the unit is at index 0 or missing, nothing is bolded here.
                if (priceUnitindex > 0) {
                    ss.setSpan(style, 0, priceUnitindex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // A price made only of digits, such as "8000", is bolded in full.
                if (TextUtils.isDigitsOnly(ss)) {
                    ss.setSpan(style, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.h_price.setText(ss);
            } else {
                holder.h_price.setText(R.string.text_new_house_no_price);
            }

            if (!TextUtils.isEmpty(loupanBean.getYhxx())) {
                holder.h_discount_info.setVisibility(View.VISIBLE);
                holder.h_discount_info.setText(loupanBean.getYhxx());
            } else {
                holder.h_discount_info.setVisibility(View.GONE);
            }
            // The sale state text is matched against string resources, and each match gets its own
            // background. A value that matches none of them, or an empty value, hides the label.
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

        if (!TextUtils.isEmpty(newestCommentListBean.getAddtime())) {
            holder.newest_comments_time.setVisibility(View.VISIBLE);
            // Addtime must be numeric, or Long.valueOf throws. INVISIBLE in the other branch keeps
            // the space so the bottom row does not shift.
            holder.newest_comments_time.setText(Utils.buildNewsDateNewTwo(Long.valueOf(newestCommentListBean.getAddtime())));
        } else {
            holder.newest_comments_time.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(newestCommentListBean.getZannum())) {
            holder.newest_comments_support_count.setVisibility(View.VISIBLE);
            // The label string is joined directly with the raw count, with no separator.
            holder.newest_comments_support_count.setText(context.getResources().getString(R.string.zan) + newestCommentListBean.getZannum());
        } else {
            holder.newest_comments_support_count.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(newestCommentListBean.getFanduinum())) {
            holder.newest_comments_against_count.setVisibility(View.VISIBLE);
            holder.newest_comments_against_count.setText(context.getResources().getString(R.string.fandui) + newestCommentListBean.getFanduinum());
        } else {
            holder.newest_comments_against_count.setVisibility(View.INVISIBLE);
        }

        if (holder.newest_comments_time.getVisibility() == View.GONE && holder.newest_comments_support_count.getVisibility() == View.GONE && holder.newest_comments_against_count.getVisibility() == View.GONE) {
            holder.bottom_layout.setVisibility(View.GONE);
        }

        //被赞显示status
        if (!TextUtils.isEmpty(newestCommentListBean.getIssupport()) && "1".equals(newestCommentListBean.getIssupport())) {
            setCommentStatus(holder.newest_comments_support_count, R.drawable.shape_bg_red_corner_12, context.getResources().getColor(R.color.White), holder.newest_comments_against_count, R.drawable.shape_bg_white_line_gray_corner_12, context.getResources().getColor(R.color.color_949494));
            setClickable(holder.newest_comments_support_count, true, holder.newest_comments_against_count, false);
        } else if (!TextUtils.isEmpty(newestCommentListBean.getIssupport()) && "2".equals(newestCommentListBean.getIssupport())) {
            //被否显示status
            setCommentStatus(holder.newest_comments_support_count, R.drawable.shape_bg_white_line_gray_corner_12, context.getResources().getColor(R.color.color_949494), holder.newest_comments_against_count, R.drawable.shape_bg_blue_corner_12, context.getResources().getColor(R.color.White));
            setClickable(holder.newest_comments_support_count, false, holder.newest_comments_against_count, true);
        } else {
            //默认显示status
            setCommentStatus(holder.newest_comments_support_count, R.drawable.shape_bg_white_line_gray_corner_12, context.getResources().getColor(R.color.color_949494), holder.newest_comments_against_count, R.drawable.shape_bg_white_line_gray_corner_12, context.getResources().getColor(R.color.color_949494));
            setClickable(holder.newest_comments_support_count, true, holder.newest_comments_against_count, true);
        }
        // 赞
        holder.newest_comments_support_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap on an already liked comment sends support 0 as type 1, which
                // cancels the like. Otherwise the tap sends support 1 as type 2. An empty Zannum
                // counts as 0, and a non-numeric one throws in parseInt.
                if (!TextUtils.isEmpty(getItem(position).getIssupport()) && "1".equals(getItem(position).getIssupport())) {
                    new CommentPraiseTask(context, holder.newest_comments_support_count, holder.newest_comments_against_count, TextUtils.isEmpty(getItem(position).getZannum()) ? 0 : Integer.parseInt(getItem(position).getZannum()), 0, position, 1).execute();
                } else {
                    // The analytics event is sent only for a new like, not for a cancel.
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "news-huati-newest-zan", null);
                    new CommentPraiseTask(context, holder.newest_comments_support_count, holder.newest_comments_against_count, TextUtils.isEmpty(getItem(position).getZannum()) ? 0 : Integer.parseInt(getItem(position).getZannum()), 1, position, 2).execute();
                }

            }
        });
        // 否定
        holder.newest_comments_against_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for oppose: when already opposed, the tap sends support 0 as type 3
                // to cancel; otherwise it sends support 2 as type 4. The count comes from
                // Fanduinum.
                if (!TextUtils.isEmpty(getItem(position).getIssupport()) && "2".equals(getItem(position).getIssupport())) {
                    new CommentPraiseTask(context, holder.newest_comments_support_count, holder.newest_comments_against_count, TextUtils.isEmpty(getItem(position).getFanduinum()) ? 0 : Integer.parseInt(getItem(position).getFanduinum()), 0, position, 3).execute();
                } else {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "news-huati-newest-cancel", null);
                    new CommentPraiseTask(context, holder.newest_comments_support_count, holder.newest_comments_against_count, TextUtils.isEmpty(getItem(position).getFanduinum()) ? 0 : Integer.parseInt(getItem(position).getFanduinum()), 2, position, 4).execute();
                }
            }
        });


    }

    /**
     * The padding is applied after the background because setting a background resource can
     * replace the view's padding with the drawable's own padding. The padding is 3dp on the left
     * and right.
     */
    private void setSaleStatus(TextView tv, int bg, int text) {
        tv.setBackgroundResource(bg);
        tv.setText(text);
        tv.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);
    }

    /**
     * text1 and text2 are resolved colour ints, not resource ids.
     */
    private void setCommentStatus(TextView tv1, int bg1, int text1, TextView tv2, int bg2, int text2) {
        tv1.setBackgroundResource(bg1);
        tv1.setTextColor(text1);
        tv2.setBackgroundResource(bg2);
        tv2.setTextColor(text2);
    }

    /**
     * The cast to ArrayList holds for every call in this class, because each caller builds an
     * ArrayList. The album receives the start index under "pos" and the URLs under "piclist".
     */
    private void seeFullPic(Context context, int pos, List<String> list, boolean isFromWeb) {
        Intent intent = new Intent(context, AlbumFullScreenActivity.class);
        intent.putExtra("com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity.Intent_Extra_Webp", isFromWeb);
        intent.putExtra("pos", pos);
        intent.putStringArrayListExtra("piclist", (ArrayList<String>) list);
        context.startActivity(intent);
    }

    /**
     * Each button's clickable and enabled flags are set together, so a disabled button ignores
     * taps and can also be drawn disabled.
     */
    private void setClickable(TextView positiveview, boolean positive, TextView againstview, boolean against) {
        positiveview.setClickable(positive);
        positiveview.setEnabled(positive);
        againstview.setClickable(against);
        againstview.setEnabled(against);
    }

    /**
     * 显示Toast, 如果已经显示,取消后再显示
     */
    private void showToast(String text) {
        // Cancelling first keeps quick repeated taps from queueing several toasts.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * One task is created per tap. The constructor takes a snapshot of the ids and the current
     * count, the background step calls the comment API, and the result step updates the bean and
     * both buttons.
     */
    class CommentPraiseTask extends CommonAsyncTask<BaseRoot> {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
        private int type; // 1：取消点赞，2：点赞，3：取消踩，4：踩
        /**
         * This holds the count of whichever button was pressed: likes for types 1 and 2,
         * oppositions for types 3 and 4. It is changed by exactly one when the request succeeds.
         */
        private int currGoodNum;
        private String deviceid;
        /**
         * This is the value sent to the API: 0 cancels, 1 likes and 2 opposes, as chosen by the
         * click handlers.
         */
        private int support;
        private TextView supportView;
        private TextView againstView;
        private int uid;
        private int discussid;
        private int nocache;
        private int position;

        public CommentPraiseTask(Context context, TextView supportView, TextView againstView, int currGoodNum, int support, int position, int type) {
            super(context);
            this.type = type;
            this.supportView = supportView;
            this.againstView = againstView;
            this.deviceid = DeviceUUID.getDeviceId(mApplication.getApplicationContext());
            // An empty user id is sent as 0. A non-numeric id throws in parseInt.
            this.uid = TextUtils.isEmpty(mApplication.userProfile.getUserId()) ? 0 : Integer.parseInt(mApplication.userProfile.getUserId());
            // The comment id is read from the item at construction time. An empty id becomes 0.
            this.discussid = !TextUtils.isEmpty(getItem(position).getId()) ? Integer.parseInt(getItem(position).getId()) : 0;
            this.support = support;
            this.nocache = 1;
            this.currGoodNum = currGoodNum;
            this.position = position;
            // The loading message is picked by type, and it is stored in the base task's
            // loadingresid before the dialog is set up.
            if (type == 1) {
                this.loadingresid = R.string.msg_cancel_comment_Praise_loading;
            } else if (type == 2) {
                this.loadingresid = R.string.msg_comment_Praise_loading;
            } else if (type == 3) {
                this.loadingresid = R.string.msg_cancel_comment_against_loading;

            } else if (type == 4) {
                this.loadingresid = R.string.msg_comment_against_loading;
            }
            initLoadDialog(loadingresid);
        }

        private void initLoadDialog(int resId) {
            if (context instanceof Activity) {
                // When the host activity is already finishing, loadingresid is cleared.
                if (((Activity) context).isFinishing()) {
                    this.loadingresid = 0;
                }
            }
            // The progress dialog is installed with the message only when a non-zero message id
            // was passed.
            if (resId != 0) {
                dialog.setResId(resId);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot r) {
            if (r != null) {
                if (1 == r.getResult() && 1 == type) {
                    --currGoodNum;
                    supportView.setText(context.getResources().getString(R.string.zan) + currGoodNum);
                    getItem(position).setZannum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("0");
                    supportView.setTextColor(context.getResources().getColor(R.color.color_949494));
                    supportView.setBackgroundResource(R.drawable.shape_bg_white_line_gray_corner_12);
                    setClickable(supportView, true, againstView, true);
                } else if (1 == r.getResult() && 2 == type) {
                    ++currGoodNum;
                    supportView.setText(context.getResources().getString(R.string.zan) + currGoodNum);
                    getItem(position).setZannum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("1");
                    supportView.setTextColor(context.getResources().getColor(R.color.White));
                    supportView.setBackgroundResource(R.drawable.shape_bg_red_corner_12);
                    setClickable(supportView, true, againstView, false);
                } else if (1 == r.getResult() && 3 == type) {
                    --currGoodNum;
                    againstView.setText(context.getResources().getString(R.string.fandui) + currGoodNum);
                    getItem(position).setFanduinum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("0");
                    againstView.setTextColor(context.getResources().getColor(R.color.color_949494));
                    againstView.setBackgroundResource(R.drawable.shape_bg_white_line_gray_corner_12);
                    setClickable(supportView, true, againstView, true);
                } else if (1 == r.getResult() && 4 == type) {
                    ++currGoodNum;
                    againstView.setText(context.getResources().getString(R.string.fandui) + currGoodNum);
                    getItem(position).setFanduinum(String.valueOf(currGoodNum));
                    getItem(position).setIssupport("2");
                    againstView.setTextColor(context.getResources().getColor(R.color.White));
                    againstView.setBackgroundResource(R.drawable.shape_bg_blue_corner_12);
                    setClickable(supportView, false, againstView, true);
                } else {
                    getItem(position).setIssupport("0");
                    setClickable(supportView, true, againstView, true);
                }
                // The server's message is shown for every non-null response, whether or not it
                // succeeded.
                InteractiveTopicAdapter.this.showToast(r.getMsg());
            } else {
                // A null response, including one caused by a caught IOException, shows the generic
                // network error toast.
                ActivityUtil.showToast(context, R.string.text_http_request_error);
            }
        }

        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            BaseRoot root = null;
            try {
                // An IOException from the call is caught and logged here, so this method returns
                // null instead of throwing, and the result step then shows the error toast.
                root = mApplication.getOkHttpApi().listComment(deviceid, uid, discussid, support, nocache);
                if (root != null) {
                    return root;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 多张图片的时候
     */
    private void setGridAdapter(GridView gridview, final List<String> list) {
        // A new grid adapter is created on every bind, so a recycled grid never shows the previous
        // row's pictures.
        InteractiveTopicNewestGridAdapter adapter = new InteractiveTopicNewestGridAdapter(context);
        gridview.setAdapter(adapter);
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Every child view is looked up once, when a row is inflated, so binding does not repeat the
     * findViewById calls.
     */
    static class TopicViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        TextView newest_comment_title;
        TextView newest_comment_content;
        HouseDraweeView newest_comments_sigle_image;
        NoScrollGridView newest_comment_two_or_four_gridview;
        NoScrollGridView newest_comment_normal_gridview;

        HouseDraweeView h_pic;
        TextView h_name;
        TextView h_property_type;
        TextView h_dist; // 位置
        TextView h_sale_state;
        TextView h_price;
        TextView h_discount_info;
        TextView newest_comments_time;
        TextView newest_comments_support_count;
        TextView newest_comments_against_count;
        LinearLayout has_data_layout_lin;
        RelativeLayout bottom_layout;
        LinearLayout lin_365_user;
        NetworkRoundImageView img_365_user;
        TextView tv_365_user;
        LinearLayout lin_reply_body;
        Button btn_see_reply;
        TextView tv_reply_body;
        View divider;
        LinearLayout lin_divider;

        TopicViewHolder(View itemView) {
            super(itemView);
            newest_comment_title = (TextView) itemView.findViewById(R.id.newest_comment_title);
            newest_comment_content = (TextView) itemView.findViewById(R.id.newest_comment_content);
            newest_comments_sigle_image = (HouseDraweeView) itemView.findViewById(R.id.newest_comments_sigle_image);
            newest_comment_two_or_four_gridview = (NoScrollGridView) itemView.findViewById(R.id.newest_comment_two_or_four_gridview);
            newest_comment_normal_gridview = (NoScrollGridView) itemView.findViewById(R.id.newest_comment_normal_gridview);
            h_pic = (HouseDraweeView) itemView.findViewById(R.id.h_pic);
            h_name = (TextView) itemView.findViewById(R.id.h_name);
            h_property_type = (TextView) itemView.findViewById(R.id.h_property_type);
            h_dist = (TextView) itemView.findViewById(R.id.h_dist); // 位置
            h_sale_state = (TextView) itemView.findViewById(R.id.h_sale_state);
            h_price = (TextView) itemView.findViewById(R.id.h_price);
            h_discount_info = (TextView) itemView.findViewById(R.id.h_discount_info);
            newest_comments_time = (TextView) itemView.findViewById(R.id.newest_comments_time);
            newest_comments_support_count = (TextView) itemView.findViewById(R.id.newest_comments_support_count);
            newest_comments_against_count = (TextView) itemView.findViewById(R.id.newest_comments_against_count);
            has_data_layout_lin = (LinearLayout) itemView.findViewById(R.id.has_data_layout_lin);
            bottom_layout = (RelativeLayout) itemView.findViewById(R.id.bottom_layout);
            lin_365_user = (LinearLayout) itemView.findViewById(R.id.lin_365_user);
            img_365_user = (NetworkRoundImageView) itemView.findViewById(R.id.img_365_user);
            tv_365_user = (TextView) itemView.findViewById(R.id.tv_365_user);
            lin_reply_body = (LinearLayout) itemView.findViewById(R.id.lin_reply_body);
            btn_see_reply = (Button) itemView.findViewById(R.id.btn_see_reply);
            tv_reply_body = (TextView) itemView.findViewById(R.id.tv_reply_body);
            // No cast is needed, since only visibility is changed on this view.
            divider = itemView.findViewById(R.id.divider);
            lin_divider = (LinearLayout) itemView.findViewById(R.id.lin_divider);
        }
    }

}
