/*
 * Animation listener that, three seconds after an animation finishes, hides the llYoutui view with
 * a top-exit animation, but only if the view is still visible at that moment. The work runs on the
 * activity's handler, and the view is set GONE once the exit animation completes.
 */
package com.jalrarix.secondhouse.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jalrarix.secondhouse.R;

class SecondSellDetailActivity$15 implements Animation.AnimationListener {
    final SecondSellDetailActivity this$0;

    SecondSellDetailActivity$15(SecondSellDetailActivity secondselldetailactivity) {
        this.this$0 = secondselldetailactivity;
    }

    public void onAnimationEnd(Animation animation) {
        this$0.handler.postDelayed(new Runnable() {

            public void run() {
                // Visibility is checked when the runnable runs, not when it is posted, because the
                // view may already be gone after the 3000 ms wait; the check stops the exit
                // animation from playing on a hidden view.
                if (this$0.binding.llYoutui.getVisibility() == View.VISIBLE) {
                    Animation animation = AnimationUtils.loadAnimation(this$0, R.anim.anim_exit_top);
                    animation.setAnimationListener(new Animation.AnimationListener() {

                        public void onAnimationEnd(Animation animation) {
                            this$0.binding.llYoutui.setVisibility(View.GONE);
                        }

                        public void onAnimationRepeat(Animation animation) {
                        }

                        public void onAnimationStart(Animation animation) {
                        }
                    });
                    this$0.binding.llYoutui.startAnimation(animation);
                }
            }
        }, 3000L);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
