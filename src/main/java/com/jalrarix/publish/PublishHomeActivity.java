/*
 * Shows the first publishing screen: a list of property kinds for the routed publish type, where
 * tapping a row opens the matching form. The type is injected by ARouter, then initView wires the
 * header and verification banner and calls loadConfig. A good config stores its "infotype" list,
 * and the type picks which builder turns it into rows; any failure closes the screen. Each row
 * keeps its launch action in its view tag, and every form gets the same extras. For sell and rent
 * offers, onResume rechecks real-name verification and may show a banner and a one-time prompt.
 */
package com.jalrarix.publish;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.task.GetUserVerifyStateAction;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.chafangjia.ChaFangJiaAssessActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.user.RealNameVerifyActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.publish.rentoffer.PublishRentFactoryActivity;
import com.jalrarix.publish.rentoffer.PublishRentGarageActivity;
import com.jalrarix.publish.rentoffer.PublishRentOfficeActivity;
import com.jalrarix.publish.rentoffer.PublishRentResidenceActivity;
import com.jalrarix.publish.rentoffer.PublishRentShopActivity;
import com.jalrarix.publish.rentoffer.PublishRentVillaActivity;
import com.jalrarix.publish.rentwant.PublishRentWantActivity;
import com.jalrarix.publish.selloffer.PublishSellFactoryActivity;
import com.jalrarix.publish.selloffer.PublishSellGarageActivity;
import com.jalrarix.publish.selloffer.PublishSellOfficeActivity;
import com.jalrarix.publish.selloffer.PublishSellResidenceActivity;
import com.jalrarix.publish.selloffer.PublishSellShopActivity;
import com.jalrarix.publish.selloffer.PublishSellVillaActivity;
import com.jalrarix.publish.sellwant.PublishSellWantActivity;
import com.jalrarix.publish.type.PublishActions;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/publish/houseType", extras = 1)
public class PublishHomeActivity extends BaseCommonActivity {

    /**
     * Static reference to the most recently created screen, set in preparedCreate and never
     * cleared here.
     */
    public static PublishHomeActivity instance;

    /**
     * Read from the "type" extra by the generated injector. It must be non-null, because the debug
     * line, the switches and the analytics id all dereference it.
     */
    @Autowired(name = "type")
    PublishType publishType;
    private LayoutInflater mInflater;
    private ViewGroup mOptionList;
    /**
     * Config from GetConfigTask, set only on a successful load with a non-null sell config. It is
     * later handed to every launched form.
     */
    private HouseBaseInfo mConfig;
    /**
     * Becomes true only when the sell-offer list is built and false when the sell-want list is
     * built. The right header button reads it to pick its analytics id.
     */
    private boolean isSell = false;
    private View layPassport;
    /**
     * Static, so it is shared by every instance in the process. Once set, the verification prompt
     * is not shown again for sell offers until the process restarts.
     */
    static boolean sellVerifyDialogShow;
    /**
     * Same as sellVerifyDialogShow, but for rent offers.
     */
    static boolean rentVerifyDialogShow;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {

        // Injection has to run before anything reads publishType.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.publish_home);

        mInflater = LayoutInflater.from(this);
        instance = this;

        // Throws if publishType is null, since toString is called on it.
        CorePreferences.DEBUG("Entering publish home: " + publishType.toString());

        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // layPassport is assigned in initView, so that must already have run by the time this
        // branch uses it.
        if (isNeedCheckRealVerifyBoolean()) {
            // Both callbacks rerun the same layout check, so the banner follows whatever
            // verification state the profile holds after the request, whether it succeeded or
            // failed.
            RealNameVerifyActivity.netUserVerifyState(PublishHomeActivity.this, new GetUserVerifyStateAction.UserVerifyStateListener() {
                @Override
                public void onFail() {
                    setRealVerifyLayout();
                }

                @Override
                public void onSuccess() {
                    setRealVerifyLayout();
                }
            });
        } else {
            layPassport.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the verification banner. On the first pass for a sell or rent offer it also
     * opens a confirm dialog.
     */
    private void setRealVerifyLayout() {

        if (isNeedCheckRealVerifyBoolean()) {
            layPassport.setVisibility(View.VISIBLE);
            // The prompt appears only if it has not yet been shown for the current type, tracked
            // through the two static flags.
            if (publishType == PublishType.SELL_OFFER && !sellVerifyDialogShow ||
                    publishType == PublishType.RENT_OFFER && !rentVerifyDialogShow) {
                // Flags only ever turn on. For example, with RENT_OFFER and both flags false, this
                // keeps sellVerifyDialogShow false and the next line sets rentVerifyDialogShow
                // true.
                sellVerifyDialogShow = sellVerifyDialogShow ? true : publishType == PublishType.SELL_OFFER;

                rentVerifyDialogShow = rentVerifyDialogShow ? true : publishType == PublishType.RENT_OFFER;
                // The flags are set before the dialog opens, so a second resume while the dialog
                // is still up will not stack another one.
                CustomDialogUtil.showCustomerDialog(this, "您还不是实名认证用户，实名认证可优先审核", "继续发布", getResources().getString(R.string.go_verify), new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // The positive button ("继续发布") only logs an analytics click and leaves the
                        // user on this screen.
                        if (publishType == PublishType.SELL_OFFER) {
                            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.PublishHomeActivity", "wymf-smrzts-jxfb", null);

                        } else if (publishType == PublishType.RENT_OFFER) {
                            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.PublishHomeActivity", "wycz-smrzts-jxfb", null);

                        }
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        if (publishType == PublishType.SELL_OFFER) {
                            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.PublishHomeActivity", "wymf-smrzts-qrz", null);

                        } else if (publishType == PublishType.RENT_OFFER) {
                            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.PublishHomeActivity", "wycz-smrzts-qrz", null);

                        }
                        RealNameVerifyActivity.start(PublishHomeActivity.this);
                    }
                });
            }
        } else {
            layPassport.setVisibility(View.GONE);
        }

    }

