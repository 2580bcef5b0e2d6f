/*
 * Shows the signed-in user's coupons of one kind in a pull-to-refresh list, or hands the rental
 * kind off to a different fragment. newInstance checks the kind and stores it under "type".
 * initView reads it back and wires the pull and item-click listeners, and onViewStateRestored
 * builds the matching adapter on first use and starts a refresh. refresh and loadMore set the flag
 * in the shared RefreshInfo and launch a new background task on each call, whose result fills the
 * shared adapter or shows the empty-state layout. Returning from a detail page reloads the list.
 */
package com.jalrarix.newhouse.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.fragment.AznCouponFragment;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.newhome.CouponDetailActivity;
import com.jalrarix.newhouse.ui.newhome.MyNewHouseCouponActivity;
import com.jalrarix.newhouse.ui.user.adapter.NewHouseCouponAdapter;
import com.jalrarix.newhouse.ui.user.adapter.SuguoCouponAdapter;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CouponSuguoDetail;
import com.jalrarix.taofang.net.model.PromotionDetail;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves only the Suguo and Taofang kinds; newInstance never builds it for the rental kind.
 */
public class CouponFragmnet extends BaseFragment {

    /**
     * The three accepted kinds; newInstance rejects any other string.
     */
    public static final String ZUGONGYU_COUPON = "zugongyu_coupon";
    public static final String TAOFANG_COUPON = "taofang_coupon";
	public static final String SUGUO_COUPON = "suguo_coupon";
    /**
     * Request code for the detail page; any result with this code reloads the list, whatever its
     * result code.
     */
    public static final int REQUEST_CODE_DETAIL = 101;


    /**
     * Kind read from the arguments in initView; it picks the adapter, the loading task and the
     * empty-state text.
     */
    private String type;

