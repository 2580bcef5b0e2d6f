/*
 * Drives an Android screen for editing a vote: a title field plus option rows, each a map with
 * "inputvalue" and "hintvalue" keys, displayed and edited through VoteListAdapter. The caller
 * supplies the title, the option list and a new/edit state through intent extras. Every exit path
 * in this class goes through saveVote, which returns RESULT_OK with a title and option list.
 * Saving requires at least two options, a title and every option filled in. Confirming deletion
 * returns an empty vote, and back returns either an empty vote or the data as it arrived.
 */
package com.jalrarix.newhouse.ui.community;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.community.adapter.VoteListAdapter;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VoteListActivity extends Activity implements View.OnClickListener {
	public static final String VOTE_TITLE = "vote_title";
	public static final String VOTE_CONTENT = "vote_content";
	public static final String VOTE_STATE = "vote_state";
	public static final int VOTE_FINISH_REQUEST_CODE = 10;
	public static final int EXTRA_VALUE_STATE_NEW = 1;
	public static final int EXTRA_VALUE_STATE_EDIT = 2;
	private NoScrollListView mListView;
	private Button mAddBtn;
	private Button mSaveBtn;
	private LinearLayout mBackLin;
	private ImageView mDeleteImg;
	private LinearLayout mDeleteLin;
	private EditText mTitleEv;
	private ScrollView mScrollView;
	private VoteListAdapter adapter;
	/**
	 * Stays at the default unless onCreate reads VOTE_STATE from the intent; it is only consulted
	 * by onBackPressed.
	 */
	private int mVoteState = EXTRA_VALUE_STATE_NEW;
	private List<Map<String, String>> data = new ArrayList<Map<String, String>>();// 当前页面显示数据
	private List<Map<String, String>> oringnalData = new ArrayList<Map<String, String>>();// 保留原始数据，用于返回时不能完成操作的时候状态还原
	private String mTitle="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote);

		mListView = (NoScrollListView) findViewById(R.id.listview);
		mAddBtn = (Button) findViewById(R.id.add_btn);
		mSaveBtn = (Button) findViewById(R.id.save_btn);
		mBackLin = (LinearLayout) findViewById(R.id.vote_back_lin);
		mDeleteImg = (ImageView) findViewById(R.id.vote_delete_img);
		mDeleteLin=(LinearLayout) findViewById(R.id.vote_delete_lin);
		mTitleEv = (EditText) findViewById(R.id.vote_title_ev);
		mScrollView = (ScrollView) findViewById(R.id.layout_scrollview);

		if (getIntent() != null) {
			String mVoteTitle = getIntent().getStringExtra(VOTE_TITLE);
			mTitle=mVoteTitle;
			// This may be null; the else branch below then starts from an empty list.
			data = (List<Map<String, String>>) getIntent().getSerializableExtra(
					VOTE_CONTENT);
			// Copies of the maps, so in-place edits to a row's values leave oringnalData as it was.
			if (data != null && oringnalData != null&&oringnalData.isEmpty()) {
				for (Map<String, String> item : data) {
					oringnalData.add(new LinkedHashMap<String, String>(item));
				}
			}

			// Two blank rows are seeded only when both the title and the options are missing; a
			// title with no options keeps an empty list. resetData touches adapter only when data
			// is non-empty, and here data is null or empty, so the still-null adapter is never
			// reached.
			if (TextUtils.isEmpty(mVoteTitle)&&(data == null|| data.size() == 0)) {
				resetData();
			} else {
				mTitleEv.setText(mVoteTitle);
				mTitleEv.setSelection(mTitleEv.length());
				mTitleEv.requestFocus();
				if (data == null) {
					data = new ArrayList<Map<String, String>>();
				}
				int n = data.size();
				changeStateByNumber(n);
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
				// The bounds check ignores stale positions, but the hint renumbering below is
				// still queued either way.
				if (position >= 0 && position < adapter.getCount()) {
					adapter.getmData().remove(position);
					adapter.notifyDataSetChanged();
				}
				// Queued on the UI thread so the renumbering runs after this delete callback
				// returns.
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
		mBackLin.setOnClickListener(this);
		mDeleteLin.setOnClickListener(this);
	}

	// 用于监测选项列表数量的变化，进而进行添加按钮状态的变化
	private void changeState() {
		// Hints are rewritten from position, so deleting row 2 of 4 leaves hints numbered 1, 2, 3.
		int n = adapter.getCount();
		changeStateByNumber(n);
		for (int i = 0; i < n; i++) {
			adapter.getmData().get(i)
					.put("hintvalue", "请输入选项" + (i + 1));
		}
		adapter.notifyDataSetChanged();
	}

	private void changeStateByNumber(int n) {
		// The first two branches act the same, so the add button is enabled for 0 to 9 rows and
		// disabled at 10 or more. For example, adding a tenth row disables it once the posted
		// changeState runs.
		if (n >= 0 && n <= 2) {
			mAddBtn.setEnabled(true);
			mAddBtn.setTextColor(getResources().getColor(R.color.color_ff7500));
		} else if (n > 2 && n < 10) {
			mAddBtn.setEnabled(true);
			mAddBtn.setTextColor(getResources().getColor(R.color.color_ff7500));
		} else {
			mAddBtn.setEnabled(false);
			mAddBtn.setTextColor(getResources().getColor(
					R.color.divider_color));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vote_back_lin:
			onBackPressed();
			break;
		case R.id.vote_delete_lin:
			checkAndFinish();
			break;
		case R.id.vote_delete_img:// 确认后清除标题和内容，并结束页面
			checkAndFinish();
			break;
		case R.id.add_btn:
			// This is the count before the add, so the new row's hint is number+1 and its index is
			// number, the scroll target.
			int number = adapter.getCount();
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("inputvalue", "");
			map.put("hintvalue", "请输入选项" + (number + 1));
			adapter.getmData().add(map);
			adapter.notifyDataSetChanged();
			mListView.smoothScrollToPosition(number);
			// The outer ScrollView does the visible scrolling; this is queued so it runs after
			// this click handler returns.
			mScrollView.post(new Runnable() {

				@Override
				public void run() {
					mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});

			mListView.post(new Runnable() {

				@Override
				public void run() {
					changeState();
				}
			});
			break;
		case R.id.save_btn:
			// Checks run in order: row count, then title, then each option, stopping at the first
			// failing step.
			if (adapter.getCount() < 2) {
				Toast.makeText(this, "请最少添加2个选项", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(mTitleEv.getText().toString())) {
				Toast.makeText(this, "请输入投票标题", Toast.LENGTH_SHORT).show();
				return;
			}
			if (checkVoteContentIsFinished()) {
				saveVote(mTitleEv.getText().toString(), adapter.getmData());
			}
			break;

		default:
			break;
		}
	}

	private void checkAndFinish() {
		CustomDialogUtil.showCustomerDialog(VoteListActivity.this,
				R.string.text_exit_publish_dialog_title,
				R.string.delete_vote_yes_or_no,
				R.string.text_apply_submit, R.string.text_apply_cancel,
				new ConfirmDialogListener() {

					@Override
					public void onPositive(DialogInterface dialog) {
						// The two reseeded blank rows only refresh the screen; the result sent
						// back is an empty title with an empty list.
						resetData();
						adapter.notifyDataSetChanged();
						saveVote("",new ArrayList<Map<String,String>>());
					}

					@Override
					public void onNegative(DialogInterface dialog) {
					}
				});
	}

	// 重置当前数据--包括页面数据和顺序
	private void resetData() {

		if (data == null) {
			data = new ArrayList<Map<String, String>>();
		}
		if (data != null && !data.isEmpty()) {
			data.clear();
			adapter.notifyDataSetChanged();
		}
		// Always leaves exactly two blank rows with hints numbered 1 and 2.
		for (int i = 0; i < 2; i++) {
			Map<String, String> map = new LinkedHashMap<String, String>();
			map.put("inputvalue", "");
			map.put("hintvalue", "请输入选项" + (i + 1));
			data.add(map);
		}
	}

	// 检测投票内容是否已经输入完整
	private boolean checkVoteContentIsFinished() {
		boolean isOk = true;
		int size = adapter.getCount();
		// The loop does not stop at the first gap, so one toast is shown per empty row; a missing
		// "inputvalue" counts as empty.
		for (int i = 0; i < size; i++) {
			if (TextUtils.isEmpty(adapter.getmData().get(i).get("inputvalue"))) {
				isOk = false;
				Toast.makeText(this, "请输入投票内容", Toast.LENGTH_SHORT).show();
			}
		}
		return isOk;
	}

	private void saveVote(String Title, List<Map<String, String>> data) {
		Intent intent = new Intent();
		intent.putExtra(VOTE_TITLE, Title);
		// The cast requires the list to be Serializable at runtime; the lists built in this class
		// are ArrayLists.
		intent.putExtra(VOTE_CONTENT, (Serializable) data);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	@Override
	public void onBackPressed() {
		// In the new state back discards everything. In the edit state it returns the title and
		// options as they arrived, using the copied maps so edits made on screen are not returned.
		// mTitle is null if no title extra was given.
		if(mVoteState==EXTRA_VALUE_STATE_NEW){
			saveVote("",new ArrayList<Map<String,String>>());
		}else{
			saveVote(mTitle, oringnalData);
		}
	}
}
