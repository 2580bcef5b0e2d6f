/*
 * Renders a live news feed in a sticky-header list, where each row is one NewsLiveContent entry
 * and each header is the date the entry carries. getView reuses a cached ViewHolder, hides every
 * optional block, and then shows only the blocks the entry's data calls for: rich text, a viewer
 * question, a pin marker, a house card or house summary, one image or an image grid, and a video.
 * The hosting Activity type, checked with instanceof on the stored context, decides which blocks
 * appear, which analytics event fires and where clicks forward. addAllList rebuilds two shared
 * arrays of date runs that back the header ids and the SectionIndexer methods. getView reads those
 * arrays through getSectionForPosition, and they are assigned only in clear and addAllList, so one
 * of these must run before any row is drawn.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseCacheListAdapter;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.view.NoScrollGridView;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.RichTextSpannableUtils;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.views.stickyheaderslistview.StickyListHeadersAdapter;
import com.jalrarix.library.ui.views.weixinphotoview.PhotoActivity;
import com.jalrarix.newhouse.model.ActionDetailList;
import com.jalrarix.newhouse.model.NewsLiveContent;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.LiveDoctorFangNewActivity;
import com.jalrarix.news.activity.NewsLiveDetailActivity;
import com.jalrarix.news.view.NewhouseCardView;
import com.jalrarix.taofang.net.model.InteractiveLoupanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the share and house-click callbacks. The base list, item access and count come
 * from BaseCacheListAdapter.
 */
public abstract class ImgTextLiveContentNewAdapter extends BaseCacheListAdapter<NewsLiveContent> implements StickyListHeadersAdapter, SectionIndexer {

    private LayoutInflater inflater;
    private Context context;
    private final static String TAG = ImgTextLiveContentNewAdapter.class.getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * Passed to RichTextSpannableUtils when building the displayed content, so that link spans in
     * the text can report taps through it. It may be null.
     */
    private RichTextSpannableUtils.onNewsLiveLinkClickListener listener;
    private int channel;
    /**
     * Receives the sign-up and subscribe callbacks forwarded from the house card. It is
     * null-checked on every forward because the shorter constructors pass null.
     */
    private NewhouseCardView.LoginOnListener loginOnListener;


    /**
     * Chains to the full constructor with null for both listeners.
     */
    public ImgTextLiveContentNewAdapter(Context context) {
        this(context, null);
    }

    public ImgTextLiveContentNewAdapter(Context context, RichTextSpannableUtils.onNewsLiveLinkClickListener listener) {
        this(context, listener, null);
    }

