/*
 * Hosts the two-page flow for publishing a new rental listing or editing an existing one of a
 * single house type. onCreate reads the routed extras, builds a per-city, per-type cache key and a
 * title, then calls loadConfig. loadConfig ensures the publish configuration is present, then
 * requestConfigSuccess fills mPublishInfo: from a locally saved draft when houseId is empty, or
 * from the server's listing detail otherwise. loadPage shows the first or second page, keeping
 * each fragment in mPages so later calls reuse it. The field fragment tracks the current page, and
 * back uses it to step from the second page to the first or to confirm leaving from the first.
 */
package com.jalrarix.publish.rentoffernew.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.constant.RentHouseTypeConstant;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.tool.ObjectSaveUtil;
import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityRentPublishFirstBinding;
import com.jalrarix.publish.rentoffernew.ui.content.BaseRentPublishFragment;
import com.jalrarix.publish.rentoffernew.ui.content.RentPublishFirstFragment;
import com.jalrarix.publish.rentoffernew.ui.content.RentPublishSecondFragment;
import com.jalrarix.taofang.net.model.RentOfferPublishInfo;
import com.jalrarix.taofang.net.model.RentOfferPublishInfoReceive;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

@Route(path = "/publish/rentNew", extras = 1)
public class RentPublishContentActivity extends BaseFragmentActivity {
    /**
     * Set in onCreate to the city plus "_newRentOffer_" plus houseType, so houseType 4 gives a key
     * ending in "_newRentOffer_4"; requestConfigSuccess reads the saved draft under this key.
     */
    public String RENT_INFO_CACHE_KEY = "";
    public static final String HOUSE_TYPE = "house_type";

    /**
     * Null or empty means a new listing (see isPublish); otherwise it names the listing to fetch
     * and edit.
     */
    @Autowired
    String houseId;

    @Autowired
    int houseType;
    @Autowired
    int videoStatus = -1;//-1未设置状态
    private ActivityRentPublishFirstBinding binding;
    private String title;
    public boolean mPublishSuccess = false;
    /**
     * The listing being edited; null until requestConfigSuccess runs, and getPublishInfo
     * substitutes an empty object while it is null.
     */
    private RentOfferPublishInfo mPublishInfo;

    /**
     * Index 0 holds the first page and index 1 the second, matching PAGE_TYPE_FIRST and
     * PAGE_TYPE_SECOND, as long as the first page is loaded before the second, which
     * requestConfigSuccess does by calling loadPage(0).
     */
    private List<Fragment> mPages = new ArrayList<>();

    /**
     * The page most recently chosen by loadPage; back compares it with mPages.get(0) to decide
     * between leaving and stepping back.
     */
    private BaseRentPublishFragment fragment;
    public static final int PAGE_TYPE_FIRST = 0;
    public static final int PAGE_TYPE_SECOND = 1;

    @Override
    public void onBackPressedSupport() {
        // Sends the back press through back, so on the second page it returns to the first page
        // instead of closing the activity.
        back();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        /**
         * 1.加载配置
         * 2.判断是否有houseId
         *      无：加载第一页
         *      有：2.1加载房源详情
         *         2.2加载第一页
         * */
        super.onCreate(savedInstanceState);
        // Must run before the cache key and title below are built, since both read houseType,
        // which this call fills in.
        ARouter.getInstance().inject(this);//使用此方法加载注释跳转过来的数据
        binding = DataBindingUtil.setContentView(this, R.layout.activity_rent_publish_first);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        RENT_INFO_CACHE_KEY = CityManager.getInstance().getCity() + "_newRentOffer_" + houseType;
        title = RentHouseTypeConstant.getNameByType(houseType);
        // The rest of startup is asynchronous: no page is shown until the configuration, and when
        // editing the listing as well, has loaded.
        loadConfig();


    }

    public String getTitleDes() {
        return title;
    }

    public int getVideoStatus() {
        return videoStatus;
    }


