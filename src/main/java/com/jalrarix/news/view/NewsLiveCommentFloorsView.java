/*
 * A FrameLayout that shows the comment floors of a live news page: the first one to three entries
 * of the list are bound into three fixed rows, and every later entry goes to a RecyclerView
 * adapter. setData is the entry point, and it hides the whole view for a null or empty list. Each
 * fixed row shows its content, floor number and author name, and has a reply click that either
 * routes to login or opens the activity's comment input. Each row also has a like toggle that
 * sends a like or unlike request and, on success, updates both the row and its bean. The activity
 * and proxy setters should run before setData, because reply clicks and the adapter use them.
 */
package com.jalrarix.news.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.model.NewsCommentFloors;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.NewsLiveDetailActivity;
import com.jalrarix.news.adapter.LiveCommentFloorNewAdapter;
import com.jalrarix.news.adapter.NewsLiveCommentReplyAdapter;
import com.jalrarix.news.task.GetLiveCommentPraiseAction;

import java.util.List;

import rx.Observable;

/**
 * 直播点评楼层控件
 */
public class NewsLiveCommentFloorsView extends FrameLayout implements View.OnClickListener {

    /**
     * Context passed to the constructor; it is used for the layout manager and adapter, and it is
     * cast to Activity for the like request dialog.
     */
    private Context mContext;
    /**
     * Activity whose showCommentView opens the reply input for a fixed row; it is also handed to
     * the recycler adapter.
     */
    private NewsLiveDetailActivity liveDetailActivity;
    /**
     * Handed to the recycler adapter and used by startActivityForResultByProxy.
     */
    private NewsCommentHeaderProxy proxy;

    /**
     * Reply clicks on the fixed rows call into this activity, so set it before any row can be
     * clicked.
     */
    public void setContext(NewsLiveDetailActivity liveDetailActivity){
        this.liveDetailActivity = liveDetailActivity;
    }
    public void setProxy(NewsCommentHeaderProxy proxy){
        this.proxy = proxy;
    }

    /**
     * All three constructors funnel into init, so inflation and view lookup happen the same way
     * however the view is created.
     */
    public NewsLiveCommentFloorsView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public NewsLiveCommentFloorsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewsLiveCommentFloorsView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //前2楼布局
    private LinearLayout layout_floor1and2;
    private RelativeLayout layout_floor1;

    private TextView tv_floor_num1;
    private TextView tv_floor_name1;
    private TextView tv_floor_reply1;
    private TextView tv_floor_content1;
    private TextView praiseView1;
    private TextView praiseNum1;

    private RelativeLayout layout_floor2;
    private TextView tv_floor_num2;
    private TextView tv_floor_name2;
    private TextView tv_floor_reply2;
    private TextView tv_floor_content2;
    private TextView praiseView2;
    private TextView praiseNum2;

    //固定楼层
    private RelativeLayout layout_floor3;
    /**
     * Row 3 holds the last of the fixed entries in every size case, so it is visible whenever the
     * view has data.
     */
    private TextView tv_floor_num3;
    private TextView tv_floor_name3;
    private TextView tv_floor_reply3;
    private TextView tv_floor_content3;
    private TextView praiseView3;
    private TextView praiseNum3;

    //recycler列表
    private RecyclerView recycler_floors;
    /**
     * Receives only the entries from index 3 onward; the first three never appear in the list.
     */
    private NewsLiveCommentReplyAdapter adapter;


    /**
     * Inflates the layout into this view and starts hidden; only a non-empty setData makes it
     * visible. findViews must run after inflation, since it looks up children of the inflated
     * layout.
     */
    private void init(Context mContext) {
        this.mContext = mContext;
        inflate(getContext(), R.layout.layout_news_live_comment_floors, this);
        setVisibility(GONE);

        findViews();
    }


