/*
 * Turns the raw text a server call returned into an Android Bundle that carries a status flag and
 * a message, and for some calls also writes to the local database. The constructor stores the
 * context, request map and response and opens the database handle; decodeResponse then picks one
 * handler by the index number. Every handler checks in the same order: a null response, then code
 * 101, then code 102, each with or without quotes, before its own success handling. Those three
 * cases set flag 2, and AppUtil.writeBundle stores the message and flag in the bundle it returns.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm.FormTxn;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppDecodeUtil;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.Map;

public class TxnResponseHandler {
    Context context;
    String response;
    int index;
    int moduleID;
    int flag;
    String msg=null;
    SQLiteDatabase db;
    Map<String,String> map;
    static String sentMsg;

    /**
     * The database handle is fetched once here and is reused by every DBUtil and AppDecodeUtil
     * call below. The map holds the request parameters, and TEMP_TXN_ID is read back from it after
     * the reply arrives.
     */
    public TxnResponseHandler(Context ctx, int moduleID, int index,
                              Map<String, String> map, String res) {
        this.index=index;
        this.moduleID=moduleID;
        this.response=res;
        this.context=ctx;
        this.flag=flag;
        this.map=map;
        db= DatabaseHandler.getInstance(context);
    }


    /**
     * Routes on index: 901 sends form details, 902 and 904 share the decode-and-store path, 905
     * uses the variant that writes the bundle before decoding, and 903 and 1001 only report
     * status. Any other index returns null, so callers must handle a null result.
     */
    public Object decodeResponse(){
        Object responseObject=null;
        switch (index) {
            case 901:
                responseObject= sendFormDetails();
                break;
            case 902:
                responseObject= getFormTxnDetails();
                break;
            case 903:
                responseObject= getPatientConsultedStatus();
                break;
            case 904:
                responseObject= getFormTxnDetails();
                break;
            case 905:
                responseObject= getOnlyFormTxnDetails();
                break;
            case 1001:
                responseObject= getUploadPhoto();
                break;
            default:
                break;
        }
        return responseObject;
    }

    private Object getPatientConsultedStatus() {
        System.out.println("in getPatientConsultedStatus....");
        Bundle mBundle= new Bundle();
        // Null is tested first so that none of the equalsIgnoreCase calls below ever runs on a
        // null response.
        if(response == null){
            msg="No data found, please try again.";
            System.out.println("RES:" +msg);
            flag=2;
            mBundle= AppUtil.getInstance().writeBundle(mBundle,msg,flag);
        }else if(response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")){
            msg="Invalid file/failed ";
            System.out.println("RES1:" +msg);
            flag=2;
            mBundle= AppUtil.getInstance().writeBundle(mBundle,msg,flag);
        }else if(response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            System.out.println("RES2:" + msg);
            msg = "Parameters Missing";
            flag = 2;
            mBundle = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        }else {

            // Any other non-null body counts as success with flag 1; the body itself is only
            // logged and is not stored.
            System.out.println("getPatientConsultedStatus response1 :" + response);
            System.out.println("in txn result and response::::" +response);
            flag=1;
            msg="Successful";
            mBundle= AppUtil.getInstance().writeBundle(mBundle,msg,flag);
            System.out.println("response2 :" + response);
        }
        return mBundle;
    }

    /**
     * Handles the reply to a form submission. A body containing the ;;; separator is read as a
     * three-part receipt, while a bare 103 gets flag 3 and passes the local transaction to
     * updateDuplicateFormTxn.
     */
    private Object sendFormDetails() {
        System.out.println("in getFormTxnDetails....");
        Bundle mBundle= new Bundle();
        if(response == null){
            msg="No data found, please try again.";
            System.out.println("RES:" +msg);
            flag=2;
            mBundle= AppUtil.getInstance().writeBundle(mBundle,msg,flag);
        }else if(response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")){
            msg="Invalid json/failed ";
            System.out.println("RES1:" +msg);
            flag=2;
            mBundle= AppUtil.getInstance().writeBundle(mBundle,msg,flag);
        }else if(response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            System.out.println("RES2:" + msg);
            msg = "Invalid json";
            flag = 2;
            mBundle = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        }else {

            System.out.println("form txn response1 :" + response);


            // The separator check runs before the 103 check, so only a body without the separator
            // can reach the 103 branch.
            if (response.contains(";;;")) {

                // For example, "OK;;;55;;;stamp" splits into three parts: a result code, the
                // server transaction id and a timestamp. String.split drops trailing empty parts,
                // so "OK;;;55;;;" yields only two parts and falls to the error branch.
                final String[] responseArr = response.split(";;;");
                if (responseArr != null && responseArr.length == 3) {
                    String txnResCode = responseArr[0];
                    String txnID = responseArr[1];
                    String txnDateTime = responseArr[2];
                    flag = 1;
                    // The local temporary id from the request map is paired with the server's ids
                    // in the same bundle.
                    mBundle.putString("TEMP_TXN_ID", map.get("TEMP_TXN_ID"));
                    mBundle.putString("TXN_RES_CODE", txnResCode);
                    mBundle.putString("TXN_ID", txnID);
                    mBundle.putString("TXN_DATETIME", txnDateTime);
                    mBundle = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

                } else {
                    flag = 2;
                    msg = "Something went wrong...";
                    mBundle = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
                }

            } else if(response.equalsIgnoreCase("\"103\"") || response.equalsIgnoreCase("103")) {
                flag = 3;
                msg = "Form Details saved successfully";
                mBundle = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
                // This runs after the bundle is built and is keyed by the same TEMP_TXN_ID from
                // the request map. A map without that key passes null.
                DBUtil.getInstance().updateDuplicateFormTxn(db, map.get("TEMP_TXN_ID"));
            }
            else{
                flag = 2;
                msg = "Something went wrong...";
                mBundle = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
            }

        }
        return mBundle;
    }

    /**
     * Status-only handler for index 1001: any body that is not null, 101 or 102 yields flag 1, and
     * nothing from the body is stored.
     */
    private Object getUploadPhoto() {
        System.out.println("in getFormTxnDetails....");
        Bundle mBundle= new Bundle();
        if(response == null){
            msg="No data found, please try again.";
            System.out.println("RES:" +msg);
            flag=2;
            mBundle= AppUtil.getInstance().writeBundle(mBundle,msg,flag);
        }else if(response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")){
            msg="Invalid file/failed ";
            System.out.println("RES1:" +msg);
            flag=2;
            mBundle= AppUtil.getInstance().writeBundle(mBundle,msg,flag);
        }else if(response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            System.out.println("RES2:" + msg);
            msg = "Parameters Missing";
            flag = 2;
            mBundle = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        }else {
            System.out.println("form txn response1 :" + response);
            DatabaseHandler.getInstance(context);
            System.out.println("in txn result and response::::" +response);
            flag=1;
            mBundle= AppUtil.getInstance().writeBundle(mBundle,msg,flag);
            System.out.println("response2 :" + response);
        }
        return mBundle;
    }

    /**
     * Shared by indexes 902 and 904. On success it stamps the last sync time for
     * sync_patient_aiq_forms and then forwards the index, body and request map unchanged to
     * AppDecodeUtil.
     */
    private Object getFormTxnDetails() {
        System.out.println("in getFormTxnDetails....");
        Bundle mBundle= new Bundle();
        if(response == null){
            msg="No data found, please try again.";
            System.out.println("RES:" +msg);
            flag=2;
            mBundle= AppUtil.getInstance().writeBundle(mBundle,msg,flag);
        }else if(response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")){
            msg="Invalid file/failed ";
            System.out.println("RES1:" +msg);
            flag=2;
            mBundle= AppUtil.getInstance().writeBundle(mBundle,msg,flag);
        }else if(response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            System.out.println("RES2:" + msg);
            msg = "Parameters Missing";
            flag = 2;
            mBundle = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        }else {
            System.out.println("form txn response1 :" + response);
            flag=1;
            // The sync time is stamped before decoding, so it is already recorded if decode
            // throws.
            DBUtil.getInstance().updateLastSyncDateTime(db, "sync_patient_aiq_forms");
            AppDecodeUtil.getInstance(db).decode(index, response, map, "");
            mBundle= AppUtil.getInstance().writeBundle(mBundle,msg,flag);
          }
        return mBundle;
    }

    /**
     * Index 905 path: the same steps as getFormTxnDetails, except that the status bundle is
     * written before decode runs.
     */
    private Object getOnlyFormTxnDetails() {
        System.out.println("in getFormTxnDetails....");
        Bundle mBundle= new Bundle();
        if(response == null){
            msg="No data found, please try again.";
            System.out.println("RES:" +msg);
            flag=2;
            mBundle= AppUtil.getInstance().writeBundle(mBundle,msg,flag);
        }else if(response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")){
            msg="Invalid file/failed ";
            System.out.println("RES1:" +msg);
            flag=2;
            mBundle= AppUtil.getInstance().writeBundle(mBundle,msg,flag);
        }else if(response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            System.out.println("RES2:" + msg);
            msg = "Parameters Missing";
            flag = 2;
            mBundle = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        }else {
            System.out.println("form txn response1 :" + response);
            flag=1;
            DBUtil.getInstance().updateLastSyncDateTime(db, "sync_patient_aiq_forms");
            mBundle= AppUtil.getInstance().writeBundle(mBundle,msg,flag);
            AppDecodeUtil.getInstance(db).decode(index, response, map, "");
        }
        return mBundle;
    }

}
