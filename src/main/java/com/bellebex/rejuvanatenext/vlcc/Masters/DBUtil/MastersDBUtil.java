/*
 * Stores location and media-category master data (zones, states, cities, areas, clinics,
 * categories) in local SQLite tables, one row per key. Every save method works the same way: it
 * runs a SELECT on the record's key through DatabaseHandler.getDetails. A null result means no
 * matching row, so it builds an INSERT; any other result leads to an UPDATE of that row. Callers
 * reach the methods through the single instance returned by getInstance, and pass in an open
 * database.
 */
package com.bellebex.rejuvanatenext.vlcc.Masters.DBUtil;

import android.database.sqlite.SQLiteDatabase;

import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Masters.bean.AreaParcel;
import com.bellebex.rejuvanatenext.vlcc.Masters.bean.CityParcel;
import com.bellebex.rejuvanatenext.vlcc.Masters.bean.ClinicParcel;
import com.bellebex.rejuvanatenext.vlcc.Masters.bean.StateParcel;
import com.bellebex.rejuvanatenext.vlcc.Masters.bean.ZoneParcel;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.media.bean.MediaCategoryMaster;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The private constructor means instances come only from getInstance.
 */
public class MastersDBUtil {
	/**
	 * Holds the shared instance. It stays null until the first getInstance call and is reused by
	 * every later call.
	 */
	public static MastersDBUtil obj = null;

	private MastersDBUtil() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every call after it.
	 */
	public static MastersDBUtil getInstance() {
		if (obj == null) {
			obj = new MastersDBUtil();
		}
		return obj;
	}

	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

	/**
	 * Save zone details
	 * 
	 * @param db
	 * @param zoneParcel
	 * @param hashMap
	 */
	public void saveZoneMasterDetails(SQLiteDatabase db, ZoneParcel zoneParcel,
									  HashMap<String, String> hashMap) {

		System.out.println("DecodeUtil....7");
		// A null database or null parcel makes the method return at once, without reading or
		// writing any table.
		if (db == null || zoneParcel == null) {
			return;
		}
		// The user id comes from the "user_id" key of the map. If that key is absent, the null is
		// joined into the SQL text and stored as the word null.
		String user_id = hashMap.get("user_id");
		System.out.println("user_id in mdbutl::" + user_id);
		// Every exception raised while building or running the queries is caught and dropped, so
		// the caller cannot tell whether the row was saved.
		try {
			System.out.println("DecodeUtil....8");
			// Check for already existence
			String qrySelect = "SELECT * FROM zone_master WHERE " + "zone_id='"
					+ DBUtil.getDBFormat(zoneParcel.getZone_id()) + "'";
			System.out.println("zoneId : "
					+ DBUtil.getDBFormat(zoneParcel.getZone_id()));

			ArrayList<HashMap<String, String>> result = DatabaseHandler
					.getDetails(db, qrySelect);
			System.out.println("Zone result: " + result);
			String qryDataSave = null;
			// A null result is taken to mean no zone row has this zone_id, so a new row is
			// inserted. Any non-null result updates the existing row instead.
			if (result == null) {
				System.out.println("in Insert");
				qryDataSave = "INSERT INTO zone_master (" + "zone_id,user_id,zone_name) "
						+ "VALUES ('"
						+ DBUtil.getDBFormat(zoneParcel.getZone_id()) + "','"
						+ user_id + "','"
						+ DBUtil.getDBFormat(zoneParcel.getZone_name()) + "')";
			} else {
				System.out.println("in Update");
				// The update writes zone_id, user_id and zone_name only. Unlike the state, city
				// and area updates, it sets no date_time.
				qryDataSave = "UPDATE zone_master SET "
						+ " zone_id='"
						+ DBUtil.getDBFormat(zoneParcel.getZone_id()) + "',"
						+ "user_id='" + user_id + "',"
						+ "zone_name='"+ DBUtil.getDBFormat(zoneParcel.getZone_name())
						+ "' WHERE "
						+ "zone_id='" + DBUtil.getDBFormat(zoneParcel.getZone_id()) + "'";
			}
			System.out.println(qryDataSave);
			db.execSQL(qryDataSave);

		} catch (Exception ex) {
			// Errors are ignored
		}
	}
	/**
	 * Save state details
	 * 
	 * @param db
	 * @param stateParcel
	 */
	public void saveStateDetails(SQLiteDatabase db, StateParcel stateParcel) {
		System.out.println("DecodeUtil....7");
		if (db == null || stateParcel == null) {
			return;
		}
		try {
			// Update date
			String updatedOn = Util.getDatabaseDTFormat(new java.util.Date());
			System.out.println("DecodeUtil....8");
			// Check for already existence
			String qrySelect = "SELECT * FROM state_master WHERE "
					+ "state_id='"
					+ DBUtil.getDBFormat(stateParcel.getStateId()) + "'";
			System.out.println("SplId query: " + qrySelect);
			System.out.println("SplId : " + stateParcel.getStateId());

			ArrayList<HashMap<String, String>> result = DatabaseHandler
					.getDetails(db, qrySelect);
			System.out.println("EmpCode result: " + result);
			String qryDataSave = null;
			// A null result means the state_id is new, so the state is inserted. Otherwise the
			// existing row's name and date_time are replaced.
			if (result == null) {
				System.out.println("in Insert");
				qryDataSave = "INSERT INTO state_master (" + "state_id,state_name) "  
						+ "VALUES ('"
						+ DBUtil.getDBFormat(stateParcel.getStateId()) + "','"
						+ DBUtil.getDBFormat(stateParcel.getStateName()) + "')";
			} else {
				System.out.println("in Update");
				qryDataSave = "UPDATE state_master SET "
						+ " state_id='"
						+ DBUtil.getDBFormat(stateParcel.getStateId()) + "',"
						+ "state_name='"
						+ DBUtil.getDBFormat(stateParcel.getStateName()) + "',"
						+ "date_time='" + updatedOn + "'" + " WHERE"
						+ " state_id='"
						+ DBUtil.getDBFormat(stateParcel.getStateId()) + "'";
			}
			System.out.println(qryDataSave);
			db.execSQL(qryDataSave);

		} catch (Exception ex) {
			// Errors are ignored
		}
	}

