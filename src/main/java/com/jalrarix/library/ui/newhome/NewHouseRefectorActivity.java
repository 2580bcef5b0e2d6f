/*
 * Loads and shows one new house, using curHouse, hId, channel and the bottom-bar state inherited
 * from NewHouseBottomBarActivity. initData uses the intent's house when it has an id and otherwise
 * fetches it by hId and channel. refreshDetail then sets the bottom bar and the title and pushes
 * the house to each pager page that already has a view. Pages created later get the house from the
 * fragment lifecycle callback, so no page misses it whichever comes first, the load or the page.
 * The pages call back through FragmentInteractLisener to switch tabs, show views, set the share
 * picture, store sign-up actions, start chats and open other pages.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ActivityNewHouseRefactorBinding;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.newhome.fragment.BaseHouseFragment;
import com.jalrarix.library.ui.newhome.fragment.HouseBaseFragment;
import com.jalrarix.library.ui.newhome.fragment.HouseCommentFragment;
import com.jalrarix.library.ui.newhome.fragment.NewHouseDispatchActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.FragmentInteractLisener;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.ActionDetailList;
import com.jalrarix.newhouse.model.GlobalConfig;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.ConsultantBean;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

import rx.Subscriber;

/**
 * One new house's detail page: a title bar with back and share, two tabs over a pager (the house
 * itself, HouseBaseFragment, and its reviews and questions, HouseCommentFragment), a back-to-top
 * button and the call/chat/sign-up bar at the bottom. The house comes from the intent ("house")
 * or is loaded by "h_id" and "channel"; each page is filled once both the house and its view are
 * there.
 */
public class NewHouseRefectorActivity extends NewHouseBottomBarActivity implements FragmentInteractLisener {

    private static final int TAB_HOUSE = 0;
    private static final int TAB_COMMENT = 1;
    private static final String[] TAB_TITLES = {"楼盘", "点评"};
    /**
     * These are compared by exact match against the action's e_type in setActionData.
     */
    private static final String[] KF_TYPES = {"kft", "yykf", "vipkf"};

    private ActivityNewHouseRefactorBinding binding;
    private HeadNavigateViewNew headView;
    /**
     * One slot per tab, filled in instantiateItem; a slot stays null until the pager has created
     * that page.
     */
    private final BaseHouseFragment[] pages = new BaseHouseFragment[TAB_TITLES.length];

    /**
     * The screen for a house: "1" (a house sold with decoration) opens NewHouseDetailActivity,
     * any other known value this screen; when the value is not known yet (null), the dispatcher
     * loads the house and decides.
     */
    public static Class<?> getIntentClass(String isZxdf) {
        if (isZxdf == null) {
            return NewHouseDispatchActivity.class;
        }
        return "1".equals(isZxdf) ? NewHouseDetailActivity.class : NewHouseRefectorActivity.class;
    }

