/*
 * Uploads locally stored log files and records a log transaction for each one, as a background job
 * that re-arms its own alarm. onHandleWork picks a path from the MODULE extra: REPORT_LOG sends
 * one named file, or none, from the .bkpflog folder, and any other value sweeps every file in the
 * .log folder through sendAny. sendFile uploads the file first and calls sendTxn only when the
 * upload reply is "200"; with no file name it goes straight to sendTxn. sendTxn posts topic,
 * content, file name, device and user IDs and a timestamp, and deletes the local file once a
 * non-null result comes back. Both branches of onHandleWork end in restartService.
 */
package com.bellebex.rejuvanatenext.vlcc.services;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.v4.app.JobIntentService;

import com.android.volley.Request;
import com.bellebex.base.util.FileUtil;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.AsyncWorker;
import com.bellebex.rejuvanatenext.vlcc.Async.RequestHandlerImpl;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

public class LogSendingJobIntentService extends JobIntentService {

    public static final String BROADCAST_RECEIVE_ACTION = "BROADCAST_RECEIVE_ACTION";
    /**
     * Values of the MODULE extra: REPORT_LOG selects the report path, and any other value,
     * including the -1 default when the extra is absent, falls through to the exception-log sweep.
     */
    public static final int REPORT_LOG = 2;
    public static final int EXCEPTION_LOG = 1;
    /**
     * Job ID for enqueueWork; JobIntentService expects the same ID on every enqueue of this class.
     */
    static final int DOWNLOAD_JOB_ID = 1002;
    /**
     * Filled with the AlarmSetter singleton on each restartService call.
     */
    AlarmSetter setter;

    /**
     * Schedules the next run through LogSendingAlarmReceiver, 10 minutes out, above API 19,
     * online or not.
     */
    private void restartService() {
        System.out.println("In Log Restart...");
        setter = AlarmSetter.getInstance();

        System.out.println("OUT OF IFF");
        if (Build.VERSION.SDK_INT> 19) {
            System.out.println(1402);
            System.out.println("IN SIDE IFF");
            setter.setAlarm(this, LogSendingAlarmReceiver.class, Util.getIntervalTime("10 minutes"));
        }
    }

    /**
     * The enqueued intent has no extras, so onHandleWork reads MODULE as -1 and runs the
     * exception-log sweep.
     */
    public static void enqueueWork(Context context) {
        enqueueWork(context, LogSendingJobIntentService.class, DOWNLOAD_JOB_ID, new Intent(context, LogSendingJobIntentService.class));

    }

    @Override
    protected void onHandleWork(Intent intent) {
        System.out.println("LogSendingServiceAlarm CALLED ONCE");
        if (Util.getInstance().isNetworkAvailable(this)) {
            System.out.println("Log Service started");
            int module = intent.getIntExtra("MODULE", -1);
            String topic, reportContent, fileName = null, directoryPath;
            if (module == REPORT_LOG) {
                topic = intent.getStringExtra("topic");
                reportContent = intent.getStringExtra("content");
                System.out.println(1);
                // A missing fileName stays null, which sendFile treats as nothing to attach, so
                // only the transaction record is sent.
                if (intent.hasExtra("fileName")) {
                    System.out.println(2);
                    fileName = intent.getStringExtra("fileName");
                } else {
                    System.out.println(3);
                    fileName = null;
                }
                // Report files sit under the app directory in .bkpflog, while exception logs below
                // come from .log.
                directoryPath = AppUtil.getInstance().getAppDirectoryPath() + "/.bkpflog";
                sendFile(topic, reportContent, fileName, module, directoryPath);
            } else {
                System.out.println(4);
                directoryPath = AppUtil.getInstance().getAppDirectoryPath() + "/.log";
                sendAny(EXCEPTION_LOG, directoryPath);
            }
            // Releases a wake lock only if this intent was started wakefully through
            // LogSendingAlarmReceiver; it runs after the sends have been issued.
            LogSendingAlarmReceiver.completeWakefulIntent(intent);
            restartService();
        } else {
            restartService();
            return;
        }

    }

