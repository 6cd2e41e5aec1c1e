package com.bellebex.rejuvanatenext.vlcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.JobIntentService;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

/**
 * Runs the app as a device would, against the stand-in server: the device is prepared (its id,
 * permissions granted, external storage mounted), each screen a screen starts is built, and each
 * request runner (CommonAsync and its kin) talks to the stand-in and hands its result back.
 */
public final class AppDriver {

    /** The request runners: screens with no view of their own that answer with a result. */
    private static final List<String> RUNNERS = List.of(
            "com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync",
            "com.bellebex.rejuvanatenext.vlcc.Async.CommonAsyncNew",
            "com.bellebex.rejuvanatenext.vlcc.Async.OtherMastersAsync");

    /** Classes that keep the database or a context in static fields from one test to the next. */
    private static final List<String> SINGLETONS = List.of(
            "db.DatabaseHandler", "db.DBUtil", "util.AppDecodeUtil", "util.VolleyRequestQueueSingleton",
            "Masters.MastersDecodeUtil", "Masters.QuestionsDecodeUtil", "Masters.DBUtil.QuestionsDBUtil",
            "Masters.DBUtil.MastersDBUtil", "media.MediaDecodeUtil", "rejuvanteForm.rejuvanteImages.ImagesDecodeUtil",
            "rejuvanteForm.rejuvanteImages.ImagesDBUtil", "services.AlarmSetter");

    private static StandInServer server;

    /** The mPIN every signed-in test user has. */
    public static final String MPIN = "1234";

    private AppDriver() {
    }

