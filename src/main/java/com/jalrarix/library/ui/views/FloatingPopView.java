/*
 * Builds a floating button menu: a round toggle button (button5) that, when tapped, grows a
 * container of shortcut buttons open or closed while rotating itself 45 degrees and shifting its
 * tint between grey and orange. init inflates the layout, measures the container's full height and
 * sends button5 taps to onClick, which toggles between startExpandAnimation and endAnimation
 * according to the expanded flag. The init*Menu methods relabel, re-icon and rewire the shortcut
 * buttons for a host screen, and each one, like hideButton and showButton, re-measures so
 * menuHeight matches the buttons that are visible. expandToSide and resumeFromSide slide the whole
 * view half off the right edge and back, with isExpanding keeping a second slide out from starting
 * while one is running.
 */
package com.jalrarix.library.ui.views;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity;
import com.jalrarix.library.ui.secondrent.NewSecondRentResultActivity;

import java.util.HashSet;

public class FloatingPopView extends LinearLayout implements View.OnClickListener {
    private View       rootView;
    int                height;
    /**
     * Ids that get this view as click listener in init; button5 comes first and is also the
     * toggle, while only a button5 click is acted on in onClick.
     */
    private int[]      res             = { R.id.button5, R.id.button1, R.id.button2, R.id.button3, R.id.button4};  // 菜单ID数组
    private View       closeView;
    /**
     * Set at the start of each animation rather than at its end, so a tap during an animation
     * already picks the opposite direction.
     */
    private boolean    expanded        = false;                                                                    // 是否展开菜单
    private boolean    isUserClick;
    /**
     * Collapsed container height, 28dp in pixels: at density 3 this is 84px.
     */
    private int        menuMinHeight;
    /**
     * Full container height from measureView; the expand animation ends here, so it must be
     * refreshed after any change to button visibility or text.
     */
    private int        menuHeight;
    private long       duration;
    private RelativeLayout buttonLayout;
    /**
     * Static, so shared by every instance: a nonzero channel lets startAnimation auto-expand only
     * the first time, across all views with that channel.
     */
    private static final HashSet<Integer> recordSet = new HashSet<Integer>();
    /**
     * Start and end tints of the toggle button background, stepped by argbEvaluator during
     * rotation.
     */
    private int colorGrey     = 0xb0121212;
    private int colorOrange   = 0xffff7300;
    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Read from the fpv_channel attribute; 0 (the default, and the value for the one-argument
     * constructor) is never recorded as used in startAnimation.
     */
    private Integer               channel     = 0;
    /**
     * True while a slide started by expandToSide runs; resumeFromSide never sets it.
     */
    boolean isExpanding = false;

    /*********************************** 构造函数 **********************************************/
    public FloatingPopView(Context context) {
        super(context);
        duration = 200;
        isUserClick = false;
        menuMinHeight = (int) (28 * getResources().getDisplayMetrics().density);
        init(context);
    }

    public FloatingPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        duration = 200;
        isUserClick = false;
        menuMinHeight = (int) (28 * getResources().getDisplayMetrics().density);
        // The styled attributes must be read before init, and recycle releases the TypedArray once
        // channel is copied.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FloatingPopView);
        channel = typedArray.getInt(R.styleable.FloatingPopView_fpv_channel, 0);
        typedArray.recycle();
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        // Inflated with no parent and measured before addView, so menuHeight is known at
        // construction, before any layout pass.
        rootView = View.inflate(context, R.layout.floating_view, null);
        buttonLayout = (RelativeLayout) rootView.findViewById(R.id.layout_button_container);
        measureView(buttonLayout);
        menuHeight = buttonLayout.getMeasuredHeight();
        addView(rootView);

