/*
 * Adds or removes a second-hand house listing in the user's favorites over the network, then shows
 * the result on the star button and on the listing model. onDoInBackgroup picks the add or remove
 * Retrofit call by op_type and returns the parsed body. onAfterDoInBackgroup then uses that result
 * to swap the star icon, set the model's collect flag, and show a toast or the favorite dialog.
 * The op_type given to the constructor steers both steps.
 */
package com.jalrarix.newhouse.task;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.LoadingDialog;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.ui.user.MyFavoriteActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

import retrofit2.Call;

public class FavSecondTask extends CommonAsyncTask<CommonResultInfo> {
    protected LoadingDialog loadingDialog;
    /**
     * Read by both the background step and the UI step: 1 adds the favorite and 0 removes it. Any
     * other value makes onDoInBackgroup return null.
     */
    private int op_type;
    private View button;
    private Context context;
    private SecondHouse secondhouse;
    private String type;
    private String id;
    private NewHouseApplication mApplication;

    /**
     * 构造方法
     *
     * @param button  点击的view
     * @param apptype app类型
     * @param id      房源id
     * @param op_type 1.收藏, 0.取消收藏
     */
    public FavSecondTask(Context context, View button, String apptype, String id, SecondHouse secondhouse, int op_type) {
        super(context);
        // Only the loading text is chosen here. op_type 1 gets the adding text, and values other
        // than 1 and 2 keep the superclass default.
        if (op_type == 1) {
            this.setLoadingresid(R.string.fav_loading);
        } else if (op_type == 2) {
            this.setLoadingresid(R.string.fav_cancel_loading);
        }
        mApplication = (NewHouseApplication) context.getApplicationContext();
        this.context = context;
        this.button = button;
        this.type = apptype;
        this.secondhouse = secondhouse;
        this.id = id;
        this.op_type = op_type;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onAfterDoInBackgroup(CommonResultInfo resultInfo) {
        // Server codes 1 and 2 both count as success. A null result (failed request, caught
        // exception or unknown op_type) and any other code fall through to the toasts below.
        if (resultInfo != null && (resultInfo.getResult() == 1 || resultInfo.getResult() == 2)) {
            if (op_type == 1) {
                // An ImageButton shows the star as its image, and any other view gets it as its
                // background.
                if (button instanceof ImageButton) {
                    ((ImageButton) button).setImageResource(R.drawable.icon_whitestar);
                } else {
                    button.setBackgroundResource(R.drawable.icon_whitestar);
                }
                // Records the new state on the SecondHouse object passed in by the caller.
                secondhouse.setIscollect(1);
                showFavoriteDialog();
            } else if (op_type == 0) {
                Toast.makeText(context, "取消收藏成功", Toast.LENGTH_LONG).show();
                if (button instanceof ImageButton) {
                    ((ImageButton) button).setImageResource(R.drawable.icon_filterstar);
                } else {
                    button.setBackgroundResource(R.drawable.icon_filterstar);
                }
                secondhouse.setIscollect(0);
            }
        } else if (resultInfo == null) {
            Toast.makeText(context, R.string.text_failue_work, Toast.LENGTH_LONG).show();
        } else {
            // For a code other than 1 or 2, the server's own message is shown as it is.
            Toast.makeText(context, resultInfo.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public CommonResultInfo onDoInBackgroup() throws IOException {
        // Any exception, including one thrown while creating the service, is logged through
        // CorePreferences.ERROR and becomes a null result instead of being rethrown.
        try {
            if (op_type == 1) {
                BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
                Call<CommonResultInfo> reslut = service.favSecondHouse(id, type);
                // execute() blocks on the background thread. body() gives the decoded reply, or
                // null for a non-2xx HTTP response.
                return reslut.execute().body();

            } else if (op_type == 0) {
                BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
                Call<CommonResultInfo> reslut = service.removeFavSecondHouse(id, type);
                return reslut.execute().body();
            }
        } catch (Exception e) {
            CorePreferences.ERROR(e);
        }
        return null;
    }

    @Override
    protected void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
    }

    private void showFavoriteDialog() {
        // Shown after a successful add. The positive button opens the favorites list, and the
        // negative button only closes the dialog.
        final Dialog dialog = CustomDialogUtil.showCustomerDialog(context, "", "收藏成功", "查看我的收藏", "继续看", new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                Intent favIntent = new Intent(context, MyFavoriteActivity.class);
                // The app type from the constructor tells MyFavoriteActivity which list to show.
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance by clearing the activities
                // above it.
                favIntent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, type);
                favIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(favIntent);
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
        // Skips recoloring when no dialog came back.
        if (null != dialog) {
            ((TextView) dialog.findViewById(R.id.positiveButton))
                    .setTextColor(context.getResources().getColor(R.color.gray4_common));
        }
    }

}
