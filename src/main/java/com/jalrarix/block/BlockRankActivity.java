/*
 * Shows a ranking of residential blocks for one district, with a popup filter to switch districts.
 * initView wires the filter: its options are "全城" (whole city) followed by each street key from
 * the house-profile config's second-hand street map. Choosing an option stores the district, with
 * "全城" mapped to "all", and calls initData again. initData fetches the ranking for the current
 * district and either fills the list with a new adapter or shows the empty layout.
 */
package com.jalrarix.block;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.block.databinding.ActivityBlockRankBinding;
import com.jalrarix.library.adapter.util.recyclerview.CommonLoadMoreAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.config.HouseProfileConfig;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.filter.CommonFilter;
import com.jalrarix.library.ui.util.filter.CommonFilterPopupWindow;
import com.jalrarix.library.ui.util.filter.OptionBean;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.Ranking;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@Route(path = "/block/rank")
public class BlockRankActivity extends BaseCompatActivity {
    ActivityBlockRankBinding binding;
    List<Ranking.Dist> ranking = new ArrayList<>();
    CommonFilterPopupWindow popupWindow;
    /**
     * "all" is the value sent for the whole city, matching the "全城" option that is preselected in
     * the filter.
     */
    private String district = "all";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_block_rank);
    }

    @Override
    protected void initData() {
        // Runs on start and again after every filter choice. The composed transformer makes the
        // request asynchronous and shows a dialog while it runs.
        RetrofitSingleton.create(NewRentTFUrlService.class).getBlockRank(district)
                .compose(RxAndroidUtils.asyncAndDialog(this))
                .subscribe(root -> {
                    // A null response, null data or an empty list all show the no-data layout.
                    if (root != null && root.getData() != null && root.getData().size() > 0) {
                        List<Block> blockList = root.getData();
                        binding.mList.setVisibility(View.VISIBLE);
                        binding.nodataLayout.setVisibility(View.GONE);
                        // A new adapter is set on every load, so the list never mixes results from
                        // two districts.
                        binding.mList.setAdapter(new CommonLoadMoreAdapter<Block>(this, R.layout.item_block_rank, blockList, 0) {
                            @Override
                            protected void convert(ViewHolder holder, Block o, int position) {
                                // Positions 0 to 2 (TOP1 to TOP3) use the main-colour badge, and
                                // every later rank uses the other background.
                                if (position > 2) {
                                    holder.setBackgroundRes(R.id.m_position, R.drawable.bg_ff9393_bottom_radius_3);
                                } else {
                                    holder.setBackgroundRes(R.id.m_position, R.drawable.bg_maincolor_bottom_radius_3);
                                }
                                HouseDraweeView m_img = (HouseDraweeView) holder.getView(R.id.m_img);
                                m_img.setImageUrl(o.getB_img());
                                // Ranks are shown 1-based, so position 0 reads "TOP1".
                                holder.setText(R.id.m_position, "TOP" + (position + 1));
                                holder.setText(R.id.m_block_name, o.getBlockname());
                                // Shows the street name and the build year followed by "年建成"
                                // ("built in").
                                holder.setText(R.id.m_more, o.getStreet_name() + " " + o.getYear() + "年建成");
                                holder.setText(R.id.m_sell_info, getResources().getString(R.string.block_rank_house, o.getSellcount(), o.getRentcount()));
                                // An empty price or "0" shows the "no average price yet"
                                // placeholder. Any other value is shown as yuan per square metre.
                                if (TextUtils.isEmpty(o.getAverprice()) || "0".equals(o.getAverprice())) {
                                    holder.setText(R.id.m_price, "暂无均价");
                                } else {
                                    holder.setText(R.id.m_price, o.getAverprice() + "元/㎡");
                                }
                                // Opens the block detail route, passing this block's id as
                                // blockId.
                                holder.getConvertView().setOnClickListener(view -> {
                                    ARouter.getInstance().build("/block/detail").withString("blockId", o.getBlock_id()).navigation();
                                });
                            }
                        });
                    } else {
                        binding.mList.setVisibility(View.GONE);
                        binding.nodataLayout.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void initView() {
        binding.headView.getBtn_left().setOnClickListener(v -> finish());
        binding.mArea.setOnClickListener(view -> {
            // popupWindow is assigned a few lines below, but the lambda reads the field only when
            // tapped, by which point it is set.
            popupWindow.show(binding.mArea, 20);
        });
        //初始化筛选视图
        popupWindow = new CommonFilterPopupWindow(this, com.jalrarix.library.R.layout.item_rank_filter);
        popupWindow.setOnOptionCheckedChangeListener((CommonFilter.OnOptionCheckedChangeListener<Ranking.Dist>) (holder, item, isSelected) -> {
            holder.setText(com.jalrarix.library.R.id.m_name, item.dist_name);
            holder.getView(com.jalrarix.library.R.id.m_name).setSelected(isSelected);
        });
        popupWindow.setOnFilterListener((CommonFilter.OnFilterListener<Ranking.Dist>) item -> {
            binding.mArea.setText(item.dist_name);
            // The label is shown as it is, but the request needs "all" for the whole city and the
            // district name otherwise.
            if ("全城".equals(item.dist_name)) {
                district = "all";
            } else {
                district = item.dist_name;
            }
            // Reloads the ranking with the new district.
            initData();
            // Returns the chosen option's district name to the filter.
            return item.dist_name;
        });
        // The callback passed here is empty, so only the emitted profile is handled.
        HouseProfileConfig.getHouseProfile(this, false, 200, (resultCode, success, dest) -> {
        }).subscribe(houseProfile -> {
            if (houseProfile != null && houseProfile.getSecondsell() != null) {
                LinkedHashMap<String, LinkedHashMap<String, String>> streetList = houseProfile.getSecondsell().getStreet();
                // The whole-city option is always added first, so it sits at index 0 of the option
                // list.
                Ranking.Dist ranking1 = new Ranking.Dist();
                ranking1.dist_name = "全城";
                ranking.add(ranking1);
                if (streetList != null) {
                    for (String key : streetList.keySet()) {
                        Ranking.Dist ranking2 = new Ranking.Dist();
                        ranking2.dist_name = key;
                        ranking.add(ranking2);
                    }
                }
                List<OptionBean> arrayList = new ArrayList<>();
                for (Ranking.Dist item : ranking) {
                    arrayList.add(new OptionBean(item));
                }
                // Preselects the first option, "全城", to match the default district.
                OptionBean optionBean = arrayList.get(0);
                optionBean.isSelected = true;
                popupWindow.setData(arrayList);
            } else {
                // With no profile or no second-hand section, the filter stays without options and
                // a short toast says the config could not be loaded.
                ToastUtils.showShort("获取配置信息失败，请稍后再试");
            }
        });
    }
}
