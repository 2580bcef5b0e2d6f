/*
 * Binds image-and-text live feed entries to list rows. Each row shows the speaker, the time, a pin
 * marker, a share button, an HTML body with inline images, and an optional card for a linked
 * property listing. getView parses the body with Html.fromHtml through a per-row
 * House365ImageGetter, which sizes each http image and fetches it through getDrawalbe. An image
 * that has not loaded yet shows a placeholder, and a finished load calls notifyDataSetChanged so
 * the row is bound again. After parsing, every .jpg image span gets a MyImageSpan that opens the
 * full-screen album, and sharing is left to subclasses through onShareButtonClick.
 */
package com.jalrarix.newhouse.ui.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseCacheListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.image.ImageViewLoadListener;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.ImgTextLiveContent;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.common.AlbumFullScreenActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.views.NetworkRoundImageView;
import com.jalrarix.taofang.net.model.InteractiveLoupanBean;

import java.util.ArrayList;

/**
 * Abstract only because the share action is left open: a subclass supplies onShareButtonClick and
 * inherits all of the row binding.
 */
public abstract class ImgTextLiveContentAdapter extends BaseCacheListAdapter<ImgTextLiveContent>
{

    private static final String TAG = "ImgTextLiveContentAdapter";
    private static final boolean DEBUG = false;
    private Context context;
    private int channel;
    private LayoutInflater inflater;
    private NewHouseApplication mApplication;

    private float density;

    public int getChannel()
    {
        return channel;
    }

    public void setChannel(int channel)
    {
        this.channel = channel;
    }

    /**
     * The context's application object must be a NewHouseApplication, or the cast fails. That
     * object supplies the density, the display metrics and the image-enabled flag used throughout
     * the adapter.
     */
    public ImgTextLiveContentAdapter(Context context)
    {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        mApplication = (NewHouseApplication) context.getApplicationContext();
        density = mApplication.getDensity();
    }

