/*
 * Gives fragments the same helpers as the base activities: density conversion, a network check,
 * tracked alert dialogs and a crash handler that writes stack traces to a file. Everything that
 * needs a Context goes through getActivity, and isNetworkAvailable and most dialog helpers return
 * false or do nothing while the fragment is detached. onCreate installs the crash handler directly
 * instead of through BaseActivity.installUEH, and onPause dismisses the tracked dialog.
 */
package com.bellebex.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;

import com.bellebex.rejuvanatenext.vlcc.util.AppUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseFragment extends Fragment {
	
	AlertDialog alertDialog;
    private Thread.UncaughtExceptionHandler defaultUEH;
    
    public static final String NO_INTERNET_CONNECTION = "No Internet Connection Available. Do you want to try again?";
    public static final String SESSION_EXPIRED = "Your session expired. please login again";
    public float density;
    
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Saves whichever handler is the default at this moment, which can be one a base screen
      // installed; this fragment's handler forwards crashes to it.
      defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
      // Recording this handler in installedUEH makes a later BaseActivity.installUEH call treat it
      // as a screen's handler and keep its saved default.
      BaseActivity.installedUEH = _unCaughtExceptionHandler;
      Thread.setDefaultUncaughtExceptionHandler(_unCaughtExceptionHandler);

	   DisplayMetrics metrcis = getResources().getDisplayMetrics();
	   density = metrcis.density;
      
   } 
   
   public int getDensityWidth(int width){
	   // Converts density-independent units to rounded pixels: 10 at density 2.0 gives 20.
	   return Math.round(width*density);
   }
   
   /**
    * Returns true as soon as any network the system lists is CONNECTED, not only the active one;
    * it returns false when the fragment is detached or nothing is connected.
    */
   public boolean isNetworkAvailable() {
	   if(getActivity()!=null){
		   ConnectivityManager connectivityManager 
		   = (ConnectivityManager) getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);

		   if(connectivityManager!=null){
			   android.net.NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
			   if(netInfo!=null){
				   for(int i = 0; i < netInfo.length; i++){
					   if(netInfo[i].getState()== NetworkInfo.State.CONNECTED){
						   return true;
					   }
				   }
			   }
		   }
	   }
       return false;
     }
   
   /**
    * Writes the trace straight into the app directory, without the .log folder the activities use,
    * then forwards to defaultUEH.
    */
   private Thread.UncaughtExceptionHandler _unCaughtExceptionHandler =
           new Thread.UncaughtExceptionHandler() {
               @Override
               public void uncaughtException(Thread thread, Throwable ex) {
                   SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
					String rootDir = AppUtil.getInstance().getAppDirectoryPath();
       	    		String targetDir = rootDir;
       	    		// getClass() is called inside the anonymous handler, so the name is that
       	    		// handler class's name followed directly by the timestamp, with no separator.
       	    		String name = getClass().getName()+sdf.format(new Date())+".txt";
       	    		String filePath = targetDir+"/"+name;
       	    		File f = new File(filePath);

					// The trace is written only if no file with this exact name exists yet.
					// PrintStream then creates it.
					if(!f.exists()){
       	    			try {
       	    				PrintStream ps = new PrintStream(f);
       	    				ex.printStackTrace(ps);
       	    				ps.close();
       	    			} catch (FileNotFoundException e) {
       	    				e.printStackTrace();
       	    			}
					}
               // The crash is forwarded whether or not the file was written.
               defaultUEH.uncaughtException(thread, ex);
                   
               }
    };
   
    /**
     * One-button dialog, shown only while attached; it can't be cancelled, so OK, which runs
     * onclick, is what closes it.
     */
    public void showAlertDialog1(final OnClickAlertListener onclick){
    	if(getActivity()!=null){
    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
    		alertDialogBuilder.setTitle("Alert Message");
    		alertDialogBuilder
    		.setMessage(onclick.getMessage())
    		.setPositiveButton("OK", onclick);
    		closeAlertDialog();
    		alertDialog = alertDialogBuilder.create();
    		alertDialog.setCancelable(false);
    		alertDialog.show();
    	}
    }
    
    /**
     * Two-button form: OK runs onclick, while the negative button, labelled CANCEL when
     * negativeBtnText is null, only dismisses.
     */
    public void showAlertDialog1(final OnClickAlertListener onclick,String negativeBtnText){
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
    	alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setTitle("Alert Message");
		alertDialogBuilder
				.setMessage(onclick.getMessage())
				.setPositiveButton("OK", onclick)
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
     * Cancelable OK-only dialog for msg, shown only while attached; the OK handler calls
     * equalsIgnoreCase on msg, so it must not be null.
     */
    public void showAlertDialog(final String msg)
	{
    	if(getActivity()!=null){
    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
    		alertDialogBuilder.setTitle("Alert Message");
    		alertDialogBuilder
    		.setMessage(msg)
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					if (msg.equalsIgnoreCase(SESSION_EXPIRED)) {
					}
				}
			});

            closeAlertDialog();
    		alertDialog = alertDialogBuilder.create();
    		alertDialog.show();
    	}
	}
    
    /**
     * YES runs obj's click action again, or cancels when obj is null; NO cancels. The dialog shows
     * only while attached.
     */
    public void showNetworkAlertMessage(final View obj){
    	if(getActivity()!=null){
    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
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
	}
    
	public void closeAlertDialog(){
		if(alertDialog!=null) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}
	
	/**
	 * Dismisses and forgets the tracked dialog once the fragment has paused, with the same effect
	 * as closeAlertDialog.
	 */
	public void onPause() {
		super.onPause();
		if(alertDialog!=null){
			alertDialog.isShowing();
			alertDialog.dismiss();
			alertDialog = null;
		}
    }
	 
	protected abstract class OnClickAlertListener implements DialogInterface.OnClickListener {
		/**
		 * Message shown by the dialog and compared in onClick, where equalsIgnoreCase is called on
		 * it, so it must not be null.
		 */
		String msg;
		public OnClickAlertListener(String msg){
			this.msg = msg;
		}

		public void onClick(DialogInterface dialog, int id) {
			// doProcess runs first with the pressed button's id, then the dialog is cancelled.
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
	 

}
