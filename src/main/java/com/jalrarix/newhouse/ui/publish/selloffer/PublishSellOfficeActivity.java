/*
 * Builds the office sell-offer form with the usual block setup, MODIFY lock and conditional 400
 * check. Its title uses a custom text provider for the area. The provider reports the area view's
 * id but supplies the checkbox-aware checked text from NumberInputWithCheckBoxView, in place of a
 * plain view value. The area view itself is passed as well, ahead of the build-year view, the
 * provider and the fitment view.
 */
package com.jalrarix.newhouse.ui.publish.selloffer;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.publish.PublishBaseFormActivity;
import com.jalrarix.newhouse.ui.publish.PublishTitleBuilder;
import com.jalrarix.newhouse.ui.publish.PublishUtils;
import com.jalrarix.newhouse.ui.publish.form.NumberInputWithCheckBoxView;
import com.jalrarix.newhouse.ui.publish.form.PublishItemBaseView;
import com.jalrarix.newhouse.ui.publish.form.TextInputView;

public class PublishSellOfficeActivity extends PublishBaseFormActivity {
    @Override
    protected void onCreateFormLayout() {
        // This is set first, because every view cast and lookup below, including the one inside
        // the provider, resolves against this layout.
        initFormLayout(R.layout.publish_form_sell_office);
        PublishUtils.setupBlockDistrictDisplay(this);

        if (mAction == PublishActions.MODIFY) {
            findViewById(R.id.block_view).setEnabled(false);
        }

        // enable400Check is called only when is400Enabled is true for this activity and its
        // configuration.
        if (PublishUtils.is400Enabled(this, mConfig)) {
            enable400Check();
        }

        // The provider ties its text to R.id.area_view. getText looks the area view up again on
        // each call, so it reads the view's current checked text.
        PublishTitleBuilder.TitleBuilderTextProvider areaProvider = new PublishTitleBuilder.TitleBuilderTextProvider() {
            @Override
            public int getViewId() {
                return R.id.area_view;
            }

            @Override
            public String getText() {
                // The cast assumes that area_view in this layout is a NumberInputWithCheckBoxView;
                // any other view type would throw ClassCastException here.
                NumberInputWithCheckBoxView areaView = (NumberInputWithCheckBoxView) findViewById(R.id.area_view);
                return areaView.getCheckedText();
            }
        };

        PublishTitleBuilder.setupTitleBuilder((TextInputView) findViewById(R.id.title_view),
                (PublishItemBaseView) findViewById(R.id.block_view),
                (PublishItemBaseView) findViewById(R.id.area_view),
                // Extra views for title.
                (PublishItemBaseView) findViewById(R.id.build_year_view),
                areaProvider,
                (PublishItemBaseView) findViewById(R.id.fitment_view));
    }
}
