/*
 * Robolectric tests for the alarm receivers and the services they start. A test signs in, seeds
 * local tables, files or server data, moves the app to the background and fires a receiver through
 * AppDriver. It then polls the local database with waitFor and fetches uploaded files back from
 * the server with get to check both sides. Rows are compared as comma-joined strings from row.
 * completeDownload plays the download manager's part for gallery thumbnails. Other tests check
 * that the alarms are armed at sign-in, armed again after a boot, and re-armed after a run that
 * sent nothing.
 */
package com.bellebex.rejuvanatenext.vlcc.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.bellebex.rejuvanatenext.vlcc.AppDriver;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    /**
     * Each name plus "AlarmReceiver" names an alarm that the main menu is expected to arm; eight
     * are checked.
     */
    private static final String[] RECEIVERS = {"FormTxnFlushing", "FormConsultedTxnFlushing", "FormTxn",
            "PhotoMediaFlushing", "ImagesDownloading", "ClinicLogoFlushing", "ClinicGalleryFlushing", "LogSending"};

    @Test
    public void theMenuArmsEveryAlarmAndABootArmsThemAgain() {
        // Reaching the main menu is what arms the alarms.
        AppDriver.signIn("356000000012101", "receptionist");
        Application app = RuntimeEnvironment.getApplication();
        for (String receiver : RECEIVERS)
            assertNotNull(receiver, AppDriver.alarmFor(receiver + "AlarmReceiver"));
        // The boot receiver must be enabled, or the boot broadcast below would not re-arm
        // anything.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, AppBootReceiver.class)));

        // Clearing every alarm first means the alarms found afterwards were armed by the boot
        // broadcast.
        ShadowAlarmManager.reset();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppDriver.idle();
        for (String receiver : RECEIVERS)
            assertNotNull(receiver, AppDriver.alarmFor(receiver + "AlarmReceiver"));
    }

    @Test
    public void aSavedFormGoesUpWithBothPicturesAndClosesOnceConsulted() throws Exception {
        // The device transaction id has the form "TEMP1" plus the device id, which saveForm uses
        // for the picture names.
        String device = "356000000012102", txn = "TEMP1" + device;
        SQLiteDatabase db = DatabaseHandler.getInstance(AppDriver.signIn(device, "doctor"));
        byte[] face = saveForm(db, device, txn, true);
        // The app is moved to the background first, because a run in the foreground sends nothing,
        // as the last test shows.
        AppDriver.background();

        AppDriver.fire(FormTxnFlushingAlarmReceiver.class);
        // waitFor is used because the send can finish after fire returns.
        assertEquals("yes", waitFor(db, "yes", "SELECT txn_send_status FROM form_txn_master WHERE device_transaction_id=?", txn));
        // The transaction id the server assigned is stored locally, and the server's copy must
        // carry the same id.
        String txnId = row(db, "SELECT transaction_id FROM form_txn_master WHERE device_transaction_id=?", txn);
        String onServer = serverForm(txn);
        assertTrue(onServer, onServer.contains("\"transaction_id\":\"" + txnId + "\"") && onServer.contains("Dry skin"));

        AppDriver.fire(PhotoMediaFlushingAlarmReceiver.class);
        // Both picture send statuses turn "yes" once the photo flush has run.
        assertEquals("yes,yes", row(db, "SELECT face_img_send_status,body_img_send_status FROM form_txn_master"));
        // The face picture on the server has exactly the bytes saveForm wrote.
        assertArrayEquals(face, get("patient_aiq_images/" + txn + "_face_img.png"));
        assertNotNull(get("patient_aiq_images/" + txn + "_body_img.png"));

        // While the form is still open, the consulted flush sends nothing and its status stays
        // "no".
        AppDriver.fire(FormConsultedTxnFlushingAlarmReceiver.class);
        assertEquals("open,no", row(db, "SELECT status,consulted_send_status FROM form_txn_master"));
        // Closing the form locally is what makes the next consulted flush send it and mark it
        // "yes".
        db.execSQL("UPDATE form_txn_master SET status='closed', doctor_comments='Seen' WHERE device_transaction_id=?", new Object[]{txn});
        AppDriver.fire(FormConsultedTxnFlushingAlarmReceiver.class);
        assertEquals("closed,yes", waitFor(db, "closed,yes", "SELECT status,consulted_send_status FROM form_txn_master"));
        assertTrue(serverForm(txn).contains("\"status\":\"closed\""));
    }

    @Test
    public void aFormWithoutPicturesHasNothingLeftToSend() throws Exception {
        String device = "356000000012103";
        SQLiteDatabase db = DatabaseHandler.getInstance(AppDriver.signIn(device, "doctor"));
        // Without pictures both path columns are null, and the photo flush still marks both
        // statuses "yes".
        saveForm(db, device, "TEMP1" + device, false);

        AppDriver.fire(PhotoMediaFlushingAlarmReceiver.class);
        assertEquals("yes,yes", row(db, "SELECT face_img_send_status,body_img_send_status FROM form_txn_master"));
    }

    @Test
    public void formsOfTheUsersClinicComeDown() throws Exception {
        String device = "356000000012104", mine = "TEMP1" + device, other = "TEMP2" + device;
        // The form for clinic 1 is the one expected to come down to the signed-in doctor; the
        // clinic 2 form must not.
        postForm(mine, "1");
        postForm(other, "2");
        SQLiteDatabase db = DatabaseHandler.getInstance(AppDriver.signIn(device, "doctor"));
        AppDriver.background();

        AppDriver.fire(FormTxnAlarmReceiver.class);
        assertEquals("yes,open", waitFor(db, "yes,open",
                "SELECT txn_send_status,status FROM form_txn_master WHERE device_transaction_id=?", mine));
        assertEquals("Dry skin", row(db, "SELECT question_option FROM question_txn_master WHERE device_transaction_id=?", mine));
        assertNull(row(db, "SELECT * FROM form_txn_master WHERE device_transaction_id=?", other));
        // The form sync stamp has moved off the 1970 start value after a successful sync.
        assertNotEquals("1970-01-01 00:00:00", row(db, "SELECT value FROM settings_master WHERE key_name='sync_patient_aiq_forms'"));
    }

    @Test
    public void aNewClinicLogoAndGalleryImagesGoUpAndTheAlarmsComeBack() throws Exception {
        String device = "356000000012105";
        SQLiteDatabase db = DatabaseHandler.getInstance(AppDriver.signIn(device, "center_manager"));
        AppUtil util = AppUtil.getInstance();
        // Every clinic row with a user gets a new logo name and a send status of "no", so the logo
        // flush picks it up.
        db.execSQL("UPDATE clinic_master SET logo_path=?,clinic_logo_send_status='no' WHERE user_id IS NOT NULL",
                new Object[]{"logo_" + device + ".png"});
        byte[] logo = write(util.getClinicLogoFilePath("logo_" + device + ".png"), "logo");
        // The set is inserted as inactive and unsent, and the flush is expected to mark both
        // tables sent and active.
        db.execSQL("INSERT INTO image_master(image_id,category,thumbnail,is_aiq_clinic,status,image_server_send_status)"
                + " VALUES(?,'botox',?,'center','inactive','no')", new Object[]{"D" + device, "tn_" + device + ".jpg"});
        db.execSQL("INSERT INTO image_direction_master(image_id,direction,before_after,image_path,status) VALUES(?,'front','before',?,'inactive')",
                new Object[]{"D" + device, "ba_" + device + ".jpg"});
        byte[] thumbnail = write(util.getVLCCCenterGalleryThumbnailsFolder() + "/tn_" + device + ".jpg", "thumbnail");
        byte[] before = write(util.getVLCCCenterGalleryFolder() + "/ba_" + device + ".jpg", "before");

        AppDriver.fire(ClinicLogoFlushingAlarmReceiver.class);
        AppDriver.fire(ClinicGalleryFlushingAlarmReceiver.class);
        assertEquals("yes", row(db, "SELECT DISTINCT clinic_logo_send_status FROM clinic_master WHERE user_id IS NOT NULL"));
        assertEquals("yes,active,yes,active", row(db, "SELECT m.image_server_send_status,m.status,d.image_server_send_status,d.status"
                + " FROM image_master m JOIN image_direction_master d ON m.image_id=d.image_id"));
        // Each file lands in its own server folder: clinic_logos, the thumbnails folder and the
        // images folder.
        assertArrayEquals(logo, get("clinic_logos/logo_" + device + ".png"));
        assertArrayEquals(thumbnail, get("vlcc_center_images_thumbnails/tn_" + device + ".jpg"));
        assertArrayEquals(before, get("vlcc_center_images/ba_" + device + ".jpg"));
        // Both alarms are set again after their run.
        assertNotNull(AppDriver.alarmFor("ClinicLogoFlushingAlarmReceiver"));
        assertNotNull(AppDriver.alarmFor("ClinicGalleryFlushingAlarmReceiver"));
    }

    @Test
    public void galleryThumbnailsDownloadOneByOneAfterASync() throws Exception {
        String device = "356000000012106";
        // Two sets are posted, each with its own device_image_id built from the device id and the
        // index.
        byte[][] thumbnails = new byte[2][];
        for (int i = 0; i < 2; i++) {
            String name = "tn" + i + "_" + device + ".jpg";
            thumbnails[i] = ("thumbnail " + i).getBytes(StandardCharsets.UTF_8);
            AppDriver.upload("vlcc_center_ba_gallery_thumbnails_path", name, thumbnails[i]);
            AppDriver.post("save_Center_VLCC_GalleryData_V2.php", "application/json", ("{\"category\":\"botox\",\"clinic_id\":\"1\","
                    + "\"uploaded_from\":\"vlcc\",\"device_image_id\":\"" + device + i + "\",\"thumbnail_path\":\"" + name + "\","
                    + "\"before_after_images\":[{\"direction\":\"front\",\"before_after\":\"before\",\"image_path\":\"b" + name + "\"}]}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        SQLiteDatabase db = DatabaseHandler.getInstance(AppDriver.signIn(device, "doctor"));
        AppDriver.background();

        AppDriver.fire(ImagesDownloadingAlarmReceiver.class);
        // Runs the services that the alarm started.
        AppDriver.runStarted();
        // Completes the most recently enqueued download and runs whatever that starts, until no
        // newer id appears, so each later download is enqueued only after the previous one
        // completes.
        for (String last = null, id; (id = completeDownload(db, last)) != null; last = id)
            AppDriver.runStarted();
        for (int i = 0; i < 2; i++)
            assertArrayEquals(thumbnails[i], Files.readAllBytes(new File(AppUtil.getInstance().getVLCCCenterGalleryThumbnailsFolder(),
                    "tn" + i + "_" + device + ".jpg").toPath()));
    }

    @Test
    public void aRefusedGallerySyncKeepsItsSyncTimesSoTheNextRunAsksAgain() throws Exception {
        SQLiteDatabase db = DatabaseHandler.getInstance(AppDriver.signIn("356000000012109", "doctor"));
        AppDriver.background();
        // Every gallery sync stamp is reset to the start value, and every server request then gets
        // the same fixed reply.
        db.execSQL("UPDATE settings_master SET value='1970-01-01 00:00:00' WHERE key_name LIKE 'sync_%img_data'");
        AppDriver.answerEveryRequestWith("104");

        AppDriver.fire(ImagesDownloadingAlarmReceiver.class);
        AppDriver.runStarted();
        // After the refused reply no stamp has moved, so the next run asks again from the start.
        assertEquals("0", row(db, "SELECT COUNT(*) FROM settings_master WHERE key_name LIKE 'sync_%img_data' AND value<>'1970-01-01 00:00:00'"));
    }

    @Test
    public void aCrashTraceGoesUpAndIsDeletedOnceTheRecordIsAnswered() throws Exception {
        // The previous default handler is restored in finally, so later tests keep it whatever
        // happens here.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
            }
        });
        try {
            AppDriver.signIn("356000000012107", "doctor");
            // Calls whichever default handler is current after sign-in with a made-up exception; a
            // trace file is then expected under .log.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Takes the first file in the .log folder; listFiles gives null, and this line throws, if
        // the folder does not exist.
        File trace = new File(AppUtil.getInstance().getAppDirectoryPath(), ".log").listFiles()[0];
        byte[] written = Files.readAllBytes(trace.toPath());

        AppDriver.fire(LogSendingAlarmReceiver.class);
        // Waits up to 15 seconds of wall time for the trace to be deleted after the server
        // answers.
        for (long end = System.currentTimeMillis() + 15000; trace.exists() && System.currentTimeMillis() < end; )
            AppDriver.idle();
        assertFalse(trace.exists());
        assertArrayEquals(written, get("logs/" + trace.getName()));
    }

    @Test
    public void aRunInTheForegroundOrOfflineSendsNothingButComesBack() throws Exception {
        String device = "356000000012108";
        SQLiteDatabase db = DatabaseHandler.getInstance(AppDriver.signIn(device, "doctor"));
        saveForm(db, device, "TEMP1" + device, true);

        // Fired while still in the foreground: the alarm is armed again even though nothing is
        // sent.
        AppDriver.fire(FormTxnFlushingAlarmReceiver.class);
        assertNotNull(AppDriver.alarmFor("FormTxnFlushingAlarmReceiver"));
        AppDriver.background();
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        AppDriver.fire(FormTxnFlushingAlarmReceiver.class);
        assertNotNull(AppDriver.alarmFor("FormTxnFlushingAlarmReceiver"));
        // Neither run sent the form, so it is still marked "no" and absent from the server.
        assertEquals("no", row(db, "SELECT txn_send_status FROM form_txn_master"));
        assertNull(serverForm("TEMP1" + device));
    }

    /**
     * Saves a filled form as the patient form does when it cannot reach the server: the form row
     * with its send statuses left at 'no', one row per answer and, if asked, both pictures.
     */
    private static byte[] saveForm(SQLiteDatabase db, String device, String txn, boolean pictures) throws Exception {
        // The picture names are built from the transaction id, and both are null without pictures,
        // which leaves the path columns null.
        String face = pictures ? txn + "_face_img.png" : null, body = pictures ? txn + "_body_img.png" : null;
        // The user and clinic ids are copied from login_master, so the form belongs to the
        // signed-in user.
        db.execSQL("INSERT INTO form_txn_master(user_id,device_transaction_id,patient_name,gender,applied_date,date_of_birth,"
                + "mobile_no,email,face_image_path,body_image_path,device_datetime,device_id,app_info,clinic_id,status)"
                + " VALUES(?,?,'Meera Iyer','female','2024-05-02 10:00:00','1990-01-01','9876500000','',?,?,'2024-05-02 10:00:00',?,'android',?,'open')",
                new Object[]{row(db, "SELECT user_id FROM login_master"), txn, face, body, device, row(db, "SELECT clinic_id FROM login_master")});
        db.execSQL("INSERT INTO question_txn_master(question_id,question_type,mandatory_choices,question,order_id,question_option,"
                + "device_transaction_id) VALUES('2','single_choice','1','Skin type','1','Dry skin',?)", new Object[]{txn});
        if (!pictures)
            return null;
        // Files are written at the app's own file paths, and the face bytes are returned for later
        // comparison.
        write(AppUtil.getInstance().getFilePath(body), "body");
        return write(AppUtil.getInstance().getFilePath(face), "face");
    }

    /** Stores a form on the stand-in as another device of the clinic would. */
    private static void postForm(String txn, String clinicId) throws Exception {
        // The form is posted for user 7 and the given clinic, in the same JSON shape that a device
        // sends.
        AppDriver.post("savePatientTxn_AIQ_V1.php", "application/json", ("{\"form\":{\"user_id\":\"7\",\"device_transaction_id\":\"" + txn
                + "\",\"patient_name\":\"Ravi Das\",\"gender\":\"male\",\"applied_date\":\"2024-05-02 09:00:00\",\"clinic_id\":\""
                + clinicId + "\"},\"questions\":[{\"question_id\":\"2\",\"question_type\":\"single_choice\",\"mandatory_choices\":\"1\","
                + "\"question\":\"Skin type\",\"options\":[{\"order_id\":\"1\",\"question_option\":\"Dry skin\"}]}]}").getBytes(StandardCharsets.UTF_8));
    }

    /** The form with this device transaction id as the stand-in's form sync returns it, or null. */
    private static String serverForm(String txn) {
        // Asks for every form of every clinic with no last sync time, then matches the device
        // transaction id as a substring of each serialized form.
        String all = AppDriver.call("syncPatientData_AIQ_V1.php", "status", "all", "clinic_id", "0", "last_sync_datetime", "");
        for (com.google.gson.JsonElement form : com.google.gson.JsonParser.parseString(all).getAsJsonArray())
            if (form.toString().contains("\"device_transaction_id\":\"" + txn + "\""))
                return form.toString();
        return null;
    }

    /** The app leaves the screen: its process is no longer in the foreground. */
    /**
     * Does the device download manager's part for the download the app enqueued last: fetches the
     * file to its destination and broadcasts that it is complete. Null when none came after last.
     */
    private static String completeDownload(SQLiteDatabase db, String last) throws Exception {
        // Takes the download with the highest sno; it returns null when there is none, or when it
        // is the same id as last, which ends the caller's loop.
        String id = row(db, "SELECT download_id FROM download_id_master ORDER BY sno DESC LIMIT 1");
        if (id == null || id.equals(last))
            return null;
        DownloadManager.Request request = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(Long.parseLong(id));
        byte[] file = fetch(shadowOf(request).getUri().toString());
        // A file that is not on the server is simply not written, but completion is still
        // broadcast.
        if (file != null)
            Files.write(new File(shadowOf(request).getDestination().getPath()).toPath(), file);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, Long.parseLong(id)));
        AppDriver.idle();
        return id;
    }

    /**
     * Polls for up to 15 seconds of wall time, idling between reads, and returns the last value
     * even if it never matched, so assertEquals shows it.
     */
    private static String waitFor(SQLiteDatabase db, String expected, String query, String... args) {
        String got = null;
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end && !expected.equals(got); AppDriver.idle())
            got = row(db, query, args);
        return got;
    }

    private static String row(SQLiteDatabase db, String query, String... args) {
        // Returns null when the query has no rows. Otherwise it joins the first row's columns with
        // commas, and a null column shows as "null".
        try (Cursor cursor = db.rawQuery(query, args)) {
            if (!cursor.moveToFirst())
                return null;
            StringBuilder row = new StringBuilder(String.valueOf(cursor.getString(0)));
            for (int i = 1; i < cursor.getColumnCount(); i++)
                row.append(',').append(cursor.getString(i));
            return row.toString();
        }
    }

    private static byte[] write(String path, String content) throws Exception {
        // The path is part of the content, so each file's bytes differ; write("/x/a.png", "logo")
        // stores "logo of /x/a.png".
        byte[] bytes = (content + " of " + path).getBytes(StandardCharsets.UTF_8);
        new File(path).getParentFile().mkdirs();
        Files.write(new File(path).toPath(), bytes);
        return bytes;
    }

    /** A file the stand-in stores from an upload, by its folder and name, or null. */
    private static byte[] get(String path) throws Exception {
        // Uploaded files are served under /media/uploadedFiles on the vlcc.host server.
        return fetch(new URL(new URL(System.getProperty("vlcc.host")), "/media/uploadedFiles/" + path).toString());
    }

    private static byte[] fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 gives null, which is how a missing file shows.
        if (connection.getResponseCode() != 200)
            return null;
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

}
