/*
 * Shows one expert's profile, their answered questions and two paid actions, for the expert id
 * passed in the "fbsid" extra. GetConsulantsTask fetches the profile in the background, fills the
 * header and sets gifCoin, while GetListTask loads the question list page by page into
 * qaListAdapter. The user's balance is read from the application's user profile into taofangCoins
 * on resume, after a login result and after a successful send. The click handlers compare that
 * cached balance with a price: gifCoin for sending thanks, or the profile's coin price for asking.
 * Users who are not logged in go to the login screen, and users who are short of coins get the
 * low-balance dialog.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.layout.FlowLayout;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.FbsMxInfo;
import com.jalrarix.newhouse.model.FbsStarDetail;
import com.jalrarix.newhouse.model.UserInfo;
import com.jalrarix.newhouse.task.BaseAsyncTask;
import com.jalrarix.newhouse.task.FbsSendMindTask;
import com.jalrarix.newhouse.task.PagingRecyclerTask;
import com.jalrarix.newhouse.tool.ShareOperation;
import com.jalrarix.newhouse.ui.BaseCompatActivity;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.adapter.RecyclerAdapter;
import com.jalrarix.newhouse.ui.fangboshi.adpter.QaListAdapter;
import com.jalrarix.newhouse.ui.user.CreditMallActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.ui.views.NetworkRoundImageView;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QaData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The fields detail, gifCoin and taofangCoins are written by the task callbacks and lifecycle
 * methods and read by the click listeners, so each listener sees whatever the latest write left.
 */
