/*
 * Holds one process-wide Volley RequestQueue, built on first use from the application context, to
 * which callers add their requests.
 */
package com.bellebex.rejuvanatenext.vlcc.util;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyRequestQueueSingleton {

    private static VolleyRequestQueueSingleton obj;
    private final Context context;
    private RequestQueue requestQueue;

    private VolleyRequestQueueSingleton(Context context) {
        // The application context is kept rather than the caller's, so a passed activity is not
        // held by the static instance.
        this.context = context.getApplicationContext();
    }

    public static synchronized VolleyRequestQueueSingleton getInstance(Context context) {
        if (obj == null)
            obj = new VolleyRequestQueueSingleton(context);
        return obj;
    }

    public RequestQueue getRequestQueue() {
        // Built lazily; Volley.newRequestQueue also starts the queue's dispatcher threads.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context);
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
