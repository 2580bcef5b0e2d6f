/*
 * Loads the ads for one ad type through the Retrofit BaseUrlService and hands them either to an
 * AdAdapter with its surrounding views or to a CallBack, depending on which constructor was used.
 * onDoInBackgroup produces the list and onAfterDoInBackgroup routes it: a non-empty list shows the
 * pager, hides the placeholder image, refills the adapter and then calls onSuccessList, while a
 * null or empty list reaches onFail. The three error hooks report only to the callback, so the
 * adapter form with no callback changes nothing on failure.
 */
package com.jalrarix.newhouse.ui.common.task;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.ui.common.adapter.AdAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.Ad;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class GetAdTask extends CommonAsyncTask<List<Ad>> {
    private AdAdapter adAdapter;

    private View viewpager_layout;

    /**
     * Sent as the first argument to getAdList; the value 1 also selects a count of 8 in
     * onDoInBackgroup.
     */
    private int ad_type;

    private ImageView no_ad_img;

    /**
     * Null in the adapter form unless setCallBack is called; every use of it is guarded against
     * null.
     */
    private CallBack callBack;

    /**
     * Adapter form: any of the three view arguments may be null, since each is checked before use,
     * and callBack stays null.
     */
    public GetAdTask(Context context, int ad_type, AdAdapter adAdapter,
                     View viewpager_layout, ImageView no_ad_img) {
        super(context);
        this.viewpager_layout = viewpager_layout;
        this.adAdapter = adAdapter;
        this.ad_type = ad_type;
        this.no_ad_img = no_ad_img;
    }

    /**
     * Callback form: no views or adapter are kept, so results reach the caller only through
     * callBack.
     */
    public GetAdTask(Context context, int ad_type, CallBack callBack) {
        super(context);
        this.ad_type = ad_type;
        this.callBack = callBack;
    }

    @Override
    public void onAfterDoInBackgroup(List<Ad> t) {
        // A null list (failed request or error response) and an empty list are handled alike as
        // failure, and the views are left as they were.
        if (null!=t&&t.size()>0){
            if (viewpager_layout != null)
                viewpager_layout.setVisibility(View.VISIBLE);
            if (no_ad_img != null)
                no_ad_img.setVisibility(View.GONE);
            if (adAdapter != null) {
                // Clearing before addAll makes the adapter hold exactly the new ads instead of
                // appending them to the old ones.
                adAdapter.clear();
                adAdapter.addAll(t);
                adAdapter.notifyDataSetChanged();
            }
            if (callBack != null) {
                callBack.onSuccessList(t);
            }
        } else {
            if (callBack != null) {
                callBack.onFail();
            }
        }
    }

    @Override
    public List<Ad> onDoInBackgroup() {
        List<Ad> list = null;
        try {
            // Type 1 asks for 8 ads; every other type sends -1 as the count.
            int ad_count = -1;
            if (this.ad_type == 1) {
                ad_count = 8;
            }
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            Call<List<Ad>> reslut = service.getAdList(ad_type, ad_count);
            // Call.execute() runs the request synchronously and blocks this thread until a
            // response arrives or an IOException is thrown.
            Response<List<Ad>> response = reslut.execute();
            // Retrofit gives a null body for a non-success HTTP status, so such a response yields
            // null just as a caught IOException does.
            list = response.body();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Network, HTTP and parse failures all collapse to onFail when a callback is set.
     */
    @Override
    protected void onNetworkUnavailable() {
        if (callBack != null) {
            callBack.onFail();
        }

    }

    @Override
    protected void onHttpRequestError() {
        if (callBack != null) {
            callBack.onFail();
        }
    }

    @Override
    protected void onParseError() {
        if (callBack != null) {
            callBack.onFail();
        }
    }

    public interface CallBack {

        void onFail();

        void onSuccessList(List<Ad> adList);

    }

    /**
     * Lets the adapter form notify a caller as well, and replaces any callback given to the
     * constructor.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

}
