/*
 * Provides a bottom bar for signing up to a line event, built from a collapsed strip (expand,
 * close and call buttons) and an expanded form (line picker, person count, phone, name, detail and
 * sign-up buttons) stacked in one FrameLayout. A showEvent call supplies the lines and the phone
 * number, either as a list or as a JSON string, and reveals the collapsed strip. Empty or
 * unparsable input hides both parts. The sign-up button checks the form fields in a fixed order,
 * turns the chosen title into an event id and runs SignUpTask, which shows a toast and sends a
 * broadcast on success. The line picker needs the popup built in onAttachedToWindow and the names
 * stored by showEvent.
 */
package com.jalrarix.newhouse.ui.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.newhouse.tool.InputUtils;
import com.jalrarix.newhouse.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.newhouse.ui.search.SearchConditionPopView;
import com.jalrarix.newhouse.ui.util.TelUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BottomLineEventToolbarView extends FrameLayout {

    /**
     * Holds the event title chosen in the popup; sign-up maps this text back to an id through
     * mLines.
     */
    private EditText mEditLine;
    private EditText mEditNumPerson;
    private EditText mEditPhone;
    private EditText mEditName;
    private Context mContext;
    /**
     * Number dialled by the call button; it is set by showEvent and may be null or empty.
     */
    private String mTelNumber;
    private SearchConditionPopView mSearchPop;
    private NewHouseApplication mApplication;
    /**
     * Lines from the last non-empty showEvent, kept by reference; sign-up searches them by title.
     */
    private List<LineEvent.Line> mLines;
    /**
     * Titles of mLines in the same order, used as the popup's choices.
     */
    private List<String> mLineNames;
    private OnExpandListener mOnExpandListener;
    private ViewGroup mExpandedView;
    private ViewGroup mCollapsedView;

    /**
     * Checks line, phone, name and person count in that order, and the first failure shows its own
     * toast and stops. The typed title must equal an e_title in mLines exactly, and with duplicate
     * titles the first match wins. For example, a title that matches no line gets the same "line
     * empty" toast as an empty field. mLines must have been set by showEvent before a non-empty
     * title is submitted.
     */
    private Button.OnClickListener mBtnSignUpOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String lineName = mEditLine.getText().toString();

            if (!TextUtils.isEmpty(lineName)) {
                String e_id = null;
                for (LineEvent.Line line : mLines) {
                    if (line.getE_title() != null && line.getE_title().equals(lineName)) {
                        e_id = line.getE_id();
                        break;
                    }
                }

                if (TextUtils.isEmpty(e_id)) {
                    Toast.makeText(mContext, R.string.line_event_news_line_empty, Toast.LENGTH_SHORT).show();
                }
                else {
                    String phone = mEditPhone.getText().toString();

                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(mContext, R.string.line_event_news_phone_empty, Toast.LENGTH_SHORT).show();
                    }
                    else if(!RegexUtil.isNumberWithLen(phone,11)){
                        Toast.makeText(mContext,R.string.text_validate_mobile,Toast.LENGTH_SHORT).show();
                    }
                    else {
                        String name = mEditName.getText().toString();
                        if (TextUtils.isEmpty(name)) {
                            Toast.makeText(mContext, R.string.line_event_news_name_empty, Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // The person count is only checked for being non-empty and is sent as
                            // typed.
                            String num = mEditNumPerson.getText().toString();
                            if (TextUtils.isEmpty(num)) {
                                Toast.makeText(mContext, R.string.line_event_news_num_empty, Toast.LENGTH_SHORT).show();
                            }
                            else {
                                new SignUpTask(mContext, e_id, name, phone, num).execute();
                            }
                        }
                    }
                }
            }
            else {
                Toast.makeText(mContext, R.string.line_event_news_line_empty, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Carries one sign-up's form values into the API call and reports the outcome with toasts. The
     * loading string id is handed to CommonAsyncTask.
     */
    private class SignUpTask extends CommonAsyncTask<CommonResultInfo> {

        private String e_id;
        private String name;
        private String mobile;
        private String numPerson;

        public SignUpTask(Context context, String e_id, String name, String mobile, String numPerson) {
            super(context, R.string.line_event_signup_loading);

            this.e_id = e_id;
            this.name = name;
            this.mobile = mobile;
            this.numPerson = numPerson;
        }

        @Override
        public CommonResultInfo onDoInBackgroup() throws IOException {
            CorePreferences.DEBUG("Line event sign up: " + this.e_id + ", " + this.name + ", " + this.mobile + ", " + this.numPerson);

            // Sends id, name, mobile and person count through the application's API object and
            // returns its result for onAfterDoInBackgroup.
            return ((NewHouseApplication) mApplication).getApi().lineEventSignUp(e_id, name, mobile, numPerson);
        }

        @Override
        public void onAfterDoInBackgroup(CommonResultInfo result) {
            // A result code of 1 means success. Any other code shows the message from the result
            // instead.
            if (result.getResult() == 1) {
                Toast.makeText(context, R.string.line_event_signup_success, Toast.LENGTH_SHORT).show();

                // Broadcasts this action so that registered receivers can react to a completed
                // sign-up.
                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.sign");
                mContext.sendBroadcast(intent);
            }
            else {
                Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.line_event_signup_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the selection popup with the line names, passing mEditLine as the target and its
     * current text. mSearchPop exists only after onAttachedToWindow.
     */
    private final View.OnClickListener mEditLineOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CorePreferences.DEBUG("Select lines");
            mSearchPop.setGradeData(mLineNames, mEditLine, mEditLine.getText().toString(),0);
        }
    };

    private final View.OnClickListener mBtnCallOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // StringUtils.isEmpty treats both null and "" as empty, so a missing number shows the
            // no-phone toast.
            if (!StringUtils.isEmpty(mTelNumber)) {
                TelUtil.getCallIntent(mTelNumber, mContext, "event");
            }
            else {
                Toast.makeText(mContext, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Every constructor ends in init, so the child views exist whichever constructor is used.
     */
    public BottomLineEventToolbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public BottomLineEventToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public BottomLineEventToolbarView(Context context) {
        super(context);

        init(context);
    }

    protected void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        this.mContext = context;
        this.mApplication = (NewHouseApplication)context.getApplicationContext();

        // Each layout is inflated without attaching and then added, so both sit stacked in this
        // FrameLayout. Both start GONE, which means nothing shows until showEvent.
        mCollapsedView = (ViewGroup)inflater.inflate(R.layout.line_event_bottom_bar_collapsed, this, false);
        addView(mCollapsedView);

        mCollapsedView.setVisibility(GONE);

        Button btnExpand = (Button)mCollapsedView.findViewById(R.id.btn_expand);
        // Swaps the strip for the form and tells the listener the panel is expanded.
        btnExpand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CorePreferences.DEBUG("Expand line event panel.");
                mCollapsedView.setVisibility(GONE);
                mExpandedView.setVisibility(VISIBLE);

                if (mOnExpandListener != null) {
                    mOnExpandListener.onExpand(true);
                }
            }
        });

        Button btnClose = (Button)mCollapsedView.findViewById(R.id.btn_close);
        // Hides both parts without notifying the listener. They stay hidden until the next
        // showEvent.
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCollapsedView.setVisibility(GONE);
                mExpandedView.setVisibility(GONE);

            }
        });

        Button btnCall = (Button)mCollapsedView.findViewById(R.id.btn_call);
        btnCall.setOnClickListener(mBtnCallOnClickListener);

        mExpandedView = (ViewGroup)inflater.inflate(R.layout.line_event_bottom_bar_expanded, this, false);
        addView(mExpandedView);

        mExpandedView.setVisibility(GONE);

        mEditLine = (EditText)mExpandedView.findViewById(R.id.edit_line);
        mEditLine.setOnClickListener(mEditLineOnClickListener);

        mEditNumPerson = (EditText)mExpandedView.findViewById(R.id.edit_num_person);
        mEditPhone = (EditText)mExpandedView.findViewById(R.id.edit_phone);

        // Prefills the phone field with the logged-in profile's mobile when one is present.
        if (!TextUtils.isEmpty(mApplication.userProfile.getMobile())){
            mEditPhone.setText(mApplication.userProfile.getMobile());
        }

	    mEditName = (EditText) mExpandedView.findViewById(R.id.edit_name);
	    // Limits the name input through InputUtils.nameInputCheck with 12 as the limit.
	    InputUtils.nameInputCheck(mEditName,12);

        ImageButton btnCollapse = (ImageButton)mExpandedView.findViewById(R.id.btn_collapse);
        // Returns from the form to the strip and reports false to the listener.
        btnCollapse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CorePreferences.DEBUG("Collapse line event panel.");
                mCollapsedView.setVisibility(VISIBLE);
                mExpandedView.setVisibility(GONE);

                if (mOnExpandListener != null) {
                    mOnExpandListener.onExpand(false);
                }
            }
        });

        Button btnDetail = (Button)mExpandedView.findViewById(R.id.btn_detail);
        btnDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the context given to init to open the event home screen.
                Intent intent = new Intent(context, LineEventHomeActivity.class);
                context.startActivity(intent);
            }
        });

        Button btnSignUp = (Button)mExpandedView.findViewById(R.id.btn_signup);
        btnSignUp.setOnClickListener(mBtnSignUpOnClickListener);
    }

    /**
     * A null or empty list hides the bar. Otherwise the list and number are stored, the names are
     * rebuilt and the bar is reset to the collapsed strip, even if the form was open. The number
     * itself is not checked here.
     */
    public void showEvent(List<LineEvent.Line> lines, String tel) {
        if (lines == null || lines.isEmpty()) {
            mCollapsedView.setVisibility(GONE);
            mExpandedView.setVisibility(GONE);
        }
        else {
            CorePreferences.DEBUG("Show line events: " + lines.size() + ", " + tel);
            this.mLines = lines;
            this.mTelNumber = tel;

            this.mLineNames = new ArrayList<String>();
            for (LineEvent.Line line : lines) {
                this.mLineNames.add(line.getE_title());
            }

            mCollapsedView.setVisibility(VISIBLE);
            mExpandedView.setVisibility(GONE);
        }
    }

    public void showEvent(String data) {
        try {
            if (TextUtils.isEmpty(data)) {
                mCollapsedView.setVisibility(GONE);
                mExpandedView.setVisibility(GONE);
            }
            else {
                JsonObject obj = JsonUtil.getJsonObject(data);

                // lines are stored under consecutive keys "0", "1", ...
                List<LineEvent.Line> lines = new ArrayList<LineEvent.Line>();
                // For example, keys "0" and "1" with no "2" yield two lines, and a gap at "1"
                // would stop after one line.
                int i = 0;
                while (obj.has(""+i)) {
                    JsonObject item = obj.getAsJsonObject(""+i);

                    LineEvent.Line line = new LineEvent.Line();
                    // A missing "e_id" or "e_title" makes get return null and throws a
                    // NullPointerException, which the last catch below handles.
                    line.setE_id(item.get("e_id").getAsString());
                    line.setE_title(item.get("e_title").getAsString());
                    lines.add(line);

                    i++;
                }

                // A missing "kft_phone" also ends in the NullPointerException catch, which hides
                // the bar.
                this.showEvent(lines, obj.get("kft_phone").getAsString());
            }
        }
        catch (JsonParseException e) {
            // Malformed JSON hides both parts, so no partial line list is kept.
            mCollapsedView.setVisibility(GONE);
            mExpandedView.setVisibility(GONE);

            CorePreferences.ERROR("Failed to decode kftinfos", e);
        }
        catch (IllegalStateException | NullPointerException | UnsupportedOperationException e) {
            mCollapsedView.setVisibility(GONE);
            mExpandedView.setVisibility(GONE);

            CorePreferences.ERROR("Failed to decode kftinfos", e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        CorePreferences.DEBUG("BottomLineEventToolbarView attatched to window.");

        View blackAlphaView = ((Activity)mContext).findViewById(R.id.black_alpha_view);
        if (blackAlphaView == null) {
            throw new RuntimeException("black_alpha_view not found.");
        }

        mSearchPop = new SearchConditionPopView(mContext, blackAlphaView, mApplication.getScreenWidth(), mApplication.getScreenHeight() / 4);
        mSearchPop.setShowBottom(true);
        mSearchPop.setShowGroup(false);
        mSearchPop.setParentView(this);
        mSearchPop.setSearch_type("sell_search");
    }

    /**
     * Only the expand and collapse buttons call this listener. The close button and showEvent do
     * not.
     */
    public void setOnExpandListener(OnExpandListener l) {
        this.mOnExpandListener = l;
    }

    public static interface OnExpandListener {
        public void onExpand(boolean isExpanded);
    }
}
