/*
 * Builds one of four grid templates from a module config, whose content is a JSON array of layer
 * entries, and shows each entry's image in a cell that opens that entry's link when tapped. The
 * two-argument constructor stores the config and context, then initViews parses the content with
 * praseLayer, picks the layout by template id, and hands the entries to initChildView to wire up
 * to four cells. Every cell listener shares the flag field. A tap clears it through setFlag and
 * starts a TimeThread that sets it back after 2000 ms, so further taps on any cell in that window
 * are ignored.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.ui.util.JsonUtil;
import com.jalrarix.newhouse.model.Layer;
import com.jalrarix.newhouse.model.ModuleConfig;

public class PuzzleModelView extends LinearLayout implements View.OnClickListener {

    /**
     * Used to inflate the templates, as the analytics page name through its class name, and for
     * the redirect; only the two-argument constructor sets it.
     */
    private Context context;
    /**
     * Supplies the template id and the content JSON; the click handlers also read it later to
     * build the analytics label.
     */
    private ModuleConfig moduleConfig;
    //默认可以点击,点击后禁止点击,2秒后恢复
    private boolean flag = true;

    /**
     * This constructor leaves moduleConfig null, so initViews adds no children here; only the
     * two-argument constructor builds a usable view.
     */
    public PuzzleModelView(Context context) {
        super(context);
        initViews();
    }

    public PuzzleModelView(Context context, ModuleConfig moduleConfig) {
        super(context);
        this.moduleConfig = moduleConfig;
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (moduleConfig == null) {
            return;
        }
        // A null result means the content was empty or could not be parsed, and the view is then
        // left with no children.
        Layer[] moduleContents = praseLayer(moduleConfig.getModulecontent());
        if (moduleContents == null) {
            return;
        }
        // Template ids other than 1 to 4 match no case, so nothing is added and the view stays
        // empty.
        switch (moduleConfig.getTemplId()) {
            case 1:
                View view1 = View.inflate(context,
                        R.layout.view_home_puzzle_model1, null);
                initChildView(1, view1, moduleContents);
                addView(view1);
                break;
            case 2:
                View view2 = View.inflate(context,
                        R.layout.view_home_puzzle_model2, null);
                initChildView(2, view2, moduleContents);
                addView(view2);
                break;
            case 3:
                View view3 = View.inflate(context,
                        R.layout.view_home_puzzle_model3, null);
                initChildView(3, view3, moduleContents);
                addView(view3);
                break;
            case 4:
                View view4 = View.inflate(context,
                        R.layout.view_home_puzzle_model4, null);
                initChildView(4, view4, moduleContents);
                addView(view4);
                break;
        }
    }

    /**
     * Fills cells in order, so entry i goes to appImg(i+1) and layer_grid(i+1), and stops once the
     * entries run out. With three entries, for example, cells 1 to 3 are wired and the check
     * before cell 4 returns. Entries past the fourth are ignored. The inflated layout is expected
     * to hold the image and grid ids for each entry used.
     */
    private void initChildView(int tag, View parent, final Layer[] moduleContents) {
        // The template was inflated with no parent, so it gets full width and content height here.
        parent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (moduleContents.length < 1) {
            return;
        }
        HouseDraweeView appImg1 = (HouseDraweeView) parent
                .findViewById(R.id.appImg1);
        // The same default drawable shows while loading and when the load fails.
        appImg1.setDefaultImageResId(R.drawable.bg_default_ad);
        appImg1.setErrorImageResId(R.drawable.bg_default_ad);
        appImg1.setImageUrl(moduleContents[0].getAppImgUrl());

        // The listener sits on the whole grid cell, not only on its image.
        parent.findViewById(R.id.layer_grid1).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Taps while flag is false do nothing; the flag is shared by all four
                        // cells.
                        if (flag) {
                            setFlag();
                            // The label joins the template id and the block number with a hyphen,
                            // so template 2, block 3 gives "2-3".
                            AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-38", null, moduleConfig.getTemplId() + "-" + moduleContents[0].getBlockNum());
                            // The link content id is turned into a string by concatenating it with
                            // an empty string.
                            IntentRedirect.layerLink(moduleContents[0].getLinkContId() + "", moduleContents[0].getLinkTypeId(), moduleContents[0].getHouseChannel(), context, moduleContents[0].getLinkContIdNew());
                            // One thread per accepted tap restores flag after the 2-second delay.
                            new TimeThread().start();
                        }
                    }
                });

        // Cells 2 to 4 repeat the same steps, each with its own entry index.
        if (moduleContents.length < 2) {
            return;
        }
        HouseDraweeView appImg2 = (HouseDraweeView) parent
                .findViewById(R.id.appImg2);
        appImg2.setDefaultImageResId(R.drawable.bg_default_ad);
        appImg2.setErrorImageResId(R.drawable.bg_default_ad);
        appImg2.setImageUrl(moduleContents[1].getAppImgUrl());
        parent.findViewById(R.id.layer_grid2).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (flag) {
                            setFlag();
                            AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-38", null, moduleConfig.getTemplId() + "-" + moduleContents[1].getBlockNum());
                            IntentRedirect.layerLink(moduleContents[1].getLinkContId() + "", moduleContents[1].getLinkTypeId(), moduleContents[1].getHouseChannel(), context, moduleContents[1].getLinkContIdNew());
                            new TimeThread().start();
                        }
                    }
                });

        if (moduleContents.length < 3) {
            return;
        }
        HouseDraweeView appImg3 = (HouseDraweeView) parent
                .findViewById(R.id.appImg3);
        appImg3.setDefaultImageResId(R.drawable.bg_default_ad);
        appImg3.setErrorImageResId(R.drawable.bg_default_ad);
        appImg3.setImageUrl(moduleContents[2].getAppImgUrl());
        parent.findViewById(R.id.layer_grid3).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (flag) {
                            setFlag();
                            AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-38", null, moduleConfig.getTemplId() + "-" + moduleContents[2].getBlockNum());
                            IntentRedirect.layerLink(moduleContents[2].getLinkContId() + "", moduleContents[2].getLinkTypeId(), moduleContents[2].getHouseChannel(), context, moduleContents[2].getLinkContIdNew());
                            new TimeThread().start();
                        }
                    }
                });

        if (moduleContents.length < 4) {
            return;
        }
        HouseDraweeView appImg4 = (HouseDraweeView) parent
                .findViewById(R.id.appImg4);
        appImg4.setDefaultImageResId(R.drawable.bg_default_ad);
        appImg4.setErrorImageResId(R.drawable.bg_default_ad);
        appImg4.setImageUrl(moduleContents[3].getAppImgUrl());
        parent.findViewById(R.id.layer_grid4).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (flag) {
                            setFlag();
                            AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-38", null, moduleConfig.getTemplId() + "-" + moduleContents[3].getBlockNum());
                            IntentRedirect.layerLink(moduleContents[3].getLinkContId() + "", moduleContents[3].getLinkTypeId(), moduleContents[3].getHouseChannel(), context, moduleContents[3].getLinkContIdNew());
                            new TimeThread().start();
                        }
                    }
                });
    }

    /**
     * Returns null for an empty array and also when parsing or copying throws, in which case the
     * partly filled array is dropped because the catch clauses reset layers to null.
     */
    private Layer[] praseLayer(String json) {
        Layer[] layers = null;
        try {
            JsonArray array = JsonUtil.getJsonArray(json);
            // An empty array returns null at once, so initViews adds no template.
            if (array.size() == 0) {
                return null;
            }
            layers = new Layer[array.size()];
            for (int i = 0; i < array.size(); i++) {
                // Each JSON element is copied into a new Layer through ReflectUtil.
                layers[i] = ReflectUtil.copy(Layer.class, array.get(i));
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
            layers = null;
        } catch (ReflectException e) {
            e.printStackTrace();
            layers = null;
        }
        return layers;
    }

    /**
     * Does nothing; the cells use their own anonymous listeners from initChildView instead.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Only clears the flag; TimeThread sets it back to true without taking this lock.
     */
    private synchronized void setFlag() {
        flag = false;
    }

    /**
     * 2秒设置可点击
     */
    private class TimeThread extends Thread {
        @Override
        public void run() {
            try {
                // If the sleep throws, the catch skips the next line and the flag stays false.
                Thread.sleep(2000);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
