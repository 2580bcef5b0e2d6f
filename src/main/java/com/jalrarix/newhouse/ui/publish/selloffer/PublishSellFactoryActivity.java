/*
 * Builds the factory sell-offer form. It loads the factory sell layout and block/district display,
 * locks the block view in MODIFY mode, and turns on the 400 check when PublishUtils reports it
 * enabled for this configuration. The title is built from only the block and area views.
 */
package com.jalrarix.newhouse.ui.publish.selloffer;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.publish.PublishBaseFormActivity;
import com.jalrarix.newhouse.ui.publish.PublishTitleBuilder;
import com.jalrarix.newhouse.ui.publish.PublishUtils;
import com.jalrarix.newhouse.ui.publish.form.PublishItemBaseView;
import com.jalrarix.newhouse.ui.publish.form.TextInputView;

public class PublishSellFactoryActivity extends PublishBaseFormActivity {
    @Override
    protected void onCreateFormLayout() {
        // The block and title lookups below depend on views in this layout, so this call comes
        // first.
        initFormLayout(R.layout.publish_form_sell_factory);
        PublishUtils.setupBlockDistrictDisplay(this);

        if (mAction == PublishActions.MODIFY) {
            findViewById(R.id.block_view).setEnabled(false);
        }

        // enable400Check runs only when is400Enabled returns true for this activity and mConfig;
        // otherwise the form has no 400 check.
        if (PublishUtils.is400Enabled(this, mConfig)) {
            enable400Check();
        }

        PublishTitleBuilder.setupTitleBuilder((TextInputView) findViewById(R.id.title_view),
                (PublishItemBaseView) findViewById(R.id.block_view),
                (PublishItemBaseView) findViewById(R.id.area_view));

    }
}
