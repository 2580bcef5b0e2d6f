/*
 * Loads a topic by the id passed in the launching Intent and shows it, then sets up at most one
 * sign-up flow at the bottom of the screen based on the topic's apply type. onCreate reads the id
 * and binds the views, and initData starts GetHouseQuickSubjectTask. That task's callback stores
 * the topic fields, sets the title and adds either a QuickTopicFragment (type id "1") or a
 * UrlTopicFragment (any other type id) to the fragment container, then calls updateApplyUI. Apply
 * type "1" fetches route lines for the line-event sign-up panel and phone button, and "2" shows
 * the plain topic sign-up button. onClick handles every tap: it swaps panels against the shared
 * bottom bar and checks form input before starting sign-up tasks.
 */
package com.jalrarix.newhouse.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.newhouse.model.TopicSubjectInfo;
import com.jalrarix.newhouse.task.GetHouseQuickSubjectTask;
import com.jalrarix.newhouse.task.GetLineEventListTask;
import com.jalrarix.newhouse.task.SignUpTask;
import com.jalrarix.newhouse.task.TopicSignUpTask;
import com.jalrarix.newhouse.tool.CustomToast;
import com.jalrarix.newhouse.tool.InputUtils;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.newhouse.ui.search.SearchConditionPopView;
import com.jalrarix.newhouse.ui.util.TelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so that the single onClick method handles every view registered in
 * initView and initSignUpView.
 */