    /**
     * Sends each regular file in directoryPath in turn through sendFile, labelled by the file's
     * last-modified time. onHandleWork passes EXCEPTION_LOG, so a file gets topic "Exception Log"
     * and content "Exception raised on " followed by Util.getUIDTFormat of its lastModified value.
     * A path that is missing or is not a directory sends nothing, and subfolders are skipped.
     */
    private void sendAny(int module, String directoryPath) {
        final File file = new File(directoryPath);
        String topic, content;
        System.out.println("Log File path: " + module + "::" + directoryPath);
        if (file.exists() && file.isDirectory()) {
            System.out.println(42);
            String fileList[] = file.list();
            System.out.println("Log Files List: " + fileList);
            if (fileList.length > 0) {
                for (String fileName : fileList) {
                    System.out.println(43);
                    if (fileName != null) {
                        File filePath = new File(directoryPath + "/" + fileName);
                        if (filePath.exists() && !filePath.isDirectory()) {
                            if (filePath.isFile()) {
                                System.out.println(46);
                                topic = (module == EXCEPTION_LOG) ? "Exception Log" : "Databas Log";
                                content = ((module == EXCEPTION_LOG) ? "Exception raised on " : "Database log created on ") + Util.getUIDTFormat(filePath.lastModified());
                                // Folder and bare file name are passed separately; sendFile and
                                // sendTxn join them with "/" for the upload and for deletion.
                                sendFile(topic, content, fileName, module, directoryPath);
                            }
                        } else {
                            System.out.println(45);
                        }
                    } else {
                        System.out.println(44);
                    }
                }
            }
        }

    }

    /**
     * Uploads logPath/fileName through AsyncWorker and sends the transaction record only on a
     * "200" reply, so a failed upload leaves the file in place for the next sweep.
     */
    private void sendFile(final String topic, final String reportContent, final String fileName, final int module, final String logPath) {
        System.out.println(5);
        SQLiteDatabase db = DatabaseHandler.getInstance(getApplicationContext());
        //check if any file name to attach
        if (fileName != null && fileName.length() >= 1) {
            System.out.println(7);
            HashMap<String, String> params = new HashMap<>();
            String deviceId = DBUtil.getIMEINumberFromDB(db);
            // Without a stored device ID, neither upload nor record is tried; stopSelf is
            // requested, and inside a sendAny sweep the loop still goes on to the next file.
            if (deviceId == null) {
                stopSelf();
                return;
            }
            System.out.println("FDR: " + logPath + ":" + fileName);
            params.put("filePath", logPath + "/" + fileName);
            params.put("device_id", deviceId);
            AsyncWorker fileWorker = new AsyncWorker(this, 44, params);
            // Checked again for every file; offline, this file is skipped without any record and
            // the sweep continues.
            if (Util.getInstance().isNetworkAvailable(this)) {
                String response = fileWorker.doWork();
                // Null or any reply other than the string "200" leaves the file on disk and
                // unrecorded.
                if (response != null && response.equals("200")) {
                    System.out.println("Log File Response: " + response);
                    sendTxn(topic, reportContent, fileName, logPath);
                }
            } else {
                return;
            }
        } else {
            System.out.println(6);
            // Here fileName is null or empty, so the record carries that value as file_name.
            sendTxn(topic, reportContent, fileName, logPath);
        }
    }

    /**
     * Builds the transaction record and starts RequestHandlerImpl with it. The local file is
     * deleted in the callback, so it goes only after the request has returned a non-null result.
     */
    private void sendTxn(final String topic, final String reportContent, final String fileName, final String logPath) {
        System.out.println(11);
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        String deviceId = DBUtil.getIMEINumberFromDB(db);
        if (deviceId == null) {
            stopSelf();
            return;
        }
        String userId = DBUtil.getInstance().getUserID(db);
        HashMap<String, String> params = new HashMap<>();
        params.put("topic", topic);
        params.put("report_content", reportContent);
        params.put("file_name", fileName);
        params.put("device_id", deviceId);
        params.put("user_id", userId);
        // The timestamp is taken when the record is sent, not from the file.
        params.put("date_time", Util.getDatabaseDTFormat(new Date()));
        //--------------sending log txn----------------
        RequestHandlerImpl txnWorker = new RequestHandlerImpl(this, 8, 45, Request.Priority.NORMAL, params) {
            @Override
            public void onPostExecute(Object result) {
                if (result != null) {
                    System.out.println("12Log Txn response: " + result);
                    System.out.println("Dir structure: " + logPath + "/" + fileName);
                    // Deleting only on a result means a file whose record fails stays in its
                    // folder and is uploaded again on a later sweep.
                    FileUtil.getInstance().deleteFile(logPath + "/" + fileName);
                }
                System.out.println(13);
            }
        };
        // When offline the record is not sent, and the alarm is re-armed for a retry.
        if (Util.getInstance().isNetworkAvailable(this)) {
            txnWorker.start();
        } else {
            restartService();
            return;
        }
    }
}
