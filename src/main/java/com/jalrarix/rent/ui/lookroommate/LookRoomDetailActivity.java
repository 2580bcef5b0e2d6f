/*
 * Shows one roommate-finder listing, identified by the houseId that ARouter copies from the
 * launching intent. initData asks the rent service for the detail behind a loading dialog. On
 * success the result is kept in mHouseInfo and setHouseInfo fills every section from it: header,
 * photo banner, title, specification, tags, extra rows, recommendations and contact bar. A single
 * flag, hasHouse, chooses between the layouts for listings with a house and without one. The
 * header's collect button can send the user to login first; onLogin then finishes the collect. An
 * RxBus subscription keeps the IM unread badge current until onDestroy disposes it, and a hint
 * dialog appears at most once per calendar day.
 */
package com.jalrarix.rent.ui.lookroommate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.event.OnRefreshLookRoommateList;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.common.AlbumFullScreenActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.newhouse.util.StringUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.ActivityLookRoommateDetailBinding;
import com.jalrarix.rent.model.HouseExtraInfo;
import com.jalrarix.rent.view.LookRoommateHintDialog;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HouseCollectInfo;
import com.jalrarix.taofang.net.model.LookRoommateDetail;
import com.jalrarix.taofang.net.model.LookRoommateHouseInfo;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.util.RxBus;
import com.van.banner.listener.OnBannerListener;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * @description:找室友详情页
 */
@Route(path = "/rent/lookRoommateDetail")
public class LookRoomDetailActivity extends MyBaseCommonActivity {

    /**
     * Null until preparedCreate inflates the layout, which is why setImUnReadCount checks it
     * before touching the badge.
     */
    private ActivityLookRoommateDetailBinding binding;

    /**
     * Set by ARouter.inject from the "houseId" extra; requestData closes the screen when it is
     * null or empty.
     */
    @Autowired
    String houseId;

    /**
     * Detail from the last successful request, null before that. The section setters and the click
     * handlers they attach all read it, so they are only wired after it is set.
     */
    private LookRoommateDetail mHouseInfo;

    /**
     * Copy of the app-wide image switch, read in initView. When it is false the banner is disabled
     * and gets an empty picture list.
     */
    private boolean isShowPic;

    /**
     * True unless share_type is "2". It picks the with-house views (photos, price block, map icon,
     * picture recommend rows) or the without-house views (title block, expectations text, plain
     * recommend rows).
     */
    boolean hasHouse;

    /**
     * Holds the RxBus unread-count subscription made in setHouseHeadInfo so onDestroy can end it.
     */
    CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Passed to the login route as "flag" and matched in onLogin, so only a collect started from
     * this screen is resumed after login.
     */
    private final static int REQUEST_CODE_COLLECT = 202;

