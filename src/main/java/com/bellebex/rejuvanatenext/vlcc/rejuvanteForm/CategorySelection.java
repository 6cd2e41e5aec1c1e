/*
 * Shows a before-and-after image picker. Two radio buttons choose the image source, mapped to the
 * strings "vlcc" (rb1) and "center" (rb2), and four buttons choose a treatment category. onCreate
 * seeds the source from the launching intent, and the radio listener keeps the type field in step
 * with later user choices. onBtnClicked builds the thumbnail path for the chosen source and
 * category and asks checkImageStatus whether image_master holds rows for that source. It then
 * opens either the image viewer or the loading screen, passing the category and type as extras.
 * The Home menu item and the back key both return to the main menu.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CategorySelection extends BaseToolbarActivity {


    Toolbar toolbar;
    TextView header;
    /**
     * Radio group whose checked id, not the type field, decides which AppUtil path helpers and
     * which COUNT query are used.
     */
    RadioGroup RG;
    RadioButton rb1,rb2;
    ImageView backbtn;
    /**
     * req_by holds the "category" extra when one is passed. type is the source string, "vlcc"
     * unless the intent overrides it, and it is forwarded as the "is_aiq_clinic" extra to the next
     * screen.
     */
    String req_by,type;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_page);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, -1);

        header = (TextView)findViewById(R.id.header);
        RG = (RadioGroup)findViewById(R.id.RG);
        rb1 = (RadioButton)findViewById(R.id.rb1);
        rb2 = (RadioButton)findViewById(R.id.rb2);
        backbtn =(ImageView)findViewById(R.id.backIV);

        header.setText("Before & After Images");
        // Default source when the intent carries no "is_aiq_clinic" extra.
        type = "vlcc";

        Intent intent = getIntent();
        if(intent.hasExtra("category"))
        {
            req_by = intent.getStringExtra("category");
        }
        if(intent.hasExtra("is_aiq_clinic"))
        {
            type = intent.getStringExtra("is_aiq_clinic");
        }
        System.out.println("is_aiq_clinic...."+type);
        // Any value other than "vlcc" (case ignored) checks rb2, so an extra of "center" or
        // "Center" both select the second button. type keeps the exact string received until the
        // user changes the selection.
        if(type.equalsIgnoreCase("vlcc"))
        {
            rb1.setChecked(true);
            rb2.setChecked(false);
        }
        else {
            rb1.setChecked(false);
            rb2.setChecked(true);
        }
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The on-screen back icon goes through onBackPressed, so it behaves exactly like
                // the hardware back key.
                onBackPressed();
            }
        });

        // Registered after the initial setChecked calls, so seeding from the intent does not pass
        // through this listener. Only later user changes rewrite type, to the lowercase "vlcc" or
        // "center".
        RG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // A checked id other than rb1 or rb2 leaves type unchanged.
                switch (i)
                {
                    case R.id.rb1:
                        type = "vlcc";
                        break;
                    case R.id.rb2:
                        type = "center";
                        break;
                }
            }
        });
    }

    /**
     * Returns true when image_master holds at least one row whose is_aiq_clinic column equals the
     * source picked in RG. getDetails returns rows as lists of column strings, so the COUNT
     * arrives as the first cell of the first row. For example, a result of [["3"]] parses to 3 and
     * yields true, [["0"]] yields false, and a null result also yields false.
     */
    public boolean checkImageStatus()
    {
        boolean status = false;
        String query;
        if(RG.getCheckedRadioButtonId() == R.id.rb1)
            query = "SELECT COUNT(image_id) FROM image_master WHERE is_aiq_clinic='vlcc'";
        else
            query = "SELECT COUNT(image_id) FROM image_master WHERE is_aiq_clinic='center'";

        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        ArrayList<List<String>> result = DatabaseHandler.getDetails(db,query);
        System.out.println("in result:"+result);
        if(result != null)
        {
            List<String> inRow = result.get(0);

            int count = Integer.parseInt(inRow.get(0));

            if(count >= 1)
            {
                status = true;
            }
        }
        return status;
    }
    /**
     * Reads image_id from image_master and returns a list holding the value from the first
     * returned row. An empty list comes back when getDetails returns null.
     */
    public ArrayList<String> getImageIdsFromImageMaster()
    {
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        ArrayList<String> imgidsList = new ArrayList<>();
        String query = "SELECT image_id FROM image_master";
        ArrayList<List<String>> result = DatabaseHandler.getDetails(db,query);
        System.out.println("in result getImageIds:"+result);
        if(result != null)
        {
            List<String> inRow = result.get(0);
            imgidsList.add(inRow.get(0));

        }
        return imgidsList;

    }
    /**
     * Click handler for the four category buttons, matched by view id. The cases differ only in
     * the category key: "juvederm_xc", "body_conturing", "botox" or "voluma". When
     * checkImageStatus finds rows for the chosen source and the category's thumbnail file exists
     * on disk, it opens ViewBeforeAfterImages. In every other case it opens
     * BeforeAfterImagesLoadingscreen. An id outside the four cases does nothing.
     */
    public void onBtnClicked(View v)
    {
        String thumbPath="",c_before_img="",c_after_img="";
        switch(v.getId())
        {
            case R.id.xcbtn:
                // rb1 selects the getThumbailPath and getGalleryImagePath helpers, and any other
                // selection uses the clinic variants. The file checked below therefore depends on
                // both the source and the category.
                if(RG.getCheckedRadioButtonId() == R.id.rb1) {
                    thumbPath = AppUtil.getInstance().getThumbailPath("juvederm_xc");
                    c_before_img = AppUtil.getInstance().getGalleryImagePath("juvederm_xc","before");
                    c_after_img = AppUtil.getInstance().getGalleryImagePath("juvederm_xc","after");
                }

                else {
                    thumbPath = AppUtil.getInstance().getClinicThumbailPath("juvederm_xc");
                    c_before_img = AppUtil.getInstance().getClinicGalleryImagePath("juvederm_xc","before");
                    c_after_img = AppUtil.getInstance().getClinicGalleryImagePath("juvederm_xc","after");
                }
                // The database check runs first, and the file check runs only when it passes. A
                // source with no image_master rows therefore goes to the loading screen even if
                // the thumbnail file exists.
                if((checkImageStatus()))
                {
                    if (new File(thumbPath).exists()) {
                        Intent xint = new Intent(this, ViewBeforeAfterImages.class);
                        xint.putExtra("category", "juvederm_xc");
                        // type, not RG, supplies the source extra. The radio listener keeps the
                        // two matched after any user change.
                        xint.putExtra("is_aiq_clinic", type);
                        // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target to the
                        // front and finishes the activities above it in the task, instead of
                        // stacking a second copy.
                        xint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(xint);

                    } else {
                        Intent xint = new Intent(this, BeforeAfterImagesLoadingscreen.class);
                        xint.putExtra("category", "juvederm_xc");
                        xint.putExtra("is_aiq_clinic", type);
                        xint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(xint);

                    }
                }
                else {
                    Intent xint = new Intent(this, BeforeAfterImagesLoadingscreen.class);
                    xint.putExtra("category", "juvederm_xc");
                    xint.putExtra("is_aiq_clinic", type);
                    xint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(xint);
                }

            break;

            // Same routing as the juvederm_xc case, keyed by "body_conturing".
            case R.id.bcountbtn:
                if(RG.getCheckedRadioButtonId() == R.id.rb1)
                {
                    thumbPath = AppUtil.getInstance().getThumbailPath("body_conturing");
                    c_before_img = AppUtil.getInstance().getGalleryImagePath("body_conturing","before");
                    c_after_img = AppUtil.getInstance().getGalleryImagePath("body_conturing","after");
                }
                else {
                    thumbPath = AppUtil.getInstance().getClinicThumbailPath("body_conturing");
                    c_before_img = AppUtil.getInstance().getClinicGalleryImagePath("body_conturing","before");
                    c_after_img = AppUtil.getInstance().getClinicGalleryImagePath("body_conturing","after");
                }
                if((checkImageStatus()))
                {
                    if (new File(thumbPath).exists()) {
                        Intent xint = new Intent(this, ViewBeforeAfterImages.class);
                        xint.putExtra("category", "body_conturing");
                        xint.putExtra("is_aiq_clinic", type);
                        xint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(xint);
                    } else {
                        Intent xint = new Intent(this, BeforeAfterImagesLoadingscreen.class);
                        xint.putExtra("category", "body_conturing");
                        xint.putExtra("is_aiq_clinic", type);
                        xint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(xint);
                    }
                }
                else {
                    Intent xint = new Intent(this, BeforeAfterImagesLoadingscreen.class);
                    xint.putExtra("category", "body_conturing");
                    xint.putExtra("is_aiq_clinic", type);
                    xint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(xint);
                }

            break;
            // Same routing as the juvederm_xc case, keyed by "botox".
            case R.id.btxbtn:
                if(RG.getCheckedRadioButtonId() == R.id.rb1)
                {
                    thumbPath = AppUtil.getInstance().getThumbailPath("botox");
                    c_before_img = AppUtil.getInstance().getGalleryImagePath("botox","before");
                    c_after_img = AppUtil.getInstance().getGalleryImagePath("botox","after");
                }
                else {
                    thumbPath = AppUtil.getInstance().getClinicThumbailPath("botox");
                    c_before_img = AppUtil.getInstance().getClinicGalleryImagePath("botox","before");
                    c_after_img = AppUtil.getInstance().getClinicGalleryImagePath("botox","after");
                }
                if((checkImageStatus()))
                {
                    if (new File(thumbPath).exists()) {
                        Intent xint = new Intent(this, ViewBeforeAfterImages.class);
                        xint.putExtra("category", "botox");
                        xint.putExtra("is_aiq_clinic",type);
                        xint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(xint);
                    } else {
                        Intent xint = new Intent(this, BeforeAfterImagesLoadingscreen.class);
                        xint.putExtra("category", "botox");
                        xint.putExtra("is_aiq_clinic", type);
                        xint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(xint);
                    }
                }
                else{
                    Intent xint = new Intent(this, BeforeAfterImagesLoadingscreen.class);
                    xint.putExtra("category", "botox");
                    xint.putExtra("is_aiq_clinic", type);
                    xint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(xint);
                }

                break;
            // Same routing as the juvederm_xc case, keyed by "voluma".
            case R.id.volumabtn:
                if(RG.getCheckedRadioButtonId() == R.id.rb1)
                {
                    thumbPath = AppUtil.getInstance().getThumbailPath("voluma");
                    c_before_img = AppUtil.getInstance().getGalleryImagePath("voluma","before");
                    c_after_img = AppUtil.getInstance().getGalleryImagePath("voluma","after");
                }
                else {
                    thumbPath = AppUtil.getInstance().getClinicThumbailPath("voluma");
                    c_before_img = AppUtil.getInstance().getClinicGalleryImagePath("voluma","before");
                    c_after_img = AppUtil.getInstance().getClinicGalleryImagePath("voluma","after");
                }
                if((checkImageStatus()))
                {
                    if (new File(thumbPath).exists()) {
                        Intent xint = new Intent(this, ViewBeforeAfterImages.class);
                        xint.putExtra("category", "voluma");
                        xint.putExtra("is_aiq_clinic", type);
                        xint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(xint);
                    } else {
                        Intent xint = new Intent(this, BeforeAfterImagesLoadingscreen.class);
                        xint.putExtra("category", "voluma");
                        xint.putExtra("is_aiq_clinic", type);
                        xint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(xint);
                    }
                }
                else{
                    Intent xint = new Intent(this, BeforeAfterImagesLoadingscreen.class);
                    xint.putExtra("category", "voluma");
                    xint.putExtra("is_aiq_clinic", type);
                    xint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(xint);
                }

                break;

        }

    }
    /**
     * Adds a single "Home" entry, shown in the action bar when room allows, and sets the toolbar
     * title and subtitle color each time the menu is created. The title text is what
     * onOptionsItemSelected matches, so both must change together.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuItem item1 = menu.addSubMenu("Home").getItem();
        item1.setIcon(R.drawable.home_btn);
        item1.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        SQLiteDatabase db = DatabaseHandler.getInstance(this);
        DBUtil.getInstance().getClinicName(db);
        toolbar.setTitle(R.string.app_name);
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.color_white));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        // Items are matched by title with case ignored. Any other item goes straight to the
        // superclass.
        String item_title = (String)item.getTitle();
        if(item_title.equalsIgnoreCase("Home"))
        {
            Intent int1 = new Intent(this,MainMenuNewStyle.class);
            int1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(int1);
            // finish closes this screen once the main menu has been started.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Runs the default back handling first, then explicitly starts the main menu with CLEAR_TOP
     * and finishes. Back therefore lands on MainMenuNewStyle rather than on whatever activity
     * launched this one.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        Intent i = new Intent(this,MainMenuNewStyle.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
