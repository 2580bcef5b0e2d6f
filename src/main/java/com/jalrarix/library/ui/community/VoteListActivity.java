/*
 * Edits a vote, made of a title and a list of options, and always hands the result back to the
 * caller through setResult(RESULT_OK) and finish. The title, the options and the mode come from
 * intent extras. Each option is a map with "inputvalue" and "hintvalue" keys; the list is given to
 * VoteListAdapter and edited afterwards through adapter.getmData(). The add and delete handlers
 * post changeState, which renumbers the hints and enables or disables the add button. The save
 * button validates the vote and returns it. The header's right button asks for confirmation and
 * then returns an empty vote. Back returns an empty vote in new mode and the untouched snapshot in
 * edit mode.
 */
package com.jalrarix.library.ui.community;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.jalrarix.core.activity.base.BaseCustomActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.community.adapter.VoteListAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VoteListActivity extends BaseCustomActivity implements View.OnClickListener {

    private EditText voteTitleEv;
    private ScrollView layoutScrollview;
    private Button mAddBtn;
    private NoScrollListView mListView;
    private Button mSaveBtn;

    public static final String VOTE_STATE = "vote_state";
    public static final String VOTE_TITLE = "vote_title";
    public static final String VOTE_CONTENT = "vote_content";
    public static final int EXTRA_VALUE_STATE_NEW = 1;
    public static final int EXTRA_VALUE_STATE_EDIT = 2;
    public static final int VOTE_FINISH_REQUEST_CODE = 10;

    private VoteListAdapter adapter;

    /**
     * Defaults to new mode until onCreate reads VOTE_STATE; onBackPressed uses it to choose what
     * to return.
     */
    private int mVoteState = EXTRA_VALUE_STATE_NEW;

    private List<Map<String, String>> data = new ArrayList<Map<String, String>>();
    /**
     * Snapshot of the incoming options, returned on back in edit mode. It holds copies of the
     * map objects in data, not the same objects.
     */
    private List<Map<String, String>> oringnalData = new ArrayList<Map<String, String>>();
    /**
     * Keeps the incoming title so that back in edit mode can return it unchanged.
     */
    private String mTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vote);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, android.graphics.Color.WHITE);
        HeadNavigateViewNew headView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(v -> this.onBackPressed());
        headView.getBtn_right().setOnClickListener(v -> this.checkAndFinish());
        mListView = (NoScrollListView) findViewById(R.id.listview);
        mAddBtn = (Button) findViewById(R.id.add_btn);
        mSaveBtn = (Button) findViewById(R.id.save_btn);
        voteTitleEv = (EditText) findViewById(R.id.vote_title_ev);
        layoutScrollview = (ScrollView) findViewById(R.id.layout_scrollview);

        if (getIntent() != null) {
            mTitle = getIntent().getStringExtra(VOTE_TITLE);
            // Unchecked cast; data is null when the extra is missing.
            data = (List<Map<String, String>>) getIntent().getSerializableExtra(VOTE_CONTENT);

            // Copies each map into a new LinkedHashMap, so later typing in data leaves the
            // snapshot as it was received.
            if (oringnalData != null && oringnalData.isEmpty() && data != null) {
                for (Map<String, String> item : data) {
                    oringnalData.add(new LinkedHashMap<String, String>(item));
                }
            }
            // With no title and no options, the editor starts with two blank options. A title with
            // no options instead starts with an empty list, because data becomes an empty
            // ArrayList below.
            if (TextUtils.isEmpty(mTitle) && (data == null || data.size() == 0)) {
                resetData();
            } else {
                voteTitleEv.setText(mTitle);
                voteTitleEv.setSelection(voteTitleEv.length());
                voteTitleEv.requestFocus();

                if (data == null) {
                    data = new ArrayList<Map<String, String>>();
                }
                int number = data.size();

                changeStateByNumber(number);
            }
            mVoteState = getIntent().getIntExtra(VOTE_STATE, EXTRA_VALUE_STATE_NEW);
        } else {
            resetData();
        }

        adapter = new VoteListAdapter(this, data);
        mListView.setAdapter(adapter);

        adapter.setOnClickDeleteListener(new VoteListAdapter.onClickDeleteListener() {
            @Override
            public void onClickDelete(int position) {
                // The bounds check ignores stale positions. changeState is posted so that it runs
                // after the current click handling, once the removal has been applied.
                if (position >= 0 && position < adapter.getCount()) {
                    adapter.getmData().remove(position);
                    adapter.notifyDataSetChanged();
                }
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        changeState();
                    }
                });
            }
        });
        mAddBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
    }

    /**
     * Renumbers every hint from the current count. For example, deleting the second of four
     * options leaves hints 1, 2 and 3.
     */
    private void changeState() {
        int number = adapter.getCount();
        changeStateByNumber(number);
        for (int i = 0; i < number; i++) {
            adapter.getmData().get(i).put("hintvalue", "请输入选项" + (i + 1));
        }
        adapter.notifyDataSetChanged();
    }

    private void changeStateByNumber(int number) {
        // The first two branches do the same thing, so the add button is enabled for 0 to 9
        // options and disabled from 10 options on.
        if (number >= 0 && number <= 2) {
            mAddBtn.setEnabled(true);
            // 加号设置可以点击
            mAddBtn.setTextColor(getResources().getColor(R.color.main_color));
        } else if (number > 2 && number < 10) {
            mAddBtn.setEnabled(true);
            // 加号设置可以点击
            mAddBtn.setTextColor(getResources().getColor(R.color.main_color));
        } else {
            mAddBtn.setEnabled(false);
            // 加号设置不可点击
            mAddBtn.setTextColor(getResources().getColor(R.color.divider_color));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_btn) {
            // The current count is the index of the new item, so with 3 options the new hint ends
            // in 4 and the list scrolls to position 3.
            int number = adapter.getCount();
            Map<String, String> map = new LinkedHashMap<String, String>();
            map.put("inputvalue", "");
            map.put("hintvalue", "请输入选项" + (number + 1));
            adapter.getmData().add(map);
            adapter.notifyDataSetChanged();
            mListView.smoothScrollToPosition(number);

            // The scroll is posted so that it runs after the list has grown to include the new
            // row.
            layoutScrollview.post(new Runnable() {
                @Override
                public void run() {
                    layoutScrollview.fullScroll(View.FOCUS_DOWN);
                }
            });

            mListView.post(new Runnable() {
                @Override
                public void run() {
                    changeState();
                }
            });

        } else if (id == R.id.save_btn) {
            // The checks run in this order: at least two options, then a non-empty title, then
            // non-empty text in every option.
            if (adapter.getCount() < 2) {
                Toast.makeText(this, "请最少添加2个选项", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(voteTitleEv.getText().toString())) {
                Toast.makeText(this, "请输入投票标题", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!checkVoteContentIsFinished()) {
                return;
            }
            saveVote(voteTitleEv.getText().toString(), adapter.getmData());
        }
    }

    private void checkAndFinish() {
        int deleteVoteMsg = R.string.delete_vote_yes_or_no;
        // Confirming clears the options back to two blank ones and returns an empty title with an
        // empty list, which is the same result as back in new mode.
        CustomDialogUtil.showCustomerDialog(this, R.string.text_exit_publish_dialog_title, deleteVoteMsg, R.string.text_apply_submit, R.string.text_apply_cancel, new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                resetData();
                adapter.notifyDataSetChanged();
                saveVote("", new ArrayList<Map<String, String>>());
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
    }

    private void resetData() {
        if (data == null) {
            data = new ArrayList<Map<String, String>>();
        }
        // In onCreate, resetData is reached only with a null or empty list, so this branch, which
        // uses the adapter, runs only after the adapter exists.
        if (!data.isEmpty()) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        for (int i = 0; i < 2; i++) {
            Map<String, String> map = new LinkedHashMap<String, String>();
            map.put("inputvalue", "");
            map.put("hintvalue", "请输入选项" + (i + 1));
            data.add(map);
        }
    }

    private boolean checkVoteContentIsFinished() {
        int count = adapter.getCount();
        boolean isFinish = true;
        // The loop checks every option rather than stopping at the first empty one, so three empty
        // options show the toast three times.
        for (int i = 0; i < count; i++) {
            if (TextUtils.isEmpty((CharSequence) adapter.getmData().get(i).get("inputvalue"))) {
                Toast.makeText(this, "请输入投票内容", Toast.LENGTH_SHORT).show();
                isFinish = false;
            }
        }
        return isFinish;
    }

    private void saveVote(String title, List<Map<String, String>> content) {
        Intent intent = new Intent();
        intent.putExtra(VOTE_TITLE, title);
        // The cast requires the list to be Serializable; the ArrayList instances created in this
        // class are.
        intent.putExtra(VOTE_CONTENT, (Serializable) content);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mVoteState == EXTRA_VALUE_STATE_NEW) {
            saveVote("", new ArrayList<Map<String, String>>());
        } else {
            saveVote(mTitle, oringnalData);
        }

    }
}
