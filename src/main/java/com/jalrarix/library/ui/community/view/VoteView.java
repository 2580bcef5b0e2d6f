/*
 * Shows a poll as a title, one VoteItemView row per option with spacer views between them, and a
 * vote button. setData stores the thread id, the options and the user's vote, then refreshVote
 * rebuilds the rows. When is_vote is "1", the rows show percentages with the user's option
 * highlighted; otherwise they act as single-choice buttons. The vote button maps the first
 * selected row back to its option by index, then runs VoteTask. On a result of 1, VoteTask marks
 * the stored vote as cast and calls the VoteFinish listener.
 */
package com.jalrarix.library.ui.community.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityPostDetail;
import com.jalrarix.taofang.net.service.CommunityUrlService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;

public class VoteView extends FrameLayout {

    private TextView vote_title;
    private Button vote_button;
    private LinearLayout vote_container;
    private CommunityPostDetail.Vote userVote;
    /**
     * Options are kept in display order; index i here matches row i in voteItemViewList, and the
     * vote button relies on that to find the chosen option.
     */
    private List<CommunityPostDetail.Voteinfo> voteinfoList;
    private VoteFinish voteFinish;

    private List<VoteItemView> voteItemViewList = new ArrayList<>();
    private String threadId;
    /**
     * Set on the UI thread by the vote button and read by VoteTask when it builds the request.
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
        inflate(getContext(), R.layout.community_vote, this);
        vote_title = findViewById(R.id.vote_title);
        vote_button = findViewById(R.id.vote_button);
        vote_container = findViewById(R.id.vote_container);
        vote_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans rows in order and takes the first selected one; in choosing mode, row
                // clicks keep at most one row selected.
                checkedVoteInfo = null;
                int size = voteItemViewList.size();

                for (int i = 0; i < size; i++) {
                    if (voteItemViewList.get(i).getCheckView().isSelected()) {
                        checkedVoteInfo = voteinfoList.get(i);
                        break;
                    }
                }

                if (checkedVoteInfo != null) {
                    new VoteTask(getContext()).execute();
                } else {
                    // With nothing selected, a toast is shown and no request is made.
                    Toast.makeText(getContext(), "请先选择投票选项", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * If any argument is missing, the whole view is hidden and the previous state is kept.
     * Otherwise all three values are stored first, because refreshVote reads them.
     */
    public void setData(String threadId, List<CommunityPostDetail.Voteinfo> voteinfoList, CommunityPostDetail.Vote userVote) {
        if (TextUtils.isEmpty(threadId) || voteinfoList == null || userVote == null) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
            this.threadId = threadId;
            this.userVote = userVote;
            this.voteinfoList = voteinfoList;
            vote_title.setText(userVote.getAv_title());
            refreshVote();
        }
    }

    private void refreshVote() {
        // An empty list leaves the existing rows and the button text as they were.
        if (voteinfoList == null || voteinfoList.isEmpty()) {
            return;
        }
        if ("1".equals(userVote.getIs_vote())) {
            //已投票
            vote_button.setText("已投票");
            // A voted poll disables the button so it cannot send another request.
            vote_button.setEnabled(false);
        } else {
            vote_button.setText("投票");
        }

        // The rows are rebuilt from scratch. The list is replaced rather than cleared, and the
        // button's click handler reads the field at click time, so it sees the new rows.
        vote_container.removeAllViews();
        voteItemViewList = new ArrayList<>(10);
        // Only positive counts go into the total, and a count that fails to parse becomes 0. For
        // example, counts "3", "x", "5" give voteresult [3, 0, 5] and allResult 8.
        int allResult = 0;
        int[] voteresult = new int[voteinfoList.size()];
        int size = voteinfoList.size();
        for (int i = 0; i < size; i++) {
            try {
                int j = Integer.valueOf(voteinfoList.get(i).getAvo_number());
                if (j > 0) {
                    allResult += j;
                }
                voteresult[i] = j;
            } catch (Exception e) {
                voteresult[i] = 0;
            }
        }

        int s = voteinfoList.size();

        for (int i = 0; i < s; i++) {
            VoteItemView item = new VoteItemView(getContext());
            voteItemViewList.add(item);
            // The row mode follows is_vote. "1" means result mode with the user's option
            // highlighted; any other value means a clickable row reset to 0% through the
            // zero-count branch of setProgress.
            if ("1".equals(userVote.getIs_vote())) {
                // 已投票
                item.setVote(true);
                item.setProgress(voteresult[i], allResult);
                // The user's own option is found by comparing option ids; an empty option id never
                // matches.
                if (!TextUtils.isEmpty(voteinfoList.get(i).getAvo_id()) && voteinfoList.get(i).getAvo_id().equals(userVote.getVote_avo_id())) {
                    item.setCheck(true);
                } else {
                    item.setCheck(false);
                }

            } else {
                //未投票
                item.setProgress(0, 1);
                item.setVote(false);
                // Makes the rows single-choice: every checked row is unchecked first, then the
                // clicked row is checked, which also recolors its bar.
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (VoteItemView tempItem : voteItemViewList) {
                            if (tempItem.isCheck()) {
                                tempItem.setCheck(false);
                            }
                        }
                        VoteItemView clickItem = (VoteItemView) v;
                        clickItem.setCheck(true);
                    }
                });
            }
            item.setContent(voteinfoList.get(i).getAvo_option());
            vote_container.addView(item);
            // A 5 dp spacer, converted with the screen density, follows every row except the last.
            // With 3 options the container ends up with 5 children.
            if (i + 1 < s) {//不是最后一个
                View view = new View(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (5 * getResources().getDisplayMetrics().density));
                view.setLayoutParams(layoutParams);
                vote_container.addView(view);
            }
        }
    }

    /**
     * Sends the vote for checkedVoteInfo; its result handler changes state only when the response
     * reports result 1.
     */
    class VoteTask extends BaseAsyncTask<BaseRoot<Object>> {

        VoteTask(Context context) {
            super(context, R.string.fav_loading);
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<Object> dataBaseRoot) {
            // An exception, an empty body or a result other than 1 returns silently, so the poll
            // stays unvoted and the button stays enabled.
            if (exception != null) {
                return;
            }
            if (dataBaseRoot == null) {
                return;
            }
            if (1 != dataBaseRoot.getResult()) {
                return;
            }

            // Marks the stored vote as cast and notifies the listener; this method does not
            // rebuild the rows.
            userVote.setIs_vote("1");
            if (voteFinish != null) {
                voteFinish.onVoteFinish();
            }

        }


        @Override
        public BaseRoot<Object> onDoInBackground() throws Exception {
            CommunityUrlService communityUrlService = RetrofitSingleton.create(CommunityUrlService.class);
            // Sends the thread id, the chosen option's vote id and option id, and the device id,
            // with OkHttp's FORCE_NETWORK cache control.
            return communityUrlService.voteThread(threadId, checkedVoteInfo.getAv_id(), checkedVoteInfo.getAvo_id(), AppProfile.instance().getDeviceID()).execute(CacheControl.FORCE_NETWORK).body();
        }
    }

    /**
     * Callback fired after the server accepts a vote; setVoteFinish replaces the single listener.
     */
    public interface VoteFinish {
        void onVoteFinish();
    }

    public void setVoteFinish(VoteFinish voteFinish) {
        this.voteFinish = voteFinish;
    }
}
