/*
 * Turns a raw server reply to a master-data request into a result object. decodeResponse picks a
 * handler by index (601 to 606). Each handler first checks for a null reply or the status codes
 * 101, 102 and 401, bare or in double quotes, and returns the Bundle that AppUtil.writeBundle
 * builds from a message and flag 2. Any other reply goes to the shared MastersDecodeUtil instance,
 * which parses and stores it and returns its own Bundle. The status branches write the msg and
 * flag fields, so those fields keep the values from the last status branch that ran.
 */
package com.bellebex.rejuvanatenext.vlcc.Masters;

import android.content.Context;
import android.os.Bundle;

import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.Map;

public class MasterResponseHandler {

    static String sentMsg;
    /**
     * index picks both the handler here and the decoder branch in MastersDecodeUtil, so the two
     * switches must keep the same values.
     */
    int index, moduleID;
    String response;
    /**
     * msg and flag are overwritten by whichever status branch runs; each of those branches sets
     * flag to 2.
     */
    String msg = null;
    Context context;
    int flag;
    /**
     * Passed on to the decoder unchanged; for zone data (601) the decoder casts it to HashMap, so
     * it must be a HashMap or null.
     */
    Map<String, String> map;

    /**
     * Only stores its arguments; nothing is checked or decoded until decodeResponse is called.
     */
    public MasterResponseHandler(Context context, int moduleID, int index, Map<String, String> map, String response) {
        this.index = index;
        this.moduleID = moduleID;
        this.response = response;
        this.context = context;
        this.flag = flag;
        this.map = map;
    }


    /**
     * Any index outside 601 to 606 falls to the default case and returns null, so callers must
     * handle a null result. Example: index 603 with a JSON array reply goes to
     * getStateMasterDetails and from there to decoder branch 603.
     */
    public Object decodeResponse() {
        Object object = null;
        switch (index) {
            case 601:
                object = getZoneMasterDetails();
                break;
            case 602:
                object = getCityMasterDetails();
                break;
            case 603:
                object = getStateMasterDetails();
                break;
            case 604:
                object = getAreaMasterDetails();
                break;
            case 605:
                object = getCategoryDetails();
                break;
            case 606:
                object = getClinicMasterDetails();
                break;
            default:
                break;
        }

        return object;
    }

