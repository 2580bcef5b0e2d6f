/*
 * Builds a single rating row: a label, a RatingBar and a numeric score, optionally with a short
 * text verdict. The constructors store the map, step size, animation and display mode, then call
 * initViews. initViews inflates the row from the map's last entry and keeps the score text and
 * hint in step with the bar as it changes. getScore and getRb expose the current rating, and
 * setIndicate makes the bar read-only.
 */
package com.jalrarix.library.ui.comment.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrarix.library.R;

import java.util.Iterator;
import java.util.Map;

public class HouseCommentScoreView extends LinearLayout {

    /**
     * Raw map from label to score string; only the entry its iterator yields last is displayed.
     */
    private Map criticalMap;
    private Context context;
    private RatingBar rb;
    private TextView k_score;
    private Animation animation;
    /**
     * Stays 0 when a constructor without a step size is used.
     */
    private float stepsize;

    public String getScore() {
        // Formats the float rating, for example "3.5" or "4.0". This needs a constructor that was
        // given a non-null map; otherwise rb is null.
        return "" + rb.getRating();
    }

    public RatingBar getRb() {
        return rb;
    }

    public HouseCommentScoreView(Context context, Map criticalMap, float stepsize) {
        super(context);
        this.stepsize = stepsize;
        this.criticalMap = criticalMap;
        this.context = context;
        animation = AnimationUtils.loadAnimation(context, R.anim.good_scale);
        initViews();
    }

    /**
     * No map is set here, so initViews returns at once and no row is built.
     */
    public HouseCommentScoreView(Context context) {
        super(context);
        initViews();
    }

    public HouseCommentScoreView(Context context, Map criticalMap) {
        super(context);
        this.criticalMap = criticalMap;
        this.context = context;
        animation = AnimationUtils.loadAnimation(context, R.anim.good_scale);
        initViews();
    }

    public HouseCommentScoreView(Context context, Map criticalMap, float stepsize, int type) {
        super(context);
        this.stepsize = stepsize;
        this.criticalMap = criticalMap;
        this.context = context;
        animation = AnimationUtils.loadAnimation(context, R.anim.good_scale);
        // The type field's initializer runs right after super(), before this assignment, so the
        // value passed here is the one kept.
        this.type = type;
        initViews();
    }

    private int type = 0;//为1时显示评分对应的文字描述

    private TextView tv_scrore_hint;

    private void initViews() {
        if (criticalMap == null) return;
        int size = criticalMap.size();
        int i = 0;
        String scoreName = "";
        float scoreNum = 0;
        Iterator iter = criticalMap.entrySet().iterator();
        // Each entry overwrites scoreName and scoreNum, so a map of three entries shows only the
        // last. A score string that is not a number makes Float.valueOf throw.
        while (i < size) {
            Map.Entry entry = (Map.Entry) iter.next();
            scoreName = (String) entry.getKey();
            String tmpStr = (String) entry.getValue();
            scoreNum = Float.valueOf(tmpStr).floatValue();
            i++;
        }

        View house_comment_score_item = View.inflate(context, R.layout.house_comment_score_item, null);
        tv_scrore_hint = house_comment_score_item.findViewById(R.id.tv_scrore_hint);

        TextView name = house_comment_score_item.findViewById(R.id.name);
        name.setText(scoreName);

        rb = house_comment_score_item.findViewById(R.id.room_ratingbar);
        rb.setStepSize(stepsize);
        rb.setRating(scoreNum);

        k_score = house_comment_score_item.findViewById(R.id.score);
        k_score.setText("" + scoreNum);

        rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The score text is hidden at 0 and shown otherwise. The same animation instance
                // restarts on every change, whether the user made it or not.
                if (rating <= 0) {
                    k_score.setVisibility(GONE);
                } else {
                    k_score.setVisibility(VISIBLE);
                }
                k_score.setText("" + rating);
                k_score.startAnimation(animation);
                setScoreHint(rating);
            }
        });
        if (scoreNum <= 0)
            k_score.setVisibility(GONE);
        else
            k_score.setVisibility(VISIBLE);
        setScoreHint(scoreNum);
        addView(house_comment_score_item);
    }

    private void setScoreHint(float rating) {
        if (type == 1) {
            // Exact comparison: only whole ratings 1 to 5 get a verdict, so with a 0.5 step a
            // rating of 3.5 falls through to the blank text.
            if (rating == 1)
                tv_scrore_hint.setText("太差劲");
            else if (rating == 2)
                tv_scrore_hint.setText("一般般");
            else if (rating == 3)
                tv_scrore_hint.setText("能接受");
            else if (rating == 4)
                tv_scrore_hint.setText("还不错");
            else if (rating == 5)
                tv_scrore_hint.setText("非常棒");
            else
                tv_scrore_hint.setText(" ");
        } else {
            // Outside mode 1 the hint is a single space.
            tv_scrore_hint.setText(" ");
        }

    }

    public void setIndicate() {
        // Turns the bar into a display-only indicator; like getScore, this needs the row to have
        // been built.
        rb.setIsIndicator(true);
    }

}
