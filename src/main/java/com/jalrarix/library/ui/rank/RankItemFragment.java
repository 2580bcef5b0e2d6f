/*
 * Renders one ranking: a header with title, intro and cover image, an optional district picker,
 * and the ranked house list for that ranking's bid and chosen district. getData restores the
 * ranking and ids from the arguments, initViews fills the header and builds the picker, and
 * onLazyInitView runs the first request. Picking a district stores it and calls request again,
 * which installs a fresh adapter. Tapping a house either closes the activity, when it matches the
 * house and channel arguments, or logs the tap and opens that house's detail screen.
 */
package com.jalrarix.library.ui.rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.databinding.FragmentRankItemBinding;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.filter.CommonFilter;
import com.jalrarix.library.ui.util.filter.CommonFilterPopupWindow;
import com.jalrarix.library.ui.util.filter.OptionBean;
import com.jalrarix.library.ui.views.TagFlowLayout;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.Ranking;
import com.jalrarix.newhouse.model.RankingContent;
import com.jalrarix.taofang.net.service.PromotionUrlService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RankItemFragment extends BaseFragment {
    private static final String KEY_RANKING = "ranking";
    private static final String KEY_HOUSE_ID = "houseId";
    private static final String KEY_DIST_ID = "distId";
    private static final String KEY_HOUSE_CHANNEL = "channel";
    FragmentRankItemBinding binding;
    /**
     * Stays null when the ranking has no districts, which the area click listener checks.
     */
    CommonFilterPopupWindow popupWindow;
    /**
     * The selected district. It is sent with each house query and read by the parent through
     * getDist for sharing.
     */
    Ranking.Dist dist;
    Ranking ranking;
    String houseId;
    String channel;
    /**
     * Set only for the page matching the parent's rank id. Otherwise it is null and the picker
     * falls back to its first option.
     */
    String distId;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_rank_item;
    }

    @Override
    protected void findViews() {
        binding = (FragmentRankItemBinding) getBinding();
    }

    @Override
    protected void initViews() {

        binding.mName.setText(ranking.title);
        binding.mDesc.setText(ranking.intro);
        // An empty face URL falls back to the bundled title background.
        if (!TextUtils.isEmpty(ranking.face)) {
            binding.mFront.setImageUrl(ranking.face);
        } else {
            binding.mFront.setImageResource(R.drawable.bg_rank_title);
        }

        initFilter();
    }

    private void initFilter() {
        // Cleared first so that a match with distId below can be detected; with no match it stays
        // null until the first-option fallback.
        dist = null;
        // With no districts the picker is hidden and dist stays null. request() then passes a
        // null district id.
        if (ranking.dist == null || ranking.dist.size() == 0) {
            binding.mArea.setVisibility(View.GONE);
            return;
        }
        popupWindow = new CommonFilterPopupWindow(getActivity(), R.layout.item_rank_filter);
        popupWindow.setOnOptionCheckedChangeListener((CommonFilter.OnOptionCheckedChangeListener<Ranking.Dist>) (holder, dist, isSelected) -> {
            holder.setText(R.id.m_name, dist.dist_name);
            holder.getView(R.id.m_name).setSelected(isSelected);
        });

        // Picking an option updates the label, stores the choice for getDist and reloads the list
        // for that district.
        popupWindow.setOnFilterListener((CommonFilter.OnFilterListener<Ranking.Dist>) dist -> {
            binding.mArea.setText(dist.dist_name);
            this.dist = dist;
            request();
            return dist.dist_name;
        });

        ArrayList<OptionBean<Ranking.Dist>> options = new ArrayList<>();
        for (Ranking.Dist d : ranking.dist) {
            OptionBean<Ranking.Dist> distOptionBean = new OptionBean<>(d);
            options.add(distOptionBean);

            // Marks the option whose id equals the distId argument. If several matched, each would
            // be marked, but the last would become dist.
            if (d.dist_id.equals(distId)) {
                distOptionBean.isSelected = true;
                dist = d;
                binding.mArea.setText(d.dist_name);
            }
        }
        // When nothing matched, for example because distId is null on a non-default page, the
        // first district is selected and shown.
        if (dist == null && options.size() > 0) {
            options.get(0).isSelected = true;
            dist = options.get(0).t;
            binding.mArea.setText(options.get(0).t.dist_name);
        }

        popupWindow.setData(options);
    }

    @Override
    protected void addListener() {
        binding.mArea.setOnClickListener(v -> {
            // Guarded because the picker is never built when the ranking has no districts.
            if (popupWindow != null) popupWindow.show(v, 20);
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        request();
    }

    @Override
    protected void request() {
        // Queries houses for the current district and the ranking's bid while showing a progress
        // dialog. Each success installs a new adapter, replacing the previous district's list.
        RetrofitSingleton.create(PromotionUrlService.class)
                .getRankHouseList(dist == null ? null : dist.dist_id, ranking.bid)
                .compose(RxAndroidUtils.asyncAndDialog(this, "正在查询...", 1, this::onRxError))
                .subscribe(baseRootList -> {
                    binding.mList.setAdapter(new CommonAdapter<RankingContent>(getActivity(), R.layout.item_rank, baseRootList.getData()) {
                        @Override
                        protected void convert(ViewHolder holder, RankingContent item, int position) {
                            ((HouseDraweeView) holder.getView(R.id.m_img)).setImageUrl(item.prjinfo.getH_pic());
                            holder.setText(R.id.m_house_name, item.prjinfo.getH_name());
                            // The sale-status label appears only when its text is non-empty.
                            holder.setVisible(R.id.m_house_status, !TextUtils.isEmpty(item.prjinfo.getH_salestat_str()));
                            holder.setText(R.id.m_house_status, item.prjinfo.getH_salestat_str());
                            holder.setText(R.id.m_house_type, item.prjinfo.getH_channel());
                            holder.setText(R.id.m_house_area, item.prjinfo.getH_dist());
                            // The label is TOP plus the rank, with wd appended after a space when
                            // present. For example, top_sort 3 and wd "x" gives "TOP3 x", and an
                            // empty wd gives "TOP3".
                            holder.setText(R.id.m_label, "TOP" + item.top_sort + (TextUtils.isEmpty(item.wd) ? "" : " " + item.wd));
                            // The sell-type badge shows only when is_hgs is "1", and the VR badge
                            // only when is_vr is 1.
                            holder.setVisible(R.id.m_house_sell_type, "1".equals(item.prjinfo.getIs_hgs()));
                            holder.setVisible(R.id.m_vr, item.prjinfo.getIs_vr() == 1);
                            // For the price-pending placeholder the unit text is blanked, so only
                            // the placeholder is shown.
                            if ("价格待定".equals(item.prjinfo.getShowPrice())) {
                                holder.setText(R.id.m_price, item.prjinfo.getShowPrice());
                                holder.setText(R.id.m_price_unit, "");
                            } else {
                                holder.setText(R.id.m_price, item.prjinfo.getShowPrice());
                                holder.setText(R.id.m_price_unit, item.prjinfo.getPriceUnit());
                            }
                            // Tags are assembled in order: the online-purchase tag when is_zxdf is
                            // "1", then the promotion text, then each feature from h_chara split
                            // on the ideographic comma. For example, is_zxdf "1" with h_chara
                            // "A、B" and no promotion gives three tags.
                            ArrayList<String> houseTag = new ArrayList<>(10);
                            if ("1".equals(item.prjinfo.getIs_zxdf())) {
                                houseTag.add("在线购房");
                            }
                            if (!TextUtils.isEmpty(item.prjinfo.getH_yhinfo())) {
                                houseTag.add(item.prjinfo.getH_yhinfo());
                            }
                            if (!TextUtils.isEmpty(item.prjinfo.getH_chara())) {
                                ((TagFlowLayout) holder.getView(R.id.m_tags)).setTags(new ArrayList<>(), R.layout.item_search_tag);
                                houseTag.addAll(Arrays.asList(TextUtils.split(item.prjinfo.getH_chara(), "、")));
                            }
                            // With no tags the flow layout is hidden. Otherwise it is set visible
                            // again explicitly, because a reused row may still be in the hidden
                            // state.
                            if (houseTag.isEmpty()) {
                                holder.getView(R.id.m_tags).setVisibility(View.GONE);
                            } else {
                                holder.getView(R.id.m_tags).setVisibility(View.VISIBLE);
                                ((TagFlowLayout) holder.getView(R.id.m_tags)).setTags(houseTag, R.layout.item_search_tag);
                            }

                            holder.getConvertView().setOnClickListener(v -> {
                                // A tap on the house matching the houseId and channel arguments
                                // closes the activity. Any other house is logged with its list id
                                // and channel and then opened.
                                if (item.prjlistid.equals(houseId) && item.prjchannel.equals(channel)) {
                                    getActivity().finish();
                                } else {
                                    Map<String,String> map = new HashMap<>();
                                    map.put("listid", item.prjlistid);
                                    map.put("channel", item.prjchannel);
                                    AnalyticsAgent.onCustomClickMap("RankFragment", "bd-lbx", map);
                                    jumpToNewhouseDetail(getActivity(), item.prjinfo);
                                }
                            });
                        }
                    });
                });
    }

    @Override
    public void onRxError(int requestId, boolean isException, RxAndroidUtils.RxErrorType errorType) {
        super.onRxError(requestId, isException, errorType);
    }

    /**
     * Chooses the detail screen by is_zxdf. Any value but "1" goes through
     * NewHouseRefectorActivity's intent factory, while "1" opens NewHouseDetailActivity. Both get
     * the same id, type and channel extras, and a null house does nothing.
     */
    final void jumpToNewhouseDetail(Context context, House house) {
        if (house == null) return;
        if (!"1".equals(house.getIs_zxdf())) {
            // 非在线购房楼盘
            Intent intent = NewHouseRefectorActivity.getActivityIntent(context, house.getIs_zxdf());
            intent.putExtra("h_id", house.getH_id());
            intent.putExtra("infoType", house.getH_type());
            intent.putExtra("channel", house.getH_prj_channel());
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, NewHouseDetailActivity.class);
            intent.putExtra("h_id", house.getH_id());
            intent.putExtra("infoType", house.getH_type());
            intent.putExtra("channel", house.getH_prj_channel());
            context.startActivity(intent);
        }
    }

    @Override
    protected void getData() {
        distId = getArguments().getString(KEY_DIST_ID);
        // The ranking travels as a Serializable, so Ranking and the districts it holds must be
        // serializable.
        ranking = (Ranking) getArguments().getSerializable(KEY_RANKING);
        houseId = getArguments().getString(KEY_HOUSE_ID);
        channel = getArguments().getString(KEY_HOUSE_CHANNEL);
    }

    /**
     * Leaves distId out, so getData reads null and the picker starts on the first district.
     */
    public static RankItemFragment newInstance(Ranking ranking, String houseId, String channel) {

        Bundle args = new Bundle();
        args.putSerializable(KEY_RANKING, ranking);
        args.putString(KEY_HOUSE_ID, houseId);
        args.putString(KEY_HOUSE_CHANNEL, channel);
        RankItemFragment fragment = new RankItemFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Read by the parent for sharing and for tab analytics.
     */
    public Ranking getRanking() {
        return ranking;
    }

    /**
     * Null when the ranking has no districts; otherwise the current picker selection.
     */
    public Ranking.Dist getDist() {
        return dist;
    }

    /**
     * Used for the page the parent opens first, and carries the district to preselect.
     */
    public static RankItemFragment newInstance(Ranking ranking, String distId,String houseId, String channel){

        Bundle args = new Bundle();
        args.putSerializable(KEY_RANKING, ranking);
        args.putString(KEY_DIST_ID,distId);
        args.putString(KEY_HOUSE_ID, houseId);
        args.putString(KEY_HOUSE_CHANNEL, channel);
        RankItemFragment fragment = new RankItemFragment();
        fragment.setArguments(args);

        return fragment;
    }

}
