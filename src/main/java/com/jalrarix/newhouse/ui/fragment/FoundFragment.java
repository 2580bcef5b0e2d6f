/*
 * Builds a discovery tab out of six sections: browsing footprints, a 24-hour news carousel, estate
 * dynamics, a tools grid, recommended new houses and recommended second-hand houses. On each
 * resume the local footprints are streamed into three capped lists. initViews then starts the
 * section requests, and which endpoint or cached profile list each section uses depends on which
 * footprint kinds exist. Every section hides itself when its response is empty or fails, then
 * calls setNodata. setNodata shows the empty layout only when no footprints remain and every
 * section is hidden. The lists below are bound once to adapters in addListener and refilled in
 * place, while the single disposable holds the news auto-scroll timer, restarted on resume and
 * disposed on pause.
 */
package com.jalrarix.newhouse.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.found.FoundNewHouseAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeAdapter;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.bbs.bucket.StringUtils;
import com.jalrarix.library.ui.fragment.MainTabFragment;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.utils.FootprintUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.databinding.FragmentFoundBinding;
import com.jalrarix.newhouse.model.EstateDynamic;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.ui.adapter.found.FootPrintAdapter;
import com.jalrarix.newhouse.ui.adapter.found.FoundNewsAdapter;
import com.jalrarix.newhouse.ui.adapter.found.FoundSecondHouseAdapter;
import com.jalrarix.newhouse.ui.adapter.found.FoundToolsAdapter;
import com.jalrarix.newly.adapter.EstateDynamicItem;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.JavaUrlService;
import com.jalrarix.taofang.net.model.ToolsItem;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;

import rx.Observable;

/**
 * 发现
 */
public class FoundFragment extends MainTabFragment {

    /**
     * Request codes passed to RxAndroidUtils.asyncAndError; onRxError receives the same code as
     * `what` and uses it to pick which section to hide.
     */
    public static final int REQUEST_NEWHOUSE = 0x01;
    public static final int REQUEST_SECONDHOUSE = 0x02;
    public static final int REQUEST_NEWS = 0x03;
    public static final int REQUEST_DYNAMIC = 0x04;
    public static final int REQUEST_TOOLS = 0x05;

