/*
 * Shows a shop's surroundings from a ShopDetail passed in the fragment arguments. The panel covers
 * a people-flow row with a horizontal item list, nearby school and community texts that open a map
 * screen, a radar picture, a rate-return button that opens a URL screen, and a consult button that
 * opens a dialog. onCreateView reads the argument, finds the views and wires the listeners, and
 * bindData fills the views. bindData runs from onViewStateRestored, so the views already exist.
 * bindData can also be called later with a new ShopDetail, which replaces the instance that the
 * click handlers read.
 */
package com.jalrarix.library.ui.shop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.newhome.loaction.HouseLocationMapActivity;
import com.jalrarix.library.ui.shop.ShopDetailActivity;
import com.jalrarix.library.ui.shop.view.ShopEntrustRentDialog;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.taofang.net.model.ShopDetail;

import java.util.ArrayList;

/**
 * 周边
 *
 */
public class ShopAroundFragment extends BaseFragment {
    private View rootView;
    private View layoutPeopleFlow;
    private View peopleLowDivider;
    private TextView aroundPeopleCount;

    private RecyclerView peopleRecyclerView;
    private PeopleAdapter peopleAdapter;

    private View layoutAroundRentPrice;
    private TextView aroundSchool;
    private TextView aroundCommunity;
    private TextView aroundRentPrice;
    private HouseDraweeView aroundRadarView;

    private Button shopDetailAroundRateReturn;
    private ShopDetail shopDetail;

