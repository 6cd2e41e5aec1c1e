/*
 * Runs the same log upload flow as LogSendingJobIntentService, but as an IntentService that
 * handles one intent at a time on its worker thread. The MODULE extra picks either one report file
 * from .bkpflog or a sweep of .log. Each file is uploaded before its transaction record is sent,
 * and the file is deleted once the record returns a result. Unlike the job version, both the
 * online and offline branches release the wakeful intent before restartService re-arms the
 * 10-minute alarm.
 */
package com.bellebex.rejuvanatenext.vlcc.services;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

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

public class LogSendingService extends IntentService {

    /**
     * MODULE values: REPORT_LOG takes the single-report path; every other value, including the -1
     * default, runs the .log sweep.
     */
    public static final String BROADCAST_RECEIVE_ACTION = "BROADCAST_RECEIVE_ACTION";
    public static final int REPORT_LOG = 2;
    public static final int EXCEPTION_LOG = 1;
    /**
     * Set to the AlarmSetter singleton each time restartService runs.
     */
    AlarmSetter setter;

    /**
     * The class name becomes the name of IntentService's worker thread.
     */
    public LogSendingService() {
        super(LogSendingService.class.getName());
    }

    /**
     * Sets the next run 10 minutes out through LogSendingAlarmReceiver, above API 19, online or
     * not.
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

    @Override
    protected void onHandleIntent(Intent intent) {
        System.out.println("LogSendingServiceAlarm CALLED ONCE");
        if (Util.getInstance().isNetworkAvailable(this)) {
            System.out.println("Log Service started");
            int module = intent.getIntExtra("MODULE", -1);
            String topic, reportContent, fileName = null, directoryPath;
            if (module == REPORT_LOG) {
                topic = intent.getStringExtra("topic");
                reportContent = intent.getStringExtra("content");
                System.out.println(1);
                // Without a fileName extra the report is sent as a bare transaction record with no
                // upload.
                if (intent.hasExtra("fileName")) {
                    System.out.println(2);
                    fileName = intent.getStringExtra("fileName");
                } else {
                    System.out.println(3);
                    fileName = null;
                }
                // Report logs live in .bkpflog; the sweep below reads .log.
                directoryPath = AppUtil.getInstance().getAppDirectoryPath() + "/.bkpflog";
                sendFile(topic, reportContent, fileName, module, directoryPath);
            } else {
                System.out.println(4);
                directoryPath = AppUtil.getInstance().getAppDirectoryPath() + "/.log";
                sendAny(EXCEPTION_LOG, directoryPath);
            }
            // Releases the wake lock taken when the alarm receiver started this service wakefully.
            LogSendingAlarmReceiver.completeWakefulIntent(intent);
            restartService();
        } else {
            // The offline branch also releases the wake lock, so the device is not kept awake
            // until the next alarm fires.
            LogSendingAlarmReceiver.completeWakefulIntent(intent);
            restartService();
            return;
        }

    }

    /**
     * Walks directoryPath and hands each regular file to sendFile. With EXCEPTION_LOG, which is
     * the only module passed here, the topic is "Exception Log" and the content is "Exception
     * raised on " plus the file's formatted last-modified time. A missing folder sends nothing.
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
                                // Each call blocks on the upload before the next file is taken.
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
     * Sends the file first through AsyncWorker and the record second, and only when the upload
     * answers "200". An empty or null fileName skips the upload.
     */
    private void sendFile(final String topic, final String reportContent, final String fileName, final int module, final String logPath) {
        System.out.println(5);
        SQLiteDatabase db = DatabaseHandler.getInstance(getApplicationContext());
        //check if any file name to attach
        if (fileName != null && fileName.length() >= 1) {
            System.out.println(7);
            HashMap<String, String> params = new HashMap<>();
            String deviceId = DBUtil.getIMEINumberFromDB(db);
            // With no device ID stored, nothing is sent for this file and stopSelf is requested.
            if (deviceId == null) {
                stopSelf();
                return;
            }
            System.out.println("FDR: " + logPath + ":" + fileName);
            params.put("filePath", logPath + "/" + fileName);
            params.put("device_id", deviceId);
            AsyncWorker fileWorker = new AsyncWorker(this, 44, params);
            // Rechecked per file, because a long sweep can outlast the first check in
            // onHandleIntent.
            if (Util.getInstance().isNetworkAvailable(this)) {
                String response = fileWorker.doWork();
                // Any other reply keeps the file for a retry on a later run.
                if (response != null && response.equals("200")) {
                    System.out.println("Log File Response: " + response);
                    sendTxn(topic, reportContent, fileName, logPath);
                }
            } else {
                return;
            }
        } else {
            System.out.println(6);
            sendTxn(topic, reportContent, fileName, logPath);
        }
    }

    /**
     * Posts the record through RequestHandlerImpl and deletes the local file in onPostExecute only
     * when the result is non-null.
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
        // Records the send time, not the file's own time.
        params.put("date_time", Util.getDatabaseDTFormat(new Date()));
        //--------------sending log txn----------------
        RequestHandlerImpl txnWorker = new RequestHandlerImpl(this, 8, 45, Request.Priority.NORMAL, params) {
            @Override
            public void onPostExecute(Object result) {
                if (result != null) {
                    System.out.println("12Log Txn response: " + result);
                    System.out.println("Dir structure: " + logPath + "/" + fileName);
                    // A failed record leaves the file, so the next sweep uploads it again.
                    FileUtil.getInstance().deleteFile(logPath + "/" + fileName);
                }
                System.out.println(13);
            }
        };
        // Offline, the record is dropped for this run and the alarm is re-armed.
        if (Util.getInstance().isNetworkAvailable(this)) {
            txnWorker.start();
        } else {
            restartService();
            return;
        }
    }
}
