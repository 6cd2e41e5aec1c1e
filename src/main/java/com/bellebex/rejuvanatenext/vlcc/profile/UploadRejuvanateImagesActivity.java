/*
 * Activity screen where a before image and an after image are chosen for one treatment category
 * and shown side by side in a BifacialView. onCreate binds the views and reads the intent extras
 * "clicktype", "image_id", "category" and "MENU_TYPE". A clicktype of "fab" shows a category
 * spinner and the upload button; any other value shows a fixed category label and the send button.
 * The before and after buttons both go through getCropedImage, which needs a usable camera and
 * granted permissions and then opens ImageViewActivity for a result. In fab mode, picking a
 * spinner item resets the front-image state through configFrontImageUploadingProcess, after a
 * confirmation dialog if isImagesTaken is set.
 */
package com.bellebex.rejuvanatenext.vlcc.profile;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.bifacialview.view.BifacialView;
import com.bellebex.rejuvanatenext.vlcc.ImageZoomCrop.ImageViewActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.util.ArrayList;

public class UploadRejuvanateImagesActivity extends BaseToolbarActivity {

    ImageView homeBtnIV, backIV;
    Button btnLeft, btnFront, btnRight,
            beforeImagePathB, afterImagePathB, sendB, delB, enableB, disableB;
    TextView beforeImagePathTV, afterImagePathTV, headerTV, categoryHTV, categoryTTV;
    Button uploadB;
    LinearLayout btnLL;
    ProgressDialog progressDialog;

    /**
     * Request codes passed to startActivityForResult; the before button uses 1 and the after
     * button uses 2, so a returned result can be told apart by its code.
     */
    private int PICK_BEFORE_IMAGE_REQUEST = 1;
    private int PICK_AFTER_IMAGE_REQUEST = 2;
    private int REQ_CLINIC_TXN_SENDING = 3;
    private int REQ_DELETE_CLINIC_IMAGES_TXN_SENDING = 4;
    private int REQ_UPDATE_IMAGES_STATUS_TXN_SENDING = 5;
    private int REQUEST_OTP = 6;
    private int RESEND_OTP_REQUEST = 7;
    private int VERIFY_OTP_REQUEST = 8;
    /**
     * Request code handed to ActivityCompat.requestPermissions for the whole permissions array at
     * once.
     */
    protected static final int REQ_PERMISSIONS = 10;
    BifacialView biFacialView;
    String ct;
    String imageId;
    String menuType;

    /**
     * Stays null until configFrontImageUploadingProcess sets it to "front"; it is forwarded as the
     * "direction" extra and used in the cancel prompt.
     */
    String direction;
    boolean isRightImageTaken, isLeftImageTaken;
    /**
     * When true, a category change in fab mode asks for confirmation before the reset runs.
     */
    boolean isImagesTaken;

    Toolbar toolbar;
    /**
     * catgry is the category key sent on; it comes from the intent, defaults to "botox", and is
     * overwritten by spinner picks in fab mode. tempcategory is its display label.
     */
    String category, catgry, tempcategory;
    ArrayList<String> categoryList;
    Spinner categorySP;

    /**
     * Both fields are checked by shouldAskPermissions and asked for together by
     * requestPermissions.
     */
    String beforeImgPath, afterImgPath;

