/*
 * Turns a raw server reply for a question or option master operation into a result object, with
 * the handler picked by the numeric index in decodeResponse. Every handler first turns a null
 * reply or a bare or quoted error code (101, 102, 401, and 103 everywhere except 801) into a
 * failure bundle with flag 2, built by AppUtil.writeBundle. Otherwise the reply counts as success:
 * 801 passes it to QuestionsDecodeUtil, 802 and 807 parse an id and datetime from it, 804 and 806
 * delete local rows keyed by values in the map, and 803 returns the map. Handlers overwrite the
 * shared msg and flag fields, so each reply gets its own instance, constructed and then decoded.
 */
package com.bellebex.rejuvanatenext.vlcc.Masters;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.io.Serializable;
import java.util.Map;

public class QuestionsResponseHandler {

    /**
     * response is the raw reply and may be null; msg holds whichever message the last handler set
     * before building its bundle.
     */
    String response,msg=null;;
    /**
     * index selects the handler in decodeResponse; every handler here sets flag to 1 on success
     * and 2 on failure before writing the bundle.
     */
    int index, flag,moduleID;
    Context context;
    static String sentMsg;
     /**
      * Request parameters for the operation; the delete handlers read the "question_id" and
      * "option_id" keys, and 803 casts the whole map to Serializable, so it must be a Serializable
      * Map implementation or that cast throws ClassCastException.
      */
     Map<String,String> map;

    /**
     * Only stores its arguments; no parsing or database work happens until decodeResponse is
     * called.
     */
    public QuestionsResponseHandler(Context context,int moduleID,int index, Map<String,String> map, String response) {
        this.index = index;
        this.moduleID = moduleID;
        this.response = response;
        this.context = context;
        this.flag=flag;
        this.map = map;
    }

    /**
     * Dispatches on index to one handler and returns its result, usually the bundle from
     * writeBundle. For example, 804 deletes the question locally, while an index outside 801 to
     * 807 matches no case and returns null.
     */
    public Object decodeResponse() {
        Object responseObj = null;
        switch (index) {
             case 801:
                responseObj = getQuestionDetails();
                break;
             case 802:
                 responseObj = getNewQuestionTxnResponse();
                 break;
            case 803:
                 responseObj = getQuestionStatusTxnDetails();
                 break;
            case 804:
                 responseObj = getDeleteQuestionTxnResponse();
                 break;
            case 805:
                 responseObj = getUpdateQuestionSequenceOrderTxnResponse();
                 break;
            case 806:
                 responseObj = getDeleteOptionTxnResponse();
                 break;
            case 807:
                 responseObj = getNewOPtionTxnResponse();
                 break;
         }
        return responseObj;
    }


    /**
     * Handles index 807 and parses the reply the same way as 802, differing only in the success
     * message. A reply "ok;;;57;;;t" yields QUES_ID "57", QUES_DATETIME "t" and flag 1.
     */
    private Object getNewOPtionTxnResponse() {
        System.out.println("in getAnalyticsTxnDetails....");
        Bundle bundle = new Bundle();
        if (response == null) {
            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        }
        // The codes are digits, so ignoring case makes no difference; the two forms accept both
        // the plain code and the code wrapped in quotes.
        if (response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")) {
            msg="Invalid file/failed ";
            System.out.println("RES1:"+msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            System.out.println("RES2:"+msg);
            msg="Parameters Missing";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"401\"") || response.equalsIgnoreCase("401")) {
            System.out.println("RES2:"+msg);
            msg="Invalid User...";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"103\"") || response.equalsIgnoreCase("103")) {
            System.out.println("RES2:"+msg);
            msg="Parameters Missing";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        }
        System.out.println("form txn response1 :" + response);
        DatabaseHandler.getInstance(context);
        String[] responses=null;

