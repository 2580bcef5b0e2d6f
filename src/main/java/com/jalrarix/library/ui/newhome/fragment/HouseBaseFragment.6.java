package com.jalrarix.library.ui.newhome.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.sop.Constants;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.FragmentHouseBaseBinding;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.adapter.TalkVideoAdapter;
import com.jalrarix.library.ui.newhome.adapter.YaoFuLiAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.views.ExpandableTextView;
import com.jalrarix.library.ui.views.ExpandableTextViewField;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.SaleInfo;
import com.jalrarix.taofang.net.http.NzgfjUrlService;
import com.jalrarix.taofang.net.model.NzgfjModel;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.List;

public class HouseBaseFragment extends BaseHouseFragment implements View.OnClickListener, RxReqErrorListener {


    private AutoClearedValue<FragmentHouseBaseBinding> binding;

    private String type;

    /**
     * 优惠
     */
    private TextView vDiscountLabel;
    private TextView vDiscountTitle;

    /**
     * 看房
     */
    private TextView vHouseLookLabel;
    private TextView vHouseLookTitle;
    private TextView vHouseLookMore;

    /**
     * 分割线
     */
    private View vSplitYhKf;

    /**
     * 微信小程序
     */
    private RelativeLayout vWxPromotion;
    private TextView vWxPromotionName;

    /**
     * qq小程序
     */
    private RelativeLayout vQqPromotion;
    private TextView vQqPromotionName;

    /**
     * 看房布局
     */
    private RelativeLayout vHouseLookLay;

    /**
     * 优惠布局
     */
    private LinearLayout vSignLayout;

    /**
     * 楼盘介绍
     */
    private ExpandableTextView house_detail_intro_view;
    private LinearLayout house_detail_intro_new_layout;

    /**
     * 更多动态
     */
    private RelativeLayout vHouseDynamic;

    /**
     * 最新动态
     */
    private TextView vDynamicDateline;
    private ExpandableTextViewField vDynamicMomo;
    private RelativeLayout vHouseDetailDynamic;
    private View vHouseDynamicLay;

    /**
     * 实拍视频
     */
    private View vHouseVideo;
    /**
     * 视频列表
     */
    private RecyclerView vHouseVideoList;
    private TalkVideoAdapter talkVideoAdapter;
    private RelativeLayout vHouseVideoTop;


    /**
     * 显示购房优惠入口，点击文案打开小程序，点击报名发起报名请求
     */
    private void initNzgfj(NzgfjModel model) {

        // Nothing is shown and the stored model is kept unchanged when the model or its copy text
        // is missing. The section then stays in whatever visibility the layout gives it.
        if (model == null || TextUtils.isEmpty(model.getWenan())) {
            return;
        }
        // The model is stored so the mini program launch can read its path later.
        nzgfjModel = model;
        binding.get().nzgfjLay.getRoot().setVisibility(View.VISIBLE);
        binding.get().nzgfjLay.tvNzgfjWenan.setText(model.getWenan());

        binding.get().nzgfjLay.ivNzgfjTxt.setOnClickListener(v -> open365TFMiniProgramNzgfj());
        binding.get().nzgfjLay.tvNzgfjWenan.setOnClickListener(v -> open365TFMiniProgramNzgfj());

        binding.get().nzgfjLay.tvNzgfjJoin.setOnClickListener(v -> {
            // Signing up needs a logged-in user's mobile number. Otherwise the login page opens,
            // carrying this page id and flag 9107 so the result can be matched on return.
            if (UserProfile.instance().isLogin()) {
                requestPreferentialSignUp();
            } else {
                ARouter.getInstance().build("/library/login")
                        .withString("pageId", "HouseBaseFragment")
                        .withInt("flag", 9107)
                        .navigation();
            }
        });
    }

