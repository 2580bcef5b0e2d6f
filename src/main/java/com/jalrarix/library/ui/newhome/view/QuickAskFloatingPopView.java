/*
 * A floating quick-ask widget: an arrow button that expands or collapses a vertical list of
 * question rows, and can slide the arrow toward the right screen edge. Callers fill the rows
 * through initQuickAskList, or through setData and setDataList, which turn items into beans whose
 * ids are list indices and publish the tapped item on an Rx subject. Expanding and collapsing run
 * per-row translationX animations with staggered delays plus an arrow rotation that swaps the
 * label when it ends, tracked by the expanded flag. The side slide is a separate translationX
 * animation on the arrow, tracked by isExpanding and isSide, and onClick chains the two when the
 * arrow is parked at the side.
 */
package com.jalrarix.library.ui.newhome.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.ui.views.pulltorefresh.ViewUtils;
import com.jalrarix.newhouse.model.QuickAskBean;

import java.util.Collections;
import java.util.List;

/**
 *  快速提问浮窗（点击箭头展开/收起提问列表）
 */
public class QuickAskFloatingPopView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept from init and used to load the layout animations in startExpandAnimation and
     * endExpandAnimation.
     */
    private Context mContext;
    /**
     * Holds one inflated row per question; its children are what the expand and collapse
     * animations move.
     */
    private LinearLayout llQuickAskListContainer;
    /**
     * Clickable arrow container: the side slide moves this view, and its taps reach onClick.
     */
    private View llQuickAskArrowView;
    private View ivArrow;
    /**
     * Label beside the arrow, switched to the collapse text after expanding and to the ask text
     * after collapsing.
     */
    private TextView tvArrow;

    /**
     * Both constructors inflate the layout and bind the views through init, so the view is usable
     * right after construction.
     */
    public QuickAskFloatingPopView(Context context) {
        super(context);
        init(context);
    }

    public QuickAskFloatingPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Increments across every initQuickAskList call, so each row's content view gets a tag number
     * not reused by earlier rebuilds; the first row ever built gets 1.
     */
    private int viewTagIndex = 1;

    /**
     * Becomes true on the first arrow tap and is not reset anywhere here, so it tells whether the
     * user has touched the arrow at all.
     */
    private boolean isUserClick = false;
    /**
     * A PublishSubject fed by setDataList's tap handler; subscribers only see taps made after they
     * subscribe.
     */
    private final rx.subjects.PublishSubject<QuickAskFloatingPopItem> itemSubject = rx.subjects.PublishSubject.create();

    /** Shows these question texts, as setDataList does. */
    public void setData(List<String> questions) {
        // Each string becomes an item with the question as its text and the other fields blank or
        // zero; a null list gives no items, which hides the widget.
        final List<QuickAskFloatingPopItem> items = new java.util.ArrayList<>();
        if (questions != null) {
            for (String question : questions) {
                items.add(new QuickAskFloatingPopItem("", question, "", "", 0));
            }
        }
        setDataList(items);
    }

    /** Shows these questions; a tapped one is emitted by getItemSubject(). */
    public void setDataList(List<QuickAskFloatingPopItem> items) {
        // Each bean's id is the item's position as a string, for example the third item gets "2",
        // so the tap handler can parse it back to find the original item.
        final List<QuickAskBean> beans = new java.util.ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                QuickAskBean bean = new QuickAskBean();
                bean.setId(String.valueOf(i));
                bean.setReply(items.get(i).getTextInput());
                beans.add(bean);
            }
        }
        // Passes true, so rows use the rent row layout; the listener maps the tapped row's id back
        // to an index and emits that item, ignoring indices outside the list.
        initQuickAskList(beans, bean -> {
            // The id is the index set above; initQuickAskList reverses the bean list but not the
            // ids, so the index still points into the unreversed items list.
            int index = Integer.parseInt(bean.getId());
            if (index >= 0 && items != null && index < items.size()) {
                itemSubject.onNext(items.get(index));
            }
        }, true);
    }

    /**
     * Exposes the subject as an Observable, so callers can subscribe but not emit.
     */
    public rx.Observable<QuickAskFloatingPopItem> getItemSubject() {
        return itemSubject;
    }

    public boolean isUserClick() {
        return isUserClick;
    }

    /**
     * Inflates into this view itself, so the layout's views become its children; the lookups below
     * only work after this inflate.
     */
    private void init(Context context) {
        inflate(getContext(), R.layout.quick_ask_floating_view, this);
        llQuickAskListContainer = findViewById(R.id.ll_quick_ask_list);
        llQuickAskArrowView = findViewById(R.id.ll_arrow);
        llQuickAskArrowView.setOnClickListener(this);
        ivArrow = findViewById(R.id.iv_arrow);
        tvArrow = findViewById(R.id.tv_arrow);
        this.mContext = context;
    }

    /**
     * Receives a bean rebuilt from the fields stored on the tapped row, not the instance that was
     * passed in.
     */
    public interface onClickQuickAskItemListener {
        void onClickItem(QuickAskBean quickAskBean);
    }

    /**
     * Measured full height of the list, set in initQuickAskList after the rows are added.
     */
    private int menuHeight;//列表高度

    /**
     * 将数据展示到view当中
     * @param data 数据
     * @param listener 点击事件（点击了其中一项的回调）
     * @param isRent 是否是租房列表
     */
    public void initQuickAskList(List<QuickAskBean> data, final onClickQuickAskItemListener listener, boolean isRent) {
        // Delegates with no arrow-tap callback, which also clears any callback set by an earlier
        // call with non-empty data.
        initQuickAskList(data, listener,  isRent, null);
    }
    /**
     * 将数据展示到view当中
     * @param data 数据
     * @param listener 点击事件（点击了其中一项的回调）
     * @param isRent 是否是租房列表
     * @param onClickXFTWListener 点击箭头的回调
     */
    public void initQuickAskList(List<QuickAskBean> data,
                                 final onClickQuickAskItemListener listener, boolean isRent,
                                 onClickXFTWListener onClickXFTWListener) {
        // Null or empty data hides the whole widget and returns early, leaving any earlier rows
        // and arrow callback in place.
        if(null == data || data.isEmpty()) {
            setVisibility(View.GONE);
            return;

        }else {
            setVisibility(View.VISIBLE);
        }

        // One shared handler for all rows: it copies the fields stored on the tapped
        // QuickAskDataLinearLayout into a new bean; with no listener or another view type a tap
        // does nothing.
        OnClickListener listNer = v -> {
            if(null != listener && v instanceof QuickAskDataLinearLayout) {
                QuickAskBean bean = new QuickAskBean();
                bean.setAccid(((QuickAskDataLinearLayout)v).getAccid());
                bean.setCreate_time(((QuickAskDataLinearLayout)v).getCreate_time());
                bean.setId(((QuickAskDataLinearLayout)v).getReplyId());
                bean.setIdentity(((QuickAskDataLinearLayout)v).getIdentity());
                bean.setIs_system(((QuickAskDataLinearLayout)v).getIs_system());
                bean.setReply(((QuickAskDataLinearLayout)v).getReply());

                listener.onClickItem(bean);
            }
        };

        // Old rows are dropped before rebuilding, so repeated calls replace the list rather than
        // append to it.
        llQuickAskListContainer.removeAllViews();
        // The reversal is done in place on the caller's list; with [A, B, C] the rows read C, B, A
        // from top to bottom.
        Collections.reverse(data);//布局是从上到下的顺序 但是出现在底部的是第一条数据所以道序排列一下
        for (int i = 0; i < data.size(); i++) {
            View view;
            // isRent only picks which row layout is inflated; both must contain
            // layout_content_dataview and tv_reply_text for the lookups below.
            if (! isRent) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_quick_ask_layout, null, false);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_quick_ask_layout_rent, null, false);
            }
            View gyContent = view.findViewById(R.id.layout_content_dataview);
            gyContent.setTag(viewTagIndex ++);

            // Only a QuickAskDataLinearLayout can store the fields the click handler reads back;
            // another content view still shows the text, but the shared handler ignores its taps.
            if(gyContent instanceof  QuickAskDataLinearLayout) {
                ((QuickAskDataLinearLayout)gyContent).setReplyId(data.get(i).getId());
                ((QuickAskDataLinearLayout)gyContent).setReply(data.get(i).getReply());
                ((QuickAskDataLinearLayout)gyContent).setAccid(data.get(i).getAccid());
                ((QuickAskDataLinearLayout)gyContent).setIdentity(data.get(i).getIdentity());
                ((QuickAskDataLinearLayout)gyContent).setCreate_time(data.get(i).getCreate_time());
                ((QuickAskDataLinearLayout)gyContent).setIs_system(data.get(i).getIs_system());
            }
            ((TextView)view.findViewById(R.id.tv_reply_text)).setText(data.get(i).getReply());
            // The handler is set on the content view, not the whole row, so taps elsewhere in the
            // row are not reported.
            gyContent.setOnClickListener(listNer);
            llQuickAskListContainer.addView(view, llQuickAskListContainer.getChildCount());
        }

        // The container is measured explicitly because it has not been laid out with the new rows
        // yet.
        ViewUtils.measureView(llQuickAskListContainer);
        menuHeight = llQuickAskListContainer.getMeasuredHeight();//获得总长

        // Rows start hidden and collapsed: INVISIBLE keeps their space, and endAnimation(false,
        // null) clears expanded and slides the rows out without rotating the arrow, changing its
        // label or notifying anyone.
        llQuickAskListContainer.setVisibility(View.INVISIBLE);
        endAnimation(false, null);
        // Stored last, so the arrow callback is replaced only when the data was non-empty.
        this.onClickXFTWListener = onClickXFTWListener;
    }
    private onClickXFTWListener onClickXFTWListener;

    /**
     * 点击箭头折叠/展开
     */
    @Override
    public void onClick(View v) {
        // A tap marks user interaction, then either brings a parked arrow back and expands once it
        // arrives, or toggles the list; the arrow callback is notified right away, before any
        // animation ends.
        if(v.getId() == R.id.ll_arrow) {
            isUserClick = true;

            if(isSide) {
                // If a side slide is still running, resumeFromSide does not call back, so the tap
                // at most collapses an open list.
                resumeFromSide(this::startAnimation);

            }else {
                if (!expanded) {
                    startAnimation();
                } else {
                    endAnimation();
                }

            }

            if(null != onClickXFTWListener) {
                onClickXFTWListener.onXFTWClick();
            }
        }
    }


    //菜单列表动画
    private void startExpandAnimation() {
        llQuickAskListContainer.setVisibility(View.VISIBLE);
        expanded = true;

        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.item_anim_alpha_translate_in);
        LayoutAnimationController controller = new LayoutAnimationController(animation, 0.25f);
        controller.setOrder(LayoutAnimationController.ORDER_REVERSE);
        llQuickAskListContainer.setLayoutAnimation(controller);
        llQuickAskListContainer.requestLayout();
        // Rotates the arrow from 0 to 180 degrees over duration; the label changes only when the
        // rotation ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivArrow, "rotation", 0f, 180f);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation1 -> {
        });
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvArrow.setText("收起");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();

    }


    /**
     * Reflects the last expand or collapse that was started, not whether its animation has
     * finished, since the flag flips as soon as one begins.
     */
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * isExpanding is true while a side slide or a slide back is running; isSide is true once the
     * arrow is parked at the side. Both gate expandToSide and resumeFromSide.
     */
    private boolean isExpanding = false;
    private boolean isSide = false;

    /**
     * Run after a collapse started by expandToSide has finished on every row, or after a slide
     * back from the side has ended.
     */
    public interface onAnimationEndListener {
        void onAnimationEndFinish();
    }

    /**
     * Slides at once: if the list is open it starts collapsing and the slide starts in the same
     * call.
     */
    public void expandToSide() {
        expandToSide(null);
    }

    /**
     * Waits for the collapse before sliding by passing processToSideDirectly as the end callback;
     * if the list is already closed, it slides at once.
     */
    public void expandToSideAfterAnimationEnd() {
        expandToSide(this::processToSideDirectly);
    }

    public void expandToSide(onAnimationEndListener onAnimationEndListener) {
        // Ignored while a slide is running or the arrow is already parked, so repeated calls do
        // not stack animations.
        if(isExpanding || isSide) {
            return;
        }
        // 首先判断是否已经收起
        isExpanding = true;
        // isExpanding is raised before the collapse starts, so another call made while rows are
        // still collapsing returns early.
        isSide = false;
        if(isExpanded()) {
            // With a callback, the slide below is skipped and left to the callback, which runs
            // when the last row finishes collapsing.
            if(null != onAnimationEndListener) {
                endAnimation(true, onAnimationEndListener);
                return;
            }
            endAnimation();
        }
        processToSideDirectly();
    }

    /**
     * Moves the arrow container right over 500 ms, aiming its left edge one third of its width
     * short of the screen width, measured from this view's x plus the arrow's x. With a screen
     * width of 1080, this view at x 0, the arrow at x 900 and 150 wide, the target translationX is
     * 1080 - 900 - 50 = 130; isSide becomes true when it ends.
     */
    public void processToSideDirectly() {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator translationRightAnimator = ObjectAnimator.ofFloat(llQuickAskArrowView, "translationX",
                getTranslationX(),
                HouseTinkerApplicationLike.getInstance().getScreenWidth() - (this.getX() + llQuickAskArrowView.getX())
                        - (llQuickAskArrowView.getWidth()/3));

        animatorSet.setDuration(500);
        animatorSet.play(translationRightAnimator);
        animatorSet.start();
        isExpanding = true;
        isSide = false;

        // Added after start(), so the flags set just above hold until the end handler marks the
        // arrow as parked.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isExpanding = true;
                isSide = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isExpanding = false;
                isSide = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isExpanding = false;
                isSide = false;
            }
        });
    }

    public void resumeFromSide() {
        resumeFromSide(null);
    }

    /**
     * Slides the arrow back to translationX 0 over 500 ms; if a slide is running or the arrow is
     * not parked, it only collapses an open list and never calls the listener.
     */
    public void resumeFromSide(onAnimationEndListener onAnimationEndListener) {
        if(isExpanding || !isSide) {
            if(isExpanded()) {
                endAnimation();
            }
            return;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationRightAnimator = ObjectAnimator.ofFloat(llQuickAskArrowView, "translationX",
                llQuickAskArrowView.getTranslationX(),
                0);

        animatorSet.setDuration(500);
        animatorSet.play(translationRightAnimator);
        animatorSet.start();
        isExpanding = true;
        // isSide stays true during the slide back, so expandToSide keeps ignoring calls until it
        // ends.
        isSide = true;

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                isExpanding = true;
                isSide = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the end of the slide back clears isSide and runs the callback, such as the
                // expand queued by onClick.
                isExpanding = false;
                isSide = false;
                if(null != onAnimationEndListener) {
                    onAnimationEndListener.onAnimationEndFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isExpanding = false;
                isSide = true;
            }
        });
    }
    //true表示展开 false表示收起
    private boolean expanded;

    /**
     * Duration in ms of each row slide and arrow rotation; durationInterval is the extra start
     * delay per row, so with 4 rows the top row starts 150 ms after the bottom one.
     */
    private long duration = 200;
    private long durationInterval = 50;

    //设置最小需要显示的高度
    private int menuMinHeight = ConvertUtils.dp2px(0);

    /**
     * Expands with the per-row slides; endAnimation() collapses with the arrow rotation and no
     * callback.
     */
    public void startAnimation() {
        startExpandChildAnimation();
    }
    public void endAnimation() {
        endAnimation(true, null);
    }


    /**
     * animate only gates the arrow rotation and label change; the rows slide out either way.
     */
    public void endAnimation(boolean animate, onAnimationEndListener listener) {
        endChildAnimation(animate, listener);
    }

    /**
     * Marks the list expanded and visible, then slides every row in from the right by its own
     * measured width and rotates the arrow to 180 degrees.
     */
    public void startExpandChildAnimation() {
        expanded = true;
        llQuickAskListContainer.setVisibility(View.VISIBLE);

        int childCount = llQuickAskListContainer.getChildCount();

        //逆序 view 从低往顶 通过设置动画延时来达到逆序的效果
        for (int i = 0; i < childCount; i ++ ) {
            View view = llQuickAskListContainer.getChildAt(i);

            // Each row is measured here so its width is known even before layout; that width is
            // the slide distance.
            ViewUtils.measureView(view);

            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationX",
                    view.getMeasuredWidth(), 0);

            translationAnimator.setDuration(duration);
            // Later children start sooner: with 3 rows, child 0 waits 100 ms, child 1 waits 50 ms
            // and child 2, the bottom row, starts at once, so rows appear from the bottom up.
            translationAnimator.setStartDelay(durationInterval * (childCount - 1 - i));
            translationAnimator.setInterpolator(new DecelerateInterpolator(2.0f));
            if(expanded) {
                translationAnimator.start();
            }

            translationAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(ivArrow, "rotation", 0f, 180f);
        rotationAnimator.setDuration(duration);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.addUpdateListener(animation -> {
        });
        rotationAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvArrow.setText("收起");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        rotationAnimator.start();
    }

    //已结束收起动画的子项数
    private int count = 0;

    /**
     * Clears expanded at once, slides each row right by its measured width with the same bottom-up
     * stagger, and runs listener after every row's slide has ended.
     */
    public void endChildAnimation(final boolean animate, final onAnimationEndListener listener) {
         // Reset so a new collapse counts from zero; with 3 rows the listener runs on the third
         // end event.
         count = 0;
         expanded = false;

        int childCount = llQuickAskListContainer.getChildCount();

        //逆序 view 从低往顶 通过设置动画延时来达到逆序的效果
        for (int i = 0; i < childCount; i ++ ) {
            View view = llQuickAskListContainer.getChildAt(i);

            ViewUtils.measureView(view);

            ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(view, "translationX",
                    0, view.getMeasuredWidth());

            translationAnimator.setDuration(duration);
            translationAnimator.setStartDelay(durationInterval * (childCount - 1 - i));
            translationAnimator.setInterpolator(new AccelerateInterpolator(2.0f));

                // Row slides start whatever animate is, and the container's visibility is not
                // changed here.
                translationAnimator.start();

            translationAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    count ++;
                    // Compares with the current child count; with no rows no end event occurs, so
                    // the listener is not called.
                    if(count == llQuickAskListContainer.getChildCount()) {
                        if(null != listener) {
                            listener.onAnimationEndFinish();
                        }
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(ivArrow, "rotation", 180f, 0);
        rotationAnimator.setDuration(duration);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        rotationAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvArrow.setText("提问");

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        // Without animate, the arrow keeps its rotation and label, as in initQuickAskList's
        // initial collapse.
        if(animate) {
            rotationAnimator.start();
        }
    }

    /**
     * Layout-animation counterpart of startExpandAnimation: runs the item_anim_alpha_translate_out
     * layout animation in reverse child order, hides the container with GONE when it ends, and
     * rotates the arrow back to 0 with the ask label.
     */
    public void endExpandAnimation() {
        expanded = false;

        Animation endAnimation = AnimationUtils.loadAnimation(mContext, R.anim.item_anim_alpha_translate_out);
        LayoutAnimationController controller = new LayoutAnimationController(endAnimation, 0.25f);
        controller.setOrder(LayoutAnimationController.ORDER_REVERSE);
        llQuickAskListContainer.setLayoutAnimation(controller);
        llQuickAskListContainer.requestLayout();

        endAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llQuickAskListContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(ivArrow, "rotation", 180f, 0);
        rotationAnimator.setDuration(duration);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });
        rotationAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvArrow.setText("提问");
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        rotationAnimator.start();



    }

    /**
     * Notified on every arrow tap, right after the tap has started its animations.
     */
    public interface  onClickXFTWListener {
        void onXFTWClick();
    }
}