    public void back() {
        // While nothing is loaded yet (config or listing still pending), back closes at once with
        // no prompt.
        if (mPages == null || mPages.size() == 0 || fragment == null) {
            finish();
        } else {
            if (fragment == mPages.get(0)) {

                new ModalDialog.Builder()
                        .content("信息尚未发布，确认离开么？")
                        .left("取消").light(ModalDialog.LightType.RIGHT).right("确定").rightClick(view -> finish())
                        .build(this)
                        .show();
            } else {
                loadPage(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragment = null;
    }

    /**
     * 1.加载初始化配置
     * 2进入配置完成后逻辑
     */
    private void loadConfig() {
        // A cached profile skips the request; a response is stored only when it succeeds and
        // carries data with an init config, and anything else closes the activity through
        // requestConfigError.
        if (RentConfigUtil.getRentPublishProfile() == null) {
            RetrofitSingleton.create(NewRentTFUrlService.class)
                    .getRentPublishData()//加载配置
                    .compose(RxAndroidUtils.asyncAndDialog(RentPublishContentActivity.this, "加载配置中..."))
                    .subscribe(tfRequestRoot -> {
                        if (ApiUtils.isSuccess(tfRequestRoot) && tfRequestRoot.getData() != null && tfRequestRoot.getData().getInitConfig() != null) {
                            RentConfigUtil.setRentPubishConfig(tfRequestRoot.getData());
                            requestConfigSuccess();
                        } else {
                            requestConfigError();
                        }

                    });
        } else {
            requestConfigSuccess();
        }
    }

    /**
     * 配置加载失败
     */
    private void requestConfigError() {
        ToastUtils.showShort("加载配置失败");
        finish();
    }

    /**
     * 配置加载成功
     */
    private void requestConfigSuccess() {
        if (isPublish()) {
            // New listing: restore the draft saved under this city and house type, or start with
            // an empty one when no draft exists.
            mPublishInfo = (RentOfferPublishInfo) ObjectSaveUtil.readObjectValue(getApplicationContext(), RENT_INFO_CACHE_KEY);
            if (mPublishInfo == null) {
                mPublishInfo = new RentOfferPublishInfo();
            }
            // Runs on the restored draft before the city is set, so stored pictures are dropped
            // the first time this house type is opened.
            clearPic();
            mPublishInfo.setCity(App.AznConstant.CITY);
            loadPage(0);
        } else {
            // Editing: the listing detail is fetched and converted with transform(); a failed
            // response shows a toast and closes the activity.
            RetrofitSingleton.create(NewRentUrlService.class).getRentDetail(houseId, App.AznConstant.CITY, 1)
                    .compose(RxAndroidUtils.asyncAndDialog(RentPublishContentActivity.this, "加载房源信息中..."))
                    .subscribe(tfRequestRoot -> {
                        if (ApiUtils.isSuccess(tfRequestRoot)) {
                            RentOfferPublishInfoReceive rentOfferPublishInfoReceive = tfRequestRoot.getData();
                            if (rentOfferPublishInfoReceive != null) {
                                mPublishInfo = rentOfferPublishInfoReceive.transform();
                                // The configured shop type map goes from key to name; the loop
                                // stores the first key whose name equals the listing's housekind,
                                // so with an entry "a" to "X" and housekind "X" the shop type
                                // becomes "a". With no match the shop type stays as transform set
                                // it.
                                if (houseType == 4) {//商铺类型转换
                                    LinkedHashMap<String, String> shopTypeMap = RentConfigUtil.getRentPublishProfile().getShopTypeMap();
                                    if (shopTypeMap != null) {
                                        Set<String> keys = shopTypeMap.keySet();
                                        for (String key : keys) {
                                            if (shopTypeMap.get(key).equals(rentOfferPublishInfoReceive.getHousekind())) {
                                                mPublishInfo.setShopType(key);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A successful response without data still opens an empty form
                                // rather than closing.
                                this.mPublishInfo = new RentOfferPublishInfo();
                            }
                            // The city is overwritten with the current constant in both branches,
                            // so an edited listing is saved under the app's current city.
                            mPublishInfo.setCity(App.AznConstant.CITY);
                            loadPage(0);
                        } else {
                            ToastUtils.showShort("获取房源失败");
                            finish();
                        }
                    });
        }
    }

    /**
     * The preference flag is keyed per house type and set to true on every call, so pictures are
     * wiped only on the first call for that type; later calls keep them.
     */
    private void clearPic() {
        /**
         * 清除图片数据，只执行一次
         */
        if (!SPUtils.getInstance().getBoolean("pic_clear_newRentOffer_" + houseType, false)) {
            if (mPublishInfo != null) {
                mPublishInfo.setHousePics(new LinkedHashMap<>());
            }
        }
        SPUtils.getInstance().put("pic_clear_newRentOffer_" + houseType, true);
    }

    public RentOfferPublishInfo getPublishInfo() {

        // Never returns null, but the empty object returned before loading is not stored, so each
        // such call gets a separate instance and changes to it are not kept.
        return mPublishInfo == null ? new RentOfferPublishInfo() : mPublishInfo;
    }

    public boolean isPublish() {
        // TextUtils.isEmpty is true for both null and "", so either value means publishing a new
        // listing.
        if (TextUtils.isEmpty(houseId)) {
            return true;
        }
        return false;
    }

    /**
     * Creates each page fragment on first request and reuses it afterwards. For the first page, a
     * second page on top is popped to reveal it; otherwise the first page becomes the root only if
     * it is not already present. The second page is always started on top of the first.
     */
    public void loadPage(int pageType) {
        switch (pageType) {
            case PAGE_TYPE_FIRST:
                if (mPages.size() < 1) {
                    fragment = RentPublishFirstFragment.newInstance(houseType);
                    mPages.add(fragment);
                } else {
                    fragment = (RentPublishFirstFragment) mPages.get(PAGE_TYPE_FIRST);
                }
                if(fragment == null) {
                    finish();
                }else {
                    // Popping goes back to the existing first page instead of loading a new root
                    // over it, so the form state held by that fragment is kept.
                    if (getTopFragment() != null && getTopFragment() instanceof RentPublishSecondFragment) {
                        pop();
                    } else if (findFragment(fragment.getClass()) == null) {
                        loadRootFragment(R.id.fragment_container, fragment);//加载根目录
                    }
                }
                break;
            // Unlike the first page, the second page is pushed with start, so back or pop returns
            // to the page underneath.
            case PAGE_TYPE_SECOND:
                if (mPages.size() < 2) {
                    fragment = RentPublishSecondFragment.newInstance(houseType);
                    mPages.add(fragment);
                } else {
                    fragment = (RentPublishSecondFragment) mPages.get(PAGE_TYPE_SECOND);
                }
                start(fragment);
                break;
            default:
                break;

        }
    }
}