    /**
     * 购房优惠请求
     */
    private void requestPreferentialSignUp() {
        // Without house data there is no project to sign up for, so no request is sent.
        if (null == houseData) {
            return;
        }
        String cityName = CityManager.getInstance().getCityKey();
        String mobile = UserProfile.instance().getMobile();
        String hName = houseData != null && !TextUtils.isEmpty(houseData.getH_name()) ? houseData.getH_name() : "";
        // When the project pinyin is empty, "activity" is sent in its place. An empty house name
        // is sent as an empty string.
        String prjPinyin = houseData != null && !TextUtils.isEmpty(houseData.getPrj_pinyin()) ? houseData.getPrj_pinyin() : "activity";

        // The final argument 1 is passed as a fixed value with every sign-up. The request shows a
        // loading dialog while it runs.
        RetrofitSingleton.create(NzgfjUrlService.class).preferentialSignUp(cityName, mobile, hName, prjPinyin, 1)
                .compose(RxAndroidUtils.asyncAndDialog(this, "数据加载中", -1, (total, current, countSpeed) -> {
                }))
                .subscribe(item -> {
                    if (item != null) {
                        // A result of 1 means success. Any other result shows the server message,
                        // or a generic failure text when that message is empty.
                        if (1 == item.getResult()) {
                            showNzgfjDialog();
                        } else {
                            if (!TextUtils.isEmpty(item.getMsg())) {
                                ToastUtils.showShort(item.getMsg());
                            } else {
                                ToastUtils.showShort("活动报名失败");
                            }
                        }
                    } else {
                        ToastUtils.showShort("活动报名失败");
                    }
                }, throwable -> {
                });
    }

