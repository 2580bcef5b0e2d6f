/*
 * Sets up the garage-sale publish form in the same order as the other sell forms: layout first,
 * then block display, the block lock on modify, the optional 400-number check, and finally the
 * title wiring.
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
 * 出售车位发布页
 */
public class PublishSellGarageActivity extends PublishBaseFormActivity {
    @Override
    protected void onCreateFormLayout() {

        // Inflated before any lookup, since the views fetched by id below live in this layout.
        initFormLayout(R.layout.publish_form_sell_garage);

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
            (PublishItemBaseView) findViewById(R.id.area_view), (PublishItemBaseView) findViewById(R.id.renttype_view),
            (PublishItemBaseView) findViewById(R.id.mright_view));
    }

}
