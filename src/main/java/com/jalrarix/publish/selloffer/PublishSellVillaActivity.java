/*
 * Sets up the villa-sale publish form in the shared sequence. It inflates the layout, sets the
 * block display and locks the block view on modify. It then enables the 400-number check when the
 * flag is on and wires the title.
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
 * 出售别墅发布页
 */
public class PublishSellVillaActivity extends PublishBaseFormActivity {
    @Override
    protected void onCreateFormLayout() {

        // Has to come before every findViewById, since those calls resolve ids from this layout.
        initFormLayout(R.layout.publish_form_sell_villa);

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
            (PublishItemBaseView) findViewById(R.id.room_view), (PublishItemBaseView) findViewById(R.id.area_view),
            (PublishItemBaseView) findViewById(R.id.build_year_view), (PublishItemBaseView) findViewById(R.id.mright_view),
            (PublishItemBaseView) findViewById(R.id.fitment_view));
    }

}
