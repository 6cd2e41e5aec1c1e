/*
 * An AlertDialog with a fixed Loading... message and a ProgressBar as its view. Only its Builder
 * can make one, taking the context and whether the dialog can be cancelled.
 */
package com.bellebex.rejuvanatenext.vlcc.customViews.SpotsProgressDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * An indeterminate "Loading..." dialog, made through its Builder.
 */
public class SpotsDialog extends AlertDialog {

    private SpotsDialog(Context context, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        setMessage("Loading...");
        setView(new ProgressBar(context));
    }

    public static class Builder {
        private Context context;
        /**
         * Cancelable unless set otherwise.
         */
        private boolean cancelable = true;

        public Builder() {
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Uses whatever context was set, so setContext must be called before build.
         */
        public SpotsDialog build() {
            return new SpotsDialog(context, cancelable);
        }
    }
}
