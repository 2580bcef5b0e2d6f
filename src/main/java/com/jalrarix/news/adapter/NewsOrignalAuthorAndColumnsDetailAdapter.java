/*
 * Binds a paged list of news items into a RecyclerView for an author or column detail page, with
 * an optional header row built from author data. The constructor sets paging, setHeaderData stores
 * the header data and page type, and bindHeader hands both, plus the update count, to the header
 * holder while keeping a weak reference to it. bindItemData picks one layout variant per item
 * (live block, big image, pure video, gallery or thumbnail) inside a single inflated item layout,
 * then fills date, click count, the "last seen here" marker and read styling. The public methods
 * at the end reach the currently bound header through that weak reference.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsAuthorDetailBean;
import com.jalrarix.news.R;
import com.jalrarix.news.holder.NewsOrignalAuthorHeader;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 新闻原创作者页列表 数据适配类
 * 兼容新闻专栏
 */
public class NewsOrignalAuthorAndColumnsDetailAdapter extends CommonRecyclerAdapter<News, NewsOrignalAuthorAndColumnsDetailAdapter.TopicViewHolder> {

    /**
     * Created once in the constructor and reused for both header and item inflation.
     */
    private LayoutInflater inflater;
    private Context context;
    /**
     * Passed to every header holder created, so header clicks are routed to the same object.
     */
    private NewsOrignalAuthorHeader.OnColumnHeaderSubClickProxy processor;
    private NewsAuthorDetailBean.Author headerData;
    /**
     * Replaced on each bindHeader; the header accessors at the bottom do nothing or return null
     * until a header has been bound, or after it has been collected.
     */
    private WeakReference<NewsOrignalAuthorHeader> headerHolderRef;
    /**
     * tabName and label are only compared against fixed values in bindItemData to decide whether a
     * live item gets the live block.
     */
    private String tabName = "";
    private String label = "";
    /** 栏目页面的更新条数，用于显示“上次看到这里”样式Item的位置 */
    private int newsUpdateCount;
    /**
     * 页面类型，用于标识是新闻主页，还是栏目页的新闻流
     */
    private String type;

    /**
     * Only stores the value and triggers no redraw; it is read by bindHeader and by the marker
     * logic in bindItemData on their next bind.
     */
    public void setUpdateCount(int updateCount) {
        this.newsUpdateCount = updateCount;
    }

