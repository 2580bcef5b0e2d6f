/*
 * Shows a paged list of houses in a vertical RecyclerView, with a button that steps through the
 * list one page at a time, a "more" button and a feedback link. The constructors only inflate one
 * of three layouts into this view. initChildView then fills the list and wires every click
 * handler, so setShowTile must be called before it to change the title layout, and
 * setOnScrollListener before it to turn on nested scrolling. Clicking an item logs an analytics
 * event chosen by sign and opens either a new-house screen or a second-house route. The feedback
 * and more buttons share the flag field, which a background thread reopens two seconds after each
 * accepted click.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.adapter.GuessLoveRecyclerAdapter;
import com.jalrarix.library.ui.setting.FeedbackActivity;
import com.jalrarix.library.ui.user.LoveHouseHouseFragment;
import com.jalrarix.taofang.net.model.LoveHouse;

import java.util.List;

public class HomeGuessLoveView extends LinearLayout {

    private View view;
    private int sign;
    /**
     * When true, initChildView hides shouye_title and gives title_layout a 40dp height; when false
     * it hides detail_title. It is read only inside initChildView, so it must be set before that
     * call.
     */
    private boolean showTile;
    private RecyclerView newhouselist;
    /**
     * Outside listener that receives each scroll-state change of the list; whether it is already
     * set when initChildView runs also decides nested scrolling.
     */
    private RecyclerView.OnScrollListener onScrollListener;

    public HomeGuessLoveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public HomeGuessLoveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public HomeGuessLoveView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Sign 4 and sign 5 pick their own layouts and any other value falls back to the home layout;
     * the sign is passed on, not stored in the sign field.
     */
    public HomeGuessLoveView(Context context, int sign) {
        super(context);
        this.context = context;
        initViews(sign);
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    private void initViews(int sign) {
        if(sign == 4){
            view = View.inflate(context, R.layout.view_newhouse_lovehouse_layout, this);
        }else if(sign == 5){
            view = View.inflate(context, R.layout.view_secondhouse_lovehouse_layout, this);
        }else{
            view = View.inflate(context, R.layout.view_home_lovehouse_layout, this);
        }
        // A null list makes initChildView return at once, so this call only inflates; a later call
        // with real data fills the list.
        initChildView(null, sign);
    }

    /**
     * Exclusive end index of the page on screen within the current list, which is also where the
     * next page starts.
     */
    private int showNum = 0;

    private void initViews() {
        view = View.inflate(context, R.layout.view_home_lovehouse_layout, this);
        initChildView(null, 0);
    }

    public void setShowTile(boolean showTile) {
        this.showTile = showTile;
    }

    /**
     * Binds a list of houses and shows at most pagesize of them at a time. A null list does
     * nothing and an empty list shows the feedback block. Each call builds a new adapter, layout
     * manager and listeners on the views that are already inflated.
     */
    public void initChildView(final List<LoveHouse> mloveHouses, final int sign, final int pagesize) {
        if (mloveHouses == null) {
            return;
        }
        if(mloveHouses.size() == 0){
            showFeedBack();
        }
        if (showTile) {
            findViewById(R.id.shouye_title).setVisibility(View.GONE);
            RelativeLayout title_layout = findViewById(R.id.title_layout);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 40));
            title_layout.setLayoutParams(params);
        } else {
            findViewById(R.id.detail_title).setVisibility(View.GONE);
        }
        newhouselist = view.findViewById(R.id.newhouselist_recyler_view);
        // Nested scrolling is decided once, here, so a scroll listener registered after this call
        // still gets events but does not turn it on.
        newhouselist.setNestedScrollingEnabled(onScrollListener != null ? true : false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_line_guess_love));
        newhouselist.addItemDecoration(dividerItemDecoration);
        CatchLinearLayoutManager manager = new CatchLinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        newhouselist.setLayoutManager(manager);
        final GuessLoveRecyclerAdapter adapter = new GuessLoveRecyclerAdapter(context, sign);
        adapter.setHasHeaderView(false);
        adapter.enableLoadMore(false);
        // With 12 houses and pagesize 5, the first page is items 0 to 4 and showNum becomes 5;
        // with 3 houses all three are shown and showNum becomes 3. subList is a view backed by
        // mloveHouses.
        if (mloveHouses.size() > pagesize) {
            adapter.setDataList(mloveHouses.subList(0, pagesize));
            showNum = pagesize;
        } else {
            showNum = mloveHouses.size();
            adapter.setDataList(mloveHouses);
        }
        newhouselist.setAdapter(adapter);
        // onScrollListener is read on each event, so events go to whatever listener is set at that
        // moment and are dropped while it is null.
        newhouselist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }
        });
        // A zero-item adapter shows the feedback block; otherwise the block is hidden, which
        // undoes the showFeedBack call made earlier for an empty list.
        if (adapter.getItemCount() == 0) {
            showFeedBack();
        } else {
            findViewById(R.id.guess_feedback).setVisibility(View.GONE);
        }
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                LoveHouse house = adapter.getItem(position);
                // The new-house and second-house cases are checked separately. Signs 0 to 3 each
                // log under their own event name, and any other sign logs nothing but still
                // navigates.
                if (house.getNewhouse() != null) {
                    if (sign == 0) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "sy-cnxh", null, "1-" + house.getNewhouse().getH_id() + "-" + house.getNewhouse().getH_channel());

                    } else if (sign == 1) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-cnxh", null, "1-" + house.getNewhouse().getH_id() + "-" + house.getNewhouse().getH_channel());

                    } else if (sign == 2) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "esfxq-cnxh", null, "1-" + house.getNewhouse().getH_id() + "-" + house.getNewhouse().getH_channel());

                    } else if (sign == 3) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "grzx-cnxh", null, "1-" + house.getNewhouse().getH_id() + "-" + house.getNewhouse().getH_channel());

                    }
                    // getActivityIntent picks the intent from is_zxdf, and the id, type and
                    // channel go along as extras.
                    Intent intent = NewHouseRefectorActivity.getActivityIntent(context, house.getNewhouse().getIs_zxdf());
                    intent.putExtra("h_id", house.getNewhouse().getH_id());
                    intent.putExtra("infoType", house.getNewhouse().getH_type());
                    intent.putExtra("channel", house.getNewhouse().getH_channel());
                    context.startActivity(intent);
                }
                if (house.getSecondhouse() != null) {
                    if (sign == 0) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "sy-cnxh", null, "2-" + house.getSecondhouse().getId() + "-" + house.getSecondhouse().getInfotype());

                    } else if (sign == 1) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-cnxh", null, "2-" + house.getSecondhouse().getId() + "-" + house.getSecondhouse().getInfotype());

                    } else if (sign == 2) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "esfxq-cnxh", null, "2-" + house.getSecondhouse().getId() + "-" + house.getSecondhouse().getInfotype());

                    } else if (sign == 3) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "grzx-cnxh", null, "2-" + house.getSecondhouse().getId() + "-" + house.getSecondhouse().getInfotype());

                    }
                    // Second-hand houses open through the router path with id and infoType, and
                    // FROM_BLOCK_LIST is always sent as an empty string.
                    ARouter.getInstance().build("/secondhouse/seconddetail")
                            .withString("id", house.getSecondhouse().getId())
                            .withString("infoType", house.getSecondhouse().getInfotype())
                            .withString("FROM_BLOCK_LIST", "")
                            .navigation();
                }
            }
        });

        TextView feedback = view.findViewById(R.id.feedback);
        feedback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        feedback.getPaint().setAntiAlias(true);
        // This listener replaces the one showFeedBack set earlier in this call, so feedback clicks
        // wired here also log the analytics event.
        feedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag is true only when no guarded click has been accepted in the last two
                // seconds; setFlag closes it and the TimeThread started below reopens it.
                if (flag) {
                    setFlag();
                    AnalyticsAgent.onCustomClick(getClass().getName(), "cnxhlby-bxh", null);

                    Intent intent = new Intent(context, FeedbackActivity.class);
                    context.startActivity(intent);

                    new TimeThread().start();
                }
            }
        });
        TextView changebtn = view.findViewById(R.id.bt_change);
        changebtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moves to the next page and wraps to the start when a full page no longer fits.
                // With 12 houses and pagesize 5, showNum 5 gives items 5 to 9 and showNum 10; the
                // next click computes 15, which exceeds 12, so it restarts at items 0 to 4. With 3
                // houses, 8 exceeds 3 and 5 is capped to 3, so items 0 to 2 are shown again.
                int update = showNum + pagesize;
                if (update > mloveHouses.size()) {
                    showNum = 0;
                    update = pagesize;
                    if (update > mloveHouses.size()) {
                        update = mloveHouses.size();
                    }
                }
                List<LoveHouse> loveHouses = mloveHouses.subList(showNum, update);
                showNum = update;
                adapter.setDataList(loveHouses);
                adapter.notifyDataSetChanged();
                if (sign == 0) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "sy-cnxh-hyh", null);

                } else if (sign == 1) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-cnxh-hyh", null);

                } else if (sign == 2) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "esfxq-cnxh-hyh", null);

                } else if (sign == 3) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "grzx-hyh", null);

                }
            }
        });
        // Sign 4 uses the bottom button and logs no analytics; every other sign uses get_more,
        // which logs an event for signs 0 to 3.
        if (sign == 4) {
            view.findViewById(R.id.bottom_btn_lay).setOnClickListener((View v) -> {
                if (flag) {
                    setFlag();
                    // Both branches open LoveHouseHouseFragment inside MockActivity and pass sign
                    // as the type extra.
                    Intent intent = MockActivity.genIntent(LoveHouseHouseFragment.class, null);
                    intent.putExtra("type", sign);
                    context.startActivity(intent);
                    new TimeThread().start();
                }

            });
        } else {
            View morebtn = view.findViewById(R.id.get_more);
            morebtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag) {
                        setFlag();
                        if (sign == 0) {
                            AnalyticsAgent.onCustomClick(getClass().getName(), "sy-cnxh-gd", null);

                        } else if (sign == 1) {
                            AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-cnxh-gd", null);

                        } else if (sign == 2) {
                            AnalyticsAgent.onCustomClick(getClass().getName(), "esfxq-cnxh-gd", null);

                        } else if (sign == 3) {
                            AnalyticsAgent.onCustomClick(getClass().getName(), "grzx-cnxh-gd", null);
                        }
                        Intent intent = MockActivity.genIntent(LoveHouseHouseFragment.class, null);
                        intent.putExtra("type", sign);

                        context.startActivity(intent);
                        new TimeThread().start();
                    }
                }
            });
        }
    }

    public void initChildView(final List<LoveHouse> mloveHouses, final int sign) {
        // Uses a default page size of five houses.
        initChildView(mloveHouses, sign, 5);
    }

    /**
     * Makes the feedback block visible and gives the feedback link an underline and a guarded
     * click that opens FeedbackActivity without logging analytics.
     */
    public void showFeedBack() {
        findViewById(R.id.guess_feedback).setVisibility(View.VISIBLE);
        TextView feedback = view.findViewById(R.id.feedback);
        feedback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        feedback.getPaint().setAntiAlias(true);
        feedback.setOnClickListener((View v) -> {
            if (flag) {
                setFlag();

                Intent intent = new Intent(context, FeedbackActivity.class);
                context.startActivity(intent);
                new TimeThread().start();
            }
        });
    }

    private Context context;

    /**
     * Click gate shared by the feedback and more buttons; it starts open.
     */
    private boolean flag = true;

    /**
     * Closes the click gate; callers check flag first, then call this before navigating and
     * starting a TimeThread.
     */
    private synchronized void setFlag() {
        flag = false;
    }

    // Re-enables clicks two seconds after a click was accepted
    private class TimeThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(2 * 1000);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Affects nested scrolling only if set before initChildView; scroll events are forwarded
     * whenever it is set.
     */
    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }
}
