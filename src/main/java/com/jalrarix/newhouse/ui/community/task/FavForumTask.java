/*
 * Adds a forum to the user's favorites, or removes it, through the app's HTTP API on a background
 * task, then reports the outcome. The action picks the loading text, the style code sent to the
 * server, and the toast and selection state applied afterward. A caller's finish listener, if any,
 * gets the raw result before the toast.
 */
package com.jalrarix.newhouse.ui.community.task;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.BaseAsyncTask;
import com.jalrarix.newhouse.ui.user.MyFavoriteActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.taofang.net.model.BaseRoot;

/**
 * 收藏／取消收藏 板块
 */

public class FavForumTask extends BaseAsyncTask<BaseRoot<Object>> {

    /**
     * Each constant's toString yields its lowercase word, e.g. ADD gives "add"; the server request
     * uses the separate style codes, not this text.
     */
    public enum FavAction {
        ADD("add"), DELETE("delete");

        private FavAction(String items) {
            this.type = items;
        }

        private String type = "";

        @Override
        public String toString() {
            return type;
        }
    }

    private String forumId;
    private FavAction action;
    private Context context;
    private OnFinishListener listener;
    /**
     * Optional view whose selected state mirrors the favorite state after a successful call.
     */
    private View favView;

    public interface OnFinishListener {
        void onFinish(BaseRoot<Object> result);
    }


    public FavForumTask(Context context, FavAction action, String forumid, View favView) {
        this(context, action, forumid, favView, null);
    }

    /**
     * A null action sets no loading text and makes onDoInBackground return null without sending a
     * request.
     */
    public FavForumTask(Context context, FavAction action, String forumid, View favView, OnFinishListener listener) {
        super(context);

        if (action == FavAction.ADD) {
            setLoadingresid(R.string.fav_loading);
        } else if (action == FavAction.DELETE) {
            setLoadingresid(R.string.fav_cancel_loading);
        }
        this.context = context;
        this.action = action;
        this.forumId = forumid;
        this.favView = favView;
        this.listener = listener;
    }

    private void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Failure toast used when the background call throws; it picks the message resource by action.
     */
    private void showToast() {

        if (action == FavAction.DELETE) {
            Toast.makeText(context, R.string.fav_cancel_failure, Toast.LENGTH_SHORT).show();
        } else if (action == FavAction.ADD) {
            Toast.makeText(context, R.string.fav_add_failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAfterDoInBackground(BaseRoot<Object> result) {
        // Called first and with whatever came back, including null, so the listener sees failures
        // too.
        if (listener != null) {
            listener.onFinish(result);
        }

        if (action == FavAction.ADD) {
            String message = "";
            // A null result, a result code other than 1, and success each set their own toast
            // text; a server message, when present, replaces the fixed text.
            if (result == null) {
                message = "收藏失败";

            } else if (1 == result.getResult()) {
                if (TextUtils.isEmpty(result.getMsg())) {
                    message = "收藏成功";
                } else {
                    message = result.getMsg();
                }
                if (favView != null) {
                    favView.setSelected(true);
                }
            } else {
                if (TextUtils.isEmpty(result.getMsg())) {
                    message = "收藏失败";
                } else {
                    message = result.getMsg();
                }
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else if (action == FavAction.DELETE) {
            String message = "";
            if (result == null) {
                message = "取消收藏失败";

            } else if (1 == result.getResult()) {
                // Unlike adding, a successful removal always shows the fixed text and ignores any
                // server message.
                message = "取消收藏成功";
                if (favView != null) {
                    favView.setSelected(false);
                }
            } else {
                if (TextUtils.isEmpty(result.getMsg())) {
                    message = "取消收藏失败";
                } else {
                    message = result.getMsg();
                }
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public BaseRoot<Object> onDoInBackground() throws Exception {
        BaseRoot<Object> result = null;
        String style;
        // ADD is sent as style "1" and DELETE as style "2".
        if (action == FavAction.ADD) {
            style = "1";
        } else if (action == FavAction.DELETE) {
            style = "2";
        } else {
            return result;
        }
        NewHouseApplication app = NewHouseApplication.getInstance();
        result = app.getOkHttpApi().favForum(forumId, style);
        return result;
    }

    @Override
    protected void onException(Exception exception) {
        showToast();
    }

    private void showFavoriteDialog() {
        // Offers a jump to the favorites screen. The positive choice opens MyFavoriteActivity with
        // show type "newhouse" and FLAG_ACTIVITY_CLEAR_TOP, so an instance already on the stack is
        // brought forward and the activities above it are closed.
        Dialog dialog = CustomDialogUtil.showCustomerDialog(context, "", "收藏成功", "查看我的收藏", "继续看", new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                Intent intent = new Intent(context, MyFavoriteActivity.class);
                intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "newhouse");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
        // The dialog util may return null, so the positive button is recolored only when a dialog
        // exists.
        if (dialog != null) {
            TextView positiveButton = (TextView) dialog.findViewById(R.id.positiveButton);
            positiveButton.setTextColor(context.getResources().getColor(R.color.gray4_common));
        }
    }
}
