/*
 * Shows a list of recommended new houses on the home screen and routes taps. Tapping a row opens
 * NewHouseDetailActivity for that house, and the get_more control opens the new-house section
 * through MenuUtil. The constructor inflates the layout without data; rows and listeners appear
 * only after a caller passes a non-null list to initChildView. The get_more control shares a flag
 * with TimeThread, so repeated taps within two seconds are ignored.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.view.NoScrollListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.ui.menu.MenuUtil;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseAdapter;

import java.util.List;

public class HomeNewHouseListView extends LinearLayout implements View.OnClickListener {

    private NoScrollListView newhouselist;
    /**
     * True when the get_more control accepts a tap; setFlag clears it on the UI thread and a
     * TimeThread sets it back.
     */
    private boolean flag = true;
    private View view;
    private Context context;
    private NewHouseApplication newApp;

    public HomeNewHouseListView(Context context) {
        super(context);
        this.context=context;
        newApp=(NewHouseApplication)context.getApplicationContext();
        initViews();
    }

    private void initViews() {
        view = View.inflate(context, R.layout.view_home_newhouse_list, null);
        // Passing null skips all binding, so the list stays empty until initChildView is called
        // with data.
        initChildView(null);
        addView(view);
    }

    /**
     * Each non-null call builds a fresh adapter and replaces both listeners; row taps are not
     * guarded by the flag.
     */
    public void initChildView(List<House> CommendHouse)  {
        if(CommendHouse!=null) {
            newhouselist = (NoScrollListView) view.findViewById(R.id.newhouselist_listview);
            final NewHouseAdapter adapter = new NewHouseAdapter(context, "home");
            adapter.addAll(CommendHouse);
            newhouselist.setAdapter(adapter);
            newhouselist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Inside the listener, this is the anonymous listener, so its class name is
                    // what gets logged.
                    AnalyticsAgent.onCustomClick(this.getClass().getName(), "sy-sylplbmk-lbx", null);
                    House house = (House) adapter.getItem(position);
                    Intent intent = new Intent(context,
                            NewHouseDetailActivity.class);
                    // The detail screen receives the house id, type and channel under these extra
                    // keys.
                    intent.putExtra("h_id", house.getH_id());
                    intent.putExtra("infoType", house.getH_type());
                    intent.putExtra("channel", house.getH_channel());
                    context.startActivity(intent);
                }
            });
            view.findViewById(R.id.get_more).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setFlag runs before the jump, so a second tap that arrives before
                            // TimeThread finishes is dropped.
                            if (flag) {
                                setFlag();
                                AnalyticsAgent.onCustomClick(this.getClass().getName(), "sy-sylplbmk-gd", null);
                                MenuUtil.jumpNewHouse(context);
                                TimeThread tt = new TimeThread();
                                tt.start();
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {

    }

    // Re-enables clicks two seconds after a jump
    private class TimeThread extends Thread {

        /**
         * Sleeps on its own thread, not the UI thread; if the sleep is interrupted, the exception
         * is printed and flag is not reset.
         */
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
