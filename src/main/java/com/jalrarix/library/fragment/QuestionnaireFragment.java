/*
 * Shows one questionnaire in a fragment and posts the user's answers to the server. It runs either
 * as a teaser that shows only the first question's vote percentages, or as the full form. The
 * arguments bundle built by getBundle picks the mode. onCreateView fills the header and calls
 * initQuestionViews, which builds or reuses one row per question and then decides what the single
 * action button does. While the user answers, the selection listeners write choices straight into
 * the Question and Choice model objects, and the submit listener reads them back into a JSON
 * payload for PostQuestionnaireTask. On a successful post the task raises the local counts,
 * redraws every question as result bars and sets mIsSuccess, which becomes the host activity's
 * result code of 1.
 */
package com.jalrarix.library.fragment;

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

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.IOUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Choice;
import com.jalrarix.newhouse.model.Question;
import com.jalrarix.newhouse.model.Questionnaire;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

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

/**
 * All state comes from the arguments read in onCreate, so onCreateView depends on that order.
 * mQuestionnaire is changed in place (status, start time, selections and counts), and later
 * redraws show those changes.
 */
public class QuestionnaireFragment extends BaseFragment {
    private static final String TAG = "QuestionnaireFragment";

    private static final boolean DEBUG = false;


    private TextView mNameView;
    private TextView mDescriptionView;
    private TextView mTitleView;
    private TextView mStatusView;
    private LinearLayout mQuestionViews;
    private Questionnaire mQuestionnaire;
    private HashMap<String, String> mResultHashMap;

    private Button mSubmitbButton;
    private LayoutInflater mLayoutInflater;

    private View mTitleLayout;
    private View mStatusPlacerView;
    private RelativeLayout mHeadView;
    private Button backBtn;
    private TextView headTitle;
    /**
     * mIsShowFirst selects the teaser mode that renders only the first question. mIsShowAnswer
     * asks initQuestionViews to start in result mode even when the user could still vote.
     */
    private boolean mIsShowFirst, mIsShowAnswer;


    /**
     * Packs the arguments that onCreate reads under the keys "qu", "f" and "a". The parameters
     * come in the order answer flag, then first flag. So the participate action passes (qu, false,
     * false) for the answerable full form, and the see-result action passes (qu, true, false) for
     * full results.
     */
    public static Bundle getBundle(Questionnaire qu, boolean isShowAnswer, boolean isShowFirst) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("qu", qu);
        bundle.putBoolean("f", isShowFirst);
        bundle.putBoolean("a", isShowAnswer);
        return bundle;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the questionnaire stays null and both flags default to false. The
        // questionnaire must be a Serializable stored under "qu".
        mQuestionnaire = getArguments() != null ? (Questionnaire) getArguments().getSerializable("qu") : null;
        mIsShowFirst = getArguments() != null ? getArguments().getBoolean("f") : false;
        mIsShowAnswer = getArguments() != null ? getArguments().getBoolean("a") : false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept so that later redraws from click handlers and from the post task can inflate new
        // question rows outside onCreateView.
        mLayoutInflater = inflater;

        RelativeLayout headerView = (RelativeLayout) inflater.inflate(R.layout.fragment_questionnaire, container, false);
        View view = headerView.findViewById(R.id.fragment_questionnaire);

