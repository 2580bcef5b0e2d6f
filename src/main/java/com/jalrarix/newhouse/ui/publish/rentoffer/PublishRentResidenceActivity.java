/*
 * Builds the residence rent-offer form. It loads the residence layout, sets up block and district
 * display, and disables the block view when modifying. The title draws on the block, room, area,
 * rent-type and fitment views, so the room view also feeds the title here. getValues appends
 * priceunit "1" to whatever the base class collects.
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

public class PublishRentResidenceActivity extends PublishBaseFormActivity {
    @Override
    protected void onCreateFormLayout() {
        // This call must precede the findViewById calls, which look up views in this residence
        // layout.
        initFormLayout(R.layout.publish_form_rent_residence);
        PublishUtils.setupBlockDistrictDisplay(this);

        // In MODIFY mode the block view is disabled, so the block of the listing being edited
        // cannot be switched.
        if (mAction == PublishActions.MODIFY) {
            findViewById(R.id.block_view).setEnabled(false);
        }

        // Title.
        PublishTitleBuilder.setupTitleBuilder((TextInputView) findViewById(R.id.title_view),
                (PublishItemBaseView) findViewById(R.id.block_view),
                (PublishItemBaseView) findViewById(R.id.room_view),
                (PublishItemBaseView) findViewById(R.id.area_view),
                 (PublishItemBaseView) findViewById(R.id.renttype_view),
                (PublishItemBaseView) findViewById(R.id.fitment_view));
    }

    /**
     * Puts priceunit "1" into the base values; any earlier priceunit entry is replaced.
     */
    @Override
    protected Map<String, String> getValues(Map<String, String> forWhat) {
        Map<String, String> values = super.getValues(forWhat);
        values.put("priceunit", "1");
        return values;
    }
}
