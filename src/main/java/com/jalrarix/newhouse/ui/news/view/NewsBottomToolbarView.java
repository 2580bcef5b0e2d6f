/*
 * A bottom bar for news pages that combines a call button, a group house-viewing sign-up panel, a
 * comment input box and a share button. The button row stays hidden until showEvent(String,
 * String) stores the telephone number and parses the line data. The look-house button expands the
 * sign-up panel, whose line field opens a popup built in onAttachedToWindow from the titles
 * collected by showEvent. The comment button opens the input box, and publishing sends an
 * AddCommentTask for the live id when one is set, otherwise for the news id, with any reply floor
 * set through setFloorIdInfo. processBackKeyDown lets the host activity close whichever panel is
 * open.
 */
package com.jalrarix.newhouse.ui.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.core.util.RegexUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.newhouse.task.AddCommentTask;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.InputUtils;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.newhouse.ui.news.ImgTextLiveDetailActivity;
import com.jalrarix.newhouse.ui.news.NewsDetailActivity;
import com.jalrarix.newhouse.ui.search.SearchConditionPopView;
import com.jalrarix.newhouse.ui.util.TelUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 新闻资讯的底部操作按钮
 * 
 * 如果需要显示工具条，需要调用 showEvent() 方法
 */
public class NewsBottomToolbarView extends FrameLayout implements View.OnClickListener {

	/**
	 * Button row; it starts GONE and becomes visible through showEvent(String, String) or when the
	 * sign-up panel is collapsed.
	 */
	private ViewGroup mToolbarView;
	private View mLineEventLayout;
	private SearchConditionPopView mSearchPop;

	/**
	 * Filled only by showEvent(List, String) when the list is non-empty; mLineNames holds the same
	 * titles in the same order for the popup, and the sign-up listener looks up the chosen title
	 * in mLines to get its e_id.
	 */
	private List<LineEvent.Line> mLines;
	private List<String> mLineNames;

	private EditText mEditLine;
	private EditText mEditNumPerson;
	private EditText mEditPhone;
	private EditText mEditName;

	/**
	 * Number dialled by the call button, stored by showEvent(String, String).
	 */
	private String mTelNumber;

	/**
	 * mLiveId decides the comment target in publishComment: empty means mNewsId with type 1, and
	 * any other value means the live id with type 2. Both single-argument setters clear it, so the
	 * two-argument setNewsId must come after them to keep a live id.
	 */
	private String mNewsId, mNewsType, mLiveId;
	private View mShareView;// 分享

	private NewHouseApplication mApplication;

	private Context mContext;
	private View mCancelComment;
	private EditText mCommentEditText;
	/**
	 * Reply target for the next comment; set by setFloorIdInfo and reset to empty by a successful
	 * publish, a cancel or hideCommentButton.
	 */
	private String floorId;
	private String floorParentIds;
	private View mPublishComment;
	private View mCommentLayout;
	private InputMethodManager imm;
	private OnExpandListener mOnExpandListener;
	private ImgTextLiveDetailActivity.OnCommentSuccessListener commentListener;

	public NewsBottomToolbarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public NewsBottomToolbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NewsBottomToolbarView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Shared by every constructor. The sign-up panel and comment box are looked up from this view
	 * only after addView, so their ids must be inside the inflated toolbar layout.
	 */
	protected void init(Context context) {
		imm = (InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE));
		LayoutInflater inflater = LayoutInflater.from(context);
		mContext = context;
		mApplication = (NewHouseApplication) context.getApplicationContext();

		// Inflated with attachToRoot false and then added, so the layout root becomes a child of
		// this FrameLayout.
		mToolbarView = (ViewGroup) inflater.inflate(R.layout.layout_news_bottom_boolbar, this, false);
		addView(mToolbarView);
		mToolbarView.setVisibility(View.GONE);
		View lookHouseView = mToolbarView.findViewById(R.id.look_house_groups);
		lookHouseView.setOnClickListener(this);
		View callView = mToolbarView.findViewById(R.id.call);
		callView.setOnClickListener(mBtnCallOnClickListener);
		View commentView = mToolbarView.findViewById(R.id.comment);
		commentView.setOnClickListener(this);
		mLineEventLayout = findViewById(R.id.line_event_layout);
		mLineEventLayout.setVisibility(View.GONE);
		mEditLine = (EditText) mLineEventLayout.findViewById(R.id.edit_line);
		mEditLine.setOnClickListener(mEditLineOnClickListener);
		mEditNumPerson = (EditText) mLineEventLayout.findViewById(R.id.edit_num_person);
		mEditPhone = (EditText) mLineEventLayout.findViewById(R.id.edit_phone);
		// Prefills the sign-up phone field with the profile mobile number when there is one.
		if (!TextUtils.isEmpty(mApplication.userProfile.getMobile())) {
			mEditPhone.setText(mApplication.userProfile.getMobile());
		}
		mEditName = (EditText) mLineEventLayout.findViewById(R.id.edit_name);
		InputUtils.nameInputCheck(mEditName, 12);

