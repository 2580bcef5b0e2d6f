/*
 * Lets the user buy a refresh or promotion package for one listing, identified by the tbl_id and
 * tbl_type extras, with the PackageType extra choosing the package kind. initView builds the list
 * adapter and click handlers, and initData reads the extras and lays out the screen for the type.
 * Each onResume reloads the package list into arrayList and the adapter, with server defaults
 * preselected; for rent promotion it also loads a coupon that sets the adapter's discount factor.
 * The buy button takes the selected package. REFRESH_NJ creates a server order and opens a web pay
 * page; every other type opens CommonPayActivity. A RESULT_OK result or an OnCreateOrder bus event
 * of type 1 closes the screen.
 */
package com.jalrarix.publish.mypublish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.library.event.OnCreateOrder;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.pay.CommonPayActivity;
import com.jalrarix.library.ui.pay.PayDialog;
import com.jalrarix.library.ui.pay.PayFrom;
import com.jalrarix.library.ui.pay.model.PayRequest;
import com.jalrarix.library.ui.pay.model.PayUIInfo;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.SpannableTextView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.RentDiscountUse;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityBuyRefreshBinding;
import com.jalrarix.publish.type.PackageType;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BuyRefreshBean;
import com.jalrarix.taofang.net.service.NewRentUrlService;
import com.jalrarix.taofang.net.service.SecondNewRentUrlService;
import com.lanberen.nimlibrary.util.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import rx.Observable;

