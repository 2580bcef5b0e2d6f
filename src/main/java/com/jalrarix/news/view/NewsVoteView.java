/*
 * Shows a news poll as a padded title plus an option list, lets the user pick options and submits
 * the picked ids through a callback. setData hides the view when the poll id or options are empty.
 * Otherwise it pads the title and calls refreshVote. refreshVote loads options into the adapter,
 * decides whether the more row and vote button show, and attaches or removes the item tap handler.
 * Taps update each option's selected flag and the shared selectedVotes list, following the single
 * or multi choice mode. refreshVote also clears selectedVotes and prePos, so every setData starts
 * with an empty selection.
 */
package com.jalrarix.news.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.model.NewsVoteDetail;
import com.jalrarix.news.R;
import com.jalrarix.news.adapter.NewsVoteAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsVoteView extends FrameLayout implements View.OnClickListener {
    /**
     * setChoiceMode accepts only these two values.
     */
    public static final int singleChoiceMode = 1;
    public static final int multiChoiceMode = 2;


    private TextView vote_title;
    private TextView vote1;
    private Button vote_button;
    private RecyclerView recyclerView;
    private NewsVoteAdapter adapter;
    /**
     * Receives the poll id and the joined option ids when the vote button is pressed; while null,
     * the button only scrolls the list to the top.
     */
    private VoteFinish voteFinish;
    private String tpid;
    private Context mContext;
    private LinearLayout layout_button_more;

    /**
     * Combined with the poll's voted state in setCanOnItemClick; false keeps taps off even for an
     * unvoted poll. It is only read when refreshVote or the more row runs, so set it before
     * setData.
     */
    private boolean isItemClick = true;

    /**
     * The other constructors delegate here, so initView runs once and needs every id it looks up
     * to exist in news_vote.
     */
    public NewsVoteView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public NewsVoteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsVoteView(@NonNull Context context) {
        this(context, null);
    }

    //已选中的选项
    private List<NewsVoteDetail.Voteinfo> selectedVotes = new ArrayList<>();
    /**
     * Kept so the more row can read the voted flag after setData; null until a setData call passes
     * its checks.
     */
    private NewsVoteDetail newsVoteDetail;

    private void initView() {
        View.inflate(getContext(), R.layout.news_vote, this);
        vote_title = findViewById(R.id.vote_title);
        vote1 = findViewById(R.id.vote1);
        vote_button = findViewById(R.id.vote_button);
        // Both the vote button and the more row are routed to onClick, which tells them apart by
        // view id.
        vote_button.setOnClickListener(this);
        layout_button_more = findViewById(R.id.layout_button_more);
        layout_button_more.setOnClickListener(this);
        initRecyclerView();
    }


    private void initRecyclerView() {
        recyclerView = findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NewsVoteAdapter(mContext);
        // With no item animator, notifyItemChanged on a selection flip redraws the row without a
        // change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

    }

    /**
     * 点击选项
     */
    private void setOnItemClick() {
        // Single mode: tapping a selected option deselects it, and tapping another first clears
        // the option at prePos, so at most one stays selected. Example: pick 0, then tap 2: item 0
        // is set false and removed, item 2 is set true and added, and prePos becomes 2. Multi mode
        // just toggles the tapped option.
        adapter.setOnClickListener(pos -> {
            NewsVoteDetail.Voteinfo voteinfo = adapter.getItem(pos);
            if (choiceMode == singleChoiceMode) {
                if (voteinfo.isSelected()) {
                    adapter.getData().get(pos).setSelected(false);
                    adapter.notifyItemChanged(pos);
                    // The contains checks keep each option at most once in selectedVotes.
                    if (selectedVotes.contains(voteinfo)) {
                        selectedVotes.remove(voteinfo);
                    }
                } else {
                    if (prePos >= 0 && pos != prePos) {
                        adapter.getData().get(prePos).setSelected(false);
                        adapter.notifyItemChanged(prePos);
                        if (selectedVotes.contains(adapter.getData().get(prePos))) {
                            selectedVotes.remove(adapter.getData().get(prePos));
                        }
                    }
                    adapter.getData().get(pos).setSelected(true);
                    adapter.notifyItemChanged(pos);
                    if (!selectedVotes.contains(voteinfo)) {
                        selectedVotes.add(voteinfo);
                    }
                }

                // Set on deselect too, so after deselecting 3 and tapping 1, position 3 is cleared
                // again; it is already false.
                prePos = pos;
            } else {
                if (voteinfo.isSelected()) {
                    adapter.getData().get(pos).setSelected(false);
                    adapter.notifyItemChanged(pos);
                    if (selectedVotes.contains(voteinfo)) {
                        selectedVotes.remove(voteinfo);
                    }
                } else {
                    adapter.getData().get(pos).setSelected(true);
                    adapter.notifyItemChanged(pos);
                    if (!selectedVotes.contains(voteinfo)) {
                        selectedVotes.add(voteinfo);
                    }
                }
            }
        });
    }

    /**
     * A non-empty list is the live field itself, so callers see later taps and changes they make
     * reach the view; an empty selection returns an immutable empty list.
     */
    public List<NewsVoteDetail.Voteinfo> getSelectedVotes() {
        if (selectedVotes == null || selectedVotes.isEmpty()) {
            return Collections.emptyList();
        }
        return selectedVotes;
    }

    private int choiceMode = singleChoiceMode;

    /**
     * Out-of-range values are ignored. The mode is read at tap time, and switching does not clear
     * options already selected.
     */
    public void setChoiceMode(int choiceMode) {
        if (choiceMode < 1 || choiceMode > 2) {
            return;
        }
        this.choiceMode = choiceMode;
    }

    public int getChoiceMode() {
        return choiceMode;
    }

    /**
     * 设置资讯投票内容
     *
     * @param newsVoteDetail
     */
    public void setData(String tpid, NewsVoteDetail newsVoteDetail, boolean collapse) {
        // Empty tpid or missing or empty options hide the view and keep the previous tpid and
        // detail.
        if (TextUtils.isEmpty(tpid) || newsVoteDetail == null || newsVoteDetail.getOptions() == null || newsVoteDetail.getOptions().isEmpty()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        this.tpid = tpid;
        this.newsVoteDetail = newsVoteDetail;
        setTitleText(vote_title, newsVoteDetail);
        refreshVote(newsVoteDetail, collapse);
    }

    /**
     * 设置标题前的空格
     *
     * @param textView
     * @param newsVoteDetail
     */
    private void setTitleText(TextView textView, NewsVoteDetail newsVoteDetail) {
        if (textView == null) {
            return;
        }
        // Pads the title with spaces covering vote1's width plus 8dp. Example: vote1 120px, 8dp
        // 24px, one space 6px gives 24 spaces. The length filter max + 24 then lets about 24 title
        // characters through after the padding.
        int blankWidth = (int) textView.getPaint().measureText(" ");
        ViewUtil.measureView(vote1);
        int rootWidth = vote1.getMeasuredWidth();
        int screenWidth = rootWidth + ScreenUtil.dip2px(mContext, 8.0F);
        int max = screenWidth / blankWidth;
        // When no space fits, the title text is not set at all.
        if (max > 0) {
            textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max + 24)});
            //限制输入字符个数
            StringBuilder titleBuilder = new StringBuilder();
            for (int k = 0; k < max; k++) {
                titleBuilder.append(" ");
            }
            titleBuilder.append(newsVoteDetail.getTitle());

            // Posted with a 100ms delay on vote1 instead of being set at once.
            vote1.postDelayed(() -> textView.setText(titleBuilder.toString()), 100);
        }
    }

    /**
     * Last tapped position in single mode; -1 means none, and refreshVote resets it.
     */
    private int prePos = -1;

    /**
     * 刷新投票布局
     *
     * @param newsVoteDetail
     * @param collapse       超过4项时是否只显示前4项
     */
    private void refreshVote(NewsVoteDetail newsVoteDetail, boolean collapse) {
        if (newsVoteDetail == null || newsVoteDetail.getOptions() == null || newsVoteDetail.getOptions().isEmpty()) {
            return;
        }
        List<NewsVoteDetail.Voteinfo> options = new ArrayList<>();
        options.addAll(newsVoteDetail.getOptions());
        // Collapsed with more than four options: show the first four, show the more row, hide the
        // vote button and turn taps off until expanded. In every other case the more row is
        // hidden, and the button and taps are on only when is_vote is not "1".
        if (collapse) {
            if (options.size() > 4) {
                // subList is a view of the local copy, so the detail's own option list is left as
                // it is.
                options = options.subList(0, 4);
                setBottomButtonState(View.VISIBLE, View.GONE);
                setCanOnItemClick(false);
            } else {
                setBottomButtonState(View.GONE, "1".equals(newsVoteDetail.getIs_vote()) ? View.GONE : View.VISIBLE);
                setCanOnItemClick(!"1".equals(newsVoteDetail.getIs_vote()));
            }
        } else {
            setBottomButtonState(View.GONE, "1".equals(newsVoteDetail.getIs_vote()) ? View.GONE : View.VISIBLE);
            setCanOnItemClick(!"1".equals(newsVoteDetail.getIs_vote()));
        }
        if (adapter != null) {
            adapter.setData(options);
            // The full list is kept so the more row can expand it later.
            adapter.setTotalList(newsVoteDetail.getOptions());
            adapter.setVoteState(newsVoteDetail);
            // The full refresh runs 100ms later, after setData returns.
            recyclerView.postDelayed(() -> adapter.notifyDataSetChanged(), 100);
        }

        //重新投票清空已选的
        prePos = -1;
        if (selectedVotes != null && !selectedVotes.isEmpty()) {
            selectedVotes.clear();
        }
    }

    /**
     * 设置显示更多按钮
     *
     * @param state
     * @param buttonVisibility
     */
    private void setBottomButtonState(int state, int buttonVisibility) {
        layout_button_more.setVisibility(state);
        vote_button.setVisibility(buttonVisibility);
    }


    /**
     * 设置是否可以再次设定选着状态
     *
     * @param canOnItemClick
     */
    private void setCanOnItemClick(boolean canOnItemClick) {
        if (adapter == null) {
            return;
        }
        // Taps get a handler only when the poll is open for voting and isItemClick is true;
        // otherwise the listener is set to null.
        if (canOnItemClick && isItemClick) {
            setOnItemClick();
        } else {
            adapter.setOnClickListener(null);
        }
    }

    /**
     * 设置是否允许点击选项
     *
     * @param interceptItemClick
     */
    public void setInterceptItemClick(boolean interceptItemClick) {
        isItemClick = interceptItemClick;
    }


    public void setVoteFinish(VoteFinish voteFinish2) {
        voteFinish = voteFinish2;
    }

    public interface VoteFinish {
        /**
         * 投票完成后返回投票id和投票选项信息
         *
         * @param tpid
         * @param id_str
         */
        void onVoteFinish(String tpid, String id_str);
    }

    @Override
    public void onClick(View v) {
        // Vote button: with nothing selected it shows a toast and returns. Otherwise ids are
        // joined in selection order with "|", so ids 5 then 9 give "5|9".
        int id = v.getId();
        if (id == R.id.vote_button) {//投票按钮
            if (selectedVotes == null || selectedVotes.isEmpty()) {
                ToastUtils.showShort("请选择投票项");
                return;
            }
            StringBuffer voteinfoIds = new StringBuffer("");
            for (NewsVoteDetail.Voteinfo voteinfo : selectedVotes) {
                voteinfoIds.append(voteinfo.getId()).append("|");
            }
            String voteStr = voteinfoIds.toString();
            // Drops the trailing separator left by the loop.
            if (!TextUtils.isEmpty(voteStr) && voteStr.endsWith("|")) {
                voteStr = voteStr.substring(0, voteStr.length() - 1);
            }

            // The list scrolls to the top even when no callback is set.
            recyclerView.scrollToPosition(0);
            if (voteFinish != null && !TextUtils.isEmpty(tpid) && !TextUtils.isEmpty(voteStr)) {
                voteFinish.onVoteFinish(tpid, voteStr);
            }
        } else if (id == R.id.layout_button_more) {
            // Expands to every option, hides the more row, and turns the vote button and taps on
            // unless is_vote is "1"; a null detail counts as already voted.
            if (adapter != null) {
                List<NewsVoteDetail.Voteinfo> totalList = adapter.getTotalList();
                adapter.setData(totalList);
                adapter.notifyDataSetChanged();
                //设置显示更多按钮
                setBottomButtonState(View.GONE, newsVoteDetail == null || "1".equals(newsVoteDetail.getIs_vote()) ? View.GONE : View.VISIBLE);//1表示已经投过票了
                setCanOnItemClick(newsVoteDetail != null && !"1".equals(newsVoteDetail.getIs_vote()));
            }
        }
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns its pixel size, or 0
     * when the resource id is not found.
     */
    private static int getStatusBarHeight(Context context) {
        int result = 0; //获取状态栏高度的资源id
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
