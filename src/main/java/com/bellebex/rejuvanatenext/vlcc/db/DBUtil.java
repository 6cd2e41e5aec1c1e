/*
 * Stores and reads the app's local SQLite data for logins, clinics, domain paths, questionnaire
 * transactions, image status and analytics, by building SQL text and passing it to
 * SQLiteDatabase.execSQL or to DatabaseHandler.getDetails. Values placed inside quotes mostly go
 * through getDBFormat or getDBValue, which double single quotes with DatabaseUtils.sqlEscapeString
 * and strip the outer pair the library adds. Reads treat a null list from getDetails as no rows
 * and take the first cell of the first row; most single-value reads fall back to a fixed default
 * such as "", "0", "1" or "-1". Most saves select first and then insert or update on a natural
 * key, while transaction and analytics saves delete the old rows for an id before inserting.
 * Callers get the shared instance from getInstance and pass the open database into each call.
 */
package com.bellebex.rejuvanatenext.vlcc.db;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.administration.bean.ApprovalRegisteredUserspojo;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.Form;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo.VLCCFormQuestionpojo;
import com.bellebex.rejuvanatenext.vlcc.analytics.pojo.AnalyticsDataPojo;
import com.bellebex.rejuvanatenext.vlcc.analytics.pojo.Answer;
import com.bellebex.rejuvanatenext.vlcc.analytics.pojo.DayWiseParcel;
import com.bellebex.rejuvanatenext.vlcc.analytics.pojo.FormDataAnalyticsPojo;
import com.bellebex.rejuvanatenext.vlcc.analytics.pojo.UserDataAnalysisPojo;
import com.bellebex.rejuvanatenext.vlcc.login.bean.ClinicDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.login.bean.DomainParcel;
import com.bellebex.rejuvanatenext.vlcc.login.bean.MpinParcel;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Each method takes the open SQLiteDatabase as a parameter, so one instance works against whatever
 * database the caller holds; the static helpers can be called without an instance at all.
 */
public class DBUtil {

    /**
     * Holds the shared instance once getInstance has run; it stays null until that first call, and
     * being public it can also be read or replaced directly from outside.
     */
    public static DBUtil obj = null;

    /**
     * The pattern yields a 14-digit timestamp with no separators: four digits of year, then two
     * digits each of month, day, hour, minute and second.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    private Object String;

    /**
     * Private, so new instances come only through getInstance.
     */
    private DBUtil() {
    }

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call, because obj is checked before construction.
     */
    public static DBUtil getInstance() {
        if (obj == null) {
            obj = new DBUtil();
        }
        return obj;
    }

    /**
     * Turns any string into text that can sit between single quotes in SQL. Null becomes the empty
     * string, sqlEscapeString wraps the value in quotes and doubles each inner quote, and the
     * substring drops the wrapping pair again. For example it's becomes 'it''s' and then it''s,
     * which the callers place inside their own quotes.
     */
    public static String getDBFormat(String str) {
        if (str == null) {
            str = "";
        }

        String tempStr = DatabaseUtils.sqlEscapeString(str);
        // Cutting the first and last character removes exactly the two quotes that sqlEscapeString
        // added, so the result never carries outer quotes of its own and every caller has to
        // supply them.
        return tempStr.substring(1, tempStr.length() - 1);
    }

    /**
     * Same escaping, but a null or zero-length input is first replaced by defaultStr, so an empty
     * value with default NA yields NA. A value of one space is kept, because only a length below 1
     * triggers the default.
     */
    public static String getDBFormat(String str, String defaultStr) {
        if (str == null || str.length() < 1) {
            str = defaultStr;
        }

        String tempStr = DatabaseUtils.sqlEscapeString(str);
        return tempStr.substring(1, tempStr.length() - 1);
    }

    /**
     * Accepts any object and converts it by string concatenation before escaping. A null argument
     * therefore becomes the four letters null rather than the empty string that
     * getDBFormat(String) gives, and a number such as 42 becomes 42.
     */
    private static String getDBValue(Object value) {
        return getDBFormat(value + "");
    }

    /**
     * Joins the list so that the caller's surrounding quotes complete an SQL IN list: a, b and c
     * give a','b','c, which inside IN ('...') reads as three values. A null list, or one whose
     * joined text is empty, returns null.
     */
    public static String getDBInFormat(List<String> stringArray) {
        if (stringArray == null) {
            return null;
        }

        StringBuffer buffer = new StringBuffer();

        int arraySize = stringArray.size();

        for (int indexArray = 0; indexArray < arraySize; indexArray++) {
            buffer.append(stringArray.get(indexArray));

            // The separator goes only between items, hence the check against the last index; a
            // single-item list is returned as that item alone.
            if (indexArray + 1 != arraySize) {
                buffer.append("','");
            }
        }


        // An empty list appends nothing and ends here with null; so does a list holding only one
        // empty string, while two empty strings give ',' and are returned.
        if (buffer.length() < 1) {
            return null;
        }

        return buffer.toString();
    }

    /**
     * Reads the value stored under the IMEI key in settings_master, as written by saveImei. Any
     * failure is caught and the method returns null, which is also the result when the key has no
     * row.
     */
    public static String getIMEINumberFromDB(SQLiteDatabase db) {
        String IMEI = null;

        try {
            ArrayList<List<String>> detailsList = DatabaseHandler.getDetails(db, "SELECT value FROM settings_master WHERE key_name='IMEI'");

            System.out.println("getIMEINumberFromDB:"+"SELECT value FROM settings_master WHERE key_name='IMEI'");
System.out.println("getIMEINumberFromDB:"+detailsList);
            if (detailsList != null) {
                // Only the first cell of the first row is taken; a null getDetails result skips
                // this and leaves IMEI null.
                IMEI = detailsList.get(0).get(0);
            }

        } catch (Throwable e) {
        }

        return IMEI;
    }

    /**
     * Returns true when domain_master holds at least one row of any domain and false when
     * getDetails yields null. The first read is only logged; the second read decides the outcome.
     */
    public boolean isDomainExists(SQLiteDatabase db) {

        String query = "SELECT * FROM domain_master";

        ArrayList<List<String>> detailsList = DatabaseHandler.getDetails(db, query);
        System.out.println("domain res: " + detailsList);

        detailsList = DatabaseHandler.getDetails(db, "SELECT * FROM domain_master");

        if (detailsList == null) {
            System.out.println("RETURN DOMAIN FALSE");
            return false;
        } else {
            System.out.println("RETURN DOMAIN TRUE");
            return true;
        }
    }

    /**
     * Reads the first clinic_name of clinic_master with no user or clinic filter, so when
     * saveClinicData has stored several clinics, the first row the query returns is used. A null
     * database gives the empty string, while an empty table gives the fixed default name below.
     */
    public String getClinicName(SQLiteDatabase db) {
        if (db == null) {
            return "";
        }
        ArrayList<List<String>> detailsList;
        String clinicName;

        String query = "SELECT clinic_name FROM clinic_master";

        detailsList = DatabaseHandler.getDetails(db, query);

        if (detailsList != null) {
            clinicName = detailsList.get(0).get(0);
        } else {
            clinicName = "VLCC Rejuv";
        }
        return clinicName;
    }

    /**
     * Looks up one clinic's name by id. A null database and an unknown id both give the empty
     * string, and a null clinic_id is turned by getDBValue into the text null, so it matches only
     * a row whose id is literally that text.
     */
    public String getClinicNameFromId(SQLiteDatabase db,String clinic_id) {
        if (db == null) {
            return "";
        }
        ArrayList<List<String>> detailsList;
        String clinicName;

        String query = "SELECT clinic_name FROM clinic_master WHERE clinic_id='"+getDBValue(clinic_id)+"'";

        detailsList = DatabaseHandler.getDetails(db, query);

        if (detailsList != null) {
            clinicName = detailsList.get(0).get(0);
        } else {
            clinicName = "";
        }
        return clinicName;
    }
    /**
     * Returns, as text, how many options of the question are marked ENABLED in
     * question_options_master; three enabled options out of five give 3.
     */
    public String getEnabledChoices(SQLiteDatabase db, String quesId) {
        if (db == null) {
            return "";
        }
        ArrayList<List<String>> detailsList;
        String chioces;

        String query = "SELECT COUNT(*) FROM question_options_master WHERE ques_id='" + getDBValue(quesId) + "' AND status='ENABLED'";

        detailsList = DatabaseHandler.getDetails(db, query);

        // COUNT(*) always returns a single row, holding 0 when nothing matches, so an unknown
        // question id yields 0 and the fallback of 1 applies only when getDetails returns null.
        if (detailsList != null) {
            chioces = detailsList.get(0).get(0);
        } else {
            chioces = "1";
        }
        return chioces;
    }
    /**
     * Counts every option of the question whatever its status. With two enabled options and one
     * disabled option it returns 3, where getEnabledChoices returns 2; a null database gives the
     * empty string.
     */
    public String getdeleteChoices(SQLiteDatabase db, String quesId) {
        if (db == null) {
            return "";
        }
        ArrayList<List<String>> detailsList;
        String chioces="";

        String query = "SELECT COUNT(*) FROM question_options_master WHERE ques_id='" + getDBValue(quesId) + "'";

        detailsList = DatabaseHandler.getDetails(db, query);
        System.out.println("countqry:" +query);
        System.out.println("countqry:" +detailsList);

        if (detailsList != null) {
            chioces = detailsList.get(0).get(0);
        } else {
            chioces = "1";
        }
        return chioces;
    }
    /**
     * Returns the question's mandatory_choices value exactly as stored, without parsing. An
     * unknown question yields 1 and a null database yields the empty string.
     */
    public String getMandatoryChoices(SQLiteDatabase db, String quesId) {
        if (db == null) {
            return "";
        }
        ArrayList<List<String>> detailsList;
        String chioces;

        String query = "SELECT mandatory_choices FROM question_master WHERE ques_id='" + getDBValue(quesId) + "'";

        detailsList = DatabaseHandler.getDetails(db, query);

        if (detailsList != null) {
            chioces = detailsList.get(0).get(0);
        } else {
            chioces = "1";
        }
        return chioces;
    }
    /**
     * Builds a fixed in-memory lookup of ten entries keyed by the strings 0 through 9, without
     * reading the database. Each entry pairs the same Before label with a follow-up caption, one
     * drawable and a note, and callers look an entry up by position passed as a string, such as
     * "4".
     */
    public HashMap<String, VLCCFormQuestionpojo> generatenewQuestionchoice() {
        HashMap<String, VLCCFormQuestionpojo> mapquestion = new HashMap<String, VLCCFormQuestionpojo>();
        // The array order decides the images: key n uses icons[n], so inserting or reordering a
        // drawable here shifts pictures against their captions unless the puts below change with
        // it.
        int[] icons=  {R.drawable.under_the_chain,
                R.drawable.upper_arm,
                R.drawable.brafat,
                R.drawable.back,
                R.drawable.chest,
                R.drawable.flank,
                R.drawable.abdomen,
                R.drawable.underneath_the_buttok_banana_roll,
                R.drawable.thigh_iner,
                R.drawable.thigh_outer

        };
        // Each put uses the literal key that matches the icons index it reads, which keeps key,
        // image and caption aligned. A HashMap has no iteration order, so entries are found by key
        // rather than by iterating in the order 0 to 9.
        mapquestion.put("0",new VLCCFormQuestionpojo("Before",
                "12 Weeks After Second Coolsculpting Session"
                , icons[0], "Patient received one treatment cycle at each of the two treatment visits"));

        mapquestion.put("1",new VLCCFormQuestionpojo("Before",
                "12 Weeks After Second Coolsculpting Session"
                , icons[1], "which occured 6 weeks apart"));

        mapquestion.put("2",new VLCCFormQuestionpojo("Before",
                "8 Weeks After Second Coolsculpting Session"
                , icons[2], "Patient received one treatment cycle "));

        mapquestion.put("3",new VLCCFormQuestionpojo("Before",
                "12 Weeks After Second Coolsculpting Session"
                , icons[3], "Patient received two treatment cycle"));

        mapquestion.put("4",new VLCCFormQuestionpojo("Before",
                "8 Weeks After Second Coolsculpting Session"
                , icons[4], "Patient received one treatment cycle to each side of the chest"));

        mapquestion.put("5",new VLCCFormQuestionpojo("Before",
                "7 Weeks After Fourth Coolsculpting Session"
                , icons[5], "Patient received 12 treatment cycle over four treatment sessions"));

        mapquestion.put("6",new VLCCFormQuestionpojo("Before",
                "12 Weeks After Second Coolsculpting Session"
                ,icons[6], "Patient received five treatment cycles at each of the two treatment sessions"));

        mapquestion.put("7",new VLCCFormQuestionpojo("Before",
                "27 Weeks After Second Coolsculpting Session"
                , icons[7], "Patient received 12 treatment over two treatment visits"));

        mapquestion.put("8",new VLCCFormQuestionpojo("Before",
                "12 Weeks After Second Coolsculpting Session"
                , icons[8], "Patient received one treatment cycle to the inner thigh "));

        mapquestion.put("9",new VLCCFormQuestionpojo("Before",
                "19 Weeks After Second Coolsculpting Session"
                , icons[9], "Patient received 6 treatment cycles to the inner and outer thigh over two treatment sessions"));
        System.out.println("mapquestion..."+mapquestion);
        return mapquestion;
    }
    /**
     * Returns the question's stored default_sequence_order as text: 0 when the question has no row
     * and the empty string for a null database. The value is not parsed, so a stored 12 comes back
     * as 12.
     */
    public String getQuestionDefaultSequenceOrder(SQLiteDatabase db, String quesId) {
        if (db == null) {
            return "";
        }
        ArrayList<List<String>> detailsList;
        String defaultSequenceOrder;

        String query = "SELECT default_sequence_order FROM question_master WHERE ques_id='" + getDBValue(quesId) + "'";

        detailsList = DatabaseHandler.getDetails(db, query);

        if (detailsList != null) {
            defaultSequenceOrder = detailsList.get(0).get(0);
        } else {
            defaultSequenceOrder = "0";
        }
        return defaultSequenceOrder;
    }

    /**
     * Same lookup on user_sequence_order; getQuestionNextUserSequenceOrder derives the next free
     * value from this same column across all questions.
     */
    public String getQuestionUserSequenceOrder(SQLiteDatabase db, String quesId) {
        if (db == null) {
            return "";
        }
        ArrayList<List<String>> detailsList;
        String userSequenceOrder;

        String query = "SELECT user_sequence_order FROM question_master WHERE ques_id='" + getDBValue(quesId) + "'";

        detailsList = DatabaseHandler.getDetails(db, query);

        if (detailsList != null) {
            userSequenceOrder = detailsList.get(0).get(0);
        } else {
            userSequenceOrder = "0";
        }
        return userSequenceOrder;
    }

