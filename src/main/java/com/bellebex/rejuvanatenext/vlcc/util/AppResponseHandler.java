/*
 * Turns the raw server reply for one request into the result object handed back to the caller,
 * choosing the handling by the numeric request index given at construction. Each decoder first
 * checks for a null reply, then compares the reply against short status codes such as "101" or
 * "102", and for each known code builds a Bundle through AppUtil.writeBundle with a message and an
 * integer flag. Any other reply counts as success: it is either parsed by AppDecodeUtil.decode,
 * using the database from DatabaseHandler, or answered with a fixed success message. The caller
 * must construct the object and then call decodeResponse; the decoders share the msg and flag
 * fields, which each branch overwrites before use.
 */
package com.bellebex.rejuvanatenext.vlcc.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import java.io.Serializable;
import java.util.Map;

public class AppResponseHandler {
    /**
     * Request parameters that produced this reply. Every AppDecodeUtil.decode call receives them,
     * and several decoders put them in the result Bundle under the key "map" so the caller gets
     * back what it sent.
     */
    Map<String,String> map;
    Context context;
    /**
     * Request identifier read by decodeResponse to pick a decoder; it is also passed to
     * AppDecodeUtil.decode, so one decoder call can serve many request types.
     */
    int index;
    /**
     * Raw reply text from the server; null is treated as a failed request in every decoder that
     * reads it. msg starts as null, and each branch that builds a Bundle assigns it first.
     */
    String response, msg = null;
    /**
     * Status handed to writeBundle together with msg. It is 0 until a decoder sets it, and the
     * branches that call AppDecodeUtil.decode hand it on to nothing, so there it only changes this
     * field.
     */
    int flag;

    /**
     * Only stores the arguments, without checks; no parsing or database access happens until
     * decodeResponse runs. The context is used only to obtain the DatabaseHandler instance.
     */
    public AppResponseHandler(Context context, int index, Map<String,String> map, String response){
        this.context = context;
        this.index = index;
        this.map = map;
        this.response = response;

    }

    // Picks the response decoder by the request index the response belongs to
    public Object decodeResponse() {
        Object obj = null;

        // An index with no case here, for example 105 or 110, leaves obj null, so the caller must
        // cope with a null result. A new request type needs both a case here and its own decoder
        // method.
        switch (index) {
            case 101:
                obj = getDomainResponse();
                break;

            case 102:
                obj = getRegistartionResponse();
                break;

            case 103:
                obj = getLoginResponse();
                break;

            case 108:
                obj = getMpinResponse();
                break;
            case 104:
                obj = getDeviceStatusResponse();
                break;

            case 109:
                obj = getForgotMpinResponse();
                break;

            case 111:
                obj = getRegisteredStatusDetails();
                break;

            case 112:
                obj = getApprovalRegisteredDetails();
                break;

            case 113:
                obj = getBlockedRegisteredDetails();
                break;

            case 114:
                obj = getUserLoginAnalyticsData();
                break;

            case 115:
                obj = getFormAnalyticsData();
                break;

            case 1301:
                obj = getClinicDetailsResponse();
                break;

            case 1302:
                obj = updateClinicDetailsResponse();
                break;

            case 1011:
                obj = getOtpRequestResponse();
                break;

            case 1013:
                obj = getResendOtpRequestResponse();
                break;

            case 1012:
                obj = getVerifyOtpRequestResponse();
                break;
            case 1014:
                obj = getVerifyRegistrationOtpRequestResponse();
                break;
        }

        return obj;
    }

