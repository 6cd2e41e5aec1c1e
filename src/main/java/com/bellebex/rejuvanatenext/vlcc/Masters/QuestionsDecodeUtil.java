/*
 * Parses a JSON array of question records and rebuilds the local question tables from it. decode,
 * called with index 801, stores the map, builds a new Gson and calls decodeQuestionDetails; any
 * other index returns null. As with MastersDecodeUtil, one cached instance keeps the database
 * given when it was first created.
 */
package com.bellebex.rejuvanatenext.vlcc.Masters;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bellebex.rejuvanatenext.vlcc.Masters.DBUtil.QuestionsDBUtil;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class QuestionsDecodeUtil {
    private static SQLiteDatabase db;
    static QuestionsDecodeUtil obj;
    String[] params;
    static Gson gson;
    Map<String, String> map;

    private QuestionsDecodeUtil(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Later calls ignore their db argument and return the first instance.
     */
    public static QuestionsDecodeUtil getInstance(SQLiteDatabase db) {
        if (obj == null) {
            obj = new QuestionsDecodeUtil(db);
        }
        return obj;
    }

    public Object decode(int index, String input, Map<String, String> map, String... params) {

        this.map = map;
        this.params = params;
        gson = new GsonBuilder().serializeNulls().create();
        Object object = null;

        switch (index) {
            case 801:
                object = decodeQuestionDetails(input);
                break;
            default:
                break;
        }
        return object;
    }

    /**
     * Public, but it reads the static gson set by decode, so decode must have run first. Unlike
     * the master decoders, the bundle carries no count.
     */
    public Object decodeQuestionDetails(String input) {
        System.out.println(" in ques DecodeUtil....");
        Bundle bundle = new Bundle();
        System.out.println("in ques DecodeUtil....2");
        Type listType = new TypeToken<List<QuestionParcel>>() {
        }.getType();
        System.out.println("in ques DecodeUtil....3:" + input);
        List<QuestionParcel> list = gson.fromJson(input, listType);
        System.out.println("in getQuestion DecodeUtil....4:" + list);

        System.out.println("list : " + list);
        if (list != null) {

            // Both tables are cleared only when parsing gave a list, so a JSON null reply keeps
            // the old rows, while "[]" leaves both tables empty.
            db.execSQL("DELETE FROM question_master");
            db.execSQL("DELETE FROM question_options_master");

            System.out.println("DecodeUtil....5");
            for (QuestionParcel gqp : list) {
                System.out.println("in gqp : " + gqp);
                // map must be a HashMap or null for this cast; after the loop it is returned under
                // "map".
                QuestionsDBUtil.getInstance().saveQuestionDetails(db, gqp, (HashMap) map);
            }
            bundle.putSerializable("map", (Serializable) map);
            AppUtil.getInstance().writeBundle(bundle, "Questions are synced successfully", 1);
        }


        return bundle;
    }


}
