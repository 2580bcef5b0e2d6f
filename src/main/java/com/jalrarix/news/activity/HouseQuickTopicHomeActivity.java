/*
 * Shows one topic page, picked by the "topicId" intent extra. It loads the topic's subject info
 * over the network, sets the title, and hosts one of two fragments in the fragment container: a
 * structured topic fragment or a URL-driven one. The topic's applyType then decides which sign-up
 * option appears at the bottom: none, a line-event sign-up whose lines come from
 * GetLineEventListTask, or a name-and-phone topic sign-up form. One click handler routes the
 * buttons to swapping the bottom bar with either form, or to submitting one. mLineList and
 * mInquiryTel are filled by the line-event callback and read later by line choosing, house sign-up
 * and the phone inquiry.
 */
package com.jalrarix.news.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.base.BaseFragmentActivity;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetLineEventListTask;
import com.jalrarix.library.tool.CustomToast;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.search.SearchConditionPopView;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.newhouse.model.TopicSubjectInfo;
import com.jalrarix.news.R;
import com.jalrarix.news.fragment.QuickTopicFragment;
import com.jalrarix.news.fragment.UrlTopicFragment;
import com.jalrarix.news.task.SignUpTask;
import com.jalrarix.taofang.net.http.MainPageUrlService;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/houseQuickTopicHome")
public class HouseQuickTopicHomeActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * applyType codes, compared in updateApplyUI; a value other than these three, or null, leaves
     * the bottom area untouched.
     */
    private static final String NO_EVENT = "0";
    private static final String LINE_EVENT = "1";
    private static final String TOPIC_EVENT = "2";
    //编辑专题
    private final String QUICK_TOPIC_TYPE = "1";

    /**
     * Views of the topic sign-up overlay, which replaces the bottom bar while it is shown.
     */
    private RelativeLayout mTopicSignUpLayout;
    private ImageButton mCloseBtn;
    private EditText mEditName;
    private EditText mEditPhone;
    private Button mConfirmBtn;


    /**
     * Bottom bar holding the house sign-up, phone and topic sign-up entries; it is hidden while
     * either form is open.
     */
    private LinearLayout mBottomLayout;
    private TextView mHouseSignUpBtn;
    private TextView mSignUpTel;
    private TextView mTopicSignUpBtn;

    /**
     * Views of the line-event sign-up form, the other panel that swaps with the bottom bar.
     */
    private LinearLayout mLineEventBottomView;
    private EditText mSignUpLine;
    private EditText mSignUpName;
    private EditText mSignUpNums;
    private EditText mSignUpPhone;

    /**
     * topicId comes from the intent. contextId is built in initData. The other four are copied
     * from the subject response.
     */
    private String topicId, applyType, topicName, fileUrl, typeId, contextId;
    private TextView title;
    private SearchConditionPopView mSearchPop;
    private Button shareBtn, backBtn;
    private QuickTopicFragment mTopicFragment;
    private UrlTopicFragment mUrlFragment;
    /**
     * Stays null until a line-event fetch returns at least one line; signUpForHouse maps the
     * chosen title back to an id through it.
     */
    private List<LineEvent.Line> mLineList;
    private ImageButton mCollapseBtn;
    private Button mSignUpBtn;
    private Button mLineDetail;
    /**
     * Taken from the first line, so the phone entry does nothing until lines have loaded.
     */
    private String mInquiryTel;
    /**
     * Non-null only after a successful subject fetch; sharing is ignored until then.
     */
    private TopicSubjectInfo mTopicInfo;
    /**
     * A successful house sign-up collapses the line form back to the bottom bar; a failure changes
     * nothing here.
     */
    private SignUpTask.SignUpListener mHouseSignUpListener = new SignUpTask.SignUpListener() {
        @Override
        public void onSuccess() {
            updateHouseEventUI(false);
        }

        @Override
        public void onFailed() {

        }
    };
    private GetLineEventListTask.OnFinishListener mOnFinishListener = new GetLineEventListTask.OnFinishListener() {
        @Override
        public void onSuccess(LineEvent.Period result) {
            // Only a non-empty line list shows the house sign-up entries. A null or empty result
            // hides the entire bottom bar, including any topic sign-up button it held.
            if (result != null && result.getPeriod_lines() != null
                    && result.getPeriod_lines().size() > 0) {
                mLineList = result.getPeriod_lines();
                // For example, lines A (tel x) and B (tel y) make x the number used for inquiries.
                mInquiryTel = mLineList.get(0).getE_tel();
                updateHouseSignUpView(true);
            } else {
                updateHouseSignUpView(false);
            }

        }

        // No network leaves every view as it was.
        @Override
        public void onNetworkUnavailable() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initData starts the request, because its callback writes into the
        // title and the bottom views.
        setContentView(R.layout.activity_house_quick_topic);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        // A missing extra yields null, which initData treats like an empty id.
        topicId = getIntent().getStringExtra("topicId");
        initView();
        initSignUpView();
        initData();
    }

    protected void initView() {
        backBtn = (Button) findViewById(R.id.top_left_btn);
        backBtn.setOnClickListener(this);
        shareBtn = (Button) findViewById(R.id.share_button);
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);

        mTopicSignUpLayout = (RelativeLayout) findViewById(R.id.topic_sign_up_layout);
        mCloseBtn = (ImageButton) findViewById(R.id.btn_topic_close);
        mCloseBtn.setOnClickListener(this);

        mEditPhone = (EditText) findViewById(R.id.topic_edit_phone);
        // Prefills the phone field with the profile's mobile number when one is stored.
        if (!TextUtils.isEmpty(UserProfile.instance().getMobile())) {
            mEditPhone.setText(UserProfile.instance().getMobile());
        }
        mEditName = (EditText) findViewById(R.id.topic_edit_name);
        InputUtils.nameInputCheck(mEditName, 14);

        mConfirmBtn = (Button) findViewById(R.id.topic_confirm_btn);
        mConfirmBtn.setOnClickListener(this);

        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mHouseSignUpBtn = (TextView) findViewById(R.id.house_sign_up);
        mHouseSignUpBtn.setOnClickListener(this);
        mSignUpTel = (TextView) findViewById(R.id.sign_up_tel);
        mSignUpTel.setOnClickListener(this);
        mTopicSignUpBtn = (TextView) findViewById(R.id.topic_sign_up);
        mTopicSignUpBtn.setOnClickListener(this);
    }

    private void initSignUpView() {
        mLineEventBottomView = (LinearLayout) findViewById(R.id.line_event_layout);
        mSignUpLine = (EditText) mLineEventBottomView.findViewById(R.id.edit_line);
        mSignUpLine.setOnClickListener(this);
        mSignUpName = (EditText) mLineEventBottomView.findViewById(R.id.edit_name);
        InputUtils.nameInputCheck(mSignUpName, 14);
        mSignUpNums = (EditText) mLineEventBottomView.findViewById(R.id.edit_num_person);
        // Caps the people-count entry at 14 characters; its content is not checked further in
        // signUpForHouse.
        InputFilter[] filters = {new InputFilter.LengthFilter(14)};
        mSignUpNums.setFilters(filters);
        mSignUpPhone = (EditText) mLineEventBottomView.findViewById(R.id.edit_phone);
        if (!TextUtils.isEmpty(UserProfile.instance().getMobile())) {
            mSignUpPhone.setText(UserProfile.instance().getMobile());
        }
        mSignUpBtn = (Button) mLineEventBottomView.findViewById(R.id.btn_signup);
        mSignUpBtn.setOnClickListener(this);
        mLineDetail = (Button) mLineEventBottomView.findViewById(R.id.btn_detail);
        mLineDetail.setOnClickListener(this);
        mCollapseBtn = (ImageButton) mLineEventBottomView.findViewById(R.id.btn_collapse);
        mCollapseBtn.setOnClickListener(this);
        // The choice popup is as wide as the screen and a third of its height tall. It uses
        // black_alpha_view and is parented to the line-event form.
        mSearchPop = new SearchConditionPopView(this, findViewById(R.id.black_alpha_view), HouseTinkerApplicationLike.getInstance().getScreenWidth(), HouseTinkerApplicationLike.getInstance().getScreenHeight() / 3);
        mSearchPop.setShowBottom(true);
        mSearchPop.setShowGroup(false);
        mSearchPop.setParentView(mLineEventBottomView);
        mSearchPop.setSearch_type("new_search");
    }

    protected void initData() {
        // With no topic id the user gets a toast and the no-data view, and the activity finishes
        // immediately.
        if (!TextUtils.isEmpty(topicId)) {
            mTopicFragment = new QuickTopicFragment();
            mUrlFragment = new UrlTopicFragment();
            if (!TextUtils.isEmpty(topicId)) {
                fetchSubjectList();
                // A share address is built from the city key and the topic id. For example, key
                // "bj" and id "42" end in "/bj/topic/42/".
                contextId = "https://m.jalrarix.com/" + CityManager.getInstance().getCityKey() + "/topic/" + topicId + "/";
            }
        } else {
            Toast.makeText(this, R.string.no_topic_info, Toast.LENGTH_SHORT).show();
            showNoDataView();
            finish();
        }
    }

    private void fetchSubjectList() {
        // Composed with RxAndroidUtils.asyncAndDialog and the loading text; only the success path
        // is handled in this subscriber.
        RetrofitSingleton.create(MainPageUrlService.class).getQuickSubjectList(topicId)
                .compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(R.string.loading)))
                .subscribe(result -> {
                    if (result != null) {
                        mTopicInfo = result;
                        applyType = result.getApplyType();
                        topicName = result.getTopicName();
                        fileUrl = result.getFileUrl();
                        typeId = result.getTypeId();
                        // An empty topic name falls back to the generic topic title.
                        if (!TextUtils.isEmpty(topicName)) {
                            title.setText(topicName);
                        } else {
                            title.setText(R.string.topic_module_title);
                        }
                        // A typeId of "1" gives the structured fragment the whole result. Any
                        // other typeId, including null, gets the URL fragment with only fileUrl.
                        // commitAllowingStateLoss lets the add go through even if state was saved
                        // while the request was running.
                        if (QUICK_TOPIC_TYPE.equals(typeId)) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("topic_subject_info", result);
                            mTopicFragment.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction()
                                    .add(R.id.fragment_container, mTopicFragment).commitAllowingStateLoss();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("FILE_URL", fileUrl);
                            mUrlFragment.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction()
                                    .add(R.id.fragment_container, mUrlFragment).commitAllowingStateLoss();
                        }

                        // Runs after the fragment is added; this decides which bottom sign-up
                        // option appears.
                        updateApplyUI(applyType);
                    } else {
                        // A null result shows the no-data view but keeps the activity open.
                        showNoDataView();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; every branch handles one registered view.
        int resId = v.getId();
        if (resId == R.id.top_left_btn) {
            this.finish();
        } else if (resId == R.id.house_sign_up) {
            updateHouseEventUI(true);
        } else if (resId == R.id.sign_up_tel) {
            inquiryByTel();
        } else if (resId == R.id.topic_sign_up) {
            updateTopicEventUI(true);
        } else if (resId == R.id.btn_topic_close) {
            updateTopicEventUI(false);
        } else if (resId == R.id.topic_confirm_btn) {
            signUpForTopic();
        } else if (resId == R.id.edit_line) {
            chooseEventLine();
        } else if (resId == R.id.btn_signup) {
            signUpForHouse();
        } else if (resId == R.id.btn_detail) {
            lineEventDetail();
        } else if (resId == R.id.btn_collapse) {
            updateHouseEventUI(false);
        } else if (resId == R.id.share_button) {
            // A share tap is ignored until topicId exists and the subject info has loaded.
            if (TextUtils.isEmpty(topicId) || mTopicInfo == null) {
                return;
            }
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.HouseQuickTopicHomeActivity", "NewsDetail-Share", null, "1");
            // The displayed title is shared, so a topic with no name shares the fallback title.
            ShareOperation.shareQuickTopic(this, findViewById(android.R.id.content),
                    "365专题", title.getText().toString().trim(), null,
                    shareBtn, null, null, topicId, "", contextId);

        }
    }

    /**
     * With show true, the bottom bar is swapped for the line form, and lines are fetched lazily if
     * none are loaded yet. With show false, the swap is reversed.
     */
    private void updateHouseEventUI(boolean show) {
        mBottomLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        mLineEventBottomView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && (mLineList == null || mLineList.size() <= 0)) {
            getLineEventList();
        }
    }

    /**
     * Swaps the bottom bar with the topic sign-up overlay.
     */
    private void updateTopicEventUI(boolean show) {
        mBottomLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        mTopicSignUpLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void inquiryByTel() {
        // An empty number, which is the case before lines load, makes the tap do nothing.
        if (!TextUtils.isEmpty(mInquiryTel)) {
            TelUtil.getCallIntent(mInquiryTel, this, "event", topicId);
        }
    }

    /**
     * Validates first. topicName comes from the subject response and is null if that response
     * never arrived.
     */
    private void signUpForTopic() {
        if (checkInput()) {
            String topiPhone = mEditPhone.getText().toString().trim();
            String name = mEditName.getText().toString().trim();
            RetrofitSingleton.create(MainPageUrlService.class).TopicSignUp(topicId, topicName, name, topiPhone)
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .subscribe(result -> {
                        if (result != null) {
                            // A result of "1" counts as success: it shows a toast and closes the
                            // form. Any other result shows the server's message.
                            if ("1".equals(result.getResult())) {
                                CustomToast.showToast(HouseQuickTopicHomeActivity.this, getResources().getString(R.string.user_sign_up_success), 3000);
                                updateTopicEventUI(false);
                            } else {
                                CustomToast.showToast(HouseQuickTopicHomeActivity.this, result.getMsg(), 3000);
                            }
                        } else {
                            // A null response shows the generic failure toast.
                            CustomToast.showToast(HouseQuickTopicHomeActivity.this, getResources().getString(R.string.user_sign_up_failed), 3000);
                        }
                    });
        }
    }

    /**
     * Opens the line-event home screen with "new_event" as both the default type and the source.
     */
    private void lineEventDetail() {
        Intent intent = new Intent(HouseQuickTopicHomeActivity.this,
                LineEventHomeActivity.class);
        intent.putExtra("default_type", "new_event");
        intent.putExtra("from", "new_event");
        startActivity(intent);
    }


    /**
     * Collects the line titles in list order. The popup gets them along with the line field and
     * its current text. With no lines loaded the tap does nothing.
     */
    private void chooseEventLine() {
        if (mLineList != null && mLineList.size() > 0) {
            List<String> lines = new ArrayList<>(mLineList.size());
            for (LineEvent.Line line : mLineList) {
                lines.add(line.getE_title());
            }
            mSearchPop.setGradeData(lines, mSignUpLine, mSignUpLine.getText().toString(), 0);
        }
    }

    /**
     * Checks run in this order: line, matched id, name, people count, phone, then an 11-digit
     * phone. The first one that fails shows its toast and stops. Raw text is used here, with no
     * trimming, unlike checkInput.
     */
    private void signUpForHouse() {
        String lineTitle = mSignUpLine.getText().toString();
        if (TextUtils.isEmpty(lineTitle)) {
            Toast.makeText(this, R.string.line_event_news_line_empty,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        String lineId = null;
        // The first line whose title equals the entered text supplies the id, so duplicate titles
        // always map to the earliest line.
        for (LineEvent.Line line : mLineList) {
            if (line.getE_title() != null
                    && line.getE_title().equals(lineTitle)) {
                lineId = line.getE_id();
                break;
            }
        }
        // The same empty-line toast covers text that matches no line or a line without an id.
        if (TextUtils.isEmpty(lineId)) {
            Toast.makeText(this, R.string.line_event_news_line_empty,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        String name = mSignUpName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.line_event_news_name_empty,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        String nums = mSignUpNums.getText().toString();
        if (TextUtils.isEmpty(nums)) {
            Toast.makeText(this, R.string.line_event_news_num_empty,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        String phone = mSignUpPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, R.string.line_event_news_phone_empty,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // A ten-digit entry, for example, is rejected here even though it is not empty.
        if (!RegexUtil.isNumberWithLen(phone, 11)) {
            Toast.makeText(HouseQuickTopicHomeActivity.this,
                    R.string.text_validate_mobile, Toast.LENGTH_SHORT).show();
            return;
        }

        // The task runs with the resolved line id; on success mHouseSignUpListener collapses the
        // form.
        SignUpTask task = new SignUpTask(this, lineId, name, phone, nums);
        task.setmListener(mHouseSignUpListener);
        task.execute();
    }

    /**
     * Validates the topic form on trimmed text: phone present, phone of 11 digits, then name. The
     * first failure shows a 3-second toast and returns false.
     */
    private boolean checkInput() {
        String phone = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CustomToast.showToast(this, R.string.line_event_news_phone_empty, 3000);
            return false;
        }

        if (!RegexUtil.isNumberWithLen(phone, 11)) {
            CustomToast.showToast(this, R.string.text_validate_mobile, 3000);
            return false;
        }
        String name = mEditName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CustomToast.showToast(this, R.string.line_event_news_name_empty, 3000);
            return false;
        }
        return true;
    }

    /**
     * "0" does nothing. "1" fetches lines, and the bottom bar appears only if the callback finds
     * some. "2" shows the bottom bar with the topic sign-up button.
     */
    protected void updateApplyUI(String applyType) {
        if (NO_EVENT.equals(applyType)) {
            return;
        } else if (LINE_EVENT.equals(applyType)) {
            getLineEventList();
        } else if (TOPIC_EVENT.equals(applyType)) {
            mBottomLayout.setVisibility(View.VISIBLE);
            mTopicSignUpBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows or hides the house sign-up entry, the phone entry and the whole bar together.
     */
    private void updateHouseSignUpView(boolean show) {
        mHouseSignUpBtn.setVisibility(show ? View.VISIBLE : View.GONE);
        mSignUpTel.setVisibility(show ? View.VISIBLE : View.GONE);
        mBottomLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Reveals the no-data layout with its icon and the empty-topic text; it is used both when the
     * id is missing and when the response is null.
     */
    private void showNoDataView() {
        View noData = findViewById(R.id.nodata_layout);
        TextView tvNoData = noData.findViewById(R.id.tv_nodata);
        ImageView ivNoData = noData.findViewById(R.id.iv_nodata);
        ivNoData.setImageResource(R.drawable.ico_nodata);
        tvNoData.setText(R.string.topic_content_is_null);
        noData.setVisibility(View.VISIBLE);
    }


    /**
     * Each call creates a new task whose results go to mOnFinishListener. It is reached from
     * updateApplyUI, and from opening the line form while no lines are loaded.
     */
    private void getLineEventList() {
        GetLineEventListTask task = new GetLineEventListTask(this);
        task.setOnFinishListener(mOnFinishListener);
        task.execute();
    }

}
