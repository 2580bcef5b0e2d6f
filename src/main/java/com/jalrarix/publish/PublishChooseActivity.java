/*
 * Opens the publish form for the chosen kind of listing. Each of the four choice buttons logs its
 * own analytics click, maps to a PublishType and routes to /publish/houseType with it. The close
 * icon only finishes the screen. The screen finishes after every click, so going back from the
 * form does not return here.
 */
package com.jalrarix.publish;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.base.BaseCompatActivity;

/**
 * Choice of what to publish (/publish/publishType): sell a house, rent one out, or post a buy or
 * rent request; each opens the publish form (/publish/houseType) of that type.
 */
@Route(path = "/publish/publishType", extras = 1)
public class PublishChooseActivity extends BaseCompatActivity implements View.OnClickListener {

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.publish_choose);
    }

    @Override
    protected void initView() {
        // All five views share onClick, which tells them apart by id.
        findViewById(R.id.bt_sell).setOnClickListener(this);
        findViewById(R.id.bt_rent).setOnClickListener(this);
        findViewById(R.id.bt_buy).setOnClickListener(this);
        findViewById(R.id.bt_want).setOnClickListener(this);
        findViewById(R.id.icon_close).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Stays null for the close icon, so no route is built.
        PublishType type = null;
        if (v.getId() == R.id.bt_sell) {
            AnalyticsAgent.onCustomClick(PublishChooseActivity.class.getName(), "sell-mainpage-chushou", null);
            type = PublishType.SELL_OFFER;
        } else if (v.getId() == R.id.bt_rent) {
            AnalyticsAgent.onCustomClick(PublishChooseActivity.class.getName(), "rent-mainpage-chuzu", null);
            type = PublishType.RENT_OFFER;
        } else if (v.getId() == R.id.bt_buy) {
            AnalyticsAgent.onCustomClick(PublishChooseActivity.class.getName(), "sell-mainpage-qiugou", null);
            type = PublishType.SELL_WANT;
        } else if (v.getId() == R.id.bt_want) {
            AnalyticsAgent.onCustomClick(PublishChooseActivity.class.getName(), "rent-mainpage-qiuzu", null);
            type = PublishType.RENT_WANT;
        }
        if (type != null) {
            // The type travels as a serializable extra under "type" for the form screen to read.
            ARouter.getInstance().build("/publish/houseType").withSerializable("type", type).navigation();
        }
        // Runs for every click, after navigation has been started.
        finish();
    }
}
