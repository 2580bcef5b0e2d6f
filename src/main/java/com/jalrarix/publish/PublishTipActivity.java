/*
 * Shows a tip screen that leads to the /publish/publish_sell route. It binds the layout and wires
 * a back button, a phone-service button, a help button, a publish button and three tool entries.
 * It then loads a question list over Retrofit. That request controls whether the help button is
 * shown and supplies the model it passes on, so a tap before the reply arrives forwards a null
 * model.
 */
package com.jalrarix.publish;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.util.CallUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.publish.databinding.ActivityPublishTipBinding;
import com.jalrarix.taofang.net.model.PublishQuestionModel;
import com.jalrarix.taofang.net.model.ToolsItem;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;

@Route(path = "/publish/secondTip")
public class PublishTipActivity extends MyBaseCommonActivity {
    ActivityPublishTipBinding binding;
    /**
     * Question model from the last reply whose result was 1; it stays null until initData's
     * request succeeds.
     */
    private PublishQuestionModel data;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        StatusBarUtil.setStatusBarColorWithPaddingTop(PublishTipActivity.this, Color.WHITE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_publish_tip);
        binding.mBack.setOnClickListener(v -> finish());
        binding.mService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials a fixed string chosen by the FunctionConf region flags; when neither isNJ
                // nor isWH is true, the tap does nothing.
                if (FunctionConf.isNJ()) {
                    CallUtils.call(PublishTipActivity.this, "01000000000,1");
                } else if (FunctionConf.isWH()) {
                    CallUtils.call(PublishTipActivity.this, "4000000000,100");
                }
            }
        });
        // Passes the data field as it is at tap time, which is null if the question request has
        // not yet succeeded.
        binding.mHelp.setOnClickListener(v ->
                PublishQaActivity.start(PublishTipActivity.this, data));

        binding.mPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the intent on every tap, so the extras are forwarded as they stand.
                // day_egg is added to the route only when it is non-null and non-empty, while
                // intent_login_from_scene is always forwarded, possibly as null.
                String dayEgg = getIntent().getStringExtra("day_egg");
                if (!TextUtils.isEmpty(dayEgg)) {
                    ARouter.getInstance().build("/publish/publish_sell")
                            .withString("intent_login_from_scene", getIntent().getStringExtra("intent_login_from_scene"))
                            .withString("day_egg", dayEgg)
                            .navigation();
                } else {
                    ARouter.getInstance().build("/publish/publish_sell")
                            .withString("intent_login_from_scene", getIntent().getStringExtra("intent_login_from_scene"))
                            .navigation();
                }
                // Logged after navigation is requested, on both branches.
                AnalyticsAgent.onCustomClick("com.jalrarix.publish.PublishTipActivity", "fbcsydy-fbfy", "");
            }
        });
        // The three tool entries differ only in the fixed number given to ToolsItem before it is
        // passed to MenuUtil.toolsOnClick.
        binding.mJisuanqiLayout.setOnClickListener(v -> MenuUtil.toolsOnClick(PublishTipActivity.this, new ToolsItem(2)));
        binding.mPingguLayout.setOnClickListener(v -> MenuUtil.toolsOnClick(PublishTipActivity.this, new ToolsItem(6)));
        binding.mXuequLayout.setOnClickListener(v -> MenuUtil.toolsOnClick(PublishTipActivity.this, new ToolsItem(5)));
        binding.mPingguImg.setImageUrl("http://img.example/publish/tip_pinggu.png");
        binding.mJisuanqiImg.setImageUrl("http://img.example/publish/tip_jisuanqi.png");
        binding.mXuequImg.setImageUrl("http://img.example/publish/tip_xuequ.png");
    }

    @Override
    protected void initData() {
        // Fetches the question list through RetrofitSingleton and applies
        // RxAndroidUtils.asyncAndDialog before subscribing; only a success consumer is given.
        RetrofitSingleton.create(NewRentTFUrlService.class)
                .getQuestions()
                .compose(RxAndroidUtils.asyncAndDialog(thisInstance))
                .subscribe(response -> {
                    // Result code 1 counts as success: the help button is shown and the model is
                    // kept for PublishQaActivity. A null response or any other code hides the
                    // button.
                    if (response != null && 1 == response.getResult()) {
                        binding.mHelp.setVisibility(View.VISIBLE);
                        data = response.getData();
                    } else {
                        binding.mHelp.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Left empty; all view setup happens in preparedCreate.
     */
    @Override
    protected void initView() {

    }


}
