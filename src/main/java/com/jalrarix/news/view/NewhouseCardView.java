/*
 * A FrameLayout card that shows one new-home listing taken from an InteractiveLoupanBean: its
 * picture, name, channel name, district, price, sale-status badge and feature tags, plus one of
 * two bottom button bars. The constructors inflate the layout, look up every child view and leave
 * both bars hidden. setData then stores the bean and the LoginOnListener, derives the house id,
 * channel and a call-tracking id, chooses the bar type and binds the views. The click handlers
 * read the fields that setData stored, so they only act after setData has accepted a bean.
 * Subscribe and type 2 discount clicks go to the LoginOnListener, while sign-up, other discount,
 * chat, call and whole-card clicks start screens or calls directly from the stored Context.
 */
package com.jalrarix.news.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.tool.CallHistoryManager;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.lineevent.NewLineEventSignUpActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.fragment.SignupFormFragment;
import com.jalrarix.library.ui.taofanghui.TaofanghuiSignUpActivity;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.AutoOneLineLayout;
import com.jalrarix.library.ui.views.EllipsizeLayout;
import com.jalrarix.newhouse.model.ActionDetailList;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.LiveDoctorFangNewActivity;
import com.jalrarix.news.activity.NewsLiveDetailActivity;
import com.jalrarix.taofang.net.model.InteractiveLoupanBean;

import org.apache.commons.lang3.StringUtils;

/**
 * houseCard
 */
public class NewhouseCardView extends FrameLayout implements View.OnClickListener {
    /**
     * Context given to the constructor. It is used to start activities, look up string resources
     * and build tag views, and its class is checked in the whole-card click to pick an analytics
     * event.
     */
    private Context mContext;
    private HouseDraweeView draw_house;
    private EllipsizeLayout house_setate_ll;
    private TextView name_setate, h_sale_state, type_setate, area_setate, tv_house_price;
    private LinearLayout ll_price;
    private TextView tv_house_price_unit;
    private AutoOneLineLayout feature_tag_layout;
    /**
     * Tag padding in pixels, computed once in initView from 4dp horizontal and 1dp vertical.
     */
    private int hPadding, vPadding;


    private View vBottomLayType1, vBottomLayType2;//两个底部按钮布局
    /**
     * 1 selects the sign-up, discount, subscribe and phone bar; 2 selects the consultant bar.
     * setData recomputes it for every accepted bean.
     */
    private int bottomType = 1;
    private Button btn_signup_type1, btn_discounts_type1, btn_sub_type1, btn_tel_type1; //type=1
    /**
     * Discount and room-selection actions, derived from the bean's activedata in setData. A null
     * value makes the matching button do nothing.
     */
    private ActionDetailList yhAction, kfAction;//优惠，选房

    private Button btn_im_type2, btn_sub_type2, btn_tel_type2;//type=2
    private HouseDraweeView experts_head;
    private TextView experts_name, experts_identity_name;
    private RelativeLayout rl_experts_layout;

    /**
     * Tracking id passed along with phone calls. setData builds it as channel, a dash and hId,
     * with whitespace removed.
     */
    private String contextId;
    private String hId, channel;//楼盘id，channel
    /**
     * Bean last accepted by setData. It stays null until then, and in that state the chat and
     * consultant-call handlers only show a toast.
     */
    private InteractiveLoupanBean loupanBean;


    private LoginOnListener listener;//监听加注定

