/*
 * Sets up the residence-sale publish form, choosing one of two layouts by
 * FunctionConf.isDiffPublish(). It then locks the block view on modify, enables the 400-number
 * check and wires the title to six fields. After that it either fills the form from a CFJHouseInfo
 * passed in the intent or, when none is passed, only sets up the block display.
 */
package com.jalrarix.publish.selloffer;

import com.jalrarix.library.model.ModelUtils;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.publish.PublishBaseFormActivity;
import com.jalrarix.publish.PublishTitleBuilder;
import com.jalrarix.publish.R;
import com.jalrarix.publish.form.PublishItemBaseView;
import com.jalrarix.publish.form.TextInputView;
import com.jalrarix.publish.type.PublishActions;
import com.jalrarix.publish.utils.PublishUtils;

/**
 * 出售公寓发布页
 */
public class PublishSellResidenceActivity extends PublishBaseFormActivity {

    @Override
    protected void onCreateFormLayout() {

        // Both layouts must define every id looked up below, since those lookups run the same way
        // whichever layout was chosen.
        if (FunctionConf.isDiffPublish()) {
            initFormLayout(R.layout.publish_form_sell_residence_nanjing);
        } else {
            initFormLayout(R.layout.publish_form_sell_residence);
        }

        if (mAction == PublishActions.MODIFY) {
            // 修改公寓的页面不允许修改小区与区县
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

        CFJHouseInfo houseInfo = (CFJHouseInfo) getIntent().getSerializableExtra("publish_info_house");

        // Block display setup runs only on this branch; a prefilled form goes straight to
        // setValuesToViews with the map built from the house info and mConfig.
        if (houseInfo == null) {
            PublishUtils.setupBlockDistrictDisplay(this);
            return;
        }

        setValuesToViews(ModelUtils.toPublishMap(houseInfo, mConfig));
    }
}
