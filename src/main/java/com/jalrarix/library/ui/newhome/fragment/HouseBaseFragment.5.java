package com.jalrarix.library.ui.newhome.fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.FragmentHouseBaseBinding;
import com.jalrarix.library.floatplayer.FloatPlayerHelper;
import com.jalrarix.library.navigator.LiveNavigator;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.type.LiveStatus;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.fangboshi.FbsMyRequestDetailFragment;
import com.jalrarix.library.ui.ladder.LadderDetailActivity;
import com.jalrarix.library.ui.newhome.adapter.NewhouseFbsListAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.tools.LoanCalActivity;
import com.jalrarix.library.ui.views.HomeSnapHelper;
import com.jalrarix.library.ui.views.OneLineLayout;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Ladder;
import com.jalrarix.newhouse.model.ProjectPhoto;
import com.jalrarix.taofang.net.http.LiveUrlService;
import com.jalrarix.taofang.net.http.NzgfjUrlService;
import com.jalrarix.taofang.net.model.PromotionAndReturncash;
import com.jalrarix.taofang.net.model.PromotionDetail;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.model.ReturnCash;
import com.van.banner.Banner;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HouseBaseFragment extends BaseHouseFragment implements View.OnClickListener, RxReqErrorListener {

    private AutoClearedValue<FragmentHouseBaseBinding> binding;

    private TextView tvScore;
    private SpannableTextView vHouseUnitPrice;
    private View vHouseGallery;
    private OneLineLayout vHouseFeatureLinear;
    private TextView vHousePromotionname;
    private TextView vHouseName;
    private TextView vHouseBbs;
    private TextView mSecendAveragePrice;
    private View vHouseAddrLay;
    private View vHouseSaleLay;
    private TextView vHouseSaleText;
    private TextView vHouseAddrText;
    private ImageView vAddrImg;

    private TextView vHotWordText;
    private View textIntoCalculator;
    // 装修标准
    private TextView vHouseDecorationText;
    private LinearLayout vHouseDecorationLay;
    // 开发商
    private TextView vHouseDeveloperText;
    private LinearLayout vHouseDeveloperLay;
    private RelativeLayout rlTestReport;

    private NewhouseFbsListAdapter fbsListAdapter;

    /**
     * 10年活动参与人数
     */
    private TextView vTenYearParticipate;
    /**
     * 优惠券/返现的标题
     */
    private TextView vCouponTitle;
    /**
     * 优惠券的图片
     */
    private HouseDraweeView vCouponImg;
    /**
     * 楼盘名称
     */
    private TextView vLpName;
    /**
     * 优惠活动Text
     */
    private TextView vDiscountDetail;
    /**
     * 活动限制
     */
    private TextView vActivityLimit;
    /**
     * 活动截止日期
     */
    private TextView vActivityDeadline;

    private ImageView vDiscountStatus;

    private RelativeLayout vRlTenYearsLay;

    /**
     * 返现Layout
     */
    private View vBackCashLayout;
    /**
     * 返现金额
     */
    private TextView vBackCashMoney;
    /**
     * 剩余名额
     */
    private TextView vParticipateRemain;

    /**
     * 返现参数
     */
    private ReturnCash returncash;

    private String returnFlag = "";

    private LinearLayout vHotWordLay;

    private List<PromotionDetail> couponList = new ArrayList<>();

    private View vTenYeasLay;

    private List<ProjectPhoto> projectPhotos;

    private Map<String, String> vrImgIndexMap;
    private List<Banner.BannerImageType> summaryPicTypeList;
    /**
     * Looks up the VR index for the photo at position. The key is pic_type + "_" + pic_address, so
     * type "3" with address "a.jpg" looks up "3_a.jpg". The result is -1 if the map is null or
     * empty, the photo list is null or too short, the key is missing or blank, or the value is not
     * an integer, because any exception is swallowed.
     */
    private int getRealVrIndex(int position) {
        int position_vr = -1;
        try {
            if (vrImgIndexMap != null && !vrImgIndexMap.isEmpty() && projectPhotos != null && projectPhotos.size() > position) {
                ProjectPhoto photo = projectPhotos.get(position);
                String vr_idx_str = vrImgIndexMap.get(photo.getPic_type() + "_" + photo.getPic_address());
                if (!TextUtils.isEmpty(vr_idx_str)) {
                    // This can throw NumberFormatException on a non-numeric value. The catch turns
                    // that into the default -1.
                    position_vr = Integer.parseInt(vr_idx_str);
                }
            }
        } catch (Exception e) {}
        return position_vr;
    }

    /**
     * Shows the VR badge only when the banner type at positionType is VR. A null list or an
     * out-of-range index leaves the badge's current visibility unchanged.
     */
    private void showDisplayTag(int positionType) {
        if (summaryPicTypeList != null && positionType < summaryPicTypeList.size()) {
            if (summaryPicTypeList.get(positionType) == Banner.BannerImageType.VR) {
                vHouseGallery.findViewById(R.id.vr_image).setVisibility(View.VISIBLE);
            } else {
                vHouseGallery.findViewById(R.id.vr_image).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the header section from houseData. It does nothing while houseData is still null, so
     * it is safe to call before data arrives.
     */
    private void setBasicInfo() {
        if (houseData == null) {
            return;
        }
        if (!TextUtils.isEmpty(houseData.getH_name())) {//楼盘名称
            if (!TextUtils.isEmpty(houseData.getH_channel())) {
                // The channel is appended in full-width brackets, so name "A" with channel "B"
                // shows "A【B】".
                vHouseName.setText(houseData.getH_name() + "【" + houseData.getH_channel() + "】");
            } else {
                vHouseName.setText(houseData.getH_name());
            }
        }

        if (!TextUtils.isEmpty(houseData.getH_beianname())) {//楼盘备案名称
            vHousePromotionname.setText(houseData.getH_beianname());
            vHousePromotionname.setVisibility(View.VISIBLE);
        } else {
            vHousePromotionname.setVisibility(View.GONE);
        }

        //社区名
        if (houseData.getH_bbs() != null && !houseData.getH_bbs().isEmpty()) {
            vHouseBbs.setVisibility(View.GONE);
        } else {
            vHouseBbs.setVisibility(View.GONE);
        }

        // A price that contains "待定" counts as no price and falls back to the placeholder string.
        if (houseData.getH_price() != null && !TextUtils.isEmpty(houseData.getH_price()) && houseData.getH_price().indexOf("待定") == -1) {
            vHouseUnitPrice.setText("价格:" + houseData.getH_price());
        } else {
            vHouseUnitPrice.setText("价格:" + getResources().getString(R.string.text_pub_no_price));
        }

        if ("1".equals(houseData.getComment_status())) {
            rlTestReport.setVisibility(View.VISIBLE);
            tvScore.setText(houseData.getComment_mark());
            // Only comment_status "1" shows the score card. In that case the calculator shortcut
            // moves from its own view into the price text.
            rlTestReport.setOnClickListener(this::onClick);

            textIntoCalculator.setVisibility(View.GONE);
            // Two spaces separate the price from the calculator icon appended after it. This adds
            // to whatever setText above wrote, so the order matters.
            vHouseUnitPrice.appendSpannable(new SpannableTextView.SpannableItem("  "));
            vHouseUnitPrice.appendSpannable(new SpannableTextView.SpannableItem("",0,0,R.drawable.icon_newhouse_calculator, new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "NewHouse-Detail-02", null, contextId);
                    Intent intent = new Intent(getActivity(), LoanCalActivity.class);
                    startActivity(intent);
                }
            },1));
            // Without LinkMovementMethod the ClickableSpan on the icon would never receive taps.
            vHouseUnitPrice.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            rlTestReport.setVisibility(View.GONE);
        }

        // 开盘时间
        vHouseSaleLay.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(houseData.getH_saledate())) {
            String info = String.format(getString(R.string.txt_label_sale_date), houseData.getH_saledate());
            // The first five characters of the formatted label are grey and the rest use the text
            // colour. The length > 5 check keeps span end 5 inside the string; a 12-character
            // label gets spans [0,5) and [5,12).
            if(!TextUtils.isEmpty(info) && info.length() > 5){
                SpannableStringBuilder styledStr = new SpannableStringBuilder(info);
                styledStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext().getApplicationContext(), R.color.color_aaaaaa)),
                        0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext().getApplicationContext(), R.color.text_gray_color)),
                        5, info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vHouseSaleText.setText(styledStr);
            }else{
                vHouseSaleText.setText(info);
            }

        } else {
            vHouseSaleText.setText(R.string.text_time_state_indeterminate);
        }

        //二手房均价
        if ("5".equals(houseData.getH_salestat()) && houseData.getEsfinfo() != null && !TextUtils.isEmpty(houseData.getEsfinfo().getAverprice()) && !"0".equals(houseData.getEsfinfo().getAverprice())) {
            mSecendAveragePrice.setVisibility(View.VISIBLE);
            // This uses append, not setText, so the value is added after the view's existing text.
            mSecendAveragePrice.append(houseData.getEsfinfo().getAverprice() + "元/㎡");
        }

        if (!TextUtils.isEmpty(houseData.getH_project_address())) {
            vHouseAddrText.setText(houseData.getH_project_address());
            // Both coordinates must be positive to show the map icon. Zero, meaning unset, or a
            // negative value hides it.
            if (houseData.getH_lat() > 0 && houseData.getH_long() > 0) {
                vAddrImg.setVisibility(View.VISIBLE);
            } else {
                vAddrImg.setVisibility(View.GONE);
            }
        } else
            vHouseAddrLay.setVisibility(View.GONE);

        // 热点标签数据
        if (!TextUtils.isEmpty(houseData.getH_hotWords())) {
            vHotWordLay.setVisibility(View.VISIBLE);
            vHotWordText.setText(houseData.getH_hotWords());
        } else {
            vHotWordLay.setVisibility(View.GONE);
        }
        // 户型特色
        String charaList = houseData.getH_chara();
        ArrayList<String> tagList = new ArrayList<>();
        if (!TextUtils.isEmpty(charaList)) {
            // Features are split on "、". Empty and whitespace-only pieces are dropped, but kept
            // pieces are not trimmed.
            String[] parts = charaList.split("、");
            for (String part : parts) {
                if (!TextUtils.isEmpty(part) && !TextUtils.isEmpty(part.trim())) {
                    tagList.add(part);
                }
            }
        }
        // This is called even with an empty list, so the label container is always refreshed.
        featureHouseLabel(vHouseFeatureLinear, tagList);

        // 装修标准
        if (!TextUtils.isEmpty(houseData.getH_deli_standard())) {
            vHouseDecorationLay.setVisibility(View.GONE);
            vHouseDecorationText.setText(houseData.getH_deli_standard());
        }

        // 开发商
        if (!TextUtils.isEmpty(houseData.getH_kfs())) {
            vHouseDeveloperLay.setVisibility(View.GONE);
            vHouseDeveloperText.setText(houseData.getH_kfs());
        }

        //专属活动
        if (houseData.getActivity_recommend() != null && houseData.getActivity_recommend().size() > 0 && !TextUtils.isEmpty(houseData.getActivity_recommend().get(0).getPic_url())) {
            View layout_new_house_ad = binding.get().getRoot().findViewById(R.id.layout_new_house_ad);
            layout_new_house_ad.setVisibility(View.VISIBLE);
            HouseDraweeView new_house_ad_view = layout_new_house_ad.findViewById(R.id.new_house_ad_view);
            new_house_ad_view.setImageUrl(houseData.getActivity_recommend().get(0).getPic_url());
            String urlArrow = houseData.getActivity_recommend().get(0).getActivity_link();
            if (!TextUtils.isEmpty(urlArrow)) {
                new_house_ad_view.setOnClickListener(v -> {
                    Intent intent = new Intent();

                    intent.setClass(getActivity(), UrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, urlArrow);
                    intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                    intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);

                    startActivity(intent);
                });
            }
        }
    }


    private void setLiveInfo() {
        //直播间
        if (houseData != null && houseData.zhiboDisplay == 1 && binding.get() != null) {
            RetrofitSingleton.create(LiveUrlService.class)
                    .getLiveInfoByLp(houseData.getPrj_pinyin())
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .subscribe(root -> {
                        // The response arrives asynchronously, so the binding is checked again in
                        // case the view was destroyed in the meantime.
                        if (root != null && root.getData() != null && binding.get() != null) {
                            LiveStatus status = LiveStatus.getStatus(root.getData().status);
                            // Only these three states show the live card. Any other status leaves
                            // it hidden.
                            if (status == LiveStatus.VALID
                                    || status == LiveStatus.LIVING
                                    || status == LiveStatus.RECORDED) {
                                binding.get().mLiveLayout.getRoot().setVisibility(View.VISIBLE);

                                binding.get().mLiveLayout.mLiveTitle.setText(root.getData().title);
                                binding.get().mLiveLayout.mLiveImg.setImageUrl(root.getData().smallcoverimg);

                                switch (status) {
                                    case LIVING:
                                        binding.get().mLiveLayout.mLiveAnim.setVisibility(View.VISIBLE);
                                        binding.get().mLiveLayout.mLiveStatusLayout.setBackgroundResource(R.drawable.gradient_live_btn);
                                        binding.get().mLiveLayout.mLiveStatus.setText("直播中");
                                        binding.get().mLiveLayout.mLiveStatus.setTextColor(Color.WHITE);

                                        Drawable anim = binding.get().mLiveLayout.mLiveAnim.getDrawable();
                                        ((AnimationDrawable) anim).start();

                                        // The floating player is set up for live and recorded
                                        // sessions, but not for a preview (VALID).
                                        FloatPlayerHelper.getInstance().init(getActivity(), getLifecycle(), root.getData());

                                        break;
                                    case VALID:
                                    case RECORDED:
                                        if (status == LiveStatus.RECORDED) {
                                            FloatPlayerHelper.getInstance().init(getActivity(), getLifecycle(), root.getData());
                                        }
                                        binding.get().mLiveLayout.mLiveAnim.setVisibility(View.GONE);
                                        binding.get().mLiveLayout.mLiveStatusLayout.setBackgroundResource(R.drawable.stroke_live_main_color_radius_20);

                                        // starttime is in seconds. Multiplying by 1000L forces
                                        // long arithmetic so large second values do not overflow
                                        // int; 1700000000 becomes 1700000000000 ms.
                                        binding.get().mLiveLayout.mLiveStatus.setText(status == LiveStatus.VALID ? "直播预告：" + TimeUtils.millis2String(root.getData().starttime * 1000L, new SimpleDateFormat("MM月dd日 HH:mm")) : "直播回放");
                                        binding.get().mLiveLayout.mLiveStatus.setTextColor(getResources().getColor(R.color.live_main_color));
                                        break;
                                }

                                binding.get().mLiveLayout.getRoot().setOnClickListener(view -> {
                                    AnalyticsAgent.onCustomClick(getActivity().getClass().getName(), "xfxqy-zbrk", null, contextId);
                                    // The click reads root.getData().id from the response captured
                                    // when the listener was attached.
                                    LiveNavigator.navagator(getActivity(), root.getData().id);
                                });
                            }
                        }
                    });
        }
    }

    private void setNzgfjActivityInfo() {
        //购房活动
        if (houseData != null && "1".equals(houseData.getH_goufang_status())) {
            RetrofitSingleton.create(NzgfjUrlService.class)
                    .getNewhouseActivity(houseData.getPrj_pinyin(), 1)
                    .compose(RxAndroidUtils.asyncAndError(this, false))
                    .subscribe(root -> {
                        if (root != null) {
                            initNzgfj(root.getData());
                        }
                    }, t -> {
                    });
        }
    }

    /**
     * This must run before any list data is bound, because it creates the adapter and attaches it
     * to the RecyclerView. The section starts hidden.
     */
    private void initFbsList() {
        binding.get().mFbsLayout.newMoreFbsLayout.setOnClickListener(this);
        binding.get().mFbsLayout.btAsk.setOnClickListener(this);

        fbsListAdapter = new NewhouseFbsListAdapter(getActivity());
        fbsListAdapter.setOnClickListener(position -> {
            // The bounds check guards against a stale position after the list has changed.
            if (fbsListAdapter.getItemCount() > 0 && position >= 0 && position < fbsListAdapter.getItemCount()) {
                QaData.QaItem item = fbsListAdapter.getItem(position);
                Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                intent.putExtra("intent_id", item.getId());
                intent.putExtra("intent_questionid", item.getQuestiontype());
                intent.putExtra("from", "detail");
                startActivity(intent);
            }
        });

        // Nested scrolling is turned off so the list does not take scroll gestures from the
        // enclosing page.
        binding.get().mFbsLayout.rvFbs.setNestedScrollingEnabled(false);

        HomeSnapHelper snapHelper = new HomeSnapHelper();
        // The snap helper must be attached to the same RecyclerView that receives the adapter
        // below.
        snapHelper.attachToRecyclerView(binding.get().mFbsLayout.rvFbs);

        binding.get().mFbsLayout.rvFbs.setAdapter(fbsListAdapter);

        binding.get().mFbsLayout.getRoot().setVisibility(View.GONE);
    }

    /**
     * 10年活动
     */
    private void tenYears(PromotionAndReturncash mData) {
        // A null payload hides both the coupon block and the cash-back block.
        if (mData != null ) {
            if (!TextUtils.isEmpty(mData.getJiaobiao())) {
                vCouponImg.setImageUrl(mData.getJiaobiao());
            }
            // A null total is formatted as the text "null".
            vTenYearParticipate.setText(String.format("已有%s人领取", mData.getTotal()));
            vCouponTitle.setText(mData.getTitle());

            returnFlag = mData.getReturn_flag();

            if (mData.getPromotion() != null && mData.getPromotion().size() > 0) {
                vTenYeasLay.setVisibility(View.GONE);
                // couponList is replaced, not merged, so repeated calls do not build up old
                // promotions.
                couponList.clear();
                couponList.addAll(mData.getPromotion());

                // Only the first promotion is rendered. The size check above guarantees index 0
                // exists.
                PromotionDetail promotionDetail = couponList.get(0);
                vDiscountDetail.setText(promotionDetail.getPromotion_desc());
                vLpName.setText(promotionDetail.getPromotion_lpShortName());
                vActivityLimit.setText(promotionDetail.getPromotion_rangerDesc());
                vActivityDeadline.setText(promotionDetail.getPromotion_dateDesc());
                // Status "1", "2" and "3" each set the badge, background and name colour. Any
                // other value keeps the previous styling.
                if ("1".equals(promotionDetail.getPromotion_status())) {
                    vDiscountStatus.setVisibility(View.GONE);
                    vRlTenYearsLay.setBackgroundResource(R.drawable.icon_ten_years_bg);
                    vLpName.setTextColor(Color.parseColor("#FFF66A"));
                } else if ("2".equals(promotionDetail.getPromotion_status())) {
                    vDiscountStatus.setVisibility(View.VISIBLE);
                    vDiscountStatus.setImageResource(R.drawable.icon_ylq);
                    vRlTenYearsLay.setBackgroundResource(R.drawable.icon_ten_years_bg);
                    vLpName.setTextColor(Color.parseColor("#FFF66A"));
                } else if ("3".equals(promotionDetail.getPromotion_status())) {
                    vDiscountStatus.setVisibility(View.VISIBLE);
                    vDiscountStatus.setImageResource(R.drawable.icon_ysx);
                    vRlTenYearsLay.setBackgroundResource(R.drawable.bg_ten_years_gray);
                    vLpName.setTextColor(Color.parseColor("#B0B0B0"));
                }

            } else {
                vTenYeasLay.setVisibility(View.GONE);
            }

            if (mData.getReturncash() != null && !TextUtils.isEmpty(mData.getReturncash().getReturncash_id())) {
                vBackCashLayout.setVisibility(View.GONE);
                // The cash-back object is stored only when it has a non-empty id, so returncash
                // can remain from an earlier call otherwise.
                returncash = mData.getReturncash();
                vBackCashMoney.setText(returncash.getReturncash_desc());
                vParticipateRemain.setText(String.format("剩余名额：%s", returncash.getReturncash_allowance()));
            } else {
                vBackCashLayout.setVisibility(View.GONE);
            }
        } else {
            vTenYeasLay.setVisibility(View.GONE);
            vBackCashLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null ladder leaves the ladder section in its current state.
     */
    private void initLadder(Ladder ladder) {
        if (ladder == null) {
            return;
        }
        binding.get().ladderLay.getRoot().setVisibility(View.VISIBLE);
        binding.get().ladderLay.mLadderTitle.setText(ladder.hd_name);
        // hd_end is in seconds. The long multiply converts it to milliseconds for Date.
        binding.get().ladderLay.mEndtime.setText(TimeUtil.toDateStrWithFormat(new Date(ladder.hd_end * 1000L), "yyyy.MM.dd"));
        binding.get().ladderLay.mApplyNum.setText(ladder.getEnterNumNString() + "");
        binding.get().ladderLay.mViewNum.setText(ladder.getFollowNumString() + "");

        // The discount text is cleared when there is no current tier, so old values do not linger
        // after a rebind.
        if (ladder.hd_cur_yh != null && !TextUtils.isEmpty(ladder.hd_cur_yh.hd_rule_discount)) {
            binding.get().ladderLay.mYouhui.setText(ladder.hd_cur_yh.hd_rule_discount);
            binding.get().ladderLay.mYouhuiName.setText(ladder.hd_cur_yh.hd_rule_name);
        } else {
            binding.get().ladderLay.mYouhui.setText("");
            binding.get().ladderLay.mYouhuiName.setText("");
        }

        binding.get().ladderLay.mSeekbar.setProgress(ladder.getProgress());
        binding.get().ladderLay.getRoot().setOnClickListener(view -> {
            // The event is recorded with the ladder's hd_id as its context instead of contextId.
            AnalyticsAgent.onCustomClick(HouseBaseFragment.class.getName(), "lpxqy-jttdj", null,ladder.hd_id);
            LadderDetailActivity.start(view.getContext(), ladder.hd_id);
        });
        // 进度条仅作展示，屏蔽拖动
        binding.get().ladderLay.mSeekbar.setOnTouchListener((v, event) -> true);
    }

}
