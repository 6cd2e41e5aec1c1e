/*
 * Asks the server for new thumb and ba image data, then hands the downloads to
 * DownloadManagerService1. Each alarm-driven intent needs a network and an app that is not in the
 * foreground. It reads the user id, the device id and four per-category last sync times, and sends
 * them in one RequestHandlerImpl request. When the callback sees flag 1 it advances all four sync
 * times. Unless DownloadManagerService1 is already running, the callback then clears
 * download_id_master and starts that service with category all. The alarm is re-armed five minutes
 * out through ImagesDownloadingAlarmReceiver.
 */
package com.bellebex.rejuvanatenext.vlcc.services;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;

import com.android.volley.Request;
import com.bellebex.base.util.ServiceUtil;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.RequestHandlerImpl;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;

import java.util.Date;
import java.util.HashMap;

public class ImagesDownloadingService1 extends IntentService {

    AlarmSetter setter;
    String jsonString = "";
    String thumbnailUrl = "";
    String imageUrl = "";
    String category, directory, bodyArea;
    String imageId, imagePath, thumbnailPath;

    /**
     * Five-minute rescheduling above API 19, online or not.
     */
    private void restartService() {
        setter = AlarmSetter.getInstance();
        if (Build.VERSION.SDK_INT > 19) {
            setter.setAlarm(this, ImagesDownloadingAlarmReceiver.class, Util.getIntervalTime("5 minutes"));
        }
    }

    public ImagesDownloadingService1() {
        // The name labels the IntentService worker thread; onHandleIntent runs there, one intent
        // at a time.
        super(ImagesDownloadingService1.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        boolean netConn = Util.getInstance().isNetworkAvailable(this);
        if (!netConn) {
            // In this service the alarm is re-armed before the wake lock is released, the reverse
            // of the form services' order.
            restartService();
            ImagesDownloadingAlarmReceiver.completeWakefulIntent(intent);
            return;
        }

        if (!AppUtil.isForeground(getApplicationContext())) {

            final SQLiteDatabase db = DatabaseHandler.getInstance(this);

            String userId = DBUtil.getInstance().getUserID(db);
            String deviceId = DBUtil.getIMEINumberFromDB(db);
            // Without a stored device id the run ends with no request. The IMEICheckFailed screen
            // opens in a new task and the wake lock is released, but restartService is not called
            // on this path, so no new alarm is set from here.
            if(deviceId == null){
                Intent i = new Intent(this, IMEICheckFailed.class);
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                ImagesDownloadingAlarmReceiver.completeWakefulIntent(intent);
                return;
            }

            // Each key tracks one category, and its value goes out unchanged as one of the four
            // *_datetime parameters below.
            String lastSyncTimeRejuvanateThumb = DBUtil.getInstance().getLastSyncDateTime(db, "sync_rejuvanate_thumb_img_data");
            String lastSyncTimeRejuvanateBA = DBUtil.getInstance().getLastSyncDateTime(db, "sync_rejuvanate_ba_img_data");
            String lastSyncTimeClinicThumb = DBUtil.getInstance().getLastSyncDateTime(db, "sync_clinic_thumb_img_data");
            String lastSyncTimeClinicBA = DBUtil.getInstance().getLastSyncDateTime(db, "sync_clinic_ba_img_data");

            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", userId);
            params.put("device_id", deviceId);
            params.put("clinic_id", "0");
            params.put("aiq_thmbnl_datetime", lastSyncTimeRejuvanateThumb);
            params.put("aiq_ba_datetime", lastSyncTimeRejuvanateBA);
            params.put("clinic_thmbnl_datetime", lastSyncTimeClinicThumb);
            params.put("clinic_ba_datetime", lastSyncTimeClinicBA);

            final RequestHandlerImpl requestHandler = new RequestHandlerImpl(this,
                    120,
                    1201,
                    Request.Priority.IMMEDIATE, params, false) {
                @Override
                public void onPostExecute(Object result) {
                    // All four sync times are advanced only when the reply was decoded and stored, so
                    // the next run asks again for what an error reply left out.
                    if (result instanceof Bundle && ((Bundle) result).getInt("flag") == 1) {
                        DBUtil.getInstance().updateLastSyncDateTime(db, "sync_rejuvanate_thumb_img_data");
                        DBUtil.getInstance().updateLastSyncDateTime(db, "sync_rejuvanate_ba_img_data");
                        DBUtil.getInstance().updateLastSyncDateTime(db, "sync_clinic_thumb_img_data");
                        DBUtil.getInstance().updateLastSyncDateTime(db, "sync_clinic_ba_img_data");
                    }

                    // This check runs after every reply, whatever its flag, so the download
                    // service can be started even when the sync times were not advanced.
                    boolean serviceRunning1 = ServiceUtil.getInstance().isServiceRunning(ImagesDownloadingService1.this, DownloadManagerService1.class);
                    System.out.println("Transactions dms ids Service1: " + Util.getDatabaseDTFormat(new Date())+":"+serviceRunning1);

                    if(!serviceRunning1){

                        // The table is cleared only when DownloadManagerService1 was not found
                        // running, so this path never empties it while that service is active.
                        db.execSQL( "DELETE FROM download_id_master");

                        Intent msgIntent = new Intent(ImagesDownloadingService1.this, DownloadManagerService1.class);
                        msgIntent.putExtra("category", "all");
                        // This is a plain startService, not a wakeful start, so no wake lock from
                        // the receiver covers the downloads.
                        ImagesDownloadingService1.this.startService(msgIntent);

                    }

                }
            };

            // A network loss after the first check ends the run; the alarm is re-armed.
            if (!Util.getInstance().isNetworkAvailable(this)) {
                restartService();
                ImagesDownloadingAlarmReceiver.completeWakefulIntent(intent);
                return;
            }

            requestHandler.start();

        }

        // Also reached in the foreground, where no request is made, so the five-minute cycle
        // continues regardless.
        ImagesDownloadingAlarmReceiver.completeWakefulIntent(intent);

        // Re-arms after the request and in the foreground alike.
        restartService();

    }

}
