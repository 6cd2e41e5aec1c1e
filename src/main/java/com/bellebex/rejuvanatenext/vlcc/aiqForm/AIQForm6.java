/*
 * A form step that shows a face picture in a DrawView, lets the user mark it in red with undo,
 * redo and clear, and swaps the background between female and male default faces or a cropped
 * camera photo. The hosting activity must be an ActivityCommunicator, a DataLoader and a
 * FormManager, and onAttach registers this fragment as its form7Communicator and
 * faceImageChangeCommunicator. When the host pushes a parcel through passDataToFragment, the
 * fragment renders the whole drawing view to a PNG and records the file name on the parcel's Form.
 * It then returns the parcel through onDataPass with step number 6. The parcel first arrives as
 * the "DATA" argument read in onCreate.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.base.BaseFragment;
import com.bellebex.rejuvanatenext.vlcc.ImageCropper.CropImageActivity;
import com.bellebex.rejuvanatenext.vlcc.ImageZoomCrop.ImageViewActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.Form;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.ActivityCommunicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.DataLoader;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.FaceImageChangeCommunicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form7Communicator;
import com.bellebex.rejuvanatenext.vlcc.canvas.DrawView;
import com.bellebex.rejuvanatenext.vlcc.customViews.BounceInterpolator;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements both communicator interfaces so the host can push a new parcel (passDataToFragment)
 * and a gender change (changeFaceImage) into this fragment.
 */
public class AIQForm6 extends BaseFragment implements Form7Communicator, FaceImageChangeCommunicator {

    View rootView;
    ImageView DefaultBtn, cameraBtn,penBtn,clearBtn,undoBtn,redoBtn,color_icon;
    /**
     * Holds both the background face image and the user's strokes; saveImg renders the two
     * together into one bitmap.
     */
    DrawView ivDrawImg;

    Animation myAnim;
    private String deviceIdentifier;
    /**
     * gender_val picks the default background; img_name, once set, is reused by later saves so
     * they overwrite the same file; color_names feeds the legend rows in the order green, blue,
     * red; all four permissions are checked together before the camera opens.
     */
    String gender_val,img_name, color_names[] = {"green", "blue", "red"}, permissions[] = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /**
     * Passed to the activity-based ActivityCompat.requestPermissions, so the grant result is
     * delivered to the activity rather than to this fragment.
     */
    protected static final int REQ_PERMISSIONS = 2;

    Bitmap myBitmap;
    Uri imageUri;
    private String pictureFilePath;
    private static final int CAPTURED_PHOTO_ENCODER = 3;
    /**
     * Used both for the ImageViewActivity launch and for the capture intent; onActivityResult acts
     * only on this request code.
     */
    private static final int CAMERA_REQUEST = 4;
    Toolbar toolbar;
    ActivityCommunicator dataPasser;
    DataLoader dataLoader;
    /**
     * Shared with the host: replaced wholesale in passDataToFragment and mutated by saveImg before
     * being handed back.
     */
    FormDetailsParcel parcel; //form6
    ArrayList<String> ans;
    /**
     * Flipped by the pen button and by validateForm6, and passed to updateSettings on each flip.
     */
    Boolean swipeDisable;
    File folder, file;

