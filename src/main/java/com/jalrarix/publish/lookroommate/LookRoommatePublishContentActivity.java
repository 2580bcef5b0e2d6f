/*
 * Hosts the two-step look-for-roommate publish and edit flow. onCreate injects the router extras,
 * builds per-city draft cache keys and loads the publish config. Only after the config arrives
 * does requestConfigSuccess prepare the data model and show the first page: a cached draft when
 * houseId is empty, or the server copy when editing. publishType "1" selects the LookRoommate
 * model and any other value the LookRoommate2 model, and both models are passed to each page
 * fragment. onResume gates the screen behind a real-name dialog, and back steps from the second
 * page to the first before leaving.
 */
package com.jalrarix.publish.lookroommate;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.config.RentConfigUtil;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetUserVerifyStateAction;
import com.jalrarix.library.tool.ObjectSaveUtil;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.ModalDialog;
import com.jalrarix.library.ui.user.RealNameVerifyActivity;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.publish.R;
import com.jalrarix.publish.databinding.ActivityLookRoommatePublishContentBinding;
import com.jalrarix.publish.lookroommate.content.LookRoommatePublishFirstFragment;
import com.jalrarix.publish.lookroommate.content.LookRoommatePublishSecondFragment;
import com.jalrarix.taofang.net.model.LookRoommate;
import com.jalrarix.taofang.net.model.LookRoommate2;
import com.jalrarix.taofang.net.model.LookRoommatePublishConfig;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/publish/lookRoommate",extras = 1)
public class LookRoommatePublishContentActivity extends BaseFragmentActivity {

    /**
     * Empty or absent means a new post (isPublish); otherwise it is the id of the post being
     * edited.
     */
    @Autowired
    String houseId;

    /**
     * hasHouse compares this with "1" to choose between the two models and their endpoints.
     */
    @Autowired(name = "publishType")
    String publishType = "1";

    private ActivityLookRoommatePublishContentBinding binding;

    /**
     * The page currently shown; back() compares it with the first page to decide between
     * confirming exit and stepping back.
     */
    private BaseFragment fragment;

    /**
     * Holds at most two fragments, at indices PAGE_TYPE_FIRST and PAGE_TYPE_SECOND; loadPage
     * relies on the first page always being added before the second.
     */
    private List<Fragment> mPages;

    /**
     * Both keys are set in onCreate from the current city, so a city value of sz gives
     * sz_lookRoommate; drafts are therefore kept per city and per model.
     */
    public String LOOK_ROOMMATE_INFO_CACHE_KEY = "";
    public String LOOK_ROOMMATE_INFO_CACHE_KEY_WITHOUT_HOUSE = "";

    public boolean mPublishSuccess = false;

    private LookRoommate mPublishInfo;
    private LookRoommate2 mPublishInfoWithoutHouse;
    private LookRoommatePublishConfig lookRoommatePublishConfig;

    public static final int PAGE_TYPE_FIRST = 0;
    public static final int PAGE_TYPE_SECOND = 1;

    private Dialog mRealNameDialog;// 实名验证

    {
        mPages = new ArrayList<>();
    }


