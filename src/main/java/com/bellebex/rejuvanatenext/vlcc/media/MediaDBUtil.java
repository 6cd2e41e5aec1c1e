/*
 * Lazily created singleton that stores media file records in the media_file_master table and reads
 * them back as parcels for the library screens. saveFileNames inserts or updates one record keyed
 * by media_id. The two readers turn each result row into a parcel, replacing a null or literal
 * "null" column with an empty string. getBitmapFromURL is a separate static helper that downloads
 * and decodes an image.
 */
package com.bellebex.rejuvanatenext.vlcc.media;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.google.gson.Gson;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.media.bean.LibraryParcel;
import com.bellebex.rejuvanatenext.vlcc.media.bean.MediaFileParacel;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MediaDBUtil {
    private static MediaDBUtil util;

    String url="https://media.example/web-services/getMediaFiles.php?clinic_id=0&user_id=45&device_id=12345";
    Gson gson=new Gson();
    private MediaDBUtil() {
     }

    public static MediaDBUtil getInstance() {
        if (util == null) {
            util = new MediaDBUtil();
        }
        return util;
    }
    ArrayList<MediaFileParacel> files=new ArrayList<>();


    /**
     * Upserts one media record: a lookup by media_id decides between INSERT and UPDATE, and a null
     * result from getDetails is taken to mean no row exists yet. Values are bound through ?
     * placeholders, nine for the insert and ten for the update, where the last one fills the WHERE
     * clause. Nothing happens when db or data is null.
     */
    public void saveFileNames(SQLiteDatabase db, MediaFileParacel data) {

        if (db != null && data != null) {
            ArrayList<List<String>> res = null;
            String query = null;
            Object[] args = null;

            // The id is formatted by DBUtil.getDBFormat and then quoted by sqlEscapeString, so it
            // is compared as a quoted SQL string literal.
            String qry = "SELECT * FROM media_file_master WHERE media_id=" + DatabaseUtils.sqlEscapeString(String.valueOf(DBUtil.getDBFormat(data.getMedia_id())));
            res = DatabaseHandler.getDetails(db, qry);
            if (res == null) {
                query = "INSERT INTO media_file_master(media_id,media_category,media_type,media_file_name,media_file_path,media_file_size,media_file_length,status,video_thumbnail_path)VALUES(?,?,?,?,?,?,?,?,?)";
                args = new Object[]{
                        DBUtil.getDBFormat(data.getMedia_id()),
                        data.getMedia_category(),
                        data.getMedia_type(),
                        data.getMedia_file_name(),
                        data.getMedia_file_path(),
                        data.getMedia_file_size(),
                        data.getMedia_file_lenth(),
                        data.getStatus(),
                        data.getVideo_thumbnail_path()};


            } else {

                query =  " UPDATE media_file_master SET media_id=?"+
                ",media_category=?"+
                ",media_type=?"+
                ", media_file_name=?"+
                ",media_file_path=?"+
                ",media_file_size=?"+
                ",media_file_length=?"+
                ",status=?"+
                ",video_thumbnail_path=?"+
                " WHERE media_id=?";
                // Column order must match the SET list above, with media_id repeated at the end
                // for the WHERE clause.
                args = new Object[]{
                        data.getMedia_id(),
                        data.getMedia_category(),
                        data.getMedia_type(),
                        data.getMedia_file_name(),
                        data.getMedia_file_path(),
                        data.getMedia_file_size(),
                        data.getMedia_file_lenth(),
                        data.getStatus(),
                        data.getVideo_thumbnail_path(),
                        data.getMedia_id()};
            }
            System.out.println("in clinic saving details: " + query);
            db.execSQL(query, args);
        }
    }

    /**
     * Returns name, length and path for every row of one category, with no status filter. The
     * result is null when getDetails returns null, otherwise one parcel per row.
     */
    public ArrayList<MediaFileParacel> getMediaVideoFilenames(SQLiteDatabase db,String media_category) {

        ArrayList<MediaFileParacel> fl = null;
        ArrayList<List<String>> res = DatabaseHandler.getDetails(db, "SELECT media_file_name,media_file_length,media_file_path FROM media_file_master WHERE media_category="+DatabaseUtils.sqlEscapeString(String.valueOf(media_category)));
         if (res != null) {

             fl = new ArrayList<>();
             for (List<String> row : res) {
                 MediaFileParacel data = new MediaFileParacel();

                 String media_file_name = row.get(0);
                 media_file_name = (media_file_name == null) ? "" : media_file_name;
                 media_file_name = (media_file_name.isEmpty()) ? "" : media_file_name;
                 // Null and the text "null" in any case (for example "NULL") both end up as "", so
                 // callers never see a null name.
                 media_file_name = (media_file_name.equalsIgnoreCase("null")) ? "" : media_file_name;
                 data.setMedia_file_name(media_file_name);

                 String media_file_length = row.get(1);
                 media_file_length = (media_file_length == null) ? "" : media_file_length;
                 media_file_length = (media_file_length.isEmpty()) ? "" : media_file_length;
                 media_file_length = (media_file_length.equalsIgnoreCase("null")) ? "" : media_file_length;
                 data.setMedia_file_length(media_file_length);



                 String media_file_path = row.get(2);
                 media_file_path = (media_file_path == null) ? "" : media_file_path;
                 media_file_path = (media_file_path.isEmpty()) ? "" : media_file_path;
                 media_file_path = (media_file_path.equalsIgnoreCase("null")) ? "" : media_file_path;
                 data.setMedia_file_path(media_file_path);

                 fl.add(data);
             }
         }
        return fl;
    }

    /**
     * Builds the library list. For category_id "all" in any case there is no category condition,
     * giving "... WHERE status='enabled'"; for "5" the query becomes "... WHERE media_category='5'
     * AND status='enabled'". Each row becomes a LibraryParcel, with the length column stored as
     * its description.
     */
    public ArrayList<LibraryParcel> getAllMediaVideoFilenames(SQLiteDatabase db,String category_id) {

        ArrayList<LibraryParcel> fl = null;
        String qry = "SELECT media_file_name,media_file_length,media_file_path,video_thumbnail_path,media_type FROM media_file_master  WHERE "+
                (("ALL".equalsIgnoreCase(category_id)) ? "" : " media_category="+DatabaseUtils.sqlEscapeString(String.valueOf(category_id))+" AND ")+
                "  status='enabled'";
        System.out.println("Media Qry :"+qry);
         ArrayList<List<String>> res = DatabaseHandler.getDetails(db, qry);
        System.out.println("Media Res :"+res);
         if (res != null) {

             fl = new ArrayList<>();
             for (List<String> row : res) {
                 LibraryParcel data = new LibraryParcel();

                 String media_file_name = row.get(0);
                 media_file_name = (media_file_name == null) ? "" : media_file_name;
                 media_file_name = (media_file_name.isEmpty()) ? "" : media_file_name;
                 media_file_name = (media_file_name.equalsIgnoreCase("null")) ? "" : media_file_name;
                 data.setResource_name(media_file_name);


                 String media_file_length= row.get(1);
                 media_file_length = (media_file_length == null) ? "" : media_file_length;
                 media_file_length = (media_file_length.isEmpty()) ? "" : media_file_length;
                 media_file_length = (media_file_length.equalsIgnoreCase("null")) ? "" : media_file_length;
                 data.setDescription(media_file_length);

                 String media_file_path= row.get(2);
                 media_file_path = (media_file_path == null) ? "" : media_file_path;
                 media_file_path = (media_file_path.isEmpty()) ? "" : media_file_path;
                 media_file_path = (media_file_path.equalsIgnoreCase("null")) ? "" : media_file_path;


                 data.setPath(media_file_path);
                 String video_thumbnail_path= row.get(3);
                 video_thumbnail_path = (video_thumbnail_path == null) ? "" : video_thumbnail_path;
                 video_thumbnail_path = (video_thumbnail_path.isEmpty()) ? "" : video_thumbnail_path;
                 video_thumbnail_path = (video_thumbnail_path.equalsIgnoreCase("null")) ? "" : video_thumbnail_path;


                 data.setVideo_thumbnail_path(video_thumbnail_path);
                // The media_type column is copied without the null clean-up used for the other
                // columns; Library's tap handler compares this value with "document", "video",
                // "audio" and "images".
                data.setFile_type(row.get(4));
                // Set to "video" for every row, whatever media_type holds.
                data.setResource_type("video");
                 fl.add(data);
             }
         }


        return fl;
    }

    /**
     * Blocking download, so it must run off Android's main thread, where network calls are
     * rejected. The input stream is closed before the connection is disconnected. An IOException
     * is logged and returns null, and data BitmapFactory cannot decode also yields null.
     */
    public static Bitmap getBitmapFromURL(String src) {
        try {
            Log.e("src",src);
            URL url = new URL(src);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            Log.e("Bitmap","returned");
            return myBitmap;
            } finally {
                input.close();
            }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Exception",String.valueOf(e.getMessage()));
            return null;
        }
    }

}
