/*
 * Builds the villa rent-offer form. It loads the villa layout, sets up block and district display,
 * and locks the block view while modifying. The title is fed by the block, room, area, rent-type
 * and fitment views. getValues extends the base class's map with priceunit "1", the same as the
 * factory, garage and residence rent forms.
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

public class PublishRentVillaActivity extends PublishBaseFormActivity {
    @Override
    protected void onCreateFormLayout() {
        // The views looked up below belong to this villa layout, so it must be set before them.
        initFormLayout(R.layout.publish_form_rent_villa);
        PublishUtils.setupBlockDistrictDisplay(this);

        // The block stays fixed when an existing villa listing is edited in MODIFY mode.
        if (mAction == PublishActions.MODIFY) {
            findViewById(R.id.block_view).setEnabled(false);
        }

        // Title.
        PublishTitleBuilder.setupTitleBuilder((TextInputView) findViewById(R.id.title_view),
                (PublishItemBaseView) findViewById(R.id.block_view),
                (PublishItemBaseView) findViewById(R.id.room_view),
                (PublishItemBaseView) findViewById(R.id.area_view),
                // Extra views for title.
                 (PublishItemBaseView) findViewById(R.id.renttype_view),
                (PublishItemBaseView) findViewById(R.id.fitment_view));
    }

    /**
     * Returns the base map with priceunit set to "1", replacing any existing value for that key.
     */
    @Override
    protected Map<String, String> getValues(Map<String, String> forWhat) {
        Map<String, String> values = super.getValues(forWhat);
        values.put("priceunit", "1");
        return values;
    }
}
