/*
 * Shows a male or female body figure that the user can mark up with undo, redo, clear and a pen
 * toggle, and saves the marked figure as a PNG when the host asks for this step's data. The
 * hosting FormManager calls changeBodyImage to pick the figure and passDataToFragment to hand over
 * its parcel. That call runs passData, which saves the image, records its name on the parcel's
 * form and reports back through ActivityCommunicator.onDataPass with step index 7. The parcel, the
 * image name and the pen-mode flag are shared between the click handlers and the save path.
 */
package com.bellebex.rejuvanatenext.vlcc.aiqForm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.bellebex.base.BaseFragment;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.Form;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.bean.FormDetailsParcel;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.ActivityCommunicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.BodyImageChangeCommunicator;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.DataLoader;
import com.bellebex.rejuvanatenext.vlcc.aiqForm.interfaces.Form8Communicator;
import com.bellebex.rejuvanatenext.vlcc.canvas.DrawView;
import com.bellebex.rejuvanatenext.vlcc.customViews.BounceInterpolator;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AIQForm6A extends BaseFragment implements Form8Communicator, BodyImageChangeCommunicator {
    ActivityCommunicator dataPasser;
    DataLoader dataLoader;
    FormDetailsParcel parcel;
    DrawView ivDrawImg;
    Bitmap bmp, myBitmap;
    Canvas canvas;
    /**
     * Name of the saved PNG. It is generated on the first save and then reused, so later saves
     * from this fragment write to the same file name.
     */
    String img_name;
    File folder,file;
    Button previousB, nextB;
    Toolbar toolbar;
    ArrayList<String> ans;
    ImageView undoBtn,redoBtn,clearBtn,penBtn,DefaultBtn,cameraBtn;
    /**
     * Pen-mode flag. The pen button flips it, and validateForm6A flips it again after each save;
     * each flip is passed to updateSettings.
     */
    Boolean swipeDisable;
    /**
     * Latest bounce animation started on the pen button. It stays null until animateButton first
     * runs, which is why stopBounceAnimation checks for null.
     */
    Animation myAnim;
    public static AIQForm6A newInstance() {
        return new AIQForm6A();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must supply a Serializable FormDetailsParcel under the "DATA" argument key.
        // Without arguments, getArguments() returns null and this line throws.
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

        cameraBtn=(ImageView) getView().findViewById(R.id.cameraBtn);
        DefaultBtn=(ImageView) getView().findViewById(R.id.DefaultBtn);
        penBtn=(ImageView) getView().findViewById(R.id.penBtn);
        undoBtn=(ImageView) getView().findViewById(R.id.undoBtn);
        redoBtn=(ImageView) getView().findViewById(R.id.redoBtn);
        clearBtn=(ImageView) getView().findViewById(R.id.clearBtn);

        // Camera and default-image buttons in this layout are hidden, so only pen, undo, redo and
        // clear are usable.
        cameraBtn.setVisibility(View.GONE);
        DefaultBtn.setVisibility(View.GONE);

        swipeDisable = false;

        //default image
        ivDrawImg.setBackgroundResource(R.drawable.female_body);

        System.out.println("in parcel aqf7:"+parcel);

        undoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The canUndo and canRedo guards turn taps with no history into no-ops.
                if(ivDrawImg.canUndo()) {
                    ivDrawImg.undo();
                }
            }
        });

        redoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ivDrawImg.canRedo()) {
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
                // Each tap first stops the bounce and then flips pen mode. Turning it on (true)
                // shows a white border with no bounce; turning it off restarts the endless bounce
                // on a transparent background. The stroke color is set to red on every tap.
                stopBounceAnimation();
                penBtn.clearAnimation();
                ivDrawImg.setDrawColor(getResources().getColor(R.color.red));
                swipeDisable = !swipeDisable;
                updateSettings(swipeDisable);
                if (swipeDisable) {
                    penBtn.setBackgroundResource(R.drawable.white_border);
                } else {
                    animateButton();
                    penBtn.setBackgroundResource(R.color.transparent);
                }
            }
        });
    }

    private void saveImg() {
        // The bitmap takes the view's current size, and DrawView draws itself into it, background
        // figure included. The PNG therefore holds both figure and strokes; RGB_565 has no alpha
        // channel.
        bmp = Bitmap.createBitmap(ivDrawImg.getWidth(), ivDrawImg.getHeight(),
                Bitmap.Config.RGB_565);
        canvas = new Canvas(bmp);
        ivDrawImg.draw(canvas);

        try {
            // Prepares an AIQ folder under external storage, or under the data directory in the
            // other branch. The target path itself comes from AppUtil.getFilePath below.
            if (Environment
                    .getExternalStorageState() == null) {
                // create a File object for the parent directory
                folder = new File(
                        Environment
                                .getDataDirectory()
                                + "/AIQ");
                if (!folder.exists()) {
                    folder.mkdir();
                }
            } else if (Environment
                    .getExternalStorageState() != null) {
                // create a File object for the parent directory
                folder = new File(Environment
                        .getExternalStorageDirectory()
                        + "/AIQ");
                if (!folder.exists()) {
                    folder.mkdir();
                }
            }
            // The name is generated only once, so repeated saves reuse it.
            if(img_name==null){
                img_name = getImageName();
            }
            // A form is created when absent so the image name can be recorded. The parcel keeps
            // only the name, not the full path.
            Form mForm=parcel.getForm();
            if(mForm==null) {
                mForm=new Form();
            }
            String filepth= AppUtil.getInstance().getFilePath( img_name);
            mForm.setBodyImagePath(img_name);
            parcel.setForm(mForm);
            file = new File(filepth);
            FileOutputStream outStream = new FileOutputStream(file);
            try {
                System.out.println("in file name:"+file+"::"+":"+img_name);
                // PNG is lossless, so the quality argument 100 has no effect. The close in finally
                // releases the stream even when compress or flush throws.
                bmp.compress(Bitmap.CompressFormat.PNG, 100,outStream);
                outStream.flush();
            } finally {
                outStream.close();
            }
            Toast.makeText(getContext(), "Picture saved", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(getContext(), "Save failed", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
    /**
     * Builds <userId>_<IMEI>_<time>_body_img.png, where time is a 14-digit yyyyMMddHHmmss stamp
     * and the first two parts come from the local database. It also stores the result in img_name.
     */
    public String getImageName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date();
        String cdt= dateFormat.format(date);
        System.out.println("in cdt:"+cdt);
        SQLiteDatabase db = DatabaseHandler.getInstance(getContext());
        img_name=DBUtil.getInstance().getUserID(db)+"_"+DBUtil.getIMEINumberFromDB(db)+"_"+cdt;
        img_name=img_name+"_body_img.png";
        return img_name;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ActivityCommunicator and DataLoader and must be a FormManager.
        // Only the first is checked; a host failing the others throws ClassCastException.
        // Registering here lets the host call passDataToFragment and changeBodyImage on this
        // fragment.
        if (context instanceof ActivityCommunicator) {
            dataPasser = (ActivityCommunicator) context;
            dataLoader = (DataLoader) context;
            ((FormManager) context).form8Communicator = this;
            ((FormManager) context).bodyImageChangeCommunicator = this;
        } else {
            throw new RuntimeException(context.toString() + " must implement ActivityCommunicator");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only dataPasser is cleared, so passData must run only while attached.
        dataPasser = null;
    }

    public void passData() {
        // The image is saved before reporting. Since res is never changed, the host always
        // receives true with step index 7.
        boolean isForm8Validated = validateForm6A();
        dataPasser.onDataPass(parcel, isForm8Validated, 7);
    }

    public boolean validateForm6A(){
        saveImg();
        boolean res=true;
        // Flips the pen-mode flag once per save and passes it on, without touching the pen
        // button's look.
        swipeDisable = !swipeDisable;
        updateSettings(swipeDisable);
        return res;
    }

    @Override
    public void passDataToFragment(FormDetailsParcel parcel) {
        if (this.parcel == null) {
            this.parcel = new FormDetailsParcel();
        }
        // The host's parcel replaces the current one, so the image name is written into the host's
        // copy.
        this.parcel = parcel;
        passData();
    }
    public void updateSettings(Boolean val) {
    }
    /**
     * Loads the bounce animation and sets a 2000 ms duration with BounceInterpolator(0.2, 20). It
     * restarts itself from onAnimationEnd, so the button keeps bouncing until stopBounceAnimation
     * cancels it. Each run creates a new Animation and replaces myAnim.
     */
    void animateButton()  {
        myAnim = AnimationUtils.loadAnimation(getContext(), R.anim.bounce);

        // Use custom animation interpolator to achieve the bounce effect
        myAnim.setDuration(2000);

        BounceInterpolator interpolator = new BounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator );
        penBtn.startAnimation(myAnim);

        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation)
            {
                animateButton();
            }
        });

    }
    public void stopBounceAnimation(){
        if(myAnim!=null) {
            // Reset followed by cancel stops the bounce currently running.
            myAnim.reset();
            myAnim.cancel();
        }
    }

    @Override
    public void changeBodyImage(String selectedSex) {
        System.out.println("gender - "+selectedSex);

        // Any value other than "female", in any letter case, selects the male figure. A null value
        // throws here.
        if(selectedSex.equalsIgnoreCase("female")){
            ivDrawImg.setBackgroundResource(R.drawable.female_body);
        } else {
            ivDrawImg.setBackgroundResource(R.drawable.male_body);
        }
    }
}
