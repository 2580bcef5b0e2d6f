/*
 * Shows the first banner ad from a MainConfig as a home-screen image cell sized from the screen
 * width, with an optional caption, and opens the ad's route or link on tap. load inflates the
 * layout, and init sets placeholders and the click listener; setData later stores bannerAd, which
 * the click handler reads.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomeAdImageViewBinding;
import com.jalrarix.newhouse.model.MainConfig;
import com.jalrarix.taofang.net.model.Ad;

import java.util.List;

public class AdIViewStrategy implements IViewStrategy {
    HomeAdImageViewBinding binding;
    private Ad bannerAd;

    @Override
    public void load(ViewGroup parent) {
        // Attaching to parent adds the cell to the container right away.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.home_ad_image_view, parent, true);
        init();
    }

    @Override
    public void setData(Object data) {
        // Null or non-MainConfig data leaves the cell as it is.
        if (data == null) {
            return;
        }
        if (data instanceof MainConfig) {
            List<Ad> homeAdList = ((MainConfig) data).getBannerAd();
            if (homeAdList == null || homeAdList.size() == 0) {
                // With no ads the cell is hidden until a later call binds an ad.
                binding.getRoot().setVisibility(View.GONE);
                return;
            }
            binding.getRoot().setVisibility(View.VISIBLE);
            int widthPixels = HouseTinkerApplicationLike.getInstance().getScreenWidth();
            widthPixels -= ScreenUtil.dip2px(binding.getRoot().getContext(), 14.0F);
            ViewGroup.LayoutParams layoutParams = binding.layHomeAd.getLayoutParams();
            // Height is 0.26 of the width less 14dp: on a 1080px screen where 14dp is 42px, (1080
            // - 42) * 0.26 = 269.88, which the cast truncates to 269.
            layoutParams.height = (int) (widthPixels * 0.26);
            binding.layHomeAd.requestLayout();
            // Only the first ad is shown, and its placeholder images replace the ones set in init.
            bannerAd = homeAdList.get(0);
            binding.imageAd.setImageUrl(bannerAd.getA_src(), false);
            binding.imageAd.setDefaultImageResId(R.drawable.bg_default_ad);
            binding.imageAd.setErrorImageResId(R.drawable.bg_default_ad);
            if (TextUtils.isEmpty(bannerAd.getXiaoxu())) {
                binding.tvXiaoxu.setVisibility(View.GONE);
            } else {
                binding.tvXiaoxu.setText(bannerAd.getXiaoxu());
                binding.tvXiaoxu.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void update() {

    }

    private void init() {
        binding.imageAd.setDefaultImageResId(R.drawable.bg_default_img_detail);
        binding.imageAd.setErrorImageResId(R.drawable.bg_default_img_detail);
        binding.getRoot().setOnClickListener(view -> onCick(view));
    }

    private void onCick(View view) {
        // Taps before any ad is bound do nothing.
        if (bannerAd != null) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "sy-hfgg", null);
            // A non-empty route type in the extras takes precedence; otherwise the ad falls back
            // to IntentRedirect.adLink.
            if (bannerAd.getExtras() != null && !TextUtils.isEmpty(bannerAd.getExtras().getTFRouteType())) {
                RouteUtils.routeToFromEncode(binding.getRoot().getContext(), bannerAd.getExtras().getTFRouteType(), bannerAd.getExtras().getTFRouteParm());
            } else {
                IntentRedirect.adLink(5,
                        bannerAd, binding.getRoot().getContext());
            }
        }
    }
}
