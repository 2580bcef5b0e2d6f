/*
 * Base for simple AsyncTasks that show an optional loading dialog and capture exceptions instead
 * of letting them escape. onPreExecute shows the dialog, doInBackground calls the subclass's
 * onDoInBackground and stores any thrown exception, and onPostExecute dismisses the dialog and,
 * unless cancelled or the activity is finishing, calls onException followed by
 * onAfterDoInBackground. A loadingresid of 0 keeps the dialog from being shown or dismissed.
 */
package com.jalrarix.newhouse.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.core.view.LoadingDialog;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;

/**
 * 特殊处理异常类的简单异步任务类（加载状态窗口）
 *
 * @param <RESULT>
 */
public abstract class BaseAsyncTask<RESULT> extends AsyncTask<Object, Object, RESULT> {

    protected Context context;

    /**
     * 请求出错
     */
    protected Exception exception;

    /**
     * 默认的框的id
     */
    protected int loadingresid = 0;

    protected LoadingDialog loadingDialog;

    protected NewHouseApplication mApplication;

    public BaseAsyncTask(Context context) {
        this(context, 0);
    }

    /**
     * @param resid   默认无加载框对话框
     */
    public BaseAsyncTask(Context context, int resid) {
        this.context = context;
        this.loadingresid = resid;
        mApplication = NewHouseApplication.getInstance();
    }

    /**
     * Creates the dialog lazily as cancellable; cancelling it only calls onDialogCancel, which
     * does nothing unless a subclass overrides it, so the task keeps running.
     */
    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, R.style.dialog, loadingresid);
            loadingDialog.setCancelable(true);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                public void onCancel(DialogInterface dialog) {
                    onDialogCancel();
                }

            });
        }
        return loadingDialog;
    }

    /**
     * A dialog set here is used as is; the cancel listener wired to onDialogCancel is only added
     * to dialogs built by getLoadingDialog.
     */
    public void setLoadingDialog(LoadingDialog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }

    public int getLoadingresid() {
        return loadingresid;
    }

    public void setLoadingresid(int loadingresid) {
        this.loadingresid = loadingresid;
    }

    @Override
    protected void onPreExecute() {
        if (loadingresid > 0 && getLoadingDialog() != null && isAdaptDialog()) {
            getLoadingDialog().show();
        }
    }

    /**
     * @return true if context is Activity and context isn't Finishing and context is toppest activity.
     */
    protected boolean isAdaptDialog() {
        return context instanceof Activity ? !((Activity) context).isFinishing() && PackageUtil.isTopActivy(context) : false;
    }

    @Override
    protected RESULT doInBackground(Object... params) {
        RESULT result = null;
        // A task cancelled before it starts skips the work and returns null.
        if (isCancelled()) {
            return null;
        }
        try {
            // On any exception result stays null, so onAfterDoInBackground later receives null
            // right after onException.
            result = onDoInBackground();
        } catch (Exception e) {
            this.exception = e;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(RESULT result) {
        if (loadingresid > 0 && loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Non-Activity contexts always get the callbacks; an Activity context gets them only while
        // it is not finishing.
        if (!isCancelled() && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            if (null != exception) {
                onException(exception);
            }
            onAfterDoInBackground(result);
        }
    }

    public abstract void onAfterDoInBackground(RESULT result);

    public abstract RESULT onDoInBackground() throws Exception;

    protected void onDialogCancel() {

    }

    protected void onException(Exception exception) {
    }

    @Override
    protected void onCancelled() {
        if (loadingresid > 0 && isAdaptDialog()) {
            getLoadingDialog().dismiss();
        }
        super.onCancelled();
    }

}
