/*
 * Shows before-and-after comparison photos for one treatment category, with before on the left and
 * after on the right of a divider view. onCreate reads the category and clinic type from the
 * intent. fill_with_data then loads every active image set from image_master, and for each set
 * getBeforeAfterImages loads its direction rows. The selected set (imageParcel) and viewing
 * direction (direction) are shared fields. Thumbnail taps and direction buttons change them, and
 * both paths go through updateUI. updateUI picks one before path and one after path and passes
 * them to loadImages, which uses local files or downloads both before calling loadImage for each
 * side. The sync icon starts CommonAsync for a result, and a successful result starts
 * DownloadManagerService1.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.base.util.ServiceUtil;
import com.bellebex.base.util.Util;
import com.bellebex.bifacialview.view.BifacialView;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.customViews.SpotsProgressDialog.SpotsDialog;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.rejuvanteImages.AIQImageParcel;
import com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.rejuvanteImages.ImageDirectionParcel;
import com.bellebex.rejuvanatenext.vlcc.services.DownloadManagerService1;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements ThumbnailsAdapter.ImageClick so the thumbnail strip can report taps back through
 * onImageClick.
 */
public class ViewBeforeAfterImages extends BaseToolbarActivity implements ThumbnailsAdapter.ImageClick {

    /**
     * Request code for the CommonAsync sync screen; onActivityResult matches on it before starting
     * the download service.
     */
    public static int REQ_BEFORE_AFTER_IMAGES = 2;
    ImageView bckicon;
    ImageView btximg, homeicon;
    Button btnLeft, btnFront, btnRight;
    RecyclerView horizontal_recyclerView;

    ImageDirectionParcel itemPojo;
    BifacialView webView;
    View seekBar;
    String is_aiq_clinic;
    /**
     * Scroll position used by the prev and next arrows. Only those two listeners change it, so
     * tapping a thumbnail does not move it.
     */
    public int i = 0;
    /**
     * req_by holds the "category" extra and category is a copy of it; the rest of the class reads
     * either one.
     */
    String category, req_by;
    String direction, before_after;
    ThumbnailsAdapter thumbnailsAdapter;
    ProgressDialog progressDialog;

    AIQImageParcel imageParcel;

    ImageView prev, nxt;
    ImageView syncIcon;
    LinearLayout BtnLL;
    String filePath;
    String image_id, image_path;
    /**
     * Set to true by the before and after download callbacks in loadImages. The after callback
     * checks both flags before showing the pair.
     */
    boolean first, second;
    /**
     * Image sets built by fill_with_data; the same list object is handed to the thumbnail adapter
     * and used for the next arrow's bound.
     */
    ArrayList<AIQImageParcel> data = new ArrayList<>();
    ArrayList<Long> downloadingImgIdList = new ArrayList<>();
    int row_index;