    /**
     * Reuses the ViewHolder on recycled rows. The branches below set or hide their views
     * explicitly, so a recycled row does not keep text or visibility from the entry it showed
     * before.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_list_imgtextlive, null, false);
            viewHolder = new ViewHolder();
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            // Without a link movement method the TextView ignores taps on ClickableSpans, so the
            // image spans added below would never fire. It also makes the TextView keep its text
            // as a Spannable, which the cast further down relies on.
            viewHolder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            viewHolder.img_userIcon = (NetworkRoundImageView) convertView.findViewById(R.id.img_live_item_user);
            viewHolder.btn_share = (ImageButton) convertView.findViewById(R.id.btn_live_item_share);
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
            convertView.setTag(viewHolder);
        } else
        {
            convertView.getWidth();
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A new getter is made for each bind and tied to this row's content view, so image widths
        // are measured against this row.
        Html.ImageGetter imgGetter = new House365ImageGetter(viewHolder.tv_content);
        ImgTextLiveContent imgtextLiveContent = getItem(position);
        if (imgtextLiveContent != null && !TextUtils.isEmpty(imgtextLiveContent.getContent()))
        {
            // Strips a CRLF plus <P> before an image and the </P> after a .jpg, so fromHtml does
            // not wrap each image in paragraph breaks. For example, \r\n<P><IMG src="a.jpg"></P>
            // becomes <IMG src="a.jpg">. The dot before jpg is a regex wildcard.
            String content = imgtextLiveContent.getContent().replaceAll("\\r\\n<P><IMG", "<IMG").replaceAll
                    (".jpg\\\"><\\/P>", ".jpg\\\">");
            // If the body is empty, the text is cleared below.
            viewHolder.tv_content.setText(Html.fromHtml(content, imgGetter, null));
        } else
        {
            viewHolder.tv_content.setText("");
        }
        if (imgtextLiveContent.isTop())
        {
            viewHolder.img_zhi_ding.setVisibility(View.VISIBLE);
        } else
        {
            viewHolder.img_zhi_ding.setVisibility(View.GONE);
        }
        viewHolder.tv_date.setText(imgtextLiveContent.getAddtime());
        // The position travels in the button's tag because the view is recycled. The listener
        // reads the tag at click time, so a reused button reports the row it currently shows.
        viewHolder.btn_share.setTag(position);
        viewHolder.btn_share.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                onShareButtonClick(v, (Integer) v.getTag());
            }
        });

        // The speaker name is wrapped in full-width brackets, so a sayer Editor shows as 【Editor】.
        viewHolder.tv_user.setText("【" + imgtextLiveContent.getSayer() + "】");
        // A sayer that equals one fixed account name after trimming gets the ic_live_365 default
        // avatar, and every other sayer gets ic_live_user. The default shows until a headimg URL
        // loads; when headimg is empty, no URL is set.
        if(imgtextLiveContent.getSayer().trim().equals("365淘房")){
            viewHolder.img_userIcon.setDefaultImageResId(R.drawable.ic_live_365);
        }else{
            viewHolder.img_userIcon.setDefaultImageResId(R.drawable.ic_live_user);
        }
        if(!TextUtils.isEmpty(imgtextLiveContent.getHeadimg())){
            viewHolder.img_userIcon.setImageUrl(imgtextLiveContent.getHeadimg());
        }


        // Replace the click spans of .jpg images with one that opens the full-screen album
        CharSequence postContent = viewHolder.tv_content.getText();
        if (postContent instanceof Spannable)
        {
            // Spans are edited in place on the TextView's own buffer, so the changes show without
            // another setText call.
            Spannable s = (Spannable) viewHolder.tv_content.getText();
            // Each ImageSpan comes from an <img> tag, and getSource returns that tag's src.
            ImageSpan[] image_spans = s.getSpans(0, s.length(), ImageSpan.class);
            for (int i = 0; i < image_spans.length; i++)
            {
                ImageSpan img = image_spans[i];
                String image_src = img.getSource();
                // Only sources ending in .jpg become tappable; other images stay static.
                if (image_src.endsWith(".jpg"))
                {
                    int start = s.getSpanStart(img);
                    int end = s.getSpanEnd(img);
                    MyImageSpan myImageSpan = new MyImageSpan(context, image_src);
                    // Any click spans already over the image, such as a URLSpan from an enclosing
                    // link, are removed so a tap opens the album instead of the link.
                    ClickableSpan[] click_spans = s.getSpans(start, end, ClickableSpan.class);
                    if (click_spans.length != 0)
                    {
                        for (ClickableSpan c_span : click_spans)
                        {
                            s.removeSpan(c_span);
                        }
                    }
                    s.setSpan(myImageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // Hidden first so rows without a linked property do not show a card left over from a
        // recycled row. It is made visible again once a property is present.
        viewHolder.has_data_layout_lin.setVisibility(View.GONE);
        if (imgtextLiveContent.getNewhouseinfo() != null)
        {
            final InteractiveLoupanBean loupanBean = imgtextLiveContent.getNewhouseinfo();

            if (!TextUtils.isEmpty(loupanBean.getItemname()))
            {
                viewHolder.h_name.setText(loupanBean.getItemname());
            } else
            {
                viewHolder.h_name.setText("");
            }
            viewHolder.has_data_layout_lin.setVisibility(View.VISIBLE);

            // A new listener is set on each bind and captures this row's property bean. A click
            // logs an analytics event, then opens the property detail screen keyed by the listing
            // id and channel.
            viewHolder.has_data_layout_lin.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AnalyticsAgent.onCustomClick(this.getClass().getName(), "zbzx-lpmpdj", null);
                    Intent intent = new Intent(context, NewHouseDetailActivity.class);
                    intent.putExtra("h_id", loupanBean.getListid());
                    intent.putExtra("channel", loupanBean.getChannel());
                    context.startActivity(intent);
                }
            });

            viewHolder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
            viewHolder.h_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
            viewHolder.h_pic.setScaleType(ImageView.ScaleType.FIT_XY);

            if (!TextUtils.isEmpty(loupanBean.getLogo()))
            {
                viewHolder.h_pic.setImageUrl(loupanBean.getLogo(), false);
            }

            if (!TextUtils.isEmpty(loupanBean.getLoc()))
            {
                viewHolder.h_dist.setText(loupanBean.getLoc());
            } else
            {
                viewHolder.h_dist.setText("");
            }

            if (!TextUtils.isEmpty(loupanBean.getChannel_name()))
            {
                viewHolder.h_property_type.setText(loupanBean.getChannel_name());
            } else
            {
                viewHolder.h_property_type.setText("");
            }

            // The price is shown only when it is present and does not contain the no-price text.
            // Otherwise the fixed no-price string is shown.
            if (loupanBean.getPrice_show() != null && !TextUtils.isEmpty(loupanBean.getPrice_show()) &&
                    loupanBean.getPrice_show().indexOf(context.getString(R.string.text_pub_no_price)) == -1)
            {
                // Replaces ㎡ with 平 and bolds the numeric part before the first 万, or before the
                // first 元 if there is no 万. For example, 12000元/㎡ becomes 12000元/平 with 12000
                // bold, since the index is 5. An index of 0 or -1 bolds nothing at this step.
                String price = loupanBean.getPrice_show().replace("㎡", "平");
                int index = price.indexOf("万");
                if (index < 0)
                {
                    index = price.indexOf("元");
                }
                SpannableString spanString = new SpannableString(price);
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                if (index > 0)
                {
                    spanString.setSpan(span, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // A price made only of digits, such as 8800, has no unit, so the index is -1 and
                // the whole string is bolded here instead.
                if (TextUtils.isDigitsOnly(spanString))
                {
                    spanString.setSpan(span, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                viewHolder.h_price.setText(spanString);
            } else
            {
                viewHolder.h_price.setText(R.string.text_new_house_no_price);
            }

            if (!TextUtils.isEmpty(loupanBean.getYhxx()))
            {
                viewHolder.h_discount_info.setVisibility(View.VISIBLE);
                viewHolder.h_discount_info.setText(loupanBean.getYhxx());
            } else
            {
                viewHolder.h_discount_info.setVisibility(View.GONE);
            }

            // Matches the status name against the localized status strings and styles the badge to
            // match. The determined and land statuses share the item_land background, and an
            // unrecognized or empty status hides the badge.
            if (!TextUtils.isEmpty(loupanBean.getSalestat_name()))
            {

                String salestae = loupanBean.getSalestat_name();
                viewHolder.h_sale_state.setVisibility(View.VISIBLE);
                if (salestae.equals(context.getResources().getString(R.string.text_newhouse_determined)))
                {
                    setSaleStatus(viewHolder.h_sale_state, R.drawable.item_land, R.string
                            .text_newhouse_determined);
                } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_sall_out)))
                {
                    setSaleStatus(viewHolder.h_sale_state, R.drawable.item_selledout, R.string
                            .text_newhouse_sall_out);
                } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_new)))
                {
                    setSaleStatus(viewHolder.h_sale_state, R.drawable.bg_new_shape, R.string
                            .text_newhouse_new);
                } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_new_directly)))
                {
                    setSaleStatus(viewHolder.h_sale_state, R.drawable.item_newhouse, R.string
                            .text_newhouse_new_directly);
                } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_selling)))
                {
                    setSaleStatus(viewHolder.h_sale_state, R.drawable.bg_onsale_shape, R.string
                            .text_newhouse_selling);
                } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_land)))
                {
                    setSaleStatus(viewHolder.h_sale_state, R.drawable.item_land, R.string
                            .text_newhouse_land);
                } else if (salestae.equals(context.getResources().getString(R.string.text_newhouse_last)))
                {
                    setSaleStatus(viewHolder.h_sale_state, R.drawable.item_endhouse, R.string
                            .text_newhouse_last);
                } else
                {
                    viewHolder.h_sale_state.setVisibility(View.GONE);
                }
            } else
            {

                viewHolder.h_sale_state.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * The background is set before the padding because applying a background resource can replace
     * the view's padding with the drawable's own. The 3dp horizontal padding set afterwards is the
     * padding that stays.
     */
    private void setSaleStatus(TextView tv, int bg, int resId)
    {

        tv.setBackgroundResource(bg);
        tv.setText(resId);
        tv.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);
    }


    /**
     * Returns the first argument when one is given and is non-zero; the getter passes the measured
     * width of the content view. Before layout that width is 0, so the method falls back to the
     * screen width minus the item_list_imgtextabs dimension, for example 1080 − 200 = 880 pixels.
     */
    private int getMaxWidth(int... parentWidth)
    {
        int pw;
        if (parentWidth != null && parentWidth.length > 0 && parentWidth[0] != 0)
        {
            pw = parentWidth[0];
        } else
        {
            int abstractWidth = mApplication.getResources().getDimensionPixelSize(R.dimen.item_list_imgtextabs);
            pw = mApplication.getMetrics().widthPixels - abstractWidth;
        }
        mApplication.getResources().getDimensionPixelSize(R.dimen.item_list_imgtextpadding);
        return pw;
    }

    /**
     * Builds an HTML block with the sayer in blue brackets, then the raw content, then the add
     * time in blue parentheses, separated by line breaks.
     */
    private String getFormatHtml(ImgTextLiveContent imgtextLiveContent)
    {
        String content = "<font color='#2f95fd'>【" + imgtextLiveContent.getSayer() + "】</font>" +
                "<br/>" + imgtextLiveContent.getContent() + "<br/>" +
                "<font color='#2f95fd'>(" + imgtextLiveContent.getAddtime() + ")</font>";
        return content;
    }

    /**
     * Returns the default image when images are turned off in the app. Otherwise it returns the
     * bitmap from mAil.loadDrawableFromUrl, or the loading placeholder when that call returns
     * null. In the placeholder case, the listener calls notifyDataSetChanged once a non-null
     * bitmap arrives, so getView parses the body again and requests the image anew.
     */
    public BitmapDrawable getDrawalbe(String imageUrl)
    {
        BitmapDrawable drawable;
        if (!mApplication.isEnableImg())
        {
            drawable = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R
                    .drawable.img_img_default));
        } else
        {
            Bitmap cachedImage = mAil.loadDrawableFromUrl(imageUrl, new ImageViewLoadListener()
            {
                @Override
                public void imageLoadedFailure()
                {

                }

                @Override
                public void imageLoading()
                {

                }

                @Override
                public void imageLoaded(Bitmap bitmap, String imageUrl)
                {
                    if (bitmap != null)
                    {
                        notifyDataSetChanged();
                    }
                }
            }, 8);
            if (cachedImage == null)
            {
                drawable = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R
                        .drawable.loading));
            } else
            {
                drawable = new BitmapDrawable(cachedImage);
            }
        }
        return drawable;
    }
    /**
     * Holds the row's views, looked up once at inflation and stored in the row's tag, so rebinding
     * a recycled row skips findViewById.
     */
    class ViewHolder
    {
        private NetworkRoundImageView img_userIcon;
        private TextView tv_user;
        private TextView tv_content;
        private TextView tv_date;
        private ImageButton btn_share;
        private View img_zhi_ding;
        HouseDraweeView h_pic;
        TextView h_name;
        TextView h_property_type;
        TextView h_dist;
        TextView h_sale_state;
        TextView h_price;
        TextView h_discount_info;
        LinearLayout has_data_layout_lin;
    }

    /**
     * Html.fromHtml calls this getter for each <img> src in the body. mMaxWidth is worked out on
     * the first http image and reused for the rest of the same body.
     */
    private class House365ImageGetter implements Html.ImageGetter
    {

        private View mParentView;
        private int mMaxWidth;

        public House365ImageGetter(View convertView)
        {
            mParentView = convertView;
        }

        @Override
        public Drawable getDrawable(String source)
        {
            CorePreferences.DEBUG(source);
            Drawable drawable;
            // Sources that are neither http nor https get an empty drawable with zero bounds, so
            // they take no space.
            if (!source.startsWith("http://") && !source.startsWith("https://"))
            {
                drawable = new BitmapDrawable();
            } else
            {
                drawable = getDrawalbe(source);
                if (mMaxWidth == 0)
                {
                    // The content view's width is 0 until it has been laid out; in that case
                    // getMaxWidth falls back to the screen-based width.
                    mMaxWidth = getMaxWidth(mParentView.getWidth());
                }
                // Scales the density-adjusted intrinsic width by the smaller screen dpi over 96
                // when it exceeds 100 pixels, then caps it at mMaxWidth. For example, 200 px at
                // density 2 becomes 400, then 400 × 320 / 96 ≈ 1333, which is capped to 880.
                float xdpi = Math.min(mApplication.getMetrics().xdpi, mApplication.getMetrics().ydpi);
                int IMAGE_DPI = 96;
                float width;
                int intrinsicWidth = drawable.getIntrinsicWidth();
                intrinsicWidth *= mApplication.getMetrics().density;

                if (intrinsicWidth > 100)
                {
                    width = (float) intrinsicWidth * xdpi / IMAGE_DPI;
                } else
                {
                    width = (float) intrinsicWidth;
                }
                if (width > mMaxWidth)
                {
                    width = mMaxWidth;
                }
                // Keeps the image's aspect ratio against mMaxWidth, using integer arithmetic
                // before the float conversion. A 400×300 bitmap with mMaxWidth 880 gives 880 × 300
                // / 400 = 660, so the bounds become 880×660 and the image spans the full available
                // width.
                float height = mMaxWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth
                        ();
                drawable.setBounds(0, 0, mMaxWidth, (int) height);
            }
            return drawable;
        }
    }

    /**
     * A click span laid over one .jpg image. A tap opens the full-screen album for that single
     * picture, and does nothing when image display is turned off in the app.
     */
    private class MyImageSpan extends ClickableSpan
    {

        private String url;
        ArrayList<String> piclist = new ArrayList<String>();


        MyImageSpan(Context context, String url)
        {
            this.url = url;
        }

        @Override
        public void onClick(View widget)
        {
            if (mApplication.isEnableImg())
            {
                // The list is cleared first, so repeated taps send exactly one URL instead of
                // accumulating URLs.
                piclist.clear();
                piclist.add(url);
                Intent intent = new Intent(context, AlbumFullScreenActivity.class);
                intent.putStringArrayListExtra("piclist", piclist);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Called with the share button and the row position read from its tag; the subclass decides
     * what sharing does.
     */
    public abstract void onShareButtonClick(View btn_share, int tag);
}
