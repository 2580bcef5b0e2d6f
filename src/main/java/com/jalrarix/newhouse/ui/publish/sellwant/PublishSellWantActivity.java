/*
 * Sell-want publish form. It lays out publish_form_sell_want, gives the remark box a
 * buy-description hint when not in view mode, and splits a loaded title into district and street
 * values.
 */
package com.jalrarix.newhouse.ui.publish.sellwant;

import android.text.TextUtils;
import android.widget.EditText;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishActions;
import com.jalrarix.newhouse.ui.publish.PublishBaseFormActivity;
import com.jalrarix.newhouse.ui.publish.form.RemarkInputView;

import java.util.Map;

public class PublishSellWantActivity extends PublishBaseFormActivity {

    @Override
    protected void onCreateFormLayout() {
        initFormLayout(R.layout.publish_form_sell_want);

        if (mAction != PublishActions.VIEW) {
            RemarkInputView remarkInputView = (RemarkInputView)findViewById(R.id.remark_view_1);
            if(remarkInputView != null){
                EditText editText = remarkInputView.getEditText();
                editText.setHint(getString(R.string.text_buy_describe_hint));
            }
        }
    }
    
    @Override
    protected void processLoadedDetailValues(Map<String, String> values) {
        // Only a title with exactly two hyphen-separated parts fills the fields, e.g. "A-B" puts
        // district A and streetname B, overwriting existing values. "A-B-C" splits into three
        // parts and is left alone.
        if (values.containsKey("title")) {
            String title = values.get("title");
            if (!TextUtils.isEmpty(title)) {
                String[] split = title.split("\\-");
                if (split.length == 2) {
                    CorePreferences.DEBUG("District values loaded from title: " + split[0] + ", "+ split[1]);
                    values.put("district", split[0]);
                    values.put("streetname", split[1]);
                }
            }
        }
    }
}