    /**
     * Local destination paths for downloaded images. They are fields because the Glide callbacks
     * run after loadImages has returned and read them there.
     */
    String total_i_b_path, total_i_a_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_page_2_v1_1);

        // The caller must supply "category". Without it req_by stays null and the equalsIgnoreCase
        // call on category further down throws.
        Intent intent = getIntent();
        if (intent.hasExtra("category")) {
            req_by = intent.getStringExtra("category");
        }
        if (intent.hasExtra("is_aiq_clinic")) {
            is_aiq_clinic = intent.getStringExtra("is_aiq_clinic");
        }
        System.out.println("is_aiq_clinic...." + is_aiq_clinic);

        bckicon = findViewById(R.id.bckicon);
        btximg = findViewById(R.id.btximg);
        homeicon = findViewById(R.id.homeicon);
        btnLeft = findViewById(R.id.btnLeft);
        btnFront = findViewById(R.id.btnFront);
        btnRight = findViewById(R.id.btnRight);
        prev = findViewById(R.id.prev);
        nxt = findViewById(R.id.nxt);
        syncIcon = findViewById(R.id.syncIcon);
        BtnLL = findViewById(R.id.BtnLL);
        horizontal_recyclerView = findViewById(R.id.recyclerView);
        webView = findViewById(R.id.view);
        webView.setDelimiterPosition(90);

        // Not cancelable, so the user cannot dismiss it while downloads run. Only the download
        // callbacks in loadImages dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);

        // Placeholder so imageParcel is never null before a real set is selected from data or from
        // a thumbnail tap.
        imageParcel = new AIQImageParcel();

        category = req_by;
        direction = "front";
        // The category value "body_conturing" hides the front/left/right buttons, so that category
        // only ever shows the front direction.
        if (category.equalsIgnoreCase("body_conturing")) {
            BtnLL.setVisibility(View.GONE);
        } else {
            BtnLL.setVisibility(View.VISIBLE);
        }
        bckicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ViewBeforeAfterImages.this, CategorySelection.class);
                intent.putExtra("category", req_by);
                intent.putExtra("is_aiq_clinic", is_aiq_clinic);
                // CLEAR_TOP brings an existing CategorySelection in the back stack forward and
                // removes this screen and any others above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        homeicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bea = new Intent(ViewBeforeAfterImages.this, MainMenuNewStyle.class);
                bea.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(bea);
                finish();
            }
        });
        // Picks the header image by category. Any value not listed here, body contouring included,
        // falls to the last branch.
        if (req_by.equalsIgnoreCase("botox")) {
            btximg.setImageResource(R.drawable.positive_ageing_new);
        } else if (req_by.equalsIgnoreCase("juvederm_xc")) {
            btximg.setImageResource(R.drawable.beautification_new);
        } else if (req_by.equalsIgnoreCase("voluma")) {
            btximg.setImageResource(R.drawable.correction_new);
        } else {
            btximg.setImageResource(R.drawable.body_contouring);
        }

        // Shows the first set in the front direction at startup. When the list is empty nothing is
        // loaded and the divider view keeps whatever it had.
        data = fill_with_data();
        if (data != null && data.size() > 0) {
            imageParcel = data.get(0);
            if (!updateUI("front", "")) {
                Toast.makeText(ViewBeforeAfterImages.this, "front image is not Available", Toast.LENGTH_SHORT).show();
            }
        }

        System.out.println("in on create:" + data);

        // The adapter receives the same category and clinic type used for the queries, plus the
        // list built above.
        thumbnailsAdapter = new ThumbnailsAdapter(data, category, ViewBeforeAfterImages.this, is_aiq_clinic);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(ViewBeforeAfterImages.this, LinearLayoutManager.HORIZONTAL, false);
        // A grid with one span and horizontal orientation lays the thumbnails out as a single
        // scrolling row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        horizontal_recyclerView.setLayoutManager(gridLayoutManager);
        horizontal_recyclerView.setAdapter(thumbnailsAdapter);
        thumbnailsAdapter.setClickListener(ViewBeforeAfterImages.this);

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only scrolls the strip; the displayed comparison does not change until a
                // thumbnail is tapped.
                if (i > 0) {
                    //  handle ArrayOutOfBounds
                    i--;
                    horizontal_recyclerView.smoothScrollToPosition(i);
                }
            }
        });
        nxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 5 sets, i stops at 4, so smoothScrollToPosition is never given an index
                // past the end.
                if (i < data.size() - 1) {
                    //  handle ArrayOutOfBounds
                    i++;
                    horizontal_recyclerView.smoothScrollToPosition(i);
                }
            }
        });
        syncIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 100 ms haptic pulse to confirm the tap.
                Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                v.vibrate(100);

                SQLiteDatabase db = DatabaseHandler.getInstance(ViewBeforeAfterImages.this);
                String user_id = DBUtil.getInstance().getUserID(db);
                String clinic_id = DBUtil.getInstance().getClinicId(db, user_id);
                String imei_number = DBUtil.getIMEINumberFromDB(db);


                // Without a stored device id the sync cannot be sent. The screen hands over to
                // IMEICheckFailed and closes.
                if (imei_number == null) {
                    Intent alert = new Intent(ViewBeforeAfterImages.this, IMEICheckFailed.class);
                    alert.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(alert);
                    finish();
                    return;
                }
                System.out.println("in ma user_id" + user_id);

                HashMap<String, Object> map = new HashMap<>();
                // Reads the last sync times per table name. Only the two rejuvanate timestamps go
                // into the request map.
                String b_a_images_sync_date_thumb = DBUtil.getInstance().getLastSyncDateTime(db, "sync_rejuvanate_thumb_img_data");
                String b_a_images_sync_date_full = DBUtil.getInstance().getLastSyncDateTime(db, "sync_rejuvanate_ba_img_data");
                String b_a_center_images_sync_date_thumb = DBUtil.getInstance().getLastSyncDateTime(db, "sync_clinic_thumb_img_data");
                String b_a_center_images_sync_date_full = DBUtil.getInstance().getLastSyncDateTime(db, "sync_clinic_ba_img_data");


                // The index and moduleIndex values are sent as strings, like every other entry in
                // the map.
                map.put("index", (1201) + "");
                map.put("moduleIndex", (120) + "");
                map.put("user_id", user_id);
                map.put("device_id", imei_number);
                map.put("clinic_id", clinic_id);
                map.put("thumbnails_last_update_datetime", b_a_images_sync_date_thumb);
                map.put("ba_images_last_update_datetime", b_a_images_sync_date_full);


                // The map travels as a Serializable extra. The result returns through
                // onActivityResult with REQ_BEFORE_AFTER_IMAGES.
                Intent it = new Intent(ViewBeforeAfterImages.this, CommonAsync.class);
                it.putExtra("map", map);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(it, REQ_BEFORE_AFTER_IMAGES);
            }
        });
        btnFront.setBackgroundResource(R.drawable.front_icon_2);
        btnRight.setBackgroundResource(R.drawable.right_icon_1);
        btnLeft.setBackgroundResource(R.drawable.left_icon_1);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Doubles single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example, O'Neil becomes O''Neil. A null value stays null, and when concatenated into
        // a query it becomes the literal text null inside the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Runs one query for the sets and then one more per returned row through getBeforeAfterImages,
     * so the query count grows with the number of sets. Columns are read by position (image_id,
     * category, thumbnail). A null column leaves that setter uncalled. The result is never null,
     * only possibly empty.
     */
    private ArrayList<AIQImageParcel> fill_with_data() {

        ArrayList<AIQImageParcel> itemPojos = new ArrayList<>();
        itemPojos = new ArrayList<>();

        SQLiteDatabase db = DatabaseHandler.getInstance(ViewBeforeAfterImages.this);


        // SQL DISTINCT applies to the whole selected row. The parentheses around image_id do not
        // limit it to that column, so rows differing only in thumbnail both appear.
        String qry = "SELECT DISTINCT(image_id),category,thumbnail FROM image_master WHERE category='"  + escapeSql(category) + "' AND (is_aiq_clinic='" + escapeSql(is_aiq_clinic) + "')  AND status='active'";

        ArrayList<ArrayList<String>> gb4status = DatabaseHandler.getDetails(db, qry);
        System.out.println("in result 1 qry:" + qry + "::" + gb4status);

        if (gb4status != null) {
            for (ArrayList<String> doctor : gb4status) {
                AIQImageParcel itemsData = new AIQImageParcel();

                String imageid = doctor.get(0);
                if (imageid != null)
                    itemsData.setmImageId(imageid);
                String categ = doctor.get(1);
                if (categ != null)
                    itemsData.setmCategory(categ);
                String thumbnail = doctor.get(2);
                if (thumbnail != null)
                    itemsData.setmThumbnailPath(thumbnail);

                // Each set is tagged with the clinic type used in the filter, and with "active" to
                // match the status condition.
                itemsData.setmType(is_aiq_clinic);
                itemsData.setmStatus("active");

                // Called even when imageid is null. escapeSql then passes null through and the
                // nested query matches the text null.
                ArrayList<ImageDirectionParcel> optionslist = getBeforeAfterImages(imageid);
                itemsData.setmOptions(optionslist);

                itemPojos.add(itemsData);
                System.out.println("in data 2:" + itemPojos);
            }
        }
        return itemPojos;
    }

    /**
     * Reads direction, before_after, image_path and image_id by position. Each row becomes one
     * ImageDirectionParcel. Returns an empty list when nothing matches or the query yields null.
     */
    public ArrayList<ImageDirectionParcel> getBeforeAfterImages(String imageid) {

        ArrayList<ImageDirectionParcel> itemPojos = new ArrayList<>();


        SQLiteDatabase db = DatabaseHandler.getInstance(ViewBeforeAfterImages.this);

        String qry = "SELECT direction,before_after,image_path,image_id FROM image_direction_master WHERE image_id='" + escapeSql(imageid) + "' AND status='active'";

        ArrayList<ArrayList<String>> gb4statusresult = DatabaseHandler.getDetails(db, qry);
        System.out.println(" in subqry gb4status res :" + qry + "..." + gb4statusresult);


        if (gb4statusresult != null) {
            for (ArrayList<String> beforeafterdetails : gb4statusresult) {
                ImageDirectionParcel itemsData = new ImageDirectionParcel();
                String direction = beforeafterdetails.get(0);
                if (direction != null)
                    itemsData.setmDirection(direction);
                String beforeafter = beforeafterdetails.get(1);
                if (beforeafter != null)
                    itemsData.setmBeforeAfter(beforeafter);
                String image = beforeafterdetails.get(2);
                if (image != null)
                    itemsData.setmImagePath(image);
                String imgid = beforeafterdetails.get(3);
                if (imgid != null)
                    itemsData.setImageId(imgid);

                itemsData.setmStatus("active");
                itemPojos.add(itemsData);
            }
        }
        return itemPojos;
    }

    /**
     * Shows a before/after pair. When both files are already in the local gallery folder it
     * displays them directly. Otherwise it downloads both from the server, writes them locally,
     * then displays them from disk. The second download starts only after the first succeeds.
     */
    void loadImages(String b_path, String a_path, String dir) {

        // Reset at the start of every pair load.
        downloadingImgIdList.clear();

        System.out.println("path: " + b_path);
        SQLiteDatabase db = DatabaseHandler.getInstance(ViewBeforeAfterImages.this);
        String rootPath = null, imageDirectPath = null;
        if (is_aiq_clinic.equalsIgnoreCase("vlcc")) {
            rootPath = AppUtil.getInstance().getVLCCCenterGalleryFolder();
            imageDirectPath = AppUtil.getInstance().getVLCCCenterGalleryFolder();
        } else {
            rootPath = AppUtil.getInstance().getVLCCCenterGalleryFolder();
            imageDirectPath = AppUtil.getInstance().getVLCCCenterGalleryFolder();
        }
        // Local files sit directly under the gallery folder, joined to the stored relative path
        // with a slash.
        File before_file = new File(rootPath + "/" + b_path);
        File after_file = new File(imageDirectPath + "/" + a_path);

        // Both files must exist to skip the network. If only one is present, both are downloaded
        // again.
        if (before_file.exists() && after_file.exists()) {
            String b_p = rootPath + "/" + b_path;
            String a_p = imageDirectPath + "/" + a_path;
            loadImage(b_p, "before");
            loadImage(a_p, "after");
        } else {
            // The server URL is the configured gallery server path with the relative image path
            // appended directly, with no separator added.
            String b_path_2 = AppUtil.getInstance().getVlccCenterGalleryServerPath(db) + b_path;
            total_i_b_path = rootPath + "/" + b_path;

            String a_path_2 = AppUtil.getInstance().getVlccCenterGalleryServerPath(db) + a_path;
            total_i_a_path = imageDirectPath + "/" + a_path;

            System.out.println("s_b_path :" + b_path_2);
            System.out.println("s_a_path :" + a_path_2);
            progressDialog.show();
            System.out.println("total_i_b_path:" + total_i_b_path);
            System.out.println("total_i_a_path:" + total_i_a_path);
            // Disk and memory caches are both skipped, so each request fetches the image fresh.
            // preload() fetches without binding to a view, and the listener receives the result.
            Glide
                    .with(ViewBeforeAfterImages.this)
                    .load(b_path_2)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .placeholder(R.drawable.no_image)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // On a before-image failure the after image is never requested, and
                            // the dialog is dismissed so the screen stays usable.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // Returning false lets Glide carry on with its own handling of the
                            // failure.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // The before image is written to total_i_b_path before the after
                            // download starts, so the before file exists once the after callback
                            // runs.
                            first = true;
                            Bitmap bitmap = MediaUtil.getInstance().drawableToBitmap(resource);
                            MediaUtil.getInstance().storeBAImage(bitmap, total_i_b_path);

                            Glide
                                    .with(ViewBeforeAfterImages.this)
                                    .load(a_path_2)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .placeholder(R.drawable.no_image)
                                    .listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            // Both downloads succeeded. The pair is loaded from
                                            // the files just stored, not from the in-memory
                                            // drawables.
                                            second = true;
                                            Bitmap bitmap = MediaUtil.getInstance().drawableToBitmap(resource);
                                            MediaUtil.getInstance().storeBAImage(bitmap, total_i_a_path);
                                            if (first && second) {
                                                loadImage(total_i_b_path, "before");
                                                loadImage(total_i_a_path, "after");
                                                if (progressDialog != null) {
                                                    progressDialog.dismiss();
                                                }
                                            }
                                            return false;
                                        }
                                    })
                                    .preload();

                            return false;
                        }
                    })
                    .preload();
        }

    }

    /**
     * Decodes a local file through Glide and assigns it to one side of the divider: "before"
     * (case-insensitive) goes left, any other value goes right. A failed load leaves that side
     * unchanged.
     */
    public void loadImage(String path, final String before_after) {
        System.out.println("path loadImage:" + path);
        Glide
                .with(ViewBeforeAfterImages.this)
                .load(new File(path))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.no_image)
                .listener(new RequestListener<File, GlideDrawable>() {
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, File model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (before_after.equalsIgnoreCase("before")) {
                            webView.setDrawableLeft(resource);
                        } else {
                            webView.setDrawableRight(resource);
                        }

                        return false;
                    }

                    @Override
                    public boolean onException(Exception e, File model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .preload();
    }

    /**
     * Chooses the gallery path builder by clinic type: "aiq" (case-insensitive) uses the gallery
     * path, any other value the clinic gallery path.
     */
    public String getImageDirectoryPath(String imageid, String derctiontype) {

        String path = null;
        if (is_aiq_clinic.equalsIgnoreCase("aiq")) {
            path = AppUtil.getInstance().getGalleryImagePath(imageid, derctiontype);
        } else {
            path = AppUtil.getInstance().getClinicGalleryImagePath(imageid, derctiontype);
        }

        System.out.println("path : " + path);
        return path;
    }

    /**
     * Scans the current set's options for rows in the requested direction. Each match counts as
     * before if its before_after is "before", otherwise as after. On the second match the pair
     * loads and the method returns true. For example, with options front/before, left/before,
     * front/after and direction "front", the count reaches 2 at the third row. Fewer than two
     * matches returns false.
     */
    public boolean updateUI(String direction, String from) {

        // A local that hides the itemPojo field, so the loop does not change that field.
        ImageDirectionParcel itemPojo = new ImageDirectionParcel();

        System.out.println("Item Click: " + imageParcel);

        if (imageParcel.getmOptions() != null && imageParcel.getmOptions().size() > 0) {
            int count = 0;
            String before_af = "", after_af = "";
            // This loop variable hides the field i, so the arrow scroll position is unaffected.
            for (int i = 0; i < imageParcel.getmOptions().size(); i++) {
                itemPojo = imageParcel.getmOptions().get(i);
                System.out.println("Item Click 1: " + itemPojo);
                if (direction.equalsIgnoreCase(itemPojo.getmDirection())) {

                    System.out.println("Item Click 2: " + itemPojo);

                    String str = itemPojo.getmImagePath();
                    System.out.println("path : " + str);
                    if (itemPojo.getmBeforeAfter().equalsIgnoreCase("before"))
                        before_af = str;
                    else
                        after_af = str;
                    count += 1;

                    System.out.println("Item Click 3: " + count);

                    // Two matching rows of the same kind also reach 2. The other path then stays
                    // "", and loadImages builds its file path from that empty string.
                    if (count == 2) {

                        System.out.println("Item Click 4: " + count);

                        loadImages(before_af, after_af, direction);

                        return true;
                    }
                }
            }
        } else {

            // Only a null or empty option list reaches here. Both sides get the no_image drawable,
            // and the caller still receives false and may toast too.
            System.out.println("Item Click 6: " + 0);

            Toast.makeText(ViewBeforeAfterImages.this, "Images are not Available", Toast.LENGTH_SHORT).show();
            webView.setDrawableLeft(getResources().getDrawable(R.drawable.no_image));
            webView.setDrawableRight(getResources().getDrawable(R.drawable.no_image));
        }
        return false;
    }

    /**
     * Builds a new cancelable spots dialog on each call and keeps no reference to it, so only the
     * user can close it.
     */
    public void showProgressDialog() {
        SpotsDialog spotsDialog = new SpotsDialog.Builder()
                .setContext(ViewBeforeAfterImages.this)
                .setCancelable(true)
                .build();
        spotsDialog.show();
    }

    /**
     * Handles the three direction buttons through the clicked View's id. The stored direction and
     * the button highlight change only when updateUI finds a full pair. On failure the previous
     * images and direction stay.
     */
    public void onButtonClicked(View view) {
        int id = view.getId();
        System.out.println("in bd id:" + id);

        switch (id) {
            case R.id.btnFront:
                if (updateUI("front", "Button")) {
                    direction = "front";
                    setFrontBtnUI();
                } else {
                    Toast.makeText(ViewBeforeAfterImages.this, "front image is not Available", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btnLeft:
                if (updateUI("left", "Button")) {
                    direction = "left";
                    setLeftBtnUI();
                } else {
                    Toast.makeText(ViewBeforeAfterImages.this, "left image is not Available", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnRight:
                if (updateUI("right", "Button")) {
                    direction = "right";
                    setRightBtnUI();
                } else {
                    Toast.makeText(ViewBeforeAfterImages.this, "right image is not Available", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Each of these three methods gives the chosen direction its _2 background and the other two
     * their _1 background.
     */
    public void setFrontBtnUI() {
        btnFront.setBackgroundResource(R.drawable.front_icon_2);
        btnRight.setBackgroundResource(R.drawable.right_icon_1);
        btnLeft.setBackgroundResource(R.drawable.left_icon_1);
    }

    public void setLeftBtnUI() {
        btnFront.setBackgroundResource(R.drawable.front_icon_1);
        btnRight.setBackgroundResource(R.drawable.right_icon_1);
        btnLeft.setBackgroundResource(R.drawable.left_icon_2);
    }

    public void setRightBtnUI() {
        btnFront.setBackgroundResource(R.drawable.front_icon_1);
        btnRight.setBackgroundResource(R.drawable.right_icon_2);
        btnLeft.setBackgroundResource(R.drawable.left_icon_1);
    }

    @Override
    public void onImageClick(ImageView imageView, ArrayList<AIQImageParcel> imageDirectionParcelss, ThumbnailsAdapter.MyViewHolder holder, int position) {
        imageParcel = new AIQImageParcel();
        imageParcel = imageDirectionParcelss.get(position);

        if (!updateUI(direction, "")) {
            Toast.makeText(ViewBeforeAfterImages.this, direction + " image is not Available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // After a sync, the download service is started only if it is not already running. It
        // receives the current category and clinic type.
        if (requestCode == REQ_BEFORE_AFTER_IMAGES && resultCode == CommonAsync.COMMON_RES) {

            // The running check stops a second DownloadManagerService1 from being started while
            // one is already active.
            boolean isDownloadManagerService1Running = ServiceUtil.getInstance().isServiceRunning(this, DownloadManagerService1.class);
            System.out.println("Transactions dms ids Service1: " + Util.getDatabaseDTFormat(new Date()) + ":" + isDownloadManagerService1Running);
            if (!isDownloadManagerService1Running) {
                Intent dms1 = new Intent(this, DownloadManagerService1.class);
                dms1.putExtra("category", category);
                dms1.putExtra("is_aiq_clinic", is_aiq_clinic);
                startService(dms1);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(ViewBeforeAfterImages.this, CategorySelection.class);
        intent.putExtra("category", req_by);
        intent.putExtra("is_aiq_clinic", is_aiq_clinic);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
