/*
 * Queries, adds or removes a new-house favorite and updates a star ImageView to match. As an
 * OnSubscribe, call maps the FavAction to its request string and subscribes the caller to the
 * Retrofit favNewHouse request. As a Subscriber, onNext hands the reply to the optional
 * OnFinishListener and then updates the icon or shows toasts; after a successful add it opens a
 * dialog that links to MyFavoriteActivity. onError shows a toast only for add and remove.
 */
package com.jalrarix.library.task;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import rx.Observable;
import rx.Subscriber;

/**
 * 通用收藏任务类
 */
public class FavTask extends Subscriber<BaseRoot<String>> implements Observable.OnSubscribe<BaseRoot<String>> {

    /**
     * toString returns the lowercase value sent as the action parameter; for example, ADD gives
     * add.
     */
    public enum FavAction {
        SELECT("select"), ADD("add"), AWAY("away");

        private String type = "";

        FavAction(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    private OnFinishListener listener;
    private FavAction action;
    private String h_id;
    private String h_channel;
    private Context context;
    private ImageView favImage;

    /**
     * Without a listener, onNext only updates the view and shows messages.
     */
    public FavTask(Context context, FavAction action, String h_id, String h_channel, ImageView favImage) {
        this(context, action, h_id, h_channel, favImage, null);
    }

    public FavTask(Context context, FavAction action, String h_id, String h_channel, ImageView favImage, OnFinishListener listener) {
        this.context = context;
        this.action = action;
        this.h_id = h_id;
        this.h_channel = h_channel;
        this.favImage = favImage;
        this.listener = listener;
    }

    private void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * 在任务执行完后回调
     */
    public interface OnFinishListener {
        void onFinish(BaseRoot<String> rootResponse);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (action == FavAction.AWAY){
            Toast.makeText(context, R.string.fav_cancel_failure, Toast.LENGTH_SHORT).show();
        }else if (action == FavAction.ADD) {
            Toast.makeText(context, R.string.fav_add_failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNext(BaseRoot<String> rootResponse) {
        // The listener runs first and receives the reply even when it is null or a failure.
        if (listener != null) {
            listener.onFinish(rootResponse);
        }
        // SELECT: result 1 sets the plain icon and any other result sets the selected one. A null
        // reply changes nothing and shows no toast.
        if (action == FavAction.SELECT) {
            if (rootResponse == null) return;
            if (rootResponse.getResult() == 1){
                favImage.setImageResource(R.drawable.icon_news_top_shoucang);
            }else {
                favImage.setImageResource(R.drawable.icon_news_top_shoucang_selected);
            }
        } else if (action == FavAction.ADD) {
            if (rootResponse != null) {
                // A successful add sets the selected icon and opens the confirmation dialog; a
                // failed add shows nothing.
                if (rootResponse.getResult() == 1) {
                    if (!TextUtils.isEmpty(rootResponse.getMsg())) {
                        rootResponse.getMsg();
                    }

                    favImage.setImageResource(R.drawable.icon_news_top_shoucang_selected);


                    showFavoriteDialog();

                } else {
                    if (!TextUtils.isEmpty(rootResponse.getMsg())) {
                        rootResponse.getMsg();
                    }
                }
            }
        } else if (action == FavAction.AWAY) {
            String msg;
            // AWAY always shows a toast. A null reply gives a fixed failure text; result 1 gives a
            // success text and the plain icon. Any other result gives the server message, or the
            // fixed text when that message is empty.
            if (rootResponse == null) {
                msg = "取消收藏失败";
            } else if (rootResponse.getResult() == 1) {
                msg = "取消收藏成功";
                favImage.setImageResource(R.drawable.icon_news_top_shoucang);
            } else {
                msg = TextUtils.isEmpty(rootResponse.getMsg()) ? "取消收藏失败" : rootResponse.getMsg();
            }

            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void call(Subscriber<? super BaseRoot<String>> subscriber) {
        // Each action maps to its own string; a null action leaves action_s empty.
        String action_s = "";
        if (action == FavAction.SELECT) {
            action_s = FavAction.SELECT.toString();
        } else if (action == FavAction.ADD) {
            action_s = FavAction.ADD.toString();
        } else if (action == FavAction.AWAY) {
            action_s = FavAction.AWAY.toString();
        }
        // The user id is read from UserProfile at subscribe time, not when the task is
        // constructed.
        RetrofitSingleton.create(BaseUrlService.class).favNewHouse(UserProfile.instance().getUserId(), action_s, h_id, h_channel).subscribe(subscriber);
    }

    /**
     * 收藏成功弹窗提示
     */
    private void showFavoriteDialog() {
        // The title is empty. The positive button opens MyFavoriteActivity with INTENT_SHOWTYPE
        // set to newhouse, and the negative button only closes the dialog.
        Dialog dialog = CustomDialogUtil.showCustomerDialog(context,
                "", "收藏成功", "查看我的收藏", "继续看", new ConfirmDialogListener() {

                    // 去收藏界面
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        Intent intent = new Intent(context, MyFavoriteActivity.class);
                        intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "newhouse");
                        // CLEAR_TOP reuses an existing MyFavoriteActivity in the task and removes
                        // the activities above it.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {

                    }
                });
        // 确认按钮文字改为灰色
        if (dialog != null) {
            // The cast relies on CustomDialogUtil returning an android.app.AlertDialog; the
            // positive button's text is then set to gray.
            TextView dialogPostive = ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
            dialogPostive.setTextColor(context.getResources().getColor(R.color.gray4_common));
        }
    }

}