public class HouseQuickTopicHomeActivity extends FragmentActivity implements
        View.OnClickListener {

    /**
     * Intent extra key for the topic id; onCreate reads it with getStringExtra, so callers must
     * put it as a String extra.
     */
    public static final String TOPIC_ID = "topicId";
    /**
     * Apply-type codes that updateApplyUI compares against TopicSubjectInfo.getApplyType().
     */
    private static final String LINE_EVENT = "1";
    private static final String NO_EVENT = "0";
    private static final String TOPIC_EVENT = "2";

    private Button backBtn;
    private Button shareBtn;
      private TextView title;

    private String topicId;
    private String topicName;
    /**
     * These four fields are set only in the subject callback's success branch and stay null until
     * a non-null TopicSubjectInfo arrives.
     */
    private String applyType;
    private String fileUrl;
    private String typeId;
    /**
     * Share link built in initData from the current city key and the topic id, and passed as the
     * last argument to shareQuickTopic; it stays null when no task was started.
     */
    private String contextId;

    //普通专题信息
    private RelativeLayout mTopicSignUpLayout;
    private ImageButton mCloseBtn;
    private EditText mEditName, mEditPhone;
    private Button mConfirmBtn;

    //快速专题
    private TextView mTopicSignUpBtn;

    //专题报名（线路团购）信息
    private LinearLayout mLineEventBottomView;
    private EditText mSignUpLine, mSignUpName, mSignUpNums, mSignUpPhone;
    private Button mSignUpBtn, mLineDetail;
    private ImageButton mCollapseBtn;
    //线路
    private List<LineEvent.Line> mLineList;
    /**
     * Popup that lists route titles for the line field; it is sized in initSignUpView.
     */
    private SearchConditionPopView mSearchPop;
    private NewHouseApplication mNewHouseApplication;

    //需求报名信息
    private TextView mHouseSignUpBtn;
    /**
     * Phone number of the first line from the latest successful line fetch; inquiryByTel does
     * nothing while it is null or empty.
     */
    private String mInquiryTel;
    private TextView mSignUpTel;

    private LinearLayout mBottomLayout;
    /**
     * Non-null only after a successful topic load; the share button checks it, so sharing is
     * ignored until the content has arrived.
     */
    private TopicSubjectInfo mTopicInfo;
    /**
     * Receives the result of GetHouseQuickSubjectTask; a failure or no network closes the screen,
     * while a null result keeps it open with the no-data view.
     */
    private GetHouseQuickSubjectTask.CallBack callBack = new GetHouseQuickSubjectTask.CallBack() {
        @Override
        public void onSuccess(TopicSubjectInfo subjectInfo) {
            if (subjectInfo != null) {
                mTopicInfo = subjectInfo;
                applyType = subjectInfo.getApplyType();
                topicName = subjectInfo.getTopicName();
                fileUrl = subjectInfo.getFileUrl();
                typeId = subjectInfo.getTypeId();

                if (!TextUtils.isEmpty(topicName)){
                    title.setText(topicName);
                }else {
                    title.setText(R.string.topic_module_title);
                }

                // Picks the content fragment: typeId "1" gets the whole TopicSubjectInfo as a
                // Serializable argument, and any other value, including null, gets only the file
                // URL.
                if ("1".equals(typeId)){
                   Bundle bundle = new Bundle();
                   bundle.putSerializable("topic_subject_info",subjectInfo);
                   mTopicFragment.setArguments(bundle);
                   // commitAllowingStateLoss lets the add go through even when the callback
                   // arrives after the activity state was saved, where a plain commit would throw
                   // IllegalStateException.
                   getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,mTopicFragment).commitAllowingStateLoss();

                }else {
                   Bundle bundle = new Bundle();
                   bundle.putSerializable("FILE_URL",fileUrl);
                   mUrlFragment.setArguments(bundle);
                   getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,mUrlFragment).commitAllowingStateLoss();

               }
                // Runs after the fragment has been added, so the bottom sign-up UI is set up only
                // for a topic that has loaded.
                updateApplyUI(applyType);
            } else {
                showNoDataView();
            }
        }

        @Override
        public void onNetWorkUnavailable() {
            finish();
        }

        @Override
        public void onFailed() {
            finish();
        }

    };
    private final String QUICK_TOPIC_TYPE = "1";
    /**
     * Both fragments are created in initData before the task starts, so they exist by the time the
     * callback adds one of them.
     */
    private QuickTopicFragment mTopicFragment;
    private UrlTopicFragment mUrlFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_quick_topic);

        topicId = getIntent().getStringExtra(TOPIC_ID);
        // Must be set before initView and initSignUpView, which read the user profile and the
        // screen size from the application.
        mNewHouseApplication = (NewHouseApplication) getApplication();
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
        title = (TextView)findViewById(R.id.title);

        //专题信息查询报名
        mTopicSignUpLayout = (RelativeLayout) findViewById(R.id.topic_sign_up_layout);
        mCloseBtn = (ImageButton) findViewById(R.id.btn_topic_close);
        mCloseBtn.setOnClickListener(this);
        mEditPhone = (EditText) findViewById(R.id.topic_edit_phone);
        // Pre-fills the phone field with the profile's mobile number when one is stored.
        if (!TextUtils.isEmpty(mNewHouseApplication.userProfile.getMobile()))
            mEditPhone.setText(mNewHouseApplication.userProfile.getMobile());

        mEditName = (EditText) findViewById(R.id.topic_edit_name);
        // Limits the name field to 14 through InputUtils, the same limit the line-event form uses.
        InputUtils.nameInputCheck(mEditName,14);
        mConfirmBtn = (Button) findViewById(R.id.topic_confirm_btn);
        mConfirmBtn.setOnClickListener(this);

        // Shared bottom bar; each sign-up panel hides it while open and shows it again on close.
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

        //需求查询 报名
        mHouseSignUpBtn = (TextView) findViewById(R.id.house_sign_up);
        mHouseSignUpBtn.setOnClickListener(this);
        mSignUpTel = (TextView) findViewById(R.id.sign_up_tel);
        mSignUpTel.setOnClickListener(this);

        //快速专题
        mTopicSignUpBtn = (TextView) findViewById(R.id.topic_sign_up);
        mTopicSignUpBtn.setOnClickListener(this);

    }

    private void initSignUpView() {
        mLineEventBottomView = (LinearLayout) findViewById(R.id.line_event_layout);

        mSignUpLine = (EditText) mLineEventBottomView.findViewById(R.id.edit_line);
        mSignUpLine.setOnClickListener(this);
        mSignUpName = (EditText) mLineEventBottomView.findViewById(R.id.edit_name);
        InputUtils.nameInputCheck(mSignUpName,14);
        mSignUpNums = (EditText) mLineEventBottomView.findViewById(R.id.edit_num_person);
        // Caps the people-count field at 14 characters with a standard length filter.
        InputFilter[] inputFilter = {new InputFilter.LengthFilter(14)};
        mSignUpNums.setFilters(inputFilter);


        mSignUpPhone = (EditText) mLineEventBottomView.findViewById(R.id.edit_phone);
        if (!TextUtils.isEmpty(mNewHouseApplication.userProfile.getMobile()))
            mSignUpPhone.setText(mNewHouseApplication.userProfile.getMobile());

        mSignUpBtn = (Button) mLineEventBottomView.findViewById(R.id.btn_signup);
        mSignUpBtn.setOnClickListener(this);
        mLineDetail = (Button) mLineEventBottomView.findViewById(R.id.btn_detail);
        mLineDetail.setOnClickListener(this);
        mCollapseBtn = (ImageButton) mLineEventBottomView.findViewById(R.id.btn_collapse);
        mCollapseBtn.setOnClickListener(this);

        // The popup spans the full screen width and one third of the screen height, and uses the
        // translucent view found by black_alpha_view.
        mSearchPop = new SearchConditionPopView(this, findViewById(R.id.black_alpha_view),
                mNewHouseApplication.getScreenWidth(), (mNewHouseApplication.getScreenHeight() / 3));
        mSearchPop.setShowBottom(true);
        mSearchPop.setShowGroup(false);
        mSearchPop.setParentView(mLineEventBottomView);
        mSearchPop.setSearch_type("new_search");
    }

    protected void initData() {
        // A null or empty id shows a toast and the no-data view and then finishes, so no task or
        // share link is created.
        if (!TextUtils.isEmpty(topicId)) {

            mTopicFragment = new QuickTopicFragment();
            mUrlFragment = new UrlTopicFragment();
            GetHouseQuickSubjectTask task = new GetHouseQuickSubjectTask(
                    this, callBack, topicId);
            if (!TextUtils.isEmpty(topicId)) {
                task.execute();
                contextId = "http://m.homeportal.example/"+mNewHouseApplication.cityManager.getCityKey()+"/topic/"+topicId+"/";
            }
        } else {
            Toast.makeText(HouseQuickTopicHomeActivity.this, R.string.no_topic_info,
                    Toast.LENGTH_SHORT).show();
            showNoDataView();
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches on the clicked view's id; each id is registered with this listener in
        // initView or initSignUpView.
        if (id == R.id.top_left_btn) {// 返回
            finish();
        } else if (id == R.id.house_sign_up) {//需求报名
            updateHouseEventUI(true);
        } else if (id == R.id.sign_up_tel) {//电话咨询
            inquiryByTel();
        } else if (id == R.id.topic_sign_up) {
            updateTopicEventUI(true);
        } else if (id == R.id.btn_topic_close) {
            updateTopicEventUI(false);
        } else if (id == R.id.topic_confirm_btn) {
            signUpForTopic();
        } else if (id == R.id.edit_line) {
            chooseEventLine();
        } else if (id == R.id.btn_signup) {
            signUpForHouse();
        } else if (id == R.id.btn_detail) {
            lineEventDetail();
        } else if (id == R.id.btn_collapse) {
            updateHouseEventUI(false);
        } else if (id == R.id.share_button) {
            // Sharing needs both an id and a loaded topic; the title passed in is the text
            // currently shown in the title bar.
            if (!TextUtils.isEmpty(topicId) && mTopicInfo != null) {
                ShareOperation.shareQuickTopic(this, findViewById(android.R.id.content), "365专题", title.getText().toString().trim(), null,
                        shareBtn, null, null, topicId, "", contextId);
            }
        }
    }

    /**
     * show=true hides the bar and opens the line-event panel, and fetches lines if none are
     * cached; for example, opening it before any lines have loaded starts GetLineEventListTask.
     */
    private void updateHouseEventUI(boolean show) {
        mBottomLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        mLineEventBottomView.setVisibility(show ? View.VISIBLE : View.GONE);

        if (show && (mLineList == null || mLineList.size() <= 0)) {
            getLineEventList();
        }
    }

    /**
     * Same swap as updateHouseEventUI for the plain topic panel, with no network request.
     */
    private void updateTopicEventUI(boolean show) {
        mBottomLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        mTopicSignUpLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 电话咨询
     */
    private void inquiryByTel() {
        // Starts a call flow only when a line fetch has supplied a number, tagged with "event" and
        // the topic id.
        if (!TextUtils.isEmpty(mInquiryTel)) {
            TelUtil.getCallIntent(mInquiryTel, this,"event",topicId);
        }

    }

    /**
     * 专题报名
     */
    private void signUpForTopic() {
        // checkInput shows its own message on failure, so nothing is sent until both the phone and
        // the name pass.
        if (checkInput()) {
            String phone = mEditPhone.getText().toString().trim();
            String userName = mEditName.getText().toString().trim();

            // Sends the trimmed phone and name along with the topic id and name; mSignUpListener
            // handles the result.
            TopicSignUpTask task = new TopicSignUpTask(this, mSignUpListener, phone, userName,topicId,topicName);
            task.execute();
        }
    }

    private TopicSignUpTask.TopicSignUpListener mSignUpListener = new TopicSignUpTask.TopicSignUpListener() {
        @Override
        public void onSuccess(String msg) {

            // Shows the server message for 3000 ms; success closes the panel and brings back the
            // bar, while failure leaves the panel open for another try.
            CustomToast.showToast(HouseQuickTopicHomeActivity.this, msg, 3000);
            updateTopicEventUI(false);

        }

        @Override
        public void onFailed(String msg) {
            CustomToast.showToast(HouseQuickTopicHomeActivity.this, msg, 3000);
        }
    };

    /**
     * 活动详情
     */
    private void lineEventDetail() {
        // Opens the line-event screen with "new_event" as both the default type and the source.
        Intent intent = new Intent(this, LineEventHomeActivity.class);
        intent.putExtra("default_type", "new_event");
        intent.putExtra("from","new_event");
        startActivity(intent);
    }

    /**
     * 选择活动线路
     */
    private void chooseEventLine() {
        // Turns the cached lines into their titles in list order and passes them to the popup
        // together with the line field and its current text; it does nothing until lines have
        // loaded.
        if (mLineList != null && mLineList.size() > 0) {
            List<String> lineNames = new ArrayList<String>(mLineList.size());
            for (LineEvent.Line line : mLineList) {
                lineNames.add(line.getE_title());
            }

            mSearchPop.setGradeData(lineNames, mSignUpLine,
                    mSignUpLine.getText().toString(), 0);
        }
    }

    /**
     * 需求报名
     */
    private void signUpForHouse() {
        // The chosen route is matched back to its id by title, and the first line with an equal
        // title wins. The checks run in this order: route, name, people count, non-empty phone,
        // then phone length 11 through RegexUtil; the first one that fails shows its toast and
        // stops.
        String title = mSignUpLine.getText().toString();
        if (!TextUtils.isEmpty(title)) {
            String id = null;
            for (LineEvent.Line line : mLineList) {
                if (line.getE_title() != null && line.getE_title().equals(title)) {
                    id = line.getE_id();
                    break;
                }
            }

            if (TextUtils.isEmpty(id)) {
                Toast.makeText(this, R.string.line_event_news_line_empty, Toast.LENGTH_SHORT).show();
                return;
            }

            String name = mSignUpName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, R.string.line_event_news_name_empty, Toast.LENGTH_SHORT).show();
                return;
            }

            String nums = mSignUpNums.getText().toString();
            if (TextUtils.isEmpty(nums)) {
                Toast.makeText(this, R.string.line_event_news_num_empty, Toast.LENGTH_SHORT).show();
                return;
            }

            String phone = mSignUpPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(this, R.string.line_event_news_phone_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!RegexUtil.isNumberWithLen(phone, 11)) {
                Toast.makeText(this, R.string.text_validate_mobile, Toast.LENGTH_SHORT).show();
                return;
            }

            // The argument order is line id, name, phone, then people count.
            SignUpTask signUpTask = new SignUpTask(this, id, name, phone, nums);
            signUpTask.setmListener(mHouseSignUpListener);
            signUpTask.execute();

        } else {
            Toast.makeText(this, R.string.line_event_news_line_empty, Toast.LENGTH_SHORT).show();
        }

    }


    private SignUpTask.SignUpListener mHouseSignUpListener = new SignUpTask.SignUpListener() {
        @Override
        public void onSuccess() {
            // A successful sign-up closes the line-event panel and brings back the bottom bar.
            updateHouseEventUI(false);
        }

        @Override
        public void onFailed() {

        }
    };

    /**
     * Returns true only if the trimmed phone is non-empty and passes the 11-length check and the
     * trimmed name is non-empty; otherwise it shows the first failing message for 3000 ms.
     */
    private boolean checkInput() {
        String phone = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CustomToast.showToast(this, R.string.line_event_news_phone_empty, 3000);
        } else if (!RegexUtil.isNumberWithLen(phone, 11)) {
            CustomToast.showToast(this, R.string.text_validate_mobile, 3000);
        } else {
            String userName = mEditName.getText().toString().trim();
            if (TextUtils.isEmpty(userName)) {
                CustomToast.showToast(this, R.string.line_event_news_name_empty, 3000);
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * "0" leaves the bottom UI as it is, "1" starts a line fetch whose callback decides what is
     * visible, and "2" shows the bar with the topic sign-up button.
     */
    protected void updateApplyUI(String type) {
        if (NO_EVENT.equals(type)) {

        } else if (LINE_EVENT.equals(type)) {
            getLineEventList();
        } else if (TOPIC_EVENT.equals(type)) {
            mBottomLayout.setVisibility(View.VISIBLE);
            mTopicSignUpBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the sign-up button, the phone button and the bottom bar to the same visibility, so an
     * empty line list hides the whole bar.
     */
    private void updateHouseSignUpView(boolean hasEvent) {
        mHouseSignUpBtn.setVisibility((hasEvent) ? View.VISIBLE : View.GONE);
        mSignUpTel.setVisibility((hasEvent) ? View.VISIBLE : View.GONE);
        mBottomLayout.setVisibility((hasEvent) ? View.VISIBLE : View.GONE);
    }

    private void showNoDataView() {
        // Fills the no-data layout with its icon and the empty-topic text and makes it visible
        // over the page.
        View nodata_layout = findViewById(R.id.nodata_layout);
        TextView tv_nodata  = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
        ImageView iv_nodata  = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
        iv_nodata.setImageResource(R.drawable.ico_nodata);
        tv_nodata.setText(R.string.topic_content_is_null);
        nodata_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Each call starts a new task, and a successful result replaces mLineList and mInquiryTel.
     */
    private void getLineEventList() {
        GetLineEventListTask task = new GetLineEventListTask(this);
        task.setOnFinishListener(mOnFinishListener);
        task.execute();
    }

    private GetLineEventListTask.OnFinishListener mOnFinishListener = new GetLineEventListTask.OnFinishListener() {
        @Override
        public void onSuccess(LineEvent.Period period) {
            // A non-empty period stores the lines, takes the phone number from the first line and
            // shows the sign-up buttons; a null or empty result hides them.
            if (period != null && period.getPeriod_lines() != null && period.getPeriod_lines().size() > 0) {
                mLineList = period.getPeriod_lines();
                mInquiryTel = mLineList.get(0).getE_tel();
                updateHouseSignUpView(true);
            }else {
                updateHouseSignUpView(false);
            }
        }

        @Override
        public void onNetworkUnavailable() {
        }
    };
}
