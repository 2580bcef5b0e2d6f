/*
 * Form screen for creating or modifying a shop rental listing. Besides the usual block lock when
 * modifying, the required 400 number and the title builder, it removes the house-support field and
 * its divider when that feature is off. A listener on the business-type field relabels the block
 * field to match the selected business. This class does not override getValues, so no price unit
 * is added here.
 */
package com.jalrarix.publish.rentoffer;

import android.view.View;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.publish.PublishBaseFormActivity;
import com.jalrarix.publish.PublishTitleBuilder;
import com.jalrarix.publish.R;
import com.jalrarix.publish.form.BlockChooseView;
import com.jalrarix.publish.form.PublishItemBaseView;
import com.jalrarix.publish.form.SimpleChooseView;
import com.jalrarix.publish.form.TextInputView;
import com.jalrarix.publish.type.PublishActions;
import com.jalrarix.publish.utils.PublishUtils;

import java.util.Map;

/**
 * 发布(新增/修改)租房 商铺
 */
public class PublishRentShopActivity extends PublishBaseFormActivity {

	@Override
	protected void onCreateFormLayout() {
		// Must come first, since every findViewById below depends on this layout.
		initFormLayout(R.layout.publish_form_rent_shop);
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
		PublishItemBaseView renttype_view = (PublishItemBaseView) findViewById(R.id.renttype_view);
		PublishItemBaseView fitment_view = (PublishItemBaseView) findViewById(R.id.fitment_view);

		PublishTitleBuilder
				.setupTitleBuilder(textInputView, block_view, area_view,
						renttype_view, fitment_view);
		
		// The field is disabled as well as hidden, and its divider is hidden too.
		if (!FunctionConf.isHouseSupportEnable()) {
			View houseSupportView = findViewById(R.id.house_support_view);
			houseSupportView.setEnabled(false);
			houseSupportView.setVisibility(View.GONE);
			findViewById(R.id.house_support_divider).setVisibility(View.GONE);
		}
		
		// 根据商铺业态显示小区名称
		SimpleChooseView bussinessView = (SimpleChooseView) findViewById(R.id.bussiess_view);
		// This is the same view as block_view above, cast to BlockChooseView so that its label can
		// be changed.
		final BlockChooseView blockChooseView = (BlockChooseView) findViewById(R.id.block_view);
		bussinessView.addOnChangeListener(new PublishItemBaseView.OnChangeListener() {
			@Override
			public void onChange(PublishItemBaseView sourceView) {
				CorePreferences.DEBUG("Business type changed.");
				Map<String, String> values = sourceView.getValues(null);
				String business = values.get("business");
				// Codes "1" and "2" share the same label. Any code other than "1" to "4", or a
				// missing one, leaves the current label unchanged.
				if ("1".equals(business) || "2".equals(business)) {
					blockChooseView.setLabel("小区名称:");
				} else if ("3".equals(business)) {
					blockChooseView.setLabel("商业街名称:");
				} else if ("4".equals(business)) {
					blockChooseView.setLabel("百货名称:");
				}
			}
		});
	}	

}
