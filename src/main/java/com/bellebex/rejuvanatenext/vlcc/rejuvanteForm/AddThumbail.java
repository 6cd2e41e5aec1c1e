/*
 * Screen for building and managing before and after image sets of one category. Each set has one
 * row in image_master, and each picture has a row in image_direction_master keyed by set,
 * direction and before_after. A new set starts as a temp row; pictures taken through
 * ImageViewActivity are moved into the gallery folders and recorded there. Sending posts a parcel
 * through CommonAsync, after which the upload service sends the files. The fields selected and
 * direction are the shared state: loadSets rebuilds the list and picks selected, showSet redraws
 * for selected and direction, and each database change or successful server reply ends with
 * loadSets so the screen matches the tables.
 */
package com.bellebex.rejuvanatenext.vlcc.rejuvanteForm;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.base.util.Util;
import com.bellebex.bifacialview.view.BifacialView;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.ImageCropper.CropImageActivity;
import com.bellebex.rejuvanatenext.vlcc.ImageZoomCrop.ImageViewActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.rejuvanteImages.AIQImageParcel;
import com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.rejuvanteImages.BeforeAfterImage;
import com.bellebex.rejuvanatenext.vlcc.rejuvanteForm.rejuvanteImages.ClinicImgTxnParcel;
import com.bellebex.rejuvanatenext.vlcc.services.ClinicGalleryPhotoUploadService;
import com.bellebex.rejuvanatenext.vlcc.util.AppConstants;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Manages the before and after sets of one category. A new set is built from a thumbnail and each
 * direction's before and after pictures, taken with ImageViewActivity, and then sent (120/1202)
 * and its files uploaded. A sent set can be deleted (120/1203), and each of its directions
 * enabled or disabled (120/1204). Clinic images are the center's ("center"), the others VLCC's.
 */
public class AddThumbail extends BaseToolbarActivity implements ThumbnailsAdapter.ImageClick {

    /**
     * Request codes for the picture screen. The code that comes back tells onActivityResult which
     * stage was taken.
     */
    private final int REQ_THUMBNAIL = 1, REQ_BEFORE = 2, REQ_AFTER = 3;
    /**
     * Request codes for the CommonAsync calls. onActivityResult uses them to choose the local
     * follow-up after a successful reply.
     */
    private final int REQ_SEND = 4, REQ_DELETE = 5, REQ_STATUS = 6;

