/*
 * Turns server response strings into database writes and a result Bundle. decode picks a decoder
 * by request code, and each decoder parses the JSON with Gson into bean lists or single objects.
 * It hands every item to DBUtil to store through the shared SQLiteDatabase, then puts the
 * request's parameter map in the Bundle and passes it to AppUtil.writeBundle with a message and
 * status code. The singleton holds the database, and decode stores the map and params in instance
 * fields before dispatching, so a decoder always reads the map of the latest decode call.
 */
package com.bellebex.rejuvanatenext.vlcc.util;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bellebex.rejuvanatenext.vlcc.administration.bean.ApprovalRegisteredUserspojo;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.Form;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.analytics.pojo.AnalyticsDataPojo;
import com.bellebex.rejuvanatenext.vlcc.analytics.pojo.FormDataAnalyticsPojo;
import com.bellebex.rejuvanatenext.vlcc.analytics.pojo.UserDataAnalysisPojo;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.login.bean.ClinicDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.login.bean.DomainParcel;
import com.bellebex.rejuvanatenext.vlcc.login.bean.MpinParcel;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton whose database is fixed by the first getInstance call; each decoder returns the Bundle
 * it built.
 */
public class AppDecodeUtil {
	static AppDecodeUtil obj;
	/**
	 * Replaced on every decode call; decoders read keys such as clinic_id, year and user_id from
	 * it and put the whole map into the Bundle as "map".
	 */
	Map<String,String> map;
	String[] params;
	/**
	 * Assigned only by the constructor, which runs once, so later getInstance calls cannot change
	 * the database.
	 */
	private static SQLiteDatabase db;
	/**
	 * Created only inside decode, so calling a public decoder such as decodeDomainData before any
	 * decode call finds this field still null.
	 */
	static Gson gson;
	private AppDecodeUtil(SQLiteDatabase db){this.db=db;}
	/**
	 * The db argument matters only on the first call; once obj exists, the same instance and its
	 * original database are returned.
	 */
	public static AppDecodeUtil getInstance(SQLiteDatabase db){
		if(obj==null)
			obj=new AppDecodeUtil(db);
		return obj;
	}
	// Dispatches the response to the decoder for the given request code; unknown codes give null
	public Object decode(int requestCode,String resp,Map<String,String> map,String... params){
		Object bundle=null;
		// A fresh Gson is built on every call and shared with the decoders through the static
		// field.
		gson=new GsonBuilder().serializeNulls().create();
		this.map=map;
		this.params=params;
		// Codes 103 and 104 both use decodeLoginData and 902 and 904 both use decodeFormTXNData;
		// 103, 104 and 108 all parse MpinParcel lists and differ only in the message passed to
		// writeBundle.
		switch (requestCode) {
		case 101:
			bundle=decodeDomainData(resp);
			break;
		case 102:
			bundle=decodeRegistrationData(resp);
			break;

		case 103:
			bundle=decodeLoginData(resp);
			break;
		case 104:
			bundle=decodeLoginData(resp);
			break;
		case 108:
			bundle=decodeMpinData(resp);
			break;
		case 1301:
			bundle=decodeProfileData(resp);
			break;
		case 112:
			bundle=decodeApprovalRegisteredDetails(resp);
			break;
			case 113:
			bundle=decodeBlockRegisteredDetails(resp);
			break;
			case 114:
			bundle=decodeUserLoginAnalyticsData(resp);
			break;
			case 115:
			bundle=decodeFormAnalyticsData(resp);
			break;
		case 902:
			bundle=decodeFormTXNData(resp);
			break;
		case 904:
			bundle=decodeFormTXNData(resp);
			break;
			case 905:
				bundle=decodeOnlyFormTXNData(resp);
			break;
		case 201:
			bundle=decodeAnalyticsData(resp);
			break;
		}
		return bundle;
	}

