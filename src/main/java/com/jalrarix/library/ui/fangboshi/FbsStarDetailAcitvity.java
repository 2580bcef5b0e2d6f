/*
 * Shows one expert's profile, a paged list of the questions that expert has answered, and buttons
 * to consult them, send them a coin gift, share the page or copy their WeChat name. preparedCreate
 * reads the expert id, initView wires the views and click handlers, and initData starts two
 * independent requests: GetConsulantsTask fills the header and GetListTask pages answers into
 * QaListAdapter. The fields detail, gifCoin and taofangCoins are shared between the tasks and the
 * click handlers, which compare the user's coin balance against the gift and consultation prices
 * before acting. The app bar's collapse state switches the navigation bar between a transparent
 * and an opaque style.
 */
package com.jalrarix.library.ui.fangboshi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.layout.FlowLayout;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnCoinPayFail;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.task.FbsSendMindTask;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.fangboshi.adpter.QaListAdapter;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.CollapseAppBarLayout;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.FbsStarDetail;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.newhouse.wxapi.WXEntryActivity;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.service.FbsNewUrlService;
import com.lanberen.nimlibrary.util.RxBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;

public class FbsStarDetailAcitvity extends BaseCompatActivity {
    /**
     * Expert id from the launching intent; it keys both requests and is passed to the login route,
     * the publish screen and the gift task.
     */
    private int fbsid;

    private TextView tv_join_mywx;
    private HouseDraweeView head;//头像
    private TextView name;//名称
    private TextView professional_title;//行业称号
    private FlowLayout fbs_chara;//房博士特色
    private TextView tv_hpl;//好评率
    private TextView tv_zxs;//咨询数
    private TextView tv_xy;//信誉
    private TextView tv_good_at;//擅长
    /**
     * Null until GetConsulantsTask delivers a result, so the consult and WeChat handlers check it
     * before use.
     */
    private FbsStarDetail detail;
    private TextView ask;//立即咨询

    private View nodataView;

    private GetListTask getListTask;
    private QaListAdapter qaListAdapter;
    private View noDataLayout;
    private CollapseAppBarLayout appBarLayout;
    private LinearLayout layout_history, layout_fbs_info_consult;
    private HeadNavigateViewNew headView;
    private RelativeLayout head_view_appbar;

    /**
     * Coins needed to send a gift: the server's giftCoin, or 5 when that is zero or negative. It
     * stays 0 until the detail arrives.
     */
    private int gifCoin;

