/*
 * Shows one named rating row built from a map of names to score strings, with a rating bar and a
 * score label that animates whenever the rating changes. getScore reads the bar's current rating
 * back as text.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.model.HouseComment;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CommentScoreView extends LinearLayout {
	private float stepsize;
	private RatingBar rb;
	private AuctionInfo info;
	private HouseComment ct;
	private Map criticalMap;
	private TextView k_score;
	private String score;
	private Context context;
	private Animation animation;
	/**
	 * Returns the rating as text, for example 3.5f becomes "3.5". rb is assigned only when a map
	 * was given.
	 */
	public String getScore() {
		return rb.getRating()+"";
	}
	public RatingBar getRb() {
		return rb;
	}
	/**
	 * No map is set here, so initViews adds no row.
	 */
	public CommentScoreView(Context context) {
		super(context);
		initViews();
	}
	public CommentScoreView(Context context,Map map,float stepsize) {
		super(context);
		this.stepsize=stepsize;
		criticalMap=map;
		this.context=context;
		animation = AnimationUtils.loadAnimation(context,R.anim.good_scale);
		initViews();
	}
	/**
	 * This constructor leaves stepsize at its default of 0f.
	 */
	public CommentScoreView(Context context,Map map) {
		super(context);
		criticalMap=map;
		this.context=context;
		animation = AnimationUtils.loadAnimation(context,R.anim.good_scale);
		initViews();
	}
	private void initViews(){
		if(criticalMap != null){
		    // only the last entry of the map is shown
		    String name = "";
		    float score = 0;
		    int i = 0;
		    int size = criticalMap.size();
		    Set es = criticalMap.entrySet();
		    Iterator it = es.iterator();
		    // The order of the entries depends on the Map implementation. Each value must be a
		    // numeric string, or Float.valueOf throws. An empty map shows an empty name and a
		    // score of 0.
		    while(it.hasNext()&&i<size){
			Map.Entry entry = (Map.Entry) it.next();
			name = (String) entry.getKey();
			score = Float.valueOf((String)entry.getValue());
			i++;
		    }
		    View view = View.inflate(context, R.layout.commentscoreitem, null);
		    TextView k_name = (TextView) view.findViewById(R.id.name);
		    k_name.setText(name);
		    rb = (RatingBar) view.findViewById(R.id.room_ratingbar);
		    rb.setStepSize(stepsize);
		    rb.setRating(score);
		    k_score = (TextView) view.findViewById(R.id.score);
		    k_score.setText(score+"");
		    // Keeps the label in step with the bar and replays the scale animation on every
		    // change.
		    rb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating,
						boolean fromUser) {
					   k_score.setText(rating+"");
					   k_score.startAnimation(animation);
				}
			});
		    addView(view);
		}
		}
	/**
	 * Turns the bar into a read-only display, which fails if no map was given.
	 */
	public void setIndicate(){
		rb.setIsIndicator(true);
	}
}
