/*
 * Builds the residence sell-offer form. The layout depends on the city: "nanjing" gets its own
 * layout. The block is locked on modify, the 400 check is conditional, and the title is wired to
 * six views. If the intent carries a serialized CFJHouseInfo under "publish_info_house", it is
 * converted with ModelUtils.toPublishMap and written into the views. Otherwise the block and
 * district display is set up as in the other forms.
 */
package com.jalrarix.newhouse.ui.publish.selloffer;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.newhouse.model.ModelUtils;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.publish.PublishBaseFormActivity;
import com.jalrarix.newhouse.ui.publish.PublishTitleBuilder;
import com.jalrarix.newhouse.ui.publish.PublishUtils;
import com.jalrarix.newhouse.ui.publish.form.PublishItemBaseView;
import com.jalrarix.newhouse.ui.publish.form.TextInputView;

import java.util.Map;

public class PublishSellResidenceActivity extends PublishBaseFormActivity {
    @Override
    protected void onCreateFormLayout() {
        // Only the exact city string "nanjing" selects the alternate layout. Both layouts must
        // provide the ids looked up below.
        if (((NewHouseApplication)this.getApplication()).cityManager.getCity().equals("nanjing")){
            initFormLayout(R.layout.publish_form_sell_residence_nanjing);
        }else {
            initFormLayout(R.layout.publish_form_sell_residence);
        }
        // The block view is disabled when an existing listing is modified, so its block stays
        // fixed.
        if (mAction == PublishActions.MODIFY) {
            findViewById(R.id.block_view).setEnabled(false);
        }

        // The 400 check is turned on only when PublishUtils reports it enabled for this activity
        // and mConfig.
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

        // Prefill the form when a CFJ house is passed in the intent.
        CFJHouseInfo info = (CFJHouseInfo) getIntent().getSerializableExtra("publish_info_house");
        // The block and district setup runs only when no house is passed. With a house, the
        // converted values fill the views instead. Because this step runs after the title wiring,
        // prefilled values reach views that are already linked to the title.
        if (info == null) {
            // Setup block and district.
            PublishUtils.setupBlockDistrictDisplay(this);
        } else {
            Map<String, String> values = ModelUtils.toPublishMap(info, mConfig);
            setValuesToViews(values);
        }
    }
}
