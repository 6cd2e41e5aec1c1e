/*
 * Sends form transactions that have not yet been sent from the local database to the server, at
 * most one form per run, while the app is not in the foreground. On each alarm-driven intent it
 * checks the network and reads the first form_txn_master row whose txn_send_status is 'no'. It
 * then collects that form's questions and their options from question_txn_master, serializes them
 * with Gson and hands the JSON to a RequestHandlerImpl together with the form's device transaction
 * id. A reply with flag 1 updates the form row through DBUtil. Each return path releases the
 * wakeful intent and calls restartService, which schedules the next run through
 * FormTxnFlushingAlarmReceiver.
 */
package com.bellebex.rejuvanatenext.vlcc.services;

import android.app.IntentService;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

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

public class FormTxnFlushingService extends IntentService {

    /**
     * Taken again from the AlarmSetter singleton on every restartService call, so it carries no
     * state from one run to the next.
     */
    AlarmSetter setter;
    /**
     * Holds the JSON most recently produced by getJsonObject, and onHandleIntent uses it as the
     * request body. If serialization throws, the field keeps whatever it held before.
     */
    String jsonString = "";

    /**
     * Re-arms FormTxnFlushingAlarmReceiver two minutes out above API 19, online or not.
     */
    private void restartService() {
        setter = AlarmSetter.getInstance();
        if (Build.VERSION.SDK_INT > 19) {
            setter.setAlarm(this, FormTxnFlushingAlarmReceiver.class, Util.getIntervalTime("2 minutes"));
        }
    }

