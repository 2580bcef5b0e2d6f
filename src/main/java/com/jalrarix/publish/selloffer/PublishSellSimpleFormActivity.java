/*
 * Sets up a plain sell form with no title wiring or 400-number check, prefilled from a
 * CFJHouseInfo intent extra when one is present.
 */
package com.jalrarix.publish.selloffer;

import com.jalrarix.library.model.ModelUtils;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.publish.PublishBaseFormActivity;
import com.jalrarix.publish.R;
import com.jalrarix.publish.utils.PublishUtils;

/**
 * 出售简单表单发布页
 */
public class PublishSellSimpleFormActivity extends PublishBaseFormActivity {
    @Override
    protected void onCreateFormLayout() {

        initFormLayout(R.layout.publish_form_sell_simple);

        CFJHouseInfo houseInfo = (CFJHouseInfo) getIntent().getSerializableExtra("publish_info_house");

        // Without the extra, only the block display is set up and no values are pushed into the
        // views.
        if (houseInfo == null) {
            PublishUtils.setupBlockDistrictDisplay(this);
            return;
        }

        setValuesToViews(ModelUtils.toPublishMap(houseInfo, mConfig));
    }
}
