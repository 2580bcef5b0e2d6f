/*
 * Requests an EventNum count from the base URL service and passes it, even when null, to the
 * success listener if one is set. The request is not wrapped in a try, so an IOException leaves
 * onDoInBackgroup for the base task to handle. Only a missing network is handled here, by showing
 * the no-data layout with the no-network icon and a pull-to-refresh hint.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.EventNum;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

import retrofit2.Call;

public class GetTotalSaleTask extends CommonAsyncTask<EventNum> {

    /**
     * Optional; a null layout turns the network hook into a no-op.
     */
    private View nodata_layout;

    private GetTotalSaleNumOnSuccessListener onSuccessListener;

    public GetTotalSaleTask(Context context, View nodata_layout) {
        super(context);
        this.nodata_layout = nodata_layout;
    }

    @Override
    public void onAfterDoInBackgroup(EventNum eventNum) {
        // The listener gets the body as returned, so it must handle null.
        if (onSuccessListener != null) {
            onSuccessListener.OnSuccess(eventNum);
        }
    }

    @Override
    public EventNum onDoInBackgroup() throws IOException {
        BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
        Call<EventNum> call = service.getEventNum();
        return call.execute().body();
    }

    @Override
    protected void onNetworkUnavailable() {
        if (nodata_layout != null) {
            nodata_layout.setVisibility(View.VISIBLE);
            ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
            ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
        }

    }

    public GetTotalSaleNumOnSuccessListener getOnSuccessListener() {
        return onSuccessListener;
    }

    public void setOnSuccessListener(GetTotalSaleNumOnSuccessListener onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    public interface GetTotalSaleNumOnSuccessListener {
        void OnSuccess(EventNum num);
    }
}