    /**
     * Computes the user_sequence_order for a newly added question as one more than the highest
     * value stored for any question; a null database gives the empty string.
     */
    public String getQuestionNextUserSequenceOrder(SQLiteDatabase db) {
        if (db == null) {
            return "";
        }
        ArrayList<List<String>> detailsList;
        String userSequenceOrder;

        // The cast makes the comparison numeric, so stored orders "2", "9" and "10" give a MAX of
        // 10 and a result of "11". On an empty table, MAX is NULL and NULL+1 is NULL, so "0" is
        // returned instead.
        String query = "SELECT MAX(CAST(user_sequence_order AS INTEGER UNSIGNED))+1 FROM question_master";

        detailsList = DatabaseHandler.getDetails(db, query);

        // A non-empty table can still produce a null cell, for example when every stored order is
        // null, so the cell itself is checked before it is used.
        if (detailsList != null && detailsList.get(0).get(0) != null) {
            userSequenceOrder = detailsList.get(0).get(0);
        } else {
            userSequenceOrder = "0";
        }
        return userSequenceOrder;
    }

    /**
     * Builds a QuestionParcel for one id from question_master, copying the eight selected columns
     * in select order. With no matching row, the parcel comes back as newly constructed and is
     * never null.
     */
    public QuestionParcel getQuestionParcel(SQLiteDatabase db,String quesId) {

        QuestionParcel questionParcel = new QuestionParcel();
        ArrayList<List<String>> detailsList;

        String query = "SELECT " +
                "owner," +
                "ques_id," +
                "ques," +
                "ques_type," +
                "status," +
                "mandatory_choices," +
                "default_sequence_order," +
                "user_sequence_order" +
                " FROM question_master WHERE ques_id='" + getDBValue(quesId) + "'";

        detailsList = DatabaseHandler.getDetails(db, query);
        System.out.println("questions:"+detailsList);

        if (detailsList != null && detailsList.size() > 0) {
            List<String> dataList;
            // If several rows matched the id, each pass overwrites the same parcel, so the last
            // row returned wins.
            for (int i = 0; i < detailsList.size(); i++) {
                dataList = detailsList.get(i);

                questionParcel.setOwner(dataList.get(0));
                questionParcel.setQuestionId(dataList.get(1));
                questionParcel.setQuestion(dataList.get(2));
                questionParcel.setQuestionType(dataList.get(3));
                questionParcel.setStatus(dataList.get(4));
                questionParcel.setMandatoryChoices(dataList.get(5));
                questionParcel.setDefault_sequence_order(dataList.get(6));
                questionParcel.setUser_sequence_order(dataList.get(7));

                // Options are not loaded here, so the parcel leaves with a null option list and
                // any options have to be set by the caller.
                questionParcel.setOptions(null);

            }
        }

        return questionParcel;
    }

    /**
     * Returns the stored ques_type. It defaults to single_choice when the question has no row and
     * to the empty string when the database is null.
     */
    public String getQuestionType(SQLiteDatabase db,String quesId) {
        if (db == null) {
            return "";
        }
        ArrayList<List<String>> detailsList;
        String quesType;

        String query = "SELECT ques_type FROM question_master WHERE ques_id='" + getDBValue(quesId) + "'";

        detailsList = DatabaseHandler.getDetails(db, query);

        if (detailsList != null) {
            quesType = detailsList.get(0).get(0);
        } else {
            quesType = "single_choice";
        }
        return quesType;
    }
    /**
     * Returns the question's owner column, or AIQ when the id has no row; a null database gives
     * the empty string.
     */
    public String getOwner(SQLiteDatabase db,String quesId) {
        if (db == null) {
            return "";
        }
        ArrayList<List<String>> detailsList;
        String quesType;

        String query = "SELECT owner FROM question_master WHERE ques_id='" + getDBValue(quesId) + "'";

        detailsList = DatabaseHandler.getDetails(db, query);

        if (detailsList != null) {
            quesType = detailsList.get(0).get(0);
        } else {
            quesType = "AIQ";
        }
        return quesType;
    }

    /**
     * Returns the highest options_order of the question's options, compared as integers because of
     * the cast, so orders 0, 2 and 10 give 10 rather than the text maximum 2. With no options, or
     * a null database, it returns -1, so adding 1 gives 0 for a first option.
     */
    public String getMaxOrderId(SQLiteDatabase db,String quesId) {
        if (db == null) {
            return "-1";
        }
        ArrayList<List<String>> detailsList;
        String orderId;

        String query = "SELECT MAX(CAST(options_order AS INTEGER UNSIGNED)) FROM question_options_master WHERE ques_id='" + getDBValue(quesId) + "'";

        detailsList = DatabaseHandler.getDetails(db, query);

        if (detailsList != null && detailsList.get(0).get(0) != null) {
            orderId = detailsList.get(0).get(0);
        } else {
            orderId = "-1";
        }
        return orderId;
    }

    /**
     * Reads clinic_logos from domain_master with no domain filter, so when several domains are
     * stored the row the query returns first supplies the value.
     */
    public String getClinicLogoUrl(SQLiteDatabase db) {
        if (db == null) {
            return "";
        }
        ArrayList<List<String>> detailsList;
        String clinicLogoUrl;

        String query = "SELECT clinic_logos FROM domain_master";

        detailsList = DatabaseHandler.getDetails(db, query);

        if (detailsList != null) {
            clinicLogoUrl = detailsList.get(0).get(0);
        } else {
            clinicLogoUrl = "";
        }
        return clinicLogoUrl;
    }

    /**
     * Save Mpin Details
     *
     * @param db
     */
    public void saveMpinDetails(SQLiteDatabase db, MpinParcel mpinParcel, HashMap<String, String> mapRegistration) {
        // Upserts the login row for mpinParcel's user id: a select decides between INSERT and
        // UPDATE, and all twelve columns are written either way. mpinParcel must be non-null,
        // since its getters are called without a check, and clinic rows follow through
        // saveClinicData.
        if (db == null || mapRegistration == null) {
            return;
        }

        ArrayList<List<String>> detailsList;

        // The lookup key goes through getDBValue, so a null user id is searched as the text null,
        // while the INSERT below writes it through getDBFormat as the empty string.
        String qry = "SELECT * FROM login_master WHERE user_id='" + getDBValue(mpinParcel.getUserId()) + "'";

        detailsList = DatabaseHandler.getDetails(db, qry);

        System.out.println("in login saving details: " + qry);
        // If the user has no row yet, a new one is inserted; otherwise the existing row is
        // rewritten in place, including user_id with its own value.
        if (detailsList == null) {
            qry =
                    "INSERT INTO login_master(" +
                            "user_id," +
                            "clinic_id," +
                            "user_type," +
                            "designation," +
                            "name," +
                            "gender," +
                            "date_of_birth," +
                            "mpin," +
                            "mobile_no," +
                            "qualification," +
                            "last_updated_time," +
                            "user_name)VALUES(" +
                            "'" + getDBFormat(mpinParcel.getUserId()) + "'," +
                            "'" + getDBFormat(mpinParcel.getClinicId()) + "'," +
                            "'" + getDBFormat(mpinParcel.getUserType()) + "'," +
                            "'" + getDBFormat(mpinParcel.getDesignation()) + "'," +
                            "'" + getDBFormat(mpinParcel.getName()) + "'," +
                            "'" + getDBFormat(mpinParcel.getGender()) + "'," +
                            "'" + getDBFormat(mpinParcel.getDateOfBirth()) + "'," +
                            "'" + getDBFormat(mpinParcel.getMpin()) + "'," +
                            "'" + getDBFormat(mpinParcel.getMobileNo()) + "'," +
                            "'" + getDBFormat(mpinParcel.getQualification()) + "'," +
                            "'" + getDBFormat(mpinParcel.getLastUpdatedTime()) + "'," +
                            "'" + getDBFormat(mpinParcel.getUserName()) + "'" +
                            ")";
        } else {
            qry =
                    "UPDATE login_master SET " +
                            "user_id ='" + getDBFormat(mpinParcel.getUserId()) + "'," +
                            "clinic_id ='" + getDBFormat(mpinParcel.getClinicId()) + "'," +
                            "user_type ='" + getDBFormat(mpinParcel.getUserType()) + "'," +
                            "designation ='" + getDBFormat(mpinParcel.getDesignation()) + "'," +
                            "name ='" + getDBFormat(mpinParcel.getName()) + "'," +
                            "gender ='" + getDBFormat(mpinParcel.getGender()) + "'," +
                            "date_of_birth ='" + getDBFormat(mpinParcel.getDateOfBirth()) + "'," +
                            "mpin ='" + getDBFormat(mpinParcel.getMpin()) + "'," +
                            "mobile_no ='" + getDBFormat(mpinParcel.getMobileNo()) + "'," +
                            "qualification ='" + getDBFormat(mpinParcel.getQualification()) + "'," +
                            "last_updated_time ='" + getDBFormat(mpinParcel.getLastUpdatedTime()) + "'," +
                            "user_name ='" + getDBFormat(mpinParcel.getUserName()) + "'" +
                            " WHERE user_id = '" + getDBFormat(mpinParcel.getUserId()) + "'";
        }

        // The query holds the mpin, so only the user id is logged
        System.out.println("in login saving details atlast: " + mpinParcel.getUserId());

        db.execSQL(qry);

        /**
         * clinic details inserting into databse started here
         */
        List<ClinicDetailsParcel> parcelList = mpinParcel.getClinicData();

        // Clinic rows are written after the login row. saveClinicData keys its row on user_id and
        // clinic_id, so when several clinics are listed, each clinic keeps its own row.
        if (parcelList != null) {
            for (ClinicDetailsParcel detailsParcel : parcelList) {
                saveClinicData(db, detailsParcel, mpinParcel.getUserId());
            }
        }
    }
    /**
     * Writes the details into the row or rows of Approved_registration_master whose status is no.
     * When any exist, every one of them is overwritten; when none exist, one row is inserted. The
     * match uses no field of the argument, so details of a different user replace the pending row.
     */
    public void saveBlockRegisteredDetails(SQLiteDatabase db, ApprovalRegisteredUserspojo mapRegisteredDetails) {
        if (db == null || mapRegisteredDetails == null) {
            return;
        }

        ArrayList<List<String>> detailsList;

        String newQry = "SELECT * FROM Approved_registration_master WHERE status='no'";

        detailsList = DatabaseHandler.getDetails(db, newQry);

        System.out.println("in login saving details: " + newQry);

        // The insert writes 25 columns, including user_id and app_info; the update branch below
        // leaves those two columns holding their earlier values.
        if (detailsList == null) {
            newQry =
                    "INSERT INTO Approved_registration_master(" +
                            "otp," +
                            "email," +
                            "device_id," +
                            "user_id," +
                            "link_id," +
                            "approval_status," +
                            "status," +
                            "clinic_id," +
                            "state_id," +
                            "area_id," +
                            "clinic_name," +
                            "city_id," +
                            "user_type," +
                            "designation," +
                            "name," +
                            "gender," +
                            "date_of_birth," +
                            "mobile_no," +
                            "qualification," +
                            "inserted_by," +
                            "inserted_time," +
                            "app_info," +
                            "city_name," +
                            "area_name," +
                            "state_name)" +
                            "VALUES(" +
                            "'" + getDBFormat(mapRegisteredDetails.getmOtp()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmEmail()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmDeviceId()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmUserId()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmLinkId()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmApprovalStatus()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmStatus()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmClinicId()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmStateId()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmAreaId()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmClinicName()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmCityId()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmUserType()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmDesignation()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmName()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmGender()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmDateofBirth()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmMobileNo()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmQualification()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmInsertedBy()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmInsertedTime()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmAppInfo()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmCityName()) + "', " +
                            "'" + getDBFormat(mapRegisteredDetails.getmAreaName()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmStateName()) + "')";
        } else {
            // status is rewritten too, so if the new status is anything other than no, the row
            // stops matching the select above and the next call inserts a fresh row.
            newQry =
                    "UPDATE Approved_registration_master SET " +
                            "otp ='" + getDBFormat(mapRegisteredDetails.getmOtp()) + "'," +
                            "email ='" + getDBFormat(mapRegisteredDetails.getmEmail()) + "'," +
                            "device_id ='" + getDBFormat(mapRegisteredDetails.getmDeviceId()) + "'," +
                            "link_id ='" + getDBFormat(mapRegisteredDetails.getmLinkId()) + "'," +
                            "approval_status ='" + getDBFormat(mapRegisteredDetails.getmApprovalStatus()) + "'," +
                            "status ='" + getDBFormat(mapRegisteredDetails.getmStatus()) + "'," +
                            "clinic_id ='" + getDBFormat(mapRegisteredDetails.getmClinicId()) + "'," +
                            "state_id ='" + getDBFormat(mapRegisteredDetails.getmStateId()) + "'," +
                            "area_id ='" + getDBFormat(mapRegisteredDetails.getmAreaId()) + "'," +
                            "clinic_name ='" + getDBFormat(mapRegisteredDetails.getmClinicName()) + "'," +
                            "city_id ='" + getDBFormat(mapRegisteredDetails.getmCityId()) + "'," +
                            "user_type ='" + getDBFormat(mapRegisteredDetails.getmUserType()) + "'," +
                            "designation ='" + getDBFormat(mapRegisteredDetails.getmDesignation()) + "'," +
                            "name ='" + getDBFormat(mapRegisteredDetails.getmName()) + "'," +
                            "gender ='" + getDBFormat(mapRegisteredDetails.getmGender()) + "'," +
                            "date_of_birth ='" + getDBFormat(mapRegisteredDetails.getmDateofBirth()) + "'," +
                            "mobile_no ='" + getDBFormat(mapRegisteredDetails.getmMobileNo()) + "'," +
                            "qualification ='" + getDBFormat(mapRegisteredDetails.getmQualification()) + "'," +
                            "inserted_by ='" + getDBFormat(mapRegisteredDetails.getmInsertedBy()) + "'," +
                            "inserted_time ='" + getDBFormat(mapRegisteredDetails.getmInsertedTime()) + "'," +
                            "city_name ='" + getDBFormat(mapRegisteredDetails.getmCityName()) + "'," +
                            "area_name ='" + getDBFormat(mapRegisteredDetails.getmAreaName()) + "'," +
                            "state_name ='" + getDBFormat(mapRegisteredDetails.getmStateName()) + "'" +
                            " WHERE status = 'no'";
        }

        System.out.println("in new registration saving details atlast: " + newQry);

        db.execSQL(newQry);
    }
    /**
     * Upserts a registration in new_registration_master keyed on email and device id together, so
     * the same email on two devices gives two rows. The insert writes 26 columns including
     * server_sno; the update rewrites all of them except user_id and app_info, which keep their
     * first stored values.
     */
    public void saveApprovalRegisteredDetails(SQLiteDatabase db, ApprovalRegisteredUserspojo mapRegisteredDetails) {
        if (db == null || mapRegisteredDetails == null) {
            return;
        }

        ArrayList<List<String>> detailsList;
        String qry;

        // Both key parts go through getDBValue, so a null email is searched as the text null,
        // while the insert stores it through getDBFormat as the empty string.
        qry = "SELECT * FROM new_registration_master WHERE email='" + getDBValue(mapRegisteredDetails.getmEmail()) + "' AND device_id='" + getDBValue(mapRegisteredDetails.getmDeviceId()) + "'";

        detailsList = DatabaseHandler.getDetails(db, qry);

        System.out.println("in login saving details: " + qry);

        if (detailsList == null) {
            qry =
                    "INSERT INTO new_registration_master(" +
                            "otp," +
                            "email," +
                            "device_id," +
                            "user_id," +
                            "link_id," +
                            "approval_status," +
                            "status," +
                            "clinic_id," +
                            "state_id," +
                            "area_id," +
                            "clinic_name," +
                            "city_id," +
                            "user_type," +
                            "designation," +
                            "name," +
                            "gender," +
                            "date_of_birth," +
                            "mobile_no," +
                            "qualification," +
                            "inserted_by," +
                            "inserted_time," +
                            "app_info," +
                            "city_name," +
                            "area_name," +
                            "state_name," +
                            "server_sno)" +
                            "VALUES(" +
                            "'" + getDBFormat(mapRegisteredDetails.getmOtp()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmEmail()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmDeviceId()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmUserId()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmLinkId()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmApprovalStatus()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmStatus()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmClinicId()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmStateId()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmAreaId()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmClinicName()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmCityId()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmUserType()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmDesignation()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmName()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmGender()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmDateofBirth()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmMobileNo()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmQualification()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmInsertedBy()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmInsertedTime()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmAppInfo()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmCityName()) + "', " +
                            "'" + getDBFormat(mapRegisteredDetails.getmAreaName()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmStateName()) + "'," +
                            "'" + getDBFormat(mapRegisteredDetails.getmSno()) + "')";
        } else {
            // The WHERE repeats the key of the select, so exactly the rows found above are
            // rewritten, and email and device_id are set to the values they already match.
            qry =
                    "UPDATE new_registration_master SET " +
                            "otp ='" + getDBFormat(mapRegisteredDetails.getmOtp()) + "'," +
                            "email ='" + getDBFormat(mapRegisteredDetails.getmEmail()) + "'," +
                            "device_id ='" + getDBFormat(mapRegisteredDetails.getmDeviceId()) + "'," +
                            "link_id ='" + getDBFormat(mapRegisteredDetails.getmLinkId()) + "'," +
                            "approval_status ='" + getDBFormat(mapRegisteredDetails.getmApprovalStatus()) + "'," +
                            "status ='" + getDBFormat(mapRegisteredDetails.getmStatus()) + "'," +
                            "clinic_id ='" + getDBFormat(mapRegisteredDetails.getmClinicId()) + "'," +
                            "state_id ='" + getDBFormat(mapRegisteredDetails.getmStateId()) + "'," +
                            "area_id ='" + getDBFormat(mapRegisteredDetails.getmAreaId()) + "'," +
                            "clinic_name ='" + getDBFormat(mapRegisteredDetails.getmClinicName()) + "'," +
                            "city_id ='" + getDBFormat(mapRegisteredDetails.getmCityId()) + "'," +
                            "user_type ='" + getDBFormat(mapRegisteredDetails.getmUserType()) + "'," +
                            "designation ='" + getDBFormat(mapRegisteredDetails.getmDesignation()) + "'," +
                            "name ='" + getDBFormat(mapRegisteredDetails.getmName()) + "'," +
                            "gender ='" + getDBFormat(mapRegisteredDetails.getmGender()) + "'," +
                            "date_of_birth ='" + getDBFormat(mapRegisteredDetails.getmDateofBirth()) + "'," +
                            "mobile_no ='" + getDBFormat(mapRegisteredDetails.getmMobileNo()) + "'," +
                            "qualification ='" + getDBFormat(mapRegisteredDetails.getmQualification()) + "'," +
                            "inserted_by ='" + getDBFormat(mapRegisteredDetails.getmInsertedBy()) + "'," +
                            "inserted_time ='" + getDBFormat(mapRegisteredDetails.getmInsertedTime()) + "'," +
                            "city_name ='" + getDBFormat(mapRegisteredDetails.getmCityName()) + "'," +
                            "area_name ='" + getDBFormat(mapRegisteredDetails.getmAreaName()) + "'," +
                            "state_name ='" + getDBFormat(mapRegisteredDetails.getmStateName()) + "'," +
                            " server_sno ='" + getDBFormat(mapRegisteredDetails.getmSno()) + "'" +
                            " WHERE email = '" + getDBValue(mapRegisteredDetails.getmEmail()) + "' AND device_id = '" + getDBValue(mapRegisteredDetails.getmDeviceId()) + "'";
        }

        System.out.println("in new registration saving details atlast: " + qry);

        db.execSQL(qry);
    }

