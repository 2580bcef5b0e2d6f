/*
 * Shows the nearby list for tab type 2, which needs a device location before any request is made.
 * onLazyLoad starts a location lookup unless one is already running or a fix has been found. A fix
 * whose extras carry "addr" hides the no-location panel and loads page 1. Any other result shows
 * that panel, and its button opens the system location settings. onResume retries the lookup while
 * no fix is held. Requests send the application's stored coordinates and the page number.
 * Load-more continues while the loaded page is below the server's page count.
 */
package com.jalrarix.rent.ui.main.tab;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.task.LocationTask;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.FragmentRentHomeTabNearBinding;
import com.jalrarix.rent.item.RentHomeApartmentItem;
import com.jalrarix.rent.item.RentHomeLookRoommateItem;
import com.jalrarix.rent.item.RentHomeStrictItem;
import com.jalrarix.taofang.net.model.BaseRentRootList;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class RentHomeTabNearFragment extends BaseRentHomeTabFragment {
    private FragmentRentHomeTabNearBinding binding;

    private MultiItemTypeLoadMoreAdapter adapter;

    /**
     * Becomes true only after a fix that carries an "addr" extra. It gates the lookups in
     * onLazyLoad and onResume, and it is cleared on a reset and when a new view is built.
     */
    private boolean hasLocation = false;
    private int page = 1;


    public static Fragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        BaseRentHomeTabFragment fragment = new RentHomeTabNearFragment();
        fragment.isFirstVisible = false;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rent_home_tab_near, container, false);

        initView();
        return binding.getRoot();
    }

    private void initView() {
        binding.rvList.setVisibility(View.VISIBLE);
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new MultiItemTypeLoadMoreAdapter<>(getContext(), new ArrayList());
        // A new view starts with an empty list, so the location and list are looked up again.
        hasLocation = false;

        // Only type 2 registers delegates, and requestData likewise builds a request only for type
        // 2.
        if (type == 2) {
            adapter.addItemViewDelegate(new RentHomeApartmentItem("com.jalrarix.rent.ui.RentHomeActivity", "zfsy-tj-fj", null, true));
            adapter.addItemViewDelegate(new RentHomeStrictItem("com.jalrarix.rent.ui.RentHomeActivity", "zfsy-tj-fj", null, true, true));
            adapter.addItemViewDelegate(new RentHomeLookRoommateItem("com.jalrarix.rent.ui.RentHomeActivity", "zfsy-tj-fj", null));
        }

        adapter.setOnLoadMoreListener(() -> {
            requestData(false);
        });

        binding.rvList.setAdapter(adapter);

        // Opens the system location settings so the user can turn location on. onResume then
        // retries the lookup when the user comes back.
        binding.tvOpenLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void resetData() {
        super.resetData();
        page = 1;
        // Clearing hasLocation makes the next lazy load look up the location again before it
        // requests data.
        hasLocation = false;
    }

    /**
     * Also called from onResume. The base class marks the tab as visited right after this returns,
     * even if the fix fails. After that, retries come only from onResume while hasLocation is
     * false.
     */
    @Override
    protected void onLazyLoad() {
        //没有正在定位且还未定位成功
        if (!LocationTask.isdoing && !hasLocation) {
            //定位
            LocationTask mloctask = new LocationTask(getContext());
            mloctask.setTag(-1);
            mloctask.execute();
            mloctask.setLocationListener(new LocationTask.LocationListener() {
                @Override
                public void onFinish(Location location, boolean availableProvider) {
                    // A fix counts only if its extras hold an "addr" entry. A null location, or
                    // one with missing extras, shows the no-location panel instead.
                    if (location != null && location.getExtras() != null && location.getExtras().get("addr") != null) {
                        hasLocation = true;
                        binding.llNoLocation.setVisibility(View.GONE);
                        //开始请求
                        requestData(true);
                    } else {
                        hasLocation = false;
                        binding.llNoLocation.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //定位没有成功才重新定位
        if (!hasLocation) {
            // Runs on every resume until a fix is held, including the first resume, so a tab that
            // has not been scrolled to may also start a lookup.
            onLazyLoad();
        }
    }

    private void requestData(boolean first) {
        if (first) {
            page = 1;
        }

        Observable observable = null;
        Map<String, String> params = new HashMap<>();
        if (type == 2) {
            // Coordinates come from the application-wide location, not from the Location passed to
            // onFinish. map_x carries the longitude and map_y the latitude.
            params.put("map_x", String.valueOf(HouseTinkerApplicationLike.getInstance().getLocation().getLongitude()));
            params.put("map_y", String.valueOf(HouseTinkerApplicationLike.getInstance().getLocation().getLatitude()));
            params.put("page", String.valueOf(page));
            observable = RetrofitSingleton.create(NewRentUrlService.class).getRentHomeNearList(params);
        }

        if (observable != null) {
            RentHomeTabNearFragment this_ = this;
            observable.compose(RxAndroidUtils.asyncAndError(getActivity(), -1, (code, isError, errorType) -> {
                this_.requestError();
            })).subscribe(o -> {
                BaseRentRootList baseRootList = (BaseRentRootList) o;

                if (ApiUtils.isSuccess(baseRootList) && baseRootList.getData() != null) {
                    boolean haveMore = false;

                    if (first) {
                        // A first load replaces the list and shows the top image in the header
                        // view, or hides that view when the response has no image.
                        this_.adapter.getDatas().clear();
                        if (!TextUtils.isEmpty(baseRootList.getTopImg())) {
                            this_.binding.ivPic.setVisibility(View.VISIBLE);
                            this_.binding.ivPic.setImageUrl(baseRootList.getTopImg());
                        } else {
                            this_.binding.ivPic.setVisibility(View.GONE);
                        }
                    }

                    this_.adapter.getDatas().addAll(baseRootList.getData());
                    this_.adapter.notifyDataWithFooterSetChanged();
                    // haveMore is never set to true, so this reduces to page < pages. For example,
                    // with 3 pages, loading page 2 leaves load-more on, and loading page 3 turns
                    // it off.
                    this_.adapter.setLoadMoreEnable(this_.page < baseRootList.getPages() ? true : haveMore);

                    // Goes up only on success, so the next load-more asks for the following page.
                    this_.page++;

                } else {
                    // A response that is not a success, or that has null data, only refreshes the
                    // footer, and page stays unchanged.
                    this_.requestError();
                }
            });
        }
    }

    /**
     * Only refreshes the list and its footer; page and the shown rows stay as they were.
     */
    private void requestError() {
        adapter.notifyDataWithFooterSetChanged();
    }


}