    /**
     * True only when three things hold: the profile has no passport certification, the type is a
     * sell or rent offer, and real-name auth is switched on in FunctionConf.
     */
    private boolean isNeedCheckRealVerifyBoolean() {
        boolean enable = UserProfile.instance().isPassportCertStatus();
        return !enable && (publishType == PublishType.SELL_OFFER || publishType == PublishType.RENT_OFFER)
                && FunctionConf.isRealNameAuthEnable();
    }

    @Override
    protected void initView() {

        // Captured so the lambdas below can refer to the activity directly.
        final PublishHomeActivity activity = this;

        HeadNavigateViewNew hnvn = (HeadNavigateViewNew) findViewById(R.id.head_view);
        hnvn.getBtn_left().setOnClickListener(view -> {
            activity.finish();
        });
        // The analytics id depends on isSell. Before the config loads, or for any type other than
        // a sell offer, isSell is false, so the second id is logged.
        hnvn.getBtn_right().setOnClickListener(view -> {
            if (isSell) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.PublishHomeActivity", "wymf1-fjpg", null);

            } else {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.PublishHomeActivity", "wymf2-fjpg", null);

            }
            Intent intent = new Intent(activity, ChaFangJiaAssessActivity.class);
            activity.startActivity(intent);
        });
        // Only sell and rent offers set a title; the other types keep the title from the layout.
        switch (publishType) {
            case SELL_OFFER:
                hnvn.setTvTitleText(R.string.text_home_sell);
                break;
            case RENT_OFFER:
                hnvn.setTvTitleText(R.string.text_home_rent);
                break;
        }

