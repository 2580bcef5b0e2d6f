/*
 * Shows a paged, searchable list of houses fetched with a fixed "vrchannel" flag, plus a share
 * button and an optional ad banner above the list. initData starts two independent requests: a
 * config task that, on success, hands the config to VRSeeHouseConfig and loads page 1, and an ad
 * request that fills the banner. Every list load goes through getData, which merges the current
 * filter map (permap), paging keys and the trimmed keyword, then either replaces or appends
 * adapter rows. Pull-to-refresh, keyboard search, clearing the keyword and filter changes reload
 * page 1, while the adapter's load-more callback requests the next page. The first item of each
 * non-empty response supplies the URL the share button uses.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ActivityVrSeeHouseBinding;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * vr看房列表
 *
 */

public class VRSeeHouseListActivity extends BaseCompatActivity {

    /**
     * Set in preparedCreate; initView, initData and the request callbacks all reach views through
     * it, so it must be assigned before any of them run.
     */
    ActivityVrSeeHouseBinding binding;

    private VRSeeHouseConfig vrSeeHouseConfig;
    /**
     * One-based page sent to the server: a refresh resets it to 1 and each load-more increments it
     * before the request, so a refresh followed by two load-mores sends page=3.
     */
    private int page = 1;
    /**
     * Filter conditions from VRSeeHouseConfig; getData copies it, so paging and keyword keys never
     * end up in it. It is created in initData and must be non-null before the first getData call.
     */
    private HashMap<String, String> permap;
    private VRSeeHouseAdapter vrSeeHouseAdapter;
    private HouseBaseInfo searchConfig;
    /**
     * Share link from the first item of the latest non-empty response; the share button does
     * nothing while it is null or empty.
     */
    private String shareUrl;

