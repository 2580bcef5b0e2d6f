/*
 * One row of a poll, inflated from a layout holding a check image, an option text, a result
 * percentage and a progress bar. setVote switches the row between choosing mode, where the check
 * image shows, and result mode, where the percentage shows. setCheck marks the row and recolors
 * the bar, and setProgress writes the percentage text and the bar level. Child views are looked up
 * only in initView during construction, so these setters work on any constructed row.
 */
package com.jalrarix.newhouse.ui.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

public class VoteItemView extends FrameLayout {
    private TextView resultView;
    private ImageView checkView;
    private TextView contentView;
    private ProgressBar progressBar;
    /**
     * True means result mode; it is set only through setVote, which also applies the matching
     * visibility.
     */
    private boolean isVote;//实现显示 1.投票选项 2.投票结果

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
        View.inflate(getContext(), R.layout.community_vote_item, this);
        resultView = (TextView) findViewById(R.id.vote_item_result);
        checkView = (ImageView) findViewById(R.id.vote_check_button);
        contentView = (TextView) findViewById(R.id.vote_item_content);
        progressBar = (ProgressBar) findViewById(R.id.vote_progress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stretches the progress bar to the row's measured height so it spans the whole row. The
        // new height takes effect when the bar is next measured, and a zero height leaves its
        // params untouched.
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

    public boolean isCheck() {
        return checkView.isSelected();
    }

    public void setCheck(boolean check) {
        if (check) {
            checkView.setSelected(true);
            // A selected row gets the orange bar and any other row the gray one, so the chosen
            // option stands out in result mode.
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.community_vote_progress_horizontal_orange));
        } else {
            checkView.setSelected(false);
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.community_vote_progress_horizontal_gray));
        }
    }

    /**
     * 设置投票结果
     *
     * @param percent 百分比分子 比如24%  percent是24  max是100
     * @param max     百分比分母 比如24%  percent是24  max是100
     */
    public void setProgress(int percent, int max) {
        // A zero share skips the division, so setProgress(0, 0) is accepted and shows "0%".
        if (percent == 0) {
            progressBar.setProgress(percent);
            resultView.setText("0%");
        } else {
            // Computes the share of percent over max in hundredths of a percent. For example, 3 of
            // 8 gives 30000 / 8 = 3750; decimal 50 then rounds to 5, and the text is "37.5%".
            int temp = percent * 10000 / max;
            int decimal = temp % 100;//小数分子 example:3560 -->35.60%
            decimal = (decimal + 5) / 10;//保留一位小数,四舍五入 example:15.32%-->15.3%
            temp = temp / 100;//整数部分显示 example: 6080/100-->60
            // Hundredths from 95 to 99 round up to 10 tenths. For example, temp 1996 gives decimal
            // (96 + 5) / 10 = 10, so the whole part becomes 20 and the text is "20%".
            if (decimal == 10) {//四舍五入进位到整数部分
                temp = temp + 1;
                decimal = 0;
            }
            if (decimal != 0) {
                resultView.setText(temp + "." + decimal + "%");//resultview显示小数点(当小数位有效时)
            } else {
                resultView.setText(temp + "%");//小数具有效位数不显示！
            }
            // The bar takes the rounded whole percent, so the tenth shown in the text is dropped
            // from it.
            progressBar.setProgress(temp);
        }
    }

    /**
     * 视图展示  投票结果 or 投票项目 标志
     *
     * @return true 代表视图展示 投票结果  false 代表展示投票项目
     */
    public boolean isVote() {
        return isVote;
    }

    /**
     * @param vote  true 代表视图展示 投票结果  false 代表展示投票项目
     */
    public void setVote(boolean vote) {
        isVote = vote;
        if (isVote) {
            resultView.setVisibility(View.VISIBLE);
            checkView.setVisibility(View.GONE);
        } else {
            resultView.setVisibility(View.GONE);
            checkView.setVisibility(View.VISIBLE);
        }
    }

    /*
    * set vote item content
    * */
    public void setContent(String content) {
        contentView.setText(content);
    }
}
