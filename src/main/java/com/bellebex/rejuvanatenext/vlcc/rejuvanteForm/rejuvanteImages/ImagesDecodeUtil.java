/*
 * Turns server replies for image requests into local database changes and a result Bundle. decode
 * picks a handler by request index and keeps the request's parameter map on the shared instance,
 * where the handlers read the old image id, direction and before/after values. A JSON list reply
 * is parsed with Gson and each image is stored through ImagesDBUtil. Replies separated by ';;;'
 * either move rows from an old image id to the server's id or mark direction rows deleted.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.rejuvanteImages;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class ImagesDecodeUtil {

    private static SQLiteDatabase db;

    Map<String, String> map;
    String[] params;
    static Gson gson;
    static ImagesDecodeUtil obj = null;

    /**
     * The handle goes into a static field, and getInstance builds the object only once, so the
     * handle from the first call serves every later call.
     */
    private ImagesDecodeUtil(SQLiteDatabase db2) {
        db = db2;
    }

    public static ImagesDecodeUtil getInstance(SQLiteDatabase db2) {
        if (obj == null) {
            obj = new ImagesDecodeUtil(db2);
        }
        return obj;
    }

    /**
     * Recreates the static gson on each call before dispatching, and decodeRejImages reads that
     * field, so the handlers depend on being reached through here. Index 1201, 1202 or 1203
     * selects a handler; any other index returns null.
     */
    public Object decode(int index, String data, Map<String, String> map, String... params) {
        gson = new GsonBuilder().serializeNulls().create();
        this.map = map;
        this.params = params;

        Object o = null;
        switch (index) {
            case 1201:
                o = decodeRejImages(data);
                break;
            case 1202:
                o = decodeClinicB4AfterImages(data);
                break;
            case 1203:
                o = deleteClinicB4AfterImages(data);
                break;
        }

        return o;
    }

    private Object decodeClinicB4AfterImages(String data) {
        Bundle b = new Bundle();
        Object o = "";
        // The server answers with ";;;"-separated parts: [1] new image id, [2] last updated time
        if (data.contains(";;;")) {
            // split drops trailing empty parts, so 'ok;;;55;;;t1' yields three parts and is
            // accepted, while 'ok;;;55;;;' yields two and the method returns the empty string with
            // no database change.
            String[] image = data.split(";;;");
            if (image != null && image.length == 3) {
                String res1 = image[1];
                String res2 = image[2]; // times
                System.out.println("in res img_id:" + res1);
                b.putString("image_id", res1);
                b.putString("last_updated_time", res2);
                String old_img_id = this.map.get("image_id");

                // Both tables get the same old-to-new id change, which keeps direction rows
                // matched to their master row, and both become 'active'.
                String img_upd_qry = "UPDATE image_master SET image_id=?,status='active',last_updated_time=? WHERE image_id=?";
                System.out.println("image_master - " + img_upd_qry);
                db.execSQL(img_upd_qry, new Object[]{res1, res2, old_img_id});

                img_upd_qry = "UPDATE image_direction_master SET image_id=?,status='active',last_updated_time=? WHERE image_id=?";
                System.out.println("image_direction_master - " + img_upd_qry);
                db.execSQL(img_upd_qry, new Object[]{res1, res2, old_img_id});

                System.out.println("in data in idu:" + "");
                o = AppUtil.getInstance().writeBundle(b, "Clinic Images sent successfully", 1);
            }
        }
        return o;
    }

    private Object deleteClinicB4AfterImages(String data) {
        Bundle b = new Bundle();
        Object o = "";
        if (data.contains(";;;")) {
            String[] image = data.split(";;;");
            // Only a two-part reply is accepted. Part [1] goes back as image_id, while the rows
            // are chosen by the map's image_id and stay in the table with status 'deleted'.
            if (image != null && image.length == 2) {
                String res1 = image[1];
                System.out.println("in res img_id:" + res1);
                String old_img_id = this.map.get("image_id");
                String direction = this.map.get("direction");
                String device_imgId = this.map.get("device_imgId");
                String before_after = this.map.get("before_after");
                b.putString("image_id", res1);
                b.putString("direction", direction);

                String img_upd_qry = "UPDATE image_direction_master SET status='deleted'"
                        + " WHERE image_id=?";
                Object[] args = new Object[]{old_img_id};
                // Narrow the delete unless every image and every direction is targeted
                if(!(device_imgId.equalsIgnoreCase("ALL") && direction.equalsIgnoreCase("ALL"))){
                    // With direction 'ALL', only before_after narrows the rows, unless it is 'ALL'
                    // too; a specific direction narrows by direction, plus before_after when that
                    // is specific. Example: device_imgId '7', direction 'ALL', before_after
                    // 'before' gives '... WHERE image_id=? AND before_after =?' with args {old id,
                    // 'before'}. The map must hold non-null direction, device_imgId and
                    // before_after.
                    if(direction.equalsIgnoreCase("ALL")){
                        if(!before_after.equalsIgnoreCase("ALL")){
                            img_upd_qry+=" AND before_after =?";
                            args = new Object[]{old_img_id, before_after};
                        }
                    }else if(before_after.equalsIgnoreCase("ALL")){
                        img_upd_qry +=" AND direction =?";
                        args = new Object[]{old_img_id, direction};
                    }else{
                        img_upd_qry+=" AND direction =? AND before_after =?";
                        args = new Object[]{old_img_id, direction, before_after};
                    }
                }

                System.out.println("image_direction_master - " + img_upd_qry);
                db.execSQL(img_upd_qry, args);

                System.out.println("in data in idu:" + "");
                o = AppUtil.getInstance().writeBundle(b, "Images Deleted successfully", 1);
            }
        }
        return o;
    }

    /**
     * Always returns b itself, not writeBundle's result; when fromJson yields null, as it does for
     * null input, b comes back empty.
     */
    private Object decodeRejImages(String data) {
        System.out.println(" in rejimages DecodeUtil....");

        Bundle b = new Bundle();
        Type type = new TypeToken<List<AIQImageParcel>>() {
        }.getType();
        List<AIQImageParcel> imgDEtails = gson.fromJson(data, type);
        if (imgDEtails != null) {
            System.out.println("DecodeUtil....5");
            for (AIQImageParcel option : imgDEtails) {
                ImagesDBUtil.getInstance().saveRejImages(db, option);
            }
            b.putSerializable("map", (Serializable) this.map);
            AppUtil.getInstance().writeBundle(b, "Data Updated Successfully", 1);
        }
        return b;
    }

}