    /**
     * The context is kept for resource lookups, for launching activities, and for the instanceof
     * checks that switch row behaviour by host screen.
     */
    public ImgTextLiveContentNewAdapter(Context context, RichTextSpannableUtils.onNewsLiveLinkClickListener listener, NewhouseCardView.LoginOnListener loginOnListener) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.loginOnListener = loginOnListener;
    }

    public abstract void onShareButtonClick(View view, int position);

    public abstract void onLoupanButtonClick();

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Caches every child view of one row layout. It is stored as the row's tag, so findViewById
     * runs only when a row is first inflated.
     */
    class ViewHolder {
        FrameLayout layoutVideo;
        HouseDraweeView imgVideo;
        private TextView tv_content;
        LinearLayout has_data_layout_lin;
        private HouseDraweeView img_userIcon;
        private View img_zhi_ding;
        HouseDraweeView signleHorizontal;
        HouseDraweeView signleVertical;
        FrameLayout layoutLongImage;
        HouseDraweeView signleLong;
        private TextView tv_date;
        private TextView tv_user;
        HouseDraweeView h_pic;
        TextView h_name;
        TextView h_property_type;
        TextView h_dist;
        TextView h_sale_state;
        TextView h_price;
        TextView h_discount_info;
        private NewhouseCardView layout_newhouse_card;
        NoScrollGridView twoOrFourGridview;
        NoScrollGridView normalGridview;
        TextView tvRequest;
        private View line;
        TextView mDkName;
    }

    /**
     * Caches the single TextView of a date header row.
     */
    class HeaderViewHolder {
        TextView text;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled view always carries the ViewHolder set in the else branch, because the same
        // method created it.
        if (null != convertView) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            // The layout is inflated without a parent, so the list's layout params are not applied
            // at inflate time.
            convertView = inflater.inflate(R.layout.item_list_imgtextlive_new, null, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            // Without LinkMovementMethod, the clickable spans built into the content text would
            // not receive taps.
            viewHolder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.img_userIcon = (HouseDraweeView) convertView.findViewById(R.id.img_live_item_user);
            viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_live_item_date);
            viewHolder.tv_user = (TextView) convertView.findViewById(R.id.tv_live_item_user);
            viewHolder.img_zhi_ding = convertView.findViewById(R.id.img_zhi_ding);
            viewHolder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
            viewHolder.h_name = (TextView) convertView.findViewById(R.id.h_name);
            viewHolder.h_property_type = (TextView) convertView.findViewById(R.id.h_property_type);
            viewHolder.h_dist = (TextView) convertView.findViewById(R.id.h_dist);
            viewHolder.h_sale_state = (TextView) convertView.findViewById(R.id.h_sale_state);
            viewHolder.h_price = (TextView) convertView.findViewById(R.id.h_price);
            viewHolder.h_discount_info = (TextView) convertView.findViewById(R.id.h_discount_info);
            viewHolder.has_data_layout_lin = (LinearLayout) convertView.findViewById(R.id.has_data_layout_lin);
            viewHolder.layout_newhouse_card = (NewhouseCardView) convertView.findViewById(R.id.layout_newhouse_card);
            viewHolder.twoOrFourGridview = (NoScrollGridView) convertView.findViewById(R.id.newest_comment_two_or_four_gridview);
            viewHolder.normalGridview = (NoScrollGridView) convertView.findViewById(R.id.newest_comment_normal_gridview);
            viewHolder.layoutVideo = (FrameLayout) convertView.findViewById(R.id.layout_video);
            viewHolder.imgVideo = (HouseDraweeView) convertView.findViewById(R.id.img_video);
            viewHolder.signleHorizontal = (HouseDraweeView) convertView.findViewById(R.id.img_signle_horizontal);
            viewHolder.signleVertical = (HouseDraweeView) convertView.findViewById(R.id.img_signle_vertical);
            viewHolder.layoutLongImage = (FrameLayout) convertView.findViewById(R.id.layout_long_image);
            viewHolder.signleLong = (HouseDraweeView) convertView.findViewById(R.id.img_signle_long);
            viewHolder.tvRequest = (TextView) convertView.findViewById(R.id.tv_request);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.mDkName = (TextView) convertView.findViewById(R.id.m_dkname);
            convertView.setTag(viewHolder);
        }
        NewsLiveContent info = getItem(position);
        // Recycled rows keep the visibility left by the previous entry, so every optional block is
        // reset to GONE here. Each block below turns itself back on only when the current entry's
        // data calls for it.
        viewHolder.has_data_layout_lin.setVisibility(View.GONE);
        viewHolder.layout_newhouse_card.setVisibility(View.GONE);
        viewHolder.layoutVideo.setVisibility(View.GONE);
        viewHolder.signleHorizontal.setVisibility(View.GONE);
        viewHolder.signleVertical.setVisibility(View.GONE);
        viewHolder.layoutLongImage.setVisibility(View.GONE);
        viewHolder.twoOrFourGridview.setVisibility(View.GONE);
        viewHolder.normalGridview.setVisibility(View.GONE);
        viewHolder.img_zhi_ding.setVisibility(View.GONE);
        viewHolder.tvRequest.setVisibility(View.GONE);
        viewHolder.line.setVisibility(View.GONE);
        // A null entry leaves all optional blocks hidden and shows whatever date, user and content
        // text the recycled view already had.
        if (null != info) {
            viewHolder.tv_date.setText(info.getTime());
            viewHolder.tv_user.setText(info.getSayer());
            // The sayer is checked for null before trim(). Only one exact sayer
            // name, after trimming, gets the dedicated avatar placeholder. Both the default and
            // the error image are set, so a missing or failed head image shows the same icon.
            if (info.getSayer() != null && "365淘房".equals(info.getSayer().trim())) {
                viewHolder.img_userIcon.setDefaultImageResId(R.drawable.ic_live_365);
                viewHolder.img_userIcon.setErrorImageResId(R.drawable.ic_live_365);
            } else {
                viewHolder.img_userIcon.setDefaultImageResId(R.drawable.ic_live_user);
                viewHolder.img_userIcon.setErrorImageResId(R.drawable.ic_live_user);
            }
            // The avatar URL is applied after the placeholders, so the placeholders chosen above
            // cover a missing or failed load.
            viewHolder.img_userIcon.setImageUrl(info.getHeadimg());

            // This first build passes a null listener and is used only to test whether the content
            // is empty. The text actually shown is rebuilt just below with the real listener, so
            // the content is built twice for each non-empty row.
            SpannableStringBuilder spanStr = RichTextSpannableUtils.buildSpannableStringBuilder(context, info.getContent(), info.getLinks(), info.getNewslinks(), ";", null);
            if (TextUtils.isEmpty(spanStr)) {
                viewHolder.tv_content.setVisibility(View.GONE);
            } else {
                viewHolder.tv_content.setVisibility(View.VISIBLE);
                viewHolder.tv_content.setText(RichTextSpannableUtils.buildSpannableStringBuilder(context, info.getContent(), info.getLinks(), info.getNewslinks(), ";", listener));
            }
            // When dkname is empty the label is hidden, but its text is still set, which clears
            // any text left from a recycled row.
            viewHolder.mDkName.setVisibility(!TextUtils.isEmpty(info.dkname) ? View.VISIBLE : View.GONE);
            viewHolder.mDkName.setText(info.dkname);
            viewHolder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //屏蔽长按事件相关处理
                    return true;
                }
            });

            // The viewer question appears only on LiveDoctorFangNewActivity and only when the
            // question has a non-empty id. The instanceof test is already false for a null
            // context, so the extra null check changes nothing.
            if (context != null && context instanceof LiveDoctorFangNewActivity && info.getQuestion() != null && !TextUtils.isEmpty(info.getQuestion().getId())) {
                viewHolder.tvRequest.setVisibility(View.VISIBLE);
                String userName;
                if (!TextUtils.isEmpty(info.getQuestion().getName()))
                    userName = "[" + info.getQuestion().getName() + "]" + ":";
                else
                    userName = "[365网友]:";
                // The asker's name is wrapped in brackets with a colon and put before the
                // question, and a fixed label replaces an empty name. For a name "abc" the prefix
                // is "[abc]:", six characters long. The colour span covers indices 0 to 6 and
                // leaves the question in the default colour.
                SpannableString spanString = new SpannableString(userName + info.getQuestion().getQuestion());
                spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff4b73ab")), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvRequest.setText(spanString);
            }

            // Only an istop value of exactly 1 shows the pin marker. Any other value hides it,
            // repeating the reset above.
            if (1 == info.getIstop()) {
                viewHolder.img_zhi_ding.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_zhi_ding.setVisibility(View.GONE);
            }


            // On NewsLiveDetailActivity the card view receives newhouseinfo even when it is null.
            // This branch never sets the card's visibility, so whether the card becomes visible
            // after the reset is decided inside setData.
            if (context != null && context instanceof NewsLiveDetailActivity) {
                // The anonymous listener forwards both card callbacks to loginOnListener, and does
                // nothing when no listener was supplied.
                viewHolder.layout_newhouse_card.setData(info.getNewhouseinfo(), new NewhouseCardView.LoginOnListener() {
                    @Override
                    public void onClickZxyhSignUp(String phone, String source, ActionDetailList detailList) {
                        if (loginOnListener != null) {
                            loginOnListener.onClickZxyhSignUp(phone, source, detailList);
                        }
                    }

                    @Override
                    public void onClickSub(String phone, String source, String endTime) {
                        if (loginOnListener != null) {
                            loginOnListener.onClickSub(phone, source, endTime);
                        }
                    }
                });
            } else if (info.getNewhouseinfo() != null && !TextUtils.isEmpty(info.getNewhouseinfo().getListid())) {
                viewHolder.has_data_layout_lin.setVisibility(View.VISIBLE);
                final InteractiveLoupanBean loupanBean = info.getNewhouseinfo();
                if (!TextUtils.isEmpty(loupanBean.getItemname())) {
                    viewHolder.h_name.setText(loupanBean.getItemname());
                } else {
                    viewHolder.h_name.setText("");
                }
                // A click first calls the subclass hook and then opens the house detail screen.
                // The house id goes in the "h_id" extra and the house's own channel in the
                // "channel" extra.
                viewHolder.has_data_layout_lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onLoupanButtonClick();
                        Intent intent;
                        intent = NewHouseRefectorActivity.getActivityIntent(context, null);
                        intent.putExtra("h_id", loupanBean.getListid());
                        intent.putExtra("channel", loupanBean.getChannel());
                        context.startActivity(intent);
                    }
                });
                // The default and error images are the same drawable, so the summary never shows a
                // blank area for a missing or failed logo.
                viewHolder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
                viewHolder.h_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
                viewHolder.h_pic.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.h_pic.setImageUrl(loupanBean.getLogo(), false);

                // Empty strings are set explicitly, which clears text left from a recycled row.
                if (!TextUtils.isEmpty(loupanBean.getLoc())) {
                    viewHolder.h_dist.setText(loupanBean.getLoc());
                } else {
                    viewHolder.h_dist.setText("");
                }

                if (!TextUtils.isEmpty(loupanBean.getChannel_name())) {
                    viewHolder.h_property_type.setText(loupanBean.getChannel_name());
                } else {
                    viewHolder.h_property_type.setText("");
                }
                // A null or empty price shows the no-price text resource instead of a number.
                if ((loupanBean.getPrice_show() == null)
                        || TextUtils.isEmpty(loupanBean.getPrice_show())
                        || loupanBean.getPrice_show().indexOf(com.jalrarix.library.R.string.text_pub_no_price) != -1) {
                    // 价格未公布
                    viewHolder.h_price.setText(R.string.text_new_house_no_price);
                } else {
                    // The square-metre sign becomes 平, and the bold prefix ends at the first 万, or
                    // at the first 元 if there is no 万. For "12000元/㎡" the result is "12000元/平",
                    // yun is 5 and "12000" is bolded. For "300万/套" yun is 3. If neither character
                    // is found, yun is -1 and the first span is skipped. A value of 0 also skips
                    // it.
                    String price = loupanBean.getPrice_show().replace("㎡", "平");
                    int yun = price.indexOf("万");
                    if (yun < 0) {
                        yun = price.indexOf("元");
                    }
                    SpannableString spannableString = new SpannableString(price);
                    StyleSpan style = new StyleSpan(Typeface.BOLD);
                    // 加粗价格
                    if (yun > 0)
                        spannableString.setSpan(style, 0, yun, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // A price made only of digits has neither unit, so yun is negative and this is
                    // the only bolding. The two branches never both apply the shared StyleSpan.
                    if (TextUtils.isDigitsOnly(spannableString)) {
                        spannableString.setSpan(style, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    viewHolder.h_price.setText(spannableString);
                }
                // The discount line is shown only when the discount text is non-empty.
                if (!TextUtils.isEmpty(loupanBean.getYhxx())) {
                    viewHolder.h_discount_info.setVisibility(View.VISIBLE);
                    viewHolder.h_discount_info.setText(loupanBean.getYhxx());
                } else {
                    viewHolder.h_discount_info.setVisibility(View.GONE);
                }

                // The sale status is matched against localized string resources, and each known
                // status sets its own background drawable and the same string. Two statuses share
                // item_land and two share item_newhouse. A status outside the list hides the
                // label.
                if (!TextUtils.isEmpty(loupanBean.getSalestat_name())) {
                    String saleStat = loupanBean.getSalestat_name();
                    viewHolder.h_sale_state.setVisibility(View.VISIBLE);
                    if (saleStat.equals(context.getResources().getString(R.string.text_newhouse_determined))) {
                        setSaleStatus(viewHolder.h_sale_state, R.drawable.item_land, R.string.text_newhouse_determined);
                    } else if (saleStat.equals(context.getResources().getString(R.string.text_newhouse_sall_out))) {
                        setSaleStatus(viewHolder.h_sale_state, R.drawable.item_selledout, R.string.text_newhouse_sall_out);
                    } else if (saleStat.equals(context.getResources().getString(R.string.text_newhouse_new))) {
                        setSaleStatus(viewHolder.h_sale_state, R.drawable.item_newhouse, R.string.text_newhouse_new);
                    } else if (saleStat.equals(context.getResources().getString(R.string.text_newhouse_new_directly))) {
                        setSaleStatus(viewHolder.h_sale_state, R.drawable.item_newhouse, R.string.text_newhouse_new_directly);
                    } else if (saleStat.equals(context.getResources().getString(R.string.text_newhouse_selling))) {
                        setSaleStatus(viewHolder.h_sale_state, R.drawable.item_selling, R.string.text_newhouse_selling);
                    } else if (saleStat.equals(context.getResources().getString(R.string.text_newhouse_land))) {
                        setSaleStatus(viewHolder.h_sale_state, R.drawable.item_land, R.string.text_newhouse_land);
                    } else if (saleStat.equals(context.getResources().getString(R.string.text_newhouse_last))) {
                        setSaleStatus(viewHolder.h_sale_state, R.drawable.item_endhouse, R.string.text_newhouse_last);
                    } else if (saleStat.equals(context.getResources().getString(R.string.text_newhouse_daishou))) {
                        setSaleStatus(viewHolder.h_sale_state, R.drawable.item_daishou, R.string.text_newhouse_daishou);
                    } else {
                        viewHolder.h_sale_state.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.h_sale_state.setVisibility(View.GONE);
                }
            }
            // Exactly one picture uses a dedicated single-image view. Two or more go through the
            // null filter and into a grid. A null or empty list shows no image block.
            if (null != info.getPics()) {
                if (null != info.getPics() && !info.getPics().isEmpty()) {
                    if (info.getPics().size() == 1) {
                        final List<NewsLiveContent.PicBean> imgBeans = info.getPics();
                        final NewsLiveContent.PicBean signle_picBean = imgBeans.get(0);
                        if (null != signle_picBean) {
                            // An islong value of 1 selects the long-image frame. Its URL is taken
                            // from the first non-empty of cutimg and smallimg, and otherwise from
                            // originalimg.
                            if (1 == signle_picBean.getIslong()) {
                                viewHolder.layoutLongImage.setVisibility(View.VISIBLE);
                                viewHolder.signleLong.setDefaultImageResId(R.drawable.bg_default_img_detail);
                                viewHolder.signleLong.setErrorImageResId(R.drawable.bg_default_img_detail);
                                viewHolder.signleLong.setScaleType(ImageView.ScaleType.FIT_XY);
                                String cutImg = "";
                                if (!TextUtils.isEmpty(signle_picBean.getCutimg())) {
                                    cutImg = signle_picBean.getCutimg();
                                } else {
                                    if (!TextUtils.isEmpty(signle_picBean.getSmallimg())) {
                                        cutImg = signle_picBean.getSmallimg();
                                    } else {
                                        cutImg = signle_picBean.getOriginalimg();
                                    }
                                }
                                viewHolder.signleLong.setImageUrl(cutImg, false);
                                // The click passes index 0 and the one-item list, so the viewer
                                // opens on this picture.
                                viewHolder.layoutLongImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        seeFullPicMode(viewHolder.layoutLongImage, 0, imgBeans);
                                    }
                                });
                            } else {
                                // Any other islong value uses the horizontal view, loading
                                // smallimg when present and otherwise originalimg.
                                viewHolder.signleHorizontal.setVisibility(View.VISIBLE);
                                viewHolder.signleHorizontal.setDefaultImageResId(R.drawable.bg_default_img_detail);
                                viewHolder.signleHorizontal.setErrorImageResId(R.drawable.bg_default_img_detail);
                                if (!TextUtils.isEmpty(signle_picBean.getSmallimg())) {
                                    viewHolder.signleHorizontal.setImageUrl(signle_picBean.getSmallimg());
                                } else {
                                    viewHolder.signleHorizontal.setImageUrl(signle_picBean.getOriginalimg());
                                }
                                // The height keeps the picture's aspect ratio across the screen
                                // width minus 39dp. For example, on a 1080px screen at density 3
                                // the width is 1080 - 117 = 963. An 800x600 picture has a ratio of
                                // 1.333, which gives a height of 722. When either dimension is not
                                // positive, the view keeps the height it already has.
                                if (signle_picBean.getHeight() > 0 && signle_picBean.getWidth() > 0) {
                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.signleHorizontal.getLayoutParams();
                                    final float imgWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 39);
                                    final float imgRatio = (float) signle_picBean.getWidth() / (float) signle_picBean.getHeight();
                                    layoutParams.height = (int) (imgWidth / imgRatio);
                                    viewHolder.signleHorizontal.setLayoutParams(layoutParams);
                                }
                                viewHolder.signleHorizontal.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        seeFullPicMode(viewHolder.signleHorizontal, 0, imgBeans);
                                    }
                                });
                            }
                        }
                    } else {
                        // Null entries are dropped before the grid decides its layout, so the
                        // layout follows the count of real pictures.
                        List<NewsLiveContent.PicBean> filterImages = getFilterPicBeanList(info.getPics());
                        setGridAdapterStyleByFilterData(viewHolder, filterImages);
                    }
                }
            }
            // The video block appears only when the URL is non-empty. The click checks the URL
            // again before launching.
            if (null != info.getVideo() && !TextUtils.isEmpty(info.getVideo().getUrl())) {
                viewHolder.layoutVideo.setVisibility(View.VISIBLE);
                final NewsLiveContent.VideoBean videoBean = info.getVideo();
                viewHolder.imgVideo.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.imgVideo.setDefaultImageResId(R.drawable.bg_default_img_detail);
                viewHolder.imgVideo.setErrorImageResId(R.drawable.bg_default_img_detail);
                viewHolder.imgVideo.setImageUrl(videoBean.getPic());
                // A tap logs analytics and then opens the URL in UrlGetActivity, with flags for no
                // share action, no toolbar and support for going back.
                viewHolder.layoutVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setAnalytics("NewsDetail-Live-vedio", "NewsDetail-FAQLive-vedio");
                        if (!TextUtils.isEmpty(videoBean.getUrl())) {
                            Intent intent = new Intent(context, UrlGetActivity.class);
                            intent.putExtra(UrlGetActivity.INTENT_URL, videoBean.getUrl());
                            intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                            intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                            intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                            context.startActivity(intent);
                        }
                    }
                });
            }
            // The divider is shown only on the first row of each date run. With section starts
            // [0,3,7], position 3 maps to section 1, whose start is 3, so the line shows. Position
            // 4 also maps to section 1, but 3 does not equal 4, so the line stays hidden.
            int section = getSectionForPosition(position);
            if (position == getPositionForSection(section)) {
                viewHolder.line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.line.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    /**
     * Exactly two or four pictures use the dedicated grid. Any other count uses the normal grid,
     * which shows at most the first nine. Clicks always pass the full filtered list, so a grid
     * position indexes it directly and the viewer can page past the ninth picture.
     */
    public void setGridAdapterStyleByFilterData(final ViewHolder viewHolder, final List<NewsLiveContent.PicBean> filterImages) {

        // An empty list leaves both grids hidden from the reset in getView.
        if (null == filterImages || filterImages.isEmpty()) {
            return;
        }

        if (filterImages.size() == 2 || filterImages.size() == 4) {
            viewHolder.twoOrFourGridview.setVisibility(View.VISIBLE);
            setGridAdapter(viewHolder.twoOrFourGridview, filterImages, filterImages.size());
            viewHolder.twoOrFourGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    seeFullPicMode(parent, position, filterImages);
                }
            });
        } else {
            viewHolder.normalGridview.setVisibility(View.VISIBLE);
            List<NewsLiveContent.PicBean> showImages = null;
            // subList is a view backed by filterImages rather than a copy. It keeps the first nine
            // pictures in their original order.
            if (filterImages.size() > 9) {
                showImages = filterImages.subList(0, 9);
            } else {
                showImages = filterImages;
            }
            // The total count is passed, not the shown count, so that setGridAdapter can flag
            // grids with more than nine pictures. Twelve pictures show nine cells, with length 12.
            setGridAdapter(viewHolder.normalGridview, showImages, filterImages.size());
            viewHolder.normalGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    seeFullPicMode(parent, position, filterImages);
                }
            });
        }
    }


    /**
     * Returns a new list holding the non-null entries of pics in order. A null or empty input
     * gives an empty list.
     */
    private List<NewsLiveContent.PicBean> getFilterPicBeanList(List<NewsLiveContent.PicBean> pics) {
        List<NewsLiveContent.PicBean> picBeen = new ArrayList<>();
        if (null == pics || pics.isEmpty()) {
            return picBeen;
        }
        for (NewsLiveContent.PicBean picBean : pics) {
            if (null != picBean)
                picBeen.add(picBean);
        }
        return picBeen;
    }

    /**
     * Logs the picture analytics event, then opens PhotoActivity at the given index, with the
     * tapped view and the picture list.
     */
    private void seeFullPicMode(View parent, int position, List<NewsLiveContent.PicBean> filterImages) {
        setAnalytics("NewsDetail-Live-picture", "NewsDetail-FAQLive-picture");
        PhotoActivity.startActivityWithSeeOriginal(context, parent, position, filterImages);
    }

    /**
     * Chooses the event name by host screen: parent for NewsLiveDetailActivity and faqParent for
     * LiveDoctorFangNewActivity. Any other context, or a null one, logs nothing.
     */
    private void setAnalytics(String parent, String faqParent) {
        if (context != null) {
            if (context instanceof NewsLiveDetailActivity)
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity", parent, null);
            else if (context instanceof LiveDoctorFangNewActivity)
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.LiveDoctorFangNewActivity", faqParent, null);
        }

    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;

        if (null == convertView) {
            holder = new HeaderViewHolder();
            convertView = inflater.inflate(R.layout.header, parent, false);

            holder.text = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        String headerText = getItem(position).getDate();
        holder.text.setText(headerText);
        return convertView;
    }


    @Override
    public long getHeaderId(int position) {
        // items of the same day share one header
        return TimeUtil.getDateSeconds(getItem(position).getDate(), "yyyy年MM月dd日");
    }

    /**
     * mSectionIndices holds the first position of each run of equal dates. mSectionLetters holds
     * the date string for each of those runs, at the same index.
     */
    private int[] mSectionIndices;
    private String[] mSectionLetters;

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (mSectionIndices.length == 0) {
            return 0;
        }
        if (sectionIndex >= mSectionIndices.length) {
            sectionIndex = mSectionIndices.length - 1;
        } else if (sectionIndex < 0) {
            sectionIndex = 0;
        }
        return mSectionIndices[sectionIndex];
    }

    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSectionIndices.length; i++) {
            if (position < mSectionIndices[i]) {
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
    }

    @Override
    public Object[] getSections() {
        return mSectionLetters;
    }

    /**
     * 设置楼盘状态
     *
     * @param textView         控件
     * @param backgroundLeader 背景图
     * @param text_house_info  文字
     */
    private void setSaleStatus(TextView textView, int backgroundLeader, int text_house_info) {
        textView.setBackgroundResource(backgroundLeader);
        textView.setText(text_house_info);
        textView.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);
    }

    /**
     * Walks the list once, recording the index wherever the date differs from the current run's
     * date. Dates A,A,B,B,B,C give [0,2,5]. Dates that repeat out of order start new runs, so
     * A,B,A gives [0,1,2]. getCount bounds the loop while getList supplies the items, so the two
     * must agree.
     */
    private int[] getSectionIndices() {
        ArrayList<Integer> sectionIndices = new ArrayList<Integer>();
        if (getList() != null && getList().size() > 0) {
            String lastTitle =getList().get(0).getDate();
            sectionIndices.add(0);
            for (int i = 1; i < getCount(); i++) {
                if (!(getList().get(i)).getDate().equals(lastTitle)) {
                    lastTitle = getList().get(i).getDate();
                    sectionIndices.add(i);
                }
            }

        }
        int[] sections = new int[sectionIndices.size()];
        for (int i = 0; i < sectionIndices.size(); i++) {
            sections[i] = sectionIndices.get(i);
        }
        return sections;
    }

    /**
     * Builds the array parallel to mSectionIndices, holding the date of each run's first item. It
     * must run after mSectionIndices is rebuilt.
     */
    private String[] getSectionLetters() {
        String[] letters = new String[mSectionIndices.length];
        for (int i = 0; i < mSectionIndices.length; i++) {
            letters[i] = getList().get(mSectionIndices[i]).getDate();
        }
        return letters;
    }

    @Override
    public void clear() {
        super.clear();
        mSectionIndices = new int[0];
        mSectionLetters = new String[0];
    }

    /**
     * Appends the items and then recomputes both arrays over the whole list, not just the new
     * items. Items added through plain addAll leave the arrays out of step with the list.
     */
    public void addAllList(List<NewsLiveContent> items) {
        super.addAll(items);
        mSectionIndices = getSectionIndices();
        mSectionLetters = getSectionLetters();
    }

    /**
     * A new picture adapter is created on each bind, so recycled grids never show the previous
     * row's pictures. The adapter's tag flag is set only when the total count is above nine.
     */
    private void setGridAdapter(GridView newest_comment_gridview, List<NewsLiveContent.PicBean> cmtMyLoupanBeen, int length) {
        final NewsZhijiMultiplePicAdapter picAdapter = new NewsZhijiMultiplePicAdapter(context);
        newest_comment_gridview.setAdapter(picAdapter);
        picAdapter.addAll(cmtMyLoupanBeen);
        if (length > 9) {
            picAdapter.setTag(true);
        }
        picAdapter.notifyDataSetChanged();
    }

    /**
     * Opens AlbumFullScreenActivity at pos with the given URLs. The cast requires piclist to
     * actually be an ArrayList, or a ClassCastException is thrown.
     */
    private void seeFullPic(Context context, int pos, List<String> piclist, boolean saveImg) {
        Intent intent = new Intent(context, AlbumFullScreenActivity.class);
        intent.putExtra("pos", pos);
        intent.putStringArrayListExtra("piclist", (ArrayList<String>) piclist);
        context.startActivity(intent);
    }

}
