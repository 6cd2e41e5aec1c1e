/*
 * Walks the thumbnail rows of image_master one at a time, starting itself again for each next row.
 * onHandleIntent turns intent extras into a WHERE clause. With download_id, tn_sno and category
 * present, it continues after the row whose sno is tn_sno; otherwise it starts from the first row
 * not marked deleted. getThumbnailStatus fetches one matching row and, when that row's thumbnail
 * file is missing, enqueues a DownloadManager request through download and records the returned id
 * in download_id_master. Either way it starts this service with that row's sno, so the chain ends
 * only when the query returns no row.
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

public class DownloadManagerService extends IntentService {
	public DownloadManagerService() {
		super(DownloadManagerService.class.getName());
	}

	@Override
	protected void onHandleIntent(@Nullable Intent intent) {
		boolean status;
		String temp = null;
		// Defaults used when the intent lacks the extra: clinic type "vlcc" and category "all".
		String is_aiq_clinic = "vlcc";
		String catgr = "all";
		String whereCondition = "";
		String image_id;
		if (intent.hasExtra("is_aiq_clinic")) {
			is_aiq_clinic = intent.getStringExtra("is_aiq_clinic");
		}
		if (intent.hasExtra("image_id")) {
			image_id = intent.getStringExtra("image_id");
		} else
			image_id = "";
		if (intent.hasExtra("category")) {
			catgr = intent.getStringExtra("category");
		}
		System.out.println("image_id in service: " + image_id);
		// Intents built in getThumbnailStatus carry all three extras, so every self-started run
		// takes this branch; a run started without them falls to the else branch and begins at the
		// first row.
		if (intent.hasExtra("download_id") && intent.hasExtra("tn_sno") && intent.hasExtra("category")) {
			image_id = intent.getStringExtra("download_id");
			temp = intent.getStringExtra("tn_sno");
			String categoryName = intent.getStringExtra("category");
			System.out.println("Catry VAl: " + categoryName);
			// A named category must match, and rows must belong to the given clinic type or to
			// 'vlcc'; for example "Face" with type "x" adds "category = 'Face' AND
			// (is_aiq_clinic='x' OR is_aiq_clinic='vlcc')", while "all" adds no such test.
			if (!categoryName.equalsIgnoreCase("all")) {
				whereCondition = " 1 AND category = " + DatabaseUtils.sqlEscapeString(categoryName) + " AND (is_aiq_clinic=" + DatabaseUtils.sqlEscapeString(String.valueOf(is_aiq_clinic)) + " OR  is_aiq_clinic='vlcc') ";
			} else
				whereCondition = " 1 ";
			System.out.println("in intent calling:" + temp + "::::0");
			// A tn_sno of "0" or a missing one restarts from the first row; otherwise only rows
			// with a higher sno qualify, which is what moves the walk forward.
			if (temp != null && !temp.equals("0")) {
				whereCondition += " AND sno > " + DatabaseUtils.sqlEscapeString(temp) + "  AND status NOT IN('deleted') ";
			} else {
				whereCondition += " AND status NOT IN('deleted') ";
				System.out.println("in tsno case 1");
			}
			status = getThumbnailStatus(whereCondition, "0", categoryName, "");
		} else {
			// whereCondition is still empty here, so the clause is just " 1 " plus the deleted
			// filter.
			if (catgr.equalsIgnoreCase("all"))
				whereCondition = " 1 " + whereCondition + " AND status NOT IN('deleted') ";
			else {
				catgr = intent.getStringExtra("category");
				// The category test for this branch is not added here; getThumbnailStatus appends
				// it when building the query.
				whereCondition = " 1 AND (is_aiq_clinic=" + DatabaseUtils.sqlEscapeString(String.valueOf(is_aiq_clinic)) + " OR  is_aiq_clinic='vlcc')  AND status NOT IN('deleted') ";
			}
			status = getThumbnailStatus(whereCondition, "0", catgr, "");
			System.out.println("in tsno case 3:" + status + "::" + whereCondition);
			temp = "";
		}
		System.out.println("in on handle intent.." + temp);
	}

	/**
	 * Returns true whether or not a row was found; img_sno goes into the img_sno column of any
	 * download row it inserts.
	 */
	private boolean getThumbnailStatus(String whereCondition, String img_sno, String category, String dwnld_flg) {
		System.out.println("in gTS:" + whereCondition + ":::::///" + img_sno);
		String url_tn, tn_path, ph_id, sno, is_aiq_clinic;
		SQLiteDatabase database = DatabaseHandler.getInstance(this);
		// A category other than "all" adds a category test, and LIMIT 0,1 keeps one row; e.g.
		// category "Face" ends the query with " AND category = 'Face' LIMIT 0,1".
		String thumbnailQry = "SELECT DISTINCT(thumbnail),category,image_id,sno,is_aiq_clinic FROM image_master WHERE " + whereCondition
				+ ("all".equalsIgnoreCase(category) ? "" : " AND category = " + DatabaseUtils.sqlEscapeString(String.valueOf(category))) + " LIMIT 0,1";
		ArrayList<List<String>> result = DatabaseHandler.getDetails(database, thumbnailQry);
		System.out.println("in gts res:" + thumbnailQry + ";;" + result);
		// A null result means no row matched; then no new intent is started and the chain of runs
		// stops.
		if (result != null) {

			String thumbnail_img = result.get(0).get(0); // thumbnail_img
			String cate = result.get(0).get(1); // category
			ph_id = result.get(0).get(2); // image_id
			sno = result.get(0).get(3); // sno
			is_aiq_clinic = result.get(0).get(4); // isiq clinic
			// Both branches build the same thumbnail URL and local path; they differ only in which
			// folder set they create for the row's category.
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
			// An existing thumbnail is skipped without downloading, and the walk moves straight to
			// the next row.
			if (file.exists()) {
				Intent intent = new Intent(getApplicationContext(), DownloadManagerService.class);
				intent.putExtra("tn_sno", sno);
				intent.putExtra("img_sno", 0);
				intent.putExtra("download_id", ph_id);
				intent.putExtra("category", category);
				intent.putExtra("is_aiq_clinic", is_aiq_clinic);
				getApplicationContext().startService(intent);
			} else {
				System.out.println("in url_tn n tn_path:" + url_tn + "//" + tn_path);
				String qry = "INSERT INTO " + "download_id_master" + "(tn_sno,img_sno,download_id,service,category,is_aiq_clinic,img_path,download_catgr)" + "VALUES(?,?,?,?,?,?,?,?)";
				// download runs while the argument array is built, so the request is enqueued
				// before the row linking its id to this sno, path and category is inserted.
				database.execSQL(qry, new Object[] { sno, img_sno, download(file, url_tn), DownloadManagerService.class.getName(), category, is_aiq_clinic, tn_path,
						category });
				System.out.println("in qry 1 in dms:" + qry);

				// The next run is started at once, without waiting for the enqueued download to
				// finish.
				Intent intent = new Intent(getApplicationContext(), DownloadManagerService.class);
				intent.putExtra("tn_sno", sno);
				intent.putExtra("img_sno", 0);
				intent.putExtra("download_id", ph_id);
				intent.putExtra("category", category);
				intent.putExtra("is_aiq_clinic", is_aiq_clinic);
				getApplicationContext().startService(intent);
			}
			return true;
		} else
			return true;
	}

	private boolean getBeforeAfterStatus(String whereCondition, String tn_sno, String categoryName, String is_aiq_clinic, String img_sno) {
		boolean done = true;
		String url_img, imgPath, sno, direction, beforeafter;
		if (categoryName.equalsIgnoreCase("all"))
			whereCondition = " 1 " + img_sno + " AND status NOT IN('deleted') LIMIT 0,1";
		else
			whereCondition = " 1 " + img_sno + " AND status NOT IN('deleted') ";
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
						Intent intent = new Intent(getApplicationContext(), DownloadManagerService.class);
						intent.putExtra("tn_sno", tn_sno);
						intent.putExtra("img_sno", sno);
						intent.putExtra("download_id", "NEXT");
						if (categoryName != null && !categoryName.equalsIgnoreCase("null"))
							intent.putExtra("category", categoryName);
						else
							intent.putExtra("category", "all");

						intent.putExtra("is_aiq_clinic", is_aiq_clinic);
						getApplicationContext().startService(intent);
					}

				} else {
					System.out.println("in path n url_img:" + desPath + ";;" + url_img);
					String downloadId = download(file1, url_img);
					String qry = "INSERT INTO " + "download_id_master" + "(tn_sno,img_sno,download_id,service,category,is_aiq_clinic,img_path,download_catgr)" + "VALUES(?,?,?,?,?,?,?,?)";
					System.out.println("in subqry in dms:" + qry);
					database.execSQL(qry, new Object[] { tn_sno, sno, downloadId, DownloadManagerService.class.getName(), categoryName, is_aiq_clinic, desPath,
							categoryName });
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
	 * Saves the resource at url into the given local file through the system DownloadManager and
	 * returns the queue id as a decimal string, e.g. id 42 gives "42". The request is only
	 * enqueued, so the file appears later, once the download completes.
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
