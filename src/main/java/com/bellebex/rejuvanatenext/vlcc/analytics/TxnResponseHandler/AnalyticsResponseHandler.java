package com.bellebex.rejuvanatenext.vlcc.analytics.TxnResponseHandler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppDecodeUtil;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.Map;

/**
 * Handles analytics related server responses: either clears the analytics table and decodes the
 * response, or returns a bundle describing the error.
 */

public class AnalyticsResponseHandler {
    int index, moduleID;
    Context context;
    int flag;
    String response;
    static String sentMsg;
    Map<String, String> map;
    SQLiteDatabase db;
    String msg = null;

    /**
     * Constructor method for AnalyticsResponseHandler
     *
     * @param context  context of the current activity
     * @param moduleID module identifier
     * @param index    transaction index
     * @param map      containing the Text Fields
     * @param response - server response
     */
    public AnalyticsResponseHandler(Context context, int moduleID, int index, Map<String, String> map, String response) {
        this.index = index;
        this.moduleID = moduleID;
        this.response = response;
        this.context = context;
        this.flag = flag;
        this.map = map;
        db = DatabaseHandler.getInstance(this.context);
    }

    /**
     * Decodes the response based on index & returns it
     *
     * @return decoded response, error bundle, or null for an unknown index
     */
    public Object decodeResponse() {
        Object response = null;

        // Only index 201 is handled; any other index returns null.
        switch (index) {
            case 201:
                response = getAnalyticsTxnDetails();
                break;
        }
        return response;
    }

    /**
     * gets analytics transaction details
     *
     * @return decoded response or error bundle
     */
    private Object getAnalyticsTxnDetails() {
        System.out.println("in getAnalyticsTxnDetails....");
        Bundle resultBundle = new Bundle();

        // A null response is reported as no data. Flag 2 marks every error bundle built here.
        if (this.response == null) {
            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            resultBundle = AppUtil.getInstance().writeBundle(resultBundle, msg, flag);
        } else if (this.response.equalsIgnoreCase("101")) {

            msg = "Invalid file/failed ";
            System.out.println("RES1:" + msg);
            flag = 2;
            resultBundle = AppUtil.getInstance().writeBundle(resultBundle, msg, flag);
        } else if (this.response.equalsIgnoreCase("\"101\"")) {

            msg = "Invalid file/failed ";
            System.out.println("RES1:" + msg);
            flag = 2;
            resultBundle = AppUtil.getInstance().writeBundle(resultBundle, msg, flag);
        } else if (this.response.equalsIgnoreCase("\"102\"")) {

            System.out.println("RES2:" + msg);
            msg = "Parameters Missing";
            flag = 2;
            resultBundle = AppUtil.getInstance().writeBundle(resultBundle, msg, flag);
        } else if (this.response.equalsIgnoreCase("102")) {

            System.out.println("RES2:" + msg);
            msg = "Parameters Missing";
            flag = 2;
            resultBundle = AppUtil.getInstance().writeBundle(resultBundle, msg, flag);
        } else if (this.response.equalsIgnoreCase("\"401\"")) {

            System.out.println("RES2:" + msg);
            msg = "Invalid User...";
            flag = 2;
            resultBundle = AppUtil.getInstance().writeBundle(resultBundle, msg, flag);
        } else if (this.response.equalsIgnoreCase("401")) {

            System.out.println("RES2:" + msg);
            msg = "Invalid User...";
            flag = 2;
            resultBundle = AppUtil.getInstance().writeBundle(resultBundle, msg, flag);
        } else {
            // Any response that is not null and not one of the known codes is treated as data.
            // Only then is the table cleared, so an error keeps the last good rows for the chart.
            System.out.println("form txn response1 :" + this.response);
            db.execSQL("DELETE FROM analytics_master");
            // Flag 1 marks success. The decoder's result is returned directly instead of
            // resultBundle.
            flag = 1;
            return AppDecodeUtil.getInstance(db).decode(index, this.response, map, "");

        }
        return resultBundle;
    }


}
