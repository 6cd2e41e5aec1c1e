/*
 * Activity that lets the user pick one of four before-and-after image categories, then opens
 * either the thumbnail screen (AddThumbail) or the image loading screen
 * (BeforeAfterImagesLoadingscreen) for that category. onCreate reads the user type from the local
 * database and the MENU_TYPE, REQUESTED_BY and clinic_id extras into fields. onBtnClicked later
 * reads those fields to decide which screen to launch and what extras to pass. checkImageStatus
 * counts image rows for the current user value. It is combined with a check for the thumbnail
 * folder on disk, and both must succeed before the thumbnail screen is chosen. The toolbar Home
 * item and the back action both leave this screen by starting another menu activity with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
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
import com.bellebex.rejuvanatenext.vlcc.util.AppConstants;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BeforeAfterManagerCategorySelection extends BaseToolbarActivity {
    /**
     * user is chosen once in onCreate from the stored user type. It is the value compared with
     * is_aiq_clinic in checkImageStatus and passed on as the is_aiq_clinic extra to the loading
     * screen.
     */
    String type,userType="",user="";
    ImageView backBtn;
    TextView header,mainmenuHTV;
    RadioButton rb1,rb2;
    RadioGroup RG;
    /**
     * These start empty so the equalsIgnoreCase checks in onCreate and onBtnClicked still have a
     * string to compare when the calling intent lacks the extra. ReqBy comes from MENU_TYPE,
     * ReqFrom from REQUESTED_BY and Reqclinic_id from clinic_id.
     */
    String ReqBy="",ReqFrom="",Reqclinic_id="";
    /**
     * Kept as a field because onCreateOptionsMenu sets its title and subtitle colour after
     * onCreate has run.
     */
    Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_page);
        toolbar=findViewById(R.id.toolbar);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, -1);
        header=(TextView) findViewById(R.id.header);
        RG=(RadioGroup)findViewById(R.id.RG);
        rb1=(RadioButton)findViewById(R.id.rb1);
        rb2=(RadioButton)findViewById(R.id.rb2);
        backBtn=(ImageView)findViewById(R.id.backIV);
        mainmenuHTV=(TextView)findViewById(R.id.mainmenuHTV);
        type="vlcc";
        // The radio group is hidden, so the category buttons routed through onBtnClicked are the
        // only choices offered.
        RG.setVisibility(View.GONE);
        SQLiteDatabase db = DatabaseHandler
                .getInstance(BeforeAfterManagerCategorySelection.this);
        // The user type read from the database decides which constant filters the image count. A
        // center manager maps to AppConstants.center, and every other type, including an unmatched
        // one, maps to AppConstants.vlcc.
        userType= DBUtil.getInstance().getUserType(db);
        if(userType.equalsIgnoreCase(AppConstants.CENTER_MANAGER))
        {
            user = AppConstants.center;
        }
        else
        {
            user = AppConstants.vlcc;
        }
        Intent intentPrevious = getIntent();
        // The menu type only changes the subtitle text here. Any value other than the two matched
        // below leaves the layout's default text, but ReqBy is still forwarded unchanged by
        // onBtnClicked.
        if (intentPrevious.hasExtra("MENU_TYPE")) {
            ReqBy = intentPrevious.getStringExtra("MENU_TYPE");
        }
        if(ReqBy.equalsIgnoreCase("EAIQ_MANAGER")){
            mainmenuHTV.setText("Manage VLCC Images");
        }
        else if(ReqBy.equalsIgnoreCase("UPLOAD_IMAGES")){
            mainmenuHTV.setText("Upload Clinic  Images");
        }

        // Both extras are stored only when present. They are forwarded to the next screen only
        // when REQUESTED_BY equals CLINIC_IMAGES, compared without regard to case.
        if (intentPrevious.hasExtra("REQUESTED_BY")) {
            ReqFrom = intentPrevious.getStringExtra("REQUESTED_BY");
        }
        if (intentPrevious.hasExtra("clinic_id")) {
            Reqclinic_id  = intentPrevious.getStringExtra("clinic_id");
        }

        // The header reflects the same CLINIC_IMAGES check that later decides whether clinic_id is
        // forwarded.
        if(ReqFrom.equalsIgnoreCase("CLINIC_IMAGES")){
            header.setText("Manage Images Uploaded By Clinic");
        }

        else {
            header.setText("Before and After Images");
        }
        // The on-screen back icon calls onBackPressed, so it follows the same navigation to
        // UploadBAImagesMenu as the system back key.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Returns true when image_master holds at least one row whose is_aiq_clinic equals user. For
     * example, a first cell of "0" gives false and "3" gives true. A null result also gives false.
     * It is queried afresh on each button click, so images added since onCreate are counted.
     */
    public boolean checkImageStatus() {
        boolean flag = false;
        String img_query = "SELECT COUNT(image_id) FROM image_master"
                + " WHERE is_aiq_clinic='" + user + "'";
        SQLiteDatabase db = DatabaseHandler
                .getInstance(BeforeAfterManagerCategorySelection.this);
        // The count is read as text from the first cell of the first row, so it is parsed with
        // Integer.parseInt before comparing.
        ArrayList<List<String>> result = DatabaseHandler.getDetails(db, img_query);
        System.out.println("in result:" + result);
        if (result != null && Integer.parseInt(result.get(0).get(0)) >= 1) {
            flag = true;
        }
        return flag;

    }

    /**
     * Dispatches on the clicked view's id. All four cases follow the same decision and differ only
     * in the category key they send. The thumbnail screen opens only when checkImageStatus is true
     * and the thumbnail folder exists. Otherwise the loading screen opens with the category, the
     * user filter and the current menu type.
     */
    public void onBtnClicked(View btnView) {

        switch (btnView.getId()) {

            case R.id.volumabtn:
                // The folder path is resolved before the database check, but it is only tested on
                // disk once rows are known to exist.
                String sVlccGalleryFolder = AppUtil.getInstance()
                        .getVLCCCenterGalleryThumbnailsFolder();

                if (checkImageStatus()) {
                    File fmnc = new File(sVlccGalleryFolder);
                    if (fmnc.exists()) {
                        // In upload mode the thumbnail screen gets only the category and
                        // UPLOAD_IMAGES. The clinic extras are not sent even when ReqFrom is
                        // CLINIC_IMAGES.
                        if(ReqBy.equalsIgnoreCase("UPLOAD_IMAGES")){
                            Intent intent=new Intent(BeforeAfterManagerCategorySelection.this,AddThumbail.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("sel_category", "voluma");
                            intent.putExtra("MENU_TYPE","UPLOAD_IMAGES");
                            startActivity(intent);
                        }
                        else {
                            Intent intent=new Intent(BeforeAfterManagerCategorySelection.this,AddThumbail.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("sel_category", "voluma");
                            intent.putExtra("MENU_TYPE","EAIQ_MANAGER");
                            // The clinic id goes along only in the clinic-images flow, so the next
                            // screen can tell which clinic's images are meant.
                            if(ReqFrom.equalsIgnoreCase("CLINIC_IMAGES")){
                                intent.putExtra("ReqFrom","CLINIC_IMAGES");
                                intent.putExtra("clinic_id",Reqclinic_id);
                            }
                            startActivity(intent);
                        }
                    } else {
                        // Rows exist but the thumbnail folder is absent, so the loading screen is
                        // used, presumably to fetch the images before they can be shown.
                        Intent in1 = new Intent(
                                BeforeAfterManagerCategorySelection.this,
                                BeforeAfterImagesLoadingscreen.class);
                        in1.putExtra("category", "voluma");
                        in1.putExtra("REQUESTED_BY","Upload Manager");
                        in1.putExtra("is_aiq_clinic", user);
                        // Unlike the thumbnail branch, MENU_TYPE here is ReqBy passed through as
                        // received, which may be an empty string.
                        in1.putExtra("MENU_TYPE",ReqBy);
                        if(ReqFrom.equalsIgnoreCase("CLINIC_IMAGES")){
                            in1.putExtra("ReqFrom","CLINIC_IMAGES");
                            in1.putExtra("clinic_id",Reqclinic_id);
                        }
                        in1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in1);

                    }
                } else {
                    // No matching image rows, so the folder is not checked and the loading screen
                    // is opened with the same extras as the missing-folder branch.
                    Intent in1 = new Intent(
                            BeforeAfterManagerCategorySelection.this,
                            BeforeAfterImagesLoadingscreen.class);
                    in1.putExtra("category", "voluma");
                    in1.putExtra("REQUESTED_BY","Upload Manager");
                    in1.putExtra("is_aiq_clinic", user);
                    in1.putExtra("MENU_TYPE",ReqBy);
                    in1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if(ReqFrom.equalsIgnoreCase("CLINIC_IMAGES")){
                        in1.putExtra("ReqFrom","CLINIC_IMAGES");
                        in1.putExtra("clinic_id",Reqclinic_id);
                    }
                    startActivity(in1);

                }

                break;

            // Same routing as the first case, with the juvederm_xc category key sent under
            // sel_category or category.
            case R.id.xcbtn:
                String sVlccGalleryFolder2 = AppUtil.getInstance()
                        .getVLCCCenterGalleryThumbnailsFolder();
                if (checkImageStatus()) {
                    File fmnc = new File(sVlccGalleryFolder2);
                    if (fmnc.exists()) {
                        if(ReqBy.equalsIgnoreCase("UPLOAD_IMAGES")){
                            Intent intent1=new Intent(BeforeAfterManagerCategorySelection.this,AddThumbail.class);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent1.putExtra("sel_category", "juvederm_xc");
                            intent1.putExtra("MENU_TYPE","UPLOAD_IMAGES");
                            startActivity(intent1);
                        }
                        else{
                            Intent intent1=new Intent(BeforeAfterManagerCategorySelection.this,AddThumbail.class);
                            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent1.putExtra("sel_category", "juvederm_xc");
                            intent1.putExtra("MENU_TYPE","EAIQ_MANAGER");
                            if(ReqFrom.equalsIgnoreCase("CLINIC_IMAGES")){
                                intent1.putExtra("ReqFrom","CLINIC_IMAGES");
                                intent1.putExtra("clinic_id",Reqclinic_id);
                            }
                            startActivity(intent1);

                        }

                    } else {
                        Intent in2 = new Intent(
                                BeforeAfterManagerCategorySelection.this,
                                BeforeAfterImagesLoadingscreen.class);
                        in2.putExtra("category", "juvederm_xc");
                        in2.putExtra("is_aiq_clinic", user);
                        in2.putExtra("REQUESTED_BY","Upload Manager");
                        in2.putExtra("MENU_TYPE",ReqBy);
                        if(ReqFrom.equalsIgnoreCase("CLINIC_IMAGES")){
                            in2.putExtra("ReqFrom","CLINIC_IMAGES");
                            in2.putExtra("clinic_id",Reqclinic_id);
                        }
                        in2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in2);
                    }

                }
                else{
                    // Same extras as the missing-folder branch above. Only the order of the
                    // putExtra calls differs, which does not affect the intent.
                    Intent in2 = new Intent(BeforeAfterManagerCategorySelection.this,
                            BeforeAfterImagesLoadingscreen.class);
                    in2.putExtra("category", "juvederm_xc");
                    in2.putExtra("is_aiq_clinic", user);
                    in2.putExtra("REQUESTED_BY","Upload Manager");
                    in2.putExtra("MENU_TYPE",ReqBy);
                    in2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if(ReqFrom.equalsIgnoreCase("CLINIC_IMAGES")){
                        in2.putExtra("ReqFrom","CLINIC_IMAGES");
                        in2.putExtra("clinic_id",Reqclinic_id);
                    }
                    startActivity(in2);

                }

                break;
            // Same routing as the first case, with the botox category key.
            case R.id.btxbtn:
                String sVlccGalleryFolder1 = AppUtil.getInstance()
                        .getVLCCCenterGalleryThumbnailsFolder();

                if (checkImageStatus()) {
                    File fmnc = new File(sVlccGalleryFolder1);
                    if (fmnc.exists()) {
                        if(ReqBy.equalsIgnoreCase("UPLOAD_IMAGES")){
                            Intent intent2=new Intent(BeforeAfterManagerCategorySelection.this,AddThumbail.class);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Extra order is swapped relative to the other cases, which has no
                            // effect, since extras are looked up by key.
                            intent2.putExtra("MENU_TYPE","UPLOAD_IMAGES");
                            intent2.putExtra("sel_category", "botox");
                            startActivity(intent2);
                        }
                        else{
                            Intent intent2=new Intent(BeforeAfterManagerCategorySelection.this,AddThumbail.class);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent2.putExtra("sel_category", "botox");
                            intent2.putExtra("MENU_TYPE","EAIQ_MANAGER");
                            if(ReqFrom.equalsIgnoreCase("CLINIC_IMAGES")){
                                intent2.putExtra("ReqFrom","CLINIC_IMAGES");
                                intent2.putExtra("clinic_id",Reqclinic_id);
                            }
                            startActivity(intent2);

                        }

                    } else {
                        Intent in3 = new Intent(
                                BeforeAfterManagerCategorySelection.this,
                                BeforeAfterImagesLoadingscreen.class);
                        in3.putExtra("category", "botox");
                        in3.putExtra("is_aiq_clinic", user);
                        in3.putExtra("REQUESTED_BY","Upload Manager");
                        in3.putExtra("MENU_TYPE",ReqBy);
                        if(ReqFrom.equalsIgnoreCase("CLINIC_IMAGES")){
                            in3.putExtra("ReqFrom","CLINIC_IMAGES");
                            in3.putExtra("clinic_id",Reqclinic_id);
                        }
                        in3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in3);
                    }

                } else {
                    Intent in3 = new Intent(
                            BeforeAfterManagerCategorySelection.this,
                            BeforeAfterImagesLoadingscreen.class);
                    in3.putExtra("category", "botox");
                    in3.putExtra("is_aiq_clinic", user);
                    in3.putExtra("REQUESTED_BY","Upload Manager");
                    in3.putExtra("MENU_TYPE",ReqBy);
                    if(ReqFrom.equalsIgnoreCase("CLINIC_IMAGES")){
                        in3.putExtra("ReqFrom","CLINIC_IMAGES");
                        in3.putExtra("clinic_id",Reqclinic_id);
                    }
                    in3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(in3);
                }


                break;
            // Same routing as the first case, with the body_conturing key. The downstream screens
            // receive exactly this spelling.
            case R.id.bcountbtn:
                String sVlccGalleryFolder3 = AppUtil.getInstance()
                        .getVLCCCenterGalleryThumbnailsFolder();
                if (checkImageStatus()) {
                    File fmnc = new File(sVlccGalleryFolder3);
                    if (fmnc.exists()) {
                        if(ReqBy.equalsIgnoreCase("UPLOAD_IMAGES")){
                            Intent intent3=new Intent(BeforeAfterManagerCategorySelection.this,AddThumbail.class);
                            intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent3.putExtra("sel_category", "body_conturing");
                            intent3.putExtra("MENU_TYPE","UPLOAD_IMAGES");
                            startActivity(intent3);
                        }
                        else{
                            Intent intent3=new Intent(BeforeAfterManagerCategorySelection.this,AddThumbail.class);
                            intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent3.putExtra("sel_category", "body_conturing");
                            intent3.putExtra("MENU_TYPE","EAIQ_MANAGER");
                            if(ReqFrom.equalsIgnoreCase("CLINIC_IMAGES")){
                                intent3.putExtra("ReqFrom","CLINIC_IMAGES");
                                intent3.putExtra("clinic_id",Reqclinic_id);
                            }
                            startActivity(intent3);

                        }

                    } else {
                        Intent in4 = new Intent(
                                BeforeAfterManagerCategorySelection.this,
                                BeforeAfterImagesLoadingscreen.class);
                        in4.putExtra("category", "body_conturing");
                        in4.putExtra("REQUESTED_BY","Upload Manager");
                        in4.putExtra("is_aiq_clinic", user);
                        in4.putExtra("MENU_TYPE",ReqBy);
                        if(ReqFrom.equalsIgnoreCase("CLINIC_IMAGES")){
                            in4.putExtra("ReqFrom","CLINIC_IMAGES");
                            in4.putExtra("clinic_id",Reqclinic_id);
                        }
                        in4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(in4);
                    }

                } else {
                    Intent in4 = new Intent(
                            BeforeAfterManagerCategorySelection.this,
                            BeforeAfterImagesLoadingscreen.class);
                    in4.putExtra("category", "body_conturing");
                    in4.putExtra("REQUESTED_BY","Upload Manager");
                    in4.putExtra("is_aiq_clinic", user);
                    in4.putExtra("MENU_TYPE",ReqBy);
                    in4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if(ReqFrom.equalsIgnoreCase("CLINIC_IMAGES")){
                        in4.putExtra("ReqFrom","CLINIC_IMAGES");
                        in4.putExtra("clinic_id",Reqclinic_id);
                    }
                    startActivity(in4);

                }
                break;
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The Home entry is added as a submenu whose own item carries the icon and is always shown
        // in the bar. Its title "Home" is what onOptionsItemSelected matches.
        SubMenu subMenu = menu.addSubMenu("Home");
        MenuItem homeMenuItem = subMenu.getItem();
        homeMenuItem.setIcon(R.drawable.home_btn);
        homeMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        SQLiteDatabase db = DatabaseHandler
                .getInstance(BeforeAfterManagerCategorySelection.this);
        // Reads the clinic name from the database. The toolbar title below is the app name, not
        // this value.
        DBUtil.getInstance().getClinicName(db);
        toolbar.setTitle(R.string.app_name);
        // The subtitle colour is set to white each time the options menu is created.
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.color_white));
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selection is matched by title text rather than id, so changing the "Home" title in
        // onCreateOptionsMenu would stop this branch from firing.
        String menuTitle = item.getTitle().toString();
        if (menuTitle.equalsIgnoreCase("Home")) {
            // Opens the main menu with CLEAR_TOP and finishes this screen. If the main menu is
            // already in the back stack, the activities above it are removed rather than stacked
            // again.
            Intent mainmenu = new Intent(BeforeAfterManagerCategorySelection.this,MainMenuNewStyle.class);
            mainmenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainmenu);
            finish();
        }
        // The base class still receives every selection, including Home, after the navigation
        // above.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first. The method then also starts UploadBAImagesMenu, so
        // leaving this screen always lands on that menu rather than on whichever screen opened it.
        super.onBackPressed();
        Intent intent=null;
        SQLiteDatabase db = DatabaseHandler
                .getInstance(BeforeAfterManagerCategorySelection.this);

        // The designation stored in the database is passed as the USER extra for the menu screen
        // to read.
        String designation= DBUtil.getInstance().getDesignation(db);
        intent=new Intent(BeforeAfterManagerCategorySelection.this,UploadBAImagesMenu.class);
        intent.putExtra("USER",designation);
        // CLEAR_TOP reuses an existing UploadBAImagesMenu below this one, and finish() makes sure
        // this activity does not remain in the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
