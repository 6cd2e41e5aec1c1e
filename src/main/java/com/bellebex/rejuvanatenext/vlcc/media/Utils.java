/*
 * Static helpers: one formats a count of seconds as hours, minutes and seconds, and the other
 * grabs one frame from a video at a path or URL.
 */
package com.bellebex.rejuvanatenext.vlcc.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import java.util.HashMap;

public class Utils {


    public static String durationInSecondsToString(int sec) {

        //Calculate Hour Format time
        int hours = sec / 3600;
        // Example: 3725 seconds gives hours 1, minutes 62 - 60 = 2, seconds 3725 - 3600 - 120 = 5,
        // formatted as "1:02:05". Hours are not capped at 24.
        int minutes = (sec / 60) - (hours * 60);
        int seconds = sec - (hours * 3600) - (minutes * 60);
        return String.format("%d:%02d:%02d", hours, minutes, seconds);
    }


    public static Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable {
        HashMap<String,String> headers = new HashMap<>();
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The header-map overload is used from API 14 on; the map is empty, so no extra
            // headers are sent.
            if (Build.VERSION.SDK_INT >= 14)
                mediaMetadataRetriever.setDataSource(videoPath, headers);
            else
                mediaMetadataRetriever.setDataSource(videoPath);

            // A negative time lets the retriever pick a frame it considers representative rather
            // than one at a set moment.
            bitmap = mediaMetadataRetriever.getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is rethrown as a Throwable carrying the original message, and finally
            // releases the retriever on both paths.
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)" + e.getMessage());
        } finally {
            if (mediaMetadataRetriever != null) {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }
}