	/**
	 * Both analytics tables are emptied before saving, so they end up holding only this response's
	 * rows. A response of "[]" gives an empty non-null list: both tables are cleared and nothing
	 * is saved. A null or empty response makes Gson return null, so the tables are untouched and
	 * the returned Bundle stays empty.
	 */
	private Object decodeFormAnalyticsData(String resp) {
		String cid=map.get("clinic_id");
		String currentYear=map.get("year");
		Bundle bundle=new Bundle();
		System.out.println("in Form Analytics  DecodeUtil....2");
		Type type = new  TypeToken<List<FormDataAnalyticsPojo>>(){}.getType();
		System.out.println("in Form Analytics DecodeUtil....3:"+resp);
		List<FormDataAnalyticsPojo> list=gson.fromJson(resp, type);
		System.out.println("in FormDataAnalytics....4:"+(list!=null?list.size():0));
		System.out.println("list : "+list);
		if(list!=null){
			db.execSQL("DELETE FROM month_wise_data_analysis");
			db.execSQL("DELETE FROM day_wise_data_analysis");
			for(FormDataAnalyticsPojo fda:list) {
				System.out.println("DecodeUtil For Loop");
				System.out.println("in gqp : "+fda);
				// Every entry is stored with the same clinic id and year taken from the request
				// map.
				DBUtil.getInstance().saveFormAnalyticsData(db,fda,cid,currentYear);
			}
			bundle.putSerializable("map", (Serializable) map);
			AppUtil.getInstance().writeBundle(bundle, null,1);
		}
		return bundle;
	}

	/**
	 * Parses a single object rather than a list and saves it in one call; nothing is cleared
	 * first.
	 */
	private Object decodeUserLoginAnalyticsData(String resp) {
		Bundle bundle=new Bundle();
		System.out.println("in Login Analytics  DecodeUtil....2");
		Type type = new  TypeToken<UserDataAnalysisPojo>(){}.getType();
		System.out.println("in Login Analytics DecodeUtil....3:"+resp);
		UserDataAnalysisPojo list=gson.fromJson(resp, type);
		System.out.println("in mpin....4:"+list);
		System.out.println("list : "+list);
		if(list!=null){
			System.out.println("DecodeUtil....5");
			System.out.println("in gqp : "+list);
				DBUtil.getInstance().saveUserAnalyticsData(db,list);
			bundle.putSerializable("map", (Serializable) map);
			AppUtil.getInstance().writeBundle(bundle, null,1);
		}
		return bundle;
	}

	/**
	 * Same steps as decodeApprovalRegisteredDetails: each parsed entry goes to
	 * saveApprovalRegisteredDetails.
	 */
	private Object decodeRegistrationStatusDetails(String resp) {
		Bundle bundle=new Bundle();
		System.out.println("in Approval DecodeUtil....2");
		Type type = new  TypeToken<List<ApprovalRegisteredUserspojo>>(){}.getType();
		System.out.println("in Approval DecodeUtil....3:"+resp);
		List<ApprovalRegisteredUserspojo> list=gson.fromJson(resp, type);
		System.out.println("in mpin....4:"+list);
		System.out.println("list : "+list);
		if(list!=null){
			System.out.println("DecodeUtil....5");
			for(ApprovalRegisteredUserspojo au:list) {
				System.out.println("in gqp : "+au);
				DBUtil.getInstance().saveApprovalRegisteredDetails(db,au);
			}
			bundle.putSerializable("map", (Serializable) map);
			AppUtil.getInstance().writeBundle(bundle, null,1);
		}
		return bundle;
	}

	/**
	 * Block results are parsed as ApprovalRegisteredUserspojo and stored by the same
	 * saveApprovalRegisteredDetails call used for approval results.
	 */
	private Object decodeBlockRegisteredDetails(String resp) {
		Bundle bundle=new Bundle();
		System.out.println("in Approval DecodeUtil....2");
		Type type = new  TypeToken<List<ApprovalRegisteredUserspojo>>(){}.getType();
		System.out.println("in Approval DecodeUtil....3:"+resp);
		List<ApprovalRegisteredUserspojo> list=gson.fromJson(resp, type);
		System.out.println("in mpin....4:"+list);
		System.out.println("list : "+list);
		if(list!=null){
			System.out.println("DecodeUtil....5");
			for(ApprovalRegisteredUserspojo au:list) {
				System.out.println("in gqp : "+au);
				DBUtil.getInstance().saveApprovalRegisteredDetails(db,au);
			}
			bundle.putSerializable("map", (Serializable) map);
			AppUtil.getInstance().writeBundle(bundle, null,1);
		}
		return bundle;
	}