    /**
     * Save Clinic details
     *
     * @param db
     * @param detailsParcel
     * @param user_id
     */
    public void saveClinicData(SQLiteDatabase db, ClinicDetailsParcel detailsParcel, String user_id) {
        // Only db and detailsParcel are checked; a null user_id is accepted and stored as the text
        // null through getDBValue.
        if (db == null || detailsParcel == null) {
            return;
        }

        ArrayList<List<String>> detailsList;
        // clinic_master holds one row per user id and clinic id, so each clinic of a user keeps
        // its own row through this method.
        String qry = "SELECT * FROM clinic_master WHERE user_id='" + getDBValue(user_id) + "' AND clinic_id='" + getDBFormat(detailsParcel.getClinicId()) + "'";

        detailsList = DatabaseHandler.getDetails(db, qry);

        // The insert sets ten columns and leaves clinic_logo_send_status out;
        // updateClinicLogoSendStatus later sets that flag to yes for the same clinic and user
        // pair.
        if (detailsList == null) {
            qry =
                    "INSERT INTO clinic_master(" +
                            "clinic_id," +
                            "clinic_name," +
                            "logo_path," +
                            "address," +
                            "zone," +
                            "teritory," +
                            "contact_no," +
                            "last_updated_time," +
                            "device_date_time," +
                            "user_id" +
                            ")VALUES(" +
                            "'" + getDBFormat(detailsParcel.getClinicId()) + "'," +
                            "'" + getDBFormat(detailsParcel.getClinicName()) + "'," +
                            "'" + getDBFormat(detailsParcel.getLogo_path()) + "'," +
                            "'" + getDBFormat(detailsParcel.getAddress()) + "'," +
                            "'" + getDBFormat(detailsParcel.getZone()) + "'," +
                            "'" + getDBFormat(detailsParcel.getTeritory()) + "'," +
                            "'" + getDBFormat(detailsParcel.getContact_no()) + "'," +
                            "'" + getDBFormat(detailsParcel.getLastUpdatedTime()) + "'," +
                            "'" + getDBFormat(detailsParcel.getDeviceDateTime()) + "'," +
                            "'" + getDBValue(user_id) + "'" +
                            ")";
        } else {
            // The update matches the same user and clinic pair as the select, so only that one
            // clinic's row changes, and its key columns are rewritten with their own values.
            qry =
                    "UPDATE clinic_master SET " +
                            "clinic_id ='" + getDBFormat(detailsParcel.getClinicId()) + "'," +
                            "clinic_name ='" + getDBFormat(detailsParcel.getClinicName()) + "'," +
                            "logo_path ='" + getDBFormat(detailsParcel.getLogo_path()) + "'," +
                            "address ='" + getDBFormat(detailsParcel.getAddress()) + "'," +
                            "zone ='" + getDBFormat(detailsParcel.getZone()) + "'," +
                            "teritory ='" + getDBFormat(detailsParcel.getTeritory()) + "'," +
                            "contact_no ='" + getDBFormat(detailsParcel.getContact_no()) + "'," +
                            "last_updated_time ='" + getDBFormat(detailsParcel.getLastUpdatedTime()) + "'," +
                            "device_date_time ='" + getDBFormat(detailsParcel.getDeviceDateTime()) + "'," +
                            "user_id ='" + getDBValue(user_id) + "'" +
                            " WHERE user_id ='" + getDBValue(user_id) + "' AND clinic_id ='" + getDBFormat(detailsParcel.getClinicId()) + "'";
        }

        System.out.println("in clinic saving details: " + qry);

        db.execSQL(qry);
    }

    /**
     * @param db
     */
    public void SaveRegistrationDetails(SQLiteDatabase db, Map<String, String> mapRegisterDetails) {
        // Always inserts a new registration_master row without checking for an existing one, so
        // two calls with the same map store two rows. A key absent from the map yields null, which
        // getDBFormat writes as the empty string.
        if (db == null || mapRegisterDetails == null) {
            return;
        }

        String name = mapRegisterDetails.get("name");
        String email_id = mapRegisterDetails.get("email_id");
        String mobile_no = mapRegisterDetails.get("mobile_no");
        String mobile_no2 = mapRegisterDetails.get("mobile_no2");
        String designation = mapRegisterDetails.get("designation");
        String clinic_name = mapRegisterDetails.get("clinic_name");
        String clinic_id = mapRegisterDetails.get("clinic_id");
        String city_id = mapRegisterDetails.get("city_id");
        String state_id = mapRegisterDetails.get("state_id");
        String device_id = mapRegisterDetails.get("device_id");
        String area_id = mapRegisterDetails.get("area_id");
        String gender = mapRegisterDetails.get("gender");

        // The column list and the value list must keep the same order, eleven entries each,
        // because SQL pairs them by position.
        String qry = "INSERT INTO registration_master(" +
                "name," +
                "email_id," +
                "mobile_no," +
                "mobile_no2," +
                "designation," +
                "gender," +
                "clinic_name," +
                "clinic_id," +
                "state_id," +
                "city_id," +
                "device_id)" +
                "VALUES(" +
                "'" + getDBFormat(name) + "'," +
                "'" + getDBFormat(email_id) + "'," +
                "'" + getDBFormat(mobile_no) + "'," +
                "'" + getDBFormat(mobile_no2) + "'," +
                "'" + getDBFormat(designation) + "'," +
                "'" + getDBFormat(gender) + "'," +
                "'" + getDBFormat(clinic_name) + "'," +
                "'" + getDBFormat(clinic_id) + "'," +
                "'" + getDBFormat(state_id) + "'," +
                "'" + getDBFormat(city_id) + "'," +
                "'" + getDBFormat(device_id) + "'" +
                ") ";

        db.execSQL(qry);
    }

    /**
     * Get Last Sync details
     *
     * @param db
     */
    public String getLastSyncDateTime(SQLiteDatabase db, String key_name) {
        // Returns the value stored under key_name in settings_master. It returns the empty string
        // when the database is null, the key has no row or the stored value is null; a null
        // key_name is looked up as the text null through getDBValue.
        if (db == null) {
            return "";
        }
        String query = "SELECT value FROM settings_master WHERE key_name = '" + getDBValue(key_name) + "'";
        ArrayList<List<String>> list = DatabaseHandler.getDetails(db, query);
        System.out.println("Result: " + list);

        String login_id = null;
        if (list != null) {
            login_id = list.get(0).get(0);
            System.out.println("login uid: " + login_id);
        }

        if (login_id == null)
            return "";

        return login_id;
    }

    /**
     * Overwrites the value of an existing key_name row with the current local time, formatted as
     * year-month-day hour:minute:second in 24-hour form. Only an UPDATE runs, so a key with no row
     * stays absent and getLastSyncDateTime keeps returning the empty string for it.
     */
    public void updateLastSyncDateTime(SQLiteDatabase db, String key_name) {
        if (db == null) {
            return;
        }
        // This local pattern differs from the field sdf, which has no separators. Every part is
        // zero-padded and ordered from year down to second, so stored values sort correctly as
        // text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String query = "UPDATE settings_master SET value = '" + sdf.format(new Date()) + "' WHERE key_name = '" + getDBValue(key_name) + "'";

        db.execSQL(query);
    }

    /**
     * Get User Id from db
     *
     * @param db
     */
    public String getUserID(SQLiteDatabase db) {
        // Returns the user_id of one login_master row, or the empty string for a null database, an
        // empty table or a null id.
        if (db == null) {
            return "";
        }
        String login_id = null;
        // This relies on login_master holding a single row, as saveLoginDetails ensures. A missing
        // row or a null id returns "".
        String query = "SELECT user_id FROM login_master LIMIT 1";
        ArrayList<List<String>> list = DatabaseHandler.getDetails(db, query);
        System.out.println("Result: " + list);

        if (list != null) {
            login_id = list.get(0).get(0);
            System.out.println("login uid: " + login_id);
        }

        if (login_id == null)
            return "";

        return login_id;
    }

    /**
     * Get URLs from db
     *
     * @param db
     */
    public String getURLs(SQLiteDatabase db, String category, String b_a, String dir, String is_Aiq_clinic) {
        // Builds a column name from its arguments and reads that column from the first
        // domain_master row, returning the stored path with a trailing slash. category, b_a and
        // dir go into the SQL text as they are, so together they must name an existing
        // domain_master column.
        if (db == null) {
            return "";
        }
        System.out.println("category:" + category);
        System.out.println("b_a:" + b_a);
        System.out.println("dir:" + dir);
        System.out.println("is_Aiq_clinic:" + is_Aiq_clinic);
        String url = null;

        String path = "";

        path = "gallery_clinic_path_" + category + "_" + b_a;

        // With category botox, b_a before and dir front, the column is
        // gallery_clinic_path_botox_before_front, one of the columns saveDomainPath fills; a null
        // or empty dir drops the last part of the name.
        String columnName = "SELECT " + (dir != null && dir.length() > 0 ? (path + "_" + dir) : path) + " FROM domain_master LIMIT 1";

        System.out.println("columnName:" + columnName);
        ArrayList<List<String>> list = DatabaseHandler.getDetails(db, columnName);
        System.out.println("Result: " + list);

        if (list != null) {
            // The slash is appended before the null check below, so any row found here yields a
            // non-null url ending in a slash.
            url = list.get(0).get(0) + "/";
            System.out.println("final url :" + url);
        }

        if (url == null)
            return "";

        return url;
    }

    /**
     * GetClinic id
     *
     * @param db
     * @param uid
     * @return
     */
    public String getClinicId(SQLiteDatabase db, String uid) {
        // Returns the clinic_id stored on the given user's login row. It returns 0 when there is
        // no such row or the id is null, but the empty string when the database itself is null.
        if (db == null) {
            return "";
        }
        String clinicId = null;
        String query = "SELECT clinic_id FROM login_master WHERE user_id='" + getDBValue(uid) + "' LIMIT 1";
        ArrayList<List<String>> list = DatabaseHandler.getDetails(db, query);
        System.out.println("Result: " + list);

        if (list != null) {
            clinicId = list.get(0).get(0);
            System.out.println("clinic id: " + clinicId);
        }

        if (clinicId == null)
            return "0";

        return clinicId;
    }

