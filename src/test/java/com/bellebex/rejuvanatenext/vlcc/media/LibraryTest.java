/*
 * Exercises the media library opened from the Media Library tile. It checks the rows listed for
 * each category, then opens a video, a document and an image and checks what each screen gets from
 * the server. row polls the list for a row by its title. open taps that row with a down-and-up
 * touch and itself starts the activity the tap requested. waitForPicture polls until an image is
 * set. Served files are fetched directly by URL, to compare with what the screens play or hand to
 * a viewer.
 */
package com.bellebex.rejuvanatenext.vlcc.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import com.bellebex.rejuvanatenext.vlcc.AppDriver;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /** Lets the screen run until its list shows the row. */
    private static View row(Activity library, String name) {
        RecyclerView list = (RecyclerView) library.findViewById(R.id.recycler_view);
        // Polls up to 100 idle rounds and checks only the children that are laid out, so a row
        // beyond the shown part of the list is not found.
        for (int n = 0; n < 100; n++) {
            AppDriver.idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (name.contentEquals(((TextView) row.findViewById(R.id.recTV)).getText()))
                    return row;
            }
        }
        // fail always throws, so the null return below it is never reached.
        fail("No " + name + " on " + AppDriver.describe(library));
        return null;
    }

    /** A finger's tap on the row of the list, and the screen it opens. */
    private static Activity open(Activity library, String name) throws ClassNotFoundException {
        View row = row(library, name);
        // The tap point is the row's centre in the list's coordinates, since getX and getY are
        // relative to the list: a row at y 200 with height 100 is tapped at y 250.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        View list = library.findViewById(R.id.recycler_view);
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // An ACTION_UP at the same point 50 ms after the ACTION_DOWN forms a tap for the list's
        // touch handling.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();
        Intent started = shadowOf(library).getNextStartedActivityForResult().intent;
        // The tap must have started exactly one activity for result; the null check catches a
        // second start.
        assertNull(shadowOf(library).getNextStartedActivityForResult());
        // Robolectric only records the started intent, so the named class is started here with
        // that same intent.
        return AppDriver.start(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
    }

    private static void waitForPicture(ImageView view) {
        // Stops as soon as a drawable is set, or after 100 idle rounds.
        for (int n = 0; n < 100 && view.getDrawable() == null; n++)
            AppDriver.idle();
        assertNotNull(view.getDrawable());
    }

    @Test
    public void mediaTileListsTheCategoryAndOpensVideoDocumentAndImage() throws Exception {
        Activity menu = AppDriver.signIn("356000000110201", "doctor");
        AppDriver.tap(menu, "Media Library");
        Activity library = AppDriver.next(menu);
        assertTrue(String.valueOf(library), library instanceof Library);
        row(library, "Skin care routine");
        ((Spinner) library.findViewById(R.id.category_spinner)).setSelection(1);
        row(library, "Treatment brochure");
        String shown = AppDriver.describe(library);
        assertTrue(shown, shown.contains("Body shaping explained") && !shown.contains("Skin care routine"));

        Activity video = open(library, "Body shaping explained");
        assertTrue(String.valueOf(video), video instanceof VideoStreaming);
        assertTrue(AppDriver.describe(video).contains("Body shaping explained"));
        String domain = AppUtil.getAppDomain(DatabaseHandler.getInstance(video), "DOMAIN_VLCC");
        // The video URI is the app domain followed by media/library/ and the file name.
        assertEquals(domain + "media/library/body_shaping.mp4",
                shadowOf((VideoView) video.findViewById(R.id.videoView)).getVideoURIString());
        for (String name : new String[]{"body_shaping", "skin_care_routine"})
            try (InputStream served = new URL(domain + "media/library/" + name + ".mp4").openStream()) {
                // Bytes 4 to 7 of an MP4 file hold the ftyp box type, so both videos must be
                // served as MP4 data.
                assertEquals("ftyp", new String(served.readNBytes(8), StandardCharsets.US_ASCII).substring(4));
            }
        File thumbnail = new File(AppUtil.getInstance().getVideoThumbailPath("") + "/Body shaping explained.png");
        // Waits up to 100 idle rounds for a thumbnail named after the video's title.
        for (int n = 0; n < 100 && !thumbnail.exists(); n++)
            AppDriver.idle();
        assertTrue(thumbnail.exists());

        Activity document = open(library, "Treatment brochure");
        assertTrue(String.valueOf(document), document instanceof DocumentStreaming);
        Intent viewer = null;
        // The viewer intent may be started only after some idling, so this polls up to 100 rounds
        // for it.
        for (int n = 0; n < 100 && viewer == null; n++) {
            AppDriver.idle();
            ShadowActivity.IntentForResult started = shadowOf(document).getNextStartedActivityForResult();
            viewer = started == null ? null : started.intent;
        }
        assertEquals("application/pdf", viewer.getType());
        try (InputStream pdf = document.getContentResolver().openInputStream(viewer.getData());
             InputStream served = new URL(DBUtil.getInstance().getMediaDocumentsPath(DatabaseHandler.getInstance(document)) + "/treatment_brochure.pdf").openStream()) {
            // The file handed to the viewer must match the served PDF byte for byte.
            assertArrayEquals(served.readAllBytes(), pdf.readAllBytes());
        }

        ((Spinner) library.findViewById(R.id.category_spinner)).setSelection(0);
        // The category spinner is set back to position 0 before the image row is looked up.
        Activity image = open(library, "Skin types chart");
        assertTrue(String.valueOf(image), image instanceof ImageStreaming);
        waitForPicture((ImageView) image.findViewById(R.id.imageIV));
        assertTrue(AppDriver.describe(image).contains("Skin types chart"));
    }
}