	private Object decodeApprovalRegisteredDetails(String resp) {
		Bundle bundle=new Bundle();
		System.out.println("in Approval DecodeUtil....2");
		Type type = new  TypeToken<List<ApprovalRegisteredUserspojo>>(){}.getType();
		System.out.println("in Approval DecodeUtil....3:"+resp);
		List<ApprovalRegisteredUserspojo> list=gson.fromJson(resp, type);
		System.out.println("in mpin....4:"+list);
		System.out.println("list : "+list);
		if(list!=null){
			System.out.println("DecodeUtil....5");
			for(ApprovalRegisteredUserspojo au:list) {
				System.out.println("in gqp : "+au);
				DBUtil.getInstance().saveApprovalRegisteredDetails(db,au);
			}
			bundle.putSerializable("map", (Serializable) map);
			AppUtil.getInstance().writeBundle(bundle, null,1);
		}
		return bundle;
	}
	
	/**
	 * Each clinic entry is saved under the user_id from the request map, and the Bundle carries a
	 * success message only when parsing gives a non-null list.
	 */
	private Object decodeProfileData(String resp) {
		Bundle bundle=new Bundle();
		System.out.println("in cdp DecodeUtil....2");
		Type type = new  TypeToken<List<ClinicDetailsParcel>>(){}.getType();
		System.out.println("in cdp DecodeUtil....3:"+resp);
		List<ClinicDetailsParcel> list=gson.fromJson(resp, type);
		System.out.println("in cdp....4:"+list);
		System.out.println("list : "+list);
		if(list!=null){
			System.out.println("DecodeUtil....5");
			for(ClinicDetailsParcel cd:list) {
				System.out.println("in cd : "+cd);
				DBUtil.getInstance().saveClinicData(db,cd,map.get("user_id"));
			}
			bundle.putSerializable("map", (Serializable) map);
			AppUtil.getInstance().writeBundle(bundle, "Clinic Details Synced successfully",1);
		}
		return bundle;
	}

	/**
	 * Same parsing and saving as decodeMpinData, but writeBundle gets a null message.
	 */
	private Object decodeLoginData(String resp) {
		Bundle bundle=new Bundle();
		System.out.println("in mpin DecodeUtil....2");
		Type type = new  TypeToken<List<MpinParcel>>(){}.getType();
		System.out.println("in mpin DecodeUtil....3:"+resp);
		List<MpinParcel> list=gson.fromJson(resp, type);
		System.out.println("in mpin....4:"+list);
		System.out.println("list : "+list);
		if(list!=null){
			System.out.println("DecodeUtil....5");
			for(MpinParcel mp:list) {
				System.out.println("in gqp : "+mp);
				// The cast requires the caller's map to be a HashMap; any other Map type throws
				// ClassCastException here.
				DBUtil.getInstance().saveMpinDetails(db,mp, (HashMap<String,String>) map);
			}
			bundle.putSerializable("map", (Serializable) map);
			AppUtil.getInstance().writeBundle(bundle, null,1);
		}
		return bundle;
	}

