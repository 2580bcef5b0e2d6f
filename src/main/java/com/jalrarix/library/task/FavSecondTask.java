/*
 * Background task that adds a second-hand house to the user's favorites or removes it, then
 * updates the button and the house model to match. onDoInBackgroup runs the matching Retrofit call
 * synchronously and returns its body, or null on any failure. onAfterDoInBackgroup reads that
 * result to switch the icon, set the house's collect flag, and show a toast or the success dialog.
 * A successful add also offers a jump to the favorites screen filtered by the same type.
 */
package com.jalrarix.library.task;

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
import com.jalrarix.library.R;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;

import retrofit2.Call;

public class FavSecondTask extends CommonAsyncTask<BaseRoot<String>> {

    protected LoadingDialog loadingDialog;

    private String id_2;

    private Context context;

    private View button;

    private String type;

    /**
     * A value of 1 sends the favorite request and 0 sends the removal request, and the result
     * handling branches on these same two values.
     */
    private int op_type;
    private SecondHouse secondhouse;

    public FavSecondTask(Context context, View button, String type, String id,
                         SecondHouse secondhouse, int op_type) {
        super(context);
        // The loading message is picked from op_type here, and any other value keeps the base
        // task's default text.
        if (op_type == 1) {
            setLoadingresid(R.string.fav_loading);
        } else if (op_type == 2) {
            setLoadingresid(R.string.fav_cancel_loading);
        }
        this.context = context;
        this.button = button;
        this.type = type;
        this.secondhouse = secondhouse;
        this.id_2 = id;
        this.op_type = op_type;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onAfterDoInBackgroup(BaseRoot<String> root) {
        if (root != null) {
            // Both result codes 1 and 2 count as success, for adding and for removing alike.
            if (root.getResult() == 1 || root.getResult() == 2) {
                if (op_type == 1) {
                    // An ImageButton shows the star through its image source, while any other view
                    // gets it as a background, so both kinds of button are supported.
                    if (button instanceof ImageButton) {
                        ((ImageButton) button)
                                .setImageResource(R.drawable.icon_news_top_shoucang_selected);
                    } else {
                        button.setBackgroundResource(R.drawable.icon_news_top_shoucang_selected);
                    }

                    // Updating the shared model keeps later screens that read this house in step
                    // with the new state.
                    secondhouse.setIscollect(1);
                    // 显示收藏结果
                    showFavoriteDialog();
                } else if (op_type == 0) {
                    Toast.makeText(context, "取消收藏成功", Toast.LENGTH_LONG).show();
                    if (button instanceof ImageButton) {
                        ((ImageButton) button).setImageResource(R.drawable.icon_news_top_shoucang);
                    } else {
                        button.setBackgroundResource(R.drawable.icon_news_top_shoucang);
                    }
                    secondhouse.setIscollect(0);
                }
            } else {
                // Any other result code shows the server's own message.
                Toast.makeText(context, root.getMsg(), Toast.LENGTH_LONG).show();
            }
        } else {
            // A null result comes from a failed or non-successful call, a swallowed exception, or
            // an op_type other than 0 or 1.
            Toast.makeText(context, R.string.text_failue_work, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public BaseRoot<String> onDoInBackgroup() throws IOException {
        try {
            if (op_type == 1) {
                Call<BaseRoot<String>> call = RetrofitSingleton.create(BaseUrlService.class).favSecondHouse(id_2, type);
                // execute() blocks on this background thread, and body() is null for a non-2xx
                // response, which then reaches the null branch of onAfterDoInBackgroup.
                return call.execute().body();

            } else if (op_type == 0) {
                Call<BaseRoot<String>> call = RetrofitSingleton.create(BaseUrlService.class).removeFavSecondHouse(id_2, type);
                return call.execute().body();

            }
        } catch (Exception e) {
            // The exception is logged and not rethrown, so the method falls through and returns
            // null.
            CorePreferences.ERROR(e);
        }

        return null;
    }

    @Override
    protected void onNetworkUnavailable() {
        super.onNetworkUnavailable();
        Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示收藏成功对话框
     */
    private void showFavoriteDialog() {
        String title = "";
        String msg = "收藏成功";
        String posTxt = "查看我的收藏";
        String negTxt = "继续看";
        // The dialog has an empty title and only the message, with the positive choice leading to
        // the favorites list.
        Dialog dialog = CustomDialogUtil.showCustomerDialog(context, title, msg, posTxt, negTxt,
                new ConfirmDialogListener() {

                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // 进入我的收藏页面
                        Intent intent = new Intent(context, MyFavoriteActivity.class);
                        // Passing the type lets the favorites screen open on the same category as
                        // the house just saved.
                        intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, type);
                        // With CLEAR_TOP, an existing favorites screen in the task is brought
                        // forward and the activities above it are closed.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);

                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
        // The dialog helper may return null, so the positive button is recolored only when a
        // dialog was created.
        if (dialog != null) {
            TextView textView = (TextView) dialog.findViewById(R.id.positiveButton);
            textView.setTextColor(context.getResources().getColor(R.color.gray4_common));
        }
    }

}
