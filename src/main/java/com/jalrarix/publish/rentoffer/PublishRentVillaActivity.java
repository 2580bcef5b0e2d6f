/*
 * Form screen for creating or modifying a villa rental listing. onCreateFormLayout builds the form
 * and locks the block field when modifying. It makes the 400 number required when that feature is
 * on. It also gives the title builder the block, room, area, rent-type and fitment fields, in that
 * order. getValues adds a fixed price unit to the values the base class collects.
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
 * 发布(新增/修改)租房 别墅
 */
public class PublishRentVillaActivity extends PublishBaseFormActivity {

	@Override
	protected void onCreateFormLayout() {
		// Must come first, since every findViewById below depends on this layout.
		initFormLayout(R.layout.publish_form_rent_villa);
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
		PublishItemBaseView room_view = (PublishItemBaseView) findViewById(R.id.room_view);
		PublishItemBaseView area_view = (PublishItemBaseView) findViewById(R.id.area_view);
		PublishItemBaseView renttype_view = (PublishItemBaseView) findViewById(R.id.renttype_view);
		PublishItemBaseView fitment_view = (PublishItemBaseView) findViewById(R.id.fitment_view);

		PublishTitleBuilder
				.setupTitleBuilder(textInputView, block_view, room_view, area_view,
						renttype_view, fitment_view);
	}
	
	@Override
	protected Map<String, String> getValues(Map<String, String> params) {
		Map<String, String> values = super.getValues(params);
		
		// Replaces any priceunit value the base class already put in the map.
		values.put("priceunit", "1");
		
		return values;
	}

}