    /**
     * Stores the detail as a Serializable under the key "shop_detail"; onCreateView reads it back
     * with the same key, so both strings must stay equal, and the arguments let the detail survive
     * fragment recreation.
     */
    public static ShopAroundFragment newInstance(ShopDetail shopDetail) {
        Bundle args = new Bundle();
        args.putSerializable("shop_detail", shopDetail);
        ShopAroundFragment shopAroundFragment = new ShopAroundFragment();
        shopAroundFragment.setArguments(args);
        return shopAroundFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are expected to come from newInstance; a fragment built any other way
        // would have no "shop_detail" entry here.
        shopDetail = (ShopDetail) getArguments().getSerializable("shop_detail");
        rootView = inflater.inflate(R.layout.shop_detail_around, container, false);

        layoutPeopleFlow = rootView.findViewById(R.id.layout_people_flow);
        peopleLowDivider = rootView.findViewById(R.id.divider1);
        aroundPeopleCount = rootView.findViewById(R.id.shop_detail_around_people_count);
        layoutAroundRentPrice = rootView.findViewById(R.id.layout_shop_detail_around_rent_price);
        aroundSchool = rootView.findViewById(R.id.shop_detail_around_school);
        aroundCommunity = rootView.findViewById(R.id.shop_detail_around_community);
        aroundRentPrice = rootView.findViewById(R.id.shop_detail_around_rent_price);
        aroundRadarView = rootView.findViewById(R.id.shop_detail_around_radar_pic);
        aroundRadarView.setStretch(true);
        shopDetailAroundRateReturn = rootView.findViewById(R.id.shop_detail_around_rate_return);

        peopleRecyclerView = rootView.findViewById(R.id.people_recycler_view);
        // Lays the people items out horizontally, left to right, without reversing them.
        peopleRecyclerView.setLayoutManager(new CatchLinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        // The adapter starts empty; bindData supplies its items once the flow count is known.
        peopleAdapter = new PeopleAdapter(getActivity());
        peopleRecyclerView.setAdapter(peopleAdapter);

        aroundSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before the check below, so it is counted even when no map
                // screen opens.
                AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(),
                        "ShopsDetail-AroundShops-School", null);

                // Both getS_b_lat and getS_b_lng must be nonzero. This is the same test bindData
                // uses to show the shop_more arrow, so only entries that show the arrow react to
                // taps.
                if (shopDetail == null || shopDetail.getS_b_lat() == 0 || shopDetail.getS_b_lng() == 0) {
                    return;
                }
                // poi type 3: school; action 2
                startActivity(HouseLocationMapActivity.newIntent(
                        getContext(),
                        shopDetail.getH_id(),
                        shopDetail.getH_prj_channel(),
                        shopDetail.getH_name(),
                        shopDetail.getS_b_lat(),
                        shopDetail.getS_b_lng(),
                        3,
                        2));
            }
        });
        aroundCommunity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the school handler above, differing only in the event name and the
                // poi type passed below.
                AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(),
                        "ShopsDetail-AroundShops-Community", null);

                if (shopDetail == null || shopDetail.getS_b_lat() == 0 || shopDetail.getS_b_lng() == 0) {
                    return;
                }
                // poi type 4: community; action 2
                startActivity(HouseLocationMapActivity.newIntent(
                        getContext(),
                        shopDetail.getH_id(),
                        shopDetail.getH_prj_channel(),
                        shopDetail.getH_name(),
                        shopDetail.getS_b_lat(),
                        shopDetail.getS_b_lng(),
                        4,
                        2));
            }
        });
        shopDetailAroundRateReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.onCustomClick(ShopDetailActivity.class.getName(),
                        "ShopsDetail-AroundShops-Calculator", null);

                // Opens UrlGetActivity on the URL from getM_tzurl, with the flag that asks it to
                // hide its toolbar.
                Intent intent = new Intent(getActivity(), UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, shopDetail.getM_tzurl());
                intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.shop_consult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty string as the second argument, and the shop id, or an empty
                // string when no detail is held yet.
                ShopEntrustRentDialog dialog = new ShopEntrustRentDialog(getActivity(), "", shopDetail == null ? "" : shopDetail.getS_id());
                dialog.show();
            }
        });
        return rootView;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        // Binding here runs after the view hierarchy's saved state has been applied, so the values
        // from shopDetail take precedence over restored view text.
        super.onViewStateRestored(savedInstanceState);
        bindData(shopDetail);
    }

    public void bindData(ShopDetail shopDetail) {
        // A null detail leaves both the views and the stored detail unchanged.
        if (shopDetail == null)
            return;

        // Replacing the field means later clicks use this detail, not the one from the arguments.
        this.shopDetail = shopDetail;

        // The flow row and its divider show only when the flow text is non-empty and the count is
        // nonzero; either one missing hides both.
        if (TextUtils.isEmpty(shopDetail.getS_flow()) || shopDetail.getS_flow_num() == 0) {
            layoutPeopleFlow.setVisibility(View.GONE);
            peopleLowDivider.setVisibility(View.GONE);
        } else {
            layoutPeopleFlow.setVisibility(View.VISIBLE);
            peopleLowDivider.setVisibility(View.VISIBLE);
            aroundPeopleCount.setText(shopDetail.getS_flow());

            // Each entry is just its index, so a count of 3 gives [0, 1, 2] and the adapter shows
            // three items.
            ArrayList<Integer> participates = new ArrayList<>(shopDetail.getS_flow_num());
            for (int i = 0; i < shopDetail.getS_flow_num(); i++) {
                participates.add(i);
            }
            peopleAdapter.setData(participates);
        }

        // The shop_more drawable goes at the right end of each text; the zero arguments leave the
        // other three sides empty.
        if (shopDetail.getS_b_lat() != 0 && shopDetail.getS_b_lng() != 0) {
            aroundSchool.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shop_more, 0);
            aroundCommunity.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.shop_more, 0);
        } else {
            // All zeros clear any arrow left over from an earlier bind, because the same views can
            // be rebound with a different detail.
            aroundSchool.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            aroundCommunity.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        aroundSchool.setText(shopDetail.getS_nearbyschool());
        aroundCommunity.setText(shopDetail.getS_nearbycommunity());

        // The whole rent-price block, including the radar picture, is hidden when the picture URL
        // is empty.
        if (TextUtils.isEmpty(shopDetail.getS_zhoubian_pic())) {
            layoutAroundRentPrice.setVisibility(View.GONE);
        } else {
            layoutAroundRentPrice.setVisibility(View.VISIBLE);

            aroundRadarView.setImageUrl(shopDetail.getS_zhoubian_pic());
        }
    }

    @Override
    protected boolean isAnalyse() {
        return false;
    }

    /**
     * Static, so it holds no reference to the fragment; it uses the inflater provided by
     * NormalRecyclerAdapter.
     */
    private static class PeopleAdapter extends NormalRecyclerAdapter<Integer, ViewHolder> {

        private PeopleAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The item view is inflated with attachToRoot false because RecyclerView attaches it
            // itself.
            return new ViewHolder(inflater.inflate(R.layout.shop_people_flow_item, parent, false));
        }

        @Override
        public void onBindData(ViewHolder holder, int pos) {

        }
    }

    /**
     * Holds only the item view and looks up no children.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
