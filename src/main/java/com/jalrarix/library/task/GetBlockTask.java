/*
 * Looks up map blocks around a location for either the sell or the rent listing and passes the
 * list to an optional GetBlockTaskListener. The background step turns the location and a 2500 m
 * radius into two points with MapUtil and sends them as "lat,lng" strings. It uses the sell
 * endpoint only when app equals "sell". Without a location it returns null without any request,
 * and the listener receives that null too.
 */
package com.jalrarix.library.task;

import android.content.Context;
import android.location.Location;
import android.widget.Toast;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;

public class GetBlockTask extends CommonAsyncTask<List<Block>> {

    public interface GetBlockTaskListener {

        public void onFinish(List<Block> blocks);

    }

    private Location location;
    /**
     * No setter exists, so every lookup uses 2500 and the radius > 0 check always passes.
     */
    private int radius = 2500;// 默认2.5KM
    private String app;
    private GetBlockTaskListener blockTaskListener;

    public GetBlockTaskListener getBlockTaskListener() {
        return blockTaskListener;
    }

    public void setBlockTaskListener(GetBlockTaskListener blockTaskListener) {
        this.blockTaskListener = blockTaskListener;
    }

    public GetBlockTask(Context context, Location location, String app) {
        super(context);
        this.location = location;
        this.app = app;
    }

    @Override
    public void onAfterDoInBackgroup(List<Block> blocks) {
        // Called even when blocks is null, either because there was no location or because the
        // body was empty.
        if (blockTaskListener != null) {
            blockTaskListener.onFinish(blocks);
        }
    }

    @Override
    public List<Block> onDoInBackgroup() throws IOException {
        List<Block> blocks = null;
        if (location != null && radius > 0) {
            // bounds[0] and bounds[1] are read as {latitude, longitude} pairs and each is
            // formatted below as "lat,lng".
            double[][] bounds = MapUtil.GetTwoPointLocation(location.getLatitude(), location.getLongitude(), radius);
            double lat1 = bounds[0][0];
            double lng1 = bounds[0][1];
            double lat2 = bounds[1][0];
            double lng2 = bounds[1][1];

            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            // Any app value other than "sell", including null, queries rent blocks; both endpoints
            // get the same four null filters and 20.
            if ("sell".equals(app)) {
                blocks = service.getSellBlockOfMap(lat1 + "," + lng1,
                        lat2 + "," + lng2, null, null, null, null, 20)
                        .execute()
                        .body();
            } else {
                blocks = service.getRentBlockOfMap(lat1 + "," + lng1,
                        lat2 + "," + lng2, null, null, null, null, 20)
                        .execute()
                        .body();
            }
            return blocks;

        }
        return blocks;
    }

    @Override
    protected void onNetworkUnavailable() {
        Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
                .show();
    }

}
