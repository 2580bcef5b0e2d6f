/*
 * Uses the rent-want form layout. After detail values load, it splits a title of the form "A-B"
 * into "district" and "street" entries in the same map. An absent or empty title, or one that does
 * not split into exactly two parts, leaves the map unchanged.
 */
package com.jalrarix.publish.rentwant;

import android.text.TextUtils;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.publish.PublishBaseFormActivity;
import com.jalrarix.publish.R;

import java.util.Map;

/**
 * 求租
 */
public class PublishRentWantActivity extends PublishBaseFormActivity {

    @Override
    protected void onCreateFormLayout() {
        initFormLayout(R.layout.publish_form_rent_want);
    }

    @Override
    protected void processLoadedDetailValues(Map<String, String> values) {
        if (values.containsKey("title")) {
            String title = values.get("title");
            if (TextUtils.isEmpty(title)) {
                return;
            }

            // For example, "X-Y" gives district "X" and street "Y", while "X-Y-Z" splits into
            // three parts and is ignored.
            String[] dist_street = title.split("\\-");
            if (dist_street.length != 2) {
                return;
            }

            CorePreferences.DEBUG("District values loaded from title: " + dist_street[0] + ", " + dist_street[1]);
            values.put("district", dist_street[0]);
            values.put("streetname", dist_street[1]);
        }
    }
}
