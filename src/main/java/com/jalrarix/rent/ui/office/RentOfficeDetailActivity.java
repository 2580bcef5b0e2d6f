/*
 * Shows the detail page for one rented office listing. It reads the injected house id, fetches the
 * detail once, and then fills the page sections from the returned bean. houseDetail stays null
 * until that request succeeds, so handlers that can run earlier check it or return. requestData
 * sets it, then generateSecondHouse builds the chat card model, and initInfo renders the views,
 * wires the chat buttons, saves browse history and reports a page event. Chat, favorite and
 * complaint flows may first send the user to login; the result comes back through onLogin, matched
 * by page id and flag, or through isNeedSeeHouse, which onResume checks. IM unread counts are
 * refreshed on resume and on bus events held in disposable, which onDestroy releases.
 */
package com.jalrarix.rent.ui.office;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.core.util.HtmlUtil;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.library.adapter.BuildingBannerAdapter;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.model.FiltrateTransBean;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.CopyUtils;
import com.jalrarix.library.tool.OfficeCommonUtil;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.ComplaintActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.util.CRMNetUtils;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.views.AutoLineFeedLayout;
import com.jalrarix.library.ui.views.CollapseAppBarLayout;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.BlockSecondInfo;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.BuildingInfo;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.OfficeDetailBean;
import com.jalrarix.newhouse.model.OfficeHomeBean;
import com.jalrarix.newhouse.model.QuickAskBean;
import com.jalrarix.newhouse.model.RentQuestions;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.model.UnionOfficeInfo;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityRentOfficeDetailBinding;
import com.jalrarix.rent.model.HouseBaseInfo;
import com.jalrarix.rent.ui.detail.adapter.OfficeSubwayAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.util.RxBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered under the router path "/rent/officeDetail"; clicks on nearby listings navigate to
 * this same path with another houseId.
 */
@Route(path = "/rent/officeDetail")
public class RentOfficeDetailActivity extends BaseCompatActivity {
    /**
     * Filled by ARouter.inject in preparedCreate from the "houseId" extra. requestData closes the
     * page when it is empty, and toOrderTable sends this value rather than the id from the loaded
     * bean.
     */
    @Autowired
    String houseId;
    /**
     * Null until getOfficeDetail succeeds, so handlers that can fire earlier check it first. Its
     * collect flag is flipped locally after each successful favorite call, which keeps the icon
     * and the next toggle in agreement.
     */
    OfficeDetailBean houseDetail;
    ActivityRentOfficeDetailBinding binding;
    /**
     * Chat card model built by generateSecondHouse from houseDetail and passed both into the IM
     * house item and into the CRM record. It is set before initInfo wires the chat buttons.
     */
    private SecondHouse mSecondHouse;

    /**
     * Flag passed to the login route from the favorite button, which onLogin matches to resume the
     * favorite request. The complaint login uses flag 1 instead, so the two values must stay
     * distinct.
     */
    private final int REQUEST_CODE_LOGIN = 101;
    /**
     * Request code handed to the progress dialog in both favorite paths, after login in onLogin
     * and from the collect button.
     */
    private static final int RENT_HOUSE_FAV_CODE = 10001;

    private static final String AUTO_TEXT_KEY_QUESTION = "question_office";
    /**
     * Keys passed as autoTextKey together with a preset question: location, viewing appointment
     * and price, respectively, as setIm assigns them. The question key at the line above is only a
     * prefix that gets a timestamp appended.
     */
    private static final String AUTO_TEXT_KEY_CONTACT_DETAIL = "zixunxiangqing_office";
    private static final String AUTO_TEXT_KEY_APPOINTMENT = "yuyuekanfang_office";
    private static final String AUTO_TEXT_KEY_CONTACT_PRICE = "zixunfeiyong_office";


    private boolean isShowPic = false;

