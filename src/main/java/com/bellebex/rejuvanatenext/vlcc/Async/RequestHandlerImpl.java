/*
 * Sends one web-service call through the shared Volley queue and hands the decoded result to the
 * subclass's onPostExecute. A constructor fixes the body kind and whether the blocking path is
 * used. start then builds the URL from the stored domain plus the path WebServicesUrlUtil gives
 * for the module and index, and picks one of four senders. Each sender feeds the response text to
 * ResponseHandler.decodeResponse and passes the decoded object on. A missing domain, no network or
 * a Volley error mostly yields onPostExecute(null) instead; runSynchronus behaves differently, as
 * described there.
 */
package com.bellebex.rejuvanatenext.vlcc.Async;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.VolleyRequestQueueSingleton;
import com.bellebex.rejuvanatenext.vlcc.util.WebServicesUrlUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public abstract class RequestHandlerImpl {

    static final int POST_QUERY_PARAM = 1;
    static final int POST_JSON = 2;


    /**
     * Starts at -1, but every constructor replaces it; setType may change it later.
     */
    int type = -1;
    String requestBody;
    JSONObject jsonObject;
    /**
     * When false, start takes the blocking runSynchronus path for form requests and runjson for
     * JSON ones.
     */
    boolean isAsynchronus;



    /**
     * Caller's map: it is the form parameters for run and runSynchronus and is passed to
     * ResponseHandler on every path.
     */
    Map<String, String> map;
    Context context;
    int moduleID;
    int index;
    String url;
    Request.Priority priority;
    /**
     * Volley Request.Method code, used only by run; only the first constructor reads it from the
     * map.
     */
    int queryMethod;

    /**
     * Async form request. A METHOD entry overrides POST; it is parsed as an int such as "0" for
     * Volley's GET. A non-numeric value throws NumberFormatException, and map must not be null
     * here. The METHOD entry is not removed from the map.
     */
    public RequestHandlerImpl(Context context, int moduleID,
                              int index, Request.Priority priority,
                              Map<String, String> map) {
        super();
        this.context = context;
        this.index = index;
        this.moduleID = moduleID;
        this.priority = priority;
        this.map = map;
        this.isAsynchronus = true;
        this.type = POST_QUERY_PARAM;
        if (map.get("METHOD") != null && map.get("METHOD").length() > 0) {
            this.queryMethod = Integer.parseInt(map.get("METHOD"));
        } else {
            this.queryMethod = Request.Method.POST;
        }

    }

    /**
     * Async JSON request with a ready-made body string; in runjson1 the map is not sent and only
     * reaches ResponseHandler.
     */
    public RequestHandlerImpl(Context context, int moduleID,
                              int index, Request.Priority priority,
                              Map<String, String> map, String requestBody) {
        super();
        this.context = context;
        this.index = index;
        this.moduleID = moduleID;
        this.priority = priority;
        this.map = map;
        this.requestBody = requestBody;
        this.isAsynchronus = true;
        this.type = POST_JSON;
        queryMethod = Request.Method.POST;

    }

    /**
     * Asynchronous JSON request whose body is the text of jsonObject, carried as requestBody.
     */
    public RequestHandlerImpl(Context context, int moduleID,
                              int index, Request.Priority priority,
                              Map<String, String> map, JSONObject jsonObject) {
        super();
        this.context = context;
        this.index = index;
        this.moduleID = moduleID;
        this.priority = priority;
        this.map = map;
        this.jsonObject = jsonObject;
        this.requestBody = jsonObject == null ? null : jsonObject.toString();
        this.isAsynchronus = true;
        this.type = POST_JSON;
        queryMethod = Request.Method.POST;

    }

    /**
     * JSON request with an explicit async flag. requestBody stays null, so jsonObject is sent only
     * on the runjson path taken when isAsynchronus is false; the runjson1 path posts no body.
     */
    public RequestHandlerImpl(Context context, int moduleID,
                              int index, Request.Priority priority,
                              Map<String, String> map, JSONObject jsonObject, boolean isAsynchronus) {
        super();
        this.context = context;
        this.index = index;
        this.moduleID = moduleID;
        this.priority = priority;
        this.map = map;
        this.jsonObject = jsonObject;
        this.isAsynchronus = isAsynchronus;
        this.type = POST_JSON;
        queryMethod = Request.Method.POST;

    }


    /**
     * Form request with an explicit async flag; unlike the first constructor it ignores any METHOD
     * entry and always uses POST.
     */
    public RequestHandlerImpl(Context context, int moduleID,
                              int index, Request.Priority priority,
                              Map<String, String> map, boolean isAsynchronus) {
        super();
        this.context = context;
        this.index = index;
        this.moduleID = moduleID;
        this.priority = priority;
        this.map = map;
        this.isAsynchronus = isAsynchronus;
        this.type = POST_QUERY_PARAM;
        queryMethod = Request.Method.POST;
    }

    /**
     * Overrides the kind the constructor chose. With any value other than POST_QUERY_PARAM or
     * POST_JSON, start sends nothing and calls onPostExecute only if no domain is found.
     */
    public void setType(int type) {
        this.type = type;
    }

    public Context getContext() {
        return context;
    }

    public Map<String, String> getMap() {
        return map;
    }


    /**
     * Reads the DOMAIN_VLCC entry through AppUtil.getDomain; a null entry becomes
     * DomainNotFoundException so start can report failure.
     */
    private String getBaseUrl() throws DomainNotFoundException {
        SQLiteDatabase db = DatabaseHandler.getInstance(context);
        String url = AppUtil.getDomain(db, "DOMAIN_VLCC");
        if (url == null)
            throw new DomainNotFoundException();
        return url;
    }

    public void start() {
        // The map is the caller's own object, so the caller sees app_info added too. A null value
        // cannot be form-encoded, so it is sent empty.
        if (map != null) {
            map.put("app_info", "android");
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() == null) {
                    entry.setValue("");
                }
            }
        }
        // Stays null for index 101, which needs no stored domain.
        String domain = null;
        try {

            // the domain list request (index 101) does not use a stored domain
            if (index != 101) {
                domain = getBaseUrl();

            }
        } catch (DomainNotFoundException e) {
            // Reported on the calling thread before start returns, not through Volley.
            onPostExecute(null);
            return;

        }

        // For index 101 this still runs with domain null, so url becomes "null" followed by the
        // path, which the branch below replaces with GET_DOMAINS.
        url = WebServicesUrlUtil.getWebserviceFile(moduleID, index);
        url = domain + url;
        System.out.println("url+burl: " + url);
        if (index == 101) {

            url = WebServicesUrlUtil.GET_DOMAINS;
            System.out.println("11 12 " + url);
        }
        // Async form goes to run, async JSON to runjson1, blocking form to runSynchronus, and
        // non-async JSON to runjson, which still only queues the request.
        if (isAsynchronus) {
            if (type == POST_QUERY_PARAM) {
                System.out.println("url POST_QUERY_PARAM: " + url);
                run(url);
            } else if (type == POST_JSON) {
                System.out.println("url POST_JSON: " + url);
                runjson1(url);
            }
        } else {
            if (type == POST_QUERY_PARAM) {
                System.out.println(" POST_QUERY_PARAM url: " + url);
                runSynchronus(url);
            } else if (type == POST_JSON) {
                System.out.println("POST_JSON url: " + url);
                runjson(url);
            }

        }
    }
    /**
     * Posts jsonObject through JsonObjectRequest, always with POST whatever queryMethod holds; a
     * null JSON reply is decoded as an empty string.
     */
    public void runjson(String surl) {
        try {
            System.out.println("jsonObject data format :" + jsonObject);

            System.out.println("url in runjson :" + surl);

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, surl, jsonObject, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject responseString) {

                    ResponseHandler responseHandler = new ResponseHandler(context, moduleID, index, map,
                            responseString == null ? "" : responseString.toString());
                    Object object = responseHandler.decodeResponse();

                    onPostExecute(object);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    onPostExecute(null);
                }
            });
            VolleyRequestQueueSingleton.getInstance(context).getRequestQueue();

            // Offline, nothing is queued and the failure is reported at once on the calling
            // thread; run and runjson1 do the same.
            if (Util.getInstance().isNetworkAvailable(context)) {
                VolleyRequestQueueSingleton.getInstance(context).addToRequestQueue(jsonObjectRequest);
            } else {
                onPostExecute(null);
            }
        } catch (Exception e) {
            onPostExecute(null);
        }
    }

    /**
     * Posts requestBody as UTF-8 text with a JSON content type; StringRequest hands the reply to
     * ResponseHandler as text, without parsing it as JSON.
     */
    public void runjson1(String surl) {
        try {
            System.out.println("jsonObject data format str::" + requestBody);
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST, surl, new Response.Listener<String>() {
                @Override
                public void onResponse(String responseString) {
                    System.out.println("Json Str Response: " + responseString);

                    ResponseHandler responseHandler = new ResponseHandler(context, moduleID, index, map,
                            responseString == null ? "" : responseString.toString());
                    Object object = responseHandler.decodeResponse();
                    onPostExecute(object);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onPostExecute(null);
                }
            }) {

                @Override
                public byte[] getBody() throws AuthFailureError {
                    String PROTOCOL_CHARSET = "utf-8";
                    try {
                        String mRequestBody = requestBody;
                        System.out.println("txn data : " + requestBody);
                        if (mRequestBody != null) {
                            System.out.println(mRequestBody.getBytes(PROTOCOL_CHARSET));
                            System.out.println(mRequestBody.getBytes());
                        } else {
                            System.out.println("ELSE");
                        }
                        // A null requestBody yields a null body, so the POST goes out with no
                        // content.
                        return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, PROTOCOL_CHARSET);
                        return null;
                    }
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=" + "utf-8";
                }
            };
            if (Util.getInstance().isNetworkAvailable(context)) {
                VolleyRequestQueueSingleton.getInstance(context).addToRequestQueue(jsonObjReq);
            } else {
                onPostExecute(null);
            }
        } catch (Exception e) {
            onPostExecute(null);
        }
    }

    /**
     * Form request using queryMethod with the map as parameters; it always returns null, and the
     * result comes only through onPostExecute.
     */
    public String run(String surl) {

        try {
            System.out.println(" Req Handler Map : " + map);
            StringRequest stringRequest = new StringRequest(queryMethod, surl, new Response.Listener<String>() {

                @Override
                public void onResponse(String responseString) {

                    System.out.println("11 14:" + responseString);
                    System.out.println("modlID:" + moduleID);
                    System.out.println("index:" + index);
                    ResponseHandler responseHandler = new ResponseHandler(context, moduleID, index, map, responseString);
                    Object object = responseHandler.decodeResponse();
                    onPostExecute(object);
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The subclass's onPostExecute also runs inside this try, so an exception it
                    // throws is caught here and only a message is printed.
                    try{
                        NetworkResponse response = error.networkResponse;

                        if (error instanceof ServerError && response != null) {
                            try {
                                // For a server error with a body, the body is decoded with the
                                // charset from the response headers and logged before the failure
                                // is reported.
                                String res = new String(response.data,
                                        HttpHeaderParser.parseCharset(response.headers));

                                System.out.println("Volley Error : " +res);
                            } catch (UnsupportedEncodingException e1) {
                                // Couldn't properly decode data to string
                                e1.printStackTrace();
                            }
                        }
                        error.printStackTrace();
                        onPostExecute(null);
                        System.out.println("Volley Error : " +error);
                    }catch (Exception e){
                        System.out.println("Null Pointer Exception");
                    }
                }
            }) {

                // This request always reports Priority.LOW; it does not use the priority given to
                // the constructor.
                private Priority priority = Priority.LOW;

                @Override
                public Priority getPriority() {
                    return this.priority;
                }

                @Override
                protected Map<String, String> getParams() {

                    // Volley reads the parameters from the map itself, including app_info and the
                    // empty strings start put in place of null values.
                    return map;
                }
            };

            VolleyRequestQueueSingleton.getInstance(context).getRequestQueue();

            if (Util.getInstance().isNetworkAvailable(context)) {
                VolleyRequestQueueSingleton.getInstance(context).addToRequestQueue(stringRequest);
            } else {
                onPostExecute(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onPostExecute(null);
        }
        return null;
    }


    /**
     * Always POST, ignoring queryMethod. future.get blocks the calling thread with no timeout
     * until Volley delivers a reply or an error, then decodes and delivers the result on that same
     * thread.
     */
    public String runSynchronus(String surl) {
        try {
            System.out.println(" Synchronous Req Handler Map : " + map + " :url: " + surl);
            RequestFuture<String> future = RequestFuture.newFuture();
            // The future is both the listener and the error listener, so a Volley error surfaces
            // as an ExecutionException from get.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, surl, future, future) {
                @Override
                protected Map<String, String> getParams() {
                    return map;
                }
            };

            VolleyRequestQueueSingleton.getInstance(context).getRequestQueue();

            if (Util.getInstance().isNetworkAvailable(context)) {
                VolleyRequestQueueSingleton.getInstance(context).addToRequestQueue(stringRequest);
            }

            try {
                // Offline, the request was never queued, and a Bundle with isNet set to NO is
                // delivered instead of null; callers of this path see that key, not null.
                if (!Util.getInstance().isNetworkAvailable(context)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("isNet", "NO");
                    onPostExecute(bundle);
                    return null;
                }
                String response = future.get(); // this will block
                System.out.println("ress: " + response);

                ResponseHandler responseHandler = new ResponseHandler(context, moduleID, index, map, response);
                Object object = responseHandler.decodeResponse();
                onPostExecute(object);

            } catch (InterruptedException e) {
                // An interrupted or failed request only prints a stack trace here; onPostExecute
                // is not called.
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            onPostExecute(null);
        }

        return null;
    }

    /**
     * Receives the decoded result, null on failure, or the isNet Bundle from runSynchronus. Queued
     * replies arrive on Volley's delivery thread. A missing domain, no network, a thrown exception
     * or a runSynchronus result arrives on the thread that called start.
     */
    public abstract void onPostExecute(Object object);


}
