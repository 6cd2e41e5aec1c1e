/*
 * Uploads clinic gallery images still marked unsent, then re-arms its alarm. onHandleIntent runs
 * on the IntentService worker thread and sends at most one pending thumbnail from image_master,
 * then every pending direction image from image_direction_master. Each image goes through
 * AsyncWorker with code 1003, and a row is marked sent only when the response is "10", "100" or
 * "200". The method then releases the wake lock that startWakefulService took and schedules the
 * next run.
 */
package com.bellebex.rejuvanatenext.vlcc.services;

import android.app.IntentService;
import android.content.Context;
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

public class ClinicGalleryPhotoUploadService extends IntentService {
    AlarmSetter setter;
    /**
     * IntentService needs a no-argument constructor; the class name names its worker thread.
     */
    public ClinicGalleryPhotoUploadService(){
        super(ClinicGalleryPhotoUploadService.class.getName());
    }

    /**
     * Re-arms ClinicGalleryFlushingAlarmReceiver three minutes out above API 19, where its alarm
     * fires once.
     */
    private void restartService() {
        setter = AlarmSetter.getInstance();
        if (Build.VERSION.SDK_INT > 19) {
            setter.setAlarm(this, ClinicGalleryFlushingAlarmReceiver.class, Util.getIntervalTime("3 minutes"));
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        System.out.println("CLINIC PHOTO UPLOAD STARTED");

        String  imageId = "";
        String  idIntConstraint = "";

        // Without an image_id extra the constraint stays empty and any one pending thumbnail is
        // taken.
        if(intent.hasExtra("image_id")) {
            imageId = intent.getStringExtra("image_id");
            // escape quotes so the id cannot break out of the SQL literal
            idIntConstraint = " AND image_id='" + String.valueOf(imageId).replace("'", "''") + "'";
        }
        Context context=getApplicationContext();
        boolean isForeground=AppUtil.isForeground(context);
        SQLiteDatabase database = DatabaseHandler.getInstance(ClinicGalleryPhotoUploadService.this);

        // Only rows for center or vlcc clinics with image_server_send_status 'no' qualify, and
        // LIMIT 1 caps this pass at a single thumbnail.
        String qry = "SELECT image_id,category,thumbnail FROM image_master WHERE image_server_send_status='no' AND " +
                "(is_aiq_clinic='center' OR is_aiq_clinic='vlcc') "+
                idIntConstraint +
                "LIMIT 1";
        ArrayList result = DatabaseHandler.getDetails(database, qry);
        System.out.println("in result in cgpud:"+result+":"+qry);
        // A non-null result is read straight from its first row, as image_id, category and
        // thumbnail in query order.
        if (result != null) {
            HashMap hm = new HashMap();
            String column_value = (String) ((List) result.get(0)).get(0);
            String categoryValue=(String) ((List) result.get(0)).get(1);
            String thumbnail = (String) ((List) result.get(0)).get(2);
            // The stored thumbnail is a file name, so for example a.jpg becomes the thumbnails
            // folder plus "/a.jpg".
            thumbnail=AppUtil.getInstance().getVLCCCenterGalleryThumbnailsFolder()+"/"+thumbnail;

            hm.put("image_id", column_value);
            hm.put("photoName",thumbnail);
            hm.put("category",categoryValue);
            // Thumbnail uploads send "thumbnail" as both before_after and DIR, while direction
            // images send their own values.
            hm.put("before_after","thumbnail");
            hm.put("DIR","thumbnail");

            AsyncWorker asyncWorker = new AsyncWorker(ClinicGalleryPhotoUploadService.this, 1003, hm,null);
            System.out.println("in map qry 1:"+hm);
            String response = asyncWorker.doWork();
            if (response != null) {
                System.out.println("response in 1st qry:"+response);
                // A null response or any other code leaves the row at 'no', so a later run selects
                // it again.
                if (response.equals("10") || response.equals("100") || response.equals("200")) {
                    System.out.println("10-----------------");
                    DBUtil.getInstance().updateThumbailImgSendStatus(database, hm);
                }
            }
        }

        // Unlike the first query, this one has no LIMIT and ignores the image_id extra, so every
        // pending direction image is sent in this pass.
        String Qry2 = "SELECT im.category,idm.direction,idm.before_after,idm.image_path,idm.image_id,idm.sno " +
                "FROM image_direction_master AS idm JOIN image_master AS im " +
                "WHERE im.image_id=idm.image_id AND idm.image_server_send_status='no' AND " +
                "(im.is_aiq_clinic='center' OR im.is_aiq_clinic='vlcc')";

        ArrayList result1 = DatabaseHandler.getDetails(database, Qry2);
        System.out.println("in 2nd qry:"+Qry2+"[[["+result1);
        if (result1 != null) {
            // One map serves all rows; each iteration overwrites all six keys, so no value carries
            // over.
            HashMap<String,String> hm1 = new HashMap<String,String>();
            for(Object obj:result1){
                String categoryValue=(String) ((List) obj).get(0);
                String DIRvalue=(String) ((List) obj).get(1);
                String BAvalue=(String) ((List) obj).get(2);
                String imagepath=(String) ((List) obj).get(3);
                String image_id=(String) ((List) obj).get(4);
                String sno=(String) ((List) obj).get(5);
                imagepath=AppUtil.getInstance().getVLCCCenterGalleryFolder()+"/"+imagepath;

                hm1.put("sno",sno);
                hm1.put("image_id", image_id);
                hm1.put("photoName",imagepath);
                hm1.put("category",categoryValue);
                hm1.put("before_after",BAvalue);
                hm1.put("DIR",DIRvalue);

                AsyncWorker asyncWorker = new AsyncWorker(ClinicGalleryPhotoUploadService.this, 1003, hm1,null);
                // doWork returns its response here on the worker thread, and that string decides
                // the status update.
                String response1 = asyncWorker.doWork();

                if (response1 != null) {
                    System.out.println("response in 2nd qry:"+response1);
                    if (response1.equals("10") || response1.equals("100") || response1.equals("200")) {
                        System.out.println("10-----------------");
                        DBUtil.getInstance().updateDirectionImgSendStatus(database, hm1);
                    }
                }
            }
        }
        // This call comes after both passes, so the device stays awake through the uploads.
        ClinicGalleryFlushingAlarmReceiver.completeWakefulIntent(intent);
        // Runs after the wake lock is released and only schedules the next alarm.
        restartService();
    }
}
