/*
 * Base for activities that use a Toolbar as their action bar, with the same density conversion,
 * active-network check, tracked alert dialogs and crash logging as BaseActivity. onCreate records
 * the instance in obj, reads the density and installs its crash handler through
 * BaseActivity.installUEH, sharing the saved default with the other base screens. Subclasses call
 * setToolbar once their layout is set; setToolbarTitle and setToolbarSubTitle then act on the
 * toolbar it found. The dialog helpers replace the single tracked dialog, and onPause dismisses
 * it.
 */
package com.bellebex.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;

import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;
import com.bellebex.base.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseToolbarActivity extends AppCompatActivity{
	
	protected AlertDialog alertDialog;
    /**
     * Default handler returned by installUEH; the crash handler forwards to it after logging.
     */
    private Thread.UncaughtExceptionHandler defaultUEH;
    
    public static final String NO_INTERNET_CONNECTION = "No Internet Connection Available. Do you want to try again?";
    public static final String SESSION_EXPIRED = "Your session expired. please login again";
    static BaseToolbarActivity obj;
    public float density;
    /**
     * Set by setToolbar; null until then, or when the id matches no view.
     */
    Toolbar toolbar;
    
   @Override
   protected void onCreate(Bundle savedInstanceState) {
	   // Holds the most recently created instance until it is destroyed.
	   obj = this;
      super.onCreate(savedInstanceState);

      DisplayMetrics metrcis = getResources().getDisplayMetrics();
      density = metrcis.density;

	   // The default handler that no base screen installed is saved before this one is installed,
	   // so a crash is passed on to it without running through earlier screens.
	   defaultUEH = BaseActivity.installUEH(_unCaughtExceptionHandler);
   } 
   
   /**
    * Looks the toolbar up in the current layout, so it must run after setContentView; when no view
    * matches, it returns without setting the action bar.
    */
   protected void setToolbar(int toolbarResId, int logoDrawableId, int backNavDrawableResId){
     toolbar = (Toolbar) findViewById(toolbarResId);
	   if(toolbar == null){
		   return;
	   }
	   // getSupportActionBar below gives this toolbar's action bar only after this call.
	   setSupportActionBar(toolbar);
	   toolbar.setLogo(logoDrawableId);
	   // -1 means no navigation icon: the up indicator that home-as-up sets is removed again, as the
	   // screens passing -1 have their own back button or none. Any other value is taken as a
	   // drawable id for the navigation icon, and tapping it acts like the back button.
	   if(backNavDrawableResId==-1){
		   getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		   getSupportActionBar().setHomeButtonEnabled(true);
		   toolbar.setNavigationIcon(null);
	   }else{
		   getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		   getSupportActionBar().setHomeButtonEnabled(false);
		   toolbar.setNavigationIcon(backNavDrawableResId);
		   toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View v) {
				   onBackPressed();
			   }
		   });
	   }
   }
   
   /**
    * Rounded pixels from density-independent units: 24 at density 3.0 gives 72.
    */
   public int getDensityWidth(int width){
	   return Math.round(width*density);
   }
   
   /**
    * Checks only the active network: true when one exists and is connected, false otherwise.
    */
   public boolean isNetworkAvailable() {
       ConnectivityManager connectivityManager 
            = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
       boolean isConn = false;
       if(connectivityManager!=null){
    	   NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    	   if(activeNetworkInfo!=null && activeNetworkInfo.isConnected()){
    		   isConn = true;
    	   }
       }
       return isConn;
     }
   
   /**
    * Logs to a .log folder under the app directory, in a file named from Util.getIMEINumber and
    * the time down to the second. The trace is written before forwarding because the forwarded
    * handler can end the process.
    */
   private Thread.UncaughtExceptionHandler _unCaughtExceptionHandler =
           new Thread.UncaughtExceptionHandler() {
               @Override
               public void uncaughtException(Thread thread, Throwable ex) {
                   SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
					String rootDir = AppUtil.getInstance().getAppDirectoryPath();
       	    		String targetDir = rootDir+"/.log";
       	    		File tDirFile = new File(targetDir);
       	    		// mkdir makes only the last folder; if it can't, the stream below fails, the
       	    		// FileNotFoundException is printed, and the crash still reaches defaultUEH.
       	    		if(!tDirFile.exists()){
       	    			tDirFile.mkdir();
       	    		}
       	    		String name = Util.getIMEINumber(getApplicationContext())+"_"+sdf.format(new Date())+".txt";
       	    		String filePath = targetDir+"/"+name;
       	    		File f = new File(filePath);
       	    		try {
       	    			PrintStream ps = new PrintStream(f);
       	    			ex.printStackTrace(ps);
       	    			ps.close();
       	    		} catch (FileNotFoundException e) {
       	    			e.printStackTrace();
       	    		}	
                  defaultUEH.uncaughtException(thread, ex);  
               }
    };
   
    /**
     * Single OK button on a dialog that can't be cancelled, so OK, which runs onclick, is what
     * closes it.
     */
    public void showAlertDialog1(final OnClickAlertListener onclick){
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Alert Message");
		alertDialogBuilder
				.setMessage(onclick.getMessage())
				.setPositiveButton("OK", onclick);
		closeAlertDialog();
		alertDialog = alertDialogBuilder.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
    }
    
    /**
     * Only the positive button runs onclick; the negative button, labelled CANCEL when its text is
     * null, just dismisses.
     */
    public void showAlertDialog1(final OnClickAlertListener onclick,String positiveBtnText,String negativeBtnText){
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    	alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setTitle("Alert Message");
		alertDialogBuilder
				.setMessage(onclick.getMessage())
				.setPositiveButton(positiveBtnText==null?"OK":positiveBtnText, onclick)
				.setNegativeButton(negativeBtnText==null?"CANCEL":negativeBtnText, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		closeAlertDialog();
		alertDialog = alertDialogBuilder.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
    }
    
    /**
     * Each button gets its own listener, and each runs its doProcess and then cancels. The message
     * comes from onclick1 alone, so onclick2's message is never shown.
     */
    public void showAlertDialog1(final OnClickAlertListener onclick1,String positiveBtnText,final OnClickAlertListener onclick2,String negativeBtnText){
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    	alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setTitle("Alert Message");
		alertDialogBuilder
				.setMessage(onclick1.getMessage())
				.setPositiveButton(positiveBtnText==null?"OK":positiveBtnText, onclick1)
				.setNegativeButton(negativeBtnText==null?"CANCEL":negativeBtnText, onclick2);
		closeAlertDialog();
		alertDialog = alertDialogBuilder.create();
		alertDialog.setCancelable(false);
		alertDialog.show();
    }
    
    /**
     * Cancelable OK-only dialog; the OK handler checks msg for null before comparing.
     */
    public void showAlertDialog(final String msg)
	{
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Alert Message");
		alertDialogBuilder
				.setMessage(msg)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int id) { 
						dialog.cancel();
						if(null!=msg && msg.equalsIgnoreCase(SESSION_EXPIRED)){
						}
					}
				});
		closeAlertDialog();
		alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		
	}
    
    /**
     * YES runs obj's click action again, or cancels when obj is null; NO cancels.
     */
    public void showNetworkAlertMessage(final View obj){
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setTitle("Alert Message");
		alertDialogBuilder
		.setMessage(NO_INTERNET_CONNECTION)
		.setCancelable(true)
		.setPositiveButton("YES", new DialogInterface.OnClickListener() {
	
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(obj!=null)
					obj.performClick();
				else
					dialog.cancel();
			}
		}).setNegativeButton("NO", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int id) { 
				
				dialog.cancel();
			}
		});
		closeAlertDialog();
		alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		
	}
    
    /**
     * Dismisses and forgets the tracked dialog; with none tracked it does nothing.
     */
    public void closeAlertDialog(){
		if(alertDialog!=null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
    }
    
	/**
	 * Closes any tracked dialog before the screen pauses.
	 */
	public void onPause() {
		closeAlertDialog();
		super.onPause();
    }

	@Override
	protected void onDestroy() {
		// Clears obj only when it still points here, so an older screen's destruction leaves a
		// newer screen's reference in place.
		if(obj == this){
			obj = null;
		}
		super.onDestroy();
	}
	
	 @Override
	   public boolean onCreateOptionsMenu(Menu menu) {
	      return super.onCreateOptionsMenu(menu);
	   }
	 

	/**
	 * Public here, unlike in the other base classes, though as an inner class it can only be
	 * created with an instance of this activity.
	 */
	public abstract class OnClickAlertListener implements DialogInterface.OnClickListener {
		 String msg;
		 public OnClickAlertListener(String msg){
			 this.msg = msg;
		 }
			
			public void onClick(DialogInterface dialog, int id) { 
				// doProcess runs with the pressed button's id before the dialog is cancelled;
				// onClick then calls equalsIgnoreCase on msg, so msg must not be null.
				doProcess(id);
				dialog.cancel();
				if(msg.equalsIgnoreCase(SESSION_EXPIRED)){
				}
			 
		 }
		 public String getMessage(){
			 return msg;
		 }
		 public abstract void doProcess(int id);
	 } 
	 
	/**
	 * Needs setToolbar to have found a toolbar first; a null title is shown as empty text.
	 */
	protected void setToolbarTitle(String title) {
		this.toolbar.setTitle(title==null?"":title);
	}
	
	/**
	 * Needs setToolbar to have found a toolbar first; a null subtitle is shown as empty text.
	 */
	protected void setToolbarSubTitle(String title) {
		this.toolbar.setSubtitle(title==null?"":title);
	}

}
