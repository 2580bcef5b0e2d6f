/*
 * Fills and operates a news item's activity sign-up panel: its title, an options list, a submit
 * button, a call button and a detail link. The constructor wires the buttons and the options
 * RecyclerView once, and init(News) must then supply the activity id, phone number and options, or
 * hide the whole panel when there are none. Submitting posts the adapter's query map for the
 * activity id in a background task and reports the outcome in a toast. Analytics events are sent
 * only when the hosting context is a NewsDetailActivity.
 */
package com.jalrarix.news.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.NewsActDetailActivity;
import com.jalrarix.news.activity.NewsDetailActivity;
import com.jalrarix.news.adapter.NewsActOptionsAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.Map;

public class NewsActSignUpController {
    private Context context;
    private View signUpLayout;
    private TextView act_title;
    private TextView detail;
    private Button signUp;
    private Button call;
    private View call_divider;

    private RecyclerView rv_news_act;
    private Map<String, String> queryMap;
    private NewsActOptionsAdapter newsActOptionsAdapter;
    private String actId;
    private String newsType;
    private String id_2;
    private String contextId;
    private String tel;

    public NewsActSignUpController(Context context, View signUpLayout) {
        this.context = context;
        this.signUpLayout = signUpLayout;

        act_title = signUpLayout.findViewById(R.id.act_title);
        detail = signUpLayout.findViewById(R.id.detail);
        signUp = signUpLayout.findViewById(R.id.sign_btn);
        call = signUpLayout.findViewById(R.id.call_btn);
        call_divider = signUpLayout.findViewById(R.id.call_divider);

        //提交
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics label is "1" for submit, "2" for a cancelled submit dialog and "3"
                // for opening the details.
                if (context instanceof NewsDetailActivity)
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-ActivityEntry", null, "1");

                if (newsActOptionsAdapter == null){
                    return;
                }

                // Nothing is sent until the adapter reports that every option has been filled in.
                if (!newsActOptionsAdapter.checkVoteContentIsFinished()){
                    return;
                }

                new CommonAsyncTask<BaseRoot<Object>>(context, R.string.text_commit_loading){
                    @Override
                    public void onAfterDoInBackgroup(BaseRoot<Object> featuredNewsDetailRoot) {

                        // Skips all UI work once the hosting activity is closed.
                        if (context == null || context instanceof Activity && Utils.isActivityCLosed((Activity) context)) return;

                        if (featuredNewsDetailRoot != null){
                            // A result of 1 clears the entered options so the form starts empty
                            // again.
                            if (featuredNewsDetailRoot.getResult() == 1){
                                if (newsActOptionsAdapter != null)
                                newsActOptionsAdapter.resetData();
                            }

                            // A server message wins over the fixed texts; without one, result 1
                            // gives the success toast and anything else, including a null root,
                            // gives the failure toast.
                            if (!TextUtils.isEmpty(featuredNewsDetailRoot.getMsg())){
                                ToastUtils.showShort(featuredNewsDetailRoot.getMsg());
                            }else if (featuredNewsDetailRoot.getResult() == 1){
                                ToastUtils.showShort("活动报名成功");
                            }else {
                                ToastUtils.showShort("活动报名失败");
                            }
                        }else {
                            ToastUtils.showShort("活动报名失败");
                        }
                    }

                    @Override
                    public BaseRoot<Object> onDoInBackgroup() throws IOException {
                        BaseRoot<Object> featuredNewsDetailRoot = null;
                        try {
                            // An IOException is printed and leaves the root null, which then shows
                            // the failure toast.
                            featuredNewsDetailRoot = RetrofitSingleton.create(BaseUrlService.class)
                                    .postActivitySignUpData(actId, newsActOptionsAdapter.getQueryMap()).execute().body();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return featuredNewsDetailRoot;
                    }

                    @Override
                    protected void onNetworkUnavailable() {
                        ToastUtils.showShort(R.string.text_no_network);
                    }

                    @Override
                    protected void onDialogCancel() {
                        super.onDialogCancel();
                        if (context instanceof NewsDetailActivity)
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-ActivityEntry", null, "2");
                    }
                }.execute();

            }
        });

        //打电话
        call.setOnClickListener(v -> {

            // contextId is built in init from the news type and id, for example type "3" and id
            // "125" give "3-125".
            if (context instanceof NewsDetailActivity)
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "zxxq-bddhan", null, contextId);

            // An empty number gives a toast instead of a call.
            if (TextUtils.isEmpty(tel)){
                ToastUtils.showShort("暂无号码");
            }else {
                TelUtil.getCallIntentNewHouse(tel, "呼叫售楼处", context, "house", "News");
            }
        });

        //查看详情
        detail.setOnClickListener(v -> {

            if (context instanceof NewsDetailActivity)
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-ActivityEntry", null, "3");

            // Before init has stored an activity id, tapping the detail link does nothing.
            if (TextUtils.isEmpty(actId)) return;

            Intent intent = new Intent();
            intent.setClass(context, NewsActDetailActivity.class);
            intent.putExtra(NewsActDetailActivity.ACTID, actId);
            context.startActivity(intent);
        });

        //投票选项的RecycleView
        rv_news_act = signUpLayout.findViewById(R.id.rv_news_act);
        // White 5dp dividers between option rows, with none after the last row.
        int color = Color.parseColor("#ffffff");
        RecyclerDividerDecoration voteDecoration = new RecyclerDividerDecoration(color, ConvertUtils.dp2px(5));
        voteDecoration.setExcludeLast(true);
        rv_news_act.addItemDecoration(voteDecoration);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(context);
        rv_news_act.setLayoutManager(linearLayoutManager);
        newsActOptionsAdapter = new NewsActOptionsAdapter(context);
        rv_news_act.setAdapter(newsActOptionsAdapter);
    }

    public void init(News news){
        // A panel with no options is hidden entirely and none of the fields are updated.
        if (news == null
                || news.getActInfo() == null
                || news.getActInfo().getOptions() == null
                || news.getActInfo().getOptions().isEmpty()){
            signUpLayout.setVisibility(View.GONE);
            return;
        }

        newsType = news.getN_type();
        id_2 = news.getN_id();
        contextId = newsType + "-" + id_2;

        signUpLayout.setVisibility(View.VISIBLE);
        tel = news.getActInfo().getTel();
        act_title.setText(news.getActInfo().getTitle());
        actId = news.getActInfo().getActId();
        // Without a phone number the call button and its divider are hidden.
        if (TextUtils.isEmpty(tel)){
            call.setVisibility(View.GONE);
            call_divider.setVisibility(View.GONE);
        }

        if (newsActOptionsAdapter != null){
            // Passes the options to the adapter, whose query map is what submit later posts.
            newsActOptionsAdapter.setData(news.getActInfo().getOptions());
            newsActOptionsAdapter.notifyDataSetChanged();
        }
    }
}
