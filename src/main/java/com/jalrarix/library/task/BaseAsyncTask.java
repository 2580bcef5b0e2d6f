/*
 * Base for AsyncTasks that run onDoInBackground on a worker thread and deliver the result to
 * onAfterDoInBackground on the UI thread, optionally behind a LoadingDialog. A positive
 * loadingresid turns the dialog on. onPreExecute shows it when the context is the top Activity and
 * is not finishing; onPostExecute or onCancelled dismisses it. Exceptions from the work are stored
 * rather than rethrown, and are reported through onException just before the null result is
 * delivered. Delivery is skipped when the task was cancelled or the Activity is finishing or
 * destroyed.
 */
package com.jalrarix.library.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;

import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.core.view.LoadingDialog;
import com.jalrarix.library.R;

public abstract class BaseAsyncTask<RESULT> extends
        AsyncTask<Object, Object, RESULT> {

    /**
     * A zero resource id means the dialog is never shown.
     */
    public BaseAsyncTask(Context context) {
        this(context, 0);
    }

    protected Exception exception;
    protected Context context;
    protected LoadingDialog loadingDialog;
    protected int loadingresid;

    public BaseAsyncTask(Context context, int loadingresid) {
        super();
        this.context = context;
        this.loadingresid = loadingresid;
    }


    /**
     * Created on first use and given loadingresid. When the user cancels the dialog, the call goes
     * to onDialogCancel, which subclasses may override.
     */
    public LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, R.style.dialog,
                    loadingresid);
            loadingDialog.setCancelable(true);
            loadingDialog
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            onDialogCancel();
                        }
                    });
        }
        return loadingDialog;
    }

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
        // isAdaptDialog keeps the dialog from showing for a non-Activity context, or for an
        // Activity that is finishing or not in front.
        if (loadingresid > 0
                && getLoadingDialog() != null && isAdaptDialog())
            getLoadingDialog().show();
    }

    protected boolean isAdaptDialog() {
        return (context instanceof Activity) && !((Activity) context).isFinishing() && PackageUtil.isTopActivy(context);
    }

    protected void onDialogCancel() {
    }

    @Override
    protected RESULT doInBackground(Object... params) {
        // A task cancelled before it starts returns null without calling onDoInBackground.
        if (this.isCancelled())
            return null;
        try {
            return onDoInBackground();
        } catch (Exception e) {
            // The exception is kept for onPostExecute and null is returned, so subclasses get an
            // onException call followed by a null result.
            this.exception = e;
            e.printStackTrace();
        }
        return null;
    }

    public abstract RESULT onDoInBackground() throws Exception;

    @Override
    protected void onPostExecute(RESULT result) {
        // A cancelled task gets onCancelled instead, and that method dismisses the dialog.
        if (this.isCancelled())
            return;

        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                // The dialog's window stays until the Activity is destroyed; after that a
                // dismiss would throw.
                if (loadingresid > 0 && loadingDialog != null && !((Activity) context).isDestroyed()) {
                    loadingDialog.dismiss();
                }
                return;
            }
            // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1). A destroyed Activity
            // receives no callbacks at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (((Activity) context).isDestroyed()) {
                    return;
                }
            }
        }

        if (loadingresid > 0
                && loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // onException runs before onAfterDoInBackground, which still receives the null result.
        if (exception != null) {
            onException(exception);
        }
        onAfterDoInBackground(result);
    }

    protected void onException(Exception e) {
    }

    @Override
    protected void onCancelled() {
        // Dismisses the dialog on cancellation, because onPostExecute will not run.
        if (loadingresid > 0 && loadingDialog != null)
            loadingDialog.dismiss();
        super.onCancelled();
    }

    public abstract void onAfterDoInBackground(RESULT result);

}
