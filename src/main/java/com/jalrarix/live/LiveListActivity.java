/*
 * Shows a searchable, paged list of live sessions that can be narrowed to a chosen city.
 * Pull-to-refresh and the search key reset page to 1 and call request. request fetches the global
 * profile and then one page of the list, and puts the results into temp, the list behind the
 * adapter. Reaching the bottom loads the next page only while hasMore is true and isRequest is
 * false. The chosen city is saved as JSON in SPUtils under the class's simple name. Showing the
 * keyboard hides the city row and empties the list; showFirstPageData restores both.
 */
package com.jalrarix.live;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.config.AppGlobalConfig;
import com.jalrarix.library.navigator.LiveNavigator;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.type.LiveStatus;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.live.databinding.ActivityLiveListBinding;
import com.jalrarix.live.listener.OnRecycleScrollListener;
import com.jalrarix.live.util.HeightProvider;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.taofang.net.http.LiveUrlService;
import com.jalrarix.taofang.net.model.live.LiveCitys;
import com.jalrarix.taofang.net.model.live.LiveInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jellyrefresh.JellyRefreshLayout;
import jellyrefresh.SimpleJellyRefreshListener;

@Route(path = "/live/list")
public class LiveListActivity extends BaseCommonActivity {
    /**
     * Set in preparedCreate; every other method assumes it is already assigned.
     */
    ActivityLiveListBinding binding;
    public static final int REQUEST_SELECT_CITY = 1;
    /**
     * Passed to RxAndroidUtils with the list request, so that onRxError reacts only to failures of
     * the list call.
     */
    public static final int REQUEST_LIST = 2;
    /**
     * One-based number of the next page to fetch. Refresh and search reset it to 1, and only a
     * non-empty reply increments it.
     */
    int page = 1;
    /**
     * Null means no city filter; request then sends an empty string as the city key.
     */
    LiveCitys.LiveCity city;
    /**
     * Backing list of the grid adapter. It is cleared and filled in place, so each change is
     * followed by notifyDataSetChanged.
     */
    List<LiveInfo> temp;
    /**
     * True while a request is in flight; stops onBottom from firing a second load. An empty later
     * page does not clear it.
     */
    boolean isRequest;
    /**
     * Set from the size of the last non-empty page: 20 or more items counts as more to load.
     */
    boolean hasMore;
    HeightProvider heightProvider;

    /**
     * Last keyboard height reported; a repeated callback with the same height is ignored, and 0
     * means the keyboard is hidden.
     */
    int keyboardHeight;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        // The binding must exist before addListener, because every listener is attached to one of
        // its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_list);

