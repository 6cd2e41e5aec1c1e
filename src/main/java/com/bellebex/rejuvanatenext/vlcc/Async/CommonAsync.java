/*
 * Activity that runs one server request described by its launching Intent and hands the outcome
 * back as its result. onCreate reads a "map" extra holding "moduleIndex" and "index" as strings,
 * plus an optional "parcel". sendTransaction parses the two numbers, turns the parcel into JSON
 * with Gson and starts a RequestHandlerImpl while a progress dialog shows. The handler's
 * onPostExecute stores the Bundle it receives, and showSentMessage sets result code COMMON_RES
 * with that Bundle under "response" and finishes. Bad input, a non-Bundle response or no
 * connectivity produce a Bundle with "flag" -1 and a "msg" text, and responseBundle is saved so a
 * recreated activity returns the stored outcome.
 */
package com.bellebex.rejuvanatenext.vlcc.Async;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.bellebex.base.BaseActivity;
import com.bellebex.base.util.AsyncProgressDialog;

import java.util.Map;

public class CommonAsync extends BaseActivity {
    /**
     * Result code set by showSentMessage whenever an outcome Bundle is returned.
     */
    public static int COMMON_RES = 2;
    int priority;
    String password;
    Map<String, String> map = null;
    int flag = -1;
    AsyncProgressDialog asyncProgressDialog = null;
    /**
     * 0 means nothing sent, 1 means the request started, 2 means the outcome is known;
     * sendTransaction only proceeds from 0.
     */
    int sendFlag = 0;
    /**
     * Static, so the last offline message is shared by all instances until clearFlags resets it.
     */
    static String sentMsg;
    int moduleIndex = -1;
    int index = -1;
    String jsonString = "";
    Parcelable parcel;
    /**
     * Outcome handed back to the caller and written out in onSaveInstanceState; set once a
     * response or an error bundle exists.
     */
    Bundle responseBundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("In CommAsync");
        asyncProgressDialog = new AsyncProgressDialog(this);
        // sendFlag is still 0 when the dialog is initialised here.
        asyncProgressDialog.initilizeProgressDialog(sendFlag);
        // After recreation the saved outcome is returned instead of sending again. The key is
        // saved only once a response exists; otherwise the request is sent again.
        if (savedInstanceState != null && savedInstanceState.containsKey("responseBundle")) {
            responseBundle = savedInstanceState.getBundle("responseBundle");
            showSentMessage(responseBundle);
        } else {

            Intent intent = getIntent();
            System.out.println("in Async");

            if (intent.hasExtra("map")) {
                System.out.println("In CAsync map");
                // Unchecked cast: the extra must be a Serializable map of strings, and a value
                // that is not a Map throws ClassCastException here.
                map = (Map<String, String>) intent.getSerializableExtra("map");
                System.out.println("map : " + map);
            }

            if (intent.hasExtra("parcel")) {
                parcel = intent.getParcelableExtra("parcel");
                System.out.println("In CAsync parcel:" + parcel);
            }
            if (intent.hasExtra("priority")) {
                System.out.println("In CAsync Priority : ");
                priority = intent.getIntExtra("priority", 0);
                System.out.println("In CAsync Priority : " + priority);
            }

            // With neither extra nothing is sent and no result is set, so the caller receives
            // RESULT_CANCELED.
            if (map == null && parcel == null) {
                System.out.println("CAsync NULL : " + map);
                finish();
            } else {
                System.out.println("CAsync  NOT NULL : " + map + "::" + (map != null ? map.get("index") : null));
                System.out.println("CAsync  NOT NULL : " + (map != null ? map.get("moduleIndex") : null));
                System.out.println("CAsync  NOT NULL : " + parcel);
                sendTransaction();
            }
        }
    }

    /**
     * A non-null bundle goes back as the "response" extra with code COMMON_RES, and null gives
     * RESULT_CANCELED. Either way the flags are reset and the activity ends, so this must be the
     * last step on each path that calls it.
     */
    private void showSentMessage(Bundle bundle) {
        System.out.println("bun: " + bundle);
        if (bundle != null) {
            System.out.println(123);

            Intent in = new Intent();
            in.putExtra("response", bundle);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(COMMON_RES, in);
        } else {

            setResult(RESULT_CANCELED);
        }
        clearFlags();
        finish();
    }

    /**
     * Resets the send state and the shared static message; called before finishing and when
     * leaving by Back.
     */
    public void clearFlags() {
        sendFlag = 0;
        sentMsg = null;
    }

    @Override
    public void onPause() {
        if (asyncProgressDialog != null)
            asyncProgressDialog.closeProgressDialog();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Once the outcome is known, the dialog is closed again when the activity returns to the
        // foreground.
        if (sendFlag == 2) {
            if (asyncProgressDialog != null)
                asyncProgressDialog.closeProgressDialog();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Leaving by Back sets no result, so the caller sees RESULT_CANCELED.
        clearFlags();
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (responseBundle != null)
            outState.putBundle("responseBundle", responseBundle);
        super.onSaveInstanceState(outState);
    }

    private void sendTransaction() {
        System.out.println("in sendTrnsctn....");
        // Guards against a second send: after the first call sendFlag is 1 or 2 until clearFlags
        // runs.
        if (sendFlag == 0) {
            System.out.println(1);
            sendFlag = 1;

            if (isNetworkAvailable()) {
                System.out.println(2);
                int parsedModuleIndex;
                int parsedIndex;
                try {
                    System.out.println(3);
                    System.out.println("in try");
                    // Both values are parsed from the map's strings, so "3" and "7" give 3 and 7.
                    // A missing key, a non-number or a null map (when only a parcel was passed)
                    // throws, and the catch turns that into -1.
                    parsedModuleIndex = Integer.parseInt(map.get("moduleIndex"));
                    parsedIndex = Integer.parseInt(map.get("index"));

                } catch (Exception e) {
                    System.out.println(4);
                    System.out.println("in catch");
                    parsedModuleIndex = -1;
                    parsedIndex = -1;
                }
                System.out.println("ModuleId----index: " + parsedModuleIndex + ":" + parsedIndex);

                // An explicit "-1" in the map is treated the same as a parse failure.
                if (parsedModuleIndex == -1 || parsedIndex == -1) {
                    System.out.println(5);
                    System.out.println("bad request");
                    badRequest();
                    return;
                }
                RequestHandlerImpl reqhandler;
                System.out.println("6:" + parcel);
                if (parcel != null) {
                    System.out.println(7);
                    String jsonStr = getJsonObject(parcel);
                    System.out.println("jobj :- " + jsonStr);
                    // getJsonObject leaves its result in jsonString, so this fallback is how the
                    // parcel's JSON reaches the request; if Gson threw, jsonString keeps its
                    // initial empty string and that is sent.
                    if (jsonStr == null)
                        jsonStr = jsonString;
                    System.out.println("jobj :- " + jsonStr);
                    if (jsonStr == null) {
                        System.out.println(8);
                        badRequest();

                    }
                    System.out.println(9);
                    // Handler carrying the JSON body. On completion it closes the dialog, marks
                    // the send as done, and either returns a Bundle response or reports Bad
                    // Request for anything else, null included.
                    reqhandler = new RequestHandlerImpl(this, parsedModuleIndex, parsedIndex, Request.Priority.IMMEDIATE, map, jsonStr) {

                        @Override
                        public void onPostExecute(Object response) {
                            System.out.println(10);
                            System.out.println("Response");
                            if (CommonAsync.this.asyncProgressDialog != null)
                                CommonAsync.this.asyncProgressDialog.closeProgressDialog();
                            CommonAsync.this.sendFlag = 2;
                            System.out.println("11:" + response);
                            if (response != null && response instanceof Bundle) {
                                CommonAsync.this.responseBundle = (Bundle) response;
                                System.out.println(12);
                                CommonAsync.this.showSentMessage(CommonAsync.this.responseBundle);
                            } else {
                                System.out.println(13);
                                CommonAsync.this.badRequest();

                            }
                        }
                    };

                } else {
                    System.out.println(14);
                    // Same completion handling, but the request is built from the map alone,
                    // without a JSON body.
                    reqhandler = new RequestHandlerImpl(this, parsedModuleIndex, parsedIndex, Request.Priority.IMMEDIATE, map) {

                        @Override
                        public void onPostExecute(Object response) {
                            System.out.println(15);
                            System.out.println("Response: ");

                            if (CommonAsync.this.asyncProgressDialog != null)
                                CommonAsync.this.asyncProgressDialog.closeProgressDialog();
                            CommonAsync.this.sendFlag = 2;
                            System.out.println("16:" + response);
                            if (response != null && response instanceof Bundle) {
                                CommonAsync.this.responseBundle = (Bundle) response;
                                System.out.println(17);
                                CommonAsync.this.showSentMessage(CommonAsync.this.responseBundle);
                            } else {
                                System.out.println(18);
                                CommonAsync.this.badRequest();
                            }
                        }

                    };
                }
                // The dialog is shown before start so it covers the whole request; onPostExecute
                // closes it.
                asyncProgressDialog.showProgressDialog();
                reqhandler.start();
            } else {
                // Offline: the error Bundle is also stored in responseBundle so it survives
                // recreation, and it is returned at once without a request.
                sentMsg = "Please enable internet connection.";
                sendFlag = 2;
                Bundle bundle = new Bundle();
                bundle.putInt("flag", -1);
                bundle.putString("msg", sentMsg);
                responseBundle = bundle;
                showSentMessage(bundle);

            }

        }
    }

    // Stores the serialized parcel in jsonString; the return value is always null
    private String getJsonObject(Parcelable MyParcelable) {
        try {

            Gson gson = new Gson();
            // Gson serialises the parcel's fields by reflection; any Throwable, errors included,
            // is swallowed and jsonString is left unchanged.
            String jsonStr = gson.toJson(MyParcelable);

            System.out.println("jsonstr : " + jsonStr);
            if (jsonStr != null)
                jsonString = jsonStr;
        } catch (Throwable e) {

        }
        return null;

    }

    /**
     * Marks the send as done and returns flag -1 with msg "Bad Request" through the normal result
     * path.
     */
    private void badRequest() {
        sendFlag = 2;
        Bundle bundle = new Bundle();
        bundle.putInt("flag", -1);
        bundle.putString("msg", "Bad Request");
        responseBundle = bundle;
        showSentMessage(bundle);
    }

}
