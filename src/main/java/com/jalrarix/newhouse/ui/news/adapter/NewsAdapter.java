/*
 * Binds News items to list rows in one of three layouts: a large picture, a strip of up to three
 * thumbnails, or a common row with an optional single picture. getItemViewType classifies each
 * item through getNewsType. getView then inflates or recycles the matching layout with its cached
 * ViewHolder and fills the title, date, comment icon, ad label, read-state style and pictures. The
 * static setTag and buildNewsDate take all their input as arguments, so they do not depend on
 * adapter state. The channel value is only stored and returned here.
 */
package com.jalrarix.newhouse.ui.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.profile.AppProfile;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsAdapter extends BaseListAdapter<News> {

    /**
     * View type ids must run from 0 to getViewTypeCount()-1 because ListView uses them as indexes
     * into its recycle pools. setTag also treats any value outside this range as unknown.
     */
    private static final int BIG_PIC_TYPE = 0;
    private static final int IMAGE_TYPE = 1;
    private static final int COMMON_TYPE = 2;
    private NewHouseApplication mApplication;
    private Context context;
    private LayoutInflater inflater;
    private int channel;

    public NewsAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        mApplication = (NewHouseApplication) context.getApplicationContext();
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getNewsType can return. ListView only hands
        // back a recycled convertView of the same type, which is what lets getView cast its tag to
        // a holder built for the right layout.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        News news = getItem(position);
        return getNewsType(news);
    }

    /**
     * Order matters: a non-empty bigimg wins over n_type, so an "image" item that also has bigimg
     * renders as BIG_PIC_TYPE. Everything else, including a null n_type, falls to COMMON_TYPE.
     */
    private static int getNewsType(News news) {

        if (!TextUtils.isEmpty(news.getBigimg())) {
            return BIG_PIC_TYPE;
        } else if ("image".equals(news.getN_type())) {
            return IMAGE_TYPE;
        } else {
            return COMMON_TYPE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        News news = getItem(position);
        int type = getItemViewType(position);
        // Views are looked up once per inflation and cached in the holder stored as the view's
        // tag. Recycled rows reuse that holder, so every field set below must be set on every
        // bind, or the row would show a previous item's state.
        if (convertView == null) {
            holder = new ViewHolder();
            if (type == BIG_PIC_TYPE) {
                convertView = inflater.inflate(R.layout.item_list_news_big_pic, parent, false);
                holder.n_pic = (HouseDraweeView) convertView.findViewById(R.id.n_pic);
            } else if (IMAGE_TYPE == type) {
                convertView = inflater.inflate(R.layout.item_list_news_pics, parent, false);
                holder.n_pics_one = (HouseDraweeView) convertView.findViewById(R.id.n_pics_one);
                holder.n_pics_two = (HouseDraweeView) convertView.findViewById(R.id.n_pics_two);
                holder.n_pics_three = (HouseDraweeView) convertView.findViewById(R.id.n_pics_three);
            } else {
                convertView = inflater.inflate(R.layout.item_list_news, parent, false);
                holder.n_pic = (HouseDraweeView) convertView.findViewById(R.id.n_pic);
            }
            // These ids are looked up in every layout, and findViewById returns null for an id the
            // inflated layout lacks. That is why ico_video_text is null-checked wherever it is
            // used.
            holder.news_title = (TextView) convertView.findViewById(R.id.news_title);
            holder.news_date = (TextView) convertView.findViewById(R.id.news_date);
            holder.news_ad = (TextView) convertView.findViewById(R.id.news_ad);
            holder.tag = (TextView) convertView.findViewById(R.id.tag);
            holder.ico_video_text = (ImageView) convertView.findViewById(R.id.ico_video_text);
            holder.news_count = (TextView) convertView.findViewById(R.id.news_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Prefers the main title and falls back to n_title when it is null or empty.
        if (!TextUtils.isEmpty(news.getN_main_title())) {
            holder.news_title.setText(news.getN_main_title());
        } else {
            holder.news_title.setText(news.getN_title());
        }

        // n_addtime is in seconds; buildNewsDate scales it to milliseconds.
        holder.news_date.setText(buildNewsDate(news.getN_addtime()));

        // Both branches attach the same icon with bounds taken from its minimum size, since
        // setCompoundDrawables needs explicit bounds. With no comments the text is empty and the
        // padding 0, so the icon stands alone; otherwise the raw count is shown 6 dip from the
        // icon.
        if (news.getComment_qty() <= 0) {
            holder.news_count.setText("");
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_tl);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.news_count.setCompoundDrawables(drawable, null, null, null);
            holder.news_count.setCompoundDrawablePadding(ScreenUtil.dip2px(context, 0));
        } else {
            holder.news_count.setText(String.valueOf(news.getComment_qty()));
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_tl);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.news_count.setCompoundDrawables(drawable, null, null, null);
            holder.news_count.setCompoundDrawablePadding(ScreenUtil.dip2px(context, 6));
        }

        // Ad rows show only the ad label, with date, tag, video icon and count hidden. Non-ad rows
        // re-show date and count explicitly because a recycled view may have been an ad row, and
        // setTag decides the tag and video icon.
        if (news.getIsad() == 1) {
            holder.news_ad.setVisibility(View.VISIBLE);
            holder.news_date.setVisibility(View.GONE);

            holder.tag.setVisibility(View.GONE);
            if (holder.ico_video_text != null) {
                holder.ico_video_text.setVisibility(View.GONE);
            }
            holder.news_count.setVisibility(View.GONE);
        } else {
            holder.news_ad.setVisibility(View.GONE);
            setTag(holder, news, type, true);

            holder.news_date.setVisibility(View.VISIBLE);
            holder.news_count.setVisibility(View.VISIBLE);
        }


        // Read state is looked up by n_id on every bind, and both styles are applied explicitly
        // because a recycled title keeps whatever appearance was last set.
        if (AppProfile.instance(context.getApplicationContext()).isNewsRead(news.getN_id())) {
            holder.news_title.setTextAppearance(context, R.style.item_news_readed);
        } else {
            holder.news_title.setTextAppearance(context, R.style.item_news_not_read);
        }


        if (type == BIG_PIC_TYPE) {
            String pic = news.getBigimg();
            holder.n_pic.setVisibility(View.VISIBLE);
            holder.n_pic.setImageUrl(pic);
        } else if (IMAGE_TYPE == type) {
            // All three thumbnails are cleared first so a recycled row keeps no URLs from its
            // previous item when the new list is shorter; with two URLs, for example, the third
            // stays empty.
            List<String> pics = news.getImgs_src();
            holder.n_pics_one.setImageUrl("");
            holder.n_pics_two.setImageUrl("");
            holder.n_pics_three.setImageUrl("");
            if (pics != null) {
                // Fill up to three thumbnails, falling through from the highest available index
                switch (pics.size()) {
                    // More than three URLs enter default, which falls into case 3, so only the
                    // first three are used; five URLs fill all three slots.
                    default:
                    case 3:
                        holder.n_pics_three.setImageUrl(pics.get(2));
                    case 2:
                        holder.n_pics_two.setImageUrl(pics.get(1));
                    case 1:
                        holder.n_pics_one.setImageUrl(pics.get(0));
                    case 0:
                        break;
                }
            }
        } else {
            // Common rows hide the picture view entirely when n_pic is null or empty, and re-show
            // it for items that have one.
            String pic = news.getN_pic();
            if (!TextUtils.isEmpty(pic)) {
                holder.n_pic.setVisibility(View.VISIBLE);
                holder.n_pic.setImageUrl(pic);
            } else {
                holder.n_pic.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Formats a count compactly: zero or negative gives "0", below 1000 the plain number, exact
     * thousands an integer with "k" (3000 gives "3k"). Other values go through "#.0", so 1500
     * gives "1.5k" and 12345 gives "12.3k". Here the value is at least 1.0, so the optional
     * integer digit is always present.
     */
    public void setCommentCount(TextView news_count, int comment_qty) {
        if (comment_qty <= 0) {
            news_count.setText("0");
            return;
        }
        if (comment_qty >= 1000) {
            if (comment_qty % 1000 == 0) {
                news_count.setText((comment_qty / 1000) + "k");
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("#.0");
                String text = decimalFormat.format((double) comment_qty / 1000);
                news_count.setText(text + "k");
            }
        } else {
            news_count.setText(String.valueOf(comment_qty));
        }
    }

    /**
     * Only the picture views of the inflated layout are filled: n_pic for big-picture and common
     * rows, the three n_pics_* for image rows. The others stay null.
     */
    public static class ViewHolder {
        private HouseDraweeView n_pic;
        private HouseDraweeView n_pics_one;
        private HouseDraweeView n_pics_two;
        private HouseDraweeView n_pics_three;
        private TextView news_title, news_date, news_ad, news_count;
        private ImageView ico_video_text;
        private TextView tag;

        /**
         * Replaces the TextView that the static setTag writes its label and color to.
         */
        public void setTag(TextView tag) {
            this.tag = tag;
        }
    }

    /**
     * Chooses the tag label, its color and the video icon for one item. isHomeNewsList selects the
     * detailed live labels that depend on zhibo_state, and getView always passes true. A type
     * outside 0..2 is recomputed from the item, so a caller without a view type can pass, for
     * example, -1.
     */
    public static void setTag(ViewHolder holder, News news, int type, boolean isHomeNewsList) {
        if (type < BIG_PIC_TYPE || type > COMMON_TYPE) {
            type = getNewsType(news);
        }
        // Reset to the default orange on every call: only some live cases change the color, and a
        // recycled TextView would otherwise keep it.
        holder.tag.setTextColor(0xFFFF7500);
        if ("live".equals(news.getN_type())) {
            holder.tag.setVisibility(View.VISIBLE);
            if (isHomeNewsList) {
                // zhibo_state 0, 1 and 2 each get their own label, color and icon image. For each
                // state, fbs_live == 1 picks the first of two wordings.
                if (news.getZhibo_state() == 0) {
                    if (news.getFbs_live() == 1) {
                        holder.tag.setText("直播预告");
                    } else {
                        holder.tag.setText("直击预告");
                    }
                    holder.tag.setTextColor(0xFF22ACDF);
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setImageResource(R.drawable.icon_zb_blue);
                    }
                } else if (1 == news.getZhibo_state()) {
                    if (news.getFbs_live() == 1) {
                        holder.tag.setText("正在直播");
                    } else {
                        holder.tag.setText("正在直击");
                    }
                    holder.tag.setTextColor(0xFFff5500);
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setImageResource(R.drawable.icon_zb_orange);
                    }
                } else if (2 == news.getZhibo_state()) {
                    if (news.getFbs_live() == 1) {
                        holder.tag.setText("直播回顾");
                    } else {
                        holder.tag.setText("直击回顾");
                    }
                    holder.tag.setTextColor(0xFF939393);
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setImageResource(R.drawable.icon_zb_grey);
                    }
                }
            } else {
                // Outside the home list, live items get a plain label chosen only by fbs_live, in
                // the default orange.
                if (news.getFbs_live() == 1) {
                    holder.tag.setText("直播");
                } else {
                    holder.tag.setText("直击");
                }
            }

            // For live items the video icon's visibility follows live_type alone, independent of
            // the state-based image chosen above.
            if (holder.ico_video_text != null) {
                if ("video".equals(news.getLive_type())) {
                    holder.ico_video_text.setVisibility(View.VISIBLE);
                } else {
                    holder.ico_video_text.setVisibility(View.GONE);
                }
            }
        } else {
            // In non-live big-picture rows a non-empty n_icon becomes the tag text, otherwise a
            // fixed default label is set. The video icon shows, in orange, only for n_type
            // "video_text".
            if (type == BIG_PIC_TYPE) {
                if (!TextUtils.isEmpty(news.getN_icon())) {
                    holder.tag.setVisibility(View.VISIBLE);
                    holder.tag.setText(news.getN_icon());
                } else {
                    holder.tag.setText("热点");
                }

                if (holder.ico_video_text != null) {
                    if ("video_text".equals(news.getN_type())) {
                        holder.ico_video_text.setVisibility(View.VISIBLE);
                        holder.ico_video_text.setImageResource(R.drawable.icon_zb_orange);
                    } else {
                        holder.ico_video_text.setVisibility(View.GONE);
                    }
                }
            } else {
                // In the other rows, video_text shows the orange icon and either uses n_icon as
                // the tag or hides it. topic, image and huati always show the tag, with n_icon or
                // a fixed default label per type. Any other type shows the tag only when n_icon is
                // present.
                if ("video_text".equals(news.getN_type())) {
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setVisibility(View.VISIBLE);
                        holder.ico_video_text.setImageResource(R.drawable.icon_zb_orange);
                    }
                    if (!TextUtils.isEmpty(news.getN_icon())) {
                        holder.tag.setVisibility(View.VISIBLE);
                        holder.tag.setText(news.getN_icon());
                    } else {
                        holder.tag.setVisibility(View.GONE);
                    }
                } else if ("topic".equals(news.getN_type())) {
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setVisibility(View.GONE);
                    }
                    holder.tag.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(news.getN_icon())) {
                        holder.tag.setText(news.getN_icon());
                    } else {
                        holder.tag.setText("专题");
                    }
                } else if ("image".equals(news.getN_type())) {
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setVisibility(View.GONE);
                    }
                    holder.tag.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(news.getN_icon())) {
                        holder.tag.setText(news.getN_icon());
                    } else {
                        holder.tag.setText("图集");
                    }
                } else if ("huati".equals(news.getN_type())) {
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setVisibility(View.GONE);
                    }
                    holder.tag.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(news.getN_icon())) {
                        holder.tag.setText(news.getN_icon());
                    } else {
                        holder.tag.setText("话题");
                    }
                } else {
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(news.getN_icon())) {
                        holder.tag.setVisibility(View.GONE);
                    } else {
                        holder.tag.setVisibility(View.VISIBLE);
                        holder.tag.setText(news.getN_icon());
                    }
                }
            }
        }
    }

    /**
     * Turns a time in seconds into a relative label; between is now minus that time in
     * milliseconds. Anything under a minute, including a future time whose between is negative,
     * gives a fixed one-minute label. Minutes and hours are truncated: 150,000 ms gives 2 minutes
     * and 5,400,000 ms gives 1 hour. Under a year it shows month and day, otherwise year, month
     * and day.
     */
    public static String buildNewsDate(long time) {
        long now = System.currentTimeMillis();
        long between = now - time * 1000;
        if (between < (60 * 1000)) {
            return "1分钟前";
        } else if (between < (60 * 60 * 1000)) {
            StringBuilder result = new StringBuilder();
            result.append(between / (60 * 1000));
            result.append("分钟前");
            return result.toString();
        } else if (between < (24 * 60 * 60 * 1000)) {
            StringBuilder result = new StringBuilder();
            result.append(between / (60 * 60 * 1000));
            result.append("小时前");
            return result.toString();
        } else if (between < (365 * 24 * 60 * 60 * 1000L)) {
            return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date(time * 1000));
        } else {
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(time * 1000));
        }
    }
}