    /**
     * Caches every child view once, so the bind methods only set text, selection and listeners.
     */
    private void findViews() {

        layout_floor1and2 = findViewById(R.id.layout_floor1and2);

        layout_floor1 = findViewById(R.id.layout_floor1);
        tv_floor_num1 = findViewById(R.id.tv_floor_num1);
        tv_floor_name1 = findViewById(R.id.tv_floor_name1);
        tv_floor_reply1 = findViewById(R.id.tv_floor_reply1);
        tv_floor_content1 = findViewById(R.id.tv_floor_content1);
        praiseView1 = findViewById(R.id.tv_floor_praise1);
        praiseNum1 = findViewById(R.id.tv_praise_num1);

        layout_floor2 = findViewById(R.id.layout_floor2);
        tv_floor_num2 = findViewById(R.id.tv_floor_num2);
        tv_floor_name2 = findViewById(R.id.tv_floor_name2);
        tv_floor_reply2 = findViewById(R.id.tv_floor_reply2);
        tv_floor_content2 = findViewById(R.id.tv_floor_content2);
        praiseView2 = findViewById(R.id.tv_floor_praise2);
        praiseNum2 = findViewById(R.id.tv_praise_num2);

        layout_floor3 = findViewById(R.id.layout_floor3);
        tv_floor_num3 = findViewById(R.id.tv_floor_num3);
        tv_floor_name3 = findViewById(R.id.tv_floor_name3);
        tv_floor_reply3 = findViewById(R.id.tv_floor_reply3);
        tv_floor_content3 = findViewById(R.id.tv_floor_content3);
        praiseView3 = findViewById(R.id.tv_floor_praise3);
        praiseNum3 = findViewById(R.id.tv_praise_num3);

        initRecyclerView();
    }



    private void initRecyclerView(){
        recycler_floors = (RecyclerView) findViewById(R.id.recycler_floors);
        CatchLinearLayoutManager manager = new CatchLinearLayoutManager(mContext);
        recycler_floors.setLayoutManager(manager);
        adapter = new NewsLiveCommentReplyAdapter(mContext);
        // With the animator removed, no item animations run when the adapter data changes.
        recycler_floors.setItemAnimator(null);
        recycler_floors.setAdapter(adapter);
    }



    //数据源
    private List<NewsCommentFloors> dataList;

