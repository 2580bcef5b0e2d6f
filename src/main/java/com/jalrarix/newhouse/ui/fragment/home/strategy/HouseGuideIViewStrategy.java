/*
 * Builds the home page's guide module: load inflates the layout into the parent and wires the more
 * link to the guide news tab, and setData then fills a two-column grid of guide cards or hides the
 * whole module. setData uses the binding created by load, so load must run first. When tapped,
 * each card logs a click event and then opens either a news page or a web page.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.type.NewsTabType;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomeHouseGuideBinding;
import com.jalrarix.newhouse.model.ModuleConfigNew;

import java.util.List;

public class HouseGuideIViewStrategy implements IViewStrategy {
    HomeHouseGuideBinding binding;

    @Override
    public void load(ViewGroup parent) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_house_guide, parent, true);
        // The more link logs its own analytics event before opening the news home on the guide
        // tab.
        binding.tvMore.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(v.getContext().getClass().getName(), "sy-lpdg-gd", null);
            NewsUtils.jumpNewNewsHomeActivity(v.getContext(), NewsTabType.DAOGOU);
        });
    }

    @Override
    public void update() {

    }

    @Override
    public void setData(Object data) {
        if (data != null && data instanceof ModuleConfigNew) {

            ModuleConfigNew mcn = (ModuleConfigNew) data;
            // Hides the module when there is no first content entry or that entry carries no guide
            // list; only the first entry's list is ever shown.
            if (mcn.getModulecontent().size() <= 0 || mcn.getModulecontent().get(0) == null || mcn.getModulecontent().get(0).getList() == null) {
                binding.getRoot().setVisibility(View.GONE);
                return;
            }
            List<ModuleConfigNew.Guide> list = mcn.getModulecontent().get(0).getList();
            if (list.size() < 2) {
                binding.getRoot().setVisibility(View.GONE);
                return;
            }
            // Trims the list so the two-column grid always shows full rows: 3 items become 2, 2
            // and 4 stay as they are, and 5 or more become the first 4.
            if (list.size() < 4 && list.size() != 2) {
                list = list.subList(0, 2);
            } else if (list.size() > 4) {
                list = list.subList(0, 4);
            }
            binding.getRoot().setVisibility(View.VISIBLE);
            // Disabling nested scrolling lets the enclosing page scroll the grid's rows along with
            // it instead of the grid handling its own scroll.
            binding.rvGuideGrid.setNestedScrollingEnabled(false);
            binding.rvGuideGrid.setLayoutManager(new GridLayoutManager(binding.getRoot().getContext(), 2));
            binding.rvGuideGrid.setAdapter(new CommonAdapter<ModuleConfigNew.Guide>(binding.getRoot().getContext(), R.layout.item_home_house_guide, list) {
                @Override
                protected void convert(ViewHolder holder, ModuleConfigNew.Guide t, int position) {
                    holder.setText(R.id.tv_guide_item_title, t.title);
                    holder.setText(R.id.tv_guide_item_subtitle, t.subtitle);
                    ((HouseDraweeView) holder.getView(R.id.iv_tv_guide_item_img)).setImageUrl(t.image);
                    holder.getConvertView().setOnClickListener(v->{
                        AnalyticsAgent.onCustomClick(v.getContext().getClass().getName(), "sy-lpdg", null);
                        // A relate type of 1 means a news item opened by its id; any other value
                        // opens the item's URL in the in-app web page without share button or
                        // toolbar, with back navigation allowed. An empty id or URL leaves the tap
                        // with only the logged event.
                        if (t.relateType == 1) {
                            if (!TextUtils.isEmpty(t.newsId)) {
                                Intent intent = new Intent(mContext, NewsDispatchActivity.class);
                                intent.putExtra("id", t.newsId);
                                v.getContext().startActivity(intent);
                            }
                        } else {
                            if (!TextUtils.isEmpty(t.urlAddress)) {
                                Intent intent = new Intent(v.getContext(), UrlGetActivity.class);
                                intent.putExtra(UrlGetActivity.INTENT_URL, t.urlAddress);
                                intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                                intent.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                                intent.putExtra(UrlGetActivity.INTENT_SUPPORT_GO_BACK, true);
                                v.getContext().startActivity(intent);
                            }
                        }
                    });
                }
            });
        } else {
            // Null or any other data type hides the module.
            binding.getRoot().setVisibility(View.GONE);
        }
    }
}