    /**
     * The null test must come first, because the equalsIgnoreCase calls after it would throw on a
     * null reply. Codes match both bare and quoted, since a JSON string reply keeps its quotes:
     * 101 and "101" both give the no-data message.
     */
    private Object getZoneMasterDetails() {
        Bundle bundle = new Bundle();
        if (response == null) {
            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")) {
            msg = "No data found, please try again.";
            System.out.println("RES1:" + msg);
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            // A reply of 102 or "102" gives the parameters-missing message, also with flag 2.
            System.out.println("RES2:" + msg);
            msg = "Parameters  missing";
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("\"401\"") || response.equalsIgnoreCase("401")) {
            System.out.println("RES2:" + msg);
            msg = "Unauthorized Request";
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else {
            // Any other reply reaches the decoder as a body.
            System.out.println("zone response1 :" + response);
            // DatabaseHandler.getInstance(context) supplies the database, but the decoder keeps
            // whichever database it got when it was first created. The trailing null is taken as
            // the params array itself, so the decoder's params field becomes null. Gson parse
            // exceptions are not caught here and reach the caller of decodeResponse.
            Object object = MastersDecodeUtil.getInstance(DatabaseHandler.getInstance(context)).decode(index, response, map, null);
            System.out.println("response2 :" + response);
            return object;

        }
        // Reached only from the status branches; a decoded reply has already returned from inside
        // the else block.
        return bundle;

    }

    /**
     * Same checks and messages as the zone handler; a data reply goes to decoder branch 602.
     */
    private Object getCityMasterDetails() {
        Bundle bundle = new Bundle();
        if (response == null) {
            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")) {
            msg = "No data found, please try again.";
            System.out.println("RES1:" + msg);
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            System.out.println("RES2:" + msg);
            msg = "Parameters  missing";
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("\"401\"") || response.equalsIgnoreCase("401")) {
            System.out.println("RES2:" + msg);
            msg = "Unauthorized Request";
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else {
            // Decoder branch 602 parses the reply as a list of city records and saves each one.
            Object object = MastersDecodeUtil.getInstance(DatabaseHandler.getInstance(context)).decode(index, response, map, null);
            System.out.println("response2 :" + response);
            return object;

        }
        return bundle;

    }

    /**
     * Same pattern as the zone handler, with data replies decoded under index 603.
     */
    private Object getStateMasterDetails() {
        Bundle bundle = new Bundle();
        if (response == null) {
            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")) {
            msg = "No data found, please try again.";
            System.out.println("RES1:" + msg);
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            System.out.println("RES2:" + msg);
            msg = "Parameters  missing";
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("\"401\"") || response.equalsIgnoreCase("401")) {
            System.out.println("RES2:" + msg);
            msg = "Unauthorized Request";
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else {
            Object object = MastersDecodeUtil.getInstance(DatabaseHandler.getInstance(context)).decode(index, response, map, null);
            System.out.println("response2 :" + response);
            return object;

        }
        return bundle;

    }

    /**
     * Same checks as the zone handler, except that a 401 here gives "Unauthorized User" instead of
     * "Unauthorized Request"; the category handler (605) does the same.
     */
    private Object getAreaMasterDetails() {
        Bundle bundle = new Bundle();
        if (response == null) {
            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")) {
            msg = "No data found, please try again.";
            System.out.println("RES1:" + msg);
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            System.out.println("RES2:" + msg);
            msg = "Parameters  missing";
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("\"401\"") || response.equalsIgnoreCase("401")) {
            System.out.println("RES2:" + msg);
            msg = "Unauthorized User";
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else {
            System.out.println("Area response1 :" + response);
            // Decoder branch 604 saves each area record and returns a Bundle with the saved count.
            Object object = MastersDecodeUtil.getInstance(DatabaseHandler.getInstance(context)).decode(index, response, map, null);
            System.out.println("response2 :" + response);
            return object;

        }
        return bundle;

    }

    /**
     * Handles index 605; data replies are decoded as media category records, not parcels.
     */
    private Object getCategoryDetails() {
        Bundle bundle = new Bundle();
        if (response == null) {
            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")) {
            msg = "No data found, please try again.";
            System.out.println("RES1:" + msg);
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            System.out.println("RES2:" + msg);
            msg = "Parameters  missing";
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("\"401\"") || response.equalsIgnoreCase("401")) {
            System.out.println("RES2:" + msg);
            msg = "Unauthorized User";
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else {
            System.out.println("category response1 :" + response);
            Object object = MastersDecodeUtil.getInstance(DatabaseHandler.getInstance(context)).decode(index, response, map, null);
            System.out.println("response2 :" + response);
            return object;

        }
        return bundle;

    }

    /**
     * Same checks and 401 text as the zone handler; data replies go to decoder branch 606.
     */
    private Object getClinicMasterDetails() {
        Bundle bundle = new Bundle();
        if (response == null) {
            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")) {
            msg = "No data found, please try again.";
            System.out.println("RES1:" + msg);
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            System.out.println("RES2:" + msg);
            msg = "Parameters  missing";
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else if (response.equalsIgnoreCase("\"401\"") || response.equalsIgnoreCase("401")) {
            System.out.println("RES2:" + msg);
            msg = "Unauthorized Request";
            flag = 2;
            bundle = AppUtil.getInstance().writeBundle(bundle, msg, flag);

        } else {
            Object object = MastersDecodeUtil.getInstance(DatabaseHandler.getInstance(context)).decode(index, response, map, null);
            System.out.println("response2 :" + response);
            return object;

        }
        return bundle;

    }
}
