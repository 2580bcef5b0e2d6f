/*
 * Renders one poll option row with an option text, a check icon that holds the row's selected
 * state, and a progress bar with a percentage label. setVote switches the row between choosing
 * mode, where the check icon shows, and result mode, where the percentage shows. setCheck toggles
 * selection and swaps the bar between orange and gray drawables. setProgress turns a vote count
 * and a total into the label text and the bar value.
 */
package com.jalrarix.library.ui.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarix.library.R;

public class VoteItemView extends FrameLayout {

    private ImageView checkView;
    private TextView contentView;
    private ProgressBar progressBar;
    private TextView resultView;

    private boolean isVote;

    public VoteItemView(Context context) {
        this(context, null);
    }

    public VoteItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoteItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.community_vote_item, this);
        resultView = findViewById(R.id.vote_item_result);
        checkView = findViewById(R.id.vote_check_button);
        contentView = findViewById(R.id.vote_item_content);
        progressBar = findViewById(R.id.vote_progress);
    }

    /**
     * Copies this row's measured height onto the progress bar's layout params after super has
     * measured the children, so the bar is sized to the full row height; a zero height is skipped.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredHeight() > 0 && progressBar != null) {
            progressBar.getLayoutParams().height = getMeasuredHeight();
        }
    }

    public TextView getResultView() {
        return resultView;
    }

    public ImageView getCheckView() {
        return checkView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Selection lives only in the check view's selected flag; there is no separate field for it.
     */
    public boolean isCheck() {
        return checkView.isSelected();
    }

    public void setCheck(boolean isCheck) {
        if (isCheck) {
            checkView.setSelected(true);
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.community_vote_progress_horizontal_orange));
        } else {
            checkView.setSelected(false);
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.community_vote_progress_horizontal_gray));
        }
    }

    /**
     * Example: 1 of 3 votes gives p = 3333, right = 33, p1 = 3 and p2 = 3, so the label is 33.3%
     * and the bar is 33. For 2 of 3, p = 6666 and the hundredths digit 6 rounds p2 up to 7, giving
     * 66.7%. A zero count returns 0% before any division.
     */
    public void setProgress(int progress, int allResult) {
        if (progress == 0) {
            progressBar.setProgress(progress);
            resultView.setText("0%");
            return;
        }
        // percentage in hundredths, rounded to one decimal place
        int p = progress * 10000 / allResult;
        int right = p % 100;
        int p1 = right / 10;
        int p2 = (right % 10 >= 5 ? p1 + 1 : p1);
        int left = p / 100;
        // Rounding can carry into the whole part. For 1999 of 2000, p = 9995 and p2 = 10, so left
        // becomes 100 and the label reads 100%.
        if (p2 == 10) {
            left++;
            p2 = 0;
        }
        // A zero tenths digit is dropped, so 50.0 shows as 50%.
        if (p2 != 0)
            resultView.setText(left + "." + p2 + "%");
        else
            resultView.setText(left + "%");

        // The bar receives only the whole percent; the tenths digit appears only in the label.
        progressBar.setProgress(left);

    }

    public boolean isVote() {
        return isVote;
    }

    /**
     * Voted rows show the percentage and hide the check icon; unvoted rows do the reverse.
     */
    public void setVote(boolean vote) {
        isVote = vote;
        if (isVote) {
            resultView.setVisibility(VISIBLE);
            checkView.setVisibility(GONE);
        } else {
            resultView.setVisibility(GONE);
            checkView.setVisibility(VISIBLE);
        }
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
