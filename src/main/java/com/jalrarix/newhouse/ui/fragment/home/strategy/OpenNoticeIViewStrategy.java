/*
 * Inflates the home "open notice" card into the given container and fills it from a
 * ModuleConfigNew: the first module content gives the subtitle, and that content's house list
 * fills up to three preview slots. load must run before setData, because setData and the click
 * handler both use the binding that load creates. Missing or too-short data hides the whole card
 * instead of showing part of it. Tapping the card logs a click event and routes to the recent-open
 * page.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomeOpenNoticeBinding;
import com.jalrarix.newhouse.model.ModuleConfigNew;

import java.util.List;

public class OpenNoticeIViewStrategy implements IViewStrategy {

    HomeOpenNoticeBinding binding;
    ModuleConfigNew module;

    @Override
    public void load(ViewGroup view) {
        // Passing true attaches the inflated layout straight to the container, so the card sits
        // inside view with no extra addView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(view.getContext()), R.layout.home_open_notice, view, true);
        init();
    }

    private void init() {
        binding.getRoot().setOnClickListener( v -> {
            AnalyticsAgent.onCustomClick(getClass().getName(), "sy-jqkp", null);
            ARouter.getInstance().build("/newhome/recentOpen").navigation();
        });
    }

    @Override
    public void setData(Object data) {
        // Null or non-ModuleConfigNew data hides the card and leaves module holding whatever an
        // earlier call stored.
        if (data != null && data instanceof ModuleConfigNew) {
            module = (ModuleConfigNew) data;
        } else {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }

        List<ModuleConfigNew.ModuleContent> updates = module.getModulecontent();
        if (updates == null || updates.size() <= 0) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        ModuleConfigNew.ModuleContent content = updates.get(0);
        // A null first content or an empty title gives an empty subtitle rather than leaving the
        // old text in place.
        String subtitle = (content != null && !TextUtils.isEmpty(content.getTitle())) ? content.getTitle() : "";
        binding.tvOpenSubTitle.setText(subtitle);
        // When the first content is null, the card is hidden again after the VISIBLE call above,
        // so the subtitle write has no visible effect.
        if (content != null) {
            renderOpenNotice(content.getHouses());
        } else {
            binding.getRoot().setVisibility(View.GONE);
        }
    }

    private void renderOpenNotice(List<ModuleConfigNew.OpenNotice> houses) {
        // At least two houses are needed to fill the two fixed slots, so a list with a single
        // house hides the card just like an empty list.
        if (houses == null || houses.size() <= 1) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        binding.getRoot().setVisibility(View.VISIBLE);
        ModuleConfigNew.OpenNotice openNotice = houses.get(0);
        ModuleConfigNew.OpenNotice openNotice2 = houses.get(1);
        // Null house names become empty strings so the name views are cleared rather than keeping
        // old text.
        String name1 = openNotice.getHousename() == null ? "" : openNotice.getHousename();
        String name2 = openNotice2.getHousename() == null ? "" : openNotice2.getHousename();

        // With three or more houses the third slot shows the third house's picture under a fixed
        // "see more" label, and any later houses are ignored; with exactly two houses the slot is
        // INVISIBLE, so it keeps its space in the row.
        if (houses.size() > 2) {
            binding.llOpenNotice3.setVisibility(View.VISIBLE);
            ModuleConfigNew.OpenNotice openNotice3 = houses.get(2);
            binding.draw3.setImageUrl(openNotice3.getPic(), false);
            binding.tvName3.setText("查看更多楼盘");
        } else {
            binding.llOpenNotice3.setVisibility(View.INVISIBLE);
        }

        if (houses.size() == 2) {
            binding.imgMore2.setVisibility(View.VISIBLE);
        } else if (houses.size() == 1) {
            binding.imgMore1.setVisibility(View.VISIBLE);
        }

        binding.draw1.setImageUrl(openNotice.getPic(), false);
        binding.tvName1.setText(name1);
        binding.draw2.setImageUrl(openNotice2.getPic(), false);
        binding.tvName2.setText(name2);
    }

    @Override
    public void update() {

    }
}
