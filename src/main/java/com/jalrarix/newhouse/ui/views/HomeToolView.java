/*
 * Builds the home screen's tool bar from a ModuleConfig. It has six entries, for
 * XueQuMapSearchActivity, FbsUtils' question and wiki screens, MenuUtil's calculator,
 * NewHouseMapSearchActivity and a price menu. Each entry is shown and wired only when its config
 * field equals 1. All six click handlers share one flag, so a tap on any entry blocks every entry
 * until a TimeThread restores the flag two seconds later. showTitleBar fills the header from the
 * config's title and picture, and setImage loads cached images through a lazily created
 * AsyncImageLoader.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.ModuleConfig;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.fangboshi.FbsUtils;
import com.jalrarix.newhouse.ui.mapsearch.NewHouseMapSearchActivity;
import com.jalrarix.newhouse.ui.mapsearch.XueQuMapSearchActivity;
import com.jalrarix.newhouse.ui.menu.HomeGridData;
import com.jalrarix.newhouse.ui.menu.MenuUtil;

public class HomeToolView extends LinearLayout implements View.OnClickListener  {

    private View view;
    private AsyncImageLoader mAil;
    /**
     * Shared by all six entries; true means a tap is accepted.
     */
    private boolean flag = true;
    private Context context;
    private ModuleConfig moduleConfig;

    /**
     * Leaves moduleConfig and context null, so initViews inflates nothing and the view stays
     * empty.
     */
    public HomeToolView(Context context) {
        super(context);
        initViews();
    }

    public HomeToolView(Context context,ModuleConfig moduleConfig) {
        super(context);
        this.moduleConfig=moduleConfig;
        this.context =context;
        initViews();
    }

    /**
     * Without a config no layout is inflated, so view stays null and showTitleBar cannot find its
     * widgets.
     */
    private void initViews() {
        if(moduleConfig!=null) {
            view = View.inflate(context, R.layout.view_home_tool, null);
          initChildView(1, view);
            addView(view);
        }
    }

    /**
     * Not called during construction; the owner calls it on an instance built with a config. When
     * the picture URL is empty, the icon is hidden and the title gets new wrap-content params with
     * zero margins, replacing those from the layout.
     */
    public void showTitleBar(){
        LinearLayout layout=(LinearLayout)view.findViewById(R.id.layer_all);
        TextView tv=(TextView)view.findViewById(R.id.layer_title_all);
        tv.setText(moduleConfig.getTitle());
        HouseDraweeView appImg_icon=(HouseDraweeView)view.findViewById(R.id.appImg_icon);
        if(StringUtils.isEmpty(moduleConfig.getPicUrl())){
            appImg_icon.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
            lp.setMargins(0,0,0,0);
            tv.setLayoutParams(lp);
        }else{
            appImg_icon.setImageUrl(moduleConfig.getPicUrl()
            );
        }
    }

    /**
     * Each block follows the same pattern: check one field of the config and show its row. On a
     * tap it clears flag, logs an analytics event, navigates, then starts a TimeThread. Rows whose
     * field is not 1 keep the layout's own visibility and get no listener.
     */
    private void initChildView(int i, View view) {
        if (moduleConfig.getMap() == 1) {
            LinearLayout viewLiner = (LinearLayout) view.findViewById(R.id.layer_title6);
            viewLiner.setVisibility(View.VISIBLE);
            viewLiner.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking and clearing flag both happen on the UI thread, so two quick taps
                    // on any of the rows cannot both pass.
                    if (flag) {
                        setFlag();
                        AnalyticsAgent.onCustomClick(this.getClass().getName(), "sy-gfgj-xqfdt", null);
                        Intent intent = new Intent(context, XueQuMapSearchActivity.class);
                        context.startActivity(intent);
                        TimeThread tt = new TimeThread();
                        tt.start();
                    }
                }
            });
        }

        if (moduleConfig.getAnswer() == 1) {
            LinearLayout viewLiner = (LinearLayout) view.findViewById(R.id.layer_title);
            viewLiner.setVisibility(View.VISIBLE);
            viewLiner.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag) {
                        setFlag();
                        AnalyticsAgent.onCustomClick(this.getClass().getName(), "sy-gfgj-wd", null);
                        FbsUtils.jumpToFbsQa(context, -1);
                        TimeThread tt = new TimeThread();
                        tt.start();
                    }
                }
            });
        }


        if (moduleConfig.getBaike() == 1) {
            LinearLayout viewLiner = (LinearLayout) view.findViewById(R.id.layer_title2);
            viewLiner.setVisibility(View.VISIBLE);
            viewLiner.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag) {
                        setFlag();
                        AnalyticsAgent.onCustomClick(this.getClass().getName(), "sy-gfgj-bk", null);
                        FbsUtils.jumpToFbsWiki(context, -1);
                        TimeThread tt = new TimeThread();
                        tt.start();
                    }
                }
            });
        }


        if (moduleConfig.getJisuanqi() == 1) {
            LinearLayout viewLiner = (LinearLayout) view.findViewById(R.id.layer_title3);
            viewLiner.setVisibility(View.VISIBLE);
            viewLiner.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag) {
                        setFlag();
                        AnalyticsAgent.onCustomClick(this.getClass().getName(), "sy-gfgj-jsq", null);
                        MenuUtil.jumpCalculte(context);
                        TimeThread tt = new TimeThread();
                        tt.start();
                    }
                }
            });
        }

        // Unlike the other rows, this one passes an extra to its target screen.
        if (moduleConfig.getDitu() == 1) {
            LinearLayout viewLiner = (LinearLayout) view.findViewById(R.id.layer_title4);
            viewLiner.setVisibility(View.VISIBLE);

            viewLiner.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag) {
                        setFlag();
                        AnalyticsAgent.onCustomClick(this.getClass().getName(), "sy-gfgj-dtzf", null);
                        Intent intent = new Intent(context,
                                NewHouseMapSearchActivity.class);
                        intent.putExtra("type", "home");
                        context.startActivity(intent);
                        TimeThread tt = new TimeThread();
                        tt.start();

                    }
                }
            });
        }


        if (moduleConfig.getHousePrice() == 1) {
            LinearLayout viewLiner = (LinearLayout) view.findViewById(R.id.layer_title5);
            viewLiner.setVisibility(View.VISIBLE);
            viewLiner.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag) {
                        setFlag();
                        AnalyticsAgent.onCustomClick(this.getClass().getName(), "sy-gfgj-zbfj", null);
                        HomeGridData data = new HomeGridData();
                        // Type 7 is HomeMenuView.MENU_TYPE_PRICE, so this tap is routed as if the
                        // price cell of the home menu had been chosen.
                        data.setType(7);
                        MenuUtil.menuNewOnClick(context,data);
                        TimeThread tt = new TimeThread();
                        tt.start();
                    }

                }
            });
        }
    }

    /**
     * Uses bg_default_img_photo as the placeholder and shares the single loader from
     * getImageLoader.
     */
    public void setImage(ImageView imageView, String imageUrl) {

        CacheImageUtil.setCacheImage(imageView, imageUrl,
                R.drawable.bg_default_img_photo, 1, getImageLoader());
    }

    /**
     * Created on first use with the view's own context and reused afterwards.
     */
    public AsyncImageLoader getImageLoader() {
        if (mAil == null) {
            mAil = new AsyncImageLoader(getContext());
        }
        return mAil;
    }

    @Override
    public void onClick(View v) {

    }

    // Re-enables clicks two seconds after a jump
    private class TimeThread extends Thread {

        /**
         * Runs off the UI thread; if the sleep is interrupted, the exception is printed and flag
         * is not reset, so all six entries stay blocked.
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