        // 设置监听
        for (int id : res) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        closeView = rootView.findViewById(R.id.button5);
    }

    /**
     * Adds 0.5 so a later int cast rounds to nearest: 11 dip at density 1.5 gives 16.5 + 0.5 =
     * 17.0, cast to 17.
     */
    public static float dip2px(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return dip * scale + 0.5f;
    }

    /**
     * 隐藏大按钮 button1, button2, button3, button4(cust5);
     * @param resId
     */
    public void hideButton(int resId) {
        // Re-measuring after the visibility change makes the next expand stop at the new content
        // height instead of the old one.
        findViewById(resId).setVisibility(GONE);
        measureView(buttonLayout);
        menuHeight = buttonLayout.getMeasuredHeight();
    }

    /**
     * 显示大按钮 button1, button2, button3, button4(cust5);
     * @param resId
     */
    public void showButton(int resId) {
        findViewById(resId).setVisibility(VISIBLE);
        measureView(buttonLayout);
        menuHeight = buttonLayout.getMeasuredHeight();
    }

    public boolean isUserClick() {
        return isUserClick;
    }

    @Override
    public void onClick(View view) {
        // Only the toggle is handled here; other ids in res reach this method but do nothing, and
        // the init*Menu methods replace this listener on them.
        if (view.getId() == R.id.button5) {// 点击大按钮
            // Logs a separate analytics event depending on which host screen the view sits in;
            // other hosts log nothing.
            if (view.getContext() instanceof NewNewHouseSearchResultActivity) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "xflb-xfan", null);
            }
            if (view.getContext() instanceof NewSecondRentResultActivity) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(), "zflb-xfan", null);
            }
            // Marks that the menu was toggled by a tap rather than by startAnimation, read through
            // isUserClick.
            isUserClick = true;
            if (expanded == false) {
                // 伸展
                startExpandAnimation();
            } else {
                // 收缩
                endAnimation();
            }
        }
    }

    public void startAnimation() {
        // Channel 0 always expands; any other channel expands only if no view has used it yet,
        // then is recorded so later calls return early.
        if (channel != 0 &&  recordSet.contains(channel)) return;
        recordSet.add(channel);
        startExpandAnimation();
    }

    // 向下展开的动画
    private void startExpandAnimation() {
        expanded = true;
        // Grows the container from menuMinHeight to menuHeight by setting its layout height each
        // frame, fading it in with the same progress fraction.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(menuMinHeight, menuHeight);
        valueAnimator.setInterpolator(new DecelerateInterpolator(2f));
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(animation -> {
            int height = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = buttonLayout.getLayoutParams();
            params.height = height;
            buttonLayout.setLayoutParams(params);
            buttonLayout.requestLayout();
            buttonLayout.setAlpha(animation.getAnimatedFraction());
        });
        if (expanded) {
            valueAnimator.start();
        }

        // Rotation runs 0 to 45 degrees linearly; value / 45 maps it to a 0..1 colour fraction, so
        // at 22.5 degrees the tint is halfway between grey and orange.
        ObjectAnimator animator = ObjectAnimator.ofFloat(closeView, "rotation", 0f, 45);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            int color = (int) argbEvaluator.evaluate(value / 45, colorGrey, colorOrange);
            View v = findViewById(R.id.button5);
            // SRC mode paints the background shape entirely in the computed colour, replacing its
            // own colour.
            v.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
            v.invalidate();
        });
        animator.start();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * 移动floatview到屏幕最右侧
     */
    public void expandToSide() {
        // Ignores the call while a slide-out runs, so repeated calls do not stack animators.
        if (isExpanding) {
            return;
        }
        // Collapses an open menu first so the view slides out in its compact state.
        if (isExpanded()) {
            endAnimation();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this, "alpha", 1F, 0.5F);
        // Slides until half the view is past the right edge: target translationX is screenWidth -
        // getLeft() - width/2, and getLeft() does not include the current translation.
        ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), HouseTinkerApplicationLike.getInstance().getScreenWidth() - getLeft() - getWidth() / 2);
        // Example: screen width 1080, left 900, width 160 gives a target of 1080 - 900 - 80 = 100,
        // while alpha drops to 0.5 over the same 500 ms.
        animatorSet.setDuration(500);
        animatorSet.play(translationAnimation).with(alphaAnimation);
        animatorSet.start();
        // Set right after start as well as in onAnimationStart, so the guard holds from the moment
        // the set is started.
        isExpanding = true;
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isExpanding = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                isExpanding = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isExpanding = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void resumeFromSide() {
        // Returns only while a slide-out is running; the slide back itself doesn't set
        // isExpanding, so overlapping calls to this method each start a set.
        if (isExpanding) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationAnimation = ObjectAnimator.ofFloat(this, "translationX", getTranslationX(), 0F);
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(this, "alpha", 0.5F, 1F);
        animatorSet.setDuration(500);
        // After a one-second pause, returns translationX to 0 and alpha from 0.5 to 1 over 500 ms.
        animatorSet.setStartDelay(1000);
        animatorSet.play(translationAnimation).with(alphaAnimation);
        animatorSet.start();
    }

    // 收缩动画
    public void endAnimation() {
        expanded = false;
        // Mirror of the expand: height shrinks from menuHeight to menuMinHeight with an
        // accelerating curve while alpha goes from 1 to 0.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(menuHeight, menuMinHeight);
        valueAnimator.setInterpolator(new AccelerateInterpolator(2F));
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = buttonLayout.getLayoutParams();
                params.height = height;
                buttonLayout.setLayoutParams(params);
                buttonLayout.requestLayout();
                buttonLayout.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        valueAnimator.start();

        // Rotation runs back 45 to 0; 1 - value / 45 then climbs 0 to 1, so the tint moves from
        // orange back to grey, the expand colours in reverse.
        ObjectAnimator animator = ObjectAnimator.ofFloat(closeView, "rotation", 45f, 0f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                int color = (int) argbEvaluator.evaluate(1 - value / 45, colorOrange, colorGrey);
                View v = findViewById(R.id.button5);
                v.getBackground().setColorFilter(color, PorterDuff.Mode.SRC);
                v.invalidate();
            }
        });
        animator.start();
    }

    /**
     * Replaces this view's listener on button1 to button3 with the caller's, so their clicks go
     * only to the caller; labels and icons stay as in the layout.
     */
    public void initNewHouseMenu(View.OnClickListener listener) {
        findViewById(R.id.button1).setOnClickListener(listener);
        findViewById(R.id.button2).setOnClickListener(listener);
        findViewById(R.id.button3).setOnClickListener(listener);
        measureView(buttonLayout);
        menuHeight = buttonLayout.getMeasuredHeight();
    }

    /**
     * 初始化租房菜单
     *
     * @param listener
     */
    public void initRentMenu(View.OnClickListener listener) {
        // Here the button2 view becomes the favourite entry and button1 the publish entry; the
        // caller's listener tells them apart by id.
        TextView button1 = (TextView) findViewById(R.id.button2);//收藏
        TextView button2 = (TextView) findViewById(R.id.button1);//发布
        findViewById(R.id.button3).setOnClickListener(listener);
        button1.setOnClickListener(listener);
        button2.setOnClickListener(listener);

        button1.setText("收藏");
        button2.setText("发布\n房源");

//        为TextView设置图片
        Drawable favoriteDrawable = getResources().getDrawable(R.drawable.icon_shouchang);
        // Compound drawables set this way draw only with bounds, so setBounds is needed first.
        favoriteDrawable.setBounds(0, 0, favoriteDrawable.getMinimumWidth(), favoriteDrawable.getMinimumHeight());
        button1.setCompoundDrawables(null, favoriteDrawable, null, null);

        Drawable publishDrawable = getResources().getDrawable(R.drawable.icon_publish);
        // Bounds come from the favourite icon's minimum size, so the publish icon is drawn at that
        // same size.
        publishDrawable.setBounds(0, 0, favoriteDrawable.getMinimumWidth(), favoriteDrawable.getMinimumHeight());
        button2.setCompoundDrawables(null, publishDrawable, null, null);
        // The new texts and icons can change button heights, so the expanded height is measured
        // again.
        measureView(buttonLayout);
        menuHeight = buttonLayout.getMeasuredHeight();
    }

    /**
     * 出售详情页面小拇指
     *
     * @param listener 监听器
     */
    public void initSellMenu(View.OnClickListener listener) {
        TextView button1 = (TextView) findViewById(R.id.button3);//收藏
        TextView button2 = (TextView) findViewById(R.id.button2);//发布
        TextView button3 = (TextView) findViewById(R.id.button1);//找小区
        TextView button4 = (TextView) findViewById(R.id.button6);//找房子
        
        // button6 is shown only when the help-find feature flag is on; otherwise its visibility
        // stays as the layout sets it, though it still gets the listener and label.
        if(FunctionConf.isShowHelpFindHouse()){
        	button4.setVisibility(View.VISIBLE);
        }

        button1.setOnClickListener(listener);
        button2.setOnClickListener(listener);
        button3.setOnClickListener(listener);
        button4.setOnClickListener(listener);

        button1.setText("收藏");
        button2.setText("发布\n房源");
        button3.setText("找小区");
        button4.setText("帮我\n找房");
//        为TextView设置图片
        Drawable favoriteDrawable = getResources().getDrawable(R.drawable.icon_shouchang);
        favoriteDrawable.setBounds(0, 0, favoriteDrawable.getMinimumWidth(), favoriteDrawable.getMinimumHeight());
        button1.setCompoundDrawables(null, favoriteDrawable, null, null);

        Drawable publishDrawable = getResources().getDrawable(R.drawable.icon_publish);
        publishDrawable.setBounds(0, 0, favoriteDrawable.getMinimumWidth(), favoriteDrawable.getMinimumHeight());
        button2.setCompoundDrawables(null, publishDrawable, null, null);

        Drawable findDrawable = ContextCompat.getDrawable(getContext().getApplicationContext(), R.drawable.icon_find_block);
        // Each extra icon is also sized from the favourite icon's minimum width and height.
        findDrawable.setBounds(0, 0, favoriteDrawable.getMinimumWidth(), favoriteDrawable.getMinimumHeight());
        button3.setCompoundDrawables(null, findDrawable, null, null);

        Drawable helpFindDrawable = ContextCompat.getDrawable(getContext().getApplicationContext(), R.drawable.icon_find_house);
        helpFindDrawable.setBounds(0, 0, favoriteDrawable.getMinimumWidth(), favoriteDrawable.getMinimumHeight());
        button4.setCompoundDrawables(null, helpFindDrawable, null, null);

        // Four relabelled buttons, one possibly newly visible, so menuHeight must be refreshed
        // here.
        measureView(buttonLayout);
        menuHeight = buttonLayout.getMeasuredHeight();
    }

    /**
     * 出租详情页面小拇指
     *
     * @param listener 监听器
     */
    public void initRantListMenu(View.OnClickListener listener) {
        // Same mapping as initSellMenu without button6: button3 is favourite, button2 publish,
        // button1 find-community.
        TextView button1 = (TextView) findViewById(R.id.button3);//收藏
        TextView button2 = (TextView) findViewById(R.id.button2);//发布
        TextView button3 = (TextView) findViewById(R.id.button1);//找小区

        button1.setOnClickListener(listener);
        button2.setOnClickListener(listener);
        button3.setOnClickListener(listener);

        button1.setText("收藏");
        button2.setText("发布\n房源");
        button3.setText("找小区");

//        为TextView设置图片
        Drawable favoriteDrawable = getResources().getDrawable(R.drawable.icon_shouchang);
        favoriteDrawable.setBounds(0, 0, favoriteDrawable.getMinimumWidth(), favoriteDrawable.getMinimumHeight());
        button1.setCompoundDrawables(null, favoriteDrawable, null, null);

        Drawable publishDrawable = getResources().getDrawable(R.drawable.icon_publish);
        publishDrawable.setBounds(0, 0, favoriteDrawable.getMinimumWidth(), favoriteDrawable.getMinimumHeight());
        button2.setCompoundDrawables(null, publishDrawable, null, null);

        Drawable drawable = ContextCompat.getDrawable(getContext().getApplicationContext(), R.drawable.icon_find_block);
        drawable.setBounds(0, 0, favoriteDrawable.getMinimumWidth(), favoriteDrawable.getMinimumHeight());
        button3.setCompoundDrawables(null, drawable, null, null);
        // Refreshes menuHeight for the new labels and icons before any expand.
        measureView(buttonLayout);
        menuHeight = buttonLayout.getMeasuredHeight();
    }

    public static View measureView(View v) {
        // A view not yet attached may have no layout params; then it is measured as full width
        // with wrap-content height.
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With a parent spec of 0 (unspecified, size 0), a fixed width yields an exact spec, and
        // match-parent or wrap-content yields an unspecified one.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        // An unspecified height lets the container report its full natural height, which callers
        // store as menuHeight.
        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        v.measure(childWidthSpec, childHeightSpec);
        return v;
    }
}