    public FormTxnFlushingService() {
        // IntentService uses this name for its worker thread; onHandleIntent runs on that thread,
        // one intent at a time.
        super(FormTxnFlushingService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        System.out.println("setFormTxnFlushingServiceAlarmReceiver CALLED ONCE");

        System.out.println("FORM TXN BG STARTED");

        // Without a network the database is not read. The wakeful intent is released so the wake
        // lock taken by the receiver is not kept, and the next run is scheduled.
        boolean netConn = Util.getInstance().isNetworkAvailable(this);
        if (!netConn) {
            FormTxnFlushingAlarmReceiver.completeWakefulIntent(intent);
            restartService();
            return;
        }

        // Work runs only while the app is not in the foreground; in the foreground nothing is sent
        // and the alarm is re-armed for a retry.
        if (!AppUtil.isForeground(getApplicationContext())) {
            final SQLiteDatabase db = DatabaseHandler.getInstance(this);
            Form formDTO = new Form();
            // LIMIT 0,1 takes a single row, so each run sends at most one form; with three rows
            // still at 'no', three separate alarm runs are needed to send them all. The block
            // below runs only when getDetails returns non-null.
            ArrayList<List<String>> formDetails = DatabaseHandler.getDetails(db, "SELECT f.user_id," +
                    "f.device_transaction_id,f.patient_name,f.gender,f.applied_date,f.date_of_birth,f.mobile_no,f.email,f.face_image_path" +
                    ",f.body_image_path,f.device_datetime,f.device_id,f.app_info,f.clinic_id " +
                    "FROM form_txn_master as f " +
                    "WHERE f.txn_send_status='no' LIMIT 0,1");
            System.out.println("form txn details in bg : " + formDetails);
            if (formDetails != null) {
                // The indexes follow the SELECT column order, from 0 for user_id to 13 for
                // clinic_id, so adding or moving a column means renumbering these calls.
                formDTO.setUserId(formDetails.get(0).get(0));
                formDTO.setDeviceTransactionId(formDetails.get(0).get(1));
                formDTO.setPatientName(formDetails.get(0).get(2));
                formDTO.setGender(formDetails.get(0).get(3));
                formDTO.setAppliedDate(formDetails.get(0).get(4));
                formDTO.setDateOfBirth(formDetails.get(0).get(5));
                formDTO.setMobileNo(formDetails.get(0).get(6));
                formDTO.setEmail(formDetails.get(0).get(7));
                formDTO.setFaceImagePath(formDetails.get(0).get(8));
                formDTO.setBodyImagePath(formDetails.get(0).get(9));
                formDTO.setDeviceDatetime(formDetails.get(0).get(10));
                formDTO.setDeviceId(formDetails.get(0).get(11));
                formDTO.setAppInfo(formDetails.get(0).get(12));
                formDTO.setClinic_id(formDetails.get(0).get(13));

                // The same table also holds the options, with several rows per question (see the
                // option query below), so GROUP BY question_id reduces them to one row per
                // question.
                ArrayList<List<String>> questionDetails = DatabaseHandler.getDetails(db,
                        "SELECT q.question_id,q.question_type,q.mandatory_choices,q.question " +
                                "FROM question_txn_master as q " +
                                "WHERE q.device_transaction_id=" + sqlLiteral(formDTO.getDeviceTransactionId()) +
                                "GROUP BY q.question_id");
                System.out.println("ques txn details in bg : " + questionDetails);
                ArrayList<QuestionParcel> queDto = new ArrayList<>();
                // If the result is null, queDto stays empty and the form is still sent, with no
                // questions.
                if (questionDetails != null) {
                    for (List<String> strings : questionDetails) {
                        QuestionParcel questionDTO = new QuestionParcel();
                        questionDTO.setQuestionId(strings.get(0));
                        questionDTO.setQuestionType(strings.get(1));
                        questionDTO.setMandatoryChoices(strings.get(2));
                        questionDTO.setQuestion(strings.get(3));

                        // Reads every row for this question within the same transaction; each row
                        // becomes one AnswersParcel holding its order_id and its option text.
                        ArrayList<List<String>> optionDetails = DatabaseHandler.getDetails(db,
                                "SELECT order_id,question_option " +
                                        "FROM question_txn_master " +
                                        "WHERE question_id=" + sqlLiteral(strings.get(0)) + " AND device_transaction_id=" + sqlLiteral(formDTO.getDeviceTransactionId()));

                        ArrayList<AnswersParcel> answerDTOs = new ArrayList<>();
                        if (optionDetails != null) {
                            for (List<String> s : optionDetails) {
                                AnswersParcel answerDTO = new AnswersParcel();
                                answerDTO.setOrderId(s.get(0));
                                answerDTO.setQuestionOption(s.get(1));
                                answerDTOs.add(answerDTO);
                            }
                            // setOptions is called only when the option query returned non-null;
                            // otherwise the question keeps whatever options QuestionParcel starts
                            // with.
                            questionDTO.setOptions(answerDTOs);
                        }
                        queDto.add(questionDTO);
                    }
                }


                FormDetailsParcel parcel = new FormDetailsParcel();
                parcel.setForm(formDTO);
                parcel.setQuestions(queDto);

                // Because getJsonObject hands its output over through the field, the body here is
                // always taken from jsonString.
                String jsonStr = getJsonObject(parcel);
                if (jsonStr == null) {
                    jsonStr = jsonString;
                }

                HashMap<String, String> params = new HashMap<>();
                // TEMP_TXN_ID carries the local device transaction id. The success callback reads
                // TEMP_TXN_ID back from the result bundle, along with TXN_ID and TXN_DATETIME, to
                // update the matching row.
                params.put("TEMP_TXN_ID", parcel.getForm().getDeviceTransactionId());

                final RequestHandlerImpl requestHandler = new RequestHandlerImpl(this,
                        90,
                        901,
                        Request.Priority.IMMEDIATE, params, jsonStr) {
                    @Override
                    public void onPostExecute(Object result) {
                        Bundle bundle = (Bundle) result;
                        String msg = bundle.getString("msg");
                        int flag = bundle.getInt("flag");

                        // Only flag 1 writes to the database. With any other flag nothing here
                        // touches the row, so it can be picked again by the query above on a later
                        // run.
                        if (flag == 1) {
                            Map<String, String> updateParams = new HashMap<>();
                            updateParams.put("TEMP_TXN_ID", bundle.getString("TEMP_TXN_ID"));
                            updateParams.put("TXN_ID", bundle.getString("TXN_ID"));
                            updateParams.put("TXN_DATETIME", bundle.getString("TXN_DATETIME"));

                            DBUtil.getInstance().updateFormTxn(db, updateParams);
                        }

                    }
                };

                // Connectivity is checked again just before sending; if it dropped, the run ends
                // here and the alarm is re-armed.
                if (!Util.getInstance().isNetworkAvailable(this)) {
                    FormTxnFlushingAlarmReceiver.completeWakefulIntent(intent);
                    restartService();
                    return;
                }

                requestHandler.start();

            }
        }

        // Reached after a send, when no unsent row was found and in the foreground.
        FormTxnFlushingAlarmReceiver.completeWakefulIntent(intent);

        restartService();

    }

    /**
     * sqlEscapeString wraps the value in single quotes and doubles any quote inside it, so O'Neil
     * becomes 'O''Neil'. String.valueOf turns a null id into the text null before it is quoted.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    // Always returns null; the serialized JSON is kept in jsonString.
    private String getJsonObject(Parcelable questionParcel) {
        String jsonStr = null;
        // Gson serializes the parcel's fields by reflection. Any Throwable, errors included, is
        // swallowed, and jsonString is then left as it was.
        try {
            Gson gson = new Gson();
            jsonStr = gson.toJson(questionParcel);
            System.out.println("jsonstr : " + jsonStr);
            if (jsonStr != null) {
                jsonString = jsonStr;
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

}