    public static Fragment newInstance(String type) {
		// Any other value, including null, throws before a fragment is built; calling equals on
		// the constants keeps a null type from causing a null pointer here.
		if (!SUGUO_COUPON.equals(type) && !TAOFANG_COUPON.equals(type) && !ZUGONGYU_COUPON.equals(type)) {
            throw new RuntimeException("wrong type");
        }
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        Fragment fragment = null;
        // Rental coupons go to AznCouponFragment, and the bundle passed to setArguments holds both
        // "type" and cType "1".
        if (ZUGONGYU_COUPON.equals(type)) {
            fragment = AznCouponFragment.getInstance("1");
            bundle.putString("cType", "1");

        } else {
            fragment = new CouponFragmnet();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /** 本页面的主要View */
    private PullToRefreshListView listView;

    /** 用来显示空页面的layout */
    private View noDataView;

    /** noDataView文字提示 **/
    private TextView noDataText;

    /** 需要显示的adapter */
    private BaseListAdapter adapter;

    /**
     * Paging state shared with every task; it is created together with the adapter, so refresh and
     * loadMore rely on onViewStateRestored having run first.
     */
    private RefreshInfo refreshInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_refresh, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // Arguments must contain "type", which newInstance always puts in.
        type = getArguments().getString("type");

        noDataView = view.findViewById(R.id.nodata_layout);
        noDataText = (TextView) view.findViewById(R.id.tv_nodata);
		// The Suguo empty text leaves out the hint about the new-home section; the same choice is
		// repeated on re-attach and in each task's showNoData.
		if (SUGUO_COUPON.equals(type)) {
            noDataText.setText("您还没有任何优惠券哦～");
        } else {
            noDataText.setText("您还没有任何优惠券哦～\n赶快去'新房'查找相应的信息，免费领取吧！");
        }
        ImageView iv_nodata = (ImageView) noDataView.findViewById(R.id.iv_nodata);
        iv_nodata.setImageResource(R.drawable.ico_nodata);

        listView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.bg_main));
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refresh();
            }

            @Override
            public void onFooterRefresh() {
                loadMore();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Class<?> cls = null;
				// Only Taofang coupons can open a detail page; Suguo taps leave cls null and reach
				// the return below.
				if (!type.equals(SUGUO_COUPON)) {
                    if (type.equals(TAOFANG_COUPON)) {
                        PromotionDetail pd = (PromotionDetail) adapter.getItem(position);
                        if (pd == null || TextUtils.isEmpty(pd.getPromotion_status()))
                            return;
                        // Status "2" or "3" opens the detail page; any other status, or a null or
                        // blank one, ignores the tap.
                        if ("2".equals(pd.getPromotion_status()) ||
                                "3".equals(pd.getPromotion_status())) {
                            cls = CouponDetailActivity.class;
                            intent.putExtra("PromotionDetailInfo", pd);
                        } else
                            return;
                    }
                }
                // 没有可打开的详情页
                if (cls == null) {
                    return;
                }

                intent.setClass(getActivity(), cls);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            }
        });
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // A null adapter means first use. When the view is rebuilt for an existing instance, the
        // adapter and its rows are kept and only re-attached, and no new request is sent.
        if (adapter == null) {
            refreshInfo = new RefreshInfo();
			if (SUGUO_COUPON.equals(type)) {
                adapter = new SuguoCouponAdapter(getActivity());
                refreshInfo.setAvgpage(Integer.MAX_VALUE);// 一次请求加载全部
            } else if (TAOFANG_COUPON.equals(type)) {
                adapter = new NewHouseCouponAdapter(getActivity());
                refreshInfo.setAvgpage(Integer.MAX_VALUE);// 一次请求加载全部
            }
            listView.setAdapter(adapter);
            refresh();
        } else {
            listView.setAdapter(adapter);
            // Resets the pull header on re-attach; this path starts no refresh.
            listView.getHeaderLayout().reset();
            // The inflated view is new, so an empty kept adapter has to show the empty layout and
            // its text again.
            if (adapter.getCount() == 0) {
                noDataView.setVisibility(View.VISIBLE);
				if (SUGUO_COUPON.equals(type)) {
                    noDataText.setText("您还没有任何优惠券哦～");
                } else if (TAOFANG_COUPON.equals(type)) {
                    noDataText.setText("您还没有任何优惠券哦～\n赶快去'新房'查找相应的信息，免费领取吧！");
                }
            }

        }
		// Set on both first use and re-attach. The host activity has to be a
		// MyNewHouseCouponActivity, since the callback casts it to one.
		if (adapter != null && adapter instanceof SuguoCouponAdapter && SUGUO_COUPON.equals(type)) {
			((SuguoCouponAdapter) adapter).setOnCheckCodeListener(new SuguoCouponAdapter.OnCheckCodeListener() {
				@Override
				public void OnCheck(CouponSuguoDetail t) {
					// A coupon missing its image or its name is ignored; otherwise both are handed
					// to the activity to display.
					if (t == null || TextUtils.isEmpty(t.getNumberImg()) || TextUtils.isEmpty(t.getCouponname())) {
						return;
					}
					((MyNewHouseCouponActivity) getActivity()).setCouponImgVisible(t.getNumberImg(), t.getCouponname());
				}
			});
		}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored.
        switch (requestCode) {
            case REQUEST_CODE_DETAIL:
                refresh();
                break;
            default:
                break;
        }
    }

    private void refresh() {
        // true asks for a reload from the start and false for a further page; the flag reaches the
        // task through the shared RefreshInfo.
        refreshInfo.refresh = true;
        loadData();
    }

    private void loadMore() {
        refreshInfo.refresh = false;
        loadData();
    }

    private void loadData() {
		if (SUGUO_COUPON.equals(type)) {
            // Each call builds a new task that shares the same list, adapter, paging state and
            // empty view.
            new RequestSuguoDataTask(getActivity(), listView, refreshInfo, adapter, noDataView).execute();
        } else if (TAOFANG_COUPON.equals(type)) {
            new RequestDataTask(getActivity(), listView, refreshInfo, adapter, noDataView).execute();
        }
    }

    /**
     * Base for both loaders. It keeps the adapter and the empty view so the refreshed result can
     * switch the empty state on or off.
     */
    static abstract class CouponTask<T> extends BaseListAsyncTask<T> {
        protected BaseListAdapter listAdapter;
        protected View noDataView;

        public CouponTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter, View noDataView) {
            super(context, listView, listRefresh, adapter);
            this.listAdapter = adapter;
            this.noDataView = noDataView;
        }

        @Override
        protected void onAfterRefresh(List<T> result) {
            // A null result and an empty list both clear the adapter and show the empty layout,
            // and any rows hide it. For example, an IOException makes onDoInBackgroup return null,
            // so the list is emptied instead of keeping old rows.
            if (result == null || result.isEmpty()) {
                listAdapter.clear();
                listAdapter.notifyDataSetChanged();
                showNoData();
            } else {
                if (noDataView != null) {
                    noDataView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Generic empty state with an image; both subclasses override it with coupon text and
         * leave the image unchanged.
         */
        public void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ImageView iv_nodata = (ImageView) noDataView.findViewById(R.id.iv_nodata);
                iv_nodata.setImageResource(R.drawable.ico_nodata);
                TextView tv_nodata = (TextView) noDataView.findViewById(R.id.tv_nodata);
                tv_nodata.setText("暂无收藏");
            }

        }

    }

    private static class RequestDataTask extends CouponTask<PromotionDetail> {

        public RequestDataTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter, View noDataView) {
            super(context, listView, listRefresh, adapter, noDataView);
        }

        @Override
        public List<PromotionDetail> onDoInBackgroup() throws IOException {
            if (isCancelled()) {
                return null;
            }
            try {
                // Fetched by user id. A response with null data becomes an empty list, while a
                // null response or an IOException returns null; both end in the empty state.
                BaseRoot<List<PromotionDetail>> rootData = ((NewHouseApplication)mApplication).getOkHttpApi().getMyPromotion(((NewHouseApplication)mApplication).userProfile.getUserId());
                if (rootData != null) {
                    return rootData.getData() != null ? rootData.getData() : new ArrayList<PromotionDetail>();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                TextView tv_nodata = (TextView) noDataView.findViewById(R.id.tv_nodata);
                tv_nodata.setText("您还没有任何优惠券哦～\n赶快去'新房'查找相应的信息，免费领取吧！");
            }
        }
    }

    private static class RequestSuguoDataTask extends CouponTask<CouponSuguoDetail> {

        public RequestSuguoDataTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter, View noDataView) {
            super(context, listView, listRefresh, adapter, noDataView);
        }

        @Override
        public List<CouponSuguoDetail> onDoInBackgroup() throws IOException {
            // A task cancelled before the fetch returns null without calling the server.
            if (isCancelled()) {
                return null;
            }
            try {
                // Same handling as the Taofang task, but keyed by the user's mobile number rather
                // than the user id.
                BaseRoot<List<CouponSuguoDetail>> rootData = ((NewHouseApplication)mApplication).getOkHttpApi().getSuGuoCouponInfo(((NewHouseApplication)mApplication).userProfile.getMobile());
                if (rootData != null) {
                    return rootData.getData() != null ? rootData.getData() : new ArrayList<CouponSuguoDetail>();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void showNoData() {
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                TextView tv_nodata = (TextView) noDataView.findViewById(R.id.tv_nodata);
                // Matches the Suguo text set in initView and on re-attach.
                tv_nodata.setText("您还没有任何优惠券哦～");
            }
        }
    }

}