        view = view.findViewById( R.id.fragment_questionnaire );
        mTitleLayout = view.findViewById( R.id.fragment_questionnaire_title_layout );
        mTitleView = (TextView) view.findViewById( R.id.fragment_questionnaire_title );
        mNameView = (TextView) view.findViewById( R.id.fragment_questionnaire_name );
        mDescriptionView = (TextView) view.findViewById( R.id.fragment_questionnaire_description );
        mStatusView = (TextView) view.findViewById( R.id.fragment_questionnaire_status );
        TextView mNumberView = (TextView) view.findViewById( R.id.fragment_questionnaire_number );
        TextView mNumberNewsFeedView = (TextView) view.findViewById( R.id.fragment_questionnaire_number_news );
        // The description is parsed as HTML and hidden entirely when it is null or empty. The same
        // question-count text goes into two views.
        if (mQuestionnaire != null) {
            mTitleView.setText( mQuestionnaire.getTitle() );
            if(mQuestionnaire.getDescription()!=null&&!"".equals(mQuestionnaire.getDescription())){
                mDescriptionView.setText( Html.fromHtml( mQuestionnaire.getDescription() ) );
            }else{
                mDescriptionView.setVisibility( View.GONE );
            }
            mNameView.setText( mQuestionnaire.getName() );
            mStatusView.setText(getStatus());
            getStatusCode();
            mNumberView.setText(getNumberString());
            mNumberNewsFeedView.setText(getNumberString());
        }
        mQuestionViews = (LinearLayout) view.findViewById( R.id.fragment_questionnaire_questions );
        mSubmitbButton = (Button) view.findViewById( R.id.fragment_questionnaire_questions_submit );
        // Must run after mSubmitbButton is looked up, because initQuestionViews sets the button's
        // text, visibility and click action.
        initQuestionViews(inflater, mQuestionViews, mIsShowAnswer, mIsShowFirst);