	/**
	 * Save city details
	 * 
	 * @param db
	 * @param cityParcel
	 */
	public void saveCityDetails(SQLiteDatabase db, CityParcel cityParcel) {
		System.out.println("DecodeUtil....7");
		if (db == null || cityParcel == null) {
			return;
		}
		try {
			// Update date
			String updatedOn = Util.getDatabaseDTFormat(new java.util.Date());
			System.out.println("DecodeUtil....8");
			// Check for already existence
			String qrySelect = "SELECT * FROM city_master WHERE "
					+ "state_id='"
					+ DBUtil.getDBFormat(cityParcel.getStateId())
					+ "' AND city_id='"
					+ DBUtil.getDBFormat(cityParcel.getCityId()) + "'";
			System.out.println("cityId query: " + qrySelect);
			System.out.println("cityId : " + cityParcel.getCityId());

			ArrayList<HashMap<String, String>> result = DatabaseHandler
					.getDetails(db, qrySelect);
			System.out.println("City result: " + result);
			String qryDataSave = null;
			if (result == null) {
				System.out.println("in Insert");
				qryDataSave = "INSERT INTO city_master (" + "state_id,city_id,city_name) "
						+ "VALUES ('"
						+ DBUtil.getDBFormat(cityParcel.getStateId()) + "','"
						+ DBUtil.getDBFormat(cityParcel.getCityId()) + "','"
						+ DBUtil.getDBFormat(cityParcel.getCityName()) + "')";
			} else {
				System.out.println("in Update");
				// The WHERE clause repeats the composite key, so only the city under this state is
				// changed.
				qryDataSave = "UPDATE city_master SET "
						+ "state_id='"
						+ DBUtil.getDBFormat(cityParcel.getStateId()) + "',"
						+ "city_id='"
						+ DBUtil.getDBFormat(cityParcel.getCityId()) + "',"
						+ "city_name='"
						+ DBUtil.getDBFormat(cityParcel.getCityName()) + "',"
						+ "date_time='" + updatedOn + "'" + " WHERE "
						+ "state_id='"
						+ DBUtil.getDBFormat(cityParcel.getStateId())
						+ "' AND city_id='"
						+ DBUtil.getDBFormat(cityParcel.getCityId()) + "'";
			}
			System.out.println(qryDataSave);
			db.execSQL(qryDataSave);

		} catch (Exception ex) {
			// Errors are ignored
		}
	}

