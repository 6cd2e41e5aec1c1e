/*
 * Uploads one unsent form transaction, with its questions and answer options, per run.
 * onHandleWork re-arms the alarm and returns early when the device is offline or the app is in the
 * foreground. Otherwise it reads the first row with txn_send_status 'no' into a Form and loads
 * that form's questions and each question's options into QuestionParcel and AnswersParcel lists.
 * It serialises everything with Gson through getJsonObject and posts the JSON with
 * RequestHandlerImpl. On a success flag, the callback stores the server's transaction id and time
 * with updateFormTxn. Each return path re-arms FormTxnFlushingAlarmReceiver through
 * restartService.
 */
package com.bellebex.rejuvanatenext.vlcc.services;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.JobIntentService;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.RequestHandlerImpl;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.Form;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormTxnFlushingJobIntentService extends JobIntentService {
    /**
     * This is a fixed JobIntentService job id for this class, distinct from the 1012 used by
     * FormConsultedTxnFlushingJobIntentService.
     */
    static final int DOWNLOAD_JOB_ID = 1000;
    AlarmSetter setter;
    /**
     * Holds the last JSON written by getJsonObject. It starts empty and keeps its value across
     * runs handled by the same service instance, so a run whose serialisation throws sends the
     * previous text.
     */
    String jsonString ="";
    /**
     * Re-arms FormTxnFlushingAlarmReceiver with a "2 minutes" interval above API 19, online or not.
     */
    private void restartService(){
        System.out.println("restart..");
        setter = AlarmSetter.getInstance();
        if(Build.VERSION.SDK_INT>19){
            setter.setAlarm(this, FormTxnFlushingAlarmReceiver.class, Util.getIntervalTime("2 minutes"));
        }
    }

    public static void enqueueWork(Context context) {
        enqueueWork(context, FormTxnFlushingJobIntentService.class, DOWNLOAD_JOB_ID, new Intent(context, FormTxnFlushingJobIntentService.class));
    }

    @Override
    protected void onHandleWork(final Intent intent) {
        System.out.println("setFormTxnFlushingServiceAlarmReceiver CALLED ONCE");
        System.out.println("FORM TXN BG STARTED");
        if (!Util.getInstance().isNetworkAvailable(this)) {
            restartService();
            return;
        }
        // While the app is in the foreground nothing is sent; the alarm is re-armed for a retry.
        if (AppUtil.isForeground(this.getApplicationContext()))
        {
            restartService();
            return;
        }

        final SQLiteDatabase db = DatabaseHandler.getInstance(this);
        //form
        Form form = new Form();
        FormDetailsParcel formDetailsParcel = new FormDetailsParcel();
        // The column order here fixes indexes 0 to 13 read below. For example, index 1 is
        // device_transaction_id, which keys the question queries and the TEMP_TXN_ID sent with the
        // request.
        final String queForm="SELECT f.user_id,f.device_transaction_id,f.patient_name,f.gender,f.applied_date," +
                "f.date_of_birth,f.mobile_no,f.email,f.face_image_path,f.body_image_path,f.device_datetime," +
                "f.device_id,f.app_info,f.clinic_id FROM form_txn_master as f WHERE f.txn_send_status='no' LIMIT 0,1";
        ArrayList detailsForm = DatabaseHandler.getDetails(db,queForm);
        System.out.println("form txn details in bg : "+detailsForm);
        // A null result skips the upload and only re-arms. Otherwise only the first row is read.
        if(detailsForm!=null) {
            form.setUserId((String) ((List)detailsForm.get(0)).get(0));
            form.setDeviceTransactionId((String) ((List)detailsForm.get(0)).get(1));
            form.setPatientName((String) ((List)detailsForm.get(0)).get(2));
            form.setGender((String) ((List)detailsForm.get(0)).get(3));
            form.setAppliedDate((String) ((List)detailsForm.get(0)).get(4));
            form.setDateOfBirth((String) ((List)detailsForm.get(0)).get(5));
            form.setMobileNo((String) ((List)detailsForm.get(0)).get(6));
            form.setEmail((String) ((List)detailsForm.get(0)).get(7));
            form.setFaceImagePath((String) ((List)detailsForm.get(0)).get(8));
            form.setBodyImagePath((String) ((List)detailsForm.get(0)).get(9));
            form.setDeviceDatetime((String) ((List)detailsForm.get(0)).get(10));
            form.setDeviceId((String) ((List)detailsForm.get(0)).get(11));
            form.setAppInfo((String) ((List)detailsForm.get(0)).get(12));
            form.setClinic_id((String) ((List)detailsForm.get(0)).get(13));

            //questions
            final String queQuestion="SELECT q.question_id,q.question_type,q.mandatory_choices,q.question " +
                    "FROM question_txn_master as q " +
                    "WHERE q.device_transaction_id='"+form.getDeviceTransactionId()+"'" +
                    "GROUP BY q.question_id";
            ArrayList detailsQuestion = DatabaseHandler.getDetails(db,queQuestion);
            System.out.println("ques txn details in bg : "+detailsQuestion);
            ArrayList<QuestionParcel> questions = new ArrayList<>();
            if(detailsQuestion!=null) {
                for (List que : (ArrayList<List>) detailsQuestion) {
                    QuestionParcel question = new QuestionParcel();
                    question.setQuestionId((String) que.get(0));
                    question.setQuestionType((String) que.get(1));
                    question.setMandatoryChoices((String) que.get(2));
                    question.setQuestion((String) que.get(3));

                    // Reads every option row of this question for the same transaction. Columns 0
                    // and 1 become the order id and the option text.
                    final String queOption="SELECT order_id,question_option FROM question_txn_master WHERE question_id='"+
                            que.get(0)+"' AND device_transaction_id='"+form.getDeviceTransactionId()+"'";
                    ArrayList detailsOption = DatabaseHandler.getDetails(db,queOption);
                    ArrayList<AnswersParcel> answers = new ArrayList<>();
                    // When getDetails returns null, setOptions is not called, but the question is
                    // still added to the list.
                    if(detailsOption!=null){
                        for(List<String> option : (ArrayList<List<String>>) detailsOption) {
                            AnswersParcel answer = new AnswersParcel();
                            answer.setOrderId(option.get(0));
                            answer.setQuestionOption(option.get(1));
                            answers.add(answer);
                        }
                        question.setOptions(answers);
                    }
                    questions.add(question);
                }
            }
            formDetailsParcel.setForm(form);
            formDetailsParcel.setQuestions(questions);
            // getJsonObject returns null on every path and leaves the JSON in jsonString, so data
            // is always taken from that field on the next line.
            String data = getJsonObject(formDetailsParcel);
            if(data == null){
                data = jsonString;
            }

            final HashMap<String, String> map = new HashMap<>();
            // The device transaction id is sent as TEMP_TXN_ID. On success, the callback reads
            // TEMP_TXN_ID back from the response bundle together with TXN_ID and TXN_DATETIME.
            map.put("TEMP_TXN_ID", formDetailsParcel.getForm().getDeviceTransactionId());

            RequestHandlerImpl txnFlush = new RequestHandlerImpl(this, 90, 901, Request.Priority.IMMEDIATE,map,data) {

                @Override
                public void onPostExecute(Object responseObject) {
                    Bundle resultBundle = (Bundle) responseObject;
                    String msg = resultBundle.getString("msg");
                    int flag = resultBundle.getInt("flag");
                    // Only flag 1 writes the server ids. Any other flag writes nothing, so the row
                    // still has txn_send_status 'no' and is tried again on a later run.
                    if (flag == 1) {
                        Map<String, String> res = new HashMap<String, String>();
                        res.put("TEMP_TXN_ID", resultBundle.getString("TEMP_TXN_ID"));
                        res.put("TXN_ID", resultBundle.getString("TXN_ID"));
                        res.put("TXN_DATETIME", resultBundle.getString("TXN_DATETIME"));
                        DBUtil.getInstance().updateFormTxn(db, res);
                    }
                }
            };
            // The network is checked again after the queries, since the connection can drop while
            // they run. Returning here keeps the row pending.
            if (!Util.getInstance().isNetworkAvailable(this)) {
                restartService();
                return;
            }
            txnFlush.start();

        }
        FormTxnFlushingAlarmReceiver.completeWakefulIntent(intent);
        restartService();
    }

    /**
     * Serialises any Parcelable with Gson and copies a non-null result into jsonString. It returns
     * null both on success and on any Throwable, so callers read the text from jsonString. If
     * toJson throws, jsonString keeps its earlier value.
     */
    private String getJsonObject(Parcelable pt) {

        try {
            Gson gson = new Gson();
            String jsonstr = gson.toJson(pt);
            System.out.println("jsonstr : " + jsonstr);
            if (jsonstr != null) {
                jsonString = jsonstr;
            }
            return null;
        } catch (Throwable err) {
            return null;
        }
    }

}
