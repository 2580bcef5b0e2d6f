/*
 * Binds the header of a Q&A home list: a top banner carousel, a horizontal row of experts, a
 * two-column wiki grid and a flow of question tags, all filled from one FbsQaHome passed to
 * setData. The constructor finds the views, wires click handlers and builds every adapter once;
 * setData later swaps in data and toggles each section's visibility, and the expert adapter reads
 * the stored FbsQaHome on each bind. Asking an expert checks login first and, when logged out,
 * hands the login route a PendingIntent that replays the request; gotoAsk then compares the user's
 * coin balance against the expert's price.
 */
package com.jalrarix.library.ui.fangboshi.adpter;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.fangboshi.FbsStarDetailAcitvity;
import com.jalrarix.library.ui.fangboshi.FbsStarListAcitvity;
import com.jalrarix.library.ui.fangboshi.FbsUtils;
import com.jalrarix.library.ui.fangboshi.FbsWikiHomeActivity;
import com.jalrarix.library.ui.fangboshi.QaListFragment;
import com.jalrarix.library.ui.fangboshi.StarQaPublishActivity;
import com.jalrarix.library.ui.views.flowlayout.FlowLayout;
import com.jalrarix.library.ui.views.flowlayout.TagAdapter;
import com.jalrarix.library.ui.views.flowlayout.TagFlowLayout;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.newhouse.model.FbsBanner;
import com.jalrarix.newhouse.model.FbsQaHome;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.newhouse.model.FbsStarDetail;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BkData;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class QaHeaderHolder extends CommonRecyclerAdapter.CommonViewHolder implements View.OnClickListener, OnBannerListener {

    /**
     * Built once in the constructor. Its item count and rows come from fbsQaHome's expert list, so
     * it shows nothing until setData stores data.
     */
    private final RecyclerView.Adapter<FbsViewHolder> fbsAdapter;
    /**
     * Null until setData runs. The expert adapter reads it lazily on every bind and count.
     */
    private FbsQaHome fbsQaHome;
    /**
     * The banner list from the last data with at least one banner. Carousel page indexes map
     * straight onto it, which the page-change and click handlers depend on.
     */
    private List<FbsBanner> topFbsBannerList;
    private ImageView img_top_ad_placer;
    private Banner ad_banner;
    private RelativeLayout house_ad_container;
    private TextView ad_tag_new;
    private TextView ad_xiaoxu;
    private View layoutFbsAsk;
    /**
     * One image type per banner, rebuilt in showAds. Stays null when the banner list is empty.
     */
    private List<Banner.BannerImageType> summaryPicTypeList;
    /**
     * The same list instance is handed to fbsWikiAdapter, so setData refills it in place rather
     * than replacing it.
     */
    private List<BkData.BkItem> fbsWikiList;
    CommonAdapter<BkData.BkItem> fbsWikiAdapter;

    private final LinearLayout layout_fbs_qa_tag;
    private TagFlowLayout id_flowlayout;

    private TagAdapter tagAdapter;


    public QaHeaderHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.ask_button).setOnClickListener(this);
        itemView.findViewById(R.id.fbs_more).setOnClickListener(this);
        itemView.findViewById(R.id.fbs_wiki_more).setOnClickListener(this);
        itemView.findViewById(R.id.fbs_more_hot_qa).setOnClickListener(this);
        img_top_ad_placer = (ImageView) itemView.findViewById(R.id.img_top_ad_placer);
        ad_banner = itemView.findViewById(R.id.ad_banner);
        house_ad_container = itemView.findViewById(R.id.house_ad_container);
        ad_tag_new = itemView.findViewById(R.id.ad_tag_new);
        ad_xiaoxu = itemView.findViewById(R.id.ad_xiaoxu);
        // Registers the page listener before any data exists; it tolerates a null banner list.
        addListener();
        // The smaller screen side is used so the banner height is the same in either orientation.
        int min = Math.min(HouseTinkerApplicationLike.getInstance().getScreenWidth(), HouseTinkerApplicationLike.getInstance().getScreenHeight());

        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) house_ad_container.getLayoutParams();
        // Keeps a 750:306 width-to-height ratio. For example, min = 1080 gives 1080 / 750.0 *
        // 306.0 = 440.64, truncated to 440 pixels.
        layoutParams1.height = (int) (min / 750.0 * 306.0);
        house_ad_container.setLayoutParams(layoutParams1);
        layoutFbsAsk = itemView.findViewById(R.id.layout_fbs_ask);
        if (AppProfile.instance().getGlobalConfig() != null && 1 == AppProfile.instance().getGlobalConfig().getZx_fbs_tw_conf()) {
            layoutFbsAsk.setVisibility(View.GONE);
        } else {
            layoutFbsAsk.setVisibility(View.GONE);
        }

        RecyclerView fbs_recycler_view = (RecyclerView) itemView.findViewById(R.id.mx_fbs_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        fbs_recycler_view.setLayoutManager(linearLayoutManager);
        fbsAdapter = new RecyclerView.Adapter<FbsViewHolder>() {

            @NonNull
            @Override
            public FbsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qa_head, parent, false);
                return new FbsViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull FbsViewHolder holder, int position) {
                // Position is within range because getItemCount returns the size of this same
                // list.
                FbsStarDetail fbsMxInfo = fbsQaHome.getFbsList().get(position);
                holder.avatar.setImageUrl(fbsMxInfo.getAvatar());
                holder.name.setText(fbsMxInfo.getName());
                holder.tag.setText(fbsMxInfo.getIntro());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-syzj", null, fbsMxInfo.getName() + "-" + fbsMxInfo.getIntro());

                        // Starts at -1, so a non-numeric id (caught below) or any id of zero or
                        // less skips navigation.
                        int fbsId = -1;
                        try {
                            fbsId = Integer.parseInt(fbsMxInfo.getFbsId());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (fbsId > 0) {

                            Intent intent = new Intent(itemView.getContext(), FbsStarDetailAcitvity.class);
                            intent.putExtra("fbsid", fbsId);
                            itemView.getContext().startActivity(intent);
                        }
                    }
                });
                holder.consult.setOnClickListener(v -> {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-zxw", null, fbsMxInfo.getName() + "-" + fbsMxInfo.getIntro());
                    Context context = v.getContext();
                    if (!UserProfile.instance().isLogin()) {
                        // The extra keys set here (mxcoins, fbsid, fbs_type, fbs_avatar, fbs_name)
                        // are the ones LoginBR reads, so renaming any of them on one side breaks
                        // the replay.
                        Intent intent = new Intent("com.jalrarix.library.ui.fangboshi.QAHomeFragment.fbs_ask_loginQAHomeFragment");
                        intent.putExtra("mxcoins", fbsMxInfo.getCoin());
                        intent.putExtra("fbsid", fbsMxInfo.getFbsid());
                        intent.putExtra("fbs_type", "1");
                        intent.putExtra("fbs_avatar", fbsMxInfo.getAvatar());
                        intent.putExtra("fbs_name", fbsMxInfo.getName());

                        // Request code 0 with FLAG_CANCEL_CURRENT means a new tap cancels the
                        // previous pending broadcast and replaces it with this expert's extras.
                        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                        ARouter.getInstance().build("/library/login")
                                .withParcelable("pending_intent", pendingIntent)
                                .withInt("tologin", 12)
                                .withString("intent_login_from_scene", "newHouseDrConsultMe")
                                .navigation();
                    } else {
                        // When logged in, this asks directly, passing the current coin balance as
                        // a string for gotoAsk to parse.
                        gotoAsk(context, UserProfile.instance().getUserInfo().getData().getPassport_goldNum(), fbsMxInfo.getCoin(), fbsMxInfo.getFbsId(), "1", fbsMxInfo.getAvatar(), fbsMxInfo.getName());
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Returns 0 while no data or no expert list is set, which keeps onBindViewHolder
                // from touching a null list.
                return fbsQaHome != null && fbsQaHome.getFbsList() != null ? fbsQaHome.getFbsList().size() : 0;
            }
        };
        fbs_recycler_view.setAdapter(fbsAdapter);


        fbsWikiList = new ArrayList<>();
        RecyclerView fbs_wiki_recycler_view = (RecyclerView) itemView.findViewById(R.id.mx_fbs_wiki_recycler_view);
        // Two columns with scrolling turned off both ways, so the grid lays out all items inside
        // the scrolling header rather than scrolling itself.
        fbs_wiki_recycler_view.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        fbsWikiAdapter = new CommonAdapter<BkData.BkItem>(itemView.getContext(), R.layout.fbs_qa_wiki_item, fbsWikiList) {
            @Override
            protected void convert(ViewHolder holder, BkData.BkItem item, int position) {
                holder.getConvertView().setOnClickListener(v -> {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bktj", null);
                    FbsUtils.fbsWikiOnClick(itemView.getContext(), item);
                });
                holder.setText(R.id.tv_wiki_title, item.getTitle());
                // Backgrounds alternate by position; with two columns, the left cell always gets
                // house1 and the right cell house2.
                if (position % 2 == 0) {
                    holder.setImageResource(R.id.iv_fbs_wiki_bg, R.drawable.bg_fbs_wiki_house1);
                } else {
                    holder.setImageResource(R.id.iv_fbs_wiki_bg, R.drawable.bg_fbs_wiki_house2);
                }
            }
        };
        fbs_wiki_recycler_view.setAdapter(fbsWikiAdapter);


        //标签
        layout_fbs_qa_tag = itemView.findViewById(R.id.layout_fbs_qa_tag);
        id_flowlayout = (TagFlowLayout) itemView.findViewById(R.id.id_flowlayout);

        // The field has no initializer, so on construction it is null and a fresh adapter is
        // created here.
        if (null == tagAdapter) {
            tagAdapter = createTagAdapter();
            id_flowlayout.setAdapter(tagAdapter);
        } else {
            id_flowlayout.setAdapter(tagAdapter);
            if (tagAdapter.getCount() == 0) {
                layout_fbs_qa_tag.setVisibility(View.GONE);
            } else {
                layout_fbs_qa_tag.setVisibility(View.VISIBLE);
            }

        }
        // Only FbsQaTagNew items open the tag's question list. Returning true marks the tap as
        // handled in every case.
        id_flowlayout.setOnTagClickListener((view, position1, parent) -> {
            if (tagAdapter != null && tagAdapter.getItem(position1) instanceof FbsQaTag.FbsQaTagNew) {
                FbsQaTag.FbsQaTagNew tag = (FbsQaTag.FbsQaTagNew) tagAdapter.getItem(position1);
                if (null != tag) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-sybq", null, tag.getId() + "_" + tag.getName());
                    FbsUtils.jumpToFbsQaListActivity(itemView.getContext(), tag.getId(), tag.getName());
                }
            }
            return true;
        });
        // A tap on the layout itself, outside any tag, opens the full question list.
        id_flowlayout.setOnClickListener(v -> {
            Intent intent = MockActivity.genIntent(QaListFragment.class, null);
            itemView.getContext().startActivity(intent);
        });

        id_flowlayout.setOnSelectListener(selectPosSet -> {
        });

    }

    private TagAdapter createTagAdapter() {
        // Assigns the field and also returns it, so the caller's assignment stores the same
        // instance.
        tagAdapter = new TagAdapter<FbsQaTag.FbsQaTagNew>(itemView.getContext()) {

            @Override
            public View getView(FlowLayout parent, int position, FbsQaTag.FbsQaTagNew fqtn) {
                TextView tv = (TextView) inflater.inflate(R.layout.flowlayout_tv_1_item,
                        id_flowlayout, false);
                tv.setText(fqtn.getName());
                return tv;
            }

            @Override
            public boolean setSelected(int position, FbsQaTag.FbsQaTagNew fqtn) {
                // Returning false leaves every tag unselected when it is drawn.
                return false;
            }
        };
        return tagAdapter;
    }

    private void addListener() {
        ad_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Guards against a page callback arriving before data exists or after the list
                // shrinks.
                if (topFbsBannerList == null || topFbsBannerList.isEmpty() || i < 0 || i >= topFbsBannerList.size()) {
                    return;
                }
                FbsBanner banner = topFbsBannerList.get(i);
                updateBottomAd(banner);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private static class FbsViewHolder extends RecyclerView.ViewHolder {
        HouseDraweeView avatar;

        TextView name;

        TextView tag;
        TextView consult;

        FbsViewHolder(View inflate) {
            super(inflate);
            this.avatar = inflate.findViewById(R.id.avatar);
            this.name = inflate.findViewById(R.id.name);
            this.tag = inflate.findViewById(R.id.tag);
            this.consult = inflate.findViewById(R.id.consult);
        }
    }

    /**
     * Static so both the in-list tap and LoginBR can share it after login. The balance arrives as
     * text and may carry a decimal part.
     */
    public static void gotoAsk(Context context, String passport_goldNum, int mxcoins, String fbsid, String fbs_type, String fbs_avatar, String fbs_name) {

        try {
            int goldNumP = 0;
            if (!TextUtils.isEmpty(passport_goldNum)) {
                // Only a dot after the first character triggers trimming. A leading-dot value such
                // as ".5" skips it and still parses, giving 0.
                if (passport_goldNum.indexOf(".") > 0) {
                    passport_goldNum = passport_goldNum.replaceAll("0+?$", "");//去掉多余的0
                    // A trailing dot left by the previous step is removed, so "12.00" ends as "12"
                    // and parses as an int. A value with a real fraction, like "12.5", is
                    // rounded down to whole coins, so it counts as 12.
                    passport_goldNum = passport_goldNum.replaceAll("[.]$", "");//如最后一位是.则去掉
                }
                goldNumP = (int) Double.parseDouble(passport_goldNum);
            }
            // A balance at or above the price opens the publish screen; otherwise the low-coin
            // dialog shows the whole-coin balance. For example, "30.00" against 20 coins
            // publishes, and against 50 shows the dialog with 30.
            if (goldNumP >= mxcoins) {
                StarQaPublishActivity.start(context, fbsid, "", "", fbs_type, fbs_avatar, fbs_name);
            } else {
                FbsStarDetailAcitvity.showTaofangCoinLowDialog(context, goldNumP);
            }
        } catch (Throwable e) {

        }
    }

    public static class LoginBR extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing mxcoins extra defaults to 0, so any parsed balance passes the price check.
            gotoAsk(context, UserProfile.instance().getUserInfo().getData().getPassport_goldNum(), intent.getIntExtra("mxcoins", 0), intent.getStringExtra("fbsid"), intent.getStringExtra("fbs_type"), intent.getStringExtra("fbs_avatar"), intent.getStringExtra("fbs_name"));
        }
    }

    public void setData(FbsQaHome data) {
        this.fbsQaHome = data;
        // Banners are bound first. The later sections each toggle their own container
        // independently.
        bindBannerListData(data);
        if (data != null && data.getBkList() != null && !data.getBkList().isEmpty()) {
            itemView.findViewById(R.id.layout_fbs_wiki_list).setVisibility(View.VISIBLE);
            List<BkData.BkItem> bkList = data.getBkList();
            // Cleared and refilled in place because the wiki adapter holds this exact list.
            fbsWikiList.clear();
            fbsWikiList.addAll(bkList);
            fbsWikiAdapter.notifyDataSetChanged();
        } else {
            itemView.findViewById(R.id.layout_fbs_wiki_list).setVisibility(View.GONE);
        }

        if (data != null && data.getFbsList() != null && !data.getFbsList().isEmpty()) {
            itemView.findViewById(R.id.layout_fbs_list).setVisibility(View.VISIBLE);
            // Only notifies; the adapter reads the new list through fbsQaHome, stored above.
            fbsAdapter.notifyDataSetChanged();
        } else {
            itemView.findViewById(R.id.layout_fbs_list).setVisibility(View.GONE);
        }

        if (data != null && data.getQtTypeList() != null && !data.getQtTypeList().isEmpty() && tagAdapter != null) {
            layout_fbs_qa_tag.setVisibility(View.VISIBLE);
            // Earlier checked positions are cleared so they do not carry over onto the new tag
            // set.
            if (tagAdapter.getPreCheckedList() != null && !tagAdapter.getPreCheckedList().isEmpty()) {
                tagAdapter.getPreCheckedList().clear();
            }
            List<FbsQaTag.FbsQaTagNew> qtTypeList = data.getQtTypeList();
            tagAdapter.setData(qtTypeList);
            tagAdapter.notifyDataChanged();
        } else {
            layout_fbs_qa_tag.setVisibility(View.GONE);
        }
    }

    private void showAds() {
        // The banner needs the gallery image loader. Without one, the static placeholder image
        // shows instead.
        if (GalleryPick.getInstance().getGalleryConfig().getImageLoader() != null) {
            // Must run before the type list is built so a placeholder banner also gets an image
            // type.
            fillDefaultAd();
            if (topFbsBannerList != null && !topFbsBannerList.isEmpty()) {
                summaryPicTypeList = new ArrayList<>();
                for (FbsBanner summaryPicView : topFbsBannerList) {
                    summaryPicTypeList.add(Banner.BannerImageType.RADIUS);
                }
            }
            img_top_ad_placer.setVisibility(View.GONE);
            ad_banner.setVisibility(View.VISIBLE);
            ad_banner.setImageTypes(summaryPicTypeList)
                    .setImages(topFbsBannerList)
                    .setOffscreenPageLimit(topFbsBannerList.size())
                    .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                    .setOnBannerListener(this)
                    .setBannerStyle(1)
                    .start();
        } else {
            img_top_ad_placer.setVisibility(View.VISIBLE);
            ad_banner.setVisibility(View.GONE);
        }
    }

    public void startAutoFlowTimer() {
        // Auto-play starts only with two or more banners; a single banner stays still.
        if (topFbsBannerList != null && topFbsBannerList.size() > 1) {
            ad_banner.startAutoPlay();
        }
    }

    public void stopAutoFlowTimer() {
        // Uses the same more-than-one check as startAutoFlowTimer, so stop is only called when
        // start could have run.
        if (topFbsBannerList != null && topFbsBannerList.size() > 1) {
            ad_banner.stopAutoPlay();
        }
    }

    private void updateBottomAd(FbsBanner bannerImage) {
        if (bannerImage == null) {
            return;
        }
        // Only banners flagged 1 show the ad tag. The extra label shows only when its text is
        // non-empty.
        if (bannerImage.getIsad() == 1) {

            ad_tag_new.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bannerImage.getXiaohu())) {
                ad_xiaoxu.setVisibility(View.GONE);
            } else {
                ad_xiaoxu.setText(bannerImage.getXiaohu());
                ad_xiaoxu.setVisibility(View.VISIBLE);
            }
        } else {
            ad_tag_new.setVisibility(View.GONE);
            ad_xiaoxu.setVisibility(View.GONE);
        }
    }

    private void fillDefaultAd() {
        // Adds into the same list held by the data, and only when that list exists but is empty.
        if (topFbsBannerList != null && topFbsBannerList.isEmpty()) {
            FbsBanner bannerImage = new FbsBanner();
            bannerImage.setPic("res://com.jalrarix.newhouse/" + R.drawable.home_ad_temp);
            topFbsBannerList.add(bannerImage);
        }
    }

    private void bindBannerListData(FbsQaHome homeIndexData) {
        // Hides the whole banner container and keeps the previous topFbsBannerList when there are
        // no banners.
        if (homeIndexData == null || homeIndexData.getBannerList() == null || homeIndexData.getBannerList().isEmpty()) {
            house_ad_container.setVisibility(View.GONE);
            return;
        }
        house_ad_container.setVisibility(View.VISIBLE);
        topFbsBannerList = homeIndexData.getBannerList();
        showAds();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.ask_button == i) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-mftw", null);

            // An empty user id counts as logged out. The PendingIntent opens the publish screen
            // after login, and FLAG_CANCEL_CURRENT replaces any earlier one with request code 0.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                PendingIntent pendingIntent = PendingIntent.getActivity(itemView.getContext(), 0, new Intent(itemView.getContext(), StarQaPublishActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
                ARouter.getInstance().build("/library/login")
                        .withInt("tologin", 12)
                        .withString("intent_login_from_scene", "newHouseDrQuickAsk")
                        .withParcelable("pending_intent", pendingIntent).navigation();
            } else {
                StarQaPublishActivity.start(itemView.getContext());
            }
        } else if (R.id.fbs_more == i) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-gdzj", null);

            Intent intent = new Intent(itemView.getContext(), FbsStarListAcitvity.class);
            itemView.getContext().startActivity(intent);
        } else if (R.id.fbs_wiki_more == i) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-bktjgd", null);

            FbsWikiHomeActivity.start(itemView.getContext());
        } else if (R.id.fbs_more_hot_qa == i) {
            // This opens the same question-list screen as tapping the tag layout. Here, analytics
            // is logged after the screen starts.
            Intent intent = MockActivity.genIntent(QaListFragment.class, null);
            itemView.getContext().startActivity(intent);
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-gdrd", null);
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Bounds-checks the position against the current list before opening the banner's target
        // under the "qa" scene.
        if (topFbsBannerList != null && !topFbsBannerList.isEmpty() && position >= 0 && topFbsBannerList.size() > position) {
            FbsBanner fbsBanner = topFbsBannerList.get(position);
            FbsUtils.fbsQaWikiBannerOnClick(itemView.getContext(), "qa", fbsBanner);
        }
    }

    @Override
    public void OnBannerScroll(int position) {

    }
}
