/*
 * Builds the office rent-offer form with the office layout and block/district display. The block
 * view is locked in MODIFY mode, and the title is wired to the block, area, rent-type and fitment
 * views. This class does not override getValues, so its submitted values come from the base class
 * unchanged, with no priceunit added.
 */
package com.jalrarix.newhouse.ui.publish.rentoffer;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.publish.PublishBaseFormActivity;
import com.jalrarix.newhouse.ui.publish.PublishTitleBuilder;
import com.jalrarix.newhouse.ui.publish.PublishUtils;
import com.jalrarix.newhouse.ui.publish.form.PublishItemBaseView;
import com.jalrarix.newhouse.ui.publish.form.TextInputView;

public class PublishRentOfficeActivity extends PublishBaseFormActivity {
    @Override
    protected void onCreateFormLayout() {
        // This call comes before the lookups, since they search this office layout.
        initFormLayout(R.layout.publish_form_rent_office);
        PublishUtils.setupBlockDistrictDisplay(this);

        // Editing an existing office listing keeps the block fixed.
        if (mAction == PublishActions.MODIFY) {
            findViewById(R.id.block_view).setEnabled(false);
        }

        // Title.
        PublishTitleBuilder.setupTitleBuilder((TextInputView) findViewById(R.id.title_view),
                (PublishItemBaseView) findViewById(R.id.block_view),
                (PublishItemBaseView) findViewById(R.id.area_view),
                // Extra views for title.
                (PublishItemBaseView) findViewById(R.id.renttype_view),
                (PublishItemBaseView) findViewById(R.id.fitment_view));
    }
}
