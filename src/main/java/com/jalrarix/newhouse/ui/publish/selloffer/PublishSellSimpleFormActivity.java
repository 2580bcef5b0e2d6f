/*
 * Builds a minimal sell form. It loads the simple sell layout and nothing else, with no MODIFY
 * lock, 400 check or title wiring. It then either prefills the views from a CFJHouseInfo passed in
 * the intent under "publish_info_house" or, when none is passed, sets up the block and district
 * display.
 */
package com.jalrarix.newhouse.ui.publish.selloffer;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.newhouse.model.ModelUtils;
import com.jalrarix.newhouse.ui.publish.PublishBaseFormActivity;
import com.jalrarix.newhouse.ui.publish.PublishUtils;

import java.util.Map;

public class PublishSellSimpleFormActivity extends PublishBaseFormActivity {
    @Override
    protected void onCreateFormLayout() {
        initFormLayout(R.layout.publish_form_sell_simple);
        
        // Prefill the form when a CFJ house is passed in the intent.
        CFJHouseInfo info = (CFJHouseInfo) getIntent().getSerializableExtra("publish_info_house");
        // Without a passed house only the block and district display is prepared. With one,
        // ModelUtils.toPublishMap converts it using mConfig, and setValuesToViews fills the form.
        if (info == null) {
            // Setup block and district.
            PublishUtils.setupBlockDistrictDisplay(this);
        } else {
            Map<String, String> values = ModelUtils.toPublishMap(info, mConfig);
            setValuesToViews(values);
        }
    }
}
