/*
 * Sets up the office-sale publish form and links its title to several fields. The block view is
 * locked when modifying, and the 400-number check depends on the feature flag. The area field goes
 * to the title builder twice: once as a plain view, and once through a provider that reads its
 * checked text instead.
 */
package com.jalrarix.publish.selloffer;

import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.publish.PublishBaseFormActivity;
import com.jalrarix.publish.PublishTitleBuilder;
import com.jalrarix.publish.R;
import com.jalrarix.publish.form.NumberInputWithCheckBoxView;
import com.jalrarix.publish.form.PublishItemBaseView;
import com.jalrarix.publish.form.TextInputView;
import com.jalrarix.publish.type.PublishActions;
import com.jalrarix.publish.utils.PublishUtils;

/**
 * 出售写字楼发布页
 */
public class PublishSellOfficeActivity extends PublishBaseFormActivity {
    @Override
    protected void onCreateFormLayout() {

        initFormLayout(R.layout.publish_form_sell_office);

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

        // define provider for area view
        PublishTitleBuilder.TitleBuilderTextProvider areaTextProvider = new PublishTitleBuilder.TitleBuilderTextProvider() {

            @Override
            public int getViewId() {
                // Reports the same id as the area view passed to the builder, so both arguments
                // refer to one field.
                return R.id.area_view;
            }

            @Override
            public String getText() {
                return ((NumberInputWithCheckBoxView) findViewById(R.id.area_view)).getCheckedText();
            }
        };

        // setup title builder
        PublishTitleBuilder.setupTitleBuilder((TextInputView) findViewById(R.id.title_view), (PublishItemBaseView) findViewById(R.id.block_view),
            (PublishItemBaseView) findViewById(R.id.area_view), (PublishItemBaseView) findViewById(R.id.build_year_view), areaTextProvider,
            (PublishItemBaseView) findViewById(R.id.fitment_view));
    }

}
