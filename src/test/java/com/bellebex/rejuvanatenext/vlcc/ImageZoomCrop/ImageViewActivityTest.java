/*
 * Tests the image capture screen under Robolectric. Each test starts ImageViewActivity, either
 * through AppDriver or through an ActivityController, and uses takePhoto to answer the camera
 * request the screen opened. It then checks what the screen returns or shows. takePhoto reads the
 * request the activity already started, so it must run after the activity is created and before
 * any result is checked.
 */
package com.bellebex.rejuvanatenext.vlcc.ImageZoomCrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bellebex.rejuvanatenext.vlcc.AppDriver;
import com.bellebex.rejuvanatenext.vlcc.ImageCropper.CropImageActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

    /** The camera app writes its picture where the screen asked and reports OK. */
    public static void takePhoto(Activity screen) {
        // The activity is expected to have started the camera already.
        // getNextStartedActivityForResult takes that request off the shadow's queue, so a second
        // call would see a later request, not this one.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertNotNull(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A 40x30 bitmap is stored as camera_capture.jpg under AppUtil's file path before the
        // result is delivered, so the file exists when the activity handles RESULT_OK.
        MediaUtil.getInstance().storeBAImage(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888),
                AppUtil.getInstance().getFilePath("camera_capture.jpg"));
        // Passing back the started intent lets the shadow match the request code the activity
        // used.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void beforeAfterPictureIsSavedInItsCategoryFolderAndReturnedByPath() {
        AppDriver.prepareDevice("356000000050901");
        // These four extras select the before/after capture, and the assertions below expect them
        // back as the BOTOX/Before folder and the _front.jpg suffix of the saved file.
        ImageViewActivity screen = AppDriver.start(ImageViewActivity.class, new Intent()
                .putExtra("IMAGE_TYPE", "BA_IMAGE").putExtra("image_category", "botox")
                .putExtra("direction", "front").putExtra("before_after", "Before"));
        takePhoto(screen);
        screen.findViewById(R.id.cropBtn).performClick();

        // After the crop button, the screen must finish with CAMERA_RES and a result of Type
        // "uri", whose ImageUri is a path that exists on disk.
        assertEquals(CropImageActivity.CAMERA_RES, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("uri", result.getStringExtra("Type"));
        String path = result.getStringExtra("ImageUri");
        assertTrue(path, path.contains("/VLCC/TEMP_IMAGES/BOTOX/Before/") && path.endsWith("_front.jpg"));
        assertTrue(new File(path).exists());
    }

    @Test
    public void thePictureTakenStaysInTheFrameWhenTheScreenTurns() {
        AppDriver.prepareDevice("356000000050903");
        // setup() runs the activity through create, start and resume, so the camera request exists
        // before takePhoto. recreate() then rebuilds the activity as a configuration change does,
        // and controller.get() returns the new instance.
        ActivityController<ImageViewActivity> controller = Robolectric.buildActivity(ImageViewActivity.class).setup();
        takePhoto(controller.get());
        controller.recreate();
        assertNotNull(((ImageView) controller.get().findViewById(R.id.photo_view)).getDrawable());
    }

    @Test
    public void aCancelledCameraReturnsNothing() {
        AppDriver.prepareDevice("356000000050902");
        ImageViewActivity cancelled = AppDriver.start(ImageViewActivity.class, new Intent());
        ShadowActivity.IntentForResult camera = shadowOf(cancelled).getNextStartedActivityForResult();
        // Cancelling delivers a null data intent, and the screen must finish itself with the same
        // RESULT_CANCELED code.
        shadowOf(cancelled).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }
}
