/*
 * Uploads one local file to an HTTP endpoint as a multipart POST and reports the outcome as a
 * numeric string. A caller builds the worker with a context, a string map and an index, then calls
 * doWork, which hands the index to getPhotoUploadResponse. That method picks the map key holding
 * the file path and an upload type, and getFileUploadResponse does the transfer. The type decides
 * the form field name of the single file part, and for before/after images the map's
 * "before_after" value chooses between two field names. The base address is read from the database
 * through AppUtil.getDomain, and connectivity is checked before any file or network work.
 */
package com.bellebex.rejuvanatenext.vlcc.Async;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;

public class AsyncWorker {
    /**
     * Database handle taken at construction; the upload path looks the domain up with its own
     * DatabaseHandler.getInstance call.
     */
    SQLiteDatabase db;
    boolean RESULT;
    Context activity;
    /**
     * Chooses the upload type in doWork and getPhotoUploadResponse; only 44, 46, 1001, 1002 and
     * 1003 lead to a named type.
     */
    int index;
    /**
     * Request values: the file path under "filePath", "fileName" or "photoName" depending on
     * index, plus "before_after" and "category" for before/after images.
     */
    HashMap<String, String> map;
    String msg;
    String params[];
    public static final String NO_INTERNET_CONNECTION = "No Internet Connection Available. please try again";
    public static String NETWORK_BUSY = "Network connection failed, Please try again";

    /**
     * Keeps the context and map and takes the database handle; the index field keeps its default
     * of 0 and params stays null, so with this form doWork returns null and getFileUploadResponse
     * has to be called directly with a path and a type.
     */
    public AsyncWorker(Context activity, HashMap<String, String> map) {
        this.activity = activity;
        this.map = map;
        this.index = index;
        db = DatabaseHandler.getInstance(activity);
    }

    /**
     * Form used for uploads through doWork: index chooses the upload type and params is passed on
     * to getPhotoUploadResponse.
     */
    public AsyncWorker(Context activity, int index, HashMap<String, String> map, String... params) {
        this.activity = activity;
        this.map = map;
        this.params = params;
        this.index = index;
        db = DatabaseHandler.getInstance(activity);
    }

    /**
     * Runs the upload for indexes 44, 1001, 1002 and 1003 and returns its status string; any other
     * index, 0 and 46 included, returns null without any network work.
     */
    public String doWork() {
        String data = null;
        switch (index) {
            case 44:
                data = getPhotoUploadResponse(params);
                System.out.println("in data in clnclogo:" + data);
                break;
            case 1001:
                data = getPhotoUploadResponse(params);
                break;
            case 1002:
                data = getPhotoUploadResponse(params);
                System.out.println("in data in clnclogo:" + data);
                break;
            case 1003:
                data = getPhotoUploadResponse(params);
                System.out.println("in data in cbai:" + data);
        }
        return data;
    }

    /**
     * Builds a name/value pair with a null key or value replaced by an empty string, so the pair
     * never holds null.
     */
    private BasicNameValuePair getEntry(String key, String value) {
        if (key == null)
            key = "";
        if (value == null)
            value = "";

        return new BasicNameValuePair(key, value);
    }

    /**
     * Returns true as soon as any network reported by the ConnectivityManager is in the CONNECTED
     * state; a null context, manager or network array gives false.
     */
    public boolean isNetworkAvailable() {

        if (activity != null) {

            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {

                NetworkInfo[] netInfos = connectivityManager.getAllNetworkInfo();

                if (netInfos != null) {

                    for (int i = 0; i < netInfos.length; i++)
                        if (netInfos[i].getState() == NetworkInfo.State.CONNECTED)
                            return true;
                }
            }
        }

        return false;
    }

    private void setMessage(String msg) {
        this.msg = msg;

    }

    /**
     * Maps index to the map key that holds the path and to an upload type, then delegates.
     * Example: index 1002 reads "photoName" and uses CLINIC_LOGO, and index 44 reads "filePath"
     * with LOG_FILE. An index outside the five cases leaves both values as empty strings.
     */
    private String getPhotoUploadResponse(String... values) {

        String type = "", fileName = "";
        System.out.println("IN fileUPload");
        if (index == 44) {
            fileName = map.get("filePath");
            type = "LOG_FILE";
        } else if (index == 46) {
            fileName = map.get("fileName");
            type = "DB_FILE";
        } else if (index == 1001) {
            fileName = map.get("photoName");
            type = "UPLOAD_PHOTO";
        } else if (index == 1002) {

            fileName = map.get("photoName");
            type = "CLINIC_LOGO";

        } else if (index == 1003) {

            fileName = map.get("photoName");
            type = "CLINIC_BEFORE_AFTER_IMAGES";

        }

        return getFileUploadResponse(fileName, type);
    }