    /**
     * menuType and reqFrom default to empty so the equalsIgnoreCase checks below work when those
     * extras are absent.
     */
    String category, title, menuType = "", reqFrom = "", type, clinicId;
    /**
     * The direction shown and used for new pictures: front, left or right, set by the three
     * direction buttons.
     */
    String direction = "front";
    ArrayList<AIQImageParcel> data;
    /**
     * The set on screen, or null when the category has no sets. Most actions read its image_id.
     */
    AIQImageParcel selected;
    SQLiteDatabase db;
    RecyclerView thumbnailsRV;
    BifacialView biFacialView;
    TextView headerTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_thumbail);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, R.drawable.backbtn);
        headerTV = (TextView) findViewById(R.id.headerTV);
        biFacialView = (BifacialView) findViewById(R.id.biFacialView);
        biFacialView.setDelimiterPosition(50);
        thumbnailsRV = (RecyclerView) findViewById(R.id.thumbnailsRV);
        thumbnailsRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        Intent intent = getIntent();
        category = intent.getStringExtra("sel_category");
        if (intent.hasExtra("MENU_TYPE"))
            menuType = intent.getStringExtra("MENU_TYPE");
        if (intent.hasExtra("ReqFrom"))
            reqFrom = intent.getStringExtra("ReqFrom");
        db = DatabaseHandler.getInstance(this);
        // By default, sets belong to the signed-in user's clinic. The clinic images flow uses the
        // clinic passed in instead and hides the add button, so that clinic's sets can be viewed,
        // deleted or toggled here but not created.
        clinicId = DBUtil.getInstance().getClinicId(db, DBUtil.getInstance().getUserID(db));
        if (reqFrom.equalsIgnoreCase("CLINIC_IMAGES")) {
            clinicId = intent.getStringExtra("clinic_id");
            findViewById(R.id.addB).setVisibility(View.GONE);
        }
        // Clinic images and the UPLOAD_IMAGES menu work on center sets; every other case works on
        // AppConstants.vlcc. For example, an empty reqFrom with menuType EAIQ_MANAGER gives
        // AppConstants.vlcc.
        type = reqFrom.equalsIgnoreCase("CLINIC_IMAGES") || menuType.equalsIgnoreCase("UPLOAD_IMAGES") ? AppConstants.center : AppConstants.vlcc;

        // Any category other than the three named ones keeps the Body Contouring title and hides
        // btnLL.
        title = "Body Contouring";
        if (category.equalsIgnoreCase("botox")) {
            title = "Positive Ageing";
        } else if (category.equalsIgnoreCase("juvederm_xc")) {
            title = "Beautification";
        } else if (category.equalsIgnoreCase("voluma")) {
            title = "Correction";
        } else {
            findViewById(R.id.btnLL).setVisibility(View.GONE);
        }
        loadSets(null);
    }

    /**
     * Lists the category's sets that are not deleted and selects the one with the given id, or
     * the first.
     */
    private void loadSets(String selectId) {
        data = new ArrayList<>();
        selected = null;
        // Deleted sets are excluded. Center sets are further limited to the clinic, so this list
        // shows only that clinic's center sets, while the other type is filtered by category
        // alone.
        String qry = "SELECT image_id,thumbnail,status FROM image_master WHERE category=? AND is_aiq_clinic=? AND status!='deleted'";
        String[] args = new String[]{category, type};
        if (type.equals(AppConstants.center)) {
            qry += " AND clinic_id=?";
            args = new String[]{category, type, clinicId};
        }
        Cursor cursor = db.rawQuery(qry + " ORDER BY sno", args);
        while (cursor.moveToNext()) {
            AIQImageParcel set = new AIQImageParcel();
            set.setmImageId(cursor.getString(0));
            set.setmCategory(category);
            set.setmThumbnailPath(cursor.getString(1));
            set.setmStatus(cursor.getString(2));
            data.add(set);
            // selected takes the first row, then moves to the row whose id matches selectId. If
            // selectId is null or unmatched, the first set stays selected; if there are no rows,
            // it stays null.
            if (selected == null || set.getmImageId().equals(selectId))
                selected = set;
        }
        cursor.close();
        ThumbnailsAdapter adapter = new ThumbnailsAdapter(data, category, this, type);
        adapter.setClickListener(this);
        thumbnailsRV.setAdapter(adapter);
        showSet();
    }

    /**
     * Shows the selected set's pictures for the direction, and the actions that fit it: taking
     * pictures and sending while it is new, deleting and enabling or disabling once it is sent.
     */
    private void showSet() {
        // A set counts as new while its image_master status is temp. Any other status that is not
        // deleted counts as sent.
        boolean isNew = selected != null && "temp".equals(selected.getmStatus());
        boolean isSent = selected != null && !isNew;
        // The enable and disable buttons depend on this direction's status alone. When that status
        // is neither active nor inactive, neither button shows.
        String status = isSent ? DBUtil.getInstance().getImageStatus(db, selected.getmImageId(), direction) : "";
        headerTV.setText(title + " (" + direction + ")");
        show(R.id.thumbnailB, isNew);
        show(R.id.beforeB, isNew);
        show(R.id.afterB, isNew);
        show(R.id.sendB, isNew);
        show(R.id.delB, isSent);
        show(R.id.enableB, status.equalsIgnoreCase("inactive"));
        show(R.id.disableB, status.equalsIgnoreCase("active"));
        biFacialView.setDrawableLeft(picture("before"));
        biFacialView.setDrawableRight(picture("after"));
    }

    private void show(int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the before or after picture of the selected set in the current direction from the
     * gallery folder. If the row names a file that is not on the device, a background download
     * starts and the no_image placeholder is returned meanwhile.
     */
    private Drawable picture(String beforeAfter) {
        Bitmap bitmap = null;
        if (selected != null) {
            Cursor cursor = db.rawQuery("SELECT image_path FROM image_direction_master WHERE image_id=? AND direction=? AND before_after=? AND status!='deleted'",
                    new String[]{selected.getmImageId(), direction, beforeAfter});
            if (cursor.moveToFirst()) {
                bitmap = MediaUtil.getInstance().getBitmap(AppUtil.getInstance().getVLCCCenterGalleryFolder() + "/" + cursor.getString(0));
                // The null check on the stored name keeps a row with no file name from starting a
                // download.
                if (bitmap == null && cursor.getString(0) != null)
                    download(cursor.getString(0), beforeAfter);
            }
            cursor.close();
        }
        return bitmap == null ? getResources().getDrawable(R.drawable.no_image) : new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * A picture that is not on the device is fetched from the server, as ViewBeforeAfterImages
     * does, kept in the gallery folder and shown if its set and direction are still on screen.
     */
    private void download(String imagePath, final String beforeAfter) {
        final String filePath = AppUtil.getInstance().getVLCCCenterGalleryFolder() + "/" + imagePath;
        // The set and direction are captured now because the user may switch either one before the
        // download finishes.
        final String imageId = selected.getmImageId(), shownDirection = direction;
        // Glide's disk and memory caches are bypassed; the bitmap is kept as a file in the gallery
        // folder by storeBAImage instead.
        Glide.with(this)
                .load(AppUtil.getInstance().getVlccCenterGalleryServerPath(db) + imagePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false leaves the failure to Glide; the placeholder already
                        // shown stays in place.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        Bitmap bitmap = MediaUtil.getInstance().drawableToBitmap(resource);
                        MediaUtil.getInstance().storeBAImage(bitmap, filePath);
                        // The picture is drawn only if the same set and direction are still shown.
                        // Otherwise it is only saved, and it appears the next time showSet reads
                        // it from the folder.
                        if (selected != null && selected.getmImageId().equals(imageId) && direction.equals(shownDirection)) {
                            if (beforeAfter.equals("before"))
                                biFacialView.setDrawableLeft(new BitmapDrawable(getResources(), bitmap));
                            else
                                biFacialView.setDrawableRight(new BitmapDrawable(getResources(), bitmap));
                        }
                        return false;
                    }
                })
                .preload();
    }

    public void onButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.btnFront:
                direction = "front";
                showSet();
                break;
            case R.id.btnLeft:
                direction = "left";
                showSet();
                break;
            case R.id.btnRight:
                direction = "right";
                showSet();
                break;
            case R.id.addB:
                // The new set gets the current time in milliseconds as its image_id and starts as
                // temp. Reloading with that id selects it.
                String imageId = String.valueOf(System.currentTimeMillis());
                db.execSQL("INSERT INTO image_master(image_id,category,is_aiq_clinic,status,user_id,clinic_id) VALUES(?,?,?,'temp',?,?)",
                        new Object[]{imageId, category, type, DBUtil.getInstance().getUserID(db), clinicId});
                loadSets(imageId);
                break;
            case R.id.thumbnailB:
                takePicture(REQ_THUMBNAIL, "Thumbnail");
                break;
            case R.id.beforeB:
                takePicture(REQ_BEFORE, "Before");
                break;
            case R.id.afterB:
                takePicture(REQ_AFTER, "After");
                break;
            case R.id.sendB:
                sendSet();
                break;
            case R.id.delB:
                // Delete covers every direction and picture of the set on the server. The local
                // row is marked deleted only after a successful reply.
                request(REQ_DELETE, 1203, null, "direction", "ALL", "device_imgId", "ALL", "before_after", "ALL");
                break;
            case R.id.enableB:
                // Enable and disable change only the direction on screen.
                request(REQ_STATUS, 1204, null, "status", "ENABLED", "direction", direction);
                break;
            case R.id.disableB:
                request(REQ_STATUS, 1204, null, "status", "DISABLED", "direction", direction);
                break;
        }
    }

    /**
     * Passes the category, current direction and stage label to the picture screen. The stage is
     * recovered later from the request code, not from the result.
     */
    private void takePicture(int requestCode, String beforeAfter) {
        Intent intent = new Intent(this, ImageViewActivity.class);
        intent.putExtra("IMAGE_TYPE", "BA_IMAGE");
        intent.putExtra("image_category", category);
        intent.putExtra("direction", direction);
        intent.putExtra("before_after", beforeAfter);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Sends the new set with its thumbnail and every picture taken for it.
     */
    private void sendSet() {
        String imageId = selected.getmImageId();
        ArrayList<BeforeAfterImage> images = new ArrayList<>();
        // Every row of the set is sent, whatever its direction or status.
        Cursor cursor = db.rawQuery("SELECT before_after,direction,image_path FROM image_direction_master WHERE image_id=?", new String[]{imageId});
        while (cursor.moveToNext()) {
            BeforeAfterImage image = new BeforeAfterImage();
            image.setmBeforeAfter(cursor.getString(0));
            image.setmDirection(cursor.getString(1));
            image.setmImagePath(cursor.getString(2));
            images.add(image);
        }
        cursor.close();
        // Sending needs a thumbnail and at least one picture of any direction; otherwise the user
        // is prompted and nothing is sent.
        if (selected.getmThumbnailPath() == null || images.isEmpty()) {
            Toast.makeText(this, "Please take the thumbnail and the before and after images", Toast.LENGTH_SHORT).show();
            return;
        }
        ClinicImgTxnParcel parcel = new ClinicImgTxnParcel();
        parcel.setmAppInfo("android");
        parcel.setmImageType("BA_IMAGE");
        parcel.setmUploadedFrom(type);
        parcel.setmBeforeAfterImages(images);
        parcel.setmCategory(category);
        parcel.setmClinicId(clinicId);
        parcel.setmDeviceDatetime(Util.getDatabaseDTFormat(new Date()));
        parcel.setmDeviceId(DBUtil.getIMEINumberFromDB(db));
        // The set's local id is used as both the device image id and the image id. The reply can
        // carry a different image_id, which the send handler then uses.
        parcel.setmDeviceImageId(imageId);
        parcel.setmImageId(imageId);
        parcel.setmThumbnailPath(selected.getmThumbnailPath());
        parcel.setmUserId(DBUtil.getInstance().getUserID(db));
        request(REQ_SEND, 1202, parcel);
    }

    /**
     * Sends a request about the selected set through CommonAsync: its image_id, the given
     * key/value pairs and, when given, the parcel as the JSON body.
     */
    private void request(int requestCode, int index, Parcelable parcel, String... params) {
        // params are read two at a time as key and value, so they must hold an even number of
        // strings. A repeated key such as image_id overwrites the value set above.
        HashMap<String, String> map = new HashMap<>();
        map.put("index", "" + index);
        map.put("moduleIndex", "" + 120);
        map.put("image_id", selected.getmImageId());
        for (int i = 0; i < params.length; i += 2)
            map.put(params[i], params[i + 1]);
        Intent intent = new Intent(this, CommonAsync.class);
        intent.putExtra("map", map);
        if (parcel != null)
            intent.putExtra("parcel", parcel);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no intent are ignored, and so is any result while no set is selected.
        if (selected == null || data == null)
            return;
        String imageId = selected.getmImageId();
        if (resultCode == CropImageActivity.CAMERA_RES) {
            // The picture is moved from the camera screen's temporary folder to the gallery
            // folders that the upload service sends from.
            String stage = requestCode == REQ_THUMBNAIL ? "thumbnail" : requestCode == REQ_BEFORE ? "before" : "after";
            String name = AppUtil.getInstance().createFileName(imageId, stage, direction);
            if (requestCode == REQ_THUMBNAIL) {
                AppUtil.getInstance().renameFile(data.getStringExtra("ImageUri"), AppUtil.getInstance().getVLCCCenterGalleryThumbnailsFolder() + "/" + name);
                // Only the file name is stored; the folder is added again whenever the picture is
                // read back.
                db.execSQL("UPDATE image_master SET thumbnail=? WHERE image_id=?", new Object[]{name, imageId});
            } else {
                AppUtil.getInstance().renameFile(data.getStringExtra("ImageUri"), AppUtil.getInstance().getVLCCCenterGalleryFolder() + "/" + name);
                // Deleting before inserting keeps at most one row per set, direction and stage, so
                // retaking a picture replaces the old row.
                db.execSQL("DELETE FROM image_direction_master WHERE image_id=? AND direction=? AND before_after=?", new Object[]{imageId, direction, stage});
                db.execSQL("INSERT INTO image_direction_master(image_id,direction,before_after,image_path,status) VALUES(?,?,?,?,'temp')",
                        new Object[]{imageId, direction, stage, name});
            }
            loadSets(imageId);
        } else if (resultCode == CommonAsync.COMMON_RES && data.hasExtra("response")) {
            Bundle b = data.getBundleExtra("response");
            Toast.makeText(this, b.getString("msg"), Toast.LENGTH_SHORT).show();
            if (b.getInt("flag", -1) == 1) {
                if (requestCode == REQ_SEND) {
                    // After a successful send, the server's image_id is used both to start the
                    // file upload and to reselect the set.
                    imageId = b.getString("image_id");
                    Intent upload = new Intent(this, ClinicGalleryPhotoUploadService.class);
                    upload.putExtra("image_id", imageId);
                    startService(upload);
                } else if (requestCode == REQ_DELETE) {
                    db.execSQL("UPDATE image_master SET status='deleted' WHERE image_id=?", new Object[]{imageId});
                }
                // Reloading after any success redraws the list with the same set selected. After a
                // delete that set is no longer listed, so the first remaining set is chosen.
                loadSets(imageId);
            }
        }
    }

    @Override
    public void onImageClick(ImageView view, ArrayList<AIQImageParcel> list, ThumbnailsAdapter.MyViewHolder holder, int index) {
        // The tapped set becomes selected and direction is kept, so the new set is shown from the
        // same side.
        selected = list.get(index);
        showSet();
    }

    @Override
    public void onBackPressed() {
        // Category selection is started again with the menu type, origin and clinic id. CLEAR_TOP
        // returns to an instance already in the stack instead of adding another.
        super.onBackPressed();
        Intent intent = new Intent(this, BeforeAfterManagerCategorySelection.class);
        intent.putExtra("MENU_TYPE", menuType);
        intent.putExtra("REQUESTED_BY", reqFrom);
        intent.putExtra("clinic_id", getIntent().getStringExtra("clinic_id"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
