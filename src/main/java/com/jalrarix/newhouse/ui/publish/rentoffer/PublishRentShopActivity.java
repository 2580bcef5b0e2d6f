/*
 * Builds the shop rent-offer form. It loads the shop layout and block/district display, disables
 * the block view in MODIFY mode, and wires the title to the block, area, rent-type and fitment
 * views. It hides the house-support row and its divider when the current city is "wuhu". A change
 * listener on the business chooser relabels the block view according to the chosen business code.
 * This class does not override getValues, so no priceunit is added.
 */
package com.jalrarix.newhouse.ui.publish.rentoffer;

import android.view.View;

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

public class PublishRentShopActivity extends PublishBaseFormActivity {
    @Override
    protected void onCreateFormLayout() {
        initFormLayout(R.layout.publish_form_rent_shop);
        PublishUtils.setupBlockDistrictDisplay(this);

        // When a listing is modified the block view is disabled, the same as in the other publish
        // forms.
        if (mAction == PublishActions.MODIFY) {
            findViewById(R.id.block_view).setEnabled(false);
        }

        // Title.
        PublishTitleBuilder.setupTitleBuilder((TextInputView) findViewById(R.id.title_view),
                (PublishItemBaseView) findViewById(R.id.block_view),
                (PublishItemBaseView) findViewById(R.id.area_view),
                 (PublishItemBaseView) findViewById(R.id.renttype_view),
                (PublishItemBaseView) findViewById(R.id.fitment_view));

        // The same block view is captured here as a final local, so that the anonymous listener
        // below can relabel it.
        final BlockChooseView blockView = (BlockChooseView) findViewById(R.id.block_view);
        final SimpleChooseView businessView = (SimpleChooseView) findViewById(R.id.bussiess_view);

        // Only for the city "wuhu" is the house-support view disabled and removed from the layout
        // with GONE, together with its divider, so no empty row remains. Disabling it as well as
        // hiding it keeps it out of use, not just out of sight.
        if ("wuhu".equals(mNewHouseApplication.cityManager.getCity())) {
            View houseSupportView = findViewById(R.id.house_support_view);
            houseSupportView.setEnabled(false);
            houseSupportView.setVisibility(View.GONE);
            findViewById(R.id.house_support_divider).setVisibility(View.GONE);
        }

        // The listener runs on each business change, reads the "business" entry from the chooser's
        // values, and sets the block label to match.
        businessView.addOnChangeListener(new PublishItemBaseView.OnChangeListener() {
            @Override
            public void onChange(PublishItemBaseView view) {
                CorePreferences.DEBUG("Business type changed.");
                String text = (String) view.getValues(null).get("business");
                // Codes "1" and "2" share the first label, "3" gets the second and "4" the third.
                // For any other code, including null, the label stays as it was.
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