    /**
     * 给页面设置数据点评楼层控件
     * @param dataList
     */
    public void setData(final List<NewsCommentFloors> dataList) {
        // A null or empty list hides the whole view and leaves the previous dataList in place.
        if (dataList != null && !dataList.isEmpty()) {
            this.dataList = dataList;
            setVisibility(VISIBLE);
            // Example: with 2 entries the recycler is hidden and both go to the fixed rows. With 5
            // entries, entries 0 to 2 fill the fixed rows and entries 3 and 4 go to the recycler.
            if (this.dataList.size() <= 3) {
                recycler_floors.setVisibility(GONE);

                buildOthersFloorsDatas(dataList);
            } else {
                // subList is a view backed by dataList, so the fixed rows and the recycler read
                // the same bean objects.
                buildOthersFloorsDatas(dataList.subList(0,3));

                recycler_floors.setVisibility(VISIBLE);
                // The full list is passed on purpose, because buildRecyclerViewDatas itself skips
                // the first three entries.
                buildRecyclerViewDatas(dataList);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 前三楼 的数据
     * @param list
     */
    private void buildOthersFloorsDatas(final List<NewsCommentFloors> list) {
        if (list != null && !list.isEmpty()) {
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }

            // One entry: the container for rows 1 and 2 is hidden, and row 3 shows the entry as
            // floor 1.
            if (list.size() == 1){
                final NewsCommentFloors bean3 = list.get(0);

                layout_floor1and2.setVisibility(GONE);
                layout_floor3.setVisibility(VISIBLE);

                buildFloors3(bean3,1);

            } else if (list.size() == 2){

                // Two entries fill from the bottom row upward: row 1 hidden, row 2 shows entry 0
                // as floor 1, and row 3 shows entry 1 as floor 2.
                final NewsCommentFloors bean2 = list.get(0);
                final NewsCommentFloors bean3 = list.get(1);

                layout_floor1and2.setVisibility(VISIBLE);

                layout_floor1.setVisibility(GONE);
                layout_floor2.setVisibility(VISIBLE);
                layout_floor3.setVisibility(VISIBLE);

                buildFloors3(bean3,2);

                buildFloors2(bean2,1);

            } else if (list.size() == 3){

                // Three entries: rows 1, 2 and 3 show entries 0, 1 and 2 as floors 1, 2 and 3.
                final NewsCommentFloors bean1 = list.get(0);
                final NewsCommentFloors bean2 = list.get(1);
                final NewsCommentFloors bean3 = list.get(2);

                layout_floor1and2.setVisibility(VISIBLE);

                layout_floor1.setVisibility(VISIBLE);
                layout_floor2.setVisibility(VISIBLE);
                layout_floor3.setVisibility(VISIBLE);

                buildFloors3(bean3,3);

                buildFloors2(bean2,2);

                buildFloors1(bean1,1);

            }
        } else {
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
            }
        }
    }

    /**
     * 打开评论回复页面（直播）
     */
    private void startActivityForResultByProxy(Intent intent, int requestCode) {
        // Without a proxy the request is dropped silently and nothing is started.
        if (proxy == null) {
            return;
        }
        proxy.startActivitFromHeader(intent, requestCode);
    }


    /**
     * 点评点赞数量
     *
     */
    private int currGoodNum;//前端显示的点赞数量，保存点赞时可以用这个值

    /**
     * Sends a like request with curr "1" for this comment. On result 1 it adds one to the count,
     * writes the new count and isvote "1" back to the bean, and marks the row selected with tag 1,
     * so the next click cancels. Example: count 9 shows as getLikeString(10) afterwards.
     */
    private void commentPraise(final Context context, final NewsCommentFloors bean, final TextView ipraiseView, final TextView ipraiseNum) {
        String comment_Id = bean.getId();
        String curr = "1";
        // currGoodNum is one field shared by every row, so it is reloaded from this bean on each
        // request rather than kept between calls.
        currGoodNum = bean.getCount();
        GetLiveCommentPraiseAction action = new GetLiveCommentPraiseAction(context, comment_Id, curr, root -> {
            if (root != null) {
                if (root.getResult() == 1) {
                    currGoodNum++;
                    String numStr = LiveCommentFloorNewAdapter.getLikeString(currGoodNum);
                    ipraiseNum.setText(numStr);

                    bean.setCount(currGoodNum);
                    bean.setIsvote("1");
                    ipraiseView.setSelected(true);
                    ipraiseNum.setSelected(true);

                    ipraiseView.setTag(1);
                } else {
                    // On a failed result the server message is shown if it is present; otherwise a
                    // generic failure text is shown.
                    if( ! TextUtils.isEmpty(root.getMsg()) ){
                        ToastUtils.showShort(root.getMsg());
                    }else {
                        if( root.getResult() == 1){
                            ToastUtils.showShort("点赞成功");
                        }else {
                            ToastUtils.showShort("点赞失败");
                        }
                    }
                }
            } else {
                // A null response counts as a failure.
                ActivityUtil.showToast(context, "点赞失败");
            }
        });
        // The action acts both as the Observable source and as the subscriber. The context cast
        // means the view must be created with an Activity context.
        Observable.unsafeCreate(action).compose(
                RxAndroidUtils.asyncAndDialog((Activity) context, "正在点赞...")).subscribe(action);
    }



    /**
     * 取消点赞
     * @param bean
     */
    private void commentPraiseCancel(final Context context, final NewsCommentFloors bean, final TextView ipraiseView, final TextView ipraiseNum) {
        // Mirror of commentPraise with curr "2". On result 1 it subtracts one from the count, sets
        // isvote "0", clears selection and sets tag 0; for example, count 10 becomes 9. Failure
        // handling and toasts follow the same pattern.
        String comment_Id = bean.getId();
        String curr = "2";
        currGoodNum = bean.getCount();
        GetLiveCommentPraiseAction action = new GetLiveCommentPraiseAction(context, comment_Id, curr, root -> {
            if (root != null) {
                if (root.getResult() == 1) {
                    currGoodNum--;
                    String numStr = LiveCommentFloorNewAdapter.getLikeString(currGoodNum);
                    ipraiseNum.setText(numStr);
                    bean.setCount(currGoodNum);
                    bean.setIsvote("0");
                    ipraiseView.setSelected(false);
                    ipraiseNum.setSelected(false);
                    ipraiseView.setTag(0);
                } else {
                    if( ! TextUtils.isEmpty(root.getMsg()) ){
                        ToastUtils.showShort(root.getMsg());
                    }else {
                        if( root.getResult() == 1){
                            ToastUtils.showShort("取消点赞成功");
                        }else {
                            ToastUtils.showShort("取消点赞失败");
                        }
                    }
                }
            } else {
                ActivityUtil.showToast(context, "取消点赞失败");
            }
        });
        Observable.unsafeCreate(action).compose(
                RxAndroidUtils.asyncAndDialog((Activity) context, "正在取消点赞...")).subscribe(action);
    }



    /**
     * Binds one entry into row 1; num is the floor number shown, which depends on the list size,
     * not on the row.
     */
    private void buildFloors1(final NewsCommentFloors bean1, int num) {
        tv_floor_content1.setText(bean1.getAsk());

        tv_floor_num1.setText(String.valueOf(num));
        // When uname is empty, one of two fallback names is used, chosen by whether getN_reply
        // equals "1".
        if ("1".equals(bean1.getN_reply())) {
            tv_floor_name1.setText(TextUtils.isEmpty(bean1.getUname()) ? "365淘房" : bean1.getUname());
        }else {
            tv_floor_name1.setText(TextUtils.isEmpty(bean1.getUname()) ? "365网友" : bean1.getUname());
        }
        // A logged-out user is routed to login with flag 15. Otherwise the activity opens the
        // reply input for this comment's id and ids.
        tv_floor_reply1.setOnClickListener(v -> {
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login").withString("pageId",
                        "NewsLiveCommentFloorsView")
                        .withString("intent_login_from_scene", "newHouseNewsDetailComment")
                        .withInt("flag", 15)
                        .navigation();
            } else {
                liveDetailActivity.showCommentView(bean1.getId(), bean1.getIds());
            }
        });

