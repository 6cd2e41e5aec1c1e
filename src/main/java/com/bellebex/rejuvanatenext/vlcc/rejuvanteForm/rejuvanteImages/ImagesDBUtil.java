/*
 * Writes image records received from the server into the local SQLite tables image_master and
 * image_direction_master. saveRejImages upserts one master row keyed by image_id. It then passes
 * each of the image's direction entries to SaveImageDirectionPathDetails, which upserts a row
 * keyed by image_id, direction and before_after. Each upsert first runs a SELECT through
 * DatabaseHandler.getDetails and chooses INSERT or UPDATE from whether that result is null. Every
 * value goes through DBUtil.getDBFormat before it is placed inside quotes in the SQL text, and
 * every row written gets image_server_send_status 'yes'.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.rejuvanteImages;

import android.database.sqlite.SQLiteDatabase;

import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Used as a lazily created singleton; the private constructor forces callers through getInstance.
 */
public class ImagesDBUtil {

    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

    public static ImagesDBUtil obj = null;

    private ImagesDBUtil() {

    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static ImagesDBUtil getInstance() {
        if (obj == null) {
            obj = new ImagesDBUtil();
        }
        return obj;
    }

    /**
     * Does nothing when either argument is null. Otherwise the master row is written before the
     * direction rows, and the direction rows are keyed by data.getmImageId(), so both tables end
     * up under the same image id. A null options list writes only the master row.
     */
    public void saveRejImages(SQLiteDatabase db, AIQImageParcel data) {
        if (db != null && data != null) {

            String thumb = data.getmThumbnailPath().replace("'\\/'", "/");

            String img_qry = "SELECT * FROM image_master WHERE image_id='"+DBUtil.getDBFormat(data.getmImageId())+"'";
            ArrayList<List<String>> details = DatabaseHandler.getDetails(db, img_qry);
            // A null result is read as "no row with this image_id" and gives an INSERT; any
            // non-null result, even an empty list, takes the UPDATE branch.
            if (details == null){
                img_qry = "INSERT INTO image_master(image_id,category,thumbnail,last_updated_time,is_aiq_clinic"
                        + ",status,user_id,image_server_send_status,clinic_id)"
                        + "VALUES('" + DBUtil.getDBFormat(data.getmImageId())
                        + "','" + DBUtil.getDBFormat(data.getmCategory())
                        + "','" + DBUtil.getDBFormat(thumb)
                        + "','" + DBUtil.getDBFormat(data.getmLastUpdatedTime())
                        + "','" + DBUtil.getDBFormat(data.getUploaded_from())
                        + "','" + DBUtil.getDBFormat(data.getmStatus())
                        + "','" + DBUtil.getDBFormat(data.getUserId())
                        + "','yes','"+ DBUtil.getDBFormat(data.getClinicId())+"'" 
                        + ")";
            }else{
                // The UPDATE rewrites every column, including image_id with its own value, and
                // sets image_server_send_status back to 'yes' just as the INSERT does.
                img_qry = "UPDATE image_master SET image_id='" + DBUtil.getDBFormat(data.getmImageId())
                        + "',category='" + DBUtil.getDBFormat(data.getmCategory())
                        + "',thumbnail='" + DBUtil.getDBFormat(thumb)
                        + "',last_updated_time='" + DBUtil.getDBFormat(data.getmLastUpdatedTime())
                        + "',is_aiq_clinic='" + DBUtil.getDBFormat(data.getUploaded_from())
                        + "',status='" + DBUtil.getDBFormat(data.getmStatus())
                        + "',clinic_id='" + DBUtil.getDBFormat(data.getClinicId())
                        + "',user_id='" + DBUtil.getDBFormat(data.getUserId())+"'"
                        + ",image_server_send_status='yes' WHERE image_id='"+DBUtil.getDBFormat(data.getmImageId())+"' ";
            }

            db.execSQL(img_qry);
            System.out.println("in print img master qry:" + img_qry);

            List<ImageDirectionParcel> options = data.getmOptions();
            if (options != null) {
                for (ImageDirectionParcel option : options) {
                    SaveImageDirectionPathDetails(db, option, data.getmImageId());
                }
            }
        }
    }

    /**
     * Skips the entry when the image id or the option is null. The lookup key is the triple
     * image_id, direction, before_after, so writes through this method keep one row per direction
     * and before/after pair of an image; for example image 'A1' with 'front'/'before' and
     * 'front'/'after' gives two rows, and saving 'front'/'before' again updates the first.
     */
    private void SaveImageDirectionPathDetails(SQLiteDatabase db, ImageDirectionParcel option, String m_id) {
        if (m_id != null && option != null) {
            System.out.println("in soptqd:" + option + ";;" + m_id);
            String opt_qry = "SELECT * FROM image_direction_master WHERE image_id='" + DBUtil.getDBFormat(m_id)
                    + "' AND direction='" + DBUtil.getDBFormat(option.getmDirection())
                    + "' AND before_after='" + DBUtil.getDBFormat(option.getmBeforeAfter()) + "' ";
            System.out.println("in select qry sidp:" + opt_qry);
            ArrayList<List<String>> op_map = DatabaseHandler.getDetails(db, opt_qry);

            if (op_map == null) {
                opt_qry = "INSERT INTO image_direction_master(image_id,direction,before_after,image_path"
                        + ",last_updated_time,status,image_server_send_status) VALUES ('"
                        + DBUtil.getDBFormat(m_id)
                        + "','" + DBUtil.getDBFormat(option.getmDirection())
                        + "','" + DBUtil.getDBFormat(option.getmBeforeAfter())
                        + "','" + DBUtil.getDBFormat(option.getmImagePath())
                        + "','" + DBUtil.getDBFormat(option.getmLastUpdatedTime())
                        + "','" + DBUtil.getDBFormat(option.getmStatus())
                        + "','yes')";
                System.out.println("In Insert opt in idbu:" + opt_qry);
            } else {

                opt_qry = "UPDATE image_direction_master SET "
                        + " direction='" + DBUtil.getDBFormat(option.getmDirection())
                        + "',image_id='" + DBUtil.getDBFormat(m_id)
                        + "',before_after='" + DBUtil.getDBFormat(option.getmBeforeAfter())
                        + "',image_path='" + DBUtil.getDBFormat(option.getmImagePath())
                        + "',last_updated_time='" + DBUtil.getDBFormat(option.getmLastUpdatedTime())
                        + "',status='" + DBUtil.getDBFormat(option.getmStatus())
                        + "',image_server_send_status='yes' "
                        + "WHERE image_id='" + DBUtil.getDBFormat(m_id) + "' AND direction='" + DBUtil.getDBFormat(option.getmDirection())
                        + "' AND before_after='" + DBUtil.getDBFormat(option.getmBeforeAfter()) + "'";
                System.out.println("In Update opt in idbu:" + opt_qry);
            }
            db.execSQL(opt_qry);
        }
    }
}
