/*
 * Converts drawables to bitmaps and writes bitmaps to local image files whose paths AppUtil
 * derives from server paths. It decodes files and picked content URIs, shrinking the URI images,
 * and checks image files against type, size and side limits. It also shows a file full screen in a
 * dialog that closes on tap. One lazily created instance serves all callers; it holds no state, so
 * its methods can be called in any order.
 */
package com.bellebex.rejuvanatenext.vlcc.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmaps and image files: conversion, storing under the app folders, reading back and showing.
 */
public class MediaUtil {

    private static MediaUtil obj;

    /**
     * Created on the first call; the instance has no fields, so any instance behaves the same.
     */
    public static MediaUtil getInstance() {
        if (obj == null)
            obj = new MediaUtil();
        return obj;
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        // The drawable's own bitmap is returned, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
            return ((BitmapDrawable) drawable).getBitmap();
        // Drawables with no intrinsic size, such as a plain colour, report -1, and createBitmap
        // rejects sides below 1, so each side is clamped to at least 1 pixel.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must match the bitmap, or the drawable draws into whatever bounds it had before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Stored where AppUtil.getClinicLogoFilePath looks for the logo of that server path.
     */
    public void storeClinicLogoImage(Bitmap bitmap, String serverLogoPath) {
        storeBAImage(bitmap, AppUtil.getInstance().getClinicLogoFilePath(serverLogoPath));
    }

    /**
     * Stored where AppUtil.getFilePath looks for the image of that server path.
     */
    public void storeImage(Bitmap bitmap, String serverImagePath) {
        storeBAImage(bitmap, AppUtil.getInstance().getFilePath(serverImagePath));
    }

    /**
     * Writes the bitmap to the given local path, JPEG for .jpg/.jpeg names and PNG otherwise.
     */
    public void storeBAImage(Bitmap bitmap, String filePath) {
        // With a null bitmap or path, nothing is written.
        if (bitmap == null || filePath == null)
            return;
        File file = new File(filePath);
        // Parent folders are created first, so that opening a file in a new app folder can
        // succeed.
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        String name = filePath.toLowerCase();
        // The format is chosen from the extension, ignoring case. "LOGO.JPG" gives JPEG, while
        // "a.png", "a.webp" or no extension gives PNG. Quality 100 only matters for JPEG.
        Bitmap.CompressFormat format = name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        // The stream is closed even if compress throws. Write errors are only printed, so the
        // caller cannot tell that a store failed.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Bitmap getBitmap(String filePath) {
        // Null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(filePath);
    }

    public Bitmap getBitmapFromCache(Context context, String fileName) {
        return getBitmap(new File(context.getCacheDir(), fileName).getAbsolutePath());
    }

    /**
     * Decodes the picked image scaled down by powers of two until its sides fit requiredSize.
     */
    public Bitmap decodeUri(Context context, Uri uri, int requiredSize) throws FileNotFoundException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        // The URI is opened twice because the bounds pass consumes the first stream.
        InputStream boundsIn = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(boundsIn, null, options);
        } finally {
            closeQuietly(boundsIn);
        }
        int scale = 1;
        // The scale doubles while halving once more still leaves both sides at least requiredSize.
        // For 3000x2000 with 500: at 2 the sides are 1500x1000 (continue), at 4 they are 750x500
        // (continue), at 8 they are 375x250 (stop), so the scale is 4. Unknown bounds keep the
        // scale at 1.
        while (options.outWidth / (scale * 2) >= requiredSize && options.outHeight / (scale * 2) >= requiredSize)
            scale *= 2;
        BitmapFactory.Options scaled = new BitmapFactory.Options();
        scaled.inSampleSize = scale;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            // Fresh options without inJustDecodeBounds, so the pixels are decoded; null when the
            // content is no image.
            return BitmapFactory.decodeStream(in, null, scaled);
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Close errors are printed and swallowed, so they do not replace the decode result or its
     * exception.
     */
    private static void closeQuietly(InputStream in) {
        if (in == null)
            return;
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Uri getImageUri(Context context, Bitmap bitmap) {
        // Inserted into the shared media store under the title clinic_logo; insertImage gives null
        // on failure, and so does this method.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "clinic_logo", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * 0 when the file is a jpg, jpeg or png of at most maxSizeKB and maxWidth x maxHeight;
     * 1 for another type, 2 for a larger file, 3 for larger sides, 4 when it cannot be read.
     */
    public int checkImageProperties(String path, int maxSizeKB, int maxWidth, int maxHeight) {
        // The checks run in this order, so a missing file without an image extension gives 1, not
        // 4. A 300 KB photo.png with maxSizeKB 200 gives 2 before its sides are read.
        if (path == null)
            return 4;
        String name = path.toLowerCase();
        if (!(name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")))
            return 1;
        File file = new File(path);
        if (!file.exists())
            return 4;
        // The long multiply keeps a large maxSizeKB from overflowing int.
        if (file.length() > maxSizeKB * 1024L)
            return 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only decode; a file that cannot be decoded leaves the sides at or below zero,
        // which gives 4.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
            return 4;
        if (options.outWidth > maxWidth || options.outHeight > maxHeight)
            return 3;
        return 0;
    }

    public void showFullScreenImageView(Context context, String filePath) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        // A file that cannot be decoded leaves the view empty.
        imageView.setImageBitmap(getBitmap(filePath));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        dialog.show();
    }
}
