/*
 * Base async task that attaches a progress dialog showing a loading string. If the context is an
 * Activity that is already finishing, no dialog is attached.
 */
package com.jalrarix.newhouse.ui.views;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.CustomProgressDialog;

public abstract class TaofangAsyncTask<V> extends CommonAsyncTask<V> {

    /**
     * Field initializers run right after super(...), so this uses the inherited context as the
     * superclass constructor left it.
     */
    CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

    public TaofangAsyncTask(Context context) {
	super(context);
	loadingresid = R.string.loading;
	initLoadDialog(loadingresid);
    }

    public TaofangAsyncTask(Context context, int resid) {
	super(context, resid);
	initLoadDialog(loadingresid);
    }

    private void initLoadDialog(int resid) {
	if (context instanceof Activity) {
	    if (((Activity) context).isFinishing()) {
		// Zeroing both skips attaching the dialog below.
		loadingresid = resid = 0;
	    }
	}
	if (resid != 0) {
	    dialog.setResId(resid);
	    setLoadingDialog(dialog);
	}
    }
}
