package com.bellebex.base.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A non-cancelable "Please wait..." dialog for the request runners. Closing is safe when the
 * dialog was never shown or the activity is finishing.
 */
public class AsyncProgressDialog {

    protected Activity activity;
    protected ProgressDialog progressDialog;

    public AsyncProgressDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * sendFlag is the runner's state (0 nothing sent yet); the dialog is made either way and shown
     * by showProgressDialog.
     */
    public void initilizeProgressDialog(int sendFlag) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
    }

    public void showProgressDialog() {
        if (progressDialog != null && !activity.isFinishing())
            progressDialog.show();
    }

    public void closeProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing() && !activity.isDestroyed())
            progressDialog.dismiss();
    }
}
