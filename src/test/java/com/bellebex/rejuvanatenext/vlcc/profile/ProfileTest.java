/*
 * Drives the clinic profile screens end to end under Robolectric through AppDriver, which signs a
 * device in, taps tiles and moves between activities. The tests check the screens against the
 * clinic record the server returns from clinicOnServer. They also check the local clinic_master
 * rows and the logo file the app keeps. Gallery is registered under the "media" authority so that
 * a picker result can resolve to a real PNG on disk. A test must set Gallery.folder before it
 * registers the provider or calls Gallery.add. Each test signs in with its own device id.
 */
package com.bellebex.rejuvanatenext.vlcc.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.EditText;

import com.bellebex.rejuvanatenext.vlcc.AppDriver;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.services.ClinicLogoUploadService;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Asks the server for one device's clinic data and keeps the first element of the returned
     * JSON array, so an empty array makes get(0) throw instead of returning null.
     */
    private static JsonObject clinicOnServer(String device) {
        return JsonParser.parseString(AppDriver.call("getClinicData_AIQ_V1.php", "device_id", device))
                .getAsJsonArray().get(0).getAsJsonObject();
    }

    @Test
    public void profileTileShowsTheClinicAndStoresItsLogo() {
        // This device id is used only by this test, and the server lookups below use the same id.
        String device = "356000000110101";
        Activity menu = AppDriver.signIn(device, "doctor", "105");
        AppDriver.tap(menu, "Profile");
        Activity profile = AppDriver.next(menu);
        AppDriver.settle(profile);
        // Signing in for clinic 105 gives the logo file name "105_clinicLogo.png", which the edit
        // test below also expects on the server.
        File logo = new File(AppUtil.getInstance().getClinicLogoFilePath("105_clinicLogo.png"));
        // The logo may appear only after queued work runs, so this polls up to 100 idle passes and
        // stops as soon as the file exists; the assertion below reports the path if it never
        // appears.
        for (int i = 0; i < 100 && !logo.exists(); i++)
            AppDriver.idle();
        // The rendered text is passed as the failure message, so a wrong screen shows what it
        // displayed.
        String shown = AppDriver.describe(profile);
        // The Profile tile opens Profile1, while the older Profile screen is started directly
        // below and checked for the address instead of the name.
        assertTrue(shown, profile instanceof Profile1);
        assertTrue(shown, shown.contains(clinicOnServer(device).get("clinic_name").getAsString()));
        assertTrue(logo.getPath(), logo.exists());

        // The same sign-in state is reused, so Profile reads the clinic that the tile flow has
        // already loaded.
        Profile older = AppDriver.start(Profile.class);
        AppDriver.settle(older);
        assertTrue(AppDriver.describe(older).contains(clinicOnServer(device).get("address").getAsString()));
    }

    /** The device's gallery: pictures by id under a folder, with their paths in _data. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; add and file both
         * resolve names against it, so it must be set before setupContentProvider.
         */
        static File folder;
        int next = 1;

        /**
         * Writes the bitmap as PNG to folder/picked.png, which overwrites any earlier pick. It
         * returns a fixed uri whose last segment, "picked", file maps back to that same file.
         */
        static Uri add(Bitmap picture) throws IOException {
            File file = new File(folder, "picked.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return Uri.parse("content://media/external/images/media/picked");
        }

        private File file(Uri uri) {
            // A last segment of "picked" maps to picked.png, and any other segment, such as an
            // inserted id "3", maps to 3.jpg in the same folder.
            return new File(folder, uri.getLastPathSegment() + (uri.getLastPathSegment().equals("picked") ? ".png" : ".jpg"));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, String.valueOf(next++));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // MODE_CREATE is added to the requested mode, so writing to an id just returned by
            // insert opens a file that does not exist yet.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Answers every query with a single row holding only the _data path, whatever
            // projection, selection or sort is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file(uri).getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row updated for any uri without changing anything, and delete reports
            // none.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports image/png, including ids that file maps to a .jpg name.
            return "image/png";
        }
    }

    @Test
    public void editButtonSavesTheClinicAndUploadsTheNewLogo() throws Exception {
        String device = "356000000110102";
        Activity menu = AppDriver.signIn(device, "receptionist", "105");
        AppDriver.tap(menu, "Profile");
        Activity profile = AppDriver.next(menu);
        AppDriver.settle(profile);
        // The edit icon on the profile opens UpdateClinicDetailsNew, whereas the "Update" button
        // in the next test opens UpdateClinicDetails.
        profile.findViewById(R.id.imageedit).performClick();
        Activity edit = AppDriver.next(profile);
        assertTrue(String.valueOf(edit), edit instanceof UpdateClinicDetailsNew);

        // A new temporary folder for each test keeps this test from reusing another test's
        // picked.png.
        Gallery.folder = Files.createTempDirectory("gallery").toFile();
        Robolectric.setupContentProvider(Gallery.class, "media");
        // 64x64 stays within the 1024x1024 limit that the next test exceeds.
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        edit.findViewById(R.id.img_btn_select).performClick();
        // The select button starts an ACTION_PICK for a result; nothing answers it on its own, so
        // the test feeds back the gallery uri by hand.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The result's data is the uri from add, which the screen can resolve through Gallery's
        // query or openFile.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Gallery.add(picture)));

        ((EditText) edit.findViewById(R.id.clinic_name)).setText("Koramangala Skin Clinic");
        ((EditText) edit.findViewById(R.id.phone_number)).setText("08099998888");
        // Update is followed by a confirmation dialog, and confirming it leads to the main menu.
        edit.findViewById(R.id.btn_update).performClick();
        AppDriver.settle(edit);
        AppDriver.confirmDialog();
        assertTrue(AppDriver.next(edit) instanceof MainMenuNewStyle);

        JsonObject server = clinicOnServer(device);
        assertEquals("Koramangala Skin Clinic", server.get("clinic_name").getAsString());
        // The server keeps the logo under the fixed name built from the clinic id, not the picked
        // file's name.
        assertEquals("105_clinicLogo.png", server.get("logo_path").getAsString());
        SQLiteDatabase db = DatabaseHandler.getInstance(edit);
        // The row columns are joined with commas; the logo stays at send status "no" until the
        // upload service has run.
        assertEquals("Koramangala Skin Clinic,08099998888,no", row(db, "SELECT clinic_name,contact_no,clinic_logo_send_status FROM clinic_master WHERE clinic_id='105'"));
        // Clinic 102 keeps its name, so the update changes only the signed-in clinic's row.
        assertEquals("Andheri West Clinic", row(db, "SELECT clinic_name FROM clinic_master WHERE clinic_id='102'"));

        // The update only queued ClinicLogoUploadService, so the test runs it synchronously here
        // through handleIntent.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ClinicLogoUploadService.class.getName(), upload.getComponent().getClassName());
        Robolectric.buildIntentService(ClinicLogoUploadService.class, upload).create().handleIntent();
        assertEquals("yes", row(db, "SELECT clinic_logo_send_status FROM clinic_master WHERE clinic_id='105'"));
        File local = new File(AppUtil.getInstance().getClinicLogoFilePath("105_clinicLogo.png"));
        // Downloads the logo from the server's logo URL held by DBUtil and expects the same bytes
        // as the local file.
        String logoUrl = DBUtil.getInstance().getClinicLogoUrl(db) + "/105_clinicLogo.png";
        try (InputStream in = new URL(logoUrl).openStream()) {
            assertArrayEquals(Files.readAllBytes(local.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void updateRefusesAShortPhoneAndALogoOver1024Pixels() throws Exception {
        AppDriver.signIn("356000000110103", "doctor", "105");
        Profile profile = AppDriver.start(Profile.class);
        AppDriver.settle(profile);
        AppDriver.tap(profile, "Update");
        Activity edit = AppDriver.next(profile);
        assertTrue(String.valueOf(edit), edit instanceof UpdateClinicDetails);

        ((EditText) edit.findViewById(R.id.phone_number)).setText("98765");
        // A five-digit phone number is refused with a toast, and no activity is started for a
        // result.
        edit.findViewById(R.id.btn_update).performClick();
        assertEquals("Please Enter Valid Phone number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivityForResult());

        Gallery.folder = Files.createTempDirectory("gallery").toFile();
        Robolectric.setupContentProvider(Gallery.class, "media");
        // A width of 1100 alone exceeds the limit even though the height of 600 does not, and that
        // is enough for the alert.
        Bitmap picture = Bitmap.createBitmap(1100, 600, Bitmap.Config.ARGB_8888);
        edit.findViewById(R.id.img_btn_select).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Gallery.add(picture)));
        // The alert comes from the picked image's size being checked as soon as the pick result
        // arrives.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("not more than 1024x1024px"));
    }

    @Test
    public void profileOfADeviceTheServerHasNoClinicForOffersTheUpdate() {
        Activity menu = AppDriver.signIn("356000000110104", "doctor", "105");
        SQLiteDatabase db = DatabaseHandler.getInstance(menu);
        // A user_id of 0 and an IMEI the server has no clinic for make the profile fetch return
        // nothing.
        db.execSQL("UPDATE login_master SET user_id='0'");
        db.execSQL("UPDATE settings_master SET value='356000000119999' WHERE key_name='IMEI'");
        AppDriver.tap(menu, "Profile");
        Activity profile = AppDriver.next(menu);
        AppDriver.settle(profile);
        // The empty answer shows the "No Data/Failed" alert, and confirming it opens
        // UpdateClinicDetails so the clinic can be filled in.
        assertEquals("No Data/Failed", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        AppDriver.confirmDialog();
        assertTrue(AppDriver.next(profile) instanceof UpdateClinicDetails);
    }

    /**
     * A null from getDetails comes back as null; otherwise only the first row is kept, with its
     * columns joined by commas.
     */
    private static String row(SQLiteDatabase db, String query) {
        ArrayList<List<String>> rows = DatabaseHandler.getDetails(db, query);
        return rows == null ? null : String.join(",", rows.get(0));
    }
}
