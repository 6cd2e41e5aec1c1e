/*
 * Gathers the app's shared helpers into one class. Some methods read server paths, version values
 * and questionnaire rows through DatabaseHandler.getDetails on a database the caller passes in.
 * Others build file and folder paths under external storage, often creating the folders as they
 * go, or check the camera, GPS and foreground state. A last group turns content, file and document
 * uris into local file paths: getUriRealPath and getUriRealPathAboveKitkat pick a query uri from
 * the uri's authority and hand it to getImageRealPath or a content resolver query. The only state
 * shared across calls is the instance kept in obj.
 */
package com.bellebex.rejuvanatenext.vlcc.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ArrayAdapter;

import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.AnswersParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.QuestionParcel;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The constructor is private, so the instance methods are reached only through getInstance. The
 * static helpers can be called on the class directly.
 */
public class AppUtil {
    /**
     * Stays null until the first getInstance call and holds that instance from then on; nothing in
     * the class resets it.
     */
    static AppUtil obj;

    private AppUtil() {
    }

    /**
     * Creates the instance on the first call and returns the same object on every later call,
     * because obj is never cleared.
     */
    public static AppUtil getInstance() {
        if (obj == null)
            obj = new AppUtil();
        return obj;
    }

    public static String getDomain(SQLiteDatabase db, String domain) {
        // Doubling each single quote keeps the key inside the SQL literal, so o'k becomes o''k.
        // String.valueOf turns a null key into the text null, so a null key searches for that word
        // rather than failing.
        String query = "SELECT web_services_path FROM domain_master WHERE domain='" + String.valueOf(domain).replace("'", "''") + "' LIMIT 1";
        ArrayList<List<String>> resultList = DatabaseHandler.getDetails(db, query);
        System.out.println("domain address: " + resultList);

        // Only a null result counts as no match. Whenever the list is non-null, get(0).get(0)
        // expects at least one row with one column.
        if (resultList != null) {
            String baseUrl = resultList.get(0).get(0);

            // An empty web_services_path is treated like a missing one, so callers see null in
            // both cases.
            if (baseUrl != null && baseUrl.length() > 0)
                return baseUrl;
        }
        return null;
    }

    /**
     * Works the same way as getDomain but reads domain_url. A null result or an empty value both
     * give null.
     */
    public static String getAppDomain(SQLiteDatabase db, String domain) {
        String query = "SELECT domain_url FROM domain_master WHERE domain='" + String.valueOf(domain).replace("'", "''") + "' LIMIT 1";
        ArrayList<List<String>> resultList = DatabaseHandler.getDetails(db, query);
        System.out.println("App domain address: " + resultList);

        if (resultList != null) {
            String baseUrl = resultList.get(0).get(0);
            if (baseUrl != null && baseUrl.length() > 0)
                return baseUrl;
        }
        return null;
    }

    /**
     * The query has no WHERE clause, so the value comes from whichever domain_master row the
     * database returns first.
     */
    public String getVlccCenterGalleryServerPath(SQLiteDatabase db) {
        String query = "SELECT vlcc_center_images FROM domain_master";
        ArrayList<List<String>> resultList = DatabaseHandler.getDetails(db, query);
        System.out.println("App domain address: " + resultList);

        if (resultList != null) {
            String galleryServerPath = resultList.get(0).get(0);
            // Adds a slash at the end so file names can be joined straight on. For example, images
            // becomes images/. An empty value becomes "/" before the length check, so it is
            // returned instead of null.
            if (galleryServerPath != null)
                if (!galleryServerPath.endsWith("/"))
                    galleryServerPath += "/";
            if (galleryServerPath != null && galleryServerPath.length() > 0)
                return galleryServerPath;
        }
        return null;
    }

    /**
     * Same steps as getVlccCenterGalleryServerPath, applied to the vlcc_center_images_thumbnails
     * column of the first domain_master row.
     */
    public String getVlccCenterGalleryThumbnailsServerPath(SQLiteDatabase db) {
        String query = "SELECT vlcc_center_images_thumbnails FROM domain_master ";
        ArrayList<List<String>> resultList = DatabaseHandler.getDetails(db, query);
        System.out.println("App domain address: " + resultList);

        if (resultList != null) {
            String galleryServerPath = resultList.get(0).get(0);
            if (galleryServerPath != null)
                if (!galleryServerPath.endsWith("/"))
                    galleryServerPath += "/";
            if (galleryServerPath != null && galleryServerPath.length() > 0)
                return galleryServerPath;
        }
        return null;
    }

    /**
     * Scans the running processes for one whose name equals this package and whose importance is
     * IMPORTANCE_FOREGROUND. It returns false when no process matches.
     */
    public static boolean isForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && packageName.equals(appProcess.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * getFilePath, getSignFilePath and isFileExists build on the result. It is the app folder
     * under the external storage root, or null when storage is not mounted.
     */
    public String getAppDirectoryPath() {
        String path = "";
        if ((Environment.getDataDirectory().equals(android.os.Environment.MEDIA_MOUNTED))) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VLCC";
            try {
                File fileCreate = new File(path);
                if (!fileCreate.exists()) {
                    fileCreate.mkdirs();
                }
            } catch (Exception e) {
            }
            return path;
        } else {
            // Returns the folder path only when the external storage state is MEDIA_MOUNTED. The
            // folder is created when missing, but a failed mkdirs is not reported, so the returned
            // path may still not exist.
            if ((android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VLCC";
                try {
                    File fileCreate = new File(path);
                    if (!fileCreate.exists()) {
                        fileCreate.mkdirs();
                    }
                } catch (Exception e) {
                }
                return path;
            } else {
                // Null signals that no folder is available. isFileExists checks for this;
                // getFilePath and getSignFilePath concatenate the result without a check.
                return null;
            }
        }
    }

    /**
     * Names a photo file as a 14-digit timestamp, to the second, followed by the three parts. For
     * transId T1, stage before and side front, the name is the timestamp plus
     * _T1_before_front.jpg. Two calls with the same arguments in the same second give the same
     * name.
     */
    public String createFileName(String transId, String stage, String side) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sdf.format(new Date());
        return date + "_" + transId + "_" + stage + "_" + side + ".jpg";
    }

    /**
     * Gives back the boolean from File.renameTo. A failed move shows up as false rather than as an
     * exception, so callers must check the result.
     */
    public boolean renameFile(String oldFile, String newFile) {
        System.out.println("Files Name : " + oldFile);
        System.out.println("Files Name : " + newFile);
        File from = new File(oldFile); // File Path of old File Name
        File to = new File(newFile); // File Path of new File Name
        // Including the path in the target moves the renamed file to the new location.
        return from.renameTo(to);
    }

    /**
     * Null gives null. Any directory part of the name is dropped, so a/b/c.jpg becomes c.jpg, and
     * the bare name is placed under the app folder. A null app folder concatenates as the text
     * null, giving null/c.jpg.
     */
    public String getFilePath(String fileName) {
        if (fileName != null) {
            if (fileName.contains("/")) {
                int index = fileName.lastIndexOf("/");
                fileName = fileName.substring(index + 1);
            }
            String FILEPATH = getAppDirectoryPath() + "/" + fileName;
            System.out.println("AppUtil FILEPATH: " + FILEPATH);
            return FILEPATH;
        }
        return null;
    }


