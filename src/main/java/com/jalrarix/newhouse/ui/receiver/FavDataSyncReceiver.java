/*
 * Uploads locally stored favorites to the server in the background when a broadcast arrives, and
 * deletes each local entry the server accepts. onReceive gets the application object, then starts
 * a worker thread. That thread reads the favorite lists for the keys "house", "sell" and "rent"
 * from AppProfile, sends one HttpApi request per entry, and deletes the entry on success. The type
 * field selects between this upload and only loading browse history into the same list fields. The
 * inner task repeats the sell and rent upload through Retrofit calls inside CommonAsyncTask's
 * background hook.
 */
package com.jalrarix.newhouse.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.util.List;

import retrofit2.Call;

public class FavDataSyncReceiver extends BroadcastReceiver {

    /**
     * Selects the thread's work: 1 uploads favorites, 2 only loads browse history. It starts at 1
     * and no shown code changes it.
     */
    private int type = 1;
    private NewHouseApplication newhouseApplication;
    /**
     * These three lists are written on the worker thread and hold the last lists read for each
     * category key.
     */
    private List<HouseInfo> newHouseInfo;
    private List<HouseInfo> sellHouseInfo;
    private List<HouseInfo> rentHouseInfo;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This cast requires the application context to be a NewHouseApplication. Otherwise it
        // throws on the calling thread before any work starts.
        newhouseApplication = (NewHouseApplication) context.getApplicationContext();
        // The requests block, so they run on a separate thread and onReceive returns without
        // waiting for them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(type ==1){
                        newHouseInfo = AppProfile.instance(newhouseApplication.getApplicationContext()).getFavHistoryWithCast("house");
                        sellHouseInfo = AppProfile.instance(newhouseApplication.getApplicationContext()).getFavHistoryWithCast("sell");
                        rentHouseInfo = AppProfile.instance(newhouseApplication.getApplicationContext()).getFavHistoryWithCast("rent");
                        if(newHouseInfo != null){
                            for (HouseInfo house : newHouseInfo) {
                                // A missing new-house record ends the loop, so no later entries
                                // are sent in this pass.
                                if(house.getNewHouse() == null){
                                    break;
                                }
                                String h_id = house.getNewHouse().getH_id();
                                // An empty id also ends the loop, through the else branch below.
                                if(!TextUtils.isEmpty(h_id)){
                                    String h_channel = house.getNewHouse().getH_channel_new();
                                    // Sends "add" with the id and channel as a blocking call on
                                    // this thread.
                                    CommonResultInfo result = ((HttpApi) newhouseApplication.getApi()).favNewHouse("add", h_id, h_channel);
                                    // Only result 1 clears the local copy. Any other code, or a
                                    // null result, keeps the entry, so the next broadcast sends it
                                    // again.
                                    if(result!=null&&result.getResult()==1){
                                        // hasFav is checked first, so delFavHistory runs only for
                                        // entries still stored under "house".
                                        if(AppProfile.instance(newhouseApplication.getApplicationContext()).hasFav(house, "house")){
                                            AppProfile.instance(newhouseApplication.getApplicationContext()).delFavHistory(house, "house");
                                        }
                                    }
                                    if(result != null){
                                        CorePreferences.DEBUG(result.getResult() + ":" + result.getMsg());
                                    }
                                }else {
                                    break;
                                }
                            }
                        }
                        if(sellHouseInfo != null){
                            for (HouseInfo house : sellHouseInfo) {

                                CommonResultInfo result = ((HttpApi) newhouseApplication.getApi()).favSecondHouse( house.getSellOrRent().getId(), "sell");
                                // For second-hand entries, results 1 and 2 both clear the local
                                // copy. For example, a result of 2 deletes the entry, while 0
                                // keeps it.
                                if(result.getResult() == 1||result.getResult() == 2){
                                    AppProfile.instance(newhouseApplication.getApplicationContext()).delFavHistory(house, "sell");
                                }
                                CorePreferences.DEBUG(result.getResult() + ":" + result.getMsg());

                            }
                        }
                        if(rentHouseInfo != null){


                            for (HouseInfo house : rentHouseInfo) {

                                CommonResultInfo reslutdata = ((HttpApi) newhouseApplication.getApi()).favSecondHouse( house.getSellOrRent().getId(), "rent");
                                CommonResultInfo result = reslutdata;
                                // Same rule as the sell loop: 1 or 2 deletes the entry under
                                // "rent", and any other code keeps it.
                                if(result.getResult() == 1|| result.getResult() == 2){
                                    AppProfile.instance(newhouseApplication.getApplicationContext()).delFavHistory(house, "rent");
                                }
                                CorePreferences.DEBUG(result.getResult() + ":" + result.getMsg());

                            }
                        }
                    }else if(type ==2){

                        newHouseInfo = AppProfile.instance(newhouseApplication.getApplicationContext()).getBrowseHistoryWithCast("house");
                        sellHouseInfo = AppProfile.instance(newhouseApplication.getApplicationContext()).getBrowseHistoryWithCast("sell");
                        rentHouseInfo = AppProfile.instance(newhouseApplication.getApplicationContext()).getBrowseHistoryWithCast("rent");
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Background task that uploads sell and rent favorites with Retrofit calls. Its type, passed
     * to the constructor, chooses the same branches as the receiver.
     */
    private class GetHistoryListTask extends CommonAsyncTask<List<HouseInfo>> {
        private List<HouseInfo> newHouseInfo;
        private List<HouseInfo> sellHouseInfo;
        private List<HouseInfo> rentHouseInfo;
        private Context context;
        private int type;


        /**
         * Reads mApplication from CommonAsyncTask. Field initializers run after super(context)
         * returns, so anything that constructor sets is visible here.
         */
        private NewHouseApplication newhouseApplication = (NewHouseApplication) mApplication;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        public GetHistoryListTask(Context context,int type) {
            super(context);
            this.context = context;
            this.type = type;
        }

        @Override
        public void onAfterDoInBackgroup(List<HouseInfo> houselist) {

        }

        @Override
        public List<HouseInfo> onDoInBackgroup() {
            try {
                if(type ==1){
                    newHouseInfo = AppProfile.instance(newhouseApplication.getApplicationContext()).getFavHistoryWithCast("house");
                    sellHouseInfo = AppProfile.instance(newhouseApplication.getApplicationContext()).getFavHistoryWithCast("sell");
                    rentHouseInfo = AppProfile.instance(newhouseApplication.getApplicationContext()).getFavHistoryWithCast("rent");
                    if(sellHouseInfo != null){
                        for (HouseInfo house : sellHouseInfo) {
                            // A fresh service is created for each entry, and the call is made on
                            // the task's background thread.
                            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
                            Call<CommonResultInfo> reslutdata = service.favSecondHouse( house.getSellOrRent().getId(), "sell");
                            // execute() blocks until the response arrives. Retrofit's body() is
                            // null for an unsuccessful response, so the getResult call below
                            // throws and the catch ends all remaining work.
                            CommonResultInfo result = reslutdata.execute().body();
                            if(result.getResult() == 1||result.getResult() == 2){
                                AppProfile.instance(newhouseApplication.getApplicationContext()).delFavHistory(house, "sell");
                            }
                            CorePreferences.DEBUG(result.getResult() + ":" + result.getMsg());

                        }
                    }
                    if(rentHouseInfo != null){


                        for (HouseInfo house : rentHouseInfo) {
                            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
                            Call<CommonResultInfo> reslutdata = service.favSecondHouse( house.getSellOrRent().getId(), "rent");
                            CommonResultInfo result = reslutdata.execute().body();
                            if(result.getResult() == 1|| result.getResult() == 2){
                                AppProfile.instance(newhouseApplication.getApplicationContext()).delFavHistory(house, "rent");
                            }
                            CorePreferences.DEBUG(result.getResult() + ":" + result.getMsg());

                        }
                    }
                }else if(type ==2){

                    // Browse history is only loaded into the fields and nothing is sent.
                    newHouseInfo = AppProfile.instance(newhouseApplication.getApplicationContext()).getBrowseHistoryWithCast("house");
                    sellHouseInfo = AppProfile.instance(newhouseApplication.getApplicationContext()).getBrowseHistoryWithCast("sell");
                    rentHouseInfo = AppProfile.instance(newhouseApplication.getApplicationContext()).getBrowseHistoryWithCast("rent");
                }
            }catch (Exception e) {
                e.printStackTrace();
            }

            // The method returns null in every case, so onAfterDoInBackgroup always receives null.
            return null;
        }
    }
}
