/*
 * Sends one new-house favorite request (check, add or remove) for a house id and channel, and
 * shows the answer on a star ImageView. The FavAction given to the constructor sets the loading
 * text and the action string sent by onDoInBackgroup. It also chooses which branch of
 * onAfterDoInBackgroup and of the error callbacks runs. An optional OnFinishListener receives the
 * raw result, even a null one, before any UI change. A successful add opens a dialog that leads to
 * the favorites screen, and a removal that reaches onAfterDoInBackgroup ends in a toast.
 */
package com.jalrarix.newhouse.task;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.user.MyFavoriteActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;

import java.io.IOException;

public class FavTask extends CommonAsyncTask<CommonResultInfo> {
    /**
     * Each constant carries the exact action string sent to the server, and toString returns it.
     */
    public static enum FavAction {
        SELECT("select"),
        ADD("add"),
        AWAY("away");

        private String type = "";

        private FavAction(String type) {
            this.type = type;
        }

        public String toString() {
            return type;
        }
    }

    private Context context;
    private FavAction action;
    private String h_id;
    private String h_channel;
    private ImageView favImage;

    private OnFinishListener listener;

    /**
     * Calls the full constructor with no finish listener.
     */
    public FavTask(Context context, FavAction action, String h_id, String h_channel,
                   ImageView favImage) {
        this(context, action, h_id, h_channel, favImage, null);
    }

    public FavTask(Context context, FavAction action, String h_id, String h_channel,
                   ImageView favImage, OnFinishListener listener) {
        super(context);
        // SELECT sets no loading text, so a status check keeps the superclass default.
        if (action == FavAction.ADD) {
            this.setLoadingresid(R.string.fav_loading);
        } else if (action == FavAction.AWAY) {
            this.setLoadingresid(R.string.fav_cancel_loading);
        }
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

    @Override
    public void onAfterDoInBackgroup(CommonResultInfo resultInfo) {
        // The listener is called first and gets whatever came back, null included, so callers must
        // handle a missing result.
        if (listener != null) {
            listener.onFinish(resultInfo);
        }
        // For SELECT, result 1 sets the filter star and any other code sets the white star. A null
        // result leaves the icon as it was.
        if (action == FavAction.SELECT) {
            if (resultInfo != null) {
                if (resultInfo.getResult() == 1) {
                    favImage.setImageResource(R.drawable.icon_filterstar);
                } else {
                    favImage.setImageResource(R.drawable.icon_whitestar);
                }
            }
        } else if (action == FavAction.ADD) {
            if (resultInfo != null) {
                // Only result 1 counts as an added favorite: the white star is shown and the
                // success dialog opens. Other codes change nothing on screen.
                if (resultInfo.getResult() == 1) {
                    if (!TextUtils.isEmpty(resultInfo.getMsg())) {
                        resultInfo.getMsg();
                    }
                    favImage.setImageResource(R.drawable.icon_whitestar);
                    showFavoriteDialog();
                } else {
                    if (!TextUtils.isEmpty(resultInfo.getMsg())) {
                        resultInfo.getMsg();
                    }
                }
            }
        } else if (action == FavAction.AWAY) {
            // The message starts as the failure text. It is replaced only by the success text on
            // result 1, or by a non-empty server message. For example, a null result, or code 0
            // with an empty msg, both show the failure text.
            String msg = "取消收藏失败";
            if (resultInfo == null) {
                msg = "取消收藏失败";
            } else {
                if (resultInfo.getResult() == 1) {
                    msg = "取消收藏成功";
                    favImage.setImageResource(R.drawable.icon_filterstar);
                } else if (TextUtils.isEmpty(resultInfo.getMsg())) {
                    msg = "取消收藏失败";
                } else {
                    msg = resultInfo.getMsg();
                }
            }
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public CommonResultInfo onDoInBackgroup() throws IOException {
        String action_str;
        // Maps the action to its wire string. A null action skips every branch and returns null
        // without making a request.
        if (action == FavAction.SELECT) {
            action_str = FavAction.SELECT.toString();
        } else if (action == FavAction.ADD) {
            action_str = FavAction.ADD.toString();
        } else if (action == FavAction.AWAY) {
            action_str = FavAction.AWAY.toString();
        } else {
            return null;
        }

        // Goes through the application's shared API object and returns its parsed result directly.
        // An IOException is not caught here and is left to the caller.
        return NewHouseApplication.getInstance().getApi().favNewHouse(action_str,
                h_id, h_channel);
    }

    @Override
    protected void onNetworkUnavailable() {
        // Error toasts appear only for ADD and AWAY, so a failed SELECT shows nothing.
        if (action == FavAction.AWAY) {
            Toast.makeText(context, R.string.fav_cancel_failure, Toast.LENGTH_SHORT).show();
        } else if (action == FavAction.ADD) {
            Toast.makeText(context, R.string.fav_add_failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onHttpRequestError() {
        if (action == FavAction.AWAY) {
            Toast.makeText(context, R.string.fav_cancel_failure, Toast.LENGTH_SHORT).show();
        } else if (action == FavAction.ADD) {
            Toast.makeText(context, R.string.fav_add_failure, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onParseError() {
        if (action == FavAction.AWAY) {
            Toast.makeText(context, R.string.fav_cancel_failure, Toast.LENGTH_SHORT).show();
        } else if (action == FavAction.ADD) {
            Toast.makeText(context, R.string.fav_add_failure, Toast.LENGTH_SHORT).show();
        }
    }

    private void showFavoriteDialog() {
        final Dialog dialog = CustomDialogUtil.showCustomerDialog(context, "", "收藏成功", "查看我的收藏", "继续看", new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                Intent favIntent = new Intent(context, MyFavoriteActivity.class);
                // The show type is fixed to "newhouse" instead of being passed in.
                favIntent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "newhouse");
                favIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(favIntent);
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
        if (null != dialog) {
            ((TextView) dialog.findViewById(R.id.positiveButton))
                    .setTextColor(context.getResources().getColor(R.color.gray4_common));
        }
    }

    /**
     * Callback for code that needs the raw result. It runs on every onAfterDoInBackgroup call,
     * before the icon is touched.
     */
    public static interface OnFinishListener {
        public void onFinish(CommonResultInfo result);
    }
}
