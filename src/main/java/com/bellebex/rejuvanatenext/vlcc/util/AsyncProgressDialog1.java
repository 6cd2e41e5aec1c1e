/*
 * Sets message text on the inherited progress dialog: at initialisation, just before showing, and
 * on each status update with the percentage done appended.
 */
package com.bellebex.rejuvanatenext.vlcc.util;

import android.app.Activity;

import com.bellebex.base.util.AsyncProgressDialog;

/**
 * The progress dialog of the masters sync: a message and the percentage done.
 */
public class AsyncProgressDialog1 extends AsyncProgressDialog {

    public AsyncProgressDialog1(Activity activity) {
        super(activity);
    }

    public void initilizeProgressDialog(int sendFlag, String msg) {
        initilizeProgressDialog(sendFlag);
        progressDialog.setMessage(msg);
    }

    public void showProgressDialog(String msg) {
        progressDialog.setMessage(msg);
        showProgressDialog();
    }

    public void updateStatus(int percent, String msg) {
        // Skipped once the activity is finishing. For example, percent 40 with "Syncing" shows
        // "Syncing (40%)".
        if (!activity.isFinishing())
            progressDialog.setMessage(msg + " (" + percent + "%)");
    }
}
