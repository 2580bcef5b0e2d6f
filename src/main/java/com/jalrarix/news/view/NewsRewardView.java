/*
 * A reward panel for a news detail screen. setData fills in a description, a reward count and a
 * horizontal strip of up to eight avatars, or hides the whole panel when given null. Tapping the
 * reward icon either opens the login route or opens a centered dialog. The dialog holds a
 * four-column grid of eight fixed amounts, and only one can be selected at a time. Tapping the pay
 * layout in the dialog sends the selected amount to onClickPayListener. The selectedBeans list,
 * prePos and the adapter's selection flags together track the choice, and they are cleared on
 * setData, showDialog, cancel and dismiss.
 */
package com.jalrarix.news.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.news.view.CenterDialog;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.News.NewsRewardMoneyBean;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.NewsDetailActivity;
import com.jalrarix.news.adapter.NewsRewardAuthorAdapter;
import com.jalrarix.news.adapter.NewsRewardMoneyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is its own click listener for both the reward icon and the dialog's pay layout, and
 * onClick tells the two apart by view id. It also listens to the dialog's cancel and dismiss
 * events so it can drop the dialog reference.
 */
public class NewsRewardView extends FrameLayout implements View.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {

    private TextView reward_icon_tv;
    private TextView reward_desc_tv;
    private LinearLayout reward_lin;
    private RecyclerView reward_recyclerView;
    private TextView reward_num_tv;
    private NewsRewardAuthorAdapter adapter;
    private Context mContext;
    /**
     * Holds the last non-null value passed to setData. showDialog reads it for the author avatar
     * and description, so calling setData first is what fills those in.
     */
    private News.RewardBean rewardData;
    /**
     * Points to the dialog that is open now. It is set in showDialog and set back to null by
     * onCancel and onDismiss.
     */
    private CenterDialog centerDialog;
    private NewsRewardMoneyAdapter newsRewardMoneyAdapter;
    /**
     * Mirrors the selected amounts in the dialog grid. The click handler keeps it at one entry at
     * most.
     */
    private List<News.NewsRewardMoneyBean> selectedBeans = new ArrayList<>();
    /**
     * Grid index of the last tapped amount, or -1 before any tap. A later tap on a different index
     * uses it to deselect the earlier item.
     */
    private int prePos = -1;
    private onClickPayListener clickPayListener;
    /**
     * Time in milliseconds of the last pay tap, starting at 0, so the first tap is never treated
     * as a double click.
     */
    private long lastClickTime;
    private final int SPACE_TIME = 500;

    public NewsRewardView(@NonNull Context context) {
        this(context, null);
    }

