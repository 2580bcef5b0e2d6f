/*
 * Binds live image-and-text feed items into list rows. Each item's HTML content is cleaned up,
 * passed through addReturnSymbolBehindHtmlTag and rendered with an image getter. The image and
 * link spans in the result are then replaced by MyImageSpan and MyUrlSpan, so a tap opens a
 * full-screen album or a web or route page. Rows are recycled through ViewHolder tags, and
 * maxImageWidth is fixed by the first row inflated and reused for all later rows. When an item
 * carries building info with a non-empty list id, a card with name, logo, location, type, price,
 * discount and sale state is shown, and tapping it opens the building detail screen. Subclasses
 * supply the share and building-click callbacks.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseCacheListAdapter;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.House365ImageGetter;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.newhouse.model.ImgTextLiveContent;
import com.jalrarix.news.R;
import com.jalrarix.taofang.net.model.InteractiveLoupanBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 直播文字列表
 */
public abstract class ImgTextLiveContentAdapter extends BaseCacheListAdapter<ImgTextLiveContent> {
    @SuppressWarnings("unused")
    private static final String TAG = ImgTextLiveContentAdapter.class.getSimpleName();
    private static final boolean DEBUG = false;
    private LayoutInflater inflater;

    private Context context;
    /**
     * Kept only for callers through getChannel and setChannel; getView does not read it.
     */
    private int channel;
    private float density;
    /**
     * Zero until the first row is inflated, then set to the parent width minus 14dp on each side
     * and passed to every image getter as the width cap; e.g. a 1080px parent at density 3 gives
     * 1080 - 2*42 = 996.
     */
    private int maxImageWidth;

