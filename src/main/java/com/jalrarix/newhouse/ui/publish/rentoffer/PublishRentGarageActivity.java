/*
 * Builds the garage rent-offer form, following the same steps as the other rent-offer forms. It
 * uses the garage layout and block/district display, and disables the block view when modifying.
 * The title is built from the block, area and garage-type views. Every value map returned from
 * getValues carries priceunit "1".
 */
package com.jalrarix.newhouse.ui.publish.rentoffer;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.publish.PublishBaseFormActivity;
import com.jalrarix.newhouse.ui.publish.PublishTitleBuilder;
import com.jalrarix.newhouse.ui.publish.PublishUtils;
import com.jalrarix.newhouse.ui.publish.form.PublishItemBaseView;
import com.jalrarix.newhouse.ui.publish.form.TextInputView;

import java.util.Map;

public class PublishRentGarageActivity extends PublishBaseFormActivity {
    @Override
    protected void onCreateFormLayout() {
        // The findViewById lookups below find their views in this garage layout, so this call must
        // stay first.
        initFormLayout(R.layout.publish_form_rent_garage);
        PublishUtils.setupBlockDistrictDisplay(this);

        // The block view is locked in MODIFY mode, so the block cannot change while a listing is
        // edited.
        if (mAction == PublishActions.MODIFY) {
            findViewById(R.id.block_view).setEnabled(false);
        }

        // Title.
        PublishTitleBuilder.setupTitleBuilder((TextInputView) findViewById(R.id.title_view),
                (PublishItemBaseView) findViewById(R.id.block_view),
                (PublishItemBaseView) findViewById(R.id.area_view),
                // Extra views for title.
                (PublishItemBaseView) findViewById(R.id.garage_type_view));
    }

    /**
     * Adds priceunit "1" to the base map, overwriting any priceunit value the base map already
     * has.
     */
    @Override
    protected Map<String, String> getValues(Map<String, String> forWhat) {
        Map<String, String> values = super.getValues(forWhat);
        values.put("priceunit", "1");
        return values;
    }
}
