/*
 * Sets up the factory rent-offer form on top of the shared base form activity. It loads the
 * factory layout, wires the block and district display, and locks the block view when editing. It
 * then links the title input to the block, area and rent-type views. When the base class gathers
 * submitted values, this class adds a fixed price unit.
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

public class PublishRentFactoryActivity extends PublishBaseFormActivity {
    @Override
    protected void onCreateFormLayout() {
        // The layout must be set first, because every findViewById call below looks up views
        // inside it.
        initFormLayout(R.layout.publish_form_rent_factory);
        PublishUtils.setupBlockDistrictDisplay(this);

        // In MODIFY mode the block view is disabled, so an edited listing keeps its original
        // block.
        if (mAction == PublishActions.MODIFY) {
            findViewById(R.id.block_view).setEnabled(false);
        }

        // Title.
        PublishTitleBuilder.setupTitleBuilder((TextInputView) findViewById(R.id.title_view),
                (PublishItemBaseView) findViewById(R.id.block_view),
                (PublishItemBaseView) findViewById(R.id.area_view),
                // Extra views for title.
                (PublishItemBaseView) findViewById(R.id.renttype_view));
    }

    /**
     * Starts from the base class's map and puts priceunit "1" into it, replacing any priceunit
     * entry already present.
     */
    @Override
    protected Map<String, String> getValues(Map<String, String> forWhat) {
        Map<String, String> values = super.getValues(forWhat);
        values.put("priceunit", "1");
        return values;
    }
}
