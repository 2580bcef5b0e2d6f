/*
 * Builds a title by joining, in argument order, the non-empty texts of several providers into a
 * TextInputView. The title is rebuilt whenever a provider that is a PublishItemBaseView reports a
 * change. A helper also strips trailing zeros from a decimal value string that may carry a "平米"
 * suffix.
 */
package com.jalrarix.newhouse.ui.publish;

import android.text.TextUtils;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.ui.publish.form.PublishItemBaseView;
import com.jalrarix.newhouse.ui.publish.form.TextInputView;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to build the value of @{link TextInputView}.
 *
 */
public class PublishTitleBuilder {

	/**
	 * Set up title view with builder providers.
	 * @param titleView
	 * @param providers
	 */
	public static final void setupTitleBuilder(TextInputView titleView, TitleBuilderTextProvider ... providers){
		// build up providers list
		List<TitleBuilderTextProvider> viewList = new ArrayList<TitleBuilderTextProvider>();
		// Null providers are dropped.
		for(TitleBuilderTextProvider provider : providers){
			if(provider != null)
				viewList.add(provider);
		}
		
		TitleBuilderListener listener = new TitleBuilderListener(titleView, viewList);
		// One shared listener is attached only to providers that are PublishItemBaseView; other
		// providers add text but never start a rebuild.
		for(TitleBuilderTextProvider p : providers){
			if(p != null && p instanceof PublishItemBaseView){
				CorePreferences.DEBUG("Adding change listener to : " + p.getClass().getSimpleName());
				((PublishItemBaseView)p).addOnChangeListener(listener);
			}
		}
	}
	private static class TitleBuilderListener implements PublishItemBaseView.OnChangeListener{

		private TextInputView mTitleView;
		private List<TitleBuilderTextProvider> mProviders;
		
		
		public TitleBuilderListener(TextInputView titleView, List<TitleBuilderTextProvider> providers) {
			mTitleView = titleView;
			mProviders = providers;
		}

		@Override
		public void onChange(PublishItemBaseView view) {
			CorePreferences.DEBUG("Rebuild title.");
			StringBuilder sb = new StringBuilder();
			// Rebuilds the whole text from every provider on each change and skips empty pieces.
			for(TitleBuilderTextProvider provider : mProviders){
				String s = provider.getText();
				if(!TextUtils.isEmpty(s))
					sb.append(s);
			}
			mTitleView.setText(sb.toString());
		}
	}
	
	public static interface TitleBuilderTextProvider {
		int getViewId();
		/**
		 * Provide the piece of text
		 * @return
		 */
		String getText();
	}
	
	/**
	 * 如果数字为小数，则要去除末尾无用的0，如果数字为整数，如 520.0 ，不管输入机构都要只保留整数的
	 * @param valueStr
	 * @return
	 */
	public static String getRightValue(String valueStr){
		String back = valueStr;
		
		// Only applies when a dot is present after the first character. "120.50平米" becomes
		// "120.5平米", "520.0" becomes "520", and "100" or ".5" are left unchanged.
		if(valueStr.indexOf(".") > 0){
			back = back.replace("平米", "");
			back = back.replaceAll("0+?$", "");//去掉多余的0
			back = back.replaceAll("[.]$", "");//如最后一位是.则去掉
		}
		
		if(valueStr.contains("平米") && !back.contains("平米"))
			back += "平米";
		return back;
	}
}
