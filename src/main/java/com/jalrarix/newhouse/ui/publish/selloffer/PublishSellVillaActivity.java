/*
 * Builds the villa sell-offer form. It sets the villa sell layout and block/district display,
 * disables the block view in MODIFY mode, and enables the 400 check when PublishUtils allows it
 * for this configuration. The title is wired to the block, room, area, build-year, mright and
 * fitment views, the same views as the residence sell form.
 */
package com.jalrarix.newhouse.ui.publish.selloffer;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.publish.PublishBaseFormActivity;
import com.jalrarix.newhouse.ui.publish.PublishTitleBuilder;
import com.jalrarix.newhouse.ui.publish.PublishUtils;
import com.jalrarix.newhouse.ui.publish.form.PublishItemBaseView;
import com.jalrarix.newhouse.ui.publish.form.TextInputView;

public class PublishSellVillaActivity extends PublishBaseFormActivity {
    @Override
    protected void onCreateFormLayout() {
        // The layout comes before the lookups, which all search within it.
        initFormLayout(R.layout.publish_form_sell_villa);
        PublishUtils.setupBlockDistrictDisplay(this);

        // Editing an existing villa listing leaves the block view disabled.
        if (mAction == PublishActions.MODIFY) {
            findViewById(R.id.block_view).setEnabled(false);
        }

        // The 400 check is added only when is400Enabled returns true for this activity and
        // mConfig.
        if (PublishUtils.is400Enabled(this, mConfig)) {
            enable400Check();
        }


        PublishTitleBuilder.setupTitleBuilder((TextInputView) findViewById(R.id.title_view),
                (PublishItemBaseView) findViewById(R.id.block_view),
                (PublishItemBaseView) findViewById(R.id.room_view),
                (PublishItemBaseView) findViewById(R.id.area_view),
                // Extra views for title.
                (PublishItemBaseView) findViewById(R.id.build_year_view),
                (PublishItemBaseView) findViewById(R.id.mright_view),
                (PublishItemBaseView) findViewById(R.id.fitment_view));

    }
}
