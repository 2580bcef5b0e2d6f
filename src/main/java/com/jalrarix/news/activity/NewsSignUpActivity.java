/*
 * Shows a sign-up form for a building, opened with a building id, type and phone number as extras.
 * The user picks a building in NewsLPSearchActivity. Its result supplies actId, the shown name and
 * houseChannel through onActivityResult. Submit requires a picked building and an 11-digit mobile,
 * then posts the form through NewsCommentUrlService with a loading dialog. The call button dials
 * the phone passed in. The three extras are saved and restored across recreation, and the
 * analytics context id is built from two of them. A static helper can also limit and filter the
 * input of any name field.
 */
package com.jalrarix.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.type.FoundTools;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.NewsLPSearchActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.news.R;
import com.jalrarix.taofang.net.http.NewsCommentUrlService;

/**
 * ARouter path under which this screen can be opened.
 */
@Route(path = "/news/SignUp")
public class NewsSignUpActivity extends BaseCompatActivity implements View.OnClickListener {
    private InputMethodManager imm = null;
    private HeadNavigateViewNew head_view;
    private TextView lpName;
    private EditText newsMobile;
    private TextView newsEmail;
    private Button call;
    private Button submit;
    private LinearLayout lpLayout;
    /**
     * Matched in onActivityResult to pick out the building-search result.
     */
    private static int REQUESTCODE = 101;
    /**
     * Id of the selected building. Set only from the building-search result, and reset to an empty
     * string after a successful submit or when submit finds it missing.
     */
    private String actId;


    /**
     * Set to 1 in initData and sent as a string to the sign-up request.
     */
    private int submitType;// 1:楼盘报名信息提交
    private String contextId;
    private String id_2;
    private String tel;
    /**
     * Channel of the selected building, from the search result, and sent with the sign-up.
     */
    private String houseChannel;

    String newsType;

    public NewsSignUpActivity() {

    }

    /**
     * @param context
     * @param id_2     lpdy_id
     * @param newstype lpdy_type
     * @param tel      lpdy_tel
     */
    public static Intent getIntent(Context context, String id_2, String newstype,
                                   String tel) {

        // The extra keys written here are the ones read back in initData and used again in the
        // saved state.
        Intent intent = new Intent(context, NewsSignUpActivity.class);
        intent.putExtra("lpdy_id", id_2);
        intent.putExtra("lpdy_type", newstype);
        intent.putExtra("lpdy_tel", tel);
        return intent;
    }

