/*
 * Uploads at most one pending clinic logo per run, then schedules the next run. It reads
 * clinic_master rows whose clinic_logo_send_status is 'no' and sends the first row's logo path,
 * clinic id and user id through AsyncWorker with request code 1002. When the reply is a success
 * code, it marks that row sent through DBUtil. Each run then completes the wakeful intent and
 * re-arms ClinicLogoFlushingAlarmReceiver, so pending logos are drained one per alarm cycle.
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

public class ClinicLogoUploadService extends IntentService {
	/**
	 * Assigned on each restartService call to the shared AlarmSetter instance.
	 */
	AlarmSetter setter;

	public ClinicLogoUploadService() {
		super(ClinicLogoUploadService.class.getName());
	}

	/**
	 * Re-arms ClinicLogoFlushingAlarmReceiver three minutes out above API 19, where its alarm
	 * fires once.
	 */
	private void restartService() {
		setter = AlarmSetter.getInstance();
		if (Build.VERSION.SDK_INT > 19) {
			setter.setAlarm(this, ClinicLogoFlushingAlarmReceiver.class, Util.getIntervalTime("3 minutes"));
		}
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		System.out.println("CLINIC PHOTO UPLOAD STARTED");
		AppUtil.isForeground(getApplicationContext());
		SQLiteDatabase db = DatabaseHandler.getInstance(this);
		String clinicPhotoQuery = "SELECT logo_path,clinic_id,user_id FROM clinic_master WHERE clinic_logo_send_status='no'";
		ArrayList<List<String>> result = DatabaseHandler.getDetails(db, clinicPhotoQuery);
		System.out.println("in result in logoupload:" + result + ":" + clinicPhotoQuery);
		if (result != null) {
			// Only the first pending row is sent; further rows keep status 'no' and wait for later
			// runs.
			String photoname = result.get(0).get(0);
			String clinicId = result.get(0).get(1);
			String userId = result.get(0).get(2);
			// The stored logo_path is turned into a full file path before it goes into the request
			// map.
			String fileName1st = AppUtil.getInstance().getClinicLogoFilePath(photoname);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("photoName", fileName1st);
			map.put("clinic_id", clinicId);
			map.put("user_id", userId);
			AsyncWorker worker = new AsyncWorker(this, 1002, map, null);
			System.out.println("in map qry 1:" + map);
			String response1st = worker.doWork();
			if (response1st != null) {
				System.out.println("response in 1st qry:" + response1st);
				// Only "10", "100" or "200" mark the row sent; a null or any other reply leaves
				// the status at 'no', so the same row is tried again next cycle.
				if (response1st.equals("10") || response1st.equals("100") || response1st.equals("200")) {
					System.out.println("10-----------------");
					DBUtil.getInstance().updateClinicLogoSendStatus(db, map);
				}
			}
		}
		// Runs after the upload so the wakeful hold covers the work; the alarm is re-armed whether
		// or not the upload succeeded.
		ClinicLogoFlushingAlarmReceiver.completeWakefulIntent(intent);
		restartService();
	}

}
