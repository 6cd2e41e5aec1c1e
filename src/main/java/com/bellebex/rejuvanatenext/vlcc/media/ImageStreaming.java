/*
 * Shows one image under a title. The img_name extra becomes the title, and Glide loads the picture
 * from the media documents path joined by a slash to the img_url extra.
 */
package com.bellebex.rejuvanatenext.vlcc.media;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bumptech.glide.Glide;

/**
 * Shows one library image, loaded by its file name from the domain's media documents path.
 */
public class ImageStreaming extends BaseToolbarActivity {

    TextView titleTV;
    ImageView imageIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_streaming);
        setToolbar(R.id.toolbar, R.drawable.vlcc_rejuvv, R.drawable.backbtn);
        titleTV = (TextView) findViewById(R.id.titleTV);
        imageIV = (ImageView) findViewById(R.id.imageIV);

        titleTV.setText(getIntent().getStringExtra("img_name"));
        String url = DBUtil.getInstance().getMediaDocumentsPath(DatabaseHandler.getInstance(this)) + "/" + getIntent().getStringExtra("img_url");
        System.out.println("image url in streaming: " + url);
        // Glide fetches and decodes the image off the main thread and binds the result to imageIV.
        // The request is tied to this activity, so it stops when the screen is destroyed.
        Glide.with(this).load(url).into(imageIV);
    }
}