		ImageButton btnCollapse = (ImageButton) mLineEventLayout.findViewById(R.id.btn_collapse);
		// Collapsing restores the button row, hides the keyboard and reports false to the expand
		// listener, the reverse of the look-house case in onClick.
		btnCollapse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CorePreferences.DEBUG("Collapse line event panel.");
				mToolbarView.setVisibility(View.VISIBLE);
				mLineEventLayout.setVisibility(View.GONE);
					hideKeywordInput();
				if (mOnExpandListener != null) {
					mOnExpandListener.onExpand(false);
				}
			}
		});
		Button btnDetail = (Button) mLineEventLayout.findViewById(R.id.btn_detail);
		btnDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, LineEventHomeActivity.class);
				context.startActivity(intent);
			}
		});
		Button btnSignUp = (Button) mLineEventLayout.findViewById(R.id.btn_signup);
		btnSignUp.setOnClickListener(mBtnSignUpOnClickListener);

		// Comment input box, hidden until the comment button or showCommentView opens it.
		mCommentLayout = findViewById(R.id.comment_input_layout);
		mCommentLayout.setVisibility(GONE);
		mCancelComment = findViewById(R.id.cancel_comment);
		mPublishComment = findViewById(R.id.publish_comment);
		mCommentEditText = (EditText) findViewById(R.id.input);
		mCancelComment.setOnClickListener(this);
		mPublishComment.setOnClickListener(this);
		mShareView = findViewById(R.id.share_news);
	}

	private void hideLookHouseView() {
		findViewById(R.id.look_house_groups).setVisibility(GONE);
	}

	/**
	 * Switching to a plain news item clears any live id, so comments go to mNewsId.
	 */
	public void setNewsId(String newsId) {
		this.mNewsId = newsId;
		mLiveId = "";
	}
	
	
	public void setNewsType(String newsType) {
		this.mNewsType = newsType;
		mLiveId = "";
	}

	public void setNewsId(String newsId, String liveId) {
		this.mNewsId = newsId;
		this.mLiveId = liveId;
	}

	/**
	 * Sharing is offered only when AppMethods.isVirtual is false for the current city; otherwise
	 * the share button is hidden. The last argument joins type and id, e.g. type "3" and id "88"
	 * give "3-88".
	 */
	public void setShareContent(String newsTitle, String newsPicUrl, int newsChannel, String newsId, String newsType) {
		if (!AppMethods.isVirtual(mApplication.cityManager.getCity())) {
			mShareView.setVisibility(View.VISIBLE);
			ShareOperation.shareNews(mContext, this, "房产资讯 ", newsTitle + " ", newsPicUrl, mShareView, null, "news", newsId, newsType+"-"+newsId);
		}else{
			mShareView.setVisibility(View.GONE);
		}
	}

	public void setShareLiveContent(String newsTitle, String newsPicUrl, String liveId, String newsId, String newsType) {
		if (!AppMethods.isVirtual(mApplication.cityManager.getCity())) {
			mShareView.setVisibility(View.VISIBLE);
			ShareOperation.shareNews(mContext, this, "房产资讯 ", newsTitle + " ", newsPicUrl, mShareView, null, "news", newsId, newsType+"-"+newsId);
		}else{
			mShareView.setVisibility(View.GONE);
		}
	}
	/**
	 * Unlike the setters above, this shows the share button without the city check and also passes
	 * originalUrl to the share call.
	 */
	public void setShareTopicNews(String newsTitle, String newsPicUrl, int newsChannel, String newsId,
			String originalUrl,String newsType) {
		mShareView.setVisibility(View.VISIBLE);
		ShareOperation.shareNews(mContext, this, "房产资讯 ", newsTitle + " ", newsPicUrl, mShareView, null, "news", newsId,
				originalUrl,newsType+"-"+newsId);
	}

	
	 /**
	  * Leaves the share button's visibility as it is.
	  */
	 public void setShareURL(String shareUrl,String title,String subTitle,String thumb) {
		 ShareOperation.shareNew(mContext, this, title, subTitle,shareUrl, thumb, mShareView, null, null, null);     	     
	 }
	
	public  void setOnCommentSuccessListener(ImgTextLiveDetailActivity.OnCommentSuccessListener commentListener) {
		this.commentListener = commentListener;
	}
	int newsType;

	/**
	 * Rejects empty or whitespace-only input with a hint toast and sends nothing.
	 */
	private void publishComment() {
		String content = mCommentEditText.getText().toString();
		if (TextUtils.isEmpty(content) || "".equals(content.trim())) {
			ActivityUtil.showToast(mContext, R.string.text_input_comment_hint);
			return;
		}
		final String currentId;
		if (TextUtils.isEmpty(mLiveId)){
			newsType = 1;
			currentId = mNewsId;
		}else {
			newsType = 2;
			currentId = mLiveId;
		}
		// Topic news use the shorter AddCommentTask form with type 3 and no reply floor; every
		// other type passes floorId and floorParentIds with the type chosen above. Both success
		// callbacks clear the box, close it with the keyboard and notify commentListener when one
		// is set.
		if ("topic".equals(mNewsType)) {
			new AddCommentTask(mContext,currentId,  content,3, new AddCommentTask.CommentCallback() {
				@Override
				public void onSuccess() {
					// 成功后删除评论框中的内容并隐藏评论框和键盘
					mCommentEditText.setText("");
					hideCommentView();
					if(commentListener != null){
						commentListener.onCommentSuccess();
					}
				}
			}).execute();
		}else {
			new AddCommentTask(mContext,currentId,floorId, floorParentIds, content, newsType, new AddCommentTask.CommentCallback() {
				@Override
				public void onSuccess() {
					// 成功后删除评论框中的内容并隐藏评论框和键盘
					mCommentEditText.setText("");
					hideCommentView();
					if(commentListener != null){
						commentListener.onCommentSuccess();
					}
				}
			}).execute();
		}
	}

	/**
	 * Sets the reply target used by the next publish; publishComment picks newsType again from
	 * mLiveId before sending.
	 */
	public void setFloorIdInfo(String floorId, String parentIds) {
		this.floorId = floorId;
		this.floorParentIds = parentIds;
		if(mContext instanceof ImgTextLiveDetailActivity){
			newsType = 2;
		}
	}
	/**
	 * Requests focus and the keyboard, then makes the box visible.
	 */
	public void showCommentView() {
		showKeywordInput();
		mCommentLayout.setVisibility(VISIBLE);
	}
	/**
	 * Also drops any pending reply target, so a later publish does not reply to a floor.
	 */
	public void hideCommentButton() {
		if (mToolbarView != null){
			this.floorId = "";
			this.floorParentIds = "";
			mToolbarView.findViewById(R.id.comment).setVisibility(GONE);
		}
	}
	public void showCommentButton() {
		if (mToolbarView != null) {
			mToolbarView.findViewById(R.id.comment).setVisibility(VISIBLE);
		}
	}
	private void hideCommentView() {
		floorId = "";
		floorParentIds = "";
		mCommentLayout.setVisibility(GONE);
		hideKeywordInput();
	}
	private void showKeywordInput() {
		// 获取焦点，显示键盘
		mCommentEditText.requestFocus();
		imm.showSoftInput(mCommentLayout, InputMethodManager.SHOW_IMPLICIT);
	}
	/**
	 * Focus moves from the input to the cancel button before the keyboard is hidden with the
	 * comment box's window token.
	 */
	private void hideKeywordInput() {
		// 返回时焦点在评论框上，隐藏键盘
		mCancelComment.requestFocus();
		imm.hideSoftInputFromWindow(mCommentLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * Handles cancel, publish, look-house and comment. The look-house case shows the sign-up panel
	 * and reports true to the expand listener, leaving the button row as it is.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_comment:
			hideCommentView();
			break;
		case R.id.publish_comment:
			publishComment();
			break;
			// 拨打电话
		case R.id.call:
			if (!StringUtils.isEmpty(mTelNumber)) {
				TelUtil.getCallIntent(mTelNumber, mContext, "", mNewsId);
			} else {
				Toast.makeText(mContext, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.look_house_groups:
			CorePreferences.DEBUG("Expand line event panel.");
			mLineEventLayout.setVisibility(View.VISIBLE);
			if (mOnExpandListener != null) {
				mOnExpandListener.onExpand(true);
			}
			break;
		case R.id.comment:
			showCommentView();
			break;
		}
	}

	/**
	 * Checks in order: a title matching one in mLines, a non-empty phone of exactly 11 digits per
	 * RegexUtil.isNumberWithLen, a name, then a head count. The first failure shows its toast and
	 * stops; an unmatched title shows the same toast as an empty one.
	 */
	private View.OnClickListener mBtnSignUpOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			String lineName = mEditLine.getText().toString();
			if (!TextUtils.isEmpty(lineName)) {
				String e_id = null;
				// Takes the first line whose title equals the entered text exactly, so with
				// duplicate titles the earlier one wins.
				for (LineEvent.Line line : mLines) {
					if (line.getE_title() != null && line.getE_title().equals(lineName)) {
						e_id = line.getE_id();
						break;
					}
				}
				if (TextUtils.isEmpty(e_id)) {
					Toast.makeText(mContext, R.string.line_event_news_line_empty, Toast.LENGTH_SHORT).show();
					return;
				}
				String phone = mEditPhone.getText().toString();
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(mContext, R.string.line_event_news_phone_empty, Toast.LENGTH_SHORT).show();
				} else if (!RegexUtil.isNumberWithLen(phone, 11)){
					Toast.makeText(mContext, R.string.text_validate_mobile, Toast.LENGTH_SHORT).show();
				} else {
					String name = mEditName.getText().toString();
					if (TextUtils.isEmpty(name)) {
						Toast.makeText(mContext, R.string.line_event_news_name_empty, Toast.LENGTH_SHORT).show();
					} else {
						String numPerson = mEditNumPerson.getText().toString();
						if (TextUtils.isEmpty(numPerson)) {
							Toast.makeText(mContext, R.string.line_event_news_num_empty, Toast.LENGTH_SHORT).show();
						} else {
							new SignUpTask(mContext, e_id, name, phone, numPerson).execute();
						}
					}
				}
			} else {
				Toast.makeText(mContext, R.string.line_event_news_line_empty, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * mSearchPop is created in onAttachedToWindow, so this handler relies on the view having been
	 * attached; mEditLine is passed as the target field together with its current text.
	 */
	private View.OnClickListener mEditLineOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			CorePreferences.DEBUG("Select lines");
			mSearchPop.setGradeData(mLineNames, mEditLine, mEditLine.getText().toString(), 0);
		}
	};

	private View.OnClickListener mBtnCallOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (!StringUtils.isEmpty(mTelNumber)) {
				TelUtil.getCallIntent(mTelNumber, mContext, "", mNewsId);
			} else {
				Toast.makeText(mContext, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * With no lines only the look-house button is hidden; tel is logged but not stored here, since
	 * the String overload stores it.
	 */
	public void showEvent(List<LineEvent.Line> lines, String tel) {
		if (lines == null || lines.isEmpty()) {
			// 如果没有数据，则不显示组团看房按钮。
			 hideLookHouseView();
		} else {
			CorePreferences.DEBUG("Show line events: " + lines.size() + ", " + tel);
			this.mLines = lines;
			mLineNames = new ArrayList<String>();
			for (LineEvent.Line line : lines) {
				mLineNames.add(line.getE_title());
			}
		}
	}

	/**
	 * 显示工具条
	 * 
	 * @param mTel
	 *            电话号码,没有的话隐藏拨打按钮
	 * @param data
	 *            组团看房信息
	 */
	public void showEvent(String data, String mTel) {
		// The row is shown first, so it stays visible even when the data fails to parse.
		mToolbarView.setVisibility(View.VISIBLE);
		mTelNumber = mTel;
		// An empty or null number hides the call button.
		if (TextUtils.isEmpty(mTel)) {
			findViewById(R.id.call).setVisibility(View.GONE);
		}
		// Gson parse errors, IllegalStateException and a NullPointerException from a missing field
		// are caught; each hides the look-house button and logs, and the rest of the toolbar stays
		// shown.
		try {
			if (TextUtils.isEmpty(data)) {
				hideLookHouseView();
				return;
			} else {
				JsonObject obj = JsonUtil.getJsonObject(data);
				List<LineEvent.Line> lines = new ArrayList<LineEvent.Line>();
				// The JSON is an object with consecutive keys "0", "1", …. Reading stops at the
				// first missing key, so with keys "0", "1", "3" only two lines are read. A missing
				// e_id or e_title makes get() return null, which throws NullPointerException. That
				// exception is caught below and hides the look-house button.
				for (int i = 0; obj.has("" + i); i++) {
					JsonObject item = obj.getAsJsonObject(i + "");
					LineEvent.Line line = new LineEvent.Line();
					line.setE_id(item.get("e_id").getAsString());
					line.setE_title(item.get("e_title").getAsString());
					lines.add(line);
				}
				showEvent(lines, mTel);
			}
		} catch (JsonParseException e) {
			hideLookHouseView();
			CorePreferences.ERROR("Failed to decode kftinfos", e);
		} catch (IllegalStateException e) {
			hideLookHouseView();
			CorePreferences.ERROR("Failed to decode kftinfos", e);
		} catch (NullPointerException e) {
			hideLookHouseView();
			CorePreferences.ERROR("Failed to decode kftinfos", e);
		}
		return;
	}

	/**
	 * 报名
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
			CorePreferences.DEBUG("Line event sign up: " + e_id + ", " + name + ", " + mobile + ", " + numPerson);
			return ((NewHouseApplication) mApplication).getApi().lineEventSignUp(e_id, name, mobile, numPerson);
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo r) {
			// Result 1 means success: toast, analytics success report and a broadcast. Any other
			// result shows the server message and reports failure, and a null result reports
			// failure with a generic toast.
			if (r != null) {
				if (r.getResult() == 1) {
					Toast.makeText(context, R.string.line_event_signup_success, Toast.LENGTH_SHORT).show();
					AnalyticsAgent.onReportResult(
							NewsDetailActivity.class.getName(),
							String.valueOf(e_id),
							getResources().getString(R.string.text_new_house_line_sign_up),
							"成功");
					// Sent through mContext so receivers registered for this action learn of the
					// completed sign-up.
					Intent intent = new Intent("com.jalrarix.newhouse.intent.action.sign");
					mContext.sendBroadcast(intent);
				} else {
					Toast.makeText(context, r.getMsg(), Toast.LENGTH_SHORT).show();
					AnalyticsAgent.onReportResult(
							NewsDetailActivity.class.getName(),
							String.valueOf(e_id),
							getResources().getString(R.string.text_new_house_line_sign_up),
							"失败");
				}
			} else {
				AnalyticsAgent.onReportResult(NewsDetailActivity.class.getName(), e_id,
						context.getString(R.string.text_new_house_line_sign_up), "失败");
				showToast(R.string.text_failue_work);
			}
		}

		@Override
		protected void onNetworkUnavailable() {
			Toast.makeText(context, R.string.line_event_signup_fail, Toast.LENGTH_SHORT).show();
			AnalyticsAgent.onReportResult(
					NewsDetailActivity.class.getName(),
					String.valueOf(e_id),
					getResources().getString(R.string.text_new_house_line_sign_up),
					"失败");
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		CorePreferences.DEBUG("NewsBottomToolbarView attatched to window.");
		View blackAlphaView = ((Activity) mContext).findViewById(R.id.black_alpha_view);
		if (blackAlphaView == null) {
			throw new RuntimeException("black_alpha_view not found.");
		}
		mSearchPop = new SearchConditionPopView(mContext, blackAlphaView, mApplication.getScreenWidth(),
				mApplication.getScreenHeight() / 4);
		mSearchPop.setShowBottom(true);
		mSearchPop.setShowGroup(false);
		mSearchPop.setParentView(this);
		mSearchPop.setSearch_type("sell_search");
	}

	public void setOnExpandListener(OnExpandListener l) {
		this.mOnExpandListener = l;
	}

	/**
	 * 展开/收缩监听器
	 */
	public interface OnExpandListener {
		// true: 展开; false: 收缩
		void onExpand(boolean v);
	}

	public void showToast(int resId) {
		Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Closes the comment box first, else the sign-up panel, and returns true when it consumed the
	 * back press. Closing the panel here does not change the button row's visibility.
	 */
	public boolean processBackKeyDown() {
		if (mCommentLayout.getVisibility() == VISIBLE){
			hideCommentView();
			return true;
		}else if (mLineEventLayout.getVisibility() == VISIBLE) {
			mLineEventLayout.setVisibility(GONE);
			return true;
		}
		return false;
	}
}