    /**
     * The hint is cleared while the field has focus and restored when focus leaves.
     */
    private void setActivateOrInactiveState(boolean hasFoucs, String text,
                                            EditText editText) {
        if (hasFoucs) {
            editText.setHint("");
        } else {
            editText.setHint(text);
        }
    }


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_signup);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        FoundTools.SUBSCRIBE.updateTime();
    }

    @Override
    protected void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.setTvTitleText(getResources().getString(R.string.text_detail_msg));
        head_view.getBtn_left().setOnClickListener((v) -> {
            finish();
        });

        lpLayout = (LinearLayout) findViewById(R.id.lp_layout);
        lpName = (TextView) findViewById(R.id.lp_name);
        newsMobile = (EditText) findViewById(R.id.reg_mobile);
        newsEmail = (TextView) findViewById(R.id.reg_email);
        call = (Button) findViewById(R.id.reg_call);
        submit = (Button) findViewById(R.id.reg_submit);
        call.setOnClickListener(this);
        submit.setOnClickListener(this);
        lpLayout.setOnClickListener(this);
        // Only the mobile field gets the hint-toggling focus listener.
        newsMobile.setOnFocusChangeListener(focusChangeListener);
    }


    private View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        if (v == newsMobile) {
            setActivateOrInactiveState(hasFocus, "请输入手机号码", newsMobile);
        }
    };

    @Override
    protected void initData() {
        // Any extra that is missing is left null. onRestoreInstanceState can refill it later.
        if (getIntent() != null) {
            id_2 = getIntent().getStringExtra("lpdy_id");
            newsType = getIntent().getStringExtra("lpdy_type");
            tel = getIntent().getStringExtra("lpdy_tel");
        }
        // A logged-in user, meaning a non-empty user id, gets their stored mobile pre-filled.
        // Otherwise the field starts empty.
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            newsMobile.setText(UserProfile.instance().getMobile());
        } else
            newsMobile.setText("");
        submitType = 1;
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the three extras so a recreated activity can still dial, log and identify the
        // building.
        if (savedInstanceState != null) {
            savedInstanceState.putString("lpdy_id", id_2);
            savedInstanceState.putString("lpdy_type", newsType);
            savedInstanceState.putString("lpdy_tel", tel);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Saved values are restored only when at least one of the three is empty after the intent
        // was read.
        if (savedInstanceState != null
                && (TextUtils.isEmpty(id_2)
                || TextUtils.isEmpty(newsType) || TextUtils
                .isEmpty(tel))) {
            id_2 = savedInstanceState.getString("lpdy_id");
            newsType = savedInstanceState.getString("lpdy_type");
            tel = savedInstanceState.getString("lpdy_tel");
        }
    }

    private void showKeywordInput() {
        imm.showSoftInput(this.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeywordInput() {
        // Hides the keyboard only when some view has focus. It uses the header's window token,
        // which belongs to the same window.
        if (NewsSignUpActivity.this
                .getCurrentFocus() != null) {
            NewsSignUpActivity.this
                    .getCurrentFocus().clearFocus();
            imm.hideSoftInputFromWindow(head_view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void showToast(int msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void pageResume() {
        if (!TextUtils.isEmpty(newsType)
                && !TextUtils.isEmpty(id_2)) {
            // Builds "type-id", for example type "2" and id "85" give "2-85". If either is empty,
            // the previous value is kept, which starts as null.
            contextId = newsType + '-' + id_2;
        }
        AnalyticsAgent.onEventStart(new PageEvent(hashCode(), "com.jalrarix.newhouse.ui.news.NewsSignUpActivity", contextId, BaseApplicationLike.pageNation++));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.reg_call) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsSignUpActivity", "zxxq-bddhan", null, contextId);
            // With no phone number passed in, a toast is shown instead of dialing.
            if (TextUtils.isEmpty(tel)) {
                showToast("暂无号码");
            } else {
                TelUtil.getCallIntentNewHouse(tel, "呼叫售楼处", this, "house", "News");
            }
        } else if (id == R.id.reg_submit) {
            String mobile = newsMobile.getText().toString().trim();
            String email = newsEmail.getText().toString().trim();
            newsMobile.clearFocus();
            newsEmail.clearFocus();
            // Since submitType is always 1, submit stops here until a building has been picked.
            // Resetting actId turns a null into an empty string.
            if (1 == submitType && TextUtils.isEmpty(actId)) {
                showToast(R.string.text_lp_hint);
                actId = "";
                return;
            }
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsSignUpActivity", "zxxq-lpdytjan", null, actId);
            // An empty mobile and one rejected by the 11-length number check give the same
            // message, and focus goes back to the field.
            if (TextUtils.isEmpty(mobile)) {
                showToast(getResources().getString(R.string.text_validate_mobile_one));
                newsMobile.requestFocus();
                return;
            } else if (!RegexUtil.isNumberWithLen(mobile, 11)) {
                showToast(getResources().getString(R.string.text_validate_mobile_one));
                newsMobile.requestFocus();
                return;
            }
            fetchNewsRegOrder(mobile, mobile, email);
        } else if (id == R.id.lp_layout) {
            // Opens the building search with the currently shown name. The result comes back under
            // REQUESTCODE.
            Intent intent = new Intent();
            intent.setClass(NewsSignUpActivity.this, NewsLPSearchActivity.class);
            intent.putExtra("lpname", lpName.getText().toString().trim());
            startActivityForResult(intent, REQUESTCODE);
        }
    }


    /**
     * The composed transformer handles threading and the loading dialog. A result of 1 counts as
     * success and clears the chosen building, so the next sign-up needs a new pick. Otherwise the
     * server message is shown if there is one, or a generic failure.
     */
    private void fetchNewsRegOrder(String name, String mobile, String email) {
        RetrofitSingleton.create(NewsCommentUrlService.class)
                .newsRegOrder("" + submitType, actId, name, mobile, email, houseChannel)
                .compose(RxAndroidUtils.asyncAndDialog(NewsSignUpActivity.this, getResources().getString(R.string.text_commit_loading)))
                .subscribe((root) -> {
                    if (root != null && root.getResult() == 1) {
                        showToast(R.string.text_operate_success);
                        lpName.setText("");
                        actId = "";
                    } else if (root != null && !TextUtils.isEmpty(root.getMsg())) {
                        showToast(root.getMsg());
                    } else {
                        showToast(R.string.text_operate_failed_one);
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUESTCODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Reads the "lpid", "lpname" and "lpchannel" extras that the building search
                // returns with RESULT_OK.
                actId = intent.getStringExtra("lpid");
                String lpnames = intent.getStringExtra("lpname");
                lpName.setText(lpnames);
                houseChannel = intent.getStringExtra("lpchannel");
                hideKeywordInput();
            }
        }
    }


    /**
     * 姓名中过滤特殊符号，并限制最大长度
     */
    public static void nameInputCheck(final EditText editText, final int maxlength) {
        // The watcher remembers the chunk just inserted. Afterwards it either cuts the text to
        // maxlength, or removes that chunk when InputUtils rejects it. For example, with maxlength
        // 4, typing "abcde" leaves "abcd" and shows the length toast.
        editText.addTextChangedListener(new TextWatcher() {
            // One toast is reused for both messages, and its text is swapped before each show.
            Toast toast = Toast.makeText(editText.getContext(), "不能输入特殊字符", Toast.LENGTH_SHORT);
            CharSequence inputStr = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputStr = s.subSequence(start, start + count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String conts = editText.getText().toString();
                if (conts.length() > maxlength) {
                    conts = conts.substring(0, maxlength);
                    editText.setText(conts);
                    editText.setSelection((editText.getText().toString()).length());
                    toast.setText("您输入的名称字符过长");
                    toast.show();
                } else if (!InputUtils.isEnableNameStr(inputStr.toString())) {
                    conts = conts.replace(inputStr, "");
                    editText.setText(conts);
                    editText.setSelection(conts.length());
                    toast.setText("不能输入特殊字符");
                    toast.show();
                }
            }
        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a first, non-repeated back press calls finish. False is returned for every key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
        }
        return false;
    }
}
