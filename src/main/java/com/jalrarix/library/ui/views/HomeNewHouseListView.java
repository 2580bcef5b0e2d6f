/*
 * Shows a non-scrolling list of new-house entries on the home page, with a "more" button. The
 * layout is inflated and attached at construction with no data. A caller fills it by passing a
 * House list to initChildView, which sets a new adapter, sends item clicks to
 * NewHouseRefectorActivity and sends the more button to MenuUtil.jumpNewHouse. Only the more
 * button goes through the flag, which TimeThread reopens 2000 ms after a click.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.menu.MenuUtil;
import com.jalrarix.library.ui.newhome.NewHouseRefectorActivity;
import com.jalrarix.library.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.newhouse.model.House;

import java.util.List;

public class HomeNewHouseListView extends LinearLayout implements View.OnClickListener {
    private boolean flag = true;
    private Context context;
    private NoScrollListView newhouselist;
    private View view;

    public HomeNewHouseListView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        view = View.inflate(context, R.layout.view_home_newhouse_list, null);
        // Passing null leaves the list empty until the caller supplies data.
        initChildView(null);
        addView(view);
    }

    public void initChildView(List<House> list) {
        if (list == null) return;

        newhouselist = (NoScrollListView) view.findViewById(R.id.newhouselist_listview);
        // Each call builds a new adapter, so passing a list replaces the shown entries instead of
        // appending to them.
        final NewHouseAdapter adapter = new NewHouseAdapter(context);
        adapter.addAll(list);
        newhouselist.setAdapter(adapter);
        newhouselist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "sy-sylplbmk-lbx", null);
                House house = adapter.getItem(position);
                // The intent is chosen from the house's is_zxdf value, then given the house type
                // and channel as extras.
                Intent intent = NewHouseRefectorActivity.getActivityIntent(context, house.getIs_zxdf());
                intent.putExtra("infoType", house.getH_type());
                intent.putExtra("channel", house.getH_channel());
                context.startActivity(intent);

            }
        });

        view.findViewById(R.id.get_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag) {
                    setFlag();
                    AnalyticsAgent.onCustomClick(getClass().getName(), "sy-sylplbmk-gd", null);
                    MenuUtil.jumpNewHouse(context);
                    new TimeThread().start();
                }

            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Reopens the more-button gate 2000 ms after an accepted click.
     */
    private class TimeThread extends Thread {
        public void run() {
            try {
                Thread.sleep(2000);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private synchronized void setFlag() {
        flag = false;
    }
}
