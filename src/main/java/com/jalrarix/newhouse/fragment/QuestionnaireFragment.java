/*
 * Shows one questionnaire in one of three modes: an editable form, vote-share results, or a
 * compact preview of only its first question's results. It also posts the user's answers. onCreate
 * reads the mode from the arguments that getBundle packs. onCreateView fills the header and calls
 * initQuestionViews, which builds one row per question and decides what the bottom button does.
 * The Question and Choice objects inside mQuestionnaire are shared state: the check listeners
 * write selections into them, the submit listener turns them into JSON, and after a successful
 * post the task raises their vote counts and redraws the rows as results. A preview starts another
 * copy of this fragment with startActivityForResult and reads result code 1 back in
 * onActivityResult, while mIsSuccess supplies that code whenever this screen closes.
 */
package com.jalrarix.newhouse.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.IOUtils;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Choice;
import com.jalrarix.newhouse.model.Question;
import com.jalrarix.newhouse.model.Questionnaire;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class QuestionnaireFragment extends BaseFragment {
	private static final String TAG = QuestionnaireFragment.class
			.getSimpleName();

	private boolean mIsShowFirst;
	private boolean mIsShowAnswer;

	private TextView mTitleView;
	private TextView mNameView;
	private TextView mDescriptionView;
	private TextView mStatusView;
	private LinearLayout mQuestionViews;
	private Button mSubmitbButton;

	private LayoutInflater mLayoutInflater;
	private Questionnaire mQuestionnaire;
	private View mTitleLayout;
	private RelativeLayout mHeadView;
	private Button backBtn;
	private TextView headTitle;

	private HashMap<String, String> mResultHashMap;

	private static final boolean DEBUG = false;

	/**
	 * The parameter order is answer flag, then first-question flag, but they are stored under "a"
	 * and "f", which onCreate reads back. For example, getBundle(q, true, false) opens a full
	 * results screen and getBundle(q, false, false) opens the editable form.
	 */
	public static Bundle getBundle(Questionnaire questionnaire, boolean isShowAnswer, boolean isShowFirst) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("qu", questionnaire);
		bundle.putBoolean("f", isShowFirst);
		bundle.putBoolean("a", isShowAnswer);
		return bundle;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the questionnaire stays null and both flags default to false, which
		// means full mode with editing allowed.
		mQuestionnaire = getArguments() != null ? (Questionnaire) getArguments()
				.getSerializable("qu") : null;
		mIsShowFirst = getArguments() != null ? getArguments().getBoolean("f")
				: false;
		mIsShowAnswer = getArguments() != null ? getArguments().getBoolean("a")
				: false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflater is kept so the see-result listener and the post task can rebuild question
		// rows after the view already exists.
		mLayoutInflater = inflater;
		RelativeLayout relativelayout = (RelativeLayout) inflater.inflate(
				R.layout.fragment_questionnaire, container, false);
		LinearLayout rootView = (LinearLayout) relativelayout
				.findViewById(R.id.fragment_questionnaire);

		rootView.findViewById(R.id.fragment_questionnaire);
		mTitleLayout = rootView
				.findViewById(R.id.fragment_questionnaire_title_layout);
		mTitleView = (TextView) rootView
				.findViewById(R.id.fragment_questionnaire_title);
		mNameView = (TextView) rootView
				.findViewById(R.id.fragment_questionnaire_name);

		mDescriptionView = (TextView) rootView
				.findViewById(R.id.fragment_questionnaire_description);
		mStatusView = (TextView) rootView
				.findViewById(R.id.fragment_questionnaire_status);
		TextView mNumberView = (TextView) rootView
				.findViewById(R.id.fragment_questionnaire_number);
		TextView mNumberViewInNews = (TextView) rootView
				.findViewById(R.id.fragment_questionnaire_number_news);
		// Header texts are filled only when a questionnaire is present. The description is
		// rendered as HTML and is hidden when it is null or empty.
		if (mQuestionnaire != null) {
			mTitleView.setText(mQuestionnaire.getTitle());
			if (mQuestionnaire.getDescription() != null
					&& !"".equals(mQuestionnaire.getDescription())) {
				mDescriptionView.setText(Html.fromHtml(mQuestionnaire
						.getDescription()));
			} else {
				mDescriptionView.setVisibility(View.GONE);
			}
			mNameView.setText(mQuestionnaire.getName());
			mStatusView.setText(getStatus());
			if (getStatusCode() == 1) {
			}

			mNumberView.setText(getNumberString());
			mNumberViewInNews.setText(getNumberString());
		}
		mQuestionViews = (LinearLayout) rootView
				.findViewById(R.id.fragment_questionnaire_questions);
		mSubmitbButton = (Button) rootView
				.findViewById(R.id.fragment_questionnaire_questions_submit);
		// This call also sets the submit button's text, visibility and listener, so it must run
		// after mSubmitbButton has been found.
		initQuestionViews(inflater, mQuestionViews, mIsShowAnswer, mIsShowFirst);
		mHeadView = (RelativeLayout) relativelayout
				.findViewById(R.id.head_view);
		backBtn = (Button) relativelayout.findViewById(R.id.btn_left);
		
		headTitle = (TextView) relativelayout.findViewById(R.id.tv_center);
		// Finishes with result code 1 when a post succeeded and 0 otherwise; a preview that
		// started this screen with request 100 treats 1 as "now taken".
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				getActivity().setResult(mIsSuccess ? 1 : 0);
				getActivity().finish();
			}
		});
		// Preview mode, or a questionnaire with exactly one question, hides the head bar, title
		// block, description and divider so the content stays compact. Otherwise the head bar
		// carries the name, and the in-body name line is hidden.
		if (mIsShowFirst
				|| (mQuestionnaire.questions != null && mQuestionnaire.questions
						.size() == 1)) {
			mDescriptionView.setVisibility(View.GONE);

			mHeadView.setVisibility(View.GONE);
			mTitleLayout.setVisibility(View.GONE);
			(relativelayout
					.findViewById(R.id.fragment_questionnaire_questions_submit_divider))
					.setVisibility(View.GONE);
		} else {
			headTitle.setText(mQuestionnaire.getName());
			mTitleLayout.setVisibility(View.VISIBLE);
			mNameView.setVisibility(View.GONE);

			(relativelayout
					.findViewById(R.id.fragment_questionnaire_line))
					.setVisibility(View.GONE);
			(relativelayout
					.findViewById(R.id.fragment_questionnaire_questions_submit_divider))
					.setVisibility(View.VISIBLE);
		}

		return relativelayout;
	}

	/**
	 * Returns an empty string when the question list is null, so both number views show blank.
	 * Otherwise the count is wrapped in the label text; for example, five questions give 共5题.
	 */
	private String getNumberString() {
		String result = "";
		List<Question> questions = mQuestionnaire.questions;
		if (questions != null) {
			result = "共" + questions.size() + "题";
		}
		return result;
	}

	/**
	 * Code 2 means outside the open period, whatever the participation flag says; code 1 means
	 * open and already taken; code 0 means open and not taken. For example, an ended questionnaire
	 * with status true yields 2, not 1.
	 */
	private int getStatusCode() {
		return isOngoing() ? (mQuestionnaire.getStatus() ? 1 : 0) : 2;
	}

	/**
	 * Besides returning the label, this toggles mStatusView's selected state: selected for codes 0
	 * and 1, unselected for 2. It therefore needs mStatusView to be assigned already.
	 */
	private String getStatus() {
		String status = "进行中";
		int statusCode = getStatusCode();
		if (statusCode == 2) {
			mStatusView.setSelected(false);
		} else {
			mStatusView.setSelected(true);
		}

		switch (statusCode) {
		case 0:
			status = "进行中";
			break;

		case 1:
			status = "已参与";
			break;

		case 2:
			status = "已结束";
			break;

		default:
			status = "进行中";
			break;
		}
		return status;
	}

	/**
	 * Rows are matched to questions by position: existing children are reused and only missing
	 * ones are inflated. A second call, after a post or from see-result, therefore overwrites the
	 * same rows instead of appending duplicates.
	 */
	private void initQuestionViews(LayoutInflater inflater,
			LinearLayout questionViews, boolean isShowResult,
			final boolean isShowFirst) {
		if (mQuestionnaire != null && mQuestionnaire.questions != null
				&& mQuestionnaire.questions.size() > 0) {
			int index, count = questionViews.getChildCount();
			// A questionnaire that is already taken or not open always shows results, whatever the
			// caller asked for.
			if (mQuestionnaire.getStatus() || !isOngoing()) {
				isShowResult = true;// 只显示结果
			}

			for (index = 0; index < mQuestionnaire.questions.size(); index++) {
				final Question question = mQuestionnaire.questions.get(index);
				LinearLayout questionView = null;
				if (index < count) {
					questionView = (LinearLayout) questionViews
							.getChildAt(index);
				} else {
					questionView = (LinearLayout) inflater.inflate(
							R.layout.view_question, questionViews, false);
					questionViews.addView(questionView);
				}

				TextView idTextView = (TextView) questionView
						.findViewById(R.id.view_question_id);
				idTextView.setText(Integer.toString(index + 1) + ". ");
				TextView titleTextView = (TextView) questionView
						.findViewById(R.id.view_question_title);
				// A true type means single choice; multi-choice titles get the multi-select
				// suffix.
				if (question.getType()) {
					titleTextView.setText(question.getTitle());
				} else {
					titleTextView.setText(question.getTitle() + "(多选)");
				}
				RadioGroup radioGroupView = (RadioGroup) questionView
						.findViewById(R.id.view_question_radioGroup);

				// In preview mode only the first question is built, as results, and the loop stops
				// after it.
				if (isShowFirst) {
					initFirstChoiceView(question, radioGroupView);
					break;
				} else {
					initChoiceViews(question, radioGroupView, isShowResult);
				}
			}

			// Button choice: a preview offers participate when the questionnaire is open and
			// untaken, otherwise see result. Full result mode gets close with two or more
			// questions and no visible button with one. Edit mode gets submit. For example, an
			// ended questionnaire in full mode with three questions gets close.
			if (isShowFirst) {
				if (!mQuestionnaire.getStatus() && isOngoing()) {
					setSubmitBtnActionToParticipate();
				} else {
					setSubmitBtnActionToSeeResult();
				}
			} else {
				if (isShowResult) {
					if (mQuestionnaire.questions != null
							&& mQuestionnaire.questions.size() > 1) {
						setSubmitBtnActionToClose();
					} else {
						mSubmitbButton.setVisibility(View.GONE);
					}
				} else {
					setSubmitBtnActionToSubmit();
				}
			}
		} else {
			mSubmitbButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Becomes true only when the post task receives result code 1. The back button, the close
	 * button and onDestroy all pass it on as activity result 1 or 0.
	 */
	private boolean mIsSuccess = false;

	/**
	 * Sets the label and a listener that finishes the activity with the success code, while
	 * leaving the button hidden.
	 */
	private void setSubmitBtnActionToClose() {
		mSubmitbButton.setText("关闭");
		mSubmitbButton.setVisibility(View.GONE);
		mSubmitbButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().setResult(mIsSuccess ? 1 : 0);
				getActivity().finish();
			}
		});
	}

	private void setSubmitBtnActionToSubmit() {
		mSubmitbButton.setText("提交");
		mSubmitbButton.setVisibility(View.VISIBLE);
		mSubmitbButton.setOnClickListener(mBtnSubmitOnClickListener);
	}

	/**
	 * Builds {"questionnaire":{"id":…,"questions":[{"id","type","choices":[choice ids]}]}} from
	 * the selections that the check listeners stored on the model objects.
	 */
	private OnClickListener mBtnSubmitOnClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			List<Question> questions = mQuestionnaire.questions;

			try {
				// Despite its name, this flag turns true when any question is unanswered: a
				// single-choice question whose selected id is still -1, or a multi-choice question
				// with no selected choice.
				boolean isAllFinished = false;
				JSONArray questionArray = new JSONArray();
				for (Question question : questions) {
					JSONObject questionObject = new JSONObject();
					questionObject.put("id", question.getId());
					questionObject.put("type", question.getType());

					JSONArray choiceArray = new JSONArray();
					if (question.getType()) {
						if (question.getSelectedId() != -1) {
							choiceArray.put(question.getSelectedId());
						} else {
							isAllFinished = true;
						}
					} else {
						// Starts true and is cleared by the first selected choice, so staying true
						// means nothing was ticked for this question.
						boolean isFinished = true;
						for (Choice choice : question.getChoices()) {
							if (choice.getIsSelected()) {
								isFinished = false;
								choiceArray.put(choice.getId());
							}
						}
						if (isFinished) {
							isAllFinished = true;
						}
					}
					questionObject.put("choices", choiceArray);

					questionArray.put(questionObject);
				}
				JSONObject object = new JSONObject();
				object.put("id", mQuestionnaire.getId());
				object.put("questions", questionArray);

				JSONObject resultObject = new JSONObject();
				resultObject.put("questionnaire", object);
				// An indented copy is written to a file named resultString in external storage;
				// write errors are only printed, so submission still goes ahead.
				String resultString = resultObject.toString(4);
				File dir = Environment.getExternalStorageDirectory();
				try {
					IOUtils.write(resultString, new FileOutputStream(new File(
							dir, "resultString")));
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (isAllFinished) {
					Toast.makeText(getActivity(), "请完成问卷后再提交.",
							Toast.LENGTH_SHORT).show();
					// The early return skips the upload, so the user stays on the editable form.
					return;
				} else {
					// The upload sends the compact form of the same JSON, not the indented copy.
					new PostQuestionnaireTask(getActivity(), R.string.loading,
							resultObject.toString()).execute();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Opens a new editable full-mode copy under request code 100; when it succeeds,
	 * onActivityResult switches this button to see result.
	 */
	private void setSubmitBtnActionToParticipate() {
		mSubmitbButton.setText("参与调查");
		mSubmitbButton.setVisibility(View.VISIBLE);
		mSubmitbButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = StubFragmentActivity.genIntent(
						QuestionnaireFragment.class,
						getBundle(mQuestionnaire, false, false));
				startActivityForResult(intent, 100);
			}
		});
	}

	/**
	 * From a preview, this opens a full results copy under request code 101, which
	 * onActivityResult ignores. In full mode it redraws the existing rows as results in place.
	 */
	private void setSubmitBtnActionToSeeResult() {
		mSubmitbButton.setText("查看结果");
		mSubmitbButton.setVisibility(View.VISIBLE);
		mSubmitbButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsShowFirst) {
					Intent intent = StubFragmentActivity.genIntent(
							QuestionnaireFragment.class,
							getBundle(mQuestionnaire, true, false));
					startActivityForResult(intent, 101);
				} else {
					initQuestionViews(mLayoutInflater, mQuestionViews, true,
							false);
				}
			}
		});
	}

	private boolean isOngoing() {
		return isOngoing(mQuestionnaire);
	}

	/**
	 * Dates are parsed with the pattern yyyy-MM-dd in the device's default time zone. A parse
	 * failure is printed, and the method returns false.
	 */
	public static boolean isOngoing(Questionnaire questionnaire) {
		boolean isOngoing = false;
		try {
			if (questionnaire != null) {
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				Date start;
				// An empty or null start is written back into the questionnaire itself, so later
				// calls see the filled-in value rather than the original.
				if (questionnaire.getStart_time() == null
						|| questionnaire.getStart_time().equals("")) {
					questionnaire.setStart_time("1970-01-01");
				}
				start = df.parse(questionnaire.getStart_time().trim());
				// A missing end means the questionnaire has no closing date.
				if (questionnaire.getEnd_time() == null
						|| questionnaire.getEnd_time().equals("")) {
					// With no end date, the questionnaire is open as soon as the parsed start
					// instant lies strictly before now.
					return start.before(new Date());
				}
				Date end = df.parse(questionnaire.getEnd_time()
						.trim());
				Calendar c = Calendar.getInstance(
						TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
				// 结束日期当天仍算进行中,故比较时取结束日期的后一天
				c.setTime(end);
				// For example, an end date of today becomes midnight at the start of tomorrow, so
				// the questionnaire stays open for all of today.
				c.add(Calendar.DAY_OF_MONTH, 1);
				end = c.getTime();
				Date now = new Date();
				// Both bounds are strict, so it is open only when start < now < end + 1 day.
				isOngoing = start.before(now) && end.after(now);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return isOngoing;
	}

	/**
	 * Draws result rows for every choice of the given question. Old children are removed first
	 * because the row's group may be reused.
	 */
	private void initFirstChoiceView(Question question,
			RadioGroup radioGroupView) {
		if (radioGroupView.getChildCount() > 0) {
			radioGroupView.removeAllViews();
		}
		int selectedConut = 0;
		int index;
		int ascii_A = 65;
		if (question.getChoices() != null) {
			Choice maxChoice = null;
			Choice choice;
			String prefixChar;
			for (index = 0; index < question.getChoices().size(); index++) {
				choice = question.getChoices().get(index);
				// getSelected holds a choice's vote count; the sum becomes the bar maximum and the
				// base for each percentage.
				selectedConut += choice.getSelected();
			}
			for (index = 0; index < question.getChoices().size(); index++) {
				View radioButton;
				choice = question.getChoices().get(index);
				// Indexes 0 to 25 give the letters A to Z; from 26 on, the cycle number is
				// prepended. For example, index 27 gives "1B. ".
				int sum = ascii_A + (index % 26);
				if (index > 25) {
					prefixChar = (index / 26) + Character.toString((char) sum);
				} else {
					prefixChar = Character.toString((char) sum);
				}
				prefixChar += ". ";
				if (maxChoice == null || maxChoice.getSelected() < choice.getSelected()) {
					maxChoice = choice;
				}
				radioButton = initChoiceResultItem(selectedConut,
							choice, prefixChar, index);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				radioGroupView.addView(radioButton, layoutParams);
			}

		}
	}

	/**
	 * In edit mode, single-choice questions get RadioButtons inside the group. The group is tagged
	 * with the Question so mCheckedListener can store the chosen id. Multi-choice questions get
	 * CheckBoxes, each tagged with its Choice. Result mode builds bar rows and attaches no
	 * listeners.
	 */
	private void initChoiceViews(Question question, RadioGroup radioGroupView,
			boolean isShowResult) {
		if (radioGroupView.getChildCount() > 0) {
			radioGroupView.removeAllViews();
		}
		int selectedConut = 0;
		int index;
		int ascii_A = 65;
		if (question.getChoices() != null) {
			Choice choice;
			String prefixChar;
			// The vote total is needed only for result rows, so edit mode leaves it at zero.
			if (isShowResult) {
				for (Choice choice2 : question.getChoices()) {
					selectedConut += choice2.getSelected();
				}
			} else if (question.getType()) {
				radioGroupView.setTag(question);
				radioGroupView.setOnCheckedChangeListener(mCheckedListener);
			}
			for (index = 0; index < question.getChoices().size(); index++) {
				View view;
				choice = question.getChoices().get(index);
				int sum = ascii_A + (index % 26);
				if (index > 25) {
					prefixChar = (index / 26) + Character.toString((char) sum);
				} else {
					prefixChar = Character.toString((char) sum);
				}
				prefixChar += ". ";
				if (!isShowResult) {
					if (question.getType()) {
						view = new RadioButton(getActivity());
						((RadioButton) view).setButtonDrawable(R.drawable.radio_questionaire_selector);
						view.setTag(choice);
					} else {
						view = new CheckBox(getActivity());
						view.setTag(choice);
						((CheckBox) view).setOnCheckedChangeListener(mCheckboxListener);
					}
					((CompoundButton) view).setText(choice.getContent());
					((CompoundButton) view).setTextColor(getResources().getColor(R.color.gray31_common));
				} else {
					view = initChoiceResultItem(selectedConut,
							choice, prefixChar, index);
				}

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				radioGroupView.addView(view, layoutParams);
			}

		}
	}

	/**
	 * Builds a vertical item made of a line with the percentage and choice text, and under it a
	 * horizontal bar. The bar's maximum is the total vote count and its progress is this choice's
	 * votes. For example, 3 of 8 votes gives 37.50%.
	 */
	private View initChoiceResultItem(int selectedConut,
			Choice choice, String prefixChar, int index) {
		LinearLayout radioButton = new LinearLayout(getActivity());
		float dens = getResources().getDisplayMetrics().density;
		// 4 dp converted to pixels; this value serves as the title indent, the bar height and the
		// spacing below the bar and text line.
		int padding = (int) (4 * dens);
		radioButton.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(getActivity());
		title.setText(choice.getContent());
		title.setTextColor(getResources().getColor(
				R.color.gray31_common));
		title.setPadding(padding, 0, 0, 0);
		ProgressBar progressBar = new ProgressBar(getActivity(), null,
				android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(selectedConut);
		progressBar.setProgress(choice.getSelected());
		TextView selectedText = new TextView(getActivity());
		// With a total of zero, 0.0 / 0 is NaN, so the label falls back to 100.00% while the bar
		// has a maximum of 0.
		double i = 100 * ((choice.getSelected() + 0.0) / selectedConut);
		if (Double.isNaN(i)) {
			i = 100.0;
		}
		BigDecimal big = new BigDecimal(i);
		// Rounds half up to two places before formatting; for example, one vote of three gives
		// 33.333…, which becomes 33.33%.
		double f1 = big.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		DecimalFormat df = new DecimalFormat("#0.00");
		selectedText.setText(df.format(f1) + "% ");
		selectedText.setPadding(10, 0, 5, 0);
		Drawable drawable;
		// Drawables and text colours cycle every six choices; for example, index 7 uses the second
		// bar style and colour.
		switch (index % 6) {
		case 0:
			drawable = getActivity().getResources().getDrawable(
					R.drawable.progress_horizontal);
			selectedText.setTextColor(getResources().getColor(
					R.color.progress_color_1));
			break;
		case 1:
			drawable = getActivity().getResources().getDrawable(
					R.drawable.progress_horizontal_2);
			selectedText.setTextColor(getResources().getColor(
					R.color.progress_color_2));
			break;
		case 2:
			drawable = getActivity().getResources().getDrawable(
					R.drawable.progress_horizontal_3);
			selectedText.setTextColor(getResources().getColor(
					R.color.progress_color_3));
			break;
		case 3:
			drawable = getActivity().getResources().getDrawable(
					R.drawable.progress_horizontal_4);
			selectedText.setTextColor(getResources().getColor(
					R.color.progress_color_4));
			break;
		case 4:
			drawable = getActivity().getResources().getDrawable(
					R.drawable.progress_horizontal_5);
			selectedText.setTextColor(getResources().getColor(
					R.color.progress_color_5));
			break;
		case 5:
			drawable = getActivity().getResources().getDrawable(
					R.drawable.progress_horizontal_6);
			selectedText.setTextColor(getResources().getColor(
					R.color.progress_color_6));
			break;
		default:
			drawable = getActivity().getResources().getDrawable(
					R.drawable.progress_horizontal);
			selectedText.setTextColor(getResources().getColor(
					R.color.progress_color_1));
			break;
		}
		progressBar.setProgressDrawable(drawable);
		LinearLayout proLinearLayout = new LinearLayout(getActivity());
		proLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
		proLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		proLinearLayout.addView(selectedText, params);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		proLinearLayout.addView(title, params2);
		proLinearLayout.setPadding(0, 0, 0, padding);
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, padding);
		layoutParams2.bottomMargin = padding;
		progressBar.setLayoutParams(layoutParams2);
		radioButton.addView(proLinearLayout);
		radioButton.addView(progressBar);
		return radioButton;
	}

	/**
	 * Writes the check state straight into the tagged Choice, which the submit listener later
	 * reads through getIsSelected.
	 */
	private CompoundButton.OnCheckedChangeListener mCheckboxListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			Choice choice = (Choice) buttonView.getTag();
			choice.setIsSelected(isChecked);
		}
	};

	/**
	 * Looks up the checked button by its id to reach its Choice tag, then stores that choice's id
	 * on the Question tagged on the group.
	 */
	private RadioGroup.OnCheckedChangeListener mCheckedListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			View checkView = group.findViewById(checkedId);
			Choice choice = (Choice) checkView.getTag();
			Question question = (Question) group.getTag();
			question.setSelectedId(choice.getId());
		}
	};

	/**
	 * Only request 100 with result 1 is handled, meaning the editable copy posted successfully.
	 * The status is set before getStatus runs so that the label shows the taken state.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 100:
			switch (resultCode) {
			case 1:
				setSubmitBtnActionToSeeResult();
				mQuestionnaire.setStatus(true);
				mStatusView.setText(getStatus());
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Reports the success code however the screen is left, not only through the back or close
		// buttons.
		getActivity().setResult(mIsSuccess ? 1 : 0);
	}

	/**
	 * onDoInBackgroup returns the response body of the Retrofit call, and onAfterDoInBackgroup
	 * takes a CommonResultInfo of the same type and updates the form from it.
	 */
	class PostQuestionnaireTask extends
			CommonAsyncTask<CommonResultInfo> {

		private String resultString;
		/**
		 * Field initializers run after the super constructor, so this.context is already set when
		 * the dialog is created here.
		 */
		CustomProgressDialog dialog = new CustomProgressDialog(this.context,
				R.style.dialog);

		public PostQuestionnaireTask(Context context, int resid,
				String resultString) {
			super(context, resid);
			this.resultString = resultString;
			initLoadDialog(resid);
		}

		/**
		 * A finishing activity clears loadingresid, but the dialog is still attached whenever
		 * resid is non-zero.
		 */
		private void initLoadDialog(int resid) {
			if (context instanceof Activity
					&& ((Activity) context).isFinishing())
				this.loadingresid = 0;
			if (resid != 0) {
				dialog.setResId(resid);
				setLoadingDialog(dialog);
			}
		}

		@Override
		public void onAfterDoInBackgroup(CommonResultInfo result) {
			// A null result leaves the form editable and only shows the network error toast. It
			// comes from a caught IOException or a missing body.
			if (result == null) {
				Toast.makeText(getActivity(), R.string.net_error,
						Toast.LENGTH_SHORT).show();
				return;
			}
			int resultCode = result.getResult();
			if (resultCode == 1) {
				mIsSuccess = true;
				// The local vote counts are raised and the results shown only once the server
				// has accepted the answers.
				for (Question question : mQuestionnaire.questions) {
					for (Choice choice : question.getChoices()) {
						// Single-choice questions count the choice whose id matches the stored
						// selected id; multi-choice questions count every ticked choice. The
						// redraw below then includes this user's answer.
						if (question.getType() ? choice.getId() == question.getSelectedId() : choice.getIsSelected())
							choice.setSelected(choice.getSelected() + 1);
					}
				}
				initQuestionViews(mLayoutInflater, mQuestionViews, true, false);
				if (mQuestionnaire.questions != null
						&& mQuestionnaire.questions.size() > 1) {
					setSubmitBtnActionToClose();
					mQuestionnaire.setStatus(true);
					mStatusView.setText(getStatus());
				} else {
					// With a single question, the button is relabelled as taken and made
					// unclickable instead of switching to close.
					mSubmitbButton.setText("已参与");
					mSubmitbButton.setClickable(false);
				}
				Toast.makeText(getActivity(), result.getMsg(),
						Toast.LENGTH_SHORT).show();

			} else {
				Toast.makeText(getActivity(), result.getMsg(),
						Toast.LENGTH_SHORT).show();

			}
		}

		@Override
		public CommonResultInfo onDoInBackgroup() throws IOException {
			CommonResultInfo result = null;
			try {
				BaseUrlService service = RetrofitSingleton
						.create(BaseUrlService.class);
				Call<CommonResultInfo> call = service
						.postQuestionnaire(resultString);
				// Retrofit's body() gives null for an unsuccessful HTTP response, and an
				// IOException also leaves result null.
				result = call.execute().body();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onParseError() {
			super.onParseError();
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
		}

		@Override
		protected void onNetworkUnavailable() {
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
		}

		@Override
		protected void onHttpRequestError() {
			super.onHttpRequestError();
			Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
		}

	}
}