    /**
     * Uploads the file as multipart form data.
     * Returns "1" without a network, "10" if the file does not exist,
     * otherwise the HTTP response code (0 when the upload failed).
     */
    public String getFileUploadResponse(String fileName, String type) {
        System.out.println("IN fileUPload-- 2");
        // Connectivity is checked first, so an offline caller gets "1" even when the file is
        // missing.
        if (!isNetworkAvailable()) {
            return "1";
        }
        // These branches only choose a log label; type must be non-null because equalsIgnoreCase
        // is called on it.
        if (type.equalsIgnoreCase("LOG_FILE"))
            System.out.println("IN fileUPload-- 3 " + fileName);
        else if (type.equalsIgnoreCase("DB_FILE"))
            System.out.println("IN fileUPload-- 3 " + fileName);
        else if (type.equalsIgnoreCase("UPLOAD_PHOTO"))
            System.out.println("IN fileUPload-- 4 " + fileName);
        else if (type.equalsIgnoreCase("CLINIC_BEFORE_AFTER_IMAGES"))
            System.out.println("IN fileUPload-- 4 " + fileName);
        else if (type.equalsIgnoreCase("CLINIC_LOGO"))
            System.out.println("IN fileUPload-- 4 " + fileName);
        else
            System.out.println("IN fileUPload-- 4 " + fileName);

        int responseCode = 0;
        // A missing map key or a form without a picture gives a null path, answered as a missing
        // file.
        File file = fileName == null ? null : new File(fileName);
        // isFile rejects directories, so a path naming a folder also yields "10".
        if (file != null && file.exists() && file.isFile()) {

            HttpURLConnection connection = null;
            DataOutputStream outputStream = null;
            FileInputStream fileInputStream = null;

            int bytesRead, bytesAvailable, bufferSize;
            byte[] buffer;
            // Caps one read chunk at 10 MiB, so a large file is sent in pieces rather than held in
            // a single array.
            int maxBufferSize = 10 * 1024 * 1024;
            try {
                fileInputStream = new FileInputStream(file);

                // The endpoint is the domain stored under "DOMAIN_VLCC" followed by
                // "fileUpload.php?"; a malformed result throws MalformedURLException, which is
                // caught below and leaves the code at 0.
                String urlString = AppUtil.getDomain(DatabaseHandler.getInstance(activity), "DOMAIN_VLCC") + "fileUpload.php?";
                System.out.println("urlString: " + urlString);
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();
                // Only a 5000 ms connect timeout is set; reading the server's answer uses the
                // connection's default.
                connection.setConnectTimeout(5000);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");

                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("ENCTYPE", "multipart/form-data");
                // The boundary "*****" declared here must match the literal written before and
                // after the part; changing one without the other leaves a body the server cannot
                // split into parts.
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "*****");
                outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.writeBytes("--" + "*****" + "\r\n");
                // form field name expected by the server for each upload type
                String argTag = "";
                if (type.equalsIgnoreCase("LOG_FILE")) {
                    System.out.println("In sending DB File");
                    argTag = "log_files";
                } else if (type.equalsIgnoreCase("DB_FILE")) {
                    System.out.println("In sending DB File");
                    argTag = "dblog_text_file";
                } else if (type.equalsIgnoreCase("UPLOAD_PHOTO")) {
                    System.out.println("In sending Img File");
                    argTag = "patient_aiq_image";
                } else if (type.equalsIgnoreCase("CLINIC_BEFORE_AFTER_IMAGES")) {
                    System.out.println("In sending Img File cbai" +
                            "" + " map:" + map);
                    String ctryId = map.get("category");
                    String fileCat = map.get("before_after");
                    String fileDir = map.get("DIR");
                    // A missing "before_after" value makes fileCat null, and this call then throws
                    // NullPointerException, which the generic handler catches so the method
                    // returns "0". "thumbnail" in any letter case selects the thumbnail field, and
                    // anything else selects the gallery field.
                    if (fileCat.equalsIgnoreCase("thumbnail")) {
                        argTag = "vlcc_center_ba_gallery_thumbnails_path";
                    } else
                        argTag = "vlcc_center_ba_gallery_path";

                    System.out.println("in aw ctry n ba:" + ctryId + "//" + fileCat);
                } else if (type.equalsIgnoreCase("CLINIC_LOGO")) {

                    argTag = "clinic_logo";
                }

                System.out.println("in arg name in aw:" + argTag);
                System.out.println("in fileName in aw:" + fileName);
                // The part header carries the field name from argTag and the full local path as
                // the filename; an unmatched type leaves the name empty.
                outputStream.writeBytes("Content-Disposition: form-data; " +
                        "name=" + argTag + ";" + "filename=" + fileName + ";" + "\r\n");
                outputStream.writeBytes("\r\n");
                // Chunk size is what available() reports, capped at 10 MiB. Example: a 25 MiB file
                // is read as 10, 10, then 5 MiB, after which available() is 0, a read of length 0
                // returns 0 and the loop ends. An empty file writes no bytes between the headers
                // and the closing boundary.
                bytesAvailable = fileInputStream.available();

                bufferSize = Math.min(bytesAvailable, maxBufferSize);
                buffer = new byte[bufferSize];

                bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                while (bytesRead > 0) {
                    outputStream.write(buffer, 0, bufferSize);
                    bytesAvailable = fileInputStream.available();

                    bufferSize = Math.min(bytesAvailable, maxBufferSize);

                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                }

                // CRLF ends the file bytes, and the boundary with a trailing "--" closes the
                // multipart body.
                outputStream.writeBytes("\r\n");
                outputStream.writeBytes("--" + "*****" + "--" + "\r\n");
                // The body is flushed and closed before getResponseCode, which waits for the
                // server's status line.
                fileInputStream.close();
                outputStream.flush();
                outputStream.close();


                responseCode = connection.getResponseCode();
                System.out.println("in server response code:" + responseCode);
                connection.getResponseMessage();
            } catch (MalformedURLException ex) {
                ex.printStackTrace();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, so the streams are closed even when an exception cut the
                // body short; close errors are ignored and disconnect releases the connection.
                try {
                    if (fileInputStream != null)
                        fileInputStream.close();
                } catch (IOException ignored) {
                }
                try {
                    if (outputStream != null)
                        outputStream.close();
                } catch (IOException ignored) {
                }
                if (connection != null)
                    connection.disconnect();
            }
            System.out.println("********** " + responseCode + " ************");
            // Status code as text, for example 200 becomes "200".
            return responseCode + "";
        } else
            return 10 + "";
    }
}
