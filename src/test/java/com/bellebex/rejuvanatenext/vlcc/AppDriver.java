package com.bellebex.rejuvanatenext.vlcc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
                shadowOf(from).receiveResult(started.intent, shadowOf(screen).getResultCode(),
                        shadowOf(screen).getResultIntent());
            }
        }
        return null;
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
}
