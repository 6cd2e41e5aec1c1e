/*
 * Interprets the raw server reply for one image request, identified by the index given to the
 * constructor together with the request's parameter map. decodeResponse routes indexes 1201 to
 * 1204 to one handler each and returns null for any other index. Every handler first turns a null
 * reply or a known numeric error code into a Bundle from AppUtil.writeBundle with flag 2; codes
 * are matched with or without surrounding double quotes and in any case. Any other reply counts as
 * success: 1201 to 1203 pass it on to ImagesDecodeUtil, while 1204 writes a status change itself
 * from the map values. The msg and flag fields are overwritten by each handler call.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.rejuvanteImages;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.Map;

public class ImagesResponseHandler {
    Context context;
    int index;
    Map<String, String> map;
    /**
     * Result code handed to writeBundle: 2 on every failure path, 1 on the status-update success
     * path.
     */
    int flag;
    String msg = null;
    String response;

    /**
     * Stores the inputs only; no work happens until decodeResponse is called. response may be
     * null, which every handler reports as "No data found".
     */
    public ImagesResponseHandler(Context context, int index, Map<String, String> map, String response) {
        this.context = context;
        this.index = index;
        this.map = map;
        this.response = response;
    }

    public Object decodeResponse() {
        Object o = null;
        switch (index) {
            case 1201:
                o = getRejImagesResponse();
                break;
            case 1202:
                o = getClinicB4AfterImg();
                break;
            case 1203:
                o = deleteClinicB4AfterImg();
                break;
            case 1204:
                o = updateClinicB4AfterImgStatus();
                break;
        }

        return o;

    }

    /**
     * Checks codes 101, 102, 103, 104, 401 and 105 in that order, so a reply of "104" with its
     * quotes gives "Invalid Clinic". Anything else, for example 'ok;;;55;;;t1', goes whole to
     * ImagesDecodeUtil with this index. Its result is returned, and that result is an empty string
     * when the reply has the wrong shape.
     */
    private Object getClinicB4AfterImg() {
        Bundle b = new Bundle();

        // Checked first so that none of the equalsIgnoreCase calls below runs on null.
        if (response == null) {

            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);

        } else if (response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")) {

            msg = "Failed to process";
            System.out.println("RES1:" + msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else if (response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {

            System.out.println("RES2:" + msg);
            msg = "Parameters Missing";
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else if (response.equalsIgnoreCase("\"103\"") || response.equalsIgnoreCase("103")) {

            System.out.println("RES2:" + msg);
            msg = "Duplicate Request";
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else if (response.equalsIgnoreCase("\"104\"") || response.equalsIgnoreCase("104")) {

            System.out.println("RES2:" + msg);
            msg = "Invalid Clinic";
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else if (response.equalsIgnoreCase("\"401\"") || response.equalsIgnoreCase("401")) {

            System.out.println("RES2:" + msg);
            msg = "Invalid User";
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else if (response.equalsIgnoreCase("\"105\"") || response.equalsIgnoreCase("105")) {

            System.out.println("RES2:" + msg);
            msg = "Invalid Arguments";
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else {

            // DatabaseHandler.getInstance(context) supplies the SQLiteDatabase, but
            // ImagesDecodeUtil keeps whichever handle it received when it was first created.
            Object o = ImagesDecodeUtil.getInstance(DatabaseHandler.getInstance(context)).decode(index, response, map, (String[]) null);

            System.out.println("response2 :" + response);

            return o;
        }
    }

    /**
     * Uses the same error table as getClinicB4AfterImg; only the index differs, so
     * ImagesDecodeUtil marks direction rows deleted instead of moving image ids.
     */
    private Object deleteClinicB4AfterImg() {
        Bundle b = new Bundle();

        if (response == null) {

            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);

        } else if (response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")) {

            msg = "Failed to process";
            System.out.println("RES1:" + msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else if (response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {

            System.out.println("RES2:" + msg);
            msg = "Parameters Missing";
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else if (response.equalsIgnoreCase("\"103\"") || response.equalsIgnoreCase("103")) {

            System.out.println("RES2:" + msg);
            msg = "Duplicate Request";
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else if (response.equalsIgnoreCase("\"104\"") || response.equalsIgnoreCase("104")) {

            System.out.println("RES2:" + msg);
            msg = "Invalid Clinic";
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else if (response.equalsIgnoreCase("\"401\"") || response.equalsIgnoreCase("401")) {

            System.out.println("RES2:" + msg);
            msg = "Invalid User";
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else if (response.equalsIgnoreCase("\"105\"") || response.equalsIgnoreCase("105")) {

            System.out.println("RES2:" + msg);
            msg = "Invalid Arguments";
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else {

            Object o = ImagesDecodeUtil.getInstance(DatabaseHandler.getInstance(context)).decode(index, response, map, (String[]) null);

            System.out.println("response2 :" + response);

            return o;
        }
    }
    
    /**
     * Unlike the other handlers, success never reaches ImagesDecodeUtil: the reply text is only
     * logged, and the change comes from the request map.
     */
    private Object updateClinicB4AfterImgStatus() {
        Bundle b = new Bundle();

        if (response == null) {

            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);

        } else if (response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")) {

            msg = "Failed to process";
            System.out.println("RES1:" + msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else if (response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {

            System.out.println("RES2:" + msg);
            msg = "Parameters Missing";
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else if (response.equalsIgnoreCase("\"103\"") || response.equalsIgnoreCase("103")) {

            System.out.println("RES2:" + msg);
            msg = "Duplicate Request";
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else if (response.equalsIgnoreCase("\"104\"") || response.equalsIgnoreCase("104")) {

            System.out.println("RES2:" + msg);
            msg = "Invalid Clinic";
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else if (response.equalsIgnoreCase("\"401\"") || response.equalsIgnoreCase("401")) {

            System.out.println("RES2:" + msg);
            msg = "Invalid User";
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else if (response.equalsIgnoreCase("\"105\"") || response.equalsIgnoreCase("105")) {

            System.out.println("RES2:" + msg);
            msg = "Invalid Arguments";
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else {
            // The map must contain a non-null "status". Only "DISABLED", in any case, maps to
            // 'inactive'; every other value, such as "enabled" or "pending", maps to 'active'.
            // Because s is always one of these two fixed words, only image_id and direction need
            // to be bound as arguments.
            String s = map.get("status");
            String img_id = map.get("image_id");
            String direction = map.get("direction");
            s = (s.equalsIgnoreCase("DISABLED"))? "inactive" : "active";
            String img_upd_qry = "UPDATE image_direction_master SET status='"+s+"'"
                    + " WHERE image_id=? AND direction=?";
            // Changes every direction row of that image and direction, whatever its before_after
            // value.
            DatabaseHandler.getInstance(context).execSQL(img_upd_qry, new Object[]{img_id, direction});


            // Success is reported for any reply that is not one of the codes above, since the
            // reply's content is not read.
            flag = 1;
            msg = "Image Status Updated successfully";
            Object o = AppUtil.getInstance().writeBundle(b, msg, flag);
            System.out.println("response2 :" + response);
            return o;
        }
    }

    /**
     * Recognises fewer codes than the other handlers: 101 reports "No data found" rather than
     * "Failed to process", and 103, 104 and 105 are not checked, so those replies go to the JSON
     * decoder like any other body.
     */
    private Object getRejImagesResponse() {
        if (response == null) {

            Bundle b = new Bundle();
            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);

        } else if (response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")) {

            Bundle b = new Bundle();
            msg = "No data found, please try again.";
            System.out.println("RES1:" + msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else if (response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {

            Bundle b = new Bundle();
            System.out.println("RES2:" + msg);
            msg = "Parameters  missing";
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else if (response.equalsIgnoreCase("\"401\"") || response.equalsIgnoreCase("401")) {

            Bundle b = new Bundle();
            System.out.println("RES2:" + msg);
            msg = "Invalid User/Unauthrorized request";
            flag = 2;
            return AppUtil.getInstance().writeBundle(b, msg, flag);
        } else {

            System.out.println("response1 :" + response);
            SQLiteDatabase instance = DatabaseHandler.getInstance(context);
            // The sync times move on only after the images are decoded and stored
            Object o = ImagesDecodeUtil.getInstance(instance).decode(index, response, map, (String[]) null);

            // The four sync keys are stamped for every reply that reaches this branch, including
            // one that decodes to a null list; an exception from decode leaves them unchanged.
            DBUtil.getInstance().updateLastSyncDateTime(instance, "sync_rejuvanate_thumb_img_data");
            DBUtil.getInstance().updateLastSyncDateTime(instance, "sync_rejuvanate_ba_img_data");
            DBUtil.getInstance().updateLastSyncDateTime(instance, "sync_clinic_thumb_img_data");
            DBUtil.getInstance().updateLastSyncDateTime(instance, "sync_clinic_ba_img_data");

            System.out.println("response2 :" + response);

            // Returns the decoder's Bundle, not a new one built here.
            return o;
        }
    }
}