	/**
	 * Saves an area keyed by state_id and area_id, the same way as cities. No city id is stored
	 * with it. Exceptions are swallowed here too.
	 */
	public void saveAreaDetails(SQLiteDatabase db, AreaParcel areaParcel) {
		System.out.println("DecodeUtil....7");
		if (db == null || areaParcel == null) {
			return;
		}
		try {
			// Update date
			String updatedOn = Util.getDatabaseDTFormat(new java.util.Date());
			System.out.println("DecodeUtil....8");
			// Check for already existence
			String qrySelect = "SELECT * FROM area_master WHERE "
					+ "state_id='"
					+ DBUtil.getDBFormat(areaParcel.getStateId())
					+ "' AND area_id='"
					+ DBUtil.getDBFormat(areaParcel.getAreaId()) + "'";
			System.out.println("SplId query: " + qrySelect);
			System.out.println("SplId : " + areaParcel.getStateId());

			ArrayList<HashMap<String, String>> result = DatabaseHandler
					.getDetails(db, qrySelect);
			System.out.println("EmpCode result: " + result);
			String qryDataSave = null;
			if (result == null) {
				System.out.println("in Insert");
				qryDataSave = "INSERT INTO area_master (" + "state_id,area_id,area_name) " 
						+ "VALUES ('"
						+ DBUtil.getDBFormat(areaParcel.getStateId()) + "','"
						+ DBUtil.getDBFormat(areaParcel.getAreaId()) + "','"
						+ DBUtil.getDBFormat(areaParcel.getAreaName()) + "')";
			} else {
				System.out.println("in Update");
				qryDataSave = "UPDATE area_master SET "
						+ " state_id='"
						+ DBUtil.getDBFormat(areaParcel.getStateId()) + "',"
						+ "area_id='"
						+ DBUtil.getDBFormat(areaParcel.getAreaId()) + "',"
						+ "area_name='"
						+ DBUtil.getDBFormat(areaParcel.getAreaName()) + "',"
						+ "date_time='" + updatedOn + "'" + " WHERE"
						+ " state_id='"
						+ DBUtil.getDBFormat(areaParcel.getStateId())
						+ "' AND area_id='"
						+ DBUtil.getDBFormat(areaParcel.getAreaId()) + "'";
			}
			System.out.println(qryDataSave);
			db.execSQL(qryDataSave);

		} catch (Exception ex) {
			// Errors are ignored
		}
	}

	/**
	 * Save media category details
	 * 
	 * @param db
	 * @param medialCategoryBean
	 */
	public void saveCategoryMaster(SQLiteDatabase db,
			MediaCategoryMaster medialCategoryBean) {

		String query = "";
		String qryDataSave = null;
		Object[] bindArgs = null;

		// With a null database or null bean nothing happens. There is no try block in this method,
		// so exceptions from the query or from execSQL reach the caller.
		if (db != null && medialCategoryBean != null) {
			// The existence check embeds the id as a quoted literal through escapeLiteral. The
			// write itself passes every value through bind arguments.
			query = "SELECT * FROM category_master WHERE category_id='"
					+ escapeLiteral(medialCategoryBean.getmCategoryId()) + "'";
			ArrayList<HashMap<String, String>> result = DatabaseHandler
					.getDetails(db, query);
			System.out.println("media result:" + query);
			System.out.println("media :" + result);
			if (result == null) {

				qryDataSave = "INSERT INTO category_master"
						+ "(category_id,category_name,category_type,status)"
						+ "VALUES(?,?,?,?)";
				// The four bind values follow the column order in the INSERT list.
				bindArgs = new Object[] { medialCategoryBean.getmCategoryId(),
						medialCategoryBean.getmCategoryName(),
						medialCategoryBean.getmCategoryType(),
						medialCategoryBean.getmStatus() };
				System.out.println("insert:" + qryDataSave);
			} else {

				qryDataSave = "UPDATE  category_master SET "
						+ " category_id=?,"
						+ "category_name=?,"
						+ "category_type=?,"
						+ "status=?"
						+ "  WHERE category_id=?";
				// The fifth bind value fills the WHERE placeholder, so the category id appears
				// twice: once as the value to set and once as the key.
				bindArgs = new Object[] { medialCategoryBean.getmCategoryId(),
						medialCategoryBean.getmCategoryName(),
						medialCategoryBean.getmCategoryType(),
						medialCategoryBean.getmStatus(),
						medialCategoryBean.getmCategoryId() };

			}
			db.execSQL(qryDataSave, bindArgs);
			System.out.println("update:" + qryDataSave);

		}
	}