    public static Intent getActivityIntent(Context context, String isZxdf) {
        return new Intent(context, getIntentClass(isZxdf));
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        super.preparedCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_house_refactor);
        // The callback is registered without recursion (false), so it sees only fragments of this
        // activity's manager, not their child fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, Bundle savedInstanceState) {
                if (f instanceof BaseHouseFragment && curHouse != null && !TextUtils.isEmpty(curHouse.getH_id())) {
                    // Posting runs the refresh after the fragment has finished its own view setup.
                    // The check skips this while no house with an id has loaded yet; refreshDetail
                    // covers that case later.
                    v.post(() -> ((BaseHouseFragment) f).refreshData(curHouse));
                }
            }
        }, false);
    }

    @Override
    protected void initView() {
        headView = titleBar();
        // The bottom bar is inflated into bottomLay only when the layout does not already include
        // it, so it is never added twice before initBottomView binds it.
        if (findViewById(R.id.layout_newhouse_bottom) == null) {
            getLayoutInflater().inflate(R.layout.include_newhouse_bottom_bar, binding.bottomLay, true);
        }
        headView.setTvTitleText(R.string.title_newhouse);
        headView.getBtn_left().setOnClickListener(v -> finish());
        headView.getBtn_right().setText(R.string.libuinz_share);
        headView.getBtn_right().setVisibility(View.VISIBLE);
        headView.getBtn_right().setOnClickListener(v -> {
            if (curHouse != null) {
                ShareOperation.shareHouse(this, findViewById(android.R.id.content), curHouse);
            }
        });
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible tab is resumed; the other
        // tab stays merely started.
        binding.contentLay.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // getItem runs only when the manager has no fragment for the position; after a
                // restore the existing fragments come back through instantiateItem instead.
                return position == TAB_COMMENT ? HouseCommentFragment.create() : HouseBaseFragment.create();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull android.view.ViewGroup container, int position) {
                // Caching here rather than in getItem also catches restored fragments, so pages
                // holds the instances that are really in use.
                BaseHouseFragment fragment = (BaseHouseFragment) super.instantiateItem(container, position);
                pages[position] = fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TAB_TITLES[position];
            }
        });
        binding.tabs.setViewPager(binding.contentLay);
        binding.tabs.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Changing tabs hides back-to-top; the new page can show it again through
                // dispathToTop.
                binding.btnToTop.setVisibility(View.GONE);
            }
        });
        binding.btnToTop.setVisibility(View.GONE);
        binding.btnToTop.setOnClickListener(v -> {
            // The current tab's page is scrolled up, and a page that has not been created yet is
            // skipped; the button hides either way.
            BaseHouseFragment page = pages[binding.contentLay.getCurrentItem()];
            if (page != null) {
                page.moveTop();
            }
            v.setVisibility(View.GONE);
        });
        binding.floating.setVisibility(View.GONE);
        binding.imageAdLayout.getRoot().setVisibility(View.GONE);
        binding.imageAdLayout.imageAdCloseBtn.setOnClickListener(v -> binding.imageAdLayout.getRoot().setVisibility(View.GONE));
        initBottomView();
    }

    /** The title bar: the layout's head view, or one put in its place when the layout has a plain view there. */
    private HeadNavigateViewNew titleBar() {
        if (binding.headView instanceof HeadNavigateViewNew) {
            return (HeadNavigateViewNew) binding.headView;
        }
        HeadNavigateViewNew bar = new HeadNavigateViewNew(this, null);
        android.view.ViewGroup parent = (android.view.ViewGroup) binding.headView.getParent();
        // The new bar takes the old view's index, id and layout params, so its place in the parent
        // stays the same.
        int index = parent.indexOfChild(binding.headView);
        bar.setId(binding.headView.getId());
        parent.removeView(binding.headView);
        parent.addView(bar, index, binding.headView.getLayoutParams());
        return bar;
    }

    @Override
    protected void initData() {
        super.initData();
        // A house from the intent that already has an id is shown at once; otherwise it is loaded
        // by hId and channel.
        if (curHouse != null && !TextUtils.isEmpty(curHouse.getH_id())) {
            refreshDetail();
        } else {
            fetchNewhouseDetail();
        }
    }

    @Override
    protected void collectAnalytic() {
        analyticArray.put(0, "NewHouse-Detail-16");
        analyticArray.put(1, "xfxq-tfhbman");
        analyticArray.put(2, "xfxq-kftbman");
        analyticArray.put(3, "NewHouse-Detail-15");
    }

    private void fetchNewhouseDetail() {
        // Without an id there is nothing to request, so the page shows a toast and closes.
        if (TextUtils.isEmpty(hId)) {
            ToastUtils.showShort("该房源不存在");
            finish();
            return;
        }
        RetrofitSingleton.create(BaseUrlService.class)
                .getHouseDetail(hId, channel, AppProfile.instance().getNewhouseKFParams())
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .compose(LifecycleBinder.<House>subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(new Subscriber<House>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is only reported to Bugly; the page stays open with nothing
                        // loaded and no message.
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onNext(House house) {
                        curHouse = house;
                        refreshDetail();
                    }
                });
    }

    /**
     * Closes the page when the house is missing; otherwise sets the bottom bar (type 2 with a
     * house consultant entry, type 1 otherwise), the title, and fills the pages already shown.
     */
    private void refreshDetail() {
        if (curHouse == null || TextUtils.isEmpty(curHouse.getH_id())) {
            ToastUtils.showShort(R.string.msg_load_error);
            finish();
            return;
        }
        // Type 2 needs both a consultant entry and is_hgs equal to "1"; for example, is_hgs "1"
        // without an entry gives type 1.
        if (curHouse.getHgs() != null && curHouse.getHgs().getEntry() != null && "1".equals(curHouse.getIs_hgs())) {
            curHouse.setBottom_type(2);
        } else {
            curHouse.setBottom_type(1);
        }
        // The type is stored on curHouse first, because showBottomByType is called with the value
        // read back from it.
        setHouseParam();
        showBottomByType(curHouse.getBottom_type());
        if (!TextUtils.isEmpty(curHouse.getH_name())) {
            headView.setTvTitleText(curHouse.getH_name());
        }
        // Only pages that already have a view are filled here; the rest are filled by the
        // lifecycle callback when their view is created.
        for (BaseHouseFragment page : pages) {
            if (page != null && page.getView() != null) {
                page.refreshData(curHouse);
            }
        }
    }

    @Override
    public void dispathTab(int index) {
        // An index outside 0 to 1 is ignored.
        if (index >= 0 && index < TAB_TITLES.length) {
            binding.contentLay.setCurrentItem(index);
        }
    }

    @Override
    public void dispathBottomLay(int visibility) {
        binding.bottomLay.setVisibility(visibility);
    }

    @Override
    public void dispatchScrollDirection(int direction) {
        // The direction is not used; any scroll hides the floating view.
        binding.floating.setVisibility(View.GONE);
    }

    @Override
    public void dispathViewDisplay(int viewId, int visibility) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    public void dispathToTop(int visibility) {
        binding.btnToTop.setVisibility(visibility);
    }

    @Override
    public void setShareThumb(String shareUrl) {
        if (!TextUtils.isEmpty(shareUrl)) {
            // The picture is kept both on the activity field and on the house, so a share reads
            // the new picture from either. An empty URL leaves the old picture in place.
            newhouseDetailSharePic = shareUrl;
            if (curHouse != null) {
                curHouse.setH_share_pic(shareUrl);
            }
        }
    }

    /** The sign-up actions of the page: a viewing (kft, yykf, vipkf) or a discount (the rest). */
    @Override
    public void setActionData(ActionDetailList actionData) {
        if (actionData == null) {
            return;
        }
        for (String type : KF_TYPES) {
            if (type.equals(actionData.getE_type())) {
                // The first matching viewing type ends the loop. A later call replaces the earlier
                // action of the same kind.
                kfAction = actionData;
                return;
            }
        }
        yhAction = actionData;
    }

    /**
     * Opens a chat about this house with its consultant: the agent's when the agent switch is on,
     * the house consultant entry for bottom type 2, the plain consultant for type 1.
     */
    @Override
    public void startHouseItemChatAndTextActivity(String message, String title, String imageUrl) {
        if (curHouse == null || TextUtils.isEmpty(curHouse.getH_id())) {
            showToast("咨询房源不存在");
            return;
        }
        // The agent switch is checked first, then bottomType 2; any other state takes the type 1
        // path.
        if (curHouse.isAgentOpen()) {
            ConsultantBean consultantBean = curHouse.getConsultantBean();
            if (consultantBean == null || TextUtils.isEmpty(consultantBean.getAccid())) {
                showToast("未获取到对方信息，请重试");
                return;
            }
            // For example, house 123 and account abc give "key_newhouse_detail_123_abc", so there
            // is one key per house and consultant.
            String sessionKey = "key_newhouse_detail_" + curHouse.getH_id() + "_" + consultantBean.getAccid();
            IMUtils.startHouseItemChatAndTextActivity(this, curHouse.getH_id(), consultantBean.getAccid(), true, sessionKey,
                    NIMUtils.getHouseItem(curHouse, "newhouse"), false, message, title, imageUrl, false, "", "", null);
        } else if (bottomType == 2) {
            if (curHouse.getHgs() == null || curHouse.getHgs().getEntry() == null
                    || TextUtils.isEmpty(curHouse.getHgs().getEntry().getAccId())) {
                showToast("未获取到对方信息，请重试");
                return;
            }
            House.HouseHgs.Entity entity = curHouse.getHgs().getEntry();
            String sessionKey = "key_newhouse_detail_" + curHouse.getH_id() + "_" + entity.getAccId();
            IMUtils.startHouseItemChatAndTextActivity(this, curHouse.getH_id(), entity.getAccId(), true, sessionKey,
                    NIMUtils.getHouseItem(curHouse, "newhouse"), false, message, title, imageUrl,
                    AppProfile.im_switch, curHouse.getH_channel_new(), entity.getConsultant_accid(), NIMUtils.buildIMMap(hId, channel));
        } else {
            // This path makes no account check; the house and its consultant object go to IMUtils
            // unchanged.
            IMUtils.startHouseItemChatAndTextActivity(this, 1, curHouse, curHouse.getConsultant(), imageUrl, message, title,
                    NIMUtils.buildIMMap(hId, channel));
        }
    }

    /**
     * 1001 opens a floor plan (params: its "id"), 7001 the discount sign-up, 7002 the viewing
     * sign-up. A floor plan opens only when goToPage is true.
     */
    @Override
    public void intentTo(int action, Map<String, String> params, boolean goToPage) {
        switch (action) {
            case 1001:
                // When goToPage is false, action 1001 does nothing.
                if (goToPage) {
                    Intent intent = new Intent(this, FlatsDetailActivity.class);
                    // Both sign-up actions go along, each null if not set yet, together with the
                    // house. Every param is then added as a string extra, so a param named
                    // "house", "yh_data" or "kf_data" would replace that extra.
                    intent.putExtra("yh_data", yhAction);
                    intent.putExtra("kf_data", kfAction);
                    intent.putExtra("house", curHouse);
                    if (params != null) {
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            intent.putExtra(entry.getKey(), entry.getValue());
                        }
                    }
                    startActivity(intent);
                }
                break;
            case 7001:
                applyDiscount();
                break;
            case 7002:
                reverseHouse();
                break;
            default:
                break;
        }
    }

    /** The "ask" button of the questions list: a chat with the on-duty house expert. */
    @Override
    public void onFbsConsultant() {
        GlobalConfig config = AppProfile.instance().getGlobalConfig();
        // Only the first on-duty expert is used. A missing config, an empty list or an empty
        // account shows the retry toast instead of opening a chat.
        if (config == null || config.h_fbs_new == null || config.h_fbs_new.isEmpty()
                || TextUtils.isEmpty(config.h_fbs_new.get(0).getAccid())) {
            showToast("未获取到对方信息，请重试");
            return;
        }
        IMUtils.startSendUserInfoAfterSendChatActivity(this, config.h_fbs_new.get(0).getAccid(), "", true, "",
                NIMUtils.buildIMMap(hId, channel));
    }
}
