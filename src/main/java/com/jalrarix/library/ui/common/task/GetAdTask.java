/*
 * Fetches the ad list for one ad type over Retrofit and delivers it either to widgets or to a
 * callback. The view-binding constructor fills an AdAdapter and swaps the pager layout in for the
 * placeholder image. The callback constructors, or setCallBack, send a non-empty result to
 * onSuccessList and an empty, null or failed fetch to onFail. Both targets may be set together,
 * and each is skipped when null.
 */
package com.jalrarix.library.ui.common.task;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.ui.common.adapter.AdAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.Ad;

import java.io.IOException;
import java.util.List;

public class GetAdTask extends CommonAsyncTask<List<Ad>> {

    private AdAdapter adAdapter;

    private int ad_type;

    private View viewpager_layout;

    private ImageView no_ad_img;

    private CallBack callBack;


    /**
     * Widget mode sets no callback, so failures and empty results change no view unless
     * setCallBack is called.
     */
    public GetAdTask(Context context, int ad_type, AdAdapter adAdapter, View viewpager_layout, ImageView no_ad_img) {
        super(context);
        this.viewpager_layout = viewpager_layout;
        this.adAdapter = adAdapter;
        this.ad_type = ad_type;
        this.no_ad_img = no_ad_img;
    }

    public GetAdTask(Context context, int ad_type, CallBack callBack) {
        super(context);
        this.ad_type = ad_type;
        this.callBack = callBack;
    }

    /**
     * Same as the CallBack form: OnSuccess gets a non-empty list, OnError gets null.
     */
    public GetAdTask(Context context, int ad_type, final GetAdOnSuccessListener listener) {
        this(context, ad_type, new CallBack() {
            @Override
            public void onSuccessList(List<Ad> list) {
                listener.OnSuccess(list);
            }

            @Override
            public void onFail() {
                listener.OnError(null);
            }
        });
    }

    @Override
    public void onAfterDoInBackgroup(List<Ad> list) {
        // Null and empty results are treated alike: no view is shown or cleared, and only onFail
        // is reported.
        if(list!=null&&list.size()>0){
            if (viewpager_layout != null) {
                viewpager_layout.setVisibility(View.VISIBLE);
            }
            if(no_ad_img!=null) {
                no_ad_img.setVisibility(View.GONE);
            }
            if(adAdapter!=null) {
                // Clearing before adding makes a repeated run replace the ads rather than append
                // to them.
                adAdapter.clear();
                adAdapter.addAll(list);
                adAdapter.notifyDataSetChanged();
            }
            if(callBack!=null){
                callBack.onSuccessList(list);
            }
        }else{
            if(callBack!=null){
                callBack.onFail();
            }
        }
    }

    @Override
    public List<Ad> onDoInBackgroup() {
        try {
            // Type 1 sends an extra type of 8 and every other type sends -1; for example ad_type 3
            // queries getAdList(3, -1).
            int extType = ad_type == 1 ? 8 : -1;
            // Synchronous Retrofit call; body() is null for a non-success HTTP response, which the
            // result handler then reports as a failure.
            return RetrofitSingleton.create(BaseUrlService.class).getAdList(ad_type,extType).execute().body();
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException also ends as null, so it reaches onFail through the same empty-result
            // path.
            return null;
        }
    }

    /**
     * These error hooks only notify the callback; in widget mode they change no view.
     */
    @Override
    protected void onNetworkUnavailable() {
        if(callBack!=null) {
            callBack.onFail();
        }
    }

    @Override
    protected void onHttpRequestError() {
        if(callBack!=null) {
            callBack.onFail();
        }
    }

    @Override
    protected void onParseError() {
        if(callBack!=null) {
            callBack.onFail();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface GetAdOnSuccessListener {
        void OnSuccess(List<Ad> json);

        void OnError(List<Ad> json);
    }

    public interface CallBack{
        void onSuccessList(List<Ad> list);
        void onFail();
    }

}
