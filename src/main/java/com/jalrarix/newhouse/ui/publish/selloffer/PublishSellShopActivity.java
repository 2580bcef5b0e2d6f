/*
 * Builds the shop sell-offer form. It loads the shop sell layout and block/district display, locks
 * the block view on modify, and adds the conditional 400 check. The title is fed by the block,
 * area, build-year, shop-status and fitment views. A listener on the business chooser changes the
 * block view's label to match the selected business code, as in the shop rent form, but there is
 * no city-specific hiding here.
 */
package com.jalrarix.newhouse.ui.publish.selloffer;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.publish.PublishBaseFormActivity;
import com.jalrarix.newhouse.ui.publish.PublishTitleBuilder;
import com.jalrarix.newhouse.ui.publish.PublishUtils;
import com.jalrarix.newhouse.ui.publish.form.BlockChooseView;
import com.jalrarix.newhouse.ui.publish.form.PublishItemBaseView;
import com.jalrarix.newhouse.ui.publish.form.SimpleChooseView;
import com.jalrarix.newhouse.ui.publish.form.TextInputView;

public class PublishSellShopActivity extends PublishBaseFormActivity {
    @Override
    protected void onCreateFormLayout() {
        // All the findViewById calls below, including those captured by the listener, look up
        // views in this layout.
        initFormLayout(R.layout.publish_form_sell_shop);
        PublishUtils.setupBlockDistrictDisplay(this);

        if (mAction == PublishActions.MODIFY) {
            findViewById(R.id.block_view).setEnabled(false);
        }

        // enable400Check applies only when is400Enabled returns true for this activity's
        // configuration.
        if (PublishUtils.is400Enabled(this, mConfig)) {
            enable400Check();
        }

        PublishTitleBuilder.setupTitleBuilder((TextInputView) findViewById(R.id.title_view),
                (PublishItemBaseView) findViewById(R.id.block_view),
                (PublishItemBaseView) findViewById(R.id.area_view),
                // Extra views for title.
                (PublishItemBaseView) findViewById(R.id.build_year_view),
                (PublishItemBaseView) findViewById(R.id.shop_status_view),
                (PublishItemBaseView) findViewById(R.id.fitment_view));

        // These views are held in final locals so the anonymous change listener can reach them.
        final BlockChooseView blockView = (BlockChooseView) findViewById(R.id.block_view);
        final SimpleChooseView businessView = (SimpleChooseView) findViewById(R.id.bussiess_view);

        // On each business change the listener reads the "business" value and sets the block
        // label. "1" or "2" gives the first label, "3" the second and "4" the third. Any other
        // value, or null, leaves the current label as it is.
        businessView.addOnChangeListener(new PublishItemBaseView.OnChangeListener() {
            @Override
            public void onChange(PublishItemBaseView view) {
                CorePreferences.DEBUG("Business type changed.");
                String text = (String) view.getValues(null).get("business");
                if ("1".equals(text) || "2".equals(text)) {
                    blockView.setLabel("小区名称:");
                } else if ("3".equals(text)) {
                    blockView.setLabel("商业街名称:");
                } else if ("4".equals(text)) {
                    blockView.setLabel("百货名称:");
                }
            }
        });
    }
}
