/*
 * Parses a JSON array reply for one kind of master record and saves each element through
 * MastersDBUtil. decode stores the map and params, builds a new Gson, and switches on index 601 to
 * 606 to a type-specific method. Each of those methods returns a Bundle with the number of saved
 * rows under "count", plus a success message from AppUtil.writeBundle when parsing gave a non-null
 * list. One instance, and with it one database handle, is shared across calls through getInstance.
 */
package com.bellebex.rejuvanatenext.vlcc.Masters;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bellebex.rejuvanatenext.vlcc.Masters.DBUtil.MastersDBUtil;
import com.bellebex.rejuvanatenext.vlcc.Masters.bean.AreaParcel;
import com.bellebex.rejuvanatenext.vlcc.Masters.bean.CityParcel;
import com.bellebex.rejuvanatenext.vlcc.Masters.bean.ClinicParcel;
import com.bellebex.rejuvanatenext.vlcc.Masters.bean.StateParcel;
import com.bellebex.rejuvanatenext.vlcc.Masters.bean.ZoneParcel;
import com.bellebex.rejuvanatenext.vlcc.media.bean.MediaCategoryMaster;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MastersDecodeUtil {
    /**
     * Static, and set only when the single instance is built, so every later decode writes to that
     * first database.
     */
    private static SQLiteDatabase db;
    static MastersDecodeUtil obj;
    String[] params;
    static Gson gson;
    /**
     * Set on each decode call; of the decode methods, only the zone one reads it.
     */
    Map<String, String> map;

    private MastersDecodeUtil(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * The db argument is used only on the first call; after that the cached instance and its
     * database are returned unchanged.
     */
    public static MastersDecodeUtil getInstance(SQLiteDatabase db) {
        if (obj == null) {
            obj = new MastersDecodeUtil(db);
        }
        return obj;
    }

    /**
     * Index values must match those in MasterResponseHandler; any other index returns null.
     */
    public Object decode(int index, String input, Map<String, String> map, String... params) {
        this.map = map;
        this.params = params;
        // The new Gson goes into the static field that every decode method reads, so decode must
        // run before any of them.
        gson = new GsonBuilder().serializeNulls().create();
        Object object = null;

        switch (index) {
            case 601:
                object = decodeZoneMasterDetails(input);
                break;
            case 602:
                object = decodeCityMasterDetails(input);
                break;
            case 603:
                object = decodeStateMasterDetails(input);
                break;
            case 604:
                object = decodeAreaMasterDetails(input);
                break;
            case 605:
                object = decodeCategoryDetails(input);
                break;
            case 606:
                object = decodeClinicDetails(input);
                break;
            default:
                break;
        }
        return object;
    }


    private Object decodeAreaMasterDetails(String input) {
        System.out.println("AreaMasterDecodeUtil....");
        Bundle bundle = new Bundle();
        System.out.println("AreaMasterDecodeUtil........2");
        // The anonymous TypeToken subclass keeps the generic List<AreaParcel> type, which Gson
        // needs in order to build AreaParcel objects rather than plain maps.
        Type listType = new TypeToken<List<AreaParcel>>() {
        }.getType();
        System.out.println("AreaMasterDecodeUtil........3");
        // Malformed JSON makes fromJson throw, so no bundle is returned; a JSON null reply gives a
        // null list.
        List<AreaParcel> list = gson.fromJson(input, listType);
        System.out.println("AreaMasterDecodeUtil........4");
        int count = 0;
        System.out.println("list in StateMasterDecodeUtil: " + list);
        // Only a non-null list gets the success message; an empty array "[]" still gets it, with
        // count 0. Example: an array of 4 areas makes 4 save calls and puts count 4.
        if (list != null) {
            System.out.println("AreaMasterDecodeUtil........5");
            for (AreaParcel vp : list) {
                System.out.println("AreaMasterDecodeUtil........6");
                System.out.println("vp: " + vp);

                MastersDBUtil.getInstance().saveAreaDetails(db, vp);
                count++;
            }
            AppUtil.getInstance().writeBundle(bundle, "Area Details synced successfully", 1);
        }

        // count is put on the null path too, so callers can always read it; on that path it is 0.
        bundle.putInt("count", count);

        return bundle;
    }

    private Object decodeCategoryDetails(String input) {

        System.out.println("decodeMediaVedioDetailsDecodeUtil....");
        Bundle bundle = new Bundle();
        System.out.println("MediaVedioDetailsDecodeUtil........2");
        // Elements are parsed as MediaCategoryMaster beans; the rest of the flow matches the area
        // method.
        Type listType = new TypeToken<List<MediaCategoryMaster>>() {
        }.getType();

        System.out.println("MediaVedioDetailsrDecodeUtil........3");
       List<MediaCategoryMaster> list = gson.fromJson(input, listType);
        System.out.println("MediaVedioDetailsDecodeUtil........4");
        int count = 0;
        System.out.println("list in MediaVedioDetailsDecodeUtil: " + list);
        if (list != null) {
            System.out.println("MediaVedioDetailsDecodeUtil........5");
            for (MediaCategoryMaster vp : list) {
                System.out.println("MediaVedioDetailsDecodeUtil........6");
                System.out.println("Mv: " + vp);

                MastersDBUtil.getInstance().saveCategoryMaster(db, vp);
                count++;
            }
            AppUtil.getInstance().writeBundle(bundle, "Category Details synced successfully", 1);
        }

        bundle.putInt("count", count);

        return bundle;

    }


    /**
     * Public, but it reads the static gson that decode sets, so it must not be called before
     * decode has run once.
     */
    public Object decodeZoneMasterDetails(String input) {
        System.out.println("DecodeUtil....");
        Bundle bundle = new Bundle();
        System.out.println("DecodeUtil....2");
        Type listType = new TypeToken<List<ZoneParcel>>() {
        }.getType();
        System.out.println("DecodeUtil....3");
        List<ZoneParcel> list = gson.fromJson(input, listType);
        System.out.println("DecodeUtil....4");
        int count = 0;
        System.out.println("list : " + list);
        if (list != null) {
            System.out.println("DecodeUtil....5");
            for (ZoneParcel vp : list) {
                System.out.println("DecodeUtil....6");
                System.out.println("vp: " + vp);

                // The raw HashMap cast throws ClassCastException if the caller passed another Map
                // type; every save call gets the same map.
                MastersDBUtil.getInstance().saveZoneMasterDetails(db, vp, (HashMap) map);
                count++;
            }
            // Hands the map back under "map" after all save calls have had it; the Serializable
            // cast holds for a HashMap or null.
            bundle.putSerializable("map", (Serializable) map);
            AppUtil.getInstance().writeBundle(bundle, "Zone Master Details data synced successfully", 1);
        }

        bundle.putInt("count", count);

        return bundle;

    }

    private Object decodeStateMasterDetails(String input) {
        System.out.println("StateMasterDecodeUtil....");
        Bundle bundle = new Bundle();
        System.out.println("StateMasterDecodeUtil....2");
        Type listType = new TypeToken<List<StateParcel>>() {
        }.getType();
        System.out.println("StateMasterDecodeUtil....3");
        List<StateParcel> list = gson.fromJson(input, listType);
        System.out.println("StateMasterDecodeUtil....4");
        int count = 0;
        System.out.println("list in StateMasterDecodeUtil: " + list);
        if (list != null) {
            System.out.println("StateMasterDecodeUtil....5");
            for (StateParcel vp : list) {
                System.out.println("StateMasterDecodeUtil....6");
                System.out.println("vp: " + vp);

                // One save call per element, so count equals the number of array entries.
                MastersDBUtil.getInstance().saveStateDetails(db, vp);
                count++;
            }
            AppUtil.getInstance().writeBundle(bundle, "State Details synced successfully", 1);
        }

        bundle.putInt("count", count);

        return bundle;
    }

    private Object decodeCityMasterDetails(String input) {
        System.out.println("CityMasterDecodeUtil....");
        Bundle bundle = new Bundle();
        System.out.println("CityMasterDecodeUtil....2");
        Type listType = new TypeToken<List<CityParcel>>() {
        }.getType();
        System.out.println("CityMasterDecodeUtil....3");
        List<CityParcel> list = gson.fromJson(input, listType);
        System.out.println("CityMasterDecodeUtil....4");
        int count = 0;
        System.out.println("list in CityMasterDecodeUtil: " + list);
        if (list != null) {
            System.out.println("CityMasterDecodeUtil....5");
            for (CityParcel cp : list) {
                System.out.println("CityMasterDecodeUtil....6");
                System.out.println("cp: " + cp);

                // One save call per city element, in array order.
                MastersDBUtil.getInstance().saveCityDetails(db, cp);
                count++;
            }
            AppUtil.getInstance().writeBundle(bundle, "City Details synced successfully", 1);
        }

        bundle.putInt("count", count);

        return bundle;
    }

    /**
     * Same flow as the state and city methods, without the trace output.
     */
    private Object decodeClinicDetails(String input) {
        System.out.println("ClinicMasterDecodeUtil....");
        Bundle bundle = new Bundle();
        Type listType = new TypeToken<List<ClinicParcel>>() {
        }.getType();
        List<ClinicParcel> list = gson.fromJson(input, listType);
        int count = 0;
        if (list != null) {
            for (ClinicParcel cp : list) {

                MastersDBUtil.getInstance().saveClinicDetails(db, cp);
                count++;
            }
            AppUtil.getInstance().writeBundle(bundle, "Clinic Details synced successfully", 1);
        }

        bundle.putInt("count", count);

        return bundle;
    }
}
