/*
 * Uploads at most one pending face photo and one pending body photo per run, both taken from
 * form_txn_master, then sets the alarm for the next run a minute out. Each pass selects the first
 * row whose send-status column is 'no'. It passes that row's device transaction ID and the file
 * path from AppUtil to AsyncWorker, and on a reply of "10", "100" or "200" it marks the row
 * through DBUtil, so the next run takes the following row. Offline, no row is read and only the
 * alarm is set again.
 */
package com.bellebex.rejuvanatenext.vlcc.services;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.AsyncWorker;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoMediaFlushingJobIntentService extends JobIntentService {

    /**
     * Job ID for enqueueWork; it is different from the log job's 1002, so the two jobs stay apart.
     */
    static final int DOWNLOAD_JOB_ID = 1010;
    AlarmSetter setter;

    /**
     * Called by PhotoMediaFlushingAlarmReceiver above API 22 with an intent that has no extras;
     * onHandleWork reads none.
     */
    public static void enqueueWork(Context context) {
        enqueueWork(context, PhotoMediaFlushingJobIntentService.class, DOWNLOAD_JOB_ID, new Intent(context, PhotoMediaFlushingJobIntentService.class));
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        System.out.println("setPhotoMediaFlushingServiceAlarmReceiver CALLED ONCE");
        System.out.println("PHOTO UPLOAD STARTED");
        if (Util.getInstance().isNetworkAvailable(this)) {
            AsyncWorker photoWorker;
            SQLiteDatabase db = DatabaseHandler.getInstance(this);
            // LIMIT 0,1 gives at most one row, and the reads below take column 0 as the image path
            // and column 1 as the transaction ID.
            ArrayList<List<String>> photo = DatabaseHandler.getDetails(db, "SELECT face_image_path," + "device_transaction_id" + " FROM form_txn_master WHERE " + "face_img_send_status" + "='no' LIMIT 0,1");
            System.out.println("face image : " + photo);
            if (photo != null) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("TEMP_TXN_ID", photo.get(0).get(1));
                params.put("photoName", AppUtil.getInstance().getFilePath(photo.get(0).get(0)));
                // The same params map is passed to updateFaceImgSendStatus afterwards, so its
                // TEMP_TXN_ID names the row to mark.
                photoWorker = new AsyncWorker(this, 1001, params, null);
                String response = photoWorker.doWork();
                System.out.println("PhotoMediaFlushingService Response: " + response);
                // A null reply or any other code leaves the row at 'no', and the next run tries it
                // again.
                if (response != null) {
                    System.out.println("response----" + response);
                    if (response.equals("10") || response.equals("100") || response.equals("200")) {
                        System.out.println("10-----------------");
                        DBUtil.getInstance().updateFaceImgSendStatus(db, params);
                    }
                }
            }

            // The body photo is tried whatever happened to the face photo, so a failure on one
            // does not hold up the other.
            ArrayList<List<String>> photo1 = DatabaseHandler.getDetails(db, "SELECT body_image_path," + "device_transaction_id" + " FROM form_txn_master WHERE " + "body_img_send_status" + "='no' LIMIT 0,1");
            System.out.println("body image : " + photo1);
            if (photo1 != null) {
                HashMap<String, String> params1 = new HashMap<String, String>();
                params1.put("TEMP_TXN_ID", photo1.get(0).get(1));
                params1.put("photoName", AppUtil.getInstance().getFilePath(photo1.get(0).get(0)));
                photoWorker = new AsyncWorker(this, 1001, params1, null);
                String response = photoWorker.doWork();
                System.out.println("PhotoMediaFlushingService Response: " + response);
                if (response != null) {
                    System.out.println("response----" + response);
                    if (response.equals("10") || response.equals("100") || response.equals("200")) {
                        System.out.println("10-----------------");
                        DBUtil.getInstance().updateBodyImgSendStatus(db, params1);
                    }
                }
            }
            // Releases a wake lock only if the intent carries one; an intent queued through
            // enqueueWork does not.
            PhotoMediaFlushingAlarmReceiver.completeWakefulIntent(intent);
            restartService();
        } else {
            restartService();
            return;
        }

    }

    /**
     * Points AlarmSetter at PhotoMediaFlushingAlarmReceiver with a 1-minute interval.
     */
    private void restartService() {
        setter = AlarmSetter.getInstance();

        // The next alarm is set above API 19, online or not.
        if (Build.VERSION.SDK_INT> 19) {
            setter.setAlarm(this, PhotoMediaFlushingAlarmReceiver.class, Util.getIntervalTime("1 minutes"));
        }
    }
}
