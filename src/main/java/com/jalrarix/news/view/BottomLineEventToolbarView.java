/*
 * Shows a bottom bar for signing up to line events, made of a collapsed panel and an expanded
 * form, both inflated into this frame and switched by visibility. A caller passes lines and a
 * phone number to showEvent, either as a list or as JSON, which reveals the collapsed panel, or
 * hides the bar when there is nothing to show. The expand button swaps in the form and tells the
 * OnExpandListener; the collapse button swaps back. The form's line field opens a picker that is
 * built in onAttachedToWindow. Sign-up checks the fields and starts a SignUpTask.
 */
package com.jalrarix.news.view;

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
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.library.ui.search.SearchConditionPopView;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.news.R;
import com.jalrarix.news.task.SignUpTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BottomLineEventToolbarView extends FrameLayout {

	private Context mContext;
	private ViewGroup mExpandedView;
	private ViewGroup mCollapsedView;
	/**
	 * Only set by showEvent with a non-empty list; the sign-up handler relies on this, which holds
	 * because the form is reached only through the collapsed panel that showEvent reveals.
	 */
	private List<LineEvent.Line> mLines;
	/**
	 * Titles of mLines in the same order, fed to the line picker.
	 */
	private List<String> mLineNames;
	/**
	 * May be null or empty; the call button checks it before dialing.
	 */
	private String mTelNumber;
	private OnExpandListener mOnExpandListener;

	private EditText mEditLine;
	private EditText mEditNumPerson;
	private EditText mEditPhone;
	private EditText mEditName;

	/**
	 * Null until the view is attached to a window.
	 */
	private SearchConditionPopView mSearchPop;

	/**
	 * 报名按钮：校验线路、手机号、姓名和人数后提交报名
	 */
	private View.OnClickListener mBtnSignUpOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Checks run in order: line, phone, name, count. The first failure shows its toast and
			// stops, so only one message appears per tap.
			String title = mEditLine.getText().toString();
			if (TextUtils.isEmpty(title)) {
				Toast.makeText(mContext, R.string.line_event_news_line_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			String e_id = null;
			// The typed title is matched to a line by exact equality, and the first match wins
			// when titles repeat. Text that matches no title leaves e_id null and gets the same
			// "line empty" toast as an empty field.
			for (LineEvent.Line line : mLines) {
				if (line.getE_title() != null && line.getE_title().equals(title)) {
					e_id = line.getE_id();
					break;
				}
			}
			if (TextUtils.isEmpty(e_id)) {
				Toast.makeText(mContext, R.string.line_event_news_line_empty, Toast.LENGTH_SHORT).show();
				return;
			}

			String mobile = mEditPhone.getText().toString();
			if (TextUtils.isEmpty(mobile)) {
				Toast.makeText(mContext, R.string.line_event_news_phone_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			/** 校验手机号码 */
			if (!RegexUtil.isNumberWithLen(mobile, 11)) {
				Toast.makeText(mContext, R.string.text_validate_mobile, Toast.LENGTH_SHORT).show();
				return;
			}

			String name = mEditName.getText().toString();
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(mContext, R.string.line_event_news_name_empty, Toast.LENGTH_SHORT).show();
				return;
			}

			String e_user_num = mEditNumPerson.getText().toString();
			if (TextUtils.isEmpty(e_user_num)) {
				Toast.makeText(mContext, R.string.line_event_news_num_empty, Toast.LENGTH_SHORT).show();
				return;
			}

			// The person count goes to the task as raw text; it is only checked for being
			// non-empty.
			new SignUpTask(mContext, e_id, name, mobile, e_user_num).execute();
		}
	};

	/**
	 * 自定义线路输入框的机制，每次点击都弹出线路选择浮动层，供您选择线路进行报名
	 */
	private View.OnClickListener mEditLineOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			CorePreferences.DEBUG("Select lines");
			// Uses mSearchPop, so the picker works only after onAttachedToWindow has built it.
			mSearchPop.setGradeData(mLineNames, mEditLine, mEditLine.getText().toString(), 0);
		}
	};

	private View.OnClickListener mBtnCallOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (!StringUtils.isEmpty(mTelNumber)) {
				TelUtil.getCallIntent(mTelNumber, mContext, "event");
			} else {
				Toast.makeText(mContext, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
			}
		}
	};

	public BottomLineEventToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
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

	protected void init(final Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mContext = context;
		// Inflating with attachToRoot false returns the layout's own root, so it can be cast and
		// hidden. Both panels start GONE, so nothing shows until showEvent.
		mCollapsedView = (ViewGroup) inflater.inflate(R.layout.line_event_bottom_bar_collapsed, this, false);
		addView(mCollapsedView);
		mCollapsedView.setVisibility(View.GONE);
		((Button) mCollapsedView.findViewById(R.id.btn_expand)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				CorePreferences.DEBUG("Expand line event panel.");
				mCollapsedView.setVisibility(View.GONE);
				mExpandedView.setVisibility(View.VISIBLE);
				if (mOnExpandListener != null) {
					mOnExpandListener.onExpand(true);
				}
			}
		});
		((Button) mCollapsedView.findViewById(R.id.btn_close)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Hides the whole bar without calling the listener; only a later showEvent brings
				// it back.
				mCollapsedView.setVisibility(View.GONE);
				mExpandedView.setVisibility(View.GONE);
			}
		});
		((Button) mCollapsedView.findViewById(R.id.btn_call)).setOnClickListener(mBtnCallOnClickListener);

		mExpandedView = (ViewGroup) inflater.inflate(R.layout.line_event_bottom_bar_expanded, this, false);
		addView(mExpandedView);
		mExpandedView.setVisibility(View.GONE);
		mEditLine = (EditText) mExpandedView.findViewById(R.id.edit_line);
		mEditLine.setOnClickListener(mEditLineOnClickListener);
		mEditNumPerson = (EditText) mExpandedView.findViewById(R.id.edit_num_person);
		mEditPhone = (EditText) mExpandedView.findViewById(R.id.edit_phone);
		// Prefills the phone from the user's profile when a mobile number is stored there.
		if (!TextUtils.isEmpty(UserProfile.instance().getMobile())) {
			mEditPhone.setText(UserProfile.instance().getMobile());
		}
		mEditName = (EditText) mExpandedView.findViewById(R.id.edit_name);
		InputUtils.nameInputCheck(mEditName, 12);

		((ImageButton) mExpandedView.findViewById(R.id.btn_collapse)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				CorePreferences.DEBUG("Collapse line event panel.");
				mCollapsedView.setVisibility(View.VISIBLE);
				mExpandedView.setVisibility(View.GONE);
				if (mOnExpandListener != null) {
					mOnExpandListener.onExpand(false);
				}
			}
		});

		((Button) mExpandedView.findViewById(R.id.btn_detail)).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Uses the final constructor context captured by this listener.
				Intent intent = new Intent(context, LineEventHomeActivity.class);
				context.startActivity(intent);

			}
		});

		((Button) mExpandedView.findViewById(R.id.btn_signup)).setOnClickListener(mBtnSignUpOnClickListener);
	}

	/**
	 * An empty or null list hides both panels and keeps the old lines. Otherwise each call resets
	 * the bar to the collapsed state, even if the form was open.
	 */
	public void showEvent(List<LineEvent.Line> lines, String tel) {
		if (lines == null || lines.isEmpty()) {
			mCollapsedView.setVisibility(View.GONE);
			mExpandedView.setVisibility(View.GONE);
			return;
		}
		CorePreferences.DEBUG("Show line events: " + lines.size() + ", " + tel);
		mLines = lines;
		mTelNumber = tel;
		mLineNames = new ArrayList<String>();
		for (LineEvent.Line line : lines) {
			mLineNames.add(line.getE_title());
		}
		mCollapsedView.setVisibility(View.VISIBLE);
		mExpandedView.setVisibility(View.GONE);
	}

	/**
	 * The JSON holds lines under keys "0", "1" and so on, plus "kft_phone". Any parse failure
	 * hides the whole bar, so lines are never shown in part.
	 */
	public void showEvent(String groupDetailsKftInfo) {
		try {
			if (TextUtils.isEmpty(groupDetailsKftInfo)) {
				mCollapsedView.setVisibility(View.GONE);
				mExpandedView.setVisibility(View.GONE);
				return;
			}
			JsonObject root = JsonUtil.getJsonObject(groupDetailsKftInfo);
			List<LineEvent.Line> lines = new ArrayList<LineEvent.Line>();
			// Reading stops at the first missing index. Keys "0", "1", "3" give two lines, and "3"
			// is skipped.
			for (int i = 0; root.has("" + i); i++) {
				JsonObject line = root.getAsJsonObject("" + i);
				LineEvent.Line l = new LineEvent.Line();
				// A line without e_id or e_title makes get() return null, and the call then throws
				// NullPointerException.
				l.setE_id(line.get("e_id").getAsString());
				l.setE_title(line.get("e_title").getAsString());
				lines.add(l);
			}
			// A missing kft_phone makes get() return null and throws a NullPointerException, which
			// the last catch block handles.
			showEvent(lines, root.get("kft_phone").getAsString());

		} catch (JsonParseException e) {
			mCollapsedView.setVisibility(View.GONE);
			mExpandedView.setVisibility(View.GONE);
			CorePreferences.ERROR("Failed to decode kftinfos", e);
		} catch (IllegalStateException | NullPointerException | UnsupportedOperationException e) {
			mCollapsedView.setVisibility(View.GONE);
			mExpandedView.setVisibility(View.GONE);
			CorePreferences.ERROR("Failed to decode kftinfos", e);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		CorePreferences.DEBUG("BottomLineEventToolbarView attatched to window.");
		// The context must be an Activity whose layout has black_alpha_view; otherwise attaching
		// throws.
		View mBlackAlphaView = ((Activity) mContext).findViewById(R.id.black_alpha_view);
		if (mBlackAlphaView == null) {
			throw new RuntimeException("black_alpha_view not found.");
		}
		// Rebuilt on each attach. The picker spans the screen width and a quarter of its height,
		// for example 1080 by 480 on a 1080 by 1920 screen.
		mSearchPop = new SearchConditionPopView(mContext, mBlackAlphaView, HouseTinkerApplicationLike.getInstance()
				.getScreenWidth(), HouseTinkerApplicationLike.getInstance().getScreenHeight() / 4);
		mSearchPop.setShowBottom(true);
		mSearchPop.setShowGroup(false);
		mSearchPop.setParentView(this);
		mSearchPop.setSearch_type("sell_search");
	}

	public void setOnExpandListener(OnExpandListener l) {
		mOnExpandListener = l;
	}

	/**
	 * Called with true on expand and false on collapse; the close button does not call it.
	 */
	public static interface OnExpandListener {
		public void onExpand(boolean expand);
	}
}
