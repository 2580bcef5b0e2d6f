/*
 * Binds News items into RecyclerView rows that all come from one layout holding two alternative
 * bodies: a large live card and a standard news row with four picture variants. onBindData picks
 * the body and variant from tabName, label and the item's type fields. It hands the badge to the
 * static setTag, the live status chip to setNewLiveTag, the headline to setTitle and the relative
 * times to buildNewsDate. Holders are recycled, so each branch sets the visibility of every
 * competing view instead of relying on layout defaults. Read state comes from AppProfile and only
 * changes the title styling.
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

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.news.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 描述：新闻列表
 */
public class NewsRecyclerViewAdapter extends NormalRecyclerAdapter<News, NewsRecyclerViewAdapter.TopicViewHolder> {

    /**
     * Used for resource lookups and, through its application context, for the AppProfile
     * read-state check.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Only stored and returned by getChannel and setChannel; onBindData never reads it.
     */
    private int channel;
    /**
     * Compared in onBindData against a fixed path; a match, like a matching tabName, lets live
     * items use the large live card.
     */
    private String label;
    /**
     * Null when built with the one-argument constructor, so then only label can select the live
     * card.
     */
    private String tabName;


    public NewsRecyclerViewAdapter(Context context) {
        this(context, null);
    }

    public NewsRecyclerViewAdapter(Context context, String tabName) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tabName = tabName;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }


    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public void onBindData(TopicViewHolder holder, int position) {
        News news = getItem(position);
        // The large live card is used only when the tab name or label matches and n_type is live;
        // live items anywhere else fall through to the standard row and get their badge from
        // setTag.
        if (("直击".equals(tabName) ||
                "/xfzx/zhiji/".equals(label)) &&
                "live".equals(news.getN_type())) {
            // Hides the standard row and its divider, since the live card has no normal divider.
            holder.layout_item_news.setVisibility(View.GONE);
            holder.layout_hitting_live.setVisibility(View.VISIBLE);
            holder.divider_normal.setVisibility(View.GONE);
            // Placeholder and error image are the same drawable, chosen by the is_wh2018 flag, so
            // a failed load looks like an unloaded one.
            if (NewsUtils.isWh2018Boolean(news.getIs_wh2018())) {
                holder.img_hitting_live.setDefaultImageResId(R.drawable.news_list_live_wh_default);
                holder.img_hitting_live.setErrorImageResId(R.drawable.news_list_live_wh_default);
            } else {
                holder.img_hitting_live.setDefaultImageResId(R.drawable.news_list_live_default);
                holder.img_hitting_live.setErrorImageResId(R.drawable.news_list_live_default);
            }
            // The card image comes from zhiji_bigimg, not bigimg.
            holder.img_hitting_live.setImageUrl(news.getZhiji_bigimg());
            setTitle(holder.tv_title_hitting_live, news);
            holder.tv_data_hitting_live.setText(buildNewsDate(news.getN_addtime()));
            // The participant count is shown only when live_show_click is exactly 1, with negative
            // click counts shown as 0. Otherwise the text is cleared so a recycled holder keeps no
            // old count.
            if (1 == news.getLive_show_click()) {
                holder.tv_join_hitting_live.setVisibility(View.VISIBLE);
                holder.tv_join_hitting_live.setText(context.getResources().getString(R.string.news_join_count, (news.getClick_qty() < 0) ? 0 : news.getClick_qty()));
            } else {
                holder.tv_join_hitting_live.setVisibility(View.GONE);
                holder.tv_join_hitting_live.setText("");
            }
            setNewLiveTag(holder, news, context);
        } else {
            holder.layout_hitting_live.setVisibility(View.GONE);
            holder.layout_item_news.setVisibility(View.VISIBLE);
            holder.divider_normal.setVisibility(View.VISIBLE);
            // Ads hide date, badge, video icon and count. Non-ads get their badge from setTag with
            // isPre true and show the count only when it is positive.
            if (news.getIsad() == 1) {
                holder.news_ad.setVisibility(View.VISIBLE);
                holder.news_date.setVisibility(View.GONE);
                holder.tag.setVisibility(View.GONE);
                holder.ico_video_text.setVisibility(View.GONE);
                holder.news_count.setVisibility(View.GONE);
            } else {
                holder.news_ad.setVisibility(View.GONE);
                // Runs before the picture variants, so the pure-video branch below can still hide
                // the badge and icon set here.
                setTag(context, holder, news, true);
                holder.news_date.setVisibility(View.VISIBLE);
                holder.news_count.setVisibility(news.getClick_qty() <= 0 ? View.GONE : View.VISIBLE);
            }

            // Variant order: a non-empty bigimg wins over n_type. After that, video2019 gives pure
            // video, image gives a three-picture gallery, and anything else gets the
            // side-thumbnail row.
            if (!TextUtils.isEmpty(news.getBigimg())) {
                //大图
                holder.news_title.setVisibility(View.VISIBLE);
                // The big-image variant hides the gallery, pure-video, thumbnail and overlay views
                // and writes its headline into news_title.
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
            } else {
                if ("video2019".equals(news.getN_type())) {
                    //纯视频
                    holder.news_title.setVisibility(View.VISIBLE);
                    holder.layout_pure_video.setVisibility(View.VISIBLE);
                    holder.n_pic.setVisibility(View.GONE);
                    holder.news_content_layout.setVisibility(View.GONE);
                    holder.n_pic1.setVisibility(View.GONE);
                    holder.fram_pic.setVisibility(View.GONE);
                    holder.lin_video.setVisibility(View.GONE);
                    holder.news_title1.setVisibility(View.GONE);
                    setTitle(holder.news_title, news);
                    String picUrl = news.getN_pic2();
                    // Pure video uses n_pic2 as its cover, not bigimg or n_pic.
                    holder.n_pic_video.setImageUrl(picUrl);
                    holder.tv_pure_video_time.setText(news.getVideo_time());
                    // The duration label is hidden when video_time is empty or null.
                    holder.tv_pure_video_time.setVisibility(TextUtils.isEmpty(news.getVideo_time()) ? View.GONE : View.VISIBLE);
                    // Overrides what setTag set: this variant shows neither badge nor video icon.
                    holder.tag.setVisibility(View.GONE);
                    holder.ico_video_text.setVisibility(View.GONE);
                } else {
                    if ("image".equals(news.getN_type())) {
                        //图集
                        holder.news_title.setVisibility(View.VISIBLE);
                        holder.news_content_layout.setVisibility(View.VISIBLE);
                        holder.n_pic.setVisibility(View.GONE);
                        holder.layout_pure_video.setVisibility(View.GONE);
                        holder.n_pic1.setVisibility(View.GONE);
                        holder.fram_pic.setVisibility(View.GONE);
                        holder.lin_video.setVisibility(View.GONE);
                        holder.news_title1.setVisibility(View.GONE);
                        setTitle(holder.news_title, news);
                        List<String> imgsSrc = news.getImgs_src();
                        // All three slots are cleared first so a recycled holder does not show old
                        // pictures when this item has fewer than three. For example, a list of two
                        // leaves the third slot empty, and entries past the third are ignored; a
                        // null list leaves all three empty.
                        holder.n_pics_one.setImageUrl("");
                        holder.n_pics_two.setImageUrl("");
                        holder.n_pics_three.setImageUrl("");
                        if (imgsSrc != null) {
                            String imgStr = "";
                            if (imgsSrc.size() > 0) {
                                imgStr = imgsSrc.get(0);
                                holder.n_pics_one.setImageUrl(imgStr);
                            }
                            if (imgsSrc.size() > 1) {
                                imgStr = imgsSrc.get(1);
                                holder.n_pics_two.setImageUrl(imgStr);
                            }
                            if (imgsSrc.size() > 2) {
                                imgStr = imgsSrc.get(2);
                                holder.n_pics_three.setImageUrl(imgStr);
                            }
                        }
                    } else {
                        //无头图
                        holder.news_title1.setVisibility(View.VISIBLE);
                        // The thumbnail views are made visible here and hidden again below if
                        // n_pic is empty.
                        holder.n_pic1.setVisibility(View.VISIBLE);
                        holder.fram_pic.setVisibility(View.VISIBLE);
                        holder.news_title.setVisibility(View.GONE);
                        holder.n_pic.setVisibility(View.GONE);
                        holder.lin_video.setVisibility(View.GONE);
                        holder.news_content_layout.setVisibility(View.GONE);
                        holder.layout_pure_video.setVisibility(View.GONE);
                        setTitle(holder.news_title1, news);
                        String picUrl = news.getN_pic();
                        if (!TextUtils.isEmpty(picUrl)) {
                            holder.n_pic1.setVisibility(View.VISIBLE);
                            holder.fram_pic.setVisibility(View.VISIBLE);
                            holder.n_pic1.setImageUrl(picUrl);

                            // The video overlay is shown for live items whose live_type is video
                            // and for video_text items, and only when ico_video_text exists; the
                            // small icon is hidden in that case. Any other type keeps lin_video
                            // hidden from the line above.
                            if (holder.ico_video_text != null
                                    && ("live".equals(news.getN_type()) && "video".equals(news.getLive_type())
                                    || "video_text".equals(news.getN_type()))) {
                                holder.ico_video_text.setVisibility(View.GONE);
                                holder.lin_video.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // With no n_pic, both thumbnail views are hidden.
                            holder.fram_pic.setVisibility(View.GONE);
                            holder.n_pic1.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Runs for every standard-row variant, including ads, whose date view is already
            // hidden.
            holder.news_date.setText(buildNewsDate(news.getN_addtime()));


            // Negative counts display as 0; for non-ads the view is already hidden when the count
            // is 0 or less.
            holder.news_count.setText(String.valueOf(news.getClick_qty() > 0 ? news.getClick_qty() : 0));
            //改变阅读后的颜色
            if (AppProfile.instance(context.getApplicationContext()).isNewsRead(news.getN_id())) {
                holder.news_title.setTextAppearance(context, R.style.item_news_readed_new);
                holder.news_title1.setTextAppearance(context, R.style.item_news_readed_new);
            } else {
                holder.news_title.setTextAppearance(context, R.style.item_news_not_read_new);
                holder.news_title1.setTextAppearance(context, R.style.item_news_not_read_new);
            }
        }
    }

    /**
     * Formats a count compactly: 0 or less gives 0, below 1000 gives the plain number, and
     * anything else gives thousands with a k suffix.
     */
    public void setCommentCount(TextView countTv, int count) {
        if (count <= 0) {
            countTv.setText("0");
            return;
        }
        if (count >= 1000) {
            DecimalFormat format;
            // Exact thousands drop the decimal, so 2000 gives 2k. Otherwise one decimal is kept:
            // 1500 gives 1.5k and 12340 gives 12.3k.
            if (count % 1000 == 0) {
                format = new DecimalFormat("#");
            } else {
                format = new DecimalFormat("#.0");
            }
            // Dividing by a double keeps the fraction that integer division would drop.
            countTv.setText(format.format(count / 1000.00) + "k");
        } else {
            countTv.setText(String.valueOf(count));
        }
    }

    /**
     * Sets the badge text, colour and background, and the small video icon, from the item's type.
     * isPre true is the style onBindData uses. False switches to a rounded background with 2dp by
     * 1dp padding and, for live items, a fixed label instead of state text. Every use of
     * ico_video_text is null-checked.
     */
    public static void setTag(Context context, TopicViewHolder holder, News news, boolean isPre) {
        // Colour and background are reset first so a recycled holder starts from the default style
        // before a branch changes it.
        holder.tag.setTextColor(0xFFFF7300);
        holder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_news_bg_white_singleline_maincolor_corner_half));
        if ("live".equals(news.getN_type())) {
            holder.tag.setVisibility(View.VISIBLE);
            if (isPre) {
                // Live states 0, 1 and 2 each get text and an icon colour. When fbs_live is 1 the
                // text is a fixed string resource; otherwise NewsUtils builds it from the state
                // and is_wh2018. Other state values leave the text as it was.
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
                } else {
                    // 直播中
                    if (1 == news.getZhibo_state()) {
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
                }

            } else {
                // The non-isPre live style shows a fixed label on a rounded background with 2dp by
                // 1dp padding.
                holder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_org_roud_corner_bg));
                holder.tag.setPadding(ScreenUtil.dip2px(context, 2), ScreenUtil.dip2px(context, 1), ScreenUtil.dip2px(context, 2), ScreenUtil.dip2px(context, 1));
                if (news.getFbs_live() == 1) {
                    holder.tag.setText("直击");
                    holder.tag.setVisibility(View.VISIBLE);
                } else {
                    holder.tag.setText("直击");
                    // Without fbs_live, items flagged by is_wh2018 hide the label.
                    holder.tag.setVisibility(NewsUtils.isWh2018Boolean(news.getIs_wh2018()) ? View.GONE : View.VISIBLE);
                }
            }
            // For every live item the icon is visible only when live_type is video; the image
            // itself was chosen above on the isPre path.
            if (holder.ico_video_text != null) {
                if ("video".equals(news.getLive_type())) {
                    holder.ico_video_text.setVisibility(View.VISIBLE);
                } else {
                    holder.ico_video_text.setVisibility(View.GONE);
                }
            }
        } else {
            // The isPre path keeps the default background set at the top and leaves padding
            // untouched.
            if (!isPre) {
                holder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_org_roud_corner_bg));
                holder.tag.setPadding(ScreenUtil.dip2px(context, 2), ScreenUtil.dip2px(context, 1), ScreenUtil.dip2px(context, 2), ScreenUtil.dip2px(context, 1));
            }
            // Big-image items always show the badge, using n_icon when present and a fixed default
            // word otherwise. The icon appears only for video_text.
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
            } else {
                //视频图文
                if ("video_text".equals(news.getN_type())) {
                    // video_text items show the orange icon, and their badge appears only when
                    // n_icon is set.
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
                } else {
                    if ("topic".equals(news.getN_type())) {
                        // topic, image and huati items each hide the icon and show the badge with
                        // n_icon or a type-specific default word.
                        if (holder.ico_video_text != null) {
                            holder.ico_video_text.setVisibility(View.GONE);
                        }
                        holder.tag.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(news.getN_icon())) {
                            holder.tag.setText(news.getN_icon());
                        } else {
                            holder.tag.setText("专题");
                        }
                    } else {
                        if ("image".equals(news.getN_type())) {
                            if (holder.ico_video_text != null) {
                                holder.ico_video_text.setVisibility(View.GONE);
                            }
                            holder.tag.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(news.getN_icon())) {
                                holder.tag.setText(news.getN_icon());
                            } else {
                                holder.tag.setText("图集");
                            }
                        } else {
                            if ("huati".equals(news.getN_type())) {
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
                                // Any other type hides the icon and shows the badge only when
                                // n_icon is set.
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
            }
        }
    }

    /**
     * Turns an epoch time in seconds into a relative label measured against the device clock.
     */
    public static String buildNewsDate(long addTime) {
        long current = System.currentTimeMillis();
        // addTime is in seconds, hence the factor of 1000. Any time under a minute old, or in the
        // future, gets the one-minute label.
        long between = current - addTime * 1000;
        if (between < 1000 * 60) {
            return "1分钟前";
        }
        if (between < 1000 * 60 * 60) {
            // 1小时内，显示分钟
            int minute = (int) (between / (1000 * 60));
            return minute + "分钟前";
        }
        if (between < 1000 * 60 * 60 * 24) {
            // 24小时内，显示小时
            int hour = (int) (between / (1000 * 60 * 60));
            return hour + "小时前";
        }
        // The long literal is needed because 365 days is 31,536,000,000 ms, which overflows int;
        // the 24-hour bound of 86,400,000 still fits.
        if (between < 1000L * 60 * 60 * 24 * 365) {
            // 1年内：显示月份日期
            return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date(addTime * 1000));
        }
        // Times older than a year include the year.
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(addTime * 1000));
    }

    /**
     * Prefers the main title and falls back to n_title when the main title is empty or null.
     */
    private void setTitle(TextView textView, News news) {
        if (!TextUtils.isEmpty(news.getN_main_title())) {
            textView.setText(news.getN_main_title());
        } else {
            textView.setText(news.getN_title());
        }
    }

    /**
     * 设置直击新的状态文字
     *
     * @param holder ViewHolder
     * @param news   新闻
     * @param mC     上下文
     */
    private void setNewLiveTag(TopicViewHolder holder, News news, Context mC) {
        // States 0 and 1 show the same text whether or not fbs_live is 1; only state 2 uses
        // fbs_live to choose between a string resource and NewsUtils text. Each known state sets
        // white text, a leading icon and a background; any other value leaves the previous
        // styling.
        if (news.getZhibo_state() == 0) {
            if (news.getFbs_live() == 1) {
                holder.tv_state_hitting_live.setText("未开始");
            } else {
                holder.tv_state_hitting_live.setText("未开始");
            }
            holder.tv_state_hitting_live.setTextColor(0xffffffff);
            holder.tv_state_hitting_live.setCompoundDrawablesWithIntrinsicBounds(R.drawable.naozhjong, 0, 0, 0);
            holder.tv_state_hitting_live.setBackgroundDrawable(mC.getResources().getDrawable(R.drawable.shape_live_state_pre));
        } else {
            // 直播中
            if (1 == news.getZhibo_state()) {
                if (news.getFbs_live() == 1) {
                    holder.tv_state_hitting_live.setText("进行中");
                } else {
                    holder.tv_state_hitting_live.setText("进行中");
                }
                holder.tv_state_hitting_live.setTextColor(0xffffffff);
                holder.tv_state_hitting_live.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zhibo, 0, 0, 0);
                holder.tv_state_hitting_live.setBackgroundDrawable(mC.getResources().getDrawable(R.drawable.shape_live_zhiji_ing));
            } else if (2 == news.getZhibo_state()) {
                if (news.getFbs_live() == 1) {
                    holder.tv_state_hitting_live.setText(R.string.live_state_end_new);
                } else {
                    holder.tv_state_hitting_live.setText(NewsUtils.getNewsZhiboText(mC, news.getZhibo_state(), news.getIs_wh2018()));
                }
                holder.tv_state_hitting_live.setTextColor(0xffffffff);
                holder.tv_state_hitting_live.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zhibo_over, 0, 0, 0);
                holder.tv_state_hitting_live.setBackgroundDrawable(mC.getResources().getDrawable(R.drawable.shape_live_over));
            }
        }
        // The video marker follows live_type alone, independent of the state.
        if (holder.iv_video != null) {
            if ("video".equals(news.getLive_type())) {
                holder.iv_video.setVisibility(View.VISIBLE);
            } else {
                holder.iv_video.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every item uses this one layout and a single view type; onBindData switches between the
        // live card and the standard row through visibility.
        final View view = inflater.inflate(R.layout.layout_item_news, viewGroup, false);
        return new TopicViewHolder(view);
    }

    /**
     * Looks up each child view once per inflated row, so binding never searches the view tree
     * again.
     */
    static class TopicViewHolder extends RecyclerView.ViewHolder {

        private HouseDraweeView n_pic;
        private HouseDraweeView n_pic1;
        private LinearLayout lin_video;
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

        //直击,直播中新的列表样式
        private HouseDraweeView img_hitting_live;//图片
        private TextView tv_title_hitting_live;//标题
        private TextView tv_data_hitting_live;//时间
        private ImageView iv_video;//视频
        private TextView tv_state_hitting_live;//状态
        private TextView tv_join_hitting_live;//几人参加
        /**
         * Shown for standard rows and hidden for the live card.
         */
        private View divider_normal;
        private View divider_zhiji;

        //纯视频
        private FrameLayout layout_pure_video;
        private HouseDraweeView n_pic_video;
        private TextView tv_pure_video_time;

        /**
         * Replaces the badge view that setTag and onBindData write to.
         */
        public void setTag(TextView tag) {
            this.tag = tag;
        }

        /**
         * Every view is looked up by id in the shared item layout. ico_video_text and iv_video are
         * null-checked where they are used.
         */
        private TopicViewHolder(View view) {
            super(view);
            n_pic = (HouseDraweeView) view.findViewById(R.id.n_pic);
            n_pic1 = (HouseDraweeView) view.findViewById(R.id.n_pic1);
            lin_video = (LinearLayout) view.findViewById(R.id.lin_video);
            n_pics_one = (HouseDraweeView) view.findViewById(R.id.n_pics_one);
            n_pics_two = (HouseDraweeView) view.findViewById(R.id.n_pics_two);
            n_pics_three = (HouseDraweeView) view.findViewById(R.id.n_pics_three);
            news_title = (TextView) view.findViewById(R.id.news_title);
            news_title1 = (TextView) view.findViewById(R.id.news_title1);
            news_date = (TextView) view.findViewById(R.id.news_date);
            news_ad = (TextView) view.findViewById(R.id.news_ad);
            tag = (TextView) view.findViewById(R.id.tag);
            ico_video_text = (ImageView) view.findViewById(R.id.ico_video_text);
            news_count = (TextView) view.findViewById(R.id.news_count);
            news_content_layout = (LinearLayout) view.findViewById(R.id.news_content_layout);
            fram_pic = (FrameLayout) view.findViewById(R.id.fram_pic);
            layout_item_news = (LinearLayout) view.findViewById(R.id.layout_item_news);

            layout_hitting_live = (LinearLayout) view.findViewById(R.id.layout_hitting_live);
            img_hitting_live = (HouseDraweeView) view.findViewById(R.id.img_hitting_live);//图片
            tv_title_hitting_live = (TextView) view.findViewById(R.id.tv_title_hitting_live);//标题
            tv_data_hitting_live = (TextView) view.findViewById(R.id.tv_data_hitting_live);//时间
            iv_video = (ImageView) view.findViewById(R.id.iv_video);//视频
            tv_state_hitting_live = (TextView) view.findViewById(R.id.tv_state_hitting_live);//状态
            tv_join_hitting_live = (TextView) view.findViewById(R.id.tv_join_hitting_live);//几人参加

            divider_normal = view.findViewById(R.id.divider_normal);
            divider_zhiji = view.findViewById(R.id.divider_zhiji);

            layout_pure_video = (FrameLayout) view.findViewById(R.id.layout_pure_video);
            n_pic_video = (HouseDraweeView) view.findViewById(R.id.n_pic_video);
            tv_pure_video_time = (TextView) view.findViewById(R.id.tv_pure_video_time);
        }
    }
}
