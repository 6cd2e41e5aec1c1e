/*
 * Lets the user edit the clinic's name, address, phone and logo, and sends the change to the
 * server through CommonAsync. onCreate fills the form from the local clinic_master row. Picking an
 * image goes through the gallery and onActivityResult, which checks the file and keeps the decoded
 * bitmap in bmp. The update button validates the fields, saves any new logo locally under the
 * clinic ID and starts CommonAsync. A flag 1 reply writes the echoed values into clinic_master and
 * may start ClinicLogoUploadService, with uploadStatus and clinicLogoPath carrying state between
 * these steps.
 */
package com.bellebex.rejuvanatenext.vlcc.profile;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.base.util.ServiceUtil;
import com.bellebex.base.util.Util;
import com.bellebex.rejuvanatenext.vlcc.Async.CommonAsync;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.services.ClinicLogoUploadService;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.IMEICheckFailed;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class UpdateClinicDetails extends BaseToolbarActivity {

    Button btnUpdate;
    TextInputEditText edt_clinic_name;
    TextInputEditText edt_clinic_address;
    TextInputEditText edt_clinic_phone_number;
    ImageView cliniclogo;
    Toolbar toolbar;
    ImageButton img_btn_select;
    /**
     * clinicLogoPath starts as the stored file name and is replaced only when a new bitmap is
     * saved at update time.
     */
    String clinicAddress, clinicName, clinicPhNo, clinicNewLogoPath, clinicLogoPath;
    /**
     * Request code for the gallery picker, checked first in onActivityResult.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Null until a picked image passes the checks in onActivityResult; a non-null value makes the
     * update save it as the new logo.
     */
    Bitmap bmp = null;
    /**
     * Written to clinic_logo_send_status. It is "yes" when the screen opens and becomes "no" once
     * a picked image is decoded, and only "no" lets a successful update start
     * ClinicLogoUploadService.
     */
    String uploadStatus;

    /**
     * Request code linking the CommonAsync launch from the update button to its reply.
     */
    int REQ_UPDATE_PROFILE = 72;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_clinic_details_v1_1);

        edt_clinic_name = (TextInputEditText) findViewById(R.id.clinic_name);
        edt_clinic_address = (TextInputEditText) findViewById(R.id.clinic_address);
        edt_clinic_phone_number = (TextInputEditText) findViewById(R.id.phone_number);
        cliniclogo = (ImageView) findViewById(R.id.clinic_logo);
        btnUpdate = (Button) findViewById(R.id.btn_update);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setToolbar(R.id.toolbar, R.drawable.toolbar_icon, -1);


        img_btn_select = (ImageButton) findViewById(R.id.img_btn_select);
        img_btn_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_PICK on external image content opens the gallery; the chosen URI comes
                // back under RESULT_LOAD_IMAGE.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                i.setType("image/*");
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
        });

        clinicAddress = "";
        clinicName = "";
        clinicPhNo = "";
        uploadStatus = "yes";
        // These values are captured once here and used by the update listener. clinic_id is the
        // key for both the logo file name and the server request.
        final SQLiteDatabase database = DatabaseHandler.getInstance(this);
        final String user_id = DBUtil.getInstance().getUserID(database);
        final String clinic_id = DBUtil.getInstance().getClinicId(database, user_id);

        //method for getting all clinic details
        fillClinicDetais(user_id);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String clinicName1 = edt_clinic_name.getText().toString();
                String clinicaddress1 = edt_clinic_address.getText().toString();
                String clinicPhNo1 = edt_clinic_phone_number.getText().toString();

                // Checks run in order and stop at the first failure. The phone check tests only
                // length, so a 9-character entry is rejected and a 10-character one passes.
                if (clinicName1 == null || clinicName1.isEmpty() || clinicName1.equalsIgnoreCase("")) {
                    Toast.makeText(UpdateClinicDetails.this, "Please Enter Clinic Name", Toast.LENGTH_SHORT).show();
                } else if (clinicaddress1 == null || clinicaddress1.isEmpty() || clinicaddress1.equalsIgnoreCase("")) {
                    Toast.makeText(UpdateClinicDetails.this, "Please Enter Clinic Address", Toast.LENGTH_SHORT).show();
                } else if (clinicPhNo1 == null || clinicPhNo1.isEmpty() || clinicPhNo1.equalsIgnoreCase("") || clinicPhNo1.length() < 10) {
                    Toast.makeText(UpdateClinicDetails.this, "Please Enter Valid Phone number", Toast.LENGTH_SHORT).show();
                } else {

                    // With a new bitmap the logo is saved as clinic ID plus "_clinicLogo.png", so
                    // clinic ID 42 gives 42_clinicLogo.png, and that name replaces the stored one.
                    // Otherwise the name loaded in fillClinicDetais is sent unchanged.
                    if (bmp != null) {
                        System.out.println("okkkkkkkkkkkkkkkkkkkk");
                        clinicLogoPath = clinic_id + "_clinicLogo.png";
                        MediaUtil.getInstance().storeClinicLogoImage(bmp, clinicLogoPath);
                    }
                    Intent intent = new Intent(UpdateClinicDetails.this, CommonAsync.class);

                    // Without a stored device ID the request is not sent, and the screen closes in
                    // favour of IMEICheckFailed.
                    String device_id = DBUtil.getIMEINumberFromDB(database);
                    if (device_id == null) {
                        intent = new Intent(UpdateClinicDetails.this, IMEICheckFailed.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                        return;
                    }
                    String intime = Util.getDatabaseDTFormat(new Date());
                    // Index 1302 with module 130 selects the update request. The server echoes the
                    // same map back, and the local UPDATE takes its values from that echo.
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("index", String.valueOf(1302));
                    map.put("moduleIndex", String.valueOf(130));
                    map.put("clinic_id", clinic_id);
                    map.put("clinic_name", clinicName1);
                    map.put("address", clinicaddress1);
                    map.put("contact_no", clinicPhNo1);
                    map.put("logo_path", clinicLogoPath);
                    map.put("device_id", device_id);
                    map.put("user_id", user_id);
                    map.put("device_datetime", intime);

                    intent.putExtra("map", map);
                    System.out.println("in ma in ucd:" + map);
                    startActivityForResult(intent, REQ_UPDATE_PROFILE);

                }
            }


        });
    }

    /**
     * Loads this clinic's row into the fields and form, and shows the stored logo only if its
     * local file exists. With no row the form keeps its layout defaults and clinicLogoPath stays
     * null.
     */
    private void fillClinicDetais(String user_id) {
        SQLiteDatabase sqLiteDatabase = DatabaseHandler.getInstance(this);
        String clinic_id = DBUtil.getInstance().getClinicId(sqLiteDatabase, user_id);
        String query = "SELECT clinic_name,address,contact_no,logo_path FROM clinic_master WHERE clinic_id='" + clinic_id + "'";
        ArrayList<List<String>> result_list = DatabaseHandler.getDetails(sqLiteDatabase, query);
        if (result_list != null) {
            List<String> innerlist1 = result_list.get(0);

            clinicName = innerlist1.get(0);
            clinicAddress = innerlist1.get(1);
            clinicPhNo = innerlist1.get(2);
            clinicLogoPath = innerlist1.get(3);
            System.out.println("in result n qry in profile:" + result_list + ":" + query);
            edt_clinic_name.setText(clinicName);
            edt_clinic_address.setText(clinicAddress);
            edt_clinic_phone_number.setText(clinicPhNo);

            String logoPath = AppUtil.getInstance().getClinicLogoFilePath(clinicLogoPath);
            if (AppUtil.getInstance().isFileExistsinPath(logoPath))
                Glide.with(this)
                        .load(new File(logoPath))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.no_image)
                        .into(cliniclogo);
        }

        // Glide's memory cache must be cleared on the main thread and its disk cache off it, which
        // is why the disk clear runs on a separate thread.
        Glide.get(this).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(UpdateClinicDetails.this).clearDiskCache();
            }
        }).start();

    }


    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a gallery pick, the image is decoded through decodeUri with 1024 and exposed again
        // as a new URI. If decoding throws FileNotFoundException, the original URI is used as it
        // is.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            System.out.println("img uri: " + selectedImage);

            try {
                Bitmap bmap = MediaUtil.getInstance().decodeUri(this, selectedImage, 1024);
                selectedImage = MediaUtil.getInstance().getImageUri(this, bmap);
            } catch (FileNotFoundException e) {
                System.out.println("In catch");
                e.printStackTrace();
            }


            System.out.println("selectedImage: " + selectedImage);
            String logoPath;
            // The real file path is resolved one way above KitKat and another way at or below it;
            // that path is then checked against the 1024 limits passed to checkImageProperties.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
                logoPath = AppUtil.getInstance().getUriRealPath(UpdateClinicDetails.this, selectedImage);
            else
                logoPath = AppUtil.getInstance().getImageRealPath(getContentResolver(), selectedImage, null);
            System.out.println("logoPath: " + logoPath);

            int val = MediaUtil.getInstance().checkImageProperties(logoPath, 1024, 1024, 1024);
            System.out.println("image val = " + val);
            // A value of 0 means the image passed. Any other value shows the format and size alert
            // and leaves bmp and uploadStatus as they were.
            if (val == 0) {
                try {
                    // If getBitmapFromUri throws, uploadStatus is not changed and bmp keeps its
                    // earlier value, which the view then shows.
                    bmp = getBitmapFromUri(selectedImage);
                    uploadStatus = "no";
                } catch (IOException e) {
                    e.printStackTrace();
                }
                cliniclogo.setImageBitmap(bmp);
            } else {
                showAlertDialog("Please upload either jpg or jpeg or png image with dimensions not more than 1024x1024px and size should not exceed 1MB");
            }
        } else if (requestCode == REQ_UPDATE_PROFILE && resultCode == CommonAsync.COMMON_RES) {
            // For an update reply, a missing flag reads as -1 and falls through to the generic
            // error alert.
            if (data.hasExtra("response")) {
                Bundle bundle = data.getBundleExtra("response");
                int flag = bundle.getInt("flag", -1);
                String msg = bundle.getString("msg");
                String query;
                SQLiteDatabase database = DatabaseHandler.getInstance(this);
                HashMap<String, String> map = (HashMap<String, String>) bundle.getSerializable("map");
                System.out.println("flag :  " + flag + "map:" + map);

                if (flag == 1) {
                    // The values come from the map echoed in the response, and only this clinic's
                    // rows change. String.valueOf turns a missing key into the text "null".
                    query = "UPDATE clinic_master SET clinic_id=?,clinic_name=?,address=?,contact_no=?,logo_path=?,user_id=?,device_date_time=?,clinic_logo_send_status=? WHERE clinic_id=?";
                    database.execSQL(query, new Object[]{
                            String.valueOf(map.get("clinic_id")),
                            String.valueOf(map.get("clinic_name")),
                            String.valueOf(map.get("address")),
                            String.valueOf(map.get("contact_no")),
                            String.valueOf(map.get("logo_path")),
                            String.valueOf(map.get("user_id")),
                            String.valueOf(map.get("device_datetime")),
                            String.valueOf(uploadStatus),
                            String.valueOf(map.get("clinic_id"))});

                    // The upload service starts only when it is not already running and a new logo
                    // was picked in this session.
                    boolean isserviceRunning = ServiceUtil.getInstance().isServiceRunning(UpdateClinicDetails.this, ClinicLogoUploadService.class);
                    String currentDateandTime = Util.getDatabaseDTFormat(new Date());
                    System.out.println("Transactions in uri Service1: " + currentDateandTime + ":" + flag);
                    if (!isserviceRunning && uploadStatus.equalsIgnoreCase("no")) {
                        Intent intent = new Intent(UpdateClinicDetails.this, ClinicLogoUploadService.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        System.out.println("in start service:" + intent);
                        startService(intent);

                    }


                    // Once the alert calls doProcess, the user goes back to the main menu and this
                    // screen closes.
                    OnClickAlertListener onClickAlertListener = new OnClickAlertListener(msg) {
                        @Override
                        public void doProcess(int data) {
                            Intent intent = new Intent(UpdateClinicDetails.this, MainMenuNewStyle.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    };
                    showAlertDialog1(onClickAlertListener);

                } else
                    showAlertDialog("Unable to process request...");

            }
        }

    }


    /**
     * Opens the content read-only, decodes the full image and closes the descriptor. BitmapFactory
     * returns null when the data cannot be decoded, so the result can be null without an
     * exception.
     */
    private Bitmap getBitmapFromUri(Uri uri) throws IOException {


        ParcelFileDescriptor parcelFileDescriptor = getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return image;
    }

}
