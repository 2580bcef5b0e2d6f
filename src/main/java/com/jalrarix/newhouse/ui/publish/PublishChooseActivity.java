/*
 * Entry menu for publishing. It offers four choices: sell, rent, buy request and rent request.
 * Each choice logs an analytics click and opens PublishHomeActivity with "type" (1 sell, 2 rent)
 * and "type2" (1 offer listing, 2 wanted request); only the two offer choices also pass a
 * "publish_type" value. The right header button opens PublishIntroFragment through MockActivity,
 * and both the left header button and the close icon finish this screen.
 */
package com.jalrarix.newhouse.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.MockActivity;

public class PublishChooseActivity extends BaseCommonActivity
        implements View.OnClickListener {

    private HeadNavigateView head_view;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.publish_choose);
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No arguments are passed to the hosted fragment.
                startActivity(MockActivity.genIntent(PublishIntroFragment.class, null));
            }
        });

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
        // One intent is built for every click but started only when an id below matches; a
        // close-icon click leaves it unused.
        Intent intent = new Intent(this, PublishHomeActivity.class);
        // These are separate ifs, but a view has a single id, so at most one branch runs per
        // click.
        if (v.getId() == R.id.bt_sell) {
            // 出售-主页-出售房源按钮
            AnalyticsAgent.onCustomClick(this.getClass().getName(),
                    "sell-mainpage-chushou", null);
            intent.putExtra("type", 1);// 出售
            intent.putExtra("type2", 1);// 求购/出售
            intent.putExtra("publish_type",
                    PublishTypes.SELL_OFFER);
            startActivity(intent);
        }

        if (v.getId() == R.id.bt_rent) {
            // 出租-主页-出租房源按钮
            AnalyticsAgent.onCustomClick(PublishChooseActivity.class.getName(),
                    "rent-mainpage-chuzu", null);
            intent.putExtra("type", 2);// 出租
            intent.putExtra("type2", 1);// 求购/出售
            intent.putExtra("publish_type",
                    PublishTypes.RENT_OFFER);
            startActivity(intent);
        }

        if (v.getId() == R.id.bt_buy) {
            // 出售-主页-提交求购
            AnalyticsAgent.onCustomClick(PublishChooseActivity.class.getName(),
                    "sell-mainpage-qiugou", null);
            // No "publish_type" is added for the request flows, so PublishHomeActivity receives
            // none for them.
            intent.putExtra("type2", 2);// 求租/求购
            intent.putExtra("type", 1);// 出售
            startActivity(intent);
        }

        if (v.getId() == R.id.bt_want) {
            // 出租-主页-提交求租
            AnalyticsAgent.onCustomClick(PublishChooseActivity.class.getName(),
                    "rent-mainpage-qiuzu", null);
            intent.putExtra("type2", 2);// 求租/求购
            intent.putExtra("type", 2);// 出租
            startActivity(intent);
        }

        // The close icon is handled here, alongside the four choice buttons, by the same click
        // handler.
        if (v.getId() == R.id.icon_close) {
            this.finish();
        }
    }
}
