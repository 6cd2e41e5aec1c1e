/*
 * Streams one video into a VideoView with the standard playback controls. The title comes from the
 * video_name extra, and the URL is the DOMAIN_VLCC app domain followed directly by the video_path
 * extra.
 */
package com.bellebex.rejuvanatenext.vlcc.media;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

/**
 * Plays one library video, streamed from the domain by its stored path, under its name.
 */
public class VideoStreaming extends BaseToolbarActivity {

    TextView titleTV;
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_streaming);
        setToolbar(R.id.toolbar, R.drawable.vlcc_rejuvv, R.drawable.backbtn);
        titleTV = (TextView) findViewById(R.id.titleTV);
        videoView = (VideoView) findViewById(R.id.videoView);

        titleTV.setText(getIntent().getStringExtra("video_name"));
        // Unlike the image and document screens, no separator is added here. Either video_path
        // must start with a slash or the domain must end with one.
        String url = AppUtil.getAppDomain(DatabaseHandler.getInstance(this), "DOMAIN_VLCC") + getIntent().getStringExtra("video_path");
        System.out.println("video url in streaming: " + url);

        MediaController mediaController = new MediaController(this);
        // Anchoring to the video view places the control bar over it.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(url));
        // start() is called at once; VideoView begins playback when the stream has been prepared.
        videoView.start();
    }
}
