/*
 * A LinearLayout that shows up to five "guess you like" LoveHouse entries at a time in a
 * NoScrollListView and opens a detail screen for the tapped entry. The constructor inflates the
 * layout and passes no data, so the list stays empty until a caller invokes initChildView with a
 * list. initChildView builds a fresh adapter, binds it to the list and wires every button's
 * listener; those listeners share the list, the adapter and the fields showNum and flag. The type
 * argument selects which analytics event ids are logged. The flag field and TimeThread ignore
 * repeat taps on the feedback and "more" buttons for two seconds after one is handled.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.DensityUtil;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.MainActivity;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.newhome.adapter.GuessLoveHouseAdapter;
import com.jalrarix.newhouse.ui.secondsell.SecondSellDetailActivity;
import com.jalrarix.newhouse.ui.setting.FeedbackActivity;
import com.jalrarix.newhouse.ui.user.LoveHouseHouseFragment;
import com.jalrarix.taofang.net.model.LoveHouse;

import java.util.List;

public class HomeGuessLoveListView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private View view;
    private NoScrollListView newhouselist;
    private NewHouseApplication newApp;
    /**
     * Start index in the caller's list for the next "change" batch; 5 after a first load of more
     * than five items, otherwise 0.
     */
    private int showNum = 0;
    /**
     * True while the feedback and "more" buttons accept taps; setFlag clears it and a TimeThread
     * sets it back.
     */
    private boolean flag = true;

    public HomeGuessLoveListView(Context context) {
        super(context);
        this.context = context;
        newApp = (NewHouseApplication) context.getApplicationContext();
        initViews();
    }

    private void initViews() {
        view = View.inflate(context, R.layout.view_home_lovehouse_list, null);
        // A null list makes initChildView return without doing anything, so only the inflated
        // layout is added here.
        initChildView(null, 0);
        addView(view);
    }

    public void initChildView(final List<LoveHouse> loveHouses, final int type) {
        if (loveHouses != null) {
            // An empty list shows the feedback panel, but the adapter and listeners below are
            // still wired.
            if (loveHouses.size() == 0) {
                showFeedBack();
            }
            // Outside MainActivity the home title is hidden and title_layout is given a fixed 40dp
            // height; inside MainActivity the detail title is hidden instead.
            if (!(context instanceof MainActivity)) {
                findViewById(R.id.shouye_title).setVisibility(View.GONE);
                RelativeLayout rl = (RelativeLayout) findViewById(R.id.title_layout);
                LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        DensityUtil.dip2px(context, 40));
                rl.setLayoutParams(rlp);
            } else {
                findViewById(R.id.detail_title).setVisibility(View.GONE);
            }
            newhouselist = (NoScrollListView) view.findViewById(R.id.newhouselist_listview);
            // A new adapter is created on every call, and the listeners below capture this adapter
            // together with loveHouses and type.
            final GuessLoveHouseAdapter adapter = new GuessLoveHouseAdapter(context, type);
            // For example, 12 houses show items 0 to 4 with showNum set to 5; 3 houses show all
            // three with showNum left at 0.
            if (loveHouses.size() > 5) {
                adapter.addAll(loveHouses.subList(0, 5));
                showNum = 5;
            } else {
                adapter.addAll(loveHouses);
                showNum = 0;
            }
            newhouselist.setAdapter(adapter);
            // Runs after each notifyDataSetChanged, such as the one from the change button, and
            // keeps the feedback panel visible only while the adapter is empty.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    if (adapter.getCount() == 0) {
                        showFeedBack();
                    } else {
                        findViewById(R.id.guess_feedback).setVisibility(View.GONE);
                    }
                }
            });
            newhouselist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The two branches below are independent, so an entry that has both a new
                    // house and a second house logs two events and starts both activities.
                    LoveHouse house = adapter.getItem(position);
                    if (house.getNewhouse() != null) {
                        // Only types 0, 1 and 2 log an event; any other type still opens the
                        // detail screen.
                        if (type == 0) {
                            // The event label is "1-" followed by the house id and its channel;
                            // the second-house branch uses "2-" with the id and info type.
                            AnalyticsAgent.onCustomClick(getClass().getName(), "sy-cnxh", null, "1-"
                                    + house.getNewhouse().getH_id() + "-" + house.getNewhouse().getH_channel());
                        }
                        if (type == 1) {
                            AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-cnxh", null, "1-"
                                    + house.getNewhouse().getH_id() + "-" + house.getNewhouse().getH_channel());
                        }
                        if (type == 2) {
                            AnalyticsAgent.onCustomClick(getClass().getName(), "esfxq-cnxh", null, "1-"
                                    + house.getNewhouse().getH_id() + "-" + house.getNewhouse().getH_channel());
                        }
                        Intent intent = new Intent(HomeGuessLoveListView.this.context, NewHouseDetailActivity.class);
                        intent.putExtra("h_id", house.getNewhouse().getH_id());
                        intent.putExtra("infoType", house.getNewhouse().getH_type());
                        intent.putExtra("channel", house.getNewhouse().getH_channel());
                        HomeGuessLoveListView.this.context.startActivity(intent);
                    }
                    if (house.getSecondhouse() != null) {
                        if (type == 0) {
                            AnalyticsAgent.onCustomClick(getClass().getName(), "sy-cnxh", null, "2-"
                                    + house.getSecondhouse().getId() + "-" + house.getSecondhouse().getInfotype());
                        }
                        if (type == 1) {
                            AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-cnxh", null, "2-"
                                    + house.getSecondhouse().getId() + "-" + house.getSecondhouse().getInfotype());
                        }
                        if (type == 2) {
                            AnalyticsAgent.onCustomClick(getClass().getName(), "esfxq-cnxh", null, "2-"
                                    + house.getSecondhouse().getId() + "-" + house.getSecondhouse().getInfotype());
                        }
                        Intent intent = new Intent(HomeGuessLoveListView.this.context, SecondSellDetailActivity.class);
                        intent.putExtra("id", house.getSecondhouse().getId());
                        intent.putExtra("infoType", house.getSecondhouse().getInfotype());
                        intent.putExtra("FROM_BLOCK_LIST", "");
                        HomeGuessLoveListView.this.context.startActivity(intent);
                    }
                }
            });
            // The listener set here replaces the one that the earlier showFeedBack call installed,
            // and this one also logs an analytics event.
            TextView tv = (TextView) view.findViewById(R.id.feedback);
            tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tv.getPaint().setAntiAlias(true);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag == true) {
                        setFlag();
                        AnalyticsAgent.onCustomClick(getClass().getName(), "cnxhlby-bxh", null);
                        Intent intent = new Intent(HomeGuessLoveListView.this.context, FeedbackActivity.class);
                        HomeGuessLoveListView.this.context.startActivity(intent);
                        // Starts the two-second timer that sets flag back to true.
                        new TimeThread().start();
                    }
                }
            });

            TextView bt_change = (TextView) view.findViewById(R.id.bt_change);
            bt_change.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Pages forward in steps of five and wraps to the start when the next step
                    // would pass the end. With 10 houses the batches go 5–9, then 0–4, and so on.
                    // With 3 houses lastNum is clamped to 3, so the same three stay on screen.
                    int lastNum = showNum + 5;
                    if (lastNum > loveHouses.size()) {
                        showNum = 0;
                        lastNum = 5;
                        if (lastNum > loveHouses.size()) {
                            lastNum = loveHouses.size();
                        }
                    }
                    // subList uses the current showNum as its start, so showNum must be advanced
                    // only after this call.
                    List<LoveHouse> houses = loveHouses.subList(showNum, lastNum);
                    showNum = lastNum;
                    adapter.clear();
                    adapter.addAll(houses);
                    // Triggers the DataSetObserver above, which updates the feedback panel.
                    adapter.notifyDataSetChanged();
                    if (type == 0) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "sy-cnxh-hyh", null);
                    }
                    if (type == 1) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-cnxh-hyh", null);
                    }
                    if (type == 2) {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "esfxq-cnxh-hyh", null);
                    }
                }
            });
            view.findViewById(R.id.get_more).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag == true) {
                        setFlag();
                        if (type == 0) {
                            AnalyticsAgent.onCustomClick(getClass().getName(), "sy-cnxh-gd", null);
                        }
                        if (type == 1) {
                            AnalyticsAgent.onCustomClick(getClass().getName(), "xfxq-cnxh-gd", null);
                        }
                        if (type == 2) {
                            AnalyticsAgent.onCustomClick(getClass().getName(), "esfxq-cnxh-gd", null);
                        }
                        // Opens LoveHouseHouseFragment through MockActivity and passes the same
                        // type along so the full list can use it.
                        Intent intent = MockActivity.genIntent(LoveHouseHouseFragment.class, null);
                        intent.putExtra("type", type);
                        context.startActivity(intent);
                        new TimeThread().start();
                    }

                }
            });
        }
    }

    /**
     * Shows the feedback panel and installs a feedback listener that is throttled like the others
     * but logs no analytics event. A later call from the data observer therefore replaces the
     * logging listener set in initChildView.
     */
    public void showFeedBack() {
        findViewById(R.id.guess_feedback).setVisibility(View.VISIBLE);
        TextView tv = (TextView) view.findViewById(R.id.feedback);
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == true) {
                    setFlag();
                    Intent intent = new Intent(HomeGuessLoveListView.this.context, FeedbackActivity.class);
                    HomeGuessLoveListView.this.context.startActivity(intent);
                    new TimeThread().start();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Clears flag under this view's lock; TimeThread sets it back to true without taking the lock.
     */
    private synchronized void setFlag() {
        flag = false;
    }

    // Re-enables clicks two seconds after one was handled.
    private class TimeThread extends Thread {
        @Override
        public void run() {
            try {
                // If the sleep is interrupted, the catch block leaves flag false.
                Thread.sleep(2000);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