    /**
     * Starts the stand-in once for the whole run, unless vlcc.host already names a server, and
     * points the app at it. Must run before the app's classes load.
     */
    public static synchronized void startServer() {
        if (System.getProperty("vlcc.host") != null)
            return;
        try {
            server = StandInServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("vlcc.host", "http://127.0.0.1:" + server.port() + "/getappwspath/");
        // The stand-in prints each OTP on its console in place of an SMS; the lines are kept
        // where tests of any sandbox can read them.
        final StringBuffer sms = new StringBuffer();
        System.getProperties().put("vlcc.sms", sms);
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                String text = new String(b, off, len, StandardCharsets.UTF_8);
                if (text.contains("OTP for"))
                    sms.append(text);
            }
        }, true));
    }

    /** The last OTP the stand-in sent for the device. */
    public static String otpFor(String deviceId) {
        String sms = String.valueOf(System.getProperties().get("vlcc.sms"));
        int at = sms.lastIndexOf("device " + deviceId + "): ");
        return sms.substring(at + deviceId.length() + 10, at + deviceId.length() + 16);
    }

    /** Posts form fields to a script of the stand-in, as another device (an admin's) would. */
    public static String call(String script, String... keysAndValues) {
        StringBuilder body = new StringBuilder("app_info=android");
        try {
            for (int i = 0; i < keysAndValues.length; i += 2)
                body.append('&').append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return post(script, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Posts a body of the given content type to a script of the stand-in; returns the reply. */
    public static String post(String script, String type, byte[] body) {
        try {
            URL host = new URL(System.getProperty("vlcc.host"));
            HttpURLConnection connection = (HttpURLConnection) new URL(host, "/ws/" + script).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            connection.getOutputStream().write(body);
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Points the app's web services at a server that answers every request with the given code,
     * as the real server does when it refuses one.
     */
    public static void answerEveryRequestWith(String code) {
        try {
            HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            refusing.createContext("/", exchange -> {
                byte[] reply = code.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
            refusing.start();
            DatabaseHandler.getInstance(RuntimeEnvironment.getApplication()).execSQL("UPDATE domain_master SET web_services_path=?",
                    new Object[]{"http://127.0.0.1:" + refusing.getAddress().getPort() + "/"});
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Uploads a file to the stand-in in the app's one-part multipart, under the field name. */
    public static void upload(String field, String fileName, byte[] bytes) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.writeBytes(("--*****\r\nContent-Disposition: form-data; name=" + field + ";filename=/sdcard/VLCC/"
                + fileName + ";\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.writeBytes(bytes);
        body.writeBytes("\r\n--*****--\r\n".getBytes(StandardCharsets.UTF_8));
        post("fileUpload.php", "multipart/form-data;boundary=*****", body.toByteArray());
    }

    /**
     * Registers a user of the given designation for the device on the stand-in and verifies its
     * OTP; unless it is a super admin, an admin then approves it there. Clinic "1" unless given.
     */
    public static void register(String deviceId, String designation, String... clinic) {
        String clinicId = clinic.length > 0 ? clinic[0] : "1";
        call("saveClinicUserData_AIQ_V4.php", "device_id", deviceId, "designation", designation,
                "name", designation + " " + deviceId, "email_id", deviceId + "@clinic.example",
                "mobile_no", "98" + deviceId.substring(deviceId.length() - 8), "mobile_no2", "",
                "clinic_id", clinicId, "clinic_name", "", "state_id", "1", "city_id", "1", "area_id", "1",
                "gender", "female");
        call("VerifyRegistrationOtp.php", "device_id", deviceId, "otp", otpFor(deviceId));
        if (!designation.equals("super_admin")) {
            for (JsonElement row : JsonParser.parseString(call("getNewRegistrationData.php")).getAsJsonArray()) {
                JsonObject user = row.getAsJsonObject();
                if (user.get("device_id").getAsString().equals(deviceId))
                    call("updateRegistrationData.php", "server_sno", user.get("sno").getAsString(), "type", "accept");
            }
        }
    }

    /**
     * A user of the given designation on this device (of clinic "1" unless given), registered and
     * approved on the stand-in with mPIN MPIN, logs in through the app's own screens from its
     * start. Returns the main menu, with the masters it syncs on opening synced.
     */
    public static Activity signIn(String deviceId, String designation, String... clinic) {
        prepareDevice(deviceId);
        register(deviceId, designation, clinic);
        call("generateMpin_AIQ_V2.php", "device_id", deviceId, "mpin", MPIN);
        Activity screen = next(launch());
        enterMpin(screen, MPIN);
        Activity menu = next(next(screen));
        settle(menu);
        return menu;
    }

    /** Types the digits on the mPIN keypad. */
    public static void enterMpin(Activity login, String mpin) {
        for (char digit : mpin.toCharArray()) {
            int id = login.getResources().getIdentifier("button_" + digit, "id", login.getPackageName());
            View button = login.findViewById(id);
            button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN, 0, 0, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_UP, 0, 0, 0));
        }
    }

    /** Sets the date on the date picker that is showing (month from 0) and presses OK. */
    public static void pickDate(int year, int month, int dayOfMonth) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, dayOfMonth);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    }

    /** Taps the view that shows the text, or its nearest clickable parent. */
    public static void tap(Activity screen, String text) {
        idle();
        View view = find(screen.getWindow().getDecorView(), text);
        if (view == null)
            throw new AssertionError("No \"" + text + "\" on " + describe(screen));
        while (!view.isClickable() && view.getParent() instanceof View)
            view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Presses OK on the alert dialog the screen shows. */
    public static void confirmDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * A fresh device: empty database, the given device id, the app's permissions granted and
     * external storage mounted.
     */
    public static void prepareDevice(String deviceId) {
        startServer();
        Application app = RuntimeEnvironment.getApplication();
        for (String name : SINGLETONS)
            resetStatics("com.bellebex.rejuvanatenext.vlcc." + name);
        app.deleteDatabase("vlcc");
        try {
            // FileProvider keeps the storage folders it found first; each test has its own.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(deviceId);
    }

    private static void resetStatics(String className) {
        try {
            for (Field field : Class.forName(className).getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()
                        && !field.getType().equals(String.class)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The launcher screen of the manifest, started from its launcher intent. */
    public static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return build(intent);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return screen.cast(build(intent.setClass(RuntimeEnvironment.getApplication(), screen)));
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    @SuppressWarnings("unchecked")
    private static Activity build(Intent intent) {
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the screen run (main looper clock moving on, network replies delivered) until it starts
     * another screen, then returns that screen. Request runners it starts on the way are run
     * against the stand-in and their results handed back. Null when nothing was started in time.
     */
    public static Activity next(Activity from) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idle();
            ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
            if (started != null && started.intent.getComponent() != null) {
                Activity screen = build(started.intent);
                if (!RUNNERS.contains(screen.getClass().getName()))
                    return screen;
                waitUntilFinished(screen);
                shadowOf(from).callOnActivityResult(started.requestCode, shadowOf(screen).getResultCode(),
                        shadowOf(screen).getResultIntent());
            }
        }
        return null;
    }

    /**
     * Runs the request runners the screens have started, last first, handing their results back
     * to the given screen, until the last started screen is no runner.
     */
    public static void settle(Activity from) {
        idle();
        ShadowActivity.IntentForResult started = shadowOf(from).peekNextStartedActivityForResult();
        while (started != null && RUNNERS.contains(started.intent.getComponent().getClassName())) {
            shadowOf(from).getNextStartedActivityForResult();
            Activity runner = build(started.intent);
            waitUntilFinished(runner);
            shadowOf(from).callOnActivityResult(started.requestCode, shadowOf(runner).getResultCode(),
                    shadowOf(runner).getResultIntent());
            idle();
            started = shadowOf(from).peekNextStartedActivityForResult();
        }
    }

    /** Follows next() while the screens are of the given class and returns the first other one. */
    public static Activity nextOtherThan(Activity from) {
        Activity screen = next(from);
        while (screen != null && screen.getClass() == from.getClass())
            screen = next(screen);
        return screen;
    }

    public static void waitUntilFinished(Activity screen) {
        long end = System.currentTimeMillis() + 15000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end)
            idle();
    }

    /** Moves the main looper's clock on by 100 ms and gives the network threads a moment. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** What the screen shows: its class, then each visible text and field, then the last toast. */
    public static String describe(Activity screen) {
        idle();
        StringBuilder out = new StringBuilder("[" + screen.getClass().getSimpleName() + "]");
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        for (String text : texts)
            out.append("\n  ").append(text);
        if (ShadowToast.getTextOfLatestToast() != null)
            out.append("\n  toast: ").append(ShadowToast.getTextOfLatestToast());
        return out.toString();
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString();
            if (text.isEmpty() && view instanceof EditText && tv.getHint() != null)
                text = "[" + tv.getHint() + "]";
            if (!text.trim().isEmpty())
                texts.add(text.trim().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collect(group.getChildAt(i), texts);
        }
    }

    /** The app's process as the system sees it when no screen of it shows. */
    public static void background() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(List.of(process));
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    public static ShadowAlarmManager.ScheduledAlarm alarmFor(String receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms())
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().endsWith("." + receiver))
                return alarm;
        return null;
    }

    /** Fires the receiver's armed alarm, then runs the service or job that the receiver started. */
    public static void fire(Class<?> receiver) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // JobIntentService keeps each class's job queue, and with it an earlier test's scheduler.
        Field queues = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        queues.setAccessible(true);
        ((Map<?, ?>) queues.get(null)).clear();
        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(receiver.getSimpleName());
        assertNotNull(receiver.getSimpleName(), alarm);
        alarms().fireAlarm(alarm);
        idle();
        runStarted();
    }

    /**
     * Runs the service last started, or else the job enqueued, as the system would: on a worker
     * thread while the main thread delivers network replies. Returns when the run ends.
     */
    @SuppressWarnings("unchecked")
    public static void runStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        if (started == null) {
            JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            List<JobInfo> pending = jobs.getAllPendingJobs();
            assertEquals(1, pending.size());
            started = new Intent().setComponent(pending.get(0).getService());
            jobs.cancelAll();
        }
        final Intent work = started;
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(work.getComponent().getClassName());
        final Service service = Robolectric.buildService(type, work).create().get();
        final Method handle = type.getDeclaredMethod(JobIntentService.class.isAssignableFrom(type) ? "onHandleWork" : "onHandleIntent", Intent.class);
        handle.setAccessible(true);
        final Throwable[] failure = new Throwable[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    handle.invoke(service, work);
                } catch (Exception e) {
                    failure[0] = e.getCause() == null ? e : e.getCause();
                }
            }
        });
        worker.start();
        while (worker.isAlive())
            idle();
        idle();
        if (failure[0] != null)
            throw new AssertionError(failure[0]);
    }
}
