/*
 * Starts the camera on first creation; the camera writes the full-size picture to a fixed file
 * through a FileProvider URI, and the result loads that file into the PhotoView. Retake restarts
 * the camera at any time. The crop button renders exactly what the PhotoView shows into a bitmap
 * of the view's size and stores it. When the activity is recreated, the camera is not restarted
 * and the last capture is reloaded from the file.
 */
package com.bellebex.rejuvanatenext.vlcc.ImageZoomCrop;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.ImageCropper.CropImageActivity;
import com.bellebex.rejuvanatenext.vlcc.ImageZoomCrop.photoview.PhotoView;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;

import java.io.File;

/**
 * Takes a picture with the camera, lets the user zoom and move it into the frame, and returns
 * what the frame shows with CropImageActivity.CAMERA_RES. A before/after picture (IMAGE_TYPE
 * "BA_IMAGE", with image_category, direction and before_after) is saved in the category's
 * temporary images folder and returned as "Type" "uri" with its path in "ImageUri"; any other
 * picture (a drawing background) is saved as the cached "pic.png" and returned as "Type" "cache".
 * Cancelled, or with no camera app, the screen closes with RESULT_CANCELED.
 */
public class ImageViewActivity extends BaseToolbarActivity {

    private static final int CAPTURE_REQUEST = 1;

    private PhotoView photoView;
    private File captureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        photoView = (PhotoView) findViewById(R.id.photo_view);
        // The same file is used for every capture, so a retake overwrites the previous picture.
        captureFile = new File(AppUtil.getInstance().getFilePath("camera_capture.jpg"));
        findViewById(R.id.retakeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
        findViewById(R.id.cropBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnCroppedImage();
            }
        });
        // Only a fresh start opens the camera. After recreation, such as a rotation, the saved
        // capture is shown instead.
        if (savedInstanceState == null)
            takePicture();
        else if (captureFile.exists()) {
            Bitmap bitmap = MediaUtil.getInstance().getBitmap(captureFile.getAbsolutePath());
            if (bitmap != null)
                photoView.setImageBitmap(bitmap);
        }
    }

    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus ".provider", which must match the app's
        // FileProvider declaration. The write permission flag lets the camera app store into that
        // content URI.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, getPackageName() + ".provider", captureFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, CAPTURE_REQUEST);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show();
            // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_REQUEST) {
            // A failed or cancelled capture closes the screen. This also happens on a retake when
            // a picture is already shown.
            Bitmap bitmap = resultCode == RESULT_OK ? MediaUtil.getInstance().getBitmap(captureFile.getAbsolutePath()) : null;
            if (bitmap == null) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                photoView.setImageBitmap(bitmap);
            }
        }
    }

    private void returnCroppedImage() {
        // The bitmap has the view's size, so the stored picture is the frame's content at screen
        // resolution, not at the camera's.
        Bitmap bitmap = Bitmap.createBitmap(photoView.getWidth(), photoView.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the view through its current image matrix, so the zoom and offset set in
        // PhotoView become the crop.
        photoView.draw(new Canvas(bitmap));
        Intent data = new Intent();
        if ("BA_IMAGE".equals(getIntent().getStringExtra("IMAGE_TYPE"))) {
            String category = getIntent().getStringExtra("image_category");
            String beforeAfter = getIntent().getStringExtra("before_after");
            String path = AppUtil.getInstance().createTempClinicFolders(category, beforeAfter) + "/"
                    + AppUtil.getInstance().createFileName(category, beforeAfter, getIntent().getStringExtra("direction"));
            MediaUtil.getInstance().storeBAImage(bitmap, path);
            data.putExtra("Type", "uri");
            data.putExtra("ImageUri", path);
        } else {
            // The cache file has a fixed name, so each crop of this kind replaces the previous
            // one. No path is returned; the caller finds the file in the cache folder.
            MediaUtil.getInstance().storeBAImage(bitmap, new File(getCacheDir(), "pic.png").getAbsolutePath());
            data.putExtra("Type", "cache");
        }
        setResult(CropImageActivity.CAMERA_RES, data);
        finish();
    }
}