    /**
     * Uses the data directory only when the storage state string is null. Any non-null state,
     * mounted or not, picks the external storage root. The folder is created when missing and the
     * path is returned either way.
     */
    public String createVideoThumbnailsFolder() {
        String path = "";
        if (Environment.getExternalStorageState() == null) {
            path = Environment.getDataDirectory() + "/VLCC/Video_Thumbnails";
        } else {
            if (Environment.getExternalStorageState() != null) {
                path = Environment.getExternalStorageDirectory() + "/VLCC/Video_Thumbnails";
            }
        }

        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
        return path;
    }


    /**
     * Same root choice as createVideoThumbnailsFolder, ending in the BeforeAfterImages folder,
     * which is created when missing.
     */
    public String getVLCCCenterGalleryFolder() {
        String path = "";
        if (Environment.getExternalStorageState() == null) {
            path = Environment.getDataDirectory() + "/VLCC/BeforeAfterImages";
        } else {
            if (Environment.getExternalStorageState() != null) {
                path = Environment.getExternalStorageDirectory() + "/VLCC/BeforeAfterImages";
            }
        }

        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
        return path;
    }

    /**
     * Same root choice, one level deeper in a Thumbnails subfolder. mkdirs also creates the
     * BeforeAfterImages parent if it is absent.
     */
    public String getVLCCCenterGalleryThumbnailsFolder() {
        String path = "";
        if (Environment.getExternalStorageState() == null) {
            path = Environment.getDataDirectory() + "/VLCC/BeforeAfterImages/Thumbnails";
        } else {
            if (Environment.getExternalStorageState() != null) {
                path = Environment.getExternalStorageDirectory() + "/VLCC/BeforeAfterImages/Thumbnails";
            }
        }

        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
        return path;
    }


    /**
     * Builds the root, then a type folder and a stage leaf, creating each one that is missing.
     * Both keys match ignoring case. For example, BODY_CONTURING with after gives root plus
     * /BODY_CONTOURING/After. Any stage other than before or after picks Thumbnail. An unknown
     * type returns just the root. countryType must be non-null, and beforeAfterStage must be
     * non-null whenever the type matches.
     */
    public String createFolders(String countryType, String beforeAfterStage) {                               // BEFORE/AFTER
        String path = "";
        if (Environment.getExternalStorageState() == null) {
            path = Environment.getDataDirectory() + "/VLCC/REJUVENATE_IMAGES";
        } else {
            if (Environment.getExternalStorageState() != null) {
                path = Environment.getExternalStorageDirectory() + "/VLCC/REJUVENATE_IMAGES";
            }
        }
        // The root is created first so that it exists even when the type key matches nothing and
        // no leaf is added.
        File folder = new File(path);
        if (!folder.exists())
            folder.mkdirs();

        // Each branch repeats the same three leaves: Before, After and Thumbnail. getThumbailPath
        // and getGalleryImagePath rebuild these same strings without touching the disk, so folder
        // names changed here must be changed there too.
        if (countryType.equalsIgnoreCase("botox")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                path = path + "/BOTOX/Before";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                path = path + "/BOTOX/After";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else {
                path = path + "/BOTOX/Thumbnail";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            }
        } else if (countryType.equalsIgnoreCase("juvederm_xc")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                path = path + "/JUVEDERM_XC/Before";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();

            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                path = path + "/JUVEDERM_XC/After";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else {
                path = path + "/JUVEDERM_XC/Thumbnail";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            }
        } else if (countryType.equalsIgnoreCase("voluma")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                path = path + "/VOLUMA/Before";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                path = path + "/VOLUMA/After";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else {
                path = path + "/VOLUMA/Thumbnail";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            }
        } else if (countryType.equalsIgnoreCase("body_conturing")) {
            // The key is spelled body_conturing while the folder written is BODY_CONTOURING. Path
            // lookups in the other helpers use this same pairing.
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                path = path + "/BODY_CONTOURING/Before";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                path = path + "/BODY_CONTOURING/After";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else {
                path = path + "/BODY_CONTOURING/Thumbnail";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            }
        }
        System.out.println("in folder.." + path);
        return path;
    }

    /**
     * Same layout as createFolders under the TEMP_IMAGES root. getTempClinicThumbailPath and
     * getTempClinicGalleryImagePath read back the paths it creates.
     */
    public String createTempClinicFolders(String countryType, String beforeAfterStage) {                               // BEFORE/AFTER
        String path = "";
        if (Environment.getExternalStorageState() == null) {
            path = Environment.getDataDirectory() + "/VLCC/TEMP_IMAGES";
        } else {
            if (Environment.getExternalStorageState() != null) {
                path = Environment.getExternalStorageDirectory() + "/VLCC/TEMP_IMAGES";
            }
        }
        File folder = new File(path);
        if (!folder.exists())
            folder.mkdirs();

        // Unknown types leave path at the TEMP_IMAGES root. A null countryType throws at this
        // first equalsIgnoreCase call.
        if (countryType.equalsIgnoreCase("botox")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                path = path + "/BOTOX/Before";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                path = path + "/BOTOX/After";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else {
                path = path + "/BOTOX/Thumbnail";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            }
        } else if (countryType.equalsIgnoreCase("juvederm_xc")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                path = path + "/JUVEDERM_XC/Before";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();

            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                path = path + "/JUVEDERM_XC/After";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else {
                path = path + "/JUVEDERM_XC/Thumbnail";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            }
        } else if (countryType.equalsIgnoreCase("voluma")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                path = path + "/VOLUMA/Before";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                path = path + "/VOLUMA/After";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else {
                path = path + "/VOLUMA/Thumbnail";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            }
        } else if (countryType.equalsIgnoreCase("body_conturing")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                path = path + "/BODY_CONTOURING/Before";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                path = path + "/BODY_CONTOURING/After";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else {
                path = path + "/BODY_CONTOURING/Thumbnail";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            }
        }
        System.out.println("in folder.." + path);
        return path;
    }

