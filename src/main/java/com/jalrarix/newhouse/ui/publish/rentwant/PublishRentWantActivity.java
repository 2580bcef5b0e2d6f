/*
 * Builds the rent-want form, which only loads its layout. It has no title wiring and no block
 * setup. When detail values for an existing entry are loaded, it recovers the district and street
 * name from a title of the form "district-street".
 */
package com.jalrarix.newhouse.ui.publish.rentwant;

import android.text.TextUtils;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.publish.PublishBaseFormActivity;

import java.util.Map;

public class PublishRentWantActivity extends PublishBaseFormActivity{
    @Override
    protected void onCreateFormLayout() {
        initFormLayout(R.layout.publish_form_rent_want);
    }

    /**
     * Changes the loaded map in place; the title must split on '-' into exactly two parts. For
     * example, "A-B" gives district "A" and streetname "B". "A-B-C" yields three parts and "A-"
     * yields one, because split drops trailing empty strings, so neither case changes the map.
     */
    @Override
    protected void processLoadedDetailValues(Map<String, String> values) {
        if (values.containsKey("title")) {
            String title = values.get("title");
            if (!TextUtils.isEmpty(title)) {
                String []parts = title.split("\\-");
                if (parts.length == 2) {
                    CorePreferences.DEBUG("District values loaded from title: " + parts[0] + ", " + parts[1]);
                    values.put("district", parts[0]);
                    values.put("streetname", parts[1]);
                }
            }
        }
    }
}
