/*
 * Adds or removes a rental listing in the user's favorites through the application's OkHttp API.
 * It then shows the answer on the star button and on the ZhiZuDetail model. Here op_type 0 means
 * add and 1 means remove, and that number is sent to the server as text. The same number picks the
 * loading text and the UI branch. onDoInBackgroup returns the BaseRoot reply or null, and
 * onAfterDoInBackgroup treats codes 1 and 2 as success, opening a favorites dialog after a
 * successful add.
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

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.view.LoadingDialog;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.user.MyFavoriteActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ZhiZuDetail;

import java.io.IOException;

public class FavZhiZuTask extends CommonAsyncTask<BaseRoot> {
    protected LoadingDialog loadingDialog;
    /**
     * 0 means add and 1 means remove. Other values still send a request, but neither success
     * branch handles them.
     */
    private int op_type;
    private View button;
    private Context context;
    private ZhiZuDetail secondhouse;
    private String type;
    private String id;
    /**
     * Passed unchanged to the rentFav request along with id.
     */
    private String house_comefrom;
    private String rid;
    private NewHouseApplication mApplication;

    /**
     * 构造方法
     *
     * @param button         点击的view
     * @param apptype        app类型
     * @param id             房源id
     * @param op_type        0.收藏, 1.取消收藏
     * @param house_comefrom 房源来源
     * @param rid            房源rid
     */
    public FavZhiZuTask(Context context, View button, String apptype, String id, ZhiZuDetail secondhouse,
                        int op_type, String house_comefrom, String rid) {
        super(context);
        if (op_type == 0) {
            this.setLoadingresid(R.string.fav_loading);
        } else if (op_type == 1) {
            this.setLoadingresid(R.string.fav_cancel_loading);
        }
        mApplication = (NewHouseApplication) context.getApplicationContext();
        this.context = context;
        this.button = button;
        this.type = apptype;
        this.secondhouse = secondhouse;
        this.house_comefrom = house_comefrom;
        this.rid = rid;
        this.id = id;
        this.op_type = op_type;
    }

    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onAfterDoInBackgroup(BaseRoot resultInfo) {
        // Codes 1 and 2 are both success. Null means the request failed or threw, and any other
        // code shows the server's message.
        if (resultInfo != null && (1 == resultInfo.getResult() || 2 == resultInfo.getResult())) {
            if (op_type == 0) {
                if (button instanceof ImageButton) {
                    ((ImageButton) button).setImageResource(R.drawable.icon_whitestar);
                } else {
                    button.setBackgroundResource(R.drawable.icon_whitestar);
                }
                // Updates the flag on the caller's ZhiZuDetail to match the new star.
                secondhouse.setCollectInfoFav(1);
                showFavoriteDialog();
            } else if (op_type == 1) {
                Toast.makeText(context, "取消收藏成功", Toast.LENGTH_LONG).show();
                if (button instanceof ImageButton) {
                    ((ImageButton) button).setImageResource(R.drawable.icon_filterstar);
                } else {
                    button.setBackgroundResource(R.drawable.icon_filterstar);
                }
                secondhouse.setCollectInfoFav(0);
            }
        } else if (resultInfo == null) {
            Toast.makeText(context, R.string.text_failue_work, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, resultInfo.getMsg(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public BaseRoot onDoInBackgroup() throws IOException {
        BaseRoot result = null;
        try {
            // op_type is sent as its decimal string: 0 becomes "0" for an add and 1 becomes "1"
            // for a remove. The current user's id is the last argument.
            result = mApplication.getOkHttpApi().rentFav(id, house_comefrom, rid,
                    op_type + "", mApplication.userProfile.getUserId());
        } catch (Exception e) {
            CorePreferences.ERROR(e);
        }
        return result;
    }

    @Override
    protected void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
    }

    private void showFavoriteDialog() {
        final Dialog dialog = CustomDialogUtil.showCustomerDialog(context, "", "收藏成功", "查看我的收藏", "继续看", new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                Intent favIntent = new Intent(context, MyFavoriteActivity.class);
                // The app type given to the constructor selects which favorites list
                // MyFavoriteActivity shows.
                favIntent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, type);
                favIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(favIntent);
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
        // Recolors the positive button only when a dialog was returned.
        if (null != dialog) {
            ((TextView) dialog.findViewById(R.id.positiveButton))
                    .setTextColor(context.getResources().getColor(R.color.gray4_common));
        }
    }

}
