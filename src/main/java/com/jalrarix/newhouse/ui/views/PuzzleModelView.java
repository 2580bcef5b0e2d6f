/*
 * Renders one home-screen puzzle module. The module's JSON content is parsed into Layer entries,
 * and a layout is inflated for template ids 1 to 4. Up to four tiles in that layout get an image
 * and a click handler, and each tap logs an analytics event and passes the tile's link data to
 * IntentRedirect. All tiles share the flag field: setFlag clears it on a tap and TimeThread sets
 * it again two seconds later, so one tap blocks every tile until then. moduleConfig and context
 * must be assigned before initViews runs, which the two-argument constructor does.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.image.CacheImageUtil;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Layer;
import com.jalrarix.newhouse.model.ModuleConfig;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.tool.IntentRedirect;
import com.jalrarix.newhouse.ui.util.JsonUtil;

public class PuzzleModelView extends LinearLayout implements View.OnClickListener {
    /**
     * Supplies the template id that picks the layout and the JSON content that becomes the tiles.
     */
    private ModuleConfig moduleConfig;
    /**
     * Used for inflating, for the analytics screen name and for redirects; the one-argument
     * constructor never assigns it.
     */
    private Context context;
    /**
     * Created on the first getImageLoader call and reused by later calls.
     */
    private AsyncImageLoader mAil;
    /**
     * Click gate shared by all four tiles: true lets a tap through, and false ignores taps until
     * TimeThread sets it back.
     */
    private boolean flag = true;

    /**
     * This constructor leaves moduleConfig null, so initViews adds nothing.
     */
    public PuzzleModelView(Context context) {
        super(context);
        initViews();
    }

    public PuzzleModelView(Context context, ModuleConfig module) {
        super(context);
        moduleConfig = module;
        this.context = context;
        initViews();
    }

    private void initViews() {
        if (moduleConfig == null) return;
        // A null result, from an empty array or a failed parse, leaves this view with no children.
        final Layer[] lay = praseLayer(moduleConfig.getModulecontent());
        if (lay == null) return;
        View view = null;
        // Any template id other than 1 to 4 also adds nothing; the four cases differ only in the
        // layout they inflate.
        switch (moduleConfig.getTemplId()) {
            case 1:
                view = View.inflate(context, R.layout.view_home_puzzle_model1, null);
                initChildView(1, view, lay);
                addView(view);
                break;
            case 2:
                view = View.inflate(context, R.layout.view_home_puzzle_model2, null);
                initChildView(2, view, lay);
                addView(view);
                break;
            case 3:
                view = View.inflate(context, R.layout.view_home_puzzle_model3, null);
                initChildView(3, view, lay);
                addView(view);
                break;
            case 4:
                view = View.inflate(context, R.layout.view_home_puzzle_model4, null);
                initChildView(4, view, lay);
                addView(view);
                break;
            default:
        }
    }

    private void initChildView(int templateId, final View view, final Layer[] lay) {
        // Full width and wrapped height, so the module spans this LinearLayout while its height
        // follows the inflated content.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(mParams);
        // Tiles are wired in nested order, so tile n is set up only when at least n layers exist,
        // and layers past the fourth are ignored. For example, template 3 with two layers wires
        // appImg1/layer_grid1 and appImg2/layer_grid2 and leaves tiles three and four as inflated.
        if (lay.length >= 1) {
            HouseDraweeView iv = (HouseDraweeView) view.findViewById(R.id.appImg1);
            // The ad placeholder shows while the image loads and stays if loading fails.
            iv.setDefaultImageResId(R.drawable.bg_default_ad);
            iv.setErrorImageResId(R.drawable.bg_default_ad);
            iv.setImageUrl(lay[0].getAppImgUrl());
            view.findViewById(R.id.layer_grid1).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Clearing the flag before redirecting means a second tap on any tile within
                    // two seconds does nothing.
                    if (flag) {
                        setFlag();
                        // The last argument joins template id and block number with a dash, so
                        // template 2 and block 5 give 2-5.
                        AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-38", null, moduleConfig.getTemplId() + "-" + lay[0].getBlockNum());
                        IntentRedirect.layerLink(lay[0].getLinkContId() + "", lay[0].getLinkTypeId(), lay[0].getHouseChannel(), context, lay[0].getLinkContIdNew());
                        // Starts the two-second timer that sets flag back to true.
                        new TimeThread().start();
                    }
                }
            });
            if (lay.length >= 2) {
                HouseDraweeView iv2 = (HouseDraweeView) view.findViewById(R.id.appImg2);
                iv2.setDefaultImageResId(R.drawable.bg_default_ad);
                iv2.setErrorImageResId(R.drawable.bg_default_ad);
                iv2.setImageUrl(lay[1].getAppImgUrl());
                view.findViewById(R.id.layer_grid2).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same gate, logging and redirect as the first tile, using the second
                        // layer.
                        if (flag) {
                            setFlag();
                            AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-38", null, moduleConfig.getTemplId() + "-" + lay[1].getBlockNum());
                            IntentRedirect.layerLink(lay[1].getLinkContId() + "", lay[1].getLinkTypeId(), lay[1].getHouseChannel(), context, lay[1].getLinkContIdNew());
                            new TimeThread().start();
                        }
                    }
                });
                if (lay.length >= 3) {
                    HouseDraweeView iv3 = (HouseDraweeView) view.findViewById(R.id.appImg3);
                    iv3.setDefaultImageResId(R.drawable.bg_default_ad);
                    iv3.setErrorImageResId(R.drawable.bg_default_ad);
                    iv3.setImageUrl(lay[2].getAppImgUrl());
                    view.findViewById(R.id.layer_grid3).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Same handling as the other tiles, using the third layer.
                            if (flag) {
                                setFlag();
                                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-38", null, moduleConfig.getTemplId() + "-" + lay[2].getBlockNum());
                                IntentRedirect.layerLink(lay[2].getLinkContId() + "", lay[2].getLinkTypeId(), lay[2].getHouseChannel(), context, lay[2].getLinkContIdNew());
                                new TimeThread().start();
                            }
                        }
                    });
                    if (lay.length >= 4) {
                        HouseDraweeView iv4 = (HouseDraweeView) view.findViewById(R.id.appImg4);
                        iv4.setDefaultImageResId(R.drawable.bg_default_ad);
                        iv4.setErrorImageResId(R.drawable.bg_default_ad);
                        iv4.setImageUrl(lay[3].getAppImgUrl());
                        view.findViewById(R.id.layer_grid4).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Same handling as the other tiles, using the fourth layer.
                                if (flag) {
                                    setFlag();
                                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "Main-38", null, moduleConfig.getTemplId() + "-" + lay[3].getBlockNum());
                                    IntentRedirect.layerLink(lay[3].getLinkContId() + "", lay[3].getLinkTypeId(), lay[3].getHouseChannel(), context, lay[3].getLinkContIdNew());
                                    new TimeThread().start();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    // Re-enables clicks two seconds after a tile was tapped
    private class TimeThread extends Thread {
        @Override
        public void run() {
            try {
                // The sleep runs on this background thread, so the UI thread is not blocked while
                // clicks stay disabled.
                sleep(2000);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each JSON element is copied into a Layer by reflection. The first element that fails ends
     * the loop, and the method then returns null instead of the partly filled array.
     * Only the two caught exception types are handled, and any other exception goes to the caller.
     */
    private Layer[] praseLayer(String content) {
        Layer[] layerArray = null;
        JsonArray resultArray = null;
        try {
            resultArray = JsonUtil.getJsonArray(content);
            // An empty array yields null rather than a zero-length array, so initViews only needs
            // a null check.
            if (resultArray.size() == 0) {
                layerArray = null;
            } else {
                layerArray = new Layer[resultArray.size()];
                for (int i = 0; i < resultArray.size(); i++) {
                    Layer layer = ReflectUtil.copy(Layer.class, resultArray.get(i));
                    layerArray[i] = layer;
                }
            }
        } catch (JsonParseException e) {
            e.printStackTrace();
            layerArray = null;
        } catch (ReflectException e) {
            e.printStackTrace();
            layerArray = null;
        }
        return layerArray;
    }

    /**
     * Does nothing; tile taps are handled by the anonymous listeners set in initChildView.
     */
    @Override
    public void onClick(View arg0) {

    }

    /**
     * Loads url into imageView through the shared loader, with the photo placeholder as the
     * default image.
     */
    public void setImage(ImageView imageView, String url) {
        CacheImageUtil.setCacheImage(imageView, url,
                R.drawable.bg_default_img_photo,
                1, getImageLoader());
    }

    public AsyncImageLoader getImageLoader() {
        // The loader is built from the view's own context, so this works even when the context
        // field was never set.
        if (mAil == null) {
            mAil = new AsyncImageLoader(getContext());
        }
        return mAil;
    }

    /**
     * Only clears the gate; TimeThread sets flag back to true directly, without going through this
     * method.
     */
    private synchronized void setFlag() {
        flag = false;
    }
}
