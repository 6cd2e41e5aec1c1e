/*
 * Routes a server reply to the decoder for its module. The constructor stores the context, module
 * ID, index, request map and raw reply. decodeResponse then switches on the module ID, builds the
 * matching module handler from those stored values, and returns whatever that handler's
 * decodeResponse gives back. Several module IDs share one handler. Module 8 skips the handlers and
 * wraps the raw reply in a Bundle through AppUtil.
 */
package com.bellebex.rejuvanatenext.vlcc.Async;

import android.content.Context;
import android.os.Bundle;

import com.bellebex.rejuvanatenext.vlcc.Masters.MasterResponseHandler;
import com.bellebex.rejuvanatenext.vlcc.Masters.QuestionsResponseHandler;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.FormTxn.TxnResponseHandler;
import com.bellebex.rejuvanatenext.vlcc.analytics.TxnResponseHandler.AnalyticsResponseHandler;
import com.bellebex.rejuvanatenext.vlcc.media.MediaResponseHandler;
import com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.rejuvanteImages.ImagesResponseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppResponseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.Map;

public class ResponseHandler {

    Context context;
    int index;
    int moduleID;
    /**
     * The request map and raw reply text are passed unchanged to whichever module handler the
     * module ID selects.
     */
    Map<String, String> map = null;
    String response = null;
    int flag = 0;
    String msg = null;


    /**
     * Constructor is used to initialize global variables
     */
    ResponseHandler(Context context, int ModuleID, int Idx, Map<String, String> obj, String resp) {

        this.context = context;
        index = Idx;
        moduleID = ModuleID;

        map = obj;
        response = resp;
    }

    /**
     * Method responsible for decode the given input using server response.
     * return an object
     */
    public Object decodeResponse() {

        System.out.println("IN RESp Hndlr modlID:" + moduleID);

        System.out.println("IN RESp Hndlr index:" + index);

        // This local shadows the field of the same name. The helpers below still read the field,
        // which holds the raw reply, while this local holds the decoded result.
        Object response = null;
        // The switch has no default, so an unlisted module ID returns null. For example, moduleID
        // 50 matches no case and decodeResponse returns null.
        switch (moduleID) {

            // Module IDs 10, 130 and 101 all use the same general app handler, which receives the
            // index but not the module ID.
            case 10:
                System.out.println("In Main Report Res Hndlr---2");

                response = UserModulesInfo(index);
                break;

            case 130:
                System.out.println("In Main Report form txn Hndlr---4");
                response = UserModulesInfo(index);
                break;
            case 80:
                System.out.println("In Main Report Res Hndlr---2");

                response = QuestionModulesInfo(index, moduleID);
                break;

            case 90:
                System.out.println("In Main Report form txn Hndlr---4");
                response = TxnModulesInfo(index, moduleID);
                break;

            case 60:
                System.out.println("In Main Report Res Hndlr---2");

                response = MasterModulesInfo(index, moduleID);
                break;
            case 20:
                System.out.println("In Main Report form txn Hndlr---4");
                response = AnalyticsTxnModulesInfo(index, moduleID);
                break;
            case 1010:

                response = MediaInfo(index);
                break;
            case 101:
                // Module 90 goes to the form transaction handler, which is also given the module
                // ID.
                System.out.println("In Main Report form txn Hndlr---4");

                response = UserModulesInfo(index);
                break;


            case 120:
                System.out.println("In Main Report form txn Hndlr---4");

                response = ImagesInfo(index, moduleID);
                break;
            case 8:
                // The log record (8/45) has no payload: any reply that arrives is an answer.
                response = AppUtil.getInstance().writeBundle(new Bundle(), this.response, 1);
                break;
            // Module 100 reuses the same transaction handler as module 90. The module ID is what
            // lets that handler tell the two apart.
            case 100:
                System.out.println("In Main Report form txn Hndlr---4");

                response = UploadPhotoInfo(index, moduleID);
                break;


        }


        return response;
    }

    /**
     * Image replies are decoded with the index, map and raw reply only.
     */
    private Object ImagesInfo(int index, int moduleID) {
        System.out.println("In Main Res Hndlr....2" + index);

        return new ImagesResponseHandler(context, index, map, response).decodeResponse();
    }


    /**
     * The general app handler is built without a module ID, so it can only branch on the index.
     */
    private Object UserModulesInfo(int index) {
        System.out.println("In Main Res Hndlr....2" + index);
        return new AppResponseHandler(context, index, map, response).decodeResponse();
    }


    private Object MediaInfo(int index) {
        System.out.println("In Main Res Hndlr....2" + index);
        return new MediaResponseHandler(context, index, map, response).decodeResponse();
    }


    /**
     * The module ID is passed through, so the transaction handler sees 100 here instead of 90.
     */
    private Object UploadPhotoInfo(int index, int moduleID) {
        return new TxnResponseHandler(context, moduleID, index, map, response).decodeResponse();
    }

    /**
     * Master data replies (module 60) are decoded with both the module ID and the index.
     */
    private Object MasterModulesInfo(int index, int moduleID) {
        System.out.println("In Main Res Hndlr....2" + index);
        return new MasterResponseHandler(context, moduleID, index, map, response).decodeResponse();
    }

    /**
     * Question replies (module 80) go to their own handler with the module ID and index.
     */
    private Object QuestionModulesInfo(int index, int moduleID) {
        System.out.println("In Main Res Hndlr....2" + index);
        return new QuestionsResponseHandler(context, moduleID, index, map, response).decodeResponse();
    }

    private Object TxnModulesInfo(int index, int moduleID) {
        System.out.println("In Main Res Hndlr..txn...2" + index);
        return new TxnResponseHandler(context, moduleID, index, map, response).decodeResponse();
    }

    /**
     * Analytics transaction replies (module 20) use a separate handler from the form transaction
     * one.
     */
    private Object AnalyticsTxnModulesInfo(int index, int moduleID) {
        System.out.println("In Main Res Hndlr..txn...2" + index);
        return new AnalyticsResponseHandler(context, moduleID, index, map, response).decodeResponse();
    }


}