    public ImgTextLiveContentAdapter(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.density = HouseTinkerApplicationLike.getInstance().getDensity();
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Called with the share button and the row position read back from that button's tag.
     */
    public abstract void onShareButtonClick(View v, int position);

    /**
     * Called just before the building detail screen is started from the card, so subclasses can
     * react to the tap first.
     */
    public abstract void onLoupanButtonClick();

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_list_imgtextlive, null, false);
            holder = new ViewHolder();
            holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
            // LinkMovementMethod is what lets the ClickableSpans installed later in getView
            // receive taps inside the TextView.
            holder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            holder.img_userIcon = (HouseDraweeView) view.findViewById(R.id.img_live_item_user);
            holder.btn_share = (ImageButton) view.findViewById(R.id.btn_live_item_share);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_live_item_date);
            holder.tv_user = (TextView) view.findViewById(R.id.tv_live_item_user);
            holder.img_zhi_ding = view.findViewById(R.id.img_zhi_ding);
            holder.h_pic = (HouseDraweeView) view.findViewById(R.id.h_pic);
            holder.h_name = (TextView) view.findViewById(R.id.h_name);
            holder.h_property_type = (TextView) view.findViewById(R.id.h_property_type);
            holder.h_dist = (TextView) view.findViewById(R.id.h_dist);
            holder.h_sale_state = (TextView) view.findViewById(R.id.h_sale_state);
            holder.h_price = (TextView) view.findViewById(R.id.h_price);
            holder.h_discount_info = (TextView) view.findViewById(R.id.h_discount_info);
            holder.has_data_layout_lin = (LinearLayout) view.findViewById(R.id.has_data_layout_lin);

            // Checked only while the value is zero, so the first computed width stays for the
            // adapter's lifetime, whatever later parents measure.
            if (maxImageWidth == 0) {
                maxImageWidth = parent.getWidth() - parent.getResources().getDimensionPixelSize(R.dimen.dimens_14dp) * 2;
            }

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // A new image getter per bind, tied to this row's TextView, with the default photo
        // drawable as placeholder and maxImageWidth as the size cap.
        Drawable bg = view.getResources().getDrawable(R.drawable.bg_default_img_photo);
        House365ImageGetter imageGetter = new House365ImageGetter(holder.tv_content, bg, maxImageWidth);
        final ImgTextLiveContent item = getItem(position);
        if (item != null) {
            try {
                if (!TextUtils.isEmpty(item.getContent())) {
                    // Turns a CRLF plus paragraph-wrapped IMG into a bare IMG and drops the
                    // closing paragraph after a .jpg image, so images are not split by paragraph
                    // breaks; the first argument of each replaceAll is a regex.
                    String content = item.getContent().replaceAll("\\r\\n<P><IMG", "<IMG").replaceAll(".jpg\\\"><\\/P>", ".jpg\\\">");
                    // Puts a <br /> between self-closing img tags that sit directly next to each
                    // other, so each image gets its own line.
                    String htmlString = addReturnSymbolBehindHtmlTag(content, "img", 0);
                    // EDITABLE makes getText return a Spannable, and the span rewriting below
                    // depends on that.
                    holder.tv_content.setText(Html.fromHtml(htmlString, imageGetter, null), TextView.BufferType.EDITABLE);
                } else {
                    holder.tv_content.setText("", TextView.BufferType.EDITABLE);
                }
            } catch (Exception e) {
                holder.tv_content.setText("", TextView.BufferType.EDITABLE);
            }
            //置顶
            if (item.isTop()) {
                holder.img_zhi_ding.setVisibility(View.VISIBLE);
            } else {
                holder.img_zhi_ding.setVisibility(View.GONE);
            }
            holder.tv_date.setText(item.getAddtime());
            // The listener reads the position back from this tag, so the tag has to be refreshed
            // on every bind of a recycled button.
            holder.btn_share.setTag(position);
            holder.btn_share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onShareButtonClick(v, (Integer) v.getTag());
                }
            });

            holder.tv_user.setText("【" + item.getSayer() + "】");
            // The sayer is checked for null before trim(). The try block above only covers the
            // content.
            if (item.getSayer() != null && "365淘房".equals(item.getSayer().trim())) {
                holder.img_userIcon.setDefaultImageResId(R.drawable.ic_live_365);
                holder.img_userIcon.setErrorImageResId(R.drawable.ic_live_365);
            } else {
                holder.img_userIcon.setDefaultImageResId(R.drawable.ic_live_user);
                holder.img_userIcon.setErrorImageResId(R.drawable.ic_live_user);
            }
            if (!TextUtils.isEmpty(item.getHeadimg()))
                holder.img_userIcon.setImageUrl(item.getHeadimg());

            CharSequence text = holder.tv_content.getText();
            // True after the EDITABLE setText calls above; if it fails, the span rewriting is
            // skipped and the default spans stay.
            if (text instanceof Spannable) {
                Spannable sp = (Spannable) text;
                ImageSpan[] imageSpans = sp.getSpans(0, sp.length(), ImageSpan.class);
                // Collects every image source in text order, so a tapped image can open the album
                // at its own index in this row.
                ArrayList<String> list = new ArrayList<String>();

                for (ImageSpan span : imageSpans) {
                    list.add(span.getSource());
                }

                // Each image region gets a MyImageSpan sharing the same list; any ClickableSpan
                // overlapping it, such as an enclosing link, is removed first so a tap opens the
                // album and not the link.
                for (ImageSpan span : imageSpans) {
                    String url = span.getSource();
                    int start = sp.getSpanStart(span);
                    int end = sp.getSpanEnd(span);
                    MyImageSpan clickSpan = new MyImageSpan(context, url, list);

                    ClickableSpan[] urlSpans = sp.getSpans(start, end, ClickableSpan.class);
                    if (urlSpans.length != 0) {
                        for (ClickableSpan urlSpan : urlSpans) {
                            sp.removeSpan(urlSpan);
                        }
                    }
                    sp.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Queried after the image loop, so links that overlapped images are already gone;
                // MyImageSpan is not a URLSpan, so it is not picked up here.
                URLSpan[] urlSpans = sp.getSpans(0, sp.length(),
                        URLSpan.class);

                for (URLSpan span : urlSpans) {
                    String link = span.getURL();
                    int start = sp.getSpanStart(span);
                    int end = sp.getSpanEnd(span);
                    MyUrlSpan myUrlSpan = new MyUrlSpan(context, link);
                    // Removes every ClickableSpan overlapping the link, which includes the URLSpan
                    // itself and any MyImageSpan inside its range, before the MyUrlSpan is
                    // attached.
                    ClickableSpan[] oldUrlSpans = sp.getSpans(start, end, ClickableSpan.class);
                    if (oldUrlSpans.length != 0) {
                        for (ClickableSpan oldUrlSpan : oldUrlSpans) {
                            sp.removeSpan(oldUrlSpan);
                        }
                    }
                    sp.setSpan(myUrlSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Returning true marks the long press as handled, so the TextView does nothing further
            // with it.
            holder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });

            // Hidden first so a recycled row never shows the previous item's card; it is shown
            // again only when this item has building info with a list id.
            holder.has_data_layout_lin.setVisibility(View.GONE);
            if (item.getNewhouseinfo() != null && !TextUtils.isEmpty(item.getNewhouseinfo().getListid())) {
                final InteractiveLoupanBean loupanBean = item.getNewhouseinfo();
                if (!TextUtils.isEmpty(loupanBean.getItemname())) {
                    holder.h_name.setText(loupanBean.getItemname());
                } else {
                    holder.h_name.setText("");
                }
                holder.has_data_layout_lin.setVisibility(View.VISIBLE);

                holder.has_data_layout_lin.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onLoupanButtonClick();
                        // Passes the building's list id and channel as extras to the detail
                        // screen.
                        Intent intent = NewHouseRefectorActivity.getActivityIntent(context, null);
                        intent.putExtra("h_id", loupanBean.getListid());
                        intent.putExtra("channel", loupanBean.getChannel());
                        context.startActivity(intent);
                    }
                });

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

                // Falls back to the no-price text when the price is missing, empty, or contains
                // the shared no-price string.
                if (loupanBean.getPrice_show() == null || TextUtils.isEmpty(loupanBean.getPrice_show())
                        || loupanBean.getPrice_show().indexOf(context.getString(com.jalrarix.library.R.string.text_pub_no_price)) != -1) {
                    holder.h_price.setText(R.string.text_new_house_no_price);
                } else {
                    String price_show = loupanBean.getPrice_show().replace("㎡", "平");

                    // flag is the index of the first ten-thousand unit character, or of the first
                    // currency unit if there is none, and the text before it is made bold; e.g.
                    // 15000元/平 gives flag 5 and bolds 15000.
                    int flag = price_show.indexOf("万");
                    if (flag < 0) {
                        flag = price_show.indexOf("元");
                    }

                    SpannableString ss = new SpannableString(price_show);
                    CharacterStyle bold_style = new StyleSpan(Typeface.BOLD);
                    // flag > 0 also skips a unit found at index 0, where there is no number in
                    // front of it to bold.
                    if (flag > 0) {
                        ss.setSpan(bold_style, 0, flag, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    //只有数字,加粗
                    if (TextUtils.isDigitsOnly(ss)) {
                        ss.setSpan(bold_style, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    holder.h_price.setText(ss);
                }


                //优惠信息
                if (!TextUtils.isEmpty(loupanBean.getYhxx())) {
                    holder.h_discount_info.setVisibility(View.VISIBLE);
                    holder.h_discount_info.setText(loupanBean.getYhxx());
                } else {
                    holder.h_discount_info.setVisibility(View.GONE);
                }

                // Compares the sale state name with localized strings; each known state gets its
                // badge drawable and text (two share the land drawable), and any other value hides
                // the badge.
                if (!TextUtils.isEmpty(loupanBean.getSalestat_name())) {
                    String str = loupanBean.getSalestat_name();
                    holder.h_sale_state.setVisibility(View.VISIBLE);
                    if (str.equals(context.getResources().getString(R.string.text_newhouse_determined))) {
                        setSaleStatus(holder.h_sale_state, R.drawable.item_land, R.string.text_newhouse_determined);
                    } else if (str.equals(context.getResources().getString(R.string.text_newhouse_sall_out))) {
                        setSaleStatus(holder.h_sale_state, R.drawable.item_selledout, R.string.text_newhouse_sall_out);
                    } else if (str.equals(context.getResources().getString(R.string.text_newhouse_new))) {
                        setSaleStatus(holder.h_sale_state, R.drawable.item_newhouse, R.string.text_newhouse_new);
                    } else if (str.equals(context.getResources().getString(R.string.text_newhouse_new_directly))) {
                        setSaleStatus(holder.h_sale_state, R.drawable.item_newhouse, R.string.text_newhouse_new_directly);
                    } else if (str.equals(context.getResources().getString(R.string.text_newhouse_selling))) {
                        setSaleStatus(holder.h_sale_state, R.drawable.item_selling, R.string.text_newhouse_selling);
                    } else if (str.equals(context.getResources().getString(R.string.text_newhouse_land))) {
                        setSaleStatus(holder.h_sale_state, R.drawable.item_land, R.string.text_newhouse_land);
                    } else if (str.equals(context.getResources().getString(R.string.text_newhouse_last))) {
                        setSaleStatus(holder.h_sale_state, R.drawable.item_endhouse, R.string.text_newhouse_last);
                    } else if (str.equals(context.getResources().getString(R.string.text_newhouse_daishou))) {
                        setSaleStatus(holder.h_sale_state, R.drawable.item_daishou, R.string.text_newhouse_daishou);
                    } else {
                        holder.h_sale_state.setVisibility(View.GONE);
                    }
                } else {
                    holder.h_sale_state.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }

    /**
     * The padding is set after the background because setting a background resource can change the
     * view's padding.
     */
    private void setSaleStatus(TextView tv, int saleStatus, int text) {
        tv.setBackgroundResource(saleStatus);
        tv.setText(text);
        tv.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);
    }


    /**
     * Caches the row's child views so recycled rows skip findViewById; the second group of fields
     * belongs to the building card.
     */
    class ViewHolder {
        private ImageButton btn_share;
        private HouseDraweeView img_userIcon;
        private TextView tv_content;
        private TextView tv_date;
        private TextView tv_user;
        private View img_zhi_ding;

        //选房信息
        HouseDraweeView h_pic;
        TextView h_name;
        TextView h_property_type;
        TextView h_dist;
        TextView h_sale_state;
        TextView h_price;
        TextView h_discount_info;
        LinearLayout has_data_layout_lin;
    }

    @SuppressWarnings("unused")
    private String getFormatHtml(ImgTextLiveContent item) {
        return "<font color='#2f95fd'>【" + item.getSayer() + "】</font><br/>"
                + item.getContent() + "<br/><font color='#2f95fd'>(" + item.getAddtime() + ")</font>";
    }

    /**
     * 在紧邻的同名自闭合标签之间插入<br />
     */
    private String addReturnSymbolBehindHtmlTag(String html, String tagName, int fromIndex) {
        if (TextUtils.isEmpty(html) || TextUtils.isEmpty(tagName))
            return html;

        int lastIndex = 0;
        int lastLength = 0;
        // A negative fromIndex counts as 0; matches starting before fromIndex are skipped and do
        // not update lastIndex.
        if (fromIndex < 0) {
            fromIndex = 0;
        }

        List<Integer> indexList = new ArrayList<Integer>();

        Pattern pattern = Pattern.compile("<\\s*" + tagName + "\\s+([^>]*)\\s*/>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);

        StringBuffer sb = new StringBuffer(html);

        while (matcher.find()) {
            String matchStr = matcher.group();
            if (matcher.start() < fromIndex) {
                continue;
            }
            // start != 0 excludes a match at offset 0, which would otherwise equal lastIndex +
            // lastLength = 0 before any match is seen.
            if (matcher.start() != 0 && matcher.start() == lastIndex + lastLength) {
                indexList.add(matcher.start());
            }
            lastIndex = matcher.start();
            lastLength = matchStr.length();
        }

        if (!indexList.isEmpty()) {
            for (int i = 0; i < indexList.size(); i++) {
                // The offsets come from the original string, so each insertion is shifted by 6
                // (the length of <br />) times the number already inserted; e.g. offsets 8 and 16
                // become 8 and 22.
                sb.insert(indexList.get(i) + i * "<br />".length(), "<br />");
            }
        }

        return sb.toString();
    }


    /**
     * 图片点击回调
     */
    private static class MyImageSpan extends ClickableSpan {
        private String url;
        private WeakReference<Context> contextRef;
        ArrayList<String> picList;

        MyImageSpan(Context context, String url, ArrayList<String> list) {
            this.url = url;
            this.contextRef = new WeakReference<Context>(context);
            this.picList = list;
        }

        @Override
        public void onClick(View widget) {
            // Taps do nothing when images are disabled in the application settings.
            if (!HouseTinkerApplicationLike.getInstance().isEnableImg())
                return;
            if (picList == null || url == null) {
                return;
            }

            Context context = contextRef.get();
            if (context == null) {
                return;
            }

            Intent intent = new Intent(context, AlbumFullScreenActivity.class);
            // pos is the first index whose source equals this span's url; if none matches, no pos
            // extra is set.
            for (int i = 0, size = picList.size(); i < size; i++) {
                if (url.equals(picList.get(i))) {
                    intent.putExtra("pos", i);
                    break;
                }
            }

            intent.putExtra("intent_album_auto_big", true);
            intent.putStringArrayListExtra("piclist", picList);
            context.startActivity(intent);
        }
    }

    /**
     * Link span drawn in a fixed color without underline; a tap on an http or https url routes
     * inside the app when the url contains TFRouteType, and otherwise opens the url in
     * UrlGetActivity.
     */
    private static class MyUrlSpan extends ClickableSpan {

        private WeakReference<Context> contextRef;
        private String url;

        MyUrlSpan(Context context, String url) {
            this.contextRef = new WeakReference<Context>(context);
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#ff19A6F7"));
            ds.setUnderlineText(false);
        }


        @Override
        public void onClick(View widget) {
            // Links not starting with http, such as mailto or relative ones, are ignored.
            if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
                return;
            }
            Context context = contextRef.get();
            if (context == null) {
                return;
            }
            if (url.contains("TFRouteType")) {
                RouteUtils.routeTo(context, url, true);
            } else {
                Intent intent = new Intent(context, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, url);
                context.startActivity(intent);
            }
        }
    }
}