    /**
     * Handles index 115 with the same chain as getUserLoginAnalyticsData. "401" is handled here
     * and in the login analytics decoder only. Any other non-null text, including an unlisted code
     * such as "103", falls through to the decoder.
     */
    private Object getFormAnalyticsData() {

        Bundle mBundle = new Bundle();
        Object obj;

        // The null check has to come first, because calling equalsIgnoreCase on a null response
        // would throw a NullPointerException. The reply codes are digits, so the ignore-case
        // comparison behaves like equals.
        if (response == null) {
            msg = "Unable to process request.\nPlease try again.";
            flag = 2;

            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("101")) {

            flag = 2;
            msg = "No Data Found";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("102")) {

            msg = "Parameters missing";
            flag = 2;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("401")) {

            msg = "Unauthorised user";
            flag = 2;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else {
            // The database handle is fetched only on the success path, so replies that carry an
            // error code never touch the database.
            SQLiteDatabase db = DatabaseHandler.getInstance(context);

            flag = 1;
            // The decoder's return value is returned as it is, with no Bundle built here. Setting
            // flag to 1 therefore only updates the field.
            obj = AppDecodeUtil.getInstance(db).decode(index, response, map, null);

            System.out.println("response :" +response);
        }

        return obj;
    }

    /**
     * Handles index 114. It keeps the same code-to-message mapping as getFormAnalyticsData: null,
     * "101", "102" and "401" all give flag 2, and anything else is decoded.
     */
    private Object getUserLoginAnalyticsData() {

        Bundle mBundle = new Bundle();
        Object obj;

        if (response == null) {
            msg = "Unable to process request.\nPlease try again.";
            flag = 2;

            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("101")) {

            flag = 2;
            msg = "No Data Found";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("102")) {

            msg = "Parameters missing";
            flag = 2;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("401")) {

            msg = "Unauthorised user";
            flag = 2;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else {
            SQLiteDatabase db = DatabaseHandler.getInstance(context);

            flag = 1;
            obj = AppDecodeUtil.getInstance(db).decode(index, response, map, null);

            System.out.println("response :" +response);
        }

        return obj;
    }

    /**
     * Handles index 113. Unlike the analytics decoders it has no "401" case. Instead "103" gives
     * flag 3 with "Invalid User", while "101" and "102" give flag 2, so the caller can tell an
     * invalid user apart from other failures by the flag alone.
     */
    private Object getBlockedRegisteredDetails() {

        Bundle mBundle = new Bundle();
        Object obj;

        if (response == null) {
            msg = "Unable to process request.\nPlease try again.";
            flag = 2;

            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("101")) {

            flag = 2;
            msg = "No Data Found";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("102")) {

            msg = "Parameters missing";
            flag = 2;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("103")) {

            msg = "Invalid User";
            flag = 3;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else {
            SQLiteDatabase db = DatabaseHandler.getInstance(context);

            flag = 1;
            obj = AppDecodeUtil.getInstance(db).decode(index, response, map, null);

            System.out.println("response :" +response);
        }

        return obj;
    }

    /**
     * Handles index 112 with the same mapping as getBlockedRegisteredDetails: "103" gives flag 3,
     * the other listed codes give flag 2, and anything else is decoded.
     */
    private Object getApprovalRegisteredDetails() {

        Bundle mBundle = new Bundle();
        Object obj;

        if (response == null) {
            msg = "Unable to process request.\nPlease try again.";
            flag = 2;

            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("101")) {

            flag = 2;
            msg = "No Data Found";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("102")) {

            msg = "Parameters missing";
            flag = 2;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("103")) {

            msg = "Invalid User";
            flag = 3;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else {
            SQLiteDatabase db = DatabaseHandler.getInstance(context);

            flag = 1;
            obj = AppDecodeUtil.getInstance(db).decode(index, response, map, null);

            System.out.println("response :" +response);
        }

        return obj;
    }

    /**
     * Handles index 111. No branch here calls the decoder: every outcome, success included, is a
     * Bundle that also carries the request map. Any text that matches none of the listed codes
     * gives flag 3, where other decoders would treat it as success.
     */
    private Object getRegisteredStatusDetails() {

        Bundle mBundle = new Bundle();
        Object obj;

        if (response == null) {
            msg = "Unable to process request.\nPlease try again.";
            flag = 2;
            // The cast needs the map to implement Serializable, as a HashMap does; any other Map
            // type throws ClassCastException here. A null map passes the cast.
            mBundle.putSerializable("map", (Serializable) map);
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("101")) {

            flag = 2;
            msg = "No Data Found";
            mBundle.putSerializable("map", (Serializable) map);
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("102")) {

            msg = "Parameters missing";
            flag = 2;
            mBundle.putSerializable("map", (Serializable) map);
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("103")) {

            msg = "Invalid User";
            flag = 3;
            mBundle.putSerializable("map", (Serializable) map);
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("100") || response.equalsIgnoreCase("\"100\"")) {

            // The server may send the code bare or wrapped in double quotes, as a JSON string
            // literal would appear, so both 100 and "100" count as success.
            System.out.println("response :" +response);

            flag = 1;
            // The message is built from the request's "type" value plus "ed". For example, a type
            // of "block" gives "Registration blocked successfully". The map must not be null here,
            // or map.get throws a NullPointerException.
            msg = "Registration "+map.get("type")+"ed successfully";

            System.out.println(" msg :" +msg);

            mBundle.putSerializable("map", (Serializable) map);
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

            System.out.println("response :" +response);
            System.out.println(" map :" +map);

        } else {

            // Any reply text not matched above ends up here with flag 3, the same flag that "103"
            // gets.
            flag = 3;
            msg = "Something went wrong";
            mBundle.putSerializable("map", (Serializable) map);
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        }

        return obj;
    }

    /**
     * Handles index 1301. A null reply gives flag 2, but "101" gives flag 3. This differs from
     * getDomainResponse, where "101" gives flag 2.
     */
    private Object getClinicDetailsResponse() {
        Bundle mBundle = new Bundle();
        Object obj;

        if (response == null) {
            msg = "No data found, please try again.";
            flag = 2;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("101")) {
            flag = 3;
            msg = "No Data/Failed";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("102")) {
            flag = 2;
            msg = "Parameters Missing";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else {
            System.out.println("Domain response1: " + response);


            SQLiteDatabase db = DatabaseHandler.getInstance(context);

            // flag is not assigned on this path. It keeps whatever value the field already held,
            // which is 0 on a fresh instance, and the decoder's result is returned directly.
            obj = AppDecodeUtil.getInstance(db).decode(index, response, map,null);

            System.out.println("response :" +response);
        }
        return obj;
    }

    /**
     * On success the response body is not decoded. The request map is returned in the Bundle, so
     * the caller gets back the values it sent. As in getClinicDetailsResponse, "101" gives flag 3.
     */
    private Object updateClinicDetailsResponse() {
        Bundle mBundle = new Bundle();
        Object obj;

        if (response == null) {
            msg = "No data found, please try again.";
            flag = 2;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("101")) {
            flag = 3;
            msg = "No Data/Failed";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("102")) {
            flag = 2;
            msg = "Parameters Missing";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("103")) {
            // "103" reads as invalid credentials with flag 2. The same mapping is repeated in the
            // OTP decoders, but not in getClinicDetailsResponse, where "103" is decoded as a
            // normal reply.
            flag = 2;
            msg = "Invalid Credentials";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else {
            System.out.println("Domain response1: " + response);
            flag = 1;
            msg = "Updated Clinic Details Successfully";

            DatabaseHandler.getInstance(context);

            mBundle.putSerializable("map", (Serializable) map);
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

            System.out.println("response :" +response);
        }
        return obj;
    }

    /**
     * Handles index 1011. The error codes match updateClinicDetailsResponse. On success the reply
     * text is only logged, not parsed, and the Bundle returns the request map along with "OTP Sent
     * Successfully" and flag 1.
     */
    private Object getOtpRequestResponse() {

        Bundle mBundle = new Bundle();
        Object obj;

        if (response == null) {
            msg = "No data found, please try again.";
            flag = 2;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("101")) {
            flag = 3;
            msg = "No Data/Failed";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("102")) {
            flag = 2;
            msg = "Parameters Missing";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("103")) {
            flag = 2;
            msg = "Invalid Credentials";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else {
            System.out.println("Domain response1: " + response);

            flag = 1;
            msg = "OTP Sent Successfully";
            // The map goes back to the caller so the request values remain available after the
            // reply. The Serializable cast has the same requirement as in
            // getRegisteredStatusDetails.
            mBundle.putSerializable("map", (Serializable) map);
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
            System.out.println("response :" +response);
        }
        return obj;
    }

    /**
     * Handles index 1013 with the same error mapping as getOtpRequestResponse. The success Bundle
     * holds only the message and flag 1, without the request map.
     */
    private Object getResendOtpRequestResponse() {

        Bundle mBundle = new Bundle();
        Object obj;

        if (response == null) {
            msg = "No data found, please try again.";
            flag = 2;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("101")) {
            flag = 3;
            msg = "No Data/Failed";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("102")) {
            flag = 2;
            msg = "Parameters Missing";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("103")) {
            flag = 2;
            msg = "Invalid Credentials";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else {
            System.out.println("Domain response1: " + response);

            flag = 1;
            msg = "OTP Request Sent Successfully";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
            System.out.println("response :" +response);
        }
        return obj;
    }

    /**
     * Handles index 1012. Any non-null reply other than "101", "102" or "103" counts as a verified
     * OTP, and the reply body is not examined beyond logging.
     */
    private Object getVerifyOtpRequestResponse() {

        Bundle mBundle = new Bundle();
        Object obj;

        if (response == null) {
            msg = "No data found, please try again.";
            flag = 2;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("101")) {
            flag = 3;
            msg = "No Data/Failed";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("102")) {
            flag = 2;
            msg = "Parameters Missing";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("103")) {
            flag = 2;
            msg = "Invalid Credentials";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else {
            System.out.println("Domain response1: " + response);
            flag = 1;
            msg = "OTP Verified Successfully";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
            System.out.println("response :" +response);
        }
        return obj;
    }

    /**
     * Handles index 104. Codes "103" to "107" are passed on as the flag value itself. For example,
     * "105" gives flag 105 with "Registration Pending", so the caller can branch on the exact
     * server code. "101" and "102" still give flag 2.
     */
    private Object getDeviceStatusResponse() {
        Bundle mBundle = new Bundle();
        Object obj;

        if (response == null) {
            msg = "Unable to process request.\nPlease try again.";
            flag = 2;

            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("101")) {

            flag = 2;
            msg = "Failed";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("102")) {

            msg = "Parameters missing";
            flag = 2;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("103")) {

            msg = "Not Registered";
            flag = 103;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        }
        else if (response.equalsIgnoreCase("104")) {

            msg = "Registration Rejected";
            flag = 104;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        }
        else if (response.equalsIgnoreCase("105")) {

            msg = "Registration Pending";
            flag = 105;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        }
        else if (response.equalsIgnoreCase("106")) {

            msg = "User blocked";
            flag = 106;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        }
        else if (response.equalsIgnoreCase("107")) {

            msg = "mPIN not generated";
            flag = 107;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        }
        else {
            // Any other non-null reply, including one that is not a known code, is treated as a
            // device-status payload and parsed by the decoder.
            SQLiteDatabase db = DatabaseHandler.getInstance(context);

            flag = 1;
            obj = AppDecodeUtil.getInstance(db).decode(index, response, map,null);

            System.out.println("response :" +response);
        }

        return obj;
    }

    /**
     * Handles index 101. Only null and "101" are mapped to a Bundle, both with flag 2. Every other
     * reply, "102" included, goes to the decoder.
     */
    private Object getDomainResponse() {
        Bundle mBundle = new Bundle();
        Object obj;

        if (response == null) {
            msg = "No data found, please try again.";
            flag = 2;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("101")) {
            flag = 2;
            msg = "No Data/Failed";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else {
            System.out.println("Domain response1: " + response);


            SQLiteDatabase db = DatabaseHandler.getInstance(context);

            // flag is left unchanged here, and the decoder's result is returned as the answer.
            obj = AppDecodeUtil.getInstance(db).decode(index, response, map,null);

            System.out.println("response :" +response);
        }
        return obj;
    }

    /**
     * Handles index 103. Codes "103" to "108" all give flag 4, each with its own message, so
     * unlike getDeviceStatusResponse the caller has to read the message to tell these cases apart.
     */
    private Object getLoginResponse() {
        Bundle mBundle = new Bundle();
        Object obj;

        if (response == null) {
            msg = "Unable to process request.\nPlease try again.";
            flag = 2;

            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("101")) {

            flag = 2;
            msg = "Failed";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("102")) {

            msg = "Parameters missing";
            flag = 2;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("103")) {

            msg = "Not Registered";
            flag = 4;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        }
        else if (response.equalsIgnoreCase("104")) {

            msg = "Registration Rejected";
            flag = 4;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        }
        else if (response.equalsIgnoreCase("105")) {

            msg = "Registration Pending";
            flag = 4;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        }
        else if (response.equalsIgnoreCase("106")) {

            msg = "User blocked";
            flag = 4;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        }
        else if (response.equalsIgnoreCase("107")) {

            msg = "mPIN not generated";
            flag = 4;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        }
        else if (response.equalsIgnoreCase("108")) {

            // "108" is matched only by this decoder. Any code above "108", for example "109", is
            // not listed and so goes to the decoder below as if it were a payload.
            msg = "Invalid mPIN";
            flag = 4;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else {
            SQLiteDatabase db = DatabaseHandler.getInstance(context);

            flag = 1;
            obj = AppDecodeUtil.getInstance(db).decode(index, response, map,null);

            System.out.println("response :" +response);
        }

        return obj;
    }

    /**
     * Handles index 108. The error mapping mirrors getLoginResponse, with flag 4 for "103" to
     * "107", but here "107" gives "Mpin already generated" and there is no "108" case.
     */
    private Object getMpinResponse() {
        Bundle mBundle = new Bundle();
        Object obj;

        if (response == null) {
            msg = "Unable to process request.\nPlease try again.";
            flag = 2;

            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("101")) {

            flag = 2;
            msg = "Failed to process";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("102")) {

            msg = "Parameters missing";
            flag = 2;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("103")) {

            msg = "Not Registered";
            flag = 4;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        }
        else if (response.equalsIgnoreCase("104")) {

            msg = "Registration Rejected";
            flag = 4;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        }
        else if (response.equalsIgnoreCase("105")) {

            msg = "Registration Pending";
            flag = 4;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        }
        else if (response.equalsIgnoreCase("106")) {

            msg = "User Blocked";
            flag = 4;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        }else if (response.equalsIgnoreCase("107")) {

            msg = "Mpin already generated";
            flag = 4;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else {

            // On success the reply is decoded, and flag is not assigned on this path.
            System.out.println("mpin Response:" +response);

            SQLiteDatabase db = DatabaseHandler.getInstance(context);

            obj = AppDecodeUtil.getInstance(db).decode(index, response, map,null);

            System.out.println("response :" +response);
        }

        return obj;
    }

    /**
     * Handles index 102. "103" and "104" report a duplicate registration, by device or by email
     * id, with flag 4. "403" gives flag 5, which no other decoder in this class produces.
     */
    private Object getRegistartionResponse() {
        Bundle mBundle = new Bundle();
        Object obj;

        if (response == null) {
            msg = "Unable to process request.\nPlease try again.";
            flag = 2;

            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("101")) {

            flag = 2;
            msg = "No Data Found";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("102")) {

            msg = "Parameters missing";
            flag = 2;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("103")) {

            msg = "Duplicate registration with same device";
            flag = 4;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        }
        else if (response.equalsIgnoreCase("104")) {

            msg = "Duplicate registration with same email_id";
            flag = 4;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else if (response.equalsIgnoreCase("403")) {

            msg = "Something went wrong...";
            flag = 5;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);

        } else {

            System.out.println("getRegistartion Response:" +response);

            SQLiteDatabase db = DatabaseHandler.getInstance(context);

            // Any reply not matched above is parsed by the decoder, and flag keeps its previous
            // value.
            obj = AppDecodeUtil.getInstance(db).decode(index, response, map,null);


            System.out.println("response :" +response);
        }

        return obj;
    }

    private Object getForgotMpinResponse() {
        return null;
    }

    /**
     * Handles index 1014 with exactly the mapping of getVerifyOtpRequestResponse. Any non-null
     * reply outside "101" to "103" gives "OTP Verified Successfully" with flag 1 and no request
     * map.
     */
    private Object getVerifyRegistrationOtpRequestResponse() {

        Bundle mBundle = new Bundle();
        Object obj;

        if (response == null) {
            msg = "No data found, please try again.";
            flag = 2;
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("101")) {
            flag = 3;
            msg = "No Data/Failed";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("102")) {
            flag = 2;
            msg = "Parameters Missing";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else if (response.equalsIgnoreCase("103")) {
            flag = 2;
            msg = "Invalid Credentials";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
        } else {
            System.out.println("Domain response1: " + response);
            flag = 1;
            msg = "OTP Verified Successfully";
            obj = AppUtil.getInstance().writeBundle(mBundle, msg, flag);
            System.out.println("response :" +response);
        }
        return obj;
    }
}