    public static void start(Context mContext) {
        Intent mapIntent_Search = new Intent(mContext, VRSeeHouseListActivity.class);
        mContext.startActivity(mapIntent_Search);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        //binding必须最先初始化
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vr_see_house);
        // White status bar color, with top padding applied by the helper so the content sits below
        // the status bar.
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, getResources().getColor(R.color.white));
    }

    @Override
    protected void initView() {

        binding.headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Right header button shares the list page, using shareUrl as the link.
        binding.headView.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(shareUrl)) {
                    ShareOperation.shareCommon(VRSeeHouseListActivity.this, findViewById(android.R.id.content), "365VR看房", "轻松点击访问，瞬间跨越空间，全景真实体验，为您打造优质看房体验！-365淘房", null, shareUrl);
                }
            }
        });

        vrSeeHouseConfig = new VRSeeHouseConfig(this, binding.searchBarLayout);
        binding.searchBarLayout.setFilterContainer(binding.filterContainer, binding.filterContainerWrapper, binding.layoutFilterContainer);
        // Whenever the filter bar reports a change, startSearch replaces permap and reloads page
        // 1.
        vrSeeHouseConfig.setConfigListener(() -> startSearch());
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads page 1 with the current filters and keyword.
        binding.swipeRefreshLayout.setOnRefreshListener(() -> getData(true));
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        // 15dp light-grey divider between rows; with setExcludeLast(true), no divider is drawn
        // after the last row.
        RecyclerDividerDecoration recyclerDividerDecoration = new RecyclerDividerDecoration(Color.parseColor("#f6f6f6"), ScreenUtil.dip2px(this, 15));
        recyclerDividerDecoration.setExcludeLast(true);
        binding.recyclerviewContent.addItemDecoration(recyclerDividerDecoration);
        binding.recyclerviewContent.setLayoutManager(linearLayoutManager);

        vrSeeHouseAdapter = new VRSeeHouseAdapter(this);
        // The adapter asks for the next page when the user scrolls to the end of the list. The
        // adapter is only attached to the RecyclerView after the first non-empty refresh.
        vrSeeHouseAdapter.setOnLoadMoreListener(() -> getData(false));

        binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
        addListener();
    }

    private void addListener() {
        // Typing non-blank text only shows the delete button, and the search waits for the IME
        // action. Clearing the field while it has focus reloads page 1 right away.
        binding.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // Ignores changes made while the field is unfocused, such as setText("") from the
                // delete button, whose handler then reloads by itself; this avoids a second
                // request.
                if (!binding.searchText.isFocused()) {
                    return;
                }
                if (!TextUtils.isEmpty(text) && text.toString().trim().length() > 0) {
                    binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                } else {
                    binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                    getData(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        // Both branches do the same thing: the delete button is visible exactly when the field
        // holds non-blank text, whether or not it has focus.
        binding.searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText eidx = (EditText) v;
                if (hasFocus) {
                    String text = eidx.getText().toString();
                    if (!TextUtils.isEmpty(text) && text.trim().length() > 0) {
                        binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                    } else {
                        binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                    }
                } else {
                    String text = eidx.getText().toString();
                    if (!TextUtils.isEmpty(text) && text.trim().length() > 0) {
                        binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                    } else {
                        binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                    }
                }
            }
        });
        binding.searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hides the keyboard and drops focus before searching, so later programmatic text
                // changes are ignored by the TextWatcher. Returning false leaves the default
                // handling of the action in place.
                InputUtils.hideSoftKeyboard(VRSeeHouseListActivity.this, v);
                binding.searchText.clearFocus();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getData(true);
                } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    getData(true);
                }
                return false;
            }
        });
        binding.fragmentSearchEditTextDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With focus, setText("") goes through the TextWatcher, which hides this button
                // and reloads. Without focus the watcher returns early, so the else branch hides
                // the button and reloads itself.
                if (binding.searchText.hasFocus()) {
                    binding.searchText.setText("");
                } else {
                    binding.searchText.setText("");
                    v.setVisibility(View.GONE);
                    getData(true);
                }
            }
        });
    }

    private void startSearch() {
        permap = vrSeeHouseConfig.getSearchCondition();
        getData(true);
    }

    /**
     * Builds the request from a copy of permap plus pagesize, page, vrchannel and the optional
     * keyword. The response either replaces the list (refresh) or is appended to it (load-more).
     */
    private void getData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            binding.swipeRefreshLayout.setRefreshing(true);
        } else {
            page++;
        }
        Map<String, String> param = new HashMap<>(permap);
        param.put("pagesize", String.valueOf(vrSeeHouseAdapter.getPageSize()));
        param.put("page", String.valueOf(page));
        param.put("vrchannel", "1");

        // The keyword "k" is sent only when the trimmed text is non-empty; otherwise any "k"
        // carried over from permap is removed.
        if (binding.searchText != null && binding.searchText.getText() != null && !TextUtils.isEmpty(binding.searchText.getText().toString()) && !TextUtils.isEmpty(binding.searchText.getText().toString().trim())) {
            param.put("k", binding.searchText.getText().toString().trim());
        } else {
            param.remove("k");
        }

        // Runs off the main thread with shared error handling, and the subscription ends when the
        // activity is destroyed, so the callback never touches views after destruction.
        RetrofitSingleton.create(BaseUrlService.class).getNewHouseListRx(param)
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(newHouseList -> {
                    // The spinner is stopped for every delivered result, including an empty one.
                    binding.swipeRefreshLayout.setRefreshing(false);
                    if (newHouseList != null && newHouseList.getData() != null && newHouseList.getData().size() > 0) {
                        shareUrl = newHouseList.getData().get(0).getShare_link();
                        if (isRefresh) {
                            binding.nodataLayout.setVisibility(View.GONE);
                            vrSeeHouseAdapter.clear();
                            vrSeeHouseAdapter.add(newHouseList.getData());
                            // The adapter is set here, so the RecyclerView shows nothing until a
                            // refresh returns at least one row.
                            binding.recyclerviewContent.setAdapter(vrSeeHouseAdapter);
                            vrSeeHouseAdapter.notifyDataSetChanged();
                        } else {
                            vrSeeHouseAdapter.add(newHouseList.getData());
                            vrSeeHouseAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty refresh clears the list and shows the no-data view. An empty
                        // load-more changes nothing, and page keeps its incremented value.
                        if (isRefresh) {
                            vrSeeHouseAdapter.clear();
                            vrSeeHouseAdapter.notifyDataSetChanged();
                            binding.nodataLayout.setVisibility(View.VISIBLE);
                            ImageView mIv_nodata = (ImageView) binding.nodataLayout.findViewById(R.id.iv_nodata);
                            mIv_nodata.setImageResource(R.drawable.ico_nodata);
                            TextView mTv_nodata = (TextView) binding.nodataLayout.findViewById(R.id.tv_nodata);
                            mTv_nodata.setText(R.string.text_house_nodata);
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // Must be created before getConfigInfo, whose success callback calls getData, which copies
        // this map.
        permap = new HashMap<>();
        getConfigInfo();
        // Ad area and header divider stay hidden unless getAd returns at least one ad.
        binding.layHomeAd.setVisibility(View.GONE);
        binding.headView.setDividerShow(false);
        getAd();
    }


    private void getAd() {
        // Requests ads for the "app_vr_house_list" slot; no lifecycle binding is applied, unlike
        // getData.
        RetrofitSingleton.create(BaseUrlService.class)
                .getAdListNew("app_vr_house_list", 5)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(res -> {
                    if (res != null && res.size() > 0) {
                        binding.headView.setDividerShow(true);
                        binding.layHomeAd.setVisibility(View.VISIBLE);
                        List<String> mList = new ArrayList<>();
                        List<Ad> shownAds = new ArrayList<>();
                        // Ads without an image source are skipped; shownAds keeps the ads in banner
                        // order.
                        Observable.from(res).forEach(ad -> {
                            if (!TextUtils.isEmpty(ad.getA_src())) {
                                mList.add(ad.getA_src());
                                shownAds.add(ad);
                            }
                        });
                        // If every ad lacks an image source, the banner is not started, although
                        // the ad area has already been made visible.
                        if (mList.size() == 0) return;
                        // Keeps every banner page alive; for example, 3 images give an offscreen
                        // limit of 3.
                        binding.adBanner.setOffscreenPageLimit(mList.size());
                        binding.adBanner.setImages(mList)
                                .setImageType(Banner.BannerImageType.RADIUS)
                                .setImageLoader(GalleryPick.getInstance().getGalleryConfig().getImageLoader())
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // Clicks index the shown ads by banner position.
                                        Ad ad = shownAds.get(position);
                                        // Ads carrying a route type open through RouteUtils with
                                        // their encoded route parameters; all other ads fall back
                                        // to IntentRedirect.adLink.
                                        if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                                            RouteUtils.routeToFromEncode(binding.getRoot().getContext(), ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                                        } else {
                                            IntentRedirect.adLink(5, ad, binding.getRoot().getContext());
                                        }
                                    }

                                    @Override
                                    public void OnBannerScroll(int position) {

                                    }
                                })
                                .setBannerStyle(1)
                                .start();
                    } else {
                        binding.layHomeAd.setVisibility(View.GONE);
                        binding.headView.setDividerShow(false);
                    }
                });
    }

    /**
     * Loads the search configuration with a loading message. The activity finishes if the network
     * is unavailable or the task reports an error, and on success the first page is loaded.
     */
    public void getConfigInfo() {

        GetConfigTask pagerConfigTask = new GetConfigTask(this, R.string.loading) {

            @Override
            protected void onNetworkUnavailable() {
                super.onNetworkUnavailable();
                VRSeeHouseListActivity.this.finish();
            }

        };

        pagerConfigTask.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {

            @Override
            public void OnSuccess(HouseBaseInfo result) {
                VRSeeHouseListActivity.this.searchConfig = result;
                // The filter bar gets the config only when it and its inner config are non-null.
                // The list is loaded in either case, with whatever permap holds.
                if (searchConfig != null && searchConfig.getConfig() != null) {
                    vrSeeHouseConfig.setBlackAlphaView(binding.blackAlphaView);
                    vrSeeHouseConfig.setSearchConfig(searchConfig);
                }
                binding.swipeRefreshLayout.setRefreshing(true);
                getData(true);
            }

            @Override
            public void OnError(HouseBaseInfo result) {
                showToast(R.string.text_config_error);
                finish();
            }

        });

        // Runs on the shared thread-pool executor, so it does not queue behind other serial
        // AsyncTasks.
        pagerConfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    private void setAnalyticsAgent() {
    }
}