    private void showNzgfjDialog() {
        AlertDialog dialog = CustomDialogUtil.showCustomerDialog(getActivity(), R.string.text_detail_signup_tips, R.string.text_detail_signup_tips1,
                R.string.text_detail_signup_notgo, R.string.text_detail_signup_go, true, new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                    }

                    // The negative callback opens the mini program and the positive one does
                    // nothing. The four string resources passed above decide which visible button
                    // the user reads as "go".
                    @Override
                    public void onNegative(DialogInterface dialog) {
                        open365TFMiniProgramNzgfj();
                    }
                });

        // The dialog helper may return null, so the buttons and title are only restyled when a
        // dialog exists. The casts assume the title and content views sit inside a LinearLayout.
        if (null != dialog) {
            Button buttonPositive = dialog.findViewById(R.id.positiveButton);
            buttonPositive.setTextColor(getResources().getColor(R.color.gray4_common));
            Button buttonNegative = dialog.findViewById(R.id.negativeButton);
            buttonNegative.setTextColor(getResources().getColor(R.color.main_color));
            TextView title = dialog.findViewById(R.id.title);
            TextView content = dialog.findViewById(R.id.content);
            // Clearing the ellipsize and single-line settings lets a long title wrap onto several
            // lines instead of being cut off.
            title.setEllipsize(null);
            title.setSingleLine(false);
            LinearLayout.LayoutParams lpTitle = (LinearLayout.LayoutParams) title.getLayoutParams();
            LinearLayout.LayoutParams lpContent = (LinearLayout.LayoutParams) content.getLayoutParams();
            lpTitle.leftMargin = lpContent.leftMargin;
            lpTitle.rightMargin = lpContent.rightMargin;
            // Doubles the title's own bottom margin with a left shift, so a 12px margin becomes
            // 24px; left and right margins are copied from the content view so both texts line up.
            lpTitle.bottomMargin = lpTitle.bottomMargin << 1;
            title.setLayoutParams(lpTitle);
            title.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    private NzgfjModel nzgfjModel;

    /**
     * 打开小程序，跳转小程序附带城市参数
     */
    private void open365TFMiniProgramNzgfj() {
        String appId = Constants.WEIXIN_USERNAME;

        String url = "";
        // With no model or path, the path stays empty and the mini program opens on its home page.
        // Otherwise the city key is added, for example "pages/a" becomes "pages/a?city=nj".
        if (null != nzgfjModel && !TextUtils.isEmpty(nzgfjModel.getXcx_url())) {
            url = nzgfjModel.getXcx_url() + "?city=" + CityManager.getInstance().getCityKey();
        }

        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appId;  // 填小程序原始id
        req.path = url;                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        // Type 0 launches the release build of the mini program.
        req.miniprogramType = 0;// 正式版
        api.sendReq(req);
    }

    private YaoFuLiAdapter yflAdapter;
    private NoScrollListView vFuliListView;
    private View vFuliLay;

    /**
     * 邀福利
     */
    private void loveJoy() {
        if (houseData == null) {
            return;
        }

        // The list and adapter are set up whenever welfare data exists, but the section is set to
        // GONE in both branches.
        if (houseData.getYaofuliData() != null && houseData.getYaofuliData().size() > 0) {
            vFuliLay.setVisibility(View.GONE);
            yflAdapter = new YaoFuLiAdapter(getActivity(), houseData.getYaofuliData());
            yflAdapter.setvDefaultBtnResId(R.drawable.shape_stroke_maincolor_15);
            yflAdapter.setvDefaultImgResId(R.drawable.icon_yfl);
            yflAdapter.notifyDataSetChanged();
            vFuliListView.setDivider(null);
            vFuliListView.setAdapter(yflAdapter);
        } else {
            vFuliLay.setVisibility(View.GONE);
        }
    }

    /**
     * 优惠、看房与小程序推广区
     */
    private void signUpHouse() {
        if (houseData == null) {
            return;
        }
        if (houseData.getActivedata() != null && houseData.getActivedata().size() > 0) {
            vSignLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < houseData.getActivedata().size(); i++) {
                String e_type = houseData.getActivedata().get(i).getE_type();
                // Only the first entry of each activity's list supplies the title, so every
                // activity is assumed to have a non-empty list. Later activities of the same row
                // kind overwrite earlier text, so the last matching one wins.
                String title = houseData.getActivedata().get(i).getAdl().get(0).getE_title();

                if (!TextUtils.isEmpty(e_type)) {
                    // The type names the activity kind. The three discount kinds feed the discount
                    // row with the discount action, and the three viewing kinds feed the viewing
                    // row with the viewing action. Unknown kinds change nothing.
                    if ("taofanghui".equals(e_type)) {
                        if (fragmentInteractLisener != null) {
                            fragmentInteractLisener.setActionData(houseData.getYhAction());
                        }
                        vDiscountLabel.setText("优惠：");
                        vDiscountTitle.setText(title);
                    }

                    if ("group".equals(e_type)) {
                        if (fragmentInteractLisener != null) {
                            fragmentInteractLisener.setActionData(houseData.getYhAction());
                        }
                        vDiscountLabel.setText("");
                        // Group buying shows the join text instead of the title and leaves the
                        // label empty.
                        String groupBuyContent = houseData.getActivedata().get(i).getAdl().get(0).getE_join();  //团购字段
                        vDiscountTitle.setText(groupBuyContent);
                    }

                    if ("zxyh".equals(e_type)) {
                        if (fragmentInteractLisener != null) {
                            fragmentInteractLisener.setActionData(houseData.getYhAction());
                        }
                        vDiscountLabel.setText("优惠：");
                        vDiscountTitle.setText(title);
                    }

                    if ("kft".equals(e_type)) {
                        if (fragmentInteractLisener != null) {
                            fragmentInteractLisener.setActionData(houseData.getKfAction());
                        }
                        vHouseLookLabel.setText("看房团：");
                        vHouseLookTitle.setText(title);

                        vHouseLookMore.setText("查看详情");
                    }

                    if ("yykf".equals(e_type)) {
                        if (fragmentInteractLisener != null) {
                            fragmentInteractLisener.setActionData(houseData.getKfAction());
                        }
                        vHouseLookLabel.setText("");
                        vHouseLookTitle.setText(title);

                        vHouseLookMore.setText("我要预约");
                    }

                    if ("vipkf".equals(e_type)) {
                        if (fragmentInteractLisener != null) {
                            fragmentInteractLisener.setActionData(houseData.getKfAction());
                        }

                        vHouseLookLabel.setText("");

                        // The drawable needs explicit bounds; setCompoundDrawables does not size
                        // it, and without bounds nothing would be drawn.
                        Drawable drawable = getResources().getDrawable(R.drawable.boshim);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        vHouseLookLabel.setCompoundDrawables(drawable, null, null, null);
                        vHouseLookTitle.setText(title);

                        vHouseLookMore.setText("我要预约");
                    }
                }

            }

            if (houseData.getWx_promotion() != null) {
                vWxPromotionName.setText(houseData.getWx_promotion().getName());
            }

            if (houseData.getQq_promotion() != null) {
                vQqPromotionName.setText(houseData.getQq_promotion().getName());
            }

            // Without a discount action, the host is told to hide its discount button.
            if (houseData.getYhAction() == null) {
                if (fragmentInteractLisener != null) {
                    fragmentInteractLisener.dispathViewDisplay(R.id.btn_tfh_discount, View.GONE);
                }
            }

            // Decides what stays visible once activity data exists: the whole area hides only when
            // there is no viewing action and neither promotion. Otherwise the viewing row or a
            // single promotion is hidden, and the split line goes INVISIBLE rather than GONE, so
            // it still keeps its space.
            if (houseData.getKfAction() == null && houseData.getWx_promotion() == null && houseData.getQq_promotion() == null) {
                vSignLayout.setVisibility(View.GONE);
            } else if (houseData.getKfAction() == null) {
                vHouseLookLay.setVisibility(View.GONE);
                vSplitYhKf.setVisibility(View.INVISIBLE);

                if (fragmentInteractLisener != null) {
                    fragmentInteractLisener.dispathViewDisplay(R.id.btn_look_house, View.GONE);
                }

                if (houseData.getWx_promotion() == null) {
                    vWxPromotion.setVisibility(View.GONE);
                } else if (houseData.getQq_promotion() == null) {
                    vQqPromotion.setVisibility(View.GONE);
                }
            } else if (houseData.getWx_promotion() == null) {
                vWxPromotion.setVisibility(View.GONE);

                // This branch is reached only when the viewing action is present, so in practice
                // only the QQ check below can act here.
                if (houseData.getKfAction() == null) {
                    vHouseLookLay.setVisibility(View.GONE);
                    vSplitYhKf.setVisibility(View.INVISIBLE);

                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathViewDisplay(R.id.btn_look_house, View.GONE);
                    }
                } else if (houseData.getQq_promotion() == null) {
                    vQqPromotion.setVisibility(View.GONE);
                    vSplitYhKf.setVisibility(View.GONE);
                }
            } else if (houseData.getQq_promotion() == null) {
                vQqPromotion.setVisibility(View.GONE);

                // As above, the viewing action is present on this branch, so only the WeChat check
                // below can take effect.
                if (houseData.getKfAction() == null) {
                    vHouseLookLay.setVisibility(View.GONE);
                    vSplitYhKf.setVisibility(View.INVISIBLE);

                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathViewDisplay(R.id.btn_look_house, View.GONE);
                    }
                } else if (houseData.getWx_promotion() == null) {
                    vWxPromotion.setVisibility(View.GONE);
                    vSplitYhKf.setVisibility(View.GONE);
                }
            }
        } else {
            if (houseData.getWx_promotion() != null) {
                vSignLayout.setVisibility(View.VISIBLE);

                vWxPromotionName.setText(houseData.getWx_promotion().getName());

                if (houseData.getQq_promotion() != null) {
                    vQqPromotionName.setText(houseData.getQq_promotion().getName());
                }

                if (houseData.getYhAction() == null) {
                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathViewDisplay(R.id.btn_tfh_discount, View.GONE);
                    }
                }

                if (houseData.getKfAction() == null && houseData.getQq_promotion() == null) {
                    vHouseLookLay.setVisibility(View.GONE);
                    vSplitYhKf.setVisibility(View.INVISIBLE);

                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathViewDisplay(R.id.btn_look_house, View.GONE);
                    }

                    vQqPromotion.setVisibility(View.GONE);
                } else if (houseData.getKfAction() == null) {
                    vHouseLookLay.setVisibility(View.GONE);
                    vSplitYhKf.setVisibility(View.INVISIBLE);

                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathViewDisplay(R.id.btn_look_house, View.GONE);
                    }
                } else if (houseData.getQq_promotion() == null) {
                    vQqPromotion.setVisibility(View.GONE);
                }
            } else if (houseData.getQq_promotion() != null) {
                vSignLayout.setVisibility(View.VISIBLE);

                vQqPromotionName.setText(houseData.getQq_promotion().getName());

                if (houseData.getWx_promotion() != null) {
                    vWxPromotionName.setText(houseData.getWx_promotion().getName());
                }

                if (houseData.getYhAction() == null) {
                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathViewDisplay(R.id.btn_tfh_discount, View.GONE);
                    }
                }

                if (houseData.getKfAction() == null && houseData.getWx_promotion() == null) {
                    vHouseLookLay.setVisibility(View.GONE);
                    vSplitYhKf.setVisibility(View.INVISIBLE);

                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathViewDisplay(R.id.btn_look_house, View.GONE);
                    }

                    vWxPromotion.setVisibility(View.GONE);
                } else if (houseData.getKfAction() == null) {
                    vHouseLookLay.setVisibility(View.GONE);
                    vSplitYhKf.setVisibility(View.INVISIBLE);

                    if (fragmentInteractLisener != null) {
                        fragmentInteractLisener.dispathViewDisplay(R.id.btn_look_house, View.GONE);
                    }
                } else if (houseData.getWx_promotion() == null) {
                    vWxPromotion.setVisibility(View.GONE);
                }
            } else {
                vSignLayout.setVisibility(View.GONE);
            }
        }
    }

    private void setRankData() {
        // Reads houseData without a null check, so callers must set it first. A missing ranking
        // hides the row.
        if (houseData.bangdan == null) {
            this.binding.get().mRankLayout.getRoot().setVisibility(View.GONE);
            return;
        }
        this.binding.get().mRankLayout.getRoot().setVisibility(View.VISIBLE);
        this.binding.get().mRankLayout.mRank.setText(houseData.bangdan.showtitle);
        this.binding.get().mRankLayout.getRoot().setOnClickListener(this::onClick);
    }

    /**
     * 最新动态
     */
    private void dynamicHouse() {
        if (houseData == null) {
            return;
        }
        List<SaleInfo> sale_infos = houseData.getH_news();
        if (sale_infos != null && sale_infos.size() > 0) {
            SaleInfo saleInfo = sale_infos.get(0);
            // Only the newest item, at index 0, is shown. A null or empty summary hides the whole
            // news area.
            if (saleInfo == null || saleInfo.getSummary() == null || TextUtils.isEmpty(saleInfo.getSummary())) {
                vHouseDynamicLay.setVisibility(View.GONE);
            } else {
                // The add time is shown in the "yyyy年MM月dd日" date pattern. The summary is parsed
                // as HTML before display.
                vDynamicDateline.setText(TimeUtil.toDateWithFormat(saleInfo.getAddtime(), "yyyy年MM月dd日"));
                String content = saleInfo.getSummary();
                vDynamicMomo.setContent(Html.fromHtml(content));
                vDynamicMomo.setLink(saleInfo);
                vHouseDetailDynamic.setVisibility(View.VISIBLE);
                vHouseDynamic.setEnabled(true);
                vDynamicMomo.setRecyclerAdapter(saleInfo);
            }
        } else {
            vHouseDynamicLay.setVisibility(View.GONE);
        }
    }

    /**
     * 实拍视频
     */
    private void talkVideo() {
        // The video section starts hidden and becomes visible only when a classification of type
        // "2" has more than two items. Only the first such classification is used.
        vHouseVideo.setVisibility(View.GONE);
        if (houseData != null && houseData.getPicture_list() != null) {
            talkVideoAdapter = new TalkVideoAdapter(getContext(), houseData, contextId, view -> toPhotoActivity());
            vHouseVideoList.setAdapter(talkVideoAdapter);
            vHouseVideoTop.setOnClickListener(v -> toPhotoActivity());

            for (House.ProjectPhotoClassify projectPhotoClassify : houseData.getPicture_list()) {
                // getType() must not be null, or equals throws.
                if (projectPhotoClassify.getType().equals("2")) {
                    if (projectPhotoClassify.getList() != null && projectPhotoClassify.getList().size() > 2) {
                        vHouseVideo.setVisibility(View.VISIBLE);
                        talkVideoAdapter.setData(projectPhotoClassify.getList());
                        talkVideoAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * 楼盘介绍
     */
    public void setDetailMessage() {
        if (houseData == null) {
            return;
        }
        // An empty intro string hides both the intro view and its layout.
        if (!TextUtils.isEmpty(houseData.getH_infostr())) {
            house_detail_intro_new_layout.setVisibility(View.VISIBLE);
            house_detail_intro_view.setVisibility(View.VISIBLE);
            String string = houseData.getH_infostr();
            house_detail_intro_view.setContent(android.text.Html.fromHtml(string));
            house_detail_intro_view.getBtn_more().setOnClickListener(v -> {
                // The click is logged with the channel and house id joined by "-" before the
                // detail page opens with the whole house object.
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.newhome.NewHouseRefectorActivity", "xfxq-xxxxzkan", "", channel + "-" + houseData.getH_id());
                ARouter.getInstance().build("/newhome/houseDetail").withSerializable("house", houseData).navigation();
            });
        } else {
            house_detail_intro_view.setVisibility(View.GONE);
            house_detail_intro_new_layout.setVisibility(View.GONE);
        }
    }

}
