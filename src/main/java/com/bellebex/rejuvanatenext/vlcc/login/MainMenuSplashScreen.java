/*
 * Shows the clinic name, logo and app version after login, then opens MainMenuNewStyle after five
 * seconds and passes along the USER value it was started with. The clinic row is found through the
 * current user's clinic id. The logo is loaded from a local file when one exists; otherwise it is
 * fetched from the clinic logo base URL and saved locally. A Handler posts the delayed navigation,
 * and onDestroy removes it so a destroyed screen never launches the menu.
 */
package com.bellebex.rejuvanatenext.vlcc.login;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bellebex.base.BaseToolbarActivity;
import com.bellebex.rejuvanatenext.vlcc.R;
import com.bellebex.rejuvanatenext.vlcc.db.DBUtil;
import com.bellebex.rejuvanatenext.vlcc.db.DatabaseHandler;
import com.bellebex.rejuvanatenext.vlcc.mainmenu.MainMenuNewStyle;
import com.bellebex.rejuvanatenext.vlcc.util.AppConstants;
import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.rejuvanatenext.vlcc.util.MediaUtil;

import java.util.ArrayList;
import java.util.List;

public class MainMenuSplashScreen extends BaseToolbarActivity {

    ImageView clinicLogoIV;
    TextView clinicNameTV, versionNameTV;
    /**
     * Role string from LoginMpinNew, forwarded unchanged to MainMenuNewStyle.
     */
    String user;
    /**
     * Created with the activity on the main thread, so the delayed Runnable runs on the UI thread
     * where starting activities is allowed.
     */
    private final Handler timerHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen_v1_1);

        clinicLogoIV = (ImageView) findViewById(R.id.clinicLogoIV);
        clinicNameTV = (TextView) findViewById(R.id.clinicNameTV);
        versionNameTV = (TextView) findViewById(R.id.versionNameTV);

        user = getIntent().getStringExtra("USER");
        System.out.println("userid"+user);

        try {
           String  versionName = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionNameTV.setText("V"+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        SQLiteDatabase mdb = DatabaseHandler.getInstance(this);
        String userID = DBUtil.getInstance().getUserID(mdb);
        fillClinicDetais(userID);

        // The menu opens five seconds after this screen is created.
        startTimer(5000);
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending post, including the timer, so leaving this screen
        // early does not start the main menu.
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startTimer( long milliSecond) {

        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    AppConstants.MASTERS_SYNC_STATUS = false;

                    Intent mainMenuIntent = new Intent(getApplicationContext(), MainMenuNewStyle.class);
                    mainMenuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainMenuIntent.putExtra("USER",user);
                    startActivity(mainMenuIntent);
                    finish();
                } catch ( Exception e) {
                    e.printStackTrace();
                }
            }
        }, milliSecond);
    }

    /**
     * Looks up the clinic by the user's clinic id and fills in its name and logo. A null result
     * leaves both views at their layout defaults, and only the first row is used.
     */
    private void fillClinicDetais( String userID) {
        SQLiteDatabase mdb = DatabaseHandler.getInstance(this);
        String field = "SELECT clinic_name,logo_path FROM clinic_master WHERE clinic_id='"+ DBUtil.getInstance().getClinicId(mdb, userID)+"'";
        ArrayList<List<String>> clinicResult = DatabaseHandler.getDetails(mdb, field);

        System.out.println("ClinicName Qry: "+field);
        System.out.println("ClinicName Res: "+clinicResult);

        if (clinicResult != null){
            List<String> stringList = clinicResult.get(0);

            String clinicName = stringList.get(0);
            final String clinicLogoPath = stringList.get(1);

            clinicNameTV.setText(clinicName);

            String localClinicLogoPath = AppUtil.getInstance().getClinicLogoFilePath(clinicLogoPath);

            // The remote URL is the base URL, a slash and logo_path, so a logo_path of a.png gives
            // the base URL followed by /a.png.
            String clinicLogoURL = DBUtil.getInstance().getClinicLogoUrl(mdb) + "/" + clinicLogoPath;

            if(AppUtil.getInstance().isFileExistsinPath(localClinicLogoPath)){

                // Disk and memory caching are both off, so every launch decodes the local file
                // again instead of reusing an earlier image.
                Glide.with(MainMenuSplashScreen.this)
                        .load(localClinicLogoPath)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.no_image)
                        .into(clinicLogoIV);
            }else {
                // The image is fetched into the logo view and the listener stores it locally under
                // clinicLogoPath, so a later launch finds the file and takes the branch above.
                Glide.with(MainMenuSplashScreen.this)
                        .load(clinicLogoURL)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.no_image)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException( Exception e, String model, Target<GlideDrawable> target,
                                                        boolean isFirstResource) {
                                // Returning false lets Glide handle the failure itself, leaving
                                // the placeholder image in place.
                                return false;
                            }
                            @Override
                            public boolean onResourceReady( GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                            boolean isFromMemoryCache, boolean isFirstResource) {
                                Bitmap bitmap = MediaUtil.getInstance().drawableToBitmap(resource);

                                MediaUtil.getInstance().storeClinicLogoImage(bitmap, clinicLogoPath);

                                // Returning false lets Glide still put the drawable into
                                // clinicLogoIV after the copy has been saved.
                                return false;
                            }
                        })
                        .into(clinicLogoIV);
            }
        }
    }
}