    /* for camera*/
    String[] permissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_upload_rejuvanate_images2);


        btnLeft = (Button) findViewById(R.id.btnLeft);
        btnFront = (Button) findViewById(R.id.btnFront);
        btnRight = (Button) findViewById(R.id.btnRight);

        beforeImagePathB = (Button) findViewById(R.id.beforeImagePathB);
        afterImagePathB = (Button) findViewById(R.id.afterImagePathB);
        uploadB = (Button) findViewById(R.id.uploadB);
        sendB = (Button) findViewById(R.id.sendB);

        delB = (Button) findViewById(R.id.delB);
        enableB = (Button) findViewById(R.id.enableB);
        disableB = (Button) findViewById(R.id.disableB);

        btnLL = (LinearLayout) findViewById(R.id.btnLL);
        homeBtnIV = (ImageView) findViewById(R.id.homeBtnIV);
        backIV = (ImageView) findViewById(R.id.backIV);
        beforeImagePathTV = (TextView) findViewById(R.id.beforeImagePathTV);
        afterImagePathTV = (TextView) findViewById(R.id.afterImagePathTV);
        categoryHTV = (TextView) findViewById(R.id.categoryHTV);
        categoryTTV = (TextView) findViewById(R.id.categoryTTV);
        categorySP = (Spinner) findViewById(R.id.categorySP);
        biFacialView = (BifacialView) findViewById(R.id.biFacialView);
        headerTV = (TextView) findViewById(R.id.headerTV);
        headerTV.setText("Clinic Before & After Images");
        // Sets where the divider between the left and right images starts.
        biFacialView.setDelimiterPosition(90);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        progressDialog.setCancelable(false);
        Intent intent = getIntent();
        if (intent.hasExtra("clicktype")) {
            ct = intent.getStringExtra("clicktype");
            System.out.println("ct:" + ct);
        } else {
            // Defaulting to an empty string lets the later equalsIgnoreCase calls on ct run
            // without a null check when the extra is absent.
            ct = "";
        }
        if (intent.hasExtra("image_id")) {
            imageId = intent.getStringExtra("image_id");
        }
        if (intent.hasExtra("category")) {
            catgry = intent.getStringExtra("category");
        } else {
            catgry = "botox";
        }
        if (getIntent().hasExtra("MENU_TYPE")) {
            menuType = getIntent().getStringExtra("MENU_TYPE");
        } else {
            menuType = "UPLOAD_IMAGES";
        }
        // Fab mode lets the user choose a category and upload. Any other clicktype shows the
        // category as fixed text and offers send instead.
        if (ct.equalsIgnoreCase("fab")) {
            uploadB.setVisibility(View.VISIBLE);
            sendB.setVisibility(View.GONE);
            delB.setVisibility(View.GONE);
            enableB.setVisibility(View.GONE);
            disableB.setVisibility(View.GONE);
            categorySP.setEnabled(true);
            categorySP.setVisibility(View.VISIBLE);
            categoryTTV.setVisibility(View.GONE);
            categoryHTV.setText("Select Category");
        } else {
            uploadB.setVisibility(View.GONE);
            sendB.setVisibility(View.VISIBLE);
            delB.setVisibility(View.GONE);
            enableB.setVisibility(View.GONE);
            disableB.setVisibility(View.GONE);
            categorySP.setVisibility(View.GONE);
            categoryHTV.setText("Category   : ");
            categoryTTV.setVisibility(View.VISIBLE);
            // Maps the category key to its display label. A key matching none of these four leaves
            // tempcategory null; for example "body_contouring" matches none of them, since the
            // last check compares against "body_conturing".
            if (catgry.equalsIgnoreCase("botox")) {
                tempcategory = "Positive Ageing";
            }
            if (catgry.equalsIgnoreCase("juvederm_xc")) {
                tempcategory = "Beautification";
            }
            if (catgry.equalsIgnoreCase("voluma")) {
                tempcategory = "Correction";
            }
            if (catgry.equalsIgnoreCase("body_conturing")) {
                tempcategory = "Body Contouring";
            }
            categoryTTV.setText(tempcategory);
        }
        // Fills categoryList; the spinner listener reads the list by position, so the list must be
        // built before any selection arrives.
        getCategoryList();
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btnFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        beforeImagePathB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCropedImage(PICK_BEFORE_IMAGE_REQUEST, "Before");
            } // onClick();
        }); // setOnClckListener();

        afterImagePathB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCropedImage(PICK_AFTER_IMAGE_REQUEST, "After");
            } // onClick();
        }); // setOnClckListener();
        uploadB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        delB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        sendB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        enableB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        disableB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        homeBtnIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callMainMenuActivity();
            }
        });


        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        categorySP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Selection only counts in fab mode, because in the other mode the category is
                // fixed by the intent.
                if (ct.equalsIgnoreCase("fab")) {
                    // catgry is assigned before any dialog appears, so it holds the new pick
                    // whichever answer the user gives.
                    catgry = categoryList.get(i);
                    if (isImagesTaken) {
                        OnClickAlertListener l1 = new OnClickAlertListener(direction + " face image uploading process will get cancelled\nDo you want to continue?") {

                            @Override
                            public void doProcess(int btnPosition) {
                                configFrontImageUploadingProcess();
                            }
                        };
                        showAlertDialog1(l1, "YES", "NO");
                    } else {
                        System.out.println("okkkkkkkkkkkkkkk");
                        configFrontImageUploadingProcess();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Index 0 is a placeholder entry. If it is picked, catgry becomes "Select category", which
     * getCropedImage rejects because its check ignores case.
     */
    public void getCategoryList() {
        categoryList = new ArrayList<>();
        categoryList.add("Select category");
        categoryList.add("botox");
        categoryList.add("juvederm_xc");
        categoryList.add("voluma");
        categoryList.add("body_contouring");

    }

    /**
     * Puts the screen back into a fresh front-view capture: the direction becomes "front", only
     * the front icon is highlighted, every taken flag is cleared, both path labels are emptied,
     * upload is shown in place of send and delete, and both halves of the bifacial view get the
     * no_image placeholder.
     */
    public void configFrontImageUploadingProcess() {
        direction = "front";
        btnLeft.setBackgroundResource(R.drawable.left_icon_1);
        btnFront.setBackgroundResource(R.drawable.front_icon_2);
        btnRight.setBackgroundResource(R.drawable.right_icon_1);
        isImagesTaken = false;
        isRightImageTaken = false;
        isLeftImageTaken = false;

        beforeImagePathTV.setText("");
        afterImagePathTV.setText("");

        uploadB.setVisibility(View.VISIBLE);
        sendB.setVisibility(View.GONE);
        delB.setVisibility(View.GONE);


        biFacialView.setDrawableLeft(getResources().getDrawable(R.drawable.no_image));
        biFacialView.setDrawableRight(getResources().getDrawable(R.drawable.no_image));

        uploadB.setBackgroundResource(R.drawable.btn_shape_silver);
        uploadB.setTextColor(Color.BLACK);
    }


    /**
     * Goes back to the main menu. FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
     * main menu instance in the task, and finish closes this screen as well.
     */
    private void callMainMenuActivity() {
        Intent intent = new Intent(UploadRejuvanateImagesActivity.this, MainMenuNewStyle.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true as soon as any of the four permissions is not granted. Below API 23 (M),
     * permissions are granted at install time, so there is nothing to ask and it returns false.
     */
    private boolean shouldAskPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if Android advises a rationale for any listed permission, which normally means the user
     * has already denied it once.
     */
    private boolean shouldShowRetional() {
        for (String permission : permissions) {
            if (ActivityCompat
                    .shouldShowRequestPermissionRationale(this, permission))
                return true;
        }
        return false;
    }

    /**
     * Shows an alert instead of asking again when a rationale is advised. In that case the system
     * request is not made on this call.
     */
    private void requestPermissions() {
        System.out.println(3);
        if (shouldShowRetional()) {
            showAlertDialog("Please enable required permission");
        } else {
            System.out.println(6);
            ActivityCompat.requestPermissions(this, permissions, REQ_PERMISSIONS);
        }
    }

    /**
     * Works out a camera id through AppUtil and only goes on if one was found (not -1). The id is
     * only tested; it is not passed on. Without a front camera, on API 21 or higher, it tries
     * getCameraID with 1 and then with 2 if the first returns -1. If no camera fits, the method
     * returns without any message.
     */
    private void getCropedImage(int PICK_IMAGE_REQUEST, String BeforeAfter) {
        // -1 means no camera was found, and it is also the value getCameraID returns on failure.
        int cbNum = -1;
        if (AppUtil.getInstance().checkCameras()) {
            if (AppUtil.getInstance().checkCameraFront(this)) {
                if (Build.VERSION.SDK_INT >= 21) {
                    cbNum = AppUtil.getInstance().getCameraID(this, 0);
                } else {
                    cbNum = AppUtil.getInstance().getCameraID(this, 1);

                }
            } else if (AppUtil.getInstance().checkCameraBack(this)) {
                if (Build.VERSION.SDK_INT >= 21) {
                    cbNum = AppUtil.getInstance().getCameraID(this, 1);
                    if (cbNum == -1) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            cbNum = AppUtil.getInstance().getCameraID(this, 2);
                        }
                    }
                } else {
                    cbNum = AppUtil.getInstance().getCameraID(this, 0);
                }
            }
        }
        // A missing camera skips both the permission request and the category check.
        if (cbNum != -1) {
            System.out.println("ib cb:");
            // While any permission is missing, this call only starts a request; the user must
            // press the button again once permissions are granted.
            if (shouldAskPermissions()) {

                requestPermissions();
            } else {

                // Rejects a null category, an empty one, or the spinner placeholder, compared
                // case-insensitively.
                if (catgry != null && !catgry.isEmpty() && !catgry.equalsIgnoreCase("Select Category")) {
                    Intent intent = new Intent(this, ImageViewActivity.class);
                    // Extras tell ImageViewActivity that a before/after image is wanted, plus its
                    // category, view direction and which slot ("Before" or "After") it fills.
                    intent.putExtra("IMAGE_TYPE", "BA_IMAGE");
                    intent.putExtra("image_category", catgry);
                    intent.putExtra("direction", direction);
                    intent.putExtra("before_after", BeforeAfter);
                    System.out.println("beforeImgP:" + BeforeAfter);
                    // The request code passed in (1 or 2) comes back with the result, so the
                    // result can be matched to the right slot.
                    startActivityForResult(intent, PICK_IMAGE_REQUEST);
                } else {
                    Toast.makeText(this, "Please Select Category ", Toast.LENGTH_LONG).show();
                }

            }
        }
    }

}
