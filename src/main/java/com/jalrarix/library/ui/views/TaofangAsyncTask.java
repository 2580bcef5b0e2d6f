/*
 * Base for async tasks that attaches a progress dialog showing a loading string, unless the
 * context is an Activity that is finishing.
 */
package com.jalrarix.library.ui.views;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.CustomProgressDialog;

public abstract class TaofangAsyncTask<V> extends CommonAsyncTask<V> {

    /**
     * Field initializers run after the super constructor, so the dialog is built from the
     * inherited context.
     */
    CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

    public TaofangAsyncTask(Context context) {
        super(context);
        loadingresid = R.string.loading;
        initLoadDialog(loadingresid);
    }

    public TaofangAsyncTask(Context context, int loadingresid) {
        super(context, loadingresid);
        initLoadDialog(loadingresid);
    }

    private void initLoadDialog(int resId) {
        // A finishing Activity gets no dialog, and the stored loadingresid is zeroed as well.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            loadingresid = resId = 0;
        }
        if (resId != 0) {
            dialog.setResId(resId);
            setLoadingDialog(dialog);
        }
    }

}
