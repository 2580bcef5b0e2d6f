/*
 * Renders a live-stream card for a new-house project: a project header, a vertical list of
 * floor-plan rows with VR entry points, a consultant row with call and chat actions, and up to
 * three bottom buttons. The mode comes from the live_type XML attribute. It decides the default VR
 * button label, whether the VR button fetches house detail first, and whether the third button is
 * shown. Construction inflates the layout and looks up the child views. setData then stores the
 * bean, derives houseId, houseChannel and contextId, and binds each section. The click handlers
 * here and in the adapter read those stored fields when tapped, so they act on the latest bean
 * given to setData.
 */
package com.jalrarix.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.tool.CallHistoryManager;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.SingleTaskUrlGetActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.FlatsDetailActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.VRSeeHuxingOrBrokerListChooseActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.NewsLiveInfoBean;
import com.jalrarix.news.R;
import com.jalrarix.sdk.net.util.DigestUtils;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.ConsultantRelatedUrlService;
import com.jalrarix.taofang.net.model.ConsultantBean;
import com.jalrarix.taofang.net.model.HouseType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LiveJiangFangDaiKanView extends FrameLayout implements View.OnClickListener {

    private HouseDraweeView experts_head;

    private TextView experts_name;

    private TextView experts_identity_name;

    private ImageView experts_im;

    private ImageView experts_tel;

    private View divider_rv;

    private RecyclerView rv_jiangfang_daikan_list;

    private View divider_btn3;

    private View divider_btn2;

    private Button btn_1;

    private Button btn_2;

    private Button btn_3;

    private LinearLayout layout_btn;

    private LinearLayout layout_zygw;

    private View house_setate_ll;

    private TextView name_setate;

    private TextView type_setate;

    private TextView area_setate;

    /**
     * Created once in initRecyclerView with an empty list; bindHuxingView later swaps in the
     * bean's VR floor-plan list.
     */
    private CommonAdapter<HouseType> huXingAdapter;

    /**
     * Kept from the last setData call so that onClick can read the consultant and button addresses
     * when a view is tapped.
     */
    private NewsLiveInfoBean.LiveJiangFangDaiKanBean liveJiangFangDaiKanBean;

    /**
     * Taken from the bean's prj_id, not from a house id field. It is used for detail requests,
     * call history, IM context and the rotating-consultant lookup.
     */
    String houseId;

    String houseChannel;

    private Context mContext;

    public static final int LIVE_JIANG_FANG_TYPE = 1;

    public static final int LIVE_DAI_KAN_TYPE = 2;

    /**
     * Stays LIVE_JIANG_FANG_TYPE unless the XML attribute sets it. Nothing here changes it after
     * construction, so each card keeps one mode for its lifetime.
     */
    int type = LIVE_JIANG_FANG_TYPE;

    /**
     * Built in setData as channel and id joined by a dash with whitespace removed. It is passed as
     * the house id for VR pages and as the context for consultant calls.
     */
    String contextId = "";

    public LiveJiangFangDaiKanView(@NonNull Context context) {
        this(context, null);
    }

    public LiveJiangFangDaiKanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveJiangFangDaiKanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initView so that type is already set when later binding reads
        // it.
        initAttributes(context, attrs);
        initView(context);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // With no AttributeSet, as from the one-argument constructor, this block is skipped
            // and the default mode stays.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LiveJiangFangDaiKanView);
            type = a.getInt(R.styleable.LiveJiangFangDaiKanView_live_type, LIVE_JIANG_FANG_TYPE);
            a.recycle();
        }
    }

    private void initView(Context context) {
        // The inflate must run first because every init step below calls findViewById on the
        // inflated children.
        inflate(getContext(), R.layout.layout_live_jiangfang_daikan, this);
        // Assigned before initRecyclerView, which passes mContext to the layout manager and the
        // adapter.
        mContext = context;
        initNewHouseView();
        initRecyclerView();
        initZygwView();
        initBtnView();
    }

    private void initNewHouseView() {
        house_setate_ll = findViewById(R.id.house_setate_ll);
        name_setate = findViewById(R.id.name_setate);
        type_setate = findViewById(R.id.type_setate);
        area_setate = findViewById(R.id.area_setate);
    }

    private void initBtnView() {
         layout_btn = findViewById(R.id.layout_btn);
         btn_1 = findViewById(R.id.btn_1);
         btn_2 = findViewById(R.id.btn_2);
         btn_3 = findViewById(R.id.btn_3);
        divider_btn2 = findViewById(R.id.divider_btn2);
        divider_btn3 = findViewById(R.id.divider_btn3);
        // The button bar starts hidden and is only made visible by bindButtonView once a bean
        // arrives.
        layout_btn.setVisibility(View.GONE);
    }

    private void initZygwView() {
        layout_zygw = findViewById(R.id.layout_zygw);
         experts_head = findViewById(R.id.experts_head);
         experts_name = findViewById(R.id.experts_name);
         experts_identity_name = findViewById(R.id.experts_identity_name);
         experts_im = findViewById(R.id.experts_im);
         experts_tel = findViewById(R.id.experts_tel);
    }

    private void initRecyclerView() {
        divider_rv = findViewById(R.id.divider_rv);
        rv_jiangfang_daikan_list = findViewById(R.id.rv_jiangfang_daikan_list);
        CatchLinearLayoutManager mSimpleLayoutManager = new CatchLinearLayoutManager(mContext);
        mSimpleLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_jiangfang_daikan_list.setLayoutManager(mSimpleLayoutManager);
        // The anonymous adapter captures the view's fields, so row clicks use whatever houseId,
        // houseChannel, type and contextId hold at tap time.
        huXingAdapter = new CommonAdapter<HouseType>(mContext, R.layout.item_live_jiangfang_daikan, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, HouseType houseType, int position) {
                ((HouseDraweeView) holder.getView(R.id.h_pic)).setImageUrl(houseType.getP_url(), false);
                ((HouseDraweeView) holder.getView(R.id.h_pic)).setDefaultImageResId(com.jalrarix.library.R.drawable.bg_default_img_detail);
                ((HouseDraweeView) holder.getView(R.id.h_pic)).setErrorImageResId(com.jalrarix.library.R.drawable.bg_default_img_detail);

                // The VR badge shows only when is_vr is exactly 1.
                holder.setVisible(R.id.item_vr_pic_icon, houseType.getIs_vr() == 1);
                holder.setText(R.id.type_house, houseType.getP_name());
                // A tag containing the square-metre sign wins over layout and area. Otherwise the
                // layout is shown, with the area appended after a space when present, e.g. layout
                // "3室2厅" and area "89㎡" give "3室2厅 89㎡". With no layout, the area alone or an
                // empty string is shown.
                if (!TextUtils.isEmpty(houseType.getP_tag()) && houseType.getP_tag().indexOf("㎡") >= 0) {
                    holder.setText(R.id.apartment_house, houseType.getP_tag());
                } else if (!TextUtils.isEmpty(houseType.getP_layout())) {
                    String text = TextUtils.isEmpty(houseType.getP_area()) ? houseType.getP_layout() : houseType.getP_layout() + " " + houseType.getP_area();
                    holder.setText(R.id.apartment_house, text);
                } else {
                    String text = TextUtils.isEmpty(houseType.getP_area()) ? "" : houseType.getP_area();
                    holder.setText(R.id.apartment_house, text);
                }

                // A throwaway House carries the total-price string only so its getShowPrice
                // formatting can be reused. The unit suffix comes separately from getPriceUnit.
                House house = new House();
                house.setH_price(houseType.getPic_hx_totalprice_str());
                String price = house.getShowPrice();
                String unit = getPriceUnit(houseType.getPic_hx_totalprice_str());
                // The reference price is drawn as three spans: label at size 10, price at size 14,
                // unit at size 10, all in the same orange. An empty total price clears the text
                // instead.
                if (!TextUtils.isEmpty(houseType.getPic_hx_totalprice_str())) {
                    ((SpannableTextView) holder.getView(R.id.reference_price)).setSpannableText(new SpannableTextView.SpannableItem(mContext.getString(com.jalrarix.library.R.string.vr_house_refer), Color.parseColor("#ff7300"), 10));
                    ((SpannableTextView) holder.getView(R.id.reference_price)).appendSpannable(new SpannableTextView.SpannableItem(" " + price, Color.parseColor("#ff7300"), 14));
                    ((SpannableTextView) holder.getView(R.id.reference_price)).appendSpannable(new SpannableTextView.SpannableItem(unit, Color.parseColor("#ff7300"), 10));
                } else {
                    ((SpannableTextView) holder.getView(R.id.reference_price)).setText("");
                }


                // A server-supplied button label overrides the default chosen by mode.
                if (!TextUtils.isEmpty(houseType.getButton())){
                    holder.setText(R.id.vr_see_house, houseType.getButton());
                }else {
                    holder.setText(R.id.vr_see_house, (type == LIVE_DAI_KAN_TYPE) ? "VR带看" : "VR讲房");
                }

                // Tapping the row opens the floor-plan detail for this p_id, passing a House built
                // from the card-level id and channel rather than from the row.
                holder.getConvertView().setOnClickListener(view -> {
                    House newHouse = new House();
                    newHouse.setH_id(houseId);
                    newHouse.setH_channel_new(houseChannel);
                    FlatsDetailActivity.start(mContext,
                            houseType.getP_id(), newHouse);
                });

                // The picture area opens the VR page directly, regardless of mode.
                holder.setOnClickListener(R.id.a_pic, view -> {
                    openVRDisplayActivity(houseType);
                });

                holder.setOnClickListener(R.id.vr_see_house, view -> {
                    // In the dai-kan type, this button fetches the full house detail before
                    // opening the huxing chooser, because the chooser intent is built from that
                    // detail. If either id or channel is empty, nothing happens. Errors from the
                    // request are consumed silently.
                    if (type == LIVE_DAI_KAN_TYPE) {
                        if (!TextUtils.isEmpty(houseId) && !TextUtils.isEmpty(houseChannel)) {
                            // The request uses the card's houseId and channel plus the new-house
                            // parameters from AppProfile, and RxAndroidUtils.async runs it off the
                            // main thread.
                            RetrofitSingleton.create(BaseUrlService.class)
                                    .getHouseDetail(houseId, houseChannel, AppProfile.instance().getNewhouseKFParams())
                                    .compose(RxAndroidUtils.async())
                                    .subscribe(detail -> {
                                        // A detail with no h_id counts as a failure; its msg, if
                                        // any, is shown as a toast instead of opening the chooser.
                                        if (detail != null && !TextUtils.isEmpty(detail.getH_id())) {
                                            Intent intent = new Intent();
                                            intent = VRSeeHuxingOrBrokerListChooseActivity.getVRSeeChooseListIntent(mContext, "intent_type_huxing", detail, intent);
                                            mContext.startActivity(intent);
                                        } else {
                                            if (detail != null && !TextUtils.isEmpty(detail.getMsg())) {
                                                ToastUtils.showShort(detail.getMsg());
                                            }
                                        }
                                    }, throwable -> {
                                    });
                        }
                    } else {
                        // In the jiang-fang mode the button behaves like the picture tap and opens
                        // the VR page.
                        openVRDisplayActivity(houseType);
                    }

                });
            }

            // Opens the floor plan's VR URL in SingleTaskUrlGetActivity without a toolbar or
            // title, tagging it with VR type 1 and the card's contextId. If the row has no vr_info
            // or an empty VR URL, nothing happens.
            private void openVRDisplayActivity(HouseType houseType) {
                if (houseType != null && houseType.getVr_info() != null && !TextUtils.isEmpty(houseType.getVr_info().getP_url())) {
                    Intent intent = new Intent(mContext, SingleTaskUrlGetActivity.class);
                    intent.putExtra(UrlGetActivity.INTENT_URL, houseType.getVr_info().getP_url());
                    intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                    intent.putExtra(UrlGetActivity.INTENT_SHOW_TITLE, false);
                    intent.putExtra("intent_vr_type", 1);
                    intent.putExtra("intent_house_id", contextId);
                    mContext.startActivity(intent);
                }
            }
        };

        // The list scrolls with its parent instead of on its own, and item animations are turned
        // off so notifyDataSetChanged redraws rows without animation.
        rv_jiangfang_daikan_list.setNestedScrollingEnabled(false);
        rv_jiangfang_daikan_list.setItemAnimator(null);
        rv_jiangfang_daikan_list.setAdapter(huXingAdapter);

    }


    /**
     * 获取价格单位
     *
     * @param price 价格
     * @return 单位
     */
    final String getPriceUnit(String price) {
        // Returns the text from the first "万", or failing that the first "元", to the end. For
        // "350万/套", "万" is at index 3, so the result is "万/套".
        if (TextUtils.isEmpty(price)) {
            return "";
        }
        int unitStart = price.indexOf("万");
        if (unitStart < 0) {
            unitStart = price.indexOf("元");
        }
        // The check is strictly greater than zero, so a unit at index 0 (as in "万元") or no unit at
        // all yields an empty string.
        if (unitStart > 0) {
            return price.substring(unitStart);
        }
        return "";
    }


    public void setData(NewsLiveInfoBean.LiveJiangFangDaiKanBean bean) {
        // A null bean hides the whole card and leaves the previously stored fields untouched.
        if (bean==null){
            setVisibility(GONE);
            return;
        }else {
            setVisibility(VISIBLE);
        }
        liveJiangFangDaiKanBean = bean;
        houseId = bean.getPrj_id();
        houseChannel = bean.getH_channel_new();

        // Example: channel "xf" and id "123" give "xf-123", an id alone gives "-123", and a
        // channel alone gives "xf". Whitespace is removed afterwards.
        StringBuffer stringBuffer = new StringBuffer("");
        if (!TextUtils.isEmpty(houseChannel)) {
            stringBuffer.append(houseChannel);
        }
        if (!TextUtils.isEmpty(houseId)) {
            stringBuffer.append("-");
            stringBuffer.append(houseId);
        }
        contextId = StringUtils.deleteWhitespace(stringBuffer.toString());

        // The ids and contextId are set before binding because the listeners attached here read
        // them when clicked.
        bindNewHouseView(bean);
        bindHuxingView(bean);
        bindZygwView(bean);
        bindButtonView(bean);

    }

    private void bindButtonView(NewsLiveInfoBean.LiveJiangFangDaiKanBean bean) {
        if (bean == null) {
            layout_btn.setVisibility(GONE);
            return;
        }
        layout_btn.setVisibility(VISIBLE);
        btn_1.setText(bean.getButton1());
        btn_2.setText(bean.getButton2());
        // All three buttons get listeners even when hidden. onClick routes each one by view id.
        btn_1.setOnClickListener(this);
        btn_2.setOnClickListener(this);
        btn_3.setOnClickListener(this);

        // Only the dai-kan mode shows the third button, which looks up a rotating consultant's
        // phone number.
        if(type == LIVE_DAI_KAN_TYPE) {
            divider_btn3.setVisibility(VISIBLE);
            btn_3.setVisibility(VISIBLE);
        }else {
            divider_btn3.setVisibility(GONE);
            btn_3.setVisibility(GONE);
        }

        // The divider between the first two buttons is shown only when both labels are non-empty.
        // With a single label, only that button shows.
        if (!TextUtils.isEmpty(bean.getButton1()) && !TextUtils.isEmpty(bean.getButton2())) {
            layout_btn.setVisibility(VISIBLE);
            btn_1.setVisibility(VISIBLE);
            btn_2.setVisibility(VISIBLE);
            divider_btn2.setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(bean.getButton1()) && TextUtils.isEmpty(bean.getButton2())) {
            layout_btn.setVisibility(VISIBLE);
            btn_1.setVisibility(VISIBLE);
            btn_2.setVisibility(GONE);
            divider_btn2.setVisibility(GONE);
        } else if (TextUtils.isEmpty(bean.getButton1()) && !TextUtils.isEmpty(bean.getButton2())) {
            layout_btn.setVisibility(VISIBLE);
            btn_1.setVisibility(GONE);
            btn_2.setVisibility(VISIBLE);
            divider_btn2.setVisibility(GONE);
        } else {
            // When both labels are empty, the bar stays visible in dai-kan mode so the third
            // button remains. Its divider is hidden because no button sits before it.
            layout_btn.setVisibility(type != LIVE_DAI_KAN_TYPE ? GONE : VISIBLE);
            btn_1.setVisibility(GONE);
            btn_2.setVisibility(GONE);
            divider_btn2.setVisibility(GONE);
            divider_btn3.setVisibility(GONE);
        }
    }

    private void bindZygwView(NewsLiveInfoBean.LiveJiangFangDaiKanBean bean) {
        // The consultant row is hidden when the bean has no zygw. In that case tel and IM
        // listeners are not attached here.
        if (bean == null || bean.getZygw() == null) {
            layout_zygw.setVisibility(View.GONE);
        } else {
            layout_zygw.setVisibility(View.VISIBLE);
            experts_head.setImageUrl(bean.getZygw().getHeadImgURL());
            experts_name.setText(bean.getZygw().getRealName());
            experts_identity_name.setText(bean.getZygw().getGoodat());
            // The chat icon shows only for the exact string "1"; null or any other value hides it.
            if ("1".equals(bean.getZygw().getImshow())) {
                experts_im.setVisibility(View.VISIBLE);
            } else {
                experts_im.setVisibility(View.GONE);
            }
            experts_tel.setOnClickListener(this);
            experts_im.setOnClickListener(this);
        }
    }

    private void bindHuxingView(NewsLiveInfoBean.LiveJiangFangDaiKanBean bean) {
        if (bean == null) {
            divider_rv.setVisibility(GONE);
            rv_jiangfang_daikan_list.setVisibility(GONE);
            return;
        }

        divider_rv.setVisibility(VISIBLE);
        rv_jiangfang_daikan_list.setVisibility(VISIBLE);

        // The list and its divider show only for a non-empty vrDetail; null or empty hides both,
        // overriding the VISIBLE set just above.
        List<HouseType> houseTypeList = bean.getVrDetail();
        if (houseTypeList != null && !houseTypeList.isEmpty()) {
            divider_rv.setVisibility(VISIBLE);
            rv_jiangfang_daikan_list.setVisibility(VISIBLE);
            // The adapter's data is replaced with the bean's list and redrawn in full.
            huXingAdapter.setmDatas(houseTypeList);
            huXingAdapter.notifyDataSetChanged();
        } else {
            divider_rv.setVisibility(GONE);
            rv_jiangfang_daikan_list.setVisibility(GONE);
        }
    }

    private void bindNewHouseView(NewsLiveInfoBean.LiveJiangFangDaiKanBean bean) {
        if (bean == null) {
            return;
        }

        // The header shows the project name, its channel text and its district. Tapping it opens
        // the new-house page for the stored id and channel.
        name_setate.setText(bean.getH_name());
        type_setate.setText(bean.getH_channel());
        area_setate.setText(bean.getH_dist());

        house_setate_ll.setOnClickListener(this);
    }


    /**
     * 据新房id 获取轮转顾问
     *
     * @param mId 新房id
     */
    private void getRoundTelByNewHouseId(String mId) {
        final String city = CityManager.getInstance().getCityKey();
        final String t = Utils.getTimestamp();
        final String appId = "YOUR_APP_ID";
        final String appKey = "YOUR_APP_KEY";
        // The request is signed with the lowercase MD5 hex of appId, appKey and the timestamp
        // concatenated in that order, sent along with the timestamp and the current city key.
        final String sign = DigestUtils.md5Hex(appId + appKey + t).toLowerCase();

        // The error transform casts mContext to Activity, so this lookup needs the card to be
        // created with an Activity context.
        RetrofitSingleton.create(ConsultantRelatedUrlService.class)
                .getRoundTelByNewHouseId(appId, t, sign, city, mId)
                .compose(RxAndroidUtils.asyncAndError((Activity) mContext, -1, (i, b, s) -> {
                }))
                .subscribe(consultantBeanBaseRoot -> {
                    // A response counts as failed when it is null, its result is not 1, or it has
                    // no data. The server msg is toasted if present, otherwise a fixed fallback
                    // message.
                    if (consultantBeanBaseRoot == null || consultantBeanBaseRoot.getResult() != 1 || consultantBeanBaseRoot.getData() == null) {
                        if (consultantBeanBaseRoot != null && !TextUtils.isEmpty(consultantBeanBaseRoot.getMsg())) {
                            ToastUtils.showShort(consultantBeanBaseRoot.getMsg());
                        } else {
                            ToastUtils.showShort("无法获取置业顾问电话");
                        }
                    } else {
                        ConsultantBean consultantBean = consultantBeanBaseRoot.getData();
                        // A successful response with an empty tc_tel is handled like a failure,
                        // with the same message choice. Exceptions from CallUtils.call are only
                        // printed.
                        if (!TextUtils.isEmpty(consultantBean.getTc_tel())) {
                            try {
                                CallUtils.call(mContext, consultantBean.getTc_tel());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (!TextUtils.isEmpty(consultantBeanBaseRoot.getMsg())) {
                                ToastUtils.showShort(consultantBeanBaseRoot.getMsg());
                            } else {
                                ToastUtils.showShort("无法获取置业顾问电话");
                            }
                        }
                    }
                }, throwable -> {
                });
    }

    @Override
    public void onClick(View view) {
        // A single handler serves the header, the consultant's tel and IM icons, and the three
        // buttons, dispatching on the tapped view's id.
        int id = view.getId();
        if (id == R.id.house_setate_ll) {
            Intent intent = NewHouseRefectorActivity.getActivityIntent(mContext, null);
            intent.putExtra("h_id", houseId);
            intent.putExtra("channel", houseChannel);
            mContext.startActivity(intent);
        } else if (id == R.id.experts_tel) {
            //电话
            if (liveJiangFangDaiKanBean == null || liveJiangFangDaiKanBean.getZygw() == null || TextUtils.isEmpty(liveJiangFangDaiKanBean.getZygw().getCornet())) {
                ToastUtils.showShort("该置业顾问暂无联系电话");
            } else {
                try {
                    // The call is tagged with contextId, and then a call-history entry is saved
                    // for a House built from the stored id and channel. Any exception in either
                    // step is printed and swallowed.
                    TelUtil.getCallIntentNewHouse(liveJiangFangDaiKanBean.getZygw().getCornet(), "", mContext, "house", contextId);
                    House house = new House();
                    house.setH_id(houseId);
                    house.setH_channel_new(houseChannel);
                    new CallHistoryManager(HouseTinkerApplicationLike.getInstance()).saveCallHistory(new HouseInfo("house", house), "house");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (view.getId() == R.id.experts_im) {
            //在线聊天
            if (liveJiangFangDaiKanBean == null || liveJiangFangDaiKanBean.getZygw() == null || TextUtils.isEmpty(liveJiangFangDaiKanBean.getZygw().getAccId())) {
                ToastUtils.showShort("未获取到对方信息，请重试");
            } else {
                HashMap<String, String> contextMap = NIMUtils.buildIMMap(houseId, houseChannel);
                IMUtils.startUnspecifiedChatActivity(mContext, liveJiangFangDaiKanBean.getZygw().getAccId(), contextMap);
            }
        } else if (view.getId() == R.id.btn_1) {
            // Each of the first two buttons opens its matching address URL; an empty address makes
            // the tap do nothing.
            if (liveJiangFangDaiKanBean != null && !TextUtils.isEmpty(liveJiangFangDaiKanBean.getAddress1())) {
                UrlGetActivity.start(mContext, liveJiangFangDaiKanBean.getAddress1());
            }
        } else if (view.getId() == R.id.btn_2) {
            if (liveJiangFangDaiKanBean != null && !TextUtils.isEmpty(liveJiangFangDaiKanBean.getAddress2())) {
                UrlGetActivity.start(mContext, liveJiangFangDaiKanBean.getAddress2());
            }
        } else if (view.getId() == R.id.btn_3) {
            // The third button looks up a rotating consultant for houseId instead of using the
            // bean's zygw number.
            getRoundTelByNewHouseId(houseId);
        }
    }
}