	/**
	 * Expects a single JSON object, which is stored under the fixed key "DOMAIN_VLCC".
	 */
	public Object decodeDomainData(String resp) {
		Bundle bundle=new Bundle();
		DomainParcel dp=gson.fromJson(resp, DomainParcel.class);

		if(dp!=null){
			System.out.println("Domain DecodeUtil....5:"+dp);
			DBUtil.getInstance().saveDomainPath(
					db, dp,"DOMAIN_VLCC");
			bundle.putSerializable("map", (Serializable) map);
			AppUtil.getInstance().writeBundle(bundle, "Domain data synced successfully", 1);
		}
		return bundle;
	}
	private Object decodeMpinData(String resp) {
		Bundle bundle=new Bundle();
		System.out.println("in mpin DecodeUtil....2");
		Type type = new  TypeToken<List<MpinParcel>>(){}.getType();
		System.out.println("in mpin DecodeUtil....3:"+resp);
		List<MpinParcel> list=gson.fromJson(resp, type);
		System.out.println("in mpin....4:"+list);
		System.out.println("list : "+list);
		if(list!=null){
			System.out.println("DecodeUtil....5");
			for(MpinParcel mp:list) {
				System.out.println("in gqp : "+mp);
				DBUtil.getInstance().saveMpinDetails(db,mp, (HashMap<String,String>) map);
			}
			bundle.putSerializable("map", (Serializable) map);
			AppUtil.getInstance().writeBundle(bundle, "Mpin Created  successfully", 1);
		}
		return bundle;

	}
	/**
	 * The response is compared as plain text, not JSON: "100" in any letter case gives code 1 and
	 * clears registration_master, while any other text, such as "101", gives code 2. A null
	 * response throws before anything is written.
	 */
	private Object decodeRegistrationData(String resp) {
		int code=0;String msg="";
		Bundle bundle=new Bundle();
		if(resp.equalsIgnoreCase("100")){
			code=1;
			msg="Registration done successfully";
			db.execSQL("DELETE FROM registration_master");
		}else{
			code=2;
			msg="Some thing went wrong...";
		}

		bundle.putSerializable("map", (Serializable) map);
		AppUtil.getInstance().writeBundle(bundle, msg,code);
		// Runs in both branches and after the delete, so on success the table is cleared and then
		// receives this request's details.
		DBUtil.getInstance().SaveRegistrationDetails(db,map);
		return bundle;
	}
	/**
	 * Unlike most other decoders, this one writes the Bundle with a success message even when
	 * parsing gives null.
	 */
	public Object decodeFormTXNData(String resp) {
		Bundle bundle=new Bundle();
		System.out.println("response in adu:"+resp);
		Type type = new  TypeToken<List<FormDetailsParcel>>(){}.getType();
		List<FormDetailsParcel> formDetailsList=gson.fromJson(resp, type);
		if(formDetailsList!=null){
			System.out.println("list : "+formDetailsList);
			for(FormDetailsParcel formDetails:formDetailsList){
				DBUtil.getInstance().SaveFormParcelDetails(db, formDetails);
				// Re-puts the same whole list under "list" on each pass, so the result equals a
				// single put; with an empty list the key is never set. The cast relies on Gson
				// returning an ArrayList for a List type.
				bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) formDetailsList);
				System.out.println("list in appdecodeutil:"+formDetailsList);
			}
		}
		bundle.putSerializable("map", (Serializable) map);
		AppUtil.getInstance().writeBundle(bundle,"Trainings successfully synced", 1);
		return bundle;
	}

	/**
	 * Same flow as decodeFormTXNData but for Form beans, each saved with SaveTxnFormDetails.
	 */
	public Object decodeOnlyFormTXNData(String resp) {
		Bundle bundle=new Bundle();
		System.out.println("response in adu:"+resp);
		Type type = new  TypeToken<List<Form>>(){}.getType();
		List<Form> formDetailsList=gson.fromJson(resp, type);
		if(formDetailsList!=null){
			System.out.println("list : "+formDetailsList);
			for(Form formDetails:formDetailsList){
				DBUtil.getInstance().SaveTxnFormDetails(db, formDetails);
				bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) formDetailsList);
				System.out.println("list in appdecodeutil:"+formDetailsList);
			}
		}
		bundle.putSerializable("map", (Serializable) map);
		AppUtil.getInstance().writeBundle(bundle,"Trainings successfully synced", 1);
		return bundle;
	}

	/**
	 * The AnalyticsDataPojo created first is replaced by the parse result, which is null for a
	 * null or empty response. In that case saving is skipped, but the Bundle is still written with
	 * the success message.
	 */
	public Object decodeAnalyticsData(String resp) {
		Bundle bundle=new Bundle();
		AnalyticsDataPojo analyticsData=new AnalyticsDataPojo();
		System.out.println("response in adu:"+resp);
		Type type = new  TypeToken<AnalyticsDataPojo>(){}.getType();
		analyticsData=gson.fromJson(resp, type);
		if(analyticsData!=null){
			System.out.println("list : "+analyticsData);
			DBUtil.getInstance().saveAnalyticsData(db, analyticsData);
		}
		bundle.putSerializable("map", (Serializable) map);
		AppUtil.getInstance().writeBundle(bundle,"Data successfully synced", 1);
		return bundle;
	}
}
