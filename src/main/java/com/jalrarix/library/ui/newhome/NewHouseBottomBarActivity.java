/*
 * Builds the bottom action bar of a new-house detail screen from a House passed in the intent, and
 * handles its chat, call, discount sign-up, viewing-booking and VR-tour actions. preparedCreate
 * reads the house and extras, and setHouseParam derives hId, channel and contextId and may start
 * an asynchronous consultant load. initBottomView or initFullAlbumBottomView binds one of two
 * bars; the matching show method picks a layout from bottomType and the house flags, then the
 * matching attach method wires its click handlers. mFlagNewhouseBottom records which bar was drawn
 * last, so that adaptConsultant can redraw that same bar when the consultant list arrives. Click
 * handlers read analytics event names from analyticArray at indexes 0 to 3.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetConsultantListAction;
import com.jalrarix.library.tool.CallHistoryManager;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.lineevent.NewLineEventSignUpActivity;
import com.jalrarix.library.ui.newhome.fragment.SignupFormFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.taofanghui.TaofanghuiSignUpActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.ActionDetailList;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.taofang.net.http.DirectSellService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ConsultantBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscriber;

public class NewHouseBottomBarActivity extends MyBaseCommonActivity implements View.OnClickListener {

    private final int mRequestCode_LOGIN = 100;
    /**
     * Sent as the flag on the login route in applyDiscount and matched again in onLogin, so that
     * the sign-up resumes after the user logs in.
     */
    private final int mRequestCode_ZXYH_LOGIN = 1026;
    /**
     * The house being shown. Nearly every method null-checks it, because it comes from an optional
     * intent extra.
     */
    protected House curHouse;
    protected String hId, channel;
    /**
     * Built as channel, a dash, then hId, with whitespace removed. It tags analytics events and is
     * passed to the call and IM helpers.
     */
    protected String contextId;
    /**
     * 1 selects the sales-office bar and 2 the consultant bar; any other value hides the bar
     * unless agent mode is on. setHouseParam takes it from the house, and both show methods
     * overwrite it.
     */
    protected int bottomType = 1;
    /**
     * Captured from the intent's house before setHouseParam runs, then written back onto curHouse
     * there.
     */
    protected String newhouseDetailSharePic;
    protected ActionDetailList yhAction, kfAction;
    /**
     * Maps indexes to event names: 0 is chat, 1 is discount, 2 is booking and 3 is call, as the
     * handlers read them. It stays empty unless collectAnalytic is overridden, so get returns
     * null.
     */
    protected SparseArray<String> analyticArray;
    /**
     * The consultant's operation score. It drives the star bar and is forwarded to the broker
     * detail screen.
     */
    protected double endScore;
    private final int FLAG_NEWHOUSE_BOTTOM = 1;
    private final int FLAG_NEWHOUSE_FULL_ALBUM_BOTTOM = 2;
    /**
     * Records which bar was drawn last, so adaptConsultant redraws that one. It defaults to the
     * normal bar.
     */
    private int mFlagNewhouseBottom = FLAG_NEWHOUSE_BOTTOM;

    // 老底部栏
    protected FrameLayout vBottomLay;
    protected TextView vConsultOnLine, vApplyDiscount, vBookHouse, vCall, vVRdaikanType1;
    protected LinearLayout vBottomLayType1, vBottomLayType2;
    protected LinearLayout zx_person_layout;
    protected HouseDraweeView person_photo;
    protected TextView zx_person_name, person_detail_tv;
    protected RatingBar star_bar;
    protected ImageView zx_call_img, zx_im_img, zx_vrdk_img;
    protected TextView zx_call_img_novrdk, zx_im_img_novrdk;
    // 迭代底部栏标签
    protected View layout_bottom_bar;
    protected TextView tv_tel, tv_im;
    // 置业顾问底部栏type3
    private LinearLayout vBottomBarType3;
    private RelativeLayout vZxRlLayoutType3;
    private LinearLayout vZxPersonLayoutType3;
    private HouseDraweeView vPersonPhotoType3;
    private TextView vZxPersonNameType3;
    private TextView vZxCallType3;
    private LinearLayout vZxImFbsType3, vZxVRdaikanType3;
    private TextView vZxTvImFbsType3;
    private View divider, divider_VRdaikan;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // With no extras at all, every field keeps its default and the bar later hides itself for
        // lack of a house.
        if (getIntent().getExtras() != null) {
            curHouse = (House) getIntent().getSerializableExtra("house");
            if (curHouse != null) {
                newhouseDetailSharePic = curHouse.getH_share_pic();
            }
            // The house's own values are applied first. The intent extras below only fill fields
            // that are still empty or null; with no house, for example, hId comes from the "h_id"
            // extra.
            setHouseParam();
            if (TextUtils.isEmpty(hId)) {
                hId = getIntent().getStringExtra("h_id");
            }
            if (TextUtils.isEmpty(channel)) {
                channel = getIntent().getStringExtra("channel");
            }
            if (yhAction == null) {
                yhAction = (ActionDetailList) getIntent().getSerializableExtra("yh_data");
            }
            if (kfAction == null) {
                kfAction = (ActionDetailList) getIntent().getSerializableExtra("kf_data");
            }
        }
    }

    protected void setHouseParam() {
        if (curHouse != null) {
            hId = curHouse.getH_id();
            channel = curHouse.getH_channel_new();
            bottomType = curHouse.getBottom_type();
            // build house context id
            StringBuffer sb = new StringBuffer("");
            if (!TextUtils.isEmpty(channel)) {
                sb.append(channel);
            }
            if (!TextUtils.isEmpty(hId)) {
                sb.append("-");
                sb.append(hId);
            }
            contextId = StringUtils.deleteWhitespace(sb.toString());
            yhAction = curHouse.getYhAction();
            kfAction = curHouse.getKfAction();
            // Keeps the remembered share picture on the house whenever one was captured.
            if (!TextUtils.isEmpty(newhouseDetailSharePic)) {
                curHouse.setH_share_pic(newhouseDetailSharePic);
            }
            // In agent mode the consultant list loads asynchronously. adaptConsultant later sets
            // the consultant bean and redraws the bar.
            if (curHouse != null && curHouse.isAgentOpen()) {
                loadConsultantList();
            }
        }
    }

    @Override
    protected void initData() {
        // The array must exist before collectAnalytic runs, so that overrides can fill it.
        analyticArray = new SparseArray<>();
        collectAnalytic();
    }

    @Override
    protected void initView() {
    }

    protected void initBottomView() {
        vBottomLay = (FrameLayout) findViewById(R.id.layout_newhouse_bottom);
        // Hidden until showBottomByType decides which layout, if any, applies.
        vBottomLay.setVisibility(View.GONE);
        // type 1
        vBottomLayType1 = (LinearLayout) findViewById(R.id.bottom_bar_type_1);
        vConsultOnLine = (TextView) findViewById(R.id.btn_online_chat_tfh);
        vApplyDiscount = (TextView) findViewById(R.id.btn_tfh_discount);
        vBookHouse = (TextView) findViewById(R.id.btn_look_house);
        vCall = (TextView) findViewById(R.id.btn_call_tfh);
        vVRdaikanType1 = (TextView) findViewById(R.id.btn_VRdaikan_type1);
        // type 2
        vBottomLayType2 = (LinearLayout) findViewById(R.id.bottom_bar_type_2);
        zx_person_layout = (LinearLayout) findViewById(R.id.zx_person_layout);
        person_photo = (HouseDraweeView) findViewById(R.id.person_photo);
        zx_person_name = (TextView) findViewById(R.id.zx_person_name);
        star_bar = (RatingBar) findViewById(R.id.star_bar);
        person_detail_tv = (TextView) findViewById(R.id.person_detail_tv);
        zx_call_img = (ImageView) findViewById(R.id.zx_call_img);
        zx_im_img = (ImageView) findViewById(R.id.zx_im_img);
        zx_vrdk_img = (ImageView) findViewById(R.id.zx_vrdk_img);
        zx_call_img_novrdk = (TextView) findViewById(R.id.zx_call_img_novrdk);
        zx_im_img_novrdk = (TextView) findViewById(R.id.zx_im_img_novrdk);
        // type 3 置业顾问
        vBottomBarType3 = (LinearLayout) findViewById(R.id.bottom_bar_type_3);
        vZxRlLayoutType3 = (RelativeLayout) findViewById(R.id.zx_rl_layout_type_3);
        vZxPersonLayoutType3 = (LinearLayout) findViewById(R.id.zx_person_layout_type_3);
        vPersonPhotoType3 = (HouseDraweeView) findViewById(R.id.person_photo_type_3);
        vZxPersonNameType3 = (TextView) findViewById(R.id.zx_person_name_type_3);
        vZxCallType3 = (TextView) findViewById(R.id.zx_call_type_3);
        vZxImFbsType3 = (LinearLayout) findViewById(R.id.zx_im_fbs_type_3);
        vZxTvImFbsType3 = (TextView) findViewById(R.id.zx_tv_im_fbs_type_3);
        divider = findViewById(R.id.divider);
        vZxVRdaikanType3 = (LinearLayout) findViewById(R.id.zx_VRdaikan_type_3);
        divider_VRdaikan = findViewById(R.id.divider_VRdaikan);
        // Draws using the bottomType from setHouseParam, or the default 1 when no house was
        // supplied. The views bound above must exist before any show call, including the later one
        // from adaptConsultant.
        showBottomByType(bottomType);
    }

    protected void showBottomByType(int type) {
        // Marks the normal bar as the one adaptConsultant must redraw.
        mFlagNewhouseBottom = FLAG_NEWHOUSE_BOTTOM;
        vBottomLay.setVisibility(View.VISIBLE);
        bottomType = type;
        // Agent mode overrides type. Until adaptConsultant sets a consultant bean the bar stays
        // hidden, and it appears once the load succeeds.
        if (curHouse != null && curHouse.isAgentOpen()) {
            if (curHouse.getConsultantBean() != null) {
                vBottomLayType1.setVisibility(View.GONE);
                vBottomLayType2.setVisibility(View.VISIBLE);
                vBottomBarType3.setVisibility(View.GONE);
                // Only the text call and IM buttons are used in agent mode, so the icon variants
                // are hidden.
                zx_vrdk_img.setVisibility(View.GONE);
                zx_im_img.setVisibility(View.GONE);
                zx_call_img.setVisibility(View.GONE);
                zx_call_img_novrdk.setVisibility(View.VISIBLE);
                zx_im_img_novrdk.setVisibility(View.VISIBLE);
                person_photo.setImageUrl(curHouse.getConsultantBean().getHeadImageUrl());
                zx_person_name.setText(curHouse.getConsultantBean().getUserName());
                star_bar.setVisibility(View.GONE);
                // Fills the response-rate template with the answer-rate key and value. A null
                // answer rate falls back to a default label and "--".
                person_detail_tv.setText(getResources().getString(R.string.text_detail_consultant_response_rate,
                        (curHouse.getConsultantBean().getAnswerate() == null) ? getResources().getString(R.string.text_detail_consultant_answerate) : curHouse.getConsultantBean().getAnswerate().getKey(),
                        (curHouse.getConsultantBean().getAnswerate() == null) ? "--" : curHouse.getConsultantBean().getAnswerate().getValue()));
                attachBottomListener(type);
            } else {
                vBottomLay.setVisibility(View.GONE);
            }
        } else {
            // Type 1 is the sales-office bar. The VR button appears only when isZygwVRdaikanEnable
            // holds.
            if (type == 1) {
                if (curHouse != null) {
                    vBottomLayType1.setVisibility(View.VISIBLE);
                    vBottomLayType2.setVisibility(View.GONE);
                    vBottomBarType3.setVisibility(View.GONE);
                    if (isZygwVRdaikanEnable()) {
                        vVRdaikanType1.setVisibility(View.VISIBLE);
                    } else {
                        vVRdaikanType1.setVisibility(View.GONE);
                    }
                    attachBottomListener(type);
                } else {
                    vBottomLay.setVisibility(View.GONE);
                }
            } else if (type == 2) {
                // Type 2 needs a consultant entry on the house and is_hgs equal to "1"; otherwise
                // the whole bar is hidden and nothing is wired.
                if (curHouse == null || curHouse.getHgs() == null || curHouse.getHgs().getEntry() == null || !"1".equals(curHouse.getIs_hgs())) {
                    vBottomLay.setVisibility(View.GONE);
                    return;
                }
                House.HouseHgs.Entity entity = curHouse.getHgs().getEntry();
                // The global IM switch chooses the type-3 consultant layout; otherwise the older
                // type-2 layout is used.
                if (AppProfile.im_switch) {
                    vBottomLayType1.setVisibility(View.GONE);
                    vBottomLayType2.setVisibility(View.GONE);
                    vBottomBarType3.setVisibility(View.VISIBLE);
                    // The call button always shows. The IM button and its divider show only when
                    // the entry's imshow is "1".
                    if ("1".equals(entity.getImshow())) {
                        vZxCallType3.setVisibility(View.VISIBLE);
                        vZxImFbsType3.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);
                    } else {
                        vZxCallType3.setVisibility(View.VISIBLE);
                        vZxImFbsType3.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);
                    }
                    // With VR the row weights are 9:5 and the labels are text only. Without VR the
                    // weights are 7:5, with icons and 5 dp of padding.
                    if (isZygwVRdaikanEnable()) {
                        divider_VRdaikan.setVisibility(View.VISIBLE);
                        vZxVRdaikanType3.setVisibility(View.VISIBLE);
                        setViewWeight(vZxRlLayoutType3, 9);
                        setViewWeight(vZxImFbsType3, 5);
                        setTextAndDrawable(vZxTvImFbsType3, getResources().getString(R.string.text_consult_fbs_2), 0, 0);
                        // The empty text leaves the call label unchanged, because
                        // setTextAndDrawable skips empty text; drawable 0 clears the icon.
                        setTextAndDrawable(vZxCallType3, "", 0, 0);
                    } else {
                        divider_VRdaikan.setVisibility(View.GONE);
                        vZxVRdaikanType3.setVisibility(View.GONE);
                        setViewWeight(vZxRlLayoutType3, 7);
                        setViewWeight(vZxImFbsType3, 5);
                        setTextAndDrawable(vZxTvImFbsType3, getResources().getString(R.string.text_consult_fbs_1), R.drawable.icon_newhouse_imfbs, ConvertUtils.dp2px(5.0f));
                        setTextAndDrawable(vZxCallType3, "", R.drawable.icon_newhouse_tel, ConvertUtils.dp2px(5.0f));
                    }
                    vPersonPhotoType3.setImageUrl(curHouse.getHgs().getEntry().getHeadImgURL());
                    vZxPersonNameType3.setText(curHouse.getHgs().getEntry().getRealName());
                    endScore = curHouse.getHgs().getEntry().getOperationScore();
                    attachBottomListener(type);
                } else {
                    vBottomLayType1.setVisibility(View.GONE);
                    vBottomLayType2.setVisibility(View.VISIBLE);
                    vBottomBarType3.setVisibility(View.GONE);
                    // With VR the compact icon row is used, and the IM icon is then re-decided by
                    // imshow. Without VR the text buttons are used, and the text IM button follows
                    // imshow.
                    if (isZygwVRdaikanEnable()) {
                        zx_vrdk_img.setVisibility(View.VISIBLE);
                        zx_im_img.setVisibility(View.VISIBLE);
                        zx_call_img.setVisibility(View.VISIBLE);
                        zx_call_img_novrdk.setVisibility(View.GONE);
                        zx_im_img_novrdk.setVisibility(View.GONE);
                        if ("1".equals(entity.getImshow())) {
                            zx_im_img.setVisibility(View.VISIBLE);
                        } else {
                            zx_im_img.setVisibility(View.GONE);
                        }
                    } else {
                        zx_vrdk_img.setVisibility(View.GONE);
                        zx_im_img.setVisibility(View.GONE);
                        zx_call_img.setVisibility(View.GONE);
                        zx_call_img_novrdk.setVisibility(View.VISIBLE);
                        zx_im_img_novrdk.setVisibility(View.VISIBLE);
                        if ("1".equals(entity.getImshow())) {
                            zx_im_img_novrdk.setVisibility(View.VISIBLE);
                        } else {
                            zx_im_img_novrdk.setVisibility(View.GONE);
                        }
                    }

                    person_photo.setImageUrl(curHouse.getHgs().getEntry().getHeadImgURL());
                    zx_person_name.setText(curHouse.getHgs().getEntry().getRealName());
                    endScore = curHouse.getHgs().getEntry().getOperationScore();
                    // The score is cast to float for the rating. The star bar shows only in this
                    // layout.
                    star_bar.setRating((float) endScore);
                    star_bar.setVisibility(View.VISIBLE);
                    person_detail_tv.setText(curHouse.getHgs().getEntry().getGoodat());
                    attachBottomListener(type);
                }
            } else {
                vBottomLay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置底部栏
     *
     * @param bottomType
     */
    protected void attachBottomListener(int bottomType) {
        // In agent mode only the person area and the text call and IM buttons get handlers,
        // whatever the value of bottomType.
        if (curHouse != null && curHouse.isAgentOpen()) {
            zx_person_layout.setOnClickListener(agentDetailOnClickListener);
            zx_call_img_novrdk.setOnClickListener(agentCallOnClickListener);
            zx_im_img_novrdk.setOnClickListener(agentImOnClickListener);
        } else {
            // Type 1 buttons route to this activity's onClick, which tells them apart by view id;
            // VR has its own handler.
            if (bottomType == 1) {
                vConsultOnLine.setOnClickListener(this);
                vApplyDiscount.setOnClickListener(this);
                vBookHouse.setOnClickListener(this);
                vCall.setOnClickListener(this);
                vVRdaikanType1.setOnClickListener(vrdaikanOnClickListener);
            } else if (bottomType == 2) {
                // The views wired must match the layout chosen by the im_switch check in
                // showBottomByType. Types other than 1 and 2 get no handlers.
                if (AppProfile.im_switch) {
                    vZxPersonLayoutType3.setOnClickListener(this);
                    vZxCallType3.setOnClickListener(callOnClickListener);
                    vZxImFbsType3.setOnClickListener(imOnClickListener);
                    vZxVRdaikanType3.setOnClickListener(vrdaikanOnClickListener);
                } else {
                    zx_person_layout.setOnClickListener(this);
                    zx_call_img.setOnClickListener(callOnClickListener);
                    zx_im_img.setOnClickListener(imOnClickListener);
                    zx_vrdk_img.setOnClickListener(vrdaikanOnClickListener);
                    zx_call_img_novrdk.setOnClickListener(callOnClickListener);
                    zx_im_img_novrdk.setOnClickListener(imOnClickListener);
                }
            }
        }
    }

    protected void initFullAlbumBottomView() {
        layout_bottom_bar = findViewById(R.id.layout_bottom_bar);
        // Hidden until showFullAlbumBottomByType decides.
        layout_bottom_bar.setVisibility(View.GONE);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_im = (TextView) findViewById(R.id.tv_im);
        showFullAlbumBottomByType(bottomType);
    }

    protected void showFullAlbumBottomByType(int type) {
        // Marks the full-album bar as the one adaptConsultant must redraw.
        mFlagNewhouseBottom = FLAG_NEWHOUSE_FULL_ALBUM_BOTTOM;
        layout_bottom_bar.setVisibility(View.VISIBLE);
        bottomType = type;
        // The visibility set just above is undone here when there is no house.
        if (curHouse == null) {
            layout_bottom_bar.setVisibility(View.GONE);
        } else {
            if (curHouse != null && curHouse.isAgentOpen()) {
                if (curHouse.getConsultantBean() != null) {
                    layout_bottom_bar.setVisibility(View.VISIBLE);
                    tv_im.setVisibility(View.VISIBLE);
                    tv_tel.setVisibility(View.VISIBLE);
                    attachFullAlbulmBottomListener(type);
                } else {
                    layout_bottom_bar.setVisibility(View.GONE);
                }
            } else {
                // Type 1 leaves the visibility of tv_im and tv_tel as it is, and only shows the
                // bar and wires it.
                if (type == 1) {
                    if (curHouse != null) {
                        layout_bottom_bar.setVisibility(View.VISIBLE);
                        attachFullAlbulmBottomListener(type);
                    } else {
                        layout_bottom_bar.setVisibility(View.GONE);
                    }
                } else if (type == 2) {
                    if (curHouse == null || curHouse.getHgs() == null || curHouse.getHgs().getEntry() == null || !"1".equals(curHouse.getIs_hgs())) {
                        layout_bottom_bar.setVisibility(View.GONE);
                        return;
                    }
                    layout_bottom_bar.setVisibility(View.VISIBLE);
                    // The call button always shows, and the IM button only when imshow is "1".
                    if ("1".equals(curHouse.getHgs().getEntry().getImshow())) {
                        tv_im.setVisibility(View.VISIBLE);
                        tv_tel.setVisibility(View.VISIBLE);
                    } else {
                        tv_im.setVisibility(View.GONE);
                        tv_tel.setVisibility(View.VISIBLE);
                    }
                    attachFullAlbulmBottomListener(type);
                } else {
                    layout_bottom_bar.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void attachFullAlbulmBottomListener(int type) {
        if (curHouse != null && curHouse.isAgentOpen()) {
            tv_im.setOnClickListener(agentImOnClickListener);
            tv_tel.setOnClickListener(agentCallOnClickListener);
        } else {
            // Type 1 sends both buttons to onClick, which matches tv_im and tv_tel by id. Type 2
            // uses the consultant listeners; imOnClickListener checks for the tv_im id.
            if (type == 1) {
                tv_im.setOnClickListener(this);
                tv_tel.setOnClickListener(this);
            } else if (type == 2) {
                tv_im.setOnClickListener(imOnClickListener);
                tv_tel.setOnClickListener(callOnClickListener);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The in-bar button and the full-album tv_im share this branch. Only the in-bar call
        // passes the extra true argument to the chat helper.
        if (id == R.id.btn_online_chat_tfh || id == R.id.tv_im) {//即时聊天,FullAlbum
            AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), analyticArray.get(0), null, contextId);
            //New 使用IM
            if (id == R.id.btn_online_chat_tfh) {
                IMUtils.startHouseItemVirtualChatActivity(this, 1, curHouse, curHouse.getConsultant(), contextId, "newHouseHouseDetailBottomConsult", true, NIMUtils.buildIMMap(hId, channel));
            } else {
                IMUtils.startHouseItemVirtualChatActivity(this, 1, curHouse, curHouse.getConsultant(), contextId, "newHouseHouseDetailBottomConsult", NIMUtils.buildIMMap(hId, channel));
            }
        } else if (id == R.id.btn_tfh_discount) {
            applyDiscount();
        } else if (id == R.id.btn_look_house) {
            reverseHouse();
        } else if (id == R.id.btn_call_tfh || id == R.id.tv_tel) {//呼叫我方,电话FullAlbum
            AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), analyticArray.get(3), null, contextId);
            String tel = "";
            // Houses for which isZxgf holds dial a fixed number, a comma, then the short tel from
            // getZxdf. Other houses use the house's own tel, and an empty result does nothing.
            if (isZxgf()) {
                tel = "400-8181-365," + curHouse.getZxdf().getShort_tel();
            } else {
                tel = curHouse.getH_tel();
            }
            if (!TextUtils.isEmpty(tel)) {
                // The call intent and the call-history save share one try. If the call helper
                // throws, history is not saved and the error is only printed.
                try {
                    TelUtil.getCallIntentNewHouse(tel, "", this, "house", contextId);
                    CallHistoryManager callHistoryManager = new CallHistoryManager(HouseTinkerApplicationLike.getInstance());
                    HouseInfo houseInfo = new HouseInfo("house", curHouse);
                    callHistoryManager.saveCallHistory(houseInfo, "house");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == R.id.zx_person_layout || id == R.id.zx_person_layout_type_3) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "xfxqy-dbzxtx", null);
            Intent infoIntent = new Intent(this, NewHouseBrokerDetailActivity.class);
            infoIntent.putExtra("house", curHouse);
            infoIntent.putExtra("endScore", endScore);
            startActivity(infoIntent);
        }
    }

    protected void collectAnalytic() {
    }

    // **********************************************立即咨询*********************************************************/
    private View.OnClickListener vrdaikanOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The analytics event is sent only when this activity is a NewHouseRefectorActivity,
            // but navigation always happens.
            if (NewHouseBottomBarActivity.this instanceof NewHouseRefectorActivity) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-vrdk", null, contextId);
            }
            logicIntent();
        }
    };

    private View.OnClickListener callOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "xfxqy-dbzxdh", null);
            // Dials the consultant entry's cornet. A missing entry or an empty cornet shows a "no
            // phone number" toast instead.
            if (curHouse != null && curHouse.getHgs() != null && curHouse.getHgs().getEntry() != null && !TextUtils.isEmpty(curHouse.getHgs().getEntry().getCornet())) {
                try {
                    TelUtil.getCallIntentNewHouse(curHouse.getHgs().getEntry().getCornet(), "", NewHouseBottomBarActivity.this, "house", contextId);
                    CallHistoryManager callHistoryManager = new CallHistoryManager(HouseTinkerApplicationLike.getInstance());
                    HouseInfo houseInfo = new HouseInfo("house", curHouse);
                    callHistoryManager.saveCallHistory(houseInfo, "house");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast("该置业顾问暂无联系电话");
            }
        }
    };

    private View.OnClickListener agentCallOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-dllp-dbbddh", null);
            // Agent mode dials the consultant bean's tc_tel, with the same toast and history
            // behaviour as callOnClickListener.
            if (curHouse != null && curHouse.getConsultantBean() != null && !TextUtils.isEmpty(curHouse.getConsultantBean().getTc_tel())) {
                try {
                    TelUtil.getCallIntentNewHouse(curHouse.getConsultantBean().getTc_tel(), "", NewHouseBottomBarActivity.this, "house", contextId);
                    CallHistoryManager callHistoryManager = new CallHistoryManager(HouseTinkerApplicationLike.getInstance());
                    HouseInfo houseInfo = new HouseInfo("house", curHouse);
                    callHistoryManager.saveCallHistory(houseInfo, "house");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                showToast("该置业顾问暂无联系电话");
            }
        }
    };

    private View.OnClickListener imOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsAgent.onCustomClick(getClass().getName(), analyticArray.get(0), null, contextId);
            // The chat needs the entry's accId and the house id. Each missing value gets its own
            // toast, and no chat opens.
            if (curHouse != null && curHouse.getHgs() != null && curHouse.getHgs().getEntry() != null && !TextUtils.isEmpty(curHouse.getHgs().getEntry().getAccId())) {
                if (TextUtils.isEmpty(curHouse.getH_id())) {
                    showToast("咨询房源不存在");
                    return;
                }
                // The greeting text is a fixed prefix followed by the house name when the name is
                // present.
                String text = "来自于淘房app,正在浏览";
                if (!TextUtils.isEmpty(curHouse.getH_name())) {
                    text += curHouse.getH_name();
                }
                House.HouseHgs.Entity entry = curHouse.getHgs().getEntry();
                // Example: h_id "42" and accId "a1" give "key_newhouse_detail_42_a1", so each
                // house and consultant pair gets its own key.
                String key = "key_newhouse_detail_" + curHouse.getH_id() + "_" + entry.getAccId();
                // Only the type-3 FBS button passes the extra true argument before the IM map. The
                // tv_im branch and the default branch pass the same arguments.
                if (v.getId() == R.id.zx_im_fbs_type_3) {
                    //FBS进入
                    IMUtils.startHouseItemVirtualChatActivity(NewHouseBottomBarActivity.this, curHouse.getH_id(), entry.getAccId(), text,
                            true, key, NIMUtils.getHouseItem(curHouse, "newhouse"), false,
                            "newHouseHouseDetailBottomConsult", AppProfile.im_switch, curHouse.getH_channel_new(),
                            entry.getConsultant_accid(), true, NIMUtils.buildIMMap(hId, channel));
                } else if (v.getId() == R.id.tv_im) {
                    IMUtils.startHouseItemVirtualChatActivity(NewHouseBottomBarActivity.this, curHouse.getH_id(), entry.getAccId(), text,
                            true, key, NIMUtils.getHouseItem(curHouse, "newhouse"), false,
                            "newHouseHouseDetailBottomConsult", AppProfile.im_switch, curHouse.getH_channel_new(),
                            entry.getConsultant_accid(), NIMUtils.buildIMMap(hId, channel));
                } else {
                    IMUtils.startHouseItemVirtualChatActivity(NewHouseBottomBarActivity.this, curHouse.getH_id(), entry.getAccId(), text,
                            true, key, NIMUtils.getHouseItem(curHouse, "newhouse"), false,
                            "newHouseHouseDetailBottomConsult", AppProfile.im_switch, curHouse.getH_channel_new(),
                            entry.getConsultant_accid(), NIMUtils.buildIMMap(hId, channel));
                }
            } else {
                showToast("未获取到对方信息，请重试");
            }
        }
    };

    private View.OnClickListener agentImOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-dllp-dbim", null, contextId);
            // Opens a chat with the consultant bean's accid. Without a bean the click does nothing
            // beyond analytics.
            if (curHouse != null && curHouse.getConsultantBean() != null) {
                IMUtils.startUnspecifiedChatActivity(NewHouseBottomBarActivity.this, curHouse.getConsultantBean().getAccid());
            }
        }
    };

    private View.OnClickListener agentDetailOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-dllp-dbtx", null);
            if (curHouse != null && curHouse.getConsultantBean() != null) {
                ConsultantBean consultantBean = curHouse.getConsultantBean();
                // Routes to the consultant detail screen by path, passing the consultant id and
                // the house id and channel from the bean.
                ARouter.getInstance().build("/newhome/consultantDetail")
                        .withString("consultantId", consultantBean.getId())
                        .withString("newHouseId", consultantBean.getNewHouseId())
                        .withString("newHouseChannel", consultantBean.getNewHouseChannel())
                        .navigation();
            }
        }
    };

    /**
     * 跳转VR带看选择户型或经纪人
     */
    private void logicIntent() {
        // Opens the VR chooser in floor-plan mode with the house and an empty intent. It needs a
        // house id; otherwise it shows a "house does not exist" toast.
        if (curHouse != null && !TextUtils.isEmpty(curHouse.getH_id())) {
            Intent bookIntent = new Intent();
            startActivity(VRSeeHuxingOrBrokerListChooseActivity.getVRSeeChooseListIntent(this,
                    "intent_type_huxing", curHouse, bookIntent));
        } else {
            showToast("咨询房源不存在");
        }
    }

    /**
     * 预约看房
     */
    protected void reverseHouse() {
        // The analytics event is sent even when kfAction is null or has an unknown subtype; in
        // those cases nothing opens.
        AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), analyticArray.get(2), null, contextId);
        if (kfAction != null) {
            // Subtype 0 opens the line-event sign-up, with e_id converted to a string. Subtypes 1
            // and 2 open the sign-up form with types 1 and 2; only type 1 also receives the house.
            if (kfAction.getSubBuisnessType() == 0) {
                Intent intent = new Intent(this, NewLineEventSignUpActivity.class);
                intent.putExtra("e_id", kfAction.getE_id() + "");
                intent.putExtra("line_name", kfAction.getE_title());
                intent.putExtra("line_deadline", kfAction.getE_endtime());
                intent.putExtra("line_date", kfAction.getE_starttime());
                intent.putExtra("house", curHouse);
                startActivity(intent);
            } else if (1 == kfAction.getSubBuisnessType()) {
                Intent intent = MockActivity.genIntent(SignupFormFragment.class, null);
                intent.putExtra("sign_up_type", 1);
                intent.putExtra("sign_up_id", kfAction.getE_id());
                intent.putExtra("sign_up_channel", curHouse.getH_channel_new());
                intent.putExtra("show_count", true);
                intent.putExtra("house", curHouse);
                startActivity(intent);
            } else if (2 == kfAction.getSubBuisnessType()) {
                Intent intent = MockActivity.genIntent(SignupFormFragment.class, null);
                intent.putExtra("sign_up_type", 2);
                intent.putExtra("sign_up_id", kfAction.getE_id());
                intent.putExtra("sign_up_channel", curHouse.getH_channel_new());
                intent.putExtra("show_count", true);
                startActivity(intent);
            }
        }
    }

    /**
     * 申请优惠
     */
    protected void applyDiscount() {
        AnalyticsAgent.onCustomClick(FlatsDetailActivity.class.getName(), analyticArray.get(1), null, contextId);
        if (yhAction != null) {
            // Subtype 0 opens the discount sign-up only when hId is known. Subtype 1 opens the
            // sign-up form with type 0.
            if (yhAction.getSubBuisnessType() == 0) {
                if (!TextUtils.isEmpty(hId)) {
                    Intent intent = new Intent(this, TaofanghuiSignUpActivity.class);
                    intent.putExtra("house_id", hId);
                    intent.putExtra("newhouse_clickable", false);
                    startActivity(intent);
                }
            } else if (1 == yhAction.getSubBuisnessType()) {
                Intent intent = MockActivity.genIntent(SignupFormFragment.class, null);
                intent.putExtra("sign_up_type", 0);
                intent.putExtra("sign_up_id", yhAction.getE_id());
                startActivity(intent);
            } else if (2 == yhAction.getSubBuisnessType()) {
                // Subtype 2 needs a logged-in user. Without a user id, the login route is tagged
                // with this class's simple name and flag 1026, and onLogin resumes with
                // zxyhSignUp.
                String userId = UserProfile.instance()
                        .getUserId();
                if (TextUtils.isEmpty(userId)) {
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId", "NewHouseBottomBarActivity")
                            .withInt("flag", mRequestCode_ZXYH_LOGIN).navigation();
                } else {
                    zxyhSignUp();
                }
            }
        }
    }

    private void zxyhSignUp() {
        // Requires a house id and an action with a non-negative e_id; otherwise it returns
        // silently.
        if (TextUtils.isEmpty(hId) || yhAction == null || yhAction.getE_id() < 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Sends the real name, falls back to the user name, and leaves userName out when both are
        // empty.
        if (!TextUtils.isEmpty(UserProfile.instance().getUserRealName())) {
            params.put("userName", UserProfile.instance().getUserRealName());
        } else if (!TextUtils.isEmpty(UserProfile.instance().getUserName())) {
            params.put("userName", UserProfile.instance().getUserName());
        }
        RetrofitSingleton.create(DirectSellService.class)
                .zxyhSignUp(CityManager.getInstance().getCityKey(), hId, channel,
                        UserProfile.instance().getUserId(), UserProfile.instance().getMobile(), params)
                .compose(RxAndroidUtils.<BaseRoot>asyncAndDialog(this, "加载中..."))
                .subscribe(new Subscriber<BaseRoot>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseRoot baseRoot) {
                        if (baseRoot != null) {
                            // Result 1 shows a notice dialog with the server message, or a default
                            // success text. Any other result shows a toast with the server
                            // message, or a generic failure text.
                            if (baseRoot.getResult() == 1) {
                                if (!TextUtils.isEmpty(baseRoot.getMsg())) {
                                    CustomDialogUtil.showNoticeDialog(NewHouseBottomBarActivity.this, baseRoot.getMsg(), getResources().getString(R.string.dialog_button_ok), null);
                                } else {
                                    CustomDialogUtil.showNoticeDialog(NewHouseBottomBarActivity.this, "报名成功，安家顾问会与您联系", getResources().getString(R.string.dialog_button_ok), null);
                                }
                            } else if (!TextUtils.isEmpty(baseRoot.getMsg())) {
                                showToast(baseRoot.getMsg());
                            } else {
                                showToast(R.string.text_failue_work);
                            }
                        } else {
                            showToast(R.string.text_failue_work);
                        }
                    }
                });
    }

    protected boolean isZxgf() {
        // True only for a house whose is_zxdf is "1". It switches onClick's call branch to the
        // fixed number with the short tel.
        return curHouse != null && "1".equals(curHouse.getIs_zxdf());
    }

    /**
     * 是否显示置业顾问VR带看
     */
    public boolean isZygwVRdaikanEnable() {
        // All three must hold: a house, h_zygw_daikan equal to "1", and this activity being a
        // NewHouseRefectorActivity.
        return curHouse != null
                && "1".equals(curHouse.getH_zygw_daikan())
                && this instanceof NewHouseRefectorActivity;
    }

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        // The page id must equal the simple class name set on the login route in applyDiscount,
        // and the flag must equal 1026. Other login events are passed to super only.
        if (event.pageId.equals(NewHouseBottomBarActivity.class.getSimpleName())) {
            if (event.flag == mRequestCode_ZXYH_LOGIN) {
                zxyhSignUp();
            }
        }
    }

    /**
     * 该房源是否显示经纪人
     */
    protected boolean isZygwDisplay() {
        // Gates loadConsultantList: consultants load only when h_zygw_display is "1".
        return curHouse != null && "1".equals(curHouse.getH_zygw_display());
    }

    /**
     * Description:设置LinearLayout下View的权重
     *
     * @param view
     * @param weight
     */
    private void setViewWeight(View view, int weight) {
        // A null view or a weight of zero or less changes nothing.
        if (null == view || weight <= 0) {
            return;
        }
        // Only views inside a LinearLayout carry a weight; other layout params are left alone.
        if (view.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.weight = weight;
            view.setLayoutParams(params);
        }
    }

    /**
     * Description:设置文本，图片和间隔
     *
     * @param textView
     * @param text
     * @param dradableId
     * @param padding
     */
    private void setTextAndDrawable(TextView textView, String text, int dradableId, int padding) {
        // A negative drawable id or padding makes it return without changes. Id 0 clears the left
        // drawable.
        if (null == textView || dradableId < 0 || padding < 0) {
            return;
        }
        // Empty text keeps the current label, so callers pass "" to change only the icon.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(dradableId, 0, 0, 0);
        textView.setCompoundDrawablePadding(padding);
    }

    /**
     * 加载经纪人
     */
    protected void loadConsultantList() {
        if (isZygwDisplay()) {
            final NewHouseBottomBarActivity activity = this;
            // The action is both the source and the subscriber. On success it calls
            // adaptConsultant with the list, and on error adaptConsultant receives null.
            GetConsultantListAction getConsultantListAction = new GetConsultantListAction(activity, hId, channel,
                    consultantList -> activity.adaptConsultant(consultantList));
            Observable.unsafeCreate(getConsultantListAction)
                    .compose(RxAndroidUtils.asyncAndError(activity, -1, (errorCode, retry, errorType) -> activity.adaptConsultant(null)))
                    .subscribe((Subscriber) getConsultantListAction);
        }
    }

    /**
     * 适配经纪人
     *
     * @param consultantList
     */
    private void adaptConsultant(List<ConsultantBean> consultantList) {
        // A null or empty list returns early, so on error the bar stays as last drawn.
        if (consultantList == null || consultantList.isEmpty()) {
            return;
        }
        // Only the first consultant in the list is used.
        ConsultantBean consultantBean = consultantList.get(0);
        if (curHouse != null) {
            curHouse.setConsultantBean(consultantBean);
            // Redraws whichever bar was shown last, using the house's bottom_type rather than the
            // current bottomType field.
            if (FLAG_NEWHOUSE_BOTTOM == mFlagNewhouseBottom) {
                showBottomByType(curHouse.getBottom_type());
            } else if (FLAG_NEWHOUSE_FULL_ALBUM_BOTTOM == mFlagNewhouseBottom) {
                showFullAlbumBottomByType(curHouse.getBottom_type());
            }
        }
    }
}
