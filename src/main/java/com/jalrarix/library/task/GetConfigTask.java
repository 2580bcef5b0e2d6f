/*
 * Fetches a house base-info configuration for one category in the background and reports it to an
 * optional listener. The type field picks the category string: 0, 1, 2 and 6 send "newhouse",
 * "secondsell", "rent" and "zhizu", and any other value sends no request and yields null. Both
 * constructors create a progress dialog and attach it to the task only when the loading resource
 * id is non-zero. onAfterDoInBackgroup passes a non-null result to OnSuccess unless its JSON
 * string equals the no-network text, and passes null results to OnError(null). The network, HTTP
 * and parse error hooks also call OnError(null). The listener is read only in these callbacks, so
 * it must be set before the task finishes.
 */
package com.jalrarix.library.task;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonParseException;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.api.HttpApiLegacy;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.ui.CustomProgressDialog;

import java.io.IOException;

public class GetConfigTask extends CommonAsyncTask<HouseBaseInfo> {

    /**
     * Created by every constructor through initLoadDialog, so onDoInBackgroup can dismiss it
     * without a null check.
     */
    CustomProgressDialog dialog;
    /**
     * Defaults to 0, so the two-argument constructor requests the "newhouse" config.
     */
    private int type;
    private String id;
    private GetConfigOnSuccessListener configOnSuccessListener;

    public GetConfigTask(Context context, int loadingresid) {
        super(context);
        this.loadingresid = loadingresid;
        this.context = context;
        initLoadDialog(loadingresid);
    }

    public GetConfigTask(Context context, int loadingresid, int type) {
        super(context);
        this.type = type;
        this.loadingresid = loadingresid;
        this.context = context;
        initLoadDialog(loadingresid);
    }

    private void initLoadDialog(int loadingresid) {
        dialog = new CustomProgressDialog(context,
                R.style.dialog);
        // For a finishing activity only the loadingresid field is reset to 0; the local parameter
        // tested below keeps its value.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            this.loadingresid = 0;
        }
        // With a resource id of 0 the dialog is still created but is never attached through
        // setLoadingDialog.
        if (loadingresid != 0) {
            dialog.setResId(loadingresid);
            setLoadingDialog(dialog);
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }




    public GetConfigOnSuccessListener getConfigOnSuccessListener() {
        return configOnSuccessListener;
    }

    public void setConfigOnSuccessListener(GetConfigOnSuccessListener configOnSuccessListener) {
        this.configOnSuccessListener = configOnSuccessListener;
    }

    @Override
    public void onAfterDoInBackgroup(HouseBaseInfo houseBaseInfo) {
        if (houseBaseInfo != null) {
            // A result whose JSON string equals the no-network text is dropped without calling
            // either listener method, so the caller gets no callback in that case.
            if (context.getResources().getString(R.string.text_no_network).equals(houseBaseInfo.getJsonStr())) {
                return;
            }
            if (configOnSuccessListener != null) {
                configOnSuccessListener.OnSuccess(houseBaseInfo);
            }
        } else {
            if (configOnSuccessListener != null) {
                configOnSuccessListener.OnError(null);
            }
        }
    }

    @Override
    public HouseBaseInfo onDoInBackgroup() throws IOException {
        HouseBaseInfo houseBaseInfo = null;
        try {
            CorePreferences.DEBUG("Get config");
            HttpApiLegacy api = (HttpApiLegacy) HouseTinkerApplicationLike.getInstance().getApi();
            // Example: type 2 sends "rent"; type 3 matches no branch, so houseBaseInfo stays null
            // and onAfterDoInBackgroup later calls OnError(null).
            if (type == 0) {
                houseBaseInfo = api.getHouseBaseInfo("newhouse");
            } else if (type == 1) {
                houseBaseInfo = api.getHouseBaseInfo("secondsell");
            } else if (type == 2) {
                houseBaseInfo = api.getHouseBaseInfo("rent");
            }else if(type == 6){
                houseBaseInfo = api.getHouseBaseInfo("zhizu");
            }

            // Reached only when the API call does not throw; after a caught JsonParseException or
            // IllegalStateException the dismiss is skipped and null is returned.
            dialog.dismiss();
        } catch (JsonParseException e) {
        }catch (IllegalStateException e){
        }

        // IOException is not caught above, so it leaves this method and is handled by the base
        // task rather than producing a null result.
        return houseBaseInfo;
    }

    /**
     * None of the three error hooks calls super; each only reports OnError(null) to the listener,
     * if one is set.
     */
    @Override
    protected void onNetworkUnavailable() {
        if (configOnSuccessListener != null) {
            configOnSuccessListener.OnError(null);
        }
    }

    @Override
    protected void onHttpRequestError() {
        if (configOnSuccessListener != null) {
            configOnSuccessListener.OnError(null);
        }
    }

    @Override
    protected void onParseError() {
        if (configOnSuccessListener != null) {
            configOnSuccessListener.OnError(null);
        }
    }

    /**
     * Every call from this class passes null to OnError, so implementations cannot read error
     * details from its argument.
     */
    public interface GetConfigOnSuccessListener{
        void OnSuccess(HouseBaseInfo houseBaseInfo);
        void OnError(HouseBaseInfo houseBaseInfo);
    }
}