        // The tag set here mirrors isvote, and PraiseClickListener reads it to choose between like
        // and cancel.
        if ("1".equals(bean1.getIsvote())){
            praiseView1.setSelected(true);
            praiseNum1.setSelected(true);
            praiseView1.setTag(1);
        }else {
            praiseView1.setSelected(false);
            praiseNum1.setSelected(false);
            praiseView1.setTag(0);
        }
        praiseNum1.setText(LiveCommentFloorNewAdapter.getLikeString(bean1.getCount()));
        // A new listener replaces the old one on each bind, so clicks always act on the bean
        // currently shown in the row.
        praiseView1.setOnClickListener(new PraiseClickListener(bean1,praiseView1,praiseNum1));
    }



    /**
     * Same binding as buildFloors1, applied to row 2's views.
     */
    private void buildFloors2(final NewsCommentFloors bean2, int num) {

        tv_floor_content2.setText(bean2.getAsk());

        tv_floor_num2.setText(String.valueOf(num));
        if ("1".equals(bean2.getN_reply())) {
            tv_floor_name2.setText(TextUtils.isEmpty(bean2.getUname()) ? "365淘房" : bean2.getUname());
        }else {
            tv_floor_name2.setText(TextUtils.isEmpty(bean2.getUname()) ? "365网友" : bean2.getUname());
        }
        tv_floor_reply2.setOnClickListener(v -> {
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login").withString("pageId",
                        "NewsLiveCommentFloorsView")
                        .withString("intent_login_from_scene", "newHouseNewsDetailComment")
                        .withInt("flag", 15)
                        .navigation();
            } else {
                liveDetailActivity.showCommentView(bean2.getId(), bean2.getIds());
            }
        });

        if ("1".equals(bean2.getIsvote())){
            praiseView2.setSelected(true);
            praiseNum2.setSelected(true);
            praiseView2.setTag(1);
        }else {
            praiseView2.setSelected(false);
            praiseNum2.setSelected(false);
            praiseView2.setTag(0);
        }
        praiseNum2.setText(LiveCommentFloorNewAdapter.getLikeString(bean2.getCount()));
        praiseView2.setOnClickListener(new PraiseClickListener(bean2,praiseView2,praiseNum2));
    }




    /**
     * Same binding as buildFloors1, applied to row 3's views; in every case this row holds the
     * last fixed entry.
     */
    private void buildFloors3(final NewsCommentFloors bean3, int num) {

        tv_floor_content3.setText(bean3.getAsk());

        tv_floor_num3.setText(String.valueOf(num));
        if ("1".equals(bean3.getN_reply())) {
            tv_floor_name3.setText(TextUtils.isEmpty(bean3.getUname()) ? "365淘房" : bean3.getUname());
        }else {
            tv_floor_name3.setText(TextUtils.isEmpty(bean3.getUname()) ? "365网友" : bean3.getUname());
        }
        tv_floor_reply3.setOnClickListener(v -> {
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login").withString("pageId",
                        "NewsLiveCommentFloorsView")
                        .withString("intent_login_from_scene", "newHouseNewsDetailComment")
                        .withInt("flag", 15)
                        .navigation();
            } else {
                liveDetailActivity.showCommentView(bean3.getId(), bean3.getIds());
            }
        });

        if ("1".equals(bean3.getIsvote())){
            praiseView3.setSelected(true);
            praiseNum3.setSelected(true);
            praiseView3.setTag(1);
        }else {
            praiseView3.setSelected(false);
            praiseNum3.setSelected(false);
            praiseView3.setTag(0);
        }
        praiseNum3.setText(LiveCommentFloorNewAdapter.getLikeString(bean3.getCount()));
        praiseView3.setOnClickListener(new PraiseClickListener(bean3,praiseView3,praiseNum3));
    }





    /**
     * 引用RecyclerView的数据
     * @param list
     */
    private void buildRecyclerViewDatas(List<NewsCommentFloors> list) {
        // Lists of three or fewer hide the recycler. Longer lists send entries 3 to the end to the
        // adapter; for example, 5 entries send indices 3 and 4.
        if (list != null && !list.isEmpty()) {
            if (getVisibility() == GONE) {
                setVisibility(VISIBLE);
            }
            if (list.size() <= 3) {
                if (recycler_floors.getVisibility() == VISIBLE) {
                    recycler_floors.setVisibility(GONE);
                }
                return;
            } else {
                if (recycler_floors.getVisibility() == GONE) {
                    recycler_floors.setVisibility(VISIBLE);
                }
                List<NewsCommentFloors> listRecycler = list.subList(3, list.size());
                // The activity and proxy are handed over before setData, so that the adapter's
                // items can open replies.
                adapter.setLiveDetailActivity(liveDetailActivity);
                adapter.setProxy(proxy);
                adapter.setData(listRecycler);
                // The whole list is refreshed; with the item animator removed, this redraws
                // without animation.
                adapter.notifyDataSetChanged();
            }
        } else { //特殊情况处理
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
            }
        }
    }


    /**
     * Empty; clicks are handled by the per-row lambdas and PraiseClickListener.
     */
    @Override
    public void onClick(View v) {
    }




    /**
     * Ties one row's bean to its like icon and count view, so the shared like methods know which
     * row to update.
     */
    private class PraiseClickListener implements OnClickListener {
        private TextView praiseView;
        private TextView praiseNum;

        private NewsCommentFloors bean;

        public PraiseClickListener(NewsCommentFloors bean, TextView praiseView, TextView praiseNum) {
            this.praiseView = praiseView;
            this.praiseNum = praiseNum;
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {
            // A logged-out user is routed to login with flag 203 and a scene distinct from the
            // reply click's.
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance().build("/library/login").withString("pageId",
                        "NewsLiveCommentFloorsView")
                        .withString("intent_login_from_scene", "newHouseNewsDetailCommentAgree")
                        .withInt("flag", 203)
                        .navigation();
            } else {
                // The tag is always set by a bind method before this listener is attached. It
                // changes only when a request succeeds, so a failed request leaves the next click
                // doing the same action.
                if ((int)v.getTag() == 1){

                    commentPraiseCancel(mContext, bean,praiseView,praiseNum);

                }else {

                    commentPraise(mContext, bean,praiseView,praiseNum);
                }

            }
        }
    }



}
