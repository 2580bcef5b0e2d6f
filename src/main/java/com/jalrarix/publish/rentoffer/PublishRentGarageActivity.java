/*
 * Form screen for creating or modifying a garage rental listing. onCreateFormLayout builds the
 * form and locks the block field when modifying. It makes the 400 number required when that
 * feature is on, and it feeds the block, area and garage-type fields to the title builder.
 * getValues adds a fixed price unit to the values the base class collects.
 */
package com.jalrarix.publish.rentoffer;

import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.publish.PublishBaseFormActivity;
import com.jalrarix.publish.PublishTitleBuilder;
import com.jalrarix.publish.R;
import com.jalrarix.publish.form.PublishItemBaseView;
import com.jalrarix.publish.form.TextInputView;
import com.jalrarix.publish.type.PublishActions;
import com.jalrarix.publish.utils.PublishUtils;

import java.util.Map;

/**
 * 发布(新增/修改)租房 车位
 */
public class PublishRentGarageActivity extends PublishBaseFormActivity {

	@Override
	protected void onCreateFormLayout() {
		// Must come first, since every findViewById below depends on this layout.
		initFormLayout(R.layout.publish_form_rent_garage);
		// 小区选择项
		PublishUtils.setupBlockDistrictDisplay(this);

		// 如果为修改状态，设定小区项为不可修改
		if (mAction == PublishActions.MODIFY) {
			findViewById(R.id.block_view).setEnabled(false);
		}

		// 是否打开400电话
		if (FunctionConf.is400Enable()) {
			// 如果400功能开启，则将400电话选择项设置为必要项
			enable400Check();
		}

		// 设置标题生成器
		TextInputView textInputView = (TextInputView) findViewById(R.id.title_view);
		PublishItemBaseView block_view = (PublishItemBaseView) findViewById(R.id.block_view);
		PublishItemBaseView area_view = (PublishItemBaseView) findViewById(R.id.area_view);
		PublishItemBaseView garage_type_view = (PublishItemBaseView) findViewById(R.id.garage_type_view);

		PublishTitleBuilder
				.setupTitleBuilder(textInputView, block_view, area_view,
						garage_type_view);
	}
	
	@Override
	protected Map<String, String> getValues(Map<String, String> params) {
		Map<String, String> values = super.getValues(params);
		
		// Replaces any priceunit value the base class already put in the map.
		values.put("priceunit", "1");
		
		return values;
	}

}
