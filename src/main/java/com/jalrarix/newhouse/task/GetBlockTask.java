/*
 * Looks up blocks around a location for the sell or rent map and hands the list to an optional
 * listener. onDoInBackgroup turns the location and radius into two points via MapUtil. It then
 * calls the sell endpoint when app is "sell" and the rent endpoint for any other value, including
 * null. onAfterDoInBackgroup forwards whatever came back, including null.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.location.Location;
import android.widget.Toast;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class GetBlockTask extends CommonAsyncTask<List<Block>> {
    private Location location;
    private String app;
    /**
     * Passed to MapUtil with the coordinates. It has no setter, so it is always 2500 and the
     * radius > 0 check always passes.
     */
    private int radius = 2500;
    private GetBlockTaskListener blockTaskListener;
    public GetBlockTask(Context context,Location location,String app) {
        super(context);
        this.location = location;
        this.app = app;
    }
    public GetBlockTaskListener getBlockTaskListener() {
        return blockTaskListener;
    }

    public void setBlockTaskListener(GetBlockTaskListener blockTaskListener) {
        this.blockTaskListener = blockTaskListener;
    }
    @Override
    public void onAfterDoInBackgroup(List<Block> result) {
        if(blockTaskListener != null){
            blockTaskListener.onFinish(result);
        }
    }
    @Override
    public List<Block> onDoInBackgroup() throws IOException {
        List<Block> blocks = null;
        // With no location, no request is made and the listener receives null.
        if(this.location != null && this.radius > 0){
            // Row 0 and row 1 each hold latitude then longitude. They are sent as "lat,lon"
            // strings.
            double[][] mapLatlonPoints = MapUtil.GetTwoPointLocation(location.getLatitude(), location.getLongitude(),radius);
            double startLat = mapLatlonPoints[0][0];
            double startLon = mapLatlonPoints[0][1];
            double endLat  = mapLatlonPoints[1][0];
            double endLon = mapLatlonPoints[1][1];
            Call<List<Block>> reslut ;
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            if ("sell".equals(this.app)){
                // Both endpoints take the same trailing arguments; only the service method
                // differs.
                reslut = service.getSellBlockOfMap(startLat + ","+ startLon, endLat + ","+ endLon, null, null, null, null, 20);
            }else{
                reslut = service.getRentBlockOfMap(startLat + ","+ startLon, endLat + ","+ endLon, null, null, null, null, 20);
            }
            // An IOException from execute() propagates to the base task, and a non-2xx response
            // gives a null body.
            blocks = reslut.execute().body();
        }
        return blocks;
    }
    @Override
    protected void onNetworkUnavailable() {
        Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
    }
    public static interface GetBlockTaskListener{
        void onFinish(List<Block> blocks);
    }
}