    /**
     * Same layout as createFolders under the CLINIC_IMAGES root. getClinicThumbailPath and
     * getClinicGalleryImagePath rebuild these paths without creating anything.
     */
    public String createClinicFolders(String countryType, String beforeAfterStage) {                               // BEFORE/AFTER
        String path = "";
        if (Environment.getExternalStorageState() == null) {
            path = Environment.getDataDirectory() + "/VLCC/CLINIC_IMAGES";
        } else {
            if (Environment.getExternalStorageState() != null) {
                path = Environment.getExternalStorageDirectory() + "/VLCC/CLINIC_IMAGES";
            }
        }
        File folder = new File(path);
        if (!folder.exists())
            folder.mkdirs();

        // As in the other folder builders, any stage text other than before or after falls to the
        // Thumbnail leaf.
        if (countryType.equalsIgnoreCase("botox")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                path = path + "/BOTOX/Before";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                path = path + "/BOTOX/After";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else {
                path = path + "/BOTOX/Thumbnail";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            }
        } else if (countryType.equalsIgnoreCase("juvederm_xc")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                path = path + "/JUVEDERM_XC/Before";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();

            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                path = path + "/JUVEDERM_XC/After";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else {
                path = path + "/JUVEDERM_XC/Thumbnail";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            }
        } else if (countryType.equalsIgnoreCase("voluma")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                path = path + "/VOLUMA/Before";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                path = path + "/VOLUMA/After";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else {
                path = path + "/VOLUMA/Thumbnail";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            }
        } else if (countryType.equalsIgnoreCase("body_conturing")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                path = path + "/BODY_CONTOURING/Before";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                path = path + "/BODY_CONTOURING/After";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            } else {
                path = path + "/BODY_CONTOURING/Thumbnail";
                folder = new File(path);
                if (!folder.exists())
                    folder.mkdirs();
            }
        }
        System.out.println("in folder.." + path);
        return path;
    }

    /**
     * The fileName argument is not read. The result is the folder createVideoThumbnailsFolder
     * uses, but the folder is not created here.
     */
    public String getVideoThumbailPath(String fileName) {
        String path = "";
        if (Environment.getExternalStorageState() == null) {
            path = Environment.getDataDirectory() + "/VLCC/Video_Thumbnails";
        } else {
            if (Environment.getExternalStorageState() != null) {
                path = Environment.getExternalStorageDirectory() + "/VLCC/Video_Thumbnails";
            }
        }

        return path;
    }

    /**
     * Read-only partner of createFolders for the Thumbnail leaf. An unknown type gives an empty
     * string here, whereas createFolders would return the bare root for the same key.
     */
    public String getThumbailPath(String countryType) {
        String path = "";
        if (Environment.getExternalStorageState() == null) {
            path = Environment.getDataDirectory() + "/VLCC/REJUVENATE_IMAGES";
        } else {
            if (Environment.getExternalStorageState() != null) {
                path = Environment.getExternalStorageDirectory() + "/VLCC/REJUVENATE_IMAGES";
            }
        }
        String thumbnailPath = "";
        if (countryType.equalsIgnoreCase("botox")) {
            thumbnailPath = path + "/BOTOX/Thumbnail";
        } else if (countryType.equalsIgnoreCase("juvederm_xc")) {
            thumbnailPath = path + "/JUVEDERM_XC/Thumbnail";
        } else if (countryType.equalsIgnoreCase("voluma")) {
            thumbnailPath = path + "/VOLUMA/Thumbnail";
        } else if (countryType.equalsIgnoreCase("body_conturing")) {
            thumbnailPath = path + "/BODY_CONTOURING/Thumbnail";
        }
        return thumbnailPath;
    }


    /**
     * Unlike createFolders, a stage other than before or after gives an empty string rather than
     * the Thumbnail path. An unknown type also gives an empty string. Nothing is created on disk.
     */
    public String getGalleryImagePath(String countryType, String beforeAfterStage) {
        String path = "";
        if (Environment.getExternalStorageState() == null) {
            path = Environment.getDataDirectory() + "/VLCC/REJUVENATE_IMAGES";
        } else {
            if (Environment.getExternalStorageState() != null) {
                path = Environment.getExternalStorageDirectory() + "/VLCC/REJUVENATE_IMAGES";
            }
        }
        String galleryPath = "";
        if (countryType.equalsIgnoreCase("botox")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                galleryPath = path + "/BOTOX/Before";
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                galleryPath = path + "/BOTOX/After";
            }
        } else if (countryType.equalsIgnoreCase("juvederm_xc")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                galleryPath = path + "/JUVEDERM_XC/Before";
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                galleryPath = path + "/JUVEDERM_XC/After";
            }
        } else if (countryType.equalsIgnoreCase("voluma")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                galleryPath = path + "/VOLUMA/Before";
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                galleryPath = path + "/VOLUMA/After";
            }
        } else if (countryType.equalsIgnoreCase("body_conturing")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                galleryPath = path + "/BODY_CONTOURING/Before";
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                galleryPath = path + "/BODY_CONTOURING/After";
            }
        }

        return galleryPath;
    }

    /**
     * Thumbnail path under TEMP_IMAGES for the given type, or an empty string for an unknown type.
     * It matches what createTempClinicFolders makes for a non-before/after stage.
     */
    public String getTempClinicThumbailPath(String countryType) {
        String path = "";
        if (Environment.getExternalStorageState() == null) {
            path = Environment.getDataDirectory() + "/VLCC/TEMP_IMAGES";
        } else {
            if (Environment.getExternalStorageState() != null) {
                path = Environment.getExternalStorageDirectory() + "/VLCC/TEMP_IMAGES";
            }
        }
        String thumbnailPath = "";
        if (countryType.equalsIgnoreCase("botox")) {
            thumbnailPath = path + "/BOTOX/Thumbnail";
        } else if (countryType.equalsIgnoreCase("juvederm_xc")) {
            thumbnailPath = path + "/JUVEDERM_XC/Thumbnail";
        } else if (countryType.equalsIgnoreCase("voluma")) {
            thumbnailPath = path + "/VOLUMA/Thumbnail";
        } else if (countryType.equalsIgnoreCase("body_conturing")) {
            thumbnailPath = path + "/BODY_CONTOURING/Thumbnail";
        }
        return thumbnailPath;
    }

    /**
     * Thumbnail path under CLINIC_IMAGES, matching createClinicFolders. Unknown types give an
     * empty string.
     */
    public String getClinicThumbailPath(String countryType) {
        String path = "";
        if (Environment.getExternalStorageState() == null) {
            path = Environment.getDataDirectory() + "/VLCC/CLINIC_IMAGES";
        } else {
            if (Environment.getExternalStorageState() != null) {
                path = Environment.getExternalStorageDirectory() + "/VLCC/CLINIC_IMAGES";
            }
        }
        String thumbnailPath = "";
        if (countryType.equalsIgnoreCase("botox")) {
            thumbnailPath = path + "/BOTOX/Thumbnail";
        } else if (countryType.equalsIgnoreCase("juvederm_xc")) {
            thumbnailPath = path + "/JUVEDERM_XC/Thumbnail";
        } else if (countryType.equalsIgnoreCase("voluma")) {
            thumbnailPath = path + "/VOLUMA/Thumbnail";
        } else if (countryType.equalsIgnoreCase("body_conturing")) {
            thumbnailPath = path + "/BODY_CONTOURING/Thumbnail";
        }
        return thumbnailPath;
    }

    /**
     * Before or After path under CLINIC_IMAGES. Any other stage, or an unknown type, gives an
     * empty string.
     */
    public String getClinicGalleryImagePath(String countryType, String beforeAfterStage) {
        String path = "";
        if (Environment.getExternalStorageState() == null) {
            path = Environment.getDataDirectory() + "/VLCC/CLINIC_IMAGES";
        } else {
            if (Environment.getExternalStorageState() != null) {
                path = Environment.getExternalStorageDirectory() + "/VLCC/CLINIC_IMAGES";
            }
        }
        String galleryPath = "";
        if (countryType.equalsIgnoreCase("botox")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                galleryPath = path + "/BOTOX/Before";
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                galleryPath = path + "/BOTOX/After";
            }
        } else if (countryType.equalsIgnoreCase("juvederm_xc")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                galleryPath = path + "/JUVEDERM_XC/Before";
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                galleryPath = path + "/JUVEDERM_XC/After";
            }
        } else if (countryType.equalsIgnoreCase("voluma")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                galleryPath = path + "/VOLUMA/Before";
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                galleryPath = path + "/VOLUMA/After";
            }
        } else if (countryType.equalsIgnoreCase("body_conturing")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                galleryPath = path + "/BODY_CONTOURING/Before";
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                galleryPath = path + "/BODY_CONTOURING/After";
            }
        }

        return galleryPath;
    }

    /**
     * Before or After path under TEMP_IMAGES, matching createTempClinicFolders. Other stages and
     * unknown types give an empty string.
     */
    public String getTempClinicGalleryImagePath(String countryType, String beforeAfterStage) {
        String path = "";
        if (Environment.getExternalStorageState() == null) {
            path = Environment.getDataDirectory() + "/VLCC/TEMP_IMAGES";
        } else {
            if (Environment.getExternalStorageState() != null) {
                path = Environment.getExternalStorageDirectory() + "/VLCC/TEMP_IMAGES";
            }
        }
        String galleryPath = "";
        if (countryType.equalsIgnoreCase("botox")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                galleryPath = path + "/BOTOX/Before";
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                galleryPath = path + "/BOTOX/After";
            }
        } else if (countryType.equalsIgnoreCase("juvederm_xc")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                galleryPath = path + "/JUVEDERM_XC/Before";
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                galleryPath = path + "/JUVEDERM_XC/After";
            }
        } else if (countryType.equalsIgnoreCase("voluma")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                galleryPath = path + "/VOLUMA/Before";
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                galleryPath = path + "/VOLUMA/After";
            }
        } else if (countryType.equalsIgnoreCase("body_conturing")) {
            if (beforeAfterStage.equalsIgnoreCase("before")) {
                galleryPath = path + "/BODY_CONTOURING/Before";
            } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                galleryPath = path + "/BODY_CONTOURING/After";
            }
        }

        return galleryPath;
    }

    /**
     * Builds a key from type, stage and orientation, all matched ignoring case. For example,
     * body_conturing, before and LEFT give gallery_clinic_path_body_contouring_before_left. A null
     * countryName gives an empty string. A stage other than before or after gives the type's
     * thumbnail key whatever the orientation. An orientation other than front, right or left
     * leaves the key empty.
     */
    public String getClinicArgumentName(String countryName, String beforeAfterStage, String orientationStage) {
        String galleryLoginName = "";
        System.out.println("in ctry n b_a n dir:" + countryName + "//" + beforeAfterStage + "//" + orientationStage);
        if (countryName != null) {
            System.out.println("in ctery not null");
            if (countryName.equalsIgnoreCase("botox")) {
                System.out.println("in ctery botox");
                // beforeAfterStage must be non-null once the type matches, and orientationStage
                // must be non-null once the stage is before or after; otherwise equalsIgnoreCase
                // throws NullPointerException.
                if (beforeAfterStage.equalsIgnoreCase("before")) {
                    if (orientationStage.equalsIgnoreCase("front"))
                        galleryLoginName = "gallery_clinic_path_botox_before_front";
                    else if (orientationStage.equalsIgnoreCase("right"))
                        galleryLoginName = "gallery_clinic_path_botox_before_right";
                    else if (orientationStage.equalsIgnoreCase("left"))
                        galleryLoginName = "gallery_clinic_path_botox_before_left";
                } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                    if (orientationStage.equalsIgnoreCase("front"))
                        galleryLoginName = "gallery_clinic_path_botox_after_front";
                    else if (orientationStage.equalsIgnoreCase("right"))
                        galleryLoginName = "gallery_clinic_path_botox_after_right";
                    else if (orientationStage.equalsIgnoreCase("left"))
                        galleryLoginName = "gallery_clinic_path_botox_after_left";
                } else {
                    galleryLoginName = "gallery_clinic_path_botox_thumbnail";
                }
            } else if (countryName.equalsIgnoreCase("juvederm_xc")) {
                System.out.println("in ctery xc");
                if (beforeAfterStage.equalsIgnoreCase("before")) {
                    if (orientationStage.equalsIgnoreCase("front"))
                        galleryLoginName = "gallery_clinic_path_juvederm_xc_before_front";
                    else if (orientationStage.equalsIgnoreCase("right"))
                        galleryLoginName = "gallery_clinic_path_juvederm_xc_before_right";
                    else if (orientationStage.equalsIgnoreCase("left"))
                        galleryLoginName = "gallery_clinic_path_juvederm_xc_before_left";
                } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                    if (orientationStage.equalsIgnoreCase("front"))
                        galleryLoginName = "gallery_clinic_path_juvederm_xc_after_front";
                    else if (orientationStage.equalsIgnoreCase("right"))
                        galleryLoginName = "gallery_clinic_path_juvederm_xc_after_right";
                    else if (orientationStage.equalsIgnoreCase("left"))
                        galleryLoginName = "gallery_clinic_path_juvederm_xc_after_left";
                } else {
                    galleryLoginName = "gallery_clinic_path_juvederm_xc_thumbnail";
                }
            } else if (countryName.equalsIgnoreCase("voluma")) {
                System.out.println("in ctery vol");
                if (beforeAfterStage.equalsIgnoreCase("before")) {
                    if (orientationStage.equalsIgnoreCase("front"))
                        galleryLoginName = "gallery_clinic_path_voluma_before_front";
                    else if (orientationStage.equalsIgnoreCase("right"))
                        galleryLoginName = "gallery_clinic_path_voluma_before_right";
                    else if (orientationStage.equalsIgnoreCase("left"))
                        galleryLoginName = "gallery_clinic_path_voluma_before_left";
                } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                    if (orientationStage.equalsIgnoreCase("front"))
                        galleryLoginName = "gallery_clinic_path_voluma_after_front";
                    else if (orientationStage.equalsIgnoreCase("right"))
                        galleryLoginName = "gallery_clinic_path_voluma_after_right";
                    else if (orientationStage.equalsIgnoreCase("left"))
                        galleryLoginName = "gallery_clinic_path_voluma_after_left";
                } else {
                    galleryLoginName = "gallery_clinic_path_voluma_thumbnail";
                }
            } else if (countryName.equalsIgnoreCase("body_conturing")) {
                System.out.println("in ctery vol");
                if (beforeAfterStage.equalsIgnoreCase("before")) {
                    if (orientationStage.equalsIgnoreCase("front"))
                        galleryLoginName = "gallery_clinic_path_body_contouring_before_front";
                    else if (orientationStage.equalsIgnoreCase("right"))
                        galleryLoginName = "gallery_clinic_path_body_contouring_before_right";
                    else if (orientationStage.equalsIgnoreCase("left"))
                        galleryLoginName = "gallery_clinic_path_body_contouring_before_left";
                } else if (beforeAfterStage.equalsIgnoreCase("after")) {
                    if (orientationStage.equalsIgnoreCase("front"))
                        galleryLoginName = "gallery_clinic_path_body_contouring_after_front";
                    else if (orientationStage.equalsIgnoreCase("right"))
                        galleryLoginName = "gallery_clinic_path_body_contouring_after_right";
                    else if (orientationStage.equalsIgnoreCase("left"))
                        galleryLoginName = "gallery_clinic_path_body_contouring_after_left";
                } else {
                    galleryLoginName = "gallery_clinic_path_body_contouring_thumbnail";
                }
            }
        }
        System.out.println("in arg name:" + galleryLoginName);
        return galleryLoginName;
    }


    /**
     * Looks up settings_master.value by version_key, with single quotes doubled as in getDomain.
     * Every failure, including an empty result that makes get(0) throw, is caught as a Throwable
     * and turned into null.
     */
    public String getVersionNumberFromDB(SQLiteDatabase db, String key) {

        try {
            String query = "SELECT value FROM settings_master WHERE version_key='" + String.valueOf(key).replace("'", "''") + "'";
            ArrayList<List<String>> resultList = DatabaseHandler.getDetails(db, query);

            if (resultList != null) {
                return resultList.get(0).get(0);
            }
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Returns false for a null context or an Activity that is finishing. Any other context,
     * including an application context, passes.
     */
    public boolean isValidContextForGlide(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Strips any directory part from the name, then requires storage to be MEDIA_MOUNTED and
     * places the name in the Signature subfolder of the app folder. The Signature folder itself is
     * not created here. A null name or unmounted storage gives null.
     */
    public String getSignFilePath(String fileName) {
        if (fileName != null) {
            if (fileName.contains("/")) {
                int index = fileName.lastIndexOf("/");
                fileName = fileName.substring(index + 1);
            }
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String FILEPATH = getAppDirectoryPath() + "/Signature/" + fileName;
                System.out.println("AppUtil FILEPATH: " + FILEPATH);
                return FILEPATH;
            }
        }
        return null;
    }


    // CHECK CAMERA AVAILABILITY
    public boolean checkCameras() {
        // Counts cameras through the legacy android.hardware.Camera API, so any device with at
        // least one camera returns true.
        return Camera.getNumberOfCameras() > 0;
    }

    /**
     * Asks the package manager for the front camera feature; this reads the declared features and
     * does not open a camera.
     */
    public boolean checkCameraFront(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            return true;
        }
        return false;
    }

    /**
     * Tests FEATURE_CAMERA_ANY, which is true for a device with any camera, including one that has
     * only a front camera.
     */
    public boolean checkCameraBack(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            return true;
        }
        return false;
    }


    /**
     * Returns the position of the first camera whose facing equals lensFacing, or -1 when none
     * matches or camera access fails. Before LOLLIPOP_MR1 it compares against the legacy
     * Camera.CameraInfo facing values. From then on it compares against
     * CameraCharacteristics.LENS_FACING, whose front and back numbers are the reverse of the
     * legacy ones, so the caller must pass the constant that matches the API level.
     */
    public int getCameraID(Context context, int lensFacing) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {

            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (lensFacing == info.facing) {
                    return i;
                }
            }
        } else {
            try {
                CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                String[] cameraIds = manager.getCameraIdList();
                // The value returned is the index i into getCameraIdList, not the id string at
                // that index. A caller needing the id must look it up in the same list.
                for (int i = 0; i < cameraIds.length; i++) {
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraIds[i]);
                    if (characteristics.get(CameraCharacteristics.LENS_FACING) == lensFacing) {
                        return i;
                    }
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Strips any directory part from the name, creates the CLINIC_LOGO folder under the same root
     * choice as the other builders, and returns the folder plus name. A null name gives null
     * before any folder is created.
     */
    public String getClinicLogoFilePath(String fileName) {
        if (fileName != null) {
            if (fileName.contains("/")) {
                int index = fileName.lastIndexOf("/");
                fileName = fileName.substring(index + 1);
            }
            String path = "";
            if (Environment.getExternalStorageState() == null) {
                path = Environment.getDataDirectory() + "/VLCC/CLINIC_LOGO";
            } else {
                if (Environment.getExternalStorageState() != null) {
                    path = Environment.getExternalStorageDirectory() + "/VLCC/CLINIC_LOGO";
                }
            }
            File folder = new File(path);
            if (!folder.exists())
                folder.mkdirs();
            String FILEPATH = path + "/" + fileName;
            System.out.println("in clinic logo file_path:" + FILEPATH);
            System.out.println("AppUtil clinic logo FILEPATH: " + FILEPATH);
            return FILEPATH;
        }
        return null;
    }


    /**
     * Downloads the whole response body of strURL into certificate.pdf inside getCacheFolder,
     * replacing any earlier file of that name. A malformed URL returns at once without touching
     * the file. I/O errors are printed and swallowed, so a failed download can leave a partial
     * file behind.
     */
    public void saveFileInCacheDir(String strURL, Context context) {
        InputStream input = null;
        FileOutputStream output = null;

        URL url = null;
        try {
            url = new URL(strURL);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
        if (url == null) {
            return;
        }

        // read fills at most 1024 bytes per pass and returns -1 at end of stream. Only the count
        // actually read is written, so the last short chunk is copied exactly.
        byte data[] = new byte[1024];

        try {

            URLConnection conection = url.openConnection();
            input = new BufferedInputStream(conection.getInputStream());
            File folder = getCacheFolder(context);
            File file = new File(folder, "certificate.pdf");
            output = new FileOutputStream(file);
            int count;
            while ((count = input.read(data)) != -1) {
                System.out.println("dataSize : " + count);
                output.write(data, 0, count);
            }

            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here even after an exception. Closing output a second time
            // after the close above has no effect on a FileOutputStream.
            try {
                if (input != null)
                    input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (output != null)
                    output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Prefers the app folder under external storage when the state is MEDIA_MOUNTED, creating it
     * if needed. If storage is not mounted or the folder still is not a directory, it falls back
     * to the context's internal cache directory, so the result is never null when the context's
     * cache directory exists.
     */
    public File getCacheFolder(Context context) {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(), "VLCC");
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }
        if (file == null || !file.isDirectory()) {
            file = context.getCacheDir();
        }
        return file;
    }

    /**
     * A negative places value returns the input unchanged. new BigDecimal(double) keeps the exact
     * binary value, so 0.125 with 2 places rounds HALF_UP to 0.13. By contrast, 2.675 is stored
     * slightly below 2.675 and gives 2.67.
     */
    public double round(double value, int places) {
        if (places < 0) return value;

        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Copies only the checked answers into new AnswersParcel objects carrying orderId, option text
     * and a true checked flag. Owner, option type and status are not copied. A null list gives an
     * empty list.
     */
    public ArrayList<AnswersParcel> getMultipleAnswers(ArrayList<AnswersParcel> list) {
        ArrayList<AnswersParcel> listMultipleAns = new ArrayList<AnswersParcel>();
        if (list != null) {
            System.out.println("in list in mulans:" + listMultipleAns);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isIschecked()) {
                    AnswersParcel ansParcel = new AnswersParcel();
                    ansParcel.setOrderId(list.get(i).getOrderId());
                    ansParcel.setQuestionOption(list.get(i).getQuestionOption());
                    ansParcel.setIschecked(true);
                    listMultipleAns.add(ansParcel);
                }
                System.out.println("in list in ma:" + listMultipleAns);
            }
        }
        return listMultipleAns;
    }


    // Returns false when the question id is already in the list, true otherwise.
    public boolean checkDuplicateQuestions(ArrayList<QuestionParcel> list, String quesId) {
        boolean isDuplicate = false;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Matching ignores case. For ids a and b with quesId B, the loop sets true at a,
                // then false at b and stops; a list with no match ends true from its last element.
                if (list.get(i).getQuestionId().equalsIgnoreCase(quesId)) {
                    isDuplicate = false;
                    break;
                } else {
                    isDuplicate = true;
                }
            }
        } else {
            isDuplicate = true;
        }
        return isDuplicate;
    }

    /**
     * Returns the first index whose question id equals quesId ignoring case, or -1 for a null,
     * empty or non-matching list.
     */
    public int getDuplicateQuestionsIndex(ArrayList<QuestionParcel> list, String quesId) {
        int index = -1;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getQuestionId().equalsIgnoreCase(quesId)) {
                    index = i;
                    break;
                } else {
                    index = -1;
                }
            }
        } else {
            index = -1;
        }
        return index;
    }


    /**
     * Returns true when orderId occurs in the list. Each Integer element is unboxed because the
     * other operand is an int, so values are compared rather than references, and a null element
     * would throw NullPointerException.
     */
    public boolean checkDuplicateQuestions(ArrayList<Integer> list, int orderId) {
        boolean isDuplicate = false;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == orderId) {
                    isDuplicate = true;
                    break;
                } else {
                    isDuplicate = false;
                }
            }
        } else {
            isDuplicate = false;
        }
        return isDuplicate;
    }

    /**
     * TEMP1 followed by the 14-digit timestamp to the second, so two calls within one second
     * return the same id.
     */
    public String getTransactionId() {
        return "TEMP1" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * A name containing a slash is treated as a full path. A bare name is looked up in the app
     * folder. A null name or a null app folder gives false without touching the file system.
     */
    public boolean isFileExists(String fileName) {
        File file = null;
        if (fileName != null) {
            String fullPath = getAppDirectoryPath();
            if (fullPath != null) {
                if (fileName.contains("/")) {
                    file = new File(fileName);
                    System.out.println("If case file name" + file);
                } else {
                    file = new File(fullPath + "/" + fileName);
                    System.out.println("Else case file name" + file);
                }
                if (file.exists()) {
                    System.out.println("If Called Returned TRUE");
                    return true;
                }
                System.out.println("Else Called Returned FALSE");
            }
        }
        return false;
    }

    /**
     * Checks the path exactly as given, with no app folder prefix. A null path makes the File
     * constructor throw NullPointerException.
     */
    public boolean isFileExistsinPath(String path) {
        File file = new File(path);
        System.out.println("in file:" + file);
        if (file.exists()) {
            return true;
        } else
            return false;
    }

    /**
     * Returns the text after the last slash, so a/b.jpg gives b.jpg and dir/ gives an empty
     * string. A name without a slash is returned unchanged and null stays null.
     */
    public String getFileName(String path) {

        String fileName = null;
        if (path != null) {
            if (path.contains("/")) {
                int index = path.lastIndexOf("/");
                fileName = path.substring(index + 1);
            } else {
                fileName = path;
            }
        }
        return fileName;
    }

    public boolean isGPSEnabled(Context context) {
        // A null context reports false here, while a device without a GPS provider reports true
        // below.
        if (context == null)
            return false;

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        List<String> providers = lm.getAllProviders();
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } else {
            return true; // Returning true if device does not have GPS solution for positioning
        }
    }

    /**
     * A position of -1 returns null without touching the adapter. Otherwise the adapter item is
     * cast to clazz, so an item of another type throws ClassCastException and an out-of-range
     * position fails inside adapter.getItem.
     */
    public <T extends Parcelable> T getItem(int position, ArrayAdapter<T> adapter, Class<T> clazz) {
        if (position == -1)
            return null;
        Object item = adapter.getItem(position);

        if (item != null)
            return clazz.cast(item);
        return null;
    }

    /**
     * Stores msg under "msg" and key under "flag", overwriting any earlier values. The passed
     * bundle is reused and returned, and a null one is replaced by a new Bundle.
     */
    public Bundle writeBundle(Bundle bundle, String msg, int key) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("msg", msg);
        bundle.putInt("flag", key);
        return bundle;
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside touch, so the user must pick a
     * button. Settings opens the location source settings screen through the same context, and
     * Cancel only closes the dialog. A null context shows nothing.
     */
    public void showGpsSettingsAlert(final Context context) {
        if (context != null) {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setCancelable(false);
            alertDialog.setTitle("GPS is settings");
            alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
            alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(intent);
                }
            });

            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            alertDialog.show();
        }
    }

    /**
     * Appends a new QuestionParcel with the given id and options, creating the list first when it
     * is null. Both branches append the same way. No existing entry is checked, so repeats stay
     * unless the caller first uses checkDuplicateQuestions or getDuplicateQuestionsIndex.
     */
    public ArrayList<QuestionParcel> setQuestionParcel(ArrayList<QuestionParcel> lmap, String ques_id, ArrayList<AnswersParcel> options) {
        QuestionParcel qp;
        if (lmap == null) {
            lmap = new ArrayList<QuestionParcel>();
            qp = new QuestionParcel();
            System.out.println("in IF qp lmap:" + lmap);
            qp.setQuestionId(ques_id);
            qp.setOptions(options);
            lmap.add(qp);
        } else {
            qp = new QuestionParcel();
            System.out.println("in qp lmap:" + lmap);

            qp.setQuestionId(ques_id);
            qp.setOptions(options);
            lmap.add(qp);
        }
        return lmap;
    }

    /**
     * Compares the uri authority with the external storage documents authority. isExternalStoreDoc
     * does the same test on an authority string.
     */
    public boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Three inputs shape the final query: queryUri, selection and selectionArgs. Document uris
     * from the known authorities rewrite them before the shared content query at the end. A plain
     * content uri skips the document branch and is queried for its DATA column as it is. A file
     * uri returns its path.
     */
    public String getUriRealPath(Context ctx, Uri uri) {
        String ret = null;

        String selection = null;
        String[] selectionArgs = null;
        Uri queryUri = uri;

        // Check uri is a document uri and resolve its document id and authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(ctx.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                // "primary:DCIM/a.jpg" maps to the external storage directory plus "/DCIM/a.jpg".
                // Only the primary volume maps to a path. Other volumes fall through to the query below.
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                // The document id is parsed as a long. A non-numeric id leaves the document uri
                // to be queried as it is.
                try {
                    queryUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                } catch (NumberFormatException e) {
                }
            } else if (isMediaDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                // A media document id without a colon makes split[1] below throw
                // ArrayIndexOutOfBoundsException, which is outside the try further down. A type
                // other than image, video or audio keeps the document uri but still applies the
                // _id selection to it.
                String type = split[0];
                if ("image".equals(type)) {
                    queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    queryUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    queryUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
            } else if (isContentUri(uri)) {
                // This branch and the next one see document uris from other authorities. The value
                // they put in ret is returned only when the content query below gives no row or
                // throws.
                if (isGooglePhotoDoc(uri.getAuthority())) {
                    ret = uri.getLastPathSegment();
                } else {
                    ret = getImageRealPath(ctx.getContentResolver(), uri, null);
                }
            } else if (isFileUri(uri)) {
                ret = uri.getPath();
            }
        }

        // A null cursor makes getColumnIndexOrThrow throw NullPointerException. That exception,
        // along with any query failure, is swallowed by the outer catch, and the method then falls
        // back to ret.
        if ("content".equalsIgnoreCase(queryUri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };

            try {
                Cursor cursor = ctx.getContentResolver().query(queryUri, projection, selection, selectionArgs, null);
                try {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    if (cursor.moveToFirst()) {
                        return cursor.getString(column_index);
                    }
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
            } catch (Exception e) {
            }
        } else if ("file".equalsIgnoreCase(queryUri.getScheme())) {
            return queryUri.getPath();
        }

        return ret;
    }

    /* Resolves the local file path of a content, file or document uri. */
    public String getUriRealPathAboveKitkat(Context context, Uri uri)
    {
        // Starts as an empty string, so this variant returns "" rather than null when nothing
        // resolves, including for a null context or uri. The checks run in a fixed order: content
        // but not document, then file, then document on KitKat and later, then a plain query.
        String ret = "";

        if( context != null && uri != null) {

            if(isContentUri(uri) && !isDocumentUri(context, uri))
            {
                // Uris from the authority that isGooglePhotoDoc checks give back their last path
                // segment instead of a queried path.
                ret = isGooglePhotoDoc(uri.getAuthority()) ? uri.getLastPathSegment() : getImageRealPath(context.getContentResolver(), uri, null);
            }
            else if(isFileUri(uri))
            {
                ret = uri.getPath();
            }
            else if(isAboveKitKat())
            {
                // Android OS above sdk version 19.
                if(isDocumentUri(context, uri))
                {
                    // Get uri related document id.
                    String documentId = DocumentsContract.getDocumentId(uri);

                    // Get uri authority.
                    String uriAuthority = uri.getAuthority();

                    if(isMediaDoc(uriAuthority))
                    {
                        String idArr[] = documentId.split(":");
                        // Only ids with exactly one colon are used; any other shape leaves ret as
                        // "". An unknown type prefix keeps the images collection set just below.
                        if(idArr.length == 2)
                        {
                            // First item is document type.
                            String docType = idArr[0];

                            // Second item is document real id.
                            String realDocId = idArr[1];

                            // Get content uri by document type.
                            Uri mediaContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            if("image".equals(docType))
                            {
                                mediaContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            }else if("video".equals(docType))
                            {
                                mediaContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            }else if("audio".equals(docType))
                            {
                                mediaContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            }

                            // Get where clause with real document id.
                            String whereClause = MediaStore.Images.Media._ID + " = " + realDocId;

                            // For document id image:42, the where clause reads _id = 42 and the
                            // images collection is queried. The id is placed into the SQL text
                            // directly rather than passed as a selection argument.
                            ret = getImageRealPath(context.getContentResolver(), mediaContentUri, whereClause);
                        }

                    }else if(isDownloadDoc(uriAuthority))
                    {
                        // Build download uri.
                        Uri downloadUri = Uri.parse("content://downloads/public_downloads");

                        // Append download document id at uri end. A non-numeric id leaves ret as "".
                        try {
                            Uri downloadUriAppendId = ContentUris.withAppendedId(downloadUri, Long.valueOf(documentId));

                            ret = getImageRealPath(context.getContentResolver(), downloadUriAppendId, null);
                        } catch (NumberFormatException e) {
                        }

                    }else if(isExternalStoreDoc(uriAuthority))
                    {
                        String idArr[] = documentId.split(":");
                        if(idArr.length == 2)
                        {
                            // First item is document type.
                            String type = idArr[0];

                            // Second item is document real id.
                            String realDocId = idArr[1];

                            // Only the primary volume turns into a path. For primary:DCIM/a.jpg
                            // the result is the external storage root plus /DCIM/a.jpg, and other
                            // volumes leave ret as "".
                            if("primary".equalsIgnoreCase(type))
                            {
                                ret = Environment.getExternalStorageDirectory() + "/" + realDocId;
                            }
                        }
                    }
                }
            }
            else
            {
                // Android OS below sdk version 19
                ret = getImageRealPath(context.getContentResolver(), uri, null);
            }
        }

        return ret;
    }
    // Check whether current android os version is bigger than kitkat or not.
    public boolean isAboveKitKat() {
        // Returns true on KitKat itself as well, since the test is >=.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
    // Check whether this uri represent a document or not.
    public boolean isDocumentUri(Context ctx,Uri uri) {
        // Returns false for a null context or uri and on releases before KitKat, where
        // DocumentsContract is not available.
        boolean ret = false;
        if (ctx != null && uri != null) {
            ret = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? DocumentsContract.isDocumentUri(ctx, uri) : false;
        }
        return ret;
    }

    // Check whether this uri represent content provider or not.
    public boolean isContentUri(Uri uri)  {
        // The scheme test ignores case and a null uri gives false. getUriRealPath and
        // getUriRealPathAboveKitkat use it to route plain content uris.
        boolean ret = false;
        if(uri != null) {
            String uriSchema = uri.getScheme();
            if ("content".equalsIgnoreCase(uriSchema)) {
                ret = true;
            }
        }
        return  ret;
    }

    // Check whether this uri represent a file or not.
    public boolean isFileUri(Uri uri)  {
        // True only for the file scheme, ignoring case. Callers then take uri.getPath as the local
        // path.
        boolean ret = false;
        if(uri != null) {
            String uriSchema = uri.getScheme();
            if ("file".equalsIgnoreCase(uriSchema)) {
                ret = true;
            }
        }
        return  ret;
    }

    // Check whether this document is provided by external storage or not.
    public boolean isExternalStoreDoc(String uriAuthority) {
        // String form of isExternalStorageDocument. It takes the authority directly so
        // getUriRealPathAboveKitkat can test a value it has already read.
        boolean ret = false;

        if ("com.android.externalstorage.documents".equals(uriAuthority)) {
            ret = true;
        }
        return ret;
    }

    // Check whether this document is provided by download or not.
    public boolean isDownloadDoc(String uriAuthority) {
        boolean ret = false;

        if ("com.android.providers.downloads.documents".equals(uriAuthority)) {
            ret = true;
        }

        return ret;
    }

    // Check whether this document is provided by media or not.
    public boolean isMediaDoc(String uriAuthority) {
        boolean ret = false;

        if ("com.android.providers.media.documents".equals(uriAuthority)) {
            ret = true;
        }

        return ret;
    }

    //GOOGLE PHOTO FILES
    public boolean isGooglePhotoDoc(String uriAuthority) {
        // A match makes both uri resolvers use the uri's last path segment as the result instead
        // of querying a DATA column.
        boolean ret = false;
        if ("com.google.android.apps.photos.content".equals(uriAuthority)) {
            ret = true;
        }
        return ret;
    }

    // Return uri represented document file real local path.
    public String getImageRealPath(ContentResolver contentResolver, Uri uri, String whereClause) {
        // Returns "" when the query gives no cursor or no first row. Exceptions from the query
        // itself, or from a missing column, are not caught here and reach the caller.
        String ret = "";

        // All three entries name the same column, so the cursor carries the DATA value three times
        // under one name.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATA};

        // Query the uri with condition.
        Cursor cursor = contentResolver.query(uri, projection, whereClause, null, null);

        if (cursor != null) {
            try {
                boolean moveToFirst = cursor.moveToFirst();
                if (moveToFirst) {
                    // Get columns name by uri type.
                    String columnName = MediaStore.Images.Media.DATA;

                    // The == tests compare object identity with the collection constants, so only
                    // those exact instances choose a branch. Images, Audio and Video DATA all name
                    // the same MediaColumns.DATA column, so the column chosen is the same on every
                    // path.
                    if (uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI) {
                        columnName = MediaStore.Images.Media.DATA;

                    } else if (uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) {
                        columnName = MediaStore.Audio.Media.DATA;
                    } else if (uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
                        columnName = MediaStore.Video.Media.DATA;
                    }
                    // Get column index.
                    int imageColumnIndex = cursor.getColumnIndexOrThrow(columnName);
                    if (imageColumnIndex >= 0) {
                        // Get column value which is the uri related file local path.
                        ret = cursor.getString(imageColumnIndex);
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return ret;
    }



    /**
     * Takes user_sequence_order from the row with the highest default_sequence_order and adds one.
     * SQLite gives the type name INTEGER UNSIGNED integer affinity, so "10" sorts above "9". A
     * stored 7 gives 8; null, empty or the text null give 1; a null result gives 0; non-numeric
     * text makes parseInt throw NumberFormatException.
     */
    public int getQuesDefaultSeqOrder(SQLiteDatabase db) {
        int seqOrder = 0;
        String query = "SELECT user_sequence_order FROM question_master ORDER BY CAST(default_sequence_order AS INTEGER UNSIGNED) DESC LIMIT 1";
        ArrayList<List<String>> resultList = DatabaseHandler.getDetails(db, query);
        if (resultList != null) {
            String defSeqOrder = resultList.get(0).get(0);
            if (defSeqOrder == null || defSeqOrder.isEmpty() || defSeqOrder.equalsIgnoreCase("null"))
                defSeqOrder = "0";
            seqOrder = Integer.parseInt(defSeqOrder);
            seqOrder++;
        }

        return seqOrder;
    }

    // Returns false if any question still has a zero user sequence order.
    public boolean getUserSeqOrder(SQLiteDatabase db) {

        List<String> userQuesSeqOrder = null;

        // Reads every question's user_sequence_order, taking the second column of each row. Null,
        // empty and the text null all count as "0".
        String query = "SELECT DISTINCT(ques_id),user_sequence_order FROM question_master";
        System.out.println("getUserSeqOrder: " + query);

        ArrayList<List<String>> resultList = DatabaseHandler.getDetails(db, query);
        System.out.println("getUserSeqOrder Res: " + resultList);
        if (resultList != null) {

            userQuesSeqOrder = new ArrayList<String>();

            for (List<String> row : resultList) {
                String seqOrder = row.get(1);
                if (seqOrder == null || seqOrder.isEmpty() || seqOrder.equalsIgnoreCase("null"))
                    seqOrder = "0";
                userQuesSeqOrder.add(seqOrder);
            }
        }
        // Starts true, so a null or empty result also returns true. The comparison is on text: for
        // 3, 0, 5 the scan stops at the second value with false, while a stored 00 does not count
        // as zero.
        boolean isZeroSeqPresent = true;
        if (userQuesSeqOrder != null && userQuesSeqOrder.size() > 0) {
            for (String ord : userQuesSeqOrder) {
                if (ord.equalsIgnoreCase("0")) {
                    isZeroSeqPresent = false;
                    break;
                } else {
                    isZeroSeqPresent = true;
                }
            }
        }
        return isZeroSeqPresent;
    }

    public ArrayList<AnswersParcel> getOptions(SQLiteDatabase db, String quesId) {

        // Always returns a list, empty when the query gives a null or empty result, so callers
        // need not test for null.
        ArrayList<AnswersParcel> optionsList = null;
        AnswersParcel optionsParcel = null;
        ArrayList<List<String>> resultList = null;

        optionsList = new ArrayList<AnswersParcel>();

        // Columns: owner, options, options_order, option_type, status
        String curquery = "SELECT owner,options,options_order,option_type,status FROM question_options_master WHERE ques_id='" + String.valueOf(quesId).replace("'", "''") + "'";
        resultList = DatabaseHandler.getDetails(db, curquery);
        System.out.println("questions:" + curquery + "=====" + resultList);
        if (resultList != null && resultList.size() > 0) {
            for (int i = 0; i < resultList.size(); i++) {
                optionsParcel = new AnswersParcel();

                List<String> curOption = resultList.get(i);

                optionsParcel.setOwner(curOption.get(0));
                // The mapping crosses the column order: options_order, at index 2, becomes the
                // order id, and options, at index 1, becomes the question option text. Any
                // reordering of the SELECT list must move these indexes with it.
                optionsParcel.setOrderId(curOption.get(2));
                optionsParcel.setQuestionOption(curOption.get(1));
                optionsParcel.setOption_type(curOption.get(3));
                optionsParcel.setStatus(curOption.get(4));

                optionsList.add(optionsParcel);
            }
        }
        return optionsList;
    }

    public static String getGalleryPathUrl() {
        // Returns a fixed base address that ends in a slash, so image names can be appended to it
        // directly.
        return "https://gallery.example/";
    }

    /**
     * The server that gives the domain; the setting vlcc.host points it at another machine.
     * getDomain and getAppDomain read the paths it gives from domain_master.
     */
    public static String getHostAddress() {
        // The property is read on every call, so a value set after start-up takes effect on the
        // next call.
        return System.getProperty("vlcc.host", "https://api.example/getappwspath/");
    }

    public String getMagStatus() {
        // Always returns the same constant, so any check on its result takes the same branch every
        // time.
        return "yes";
    }

}