    /**
     * Kept across view recreation: onCreateView inflates only while this is null, so the adapters
     * and listeners built on it are reused.
     */
    FragmentFoundBinding binding;
    /**
     * Up to 10 footprints shown in the footprint list; FootPrintAdapter holds this exact list, so
     * it is cleared and refilled rather than reassigned.
     */
    List<HouseInfo> tracks = new ArrayList<>();
    /**
     * Up to 30 new-house footprints; whether this is empty decides the queries for the dynamics
     * and new-house sections.
     */
    List<House> newHouseTracks = new ArrayList<>();
    /**
     * Up to 10 second-hand footprints; their ids are sent for second-hand recommendations.
     */
    List<SecondHouse> secondHouseTracks = new ArrayList<>();
    /**
     * Empty list for the news adapter built in addListener; initNews later swaps in a new adapter
     * over the fetched data instead.
     */
    List<News> news = new ArrayList<>();
    /**
     * Backs the dynamics adapter; holds at most the first two returned dynamics.
     */
    List<EstateDynamic> dynamics = new ArrayList<>();
    /**
     * Backs the second-hand adapter; holds at most 10 houses.
     */
    List<SecondHouse> secondHouses = new ArrayList<>();
    /**
     * Backs the new-house adapter; holds at most 10 houses.
     */
    List<House> newHouses = new ArrayList<>();
    /**
     * Only the news auto-scroll timer is stored here; the section requests are not kept in it.
     */
    Disposable disposable;
    /**
     * Last dynamic item tapped; requestSubcribe reads it, so a subscribe retried after login still
     * targets the same item.
     */
    EstateDynamic dynamic;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_found, container, false);
            addListener();
        }
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pads the root's top by the status bar height so content starts below the bar while other
        // paddings stay unchanged.
        getView().setPadding(getView().getPaddingLeft(), BarUtils.getStatusBarHeight(), getView().getPaddingRight(), getView().getPaddingBottom());

    }


    /**
     * Streams the stored footprints and caps them into the three lists; once the stream ends,
     * either successfully or with an error, initViews loads every section.
     */
    private void getLocalTrack() {

        FootprintUtil.getFootprint().subscribe(new Observer<HouseInfo>() {
            // Collected per subscription so the bound tracks list only changes when the stream
            // completes.
            List<HouseInfo> tracksTemp;

            @Override
            public void onSubscribe(Disposable disposable) {
                // Cleared at subscribe so repeated resumes do not append the same footprints
                // twice.
                tracksTemp = new ArrayList<>();
                newHouseTracks.clear();
                secondHouseTracks.clear();
            }

            @Override
            public void onNext(HouseInfo track) {
                // Each cap is independent: with 12 footprints, tracks keeps the first 10, while
                // one footprint carrying both a sale/rent and a new-house record adds to both
                // typed lists.
                if (tracksTemp.size() < 10) {
                    tracksTemp.add(track);
                }
                if (secondHouseTracks.size() < 10 && track.getSellOrRent() != null) {
                    secondHouseTracks.add(track.getSellOrRent());
                }
                if (newHouseTracks.size() < 30 && track.getNewHouse() != null) {
                    newHouseTracks.add(track.getNewHouse());
                }
            }

            @Override
            public void onError(Throwable e) {//没有足迹，无数据
                tracks.clear();
                binding.mFootprintLayout.mFootprintList.getAdapter().notifyDataSetChanged();
                binding.mFootprintLayout.getRoot().setVisibility(View.GONE);
                setNodata();
                initViews();
            }

            @Override
            public void onComplete() {//显示足迹和其他模块
                // Refilled in place because the footprint adapter holds this list.
                tracks.clear();
                tracks.addAll(tracksTemp);
                binding.mFootprintLayout.mFootprintList.getAdapter().notifyDataSetChanged();
                initViews();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer starts before any news is loaded; its tick does nothing while the pager has no
        // items.
        StatusBarUtil.setStatusBarColor(getActivity(), Color.WHITE);
        newsScroll();

        // Skips reloading if the view was never inflated.
        if (binding != null) {
            getLocalTrack();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-scrolling while the tab is not in the foreground.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void initViews() {
        // The dynamics title switches to the followed-estates wording whenever footprints exist.
        binding.mFootprintLayout.getRoot().setVisibility(tracks.size() == 0 ? View.GONE : View.VISIBLE);
        binding.mDynamicLayout.mDynamicTitle.setText(tracks.size() > 0 ? "关注楼盘的最新动态" : "楼盘最新动态");

        // The sections load independently and asynchronously, so they may finish in any order;
        // each one decides its own visibility.
        initNews();
        initDynamicData();

        initTools();

        initNewHouseData();
        initSecondHouseData();


        List<String> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add(i + "");
        }
    }

    /**
     * Disposes the scroll timer first; on success it sets a fresh adapter and indicator, then
     * restarts the timer for the new item count.
     */
    private void initNews() {
        if (disposable != null) {
            disposable.dispose();
        }
        RetrofitSingleton.create(BaseUrlService.class).get24HourTop3News()
                .compose(RxAndroidUtils.asyncAndError(this, FoundFragment.REQUEST_NEWS, this::onRxError))
                .subscribe(newsBeanBaseRootList -> {
                    // A null body, null data or zero items hides the news section.
                    if (newsBeanBaseRootList == null || newsBeanBaseRootList.getData() == null || newsBeanBaseRootList.getData().size() <= 0) {
                        binding.mNewsLayout.getRoot().setVisibility(View.GONE);
                        setNodata();
                    } else {
                        binding.mNewsLayout.getRoot().setVisibility(View.VISIBLE);
                        binding.mNewsLayout.mPager.setAdapter(new FoundNewsAdapter(getActivity(), newsBeanBaseRootList.getData()));
                        // The indicator starts at page 0 with one dot per news item.
                        binding.mNewsLayout.mNewsIndicator.setIndicator(0, newsBeanBaseRootList.getData().size());
                        newsScroll();
                    }

                });
    }

    private void initDynamicData() {
        // When the footprints are only second-hand, this section is hidden without a request.
        if (secondHouseTracks.size() > 0 && newHouseTracks.size() == 0) {
            binding.mDynamicLayout.getRoot().setVisibility(View.GONE);
            setNodata();
        } else {
            binding.mDynamicLayout.getRoot().setVisibility(View.VISIBLE);

            Observable<BaseRootList<EstateDynamic>> rx;
            if (newHouseTracks.size() > 0) {
                // Ids and channels are joined with commas through addSplit; channels are taken
                // only from houses with card info, so the channel list can be shorter than the id
                // list.
                final List<String> id = new ArrayList<>();
                final List<String> channel = new ArrayList<>();
                io.reactivex.Observable.fromIterable(newHouseTracks).forEach(house -> {
                    id.add(house.getH_id());
                    if (house.getCardInfo() != null) {
                        channel.add(house.getCardInfo().getChannel());
                    }

                });

                rx = RetrofitSingleton.create(BaseUrlService.class).getEstateDynamicListByIds(StringUtils.addSplit(id, ","), StringUtils.addSplit(channel, ","));
            } else {
                // With no new-house footprints, page 1 of the general dynamics list is requested.
                rx = RetrofitSingleton.create(BaseUrlService.class).getEstateDynamicList(1);
            }

            rx.compose(RxAndroidUtils.asyncAndError(FoundFragment.this, REQUEST_DYNAMIC, this::onRxError))
                    .subscribe(estateDynamicBaseRootList -> {
                        if (estateDynamicBaseRootList == null || estateDynamicBaseRootList.getData() == null || estateDynamicBaseRootList.getData().size() == 0) {
                            binding.mDynamicLayout.getRoot().setVisibility(View.GONE);
                            setNodata();
                        } else {
                            binding.mDynamicLayout.getRoot().setVisibility(View.VISIBLE);
                            List<EstateDynamic> news = new ArrayList<>();

                            // Shows at most two dynamics: for five returned items, only items 0
                            // and 1 are kept.
                            if (estateDynamicBaseRootList.getData().size() > 2) {
                                news.addAll(estateDynamicBaseRootList.getData().subList(0, 2));
                            } else {
                                news.addAll(estateDynamicBaseRootList.getData());
                            }
                            // Refilled in place because the dynamics adapter holds this list.
                            dynamics.clear();
                            dynamics.addAll(news);
                            binding.mDynamicLayout.mDynamicList.getAdapter().notifyDataSetChanged();
                        }

                    });
        }
    }

    /**
     * Requests the tools list with a one-hour max-age cache header, then rebuilds the grid from
     * the static FoundTools registry.
     */
    private void initTools() {
        RetrofitSingleton.create(JavaUrlService.class)
                .getHouseTools(new CacheControl.Builder().maxAge(1, TimeUnit.HOURS).build())
                .compose(RxAndroidUtils.asyncAndError(FoundFragment.this, REQUEST_TOOLS, this::onRxError))
                .subscribe(toolsItemBaseRoot -> {
                    if (toolsItemBaseRoot == null || toolsItemBaseRoot.getData() == null || toolsItemBaseRoot.getData().getData() == null || toolsItemBaseRoot.getData().getData().size() <= 0) {
                        binding.mToolsLayout.getRoot().setVisibility(View.GONE);
                        setNodata();
                    } else {
                        binding.mToolsLayout.getRoot().setVisibility(View.VISIBLE);
                        // The registry is reset first; then each returned item whose id matches a
                        // registry entry is enabled and given its data, and ids with no entry are
                        // skipped.
                        com.jalrarix.library.type.FoundTools.reset();
                        for (ToolsItem item : toolsItemBaseRoot.getData().getData()) {

                            com.jalrarix.library.type.FoundTools foundTools = com.jalrarix.library.type.FoundTools.getItem(item.getId());
                            if (foundTools != null) {
                                foundTools.setEnable(true);
                                foundTools.setItem(item);
                            }
                        }
                        com.jalrarix.library.type.FoundTools.loadTime();

                        // A new adapter is built after the registry is updated, so the grid reads
                        // its current state.
                        binding.mToolsLayout.mToolsGrid.setAdapter(new FoundToolsAdapter(getActivity()));
                    }
                });
    }

    private void initNewHouseData() {
        // When the footprints are only second-hand, new-house recommendations are hidden without a
        // request.
        if (secondHouseTracks.size() > 0 && newHouseTracks.size() == 0) {
            binding.mNewhouseLayout.getRoot().setVisibility(View.GONE);
            setNodata();
        } else {
            binding.mNewhouseLayout.getRoot().setVisibility(View.VISIBLE);
            if (newHouseTracks.size() > 0) {
                // Only the first new-house footprint is used, with its id and its new-house
                // channel.
                RetrofitSingleton.create(BaseUrlService.class)
                        .getPercentPriceHouse(newHouseTracks.get(0).getH_id(), newHouseTracks.get(0).getH_channel_new())
                        .compose(RxAndroidUtils.asyncAndError(FoundFragment.this, REQUEST_NEWHOUSE, this::onRxError))
                        .subscribe(newHouseBeanBaseRootList -> {
                            if (newHouseBeanBaseRootList == null || newHouseBeanBaseRootList.getData() == null || newHouseBeanBaseRootList.getData().size() <= 0) {
                                binding.mNewhouseLayout.getRoot().setVisibility(View.GONE);
                                setNodata();
                            } else {
                                newHouses.clear();
                                // Caps the list at 10: for 14 results, items 0 to 9 are kept.
                                if (newHouseBeanBaseRootList.getData().size() > 10) {
                                    newHouses.addAll(newHouseBeanBaseRootList.getData().subList(0, 10));
                                } else {
                                    newHouses.addAll(newHouseBeanBaseRootList.getData());
                                }

                                binding.mNewhouseLayout.mNewhouseList.getAdapter().notifyDataSetChanged();
                            }
                        });
            } else {
                // With no footprints at all, falls back to the homeFoundNew list cached in
                // AppProfile, converted by FoundNewHouseAdapter.getHouses.
                if (AppProfile.instance().homeFoundNew != null && AppProfile.instance().homeFoundNew.size() > 0) {
                    binding.mNewhouseLayout.getRoot().setVisibility(View.VISIBLE);
                    newHouses.clear();
                    newHouses.addAll(FoundNewHouseAdapter.getHouses(AppProfile.instance().homeFoundNew));
                    binding.mNewhouseLayout.mNewhouseList.getAdapter().notifyDataSetChanged();
                } else {
                    binding.mNewhouseLayout.getRoot().setVisibility(View.GONE);
                    setNodata();
                }
            }
        }

    }

    private void initSecondHouseData() {
        // Mirror of the new-house rule: when the footprints are only new houses, the second-hand
        // section is hidden.
        if (newHouseTracks.size() > 0 && secondHouseTracks.size() == 0) {
            binding.mSecondhouseLayout.getRoot().setVisibility(View.GONE);
            setNodata();
        } else {
            if (secondHouseTracks.size() > 0) {
                List<String> id = new ArrayList<>();
                // All second-hand footprint ids (at most 10) are joined with commas into a single
                // recommendation query.
                io.reactivex.Observable.fromIterable(secondHouseTracks).forEach(house -> id.add(house.getId()));

                RetrofitSingleton.create(NewRentTFUrlService.class)
                        .getFoundRecommendHouse(StringUtils.addSplit(id, ","))
                        .compose(RxAndroidUtils.asyncAndError(FoundFragment.this, REQUEST_SECONDHOUSE, this::onRxError))
                        .subscribe(secondHouseBeanBaseRootList -> {
                            if (secondHouseBeanBaseRootList == null || secondHouseBeanBaseRootList.getData() == null || secondHouseBeanBaseRootList.getData().size() <= 0) {
                                binding.mSecondhouseLayout.getRoot().setVisibility(View.GONE);
                                setNodata();
                            } else {
                                // Visibility is set only on success in this branch, so a section
                                // hidden earlier stays hidden until a non-empty response arrives.
                                binding.mSecondhouseLayout.getRoot().setVisibility(View.VISIBLE);
                                secondHouses.clear();
                                if (secondHouseBeanBaseRootList.getData().size() > 10) {
                                    secondHouses.addAll(secondHouseBeanBaseRootList.getData().subList(0, 10));
                                } else {
                                    secondHouses.addAll(secondHouseBeanBaseRootList.getData());
                                }

                                binding.mSecondhouseLayout.mSecondhouseList.getAdapter().notifyDataSetChanged();
                            }
                        });
            } else {

                // With no footprints at all, falls back to the homeFoundSecond list cached in
                // AppProfile.
                if (AppProfile.instance().homeFoundSecond != null && AppProfile.instance().homeFoundSecond.size() > 0) {
                    binding.mSecondhouseLayout.getRoot().setVisibility(View.VISIBLE);
                    secondHouses.clear();
                    secondHouses.addAll(FoundSecondHouseAdapter.getHouses(AppProfile.instance().homeFoundSecond));
                    binding.mSecondhouseLayout.mSecondhouseList.getAdapter().notifyDataSetChanged();
                } else {
                    binding.mSecondhouseLayout.getRoot().setVisibility(View.GONE);
                    setNodata();
                }
            }
        }

    }

    /**
     * Runs once per inflated binding and wires adapters to the field lists, so later loads only
     * refill the lists and notify.
     */
    private void addListener() {


        // Snap helpers make the footprint list and the news pager settle on one item at a time.
        new PagerSnapHelper().attachToRecyclerView(binding.mFootprintLayout.mFootprintList);//足迹
        new PagerSnapHelper().attachToRecyclerView(binding.mNewsLayout.mPager);//楼市快报

        binding.mFootprintLayout.mFootprintList.setAdapter(new FootPrintAdapter(getActivity(), tracks));
        binding.mNewsLayout.mPager.setAdapter(new FoundNewsAdapter(getActivity(), news));

		MultiItemTypeAdapter adapter = new MultiItemTypeAdapter<>(getActivity(), dynamics);
		// Tapping an item's subscribe action stores that dynamic, then starts the subscribe flow.
		adapter.addItemViewDelegate(new EstateDynamicItem(dynamic -> {
			this.dynamic = dynamic;
			requestSubcribe();
		}));
        binding.mDynamicLayout.mDynamicList.setAdapter(adapter);

        binding.mNewhouseLayout.mNewhouseList.setAdapter(new FoundNewHouseAdapter(getActivity(), newHouses));
        binding.mSecondhouseLayout.mSecondhouseList.setAdapter(new FoundSecondHouseAdapter(getActivity(), secondHouses));

        // Each "more" button logs a custom analytics click, then opens the full page for its
        // section.
        binding.mToolsLayout.mToolsMore.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.FoundFragment", "fx-cygjgd", "");
            startActivity(MockActivity.genIntent(ToolKitFragment.class, null));
        });

        binding.mNewhouseLayout.mNewhouseMore.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.FoundFragment", "fx-tjxfgd", "");
            MenuUtil.jumpNewHouse(v.getContext());
        });

        binding.mSecondhouseLayout.mSecondhouseMore.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.FoundFragment", "fx-tjesfgd", "");
            MenuUtil.jumpSecondHouse();
        });


        // After a manual swipe settles, the indicator moves to the first visible page.
        binding.mNewsLayout.mPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.mNewsLayout.mNewsIndicator.select(((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
                }
            }
        });
    }

    /**
     * A logged-in user subscribes by sending their mobile with the dynamic's project id and
     * channel and an "add" action; the server message is toasted, or a generic failure text if the
     * message is empty or the call fails.
     */
    private void requestSubcribe() {
        if (UserProfile.instance().isLogin()) {
            String mobile = UserProfile.instance().getMobile();
            RetrofitSingleton.create(BaseUrlService.class)
                    .GetSms(mobile, dynamic.prj_id, dynamic.channel, "add")
                    .compose(RxAndroidUtils.async())
                    .subscribe(sendMsg -> {
                        if (sendMsg != null && !TextUtils.isEmpty(sendMsg.getMsg())) {
                            ToastUtils.showShort(sendMsg.getMsg());
                        } else {
                            ToastUtils.showShort("订阅失败，请稍后重试");
                        }
                    }, throwable -> ToastUtils.showShort("订阅失败，请稍后重试"));
        } else {
            // A logged-out user is routed to login tagged with this page id and flag 1, which
            // onLogin matches to resume the subscribe.
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", "FoundFragment")
                    .withInt("flag", 1)
                    .navigation();
        }
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Only a login begun by this fragment's subscribe retries it, using the dynamic stored
        // before login.
        if (onLogin.pageId.equals("FoundFragment") && onLogin.flag == 1) {
            requestSubcribe();
        }

    }

    /**
     * Every 2 seconds on the main thread, the pager moves to the item after the first completely
     * visible one and wraps around.
     */
    private void newsScroll() {
        if (disposable != null) {
            disposable.dispose();
        }

        disposable = io.reactivex.Observable.interval(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    if (binding.mNewsLayout.mPager.getAdapter() != null && binding.mNewsLayout.mPager.getAdapter().getItemCount() > 0) {
                        // For 3 items with item 2 fully visible, (2 + 1) % 3 gives 0. If no item
                        // is fully visible, the position is -1 and the next target is 0.
                        int nextPos = (((LinearLayoutManager) binding.mNewsLayout.mPager.getLayoutManager())
                                .findFirstCompletelyVisibleItemPosition() + 1) % binding.mNewsLayout.mPager.getAdapter().getItemCount();
                        binding.mNewsLayout.mPager.smoothScrollToPosition(nextPos);
                        binding.mNewsLayout.mNewsIndicator.select(nextPos);
                    }
                });
    }

    /**
     * Hides only the section named by the request code, then re-evaluates the empty state; unknown
     * codes hide nothing.
     */
    public void onRxError(int what, boolean isEmpty, RxAndroidUtils.RxErrorType errorType) {
        switch (what) {
            case REQUEST_NEWHOUSE:
                binding.mNewhouseLayout.getRoot().setVisibility(View.GONE);
                break;
            case REQUEST_SECONDHOUSE:
                binding.mSecondhouseLayout.getRoot().setVisibility(View.GONE);
                break;
            case REQUEST_NEWS:
                binding.mNewsLayout.getRoot().setVisibility(View.GONE);
                break;
            case REQUEST_DYNAMIC:
                binding.mDynamicLayout.getRoot().setVisibility(View.GONE);
                break;
            case REQUEST_TOOLS:
                binding.mToolsLayout.getRoot().setVisibility(View.GONE);
                break;
            default:break;
        }
        setNodata();
    }

    private void setNodata() {
        // The footprint section is judged by tracks being empty rather than by its visibility. For
        // example, with no footprints, if news and tools failed while the new-house request is
        // still pending, that section is still VISIBLE, so the empty layout stays hidden until it
        // also ends empty.
        if (tracks.size() == 0 &&
                binding.mNewhouseLayout.getRoot().getVisibility() == View.GONE &&
                binding.mSecondhouseLayout.getRoot().getVisibility() == View.GONE &&
                binding.mNewsLayout.getRoot().getVisibility() == View.GONE &&
                binding.mDynamicLayout.getRoot().getVisibility() == View.GONE &&
                binding.mToolsLayout.getRoot().getVisibility() == View.GONE) {
            binding.nodataLayout.setVisibility(View.VISIBLE);
        } else {
            binding.nodataLayout.setVisibility(View.GONE);
        }
    }
}
