/*
 * Uploads a list of houses as favorites in one background run and removes each house from the
 * local favorite record once the server accepts it. Houses are sent one at a time, last to first,
 * with the add operation and the house id and channel; a null reply or a result other than 1
 * leaves that house's local record alone. The task always returns null and its result and error
 * hooks do nothing, so callers get no report.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;

import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.profile.AppProfile;

import java.io.IOException;
import java.util.List;

public class FavMultiTask extends CommonAsyncTask<CommonResultInfo> {
    private List<HouseInfo> houseInfoList;
    private Context context;

    public FavMultiTask(Context context, List<HouseInfo> houseInfoList) {
        super(context);
        this.context = context;
        this.houseInfoList = houseInfoList;
    }

    public void onAfterDoInBackgroup(CommonResultInfo result) {


    }

    protected void onNetworkUnavailable() {

    }

    protected void onHttpRequestError() {

    }

    protected void onParseError() {

    }


    public CommonResultInfo onDoInBackgroup() throws IOException {
        // A null or empty list makes no requests.
        if (houseInfoList != null) {
            int size = houseInfoList.size();
            if (!(size == 0)) {

                for (int i = size - 1; i >= 0; i--) {
                    HouseInfo hosueInfo = houseInfoList.get(i);
                    // Each HouseInfo must carry a non-null new-house object, or this loop stops
                    // with an exception.
                    String h_id = hosueInfo.getNewHouse().getH_id();
                    String h_channel = hosueInfo.getNewHouse().getH_channel_new();

                    CommonResultInfo resultInfo = NewHouseApplication.getInstance().getApi().favNewHouse("add", h_id, h_channel);

                    if (null == resultInfo) {

                    } else {
                        if (resultInfo.getResult() != 1) {

                        } else {
                            // 收藏成功 local 状态变更
                            if (AppProfile.instance(context).hasFav(hosueInfo,
                                    "house")) {
                                AppProfile.instance(context).delFavHistory(
                                        hosueInfo, "house");
                            }
                        }
                    }
                }

            }
        }
        return null;
    }

    public interface OnFinishListener {
        void onFinish(CommonResultInfo result);
    }

}