    /**
     * Check whether clinic before after images exist or not
     *
     * @param db
     * @param category
     * @param is_Aiq_clinic
     * @return
     */
    public boolean checkForClinicBeforeAfterImages(SQLiteDatabase db, String category, String is_Aiq_clinic) {
        // Returns true only when both checks find rows: an active image_master entry exists for
        // the category and clinic flag, and at least one active image_direction_master row belongs
        // to an image of that category and flag. A null database returns false.
        if (db == null) {
            return false;
        }
        String query = "SELECT image_id FROM image_master WHERE is_aiq_clinic='" + getDBValue(is_Aiq_clinic) + "' AND category='" + getDBValue(category) + "' AND status='active'";
        ArrayList<List<String>> list = DatabaseHandler.getDetails(db, query);
        System.out.println("Query: " + query);
        System.out.println("Result: " + list);

        if (list != null) {
            // This join filters on the direction's status only, not on the image's own status, so
            // an active direction on an inactive image still counts, provided the first query
            // found some active image.
            String query1 = "SELECT idm.image_id FROM image_direction_master as idm JOIN image_master as im ON idm.image_id=im.image_id WHERE im.is_aiq_clinic='" + getDBValue(is_Aiq_clinic) + "' AND im.category='" + getDBValue(category) + "' AND idm.status='active'";
            ArrayList<List<String>> list1 = DatabaseHandler.getDetails(db, query1);
            System.out.println("Query: " + query1);
            System.out.println("Result: " + list1);
            if (list1 != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Replaces every stored option count for one question: the old rows are deleted first, then
     * one row per answer is inserted, repeating the user, clinic and question ids on each.
     */
    public void saveAnalyticsData(SQLiteDatabase dataBase, AnalyticsDataPojo formParcel) {
        if (formParcel == null || dataBase == null) {
            return;
        }

        System.out.println("in DBUtil saving parcel:" + formParcel.toString());

        String qry;

        /**
         * first delete the existing rows of the question
         */
        qry = "DELETE FROM analytics_master WHERE question_id = '" + getDBValue(formParcel.getQuestionId()) + "'";
        // The delete matches on question_id alone, so rows stored for that question under any user
        // or clinic go too, and a null or empty answer list leaves the question with no rows at
        // all.
        dataBase.execSQL(qry);
        /**
         * question options
         */
        List<Answer> answers = formParcel.getAnswers();
        if(answers!=null && answers.size() >0)
        {
            for(int i = 0;i < answers.size();i++)
            {
                Answer answer = answers.get(i);
                // Every value goes through getDBValue, so a null option name or count is stored as
                // the text null; counts are kept as text, and rows are stored in the order of the
                // answers list.
                qry = "INSERT INTO analytics_master(" +
                        "user_id," +
                        "clinic_id," +
                        "question_id," +
                        "option_id," +
                        "question_option," +
                        "option_count) " +
                        "VALUES (" +
                        "'"+getDBValue(formParcel.getUserId())+"'," +
                        "'"+getDBValue(formParcel.getClinicId())+"'," +
                        "'"+getDBValue(formParcel.getQuestionId())+"'," +
                        "'"+getDBValue(answer.getOptionId())+"'," +
                        "'"+getDBValue(answer.getOptionName())+"'," +
                        "'"+getDBValue(answer.getOptionCount())+"'" +
                        ")";
                dataBase.execSQL(qry);
            }

        }
    }

    /**
     * Save FormParcel Details
     *
     * @param db
     * @param formParcel
     */
    public void SaveFormParcelDetails(SQLiteDatabase db, FormDetailsParcel formParcel) {
        // Stores one form transaction with its answers, replacing any earlier copy with the same
        // device transaction id. getForm() and getQuestions() are used without null checks, so
        // both must be set, and the three send-status columns are written as yes.
        if (formParcel == null) {
            return;
        }

        System.out.println("in DBUtil saving parcel:" + formParcel.toString());

        ArrayList<List<String>> detailsList;

        String qry = "SELECT * FROM form_txn_master WHERE device_transaction_id='" + getDBValue(formParcel.getForm().getDeviceTransactionId()) + "'";

        detailsList = DatabaseHandler.getDetails(db, qry);

        // When a copy exists, both its form row and its question rows are deleted before the
        // inserts, so a resave with fewer answers leaves no earlier option rows behind.
        if (detailsList != null) {
            qry = "DELETE FROM form_txn_master WHERE device_transaction_id='" + getDBValue(formParcel.getForm().getDeviceTransactionId()) + "'";
            db.execSQL(qry);
            qry = "DELETE FROM question_txn_master WHERE device_transaction_id='" + getDBValue(formParcel.getForm().getDeviceTransactionId()) + "'";
            db.execSQL(qry);
        }

        // Twenty columns and twenty values pair by position. transaction_id takes the server
        // transaction id and device_transaction_id the local one, which keys the delete above and
        // getAIQFormTxn.
        qry =
                "INSERT INTO form_txn_master(" +
                        "user_id," +
                        "transaction_id," +
                        "device_transaction_id," +
                        "patient_name," +
                        "gender," +
                        "applied_date," +
                        "date_of_birth," +
                        "mobile_no," +
                        "email," +
                        "face_image_path," +
                        "body_image_path," +
                        "device_datetime," +
                        "device_id," +
                        "app_info," +
                        "txn_send_status," +
                        "face_img_send_status," +
                        "body_img_send_status," +
                        "clinic_id," +
                        "status," +
                        "doctor_comments" +
                        ")VALUES (" +
                        "'" + getDBFormat(formParcel.getForm().getUserId()) + "'," +
                        "'" + getDBFormat(formParcel.getForm().getServerTransactionId()) + "'," +
                        "'" + getDBFormat(formParcel.getForm().getDeviceTransactionId()) + "'," +
                        "'" + getDBFormat(formParcel.getForm().getPatientName()) + "'," +
                        "'" + getDBFormat(formParcel.getForm().getGender()) + "'," +
                        "'" + getDBFormat(formParcel.getForm().getAppliedDate()) + "'," +
                        "'" + getDBFormat(formParcel.getForm().getDateOfBirth()) + "'," +
                        "'" + getDBFormat(formParcel.getForm().getMobileNo()) + "'," +
                        "'" + getDBFormat(formParcel.getForm().getEmail()) + "'," +
                        "'" + getDBFormat(formParcel.getForm().getFaceImagePath()) + "'," +
                        "'" + getDBFormat(formParcel.getForm().getBodyImagePath()) + "'," +
                        "'" + getDBFormat(formParcel.getForm().getDeviceDatetime()) + "'," +
                        "'" + getDBFormat(formParcel.getForm().getDeviceId()) + "'," +
                        "'" + getDBFormat(formParcel.getForm().getAppInfo()) + "'," +
                        "'yes'," +
                        "'yes'," +
                        "'yes'," +
                        "'" + getDBFormat(formParcel.getForm().getClinic_id()) + "'," +
                        "'" + getDBFormat(formParcel.getForm().getStatus()) + "'," +
                        "'" + getDBFormat(formParcel.getForm().getDoctor_comments()) + "'" +
                        ")";

        System.out.println(qry);

        db.execSQL(qry);

        // Each option of each question becomes one question_txn_master row that repeats the
        // question id, type, mandatory choices and text. A question with three options gives three
        // rows, which getAIQFormTxn folds back into one question with SELECT DISTINCT.
        int questionParcelSize = formParcel.getQuestions().size();

        for (int i = 0; i < questionParcelSize; i++) {
            QuestionParcel questionParcel = formParcel.getQuestions().get(i);

            // Null questions and null options are skipped, but a non-null question must carry a
            // non-null option list, because its size is read directly.
            if (questionParcel != null) {
                int answerParcelSize = questionParcel.getOptions().size();

                for (int j = 0; j < answerParcelSize; j++) {
                    AnswersParcel answersParcel = questionParcel.getOptions().get(j);
                    if (answersParcel != null) {
                        // Seven columns per option row: order_id and question_option come from the
                        // option, the rest from the question and the form.
                        qry =
                                "INSERT INTO question_txn_master(" +
                                        "question_id," +
                                        "question_type," +
                                        "mandatory_choices," +
                                        "question," +
                                        "order_id," +
                                        "question_option," +
                                        "device_transaction_id" +
                                        ")VALUES(" +
                                        "'" + getDBFormat(questionParcel.getQuestionId()) + "'," +
                                        "'" + getDBFormat(questionParcel.getQuestionType()) + "'," +
                                        "'" + getDBFormat(questionParcel.getMandatoryChoices()) + "'," +
                                        "'" + getDBFormat(questionParcel.getQuestion()) + "'," +
                                        "'" + getDBFormat(answersParcel.getOrderId()) + "'," +
                                        "'" + getDBFormat(answersParcel.getQuestionOption()) + "'," +
                                        "'" + getDBFormat(formParcel.getForm().getDeviceTransactionId()) + "'" +
                                        ")";

                        System.out.println(qry);

                        db.execSQL(qry);
                    }
                }
            }
        }
    }

    /**
     * Save Form Txn Details without Question Details
     *
     * @param db
     * @param formParcel
     */
    public void SaveTxnFormDetails(SQLiteDatabase db, Form formParcel) {
        // Writes only the form row of a transaction, replacing any row with the same device
        // transaction id. question_txn_master is left alone, so answers saved earlier by
        // SaveFormParcelDetails stay linked through that id and are still returned by
        // getAIQFormTxn.
        if (formParcel == null) {
            return;
        }

        System.out.println("in DBUtil saving parcel:" + formParcel.toString());

        ArrayList<List<String>> detailsList;

        String qry = "SELECT * FROM form_txn_master WHERE device_transaction_id='" + getDBValue(formParcel.getDeviceTransactionId()) + "'";

        detailsList = DatabaseHandler.getDetails(db, qry);

        // Because the insert below always runs, this delete is what keeps a single form row per
        // device transaction id.
        if (detailsList != null) {
            qry = "DELETE FROM form_txn_master WHERE device_transaction_id='" + getDBValue(formParcel.getDeviceTransactionId()) + "'";
            db.execSQL(qry);
        }

        qry =
                "INSERT INTO form_txn_master(" +
                        "user_id," +
                        "transaction_id," +
                        "device_transaction_id," +
                        "patient_name," +
                        "gender," +
                        "applied_date," +
                        "date_of_birth," +
                        "mobile_no," +
                        "email," +
                        "face_image_path," +
                        "body_image_path," +
                        "device_datetime," +
                        "device_id," +
                        "app_info," +
                        "txn_send_status," +
                        "face_img_send_status," +
                        "body_img_send_status," +
                        "clinic_id," +
                        "status," +
                        "doctor_comments" +
                        ")VALUES (" +
                        "'" + getDBFormat(formParcel.getUserId()) + "'," +
                        "'" + getDBFormat(formParcel.getServerTransactionId()) + "'," +
                        "'" + getDBFormat(formParcel.getDeviceTransactionId()) + "'," +
                        "'" + getDBFormat(formParcel.getPatientName()) + "'," +
                        "'" + getDBFormat(formParcel.getGender()) + "'," +
                        "'" + getDBFormat(formParcel.getAppliedDate()) + "'," +
                        "'" + getDBFormat(formParcel.getDateOfBirth()) + "'," +
                        "'" + getDBFormat(formParcel.getMobileNo()) + "'," +
                        "'" + getDBFormat(formParcel.getEmail()) + "'," +
                        "'" + getDBFormat(formParcel.getFaceImagePath()) + "'," +
                        "'" + getDBFormat(formParcel.getBodyImagePath()) + "'," +
                        "'" + getDBFormat(formParcel.getDeviceDatetime()) + "'," +
                        "'" + getDBFormat(formParcel.getDeviceId()) + "'," +
                        "'" + getDBFormat(formParcel.getAppInfo()) + "'," +
                        "'yes'," +
                        "'yes'," +
                        "'yes'," +
                        "'" + getDBFormat(formParcel.getClinic_id()) + "'," +
                        "'" + getDBFormat(formParcel.getStatus()) + "'," +
                        "'" + getDBFormat(formParcel.getDoctor_comments()) + "'" +
                        ")";

        System.out.println(qry);

        db.execSQL(qry);


    }

    /**
     * Get the Saved FrormParcel Details if any
     *
     * @param db
     * @param formParcel
     * @return
     */
    public FormDetailsParcel getAIQFormTxn(SQLiteDatabase db, Form formParcel) {
        // Rebuilds a FormDetailsParcel for the given form from question_txn_master, with one query
        // for its distinct questions and one more per question for the options. With no question
        // rows, the parcel is still non-null but has neither form nor questions set.
        if (formParcel == null) {
            return null;
        }

        FormDetailsParcel detailsParcel = new FormDetailsParcel();

        ArrayList<List<String>> detailsList;

        ArrayList<QuestionParcel> questionParcelArrayList = new ArrayList<QuestionParcel>();

        // DISTINCT folds the per-option rows written by SaveFormParcelDetails back into one row
        // per question, as long as id, type, mandatory choices and text are the same on each of
        // them.
        String qry = "SELECT DISTINCT question_id,question_type,mandatory_choices,question FROM question_txn_master WHERE " +
                "device_transaction_id='" + getDBValue(formParcel.getDeviceTransactionId()) + "'";

        detailsList = DatabaseHandler.getDetails(db, qry);
        System.out.println(qry);
        System.out.println(detailsList);

        // setForm runs only when question rows exist, which is why an empty result carries no
        // form.
        if (detailsList != null) {
            detailsParcel.setForm(formParcel);

            for (int i = 0; i < detailsList.size(); i++) {
                List<String> questionDetailsList = detailsList.get(i);

                if (questionDetailsList != null) {
                    QuestionParcel questionParcel = new QuestionParcel();

                    ArrayList<AnswersParcel> answersParcelArrayList = new ArrayList<AnswersParcel>();

                    questionParcel.setQuestionId(questionDetailsList.get(0));
                    questionParcel.setQuestionType(questionDetailsList.get(1));
                    questionParcel.setMandatoryChoices(questionDetailsList.get(2));
                    questionParcel.setQuestion(questionDetailsList.get(3));

                    // Options are fetched by transaction and question id; a question q1 saved with
                    // options at orders 0 and 1 returns two rows and so two AnswersParcel objects.
                    // No ORDER BY is given, so the rows come in whatever order the query returns
                    // them.
                    qry = "SELECT DISTINCT order_id,question_option FROM question_txn_master WHERE " +
                            "device_transaction_id='" + getDBValue(formParcel.getDeviceTransactionId()) + "' AND " +
                            "question_id='" + getDBValue(questionDetailsList.get(0)) + "'";

                    ArrayList<List<String>> orderDetailsList = DatabaseHandler.getDetails(db, qry);
                    System.out.println(qry);
                    System.out.println(orderDetailsList);

                    if (orderDetailsList != null) {
                        for (int j = 0; j < orderDetailsList.size(); j++) {
                            AnswersParcel answersParcel = new AnswersParcel();
                            List<String> orderList = orderDetailsList.get(j);

                            answersParcel.setOrderId(orderList.get(0));
                            answersParcel.setQuestionOption(orderList.get(1));

                            answersParcelArrayList.add(answersParcel);
                        }
                    }

                    // A question without option rows still gets an empty list rather than null.
                    questionParcel.setOptions(answersParcelArrayList);

                    questionParcelArrayList.add(questionParcel);
                }
            }
            detailsParcel.setQuestions(questionParcelArrayList);
        }

        System.out.println("in DBUtil parcel:" + detailsParcel.toString());

        return detailsParcel;
    }

    /**
     * Update Status to closed for the response once it patient is consulted
     *
     * @param db
     * @param server_transaction_id
     */
    public void updatePatientConsultedStatus(SQLiteDatabase db, String server_transaction_id) {
        if (db == null) {
            return;
        }

        // The match is on transaction_id, the server id written by updateFormTxn, not on the
        // device id, so only rows whose transaction_id already holds that server value change.
        String qry = "UPDATE form_txn_master SET status='closed',consulted_send_status='yes' WHERE transaction_id='" + getDBValue(server_transaction_id) + "'";
        System.out.println(qry);

        db.execSQL(qry);
    }

    /**
     * Save IMEI Number
     *
     * @param db
     * @param IMEI
     */
    public void saveImei(SQLiteDatabase db, String IMEI) {
        // Upserts the IMEI key in settings_master, updating when the key has a row and inserting
        // otherwise. Any Exception is caught and discarded, so the caller gets no sign when
        // nothing was stored.
        String qry;

        try {
            qry = "SELECT value FROM settings_master WHERE key_name='IMEI'";

            ArrayList<List<String>> detailsList = DatabaseHandler.getDetails(db, qry);

            System.out.println("save imei1........" + detailsList);
            if (detailsList != null) {
                qry = "UPDATE settings_master SET value='" + getDBValue(IMEI) + "' WHERE key_name='IMEI'";
                System.out.println("save imei2........" + qry);
            } else {
                qry = "INSERT INTO settings_master (key_name,value) VALUES ('IMEI','" + getDBValue(IMEI) + "')";
                System.out.println("save imei3........" + qry);
            }
            db.execSQL(qry);
        } catch (Exception e) {
        }
    }

    /**
     * Save App Directory Path
     *
     * @param db
     * @param Path
     */
    public void saveAppDirPath(SQLiteDatabase db, String Path) {
        // Same upsert as saveImei, under the DirPath key; failures are caught and ignored in the
        // same way.
        String qry;

        try {
            qry = "SELECT value FROM settings_master WHERE key_name='DirPath'";
            ArrayList<List<String>> detailsList = DatabaseHandler.getDetails(db, qry);

            if (detailsList != null) {
                qry = "UPDATE settings_master SET value='" + getDBValue(Path) + "' WHERE key_name='DirPath'";
            } else {
                qry = "INSERT INTO settings_master (key_name,value) VALUES ('DirPath','" + getDBValue(Path) + "')";
            }
            db.execSQL(qry);
        } catch (Exception e) {
        }
    }

    /**
     * Writes every server-provided path of one domain into domain_master, keyed by the domain
     * argument, while the parcel's own domain value is stored as domain_url. A separate bound
     * statement then sets media_documents_path, so it applies after either the insert or the
     * update.
     */
    public void saveDomainPath(SQLiteDatabase db, DomainParcel domainParcel, String domain) {
        if (db == null || domainParcel == null) {
            return;
        }
        ArrayList<List<String>> detailsList;
        String qry;
        // An existing row for the domain is updated in place, otherwise one is inserted, so
        // repeated calls with the same domain keep a single row for it.
        qry = "SELECT * FROM domain_master WHERE domain='" + getDBValue(domain) + "'";
        detailsList = DatabaseHandler.getDetails(db, qry);
        System.out.println("DOMAIN SELECT QUERY\t" + qry + "\nRESULT\t" + detailsList);

        // Each incoming value loses any pair of adjacent single quotes before getDBFormat doubles
        // the quotes that remain: a lone quote survives, so a'b is stored as a'b, while a''b
        // becomes ab. Apart from the body-contouring gallery path, each getter here is
        // dereferenced without a null check, so each must return a string.
        String domain_url = domainParcel.getDomain().replace("''", "");
        String web_services_path = domainParcel.getWebServicesPath().replace("''", "");
        String gallery_path = domainParcel.getGalleryPath().replace("''", "");
        String clinic_logos = domainParcel.getClinicLogos().replace("''", "");
        String patient_aiq_images = domainParcel.getPatientAiqImages().replace("''", "");
        String user_images = domainParcel.getUserImages().replace("''", "");
        String clinic_aiq_images = domainParcel.getClinicAiqImages().replace("''", "");

        String gallery_path_botox = domainParcel.getGalleryPathBotox().replace("''", "");
        String gallery_path_juvederm_xc = domainParcel.getGalleryPathJuvedermXc().replace("''", "");
        String gallery_path_voluma = domainParcel.getGalleryPathVoluma().replace("''", "");
        // This is the only value checked for null before replace, so an absent body-contouring
        // gallery path is stored as the empty string.
        String gallery_path_body_conturing = domainParcel.getGalleryPathBodyContouring();

        if (gallery_path_body_conturing == null) {
            gallery_path_body_conturing = "";
        }
        gallery_path_body_conturing = gallery_path_body_conturing.replace("''", "");

        String gallery_clinic_path_botox = domainParcel.getGalleryClinicPathBotox().replace("''", "");
        String gallery_clinic_path_juvederm_xc = domainParcel.getGalleryClinicPathJuvedermXc().replace("''", "");
        String gallery_clinic_path_voluma = domainParcel.getGalleryClinicPathVoluma().replace("''", "");
        String gallery_clinic_path_body_conturing = domainParcel.getGalleryClinicPathBodyContouring().replace("''", "");


        String gallery_path_botox_before_f = domainParcel.getGalleryPathBotoxBeforeFront().replace("''", "");
        String gallery_path_botox_after_f = domainParcel.getGalleryPathBotoxAfterFront().replace("''", "");
        String gallery_path_botox_before_r = domainParcel.getGalleryPathBotoxBeforeRight().replace("''", "");
        String gallery_path_botox_after_r = domainParcel.getGalleryPathBotoxAfterRight().replace("''", "");
        String gallery_path_botox_before_l = domainParcel.getGalleryPathBotoxBeforeLeft().replace("''", "");
        String gallery_path_botox_after_l = domainParcel.getGalleryPathBotoxAfterLeft().replace("''", "");
        String gallery_path_botox_thumbnail = domainParcel.getGalleryPathBotoxThumbnail().replace("''", "");

        String gallery_clinic_path_botox_before_f = domainParcel.getGalleryClinicPathBotoxBeforeFront().replace("''", "");
        String gallery_clinic_path_botox_after_f = domainParcel.getGalleryClinicPathBotoxAfterFront().replace("''", "");
        String gallery_clinic_path_botox_before_r = domainParcel.getGalleryClinicPathBotoxBeforeRight().replace("''", "");
        String gallery_clinic_path_botox_after_r = domainParcel.getGalleryClinicPathBotoxAfterRight().replace("''", "");
        String gallery_clinic_path_botox_before_l = domainParcel.getGalleryClinicPathBotoxBeforeLeft().replace("''", "");
        String gallery_clinic_path_botox_after_l = domainParcel.getGalleryClinicPathBotoxAfterLeft().replace("''", "");
        String gallery_clinic_path_botox_thumbnail = domainParcel.getGalleryClinicPathBotoxThumbnail().replace("''", "");

        String gallery_path_juvederm_xc_before_f = domainParcel.getGalleryPathJuvedermXcBeforeFront().replace("''", "");
        String gallery_path_juvederm_xc_after_f = domainParcel.getGalleryPathJuvedermXcAfterFront().replace("''", "");
        String gallery_path_juvederm_xc_before_r = domainParcel.getGalleryPathJuvedermXcBeforeRight().replace("''", "");
        String gallery_path_juvederm_xc_after_r = domainParcel.getGalleryPathJuvedermXcAfterRight().replace("''", "");
        String gallery_path_juvederm_xc_before_l = domainParcel.getGalleryPathJuvedermXcBeforeLeft().replace("''", "");
        String gallery_path_juvederm_xc_after_l = domainParcel.getGalleryPathJuvedermXcAfterLeft().replace("''", "");
        String gallery_path_juvederm_xc_thumbnail = domainParcel.getGalleryPathJuvedermXcThumbnail().replace("''", "");

        String gallery_clinic_path_juvederm_xc_before_f = domainParcel.getGalleryClinicPathJuvedermXcBeforeFront().replace("''", "");
        String gallery_clinic_path_juvederm_xc_after_f = domainParcel.getGalleryClinicPathJuvedermXcAfterFront().replace("''", "");
        String gallery_clinic_path_juvederm_xc_before_r = domainParcel.getGalleryClinicPathJuvedermXcBeforeRight().replace("''", "");
        String gallery_clinic_path_juvederm_xc_after_r = domainParcel.getGalleryClinicPathJuvedermXcAfterRight().replace("''", "");
        String gallery_clinic_path_juvederm_xc_before_l = domainParcel.getGalleryClinicPathJuvedermXcBeforeLeft().replace("''", "");
        String gallery_clinic_path_juvederm_xc_after_l = domainParcel.getGalleryClinicPathJuvedermXcAfterLeft().replace("''", "");
        String gallery_clinic_path_juvederm_xc_thumbnail = domainParcel.getGalleryClinicPathJuvedermXcThumbnail().replace("''", "");

        String gallery_path_voluma_before_f = domainParcel.getGalleryPathVolumaBeforeFront().replace("''", "");
        String gallery_path_voluma_after_f = domainParcel.getGalleryPathVolumaAfterFront().replace("''", "");
        String gallery_path_voluma_before_r = domainParcel.getGalleryPathVolumaBeforeRight().replace("''", "");
        String gallery_path_voluma_after_r = domainParcel.getGalleryPathVolumaAfterRight().replace("''", "");
        String gallery_path_voluma_before_l = domainParcel.getGalleryPathVolumaBeforeLeft().replace("''", "");
        String gallery_path_voluma_after_l = domainParcel.getGalleryPathVolumaAfterLeft().replace("''", "");
        String gallery_path_voluma_thumbnail = domainParcel.getGalleryPathVolumaThumbnail().replace("''", "");

        String gallery_clinic_path_voluma_before_f = domainParcel.getGalleryClinicPathVolumaBeforeFront().replace("''", "");
        String gallery_clinic_path_voluma_after_f = domainParcel.getGalleryClinicPathVolumaAfterFront().replace("''", "");
        String gallery_clinic_path_voluma_before_r = domainParcel.getGalleryClinicPathVolumaBeforeRight().replace("''", "");
        String gallery_clinic_path_voluma_after_r = domainParcel.getGalleryClinicPathVolumaAfterRight().replace("''", "");
        String gallery_clinic_path_voluma_before_l = domainParcel.getGalleryClinicPathVolumaBeforeLeft().replace("''", "");
        String gallery_clinic_path_voluma_after_l = domainParcel.getGalleryClinicPathVolumaAfterLeft().replace("''", "");
        String gallery_clinic_path_voluma_thumbnail = domainParcel.getGalleryClinicPathVolumaThumbnail().replace("''", "");

        String gallery_clinic_path_body_conturing_before_f = domainParcel.getGalleryClinicPathBodyContouringBeforeFront().replace("''", "");
        String gallery_clinic_path_body_conturing_after_f = domainParcel.getGalleryClinicPathBodyContouringAfterFront().replace("''", "");
        String gallery_clinic_path_body_conturing_before_r = domainParcel.getGalleryClinicPathBodyContouringBeforeRight().replace("''", "");
        String gallery_clinic_path_body_conturing_after_r = domainParcel.getGalleryClinicPathBodyContouringAfterRight().replace("''", "");
        String gallery_clinic_path_body_conturing_before_l = domainParcel.getGalleryClinicPathBodyContouringBeforeLeft().replace("''", "");
        String gallery_clinic_path_body_conturing_after_l = domainParcel.getGalleryClinicPathBodyContouringAfterLeft().replace("''", "");
        String gallery_clinic_path_body_conturing_thumbnail = domainParcel.getGalleryClinicPathBodyContouringThumbnail().replace("''", "");

        // The insert lists 74 columns, and each value below must keep the position of its column.
        // The seven non-clinic body-contouring direction and thumbnail columns always receive a
        // single space rather than parcel values.
        if (detailsList == null) {
            qry =
                    "INSERT INTO domain_master(" +
                            "domain," +
                            "domain_url," +
                            "web_services_path," +
                            "gallery_path," +
                            "clinic_logos," +
                            "patient_aiq_images," +
                            "user_images," +
                            "clinic_aiq_images," +
                            "gallery_path_botox," +
                            "gallery_path_botox_before_front," +
                            "gallery_path_botox_after_front," +
                            "gallery_path_botox_before_right," +
                            "gallery_path_botox_after_right," +
                            "gallery_path_botox_before_left," +
                            "gallery_path_botox_after_left," +
                            "gallery_path_botox_thumbnail," +
                            "gallery_path_juvederm_xc," +
                            "gallery_path_juvederm_xc_before_front," +
                            "gallery_path_juvederm_xc_after_front," +
                            "gallery_path_juvederm_xc_before_right," +
                            "gallery_path_juvederm_xc_after_right," +
                            "gallery_path_juvederm_xc_before_left," +
                            "gallery_path_juvederm_xc_after_left," +
                            "gallery_path_juvederm_xc_thumbnail," +
                            "gallery_path_voluma," +
                            "gallery_path_voluma_before_front," +
                            "gallery_path_voluma_after_front," +
                            "gallery_path_voluma_before_right," +
                            "gallery_path_voluma_after_right," +
                            "gallery_path_voluma_before_left," +
                            "gallery_path_voluma_after_left," +
                            "gallery_path_voluma_thumbnail," +
                            "gallery_clinic_path_botox," +
                            "gallery_clinic_path_botox_before_front," +
                            "gallery_clinic_path_botox_after_front," +
                            "gallery_clinic_path_botox_before_right," +
                            "gallery_clinic_path_botox_after_right," +
                            "gallery_clinic_path_botox_before_left," +
                            "gallery_clinic_path_botox_after_left," +
                            "gallery_clinic_path_botox_thumbnail," +
                            "gallery_clinic_path_juvederm_xc," +
                            "gallery_clinic_path_juvederm_xc_before_front," +
                            "gallery_clinic_path_juvederm_xc_after_front," +
                            "gallery_clinic_path_juvederm_xc_before_right," +
                            "gallery_clinic_path_juvederm_xc_after_right," +
                            "gallery_clinic_path_juvederm_xc_before_left," +
                            "gallery_clinic_path_juvederm_xc_after_left," +
                            "gallery_clinic_path_juvederm_xc_thumbnail," +
                            "gallery_clinic_path_voluma," +
                            "gallery_clinic_path_voluma_before_front," +
                            "gallery_clinic_path_voluma_after_front," +
                            "gallery_clinic_path_voluma_before_right," +
                            "gallery_clinic_path_voluma_after_right," +
                            "gallery_clinic_path_voluma_before_left," +
                            "gallery_clinic_path_voluma_after_left," +
                            "gallery_clinic_path_voluma_thumbnail," +
                            "gallery_path_body_conturing," +
                            "gallery_path_body_conturing_before_front," +
                            "gallery_path_body_conturing_after_front," +
                            "gallery_path_body_conturing_before_right," +
                            "gallery_path_body_conturing_after_right," +
                            "gallery_path_body_conturing_before_left," +
                            "gallery_path_body_conturing_after_left," +
                            "gallery_path_body_conturing_thumbnail," +
                            "gallery_clinic_path_body_conturing," +
                            "gallery_clinic_path_body_conturing_before_front," +
                            "gallery_clinic_path_body_conturing_after_front," +
                            "gallery_clinic_path_body_conturing_before_right," +
                            "gallery_clinic_path_body_conturing_after_right," +
                            "gallery_clinic_path_body_conturing_before_left," +
                            "gallery_clinic_path_body_conturing_after_left," +
                            "gallery_clinic_path_body_conturing_thumbnail," +
                            "vlcc_center_images," +
                            "vlcc_center_images_thumbnails" +
                            ") VALUES (" +
                            "'" + getDBFormat(domain) + "'," +
                            "'" + getDBFormat(domain_url) + "'," +
                            "'" + getDBFormat(web_services_path) + "'," +
                            "'" + getDBFormat(gallery_path) + "'," +
                            "'" + getDBFormat(clinic_logos) + "'," +
                            "'" + getDBFormat(patient_aiq_images) + "'," +
                            "'" + getDBFormat(user_images) + "'," +
                            "'" + getDBFormat(clinic_aiq_images) + "'," +
                            "'" + getDBFormat(gallery_path_botox) + "'," +
                            "'" + getDBFormat(gallery_path_botox_before_f) + "'," +
                            "'" + getDBFormat(gallery_path_botox_after_f) + "'," +
                            "'" + getDBFormat(gallery_path_botox_before_r) + "'," +
                            "'" + getDBFormat(gallery_path_botox_after_r) + "'," +
                            "'" + getDBFormat(gallery_path_botox_before_l) + "'," +
                            "'" + getDBFormat(gallery_path_botox_after_l) + "'," +
                            "'" + getDBFormat(gallery_path_botox_thumbnail) + "'," +
                            "'" + getDBFormat(gallery_path_juvederm_xc) + "'," +
                            "'" + getDBFormat(gallery_path_juvederm_xc_before_f) + "'," +
                            "'" + getDBFormat(gallery_path_juvederm_xc_after_f) + "'," +
                            "'" + getDBFormat(gallery_path_juvederm_xc_before_r) + "'," +
                            "'" + getDBFormat(gallery_path_juvederm_xc_after_r) + "'," +
                            "'" + getDBFormat(gallery_path_juvederm_xc_before_l) + "'," +
                            "'" + getDBFormat(gallery_path_juvederm_xc_after_l) + "'," +
                            "'" + getDBFormat(gallery_path_juvederm_xc_thumbnail) + "'," +
                            "'" + getDBFormat(gallery_path_voluma) + "'," +
                            "'" + getDBFormat(gallery_path_voluma_before_f) + "'," +
                            "'" + getDBFormat(gallery_path_voluma_after_f) + "'," +
                            "'" + getDBFormat(gallery_path_voluma_before_r) + "'," +
                            "'" + getDBFormat(gallery_path_voluma_after_r) + "'," +
                            "'" + getDBFormat(gallery_path_voluma_before_l) + "'," +
                            "'" + getDBFormat(gallery_path_voluma_after_l) + "'," +
                            "'" + getDBFormat(gallery_path_voluma_thumbnail) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_botox) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_botox_before_f) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_botox_after_f) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_botox_before_r) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_botox_after_r) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_botox_before_l) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_botox_after_l) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_botox_thumbnail) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_juvederm_xc) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_juvederm_xc_before_f) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_juvederm_xc_after_f) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_juvederm_xc_before_r) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_juvederm_xc_after_r) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_juvederm_xc_before_l) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_juvederm_xc_after_l) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_juvederm_xc_thumbnail) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_voluma) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_voluma_before_f) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_voluma_after_f) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_voluma_before_r) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_voluma_after_r) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_voluma_before_l) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_voluma_after_l) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_voluma_thumbnail) + "'," +
                            "'" + getDBFormat(gallery_path_body_conturing) + "'," +
                            "'" + getDBFormat(" ") + "'," +
                            "'" + getDBFormat(" ") + "'," +
                            "'" + getDBFormat(" ") + "'," +
                            "'" + getDBFormat(" ") + "'," +
                            "'" + getDBFormat(" ") + "'," +
                            "'" + getDBFormat(" ") + "'," +
                            "'" + getDBFormat(" ") + "'," +
                            "'" + getDBFormat(gallery_clinic_path_body_conturing) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_body_conturing_before_f) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_body_conturing_after_f) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_body_conturing_before_r) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_body_conturing_after_r) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_body_conturing_before_l) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_body_conturing_after_l) + "'," +
                            "'" + getDBFormat(gallery_clinic_path_body_conturing_thumbnail) + "'," +
                            "'" + getDBFormat(domainParcel.getVlcc_center_images()) + "'," +
                            "'" + getDBFormat(domainParcel.getVlcc_center_images_thumbnails()) + "'" +
                            ")";
        } else {
            // The update sets the same 74 columns on the row whose domain equals the argument,
            // again writing a single space into the seven non-clinic body-contouring direction and
            // thumbnail columns.
            qry =
                    "UPDATE domain_master SET " +
                            "domain ='" + getDBFormat(domain) + "'," +
                            "domain_url ='" + getDBFormat(domain_url) + "'," +
                            "web_services_path ='" + getDBFormat(web_services_path) + "'," +
                            "gallery_path ='" + getDBFormat(gallery_path) + "'," +
                            "clinic_logos ='" + getDBFormat(clinic_logos) + "'," +
                            "patient_aiq_images ='" + getDBFormat(patient_aiq_images) + "'," +
                            "user_images ='" + getDBFormat(user_images) + "'," +
                            "clinic_aiq_images ='" + getDBFormat(clinic_aiq_images) + "'," +
                            "gallery_path_botox ='" + getDBFormat(gallery_path_botox) + "'," +
                            "gallery_path_botox_before_front ='" + getDBFormat(gallery_path_botox_before_f) + "'," +
                            "gallery_path_botox_after_front ='" + getDBFormat(gallery_path_botox_after_f) + "'," +
                            "gallery_path_botox_before_right ='" + getDBFormat(gallery_path_botox_before_r) + "'," +
                            "gallery_path_botox_after_right ='" + getDBFormat(gallery_path_botox_after_r) + "'," +
                            "gallery_path_botox_before_left ='" + getDBFormat(gallery_path_botox_before_l) + "'," +
                            "gallery_path_botox_after_left ='" + getDBFormat(gallery_path_botox_after_l) + "'," +
                            "gallery_path_botox_thumbnail ='" + getDBFormat(gallery_path_botox_thumbnail) + "'," +
                            "gallery_path_juvederm_xc ='" + getDBFormat(gallery_path_juvederm_xc) + "'," +
                            "gallery_path_juvederm_xc_before_front ='" + getDBFormat(gallery_path_juvederm_xc_before_f) + "'," +
                            "gallery_path_juvederm_xc_after_front ='" + getDBFormat(gallery_path_juvederm_xc_after_f) + "'," +
                            "gallery_path_juvederm_xc_before_right ='" + getDBFormat(gallery_path_juvederm_xc_before_r) + "'," +
                            "gallery_path_juvederm_xc_after_right ='" + getDBFormat(gallery_path_juvederm_xc_after_r) + "'," +
                            "gallery_path_juvederm_xc_before_left ='" + getDBFormat(gallery_path_juvederm_xc_before_l) + "'," +
                            "gallery_path_juvederm_xc_after_left ='" + getDBFormat(gallery_path_juvederm_xc_after_l) + "'," +
                            "gallery_path_juvederm_xc_thumbnail ='" + getDBFormat(gallery_path_juvederm_xc_thumbnail) + "'," +
                            "gallery_path_voluma ='" + getDBFormat(gallery_path_voluma) + "'," +
                            "gallery_path_voluma_before_front ='" + getDBFormat(gallery_path_voluma_before_f) + "'," +
                            "gallery_path_voluma_after_front ='" + getDBFormat(gallery_path_voluma_after_f) + "'," +
                            "gallery_path_voluma_before_right ='" + getDBFormat(gallery_path_voluma_before_r) + "'," +
                            "gallery_path_voluma_after_right ='" + getDBFormat(gallery_path_voluma_after_r) + "'," +
                            "gallery_path_voluma_before_left ='" + getDBFormat(gallery_path_voluma_before_l) + "'," +
                            "gallery_path_voluma_after_left ='" + getDBFormat(gallery_path_voluma_after_l) + "'," +
                            "gallery_path_voluma_thumbnail ='" + getDBFormat(gallery_path_voluma_thumbnail) + "'," +

                            "gallery_clinic_path_botox ='" + getDBFormat(gallery_clinic_path_botox) + "'," +
                            "gallery_clinic_path_botox_before_front ='" + getDBFormat(gallery_clinic_path_botox_before_f) + "'," +
                            "gallery_clinic_path_botox_after_front ='" + getDBFormat(gallery_clinic_path_botox_after_f) + "'," +
                            "gallery_clinic_path_botox_before_right ='" + getDBFormat(gallery_clinic_path_botox_before_r) + "'," +
                            "gallery_clinic_path_botox_after_right ='" + getDBFormat(gallery_clinic_path_botox_after_r) + "'," +
                            "gallery_clinic_path_botox_before_left ='" + getDBFormat(gallery_clinic_path_botox_before_l) + "'," +
                            "gallery_clinic_path_botox_after_left ='" + getDBFormat(gallery_clinic_path_botox_after_l) + "'," +
                            "gallery_clinic_path_botox_thumbnail ='" + getDBFormat(gallery_clinic_path_botox_thumbnail) + "'," +
                            "gallery_clinic_path_juvederm_xc ='" + getDBFormat(gallery_clinic_path_juvederm_xc) + "'," +
                            "gallery_clinic_path_juvederm_xc_before_front ='" + getDBFormat(gallery_clinic_path_juvederm_xc_before_f) + "'," +
                            "gallery_clinic_path_juvederm_xc_after_front ='" + getDBFormat(gallery_clinic_path_juvederm_xc_after_f) + "'," +
                            "gallery_clinic_path_juvederm_xc_before_right ='" + getDBFormat(gallery_clinic_path_juvederm_xc_before_r) + "'," +
                            "gallery_clinic_path_juvederm_xc_after_right ='" + getDBFormat(gallery_clinic_path_juvederm_xc_after_r) + "'," +
                            "gallery_clinic_path_juvederm_xc_before_left ='" + getDBFormat(gallery_clinic_path_juvederm_xc_before_l) + "'," +
                            "gallery_clinic_path_juvederm_xc_after_left ='" + getDBFormat(gallery_clinic_path_juvederm_xc_after_l) + "'," +
                            "gallery_clinic_path_juvederm_xc_thumbnail ='" + getDBFormat(gallery_clinic_path_juvederm_xc_thumbnail) + "'," +
                            "gallery_clinic_path_voluma ='" + getDBFormat(gallery_clinic_path_voluma) + "'," +
                            "gallery_clinic_path_voluma_before_front ='" + getDBFormat(gallery_clinic_path_voluma_before_f) + "'," +
                            "gallery_clinic_path_voluma_after_front ='" + getDBFormat(gallery_clinic_path_voluma_after_f) + "'," +
                            "gallery_clinic_path_voluma_before_right ='" + getDBFormat(gallery_clinic_path_voluma_before_r) + "'," +
                            "gallery_clinic_path_voluma_after_right ='" + getDBFormat(gallery_clinic_path_voluma_after_r) + "'," +
                            "gallery_clinic_path_voluma_before_left ='" + getDBFormat(gallery_clinic_path_voluma_before_l) + "'," +
                            "gallery_clinic_path_voluma_after_left ='" + getDBFormat(gallery_clinic_path_voluma_after_l) + "'," +
                            "gallery_clinic_path_voluma_thumbnail ='" + getDBFormat(gallery_clinic_path_voluma_thumbnail) + "'," +

                            "gallery_path_body_conturing ='" + getDBFormat(gallery_path_body_conturing) + "'," +
                            "gallery_path_body_conturing_before_front ='" + getDBFormat(" ") + "'," +
                            "gallery_path_body_conturing_after_front ='" + getDBFormat(" ") + "'," +
                            "gallery_path_body_conturing_before_right ='" + getDBFormat(" ") + "'," +
                            "gallery_path_body_conturing_after_right ='" + getDBFormat(" ") + "'," +
                            "gallery_path_body_conturing_before_left ='" + getDBFormat(" ") + "'," +
                            "gallery_path_body_conturing_after_left ='" + getDBFormat(" ") + "'," +
                            "gallery_path_body_conturing_thumbnail ='" + getDBFormat(" ") + "'," +

                            "gallery_clinic_path_body_conturing ='" + getDBFormat(gallery_clinic_path_body_conturing) + "'," +
                            "gallery_clinic_path_body_conturing_before_front ='" + getDBFormat(gallery_clinic_path_body_conturing_before_f) + "'," +
                            "gallery_clinic_path_body_conturing_after_front ='" + getDBFormat(gallery_clinic_path_body_conturing_after_f) + "'," +
                            "gallery_clinic_path_body_conturing_before_right ='" + getDBFormat(gallery_clinic_path_body_conturing_before_r) + "'," +
                            "gallery_clinic_path_body_conturing_after_right ='" + getDBFormat(gallery_clinic_path_body_conturing_after_r) + "'," +
                            "gallery_clinic_path_body_conturing_before_left ='" + getDBFormat(gallery_clinic_path_body_conturing_before_l) + "'," +
                            "gallery_clinic_path_body_conturing_after_left ='" + getDBFormat(gallery_clinic_path_body_conturing_after_l) + "'," +
                            "gallery_clinic_path_body_conturing_thumbnail ='" + getDBFormat(gallery_clinic_path_body_conturing_thumbnail) + "'," +
                            "vlcc_center_images ='" + getDBFormat(domainParcel.getVlcc_center_images()) + "'," +
                            "vlcc_center_images_thumbnails='" + getDBFormat(domainParcel.getVlcc_center_images_thumbnails()) + "' " +
                            "WHERE domain = '" + getDBValue(domain) + "'";
        }

        System.out.println("DOMAIN EXEC QUERY in dbutil :" + qry);
        // The main insert or update has to run first: a new domain's row exists only after it, and
        // the bound update below finds that row by the same domain value.
        db.execSQL(qry);
        // Values here are bind arguments rather than text quoted into the SQL, so a null media
        // path is stored as SQL NULL instead of an empty string.
        db.execSQL("UPDATE domain_master SET media_documents_path=? WHERE domain=?", new Object[]{domainParcel.getMedia_documents_path(), domain});
    }

    /**
     * Check whether there are any updates for the question or not
     *
     * @param db
     * @param questionId
     * @return
     */
    public Boolean isQuestionUpdated(SQLiteDatabase db, String questionId) {
        // Returns true when the question needs refreshing: it is absent or not ENABLED in
        // question_master, or at least one of its options is DISABLED. False comes back for an
        // enabled question with no disabled option, and for a null database.
        Boolean isUpdated = false;

        if (db == null) {
            return isUpdated;
        }
        ArrayList<List<String>> bodyDetailsList;
        ArrayList<List<String>> detailsList;

        String qry = "SELECT status FROM question_master WHERE ques_id='" + getDBValue(questionId) + "' AND status='ENABLED'";
        detailsList = DatabaseHandler.getDetails(db, qry);
        System.out.println(qry);
        System.out.println(detailsList);

        if (detailsList != null) {
            qry = "SELECT status FROM question_options_master WHERE ques_id='" + getDBValue(questionId) + "' AND status='DISABLED'";
            bodyDetailsList = DatabaseHandler.getDetails(db, qry);
            System.out.println(qry);
            System.out.println(bodyDetailsList);

            if (bodyDetailsList != null) {
                isUpdated = true;
            }
        } else {
            isUpdated = true;
        }


        return isUpdated;
    }

    /**
     * Returns true when the image is not fully usable: it has no active image_master row, or it
     * has one with at least one direction marked inactive or deleted. A null database returns
     * false.
     */
    public Boolean isImageDisabled(SQLiteDatabase db, String imageId) {
        Boolean isUpdated = false;

        if (db == null) {
            return isUpdated;
        }
        ArrayList<List<String>> bodyDetailsList;
        ArrayList<List<String>> detailsList;

        String qry = "SELECT status FROM image_master WHERE image_id='" + getDBValue(imageId) + "' AND status='active'";
        detailsList = DatabaseHandler.getDetails(db, qry);
        System.out.println(qry);
        System.out.println(detailsList);

        if (detailsList != null) {
            qry = "SELECT status FROM image_direction_master WHERE image_id='" + getDBValue(imageId) + "' AND status IN('inactive','deleted')";
            bodyDetailsList = DatabaseHandler.getDetails(db, qry);
            System.out.println(qry);
            System.out.println(bodyDetailsList);

            if (bodyDetailsList != null) {
                isUpdated = true;
            }
        } else {
            isUpdated = true;
        }


        return isUpdated;
    }

    public Boolean isImageEnabled(SQLiteDatabase db, String imageId) {
        Boolean isUpdated = false;

        if (db == null) {
            return isUpdated;
        }
        ArrayList<List<String>> bodyDetailsList;
        ArrayList<List<String>> detailsList;

        // Returns true when the image is active and has at least one active direction. It returns
        // false when the image is not active at all, through the else branch below.
        String qry = "SELECT status FROM image_master WHERE image_id='" + getDBValue(imageId) + "' AND status='active'";
        detailsList = DatabaseHandler.getDetails(db, qry);
        System.out.println(qry);
        System.out.println(detailsList);

        if (detailsList != null) {
            // One active direction is enough, so an image with one active and two inactive
            // directions still counts as enabled.
            qry = "SELECT status FROM image_direction_master WHERE image_id='" + getDBValue(imageId) + "' AND status='active'";
            bodyDetailsList = DatabaseHandler.getDetails(db, qry);
            System.out.println(qry);
            System.out.println(bodyDetailsList);

            if (bodyDetailsList != null) {
                isUpdated = true;
            }
        } else {
            isUpdated = false;
        }


        return isUpdated;
    }

    /**
     * Returns true when the image is not yet released: it has no row with status temp or active,
     * or such a row with at least one direction still in temp. An image whose directions are all
     * out of temp returns false.
     */
    public Boolean isImageNotReleased(SQLiteDatabase db, String imageId) {
        Boolean isUpdated = false;

        if (db == null) {
            return isUpdated;
        }
        ArrayList<List<String>> bodyDetailsList;
        ArrayList<List<String>> detailsList;

        String qry = "SELECT status FROM image_master WHERE image_id='" + getDBValue(imageId) + "' AND (status='temp' OR status='active')";
        detailsList = DatabaseHandler.getDetails(db, qry);
        System.out.println(qry);
        System.out.println(detailsList);

        if (detailsList != null) {
            qry = "SELECT status FROM image_direction_master WHERE image_id='" + getDBValue(imageId) + "' AND status='temp'";
            bodyDetailsList = DatabaseHandler.getDetails(db, qry);
            System.out.println(qry);
            System.out.println(bodyDetailsList);

            if (bodyDetailsList != null) {
                isUpdated = true;
            }
        } else {
            isUpdated = true;
        }


        return isUpdated;
    }

    /**
     * Returns the status of one direction of an image, such as active or temp, provided the image
     * has an image_master row of any status. An absent image, an absent direction or a null
     * database gives the empty string.
     */
    public String getImageStatus(SQLiteDatabase db, String imageId, String direction) {
        String isUpdated = "";

        if (db == null) {
            return isUpdated;
        }
        ArrayList<List<String>> bodyDetailsList;
        ArrayList<List<String>> detailsList;

        String qry = "SELECT status FROM image_master WHERE image_id='" + getDBValue(imageId) + "'";
        detailsList = DatabaseHandler.getDetails(db, qry);
        System.out.println(qry);
        System.out.println(detailsList);

        if (detailsList != null) {
            qry = "SELECT status FROM image_direction_master WHERE image_id='" + getDBValue(imageId) + "' AND direction='" + getDBValue(direction) + "'";
            bodyDetailsList = DatabaseHandler.getDetails(db, qry);
            System.out.println(qry);
            System.out.println(bodyDetailsList);

            if (bodyDetailsList != null) {
                // The first matching row decides; any further rows for the same image and
                // direction are ignored.
                isUpdated = bodyDetailsList.get(0).get(0);
            }
        }
        return isUpdated;
    }

    /**
     * Replaces the whole login_master table with one row for this user, holding the name, a salted
     * hash of the password and the login status. Other columns such as clinic_id stay unset, and
     * saveMpinDetails, given the same user_id, updates this row rather than adding another.
     */
    public void saveLoginDetails(SQLiteDatabase db, Map<String, String> userDetailsMap, String userId, String status) {
        if (db == null || userDetailsMap == null) {
            return;
        }
        System.out.println("In saveLogin Details");

        String user_name = userDetailsMap.get("user_name");
        // Hashing runs before the delete, so a failure in key derivation, thrown as
        // IllegalStateException, leaves the existing login row untouched.
        String password = hashPassword(userDetailsMap.get("password"));

        // Clearing the table first keeps the single row that getUserID, getUserName and
        // getDesignation read with LIMIT 1.
        db.execSQL("DELETE FROM login_master ");

        // status goes through getDBValue, so a null status is stored as the text null. A null user
        // name or password is stored as an empty string, any other password only as its hash.
        String qry = "INSERT INTO login_master(" +
                "user_id," +
                "name," +
                "password," +
                "login_status" +
                ") VALUES(" +
                "'" + getDBFormat(userId) + "'," +
                "'" + getDBFormat(user_name) + "'," +
                "'" + getDBFormat(password) + "'," +
                "'" + getDBValue(status) + "'" +
                ")";

        // The query holds the password hash, so only the user id is logged
        System.out.println("Registration Qry: " + userId);

        db.execSQL(qry);
    }

    /**
     * A salted PBKDF2 hash of the password, as "salt:hash" in Base64; null stays null.
     */
    private static String hashPassword(String password) {
        if (password == null) {
            return null;
        }
        // A fresh 16-byte random salt per call makes two hashes of the same password differ, so a
        // later check has to split off the stored salt and derive again with it rather than
        // compare two outputs.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        try {
            // 10000 iterations of HMAC-SHA1 derive a 256-bit key, 32 bytes long. The iteration
            // count and key length are part of the stored format, because a check must reuse them
            // to reproduce the hash.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            // NO_WRAP adds no line breaks. 16 salt bytes give 24 Base64 characters and 32 hash
            // bytes give 44, so the stored value is 69 characters with the colon at index 24;
            // Base64 never uses a colon, so the split is unambiguous.
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a rejected key spec becomes an unchecked exception, so
            // saveLoginDetails neither declares nor catches it.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Update the Txn ID and DateTime with the server value
     *
     * @param db
     */
    public void updateFormTxn(SQLiteDatabase db, Map<String, String> stringMap) {
        // Copies the server's reply onto the local form row: TXN_ID becomes transaction_id,
        // TXN_DATETIME becomes server_datetime and txn_send_status becomes yes, matched on
        // TEMP_TXN_ID as the device transaction id. A key absent from the map is written or
        // matched as the text null through getDBValue.
        if (db == null || stringMap == null) {
            return;
        }
        String qry = "UPDATE form_txn_master SET transaction_id='" + getDBValue(stringMap.get("TXN_ID")) + "',server_datetime='" + getDBValue(stringMap.get("TXN_DATETIME")) + "',txn_send_status='yes' WHERE device_transaction_id='" + getDBValue(stringMap.get("TEMP_TXN_ID")) + "'";
        System.out.println("txn Qry: " + qry);
        db.execSQL(qry);
    }

    /**
     * Marks the transaction as sent, so that details already sent
     * are not sent to the server again.
     *
     * @param db
     * @param strTempTxnId
     */
    public void updateDuplicateFormTxn(SQLiteDatabase db, String strTempTxnId) {

        // Sets only txn_send_status, leaving transaction_id and server_datetime as they were; a
        // device transaction id with no row changes nothing.
        if (db == null) {
            return;
        }
        String qry = "UPDATE form_txn_master SET txn_send_status='yes' WHERE device_transaction_id='" + getDBValue(strTempTxnId) + "'";

        System.out.println("txn Qry: " + qry);
        db.execSQL(qry);
    }

    /**
     * Update the FaceImgSendStatus
     *
     * @param db
     * @param stringMap
     */
    public void updateFaceImgSendStatus(SQLiteDatabase db, Map<String, String> stringMap) {
        // Marks the face image of the form row named by TEMP_TXN_ID as sent; the other send flags
        // keep their values.
        if (db == null || stringMap == null) {
            return;
        }
        String qry = "UPDATE form_txn_master SET face_img_send_status='yes' WHERE device_transaction_id='" + getDBValue(stringMap.get("TEMP_TXN_ID")) + "'";

        System.out.println("txn Qry: " + qry);
        db.execSQL(qry);
    }

    /**
     * Marks one clinic's logo as sent, matched on both clinic_id and user_id from the map, since
     * saveClinicData keeps one row per user and clinic pair.
     */
    public void updateClinicLogoSendStatus(SQLiteDatabase db, Map<String, String> stringMap) {
        if (db == null || stringMap == null) {
            return;
        }
        String qry = "UPDATE clinic_master SET clinic_logo_send_status='yes' WHERE clinic_id='" + getDBValue(stringMap.get("clinic_id")) + "' AND user_id='" + getDBValue(stringMap.get("user_id")) + "'";

        System.out.println("updateThumbailtxn Qry: " + qry);
        db.execSQL(qry);
    }

    /**
     * Update the BodyImgSendStatus
     *
     * @param db
     * @param stringMap
     */
    public void updateBodyImgSendStatus(SQLiteDatabase db, Map<String, String> stringMap) {
        // Marks the body image of the form row named by TEMP_TXN_ID as sent, apart from the face
        // image flag.
        if (db == null || stringMap == null) {
            return;
        }
        String qry = "UPDATE form_txn_master SET body_img_send_status='yes' WHERE device_transaction_id='" + getDBValue(stringMap.get("TEMP_TXN_ID")) + "'";

        System.out.println("txn Qry: " + qry);
        db.execSQL(qry);
    }

    /*
     * Update the ThumbailImgSendStatus
     *
     * @param db
     * @param stringMap
     */
    public void updateThumbailImgSendStatus(SQLiteDatabase db, Map<String, String> stringMap) {
        // The image row is set both sent and active, and active is the status that isImageEnabled
        // and checkForClinicBeforeAfterImages look for on image_master.
        if (db == null || stringMap == null) {
            return;
        }
        String qry = "UPDATE image_master SET image_server_send_status='yes',status='active' WHERE image_id='" + getDBValue(stringMap.get("image_id")) + "'";

        System.out.println("updateThumbailtxn Qry: " + qry);
        db.execSQL(qry);
    }

    /*
     * Update the updateDirectionImgSendStatus
     *
     * @param db
     * @param stringMap
     */
    public void updateDirectionImgSendStatus(SQLiteDatabase db, Map<String, String> stringMap) {
        // Each direction row is named by image_id plus sno, so one call activates a single
        // direction, and an image with three directions needs three calls.
        if (db == null || stringMap == null) {
            return;
        }
        String qry = "UPDATE image_direction_master SET image_server_send_status='yes',status='active' WHERE image_id='" + getDBValue(stringMap.get("image_id")) + "' AND sno='" + getDBValue(stringMap.get("sno")) + "'";

        System.out.println("updateDirectionImgSendStatus Qry: " + qry);
        db.execSQL(qry);
    }

    /**
     * Reads media_documents_path for a fixed domain key, the column that saveDomainPath fills with
     * its bound update. The database is not checked for null here, and a stored null cell is
     * returned as null rather than as the empty string.
     */
    public String getMediaDocumentsPath(SQLiteDatabase db) {
        ArrayList<List<String>> list = DatabaseHandler.getDetails(db, "SELECT media_documents_path FROM domain_master WHERE domain='DOMAIN_VLCC' LIMIT 1");
        System.out.println("domain address: " + list);

        String media_documents_path = "";
        if (list != null) {
            media_documents_path = list.get(0).get(0);
        }
        return media_documents_path;
    }

    /**
     * Builds a heading of the form name (designation): name ab with designation nurse gives ab
     * (nurse). With both empty it builds " ()", whose length of 3 triggers the check below and
     * yields the empty string.
     */
    public String getToolBarSubHeading(SQLiteDatabase db) {
        String subHeading = "";
        String userName = "";

        try {
            userName = getUserName(db);
        } catch (Exception e) {
        }

        try {
            subHeading = userName + " (" + getDesignation(db) + ")";
        } catch (Exception e) {
            // If reading the designation throws, only the user name is appended, so the heading
            // falls back to the name alone.
            subHeading += "" + userName;
        }

        // Three characters is exactly the length of " ()", so an empty heading is suppressed; a
        // one-letter name with no designation gives "a ()", length 4, and is kept.
        if (subHeading.length() <= 3) {
            subHeading = "";
        }

        return subHeading;
    }

    /**
     * Reads name from the single login_master row, returning the empty string for a null database,
     * no row or a null name.
     */
    public String getUserName(SQLiteDatabase db) {
        String userName = "";

        if (db == null) {
            return userName;
        }

        ArrayList<List<String>> list = DatabaseHandler.getDetails(db, "SELECT name FROM login_master LIMIT 1");
        System.out.println("UserName Qry: SELECT name FROM login_master LIMIT 1\t Res: " + list);

        if (list != null) {
            userName = list.get(0).get(0);
        }
        if (userName == null)
            userName = "";

        return userName;
    }

    /**
     * Same pattern as getUserName, on the designation column.
     */
    public String getDesignation(SQLiteDatabase db) {
        String designation = "";

        if (db == null) {
            return designation;
        }

        ArrayList<List<String>> list = DatabaseHandler.getDetails(db, "SELECT designation FROM login_master LIMIT 1");

        if (list != null) {
            designation = list.get(0).get(0);
        }
        if (designation == null)
            designation = "";

        return designation;
    }

    /**
     * Reads the designation column, the same column getDesignation reads, so both methods return
     * the same text for the same database.
     */
    public String getUserType(SQLiteDatabase db) {
        String userType="";

        if (db == null) {
            return userType;
        }

        ArrayList<List<String>> list = DatabaseHandler.getDetails(db, "SELECT designation FROM login_master LIMIT 1");

        if (list != null) {
            userType = list.get(0).get(0);
        }
        if (userType == null)
            userType = "";

        return userType;
    }

    /**
     * Reads media_videos_path for the same fixed domain key as getMediaDocumentsPath, with the
     * same handling of a null database and a null cell.
     */
    public String getMediaVideosPath(SQLiteDatabase db) {
        ArrayList<List<String>> list = DatabaseHandler.getDetails(db, "SELECT media_videos_path FROM domain_master WHERE domain='DOMAIN_VLCC' LIMIT 1");
        System.out.println("domain address: " + list);

        String media_videos_path = "";
        if (list != null) {
            media_videos_path = list.get(0).get(0);
        }
        return media_videos_path;
    }

    /**
     * Upserts the monthly totals for one month, then upserts each daily entry through
     * saveDayWiseData, passing the month id, clinic id and year on to every day. Counts are stored
     * as text via getDBValue, so a null count becomes the text null.
     */
    public void saveFormAnalyticsData(SQLiteDatabase db, FormDataAnalyticsPojo formDataAnalyticsPojo, String clinicId, String year) {
        ArrayList<List<String>> detailsList;
        String qry;

        if (db == null || formDataAnalyticsPojo == null) {
            return;
        }

        // The month row is found by month_id alone, so the same month id sent for another clinic
        // or year rewrites the existing row, including its clinic_id and year.
        qry = "SELECT * FROM month_wise_data_analysis WHERE month_id='" + getDBValue(formDataAnalyticsPojo.getMonthId()) + "'";
        detailsList = DatabaseHandler.getDetails(db, qry);

        if (detailsList == null) {
            qry =
                    "INSERT INTO month_wise_data_analysis(" +
                            "age_5_20_monthly_count," +
                            "age_21_50_monthly_count," +
                            "age_51_100_monthly_count," +
                            "female_monthly_count," +
                            "male_monthly_count," +
                            "month," +
                            "month_id," +
                            "total_patients," +
                            "clinic_id," +
                            "year)" +
                            "VALUES(" +
                            "'" + getDBValue(formDataAnalyticsPojo.getAge520MonthlyCount()) + "'," +
                            "'" + getDBValue(formDataAnalyticsPojo.getAge2150MonthlyCount()) + "'," +
                            "'" + getDBValue(formDataAnalyticsPojo.getAge51100MonthlyCount()) + "'," +
                            "'" + getDBValue(formDataAnalyticsPojo.getFemaleMonthlyCount()) + "'," +
                            "'" + getDBValue(formDataAnalyticsPojo.getMaleMonthlyCount()) + "'," +
                            "'" + getDBValue(formDataAnalyticsPojo.getMonth()) + "'," +
                            "'" + getDBValue(formDataAnalyticsPojo.getMonthId()) + "'," +
                            "'" + getDBValue(formDataAnalyticsPojo.getTotalPatients()) + "'," +
                            "'" + getDBValue(clinicId) + "'," +
                            "'" + getDBValue(year) + "'" +
                            ")";
        } else {
            qry = "UPDATE month_wise_data_analysis SET " +
                    "age_5_20_monthly_count='" + getDBValue(formDataAnalyticsPojo.getAge520MonthlyCount()) + "'," +
                    "age_21_50_monthly_count='" + getDBValue(formDataAnalyticsPojo.getAge2150MonthlyCount()) + "'," +
                    "age_51_100_monthly_count='" + getDBValue(formDataAnalyticsPojo.getAge51100MonthlyCount()) + "'," +
                    "female_monthly_count='" + getDBValue(formDataAnalyticsPojo.getFemaleMonthlyCount()) + "'," +
                    "male_monthly_count='" + getDBValue(formDataAnalyticsPojo.getMaleMonthlyCount()) + "'," +
                    "month='" + getDBValue(formDataAnalyticsPojo.getMonth()) + "'," +
                    "month_id='" + getDBValue(formDataAnalyticsPojo.getMonthId()) + "'," +
                    "total_patients='" + getDBValue(formDataAnalyticsPojo.getTotalPatients()) + "'," +
                    "clinic_id='" + getDBValue(clinicId) + "'," +
                    "year ='" + getDBValue(year) + "' " +
                    "WHERE month_id='" + getDBValue(formDataAnalyticsPojo.getMonthId()) + "'";
        }
        db.execSQL(qry);

        List<DayWiseParcel> dayWiseParcels = formDataAnalyticsPojo.getDayWise();

        // The day list is iterated without a null check, so the pojo must carry a list, which may
        // be empty; null entries in it are skipped by saveDayWiseData.
        for (DayWiseParcel dayWiseParcel : dayWiseParcels) {
            saveDayWiseData(db, dayWiseParcel, formDataAnalyticsPojo.getMonthId(), clinicId, year);
        }
    }

    /**
     * Upserts one day's counts keyed on month, clinic, year and date together, so the same date in
     * another clinic or year gets its own row. month here carries the month id passed by
     * saveFormAnalyticsData.
     */
    public void saveDayWiseData(SQLiteDatabase db, DayWiseParcel dayWiseParcel, String month, String clinicId, String year) {
        ArrayList<List<String>> detailsList;
        String qry;

        if (db == null || dayWiseParcel == null) {
            return;
        }

        // The WHERE of the update below repeats these four conditions, so exactly the day found
        // here is rewritten.
        qry = "SELECT * FROM day_wise_data_analysis WHERE month='" + getDBValue(month) + "' AND clinic_id='" + getDBValue(clinicId) + "' AND year='" + getDBValue(year) + "' AND date='" + getDBValue(dayWiseParcel.getDate()) + "'";
        detailsList = DatabaseHandler.getDetails(db, qry);

        if (detailsList == null) {
            qry =
                    "INSERT INTO day_wise_data_analysis(" +
                            "age_5_20_count," +
                            "age_21_50_count," +
                            "age_51_100_count," +
                            "date," +
                            "day_patients_count," +
                            "female_count," +
                            "male_count," +
                            "month," +
                            "clinic_id," +
                            "year)" +
                            "VALUES(" +
                            "'" + getDBValue(dayWiseParcel.getAge520Count()) + "'," +
                            "'" + getDBValue(dayWiseParcel.getAge2150Count()) + "'," +
                            "'" + getDBValue(dayWiseParcel.getAge51100Count()) + "'," +
                            "'" + getDBValue(dayWiseParcel.getDate()) + "'," +
                            "'" + getDBValue(dayWiseParcel.getDayPatientsCount()) + "'," +
                            "'" + getDBValue(dayWiseParcel.getFemaleCount()) + "'," +
                            "'" + getDBValue(dayWiseParcel.getMaleCount()) + "'," +
                            "'" + getDBValue(month) + "'," +
                            "'" + getDBValue(clinicId) + "'," +
                            "'" + getDBValue(year) + "'" +
                            ")";
        } else {
            qry = "UPDATE day_wise_data_analysis SET " +
                    "age_5_20_count='" + getDBValue(dayWiseParcel.getAge520Count()) + "'," +
                    "age_21_50_count='" + getDBValue(dayWiseParcel.getAge2150Count()) + "'," +
                    "age_51_100_count='" + getDBValue(dayWiseParcel.getAge51100Count()) + "'," +
                    "date='" + getDBValue(dayWiseParcel.getDate()) + "'," +
                    "day_patients_count='" + getDBValue(dayWiseParcel.getDayPatientsCount()) + "'," +
                    "female_count='" + getDBValue(dayWiseParcel.getFemaleCount()) + "'," +
                    "male_count='" + getDBValue(dayWiseParcel.getMaleCount()) + "'," +
                    "month='" + getDBValue(month) + "'," +
                    "clinic_id='" + getDBValue(clinicId) + "'," +
                    "year ='" + getDBValue(year) + "' " +
                    "WHERE month='" + getDBValue(month) + "'AND clinic_id='" + getDBValue(clinicId) + "' AND year='" + getDBValue(year) + "' AND date='" + getDBValue(dayWiseParcel.getDate()) + "'";
        }
        db.execSQL(qry);
    }

    /**
     * Maps an English month name to its number as text, January to 1 through December to 12.
     * Matching is exact and case-sensitive, so january or Jan gives the empty string, and a null
     * month throws NullPointerException because a switch on a String dereferences it.
     */
    public String getMonthId(String month) {
        String monthId = "";
        switch (month) {
            case "January":
                monthId = "1";
                break;

            case "February":
                monthId = "2";
                break;

            case "March":
                monthId = "3";
                break;

            case "April":
                monthId = "4";
                break;

            case "May":
                monthId = "5";
                break;

            case "June":
                monthId = "6";
                break;

            case "July":
                monthId = "7";
                break;

            case "August":
                monthId = "8";
                break;

            case "September":
                monthId = "9";
                break;

            case "October":
                monthId = "10";
                break;

            case "November":
                monthId = "11";
                break;
            case "December":
                monthId = "12";
                break;
        }
        return monthId;
    }


    /**
     * Returns the largest integer across three lists of numeric strings. Each list contributes its
     * own maximum, or 0 when empty: lists 3 and 7, then 2, then nothing give 7, 2 and 0 and a
     * result of 7. Since empty lists count as 0, the result is never below 0, even when every
     * value is negative.
     */
    public int getMaxValueFromArraylist(ArrayList<String> arrayCount1, ArrayList<String> arrayCount2, ArrayList<String> arrayCount3) {
        int num1 = 0, num2 = 0, num3 = 0;

        ArrayList<Integer> value1 = getIntegerArrayList(arrayCount1);
        System.out.println("value1"+value1);
        ArrayList<Integer> value2 = getIntegerArrayList(arrayCount2);
        System.out.println("value2"+value2);
        ArrayList<Integer> value3 = getIntegerArrayList(arrayCount3);
        ArrayList<Integer> arrayList = new ArrayList<>();
        System.out.println("value3"+value3);
        if (value1 != null && value1.size() > 0) {
            num1 = Collections.max(value1);
            System.out.println("num1"+num1);
        }
        if (value2 != null && value2.size() > 0) {
            num2 = Collections.max(value2);
            System.out.println("num2"+num2);
        }
        if (value3 != null && value3.size() > 0) {
            num3 = Collections.max(value3);
            System.out.println("num3"+num3);
        }

        arrayList.add(num1);
        arrayList.add(num2);
        arrayList.add(num3);

        // The three partial maxima always form a three-element list, so Collections.max here never
        // receives an empty collection.
        int maxValFromAll = Collections.max(arrayList);

        System.out.println("MAX Val: " + maxValFromAll);
        return maxValFromAll;
    }

    /**
     * Parses each string with Integer.parseInt in list order; 12 becomes 12, while text such as
     * 1.5 or an empty string throws NumberFormatException. A null list throws on the size call.
     */
    public ArrayList<Integer> getIntegerArrayList(ArrayList<String> stringArrayList) {
        ArrayList<Integer> integerArrayList = new ArrayList<>();
        if (stringArrayList.size() > 0) {
            for (String value : stringArrayList) {
                integerArrayList.add(Integer.parseInt(value));
            }
        }

        return integerArrayList;
    }
    /**
     * Keeps user analytics in a single row: the table is read with no filter, and any existing row
     * leads to an UPDATE without a WHERE clause, which rewrites every row in the table.
     */
    public void saveUserAnalyticsData(SQLiteDatabase db, UserDataAnalysisPojo userDataAnalysisPojo) {
        ArrayList<List<String>> detailsList;
        String qry;

        if (db == null || userDataAnalysisPojo==null) {
            return;
        }

        qry = "SELECT * FROM user_data_analytics_user_master";
        detailsList = DatabaseHandler.getDetails(db, qry);

        if (detailsList == null) {
            // The insert sends the clinic id through getDBFormat and the other values through
            // getDBValue, so a null clinic id is stored empty while a null count is stored as the
            // text null. The update uses getDBFormat throughout and stores every null as empty.
            qry = "INSERT INTO user_data_analytics_user_master("+
                    "clinic_id," +
                    "user_type," +
                    "total_user_type_count," +
                    "morning_login_count," +
                    "afternoon_count," +
                    "evening_count" +
                    ")VALUES(" +
                    "'" + getDBFormat(userDataAnalysisPojo.getmClinicId()) + "'," +
                    "'" + getDBValue(userDataAnalysisPojo.getmUserType()) + "'," +
                    "'" + getDBValue(userDataAnalysisPojo.getmTotalUserTypeCount()) + "'," +
                    "'" + getDBValue(userDataAnalysisPojo.getmMorningLoginCount()) + "'," +
                    "'" + getDBValue(userDataAnalysisPojo.getmAfternoonLoginCount()) + "'," +
                    "'" + getDBValue(userDataAnalysisPojo.getMeveningLoginCount()) + "'" +
                    ")";
        } else {
            qry = "UPDATE user_data_analytics_user_master SET "+
                    "clinic_id='" + getDBFormat(userDataAnalysisPojo.getmClinicId()) + "'," +
                    "user_type='" + getDBFormat(userDataAnalysisPojo.getmUserType()) + "'," +
                    "total_user_type_count='" + getDBFormat(userDataAnalysisPojo.getmTotalUserTypeCount()) + "'," +
                    "morning_login_count='" + getDBFormat(userDataAnalysisPojo.getmMorningLoginCount()) + "'," +
                    "afternoon_count='" + getDBFormat(userDataAnalysisPojo.getmAfternoonLoginCount()) + "'," +
                    "evening_count='" + getDBFormat(userDataAnalysisPojo.getMeveningLoginCount()) + "'"
                    ;
        }

        System.out.println("in  user data analytics saving details: " + qry);

        db.execSQL(qry);

    }

}
