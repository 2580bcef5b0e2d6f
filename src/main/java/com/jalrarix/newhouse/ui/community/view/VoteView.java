/*
 * A poll block: setData takes a thread id, the option list and the user's vote record, then
 * rebuilds one VoteItemView per option with spacers between them. If the record says the user
 * already voted, rows show their share of the total count and the user's choice is highlighted.
 * Otherwise rows are tappable single-choice options. The vote button maps the selected row back to
 * its option by index and sends it through VoteTask, which marks the record as voted and calls the
 * optional VoteFinish listener on success.
 */
package com.jalrarix.newhouse.ui.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.BaseAsyncTask;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityPostDetail;

import java.util.ArrayList;
import java.util.List;

public class VoteView extends FrameLayout {

    /**
     * Holds the item rows in the same order as voteinfoList, because the button handler relies on
     * equal indexes. Spacers are added only to the container, never to this list.
     */
    private List<VoteItemView> voteItemViewList = new ArrayList<>();
    private String threadId;
    private TextView vote_title;
    private Button vote_button;
    private LinearLayout vote_container;

    private CommunityPostDetail.Vote userVote;
    private List<CommunityPostDetail.Voteinfo> voteinfoList;
    /**
     * Option picked at the last button press. VoteTask reads its ids, so it must be set before the
     * task runs.
     */
    private CommunityPostDetail.Voteinfo checkedVoteInfo;

    public VoteView(Context context) {
        this(context, null);
    }

    public VoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.community_vote, this);
        vote_title = (TextView) findViewById(R.id.vote_title);
        vote_button = (Button) findViewById(R.id.vote_button);
        vote_container = (LinearLayout) findViewById(R.id.vote_container);
        vote_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkedVoteInfo = null;
                // Takes the first selected row; the row click handler keeps at most one row
                // selected.
                for (int i = 0, size = voteItemViewList.size(); i < size; i++) {
                    VoteItemView voteItemView = voteItemViewList.get(i);
                    if (voteItemView.getCheckView().isSelected()) {
                        checkedVoteInfo = voteinfoList.get(i);
                        break;
                    }
                }
                if (checkedVoteInfo != null) {
                    new VoteTask(getContext()).execute();
                } else {
                    Toast.makeText(getContext(), "请先选择投票选项", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void setData(String threadId, List<CommunityPostDetail.Voteinfo> list, CommunityPostDetail.Vote vote) {
        // Any missing input hides the whole block and keeps the earlier stored state.
        if (TextUtils.isEmpty(threadId) || list == null || vote == null) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        this.threadId = threadId;
        this.userVote = vote;
        this.voteinfoList = list;
        vote_title.setText(vote.getAv_title());
        refreshVote();
    }

    private void refreshVote() {
        // An empty or absent list clears the rows but leaves the title and button as they were.
        if (voteinfoList == null || voteinfoList.isEmpty()) {
            vote_container.removeAllViews();
            voteItemViewList = new ArrayList<VoteItemView>(10);
            return;
        }
        // An is_vote value of "1" means the user already voted, and the button is disabled.
        if ("1".equals(userVote.getIs_vote())) {
            vote_button.setText("已投票");
            vote_button.setEnabled(false);
        } else {
            vote_button.setText("投票");
        }
        vote_container.removeAllViews();
        voteItemViewList = new ArrayList<VoteItemView>(10);
        int total = 0;
        //统计各选项票数及总票数
        int[] voteNumArr = new int[voteinfoList.size()];
        // Unparseable counts become 0, and negative counts are stored but not added to the total.
        // For example, "3", "x", "5" give [3, 0, 5] and a total of 8, so the first row shows
        // 37.5%.
        for (int i = 0, size = voteinfoList.size(); i < size; i++) {
            try {
                int number = Integer.valueOf(voteinfoList.get(i).getAvo_number());
                if (number > 0) {
                    total = total + number;
                }
                voteNumArr[i] = number;
            } catch (Exception e) {
                voteNumArr[i] = 0;
            }
        }
        //设定投票项目视图
        for (int i = 0, size = voteinfoList.size(); i < size; i++) {
            VoteItemView voteItem = new VoteItemView(getContext());
            voteItemViewList.add(voteItem);
            if ("1".equals(userVote.getIs_vote())) {//已投票，展示结果
                voteItem.setVote(true);
                // When every count is 0 the total is 0 too, and setProgress handles a zero share
                // without dividing.
                voteItem.setProgress(voteNumArr[i], total);
                // The user's own option is found by matching its option id against the record's
                // vote_avo_id, and that row gets the orange bar.
                if (!TextUtils.isEmpty(voteinfoList.get(i).getAvo_id()) && voteinfoList.get(i).getAvo_id().equals(userVote.getVote_avo_id())) {//从结果中找到客户投票项
                    voteItem.setCheck(true);
                } else {
                    voteItem.setCheck(false);
                }
            } else {//未投票，展示项目
                // Resets the row to a zero share; its percentage text is then hidden by
                // setVote(false).
                voteItem.setProgress(0, 1);
                voteItem.setVote(false);
                voteItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unselects every row before selecting the tapped one, so at most one row
                        // is selected.
                        for (VoteItemView voteItemView : voteItemViewList) {
                            if (voteItemView.isCheck()) {
                                voteItemView.setCheck(false);
                            }
                        }
                        ((VoteItemView) v).setCheck(true);
                    }
                });
            }
            voteItem.setContent(voteinfoList.get(i).getAvo_option());
            vote_container.addView(voteItem);
            if (i + 1 < size) {
                View divider = new View(getContext());
                // The spacer is 5 dp converted to pixels with the screen density, for example 10
                // px at density 2. No spacer follows the last row.
                divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (5 * getResources().getDisplayMetrics().density)));
                vote_container.addView(divider);
            }
        }
    }

    class VoteTask extends BaseAsyncTask<BaseRoot<Object>> {

        VoteTask(Context context) {
            super(context, R.string.fav_loading);
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<Object> result) {
            // Success requires no recorded exception, a non-null result and a result code of 1.
            // The rows are not rebuilt here, so they change only when setData is called again.
            if (exception == null && result != null) {
                if (1 == result.getResult()) {
                    userVote.setIs_vote("1");
                    if (voteFinish != null) {
                        voteFinish.onVoteFinish();
                    }
                }
            }
        }

        @Override
        public BaseRoot<Object> onDoInBackground() throws Exception {
            // Sends the thread id together with the av_id and avo_id of the option chosen at the
            // button press.
            return NewHouseApplication.getInstance().getOkHttpApi().voteThread(threadId, checkedVoteInfo.getAv_id(), checkedVoteInfo.getAvo_id());
        }
    }

    public void setVoteFinish(VoteFinish voteFinish) {
        this.voteFinish = voteFinish;
    }

    /**
     * Optional listener; when it is null, a successful vote only updates the stored record.
     */
    private VoteFinish voteFinish;

    public interface VoteFinish {
        void onVoteFinish();
    }
}