        layPassport = findViewById(R.id.lay_passport);
        // Tapping the banner logs a type-specific click and then opens real-name verification.
        layPassport.setOnClickListener(view -> {
            if (publishType == PublishType.SELL_OFFER) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.PublishHomeActivity", "wymf-ljrz", null);

            } else if (publishType == PublishType.RENT_OFFER) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.publish.PublishHomeActivity", "wycz-ljrz", null);

            }
            RealNameVerifyActivity.start(activity);
        });

        mOptionList = (ViewGroup) findViewById(R.id.option_list);

        // Runs last, because its success path fills mOptionList, which must already be found.
        loadConfig();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void pageResume() {
        pageAnalyticStart();
    }

    /**
     * Starts a page-time event. Its id is hashCode() minus the type's value, so pageAnalyticEnd
     * can close the same event; for example, hashCode 1000 and value 2 give id 998 in both places.
     */
    private void pageAnalyticStart() {
        String activityPageName;
        if (publishType == PublishType.SELL_OFFER) {
            activityPageName = String.format("%s_sell", "com.jalrarix.newhouse.ui.publish.PublishHomeActivity");
        } else if (publishType == PublishType.SELL_WANT) {
            activityPageName = String.format("%s_buy", "com.jalrarix.newhouse.ui.publish.PublishHomeActivity");
        } else if (publishType == PublishType.RENT_OFFER) {
            activityPageName = String.format("%s_rent", "com.jalrarix.newhouse.ui.publish.PublishHomeActivity");
        } else {
            activityPageName = String.format("%s_want", "com.jalrarix.newhouse.ui.publish.PublishHomeActivity");
        }
        // pageNation is a shared counter that goes up by one on each page start.
        AnalyticsAgent.onEventStart(new PageEvent(hashCode() - publishType.getValue(), activityPageName, null, BaseApplicationLike.pageNation++));
    }

    /**
     * Has to compute the same id as pageAnalyticStart, or the start and end events will not pair.
     */
    private void pageAnalyticEnd() {
        AnalyticsAgent.onEventEnd(hashCode() - publishType.getValue());
    }

    @Override
    protected void pagePause() {
        pageAnalyticEnd();
    }

    /**
     * Fetches the publish config and builds the option list for the current type. Missing data or
     * an error shows a toast and finishes the activity.
     */
    private void loadConfig() {
        GetConfigTask task = new GetConfigTask(this, R.string.text_publish_config_loading);
        // Type 1 requests the sell config (for sell-want and sell-offer), and 2 requests the rent
        // config for everything else.
        task.setType((publishType == PublishType.SELL_WANT || publishType == PublishType.SELL_OFFER) ? 1 : 2);
        task.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo houseBaseInfo) {
                // A config without a sell config counts as a failure, even though the rent
                // builders read the same map.
                if (houseBaseInfo != null && houseBaseInfo.getSell_config() != null) {
                    mConfig = houseBaseInfo;

                    switch (publishType) {
                        case SELL_OFFER:
                            createOptionListForSellOffer();
                            break;
                        case RENT_OFFER:
                            createOptionListForRentOffer();
                            break;
                        case SELL_WANT:
                            createOptionListForSellWant();
                            break;
                        case RENT_WANT:
                            createOptionListForRentWant();
                            break;
                    }
                } else {
                    Toast.makeText(PublishHomeActivity.this, R.string.text_config_error, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void OnError(HouseBaseInfo houseBaseInfo) {
                Toast.makeText(PublishHomeActivity.this, R.string.text_config_error, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        task.execute();
    }

    private void addDivide() {
        // Inflated with attachToRoot false and then added by hand, so the divider goes after every
        // row already added.
        ViewGroup item = (ViewGroup) mInflater.inflate(R.layout.publish_option_divide, mOptionList, false);
        mOptionList.addView(item);
    }


    /**
     * Adds a hidden notice header to the option list when the feature is on. It becomes visible
     * only if the later reply has result 1 and non-empty data text; otherwise it stays hidden.
     */
    private void addRentNotice() {
        if (FunctionConf.isPublicRentNoticeEnable()) {
            ViewGroup viewGroup = (ViewGroup) mInflater.inflate(R.layout.header_rent_notify, mOptionList, false);
            viewGroup.setVisibility(View.GONE);
            mOptionList.addView(viewGroup);
            // The request runs on an io thread, and its result is applied on the main thread,
            // because it touches views.
            RetrofitSingleton.create(NewRentTFUrlService.class).getRentNotify("20181009")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxAndroidUtils.asyncAndError(this)).subscribe(baseRoot -> {
                if (baseRoot != null) {
                    if (1 == baseRoot.getResult()) {
                        if (!TextUtils.isEmpty(baseRoot.getData())) {
                            viewGroup.setVisibility(View.VISIBLE);
                            TextView tv = viewGroup.findViewById(R.id.tv_notice);
                            tv.setText(baseRoot.getData());
                        }
                    }
                }
            });

        }

    }

    /**
     * Appends one tappable row. The action is kept in the row's tag and looked up on every click,
     * so a null tag makes the click do nothing.
     */
    private void addOption(String title, int icon, Runnable runnable) {
        CorePreferences.DEBUG("Creating publish option: " + title + ", " + icon);

        ViewGroup item = (ViewGroup) mInflater.inflate(R.layout.publish_option_list_item, mOptionList, false);
        TextView tv = (TextView) item.findViewById(R.id.title);
        ImageView iv = (ImageView) item.findViewById(R.id.icon);
        tv.setText(title);
        iv.setImageResource(icon);
        mOptionList.addView(item);

        item.setTag(runnable);
        item.setOnClickListener(view -> {
            Runnable runnable1 = (Runnable) view.getTag();
            if (runnable1 != null) {
                runnable1.run();
            }
        });
    }

    /**
     * Extras every publish form receives: the chosen info type, the PUBLISH action, the loaded
     * config and the publish type. The type goes under the key "type", the same key the injector
     * reads for this screen.
     */
    private void addCommonParameters(Intent intent, String infoType) {
        intent.putExtra("publish_info_type", infoType);
        intent.putExtra("publish_action_type", PublishActions.PUBLISH);
        intent.putExtra("publish_config", mConfig);
        intent.putExtra("type", publishType);
    }

    /**
     * Rebuilds the rows for selling. Each known kind opens its own sell form. An early return
     * leaves the views already present untouched and adds no divider.
     */
    private void createOptionListForSellOffer() {
        isSell = true;
        CorePreferences.DEBUG("Create option list for sell-offer");

        if (mConfig == null) return;
        if (mConfig.getSell_config() == null) return;
        // The "infotype" entry is cast to a list of strings without a check, so a value of another
        // type will only fail when it is used.
        List<String> typeList = (List<String>) mConfig.getSell_config().get("infotype");

        if (typeList == null) return;

        // Clear all old items
        mOptionList.removeAllViews();

        // Null or empty entries are logged and skipped, and the rest are trimmed. "任意" is skipped
        // too. For example, [" 住宅", "", "任意", "别墅"] gives two rows, 住宅 then 别墅, followed by the
        // divider.
        for (int i = 0; i < typeList.size(); i++) {
            if (TextUtils.isEmpty(typeList.get(i))) {
                CorePreferences.ERROR("Empty info type value.");
                continue;
            }
            String infoType = typeList.get(i).trim();
            if ("任意".equals(infoType)) continue;

            CorePreferences.DEBUG("Info type: " + infoType);

            if (infoType.equals("住宅")) {

                // The lambda captures this iteration's infoType, so each row passes its own kind
                // to the form.
                addOption(infoType, R.drawable.ico_publish_type_residence, () -> {
                    Intent intent = new Intent(PublishHomeActivity.this, PublishSellResidenceActivity.class);
                    addCommonParameters(intent, infoType);
                    startActivity(intent);
                });
            } else if (infoType.equals("别墅")) {

                addOption(infoType, R.drawable.ico_publish_type_villa, () -> {
                    Intent intent = new Intent(PublishHomeActivity.this, PublishSellVillaActivity.class);
                    addCommonParameters(intent, infoType);
                    startActivity(intent);
                });
            } else if (infoType.equals("写字楼")) {

                addOption(infoType, R.drawable.ico_publish_type_office, () -> {
                    Intent intent = new Intent(PublishHomeActivity.this, PublishSellOfficeActivity.class);
                    addCommonParameters(intent, infoType);
                    startActivity(intent);
                });
            } else if (infoType.equals("商铺")) {

                addOption(infoType, R.drawable.ico_publish_type_shop, () -> {
                    Intent intent = new Intent(PublishHomeActivity.this, PublishSellShopActivity.class);
                    addCommonParameters(intent, infoType);
                    startActivity(intent);
                });
            } else if (infoType.equals("厂房仓库")) {

                addOption(infoType, R.drawable.ico_publish_type_factory, () -> {
                    Intent intent = new Intent(PublishHomeActivity.this, PublishSellFactoryActivity.class);
                    addCommonParameters(intent, infoType);
                    startActivity(intent);
                });
            } else if (infoType.equals("车库车位")) {

                addOption(infoType, R.drawable.ico_publish_type_garage, () -> {
                    Intent intent = new Intent(PublishHomeActivity.this, PublishSellGarageActivity.class);
                    addCommonParameters(intent, infoType);
                    startActivity(intent);
                });
            } else if (infoType.equals("厂房仓库车库")) {

                // "厂房仓库车库" opens the same factory form as "厂房仓库" but uses its own icon. The form
                // can tell them apart from the infoType extra.
                addOption(infoType, R.drawable.ico_publish_type_factory_garage, () -> {
                    Intent intent = new Intent(PublishHomeActivity.this, PublishSellFactoryActivity.class);
                    addCommonParameters(intent, infoType);
                    startActivity(intent);
                });
            } else {
                // Kinds not listed here get no row, only a log line.
                CorePreferences.ERROR("Unsupported info type: " + infoType);
            }
        }

        addDivide();
    }

    /**
     * Same filtering as the sell-offer builder, except every known kind opens the one sell-want
     * form, and only the icon and infoType extra differ.
     */
    private void createOptionListForSellWant() {
        isSell = false;
        CorePreferences.DEBUG("Create option list for sell-want");

        // Unlike the sell-offer builder, this does not check mConfig or its sell config before
        // reading.
        List<String> typeList = (List<String>) mConfig.getSell_config().get("infotype");

        if (typeList == null) return;

        // Clear all old items
        mOptionList.removeAllViews();

        for (int i = 0; i < typeList.size(); i++) {
            if (TextUtils.isEmpty(typeList.get(i))) {
                CorePreferences.ERROR("Empty info type value.");
                continue;
            }
            String infoType = typeList.get(i).trim();
            if ("任意".equals(infoType)) continue;

            CorePreferences.DEBUG("Info type: " + infoType);

            // A new runnable is built per kind, so each captures its own trimmed infoType.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(PublishHomeActivity.this, PublishSellWantActivity.class);
                    addCommonParameters(intent, infoType);
                    startActivity(intent);
                }
            };

            if (infoType.equals("住宅")) {

                addOption(infoType, R.drawable.ico_publish_type_residence, runnable);
            } else if (infoType.equals("别墅")) {

                addOption(infoType, R.drawable.ico_publish_type_villa, runnable);
            } else if (infoType.equals("写字楼")) {

                addOption(infoType, R.drawable.ico_publish_type_office, runnable);
            } else if (infoType.equals("商铺")) {

                addOption(infoType, R.drawable.ico_publish_type_shop, runnable);
            } else if (infoType.equals("厂房仓库")) {

                addOption(infoType, R.drawable.ico_publish_type_factory, runnable);
            } else if (infoType.equals("车库车位")) {

                addOption(infoType, R.drawable.ico_publish_type_garage, runnable);
            } else if (infoType.equals("厂房仓库车库")) {

                addOption(infoType, R.drawable.ico_publish_type_factory_garage, runnable);
            } else {
                CorePreferences.ERROR("Unsupported info type: " + infoType);
            }
        }

        addDivide();
    }

    /**
     * Rent-offer rows: the rent notice comes first, then one row per known kind, each opening its
     * own rent form.
     */
    private void createOptionListForRentOffer() {
        CorePreferences.DEBUG("Create option list for rent-offer");

        // Starts out as an empty list, so with no sell config the screen is cleared and gets only
        // the notice and the divider.
        List<String> typeList = new ArrayList<>();
        if (mConfig.getSell_config() != null && !TextUtils.isEmpty("infotype")) {
            typeList = (List<String>) mConfig.getSell_config().get("infotype");
        }

        if (typeList == null) return;

        // Clear all old items
        mOptionList.removeAllViews();
        // Added right after the clear and before the loop, which puts the notice above every row.
        addRentNotice();
        for (int i = 0; i < typeList.size(); i++) {
            if (TextUtils.isEmpty(typeList.get(i))) {
                CorePreferences.ERROR("Empty info type value.");
                continue;
            }
            String infoType = typeList.get(i).trim();
            if ("任意".equals(infoType)) continue;

            CorePreferences.DEBUG("Info type: " + infoType);

            if (infoType.equals("住宅")) {

                addOption(infoType, R.drawable.ico_publish_type_residence, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(PublishHomeActivity.this, PublishRentResidenceActivity.class);
                        addCommonParameters(intent, infoType);
                        startActivity(intent);

                    }
                });
            } else if (infoType.equals("别墅")) {

                addOption(infoType, R.drawable.ico_publish_type_villa, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(PublishHomeActivity.this, PublishRentVillaActivity.class);
                        addCommonParameters(intent, infoType);
                        startActivity(intent);
                    }
                });
            } else if (infoType.equals("写字楼")) {

                addOption(infoType, R.drawable.ico_publish_type_office, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(PublishHomeActivity.this, PublishRentOfficeActivity.class);
                        addCommonParameters(intent, infoType);
                        startActivity(intent);
                    }
                });
            } else if (infoType.equals("商铺")) {

                addOption(infoType, R.drawable.ico_publish_type_shop, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(PublishHomeActivity.this, PublishRentShopActivity.class);
                        addCommonParameters(intent, infoType);
                        startActivity(intent);
                    }
                });
            } else if (infoType.equals("厂房仓库")) {

                addOption(infoType, R.drawable.ico_publish_type_factory, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(PublishHomeActivity.this, PublishRentFactoryActivity.class);
                        addCommonParameters(intent, infoType);
                        startActivity(intent);
                    }
                });
            } else if (infoType.equals("车库车位")) {

                addOption(infoType, R.drawable.ico_publish_type_garage, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(PublishHomeActivity.this, PublishRentGarageActivity.class);
                        addCommonParameters(intent, infoType);
                        startActivity(intent);
                    }
                });
            } else if (infoType.equals("厂房仓库车库")) {

                // The combined factory and garage kind opens the same rent factory form as "厂房仓库".
                addOption(infoType, R.drawable.ico_publish_type_factory_garage, new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(PublishHomeActivity.this, PublishRentFactoryActivity.class);
                        addCommonParameters(intent, infoType);
                        startActivity(intent);

                    }
                });
            } else {
                CorePreferences.ERROR("Unsupported info type: " + infoType);
            }
        }

        addDivide();
    }

    /**
     * Rent-want rows: every known kind opens the single rent-want form.
     */
    private void createOptionListForRentWant() {
        CorePreferences.DEBUG("Create option list for rent-want");

        List<String> typeList = null;
        // Any exception during the lookup, including a null config or a failed cast, leaves
        // typeList null. The method then returns and keeps the current views.
        try {
            typeList = (List<String>) mConfig.getSell_config().get("infotype");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (typeList == null) return;

        // Clear all old items
        mOptionList.removeAllViews();

        for (int i = 0; i < typeList.size(); i++) {
            if (TextUtils.isEmpty(typeList.get(i))) {
                CorePreferences.ERROR("Empty info type value.");
                continue;
            }
            String infoType = typeList.get(i).trim();
            if ("任意".equals(infoType)) continue;

            CorePreferences.DEBUG("Info type: " + infoType);

            // One runnable per kind, capturing its infoType for the shared rent-want form.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(PublishHomeActivity.this, PublishRentWantActivity.class);
                    addCommonParameters(intent, infoType);
                    startActivity(intent);
                }
            };

            if (infoType.equals("住宅")) {

                addOption(infoType, R.drawable.ico_publish_type_residence, runnable);
            } else if (infoType.equals("别墅")) {

                addOption(infoType, R.drawable.ico_publish_type_villa, runnable);
            } else if (infoType.equals("写字楼")) {

                addOption(infoType, R.drawable.ico_publish_type_office, runnable);
            } else if (infoType.equals("商铺")) {

                addOption(infoType, R.drawable.ico_publish_type_shop, runnable);
            } else if (infoType.equals("厂房仓库")) {

                addOption(infoType, R.drawable.ico_publish_type_factory, runnable);
            } else if (infoType.equals("车库车位")) {

                addOption(infoType, R.drawable.ico_publish_type_garage, runnable);
            } else if (infoType.equals("厂房仓库车库")) {

                addOption(infoType, R.drawable.ico_publish_type_factory_garage, runnable);
            } else {
                CorePreferences.ERROR("Unsupported info type: " + infoType);
            }
        }

        // The divider always comes last, after the final row.
        addDivide();
    }
}