	/**
	 * Turns any value into text and doubles each single quote so it fits inside a quoted SQL
	 * literal. For example, O'Neil becomes O''Neil. A null value becomes the text null.
	 */
	private static String escapeLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Saves a clinic keyed by clinic_id alone, whatever state, city or area it carries. Exceptions
	 * are swallowed, as in the other location saves.
	 */
	public void saveClinicDetails(SQLiteDatabase db, ClinicParcel clinicParcel) {
		System.out.println("DecodeUtil....7");
		if (db == null || clinicParcel == null) {
			return;
		}
		try {
			// Update date
			String updatedOn = Util.getDatabaseDTFormat(new java.util.Date());
			System.out.println("DecodeUtil....8");
			// Check for already existence
			String qrySelect = "SELECT * FROM clinic_master WHERE "
					+ "clinic_id='"
					+ DBUtil.getDBFormat(clinicParcel.getmClinicID()) + "'";
			ArrayList<HashMap<String, String>> result = DatabaseHandler
					.getDetails(db, qrySelect);
			System.out.println("City result: " + result);
			String qryDataSave = null;
			if (result == null) {
				System.out.println("in Insert");
				// The twelve values follow the column list in order. The parcel's getmStatus value
				// goes into clinic_logo_send_status.
				qryDataSave = "INSERT INTO clinic_master (" +
						"state_id,city_id,area_id,clinic_id,clinic_name,logo_path,address,zone,teritory,contact_no,application_status,clinic_logo_send_status) "
						+ "VALUES ('"
						+ DBUtil.getDBFormat(clinicParcel.getmStateId())
						+ "','"
						+ DBUtil.getDBFormat(clinicParcel.getmCityId())
						+ "','"
						+ DBUtil.getDBFormat(clinicParcel.getmAreaId())
						+ "','"
						+ DBUtil.getDBFormat(clinicParcel.getmClinicID())
						+ "','"
						+ DBUtil.getDBFormat(clinicParcel.getmClinicName())
						+ "','"
						+ DBUtil.getDBFormat(clinicParcel.getMlogopath())
						+ "','"
						+ DBUtil.getDBFormat(clinicParcel.getmAddress())
						+ "','"
						+ DBUtil.getDBFormat(clinicParcel.getmZone())
						+ "','"
						+ DBUtil.getDBFormat(clinicParcel.getmTeritory())
						+ "','"
						+ DBUtil.getDBFormat(clinicParcel.getmContactNo())
						+ "','"
						+ DBUtil.getDBFormat(clinicParcel
								.getmApplicationStatus())
						+ "','"
						+ DBUtil.getDBFormat(clinicParcel.getmStatus()) + "')";
			} else {
				System.out.println("in Update");
				// The update rewrites every clinic column, including the ids, for the row whose
				// clinic_id matches.
				qryDataSave = "UPDATE clinic_master SET " + "state_id='"
						+ DBUtil.getDBFormat(clinicParcel.getmStateId()) + "',"
						+ "city_id='"
						+ DBUtil.getDBFormat(clinicParcel.getmCityId()) + "',"
						+ "area_id='"
						+ DBUtil.getDBFormat(clinicParcel.getmAreaId()) + "',"
						+ "clinic_id='"
						+ DBUtil.getDBFormat(clinicParcel.getmClinicID())
						+ "'," + "clinic_name='"
						+ DBUtil.getDBFormat(clinicParcel.getmClinicName())
						+ "'," + "logo_path='"
						+ DBUtil.getDBFormat(clinicParcel.getMlogopath())
						+ "'," + "address='"
						+ DBUtil.getDBFormat(clinicParcel.getmAddress()) + "',"
						+ "clinic_id='"
						+ DBUtil.getDBFormat(clinicParcel.getmClinicID())
						+ "'," + "zone='"
						+ DBUtil.getDBFormat(clinicParcel.getmZone()) + "',"
						+ "teritory='"
						+ DBUtil.getDBFormat(clinicParcel.getmTeritory())
						+ "'," + "contact_no='"
						+ DBUtil.getDBFormat(clinicParcel.getmContactNo())
						+ "'," + "application_status='"
						+ DBUtil.getDBFormat(clinicParcel.getmApplicationStatus())
						+ "'," + "clinic_logo_send_status='" + DBUtil.getDBFormat(clinicParcel
						.getmStatus()) + "' WHERE " + "clinic_id='"
						+ DBUtil.getDBFormat(clinicParcel.getmClinicID()) + "'";
			}
			System.out.println(qryDataSave);
			db.execSQL(qryDataSave);

		} catch (Exception ex) {
			// Errors are ignored
		}
	}
}
