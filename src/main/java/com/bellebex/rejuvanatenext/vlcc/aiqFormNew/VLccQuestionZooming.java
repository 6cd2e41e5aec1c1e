/*
 * Shows the before image of a VLCCFormQuestionpojo, passed under the album extra, in a zoomable
 * PhotoView. On back it returns to AIQForm, handing over that same object. When the extra is
 * missing, imageview keeps its default of 0 and pojo stays null.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqFormNew;

import android.content.Intent;
import android.os.Bundle;
import android.view.ScaleGestureDetector;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.ImageZoomCrop.photoview.PhotoView;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqFormNew.pojo.VLCCFormQuestionpojo;

public class VLccQuestionZooming extends BaseToolbarActivity {
    int imageview;
    VLCCFormQuestionpojo pojo;
    /// scaling
    PhotoView  photo_view;



    private float mScaleFactor = 1.0f;
    private ScaleGestureDetector mScaleGestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vlcc_question_zooming);
        photo_view=(PhotoView)findViewById(R.id.photo_view);

        Intent i=getIntent();
        if(i.hasExtra("album"))
        {
          pojo= i.getParcelableExtra("album");
          // Only the before image is shown, and it is used as a drawable resource id.
          imageview= pojo.getBeforeImage();

        }

            System.out.println("imageview:"+imageview);
            photo_view.setImageResource(imageview);

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i=new Intent(this, AIQForm.class);
        i.putExtra("album",pojo);
        System.out.println("album:"+pojo);
        // CLEAR_TOP finishes the activities above an existing AIQForm in the task, so the form is
        // not stacked a second time.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }
}
