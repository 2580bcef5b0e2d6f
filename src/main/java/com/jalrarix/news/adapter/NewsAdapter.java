/*
 * Fills a ListView of news items and picks one of four row layouts per item: a big picture when
 * bigimg is set, a three-picture grid for image items, a pure video layout for video2019 items,
 * and a standard row otherwise. getView inflates a layout only for a new view and caches its child
 * views in a ViewHolder. It then rebinds the title, relative date, click count, read styling, type
 * tag and pictures on every call. The static setTag and buildNewsDate hold the tag and date rules
 * and use no adapter state. setCommentCount turns a count into a short label.
 */
package com.jalrarix.news.adapter;

import android.app.Activity;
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
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.NewsDetailActivity;
import com.jalrarix.news.activity.NewsHomeNewActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewsAdapter extends BaseListAdapter<News> {
    private LayoutInflater inflater;

    private Context context;
    private int channel;
    /**
     * View type ids from getItemViewType; they must stay within 0 to getViewTypeCount()-1, and
     * setTag keeps a value from 0 to 2 as given but recomputes any other.
     */
    private static final int BIG_PIC_TYPE = 0;
    private static final int IMAGE_TYPE = 1;
    private static final int COMMON_TYPE = 2;
    private static final int PURE_VIDEO_TYPE = 3;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public NewsAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getNewsType can return, 0 to 3, because
        // ListView keeps a separate recycle pool for each type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        News newsInfo = getItem(position);
        return getNewsType(newsInfo);
    }

    /**
     * 根据news类型判断viewType
     *
     * @param newsInfo 资讯
     * @return 类型
     */
    private static int getNewsType(News newsInfo) {
        // The checks run in order, so a non-empty bigimg beats n_type; an image or video2019 item
        // with a big picture is shown as BIG_PIC_TYPE.
        if (!TextUtils.isEmpty(newsInfo.getBigimg())) {
            return BIG_PIC_TYPE;
        } else if ("image".equals(newsInfo.getN_type())) {
            return IMAGE_TYPE;
        } else if ("video2019".equals(newsInfo.getN_type())) {
            return PURE_VIDEO_TYPE;
        } else {
            return COMMON_TYPE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder viewHolder;
        News newsInfo = getItem(position);
        int viewType = getItemViewType(position);
        // A layout is inflated only when no recycled view is passed in; because view types are
        // reported, a recycled view has this row's layout and its cached holder fits. Fields for
        // views that layout lacks stay null, so later code touches lin_video and fram_pic only for
        // COMMON_TYPE and the three grid images only for IMAGE_TYPE.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (viewType == BIG_PIC_TYPE) {
                view = inflater.inflate(
                        R.layout.item_list_news_big_pic, parent, false);
                viewHolder.n_pic = (HouseDraweeView) view.findViewById(R.id.n_pic);
            } else if (PURE_VIDEO_TYPE == viewType) {
                view = inflater.inflate(
                        R.layout.item_list_news_pure_video, parent, false);
                viewHolder.n_pic = (HouseDraweeView) view.findViewById(R.id.n_pic);
                viewHolder.layout_pure_video = view.findViewById(R.id.layout_pure_video);
                viewHolder.tv_pure_video_time = view.findViewById(R.id.tv_pure_video_time);
            } else if (IMAGE_TYPE == viewType) {
                view = inflater.inflate(
                        R.layout.item_list_news_pics, parent, false);
                viewHolder.n_pics_one = (HouseDraweeView) view.findViewById(R.id.n_pics_one);
                viewHolder.n_pics_two = (HouseDraweeView) view.findViewById(R.id.n_pics_two);
                viewHolder.n_pics_three = (HouseDraweeView) view.findViewById(R.id.n_pics_three);
            } else {
                view = inflater.inflate(
                        R.layout.item_list_news, parent, false);
                viewHolder.n_pic = (HouseDraweeView) view.findViewById(R.id.n_pic);
                viewHolder.lin_video = (LinearLayout) view.findViewById(R.id.lin_video);
                viewHolder.fram_pic = (FrameLayout) view.findViewById(R.id.fram_pic);
            }
            // These views are looked up in every layout; findViewById returns null for any the
            // layout lacks, and setTag checks ico_video_text for null before using it.
            viewHolder.news_title = (TextView) view.findViewById(R.id.news_title);
            viewHolder.news_date = (TextView) view.findViewById(R.id.news_date);
            viewHolder.news_ad = (TextView) view.findViewById(R.id.news_ad);
            viewHolder.tag = (TextView) view.findViewById(R.id.tag);
            viewHolder.ico_video_text = (ImageView) view.findViewById(R.id.ico_video_text);
            viewHolder.news_count = (TextView) view.findViewById(R.id.news_count);
            viewHolder.divider = view.findViewById(R.id.divider);

            view.setTag(viewHolder);

        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        if (!TextUtils.isEmpty(newsInfo.getN_main_title())) {
            viewHolder.news_title.setText(newsInfo.getN_main_title());
        } else {
            viewHolder.news_title.setText(newsInfo.getN_title());
        }
        viewHolder.news_date.setText(buildNewsDate(newsInfo.getN_addtime()));
        // Counts of zero or less are shown as 0; for a non-ad row the count view is hidden in that
        // case anyway.
        viewHolder.news_count.setText(String.valueOf(newsInfo.getClick_qty() <= 0 ? 0 : newsInfo.getClick_qty()));

        // Ad rows show the ad label in place of the date, tag, video icon and count, and skip
        // setTag. Both branches set the visibility of the ad label, date and count, so a recycled
        // row doesn't keep another item's state.
        if (newsInfo.getIsad() == 1) {
            viewHolder.news_ad.setVisibility(View.VISIBLE);
            viewHolder.news_date.setVisibility(View.GONE);
            viewHolder.tag.setVisibility(View.GONE);
            viewHolder.ico_video_text.setVisibility(View.GONE);
            viewHolder.news_count.setVisibility(View.GONE);
        } else {
            viewHolder.news_ad.setVisibility(View.GONE);
            setTag(context, viewHolder, newsInfo, viewType, true);
            viewHolder.news_date.setVisibility(View.VISIBLE);
            // 点赞数为0时不展示
            viewHolder.news_count.setVisibility(newsInfo.getClick_qty() <= 0 ? View.GONE : View.VISIBLE);
        }

        // The title takes the read style when AppProfile reports the id as read or holds this news
        // item.
        if (AppProfile.instance(context.getApplicationContext()).isNewsRead(newsInfo.getN_id())
                || AppProfile.instance().hasNews(newsInfo)) {
            viewHolder.news_title.setTextAppearance(context, R.style.item_news_readed_new);
        } else {
            viewHolder.news_title.setTextAppearance(context, R.style.item_news_not_read_new);
        }
        // On every standard row lin_video is hidden first. It is shown again below only for a live
        // item whose live_type is video, or a video_text item, that has a picture, and then the
        // small icon setTag may have shown is hidden.
        if (COMMON_TYPE == viewType) {
            viewHolder.lin_video.setVisibility(View.GONE);
        }
        if (viewType == BIG_PIC_TYPE) {
            String bigPicUrl = newsInfo.getBigimg();
            viewHolder.n_pic.setVisibility(View.VISIBLE);
            viewHolder.n_pic.setImageUrl(bigPicUrl);
        } else if (viewType == PURE_VIDEO_TYPE) {
            String purePicUrl = newsInfo.getN_pic2();
            viewHolder.n_pic.setImageUrl(purePicUrl);
            viewHolder.n_pic.setVisibility(View.VISIBLE);
            viewHolder.tv_pure_video_time.setText(newsInfo.getVideo_time());
            viewHolder.tv_pure_video_time.setVisibility(TextUtils.isEmpty(newsInfo.getVideo_time()) ? View.GONE : View.VISIBLE);
            viewHolder.tag.setVisibility(View.GONE);
            viewHolder.ico_video_text.setVisibility(View.GONE);
        } else if (viewType == IMAGE_TYPE) {
            List<String> imgSrcList = newsInfo.getImgs_src();
            // All three slots first get an empty URL, then only slots that have a list entry get a
            // real one; with two URLs the third slot stays at the empty URL and does not keep a
            // recycled row's picture.
            viewHolder.n_pics_one.setImageUrl("");
            viewHolder.n_pics_two.setImageUrl("");
            viewHolder.n_pics_three.setImageUrl("");
            if (imgSrcList != null) {
                if (imgSrcList.size() > 0) {
                    viewHolder.n_pics_one.setImageUrl(imgSrcList.get(0));
                }
                if (imgSrcList.size() > 1) {
                    viewHolder.n_pics_two.setImageUrl(imgSrcList.get(1));
                }
                if (imgSrcList.size() > 2) {
                    viewHolder.n_pics_three.setImageUrl(imgSrcList.get(2));
                }
            }
        } else {
            String n_pic = newsInfo.getN_pic();
            if (!TextUtils.isEmpty(n_pic)) {
                viewHolder.fram_pic.setVisibility(View.VISIBLE);
                viewHolder.n_pic.setVisibility(View.VISIBLE);
                viewHolder.n_pic.setImageUrl(n_pic);
                if (viewHolder.ico_video_text != null) {
                    // && binds tighter than ||, so this matches a live item whose live_type is
                    // video, or any video_text item.
                    if ("live".equals(newsInfo.getN_type()) && "video".equals(newsInfo.getLive_type()) ||
                            "video_text".equals(newsInfo.getN_type())) {
                        viewHolder.ico_video_text.setVisibility(View.GONE);
                        viewHolder.lin_video.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                viewHolder.fram_pic.setVisibility(View.GONE);
                viewHolder.n_pic.setVisibility(View.GONE);
            }

        }
        // The last row's divider is hidden only when the list sits in a NewsHomeNewActivity or
        // NewsDetailActivity that isn't finishing. In any other context the divider keeps the
        // visibility that the layout or an earlier bind gave it.
        if (context instanceof Activity &&
                !((Activity) context).isFinishing() &&
                (context instanceof NewsHomeNewActivity || context instanceof NewsDetailActivity)) {
            if (position == getCount() - 1) {
                viewHolder.divider.setVisibility(View.GONE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }


    /**
     * Counts of 1000 and up are shown in thousands with a k suffix: 3000 gives 3k, while 1234
     * gives 1234/1000d = 1.234, which the #.0 pattern shows with one decimal as 1.2k. Zero and
     * negative counts show 0.
     */
    public void setCommentCount(TextView tv, int commentCount) {
        if (commentCount <= 0) {
            tv.setText("0");
        } else if (commentCount >= 1000) {
            if (commentCount % 1000 == 0) {
                tv.setText((commentCount / 1000) + "k");
            } else {
                DecimalFormat df = new DecimalFormat("#.0");
                tv.setText(df.format(commentCount / 1000d) + "k");
            }
        } else {
            tv.setText(String.valueOf(commentCount));
        }

    }

    /**
     * Sets the tag label and video icon of a non-ad row. newsHomeVersion picks the home styling,
     * with labels that follow the live state, over a compact rounded style with padding. Color and
     * background are reset first because the row may be recycled from an item that had other
     * styling.
     */
    public static void setTag(Context context, ViewHolder viewHolder, News newsInfo, int viewType, boolean newsHomeVersion) {
        // A viewType outside 0 to 2, such as PURE_VIDEO_TYPE, is recomputed from the item. A
        // video2019 item without bigimg gets PURE_VIDEO_TYPE again, and below only BIG_PIC_TYPE
        // changes the outcome.
        if (viewType < BIG_PIC_TYPE || viewType > COMMON_TYPE) {
            //不是规定的类型
            viewType = getNewsType(newsInfo);
        }
        viewHolder.tag.setTextColor(0xffff7300);
        viewHolder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_news_bg_white_singleline_maincolor_corner_half));
        // Live items always show the tag; its text comes from newsHomeVersion, zhibo_state and
        // fbs_live, and the video icon shows only when live_type is video.
        if ("live".equals(newsInfo.getN_type())) {
            viewHolder.tag.setVisibility(View.VISIBLE);
            if (newsHomeVersion) {
                // States 0, 1 and 2 each get a label: a fixed string when fbs_live is 1, otherwise
                // NewsUtils.getNewsZhiboText. Each also gets a blue, orange or grey icon; any
                // other state leaves the text and icon image unchanged.
                if (newsInfo.getZhibo_state() == 0) {
                    if (newsInfo.getFbs_live() == 1) {
                        viewHolder.tag.setText(R.string.live_state_not_start_new);
                    } else {
                        viewHolder.tag.setText(NewsUtils.getNewsZhiboText(context, newsInfo.getZhibo_state(), newsInfo.getIs_wh2018()));
                    }
                    viewHolder.tag.setTextColor(0xffff7300);
                    viewHolder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_news_bg_white_singleline_maincolor_corner_half));
                    if (viewHolder.ico_video_text != null) {
                        viewHolder.ico_video_text.setImageResource(R.drawable.icon_zb_blue);
                    }

                } else if (1 == newsInfo.getZhibo_state()) {

                    if (newsInfo.getFbs_live() == 1) {
                        viewHolder.tag.setText(R.string.live_state_ongoing_new);
                    } else {
                        viewHolder.tag.setText(NewsUtils.getNewsZhiboText(context, newsInfo.getZhibo_state(), newsInfo.getIs_wh2018()));
                    }
                    viewHolder.tag.setTextColor(0xffff7300);
                    viewHolder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_news_bg_white_singleline_maincolor_corner_half));
                    if (viewHolder.ico_video_text != null) {
                        viewHolder.ico_video_text.setImageResource(R.drawable.icon_zb_orange);
                    }
                } else if (2 == newsInfo.getZhibo_state()) {
                    if (newsInfo.getFbs_live() == 1) {
                        viewHolder.tag.setText(R.string.live_state_end_new);
                    } else {
                        viewHolder.tag.setText(NewsUtils.getNewsZhiboText(context, newsInfo.getZhibo_state(), newsInfo.getIs_wh2018()));
                    }
                    viewHolder.tag.setTextColor(0xffff7300);

                    viewHolder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_news_bg_white_singleline_maincolor_corner_half));
                    if (viewHolder.ico_video_text != null) {
                        viewHolder.ico_video_text.setImageResource(R.drawable.icon_zb_grey);
                    }
                }
            } else {
                // Outside the home version a live item always gets the same fixed label; when
                // fbs_live isn't 1 the label is hidden if NewsUtils.isWh2018Boolean holds for
                // is_wh2018.
                viewHolder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_org_roud_corner_bg));
                viewHolder.tag.setPadding(ScreenUtil.dip2px(context,2),ScreenUtil.dip2px(context,1),ScreenUtil.dip2px(context,2),ScreenUtil.dip2px(context,1));
                if (newsInfo.getFbs_live() == 1) {
                    viewHolder.tag.setText("直击");
                    viewHolder.tag.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tag.setText("直击");
                    viewHolder.tag.setVisibility(NewsUtils.isWh2018Boolean(newsInfo.getIs_wh2018()) ? View.GONE : View.VISIBLE);
                }
            }
            if (viewHolder.ico_video_text != null) {
                if ("video".equals(newsInfo.getLive_type())) {
                    viewHolder.ico_video_text.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ico_video_text.setVisibility(View.GONE);
                }
            }

        } else {
            if (!newsHomeVersion) {
                viewHolder.tag.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_org_roud_corner_bg));
                viewHolder.tag.setPadding(ScreenUtil.dip2px(context,2),ScreenUtil.dip2px(context,1),ScreenUtil.dip2px(context,2),ScreenUtil.dip2px(context,1));
            }

            // A big picture item always shows a tag, with a fixed default label when n_icon is
            // empty, and shows the orange video icon only for video_text.
            if (viewType == BIG_PIC_TYPE) {
                viewHolder.tag.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(newsInfo.getN_icon())) {
                    viewHolder.tag.setText(newsInfo.getN_icon());
                } else {
                    viewHolder.tag.setText("热点");
                }
                if (viewHolder.ico_video_text != null) {

                    if ("video_text".equals(newsInfo.getN_type())) {
                        viewHolder.ico_video_text.setVisibility(View.VISIBLE);
                        viewHolder.ico_video_text.setImageResource(R.drawable.icon_zb_orange);
                    } else {
                        viewHolder.ico_video_text.setVisibility(View.GONE);
                    }
                }
            } else if ("video_text".equals(newsInfo.getN_type())) {
                if (viewHolder.ico_video_text != null) {
                    viewHolder.ico_video_text.setVisibility(View.VISIBLE);
                    viewHolder.ico_video_text.setImageResource(R.drawable.icon_zb_orange);
                }
                if (!TextUtils.isEmpty(newsInfo.getN_icon())) {
                    viewHolder.tag.setVisibility(View.VISIBLE);
                    viewHolder.tag.setText(newsInfo.getN_icon());
                } else {
                    viewHolder.tag.setVisibility(View.GONE);
                }
            } else if ("topic".equals(newsInfo.getN_type())) {
                if (viewHolder.ico_video_text != null) {
                    viewHolder.ico_video_text.setVisibility(View.GONE);
                }
                viewHolder.tag.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(newsInfo.getN_icon())) {
                    viewHolder.tag.setText(newsInfo.getN_icon());
                } else {
                    viewHolder.tag.setText("专题");
                }
            } else if ("image".equals(newsInfo.getN_type())) {
                if (viewHolder.ico_video_text != null) {
                    viewHolder.ico_video_text.setVisibility(View.GONE);
                }
                viewHolder.tag.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(newsInfo.getN_icon())) {
                    viewHolder.tag.setText(newsInfo.getN_icon());
                } else {
                    viewHolder.tag.setText("图集");
                }
            } else if ("huati".equals(newsInfo.getN_type())) {
                if (viewHolder.ico_video_text != null) {
                    viewHolder.ico_video_text.setVisibility(View.GONE);
                }
                viewHolder.tag.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(newsInfo.getN_icon())) {
                    viewHolder.tag.setText(newsInfo.getN_icon());
                } else {
                    viewHolder.tag.setText("话题");
                }
            } else {
                if (viewHolder.ico_video_text != null) {
                    viewHolder.ico_video_text.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(newsInfo.getN_icon())) {
                    viewHolder.tag.setVisibility(View.GONE);
                } else {
                    viewHolder.tag.setVisibility(View.VISIBLE);
                    viewHolder.tag.setText(newsInfo.getN_icon());
                }
            }
        }
    }


    /**
     * newsTime is in seconds and is turned into milliseconds before it is compared with the clock.
     * Less than a minute old, including a time ahead of the clock, gives the one-minute label;
     * less than an hour gives whole minutes; less than a day gives whole hours, so 90 minutes old
     * gives 5,400,000 / 3,600,000 = 1 hour. Less than 365 days gives month and day, and older
     * items get the full date.
     */
    public static String buildNewsDate(long newsTime) {
        long currentTime = System.currentTimeMillis();
        newsTime *= 1000;
        if (currentTime - newsTime < 1000 * 60) {
            return "1分钟前";
        } else if (currentTime - newsTime < 1000 * 60 * 60) {
            return (currentTime - newsTime) / (1000 * 60) + "分钟前";
        } else if (currentTime - newsTime < 1000l * 60 * 60 * 24) {
            return (currentTime - newsTime) / (1000 * 60 * 60) + "小时前";
        } else if (currentTime - newsTime < 1000l * 60 * 60 * 24 * 365) {
            return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date(newsTime));
        } else {
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(newsTime));
        }
    }


    /**
     * Cached child views of one row; the adapter reads its private fields directly, and fields for
     * views the inflated layout lacks stay null.
     */
    public static class ViewHolder {
        private HouseDraweeView n_pic;
        private HouseDraweeView n_pics_one;
        private HouseDraweeView n_pics_two;
        private HouseDraweeView n_pics_three;
        private TextView news_date;
        private TextView news_title;
        private TextView news_ad;
        private TextView tag;
        private TextView news_count;
        private View divider;
        private ImageView ico_video_text;
        private LinearLayout lin_video;
        private FrameLayout fram_pic;
        private FrameLayout layout_pure_video;
        private TextView tv_pure_video_time;

        public void setTag(TextView tag) {
            this.tag = tag;
        }
    }


}
