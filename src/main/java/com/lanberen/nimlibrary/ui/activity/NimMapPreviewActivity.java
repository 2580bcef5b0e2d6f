/*
 * Builds its view in code from three intent extras: "address", and "lat" and "lng", which default
 * to 0 when missing. The button turns them into a geo: URI and hands it to whatever app handles
 * ACTION_VIEW. When no app does, it shows a toast.
 */
package com.lanberen.nimlibrary.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;

import java.util.Locale;

/**
 * The place of a location message: its address and coordinates, and a button that shows it in the
 * device's map app.
 */
public class NimMapPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String address = getIntent().getStringExtra("address");
        final double lat = getIntent().getDoubleExtra("lat", 0);
        final double lng = getIntent().getDoubleExtra("lng", 0);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        // Locale.US keeps the decimal point a dot in every device language; lat 31.2 and lng 121.5
        // show as "31.200000, 121.500000".
        text.setText((address == null ? "" : address) + String.format(Locale.US, "\n%.6f, %.6f", lat, lng));
        layout.addView(text);
        Button open = new Button(this);
        open.setText("在地图中查看");
        open.setOnClickListener(v -> {
            // The label is URI-encoded so that spaces or parentheses in the address cannot break
            // the query. A null address becomes an empty label.
            Uri uri = Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f(%s)", lat, lng, lat, lng, Uri.encode(address == null ? "" : address)));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShort("没有可用的地图应用");
            }
        });
        layout.addView(open);
        setContentView(layout);
    }
}
