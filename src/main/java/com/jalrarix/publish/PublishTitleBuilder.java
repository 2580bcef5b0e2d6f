/*
 * Keeps a title input filled from other form fields. setupTitleBuilder collects the non-null
 * providers into one listener and registers it on each provider that is also a
 * PublishItemBaseView. Whenever one of those fields changes, the listener rebuilds the whole title
 * by joining every provider's current text in argument order. getRightValue is a separate helper
 * that trims trailing zeros from a decimal area string.
 */
package com.jalrarix.publish;

import android.text.TextUtils;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.publish.form.PublishItemBaseView;
import com.jalrarix.publish.form.TextInputView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题自动填写.
 */

public class PublishTitleBuilder {

    /**
     * Providers that are not PublishItemBaseView still add their text but never trigger a rebuild,
     * and nothing is written to the title until the first change event.
     */
    public static final void setupTitleBuilder(TextInputView mTitleView, TitleBuilderTextProvider ... builders) {
        List<TitleBuilderTextProvider> providerList = new ArrayList<>();
        for (TitleBuilderTextProvider builder : builders) {
            if (builder != null) {
                providerList.add(builder);
            }
        }
        TitleBuilderListener listener = new TitleBuilderListener(mTitleView, providerList);
        for (TitleBuilderTextProvider builder : builders) {
            if (builder != null && builder instanceof PublishItemBaseView) {
                CorePreferences.DEBUG("Adding change listener to : " + builder.getClass().getSimpleName());
                ((PublishItemBaseView)builder).addOnChangeListener(listener);
            }
        }
    }

    private static class TitleBuilderListener implements PublishItemBaseView.OnChangeListener {

        private TextInputView mTitleView;

        private List<TitleBuilderTextProvider> mProviders;

        public TitleBuilderListener(TextInputView titleView, List<TitleBuilderTextProvider> builders) {
            this.mTitleView = titleView;
            this.mProviders = builders;
        }

        /**
         * The container argument is ignored. Each change rebuilds from all providers, skips null
         * or empty texts, adds no separator and overwrites the title. For example, the texts "A",
         * "" and "3室" give "A3室".
         */
        @Override
        public void onChange(PublishItemBaseView container) {
            CorePreferences.DEBUG("Rebuild title.");

            StringBuilder builder = new StringBuilder();
            for (TitleBuilderTextProvider provider : mProviders) {
                String text = provider.getText();

                if (!TextUtils.isEmpty(text)) {
                    builder.append(text);
                }
            }
            mTitleView.setText(builder.toString());
        }
    }


    public static interface TitleBuilderTextProvider {
        public String getText();
        public int getViewId();
    }

    /**
     * text must be non-null, since indexOf would throw. Only strings with a dot after the first
     * character are trimmed. "100.00平米" loses its unit to "100.00", then trailing zeros to "100.",
     * then the dot to "100", and gets "100平米" back; "120.50" becomes "120.5".
     */
    public static String getRightValue(String text) {
        String result = text;
        if (text.indexOf(".") > 0) {
            //正则表达
            result = text.replace("平米","").replaceAll("0+?$", "").replaceAll("[.]$", "");
        }
        // Puts back the unit removed above; a string without a dot keeps its unit and comes back
        // unchanged.
        if(text.contains("平米") && !result.contains("平米")) {
            result += "平米";
        }
        return result;
    }
}