    /**
     * User's coin balance as a whole number. It is refreshed in onResume and on OnCoinPayFail
     * events, and is compared against gifCoin and the consultation price.
     */
    private int taofangCoins = 0;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fbs_star_detail_layout);

        // The intent must carry extras, because getExtras() would otherwise return null; if extras
        // exist but lack "fbsid", getInt yields 0.
        fbsid = getIntent().getExtras().getInt("fbsid");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a logged-in user's balance is re-read; otherwise taofangCoins keeps its previous
        // value, which starts at 0.
        if(!TextUtils.isEmpty(UserProfile.instance().getUserId())){
            String s = UserProfile.instance().getUserInfo().getData().getPassport_goldNum();
            try {
                // Drops the fractional part before parsing, so "12.50" becomes "12", which gives
                // 12. A null, empty or non-numeric string throws NumberFormatException, which the
                // catch turns into a balance of 0.
                taofangCoins = Integer.valueOf(!TextUtils.isEmpty(s) && s.contains(".")? s.substring(0, s.indexOf(".")) : s);
            }catch (NumberFormatException e){
                taofangCoins = 0;
            }
        }
    }

    /**
     * fix=true gives an opaque bar with dark text and icons and a divider; false gives a fully
     * transparent bar with white text and icons. mutate() lets the alpha change without altering
     * other users of the same background drawable.
     */
    private void updateNavStyle(boolean fix) {
        headView.getBackground().mutate().setAlpha(fix ? 255 : 0);
        head_view_appbar.getBackground().mutate().setAlpha(fix ? 255 : 0);
        headView.getTv_center().setTextColor(fix ? getResources().getColor(R.color.azn_text_color_404040) : getResources().getColor(R.color.White));
        headView.getBtn_left().setCompoundDrawablesWithIntrinsicBounds(fix ? R.drawable.sec_back_b : R.drawable.sec_back_w, 0, 0, 0);
        headView.getBtn_right().setCompoundDrawablesWithIntrinsicBounds(fix ? R.drawable.sec_share_b : R.drawable.sec_share_w, 0, 0, 0);
        headView.setDividerShow(fix);
        immerseAppBar(0,fix);
    }

    @Override
    protected void initView() {
        head_view_appbar = (RelativeLayout) findViewById(R.id.head_view_appbar);

        headView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(v -> FbsStarDetailAcitvity.this.finish());
        headView.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-fbsqx-fx", null);
                // getDrawingCache only builds a bitmap while caching is enabled. The copy is made
                // before caching is switched off again.
                head.setDrawingCacheEnabled(true);
                Bitmap drawingCache = Bitmap.createBitmap(head.getDrawingCache());
                head.setDrawingCacheEnabled(false);
                ShareOperation.shareFbsStarDetail(FbsStarDetailAcitvity.this, findViewById(android.R.id.content), detail, drawingCache);
            }
        });
        headView.setOnClickListener(v -> { });//防止事件向下传递
        headView.getTv_center().getPaint().setFakeBoldText(true);
        updateNavStyle(false);

        //找到appbarlayout
        appBarLayout = (CollapseAppBarLayout) findViewById(R.id.appbar);
        layout_history = (LinearLayout) findViewById(R.id.layout_history);
        layout_fbs_info_consult = (LinearLayout) findViewById(R.id.layout_fbs_info_consult);
        // Measures the three header blocks before layout so their heights can be read now. Their
        // sum is handed to the app bar; for example, heights of 50, 40 and 60 px give 150.
        ViewUtil.measureView(head_view_appbar);
        ViewUtil.measureView(layout_history);
        ViewUtil.measureView(layout_fbs_info_consult);
        appBarLayout.setOffSetParams(head_view_appbar.getMeasuredHeight()
                + layout_history.getMeasuredHeight()
                + layout_fbs_info_consult.getMeasuredHeight());
        // Only the COLLAPSED state gives the opaque style; expanded and in-between states both
        // give the transparent one.
        appBarLayout.setOnStateChangeListener(state -> {
            if (state == CollapseAppBarLayout.State.COLLAPSED) {
                //修改导航栏背景为不透明
                updateNavStyle(true);
            } else {
                //修改导航栏背景为透明
                updateNavStyle(false);
            }
        });

        tv_join_mywx = (TextView) findViewById(R.id.tv_join_mywx);
        // Hidden but still taking its space until GetConsulantsTask finds a non-empty WeChat name.
        tv_join_mywx.setVisibility(View.INVISIBLE);
        tv_join_mywx.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(this.getClass().getName(), "fbs-wechat", null);
            //复制微信号并打开微信
            if(detail == null || TextUtils.isEmpty(detail.getWx_name())){
                ToastUtils.showShort("微信号为空");
                return;
            }
            CustomDialogUtil.showCustomJoinFbsStarWxDialog(FbsStarDetailAcitvity.this, detail.getWx_name(), text -> {
                // Null text from the dialog becomes "" so that toString().trim() is safe; the
                // copied value is trimmed.
                if (TextUtils.isEmpty(text)) {
                    text = "";
                }
                ClipboardManager cmb = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // If no clipboard service is returned, nothing is copied, no toast appears and
                // WeChat is not opened.
                if (cmb != null) {
                    cmb.setText(text.toString().trim());
                    ToastUtils.showShort("复制成功");
                    try {
                        // A false return from openWXApp and a thrown exception both end in a
                        // toast. The name stays copied either way.
                        if (!WXEntryActivity.getWXAPI(FbsStarDetailAcitvity.this).openWXApp()) {
                            ToastUtils.showShort(R.string.wx_uninstalled);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("未安装微信或安装的版本不支持");
                    }
                }
            });
        });

        head = (HouseDraweeView) findViewById(R.id.head);
        name = (TextView) findViewById(R.id.name);
        professional_title = (TextView) findViewById(R.id.professional_title);
        fbs_chara = (FlowLayout) findViewById(R.id.fbs_chara);
        tv_hpl = (TextView) findViewById(R.id.tv_hplv);
        tv_xy = (TextView) findViewById(R.id.tv_xy);
        tv_zxs = (TextView) findViewById(R.id.tv_zxs);
        tv_good_at = (TextView) findViewById(R.id.tv_good_at);

        noDataLayout = findViewById(R.id.no_data_layout);
        TextView tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        tv_nodata.setText("还没有回答内容");

        findViewById(R.id.fbs_to_mymind_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-sxy", null);
                // The gift flow goes through the login route with flag 100 and the gift scene;
                // after login nothing here resumes the gift.
                if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {//没登录，登录
                    ARouter.getInstance()
                            .build("/library/login")
                            .withString("pageId", "FbsStarDetailAcitvity")
                            .withString("intent_login_from_scene", "newHouseStarDrDetailGift")
                            .withInt("flag", 100)
                            .navigation();
                }else{
                    //判断用户余额是否足够送心意
                    if(taofangCoins >= gifCoin){
                        showMyMindDialog(FbsStarDetailAcitvity.this, R.string.app_title);
                    }else{
                        FbsStarDetailAcitvity.showTaofangCoinLowDialog(FbsStarDetailAcitvity.this, taofangCoins);
                    }
                }
            }
        });

        ask = (TextView) findViewById(R.id.btn_ask);
        ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before the detail arrives are ignored, because the price and expert info
                // below come from it.
                if(detail == null){
                    return;
                }
                AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-zjtw", null, detail.getName());
                if(TextUtils.isEmpty(UserProfile.instance().getUserId())) {//没登录，登录
                    // The route carries the expert id, price, avatar, name and fbs_type "1", so
                    // the login target receives what StarQaPublishActivity.start gets in the
                    // logged-in branch.
                    ARouter.getInstance()
                            .build("/library/login")
                            .withString("pageId", "FbsStarDetailAcitvity")
                            .withInt("tologin", 115)
                            .withString("intent_login_from_scene", "newHouseStarDrDetailConsult")
                            .withInt("expertid", fbsid)//要提问的专家id
                            .withInt("coins", detail.getCoin())
                            .withString("fbs_type", "1")
                            .withString("fbs_avatar", detail.getAvatar())
                            .withString("fbs_name", detail.getName())
                            .navigation();
                }else{
                    // The consultation price is compared the same way as the gift: a balance of 10
                    // against a price of 10 goes on to publishing.
                    if(taofangCoins >= detail.getCoin()){
                        StarQaPublishActivity.start(FbsStarDetailAcitvity.this, fbsid + "", "", "", "1", detail.getAvatar(), detail.getName());
                    }else{
                        FbsStarDetailAcitvity.showTaofangCoinLowDialog(FbsStarDetailAcitvity.this, taofangCoins);
                    }
                }
            }
        });

        initRecyclerView();

        globalDisposable.add(
                RxBus.getDefault().toObservable(OnCoinPayFail.class)
                        .subscribe(onCoinPayFailEvent -> {
                            // Reacts only to events whose pageId equals this class's simple name,
                            // the same "FbsStarDetailAcitvity" value sent with both login routes.
                            if(!TextUtils.isEmpty(onCoinPayFailEvent.pageId) && getClass().getSimpleName().equals(onCoinPayFailEvent.pageId)){
                                String temp = UserProfile.instance().getUserInfo().getData().getPassport_goldNum();
                                if(!TextUtils.isEmpty(temp)){
                                    // When there is a dot past index 0, trailing zeros and then a
                                    // trailing dot are stripped before parsing as double and
                                    // truncating: "12.50" becomes "12.5", giving 12, and "8.00"
                                    // becomes "8." and then "8", giving 8. A string without a dot,
                                    // such as "100", is parsed unchanged, so its zeros are kept.
                                    taofangCoins = (int) Double.parseDouble(temp.indexOf(".") > 0 ? temp.replaceAll("0+?$","").replaceAll("[.]$","") : temp);
                                }
                                // The dialog is shown even when the stored balance is empty, using
                                // the last known taofangCoins.
                                showTaofangCoinLowDialog(FbsStarDetailAcitvity.this, taofangCoins);
                            }
                        })
        );
    }

    @Override
    protected void initData() {
        // The detail request and the first page of answers run independently; either may finish
        // first.
        new GetConsulantsTask(this).execute();//查这个明星专家的详情
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initRecyclerView() {
        qaListAdapter = new QaListAdapter(this);
        // Load-more and reload both fetch with refresh=false, continuing from the paging state
        // inside the task base rather than starting over.
        qaListAdapter.setOnLoadMoreListener(() -> loadData(false));
        qaListAdapter.setOnItemClickListener(position -> {
            AnalyticsAgent.onCustomClick(getClass().getName(), "fbs-zyrmwd", null);
            if (qaListAdapter.getAdapterItemCount() > 0) {
                // Positions outside the adapter's item range, such as footer or reload rows, are
                // ignored.
                if (position >= 0 && position < qaListAdapter.getAdapterItemCount()) {
                    Intent intent = MockActivity.genIntent(FbsMyRequestDetailFragment.class, null);
                    intent.putExtra("intent_id", qaListAdapter.getItem(position).getId());
                    // The question type is sent under the "intent_questionid" key, next to the
                    // item id under "intent_id".
                    intent.putExtra("intent_questionid", qaListAdapter.getItem(position).getQuestiontype());
                    intent.putExtra("from", "detail");
                    startActivity(intent);
                }
            }
        });
        qaListAdapter.setOnReloadListener(() -> loadData(false));

        RecyclerView svContainer = (RecyclerView) findViewById(R.id.pull_to_refresh_content);
        // An 11dp light-gray gap separates the answers; setExcludeLast leaves none below the final
        // item.
        RecyclerDividerDecoration rd = new RecyclerDividerDecoration(Color.parseColor("#F1F2F5"), ConvertUtils.dp2px(11));
        rd.setExcludeLast(true);
        svContainer.addItemDecoration(rd);
        CatchLinearLayoutManager catchLinearLayoutManager = new CatchLinearLayoutManager(this);
        catchLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        svContainer.setLayoutManager(catchLinearLayoutManager);
        svContainer.setAdapter(qaListAdapter);
    }

    private void refresh() {
        loadData(true);
    }

    /**
     * Each call builds a new task; getListTask only points to the most recent one.
     */
    private void loadData(boolean refresh) {
        getListTask = new GetListTask(this, refresh);
        getListTask.execute();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    class GetListTask extends PagingRecyclerTask<QaData.QaItem> {

        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, qaListAdapter);
        }

        @Override
        protected BaseRoot<List<QaData.QaItem>> onRequest(int page, int pageSize) throws Exception {
            List<QaData.QaItem> dataList = null;

            BaseRoot<List<QaData.QaItem>> baseRoot = RetrofitSingleton.create(FbsNewUrlService.class).getStarQaList(fbsid + "", page, pageSize, AppProfile.instance().getDeviceID())
                    .execute(CacheControl.FORCE_NETWORK)
                    .body();
            if (baseRoot != null && baseRoot.getData() != null) {
                dataList = baseRoot.getData();
            }
            BaseRoot<List<QaData.QaItem>> df = new BaseRoot<>();
            df.setData(dataList);
            df.setResult(1);
            return df;
        }

        @Override
        protected PagingTaskCallback<QaData.QaItem> onCreateCallback() {
            return new PagingRecyclerTask.PagingTaskCallback<QaData.QaItem>() {
                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<QaData.QaItem>> result) {
                    // On a refresh the empty view follows the adapter's item count, not the
                    // result, so an empty first page shows "还没有回答内容". Pages loaded later leave it
                    // alone.
                    if (isRefresh) {
                        if (qaListAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    // A failed refresh hides the empty view if the adapter still holds earlier
                    // items; otherwise it shows it.
                    if (isRefresh) {
                        if (qaListAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
        }


    }

    class GetConsulantsTask extends BaseAsyncTask<FbsStarDetail> {
        public GetConsulantsTask(Context ctx) {
            super(ctx);
        }

        @Override
        public void onAfterDoInBackground(FbsStarDetail df) {
            detail = df;
            //如果返回数据不是空
            if (df != null) {
                if (!TextUtils.isEmpty(df.getWx_name())) {
                    tv_join_mywx.setVisibility(View.VISIBLE);
                }
                // A giftCoin of 0 or below gives gifCoin 5, and 8 gives 8. showMyMindDialog
                // repeats the same fallback for its message.
                if(df.getGiftCoin() <= 0){
                    gifCoin = 5;
                }else{
                    gifCoin = df.getGiftCoin();
                }
                head.setImageUrl(df.getAvatar());
                name.setText(df.getName());
                professional_title.setText(df.getIntro());
                tv_hpl.setText(df.getGoodrate());
                tv_zxs.setText(df.getConsultcount());
                tv_xy.setText(df.getXinyi());

                // A price of 0 shows the plain label, while 10 shows "立即咨询（10淘房币/次）". An offline
                // expert then overrides either label with "离线" and disables the button.
                if(df.getCoin() <= 0){
                    ask.setText("立即咨询");
                }else{
                    ask.setText("立即咨询（" + df.getCoin() + "淘房币/次）");
                }
                if (!FbsUtils.isFbsStarOnLine(df.getIsonline())) {
                    ask.setText("离线");
                    ask.setBackgroundColor(getResources().getColor(R.color.gray_999999));
                    ask.setEnabled(false);
                }

                String good_at = "简介 ：" + df.getDetail();
                tv_good_at.setText(good_at);

                // Tag names are collected and then inflated one view each into the flow layout. A
                // null tag list produces no tags, and the views are appended without removing any
                // already there.
                ArrayList<String> unionList = new ArrayList<>();
                List<FbsStarDetail.Tag> taglist = df.getTaglist();
                if(taglist != null){
                    for(FbsStarDetail.Tag tag : taglist){
                        unionList.add(tag.getTagName());
                    }
                }
                for (String feature : unionList) {
                    View tagview = LayoutInflater.from(context).inflate(R.layout.view_fbs_star_detail, null);
                    ((TextView) tagview.findViewById(R.id.feature_tag_text)).setText(feature);
                    fbs_chara.addView(tagview);
                }
            } else {
                finish();
                ToastUtils.showShort("获取房博士信息失败，请重试");
            }
        }

        @Override
        public FbsStarDetail onDoInBackground() throws Exception {
            BaseRoot<FbsStarDetail> baseRoot1 = null;
            try {
                baseRoot1 = RetrofitSingleton.create(BaseUrlService.class).getFbsStarDetail(fbsid)
                        .execute().body();
                if (baseRoot1 != null) {
                    return baseRoot1.getData();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private void showMyMindDialog(final Context context, int titleId) {
        // The message is formatted with the gift cost, using the same 5-coin fallback. The send
        // runs in onNegative and onPositive does nothing, which matches the recoloring below that
        // treats positiveButton as cancel and negativeButton as confirm.
        AlertDialog confrimDialog = CustomDialogUtil.showCustomerDialog(context, titleId, getResources().getString(R.string.send_experts_mymind, gifCoin <= 0? 5 : gifCoin), R.string.kuaidi_call_taxi_prompt_cancel, R.string.text_apply_submit, new ConfirmDialogListener() {
            @Override
            public void onNegative(DialogInterface dialog) {
                new FbsSendMindTask(context, R.string.sendmymind, fbsid + "", "", new FbsSendMindTask.SendMindFinishListener() {
                    @Override
                    public void onSuccess() {
                        BaseRoot<UserBean> user = UserProfile.instance().getUserInfo();
                        // After a successful gift, the cached profile balance is reduced locally:
                        // "20.5" is truncated to 20 and stored as "15" for a gift of 5.
                        // taofangCoins itself is not changed here; onResume re-reads it later.
                        if(user != null && user.getData() != null){//送钱的时候，本地的钱要相应减少
                            String tempcoin = user.getData().getPassport_goldNum();
                            int coinTemp = Integer.valueOf(!TextUtils.isEmpty(tempcoin) && tempcoin.indexOf(".") != -1 ? tempcoin.substring(0, tempcoin.indexOf(".")) : tempcoin);
                            user.getData().setPassport_goldNum((coinTemp - gifCoin) + "");
                            UserProfile.instance().setUserInfo(user);

                        }
                    }

                    @Override
                    public void onFail() {
                    }
                }).execute();
            }

            @Override
            public void onPositive(DialogInterface dialog) {

            }
        });
        // The dialog helper may return null, in which case the buttons keep their default colors.
        if (confrimDialog != null) {
            Button button1 = (Button) confrimDialog.findViewById(R.id.positiveButton);//取消
            button1.setTextColor(context.getResources().getColor(R.color.text_black_color));
            Button button2 = (Button) confrimDialog.findViewById(R.id.negativeButton);//确定
            button2.setTextColor(context.getResources().getColor(R.color.main_color));
        }
    }

    /**
     * Static so other screens can reuse it. Callers here pass the user's current balance, and any
     * negative value is shown as 0.
     */
    public static void showTaofangCoinLowDialog(Context context, int costCoins){
        if(costCoins < 0){
            costCoins = 0;
        }
        int canCost = costCoins;
        String str = String.format(context.getResources().getString(R.string.taofang_coin_count), canCost);
        // The span covers the first place the balance's digits appear in the formatted text. With
        // a balance of 3, for example, it starts at the first "3" and is one character long.
        int st = str.indexOf(String.valueOf(canCost));
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#ff7300"));
        builder.setSpan(redSpan, st, st + String.valueOf(canCost).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AlertDialog confrimDialog = CustomDialogUtil.showCustomerTaoFangCoinDialog(context, R.string.taofang_coin_low, builder, R.string.xqdt_know, R.string.how_to_get_taofang_coin,
                new ConfirmDialogListener() {
                    @Override
                    public void onNegative(DialogInterface dialog) {
                        // The "how to get coins" button opens the credit center page in
                        // UrlGetActivity; the "know" button only closes the dialog.
                        Intent intent = new Intent(context, UrlGetActivity.class);
                        intent.putExtra(UrlGetActivity.INTENT_URL, MenuUtil.CREDIT_USER_CENTER_URL);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onPositive(DialogInterface dialog) {

                    }
                });
        // The same null check and button recoloring as in showMyMindDialog.
        if (confrimDialog != null) {
            Button button1 = (Button) confrimDialog.findViewById(R.id.positiveButton);//取消
            button1.setTextColor(context.getResources().getColor(R.color.text_black_color));
            Button button2 = (Button) confrimDialog.findViewById(R.id.negativeButton);//确定
            button2.setTextColor(context.getResources().getColor(R.color.main_color));
        }
    }
}
