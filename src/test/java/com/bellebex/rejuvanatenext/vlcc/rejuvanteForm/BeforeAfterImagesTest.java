/*
 * Robolectric tests with native graphics for the before-and-after image gallery. seedSet posts a
 * set to the server with solid-colour pictures, AppDriver taps through the screens, and
 * runBackground plays the started services and the download manager until no new work appears.
 * What a viewer shows is checked by rendering BifacialView and reading the colours at 5% and 95%
 * of its width, either side of the divider. The tests cover browsing a category and syncing it,
 * comparing directions, a manager adding, disabling and deleting a set, an admin managing one
 * clinic's sets, and the back navigation from the clinic images loading screen.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellebex.bifacialview.view.BifacialView;
import com.bellebex.rejuvanatenext.vlcc.AppDriver;
import com.bellebex.rejuvanatenext.vlcc.ImageZoomCrop.ImageViewActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.rejuvanteImages.AIQImageParcel;
import com.bellebex.rejuvanatenext.vlcc.services.ClinicGalleryPhotoUploadService;
import com.bellebex.rejuvanatenext.vlcc.services.DownloadManagerService1;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Pictures are compared by their colours, so the views draw for real. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeforeAfterImagesTest {

    /**
     * All four colours are opaque, and png writes RGB without alpha, so a decoded pixel compares
     * equal to these constants.
     */
    private static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, GREEN = 0xFF00FF00, YELLOW = 0xFFFFFF00;

    @Before
    public void startServer() {
        AppDriver.startServer();
    }

    private static byte[] png(int colour) throws Exception {
        // Builds an 8x8 image of one colour with desktop ImageIO rather than an Android Bitmap,
        // because the bytes go straight to the server.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++)
            for (int y = 0; y < 8; y++)
                image.setRGB(x, y, colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static HttpURLConnection open(String path) throws Exception {
        // Resolves the path against the vlcc.host system property; a path starting with "/"
        // replaces any path that the host URL carries.
        return (HttpURLConnection) new URL(new URL(System.getProperty("vlcc.host")), path).openConnection();
    }

    /**
     * A set that another device sent, with its pictures uploaded: a red thumbnail, front red
     * before blue, left green before yellow. Returns its server id.
     */
    private static String seedSet(String category, String from, String clinicId, String name) throws Exception {
        // For name "s100101" the thumbnail is s100101_tn.png and the pictures are s100101_0 to _3.
        // Indexes 0 and 1 are front and 2 and 3 are left; even indexes are before and odd ones
        // after, so front shows red then blue and left shows green then yellow.
        JsonObject set = new JsonObject();
        set.addProperty("category", category);
        set.addProperty("uploaded_from", from);
        set.addProperty("clinic_id", clinicId);
        set.addProperty("thumbnail_path", name + "_tn.png");
        AppDriver.upload("vlcc_center_ba_gallery_thumbnails_path", name + "_tn.png", png(RED));
        JsonArray images = new JsonArray();
        int[] colours = {RED, BLUE, GREEN, YELLOW};
        for (int i = 0; i < 4; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("direction", i < 2 ? "front" : "left");
            image.addProperty("before_after", i % 2 == 0 ? "before" : "after");
            image.addProperty("image_path", name + "_" + i + ".png");
            images.add(image);
            AppDriver.upload("vlcc_center_ba_gallery_path", name + "_" + i + ".png", png(colours[i]));
        }
        set.add("before_after_images", images);
        // The reply holds fields separated by ";;;", with the new id second; a reply without the
        // separator throws ArrayIndexOutOfBoundsException.
        return AppDriver.post("save_Center_VLCC_GalleryData_V2.php", "application/json", set.toString().getBytes(StandardCharsets.UTF_8)).split(";;;")[1];
    }

    private static JsonObject serverSet(String imageId) {
        // Scans the whole gallery list for a matching image_id and returns null when the set is
        // absent.
        for (JsonElement set : JsonParser.parseString(AppDriver.call("get_Center_VLCC_GalleryData_V3.php")).getAsJsonArray())
            if (set.getAsJsonObject().get("image_id").getAsString().equals(imageId))
                return set.getAsJsonObject();
        return null;
    }

    /**
     * What the device does in the background: the download and upload services the screens
     * started, and the download manager fetching each queued file and announcing it complete.
     */
    private static void runBackground() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // onHandleIntent is protected, so reflection calls it directly on a created service, which
        // runs the work on the test thread instead of a worker.
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        boolean busy = true;
        // Repeats whole rounds until one round finds neither a service to run nor a download to
        // complete, because one round's work can queue more work for the next.
        while (busy) {
            busy = false;
            AppDriver.idle();
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                String name = started.getComponent().getClassName();
                // Only these two services are run; any other started service is taken off the
                // queue and ignored.
                Class<? extends IntentService> service = name.equals(DownloadManagerService1.class.getName()) ? DownloadManagerService1.class
                        : name.equals(ClinicGalleryPhotoUploadService.class.getName()) ? ClinicGalleryPhotoUploadService.class : null;
                if (service != null) {
                    handle.invoke(Robolectric.buildService(service, started).create().get(), started);
                    busy = true;
                }
            }
            // download_id_master lists the ids the app enqueued, and a null from getDetails is
            // treated as no rows.
            ArrayList<List<String>> ids = DatabaseHandler.getDetails(DatabaseHandler.getInstance(app), "SELECT download_id FROM download_id_master");
            for (List<String> row : ids == null ? new ArrayList<List<String>>() : ids) {
                long id = Long.parseLong(row.get(0));
                DownloadManager.Request request = shadowOf(dm).getRequest(id);
                // Requests already marked successful are skipped, so each id completes once, and
                // the outer loop can end.
                if (shadowOf(request).getStatus() == DownloadManager.STATUS_SUCCESSFUL)
                    continue;
                // The request is marked successful before fetching, so a non-200 file is still
                // announced as complete and skipped next round, just without being written.
                shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
                HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(request).getUri().toString()).openConnection();
                if (connection.getResponseCode() == 200) {
                    try (InputStream in = connection.getInputStream()) {
                        Files.write(new File(shadowOf(request).getDestination().getPath()).toPath(), in.readAllBytes());
                    }
                }
                // Broadcasts completion as the download manager would, so the app's receiver can
                // act on this id.
                app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
                busy = true;
            }
        }
    }

    /** Past the loading screen: its sync, the downloads, then "View" once there is something to see. */
    private static Activity pastLoading(Activity loading) throws Exception {
        // AppDriver.settle lets the loading screen's sync run before the queued downloads are
        // played.
        assertTrue(loading instanceof BeforeAfterImagesLoadingscreen);
        AppDriver.settle(loading);
        runBackground();
        // The View button is tapped only if it became visible; otherwise next returns whatever
        // screen the loading screen opened by itself.
        if (loading.findViewById(R.id.viewBtn).getVisibility() == View.VISIBLE)
            AppDriver.tap(loading, "View");
        return AppDriver.next(loading);
    }

    /** The gallery's category screen from the main menu, with the source chosen. */
    private static Activity category(Activity menu, String source, String category) throws Exception {
        // The source, such as "Center", is tapped before the category on the same screen.
        AppDriver.tap(menu, "Before & After Images");
        Activity categories = AppDriver.next(menu);
        AppDriver.tap(categories, source);
        AppDriver.tap(categories, category);
        return pastLoading(AppDriver.next(categories));
    }

    /**
     * Matches by getmImageId and returns -1 when the set is absent, which the delete test relies
     * on.
     */
    private static int indexOf(ArrayList<AIQImageParcel> sets, String imageId) {
        for (int i = 0; i < sets.size(); i++)
            if (sets.get(i).getmImageId().equals(imageId))
                return i;
        return -1;
    }

    /** Taps the row of the list, scrolled into view, and returns it. */
    private static View tapRow(RecyclerView list, int position, int target) {
        // Scrolling and one idle pass bind the row's view holder, because
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        list.scrollToPosition(position);
        AppDriver.idle();
        // A target of 0 taps the whole row; any other value taps that child view inside the row.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (target == 0 ? row : row.findViewById(target)).performClick();
        return row;
    }

    private static int pixel(BifacialView view, int percent) {
        // Renders the view at its current size into a fresh bitmap, so the result reflects what is
        // drawn now.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Reads the middle row at a percentage of the width; for a width of 1000 and 5 percent
        // that is x = 50.
        return bitmap.getPixel(view.getWidth() * percent / 100, view.getHeight() / 2);
    }

    /** Waits for the pictures to load, then tells the colours left and right of the divider. */
    private static String sides(BifacialView view, int left, int right) {
        // Images load in the background, so this idles up to 500 passes until both sides match,
        // then reports the actual colours whether or not they matched.
        for (int i = 0; i < 500 && (pixel(view, 5) != left || pixel(view, 95) != right); i++)
            AppDriver.idle();
        // The colours are returned as hex text, so a failed assertEquals against hex shows both
        // sides.
        return Integer.toHexString(pixel(view, 5)) + "|" + Integer.toHexString(pixel(view, 95));
    }

    /**
     * Formats the expected pair in the same way as sides; RED gives "ffff0000".
     */
    private static String hex(int left, int right) {
        return Integer.toHexString(left) + "|" + Integer.toHexString(right);
    }

    @Test
    public void browsingACategoryDownloadsItsThumbnailsAndAnEmptyOneSaysSo() throws Exception {
        // A botox set from another device of clinic 101, which the test expects to be listed under
        // "Positive Ageing".
        String setId = seedSet("botox", "vlcc", "101", "s100101");
        Activity menu = AppDriver.signIn("356000000100101", "doctor");

        AppDriver.tap(menu, "Before & After Images");
        Activity categories = AppDriver.next(menu);
        // The category is tapped without choosing a source first, so the default source applies.
        AppDriver.tap(categories, "Positive Ageing");
        Activity loading = AppDriver.next(categories);
        AppDriver.settle(loading);
        runBackground();
        // The seeded thumbnail is expected on disk after the background downloads.
        assertTrue(new File(AppUtil.getInstance().getVLCCCenterGalleryThumbnailsFolder(), "s100101_tn.png").exists());
        assertTrue(AppDriver.describe(loading), AppDriver.describe(loading).contains("Start experiencing Before and After Image Viewing"));
        // No gallery sync stamp may still hold the 1970 start value, which means that every
        // gallery sync completed; getDetails gives null when no rows match.
        ArrayList<List<String>> stamps = DatabaseHandler.getDetails(DatabaseHandler.getInstance(loading),
                "SELECT key_name FROM settings_master WHERE key_name LIKE 'sync_%img_data' AND value='1970-01-01 00:00:00'");
        assertEquals(null, stamps);

        AppDriver.tap(loading, "View");
        ViewBeforeAfterImages viewer = (ViewBeforeAfterImages) AppDriver.next(loading);
        assertTrue(indexOf(viewer.data, setId) >= 0);

        // Back from the viewer returns to the category screen, which is reused to pick the Center
        // source.
        viewer.onBackPressed();
        categories = AppDriver.next(viewer);
        AppDriver.tap(categories, "Center");
        AppDriver.tap(categories, "Body Contouring");
        // Body Contouring has no sets, so the loading screen goes on to the message screen without
        // a View button.
        Activity message = pastLoading(AppDriver.next(categories));
        assertTrue(String.valueOf(message), message instanceof ClinicImagesMsgActivity);
        assertTrue(AppDriver.describe(message).contains("No Before and After Images Available for Body Contouring"));
        message.onBackPressed();
        Activity back = AppDriver.next(message);
        // Back from the message keeps the Center source's radio button checked.
        assertTrue(((android.widget.RadioButton) back.findViewById(R.id.rb2)).isChecked());
    }

    @Test
    public void comparisonShowsBeforeLeftAndAfterRightForEachDirectionAndItsSyncDownloads() throws Exception {
        // A set with uploaded_from "center", which the test expects under Center and
        // Beautification.
        String setId = seedSet("juvederm_xc", "center", "101", "s100102");
        Activity menu = AppDriver.signIn("356000000100102", "doctor");
        ViewBeforeAfterImages viewer = (ViewBeforeAfterImages) category(menu, "Center", "Beautification");

        RecyclerView strip = viewer.findViewById(R.id.recyclerView);
        // Tapping the thumbnail of the seeded set loads its front pair, with before on the left
        // and after on the right.
        View row = tapRow(strip, indexOf(viewer.data, setId), R.id.imageview);
        BifacialView view = viewer.findViewById(R.id.view);
        // Front shows the red before picture and the blue after picture.
        assertEquals(hex(RED, BLUE), sides(view, RED, BLUE));
        ImageView thumbnail = row.findViewById(R.id.imageview);
        assertEquals(RED, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(1, 1));
        // The front after picture, index 1, was downloaded when the set was opened.
        assertTrue(new File(AppUtil.getInstance().getVLCCCenterGalleryFolder(), "s100102_1.png").exists());

        // Left switches the pair to green and yellow.
        AppDriver.tap(viewer, "Left");
        assertEquals(hex(GREEN, YELLOW), sides(view, GREEN, YELLOW));
        AppDriver.tap(viewer, "Right");
        // The seed has no right pictures, so Right only shows a toast.
        assertEquals("right image is not Available", ShadowToast.getTextOfLatestToast());

        // A set from clinic 102 posted after the viewer opened reaches the device only through the
        // sync icon and the background run.
        seedSet("juvederm_xc", "center", "102", "s100112");
        viewer.findViewById(R.id.syncIcon).performClick();
        AppDriver.settle(viewer);
        runBackground();
        assertTrue(new File(AppUtil.getInstance().getVLCCCenterGalleryThumbnailsFolder(), "s100112_tn.png").exists());
    }

    /** The manager's camera: the picture screen opens, the camera app returns a photo, it is kept. */
    private static void takePicture(AddThumbail manager, String button, int colour) {
        // The button opens a picture screen for a result, and the test starts that
        // ImageViewActivity itself with the same intent.
        AppDriver.tap(manager, button);
        AppDriver.idle();
        ShadowActivity.IntentForResult asked = shadowOf(manager).getNextStartedActivityForResult();
        // The picture screen in turn asks a camera for a result, which the test answers below.
        ImageViewActivity camera = AppDriver.start(ImageViewActivity.class, asked.intent);
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        // The photo is saved where the picture screen reads it, at the camera_capture.jpg path,
        // before the camera result is delivered.
        MediaUtil.getInstance().storeBAImage(photo, AppUtil.getInstance().getFilePath("camera_capture.jpg"));
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        camera.findViewById(R.id.cropBtn).performClick();
        // The crop button sets the picture screen's result, which is handed back to the manager
        // with the original request code.
        shadowOf(manager).callOnActivityResult(asked.requestCode, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    /**
     * Returns the HTTP status for an uploaded file, which is 200 when the server has it.
     */
    private static int fileStatus(String folder, String name) throws Exception {
        return open("/media/uploadedFiles/" + folder + "/" + name).getResponseCode();
    }

    @Test
    public void managerAddsASetSendsItWithItsFilesThenDisablesAndDeletesIt() throws Exception {
        Activity menu = AppDriver.signIn("356000000100103", "center_manager");
        AppDriver.tap(menu, "Manage Images");
        Activity images = AppDriver.next(menu);
        AppDriver.tap(images, "Upload Clinic Images");
        Activity categories = AppDriver.next(images);
        AppDriver.tap(categories, "Correction");
        // For a center manager the Correction category ends on AddThumbail, the screen that
        // manages sets.
        AddThumbail manager = (AddThumbail) pastLoading(AppDriver.next(categories));

        AppDriver.tap(manager, "Add");
        takePicture(manager, "Thumbnail", GREEN);
        takePicture(manager, "Before", RED);
        takePicture(manager, "After", BLUE);
        AppDriver.tap(manager, "Send");
        AppDriver.settle(manager);
        assertEquals("Clinic Images sent successfully", ShadowToast.getTextOfLatestToast());
        runBackground();

        // After sending, manager.selected holds the set that was just added.
        String setId = manager.selected.getmImageId();
        JsonObject set = serverSet(setId);
        // The test expects a set added under Correction to be stored as category voluma from the
        // center for clinic 1, in the active state.
        assertEquals("voluma,center,1,active", set.get("category").getAsString() + "," + set.get("uploaded_from").getAsString()
                + "," + set.get("clinic_id").getAsString() + "," + set.get("status").getAsString());
        // Sets sent by the app land in the vlcc_center_images folders, not in the gallery paths
        // that seedSet uploads to.
        assertEquals(200, fileStatus("vlcc_center_images_thumbnails", set.get("thumbnail_path").getAsString()));
        JsonArray options = set.getAsJsonArray("options");
        // The Before and After pictures become two front options, each with its file on the
        // server.
        assertEquals(2, options.size());
        for (JsonElement option : options) {
            assertEquals("front", option.getAsJsonObject().get("direction").getAsString());
            assertEquals(200, fileStatus("vlcc_center_images", option.getAsJsonObject().get("image_path").getAsString()));
        }

        // Disable marks the options inactive on the server and swaps the button to Enable.
        AppDriver.tap(manager, "Disable");
        AppDriver.settle(manager);
        assertEquals("Image Status Updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("inactive", serverSet(setId).getAsJsonArray("options").get(0).getAsJsonObject().get("status").getAsString());
        String shown = AppDriver.describe(manager);
        assertTrue(shown, shown.contains("Enable") && !shown.contains("Disable"));

        // Delete leaves the set on the server with status "deleted" and drops it from the
        // manager's list.
        AppDriver.tap(manager, "Delete");
        AppDriver.settle(manager);
        assertEquals("deleted", serverSet(setId).get("status").getAsString());
        // indexOf gives -1 here because the set is gone from the manager's data.
        assertEquals(-1, indexOf(manager.data, setId));
    }

    @Test
    public void adminSeesEachClinicsImageCountAndManagesThatClinicsSets() throws Exception {
        String setId = seedSet("botox", "center", "103", "s100104");
        Activity menu = AppDriver.signIn("356000000100104", "super_admin");
        AppDriver.tap(menu, "Manage Images");
        Activity images = AppDriver.next(menu);
        AppDriver.tap(images, "Manage Images Uploaded By Clinic");
        AllClinicImagesActivity clinics = (AllClinicImagesActivity) AppDriver.next(images);
        AppDriver.settle(clinics);

        // Finds clinic 103 in the list, and throws IndexOutOfBoundsException if it is absent.
        int position = 0;
        while (!clinics.list.get(position).getClinicId().equals("103"))
            position++;
        RecyclerView list = clinics.findViewById(R.id.patientsRV);
        // A target of 0 taps the whole clinic row.
        View row = tapRow(list, position, 0);
        assertTrue(((TextView) row.findViewById(R.id.nameTV)).getText().toString().endsWith("Kothrud Clinic"));
        // The count is at least 1 because this test seeded one set for clinic 103, while other
        // tests may add more.
        assertTrue(Integer.parseInt(((TextView) row.findViewById(R.id.countTV)).getText().toString()) >= 1);

        Activity categories = AppDriver.next(clinics);
        assertTrue(AppDriver.describe(categories).contains("Manage Images Uploaded By Clinic"));
        AppDriver.tap(categories, "Positive Ageing");
        Activity screen = AppDriver.next(categories);
        // The category may open AddThumbail directly or go through the loading screen first, and
        // both paths are handled.
        AddThumbail manager = (AddThumbail) (screen instanceof AddThumbail ? screen : pastLoading(screen));
        assertTrue(indexOf(manager.data, setId) >= 0);
        // The Add button is hidden while an admin manages another clinic's sets.
        assertEquals(View.GONE, manager.findViewById(R.id.addB).getVisibility());
        tapRow((RecyclerView) manager.findViewById(R.id.thumbnailsRV), indexOf(manager.data, setId), R.id.imageview);
        // The manager's own BifacialView shows the front pair of the tapped set.
        assertEquals(hex(RED, BLUE), sides(manager.biFacialView, RED, BLUE));
    }

    @Test
    public void backFromTheClinicImagesLoadingScreenKeepsTheClinicImagesHeader() {
        // The device is prepared without signing in, and the loading screen is started directly
        // with the extras used when managing clinic 103's images.
        AppDriver.prepareDevice("356000000100105");
        Activity loading = AppDriver.start(BeforeAfterImagesLoadingscreen.class, new Intent()
                .putExtra("category", "botox").putExtra("is_aiq_clinic", "vlcc").putExtra("REQUESTED_BY", "Upload Manager")
                .putExtra("MENU_TYPE", "EAIQ_MANAGER").putExtra("ReqFrom", "CLINIC_IMAGES").putExtra("clinic_id", "103"));
        loading.onBackPressed();
        // nextOtherThan skips the loading screen itself, and any screens opened on the way are
        // followed until the category selection appears.
        Activity categories = AppDriver.nextOtherThan(loading);
        while (!(categories instanceof BeforeAfterManagerCategorySelection))
            categories = AppDriver.next(categories);
        assertTrue(AppDriver.describe(categories).contains("Manage Images Uploaded By Clinic"));
    }
}
