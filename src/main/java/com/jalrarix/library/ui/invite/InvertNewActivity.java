/*
 * Shows the invite-friends reward page. initData runs GetCashTask, which fetches the invite data
 * for the logged-in user's mobile number. On success it stores the result in data and fills the
 * views through bindData. Until then data is null and onClick ignores every tap, so share, rules
 * and cash act only on loaded data. The cash button passes the whole result to
 * InvertGetCrashActivity under the "data" extra.
 */
package com.jalrarix.library.ui.invite;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.NewInviteResult;

import java.io.IOException;

import retrofit2.Response;

/**
 * 邀请好友领红包（invite_conf 为 2 时的入口）：显示活动、已邀请人数和红包金额，可分享邀请链接、查看规则，
 * 金额可提现时进入 InvertGetCrashActivity。
 */
public class InvertNewActivity extends MyBaseCommonActivity implements View.OnClickListener {
    /**
     * This holds the last successful server result and is null until GetCashTask succeeds; every
     * click handler reads it.
     */
    private NewInviteResult data;
    private TextView mTitle;
    private TextView mMoney;
    private TextView mInviteNums;
    private TextView mInviteWord;
    private TextView mNotice;
    private View mCash;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.invert_new);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew head = findViewById(R.id.head_view);
        head.getBtn_left().setOnClickListener(v -> finish());
        mTitle = findViewById(R.id.invert_title);
        mMoney = findViewById(R.id.invert_money);
        mInviteNums = findViewById(R.id.invert_invite_nums);
        mInviteWord = findViewById(R.id.invert_invite_word);
        mNotice = findViewById(R.id.invert_notice);
        mCash = findViewById(R.id.invert_cash);
        mCash.setOnClickListener(this);
        findViewById(R.id.invert_share).setOnClickListener(this);
        findViewById(R.id.invert_rule).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        new GetCashTask().execute();
    }

    private void bindData() {
        mTitle.setText(data.getTitle());
        // The server's preformatted money string is preferred; without it the raw amount gets a "¥
        // " prefix. For example, show_money 12.5 with an empty show_money_str shows "¥ 12.5".
        mMoney.setText(TextUtils.isEmpty(data.getShow_money_str()) ? "¥ " + data.getShow_money() : data.getShow_money_str());
        // An empty invite count is shown as "0" inside the formatted string, never as a blank.
        mInviteNums.setText(getString(R.string.libuiam_invert_invite_nums, TextUtils.isEmpty(data.getInvite_nums()) ? "0" : data.getInvite_nums()));
        mInviteWord.setText(data.getInvite_word());
        mNotice.setText(data.getNotice());
        // Only an effective activity lets the reward be withdrawn.
        mCash.setEnabled("1".equals(data.getIseffective()));
    }

    @Override
    public void onClick(View v) {
        if (data == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.invert_share) {
            ShareOperation.shareShowForInvite(this, findViewById(android.R.id.content),
                    data.getTitle(), data.getShare_content(), "", null, null, null, data.getShare_link());
        } else if (id == R.id.invert_rule) {
            // MockActivity.genIntent builds an intent that shows RuleFragment, and the rule text
            // and the title travel to it as extras.
            Intent intent = MockActivity.genIntent(RuleFragment.class, null);
            intent.putExtra(RuleFragment.RULE, data.getActivity_word());
            intent.putExtra(RuleFragment.TITLE, getString(R.string.libuiam_invert_rule));
            startActivity(intent);
        } else if (id == R.id.invert_cash) {
            Intent intent = new Intent(this, InvertGetCrashActivity.class);
            // The whole result object goes along, so the cash page works from the same data this
            // page showed.
            intent.putExtra("data", data);
            startActivity(intent);
        }
    }

    private class GetCashTask extends CommonAsyncTask<BaseRoot<NewInviteResult>> {
        GetCashTask() {
            super(InvertNewActivity.this, R.string.loading);
        }

        @Override
        public BaseRoot<NewInviteResult> onDoInBackgroup() throws IOException {
            // Retrofit's execute is a blocking call, so it must stay in this background step. A
            // response that is not a success gives a null body, which onAfterDoInBackgroup treats
            // as a failure.
            Response<BaseRoot<NewInviteResult>> response = RetrofitSingleton.create(BaseUrlService.class)
                    .getCash(UserProfile.instance(InvertNewActivity.this).getMobile())
                    .execute();
            return response.body();
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<NewInviteResult> result) {
            // Success needs result code 1 and a non-null payload. Anything else, including a null
            // body, only shows the network error and leaves data null, so the buttons stay
            // inactive.
            if (result != null && result.getResult() == 1 && result.getData() != null) {
                data = result.getData();
                bindData();
            } else {
                showToast(R.string.net_error);
            }
        }
    }
}
