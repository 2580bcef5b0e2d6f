/*
 * Binds a list of `News` items into a RecyclerView, with an optional refresh header and optional
 * load-more paging. Each row uses one inflated layout that holds both a "live" card and a normal
 * news card, and `bindItemData` shows one and hides the other by toggling visibility. Inside the
 * normal card, the row's image fields, `n_type` and `pageId` pick one of four sub-layouts;
 * `setTag` fills the small type label. The header holder is created with the `channel`, `label`
 * and `tabName` values held at that moment and is tracked through a weak reference. The lifecycle
 * and visibility calls made on the adapter are forwarded to it only while it is still reachable.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.jalrarix.newhouse.model.NewNewsTabListBean;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.news.R;
import com.jalrarix.news.holder.NewsHeaderHolder;
import com.jalrarix.news.holder.NewsHeaderProxy;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsNewAdapter extends CommonRecyclerAdapter<News, NewsNewAdapter.TopicViewHolder> {
    /**
     * Value of `pageId` that makes `video2019` rows use the small-thumbnail layout and hides the
     * divider under the last data row.
     */
    public static final String NEWS_PURE_VIDEO_DETAIL_MORE_NEWS_VIDEOS = "news_pure_video_detail_more_news_videos";

    private Context context;
    private LayoutInflater inflater;
    /**
     * Passed unchanged to each `NewsHeaderHolder` created in `createHeaderHolder`.
     */
    private NewsHeaderProxy processor;
    /**
     * Read twice: when the header holder is created, and on every row bind, where a value of
     * "/xfzx/zhiji/" turns matching live items into the live card.
     */
    private String label;
    private String tabName;
    /**
     * Compared only against `NEWS_PURE_VIDEO_DETAIL_MORE_NEWS_VIDEOS`; any other value, including
     * null, gives the default video layout.
     */
    private String pageId;
    private int channel;

    /**
     * Copied into the header holder only when `createHeaderHolder` runs, so changing it afterwards
     * does not reach an existing header.
     */
    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Like `channel`, this must be set before the header holder is created to reach it; row
     * binding reads the current value every time.
     */
    public void setLabel(String label) {
        this.label = label;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Header payload kept by the adapter so that each `bindHeader` call, including rebinds after
     * recycling, can pass it to the header holder again.
     */
    private NewNewsTabListBean headerData;

    /**
     * Same as the five-argument constructor with a null `tabName`, so the "直击" tab-name check in
     * `bindItemData` never matches; only `label` can enable the live card.
     */
    public NewsNewAdapter(Context context, boolean enableHeaderView, boolean enableLoadMore, NewsHeaderProxy processor) {
        this(context, enableHeaderView, enableLoadMore, processor, null);
    }

    public NewsNewAdapter(Context context, boolean enableHeaderView, boolean enableLoadMore, NewsHeaderProxy processor, String tabName) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.processor = processor;
        this.tabName = tabName;
        setHasHeaderView(enableHeaderView);
        // With paging on, the base adapter is given a page size of 20 and load-on-empty is turned
        // off; with paging off, only load-more is disabled and the page size keeps the base
        // default.
        if (enableLoadMore) {
            setPageSize(20);
            enableLoadMore(true);
            setLoadOnEmpty(false);
        } else {
            enableLoadMore(false);
        }
    }

    /**
     * Stores the header payload and refreshes the whole list only when the adapter reports at
     * least one item. With zero items no refresh is issued, but the stored value is still used by
     * the next `bindHeader`.
     */
    public void setHeaderData(NewNewsTabListBean headerData) {
        this.headerData = headerData;
        if (getItemCount() != 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Called by the base adapter for the header slot. The holder captures `channel`, `label`,
     * `processor` and `tabName` as they are at this moment.
     */
    @Override
    public CommonViewHolder createHeaderHolder(ViewGroup parent) {
        View headerView = inflater.inflate(R.layout.news_refresh_header, parent, false);
        return new NewsHeaderHolder(headerView, channel, label, processor, tabName);
    }

    /**
     * Weak, so the adapter never keeps the header holder alive by itself. Every forwarding method
     * below first checks both the reference and its referent, and does nothing before the first
     * `bindHeader` or after the holder is collected.
     */
    private WeakReference<NewsHeaderHolder> headerHolderRef;

    /**
     * Each bind replaces the weak reference with the holder being bound now, so forwarded calls
     * always target the most recently bound header.
     */
    @Override
    public void bindHeader(CommonViewHolder commonViewHolder) {
        NewsHeaderHolder headerHolder = (NewsHeaderHolder) commonViewHolder;
        headerHolderRef = new WeakReference<>(headerHolder);
        headerHolder.setData(headerData);
    }

    /**
     * Because holders are recycled, every branch sets visibility on each sibling view it depends
     * on; otherwise a row would keep the layout of the item it showed before. The live card is
     * chosen first; the normal card then picks a sub-layout by priority: a non-empty `bigimg` wins
     * over any `n_type`, then `video2019`, then `image`, then all others.
     */
    @Override
    public void bindItemData(TopicViewHolder holder, int position) {
        News news = getItem(position);
        // The live card needs both conditions: the tab is "直击" or the label is "/xfzx/zhiji/", and
        // the item's `n_type` is "live". A live item in any other tab falls through to the normal
        // card.
        if (("直击".equals(tabName)
                || "/xfzx/zhiji/".equals(label))
                && "live".equals(news.getN_type())) {
            holder.layout_hitting_live.setVisibility(View.VISIBLE);
            holder.layout_item_news.setVisibility(View.GONE);
            holder.divider_normal.setVisibility(View.GONE);
            // The placeholder and error image are set before the URL so that a failed or empty URL
            // shows the drawable matching the item's flag.
            if (NewsUtils.isWh2018Boolean(news.getIs_wh2018())) {
                holder.img_hitting_live.setDefaultImageResId(R.drawable.news_list_live_wh_default);
                holder.img_hitting_live.setErrorImageResId(R.drawable.news_list_live_wh_default);
            } else {
                holder.img_hitting_live.setDefaultImageResId(R.drawable.news_list_live_default);
                holder.img_hitting_live.setErrorImageResId(R.drawable.news_list_live_default);
            }
            holder.img_hitting_live.setImageUrl(news.getZhiji_bigimg());
            setTitle(holder.tv_title_hitting_live, news);
            holder.tv_data_hitting_live.setText(buildNewsDate(news.getN_addtime()));
            // The join count is shown only when `live_show_click` is exactly 1; a negative
            // `click_qty` is shown as 0. For example, -3 is formatted as 0 into the
            // `news_join_count` string.
            if (1 == news.getLive_show_click()) {
                holder.tv_join_hitting_live.setVisibility(View.VISIBLE);
                // `getString` with an argument formats the count into the string resource's
                // placeholder.
                holder.tv_join_hitting_live.setText(context.getResources().getString(R.string.news_join_count, news.getClick_qty() < 0 ? 0 : news.getClick_qty()));
            } else {
                holder.tv_join_hitting_live.setVisibility(View.GONE);
                holder.tv_join_hitting_live.setText("");
            }
            setNewLiveTag(holder, news, context);
        } else {
            // Normal card. The divider is re-shown here because the live branch hides it on the
            // same recycled holder.
            holder.layout_item_news.setVisibility(View.VISIBLE);
            holder.layout_hitting_live.setVisibility(View.GONE);
            holder.divider_normal.setVisibility(View.VISIBLE);

            // Ads hide the date, tag, video icon and click count, and skip `setTag` entirely.
            // Non-ads call `setTag` before the sub-layout branches below, so those branches can
            // override the tag and icon visibility it sets.
            if (news.getIsad() == 1) {
                holder.news_ad.setVisibility(View.VISIBLE);
                holder.news_date.setVisibility(View.GONE);
                holder.tag.setVisibility(View.GONE);
                holder.ico_video_text.setVisibility(View.GONE);
                holder.news_count.setVisibility(View.GONE);
            } else {
                holder.news_ad.setVisibility(View.GONE);
                setTag(context, holder, news, true);
                holder.news_date.setVisibility(View.VISIBLE);
                // Hidden when `click_qty` is zero or negative; the text itself is set after the
                // branches.
                holder.news_count.setVisibility(news.getClick_qty() <= 0 ? View.GONE : View.VISIBLE);
            }


            // A non-empty `bigimg` takes priority over `n_type`. A `video2019` or `image` item
            // that has `bigimg` is still shown with the single large picture.
            if (!TextUtils.isEmpty(news.getBigimg())) {
                holder.news_title.setVisibility(View.VISIBLE);
                holder.n_pic.setVisibility(View.VISIBLE);
                holder.layout_pure_video.setVisibility(View.GONE);

                holder.news_content_layout.setVisibility(View.GONE);
                holder.n_pic1.setVisibility(View.GONE);
                holder.fram_pic.setVisibility(View.GONE);
                holder.lin_video.setVisibility(View.GONE);
                holder.news_title1.setVisibility(View.GONE);

                setTitle(holder.news_title, news);
                String bigimg = news.getBigimg();
                holder.n_pic.setImageUrl(bigimg);
            } else if ("video2019".equals(news.getN_type())) {
                // Both branches hide the tag and video-text icon that `setTag` may have shown
                // earlier in this bind.
                if (NEWS_PURE_VIDEO_DETAIL_MORE_NEWS_VIDEOS.equals(pageId)) { // 视频-列表
                    holder.news_title1.setVisibility(View.VISIBLE);
                    holder.n_pic1.setVisibility(View.VISIBLE);
                    holder.fram_pic.setVisibility(View.VISIBLE);

                    holder.news_title.setVisibility(View.GONE);
                    holder.n_pic.setVisibility(View.GONE);
                    holder.lin_video.setVisibility(View.GONE);
                    holder.news_content_layout.setVisibility(View.GONE);
                    holder.layout_pure_video.setVisibility(View.GONE);

                    setTitle(holder.news_title1, news);
                    holder.tag.setVisibility(View.GONE);
                    holder.ico_video_text.setVisibility(View.GONE);

                    // "n_pic": 视频封面,n_pic2：视频手机封面
                    String n_pic = news.getN_pic();
                    // With no cover URL the whole thumbnail frame is hidden, and the play overlay
                    // stays hidden from the lines above.
                    if (!TextUtils.isEmpty(n_pic)) {
                        holder.fram_pic.setVisibility(View.VISIBLE);
                        holder.n_pic1.setVisibility(View.VISIBLE);
                        holder.n_pic1.setImageUrl(n_pic);
                        holder.lin_video.setVisibility(View.VISIBLE);
                        holder.iv_icon_video.setVisibility(View.VISIBLE);
                        holder.iv_icon_video.setImageResource(R.drawable.icon_play_small);
                    } else {
                        holder.fram_pic.setVisibility(View.GONE);
                        holder.n_pic1.setVisibility(View.GONE);
                    }

                } else {
                    holder.news_title.setVisibility(View.VISIBLE);
                    holder.layout_pure_video.setVisibility(View.VISIBLE);
                    holder.n_pic.setVisibility(View.GONE);

                    holder.news_content_layout.setVisibility(View.GONE);
                    holder.n_pic1.setVisibility(View.GONE);
                    holder.fram_pic.setVisibility(View.GONE);
                    holder.lin_video.setVisibility(View.GONE);
                    holder.news_title1.setVisibility(View.GONE);

                    setTitle(holder.news_title, news);
                    String bigimg = news.getN_pic2();
                    holder.n_pic_video.setImageUrl(bigimg);

                    // The text is set even when empty, so a recycled holder never keeps the
                    // previous item's duration.
                    holder.tv_pure_video_time.setText(news.getVideo_time());
                    holder.tv_pure_video_time.setVisibility(TextUtils.isEmpty(news.getVideo_time()) ? View.GONE : View.VISIBLE);

                    holder.tag.setVisibility(View.GONE);
                    holder.ico_video_text.setVisibility(View.GONE);
                }
            } else if ("image".equals(news.getN_type())) {
                holder.news_title.setVisibility(View.VISIBLE);
                holder.news_content_layout.setVisibility(View.VISIBLE);
                holder.n_pic.setVisibility(View.GONE);
                holder.layout_pure_video.setVisibility(View.GONE);

                holder.n_pic1.setVisibility(View.GONE);
                holder.fram_pic.setVisibility(View.GONE);
                holder.lin_video.setVisibility(View.GONE);
                holder.news_title1.setVisibility(View.GONE);

                setTitle(holder.news_title, news);


                // All three slots are assigned before filling, so a list with fewer than three
                // entries still replaces each slot a recycled holder showed. Entries after the
                // third are ignored; a null list leaves only these initial assignments.
                List<String> pics = news.getImgs_src();
                holder.n_pics_one.setImageUrl("");
                holder.n_pics_two.setImageUrl("");
                holder.n_pics_three.setImageUrl("");
                if (pics != null) {
                    if (pics.size() > 0) {
                        holder.n_pics_one.setImageUrl(pics.get(0));
                    }
                    if (pics.size() > 1) {
                        holder.n_pics_two.setImageUrl(pics.get(1));
                    }
                    if (pics.size() > 2) {
                        holder.n_pics_three.setImageUrl(pics.get(2));
                    }
                }
            } else {
                holder.news_title1.setVisibility(View.VISIBLE);
                holder.n_pic1.setVisibility(View.VISIBLE);
                holder.fram_pic.setVisibility(View.VISIBLE);

                holder.news_title.setVisibility(View.GONE);
                holder.n_pic.setVisibility(View.GONE);
                holder.lin_video.setVisibility(View.GONE);
                holder.news_content_layout.setVisibility(View.GONE);
                holder.layout_pure_video.setVisibility(View.GONE);
                setTitle(holder.news_title1, news);

                // An empty `n_pic` hides the thumbnail frame, so only the title remains.
                String n_pic = news.getN_pic();
                if (!TextUtils.isEmpty(n_pic)) {
                    holder.n_pic1.setVisibility(View.VISIBLE);
                    holder.fram_pic.setVisibility(View.VISIBLE);
                    holder.n_pic1.setImageUrl(n_pic);

                    // `ico_video_text` is null if the inflated layout has no view with that id, so
                    // it is checked before use.
                    if (holder.ico_video_text != null) {
                        // The play overlay is shown for live items whose `live_type` is "video"
                        // and for "video_text" items; the small icon is then hidden so only one
                        // video marker appears. Other types keep the overlay hidden by the earlier
                        // line.
                        if (("live".equals(news.getN_type()) && "video".equals(news.getLive_type())) || "video_text".equals(news.getN_type())) {
                            holder.ico_video_text.setVisibility(View.GONE);
                            holder.lin_video.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    holder.fram_pic.setVisibility(View.GONE);
                    holder.n_pic1.setVisibility(View.GONE);
                }
            }
            // The date and count are written for every normal row, including ads where those views
            // are hidden, so the texts never carry over from a recycled item.
            holder.news_date.setText(buildNewsDate(news.getN_addtime()));
            holder.news_count.setText(String.valueOf(news.getClick_qty() <= 0 ? 0 : news.getClick_qty()));

            // The read or unread style is applied to both title views, because which one is
            // visible depends on the sub-layout chosen above.
            if (AppProfile.instance(context.getApplicationContext()).isNewsRead(news.getN_id())) {
                holder.news_title.setTextAppearance(context, R.style.item_news_readed_new);
                holder.news_title1.setTextAppearance(context, R.style.item_news_readed_new);
            } else {
                holder.news_title.setTextAppearance(context, R.style.item_news_not_read_new);
                holder.news_title1.setTextAppearance(context, R.style.item_news_not_read_new);
            }
            // On the pure-video page, the divider under the last data row is hidden.
            // `getAdapterItemCount() - 1` is compared with the data position; for example, with 5
            // items, position 4 hides it.
            if (NEWS_PURE_VIDEO_DETAIL_MORE_NEWS_VIDEOS.equals(pageId)) { // 视频-列表
                holder.divider_normal.setVisibility(position == getAdapterItemCount() - 1 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Sets the status badge of the live card from `zhibo_state`: 0, 1 and 2 each get their own
     * text, leading icon and background. Any other value leaves the badge as the previous bind
     * left it.
     */
    private void setNewLiveTag(TopicViewHolder holder, News news, Context context) {
        // For states 0 and 1 the text is the same whichever `fbs_live` branch runs. Only state 2
        // depends on `fbs_live`: a string resource, or `NewsUtils.getNewsZhiboText`.
        if (news.getZhibo_state() == 0) {// 未开始、、预告
            if (news.getFbs_live() == 1) {
                holder.tv_state_hitting_live.setText("未开始");
            } else {
                holder.tv_state_hitting_live.setText("未开始");
            }
            holder.tv_state_hitting_live.setTextColor(Color.WHITE);
            holder.tv_state_hitting_live.setCompoundDrawablesWithIntrinsicBounds(R.drawable.naozhjong, 0, 0, 0);
            holder.tv_state_hitting_live.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_live_state_pre));
        } else if (1 == news.getZhibo_state()) {// 正在进行
            if (news.getFbs_live() == 1) {
                holder.tv_state_hitting_live.setText("进行中");
            } else {
                holder.tv_state_hitting_live.setText("进行中");
            }
            holder.tv_state_hitting_live.setTextColor(Color.WHITE);
            holder.tv_state_hitting_live.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zhibo, 0, 0, 0);
            holder.tv_state_hitting_live.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_live_zhiji_ing));
        } else if (2 == news.getZhibo_state()) {// 已结束
            if (news.getFbs_live() == 1) {
                holder.tv_state_hitting_live.setText(R.string.live_state_end_new);
            } else {
                holder.tv_state_hitting_live.setText(NewsUtils.getNewsZhiboText(context, news.getZhibo_state(), news.getIs_wh2018()));
            }
            holder.tv_state_hitting_live.setTextColor(Color.WHITE);
            holder.tv_state_hitting_live.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zhibo_over, 0, 0, 0);
            holder.tv_state_hitting_live.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_live_over));
        }

        // The video marker depends only on `live_type` being "video". The null check covers
        // layouts that lack the view.
        if (holder.iv_video != null) {
            if ("video".equals(news.getLive_type())) {
                holder.iv_video.setVisibility(View.VISIBLE);
            } else {
                holder.iv_video.setVisibility(View.GONE);
            }
        }
    }


    //热议
    public void setCommentCount(TextView tv_news_recommend_comment, int commentCount) {
        // Formats a count compactly. Zero or negative gives "0", and values under 1000 are shown
        // as is. Exact thousands drop the decimal: 2000 gives "2k". Others keep one decimal
        // through "#.0": 1500 gives "1.5k".
        if (commentCount <= 0) {
            tv_news_recommend_comment.setText("0");
        } else if (commentCount >= 1000) {
            if (commentCount % 1000 == 0) {
                tv_news_recommend_comment.setText(commentCount / 1000 + "k");
            } else {
                // A new formatter is built on each call, because `DecimalFormat` instances are not
                // thread-safe.
                DecimalFormat format = new DecimalFormat("#.0");
                tv_news_recommend_comment.setText(format.format((double) commentCount / 1000) + "k");
            }
        } else {
            tv_news_recommend_comment.setText(String.valueOf(commentCount));
        }
    }

    /**
     * Static so other lists can reuse it with a `TopicViewHolder`. `isPage` chooses between the
     * full-list look (state text and colored live icon) and a compact look (rounded background,
     * small padding, fixed "直击" text for live items).
     */
    public static void setTag(Context context, TopicViewHolder holder, News news, boolean isPage) {
        // The color and background are reset first because holders are recycled; the compact
        // branches below then replace the background and padding.
        holder.tag.setTextColor(0xFFFF7300);
        holder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_news_bg_white_singleline_maincolor_corner_half));
        // Live items always show the tag here, except in compact mode when `fbs_live` is not 1 and
        // the wh2018 flag is set.
        if ("live".equals(news.getN_type())) {
            holder.tag.setVisibility(View.VISIBLE);
            // In full-list mode, `zhibo_state` picks the text (a fixed resource when `fbs_live` is
            // 1, otherwise `NewsUtils.getNewsZhiboText`) and the icon drawable. States other than
            // 0, 1 and 2 change neither.
            if (isPage) {
                if (news.getZhibo_state() == 0) {
                    if (news.getFbs_live() == 1) {
                        holder.tag.setText(R.string.live_state_not_start_new);
                    } else {
                        holder.tag.setText(NewsUtils.getNewsZhiboText(context, news.getZhibo_state(), news.getIs_wh2018()));
                    }
                    holder.tag.setTextColor(0xFFFF7300);
                    holder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_news_bg_white_singleline_maincolor_corner_half));
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setImageResource(R.drawable.icon_zb_blue);
                    }
                } else if (1 == news.getZhibo_state()) {
                    if (news.getFbs_live() == 1) {
                        holder.tag.setText(R.string.live_state_ongoing_new);
                    } else {
                        holder.tag.setText(NewsUtils.getNewsZhiboText(context, news.getZhibo_state(), news.getIs_wh2018()));
                    }
                    holder.tag.setTextColor(0xFFFF7300);
                    holder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_news_bg_white_singleline_maincolor_corner_half));
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setImageResource(R.drawable.icon_zb_orange);
                    }
                } else if (2 == news.getZhibo_state()) {
                    if (news.getFbs_live() == 1) {
                        holder.tag.setText(R.string.live_state_end_new);
                    } else {
                        holder.tag.setText(NewsUtils.getNewsZhiboText(context, news.getZhibo_state(), news.getIs_wh2018()));
                    }
                    holder.tag.setTextColor(0xFFFF7300);
                    holder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_news_bg_white_singleline_maincolor_corner_half));
                    if (holder.ico_video_text != null) {
                        holder.ico_video_text.setImageResource(R.drawable.icon_zb_grey);
                    }
                }
            } else {
                // Padding is converted from dp to pixels through `ScreenUtil.dip2px`, so it scales
                // with screen density.
                holder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_org_roud_corner_bg));
                holder.tag.setPadding(ScreenUtil.dip2px(context, 2.0f), ScreenUtil.dip2px(context, 1.0f), ScreenUtil.dip2px(context, 2.0f), ScreenUtil.dip2px(context, 1.0f));
                if (news.getFbs_live() == 1) {
                    holder.tag.setText("直击");
                    holder.tag.setVisibility(View.VISIBLE);
                } else {
                    holder.tag.setText("直击");
                    holder.tag.setVisibility(NewsUtils.isWh2018Boolean(news.getIs_wh2018()) ? View.GONE : View.VISIBLE);
                }
            }

            // For live items, the icon drawable chosen above is shown only when `live_type` is
            // "video".
            if (holder.ico_video_text != null) {
                if ("video".equals(news.getLive_type())) {
                    holder.ico_video_text.setVisibility(View.VISIBLE);
                } else {
                    holder.ico_video_text.setVisibility(View.GONE);
                }
            }
        } else {
            // In compact mode, non-live items get the rounded background and padding too; in
            // full-list mode the reset from the method's start stays.
            if (!isPage) {  //热门推荐
                holder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_org_roud_corner_bg));
                holder.tag.setPadding(ScreenUtil.dip2px(context, 2.0f), ScreenUtil.dip2px(context, 1.0f), ScreenUtil.dip2px(context, 2.0f), ScreenUtil.dip2px(context, 1.0f));
            }
            // Non-live priority: a non-empty `bigimg` first, then `n_type`. Each case shows
            // `n_icon` if present. Otherwise "热点", "专题", "图集" or "话题" is the fallback for
            // big-image, topic, image and huati items; "video_text" and all other types hide the
            // tag instead.
            if (!TextUtils.isEmpty(news.getBigimg())) {
                holder.tag.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(news.getN_icon())) {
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

            } else if ("video_text".equals(news.getN_type())) {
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


    /**
     * `time` is in seconds since the epoch and is multiplied by 1000 to compare with
     * `System.currentTimeMillis()`. The boundaries are checked in order, so each branch only sees
     * ages at or above the previous limit.
     */
    public static String buildNewsDate(long time) {
        StringBuilder newsDateBuilder = new StringBuilder();
        long currentTimeMillis = System.currentTimeMillis();
        long dateTime = time * 1000L;
        long beforeDateTime = currentTimeMillis - dateTime;
        // Any age under one minute, including a negative age from a future timestamp, gives
        // "1分钟前".
        if (beforeDateTime < 1000 * 60) {
            newsDateBuilder.append("1分钟前");
        } else if (beforeDateTime < 1000 * 60 * 60) {
            // Integer division truncates. For example, 119,999 ms gives 1 minute and 5,400,000 ms
            // (90 minutes) falls into the next branch as 1 hour.
            beforeDateTime = beforeDateTime / (60 * 1000);
            newsDateBuilder.append(beforeDateTime)
                    .append("分钟前");
        } else if (beforeDateTime < 1000L * 60 * 60 * 24) {
            beforeDateTime = beforeDateTime / (1000L * 60 * 60);
            newsDateBuilder.append(beforeDateTime)
                    .append("小时前");
        } else if (beforeDateTime < 1000L * 60 * 60 * 24 * 365) {
            // A new `SimpleDateFormat` is built on each call because the class is not thread-safe;
            // the default locale's time zone decides the shown day.
            newsDateBuilder.append(new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date(dateTime)));
        } else {
            newsDateBuilder.append(new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(dateTime)));
        }
        return newsDateBuilder.toString();
    }

    /**
     * `n_main_title` is preferred when non-empty; otherwise `n_title` is shown, whatever its
     * value.
     */
    private void setTitle(TextView title, News news) {
        if (!TextUtils.isEmpty(news.getN_main_title())) {
            title.setText(news.getN_main_title());
        } else {
            title.setText(news.getN_title());
        }
    }

    /**
     * Every data row uses the same layout, and the live and normal cards are switched by
     * visibility in `bindItemData`, not by separate view types.
     */
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View normalView = inflater.inflate(R.layout.layout_item_news, viewGroup, false);
        return new TopicViewHolder(normalView);
    }

    /**
     * Forwards the host's resume to the bound header, if any. The pause, visibility and no-data
     * methods below follow the same weak-reference check.
     */
    public void onResume() {
        if (headerHolderRef != null) {
            NewsHeaderHolder holder = headerHolderRef.get();
            if (holder != null) {
                holder.onResume();
            }
        }
    }

    public void onPause() {
        if (headerHolderRef != null) {
            NewsHeaderHolder holder = headerHolderRef.get();
            if (holder != null) {
                holder.onPause();
            }
        }
    }

    public void setHeaderViewGone() {
        if (headerHolderRef != null) {
            NewsHeaderHolder holder = headerHolderRef.get();
            if (holder != null) {
                holder.setHeaderViewGone();
            }
        }
    }

    public void setHeaderViewVisible() {
        if (headerHolderRef != null) {
            NewsHeaderHolder holder = headerHolderRef.get();
            if (holder != null) {
                holder.setHeaderViewVisible();
            }
        }
    }

    public void setNoDataViewVisible() {
        if (headerHolderRef != null) {
            NewsHeaderHolder holder = headerHolderRef.get();
            if (holder != null) {
                holder.setNoDataViewVisible();
            }
        }
    }

    public void setNoDataViewGone() {
        if (headerHolderRef != null) {
            NewsHeaderHolder holder = headerHolderRef.get();
            if (holder != null) {
                holder.setNoDataViewGone();
            }
        }
    }

    public void setNewestTvGone() {
        if (headerHolderRef != null) {
            NewsHeaderHolder holder = headerHolderRef.get();
            if (holder != null) {
                holder.setNewestTvGone();
            }
        }
    }

    /**
     * Looks up every child view once per inflated row so that binding avoids repeated
     * `findViewById` calls. Views missing from the layout stay null, which is why some uses are
     * null-checked.
     */
    public static class TopicViewHolder extends CommonViewHolder {
        private HouseDraweeView n_pic;
        private HouseDraweeView n_pic1;
        private LinearLayout lin_video;
        private ImageView iv_icon_video;
        private HouseDraweeView n_pics_one;
        private HouseDraweeView n_pics_two;
        private HouseDraweeView n_pics_three;
        private TextView news_title;
        private TextView news_title1;
        private TextView news_date;
        private TextView news_ad;
        private TextView tag;
        private ImageView ico_video_text;
        private TextView news_count;
        private LinearLayout news_content_layout;
        private FrameLayout fram_pic;
        private LinearLayout layout_item_news;
        private LinearLayout layout_hitting_live;
        private HouseDraweeView img_hitting_live;
        private TextView tv_title_hitting_live;
        private TextView tv_data_hitting_live;
        private ImageView iv_video;
        private TextView tv_state_hitting_live;
        private TextView tv_join_hitting_live;
        private View divider_normal;
        private View divider_zhiji;

        //纯视频
        private FrameLayout layout_pure_video;
        private HouseDraweeView n_pic_video;
        private TextView tv_pure_video_time;

        /**
         * Replaces the tag view used by `NewsNewAdapter.setTag`, for callers that bind a different
         * `TextView` as the tag.
         */
        public void setTag(TextView tag) {
            this.tag = tag;
        }

        public TopicViewHolder(View itemView) {
            super(itemView);
            n_pic = (HouseDraweeView) itemView.findViewById(R.id.n_pic);
            n_pic1 = (HouseDraweeView) itemView.findViewById(R.id.n_pic1);
            lin_video = (LinearLayout) itemView.findViewById(R.id.lin_video);
            iv_icon_video = (ImageView) itemView.findViewById(R.id.iv_icon_video);
            n_pics_one = (HouseDraweeView) itemView.findViewById(R.id.n_pics_one);
            n_pics_two = (HouseDraweeView) itemView.findViewById(R.id.n_pics_two);
            n_pics_three = (HouseDraweeView) itemView.findViewById(R.id.n_pics_three);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_title1 = (TextView) itemView.findViewById(R.id.news_title1);
            news_date = (TextView) itemView.findViewById(R.id.news_date);
            news_ad = (TextView) itemView.findViewById(R.id.news_ad);
            tag = (TextView) itemView.findViewById(R.id.tag);
            ico_video_text = (ImageView) itemView.findViewById(R.id.ico_video_text);
            news_count = (TextView) itemView.findViewById(R.id.news_count);
            news_content_layout = (LinearLayout) itemView.findViewById(R.id.news_content_layout);
            fram_pic = (FrameLayout) itemView.findViewById(R.id.fram_pic);
            layout_item_news = (LinearLayout) itemView.findViewById(R.id.layout_item_news);
            layout_hitting_live = (LinearLayout) itemView.findViewById(R.id.layout_hitting_live);
            img_hitting_live = (HouseDraweeView) itemView.findViewById(R.id.img_hitting_live);
            tv_title_hitting_live = (TextView) itemView.findViewById(R.id.tv_title_hitting_live);
            tv_data_hitting_live = (TextView) itemView.findViewById(R.id.tv_data_hitting_live);
            iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
            tv_state_hitting_live = (TextView) itemView.findViewById(R.id.tv_state_hitting_live);
            tv_join_hitting_live = (TextView) itemView.findViewById(R.id.tv_join_hitting_live);
            // The dividers are cast-free plain views, because only their visibility is changed.
            divider_normal = itemView.findViewById(R.id.divider_normal);
            divider_zhiji = itemView.findViewById(R.id.divider_zhiji);

            layout_pure_video = (FrameLayout) itemView.findViewById(R.id.layout_pure_video);
            n_pic_video = (HouseDraweeView) itemView.findViewById(R.id.n_pic_video);
            tv_pure_video_time = (TextView) itemView.findViewById(R.id.tv_pure_video_time);
        }
    }
}