        addListener();
    }

    @Override
    protected void initView() {
        try {
            // Restores the city saved by onActivityResult. A missing or unreadable value leaves
            // city null and the label unchanged, since any exception is caught and ignored.
            city = SoapService.getGson().fromJson(SPUtils.getInstance().getString(getClass().getSimpleName()), LiveCitys.LiveCity.class);
            if (city != null) {
                binding.mCity.setText(city.cityName);
            }
        } catch (Exception e) {
        }

        temp = new ArrayList<>();
        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The adapter holds temp itself, so later clear and addAll calls on temp change what the
        // grid shows.
        binding.mGrid.setAdapter(new CommonAdapter<LiveInfo>(this, R.layout.item_live_info, temp) {
            @Override
            protected void convert(ViewHolder holder, LiveInfo liveInfo, int position) {
                // The status picks the widgets: RECORDED shows the play icon; VALID shows the
                // start time and hides the viewer count; LIVING shows the living icon and the
                // count.
                LiveStatus status = LiveStatus.getStatus(liveInfo.status);
                holder.setText(R.id.m_title, liveInfo.title);
                holder.setText(R.id.m_author, liveInfo.nickname);
                holder.setText(R.id.m_view_count, liveInfo.onlinenum + "");
                ((HouseDraweeView) holder.getView(R.id.m_img)).setImageUrl(liveInfo.coverImg);
                ((HouseDraweeView) holder.getView(R.id.m_author_img)).setImageUrl(liveInfo.headImg);
                holder.setVisible(R.id.m_play_img, status == LiveStatus.RECORDED);
                holder.setVisible(R.id.m_start_time, status == LiveStatus.VALID);
                holder.setVisible(R.id.m_status, status == LiveStatus.VALID || status == LiveStatus.LIVING || status == LiveStatus.RECORDED);
                holder.setVisible(R.id.m_view_count, status != LiveStatus.VALID);
                // starttime is in seconds and is scaled to milliseconds; the 1000L literal makes
                // the product a long.
                holder.setText(R.id.m_start_time, TimeUtils.millis2String(liveInfo.starttime * 1000L, new SimpleDateFormat("yyyy.MM.dd HH:mm")));
                // Any status other than LIVING or VALID gets the recorded icon, but for OVER the
                // status view is already hidden above.
                holder.setImageResource(R.id.m_status, status == LiveStatus.LIVING ? R.drawable.icon_living : status == LiveStatus.VALID ? R.drawable.icon_live_prevue : R.drawable.icon_recorded);
                holder.setVisible(R.id.m_top, liveInfo.isTop == 1);
                holder.getConvertView().setOnClickListener(v -> {
                    // Tapping an ended session first resets the list to page one, then still
                    // navigates to the session.
                    if (status == LiveStatus.OVER) showFirstPageData();
                    LiveNavigator.navagator(LiveListActivity.this, liveInfo.id);
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs 150 ms after each resume: it scrolls back to the first item when the grid holds
        // any, then starts refreshing.
        binding.mRefresh.postDelayed(() -> {
            if (binding.mGrid.getAdapter() != null && binding.mGrid.getAdapter().getItemCount() > 0)
                binding.mGrid.scrollToPosition(0);
            binding.mRefresh.startRefreshing(true);
        }, 150);
    }

    private void request() {
        // Set before the asynchronous calls, so a scroll to the bottom during the fetch does not
        // start a second load.
        isRequest = true;
        // The search text and city key are read when the call starts; later edits do not affect
        // this request.
        String key = binding.mSearch.getText().toString().trim();
        String city = this.city == null ? "" : this.city.cityKey;
        LiveListActivity activity = this;
        // A failure to get the profile goes to onRxError; on success the list call uses
        // profile.syb.
        AppGlobalConfig.getGlobalProfile(this, false, 1, this::onRxError)
                .subscribe(profile -> {
                    // Errors of the list call reach onRxError with REQUEST_LIST, which clears
                    // isRequest and shows the empty view.
                    RetrofitSingleton.create(LiveUrlService.class).getLiveList(city, page, key, profile.syb)
                            .compose(RxAndroidUtils.asyncAndError(activity, REQUEST_LIST, (code, flag, msg) -> onRxError(code, flag, msg)))
                            .subscribe(liveInfoBaseRootList -> {
                                // An empty first page clears the list and shows the empty view; an empty later page
                                // changes nothing, so hasMore and isRequest keep their earlier
                                // values.
                                if (page == 1 && (liveInfoBaseRootList == null || liveInfoBaseRootList.getData() == null || liveInfoBaseRootList.getData().size() == 0)) {
                                    binding.mEmpty.setVisibility(View.VISIBLE);
                                    temp.clear();
                                    binding.mGrid.getAdapter().notifyDataSetChanged();
                                    if (binding.mRefresh.isRefreshing())
                                        binding.mRefresh.finishRefreshing();
                                    isRequest = false;
                                    return;
                                }
                                if (liveInfoBaseRootList != null && liveInfoBaseRootList.getData() != null && liveInfoBaseRootList.getData().size() != 0) {
                                    binding.mEmpty.setVisibility(View.GONE);
                                    // For example, 20 items sets hasMore to true and 13 items sets
                                    // it to false.
                                    hasMore = liveInfoBaseRootList.getData().size() >= 20;
                                    // On page 1 the old items are cleared only once a non-empty
                                    // reply has arrived, so a refresh keeps them visible until
                                    // then.
                                    if (page == 1) temp.clear();
                                    if (binding.mRefresh.isRefreshing())
                                        binding.mRefresh.finishRefreshing();
                                    temp.addAll(liveInfoBaseRootList.getData());
                                    binding.mGrid.getAdapter().notifyDataSetChanged();
                                    page++;
                                    isRequest = false;
                                    // The delay lets the grid lay out the new rows; the no-more
                                    // footer shows only when the grid cannot scroll further down.
                                    binding.mGrid.postDelayed(() -> binding.mNomore.setVisibility(binding.mGrid.canScrollVertically(1) ? View.GONE : View.VISIBLE), 150);
                                }
                            });
                });
    }

    @Override
    protected void initData() {
    }

    private void addListener() {
        LiveListActivity activity = this;
        binding.headView.getBtn_left().setOnClickListener(v -> {
            onBackPressed();
        });
        binding.mCity.setOnClickListener(v -> {
            LiveSelectCityActivity.startForResult(this, city, REQUEST_SELECT_CITY);
        });
        binding.mRefresh.setRefreshListener(new SimpleJellyRefreshListener() {
            @Override
            public void onRefresh(JellyRefreshLayout jellyRefreshLayout, boolean isStartRefreshing) {
                // Every pull-to-refresh starts again from the first page.
                page = 1;
                request();
            }
        });
        binding.mGrid.addOnScrollListener(new OnRecycleScrollListener() {
            @Override
            public void onBottom() {
                // The footer is updated even when no load starts, so it shows whenever hasMore is
                // false.
                if (hasMore && !isRequest)
                    request();

                binding.mNomore.setVisibility(hasMore ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onScroll() {
                // The footer is hidden while scrolling, and onScrollDone works it out again.
                binding.mNomore.setVisibility(View.GONE);
            }

            @Override
            public void onScrollDone() {
                binding.mNomore.setVisibility(binding.mGrid.canScrollVertically(1) ? View.GONE : View.VISIBLE);
            }
        });
        binding.mSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // Focusing the search field empties the grid, so only search results appear
                // afterwards.
                temp.clear();
                binding.mGrid.getAdapter().notifyDataSetChanged();
            }
        });
        binding.mSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action starts a query, but the listener returns true and so consumes
            // every editor action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(activity);
                v.clearFocus();
                page = 1;
                request();
            }
            return true;
        });
        binding.mClear.setOnClickListener(v -> {
            binding.mSearch.setText("");
        });
        // A positive height means the keyboard is showing. Its closing restores the first page
        // only when the search field is empty.
        heightProvider = new HeightProvider(this).init().setHeightListener(height -> {
            if (keyboardHeight != height) {
                if (height > 0) {
                    binding.mCityLayout.setVisibility(View.GONE);
                    temp.clear();
                    binding.mGrid.getAdapter().notifyDataSetChanged();
                } else {
                    if (binding.mSearch.getText().toString().trim().length() == 0) {
                        showFirstPageData();
                    }
                }
                keyboardHeight = height;
            }
        });
    }

    /**
     * Shared reset used by back presses, by closing the keyboard and by tapping ended sessions. It
     * stops any running refresh before starting a new one.
     */
    final void showFirstPageData() {
        binding.mSearch.setText("");
        binding.mSearch.clearFocus();
        binding.mRefresh.finishRefreshing();
        binding.mEmpty.setVisibility(View.GONE);
        binding.mCityLayout.setVisibility(View.VISIBLE);
        binding.mRefresh.startRefreshing(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a successful city selection; the chosen city comes from the "city" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SELECT_CITY) {
            city = (LiveCitys.LiveCity) data.getSerializableExtra("city");
            if (city != null) {
                binding.mCity.setText(city.cityName);
                // Saved under the same key that initView reads, so the choice survives the next
                // launch.
                SPUtils.getInstance().put(getClass().getSimpleName(), SoapService.getGson().toJson(city));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the keyboard, then leaves search mode by restoring the first page, and
        // only then leaves the screen.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            KeyboardUtils.hideSoftInput(this);
            return;
        }
        if (binding.mCityLayout.getVisibility() == View.GONE) {
            showFirstPageData();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Other request codes are ignored. The empty view is shown, but temp keeps whatever items it
     * already held.
     */
    public void onRxError(int requestCode, boolean isBizError, RxAndroidUtils.RxErrorType msg) {
        if (requestCode == REQUEST_LIST) {
            binding.mEmpty.setVisibility(View.VISIBLE);
            isRequest = false;
            if (binding.mRefresh.isRefreshing())
                binding.mRefresh.finishRefreshing();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The height provider is released only if addListener created it.
        if (heightProvider != null) heightProvider.dismiss();
    }
}