    public NewsRewardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsRewardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.news_reward_view, this);

        reward_icon_tv = (TextView) findViewById(R.id.reward_icon_tv);
        reward_icon_tv.setOnClickListener(this);
        reward_desc_tv = (TextView) findViewById(R.id.reward_desc_tv);
        reward_num_tv=(TextView) findViewById(R.id.reward_num_tv);
        initRecyclerView();
    }

    private void initRecyclerView() {

        reward_lin = (LinearLayout) findViewById(R.id.reward_lin);

        reward_recyclerView = (RecyclerView) findViewById(R.id.reward_recyclerView);

        // A horizontal linear layout puts the avatars in one scrolling row.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        reward_recyclerView.setLayoutManager(manager);

        adapter = new NewsRewardAuthorAdapter(mContext);
        reward_recyclerView.setItemAnimator(null);
        reward_recyclerView.setAdapter(adapter);
        // Avatar taps are given a listener that does nothing.
        adapter.setOnClickListener(position -> {
        });
    }

    public void setData(News.RewardBean rewardData) {
        // With null, the panel hides and the earlier rewardData is kept, so a later showDialog
        // still uses the previous author data.
        if (rewardData == null) {
            setVisibility(View.GONE);
            return;
        }
        this.rewardData = rewardData;
        setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(rewardData.getN_author_desc())) {
            reward_desc_tv.setVisibility(View.VISIBLE);
            reward_desc_tv.setText(rewardData.getN_author_desc());
        } else {
            reward_desc_tv.setVisibility(View.GONE);
            reward_desc_tv.setText("");
        }

        refreshVote(rewardData);
    }

    private void refreshVote(News.RewardBean data) {

        // Without avatars the whole avatar row is hidden, including the count text, and the
        // selection is still cleared.
        if (data == null || data.getAvatars() == null || data.getAvatars().isEmpty()) {
            reward_lin.setVisibility(View.GONE);
            clearSelectedData();
            return;
        }
        reward_lin.setVisibility(View.VISIBLE);

        // An empty or missing count is shown as "0" in the formatted news_reward_count string.
        reward_num_tv.setText(mContext.getResources().getString(R.string.news_reward_count, TextUtils.isEmpty(data.getCount()) ? "0" : data.getCount()));

        if (adapter != null) {
            if (adapter.getData() != null && !adapter.getData().isEmpty()) {
                adapter.getData().clear();
            }
            // show at most 8 avatars
            List<String> avatars = data.getAvatars();
            List<String> old = avatars;
            // subList gives a view of the first eight entries rather than a copy. For example, 12
            // avatars gives entries 0 through 7.
            if (avatars != null && avatars.size() > 8) {
                old = avatars.subList(0, 8);
            }
            adapter.setData(old);
            adapter.notifyDataSetChanged();
        }

        clearSelectedData();
    }

    private void clearSelectedData() {
        if (selectedBeans != null && !selectedBeans.isEmpty()) {
            selectedBeans.clear();
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////      dialog

    public void closeDialog() {
        // An Activity that is finishing returns at once. If the context is not an Activity,
        // nothing is dismissed at all.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
        }
        if (mContext instanceof Activity) {
            // The dialog is dismissed only when PackageUtil.isTopActivy reports this context as
            // the top activity. Dismissing then runs onDismiss, which clears the selection and
            // nulls centerDialog.
            if (!((Activity) mContext).isFinishing() && PackageUtil.isTopActivy(mContext)) {
                if (centerDialog != null && centerDialog.isShowing()) {
                    centerDialog.dismiss();
                }
            }
        }
    }

    public void showDialog() {
        // Clears the stored selection first. A new dialog and a new grid of unselected beans are
        // then built on each call.
        clearSelectedData();

        centerDialog = new CenterDialog(mContext);

        // The dialog content height is 340dp, converted to pixels for the current screen density.
        int height = ScreenUtil.dip2px(mContext, 340);

        centerDialog.setContentView(R.layout.layout_news_reward_author, height);

        HouseDraweeView avatarView = (HouseDraweeView) centerDialog.findViewById(R.id.orignal_author_img);
        avatarView.setDefaultImageResId(R.drawable.img_mmbig);
        avatarView.setErrorImageResId(R.drawable.img_mmbig);
        // When setData has not supplied data, the default image stays in place and the description
        // view keeps its layout state.
        if (rewardData != null)
            avatarView.setImageUrl(rewardData.getN_author_avatar());

        TextView descTv = (TextView) centerDialog.findViewById(R.id.reward_author_desc_tv);
        if (rewardData != null) {
            if (!TextUtils.isEmpty(rewardData.getN_author_desc())) {
                descTv.setVisibility(View.VISIBLE);
                descTv.setText(rewardData.getN_author_desc());
            } else {
                descTv.setVisibility(View.GONE);
                descTv.setText("");
            }
        }
        ImageView iv_guanbi = (ImageView) centerDialog.findViewById(R.id.img_guanbi);
        iv_guanbi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
            }
        });

        LinearLayout layout_goto_pay = (LinearLayout) centerDialog.findViewById(R.id.layout_goto_pay);
        layout_goto_pay.setOnClickListener(this);

        initRecyclerView1(centerDialog);

        // The cancel and dismiss listeners are attached after show(). This happens before any user
        // action can close the dialog.
        centerDialog.show();
        centerDialog.setOnCancelListener(this);
        centerDialog.setOnDismissListener(this);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////     pay
    private void initRecyclerView1(Dialog dialog) {
        RecyclerView dialog_recyclerView = (RecyclerView) dialog.findViewById(R.id.reward_author_recyclerView);

        // Four columns arrange the eight fixed amounts as two rows of four.
        dialog_recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        newsRewardMoneyAdapter = new NewsRewardMoneyAdapter(mContext);

        dialog_recyclerView.setItemAnimator(null);
        dialog_recyclerView.setAdapter(newsRewardMoneyAdapter);
        // single selection: selecting an item deselects the previously selected one
        newsRewardMoneyAdapter.setOnClickListener(position -> {
            NewsRewardMoneyBean dataByPos = newsRewardMoneyAdapter.getItem(position);
            // getItem and getData().get are used for the same position, so the code assumes they
            // return the same bean.
            if (dataByPos.isSelected()) {
                newsRewardMoneyAdapter.getData().get(position).setSelected(false);
                newsRewardMoneyAdapter.notifyItemChanged(position);
                if (selectedBeans.contains(dataByPos)) {
                    selectedBeans.remove(dataByPos);
                }
            } else {
                if (prePos >= 0 && position != prePos) {
                    newsRewardMoneyAdapter.getData().get(prePos).setSelected(false);
                    newsRewardMoneyAdapter.notifyItemChanged(prePos);

                    if (selectedBeans.contains(newsRewardMoneyAdapter.getData().get(prePos))) {
                        selectedBeans.remove(newsRewardMoneyAdapter.getData().get(prePos));
                    }
                }
                newsRewardMoneyAdapter.getData().get(position).setSelected(true);
                newsRewardMoneyAdapter.notifyItemChanged(position);

                if (!selectedBeans.contains(dataByPos)) {
                    selectedBeans.add(dataByPos);
                }
            }
            prePos = position;
        });
        initRecyclerView1Data(newsRewardMoneyAdapter);
    }

    /**
     * Builds eight tiers with counts 1, 2, 5, 10, 20, 50, 80 and 100, each with its own drawable
     * and display name. Each call creates new beans, so no selection flag carries over from an
     * earlier dialog.
     */
    private void initRecyclerView1Data(NewsRewardMoneyAdapter adapter) {
        if (adapter == null) {
            return;
        }
        List<NewsRewardMoneyBean> oldList = new ArrayList<>();
        NewsRewardMoneyBean money1 = new NewsRewardMoneyBean();
        money1.setResId(R.drawable.pay1);
        money1.setMoneyName("瓦片");
        money1.setMoneyCount(1);
        oldList.add(money1);
        NewsRewardMoneyBean money2 = new NewsRewardMoneyBean();
        money2.setResId(R.drawable.pay2);
        money2.setMoneyName("红砖");
        money2.setMoneyCount(2);
        oldList.add(money2);
        NewsRewardMoneyBean money5 = new NewsRewardMoneyBean();
        money5.setResId(R.drawable.pay5);
        money5.setMoneyName("防盗门");
        money5.setMoneyCount(5);
        oldList.add(money5);
        NewsRewardMoneyBean money10 = new NewsRewardMoneyBean();
        money10.setResId(R.drawable.pay10);
        money10.setMoneyName("车库");
        money10.setMoneyCount(10);
        oldList.add(money10);
        NewsRewardMoneyBean money20 = new NewsRewardMoneyBean();
        money20.setResId(R.drawable.pay20);
        money20.setMoneyName("住宅");
        money20.setMoneyCount(20);
        oldList.add(money20);
        NewsRewardMoneyBean money50 = new NewsRewardMoneyBean();
        money50.setResId(R.drawable.pay50);
        money50.setMoneyName("公寓");
        money50.setMoneyCount(50);
        oldList.add(money50);
        NewsRewardMoneyBean money80 = new NewsRewardMoneyBean();
        money80.setResId(R.drawable.pay80);
        money80.setMoneyName("洋房");
        money80.setMoneyCount(80);
        oldList.add(money80);
        NewsRewardMoneyBean money100 = new NewsRewardMoneyBean();
        money100.setResId(R.drawable.pay100);
        money100.setMoneyName("别墅");
        money100.setMoneyCount(100);
        oldList.add(money100);

        // The adapter is given the new list and redrawn in full, since every item is new.
        adapter.setData(oldList);
        adapter.notifyDataSetChanged();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////    interface

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.reward_icon_tv) {
            // The analytics click event is sent only when the host is NewsDetailActivity.
            if (mContext instanceof NewsDetailActivity) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsDetailActivity", "NewsDetail-Tipping", null);
            }
            if (!UserProfile.instance().isLogin()) {
                // A logged-out user is routed to the login page only when the host is
                // NewsDetailActivity. In any other host, nothing happens.
                if (mContext != null && mContext instanceof NewsDetailActivity) {
                    ARouter.getInstance().build("/library/login")
                            .withString("pageId","NewsDetailActivity")
                            .withString("intent_login_from_scene", "newHouseNewsDetailReward")
                            .withInt("flag", 16)
                            .navigation();
                }
            } else {
                showDialog();
            }
        } else if (id == R.id.layout_goto_pay) {
            // Taps within 500 ms of the previous pay tap are ignored.
            if (isDoubleClick()) {
                return;
            }

            // Payment needs a non-empty selectedBeans list and at least one selected item in the
            // grid adapter. If either check fails, a short toast is shown instead.
            if (selectedBeans == null || selectedBeans.isEmpty() || !verifyHasSelected()) {
                ToastUtils.showShort("请选择金额");
                return;
            }
            // Keeps only the most recently added bean, as a subList view, so onPay always gets a
            // single amount.
            if (selectedBeans.size() > 1) {
                selectedBeans = selectedBeans.subList(selectedBeans.size() - 1, selectedBeans.size());
            }

            // With no listener set, the pay tap has no effect after validation.
            if (clickPayListener != null) {
                clickPayListener.onPay(selectedBeans.get(0).getMoneyCount());
            }
        }

    }

    /**
     * Scans every adapter item and stops at the first one marked selected. It returns false when
     * the dialog grid was never built.
     */
    private boolean verifyHasSelected() {
        boolean flag = false;
        if (newsRewardMoneyAdapter != null) {
            for (int i = 0; i < newsRewardMoneyAdapter.getItemCount(); i++) {
                if (newsRewardMoneyAdapter.getItem(i).isSelected()) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    public void setOnClickPayListener(onClickPayListener listener) {
        this.clickPayListener = listener;
    }

    /**
     * Drops the dialog reference after a cancel, so closeDialog does nothing until showDialog
     * builds a new dialog.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        clearSelectedData();

        if (centerDialog != null) {
            centerDialog = null;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        clearSelectedData();

        if (centerDialog != null) {
            centerDialog = null;
        }
    }

    /**
     * Returns true when this call comes no more than SPACE_TIME ms after the previous one. The
     * timestamp is updated even on rejected calls. For example, taps at 1000 ms, 1400 ms and 1950
     * ms give false, true and false, because 400 ≤ 500 but 550 > 500.
     */
    public synchronized boolean isDoubleClick() {
        boolean flag = false;
        long curTime = System.currentTimeMillis();
        if ((curTime - lastClickTime) <= SPACE_TIME) {
            flag = true;
        }
        lastClickTime = curTime;
        return flag;
    }

    /**
     * Callback that receives the moneyCount of the chosen amount, for example 20 for the fifth
     * tier.
     */
    public interface onClickPayListener {
        void onPay(int moneyCount);
    }
}
