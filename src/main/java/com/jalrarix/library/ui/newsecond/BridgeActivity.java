/*
 * Sends the find-house entry on to a target screen and then finishes itself, routing on the "type"
 * extra: 0 new house, 1 second-hand, 2 rental. Any other type, including the -1 default when the
 * extra is absent, picks the category whose per-user update time in SPUtils is largest. New-house
 * and rental routing open the result page when AppProfile holds saved conditions, or else the
 * conditions picker with a switchTo code. Second-hand routing waits on an asynchronous house-card
 * check before choosing. The routing runs from onStart, not onCreate.
 */
package com.jalrarix.library.ui.newsecond;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.jalrarix.library.config.CheckHouseCardConfig;
import com.jalrarix.library.event.OnFindHouseChange;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.base.BaseFragmentActivity;
import com.jalrarix.library.ui.newhome.FindHouseConditionsChoiceActivity;
import com.jalrarix.library.ui.newhome.NewHouseFindHouseResultActivity;
import com.jalrarix.library.ui.newhome.RentHouseFindHouseResultActivity;
import com.jalrarix.newhouse.model.NewHouseFindHouseConditionModel;
import com.lanberen.nimlibrary.util.RxBus;

/**
 * 帮你找房入口
 */
public class BridgeActivity extends BaseFragmentActivity {

    /**
     * Copied from the launching Intent in onCreate; wherever title is forwarded, an empty or null
     * title falls back to "帮你找房".
     */
    private String title;
    private String routeFrom;
    private int type;

    /**
     * The "" initial values are replaced by getStringExtra, which leaves them null when the extras
     * are absent.
     */
    private String activeFrom = "";
    private String activeName = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        routeFrom = intent.getStringExtra("routeFrom");
        type = intent.getIntExtra("type", -1);
        activeFrom = intent.getStringExtra("active_from");
        activeName = intent.getStringExtra("activename");
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each branch calls finish after startActivity, except the second-hand path when the
        // house-card check yields null, where this screen stays open.
        if (type == 0) {

            newHouseRoute();
        } else if (type == 1) {

            secondHouseRoute();
        } else if (type == 2) {

            rentHouseRoute();
        } else {
            // 用户登录成功登录页回跳自动跳转
            autoJumpAfterLogin();
        }
    }

    private void newHouseRoute() {

        Intent intent = new Intent();

        NewHouseFindHouseConditionModel findHouseConditionParamInfo = AppProfile.instance()
                .getFindHouseNewHouseParamInfo();
        // 若有缓存，跳到新房结果页
        if (findHouseConditionParamInfo != null) {

            intent.setClass(this, NewHouseFindHouseResultActivity.class);
            intent.putExtra("paramInfo", findHouseConditionParamInfo);
        } else {

            intent.setClass(this, FindHouseConditionsChoiceActivity.class);
            // switchTo carries the same code as type, here 0 for new house.
            intent.putExtra("switchTo", 0);
        }

        intent.putExtra("intent_from_home_title", TextUtils.isEmpty(title) ? "帮你找房" : title);
        startActivity(intent);
        finish();
    }

    private void secondHouseRoute() {

        // The subscription body runs when the check emits; only a non-null result starts a screen,
        // after posting OnFindHouseChange on the RxBus.
        CheckHouseCardConfig.checkHouseCard(this)
                .subscribe(houseCardInfo -> {

                    if (houseCardInfo != null) {

                        RxBus.getDefault().post(new OnFindHouseChange());
                        Intent intent = new Intent();
                        // An isHouseCard value of 1 goes to HouseCardActivity with routeFrom
                        // forwarded; any other value falls through to the routeFrom checks below.
                        if (houseCardInfo.getIsHouseCard() == 1) {

                            intent.setClass(BridgeActivity.this, HouseCardActivity.class);
                            intent.putExtra("routeFrom", routeFrom);
                        } else {

                            // Any routeFrom other than the buy-house value, including a missing one,
                            // goes to the find-house conditions screen.
                            if (TextUtils.equals(routeFrom, "i_want_buy_house")) {

                                intent.setClass(BridgeActivity.this, PurchaseRequirementActivity.class);
                                intent.putExtra("active_from", activeFrom);
                                intent.putExtra("activename", activeName);
                            } else {

                                intent.setClass(BridgeActivity.this, FindHouseConditionsChoiceActivity.class);
                                intent.putExtra("intent_from_home_title", TextUtils.isEmpty(title) ? "帮你找房" : title);
                                intent.putExtra("switchTo", 1);
                            }
                        }
                        startActivity(intent);
                        finish();
                    }
                });
    }

    private void rentHouseRoute() {

        Intent intent = new Intent();

        NewHouseFindHouseConditionModel findHouseConditionParamInfo = AppProfile.instance()
                .getFindHouseRentHouseParamInfo();
        // 若有缓存，跳到租房结果页
        if (findHouseConditionParamInfo != null) {

            intent.setClass(this, RentHouseFindHouseResultActivity.class);
            intent.putExtra("paramInfo", findHouseConditionParamInfo);
        } else {

            intent.setClass(this, FindHouseConditionsChoiceActivity.class);
            intent.putExtra("switchTo", 2);
        }

        intent.putExtra("intent_from_home_title", TextUtils.isEmpty(title) ? "帮你找房" : title);
        startActivity(intent);
        finish();
    }

    private void autoJumpAfterLogin() {

        // Keys are the Constant prefix followed by the user id. Defaults differ: new house falls
        // back to 0 and the other two to -1, so with no stored times only newHouseRoute runs.
        long newHouseUpdateTime = SPUtils.getInstance().getLong(Constant
                .NEW_HOUSE_UPDATE_TIME + UserProfile.instance().getUserId(), 0);

        long secondHouseUpdateTime = SPUtils.getInstance().getLong(Constant
                .SECOND_HOUSE_UPDATE_TIME + UserProfile.instance().getUserId(), -1);

        long rentHouseUpdateTime = SPUtils.getInstance().getLong(Constant
                .RENT_HOUSE_UPDATE_TIME + UserProfile.instance().getUserId(), -1);

        long max = getMax(newHouseUpdateTime, secondHouseUpdateTime, rentHouseUpdateTime);

        // The three checks are independent, so when stored times tie at the maximum, each tied
        // route is started in turn.
        if (newHouseUpdateTime == max) {

            newHouseRoute();
        }

        if (secondHouseUpdateTime == max) {

            secondHouseRoute();
        }

        if (rentHouseUpdateTime == max) {

            rentHouseRoute();
        }
    }

    /**
     * Returns the largest of three values, e.g. for (5, 5, 3): 5 > 5 is false, so the result is
     * max(5, 3) = 5.
     */
    public long getMax(long a, long b, long c) {

        if (a > b) {

            return Math.max(a, c);
        } else {

            return Math.max(b, c);
        }
    }
}
