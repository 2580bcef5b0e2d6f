/*
 * Renders the header of a news author or column page in a recycler list: the author's avatar,
 * truncated name, intro, article count and, for columns, the fan count, update notice and a
 * subscribe button. setData fills the views and then waits for the first pre-draw pass, when the
 * top area's height is known, before painting its background bitmap. The background helpers
 * resolve a bitmap from the ACache disk cache or, on a miss, from the bundled default image or a
 * network fetch. A blurred result is stored in the cache under the image URL, or under "default"
 * for the bundled image, and then set on the top area. The host learns of subscribe taps through
 * the proxy callback, and reports the subscribed state back through setSubBtnStatus.
 */
package com.jalrarix.news.holder;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.analytics.utils.ACache;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.BlurUtil;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewsAuthorDetailBean;
import com.jalrarix.news.R;
import com.jalrarix.taofang.net.http.NoneUrlService;
import com.tencent.bugly.crashreport.CrashReport;

import okhttp3.ResponseBody;

public class NewsOrignalAuthorHeader extends CommonRecyclerAdapter.CommonViewHolder implements View.OnClickListener {
    private HouseDraweeView n_pic;
    private TextView column_title;
    private TextView column_desc, column_article_count, column_fans_count;
    private View divider;
    private TextView tv_news_author_text;
    private Button btn_reward_subscribe;
    private LinearLayout lin_news_column_update_text;
    private TextView tv_news_column_update_text;
    private LinearLayout lin_top_view;
    /**
     * Read once when the holder is created, so later changes to the app's image setting do not
     * reach existing holders.
     */
    private boolean isShowPic;
    private OnColumnHeaderSubClickProxy onColumnHeaderSubClickProxy;
    /**
     * Decoded once per holder and used both as the direct background in setData and as the blur
     * source for the default path.
     */
    private Bitmap defaultBitmap;

    /**
     * The click proxy may be null; the subscribe listener checks for that before each call.
     */
    public NewsOrignalAuthorHeader(View itemView, OnColumnHeaderSubClickProxy onColumnHeaderSubClickProxy) {
        super(itemView);
        defaultBitmap = BitmapFactory.decodeResource(itemView.getContext().getResources(), R.drawable.news_column_detail);
        this.onColumnHeaderSubClickProxy = onColumnHeaderSubClickProxy;
        initView();
    }