    public static AIQForm6 newInstance() {
        return new AIQForm6();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must carry a Serializable FormDetailsParcel under "DATA"; newInstance sets no
        // arguments, so callers must add them before the fragment is created or getArguments
        // returns null here.
        parcel = (FormDetailsParcel) getArguments().getSerializable("DATA");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_draw_text_on_img, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivDrawImg = (DrawView) view.findViewById(R.id.iv_draw);
        // Starts as female to match the aiqimg2 background set just below.
        gender_val = "female";
        cameraBtn = (ImageView)  view.findViewById(R.id.cameraBtn);
        DefaultBtn = (ImageView)  view.findViewById(R.id.DefaultBtn);
        penBtn = (ImageView)  view.findViewById(R.id.penBtn);
        undoBtn = (ImageView)  view.findViewById(R.id.undoBtn);
        redoBtn = (ImageView)  view.findViewById(R.id.redoBtn);
        clearBtn = (ImageView)  view.findViewById(R.id.clearBtn);
        color_icon= (ImageView)  view.findViewById(R.id.color_icon);
        rootView = view.findViewById(R.id.rootView);

        swipeDisable = false;
        // Cleared so the first save or camera launch generates a fresh timestamped name.
        img_name = null;

        ivDrawImg.setBackgroundResource(R.drawable.aiqimg2);

        System.out.println("in parcel aqf6:"+parcel);

        DefaultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Strokes are wiped first, then the default face for the current gender is
                // restored.
                ivDrawImg.restartDrawing();
                if(gender_val.equalsIgnoreCase("female"))
                {
                    ivDrawImg.setBackgroundResource(R.drawable.aiqimg2);
                }
                else
                {
                    ivDrawImg.setBackgroundResource(R.drawable.male_face);
                }

            }
        });
        undoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Guarded so pressing undo with an empty history does nothing.
                if(ivDrawImg.canUndo())
                {
                    ivDrawImg.undo();
                }
            }
        });
        redoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivDrawImg.canRedo())
                {
                    ivDrawImg.redo();
                }
            }
        });
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivDrawImg.restartDrawing();
            }
        });

        penBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The idle bounce is stopped before the pen state flips, whichever way it goes.
                stopBounceAnimation();
                penBtn.clearAnimation();

                // The pen colour is always set to red here, regardless of which state the toggle
                // enters.
                ivDrawImg.setDrawColor(getResources().getColor(R.color.red));

                // true means drawing mode (white border shown); false restarts the endless bounce
                // and clears the border.
                swipeDisable=!swipeDisable;

                updateSettings(swipeDisable);

                if(swipeDisable)
                {
                    penBtn.setBackgroundResource(R.drawable.white_border);
                }
                else
                {
                    animateButton();
                    penBtn.setBackgroundResource(R.color.transparent);

                }
            }
        });

        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check camera availability...
                int camera = -1;
                if (AppUtil.getInstance().checkCameras()) {
                    // check front camera...
                    if (AppUtil.getInstance().checkCameraFront(getContext())) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            camera = AppUtil.getInstance().getCameraID(getContext(), 0);
                        else
                            camera = AppUtil.getInstance().getCameraID(getContext(), 1);
                    } else if (AppUtil.getInstance().checkCameraBack(getContext())) {
                        // check back camera...
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            camera = AppUtil.getInstance().getCameraID(getContext(), 1);
                            if (camera == -1)
                                camera = AppUtil.getInstance().getCameraID(getContext(), 2);
                        } else {
                            camera = AppUtil.getInstance().getCameraID(getContext(), 0);
                        }
                    }
                }

                if (camera != -1) {
                    // Existing strokes are wiped before the new picture arrives, since
                    // onActivityResult replaces only the background.
                    ivDrawImg.restartDrawing();
                    System.out.println("ib cb:");
                    // check app self permissions...
                    if (shouldAskPermissions()) {
                        requestPermissions();
                    } else {
                        // The file name is fixed now, so the later saveImg writes under it instead
                        // of generating another.
                        img_name = getImageName();
                        Intent intent = new Intent(getContext(), ImageViewActivity.class);
                        startActivityForResult(intent, CAMERA_REQUEST);
                    }
                } else
                    showAlertDialog("Unfortunately the camera is not available in the phone so this feature will not work.");

            }
        });

    }

    /**
     * Builds a title-less dialog listing the colour legend through ColorDesListAdapter; its close
     * button cancels the dialog.
     */
    private void showDialog() {

        final Dialog dialog = new Dialog(getContext());
        View dialogView = getLayoutInflater().inflate(R.layout.show_color_codes_listview, null);
        ListView calDESLV = (ListView) dialogView.findViewById(R.id.calDESLV);
        ImageButton closeDialogBtn = (ImageButton)dialogView.findViewById(R.id.closeDialogBtn);

        ColorDesListAdapter adapter = new ColorDesListAdapter(getContext(), color_names);
        calDESLV.setAdapter(adapter);

        closeDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Fires only when some activity can handle ACTION_IMAGE_CAPTURE. The photo is written to the
     * file from getPictureFile, shared through the app's FileProvider authority, and an extra
     * keyed by imgMode carries REQUEST. The result always comes back under CAMERA_REQUEST,
     * whatever REQUEST is.
     */
    private void sendTakePictureIntent(String imgMode, int REQUEST) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = getPictureFile();
            } catch (IOException e) {
                Toast.makeText(getContext(), "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show();
                return;
            }

            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(getContext(), "com.bellebex.rejuvanatenext.vlcc.provider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                intent.putExtra(imgMode, REQUEST);
                startActivityForResult(intent, CAMERA_REQUEST);
            }
        }
    }

    /**
     * The name is "AIQ_" plus 14 timestamp digits from yyyyMMddHHmmss plus ".png". An AIQ
     * directory is made under data or external storage, but the returned file's path comes from
     * AppUtil.getFilePath. The absolute path is kept in pictureFilePath.
     */
    private File getPictureFile() throws IOException {
        String imageFileName = "AIQ_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";

        // A null storage state puts the directory under the data directory, otherwise under
        // external storage; mkdir creates only the last level and its result is not checked.
        if (Environment.getExternalStorageState() == null) {
            //create new file directory object
            File file = new File(Environment.getDataDirectory() + "/AIQ");
            if (!file.exists()) {
                file.mkdir();
            }
        }
        else if(Environment.getExternalStorageState() != null) {
            //create new file directory object
            File file = new File(Environment.getExternalStorageDirectory() + "/AIQ");
            if (!file.exists()) {
                file.mkdir();
            }
        }

        String filePath = AppUtil.getInstance().getFilePath(imageFileName);
        File image = new File(filePath);

        pictureFilePath = image.getAbsolutePath();
        System.out.println("pictureFilePath:" + pictureFilePath);
        return image;

    }

    Canvas canvas;
    Bitmap bmp;
    /**
     * Renders the view at its current size, so it must already be laid out with nonzero width and
     * height or createBitmap fails before the try block.
     */
    private void saveImg() {

        System.out.println("in h a w si:" + ivDrawImg.getHeight() + ":::" +ivDrawImg.getWidth());
        bmp = Bitmap.createBitmap(ivDrawImg.getWidth(),ivDrawImg.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bmp);
        // draw paints the background face and every stroke onto the bitmap.
        ivDrawImg.draw(canvas);

        try {
            if(img_name == null)
            {
                img_name= getImageName() ;
            }

            // A missing Form is created. Only the image name, not the full path, is stored on it,
            // and the parcel is updated before the file is written.
            Form form= parcel.getForm();
            if(form == null)
                form= new Form();

            String filePath = AppUtil.getInstance().getFilePath(img_name);

            form.setFaceImagePath(img_name);
            parcel.setForm(form);

            file = new File(filePath);
            FileOutputStream fOut = new FileOutputStream(file);

            System.out.println("in file name:" +file+":::"+ img_name);

            // PNG is lossless, so the quality value 100 has no effect. Any failure from here back
            // to the name lookup ends in the "Save failed" toast.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();

        } catch (Exception e) {
            Toast.makeText(getContext(), "Save failed", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Produces UserID_IMEI_timestamp_face_img.png from the database values; with user "U" and IMEI
     * "I" it gives "U_I_" plus 14 digits plus "_face_img.png". It also assigns the result to
     * img_name as a side effect.
     */
    public String getImageName() {

        String cdt = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        System.out.println("in cdt:" +cdt);

        SQLiteDatabase db = DatabaseHandler.getInstance(getContext());
        String UserID = DBUtil.getInstance().getUserID(db);
        String IMEINumber = DBUtil.getIMEINumberFromDB(db);

        img_name = UserID + "_" + IMEINumber + "_" + cdt;
        img_name = img_name+"_face_img.png";

        return img_name;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only the CAMERA_REQUEST and CropImageActivity.CAMERA_RES pair is handled. Type "uri"
        // loads the bitmap from the ImageUri extra; any other type reads the cached "pic.png".
        // Either way, only the background changes, and only when a bitmap was obtained.
        if (requestCode == CAMERA_REQUEST) {

                    if (resultCode == CropImageActivity.CAMERA_RES) {
                        String type = data.getStringExtra("Type");
                        if(type.equalsIgnoreCase("uri")){
                            String outputImageUri = data.getStringExtra("ImageUri");
                            Bitmap bitmap = null;
                            if(outputImageUri != null){
                                bitmap = MediaUtil.getInstance().getBitmap(outputImageUri);
                                if(bitmap != null)
                                    ivDrawImg.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                            }
                            else showAlertDialog("Unable to get crop image...");
                        }
                        else{
                            Bitmap bitmap = MediaUtil.getInstance().getBitmapFromCache(getContext(), "pic.png");
                            if(bitmap != null)
                                ivDrawImg.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                        }
                    }
        }
        else if (resultCode == Activity.RESULT_CANCELED) {
            System.out.println("RESULT_CANCELED...........");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When Android says a rationale is due, an indefinite Snackbar waits for OK before requesting;
     * otherwise the request is made at once.
     */
    private void requestPermissions() {
        System.out.println(3);
        if (shouldShowRetional()) {
            Snackbar.make(rootView, "Please enable required permission", Snackbar.LENGTH_INDEFINITE).setAction("OK", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityCompat.requestPermissions(getActivity(), permissions, REQ_PERMISSIONS);
                }
            }).show();
        } else {
            System.out.println(6);
            ActivityCompat.requestPermissions(getActivity(), permissions, REQ_PERMISSIONS);
        }
    }

    /**
     * Returns true as soon as any one of the four permissions needs a rationale.
     */
    private boolean shouldShowRetional() {
        for (String permission : permissions)
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission))
                return true;
        return false;
    }

    /**
     * Below API 23 permissions are granted at install, so no request is needed; otherwise returns
     * true if any of the four is not granted.
     */
    private boolean shouldAskPermissions() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return false;

        for (String permission : permissions)
            if (ActivityCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED)
                return true;
        return false;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the ActivityCommunicator check is explicit; the DataLoader and FormManager casts
        // throw ClassCastException if the host lacks them.
        if (context instanceof ActivityCommunicator) {
            dataPasser = (ActivityCommunicator) context;
            dataLoader = (DataLoader) context;
            ((FormManager) context).form7Communicator = this;
            ((FormManager) context).faceImageChangeCommunicator = this;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ActivityCommunicator");
        }
    }

    @Override
    public void onDetach() {
        // Only dataPasser is cleared; the host's communicator fields still point at this fragment.
        super.onDetach();
        dataPasser = null;
    }

    /**
     * Saves the image first so the parcel carries the face image name, then hands it to the host
     * with flag true and step 6.
     */
    public void passData()
    {
        validateForm6();
        dataPasser.onDataPass(parcel, true, 6);//in save, back press
    }

    /**
     * Always returns true; besides saving, it flips swipeDisable, which mirrors a pen-button press
     * without the visual change.
     */
    public  boolean validateForm6(){
        saveImg();

        swipeDisable=!swipeDisable;
        updateSettings(swipeDisable);

        return true;
    }

    public void updateSettings(Boolean swipeDisabled)
    {

    }

    /**
     * The new parcel made on the null branch is immediately overwritten by the argument. A null
     * argument leaves parcel null, so saveImg's parcel access throws inside its try and shows
     * "Save failed".
     */
    @Override
    public void passDataToFragment(FormDetailsParcel parcel) {
        if (this.parcel == null)
            this.parcel = new FormDetailsParcel();
        this.parcel = parcel;
        passData();
    }


    //bounced penbtn when not in use

    void animateButton() {

        // A 2-second bounce with BounceInterpolator(0.2, 20); the listener restarts it on each
        // end, so it loops until stopBounceAnimation.
        myAnim= AnimationUtils.loadAnimation(getContext(), R.anim.bounce);

        myAnim.setDuration(2000);
        BounceInterpolator interpolator = new BounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);

        penBtn.startAnimation(myAnim);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                animateButton();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * reset and cancel stop the loop; the pen click also calls clearAnimation on the button to
     * remove it from the view.
     */
    public void stopBounceAnimation() {
        if(myAnim != null) {
            myAnim.reset();
            myAnim.cancel();
        }
    }

    @Override
    public void changeFaceImage(String gender)
    {
        System.out.println("gender - "+gender);
        gender_val=gender;

        // A case-insensitive "Female" selects the female face and any other value the male face.
        // Unlike the default button, strokes are left in place.
        if(gender.equalsIgnoreCase("Female"))
        {
            ivDrawImg.setBackgroundResource(R.drawable.aiqimg2);
        }
        else
        {
            ivDrawImg.setBackgroundResource(R.drawable.male_face);
        }
    }

    /**
     * One row per entry in the given colour-name array; getItem returns the position itself rather
     * than the name.
     */
    public static class ColorDesListAdapter extends BaseAdapter
    {
        private Context context;
        String[] color;

        public ColorDesListAdapter(Context context, String[] array)
        {
            this.context = context;

            this.color =array;
        }

        @Override
        public int getCount()
        {
            return color.length;
        }

        @Override
        public Object getItem(int position)
        {
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            ViewHolder viewHolder = null;
            // Rows are recycled: a new row is inflated only when none is offered, and the
            // ViewHolder kept in the tag avoids repeated findViewById calls.
            if (convertView == null)
            {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(R.layout.color_des_item, null);
                viewHolder.desTV = (TextView) convertView.findViewById(R.id.colorDesTV);
                viewHolder.colorIV= (ImageView) convertView.findViewById(R.id.color_icon);
                convertView.setTag(viewHolder);
            } else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // row specific data
            if (color[position].equalsIgnoreCase("green")) {
                viewHolder.desTV.setText(Html.fromHtml("Released and Enabled all images"));
                viewHolder.colorIV.setImageResource(R.drawable.green);

            }
            else if (color[position].equalsIgnoreCase("red")) {
                viewHolder.desTV.setText(Html.fromHtml("Disabled any images"));
                viewHolder.colorIV.setImageResource(R.drawable.red);
            }
            else  if (color[position].equalsIgnoreCase("blue")) {
                viewHolder.desTV.setText(Html.fromHtml("Not Released"));
                viewHolder.colorIV.setImageResource(R.drawable.blue);
            }

            return convertView;
        }

        /**
         * Caches a row's description text and colour icon between getView calls.
         */
        class ViewHolder {
            public TextView desTV ;
            ImageView colorIV;

        }
    }
}
