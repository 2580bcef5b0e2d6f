/*
 * Sets up the shop-sale publish form and keeps the block view's label in step with the chosen
 * business type. The usual sell-form steps run first. Then a change listener on the business view
 * reads its "business" value and relabels the block view to match.
 */
package com.jalrarix.publish.selloffer;

import java.util.Map;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.publish.PublishBaseFormActivity;
import com.jalrarix.publish.PublishTitleBuilder;
import com.jalrarix.publish.R;
import com.jalrarix.publish.form.BlockChooseView;
import com.jalrarix.publish.form.PublishItemBaseView;
import com.jalrarix.publish.form.SimpleChooseView;
import com.jalrarix.publish.form.TextInputView;
import com.jalrarix.publish.type.PublishActions;
import com.jalrarix.publish.utils.PublishUtils;

/**
 * 出售商铺发布页
 */
public class PublishSellShopActivity extends PublishBaseFormActivity {

    @Override
    protected void onCreateFormLayout() {

        // Inflated before the lookups below, which rely on ids from this layout.
        initFormLayout(R.layout.publish_form_sell_shop);

        // setup block view to show name instead of code
        PublishUtils.setupBlockDistrictDisplay(this);

        if (mAction == PublishActions.MODIFY) {
            // 修改页面不允许修改小区与区县
            findViewById(R.id.block_view).setEnabled(false);
        }

        // 400号码显示与校验
        if (FunctionConf.is400Enable()) {
            enable400Check();
        }

        // setup title builder
        PublishTitleBuilder.setupTitleBuilder((TextInputView) findViewById(R.id.title_view), (PublishItemBaseView) findViewById(R.id.block_view),
            (PublishItemBaseView) findViewById(R.id.area_view), (PublishItemBaseView) findViewById(R.id.build_year_view),
            (PublishItemBaseView) findViewById(R.id.shop_status_view), (PublishItemBaseView) findViewById(R.id.fitment_view));

        // Both views are final so the anonymous listener below can capture them.
        final SimpleChooseView businessView = (SimpleChooseView) findViewById(R.id.bussiess_view);
        final BlockChooseView blockView = (BlockChooseView) findViewById(R.id.block_view);

        businessView.addOnChangeListener(new PublishItemBaseView.OnChangeListener() {
            @Override
            public void onChange(PublishItemBaseView view) {
                CorePreferences.DEBUG("Business type changed.");

                // Reads the current value map from the view that fired the event, which is the
                // business view this listener is attached to.
                final Map<String, ?> values = view.getValues(null);
                final String businessType = (String) values.get("business");

                // Codes 1 and 2 share the community-name label. For example, "3" gives the
                // street-name label and "4" gives the department-store label. Any other value,
                // including a missing key, leaves the label unchanged.
                if ("1".equals(businessType) || "2".equals(businessType)) {
                    blockView.setLabel("小区名称:");
                } else if ("3".equals(businessType)) {
                    blockView.setLabel("商业街名称:");
                } else if ("4".equals(businessType)) {
                    blockView.setLabel("百货名称:");
                }
            }
        });
    }

}