    private void initView() {
        column_title = (TextView) itemView.findViewById(R.id.column_title);
        column_desc = (TextView) itemView.findViewById(R.id.column_desc);
        column_article_count = (TextView) itemView.findViewById(R.id.column_article_count);
        column_fans_count = (TextView) itemView.findViewById(R.id.column_fans_count);
        divider = itemView.findViewById(R.id.divider);
        btn_reward_subscribe = (Button) itemView.findViewById(R.id.btn_reward_subscribe);
        // Forwards taps to the proxy only; the holder itself keeps no subscribe state.
        btn_reward_subscribe.setOnClickListener((v) -> {
            if (onColumnHeaderSubClickProxy != null) {
                onColumnHeaderSubClickProxy.onSubClick();
            }
        });
        n_pic = (HouseDraweeView) itemView.findViewById(R.id.n_pic);
        n_pic.setErrorImageResId(R.drawable.img_mmbig);
        n_pic.setDefaultImageResId(R.drawable.img_mmbig);
        lin_top_view = (LinearLayout) itemView.findViewById(R.id.lin_top_view);
        isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();
        tv_news_author_text = (TextView) itemView.findViewById(R.id.tv_news_author_text);
        lin_news_column_update_text = (LinearLayout) itemView.findViewById(R.id.lin_news_column_update_text);
        tv_news_column_update_text = (TextView) itemView.findViewById(R.id.tv_news_column_update_text);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * page_type chooses the layout: "news_author" hides the fan count and update notice,
     * "news_column" shows them. Any other value leaves those views as a previous bind left them,
     * since holders are reused.
     */
    public void setData(NewsAuthorDetailBean.Author author, String page_type, int update_count) {
        String imageUrl = author == null ? "" : author.getHeadimg();

        n_pic.setImageUrl(imageUrl);

        String truename = author == null ? "" : author.getTruename();

        // Only names longer than 8 characters after trimming are cut and get an ellipsis, e.g. "
        // Abcdefghij " becomes "Abcdefgh…". Shorter names are shown untrimmed, and a null author
        // shows an empty title.
        if (!TextUtils.isEmpty(truename) && !TextUtils.isEmpty(truename.trim()) && truename.trim().length() > 8) {
            truename = truename.trim().substring(0, 8) + "…";
        }
        // 专栏作者名称
        column_title.setText(truename);

        // 专栏简介
        if (author != null && !TextUtils.isEmpty(author.getIntro())) {
            column_desc.setVisibility(View.VISIBLE);
            column_desc.setText(author.getIntro());
        } else {
            // The text is cleared as well, so a reused holder cannot keep the previous author's
            // intro.
            column_desc.setVisibility(View.GONE);
            column_desc.setText("");
        }

        // Negative or missing counts show as 0, e.g. -3 gives 0.
        int article_count = author != null && author.getNewscounts() >= 0 ? author.getNewscounts() : 0;
        column_article_count.setText(itemView.getContext().getResources().getString(R.string.news_column_article, article_count));
        if ("news_author".equals(page_type)) {
            showFansCount(false, 0);
            tv_news_author_text.setVisibility(View.VISIBLE);
            lin_news_column_update_text.setVisibility(View.GONE);
        } else if ("news_column".equals(page_type)) {
            int subcounts = author == null ? 0 : author.getSubcounts();
            showFansCount(true, subcounts);
            tv_news_author_text.setVisibility(View.GONE);

            // A zero or negative update_count hides the notice, but the text is still reset to the
            // count 0 for reused holders.
            if (update_count > 0) {
                lin_news_column_update_text.setVisibility(View.VISIBLE);
                tv_news_column_update_text.setText(itemView.getContext().getResources().getString(R.string.news_column_update_text, update_count));
            } else {
                lin_news_column_update_text.setVisibility(View.GONE);
                tv_news_column_update_text.setText(itemView.getContext().getResources().getString(R.string.news_column_update_text, 0));
            }
        }

        // The top area's height is 0 before layout, so the background waits for the pre-draw pass.
        // The listener removes itself first so it runs once, and returning true lets the frame
        // draw. Each setData call registers a new listener.
        itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                int top_view_height = lin_top_view.getHeight();
                setViewBgDrawable(itemView.getResources(), lin_top_view, top_view_height, defaultBitmap);
                return true;
            }
        });
    }

    /**
     * Fans appear only when show is true and subcounts is at least 100. For example, 150 shows
     * fans and a divider with the article count right-aligned, while 99 hides both and centres the
     * article count. The article count is made visible in both branches.
     */
    public void showFansCount(boolean show, int subcounts) {
        if (show && subcounts >= 100) {
            if (column_article_count.getVisibility() == View.GONE) {
                column_article_count.setVisibility(View.VISIBLE);
            }
            if (column_fans_count.getVisibility() == View.GONE) {
                column_fans_count.setVisibility(View.VISIBLE);
            }
            if (divider.getVisibility() == View.GONE) {
                divider.setVisibility(View.VISIBLE);
            }
            String fans = itemView.getContext().getResources().getString(R.string.news_column_fans, subcounts);
            column_fans_count.setText(fans);
            column_article_count.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            if (column_article_count.getVisibility() == View.GONE) {
                column_article_count.setVisibility(View.VISIBLE);
            }
            if (column_fans_count.getVisibility() == View.VISIBLE) {
                column_fans_count.setVisibility(View.GONE);
            }
            if (divider.getVisibility() == View.VISIBLE) {
                divider.setVisibility(View.GONE);
            }
            column_article_count.setGravity(Gravity.CENTER);
        }
    }

    /**
     * When images are disabled the URL is blanked, which forces the default background. Any
     * exception is reported to Bugly and the default path is retried.
     */
    private void setViewBgBlurByUrl(String url, int top_view_height) {
        if (!isShowPic) {
            url = "";
        }
        try {
            if (!TextUtils.isEmpty(url)) {
                showBlurBackground(url, itemView.getResources(), null, lin_top_view, top_view_height);
            } else {
                showBlurBackground("", itemView.getResources(), defaultBitmap, lin_top_view, top_view_height);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            showBlurBackground("", itemView.getResources(), defaultBitmap, lin_top_view, top_view_height);
        }
    }

    /**
     * The cache key is the URL, or "default" for an empty URL. A cache hit is applied at once; a
     * miss blurs the given default bitmap or starts a fetch. Null resources or view return without
     * change.
     */
    private void showBlurBackground(String url, Resources resources, Bitmap defaultBitmap,
                                    LinearLayout imageView, final int top_view_height) {

        if (imageView == null || resources == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            //默认背景
            Bitmap defaultCacheBmp = ACache.get(itemView.getContext()).getAsBitmap("default");

            if (defaultCacheBmp != null) {
                setViewBgDrawable(resources, imageView, top_view_height, defaultCacheBmp);
            } else {
                setBackgroundByBlur("default", resources, imageView, defaultBitmap, top_view_height);
            }

        } else {
            Bitmap cacheBitmapBmp = ACache.get(itemView.getContext()).getAsBitmap(url);

            if (cacheBitmapBmp != null) {
                setViewBgDrawable(resources, imageView, top_view_height, cacheBitmapBmp);
            } else {
                final String finalUrl = url;
                // The view's context is cast to Activity for the async transform, so this holder
                // must live in an Activity. Only a successful response with a body updates the
                // background; other outcomes leave it as it was.
                RetrofitSingleton.create(NoneUrlService.class)
                        .fetchImage(url)
                        .compose(RxAndroidUtils.asyncAndError((Activity) itemView.getContext()))
                        .subscribe(responseBodyResponse -> {
                            if (responseBodyResponse.isSuccessful() && responseBodyResponse.body() != null) {
                                // The stream is decoded at a size suited to the target view before
                                // blurring, which keeps the blur input small.
                                Bitmap bitmap = BlurUtil.getSmallBitmap(((ResponseBody) responseBodyResponse.body()).byteStream(), imageView);
                                setBackgroundByBlur(finalUrl, resources, imageView, bitmap, top_view_height);
                            }
                        });
            }

        }
    }

    /**
     * Does nothing until the height is positive. When the laid-out height is smaller than the
     * bitmap, the height is pinned to the current value, so a 600px bitmap on a 300px area keeps
     * the area at 300px. The cast needs a LinearLayout parent.
     */
    private void setViewBgDrawable(Resources resources, LinearLayout imageView, final int top_view_height, Bitmap cacheBitmapBmp) {
        if (cacheBitmapBmp == null || imageView == null || resources == null || top_view_height <= 0) {
            return;
        }

        if (top_view_height < cacheBitmapBmp.getHeight()) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            lp.height = top_view_height;
            imageView.setLayoutParams(lp);
        }

        imageView.setBackground(new BitmapDrawable(resources, cacheBitmapBmp));
    }

    /**
     * The source bitmap is recycled right after blurring, so callers must pass one they will not
     * use again. The blurred copy is cached under key before it is applied, so later binds hit the
     * cache.
     */
    private void setBackgroundByBlur(String key, Resources resources, LinearLayout imageView,
                                     Bitmap defaultBitmap, final int top_view_height) {

        if (defaultBitmap == null || imageView == null || resources == null || top_view_height <= 0) {
            return;
        }
        Bitmap blurBitmap = BlurUtil.doBlur(defaultBitmap, 5, 8);
        defaultBitmap.recycle();

        if (blurBitmap != null) {
            ACache.get(itemView.getContext()).put(key, blurBitmap);
            setViewBgDrawable(resources, imageView, top_view_height, blurBitmap);
        }
    }

    public LinearLayout getLin_top_view() {
        return lin_top_view;
    }

    /**
     * A type of 1 shows the selected state with the first subscribe text; any other value shows
     * the unselected state. The button is looked up again if its field is null, and the method
     * returns if itemView is null.
     */
    public void setSubBtnStatus(int type) {
        if (btn_reward_subscribe == null) {
            if (itemView == null) {
                return;
            }
            btn_reward_subscribe = (Button) itemView.findViewById(R.id.btn_reward_subscribe);
        }
        if (btn_reward_subscribe.getVisibility() == View.GONE) {
            btn_reward_subscribe.setVisibility(View.VISIBLE);
        }
        if (1 == type) {
            btn_reward_subscribe.setText(itemView.getContext().getResources().getString(R.string.news_column_sub_text1));
            btn_reward_subscribe.setSelected(true);
        } else {
            btn_reward_subscribe.setText(itemView.getContext().getResources().getString(R.string.news_column_sub_text));
            btn_reward_subscribe.setSelected(false);
        }
    }

    /**
     * Implemented by the host to handle taps on the subscribe button.
     */
    public interface OnColumnHeaderSubClickProxy {
        void onSubClick();
    }
}
