/*
 * Gives activities shared screen helpers: a conversion from density-independent units to pixels, a
 * check for a connected active network, a set of alert dialogs that all go through one tracked
 * field, and a crash handler that writes each uncaught exception's stack trace to a file. onCreate
 * records the instance in obj, installs the crash handler through installUEH and reads the screen
 * density. Each dialog helper closes the tracked dialog before showing a new one, and onPause
 * closes it again. installUEH is static and shared with the other base screens, so every screen
 * that uses it forwards crashes to the same saved default handler.
 */
package com.bellebex.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class BaseActivity extends AppCompatActivity {
	
	/**
	 * The one dialog this screen tracks: each show method dismisses the previous one through
	 * closeAlertDialog before replacing it, and the field is null when no dialog is tracked.
	 */
	protected AlertDialog alertDialog;
    /**
     * Handler returned by installUEH in onCreate; the crash handler forwards to it after writing
     * its log.
     */
    private Thread.UncaughtExceptionHandler defaultUEH;
    
    public static final String NO_INTERNET_CONNECTION = "No Internet Connection Available. Do you want to try again?";
    public static final String SESSION_EXPIRED = "Your session expired. please login again";
    static BaseActivity obj;
    /**
     * Screen density read in onCreate; it stays 0 until onCreate has run, so getDensityWidth
     * returns 0 before then.
     */
    public float density;
    // Handler that was the default before any base screen installed one, and the one last installed.
    // BaseToolbarActivity (through installUEH) and BaseFragment share them, so no screen chains to
    // another screen's handler.
    private static Thread.UncaughtExceptionHandler systemUEH;
    static Thread.UncaughtExceptionHandler installedUEH;

    /**
     * Installs handler as the default one and returns the handler it should pass crashes on to:
     * the default that no base screen installed.
     */
    static Thread.UncaughtExceptionHandler installUEH(Thread.UncaughtExceptionHandler handler) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Worked case: the first screen finds the platform default S, which differs from
        // installedUEH (still null), so S is saved. A second screen finds the first screen's
        // handler, which equals installedUEH, so S stays saved and is returned again. Only a
        // handler set by other code replaces the saved one.
        if (current != installedUEH) {
            systemUEH = current;
        }
        installedUEH = handler;
        Thread.setDefaultUncaughtExceptionHandler(handler);
        return systemUEH;
    }
    
   @Override
   protected void onCreate(Bundle savedInstanceState) {
	   // Holds the most recently created instance until it is destroyed.
	   obj = this;
      super.onCreate(savedInstanceState);
      defaultUEH = installUEH(_unCaughtExceptionHandler);

      DisplayMetrics metrcis = getResources().getDisplayMetrics();
      density = metrcis.density;

   } 
   
   public int getDensityWidth(int width){
	   // Converts density-independent units to pixels, rounded to the nearest whole pixel: 48 at
	   // density 1.5 gives 72.
	   return Math.round(width*density);
   }
   
   /**
    * True only when the system reports an active network that is connected; a missing
    * ConnectivityManager or no active network gives false.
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
    * Writes the stack trace of any uncaught exception to a .log folder under the app directory,
    * then hands the crash on to defaultUEH; the file is written first because the handler it
    * forwards to can end the process.
    */
   private Thread.UncaughtExceptionHandler _unCaughtExceptionHandler =
           new Thread.UncaughtExceptionHandler() {
               @Override
               public void uncaughtException(Thread thread, Throwable ex) {
                   SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
					String rootDir = AppUtil.getInstance().getAppDirectoryPath();
       	    		String targetDir = rootDir+"/.log";
       	    		File tDirFile = new File(targetDir);
       	    		// mkdir makes only this last folder, so the app directory must already exist.
       	    		// If the folder is still missing, PrintStream below throws
       	    		// FileNotFoundException, which is printed, and the crash is still forwarded.
       	    		if(!tDirFile.exists()){
       	    			tDirFile.mkdir();
       	    		}
       	    		// The name is the value from Util.getIMEINumber, an underscore, the time as
       	    		// year, month, day, hour, minute and second joined by underscores, then .txt.
       	    		// Two crashes in the same second share a name, and the later one overwrites
       	    		// the file.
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
     * Shows onclick's message with a single OK button. The dialog can't be cancelled with back or
     * an outside tap, so OK, which runs onclick, is the only way to close it.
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
     * Like the one-button form, with button labels that fall back to OK and CANCEL when null; only
     * the positive button runs onclick, while the negative one just dismisses.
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
     * Shows msg with an OK button that only closes the dialog; unlike the showAlertDialog1 forms,
     * this dialog stays cancelable.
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
     * Offers a retry after a lost connection: YES calls performClick on obj to run that view's
     * action again, or just cancels when obj is null, and NO cancels.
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
	 * Closes any tracked dialog before the screen pauses, so none stays open over a screen leaving
	 * the foreground.
	 */
	public void onPause() {
		closeAlertDialog();
		super.onPause();
    }

	@Override
	protected void onDestroy() {
		// Clears obj only when it still points here, so destroying an older screen doesn't drop a
		// newer screen's reference.
		if (obj == this) {
			obj = null;
		}
		super.onDestroy();
	}
	
	 @Override
	   public boolean onCreateOptionsMenu(Menu menu) {
	      return super.onCreateOptionsMenu(menu);
	   }
	 
	///////////////////////////////////////////Alert Dialog button listener////////////////////////////////////////////////////////  
	 
	protected abstract class OnClickAlertListener implements DialogInterface.OnClickListener {
		 /**
		  * Message shown by the dialog and read through getMessage; onClick calls equalsIgnoreCase
		  * on it, so it must not be null.
		  */
		 String msg;
		 public OnClickAlertListener(String msg){
			 this.msg = msg;
		 }
			
			public void onClick(DialogInterface dialog, int id) { 
				// doProcess runs with the pressed button's id, such as
				// DialogInterface.BUTTON_POSITIVE, before the dialog is cancelled.
				doProcess(id);
				dialog.cancel();
				if(msg.equalsIgnoreCase(SESSION_EXPIRED)){
				}
			 
		 }
		 public String getMessage(){
			 return msg;
		 }
		 /**
		  * Subclasses put the button's action here; id tells which button was pressed when one
		  * listener serves both.
		  */
		 public abstract void doProcess(int id);
	 } 
	 

}
