/*
 * Shows the user's newest published house inside the home find-house block as an extra tab
 * labelled "我的房子" (my house). load reuses the binding of a home_find_house layout already in the
 * container, or inflates one, so this strategy can share the block with another owner. setData
 * first hides the tab it claimed before, then stops if there is no published house or if its
 * lucupdatetime matches the value stored in SharedPreferences. Otherwise it claims the first
 * INVISIBLE tab button and fills the published-house panel. The radioBtn field carries the claimed
 * button from one call to the next.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomeFindHouseBinding;
import com.jalrarix.newhouse.model.MainConfig;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.publish.type.MyPublishStatus;

import java.text.SimpleDateFormat;
import java.util.Arrays;

public class PublishViewStrategy implements IViewStrategy {

    /**
     * SharedPreferences key for a long that is compared with the house's lucupdatetime; when the
     * two match, the tab is not shown. A missing entry reads as 0.
     */
    public static final String SP_KEY_HOUSE_VALUE = "publish_last_house_value";

    HomeFindHouseBinding binding;

    /**
     * Tab button claimed on the last setData, or null; resetBtn clears it at the start of every
     * MainConfig update.
     */
    private RadioButton radioBtn;

    @Override
    public void load(ViewGroup view) {
        // If the container already holds the find-house layout, its existing binding is reused so
        // both users of the block drive the same views instead of adding a second copy.
        LinearLayout layout = view.findViewById(R.id.home_find_house);
        if (layout != null){
            binding = DataBindingUtil.findBinding(layout);
        } else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(view.getContext()), R.layout.home_find_house, view, true);
        }
    }

    @Override
    public void setData(Object data) {
        // Data that is null or not a MainConfig leaves everything unchanged, including a tab
        // claimed earlier.
        if (data != null && data instanceof MainConfig) {

            // The reset runs before the early returns, so a later update with no published house,
            // or with an unchanged timestamp, still removes the "my house" tab.
            resetBtn();

            PublishHouse mPublishHouse = ((MainConfig) data).newestPublish;
            if (mPublishHouse == null) return;
            long houseValue = SPUtils.getInstance().getLong(SP_KEY_HOUSE_VALUE, 0);
            if (houseValue == mPublishHouse.lucupdatetime) return;
            binding.getRoot().setVisibility(View.VISIBLE);

            // If all three tab buttons are already visible, no tab is claimed and the panel is
            // left unfilled, even though the root was made visible above.
            radioBtn = getCurRadioButton();
            if (radioBtn == null) return;
            radioBtn.setText("我的房子");
            binding.mHouseImg.setImageUrl(mPublishHouse.getPic());
            binding.mName.setText(mPublishHouse.getBlockname());
            binding.mTsw.setText(mPublishHouse.getTingShiWei());
            binding.mTsw.append(" " + mPublishHouse.getFitment());
            binding.mTsw.append(" " + mPublishHouse.getBuildarea());
            binding.mPrice.setText(mPublishHouse.getPrice());
            // updatetime is in seconds, so it is multiplied by 1000 for milliseconds; the Chinese
            // suffix in the pattern is not made of pattern letters, so it is printed as is after
            // the time.
            binding.mTime.setText(TimeUtils.millis2String(mPublishHouse.getUpdatetime() * 1000L, new SimpleDateFormat("yyyy.MM.dd HH:mm更新")));
            binding.mView.setText(mPublishHouse.getyesterday_click_num());

            if (TextUtils.isEmpty(mPublishHouse.features)) {
                binding.mTags.setVisibility(View.INVISIBLE);
            } else {
                binding.mTags.setVisibility(View.VISIBLE);
                // Features are split on the Chinese enumeration comma "、", so "A、B" becomes the
                // two tags A and B.
                String[] features = mPublishHouse.features.split("、");
                binding.mTags.setTags(Arrays.asList(features), R.layout.item_home_publish_feature);
            }
            // The status text always comes from the enum; statuses not listed in the switch keep
            // whatever icon and colour the views had before.
            MyPublishStatus status = MyPublishStatus.getStatus(mPublishHouse.new_status);

            binding.mStatus.setText(status.getValue());
            switch (status) {
                case WAIT:
                    binding.mStatusImg.setImageResource(R.drawable.icon_publish_status_wait);
                    binding.mStatus.setTextColor(Color.parseColor("#FF9800"));
                    break;
                case REFUSE:
                    binding.mStatusImg.setImageResource(R.drawable.icon_publish_status_refuse);
                    binding.mStatus.setTextColor(Color.parseColor("#FF3838"));
                    break;
                case COMPLE:
                case VALID:
                case WEITUO:
                    binding.mStatusImg.setImageResource(R.drawable.icon_publish_status_show);
                    binding.mStatus.setTextColor(Color.parseColor("#569B34"));
                    break;
                case DAOQI_XIAJIA:
                case GEREN_XIAJIA:
                    binding.mStatusImg.setImageResource(R.drawable.icon_publish_status_soldout);
                    binding.mStatus.setTextColor(Color.parseColor("#999999"));
                    break;
            }
            binding.mPublishHouseLayout.setOnClickListener( v -> {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.MainFragment", "sy-wdfb", "");
                ARouter.getInstance().build("/publish/mypublish").navigation();
            });
            // Only checking the tab switches the view from the sell panel to the publish panel;
            // unchecking is left to whatever else listens to the group.
            radioBtn.setOnCheckedChangeListener( (compoundButton, b) -> {
                if (b) {
                    binding.mSellHouseLayout.setVisibility(View.GONE);
                    binding.mPublishHouseLayout.setVisibility(View.VISIBLE);
                }
            });
            // When the claimed tab is the first one, the publish panel and the first-tab selector
            // image are shown at once, without waiting for a check event.
            if (radioBtn == binding.mFind1) {
                binding.selectImage.setImageResource(R.drawable.floor_find_tab1);
                binding.mSellHouseLayout.setVisibility(View.GONE);
                binding.mPublishHouseLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void update() {

    }

    /**
     * The tab is hidden only if it still carries the "my house" label, so the field is cleared on
     * every call even when its text was changed elsewhere.
     */
    private void resetBtn() {
        if (radioBtn != null && "我的房子".equals(radioBtn.getText())) {
            radioBtn.setVisibility(View.INVISIBLE);
        }
        radioBtn = null;
    }

    /**
     * Checks mFind1, mFind2 and mFind3 in that order and makes the first INVISIBLE one visible;
     * GONE buttons are skipped, and null means no free slot.
     */
    private RadioButton getCurRadioButton() {
        if (binding.mFind1.getVisibility() == View.INVISIBLE) {
            binding.mFind1.setVisibility(View.VISIBLE);
            return binding.mFind1;
        }
        if (binding.mFind2.getVisibility() == View.INVISIBLE) {
            binding.mFind2.setVisibility(View.VISIBLE);
            return binding.mFind2;
        }
        if (binding.mFind3.getVisibility() == View.INVISIBLE) {
            binding.mFind3.setVisibility(View.VISIBLE);
            return binding.mFind3;
        }
        return null;
    }
}
