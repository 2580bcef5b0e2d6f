/*
 * Shows the recommended list for tab type 1, loaded on the first scroll event that matches this
 * tab. Requests carry the current user id as uid when it is non-empty, plus the page number. The
 * user id is recorded when the view is created and again on a reset. Later resumes compare it with
 * the current one and reload page 1 when it differs. The header view shows the response's top
 * image, and load-more continues while the loaded page is below the server's page count.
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
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.util.ApiUtils;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.FragmentRentHomeTabRecommendBinding;
import com.jalrarix.rent.item.RentHomeApartmentItem;
import com.jalrarix.rent.item.RentHomeLookRoommateItem;
import com.jalrarix.rent.item.RentHomeStrictItem;
import com.jalrarix.taofang.net.model.BaseRentRootList;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class RentHomeTabRecommendFragment extends BaseRentHomeTabFragment {

    private FragmentRentHomeTabRecommendBinding binding;

    private MultiItemTypeLoadMoreAdapter adapter;

    /**
     * 用户id
     * onResume时与当前userId比较，不同则重新请求
     */
    private String userId = "";

    /**
     * Lets the first onResume after a reset or a new instance pass without a check, so only later
     * resumes compare user ids.
     */
    private boolean alreadyResume = false;

    private int page = 1;


    public static Fragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        BaseRentHomeTabFragment fragment = new RentHomeTabRecommendFragment();
        fragment.isFirstVisible = false;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLazyLoad() {
        requestData(true);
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
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rent_home_tab_recommend, container, false);

        // Recorded here so that later resumes can tell whether the user has changed since the view
        // was built.
        userId = UserProfile.instance().getUserId();

        initView();

        return binding.getRoot();
    }

    private void initView() {
        // A new view starts with an empty adapter, so the next matching scroll event loads page 1
        // again.
        isFirstVisible = false;

        binding.rvList.setVisibility(View.VISIBLE);
        binding.rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new MultiItemTypeLoadMoreAdapter<>(getContext(), new ArrayList());

        // Only type 1 registers delegates, and requestData likewise builds a request only for type
        // 1.
        if (type == 1) {
            adapter.addItemViewDelegate(new RentHomeApartmentItem("com.jalrarix.rent.ui.RentHomeActivity", "zfsy-tj-tj", null, true));
            adapter.addItemViewDelegate(new RentHomeStrictItem("com.jalrarix.rent.ui.RentHomeActivity", "zfsy-tj-tj", null, true, true));
            adapter.addItemViewDelegate(new RentHomeLookRoommateItem("com.jalrarix.rent.ui.RentHomeActivity", "zfsy-tj-tj", null));
        }

        adapter.setOnLoadMoreListener(() -> {
            requestData(false);
        });

        binding.rvList.setAdapter(adapter);
    }

    @Override
    public void resetData() {
        super.resetData();
        // Records the current user as the baseline and skips the check on the next resume, so a
        // reset does not trigger a reload on its own.
        userId = UserProfile.instance().getUserId();
        alreadyResume = false;
        page = 1;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (alreadyResume) {
            // When the current user id differs from the recorded one, the new id is stored and the
            // list is reloaded from page 1 for that user.
            if (!this.userId.equals(UserProfile.instance().getUserId())) {
                this.userId = UserProfile.instance().getUserId();
                requestData(true);
            }
        } else {
            alreadyResume = true;
        }
    }

    private void requestData(boolean first) {
        if (first) {
            page = 1;
        }

        Observable observable = null;
        Map<String, String> params = new HashMap<>();
        if (type == 1) {
            // The uid parameter is sent only for a non-empty user id; otherwise the request
            // carries just the page.
            if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                params.put("uid", UserProfile.instance().getUserId());
            }
            params.put("page", String.valueOf(page));
            observable = RetrofitSingleton.create(NewRentUrlService.class).getRentHomeRecommendList(params);
        }

        if (observable != null) {
            RentHomeTabRecommendFragment this_ = this;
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
                    // haveMore stays false, so load-more depends only on page < pages. For
                    // example, after loading page 1 of 1, it turns off.
                    this_.adapter.setLoadMoreEnable(this_.page < baseRootList.getPages() ? true : haveMore);

                    // Goes up only after a successful response, so a failed load-more asks for the
                    // same page again.
                    this_.page++;

                } else {
                    // A response that is not a success, or that has null data, only refreshes the
                    // footer, and the rows already shown are kept.
                    this_.requestError();
                }
            });
        }
    }

    private void requestError() {
        adapter.notifyDataWithFooterSetChanged();
    }


}
