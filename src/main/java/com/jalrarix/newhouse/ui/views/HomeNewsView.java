/*
 * Shows a scrolling news headline strip with a news icon that opens NewsHomeActivity with type
 * "1". The notices given to the constructor, or later to initChildView, are handed to a
 * MarqueeView, which starts only when the list is non-empty. stopFlipping and startFlipping let
 * the owner pause and resume it.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.MainConfig;
import com.jalrarix.newhouse.ui.news.NewsHomeActivity;

import java.util.List;

public class HomeNewsView extends LinearLayout implements View.OnClickListener{

    private View view;
    private Context context;
    private AsyncImageLoader mAil;
    private MarqueeView marqueeView;
    private List<MainConfig.NewsInfo> notices;

    public HomeNewsView(Context context) {
        super(context);
        this.context=context;
        initViews();
    }

    public HomeNewsView(Context context,List<MainConfig.NewsInfo> notices) {
        super(context);
        this.context=context;
        this.notices=notices;
        initViews();
    }

    private void initViews() {
        view  = View.inflate(context, R.layout.view_home_move_news, null);
       // Pass any notices given to the constructor, so the marquee starts from them.
       initChildView(notices);
        addView(view);
    }

    /**
     * Can be called again with new notices. It stores them, looks the marquee up again and
     * registers a new icon listener in place of the old one. A null or empty list leaves the
     * marquee as it was.
     */
    public void initChildView(List<MainConfig.NewsInfo> notices) {
        this.notices=notices;
        marqueeView=(MarqueeView)view.findViewById(R.id.marqueeView);
        // The listener's class name, not this view's, is logged, because this refers to the
        // anonymous listener.
        view.findViewById(R.id.news_img).setOnClickListener(new OnClickListener() {
            public void onClick(final View v) {
                AnalyticsAgent.onCustomClick(this.getClass().getName(),"Main-34",null);
                Intent intent = new Intent(context,
                        NewsHomeActivity.class);
                intent.putExtra("type", "1");
                context.startActivity(intent);
            }
        });
        if(notices!=null&&!notices.isEmpty()) {
            marqueeView.startWithList(notices);
        }
    }

    /**
     * Does nothing when no marquee was found.
     */
    public void stopFlipping(){
        if(marqueeView!=null)marqueeView.stopFlipping();
    }


    public void startFlipping(){
        marqueeView.startFlipping();
    }

    @Override
    public void onClick(View v) {
    }




}
