/*
 * Shows a sign-up form for a line event, with its list of lines passed in as a JSON string in the
 * "lineevent_data" extra. initData passes that string to showEvent(String), which parses entries
 * keyed "0", "1", … into LineEvent.Line objects. showEvent(List) keeps them in mLines and builds
 * the dropdown popup from their titles. Tapping kft_layout opens the popup, and picking a title
 * writes it into mEditLine. The sign-up button checks the line, phone and head count, maps the
 * chosen title back to its e_id through mLines, and starts a SignUpTask. Until showEvent has built
 * the popup, tapping the line row does nothing.
 */
package com.jalrarix.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.search.SearchConditionPopView;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.news.R;
import com.jalrarix.news.adapter.NewsKftAdapter;
import com.jalrarix.news.task.SignUpTask;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/news/lineEvent")
public class NewsLineEventActivity extends BaseCompatActivity implements
        View.OnClickListener {

    /**
     * The line argument is the raw JSON string that showEvent(String) parses. It is stored under
     * the same key that initData and the saved instance state read.
     */
    public static Intent getIntent(Context context, String line) {
        Intent intent = new Intent(context, NewsLineEventActivity.class);
        intent.putExtra("lineevent_data", line);
        return intent;
    }

    private HeadNavigateViewNew head_view;

    private LinearLayout kft_layout;
    private TextView tv_icon;
    private EditText mEditNumPerson;
    private EditText mEditPhone;
    private TextView mEditLine;
    /**
     * Set only by showEvent(List) and in the same order as mLineNames, so popup position i is
     * mLines.get(i). It stays null when no line data was parsed.
     */
    private List<LineEvent.Line> mLines;
    private List<String> mLineNames;
    private InputMethodManager imm;
    private PopupWindow popupWindow;
    private NewsKftAdapter<String> popMenuAdapter;
    private ListView popMenuListView;
    private LinearLayout layout_line;
    private SearchConditionPopView mSearchPop;

    private String tel;
    private String id_2;
    private String contextId;
    private String actId;
    private int submitType;
    String newsType;
    /**
     * Raw JSON string taken from the intent, or from saved state when this field is still empty.
     */
    private String line;
    private static int REQUESTCODE = 101;
    /**
     * Clears the hint while a field has focus and restores it on blur. An empty phone field that
     * loses focus shows its hint again.
     */
    private View.OnFocusChangeListener focusChangeListener = (view, hasFocus) -> {
        if (view == mEditNumPerson){
            setActivateOrInactiveState(hasFocus,"请输入看房人数",mEditNumPerson);
        }else if (view == mEditPhone){
            setActivateOrInactiveState(hasFocus,"请输入手机号码",mEditPhone);
        }
    };
    private void setActivateOrInactiveState(boolean hasFocus,String hintStr,EditText view){
        if(hasFocus){
            view.setHint("");
        }else{
            view.setHint(hintStr);
        }
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_lineevent);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        head_view.setTvTitleText(getResources().getString(R.string.new_line_event_signup_title));
        head_view.getBtn_left().setOnClickListener(view -> finish());
        // The right header button opens LineEventHomeActivity on top of this screen.
        head_view.getBtn_right().setOnClickListener(view -> startActivity(new Intent(NewsLineEventActivity.this,LineEventHomeActivity.class)));
        head_view.getBtn_right().setTextSize(15f);

        mEditLine = (TextView) findViewById(R.id.edit_line);
        tv_icon = (TextView) findViewById(R.id.tv_icon);
        kft_layout = (LinearLayout) findViewById(R.id.kft_layout);
        // The whole kft_layout row takes the tap that opens the dropdown, not just the mEditLine
        // text.
        kft_layout.setOnClickListener(mEditLineOnClickListener);
        mEditNumPerson = (EditText) findViewById(R.id.edit_num_person);
        mEditNumPerson.setOnFocusChangeListener(focusChangeListener);
        mEditPhone = (EditText) findViewById(R.id.edit_phone);
        mEditPhone.setOnFocusChangeListener(focusChangeListener);
        // Prefills the phone field with the profile mobile number, but only when one is set.
        if (!TextUtils.isEmpty(UserProfile.instance().getMobile())) {
            mEditPhone.setText(UserProfile.instance().getMobile());
        }
        Button btnSignUp = (Button) findViewById(R.id.btn_signup);
        btnSignUp.setOnClickListener(mBtnSignUpOnClickListener);
    }

    /**
     * Creates a new popup and adapter each time it is called, replacing any earlier ones. The
     * popup is focusable, so it takes touches while shown.
     */
    private void initPopMenu(List<String> lines) {
        popMenuAdapter = new NewsKftAdapter<String>(this, R.id.h_name, lines);

        View view = LayoutInflater.from(this).inflate(R.layout.news_kft_layout_pop_menu, null);

        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed height of 153dp, converted to pixels for this screen.
        popupWindow.setHeight(ScreenUtil.dip2px(this, 153));
        popupWindow.setContentView(view);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationZoom);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_common));
        popupWindow.setOutsideTouchable(false);
        layout_line = (LinearLayout) view.findViewById(R.id.layout_line);
        // The layout_line row in the popup clears the selected line instead of picking one.
        layout_line.setOnClickListener(view1 -> {
            if (mEditLine != null) mEditLine.setText("");
            popupWindow.dismiss();
        });

        popMenuListView = (ListView) view.findViewById(R.id.list);
        popMenuListView.setAdapter(popMenuAdapter);
        popMenuListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                            long itemId) {
                        String kft = popMenuAdapter.getItem(position);
                        popupWindow.dismiss();
                        if (mEditLine != null) {
                            mEditLine.setText(kft);
                        }
                    }
                });

        // Resets the arrow icon to "down" on every dismiss: after an item tap, after the clear
        // row, or any other close. This pairs with the "up" icon set when the row is tapped.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tv_icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_kft_down, 0, 0, 0);
            }
        });
    }

    private void showPopMenu(View anchor) {
        // Returns without showing anything when the adapter holds no items.
        if (popMenuAdapter.getCount() == 0) return;
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * A null adapter means no line data was parsed yet, so the tap is ignored. The current text is
     * passed to setSelectedLine and the list is refreshed before the popup opens.
     */
    private View.OnClickListener mEditLineOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            CorePreferences.DEBUG("Select lines");
            if (popMenuAdapter == null) return;
            tv_icon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_kft_up, 0, 0, 0);
            // Clears focus and hides the soft keyboard before the popup drops down.
            hideKeywordInput();
            popMenuAdapter.setSelectedLine(mEditLine.getText().toString());
            popMenuAdapter.notifyDataSetChanged();
            showPopMenu(v);
        }
    };

    private View.OnClickListener mBtnSignUpOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clearing focus runs focusChangeListener, which restores the hints on empty fields.
            // Checks then run in order: line, phone, head count, and each failure stops at the
            // first toast.
            mEditPhone.clearFocus();
            mEditNumPerson.clearFocus();
            String lineName = mEditLine.getText().toString();
            if (TextUtils.isEmpty(lineName)) {
                Toast.makeText(NewsLineEventActivity.this,
                        R.string.line_event_news_line_empty_one, Toast.LENGTH_SHORT).show();
                return;
            }
            // Looks up the typed title in mLines and keeps the first match. If titles "A" and "A"
            // have ids 1 and 2, choosing "A" sends id 1.
            String lineId = null;
            for (LineEvent.Line line : mLines) {
                if (line.getE_title() != null
                        && line.getE_title().equals(lineName)) {
                    lineId = line.getE_id();
                    break;
                }
            }
            // A title with no matching line, or a match whose e_id is empty, shows the same toast
            // as an empty selection.
            if (TextUtils.isEmpty(lineId)) {
                Toast.makeText(NewsLineEventActivity.this,
                        R.string.line_event_news_line_empty_one, Toast.LENGTH_SHORT).show();
                return;
            }
            String phone = mEditPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(NewsLineEventActivity.this,
                        R.string.text_validate_mobile_one, Toast.LENGTH_SHORT).show();
                mEditPhone.requestFocus();
                return;
            }
            // A phone that fails RegexUtil.isNumberWithLen with length 11 gets the same toast as
            // an empty phone, and focus returns to the field.
            if (!RegexUtil.isNumberWithLen(phone, 11)) {
                Toast.makeText(NewsLineEventActivity.this,
                        R.string.text_validate_mobile_one, Toast.LENGTH_SHORT).show();
                mEditPhone.requestFocus();
                return;
            }

            String numPerson = mEditNumPerson.getText().toString();
            if (TextUtils.isEmpty(numPerson)) {
                Toast.makeText(NewsLineEventActivity.this,
                        R.string.line_event_news_num_empty, Toast.LENGTH_SHORT)
                        .show();
                mEditNumPerson.requestFocus();
                return;
            }

            // The phone value is passed for two of the task's arguments.
            new SignUpTask(NewsLineEventActivity.this, lineId, phone, phone, numPerson).execute();
        }
    };


    @Override
    protected void initData() {
        // With no "lineevent_data" extra the method returns early, so the form shows with no
        // dropdown.
        if (getIntent() != null) {
            line = getIntent().getStringExtra("lineevent_data");
        }
        if (line == null) return;
        showEvent(line);
    }
    @Override
    protected void pageResume() {
        // Logs a page event keyed by this instance's hashCode and advances the shared pageNation
        // counter on every resume.
        AnalyticsAgent.onEventStart(new PageEvent(hashCode(), "com.jalrarix.newhouse.ui.news.NewsLineEventActivity", null, BaseApplicationLike.pageNation++));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the raw JSON string so it survives recreation.
        if (outState != null)
        outState.putString("lineevent_data", line);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // Fills line only when it is still empty. It does not call showEvent itself.
            if (TextUtils.isEmpty(line)) {
                line = savedInstanceState.getString("lineevent_data");
            }
        }
    }

    private void showKeywordInput() {

        imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Does nothing when no view has focus. Otherwise it clears that focus, which also triggers
     * focusChangeListener.
     */
    private void hideKeywordInput() {
        View focused = getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
            imm.hideSoftInputFromWindow(focused.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Ignores null or empty lists, so an earlier list and popup stay in place. Titles are copied
     * in list order and the popup is rebuilt from them.
     */
    public void showEvent(List<LineEvent.Line> lines) {
        if (lines == null || lines.isEmpty()) return;

        CorePreferences.DEBUG("Show line events: " + lines.size());

        mLines = lines;

        mLineNames = new ArrayList<String>();
        for (LineEvent.Line line : mLines) {
            mLineNames.add(line.getE_title());
        }
        initPopMenu(mLineNames);

    }

    /**
     * An empty string returns at once. Parsing stops at the first missing index key, so keys "0"
     * and "2" yield only one line. Exceptions of the caught types are logged, and showEvent(lines)
     * is then not reached, so no popup is built.
     */
    public void showEvent(String data) {
        try {

            if (TextUtils.isEmpty(data)) return;

            JsonObject jo = JsonUtil.getJsonObject(data);

            ArrayList<LineEvent.Line> lines = new ArrayList<LineEvent.Line>();

            // Lines are stored under the keys "0", "1", "2", ...
            int l = 0;
            while (jo.has(l + "")) {
                JsonObject subJo = jo.getAsJsonObject(l + "");
                LineEvent.Line line = new LineEvent.Line();
                line.setE_id(subJo.get("e_id").getAsString());
                line.setE_title(subJo.get("e_title").getAsString());
                lines.add(line);
                l++;
            }
            showEvent(lines);
        } catch (JsonParseException e) {
            CorePreferences.ERROR("Failed to decode kftinfos", e);
        } catch (IllegalStateException | NullPointerException e) {
            CorePreferences.ERROR("Failed to decode kftinfos", e);
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Attaches a watcher that cuts the text down to maxlength and strips inserted text that
     * InputUtils.isEnableNameStr rejects. A single Toast instance is reused, so repeated warnings
     * update one message.
     */
    public static void nameInputCheck(final EditText editText, final int maxlength) {
        editText.addTextChangedListener(new TextWatcher() {
            private Toast toast = Toast.makeText(editText.getContext(), "不能输入特殊字符", Toast.LENGTH_SHORT);
            private CharSequence inputStr = "";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Records only the characters just inserted. A pure deletion leaves it empty.
                inputStr = s.subSequence(start, start + count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                final String text = editText.getText().toString();
                // The length check comes first. With maxlength 10, pasting 12 characters keeps the
                // first 10 and moves the cursor to the end.
                if (text.length() > maxlength) {
                    editText.setText(text.substring(0, maxlength));
                    editText.setSelection(editText.getText().toString().length());
                    toast.setText("您输入的名称字符过长");
                    toast.show();
                } else if (!InputUtils.isEnableNameStr(inputStr.toString())) {
                    // replace removes every occurrence of the inserted text, not only the newly
                    // typed copy. Typing "#" into "a#b" leaves "ab".
                    String filtered = text.replace(inputStr, "");
                    editText.setText(filtered);
                    editText.setSelection(filtered.length());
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
        // The first back press finishes the activity and repeats from a held key are ignored. The
        // method always returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    /**
     * Empties the parsed lines and the popup adapter's items.
     */
    @Override
    protected void clean() {
        if (mLines != null) {
            mLines.clear();
        }
        if (popMenuAdapter != null) {
            popMenuAdapter.clear();
        }
    }
}