    /**
     * SharedPreferences key for the last date the hint dialog was shown; checkHintShow compares it
     * with TimeUtil.toDate().
     */
    private final static String KEY_LAST_SHOW_DATE = "key_last_show_date";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Must run before requestData reads houseId, because this is what copies the intent extra
        // into that field.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_look_roommate_detail);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // the photo banner reads the gallery's image loader (as RentOfficeDetailActivity sets it)
        GalleryPick.getInstance().setGalleryConfig(new GalleryConfig.Builder().imageLoader(new FrescoImageLoader()).build());
    }

    @Override
    protected void initView() {
        binding.includeHead.btnLeft.setOnClickListener(view -> finish());
        // With images turned off the banner is disabled, so tapping it does not open the
        // full-screen album.
        isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();
        if (!isShowPic) {
            binding.photoAlbum.setEnabled(false);
        }
    }

    @Override
    protected void initData() {
      requestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The unread count is only read while the IM client reports LOGINED. Any exception from
        // the lookup is printed and the badge keeps its old value.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            try {
                setImUnReadCount(IMUtils.getInstance().getNIMUnreadCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the RxBus listener from updating this activity's views once it is
        // destroyed.
        if(disposable!=null){
            disposable.dispose();
        }
    }

    private void requestData() {
        // A missing id ends the screen with a toast, before any network call is made.
        if (TextUtils.isEmpty(houseId)) {
            ToastUtils.showShort("暂无该房源详情");
            finish();
            return;
        }
        // The request sends the current user id, the house id and the fixed source "tf_app".
        // asyncAndDialog shows the loading text, and on a network error it toasts and closes the
        // screen.
        RetrofitSingleton.create(NewRentUrlService.class)
                .getLookRoommateHouseDetail(UserProfile.instance().getUserId(), houseId, "tf_app")
                .compose(RxAndroidUtils.asyncAndDialog(thisInstance, "房源获取中...", -1, (code, msg, type) -> {
                    ToastUtils.showShort("网络异常");
                    finish();
                }))
                .subscribe(root -> {
                    // A non-success answer shows the server message and closes the screen; a
                    // success stores the detail and builds all sections.
                    if (ApiUtils.isSuccess(root)) {
                        mHouseInfo = root.getData();
                        setHouseInfo();
                    } else {
                        ToastUtils.showShort(root.getMsg());
                        finish();
                    }
                });
    }

    private void setHouseInfo() {

        if (mHouseInfo == null) {
            return;
        }
        // For example, share_type "1" gives hasHouse true and share_type "2" gives false; a null
        // share_type also gives true.
        hasHouse = (!TextUtils.equals(mHouseInfo.getShare_type(), "2"));

        //公共部分
        setHouseHeadInfo();

        // The banner is shown only for listings with a house. Its pictures are used only when the
        // list has data and images are enabled; otherwise it gets an empty list.
        binding.photoAlbum.setVisibility(hasHouse?View.VISIBLE:View.GONE);
        List<String> picList = new ArrayList<>();
        if (CollectionUtil.hasData(mHouseInfo.getHouse_pics()) && isShowPic) {
            picList = mHouseInfo.getHouse_pics();
        }
        binding.photoAlbum.setOffscreenPageLimit(1);
        // The banner does not auto-play. A tap opens the full-screen album at the tapped position.
        binding.photoAlbum.setImages(picList)
                .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        openAlbumFullScreenActivity(position);
                    }

                    @Override
                    public void OnBannerScroll(int position) {

                    }
                })
                .setBannerStyle(2)
                .isAutoPlay(false)
                .start();

        //房源标题部分
        binding.includeTitle.llTitleWithoutHouse.setVisibility(hasHouse?View.GONE:View.VISIBLE);
        binding.includeTitle.tvTitle.setVisibility(hasHouse?View.VISIBLE:View.GONE);
        binding.includeTitle.tvTitleWithoutHouse.setText(mHouseInfo.getTitle());
        binding.includeTitle.tvTitle.setText(mHouseInfo.getTitle());
        // For example, a view count of 120 renders as "<publish_time> · 120人浏览".
        binding.includeTitle.tvTime.setText(String.format("%s · %s人浏览", mHouseInfo.getPublish_time(), mHouseInfo.getView_num()));
        // Logs the complaint click, then opens the complaint route with this listing's house_id.
        binding.includeTitle.tvComplain.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(LookRoomDetailActivity.class.getName(),"zsy-xq-jb",null);
            ARouter.getInstance()
                    .build("/rent/complaintLookRoommate")
                    .withString("houseId", mHouseInfo.getHouse_id())
                    .navigation();
        });

        //房源期望
        binding.tvExpectations.setVisibility(hasHouse?View.GONE:View.VISIBLE);

        //规格部分
        binding.includeSpecification.llSpecification.setVisibility(hasHouse?View.VISIBLE:View.GONE);
        // Price is shown as "<price>元" after StringUtils.subZeroAndDot, with the payment text in
        // full-width brackets.
        binding.includeSpecification.tvRentPrice.setText(String.format("%s元", StringUtils.subZeroAndDot(mHouseInfo.getPrice())));
        binding.includeSpecification.tvPayment.setText(String.format("（%s）", mHouseInfo.getPayment()));
        binding.includeSpecification.tvHouseSpecification.setText(mHouseInfo.getLayout());
        binding.includeSpecification.tvRentType.setText(mHouseInfo.getRent_type());

        //extra部分
        if (CollectionUtil.hasData(mHouseInfo.getSpecial_icons())) {
            binding.includeExtra.alflTags.setVisibility(View.VISIBLE);
            // Tags take three colour pairs in turn by index modulo 3. Indexes 0, 3 and 6 get the
            // first pair, 1 and 4 the second, 2 and 5 the third; for example, the fifth tag (index
            // 4) gets the second pair.
            for (int i = 0; i < mHouseInfo.getSpecial_icons().size(); i++) {
                TextView tvTag = (TextView) LayoutInflater.from(thisInstance).inflate(R.layout.item_house_hot_word, null);
                if (i % 3 == 0) {
                    tvTag.setTextColor(Color.parseColor("#ff7a3b"));
                    tvTag.setBackgroundColor(Color.parseColor("#ffe7db"));
                } else if (i % 3 == 1) {
                    tvTag.setTextColor(Color.parseColor("#448bc4"));
                    tvTag.setBackgroundColor(Color.parseColor("#eff6fe"));
                } else {
                    tvTag.setTextColor(Color.parseColor("#36a333"));
                    tvTag.setBackgroundColor(Color.parseColor("#e2f5e1"));
                }
                tvTag.setText(mHouseInfo.getSpecial_icons().get(i));
                binding.includeExtra.alflTags.addView(tvTag);
            }
        } else {
            binding.includeExtra.alflTags.setVisibility(View.GONE);
        }
        // The extra rows are built only after the tag area, and both live in the same include.
        setHouseExtraInfo();

        //期望合住要求
        String result = "暂无";
        // Conditions are joined with "/" and the trailing slash is cut off, so ["女生", "不吸烟"]
        // becomes "女生/不吸烟". With no conditions the text stays "暂无".
        if (CollectionUtil.hasData(mHouseInfo.getRoommate_condition())) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < mHouseInfo.getRoommate_condition().size(); i++) {
                stringBuilder.append(mHouseInfo.getRoommate_condition().get(i)).append("/");
            }
            result = stringBuilder.toString().substring(0,stringBuilder.toString().length()-1);
        }
        binding.includeExtra.tvExpectContent.setText(result);

        //推荐部分
        setHouseRecommendInfo();

        //经纪人部分
        setHouseBrokerInfo();

        // Runs last, after every section is filled, so the daily hint dialog opens over a complete
        // page.
        checkHintShow();
    }

    private void openAlbumFullScreenActivity(int postion) {
        // Opens the viewer on the listing's full picture list. The position goes through
        // getCurrentIndex, so it is never negative.
        Intent intent = new Intent(thisInstance, AlbumFullScreenActivity.class);
        intent.putExtra("pos", getCurrentIndex(postion));
        intent.putStringArrayListExtra("piclist", mHouseInfo.getHouse_pics());
        startActivity(intent);
    }

    private void gotoMap() {
        // Both coordinates must be non-empty. b_map_y is sent as latitude and b_map_x as
        // longitude.
        if (TextUtils.isEmpty(mHouseInfo.getB_map_x()) || TextUtils.isEmpty(mHouseInfo.getB_map_y())) {
            showToast(com.jalrarix.library.R.string.no_map);
            return;
        }
        // If a coordinate fails Double parsing or the start fails, the catch shows the no-map-app
        // message instead.
        try {
            Intent intent = new Intent(thisInstance, HouseLocationMapActivity.class);
            intent.putExtra("name", mHouseInfo.getBlock_name());
            intent.putExtra("curHouse_lat", Double.valueOf(mHouseInfo.getB_map_y()));
            intent.putExtra("curHouse_lng", Double.valueOf(mHouseInfo.getB_map_x()));
            startActivity(intent);
        } catch (Exception e) {
            showToast(com.jalrarix.library.R.string.no_map_app);
        }
    }

    public void setImUnReadCount(int n) {
        // Returns early before the layout exists. The badge is hidden for zero or less and capped
        // at "99+": 7 shows "7", 150 shows "99+".
        if (binding == null || binding.includeHead.mUnreadCount == null) {
            return;
        }
        binding.includeHead.mUnreadCount.setVisibility(n > 0 ? View.VISIBLE : View.GONE);
        binding.includeHead.mUnreadCount.setText(n > 99 ? "99+" : String.valueOf(n));
    }

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        // Both pageId and flag must match, so only a login opened by this screen's collect button
        // resumes. The collect then runs 500 ms later with its loading dialog.
        if (event.pageId.equals("LookRoomDetailActivity") && event.flag == REQUEST_CODE_COLLECT) {
            new Handler().postDelayed(() -> {
                collect(true);
            }, 500);
        }
    }

    private void setHouseHeadInfo(){
        // The selected look of the button mirrors the collect state in the detail.
        binding.includeHead.btnCollect.setSelected(mHouseInfo.isIs_collect());
        binding.includeHead.btnCollect.setOnClickListener(view -> {
            // A logged-in user collects at once without a dialog. Anyone else is sent to login
            // tagged with this page and REQUEST_CODE_COLLECT, so onLogin can finish the collect.
            if (UserProfile.instance().isLogin()) {
                collect(false);
            } else {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "LookRoomDetailActivity")
                        .withString("intent_login_from_scene", "lookRoommateCollect")
                        .withInt("flag", REQUEST_CODE_COLLECT)
                        .navigation();
            }
        });
        binding.includeHead.btnMsg.setOnClickListener(view -> NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(LookRoomDetailActivity.this, ""));
        // Refreshes the badge when recent contacts change, are deleted or the login sync status
        // changes; other event types are ignored. The subscription is added to disposable.
        disposable.add(RxBus.getDefault().toObservable(ObserveResponse.class).subscribe(response -> {
            switch (response.getType()) {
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
        // The share button shows only when isShareXcx is 1; a tap shares the whole detail.
        binding.includeHead.btnShare.setVisibility(mHouseInfo.getIsShareXcx()==1?View.VISIBLE:View.GONE);
        binding.includeHead.btnShare.setOnClickListener(view -> ShareOperation.shareLookRoommate(LookRoomDetailActivity.this, mHouseInfo));
    }

    private void collect(boolean isCollect) {
        // isCollect true is the post-login path and shows a "收藏中..." dialog; a direct tap uses the
        // error-only transformer.
        Observable.Transformer<BaseRoot<HouseCollectInfo>, BaseRoot<HouseCollectInfo>> transformer = isCollect ?
                RxAndroidUtils.asyncAndDialog(thisInstance, "收藏中...") :
                RxAndroidUtils.asyncAndError(thisInstance);

        // Both paths call addRentCollect. The returned status is written back through setCollect,
        // and the button then follows isIs_collect, so it matches what the server reports.
        RetrofitSingleton.create(NewRentUrlService.class)
                .addRentCollect(UserProfile.instance().getUserId(), mHouseInfo.getHouse_id())
                .compose(transformer)
                .subscribe(root -> {
                    if (ApiUtils.isSuccess(root)) {
                        ToastUtils.showShort(root.getMsg());
                        mHouseInfo.setCollect(String.valueOf(root.getData().getStatus()));
                        binding.includeHead.btnCollect.setSelected(mHouseInfo.isIs_collect());
                        // 登录后自动触发的收藏才发送刷新列表事件
                        if (isCollect) {
                            RxBus.getDefault().post(new OnRefreshLookRoommateList());
                        }
                    } else {
                        ToastUtils.showShort(root.getMsg());
                    }

                });
    }

    private void setHouseExtraInfo(){
        // The map icon appears only for listings with a house. A tap goes through gotoMap's
        // coordinate checks.
        binding.includeExtra.ivLocation.setVisibility(hasHouse?View.VISIBLE:View.GONE);
        binding.includeExtra.ivLocation.setOnClickListener(v -> gotoMap());
        // Rows are added in a fixed order, and only for non-empty values: block, subway distance,
        // check-in time, budget, move-in situation, roommate sex, equipment, house wish,
        // description. That gives at most nine rows.
        List<HouseExtraInfo> data = new ArrayList<>();

        if (!TextUtils.isEmpty(mHouseInfo.getBlock_name())) {
            data.add(new HouseExtraInfo(R.drawable.xq_icon1, mHouseInfo.getBlock_name(), false));
        }
        if (!TextUtils.isEmpty(mHouseInfo.getSubway_distance())) {
            data.add(new HouseExtraInfo(R.drawable.xq_icon2, mHouseInfo.getSubway_distance(), false));
        }
        if (!TextUtils.isEmpty(mHouseInfo.getCheckin_time())) {
            data.add(new HouseExtraInfo(R.drawable.xq_icon3, mHouseInfo.getCheckin_time(), false));
        }
        if (!TextUtils.isEmpty(mHouseInfo.getPrice_str())) {
            data.add(new HouseExtraInfo(R.drawable.ic_find_roommate_budget, mHouseInfo.getPrice_str(), false));
        }
        if (!TextUtils.isEmpty(mHouseInfo.getInto_situation())) {
            // This is the only row built with the four-argument constructor, passing an extra true
            // flag.
            data.add(new HouseExtraInfo(R.drawable.xq_icon4, mHouseInfo.getInto_situation(), false, true));
        }
        if(!TextUtils.isEmpty(mHouseInfo.getRoommate_sex())){
            data.add(new HouseExtraInfo(R.drawable.xq_icon5, mHouseInfo.getRoommate_sex(), false));
        }
        if(CollectionUtil.hasData(mHouseInfo.getEquipment())){
            // Equipment is joined like the roommate conditions, so ["空调", "冰箱"] becomes "空调/冰箱".
            StringBuilder sb = new StringBuilder();
            for(int i=0; i<mHouseInfo.getEquipment().size(); i++){
                sb.append(mHouseInfo.getEquipment().get(i)).append("/");
            }
            String result = sb.toString().substring(0,sb.toString().length()-1);
            data.add(new HouseExtraInfo(R.drawable.xq_icon6, result, false));
        }
        if(!TextUtils.isEmpty(mHouseInfo.getHouse_wish_str())){
            data.add(new HouseExtraInfo(R.drawable.xq_icon6, mHouseInfo.getHouse_wish_str(), false));
        }
        if (!TextUtils.isEmpty(mHouseInfo.getDescription())) {
            // This is the only row whose third argument is true.
            data.add(new HouseExtraInfo(R.drawable.xq_icon7, mHouseInfo.getDescription(), true));
        }

        // Nested scrolling is turned off so the list scrolls with the outer page. Change
        // animations are off as well.
        binding.includeExtra.rvExtra.setLayoutManager(new LinearLayoutManager(thisInstance, RecyclerView.VERTICAL, false));
        ((DefaultItemAnimator) binding.includeExtra.rvExtra.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.includeExtra.rvExtra.setHasFixedSize(true);
        binding.includeExtra.rvExtra.setNestedScrollingEnabled(false);
        CommonExtraInfoAdapter adapter = new CommonExtraInfoAdapter(thisInstance, data);
        binding.includeExtra.rvExtra.setAdapter(adapter);
        // The only child click handled is the contact button, which opens IM with the second
        // auto-text.
        adapter.setOnItemChildClickListener(new CommonExtraInfoAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view) {
                if (view.getId() == R.id.tv_contact) {
                    //im聊天
                    gotoChatActivityWithMessage(R.string.lookRoommate_detail_im_auto_text_2);
                }
            }
        });

    }

    private void setHouseRecommendInfo(){
        // With no recommendations the whole group is hidden and no adapter is set.
        if (!CollectionUtil.hasData(mHouseInfo.getRecommend_house())) {
            binding.llRecommendGroup.setVisibility(View.GONE);
            return;
        }
        binding.llRecommendGroup.setVisibility(View.VISIBLE);
        binding.includeRecommend.rvRecommend.setLayoutManager(new LinearLayoutManager(thisInstance, RecyclerView.VERTICAL, false));
        ((DefaultItemAnimator) binding.includeRecommend.rvRecommend.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.includeRecommend.rvRecommend.setHasFixedSize(true);
        binding.includeRecommend.rvRecommend.setNestedScrollingEnabled(false);
        // The row layout follows hasHouse. With a house, rows show a picture, "rent
        // type·layout·block", the price with "元/月" and the subway distance. Without one, rows show
        // the title, block, price text and publish time.
        CommonAdapter<LookRoommateDetail.RecommendHouseInfo> adapter = new CommonAdapter<LookRoommateDetail.RecommendHouseInfo>(thisInstance,
                hasHouse ? R.layout.item_look_roommate_detail_recommend : R.layout.item_look_roommate_detail_recommend_without_house,
                mHouseInfo.getRecommend_house()) {
            @Override
            protected void convert(ViewHolder holder, LookRoommateDetail.RecommendHouseInfo info, int position) {
                if (hasHouse) {
                    ((HouseDraweeView)holder.getView(R.id.iv_pic)).setImageUrl(info.getHouse_pic());
                    holder.setText(R.id.tv_title, info.getTitle())
                            .setText(R.id.tv_content, info.getRent_type() + "·" + info.getLayout()+ "·" +info.getBlock_name())
                            .setText(R.id.tv_price, StringUtils.subZeroAndDot(info.getPrice()) + "元/月")
                            .setText(R.id.tv_location,info.getSubway_distance());
                } else {
                    holder.setText(R.id.tv_title, info.getTitle())
                            .setText(R.id.tv_content, info.getBlock_name())
                            .setText(R.id.tv_price, info.getPrice_str())
                            .setText(R.id.tv_publish_time,info.getPublish_time());
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap opens this same route again, with the tapped item's house id.
                ARouter.getInstance()
                        .build("/rent/lookRoommateDetail")
                        .withString("houseId", mHouseInfo.getRecommend_house().get(position).getHouse_id())
                        .navigation();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The "more" link appears only when the server total is above 5: a total of 6 shows it, 5
        // hides it. It opens the list filtered by this listing's block id and share type.
        if (mHouseInfo.getRecommend_house_total() > 5) {
            binding.includeRecommend.tvMore.setVisibility(View.VISIBLE);
            binding.includeRecommend.tvMore.setOnClickListener(view -> {
                FindRoommateParam param = new FindRoommateParam();
                param.setBlock(mHouseInfo.getBlock_id());
                param.setShareType(mHouseInfo.getShare_type());
                // 跳转到更多房源页
                ARouter.getInstance().build("/rent/lookRoommateList")
                        .withSerializable("findRoommateParam", param)
                        .navigation();
            });
        }else{
            binding.includeRecommend.tvMore.setVisibility(View.GONE);
        }
        binding.includeRecommend.rvRecommend.setAdapter(adapter);
    }

    private void setHouseBrokerInfo(){
        // The bottom bar shows the contact's photo and name; the auth badge follows isAuth.
        binding.includeBotttom.personPhoto.setImageUrl(mHouseInfo.getHead_image());
        binding.includeBotttom.tvName.setText(mHouseInfo.getContact_name());
        if (mHouseInfo.isAuth()) {
            binding.includeBotttom.tvAuth.setVisibility(View.VISIBLE);
        } else {
            binding.includeBotttom.tvAuth.setVisibility(View.GONE);
        }
        // Opens IM with the first auto-text, then logs the click.
        binding.includeBotttom.tvChatOnline.setOnClickListener(view -> {
            gotoChatActivityWithMessage(R.string.lookRoommate_detail_im_auto_text);
            AnalyticsAgent.onCustomClick(LookRoomDetailActivity.class.getName(),"zsy-xq-zxl",null);
        });
    }

    private void checkHintShow() {
        // If the stored date differs from today, today is saved before the dialog shows. Because
        // the date is kept in preferences, the dialog appears once per day even across launches.
        String today = TimeUtil.toDate();
        String lastDate = SPUtils.getInstance().getString(KEY_LAST_SHOW_DATE);
        if (!today.equals(lastDate)) {
            SPUtils.getInstance().put(KEY_LAST_SHOW_DATE, today);
            new LookRoommateHintDialog(thisInstance).show();
        }
    }

    private void gotoChatActivityWithMessage(int stringId){
        // The key combines the house id and the contact's IM account id: house "88" with accid
        // "abc" gives "key_rent_look_roommate_detail_88_abc".
        String cacheKey = "key_rent_look_roommate_detail_" + mHouseInfo.getHouse_id() + "_" + mHouseInfo.getIM_info().getAccid();
        LookRoommateHouseInfo houseInfo = new LookRoommateHouseInfo();
        houseInfo.setCardInfo(mHouseInfo.getIM_info());
        // With a house, the chat opens with a house card built from the IM info and the cache key.
        // Without one, a plain text chat is opened. Both pass the text of the chosen string
        // resource.
        if (hasHouse) {
            IMUtils.startHouseItemChatAndTextActivity(thisInstance, mHouseInfo.getHouse_id(), mHouseInfo.getIM_info().getAccid(), false,
                    cacheKey, NIMUtils.getHouseItem(houseInfo, "share_rent"), true, getResources().getString(stringId),
                    "extra_look_roommate_key", "rentHouseIMNormal", true);
        } else {
            IMUtils.startTextChatActivity(thisInstance, mHouseInfo.getIM_info().getAccid(), false, true, getResources().getString(stringId),
                     true,"extra_look_roommate_key", "rentHouseIMNormal", true);
        }
    }

    public int getCurrentIndex(int posi) {
        // Negative positions become 0 and others pass through unchanged: -1 gives 0, 3 gives 3.
        if (posi < 0) {
            posi = 0;
        }
        return posi;
    }
}