    /**
     * Holds the RxBus subscription made in initData. onDestroy disposes it so unread-count events
     * stop reaching this page's views.
     */
    CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Injection has to run first so that houseId is set before initData calls requestData. The
        // gallery config set next uses a Fresco image loader.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_office_detail);
        GalleryPick.getInstance().setGalleryConfig(new GalleryConfig.Builder().imageLoader(new FrescoImageLoader()).build());
    }

    @Override
    protected void initView() {
        immerseAppBar(0, false);
        // A transparent collapsed title means no title text appears when the header collapses;
        // only the toolbar icons change.
        binding.includeHead.collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.Transparent));
        // Swaps the toolbar icons between dark variants when collapsed and light variants when
        // expanded, and shows the divider line only when collapsed. The collected icon is the same
        // in both states, and the collect icon is left unchanged while houseDetail is still null.
        binding.includeHead.appbar.setOnStateChangeListener(state -> {
            if (state == CollapseAppBarLayout.State.COLLAPSED) {
                //折叠状态
                binding.includeHead.toolLine.setVisibility(View.VISIBLE);
                immerseAppBar(0, true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_black_1);
                binding.includeHead.ivBarShare.setImageResource(R.drawable.share_black);
                if (houseDetail != null) {
                    if (houseDetail.isHasCollect()) {
                        binding.includeHead.ivBarCollect.setImageResource(R.drawable.ysc);
                    } else {
                        binding.includeHead.ivBarCollect.setImageResource(R.drawable.collect_black);
                    }
                }
                binding.includeHead.ivBarMsg.setImageResource(R.drawable.message_black);
            } else {
                binding.includeHead.toolLine.setVisibility(View.GONE);
                immerseAppBar(0, false);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_ty);
                binding.includeHead.ivBarShare.setImageResource(R.drawable.share_ty);
                if (houseDetail != null) {
                    if (houseDetail.isHasCollect()) {
                        binding.includeHead.ivBarCollect.setImageResource(R.drawable.ysc);
                    } else {
                        binding.includeHead.ivBarCollect.setImageResource(R.drawable.collect_ty);
                    }
                }
                binding.includeHead.ivBarMsg.setImageResource(R.drawable.message_ty);
            }
        });
        // The home indicator is set after setSupportActionBar, because getSupportActionBar only
        // returns this toolbar's bar from then on.
        setSupportActionBar(binding.includeHead.toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_ty);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A single listener serves share, collect and messages and dispatches on the view id.
        binding.includeHead.ivBarShare.setOnClickListener(menuClickListener);
        binding.includeHead.ivBarCollect.setOnClickListener(menuClickListener);
        binding.includeHead.ivBarMsg.setOnClickListener(menuClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread count is read only while the IM client reports LOGINED. Exceptions while
        // reading it are logged and the badge is left as it was.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            try {
                setImUnReadCount(IMUtils.getInstance().getNIMUnreadCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // isNeedSeeHouse is set when a chat was started while logged out. If the user has logged
        // in since then, the viewing-order request runs now. The flag is cleared on every resume
        // either way, so each such chat triggers at most one attempt.
        if (UserProfile.instance().isLogin() && isNeedSeeHouse) {
            toOrderTable();
        }
        isNeedSeeHouse = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        if (event.pageId.equals("RentOfficeDetailActivity") && event.flag == REQUEST_CODE_LOGIN) {

            // The favorite call runs synchronously inside fromCallable on the io scheduler and is
            // observed on the main thread. The lifecycle binder stops delivery once the view is
            // destroyed.
            Observable.fromCallable(() -> RetrofitSingleton.create(BaseUrlService.class).favSecondHouse(houseDetail.getId(), "rent").execute().body())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxAndroidUtils.asyncAndDialog(this, "正在收藏中...", RENT_HOUSE_FAV_CODE, (i, z, type) -> {
                    }))
                    .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                    .subscribe(baseRoot -> {
                        // A result of 1 or 2 counts as success. A null body shows the generic
                        // failure string, and any other result shows the server's message.
                        if (baseRoot != null && (baseRoot.getResult() == 1 || baseRoot.getResult() == 2)) {
                            binding.includeHead.ivBarCollect.setImageResource(R.drawable.ysc);
                            houseDetail.setHasCollect(true);
                            CustomDialogUtil.showFavDialog(this, "sell");
                        } else if (baseRoot == null) {
                            Toast.makeText(getApplicationContext(), R.string.text_failue_work, Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(getApplicationContext(), baseRoot.getMsg(), Toast.LENGTH_LONG).show();
                    });
        } else if (event.pageId.equals("RentOfficeDetailActivity") && event.flag == 1) {
            Intent intent = new Intent(thisInstance, ComplaintActivity.class);
            intent.putExtra("houseid", houseDetail.getId());
            intent.putExtra("houseType", "HouseRent");
            startActivity(intent);
        }
    }

    /**
     * The phone number comes from the loaded detail, so the click does nothing before the request
     * returns. A tracking click is recorded before dialing.
     */
    private void call() {
        if (houseDetail != null) {
            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.RentOfficeDetailActivity", "sbfyxqy-fjxzl-dhzx", null);
            CallUtils.call(thisInstance, houseDetail.getTelno());
        }
    }

    @Override
    protected void initData() {
        // Both the location icon and the static map image open the map screen through gotoMap.
        binding.ivLocation.setOnClickListener(view -> gotoMap());
        binding.includeOfficeMap.mapImage.setOnClickListener(view -> gotoMap());

        // Buttons that pass empty ask text open a plain chat with needTimedTele true, so a
        // successful start writes a CRM record and never triggers the viewing order.
        binding.includeOfficeHouseDes.ivIm.setOnClickListener(view -> startHouseItemChatActivity(houseDetail, "", "", true));

        binding.includeOfficeHouseDes.ivCall.setOnClickListener(view -> call());

        binding.bottomToolbar.setCallButtonOnClickListener(view -> call());
        binding.bottomToolbar.setIMButtonVisible(true);
        binding.bottomToolbar.setIMButtonOnClickListener(view -> startHouseItemChatActivity(houseDetail, "", "", true));

        // When no user id is stored, listings whose is_money_house is "1" go straight to the
        // guarantee complaint route. Other listings go to login with flag 1, so that onLogin opens
        // the complaint after sign-in. Logged-in users go to the matching screen directly.
        binding.includeOfficeComplaint.tvComplaint.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.RentOfficeDetailActivity", "sbfyxqy-jb", null);
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                if ("1".equals(houseDetail.getIs_money_house())) {
                    //金钥匙房源去上报
                    ARouter.getInstance().build("/rent/complaintWithGuarantee").withString("houseId", houseDetail.getId()).withString("intent_login_from_scene", "rentHouseReport").navigation();
                } else {
                    ARouter.getInstance().build("/library/login").withString("pageId", "RentOfficeDetailActivity").withString("intent_login_from_scene", "rentHouseReport").withInt("flag", 1).navigation();
                }
            } else {
                if ("1".equals(houseDetail.getIs_money_house())) {
                    ARouter.getInstance().build("/rent/complaintWithGuarantee").withString("houseId", houseDetail.getId()).navigation();
                } else {
                    Intent intent = new Intent(thisInstance, ComplaintActivity.class);
                    intent.putExtra("houseid", houseDetail.getId());
                    intent.putExtra("houseType", "HouseRent");
                    startActivity(intent);
                }
            }
        });

        // Recent-contact, login-sync and contact-deleted IM events re-read the unread count. Any
        // other event type falls through the switch and is ignored.
        disposable.add(RxBus.getDefault().toObservable(ObserveResponse.class).subscribe(observeResponse -> {
            switch (observeResponse.getType()) {
                case ObserveRecentContact:
                case ObserveLoginSyncDataStatus:
                case ObserveRecentContactDeleted:
                    try {
                        setImUnReadCount(IMUtils.getInstance().getNIMUnreadCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }));


        // The fetch starts only after the click listeners and the bus subscription are in place.
        requestData();
    }

    /**
     * 设置IM未读消息数
     */
    public void setImUnReadCount(int count) {
        // Returns quietly when the binding or the badge view is missing. Examples: a count of 0
        // hides the badge, 42 shows "42", and 150 shows "99+".
        if (binding == null || binding.includeHead.mUnreadCount == null) {
            return;
        }
        binding.includeHead.mUnreadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        binding.includeHead.mUnreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    private void requestData() {
        // Without an id there is nothing to load, so the page shows a toast and closes.
        if (TextUtils.isEmpty(houseId)) {
            ToastUtils.showShort("暂无该房源详情");
            finish();
            return;
        }
        // Loads the detail with a progress dialog. On a network error the dialog callback shows a
        // toast and closes the page. A response that ApiUtils does not count as success shows its
        // message and also closes the page.
        RetrofitSingleton
                .create(NewRentUrlService.class)
                .getOfficeDetail(houseId)
                .compose(RxAndroidUtils.asyncAndDialog(thisInstance, "房源获取中...", -1, (i, z, type) -> {
                    ToastUtils.showShort("网络异常");
                    finish();
                }))
                .subscribe(rootData -> {
                    if (ApiUtils.isSuccess(rootData)) {
                        houseDetail = rootData.getData();
                        // generateSecondHouse must run before initInfo, because initInfo wires the
                        // chat buttons that pass mSecondHouse into the IM house item.
                        generateSecondHouse();
                        initInfo();
                    } else {
                        ToastUtils.showShort(rootData.getMsg());
                        finish();
                    }
                });
    }

    private void initInfo() {
        if (houseDetail == null) {
            return;
        }
        //收藏
        if (houseDetail.isHasCollect()) {
            binding.includeHead.ivBarCollect.setImageResource(R.drawable.ysc);
        } else {
            binding.includeHead.ivBarCollect.setImageResource(R.drawable.collect_ty);
        }

        binding.includeHead.includeExpandToolBarOffice.llBannerGroup.setVisibility(View.VISIBLE);
        // The BuildingInfo instance exists only to build the media holder for
        // BuildingBannerAdapter. The holder gets at most one video entry from getVideo and one
        // image group holding every detail image URL.
        BuildingInfo buildingInfo = new BuildingInfo();
        BuildingInfo.Media media = buildingInfo.new Media();
        if (!TextUtils.isEmpty(houseDetail.getVideo())) {
            BuildingInfo.Video video = buildingInfo.new Video();
            video.setUrl(houseDetail.getVideo());
            video.setId("");
            video.setType("");
            List<BuildingInfo.Video> videoList = new ArrayList<>();
            videoList.add(video);
            media.setVideo(videoList);
        }

        if (CollectionUtil.hasData(houseDetail.getHouseImagesForDetail())) {
            BuildingInfo.Image image = buildingInfo.new Image();
            image.setItems(new ArrayList<>());

            // Example: one image plus a video gives the items [img, copy of img], so the banner
            // holds the video and two images. Two images plus a video give two items and no copy.
            boolean onlyOneImage = houseDetail.getHouseImagesForDetail().size() == 1;

            for (int i = 0; i < houseDetail.getHouseImagesForDetail().size(); i++) {
                BuildingInfo.ImageItems items = buildingInfo.new ImageItems();
                items.setUrl(houseDetail.getHouseImagesForDetail().get(i));
                image.getItems().add(items);
                // 仅有一张图片且存在视频 复制图片 显示两个
                if (onlyOneImage && !TextUtils.isEmpty(houseDetail.getVideo())) {
                    image.getItems().add(CopyUtils.clone(items));
                }
            }

            List<BuildingInfo.Image> imageList = new ArrayList<>();
            imageList.add(image);
            media.setImage(imageList);
        }
        // Only the media argument carries listing data here; the other arguments are zeros, empty
        // strings and null.
        BuildingBannerAdapter bannerAdapter = new BuildingBannerAdapter(thisInstance, 3);
        bannerAdapter.setData(media, 0.0, 0.0, "", 0, 0, "", null);

        binding.includeHead.includeExpandToolBarOffice.vpBanner.setAdapter(bannerAdapter);
        binding.includeHead.includeExpandToolBarOffice.vpBanner.setSwitchAnimationEnabled(false);
        if (bannerAdapter.hasVideo()) {
            binding.includeHead.includeExpandToolBarOffice.tvVideo.setVisibility(View.VISIBLE);
        } else {
            binding.includeHead.includeExpandToolBarOffice.tvVideo.setVisibility(View.GONE);
        }
        binding.includeHead.includeExpandToolBarOffice.tvIndicator.setVisibility(View.VISIBLE);
        // The indicator starts at "1/N", where N is the adapter's media count. It is hidden again
        // below when there are no images, even if a video exists.
        binding.includeHead.includeExpandToolBarOffice.tvIndicator.setText("1/" + bannerAdapter.getMediaCount());
        if (bannerAdapter.hasImage()) {
            binding.includeHead.includeExpandToolBarOffice.tvImage.setVisibility(View.VISIBLE);
        } else {
            binding.includeHead.includeExpandToolBarOffice.tvImage.setVisibility(View.GONE);
            binding.includeHead.includeExpandToolBarOffice.tvIndicator.setVisibility(View.GONE);
        }

        binding.includeHead.includeExpandToolBarOffice.vpBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // showType gives the kind of the selected page, which setBannerSelected maps to
                // the video tab (0) or the image tab (1). The indicator is 1-based, so position 2
                // of 5 shows "3/5".
                int type = bannerAdapter.showType(position);

                setBannerSelected(type);
                binding.includeHead.includeExpandToolBarOffice.tvIndicator.setVisibility(View.VISIBLE);
                binding.includeHead.includeExpandToolBarOffice.tvIndicator.setText((position + 1) + "/" + bannerAdapter.getMediaCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        // The video tab jumps to page 0. The image tab jumps to page 1 when a video exists and to
        // page 0 otherwise, which relies on the video occupying the first page.
        binding.includeHead.includeExpandToolBarOffice.tvVideo.setOnClickListener(v -> binding.includeHead.includeExpandToolBarOffice.vpBanner.setCurrentItem(0));
        binding.includeHead.includeExpandToolBarOffice.tvImage.setOnClickListener(v -> binding.includeHead.includeExpandToolBarOffice.vpBanner.setCurrentItem(bannerAdapter.hasVideo() ? 1 : 0));

        // The initial tab selection mirrors page 0, because onPageSelected does not fire for the
        // starting page.
        setBannerSelected(bannerAdapter.showType(0));

        binding.houseTitle.setText(houseDetail.getAddress()); //标题
        // For example, district "A" and street "B" give "A-B·", and the block name follows in its
        // own view.
        binding.tvTitleLocation.setText(houseDetail.getDistrict() + "-" + houseDetail.getStreetName() + "·");
        binding.tvBlockName.setText(houseDetail.getBlockshowname());
        // The block name becomes a blue link to the building detail only when officeBlock exists.
        // Otherwise it is grey and its click listener is cleared.
        if (houseDetail.getOfficeBlock() != null) {
            binding.tvBlockName.setTextColor(Color.parseColor("#7ea7dc"));
            binding.tvBlockName.setOnClickListener(v -> ARouter.getInstance().build("/rent/buildingDetail").withString("buildingId", houseDetail.getOfficeBlock().getOffice_bid()).navigation());
        } else {
            binding.tvBlockName.setTextColor(Color.parseColor("#999999"));
            binding.tvBlockName.setOnClickListener(null);
        }
        if (!TextUtils.isEmpty(houseDetail.getMoney_house_img())) {
            binding.ivStrictSelection.setVisibility(View.VISIBLE);
            binding.ivStrictSelection.setImageUrl(houseDetail.getMoney_house_img());
        } else {
            binding.ivStrictSelection.setVisibility(View.GONE);
        }
        //热词标签
        if (CollectionUtil.hasData(houseDetail.getLabel())) {
            // Old tags are removed before adding new ones, so rendering again does not duplicate
            // them.
            binding.alflTags.setVisibility(View.VISIBLE);
            binding.alflTags.removeAllViews();
            for (int i = 0; i < houseDetail.getLabel().size(); i++) {
                @DrawableRes int bg = R.drawable.shape_label_bg;
                TextView tv_tag = (TextView) LayoutInflater.from(thisInstance).inflate(R.layout.item_house_hot_word, null, false);
                tv_tag.setTextColor(Color.parseColor("#90AED4"));
                tv_tag.setBackgroundResource(bg);
                tv_tag.setText(houseDetail.getLabel().get(i));
                binding.alflTags.addView(tv_tag);
            }
        } else {
            binding.alflTags.setVisibility(View.GONE);
        }

        //更新时间
        binding.tvUpdateTime.setText(houseDetail.getUpdatetime_ch());

        // Office type 2 reuses the spec slots. The month slot shows the office type name under the
        // label "办公类型", and the day slot shows the monthly price. The area slot shows the count
        // with "个" and the label "可租量" for rent_office_type 1, the area in ㎡ for 2, and stays
        // unchanged for other values. Other office types show the day price, the month price and
        // the area.
        if (houseDetail.getOffice_type() == 2) {
            //特色规格
            binding.includeOfficeDetailPartSpecification.tvPriceMonth.setText(houseDetail.getRent_office_type_name());
            binding.includeOfficeDetailPartSpecification.tvPriceMonthUnit.setText("办公类型");
            switch (houseDetail.getRent_office_type()) {
                case 1:
                    binding.includeOfficeDetailPartSpecification.tvBuidArea.setText(houseDetail.getRent_office_count() + "个");
                    binding.includeOfficeDetailPartSpecification.tvBuidAreaUnit.setText("可租量");
                    break;
                case 2:
                    binding.includeOfficeDetailPartSpecification.tvBuidArea.setText(StringUtils.subZeroAndDot(houseDetail.getBuildarea()) + "㎡");
                    break;
            }
            binding.includeOfficeDetailPartSpecification.tvPriceDay.setText(StringUtils.subZeroAndDot(houseDetail.getPrice_month()) + houseDetail.getPriceUnit_month());
        } else {
            binding.includeOfficeDetailPartSpecification.tvPriceDay.setText(StringUtils.subZeroAndDot(houseDetail.getPrice_day()) + houseDetail.getPriceUnit_day());
            binding.includeOfficeDetailPartSpecification.tvPriceMonth.setText(StringUtils.subZeroAndDot(houseDetail.getPrice_month()) + houseDetail.getPriceUnit_month());
            binding.includeOfficeDetailPartSpecification.tvBuidArea.setText(StringUtils.subZeroAndDot(houseDetail.getBuildarea()) + "㎡");
        }
        // The payment text is set for every office type.
        binding.includeOfficeDetailPartSpecification.tvPayment.setText(houseDetail.getPayment());

        //基础信息
        List<HouseBaseInfo> baseInfoList = new ArrayList<>();
        // Each base-info row is added only when its text is non-empty. The workstation row also
        // needs both office_type and rent_office_type to equal 2.
        if (!TextUtils.isEmpty(houseDetail.getForward()))
            baseInfoList.add(new HouseBaseInfo(R.drawable.gk_chaoxiang, "朝向", houseDetail.getForward()));
        if (!TextUtils.isEmpty(houseDetail.getFloor_ch())) {
            baseInfoList.add(new HouseBaseInfo(R.drawable.gk_louceng, "楼层", houseDetail.getFloor_ch()));
        }
        if (!TextUtils.isEmpty(houseDetail.getFitment()))
            baseInfoList.add(new HouseBaseInfo(R.drawable.gk_zhuangxiu, "装修", houseDetail.getFitment()));
        if (houseDetail.getOffice_type() == 2
                && houseDetail.getRent_office_type() == 2
                && !TextUtils.isEmpty(houseDetail.getStation_count_ch()))
            baseInfoList.add(new HouseBaseInfo(R.drawable.rent_gongwei, "工位", houseDetail.getStation_count_ch()));
        // Lease text examples: min periods "3" and free periods "1" give "起租期3个月·免租期1个月". An empty
        // or "0" min gives "起租期面议", and the free part is left out when it is empty or "0".
        StringBuilder sb = new StringBuilder();
        sb.append("起租期");
        if (TextUtils.isEmpty(houseDetail.getMin_periods())
                || "0".equals(houseDetail.getMin_periods()))
            sb.append("面议");
        else
            sb.append(houseDetail.getMin_periods() + "个月");

        if (TextUtils.isEmpty(houseDetail.getFree_periods())
                || "0".equals(houseDetail.getFree_periods()))
            sb.append("");
        else
            sb.append("·免租期" + houseDetail.getFree_periods() + "个月");
        // The type row that follows is always added: infoType alone, or infoType, "·" and
        // office_type_ch when the last is non-empty.
        if (!TextUtils.isEmpty(sb.toString()))
            baseInfoList.add(new HouseBaseInfo(R.drawable.gk_zuqi, "租期", sb.toString()));
        // 组合赋值 类型 ·维度
        if (!TextUtils.isEmpty(houseDetail.getOffice_type_ch()))
            baseInfoList.add(new HouseBaseInfo(R.drawable.gk_leixing, "类型", houseDetail.getInfoType() + "·" + houseDetail.getOffice_type_ch()));
        else
            baseInfoList.add(new HouseBaseInfo(R.drawable.gk_leixing, "类型", houseDetail.getInfoType()));

        if (CollectionUtil.hasData(baseInfoList)) {
            // Nested scrolling is off so the list scrolls with the outer scroll view, and a fixed
            // size skips re-measuring when items bind.
            binding.includeOfficeBaseInfo.rvBaseInfo.setLayoutManager(new LinearLayoutManager(thisInstance, RecyclerView.VERTICAL, false));
            binding.includeOfficeBaseInfo.rvBaseInfo.setHasFixedSize(true);
            binding.includeOfficeBaseInfo.rvBaseInfo.setNestedScrollingEnabled(false);
            CommonAdapter<HouseBaseInfo> commonAdapter = new CommonAdapter<HouseBaseInfo>(thisInstance, R.layout.item_office_base_info, baseInfoList) {

                @Override
                protected void convert(com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder holder, HouseBaseInfo houseBaseInfo, int position) {
                    holder.setText(R.id.tv_title, houseBaseInfo.getTitle())
                            .setText(R.id.tv_content, houseBaseInfo.getContent())
                            .setImageResource(R.id.iv_icon, houseBaseInfo.getIconResId());
                }
            };
            binding.includeOfficeBaseInfo.rvBaseInfo.setAdapter(commonAdapter);
        }
        //经纪人
        if (houseDetail.getUserInfo() != null) {
            // The broker section shows only when userInfo exists. Infofrom "5" is treated as an
            // agency listing, with a license badge, the agency short name and star icons. Any
            // other value is shown as personal, with the certification badge when is_certification
            // is "1".
            binding.includeOfficeHouseDes.tvBaseInfoTitle.setVisibility(View.VISIBLE);
            binding.includeOfficeHouseDes.groupUserInfo.setVisibility(View.VISIBLE);

            //头像
            binding.includeOfficeHouseDes.ivPhoto.setImageUrl(houseDetail.getUserInfo().getSmallphoto());
            //姓名
            binding.includeOfficeHouseDes.tvName.setText(houseDetail.getContactor());

            if ("5".equals(houseDetail.getInfofrom())) {
                //中介
                //身份验证
                if (houseDetail.getUserInfo().getAgencyInfo() != null && !TextUtils.isEmpty(houseDetail.getUserInfo().getAgencyInfo().getBusiness_license_img())) {
                    binding.includeOfficeHouseDes.ivStatus.setVisibility(View.VISIBLE);
                    binding.includeOfficeHouseDes.ivStatus.setImageResource(R.drawable.yingyezhizhao);
                } else {
                    binding.includeOfficeHouseDes.ivStatus.setVisibility(View.GONE);
                }

                //身份说明
                if (houseDetail.getUserInfo().getAgencyInfo() != null) {
                    binding.includeOfficeHouseDes.tvIdentity.setVisibility(View.VISIBLE);
                    binding.includeOfficeHouseDes.tvIdentity.setText(houseDetail.getUserInfo().getAgencyInfo().getAgentshortname());
                } else {
                    binding.includeOfficeHouseDes.tvIdentity.setVisibility(View.GONE);
                }
                //星级
                if (!TextUtils.isEmpty(houseDetail.getUserInfo().getStarlevel())) {
                    try {
                        // The star level is parsed as an integer. For example, "3" adds three star
                        // images after clearing the old ones, "0" hides the row, and a non-numeric
                        // value lands in the catch and also hides it. An empty level leaves the
                        // row as the layout set it.
                        int level = Integer.parseInt(houseDetail.getUserInfo().getStarlevel());
                        if (level > 0) {
                            binding.includeOfficeHouseDes.starGroup.setVisibility(View.VISIBLE);
                            binding.includeOfficeHouseDes.starGroup.removeAllViews();
                            for (int i = 0; i < level; i++) {
                                ImageView imageView = new ImageView(thisInstance);
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                imageView.setPadding(0, 0, 0, 0);
                                imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.iconfont_xingxing_copy));
                                binding.includeOfficeHouseDes.starGroup.addView(imageView);
                            }
                        } else {
                            binding.includeOfficeHouseDes.starGroup.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        binding.includeOfficeHouseDes.starGroup.setVisibility(View.GONE);
                    }
                }
            } else {
                //个人
                //身份验证
                if ("1".equals(houseDetail.getUserInfo().getIs_certification())) {
                    binding.includeOfficeHouseDes.ivStatus.setVisibility(View.VISIBLE);
                    binding.includeOfficeHouseDes.ivStatus.setImageResource(R.drawable.rent_shimingrenzheng);
                } else {
                    binding.includeOfficeHouseDes.ivStatus.setVisibility(View.GONE);
                }
                //身份说明
                binding.includeOfficeHouseDes.tvIdentity.setText("个人");
            }
        } else {
            binding.includeOfficeHouseDes.tvBaseInfoTitle.setVisibility(View.GONE);
            binding.includeOfficeHouseDes.groupUserInfo.setVisibility(View.GONE);
        }

        //描述
        if (!TextUtils.isEmpty(houseDetail.getRemark())) {
            // Cleans the remark before display: img tags are filtered out first, then all
            // whitespace is removed, then square brackets become angle brackets so bracketed tags
            // parse as HTML.
            String content = houseDetail.getRemark();
            content = HtmlUtil.fiterHtmlTag(content, "img");
            content = content.replaceAll("\\s+", "");
            content = content.replaceAll("\\[", "<");
            content = content.replaceAll("]", ">");
            // Any image reference left in the HTML resolves to a transparent drawable, so no image
            // loads, and only the plain text of the parsed result is kept.
            Spanned spanned = Html.fromHtml(content, new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    // 返回透明占位图
                    return getResources().getDrawable(com.jalrarix.library.R.drawable.bg_trans);
                }
            }, null);
            content = spanned.toString();
            //为了纯展示时能够正常分段 将 \r\n \r \n 换为 换行标识
            content = content.replaceAll("\\\r\n", "#replace#");
            content = content.replaceAll("\\\r", "#replace#");
            content = content.replaceAll("\\\n", "#replace#");
            //过滤掉连续的标识
            content = content.replaceAll("#replace##replace#", "#replace#");
            content = content.replaceAll("#replace##replace#", "#replace#");
            content = content.replaceAll("#replace##replace#", "#replace#");
            content = content.replaceAll("#replace#", "\\\n");

            //去除段首的空白字符
            content = content.replaceAll("\\\t\t\t\t\t", "");

            binding.includeOfficeHouseDes.houseRemarkView.setVisibility(View.VISIBLE);
            // The text is trimmed so leading or trailing breaks left by the cleanup do not show.
            binding.includeOfficeHouseDes.houseRemarkView.setContent(content.trim());
        } else {
            binding.includeOfficeHouseDes.houseRemarkView.setVisibility(View.GONE);
        }
        //设备设施
        if (houseDetail.getOffice_type() != 2 && CollectionUtil.hasData(houseDetail.getEquipment_pic())) {
            // The equipment grid uses five columns and appears only for office types other than 2.
            binding.includeOfficeHouseDes.rvEquipment.setVisibility(View.VISIBLE);
            binding.includeOfficeHouseDes.rvEquipment.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
            binding.includeOfficeHouseDes.rvEquipment.setHasFixedSize(true);
            binding.includeOfficeHouseDes.rvEquipment.setNestedScrollingEnabled(false);
            CommonAdapter<OfficeDetailBean.EquipmentPic> adapter = new CommonAdapter<OfficeDetailBean.EquipmentPic>(thisInstance, R.layout.item_house_office_equipment, houseDetail.getEquipment_pic()) {
                @Override
                protected void convert(ViewHolder holder, OfficeDetailBean.EquipmentPic equipmentPic, int position) {
                    ((HouseDraweeView) holder.getView(R.id.iv_pic)).setImageUrl(equipmentPic.getImageurl());
                    TextView tvName = holder.getView(R.id.tv_name);
                    tvName.setText(equipmentPic.getName());
                    // Items with is_line "1" get strikethrough and grey text. The else branch
                    // clears the flag because recycled item views keep their paint flags.
                    if ("1".equals(equipmentPic.getIs_line())) {
                        tvName.setPaintFlags(tvName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tvName.setTextColor(Color.parseColor("#CCCCCC"));
                    } else {
                        tvName.setPaintFlags(tvName.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                        tvName.setTextColor(Color.parseColor("#404040"));
                    }
                }
            };
            binding.includeOfficeHouseDes.rvEquipment.setAdapter(adapter);
        } else {
            binding.includeOfficeHouseDes.rvEquipment.setVisibility(View.GONE);
        }

        //写字楼服务
        if (houseDetail.getOffice_type() == 2) {
            // Office type 2 shows the base and enterprise service grids. setServiceList hides
            // either one when its list is empty.
            binding.includeBaseService.tvServiceTitle.setText("基础服务");
            binding.includeCompanyService.tvServiceTitle.setText("企业服务");
            setServiceList(houseDetail.getBase_services(), binding.includeBaseService.getRoot(), binding.includeBaseService.rvService);
            setServiceList(houseDetail.getEnterprise_services(), binding.includeCompanyService.getRoot(), binding.includeCompanyService.rvService);
        } else {
            binding.includeBaseService.getRoot().setVisibility(View.GONE);
            binding.includeCompanyService.getRoot().setVisibility(View.GONE);
        }

        //所属楼盘/网点
        boolean isWritingBuilding = false;
        // Building card: type 2 reads office_info and uses the title "所属网点", while other types
        // read officeBlock and use "所属楼盘". The card is shown only when the object for its type is
        // non-null.
        boolean isUnionOfficeBuilding = false;
        String tvBuildingTitle = "";
        String buildingImage = "";
        String buildingName = "";
        boolean isExistVideo = false;
        boolean isExistVr = false;
        String buildingPrice = "";
        String buildingPriceUnit = "";

        if (houseDetail.getOffice_type() == 2) {
            if (houseDetail.getOffice_info() != null) {
                tvBuildingTitle = "所属网点";
                isUnionOfficeBuilding = true;
                buildingImage = houseDetail.getOffice_info().getCover_url();
                isExistVideo = houseDetail.getOffice_info().isIs_exist_video();
                isExistVr = !TextUtils.isEmpty(houseDetail.getOffice_info().getVr_url());
                buildingName = houseDetail.getOffice_info().getBlockname();
                buildingPrice = houseDetail.getOffice_info().getRent_price();
                buildingPriceUnit = houseDetail.getOffice_info().getPrice_unit();
            }
        } else {
            if (houseDetail.getOfficeBlock() != null) {
                tvBuildingTitle = "所属楼盘";
                isWritingBuilding = true;
                buildingImage = houseDetail.getOfficeBlock().getImg_url();
                isExistVideo = houseDetail.getOfficeBlock().isIs_exist_video();
                isExistVr = !TextUtils.isEmpty(houseDetail.getOfficeBlock().getVr_url());
                buildingName = houseDetail.getOfficeBlock().getBlockname();
                buildingPrice = houseDetail.getOfficeBlock().getRent_price();
                buildingPriceUnit = houseDetail.getOfficeBlock().getPriceunit();
            }
        }
        if (isWritingBuilding || isUnionOfficeBuilding) {
            binding.includeOfficeBuilding.group.setVisibility(View.VISIBLE);
            binding.includeOfficeBuilding.tvBuildingTitle.setText(tvBuildingTitle);

            binding.includeOfficeBuilding.ivBuildingImage.setImageUrl(buildingImage);
            binding.includeOfficeBuilding.tvBuildingName.setText(buildingName);

            // The VR label takes precedence over the video label when both are present.
            if (isExistVr) {
                binding.includeOfficeBuilding.ivVideoLabel.setVisibility(View.VISIBLE);
                binding.includeOfficeBuilding.ivVideoLabel.setImageResource(R.drawable.list_vr);
            } else if (isExistVideo) {
                binding.includeOfficeBuilding.ivVideoLabel.setVisibility(View.VISIBLE);
                binding.includeOfficeBuilding.ivVideoLabel.setImageResource(R.drawable.bofang);
            } else {
                binding.includeOfficeBuilding.ivVideoLabel.setVisibility(View.GONE);
            }

            // A price that is empty or exactly "0" after subZeroAndDot shows "暂无均价" and hides the
            // unit.
            String price = StringUtils.subZeroAndDot(buildingPrice);
            if (TextUtils.isEmpty(price) || "0".equals(price)) {
                binding.includeOfficeBuilding.tvBuildingPrice.setText("暂无均价");
                binding.includeOfficeBuilding.tvBuildingPriceUnit.setVisibility(View.GONE);
            } else {
                binding.includeOfficeBuilding.tvBuildingPrice.setText(price);
                binding.includeOfficeBuilding.tvBuildingPriceUnit.setVisibility(View.VISIBLE);
                binding.includeOfficeBuilding.tvBuildingPriceUnit.setText(buildingPriceUnit);
            }
            // The click target is chosen again from office_type at click time, which matches the
            // object that made the card visible.
            binding.includeOfficeBuilding.getRoot().setOnClickListener(v -> {
                if (houseDetail.getOffice_type() == 2) {
                    ARouter.getInstance().build("/rent/unionOfficeDetail").withString("buildingId", houseDetail.getOffice_info().getId()).navigation();
                } else {
                    ARouter.getInstance().build("/rent/buildingDetail").withString("buildingId", houseDetail.getOfficeBlock().getOffice_bid()).navigation();
                }
            });
        } else {
            binding.includeOfficeBuilding.group.setVisibility(View.GONE);
        }

        //地图
        if (houseDetail.getBlockInfo() != null) {
            binding.includeOfficeMap.group.setVisibility(View.VISIBLE);

            binding.includeOfficeMap.mapTv.setText(houseDetail.getBlockInfo().getBlockname());

            // The static map image is requested only when both coordinates are positive. It uses
            // zoom 15 and the image view's measured size, and y is passed before x, the same order
            // gotoMap uses for latitude and longitude.
            if (houseDetail.getBlockInfo().getB_map_x() > 0 && houseDetail.getBlockInfo().getB_map_y() > 0) {
                String url = BaiduMapUtils.createStaticImageUrl(this, houseDetail.getBlockInfo().getB_map_y(), houseDetail.getBlockInfo().getB_map_x(), 15, binding.includeOfficeMap.mapImage.getMeasuredWidth(), binding.includeOfficeMap.mapImage.getMeasuredHeight());
                CacheImageUtil.setCacheImage(binding.includeOfficeMap.mapImage, url, R.drawable.img_default_big);
            }
            //地铁
            if (CollectionUtil.hasData(houseDetail.getBlockInfo().getSubway_distance())) {
                // Either the subway list or the "no subway" view is shown, never both.
                binding.includeOfficeMap.rvSubway.setVisibility(View.VISIBLE);
                binding.includeOfficeMap.tvNoSubway.setVisibility(View.GONE);
                binding.includeOfficeMap.rvSubway.setLayoutManager(new LinearLayoutManager(thisInstance, RecyclerView.VERTICAL, false));
                binding.includeOfficeMap.rvSubway.setHasFixedSize(true);
                binding.includeOfficeMap.rvSubway.setNestedScrollingEnabled(false);
                OfficeSubwayAdapter adapter = new OfficeSubwayAdapter(thisInstance);
                binding.includeOfficeMap.rvSubway.setAdapter(adapter);
                adapter.setOriginData(houseDetail.getBlockInfo().getSubway_distance());
            } else {
                binding.includeOfficeMap.rvSubway.setVisibility(View.GONE);
                binding.includeOfficeMap.tvNoSubway.setVisibility(View.VISIBLE);
            }
        } else {
            binding.includeOfficeMap.group.setVisibility(View.GONE);
        }

        //附近写字楼
        if (CollectionUtil.hasData(houseDetail.getNearHouseRecommend())) {
            binding.groupOfficeNearly.group.setVisibility(View.VISIBLE);
            // The "more" link appears only when the server total exceeds 5. It opens the office
            // list filtered by this listing's district and street ids.
            if (houseDetail.getNearHouseTotal() > 5) {
                binding.groupOfficeNearly.tvHomeListMore.setVisibility(View.VISIBLE);
                binding.groupOfficeNearly.tvHomeListMore.setOnClickListener(v -> {
                    FiltrateTransBean filtrateTransBean = new FiltrateTransBean();
                    filtrateTransBean.districtOrRail = houseDetail.getDistrictId();//区域id
                    filtrateTransBean.lineOrStreet = houseDetail.getStreetid();
                    ARouter.getInstance().build("/rent/officeList").withSerializable("request", filtrateTransBean).navigation();
                    AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.RentOfficeDetailActivity", "sbfyxqy-fjxzl-qb", null);
                });
            } else {
                binding.groupOfficeNearly.tvHomeListMore.setVisibility(View.GONE);
            }
            binding.groupOfficeNearly.rvList.setLayoutManager(new LinearLayoutManager(thisInstance, RecyclerView.VERTICAL, false));
            binding.groupOfficeNearly.rvList.setHasFixedSize(true);
            binding.groupOfficeNearly.rvList.setNestedScrollingEnabled(false);
            CommonAdapter<OfficeHomeBean.RecommendOfficeInfo> adapter = new CommonAdapter<OfficeHomeBean.RecommendOfficeInfo>(thisInstance, R.layout.item_home_office, houseDetail.getNearHouseRecommend()) {
                @Override
                protected void convert(ViewHolder holder, OfficeHomeBean.RecommendOfficeInfo officeInfo, int position) {
                    ((HouseDraweeView) holder.getView(R.id.iv_house_image)).setImageUrl(officeInfo.getImg_url());
                    holder.setText(R.id.tv_title, officeInfo.getTitle())
                            .setText(R.id.tv_info, OfficeCommonUtil.generateBuildAreaStr(officeInfo.getBuildarea()) + officeInfo.getDistrict() + "-" + officeInfo.getStreetname() + "·" + officeInfo.getBlockshowname())
                            .setText(R.id.tv_house_price, StringUtils.subZeroAndDot(officeInfo.getPrice_day()))
                            .setText(R.id.tv_house_price_unit, officeInfo.getPriceunit_day())
                            .setVisible(R.id.tv_house_price_month, false);
                    TextView tvLocation = holder.getView(R.id.tv_location);
                    TextView label = holder.getView(R.id.tv_label);
                    // The urgent label's background drawable is recoloured in place, so it is cast
                    // to GradientDrawable.
                    if ("1".equals(officeInfo.getIstag())) {
                        //急租
                        label.setVisibility(View.VISIBLE);
                        label.setText("急租");
                        GradientDrawable background = (GradientDrawable) label.getBackground();
                        background.setColor(Color.parseColor("#F34747"));
                    } else {
                        label.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(officeInfo.getSubway_distance())) {
                        tvLocation.setVisibility(View.VISIBLE);
                        tvLocation.setText(officeInfo.getSubway_distance());
                    } else {
                        tvLocation.setVisibility(View.GONE);
                    }
                    AutoLineFeedLayout alflTags = holder.getView(R.id.alfl_tags);
                    //金钥匙
                    boolean is_money_house = "1".equals(officeInfo.getIs_money_house());
                    if (is_money_house) {
                        officeInfo.getLabel().add(0, "严选");
                    }
                    if (CollectionUtil.hasData(officeInfo.getLabel())) {
                        alflTags.setVisibility(View.VISIBLE);
                        alflTags.removeAllViews();
                        for (int i = 0; i < officeInfo.getLabel().size(); i++) {
                            @DrawableRes int bg = R.drawable.shape_label_bg;
                            String textColor = "#90AED4";
                            // When the recommended office's is_money_house is "1", the first tag
                            // gets the highlighted background and white text; every other tag uses
                            // the default label style.
                            if (i == 0 && is_money_house) {
                                bg = R.drawable.shape_is_money_house_bg;
                                textColor = "#FFFFFF";
                            }
                            TextView tv_tag = (TextView) LayoutInflater.from(holder.getContext()).inflate(R.layout.item_house_hot_word, null, false);
                            tv_tag.setTextColor(Color.parseColor(textColor));
                            tv_tag.setBackgroundResource(bg);
                            tv_tag.setText(officeInfo.getLabel().get(i));
                            alflTags.addView(tv_tag);
                        }
                    } else {
                        alflTags.setVisibility(View.GONE);
                    }
                }
            };
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The clicked item's house id is read from the adapter data at that position,
                    // and the same detail route opens with it.
                    String officeId = ((CommonAdapter<OfficeHomeBean.RecommendOfficeInfo>) binding.groupOfficeNearly.rvList.getAdapter()).getDatas().get(position).getHouse_id();
                    ARouter.getInstance().build("/rent/officeDetail").withString("houseId", officeId).navigation();
                    AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.RentOfficeDetailActivity", "sbfyxqy-fjxzl", null);
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            binding.groupOfficeNearly.rvList.setAdapter(adapter);
        } else {
            binding.groupOfficeNearly.group.setVisibility(View.GONE);
        }

        String contactor = houseDetail.getContactor();
        // Like the earlier user block, this tolerates detail data without user info.
        OfficeDetailBean.UserInfo userInfo = houseDetail.getUserInfo();
        // Bottom toolbar: for agency listings ("5") the second line is the agency short name and
        // proname carries the star level. Otherwise the second line is "个人" and the certification
        // flag is passed. A missing userInfo yields an empty icon and empty texts.
        String icon = userInfo != null ? userInfo.getSmallphoto() : "";
        String secondTip = "个人";
        String proname = "";
        boolean is_certification = false;
        if ("5".equals(houseDetail.getInfofrom())) {
            //中介
            secondTip = userInfo != null && userInfo.getAgencyInfo() != null ? userInfo.getAgencyInfo().getAgentshortname() : "";
            proname = userInfo != null ? userInfo.getStarlevel() : "";
        } else {
            //个人
            is_certification = userInfo != null && "1".equals(userInfo.getIs_certification());
        }
        binding.bottomToolbar.showNewBottomToolbar(contactor, secondTip, proname, icon, is_certification);

        // After rendering, the chat buttons are wired, the browse history is saved on a worker
        // thread, and the page event is sent.
        setIm(houseDetail);
        saveBrowseHistory();
        reportTrack();
    }

    private void setBannerSelected(int type) {
        // Both tabs are cleared first so only the one matching type stays selected. Types other
        // than 0 or 1 leave neither tab selected.
        binding.includeHead.includeExpandToolBarOffice.tvVideo.setSelected(false);
        binding.includeHead.includeExpandToolBarOffice.tvImage.setSelected(false);

        switch (type) {
            case 0: {
                binding.includeHead.includeExpandToolBarOffice.tvVideo.setSelected(true);
                break;
            }
            case 1: {
                binding.includeHead.includeExpandToolBarOffice.tvImage.setSelected(true);
                break;
            }
        }
    }

    /**
     * Fills one five-column service grid. A list longer than 10 shows its first 9 entries plus a
     * tile with the remaining count, and clicking that tile swaps in the full list. For example,
     * 14 services show 9 entries and "5+", while exactly 10 are all shown.
     */
    private void setServiceList(List<UnionOfficeInfo.BasicService> list, View childView, RecyclerView rvComputerRoomServices) {
        if (CollectionUtil.hasData(list)) {
            childView.setVisibility(View.VISIBLE);
            rvComputerRoomServices.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
            rvComputerRoomServices.setHasFixedSize(true);
            rvComputerRoomServices.setNestedScrollingEnabled(false);
            List<UnionOfficeInfo.BasicService> showList = null;
            if (list.size() > 10) {
                showList = CopyUtils.cloneList(list).subList(0, 9);
                UnionOfficeInfo.BasicService basicService = new UnionOfficeInfo().new BasicService();
                basicService.setService_name("查看更多");
                basicService.setShowMoreText((list.size() - 9) + "+");
                showList.add(basicService);
            } else {
                showList = list;
            }
            CommonAdapter<UnionOfficeInfo.BasicService> commonAdapter = new CommonAdapter<UnionOfficeInfo.BasicService>(thisInstance, R.layout.item_house_equipment, showList) {

                @Override
                protected void convert(ViewHolder holder, UnionOfficeInfo.BasicService basicService, int position) {
                    HouseDraweeView ivEquipment = holder.getView(R.id.iv_pic);
                    TextView tvMore = holder.getView(R.id.tv_more);
                    // A tile with more-text shows that count in place of the picture; ordinary
                    // tiles hide the count and load their picture.
                    if (!TextUtils.isEmpty(basicService.getShowMoreText())) {
                        tvMore.setVisibility(View.VISIBLE);
                        tvMore.setText(basicService.getShowMoreText());
                        ivEquipment.setVisibility(View.GONE);
                    } else {
                        tvMore.setVisibility(View.GONE);
                        ivEquipment.setVisibility(View.VISIBLE);
                        ivEquipment.setImageUrl(basicService.getPic_url());
                    }
                    ((TextView) holder.getView(R.id.tv_name)).setText(basicService.getService_name());
                }
            };
            commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Only the more tile reacts to clicks: it replaces the adapter data with the
                    // full list and redraws.
                    if (!TextUtils.isEmpty(commonAdapter.getDatas().get(position).getShowMoreText())) {
                        commonAdapter.setmDatas(list);
                        commonAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            rvComputerRoomServices.setAdapter(commonAdapter);
        } else {
            childView.setVisibility(View.GONE);
        }
    }

    private void setIm(OfficeDetailBean house) {
        if (house == null) return;
        //基本信息上的咨询
        binding.includeOfficeBaseInfo.tvBaseInfoIm.setOnClickListener(v -> {
            // The appointment question passes needTimedTele false. A successful start by a
            // logged-in user then requests the viewing order, and a logged-out user gets the
            // deferred flag instead of a CRM record.
            startHouseItemChatActivity(houseDetail, "您好，请问此房什么时间可看？谢谢", AUTO_TEXT_KEY_APPOINTMENT, false);
        });
        //地址咨询
        binding.includeOfficeMap.tvIm.setOnClickListener(v -> {
            startHouseItemChatActivity(houseDetail, "能详细介绍下这个写字楼的位置情况吗？", AUTO_TEXT_KEY_CONTACT_DETAIL, true);
        });
        //价格咨询
        binding.includeOfficeDetailPartSpecification.ivPriceIm.setOnClickListener(v -> {
            startHouseItemChatActivity(house, "请问这个写字楼的价格，都包括哪些费用？", AUTO_TEXT_KEY_CONTACT_PRICE, true);
        });
        //悬浮球 快捷问答
        binding.floating.setVisibility(View.VISIBLE);
        // Quick questions come from the personal list when infofrom is "1" and from the
        // intermediary list otherwise, and each question gets its index as its id. Errors are
        // ignored.
        RentConfigUtil.getQuestions(thisInstance, false).subscribe(new Subscriber<RentQuestions>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(RentQuestions rentQuestions) {
                if (rentQuestions != null) {
                    binding.floating.setVisibility(View.VISIBLE);
                    List<String> askList;
                    if ("1".equals(house.getInfofrom())) {
                        askList = rentQuestions.getPersonal_office_buildings();
                    } else {
                        askList = rentQuestions.getIntermediary_office_buildings();
                    }

                    List<QuickAskBean> commonQuestions = new ArrayList<>();
                    for (int i = 0; i < askList.size(); i++) {
                        QuickAskBean quickAskBean = new QuickAskBean();
                        quickAskBean.setReply(askList.get(i));
                        quickAskBean.setId(String.valueOf(i));
                        commonQuestions.add(quickAskBean);
                    }
                    binding.floating.initQuickAskList(commonQuestions, quickAskBean -> {
                        // The key has the current epoch seconds appended, so questions sent in
                        // different seconds carry different keys.
                        startHouseItemChatActivity(house,
                                quickAskBean.getReply(),
                                AUTO_TEXT_KEY_QUESTION.concat(String.valueOf(System.currentTimeMillis() / 1000)),
                                true);
                    }, true);
                }
            }
        });

        //监听滚动位置 决策隐藏
        binding.scrollView.setScrollListener(scrollState -> {
            // Scroll state 1 tucks the floating ball to the side and state 16 brings it back;
            // other states change nothing.
            if (scrollState == 1) {
                binding.floating.expandToSide();
            } else if (scrollState == 16) {
                binding.floating.resumeFromSide();
            }
        });
    }

    private void reportTrack() {
        if (houseDetail == null) return;
        // The page id has the form "<infotype>-<id>". The shared pageNation counter is read and
        // then incremented for each event.
        String page_id = houseDetail.getInfotype() + "-" + houseDetail.getId();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dataType", "3");
        jsonObject.addProperty("dataId", houseDetail.getId());
        jsonObject.addProperty("infoType", houseDetail.getInfotype());
        // The activity's hashCode and class name tie this page event to this instance.
        PageEvent event = new PageEvent(this.hashCode(), this.getClass().getName(), page_id, BaseApplicationLike.pageNation++);
        event.put("content", jsonObject.toString());
        AnalyticsAgent.onEventStart(event);
    }

    /**
     * Negative positions clamp to 0 through getCurrentIndex. The picture list comes from the
     * preview images and is cast to ArrayList for the intent extra.
     */
    private void openAlbumFullScreenActivity(int position) {
        Intent intent = new Intent(thisInstance, AlbumFullScreenActivity.class);
        intent.putExtra("pos", getCurrentIndex(position));
        intent.putStringArrayListExtra("piclist", (ArrayList<String>) houseDetail.getHouseImagesForPreview());
        startActivity(intent);
    }

    private void gotoMap() {
        // The map needs block info whose id is neither empty nor "0"; otherwise the no-map toast
        // shows.
        if (houseDetail == null
                || houseDetail.getBlockInfo() == null
                || "0".equals(houseDetail.getBlockInfo().getId())
                || TextUtils.isEmpty(houseDetail.getBlockInfo().getId())) {
            showToast(R.string.no_map);
            return;
        }
        String subLocation = "";
        if (houseDetail.getBlockInfo().getAddress() != null) {
            subLocation = houseDetail.getBlockInfo().getAddress();
            if (subLocation.indexOf("（") != -1) {
                subLocation = subLocation.substring(0, subLocation.indexOf("（"));
            }
            if (subLocation.indexOf("(") != -1) {
                String end = subLocation.substring(0, subLocation.indexOf("("));
            }
        }
        // If starting the map screen throws, the no-map-app message is shown instead.
        try {
            Intent intent = new Intent(thisInstance, HouseLocationMapActivity.class);
            intent.putExtra("name", houseDetail.getBlockInfo().getBlockname());
            intent.putExtra("curHouse_lat", houseDetail.getBlockInfo().getB_map_y());
            intent.putExtra("curHouse_lng", houseDetail.getBlockInfo().getB_map_x());
            startActivity(intent);
        } catch (Exception e) {
            showToast(com.jalrarix.library.R.string.no_map_app);
        }
    }

    /**
     * Builds the chat card model. Infofrom "1" marks the contact as a person and any other value
     * as a broker. The apartment is a fixed zero-room string, and the build area uses the same
     * subZeroAndDot formatting as the page.
     */
    private void generateSecondHouse() {
        if (houseDetail != null) {
            mSecondHouse = new SecondHouse();
            mSecondHouse.setCardInfo(houseDetail.getIM_info());
            BlockSecondInfo blockSecondInfo = new BlockSecondInfo();
            // Block info may be absent, in which case the chat card has no block name.
            if (houseDetail.getBlockInfo() != null) {
                blockSecondInfo.setBlockname(houseDetail.getBlockInfo().getBlockname());
            }
            BrokerInfo brokerInfo = new BrokerInfo();
            if ("1".equals(houseDetail.getInfofrom())) {
                brokerInfo.setType("person");
            } else {
                brokerInfo.setType("broker");
            }
            mSecondHouse.setBlockinfo(blockSecondInfo);
            mSecondHouse.setBrokerinfo(brokerInfo);
            mSecondHouse.setForward(houseDetail.getForward());
            mSecondHouse.setBuildarea(StringUtils.subZeroAndDot(houseDetail.getBuildarea()));
            mSecondHouse.setApartment("0室0厅0卫");
            mSecondHouse.setInfotype(houseDetail.getInfoType());
            mSecondHouse.setDistrict(houseDetail.getDistrict());
            mSecondHouse.setStreetname(houseDetail.getStreetName());
        } else {
            mSecondHouse = null;
        }
    }

    private boolean isNeedSeeHouse = false;

    final void startHouseItemChatActivity(OfficeDetailBean bean, @Nullable String askText, @Nullable String autoTextKey, boolean needTimedTele) {
        // Chat needs IM info with an accid and a house id; each missing piece gets its own toast
        // and stops the call.
        if (bean == null || bean.getIM_info() == null || TextUtils.isEmpty(bean.getIM_info().getAccid())) {
            showToast("未获取到对方信息，请重试");
            return;
        }

        if (TextUtils.isEmpty(bean.getIM_info().getHouseId())) {
            showToast("咨询房源不存在");
            return;
        }

        AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.RentOfficeDetailActivity", "sbfyxqy-fjxzl-zxzx", null);
        // The session key joins the house id and the accid; for example, house "88" and accid "u1"
        // give "key_second_rent_detail_88_u1".
        String uniqueSessionId = "key_second_rent_detail_" + bean.getIM_info().getHouseId() + "_" + bean.getIM_info().getAccid();
        // Infofrom "1" means landlord, and isBroker is its negation. For a landlord listing the
        // first flag passed is false and the second true; for any other listing it is the reverse.
        boolean isLandlord = "1".equals(bean.getInfofrom());
        boolean isBroker = !isLandlord;
        boolean result;
        // Empty ask text opens a plain chat; otherwise the text and its key are sent along as a
        // preset message.
        if (TextUtils.isEmpty(askText)) {
            result = IMUtils.startHouseItemChatActivity(thisInstance, bean.getIM_info().getHouseId(), bean.getIM_info().getAccid(), !isLandlord, uniqueSessionId,
                    NIMUtils.getHouseItem(mSecondHouse, "renthouse"), !isBroker, "rentHouseIMNormal");
        } else {
            result = IMUtils.startHouseItemChatAndTextActivity(thisInstance, bean.getIM_info().getHouseId(), bean.getIM_info().getAccid(), !isLandlord, uniqueSessionId,
                    NIMUtils.getHouseItem(mSecondHouse, "renthouse"), !isBroker, askText, autoTextKey, "rentHouseIMNormal", false);
        }
        // A CRM record is written only when the chat started and needTimedTele is set.
        if (result && needTimedTele) {
            CRMNetUtils.insertRecord("rent", mSecondHouse, true);
        }

        // A logged-in user whose chat started without needTimedTele gets the viewing-order request
        // at once. For a logged-out user the flag defers it to onResume after login.
        if (UserProfile.instance().isLogin()) {
            if (result && !needTimedTele) {
                toOrderTable();
            }
        } else {
            if (!needTimedTele) {
                isNeedSeeHouse = true;
            }
        }
    }

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (v.getId() == R.id.iv_bar_share) {
                // Sharing needs both the loaded detail and its xcxInfo; otherwise the click does
                // nothing.
                if (houseDetail == null || houseDetail.getXcxInfo() == null) {
                    return;
                }
                ShareOperation.shareRentOfficeHouse(thisInstance, findViewById(android.R.id.content), houseDetail);
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.RentOfficeDetailActivity", "sbfyxqy-fx", null);
            } else if (v.getId() == R.id.iv_bar_collect) {
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.RentOfficeDetailActivity", "sbfyxqy-sc", null);
                //点击收藏
                if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
                    // Favorites need a stored mobile number. Without one the login route opens
                    // with flag 101 so that onLogin can repeat the favorite.
                    ARouter.getInstance().build("/library/login").withString("pageId", "RentOfficeDetailActivity").withString("intent_login_from_scene", "rentHouseCollection").withInt("flag", REQUEST_CODE_LOGIN).navigation();
                } else {
                    // Nothing to collect until the detail request has returned.
                    if (houseDetail == null) {
                        return;
                    }
                    AnalyticsAgent.onCustomClick(thisInstance.getClass().getName(), "Rent-Detail-06", null);
                    // isFav is captured before the request: 1 means adding and 0 means removing.
                    // The callable reads the same collect flag when it runs to pick add or remove.
                    int isFav = houseDetail.isHasCollect() ? 0 : 1;
                    // 收藏
                    Observable.fromCallable(() -> {
                        if (houseDetail.isHasCollect()) {
                            return RetrofitSingleton.create(BaseUrlService.class).removeFavSecondHouse(houseDetail.getId(), "rent").execute().body();
                        } else {
                            return RetrofitSingleton.create(BaseUrlService.class).favSecondHouse(houseDetail.getId(), "rent").execute().body();
                        }
                    })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(RxAndroidUtils.asyncAndDialog(thisInstance, houseDetail.isHasCollect() ? "取消收藏中..." : "正在收藏中...", RENT_HOUSE_FAV_CODE, (i, z, type) -> {
                            }))
                            .compose(LifecycleBinder.subscribeUtilEvent(thisInstance, LifecycleEvent.ON_VIEW_DESTORYED))
                            .subscribe(baseRoot -> {
                                if (baseRoot != null && (baseRoot.getResult() == 1 || baseRoot.getResult() == 2)) {
                                    if (isFav == 1) {
                                        binding.includeHead.ivBarCollect.setImageResource(R.drawable.ysc);
                                        houseDetail.setHasCollect(true);
                                        CustomDialogUtil.showFavDialog(thisInstance, "rent");
                                    } else if (isFav == 0) {
                                        Toast.makeText(getApplicationContext(), "取消收藏成功", Toast.LENGTH_LONG).show();
                                        // After a removal the icon is chosen from the app bar
                                        // state so it matches the header's current colour scheme.
                                        if (binding.includeHead.appbar.getState() == CollapseAppBarLayout.State.COLLAPSED) {
                                            binding.includeHead.ivBarCollect.setImageResource(R.drawable.collect_black);
                                        } else {
                                            binding.includeHead.ivBarCollect.setImageResource(R.drawable.collect_ty);
                                        }
                                        houseDetail.setHasCollect(false);
                                    }
                                } else if (baseRoot == null) {
                                    Toast.makeText(getApplicationContext(), R.string.text_failue_work, Toast.LENGTH_LONG).show();
                                } else
                                    Toast.makeText(getApplicationContext(), baseRoot.getMsg(), Toast.LENGTH_LONG).show();
                            });
                }
            } else if (v.getId() == R.id.iv_bar_msg) {
                // Opens the merged chat list and user message screen.
                NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(RentOfficeDetailActivity.this, "");
            }
        }
    };

    private void saveBrowseHistory() {
        // The history entry is built and saved off the main thread. It reads houseDetail fields,
        // fixes the info type to "写字楼" with zero rooms and halls, and leaves the location empty
        // when block info is absent.
        Thread thread = new Thread() {
            @Override
            public void run() {
                SecondHouse house = new SecondHouse();
                house.setId(houseDetail.getId());
                house.setInfotype("写字楼");
                Block block = new Block();
                if (houseDetail.getBlockInfo() != null) {
                    block.setLat(houseDetail.getBlockInfo().getB_map_y());
                    block.setLng(houseDetail.getBlockInfo().getB_map_x());
                    block.setBlockname(houseDetail.getBlockInfo().getBlockname());
                }
                house.setBlockinfo(block);
                house.setStreetname(houseDetail.getStreetName());
                house.setTitle(houseDetail.getAddress());
                house.setPic(houseDetail.getPic1());
                house.setPrice(StringUtils.subZeroAndDot(houseDetail.getPrice_day()) + houseDetail.getPriceUnit_day());
                house.setFitment(houseDetail.getFitment());
                house.setRoom(0);
                house.setHall(0);
                house.setBuildarea(StringUtils.subZeroAndDot(houseDetail.getBuildarea()));
                house.setRenttype(houseDetail.getRenttype());
                house.setState(houseDetail.getIstag());
                AppProfile.instance(getApplicationContext()).saveBrowseHistory(new HouseInfo("rent", house));
            }
        };
        thread.start();
    }

    private void toOrderTable() {
        if (houseDetail == null) {
            return;
        }
        // Two calls: isOrderTable runs first, and only a result of 1 triggers toOrderTable with
        // type "2". Errors go through asyncAndError, and the second call's result is ignored.
        RetrofitSingleton.create(NewRentTFUrlService.class)
                .isOrderTable(UserProfile.instance().getMobile(), houseId, "rent", CityManager.getInstance().getCityKey())
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(baseRoot -> {
                    if (baseRoot != null && 1 == baseRoot.getResult()) {
                        RetrofitSingleton.create(NewRentTFUrlService.class)
                                .toOrderTable(UserProfile.instance().getMobile(), UserProfile.instance().getUserId(), houseId, CityManager.getInstance().getCityKey(), "rent", "2")
                                .compose(RxAndroidUtils.asyncAndError(this, 1003, (i, z, type) -> {
                                }))
                                .subscribe(obj -> {
                                });
                    }
                });
    }

    /**
     * Clamps negative indexes to 0 and keeps the rest; for example, -1 gives 0 and 3 gives 3.
     */
    public int getCurrentIndex(int index) {
        return index < 0 ? 0 : index;
    }
}
