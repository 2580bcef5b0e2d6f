/*
 * Shows one comment pinned in a single-row top list and a paged, pull-to-refresh list of its
 * replies below, and lets the user reply or report. The comment arrives as the serialized "ct"
 * intent extra in preparedCreate; initView wraps it in adapter_top, and initData starts the first
 * reply load through getHouseCommentReplyList. Tapping a reply opens a reply-or-report sheet,
 * which records replyCt and replyName for the later report or publish. publishComment posts
 * through sendHouseCommentReplyTask, or sends a logged-out user to login first and retries on
 * return. SendCommentReportTask posts a report against either the pinned comment or the chosen
 * reply.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.newhouse.task.GetHouseListTask;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.adapter.CommentAdapter;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.views.DonutProgress;
import com.jalrarix.sdk.util.ToastUtils;
import com.jalrarix.taofang.net.http.CreditUrlProtectedService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.io.IOException;
import java.util.List;
import java.util.Timer;

import retrofit2.Call;

public class CommentDetailActivity extends BaseCommonActivity implements OnClickListener {

    private Context context;
    private HeadNavigateView head_view;
    private PullToRefreshListView listview_top;
    private PullToRefreshListView listview_all;
    private RefreshInfo refreshInfo_top;
    private RefreshInfo refreshInfo_all;
    private RadioGroup tab_group;

    private NewHouseApplication mApplication;
    private LayoutInflater inflater;
    private Timer timer;
    private CommentAdapter adapter_top;
    private CommentAdapter adapter_all;
    /**
     * The pinned comment every reply request is keyed on; it must be set in preparedCreate before
     * initView adds it to adapter_top.
     */
    private HouseCommentItem ct;

    private View nodata_layout;
    private DonutProgress donutProgress;

    private View main_layout;
    private View mCommentLayout;
    private View mCancelComment;
    private View mPublishComment;
    private EditText mCommentEditText;
    private EditText edit_comment;

    /**
     * Dimming overlay shown while either bottom popup is open and hidden from their dismiss
     * listeners.
     */
    private View gray_layout;

    /**
     * Labels of the popup most recently built; each popup builder replaces this array.
     */
    private String[] name;
    private PopupWindow popupWindow;
    private InputMethodManager imm;
    /**
     * The reply row last tapped in listview_all; it is the report target when the report popup is
     * opened with type "2".
     */
    private HouseCommentItem replyCt;
    /**
     * Name prefixed to the published text as "回复name: "; it is cleared to "" for a plain comment
     * on the pinned item.
     */
    private String replyName;
    /**
     * True while the reply sheet is handing off to the report popup, so the sheet's dismiss leaves
     * the overlay visible.
     */
    private boolean isReply=false;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.comment_reply_detail);
        context = this;
        mApplication = (NewHouseApplication) getApplication();
        inflater = LayoutInflater.from(context);
        // Everything later reads ct.getId(), so this extra has to be present and a
        // HouseCommentItem for the screen to work.
        ct = (HouseCommentItem) getIntent().getSerializableExtra("ct");
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_view.getBtn_right().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" makes the report target the pinned comment ct.
                initPopWindow("1");
            }
        });

        refreshInfo_all = new RefreshInfo();
        refreshInfo_top = new RefreshInfo();
        nodata_layout = findViewById(R.id.nodata_layout);
        main_layout = findViewById(R.id.main_layout);
        mCommentLayout = findViewById(R.id.comment_input_layout);
        mCancelComment = findViewById(R.id.cancel_comment);
        mPublishComment = findViewById(R.id.publish_comment);
        gray_layout = findViewById(R.id.gray_layout);
        mCommentEditText = (EditText) findViewById(R.id.input);
        mCommentEditText.setHint("请文明发言");
        // Published text is capped at 200 characters by the input filter rather than by a check in
        // publishComment.
        mCommentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        mCancelComment.setOnClickListener(this);
        mPublishComment.setOnClickListener(this);
        listview_all = (PullToRefreshListView) findViewById(R.id.listview_all);
        listview_top = (PullToRefreshListView) findViewById(R.id.listview_top);
        adapter_top = new CommentAdapter(this);
        listview_top.setAdapter(adapter_top);
        // The top list only ever holds this one item and has pull-to-refresh switched off, so it
        // stays a static header for the thread.
        adapter_top.addItem(ct);
        listview_top.setPullToRefreshEnabled(false);
        adapter_top.notifyDataSetChanged();
        adapter_all = new CommentAdapter(this);
        listview_all.setAdapter(adapter_all);
        listview_all.setVisibility(View.VISIBLE);
        adapter_all.setThreadType("reply");
        View adView = View.inflate(context, R.layout.view_comment_divider, null);
        // The divider is a footer of the inner list, so it sits after the last reply; the
        // item-click guard in initData skips positions past the adapter's items.
        listview_all.getActureListView().addFooterView(adView);
        listview_all.getActureListView().setFooterDividersEnabled(false);
        listview_all.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshAllTabData();
            }

            @Override
            public void onFooterRefresh() {
                getMoreAllData();
            }
        });

        findViewById(R.id.edit_comment).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing replyName makes the next publish a plain reply to the pinned comment,
                // with no "回复name: " prefix.
                replyName="";
                showCommentView();
            }
        });

    }

    @Override
    protected void initData() {
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        listview_all.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only positions within the adapter's items are handled; for example, with 3
                // replies, positions 0 to 2 open the sheet and position 3 does not.
                if (position <= adapter_all.getCount() - 1) {
                    // The sheet is shown before replyCt and replyName are set, which still works
                    // because they are read only later, when the user picks an option.
                    initPopWindowChoseReply(((HouseCommentItem) adapter_all.getItem(position)).getId());
                    replyCt = ((HouseCommentItem) adapter_all.getItem(position));
                    replyName = ((HouseCommentItem) adapter_all.getItem(position)).getCriticName();
                }

            }
        });
        listview_top.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                replyName="";
                showCommentView();
            }
        });

        // Loads the first page of replies once the views and listeners are ready.
        refreshAllTabData();
    }

    private void showCommentView() {
        showKeywordInput();
        mCommentLayout.setVisibility(View.VISIBLE);
    }

    private void hideCommentView() {
        mCommentLayout.setVisibility(View.GONE);
        hideKeywordInput();
    }

    private void showKeywordInput() {
        // The edit text takes focus first because showSoftInput acts on the focused view.
        mCommentEditText.requestFocus();
        imm.showSoftInput(mCommentEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeywordInput() {
        // Focus moves off the edit text to the cancel button so the field does not pull the
        // keyboard back up.
        mCancelComment.requestFocus();
        imm.hideSoftInputFromWindow(mCommentLayout.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    public void refreshAllTabData() {
        // refresh=true marks a first-page load; onAfterRefresh reads this flag when it decides
        // whether to overwrite the pinned comment's reply count.
        refreshInfo_all.refresh = true;
        // 20 matches the page size hard-coded in the request and the less-than-20 check in
        // onAfterRefresh.
        refreshInfo_all.setAvgpage(20);
        new getHouseCommentReplyList(this, listview_all, refreshInfo_all, adapter_all, "all", ct.getId(), "2", nodata_layout)
                .execute();
    }

    public void getMoreAllData() {
        // refresh=false marks a next-page load, so the count on the pinned comment is left as it
        // is.
        refreshInfo_all.refresh = false;
        refreshInfo_all.setAvgpage(20);
        new getHouseCommentReplyList(this, listview_all, refreshInfo_all, adapter_all, "all", ct.getId(), "2", nodata_layout)
                .execute();
    }

    /**
     * Builds a fresh five-reason report sheet on each call and stores it in popupWindow; "1"
     * reports the pinned comment and "2" reports replyCt.
     */
    private void initPopWindow(final String type) {
        gray_layout.setVisibility(View.VISIBLE);
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.report_popupwindow, null);
        contentView.setBackgroundColor(getResources().getColor(R.color.white));
        ListView listView = (ListView) contentView.findViewById(R.id.list);
        TextView textView = (TextView) contentView.findViewById(R.id.text);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // For example, type "2" picks replyCt, so that field must already hold the tapped
                // reply.
                String targetId = "1".endsWith(type) ? ct.getId() : replyCt.getId();
                // The reason code is the 1-based row, so tapping "广告" at index 1 sends "2", and
                // the five reasons map to "1" through "5".
                new SendCommentReportTask(CommentDetailActivity.this, (position + 1) + "", type, targetId).execute();
                popupWindow.dismiss();
            }
        });
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        textView.setText("取消");
        name = new String[]{"色情低俗", "广告", "谩骂", "反动", "其他"};
        final MyAdapter adapter = new MyAdapter(name);
        listView.setAdapter(adapter);
        // The popup is as wide as the screen and wraps its height; the final true lets it take
        // focus, so a tap outside dismisses it.
        popupWindow = new PopupWindow(contentView, mApplication.getScreenWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that outside taps reach the popup's dismiss handling.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                gray_layout.setVisibility(View.GONE);

            }
        });
        popupWindow.setAnimationStyle(R.style.AnimationPopMenu2);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(main_layout, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.dismiss();
        }

    }

    /**
     * Shows the two-choice sheet for a tapped reply; the commentId argument is not read, and the
     * target comes from replyCt instead.
     */
    private void initPopWindowChoseReply(String commentId) {
        gray_layout.setVisibility(View.VISIBLE);
        // isReply is reset on each open so that a plain cancel hides the overlay.
        isReply = false;
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.report_popupwindow, null);
        final PopupWindow replyPopupWindow = new PopupWindow(contentView, ((NewHouseApplication) getApplication()).getScreenWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        contentView.setBackgroundColor(getResources().getColor(R.color.white));
        ListView listView = (ListView) contentView.findViewById(R.id.list);
        TextView textView = (TextView) contentView.findViewById(R.id.text);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // Index 0 ("回复") opens the input. replyName, set by the caller, becomes the text
                // prefix.
                if (index == 0) {
                    showCommentView();
                }
                // Index 1 ("举报") flags the hand-off before the report popup opens. The sheet is
                // dismissed afterwards, so its dismiss listener sees isReply true and leaves the
                // overlay up for the report popup.
                if (index == 1) {
                    isReply = true;
                    initPopWindow("2");
                }
                replyPopupWindow.dismiss();
            }

        });
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                replyPopupWindow.dismiss();
            }
        });
        textView.setText("取消");
        name = new String[]{"回复", "举报"};
        MyAdapter adapter = new MyAdapter(name);
        listView.setAdapter(adapter);
        replyPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        replyPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!isReply) {
                    gray_layout.setVisibility(View.GONE);
                }
            }
        });
        replyPopupWindow.setAnimationStyle(R.style.AnimationPopMenu2);
        replyPopupWindow.setOutsideTouchable(true);
        replyPopupWindow.setTouchable(true);
        replyPopupWindow.setFocusable(true);
        replyPopupWindow.showAtLocation(main_layout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Loads one page of replies to commentId and updates the empty-state view and the pinned
     * comment's count from the result.
     */
    public class getHouseCommentReplyList extends BaseListAsyncTask<HouseCommentItem> {
        private PullToRefreshListView pulllistView;
        private RefreshInfo listRefresh;
        private BaseListAdapter adapter;
        private String commentId;
        private String isTop;
        private View nodata_layout;
        GetHouseListTask.GetHouseListOnFinishListener houseListOnFinishListener;
        private String type;

        public GetHouseListTask.GetHouseListOnFinishListener getHouseListOnFinishListener() {
            return houseListOnFinishListener;
        }

        public void setHouseListOnFinishListener(GetHouseListTask.GetHouseListOnFinishListener houseListOnFinishListener) {
            this.houseListOnFinishListener = houseListOnFinishListener;
        }

        public View getNodata_layout() {
            return nodata_layout;
        }

        public void setNodata_layout(View nodata_layout) {
            this.nodata_layout = nodata_layout;
        }

        public getHouseCommentReplyList(Context context, PullToRefreshListView listView, RefreshInfo listRefresh,
                                        BaseListAdapter adapter, String type, String commentId, String isTop, View nodata_layout) {
            super(context, listView, listRefresh, adapter);
            this.type = type;
            this.pulllistView = listView;
            this.listRefresh = listRefresh;
            this.adapter = adapter;
            this.commentId = commentId;
            this.isTop = isTop;
            this.nodata_layout = nodata_layout;
        }

        @Override
        public List<HouseCommentItem> onDoInBackgroup() throws IOException {
            try {
                CreditUrlProtectedService service = RetrofitSingleton.create(CreditUrlProtectedService.class);
                Call<BaseRoot<ResultData<HouseCommentItem>>> reslut = service.getHouseCommentReplyList(listRefresh.getPage(), 20, commentId, "pics".equals(type));
                BaseRoot<ResultData<HouseCommentItem>> reslutData = reslut.execute().body();
                // A null body or null data falls through to return null, which onAfterRefresh
                // treats as an empty page.
                if (reslutData != null && reslutData.getData() != null) {
                    return reslutData.getData().getList();
                }
            } catch (IOException e) {
                // The IOException is swallowed here, so the caller sees null rather than a thrown
                // error.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onAfterRefresh(List<HouseCommentItem> v) {
            // Without a no-data view nothing here runs, because the nested if has no braces.
            if (nodata_layout != null)
                if (v == null || v.isEmpty()) {
                    // A null or empty result clears the reply list and shows the no-replies
                    // message; this applies to next-page loads as well as first-page loads.
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    nodata_layout.setVisibility(View.VISIBLE);
                    ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                    (((TextView) nodata_layout.findViewById(R.id.tv_nodata))).setText("暂无相关评论回复");

                } else {
                    nodata_layout.setVisibility(View.GONE);
                    // The count shown on the pinned comment is set to the size of the returned
                    // list only when a first page is not full, so that size is the whole total.
                    if (listRefresh.refresh && v.size() < 20)
                        ct.setCommentAmount(v.size() + "");
                    // The top adapter is notified so the pinned row redraws with the count that
                    // may just have changed.
                    adapter_top.notifyDataSetChanged();
                }
        }

        @Override
        protected void onNetworkUnavailable() {
            if (nodata_layout != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
                (((TextView) nodata_layout.findViewById(R.id.tv_nodata))).setText(R.string.text_no_network_pull_down_refresh);
            }
        }
    }

    /**
     * Caches a row's text view in the row's tag so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView text;

    }

    /**
     * Plain string adapter for the popup sheets. The row index doubles as item id and is what the
     * sheets' click handlers switch on.
     */
    class MyAdapter extends BaseAdapter {
        private String[] name;

        public MyAdapter(String[] str) {
            this.name = str;
        }

        @Override
        public Object getItem(int i) {
            return name[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getCount() {
            return name.length;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            if (view == null) {
                // Rows are inflated with the activity's inflater from preparedCreate, and only
                // when no recycled view is passed in.
                view = inflater.inflate(R.layout.report_popupwindow_list_item, null);
                holder = new ViewHolder();
                holder.text = (TextView) view.findViewById(R.id.text);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            if (holder.text != null && name != null) {
                holder.text.setText(name[i]);
            }
            return view;

        }

    }

    /**
     * Posts a report (reason code, target type "1" or "2", target id) and toasts the server's
     * message.
     */
    class SendCommentReportTask extends CommonAsyncTask<String> {
        private Context ctx;
        private String reportReason;
        private String commentType;
        private String commentId;

        public SendCommentReportTask(Context ctx, String reportReason, String commentType, String commentId) {
            super(ctx);
            this.ctx = ctx;
            this.commentId = commentId;
            this.commentType = commentType;
            this.reportReason = reportReason;
        }

        @Override
        public void onAfterDoInBackgroup(String commentConfigInfo) {
            if (commentConfigInfo != null) {
                ToastUtils.showMessage(ctx, commentConfigInfo);
            }
        }

        @Override
        public String onDoInBackgroup() throws IOException {
            try {
                CreditUrlProtectedService service = RetrofitSingleton.create(CreditUrlProtectedService.class);
                Call<BaseRoot<ResultData>> reslut = service.sendCommentReport(reportReason, commentType, commentId);
                BaseRoot<ResultData> reslutData = reslut.execute().body();
                // A null body or an IOException both give null, and onAfterDoInBackgroup then
                // shows no toast.
                if (reslutData != null) {
                    return reslutData.getMsg();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    class sendHouseCommentReplyTask extends CommonAsyncTask<BaseRoot> {
        private Context ctx;
        private String commentType;
        private String reportReason;
        private String commentId;
        /**
         * The dialog is created when the field is initialized, using the activity's context field,
         * so that field must already be set in preparedCreate.
         */
        CustomProgressDialog dialog = new CustomProgressDialog(context,
                R.style.dialog);

        public sendHouseCommentReplyTask(Context ctx,
                                         String reportReason,
                                         String commentId) {
            super(ctx);
            this.ctx = ctx;
            this.commentId = commentId;
            this.reportReason = reportReason;
            this.loadingresid = R.string.text_sending;
            initLoadDialog(loadingresid);
        }

        /**
         * The loading dialog is attached only for a nonzero resource id; loadingresid is zeroed if
         * the activity is already finishing.
         */
        private void initLoadDialog(int resid) {
            if (context instanceof Activity
                    && ((Activity) context).isFinishing()) {
                loadingresid = 0;
            }
            if (resid != 0) {
                dialog.setResId(resid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            try {
                CreditUrlProtectedService service = RetrofitSingleton.create(CreditUrlProtectedService.class);
                // reportReason here carries the reply text, which publishComment builds with any
                // "回复name: " prefix.
                Call<BaseRoot<ResultData>> reslut = service.sendHouseCommentReply(reportReason, commentId);
                BaseRoot<ResultData> root = reslut.execute().body();
                if (root != null) {
                    return root;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot commentConfigInfo) {
            // The server message is toasted on any non-null response. Only result 1 clears the
            // input, closes it and reloads replies from the first page.
            if (commentConfigInfo != null) {
                ToastUtils.showMessage(ctx, commentConfigInfo.getMsg());
                if (commentConfigInfo.getResult() == 1) {
                    mCommentEditText.setText("");
                    hideCommentView();
                    refreshAllTabData();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_comment:
                hideCommentView();
                break;
            case R.id.publish_comment:
                publishComment();
                break;
            // No listener for this id is set in initView, so this case runs only if it is wired up
            // elsewhere.
            case R.id.comment:
                showCommentView();
                break;
            default:

                break;
        }
    }

    private void publishComment() {
        String content = mCommentEditText.getText().toString();
        // Empty or whitespace-only text is refused with a hint toast before any login check or
        // request.
        if (StringUtils.isEmpty(content) || "".equals(content.trim())) {
            ActivityUtil.showToast(this, R.string.text_input_comment_hint);
            return;
        }
        // Replies to a reply are still posted under the pinned comment's id; only the text prefix
        // names the user being answered.
        String id = ct.getId();
        if (!StringUtils.isEmpty(replyName)) {
            // mask the middle digits when the replied user's name is a phone number
            if (PhoneNumberUtils.isGlobalPhoneNumber(replyName) && replyName.length() >= 7) {
                // For example, "13812345678" becomes "138****5678". The length check keeps
                // substring(7) in range, and a 7-character name becomes its first 3 characters
                // plus "****".
                replyName = replyName.substring(0, 3) + "****" + replyName.substring(7, replyName.length());
            }
            content = "回复" + replyName + ": " + content;

        }

        if (TextUtils.isEmpty(mApplication.userProfile.getUserId())) {
            Intent intent2 = new Intent(thisInstance, UserLoginActivity.class);
            // Request code 15 ties the login result back to a retry in onActivityResult.
            startActivityForResult(intent2, 15);
        }else{
            new sendHouseCommentReplyTask(this, content, id).execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so a cancelled login drops the pending comment and leaves
        // the text in the input.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case 15://登录
                // The retry rereads the input text and replyName. If replyName was masked on the
                // first attempt, the masked form is used.
                publishComment();
                break;
        }
    }

}