public class PublishBuyRefreshActivity extends BaseCompatActivity {
    /**
     * Intent extra keys: start writes them and initData reads them back.
     */
    public static final String KEY_TBL_TYPE = "tblType";
    public static final String KEY_TBL_ID = "tblId";
    public static final String KEY_PACKAGE_TYPE = "pkgType";
    ActivityBuyRefreshBinding binding;
    /**
     * Package kind from the intent; the switches and equals calls on it assume it is non-null.
     */
    PackageType type;
    private String tbl_id;
    private String tbl_type;
    /**
     * Current package list; getSelect scans its isSelect flags, and refreshData replaces it on
     * every load.
     */
    private ArrayList<BuyRefreshBean> arrayList;
    private PublishRefreshTypeAdapter adapter;
    /**
     * Payment page prefix for REFRESH_NJ orders; the server's pay_key is appended to it.
     */
    private static final String PAY_ORDER_URL = "https://newrent.homesite.example/api/pay/pay-mobile?pay_key=";
    /**
     * Package picked at the last buy tap.
     */
    private BuyRefreshBean bean;
    /**
     * Coupon from checkCoupon; its checked flag is flipped on each changeHelpActivityUse call.
     */
    private RentDiscountUse mDiscount;
    /**
     * Holds only the RxBus subscription, which is cleared on each resume and disposed in
     * onDestroy.
     */
    CompositeDisposable disposable = new CompositeDisposable();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The binding is created here because initView and every later method use it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_buy_refresh);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        adapter = new PublishRefreshTypeAdapter(this);
        binding.mList.setHasFixedSize(true);
        binding.mList.setLayoutManager(new LinearLayoutManager(this));
        binding.mList.setItemAnimator(new DefaultItemAnimator());
        binding.mList.setAdapter(adapter);
        addListener();
    }

    private void addListener() {
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        binding.mBuy.setOnClickListener(v -> {
            // The agreement check applies only while the checkbox row is visible, which
            // initTypeView allows only for PUSH with the push-agreement flag on.
            if (binding.mCheckBoxLayout.getVisibility() == View.VISIBLE && !binding.mCheck.isChecked()) {
                ToastUtils.showShort("请同意推广协议");
                return;
            }
            bean = getSelect();
            // No selected package, or one without package_desc, makes the tap do nothing, because
            // the price and day values come from package_desc.
            if (bean == null || bean.getPackage_desc() == null) return;
            // REFRESH_NJ pays through a server-created order and a web page; all other types pay
            // in the app.
            if (PackageType.REFRESH_NJ.equals(type)) {
                RetrofitSingleton.create(SecondNewRentUrlService.class).createSellPayOrder
                        (tbl_id, bean.getId(), "sell", bean.getPackage_type(), bean
                                .getPackage_keyword(), bean.getPackage_desc().getDay(), bean
                                .getPackage_desc().getPrice(), bean.getPackage_desc()
                                .getRefresh_num()).compose(RxAndroidUtils.asyncAndDialog(this))
                        .subscribe(root -> {
                            // Success needs a non-null root, non-null data and result 1; pay_key
                            // is then appended to PAY_ORDER_URL.
                            if (root != null && root.getData() != null && 1 == root.getResult()) {
                                UrlGetActivity.startWithTitle(this, "订单确认", PAY_ORDER_URL + root.getData().getPay_key(), false);
                            } else {
                                // On failure the server message is shown only when present; a null
                                // root shows nothing.
                                if (root != null && !TextUtils.isEmpty(root.getMsg())) {
                                    ToastUtils.showShort(root.getMsg());
                                }
                            }
                        });
            } else {
                // The full package price is shown by default, and WeChat is the only payment type
                // offered.
                PayUIInfo payUIInfo = new PayUIInfo();
                payUIInfo.price = new SpannableTextView.SpannableItem(bean.getPackage_desc().getPrice());
                payUIInfo.payTypes = new PayDialog.PayType[]{
                        PayDialog.PayType.WECHAT
                };
                PayFrom from;
                // Picks the pay origin and the analytics click id; the id depends on whether
                // tbl_type is "rent".
                switch (type) {
                    case REFRESH:
                    case REFRESH_NJ:
                        from = PayFrom.REFRESH;
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.mypublish.PublishBuyRefreshActivity", "rent".equals(tbl_type) ? "zffylby-sx-ljgm" : "csfylby-sx-ljgm", null);
                        break;
                    case PUSH:
                        from = PayFrom.PUSH;
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.mypublish.PublishBuyRefreshActivity", "rent".equals(tbl_type) ?  "zflby-tg-ljgm" :  "csfylby-tg-ljgm", null);
                        payUIInfo.tip1 = new SpannableTextView.SpannableItem("充值后推广服务立即生效，无法退款，敬请理解。");
                        // The discounted price is shown only for rent promotion with the new-rent
                        // feature on and a discount active in the adapter.
                        if ("rent".equals(tbl_type) && FunctionConf.showNewRent() && adapter.isUseRentDiscount()) {
                            payUIInfo.price = new SpannableTextView.SpannableItem(bean.getPackage_desc().getDiscountPrice());
                        }
                        break;
                    default:
                        from = PayFrom.REFRESH;
                        break;
                }
                PayRequest payRequest = PayRequest.getPublishRequest(bean, tbl_id, from, tbl_type);
                // For rent with new-rent, the user id is always attached, and the coupon flag and
                // discounted price are added only while the adapter reports the discount in use.
                if ("rent".equals(tbl_type) && FunctionConf.showNewRent()) {
                    payRequest.puid = UserProfile.instance().getUserId();
                    if (adapter.isUseRentDiscount()) {
                        payRequest.use_coupon = "1";
                        payRequest.price = bean.getPackage_desc().getDiscountPrice();
                    }
                }
                // Request code 1; onActivityResult does not check the code, so any RESULT_OK
                // closes this screen.
                CommonPayActivity.start(this, 1, payUIInfo, payRequest);


            }
        });
        binding.mCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The buy button's selected state is kept as the inverse of the agreement checkbox.
            binding.mBuy.setSelected(!isChecked);
        });
        binding.mAgreement.setOnClickListener(v -> {
            UrlGetActivity.startWithTitle(this, binding.mAgreement.getText().toString(), "https://m.homesite.example/H5/contract/tuiguang.html");
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity started from here that returns RESULT_OK closes this screen.
        if (resultCode == Activity.RESULT_OK) {
            this.finish();
        }
    }

    /**
     * Returns the first package flagged isSelect, or null when the list is null, empty or has no
     * selection.
     */
    private BuyRefreshBean getSelect() {
        if (arrayList != null && arrayList.size() > 0)
            for (BuyRefreshBean bean : arrayList) if (bean.isSelect) return bean;
        return null;
    }

    /**
     * Sets the title, rule text, refresh tip and agreement row for the three handled types; any
     * other type only gets its header title.
     */
    private void initTypeView() {
        switch (type) {
            case REFRESH:
                binding.mTitle.setVisibility(View.GONE);
                if (FunctionConf.isWH()) binding.mRule.setText(R.string.buy_refresh_rule_wh);
                else
                    binding.mRule.setText(R.string.buy_refresh_rule);
                binding.mRefreshTip.setVisibility(View.VISIBLE);
                binding.mCheckBoxLayout.setVisibility(View.GONE);
                binding.mBuy.setSelected(false);
                break;
            case REFRESH_NJ:
                // The size is passed in pixels, so 13dp is converted first.
                binding.mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtils.dp2px(13));
                binding.mTitle.setVisibility(View.VISIBLE);
                binding.mTitle.setText(" 刷新后房源排名靠前，获得更多浏览机会！");
                binding.mRule.setText("推荐使用智能刷新，系统将于6:00-22:00间每2小时自动刷新 1次，购买后立即执行。\n普通刷新有效期24小时，请在有效期内尽快使用。");
                binding.mRefreshTip.setVisibility(View.VISIBLE);
                binding.mCheckBoxLayout.setVisibility(View.GONE);
                binding.mBuy.setSelected(false);
                break;
            case PUSH:
                binding.mTitle.setVisibility(View.VISIBLE);
                binding.mRule.setText(R.string.buy_buy_pop);
                binding.mRefreshTip.setVisibility(View.GONE);
                // This visibility also gates the agreement check in the buy click handler.
                binding.mCheckBoxLayout.setVisibility(FunctionConf.showPushAgreement() ? View.VISIBLE : View.GONE);
                binding.mBuy.setSelected(false);
                break;
        }
        binding.headView.setTvTitleText(type.getName());
    }

    @Override
    protected void initData() {
        // Reads the launch extras, so start must have supplied them. This runs after initView
        // because it uses the adapter created there.
        tbl_id = getIntent().getStringExtra(KEY_TBL_ID);
        tbl_type = getIntent().getStringExtra(KEY_TBL_TYPE);
        type = (PackageType) getIntent().getSerializableExtra(KEY_PACKAGE_TYPE);
        adapter.setType(tbl_type);
        adapter.setPType(type);
        initTypeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from payment shows fresh packages.
        refreshData();
        if (disposable != null) {
            // The previous subscription is cleared before a new one is added on each resume, so only
            // one listener is active. An OnCreateOrder event of type 1 closes this screen.
            disposable.clear();
            disposable.add(RxBus.getDefault().toObservable(OnCreateOrder.class).subscribe(new Consumer<OnCreateOrder>() {
                @Override
                public void accept(OnCreateOrder OnCreateOrder) throws Exception {
                    if (OnCreateOrder != null && OnCreateOrder.type == 1) {
                        finish();
                    }
                }
            }));
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the bus listener so a later OnCreateOrder event cannot reach a destroyed activity.
        disposable.dispose();
        super.onDestroy();
    }

    private void refreshData() {
        // REFRESH_NJ lists packages from getXiaoeList and the other types from getOrderType. Both
        // take the type code, the user's mobile number, tbl_id and tbl_type.
        Observable<? extends BaseRoot<ArrayList<BuyRefreshBean>>> observable = type.equals(PackageType.REFRESH_NJ) ? RetrofitSingleton.create(SecondNewRentUrlService.class).getXiaoeList(type.getType(), UserProfile.instance().getMobile(), tbl_id, tbl_type) : RetrofitSingleton.create(SecondUpUrlService.class).getOrderType(type.getType(), UserProfile.instance().getMobile(), tbl_id, tbl_type);
        // The list is emptied before the request, so a buy tap during loading finds no selection.
        arrayList = new ArrayList<>();
        // Shows a loading dialog, and the result is delivered only until the activity is
        // destroyed.
        observable.compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.news_request_parameters_loading))).compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED)).subscribe(root -> {
            if (root != null) {
                if (root.getData() != null && root.getData().size() > 0) {
                    arrayList = root.getData();
                    for (int i = 0; i < arrayList.size(); i++) {
                        // Packages whose default flag is "1" start selected.
                        if (arrayList.get(i).getDefault1().equals("1")) arrayList.get(i).isSelect = true;
                    }
                    // The adapter's own list is replaced with the new packages, then reset and
                    // redrawn.
                    adapter.getDatas().clear();
                    adapter.getDatas().addAll(arrayList);
                    adapter.reset();
                    adapter.notifyDataSetChanged();
                    // For rent promotion with new-rent, the coupon icon is unselected and the
                    // factor reset to 1 (full price) before the coupon check decides whether to
                    // change it.
                    if (type == PackageType.PUSH && "rent".equals(tbl_type) && FunctionConf.showNewRent()) {
                        binding.includeHelpActivity.ivChecked.setSelected(false);
                        adapter.setRentDiscount(1);
                        checkHelpActivityDiscount();
                    }
                } else {
                    // An empty list shows a type-specific toast and closes the screen; a null root
                    // below does the same.
                    switch (type) {
                        case REFRESH:
                            showToast(R.string.null_refresh_buy);
                            break;
                        case REFRESH_NJ:
                            showToast(R.string.null_refresh_buy);
                            break;
                        case PUSH:
                            showToast(R.string.null_promote_buy);
                            break;
                    }
                    finish();
                }
            } else {
                switch (type) {
                    case REFRESH:
                        showToast(R.string.null_refresh_buy);
                        break;
                    case REFRESH_NJ:
                        showToast(R.string.null_refresh_buy);
                        break;
                    case PUSH:
                        showToast(R.string.null_promote_buy);
                        break;
                }
                finish();
            }
        });
    }

    private void checkHelpActivityDiscount() {
        // Errors go to onRxError, which does nothing, so a failed coupon check leaves the coupon
        // views unchanged.
        RetrofitSingleton.create(NewRentUrlService.class).checkCoupon(UserProfile.instance().getUserId()).compose(RxAndroidUtils.asyncAndError(this, 1, this::onRxError)).subscribe(root -> {
            // The coupon appears only on success with has_coupon equal to 1. Otherwise the coupon
            // group and rent hint are hidden.
            if (ApiUtils.isSuccess(root) && 1 == root.getData().getHas_coupon()) {
                mDiscount = root.getData();
                binding.includeHelpActivity.group.setVisibility(View.VISIBLE);
                Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Impact.ttf");
                binding.includeHelpActivity.tvDiscountValue.setTypeface(tf);
                binding.includeHelpActivity.tvDiscountValue.setText(String.valueOf(mDiscount.getDiscount_val()));
                binding.includeHelpActivity.tvTitle.setText(mDiscount.getTitle());
                binding.includeHelpActivity.tvValidDate.setText("有效日期：" + mDiscount.getStartTime() + "-" + mDiscount.getEndTime());
                binding.includeHelpActivity.group.setOnClickListener(v -> {
                    changeHelpActivityUse(mDiscount);
                });
                // Called once right away to apply the initial state; each tap on the group calls
                // it again to toggle.
                changeHelpActivityUse(mDiscount);
            } else {
                binding.includeHelpActivity.group.setVisibility(View.GONE);
                binding.tvRentHint.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A locked coupon disables its views, shows the lock title, and keeps the factor at 1 and the
     * coupon unchecked. An unlocked coupon toggles: from checked it goes back to factor 1, and
     * from unchecked it applies discount_val × 0.1. For example, discount_val 8 gives a factor of
     * 0.8.
     */
    private void changeHelpActivityUse(RentDiscountUse discountVal) {
        if (discountVal != null) {
            if (discountVal.getIs_lock() == 1) {
                binding.includeHelpActivity.tvTitle.setEnabled(false);
                binding.includeHelpActivity.tvValidDate.setEnabled(false);
                binding.includeHelpActivity.ivChecked.setEnabled(false);
                binding.tvRentHint.setText(discountVal.getLock_title());
                binding.tvRentHint.setVisibility(View.VISIBLE);
                adapter.setRentDiscount(1);
                discountVal.setChecked(false);
            } else {
                binding.includeHelpActivity.tvTitle.setEnabled(true);
                binding.includeHelpActivity.tvValidDate.setEnabled(true);
                binding.includeHelpActivity.ivChecked.setEnabled(true);
                binding.tvRentHint.setVisibility(View.GONE);
                if (discountVal.isChecked()) {
                    adapter.setRentDiscount(1);
                    binding.includeHelpActivity.ivChecked.setSelected(false);
                } else {
                    adapter.setRentDiscount((float) (discountVal.getDiscount_val() * 0.1));
                    binding.includeHelpActivity.ivChecked.setSelected(true);
                }
                discountVal.setChecked(!discountVal.isChecked());
            }
        }
    }


    /**
     * Empty handler for coupon-check errors.
     */
    public void onRxError(int requestId, boolean isNetWork, RxAndroidUtils.RxErrorType errorType) {

    }

    /**
     * Starts a page event named with a _Refresh or _Promote suffix. The event id is hashCode minus
     * the type code, which pagePause repeats to end the same event. Exceptions, such as from a
     * null type, are only printed.
     */
    @Override
    protected void pageResume() {
        try {
            String pageName = "";
            switch (type) {
                case REFRESH:
                case REFRESH_NJ:
                    pageName = String.format("%s_Refresh", "com.jalrarix.newhouse.ui.publish.mypublish.PublishBuyRefreshActivity");
                    break;
                case PUSH:
                    pageName = String.format("%s_Promote", "com.jalrarix.newhouse.ui.publish.mypublish.PublishBuyRefreshActivity");
                    break;
            }
            // The shared page counter is increased on each page start.
            AnalyticsAgent.onEventStart(new PageEvent(this.hashCode() - type.getCode(), pageName, null, BaseApplicationLike.pageNation++));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void pagePause() {
        try {
            AnalyticsAgent.onEventEnd(this.hashCode() - type.getCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the screen with the three extras that initData needs. No result is requested from it.
     */
    public static void start(Context context, String tbl_type, String tbl_id, PackageType packageType) {
        Intent intent = new Intent(context, PublishBuyRefreshActivity.class);
        intent.putExtra(KEY_TBL_TYPE, tbl_type);
        intent.putExtra(KEY_TBL_ID, tbl_id);
        intent.putExtra(KEY_PACKAGE_TYPE, packageType);
        context.startActivity(intent);
    }

}
