/*
 * Uploads one pending face photo and one pending body photo from form_txn_master per run, as an
 * IntentService that PhotoMediaFlushingAlarmReceiver starts wakefully at API 22 and below. Each
 * pass reads the first row still marked 'no', uploads its image through AsyncWorker and, on a
 * reply of "10", "100" or "200", marks that row as sent. Online or not, each run releases the
 * wakeful intent and sets the alarm for the next run.
 */
package com.bellebex.rejuvanatenext.vlcc.services;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.AsyncWorker;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoMediaFlushingService extends IntentService {

    /**
     * Refreshed from AlarmSetter.getInstance on each restartService call.
     */
    AlarmSetter setter;

    /**
     * The class name is used as the IntentService worker thread name.
     */
    public PhotoMediaFlushingService() {
        super(PhotoMediaFlushingService.class.getName());
    }

    private void restartService() {

        setter = AlarmSetter.getInstance();
        // Reschedules 1 minute out above API 19, online or not.
        if (Build.VERSION.SDK_INT> 19) {
            setter.setAlarm(this, PhotoMediaFlushingAlarmReceiver.class, Util.getIntervalTime("1 minutes"));
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        System.out.println("setPhotoMediaFlushingServiceAlarmReceiver CALLED ONCE");
        System.out.println("PHOTO UPLOAD STARTED");
        if (Util.getInstance().isNetworkAvailable(this)) {
            AsyncWorker photoWorker;
            SQLiteDatabase db = DatabaseHandler.getInstance(this);
            // At most one row comes back: column 0 is the face image path and column 1 the device
            // transaction ID.
            ArrayList<List<String>> photo = DatabaseHandler.getDetails(db, "SELECT face_image_path," + "device_transaction_id" + " FROM form_txn_master WHERE " + "face_img_send_status" + "='no' LIMIT 0,1");
            System.out.println("face image : " + photo);
            if (photo != null) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("TEMP_TXN_ID", photo.get(0).get(1));
                params.put("photoName", AppUtil.getInstance().getFilePath(photo.get(0).get(0)));
                // params is reused for the status update, where TEMP_TXN_ID identifies the row.
                photoWorker = new AsyncWorker(this, 1001, params, null);
                String response = photoWorker.doWork();
                System.out.println("PhotoMediaFlushingService Response: " + response);
                if (response != null) {
                    System.out.println("response----" + response);
                    // Only these three reply codes mark the row as sent; anything else leaves it
                    // for a retry.
                    if (response.equals("10") || response.equals("100") || response.equals("200")) {
                        System.out.println("10-----------------");
                        DBUtil.getInstance().updateFaceImgSendStatus(db, params);
                    }
                }
            }

            // Runs even when the face upload failed, so each image type moves on independently.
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
                        // params1 carries this body row's transaction ID into the update.
                        DBUtil.getInstance().updateBodyImgSendStatus(db, params1);
                    }
                }
            }
            // Releases the wake lock that startWakefulService took in the receiver.
            PhotoMediaFlushingAlarmReceiver.completeWakefulIntent(intent);
            restartService();
        } else {
            // Releasing the wake lock while offline too means the device is not held awake while
            // it waits for the next alarm.
            PhotoMediaFlushingAlarmReceiver.completeWakefulIntent(intent);
            restartService();
            return;
        }

    }
}