    /**
     * Sets the base adapter's page size to 20 and enables load-more; whether a header row exists
     * is fixed here by hasHeader.
     */
    public NewsOrignalAuthorAndColumnsDetailAdapter(Context context, boolean hasHeader, NewsOrignalAuthorHeader.OnColumnHeaderSubClickProxy processor) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.processor = processor;
        setPageSize(20);
        enableLoadMore(true);
        setHasHeaderView(hasHeader);
        setLoadOnEmpty(false);
    }

    /**
     * When getItemCount() is zero nothing is redrawn; the stored values are picked up by
     * bindHeader on the next bind.
     */
    public void setHeaderData(NewsAuthorDetailBean.Author data, String aType) {
        headerData = data;
        type = aType;
        if (getItemCount() != 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup parent) {
        return new NewsOrignalAuthorHeader(inflater.inflate(R.layout.news_orignal_author_detail_header, parent, false), processor);
    }

    /**
     * The weak reference is refreshed on every bind so later header updates reach the holder now
     * on screen.
     */
    @Override
    public void bindHeader(CommonViewHolder holder) {
        NewsOrignalAuthorHeader headerHolder = (NewsOrignalAuthorHeader) holder;
        headerHolderRef = new WeakReference<>(headerHolder);
        headerHolder.setData(headerData, type, newsUpdateCount);
    }

    @Override
    public void bindItemData(TopicViewHolder holder, int position) {

        // Every branch below sets the visibility of each view it shows or hides, because holders
        // are recycled and would otherwise keep the previous item's layout.
        News news_temp = getItem(position);
        // Only an item of type "live" on the 直击 tab or label gets the live block; the normal item
        // layout and its divider are hidden, and nothing else is filled.
        if (("直击".equals(tabName) || "/xfzx/zhiji/".equals(label)) && "live".equals(news_temp.getN_type())) {
            //直播特殊            直击 在后台对应的label=/xfzx/zhiji/
            holder.layout_hitting_live.setVisibility(View.VISIBLE);
            holder.layout_item_news.setVisibility(View.GONE);
            holder.divider_normal.setVisibility(View.GONE);
        } else {
            holder.layout_item_news.setVisibility(View.VISIBLE);
            holder.layout_hitting_live.setVisibility(View.GONE);
            holder.divider_normal.setVisibility(View.VISIBLE);

            // getIsad() equal to 1 marks an ad: date, tag, video icon and count are hidden; any
            // other value goes through setTag with its list-style branch.
            if (news_temp.getIsad() == 1) {
                holder.news_ad.setVisibility(View.VISIBLE);
                holder.news_date.setVisibility(View.GONE);
                holder.tag.setVisibility(View.GONE);
                holder.ico_video_text.setVisibility(View.GONE);
                holder.news_count.setVisibility(View.GONE);
            } else {
                holder.news_ad.setVisibility(View.GONE);
                setTag(context, holder, news_temp, true);
                holder.news_date.setVisibility(View.VISIBLE);
                // Items with zero or negative clicks, for example 0 or -1, show no count.
                int icon = news_temp.getClick_qty() <= 0 ? View.GONE :
                        View.VISIBLE;
                holder.news_count.setVisibility(icon);

            }


            // A non-empty big image wins over n_type, so a "video2019" or "image" item with bigimg
            // still gets the big-image layout.
            if (!TextUtils.isEmpty(news_temp.getBigimg())) {

                holder.news_title.setVisibility(View.VISIBLE);
                holder.n_pic.setVisibility(View.VISIBLE);
                holder.layout_pure_video.setVisibility(View.GONE);
                holder.news_content_layout.setVisibility(View.GONE);
                holder.n_pic1.setVisibility(View.GONE);
                holder.fram_pic.setVisibility(View.GONE);
                holder.lin_video.setVisibility(View.GONE);
                //隐藏第一个标题
                holder.news_title1.setVisibility(View.GONE);
                setTitle(holder.news_title, news_temp);

                String image = news_temp.getBigimg();
                holder.n_pic.setImageUrl(image);
            } else if ("video2019".equals(news_temp.getN_type())) {

                holder.news_title.setVisibility(View.VISIBLE);
                holder.layout_pure_video.setVisibility(View.VISIBLE);
                holder.n_pic.setVisibility(View.GONE);
                holder.news_content_layout.setVisibility(View.GONE);
                holder.n_pic1.setVisibility(View.GONE);
                holder.fram_pic.setVisibility(View.GONE);
                holder.lin_video.setVisibility(View.GONE);
                //隐藏第一个标题
                holder.news_title1.setVisibility(View.GONE);
                setTitle(holder.news_title, news_temp);

                // The video cover comes from n_pic2 rather than n_pic, and the duration label is
                // hidden when the time string is empty.
                String image = news_temp.getN_pic2();
                holder.n_pic_video.setImageUrl(image);
                holder.tv_pure_video_time.setText(news_temp.getVideo_time());
                if (TextUtils.isEmpty(news_temp.getVideo_time())) {
                    holder.tv_pure_video_time.setVisibility(View.GONE);
                } else {
                    holder.tv_pure_video_time.setVisibility(View.VISIBLE);
                }
                // Tag and video icon are hidden for this variant, overriding whatever setTag set
                // above.
                holder.tag.setVisibility(View.GONE);
                holder.ico_video_text.setVisibility(View.GONE);
            } else if ("image".equals(news_temp.getN_type())) {
                //图集新闻
                holder.news_title.setVisibility(View.VISIBLE);
                holder.news_content_layout.setVisibility(View.VISIBLE);
                holder.n_pic.setVisibility(View.GONE);
                holder.layout_pure_video.setVisibility(View.GONE);
                holder.n_pic1.setVisibility(View.GONE);
                holder.fram_pic.setVisibility(View.GONE);
                holder.lin_video.setVisibility(View.GONE);
                //隐藏第一个标题
                holder.news_title1.setVisibility(View.GONE);
                setTitle(holder.news_title, news_temp);
                List<String> imgsSrc = news_temp.getImgs_src();
                // All three images are cleared first so a recycled holder keeps no old pictures;
                // with two URLs, the third slot stays empty.
                holder.n_pics_one.setImageUrl("");
                holder.n_pics_two.setImageUrl("");
                holder.n_pics_three.setImageUrl("");
                if (null != imgsSrc) {
                    if (imgsSrc.size() > 0) {
                        holder.n_pics_one.setImageUrl(imgsSrc.get(0));
                    }
                    if (imgsSrc.size() > 1) {
                        holder.n_pics_two.setImageUrl(imgsSrc.get(1));
                    }
                    if (imgsSrc.size() > 2) {
                        holder.n_pics_three.setImageUrl(imgsSrc.get(2));
                    }

                }
            } else {
                // Default variant: small thumbnail beside the second title view; the first title
                // view is hidden.
                holder.news_title1.setVisibility(View.VISIBLE);
                holder.n_pic1.setVisibility(View.VISIBLE);
                holder.fram_pic.setVisibility(View.VISIBLE);
                holder.news_title.setVisibility(View.GONE);
                holder.n_pic.setVisibility(View.GONE);
                holder.lin_video.setVisibility(View.GONE);
                holder.news_content_layout.setVisibility(View.GONE);
                holder.layout_pure_video.setVisibility(View.GONE);
                setTitle(holder.news_title1, news_temp);

                String n_pic = news_temp.getN_pic();
                if (!TextUtils.isEmpty(n_pic)) {
                    holder.n_pic1.setVisibility(View.VISIBLE);
                    holder.fram_pic.setVisibility(View.VISIBLE);
                    holder.n_pic1.setImageUrl(n_pic);
                    // Since && binds tighter than ||, the video marker shows for a live item whose
                    // live_type is "video", or for any "video_text" item; otherwise lin_video
                    // stays hidden from the step above.
                    if (holder.ico_video_text != null && ("live".equals(news_temp.getN_type()) && "video".equals(news_temp.getLive_type()) || "video_text".equals(news_temp.getN_type()))) {
                        holder.ico_video_text.setVisibility(View.GONE);
                        //类型为直播，live_type为video,去除直播中标签，增加有视频icon标识
                        holder.lin_video.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without n_pic the thumbnail frame is hidden and only the title remains.
                    holder.fram_pic.setVisibility(View.GONE);
                    holder.n_pic1.setVisibility(View.GONE);
                }
            }

            // getN_addtime() is in seconds; buildNewsDate turns it into a relative or calendar
            // date.
            holder.news_date.setText(buildNewsDate(news_temp.getN_addtime()));
            // Negative click counts are shown as 0, matching the hiding rule above.
            holder.news_count.setText(String.valueOf(news_temp.getClick_qty() <= 0 ?
                    0 : news_temp.getClick_qty()));


            // Reset on every bind so a recycled holder does not carry the marker to another
            // position.
            holder.news_column_history_text.setVisibility(View.GONE);
            // Example with newsUpdateCount 5: position 5 shows the marker, and position 4 loses
            // its divider only when getAdapterItemCount() is above 5.
            if ("news_column".equals(type) && newsUpdateCount > 0) {
                if (position == newsUpdateCount) {
                    holder.news_column_history_text.setVisibility(View.VISIBLE);
                }
                if (position == (newsUpdateCount - 1) && newsUpdateCount < getAdapterItemCount()) {
                    holder.divider_normal.setVisibility(View.GONE);
                }
            }
            // Read state is looked up by n_id; both title views are styled because either one may
            // be the visible one.
            if (AppProfile.instance(context.getApplicationContext()).isNewsRead(news_temp.getN_id())) {
                holder.news_title.setTextAppearance(context, R.style.item_news_readed_new);
                holder.news_title1.setTextAppearance(context, R.style.item_news_readed_new);
            } else {
                holder.news_title.setTextAppearance(context, R.style.item_news_not_read_new);
                holder.news_title1.setTextAppearance(context, R.style.item_news_not_read_new);
            }
        }
    }


    /**
     * Starts by resetting the tag to orange text on the default rounded background, because
     * recycled holders may carry another style. With b true, live items get state-based text and
     * icon colours; with b false they get a compact background with 2dp/1dp padding and the fixed
     * text 直击. Non-live items get a label from n_icon or a default word that depends on n_type.
     * bindItemData calls this before choosing the layout variant, so some variants later override
     * the tag or icon.
     */
    public static void setTag(Context context, TopicViewHolder holder, News news_temp, boolean b) {
        holder.tag.setTextColor(0xFFFF7300);
        holder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_news_bg_white_singleline_maincolor_corner_half));
        if ("live".equals(news_temp.getN_type())) {
            //直播

            holder.tag.setVisibility(View.VISIBLE);
            if (b) {
                // zhibo_state 0, 1 and 2 pick blue, orange and grey icons; when fbs_live is 1 the
                // text comes from fixed string resources, otherwise from
                // NewsUtils.getNewsZhiboText.
                int zhibo_state = news_temp.getZhibo_state();
                if (zhibo_state == 0) {
                    //未开始
                    if (news_temp.getFbs_live() == 1) {
                        holder.tag.setText(R.string.live_state_not_start_new);
                    } else {
                        holder.tag.setText(NewsUtils.getNewsZhiboText(context, zhibo_state, news_temp.getIs_wh2018()));
                    }
                    holder.tag.setTextColor(0xFFFF7300);
                    holder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_news_bg_white_singleline_maincolor_corner_half));
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setImageResource(R.drawable.icon_zb_blue);
                    }
                } else if (1 == zhibo_state) {
                    // 进行中
                    if (news_temp.getFbs_live() == 1) {
                        holder.tag.setText(R.string.live_state_ongoing_new);
                    } else {
                        holder.tag.setText(NewsUtils.getNewsZhiboText(context, zhibo_state, news_temp.getIs_wh2018()));
                    }
                    holder.tag.setTextColor(0xFFFF7300);
                    holder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_news_bg_white_singleline_maincolor_corner_half));
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setImageResource(R.drawable.icon_zb_orange);
                    }
                } else if (2 == zhibo_state) {
                    //结束
                    if (news_temp.getFbs_live() == 1) {
                        holder.tag.setText(R.string.live_state_end_new);
                    } else {
                        holder.tag.setText(NewsUtils.getNewsZhiboText(context, zhibo_state, news_temp.getIs_wh2018()));
                    }
                    holder.tag.setTextColor(0xFFFF7300);
                    holder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_news_bg_white_singleline_maincolor_corner_half));
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setImageResource(R.drawable.icon_zb_grey);
                    }
                }
            } else {
                holder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_org_roud_corner_bg));
                holder.tag.setPadding(ScreenUtil.dip2px(context, 2.0F), ScreenUtil.dip2px(context, 1.0F), ScreenUtil.dip2px(context, 2.0F), ScreenUtil.dip2px(context, 1.0F));
                if (news_temp.getFbs_live() == 1) {
                    holder.tag.setText("直击");
                    holder.tag.setVisibility(View.VISIBLE);
                } else {
                    holder.tag.setText("直击");
                    // Without fbs_live the tag is hidden when NewsUtils.isWh2018Boolean reports
                    // true for is_wh2018.
                    holder.tag.setVisibility(NewsUtils.isWh2018Boolean(news_temp.getIs_wh2018()) ? View.GONE : View.VISIBLE);
                }
            }
            // Applied after the state branches, so for live items only live_type "video" decides
            // whether the icon is visible, whatever image was set above.
            if (holder.ico_video_text != null) {
                if ("video".equals(news_temp.getLive_type())) {
                    holder.ico_video_text.setVisibility(View.VISIBLE);
                } else {
                    holder.ico_video_text.setVisibility(View.GONE);
                }
            }
        } else {
            //非直播
            if (!b) {
                // Non-live items in the compact style get the same background and padding that
                // live items get when b is false.
                holder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_org_roud_corner_bg));
                holder.tag.setPadding(ScreenUtil.dip2px(context, 2.0F), ScreenUtil.dip2px(context, 1.0F), ScreenUtil.dip2px(context, 2.0F), ScreenUtil.dip2px(context, 1.0F));
            }

            // With a big image the tag is always shown, using n_icon or falling back to 热点, and
            // only "video_text" items also get the orange icon.
            if (!TextUtils.isEmpty(news_temp.getBigimg())) {
                //有大图，右下角为icon或热点
                holder.tag.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(news_temp.getN_icon())) {
                    holder.tag.setText(news_temp.getN_icon());
                } else {
                    holder.tag.setText("热点");
                }
                if (holder.ico_video_text != null) {
                    if ("video_text".equals(news_temp.getN_type())) {
                        holder.ico_video_text.setVisibility(View.VISIBLE);
                        holder.ico_video_text.setImageResource(R.drawable.icon_zb_orange);
                    } else {
                        holder.ico_video_text.setVisibility(View.GONE);
                    }
                }
            } else {
                //右下角为icon， 或者热点
                if ("video_text".equals(news_temp.getN_type())) {
                    //实况图文
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setVisibility(View.VISIBLE);
                        holder.ico_video_text.setImageResource(R.drawable.icon_zb_orange);
                    }


                    // For "video_text" items without a big image, the tag appears only when n_icon
                    // has text; there is no default word.
                    if (!TextUtils.isEmpty(news_temp.getN_icon())) {
                        holder.tag.setVisibility(View.VISIBLE);
                        holder.tag.setText(news_temp.getN_icon());
                    } else {
                        holder.tag.setVisibility(View.GONE);
                    }

                } else if ("topic".equals(news_temp.getN_type())) {
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setVisibility(View.GONE);
                    }
                    //专题
                    holder.tag.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(news_temp.getN_icon())) {
                        holder.tag.setText(news_temp.getN_icon());
                    } else {
                        holder.tag.setText("专题");
                    }
                } else if ("image".equals(news_temp.getN_type())) {
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setVisibility(View.GONE);
                    }
                    //图集
                    holder.tag.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(news_temp.getN_icon())) {
                        holder.tag.setText(news_temp.getN_icon());
                    } else {
                        holder.tag.setText("图集");
                    }
                } else if ("huati".equals(news_temp.getN_type())) {
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setVisibility(View.GONE);
                    }
                    //话题
                    holder.tag.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(news_temp.getN_icon())) {
                        holder.tag.setText(news_temp.getN_icon());
                    } else {
                        holder.tag.setText("话题");
                    }
                } else {
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setVisibility(View.GONE);
                    }
                    // Types not named above get a tag only when n_icon is non-empty.
                    if (TextUtils.isEmpty(news_temp.getN_icon())) {
                        holder.tag.setVisibility(View.GONE);
                    } else {
                        holder.tag.setVisibility(View.VISIBLE);
                        holder.tag.setText(news_temp.getN_icon());
                    }
                }
            }
        }
    }

    /**
     * Takes seconds since the epoch, converts to milliseconds and compares with the current time.
     * Under one minute, including future times whose interval is negative, it gives 1分钟前. Under an
     * hour it gives whole minutes, under a day whole hours by integer division; 90 minutes is
     * 5,400,000 ms and gives 1小时前. Under 365 days it formats month and day, otherwise year, month
     * and day in the default locale. The L suffix on the 365-day bound is needed because
     * 31,536,000,000 overflows int; the smaller bounds, up to 86,400,000, fit.
     */
    public static String buildNewsDate(long n_addtime) {

        String dateString;
        long currentTime = System.currentTimeMillis();
        n_addtime = n_addtime * 1000L;
        long intervalTime = currentTime - n_addtime;

        if (intervalTime < 60 * 1000) {
            //一分钟
            dateString = 1 + "分钟前";
        } else if (intervalTime < 60 * 60 * 1000) {
            //一小时
            dateString = (intervalTime / (60 * 1000)) + "分钟前";
        } else if (intervalTime < 24 * 60 * 60 * 1000) {
            //一天
            dateString = (intervalTime / (60 * 60 * 1000)) + "小时前";
        } else if (intervalTime < 365 * 24 * 60 * 60 * 1000L) {
            //一年
            dateString = new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date(n_addtime));
        } else {
            dateString = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(n_addtime));
        }

        return dateString;
    }

    /**
     * Prefers the main title and falls back to n_title when the main title is null or empty.
     */
    private void setTitle(TextView newsTitle, News news_temp) {
        if (!TextUtils.isEmpty(news_temp.getN_main_title())) {
            newsTitle.setText(news_temp.getN_main_title());
        } else {
            newsTitle.setText(news_temp.getN_title());
        }
    }

    /**
     * Every item uses one layout that holds all variants; bindItemData decides which parts are
     * visible.
     */
    @Override
    public CommonRecyclerAdapter.CommonViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.layout_item_news, parent, false);
        return new TopicViewHolder(view);
    }


    /**
     * Looks up each child view once so that binding does not call findViewById again; several
     * views, such as ico_video_text, are null-checked by setTag and bindItemData before use.
     */
    public static class TopicViewHolder extends CommonRecyclerAdapter.CommonViewHolder {


        private HouseDraweeView n_pic1;
        private TextView news_title, news_date;
        private TextView news_title1, news_ad;
        private TextView tag;
        private ImageView ico_video_text;
        private TextView news_count;
        private LinearLayout news_content_layout;
        private FrameLayout fram_pic;
        private LinearLayout layout_item_news;
        private LinearLayout layout_hitting_live;
        private View divider_normal, divider_zhiji;
        private HouseDraweeView n_pic, n_pics_one, n_pics_two, n_pics_three;
        private TextView news_column_history_text;
        private LinearLayout lin_video;
        private FrameLayout layout_pure_video;
        private HouseDraweeView n_pic_video;
        private TextView tv_pure_video_time;

        /**
         * Replaces the view that setTag and bindItemData write the tag text into.
         */
        public void setTag(TextView tag) {
            this.tag = tag;
        }


        public TopicViewHolder(View itemView) {
            super(itemView);
            // Big image used by the big-image variant.
            n_pic = (HouseDraweeView) itemView.findViewById(R.id.n_pic);
            //            example :|
            n_pic1 = (HouseDraweeView) itemView.findViewById(R.id.n_pic1);
            //           视频icon
            lin_video = (LinearLayout) itemView.findViewById(R.id.lin_video);
            //            example :|||
            n_pics_one = (HouseDraweeView) itemView.findViewById(R.id.n_pics_one);
            // Second and third gallery images; the gallery variant clears and fills all three in
            // order.
            n_pics_two = (HouseDraweeView) itemView.findViewById(R.id.n_pics_two);
            n_pics_three = (HouseDraweeView) itemView.findViewById(R.id.n_pics_three);

            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_title1 = (TextView) itemView.findViewById(R.id.news_title1);
            news_date = (TextView) itemView.findViewById(R.id.news_date);
            news_ad = (TextView) itemView.findViewById(R.id.news_ad);
            tag = (TextView) itemView.findViewById(R.id.tag);
            ico_video_text = (ImageView) itemView.findViewById(R.id.ico_video_text);
            news_count = (TextView) itemView.findViewById(R.id.news_count);

            // Containers switched by the layout variants: the gallery row, the thumbnail frame,
            // the normal item body and the live block.
            news_content_layout = (LinearLayout) itemView.findViewById(R.id.news_content_layout);
            fram_pic = (FrameLayout) itemView.findViewById(R.id.fram_pic);
            layout_item_news = (LinearLayout) itemView.findViewById(R.id.layout_item_news);
            layout_hitting_live = (LinearLayout) itemView.findViewById(R.id.layout_hitting_live);
            divider_normal = itemView.findViewById(R.id.divider_normal);
            divider_zhiji = itemView.findViewById(R.id.divider_zhiji);

            // Marker row shown only at the position equal to newsUpdateCount on column pages.
            news_column_history_text = (TextView) itemView.findViewById(R.id.news_column_history_text);

            // Pure-video container with its cover image and duration label, used only by the
            // "video2019" variant.
            layout_pure_video = (FrameLayout) itemView.findViewById(R.id.layout_pure_video);
            n_pic_video = (HouseDraweeView) itemView.findViewById(R.id.n_pic_video);
            tv_pure_video_time = (TextView) itemView.findViewById(R.id.tv_pure_video_time);
        }
    }

    /**
     * Returns null when no header has been bound yet or the holder has been collected, so callers
     * must handle null.
     */
    public LinearLayout getLinTopView() {

        LinearLayout view = null;
        if (headerHolderRef != null) {
            NewsOrignalAuthorHeader header = headerHolderRef.get();
            if (header != null) {
                view = header.getLin_top_view();
            }
        }

        return view;
    }

    /**
     * Forwards the subscription state to the bound header only; the adapter does not keep the
     * value, so a later bindHeader shows what headerData carries.
     */
    public void setTopColumnSubBtn(int subed) {

        if (headerHolderRef != null) {
            NewsOrignalAuthorHeader header = headerHolderRef.get();
            if (header != null) {
                header.setSubBtnStatus(subed);
            }
        }
    }

    /**
     * Same lookup as above; when no header is bound the new count is dropped, and the first
     * argument to showFansCount is always true here.
     */
    public void refreshFansCount(final int editSubCount) {
        if (headerHolderRef != null) {
            NewsOrignalAuthorHeader header = headerHolderRef.get();
            if (header != null) {
                header.showFansCount(true, editSubCount);
            }
        }
    }
}