        //沉浸式标题
        mStatusPlacerView = headerView.findViewById(R.id.status_placer_view);
        mHeadView = (RelativeLayout) headerView.findViewById(R.id.head_view);
        backBtn = (Button) headerView.findViewById(R.id.btn_left);
        headTitle = (TextView) headerView.findViewById(R.id.tv_center);
        // Back returns 1 to the host activity once a post has succeeded and 0 otherwise. A teaser
        // that launched this page checks that value in onActivityResult.
        backBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int result = mIsSuccess ? 1 : 0;
                getActivity().setResult(result);
                getActivity().finish();
            }
        } );
        // The page title bar is shown only in full mode with zero or several questions. A teaser
        // or a single-question questionnaire hides the title bar, the status placeholder, the
        // description and the submit divider, and keeps the name view.
        if(!mIsShowFirst&&(mQuestionnaire.questions==null||mQuestionnaire.questions.size()!=1)){//不存在单个问题是可以展示标题
            headTitle.setText(mQuestionnaire.getName());
            mTitleLayout.setVisibility(View.VISIBLE);
            mNameView.setVisibility(View.GONE);
            headerView.findViewById( R.id.fragment_questionnaire_line ).setVisibility( View.GONE );
            headerView.findViewById( R.id.fragment_questionnaire_questions_submit_divider).setVisibility(View.VISIBLE);
        }else{
            mDescriptionView.setVisibility(View.GONE);
            mHeadView.setVisibility(View.GONE);
            mStatusPlacerView.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.GONE);
            headerView.findViewById( R.id.fragment_questionnaire_questions_submit_divider).setVisibility(View.GONE);
        }

        return headerView;
    }

    /**
     * Wraps the size of the question list in fixed count text, for example 5 questions give the
     * count 5. It returns an empty string when the list is null.
     */
    private String getNumberString() {
        List<Question> questions = mQuestionnaire.questions;
        String questionNo = "";
        if(questions!=null){
            questionNo ="共"+ questions.size()+"题";
        }
        return questionNo;
    }

    /**
     * Maps the questionnaire to 0 when it is running and not yet answered, and to 1 when it is
     * running and getStatus() is true. It gives 2 whenever isOngoing() is false, whatever
     * getStatus() says.
     */
    private int getStatusCode() {
        int code = 0;
        if (isOngoing()) {
            if(mQuestionnaire.getStatus()){
                code = 1;
            }else{
                code = 0;
            }
        } else {
            code = 2;
        }
        return code;
    }

    /**
     * Besides returning the label for getStatusCode(), it marks the status view selected for codes
     * 0 and 1 and unselected for 2. The view's selected state therefore tracks whether the
     * questionnaire is still running.
     */
    private String getStatus() {
        String status = "进行中";
        int code = getStatusCode();
        if(code == 2) {
            mStatusView.setSelected(false);
        }else {
            mStatusView.setSelected(true);
        }
        switch (code) {
            case 0:
                status = "进行中";
                break;
            case 1:
                status = "已参与";
                break;
            case 2:
                status = "已结束";
                break;
        }
        return status;
    }

    
    /**
     * Builds or refreshes one view_question row per question inside linearlayout, then configures
     * the submit button. isResultPage asks for percentage bars instead of selectable buttons, and
     * isShowFirst limits the work to the first question, shown with results. Calling it again on
     * the same container reuses the existing rows, which is how see-result and a successful post
     * redraw the page in place.
     */
    private void initQuestionViews(final LayoutInflater inflater, LinearLayout linearlayout, boolean isResultPage, boolean isShowFirst) {

        LayoutInflater mLayoutInflater = inflater;
        LinearLayout questions = linearlayout;
        if (mQuestionnaire != null && mQuestionnaire.questions != null && mQuestionnaire.questions.size() > 0) {
            // Rows left from an earlier call are reused by position. Only indexes at or beyond
            // this count inflate new rows, and rows are never removed.
            int childCount = questions.getChildCount(); // 子View已经存在的个数

            // ----------------------------首先要判断是否参与过问卷----------------------------
            if (mQuestionnaire.getStatus() || !isOngoing()) {
                // An answered or no-longer-running questionnaire cannot be voted on, so the
                // caller's flag is overridden to show results.
                isResultPage = true;
            }

            // ----------------------------逐个初始化问卷调查条目----------------------------

            for (int i = 0; i < mQuestionnaire.questions.size(); i++) {

                Question question = mQuestionnaire.questions.get(i);
                // 判断View是否已存在,存在就不用添加了
                LinearLayout view = null;
                if (i < childCount) { // 已存在
                    view = (LinearLayout) questions.getChildAt(i);
                } else {
                    view = (LinearLayout) mLayoutInflater.inflate(R.layout.view_question, questions, false);
                    questions.addView(view);
                }

                // ------------------------问卷调查标题------------------------
                final TextView question_no = (TextView) view.findViewById(R.id.view_question_id);
                // Numbers rows from 1, so index 0 shows 1 followed by a period.
                question_no.setText(Integer.toString(i + 1) + ". ");

                final TextView question_name = (TextView) view.findViewById(R.id.view_question_title);

                // getType() true means single choice. Only multiple-choice titles get the extra
                // marker suffix.
                if (question.getType())
                    question_name.setText(question.getTitle());
                else
                    question_name.setText(question.getTitle() + "(多选)");

                final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.view_question_radioGroup);

                // -----------------------------逐条添加问卷选项---------------------
                if (isShowFirst) {
                    // The break leaves the loop after the first question, so in teaser mode at
                    // most one row is filled.
                    initFirstChoiceView(question, radioGroup);
                    break;//若只显示第一个问题，则其他OUT
                } else {
                    initChoiceViews(question, radioGroup, isResultPage);
                }
            }


            // ---------------------处理按钮点击事件---------------------
            if (isShowFirst) {
                // In teaser mode the button either opens the results or invites participation. It
                // uses the same answered-or-ended test that forced result mode above.
                if (mQuestionnaire.getStatus() || !isOngoing()) {
                    setSubmitBtnActionToSeeResult();
                } else {
                    setSubmitBtnActionToParticipate();
                }
            } else {
                if (isResultPage) {
                    // Once results are shown in full mode, questionnaires with more than one
                    // question get the close action, and single-question ones hide the button.
                    if(mQuestionnaire.questions!=null&&mQuestionnaire.questions.size()>1){
                        setSubmitBtnActionToClose();
                    }else {
                        mSubmitbButton.setVisibility(View.GONE);
                    }
                } else {
                    setSubmitBtnActionToSubmit();
                }
            }

        } else
            mSubmitbButton.setVisibility(View.GONE);
    }


    /**
     * Wires the button to close the host activity with 1 or 0 from mIsSuccess, like the back
     * button. The button itself is left hidden here.
     */
    private void setSubmitBtnActionToClose() {
        mSubmitbButton.setText("关闭");
        mSubmitbButton.setVisibility(View.GONE);
        mSubmitbButton.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int result = mIsSuccess ? 1 : 0;
                getActivity().setResult(result);
                getActivity().finish();
            }
        } );
    }

    /**
     * Arms the real submission. mBtnSubmitOnClickListener reads the selections that the choice
     * listeners stored in the model.
     */
    private void setSubmitBtnActionToSubmit() {
        mSubmitbButton.setText("提交");
        mSubmitbButton.setVisibility(View.VISIBLE);
        mSubmitbButton.setOnClickListener(mBtnSubmitOnClickListener );
    }

    /**
     * Opens the answerable full form of the same questionnaire in a new activity under request
     * code 100. onActivityResult watches that code to learn whether the vote went through.
     */
    private void setSubmitBtnActionToParticipate() {
        mSubmitbButton.setText("参与调查");
        mSubmitbButton.setVisibility(View.VISIBLE);
        mSubmitbButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "NewsDetail-Vote", null);
                Intent intent = StubFragmentActivity.genIntent(QuestionnaireFragment.class, getBundle(mQuestionnaire, false, false));
                startActivityForResult(intent, 100);
            }
        } );
    }

    /**
     * From a teaser, opens the full result page under request code 101, which onActivityResult
     * does not act on. In full mode, it redraws the current rows in place as result bars without
     * leaving the page.
     */
    private void setSubmitBtnActionToSeeResult() {
        mSubmitbButton.setText("查看结果");
        mSubmitbButton.setVisibility(View.VISIBLE);
        mSubmitbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsShowFirst) {
                    Intent intent = StubFragmentActivity.genIntent(QuestionnaireFragment.class, getBundle(mQuestionnaire, true, false));
                    startActivityForResult(intent, 101);
                } else {
                    initQuestionViews(mLayoutInflater, mQuestionViews, true, false);
                }

            }
        });
    }


    private boolean isOngoing() {
        return isOngoing(mQuestionnaire);
    }

    /**
     * Returns true only while the current time lies after the start day and before the end of the
     * end day. A null questionnaire or an unparseable date gives false.
     */
    public static boolean isOngoing(Questionnaire mQuestionnaire) {
        if (mQuestionnaire == null)
            return false;
        try {
            // Dates are parsed as whole days, so each boundary is midnight at the start of that
            // day.
            DateFormat df = new SimpleDateFormat( "yyyy-MM-dd" );
            // A missing start is written back into the questionnaire, so this check changes its
            // argument as a side effect. A missing end means the survey has no closing date.
            if (mQuestionnaire.getStart_time()==null||mQuestionnaire.getStart_time().equals(""))
                mQuestionnaire.setStart_time( "1970-01-01" );
            // trim() removes surrounding spaces before parsing. DateFormat.parse may stop before
            // the end of the text, so trailing text after the pattern does not cause a failure.
            Date startTime = df.parse( mQuestionnaire.getStart_time().trim() );
            if (mQuestionnaire.getEnd_time()==null||mQuestionnaire.getEnd_time().equals(""))
                return startTime.before( new Date() );
            Date endTime = df.parse( mQuestionnaire.getEnd_time().trim() );
            // The end day is moved forward by one day so the whole end day still counts as
            // running. On the end day itself, endTime becomes the following midnight and
            // after(today) is still true.
            Calendar calendar = Calendar.getInstance( TimeZone.getTimeZone("GMT+8"), Locale.CHINA );
            calendar.setTime( endTime );
            calendar.add( Calendar.DAY_OF_MONTH, 1 );
            endTime = calendar.getTime();
            Date today = new Date();
            // Both comparisons are strict, so a start exactly at the current instant does not yet
            // count as running.
            return startTime.before( today ) && endTime.after( today );
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    
    /**
     * Fills the teaser's radio group with result bars for every choice of one question. It clears
     * the group first because rows are reused across redraws.
     */
    private void initFirstChoiceView(
            Question question, RadioGroup radioGroup) {
        if (radioGroup.getChildCount() > 0) 
            radioGroup.removeAllViews();
        
        // -------------------------------初始化参与人数统计-----------------------------
        int support = 0;
        Choice mostChoice = null; 
        if (question.getChoices() != null) {
            // support is the total vote count across all choices and becomes the 100% base for
            // every bar.
            for (int i = 0; i < question.getChoices().size(); i++) {
                Choice choice = question.getChoices().get(i);
                support += choice.getSelected();
            }

            // ---------------------------逐个添加问卷选项----------------------------------
            for (int i = 0; i < question.getChoices().size(); i++) {
                Choice choice = question.getChoices().get(i);
                
                // ----------------------设置答案的标号---------------------------
                String choiceNo = "";
                // Labels run A to Z for the first 26 choices, then the letter gets i / 26 as a
                // prefix. For example, i = 27 gives mod 1 and div 1, so the label is 1B, and i =
                // 26 gives 1A.
                if (i > 25) {
                    int mod = i % 26;
                    int div =  (i / 26);
                    int c = 65 + mod;
                    choiceNo = div + Character.toString ((char) c);
                } else {
                    int c = 65 + i;
                    choiceNo += Character.toString ((char) c);
                }
                choiceNo += ". ";
                // ---------------------找到选择统计量中最多的一项---------------------------
                if (mostChoice == null) { 
                    mostChoice = choice;
                } else {
                    if (mostChoice.getSelected() < choice.getSelected()) 
                        mostChoice = choice;
                }
                
                // -------------------------添加选项的视图------------------------------
                View view = initChoiceResultItem(support, choice, choiceNo, i);
                // Each result item is added as a full-width child of the RadioGroup, which here
                // serves only as a vertical container.
                radioGroup.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Stores a checkbox's state on the Choice set as its tag, which is how multiple-choice answers
     * reach the submit listener. Every view it is attached to must carry a Choice tag.
     */
    private CompoundButton.OnCheckedChangeListener mCheckboxListener = new CompoundButton.OnCheckedChangeListener() {
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ((Choice)buttonView.getTag()).setIsSelected(isChecked);
        }
    };

    
    
    /**
     * Renders one question either as selectable buttons or, when isResultPage is true, as
     * percentage bars. Vote totals are summed only in result mode, since input mode does not show
     * them.
     */
    private void initChoiceViews(Question question, RadioGroup radioGroup, boolean isResultPage) {
        if (radioGroup.getChildCount() > 0) 
            radioGroup.removeAllViews();
        
        int support = 0;
        if (question.getChoices() != null) {
            if (isResultPage) {
                for (Choice choice : question.getChoices()) {
                        support += choice.getSelected();
                }
            } else {
                // Single-choice groups carry their Question as the tag so mCheckedListener can
                // record the chosen choice id. Multiple-choice questions use per-checkbox
                // listeners instead.
                if(question.getType()) {
                    radioGroup.setTag(question);
                    radioGroup.setOnCheckedChangeListener(mCheckedListener);
                }
            }
            
            // -----------------逐个添加问卷选项-------------------
            for (int i = 0; i < question.getChoices().size(); i++) {
                Choice choice = question.getChoices().get(i);

                String choiceNo = "";
                if (i > 25) {
                    int mod = i % 26;
                    int div = (i / 26);
                    int c = 65 + mod;
                    choiceNo = div + Character.toString((char) c);
                } else {
                    int c = 65 + i;
                    choiceNo += Character.toString((char) c);
                }
                choiceNo += ". ";

                View view = null;
                if (!isResultPage) {
                    if (question.getType()) {// 单选题
                        // Radio buttons get no explicit id. RadioGroup assigns ids to child
                        // buttons that lack one, which lets mCheckedListener find the tapped
                        // button by id.
                        RadioButton choiceView = new RadioButton(getActivity());
                        choiceView.setButtonDrawable(R.drawable.radio_questionaire_selector);
                        view = choiceView;
                        choiceView.setTag(choice);
                    } else {// 多选题
                        // Checkboxes are not part of the group's single selection. Each one
                        // reports through mCheckboxListener to its own Choice.
                        CheckBox choiceView = new CheckBox(getActivity());
                        view = choiceView;
                        choiceView.setTag(choice);
                        choiceView.setOnCheckedChangeListener(mCheckboxListener);//选择状态改变监听器
                    }


                    final CompoundButton choiceView = (CompoundButton) view;
                    choiceView.setText(choice.getContent());
                    choiceView.setTextColor(getResources().getColor(R.color.gray31_common));
                } else {
                    // In result mode support holds the summed votes, so each bar shows its share
                    // of all votes cast on this question.
                    view = initChoiceResultItem(support, choice, choiceNo, i);
                }
                radioGroup.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    
    /**
     * Builds one result row: a horizontal line with the percentage text and the choice content,
     * above a thin horizontal progress bar. The bar's range is the total support and its value is
     * the choice's votes. index picks the colour.
     */
    private View initChoiceResultItem(int support, Choice choice, String label, int index) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        
        // 4 dp converted to pixels. It is used as the content's left padding, the row's bottom
        // padding, the bar's height and the bar's bottom margin.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView content = new TextView(getActivity());
        content.setText(choice.getContent());
        content.setTextColor(getResources().getColor(R.color.gray31_common));
        content.setPadding(padding, 0, 0, 0);
        ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(support);
        progressBar.setProgress(choice.getSelected());

        TextView label_textview = new TextView(getActivity());
        
        // Share in percent: for example, 3 of 8 votes gives 37.5, shown as 37.50%. When support is
        // 0 the choice also has 0 votes, 0/0 is NaN and is replaced with 100, so every choice of a
        // question nobody answered reads 100.00%.
        double percent = (((double) choice.getSelected()) / ((double) support)) * 100;
        if (Double.isNaN(percent)) 
            percent = 100;
        
        // Rounds half up to two decimals before formatting with "#0.00". So 2 of 3 votes,
        // 66.666..., shows as 66.67, and whole numbers keep two zeros.
        BigDecimal b = new BigDecimal(percent);
        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        label_textview.setText(new DecimalFormat("#0.00").format(f1) + "% ");
        label_textview.setPadding(10, 0, 5, 0);
        Drawable drawable;
        // index % 6 cycles through six drawable and colour pairs, so the seventh choice (index 6)
        // looks like the first.
        switch (index%6) {
            case 0:
                drawable = getActivity().getResources().getDrawable(R.drawable.progress_horizontal);
                label_textview.setTextColor(getResources().getColor(R.color.progress_color_1));
                break;
            case 1:
                drawable = getActivity().getResources().getDrawable(R.drawable.progress_horizontal_2);
                label_textview.setTextColor(getResources().getColor(R.color.progress_color_2));
                break;
            case 2:
                drawable = getActivity().getResources().getDrawable(R.drawable.progress_horizontal_3);
                label_textview.setTextColor(getResources().getColor(R.color.progress_color_3));
                break;
            case 3:
                drawable = getActivity().getResources().getDrawable(R.drawable.progress_horizontal_4);
                label_textview.setTextColor(getResources().getColor(R.color.progress_color_4));
                break;
            case 4:
                drawable = getActivity().getResources().getDrawable(R.drawable.progress_horizontal_5);
                label_textview.setTextColor(getResources().getColor(R.color.progress_color_5));
                break;
            case 5:
                drawable = getActivity().getResources().getDrawable(R.drawable.progress_horizontal_6);
                label_textview.setTextColor(getResources().getColor(R.color.progress_color_6));
                break;

            default:
                drawable = getActivity().getResources().getDrawable(R.drawable.progress_horizontal);
                label_textview.setTextColor(getResources().getColor(R.color.progress_color_1));
                break;
        }
        
        progressBar.setProgressDrawable(drawable);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(label_textview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setPadding(0, 0, 0, padding);
        // The bar's height is the 4 dp padding value rather than the default bar height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding);
        layoutParams.bottomMargin = padding;
        progressBar.setLayoutParams(layoutParams);

        linearLayout.addView(layout);
        linearLayout.addView(progressBar);

        return linearLayout;
    }

    
    /**
     * Records the chosen choice id on the question tagged on the group. Both tags are set in
     * initChoiceViews, and the listener is registered only for single-choice groups in input mode.
     */
    private RadioGroup.OnCheckedChangeListener mCheckedListener = new RadioGroup.OnCheckedChangeListener() {
                
        @Override
        public void onCheckedChanged(RadioGroup group, int id) {
            Choice choice = (Choice) group.findViewById(id).getTag();
            Question question = (Question) group.getTag();
            question.setSelectedId(choice.getId());
        }
    };

    /**
     * Becomes true only when the server accepts a submission. The back and close actions and
     * onDestroy turn it into the host activity's result code: 1, else 0.
     */
    private boolean mIsSuccess = false;
    
    /**
     * Collects the answers from the model into questionnaire {id, questions [{id, type, choices
     * [ids]}]}. A single-choice question contributes getSelectedId() unless it is -1. A
     * multiple-choice question contributes every Choice whose selected flag is set.
     */
    private View.OnClickListener mBtnSubmitOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "NewsDetail-Vote", null);
            List<Question> questions = mQuestionnaire.questions;
            JSONObject joRoot = null;
            boolean hasNotSelected = false;
            try {
                JSONArray questionsArray = new JSONArray();
                for (Question question : questions) {
                    JSONObject joQuestion = new JSONObject();

                    joQuestion.put("id", question.getId());

                    joQuestion.put("type", question.getType());

                    JSONArray choicesArray = new JSONArray();
                    if (question.getType()) {
                        if (question.getSelectedId() != -1) {
                            choicesArray.put(question.getSelectedId());
                        }else {
                            hasNotSelected = true;
                        }
                    } else {
                        boolean hasSelected = false;
                        // A multiple-choice question with nothing checked adds an empty array to
                        // the payload and also sets hasNotSelected.
                        for (Choice choice : question.getChoices()) {
                            if (choice.getIsSelected()) {
                                choicesArray.put(choice.getId());
                                hasSelected = true;
                            }
                        }
                        if (!hasSelected) {
                            hasNotSelected = true;
                        }

                    }
                    joQuestion.put("choices", choicesArray);

                    questionsArray.put(joQuestion);
                }
                
                joRoot = new JSONObject();
                JSONObject joData = new JSONObject();
                joData.put("id", mQuestionnaire.getId());
                joData.put("questions", questionsArray);
                
                joRoot.put("questionnaire", joData);
                // Pretty-printed with an indent of 4 for the file copy. The network post uses the
                // compact joRoot.toString().
                String out = joRoot.toString(4);
                File dir = Environment.getExternalStorageDirectory();
                try {
                    // Writes a copy named resultString to the root of external storage. Failures
                    // there are only logged and do not stop the submission.
                    IOUtils.write(out, new FileOutputStream(new File(dir, "resultString")));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The unanswered check runs only after the whole payload has been built and
                // written out. On this path the return skips the network post.
                if(hasNotSelected){
                    Toast.makeText(getActivity(),"请完成问卷后再提交."
                            ,Toast.LENGTH_SHORT).show();
                    return;
                }
                // Hands the compact JSON to PostQuestionnaireTask, whose result handler updates
                // the model and the page.
                new PostQuestionnaireTask(getActivity(), R.string.loading, joRoot.toString()).execute();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
        }
    };

    /**
     * Only request code 100, from the participate action, is handled. A result code of 1 means the
     * full form posted successfully, so this teaser marks the questionnaire answered, refreshes
     * the status text and switches to see-result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                if (resultCode == 1) {
                    setSubmitBtnActionToSeeResult();
                    mQuestionnaire.setStatus(true);
                    mStatusView.setText(getStatus());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sets the host activity's result from mIsSuccess again on destruction, so it is 1 after a
     * successful post even when the page is left without the back or close buttons.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        int result = mIsSuccess ? 1 : 0;
        getActivity().setResult(result);
    }

    /**
     * Posts the answer JSON through the Retrofit BaseUrlService and applies the server's reply to
     * the fragment's model and views. As an inner class it reads and writes the fragment's fields
     * directly.
     */
    class PostQuestionnaireTask extends CommonAsyncTask<BaseRoot<String>> {

        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

        private String resultString;

        public PostQuestionnaireTask(Context context, int loadingresid, String dataString) {
            super(context, loadingresid);
            this.resultString = dataString;
            initLoadDialog(loadingresid);
        }

        /**
         * When the owning activity is already finishing, the inherited loadingresid field is
         * cleared. The dialog is attached whenever the resource id passed in is non-zero.
         */
        private void initLoadDialog(int loadingresid) {
            if (context instanceof Activity && ((Activity) context).isFinishing())
                this.loadingresid = 0;

            if (loadingresid != 0) {
                dialog.setResId(loadingresid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<String> result) {
            // null comes from onDoInBackgroup when the call threw an IOException or returned no
            // body.
            if(result == null){
                Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }else if (result.getResult() == 1) {
                // A result code of 1 is the server's success signal. Any other code only shows the
                // server's message.
                mIsSuccess = true;
                // The local vote counts are raised and the choices redrawn as percentage bars
                // only once the server has accepted the answers.
                for (Question question : mQuestionnaire.questions) {
                    for (Choice choice : question.getChoices()) {
                        // For single-choice questions the choice with the chosen id gets one more
                        // vote, and for multiple-choice questions every checked Choice does. For
                        // example, a choice at 4 votes becomes 5, and the redraw below uses the
                        // new totals.
                        if (question.getType() ? choice.getId() == question.getSelectedId() : choice.getIsSelected())
                            choice.setSelected(choice.getSelected() + 1);
                    }
                }
                // Redraws all rows as results, reusing the existing question views.
                initQuestionViews(mLayoutInflater, mQuestionViews, true, false);
                // The status is set to answered here only for multi-question questionnaires. With
                // one question, the button, already hidden by the result redraw, gets the answered
                // text and stops responding to clicks.
                if(mQuestionnaire.questions!=null&&mQuestionnaire.questions.size()>1){
                    setSubmitBtnActionToClose();
                    mQuestionnaire.setStatus(true);
                    mStatusView.setText(QuestionnaireFragment.this.getStatus());
                }else {
                    mSubmitbButton.setText("已参与");
                    mSubmitbButton.setClickable(false);
                }
                Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Runs the Retrofit call synchronously. An IOException is logged and turned into null, so
         * the result handler shows the network error toast.
         */
        @Override
        public BaseRoot<String> onDoInBackgroup() throws IOException {
            BaseRoot<String> baseRoot = null;
            try {
                BaseUrlService baseUrlService = RetrofitSingleton.create(BaseUrlService.class);
                baseRoot = baseUrlService.postQuestionnaire(resultString).execute().body();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return baseRoot;
        }

        /**
         * The parse, network-unavailable and HTTP-error hooks all show the same no-network
         * message. The parse and HTTP-error hooks also keep the base class's handling.
         */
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
