/*
 * Shows one paged list for tab types 3, 4 and 5. Each type gets its own item delegates and its own
 * list endpoint. The first page loads lazily through onLazyLoad, and later pages load through the
 * adapter's load-more listener. Both paths go through requestData, which moves page forward after
 * each successful response. On a first load, a non-empty top image from the response becomes an
 * extra first row with house type 100. This extra row changes the size threshold used to decide
 * whether more pages follow.
 */
package com.jalrarix.rent.ui.main.tab;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.RentHomeApartment;
import com.jalrarix.newhouse.model.RentHomeRent;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.FragmentRentHomeTabRecommendBinding;
import com.jalrarix.rent.item.ImgHouseItem;
import com.jalrarix.rent.item.RentHomeApartmentItem;
import com.jalrarix.rent.item.RentHomeOfficeItem;
import com.jalrarix.rent.item.RentHomeStrictItem;
import com.jalrarix.taofang.net.model.BaseRentRootList;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;

import rx.Observable;

public class RentHomeTabFragment extends BaseRentHomeTabFragment {

    private FragmentRentHomeTabRecommendBinding binding;

    private MultiItemTypeLoadMoreAdapter adapter;

    /**
     * Next page to request, starting at 1. It goes back to 1 on a first load or a reset, and goes
     * up by one only after a successful response.
     */
    private int page = 1;


    public static Fragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        BaseRentHomeTabFragment fragment = new RentHomeTabFragment();
        // Leaves loading pending until the first scroll event that matches this tab's type.
        fragment.isFirstVisible = false;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLazyLoad() {
        requestData(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rent_home_tab_recommend, container, false);

        initView();

        return binding.getRoot();
    }


    private void initView() {
        // A new view starts with an empty adapter, so clearing the flag lets the next matching
        // scroll event load page 1 again.
        isFirstVisible = false;

        binding.rvList.setVisibility(View.VISIBLE);
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new MultiItemTypeLoadMoreAdapter<>(getContext(), new ArrayList());

        // Any other type registers no delegates here, and requestData then builds no request.
        switch (type) {
            case 3:
                adapter.addItemViewDelegate(new RentHomeApartmentItem("com.jalrarix.rent.ui.RentHomeActivity", "zfsy-tj-gy", null, false));
                adapter.addItemViewDelegate(new ImgHouseItem());
                break;
            case 4:
                adapter.addItemViewDelegate(new RentHomeStrictItem("com.jalrarix.rent.ui.RentHomeActivity", "zfsy-tj-yx", null, false, false));
                adapter.addItemViewDelegate(new ImgHouseItem());
                break;
            case 5:
                adapter.addItemViewDelegate(new RentHomeOfficeItem("com.jalrarix.rent.ui.RentHomeActivity", "zfsy-tj-xzl", null));
                adapter.addItemViewDelegate(new ImgHouseItem());
                break;
        }

        // Load-more appends the next page instead of replacing the list.
        adapter.setOnLoadMoreListener(() -> {
            requestData(false);
        });

        binding.rvList.setAdapter(adapter);
    }

    /**
     * Restarts paging, so the first load after a reset event asks for page 1.
     */
    @Override
    public void resetData() {
        super.resetData();
        page = 1;
    }

    /**
     * With first true, requestData restarts at page 1 and replaces the list. With first false, it
     * appends the page held in page.
     */
    private void requestData(boolean first) {
        if (first) {
            page = 1;
        }

        // Stays null for types other than 3, 4 and 5, and then nothing is fetched.
        Observable observable = null;
        switch (type) {
            case 3:
                observable = RetrofitSingleton.create(NewRentUrlService.class).getRentHomeApartmentList(String.valueOf(page));
                break;
            case 4:
                observable = RetrofitSingleton.create(NewRentUrlService.class).getRentHomeMoneyHouseList(String.valueOf(page));
                break;
            case 5:
                observable = RetrofitSingleton.create(NewRentUrlService.class).getRentHomeOfficeList(String.valueOf(page));
                break;
        }


        if (observable != null) {
            RentHomeTabFragment this_ = this;
            // A failed request only refreshes the list and its footer. page is not advanced, so
            // the next load-more asks for the same page again.
            observable.compose(RxAndroidUtils.asyncAndError(getActivity(), -1, (code, isError, errorType) -> {
                this_.requestError();
            })).subscribe(o -> {
                BaseRentRootList baseRootList = (BaseRentRootList) o;

                if (ApiUtils.isSuccess(baseRootList) && baseRootList.getData() != null) {
                    boolean haveMore = false;

                    if (first) {
                        // Only a first load clears the list; load-more keeps the rows already
                        // shown.
                        this_.adapter.getDatas().clear();
                        // The top image is inserted at index 0 using the same model class as the
                        // tab's rows: the apartment model for type 3 and the rent model for types
                        // 4 and 5.
                        if (!TextUtils.isEmpty(baseRootList.getTopImg())) {
                            switch (this_.type) {
                                case 3:
                                    RentHomeApartment rentHomeApartment = new RentHomeApartment();
                                    rentHomeApartment.setHouseType(100);
                                    rentHomeApartment.setList_images(baseRootList.getTopImg());
                                    baseRootList.getData().add(0, rentHomeApartment);
                                    break;
                                case 4:
                                case 5:
                                    RentHomeRent rentHomeRent = new RentHomeRent();
                                    rentHomeRent.setHouseType(100);
                                    rentHomeRent.setPic1(baseRootList.getTopImg());
                                    baseRootList.getData().add(0, rentHomeRent);
                                    break;
                            }

                            // The inserted image row counts toward the size. For example, 20 items
                            // plus the image row gives 21, which enables load-more, while 19 items
                            // plus the image gives 20, which does not.
                            if (baseRootList.getData().size() >= 21) {
                                haveMore = true;
                            }

                        } else {
                            // With no inserted row, 20 or more items keeps load-more on, and fewer
                            // items turns it off.
                            if (baseRootList.getData().size() >= 20) {
                                haveMore = true;
                            }
                        }
                    } else {
                        if (baseRootList.getData().size() >= 20) {
                            haveMore = true;
                        }
                    }

                    this_.adapter.getDatas().addAll(baseRootList.getData());
                    this_.adapter.notifyDataWithFooterSetChanged();
                    this_.adapter.setLoadMoreEnable(haveMore);

                    // After the first load, page becomes 2, so the next load-more asks for page 2.
                    this_.page++;

                } else {
                    // A response that is not a success, or that has null data, is handled like a
                    // failure, and page stays unchanged.
                    this_.requestError();
                }
            });
        }
    }

    private void requestError() {
        adapter.notifyDataWithFooterSetChanged();
    }

}