    /**
     * Chat handler for the type 2 bar. It needs a consultant entry with a non-empty account id;
     * otherwise it shows a retry toast.
     */
    private View.OnClickListener imOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (loupanBean != null && loupanBean.getHgs() != null
                    && loupanBean.getHgs().getEntry() != null
                    && !TextUtils.isEmpty(loupanBean.getHgs().getEntry().getAccId())) {
                // Copies the bean's fields into a House because the IM helpers build the chat item
                // card and the extras map from a House.
                House house = new House();
                house.setH_id(loupanBean.getListid());
                house.setH_channel_new(loupanBean.getChannel());
                house.setH_name(loupanBean.getItemname());
                house.setHgs(loupanBean.getHgs());

                house.setCardInfo(loupanBean.getCardInfo());
                // An empty list id stops here with a toast, before any chat is opened.
                if (TextUtils.isEmpty(house.getH_id())) {
                    ToastUtils.showShort("咨询房源不存在");
                    return;
                }
                // Source text shown in the chat. The house name is appended when it is present.
                String sourceUrl = "来自于淘房app,正在浏览";
                if (!TextUtils.isEmpty(house.getH_name())) {
                    sourceUrl += house.getH_name();
                }
                House.HouseHgs.Entity entry = house.getHgs().getEntry();
                // Consult id format is key_newhouse_detail_, the house id, an underscore, then the
                // account id. For example, house 123 and account abc give
                // key_newhouse_detail_123_abc.
                String consultId = "key_newhouse_detail_" + house.getH_id() + "_" + entry.getAccId();
                IMUtils.startHouseItemVirtualChatActivity(mContext, house.getH_id(),
                        entry.getAccId(),
                        sourceUrl, true, consultId,
                        NIMUtils.getHouseItem(house, "newhouse"), false, "newHouseHouseDetailBottomConsult", AppProfile.im_switch, house.getH_channel_new(), entry.getConsultant_accid(), NIMUtils.buildIMMap(house.getH_id(), house.getH_channel_new()));


            } else {
                ToastUtils.showShort("未获取到对方信息，请重试");
            }
        }
    };


    /**
     * 确定加注listener
     */
    private View.OnClickListener subOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Forwards to the listener with operation "add". If setData was given a null listener,
            // the click does nothing.
            if (listener != null) {
                listener.onClickSub(hId, channel, "add");
            }
        }
    };

    /**
     * 顾问电话listener
     */
    private View.OnClickListener callOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Uses the consultant's cornet, not the bean's own tel; the type 1 phone button uses
            // tel instead. A missing cornet shows a toast.
            if (loupanBean != null && loupanBean.getHgs() != null && loupanBean.getHgs().getEntry() != null && !TextUtils.isEmpty(loupanBean.getHgs().getEntry().getCornet())) {
                try {
                    // Hands the number and contextId to TelUtil, then saves a call-history record
                    // for the house keyed by hId and channel. Any exception from either step is
                    // printed and swallowed, so the click never crashes the host.
                    TelUtil.getCallIntentNewHouse(loupanBean.getHgs().getEntry().getCornet(), "",
                            mContext, "house", contextId);
                    House house = new House();
                    house.setH_id(hId);
                    house.setH_channel_new(channel);
                    new CallHistoryManager(HouseTinkerApplicationLike.getInstance()).saveCallHistory(new HouseInfo("house", house),
                            "house");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showShort("该置业顾问暂无联系电话");
            }
        }
    };

    public NewhouseCardView(@NonNull Context context) {
        // Both shorter constructors chain to the three-argument one, so initView runs exactly once
        // whichever constructor is used.
        this(context, null);
    }

    public NewhouseCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewhouseCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view itself, so the findViewById calls that follow find the inflated
        // children. They must run after this line or they return null.
        inflate(getContext(), R.layout.layout_newhouse_card, this);
        mContext = context;

        hPadding = ConvertUtils.dp2px(4);
        vPadding = ConvertUtils.dp2px(1);

        initNewhouseView();//新房

        initBottomType1View();//底部类型1

        initBottomType2View();//底部类型2

    }

    private void initBottomType2View() {
        vBottomLayType2 = findViewById(R.id.layout_bottom_func_type2);
        rl_experts_layout = (RelativeLayout) findViewById(R.id.rl_experts_layout);
        experts_head = (HouseDraweeView) findViewById(R.id.experts_head);
        experts_name = (TextView) findViewById(R.id.experts_name);
        experts_identity_name = (TextView) findViewById(R.id.experts_identity_name);

        btn_im_type2 = (Button) findViewById(R.id.btn_im_type2);
        btn_sub_type2 = (Button) findViewById(R.id.btn_sub_type2);
        btn_tel_type2 = (Button) findViewById(R.id.btn_tel_type2);
        // Hidden until showBottomType decides which bar applies.
        vBottomLayType2.setVisibility(GONE);
    }

    private void initBottomType1View() {
        vBottomLayType1 = findViewById(R.id.layout_bottom_func_type1);
        btn_signup_type1 = (Button) findViewById(R.id.btn_signup_type1);
        btn_sub_type1 = (Button) findViewById(R.id.btn_sub_type1);
        btn_discounts_type1 = (Button) findViewById(R.id.btn_discounts_type1);
        btn_tel_type1 = (Button) findViewById(R.id.btn_tel_type1);
        // Hidden until showBottomType decides which bar applies.
        vBottomLayType1.setVisibility(GONE);
    }

    private void initNewhouseView() {
        draw_house = (HouseDraweeView) findViewById(R.id.draw_house);
        house_setate_ll = (EllipsizeLayout) findViewById(R.id.house_setate_ll);
        name_setate = (TextView) findViewById(R.id.name_setate);
        h_sale_state = (TextView) findViewById(R.id.h_sale_state);
        type_setate = (TextView) findViewById(R.id.type_setate);
        area_setate = (TextView) findViewById(R.id.area_setate);
        ll_price = (LinearLayout) findViewById(R.id.ll_price);
        tv_house_price = (TextView) findViewById(R.id.tv_house_price);
        tv_house_price_unit = (TextView) findViewById(R.id.tv_house_price_unit);
        feature_tag_layout = (AutoOneLineLayout) findViewById(R.id.feature_tag_layout);
    }

    public void setData(InteractiveLoupanBean bean, LoginOnListener loginOnListener) {
        // A null bean, or one with an empty list id, hides the whole card and leaves the previous
        // fields as they were. Otherwise the bean and listener are stored before any binding,
        // because every click handler reads these fields.
        if (bean != null && !TextUtils.isEmpty(bean.getListid())) {
            setVisibility(VISIBLE);
            this.loupanBean = bean;
            this.listener = loginOnListener;
            hId = bean.getListid();
            channel = bean.getChannel();

            // Example: channel "xf" and id "1001" give "xf-1001"; an empty channel gives "-1001".
            // hId is non-empty here, so the dash is always appended.
            StringBuffer buffer = new StringBuffer("");
            if (!TextUtils.isEmpty(channel)) {
                buffer.append(channel);
            }
            if (!TextUtils.isEmpty(hId)) {
                buffer.append("-");
                buffer.append(hId);
            }

            contextId = StringUtils.deleteWhitespace(buffer.toString());

            // Temporary House, used only to turn the bean's activedata into the two action
            // objects.
            House house = new House();
            house.setActivedata(bean.getActivedata());

            yhAction = house.getYhAction();//优惠信息
            kfAction = house.getKfAction();//选房信息

            // The consultant bar is chosen only when an entry exists and is_hgs equals "1".
            // showBottomType repeats the same test before showing that bar.
            if (bean.getHgs() != null && bean.getHgs().getEntry() != null && "1".equals(bean.getIs_hgs())) {
                bottomType = 2;
            } else {
                bottomType = 1;
            }

            bindNewhouseView(bean);

            showBottomType(bottomType);
        } else {
            setVisibility(GONE);
        }
    }

    private void showBottomType(int type) {
        // Both bars are hidden first, then at most one is shown and given its listeners. Any type
        // other than 1 or 2 leaves both hidden.
        vBottomLayType1.setVisibility(GONE);
        vBottomLayType2.setVisibility(GONE);
        this.bottomType = type;
        if (bottomType == 1) {
            //类型1显示，其他隐藏，没有数据什么都不显示
            if (loupanBean != null) {
                vBottomLayType1.setVisibility(VISIBLE);
                vBottomLayType2.setVisibility(GONE);
                attachBottomListener(bottomType);
            } else {
                vBottomLayType1.setVisibility(GONE);
                vBottomLayType2.setVisibility(GONE);
            }
        } else if (bottomType == 2) {
            // Type 2 re-checks the consultant data. If the check fails, neither bar is shown and
            // no listeners are attached, including the whole-card click.
            if (loupanBean != null && loupanBean.getHgs() != null
                    && loupanBean.getHgs().getEntry() != null && "1".equals(loupanBean.getIs_hgs())) {

                House.HouseHgs.Entity entry = loupanBean.getHgs().getEntry();
                vBottomLayType1.setVisibility(GONE);
                vBottomLayType2.setVisibility(VISIBLE);
                // The chat button is visible only when the entry's imshow is "1". Its listener is
                // attached either way.
                if ("1".equals(entry.getImshow())) {//置业顾问“去咨询”开关
                    btn_im_type2.setVisibility(VISIBLE);
                } else {
                    btn_im_type2.setVisibility(GONE);
                }
                //类型2顾问信息
                experts_head.setImageUrl(loupanBean.getHgs().getEntry().getHeadImgURL());
                experts_name.setText(loupanBean.getHgs().getEntry().getRealName());
                attachBottomListener(bottomType);
            } else {
                vBottomLayType1.setVisibility(GONE);
                vBottomLayType2.setVisibility(GONE);
            }

        } else {
            //都不显示
            vBottomLayType1.setVisibility(GONE);
            vBottomLayType2.setVisibility(GONE);
        }

    }


    /**
     * @param bottomType 按钮类型，1类型
     *                   添加各个按钮监听事件
     */
    private void attachBottomListener(int bottomType) {
        // For type 1, sign-up, discount and phone all go through this view's onClick, while
        // subscribe uses subOnClickListener. For type 2, each button has its own anonymous
        // listener.
        if (bottomType == 1) {
            btn_signup_type1.setOnClickListener(this);
            btn_discounts_type1.setOnClickListener(this);
            btn_sub_type1.setOnClickListener(subOnClickListener);
            btn_tel_type1.setOnClickListener(this);
        } else if (bottomType == 2) {
            btn_im_type2.setOnClickListener(imOnClickListener);
            btn_sub_type2.setOnClickListener(subOnClickListener);
            btn_tel_type2.setOnClickListener(callOnClickListener);
        }

        // Set for both bar types. It logs an analytics event when the host is one of the two live
        // activities, then opens the house detail screen with h_id and channel extras. Any other
        // host opens the screen without logging.
        setOnClickListener(v -> {
            if (mContext instanceof NewsLiveDetailActivity) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity", "NewsDetail-Live-Housecard", null);
            } else if (mContext instanceof LiveDoctorFangNewActivity) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.LiveDoctorFangNewActivity", "NewsDetail-FAQLive-Housecard", null);
            }
            Intent intent = NewHouseRefectorActivity.getActivityIntent(mContext, null);
            intent.putExtra("h_id", hId);
            intent.putExtra("channel", channel);
            mContext.startActivity(intent);
        });
    }

    private void bindNewhouseView(InteractiveLoupanBean bean) {
        // Nothing is bound for a null bean. setData never passes one, because it has already
        // checked the bean.
        if (bean == null) {
            return;
        }
        name_setate.setText(bean.getItemname());
        draw_house.setDefaultImageResId(R.drawable.bg_default_img_detail);
        draw_house.setErrorImageResId(R.drawable.bg_default_img_detail);
        draw_house.setScaleType(ImageView.ScaleType.FIT_XY);
        draw_house.setImageUrl(bean.getPic(), false);
        type_setate.setText(bean.getChannel_name());
        area_setate.setText(bean.getDist());

        //均价
        House house = new House();
        // Price text and unit both come from House after price_show is set, so House decides the
        // formatting and the unit.
        house.setH_price(bean.getPrice_show());
        tv_house_price.setText(house.getShowPrice());
        tv_house_price_unit.setText(house.getPriceUnit());


        String sale;
        // The badge is shown only when the status name exactly matches one of eight string
        // resources. The match picks the background drawable, and some statuses share one. Empty
        // or unmatched names hide the badge.
        if (!TextUtils.isEmpty(bean.getSalestat_name())) {
            sale = bean.getSalestat_name();
            h_sale_state.setVisibility(VISIBLE);
            if (sale.equals(mContext.getResources().getString(R.string.text_newhouse_determined))) {
                setSaleStatus(h_sale_state, R.drawable.item_land, R.string.text_newhouse_determined);
            } else if (sale.equals(mContext.getResources().getString(R.string.text_newhouse_sall_out))) {
                setSaleStatus(h_sale_state, R.drawable.item_selledout, R.string.text_newhouse_sall_out);
            } else if (sale.equals(mContext.getResources().getString(R.string.text_newhouse_new))) {
                setSaleStatus(h_sale_state, R.drawable.item_newhouse, R.string.text_newhouse_new);
            } else if (sale.equals(mContext.getResources().getString(R.string.text_newhouse_new_directly))) {
                setSaleStatus(h_sale_state, R.drawable.item_newhouse, R.string.text_newhouse_new_directly);
            } else if (sale.equals(mContext.getResources().getString(R.string.text_newhouse_selling))) {
                setSaleStatus(h_sale_state, R.drawable.item_selling, R.string.text_newhouse_selling);
            } else if (sale.equals(mContext.getResources().getString(R.string.text_newhouse_land))) {
                setSaleStatus(h_sale_state, R.drawable.item_land, R.string.text_newhouse_land);
            } else if (sale.equals(mContext.getResources().getString(R.string.text_newhouse_last))) {
                setSaleStatus(h_sale_state, R.drawable.item_endhouse, R.string.text_newhouse_last);
            } else if (sale.equals(mContext.getResources().getString(R.string.text_newhouse_daishou))) {
                setSaleStatus(h_sale_state, R.drawable.item_daishou, R.string.text_newhouse_daishou);
            } else {
                h_sale_state.setVisibility(GONE);
            }
        } else {
            h_sale_state.setVisibility(GONE);
        }
        // The discount text, when present, wins and becomes a single tag. Otherwise h_chara
        // becomes one tag per segment. With neither, the row turns INVISIBLE, so it keeps its
        // space in the layout.
        feature_tag_layout.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(bean.getYhxx())) {
            // Old tags are removed before adding new ones, so rebinding the same view does not
            // stack tags.
            feature_tag_layout.removeAllViews();
            TextView tx_tag = new TextView(mContext);
            tx_tag.setBackgroundResource(R.drawable.bg_transpant_line_white_corner1);
            tx_tag.setPadding(hPadding, vPadding, hPadding, vPadding);
            tx_tag.setText(bean.getYhxx());
            tx_tag.setGravity(Gravity.CENTER);
            // Tags are 11.52sp, white, single-line text on an outlined background. The same
            // styling is repeated in the h_chara branch.
            tx_tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.52f);
            tx_tag.setTextColor(Color.parseColor("#ffffff"));
            tx_tag.setMaxLines(1);
            feature_tag_layout.addView(tx_tag);
        } else if (!TextUtils.isEmpty(bean.getH_chara())) {
            feature_tag_layout.removeAllViews();
            // Splits on the ideographic comma. "A、B" gives two tags, and "A、、B" gives an empty
            // middle tag. Each tag gets a 6dp right margin.
            String[] h_chara = bean.getH_chara().split("、");
            for (String itemChar : h_chara) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, ConvertUtils.dp2px(6), 0);
                TextView tx_tag = new TextView(mContext);
                tx_tag.setMaxLines(1);
                tx_tag.setBackgroundResource(R.drawable.bg_transpant_line_white_corner1);
                tx_tag.setPadding(hPadding, vPadding, hPadding, vPadding);
                tx_tag.setText(itemChar);
                tx_tag.setGravity(Gravity.CENTER);
                tx_tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.52f);
                tx_tag.setTextColor(Color.parseColor("#ffffff"));
                feature_tag_layout.addView(tx_tag, layoutParams);
            }
        } else {
            feature_tag_layout.setVisibility(INVISIBLE);
        }
    }

    /**
     * @param textView     ,textview
     * @param drawable_res ,背景
     * @param sale_state,  内容
     */
    private void setSaleStatus(TextView textView, int drawable_res, int sale_state) {
        // Sets the background drawable and the text from a string resource id. It also sets 3dp
        // horizontal padding and none vertically, which replaces any padding the badge had before.
        textView.setBackgroundResource(drawable_res);
        textView.setText(sale_state);
        textView.setPadding(ConvertUtils.dp2px(3), 0, ConvertUtils.dp2px(3), 0);
    }

    @Override
    public void onClick(View v) {
        // Handles only the type 1 bar buttons. Phone uses the bean's tel and does nothing when tel
        // is empty or setData has not stored a bean. A call is recorded in call history just as in
        // the consultant-call handler.
        int id = v.getId();
        //类型1
        if (id == R.id.btn_discounts_type1) {
            applyDiscount();
        } else if (id == R.id.btn_signup_type1) {
            reverseHouse();
        } else if (id == R.id.btn_tel_type1 && loupanBean != null) {
            String tel = loupanBean.getTel();
            if (!TextUtils.isEmpty(tel)) {
                try {
                    TelUtil.getCallIntentNewHouse(tel, "",
                            mContext, "house", contextId);
                    House house = new House();
                    house.setH_id(hId);
                    house.setH_channel_new(channel);
                    new CallHistoryManager(HouseTinkerApplicationLike.getInstance()).saveCallHistory(new HouseInfo("house", house),
                            "house");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 优惠折扣点击时间回调
     */
    protected void applyDiscount() {
        // Chooses by sub-business type. 0 opens the sign-up activity, but only when hId is
        // non-empty. 1 opens the sign-up form with sign_up_type 0 and the action's id. 2 hands the
        // action to the listener. A null action or any other value does nothing.
        if (yhAction != null) {
            //申请优惠
            if (yhAction.getSubBuisnessType() == 0) {//淘房汇
                if (!TextUtils.isEmpty(hId)) {
                    Intent intent = new Intent(mContext, TaofanghuiSignUpActivity.class);
                    intent.putExtra("house_id", hId);
                    intent.putExtra("newhouse_clickable", false);
                    mContext.startActivity(intent);
                }
            } else if (1 == yhAction.getSubBuisnessType()) {//任务
                Intent intent = MockActivity.genIntent(SignupFormFragment.class, null);
                intent.putExtra("sign_up_type", 0);
                intent.putExtra("sign_up_id", yhAction.getE_id());
                mContext.startActivity(intent);
            } else if (2 == yhAction.getSubBuisnessType()) {
                //装修优惠
                if (listener != null) {
                    listener.onClickZxyhSignUp(hId, channel, yhAction);
                }
            }
        }
    }

    /**
     * kf逻辑
     */
    protected void reverseHouse() {
        // Chooses by sub-business type. 0 opens the line-event sign-up with the action's id,
        // title, end and start times and the house. 1 opens the sign-up form of type 1 with
        // channel, a count flag and the house. 2 does the same with type 2 but without the house.
        // A null action or any other value does nothing.
        if (kfAction != null) {
            House house = new House();
            house.setH_id(hId);
            house.setH_channel_new(channel);

            //预约选房
            if (kfAction.getSubBuisnessType() == 0) {
                Intent KfProfessionalIntent = new Intent(mContext, NewLineEventSignUpActivity.class);
                // Appending "" makes the id a String extra, while the form branches below pass the
                // raw id value.
                KfProfessionalIntent.putExtra("e_id", kfAction.getE_id() + "");
                KfProfessionalIntent.putExtra("line_name", kfAction.getE_title());
                KfProfessionalIntent.putExtra("line_deadline", kfAction.getE_endtime());
                KfProfessionalIntent.putExtra("line_date", kfAction.getE_starttime());
                KfProfessionalIntent.putExtra("house", house);
                mContext.startActivity(KfProfessionalIntent);
            } else if (1 == kfAction.getSubBuisnessType()) {
                Intent KfIntent = MockActivity.genIntent(SignupFormFragment.class, null);
                KfIntent.putExtra("sign_up_type", 1);
                KfIntent.putExtra("sign_up_id", kfAction.getE_id());
                KfIntent.putExtra("sign_up_channel", house.getH_channel_new());
                KfIntent.putExtra("show_count", true);
                KfIntent.putExtra("house", house);
                mContext.startActivity(KfIntent);
            } else if (2 == kfAction.getSubBuisnessType()) {
                Intent KfProfessionalIntent = MockActivity.genIntent(SignupFormFragment.class, null);
                KfProfessionalIntent.putExtra("sign_up_type", 2);
                KfProfessionalIntent.putExtra("sign_up_id", kfAction.getE_id());
                KfProfessionalIntent.putExtra("sign_up_channel", house.getH_channel_new());
                KfProfessionalIntent.putExtra("show_count", true);
                mContext.startActivity(KfProfessionalIntent);
            }

        }
    }

    /**
     * 登录、确定加注监听
     */
    public interface LoginOnListener {
        /**
         * Called with operation "add" by the subscribe button of either bar.
         */
        void onClickSub(String hId, String channle, String opertaion);

        /**
         * Called only by applyDiscount, when the discount action's sub-business type is 2.
         */
        void onClickZxyhSignUp(String hId, String channel, ActionDetailList action);
    }
}
