/*
 * Builds the factory-sale publish form. It inflates the form layout and switches the block view to
 * show names. It locks the block view when modifying an existing entry and turns on the 400-number
 * check only when the feature flag allows it. Last, it wires the title input to the block and area
 * views.
 */
package com.jalrarix.publish.selloffer;

import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.publish.PublishBaseFormActivity;
import com.jalrarix.publish.PublishTitleBuilder;
import com.jalrarix.publish.R;
import com.jalrarix.publish.form.PublishItemBaseView;
import com.jalrarix.publish.form.TextInputView;
import com.jalrarix.publish.type.PublishActions;
import com.jalrarix.publish.utils.PublishUtils;

/**
 * 出售厂房发布页
 */
public class PublishSellFactoryActivity extends PublishBaseFormActivity {
    @Override
    protected void onCreateFormLayout() {

        // Must run first, because every findViewById below looks up views that come from this
        // layout.
        initFormLayout(R.layout.publish_form_sell_factory);

        // setup block view to show name instead of code
        PublishUtils.setupBlockDistrictDisplay(this);

        if (mAction == PublishActions.MODIFY) {
            // 修改页面不允许修改小区与区县
            findViewById(R.id.block_view).setEnabled(false);
        }

        // 400号码显示与校验
        if (FunctionConf.is400Enable()) {
            enable400Check();
        }

        // setup title builder
        PublishTitleBuilder.setupTitleBuilder((TextInputView) findViewById(R.id.title_view), (PublishItemBaseView) findViewById(R.id.block_view),
            (PublishItemBaseView) findViewById(R.id.area_view));
    }
}