        // Success response is expected as three ";;;"-separated parts: status, id, datetime
        if(response.contains(";;;")) {
            // String.split drops trailing empty strings, so "ok;;;57;;;" splits into only two
            // parts and falls to the failure branch below.
            responses = response.split(";;;");

            // Exactly three parts are required; "a;;;b;;;c;;;d" splits into four and is reported
            // as "Something went wrong..." with flag 2.
            if(responses!=null && responses.length==3){
                flag=1;
                bundle.putString("QUES_ID", responses[1]);
                bundle.putString("QUES_DATETIME",  responses[2]);
                msg="OPtion Updated Successfully";
                return AppUtil.getInstance().writeBundle(bundle, msg, flag);
            }else{
                flag=2;
                msg="Something went wrong...";
                return AppUtil.getInstance().writeBundle(bundle, msg, flag);
            }
        }else{
            flag=2;
            msg="Something went wrong...";
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        }
    }

    /**
     * Handles index 806. Once the reply is not null and not an error code, the matching option row
     * is removed from the local table, whatever the reply text is, and success is reported.
     */
    private Object getDeleteOptionTxnResponse() {
        System.out.println("in getAnalyticsTxnDetails....");
        Bundle bundle = new Bundle();
        if (response == null) {
            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        }
        if (response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")) {
            msg="Invalid file/failed ";
            System.out.println("RES1:"+msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            System.out.println("RES2:"+msg);
            msg="Parameters Missing";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"401\"") || response.equalsIgnoreCase("401")) {
            System.out.println("RES2:"+msg);
            msg="Invalid User...";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"103\"") || response.equalsIgnoreCase("103")) {
            System.out.println("RES2:"+msg);
            msg="Parameters Missing";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        }
        System.out.println("form txn response1 :" + response);
        SQLiteDatabase pDB=null;
        pDB=DatabaseHandler.getInstance(context);
        String deleteQuery="DELETE FROM question_options_master WHERE ques_id=? AND options_order=?";
        // String.valueOf on a missing key gives the text "null", so the delete then only matches
        // rows whose stored values equal that text. The option_id value is compared with the
        // options_order column, not an id column.
        pDB.execSQL(deleteQuery, new Object[]{String.valueOf(map.get("question_id")), String.valueOf(map.get("option_id"))});

        System.out.printf("deleteqry:"+deleteQuery);
        flag=1;
        msg="Option Deleted Successfully...";
        return AppUtil.getInstance().writeBundle(bundle, msg, flag);

        }

    /**
     * Handles index 801. Unlike the other handlers it has no 103 check, so a "103" reply reaches
     * the decoder as data. Its 101 message also reads as "no data" rather than a failure.
     */
    private Object getQuestionDetails() {
        Bundle bundle = new Bundle();
        if (response == null) {
            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        }
        if (response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")) {
            msg="No data found, please try again.";
            System.out.println("RES1:"+msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            System.out.println("RES2:"+msg);
            msg="Parameters  missing";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"401\"") || response.equalsIgnoreCase("401")) {
            System.out.println("RES2:"+msg);
            msg="Invalid User/Unauthrorized request";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        }
        System.out.println("zone response1 :" + response);
        // The decoder singleton is obtained with the database from DatabaseHandler, so decoding
        // may use or write local tables.
        QuestionsDecodeUtil pDecodeUtil = QuestionsDecodeUtil.getInstance(DatabaseHandler.getInstance(context));

        // The last argument passed is null, and the decoder's return value is returned unchanged
        // as this handler's result.
        Object responseObj = pDecodeUtil.decode(index, response,map,null);
        System.out.println("response2 :" + response);
        return responseObj;

    }

    /**
     * Handles index 803. It makes no local database change and instead returns the request map in
     * the bundle, so the caller can apply the updated status itself.
     */
    private Object getQuestionStatusTxnDetails() {
        System.out.println("in getAnalyticsTxnDetails....");
        Bundle bundle = new Bundle();
        if (response == null) {
            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        }
        if (response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")) {
            msg="Invalid file/failed ";
            System.out.println("RES1:"+msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            System.out.println("RES2:"+msg);
            msg="Parameters Missing";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"401\"") || response.equalsIgnoreCase("401")) {
            System.out.println("RES2:"+msg);
            msg="Invalid User...";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"103\"") || response.equalsIgnoreCase("103")) {
            System.out.println("RES2:"+msg);
            msg="Parameters Missing";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        }
        System.out.println("form txn response1 :" + response);
        flag=1;
        msg="Question Updated Successfully...";

        // The map goes into the bundle under the key "map", next to the message and flag added by
        // writeBundle.
        bundle.putSerializable("map", (Serializable) this.map);
        return AppUtil.getInstance().writeBundle(bundle, msg, flag);

    }

    /**
     * Handles index 802. A successful reply must have the form status;;;id;;;datetime. Only the
     * second and third parts are stored, and the first part is not checked.
     */
    private Object getNewQuestionTxnResponse() {
        System.out.println("in getAnalyticsTxnDetails....");
        Bundle bundle = new Bundle();
        if (response == null) {
            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        }
        if (response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")) {
            msg="Invalid file/failed ";
            System.out.println("RES1:"+msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            System.out.println("RES2:"+msg);
            msg="Parameters Missing";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"401\"") || response.equalsIgnoreCase("401")) {
            System.out.println("RES2:"+msg);
            msg="Invalid User...";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"103\"") || response.equalsIgnoreCase("103")) {
            System.out.println("RES2:"+msg);
            msg="Parameters Missing";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        }
        System.out.println("form txn response1 :" + response);
        DatabaseHandler.getInstance(context);
        String[] responses=null;

        // Success response is expected as three ";;;"-separated parts: status, id, datetime
        if(response.contains(";;;")) {
            // At this point the reply is known to be non-null and to contain the separator, so
            // split always returns an array.
            responses = response.split(";;;");

            if(responses!=null && responses.length==3){
                flag=1;
                bundle.putString("QUES_ID", responses[1]);
                bundle.putString("QUES_DATETIME",  responses[2]);
                msg="New Question Created Successfully";
                return AppUtil.getInstance().writeBundle(bundle, msg, flag);
            }else{
                flag=2;
                msg="Something went wrong...";
                return AppUtil.getInstance().writeBundle(bundle, msg, flag);
            }
        }else{
            flag=2;
            msg="Something went wrong...";
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        }
    }

    /**
     * Handles index 804. After a reply that is not an error code, it deletes the question and then
     * all its options from local tables, both keyed by the same question_id.
     */
    private Object getDeleteQuestionTxnResponse() {
        System.out.println("in getAnalyticsTxnDetails....");
        Bundle bundle = new Bundle();
        if (response == null) {
            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        }
        if (response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")) {
            msg="Invalid file/failed ";
            System.out.println("RES1:"+msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            System.out.println("RES2:"+msg);
            msg="Parameters Missing";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"401\"") || response.equalsIgnoreCase("401")) {
            System.out.println("RES2:"+msg);
            msg="Invalid User...";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"103\"") || response.equalsIgnoreCase("103")) {
            System.out.println("RES2:"+msg);
            msg="Parameters Missing";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        }
        System.out.println("form txn response1 :" + response);
        SQLiteDatabase pDB=null;
        pDB=DatabaseHandler.getInstance(context);
        String deleteQuery="DELETE FROM question_master WHERE ques_id=?";
        // The question row is deleted before its options. These statements run outside a
        // transaction, so if the second execSQL throws SQLException, the question row stays
        // deleted while its options remain.
        pDB.execSQL(deleteQuery, new Object[]{String.valueOf(map.get("question_id"))});
         deleteQuery="DELETE FROM question_options_master WHERE ques_id=?";
        pDB.execSQL(deleteQuery, new Object[]{String.valueOf(map.get("question_id"))});

        // deleteQuery now holds the second statement, so only the options delete is printed.
        System.out.printf("deleteqry:"+deleteQuery);
                flag=1;
                msg="Question Deleted Successfully...";
                return AppUtil.getInstance().writeBundle(bundle, msg, flag);

        }


    /**
     * Handles index 805. Any reply that is not null and not one of the listed codes, including an
     * empty string, is reported as success. No local data is changed, so the caller must update
     * the stored order itself.
     */
    private Object getUpdateQuestionSequenceOrderTxnResponse() {
        System.out.println("in getAnalyticsTxnDetails....");
        Bundle bundle = new Bundle();
        if (response == null) {
            msg = "No data found, please try again.";
            System.out.println("RES:" + msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        }
        if (response.equalsIgnoreCase("101") || response.equalsIgnoreCase("\"101\"")) {
            msg="Invalid file/failed ";
            System.out.println("RES1:"+msg);
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"102\"") || response.equalsIgnoreCase("102")) {
            System.out.println("RES2:"+msg);
            msg="Parameters Missing";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"401\"") || response.equalsIgnoreCase("401")) {
            System.out.println("RES2:"+msg);
            msg="Invalid User...";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        } else if (response.equalsIgnoreCase("\"103\"") || response.equalsIgnoreCase("103")) {
            System.out.println("RES2:"+msg);
            msg="Parameters Missing";
            flag = 2;
            return AppUtil.getInstance().writeBundle(bundle, msg, flag);
        }
        System.out.println("form txn response1 :" + response);
        flag=1;
        msg="Question Sequence Order Updated Successfully...";
        return AppUtil.getInstance().writeBundle(bundle, msg, flag);

    }


    }
