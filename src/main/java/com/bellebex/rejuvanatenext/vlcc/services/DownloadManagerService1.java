/*
 * Walks image_master thumbnails one row per run, downloading a missing thumbnail through
 * DownloadManager and recording the download id in download_id_master. onHandleIntent builds the
 * whole WHERE clause, including LIMIT 0,1. With download_id and tn_sno present, it continues after
 * the row whose sno is tn_sno; otherwise it starts from the first row not marked deleted.
 * getThumbnailStatus starts this service again only when the current thumbnail already exists, so
 * after a download is enqueued the walk waits for another outside start.
 * DownloadingManagerAlarmReceiver sends one such start, with no tn_sno, so it begins again at the
 * first row; when no row matches, the service stops itself.
 */
package com.bellebex.rejuvanatenext.vlcc.services;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManagerService1 extends IntentService {
	public DownloadManagerService1() {
		super(DownloadManagerService1.class.getName());
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		boolean status;
		String image_id;
		String temp = null;
		String is_aiq_clinic = "vlcc";
		String catgr = "all";
		String whereCondition = "";
		if (intent.hasExtra("is_aiq_clinic")) {
			is_aiq_clinic = intent.getStringExtra("is_aiq_clinic");
		}
		if (intent.hasExtra("category")) {
			catgr = intent.getStringExtra("category");
		}
		// This branch needs only download_id and tn_sno, unlike the three-extra test used
		// elsewhere; intents built in getThumbnailStatus carry both.
		if (intent.hasExtra("download_id") && intent.hasExtra("tn_sno")) {
			image_id = intent.getStringExtra("download_id");
			temp = intent.getStringExtra("tn_sno");
			// A named category must match exactly along with the exact clinic type, with no
			// fallback to 'vlcc' rows; e.g. "Face" and "vlcc" give " 1 AND category = 'Face' AND
			// (is_aiq_clinic='vlcc') ".
			if (!catgr.equalsIgnoreCase("all")) {
				String categoryName = intent.getStringExtra("category");
				whereCondition = " 1 AND category = " + DatabaseUtils.sqlEscapeString(String.valueOf(categoryName)) + " AND (is_aiq_clinic=" + DatabaseUtils.sqlEscapeString(String.valueOf(is_aiq_clinic)) + ") ";
			} else
				whereCondition = " 1 ";
			System.out.println("in intent calling:" + temp + "::::0");
			// A tn_sno of "0" or a missing one restarts at the first row; otherwise only rows with
			// a higher sno qualify.
			if (temp != null && !temp.equals("0")) {
				whereCondition += " AND sno > " + DatabaseUtils.sqlEscapeString(temp) + " AND status NOT IN('deleted') LIMIT 0,1";
				status = getThumbnailStatus(whereCondition, "0", catgr);
			} else {
				whereCondition += " AND status NOT IN('deleted')  LIMIT 0,1";
				status = getThumbnailStatus(whereCondition, "0", catgr);
				System.out.println("in tsno case 1");
			}
		} else {
			// In this starting branch, both clauses already carry the deleted filter and the
			// one-row limit.
			if (!catgr.equalsIgnoreCase("all")) {
				catgr = intent.getStringExtra("category");
				whereCondition = " 1 AND category = " + DatabaseUtils.sqlEscapeString(String.valueOf(catgr)) + "  AND (is_aiq_clinic=" + DatabaseUtils.sqlEscapeString(String.valueOf(is_aiq_clinic)) + ") AND status NOT IN('deleted') LIMIT 0,1";
			} else
				whereCondition = " 1 AND status NOT IN('deleted') LIMIT 0,1";
			status = getThumbnailStatus(whereCondition, "0", catgr);
			System.out.println("in tsno case 3:" + status + "::" + whereCondition);
			temp = "";
		}
		System.out.println("in on handle intent.." + temp);
	}

	/**
	 * Returns true whether or not a row was found; img_sno goes into the img_sno column of any
	 * download row it inserts.
	 */
	private boolean getThumbnailStatus(String whereCondition, String img_sno, String category) {
		System.out.println("in gTS:" + whereCondition + ":::::///" + img_sno);
		String url_tn, tn_path, ph_id, sno, is_aiq_clinic;
		// The clause from onHandleIntent is used as is; no category test or limit is added here,
		// so the caller must supply both.
		String thumbnailQry = "SELECT DISTINCT(thumbnail),category,image_id,sno,is_aiq_clinic FROM image_master WHERE " + whereCondition;
		SQLiteDatabase database = DatabaseHandler.getInstance(this);
		ArrayList<List<String>> result = DatabaseHandler.getDetails(database, thumbnailQry);
		System.out.println("in gts res:" + thumbnailQry + ";;" + result);
		if (result != null) {

			String thumbnail_img = result.get(0).get(0); // thumbnail_img
			String cate = result.get(0).get(1); // category
			ph_id = result.get(0).get(2); // image_id
			sno = result.get(0).get(3); // sno
			is_aiq_clinic = result.get(0).get(4); // isiq clinic
			// Both branches compute the same URL and local path; only the folder creation differs.
			if (is_aiq_clinic.equalsIgnoreCase("vlcc")) {

				AppUtil.getInstance().createFolders(cate, "");
				url_tn = AppUtil.getInstance().getVlccCenterGalleryThumbnailsServerPath(database) + thumbnail_img;
				tn_path = AppUtil.getInstance().getVLCCCenterGalleryThumbnailsFolder() + "/" + thumbnail_img;
			} else {

				AppUtil.getInstance().createClinicFolders(cate, "");
				url_tn = AppUtil.getInstance().getVlccCenterGalleryThumbnailsServerPath(database) + thumbnail_img;
				tn_path = AppUtil.getInstance().getVLCCCenterGalleryThumbnailsFolder() + "/" + thumbnail_img;
			}
			File file = new File(tn_path);
			System.out.println("in file exists:" + file + "::" + ph_id + "::" + tn_path + "//" + file);
			// An existing thumbnail leads straight to the next row by starting this service with
			// its sno.
			if (file.exists()) {
				Intent intent = new Intent(getApplicationContext(), DownloadManagerService1.class);
				intent.putExtra("tn_sno", sno);
				intent.putExtra("img_sno", 0);
				intent.putExtra("download_id", ph_id);
				intent.putExtra("category", category);
				intent.putExtra("is_aiq_clinic", is_aiq_clinic);
				getApplicationContext().startService(intent);
			} else {
				System.out.println("in url_tn n tn_path:" + url_tn + "//" + tn_path);
				String qry = "INSERT INTO " + "download_id_master" + "(tn_sno,img_sno,download_id,service,category,is_aiq_clinic,img_path,download_catgr)" + "VALUES(?,?,?,?,?,?,?,?)";
				// The category column gets the row's own category, while download_catgr gets the
				// requested one, which can be "all".
				database.execSQL(qry, new Object[] { sno, img_sno, download(file, url_tn), DownloadManagerService1.class.getName(), cate, is_aiq_clinic, tn_path,
						category });
				System.out.println("in qry 1 in dms:" + qry);
			}
			return true;
		} else {
			// No matching row means the walk is finished, so the service stops itself.
			stopSelf();
			return true;
		}
	}

	private boolean getBeforeAfterStatus(String whereCondition, String tn_sno, String categoryName, String is_aiq_clinic) {
		boolean done = true;
		String url_img, imgPath, sno, direction, beforeafter;

		SQLiteDatabase database = DatabaseHandler.getInstance(this);
		String subQry = "SELECT direction,before_after,image_path,sno,image_id" + " FROM image_direction_master WHERE " + whereCondition;
		ArrayList<List<String>> subRes = DatabaseHandler.getDetails(database, subQry);
		System.out.println(" in subqry gb4status res :" + subQry + "..." + subRes);
		if (subRes != null) {
			int counter = 0;
			int subCounter = subRes.size();
			for (int i = 0; i < subRes.size(); i++) {
				direction = subRes.get(i).get(0);
				beforeafter = subRes.get(i).get(1);
				imgPath = subRes.get(i).get(2);
				sno = subRes.get(i).get(3);
				url_img = DBUtil.getInstance().getURLs(database, categoryName, beforeafter, direction, is_aiq_clinic) + imgPath;
				System.out.println("in qry 2:" + subQry + ":::" + subRes + ":::" + url_img);

				String desPath = "";
				if (is_aiq_clinic.equalsIgnoreCase("vlcc")) {

					AppUtil.getInstance().createFolders(categoryName, beforeafter);
					desPath = AppUtil.getInstance().getGalleryImagePath(categoryName, beforeafter) + "/" + imgPath;
				} else {
					AppUtil.getInstance().createClinicFolders(categoryName, beforeafter);
					desPath = AppUtil.getInstance().getClinicGalleryImagePath(categoryName, beforeafter) + "/" + imgPath;
				}

				File file1 = new File(desPath);
				System.out.println("in file subqry:" + file1 + ":::" + counter);
				if (file1.exists()) {
					// once every image of the set is present, move on to the next one

					counter++;
					System.out.println("in counter after:" + file1 + ":::" + counter);
					if (subCounter == counter) {
						Intent intent = new Intent(getApplicationContext(), DownloadManagerService1.class);
						intent.putExtra("tn_sno", tn_sno);
						intent.putExtra("img_sno", sno);
						intent.putExtra("download_id", "NEXT");
						getApplicationContext().startService(intent);
					}

				} else {
					System.out.println("in path n url_img:" + desPath + ";;" + url_img);
					String downloadId = download(file1, url_img);
					String qry = "INSERT INTO " + "download_id_master" + "(tn_sno,img_sno,download_id,service,category,img_path)" + "VALUES(?,?,?,?,?,?)";
					System.out.println("in subqry in dms:" + qry);
					database.execSQL(qry, new Object[] { tn_sno, sno, downloadId, DownloadManagerService1.class.getName(), categoryName, desPath });
					done = false;
					break;
				}
			}
			System.out.println("in dms sq counter n cnt:" + counter + ";;;" + subCounter);
			if (subCounter != counter) {
				done = false;
			}
		} else {
			done = false;
		}
		return done;
	}

	/**
	 * Enqueues a DownloadManager request that saves url into the given local file and returns the
	 * queue id as a decimal string, e.g. 7 gives "7"; the file exists only after the download
	 * completes.
	 */
	private String download(File file, String url) {
		Uri _Uri = Uri.fromFile(file);
		System.out.println("in download uri:" + _Uri + "//" + url);
		DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDestinationUri(_Uri);
		long id = dm.enqueue(request);

		return id + "";
	}
}
