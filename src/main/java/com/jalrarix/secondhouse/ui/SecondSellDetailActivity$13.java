/*
 * Animation listener that, once an animation finishes, waits six seconds on the activity's handler
 * and then slides the collect-success panel rlSucessCollect out toward the bottom. The panel is
 * hidden when that exit animation ends.
 */
package com.jalrarix.secondhouse.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalrarix.secondhouse.R;

class SecondSellDetailActivity$13 implements Animation.AnimationListener {
    final SecondSellDetailActivity this$0;

    SecondSellDetailActivity$13(SecondSellDetailActivity secondselldetailactivity) {
        this.this$0 = secondselldetailactivity;
    }

    public void onAnimationEnd(Animation animation) {
        // The delay runs on the activity's shared handler, so the panel stays on screen for 6000
        // ms after the first animation completes.
        this$0.handler.postDelayed(new Runnable() {

            public void run() {
                Animation animation = AnimationUtils.loadAnimation(this$0, R.anim.anim_exit_bottom);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationEnd(Animation animation) {
                        // The panel is set GONE only in onAnimationEnd, because hiding it earlier
                        // would cut the exit animation off.
                        this$0.binding.rlSucessCollect.setVisibility(View.GONE);
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationStart(Animation animation) {
                    }
                });
                this$0.binding.rlSucessCollect.startAnimation(animation);
            }
        }, 6000L);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
