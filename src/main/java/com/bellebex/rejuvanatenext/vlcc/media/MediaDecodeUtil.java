/*
 * Turns a server JSON reply into stored data for the module number it belongs to. getInstance
 * keeps the database passed on its first call; later arguments are ignored. decode records map and
 * params, and for module 10101 parses a JSON array of MediaFileParacel, saves each record through
 * MediaDBUtil.saveFileNames, and returns a Bundle carrying map plus a success message written with
 * the number 1 by AppUtil.writeBundle. Any other module returns null.
 */
package com.bellebex.rejuvanatenext.vlcc.media;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bellebex.rejuvanatenext.vlcc.media.bean.MediaFileParacel;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MediaDecodeUtil {
    private static SQLiteDatabase db;
    String[] params;
    static Gson gson = null;
    static MediaDecodeUtil instance = null;
    Map<String, String> map = null;
    private MediaDecodeUtil(SQLiteDatabase db) {
        MediaDecodeUtil.db = db;
    }

    public static MediaDecodeUtil getInstance(SQLiteDatabase db) {
        if (instance == null) {
            instance = new MediaDecodeUtil(db);
        }
        return instance;
    }

    public Object decode(int module, String json, Map<String, String> map, String... params) {
        // A new Gson is created on every call and stored in the static field that
        // decodeMediVideoFileData reads, so decode must run before it.
        gson = new GsonBuilder().serializeNulls().create();

        this.map = map;
        this.params = params;

        Object obj = null;
        switch (module) {

            // media files module
            case 10101:
                obj = decodeMediVideoFileData(json);
                break;

        }
        return obj;
    }

    private Object decodeMediVideoFileData(String msg) {
        Bundle bundle = new Bundle();
        System.out.println("in cdp DecodeUtil....2");
        // Decoding the response.
        Type listOfMediaVideoFlie = null;

        listOfMediaVideoFlie = new TypeToken<List<MediaFileParacel>>() {
        }.getType();
        List<MediaFileParacel> list = null;
        System.out.println("in cdp DecodeUtil....3:"+msg);
        // A null or empty message makes Gson return null, so the returned Bundle stays empty;
        // malformed JSON throws out of decode instead.
        list = gson.fromJson(msg, listOfMediaVideoFlie);
        System.out.println("in cdp....4:"+list);
        System.out.println("list : " + list);
        if (list != null) {
            System.out.println("DecodeUtil....5");
            Iterator<MediaFileParacel> itr = list.iterator();
            while (itr.hasNext()) {

                MediaFileParacel data = itr.next();
                System.out.println("in cd : " + data);
                MediaDBUtil.getInstance().saveFileNames(db, data);
            }
            // map is stored as Serializable, so the Map passed to decode must be of a serializable
            // type, such as HashMap.
            bundle.putSerializable("map", (Serializable) map);
            AppUtil.getInstance().writeBundle(bundle, "Media Details Synced successfully", 1);
        }
        return bundle;
    }

}