public class FbsStarDetailAcitvity extends BaseCompatActivity {
    private NewHouseApplication mApp;
    private HeadNavigateView headView;
    /**
     * Identifies the expert in the profile request, the question list request, the send task and
     * the extras passed on to the login and publish screens.
     */
    private int fbsid;
    private QaListAdapter qaListAdapter;
    private NetworkRoundImageView head;
    private TextView name ;
    private TextView professional_title;
    private FlowLayout fbs_chara;
    /**
     * Stays null until GetConsulantsTask finishes; the ask listener ignores clicks until then, but
     * the share listener passes it on as it is.
     */
    private FbsStarDetail detail;
    private TextView tv_hpl;
    private TextView tv_xy;
    private TextView tv_zxs;
    private TextView tv_good_at;
    private TextView qa_num ;
    private View noDataLayout;
    private TextView ask;
    /**
     * Price deducted for sending thanks. It is 0 until the profile loads, so until then the check
     * at the thanks button passes for any balance of 0 or more.
     */
    private int gifCoin;
    /**
     * Integer part of the user's balance, kept locally and lowered by gifCoin after each
     * successful send, so it can differ from the server until it is read again.
     */
    private int taofangCoins;
    private View  nodataView;
    private GetListTask getListTask;
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fbs_star_detail_layout);
        mApp = (NewHouseApplication) getApplicationContext();
        // Bundle.getInt returns 0 when the "fbsid" key is absent, so a missing id becomes expert
        // 0.
        fbsid = getIntent().getExtras().getInt("fbsid");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only logged-in users, meaning those with a non-empty user id, have their balance read;
        // otherwise taofangCoins keeps its previous value, which is 0 on a first visit.
        if (!TextUtils.isEmpty(mApp.userProfile.getUserId())) {
            String coins = mApp.userProfile.getUserInfo().getData().getPassport_goldNum();
            // The stored balance may be a decimal string. Everything from the first "." on is
            // dropped before parsing, so "120.50" becomes 120. An empty balance counts as 0.
            if (!TextUtils.isEmpty(coins) && coins.indexOf(".")!=-1){
                coins = coins.substring(0,coins.indexOf("."));
            }
            // Integer.valueOf accepts only digits at this point, so a balance with any other
            // character left after the cut throws NumberFormatException.
            taofangCoins = TextUtils.isEmpty(coins) ? 0 : Integer.valueOf(coins);
        }
    }

    @Override
    protected void initView() {
        headView = (HeadNavigateView) this.findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        headView.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(),"fbs-fbsqx-fx",null);
                // The avatar's drawing cache is copied before caching is turned off again, because
                // turning it off releases the cached bitmap the copy was made from.
                head.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(head.getDrawingCache());
                head.setDrawingCacheEnabled(false);
                ShareOperation.shareFbsStarDetail(FbsStarDetailAcitvity.this,findViewById(android.R.id.content),detail,bitmap);
            }
        });
        headView.setTvTitleText("明星房博士");
        head = (NetworkRoundImageView) this.findViewById(R.id.head);
        name  = (TextView)this.findViewById(R.id.name);
        professional_title  = (TextView)this.findViewById(R.id.professional_title);
        fbs_chara  = (FlowLayout)this.findViewById(R.id.fbs_chara);
        tv_hpl  = (TextView)this.findViewById(R.id.tv_hplv);
        tv_xy  = (TextView)this.findViewById(R.id.tv_xy);
        tv_zxs  = (TextView)this.findViewById(R.id.tv_zxs);
        tv_good_at  = (TextView)this.findViewById(R.id.tv_good_at);
        qa_num = (TextView)this.findViewById(R.id.qa_num);
        noDataLayout= this.findViewById(R.id.no_data_layout);
        ((TextView)this.findViewById(R.id.tv_nodata)).setText("还没有回答内容");
        this.findViewById(R.id.fbs_to_mymind_lin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "fbs-sxy", null);
                // Login is started for request code 100, but onActivityResult reacts only to
                // result code 9, whatever the request code.
                if (TextUtils.isEmpty(mApp.userProfile.getUserId())) {
                    Intent intent = new Intent(FbsStarDetailAcitvity.this, UserLoginActivity.class);
                    intent.putExtra("tologin", 2);
                    startActivityForResult(intent,100);
                } else {
                    // For example, a balance of 3 with gifCoin 5 opens the low-balance dialog
                    // instead of the confirmation.
                    if (taofangCoins >= gifCoin) {
                        showMyMindDialog(FbsStarDetailAcitvity.this, R.string.app_title);
                    } else {
                        showTaofangCoinLowDialog(FbsStarDetailAcitvity.this);
                    }
                }
            }
        });
        ask = (TextView) this.findViewById(R.id.btn_ask);
        ask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null){
                    AnalyticsAgent.onCustomClick(this.getClass().getName(), "fbs-zjtw", null, detail.getName());
                    // The login screen receives the expert id and the coin price, so that it has
                    // what it needs to continue to asking.
                    if (TextUtils.isEmpty(mApp.userProfile.getUserId())) {
                        Intent intent = new Intent(FbsStarDetailAcitvity.this, UserLoginActivity.class);
                        intent.putExtra("tologin", 115);
                        intent.putExtra("expertid",fbsid);
                        intent.putExtra("coins", detail.getCoin());
                        startActivityForResult(intent,100);
                    } else {
                        // getCoin() is a string parsed on every click. A price of "10" with a
                        // balance of 8 shows the low-balance dialog, and a non-numeric price
                        // throws.
                        if (taofangCoins >= Integer.parseInt(detail.getCoin())){
                            Intent intent = new Intent(FbsStarDetailAcitvity.this, StarQaPublishActivity.class);
                            // The id is sent as a string here, while the login branch passes it as
                            // an int.
                            intent.putExtra("expertid",""+fbsid);
                            startActivity(intent);
                        }else{
                            showTaofangCoinLowDialog(FbsStarDetailAcitvity.this);
                        }
                    }
                }
            }
        });

        initRecyclerView();
    }

    @Override
    protected void initData() {
        // The profile request and the first list page run as independent tasks, so either may
        // finish first.
        new GetConsulantsTask(this).execute();
        loadData(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initRecyclerView() {
        qaListAdapter = new QaListAdapter(this);

        // Load-more and reload both ask for a non-refresh page; the page number is supplied to
        // onRequest by PagingRecyclerTask, which is given the adapter.
        qaListAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(false);
            }
        });

        qaListAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens FbsMyRequestDetailFragment hosted by MockActivity, passing the item's id,
                // its question type and the source "detail".
                Intent intent =  MockActivity.genIntent(FbsMyRequestDetailFragment.class,null);
                intent.putExtra("intent_id",((QaData.QaItem)qaListAdapter.getItem(position)).getId());
                intent.putExtra("intent_questionid",((QaData.QaItem)qaListAdapter.getItem(position)).getQuestiontype());
                intent.putExtra("from","detail");
                startActivity(intent);
            }
        });

        qaListAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadData(false);
            }
        });

        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager catchLinearLayoutManager = new CatchLinearLayoutManager(this);
        catchLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(catchLinearLayoutManager);
        recyclerView.setAdapter(qaListAdapter);
    }

    private void refresh() {
        loadData(true);
    }

    /**
     * Each call starts a new task; getListTask only keeps a reference to the latest one.
     */
    private void loadData(boolean isRefresh) {
        getListTask = new GetListTask(this, isRefresh);
        getListTask.execute();
    }
    @Override
    public void onLowMemory() {
            super.onLowMemory();

    }

    private void showMyMindDialog(Context context, int appid) {
        // The amount shown in the prompt is gifCoin, the amount deducted; before the profile has
        // loaded it is still 0 and the fallback of 5 is shown.
        AlertDialog dialog = CustomDialogUtil.showCustomerDialog(context, appid, getResources().getString(R.string.send_experts_mymind,gifCoin <= 0 ? 5 : gifCoin), R.string.kuaidi_call_taxi_prompt_cancel, R.string.text_apply_submit, new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {

            }

            @Override
            public void onNegative(DialogInterface dialog) {

                // The send runs from onNegative, and onPositive does nothing. The negative button
                // is the one coloured orange below.
                new FbsSendMindTask(context, R.string.sendmymind, fbsid+"", "", new FbsSendMindTask.SendMindFinishListener() {
                    @Override
                    public void onSuccess() {
                        // After a successful send the balance is deducted locally rather than
                        // fetched again. For example, "30.5" with gifCoin 5 is cut to 30, so "25"
                        // is stored in the profile and taofangCoins becomes 25.
                        UserInfo userInfo = mApp.userProfile.getUserInfo();
                        if (userInfo!=null && userInfo.getData()!=null){
                            String coins = userInfo.getData().getPassport_goldNum();
                            if (!TextUtils.isEmpty(coins) && coins.indexOf(".")!=-1){
                                coins = coins.substring(0,coins.indexOf("."));
                            }
                            int oldCoins = Integer.valueOf(coins);
                            userInfo.getData().setPassport_goldNum(oldCoins - gifCoin+"");
                            mApp.userProfile.setUserInfo(userInfo);
                            taofangCoins = oldCoins - gifCoin;
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                }).execute();
            }
        });
        ((Button) dialog.findViewById(R.id.positiveButton)).setTextColor(context.getResources().getColor(R.color.text_black_color));
        ((Button) dialog.findViewById(R.id.negativeButton)).setTextColor(context.getResources().getColor(R.color.color_ff7500));
    }



    private void showTaofangCoinLowDialog(final Context context) {
        // A negative balance, which can follow the local deduction, is shown as 0.
        if (taofangCoins<0){
            taofangCoins=0;
        }
        String content = String.format(getResources().getString(R.string.taofang_coin_count), taofangCoins);
        // The span starts at the first place where the balance's digits occur in the formatted
        // text and covers those digits plus one more character. With a balance of 12 it colours
        // three characters.
        int[] startIndexs = new int[]{content.indexOf(String.valueOf(taofangCoins))};
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7500")), startIndexs[0], startIndexs[0] + String.valueOf(taofangCoins).length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Only the negative button acts: it opens CreditMallActivity with a credits page address
        // in "intent_credit_url".
        AlertDialog dialog = CustomDialogUtil.showCustomerTaoFangCoinDialog(context, R.string.taofang_coin_low, spannableStringBuilder, R.string.xqdt_know, R.string.how_to_get_taofang_coin, new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {

            }

            @Override
            public void onNegative(DialogInterface dialog) {
                Intent intent = new Intent();
                intent.putExtra("intent_credit_url", "http://m.credits.example/H5/Shopingmall/newPage/usercenter_getcredits.php");
                intent.setClass(FbsStarDetailAcitvity.this, CreditMallActivity.class);
                FbsStarDetailAcitvity.this.startActivity(intent);
            }
        });
        ((Button) dialog.findViewById(R.id.positiveButton)).setTextColor(context.getResources().getColor(R.color.text_black_color));
        ((Button) dialog.findViewById(R.id.negativeButton)).setTextColor(context.getResources().getColor(R.color.color_ff7500));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 9 is handled. The balance is read again and the low-balance dialog is
        // shown at once, without first comparing the balance with any price.
        if (resultCode ==9){
            String coins=mApp.userProfile.getUserInfo().getData().getPassport_goldNum();
            if(!TextUtils.isEmpty(coins)){
                // Only a "." after the first character starts the trimming; a value such as ".5"
                // skips it and still parses as 0.5.
                if(coins.indexOf(".")>0){
                    // Trailing zeros and then a trailing "." are stripped, so "12.00" becomes
                    // "12". Values with non-zero decimals stay decimal and lose their fraction
                    // below.
                    coins=coins.replaceAll("0+?$", "");//去掉多余的0
                    coins=coins.replaceAll("[.]$", "");//如最后一位是.则去掉
                }
                // The double is truncated toward zero, so "12.5" becomes 12.
                taofangCoins = (int) Double.parseDouble(coins);
            }
            showTaofangCoinLowDialog(this);
        }
    }

    /**
     * Adapts the expert's question list endpoint to PagingRecyclerTask, which decides the page and
     * whether the adapter is refreshed or extended.
     */
    class GetListTask extends PagingRecyclerTask<QaData.QaItem> {
        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, qaListAdapter);
        }

        @Override
        protected BaseRoot<List<QaData.QaItem>> onRequest(int page, int pageSize) throws Exception {
            List<QaData.QaItem> data = mApplication.getOkHttpApi().getStarQaList(""+fbsid,page,pageSize);
            BaseRoot<List<QaData.QaItem>> baseRoot = new BaseRoot<>();
            baseRoot.setData(data);
            // The endpoint returns a bare list, so it is wrapped with result 1 to fit the BaseRoot
            // shape; request errors surface as exceptions thrown from onRequest.
            baseRoot.setResult(1);
            return baseRoot;
        }

        @Override
        protected PagingTaskCallback<QaData.QaItem> onCreateCallback() {
            return new PagingTaskCallback<com.jalrarix.taofang.net.model.QaData.QaItem>() {
                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    // After a refresh, whether it succeeded or failed, the empty view follows the
                    // adapter's item count; load-more results never change it.
                    if (isRefresh){
                        if (qaListAdapter.getAdapterItemCount()>0){
                            noDataLayout.setVisibility(View.GONE);
                        }else{
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<QaData.QaItem>> result) {
                    if (isRefresh){
                        if (qaListAdapter.getAdapterItemCount()>0){
                            noDataLayout.setVisibility(View.GONE);
                        }else{
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
        }
    }

    /**
     * Loads the expert profile with a blocking Retrofit call in the background and applies it to
     * the views in onAfterDoInBackground.
     */
    class GetConsulantsTask extends BaseAsyncTask<FbsStarDetail>{
        public GetConsulantsTask(Context context) {
            super(context);
        }
        @Override
        public void onAfterDoInBackground(FbsStarDetail result) {
            // detail is assigned even when the result is null, and the null branch then closes the
            // screen.
            detail = result;
            if (result != null){
                // Fall back to 5 coins when no gift price is set
                if (result.getGiftCoin()<=0){
                    gifCoin = 5;
                }else{
                    gifCoin = detail.getGiftCoin();
                }
                head.setImageUrl(result.getAvatar());
                name.setText(result.getName());
                professional_title.setText(result.getIntro());
                tv_hpl.setText(result.getGoodrate()+"%");
                tv_zxs.setText(result.getConsultcount()+"次");
                tv_xy.setText(result.getXinyi()+"份");
                ask.setText("立即咨询（"+result.getCoin()+"淘房币/次）");
                // Only the exact string "0" marks the expert offline; null or any other value
                // leaves the ask button enabled with its price text.
                if ("0".equals(result.getIsonline())){
                    ask.setText("离线");
                    ask.setBackgroundColor(getResources().getColor(R.color.bg_half_transparent_gray));
                    ask.setClickable(false);
                    ask.setEnabled(false);
                }
                qa_num.setText(result.getConsultcount());
                // The span covers indices 0 to 3, the first three characters of the prefix: the
                // two label characters and the space after them.
                String str ="简介 : "+result.getDetail();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#404040")), 0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_good_at.setText(spannableStringBuilder);
                // Each tag name becomes its own inflated view added to the FlowLayout, in list
                // order; a null tag list adds none.
                ArrayList<String> friendList = new ArrayList<>();
                List<FbsMxInfo.Tag> list =  result.getTaglist();
                if(list!=null)
                    for (FbsMxInfo.Tag pTaglistBean : list) {
                        friendList.add(pTaglistBean.getTagName());
                    }
                for (String stringFrg : friendList) {
                    View friendFrag = LayoutInflater.from(context).inflate(R.layout.view_fbs_star_detail, null);
                    TextView textView = (TextView) friendFrag.findViewById(R.id.feature_tag_text);
                    textView.setText(stringFrg);
                    fbs_chara.addView(friendFrag);
                }
            }else{
                // The toast uses the application context because the activity is finishing.
                finish();
                Toast.makeText(mApplication, "获取房博士信息失败，请重试", Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public FbsStarDetail onDoInBackground() throws Exception {

            // An IOException is logged and turns into null, as do a null body and a body without
            // data; any other exception propagates out of onDoInBackground.
            BaseRoot<FbsStarDetail> reslut;
            try {
                BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
                Call<BaseRoot<FbsStarDetail>> call = service.getFbsStarDetail(fbsid);
                reslut = call.execute().body();
                if (reslut != null) {
                    return reslut.getData();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