    @Override
    public void onBackPressedSupport() {
        back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_look_roommate_publish_content);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this,Color.WHITE);
        LOOK_ROOMMATE_INFO_CACHE_KEY = CityManager.getInstance().getCity() + "_lookRoommate";
        LOOK_ROOMMATE_INFO_CACHE_KEY_WITHOUT_HOUSE = CityManager.getInstance().getCity() + "_lookRoommate_without_house";
        loadConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs on every resume, so returning from the verification screen re-evaluates
        // it. When a check is needed the state is fetched first, and both callbacks re-read the
        // flag in setAuthenticationDialog.
        if (isNeedCheckRealVerifyBoolean()) {
            RealNameVerifyActivity.netUserVerifyState(this, new GetUserVerifyStateAction.UserVerifyStateListener() {
                @Override
                public void onSuccess() {
                    setAuthenticationDialog();
                }

                @Override
                public void onFail() {
                    setAuthenticationDialog();
                }
            });
        } else {
            setAuthenticationDialog();
        }
    }

    /**
     * 设置实名认证dialog
     */
    private void setAuthenticationDialog() {
        if (isNeedCheckRealVerifyBoolean()) {
            // The dialog is built once and reused. It is non-cancelable; its left button closes
            // the whole screen and its right button opens verification.
            if (mRealNameDialog == null) {
                Activity activity = this;
                mRealNameDialog = new ModalDialog.Builder()
                        .content("实名认证后才可发布")
                        .left("取消")
                        .light(ModalDialog.LightType.RIGHT)
                        .right("确认")
                        .leftClick(view -> activity.finish())
                        .rightClick(view -> RealNameVerifyActivity.start(activity))
                        .cancelable(false)
                        .build(this);
            }
            mRealNameDialog.show();
        } else {
            // Once verification is no longer needed, a dialog left over from an earlier resume is
            // dismissed.
            if (mRealNameDialog != null) {
                mRealNameDialog.dismiss();
            }
        }

    }

    public void back() {
        // Before any page exists, for instance while the config is still loading, back simply
        // finishes.
        if (mPages != null && mPages.size() != 0 && fragment != null) {
            if (fragment == mPages.get(0)) {
                new ModalDialog.Builder()
                        .content("帖子尚未发布，确认离开么？")
                        .left("取消")
                        .light(ModalDialog.LightType.RIGHT)
                        .right("确定")
                        .rightClick(view -> {
                            finish();
                        }).build(this).show();
            } else {
                loadPage(PAGE_TYPE_FIRST);
            }
        } else {
            finish();
        }
    }

    // 加载发布配置
    private void loadConfig() {
        // A null config or a load error shows a toast and finishes, so no page is ever shown
        // without a config.
        RentConfigUtil.getLookRoommatePublishConfigAsync(this, true)
                .subscribe(lookRoommatePublishConfig -> {
                    if (lookRoommatePublishConfig == null) {
                        requestConfigError();
                        return;
                    }
                    LookRoommatePublishContentActivity.this.lookRoommatePublishConfig = lookRoommatePublishConfig;
                    requestConfigSuccess();
                }, throwable -> {
                    requestConfigError();
                });
    }

    private void requestConfigError() {
        ToastUtils.showShort("加载配置失败");
        finish();
    }

    private void requestConfigSuccess() {
        // In publish mode only the draft for the active model is read from the cache. The other
        // model, or a missing draft, gets a fresh instance, and both models are stamped with the
        // current user id.
        if (isPublish()) {
            //发布操作时初始化缓存信息
            if (hasHouse()) {
                mPublishInfo = (LookRoommate) ObjectSaveUtil.readObjectValue(getApplicationContext(), LOOK_ROOMMATE_INFO_CACHE_KEY);
            } else {
                mPublishInfoWithoutHouse = (LookRoommate2) ObjectSaveUtil.readObjectValue(getApplicationContext(), LOOK_ROOMMATE_INFO_CACHE_KEY_WITHOUT_HOUSE);
            }
            if (mPublishInfo == null) {
                mPublishInfo = new LookRoommate();
            }
            if (mPublishInfoWithoutHouse == null) {
                mPublishInfoWithoutHouse = new LookRoommate2();
            }
            mPublishInfo.setUid(UserProfile.instance().getUserId());
            mPublishInfoWithoutHouse.setUid(UserProfile.instance().getUserId());
            loadPage(PAGE_TYPE_FIRST);
        } else {
            //编辑操作请求产品信息
            if (hasHouse()) {
                // In edit mode a failed or empty response closes the screen; on success the server
                // data replaces the model and gets the current user id.
                Activity activity = this;
                RetrofitSingleton.create(NewRentUrlService.class)
                        .getLookRoommatePublishInfo(houseId, UserProfile.instance().getUserId())
                        .compose(RxAndroidUtils.asyncAndDialog(this, "加载房源信息中..."))
                        .subscribe(lookRoommateBaseRoot -> {
                            if (ApiUtils.isSuccess(lookRoommateBaseRoot) && lookRoommateBaseRoot.getData()!=null) {
                                mPublishInfo = lookRoommateBaseRoot.getData();
                                mPublishInfo.setUid(UserProfile.instance().getUserId());
                                loadPage(PAGE_TYPE_FIRST);
                            } else {
                                ToastUtils.showShort("获取房源失败");
                                activity.finish();
                            }
                        });
            } else {
                Activity activity = this;
                RetrofitSingleton.create(NewRentUrlService.class)
                        .getLookRoommatePublishInfoWithoutHouse(houseId, UserProfile.instance().getUserId())
                        .compose(RxAndroidUtils.asyncAndDialog(this, "加载房源信息中..."))
                        .subscribe(lookRoommate2BaseRoot -> {
                            if (ApiUtils.isSuccess(lookRoommate2BaseRoot) && lookRoommate2BaseRoot.getData() != null) {
                                mPublishInfoWithoutHouse = lookRoommate2BaseRoot.getData();
                                mPublishInfoWithoutHouse.setUid(UserProfile.instance().getUserId());
                                loadPage(PAGE_TYPE_FIRST);
                            } else {
                                ToastUtils.showShort("获取房源失败");
                                activity.finish();
                            }
                        });
            }
        }
    }

    public boolean isPublish() {
        return TextUtils.isEmpty(houseId);
    }

    // 判断是否需要实名认证
    private boolean isNeedCheckRealVerifyBoolean() {
        // Verification is required only when the user lacks passport certification and real-name
        // checks are enabled.
        return !UserProfile.instance().isPassportCertStatus() && FunctionConf.isRealNameAuthEnable();
    }

    public void loadPage(int type) {
        switch (type) {
            case PAGE_TYPE_FIRST: {
                // Each bundle carries both models, with a null replaced by an empty one, and
                // hasHouse tells the fragment which one to use.
                if (mPages.size() < 1) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("hasHouse", hasHouse());
                    bundle.putSerializable("publishInfo", mPublishInfo == null ? new LookRoommate() : mPublishInfo);
                    bundle.putSerializable("publishInfo2", mPublishInfoWithoutHouse == null ? new LookRoommate2() : mPublishInfoWithoutHouse);
                    fragment = LookRoommatePublishFirstFragment.newInstance(bundle);
                    mPages.add(fragment);
                } else {
                    fragment = (LookRoommatePublishFirstFragment) mPages.get(PAGE_TYPE_FIRST);
                }
                if (fragment == null) {
                    finish();
                    return;
                }
                // Coming back from the second page pops it to reveal the first. Otherwise the
                // first page is loaded as root only if it is not already present, so repeated
                // calls add no duplicate.
                if (getTopFragment() != null && getTopFragment() instanceof LookRoommatePublishSecondFragment) {
                    pop();
                } else {
                    if (findFragment(fragment.getClass()) == null) {
                        loadRootFragment(R.id.fragment_container, fragment);
                    }
                }
            }
            break;
            case PAGE_TYPE_SECOND: {
                // The second fragment is created once; later calls push the same instance again
                // with start, above the first page.
                if (mPages.size() < 2) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("hasHouse", hasHouse());
                    bundle.putSerializable("publishInfo", mPublishInfo == null ? new LookRoommate() : mPublishInfo);
                    bundle.putSerializable("publishInfo2", mPublishInfoWithoutHouse == null ? new LookRoommate2() : mPublishInfoWithoutHouse);
                    fragment = LookRoommatePublishSecondFragment.newInstance(bundle);
                    mPages.add(fragment);
                } else {
                    fragment = (LookRoommatePublishSecondFragment) mPages.get(PAGE_TYPE_SECOND);
                }
                start(fragment);
            }
            break;
            default:
                break;
        }
    }

    private boolean hasHouse() {
        return TextUtils.equals(publishType, "1");
    }

    public LookRoommatePublishConfig getLookRoommatePublishConfig() {
        return this.lookRoommatePublishConfig;
    }
}
