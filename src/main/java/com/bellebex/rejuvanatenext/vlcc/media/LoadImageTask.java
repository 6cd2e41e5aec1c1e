/*
 * Downloads one image from the URL passed as the task's first argument on a background thread
 * while a non-cancelable progress dialog covers the screen. On the UI thread it then calls the
 * listener's onImageLoaded with the bitmap, or onError when the download failed or the data could
 * not be decoded, and closes the dialog.
 */
package com.bellebex.rejuvanatenext.vlcc.media;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

    public interface Listener {
        void onImageLoaded(Bitmap bitmap);
        void onError();
    }

    private Listener mListener;
    Context context;
    ProgressDialog dialog;
    public LoadImageTask(Listener listener, Context cons) {
        this.context = cons;
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        // The dialog needs the Context given to the constructor, so that Context must be able to
        // show a dialog.
        dialog = ProgressDialog.show(context, null, "Please Wait...Image is Loading...");
        dialog.setCancelable(false);
        super.onPreExecute();
    }

    // automatically done on worker thread (separate from UI thread)
    protected Bitmap doInBackground(String... args) {

        try {
            // Any IOException from opening or reading the URL is printed and leads to a null
            // result, which onPostExecute reports as onError.
            InputStream in = (InputStream)new URL(args[0]).getContent();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            mListener.onImageLoaded(bitmap);
        } else {
            mListener.onError();
        }
        // The dialog is closed only after the listener returns.
        dialog.dismiss();
    }
}
